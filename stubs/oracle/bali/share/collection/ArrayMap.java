/*
 * Stand-in for the desktop UI toolkit's ArrayMap (oracle.bali.share.collection): a small
 * dictionary and map that keeps its keys in the order they were first put, as the table columns and rows
 * built from it expect. Only the members that this project's code calls, written from the callers.
 */
package oracle.bali.share.collection;

import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends Dictionary implements Map
{
  private final Map _map;

  public ArrayMap()
  {
    this(5);
  }

  public ArrayMap(int size)
  {
    _map = new LinkedHashMap(Math.max(size, 1));
  }

  /** The increment is how much the map grows by when full; the map grows as it needs. */
  public ArrayMap(int size, int increment)
  {
    this(size);
  }

  public int size()
  {
    return _map.size();
  }

  public boolean isEmpty()
  {
    return _map.isEmpty();
  }

  public Enumeration keys()
  {
    return Collections.enumeration(_map.keySet());
  }

  public Enumeration elements()
  {
    return Collections.enumeration(_map.values());
  }

  public Object get(Object key)
  {
    return _map.get(key);
  }

  public Object put(Object key, Object value)
  {
    return _map.put(key, value);
  }

  public Object remove(Object key)
  {
    return _map.remove(key);
  }

  public boolean containsKey(Object key)
  {
    return _map.containsKey(key);
  }

  public boolean containsValue(Object value)
  {
    return _map.containsValue(value);
  }

  public void putAll(Map map)
  {
    _map.putAll(map);
  }

  public void clear()
  {
    _map.clear();
  }

  public Set keySet()
  {
    return _map.keySet();
  }

  public Collection values()
  {
    return _map.values();
  }

  public Set entrySet()
  {
    return _map.entrySet();
  }

  public String toString()
  {
    return _map.toString();
  }
}
