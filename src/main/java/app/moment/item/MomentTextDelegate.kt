/*
 * Plain-text moments use item_moment_text and add no binding of their own, so everything shown
 * comes from MomentItemBinder.
 */
package app.moment.item

import app.moment.R
import app.moment.databinding.MomentDetailBindingBase
import app.moment.feed.MomentFeedViewModel

class MomentTextDelegate @JvmOverloads constructor(viewModel: MomentFeedViewModel? = null) : MomentItemBinder<MomentDetailBindingBase>(viewModel) {
    override val layoutId: Int
        get() = R.layout.item_moment_text
}
