package oracle.sysman.emSDK.core.job.procedure.configuration;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

/**
 * ScalarValue Interface represents Values for the ScalarVariables in the ConfigurationData.
 * This interface can be considered the holder for the metadata + API of Variables.
 * A ScalarValue can be constructed using the @see ProcedureConfigurationManager
 * 
 */
public interface ScalarValue extends ValueObject
{

    /**
     * method to get the configured value for a scalar variable.
     * 
     * @return value as string.
     */
    public String getActualValue();

    /**
     * method to set the configured value for a scalar variable.
     * 
     * @param val
     * @throws LockedVariableException
     *             if the variable is being edited by the user
     */
    public void setActualValue(String val) throws LockedVariableException;

}
