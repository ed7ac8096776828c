package oracle.sysman.emas.mwc.common.model.handler;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.common.ServiceArtifact;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.handler.AbstractServiceFamilyHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicelicense.LicenseInfo;

/**
 * A handler that gives product specific properties of service family
 * 
 */

public class MwcServiceFamilyHandler extends AbstractServiceFamilyHandler {
    /**
     * return a LicenseInfo object containing home page URI of your service to focus on
     */
    
    public LicenseInfo getLicenseInfo(String serviceFamily) {
        // Both overloads point to the same pool home page.
        return new LicenseInfo("/mwc-common-ui-pool-home");
    }

    @Override
    public LicenseInfo getLicenseInfo (ServiceArtifact serviceArtifact){
        return new LicenseInfo("/mwc-common-ui-pool-home");   
    }

    @Override
    public List<String> getChargeableTargetTypes(String serviceFamily) {
        List <String> targetTypes = new ArrayList<String>();
        
        // Only WebLogic J2EE server targets are reported as chargeable.
        targetTypes.add("weblogic_j2eeserver");
        
        return targetTypes;
    }
}
