/*
 * Pairs an integer uid with a type string, which default to 0 and empty.
 */
package com.galretra.live.base.data.model

class RobotInfoModel (
    var uid: Int = 0,
    var type: String =""
)
