package oracle.sysman.emSDK.core.job.procedure.configuration;

import oracle.sysman.emSDK.core.job.procedure.BaseElement;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.metadata.Validatable;

/**
 * Variable Interface represents Variables in the ConfigurationData. This
 * interface can be considered the holder for the metadata + API of Variables. A
 * Variable can be constructed using the @see ProcedureConfigurationManager
 * 
 * @param <T>
 *            the type of ValueObject
 */
public interface Variable<T extends ValueObject> extends UserLockable,
                BaseElement, Validatable
{
    /**
     * Method to set the value of the Variable.
     * 
     * @param valueType
     * @throws LockedVariableException
     */
    public void setValue(T valueType) throws LockedVariableException;

    /**
     * method to set the ValueObject of the property in case of the variable is
     * Map type
     * 
     * @param propName
     * @param val
     * @throws LockedVariableException
     */
    public void setValue(String propName, ValueObject val) throws LockedVariableException;

    /**
     * method to set the value of the property in case of the variable is Map
     * type
     * 
     * @param propName
     * @param val
     * @throws LockedVariableException
     */
    public void setValue(String propName, String val)
                    throws LockedVariableException;

    /**
     * method to get the property if the given variable is map.
     * 
     * @param propertyName
     * @return
     */
    public ValueObject getValue(String propertyName);

    /**
     * Method to during Binding to extract the configured Value of the Variable
     * 
     * @return
     */
    public T getValue();
}
