package app.res2;

import app.diamonds.BR;

/**
 * The data-binding variable ids of the moment layouts (one numbering: app.diamonds.BR).
 */
public final class MomentConstants {
    public static final int item = BR.item;
    public static final int liked = BR.liked;
    public static final int moment = BR.moment;
    public static final int state = BR.state;
    public static final int viewModel = BR.viewModel;
    /** The variable the moment list fragment binds its view model to. */
    public static final int variableId = BR.viewModel;
}
