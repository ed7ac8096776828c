/*
 * Declares applyFilter as the one custom operation this application module adds to the standard
 * ApplicationModule contract.
 */
package oracle.sysman.core.ppc.model.applicationModule.common;

import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.sysman.emSDK.core.ppc.PolicyType;

public interface CorePpcAM extends ApplicationModule {

  public void applyFilter(List<PolicyType> policyTypes, List<String> targetTypes, List<String> actionsToHide);
}
