/*
 * Runs an Android foreground service that drives gift asset downloads through the shared
 * GiftDownloader. Static helpers send an intent with an "action" extra (0 start, 1 cancel) and
 * start the service in the way the API level requires. startDownload and cancelDownload do nothing
 * unless the static running flag, set in onCreate and cleared in onDestroy, is true.
 * onStartCommand loads the gifts from GiftStore, queues them and starts the next file if the
 * downloader is idle, and the listener's complete callback stops the service. NetStateReceiver
 * turns Wi-Fi connect or loss into start or cancel requests.
 */
package com.galretra.chat.librarygift.downloadUtils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;

import com.galretra.chat.librarygift.data.model.GiftModel;
import com.galretra.live.base.base.BaseApp;

import app.log.Logger;
import app.gift.storage.GiftDownloader;
import app.gift.storage.NetworkUtils;
import g.p.gift.store.GiftStore;
import app.ui.base.ActivityStack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class GiftDownloadService extends Service {
    public boolean debugLog = false;
    public NetStateReceiver netStateReceiver;
    /**
     * The channel id is the package name plus a suffix. It is computed at class load, so BaseApp's
     * context must already be set.
     */
    public static final String notificationChannelId = BaseApp.Companion.getContext().getPackageName() + "_downloadservice";
    /**
     * Created lazily by initDownloader; it stays null until a start request finds gifts.
     */
    public GiftDownloader downloader;

    /**
     * Because of the running check, this only delivers a start request to a service that already
     * exists; it cannot create the service.
     */
    public static void startDownload(Context context) {
        if (!running) {
            return;
        }
        Intent intent = new Intent(context, GiftDownloadService.class);
        intent.putExtra("action", 0);
        startServiceCompat(context, intent);
    }

    /**
     * Action 1 cancels the current download but leaves the service running.
     */
    public static void cancelDownload(Context context) {
        if (!running) {
            return;
        }
        Intent intent = new Intent(context, GiftDownloadService.class);
        intent.putExtra("action", 1);
        startServiceCompat(context, intent);
    }

    /**
     * Keeps gifts costing at most credits that are not yet cached; with credits 100 and gifts
     * costing 50 and 150, only the 50 one is checked. Unlike startDownload, this path does not
     * check running.
     */
    public static void queueAffordableGifts(Context context, List<GiftModel> gifts, long credits) {
        if (gifts == null || gifts.size() == 0) return;
        List<GiftModel> list = new ArrayList<>();
        for (GiftModel gift : gifts) {
            if (credits < gift.getDiamonds()) {
                Logger.log("用户余额不够这个礼物 " + gift.getDiamonds());
            } else {
                Logger.log("用户余额够" + gift.getDiamonds());
                File[] files = GiftDownloader.Helper.getCacheFiles(gift);
                // A null first cache entry is taken as not yet cached; a null array skips the
                // gift.
                if (files != null && files[0] == null) {
                    list.add(gift);
                }
            }
        }
        // No request is sent when no gift passed both tests.
        if (list.size() == 0) return;
        Intent intent = new Intent(context, GiftDownloadService.class);
        intent.putExtra("action", 0);
        startServiceCompat(context, intent);
    }

    public static void startServiceCompat(Context context, Intent intent) {
        // From API 26, a service started from the background needs startForegroundService, which
        // in turn obliges onCreate to call startForeground.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

    }

    /**
     * Fetches the shared downloader once, initialises it and registers the listener; the null
     * check keeps repeated start requests from adding the listener twice.
     */
    public final void initDownloader() {
        if (downloader == null) {
            downloader = GiftDownloader.Helper.getInstance();
            downloader.init();
            downloader.addListener(downloadListener);
        }
    }

    /**
     * Only complete does anything: stopSelf ends the service once the downloader calls it.
     */
    public GiftDownloader.DownloadListener downloadListener = new GiftDownloader.DownloadListener() {
        @Override
        public void onStart(@Nullable GiftModel gift) {
        }

        @Override
        public void onProgress(@Nullable GiftModel gift, int progress) {

        }

        @Override
        public void onError(@Nullable GiftModel gift, int error) {

        }

        @Override
        public void onSuccess(@Nullable String mp4File, @Nullable GiftModel gift) {
        }

        @Override
        public void complete() {
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("action")) {
            // Values other than 0, 1 and 2 fall through the switch and do nothing.
            int action = intent.getIntExtra("action", -1);
            if (action != -1) {
                switch (action) {
                    case 0:
                        // Start re-reads every gift from GiftStore instead of taking a list from
                        // the intent.
                        List<GiftModel> list = GiftStore.INSTANCE.getAllGifts();
                        if (list == null || list.isEmpty()) {
                            // With no gifts and no downloader there is nothing to resume, so the
                            // service stops; an existing downloader is checked below.
                            if (downloader == null) stopSelf();

                        } else {
                            initDownloader();
                            downloader.enqueueGifts(list);
                        }
                        // A new file starts only when the downloader is idle, so repeated start
                        // requests don't run parallel downloads; the handler is cleared and
                        // pausing lifted before polling.
                        if (downloader != null && !downloader.isDownloading()) {
                            downloader.clearHandler();
                            downloader.setPaused(false);
                            GiftModel g = downloader.pollNext();
                            if (g != null) {
                                if (debugLog) Logger.log("任务-服务-开始下载-成功");
                                downloader.getFile(g);
                            } else {
                                // The queue is empty, so there is nothing left to do.
                                stopSelf();
                            }
                        } else {
                            if (debugLog) Logger.log("任务-服务-开始下载-已经开始");
                        }
                        break;
                    // Action 2 cancels and also stops the service, whereas action 1 only cancels
                    // and leaves it running.
                    case 2:
                        if (debugLog) Logger.log("任务-服务-释放资源");
                        if (downloader != null) {
                            downloader.cancel();
                        }
                        stopSelf();
                        break;
                    case 1:
                        if (debugLog) Logger.log("任务-服务-取消下载");
                        if (downloader != null) {
                            downloader.cancel();
                        }
                        break;
                }
            }
        }
        // The system will not recreate the service after killing it; a new start call is needed.
        return START_NOT_STICKY;
    }

    public class NetStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity changes are handled, with the action compared ignoring case.
            if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtils.isWifiConnected(context)) {
                    if (debugLog) Logger.log("任务-服务-网络-wifi开始下载");
                    // The current activity serves as the context; if there is none, the change is
                    // ignored.
                    Activity act = ActivityStack.Companion.getInstance().currentActivity();
                    if (act != null) {
                        startDownload(act);
                    }
                } else {
                    if (debugLog) Logger.log("任务-服务-网络-非wifi取消下载");
                    Activity act = ActivityStack.Companion.getInstance().currentActivity();
                    if (act != null) {
                        cancelDownload(act);
                    }
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Set true in onCreate and false in onDestroy; it gates startDownload and cancelDownload.
     */
    public static boolean running;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("任务-服务-onCreate");
        running = true;
        NotificationManager manager = (NotificationManager) BaseApp.Companion.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel is created only once and reused after that; it has low importance, no
            // sound, vibration or lights, and is hidden on the lock screen.
            if (manager.getNotificationChannel(notificationChannelId) == null) {
                CharSequence name = "Download service";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel = new NotificationChannel(notificationChannelId, name, importance);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                mChannel.enableLights(false);
                mChannel.setSound(null, null);
                mChannel.enableVibration(false);
                manager.createNotificationChannel(mChannel);
            }
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), notificationChannelId);
            // On API 26 and up this must follow a startForegroundService start promptly, or the
            // system raises an error; the notification id is 1.
            startForeground(1, builder.build());//传递NotificationId 和 Notification 给 startForeground方法
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("任务-服务-onDestroy");
        // The downloader comes from a shared instance, so the listener is removed to keep complete
        // from calling stopSelf on a destroyed service.
        if (downloader != null) {
            downloader.removeListener(downloadListener);
        }
        running = false;
        // unregisterReceiver throws if the receiver is not registered, and any exception here is
        // ignored so destruction still completes.
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                stopForeground(true);
            }
            if (netStateReceiver != null) unregisterReceiver(netStateReceiver);
        }catch (Exception e){

        }
    }
}
