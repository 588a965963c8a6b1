/*
 * Runs a coroutine ticker that counts from start toward an optional end and calls tick listeners
 * on every period. Finish listeners run when stop() is called or when the count reaches end.
 * Listeners are added through the chainable onTick and onFinish. Both ways of finishing cancel the
 * scope, set the state to idle and reset count to start.
 */
package com.galretra.live.base.timer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.coroutine.ScopeLauncher
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import java.io.Serializable
import java.util.concurrent.TimeUnit

class Interval : Serializable {

    /**
     * An end of -1 means the interval never finishes by itself; the second constructor always uses
     * it.
     */
    val end: Long
    private val period: Long
    private val unit: TimeUnit
    private val start: Long
    private val initialDelay: Long

    private var lastTickTime = 0L
    var count = 0L
    private var state = State.STATE_IDLE
    private var scope: AndroidScope? = null
    private lateinit var ticker: ReceiveChannel<Unit>

    private val tickListeners = mutableListOf<(count: Long) -> Unit>()
    private val finishListeners = mutableListOf<(count: Long) -> Unit>()

    enum class State {
        STATE_ACTIVE,
        STATE_IDLE,
        STATE_PAUSE
    }

    /**
     * Period and initialDelay are both in unit, and the first tick comes one period after start by
     * default. For example, Interval(3, 1, SECONDS) sends ticks 1, 2 and 3, then finishes with 3.
     */
    constructor(end: Long, period: Long, unit: TimeUnit, start: Long = 0L, initialDelay: Long = period) {
        this.end = end
        this.period = period
        this.unit = unit
        this.start = start
        this.count = start
        this.initialDelay = initialDelay
    }

    constructor(period: Long, unit: TimeUnit, initialDelay: Long = period):
            this(-1L, period, unit, 0L, initialDelay)

    /**
     * tick进行时回调
     */
    fun onTick(block: (count: Long) -> Unit): Interval {
        tickListeners += block
        return this
    }

    /**
     * tick停止时回调
     */
    fun onFinish(block: (count: Long) -> Unit): Interval {
        finishListeners += block
        return this
    }

    fun bindLifecycle(owner: LifecycleOwner, stopEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Interval {
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Only the scope is cancelled here: the state stays active, so a later start() is
                // ignored and finish listeners do not run.
                if (stopEvent == event) {
                    scope?.cancel()
                }
            }
        })
        return this
    }

    fun start() {
        // A repeated start() while active is ignored, so only one ticker coroutine runs at a time.
        if (state != State.STATE_ACTIVE && this.state != State.STATE_PAUSE) {
            this.state = State.STATE_ACTIVE
            startTicker()
        }
    }

    fun stop() {
        // An idle interval returns early, so finish listeners fire at most once per run.
        if (this.state == State.STATE_IDLE) {
            return
        }
        this.state = State.STATE_IDLE
        this.scope?.cancel()
        finishListeners.forEach { it(count) }
        // The reset comes after the listeners, so they still see the final count.
        count = start
    }

    /**
     * The ticker takes milliseconds, so the default converts the stored delay, and callers passing
     * a value must give it in milliseconds too.
     */
    fun startTicker(initialDelay: Long = unit.toMillis(this.initialDelay)) {
        scope = AndroidScope().launch {
            // FIXED_DELAY times each period from when the previous tick was taken, so slow
            // listeners spread ticks apart instead of causing bursts.
            ticker = ticker(unit.toMillis(period), initialDelay, mode = TickerMode.FIXED_DELAY)
            try {
                for (@Suppress("UNUSED") tick in ticker) {
                    // counts down when the start lies past a set end, otherwise counts up
                    if (end != -1L && start > end) {
                        --count
                    } else {
                        ++count
                    }
                    lastTickTime = System.currentTimeMillis()
                    tickListeners.forEach { it(count) }
                    // With end at -1 this never matches, so only stop() or cancellation ends the
                    // loop.
                    if (end != -1L && count == end) {
                        state = State.STATE_IDLE
                        // Cancelling is cooperative: the finish listeners below still run, and the
                        // loop ends at its next receive.
                        scope?.cancel()
                        finishListeners.forEach { it(count) }
                        count = start
                    }
                }
            } finally {
                // Closes the ticker channel however the loop exits, which stops its producer.
                ticker.cancel()
            }
        }
    }
}
