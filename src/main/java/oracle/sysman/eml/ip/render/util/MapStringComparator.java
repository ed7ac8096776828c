/*
 * Sorts Map rows by the String stored under one fixed key, comparing them with a Collator for the
 * given locale, in ascending or descending order.
 */
package oracle.sysman.eml.ip.render.util;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

public class MapStringComparator implements Comparator, Serializable
{
      private Object  _key;
      private boolean _ascending;
      private Locale _locale;
      private Collator _collator;

    public MapStringComparator(Locale locale, String key)
    {
        this(locale, key, true);
    }
    public MapStringComparator(Locale locale, Object key, boolean ascending)
    {
        _locale = locale;
        _key = key;
        _ascending = ascending;
        _collator = Collator.getInstance(locale);
    }

    public int compare(Object o1, Object o2) {
        Map obj1 = (Map) o1;
        Map obj2 = (Map) o2;

        String name1 = (String) obj1.get(_key);
        String name2 = (String) obj2.get(_key);

        // Rows whose value is missing or null sort before all others when ascending and after them
        // when descending; two such rows are equal.
        if (name1 == null && name2 == null)
        {
            return 0;
        }
        else if (name1 == null)
        {
            return _ascending?-1:1;
        }
        else if (name2 == null)
        {
            return _ascending?1:-1;
        }
        int comp = _collator.compare(name1, name2);
        // Negating the collator result reverses the order for descending sorts.
        return _ascending?comp:-comp;
    }
}
