/*
 * Supplies the rows of a followed-user list. The base adapter binds each FocusUserModel and a
 * shared FollowViewModel into each row, and an AsyncListDiffer built on FocusUserDiffCallback
 * turns each new list into item-level updates. A row's identity comes from uid and its content
 * from equals.
 */
package app.home.adapter;

import com.galretra.live.modulehome.data.model.FocusUserModel;


import app.common.adapter.BaseDiffBindingAdapter;
import app.live.module.home.BR;
import app.binding2.HomeLayoutRes;
import app.home.binding.FocusUserBinding;
import app.discover.dao.FollowViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter for followed-user rows: each FocusUserModel is bound to BR.model and the shared
 * FollowViewModel to BR.handler in the home_item_focus layout.
 */
public final class FocusUserAdapter extends
    BaseDiffBindingAdapter<FocusUserModel, FocusUserBinding, FollowViewModel> {
  public FocusUserAdapter() {
    // The differ is given this adapter. As AsyncListDiffer does, it computes the diff off the main
    // thread and then sends insert, remove, move and change events back to the adapter.
    setDiffer(new androidx.recyclerview.widget.AsyncListDiffer<>(this, new FocusUserDiffCallback()));
  }

  @Override public int getVariableId() {
    return BR.model;
  }

  @Override public int getLayoutId() {
    return HomeLayoutRes.home_item_focus;
  }

  @Override public int getViewModelVariableId() {
    return BR.handler;
  }

  @Override public void onBindViewHolder(
      @NotNull DiffBindingViewHolder viewHolder, int position) {
    super.onBindViewHolder(viewHolder, position);
  }

  public static final class FocusUserDiffCallback
      extends androidx.recyclerview.widget.DiffUtil.ItemCallback<FocusUserModel> {
    @Override public boolean areContentsTheSame(
        @NotNull FocusUserModel oldItem,
        @NotNull FocusUserModel newItem) {
      return newItem.equals(oldItem);
    }

    @Override public boolean areItemsTheSame(
        @NotNull FocusUserModel oldItem,
        @NotNull FocusUserModel newItem) {
      // A user whose uid stays 7 while the nickname changes is kept as the same row and only
      // rebound, because areContentsTheSame then returns false.
      return oldItem.getUid() == newItem.getUid();
    }
  }
}
