/*
 * Shows a dropdown popup that lists areas as chips in a ChipGroup, each with an icon loaded from
 * the model's path and its title. Tapping a chip passes that AreaModel to onSelected and dismisses
 * the popup. Chips whose countryCode equals selected start out selected. On API 24 and up,
 * showAsDropDown sizes the popup before showing it.
 */
package home.areaselect

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.binding2.HomeLayoutRes
import app.binding2.ViewIds
import app.dialog.ImageLoader
import com.google.android.material.chip.ChipGroup
import com.galretra.live.modulehome.data.model.AreaModel

class AreaPopupWindow(
    context: Context, list: List<AreaModel>, selected: Int,
    onSelected: (AreaModel) -> Unit
) : PopupWindow(context) {
    val chipGroup: ChipGroup

    init {
        // Clears the popup's own background, so only the inflated layout draws.
        setBackgroundDrawable(null)
        contentView =
            LayoutInflater.from(context).inflate(HomeLayoutRes.home_select_area_pop_window, null)
        chipGroup = contentView.findViewById(ViewIds.chip_group)
        list.forEach {
            val chip =
                LayoutInflater.from(context).inflate(HomeLayoutRes.item_area_layout, chipGroup, false)
            val ivIcon = chip.findViewById<ImageView>(ViewIds.home_iv_icon)
            ImageLoader.loadUrlImage(context, ivIcon, it.path)

            val title = chip.findViewById<TextView>(ViewIds.home_tv_title)
            title.text = it.title
            // The listener's own parameter is named _, so it still refers to the AreaModel from
            // forEach.
            chip.setOnClickListener { _ ->
                onSelected(it)
                dismiss()
            }
            // No match leaves every chip unselected, and duplicate codes mark several chips.
            if (it.countryCode == selected) {
                chip.isSelected = true
            }
            chipGroup.addView(chip)
        }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        isFocusable = true
        isOutsideTouchable = false
    }


    override fun showAsDropDown(anchor: View) {
        // On API 24+ the popup fills the screen space below the anchor
        if (Build.VERSION.SDK_INT >= 24) {
            val screenHeight = Rect()
            anchor.getGlobalVisibleRect(screenHeight)

            // getGlobalVisibleRect filled the rect with the anchor's on-screen bounds, so the
            // height is the space under it; for example, 2000 minus a bottom of 300 gives 1700.
            height = anchor.resources.displayMetrics.heightPixels - screenHeight.bottom
        }
        super.showAsDropDown(anchor)
    }
}
