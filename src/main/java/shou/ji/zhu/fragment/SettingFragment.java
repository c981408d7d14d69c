/*
 * Profile tab that sets its top bar title and opens the privacy text, the policy text or the
 * feedback screen. Unlike the home tab, these clicks navigate at once, with no ad in between.
 */
package shou.ji.zhu.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shou.ji.zhu.R;
import shou.ji.zhu.activty.FeedbackActivity;
import shou.ji.zhu.activty.PrivacyActivity;
import shou.ji.zhu.ad.AdFragment;

public class SettingFragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("个人中心");
    }

    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy})
    public void viewClick(View view) {
        switch (view.getId()) {
            // The privacy and policy rows share PrivacyActivity.showRule and differ only in the
            // second argument, 0 or 1.
            case R.id.layoutPrivacy:
                PrivacyActivity.showRule(getContext(), 0);
                break;
            case R.id.policy:
                PrivacyActivity.showRule(getContext(), 1);
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
        }
    }

}
