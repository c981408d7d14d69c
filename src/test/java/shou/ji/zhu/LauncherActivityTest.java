/*
 * Drives LauncherActivity through clicks on its real layout. The bottom bar must show exactly one
 * tab at a time, and the entry buttons must start the right screen both with ads on and off,
 * without calling back a page that did not ask.
 */
package shou.ji.zhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.util.List;

import shou.ji.zhu.activty.CompassActivity;
import shou.ji.zhu.activty.LauncherActivity;
import shou.ji.zhu.activty.NetUtilActivity;
import shou.ji.zhu.ad.AdActivity;
import shou.ji.zhu.ad.AdConfig;
import shou.ji.zhu.fragment.HomeFrament;
import shou.ji.zhu.fragment.SettingFragment;
import shou.ji.zhu.fragment.Tab2Frament;
import shou.ji.zhu.fragment.Tab3Frament;

public class LauncherActivityTest extends AppTest {

    @Test
    public void bottomBarSwitchesBetweenTheFourTabs() {
        LauncherActivity activity = launcher();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        Class<?>[] pages = {HomeFrament.class, Tab2Frament.class, Tab3Frament.class, SettingFragment.class};
        int[] tabs = {R.id.tab_home, R.id.tab_net, R.id.tab_speed, R.id.tab_mine};
        assertEquals(HomeFrament.class, visible(fragments));
        // Walks the tabs from last to first, so that every click changes the visible tab,
        // beginning with a move away from the home tab shown at launch.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(activity, tabs[i]);
            assertEquals(pages[i], visible(fragments));
        }
    }

    /**
     * Returns the class of the single visible fragment, or null if none is visible, and fails as
     * soon as a second visible one turns up.
     */
    private static Class<?> visible(List<Fragment> fragments) {
        Class<?> shown = null;
        for (Fragment fragment : fragments) {
            if (fragment.isVisible()) {
                assertNull("two tabs shown", shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    @Test
    public void closedVideoAdCallsBackOnlyThePageThatAsked() {
        LauncherActivity activity = launcher();
        click(activity, R.id.zhinanzhen);
        assertEquals(CompassActivity.class.getName(), nextStarted(activity));
        // After one click and idling, exactly one activity was started; this second read proves
        // nothing else followed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Tab3Frament, registered too, was not called back: its speed test did not start.
        ImageButton startBtn = activity.findViewById(R.id.startBtn);
        // The check goes through the drawable's resource id: speed_btn_start rather than
        // speed_btn_stop.
        assertEquals(R.mipmap.speed_btn_start, shadowOf(startBtn.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void disabledAdsCallBackAtOnce() {
        // Both statics are set before the launcher starts: ads off, and a request already pending
        // for Tab3Frament.
        AdConfig.adDisable = true;
        AdActivity.curVideoClass = Tab3Frament.class.getName();
        LauncherActivity activity = launcher();
        // With ads off, the ip button must start NetUtilActivity at once.
        click(activity, R.id.ip);
        assertEquals(NetUtilActivity.class.getName(), nextStarted(activity));
        // No ad was asked for: the earlier request stays pending.
        assertEquals(Tab3Frament.class.getName(), AdActivity.curVideoClass);
    }
}
