/*
 * Binds one followed-user model and a follow view model's action callbacks onto a card of twelve
 * views. Each setter, called directly or through setVariable, stores its variable, sets a bit in
 * dirtyFlags under the object lock and requests a rebind. executeBindings later snapshots and
 * clears those bits, reads the stored model and handler, and pushes the derived values to the
 * views. Comparisons on state, gender and follow state add branch bits to the local copy of the
 * flags, so only the strings, colors and drawables for the current case are fetched. Click
 * listeners are reattached whenever either variable changes or a full rebind is pending.
 */
package app.home.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.modulehome.data.model.AreaInfoModel;
import com.galretra.live.modulehome.data.model.FocusUserModel;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.binding2.ColorIds;
import app.binding2.ConstantValues;
import app.binding2.DrawableIds;
import app.binding2.ImageResources;
import app.binding2.StringIds;
import app.discover.dao.FollowViewModel;

import kotlin.jvm.functions.Function1;

public class FocusUserBinding extends FocusUserItemBinding  {

    /**
     * With no included layouts and no id-only views, mapBindings finds all twelve views through
     * their binding tags.
     */
    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    public final CardView cardView;
    @androidx.annotation.NonNull
    public final ImageView statusRing;
    @androidx.annotation.NonNull
    public final ImageView genderIcon2;
    // 0x1: model changed, 0x2: handler changed, 0x4: full rebind; higher bits pick the branches evaluated in o()
    public long dirtyFlags = -1;

    /**
     * mapBindings walks the inflated hierarchy into a 12-slot array; the slot numbers must match
     * the casts in the constructor below.
     */
    public FocusUserBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponents, @androidx.annotation.NonNull View root) {
        this(bindingComponents, root, mapBindings(bindingComponents, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Nine slots go to the parent in its fixed parameter order, and slots 0, 3 and 6 are kept
     * here. The 0 passed as localFieldCount means no observable fields are tracked. Each view's
     * tag is cleared once it is mapped, and the closing invalidateAll schedules the first full
     * bind.
     */
    public FocusUserBinding(androidx.databinding.DataBindingComponent bindingComponents, View root, Object[] bindings) {
        super(bindingComponents, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (ImageView) bindings[11]
                , (RoundedImageView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
        );
        this.cover.setTag(null);
        this.nickname.setTag(null);
        this.genderIcon.setTag(null);
        this.levelIcon.setTag(null);
        this.followIcon.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.statusRing = (ImageView) bindings[3];
        this.statusRing.setTag(null);
        this.genderIcon2 = (ImageView) bindings[6];
        this.genderIcon2.setTag(null);
        this.avatar.setTag(null);
        this.fansCount.setTag(null);
        this.followCount.setTag(null);
        this.signature.setTag(null);
        // Ties the root view to this binding so the binding can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x4 alone is enough. Every model-derived block tests
        // 0x5 and the listener block tests 0x7, so a full rebind redoes all of it, even when both
        // variables are null.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending; only executeBindings clears them.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so changes inside the model or view model never cause a
        // rebind; only the setters do.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches on the variable id. An unknown id leaves all state untouched and returns
        // false, and a value of the wrong type fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (ConstantValues.model == variableId) {
            setFocusUserModel((FocusUserModel) variable);
        } else if (ConstantValues.handler == variableId) {
            setFocusUserHandler((FollowViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFocusUserModel(@androidx.annotation.Nullable FocusUserModel focusUser) {
        // The field is stored before the bit is set, so a bind that sees 0x1 also sees the new
        // model. requestRebind schedules executeBindings instead of running it here.
        this.mFocusUser = focusUser;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ConstantValues.model);
        super.requestRebind();
    }

    public void setFocusUserHandler(@androidx.annotation.Nullable FollowViewModel viewModel) {
        // A handler-only change marks only 0x2. That refreshes the click listeners but skips every
        // view update guarded by 0x5.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ConstantValues.handler);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step, so a setter running during this bind
        // sets fresh bits and triggers another pass instead of being lost. The branch bits added
        // below go only into this local copy.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FocusUserModel focusUser = this.mFocusUser;
        FollowViewModel viewModel = this.mViewModel;
        String focusUserNickname;
        int focusUserState;
        boolean focusUserFollowStateEqual0;
        boolean focusUserGenderEquals1;
        boolean focusUserStateEquals1;
        Drawable fansCountBackgroundDrawable;
        Function1 viewModelActionsFollowToggleAction;
        Function1 viewModelActionsMessageAction;
        String focusUserAreaInfoPath;
        String focusUserAge;
        String focusUserPortrait;
        String focusUserAreaInfoCountry;
        Function1 viewModelActionsVideoCallAction;
        Function1 viewModelActionsDetailsAction;
        if ((dirtyFlags & 0x7L) != 0) {
            // Model fields are read only when the model changed or a full rebind is pending. A
            // null model falls back to 0 for gender, state and follow state, and to null for the
            // strings. That shows the offline status, the woman icon, the red background and the
            // dislike icon.
            if ((dirtyFlags & 0x5L) != 0) {
                int focusUserFollowState;
                AreaInfoModel focusUserAreaInfo;
                int focusUserGender;
                if (focusUser != null) {
                    focusUserFollowState = focusUser.getFollowState();
                    focusUserNickname = focusUser.getNickname();
                    focusUserAge = focusUser.getAge();
                    focusUserPortrait = focusUser.getPortrait();
                    focusUserAreaInfo = focusUser.getAreaInfo();
                    focusUserGender = focusUser.getGender();
                    focusUserState = focusUser.getState();
                } else {
                    focusUserGender = 0;
                    focusUserFollowState = 0;
                    focusUserNickname = null;
                    focusUserState = 0;
                    focusUserAge = null;
                    focusUserPortrait = null;
                    focusUserAreaInfo = null;
                }
                focusUserFollowStateEqual0 = focusUserFollowState == 0;
                focusUserGenderEquals1 = focusUserGender == 1;
                focusUserStateEquals1 = focusUserState == 1;
                // Each comparison sets exactly one bit of a pair. For example, follow state 0 sets
                // 0x100000 (dislike icon) and any other value sets 0x80000 (like icon). Later code
                // tests these bits instead of the booleans.
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= focusUserFollowStateEqual0 ? 0x100000L : 0x80000L;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= focusUserGenderEquals1 ? 0x40L : 0x20L;
                    dirtyFlags |= focusUserGenderEquals1 ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    // State 1 (online) sets 0x10, 0x100 and 0x4000. Any other state sets 0x8, 0x80
                    // and 0x2000, which are exactly the bits of mask 0x2088 that enable the
                    // busy/offline block below.
                    dirtyFlags |= focusUserStateEquals1 ? 0x10L : 0x8L;
                    dirtyFlags |= focusUserStateEquals1 ? 0x100L : 0x80L;
                    dirtyFlags |= focusUserStateEquals1 ? 0x4000L : 0x2000L;
                }
                if (focusUserAreaInfo != null) {
                    focusUserAreaInfoPath = focusUserAreaInfo.getPath();
                    focusUserAreaInfoCountry = focusUserAreaInfo.getCountry();
                } else {
                    focusUserAreaInfoPath = null;
                    focusUserAreaInfoCountry = null;
                }
                // The fansCount view, which displays the age, gets a purple background for gender
                // 1 and a red one otherwise.
                fansCountBackgroundDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(fansCount.getContext(),
                        focusUserGenderEquals1 ? DrawableIds.base_text_purple_bg : DrawableIds.base_text_red_bg);
            } else {
                fansCountBackgroundDrawable = null;
                focusUserGenderEquals1 = false;
                focusUserFollowStateEqual0 = false;
                focusUserNickname = null;
                focusUserState = 0;
                focusUserStateEquals1 = false;
                focusUserAreaInfoPath = null;
                focusUserAge = null;
                focusUserPortrait = null;
                focusUserAreaInfoCountry = null;
            }
            FollowViewModel.FollowActions viewModelActions;
            // The four callbacks are read whenever any bit of 0x7 is set, so a model-only change
            // also refetches them. A null handler or null actions leaves all four null.
            if (viewModel != null) {
                viewModelActions = viewModel.getActions();
            } else {
                viewModelActions = null;
            }
            if (viewModelActions != null) {
                viewModelActionsFollowToggleAction = viewModelActions.getFollowToggleAction();
                viewModelActionsMessageAction = viewModelActions.getMessageAction();
                viewModelActionsVideoCallAction = viewModelActions.getVideoCallAction();
                viewModelActionsDetailsAction = viewModelActions.getDetailsAction();
            } else {
                viewModelActionsDetailsAction = null;
                viewModelActionsFollowToggleAction = null;
                viewModelActionsMessageAction = null;
                viewModelActionsVideoCallAction = null;
            }
        } else {
            viewModelActionsDetailsAction = null;
            fansCountBackgroundDrawable = null;
            focusUserGenderEquals1 = false;
            focusUserFollowStateEqual0 = false;
            focusUserNickname = null;
            viewModelActionsFollowToggleAction = null;
            viewModelActionsMessageAction = null;
            focusUserState = 0;
            focusUserStateEquals1 = false;
            focusUserAreaInfoPath = null;
            focusUserAge = null;
            focusUserPortrait = null;
            focusUserAreaInfoCountry = null;
            viewModelActionsVideoCallAction = null;
        }
        // The placeholder is nonzero only when the model block runs, which is also the only place
        // it is used.
        int placeholderRId = (dirtyFlags & 0x5L) != 0 ? ImageResources.base_popular_photo_default : 0;
        String busyStatusLabel;
        Drawable busyStatusRingDrawable;
        int statusColor;
        // Runs only for a state other than 1. State 2 picks busy resources and any other value
        // picks offline ones. Trace: state 2 sets 0x80, 0x8 and 0x2000, giving base_busy,
        // color_text_red and home_busy_ring. State 0 gives base_offline, color_text_gray and
        // home_offline_ring.
        if ((dirtyFlags & 0x2088L) != 0) {
            boolean focusUserStateEquals2 = focusUserState == 2;
            if ((dirtyFlags & 0x80L) != 0) {
                dirtyFlags |= focusUserStateEquals2 ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x8L) != 0) {
                dirtyFlags |= focusUserStateEquals2 ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                dirtyFlags |= focusUserStateEquals2 ? 0x40000L : 0x20000L;
            }
            busyStatusLabel = (dirtyFlags & 0x80L) != 0
                    ? signature.getResources().getString(focusUserStateEquals2 ? StringIds.base_busy : StringIds.base_offline) : null;
            statusColor = (dirtyFlags & 0x8L) != 0
                    ? getColorFromResource(signature, focusUserStateEquals2 ? ColorIds.color_text_red : ColorIds.color_text_gray) : 0;
            if ((dirtyFlags & 0x2000L) != 0) {
                if (focusUserStateEquals2) {
                    busyStatusRingDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(statusRing.getContext(), DrawableIds.home_busy_ring);
                } else {
                    busyStatusRingDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(statusRing.getContext(), DrawableIds.home_offline_ring);
                }
            } else {
                busyStatusRingDrawable = null;
            }
        } else {
            busyStatusRingDrawable = null;
            busyStatusLabel = null;
            statusColor = 0;
        }
        // Each id is nonzero only when its branch bit is set. Gender 1 sets 0x40, so only
        // genderIconMan is nonzero; any other gender sets 0x20, so only genderIconWoman is.
        int genderIconMan = (dirtyFlags & 0x40L) != 0 ? ImageResources.base_icon_man : 0;
        int genderIconWoman = (dirtyFlags & 0x20L) != 0 ? ImageResources.base_icon_woman : 0;
        int followLikeIcon = (dirtyFlags & 0x80000L) != 0 ? ImageResources.focus_like : 0;
        int followDislikeIcon = (dirtyFlags & 0x100000L) != 0 ? ImageResources.focus_dislike : 0;
        long modelDirty = dirtyFlags & 0x5L;
        int followIconRes;
        Drawable statusRingDrawable;
        String statusLabel;
        // State 1 overrides the busy/offline results with green text, base_online and
        // home_online_ring. Otherwise the values computed above pass through unchanged.
        if (modelDirty != 0) {
            if (focusUserStateEquals1) {
                statusColor = getColorFromResource(signature, ColorIds.color_text_green);
            }
            if (focusUserGenderEquals1) {
                // After this, genderIconWoman holds the icon shown on genderIcon2: base_icon_man
                // for gender 1 and base_icon_woman otherwise.
                genderIconWoman = genderIconMan;
            }
            statusLabel = focusUserStateEquals1 ? signature.getResources().getString(StringIds.base_online) : busyStatusLabel;
            statusRingDrawable = focusUserStateEquals1
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(statusRing.getContext(), DrawableIds.home_online_ring) : busyStatusRingDrawable;
            // The follow-state icon goes to the genderIcon view: focus_dislike when follow state
            // is 0, focus_like otherwise.
            followIconRes = focusUserFollowStateEqual0 ? followDislikeIcon : followLikeIcon;
        } else {
            statusLabel = null;
            followIconRes = 0;
            statusRingDrawable = null;
            statusColor = 0;
            genderIconWoman = 0;
        }
        // These updates depend only on the model, so they run on 0x5 and never on a handler-only
        // change. The avatar gets the area path through setDefaultImage, fansCount shows the age,
        // followCount the country, and signature the status label.
        if (modelDirty != 0) {
            ImageBindings.setImageWithPlaceholder(cover, focusUserPortrait, placeholderRId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(nickname, focusUserNickname);
            ImageBindings.setImageResource(genderIcon, followIconRes);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(statusRing, statusRingDrawable);
            ImageBindings.setImageResource(genderIcon2, genderIconWoman);
            ImageBindings.setDefaultImage(avatar, focusUserAreaInfoPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(fansCount, focusUserAge);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(fansCount, fansCountBackgroundDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(followCount, focusUserAreaInfoCountry);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(signature, statusLabel);
            // statusColor is always a resolved color here, because state 1 gives green and any
            // other state has set bit 0x8.
            this.signature.setTextColor(statusColor);
        }
        // Each listener passes the current model to its callback: genderIcon to follow toggle,
        // levelIcon to message, followIcon to video call and cardView to details. They rebind on
        // any of 0x7, so they track both variables.
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindings.setOnClickWithArg(genderIcon, viewModelActionsFollowToggleAction, focusUser);
            ViewBindings.setOnClickWithArg(levelIcon, viewModelActionsMessageAction, focusUser);
            ViewBindings.setOnClickWithArg(followIcon, viewModelActionsVideoCallAction, focusUser);
            ViewBindings.setOnClickWithArg(cardView, viewModelActionsDetailsAction, focusUser);
        }
    }

}
