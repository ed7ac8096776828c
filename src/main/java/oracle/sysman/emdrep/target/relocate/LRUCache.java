package oracle.sysman.emdrep.target.relocate;

import java.util.HashMap;
import java.util.Set;

/**
 * LRU Cache class.
 * 
 */
public class LRUCache
{
    /**
     * Holds at most nCacheSize keys; the map gives lookup by key and the doubly linked list keeps
     * usage order, most recent at _first and least recent at _last.
     */
    public LRUCache(int nCacheSize)
    {
        // Zero or negative sizes are refused, so a cache always holds at least one entry.
        if (nCacheSize < 1)
        {
            throw new IllegalArgumentException("LRUCache size must be greater than 1");
        }
        _cacheSize= nCacheSize;
        
    }

    /**
     * Add a new key to the Cache with an associated value.  
     * @param key - the key identifying the value
     * @param value - the value associated with this key
     */
    public void put(Object key, Object value)
    {
        if (_nodes==null)
        {
            // The map is created on the first put, so until then keySet returns null and get,
            // getNoUpdate and remove do nothing.
            _nodes = new HashMap(_cacheSize);
        }
        LRUNode node = (LRUNode)_nodes.get(key);
        if (node == null)
        {
            // A new key arriving at capacity evicts the least recently used entry; the size stays
            // the same because the new node takes its place.
            if (_currentSize >= _cacheSize)
            {
                if (_last != null)
                {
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

        // An existing key keeps its node and position in the map, and only its value is replaced
        // before it moves to the head.
        node._value = value; 
        node._key = key;
        _moveToHead(node);
        _nodes.put(key, node);
    }

    /**
     * Put a new key in the cache with no associated value.
     * - this is used as a way to determine which item has been 
     *   used the least over the past N items added to the cache.
     *   If the key exists the current value associated with key 
     *   will be maintained, otherwise it will take the value of
     *   the evicted entry, or null if nothing was evicted.
     * @param key
     */
    public void put(Object key)
    {
        Object value = null;
        if (_nodes==null)
        {
            _nodes = new HashMap(_cacheSize);
        }
        LRUNode node = (LRUNode)_nodes.get(key);
        if (node == null)
        {
            if (_currentSize >= _cacheSize)
            {
                if (_last != null)
                {
                    // The evicted entry's value is handed to the new key, so after a put(key) on a
                    // full cache the new key carries what the dropped key held.
                    value = _last._value;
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
        else
        {
            // An existing key keeps its current value while being marked most recently used.
            value = node._value;
        }

        node._value = value;
        node._key = key;
        _moveToHead(node);
        _nodes.put(key, node);
    }

    /**
     * @return Set of Keys.
     */
    public Set keySet()
    {
        if (_nodes==null)
            return null;
        // This is the map's live key view, so later puts and evictions show through it.
        return _nodes.keySet();
    }
    
    /**
     * Return the value associated with this key and mark the key
     * as the most recently used.
     * 
     * @param key - the Key identifying the value
     * @return the value associated with this key or null if it does not exist.
     */
    public Object get(Object key)
    {
       if (_nodes==null)
           return null;

       LRUNode node = (LRUNode)_nodes.get(key);
       if (node!=null)
       {
           // A hit marks the key most recently used, which changes which key is evicted next.
           _moveToHead(node);
           return node._value;
       }
       return null;

    }
    
    /**
     * Return the value associated with this key without changing
     * its position in the usage order.
     * 
     * @param key - the Key identifying the value
     * @return the value associated with this key or null if it does not exist.
     */
    public Object getNoUpdate(Object key)
    {
       if (_nodes==null)
           return null;

       LRUNode node = (LRUNode)_nodes.get(key);
       if (node!=null)
       {
           return node._value;
       }
       return null;

    }
    
    /**
     * Remove the specified key and the associate value from the cache.
     * 
     * @param key
     */
    public void remove(Object key)
    {
        if (_nodes == null)
            return;

        LRUNode node = (LRUNode)_nodes.get(key);

        if (node != null)
        {
            // The head and tail pointers are moved before unlinking so a single-node list ends
            // with both set to null.
            if (_first == node)
            {
                _first = node._next;
            }
            if (_last == node)
            {
                _last = node._prev;
            }

            if (node._prev != null)
            {
                node._prev._next = node._next;
            }

            if (node._next != null)
            {
                node._next._prev = node._prev;
            }

            // The node's own _prev and _next links are left as they are; it is dropped from the
            // map and is no longer reachable.
            _currentSize--;
            _nodes.remove(key); 
        }
    }

    /**
     * Clear the cache.
     */
    public void clear()
    {
        if (_nodes!= null)
        {
            _nodes.clear();
        }
        _first = _last = null;
        _currentSize = 0;
    }

    /**
     * Remove the last node.
     */
    private void _removeLast()
    {
        // Unlinks only the tail node; the caller removes its key from the map first, while _last
        // still points at it.
        if (_last != null)
        {
            if (_last._prev != null)
            {
                _last._prev._next = null;
            }
            else
            {
                _first =  null;
            }

            _last = _last._prev;
        }        
    }

    /**
     * Move the specified node to the head of the list
     */
    private void _moveToHead(LRUNode node)
    {
        // A node already at the head needs no relinking, and this also covers a one-node list.
        if (node == _first)
            return;

        // Neighbours are joined first so the node can be spliced out of its current place; a new
        // node has no links and skips both steps.
        if (node._prev != null)
        {
            node._prev._next = node._next;
        }

        if (node._next != null)
        {
            node._next._prev = node._prev;
        }

        if (_last == node)
        {
            _last = node._prev;
        }

        if (_first != null)
        {
            node._next = _first;
            _first._prev = node;
        }

        _first = node;
        node._prev = null;

        // When the list was empty, the new head is also the tail.
        if (_last == null)
        {
            _last = _first;
        }
            
    }

    // Instance Variables
    //
    private HashMap _nodes;
    private int _cacheSize;
    private int _currentSize = 0;
    
    private LRUNode _first;
    private LRUNode _last;
    
    /**
     * The linked list node object.
     * 
     */
    class LRUNode
    {
        LRUNode _prev;
        LRUNode _next;
        Object _value;
        Object _key;
    }
}
