/*
 * Holds the view references for the user-details layout, plus the DetailsViewModel that
 * DetailsBinding reads during executeBindings. Every view field is final and set once by the
 * constructor, which DetailsBinding calls with entries cast from its bindings array; viewModel
 * stays mutable so setViewModel can replace it.
 */
package app.details.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.galretra.live.base.widget.IToolbar;

import app.moduledetails.viewmodel.DetailsViewModel;

public abstract class DetailsBindingBase extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final TextView ageText;
    public final MaterialButton followButton;
    public final RoundedImageView avatarView;
    public final ImageView likeIcon;
    public final MaterialButton messageButton;
    public final TabLayout tabLayout;
    public final TextView introText;
    public final TextView nicknameText;
    public final TextView rateText;
    public final TextView titleText;
    public final TextView onlineStatusText;
    public final ViewPager2 viewPager;
    /**
     * messageIcon, videoPlayer, videoIcon, toolbar, priceText, videoText, messageText, titleText,
     * tabLayout and viewPager are only held here for callers; DetailsBinding's expressions never
     * write them.
     */
    public final ImageView messageIcon;
    public final SVGAImageView videoPlayer;
    public final ImageView videoIcon;
    /**
     * Not final: DetailsBinding.setViewModel replaces it, and executeBindings reads it, possibly
     * as null.
     */
    public DetailsViewModel viewModel;
    public final IToolbar toolbar;
    public final CollapsingToolbarLayout toolbarLayout;
    public final TextView priceText;
    public final TextView videoText;
    public final TextView messageText;
    /**
     * The parameter order differs from the field declaration order. Callers pass views by
     * position, so reordering a parameter would store a view in the wrong field, or make the
     * caller's cast fail when the types differ.
     */
    public DetailsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar, MaterialButton followButton, RoundedImageView avatarView, ImageView likeIcon, MaterialButton messageButton
            , TabLayout tabLayout, TextView ageText, TextView introText, TextView nicknameText, TextView rateText, TextView titleText, TextView onlineStatusText, ViewPager2 viewPager, ImageView messageIcon, SVGAImageView videoPlayer, ImageView videoIcon, IToolbar toolbar, CollapsingToolbarLayout toolbarLayout, TextView priceText, TextView videoText, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.followButton = followButton;
        this.avatarView = avatarView;
        this.likeIcon = likeIcon;
        this.messageButton = messageButton;
        this.tabLayout = tabLayout;
        this.ageText = ageText;
        this.introText = introText;
        this.nicknameText = nicknameText;
        this.rateText = rateText;
        this.titleText = titleText;
        this.onlineStatusText = onlineStatusText;
        this.viewPager = viewPager;
        this.messageIcon = messageIcon;
        this.videoPlayer = videoPlayer;
        this.videoIcon = videoIcon;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.priceText = priceText;
        this.videoText = videoText;
        this.messageText = messageText;
    }
}
