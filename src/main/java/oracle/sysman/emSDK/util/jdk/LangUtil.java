package oracle.sysman.emSDK.util.jdk;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Small helpers of the language: emptiness and equality tests that take null, joining of values,
 * and tokens made from display names.
 */
public class LangUtil
{
  private LangUtil()
  {
  }

  /** True if the string is a GUID as the repository writes it: 32 hexadecimal digits. */
  public static boolean isGuid(String s)
  {
    return s != null && s.matches("[0-9A-Fa-f]{32}");
  }

  /** True if the string is null or has no characters. */
  public static boolean isEmpty(String s)
  {
    return s == null || s.length() == 0;
  }

  /** True if the string is null, or has only white space. */
  public static boolean isEmptyString(String s)
  {
    return s == null || s.trim().length() == 0;
  }

  /** True if the value is null, or its string form has only white space. */
  public static boolean isEmptyString(Object value)
  {
    return value == null || isEmptyString(value.toString());
  }

  public static boolean isEmpty(Object[] array)
  {
    return array == null || array.length == 0;
  }

  public static boolean isEmpty(int[] array)
  {
    return array == null || array.length == 0;
  }

  public static boolean isEmpty(Collection<?> c)
  {
    return c == null || c.isEmpty();
  }

  public static boolean isEmpty(Map<?, ?> m)
  {
    return m == null || m.isEmpty();
  }

  /** True if both are null, or equal. */
  public static boolean nullOrEquals(Object a, Object b)
  {
    return a == null ? b == null : a.equals(b);
  }

  /** True only if neither is null and they are equal. */
  public static boolean nonNullEquals(Object a, Object b)
  {
    return a != null && b != null && a.equals(b);
  }

  /** True if the value equals one of the values. */
  public static boolean isIn(Object value, Object... values)
  {
    if (values != null)
      for (Object v : values)
        if (nullOrEquals(value, v))
          return true;
    return false;
  }

  /** The first of the values that is not null, or null. */
  public static Object getFirstNonNullValue(Object... values)
  {
    if (values != null)
      for (Object v : values)
        if (v != null)
          return v;
    return null;
  }

  /** The values joined with commas, each as String.valueOf gives it; "" for none. */
  public static String concat(Object... values)
  {
    return concatDelim(",", false, values);
  }

  public static String concat(Collection<?> values)
  {
    return concat(values == null ? null : values.toArray());
  }

  /**
   * The values joined with the delimiter; null and empty values are left out if skipEmpty is
   * set, else written as String.valueOf gives them.
   */
  public static String concatDelim(String delim, boolean skipEmpty, Object... values)
  {
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    if (values != null)
      for (Object v : values)
      {
        if (skipEmpty && (v == null || String.valueOf(v).length() == 0))
          continue;
        if (!first)
          sb.append(delim);
        sb.append(String.valueOf(v));
        first = false;
      }
    return sb.toString();
  }

  public static String concatDelim(String delim, boolean skipEmpty, Collection<?> values)
  {
    return concatDelim(delim, skipEmpty, values == null ? null : values.toArray());
  }

  /** The throwable's stack trace as printStackTrace writes it. */
  public static String getStackTrace(Throwable t)
  {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  /**
   * A token made from the text: each run of characters other than letters, digits and '_' becomes
   * the replacement, in upper case if upperCase is set, cut to maxLength characters.
   */
  public static String getToken(String text, int maxLength, String replacement, boolean upperCase)
  {
    if (text == null)
      return null;
    String token = text.trim().replaceAll("[^\\p{L}\\p{N}_]+", replacement);
    if (upperCase)
      token = token.toUpperCase();
    return token.length() > maxLength ? token.substring(0, maxLength) : token;
  }

  /**
   * The base if no taken string equals it, else the base with the lowest suffix "_1", "_2"... that
   * makes it unique, the base cut so that the whole fits in maxLength characters.
   */
  public static String getUniqueString(String base, int maxLength, Collection<String> taken)
  {
    if (taken == null || !taken.contains(base))
      return base;
    for (int i = 1; ; i++)
    {
      String suffix = "_" + i;
      String head = base.length() + suffix.length() > maxLength
        ? base.substring(0, Math.max(0, maxLength - suffix.length())) : base;
      String candidate = head + suffix;
      if (!taken.contains(candidate))
        return candidate;
    }
  }
}
