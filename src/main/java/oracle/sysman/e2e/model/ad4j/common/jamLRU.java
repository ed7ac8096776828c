package oracle.sysman.e2e.model.ad4j.common;

import java.util.HashMap;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

//--is just a HashMap with the essentials of an LRU
public class jamLRU extends HashMap {
    /**
     * Fixed capacity map that evicts the least recently used key; entries are wrapped in
     * jamLRUEntry and chained from LRU (oldest) to MRU (newest).
     */
    private static Ad4jLogger s_logger = Ad4jLogger.getInstance(jamLRU.class);

    /**
     * Default limit of 16 entries when no capacity is given.
     */
    int maxCapacity = 16;
    jamLRUEntry LRU = null;
    jamLRUEntry MRU = null;
 
    public jamLRU(int maxCap)
    {  maxCapacity = maxCap;}
 
    public jamLRU()
    {   }

    public void setMaxCap(int maxCap)
    {  maxCapacity = maxCap;}

    /**
     * Returns the previous jamLRUEntry wrapper stored for the key, not the raw value.
     */
    public Object put(Object key, Object value) {
	Object retObject;
	//add the new key (value) to the hashmap
	jamLRUEntry e = new jamLRUEntry(key,value);
	// Putting a key that already exists unlinks its old entry from the chain, so each key
	// appears once in it.
	retObject = super.put(key, (Object) e);
	if (retObject != null) {
	    jamLRUEntry old = (jamLRUEntry) retObject;
	    if (old.older != null) old.older.newer = old.newer;
	    else LRU = old.newer;
	    if (old.newer != null) old.newer.older = old.older;
	    else MRU = old.older;
	}
	//adjust the pointers 
	e.older = MRU;
	if (MRU != null)
	    MRU.newer = e;
	MRU = e;
	if (LRU == null) LRU = e;
 
	//get the size; if too big, remove past the LRU, and adjust pointers 
	while (size() > maxCapacity)
	{
	    //remove the LRU by assigning a new LRU -- that will always have a NULL older!
	    super.remove(LRU.key);
	    // The cast assumes String keys; other key types throw ClassCastException when this warning
	    // is built.
	    if (LRU.newer == null) s_logger.warn("jamLRU.put() LRU[" + (String) LRU.key + "].newer is null");
	    else LRU = LRU.newer;
	    // The new LRU always has its older link cleared so the chain ends there.
	    LRU.older = null;
	}
	return retObject;
    } 

    /**
     * Returns the unwrapped value and moves the entry to the MRU end, so a read counts as a use.
     */
    public Object get(Object key) {
	jamLRUEntry e = (jamLRUEntry) super.get(key);
	if (e == null) return null;
 
	//check if is the MRU -- if so return quickly!
	if (e == MRU) return e.value; 
 
	//the only pointers we need to adjust is e (on the MRU chain) and potentially the LRU 
	if (e != MRU)
	{
 
	    //fix the chain, removing ENTRY from between ENTRY.older and ENTRY.newer
	    if (e.older != null) {
		e.older.newer = e.newer;
	    }
	    if (e.newer != null) {
		e.newer.older = e.older;
	    }
	    //set old entry on the head of the MRU and reset the head
	    MRU.newer = e;
	    e.older = MRU;
	    MRU = e;
	}
	//if it was the LRU head, adjust that;
	if ((e == LRU) && (e.newer != null))
		LRU = e.newer;
	 // The head must never have a newer link, or a later unlink would reach past the head.
	 e.newer = null;       //make sure the MRU head NEVER has a newer reference
 
	return e.value;           //finally return the object we were looking for
    } 
}
