/*
 * Gives each data-binding variable name a fixed int id, 0 through 67, in one flat numbering. The
 * aliases in app.im.rongyun.BindingIds and app.live.core.details.BR copy these values rather than
 * numbering their own, so a binding and the code that sets or notifies its variables agree only as
 * long as both read this class. Every field is a constant int, so Java copies its value into each
 * class that reads it at compile time, and a renumbering takes effect only after those classes are
 * recompiled.
 */
package app.diamonds;

/**
 * The data-binding variable ids of every layout, one numbering for the whole app: _all is 0 and
 * viewModel is 42, the id the login binding (app.login.ui.Defaults) already uses. The other BR
 * names the bindings import point here.
 */
public class BR {
    /**
     * Data binding reports a change to every variable at once under id 0; BindingIds.all points
     * here, not at all, which is 2.
     */
    public static final int _all = 0;

    /**
     * Shares 0 with _all, so both names mean the same all-variables id; every other id in the
     * class is distinct.
     */
    public static final int __all = 0;

    public static final int actions = 1;

    public static final int all = 2;

    public static final int b = 3;

    public static final int balance = 4;

    public static final int CallSoundEvent = 5;

    public static final int cameraOff = 6;

    public static final int cancelVisible = 7;

    public static final int checked = 8;

    public static final int click = 9;

    public static final int commodity = 10;

    public static final int confirmEnabled = 11;

    public static final int country = 12;

    public static final int currentCommodity = 13;

    public static final int d = 14;

    public static final int dataId = 15;

    public static final int dnd = 16;

    public static final int emojiVisible = 17;

    public static final int empty = 18;

    public static final int expireDate = 19;

    public static final int giftVisible = 20;

    public static final int handler = 21;

    public static final int hasInput = 22;

    public static final int hasText = 23;

    public static final int inputText = 24;

    public static final int introduction = 25;

    public static final int introText = 26;

    public static final int isEmpty = 27;

    public static final int item = 28;

    public static final int keyword = 29;

    public static final int liked = 30;

    public static final int loading = 31;

    public static final int model = 32;

    public static final int moment = 33;

    public static final int muted = 34;

    public static final int nickname = 35;

    public static final int notify = 36;

    public static final int options = 37;

    public static final int payment = 38;

    public static final int paymentModel = 39;

    public static final int position = 40;

    public static final int presenter = 41;

    /**
     * Placed out of alphabetical order between presenter and rank, but still a distinct value: the
     * ids run from 1 to 67 without gaps.
     */
    public static final int viewModel = 42;

    public static final int rank = 43;

    public static final int rankBean = 44;

    public static final int ready = 45;

    public static final int selectedCommodity = 46;

    public static final int selectedIndex = 47;

    public static final int selectedSku = 48;

    public static final int showClear = 49;

    public static final int showMoreWidget = 50;

    public static final int speakerOn = 51;

    public static final int state = 52;

    public static final int tag = 53;

    public static final int text = 54;

    public static final int timerText = 55;

    public static final int timerVisible = 56;

    public static final int titleVisible = 57;

    public static final int todayVisible = 58;

    public static final int userInfo = 59;

    public static final int userState = 60;

    public static final int variableId = 61;

    public static final int viewModelId = 62;

    public static final int visibilityState = 63;

    public static final int visible = 64;

    public static final int vm = 65;

    public static final int voiceMode = 66;

    public static final int yearVisible = 67;
}
