/*
 * Holds a one-time task request: the ids of the two tuning sets to compare and an optional start
 * time. validate checks both ids and the time, and that the ids differ. The names and owners of
 * the two sets are JsonIgnore on both getter and setter, so they are neither read from nor written
 * to JSON. They can only be set in Java through the setters.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * One-time workload analysis task: compares a reference SQL tuning set with a compared one, once, at timeScheduled or at once.
 */
@JsonTypeName("WKLD_ANALYSIS_ONE_TIME")
public class OneTimeTaskDetails extends TaskTypeDetails
{
  /**
   * A boxed Integer, so that a missing id stays null for the required check.
   */
  Integer referenceSqlTuningSetId;
  Integer comparedSqlTuningSetId;
  /**
   * validate parses this only to check it and drops the returned Instant, so the field keeps the
   * original text.
   */
  String timeScheduled;
  String referenceSqlTuningSetName;
  String referenceSqlTuningSetOwner;
  String comparedSqlTuningSetName;
  String comparedSqlTuningSetOwner;

  public void setReferenceSqlTuningSetId(Integer referenceSqlTuningSetId)
  {
    this.referenceSqlTuningSetId = referenceSqlTuningSetId;
  }

  public Integer getReferenceSqlTuningSetId()
  {
    return referenceSqlTuningSetId;
  }

  public void setComparedSqlTuningSetId(Integer comparedSqlTuningSetId)
  {
    this.comparedSqlTuningSetId = comparedSqlTuningSetId;
  }

  public Integer getComparedSqlTuningSetId()
  {
    return comparedSqlTuningSetId;
  }

  public void setTimeScheduled(String timeScheduled)
  {
    this.timeScheduled = timeScheduled;
  }

  public String getTimeScheduled()
  {
    return timeScheduled;
  }

  @JsonIgnore
  public void setReferenceSqlTuningSetName(String referenceSqlTuningSetName)
  {
    this.referenceSqlTuningSetName = referenceSqlTuningSetName;
  }

  @JsonIgnore
  public String getReferenceSqlTuningSetName()
  {
    return referenceSqlTuningSetName;
  }

  @JsonIgnore
  public void setReferenceSqlTuningSetOwner(String referenceSqlTuningSetOwner)
  {
    this.referenceSqlTuningSetOwner = referenceSqlTuningSetOwner;
  }

  @JsonIgnore
  public String getReferenceSqlTuningSetOwner()
  {
    return referenceSqlTuningSetOwner;
  }

  @JsonIgnore
  public void setComparedSqlTuningSetName(String comparedSqlTuningSetName)
  {
    this.comparedSqlTuningSetName = comparedSqlTuningSetName;
  }

  @JsonIgnore
  public String getComparedSqlTuningSetName()
  {
    return comparedSqlTuningSetName;
  }

  @JsonIgnore
  public void setComparedSqlTuningSetOwner(String comparedSqlTuningSetOwner)
  {
    this.comparedSqlTuningSetOwner = comparedSqlTuningSetOwner;
  }

  @JsonIgnore
  public String getComparedSqlTuningSetOwner()
  {
    return comparedSqlTuningSetOwner;
  }

  /**
   * Both tuning sets are required and must differ; the time is optional.
   */
  @Override
  public void validate() throws IllegalArgumentException
  {
    PerfUtils.validateRequiredIntegerParameter("referenceSqlTuningSetId", referenceSqlTuningSetId, true);
    PerfUtils.validateRequiredIntegerParameter("comparedSqlTuningSetId", comparedSqlTuningSetId, true);
    PerfUtils.validateOptionalTimeParameter("timeScheduled", timeScheduled);
    // Relies on the required checks above to reject a null id, since equals on null would throw.
    // equals compares values, so two boxed 7s match and are rejected, where == could miss them
    // outside the Integer cache range.
    if (referenceSqlTuningSetId.equals(comparedSqlTuningSetId))
    {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("CANNOT_USE_SAME_STS"));
    }
  }
}
