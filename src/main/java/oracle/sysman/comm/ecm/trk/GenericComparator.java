package oracle.sysman.comm.ecm.trk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Orders tracked objects by their compare key of one mode (ComparatorInterface.compareKey), so
 * that a snapshot prints its homes, components and patches in a stable order. A null key sorts
 * first.
 */
public class GenericComparator implements Comparator
{
  private int m_mode = 0;

  public GenericComparator(int mode)
  {
    m_mode = mode;
  }

  public int compare(Object o1, Object o2)
  {
    String key1 = ((ComparatorInterface)o1).compareKey(m_mode);
    String key2 = ((ComparatorInterface)o2).compareKey(m_mode);
    if (key1 == null)
      return key2 == null ? 0 : -1;
    if (key2 == null)
      return 1;
    return key1.compareTo(key2);
  }

  /** A sorted copy of the objects, by their compare key of mode 0; the collection is left as it is. */
  public static ArrayList sort(Collection objects)
  {
    ArrayList result = new ArrayList(objects);
    Collections.sort(result, new GenericComparator(0));
    return result;
  }

  /** A sorted copy of comparable values (such as property names), in their natural order. */
  public static ArrayList sortByNaturalOrder(Collection values)
  {
    ArrayList result = new ArrayList(values);
    Collections.sort(result);
    return result;
  }
}
