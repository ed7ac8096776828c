/*
 * Keeps at most a fixed number of key-value entries and evicts the least recently used one when a
 * new key arrives at capacity. A HashMap finds each entry's node, and the nodes also form a doubly
 * linked list from _first, the most recently used, to _last, the least. Both get and put move the
 * touched node to the head, so the tail is always the next eviction victim. An eviction reports
 * its key and value to the event listener before the entry is dropped.
 */
package oracle.sysman.db.restfulapi.throttle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.LRUMapEventListener;

public class LRUMap<K, V>{

  /**
   * The capacity is fixed at construction; getSize reports it, while getCount reports
   * _currentSize.
   */
  private int _cacheSize;
  private volatile  Map<K,LRUNode> _nodes;

  public LRUMap(int size)
  {
    if( size < 1)
    {
      throw new IllegalArgumentException("LRUMap size must be greater than 1");
    }
    _cacheSize = size;
    _nodes = new HashMap<K,LRUNode>(_cacheSize);
  }

  /**
   Get the object given a cache key
   @param key
   @return the matched object with type V
   */
  public synchronized V get(K key) 
  {
    if (_nodes == null) {
      return null;
    }
    LRUNode node = _nodes.get(key);
    if (node != null)
    {
      _moveToHead(node);
      return (V)node._value;
    }
    else
    {
      return null;
    }
  }

  /**
   Put an object to cache with given cache key
   @param key
   @param value
   */
  public synchronized void put(K key, V value) 
  {
    LRUNode node = _nodes.get(key);
    if (node == null)
    {
      // new entry
      if (_currentSize >= _cacheSize)
      {
        // At capacity the tail entry is evicted, and _currentSize stays the same because the new
        // node takes its place. With size 2, putting A, B, then C leaves C, B and reports A to the
        // listener.
        if(_last != null)
        {
          if(_listener != null) 
          {
            // The listener is told while the evicted entry is still in _nodes.
            _listener.objectRemoved(_last._key, _last._value);
          }
          _nodes.remove(_last._key);
        }
        _removeLast();
      } 
      else 
      {
        _currentSize++;
      }
      node = new LRUNode();
    } 

    // An existing key keeps its node and only gets the new value and a move to the head, so the
    // count does not change.
    node._value = value;
    node._key = key;
    _moveToHead(node);
    _nodes.put(key, node);
  }


  /**
   Get all the cache keys mapped to the objects
   @return collection of keys
   */
  public Set<K> keySet() {
    if (_nodes == null) {
      return null;
    }
    return _nodes.keySet();
  }


  /**
   Remove the object from the cache given the key
   @param key
   */
  public synchronized void remove(K key)
  {
    if (_nodes == null) {
      return;
    }
    LRUNode node =  _nodes.get(key);
    if (node != null)
    {
      // Unlinks the node, fixing the head and tail pointers when the node sits at either end.
      if (_first == node) {
        _first = node._next;
      }
      if (_last == node) {
        _last = node._prev;
      }
      if (node._prev != null) {
        node._prev._next = node._next;
      }
      if (node._next != null) {
        node._next._prev = node._prev;
      }
      _currentSize--;
      _nodes.remove(key);
    }
  }

  public void clear()
  {
    if (_nodes != null) {
      _nodes.clear();
    }
    _first = _last = null;
    _currentSize = 0;
  }

  public void setEventListener(LRUMapEventListener listener)
  {
    _listener = listener;
  }

  private synchronized void _removeLast()
  {
    if( _last != null )
    {
      if(_last._prev != null) 
      {
        _last._prev._next = null;
      } 
      else 
      {
        _first = null;
      }
      _last = _last._prev;
    }
  }
  /**
   * Works for a new, unlinked node, whose null links skip the unlinking steps, and for a node
   * already in the list.
   */
  private synchronized void _moveToHead(LRUNode node) 
  {
    // already the head, no need to move
    if(node == _first)
    {
      return;
    }
    if(node._prev != null)
    {
      node._prev._next = node._next;
    }
    if(node._next != null)
    {
      node._next._prev = node._prev;
    }
    if(_last == node) 
    {
      _last = node._prev;
    }
    if(_first != null) 
    {
      node._next = _first;
      _first._prev = node;
    }
    _first = node;
    node._prev = null;
    // This is only true when the list was empty, so the single node is both head and tail.
    if(_last == null) 
    {
      _last = _first;
    }
  }

  public int getSize()
  {
    return _cacheSize;
  }

  public int getCount()
  {
    return _currentSize;
  }

  private int _currentSize = 0;
  private LRUMapEventListener _listener = null;
  private volatile LRUNode _first;
  private volatile LRUNode _last;

  class LRUNode<K, V> 
  {
    LRUNode _prev;
    LRUNode _next;
    V _value;
    K _key;
  }

  /**
   * Synchronized; inside putIfAbsent it runs under the same map lock.
   */
  synchronized boolean containsKey(K key){

    if(this._nodes.get(key)!=null){
      return true;
    }
    return false;
  }

  synchronized void putIfAbsent(K key,V value){

    // containsKey runs under the same monitor, which Java locks reentrantly, so the check and the
    // put cannot interleave with another thread's put.
    if(!this.containsKey(key)){
      this.put(key,value);
    }

  }



}
