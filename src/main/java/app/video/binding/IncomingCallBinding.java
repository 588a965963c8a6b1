/*
 * Binds an incoming-call layout to a CallViewModel. The constructor maps seven views from the
 * inflated root and forces a first full bind. setViewModel and changes to the call user info
 * LiveData set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those
 * bits, then reads the user info and the hang-up action through null-checked chains and pushes the
 * portrait, nickname and click handler into the views.
 */
package app.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.BR;
import app.resource.ViewIds;
import app.video.call.CallViewModel;

public class IncomingCallBinding extends CallBindingBase {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The views at indexes 5 and 6 are found by resource id instead of by binding tag; mapBindings
   * places them in those slots of its seven-entry array.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.video_decline, 5);
    sViewsWithIds.put(ViewIds.video_waiting, 6);
  }

  // views
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public final android.widget.ImageView portraitView;

  /**
   * Starts with every bit set, so hasPendingBindings is true even before the constructor's
   * invalidateAll narrows the flags to 0x4.
   */
  public long mDirtyFlags = -1L;

  public IncomingCallBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public IncomingCallBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field is observed: slot 0, the callUserInfo LiveData. Indexes 2 to 6 fill the base
    // class's avatar, name, icon, title and status views.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
        , (android.widget.TextView) bindings[6]
        );
    this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Tags are cleared on the five views found by binding tag (indexes 0 to 4); titleView and
    // statusView, found by id, keep their tags.
    this.rootView.setTag(null);
    this.portraitView = (android.widget.ImageView) bindings[1];
    this.portraitView.setTag(null);
    this.iconView.setTag(null);
    this.nameView.setTag(null);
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
      // This assigns rather than ORs, leaving only bit 0x4. That bit falls inside both the 0x7 and
      // 0x6 masks, so every binding runs on the next pass.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the one registered through updateLiveDataRegistration in executeBindings. Any
    // other slot returns false, and no rebind follows.
    switch (localFieldId) {
      case 0 :{
        return onUserInfoChanged(((androidx.lifecycle.MutableLiveData<com.galretra.live.modulevideo.data.model.CallUserInfo>) object), fieldId);
      }
    }
    return false;
  }
  public final boolean onUserInfoChanged(androidx.lifecycle.MutableLiveData<com.galretra.live.modulevideo.data.model.CallUserInfo> userInfo, int fieldId) {
    // Only a whole-object change (BR.__all) is handled, and it sets bit 0x1. Returning true tells
    // the base class to schedule a rebind.
    switch (fieldId) {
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
    // Returns true only for BR.viewModel; for any other id it changes nothing and returns false.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((CallViewModel) value);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(CallViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and zeroed under the lock. A change that arrives while binding runs sets
    // fresh bits and causes another pass, so it is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // viewModel.liveData.callUserInfo.value.portrait
    java.lang.String completeString = null;
    // viewModel
    app.video.call.VideoChatViewModel viewModel = null;
    // viewModel.liveData
    app.video.call.VideoChatViewModel.CallLiveData viewModelLiveData = null;
    // viewModelActions
    app.video.call.VideoChatViewModel.CallActions viewModelActions = null;
    // viewModelActionsHangUpAction
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelActionsHangUpAction = null;
    // viewModelLiveDataCallUserInfo
    androidx.lifecycle.MutableLiveData<com.galretra.live.modulevideo.data.model.CallUserInfo> viewModelLiveDataCallUserInfo = null;
    // viewModelLiveDataCallUserInfoValue
    com.galretra.live.modulevideo.data.model.CallUserInfo viewModelLiveDataCallUserInfoValue = null;
    // viewModelLiveDataCallUserInfoValueGetNickname
    java.lang.String viewModelLiveDataCallUserInfoValueGetNickname = null;
    // viewModelLiveDataCallUserInfoValue != null
    boolean viewModelLiveDataCallUserInfoValueJavaLangObjectNull = false;

    viewModel = this.viewModel;
    // Runs on any dirty bit. Each read is guarded: a null view model, liveData or value leaves
    // portrait and nickname null, and those nulls are still pushed into the views.
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.liveData
                    viewModelLiveData = viewModel.getLiveData();
                }


                if (viewModelLiveData != null) {
                    // read viewModel.liveData.callUserInfo
                    viewModelLiveDataCallUserInfo = viewModelLiveData.getCallUserInfo();
                }


                // Called even with null. It moves observation of slot 0 to the current LiveData,
                // or drops it when there is none, so only the current view model's user info
                // triggers onUserInfoChanged.
                updateLiveDataRegistration(0, viewModelLiveDataCallUserInfo);


                if (viewModelLiveDataCallUserInfo != null) {
                    // read viewModel.liveData.callUserInfo.value
                    viewModelLiveDataCallUserInfoValue = viewModelLiveDataCallUserInfo.getValue();
                }


                viewModelLiveDataCallUserInfoValueJavaLangObjectNull = (viewModelLiveDataCallUserInfoValue) != (null);
                if (viewModelLiveDataCallUserInfoValueJavaLangObjectNull) {




                    completeString = viewModelLiveDataCallUserInfoValue.getPortrait();
                    viewModelLiveDataCallUserInfoValueGetNickname = viewModelLiveDataCallUserInfoValue.getNickname();
                }
    }
    // Skipped when only user info changed: with dirtyFlags 0x1, 0x1 & 0x6 is 0, so the hang-up
    // action is neither reread nor rebound.
    if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.actions
                    viewModelActions = viewModel.getActions();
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
    }
}
    /* flag mapping
        flag 0 (0x1L): viewModel.liveData.callUserInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
