/*
 * Page-flow state for the policy selector table. It holds the selected policy ids together with
 * the filters: policies to exclude, policy types, target types and a hide flag for target type
 * information. The selected-id list starts null, and initializeIfNeeded creates it lazily.
 * PolicySelectorView relies on that to copy the table's initial selection into the model only
 * once.
 */
package oracle.sysman.core.ppc.ui.view.selector;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.ppc.PolicyType;

public class PolicySelectorModel
{
  /**
   * Null until initializeIfNeeded or setSelectedPolicyIds runs; null means the table selection has
   * not yet been copied in.
   */
  private List<oracle.jbo.domain.Number> m_oSelectedPolicyIds;
  private List<oracle.jbo.domain.Number> m_oPoliciesToExclude;
  private List<PolicyType> m_oPolicyTypes;
  private List<String> m_oTargetTypes;
  private boolean m_bHideTargetTypeInfo = false;
  
  /**
   * Returns true only on the call that creates the list. If setSelectedPolicyIds(null) is called
   * later, the next call creates a list again and returns true.
   */
  public boolean initializeIfNeeded()
  {
    if( m_oSelectedPolicyIds == null )
    {
      m_oSelectedPolicyIds = new ArrayList<oracle.jbo.domain.Number>();
      return true;
    }
    return false;
  }

  public void setSelectedPolicyIds( List<oracle.jbo.domain.Number> ids )
  {
    m_oSelectedPolicyIds = ids;
  }
  
  public List<oracle.jbo.domain.Number> getSelectedPolicyIds()
  {
    return m_oSelectedPolicyIds;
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

  public Boolean isHideTargetTypeInfoObject()
  {
    return m_bHideTargetTypeInfo;
  }

  public void setHideTargetTypeInfo( boolean isHideTargetTypeInfo )
  {
    m_bHideTargetTypeInfo = isHideTargetTypeInfo;
  }

  /**
   * Null is treated as false, so the target type information stays visible by default.
   */
  public void setHideTargetTypeInfoObject( Boolean isHideTargetTypeInfo )
  {
    if ( isHideTargetTypeInfo != null )
    {
      setHideTargetTypeInfo( isHideTargetTypeInfo );
    }
    else
    {
      setHideTargetTypeInfo(  false );
    }
  }

}
