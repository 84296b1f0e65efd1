package com.lantetia.mrmy

/**
 * What a payment is for, and its price in fen.
 */
class OrderBean(val title: String, val price: String)
