/*
 * Mutable holder for a single intro string, empty by default.
 */
package com.galretra.live.modulemine.bean

class UserIntroduction {
    /**
     * 介绍信息
     */
    var intro: String = ""
}
