/*
 * Renders one tab of a bottom navigation bar as a vertical, centred LinearLayout with an icon, a
 * title and a badge taken from a TabItem. setLayoutRes must run first, because it inflates the
 * item layout into this view and finds the child views; until then, or while no item is set, the
 * update methods return without doing anything. setSelected swaps the icon and title colour, shows
 * the title only when selected, and, if scaling is enabled, animates the view's scale over 200 ms.
 */
package app.ui.tab;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.policy.BottomNavRes;

public class BottomNavItemView extends LinearLayout {

    //视图
    public ImageView    iconView;        //图标
    public TextView     titleView;       //标题
    public TextView     badgeView;       //角标
    public ViewGroup    layoutContainer; //布局容器

    //数据
    public TabItem   item;            //数据源
    public int       layoutRes;       //布局
    public  int      normalColor;     //未选中颜色
    public  int      selectedColor;   //选中颜色

    //动画
    public boolean scaleEnabled;       //开启动画
    public float   scaleFactor;        //缩放比例
    public ValueAnimator scaleAnimator;//缩放动画

    public BottomNavItemView(Context context) {
       this(context,null);
    }

    public BottomNavItemView(Context context, AttributeSet attrs) {
       this(context,attrs,0);
    }

    public BottomNavItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void refreshBadge(){
        updateBadgeView();
    }


    /**
     * 更新角标
     */
    @SuppressLint("SetTextI18n")
    public final void  updateBadgeView(){

        if (badgeView == null || item == null) return;

        int badgeCount = item.getBadgeCount();
        if(badgeCount > 0){
            // Counts 1 to 98 show as digits; 99 and above show "99+", so 98 gives "98" and 120
            // gives "99+".
            if (badgeCount < 99) {
                badgeView.setText(String.valueOf(badgeCount));
            } else {
                badgeView.setText("99+");
            }

            badgeView.setVisibility(VISIBLE);
        }else{
            // Zero or negative counts hide the badge with INVISIBLE, so it still takes up its
            // space in the layout.
            badgeView.setVisibility(INVISIBLE);
        }
    }

    public final void  updateIcon(boolean isSelect){

        if (iconView == null || item == null) return;
        iconView.setImageResource(isSelect? item.getSelectedIcon():item.getNormalIcon());
    }

    public final void  updateTitle(boolean isSelect){

        if (titleView == null || item == null) return;

        String title = item.getTitle();
        // An empty or null title hides the title view in both states and leaves its text and
        // colour untouched.
        if(TextUtils.isEmpty(title)){
            titleView.setVisibility(GONE);
            return;
        }

        if(isSelect){
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
            titleView.setTextColor(selectedColor);

        }else{
            // When not selected the title is hidden, and the normal colour is set on it even so.
            titleView.setVisibility(GONE);
            titleView.setTextColor(normalColor);
        }
    }

    public final void animateScale(float from, float to) {
        // Each call builds and starts a new animator and stores it in scaleAnimator, which
        // onDetachedFromWindow cancels.
        scaleAnimator = ValueAnimator.ofFloat(from, to);
        scaleAnimator.setDuration(200);
        scaleAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setScaleX(value);
            setScaleY(value);
        });
        scaleAnimator.start();
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setItem(TabItem item) {
        this.item = item;
        // A newly set item is always drawn in the unselected state.
        updateAll();
    }

    public void updateAll(){
        updateTitle(false);
        updateIcon(false);
        updateBadgeView();
    }

    public void setBackgroundRes(int backgroundRes){
        // 0 means no background and leaves the container as it is; any other value needs
        // setLayoutRes to have run first, since layoutContainer is found there.
        if(backgroundRes == 0){
            return;
        }
        layoutContainer.setBackgroundResource(backgroundRes);
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        iconView = (ImageView) findViewById(BottomNavRes.bnb_item_icon);
        titleView = (TextView) findViewById(BottomNavRes.bnb_item_text);
        badgeView = (TextView) findViewById(BottomNavRes.bnb_item_badge);
        layoutContainer = (ViewGroup)findViewById(BottomNavRes.bnb_item_layout);
    }

    public void setScaleFactor(float scaleFactor) {
        // Stored as an absolute value, so -1.3 becomes 1.3.
        this.scaleFactor = Math.abs(scaleFactor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    @Override
    public void onDetachedFromWindow() {
        if(scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateTitle(selected);
        updateIcon(selected);

        if (scaleEnabled) {
            if(selected){
                // The grown size is scaleFactor when above 1.1, otherwise 1.1: a factor of 1.3
                // scales to 1.3, while the default 0 or a factor of 1.05 scales to 1.1.
                // Deselecting runs the same values in reverse, back down to 1.
                animateScale(1f, scaleFactor > 1.1f ? scaleFactor : 1.1f);
            } else {
                animateScale(scaleFactor > 1.1f ? scaleFactor : 1.1f, 1f);
            }
        }
    }
}
