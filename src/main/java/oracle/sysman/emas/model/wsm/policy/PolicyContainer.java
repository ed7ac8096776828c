/*
 * Wraps one PolicyAccess, obtained for a subject, target name and target type, and forwards policy
 * queries and changes to it. The update, override and initialize calls catch any exception and
 * only log it as severe, so they return normally even when they fail. The map getter and
 * isPolicySupportReady let exceptions through.
 */
package oracle.sysman.emas.model.wsm.policy;

import java.util.Map;

import oracle.sysman.emas.model.wsm.policy.external.PolicyAccess;
import oracle.sysman.emas.model.wsm.policy.external.PolicyAccessFactory;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;
import oracle.sysman.emas.model.wsmmt.util.Util;

public class PolicyContainer {
	private PolicyAccess m_owsmPolicyAccess = null;

	public PolicyContainer(PolicySubjectInfo policySubjectInfo, String targetName, String targetType) {
		// The access object is resolved once here through the factory singleton and reused by
		// every later call.
		m_owsmPolicyAccess = PolicyAccessFactory.getInstance().getPolicyAccess(policySubjectInfo, targetName, targetType);
	}

	public Map<String, EffectivePolicySetInfoTree> getEffetivePolicySetInfoMap() {
		return m_owsmPolicyAccess.getEffectivicePolicySetInfoTreeMap();
	}

	/**
	 * Enables or disables the named policy through the access object; a failure is only logged.
	 */
	public void updatePolicyStatus(String policyName, boolean status) {
		PolicyAccess owsmPolicyAccess = getOwsmPolicyAccess();

    try 
    {
      owsmPolicyAccess.updatePolicyStatus(policyName, status);
    }
    catch (Exception e)
    {
      Util.getLogger().severe("Updating policy status failed", e);
    }
	}
	
  public void applyConfigOverride(Policy policy) 
  {
    PolicyAccess owsmPolicyAccess = getOwsmPolicyAccess();
    
    try 
    {
      owsmPolicyAccess.applyConfigOverride(policy);
    }
    catch (Exception e)
    {
      Util.getLogger().severe( "Updating policy config override failed", e );
    } 
	}
  
  public void revertConfigOverride(Policy policy)
  {
    PolicyAccess owsmPolicyAccess = getOwsmPolicyAccess();
    
    try 
    {
      owsmPolicyAccess.revertConfigOverride(policy);
    }
    catch (Exception e)
    {
      Util.getLogger().severe("Reverting policy config override failed", e);
    }
  }
	

  /**
   * A failed initialization is logged like the other calls and not reported to the caller.
   */
  public void initialize()
  {
    PolicyAccess owsmPolicyAccess = getOwsmPolicyAccess();
    
    try 
    {
      owsmPolicyAccess.initialize();
    }
    catch (Exception e)
    {
      Util.getLogger().severe("Initialzing policy access failed", e);
    }	  
  }
  
  /**
   * This call has no try/catch, so any exception from the access object reaches the caller.
   */
  public boolean isPolicySupportReady()
  {
    return getOwsmPolicyAccess().isPolicySupportReady();
  }

  private PolicyAccess getOwsmPolicyAccess() {
    return m_owsmPolicyAccess;
  }

}
