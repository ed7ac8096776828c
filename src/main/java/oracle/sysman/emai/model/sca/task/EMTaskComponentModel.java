/*
 * Entity model for a task component that supplies the shared TaskComponentModel and builds a
 * ComponentDN from the common DN string. It fetches reference metrics through EMTaskMetricsHelper
 * and keeps a cached list of policy subjects. Entity reinitialization clears that cache, a change
 * of policy attachment rebuilds it at once, and the first read fills it. Each build asks
 * PolicyHelper for one subject for this component, using the model's MAS connection, MBean name
 * and DN.
 */
package oracle.sysman.emai.model.sca.task;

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
import oracle.sysman.emai.model.sca.share.task.IAppTaskComponentModel;
import oracle.sysman.emai.model.sca.share.task.TaskComponentModel;

/**
 * Model for EM Task Component
 *
 */
public final class EMTaskComponentModel
    extends EMEntityModel
    implements IAppTaskComponentModel, PolicySubjectContainer {

  /**
   * Constructor.
   */
  public EMTaskComponentModel() {
    super();

    return;
  }

  protected void _initializeEntityData() {
    // The base reset runs first, and clearing the cache afterwards makes the next
    // getPolicySubjects rebuild against the reloaded entity.
    super._initializeEntityData();
    _policySubjects = null;
  }
  
  @Override
  protected SCASharedEntityModel _createSharedEntityModel() {
    return new TaskComponentModel(this);
  }

  @Override
  protected SCAEntityDN _createDN(String commonFormat) {
    return new ComponentDN(commonFormat);
  }
  
  /**
   * Returns one row per reference holding name, error count, event count and average time, or null
   * if the metric query throws; see EMTaskMetricsHelper.
   */
  public ArrayList<Object[]> getReferences()
  {
	  EMTaskMetricsHelper metricsHelper = new EMTaskMetricsHelper();
      
      return metricsHelper.getReferences( this );
  }
  
  private List<PolicySubject> _policySubjects = null;
  
  @Override
  public List<PolicySubject> getPolicySubjects() {
    // Lazily built; later calls return the cached list until the entity is reinitialized or
    // policies change. An empty list means the last build failed, so it is built again.
    if (_policySubjects == null || _policySubjects.isEmpty()) {
      _policySubjects = _getPolicySubjects();
    }
    return _policySubjects;
  }  
  
  /* Policy association has been updated.  
   */
  @Override
  public void policyAttachUpdated () {
    // Rebuilds right away instead of only clearing, so the next read already reflects the new
    // attachment.
    _policySubjects = _getPolicySubjects();
  }
  
  /* Get subjects to which policies are attached.
   */
  private List<PolicySubject> _getPolicySubjects() {
    // Any exception below leaves this list empty rather than null, which getPolicySubjects treats
    // as a reason to build again on the next read.
    List<PolicySubject> policySubjects = new ArrayList<PolicySubject>();
    try {
      MBeanServerConnection con = getMasConn();
      ObjectName mbeanName = getMBeanName();
      // The cast matches the ComponentDN that _createDN builds for this model.
      String compName = ((ComponentDN)getDN()).getName();
      PolicySubject compPolicySubject = 
          PolicyHelper.buildPolicySubject(con, compName, mbeanName, (ComponentDN)getDN(), ComponentType.TASK);
      policySubjects.add(compPolicySubject);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return policySubjects;
  }  

}
