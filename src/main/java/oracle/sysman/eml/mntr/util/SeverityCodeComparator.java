/*
 * Sorts DataObjects by a severity code read under a configurable key. Each of twelve known codes
 * gets a fixed rank from a static read-only table, and compare orders the objects by those ranks.
 * Construction only picks the key, so the table is the only shared state.
 */
package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import oracle.cabo.ui.data.DataObject;

public class SeverityCodeComparator implements Comparator, Serializable
{
  /**
   * Maps each severity code to its rank. The static block reassigns it once to a read-only view,
   * so it cannot be final.
   */
  private static Map severityOrder = new HashMap();
  // Sort order for each severity code
  public static final Integer SEV_UNREACHABLE_START_ORDER = new Integer(-1);
  public static final Integer SEV_BLACKOUT_START_ORDER = new Integer(-2);
  public static final Integer SEV_METRIC_ERROR_START_ORDER = new Integer(-3);
  public static final Integer SEV_CRITICAL_ORDER = new Integer(-4);
  public static final Integer SEV_WARNING_ORDER = new Integer(-5);
  public static final Integer SEV_NO_BEACONS_START_ORDER = new Integer(-6);
  public static final Integer SEV_UNREACHABLE_CLEAR_ORDER = new Integer(-7);
  public static final Integer SEV_BLACKOUT_END_ORDER = new Integer(-8);
  public static final Integer SEV_METRIC_ERROR_CLEAR_ORDER = new Integer(-9);
  public static final Integer SEV_CLEAR_ORDER = new Integer(-10);
  public static final Integer SEV_NO_BEACONS_CLEAR_ORDER = new Integer(-11);
  public static final Integer SEV_COMMENT_ORDER = new Integer(-12);
  
  static
  {
    severityOrder.put(new Integer(125),
                      SEV_UNREACHABLE_START_ORDER);
    severityOrder.put(new Integer(225),
                      SEV_BLACKOUT_START_ORDER);
    severityOrder.put(new Integer(325),
                      SEV_METRIC_ERROR_START_ORDER);
    severityOrder.put(new Integer(25),
                      SEV_CRITICAL_ORDER);
    severityOrder.put(new Integer(20),
                      SEV_WARNING_ORDER);
    severityOrder.put(new Integer(425),
                      SEV_NO_BEACONS_START_ORDER);
    severityOrder.put(new Integer(115),
                      SEV_UNREACHABLE_CLEAR_ORDER);
    severityOrder.put(new Integer(215),
                      SEV_BLACKOUT_END_ORDER);
    severityOrder.put(new Integer(315),
                      SEV_METRIC_ERROR_CLEAR_ORDER);
    severityOrder.put(new Integer(15),
                      SEV_CLEAR_ORDER);
    severityOrder.put(new Integer(415),
                      SEV_NO_BEACONS_CLEAR_ORDER);
    severityOrder.put(new Integer(10),
                      SEV_COMMENT_ORDER);
    // Must run after every put, because a put on the unmodifiable view would throw
    // UnsupportedOperationException.
    severityOrder = Collections.unmodifiableMap(severityOrder);
  }

  private String m_keyName = "";

  public SeverityCodeComparator()
  {
    m_keyName = "severityCode";
  }

  /**
   * A null or empty key falls back to the same default as the no-argument constructor.
   */
  public SeverityCodeComparator(String keyName)
  {
    m_keyName = keyName;
    if (m_keyName == null ||
        m_keyName.equals(""))
    {
      m_keyName = "severityCode";
    }
  }

  public int compare(Object o1, Object o2)
  {
    // Anything other than two DataObjects compares as equal.
    if (!(o1 instanceof DataObject) || !(o2 instanceof DataObject))
    {
      return 0;
    }

    DataObject obj1 = (DataObject)o1;
    DataObject obj2 = (DataObject)o2;

    // The value stored under the key must be an Integer, or the cast throws ClassCastException.
    Integer sev1 = (Integer)obj1.selectValue(null,
                                             m_keyName);
    Integer sev2 = (Integer)obj2.selectValue(null,
                                             m_keyName);
    // A missing code ranks below any present one: for (25, null) compare returns 1, so the null
    // entry sorts first in ascending order.
    if (sev1 == null || sev2 == null)
    {
      if (sev1 != null)
      {
        return 1;
      }
      else if (sev2 != null)
      {
        return -1;
      }
      else
      {
        return 0;
      }
    }
    Integer sevOrder1 = (Integer)severityOrder.get(sev1);
    Integer sevOrder2 = (Integer)severityOrder.get(sev2);

    // Codes missing from the table, such as 30, compare equal to every other code.
    if (sevOrder1 == null || sevOrder2 == null)
    {
      return 0;
    }

    // Example: critical 25 maps to -4 and warning 20 maps to -5, so compare returns a positive
    // value and critical sorts after warning.
    return sevOrder1.compareTo(sevOrder2);

  }
}
