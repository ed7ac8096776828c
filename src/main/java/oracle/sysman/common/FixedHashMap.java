package oracle.sysman.common;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of at most a given number of entries: putting one more drops the entry used least
 * recently.
 */
public class FixedHashMap<K, V> extends LinkedHashMap<K, V>
{
  private int m_maxCapacity;

  public FixedHashMap(int maxCapacity)
  {
    super(16, 0.75f, true);
    m_maxCapacity = maxCapacity;
  }

  /** Sets the most entries the map keeps, dropping the least recently used ones beyond it. */
  public void setMaxCapacity(int maxCapacity)
  {
    m_maxCapacity = maxCapacity;
    Iterator<K> it = keySet().iterator();
    while (size() > m_maxCapacity && it.hasNext())
    {
      it.next();
      it.remove();
    }
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
  {
    return size() > m_maxCapacity;
  }
}
