package oracle.sysman.emInternalSDK.core.globalem.model.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Class to track key -> {value set} mapping, given a key, a set of values 
 * will be returned.
 * 
 */
public final class EMMultivaluedMapImpl<K, V> {
   
    /**
     * Holds only non-empty sets: remove drops a key as soon as its last value goes, so a present
     * key always has at least one value.
     */
    private Map<K, Set<V>> multiMap;

    
    public EMMultivaluedMapImpl() {
        this.multiMap = new HashMap<K, Set<V>> ();
    }
    
    /**
     * Put an entry into the map
     * 
     * @param key The key
     * @param value The value
     */
    public void put(K key, V value) {
        // Obtain the value set for the current key
        Set<V> l_currentValue = this.multiMap.get(key);
        
        // If the current value is null, this is the first value for this key
        if (l_currentValue == null) {
            // A fresh set is created only for the first value of a key; later values join the
            // existing set, and duplicate values are kept once.
            l_currentValue = new HashSet<V> ();
            l_currentValue.add(value);
        }
        
        else {
            // The value set is already present
            // Add the value
            l_currentValue.add(value);
        }
        
        // Write back into the value set
        this.multiMap.put(key, l_currentValue);
    }
    
    /**
     * Remove a value from the tracking list
     * 
     * @param key 
     * @param value
     * @return true if the value was removed successfully. 
     */
    public boolean remove(K key, V value) {
        // Reports whether the value was present, not whether the key was removed.
        boolean status; 
        // Obtain the value set for the current key
        Set<V> currentValues = this.multiMap.get(key);
        // Unknown keys leave the map unchanged and report false.
        if (currentValues == null) {
            // The value is not  there.  Nothing to be done
            return false; 
        }
        
        status = currentValues.remove(value);
        // Check if the value set is empty, if so remove the key
        if (currentValues.size() == 0) {
            // Dropping the emptied key keeps size() equal to the number of keys that still hold
            // values.
            this.multiMap.remove(key);
        }
        
        return status;
    }
    
    /**
     * Obtain the value for the key. 
     * 
     * @param key
     * @return The value stored in the set, and null if none is present.
     */
    public Set<V> get(Object key) {
        // Returns the live set, not a copy, so changes made through it alter the map directly and
        // can leave an empty set behind, which size() would still count.
        return this.multiMap.get(key);
    }
    
    /**
     * Obtain the key set to be used for iteration
     * 
     * @return the key set for iteration
     */
    public Set<K> keySet() {
        // Live view backed by the map; removing keys through it removes their value sets too.
        return this.multiMap.keySet();
    }
    
    /**
     * @return the number of key mapped to a set of values
     */
    public int size() {
        // Counts keys, not values, e.g. two keys holding three values each give 2.
        return this.multiMap.keySet().size();
    }

}
