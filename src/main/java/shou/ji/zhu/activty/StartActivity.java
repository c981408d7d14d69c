/*
 * Gates entry into LauncherActivity on the privacy dialog helper and then closes itself.
 */
package shou.ji.zhu.activty;

import android.content.Intent;

import shou.ji.zhu.R;
import shou.ji.zhu.base.BaseActivity;
import shou.ji.zhu.view.PrivacyDialog;

public class StartActivity extends BaseActivity {


    @Override
    protected void init() {
        // When showPrivacy returns false the launcher opens at once; otherwise the listener
        // decides, with the positive button opening the launcher and the negative one only closing
        // this screen.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                finish();
            }

            @Override
            public void onNegtiveClick() {
                finish();
            }
        })) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_start_ui;
    }
}
