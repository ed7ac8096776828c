package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

/**
 * ListValue interface represents the configured Variables of type List.
 * 
 */
public interface ListValue<V extends ValueObject> extends ValueObject
{
    /**
     * method to get the list of ValueObjects.
     * 
     * @return list of ValueObjects.
     */

    public List<V> getValues();

    /**
     * method to append a ValueObject into list.
     * 
     * @param valueObject
     * @throws LockedVariableException
     *             in case the ValueObject being added to the ListValue is
     *             locked
     */
    public void add(V valueObject) throws LockedVariableException;

    /**
     * Removes the Value element at the specified position in this list. Shifts
     * any subsequent elements to the left (subtracts one from their indices).
     * Returns the element that was removed from the list.
     * 
     * @throws LockedVariableException
     *             if the variable is being edited by the user
     */
    public V remove(int index) throws LockedVariableException;
}
