package app.live.core.message;

/** Colour ids of the feedback screen. */
public final class VideoLayoutResources {
    public static final int question_text_color_2 = com.galretra.live.jeruklive.R.color.question_text_color_2;
}
