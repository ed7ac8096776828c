/*
 * Holds the creation parameters for an automatic workload analysis task, bound from JSON under the
 * type name WKLD_ANALYSIS_AUTO with unknown properties ignored. It also holds the reference SQL
 * tuning set name and owner, which JSON never sets and which change only through their setters.
 * validate checks in a fixed order: required and optional values first, then the allowed reference
 * type, then the nested workload capture and schedule validators.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@JsonTypeName(value = "WKLD_ANALYSIS_AUTO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AutoTaskDetails extends TaskTypeDetails
{
  private static final LoggerWrapper s_log  = LoggerWrapper.getInstance(AutoTaskDetails.class);


  /**
   * The only accepted values of subsequentReferenceSqlTuningSetType, compared ignoring case in
   * validate.
   */
  public static final String FIXED_REFERENCE = "FIXED";
  public static final String ROLLING_REFERENCE = "ROLLING";
  
  WorkloadCapture workloadCapture;
  Integer initialReferenceSqlTuningSetId;
  String subsequentReferenceSqlTuningSetType;
  Integer purgePolicyInDays;
  CalendarSchedule schedule;
  /**
   * A primitive, so a request without this property leaves it false rather than null.
   */
  boolean isDatabaseHomePageTask;
  
  // Following values are not part of the JSON creation parameters
  String initialReferenceSqlTuningSetName;
  String initialReferenceSqlTuningSetOwner;
  
  public void setWorkloadCapture(WorkloadCapture workloadCapture)
  {
    this.workloadCapture = workloadCapture;
  }

  public WorkloadCapture getWorkloadCapture()
  {
    return workloadCapture;
  }

  public void setInitialReferenceSqlTuningSetId(
      Integer initialReferenceSqlTuningSetId)
  {
    this.initialReferenceSqlTuningSetId = initialReferenceSqlTuningSetId;
  }

  public Integer getInitialReferenceSqlTuningSetId()
  {
    return initialReferenceSqlTuningSetId;
  }
  public void setSubsequentReferenceSqlTuningSetType(
      String subsequentReferenceSqlTuningSetType)
  {
    this.subsequentReferenceSqlTuningSetType = subsequentReferenceSqlTuningSetType;
  }

  public String getSubsequentReferenceSqlTuningSetType()
  {
    return subsequentReferenceSqlTuningSetType;
  }

  public void setPurgePolicyInDays(Integer purgePolicyInDays)
  {
    this.purgePolicyInDays = purgePolicyInDays;
  }

  public Integer getPurgePolicyInDays()
  {
    return purgePolicyInDays;
  }

  public void setSchedule(CalendarSchedule schedule)
  {
    this.schedule = schedule;
  }

  public CalendarSchedule getSchedule()
  {
    return schedule;
  }

  /**
   * Jackson binds this setter and the isDatabaseHomePageTask getter to the same property,
   * databaseHomePageTask.
   */
  public void setDatabaseHomePageTask(boolean showTaskInHome)
  {
    this.isDatabaseHomePageTask = showTaskInHome;
  }

  public boolean isDatabaseHomePageTask()
  {
    return isDatabaseHomePageTask;
  }

  @Override
  public void validate() throws IllegalArgumentException
  {
    PerfUtils.validateRequiredParameter("subsequentReferenceSqlTuningSetType", this.subsequentReferenceSqlTuningSetType);
    PerfUtils.validateRequiredParameter("schedule", this.schedule);
    PerfUtils.validateRequiredParameter("workloadCapture", this.workloadCapture);
    PerfUtils.validateOptionalIntegerParameter("initialReferenceSqlTuningSetId", this.initialReferenceSqlTuningSetId,true);
    PerfUtils.validateOptionalIntegerParameter("purgePolicyInDays", this.purgePolicyInDays,true);
    // Accepts FIXED or ROLLING in any letter case and nothing else, not even with surrounding
    // spaces. The empty branch means a match simply continues, and any other value fails with
    // INVALID_SUBSEQUENT_REFERENCE.
    if (FIXED_REFERENCE.equalsIgnoreCase(this.subsequentReferenceSqlTuningSetType) 
        || ROLLING_REFERENCE.equalsIgnoreCase(this.subsequentReferenceSqlTuningSetType))
    {
    }
    else
    {
      throw new IllegalArgumentException("InvalidParameter",
          PerfUtils.getMessageForKey("INVALID_SUBSEQUENT_REFERENCE"));
    }
    // The nested checks run last, after the required checks on these same two fields.
    this.workloadCapture.validate();
    this.schedule.validate();
  }

  @JsonIgnore
  public void setInitialReferenceSqlTuningSetName(
      String initialReferenceSqlTuningSetName)
  {
    this.initialReferenceSqlTuningSetName = initialReferenceSqlTuningSetName;
  }

  @JsonIgnore
  public String getInitialReferenceSqlTuningSetName()
  {
    return initialReferenceSqlTuningSetName;
  }

  @JsonIgnore
  public void setInitialReferenceSqlTuningSetOwner(
      String initialReferenceSqlTuningSetOwner)
  {
    this.initialReferenceSqlTuningSetOwner = initialReferenceSqlTuningSetOwner;
  }

  @JsonIgnore
  public String getInitialReferenceSqlTuningSetOwner()
  {
    return initialReferenceSqlTuningSetOwner;
  }
  
 
}
