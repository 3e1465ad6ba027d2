/*
 * Container that hosts movable boxes. Each addDragView call wraps a given or inflated view in the
 * drag_sub_view frame and places it inside a new MoveLayout positioned by margins at (x, y). It
 * gives that MoveLayout the next identity number and records it in a list. Each onDraw pushes the
 * container's current size and the delete-area size to every recorded MoveLayout, so they receive
 * these bounds only through drawing. setMaxHeight and setMiniHeight act only on the most recently
 * added box and need at least one add beforehand.
 */
package com.veltavel.chinlab.studychinese.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veltavel.chinlab.R;

import java.util.ArrayList;
import java.util.List;

public class DragView extends RelativeLayout {
    private static final String TAG = "DragView";

    private Context mContext;
    private List<MoveLayout> mMoveLayoutList;
    private MoveLayout moveLayout;
    //the w and h of self
    private int mSelfViewWidth = 0;
    private int mSelfViewHeight = 0;
    /**
     * Grows by one with each added box, so identities start at 0 and are unique within this
     * container.
     */
    private int mLocalIdentity = 0;
    /**
     * Defaults used by the overloads that take no minimum size.
     */
    private int mMinHeight = 120;
    private int mMinWidth = 180;
    private boolean mIsAddDeleteView = false;
    /**
     * Size of the delete area handed to each box on every draw.
     */
    private int DELETE_AREA_WIDTH = 180;
    private int DELETE_AREA_HEIGHT = 90;

    public DragView(Context context) {
        super(context);
        init(context, this);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, this);
    }

    public DragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, this);
    }

    private void init(Context context, DragView view) {
        mContext = context;
        mMoveLayoutList = new ArrayList<>();
    }

    private void setMinHeight(int height) {
        mMinHeight = height;
    }

    private void setMinWidth(int width) {
        mMinWidth = width;
    }

    public void addDragView(int layoutId, int x, int y, int width, int height, boolean fixedSize, boolean addBackground) {
        View subView = LayoutInflater.from(mContext).inflate(layoutId, null);
        addDragView(subView, x, y, width, height, fixedSize, addBackground);
    }

    public void addDragView(int layoutId, int x, int y, int width, int height, boolean fixedSize, boolean addBackground, int minWidth, int minHeight) {
        View subView = LayoutInflater.from(mContext).inflate(layoutId, null);
        addDragView(subView, x, y, width, height, fixedSize, addBackground, minWidth, minHeight);
    }

    public void addDragView(View view, int x, int y, int width, int height, boolean fixedSize, boolean addBackground) {
        addDragView(view, x, y, width, height, fixedSize, addBackground, mMinWidth, mMinHeight);
    }

    /**
     * width and height act as right and bottom edge coordinates: the box size is their difference
     * from x and y, raised to the minimum. Example: x=50 and width=150 give 100, which is below
     * the default minimum of 180, so the box is 180 wide.
     */
    public void addDragView(View view, int x, int y, int width, int height, boolean fixedSize, boolean addBackground, int minWidth, int minHeight) {
        moveLayout = new MoveLayout(mContext);
        moveLayout.setClickable(true);
        moveLayout.setMinHeight(minHeight);
        moveLayout.setMinWidth(minWidth);
        int viewWidth = width - x;
        int viewHeight = height - y;
        if (viewWidth < minWidth) {
            viewWidth = minWidth;
        }
        if (viewHeight < minHeight) {
            viewHeight = minHeight;
        }

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        rl.setMargins(x, y, 0, 0);
        moveLayout.setLayoutParams(rl);
        // The caller's view fills the add_your_view_here slot; addBackground only changes the
        // background of the change_bg container.
        View subView = LayoutInflater.from(mContext).inflate(R.layout.drag_sub_view, null);
        LinearLayout linearLayout = (LinearLayout) subView.findViewById(R.id.add_your_view_here);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.addView(view, lp);
        if (addBackground) {
            LinearLayout linearLayout1 = (LinearLayout) subView.findViewById(R.id.change_bg);
            linearLayout1.setBackgroundResource(R.drawable.corners_bg2);
        }
        moveLayout.addView(subView);
        moveLayout.setFixedSize(fixedSize);
        moveLayout.setIdentity(mLocalIdentity++);
        addView(moveLayout);
        mMoveLayoutList.add(moveLayout);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mSelfViewWidth = getWidth();
        mSelfViewHeight = getHeight();
        // Runs on every draw, so a change in container size reaches the boxes on the next draw
        // pass.
        if(mMoveLayoutList != null) {
            int count = mMoveLayoutList.size();
            int i = 0;
            while (i < count) {
                mMoveLayoutList.get(i).setViewWidthHeight(mSelfViewWidth, mSelfViewHeight);
                mMoveLayoutList.get(i).setDeleteWidthHeight(DELETE_AREA_WIDTH, DELETE_AREA_HEIGHT);
                i++;
            }
        }
    }

    public void setMaxHeight(int height) {
        moveLayout.setMaxHeight(height);
    }

    public void setMiniHeight(int height) {
        moveLayout.setMinHeight(height);
    }
}
