/*
 * Stand-in for the application server's weblogic.descriptor.internal.DescriptorHelper, which
 * names a descriptor bean and its properties as the elements of the descriptor's XML. The
 * application server is not rebuilt and no registry serves it: only the members that this
 * project's code calls, written from the callers. A bean is named after its type (WebAppBean is
 * web-app), a property after its name (ContextRoot is context-root), and a bean with a Name
 * property is keyed by it.
 */
package weblogic.descriptor.internal;

import java.lang.reflect.Method;

import weblogic.descriptor.DescriptorBean;

public class DescriptorHelper
{
  private static final DescriptorHelper s_instance = new DescriptorHelper();

  public static DescriptorHelper getInstance()
  {
    return s_instance;
  }

  /** The XPath of the bean's property: the bean's own step, then the property's element. */
  public String buildXpath(DescriptorBean bean, String propertyName)
  {
    return buildKeyXpath(bean) + "/" + getElementName(bean, propertyName);
  }

  /** The XPath step of the bean: its element, with its key's value where it has one. */
  public String buildKeyXpath(DescriptorBean bean)
  {
    String path = "/" + getElementName(bean);
    String key = findKey(bean);
    String value = key == null ? null : getKeyValue(bean, key);
    return value == null ? path : path + "[" + toElementName(key) + "=\"" + value + "\"]";
  }

  /** The name of the property that keys the bean among its siblings, or null. */
  public String findKey(DescriptorBean bean)
  {
    return getter(bean, "Name") == null ? null : "Name";
  }

  public String getKeyValue(DescriptorBean bean, String key)
  {
    Method getter = getter(bean, key);
    try
    {
      Object value = getter == null ? null : getter.invoke(bean);
      return value == null ? null : value.toString();
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public String getElementName(DescriptorBean bean)
  {
    Class<?> type = bean.getClass();
    for (Class<?> face : type.getInterfaces())
    {
      if (DescriptorBean.class.isAssignableFrom(face) && face != DescriptorBean.class)
      {
        type = face;
        break;
      }
    }
    String name = type.getSimpleName();
    if (name.endsWith("Bean") && name.length() > 4)
    {
      name = name.substring(0, name.length() - 4);
    }
    return toElementName(name);
  }

  public String getElementName(DescriptorBean bean, String propertyName)
  {
    return propertyName == null ? null : toElementName(propertyName);
  }

  private static Method getter(DescriptorBean bean, String property)
  {
    try
    {
      return bean.getClass().getMethod("get" + property);
    }
    catch (NoSuchMethodException e)
    {
      return null;
    }
  }

  private static String toElementName(String name)
  {
    StringBuilder element = new StringBuilder();
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (Character.isUpperCase(c) && i > 0)
      {
        element.append('-');
      }
      element.append(Character.toLowerCase(c));
    }
    return element.toString();
  }
}
