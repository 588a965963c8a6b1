package app.video.tags;

import com.galretra.live.modulevideo.data.model.Tag;

import app.common.adapter.BaseListBindingAdapter;
import app.resource.BR;
import app.resource.VideoResources;
import app.video.binding.VideoItemBinding;
import app.video.call.CallViewModel3;

/**
 * Each row inflates video_item_tag. The Tag is bound to BR.tag and the CallViewModel3 to
 * BR.viewModel.
 */
public final class TagAdapter extends BaseListBindingAdapter<Tag, VideoItemBinding, CallViewModel3> {
    @Override
    public int getVariableId() {
        return BR.tag;
    }

    @Override
    public int getLayoutId() {
        return VideoResources.video_item_tag;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
