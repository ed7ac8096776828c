package oracle.sysman.db.adm.util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * Helpers for the names that users type and the SQL text the console builds from them.
 */
public class BeanUtils
{
  /**
   * Puts a typed name into the form the data dictionary holds, as the database treats names:
   * a name in double quotes keeps its case and loses its quotes; any other name is upper-cased.
   * A null value stays null.
   */
  public static String prepForSQL(String value)
  {
    if (value == null)
      return null;
    if (SearchKeyUtils.isDoubleQuoted(value))
      return value.substring(1, value.length() - 1);
    return value.toUpperCase();
  }

  /**
   * Shows a name as a user would type it: a name with a space in double quotes (unless it has
   * them already); any other name, and a blank or null value, as it is.
   */
  public static String prepForDisplay(String value)
  {
    if (value == null || value.trim().isEmpty() || !value.contains(" ") || SearchKeyUtils.isDoubleQuoted(value))
      return value;
    return "\"" + value + "\"";
  }

  /**
   * Quotes an identifier (schema, table or column name) for the SQL text, keeping its case; an
   * embedded double quote is doubled.
   */
  public static String addQuotes(String name)
  {
    return "\"" + (name == null ? "" : name.replace("\"", "\"\"")) + "\"";
  }

  /**
   * Whether a user typed a name at all: a null or blank value names no object.
   */
  public static boolean validObjectName(String name)
  {
    return name != null && !name.trim().isEmpty();
  }

  /**
   * Sets each writable property of the bean (String, int, long or boolean) that the request has a
   * parameter of the same name for. A value that is no number for a number property, or a setter
   * that fails, is put in errors under the property's name; the other properties are still set.
   */
  public static void setPropertiesFromRequest(Object bean, HttpServletRequest request, Hashtable errors)
  {
    PropertyDescriptor[] props;
    try
    {
      props = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
    }
    catch (IntrospectionException e)
    {
      errors.put(bean.getClass().getName(), e.getMessage());
      return;
    }
    for (PropertyDescriptor prop : props)
    {
      Method setter = prop.getWriteMethod();
      String value = request.getParameter(prop.getName());
      if (setter == null || value == null)
        continue;
      Class<?> type = prop.getPropertyType();
      try
      {
        if (type == String.class)
          setter.invoke(bean, value);
        else if (type == int.class || type == Integer.class)
          setter.invoke(bean, Integer.valueOf(value.trim()));
        else if (type == long.class || type == Long.class)
          setter.invoke(bean, Long.valueOf(value.trim()));
        else if (type == boolean.class || type == Boolean.class)
          setter.invoke(bean, Boolean.valueOf(value.trim()));
      }
      catch (NumberFormatException e)
      {
        errors.put(prop.getName(), value);
      }
      catch (ReflectiveOperationException e)
      {
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        errors.put(prop.getName(), cause.getMessage() == null ? cause.toString() : cause.getMessage());
      }
    }
  }
}
