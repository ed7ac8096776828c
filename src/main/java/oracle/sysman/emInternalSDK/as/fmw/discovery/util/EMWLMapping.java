package oracle.sysman.emInternalSDK.as.fmw.discovery.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The target types that the application server's MBean types stand for.
 */
public class EMWLMapping
{
    private static final Map<String, String> s_targetTypes = new HashMap<String, String>();

    static
    {
        s_targetTypes.put("Domain", "weblogic_domain");
        s_targetTypes.put("Server", "weblogic_j2eeserver");
        s_targetTypes.put("Cluster", "weblogic_cluster");
        s_targetTypes.put("AppDeployment", "j2ee_application");
        s_targetTypes.put("NodeManager", "weblogic_nodemanager");
    }

    /**
     * Returns the target type of the MBean type, or the given type itself (the same object) when
     * it maps to none.
     */
    public static String getTargetType(String pMBeanType)
    {
        String lType = pMBeanType == null ? null : s_targetTypes.get(pMBeanType);
        return lType == null ? pMBeanType : lType;
    }
}
