/*
 * Adapter for a list of Media items built on the shared list-binding base. Each row is inflated
 * from item_meida_layout, with the item bound to BR.item and the DetailsViewModel bound to
 * BR.viewModel.
 */
package app.album.adapter;

import com.galretra.live.base.data.model.Media;

import app.common.adapter.BaseListBindingAdapter;
import app.live.core.details.BR;
import app.databinding2.LayoutIds;
import app.details.databinding.MediaBindingBase;
import app.moduledetails.viewmodel.DetailsViewModel;

public final class MediaItemAdapter extends BaseListBindingAdapter<Media, MediaBindingBase, DetailsViewModel> {

    @Override
    public int getVariableId() {
        return BR.item;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.item_meida_layout;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }

}
