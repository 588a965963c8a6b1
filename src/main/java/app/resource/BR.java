/*
 * Each field copies its value from app.diamonds.BR, so setVariable with one of these ids reaches
 * the same binding variable as it would with the app.diamonds.BR id. A variable missing from
 * app.diamonds.BR stops this class from compiling.
 */
package app.resource;

/**
 * The video module's data-binding variable ids: the one numbering of app.diamonds.BR.
 */
public final class BR {
    /**
     * This is a separate field from _all, copied from app.diamonds.BR.__all rather than from _all.
     */
    public static final int __all = app.diamonds.BR.__all;
    public static final int _all = app.diamonds.BR._all;
    public static final int viewModel = app.diamonds.BR.viewModel;
    public static final int tag = app.diamonds.BR.tag;
    public static final int selectedIndex = app.diamonds.BR.selectedIndex;
    public static final int CallSoundEvent = app.diamonds.BR.CallSoundEvent;
    public static final int cameraOff = app.diamonds.BR.cameraOff;
    public static final int giftVisible = app.diamonds.BR.giftVisible;
    public static final int muted = app.diamonds.BR.muted;
    public static final int showMoreWidget = app.diamonds.BR.showMoreWidget;
    public static final int speakerOn = app.diamonds.BR.speakerOn;
    public static final int timerText = app.diamonds.BR.timerText;
    public static final int timerVisible = app.diamonds.BR.timerVisible;
}
