/*
 * Base binding for one media row. It holds the Media item and the DetailsViewModel bound to that
 * row, and declares no view references of its own.
 */
package app.details.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galretra.live.base.data.model.Media;

import app.moduledetails.viewmodel.DetailsViewModel;

public abstract class MediaBindingBase extends ViewDataBinding {
    public Media item;
    public DetailsViewModel viewModel;
    public MediaBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
