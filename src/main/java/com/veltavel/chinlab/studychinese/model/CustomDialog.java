/*
 * Confirm/cancel dialog whose three-argument constructor applies the saved language, inflates the
 * given layout, wires both buttons to onClick and keeps outside touches from closing it. Each
 * button calls its optional listener, confirm or neverTip, and then dismisses. The setText
 * overloads and setLeftGone work on views that only the three-argument constructor looks up, so
 * they rely on it having run.
 */
package com.veltavel.chinlab.studychinese.model;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.listener.CancelListener;
import com.veltavel.chinlab.listener.ConfirmListener;

import java.util.Locale;

/**
 * @describe 自定义Dialog
 */

public class CustomDialog extends Dialog implements View.OnClickListener {
    private TextView tv_desc;
    int layoutRes;
    Context context;

    private CancelListener cancelListener;

    private ConfirmListener confirmListener;

    private Button confirmBtn, cancelBtn;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomDialog(Context context, int layoutResID) {
        super(context);
        this.context = context;
        layoutRes = layoutResID;
    }

    public CustomDialog(Context context, int theme, int resLayout) {
        super(context, theme);
        this.context = context;
        // The locale is switched before setContentView so the layout's strings resolve in the
        // chosen language.
        setLag();
        this.layoutRes = resLayout;
        setContentView(layoutRes);
        confirmBtn = (Button) findViewById(R.id.back_confirm_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // Only touches outside the dialog are blocked from closing it; the back key is not
        // affected by this call.
        setCanceledOnTouchOutside(false);
    }

    public CancelListener getCancelListener() {
        return cancelListener;
    }

    @Override
    public void onClick(View v) {
        // Only the two known buttons reach dismiss(); any other view id returns early and leaves
        // the dialog open. A missing listener is skipped, but the dialog still closes.
        switch (v.getId()) {
            case R.id.back_confirm_btn:
                if (confirmListener != null) {
                    confirmListener.confirm();

                }
                break;
            case R.id.cancel_btn:
                if (cancelListener != null) {
                    cancelListener.neverTip();
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Reads the saved language and rewrites the locale of context's Resources: type 1 gives
     * simplified Chinese, 2 US English and 3 Korean. A null bean returns with nothing changed, and
     * any other type still calls updateConfiguration with the current locale. API 17 and up use
     * setLocale; older versions assign the locale field.
     */
    void setLag(){
        //按用户选择的语言切换界面语言
        LangueBean langueBean = UserBean.getLanguage(context);
        if(langueBean==null)return;
        Resources resources = context.getResources();//获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕显示参数
        Configuration config = resources.getConfiguration();//获得配置对象
        if (langueBean.getType() == 1) {//如果切换成中文
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//判断安卓4.2 以上。
                config.setLocale(Locale.SIMPLIFIED_CHINESE);
            } else {//4.1以下。
                config.locale = Locale.SIMPLIFIED_CHINESE;
            }
        } else if(langueBean.getType()==2){//如果切换成英文
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//判断安卓4.2 以上。
                config.setLocale(Locale.US);
            } else {//4.1以下
                config.locale = Locale.US;
            }
        }else if(langueBean.getType()==3){//如果切换成韩文
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//判断安卓4.2 以上。
                config.setLocale(Locale.KOREAN);
            } else {//4.1以下
                config.locale = Locale.KOREAN;
            }
        }
        // This changes context's shared Resources object, so later lookups through it also use the
        // new locale, not only this dialog.
        resources.updateConfiguration(config, dm);
    }
    /**
     * Hides the cancel button and gives the confirm button the bottom_round background instead.
     */
    public void setLeftGone(){
        cancelBtn.setVisibility(View.GONE);
        confirmBtn.setBackgroundResource(R.drawable.bottom_round);
    }

    public void setListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The int arguments are string resource ids. Every overload takes the message first, then the
     * cancel text, then the confirm text.
     */
    public void setText(int resID, int cancelResId, int confirmResId) {
        tv_desc.setText(resID);
        confirmBtn.setText(confirmResId);
        cancelBtn.setText(cancelResId);
    }
    public void setText(String message, int cancelResId, int confirmResId) {
        tv_desc.setText(message);
        confirmBtn.setText(confirmResId);
        cancelBtn.setText(cancelResId);
    }
    public void setText(String string, String cancelText, int confirmResId) {
        tv_desc.setText(string);
        confirmBtn.setText(confirmResId);
        cancelBtn.setText(cancelText);
    }
    public void setText(String string, String cancelText, String confirmText) {
        tv_desc.setText(string);
        confirmBtn.setText(confirmText);
        cancelBtn.setText(cancelText);
    }

}
