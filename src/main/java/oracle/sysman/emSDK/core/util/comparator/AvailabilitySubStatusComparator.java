package oracle.sysman.emSDK.core.util.comparator;

import oracle.cabo.ui.data.DataObject;

/**
 * This class has its own name field; the key given to its constructor sets only the sub status
 * key, while super.compare keeps reading the default status key.
 */
public class AvailabilitySubStatusComparator extends AvailabilityComparator
{
  /**
   * The attribute name that is associated with availability sub status in the data object 
   */
  private String name = "currentSubStatusCode";

  // sort order of the availability sub statuses
  private static int AVAIL_NORMAL_ORDER = -1;
  private static int AVAIL_UNDER_MIGRATION_ORDER = -2;
  private static int AVAIL_UNREACHABLE_HOSTDOWN_ORDER = -3;
  private static int AVAIL_UNREACHABLE_DISKFULL_ORDER = -4;
  private static int AVAIL_STATUS_PENDING_STUCK_ORDER = -5;
  private static int UNDEFINED_AVAIL_ORDER = -100;


  public AvailabilitySubStatusComparator()
  {
  }

  public AvailabilitySubStatusComparator(String name)
  {
      if ((name != null) && (name.length() != 0))
          this.name = name;
  }


  public int compare(Object o1, Object o2)
  {
    DataObject obj1 = (DataObject)o1;
    DataObject obj2 = (DataObject)o2;

    int currSubStatus1 = -1;
    try
    {
      Object val = obj1.selectValue(null, name);
      if (val instanceof String)
        currSubStatus1 = Integer.parseInt((String)val);
      else if (val instanceof Integer)
        currSubStatus1 = ((Integer)val).intValue();
    }
    catch (Exception e)
    {
      // targets without access may not have counts
      currSubStatus1 = -1;
    }

    int currSubStatus2 = -1;
    try
    {
      Object val = obj2.selectValue(null, name);
      if (val instanceof String)
        currSubStatus2 = Integer.parseInt((String)val);
      else if (val instanceof Integer)
        currSubStatus2 = ((Integer)val).intValue();
    }
    catch (Exception e)
    {
      // targets without access may not have counts
      currSubStatus2 = -1;
    }

    // map the availability sub status codes to their sort order
    switch (currSubStatus1)
    {
      // Sub status codes map from NORMAL at -1 down to STATUS_PENDING_STUCK at -5, and unknown
      // codes go to -100, so an ascending sort puts unknown codes first and normal last.
      case 0 : currSubStatus1 = AVAIL_NORMAL_ORDER; break;
      case 1 : currSubStatus1 = AVAIL_UNDER_MIGRATION_ORDER; break;
      case 41 : currSubStatus1 = AVAIL_UNREACHABLE_HOSTDOWN_ORDER; break;
      case 42 : currSubStatus1 = AVAIL_UNREACHABLE_DISKFULL_ORDER; break;
      case 61 : currSubStatus1 = AVAIL_STATUS_PENDING_STUCK_ORDER; break;
      default : currSubStatus1 = UNDEFINED_AVAIL_ORDER; break;
    }

    switch (currSubStatus2)
    {
      case 0 : currSubStatus2 = AVAIL_NORMAL_ORDER; break;
      case 1 : currSubStatus2 = AVAIL_UNDER_MIGRATION_ORDER; break;
      case 41 : currSubStatus2 = AVAIL_UNREACHABLE_HOSTDOWN_ORDER; break;
      case 42 : currSubStatus2 = AVAIL_UNREACHABLE_DISKFULL_ORDER; break;
      case 61 : currSubStatus2 = AVAIL_STATUS_PENDING_STUCK_ORDER; break;
      default : currSubStatus2 = UNDEFINED_AVAIL_ORDER; break;
    }

    if (currSubStatus1 != currSubStatus2)
    {
      // Both values lie between -100 and -1, so the difference cannot overflow.
      return currSubStatus1 - currSubStatus2;
    }

    // sub statuses are the same; fall back to the availability comparison
    return super.compare(o1, o2);
  }

}
