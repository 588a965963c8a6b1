/*
 * Holds three nullable strings for one item, all set through the constructor.
 */
package com.galretra.live.moduleRecharge.bean

class VipItemBean(var cid:String?, var validity:String?, var average:String?)
