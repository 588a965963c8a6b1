/*
 * Concrete binding for a top ranking row that fills inherited view and variable fields from a
 * RankBean, a nickname string and a view model's click actions. Each setter stores its value in
 * the inherited field, sets a dirty bit and requests a rebind; executeBindings later reads the
 * mask and rewrites only the matching views. Bit 0x1 is the rank, 0x2 the nickname, 0x4 the view
 * model and 0x8 a full invalidation, while 0x10 and 0x20 are set inside executeBindings itself to
 * choose the state-ring drawable.
 */
package app.rank.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.rank.data.model.RankBean;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.diamonds.BR;
import app.rank.binding.DrawableIds;
import app.rank.binding.RankDrawables;
import app.rank.ui.RankViewModel;

import kotlin.jvm.functions.Function1;

public class RankTopItemBindingImpl extends UserRankBinding {

    // Included layouts
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    // Views with ids
    public static final SparseIntArray sViewsWithIds = null;

    // Bound fields
    public final ConstraintLayout rankItemLayout;
    public final TextView nicknameView;
    public final ImageView stateIconView;
    public final ImageView onlineRingView;
    
    // Flags for bindings
    public long dirtyFlags = -1L;

    /**
     * Constructor with root view.
     */
    public RankTopItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight tagged views fill slots 0 to 7; with no id table, every one must carry a binding
        // tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Constructor with child views.
     */
    public RankTopItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes four views and zero observed fields to the parent; the other four views are kept
        // in this class.
        super(bindingComponent, root, 0
            , (RoundedImageView) bindings[2]
            , (ImageView) bindings[6]
            , (TextView) bindings[5]
            , (AppCompatTextView) bindings[4]
            );

        this.rankAvatar.setTag(null);
        this.rankItemLayout = (ConstraintLayout) bindings[0];
        this.rankItemLayout.setTag(null);
        this.nicknameView = (TextView) bindings[1];
        this.nicknameView.setTag(null);
        this.stateIconView = (ImageView) bindings[3];
        this.stateIconView.setTag(null);
        this.onlineRingView = (ImageView) bindings[7];
        this.onlineRingView.setTag(null);
        this.badgeIcon.setTag(null);
        this.scoreText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in every mask used below (0x9, 0xd and 0xa), so a full pass rewrites all
            // views and listeners.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.rank == variableId) {
            setRank((RankBean) variable);
        } else if (BR.nickname == variableId) {
            setNickname((String) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((RankViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setRank(RankBean rank) {
        // Stored in the inherited rankBean field, which executeBindings reads; bit 0x1 refreshes
        // the avatar, state icon, texts and the three click listeners.
        this.rankBean = rank;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rank);
        super.requestRebind();
    }

    public void setNickname(String nickname) {
        this.displayText = nickname;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.nickname);
        super.requestRebind();
    }
    public void setViewModel(RankViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 is only in mask 0xd, so a new view model rebinds the click listeners without
            // touching the texts or images.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RankBean rankBean = this.rankBean;
        String nickname = this.displayText;
        RankViewModel viewModel = this.viewModel;

        // The placeholder id is loaded only on rank or full passes, the same passes that set the
        // avatar.
        int androidDrawableBaseIconDefaultWoman = (dirtyFlags & 0x9L) != 0 ? DrawableIds.base_icon_default_woman : 0;
        String portrait = null;
        String displayScoreText = null;
        String nicknameText = null;
        long scoreValue = 0;
        int stateValue = 0;
        boolean isOnline = false;
        boolean isBusy = false;
        Function1 callFunc = null;
        Function1 messageFunc = null;
        Function1 detailFunc = null;
        RankViewModel.RankActions vmActions = null;
        Drawable stateDrawable = null;
        Drawable onlineDrawable = null;

        if ((dirtyFlags & 0xdL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {
                // read rankBean.portrait, rankBean.nickname, rankBean.score, rankBean.state
                portrait = rankBean != null ? rankBean.getPortrait() : null;
                nicknameText = rankBean != null ? rankBean.getNickname() : null;
                scoreValue = rankBean != null ? rankBean.getScore() : 0L;
                stateValue = rankBean != null ? rankBean.getState() : 0;
                // read String.valueOf(score)
                displayScoreText = String.valueOf(scoreValue);
                // read rankBean.state == 1
                isOnline = stateValue == 1;
                // Records the online outcome in the local mask: 0x20 (32) when the state is 1,
                // otherwise 0x10 (16), which enables the busy check below.
                if ((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= isOnline ? 32L : 16L;
                }
            }
            // read viewModel.actions
            vmActions = viewModel != null ? viewModel.getActions() : null;

            // A missing view model or actions object leaves all three functions null, and those
            // nulls are passed to the click adapter.
            if (vmActions != null) {
                callFunc = vmActions.getCallAction();
                detailFunc = vmActions.getDetailAction();
                messageFunc = vmActions.getMessageAction();
            }
        }

        // Reached only through the 0x10 set above, that is, on a rank pass whose state is not 1.
        // Example: state 2 sets 0x10, isBusy becomes true and the busy ring is loaded; state 0
        // gives the offline ring.
        if ((dirtyFlags & 0x10L) != 0) {
            // read rankBean.state == 2
            isBusy = stateValue == 2;
            if ((dirtyFlags & 0x10L) != 0) {
                dirtyFlags |= isBusy ? 128L : 64L;
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The online ring is loaded from stateIconView's context; any other state leaves this
            // null and relies on stateDrawable.
            onlineDrawable = isOnline ? AppCompatResources.getDrawable(stateIconView.getContext(), RankDrawables.home_online_ring) : null;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            stateDrawable = AppCompatResources.getDrawable(stateIconView.getContext(), isBusy ? RankDrawables.home_busy_ring : RankDrawables.home_offline_ring);
        }

        if ((dirtyFlags & 0x9L) != 0) {
            ImageBindings.setImageWithPlaceholder(rankAvatar, portrait, androidDrawableBaseIconDefaultWoman);

            // On a rank pass exactly one of the two drawables was loaded, and isOnline as computed
            // above picks it.
            ImageViewBindingAdapter.setImageDrawable(stateIconView, isOnline ? onlineDrawable : stateDrawable);
            TextViewBindingAdapter.setText(scoreText, displayScoreText);
            TextViewBindingAdapter.setText(nameText, nicknameText);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Each listener receives the current rankBean, so a rank change rebinds them to the
            // new entry; the avatar gets the detail action, onlineRingView the message action and
            // badgeIcon the call action.
            ViewBindings.setOnClickWithArg(rankAvatar, detailFunc, rankBean);
            ViewBindings.setOnClickWithArg(onlineRingView, messageFunc, rankBean);
            ViewBindings.setOnClickWithArg(badgeIcon, callFunc, rankBean);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The nickname variable goes to nicknameView, separate from the rank's own nickname,
            // which goes to nameText.
            TextViewBindingAdapter.setText(this.nicknameView, nickname);
        }
    }
}
