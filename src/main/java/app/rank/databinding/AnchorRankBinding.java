/*
 * Declares the abstract data-binding base for a rank screen with three highlighted entries, named
 * one, two and three. Each entry is exposed as an avatar, a level icon, a badge, a container
 * layout, a score text and a name text, alongside the list, refresh layout, scroll view and title
 * background around them. The constructor only forwards the binding component, root view and
 * observed-field count to ViewDataBinding and stores the view references it is handed. The
 * concrete subclass looks those views up and writes their contents, and it also sets and reads the
 * viewModel field.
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

public abstract class AnchorRankBinding extends ViewDataBinding {
    public final RoundedImageView rankOneAvatar;
    public final ImageView rankOneLevelIcon;
    public final RoundedImageView rankOneBadge;
    public final RoundedImageView rankThreeAvatar;
    public final ImageView rankThreeLevelIcon;
    public final RoundedImageView rankThreeBadge;
    public final RoundedImageView rankTwoAvatar;
    public final ImageView rankTwoLevelIcon;
    public final RoundedImageView rankTwoBadge;
    /**
     * These layouts, and the recycler, refresh, scroll and title views, are exposed as fields; the
     * subclass's executeBindings writes nothing into them.
     */
    public final ConstraintLayout rankOneLayout;
    public final ConstraintLayout rankThreeLayout;
    public final TextView rankThreeScore;
    public final ConstraintLayout rankTwoLayout;
    public final TextView rankTwoScore;
    public final TextView rankThreeName;
    public final TextView rankTwoName;
    public final TextView rankOneScore;
    public final RecyclerView recycler;
    public final SmartRefreshLayout refreshLayout;
    public final NestedScrollView scrollView;
    public final View titleBackground;
    public final TextView rankOneName;
    /**
     * Assigned by the subclass's setViewModel and read at the start of each executeBindings pass.
     * When it is null, each entry gets a null name and a score of "0".
     */
    public RankViewModel viewModel;

    /**
     * localFieldCount sizes ViewDataBinding's table of observed fields; the subclass passes 3, one
     * per ranked LiveData. Every view must be resolved before this call because the fields are
     * final.
     */
    public AnchorRankBinding(Object bindingComponent, View view, int localFieldCount, RoundedImageView rankOneAvatar, ImageView rankOneLevelIcon, RoundedImageView rankOneBadge, RoundedImageView rankThreeAvatar, ImageView rankThreeLevelIcon, RoundedImageView rankThreeBadge, RoundedImageView rankTwoAvatar, ImageView rankTwoLevelIcon, RoundedImageView rankTwoBadge, ConstraintLayout rankOneLayout, ConstraintLayout rankThreeLayout, TextView rankThreeScore, ConstraintLayout rankTwoLayout, TextView rankTwoScore, TextView rankThreeName, TextView rankTwoName, TextView rankOneScore, RecyclerView recycler, SmartRefreshLayout refreshLayout, NestedScrollView scrollView, View titleBackground, TextView rankOneName) {
        super(bindingComponent, view, localFieldCount);
        this.rankOneAvatar = rankOneAvatar;
        this.rankOneLevelIcon = rankOneLevelIcon;
        this.rankOneBadge = rankOneBadge;
        this.rankThreeAvatar = rankThreeAvatar;
        this.rankThreeLevelIcon = rankThreeLevelIcon;
        this.rankThreeBadge = rankThreeBadge;
        this.rankTwoAvatar = rankTwoAvatar;
        this.rankTwoLevelIcon = rankTwoLevelIcon;
        this.rankTwoBadge = rankTwoBadge;
        this.rankOneLayout = rankOneLayout;
        this.rankThreeLayout = rankThreeLayout;
        this.rankThreeScore = rankThreeScore;
        this.rankTwoLayout = rankTwoLayout;
        this.rankTwoScore = rankTwoScore;
        this.rankThreeName = rankThreeName;
        this.rankTwoName = rankTwoName;
        this.rankOneScore = rankOneScore;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.titleBackground = titleBackground;
        this.rankOneName = rankOneName;
    }
}
