/*
 * Backs the upgrade schedule page. It holds a Schedule, break-point flags, the selected step, and
 * bindings for a break-point table and drop-down. The procedure instance name is kept in a shared
 * procedure config bean. The constructor looks up that config bean and the train bean by name,
 * then takes the schedule state from the train's provisioning state pool. setBreakPoint walks the
 * step list so that a break-after flag sits only on the step given. getNotificationDetailsInfo
 * builds a comma-joined text of the configured notification states, each localized for the current
 * request.
 */
package oracle.sysman.db.provupgrade.ui.pagemodel;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.beans.InstanceStepData;
import oracle.sysman.db.provupgrade.model.states.ScheduleState;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbUpgradeSchedulePageModel extends EMObject
{
  Connection conn = null;
  Locale locale = null;
  private Schedule schedule = null;
  
  private DbProvCommonProcedureConfigData procDataBean = null;
  private DbUpgradeTrainPageModelBean trainBean = null;
  /**
   * Semicolon-separated names, returned unchanged by getHiddenComponents; nothing in this class
   * changes them.
   */
  private String hiddenComponents = "REPEAT;END;GRACEPERIOD;DURATION;INDEFINITEDURATION;FORDURATION";
  List<InstanceStepData> stepDataList = null;
  private boolean breakPointLocked = false;
  private boolean breakPointEnabled = false;
  private InstanceStepData selectedStep =  null;
  private static final String BREAK_POINT_DEF = "UPGRADE_DATABASE_PREREQ_PHASE";
  private ScheduleState m_scheduleState = null;
  private RichTable breakPointsTable = null;
  private RichSelectOneChoice brkPointDropDown=null;
  
  private static final Logger m_logger =
    Logger.getLogger(DbUpgradeSchedulePageModel.class);
  
  public DbUpgradeSchedulePageModel()
  {
    super();
    // The instance-name accessors check this bean for null and then do nothing or return null.
    procDataBean =
        (DbProvCommonProcedureConfigData)DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel", 
                                                                        true);
    schedule = new Schedule(); 
    // Runs once, so the train bean and schedule state are fixed for the life of this page model.
    setState();
  }

  @Override
  public void initializeData()
  {

  }
  
  /**
   * If the pool has no such state, the exception is only logged. m_scheduleState then stays null
   * and getScheduleState returns null.
   */
  private void setState()
  {
  	trainBean = (DbUpgradeTrainPageModelBean)DbProvCommonUIUtil.getEMObject("trainBean", true);
   try{   
   m_scheduleState =  (ScheduleState)trainBean.getFlowList()
                                  .getProvisioningStatePool()
                                  .getProvisioningState("STATE_DBUPGRADE_SCHEDULE");
    }
    catch (InvalidProvisioningStateException e)
       {
        m_logger.severe("Exception occurred while fetching SELECT_DATABASE state object from state pool." +
                      e.getMessage(),e);        
       }
  }
  public void setSchedule(Schedule schedule)
  {
    this.schedule = schedule;
  }

  public Schedule getSchedule()
  {
    return schedule;
  }

  public void setInstanceName(String instanceName)
  {
    if (procDataBean != null)
      procDataBean.setProcedureInstanceName(instanceName);
  }
  public String getInstanceName()
  {
    if (procDataBean != null)
    return procDataBean.getProcedureInstanceName();
    return null;
  }
  
  public String getHiddenComponents()
  {
    return hiddenComponents;
  }
   
  public String getNotificationDetailsInfo()
  {               
     StringBuilder sb = new StringBuilder();
     // Statuses come from the notify set of the shared procedure configuration, so output order
     // follows that set's iteration order.
     Set<Status> statuses = procDataBean.getIntwCtx().getConfiguration().getNotifyStates() ;
     Locale loc =
        FacesContext.getCurrentInstance().getExternalContext().getRequestLocale();
     for(Status status : statuses){
       // The SelectItem label is the localized string passed in, so each entry is the status text
       // in the request locale, not its internal name.
       sb.append(new SelectItem(status.getName(), status.getString(loc)).getLabel()) ;             
       sb.append(",");
     }                           
     // Drops the one trailing comma: labels "Failed" and "Succeeded" build "Failed,Succeeded," and
     // return "Failed,Succeeded". An empty set returns "".
     if(sb.length() > 0)
     return sb.substring(0,sb.length() - 1);
     return "";
  }

  public void setBreakPointLocked(boolean breakPointLocked)
  {
    this.breakPointLocked = breakPointLocked;
  }

  public boolean isBreakPointLocked()
  {
    return breakPointLocked;
  }

  public List<InstanceStepData> getStepDataList()
  {
      return stepDataList;
  }

  public void setBreakPoint(InstanceStepData step)
  {
      // Does nothing when the list is null or empty.
      if(stepDataList!=null && stepDataList.size()>0)        
          for(InstanceStepData data: stepDataList)
          {
              // Each step's flag becomes true exactly when it equals the given step, so this also
              // clears any earlier break point. A null or unlisted step clears every flag.
              data.setBreakAfter(data.equals(step));              
          }
  }

  public void setSelectedStep(InstanceStepData selectedStep)
  {
    this.selectedStep = selectedStep;
  }

  public InstanceStepData getSelectedStep()
  {
    return selectedStep;
  }

  public void setBreakPointEnabled(boolean breakPointEnabled)
  {
    this.breakPointEnabled = breakPointEnabled;
  }

  public boolean isBreakPointEnabled()
  {
    return breakPointEnabled;
  }

  public ScheduleState getScheduleState()
  {
    return m_scheduleState;
  }

  public DbProvCommonProcedureConfigData getProcDataBean()
  {
    return procDataBean;
  }

  public DbUpgradeTrainPageModelBean getTrainBean()
  {
    return trainBean;
  }

  public RichTable getBreakPointsTable()
  {
    return breakPointsTable;
  }

  public void setBreakPointsTable(RichTable breakPointsTable)
  {
    this.breakPointsTable = breakPointsTable;
  }

  public RichSelectOneChoice getBrkPointDropDown()
  {
    return brkPointDropDown;
  }

  public void setBrkPointDropDown(RichSelectOneChoice brkPointDropDown)
  {
    this.brkPointDropDown = brkPointDropDown;
  }


}
