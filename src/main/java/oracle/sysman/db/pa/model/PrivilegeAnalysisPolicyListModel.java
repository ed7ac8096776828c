/*
 * Backs a page that lists privilege analysis capture policies for one database target and holds
 * the form state for acting on them. initializeData must run first. It binds a PolicyService to
 * the target's name and type and builds a ScheduleInfo from the database's own clock and time
 * zone. Then, only if the feature is accessible, it loads the policy list, the hour, minute and
 * second choices for a schedule picker, and three monitoring-schema checks. The rest is state the
 * page reads and writes through accessors, plus a target-type test for autonomous databases.
 */
package oracle.sysman.db.pa.model;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import oracle.sysman.db.pa.bean.CaptureInfo;
import oracle.sysman.db.pa.bean.CapturePolicyBean;
import oracle.sysman.db.pa.bean.JobInfo;
import oracle.sysman.db.pa.bean.ScheduleInfo;
import oracle.sysman.db.pa.service.PolicyService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;

public class PrivilegeAnalysisPolicyListModel extends EMObject
{
  /**
   * Shared by all instances; here it only records a failed initialization.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PrivilegeAnalysisPolicyListModel.class);

  private List<CapturePolicyBean> paPolicies;

  private PolicyService paPolicyService = null;

  private CapturePolicyBean selectedPolicy;

  private ScheduleInfo scheduleInfo;

  private JobInfo jobInfo;

  // list of hours from 0 - 23
  private List<String> hrsList;

  // list of minutes from 0 - 59
  private List<String> minsList;

  // list of seconds from 0 - 59
  private List<String> secsList;

  private boolean scheduleOption = false;

  private String policyAction;

  private boolean incorrectAttempt = false;

  private List<JobInfo> scheduledJobList;

  private List<JobInfo> completedJobList;

  // filter for jobs table of complete or scheduled jobs information
  // can be : ALL or SCHEDULED or COMPLETED
  private String jobsFilter;

  // List of information about names,description and time of all the available capture process
  private List<CaptureInfo> capturesInfoList;

  // List of Users in a capture process
  private List<String> usersInCapture;

  private boolean disableImmediate=false;

  // does PA feature accessible by user or not?
  private boolean paFeatureAcc = true;

  //Is policy able to schedule now , should be true by default
  private boolean schedulable = true;

  // Does the one-time schedule exists to show the option based on this while modify that existing schedule.
  private boolean scheduleExist = false;

  // Generate the revoke scripts for the policy along with policy stop operation.
  private boolean generateAlongWithStop = false;


  // Checks the PRIV_ANALYSIS_MONITORING_SCHEMA_EXISTS
  private boolean monitoringSchemaExist = false;


  // Checks the  PERMISSION_ON_PRIV_ANALYSIS_MONITORING_SCHEMA_EXISTS
  private boolean privOnMonitoringSchemaExist = false;

  // Checks the MONITORING_SCHEMA_CAN_BE_DEPLOYED
  private boolean monitoringSchemaBeDeployed = false;

  // Whether an active policy exists on the target
  private boolean activePolicyPresent = false;

  /**
   * creds segment bean to get the segment name for creds
   */
  private EMCredsSegmentBean credsSegmentBean = null;

  //Warning messages to display
  private String disableImmediateWarnMsg = "";

  /**
   * Like disableImmediateWarnMsg and credentialInstruction, this message starts as an empty string
   * rather than null, so a page can read it before any value is set.
   */
  private String monitoringSchemaDeployMsg = "";

  private String credentialInstruction = "";

  public void initializeData()
  {
    // Must come first: every later step in this method reads from this service, which is chosen by
    // this model's target name and type.
    paPolicyService = PolicyService.getInstance(getTargetName(), getTargetType());

    // Created before the access check, so the credentials segment bean exists even when the method
    // returns early.
    credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(
    "dbcreds_instance");

    TimeZone.getDefault();

    // get the system date of the database for which user has created the capture
    Timestamp targetDbDate = paPolicyService.getSysDate();

    // The schedule is seeded with the target database's timestamp, and it and the time zone lookup
    // sit outside the try block, so the SQLException handler below does not cover them.
    scheduleInfo = new ScheduleInfo(targetDbDate);

    // The offset gets the prefix "UTC " to form the time zone ID; an offset string of "-07:00"
    // gives "UTC -07:00".
    String tzOffSetString = paPolicyService.getDBTimeZone();

    scheduleInfo.setTimeZoneID("UTC "+tzOffSetString);

    try
    {
      // When the feature is not accessible the method returns here. paPolicies, the three time
      // lists and selectedPolicy stay null and the monitoring flags stay false, so the page must
      // check isPaFeatureAcc before using them.
      paFeatureAcc = paPolicyService.isPaFeatureAccessible();
      if(!paFeatureAcc)
      {
        return;
      }

      paPolicies = paPolicyService.listPolicies();

      hrsList = new ArrayList<String>();
      minsList = new ArrayList<String>();
      secsList = new ArrayList<String>();

      // Hours go in unpadded, 0 to 23, so the picker shows "7" rather than "07", while the minutes
      // and seconds below are padded.
      for(int i = 0; i < 24; i++)
      {
        hrsList.add(String.valueOf(i));
      }

      for(int i = 0; i < 60; i++)
      {
        // Values below 10 get a leading zero so each entry has two digits: 5 becomes "05" and 45
        // stays "45". Each list ends up with 60 entries, "00" to "59".
        if(i < 10)
        {
          minsList.add("0" + String.valueOf(i));
        }
        else
        {
          minsList.add(String.valueOf(i));
        }
      }

      for(int i = 0; i < 60; i++)
      {
        if(i < 10)
        {
          secsList.add("0" + String.valueOf(i));
        }
        else
        {
          secsList.add(String.valueOf(i));
        }
      }

      // These three checks run only after the policy list has loaded; if any earlier call in the
      // try throws, the flags keep their false defaults.
      monitoringSchemaExist = paPolicyService.isPrivAnalysisMonitoringSchemaExists();

      privOnMonitoringSchemaExist = paPolicyService.isPermissionOnPrivAnalysisMonitoringSchemaExists();

      monitoringSchemaBeDeployed = paPolicyService.canMonitoringSchemaBeDeployed();

      // Starts with an empty bean so the page has a non-null selection before the user picks a
      // policy.
      selectedPolicy = new CapturePolicyBean();
    }
    catch(SQLException sqle)
    {
      // The failure is only logged and the method returns normally. Fields assigned before the
      // failing call keep their new values, and the others keep their defaults.
      s_log.error("Unable to initialize the privilege analysis list page :" + sqle.getMessage());
    }
  }

  public void setPaPolicies(List<CapturePolicyBean> paPolicies)
  {
    this.paPolicies = paPolicies;
  }

  public List<CapturePolicyBean> getPaPolicies()
  {
    return paPolicies;
  }

  /**
   * Replaces the service that initializeData obtained; a later initializeData call overwrites it
   * again.
   */
  public void setPaPolicyService(PolicyService paPolicyService)
  {
    this.paPolicyService = paPolicyService;
  }

  public PolicyService getPaPolicyService()
  {
    return paPolicyService;
  }

  public void setScheduleOption(boolean scheduleOption)
  {
    this.scheduleOption = scheduleOption;
  }

  public boolean isScheduleOption()
  {
    return scheduleOption;
  }

  public void setPolicyAction(String policyAction)
  {
    this.policyAction = policyAction;
  }

  public String getPolicyAction()
  {
    return policyAction;
  }

  public void setSelectedPolicy(CapturePolicyBean selectedPolicy)
  {
    this.selectedPolicy = selectedPolicy;
  }

  public CapturePolicyBean getSelectedPolicy()
  {
    return selectedPolicy;
  }

  public void setIncorrectAttempt(boolean incorrectAttempt)
  {
    this.incorrectAttempt = incorrectAttempt;
  }

  public boolean isIncorrectAttempt()
  {
    return incorrectAttempt;
  }

  public void setScheduleInfo(ScheduleInfo scheduleInfo)
  {
    this.scheduleInfo = scheduleInfo;
  }

  public ScheduleInfo getScheduleInfo()
  {
    return scheduleInfo;
  }

  public void setHrsList(List<String> hrsList)
  {
    this.hrsList = hrsList;
  }

  public List<String> getHrsList()
  {
    return hrsList;
  }

  public void setMinsList(List<String> minsList)
  {
    this.minsList = minsList;
  }

  public List<String> getMinsList()
  {
    return minsList;
  }

  public void setSecsList(List<String> secsList)
  {
    this.secsList = secsList;
  }

  public List<String> getSecsList()
  {
    return secsList;
  }

  public void setScheduledJobList(List<JobInfo> scheduledJobList)
  {
    this.scheduledJobList = scheduledJobList;
  }

  public List<JobInfo> getScheduledJobList()
  {
    return scheduledJobList;
  }

  public void setCompletedJobList(List<JobInfo> completedJobList)
  {
    this.completedJobList = completedJobList;
  }

  public List<JobInfo> getCompletedJobList()
  {
    return completedJobList;
  }

  public void setJobsFilter(String jobsFilter)
  {
    this.jobsFilter = jobsFilter;
  }

  public String getJobsFilter()
  {
    return jobsFilter;
  }

  public void setCapturesInfoList(List<CaptureInfo> capturesInfoList)
  {
    this.capturesInfoList = capturesInfoList;
  }

  public List<CaptureInfo> getCapturesInfoList()
  {
    return capturesInfoList;
  }

  public void setPaFeatureAcc(boolean paFeatureAcc)
  {
    this.paFeatureAcc = paFeatureAcc;
  }

  public boolean isPaFeatureAcc()
  {
    return paFeatureAcc;
  }


  public void setSchedulable(boolean schedulable)
  {
    this.schedulable = schedulable;
  }

  public boolean isSchedulable()
  {
    return schedulable;
  }

 public void setScheduleExist(boolean scheduleExist)
  {
    this.scheduleExist = scheduleExist;
  }

  public boolean isScheduleExist()
  {
    return scheduleExist;
  }

  public void setJobInfo(JobInfo jobInfo)
  {
    this.jobInfo = jobInfo;
  }

  public JobInfo getJobInfo()
  {
    return jobInfo;
  }

  public void setUsersInCapture(List<String> usersInCapture)
  {
    this.usersInCapture = usersInCapture;
  }

  public List<String> getUsersInCapture()
  {
    return usersInCapture;
  }

  public void setMonitoringSchemaExist(boolean monitoringSchemaExist)
  {
    this.monitoringSchemaExist = monitoringSchemaExist;
  }

  public boolean isMonitoringSchemaExist()
  {
    return monitoringSchemaExist;
  }

  public void setPrivOnMonitoringSchemaExist(boolean privOnMonitoringSchemaExist)
  {
    this.privOnMonitoringSchemaExist = privOnMonitoringSchemaExist;
  }

  public boolean isPrivOnMonitoringSchemaExist()
  {
    return privOnMonitoringSchemaExist;
  }

  public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
  {
    this.credsSegmentBean = credsSegmentBean;
  }

  public EMCredsSegmentBean getCredsSegmentBean()
  {
    return credsSegmentBean;
  }

  public void setMonitoringSchemaBeDeployed(boolean monitoringSchemaBeDeployed)
  {
    this.monitoringSchemaBeDeployed = monitoringSchemaBeDeployed;
  }

  public boolean isMonitoringSchemaBeDeployed()
  {
    return monitoringSchemaBeDeployed;
  }
  public void setGenerateAlongWithStop(boolean generateAlongWithStop)
  {
    this.generateAlongWithStop= generateAlongWithStop;
  }

  public boolean isGenerateAlongWithStop()
  {
    return generateAlongWithStop;
  }

  public void setDisableImmediate(boolean disableImmediate)
  {
    this.disableImmediate= disableImmediate;
  }

  public boolean isDisableImmediate()
  {
    return disableImmediate;
  }

  public void setDisableImmediateWarnMsg(String disableImmediateWarnMsg){
    this.disableImmediateWarnMsg = disableImmediateWarnMsg;
  }

   public String getDisableImmediateWarnMsg(){
     return disableImmediateWarnMsg;
  }


  public void setActivePolicyPresent(boolean activePolicyPresent){
    this.activePolicyPresent=activePolicyPresent;
    
  }

  public boolean isActivePolicyPresent()
  {
    return activePolicyPresent;
  }

  public void setMonitoringSchemaDeployMsg(String monitoringSchemaDeployMsg)
  {
    this.monitoringSchemaDeployMsg=monitoringSchemaDeployMsg;
  }

  public String getMonitoringSchemaDeployMsg()
  {
    return monitoringSchemaDeployMsg;
  }

  public void setCredentialInstruction(String credentialInstruction)
  {
    this.credentialInstruction=credentialInstruction;
    
  }

  public String getCredentialInstruction()
  {
    return credentialInstruction;
  }
  
  /**
   * Compares the target type, ignoring case, against three fixed type names. Any other value,
   * including null, gives false.
   */
  public boolean isAutonoumsDB(){
    String tType = this.getTargetType();
    if("oracle_cloud_atp".equalsIgnoreCase(tType) ||
       "oracle_cloud_atpd".equalsIgnoreCase(tType) ||  "oracle_cloud_adw".equalsIgnoreCase(tType)){
       return true;
    }else{
       return false;
    }
  }
}
