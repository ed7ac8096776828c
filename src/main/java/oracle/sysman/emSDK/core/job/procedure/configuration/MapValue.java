package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

/**
 * MapValue interface represents the configured Variables of type MapValue.
 * 
 */
public interface MapValue<String, V extends ValueObject> extends ValueObject
{
    /**
     * method to get the ValueObject given the property name.
     * 
     * @param propertyName
     * @return the ValueObject mapped to propertyName
     */
    public V getProperty(String propertyName);

    /**
     * method to set the property to a ValueObject
     * 
     * @param propertyName
     * @param valueObject
     * @throws LockedVariableException
     *             if the variable is being edited by the user
     */
    public void setProperty(String propertyName, V valueObject)
                    throws LockedVariableException;

    /**
     * method to get the properties.
     * 
     * @return properties.
     */
    public Set<String> getPropertyNames();
}
