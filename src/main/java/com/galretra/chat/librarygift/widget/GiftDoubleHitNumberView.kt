/*
 * Draws a multiplier badge: an "x" bitmap at the left, followed by the decimal digits of a number,
 * each drawn from its own bitmap and bottom-aligned to a shared baseline. The constructor decodes
 * the zero digit and the "x" image once to fix the slot width, start offset and height. setNumber
 * stores the value and requests layout, and onMeasure and onDraw work from those cached metrics.
 */
package com.galretra.chat.librarygift.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import app.res.gift.drawable.GiftMultipleRes

class GiftDoubleHitNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var number: Int = 0

    private val paint = Paint().apply {
        this.isAntiAlias = true
    }

    /**
     * Maps each digit 0–9 to its drawable, and onDraw indexes it by the character's numeric value.
     */
    private var numberResIds = SparseArray<Int>(10)

    private var decodeOptions: BitmapFactory.Options? = null

    // x
    private var multipleBitmap: Bitmap? = null
    /**
     * Set to the "x" width divided by 1.3, so the first digit starts inside the "x": for example,
     * width 52 gives 40.
     */
    private var numberStartX = 0

    // 0-9
    private var zeroWidth = 0
    /**
     * Every digit gets a fixed slot equal to the zero bitmap's width, since ow is 1.
     */
    private var digitWidth = 0
    /**
     * The taller of the zero and "x" bitmaps, used both as the view height and as the bottom edge
     * every bitmap aligns to.
     */
    private var digitHeight = 0

    init {
        numberResIds.apply {
            put(0, GiftMultipleRes.gift_multiple_0)
            put(1, GiftMultipleRes.gift_multiple_1)
            put(2, GiftMultipleRes.gift_multiple_2)
            put(3, GiftMultipleRes.gift_multiple_3)
            put(4, GiftMultipleRes.gift_multiple_4)
            put(5, GiftMultipleRes.gift_multiple_5)
            put(6, GiftMultipleRes.gift_multiple_6)
            put(7, GiftMultipleRes.gift_multiple_7)
            put(8, GiftMultipleRes.gift_multiple_8)
            put(9, GiftMultipleRes.gift_multiple_9)
        }
        decodeOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            inPreferredConfig = Bitmap.Config.ARGB_8888
            inSampleSize = 1
        }

        // This decode of digit zero is only for measuring, and the "x" bitmap replaces it below.
        multipleBitmap = BitmapFactory.decodeResource(resources, numberResIds.get(0), decodeOptions)
        multipleBitmap?.let {
            zeroWidth = it.width

            val ow = 1
            digitWidth = (zeroWidth / ow).toFloat().toInt()
            digitHeight = it.height
        }

        multipleBitmap = BitmapFactory.decodeResource(resources, GiftMultipleRes.gift_multiple, decodeOptions)
        multipleBitmap?.let {
            numberStartX = (it.width / 1.3F).toInt()
            if (it.height > digitHeight) {
                digitHeight = it.height
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (multipleBitmap == null) return

        val num = number.toString()
        // Position comes from i, not loop order: 123 with start 40 and width 20 puts "1" at 40,
        // "2" at 60 and "3" at 80.
        for (i in num.length - 1 downTo 0) {
            val resId = numberResIds[num[i].toString().toInt()]
            val digitBitmap = BitmapFactory.decodeResource(resources, resId, decodeOptions)
            canvas?.drawBitmap(digitBitmap, (numberStartX + digitWidth * i).toFloat()
                , (digitHeight - digitBitmap.height).toFloat(), paint)
        }

        // The "x" is drawn after the digits, so it covers the first digit where they overlap.
        multipleBitmap?.let {
            canvas?.drawBitmap(it, 0F, (digitHeight - it.height).toFloat(), paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (multipleBitmap == null) return

        var width = numberStartX
        for (c in number.toString()) {
            width += digitWidth
        }
        // This adds zero because digitWidth equals zeroWidth, so 3 digits give 40 + 3 × 20 = 100.
        width += zeroWidth - digitWidth
        setMeasuredDimension(width, digitHeight)
    }

    fun setNumber(number: Int) {
        this@GiftDoubleHitNumberView.number = number
        // A new digit count changes the width, so a re-measure is needed, not just a redraw.
        requestLayout()
    }
}
