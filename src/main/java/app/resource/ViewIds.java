/*
 * Each field copies the app's generated R.id entry of the same name, so an id that no longer
 * exists in R breaks compilation here. This class shares its simple name with app.res.ViewIds, so
 * a file that uses both must write one of them with its package.
 */
package app.resource;

import com.galretra.live.jeruklive.R;

/**
 * View ids of the video call layouts that the bindings look up by id.
 */
public final class ViewIds {
    public static final int video_decline = R.id.video_decline;
    public static final int video_waiting = R.id.video_waiting;
    public static final int video_the_new_call = R.id.video_the_new_call;
    public static final int video_iv_report = R.id.video_iv_report;
    public static final int video_tv_title = R.id.video_tv_title;
    public static final int video_tv_tip = R.id.video_tv_tip;
    public static final int video_recycler_view = R.id.video_recycler_view;
    public static final int video_voice_audioRecordView = R.id.video_voice_audioRecordView;
    public static final int video_tv_voice_mode_tips = R.id.video_tv_voice_mode_tips;
    public static final int video_iv_voice_mode = R.id.video_iv_voice_mode;
    public static final int video_tv_voice_mode = R.id.video_tv_voice_mode;
    public static final int fragment_content = R.id.fragment_content;
    public static final int giftShower = R.id.giftShower;
}
