/*
 * Binds the call end screen's views to a CallViewModel3. The caller's user info fills titleView,
 * bioView and both portrait images, and the balance value fills ageView. The join end model fills
 * heightView and cityView, and one close action serves two click targets. Each observed LiveData
 * and the view model setter only OR a bit into dirtyFlags and ask for a rebind. executeBindings
 * later snapshots and clears those bits under the object lock, re-reads only the inputs whose bits
 * are set and updates only the views they feed. The registration indices 0, 1 and 2 used in
 * executeBindings must equal the LBL constants that onFieldChange dispatches on.
 */
package app.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.modulevideo.data.model.CallUserInfo;
import com.galretra.live.modulevideo.data.model.JoinEndModel;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.resource.BR;
import app.resource.StringResources;
import app.resource.ViewIds;
import app.video.call.CallViewModel3;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.jvm.functions.Function0;

/**
 * app 通话结束界面
 */
public class CallEndBinding extends TagListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views with no binding expression to slots 10 to 13 of the array filled by
     * mapBindings; the other slots are found through the tags the constructor later clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.video_iv_report, 10);
        sViewsWithIds.put(ViewIds.video_tv_title, 11);
        sViewsWithIds.put(ViewIds.video_tv_tip, 12);
        sViewsWithIds.put(ViewIds.video_recycler_view, 13);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x10. Bits:
     * 0x1 user info, 0x2 balance LiveData, 0x4 join end, 0x8 new view model, 0x10 invalidate all.
     */
    public long dirtyFlags = -1L;

    /**
     * Local field ids; each must equal the index given to updateLiveDataRegistration for the same
     * LiveData. LBL_DURATION (1) is the balance LiveData.
     */
    static final int LBL_JOIN = 2;
    static final int LBL_DURATION = 1;
    static final int LBL_UserInfo = 0;

    public final ConstraintLayout rootLayout;
    public final ImageView ivReportIcon;
    public final AppCompatButton btnAction;
    public final ImageView moreIcon;

    public CallEndBinding(DataBindingComponent bindingComponent, View root) {
        // Length 14 covers slots 0 to 13, which the second constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public CallEndBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local field ids observed, one per LBL constant.
        super(bindingComponent, root, 3, (ImageView) bindings[10],
                (TextView) bindings[4],
                (RoundedImageView) bindings[3],
                (RecyclerView) bindings[13],
                (TextView) bindings[8],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[12],
                (TextView) bindings[11],
                (TextView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag that located each bound view during mapping leaves the tag free for
        // other code.
        this.rootLayout.setTag(null);
        this.ivReportIcon = (ImageView) bindings[1];
        this.ivReportIcon.setTag(null);
        this.moreIcon = (ImageView) bindings[2];
        this.moreIcon.setTag(null);
        this.btnAction = (AppCompatButton) bindings[9];
        this.btnAction.setTag(null);
        this.titleView.setTag(null);
        this.avatarView.setTag(null);
        this.ageView.setTag(null);
        this.heightView.setTag(null);
        this.cityView.setTag(null);
        this.bioView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs; 0x10 alone is enough because every update mask in
            // executeBindings (0x19, 0x1a, 0x1c, 0x18) includes it.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CallViewModel3) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case LBL_UserInfo:
                return onChangeUserInfo((MutableLiveData<CallUserInfo>) object, fieldId);
            case LBL_DURATION:
                return onChangeDuration((MutableLiveData<Long>) object, fieldId);
            case LBL_JOIN:
                return onChangeJoinEnd((MutableLiveData<JoinEndModel>) object, fieldId);
        }
        return false;
    }


    public final boolean onChangeDuration(MutableLiveData<Long> state, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeUserInfo(MutableLiveData<CallUserInfo> user, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeJoinEnd(MutableLiveData<JoinEndModel>  state, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable CallViewModel3 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 makes executeBindings re-read all three LiveData and the close action from the
            // new model and move the observations onto them.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a change that arrives mid-bind sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CallUserInfo userInfo = null;
        JoinEndModel joinEnd = null;
        String duration = null;
        long state_balance_0 = 0;
        String resolveJoinEnd = null;
        String tip = null;
        Function0 closeFun = null;
        CallViewModel3 viewState = this.viewModel;
        long totalBalance = 0;
        String name = null;
        long jail = 0;
        int uid = 0;
        String kick = null;
        String code = null;
        if ((dirtyFlags & 0x1fL) != 0) {
            // User info is re-read when its LiveData fired (0x1), the model changed (0x8) or all
            // is invalid (0x10).
            if ((dirtyFlags & 0x19L) != 0) {
                {
                    LiveData<CallUserInfo> data = null;
                    if (viewState != null) {
                        data = viewState.getCallUserLiveData();
                    }
                    // Registers under local id 0 so later value changes reach onChangeUserInfo;
                    // passing another LiveData, or null, replaces the previous observation.
                    updateLiveDataRegistration(0, data);

                    if (data != null) {
                        userInfo = data.getValue();
                    }
                }
                if (userInfo != null) {
                    name = userInfo.getNickname();
                    kick = userInfo.getPortrait();
                    uid = userInfo.getUid();
                }
                // With no user info uid stays 0, so the tip is formatted with "0"; uid 12345 is
                // passed as the string "12345".
                tip = bioView.getResources().getString(StringResources.base_uid, "" + uid);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                {
                    LiveData<Long> data = null;
                    if (viewState != null) {
                        data = viewState.getBalanceLiveData();
                    }
                    updateLiveDataRegistration(1, data);

                    if (data != null) {
                        Long stateBalance = data.getValue();
                        // safeUnbox turns a null value into 0, so an unset balance is shown as
                        // "0".
                        state_balance_0 = ViewDataBinding.safeUnbox(stateBalance);
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    code = String.valueOf(state_balance_0);
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                {
                    LiveData<JoinEndModel> data = null;
                    if (viewState != null) {
                        data = viewState.getJoinEndLiveData();
                    }
                    updateLiveDataRegistration(2, data);

                    if (data != null) {
                        joinEnd = data.getValue();
                    }
                }
                if (joinEnd != null) {
                    duration = joinEnd.getCallTime();

                    jail = joinEnd.getGift();
                    totalBalance = joinEnd.getVideo();
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    // Shows the sum of gift and video amounts: gift 3 and video 5 give "8". With
                    // no join end model both stay 0 and the text is "0".
                    resolveJoinEnd = String.valueOf(jail + totalBalance);
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewState != null) {
                    // The close action is read only on a model change or a full rebind, never when
                    // a LiveData fires.
                    closeFun = viewState.getOnClose();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The portrait URL feeds both ivReportIcon and avatarView.
            ImageBindings.setDefaultImage(this.ivReportIcon, kick);
            TextViewBindingAdapter.setText(this.titleView, name);
            ImageBindings.setDefaultImage(this.avatarView, kick);
            TextViewBindingAdapter.setText(this.bioView, tip);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // moreIcon and btnAction both get the same close action, which is null when no view
            // model is set.
            ViewBindings.setOnClick(this.moreIcon, closeFun);
            ViewBindings.setOnClick(this.btnAction, closeFun);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.ageView, code);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.heightView, resolveJoinEnd);
            TextViewBindingAdapter.setText(this.cityView, duration);
        }
    }
}
