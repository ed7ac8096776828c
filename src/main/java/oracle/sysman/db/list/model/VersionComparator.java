package oracle.sysman.db.list.model;

import java.io.Serializable;
import java.util.Comparator;
import java.util.StringTokenizer;

import oracle.cabo.ui.data.DataObject;

/**
 * A class which can be used to compare version strings.  This comparator
 * is also <code>Serializable</code>.
 */
public class VersionComparator
    implements Comparator, Serializable
{
    private String keyName = "";

    public VersionComparator(String name)
    {
        // A null name leaves the key empty rather than null.
        if (name != null)
        {
            keyName = name;
        }
    }

    /**
     * Compares two Objects containing a version string as one of the
     * attribute values and return an int whose sign is negative, zero,
     * or positive as the value of <code>object1</code> is less than,
     * equal to, or greater than <code>object2</code>, respectively.
     *
     * @param object1 the first object to compare.
     * @param object2 the second object to compare.
     * @return returns a negative value if the first object
     *         comes before the second, zero if the object is
     *         equal, otherwise a positive value.
     */
    @Override
    public int compare(Object object1, Object object2)
    {

        // typecast the objects to the data objects
        DataObject obj1 = (DataObject) object1;
        DataObject obj2 = (DataObject) object2;
        String v1 = (String) obj1.selectValue(null, keyName);
        String v2 = (String) obj2.selectValue(null, keyName);
        // Null or "-" versions sort before any real version and compare equal to each other.
        if(v1 == null || v1.equals("-")){
            if(v2 == null || v2.equals("-")){
                return 0;
            }
            return -1;
        }
        else if(v2 == null || v2.equals("-")){
            return 1;
        }        

        int compareValue = 0;        
        
        String separator = new String(".");
        StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
        StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);

        while (version1.hasMoreTokens() && version2.hasMoreTokens())
        {
            // A non-numeric part throws NumberFormatException out of the sort.
            int value1 = Integer.parseInt(version1.nextToken());
            int value2 = Integer.parseInt(version2.nextToken());

            if (value1 < value2)
            {
                compareValue = -1;
                break;
            }
            else if (value1 > value2)
            {
                compareValue = 1;
                break;
            }
        }

        if (compareValue == 0)
        {
            // An equal prefix: the version with more components is higher.
            if (version1.hasMoreTokens())
            {
                compareValue = 1;
            }
            else if (version2.hasMoreTokens())
            {
                compareValue = -1;
            }
        }

        return compareValue;
    }
}
