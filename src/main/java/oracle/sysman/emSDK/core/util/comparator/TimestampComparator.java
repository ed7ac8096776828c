/*
 * Orders DataObject rows by a time value stored under one key, which defaults to "timeStampDate"
 * when no key or a null key is given. For the key "hitsCollectionTimestamp", the values are
 * strings parsed by a DateFormat; for any other key, they are taken as Timestamp objects. On both
 * paths a missing or unusable value compares as the epoch, and the result is always -1, 0 or 1.
 */
package oracle.sysman.emSDK.core.util.comparator;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import oracle.cabo.ui.data.DataObject;

public class TimestampComparator implements Comparator, Serializable
{
  private String key = null;
  /**
   * This is read only when a locale is set, which happens only through the three-argument
   * constructor (directly or via the locale overload), where the style has been checked. The other
   * constructors leave it at the int default.
   */
  private int    style;        // DateFormat style for parsing date string
  private Locale locale = null;
  
  public TimestampComparator()
  {
    key = "timeStampDate";
  }
  
  public TimestampComparator(String keyName)
  {
    if (keyName != null)
      key = keyName;
    else
      key = "timeStampDate";
  }
  
  public TimestampComparator(String keyName, Locale aLocale)
  {
    this(keyName, DateFormat.MEDIUM, aLocale);
  }
  
  public TimestampComparator(String keyName, int aStyle, Locale aLocale)
  {
    if (keyName != null)
    {
      key = keyName;
    }
    else
    {
      key = "timeStampDate";
    }
    style = aStyle;
    // Any other style, FULL included, falls back to MEDIUM.
    if (style != DateFormat.SHORT && style != DateFormat.LONG && style != DateFormat.MEDIUM)
    {
      style = DateFormat.MEDIUM;
    }
    if (aLocale != null)
    {
      locale = aLocale;
    }
  }
  
  public int compare(Object o1, Object o2)
  {
    DataObject obj1 = (DataObject) o1;
    DataObject obj2 = (DataObject) o2;
    
    Object v1 = obj1.selectValue(null, key);
    Object v2 = obj2.selectValue(null, key);
    // "hitsCollectionTimestamp" values are localized strings and are parsed
    // before comparing; other keys are expected to hold Timestamp objects.
    if ("hitsCollectionTimestamp".equals(key))
    {
      Date value1 = new java.util.Date(0);
      Date value2 = new java.util.Date(0);
      // Without a locale, the formatter comes from the no-argument getDateTimeInstance, so the
      // stored style plays no part.
      DateFormat formatter = null;
      if (locale != null)
        formatter = DateFormat.getDateTimeInstance(style, style, locale);
      else
        formatter = DateFormat.getDateTimeInstance();
      try
      {
        // Each value is parsed on its own, so one that is missing or fails to parse stays
        // at the epoch.
        if (v1 != null)
          value1 = formatter.parse((String)v1);
      }
      catch (ParseException e)
      {
      }
      try
      {
        if (v2 != null)
          value2 = formatter.parse((String)v2);
      }
      catch (ParseException e)
      {
      }
      if (value1.equals(value2))
        return 0;
      else if (value1.before(value2))
        return -1;
      else
        return 1;
    }
    else
    {
      Timestamp value1 = new java.sql.Timestamp(0);
      Timestamp value2 = new java.sql.Timestamp(0);
      // A value of any other type is treated like a missing one: it stays at the epoch and sorts
      // before any later Timestamp.
      if (v1 != null && v1 instanceof Timestamp)
        value1 = (Timestamp) v1;
      if (v2 != null && v2 instanceof Timestamp)
        value2 = (Timestamp) v2;
      if (value1.equals(value2))
        return 0;
      else if (value1.before(value2))
        return -1;
      else
        return 1;
    }
  }
}
