/*
 * Holds the settings passed to a policy selector when choosing policies for a policy group: which
 * policy ids start out selected, which ids to leave out, which policy types and target type
 * strings to offer, and whether target type information is hidden. It only stores and returns
 * values, with no checks or defaults beyond the flag. Each setter keeps the caller's list
 * reference itself, so later changes to that list show through the getter, and each list stays
 * null until its setter is called.
 */
package oracle.sysman.core.ppc.ui.view.selector.param;

import java.util.List;

import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.ppc.PolicyType;
import oracle.sysman.sdkImpl.core.ppc.ui.view.selector.param.AbstractPolicySelectorParam;

public final class PolicyGroupPolicySelectorParam extends AbstractPolicySelectorParam
{
  private List<Number> m_oSelectedPolicyIds;
  private List<Number> m_oPoliciesToExclude;
  private List<PolicyType> m_oPolicyTypes;
  private List<String> m_oTargetTypes;
  private boolean m_bHideTargetTypeInfo;

  public PolicyGroupPolicySelectorParam()
  {
    // The flag starts false, so target type information shows unless a caller turns it off.
    m_bHideTargetTypeInfo = false;
  }
  
  public void setSelectedPolicyIds(List<Number> ids)
  {
    m_oSelectedPolicyIds = ids;
  }

  public List<Number> getSelectedPolicyIds()
  {
    return m_oSelectedPolicyIds;
  }

  public void setPoliciesToExclude(List<Number> ids)
  {
    m_oPoliciesToExclude = ids;
  }

  public List<Number> getPoliciesToExclude()
  {
    return m_oPoliciesToExclude;
  }
  
  public void setPolicyTypes(List<PolicyType> policyTypes)
  {
    m_oPolicyTypes = policyTypes;
  }

  public List<PolicyType> getPolicyTypes()
  {
    return m_oPolicyTypes;
  }
  
  public void setTargetTypes(List<String> targetTypes)
  {
    m_oTargetTypes = targetTypes;
  }

  public List<String> getTargetTypes()
  {
    return m_oTargetTypes;
  }
  
  public void setHideTargetTypeInfo(boolean isHideTargetTypeInfo)
  {
    m_bHideTargetTypeInfo = isHideTargetTypeInfo;
  }

  public boolean isHideTargetTypeInfo()
  {
    return m_bHideTargetTypeInfo;
  }
}
