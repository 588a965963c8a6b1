/*
 * Holds one pending order as an ObjectBox entity. Every constructor parameter has a default, so
 * the class can also be built with no arguments.
 */
package com.galretra.live.moduleRecharge.bean

import io.objectbox.annotation.Entity

@Entity
class PendingOrderBean(var id: Long = 0,
                       var oid: Long = 0,
                       var creationTime: Long = 0,
                       var type: Int = 0,
                       var productId: String? = null,
                       var amount1: Long = 0,
                       var currency: String? = null,
                       var channelType: String = "")
