/*
 * Orders HashMap rows by the String stored under one key, using the Collator for the given locale,
 * so the order follows that locale's rules. A missing or null value sorts before any string, and
 * two nulls compare equal; a value that is not a String raises ClassCastException.
 */
package oracle.sysman.eml.target.grps.adm;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import org.apache.log4j.Category;

public class HashMapStringComparator implements Comparator, Serializable 
{

  private static final Category m_log = Category.getInstance(HashMapStringComparator.class);

  private Locale m_locale;
  private String m_key;

  public HashMapStringComparator(Locale locale, String key)
  {
    m_locale = locale;
    m_key = key;
  }

  public int compare (Object o1, Object o2)
  {
    HashMap data1 = (HashMap) o1;
    HashMap data2 = (HashMap) o2;

    String s1 = (String) data1.get(m_key);
    String s2 = (String) data2.get(m_key);

    if (s1 == null && s2 == null)
    {
      return 0;
    }
    else if (s1 == null)
    {
      return -1;
    }
    else if (s2 == null)
    {
      return 1;
    }

    Collator stringCollator = Collator.getInstance(m_locale);

    return stringCollator.compare(s1, s2);
  }

}
