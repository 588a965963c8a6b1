package app.dialog;

/**
 * Names feed sections; the string given to each constant is dropped by the constructor and kept
 * nowhere.
 */
public enum FeedTab {
    DISCOVER("discover"),
    LIKE("like"),
    POPULAR("popular"),
    MOMENT("moment"),
    DETAILS("details"),
    MESSAGE("message"),
    VIRTUAL_VIDEO("virtual_video");

    FeedTab(String value) {}
}
