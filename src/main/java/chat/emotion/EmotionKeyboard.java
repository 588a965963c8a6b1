/*
 * Shares the space below a chat input between the soft keyboard and a panel with four pages in a
 * ViewPager, indices 0 to 3. The voice, emoticon and add buttons and toggleMenuPanel each switch
 * to their page, open the panel or close it. It is built with create, then the setters, then
 * attachListeners. The listeners the setters install read the other stored views, so all of those
 * must be set before any listener fires. The panel takes the last keyboard height saved in
 * preferences. Swapping panel and keyboard pins the content container's height with weight 0, then
 * restores weight 1 after 200 ms.
 */
package chat.emotion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galretra.live.modulemessage.widget.NoHorizontalScrollerViewPager;
import com.youth.banner.util.LogUtils;

import app.dialog.DensityUtils;
import app.dialog.WindowUtils;
import app.im.rongyun.ChatDrawables;
import app.im.rongyun.DrawableRes;

public class EmotionKeyboard {

    public Activity activity;
    public InputMethodManager inputMethodManager;
    public SharedPreferences preferences;

    public NoHorizontalScrollerViewPager viewPager;
    public EditText editText;
    public View bottomLayout;
    public View contentContainer;
    public View emotionLayout;
    public ImageView voiceButton;
    public ImageView emoticonButton;
    public ImageView addButton;

    /**
     * Pixel heights: the real screen, the content root, and the height last reported when the
     * keyboard hid, which is 0 until that first happens.
     */
    public int screenHeight;
    public int rootHeight;
    public int lastSoftInputHeight;

    /**
     * Touches no views. initWindow calls hideSoftInput, which reads editText, so setEditText must
     * come before initWindow.
     */
    public static EmotionKeyboard create(Activity activity) {
        EmotionKeyboard EmotionKeyboard = new EmotionKeyboard();
        EmotionKeyboard.activity = activity;
        EmotionKeyboard.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        EmotionKeyboard.preferences = activity.getSharedPreferences("EmotionKeyboard", Context.MODE_PRIVATE);
        return EmotionKeyboard;
    }

    public int getSavedSoftInputHeight() {
        // Until onKeyboardShown stores a measured height under "soft_input_height", this returns
        // 262 dp converted to pixels.
        int height = preferences.getInt("soft_input_height", DensityUtils.dp2px(activity, 262.0F));
        return height;
    }

    public EmotionKeyboard initWindow() {
        // Keeps the keyboard closed when the window gains focus, and lets the window resize when
        // the keyboard opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    public final void calcHeights() {
        // Measures only while either height is still 0; once both are known, later calls do
        // nothing.
        if (this.screenHeight == 0 || this.rootHeight == 0) {
            this.screenHeight = WindowUtils.getRealScreenHeight(activity);
            // If no real screen height is available, the display metrics height is used instead.
            if (screenHeight <= 0) {
                WindowManager manager = activity.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                manager.getDefaultDisplay().getMetrics(outMetrics);
                this.screenHeight = outMetrics.heightPixels;
            }
            View content = activity.findViewById(android.R.id.content);
            this.rootHeight = content.getHeight();
            // Before the first layout the content view reports 0, so the height is read again from
            // a posted task. Until then rootHeight stays 0, and the edit text's touch listener
            // consumes every touch.
            if (rootHeight <= 0) {
                content.post(new Runnable() {
                    @Override
                    public void run() {
                        rootHeight = content.getHeight();
                    }
                });
            }
        }
    }

    public EmotionKeyboard setEmotionLayout(View emotionLayout) {
        this.emotionLayout = emotionLayout;
        return this;
    }

    public EmotionKeyboard setViewPager(NoHorizontalScrollerViewPager viewPager){
        this.viewPager = viewPager;
        return this;
    }

    public EmotionKeyboard setAddButton(View addButton) {
        this.addButton = (ImageView) addButton;
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAddMenu();
            }
        });
        return this;
    }

    public EmotionKeyboard setVoiceButton(View voiceButton) {
        this.voiceButton = (ImageView) voiceButton;
        // On each tap the button highlights itself, then acts in one of three ways. If the panel
        // is on another page, it clears that page's button and moves to page 0. If the panel is
        // already on page 0, it closes the panel and brings back the keyboard. If the panel is
        // closed, it opens on page 0.
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceButton.setBackgroundResource(ChatDrawables.menu_select_bg);
                EmotionKeyboard.this.voiceButton.setImageResource(DrawableRes.message_icon_voice_selcet);
                if (emotionLayout.isShown()){
                    // Page 3 has no button to clear, so it falls into the != 0 branch and only
                    // switches. For example, a voice tap on page 3 goes straight to page 0.
                    if (viewPager.getCurrentItem()==1){
                        emoticonButton.setBackground(null);
                        emoticonButton.setImageResource(DrawableRes.message_icon_emoji);
                        viewPager.setCurrentItem(0);
                    }else if (viewPager.getCurrentItem() == 2) {
                        addButton.setBackground(null);
                        viewPager.setCurrentItem(0);
                    }else  if (viewPager.getCurrentItem()!=0){
                        viewPager.setCurrentItem(0);
                    }else if (viewPager.getCurrentItem()==0){
                        resetContainerHeight();
                        hideEmotionPanel(true);
                        delayRestoreWeight();
                    }
                }else {
                    viewPager.setCurrentItem(0);
                    // applyBottomMargin sets weight 1 and resetContainerHeight then sets it to 0,
                    // so this order leaves the content pinned while the panel replaces the
                    // keyboard. Without a keyboard up, the panel simply appears.
                    if (hasSoftInputHeight()) {
                        applyBottomMargin(0);
                        resetContainerHeight();
                        showEmotionPanel();
                        delayRestoreWeight();
                    } else {
                        showEmotionPanel();
                    }
                }
            }
        });
        return this;
    }

    public EmotionKeyboard setEmoticonButton(View emoticonButton) {
        this.emoticonButton = (ImageView) emoticonButton;
        // Follows the same scheme as the voice button, with page 1 as its own page.
        emoticonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emoticonButton.setBackgroundResource(ChatDrawables.menu_select_bg);
                EmotionKeyboard.this.emoticonButton.setImageResource(DrawableRes.message_icon_emoji_select);
                if (emotionLayout.isShown()){
                    if (viewPager.getCurrentItem()==0){
                        voiceButton.setBackground(null);
                        voiceButton.setImageResource(DrawableRes.message_icon_voice);
                        viewPager.setCurrentItem(1);
                    }else  if (viewPager.getCurrentItem()==2){
                        addButton.setBackground(null);
                        viewPager.setCurrentItem(1);
                    }else  if (viewPager.getCurrentItem()!=1){
                        viewPager.setCurrentItem(1);
                    }else if (viewPager.getCurrentItem() == 1) {
                        resetContainerHeight();
                        hideEmotionPanel(true);
                        delayRestoreWeight();
                    }
                }else {
                    viewPager.setCurrentItem(1);
                    if (hasSoftInputHeight()) {
                        applyBottomMargin(0);
                        resetContainerHeight();
                        showEmotionPanel();
                        delayRestoreWeight();
                    } else {
                        showEmotionPanel();
                    }
                }
            }
        });
        return this;
    }

    /**
     * Follows the same scheme for page 2, but only the add button's background changes, never its
     * image.
     */
    public void toggleAddMenu() {
        addButton.setBackgroundResource(ChatDrawables.menu_select_bg);
        if (emotionLayout.isShown()) {
            if (viewPager.getCurrentItem()==0){
                voiceButton.setBackground(null);
                voiceButton.setImageResource(DrawableRes.message_icon_voice);
                viewPager.setCurrentItem(2);
            }else if (viewPager.getCurrentItem()==1){
                emoticonButton.setBackground(null);
                emoticonButton.setImageResource(DrawableRes.message_icon_emoji);
                viewPager.setCurrentItem(2);
            }else if (viewPager.getCurrentItem()!=2){
                viewPager.setCurrentItem(2);
            }else if (viewPager.getCurrentItem() == 2) {
                resetContainerHeight();
                hideEmotionPanel(true);
                delayRestoreWeight();
            }
        }else {
            viewPager.setCurrentItem(2);
            if (hasSoftInputHeight()) {
                applyBottomMargin(0);
                resetContainerHeight();
                showEmotionPanel();
                delayRestoreWeight();
            } else {
                showEmotionPanel();
            }
        }
    }

    /**
     * Page 3 has no button of its own, so nothing is highlighted; each current page from 0 to 3
     * has its own branch here.
     */
    public void toggleMenuPanel() {
        if (emotionLayout.isShown()) {
            if (viewPager.getCurrentItem()==0){
                voiceButton.setBackground(null);
                voiceButton.setImageResource(DrawableRes.message_icon_voice);
                viewPager.setCurrentItem(3);
            }else if (viewPager.getCurrentItem()==1){
                emoticonButton.setBackground(null);
                emoticonButton.setImageResource(DrawableRes.message_icon_emoji);
                viewPager.setCurrentItem(3);
            }else if (viewPager.getCurrentItem()==2){
                addButton.setBackground(null);
                viewPager.setCurrentItem(3);
            }else if (viewPager.getCurrentItem()==3){
                resetContainerHeight();
                hideEmotionPanel(true);
                delayRestoreWeight();
            }
        } else {
            viewPager.setCurrentItem(3);
            if (hasSoftInputHeight()) {
                applyBottomMargin(0);
                resetContainerHeight();
                showEmotionPanel();
                delayRestoreWeight();
            } else {
                showEmotionPanel();
            }
        }
    }

    public EmotionKeyboard setContentContainer(View container) {
        this.contentContainer = container;
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the content closes an open panel without reopening the keyboard;
                // otherwise it hides the keyboard. Returning false lets the touch carry on to the
                // content.
                if (!handleBackPress()) {
                    hideSoftInput();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard setEditText(EditText editText) {
        this.editText = editText;
        // Focus is taken as soon as the field is set.
        this.editText.requestFocus();
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (rootHeight == 0) {
                    // Consumes the touch until rootHeight is known, so the field cannot be tapped
                    // before the layout has been measured.
                    return true;
                }
                // Lifting a finger on the field while the panel is open closes the panel and
                // reopens the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP && emotionLayout.isShown()) {
                    resetContainerHeight();
                    hideEmotionPanel(true);
                    delayRestoreWeight();
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    event.getAction();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard setBottomLayout(View linearLayout) {
        this.bottomLayout = linearLayout;
        return this;
    }

    public EmotionKeyboard attachListeners() {
        // Measured first, so screenHeight and rootHeight are available to onKeyboardShown.
        calcHeights();
        WindowUtils.addSoftInputListener(activity, new WindowUtils.OnSoftInputListener() {
            @Override
            public void onSoftInputChanged(Boolean isShowing, int height) {
                String message = "高度 " + height + "  isShowing=" + isShowing;
                if (isShowing) {
                    // While the keyboard shows, the decor view is padded at the bottom by the
                    // reported height. On hide the padding is removed and the reported height is
                    // kept as lastSoftInputHeight.
                    activity.getWindow().getDecorView().setPadding(0,0,0,height);
                } else {
                    activity.getWindow().getDecorView().setPadding(0,0,0,0);
                    lastSoftInputHeight = height;
                }
            }
        });
        KeyboardHeightProvider.attach(activity, new KeyboardHeightProvider.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // The margin is left alone while the panel is visible, since the panel now holds
                // that space.
                if (!emotionLayout.isShown()){
                    applyBottomMargin(0);
                }
            }
            @Override
            public void onKeyboardShown(final int softInputHeight) {
                String message = "软键盘高度:" + softInputHeight;
                // Every shown height is saved, so showEmotionPanel sizes the panel to match it
                // next time.
                preferences.edit().putInt("soft_input_height", softInputHeight).apply();
                int bottomMargin = softInputHeight;
                // When an earlier hide height is known and the root is shorter than the screen,
                // only the difference is applied. For example, shown 900 with last 300 gives a
                // margin of 600; otherwise the whole shown height is used.
                if (lastSoftInputHeight != 0 && screenHeight != rootHeight) {//改变底部高度
                    bottomMargin = softInputHeight - lastSoftInputHeight;
                }
                String message1 = "软键盘高度:" + bottomMargin;
                applyBottomMargin(bottomMargin);
            }
        });
        return this;
    }

    public final boolean hasSoftInputHeight() {
        // True whenever the measured keyboard height, after the navigation bar correction and the
        // clamp, is above 0.
        return getSoftInputHeight() != 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final int getNavigationBarHeight() {
        int softInputHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕的高度
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int usableHeight = dm.heightPixels;
        //获取屏幕的真实高度
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int realHeight = dm.heightPixels;
        // Real height minus usable height gives the navigation bar height. For example, 2400 and
        // 2280 give 120, and equal heights give 0.
        softInputHeight = realHeight > usableHeight ? realHeight - usableHeight : 0;
        return softInputHeight;
    }
    /**
     * 获取软件盘的高度
     */
    public final int getSoftInputHeight() {
        Rect r = new Rect();
        //获取当前界面可视部分
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        // The root height minus the visible frame's bottom covers both keyboard and navigation
        // bar, so on API 20 and above the bar is subtracted. For example, 2400 − 1500 − 120 = 780.
        int softInputHeight = screenHeight  - r.bottom;
        if (Build.VERSION.SDK_INT >= 20) {
            // subtract the navigation bar height
            softInputHeight = softInputHeight - getNavigationBarHeight();
        }
        if (softInputHeight<0) {
            LogUtils.w("EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        // Negative results are logged above and clamped to 0 here, so callers never see a negative
        // height.
        if (softInputHeight<0) {
            softInputHeight = 0;
        }
        return softInputHeight;
    }
    /**
     * 显示EmotionKeyboard
     */
    public final void showEmotionPanel() {
        int softInputHeight = getSoftInputHeight();
        if (softInputHeight == 0) {
            softInputHeight=getSavedSoftInputHeight();
        }
        // This replaces the measured value in every case, so the panel always takes the saved
        // height, or 262 dp if none is stored.
        softInputHeight = getSavedSoftInputHeight();
        hideSoftInput();

        emotionLayout.getLayoutParams().height = softInputHeight;
        emotionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏EmotionKeyboard
     */
    public final void hideEmotionPanel(boolean showSoftInput) {
        // Does nothing when the panel is hidden. Otherwise it clears the current page's button
        // (page 3 has none), hides the panel, and optionally refocuses the field and opens the
        // keyboard.
        if (emotionLayout.isShown()) {
            if (viewPager.getCurrentItem()==0){
                voiceButton.setBackground(null);
                voiceButton.setImageResource(DrawableRes.message_icon_voice);
            }
            if (viewPager.getCurrentItem()==1){
                emoticonButton.setBackground(null);
                emoticonButton.setImageResource(DrawableRes.message_icon_emoji);
            }
            if (viewPager.getCurrentItem() == 2) {
               addButton.setBackground(null);
            }
            emotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                requestEditFocus();
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    public final void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Returns true only when it consumed the back press by closing the panel; the keyboard is not
     * reopened.
     */
    public boolean handleBackPress() {
        if (emotionLayout.isShown()) {
            hideEmotionPanel(false);
            return true;
        }
        return false;
    }

    public final void resetContainerHeight() {
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        // Pins the current pixel height and drops the weight, so the content does not stretch or
        // shrink while keyboard and panel swap. The params are changed in place and take effect on
        // the next layout.
        contentParams.height = contentContainer.getHeight();
        contentParams.weight = 0;
    }

    public final void applyBottomMargin(int softInputHeight) {
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        contentParams.weight = 1;
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        // Weight 1 lets the content fill the remaining space again, and the margin lifts the
        // bottom layout by the given number of pixels.
        bottomParams.bottomMargin = softInputHeight;
        bottomLayout.setLayoutParams(bottomParams);
    }

    public final void requestEditFocus() {
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the keyboard is requested after the focus change has been handled.
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    public final void delayRestoreWeight() {
        // 200 ms after a swap, weight 1 returns, so the content again fills what is left once the
        // panel or keyboard has settled.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
                contentParams.weight = 1;
            }
        }, 200);
    }

}
