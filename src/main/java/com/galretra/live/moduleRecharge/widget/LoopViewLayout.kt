package com.galretra.live.moduleRecharge.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The VIP page's rotating carousel of privilege cards.
 */
class LoopViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
