/*
 * Orders DataObject rows ascending by a decimal string stored under one key, and returns only the
 * sign of the difference.
 */
package oracle.sysman.emSDK.core.util.comparator;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class NamedNumericComparator implements Comparator, Serializable
{
  private String name = "";
  
  public NamedNumericComparator()
  {
  }
  
  public NamedNumericComparator(String newName)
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
    //
    // The argument must be a numeric string WITHOUT grouping separator characters
    //
    double value1 = -1;
    // A missing value skips parsing and an unparseable one is caught, so both compare as -1,
    // exactly like a real -1.
    try
    {
      Object raw1 = obj1.selectValue(null, name);
      if (raw1 != null)
        value1 = Double.parseDouble((String) raw1);
    }
    catch (NumberFormatException e)
    {
      value1 = -1;
    }
    double value2 = -1;
    try
    {
      Object raw2 = obj2.selectValue(null, name);
      if (raw2 != null)
        value2 = Double.parseDouble((String) raw2);
    }
    catch (NumberFormatException e)
    {
      value2 = -1;
    }

    // Reducing the difference to its sign keeps fractional gaps. For example, 0.3 against 0.1
    // gives 0.2, which returns 1 instead of being truncated to 0 by an int cast.
    double retValDbl = value1 - value2;

    if (retValDbl > 0)
    {
      return 1;
    }
    else if (retValDbl < 0)
    {
      return -1;
    }
    else
    {
      return 0;
    }
  }
}
