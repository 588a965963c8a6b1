/*
 * Binds the profile screen's views to a MineViewModel and a ProfilePresenter, and refreshes only
 * the views whose inputs changed. Each of nine observed LiveData values owns one bit of
 * dirtyFlags, and so do the view model, the presenter and a full refresh. onFieldChange and the
 * setters set those bits and ask for a rebind. executeBindings then takes a snapshot of the bits,
 * reads only the dirty LiveData, registers each in its slot and pushes the results to views
 * through the shared binding helpers. Clicks on most rows run Function0 actions taken from the
 * view model, while profileLayout's listener is built around onItemClick, which calls the
 * presenter.
 */
package app.mine.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.galretra.live.base.data.model.Balances;
import com.galretra.live.base.data.model.SubsInfo;
import com.galretra.live.base.data.model.UserInfo;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.profile.BindingIds;
import app.profile.DrawableIds;
import app.profile.StringRes;
import app.profile.ViewIds;
import g.p.d.t.m.listener.ItemClickListener;
import app.mine.ui.MineFragment;
import app.mine.ui2.MineViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FragmentMineBinding extends BaseIntroductionEditBinding implements ItemClickListener.OnItemClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that carry an id but no bound expression, mapped to their index in the root array: 26
     * is the scroll container and 27 a text view.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, guarded by this binding's monitor. Bits 1 to 256 follow LiveData slots
     * 0 to 8, 512 is the view model, 1024 the presenter and 2048 a full refresh. Higher bits are
     * only ever set on the local copy inside executeBindings.
     */
    public long dirtyFlags;

    public final AppCompatTextView nicknameView;

    public final View vipCardView;

    public final TextView diamondCountView;

    public final TextView diamondHintView;

    public final LinearLayout profileLayout;

    public final LinearLayout walletLayout;

    public final LinearLayout ordersLayout;

    public final LinearLayout settingsLayout;

    public final TextView badgeView;

    public final View dividerView;

    /**
     * Click listener for profileLayout, created once per binding with this binding as the callback
     * and id 1. onItemClick ignores that id.
     */
    public final View.OnClickListener profileClickListener;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.found_pager, 26);
        sViewsWithIds.put(ViewIds.mine_tv_text, 27);
    }

    public FragmentMineBinding(DataBindingComponent bindingComponent, View view) {
        // 28 is the size of the root array, covering indices 0 to 27 read by the other
        // constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 28, sIncludes, sViewsWithIds));
    }

    public FragmentMineBinding(DataBindingComponent bindingComponent, View view, Object[] root) {
        // The 9 passed up is the number of LiveData slots, 0 to 8, that onFieldChange can receive.
        // Every root index must match the layout's view order, or a cast fails or the wrong view
        // gets bound.
        super(bindingComponent, view, 9, (NestedScrollView) root[26], (RoundedImageView) root[6], (ImageView) root[5], (ImageView) root[11], (ImageView) root[7], (ImageView) root[13], (View) root[12], (AppCompatTextView) root[2], (TextView) root[15], (TextView) root[9], (TextView) root[16], (TextView) root[27], (TextView) root[1], (TextView) root[3], (SmartRefreshLayout) root[0], (SwitchCompat) root[21], (TextView) root[10], (View) root[18]);
        this.dirtyFlags = -1L;
        // Each setTag(null) clears the tag that mapBindings used to locate the view.
        this.avatarView.setTag(null);
        AppCompatTextView appCompatTextView = (AppCompatTextView) root[14];
        this.nicknameView = appCompatTextView;
        appCompatTextView.setTag(null);
        View view2 = (View) root[17];
        this.vipCardView = view2;
        view2.setTag(null);
        TextView textView = (TextView) root[19];
        this.diamondCountView = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) root[20];
        this.diamondHintView = textView2;
        textView2.setTag(null);
        LinearLayout linearLayout = (LinearLayout) root[22];
        this.profileLayout = linearLayout;
        linearLayout.setTag(null);
        LinearLayout linearLayout2 = (LinearLayout) root[23];
        this.walletLayout = linearLayout2;
        linearLayout2.setTag(null);
        LinearLayout linearLayout3 = (LinearLayout) root[24];
        this.ordersLayout = linearLayout3;
        linearLayout3.setTag(null);
        LinearLayout linearLayout4 = (LinearLayout) root[25];
        this.settingsLayout = linearLayout4;
        linearLayout4.setTag(null);
        TextView textView3 = (TextView) root[4];
        this.badgeView = textView3;
        textView3.setTag(null);
        View view3 = (View) root[8];
        this.dividerView = view3;
        view3.setTag(null);
        this.imageView1.setTag(null);
        this.imageView2.setTag(null);
        this.imageView3.setTag(null);
        this.imageView4.setTag(null);
        this.divider.setTag(null);
        this.titleView.setTag(null);
        this.textView1.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.textView5.setTag(null);
        this.textView6.setTag(null);
        this.refreshLayout.setTag(null);
        this.switchView.setTag(null);
        this.saveView.setTag(null);
        this.bottomSpacer.setTag(null);
        setRootTag(view);
        this.profileClickListener = new ItemClickListener(this, 1);
        // Starts the first full pass: invalidateAll overwrites the -1 with 2048, a bit that every
        // mask in executeBindings includes.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one that arrived while executeBindings was
            // running.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them. 2048 alone is enough because every check
            // in executeBindings includes it, e.g. 0xa02 = 2048 + 512 + 2.
            this.dirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 getVipIcon, 1
        // getUserInfo, 2 getCopyIcon, 3 getTextField, 4 getVipBg, 5 getVipLine, 6 getVipLevel, 7
        // getVipVisible, 8 getSecondaryVisible. The handler names do not all match these values;
        // the slot and its bit are what count.
        switch (localFieldId) {
            case 0:
                return onChangeAvatarCount((MutableLiveData) object, fieldId);
            case 1:
                return onChangeUserInfo((MutableLiveData) object, fieldId);
            case 2:
                return onChangeOrderCount((MutableLiveData) object, fieldId);
            case 3:
                return onChangeDiamondsText((MutableLiveData) object, fieldId);
            case 4:
                return onChangeSettingsCount((MutableLiveData) object, fieldId);
            case 5:
                return onChangeWalletCount((MutableLiveData) object, fieldId);
            case 6:
                return onChangeLevelBadge((MutableLiveData) object, fieldId);
            case 7:
                return onChangeProfileFlag((MutableLiveData) object, fieldId);
            case 8:
                return onChangeVipFlag((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the two ids it knows, so the caller can tell that any other
        // variable was ignored.
        if (BindingIds.viewModel == variableId) {
            setViewModel((MineViewModel) variable);
        } else {
            if (BindingIds.presenter != variableId) {
                return false;
            }
            setClickHandler((MineFragment.ProfilePresenter) variable);
        }
        return true;
    }

    /**
     * Like every onChange handler here, it reacts only to a whole-value change (BindingIds.all)
     * and sets its slot's bit, here 8 for slot 3, the end-date text. Returning true lets the base
     * class schedule a rebind.
     */
    public final boolean onChangeDiamondsText(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Slot 1, user info: bit 2 refreshes the avatar, nickname, uid, diamond count, hint, switch,
     * VIP button text and diamond background.
     */
    public final boolean onChangeUserInfo(MutableLiveData<UserInfo> mutableLiveData, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 7, VIP visibility: bit 128 updates badgeView and the three extras, and decides whether
     * the secondary flag is read at all.
     */
    public final boolean onChangeProfileFlag(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Slot 8: bit 256 lies inside the 0xb80 mask, so the VIP flag is re-read too, because both
     * values decide the extras' visibility.
     */
    public final boolean onChangeVipFlag(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Slot 6: bit 64 sets the image resource of imageView3.
     */
    public final boolean onChangeLevelBadge(MutableLiveData<Integer> mutableLiveData, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Slot 4: bit 16 sets the image resource of imageView1.
     */
    public final boolean onChangeSettingsCount(MutableLiveData<Integer> mutableLiveData, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Slot 2: bit 4 sets the image resource of imageView2.
     */
    public final boolean onChangeOrderCount(MutableLiveData<Integer> mutableLiveData, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 0: bit 1 sets the image resource of imageView4.
     */
    public final boolean onChangeAvatarCount(MutableLiveData<Integer> mutableLiveData, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 5: bit 32 sets the background resource of divider.
     */
    public final boolean onChangeWalletCount(MutableLiveData<Integer> mutableLiveData, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    public void setClickHandler(MineFragment.ProfilePresenter Handler) {
        // The presenter is read at click time in onItemClick, so bit 1024 sits outside every
        // executeBindings check and the new value takes effect without touching any view.
        this.presenter = Handler;
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        notifyPropertyChanged(BindingIds.presenter);
        super.requestRebind();
    }

    public void setViewModel(MineViewModel MineViewModel) {
        // Bit 512 is in almost every mask, so a new view model causes every slot to be reread and
        // re-registered and the click actions to be rewired.
        this.viewModel = MineViewModel;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that lands mid-pass
            // sets bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MineViewModel viewModel = this.viewModel;
        // 0xa02 means user info (2), view model (512) or full refresh (2048). Each later section
        // uses the same pattern of its slot bit plus 0xa00.
        long userInfoDirty = dirtyFlags & 0xa02L;
        int portraitPlaceholder = userInfoDirty != 0L ? DrawableIds.base_default_my_portrait : 0;
        boolean vipVisible;
        int intEventAvatar;
        boolean endDateEmpty;
        Function0<Unit> actionsSettingsAction;
        Function0<Unit> actionsProfileAction;
        Function0<Unit> actionsDiamondsAction;
        String portrait;
        String nickname;
        int intStateSettings;
        int intStateOrders;
        Function0<Unit> actionsVipDialogAction;
        Function0<Unit> actionsAboutAction;
        boolean subsValid;
        String vipButtonText;
        String uidText;
        String endDateText;
        boolean noInpour;
        Function0<Unit> actionsVipAction;
        String remainDiamondsText;
        int intStateLevel;
        int intEventWallet;
        boolean dnd;
        Function0<Unit> actionsSearchAction;
        boolean endDateVisible;
        // 0xbff covers every bit except the presenter's 1024, so a presenter-only change skips all
        // the reads below.
        if ((dirtyFlags & 0xbffL) != 0L) {
            MineViewModel.MineActions actions = null;
            // Actions are fetched only when the view model changed or on a full refresh. A
            // LiveData change alone leaves the click wiring as it was.
            if ((dirtyFlags & 0xa00L) != 0L && viewModel != null) {
                actions = viewModel.getActions();
            }
            if (actions != null) {
                actionsAboutAction = actions.getAboutAction();
                actionsSearchAction = actions.getSearchAction();
                actionsVipAction = actions.getVipAction();
                actionsSettingsAction = actions.getSettingsAction();
                actionsProfileAction = actions.getProfileAction();
                actionsDiamondsAction = actions.getDiamondsAction();
                actionsVipDialogAction = actions.getVipDialogAction();
            } else {
                actionsVipDialogAction = null;
                actionsAboutAction = null;
                actionsSearchAction = null;
                actionsVipAction = null;
                actionsSettingsAction = null;
                actionsProfileAction = null;
                actionsDiamondsAction = null;
            }
            if ((dirtyFlags & 0xa01L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getVipIcon() : null;
                // Registering the current LiveData in slot 0 replaces whatever was observed there,
                // so after a view model swap only the new view model's value triggers
                // onFieldChange for this slot.
                updateLiveDataRegistration(0, data);
                // safeUnbox turns a null or unset value into 0, so the view then receives resource
                // 0.
                intEventAvatar = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
            } else {
                intEventAvatar = 0;
            }
            if (userInfoDirty != 0L) {
                LiveData data = viewModel != null ? viewModel.getUserInfo() : null;
                updateLiveDataRegistration(1, data);
                UserInfo userInfo = data != null ? (UserInfo) data.getValue() : null;
                SubsInfo subsInfo;
                Balances balances;
                int uid;
                String rawNickname;
                // A null user info yields uid 0, no portrait, a zero balance and false flags, so
                // the text and visibility bindings below still run.
                if (userInfo != null) {
                    subsInfo = userInfo.getSubsInfo();
                    portrait = userInfo.getPortrait();
                    balances = userInfo.getBalances();
                    dnd = userInfo.isDND();
                    rawNickname = userInfo.getNickname();
                    uid = userInfo.getUid();
                } else {
                    rawNickname = null;
                    subsInfo = null;
                    portrait = null;
                    balances = null;
                    uid = 0;
                    dnd = false;
                }
                int level;
                // A missing subscription counts as invalid with level 0, which selects the "go"
                // VIP button text.
                if (subsInfo != null) {
                    subsValid = subsInfo.isValid();
                    level = subsInfo.getLevel();
                } else {
                    subsValid = false;
                    level = 0;
                }
                String uidValue = String.valueOf(uid);
                long remainDiamonds;
                long totalInpour;
                if (balances != null) {
                    remainDiamonds = balances.getRemainDiamonds();
                    totalInpour = balances.getTotalInpour();
                } else {
                    remainDiamonds = 0L;
                    totalInpour = 0L;
                }
                // Line breaks are flattened so the nickname stays on one line: "Ann\nLee" becomes
                // "Ann Lee". A null nickname stays null.
                nickname = rawNickname != null ? rawNickname.replace('\n', ' ') : null;
                boolean noLevel = level <= 0;
                // The uid is formatted into a string resource. With no user info this shows the
                // uid as "0".
                uidText = this.saveView.getResources().getString(StringRes.base_uid, uidValue);
                remainDiamondsText = String.valueOf(remainDiamonds);
                // totalInpour 0 makes noInpour true and sets local bit 0x20000, so later the
                // mine_ic_diamond_1 background is chosen and diamondHintView is shown. Any other
                // total sets 0x10000 and picks mine_ic_diamond.
                noInpour = totalInpour == 0L;
                dirtyFlags |= noLevel ? 0x2000L : 0x1000L;
                // remember which diamond background to apply below
                dirtyFlags |= noInpour ? 0x20000L : 0x10000L;
                // level 0 or below picks person_vip_go, and level 3, for example, picks
                // person_vip_renew.
                vipButtonText = this.textView3.getResources().getString(noLevel ? StringRes.person_vip_go : StringRes.person_vip_renew);
            } else {
                nickname = null;
                uidText = null;
                remainDiamondsText = null;
                vipButtonText = null;
                portrait = null;
                noInpour = false;
                subsValid = false;
                dnd = false;
            }
            if ((dirtyFlags & 0xa04L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getCopyIcon() : null;
                updateLiveDataRegistration(2, data);
                intStateOrders = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
            } else {
                intStateOrders = 0;
            }
            if ((dirtyFlags & 0xa08L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getTextField() : null;
                updateLiveDataRegistration(3, data);
                String endDate = data != null ? (String) data.getValue() : null;
                // A null or empty end date sets endDateEmpty, which shows nicknameView and hides
                // textView1. The formatted text is still built, with the null or empty value as
                // its argument.
                endDateEmpty = TextUtils.isEmpty(endDate);
                endDateText = this.textView1.getResources().getString(StringRes.persion_end_data, endDate);
                endDateVisible = !endDateEmpty;
            } else {
                endDateText = null;
                endDateVisible = false;
                endDateEmpty = false;
            }
            if ((dirtyFlags & 0xa10L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getVipBg() : null;
                updateLiveDataRegistration(4, data);
                intStateSettings = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
            } else {
                intStateSettings = 0;
            }
            if ((dirtyFlags & 0xa20L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getVipLine() : null;
                updateLiveDataRegistration(5, data);
                intEventWallet = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
            } else {
                intEventWallet = 0;
            }
            if ((dirtyFlags & 0xa40L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getVipLevel() : null;
                updateLiveDataRegistration(6, data);
                intStateLevel = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
            } else {
                intStateLevel = 0;
            }
            if ((dirtyFlags & 0xb80L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getVipVisible() : null;
                updateLiveDataRegistration(7, data);
                // A null flag unboxes to false, which sets 0x4000 and makes the secondary flag the
                // deciding value.
                vipVisible = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                // the secondary flag is only read while the vip flag is off
                dirtyFlags |= vipVisible ? 0x8000L : 0x4000L;
            } else {
                vipVisible = false;
            }
        } else {
            nickname = null;
            uidText = null;
            remainDiamondsText = null;
            vipButtonText = null;
            portrait = null;
            actionsVipDialogAction = null;
            actionsAboutAction = null;
            actionsVipAction = null;
            actionsSearchAction = null;
            endDateText = null;
            actionsSettingsAction = null;
            actionsProfileAction = null;
            actionsDiamondsAction = null;
            vipVisible = false;
            dnd = false;
            subsValid = false;
            endDateVisible = false;
            noInpour = false;
            endDateEmpty = false;
            intEventWallet = 0;
            intStateLevel = 0;
            intStateOrders = 0;
            intStateSettings = 0;
            intEventAvatar = 0;
        }
        // Both bits exist only in the local copy, set while reading user info, so both resources
        // stay 0 when user info was not reread.
        int diamondIconEmpty = (dirtyFlags & 0x20000L) != 0L ? DrawableIds.mine_ic_diamond_1 : 0;
        int diamondIcon = (dirtyFlags & 0x10000L) != 0L ? DrawableIds.mine_ic_diamond : 0;
        boolean secondaryVisible;
        if ((dirtyFlags & 0x4000L) != 0L) {
            // Reached only when the VIP flag was read as false in this pass. When it is true, slot
            // 8's registration is left untouched.
            LiveData data = viewModel != null ? viewModel.getSecondaryVisible() : null;
            updateLiveDataRegistration(8, data);
            secondaryVisible = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
        } else {
            secondaryVisible = false;
        }
        // For example, VIP false and secondary true shows the extras. VIP true shows them without
        // reading the secondary value. Both false hides them.
        boolean extrasDirty = (dirtyFlags & 0xb80L) != 0L;
        boolean extrasVisible = extrasDirty && (vipVisible || secondaryVisible);
        int diamondBackground;
        if ((dirtyFlags & 0xa02L) != 0L) {
            // Picks one of the two candidates from the inpour flag. Because user info was reread
            // under this same mask, exactly one of the two bits was set above.
            diamondBackground = !noInpour ? diamondIcon : diamondIconEmpty;
        } else {
            diamondBackground = 0;
        }
        if ((dirtyFlags & 0xa02L) != 0L) {
            // The placeholder id is non-zero under this same mask, so the avatar always gets the
            // default portrait while the URL loads or when it is null.
            ImageBindings.setImageWithPlaceholder(this.avatarView, portrait, portraitPlaceholder);
            TextViewBindingAdapter.setText(this.diamondCountView, remainDiamondsText);
            ViewBindings.setVisible(this.diamondHintView, noInpour);
            ViewBindings.setVisible(this.imageView3, subsValid);
            TextViewBindingAdapter.setText(this.textView2, nickname);
            TextViewBindingAdapter.setText(this.textView3, vipButtonText);
            CompoundButtonBindingAdapter.setChecked(this.switchView, dnd);
            TextViewBindingAdapter.setText(this.saveView, uidText);
            // bottomSpacer takes the diamond background here and the diamonds action in the click
            // block below.
            ViewBindings.setBackgroundRes(this.bottomSpacer, diamondBackground);
        }
        if ((dirtyFlags & 0xa08L) != 0L) {
            ViewBindings.setVisible(this.nicknameView, endDateEmpty);
            ViewBindings.setVisible(this.textView1, endDateVisible);
            TextViewBindingAdapter.setText(this.textView1, endDateText);
        }
        if ((dirtyFlags & 0xa00L) != 0L) {
            // With no view model, every action is null, and each helper receives null for its
            // view.
            ViewBindings.setOnClick(this.vipCardView, actionsSearchAction);
            ViewBindings.setOnClick(this.walletLayout, actionsVipAction);
            ViewBindings.setOnClick(this.ordersLayout, actionsAboutAction);
            ViewBindings.setOnClick(this.settingsLayout, actionsSettingsAction);
            ViewBindings.setOnClick(this.dividerView, actionsProfileAction);
            ViewBindings.setOnClick(this.textView6, actionsVipDialogAction);
            ViewBindings.setOnClick(this.bottomSpacer, actionsDiamondsAction);
        }
        // Only a full refresh sets this listener. The listener never changes after construction,
        // so there is no need to reapply it when the view model or presenter changes.
        if ((dirtyFlags & 0x800L) != 0L) {
            this.profileLayout.setOnClickListener(this.profileClickListener);
        }
        if ((dirtyFlags & 0xa80L) != 0L) {
            // badgeView follows the VIP flag alone, unlike the three extras below, which also use
            // the secondary flag.
            ViewBindings.setVisible(this.badgeView, vipVisible);
        }
        if ((dirtyFlags & 0xa10L) != 0L) {
            ImageBindings.setImageResource(this.imageView1, intStateSettings);
        }
        if ((dirtyFlags & 0xa04L) != 0L) {
            ImageBindings.setImageResource(this.imageView2, intStateOrders);
        }
        if ((dirtyFlags & 0xa40L) != 0L) {
            ImageBindings.setImageResource(this.imageView3, intStateLevel);
        }
        if ((dirtyFlags & 0xa01L) != 0L) {
            ImageBindings.setImageResource(this.imageView4, intEventAvatar);
        }
        if ((dirtyFlags & 0xa20L) != 0L) {
            ViewBindings.setBackgroundRes(this.divider, intEventWallet);
        }
        // textView6 receives both visibility here and the VIP dialog action above.
        if (extrasDirty) {
            ViewBindings.setVisible(this.titleView, extrasVisible);
            ViewBindings.setVisible(this.textView5, extrasVisible);
            ViewBindings.setVisible(this.textView6, extrasVisible);
        }
    }

    @Override 
    public final void onItemClick(int position, View view) {
        boolean hasPresenter;
        // The presenter is read once into a local, so the null check and the call use the same
        // instance. With no presenter the click does nothing, and position and view are unused.
        MineFragment.ProfilePresenter profilePresenter = this.presenter;
        if (profilePresenter != null) {
            hasPresenter = true;
        } else {
            hasPresenter = false;
        }
        if (hasPresenter) {
            profilePresenter.onClick();
        }
    }
}
