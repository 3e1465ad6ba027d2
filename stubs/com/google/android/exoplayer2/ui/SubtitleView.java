/* Stand-in for SubtitleView (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current subtitle cues centred near the bottom of the view, one line per cue, the
 * last cue lowest, in the caption style.
 */
public final class SubtitleView extends View {
    /** Text height as a share of the view height. */
    private static final float TEXT_SIZE_FRACTION = 0.0533f;
    private final List<Cue> cues = new ArrayList<Cue>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CaptionStyleCompat style = CaptionStyleCompat.DEFAULT;
    private float bottomPaddingFraction = 0.08f;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The cues to show; none clears the view.
     */
    public void setCues(List<Cue> newCues) {
        cues.clear();
        if (newCues != null) {
            cues.addAll(newCues);
        }
        invalidate();
    }

    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
        invalidate();
    }

    /**
     * Space under the lowest line as a share of the view height.
     */
    public void setBottomPaddingFraction(float bottomPaddingFraction) {
        this.bottomPaddingFraction = bottomPaddingFraction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cues.isEmpty()) {
            return;
        }
        textPaint.setTextSize(getHeight() * TEXT_SIZE_FRACTION);
        textPaint.setTypeface(style.typeface);
        if (style.edgeType == CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW) {
            textPaint.setShadowLayer(textPaint.getTextSize() / 10, textPaint.getTextSize() / 15,
                    textPaint.getTextSize() / 15, style.edgeColor);
        } else {
            textPaint.clearShadowLayer();
        }
        backgroundPaint.setColor(style.backgroundColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float centerX = getWidth() / 2f;
        float bottom = getHeight() * (1 - bottomPaddingFraction);
        for (int i = cues.size() - 1; i >= 0; i--) {
            String text = String.valueOf(cues.get(i).text);
            float halfWidth = textPaint.measureText(text) / 2 + lineHeight / 4;
            canvas.drawRect(centerX - halfWidth, bottom - lineHeight, centerX + halfWidth, bottom,
                    backgroundPaint);
            float baseline = bottom - fm.descent;
            if (style.edgeType == CaptionStyleCompat.EDGE_TYPE_OUTLINE) {
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(textPaint.getTextSize() / 10);
                textPaint.setColor(style.edgeColor);
                canvas.drawText(text, centerX, baseline, textPaint);
                textPaint.setStyle(Paint.Style.FILL);
            }
            textPaint.setColor(style.foregroundColor);
            canvas.drawText(text, centerX, baseline, textPaint);
            bottom -= lineHeight;
        }
    }
}
