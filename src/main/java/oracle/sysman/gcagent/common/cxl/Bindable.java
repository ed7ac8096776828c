package oracle.sysman.gcagent.common.cxl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class, and the accessors of its properties, that are carried in the agent's messages;
 * an optional property may be missing from a message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface Bindable
{
  boolean optional() default false;
}
