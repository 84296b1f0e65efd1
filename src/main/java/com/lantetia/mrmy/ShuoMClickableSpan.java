/*
 * Makes a span that opens a chat through the mqqwpa URI when the span is tapped, and shows a short
 * toast instead when that fails.
 */
package com.lantetia.mrmy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

/** The pay dialog's "点击这里": contacts the developer through QQ, as Settings' 联系我们 does. */
public class ShuoMClickableSpan extends ClickableSpan {
    private final Context context;

    public ShuoMClickableSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        try {
            // Catching Exception covers ActivityNotFoundException, which startActivity throws when
            // no installed app handles the mqqwpa scheme, so a tap never crashes the screen.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
        } catch (Exception e) {
            Toast.makeText(context, "没有安装QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
