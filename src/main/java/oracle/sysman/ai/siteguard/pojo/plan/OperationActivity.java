/*
 * Holds the record of one run of a plan operation: its identifiers, the two site names, who
 * submitted it, start and finish times, a Status object plus a separate status code string, and
 * the per-step detail rows. The elapsed-time getters all work from finishedOn minus startedOn, so
 * both dates must be set before any of them is called, or a NullPointerException results. setSteps
 * stores the detail list and also builds a lookup keyed by each detail's step, which getStep then
 * reads, so setSteps must run before getStep. equals and hashCode rest on logId alone.
 */
package oracle.sysman.ai.siteguard.pojo.plan;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.procedure.PrecheckStep;
import oracle.sysman.emSDK.job.model.Status;

/**
 *
 * A class encapsulating the activity info for a DG Operation
 * Execution of an operation generates activity info: start, end time, status etc.
 *
 */
public class OperationActivity {

  // IDs/GUID/Name
  private String activityName;
  private long   logId;           // Unique ID to identify the activity
  private long   planId;          // Plan associated w/ this activity
  private String configGuid;
  private String execGuid;
  private String planName;        // Plan name
  
  // Other info
  private String primarySiteName;
  private String standbySiteName;
  
  private long               operationTypeId;
  private OperationType      operationType;
  private Date               startedOn;     // Activity started on
  private Date               finishedOn;    // Activity finished on
  private String             startedOnStr; 
  private String             finishedOnStr;
  private String             submittedBy;   // Activity submitted by
  /**
   * statusCode and status are set independently: isComplete reads only statusCode, and
   * getStatusStr reads only status.
   */
  private String             statusCode;
  private Status             status;
  private List<OperationActivityDetail> steps; // Activity details
  //Helper variables.
  private Map<PrecheckStep, OperationActivityDetail> stepMap;
  
  public OperationActivity()
  {
  }
  
  public void setLogId(long id)
  {
    logId = id;
  }
  
  public long getLogId()
  {
    return logId;
  }

  public void setPlanId(long id)
  {
    planId = id;
  }
  
  public long getPlanId()
  {
    return planId;
  }
    
  public void setConfigGuid(String dpGuid)
  {
    configGuid = dpGuid;
  }
  
  public String getConfigGuid()
  {
    return configGuid;
  }
  
  public void setPlanName(String planName)
  {
    this.planName = planName;
  }
  
  public String getPlanName()
  {
    return planName;
  }
  
  public void setPrimarySiteName(String primarySiteName)
  {
    this.primarySiteName = primarySiteName;
  }
  
  public String getPrimarySiteName()
  {
    return primarySiteName;
  }
  
  public void setStandbySiteName(String standbySiteName)
  {
    this.standbySiteName = standbySiteName;
  }
  
  public String getStandbySiteName()
  {
    return standbySiteName;
  }
    
  public void setOperationType(OperationType operationType)
  {
    this.operationType = operationType;
  }
  
  public OperationType getOperationType()
  {
    return operationType;
  }
  
  public void setStartedOn(Date startedOn)
  {
    this.startedOn = startedOn;
  }
  
  public Date getStartedOn()
  {
    return startedOn;
  }
  
  public void setFinishedOn(Date finishedOn)
  {
    this.finishedOn = finishedOn;
  }
  
  public Date getFinishedOn()
  {
    return finishedOn;
  }
  
  public void setStatus(Status status)
  {
    this.status = status;
  }
  
  public Status getStatus()
  {
    return status;
  }
  
  /**
   * Returns an empty string rather than null when no Status has been set, so callers can print the
   * result directly.
   */
  public String getStatusStr()
  {
    if(status != null){
      return status.getString();
    }
    
    return "";
  }
  
  public void setOperationTypeId(long operationTypeId)
  {
    this.operationTypeId = operationTypeId;
  }
  
  public long getOperationTypeId()
  {
    return operationTypeId;
  }
  
  @Override
  public int hashCode()
  {
    // The cast keeps only the low 32 bits, so logIds 1 and 4294967297 share hash 1; this stays
    // consistent with equals, which compares the full long logId.
    return (int)logId;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    // instanceof is already false for null, and subclasses also pass this test; after it, only
    // logId is compared.
    if(obj == null || !(obj instanceof OperationActivity))
      return false;
    
    return ((OperationActivity)obj).getLogId() == this.getLogId();
  }

  public void setActivityName(String activityName) {
    this.activityName = activityName;
  }

  public String getActivityName() {
    return activityName;
  }

  public void setExecGuid(String guid) {
    this.execGuid = guid;
  }

  public String getExecGuid() {
    return execGuid;
  }
  
  public void setStatusCode(String statusCode) {
    this.statusCode = statusCode;
  }

  public String getStatusCode() {
    return statusCode;
  }
  
  public boolean isComplete()
  {
    // Only statusCode decides this, compared case-insensitively, so "complete" also counts; a null
    // code gives false.
    if(statusCode != null && statusCode.equalsIgnoreCase("COMPLETE"))
      return true;
    return false;
  }

  public void setStartedOnStr(String startedOnStr) {
    this.startedOnStr = startedOnStr;
  }

  public String getStartedOnStr() {
    return startedOnStr;
  }

  public void setFinishedOnStr(String finishedOnStr) {
    this.finishedOnStr = finishedOnStr;
  }

  public String getFinishedOnStr() {
    return finishedOnStr;
  }
  
  // Sort string
  
  public String getElapsedTimeStrForSort() {
    
    // Adding 10^18 pads every elapsed value from 0 up to Long.MAX_VALUE minus 10^18 to 19 digits,
    // so string order matches numeric order; 5000 ms becomes 1000000000000005000.
    long totalElapsedTime = finishedOn.getTime() - startedOn.getTime();
    return String.valueOf(totalElapsedTime + 1000000000000000000L);
    
  }
  
  public String getElapsedHoursStr() {
    
    long totalElapsedTime = finishedOn.getTime() - startedOn.getTime();
    // Add fudge factor for rounding off
    long fudgeMillisecs = 0;
    // This is the remainder within the current minute; a negative elapsed time gives a negative
    // remainder and skips the rounding.
    long millsecsRemaining = totalElapsedTime % (60 * 1000L); // Get milliseconds
    if((millsecsRemaining >= (60 * 1000L) - 500) && (millsecsRemaining < (60 * 1000L)))
    {
      // When the seconds part is at least 59.5 s and the minute part is 59, getElapsedMinutesStr
      // rolls over to 0, so the hour must step up too; for 7,199,600 ms (1 h 59 min 59.6 s) the
      // result is 2 instead of 1.
      if(((totalElapsedTime / (60 * 1000L)) % 60) == 59)  // If 59 minutes
      {
        // Adding a whole hour rather than the missing 400 ms still raises the quotient by exactly
        // one, since the total is less than a second below the next hour.
        fudgeMillisecs = 60 * 60 * 1000L;     // Carry over into hours
      }
    }
    
    return String.valueOf((totalElapsedTime + fudgeMillisecs) / (60 * 60 * 1000L));
  }

  /**
   * Minutes, rounded up to the next minute when the seconds part is 59.5 or more.
   */
  public String getElapsedMinutesStr() {
    
    long totalElapsedTime = finishedOn.getTime() - startedOn.getTime();
    // Add fudge factor for rounding off
    long fudgeMillisecs = 0;
    long millsecsRemaining = totalElapsedTime % (60 * 1000L); // Get milliseconds
    // For 59,600 ms the remainder is 59,600, so 60,000 is added and (119,600 / 60,000) % 60 gives
    // 1 minute; this matches the seconds getter, which rounds 59.6 s to 60 and reports 0.
    if((millsecsRemaining >= (60 * 1000L) - 500) && (millsecsRemaining < (60 * 1000L)))
    {
      fudgeMillisecs = 60 * 1000L;  // Round off to next  minute
    }
    
    // The % 60 keeps only the minutes within the hour, and whole hours come from
    // getElapsedHoursStr, so 3,599,600 ms gives 0 here and 1 there.
    return String.valueOf(((totalElapsedTime + fudgeMillisecs) / (60 * 1000L)) % 60);
  }
  
  /**
   * Seconds part of the elapsed time, rounded to the nearest second.
   */
  public String getElapsedSecondsStr() {
    // Seconds are rounded half-up as a float, and then % 60 keeps the part within the minute;
    // 59,600 ms rounds to 60 and prints 0, and 61,400 ms rounds to 61 and prints 1.
    return String.valueOf(Math.round((finishedOn.getTime() - startedOn.getTime()) / 1000f) % 60);

  }

  public void setSubmittedBy(String submittedBy) {
    this.submittedBy = submittedBy;
  }

  public String getSubmittedBy() {
    return submittedBy;
  }

  public void setSteps(List<OperationActivityDetail> steps)
  {
    this.steps = steps;
    // The map is rebuilt on every call, so it reflects the most recently set list; when
    // CollectionUtil reports the list empty, the map stays empty.
    this.stepMap = new HashMap<PrecheckStep, OperationActivityDetail>();
    if(CollectionUtil.isEmpty(steps)){
      return;
    }
    // Details that share a step key overwrite one another, so getStep returns the last of them in
    // list order.
    for(OperationActivityDetail oad: steps)
      stepMap.put(oad.getStep(), oad);
  }
  
  public List<OperationActivityDetail> getSteps()
  {
    return steps;
  }  
  
  public OperationActivityDetail getStep(PrecheckStep stepType)
  {
    // Returns null for a step with no detail, and throws NullPointerException if setSteps was
    // never called, since stepMap starts out null.
    return stepMap.get(stepType);
  } 
  
}
