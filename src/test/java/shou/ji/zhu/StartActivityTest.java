/*
 * Checks that StartActivity shows a consent dialog on launch. Agreeing finishes it and starts
 * LauncherActivity, and a later start then skips the dialog; disagreeing finishes it and starts
 * nothing. Both tests answer the dialog through startAndAnswer, and idle and nextStarted are
 * inherited from AppTest.
 */
package shou.ji.zhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import shou.ji.zhu.activty.LauncherActivity;
import shou.ji.zhu.activty.StartActivity;

/** Runs the manifest's launcher activity: the README's start command. */
public class StartActivityTest extends AppTest {

    /**
     * Clicks the given DialogInterface button id on the latest dialog, then runs idle so the
     * click's effects land before the finishing check.
     */
    private static StartActivity startAndAnswer(int button) {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void agreeOpensLauncherAndLaterStartsSkipTheDialog() {
        assertEquals(LauncherActivity.class.getName(), nextStarted(startAndAnswer(DialogInterface.BUTTON_POSITIVE)));

        // Clearing the latest dialog lets the null check below show that the second start opened
        // none; without the reset, the first dialog would still be returned.
        ShadowDialog.reset();
        StartActivity second = Robolectric.setupActivity(StartActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), nextStarted(second));
    }

    @Test
    public void disagreeClosesWithoutLauncher() {
        assertNull(shadowOf(startAndAnswer(DialogInterface.BUTTON_NEGATIVE)).getNextStartedActivity());
    }
}
