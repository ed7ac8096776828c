package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

/**
 * Defines the operations required by a sortable class.
 */
public interface ComplianceSort<T>
{

    /**
     * Sorts the body.
     * 
     * @param body
     *          Body to be sorted.
     */
    public void sortBody(T body);
}
