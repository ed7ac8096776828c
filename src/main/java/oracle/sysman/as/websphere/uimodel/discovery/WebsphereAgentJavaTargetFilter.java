package oracle.sysman.as.websphere.uimodel.discovery;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

/**
 * This class filters agent targets which are not 12c.
 * 
 * This class accepts "oracle_emd" targets only if "Version" starts with "12.".
 */
public class WebsphereAgentJavaTargetFilter extends AbstractJavaTargetFilter
{
    /**
     * Creates a new instance.
     */
    public WebsphereAgentJavaTargetFilter ()
    {
    	// nothing to do
    }

    /**
     * This method accepts "oracle_emd" targets only if "Version" starts with "12.".
     */
    public boolean accept (TargetSelectorTarget target)
    {
    	// Stays false for any other target type, for a missing Version property, and for versions
    	// not starting with "12.".
    	boolean result = false;
        if ("oracle_emd".equals(target.getTargetType())){
        	TargetProperty version = target.getTargetProperties().get("Version");
    	   // A Version property whose value is null would fail here with a NullPointerException.
    	   if (version != null && version.getValue().startsWith("12.")){
                        result = true;
                    }
        }
        return result;
    }
}
