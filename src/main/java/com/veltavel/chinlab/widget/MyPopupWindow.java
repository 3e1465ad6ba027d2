/*
 * A popup, shown under an anchor view, that displays a recording volume as a number and as up to
 * five green level bars. Its square size and horizontal offset come from the display width of the
 * Activity passed in. setVolumeText(float) updates the number and the bars directly on the calling
 * thread, while setVolumeText(String) posts only the text change to the view's queue.
 */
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

public class MyPopupWindow extends PopupWindow {
    private Context mContext = null;
    private int width = 0;
    private int height = 0;
    private TextView mVolumeText;
    private ImageView [] mGreenBgs;
    /**
     * context must be an Activity; initView casts it.
     */
    public MyPopupWindow(Context context)
    {
        this.mContext = context;
        this.mGreenBgs = new ImageView[5];
        initView();
    }

    private void initGreenBgs(View v)
    {
        // The array is filled in reverse, so index 0 holds greenview_5 and index 4 holds
        // greenview_1; level n shows indices 0 through n.
        this.mGreenBgs[4] = ((ImageView)v.findViewById(R.id.popup_voice_greenview_1));
        this.mGreenBgs[3] = ((ImageView)v.findViewById(R.id.popup_voice_greenview_2));
        this.mGreenBgs[2] = ((ImageView)v.findViewById(R.id.popup_voice_greenview_3));
        this.mGreenBgs[1] = ((ImageView)v.findViewById(R.id.popup_voice_greenview_4));
        this.mGreenBgs[0] = ((ImageView)v.findViewById(R.id.popup_voice_greenview_5));
    }

    private void initView()
    {
        View view = ((LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_window_layout, null);

        this.mVolumeText = ((TextView)view.findViewById(R.id.popup_voice_volumn));
        this.height = ((Activity)this.mContext).getWindowManager().getDefaultDisplay().getHeight();
        this.width = ((Activity)this.mContext).getWindowManager().getDefaultDisplay().getWidth();
        // The side of the square is the display width divided by 3.5; for example, 1080 px gives
        // 308 px.
        setWidth((int)(this.width / 3.5D));
        setHeight((int)(this.width / 3.5D));
        initGreenBgs(view);
        setContentView(view);
    }

    private void setGreenBgsVisibility(float volume)
    {
        int i;

        // Maps volume to a level from 0 to 4. For example, 12.0 falls in [10, 15) and gives level
        // 2, so three bars show; any volume below 6 still shows one bar.
        if (volume < 6.0D)
            i = 0;
        else if (volume < 10.0D)
            i = 1;
        else if (volume < 15.0D)
            i = 2;
        else if (volume < 18.0D)
            i = 3;
        else
            i = 4;
        setViewVisibility(i);
    }
    private void setViewVisibility(int level)
    {
        for (int j = 0; j < 5 ;j++)
        {
            // Bars above the level become INVISIBLE rather than GONE, so the layout keeps its
            // spacing.
            if (j <= level){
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


    public void setVolumeText(float volume)
    {
        PronunciationLog.logError("debug - setVolumeText - volume: " + volume);

        this.mVolumeText.setText(volume + "");

        setGreenBgsVisibility(volume);
    }

    public void setVolumeText(final String text)
    {
        // Posting runs the change on the UI thread, so this form can be called from a worker
        // thread.
        this.mVolumeText.post(new Runnable()
        {
            public void run()
            {
                MyPopupWindow.this.mVolumeText.setText(text);
            }
        });
    }

    public void showPopupWindow(View anchor)
    {
        // Skipped while the popup is already showing, so repeated calls do not show it a second
        // time.
        if (!isShowing())
        {
            // With a width of 1080 and a popup of 308, this gives 540 − 154 = 386 px right of the
            // anchor's left edge and 50 px below the anchor.
            int xPos = this.width / 2 - getWidth() / 2;
            System.out.println("debug: xPos: " + xPos + " -- getWidth: " + getWidth() + " -- width" + this.width);
            showAsDropDown(anchor, xPos, 50);
        }
    }
}
