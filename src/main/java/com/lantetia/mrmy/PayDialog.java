/*
 * Builds a full-width dialog with a transparent background that explains the paid unlock. Its
 * layout is inflated in show, not in the constructor. The type picks one of two texts, both
 * quoting App's current price. Parts of the text are then coloured red, and "点击这里" becomes a
 * ShuoMClickableSpan link. Pressing tv_ok calls the Confrim callback and then dismisses; ic_close
 * only dismisses.
 */
package com.lantetia.mrmy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantetia.mrmy.app.App;

public class PayDialog extends Dialog implements View.OnClickListener {

    private View view;
    private Confrim confrim;
    private Context context;
    private int type;
    /**
     * A type of 1 or 2 selects the description text; any other value keeps whatever text the
     * layout has.
     */
    public PayDialog(Context context, int type, Confrim confrim) {
        super(context);
        this.confrim=confrim;
        this.context=context;
        this.type=type;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // The layout is inflated again each time show is called, and the new view replaces the
        // window's content below.
        view = LayoutInflater.from(context).inflate(R.layout.pay_dialog, null);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        view.findViewById(R.id.ic_close).setOnClickListener(this);

        TextView desc = view.findViewById(R.id.desc);

        if (type == 1) {
            desc.setText("本应用每个分类（爱国除外）可免费查看15条内容，限时" + App.Companion.getPrice() +
                    "元可解锁全部分类数据，免费查看且使用不受限制。\n\n" +
                    "我想给你们更好的选择，却还要填饱肚子，愿我渐渐长大后，不再使用这种方式。本应用无广告，仅解锁收费。感谢您的支持。\n\n"+
                    "您在使用过程中遇到问题，请点击这里或前往设置页面联系我们，感谢您对理解。"
            );
        }else if(type == 2){
            desc.setText("本应用每日可免费复制5次，限时" + App.Companion.getPrice() +
                    "元可解锁使用限制和全部分类数据。\n\n" +
                    "我想给你们更好的选择，却还要填饱肚子，愿我渐渐长大后，不再使用这种方式。本应用无广告，仅解锁收费。感谢您的支持。\n\n"+
                    "您在使用过程中遇到问题，请点击这里或前往设置页面联系我们，感谢您对理解。"
            );
        }
        SpannableString spannableString = new SpannableString(desc.getText().toString());
        // Colours from the last "本应用" up to one character past the last "收费", which covers "…收费。"
        // in both texts. If a marker is absent, the index is -1, and setSpan rejects negative
        // positions.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#DC0E0E")), desc.getText().toString().lastIndexOf("本应用"), desc.getText().toString().lastIndexOf("收费") + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colours the first "全部分类数据", which is six characters long.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#DC0E0E")), desc.getText().toString().indexOf("全部分类数据"), desc.getText().toString().indexOf("全部分类数据") + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ShuoMClickableSpan(context), desc.getText().toString().lastIndexOf("点击这里"), desc.getText().toString().lastIndexOf("点击这里") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the clickable span would be drawn but would not respond to
        // taps.
        desc.setMovementMethod(LinkMovementMethod.getInstance());
        desc.setText(spannableString);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Stretches the dialog to the full width of the window; the height is left unchanged.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);

        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The callback runs before dismiss, so it starts while the dialog is still showing.
            case R.id.tv_ok:
                confrim.confrim();
                dismiss();
                    break;
            case R.id.ic_close:
                dismiss();
                break;
        }
    }
    /**
     * Replaces the callback given to the constructor; later confirm presses use the new one.
     */
    public void setConfrim(Confrim confrim){
        this.confrim=confrim;
    }
    public interface Confrim {
        public void confrim();
    }
}
