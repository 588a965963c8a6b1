/*
 * Shows a full-width popup for voice recording: a timer text, a delete area, a ring image and an
 * SVGA animation, all inflated from one layout. Callers push the elapsed seconds through
 * updateTime, which formats mm:ss and starts the asset animation at exactly 60 seconds. They also
 * toggle the delete area and the timer while recording. showAsDropDown and showAtAnchor size the
 * window from the anchor's position before placing it, using the static screen and status bar
 * helpers.
 */
package app.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import app.res.LayoutIds;
import app.res.ViewIds;

import org.jetbrains.annotations.NotNull;

public class RecordVoicePopup extends PopupWindow {
    /**
     * Kept so playSvga can build an SVGAParser after construction.
     */
    public Context context;
    public View contentView;
    public LinearLayout deleteLayout;
    public LinearLayout contentLayout;
    public TextView timeText;
    public SVGAImageView svgaView;
    public RelativeLayout layoutRoot;
    public ImageView ringImage;

    /**
     * Inflates with a null parent, so the layout's root layout_ attributes are not applied to the
     * root view. Each child view is looked up once and held in the public fields.
     */
    public RecordVoicePopup(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(LayoutIds.community_pop_record_voice, null);
        setContentView(contentView);
        contentLayout = contentView.findViewById(ViewIds.ll_content);
        deleteLayout = contentView.findViewById(ViewIds.ll_delete);
        timeText = contentView.findViewById(ViewIds.tv_rc_time);
        svgaView = contentView.findViewById(ViewIds.image_svga);
        ringImage = contentView.findViewById(ViewIds.iv_ring);
        layoutRoot = contentView.findViewById(ViewIds.rl_layout);
        // Only the width is fixed here; the show methods compute the height from the anchor.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setTouchable(true);
        // With clipping off the window may extend past the screen edges, which matters for the
        // negative offsets used in showAtAnchor.
        setClippingEnabled(false);
        // The int is read as ARGB with a zero alpha byte, so the background draws fully
        // transparent.
        ColorDrawable dw = new ColorDrawable(0x220000);
        setBackgroundDrawable(dw);
    }

    /**
     * Parses the asset named by audioUrl asynchronously. On success it wraps the result in an
     * SVGADrawable and starts it on svgaView. A parse error leaves the view unchanged.
     */
    public void playSvga(String audioUrl) {
        SVGAParser parser = new SVGAParser(context);
        parser.decodeFromAssets(audioUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaView.setImageDrawable(drawable);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    public void onRecordProgress(int interval) {

    }

    public void showDeleteLayout() {
        deleteLayout.setVisibility(View.VISIBLE);
    }

    public void hideTimeText() {
        timeText.setVisibility(View.GONE);
    }

    public void hideDeleteLayout() {
        deleteLayout.setVisibility(View.GONE);
    }

    public void updateTime(int time) {
        // Minutes and seconds are padded to two digits. For example, 5 gives "00:05", 42 gives
        // "00:42" and 60 gives "01:00".
        String text = (time / 60 < 10 ? "0" : "") + time / 60 + ":" + (time % 60 < 10 ? "0" : "") + time % 60;
        timeText.setText(text);
        // Shown again on every update, which undoes any earlier hideTimeText.
        timeText.setVisibility(View.VISIBLE);
        // Only exactly 60 starts the animation; later values do not replay it. Minutes keep
        // counting past that point, so 75 shows 01:15.
        if (time == 60) {
            playSvga("record_svga_white.svga");
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above, the height becomes the distance from the anchor's visible bottom to
        // the bottom of the display. For example, a 1920-pixel display with the anchor bottom at
        // 1500 gives 420. Below API 24 the previously set height is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public void showAtAnchor(View anchor) {
        //anchor就是父布局容器你可以传任意view通过anchor.getLocationOnScreen(location)获取数据即可
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Screen height minus the anchor's top, plus the status bar, plus 170. For example, a 1920
        // screen, anchor top 1700 and status bar 60 give 1920 - 1700 + 60 + 170 = 450.
        int distance = getScreenHeight(anchor.getContext()) - location[1] + getStatusBarHeight(anchor.getContext()) + 170;
        setHeight(distance);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with unspecified specs gives the content its natural size before it is shown.
        getContentView().measure(widthMeasureSpec, heightMeasureSpec);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutRoot.getLayoutParams();
        // Indents the root by one sixth of the screen width, so a width of 1080 gives 180. The
        // cast requires layoutRoot's parent to be a FrameLayout.
        params.setMargins(getScreenWidth(anchor.getContext()) / 6, 0, 0, 0);
        layoutRoot.setLayoutParams(params);
        // The x offset cancels the anchor's left edge, so the popup starts at the screen's left.
        // The y offset lifts it by the anchor height, the popup height and 6. With a 100-pixel
        // anchor and the numbers above, y is -556, so the top is 1800 - 556 = 1244 and the bottom
        // is 1694, 6 pixels above the anchor's top.
        super.showAsDropDown(anchor, -location[0], -anchor.getHeight() - distance - 6);
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when no such
     * resource is found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId != 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Reads the default display size through WindowManager and returns 0 if the service is not
     * available.
     */
    public static int getScreenWidth(Context context) {
        int screenWidth = 0;
        //通过WindowManager获取
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            screenWidth = point.x;
        }
        return screenWidth;
    }

}
