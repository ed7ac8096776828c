/*
 * Client-side proxy for the target compliance module: it implements TargetComplianceAM by
 * forwarding each call to the server-side module instead of running any logic locally.
 */
package oracle.sysman.core.gccompliance.model.central.targetCompliance.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.central.targetCompliance.applicationModule.common.TargetComplianceAM;

public class TargetComplianceAMClient extends ApplicationModuleImpl  implements TargetComplianceAM {
    public TargetComplianceAMClient() {
    }
    
    @Override
    public void executeVO(Raw rootTargetGuid, Raw rootCsGuid, String icsTargetvo) {
        // The type-name array must list the parameter classes in the same order as the interface
        // signature, since the server resolves the method by its name plus these types.
        riInvokeExportedMethod(this, "executeVO", 
            new String[] {"oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "java.lang.String"}, 
                        new Object[] {
                                                 rootTargetGuid, 
                                                 rootCsGuid, 
                                                 icsTargetvo
                                                 });
    }
}
