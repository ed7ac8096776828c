package oracle.sysman.emSDK.model.tgtctls.process;

/**
 * Predicate used to select objects of type T during processing.
 */
public interface  Filter<T>
{
    /**
     * Test the given object to see if it meets the criteria
     * 
     * @param obj
     *           the object to be evaluated
     * 
     * @return whether or not the given object meets the filtering criteria
     */
    public boolean meetsCriteria(T obj);
}
