/*
 * Orders DataObject rows ascending by an Integer stored under one key, and places rows lacking the
 * value before rows that have it.
 */
package oracle.sysman.emSDK.core.util.comparator;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class NamedIntValueComparator implements Comparator, Serializable
{
  /**
   * The key stays empty unless it is set, and a null passed to the constructor also leaves it
   * empty.
   */
  private String name = "";
  
  public NamedIntValueComparator()
  {
  }
  
  public NamedIntValueComparator(String newName)
  {
    name = newName;
    if (name == null)
    {
      name = "";
    }
  }
  
  public int compare(Object o1, Object o2)
  {
    DataObject obj1 = (DataObject) o1;
    DataObject obj2 = (DataObject) o2;
    Integer value1 = (Integer) obj1.selectValue(null, name);
    Integer value2 = (Integer) obj2.selectValue(null, name);
    if (value1 != null && value2 != null)
    {
      return (value1.intValue() - value2.intValue());
    }
    else if (value1 == null && value2 == null)
    {
      return 0;
    }
    else
    {
      // Only one side is null here; for example, value1 null and value2 5 returns -1.
      return (value1 == null) ? -1 : 1;
    }
  }
  
}
