package com.jallerel.sdk;

import android.content.Context;

import com.jallerel.oppo.R;

/**
 * Tells why a permission is needed; its confirm button (去设置) runs the listener.
 */
public class KingExitDialog extends CommonDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public KingExitDialog(Context context, String msg, OnConfirmListener listener) {
        super(context);
        content(msg).setConfirm(context.getString(R.string.go_settings));
        setConfirmClick(view -> listener.onConfirm());
    }
}
