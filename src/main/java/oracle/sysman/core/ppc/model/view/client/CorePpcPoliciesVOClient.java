package oracle.sysman.core.ppc.model.view.client;

import java.util.List;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.core.ppc.model.view.common.CorePpcPoliciesVO;
import oracle.sysman.emSDK.core.ppc.PolicyType;

public class CorePpcPoliciesVOClient extends ViewUsageImpl implements CorePpcPoliciesVO
{
  public void filterPolicySelector(List<oracle.jbo.domain.Number> policyIds, List<PolicyType> policyTypes, List<String> targetTypes) 
  {
    // The type-name array and the argument array are matched by position, so their order and count
    // must stay aligned with the parameters.
    getApplicationModuleProxy().riInvokeExportedMethod(
      this,
      "filterPolicySelector",
      new String[] {"java.util.List<oracle.jbo.domain.Number>", "java.util.List<oracle.sysman.emSDK.core.ppc.PolicyType>", "java.util.List<java.lang.String>"},
      new Object[] {policyIds, policyTypes, targetTypes}
    );
  }
  
  @Override
  public void applyPolicyIdFilter(oracle.jbo.domain.Number policyId)
  {
    getApplicationModuleProxy().riInvokeExportedMethod(
      this,
      "applyPolicyIdFilter",
      new String[] {"oracle.jbo.domain.Number"},
      new Object[] {policyId}
    );
  }
}
