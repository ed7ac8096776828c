/*
 * Orders console table values, either the objects themselves or a named property read from each
 * one through PropertyUtils. Direction is applied by swapping the operands before compareReal
 * runs. compareReal puts nulls after values and then picks a comparison by the runtime types of
 * both operands. It falls back to comparing upper-cased toString() text.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.lang.reflect.Array;
import java.util.Comparator;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueForm;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicMBean;

/**
 * Each comparator returned by getInstance keeps its own sort direction and property. The static
 * settings only record the last configuration, which getInstance() without arguments reuses.
 */
public final class ConsoleBeanComparator implements Comparator<Object>
{
  private static final Logger LOG = Logger.getLogger(ConsoleBeanComparator.class,
    "oracle.sysman.as.wlsc.model.rsc.WLSCommon");
  private static final Comparator INSTANCE = new ConsoleBeanComparator();
  private static final int EQUAL = 0;
  private static final int GREATER = 1;
  private static final int LESSER = -1;

  public static final int SORT_ASCENDING = 1;
  public static final int SORT_DESCENDING = 2;
  private static int SORT_DIRECTION = SORT_ASCENDING;
  private static String sortProperty = null;
  private final int sortDirection;
  private final String property;

  public static final Comparator getInstance()
  {
    return new ConsoleBeanComparator(SORT_DIRECTION, sortProperty);
  }

  /**
   * Reuses the last recorded property, so after getInstance(dir, "name") this comparator also
   * sorts by "name".
   */
  public static final Comparator getInstance(final int sortDir_i)
  {
    SORT_DIRECTION = sortDir_i;
    return new ConsoleBeanComparator(sortDir_i, sortProperty);
  }

  public static final Comparator getInstance(final int sortDir_i, final String property_i)
  {
    SORT_DIRECTION = sortDir_i;
    sortProperty = property_i;
    return new ConsoleBeanComparator(sortDir_i, property_i);
  }

  private ConsoleBeanComparator()
  {
    this(SORT_ASCENDING, null);
  }

  private ConsoleBeanComparator(final int sortDir_i, final String property_i)
  {
    sortDirection = sortDir_i;
    property = property_i;
  }

  @Override
  public int compare(final Object obj1_i, final Object obj2_i)
  {
    Object o1 = null, o2 = null;
    if (property == null)
    {
      o1 = obj1_i;
      o2 = obj2_i;
    }
    else
    {
      // If reading the property fails, the affected operand stays null and sorts as a missing
      // value, so the sort continues.
      try
      {
        o1 = PropertyUtils.getProperty(obj1_i, property);
        o2 = PropertyUtils.getProperty(obj2_i, property);
      }
      catch (Exception e)
      {
        /*
         * We dont want anything to interrupt the sort process
         */
        LOG.severe(e.getMessage(), e);
      }
    }

    // Any direction other than SORT_ASCENDING sorts descending. Swapping operands reverses the
    // whole order, so nulls come first when descending.
    if (sortDirection == SORT_ASCENDING)
    {
      return compareReal(o1, o2);
    }
    else
    {
      return compareReal(o2, o1);
    }
  }

  private int compareReal(final Object o1_i, final Object o2_i)
  {
    if (o1_i == null && o2_i == null)
    {
      return EQUAL;
    }
    // Null counts as greater, so with ascending order {null, "b", "a"} sorts to "a", "b", null.
    if (o1_i == null)
    {
      return GREATER;
    }
    if (o2_i == null)
    {
      return LESSER;
    }

    if (o1_i instanceof String && o2_i instanceof String)
    {
      // Case is ignored by upper-casing both sides, so "apple" sorts before "Banana".
      return ((String)o1_i).toUpperCase().compareTo(((String)o2_i).toUpperCase());
    }

    if (o1_i instanceof Number && o2_i instanceof Number)
    {
      return ((Comparable)o1_i).compareTo(o2_i);
    }

    if (o1_i instanceof Boolean && o2_i instanceof Boolean)
    {
      boolean b1 = ((Boolean)o1_i).booleanValue(), b2 = ((Boolean)o2_i).booleanValue();
      // false sorts before true.
      return (b1 == b2) ? EQUAL : (b1 ? GREATER : LESSER);
    }

    if (o1_i instanceof Comparable && o2_i instanceof Comparable)
    {
      return ((Comparable)o1_i).compareTo(o2_i);
    }

    if (o1_i.getClass().isArray() && o2_i.getClass().isArray())
    {
      // do a compare by element
      int len1 = Array.getLength(o1_i);
      int len2 = Array.getLength(o2_i);
      // Elements are compared pairwise up to the shorter length; {1, 2} versus {1, 3} returns at
      // the second element with the negative result of 2 versus 3.
      for (int i = 0; i < len1 && i < len2; i++)
      {
        // Compares elements directly; the sort property and direction were already applied.
        int result = compareReal(Array.get(o1_i, i), Array.get(o2_i, i));
        // returns the first element that is not equal, otherwise continue
        if (0 != result)
        {
          return result;
        }
      }
      // When all common elements are equal the shorter array sorts first.
      return (len1 == len2) ? EQUAL : (len1 < len2 ? LESSER : GREATER);
    }
    // This only tests whether the form's handle equals the handle: the result is 0 when they are
    // equal and -1 otherwise, regardless of operand order.
    if ((o1_i instanceof ConsoleValueForm) && o2_i instanceof Handle)
    {
      boolean ret = ((ConsoleValueForm)o1_i).getHandle().equals(o2_i);
      return (ret ? 0 : -1);
    }

    if (o1_i instanceof WebLogicMBean && o2_i instanceof WebLogicMBean)
    {
      return ((WebLogicMBean)o1_i).getName().toUpperCase().compareTo(((WebLogicMBean)o2_i).getName().toUpperCase());
    }
    // Tests membership: the result is EQUAL when the model holds a node with the same unique id,
    // otherwise LESSER.
    if (o1_i instanceof TableNode && o2_i instanceof TableModel)
    {
      TableNode t = (TableNode)o1_i;
      TableModel m = (TableModel)o2_i;
      final TableNode existsNode = m.findNodeById(null, t.getUniqueId());
      if (existsNode != null)
      {
        return EQUAL;
      }
      else
      {
        return LESSER;
      }
    }
    else
    {
      // Last resort
      return o1_i.toString().toUpperCase().compareTo(o2_i.toString().toUpperCase());
    }
  }
}
