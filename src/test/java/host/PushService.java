package host;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/**
 * Firebase Cloud Messaging's side, which Play services plays on a device: it hands a push message
 * (title, body, data) or a new registration token to the app's messaging service, found as the
 * device finds it (the manifest's service for com.google.firebase.MESSAGING_EVENT), as the intent
 * that service receives. The tests and the host's push lines use it; tapping a notification sends
 * its content intent as the system does.
 */
public final class PushService {
    private PushService() {
    }

    /** A notification message with its data (title and body null: a data message), as FCM delivers it (com.google.android.c2dm.intent.RECEIVE). */
    public static void deliver(String title, String body, Map<String, String> data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("from", "1000000000");
        intent.putExtra("google.message_id", "0:" + UUID.randomUUID());
        // A message with a title or body carries a notification; without, it is a data message.
        if (title != null || body != null) intent.putExtra("gcm.n.e", "1");
        if (title != null) intent.putExtra("gcm.n.title", title);
        if (body != null) intent.putExtra("gcm.n.body", body);
        data.forEach(intent::putExtra);
        handle(intent);
    }

    /** A new registration token for this installation (com.google.firebase.messaging.NEW_TOKEN). */
    public static void newToken(String token) {
        handle(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    /** The notifications the app shows, newest last. */
    public static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // as the status bar orders them: by the time each was posted
        return Arrays.stream(manager.getActiveNotifications()).sorted(Comparator.comparingLong(StatusBarNotification::getPostTime))
                .map(StatusBarNotification::getNotification).collect(Collectors.toList());
    }

    /**
     * Taps a notification: its content intent is sent (and the notification goes if it auto-cancels); one
     * without a content intent opens nothing, as on a device. Returns whether it had one.
     */
    public static boolean tap(Notification notification) throws PendingIntent.CanceledException {
        if (notification.contentIntent == null) return false;
        notification.contentIntent.send();
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // only the tapped one goes (a service's foreground notification stays)
            for (StatusBarNotification shown : manager.getActiveNotifications()) {
                if (shown.getNotification() == notification) manager.cancel(shown.getTag(), shown.getId());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    @SuppressWarnings("unchecked")
    private static void handle(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        if (services.isEmpty()) throw new IllegalStateException("the app declares no messaging service");
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(services.get(0).serviceInfo.name);
            intent.setClassName(app, type.getName());
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
            ((FirebaseMessagingService) controller.get()).handleIntent(intent);
            controller.destroy();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
