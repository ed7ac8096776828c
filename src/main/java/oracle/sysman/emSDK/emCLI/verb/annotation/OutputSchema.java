package oracle.sysman.emSDK.emCLI.verb.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so the marked method can be found by reflection while the program runs.
 */
@Retention(RetentionPolicy.RUNTIME)
/**
 * This annotation is used to mark a method which is used for json output
 */
@Target(ElementType.METHOD)
public @interface OutputSchema { }
