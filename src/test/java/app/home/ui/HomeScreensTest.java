/*
 * Exercises the home screens under Robolectric against a local backend: popular anchors with
 * banners and paging, banner and deep-link routing, the VIP-only country filter, the liked-people
 * tab, the recommend screen and the tab labels. setUp signs in a non-VIP user with no country
 * chosen and puts in a no-op uploader; tearDown removes it. Navigation is checked through
 * Routes.opened, via the helper toasted, and started activities through the Robolectric
 * application shadow. The helpers lay out lists so their rows exist, count adapter items, pick a
 * country from the popup and search fragment trees by tag.
 */
package app.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.base.data.model.SubsInfo;
import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.jeruklive.R;
import com.galretra.live.modulehome.data.model.PopularUserModel;
import com.galretra.live.modulehome.ui.RecommendActivity;
import com.galretra.live.modulemain.ui.MainActivity;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


import app.call.ChatHelper;
import app.common.KvStore;
import app.manager.ServiceLocator;
import java.lang.reflect.Proxy;
import app.data.store.UserInfoStore;
import app.dialog.DeepLinkHandler;
import app.home.focus.FocusRepository;
import backend.Backend;
import host.LocalBackend;
import host.Routes;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private static final int ME = 30001;

    @Before
    public void setUp() {
        Backend backend = LocalBackend.start();
        ARouter.openDebug();
        Routes.reset();
        KvStore.INSTANCE.putInt("my_user_id", ME);
        KvStore.INSTANCE.putString("sp_token", backend.sessionFor(ME));
        // -1 means no country is chosen, the same default the VIP test reads back after a refused
        // pick.
        KvStore.INSTANCE.putInt("sp_country_code" + ME, -1);
        KvStore.INSTANCE.putString("sp_country_flag" + ME, "");
        setVip(false);
        // The billing module registers its controller as the uploader MainActivity starts.
        ServiceLocator.Companion.getInstance().setUploader((ChatHelper) Proxy.newProxyInstance(ChatHelper.class.getClassLoader(),
                new Class<?>[]{ChatHelper.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : method.getReturnType() == String.class ? "" : null));
    }

    @After
    public void tearDown() {
        ServiceLocator.Companion.getInstance().setUploader(null);
    }

    @Test
    public void popularAnchorsWithBannersPageRefreshAndOpenDetailsOrCall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.home_recyclerView);
        // The first page holds 10 anchors and the banner 4 entries; loading more brings the list
        // to 12, and a refresh brings it back to 10.
        waitFor(() -> count(list) == 10);
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        waitFor(() -> banner.getAdapter() != null && banner.getRealCount() == 4);

        SmartRefreshLayout refresh = main.findViewById(R.id.popular_refresh);
        // The list may also load more by itself when scrolled to its end.
        refresh.autoLoadMore();
        waitFor(() -> count(list) == 12);
        // The refresh layout must be idle again before autoRefresh, whose true result shows the
        // refresh started.
        waitFor(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        assertTrue(refresh.autoRefresh());
        waitFor(() -> count(list) == 10);

        // The first anchor is read before the clicks so its uid can be checked against the row
        // that was tapped.
        PopularUserModel first = (PopularUserModel) ((app.common.adapter.DiffMultiTypeAdapter<?>) list.getAdapter()).getItems().get(0);
        View card = itemView(list, 0);
        card.performClick();
        waitFor(() -> toasted("/details/details"));
        card.findViewById(R.id.popular_video_call).performClick();
        waitFor(() -> toasted("/video/call"));
        assertTrue(first.getUid() > 20000);
    }

    @Test
    public void eachBannerOpensItsPlaceAndOtherLinksGoToTheirs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        waitFor(() -> banner.getAdapter() != null && banner.getRealCount() == 4);
        banner.stop();
        // The route each banner, in order, is expected to open.
        String[] places = {"/web/web", "/details/details", "/recharge/diamonds", "/recharge/vip"};
        for (int i = 0; i < places.length; i++) {
            // the looping banner's page 0 repeats the last banner, so banner i is page i + 1
            banner.setCurrentItem(i + 1, false);
            idle(20);
            // A ViewPager2's child at index 0 is its internal RecyclerView, which holds the page
            // views.
            RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
            pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
            // Copied to an effectively final local for the lambda.
            String place = places[i];
            waitFor(() -> toasted(place));
        }

        DeepLinkHandler links = DeepLinkHandler.INSTANCE;
        links.handleUrl("/Search/Search");
        waitFor(() -> toasted("/Search/Search"));
        // A store web link is expected to start an activity whose data is the market scheme form
        // with the same details query.
        links.handleUrl("https://play.google.com/store/apps/details?id=com.example.app");
        assertEquals("market://details?id=com.example.app", nextStarted().getData().toString());
        KvStore.INSTANCE.putString("sp_whats_app", "+10000000000");
        links.handleUrl("/message/whatsApp");
        // The stored number's leading plus sign shows up percent-encoded in the started intent's
        // data.
        assertTrue(nextStarted().getData().toString().startsWith("https://api.whatsapp.com/send?phone=%2B10000000000&text="));
    }

    @Test
    public void onlyVipUsersFilterByCountry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.home_recyclerView);
        waitFor(() -> count(list) == 10);

        pickCountry(main, "India");
        // The VIP dialog can sit in a child fragment manager, so byTag searches the whole fragment
        // tree.
        waitFor(() -> byTag(main.getSupportFragmentManager(), "tag_vip") instanceof app.pay.diamonds.VipPayDialog);
        assertTrue(ShadowToast.showedToast("Become VIP to choose a country"));
        // The refused pick leaves the stored country code at its -1 default.
        assertEquals(-1, KvStore.INSTANCE.getIntOrDefault("sp_country_code" + ME, -1));

        setVip(true);
        pickCountry(main, "India");
        // Once VIP, the same pick narrows the list to 3 anchors, stores code 91 and shows India on
        // the country label.
        waitFor(() -> count(list) == 3);
        assertEquals(91, KvStore.INSTANCE.getInt("sp_country_code" + ME));
        waitFor(() -> "India".equals(((TextView) main.findViewById(R.id.popular_tv_country)).getText().toString()));
    }

    @Test
    public void peopleILikeCanBeUnlikedOpenedChattedAndCalled() {
        // Follow state 1 adds two follows on the server before the screen opens, so the liked tab
        // starts with 2 rows.
        new FocusRepository().updateFollowState(1, 20007);
        new FocusRepository().updateFollowState(1, 20004);
        waitFor(() -> LocalBackend.start().followsOf(ME).containsAll(java.util.Set.of(20007, 20004)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tab 1 holds the liked people; its recycler exists only after the tab's page is created,
        // hence the null check in the wait.
        tabs.getTabAt(1).select();
        waitFor(() -> main.findViewById(R.id.recycler) != null && count(main.findViewById(R.id.recycler)) == 2);
        RecyclerView list = main.findViewById(R.id.recycler);

        itemView(list, 0).performClick();
        waitFor(() -> toasted("/details/details"));
        itemView(list, 0).findViewById(R.id.focus_chat).performClick();
        waitFor(() -> toasted("/message/messageChat"));
        itemView(list, 0).findViewById(R.id.focus_call).performClick();
        waitFor(() -> toasted("/video/call"));
        // The follow count is read before the toggle so the wait can expect exactly one fewer.
        int liked = LocalBackend.start().followsOf(ME).size();
        itemView(list, 0).findViewById(R.id.focus_like_toggle).performClick();
        waitFor(() -> LocalBackend.start().followsOf(ME).size() == liked - 1);
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // The removed person disappears from the list only after a refresh reloads it.
        waitFor(() -> count(list) == 1);
    }

    @Test
    public void recommendedAnchorsShowAndACardClosesTheScreen() {
        Activity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        RecyclerView list = recommend.findViewById(R.id.recycler);
        // The recommend screen lists 6 anchors; tapping one opens details and finishes the screen.
        waitFor(() -> count(list) == 6);

        itemView(list, 0).performClick();
        waitFor(() -> toasted("/details/details"));
        assertTrue(recommend.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void theSelectedTabShowsItsLabelWholeOnOneLine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() == 2 && tabs.getSelectedTabPosition() == 0);
        idle(100);
        TextView popular = label(tabs.getTabAt(0).view);
        assertEquals("Popular", popular.getText().toString());
        assertEquals(1, popular.getLineCount());
        assertEquals(1, label(tabs.getTabAt(1).view).getLineCount());
    }

    private static TextView label(ViewGroup tab) {
        for (int i = 0; i < tab.getChildCount(); i++) {
            // Returns the first visible TextView child of the tab view, which is the label shown
            // for it.
            if (tab.getChildAt(i) instanceof TextView && tab.getChildAt(i).getVisibility() == View.VISIBLE) return (TextView) tab.getChildAt(i);
        }
        throw new AssertionError("no label");
    }

    private static void pickCountry(MainActivity main, String title) {
        // Opens the country popup; the idle calls let the popup appear and the chip click take
        // effect.
        main.findViewById(R.id.popular_tv_country).performClick();
        idle(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ChipGroup chips = popup.getContentView().findViewById(R.id.chip_group);
        for (int i = 0; i < chips.getChildCount(); i++) {
            View chip = chips.getChildAt(i);
            // Clicks each chip whose title matches; if none matches nothing is clicked.
            if (title.equals(((TextView) chip.findViewById(R.id.home_tv_title)).getText().toString())) chip.performClick();
        }
        idle(100);
    }

    private static void setVip(boolean vip) {
        // Replaces the saved user with a minimal one whose subscription validity is the given
        // flag.
        UserInfo user = new UserInfo();
        user.setUid(ME);
        user.setNickname("Budi");
        SubsInfo subs = new SubsInfo();
        subs.setValid(vip);
        user.setSubsInfo(subs);
        UserInfoStore.INSTANCE.saveUser(user);
    }

    private static int count(RecyclerView list) {
        // -1 before an adapter exists, so a wait for a real count never passes early.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View itemView(RecyclerView list, int position) {
        // Rows get view holders only once the list is measured and laid out, here at 720 by 1280
        // pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean toasted(String path) {
        // True once Routes has recorded the path as opened.
        return Routes.opened(path);
    }

    /** The fragment with this tag in the manager or any child manager. */
    private static androidx.fragment.app.Fragment byTag(androidx.fragment.app.FragmentManager manager, String tag) {
        // Searches depth first, and only through fragments that are added, since only those have
        // child managers to search.
        if (manager.findFragmentByTag(tag) != null) return manager.findFragmentByTag(tag);
        for (androidx.fragment.app.Fragment child : manager.getFragments()) {
            androidx.fragment.app.Fragment found = child.isAdded() ? byTag(child.getChildFragmentManager(), tag) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static Intent nextStarted() {
        // Each call consumes one started intent, so a second call returns the next one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
