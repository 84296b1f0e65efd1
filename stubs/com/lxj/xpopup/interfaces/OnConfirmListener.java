package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's listener of a confirm popup's confirm button. */
public interface OnConfirmListener {
    void onConfirm();
}
