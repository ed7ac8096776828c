package oracle.sysman.emInternalSDK.core.model.config.si;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes the metric column behind a property of a metric row: its table column, its metric
 * column name and type, and whether it is part of the row's key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface ColumnAttributes
{
  String columnName();

  String name();

  String type();

  String isKey() default "FALSE";

  String componentType() default "";

  String componentSnapshotType() default "";
}
