package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.as.fmw.discovery.discover.DiscoveryInputBeanBase;

/**
 * The input of a middleware discovery that the console (the OMS) runs: whether the versions of
 * the deployed applications are discovered, and the further parameters of DiscoveryInputBeanBase.
 */
public class DiscoveryInputOMSBeanBase extends DiscoveryInputBeanBase
{
    private boolean m_discoverAppVersions = true;

    public boolean isDiscoverAppVersions()
    {
        return m_discoverAppVersions;
    }

    public void setDiscoverAppVersions(boolean pDiscoverAppVersions)
    {
        m_discoverAppVersions = pDiscoverAppVersions;
    }

    /**
     * The target types that the discovery leaves out: the comma-separated parameter
     * DISABLED_TARGET_TYPES; empty when it is not given.
     */
    public List<String> getTargetTypesToDisable()
    {
        List<String> lTypes = new ArrayList<String>();
        String lValue = getOtherDiscJParam(DISABLED_TARGET_TYPES);
        if (lValue != null)
        {
            for (String lType : lValue.split(","))
            {
                if (lType.trim().length() > 0)
                    lTypes.add(lType.trim());
            }
        }
        return lTypes;
    }
}
