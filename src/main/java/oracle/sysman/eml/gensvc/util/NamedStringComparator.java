package oracle.sysman.eml.gensvc.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

/**
 * This class allows you to compare two named strings.
 * NamedStringComparator is Comparator (Java 1.2+) that sorts an array of
 * Maps by the named key.  If the value for the key is null it is compared
 * as the empty string.
 */
public class NamedStringComparator
    implements Comparator
{
    private String      keyName         = null;
    /**
     * Default-locale collator, replaced only when the constructor gets a non-null locale.
     */
    private Collator	collator 	= Collator.getInstance(); 
    
    /**
     * Creates a NamedStringComparator, using the specified key so
     * that this Comparator always compares Maps using this key
     * @param   name    the key value to be used to do the sorting
     *                  If null the key stays null.
     * @param   locale  the locale to do the comparison by.
     */
    public NamedStringComparator(String name, Locale locale)
    {
        if(name!=null)
            keyName = name;

        if(locale!=null)
            this.collator = Collator.getInstance(locale);
    }

    /**
     * This implementation of compare() compares two maps, by
     * checking the values for the specified key.
     */
    public int compare(Object o1, Object o2)
    {
        // Throws ClassCastException unless both arguments are Maps.
        Map     obj1    = (Map)o1;
        Map     obj2    = (Map)o2;
        Object  name1   = obj1.get(keyName);
        Object  name2   = obj2.get(keyName);

        // A missing or null value sorts as "", so it comes before any non-empty name.
        if(name1==null)
            name1 = "";

        if(name2==null)
            name2 = "";

        // Values are compared through toString(), so non-String values sort by their text under
        // the collator's rules.
        return this.collator.compare(name1.toString(), name2.toString());
    }

}
