/*
 * Holds the request body for an automatic workload-analysis task, which Jackson binds under the
 * type name WKLD_ANALYSIS_AUTO while ignoring unknown JSON properties. Clients supply the capture,
 * schedule, subsequent reference tuning-set type and an optional id and purge period, and
 * validate() checks all of them before use. The initial reference tuning-set name and owner are
 * hidden from JSON binding.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Represents the auto task details for workload analysis
 */
@JsonTypeName("WKLD_ANALYSIS_AUTO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AutoTaskDetails extends TaskTypeDetails
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AutoTaskDetails.class);

  /**
   * The only two values accepted for subsequentReferenceSqlTuningSetType; validate() compares
   * case-insensitively, so "rolling" or "Fixed" also pass.
   */
  public static final String FIXED_REFERENCE = "FIXED";
  public static final String ROLLING_REFERENCE = "ROLLING";
  
  WorkloadCapture workloadCapture;
  Integer initialReferenceSqlTuningSetId;
  String subsequentReferenceSqlTuningSetType;
  Integer purgePolicyInDays;
  CalendarSchedule schedule;
  String initialReferenceSqlTuningSetName;
  String initialReferenceSqlTuningSetOwner;

  /*
   * Setters / Getters / JsonProperty Readers
   */
  public void setWorkloadCapture(WorkloadCapture workloadCapture)
  {
    this.workloadCapture = workloadCapture;
  }

  public WorkloadCapture getWorkloadCapture()
  {
    return workloadCapture;
  }

  public void setInitialReferenceSqlTuningSetId(Integer initialReferenceSqlTuningSetId)
  {
    this.initialReferenceSqlTuningSetId = initialReferenceSqlTuningSetId;
  }

  public Integer getInitialReferenceSqlTuningSetId()
  {
    return initialReferenceSqlTuningSetId;
  }

  public void setSubsequentReferenceSqlTuningSetType(String subsequentReferenceSqlTuningSetType)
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
   * Validate input parameters for AutoTaskDetails
   * 
   * @throws IllegalArgumentException
   */
  @Override
  public void validate() throws IllegalArgumentException
  {
    // The presence checks run before the value and nested checks below, so a missing field is
    // reported by its name first.
    PerfUtils.validateRequiredParameter("subsequentReferenceSqlTuningSetType", subsequentReferenceSqlTuningSetType);
    PerfUtils.validateRequiredParameter("schedule", schedule);
    PerfUtils.validateRequiredParameter("workloadCapture", workloadCapture);
    PerfUtils.validateOptionalIntegerParameter("initialReferenceSqlTuningSetId", initialReferenceSqlTuningSetId, true);
    PerfUtils.validateOptionalIntegerParameter("purgePolicyInDays", purgePolicyInDays, true);

    // equalsIgnoreCase returns false for null, so a null type also ends up here; for example
    // "WEEKLY" fails both comparisons and throws INVALID_SUBSEQUENT_REFERENCE.
    if (!FIXED_REFERENCE.equalsIgnoreCase(subsequentReferenceSqlTuningSetType) &&
        !ROLLING_REFERENCE.equalsIgnoreCase(subsequentReferenceSqlTuningSetType)) {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SUBSEQUENT_REFERENCE"));
    }

    // These calls dereference workloadCapture and schedule, so they must stay after the
    // required-parameter checks above; each nested object then applies its own rules.
    workloadCapture.validate();
    schedule.validate();

  }

  /*
   * Internal fields used to exchange data between the service and repository
   */
  @JsonIgnore
  public void setInitialReferenceSqlTuningSetName(String initialReferenceSqlTuningSetName)
  {
    this.initialReferenceSqlTuningSetName = initialReferenceSqlTuningSetName;
  }

  @JsonIgnore
  public String getInitialReferenceSqlTuningSetName()
  {
    return initialReferenceSqlTuningSetName;
  }

  @JsonIgnore
  public void setInitialReferenceSqlTuningSetOwner(String initialReferenceSqlTuningSetOwner)
  {
    this.initialReferenceSqlTuningSetOwner = initialReferenceSqlTuningSetOwner;
  }

  @JsonIgnore
  public String getInitialReferenceSqlTuningSetOwner()
  {
    return initialReferenceSqlTuningSetOwner;
  }
}
