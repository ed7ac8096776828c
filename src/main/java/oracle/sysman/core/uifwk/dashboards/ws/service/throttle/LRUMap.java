/*
 * Fixed-capacity map that evicts its least recently used entry when a new key arrives at capacity.
 * Each entry is a node in a doubly linked list running from _first, the most recent, to _last, the
 * least recent. _nodes maps each key to its node for direct lookup. get and put move the touched
 * node to the head, and an optional listener is told of each eviction.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service.throttle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.uifwk.dashboards.ws.util.OMSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class LRUMap<K, V> {

    private int _cacheSize;

    class LRUNode<K,V> {
        LRUNode _prev;
        LRUNode _next;
        V _value;
        K _key;
    }

    private volatile Map<K,LRUNode> _nodes;

    public LRUMap(final String omsPropertyName) {
        // Reads the capacity from the named property through OMSUtil and keeps the name for log
        // messages.
        this(OMSUtil.getOMSPropertyValueAsInt(omsPropertyName));
        _cacheName = omsPropertyName;
    }

    public LRUMap(final int size) {
        // Capacities below 1 are rejected, so a map of size 1 is allowed.
        if (size < 1) throw new IllegalArgumentException("LRUMap size must be greater than 1");
        _cacheSize = size;
        _nodes = new HashMap<K, LRUNode>(_cacheSize);
    }

    public synchronized V get(final K key) {
        if (_nodes == null) return null;

        final LRUNode<K,V> node = _nodes.get(key);
        if (node != null) {
            _moveToHead(node);
            return node._value;
        }

        return null;
    }

    public synchronized void put(final K key, final V value) {
        LRUNode<K,V> node = _nodes.get(key);
        if (node == null) {
            /* key doesn't exist */
            if (_currentSize >= _cacheSize) {
                /* remove the least recently used */
                if (_last != null) {
                    // The listener runs before the entry is removed and while this map's lock is
                    // held.
                    if (_listener != null)
                        _listener.objectRemoved(_last._key, _last._value);
                    _nodes.remove(_last._key);
                }
                _removeLast();
                if(logger.isFinestEnabled()){
                    logger.finest(_cacheName+ " cache was full, removing least recently used item");
                }
            } else
                _currentSize++;
            node = new LRUNode<K,V>();
        }
        // An existing key keeps its node, so updating its value only refreshes its recency and
        // leaves the count unchanged.
        node._value = value;
        node._key = key;
        _moveToHead(node);
        _nodes.put(key, node);
    }

    public Set<K> keySet() {
        if(_nodes == null )
            return null;

        // Returns the backing map's own key view, which reflects later changes.
        return _nodes.keySet();
    }

    /**
     * Unlinks the node and lowers the count without notifying the listener.
     */
    public synchronized void remove(final K key) {
        if (_nodes == null) return;

        final LRUNode<K,V> node = _nodes.get(key);
        if (node != null) {
            if (_first == node) _first = node._next;
            if (_last == node) _last = node._prev;
            if (node._prev != null) node._prev._next = node._next;
            if (node._next != null) node._next._prev = node._prev;

            _currentSize--;

            _nodes.remove(key);
        }
    }

    /**
     * Resets the list and the count without calling the listener.
     */
    public void clear() {
        if (_nodes != null) {
            _nodes.clear();
        }
        _first = null;
        _last = null;
        _currentSize = 0;
    }

    public void setEventListener(final LRUMapEventListener listener) {
        _listener = listener;
    }

    /**
     * Only unlinks the tail from the list; the caller removes its key from _nodes.
     */
    private synchronized void _removeLast() {
        if (_last != null) {
            if (_last._prev != null) {
                _last._prev._next = null;
            } else {
                _first = null;
            }
            _last = _last._prev;
        }
    }

    /**
     * Also works for a new node whose links are null; on an empty list the node becomes both head
     * and tail.
     */
    private synchronized void _moveToHead(final LRUNode node) {
        if (node == _first) return;

        if (node._prev != null) {
            node._prev._next = node._next;
        }
        if (node._next != null) {
            node._next._prev = node._prev;
        }
        if (_last == node) {
            _last = node._prev;
        }
        if (_first != null) {
            node._next = _first;
            _first._prev = node;
        }
        _first = node;
        node._prev = null;
        if (_last == null) _last = _first;
    }

    public int getSize() {
        return _cacheSize;
    }

    public int getCount() {
        return _currentSize;
    }

    private int _currentSize = 0;

    private LRUMapEventListener _listener = null;

    private String _cacheName = null;

    private final Logger logger = Logger.getLogger(LRUMap.class);

    private volatile LRUNode _first;
    private volatile LRUNode _last;

    /**
     * Synchronized read; inside putIfAbsent it runs under the same map lock, so check and put happen
     * together.
     */
    public synchronized boolean containsKey(final K key) {
        return _nodes.get(key) != null? true: false;
    }

    public synchronized void putIfAbsent(final K key, final V value) {
        if(!containsKey(key))
        {
            this.put(key, value);
        }
    }
}
