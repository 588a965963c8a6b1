/*
 * Adapter that shows TagsModel entries with the item_tag layout and binds each one to BR.item.
 * Unlike the media adapter, it does not override getViewModelVariableId.
 */
package app.album.adapter;

import com.galretra.live.moduledetails.data.model.TagsModel;

import app.common.adapter.BaseListBindingAdapter;
import app.ui.base.BaseViewModel;
import app.live.core.details.BR;
import app.databinding2.LayoutIds;
import app.details.databinding.TagsItemBindingBase;

public final class TagItemAdapter extends BaseListBindingAdapter<TagsModel, TagsItemBindingBase, BaseViewModel> {

    @Override
    public int getVariableId() {
        return BR.item;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.item_tag;
    }
}
