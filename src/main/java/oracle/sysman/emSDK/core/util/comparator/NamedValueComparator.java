/*
 * Orders DataObject rows ascending by an integer string stored under one key, and returns the raw
 * difference of the two values.
 */
package oracle.sysman.emSDK.core.util.comparator;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class NamedValueComparator implements Comparator, Serializable
{
  private String                   name              = "";
  private TargetNameComparator     m_nameComparator  = new TargetNameComparator();
  
  public NamedValueComparator()
  {
  }
  
  public NamedValueComparator(String newName)
  {
    name = newName;
    if (name == null)
    {
      name = "";
    }
  }
  
  public int compare(Object o1, Object o2)
  {
    DataObject  obj1              = (DataObject) o1;
    DataObject  obj2              = (DataObject) o2;
    // Integer.parseInt throws NumberFormatException for a null as well as for bad text, so a
    // missing value and an unparseable one both end up as -1.
    int         value1            = -1;
    try
    {
      value1 = Integer.parseInt((String) obj1.selectValue(null, name));
    }
    catch (NumberFormatException e)
    {
      value1 = -1;
    }
    int         value2            = -1;
    try
    {
      value2 = Integer.parseInt((String) obj2.selectValue(null, name));
    }
    catch (NumberFormatException e)
    {
      value2 = -1;
    }
    //
    // The argument must be a numeric string WITHOUT grouping separator characters
    //
    int retVal = 0;
    
    // The magnitude is returned as it is; for example, 7 and 3 give 4, and a missing value against
    // 0 gives -1.
    retVal = (value1 - value2);
    return retVal;
  }
}
