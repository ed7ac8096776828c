package oracle.sysman.emSDK.core.extensibility.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the release since which a deprecated element is deprecated.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DeprecatedSince
{
  String value();
}
