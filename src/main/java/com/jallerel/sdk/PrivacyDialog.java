/*
 * Shows the user agreement or the privacy policy in one WebView. Tab clicks switch which document
 * loads, and the close button dismisses. Each URL is read from OppoAds.getInstance() at each
 * selection, so a URL changed there applies on the next tab click.
 */
package com.jallerel.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.jallerel.oppo.R;

/**
 * The user agreement and the privacy policy, in two tabs over one WebView.
 */
public class PrivacyDialog extends Dialog {
    private final View userTab;
    private final View privacyTab;
    private final WebView webView;

    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
        userTab = findViewById(R.id.privacy_user_tab);
        privacyTab = findViewById(R.id.privacy_policy_tab);
        webView = findViewById(R.id.privacy_web);
        userTab.setOnClickListener(view -> showUserAgree());
        privacyTab.setOnClickListener(view -> showPrivacyAgree());
        findViewById(R.id.privacy_close).setOnClickListener(view -> dismiss());
    }

    public void showUserAgree() {
        select(userTab, OppoAds.getInstance().getUsrUrl());
    }

    public void showPrivacyAgree() {
        select(privacyTab, OppoAds.getInstance().getPryUrl());
    }

    /**
     * Marks as selected only the tab passed in; a view other than these two would clear both.
     */
    private void select(View tab, String url) {
        userTab.setSelected(tab == userTab);
        privacyTab.setSelected(tab == privacyTab);
        webView.loadUrl(url);
    }
}
