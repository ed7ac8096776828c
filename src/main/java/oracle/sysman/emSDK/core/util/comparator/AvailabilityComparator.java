/*
 * Orders target rows by current availability status, then by numeric availability value, then by
 * target name. Status codes read from the configured attribute are mapped to fixed negative ranks,
 * so rows sort with undefined status first and error status last.
 */
package oracle.sysman.emSDK.core.util.comparator;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class AvailabilityComparator implements Comparator, Serializable
{
  private String name = "currentStatusCode";
  private TargetNameComparator m_nameComparator = new TargetNameComparator();

  // use an ordering in which error status sorts last
  private static int ERROR_AVAIL_ORDER = -1;
  private static int AGENT_UNREACHABLE_AVAIL_ORDER = -2;
  private static int AGENT_DOWN_AVAIL_ORDER = -3;
  private static int DOWN_AVAIL_ORDER = -4;
  private static int STATUS_PENDING_AVAIL_ORDER = -5;
  private static int BLACKOUT_AVAIL_ORDER = -6;
  private static int UP_AVAIL_ORDER = -7;
  /**
   * Any code other than 0 through 6, including the -1 given to missing values, maps here and sorts
   * before every known status.
   */
  private static int UNDEFINED_AVAIL_ORDER = -100;


  public AvailabilityComparator()
  {
  }

  /**
   * A null or empty attribute name keeps the default currentStatusCode.
   */
  public AvailabilityComparator(String name)
  {
      if ((name != null) && (name.length() != 0))
          this.name = name;
  }


  public int compare(Object o1, Object o2)
  {
    DataObject obj1 = (DataObject)o1;
    DataObject obj2 = (DataObject)o2;

    int currStatus1 = -1;
    try
    {
      // The value may arrive as a String or an Integer; any other type leaves the status at -1,
      // and a parse failure also gives -1.
      Object val = obj1.selectValue(null, name);
      if (val instanceof String)
        currStatus1 = Integer.parseInt((String)val);
      else if (val instanceof Integer)
        currStatus1 = ((Integer)val).intValue();
    }
    catch (Exception e)
    {
      // targets without access may not have counts
      currStatus1 = -1;
    }

    int currStatus2 = -1;
    try
    {
      Object val = obj2.selectValue(null, name);
      if (val instanceof String)
        currStatus2 = Integer.parseInt((String)val);
      else if (val instanceof Integer)
        currStatus2 = ((Integer)val).intValue();
    }
    catch (Exception e)
    {
      // targets without access may not have counts
      currStatus2 = -1;
    }

    // map the availability status codes to their sort order
    switch (currStatus1)
    {
      case 0 : currStatus1 = DOWN_AVAIL_ORDER; break;
      case 1 : currStatus1 = UP_AVAIL_ORDER; break;
      case 2 : currStatus1 = ERROR_AVAIL_ORDER; break;
      case 3 : currStatus1 = AGENT_DOWN_AVAIL_ORDER; break;
      case 4 : currStatus1 = AGENT_UNREACHABLE_AVAIL_ORDER; break;
      case 5 : currStatus1 = BLACKOUT_AVAIL_ORDER; break;
      case 6 : currStatus1 = STATUS_PENDING_AVAIL_ORDER; break;
      default :
        currStatus1 = UNDEFINED_AVAIL_ORDER; break;
    }

    switch (currStatus2)
    {
      case 0 : currStatus2 = DOWN_AVAIL_ORDER; break;
      case 1 : currStatus2 = UP_AVAIL_ORDER; break;
      case 2 : currStatus2 = ERROR_AVAIL_ORDER; break;
      case 3 : currStatus2 = AGENT_DOWN_AVAIL_ORDER; break;
      case 4 : currStatus2 = AGENT_UNREACHABLE_AVAIL_ORDER; break;
      case 5 : currStatus2 = BLACKOUT_AVAIL_ORDER; break;
      case 6 : currStatus2 = STATUS_PENDING_AVAIL_ORDER; break;
      default : currStatus2 = UNDEFINED_AVAIL_ORDER; break;
    }

    // Ranks are small negatives, so their difference keeps the right sign; up (-7) against down
    // (-4) gives -3, placing the up row first.
    if (currStatus1 != currStatus2)
    {
      return currStatus1 - currStatus2;
    }

    // statuses are the same; compare by availability value.
    // A missing "availName" value is treated as -1

    String avail1Str = (String)obj1.selectValue(null, "availName");
    // Availability values are compared as doubles, and a null or unparseable value counts as -1 so
    // it sorts before any real value.
    String avail2Str = (String)obj2.selectValue(null, "availName");

    double avail1 = 0;
    try
    {
        if (avail1Str == null)
            avail1 = -1;
        else
            avail1 = Double.parseDouble(avail1Str);
    }
    catch (Exception e)
    {
      avail1 = -1;
    }

    double avail2 = 0;
    try
    {
        if (avail2Str == null)
            avail2 = -1;
        else
            avail2 = Double.parseDouble(avail2Str);
    }
    catch (Exception e)
    {
      avail2 = -1;
    }

    // Only the sign of the difference is returned, since casting a fractional difference such as
    // 0.5 to int would give 0 and report a tie.
    double retValDbl = avail1 - avail2;
    if ( retValDbl > 0 )
    {
      return 1;
    }
    if ( retValDbl < 0 )
    {
      return -1;
    }

    // Rows with the same rank and the same availability fall back to the name order.
    return m_nameComparator.compare(o1,o2);
  }

}
