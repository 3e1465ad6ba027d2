/* Stand-in for LifecycleEvent (cn.nekocode.rxlifecycle), which no registry serves: only the event this app names, written from its callers. */
package cn.nekocode.rxlifecycle;

/**
 * Lifecycle events that a bound subscription can be disposed at.
 */
public enum LifecycleEvent {
    /** The bound activity's onDestroy. */
    DESTROY
}
