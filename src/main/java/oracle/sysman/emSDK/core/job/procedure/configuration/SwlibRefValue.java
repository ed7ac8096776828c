package oracle.sysman.emSDK.core.job.procedure.configuration;

/**
 * SwlibRefValue Interface represents Values for the SwlibreVariables in the ConfigurationData.
 * This interface can be considered the holder for the metadata + API of Variables.
 * A SwlibRefValue can be constructed using the @see ProcedureConfigurationManager
 * 
 */
public interface SwlibRefValue extends ValueObject
{

    /**
     * Path and version are the two inputs of ProcedureConfigurationManager.createSwlibRefValue.
     */
    public String getPath();

    /**
     * Version paired with getPath to name the software library entry.
     */
    public String getVersion();

    /**
     * method to get the configured value for a material swlib:urn variable.
     * 
     * @return value as string.
     */
    public String getURNString();

    /**
     * method to set the configured value for a material swlib:urn variable.
     * 
     */
    public void setURNString(String urnString);

}
