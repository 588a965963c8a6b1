/*
 * Binds a paid incoming-call layout to a PaidCallViewModel. The constructor maps seven views and
 * forces a full first bind. setViewModel and whole-object changes to the call user info LiveData
 * set dirty bits and request a rebind. executeBindings clears the bits and shows the portrait and
 * nickname. It also wires two click handlers: the hang-up action on iconView and the view model's
 * callAction on the SVGA effectView.
 */
package app.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.BR;
import app.resource.ViewIds;
import app.video.call.PaidCallViewModel;

public class SvgaIncomingCallBinding extends SvgaCallBindingBase {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only index 6, statusView, is found by resource id; the other six views come from binding
    // tags.
    sViewsWithIds.put(ViewIds.video_the_new_call, 6);
  }

  // views
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public final android.widget.ImageView portraitView;

  /**
   * Every bit is set at the start, so bindings count as pending until the constructor's
   * invalidateAll replaces the flags with 0x4.
   */
  public long mDirtyFlags = -1L;

  public SvgaIncomingCallBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public SvgaIncomingCallBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed local field, slot 0, holds the callUserInfo LiveData. Indexes 2 to 6 fill the
    // avatar, name, effect, icon and status views.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[4]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
        , (android.widget.TextView) bindings[6]
        );
    this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    this.portraitView = (android.widget.ImageView) bindings[1];
    this.portraitView.setTag(null);
    this.iconView.setTag(null);
    this.effectView.setTag(null);
    this.nameView.setTag(null);
    // The six tag-mapped views, indexes 0 to 5, get their tags cleared; statusView, mapped by id,
    // keeps its tag.
    this.avatarView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns 0x4 outright. The bit lies inside both the 0x7 and 0x6 masks, so the next pass
      // refreshes every view and handler.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, registered in executeBindings, is handled; other slots return false and
    // schedule nothing.
    switch (localFieldId) {
      case 0 :{
        return onUserInfoChanged(((androidx.lifecycle.MutableLiveData<com.galretra.live.modulevideo.data.model.CallUserInfo>) object), fieldId);
      }
    }
    return false;
  }
  public final boolean onUserInfoChanged(androidx.lifecycle.MutableLiveData<com.galretra.live.modulevideo.data.model.CallUserInfo> userInfo, int fieldId) {
    switch (fieldId) {
      // A whole-object change sets bit 0x1. Returning true makes the base class request a rebind.
      case BR.__all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }


  @Override
  public boolean setVariable(int variableId, Object value) {
    // Returns false and ignores the value for any id other than BR.viewModel.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((PaidCallViewModel) value);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(PaidCallViewModel viewModel) {
    this.viewModel = viewModel;
    // Bit 0x2 is set before the rebind request, so the pending executeBindings reads the new view
    // model.
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot and reset happen together under the lock, so bits set during this pass trigger
    // a later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // viewModel.liveData.callUserInfo.value.portrait
    java.lang.String completeString = null;
    // viewModel.callAction
    app.video.call.PaidCallViewModel.CallAction viewModelCallAction = null;
    // viewModel
    app.video.call.PaidCallViewModel viewModel = null;
    // viewModel.liveData
    app.video.call.VideoChatViewModel.CallLiveData viewModelLiveData = null;
    // viewModel.liveData.callUserInfo
    androidx.lifecycle.MutableLiveData<com.galretra.live.modulevideo.data.model.CallUserInfo> viewModelLiveDataCallUserInfo = null;
    // viewModel.actions
    app.video.call.VideoChatViewModel.CallActions viewModelActions = null;
    // viewModelCallActionAction
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelCallActionAction = null;
    // viewModelActionsHangUpAction
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelActionsHangUpAction = null;
    // viewModelLiveDataCallUserInfoValue
    com.galretra.live.modulevideo.data.model.CallUserInfo viewModelLiveDataCallUserInfoValue = null;
    // viewModelLiveDataCallUserInfoValueGetNickname
    java.lang.String viewModelLiveDataCallUserInfoValueGetNickname = null;
    // viewModelLiveDataCallUserInfoValue != null
    boolean viewModelLiveDataCallUserInfoValueJavaLangObjectNull = false;

    viewModel = this.viewModel;
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.liveData
                    viewModelLiveData = viewModel.getLiveData();
                }


                if (viewModelLiveData != null) {
                    // read viewModel.liveData.callUserInfo
                    viewModelLiveDataCallUserInfo = viewModelLiveData.getCallUserInfo();
                }


                // Runs with null too: it points slot 0 at the current LiveData or stops observing
                // when there is none, so a replaced view model's old LiveData no longer triggers
                // rebinds.
                updateLiveDataRegistration(0, viewModelLiveDataCallUserInfo);


                if (viewModelLiveDataCallUserInfo != null) {
                    // read viewModel.liveData.callUserInfo.value
                    viewModelLiveDataCallUserInfoValue = viewModelLiveDataCallUserInfo.getValue();
                }


                // With no user info value, portrait and nickname stay null and are still written
                // to the views, which clears them.
                viewModelLiveDataCallUserInfoValueJavaLangObjectNull = (viewModelLiveDataCallUserInfoValue) != (null);
                if (viewModelLiveDataCallUserInfoValueJavaLangObjectNull) {




                    completeString = viewModelLiveDataCallUserInfoValue.getPortrait();
                    viewModelLiveDataCallUserInfoValueGetNickname = viewModelLiveDataCallUserInfoValue.getNickname();
                }
    }
    // For dirtyFlags 0x1 (user info only), 0x1 & 0x6 is 0, so both click handlers keep their
    // current values.
    if ((dirtyFlags & 0x6L) != 0) {



                // callAction and actions are read under a single null check; a null view model
                // leaves both handlers null.
                if (viewModel != null) {
                    // read viewModel.callAction
                    viewModelCallAction = viewModel.getCallAction();
                    // read viewModel.actions
                    viewModelActions = viewModel.getActions();
                }


                if (viewModelCallAction != null) {
                    // read viewModel.callAction.action
                    viewModelCallActionAction = viewModelCallAction.getAction();
                }


                if (viewModelActions != null) {
                    // read viewModel.actions.hangUpAction
                    viewModelActionsHangUpAction = viewModelActions.getHangUpAction();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        app.binding.ImageBindings.setDefaultImage(this.portraitView, completeString);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, viewModelLiveDataCallUserInfoValueGetNickname);
        app.binding.ImageBindings.setWomanPlaceholderImage(this.avatarView, completeString);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        app.binding.ViewBindings.setOnClick(this.iconView, viewModelActionsHangUpAction);
        // effectView's click runs callAction.action. When callAction is null, a null handler is
        // bound.
        app.binding.ViewBindings.setOnClick(this.effectView, viewModelCallActionAction);
    }
}
    /* flag mapping
        flag 0 (0x1L): viewModel.liveData.callUserInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
