/*
 * Binds MomentInfo items through a single-binding adapter for a moment feed, and supplies the
 * MomentConstants ids of the item and view-model binding variables. Full binds, from the
 * two-argument overload or from an empty payload list, go through the overridable bind, so a
 * subclass's extra binding runs. Payload updates call the base bind and skip it.
 */
package app.moment.item;

import androidx.databinding.ViewDataBinding;

import app.common.adapter.BaseSingleBindingAdapter;
import app.res2.MomentConstants;
import app.moment.feed.MomentFeedViewModel;

import com.galretra.live.modulemoment.data.model.MomentInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MomentItemBinder<DB extends ViewDataBinding>
    extends BaseSingleBindingAdapter<MomentInfo, DB, MomentFeedViewModel> {

  public MomentItemBinder(@Nullable MomentFeedViewModel viewModel) {
    super(viewModel);
  }

  @Override public int getVariableId() {
    return MomentConstants.moment;
  }

  @Override public int getViewModelVariableId() {
    return MomentConstants.viewModel;
  }

  @Override public void bind(@NotNull SingleBindingViewHolder holder, @NotNull MomentInfo item) {
    super.bind(holder, item);
  }

  /**
   * Routes to bind, not super.bind, so that a subclass override applies on every full bind.
   */
  @Override public void onBindViewHolder(@NotNull SingleBindingViewHolder holder, MomentInfo item) {
    bind(holder, item);
  }

  @Override
  public void onBindViewHolder(@NotNull SingleBindingViewHolder holder, @NotNull MomentInfo item,
      @NotNull List<?> payloads) {
    // Without payloads go through the overridable bind, otherwise bind the data directly
    if (payloads.isEmpty()) {
      bind(holder, item);
    } else {
      super.bind(holder, item);
    }
  }
}
