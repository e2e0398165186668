/*
 * Callback for two buttons: a flag button, and a send button with its text.
 */
package net.brareto.app.interf;

import android.text.Editable;

/**
 * 按钮点击情况回调
 */
public interface OnSendClickListener {
    void onClickFlagButton();

    void onClickSendButton(Editable editable);
}
