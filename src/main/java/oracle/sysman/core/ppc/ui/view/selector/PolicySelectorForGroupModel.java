/*
 * Page-flow state for picking policies to add to a policy group. setPolicySelectorParam copies the
 * exclusion list, policy types, target types and hide flag out of the caller's parameter object.
 * The selected ids gathered during the flow are handed back through addSelectedPolicyIdsToParam.
 * Unlike PolicySelectorModel, the selected-id list starts as an empty list rather than null.
 */
package oracle.sysman.core.ppc.ui.view.selector;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.ppc.ui.view.selector.param.PolicyGroupPolicySelectorParam;
import oracle.sysman.emSDK.core.ppc.PolicyType;

public class PolicySelectorForGroupModel
{
  /**
   * Starts empty, not null, so callers such as doCancel can clear it without a null check.
   */
  private List<oracle.jbo.domain.Number> m_oSelectedPolicyIds = new ArrayList<oracle.jbo.domain.Number>();
  private PolicyGroupPolicySelectorParam m_oPolicySelectorParam;
  private List<oracle.jbo.domain.Number> m_oPoliciesToExclude;
  private List<PolicyType> m_oPolicyTypes;
  private List<String> m_oTargetTypes;
  private boolean m_bHideTargetTypeInfo = false;
  
  
  public void setPolicySelectorParam( PolicyGroupPolicySelectorParam param )
  {
    m_oPolicySelectorParam = param;
    
    // A null param clears only the stored reference; the filter lists and the hide flag keep their
    // earlier values.
    if ( m_oPolicySelectorParam != null )
    {
      setPoliciesToExclude( m_oPolicySelectorParam.getPoliciesToExclude() );
      setPolicyTypes( m_oPolicySelectorParam.getPolicyTypes() );
      setTargetTypes( m_oPolicySelectorParam.getTargetTypes() );
      setHideTargetTypeInfo( m_oPolicySelectorParam.isHideTargetTypeInfo() );
    }
  }
  
  public PolicyGroupPolicySelectorParam getPolicySelectorParam()
  {
    return m_oPolicySelectorParam;
  }
  
  public void setSelectedPolicyIds( List<oracle.jbo.domain.Number> ids )
  {
    m_oSelectedPolicyIds = ids;
  }
  
  public List<oracle.jbo.domain.Number> getSelectedPolicyIds()
  {
    return m_oSelectedPolicyIds;
  }
  
  public void clearSelectedPolicyIds()
  {
    m_oSelectedPolicyIds.clear();
  }

  public void setPoliciesToExclude( List<oracle.jbo.domain.Number> ids )
  {
    m_oPoliciesToExclude = ids;
  }
  
  public List<oracle.jbo.domain.Number> getPoliciesToExclude()
  {
    return m_oPoliciesToExclude;
  }

  public void setPolicyTypes( List<PolicyType> policyTypes )
  {
    m_oPolicyTypes = policyTypes;
  }
  
  public List<PolicyType> getPolicyTypes()
  {
    return m_oPolicyTypes;
  }

  public void setTargetTypes( List<String> targetTypes )
  {
    m_oTargetTypes = targetTypes;
  }
  
  public List<String> getTargetTypes()
  {
    return m_oTargetTypes;
  }

  public boolean isHideTargetTypeInfo()
  {
    return m_bHideTargetTypeInfo;
  }

  /**
   * Boxed view of the same flag; the value is autoboxed, so this never returns null.
   */
  public Boolean isHideTargetTypeInfoObject()
  {
    return m_bHideTargetTypeInfo;
  }

  public void setHideTargetTypeInfo( boolean isHideTargetTypeInfo )
  {
    m_bHideTargetTypeInfo = isHideTargetTypeInfo;
  }

  /**
   * Treats null as false, so a missing value shows the target type information.
   */
  public void setHideTargetTypeInfoObject( Boolean isHideTargetTypeInfo )
  {
    if ( isHideTargetTypeInfo != null )
    {
      setHideTargetTypeInfo( isHideTargetTypeInfo );
    }
    else
    {
      setHideTargetTypeInfo( false );
    }
  }
  
  /**
   * Passes the current id list to the param; it does nothing when no param has been set.
   */
  public void addSelectedPolicyIdsToParam()
  {
    if ( m_oPolicySelectorParam != null )
    {
      m_oPolicySelectorParam.setSelectedPolicyIds( m_oSelectedPolicyIds );
    }
  }

}
