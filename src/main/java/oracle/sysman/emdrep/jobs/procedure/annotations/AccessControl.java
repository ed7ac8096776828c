package oracle.sysman.emdrep.jobs.procedure.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of the procedure framework with the privilege that its caller must hold on the
 * object it works on.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AccessControl
{
  /** The privilege, such as "MANAGE_JOB" or "LAUNCH_DP". */
  String priv();

  /** What the privilege is checked on, such as "EXECUTION" or "PROCEDURE". */
  String object();

  /** How a missing privilege is reported; "exception" throws. */
  String returnType() default "";

  /** Which method is checked; "ACTUAL" is the method itself. */
  String invokeMethod() default "";
}
