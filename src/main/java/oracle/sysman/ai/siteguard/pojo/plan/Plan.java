/*
 * Holds the settings of one operation plan: the procedure and configuration it runs, the primary
 * and standby sites, operation type, creator and tags, its step list, and an optional health check
 * schedule with notification settings. Most members just store and return a value. getPlanName
 * fills in and keeps a generated name when none is set, and setHealthcheckSchedule puts a default
 * schedule in place of null. clone returns a copy that shares the lists and the schedule object
 * with the original.
 */
package oracle.sysman.ai.siteguard.pojo.plan;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

/**
 * 
 * A class encapsulating attributes of a DG Operation Plan.
 *
 */
public class Plan {
  
  private boolean notifyOnFailure = false;

  public void setNotifyOnFailure(boolean notifyOnFailure) {
    this.notifyOnFailure = notifyOnFailure;
  }

  public boolean isNotifyOnFailure() {
    return notifyOnFailure;
  }
  public Plan() {}
  
  private long planId;
  private String planName;
  private String procedureGuid = null;
  private String procedureName = null;
  private String configurationGuid = null;
  private String executionGuid = null;
  private String primarySiteName = null;
  private String standbySiteName = null;
  /**
   * Site and system ids default to 0 until set.
   */
  private long primarySiteId = 0;
  private long standbySiteId = 0;
  private OperationType operationType = null;
  private SiteType siteType;
  private boolean runPrechecks;
  private String systemName = null;
  private long systemId = 0;
  private Date createdOn = null;
  private String createdOnStr = null;
  private String createdBy = null;
  private String modifiedBy = null;
  /**
   * Starts as an empty list, so getTagsStr works before any setTags call; setTags stores the
   * caller's list reference itself and accepts null as is.
   */
  private List<String> tags = new ArrayList<String>();
  
  
  private String healthcheckGuid = null;
  private Schedule healthcheckSchedule = null;
  private String healthcheckRenderMode = null;
  private boolean notifyHealthCheck = false;
  private String emailAddress = null;
  
  /**
   * Package-visible, so classes in this package can reach the list directly; it starts as an empty
   * list rather than null.
   */
  List<PlanDetails> steps = new ArrayList<PlanDetails>();
  
  public void setProcedureGuid(String procedureGuid) {
    this.procedureGuid = procedureGuid;
  }
  public String getProcedureGuid() {
    return procedureGuid;
  }
  public void setConfigurationGuid(String procedureConfigurationGuid) {
    this.configurationGuid = procedureConfigurationGuid;
  }
  public String getConfigurationGuid() {
    return configurationGuid;
  }
  public void setProcedureName(String procedureName) {
    this.procedureName = procedureName;
  }
  public String getProcedureName() {
    return procedureName;
  }  
  public void setSteps(List<PlanDetails> steps) {
    this.steps = steps;
  }
  public List<PlanDetails> getSteps() {
    return steps;
  }
  public void setPrimarySiteName(String primarySiteName) {
    this.primarySiteName = primarySiteName;
  }
  public String getPrimarySiteName() {
    return primarySiteName;
  }
  public void setStandbySiteName(String standbySiteName) {
    this.standbySiteName = standbySiteName;
  }
  public String getStandbySiteName() {
    return standbySiteName;
  }
  public void setOperationType(OperationType operationType) {
    this.operationType = operationType;
  }
  public OperationType getOperationType() {
    return operationType;
  }
  public void setPlanName(String planName) {
    this.planName = planName;
  }
  /**
   * A null or whitespace-only name triggers generation, and the generated name is stored, so later
   * calls return the same string rather than a new timestamp.
   */
  public String getPlanName() {
      //if planName is null or empty, generate a name
      if(planName == null || planName.trim().length() == 0){
          if(operationType != null){
            // The name is the operation type's value, a hyphen and the current epoch milliseconds,
            // so a value X at 1000 ms gives X-1000; with no operation type, a null or blank name
            // is returned unchanged.
            planName = operationType.value() + "-" + System.currentTimeMillis();
          }
      }
      return planName;
  } 
  public void setPlanId(long planId) {
    this.planId = planId;
  } 
  public long getPlanId() {
    return planId;
  }
  public void setExecutionGuid(String executionGuid) {
    this.executionGuid = executionGuid;
  }
  public String getExecutionGuid() {
    return executionGuid;
  }
  public void setSiteType(SiteType siteType) {
    this.siteType = siteType;
  }
  public SiteType getSiteType() {
    return siteType;
  }
  public void setRunPrechecks(boolean runPrechecks) {
    this.runPrechecks = runPrechecks;
  }
  public boolean isRunPrechecks() {
    return runPrechecks;
  }
  public void setSystemName(String systemName) {
    this.systemName = systemName;
  }
  public String getSystemName() {
    return systemName;
  }
  public void setCreatedOn(Date createdOn) {
    this.createdOn = createdOn;
  }
  public Date getCreatedOn() {
    return createdOn;
  }
  public void setCreatedOnStr(String createdOnStr) {
    this.createdOnStr = createdOnStr;
  }
  public String getCreatedOnStr() {
    return createdOnStr;
  }
  public void setTags(List<String> tags) {
    this.tags = tags;
  }
  public List<String> getTags() {
    return tags;
  }
  public String getTagsStr(String separator){
    return StringUtil.collectionToDelimitedString(tags, separator);
  }
  public String getTagsStr(){
    // Uses a comma followed by a space as the default separator.
    return getTagsStr(", ");
  }
  public boolean isHealthCheckScheduled()
  {
    // A schedule counts as set whenever the object is present; setHealthcheckSchedule never stores
    // null, so once a schedule is set, only clearHealthcheckSchedule makes this false again.
    return healthcheckSchedule != null;
  }
  public void setHealthcheckSchedule(Schedule healthcheckSchedule) {
    if(healthcheckSchedule == null){
      // Passing null does not clear the schedule; it installs one starting 15 minutes (900,000 ms)
      // after the current time, with a default TimeZoneInfo.
      long time = System.currentTimeMillis() + (15 * 60 * 1000); // default to 15 minutes from now
      healthcheckSchedule = new Schedule(new Timestamp(time), new TimeZoneInfo());    
    }    
    this.healthcheckSchedule = healthcheckSchedule;
  }
  public void clearHealthcheckSchedule()
  {
    // The guid is dropped together with the schedule, so a cleared plan keeps no health check
    // link.
    healthcheckSchedule = null;
    healthcheckGuid = null;
  }
  public Schedule getHealthcheckSchedule() {
    return healthcheckSchedule;
  }
  public String getHealthcheckScheduleStr(){
    // An empty string, not null, stands for no schedule, so callers can show the result directly.
    if(healthcheckSchedule == null){
      return "";
    }
    return healthcheckSchedule.toString();
  }
  public void setHealthcheckGuid(String healthcheckExecution) {
    this.healthcheckGuid = healthcheckExecution;
  }
  public String getHealthcheckGuid() {
    return healthcheckGuid;
  }
  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }
  public String getCreatedBy() {
    return createdBy;
  }
  public void setModifiedBy(String modifiedBy) {
    this.modifiedBy = modifiedBy;
  }
  public String getModifiedBy() {
    return modifiedBy;
  }
  public void setHealthcheckRenderMode(String healthcheckRenderMode) {
    this.healthcheckRenderMode = healthcheckRenderMode;
  }
  public String getHealthcheckRenderMode() {
    return healthcheckRenderMode;
  }
  public void setNotifyHealthCheck(boolean notifyHealthCheck) {
    this.notifyHealthCheck = notifyHealthCheck;
  }
  public boolean isNotifyHealthCheck() {
    return notifyHealthCheck;
  }
  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }
  public String getEmailAddress() {
    return emailAddress;
  }
  public void setPrimarySiteId(long primarySiteId) {
    this.primarySiteId = primarySiteId;
  }
  public long getPrimarySiteId() {
    return primarySiteId;
  }
  public void setStandbySiteId(long standbySiteId) {
    this.standbySiteId = standbySiteId;
  }
  public long getStandbySiteId() {
    return standbySiteId;
  }
  public void setSystemId(long systemId) {
    this.systemId = systemId;
  }
  public long getSystemId() {
    return systemId;
  }
    
  //Shallow copy of the plan instance.
  @Override
  public Plan clone(){
    // The copy starts from the no-argument constructor, so any field not assigned below keeps that
    // constructor's default.
    Plan clone = new Plan();
    clone.procedureGuid = this.procedureGuid;
    clone.procedureName= this.procedureName;
    clone.configurationGuid = this.configurationGuid;
    clone.executionGuid = this.executionGuid;
    clone.primarySiteName = this.primarySiteName;
    clone.standbySiteName = this.standbySiteName;
    clone.primarySiteId = this.primarySiteId;
    clone.standbySiteId = this.standbySiteId;
    clone.operationType = this.operationType;
    clone.siteType= this.siteType;
    clone.runPrechecks= this.runPrechecks;
    clone.systemName = this.systemName;
    clone.systemId = this.systemId;
    clone.createdOn = this.createdOn;
    clone.createdOnStr = this.createdOnStr;
    clone.createdBy= this.createdBy;
    // The clone shares the same tags list, so adding a tag through either plan changes both.
    clone.tags = this.tags;
    clone.healthcheckGuid = this.healthcheckGuid;
    // Changes made to this Schedule object through either plan are seen by both, while
    // clearHealthcheckSchedule on one plan nulls only that plan's reference.
    clone.healthcheckSchedule = this.healthcheckSchedule;  //Shallow cloned.
    clone.healthcheckRenderMode = this.healthcheckRenderMode;
    clone.notifyHealthCheck = this.notifyHealthCheck;
    clone.emailAddress = this.emailAddress;    
    // Any List type is copied by reference; a null list is copied as null.
    List<PlanDetails> tempSteps = this.steps;
    // As with tags, steps added to or removed from either list appear in both plans.
    clone.steps = tempSteps;  //shallow clone
    return clone;
  }

}
