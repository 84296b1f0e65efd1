package com.lantetia.mrmy.ext

/**
 * 页面刷新事件
 * */
class OnRefresh
