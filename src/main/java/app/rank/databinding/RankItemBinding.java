/*
 * Abstract binding for one ranking list row: it holds the row's RankBean and a nickname string as
 * plain fields, plus four view handles the subclass passes in. The constructor forwards its first
 * three arguments to ViewDataBinding and stores the views.
 */
package app.rank.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.rank.data.model.RankBean;

public abstract class RankItemBinding extends ViewDataBinding {
    public RankBean mRank;
    public String mNickname;
    public final RoundedImageView avatarView;
    public final ImageView ringView;
    public final TextView scoreView;
    public final TextView nameView;

    public RankItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundedImageView avatarView
        , ImageView ringView
        , TextView scoreView
        , TextView nameView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.ringView = ringView;
        this.scoreView = scoreView;
        this.nameView = nameView;
    }
}
