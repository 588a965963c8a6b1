/*
 * Binds the user-details header: it pulls the details LiveData, user flag, user area and click
 * actions from a DetailsViewModel and writes them into the views held by DetailsBindingBase. Three
 * events OR a bit into dirtyFlags and request a rebind: a change of the observed details LiveData
 * sets 0x1, setViewModel sets 0x2, and invalidateAll sets 0x4. executeBindings later takes and
 * clears those bits under the object lock and recomputes the bound values. During that pass it ORs
 * higher bits into its local copy to record which side of each conditional was taken, and later
 * steps read those bits to decide which fallback values to load.
 */
package app.details.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.galretra.live.base.widget.IToolbar;
import com.galretra.live.moduledetails.data.model.AreaInfoModel;
import com.galretra.live.moduledetails.data.model.DetailsModel;

import kotlin.jvm.functions.Function1;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.live.core.details.BR;
import app.live.core.details.BackgroundResources;
import app.live.core.details.ColorResources;
import app.databinding2.DrawableResources;
import app.databinding2.StringRes;
import app.databinding2.ViewIds;
import app.moduledetails.viewmodel.DetailsViewModel;

public class DetailsBinding extends DetailsBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views carry an id but no binding expression, so mapBindings only records them: each id
     * maps to its slot in the 24-entry bindings array, after slot 0 (the root) and slots 1 to 11
     * (the bound views).
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.app_bar, 12);
        sViewsWithIds.put(ViewIds.toolbar_layout, 13);
        sViewsWithIds.put(ViewIds.iv_bg, 14);
        sViewsWithIds.put(ViewIds.toolbar, 15);
        sViewsWithIds.put(ViewIds.details_tv_rate_title, 16);
        sViewsWithIds.put(ViewIds.details_tab_layout, 17);
        sViewsWithIds.put(ViewIds.details_viewPager, 18);
        sViewsWithIds.put(ViewIds.home_iv_icon_message, 19);
        sViewsWithIds.put(ViewIds.tv_message, 20);
        sViewsWithIds.put(ViewIds.home_iv_icon_video, 21);
        sViewsWithIds.put(ViewIds.tv_vedio, 22);
        sViewsWithIds.put(ViewIds.tv_price, 23);
    }
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true before the constructor's
     * invalidateAll narrows it to 0x4.
     */
    public long dirtyFlags = -1L;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView likeCountText;
    public final ImageView genderIcon;
    public DetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Builds the bindings array from the inflated tree: 24 slots, with index 0 being the root
        // CoordinatorLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public DetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: local field id 0 is the details LiveData
        // registered in executeBindings and routed back through onFieldChange. The casts are
        // positional, so each index must match the argument order of the DetailsBindingBase
        // constructor.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[12]
            , (MaterialButton) bindings[10]
            , (RoundedImageView) bindings[4]
            , (ImageView) bindings[1]
            , (MaterialButton) bindings[11]
            , (TabLayout) bindings[17]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[16]
            , (TextView) bindings[6]
            , (ViewPager2) bindings[18]
            , (ImageView) bindings[19]
            , (SVGAImageView) bindings[21]
            , (ImageView) bindings[14]
            , (IToolbar) bindings[15]
            , (CollapsingToolbarLayout) bindings[13]
            , (TextView) bindings[20]
            , (TextView) bindings[23]
            , (TextView) bindings[22]);
        // Clears the tags of the bound views and the root, which mapBindings used to locate them
        // in the layout.
        this.followButton.setTag(null);
        this.avatarView.setTag(null);
        this.likeIcon.setTag(null);
        this.messageButton.setTag(null);
        this.ageText.setTag(null);
        this.introText.setTag(null);
        this.nicknameText.setTag(null);
        this.rateText.setTag(null);
        this.onlineStatusText.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.likeCountText = (TextView) bindings[2];
        this.likeCountText.setTag(null);
        this.genderIcon = (ImageView) bindings[8];
        this.genderIcon.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs a full executeBindings.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x4 alone makes every 0x7 check below pass, so
            // earlier bits add nothing.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only field 0, the details LiveData, is observed; any other id returns false and
        // schedules no rebind.
        switch(localFieldId) {
        case 0:
            return onChangeDetails((MutableLiveData)object, fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DetailsViewModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Only a whole-object notification (BR._all) marks bit 0x1 and returns true; a specific field
     * id returns false, so nothing is rebound.
     */
    public final boolean onChangeDetails(final MutableLiveData<DetailsModel> Details, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Stores the view model and sets bit 0x2. The views are not updated here but in the later
     * executeBindings pass that requestRebind schedules.
     */
    public void setViewModel(final DetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared inside the lock, so a change that arrives while this pass
        // runs sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DetailsModel details = null;
        boolean avatarNotEmpty = false;
        int womanIconRes = 0;
        String rateText1 = null;
        boolean addrNotEmpty = false;
        int likeIconValue = 0;
        int genderIconRes = 0;
        boolean isBusy = false;
        String path = null;
        DetailsViewModel viewModel = this.viewModel;
        String userFlag = null;
        String userDetails = null;
        int offlineColor = 0;
        int state = 0;
        String age = null;
        boolean isOnline = false;
        int statusColor = 0;
        String offlineText = null;
        String nickname = null;
        boolean isMale = false;
        String onlineText = null;
        String likeCount = null;
        Drawable ageBackground = null;
        Function1 likeClick = null;
        Function1 messageClick = null;
        Function1 callClick = null;
        String country = null;
        // n7 is nonzero when the details changed, the view model was set or everything was
        // invalidated; model values are read only in that case.
        long n7 = dirtyFlags & 0x7L;
        if (n7 != 0L) {
            LiveData Details = null;
            DetailsViewModel.Actions actions = null;
            if (viewModel != null) {
                Details = viewModel.getDetailsLiveData();
                userFlag = viewModel.getUserFlag();
                actions = viewModel.getActionsHolder();
                userDetails = viewModel.getUserArea();
            }
            // Registers the LiveData as local field 0 so later value changes come back through
            // onFieldChange; when there is no view model, null is passed.
            updateLiveDataRegistration(0, Details);
            if (Details != null) {
                details = (DetailsModel)Details.getValue();
            }
            // A non-null user flag is used directly as the avatar source; otherwise bit 0x2000 is
            // set and the area-info path is loaded later as the fallback. Bits 0x1000 and 0x800
            // follow the same pattern to decide whether the user area or the area-info country
            // fills introText.
            if (userFlag != null) {
                avatarNotEmpty = true;
            }
            if (userDetails != null) {
                addrNotEmpty = true;
            }
            if (n7 != 0L) {
                if (avatarNotEmpty) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0x0L) {
                if (addrNotEmpty) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            // If actions is null, the three click handlers stay null and are passed to the click
            // bindings as null.
            if (actions != null) {
                likeClick = actions.getOnLike();
                messageClick = actions.getOnMessage();
                callClick = actions.getOnCall();
            }
            float connectRate = 0.0F;
            int likeCountValue = 0;
            int gender = 0;
            // With no details, every value keeps its default: state 0 (shown as offline), rate
            // 0.0, like count 0, and gender 0 (treated as not male).
            if (details != null) {
                state = details.getState();
                connectRate = details.getConnectRate();
                likeIconValue = details.getLikeIcon();
                likeCountValue = details.getLikeCount();
                age = details.getAge();
                nickname = details.getNickname();
                gender = details.getGender();
            }
            // Only state 1 counts as online, and only gender 1 counts as male.
            isOnline = (state == 1);
            // Example: connectRate 87.5F gives "87.5" and then rateText1 "87.5%"; a missing model
            // gives "0.0%". likeCount 12 becomes "12".
            String rateText = String.valueOf(connectRate);
            likeCount = String.valueOf(likeCountValue);
            isMale = (gender == 1);
            // Online sets 0x40|0x400 and offline sets 0x20|0x200; the offline bits later trigger
            // the busy/offline text and colour lookup. Male sets 0x10|0x10000, otherwise
            // 0x8|0x8000, which selects the man or woman icon.
            if ((dirtyFlags & 0x7L) != 0x0L) {
                if (isOnline) {
                    dirtyFlags = (dirtyFlags | 0x40L | 0x400L);
                }
                else {
                    dirtyFlags = (dirtyFlags | 0x20L | 0x200L);
                }
            }
            if ((dirtyFlags & 0x7L) != 0x0L) {
                if (isMale) {
                    dirtyFlags = (dirtyFlags | 0x10L | 0x10000L);
                }
                else {
                    dirtyFlags = (dirtyFlags | 0x8L | 0x8000L);
                }
            }
            rateText1 = rateText + "%";
            // Male uses the purple age-badge background and anything else the red one, resolved
            // through ageText's context.
            if (isMale) {
                ageBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ageText.getContext(), BackgroundResources.base_text_purple_bg);
            }
            else {
                ageBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ageText.getContext(), BackgroundResources.base_text_red_bg);
            }
        }
        // 0x2800 covers the two fallback bits, so area info is read only when the user flag or the
        // user area was null.
        if ((dirtyFlags & 0x2800L) != 0x0L) {
            AreaInfoModel areaInfo = null;
            if (details != null) {
                areaInfo = details.getAreaInfo();
            }
            if ((dirtyFlags & 0x2000L) != 0x0L && areaInfo != null) {
                path = areaInfo.getPath();
            }
            if ((dirtyFlags & 0x800L) != 0x0L && areaInfo != null) {
                country = areaInfo.getCountry();
            }
        }
        if ((dirtyFlags & 0x10L) != 0x0L) {
            genderIconRes = DrawableResources.base_icon_man;
        }
        if ((dirtyFlags & 0x8L) != 0x0L) {
            womanIconRes = DrawableResources.base_icon_woman;
        }
        // 0x220 is set only when not online. State 2 counts as busy, and any other state besides 1
        // counts as offline. Example: state 2 gives the busy string in red, while state 0 gives
        // the offline string in grey.
        if ((dirtyFlags & 0x220L) != 0x0L) {
            isBusy = (state == 2);
            if ((dirtyFlags & 0x200L) != 0x0L) {
                if (isBusy) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x20L) != 0x0L) {
                if (isBusy) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x200L) != 0x0L) {
                offlineColor = getColorFromResource(this.onlineStatusText, isBusy ? ColorResources.color_text_red : ColorResources.color_text_gray);
            }
            if ((dirtyFlags & 0x20L) != 0x0L) {
                int n9 = 0;
                if (isBusy) {
                    n9 = StringRes.base_busy;
                }
                else {
                    n9 = StringRes.base_offline;
                }
                offlineText = this.onlineStatusText.getResources().getString(n9);
            }
        }
        // Resolves the fallbacks: the woman icon when not male, the green online text or the
        // offline/busy text and colour, the country when the user area is null, and the area path
        // when the user flag is null.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            if (!isMale) {
                genderIconRes = womanIconRes;
            }
            if (isOnline) {
                onlineText = this.onlineStatusText.getResources().getString(StringRes.base_online);
            }
            else {
                onlineText = offlineText;
            }
            if (isOnline) {
                statusColor = getColorFromResource(this.onlineStatusText, ColorResources.color_text_green);
            }
            else {
                statusColor = offlineColor;
            }
            if (!addrNotEmpty) {
                userDetails = country;
            }
            if (!avatarNotEmpty) {
                userFlag = path;
            }
        }
        else {
            // Without a low dirty bit, nothing below writes to the views, so these defaults never
            // reach the screen.
            statusColor = 0;
            onlineText = null;
            userFlag = null;
            userDetails = null;
            genderIconRes = 0;
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            // The follow button is wired to the onMessage action, the message button to onCall,
            // and the like icon to onLike; each click passes the current details model as its
            // argument.
            ViewBindings.setOnClickWithArg(this.followButton, messageClick, details);
            ImageBindings.setDefaultImage(this.avatarView, userFlag);
            ImageBindings.setImageResource(this.likeIcon, likeIconValue);
            ViewBindings.setOnClickWithArg(this.likeIcon, likeClick, details);
            ViewBindings.setOnClickWithArg(this.messageButton, callClick, details);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ageText, ageBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageText, age);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introText, userDetails);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, nickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rateText, rateText1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.onlineStatusText, onlineText);
            this.onlineStatusText.setTextColor(statusColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeCountText, likeCount);
            ImageBindings.setImageResource(this.genderIcon, genderIconRes);
        }
    }
}
