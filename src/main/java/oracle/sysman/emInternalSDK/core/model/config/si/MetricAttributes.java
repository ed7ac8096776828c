package oracle.sysman.emInternalSDK.core.model.config.si;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the metric group that a metric row class holds, whether it is a configuration metric,
 * and its kind (such as RAW for the writable rows).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MetricAttributes
{
  String config();

  String name();

  String type();
}
