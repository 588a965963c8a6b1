/*
 * Abstract data-binding base for the chat message screen. It holds the views captured at
 * construction: the card, the gift display, the close and icon images, the containers, the message
 * list, the toolbar, the tips and go labels and the emotion/gift pager. It also holds the chat
 * view model that the implementation binds.
 */
package app.message.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galretra.chat.librarygift.widget.GiftShowerView;
import com.galretra.live.base.widget.IToolbar;
import com.galretra.live.modulemessage.widget.NoHorizontalScrollerViewPager;

import app.chat.viewmodel.ChatViewModel;

public abstract class MessageActivityBinding extends ViewDataBinding {
    public final CardView cardView;
    public final GiftShowerView giftShower;
    public final ImageView ivIcon;
    public final ImageView ivIconClose;
    public final LinearLayout llContainer;
    public final LinearLayout llEmotionGifts;
    public final LinearLayout llRoot;
    public final RecyclerView recyclerView2;
    public final IToolbar toolbar2;
    public final TextView tvFreeTips;
    public final TextView tvGo;
    public final NoHorizontalScrollerViewPager viewPager;
    /**
     * Assigned by setViewModel in the implementation, which also flags a rebind; writing this
     * public field directly does not flag one.
     */
    public ChatViewModel viewModel2;

    /**
     * Several parameters share a type: three LinearLayouts, two ImageViews and two TextViews.
     * Passing them in the wrong order still compiles but wires the wrong views.
     */
    public MessageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  CardView cardView, GiftShowerView giftShower,
                                  ImageView ivIcon, ImageView ivIconClose,
                                  LinearLayout llContainer,
                                  LinearLayout llEmotionGifts,
                                  LinearLayout llRoot,
                                  RecyclerView recyclerView2,
                                  IToolbar toolbar2,
                                  TextView tvFreeTips, TextView tvGo,
                                  NoHorizontalScrollerViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.giftShower = giftShower;
        this.ivIcon = ivIcon;
        this.ivIconClose = ivIconClose;
        this.llContainer = llContainer;
        this.llEmotionGifts = llEmotionGifts;
        this.llRoot = llRoot;
        this.recyclerView2 = recyclerView2;
        this.toolbar2 = toolbar2;
        this.tvFreeTips = tvFreeTips;
        this.tvGo = tvGo;
        this.viewPager = viewPager;
    }
}
