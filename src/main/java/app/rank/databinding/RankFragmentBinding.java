/*
 * Declares the abstract binding for the ranking screen: it holds a view model reference and
 * fifteen view handles that a concrete subclass resolves from the inflated layout and passes up
 * through the constructor. The constructor only forwards the binding component, root view and
 * count of observed local fields to ViewDataBinding and stores each view. All reading of data and
 * writing to views happens in the subclass.
 */
package app.rank.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.rank.ui.RankViewModel;

public abstract class RankFragmentBinding extends ViewDataBinding {
    /**
     * The subclass setter writes this and also marks the binding dirty and requests a rebind;
     * assigning the field directly schedules no rebind.
     */
    public RankViewModel mViewModel;
    public final ImageView crownIcon;
    public final RoundedImageView avatarOne;
    public final RoundedImageView avatarTwo;
    public final ImageView badgeIcon;
    public final RoundedImageView avatarThree;
    public final ConstraintLayout rankOneLayout;
    public final ConstraintLayout rankThreeLayout;
    public final ConstraintLayout rankTwoLayout;
    public final TextView nicknameOne;
    public final TextView diamondsOne;
    public final TextView diamondsTwo;
    public final RecyclerView rankRecycler;
    public final SmartRefreshLayout refreshLayout;
    public final NestedScrollView scrollContainer;
    public final View titleBackground;

    /**
     * _localFieldCount tells ViewDataBinding how many observer slots to reserve; the ranking
     * implementation passes 3, one per LiveData it watches. The views are stored as given, with no
     * null checks, so the caller must supply views that exist in the layout.
     */
    public RankFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView crownIcon
        , RoundedImageView avatarOne
        , RoundedImageView avatarTwo
        , ImageView badgeIcon
        , RoundedImageView avatarThree
        , ConstraintLayout rankOneLayout
        , ConstraintLayout rankThreeLayout
        , ConstraintLayout rankTwoLayout
        , TextView nicknameOne
        , TextView diamondsOne
        , TextView diamondsTwo
        , RecyclerView rankRecycler
        , SmartRefreshLayout refreshLayout
        , NestedScrollView scrollContainer
        , View titleBackground
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.crownIcon = crownIcon;
        this.avatarOne = avatarOne;
        this.avatarTwo = avatarTwo;
        this.badgeIcon = badgeIcon;
        this.avatarThree = avatarThree;
        this.rankOneLayout = rankOneLayout;
        this.rankThreeLayout = rankThreeLayout;
        this.rankTwoLayout = rankTwoLayout;
        this.nicknameOne = nicknameOne;
        this.diamondsOne = diamondsOne;
        this.diamondsTwo = diamondsTwo;
        this.rankRecycler = rankRecycler;
        this.refreshLayout = refreshLayout;
        this.scrollContainer = scrollContainer;
        this.titleBackground = titleBackground;
    }
}
