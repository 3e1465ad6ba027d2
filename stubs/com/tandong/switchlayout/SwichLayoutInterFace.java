/* Stand-in for SwichLayoutInterFace (com.tandong.switchlayout), which no registry serves: only what this app uses, written from its callers. */
package com.tandong.switchlayout;

/**
 * An activity with an enter and an exit animation of its own.
 */
public interface SwichLayoutInterFace {

    /** Runs the activity's enter animation. */
    void setEnterSwichLayout();

    /** Runs the activity's exit animation. */
    void setExitSwichLayout();
}
