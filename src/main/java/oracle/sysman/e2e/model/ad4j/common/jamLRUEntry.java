package oracle.sysman.e2e.model.ad4j.common;

/**
 * Doubly linked node for jamLRU that carries the key so eviction can remove it from the map.
 */
public class jamLRUEntry {
    public Object value;   //the distinct value 
    public Object key;     //the key for access
    /**
     * Toward the most recently used end; null at the MRU head.
     */
    public jamLRUEntry newer;   // MRU
    /**
     * Toward the least recently used end; null at the LRU tail.
     */
    public jamLRUEntry older;   // LRU
 
    public jamLRUEntry(Object key, Object value)
    {
	this.value = value;
	this.key = key;
	this.older = null;
	this.newer = null;
    } 
}
