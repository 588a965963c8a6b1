/*
 * Binds the voice call screen's views to a CallViewModel2. The settings object's properties drive
 * visibility, the microphone icon and the timer text, the user info LiveData drives nickname and
 * portraits, and two action holders supply click handlers. Change callbacks, setViewModel and
 * invalidateAll only OR bits into dirtyFlags and ask for a rebind. executeBindings snapshots and
 * clears the flags under the object lock, re-reads only inputs whose bits are set and writes only
 * the views that depend on them. Bits 0x1 to 0x400 come from outside; higher bits are set only
 * inside executeBindings, to record which branch of a combined condition needs extra reads.
 */
package app.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.galretra.chat.librarygift.widget.GiftShowerView;
import com.galretra.live.modulevideo.data.model.CallUserInfo;
import com.galretra.live.modulevideo.widget.CircleTextProgressbar;
import com.galretra.live.modulevideo.widget.DragSmallFrameLayout;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.resource.BR;
import app.resource.ViewIds;
import app.resource.VideoDrawableResources;
import app.video.call.CallViewModel2;
import app.video.call.VideoChatViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * app 语音通话界面
 */
public class VoiceCallBinding extends VideoLayoutBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 19 to 24 hold views that have ids but no binding expression; mapBindings places them
     * there by id.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(ViewIds.video_voice_audioRecordView, 19);
        viewsWithIds.put(ViewIds.video_tv_voice_mode_tips, 20);
        viewsWithIds.put(ViewIds.video_iv_voice_mode, 21);
        viewsWithIds.put(ViewIds.video_tv_voice_mode, 22);
        viewsWithIds.put(ViewIds.fragment_content, 23);
        viewsWithIds.put(ViewIds.giftShower, 24);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x400.
     * External bits: 0x1 whole settings, 0x2 user info, 0x4 new model, 0x8 cameraOff, 0x10
     * speakerOn, 0x20 showMoreWidget, 0x40 timerText, 0x80 giftVisible, 0x100 timerVisible, 0x200
     * muted, 0x400 invalidate all.
     */
    public long dirtyFlags = -1L;

    /**
     * Local id 0 is the settings object (updateRegistration) and 1 the user info LiveData
     * (updateLiveDataRegistration); onFieldChange dispatches on these same values.
     */
    static final int LBL_States = 0;
    static final int LBL_UserInfo = 1;

    public final ConstraintLayout rootLayout;

    public final SVGAImageView svgaAnim;
    public final LinearLayout llVoiceModeBox;
    public final TextView tvCallStatus;
    public final Group groupVoice;

    public VoiceCallBinding(DataBindingComponent bindingComponent, View root) {
        // 25 slots cover indices 0 to 24, which the second constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, includes, viewsWithIds));
    }

    public VoiceCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local field ids, LBL_States and LBL_UserInfo.
        super(bindingComponent, root, 2,
                (FrameLayout) bindings[1],
                (DragSmallFrameLayout) bindings[2],
                (FrameLayout) bindings[23],
                (View) bindings[16],
                (GiftShowerView) bindings[24],
                (ImageView) bindings[13],
                (CircleTextProgressbar) bindings[17],
                (TextView) bindings[9],
                (TextView) bindings[8],
                (ImageView) bindings[3],
                (ImageView) bindings[7],
                (ImageView) bindings[10],
                (ImageView) bindings[12],
                (ImageView) bindings[14],
                (ImageView) bindings[21],
                (RoundedImageView) bindings[5],
                (TextView) bindings[22],
                (TextView) bindings[20],
                (SVGAImageView) bindings[19],
                (View) bindings[4]);
        // Clears the tag that located each bound view, freeing it for other use.
        flTop.setTag(null);
        dragLayout.setTag(null);
        viewBackground.setTag(null);
        ivVoiceIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.svgaAnim = (SVGAImageView) bindings[11];
        this.svgaAnim.setTag(null);
        this.llVoiceModeBox = (LinearLayout) bindings[15];
        this.llVoiceModeBox.setTag(null);
        this.tvCallStatus = (TextView) bindings[18];
        this.tvCallStatus.setTag(null);
        this.groupVoice = (Group) bindings[6];
        this.groupVoice.setTag(null);
        countdownProgress.setTag(null);
        tvDuration.setTag(null);
        tvNickname.setTag(null);
        ivPortrait.setTag(null);
        ivHangup.setTag(null);
        ivMute.setTag(null);
        ivSpeaker.setTag(null);
        ivCamera.setTag(null);
        rivAvatar.setTag(null);
        viewMask.setTag(null);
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
            // Every input mask tested in executeBindings includes 0x400, so this single bit
            // redraws all views.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CallViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case LBL_States:
                return onChangeState((CallViewModel2.CallSettings) object, fieldId);
            case LBL_UserInfo:
                return onChangeUserInfo((MutableLiveData<CallUserInfo>) object, fieldId);
        }
        return false;
    }

    /**
     * Gives each settings property its own bit so only the views depending on it are redrawn.
     * BR._all sets 0x1, which every settings mask includes; any other property id returns false
     * and schedules nothing.
     */
    public final boolean onChangeState(CallViewModel2.CallSettings state, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.cameraOff) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.speakerOn) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.showMoreWidget) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.timerText) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.giftVisible) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.timerVisible) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.muted) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeUserInfo(MutableLiveData<CallUserInfo> user, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable CallViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in every settings, user info and action mask, so a new model refreshes every
            // view and moves both registrations to the new model's objects.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a change arriving mid-bind sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CallUserInfo callUser = null;
        CallViewModel2.CallSettings callState = null;
        boolean cameraIsOff = false;
        boolean cameraIsOn = false;
        boolean speakerIsOff = false;
        boolean muted = false;
        boolean isDisplayMain = false;
        boolean isDisplayTop = false;
        boolean isHangupVisible = false;
        boolean portraitIsVisible = false;
        boolean dragIsVisible = false;
        boolean countdownIsVisible = false;
        boolean cameraIsVisible = false;
        boolean voiceIconIsInvisible = false;
        boolean cameraIsInvisible = false;
        int banMicrophoneIcon = 0;
        int openMicrophoneIcon = 0;
        int muteIconInt = 0;
        boolean speaker = false;
        String duration = null;
        String nickname = null;
        String portrait = null;
        Function0<Unit> switchCameraAction = null;
        Function0<Unit> hideGiftAction = null;
        Function0<Unit> hangUpAction = null;
        Function0<Unit> openGiftAction = null;
        Function0<Unit> showMoreAction = null;
        Function0<Unit> showGiftAction = null;
        Function0<Unit> toggleMuteAction = null;
        Function0<Unit> callSwitchCameraAction = null;
        CallViewModel2 viewState = this.viewModel;
        if ((dirtyFlags & 0x7ffL) != 0) {
            // 0x7fd excludes only 0x2, so a user info change alone skips reading the settings.
            if ((dirtyFlags & 0x7fdL) != 0) {
                {
                    if (viewState != null) {
                        callState = viewState.getSettings();
                    }
                    // Registers on the current settings object under local id 0 so its property
                    // changes reach onChangeState.
                    updateRegistration(LBL_States, callState);

                    if ((dirtyFlags & 0x415L) != 0 && callState != null) {
                        speaker = callState.isSpeakerOn();
                    }
                    if ((dirtyFlags & 0x41dL) != 0) {
                        if (callState != null) {
                            cameraIsOff = callState.isCameraOff();
                        }
                        // With no settings cameraIsOff stays false, so cameraIsOn is true: flTop
                        // is shown and groupVoice hidden.
                        cameraIsOn = !cameraIsOff;
                        if (cameraIsOn) {
                            // These bits above 0x400 are set only inside executeBindings and tell
                            // later steps which branch to take: 0x1000 camera on, 0x800 camera
                            // off.
                            dirtyFlags |= 0x1000L;
                        } else {
                            dirtyFlags |= 0x800L;
                        }
                    }

                    if ((dirtyFlags & 0x605L) != 0) {
                        if (callState != null) {
                            muted = callState.isMuted();
                        }
                        if (muted) {
                            // 0x100000 (muted) makes the ban icon load and 0x80000 the open icon;
                            // only the chosen one is read later.
                            dirtyFlags |= 0x100000L;
                        } else {
                            dirtyFlags |= 0x80000L;
                        }
                    }

                    if ((dirtyFlags & 0x585L) != 0) {
                        if (callState != null) {
                            isDisplayMain = callState.isGiftVisible();
                        }
                        // isDisplayTop is true when the gift is not visible. 0x40000 records that
                        // case, which the countdown needs, and 0x20000 records the other.
                        isDisplayTop = !isDisplayMain;
                        if (isDisplayTop) {
                            dirtyFlags |= 0x40000L;
                        } else {
                            dirtyFlags |= 0x20000L;
                        }
                    }

                    // showMoreWidget is also read when the camera, gift or whole-settings bits
                    // change, because several combined flags below depend on it.
                    if ((dirtyFlags & 0x4adL) != 0) {
                        if (callState != null) {
                            isHangupVisible = callState.isShowMoreWidget();
                        }
                        if ((dirtyFlags & 0x4a5L) != 0) {
                            // 0x10000 means the gift state must be read for portraitIsVisible;
                            // 0x1000000 below means the camera state must be read for
                            // cameraIsVisible.
                            if (isHangupVisible) {
                                dirtyFlags |= 0x10000L;
                            } else {
                                dirtyFlags |= 0x8000L;
                            }
                        }
                        if ((dirtyFlags & 0x4adL) != 0) {
                            if (isHangupVisible) {
                                dirtyFlags |= 0x1000000L;
                            } else {
                                dirtyFlags |= 0x800000L;
                            }
                        }
                    }

                    if ((dirtyFlags & 0x445L) != 0 && callState != null) {
                        duration = callState.getTimerText();
                    }
                }
            }
            {
                LiveData<CallUserInfo> data = null;
                // User info is re-read when its LiveData fired, the model changed or all is
                // invalid. Nickname and portrait stay null when there is no value.
                if ((dirtyFlags & 0x406L) != 0) {
                    VideoChatViewModel.CallLiveData state = null;
                    if (viewState != null) {
                        state = viewState.getLiveData();
                    }
                    if (state != null) {
                        data = state.getCallUserInfo();
                    }
                    // Local id 1 ties this LiveData to onChangeUserInfo; a different LiveData
                    // object replaces the old observation.
                    updateLiveDataRegistration(LBL_UserInfo, data);

                    if (data != null) {
                        callUser = data.getValue();
                    }
                    if (callUser != null) {
                        nickname = callUser.getNickname();
                        portrait = callUser.getPortrait();
                    }
                }
            }
            {
                CallViewModel2.CallActions action = null;
                VideoChatViewModel.CallActions action2 = null;
                // Click actions come from two holders, getActions3 and getActions. They are
                // re-read only when the model is replaced or everything is invalidated.
                if ((dirtyFlags & 0x404L) != 0) {
                    if (viewState != null) {
                        action = viewState.getActions3();
                        action2 = viewState.getActions();
                    }

                    if (action != null) {
                        toggleMuteAction = action.getToggleMuteAction();
                        callSwitchCameraAction = action.getSwitchCameraAction();
                        openGiftAction = action.getOpenGiftAction();
                        hideGiftAction = action.getHideGiftAction();
                        showGiftAction = action.getShowGiftAction();
                        showMoreAction = action.getShowMoreAction();
                    }
                    if (action2 != null) {
                        switchCameraAction = action2.getSwitchCameraAction();
                        hangUpAction = action2.getHangUpAction();
                    }
                }
            }
        }
        if ((dirtyFlags & 0x100000L) != 0) {
            banMicrophoneIcon = VideoDrawableResources.video_icon_ban_microphone;
        }
        // Reached only when showMoreWidget is true. It re-reads the camera state so
        // cameraIsVisible below can use cameraIsOn.
        if ((dirtyFlags & 0x1000000L) != 0) {
            if (callState != null) {
                cameraIsOff = callState.isCameraOff();
            }
            cameraIsOn = !cameraIsOff;
            if ((dirtyFlags & 0x41dL) != 0) {
                if (cameraIsOn) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            openMicrophoneIcon = VideoDrawableResources.video_icon_open_microphone;
        }
        // Reached only when showMoreWidget is true under 0x4a5; the gift state then decides
        // whether portraitIsVisible can be true.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (callState != null) {
                isDisplayMain = callState.isGiftVisible();
            }
            isDisplayTop = !isDisplayMain;
            if ((dirtyFlags & 0x585L) != 0) {
                if (isDisplayTop) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        }
        if ((dirtyFlags & 0x4a5L) != 0) {
            // portraitIsVisible is showMoreWidget and not giftVisible: showMoreWidget true with
            // giftVisible false gives true, and any other pair gives false.
            if (isHangupVisible) {
                portraitIsVisible = isDisplayTop;
            }
            if ((dirtyFlags & 0x4a5L) != 0) {
                if (portraitIsVisible) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        }
        if ((dirtyFlags & 0x605L) != 0) {
            // Picks the drawable loaded by the branch above: muted true gives the ban icon, false
            // the open icon.
            muteIconInt = !muted ? openMicrophoneIcon : banMicrophoneIcon;
        }
        if ((dirtyFlags & 0x4adL) != 0) {
            // cameraIsVisible is showMoreWidget and camera on; when it is true, 0x4000 makes the
            // gift state load for cameraIsInvisible.
            if (isHangupVisible) {
                cameraIsVisible = cameraIsOn;
            }
            if ((dirtyFlags & 0x4adL) != 0) {
                if (cameraIsVisible) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        // The speaker state is read here only while the camera is off, since only then does it
        // affect dragLayout.
        if ((dirtyFlags & 0x800L) != 0) {
            if (callState != null) {
                speaker = callState.isSpeakerOn();
            }
            speakerIsOff = !speaker;
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            if (callState != null) {
                isDisplayMain = callState.isGiftVisible();
            }
            isDisplayTop = !isDisplayMain;
            if ((dirtyFlags & 0x585L) != 0) {
                if (isDisplayTop) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        }
        if ((dirtyFlags & 0x4a5L) != 0) {
            if (portraitIsVisible) {
                // Same value as portraitIsVisible, so ivVoiceIcon and ivSpeaker go invisible
                // exactly when showMoreWidget is true and the gift is not visible.
                voiceIconIsInvisible = isHangupVisible;
            }
        }
        if ((dirtyFlags & 0x41dL) != 0) {
            // dragLayout shows whenever the camera is on, and otherwise only with the speaker off;
            // camera off with speaker on hides it.
            if (cameraIsOn) {
                dragIsVisible = true;
            } else {
                dragIsVisible = speakerIsOff;
            }
        }
        if ((dirtyFlags & 0x4adL) != 0) {
            if (cameraIsVisible) {
                // True only with showMoreWidget on, camera on and gift not visible; it hides
                // ivCamera.
                cameraIsInvisible = isDisplayTop;
            }
        }
        // countdownIsVisible ends up as timerVisible and not giftVisible. For example,
        // timerVisible true with the gift hidden gives true, and a visible gift always forces
        // false on the next line.
        if ((dirtyFlags & 0x40000L) != 0 && callState != null) {
            countdownIsVisible = callState.isTimerVisible();
        }
        if ((dirtyFlags & 0x585L) == 0 || !isDisplayTop) {
            countdownIsVisible = false;
        }
        if ((dirtyFlags & 0x404L) != 0) {
            // flTop and viewMask share the show-more action. Hang-up and the camera switch on
            // ivCamera come from getActions; the rest come from getActions3.
            ViewBindings.setOnClick(this.flTop, showMoreAction);
            ViewBindings.setOnClick(this.dragLayout, callSwitchCameraAction);
            ViewBindings.setOnClick(this.viewBackground, hideGiftAction);
            ViewBindings.setOnClick(this.ivVoiceIcon, toggleMuteAction);
            ViewBindings.setOnClick(this.ivHangup, hangUpAction);
            ViewBindings.setOnClick(this.ivMute, showGiftAction);
            ViewBindings.setOnClick(this.ivSpeaker, openGiftAction);
            ViewBindings.setOnClick(this.ivCamera, switchCameraAction);
            ViewBindings.setOnClick(this.viewMask, showMoreAction);
        }
        if ((dirtyFlags & 0x40dL) != 0) {
            // flTop and groupVoice swap with the camera state: on shows flTop, off shows
            // groupVoice.
            ViewBindings.setVisible(this.flTop, cameraIsOn);
            ViewBindings.setVisible(this.groupVoice, cameraIsOff);
        }
        if ((dirtyFlags & 0x41dL) != 0) {
            ViewBindings.setVisible(this.dragLayout, dragIsVisible);
        }
        if ((dirtyFlags & 0x605L) != 0) {
            ImageBindings.setImageResource(this.ivVoiceIcon, muteIconInt);
        }
        if ((dirtyFlags & 0x4a5L) != 0) {
            ViewBindings.setInvisible(this.ivVoiceIcon, voiceIconIsInvisible);
            ViewBindings.setInvisible(this.ivSpeaker, voiceIconIsInvisible);
        }
        if ((dirtyFlags & 0x585L) != 0) {
            // svgaAnim and the gift button ivMute show together, driven by the same countdown flag
            // (payers, timerVisible).
            ViewBindings.setVisible(this.svgaAnim, countdownIsVisible);
            ViewBindings.setInvisible(this.ivMute, countdownIsVisible);
        }
        if ((dirtyFlags & 0x485L) != 0) {
            // The voice mode box is shown exactly while the gift is visible.
            ViewBindings.setVisible(this.llVoiceModeBox, isDisplayMain);
        }
        if ((dirtyFlags & 0x415L) != 0) {
            // Both status views follow speakerOn.
            ViewBindings.setVisible(this.tvCallStatus, speaker);
            ViewBindings.setVisible(this.countdownProgress, speaker);
        }
        if ((dirtyFlags & 0x445L) != 0) {
            TextViewBindingAdapter.setText(this.tvDuration, duration);
        }
        if ((dirtyFlags & 0x425L) != 0) {
            // Duration, nickname and the hang-up button follow showMoreWidget.
            ViewBindings.setVisible(this.tvDuration, isHangupVisible);
            ViewBindings.setVisible(this.tvNickname, isHangupVisible);
            ViewBindings.setVisible(this.ivHangup, isHangupVisible);
        }
        if ((dirtyFlags & 0x406L) != 0) {
            TextViewBindingAdapter.setText(this.tvNickname, nickname);
            ImageBindings.setDefaultImage(this.ivPortrait, portrait);
            // The same portrait URL loads into ivPortrait with the default image and into
            // rivAvatar with the woman placeholder.
            ImageBindings.setWomanPlaceholderImage(this.rivAvatar, portrait);
        }
        if ((dirtyFlags & 0x4adL) != 0) {
            ViewBindings.setInvisible(this.ivCamera, cameraIsInvisible);
        }
    }
}
