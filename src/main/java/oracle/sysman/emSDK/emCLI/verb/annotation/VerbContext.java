package oracle.sysman.emSDK.emCLI.verb.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so the marked field can be found by reflection while the program runs.
 */
@Retention(RetentionPolicy.RUNTIME)
/**
 * This annotation is used to mark the field which is used as the context in the jsonschema
 */
@Target(ElementType.FIELD)
public @interface VerbContext { }
