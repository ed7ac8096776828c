package oracle.sysman.emSDK.util.jdk;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * Binds the parameters of a request to the properties of a bean.
 */
public final class BeanUtil
{
  private BeanUtil()
  {
  }

  /**
   * Sets each writable property of the bean that the request has a parameter of the same name
   * for: a String as it is, a number or a boolean (and their wrappers) parsed from the text. A
   * value that does not parse, or a setter that fails, puts the property's name and the reason
   * into errors and leaves the property as it was.
   */
  public static void setPropertiesFromRequest(Object bean, HttpServletRequest request, Hashtable errors)
  {
    BeanInfo info;
    try
    {
      info = Introspector.getBeanInfo(bean.getClass());
    }
    catch (Exception e)
    {
      errors.put(bean.getClass().getName(), e.toString());
      return;
    }
    for (PropertyDescriptor pd : info.getPropertyDescriptors())
    {
      Method setter = pd.getWriteMethod();
      String text = request.getParameter(pd.getName());
      if (setter == null || text == null)
        continue;
      try
      {
        setter.invoke(bean, convert(text, pd.getPropertyType()));
      }
      catch (Exception e)
      {
        Throwable cause = (e.getCause() != null) ? e.getCause() : e;
        errors.put(pd.getName(), cause.toString());
      }
    }
  }

  private static Object convert(String text, Class<?> type)
  {
    if (type == String.class || type == Object.class)
      return text;
    if (type == int.class || type == Integer.class)
      return Integer.valueOf(text.trim());
    if (type == long.class || type == Long.class)
      return Long.valueOf(text.trim());
    if (type == double.class || type == Double.class)
      return Double.valueOf(text.trim());
    if (type == float.class || type == Float.class)
      return Float.valueOf(text.trim());
    if (type == boolean.class || type == Boolean.class)
      return Boolean.valueOf(text.trim());
    throw new IllegalArgumentException("No conversion of a request parameter to " + type.getName());
  }
}
