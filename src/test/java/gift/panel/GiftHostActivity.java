package gift.panel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.galretra.chat.librarygift.data.model.GiftModel;
import com.galretra.chat.librarygift.widget.GiftShowerView;
import com.galretra.live.base.data.model.SendGiftResult;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callback.LoginAwareCallback;
import app.common.net.BaseResponse;
import app.data.store.UserInfoStore;
import app.network.ApiException;
import app.video.call.data.CallApiRepository;
import retrofit2.Call;

/**
 * A small stand-in for the call screen (VideoChatViewActivity, joined on another branch) that hosts
 * the gift panel and the gift shower the way it does: the panel's GiftListener sends the gift to
 * the peer through CallApiRepository (as CallViewModel2.sendGift), a sent gift is shown on the
 * shower and the new balance is posted on upData_balance; not enough diamonds (code 8) opens the
 * recharge panel, as the recharge click does. A gift the peer sent (message_gift: sender uid, gift
 * id) is fetched (GET gift, as CallViewModel2.fetchGiftInfo) and shown on the shower.
 */
public class GiftHostActivity extends AppCompatActivity implements GiftFragment.GiftListener {
    public static final int PEER = 20001;
    public final List<String> events = new CopyOnWriteArrayList<>();
    public GiftFragment panel;
    public GiftShowerView shower;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        shower = new GiftShowerView(this);
        root.addView(shower, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        root.addView(content, new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.BOTTOM));
        setContentView(root);
        panel = GiftFragment.Companion.newInstance();
        getSupportFragmentManager().beginTransaction().add(content.getId(), panel, "giftTag").commitNow();
        LiveEventBus.get("message_gift", String[].class).observe(this, it -> {
            if (it.length >= 2 && it[0].equals(String.valueOf(PEER))) fetchGiftInfo(it[1]);
        });
    }

    private void fetchGiftInfo(String giftId) {
        new CallApiRepository().getGiftList(giftId, new LoginAwareCallback<GiftModel>() {
            @Override
            public void onSuccess(@NotNull GiftModel data) {
                main.post(() -> shower.showGift(data, "", "", true));
            }
        });
    }

    @Override
    public void onGiftSend(@NotNull GiftModel gift, int number) {
        events.add("send " + gift.getName() + " x" + number);
        gift.setQuantity(number);
        new CallApiRepository().sendGift(PEER, gift.getUid(), gift.getQuantity(), new LoginAwareCallback<SendGiftResult>() {
            @Override
            public void onSuccess(@NotNull SendGiftResult data) {
                main.post(() -> {
                    shower.showGift(gift, "", "", true);
                    UserInfoStore.INSTANCE.updateDiamonds(data.getDeposit());
                    LiveEventBus.get("upData_balance", Long.class).post(data.getDeposit());
                });
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<SendGiftResult>> call, @NotNull Throwable t) {
                super.onFailure(call, t);
                if (t instanceof ApiException && ((ApiException) t).getCode() == 8) main.post(() -> events.add("recharge"));
            }
        });
    }

    @Override
    public void onChargeClick() {
        events.add("recharge");
    }
}
