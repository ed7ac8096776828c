/*
 * Kept at runtime, so the names in keyAttributes can be read by reflection.
 */
package oracle.sysman.emSDK.model.cache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
public @interface KeyAttributeList
{
    public String[] keyAttributes();
}
