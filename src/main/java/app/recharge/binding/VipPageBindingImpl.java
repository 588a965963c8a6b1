/*
 * Binds the subscription page to a SubscriptionViewModel: the user's avatar, nickname and expiry
 * date, a subscribe click, and a subtitle built from the current commodity's value. Besides the
 * view model variable, it observes two objects, the view model's commodity state in slot 0 and its
 * user state in slot 1, whose property changes set dirty bits through onFieldChange.
 * executeBindings snapshots the bits, reads only the paths those bits touch, re-registers both
 * observed objects, then updates each group of views under its own mask. Subtitle visibility
 * combines both sources: it needs a non-empty commodity value and a subscription level of zero.
 */
package app.recharge.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.base.data.model.SubsInfo;
import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.base.widget.IToolbar;
import com.galretra.live.moduleRecharge.bean.SubCommoditie;
import com.galretra.live.moduleRecharge.widget.LoopViewLayout;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.diamonds.BR;
import app.diamonds.DrawableRes;
import app.diamonds.StringIds;
import app.diamonds.ViewIds;
import app.recharge.pay.SubscribeViewModel;
import app.recharge.pay.SubscriptionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class VipPageBindingImpl extends RechargeBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without data bindings are found by id rather than by tag. Each id maps to its slot in
     * the bindings array, from 7 for the toolbar up to 15 for the agreement text.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.toolbar, 7);
        sViewsWithIds.put(ViewIds.vip_cl_vip, 8);
        sViewsWithIds.put(ViewIds.vip_iv_bg, 9);
        sViewsWithIds.put(ViewIds.vip_iv_foreground, 10);
        sViewsWithIds.put(ViewIds.vip_iv_icon, 11);
        sViewsWithIds.put(ViewIds.vip_tv_privilege, 12);
        sViewsWithIds.put(ViewIds.mLoopRotarySwitchView, 13);
        sViewsWithIds.put(ViewIds.rv_vip, 14);
        sViewsWithIds.put(ViewIds.tv_agreement, 15);
    }
    // views
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView tvEmpty;

    /**
     * Bits: 0x1 is the commodity state's state, 0x2 the user state's state, 0x4 the view model,
     * 0x8 the commodity, 0x10 the userState field, 0x20 userInfo and 0x40 a full invalidation. The
     * value starts all set, and the constructor narrows it to 0x40.
     */
    public long mDirtyFlags = -1L;

    public VipPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: indices 0 to 6 come from tagged views and 7 to 15 from the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public VipPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves the two observable slots that updateRegistration
        // fills. The cast order must match the parameter order of the RechargeBinding constructor.
        super(bindingComponent, root, 2
                , (AppCompatTextView) bindings[5]
                , (RoundedImageView) bindings[1]
                , (LoopViewLayout) bindings[13]
                , (AppCompatTextView) bindings[4]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[14]
                , (IToolbar) bindings[7]
                , (TextView) bindings[15]
                , (TextView) bindings[6]
                , (ConstraintLayout) bindings[8]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (ImageView) bindings[11]
                , (TextView) bindings[12]
        );
        this.balanceText.setTag(null);
        this.avatarImage.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.tvEmpty = (TextView) bindings[3];
        this.tvEmpty.setTag(null);
        this.confirmText.setTag(null);
        this.tipText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 falls inside every mask in executeBindings, so a full invalidation rebinds
            // every view group.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number matches the updateRegistration index used in executeBindings. Any other
        // slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCommodity((SubscribeViewModel.CommodityState) object, fieldId);
            case 1 :
                return onChangeUserState((SubscriptionViewModel.UserState) object, fieldId);
        }
        return false;
    }
    /**
     * Example: a BR.commodity change sets 0x8, which falls in 0x5f and 0x4d. That refreshes the
     * subtitle text and visibility but leaves the user views alone.
     */
    public final boolean onChangeCommodity(SubscribeViewModel.CommodityState CommodityState, int fieldId) {
        if (fieldId == BR.state) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.commodity) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: a BR.userInfo change sets 0x20, which lies in 0x76 and 0x66, so the avatar,
     * nickname and expiry views refresh. It lies outside 0x4d, so the subtitle text is kept.
     */
    public final boolean onChangeUserState(SubscriptionViewModel.UserState UserState, int fieldId) {
        if (fieldId == BR.state) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.userState) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.userInfo) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x4 lies in every mask, so a new view model re-reads the actions, both states and all views.
     */
    public void setViewModel(@Nullable SubscriptionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes the flags and clears them in one locked step, so changes that arrive during the
        // update set bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SubscriptionViewModel viewModel = this.viewModel;
        boolean subtitleTextVisible = false;
        // The drawable is needed only when the avatar is rebound, which happens under the same
        // 0x76 mask.
        int avatarImageDefaultPortrait = (dirtyFlags & 0x76L) != 0 ? DrawableRes.base_default_my_portrait : 0;
        // Starts true so that, when the level is read, only a non-zero level clears it. Without
        // 0x100, the else branch further down forces it false.
        boolean viewModelUserStateUserInfoSubsInfoLevel0 = true;
        SubsInfo viewModelUserStateUserInfoSubsInfo = null;
        Function0<Unit> viewModelActionsOnSubscribe;
        boolean viewModelCommodityStateCommodityValueNotEmpty;
        String subtitleTextVipGetSent;
        SubscriptionViewModel.UserState viewModelUserState;
        UserInfo viewModelUserStateUserInfo;
        String viewModelUserStateUserInfoNickname;
        String confirmTextBaseVipEndTime;
        boolean viewModelUserStateExpireDateEmpty;
        boolean viewModelUserStateExpireDateNotEmpty;
        String viewModelUserStateUserInfoPortrait;

        if ((dirtyFlags & 0x7fL) != 0) {
            // The subscribe click depends only on the view model itself, so only 0x4 or 0x40
            // re-read the actions.
            if ((dirtyFlags & 0x44L) != 0) {
                SubscriptionViewModel.SubscriptionActions viewModelActions;
                if (viewModel != null) {
                    // read viewModel.actions
                    viewModelActions = viewModel.getActions2();
                } else {
                    viewModelActions = null;
                }
                if (viewModelActions != null) {
                    // read viewModel.actions.onSubscribe
                    viewModelActionsOnSubscribe = viewModelActions.getOnSubscribe();
                } else {
                    viewModelActionsOnSubscribe = null;
                }
            } else {
                viewModelActionsOnSubscribe = null;
            }
            // 0x5f includes the user-state bits 0x2 and 0x10 along with the commodity bits,
            // because subtitle visibility also depends on the user's level.
            long commodityDirtyFlags = dirtyFlags & 0x5fL;
            if (commodityDirtyFlags != 0) {
                SubscribeViewModel.CommodityState viewModelCommodityState;
                if (viewModel != null) {
                    // read viewModel.commodityState
                    viewModelCommodityState = viewModel.getCommodityState();
                } else {
                    viewModelCommodityState = null;
                }
                // Re-registering slot 0 on each pass moves observation to whichever commodity
                // state the view model now returns, and drops it when that state is null.
                updateRegistration(0, viewModelCommodityState);
                SubCommoditie viewModelCommodityStateCommodity;
                if (viewModelCommodityState != null) {
                    // read viewModel.commodityState.commodity
                    viewModelCommodityStateCommodity = viewModelCommodityState.getCommodity();
                } else {
                    viewModelCommodityStateCommodity = null;
                }
                String viewModelCommodityStateCommodityValue;
                if (viewModelCommodityStateCommodity != null) {
                    // read viewModel.commodityState.commodity.value
                    viewModelCommodityStateCommodityValue = viewModelCommodityStateCommodity.getValue();
                } else {
                    viewModelCommodityStateCommodityValue = null;
                }
                viewModelCommodityStateCommodityValueNotEmpty = !TextUtils.isEmpty(viewModelCommodityStateCommodityValue);
                if (commodityDirtyFlags != 0) {
                    // 0x100 marks that the subscription level still has to be read
                    if (viewModelCommodityStateCommodityValueNotEmpty) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // The text is formatted only under 0x4d. When this block runs for user bits alone
                // (0x2 or 0x10), the text stays null, and the matching update below is skipped as
                // well.
                subtitleTextVipGetSent = (dirtyFlags & 0x4dL) != 0
                        ? subtitleText.getResources().getString(StringIds.vip_get_sent, viewModelCommodityStateCommodityValue)
                        : null;
            } else {
                subtitleTextVipGetSent = null;
                viewModelCommodityStateCommodityValueNotEmpty = false;
            }
            if ((dirtyFlags & 0x76L) != 0) {
                if (viewModel != null) {
                    // read viewModel.userState
                    viewModelUserState = viewModel.getUserState();
                } else {
                    viewModelUserState = null;
                }
                // Slot 1 follows the current user state in the same way slot 0 follows the
                // commodity state.
                updateRegistration(1, viewModelUserState);
                if ((dirtyFlags & 0x76L) != 0) {
                    if (viewModelUserState != null) {
                        // read viewModel.userState.userInfo
                        viewModelUserStateUserInfo = viewModelUserState.getUserInfo();
                    } else {
                        viewModelUserStateUserInfo = null;
                    }
                    if (viewModelUserStateUserInfo != null) {
                        // read viewModel.userState.userInfo.nickname
                        viewModelUserStateUserInfoNickname = viewModelUserStateUserInfo.getNickname();
                        // read viewModel.userState.userInfo.portrait
                        viewModelUserStateUserInfoPortrait = viewModelUserStateUserInfo.getPortrait();
                    } else {
                        viewModelUserStateUserInfoNickname = null;
                        viewModelUserStateUserInfoPortrait = null;
                    }
                } else {
                    viewModelUserStateUserInfo = null;
                    viewModelUserStateUserInfoNickname = null;
                    viewModelUserStateUserInfoPortrait = null;
                }
                // 0x66 leaves out 0x10, so a BR.userState change alone does not re-read the expiry
                // date.
                if ((dirtyFlags & 0x66L) != 0) {
                    String viewModelUserStateExpireDate;
                    if (viewModelUserState != null) {
                        // read viewModel.userState.expireDate
                        viewModelUserStateExpireDate = viewModelUserState.getExpireDate();
                    } else {
                        viewModelUserStateExpireDate = null;
                    }
                    // The date is formatted even when it is empty. In that case confirmText is
                    // hidden and tvEmpty shown, through the flags derived next.
                    confirmTextBaseVipEndTime = confirmText.getResources().getString(StringIds.base_vip_end_time, viewModelUserStateExpireDate);
                    // read viewModel.userState.expireDate.empty
                    viewModelUserStateExpireDateEmpty = TextUtils.isEmpty(viewModelUserStateExpireDate);
                    viewModelUserStateExpireDateNotEmpty = !viewModelUserStateExpireDateEmpty;
                } else {
                    confirmTextBaseVipEndTime = null;
                    viewModelUserStateExpireDateEmpty = false;
                    viewModelUserStateExpireDateNotEmpty = false;
                }
            } else {
                confirmTextBaseVipEndTime = null;
                viewModelUserStateUserInfoPortrait = null;
                viewModelUserState = null;
                viewModelUserStateUserInfo = null;
                viewModelUserStateUserInfoNickname = null;
                viewModelUserStateExpireDateEmpty = false;
                viewModelUserStateExpireDateNotEmpty = false;
            }
        } else {
            confirmTextBaseVipEndTime = null;
            viewModelUserStateUserInfoPortrait = null;
            viewModelActionsOnSubscribe = null;
            subtitleTextVipGetSent = null;
            viewModelUserState = null;
            viewModelUserStateUserInfo = null;
            viewModelUserStateUserInfoNickname = null;
            viewModelUserStateExpireDateEmpty = false;
            viewModelUserStateExpireDateNotEmpty = false;
            viewModelCommodityStateCommodityValueNotEmpty = false;
        }
        // 0x100 is set only when the commodity value is non-empty. If the 0x76 block was skipped,
        // for example with only 0x8 dirty, the user state is still null here, so it is read again.
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModel != null) {
                // read viewModel.userState
                viewModelUserState = viewModel.getUserState();
            }
            updateRegistration(1, viewModelUserState);
            if (viewModelUserState != null) {
                // read viewModel.userState.userInfo
                viewModelUserStateUserInfo = viewModelUserState.getUserInfo();
            }
            if (viewModelUserStateUserInfo != null) {
                // read viewModel.userState.userInfo.subsInfo
                viewModelUserStateUserInfoSubsInfo = viewModelUserStateUserInfo.getSubsInfo();
            }
            // read viewModel.userState.userInfo.subsInfo.level == 0
            if ((viewModelUserStateUserInfoSubsInfo != null ? viewModelUserStateUserInfoSubsInfo.getLevel() : 0) != 0) {
                viewModelUserStateUserInfoSubsInfoLevel0 = false;
            }
        } else {
            viewModelUserStateUserInfoSubsInfoLevel0 = false;
        }
        // Recomputed after 0x80 or 0x100 was ORed in. Since 0x5f excludes both, it equals the
        // earlier value.
        long commodityDirtyFlags = dirtyFlags & 0x5fL;
        // Example: a non-empty value at level 0 gives true. An empty value leaves the flag false
        // even at level 0, because the level was never read.
        if (commodityDirtyFlags != 0 && viewModelCommodityStateCommodityValueNotEmpty) {
            subtitleTextVisible = viewModelUserStateUserInfoSubsInfoLevel0;
        }
        // batch finished
        if ((dirtyFlags & 0x44L) != 0) {
            // The subscribe function, which may be null, is attached to balanceText through
            // ViewBindings.setOnClick.
            ViewBindings.setOnClick(this.balanceText, viewModelActionsOnSubscribe);
        }
        if ((dirtyFlags & 0x76L) != 0) {
            // The portrait and placeholder share the 0x76 mask, which is why the placeholder
            // drawable was resolved under it.
            ImageBindings.setImageWithPlaceholder(this.avatarImage, viewModelUserStateUserInfoPortrait, avatarImageDefaultPortrait);
            TextViewBindingAdapter.setText(this.tipText, viewModelUserStateUserInfoNickname);
        }
        if ((dirtyFlags & 0x66L) != 0) {
            // tvEmpty and confirmText receive complementary flags from the same empty check on the
            // expiry date.
            ViewBindings.setVisible(this.tvEmpty, viewModelUserStateExpireDateEmpty);
            ViewBindings.setVisible(this.confirmText, viewModelUserStateExpireDateNotEmpty);
            TextViewBindingAdapter.setText(this.confirmText, confirmTextBaseVipEndTime);
        }
        if ((dirtyFlags & 0x4dL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextVipGetSent);
        }
        if (commodityDirtyFlags != 0) {
            // The combined visibility flag goes to ViewBindings.setInvisible under the same 0x5f
            // mask that gates the commodity reads.
            ViewBindings.setInvisible(this.subtitleText, subtitleTextVisible);
        }
    }
}
