package app.databinding2;

/**
 * Data-binding variable ids of the details layouts, in the app's one numbering (app.diamonds.BR).
 * The media and tag item bindings read the item under dataId while their adapters set BR.item, so
 * dataId is the item's id; viewModelId is the view model's.
 */
public final class BindingIds {
    public static final int dataId = app.diamonds.BR.item;
    public static final int viewModel = app.diamonds.BR.viewModel;
    public static final int viewModelId = app.diamonds.BR.viewModel;
}
