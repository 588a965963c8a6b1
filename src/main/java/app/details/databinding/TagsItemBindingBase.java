/*
 * Holds the icon view and the current tags model shared by tag row bindings; the icon is fixed at
 * construction, while subclasses assign tags in their setters.
 */
package app.details.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.galretra.live.moduledetails.data.model.TagsModel;

public abstract class TagsItemBindingBase extends ViewDataBinding {
    public final ImageView icon;
    public TagsModel tags;

    public TagsItemBindingBase(Object obj, View view, int i, ImageView imageView) {
        super(obj, view, i);
        this.icon = imageView;
    }
}
