package oracle.sysman.emInternalSDK.core.util.jdk;

import java.text.CollationKey;

import java.util.Vector;

/**
 * A vector with a sort of parallel arrays by collation keys.
 */
public class SortVector extends Vector
{
  public SortVector(int initialCapacity)
  {
    super(initialCapacity);
  }

  public SortVector(int initialCapacity, int increment)
  {
    super(initialCapacity, increment);
  }

  /**
   * Sorts the keys, and the items in step with them, in place (quicksort).
   * @param keys the collation key of each item
   * @param items the items, as many as the keys
   */
  public static void quickSortItemsByCollKey(CollationKey[] keys, Object[] items)
  {
    quickSort(keys, items, 0, keys.length - 1);
  }

  private static void quickSort(CollationKey[] keys, Object[] items, int lo, int hi)
  {
    while (lo < hi)
    {
      CollationKey pivot = keys[(lo + hi) >>> 1];
      int i = lo;
      int j = hi;
      while (i <= j)
      {
        while (keys[i].compareTo(pivot) < 0)
          i++;
        while (keys[j].compareTo(pivot) > 0)
          j--;
        if (i <= j)
        {
          CollationKey k = keys[i];
          keys[i] = keys[j];
          keys[j] = k;
          Object o = items[i];
          items[i] = items[j];
          items[j] = o;
          i++;
          j--;
        }
      }
      if (j - lo < hi - i)
      {
        quickSort(keys, items, lo, j);
        lo = i;
      }
      else
      {
        quickSort(keys, items, i, hi);
        hi = j;
      }
    }
  }
}
