/*
 * Holds the four views and two variables shared by popular-user bindings; the subclass fills the
 * views through this constructor and its setters assign the two public variable fields.
 */
package app.home.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.galretra.live.modulehome.data.model.PopularUserModel;

import app.discover.dao.PopularViewModel;

public abstract class PopularUserBaseBinding extends ViewDataBinding {

    // views
    @androidx.annotation.Nullable
    public final TextView countryText;
    @androidx.annotation.Nullable
    public final TextView nicknameText;
    @androidx.annotation.Nullable
    public final AppCompatImageView videoCallIcon;
    @androidx.annotation.Nullable
    public final TextView statusText;
    @androidx.annotation.Nullable
    public PopularViewModel popularHandler;
    @androidx.annotation.Nullable
    public PopularUserModel popularUser;

    /**
     * localFieldCount passes straight to ViewDataBinding; the four views are stored exactly as
     * given, without any cast or check.
     */
    public PopularUserBaseBinding(Object AutoDataBindingComponent, View root, int localFieldCount
                    , TextView countryText
                    , TextView nicknameText
                    , AppCompatImageView videoCallIcon
                    , TextView statusText) {
        super(AutoDataBindingComponent, root, localFieldCount);
        this.countryText = countryText;
        this.nicknameText = nicknameText;
        this.videoCallIcon = videoCallIcon;
        this.statusText = statusText;
    }

}
