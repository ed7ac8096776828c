package oracle.sysman.emSDK.core.extensibility.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Records the release in which a deprecated element was deprecated; it is placed beside
 * {@link Deprecated}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DeprecatedSince
{
  /**
   * The release, such as "12.1.0.1.0".
   */
  String value();
}
