package oracle.sysman.emai.model.bi.valueobject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered holder of BIInstance objects, backed by an ArrayList, so insertion order is kept and
 * duplicates are allowed.
 */
public class BIInstances
{
    /**
     * Created with the object, so it is never null and starts empty.
     */
    private List<BIInstance> biInstances = new ArrayList<BIInstance>();
    
    /**
     * Adds the incoming BIInstance to the existing list of BIInstances defined.
     * 
     * @param biInstance
     *            The BIInstance to add.
     */
    public void add(BIInstance biInstance)
    {
        // Appends to the end even if the same instance is already present; a null element is
        // accepted.
        biInstances.add(biInstance);
    }
    
    /**
     * Deletes the incoming BIInstance from the existing list of BIInstances defined.
     * 
     * @param biInstance
     *            The BIInstance to delete.
     */
    public void delete(BIInstance biInstance)
    {
        // Removes only the first element equal to the argument; if nothing matches, the list is
        // unchanged.
        biInstances.remove(biInstance);
    }
    
    /**
     * Gets an iterator over the BIInstances list.
     * 
     * @return An iterator over the BIInstances list.
     */
    public Iterator<BIInstance> iterator()
    {
        // Iterates the live list, so adding or deleting during iteration makes the iterator fail
        // fast.
        return biInstances.iterator();
    }
    
    /**
     * Gets the number of BIInstances defined.
     * 
     * @return The number of BIInstances defined.
     */
    public int size()
    {
        return biInstances.size();
    }
    
    /**
     * Gets the list of BIInstances defined.
     * 
     * @return
     *         The list of BIInstances defined.
     */
    public final List<BIInstance> getList()
    {
        // Returns the backing list itself, so a caller's changes to it show up in this holder.
        return biInstances;
    }
}
