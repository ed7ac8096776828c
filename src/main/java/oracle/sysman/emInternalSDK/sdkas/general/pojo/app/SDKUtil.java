package oracle.sysman.emInternalSDK.sdkas.general.pojo.app;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Small helpers of the middleware pages.
 */
public class SDKUtil
{
  /** The height in pixels of a row of a table of the middleware pages. */
  private static final int TABLE_ROW_HEIGHT = 16;

  private SDKUtil()
  {
  }

  /**
   * True for a null or empty collection.
   */
  public static boolean isEmpty(Collection<?> pCollection)
  {
    return pCollection == null || pCollection.isEmpty();
  }

  /**
   * True for a null or empty map.
   */
  public static boolean isEmpty(Map<?, ?> pMap)
  {
    return pMap == null || pMap.isEmpty();
  }

  /**
   * The height in pixels of a table that shows pRows rows, at most pMaxRows of them (the rest
   * scroll), with a row more for its column headers when pWithHeader is true.
   */
  public static int getTableHeight(int pRows, int pMaxRows, boolean pWithHeader)
  {
    int rows = Math.min(pRows, pMaxRows);
    if (pWithHeader)
      rows++;
    return rows * TABLE_ROW_HEIGHT;
  }

  /**
   * A set of the given items.
   */
  public static <T> Set<T> newSet(T... pItems)
  {
    return new HashSet<T>(Arrays.asList(pItems));
  }

  /**
   * True for a null or empty string.
   */
  public static boolean isEmpty(String pString)
  {
    return pString == null || pString.isEmpty();
  }

  /**
   * The text of the message in the client's locale; null for a null message.
   */
  public static String getMessage(LocalizedMessage pMessage)
  {
    return pMessage == null ? null : pMessage.getValue(NLSUtil.getClientLocale());
  }

  /**
   * True when the object is an instance of one of the classes.
   */
  public static boolean instanceOfAny(Object pObject, Class... pClasses)
  {
    for (Class lClass : pClasses)
    {
      if (lClass.isInstance(pObject))
        return true;
    }
    return false;
  }

  /**
   * A new empty map.
   */
  public static <K, V> HashMap<K, V> newMap()
  {
    return new HashMap<K, V>();
  }

  /**
   * True when both strings are null or equal.
   */
  public static boolean equals(String pFirst, String pSecond)
  {
    return pFirst == null ? pSecond == null : pFirst.equals(pSecond);
  }

  /**
   * A new empty list.
   */
  public static <T> List<T> newList()
  {
    return new ArrayList<T>();
  }

  /**
   * The iterator's remaining elements for a for-each loop, which can walk them once.
   */
  public static <T> Iterable<T> iterable(final Iterator<T> pIterator)
  {
    return new Iterable<T>()
    {
      public Iterator<T> iterator()
      {
        return pIterator;
      }
    };
  }
}
