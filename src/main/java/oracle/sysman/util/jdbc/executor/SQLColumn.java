package oracle.sysman.util.jdbc.executor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field of a value object to the column of a query's rows that fills it; a primary key
 * column says so.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SQLColumn
{
  String name();

  boolean pkColumn() default false;
}
