/*
 * Concrete binding for a ranking list row that copies a RankBean and a separate nickname string
 * onto the row's views. It observes nothing: setRank and setNickname store the value, set a dirty
 * bit and request a rebind, and executeBindings later rewrites only the views tied to the bits
 * that were set. Bit 0x1 is the rank, 0x2 the nickname and 0x4 a full invalidation.
 */
package app.rank.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.rank.data.model.RankBean;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.dialog.DisplayFormatter;
import app.diamonds.BR;
import app.rank.binding.DrawableIds;

public class RankItemBindingImpl extends RankItemBinding {

    // Included layouts
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    // Views with ids
    public static final SparseIntArray sViewsWithIds = null;

    // Bound fields
    public final ConstraintLayout rankItemLayout;
    public final TextView levelView;
    
    // Flags for bindings
    public long dirtyFlags = -1L;

    /**
     * Constructor with root view.
     */
    public RankItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // With no id table, all six views come from binding tags; the other constructor reads
        // slots 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Constructor with child views.
     */
    public RankItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (RoundedImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );

        this.avatarView.setTag(null);
        this.ringView.setTag(null);
        this.rankItemLayout = (ConstraintLayout) bindings[0];
        this.rankItemLayout.setTag(null);
        this.levelView = (TextView) bindings[1];
        this.levelView.setTag(null);
        this.scoreView.setTag(null);
        this.nameView.setTag(null);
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
            // 0x4 passes both masks in executeBindings (0x5 and 0x6), so a full pass rewrites
            // every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts rank and nickname; any other id returns false.
        if (BR.rank == variableId) {
            setRank((RankBean) variable);
        } else if (BR.nickname == variableId) {
            setNickname((String) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The rank is not observed, so edits made to the same RankBean after this call reach the views
     * only when setRank or invalidateAll runs again.
     */
    public void setRank(RankBean rank) {
        this.mRank = rank;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rank);
        super.requestRebind();
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.nickname);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the mask under the lock lets changes made during this pass schedule
        // another one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RankBean rank = this.mRank;
        String nickname = this.mNickname;
        int androidDrawableBaseIconDefaultMan = 0;
        String portrait = null;
        boolean rankBeanIsValid = false;
        int rankBeanLevel = 0;
        long rankBeanDiamonds = 0L;
        String displayRankDiamonds = null;
        String displayRankNickname = null;

        // 0x5 means the rank was set or everything was invalidated. A null rank leaves a null
        // portrait and name, validity false and a score of 0, shown as "0".
        if ((dirtyFlags & 0x5L) != 0) {
                androidDrawableBaseIconDefaultMan = DrawableIds.base_icon_default_man;
                if (rank != null) {
                    // read rank.portrait
                    portrait = rank.getPortrait();
                    // read rank.level
                    rankBeanLevel = rank.getLevel();
                    // read rank.valid
                    rankBeanIsValid = rank.isValid();
                    // read rank.diamonds
                    rankBeanDiamonds = rank.getDiamonds();
                    // read rank.nickname
                    displayRankNickname = rank.getNickname();
                }
                // read DisplayFormatter.getVipLevelIcon(rank.level)
                rankBeanLevel = DisplayFormatter.INSTANCE.getVipLevelIcon(rankBeanLevel);
                displayRankDiamonds = String.valueOf(rankBeanDiamonds);
        }

        // Same mask as above, so every value used here was computed in this pass.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageBindings.setImageWithPlaceholder(avatarView, portrait, androidDrawableBaseIconDefaultMan);
        
            ImageBindings.setImageResource(ringView, rankBeanLevel);
            ViewBindings.setVisible(ringView, rankBeanIsValid);
        
            TextViewBindingAdapter.setText(scoreView, displayRankDiamonds);
            TextViewBindingAdapter.setText(nameView, displayRankNickname);
        }
        // The nickname variable, not the rank's own nickname, goes to levelView; a nickname change
        // alone (bit 0x2) leaves the other views untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.levelView, nickname);
        }
    }
}
