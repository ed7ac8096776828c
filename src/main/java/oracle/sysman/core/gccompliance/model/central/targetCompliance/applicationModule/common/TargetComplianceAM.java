/*
 * Declares the one method the target compliance module exposes to clients, implemented both
 * server-side and by the remote proxy.
 */
package oracle.sysman.core.gccompliance.model.central.targetCompliance.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;

public interface TargetComplianceAM extends ApplicationModule
{
    void executeVO(Raw rootTargetGuid, Raw rootCsGuid, String icsTargetvo);
}
