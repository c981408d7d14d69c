/*
 * Shows one of two fixed texts from string resources, chosen by the type extra that showRule sets.
 * Type 0, and a missing extra, give the privacy policy; every other value gives the user
 * agreement.
 */
package shou.ji.zhu.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import shou.ji.zhu.R;
import shou.ji.zhu.base.BaseActivity;

/**
 * Type 0 shows the privacy policy, type 1 the user agreement.
 */
public class PrivacyActivity extends BaseActivity {
    private static final String EXTRA_TYPE = "type";

    /**
     * Callers pass 0 or 1, but init treats every non-zero value as 1.
     */
    public static void showRule(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        boolean privacy = getIntent().getIntExtra(EXTRA_TYPE, 0) == 0;
        initTopBar(findViewById(R.id.topbar), getString(privacy ? R.string.privacy_title : R.string.agreement_title));
        ((TextView) findViewById(R.id.content)).setText(privacy ? R.string.privacy_policy : R.string.user_agreement);
    }
}
