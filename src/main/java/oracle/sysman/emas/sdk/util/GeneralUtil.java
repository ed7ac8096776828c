package oracle.sysman.emas.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.faces.model.SelectItem;
import javax.management.ObjectName;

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
   * Writes what remains of the input stream to the file, which is created or replaced; the stream
   * is not closed.
   */
  public static void saveToFile(InputStream in, java.io.File file) throws IOException
  {
    try (OutputStream out = new java.io.FileOutputStream(file))
    {
      saveToOutputStream(in, out);
    }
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

  /** True when the two values differ; two nulls are the same. */
  public static boolean valueChanged(Object newValue, Object oldValue)
  {
    return (newValue == null) ? oldValue != null : !newValue.equals(oldValue);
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

  /** The value of the first choice of a select list (the one it shows first), else null. */
  public static Object getDefaultSelection(List<SelectItem> items)
  {
    return items == null || items.isEmpty() ? null : items.get(0).getValue();
  }

  /** The choices of a select list: the n-th label shows the n-th value. */
  public static List<SelectItem> getSelectChoiceUIData(String[] labels, Object[] values)
  {
    return constuctSelectChoiceUIData(Arrays.asList(labels), Arrays.asList(values));
  }

  /** The choices of a select list: the n-th label shows the n-th value; no values: the labels. */
  public static List<SelectItem> getSelectChoiceUIData(List<String> labels, List<?> values)
  {
    return constuctSelectChoiceUIData(labels, values == null ? labels : values);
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

  /** The named resource bundle, in the client's locale. */
  public static ResourceBundle getResourceBundle(String bundleName)
  {
    return ResourceBundle.getBundle(bundleName, NLSUtil.getClientLocale());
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

  /** The text without its leading and trailing white space; null for null. */
  public static String trimString(String text)
  {
    return (text == null) ? null : text.trim();
  }

  /** The file name of the path (after its last '/' or '\\'), trimmed; null for null. */
  public static String getTrimmedFileName(String path)
  {
    if (path == null)
      return null;
    String name = path.trim();
    return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
  }

  /**
   * The file name of the path split at its last '.': the name without its extension and the
   * extension ("" when it has none).
   */
  public static String[] getFilename(String path)
  {
    String name = getTrimmedFileName(path);
    int dot = name.lastIndexOf('.');
    return (dot < 0) ? new String[] { name, "" } : new String[] { name.substring(0, dot), name.substring(dot + 1) };
  }

  /** The trimmed text of the index-th (from 0) element of the tag in the XML text, or null. */
  public static String getTextForXMLTag(String xml, String tag, int index)
  {
    java.util.regex.Matcher m = java.util.regex.Pattern
      .compile("<" + java.util.regex.Pattern.quote(tag) + "(\\s[^>]*)?>(.*?)</" + java.util.regex.Pattern.quote(tag) + "\\s*>",
               java.util.regex.Pattern.DOTALL).matcher(xml);
    for (int i = 0; m.find(); i++)
      if (i == index)
        return m.group(2).trim();
    return null;
  }

  /** The message of the failure or of its deepest cause that has one; else the failure's own text. */
  public static String getMessage(Throwable t)
  {
    String message = getNestedMessage(t);
    return (message != null) ? message : t.toString();
  }

  /** The choices of a select list: the n-th label shows the n-th value. */
  public static List<SelectItem> constuctSelectChoiceUIData(List<String> labels, List<?> values)
  {
    List<SelectItem> items = new ArrayList<SelectItem>();
    for (int i = 0; i < values.size(); i++)
      items.add(new SelectItem(values.get(i), labels.get(i)));
    return items;
  }

  /** The choices of a select list of MBeans: each MBean's name (its Name key) shows its object name. */
  public static List<SelectItem> constuctSelectChoiceUIDataForMBeans(List<ObjectName> mbeans)
  {
    List<SelectItem> items = new ArrayList<SelectItem>();
    if (mbeans != null)
      for (ObjectName mbean : mbeans)
        items.add(new SelectItem(mbean, mbean.getKeyProperty("Name")));
    return items;
  }

  /** The elements of the array as a list; an empty list for null. */
  public static <T> List<T> arrayToList(T[] array)
  {
    return (array == null) ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
  }

  /**
   * The class name shortened to at most maxLength characters: its leading part gives way to
   * "...", cut after a dot where the part kept holds one.
   */
  public static String truncateClassName(String name, int maxLength)
  {
    if (name == null || name.length() <= maxLength)
      return name;
    String tail = name.substring(name.length() - (maxLength - 3));
    int dot = tail.indexOf('.');
    if (dot >= 0)
      tail = tail.substring(dot + 1);
    return "..." + tail;
  }

  /** Calls the public method of the object that takes no arguments, and returns its result. */
  public static Object invokeMethod(Object target, String methodName) throws Exception
  {
    return target.getClass().getMethod(methodName).invoke(target);
  }

  /** The texts one after the other, separated by ", ". */
  public static String getConcatenateString(List<String> texts)
  {
    StringBuilder text = new StringBuilder();
    for (String item : texts)
    {
      if (text.length() > 0)
        text.append(", ");
      text.append(item);
    }
    return text.toString();
  }

  /** The texts one after the other, separated by the separator; null for null. */
  public static String getConcatenatedString(String[] texts, String separator)
  {
    if (texts == null)
      return null;
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < texts.length; i++)
    {
      if (i > 0)
        text.append(separator);
      text.append(texts[i]);
    }
    return text.toString();
  }

  /**
   * The type of an MBean attribute or parameter as a reader writes it: an array type given in the
   * class file's form ("[Ljava.lang.String;", "[I") as its element type with "[]".
   */
  public static String getDataTypeStringDesc(String type, Locale locale)
  {
    if (type == null || !type.startsWith("["))
      return type;
    int dims = 0;
    while (type.charAt(dims) == '[')
      dims++;
    String element = type.substring(dims);
    if (element.startsWith("L") && element.endsWith(";"))
      element = element.substring(1, element.length() - 1);
    else if (PRIMITIVE_CODES.indexOf(element) >= 0 && element.length() == 1)
      element = PRIMITIVE_NAMES[PRIMITIVE_CODES.indexOf(element)];
    StringBuilder text = new StringBuilder(element);
    for (int i = 0; i < dims; i++)
      text.append("[]");
    return text.toString();
  }

  private static final String PRIMITIVE_CODES = "ZBCSIJFD";
  private static final String[] PRIMITIVE_NAMES =
    { "boolean", "byte", "char", "short", "int", "long", "float", "double" };

  /**
   * The text with the insertion put after each separator that ends a stretch of at least
   * maxLength characters, so that a long list can wrap there.
   */
  public static String breakLongString(String text, char separator, int maxLength, String insertion)
  {
    StringBuilder result = new StringBuilder();
    int stretch = 0;
    for (char c : text.toCharArray())
    {
      result.append(c);
      stretch++;
      if (c == separator && stretch >= maxLength)
      {
        result.append(insertion);
        stretch = 0;
      }
    }
    return result.toString();
  }

  /** True when the text holds the pattern, ignoring case. */
  public static boolean containsIgnoreCase(String text, String pattern)
  {
    return text.toLowerCase().contains(pattern.toLowerCase());
  }
}
