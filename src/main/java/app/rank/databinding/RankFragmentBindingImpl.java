/*
 * Concrete binding for the ranking screen: it maps the inflated layout into view fields, tracks
 * what changed in a bit mask, and pushes three ranking entries from the view model onto the podium
 * views. Setting the view model, or a change in one of the three observed LiveData values, sets a
 * bit in dirtyFlags and requests a rebind. executeBindings later takes and clears the mask under
 * the lock, rereads only the entries whose bits are set, re-registers observers on the current
 * LiveData objects and updates the matching views. Bit 0x1 is the top rank, 0x2 the follow rank,
 * 0x4 the self rank, 0x8 the view model and 0x10 a full invalidation.
 */
package app.rank.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.galretra.live.rank.data.model.RankBean;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.dialog.DisplayFormatter;
import app.diamonds.BR;
import app.rank.binding.DrawableIds;
import app.rank.binding.RankIds;
import app.rank.ui.RankViewModel;

public class RankFragmentBindingImpl extends RankFragmentBinding {

    // Included layouts
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    // Views with ids
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids of views that carry no binding expression to their slots in the bindings
        // array, 13 through 19; slots 0 to 12 are filled from views the layout tags for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(RankIds.refresh, 13);
        sViewsWithIds.put(RankIds.scrollView, 14);
        sViewsWithIds.put(RankIds.mamao_rank_one, 15);
        sViewsWithIds.put(RankIds.mamao_rank_two, 16);
        sViewsWithIds.put(RankIds.mamao_rank_three, 17);
        sViewsWithIds.put(RankIds.recycler, 18);
        sViewsWithIds.put(RankIds.title_bg, 19);
    }

    // Bound fields
    public final FrameLayout rootFrame;
    public final ImageView rankThreeBadge;
    public final TextView nicknameThree;
    public final TextView diamondsThree;
    public final TextView rankTwoDiamonds;
    
    // Flags for bindings
    public long dirtyFlags = -1L;

    /**
     * Constructor with root view.
     */
    public RankFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Walks the view tree into a 20-slot array, one slot per view index the other constructor
        // reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    /**
     * Constructor with child views.
     */
    public RankFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves observer slots 0 to 2 for the top, follow and self rank LiveData handled
        // in onFieldChange; each cast must match the layout's view type at that index or a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 3
            , (ImageView) bindings[2]
            , (RoundedImageView) bindings[1]
            , (RoundedImageView) bindings[9]
            , (ImageView) bindings[6]
            , (RoundedImageView) bindings[5]
            , (ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[17]
            , (ConstraintLayout) bindings[16]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (RecyclerView) bindings[18]
            , (SmartRefreshLayout) bindings[13]
            , (NestedScrollView) bindings[14]
            , (View) bindings[19]
            );

        // mapBindings located these views through their binding tags; once the views are stored,
        // the tags are cleared.
        this.crownIcon.setTag(null);
        this.avatarOne.setTag(null);
        this.avatarTwo.setTag(null);
        this.badgeIcon.setTag(null);
        this.avatarThree.setTag(null);
        this.nicknameOne.setTag(null);
        this.diamondsOne.setTag(null);
        this.diamondsTwo.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.rankThreeBadge = (ImageView) bindings[10];
        this.rankThreeBadge.setTag(null);
        this.nicknameThree = (TextView) bindings[12];
        this.nicknameThree.setTag(null);
        this.diamondsThree = (TextView) bindings[4];
        this.diamondsThree.setTag(null);
        this.rankTwoDiamonds = (TextView) bindings[8];
        this.rankTwoDiamonds.setTag(null);
        // Tags the root with this binding so it can later be found from the view, then
        // invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction until the first executeBindings, since the field starts at
            // -1 and invalidateAll then sets 0x10.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 alone passes every mask in executeBindings, so earlier
            // partial bits add nothing.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index given to updateLiveDataRegistration in executeBindings;
        // an unknown id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeRankOneData(((MutableLiveData<RankBean>) object), fieldId);
            case 1 :
                return onChangeRankTwoData(((MutableLiveData<RankBean>) object), fieldId);
            case 2 :
                return onChangeRankThreeData(((MutableLiveData<RankBean>) object), fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only viewModel is accepted; any other variable id returns false so the caller knows it
        // was not bound here.
        if (BR.viewModel == variableId) {
            setViewModel((RankViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public final boolean onChangeRankOneData(MutableLiveData<RankBean> RankOneData, int fieldId) {
        // Only a whole-value change (BR._all, as LiveData reports it) marks bit 0x1; returning
        // true asks the framework to rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeRankTwoData(MutableLiveData<RankBean> RankTwoData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeRankThreeData(MutableLiveData<RankBean> RankThreeData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 falls in all three entry masks, so a new model rereads and re-registers all three
     * LiveData objects on the next pass.
     */
    public void setViewModel(RankViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the mask under the lock means any change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RankViewModel viewModel = mViewModel;
        // The defaults below stand for a missing entry: null text and portrait, level 0, zero
        // diamonds and false validity.
        int androidDrawableBaseIconDefaultMan = 0;
        RankViewModel.RankLiveData states = null;
        String rankOneDataGetNickname = null;
        boolean rankOneDataGetIsValid = false;
        int rankOneDataGetLevel = 0;
        String rankOneDataGetPortrait = null;
        long rankOneDataGetDiamonds = 0L;
        int rankOneLevelIcon = 0;
        String rankOneDiamondsText = null;
        String rankTwoDataGetNickname = null;
        boolean rankTwoDataGetIsValid = false;
        int rankTwoDataGetLevel = 0;
        String rankTwoDataGetPortrait = null;
        long rankTwoDataGetDiamonds = 0L;
        int rankTwoLevelIcon = 0;
        String rankTwoDiamondsText = null;
        String rankThreeDataGetNickname = null;
        boolean rankThreeDataGetIsValid = false;
        int rankThreeDataGetLevel = 0;
        String rankThreeDataGetPortrait = null;
        long rankThreeDataGetDiamonds = 0L;
        int rankThreeLevelIcon = 0;
        String rankThreeDiamondsText = null;

        // 0x1f covers every bit, so states is read on any pass; with a null view model every entry
        // falls back to the defaults.
        if ((dirtyFlags & 0x1fL) != 0) {
            androidDrawableBaseIconDefaultMan = DrawableIds.base_icon_default_man;
            // read viewModel.states
            states = viewModel != null ? viewModel.getStates() : null;

            // 0x19 is top rank, view model or full invalidation. Example: a change to the top-rank
            // LiveData sets only 0x1, which passes 0x19 but fails 0x1a and 0x1c, so only the
            // top-rank views are rewritten.
            if ((dirtyFlags & 0x19L) != 0) {
                // read states.topRank
                LiveData<RankBean> rankOneData = states != null ? states.getTopRank() : null;
                // Re-registering on each pass moves the observer to whichever LiveData the current
                // states returns; passing null drops the old observer.
                updateLiveDataRegistration(0, rankOneData);
                // read rankOneData.value
                RankBean rankOneDataGet = rankOneData != null ? rankOneData.getValue() : null;
                if (rankOneDataGet != null) {
                    rankOneDataGetNickname = rankOneDataGet.getNickname();
                    rankOneDataGetIsValid = rankOneDataGet.isValid();
                    rankOneDataGetLevel = rankOneDataGet.getLevel();
                    rankOneDataGetPortrait = rankOneDataGet.getPortrait();
                    rankOneDataGetDiamonds = rankOneDataGet.getDiamonds();
                }
                // Runs even with no entry, so level 0 is still passed to getVipLevelIcon, and zero
                // diamonds becomes the text "0".
                rankOneLevelIcon = DisplayFormatter.INSTANCE.getVipLevelIcon(rankOneDataGetLevel);
                rankOneDiamondsText = String.valueOf(rankOneDataGetDiamonds);
            }
            // 0x1a selects follow rank, view model or full invalidation; the reads mirror the
            // top-rank block.
            if ((dirtyFlags & 0x1aL) != 0) {
                // read states.followRank
                LiveData<RankBean> rankTwoData = states != null ? states.getFollowRank() : null;
                updateLiveDataRegistration(1, rankTwoData);
                // read rankTwoData.value
                RankBean rankTwoDataGet = rankTwoData != null ? rankTwoData.getValue() : null;
                if (rankTwoDataGet != null) {
                    rankTwoDataGetIsValid = rankTwoDataGet.isValid();
                    rankTwoDataGetLevel = rankTwoDataGet.getLevel();
                    rankTwoDataGetNickname = rankTwoDataGet.getNickname();
                    rankTwoDataGetDiamonds = rankTwoDataGet.getDiamonds();
                    rankTwoDataGetPortrait = rankTwoDataGet.getPortrait();
                }
                rankTwoLevelIcon = DisplayFormatter.INSTANCE.getVipLevelIcon(rankTwoDataGetLevel);
                rankTwoDiamondsText = String.valueOf(rankTwoDataGetDiamonds);
            }
            // 0x1c selects self rank, view model or full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {
                // read states.selfRank
                LiveData<RankBean> rankThreeData = states != null ? states.getSelfRank() : null;
                updateLiveDataRegistration(2, rankThreeData);
                // read rankThreeData.value
                RankBean rankThreeDataGet = rankThreeData != null ? rankThreeData.getValue() : null;
                if (rankThreeDataGet != null) {
                    rankThreeDataGetNickname = rankThreeDataGet.getNickname();
                    rankThreeDataGetLevel = rankThreeDataGet.getLevel();
                    rankThreeDataGetPortrait = rankThreeDataGet.getPortrait();
                    rankThreeDataGetIsValid = rankThreeDataGet.isValid();
                    rankThreeDataGetDiamonds = rankThreeDataGet.getDiamonds();
                }
                rankThreeLevelIcon = DisplayFormatter.INSTANCE.getVipLevelIcon(rankThreeDataGetLevel);
                rankThreeDiamondsText = String.valueOf(rankThreeDataGetDiamonds);
            }
        }
        // The top-rank entry feeds crownIcon, avatarOne, diamondsOne (with the nickname) and
        // diamondsThree (with the diamond count); the placeholder id was loaded because any set
        // bit passes 0x1f.
        if ((dirtyFlags & 0x19L) != 0) {
            ImageBindings.setImageResource(crownIcon, rankOneLevelIcon);
            ViewBindings.setVisible(crownIcon, rankOneDataGetIsValid);
            ImageBindings.setImageWithPlaceholder(avatarOne, rankOneDataGetPortrait, androidDrawableBaseIconDefaultMan);
            TextViewBindingAdapter.setText(diamondsOne, rankOneDataGetNickname);
            TextViewBindingAdapter.setText(diamondsThree, rankOneDiamondsText);
        }
        // The self-rank entry feeds avatarTwo, nicknameOne, rankThreeBadge and, with its diamond
        // count, nicknameThree.
        if ((dirtyFlags & 0x1cL) != 0) {
            ImageBindings.setImageWithPlaceholder(avatarTwo, rankThreeDataGetPortrait, androidDrawableBaseIconDefaultMan);
            TextViewBindingAdapter.setText(nicknameOne, rankThreeDataGetNickname);
            ImageBindings.setImageResource(rankThreeBadge, rankThreeLevelIcon);
            ViewBindings.setVisible(rankThreeBadge, rankThreeDataGetIsValid);
            TextViewBindingAdapter.setText(nicknameThree, rankThreeDiamondsText);
        }
        // The follow-rank entry feeds badgeIcon, avatarThree, diamondsTwo (with the nickname) and
        // rankTwoDiamonds (with the diamond count).
        if ((dirtyFlags & 0x1aL) != 0) {
            ImageBindings.setImageResource(badgeIcon, rankTwoLevelIcon);
            ViewBindings.setVisible(badgeIcon, rankTwoDataGetIsValid);
            ImageBindings.setImageWithPlaceholder(avatarThree, rankTwoDataGetPortrait, androidDrawableBaseIconDefaultMan);
            TextViewBindingAdapter.setText(diamondsTwo, rankTwoDataGetNickname);
            TextViewBindingAdapter.setText(rankTwoDiamonds, rankTwoDiamondsText);
        }
    }
}
