/*
 * Holds the profile layout's view references and the DetailsViewModel that ProfileBinding reads.
 * The constructor receives views already cast from the bindings array and passes the
 * observed-field count on to ViewDataBinding. Every field is final except viewModel, which
 * setViewModel replaces.
 */
package app.details.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.moduledetails.viewmodel.DetailsViewModel;

public abstract class ProfileBindingBase extends ViewDataBinding {
    public final RecyclerView tagList;
    public final TextView aboutTitle;
    public final TextView uidText;
    public final TextView introText;
    public final TextView profileTitle;
    public final TextView tagsTitle;
    public DetailsViewModel viewModel;
    public ProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView tagList, TextView aboutTitle, TextView uidText, TextView introText, TextView profileTitle, TextView tagsTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagList = tagList;
        this.aboutTitle = aboutTitle;
        this.uidText = uidText;
        this.introText = introText;
        this.profileTitle = profileTitle;
        this.tagsTitle = tagsTitle;
    }
}
