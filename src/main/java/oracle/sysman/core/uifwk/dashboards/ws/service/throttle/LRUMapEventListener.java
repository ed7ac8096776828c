/*
 * Callback through which LRUMap reports the key and value of each evicted entry.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service.throttle;

public interface LRUMapEventListener<K,V> {

    void objectRemoved(K key, V value);
}
