package oracle.sysman.emai.model.sca.decision;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emai.model.sca.EMEntityModel;
import oracle.sysman.emai.model.sca.composite.core.impl.PolicyHelper;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubject;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubjectContainer;
import oracle.sysman.emai.model.sca.share.decision.DecisionComponentModel;

/**
 * This class represents component data.
 */
public final class EMDecisionComponentModel
  extends      EMEntityModel
  implements   PolicySubjectContainer
{

  //============================================
  // SHARED LOGIC
  //============================================
  @Override
  protected SCASharedEntityModel _createSharedEntityModel()
  {
    // Builds the shared decision component model around this object.
    return new DecisionComponentModel(this);
  }

  /**
   * Clears the cached policy subjects whenever entity data is reinitialized, so the next read
   * rebuilds them for the current entity.
   */
  @Override
  protected void _initializeEntityData()
  {
    super._initializeEntityData();

    // reset the component-specific fields
    _policySubjects = null;
  }

  /**
   * Decision components are addressed by a component DN parsed from the common format string.
   */
  @Override
  protected SCAEntityDN _createDN(String commonFormat)
  {
    return new ComponentDN(commonFormat);
  }

  @Override
  public List<PolicySubject> getPolicySubjects()
  {
    // Policy subjects are built lazily on first read and cached until reinitialization or a policy
    // attach update; an empty list means the last build failed, so it is built again.
    if (_policySubjects == null || _policySubjects.isEmpty())
    {
      _policySubjects = _getPolicySubjects();
    }

    return _policySubjects;
  }
  @Override
  public void policyAttachUpdated()
  {
    // Rebuilds eagerly after an attach change so the cache reflects the new policies.
    _policySubjects = _getPolicySubjects();
  }



  /**
   * Returns a list holding one subject for the component itself, or an empty list if the MBean
   * lookup or build throws; it never returns null.
   */
  private List<PolicySubject> _getPolicySubjects()
  {
    List<PolicySubject> policySubjects = new ArrayList<PolicySubject>();

    // build PolicySubjects to describe component itself
    try
    {
      // PolicySubject for component itself
      MBeanServerConnection con      = getMasConn();
      ObjectName           mbeanName = getMBeanName();
      // getDN is cast to ComponentDN, which holds because _createDN always builds one.
      String               compName  = ((ComponentDN)getDN()).getName();
      PolicySubject compPolicySubject =
        PolicyHelper.buildPolicySubject(
          con,
          compName,
          mbeanName,
          (ComponentDN)getDN(),
          ComponentType.DECISION);
      policySubjects.add(compPolicySubject);
    }
    catch (Exception ex)
    {
      // Errors are printed and swallowed, leaving the list empty instead of failing the page.
      ex.printStackTrace();
    }

    return policySubjects;
  }

  private List<PolicySubject> _policySubjects;
}
