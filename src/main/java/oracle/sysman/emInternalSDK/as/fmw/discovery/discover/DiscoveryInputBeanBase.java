package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

import java.util.HashMap;
import java.util.Map;

/**
 * The input of a discovery beyond its connection: the further parameters ("other discovery
 * parameters") by name.
 */
public class DiscoveryInputBeanBase
{
    /** "true" writes the discovered targets to the results file of the host and port. */
    public static final String CREATE_DISC_RESULTS_FILE_AG = "CREATE_DISC_RESULTS_FILE_AG";

    /** "true" names the servers by their host names rather than their addresses. */
    public static final String SHALL_USE_HOSTNAME = "SHALL_USE_HOSTNAME";

    /** The target types, comma-separated, that the discovery leaves out. */
    public static final String DISABLED_TARGET_TYPES = "DISABLED_TARGET_TYPES";

    private final Map<String, String> m_otherDiscJParams = new HashMap<String, String>();

    /**
     * The value of the named parameter, or null when it is not given.
     */
    public String getOtherDiscJParam(String pName)
    {
        return m_otherDiscJParams.get(pName);
    }

    public void setOtherDiscJParam(String pName, String pValue)
    {
        m_otherDiscJParams.put(pName, pValue);
    }
}
