package oracle.sysman.emSDK.core.extensibility.util;

import java.lang.annotation.Documented;

/**
 * Names the release in which the annotated element was deprecated.
 */
@Documented
public @interface DeprecatedSince
{
  String value();
}
