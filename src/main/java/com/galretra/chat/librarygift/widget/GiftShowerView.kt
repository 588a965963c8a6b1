/*
 * Shows incoming chat gifts as a push banner and, for gift types above 2, also runs a combo
 * countdown that counts repeated sends of the same gift. showGift fills the combo state. The
 * countdown view reports back through two callbacks. A tap passes the current gift to
 * OnGiftListener with quantity set to 1. The end of the countdown hides the view and clears the
 * combo state.
 */
package com.galretra.chat.librarygift.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.chat.module.gift.R
import com.galretra.chat.librarygift.data.model.GiftModel
import com.galretra.chat.librarygift.data.model.ItemInfo

class GiftShowerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Running total of the current combo. It goes back to 0 when the countdown ends or when the
     * total reaches 66.
     */
    private var giftCount = 0
    private var currentGift: GiftModel? = null
    var listener: OnGiftListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.gift_shower_layout, this, true)

        findViewById<CountDownView>(R.id.countDownView).setCountDownListener(object : CountDownView.CountDownListener {
            override fun onViewClick() {
                if (currentGift != null) {
                    // Sets quantity on the stored GiftModel object itself, so a tap reports a
                    // single unit no matter how many were in the last send.
                    currentGift!!.quantity = 1
                }
                // After the combo has been cleared, currentGift is null, so a tap reports nothing
                // until a new gift arrives.
                if (currentGift != null && listener != null) {
                    listener!!.onGiftReady(currentGift!!)
                }
            }

            override fun onCountDownEnd() {
                findViewById<CountDownView>(R.id.countDownView).visibility = View.GONE
                currentGift = null
                giftCount = 0
            }
        })
    }


    fun showGift(gift: GiftModel, senderHeadUrl: String, senderNickName: String, shouldAnimate: Boolean) {
        // Only types above 2 get the countdown. Type 2 and below go straight to the banner.
        if (gift.type > 2) {
            findViewById<CountDownView>(R.id.countDownView).visibility = View.VISIBLE
            findViewById<CountDownView>(R.id.countDownView).setPicUrl(gift.icon)

            // Matching uses equals on GiftModel. Example: quantity 10 sent seven times gives 10,
            // 20 and so on up to 60, then 70, which clears the combo. The countdown still restarts
            // below.
            if (gift == currentGift) {
                giftCount += gift.quantity
                // The combo restarts once it reaches 66
                if (giftCount >= 66) {
                    currentGift = null
                    giftCount = 0
                }
            } else {
                giftCount = gift.quantity
                currentGift = gift
            }
            findViewById<CountDownView>(R.id.countDownView).startCountDown()
        }

        val itemInfo = ItemInfo().apply {
            this.headUrl = senderHeadUrl
            this.title = gift.name
            this.giftIconUrl = gift.icon
            this.giftId = gift.uid.toString()
            this.amount = gift.quantity
            this.gift = gift
        }

        // Type 2 plays only in the SVGA push group. Every other type shows in the plain push group
        // and also plays in GiftAnimView.
        when (gift.type) {
            2 -> findViewById<GiftPushAnimGroupSvga>(R.id.giftPushAnimNewViewSvga).showItem(itemInfo)
            else -> {
                findViewById<GiftPushAnimGroup>(R.id.giftPushAnimNewView).showItem(itemInfo)
                findViewById<GiftAnimView>(R.id.giftAnimView).playGift(gift)
            }
        }
    }

    interface OnGiftListener {
        fun onGiftReady(gift: GiftModel)
    }

}
