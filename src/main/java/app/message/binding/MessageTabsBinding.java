/*
 * Abstract data-binding base for a tabbed message screen. It exposes its root layout, clear
 * button, ViewPager2 and TabLayout as final fields set once by the constructor, and declares no
 * bound variables.
 */
package app.message.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class MessageTabsBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final ImageView clearButton;

    public final ViewPager2 viewPager;

    public final TabLayout tabLayout;

    /**
     * The implementation passes the views in this order from its bindings array, with the root
     * taken from slot 0.
     */
    public MessageTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout rootLayout, ImageView clearButton
            , ViewPager2 viewPager, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.clearButton = clearButton;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }
}
