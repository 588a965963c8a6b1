/*
 * Abstract binding base for a moment card. It keeps final references to the eight views a subclass
 * constructor passes in. It also holds two mutable variables, the moment data and the feed view
 * model, which subclass setters assign and executeBindings reads.
 */
package app.moment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.moment.feed.MomentFeedViewModel;

public abstract class MomentBaseBinding extends ViewDataBinding {
    public final android.widget.ImageView commentIcon;
    public final com.makeramen.roundedimageview.RoundedImageView avatarView;
    public final com.makeramen.roundedimageview.RoundedImageView imageView;
    public final android.widget.ImageView shareIcon;
    public final android.widget.TextView contentText;
    public final android.widget.TextView likesText;
    public final android.widget.TextView nicknameText;
    public final android.widget.TextView timeText;

    /**
     * Moment whose fields fill the texts and images. Subclasses assign it in setInfo and read it
     * once per rebind.
     */
    public com.galretra.live.modulemoment.data.model.MomentInfo info;

    /**
     * Source of the like handler and of the actions object whose callbacks become click listeners.
     */
    public MomentFeedViewModel actions;

    public MomentBaseBinding(Object BindingComponent, View root, int localFieldCount,
                                android.widget.ImageView commentIcon, com.makeramen.roundedimageview.RoundedImageView avatarView, com.makeramen.roundedimageview.RoundedImageView imageView, android.widget.ImageView shareIcon,
                                android.widget.TextView contentText, android.widget.TextView likesText, android.widget.TextView nicknameText, android.widget.TextView timeText) {
        super(BindingComponent, root, localFieldCount);
        this.commentIcon = commentIcon;
        this.avatarView = avatarView;
        this.imageView = imageView;
        this.shareIcon = shareIcon;
        this.contentText = contentText;
        this.likesText = likesText;
        this.nicknameText = nicknameText;
        this.timeText = timeText;
    }

}
