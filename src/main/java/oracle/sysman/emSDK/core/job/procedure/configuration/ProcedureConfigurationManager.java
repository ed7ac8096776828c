package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.exception.NamespaceException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.metadata.ValidationResults;

/**
 * ProcedureConfigurationManager is the Factory api for the
 * ProcedureConfigurationObjects. It is an entry point for all the Definition
 * Realm APIs
 * 
 */
public interface ProcedureConfigurationManager
{
    /**
     * Method to create a new ProcedureConfiguration object for the specified
     * Procedure interpreting the Variables of the defined by the Procedure
     * along with initialization parameters of the same are those set in the
     * Procedure.
     * 
     * @param name
     * @param procedure
     * @return
     * @throws NamespaceException
     */
    public ProcedureConfiguration createProcedureConfiguration(String name,
                                                               Procedure procedure)
                    throws NamespaceException;

    /**
     * Method to create a new ProcedureConfiguration for reconfiguration from
     * the specified ProcedureConfiguration
     * 
     * @deprecated Deprecated in 12.1.0.3. Use method
     *             copyProcedureConfiguration
     * @param procedureConfiguration
     * @return
     */
    @Deprecated
    @DeprecatedSince("12.1.0.3")
    public ProcedureConfiguration createProcedureConfiguration(ProcedureConfiguration procedureConfiguration);

    /**
     * 
     * @param procedureConfiguration
     * @param persist
     * @return
     * @throws PAFException
     */
    public ProcedureConfiguration copyProcedureConfiguration(ProcedureConfiguration procedureConfiguration,
                                                             boolean persist)
                    throws PAFException;

    /**
     * API to create a ProcedureConfiguration off of a Procedure
     * 
     * @param procedure
     * @return
     * @throws NamespaceException
     *             if the name of the configuration is not unique in the owner
     *             scope. Note:- the Owner is determined by the context of the
     *             API invocation. In this case this is the context of the
     *             invoking instance.
     */
    public ProcedureConfiguration createProcedureConfiguration(Procedure procedure)
                    throws NamespaceException;

    /**
     * Creates a procedure configuration using a pre-existing procedure
     * execution.
     * 
     * @param procedureExecution
     *            a pre-existing procedure execution
     * @return a new procedure configuration
     */
    public ProcedureConfiguration createProcedureConfiguration(ProcedureExecution procedureExecution);

    /**
     * Returns the configuration with the given name and owner.
     * 
     * @param name
     * @param owner
     * @return
     * @throws PAFException
     */
    public ProcedureConfiguration getConfigurationByNameAndOwner(String name,
                                                                 String owner)
                    throws PAFException;

    /**
     * Returns configuartion based on its GUID
     * 
     * @param configGUID
     * @return
     * @throws PAFException
     */
    public ProcedureConfiguration getConfiguration(String configGUID)
                    throws PAFException;

    /**
     * Method to create a ValueObject of Variable of type "Scalar"
     * 
     * @return ScalarValue
     */
    public ScalarValue createScalarValue();

    /**
     * Method to create a ValueObject of Variable of type "Scalar"
     * 
     * @param val
     * @return ScalarValue
     */
    public ScalarValue createScalarValue(String val);

    /**
     * Method to create a ValueObject of Variable of type "List"
     * 
     * @return ListValue
     */
    public ListValue createListValue();

    /**
     * Method to create a ValueObject of Variable of type "Map"
     * 
     * @return MapValue
     */
    public MapValue createMapValue();

    /**
     * Method to create a new instance of ConfigData off of the specified
     * Procedure
     * 
     * @param procedure
     * @return
     */
    public ConfigData createConfigData(Procedure procedure);

    /**
     * Method to create a ValueObject of Variable instance of type "swlibRef"
     * based on the path and version specified.
     * 
     * @param path
     * @param version
     * @return
     */
    public SwlibRefValue createSwlibRefValue(String path, String version);

    /**
     * method to return custom attributes for a given procedure configuration
     * identified by its GUID
     * 
     * @param configGuid
     * @return Map of custom attribute name to its value
     */
    public Map<String, String> getCustomAttributesForConfig(String configGuid)
                    throws PAFException;

    /**
     * method to set custom attributes for a given procedure configuration
     * identified by its GUID
     * 
     * @param configGuid,attributes
     */
    public void setCustomAttributeValuesForConfig(String configGuid,
                                                  Map<String, String> attributes)
                    throws PAFException;

    /**
     * method to perform validation for given ConfigData instance
     * 
     * @param configData
     * @return ValidationResults associated with configData
     */
    public ValidationResults validate(ConfigData configData);

}
