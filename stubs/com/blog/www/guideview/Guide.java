/* Stand-in for Guide (com.blog.www.guideview, binIoter/GuideView), which no registry serves: only the calls this app makes, written from its callers. */
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A dark mask over the whole activity with a clear hole around the target view, and the
 * components laid out around that hole. A tap dismisses it as {@link GuideBuilder#setAutoDismiss}
 * says.
 */
public class Guide {

    private final int targetViewId;
    private final int alpha;
    private final int padding;
    private final int corner;
    private final int graphStyle;
    private final boolean autoDismiss;
    private final boolean overlayTarget;
    private final List<Component> components;
    private final GuideBuilder.OnVisibilityChangedListener listener;
    private boolean shouldCheckLocInWindow = true;
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.targetViewId = builder.targetViewId;
        this.alpha = builder.alpha;
        this.padding = builder.highTargetPadding;
        this.corner = builder.highTargetCorner;
        this.graphStyle = builder.highTargetGraphStyle;
        this.autoDismiss = builder.autoDismiss;
        this.overlayTarget = builder.overlayTarget;
        this.components = new ArrayList<Component>(builder.components);
        this.listener = builder.onVisibilityChangedListener;
    }

    /**
     * True shows the guide only when the target is laid out and lies within the activity's
     * window; false shows it wherever the target is.
     */
    public void setShouldCheckLocInWindow(boolean check) {
        this.shouldCheckLocInWindow = check;
    }

    /**
     * Puts the guide over the activity's content. Nothing is shown when the target view is not
     * found, or when the location check is on and the target is not in the window. A target that
     * is not laid out yet (just made visible) is checked and shown after its layout.
     */
    public void show(final Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View target = activity.findViewById(targetViewId);
        if (target == null) {
            return;
        }
        if (!target.isLaidOut() || target.isLayoutRequested()) {
            target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    v.removeOnLayoutChangeListener(this);
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            show(activity);
                        }
                    });
                }
            });
            return;
        }
        if (shouldCheckLocInWindow) {
            int[] location = new int[2];
            target.getLocationInWindow(location);
            Rect targetRect = new Rect(location[0], location[1],
                    location[0] + target.getWidth(), location[1] + target.getHeight());
            if (targetRect.isEmpty()
                    || !Rect.intersects(targetRect, new Rect(0, 0, decor.getWidth(), decor.getHeight()))) {
                return;
            }
        }
        maskView = new MaskView(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : components) {
            maskView.addView(component.getView(inflater));
        }
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    /**
     * Takes the guide off the screen and tells the listener; does nothing when it is not showing.
     */
    public void dismiss() {
        if (maskView == null || maskView.getParent() == null) {
            return;
        }
        ((ViewGroup) maskView.getParent()).removeView(maskView);
        maskView = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Draws the mask with its hole and places the component views, the i-th child belonging to
     * the i-th component.
     */
    private class MaskView extends ViewGroup {
        private final View target;
        private final RectF highlight = new RectF();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        MaskView(Context context, View target) {
            super(context);
            this.target = target;
            this.density = context.getResources().getDisplayMetrics().density;
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            setClickable(true);
        }

        /**
         * The target's bounds in this view's coordinates, grown by the padding.
         */
        private void updateHighlight() {
            int[] targetLocation = new int[2];
            int[] ownLocation = new int[2];
            target.getLocationInWindow(targetLocation);
            getLocationInWindow(ownLocation);
            float left = targetLocation[0] - ownLocation[0];
            float top = targetLocation[1] - ownLocation[1];
            float pad = padding * density;
            highlight.set(left - pad, top - pad,
                    left + target.getWidth() + pad, top + target.getHeight() + pad);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            for (int i = 0; i < getChildCount(); i++) {
                measureChild(getChildAt(i), childWidthSpec, childHeightSpec);
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            updateHighlight();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = components.get(i);
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                float left;
                float top;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        left = highlight.left - width;
                        top = fit(component.getFitPosition(), highlight.top, highlight.bottom, height);
                        break;
                    case Component.ANCHOR_RIGHT:
                        left = highlight.right;
                        top = fit(component.getFitPosition(), highlight.top, highlight.bottom, height);
                        break;
                    case Component.ANCHOR_TOP:
                        left = fit(component.getFitPosition(), highlight.left, highlight.right, width);
                        top = highlight.top - height;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        left = fit(component.getFitPosition(), highlight.left, highlight.right, width);
                        top = highlight.bottom;
                        break;
                    default:
                        left = fit(component.getFitPosition(), highlight.left, highlight.right, width);
                        top = highlight.top;
                        break;
                }
                int x = Math.round(left + component.getXOffset() * density);
                int y = Math.round(top + component.getYOffset() * density);
                child.layout(x, y, x + width, y + height);
            }
        }

        /**
         * Where a view of the given size starts so that it lines up with [start, end] as fit says.
         */
        private float fit(int fitPosition, float start, float end, int size) {
            switch (fitPosition) {
                case Component.FIT_END:
                    return end - size;
                case Component.FIT_CENTER:
                    return (start + end - size) / 2f;
                default:
                    return start;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            updateHighlight();
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(alpha << 24);
            if (!overlayTarget) {
                if (graphStyle == Component.CIRCLE) {
                    canvas.drawCircle(highlight.centerX(), highlight.centerY(),
                            Math.max(highlight.width(), highlight.height()) / 2f, clearPaint);
                } else {
                    float radius = corner * density;
                    canvas.drawRoundRect(highlight, radius, radius, clearPaint);
                }
            }
            canvas.restoreToCount(layer);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP
                    && (autoDismiss || highlight.contains(event.getX(), event.getY()))) {
                dismiss();
            }
            return true;
        }
    }
}
