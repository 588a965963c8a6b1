/*
 * Checks that the policy dialog keeps coming back until the user agrees. showIfNeeded is called
 * three times on one activity, and Robolectric's latest-dialog record shows whether each call
 * built a new dialog.
 */
package app.policy;

import android.app.Activity;
import android.app.Dialog;

import com.galretra.live.jeruklive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.KvStore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PolicyDialogTest {
    @Test
    public void policyShowsAgainWhenClosedUntilTheUserAgrees() {
        // The flag is cleared first, so the dialog is due no matter what an earlier test stored.
        KvStore.INSTANCE.putBoolean("AskPolicyDone", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PolicyDialog.showIfNeeded(activity);
        Dialog closed = ShadowDialog.getLatestDialog();
        assertTrue(closed instanceof PolicyDialog && closed.isShowing());
        // Cancelling closes without agreeing, so the next call must build a new dialog, which
        // assertNotSame checks.
        closed.cancel();

        PolicyDialog.showIfNeeded(activity);
        Dialog agreed = ShadowDialog.getLatestDialog();
        assertNotSame(closed, agreed);
        // Clicking tv_btn counts as agreeing here: the dialog hides itself.
        agreed.findViewById(R.id.tv_btn).performClick();
        assertFalse(agreed.isShowing());

        PolicyDialog.showIfNeeded(activity);
        // After agreeing, the call builds nothing, so the latest dialog is still the agreed one.
        assertSame(agreed, ShadowDialog.getLatestDialog());
    }
}
