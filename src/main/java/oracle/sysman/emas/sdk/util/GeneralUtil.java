package oracle.sysman.emas.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emas.model.browser.ClassObjectUtil;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The general helpers of the middleware pages, shared by the packages that extend it under their
 * own name (such as the deployment pages' GeneralUtil).
 */
public class GeneralUtil
{
  /**
   * Copies what remains of the input stream to the output stream; neither is closed.
   */
  public static void saveToOutputStream(InputStream in, OutputStream out) throws IOException
  {
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) != -1; )
      out.write(buffer, 0, n);
  }

  /**
   * True for null and for a value whose string form is empty.
   */
  public static boolean isEmpty(Object value)
  {
    return value == null || value.toString().length() == 0;
  }

  /**
   * True when the new value differs from the old one, where null and an empty value count as the
   * same (no value).
   */
  public static boolean valueChangedIgnorNull(Object newValue, Object oldValue)
  {
    if (isEmpty(newValue))
      return !isEmpty(oldValue);
    return !newValue.equals(oldValue);
  }

  /**
   * The innermost cause of the throwable (the throwable itself when it has none); null for null.
   */
  public static Throwable getRootCause(Throwable t)
  {
    Throwable root = t;
    while (root != null && root.getCause() != null && root.getCause() != root)
      root = root.getCause();
    return root;
  }

  /**
   * The message of the innermost throwable of the cause chain that has one; null when none has.
   */
  public static String getNestedMessage(Throwable t)
  {
    String message = null;
    for (Throwable current = t; current != null; current = (current.getCause() == current) ? null : current.getCause())
    {
      if (current.getMessage() != null)
        message = current.getMessage();
    }
    return message;
  }

  /**
   * The stack trace of the throwable as text, as printStackTrace writes it.
   */
  public static String getStackTrace(Throwable t)
  {
    java.io.StringWriter out = new java.io.StringWriter();
    t.printStackTrace(new java.io.PrintWriter(out, true));
    return out.toString();
  }

  private static final List<String> NUMERIC_TYPES = Arrays.asList(
    int.class.getName(), Integer.class.getName(), long.class.getName(), Long.class.getName(),
    short.class.getName(), Short.class.getName(), float.class.getName(), Float.class.getName(),
    double.class.getName(), Double.class.getName(), byte.class.getName(), Byte.class.getName(),
    BigDecimal.class.getName(), BigInteger.class.getName());

  /**
   * The choices of a select list: one item for each value, shown as the value itself, in the
   * order given.
   */
  public static List<SelectItem> getSelectChoiceUIData(String[] values)
  {
    List<SelectItem> items = new ArrayList<SelectItem>();
    for (String value : values)
      items.add(new SelectItem(value, value));
    return items;
  }

  /**
   * The class of a type name as MBean attributes give it; a primitive name gives its wrapper.
   */
  public static Class getClassFromName(String typeName) throws Exception
  {
    return ClassObjectUtil.getClassObjectFromString(typeName);
  }

  /** True for the primitive number types, their wrappers, BigDecimal and BigInteger. */
  public static boolean isNumericType(String typeName)
  {
    return NUMERIC_TYPES.contains(typeName);
  }

  /** True for boolean and java.lang.Boolean. */
  public static boolean isBooleanType(String typeName)
  {
    return boolean.class.getName().equals(typeName) || Boolean.class.getName().equals(typeName);
  }

  /** The text of the key in the named resource bundle, in the client's locale. */
  public static String getLocalizedMessage(String bundleName, String key)
  {
    return MessageUtils.getLocalizedMessage(bundleName, key);
  }

  /** The text made fit for a page: markup escaped, line breaks, tabs and spaces kept. */
  public static String formatStringForUI(String text)
  {
    return ViewUtilBean.formatStringForUI(text);
  }

  /**
   * The string form of a value, where an array or a collection gives each of its elements,
   * expanded the same way, on a line of its own; null for null.
   */
  public static String getExpandedStringVal(Object value)
  {
    if (value == null)
      return null;
    Collection<?> elements = null;
    if (value.getClass().isArray())
    {
      List<Object> list = new ArrayList<Object>();
      for (int i = 0; i < Array.getLength(value); i++)
        list.add(Array.get(value, i));
      elements = list;
    }
    else if (value instanceof Collection)
      elements = (Collection<?>)value;
    if (elements == null)
      return value.toString();
    StringBuilder text = new StringBuilder();
    for (Object element : elements)
    {
      if (text.length() > 0)
        text.append('\n');
      text.append(getExpandedStringVal(element));
    }
    return text.toString();
  }
}
