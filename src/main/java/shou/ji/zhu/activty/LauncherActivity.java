/*
 * Hosts four fragments in one container and shows one at a time from the bottom bar. init adds all
 * four and commits at once, then showTab shows the chosen fragment and hides the rest. Hidden
 * fragments stay added, so each keeps its state instead of being rebuilt on every switch.
 */
package shou.ji.zhu.activty;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import shou.ji.zhu.R;
import shou.ji.zhu.base.BaseActivity;
import shou.ji.zhu.fragment.HomeFrament;
import shou.ji.zhu.fragment.SettingFragment;
import shou.ji.zhu.fragment.Tab2Frament;
import shou.ji.zhu.fragment.Tab3Frament;

/**
 * Main screen: four tabs in one container, switched from the bottom bar.
 */
public class LauncherActivity extends BaseActivity {
    /**
     * TABS[i] is the bar button for fragments[i]; both arrays must keep the same order and length.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_net, R.id.tab_speed, R.id.tab_mine};
    private final Fragment[] fragments = {new HomeFrament(), new Tab2Frament(), new Tab3Frament(), new SettingFragment()};

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            final int tab = i;
            findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
            transaction.add(R.id.container, fragments[i]);
        }
        // commitNow adds the fragments synchronously, so the show/hide transaction in showTab(0)
        // finds all four already added.
        transaction.commitNow();
        showTab(0);
    }

    private void showTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            // Only the clicked tab's button gets the selected flag, which lets it draw its chosen
            // state.
            findViewById(TABS[i]).setSelected(i == tab);
            if (i == tab) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNow();
    }
}
