/*
 * Declares the abstract data-binding base for a single user rank row, holding its avatar, badge
 * icon, score text and name text views. The constructor forwards the binding component, root and
 * observed-field count to ViewDataBinding and stores the four views. rankBean, displayText and
 * viewModel are plain mutable fields for a subclass to fill.
 */
package app.rank.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.rank.data.model.RankBean;

import app.rank.ui.RankViewModel;

public abstract class UserRankBinding extends ViewDataBinding {
    public final RoundedImageView rankAvatar;
    public final ImageView badgeIcon;
    public final TextView scoreText;
    public final AppCompatTextView nameText;
    public RankBean rankBean;
    public String displayText;
    public RankViewModel viewModel;

    public UserRankBinding(Object bindingComponent, View view, int localFieldCount,RoundedImageView rankAvatar, ImageView badgeIcon,TextView scoreText, AppCompatTextView nameText) {
        super(bindingComponent, view, localFieldCount);
        this.rankAvatar = rankAvatar;
        this.badgeIcon = badgeIcon;
        this.scoreText = scoreText;
        this.nameText = nameText;
    }
}
