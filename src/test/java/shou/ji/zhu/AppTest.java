/*
 * Base for the Robolectric tests: subclasses run under RobolectricTestRunner and share helpers
 * that start the launcher, click views, drain the main looper and read the next started activity.
 */
package shou.ji.zhu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import shou.ji.zhu.activty.LauncherActivity;
import shou.ji.zhu.ad.AdActivity;
import shou.ji.zhu.ad.AdConfig;

/**
 * Robolectric keeps the app's statics between tests: each test starts with a fresh event bus and
 * no pending ad request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void resetStatics() {
        // Setting EventBus's private defaultInstance to null makes the next getDefault build a new
        // bus, which drops every subscriber left from the last test.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        AdActivity.curVideoClass = null;
        AdConfig.adDisable = false;
    }

    static LauncherActivity launcher() {
        return Robolectric.setupActivity(LauncherActivity.class);
    }

    /** Clicks a view and lets the main looper run what it posted (ButterKnife's debouncing too). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent off the shadow's queue, so a second call returns the one after
     * it; it fails with a NullPointerException when nothing was started.
     */
    static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
