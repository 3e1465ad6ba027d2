/* Stand-in for @OnNeverAskAgain (PermissionsDispatcher, permissions.dispatcher), which no registry serves: only what this app uses, written from its callers. */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that runs when the user has denied the permissions and chosen not to be asked
 * again. The app's *Permissions helper classes do the dispatching.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnNeverAskAgain {
    /** The permissions. */
    String[] value();
}
