package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * The app's dialog (cn.obvato.wight.CustomizeBgDialog) with one more button call the chat screens
 * use: setLeftButtonCancel.
 */
public class CustomizeBgDialog extends cn.obvato.wight.CustomizeBgDialog {

    public CustomizeBgDialog(Context context) {
        super(context);
    }

    /** The flag only decides whether the title panel is filled, as in the app's dialog. */
    public CustomizeBgDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    /**
     * Hides only the left (positive) button. The button panel stays visible.
     */
    public void setLeftButtonCancel() {
        View paView = findViewById(android.support.design.R.id.buttonPanel);
        paView.setVisibility(View.VISIBLE);
        Button npButton = (Button) paView.findViewById(cn.obvato.manman.airysgj.R.id.positiveButton);
        npButton.setVisibility(View.GONE);
    }
}
