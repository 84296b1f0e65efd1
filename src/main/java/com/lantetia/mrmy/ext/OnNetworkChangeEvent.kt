package com.lantetia.mrmy.ext

/**
 * 网络变化事件
 * */
class OnNetworkChangeEvent(var isConnected: Boolean)
