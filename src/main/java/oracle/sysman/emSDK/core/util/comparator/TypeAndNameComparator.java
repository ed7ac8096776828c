/*
 * Orders DataObject rows by "typeName" ignoring case, and for equal types by "targetName" ignoring
 * case, reading both values as strings.
 */
package oracle.sysman.emSDK.core.util.comparator;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

/**
 * A TypeAndNameComparator compares DataObject objects on "typeName" first and then on "targetName".
 */
public class TypeAndNameComparator implements Comparator, Serializable
{
  /**
   * Compares two objects.
   */
  public int compare(Object o1, Object o2)
  {
    DataObject obj1 = (DataObject) o1;
    DataObject obj2 = (DataObject) o2;

    String name1 = (String)obj1.selectValue(null, "typeName");
    String name2 = (String)obj2.selectValue(null, "typeName");
    int cmp = String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
    if (cmp == 0)
    {
      // The names are read only on a type tie. For example, "Host"/"db1" against "host"/"DB2" ties
      // on type, then compares "db1" with "DB2" and gives a negative result.
      name1 = (String)obj1.selectValue(null, "targetName");
      name2 = (String)obj2.selectValue(null, "targetName");
      return String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
    }
    else
      return cmp;
  }

}
