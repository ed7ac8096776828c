/*
 * Orders BigDecimal values by numeric value, with null sorting before any non-null value;
 * getComparator creates one instance on first use and returns it after that.
 */
package oracle.sysman.emInternalSDK.core.util.jdk;

import java.math.BigDecimal;

import oracle.bali.share.sort.Comparator;

/**

   Comparator for java.math.BigDecimal objects.
   */

public class BigDecimalComparator implements oracle.bali.share.sort.Comparator
{
  public static Comparator getComparator()
    {
      if (_sComparator == null)
        _sComparator = new BigDecimalComparator();

      return _sComparator;
    }

  public int compare(Object obj1, Object obj2)
    {
      if (obj1 == null || obj2 == null)
        {
          if (obj1 == obj2)
            return 0;
          else if (obj1 != null)
            return 1;
          else
            return -1;
        }

      // compareTo ignores scale, so 2.0 and 2.00 return 0, and a non-BigDecimal argument throws
      // ClassCastException.
      return(((BigDecimal)obj1).compareTo((BigDecimal)obj2));
    }

  protected BigDecimalComparator()
    {
    }

  private static BigDecimalComparator _sComparator;
}
