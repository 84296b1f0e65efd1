package com.lantetia.mrmy.ext

/**
 * 用于数据更改通知
 * */
class OnChangeEvent
