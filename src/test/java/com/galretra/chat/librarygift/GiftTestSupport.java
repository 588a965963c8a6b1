package com.galretra.chat.librarygift;

import android.content.Intent;
import android.os.Environment;

import com.galretra.chat.librarygift.data.model.GiftModel;
import com.galretra.chat.librarygift.data.model.GiftsModel;
import com.galretra.chat.librarygift.downloadUtils.GiftDownloadService;
import com.galretra.live.base.data.model.Balances;
import com.galretra.live.base.data.model.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.common.KvStore;
import app.common.net.BaseResponse;
import app.data.store.UserInfoStore;
import app.gift.api.GiftApi;
import app.gift.storage.GiftDownloader;
import app.network.NetworkClient;
import backend.Backend;
import g.p.gift.store.GiftStore;

import static host.Wait.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signs a user in, loads the gift list as the main screen does, and runs the download service. */
public final class GiftTestSupport {
    private GiftTestSupport() {
    }

    /** The user's session and cached profile with this many diamonds, on the app's and the server's side. */
    public static void signIn(Backend backend, int uid, long diamonds) {
        // as on a device: the external storage the gift cache and the Lottie reader use is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        KvStore.INSTANCE.putString("sp_token", backend.sessionFor(uid));
        KvStore.INSTANCE.putInt("my_user_id", uid);
        try {
            UserInfoStore.INSTANCE.getBoxStore();
        } catch (kotlin.UninitializedPropertyAccessException notYet) {
            // one store for this JVM: a second one on the same files waits for the first to close
            UserInfoStore.INSTANCE.init(RuntimeEnvironment.getApplication());
        }
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setBalances(new Balances());
        user.getBalances().setRemainDiamonds(diamonds);
        UserInfoStore.INSTANCE.saveUser(user);
        backend.setBalance(uid, diamonds);
    }

    /** GET giftlist, kept in GiftStore (what the main screen's gift load does with the answer). */
    public static List<GiftModel> loadGiftList() {
        try {
            BaseResponse<GiftsModel> answer = NetworkClient.Companion.getInstance().getService(GiftApi.class).loadGifts().execute().body();
            List<GiftModel> gifts = new ArrayList<>(answer.getData().getGifts());
            GiftStore.INSTANCE.saveGifts(gifts);
            return GiftStore.INSTANCE.getAllGifts();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Queues the gifts the balance affords, as the DOWNLOAD_GIFT observer does, and runs the started service to its end. */
    public static ServiceController<GiftDownloadService> downloadAffordable(List<GiftModel> gifts, long credits) {
        GiftDownloadService.queueAffordableGifts(RuntimeEnvironment.getApplication(), gifts, credits);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started == null) return null;
        ServiceController<GiftDownloadService> service = Robolectric.buildService(GiftDownloadService.class, started).create().startCommand(0, 1);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        return service;
    }

    /** Forgets the downloaded animation files (the downloader keeps one cache folder for the JVM). */
    public static void clearCache() {
        File[] files = new File(GiftDownloader.Helper.getInstance().getCacheDir()).listFiles();
        if (files != null) for (File file : files) file.delete();
    }

    public static GiftModel gift(List<GiftModel> gifts, String name) {
        for (GiftModel gift : gifts) if (name.equals(gift.getName())) return gift;
        throw new AssertionError("no gift " + name);
    }

    public static boolean cached(GiftModel gift) {
        return GiftDownloader.Helper.getInstance().getCachedFile(gift) != null;
    }
}
