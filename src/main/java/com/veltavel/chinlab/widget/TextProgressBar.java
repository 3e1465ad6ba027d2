/*
 * A ProgressBar that draws a text label after its normal drawing, near the filled end and centered
 * vertically. setProgress builds the label and onDraw places it with a shared Paint set up in
 * initText. The label is set to an empty string, so nothing visible is drawn.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar{ 
    
    private String text; 
    private Paint mPaint;
   
    public TextProgressBar(Context context){ 
        super(context); 
        initText(); 
    }
    
    public TextProgressBar(Context context, AttributeSet attrs){ 
        super(context, attrs); 
        initText(); 
    }   
    
    public TextProgressBar(Context context,AttributeSet attrs,int defStyle){ 
    	super(context, attrs,defStyle); 
        initText(); 
    }
    
    private void initText() { 
        mPaint = new Paint(); 
        mPaint.setTextSize(32);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
    } 
    
    /**
     * The percentage is computed, for example 30 of 120 gives "25%", but the next line replaces it
     * with an empty string.
     */
    private void setText(int progress) {
        text = String.valueOf((int) ((progress * 1.0f / this.getMax()) * 100)) + "%";
        // 进度文字不显示
        text = "";
    }

    @Override 
    protected synchronized void onDraw(Canvas canvas) { 
        super.onDraw(canvas);
        
        Rect rect = new Rect();
        // text must be set before drawing; setProgress is the only place that sets it.
        mPaint.getTextBounds(text, 0, text.length(), rect);
        // A max of 0 would divide by zero, so it is treated as 1.
        int xRatio = getMax() == 0 ? 1 : getMax();
        // Integer division comes first: width 250, max 100, progress 50 gives 2 * 50 = 100, not
        // 125. Twice the bounds' centerX, about the text width, is then subtracted so the label
        // ends at the fill edge.
        int x = (getWidth() / xRatio * getProgress()) - (rect.centerX() * 2);
        // Text bounds are measured from the baseline, so centerY is negative. Height 40 with
        // bounds top -24 and bottom 0 gives centerY -12 and baseline y = 32, centering the text.
        int y = getHeight()/2 - rect.centerY();
        
        canvas.drawText(text, x, y, mPaint);
    }

	@Override
	public void setProgress(int progress) {
		// The label is updated before the base class stores the progress, so the redraw already
		// uses the new text.
		TextProgressBar.this.setText(progress);
		super.setProgress(progress);
	}
	
	
	@Override
	public void setProgressDrawable(Drawable d) {
		super.setProgressDrawable(d);
	}

}
