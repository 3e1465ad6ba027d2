package com.veltavel.chinlab.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.utils.PronunciationLog;

import java.io.PrintStream;

/**
 * Popup showing the current volume as a number and as a five-bar meter.
 */
public class MyPopupWindow extends PopupWindow {
    private Context mContext = null;
    private int width = 0;
    private int height = 0;
    private TextView mVolumeText;
    private ImageView [] mGreenBgs;
    /**
     * paramContext must be an Activity; initView casts it.
     */
    public MyPopupWindow(Context paramContext)
    {
        this.mContext = paramContext;
        this.mGreenBgs = new ImageView[5];
        initView();
    }

    private void initGreenBgs(View v)
    {
        // The array is filled in reverse, so greenview_5 is index 0 and lights first.
        this.mGreenBgs[4] = ((ImageView)v.findViewById(R.id.popup_voice_greenview_1));
        this.mGreenBgs[3] = ((ImageView)v.findViewById(R.id.popup_voice_greenview_2));
        this.mGreenBgs[2] = ((ImageView)v.findViewById(R.id.popup_voice_greenview_3));
        this.mGreenBgs[1] = ((ImageView)v.findViewById(R.id.popup_voice_greenview_4));
        this.mGreenBgs[0] = ((ImageView)v.findViewById(R.id.popup_voice_greenview_5));
    }

    private void initView()
    {
        View view = ((LayoutInflater)this.mContext.getSystemService("layout_inflater")).inflate(R.layout.popup_window_layout, null);

        this.mVolumeText = ((TextView)view.findViewById(R.id.popup_voice_volumn));
        ((Activity)this.mContext).getWindowManager().getDefaultDisplay().getHeight();
        this.height = ((Activity)this.mContext).getWindowManager().getDefaultDisplay().getHeight();
        this.width = ((Activity)this.mContext).getWindowManager().getDefaultDisplay().getWidth();
        // The popup is a square sized from the screen width: for example, 1080 / 3.5 gives 308 px
        // per side.
        setWidth((int)(this.width / 3.5D));
        setHeight((int)(this.width / 3.5D));
        initGreenBgs(view);
        setContentView(view);
    }

    private void setGreenBgsVisibility(float paramFloat)
    {
        int i;

        // Index 0 is always shown. For example, a volume of 12 gives i = 2, so three bars light;
        // 18 or more lights all five.
        if (paramFloat < 6.0D)
            i = 0;
        else if (paramFloat < 10.0D)
            i = 1;
        else if (paramFloat < 15.0D)
            i = 2;
        else if (paramFloat < 18.0D)
            i = 3;
        else
            i = 4;
        setViewVisibility(i);
    }
    private void setViewVisibility(int paramInt)
    {
        for (int j = 0; j < 5 ;j++)
        {
            if (j <= paramInt){
                this.mGreenBgs[j].setVisibility(View.VISIBLE);
            }else{
                this.mGreenBgs[j].setVisibility(View.INVISIBLE);
            }
        }
    }

    public void dimissPopupWindow()
    {
        dismiss();
    }


    /**
     * This overload sets views directly, so call it on the UI thread. The String overload posts
     * instead.
     */
    public void setVolumeText(float paramFloat)
    {
        PronunciationLog.logError("debug - setVolumeText - volume: " + paramFloat);

        this.mVolumeText.setText(paramFloat + "");

        setGreenBgsVisibility(paramFloat);
    }

    public void setVolumeText(final String paramString)
    {
        this.mVolumeText.post(new Runnable()
        {
            public void run()
            {
                MyPopupWindow.this.mVolumeText.setText(paramString);
            }
        });
    }

    public void showPopupWindow(View paramView)
    {
        // Calling this while the popup is already showing does nothing.
        if (!isShowing())
        {
            // Offset that centres the popup on the screen width when the anchor starts at x = 0:
            // 540 - 154 = 386 for the example above. The popup drops 50 px below the anchor.
            int i = this.width / 2 - getWidth() / 2;
            PrintStream localPrintStream = System.out;
            StringBuilder localStringBuilder = new StringBuilder("debug: xPos: ").append(i).append(" -- getWidth: ").append(getWidth()).append(" -- width");
                 localStringBuilder.append(this.width);

            localPrintStream.println(localStringBuilder.toString());
            showAsDropDown(paramView, i, 50);
        }
    }
}
