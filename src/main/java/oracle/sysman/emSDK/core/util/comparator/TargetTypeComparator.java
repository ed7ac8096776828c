/*
 * Orders DataObject rows by their "typeName" string ignoring case, and passes ties, such as "Host"
 * against "host", to the shared TargetNameComparator.
 */
package oracle.sysman.emSDK.core.util.comparator;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class TargetTypeComparator implements Comparator, Serializable
{
  /**
   * This is created once per comparator and reused for every tie.
   */
  private TargetNameComparator     m_nameComparator = new TargetNameComparator();

  public int compare(Object o1, Object o2)
  {
    DataObject obj1 = (DataObject) o1;
    DataObject obj2 = (DataObject) o2;
    String type1 = (String)obj1.selectValue(null, "typeName");
    String type2 = (String)obj2.selectValue(null, "typeName");
    int retVal = String.CASE_INSENSITIVE_ORDER.compare(type1, type2);
    if (retVal == 0)
    {
      retVal = m_nameComparator.compare(o1, o2);
    }
    return retVal;
  }
}
