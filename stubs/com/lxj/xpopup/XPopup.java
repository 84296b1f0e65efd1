/*
 * In XPopup itself asConfirm builds the library's own confirm popup; this stub shows a platform
 * AlertDialog with fixed 取消 and 确定 buttons instead.
 */
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Stand-in for the XPopup library, which is not served here: shows a custom popup, or a confirm
 * popup, in a plain dialog, with the members that the app calls.
 */
public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public CenterPopupView asCustom(CenterPopupView popup) {
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            return popup;
        }

        public CenterPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener listener) {
            return asCustom(new CenterPopupView(context) {
                @Override
                public CenterPopupView show() {
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setTitle(title)
                            .setMessage(content)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", (d, which) -> listener.onConfirm())
                            .create();
                    dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
                    dialog.setCancelable(dismissOnBackPressed);
                    dialog.show();
                    return this;
                }
            });
        }
    }
}
