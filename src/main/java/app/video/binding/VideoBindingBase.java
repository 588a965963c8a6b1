/*
 * Declares the fields shared by video item bindings, a CallViewModel3 view model and a Tag, which
 * subclasses write through their setters before binding.
 */
package app.video.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.video.call.CallViewModel3;

import com.galretra.live.modulevideo.data.model.Tag;

public abstract class VideoBindingBase extends ViewDataBinding {

    public CallViewModel3 viewModel;
    public Tag tag;

    public VideoBindingBase(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
