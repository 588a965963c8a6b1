package host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.robolectric.shadows.ShadowActivity;

import java.util.Date;
import java.util.HashSet;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Facebook and Google sign-in services (their own screens and servers are not
 * here): it answers the sign-in screen the app started for a result, as that screen would, so the
 * app's own result code (CallbackManager / GoogleSignIn.getSignedInAccountFromIntent) runs. The
 * backend stand-in takes any Facebook access token or Google id as an identity.
 */
public final class SignInService {
    private static final String GOOGLE_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String GOOGLE_HUB = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity";

    private SignInService() {
    }

    /** "facebook" or "google" for a sign-in service's screen, else null. */
    public static String serviceOf(Intent intent) {
        String component = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
        if (component.equals("com.facebook.FacebookActivity")) return "facebook";
        if (component.equals(GOOGLE_HUB) || GOOGLE_ACTION.equals(intent.getAction())) return "google";
        return null;
    }

    /** Signs in as NAME with the service whose screen is pending; false when none is. */
    public static boolean signIn(Activity activity, String name) {
        return answer(activity, name, false);
    }

    /** The user backs out of the pending sign-in screen. */
    public static boolean cancel(Activity activity) {
        return answer(activity, null, true);
    }

    private static boolean answer(Activity activity, String name, boolean cancel) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pending = null;
        ShadowActivity.IntentForResult next;
        while ((next = shadow.getNextStartedActivityForResult()) != null) {
            if (serviceOf(next.intent) != null) pending = next;
        }
        if (pending == null) return false;
        Intent request = pending.intent;
        if ("facebook".equals(serviceOf(request))) {
            Bundle extras = request.getBundleExtra(LoginFragment.REQUEST_KEY);
            LoginClient.Request loginRequest = extras.getParcelable(LoginFragment.EXTRA_REQUEST);
            LoginClient.Result result;
            if (cancel) {
                result = LoginClient.Result.createCancelResult(loginRequest, "User canceled log in.");
            } else {
                AccessToken token = new AccessToken("fb-token-" + name, FacebookSdk.getApplicationId(), "fb-" + name,
                        loginRequest.getPermissions(), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                        null, new Date(), null);
                result = LoginClient.Result.createTokenResult(loginRequest, token);
            }
            Intent data = new Intent();
            data.putExtra(LoginFragment.RESULT_KEY, result);
            shadow.receiveResult(request, cancel ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        } else {
            Intent data = new Intent();
            if (cancel) {
                // GoogleSignInStatusCodes.SIGN_IN_CANCELLED
                data.putExtra("googleSignInStatus", new Status(12501));
            } else {
                // An id token as long as a real one (a JWT), the account as Google's screen returns it.
                String idToken = "eyJhbGciOiJSUzI1NiJ9.google-id-token-for-" + name + ".local-signature-0000";
                GoogleSignInAccount account = GoogleSignInAccount.zaa("g-" + name, idToken, name + "@example.com",
                        name, name, null, Uri.parse("https://img.example/google/" + name + ".jpg"),
                        System.currentTimeMillis() / 1000 + 3600, "g-" + name, new HashSet<>());
                data.putExtra("googleSignInAccount", account);
                data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
            }
            shadow.receiveResult(request, cancel ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        }
        return true;
    }
}
