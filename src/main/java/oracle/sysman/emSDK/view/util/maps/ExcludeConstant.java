package oracle.sysman.emSDK.view.util.maps;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to tag constants and classes from being exported to JSF pages
 * over JSF Functor MapHandler mechanism.
 */
@Target({ ElementType.FIELD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcludeConstant 
{
}
