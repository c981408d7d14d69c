/*
 * Common base for the app's screens: subclasses supply a layout id and an init step, and in return
 * get a top bar with a back button and a short-lived error tip.
 */
package shou.ji.zhu.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import shou.ji.zhu.R;

/**
 * Sets the content view, binds the views with ButterKnife (its bindings need the content view),
 * then hands over to init().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        // init runs last, so subclasses can use bound fields and findViewById there.
        init();
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    /**
     * 标题栏：标题和返回按钮
     */
    protected void initTopBar(QMUITopBarLayout topBar, String title) {
        topBar.setTitle(title);
        // Every call adds one more left button, so initTopBar should be called only once for each
        // top bar.
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 错误提示，稍后自动关闭
     */
    protected void showErrorTip(View view, String msg) {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        // The given view only schedules the dismiss, 1500 ms after the tip is shown; callers pass
        // their top bar.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 1500);
    }
}
