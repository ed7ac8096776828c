package oracle.sysman.emSDK.core.util.comparator;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

/**
 * A NamedStringComparator compares DataObject objects in the same way the DataObjects were strings.
 * field name passed in along with a value
 */
public class NamedStringComparator implements Comparator, Serializable
{
  private String keyName = "";

  /**
   * Constructs a NamedStringComparator
   * @param name the name of the key that determines the values to be compared
   */
  public NamedStringComparator(String name)
  {
    // A null name keeps the empty key rather than failing later in selectValue.
    if (name != null)
      keyName = name;
  }
  
  /**
   * Compares two objects as strings.
   */
  public int compare(Object o1, Object o2)
  {
    DataObject obj1 = (DataObject) o1;
    DataObject obj2 = (DataObject) o2;
    String name1 = null;
    String name2 = null;

    // If either value is a String, both are cast to String, so the other value must be a String or
    // null.
    if (((obj1.selectValue(null, keyName) instanceof String) ||
         (obj2.selectValue(null, keyName) instanceof String)))
    {
      name1 = (String) obj1.selectValue(null, keyName);
      name2 = (String) obj2.selectValue(null, keyName);
    }
    else
    {
      // Neither value is a String, so non-null values are compared through their toString form.
      if (obj1.selectValue(null, keyName) != null)
      {
        name1 = obj1.selectValue(null, keyName).toString();
      }
      if (obj2.selectValue(null, keyName) != null)
      {
        name2 = obj2.selectValue(null, keyName).toString();
      }
    }

    // See if both are null
    if (name1 == null && name2 == null)
    {
      return 0;
    }
    // See if first one is null
    else if (name1 == null && name2 != null)
    {
      // A missing value sorts before any present value.
      return -1;
    }
    // See if second one is null
    else if (name1 != null && name2 == null)
    {
      return 1;
    }
    // If neither is null, then compare as strings
    else
    {
      // Case is ignored, so "abc" and "ABC" compare equal.
      return String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
    }
  }
}
