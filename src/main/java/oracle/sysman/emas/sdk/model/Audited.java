/*
 * Marks a method with a module name and an event name, retained at run time so the names can be
 * read through reflection.
 */
package oracle.sysman.emas.sdk.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.METHOD})
public @interface Audited {
   public abstract String moduleName();

   public abstract String eventName();
}
