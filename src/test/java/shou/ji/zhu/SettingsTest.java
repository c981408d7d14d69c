/*
 * Checks the settings tab's entries and the feedback screen end to end. Each entry must start the
 * right activity carrying the right extra. Feedback must be refused when empty and otherwise be
 * wrapped in a chooser.
 */
package shou.ji.zhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import shou.ji.zhu.activty.FeedbackActivity;
import shou.ji.zhu.activty.LauncherActivity;
import shou.ji.zhu.activty.PrivacyActivity;

public class SettingsTest extends AppTest {


    @Test
    public void settingsEntriesOpenTheirScreens() {
        LauncherActivity launcher = launcher();
        click(launcher, R.id.tab_mine);
        // entries[i] pairs with texts[i]: layoutPrivacy must open PrivacyActivity showing
        // privacy_policy, and policy must open it showing user_agreement.
        int[] entries = {R.id.layoutPrivacy, R.id.policy};
        int[] texts = {R.string.privacy_policy, R.string.user_agreement};
        for (int i = 0; i < entries.length; i++) {
            click(launcher, entries[i]);
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            // The started intent is replayed into a real PrivacyActivity, so its extra is checked
            // by the text it produces rather than by its raw value.
            Activity rule = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals(rule.getString(texts[i]), ((TextView) rule.findViewById(R.id.content)).getText().toString());
        }
        click(launcher, R.id.feedback);
        assertEquals(FeedbackActivity.class.getName(), nextStarted(launcher));
    }

    @Test
    public void feedbackNeedsTextAndIsHandedToTheMailAndShareApps() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        click(activity, R.id.submit);
        // An empty submit must show a QMUITipDialog and start nothing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.feedback_text)).setText("指南针不准");
        ((EditText) activity.findViewById(R.id.contact_text)).setText("me@example.com");
        click(activity, R.id.submit);
        // The screen starts the chooser, so the ACTION_SEND intent has to be read back out of the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Both the feedback and the contact must appear in the shared body.
        assertTrue(text.contains("指南针不准") && text.contains("me@example.com"));
    }
}
