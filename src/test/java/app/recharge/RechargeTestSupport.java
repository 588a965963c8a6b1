package app.recharge;

import android.os.Looper;

import com.galretra.live.moduleRecharge.bean.PendingOrderBean;

import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galretra.live.base.data.model.Balances;
import com.galretra.live.base.data.model.UserInfo;

import app.data.store.UserInfoStore;
import app.common.KvStore;
import app.payment.pricing.PendingOrderStore;
import backend.Backend;
import com.galretra.live.moduleRecharge.bean.OrderIdEntity;
import app.callback.LoginAwareCallback;
import java.util.concurrent.atomic.AtomicReference;

import static host.Wait.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import host.Routes;

/** What the recharge tests share: a signed-in user, an empty pending-order store, waiting for answers. */
public final class RechargeTestSupport {
    private RechargeTestSupport() {
    }

    /**
     * Signs the user in (the session token the app sends), forgets the cached pay methods and the
     * pending orders.
     */
    public static void signIn(Backend backend, int uid) {
        Routes.reset();
        KvStore.INSTANCE.putString("sp_token", backend.sessionFor(uid));
        KvStore.INSTANCE.putString("sp_diamonds_commoditie", "");
        KvStore.INSTANCE.putString("sp_sub_commoditie", "");
        try {
            PendingOrderStore.INSTANCE.getBoxStore();
        } catch (kotlin.UninitializedPropertyAccessException e) {
            PendingOrderStore.INSTANCE.init(RuntimeEnvironment.getApplication());
        }
        for (PendingOrderBean order : PendingOrderStore.INSTANCE.getPendingOrders()) PendingOrderStore.INSTANCE.remove(order);
    }

    /** Saves the signed-in user as the app's current user, with what it has topped up so far. */
    public static void currentUser(int uid, long totalInpour) {
        try {
            UserInfoStore.INSTANCE.getBoxStore();
        } catch (kotlin.UninitializedPropertyAccessException e) {
            UserInfoStore.INSTANCE.init(RuntimeEnvironment.getApplication());
        }
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setNickname("user" + uid);
        Balances balances = new Balances();
        balances.setTotalInpour(totalInpour);
        user.setBalances(balances);
        UserInfoStore.INSTANCE.saveUser(user);
        KvStore.INSTANCE.putInt("my_user_id", uid);
    }

    /** The first shown view under root whose text is text, or null. */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view showing text, or the nearest of its parents that takes clicks (a list row). */
    public static void click(View root, String text) {
        View view = viewWithText(root, text);
        if (view == null) throw new AssertionError("No view shows " + text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lays the views out on a tall screen, so that every row of a list is there. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    /** The next activity the app started (ARouter starts it once its interceptors are ready). */
    public static android.content.Intent nextStarted() {
        android.content.Intent[] started = new android.content.Intent[1];
        waitFor(() -> started[0] != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The user's top-up order of 100 diamonds, paid (the test's own call: nothing in the app pays). */
    public static void payTopUp(Backend backend) {
        AtomicReference<Long> order = new AtomicReference<>();
        RechargeRepository.INSTANCE.createOrder("diamonds_100", 1, 2, "1", "", new LoginAwareCallback<OrderIdEntity>() {
            @Override
            public void onSuccess(OrderIdEntity entity) {
                order.set(entity.getUid());
            }
        });
        waitFor(() -> order.get() != null);
        backend.markOrderPaid(order.get());
    }
}
