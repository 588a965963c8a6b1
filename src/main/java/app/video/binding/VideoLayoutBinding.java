/*
 * Holds, as public final fields, the views of the call layout together with the nullable
 * CallViewModel2 that a subclass binds, so code can reach views without lookups. The constructor
 * passes the component, root and local field count to ViewDataBinding, then assigns each view
 * parameter to its field once.
 */
package app.video.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.galretra.chat.librarygift.widget.GiftShowerView;
import com.galretra.live.modulevideo.widget.CircleTextProgressbar;
import com.galretra.live.modulevideo.widget.DragSmallFrameLayout;

import app.video.call.CallViewModel2;

/**
 * Base class for binding
 */
public abstract class VideoLayoutBinding extends ViewDataBinding {

    public final FrameLayout flTop;
    @NonNull
    public final DragSmallFrameLayout dragLayout;
    public final FrameLayout flFragment;
    public final View viewBackground;
    public final GiftShowerView giftShower;
    public final CircleTextProgressbar countdownProgress;
    public final TextView tvDuration;
    public final TextView tvNickname;
    public final ImageView ivPortrait;
    public final ImageView ivHangup;
    public final ImageView ivMute;
    public final ImageView ivSpeaker;
    public final ImageView ivCamera;
    public final ImageView ivVoiceMode;

    public final RoundedImageView rivAvatar;
    public final TextView tvVoiceMode;
    public final TextView tvVoiceModeTips;

    public final ImageView ivVoiceIcon;
    public final SVGAImageView svgaEffect;
    public final View viewMask;

    @Nullable
    public CallViewModel2 viewModel;


    public VideoLayoutBinding(Object component, View root, int index, FrameLayout flTop,
                                 DragSmallFrameLayout dragLayout,
                                 FrameLayout flFragment, View background, GiftShowerView giftShower,
                                 ImageView ivVoiceIcon, CircleTextProgressbar progressbar,
                                 TextView tvDuration, TextView tvNickname, ImageView ivMuteIcon,
                                 ImageView ivHangupIcon, ImageView ivMuteState, ImageView ivSpeakerState, ImageView ivCamera,
                                 ImageView voiceModeIcon, RoundedImageView rivAvatar, TextView tvVoiceMode, TextView tvVoiceTips,
                                 SVGAImageView svgaEffect, View maskView) {
        // index is the number of local field ids the subclass observes; VoiceCallBinding passes 2.
        super(component, root, index);
        this.flTop = flTop;
        this.dragLayout = dragLayout;
        this.flFragment = flFragment;
        this.viewBackground = background;
        this.giftShower = giftShower;
        this.ivVoiceIcon = ivVoiceIcon;
        this.countdownProgress = progressbar;
        this.tvDuration = tvDuration;
        this.tvNickname = tvNickname;
        // Parameters are stored by position, and some names differ from their field: ivMuteIcon
        // fills ivPortrait, ivHangupIcon fills ivHangup, ivMuteState fills ivMute and
        // ivSpeakerState fills ivSpeaker. Callers must follow the parameter order, not the names.
        this.ivPortrait = ivMuteIcon;
        this.ivHangup = ivHangupIcon;
        this.ivMute = ivMuteState;
        this.ivSpeaker = ivSpeakerState;
        this.ivCamera = ivCamera;
        this.ivVoiceMode = voiceModeIcon;
        this.rivAvatar = rivAvatar;
        this.tvVoiceMode = tvVoiceMode;
        this.tvVoiceModeTips = tvVoiceTips;
        this.svgaEffect = svgaEffect;
        this.viewMask = maskView;
    }

}
