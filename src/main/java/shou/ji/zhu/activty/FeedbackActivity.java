/*
 * Collects feedback text and an optional contact, and on submit hands both to whichever app the
 * user picks for a plain-text share.
 */
package shou.ji.zhu.activty;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shou.ji.zhu.R;
import shou.ji.zhu.base.BaseActivity;

/**
 * 意见反馈: no feedback server is named, so the text and the contact go to the phone's mail and
 * share apps.
 */
public class FeedbackActivity extends BaseActivity {
    private QMUITopBarLayout topBar;
    private EditText feedbackText;
    private EditText contactText;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar = findViewById(R.id.topbar);
        initTopBar(topBar, "意见反馈");
        feedbackText = findViewById(R.id.feedback_text);
        contactText = findViewById(R.id.contact_text);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Only blank feedback is refused; because the text is trimmed first, input made only of spaces
     * also shows the error tip and sends nothing.
     */
    private void submit() {
        String feedback = feedbackText.getText().toString().trim();
        if (feedback.isEmpty()) {
            showErrorTip(topBar, "请输入反馈内容");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
        // The contact line is always appended, even when the contact field is empty, in which case
        // the body ends with the label alone.
        send.putExtra(Intent.EXTRA_TEXT, feedback + "\n联系方式：" + contactText.getText().toString().trim());
        // Wrapping the intent in createChooser makes the system ask which app to use every time,
        // instead of sending straight to a default app.
        startActivity(Intent.createChooser(send, "意见反馈"));
    }
}
