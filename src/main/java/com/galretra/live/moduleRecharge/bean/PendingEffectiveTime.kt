/*
 * Twelve hours in milliseconds: 1000 × 60 × 60 × 12 = 43,200,000.
 */
package com.galretra.live.moduleRecharge.bean

/**
 * 有效时长，12小时
 */
object PendingEffectiveTime {
    const val effectiveTime = 1000L * 60 * 60 * 12;
}
