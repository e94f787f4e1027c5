/*
 * A confirmation dialog with a message and two buttons, configured through chained setters and
 * laid out by build. The setters only store values; build inflates dialog_task and copies them
 * into its views, so it must run after the setters and before the dialog is shown. Each button
 * click dismisses the dialog first and then calls its listener, if one was given.
 */
package com.renronix.wumartpda.widgets;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.renronix.wumartpda.R;

/**
 * 任务确认框：提示信息 + 上下两个按钮
 */
public class TaskDialog extends AppCompatDialog {

    private String message;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public TaskDialog(Context context) {
        super(context);
    }

    public TaskDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public TaskDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public TaskDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public TaskDialog build() {
        setContentView(R.layout.dialog_task);
        ((TextView) findViewById(R.id.tv_task_dialog_msg)).setText(message);
        bindButton((TextView) findViewById(R.id.btn_task_dialog_positive), positiveText, positiveListener);
        bindButton((TextView) findViewById(R.id.btn_task_dialog_negative), negativeText, negativeListener);
        return this;
    }

    private void bindButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        // Dismissal comes first, so the listener runs with this dialog already closing; a null
        // listener still closes the dialog.
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
