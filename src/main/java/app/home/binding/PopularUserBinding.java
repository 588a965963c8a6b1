/*
 * Binds a popular-user model and a popular view model's two callbacks onto a card of nine views.
 * Each setter records a bit in dirtyFlags and requests a rebind. executeBindings then snapshots
 * the flags, derives the status label, color and ring from the user's state through branch bits,
 * and updates the views. Click listeners follow any change, while the video-call icon image loads
 * only on a full rebind.
 */
package app.home.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.galretra.live.modulehome.data.model.AreaInfoModel;
import com.galretra.live.modulehome.data.model.PopularUserModel;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.binding2.ColorIds;
import app.binding2.ConstantValues;
import app.binding2.DrawableIds;
import app.binding2.ImageResources;
import app.binding2.StringIds;
import app.binding2.ViewIds;
import app.discover.dao.PopularViewModel;

import kotlin.jvm.functions.Function1;

public class PopularUserBinding extends PopularUserBaseBinding  {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the home_tv_price id to slot 8, so mapBindings finds that view by id rather than by
     * tag. It becomes nicknameText in the parent, which is why it is not among the views whose tag
     * is cleared below.
     */
    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.home_tv_price, 8);
    }

    // views
    @androidx.annotation.NonNull
    public final MaterialCardView cardView;
    @androidx.annotation.NonNull
    public final AppCompatImageView portraitImage;
    @androidx.annotation.NonNull
    public final ImageView statusRing;
    @androidx.annotation.NonNull
    public final ImageView genderIcon;
    @androidx.annotation.NonNull
    public final TextView nicknameLabel;
    // 0x1: model changed, 0x2: handler changed, 0x4: full rebind; higher bits pick the branches evaluated in o()
    public long dirtyFlags = -1;

    public PopularUserBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponents, @androidx.annotation.NonNull View root) {
        // Nine slots, numbered to match the casts in the constructor below.
        this(bindingComponents, root, mapBindings(bindingComponents, root, 9, sIncludes, sViewsWithIds));
    }

    public PopularUserBinding(androidx.databinding.DataBindingComponent bindingComponents, View root, Object[] bindings) {
        // The parent takes slots 4, 8, 6 and 2 in its parameter order, and this class keeps slots
        // 0, 1, 3, 5 and 7.
        super(bindingComponents, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (AppCompatImageView) bindings[6]
                , (TextView) bindings[2]
        );
        this.countryText.setTag(null);
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.portraitImage = (AppCompatImageView) bindings[1];
        this.portraitImage.setTag(null);
        this.statusRing = (ImageView) bindings[3];
        this.statusRing.setTag(null);
        this.genderIcon = (ImageView) bindings[5];
        this.genderIcon.setTag(null);
        this.nicknameLabel = (TextView) bindings[7];
        this.nicknameLabel.setTag(null);
        this.videoCallIcon.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Besides redoing all model-derived views and listeners, 0x4 is the only bit that
            // loads the video-call icon image.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false and change nothing; a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (ConstantValues.model == variableId) {
            setPopularUserModel((PopularUserModel) variable);
        } else if (ConstantValues.handler == variableId) {
            setPopularUserHandler((PopularViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPopularUserModel(@androidx.annotation.Nullable PopularUserModel popularUser) {
        // A model-only change (0x1) updates the views and listeners but not the video-call icon
        // image, which needs 0x4.
        this.popularUser = popularUser;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ConstantValues.model);
        super.requestRebind();
    }

    public void setPopularUserHandler(@androidx.annotation.Nullable PopularViewModel popularHandler) {
        // A handler-only change (0x2) rebinds just the two click listeners.
        this.popularHandler = popularHandler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ConstantValues.handler);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock keeps bits set by a concurrent setter for the next
        // pass. The branch bits added below stay local.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PopularUserModel popularUser = this.popularUser;
        PopularViewModel popularHandler = this.popularHandler;
        String popularUserPortraitSmall;
        int popularUserState;
        String popularUserAreaInfoCountry;
        boolean popularUserStateEquals1;
        Function1 popularHandlerDetailsAction;
        Function1 popularActionsVideoCallAction;
        String popularUserNickname;
        String popularUserAreaInfoPath;
        if ((dirtyFlags & 0x7L) != 0) {
            long modelDirty = dirtyFlags & 0x5L;
            if (modelDirty != 0) {
                AreaInfoModel popularUserAreaInfo;
                // A null model gives state 0 and null strings, which shows offline text in gray
                // with the offline ring.
                if (popularUser != null) {
                    popularUserPortraitSmall = popularUser.getPortraitSmall();
                    popularUserAreaInfo = popularUser.getAreaInfo();
                    popularUserNickname = popularUser.getNickname();
                    popularUserState = popularUser.getState();
                } else {
                    popularUserPortraitSmall = null;
                    popularUserAreaInfo = null;
                    popularUserNickname = null;
                    popularUserState = 0;
                }
                if (popularUserAreaInfo != null) {
                    popularUserAreaInfoPath = popularUserAreaInfo.getPath();
                    popularUserAreaInfoCountry = popularUserAreaInfo.getCountry();
                } else {
                    popularUserAreaInfoCountry = null;
                    popularUserAreaInfoPath = null;
                }
                popularUserStateEquals1 = popularUserState == 1;
                // State 1 sets 0x40, 0x100 and 0x400. Any other state sets 0x20, 0x80 and 0x200,
                // the bits of mask 0x2a0 that enable the busy/offline block.
                if (modelDirty != 0) {
                    if (popularUserStateEquals1) {
                        dirtyFlags = dirtyFlags | 0x40L | 0x100L | 0x400L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x20L | 0x80L | 0x200L;
                    }
                }
            } else {
                popularUserPortraitSmall = null;
                popularUserAreaInfoCountry = null;
                popularUserNickname = null;
                popularUserAreaInfoPath = null;
                popularUserState = 0;
                popularUserStateEquals1 = false;
            }
            PopularViewModel.PopularActions popularHandlerActions;
            // Both callbacks are refetched whenever any bit of 0x7 is set. A null handler or null
            // actions leaves them null.
            if (popularHandler != null) {
                popularHandlerActions = popularHandler.getActions();
            } else {
                popularHandlerActions = null;
            }
            if (popularHandlerActions != null) {
                popularActionsVideoCallAction = popularHandlerActions.getVideoCallAction();
                popularHandlerDetailsAction = popularHandlerActions.getDetailsAction();
            } else {
                popularHandlerDetailsAction = null;
                popularActionsVideoCallAction = null;
            }
        } else {
            popularHandlerDetailsAction = null;
            popularActionsVideoCallAction = null;
            popularUserPortraitSmall = null;
            popularUserAreaInfoCountry = null;
            popularUserNickname = null;
            popularUserAreaInfoPath = null;
            popularUserState = 0;
            popularUserStateEquals1 = false;
        }
        int placeholderRId = (dirtyFlags & 0x5L) != 0 ? ImageResources.base_popular_photo_default : 0;
        // Nonzero only on a full rebind; the invalidateAll call in the constructor guarantees the
        // icon is loaded once.
        int videoCallIconRes = (dirtyFlags & 0x4L) != 0 ? ImageResources.home_popular_video_call : 0;
        String busyStatusLabel;
        Drawable busyStatusRingDrawable;
        int busyStatusColor;
        // Runs only when the state is not 1. Trace: state 2 sets 0x80, 0x20 and 0x200, giving
        // base_busy, home_busy_ring and color_text_red. State 3 gives base_offline,
        // home_offline_ring and color_text_gray.
        if ((dirtyFlags & 0x2a0L) != 0) {
            boolean popularUserStateEquals2 = popularUserState == 2;
            if ((dirtyFlags & 0x80L) != 0) {
                dirtyFlags |= popularUserStateEquals2 ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x20L) != 0) {
                dirtyFlags |= popularUserStateEquals2 ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x200L) != 0) {
                dirtyFlags |= popularUserStateEquals2 ? 0x4000L : 0x2000L;
            }
            busyStatusLabel = (dirtyFlags & 0x80L) != 0
                    ? statusText.getResources().getString(popularUserStateEquals2 ? StringIds.base_busy : StringIds.base_offline) : null;
            busyStatusRingDrawable = (dirtyFlags & 0x20L) != 0
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(statusRing.getContext(), popularUserStateEquals2 ? DrawableIds.home_busy_ring : DrawableIds.home_offline_ring)
                    : null;
            if ((0x200L & dirtyFlags) != 0) {
                busyStatusColor = getColorFromResource(statusText, popularUserStateEquals2 ? ColorIds.color_text_red : ColorIds.color_text_gray);
            } else {
                busyStatusColor = 0;
            }
        } else {
            busyStatusLabel = null;
            busyStatusRingDrawable = null;
            busyStatusColor = 0;
        }
        // The branch bits never touch 0x5, so this matches the earlier model check.
        long modelDirty = dirtyFlags & 0x5L;
        String statusLabel;
        int statusColor;
        Drawable statusRingDrawable;
        // State 1 overrides with home_online_ring, base_online and green; otherwise the
        // busy/offline values pass through.
        if (modelDirty != 0) {
            statusRingDrawable = popularUserStateEquals1
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(statusRing.getContext(), DrawableIds.home_online_ring) : busyStatusRingDrawable;
            statusLabel = popularUserStateEquals1 ? statusText.getResources().getString(StringIds.base_online) : busyStatusLabel;
            statusColor = popularUserStateEquals1 ? getColorFromResource(statusText, ColorIds.color_text_green) : busyStatusColor;
        } else {
            statusRingDrawable = null;
            statusLabel = null;
            statusColor = 0;
        }
        // Model data only: countryText shows the country, portraitImage the small portrait with
        // its placeholder, and genderIcon the area path through setDefaultImage. nicknameLabel
        // shows the nickname, and statusText shows the label in its color.
        if (modelDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(countryText, popularUserAreaInfoCountry);
            ImageBindings.setImageWithPlaceholder(portraitImage, popularUserPortraitSmall, placeholderRId);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(statusRing, statusRingDrawable);
            ImageBindings.setDefaultImage(genderIcon, popularUserAreaInfoPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(nicknameLabel, popularUserNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(statusText, statusLabel);
            statusText.setTextColor(statusColor);
        }
        // Each listener hands the current model to its callback: cardView to details and
        // videoCallIcon to video call.
        if ((0x7L & dirtyFlags) != 0) {
            ViewBindings.setOnClickWithArg(cardView, popularHandlerDetailsAction, popularUser);
            ViewBindings.setOnClickWithArg(videoCallIcon, popularActionsVideoCallAction, popularUser);
        }
        // The icon image is loaded only on a full rebind, after its click listener has been set.
        if ((dirtyFlags & 0x4L) != 0) {
            ImageBindings.loadImageResource(videoCallIcon, videoCallIconRes);
        }
    }

}
