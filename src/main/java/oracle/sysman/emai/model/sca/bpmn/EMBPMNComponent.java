/*
 * Models one BPMN component as an entity whose DN is a ComponentDN nested under a CompositeDN,
 * which is nested under a PartitionDN; the name, revision and domain getters walk up that chain
 * with casts. Each metric getter hands the component to a new EMBPMNMetricsHelper, which reads
 * those names back to key its queries. Policy subjects are cached in one field that
 * reinitialization clears and policyAttachUpdated refills.
 */
package oracle.sysman.emai.model.sca.bpmn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emai.model.sca.EMEntityModel;
import oracle.sysman.emai.model.sca.composite.core.impl.PolicyHelper;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.bpmn.BPMNComponent;
import oracle.sysman.emai.model.sca.share.bpmn.IBPMNComponent;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubject;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubjectContainer;

public final class EMBPMNComponent extends EMEntityModel implements IBPMNComponent, PolicySubjectContainer
{
  /**
   * Null until first requested, and null again after _initializeEntityData; holds at most one
   * subject, the component's own.
   */
  private List<PolicySubject> _policySubjects;

  @Override
  protected void _initializeEntityData()
  {
    super._initializeEntityData();
    // Clearing here makes the next getPolicySubjects call rebuild against the new entity data
    // instead of reusing subjects from the previous data.
    _policySubjects = null;
  }

  @Override
  protected SCASharedEntityModel _createSharedEntityModel()
  {
    return new BPMNComponent(this);
  }

  @Override
  protected SCAEntityDN _createDN(String from)
  {
    // Every DN this model creates is a ComponentDN, which lets getComponentDN cast getDN without a
    // check.
    return new ComponentDN(from);
  }

  public String getComponentName()
  {
    return getComponentDN().getName();
  }

  public ComponentDN getComponentDN()
  {
    return (ComponentDN)getDN();
  }

  public String getCompositeVersion()
  {
    return getCompositeDN().getRevision();
  }

  public CompositeDN getCompositeDN()
  {
    // Relies on the component DN's parent being a CompositeDN; any other parent type throws
    // ClassCastException here and in every getter built on this one.
    return (CompositeDN)getComponentDN().getParent();
  }

  public String getCompositeName()
  {
    return getCompositeDN().getName();
  }

  public String getDomainName()
  {
    return getPartitionDN().getName();
  }

  public PartitionDN getPartitionDN()
  {
    return (PartitionDN)getCompositeDN().getParent();
  }
  
  @Override
  public List<Object[]> getProcessingTrend()
  {
    // A new helper is made for each call; no metric results are kept on this object.
    return new EMBPMNMetricsHelper().getProcessingTrend(this);
  }

  @Override  
  public List<Object[]> getStatesTrend()
  {
    return new EMBPMNMetricsHelper().getStatesTrend(this);
  }

  @Override
  public List<ActivityMetrics> getActivityTimeDistribution()
  {
    return new EMBPMNMetricsHelper().getActivityTimeDistribution(this);
  }

  @Override
  public Map<String, Object> getBPMNComponentProcessingTime()
  {
    return new EMBPMNMetricsHelper().getBPMNComponentProcessingTime(this);
  }

  @Override
  public List<Map<String, Object>> getReferenceMetrics(List<Map<String, Object>> references)
  {
    return new EMBPMNMetricsHelper().getReferenceMetrics(this, references);
  }

  /**
   * Built lazily and reused until policyAttachUpdated or reinitialization replaces it; an empty
   * list means the last build failed, so it is built again.
   */
  @Override
  public List<PolicySubject> getPolicySubjects()
  {
    if (_policySubjects == null || _policySubjects.isEmpty())
    {
      _policySubjects = _getPolicySubjects();
    }
    return _policySubjects;
  }

  @Override
  public void policyAttachUpdated()
  {
    // Rebuilds even when the cached list is non-empty, so attachments changed since the last build
    // are picked up.
    _policySubjects = _getPolicySubjects();
  }

  private List<PolicySubject> _getPolicySubjects()
  {
    List<PolicySubject> policySubjects = new ArrayList<PolicySubject>();
    try
    {
      MBeanServerConnection con = getMasConn();
      ObjectName mbeanName = getMBeanName();
      PolicySubject compPolicySubject = PolicyHelper.buildPolicySubject(con, 
        getComponentName(), mbeanName, (ComponentDN)getDN(), ComponentType.BPMN);
      policySubjects.add(compPolicySubject);
    }
    catch(Exception ex)
    {
      // A failure leaves the list empty, which getPolicySubjects treats as not yet built and
      // retries on its next call.
      ex.printStackTrace();
    }

    return policySubjects;
  }
}
