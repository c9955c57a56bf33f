/*
 * A dialog with fluent setters for title, text and confirm label, where both buttons close it. The
 * confirm button runs an optional listener and then dismisses. showFeedBack() swaps that handler
 * for one that checks an input field and sends its text to Umeng analytics, so a listener set
 * through setConfirmClick no longer runs after it.
 */
package com.jallerel.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jallerel.oppo.R;
import com.umeng.analytics.MobclickAgent;

/**
 * A message with a confirm and a cancel button, or, through showFeedBack(), a feedback form.
 */
public class CommonDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmButton;
    /**
     * Null until setConfirmClick is called; the click handler checks for it, so a dialog with no
     * listener just closes.
     */
    private View.OnClickListener confirmClick;

    public CommonDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_common);
        titleView = findViewById(R.id.dialog_title);
        contentView = findViewById(R.id.dialog_content);
        confirmButton = findViewById(R.id.dialog_confirm);
        // The listener runs before dismiss(), while the dialog's views are still live; a listener
        // that throws leaves the dialog open.
        confirmButton.setOnClickListener(view -> {
            if (confirmClick != null) {
                confirmClick.onClick(view);
            }
            dismiss();
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(view -> dismiss());
    }

    public CommonDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public CommonDialog content(String content) {
        contentView.setText(content);
        return this;
    }

    public CommonDialog setConfirm(String text) {
        confirmButton.setText(text);
        return this;
    }

    public CommonDialog hideCancel() {
        findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        return this;
    }

    public void setConfirmClick(View.OnClickListener confirmClick) {
        this.confirmClick = confirmClick;
    }

    /**
     * An empty text is refused and the form stays open; any other is sent as the analytics event
     * "feedback".
     */
    public void showFeedBack() {
        title(getContext().getString(R.string.feedback_title));
        EditText input = findViewById(R.id.dialog_input);
        input.setVisibility(View.VISIBLE);
        // This replaces the constructor's handler on the same button, so confirmClick is not
        // called and an empty entry keeps the form open; cancel still closes it.
        confirmButton.setOnClickListener(view -> {
            // Trimming makes an all-space entry count as empty: "   " is refused, while " ok " is
            // sent as "ok".
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(getContext(), R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            MobclickAgent.onEvent(getContext(), "feedback", text);
            Toast.makeText(getContext(), R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
            dismiss();
        });
        show();
    }
}
