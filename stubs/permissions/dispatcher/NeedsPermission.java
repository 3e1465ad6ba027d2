/* Stand-in for @NeedsPermission (PermissionsDispatcher, permissions.dispatcher), which no registry serves: only what this app uses, written from its callers. */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that needs the permissions; it runs once they are granted. The app's
 * *Permissions helper classes do the dispatching.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    /** The permissions. */
    String[] value();
}
