/*
 * Fills the three highlighted rank entries from the view model's top, follow and self LiveData,
 * tracking what changed in one bit mask. Change sources set bits under the object's lock: the
 * three LiveData observers set 1, 2 and 4, setViewModel sets 8 and invalidateAll sets 16, and then
 * a rebind is requested. executeBindings takes and clears the mask, reads each dirty entry's bean
 * and picks a status ring from its state. It then writes avatar, click actions, score, name and
 * ring only for entries whose bits are set. Bits 32 and up exist only inside a pass and record
 * each entry's online, busy or offline choice.
 */
package app.rank.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.galretra.live.rank.data.model.RankBean;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.diamonds.BR;
import app.rank.binding.DrawableIds;
import app.rank.binding.RankDrawables;
import app.rank.binding.RankIds;
import app.rank.ui.RankViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AnchorRankBindingImpl extends AnchorRankBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expressions, keyed to their slots in the bindings array;
     * mapBindings fills slots 19 to 25 from this table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The root and the three status rings are bound here but not declared in AnchorRankBinding, so
     * this subclass keeps its own references to them.
     */
    public final FrameLayout containerLayout;
    public final ImageView rankThreeStatusRing;
    public final ImageView rankOneStatusRing;
    public final ImageView rankTwoStatusRing;
    /**
     * Bits 1, 2 and 4 stand for the top, follow and self LiveData, 8 for the view model and 16 for
     * a full invalidate. After construction, every method that reads or writes it does so inside
     * synchronized (this).
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(RankIds.refresh, 19);
        sViewsWithIds.put(RankIds.scrollView, 20);
        sViewsWithIds.put(RankIds.mamao_rank_one, 21);
        sViewsWithIds.put(RankIds.mamao_rank_two, 22);
        sViewsWithIds.put(RankIds.mamao_rank_three, 23);
        sViewsWithIds.put(RankIds.recycler, 24);
        sViewsWithIds.put(RankIds.title_bg, 25);
    }

    public AnchorRankBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 26 is the size of the bindings array, slots 0 to 25, which covers index 25, the highest
        // one used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    public AnchorRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 matches the three observed LiveData fields, local ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3,
                (RoundedImageView) bindings[1],
                (ImageView) bindings[4],
                (RoundedImageView) bindings[3],
                (RoundedImageView) bindings[13],
                (ImageView) bindings[16],
                (RoundedImageView) bindings[15],
                (RoundedImageView) bindings[7],
                (ImageView) bindings[10],
                (RoundedImageView) bindings[9],
                (ConstraintLayout) bindings[21],
                (ConstraintLayout) bindings[23],
                (TextView) bindings[18],
                (ConstraintLayout) bindings[22],
                (TextView) bindings[12],
                (TextView) bindings[17],
                (TextView) bindings[11],
                (TextView) bindings[6],
                (RecyclerView) bindings[24],
                (SmartRefreshLayout) bindings[19],
                (NestedScrollView) bindings[20],
                (View) bindings[25],
                (TextView) bindings[5]);
        // All bits are set so nothing counts as clean before the first pass. invalidateAll() then replaces
        // this with 16.
        this.mDirtyFlags = -1L;

        // Each bound view's tag is cleared once mapBindings has used it to locate that view.
        rankOneAvatar.setTag(null);
        rankOneLevelIcon.setTag(null);
        rankOneBadge.setTag(null);
        rankThreeAvatar.setTag(null);
        rankThreeLevelIcon.setTag(null);
        rankThreeBadge.setTag(null);
        rankTwoAvatar.setTag(null);
        rankTwoLevelIcon.setTag(null);
        rankTwoBadge.setTag(null);
        rankThreeScore.setTag(null);
        rankTwoScore.setTag(null);
        rankThreeName.setTag(null);
        rankTwoName.setTag(null);

        containerLayout = (FrameLayout) bindings[0];
        containerLayout.setTag(null);

        rankThreeStatusRing = (ImageView) bindings[14];
        rankThreeStatusRing.setTag(null);
        rankOneStatusRing = (ImageView) bindings[2];
        rankOneStatusRing.setTag(null);
        rankTwoStatusRing = (ImageView) bindings[8];
        rankTwoStatusRing.setTag(null);

        rankOneScore.setTag(null);
        rankOneName.setTag(null);

        // Links the root view to this binding, then schedules the first executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any dirty bit is still waiting for executeBindings().
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean res = true;
        // Only BR.viewModel is accepted. Any other id, for example BR.rank, returns false and
        // stores nothing.
        if (BR.viewModel == variableId) {
            setViewModel((RankViewModel) value);
        } else {
            res = false;
        }
        return res;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        // The rebind is requested after the lock is released. Bit 16 lies inside masks 25, 26 and
        // 28, so the next pass refreshes all three entries.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object value, int fieldId) {
        // Local ids 0, 1 and 2 are the top, follow and self LiveData, passed with those indices in
        // executeBindings().
        switch (localFieldId) {
            case 0:
                return onChangeRankOneData((MutableLiveData<RankBean>) value, fieldId);
            case 1:
                return onChangeRankTwoData((MutableLiveData<RankBean>) value, fieldId);
            case 2:
                return onChangeRankThreeData((MutableLiveData<RankBean>) value, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeRankOneData(MutableLiveData<RankBean> data, int fieldId) {
        // Only BR._all marks the slot dirty. Other field ids return false and trigger no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works like the top entry's handler but marks bit 2, which only masks 26 and 31 in
     * executeBindings test.
     */
    public final boolean onChangeRankTwoData(MutableLiveData<RankBean> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 4, which is read through masks 28 and 31.
     */
    public final boolean onChangeRankThreeData(MutableLiveData<RankBean> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 8 lies in masks 25, 26 and 28, so a new view model refreshes all three entries and
     * re-registers their LiveData observers on the next pass.
     */
    public void setViewModel(RankViewModel vm) {
        this.viewModel = vm;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            // The mask is copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and is kept for the next pass.
            dirty = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        RankViewModel vm = viewModel;

        RankBean rankOne = null, rankTwo = null, rankThree = null;
        String nameOne = null, scoreOne = null, portraitOne = null;
        String nameTwo = null, scoreTwo = null, portraitTwo = null;
        String nameThree = null, scoreThree = null, portraitThree = null;

        int stateOne = 0, stateTwo = 0, stateThree = 0;
        boolean onlineOne = false, onlineTwo = false, onlineThree = false;

        int placeholder = 0;

        RankViewModel.RankActions actions = null;
        RankViewModel.RankLiveData states = null;
        Function1<RankBean, Unit> callOne = null, msgOne = null, profileOne = null;

        // 31 is 1|2|4|8|16, so any pending change enters this block. The placeholder and the
        // actions are read here even when only one entry is dirty.
        if ((dirty & 31L) != 0L) {
            placeholder = DrawableIds.base_icon_default_woman;

            if (vm != null) {
                actions = vm.getActions();
                states = vm.getStates();
            }

            if (actions != null) {
                msgOne = actions.getMessageAction();
                callOne = actions.getCallAction();
                profileOne = actions.getDetailAction();
            }

            // 25 is 1|8|16: the top LiveData changed, the view model changed or everything was
            // invalidated. For example, dirty 1 enters here but fails 26 and 28, so only entry one
            // is rebuilt.
            if ((dirty & 25L) != 0L) {
                LiveData<RankBean> live =
                        states != null ? states.getTopRank() : null;

                // Moves the observer for local id 0 onto the current top LiveData, so its later
                // changes reach onFieldChange as id 0.
                updateLiveDataRegistration(0, live);
                rankOne = live != null ? live.getValue() : null;

                // A null bean leaves the score at 0, shown as "0", with a null name and portrait
                // and state 0, which counts as not online.
                long score = 0;
                if (rankOne != null) {
                    nameOne = rankOne.getNickname();
                    score = rankOne.getScore();
                    portraitOne = rankOne.getPortrait();
                    stateOne = rankOne.getState();
                }

                scoreOne = String.valueOf(score);
                onlineOne = stateOne == 1;

                if ((dirty & 25L) != 0L) {
                    // Records online as 64 or not online as 32 in the local mask, which steers the
                    // ring choice below. With state 1, bit 64 is set and this entry's offline
                    // block is skipped.
                    dirty |= onlineOne ? 64L : 32L;
                }
            }

            if ((dirty & 26L) != 0L) {
                LiveData<RankBean> live =
                        states != null ? states.getFollowRank() : null;

                // Local id 1 ties the follow LiveData to onChangeRankTwoData.
                updateLiveDataRegistration(1, live);
                rankTwo = live != null ? live.getValue() : null;

                long score = 0;
                if (rankTwo != null) {
                    score = rankTwo.getScore();
                    nameTwo = rankTwo.getNickname();
                    stateTwo = rankTwo.getState();
                    portraitTwo = rankTwo.getPortrait();
                }

                scoreTwo = String.valueOf(score);
                onlineTwo = stateTwo == 1;

                if ((dirty & 26L) != 0L) {
                    // 1024 marks entry two online and 512 marks it not online.
                    dirty |= onlineTwo ? 1024L : 512L;
                }
            }

            if ((dirty & 28L) != 0L) {
                LiveData<RankBean> live =
                        states != null ? states.getSelfRank() : null;

                // Local id 2 ties the self LiveData to onChangeRankThreeData.
                updateLiveDataRegistration(2, live);
                rankThree = live != null ? live.getValue() : null;

                long score = 0;
                if (rankThree != null) {
                    nameThree = rankThree.getNickname();
                    score = rankThree.getScore();
                    stateThree = rankThree.getState();
                    portraitThree = rankThree.getPortrait();
                }

                scoreThree = String.valueOf(score);
                onlineThree = stateThree == 1;

                if ((dirty & 28L) != 0L) {
                    // 65536 marks entry three online and 32768 marks it not online.
                    dirty |= onlineThree ? 65536L : 32768L;
                }
            }
        }

        // Busy or offline ring, used when the entry is not online
        Drawable ringThreeOffline = null;
        Drawable ringOneOffline = null;
        Drawable ringTwoOffline = null;
        Drawable ringTwo = null;
        Drawable ringOne = null;
        Drawable ringThree = null;

        // Runs only when entry three is not online. State 2 loads the busy ring, and any other
        // state, for example 0 or 3, loads the offline ring. Bits 256 and 128 record that choice
        // in the local mask.
        if ((dirty & 32768L) != 0L) {
            boolean busy = stateThree == 2;
            if ((dirty & 32768L) != 0L) {
                dirty |= busy ? 256L : 128L;
            }

            ringThreeOffline = AppCompatResources.getDrawable(rankThreeStatusRing.getContext(),
                    busy ? RankDrawables.home_busy_ring : RankDrawables.home_offline_ring);
        }

        // Entry one's not-online case, keyed on bit 32, with bits 16384 and 8192 recording busy
        // and offline.
        if ((dirty & 32L) != 0L) {
            boolean busy = stateOne == 2;
            if ((dirty & 32L) != 0L) {
                dirty |= busy ? 16384L : 8192L;
            }

            ringOneOffline = AppCompatResources.getDrawable(rankOneStatusRing.getContext(),
                    busy ? RankDrawables.home_busy_ring : RankDrawables.home_offline_ring);
        }

        // Entry two's not-online case, keyed on bit 512, with bits 4096 and 2048 recording busy
        // and offline.
        if ((dirty & 512L) != 0L) {
            boolean busy = stateTwo == 2;

            if ((dirty & 512L) != 0L)
                dirty |= busy ? 4096L : 2048L;

            int res = busy ? RankDrawables.home_busy_ring
                    : RankDrawables.home_offline_ring;

            ringTwoOffline = AppCompatResources.getDrawable(rankTwoStatusRing.getContext(), res);
        }


        // State 1 loads the online ring; otherwise the busy or offline drawable prepared above is
        // used. These ring blocks use the same masks as the data blocks, so a ring is replaced
        // only when its entry is rebuilt.
        if ((dirty & 25L) != 0L) {
            ringOne = onlineOne
                    ? AppCompatResources.getDrawable(rankOneStatusRing.getContext(), RankDrawables.home_online_ring)
                    : ringOneOffline;
        }

        if ((dirty & 26L) != 0L) {
            ringTwo = onlineTwo
                    ? AppCompatResources.getDrawable(rankTwoStatusRing.getContext(), RankDrawables.home_online_ring)
                    : ringTwoOffline;
        }

        if ((dirty & 28L) != 0L) {
            ringThree = onlineThree
                    ? AppCompatResources.getDrawable(rankThreeStatusRing.getContext(), RankDrawables.home_online_ring)
                    : ringThreeOffline;
        }

        // Writes entry one's views. The avatar gets its image with the placeholder, then three
        // click bindings each pair a view with an action and the entry's bean: the detail action
        // on the avatar, the call action on the level icon and the message action on the badge.
        if ((dirty & 25L) != 0L) {

            ImageBindings.setImageWithPlaceholder(
                    rankOneAvatar, portraitOne, placeholder);

            ViewBindings.setOnClickWithArg(
                    rankOneAvatar, profileOne, rankOne);

            ViewBindings.setOnClickWithArg(
                    rankOneLevelIcon, callOne, rankOne);

            ViewBindings.setOnClickWithArg(
                    rankOneBadge, msgOne, rankOne);

            ImageViewBindingAdapter.setImageDrawable(rankOneStatusRing, ringOne);
            TextViewBindingAdapter.setText(rankOneScore, scoreOne);
            TextViewBindingAdapter.setText(rankOneName, nameOne);
        }

        // Entry three is written before entry two; the blocks touch separate views, so their order
        // has no effect.
        if ((dirty & 28L) != 0L) {

            ImageBindings.setImageWithPlaceholder(
                    rankThreeAvatar, portraitThree, placeholder);

            // All three entries share the same three actions and differ only in the bean paired
            // with them.
            ViewBindings.setOnClickWithArg(
                    rankThreeAvatar, profileOne, rankThree);

            ViewBindings.setOnClickWithArg(
                    rankThreeLevelIcon, callOne, rankThree);

            ViewBindings.setOnClickWithArg(
                    rankThreeBadge, msgOne, rankThree);

            TextViewBindingAdapter.setText(rankThreeScore, scoreThree);
            TextViewBindingAdapter.setText(rankThreeName, nameThree);
            ImageViewBindingAdapter.setImageDrawable(rankThreeStatusRing, ringThree);
        }

        if ((dirty & 26L) != 0L) {

            ImageBindings.setImageWithPlaceholder(
                    rankTwoAvatar, portraitTwo, placeholder);

            ViewBindings.setOnClickWithArg(
                    rankTwoAvatar, profileOne, rankTwo);

            ViewBindings.setOnClickWithArg(
                    rankTwoLevelIcon, callOne, rankTwo);

            ViewBindings.setOnClickWithArg(
                    rankTwoBadge, msgOne, rankTwo);

            TextViewBindingAdapter.setText(rankTwoScore, scoreTwo);
            TextViewBindingAdapter.setText(rankTwoName, nameTwo);
            ImageViewBindingAdapter.setImageDrawable(rankTwoStatusRing, ringTwo);
        }
    }

}
