package oracle.sysman.emai.view.sca.composite;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.util.TargetUtil;

/**
 * Reads and determines the set of navigation parameters.
 */
public final class NavigationParamHandler {
    ///////////////////////////////////////////////////////////////////////////
    // Public Methods.
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Returns the name of current composite.
     * 
     * @return String - The current SCA composite name.
     */
    public String getCompositeName() {
        // Throws if the message bean holds no sca_dn, depending on what parseFromChildFormat does
        // with null.
        String dnString = _getFromIPMBean("sca_dn");
        CompositeDN compositeDN = CompositeDN.parseFromChildFormat(dnString);

        return compositeDN.getName();
    }
    
    /**
     * Returns a Map containing the relevant navigation parameters
     * for navigating to composite pages.
     * 
     * @return Map<String, Object> - The name-value pairs representing the parameters
     */
    public Map<String, Object> getCompositeParams() {
        String dnString = _getFromIPMBean("sca_dn");
        CompositeDN compositeDN = CompositeDN.parseFromChildFormat(dnString);
        
        Map<String, Object> params = new HashMap<String, Object>();
        // The DN arrives in child format and goes out in common format, the form composite pages
        // expect.
        params.put(new String("sca_dn"), compositeDN.getCommonFormat());

        return params; 
    }
    
    /**
     * Returns a Map containing the relevant navigation parameters
     * for navigating soainfra pages.
     * 
     * @return Map<String, Object> - The name-value pairs representing the parameters
     */
    public Map<String, Object> getSoaInfraParams() {
        String currTarget = _getFromIPMBean("target");        
        String currType = _getFromIPMBean("type");
        
        // Gets the SOA Target
        TargetUtil targetUtil = TargetUtil.getInstance(null);
        String targetName = null;

        // If the current target is a weblogic server, then gets its SOA Infra target
        if (currType.equals("weblogic_j2eeserver")) {
            // A WebLogic server target is swapped for its SOA Infra target; any other target is
            // passed through as it is.
            targetName = targetUtil.getSOAInfraTargetNameForParent(currTarget);
        } else {
            targetName = currTarget;
        }
                
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(new String("target"), targetName);
        // The type is always oracle_soainfra, even when the incoming target was a server.
        params.put(new String("type"), "oracle_soainfra");

        return params;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Private Methods.
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Helper function which retrieves the appropriate value from an InterPageMessageBean.
     * @param key
     * @return String
     */
    private static String _getFromIPMBean(String key) {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params = ipmBean.getParams();
        String val = (String) params.get(key);
        return val;
    }
}
