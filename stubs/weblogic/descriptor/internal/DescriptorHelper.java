/*
 * Stand-in for the application server's weblogic.descriptor.internal.DescriptorHelper, which names
 * a descriptor bean's XML elements and paths. The application server is not rebuilt and no
 * registry serves it: only the members that this project's code calls, written from the callers.
 * Element names follow the descriptors' convention: a bean interface FooBarBean or a property
 * FooBar is the element foo-bar; a bean with a Name property is keyed by it.
 */
package weblogic.descriptor.internal;

import java.lang.reflect.Method;

import weblogic.descriptor.DescriptorBean;

public class DescriptorHelper
{
  private static final DescriptorHelper INSTANCE = new DescriptorHelper();

  public static DescriptorHelper getInstance()
  {
    return INSTANCE;
  }

  /** The element of the bean: its bean interface's name without "Bean", in dashed lower case. */
  public String getElementName(DescriptorBean bean)
  {
    String name = bean.getClass().getSimpleName();
    for (Class<?> type : bean.getClass().getInterfaces())
      if (DescriptorBean.class.isAssignableFrom(type) && type.getSimpleName().endsWith("Bean"))
        name = type.getSimpleName();
    return toElement(name.endsWith("Bean") ? name.substring(0, name.length() - 4) : name);
  }

  /** The element of the bean's property. */
  public String getElementName(DescriptorBean bean, String propertyName)
  {
    return toElement(propertyName);
  }

  /** The key property of the bean (Name when it has one), or null. */
  public String findKey(DescriptorBean bean)
  {
    return getter(bean, "Name") == null ? null : "Name";
  }

  /** The value of the bean's key property. */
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

  /** The path of the bean: its element, with its key's value when it has one. */
  public String buildKeyXpath(DescriptorBean bean)
  {
    String key = findKey(bean);
    String value = key == null ? null : getKeyValue(bean, key);
    return "/" + getElementName(bean)
      + (value == null ? "" : "/[" + toElement(key) + "=\"" + value + "\"]");
  }

  /** The path of the bean's property. */
  public String buildXpath(DescriptorBean bean, String propertyName)
  {
    return buildKeyXpath(bean) + "/" + getElementName(bean, propertyName);
  }

  private static Method getter(Object bean, String property)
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

  private static String toElement(String name)
  {
    StringBuilder element = new StringBuilder();
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (Character.isUpperCase(c) && i > 0 && !Character.isUpperCase(name.charAt(i - 1)))
        element.append('-');
      element.append(Character.toLowerCase(c));
    }
    return element.toString();
  }
}
