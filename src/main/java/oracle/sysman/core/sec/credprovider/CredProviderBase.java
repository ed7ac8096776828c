package oracle.sysman.core.sec.credprovider;

import java.util.Map;

import oracle.sysman.emSDK.core.sec.credprovider.CredProviderException;

/**
 * Base class for provider.  Implementations should extend this class 
 */
public abstract class CredProviderBase {
    private String providerName = null;
    private Map<String,String> initParams = null;

    /**
     * Stores the map reference as given, not a copy; later changes by the caller are visible to
     * getParam.
     */
    public void init(String providerName, Map<String,String> initParams) throws CredProviderException {
        this.providerName = providerName;
        this.initParams = initParams;
    }

    /**
     * Returns the provider name
     * @return the provider name
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * Returns the specified init parameter
     * @param paramName the init parameter to look up
     * @return the parameter value or null if not found
     */
    public String getParam(String paramName) {
        // Returns null both when no parameters were supplied and when the name is absent.
        return (initParams != null ? initParams.get(paramName) : null);
    }

    public void cleanUp() {
    }

}
