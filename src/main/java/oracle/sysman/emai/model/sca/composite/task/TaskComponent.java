/*
 * Models a workflow task component inside a composite: it builds its instance, fault, metrics and
 * configuration models on first request and keeps them in fields. It also turns management-facade
 * component instances and faults into display info objects. The models that need a locator format
 * cast getDN() to AssemblyMemberDN, and the instance and fault models also cast its parent to
 * CompositeDN. The helper behind assignee times, business outcomes and notifications is created
 * once by whichever of those three methods runs first, using the locale at that time.
 */
package oracle.sysman.emai.model.sca.composite.task;

import java.util.List;

import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Fault;
import oracle.sysman.emai.model.sca.common.SCAComponent;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.SCAEntityType;
import oracle.sysman.emai.model.sca.share.task.TaskFaultInfo;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.task.TimeConsumingUsers;

public class TaskComponent extends SCAComponent
{

  static final public String BEAN_NAME = "taskComponent";

  private TaskMetrics m_taskMetrics = null;

  private ComponentDN m_taskComponentDN = null;

  private TaskInstancesModel instanceModel = null;

  private TaskFaultModel faultModel = null;

  private TaskComponentConfigModel configModel = null;

  private TaskComponentHelper m_helper = null;

  public String getName()
  {
    return "Workflow Task";
  }

  public TaskInstancesModel getInstanceModel()
  {
    // Built once; a DN that is not an AssemblyMemberDN, or a parent that is not a CompositeDN,
    // throws ClassCastException here.
    if(instanceModel == null) {
      AssemblyMemberDN compDN = (AssemblyMemberDN)getDN();
      String compositeDNLocatorFormat = ((CompositeDN)compDN.getParent()).getLocatorFormat();
      instanceModel =
      new TaskInstancesModel(getLocator(), getLocale(), compDN.getName()/* compName*/,
                             compositeDNLocatorFormat,
                             compDN.getCommonFormat()/* targetName*/);
    }
    return instanceModel;
  }

  public TaskMetrics getMetrics()
  {
    if(m_taskMetrics == null) {
      m_taskMetrics = new TaskMetrics(getLocale(), this);
    }
    return m_taskMetrics;
  }

  public TaskFaultModel getFaultModel()
  {
    if(faultModel == null) {
      AssemblyMemberDN compDN = (AssemblyMemberDN)getDN();
      String compositeDNLocatorFormat = ((CompositeDN)compDN.getParent()).getLocatorFormat();
      // Same DN casts as the instance model, but only the name and composite locator format are
      // passed, without the common format.
      faultModel = new TaskFaultModel(getLocator(), getLocale(), compDN.getName(), compositeDNLocatorFormat);
    }
    return faultModel;
  }

  public List<TimeConsumingUsers> getAssigneeTimeDist()
  {
    if(m_helper == null)
      m_helper = new TaskComponentHelper(getLocale());
    // The locator format is worked out again on every call; only the helper is cached.
    String componentDNLocatorFormat = ((AssemblyMemberDN)getDN()).getLocatorFormat();
    return m_helper.getAssigneeTimeDist(getLocator(), componentDNLocatorFormat);
  }

  public TaskComponentConfigModel getConfigModel()
  {
    if(configModel == null) {
      configModel = new TaskComponentConfigModel(getLocator(), this);
    }
    return configModel;
  }

  @Override
  public String getComponentType()
  {
    // Looks up a localized message by key with the current locale, so the returned text can change
    // with the locale.
    return ResourceUtils.getAppMessage("FLOWTRACE_HWF", getLocale());
  }

  @Override
  public String getEngineType()
  {
    return "workflow";
  }

  @Override
  public Object getComponentInstanceInfo(ComponentInstance ci)
  {
    TaskInstanceInfo info = null;
    try {
      // The id and a ComponentDN built from this component's common format are set first; the
      // other fields follow.
      info = new TaskInstanceInfo(ci.getId(), new ComponentDN(this.getCommonFormat()));

      info.setCreationDate(ci.getCreationDate());
      info.setFaults(ci.getFaults());
      info.setLastModifiedDate(ci.getModifyDate());
      // Joins the normalized state and the raw status with a hyphen, so state "A" and status "B"
      // give "A-B"; the raw status is also stored separately.
      info.setState(getNormalizedInstanceState(ci.getState()) + "-" + ci.getStatus());

      info.setStatus(ci.getStatus());
    }
    catch(Exception ex) {
      // On an exception the info built so far is returned, or null if the constructor itself
      // failed.
      ex.printStackTrace();
    }
    return info;
  }

  @Override
  public Object getComponentFaultInfo(Fault f)
  {
    TaskFaultInfo faultInfo = null;
    try {
      faultInfo = new TaskFaultInfo();
      faultInfo.setMessage(f.getMessage());
      faultInfo.setId(f.getId());
      faultInfo.setCreationDate(f.getCreationDate());
      faultInfo.setComponentInstanceId(f.getComponentInstanceId());
      faultInfo.setCompositeInstanceId(f.getCompositeInstanceId());

      faultInfo.setType(getFaultType(f.getType()));
      // A null fault name becomes an empty string; other names are stored as their toString text.
      faultInfo.setName(f.getName() == null ? "" : f.getName().toString());
      // Type 0 gets the system-fault icon and type 1 the business-fault icon; any other type sets
      // no icon.
      switch(f.getType()) {
        case 0:
          faultInfo.setFaultImage("/ai/sca/images/systemFault_16x16.gif");
          break;
        case 1:
          faultInfo.setFaultImage("/ai/sca/images/businessFault_16x16.gif");
          break;
        default:
      }

    }
    catch(

    Exception ex

    ) {
      ex.printStackTrace();
    }
    return faultInfo;
  }

  public SCAEntityType getCompType()
  {
    return ComponentType.TASK;
  }

  public List<Object[]> getBusinessOutcomes()
  {
    if(m_helper == null)
      m_helper = new TaskComponentHelper(getLocale());

    String componentDNLocatorFormat = ((AssemblyMemberDN)getDN()).getLocatorFormat();
    // Passes null for the helper's two trailing arguments.
    return m_helper.getBusinessOutcomes(getLocator(), componentDNLocatorFormat, null, null);
  }

  public List<Object[]> getTaskComponentNotifications()
  {
    if(m_helper == null)
      m_helper = new TaskComponentHelper(getLocale());
    String componentDNLocatorFormat = ((AssemblyMemberDN)getDN()).getLocatorFormat();
    return m_helper.getTaskComponentNotifications(getLocator(), componentDNLocatorFormat, null,
                                                  null);
  }
}
