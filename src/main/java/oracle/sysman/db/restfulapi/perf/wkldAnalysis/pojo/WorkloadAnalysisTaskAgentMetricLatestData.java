/*
 * Carries the latest results of a workload analysis task for JSON output. These are task and
 * execution identity, a before and after value, and SQL counts, plan change counts and impacts per
 * category: overall, unchanged, regressed, improved, common, missing and new. Values arrive
 * through setters. The three Date getters serialize as ISO 8601 strings, while the four period
 * fields keep whatever text the schedule JSON held. parseExecutionSchedules fills those four
 * period fields from a JSON document and is the only method here that logs.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.text.MessageFormat;
import java.util.Date;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseResource;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class defines the resource representation for the latest data of a
 * workload analysis task agent metric.
 * 
 */
public class WorkloadAnalysisTaskAgentMetricLatestData extends
    PerfBaseResource
{
  /**
   * Used only by parseExecutionSchedules, to report schedule JSON that cannot be read.
   */
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(WorkloadAnalysisTaskAgentMetricLatestData.class);
  /**
   * Boxed types throughout let a value that was never set stay null rather than default to zero.
   */
  private Integer taskId;
  private String taskDescription;
  private String taskName;
  private Integer executionId;
  private String taskOwner;
  private String agentMetricName;
  private String comparisonMetricName;
  private String latestExecutionName;
  private Long beforeValue;
  private Long afterValue;
  private Integer overallSqlCount;
  private Integer overallPlanChangeCount;
  private Float overallImpact;
  private Integer unchangedSqlCount;
  private Integer unchangedSqlPlanChangeCount;
  private Float unchangedSqlImpact;
  private Integer regressedSqlCount;
  private Integer regressedSqlPlanChangeCount;
  private Float regressedSqlImpact;
  private Integer improvedSqlCount;
  private Integer improvedSqlPlanChangeCount;
  private Float improvedSqlImpact;
  private Integer commonSqlCount;
  private Integer commonSqlPlanChangeCount;
  private Float commonSqlImpact;
  private Integer missingSqlCount;
  private Integer missingSqlPlanChangeCount;
  private Float missingSqlImpact;
  private Integer newSqlCount;
  private Integer newSqlPlanChangeCount;
  private Float newSqlImpact;
  /**
   * Stored as Date and turned into ISO 8601 text only on output, through the serializer named on
   * the getter.
   */
  private Date executionStart;
  private Date executionEnd;
  private Date collectionTimestamp;
  /**
   * Kept as the raw text taken from the schedule JSON, not parsed into dates, so they serialize as
   * given rather than through the ISO 8601 serializer.
   */
  private String timeReferencePeriodStarted;
  private String timeReferencePeriodEnded;
  private String timeAnalysisPeriodStarted;
  private String timeAnalysisPeriodEnded;
  
  public void setExecutionId(Integer executionId)
  {
    this.executionId = executionId;
  }

  public Integer getExecutionId()
  {
    return this.executionId;
  }

  public void setTaskId(Integer taskId)
  {
    this.taskId = taskId;
  }

  public Integer getTaskId()
  {
    return this.taskId;
  }

  public void setTaskOwner(String owner)
  {
    this.taskOwner = owner;
  }

  public String getTaskOwner()
  {
    return this.taskOwner;
  }

  public void setTaskName(String taskName)
  {
    this.taskName = taskName;
  }

  public String getTaskName()
  {
    return this.taskName;
  }

  public void setTaskDescription(String taskDescription)
  {
    this.taskDescription = taskDescription;
  }

  public String getTaskDescription()
  {
    return this.taskDescription;
  }

  public String getAgentMetricName()
  {
    return this.agentMetricName;
  }

  public void setAgentMetricName(String agentMetricName)
  {
    this.agentMetricName = agentMetricName;
  }

  public String getComparisonMetricName()
  {
    return this.comparisonMetricName;
  }

  public void setComparisonMetricName(String comparisonMetricName)
  {
    this.comparisonMetricName = comparisonMetricName;
  }

  public void setLatestExecutionName(String name)
  {
    this.latestExecutionName = name;
  }

  public String getLatestExecutionName()
  {
    return this.latestExecutionName;
  }

  public void setBeforeValue(Long value)
  {
    this.beforeValue = value;
  }

  public Long getBeforeValue()
  {
    return this.beforeValue;
  }

  public void setAfterValue(Long value)
  {
    this.afterValue = value;
  }

  public Long getAfterValue()
  {
    return this.afterValue;
  }

  public void setOverallSqlCount(Integer sqlCount)
  {
    this.overallSqlCount = sqlCount;
  }

  public Integer getOverallSqlCount()
  {
    return this.overallSqlCount;
  }

  /**
   * The accessors say overallSqlPlanChangeCount while the field is overallPlanChangeCount, so
   * Jackson exposes the value under the accessor name.
   */
  public Integer getOverallSqlPlanChangeCount()
  {
    return this.overallPlanChangeCount;
  }

  public void setOverallSqlPlanChangeCount(Integer planChangeCount)
  {
    this.overallPlanChangeCount = planChangeCount;
  }

  public void setOverallImpact(Float impact)
  {
    this.overallImpact = impact;
  }

  public Float getOverallImpact()
  {
    return this.overallImpact;
  }

  public void setUnchangedSqlCount(Integer sqlCount)
  {
    this.unchangedSqlCount = sqlCount;
  }

  public Integer getUnchangedSqlCount()
  {
    return this.unchangedSqlCount;
  }

  public void setUnchangedSqlPlanChangeCount(Integer planChangeCount)
  {
    this.unchangedSqlPlanChangeCount = planChangeCount;
  }

  public Integer getUnchangedSqlPlanChangeCount()
  {
    return this.unchangedSqlPlanChangeCount;
  }

  public void setRegressedSqlCount(Integer sqlCount)
  {
    this.regressedSqlCount = sqlCount;
  }

  public Integer getRegressedSqlCount()
  {
    return this.regressedSqlCount;
  }

  public void setRegressedSqlPlanChangeCount(Integer planChangeCount)
  {
    this.regressedSqlPlanChangeCount = planChangeCount;
  }

  public Integer getRegressedSqlPlanChangeCount()
  {
    return this.regressedSqlPlanChangeCount;
  }

  public void setRegressedSqlImpact(Float impact)
  {
    this.regressedSqlImpact = impact;
  }

  public Float getRegressedSqlImpact()
  {
    return this.regressedSqlImpact;
  }

  public void setImprovedSqlCount(Integer sqlCount)
  {
    this.improvedSqlCount = sqlCount;
  }

  public Integer getImprovedSqlCount()
  {
    return this.improvedSqlCount;
  }

  public void setImprovedSqlPlanChangeCount(Integer planChangeCount)
  {
    this.improvedSqlPlanChangeCount = planChangeCount;
  }

  public Integer getImprovedSqlPlanChangeCount()
  {
    return this.improvedSqlPlanChangeCount;
  }

  public void setImprovedSqlImpact(Float impact)
  {
    this.improvedSqlImpact = impact;
  }

  public Float getImprovedSqlImpact()
  {
    return this.improvedSqlImpact;
  }

  public void setCommonSqlCount(Integer sqlCount)
  {
    this.commonSqlCount = sqlCount;
  }

  public Integer getCommonSqlCount()
  {
    return this.commonSqlCount;
  }

  public void setCommonSqlPlanChangeCount(Integer count)
  {
    this.commonSqlPlanChangeCount = count;
  }

  public Integer getCommonSqlPlanChangeCount()
  {
    return this.commonSqlPlanChangeCount;
  }

  public void setCommonSqlImpact(Float impact)
  {
    this.commonSqlImpact = impact;
  }

  public Float getCommonSqlImpact()
  {
    return this.commonSqlImpact;
  }

  public void setMissingSqlCount(Integer sqlCount)
  {
    this.missingSqlCount = sqlCount;
  }

  public Integer getMissingSqlCount()
  {
    return this.missingSqlCount;
  }

  public void setMissingSqlImpact(Float impact)
  {
    this.missingSqlImpact = impact;
  }

  public Float getMissingSqlImpact()
  {
    return this.missingSqlImpact;
  }

  public void setNewSqlCount(Integer sqlCount)
  {
    this.newSqlCount = sqlCount;
  }

  public Integer getNewSqlCount()
  {
    return this.newSqlCount;
  }

  public void setNewSqlImpact(Float impact)
  {
    this.newSqlImpact = impact;
  }

  public Float getNewSqlImpact()
  {
    return this.newSqlImpact;
  }

  public void setExecutionStart(Date executionStart)
  {
    this.executionStart = executionStart;
  }

  /**
   * Serialized with DateToISO8601StringSerializer. The setter carries no matching annotation, so
   * reading this property back from JSON uses Jackson's default Date handling.
   */
  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getExecutionStart()
  {
    return this.executionStart;
  }

  public void setExecutionEnd(Date executionEnd)
  {
    this.executionEnd = executionEnd;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getExecutionEnd()
  {
    return this.executionEnd;
  }

  public void setCollectionTimestamp(Date collectionTimestamp)
  {
    this.collectionTimestamp = collectionTimestamp;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getCollectionTimestamp()
  {
    return this.collectionTimestamp;
  }

  public void setTimeReferencePeriodStarted(String timeReferencePeriodStarted) {
    this.timeReferencePeriodStarted = timeReferencePeriodStarted;
  }

  public String getTimeReferencePeriodStarted() {
    return this.timeReferencePeriodStarted;
  }

  public void setTimeReferencePeriodEnded(String timeReferencePeriodEnded) {
    this.timeReferencePeriodEnded = timeReferencePeriodEnded;
  }

  public String getTimeReferencePeriodEnded() {
    return this.timeReferencePeriodEnded;
  }

  public void setTimeAnalysisPeriodStarted(String timeAnalysisPeriodStarted) {
    this.timeAnalysisPeriodStarted = timeAnalysisPeriodStarted;
  }

  public String getTimeAnalysisPeriodStarted() {
    return this.timeAnalysisPeriodStarted;
  }

  public void setTimeAnalysisPeriodEnded(String timeAnalysisPeriodEnded) {
    this.timeAnalysisPeriodEnded = timeAnalysisPeriodEnded;
  }

  public String getTimeAnalysisPeriodEnded() {
    return this.timeAnalysisPeriodEnded;
  }

  /**
   * Copies timeBegin and timeEnd from the referenceTrial and analysisTrial objects of the schedule
   * JSON into the four period fields. Each value is set only when its key is present, so a missing
   * trial or key leaves the current field value untouched.
   */
  public void parseExecutionSchedules(String scheduleJson) {
    // A null argument returns at once, changing nothing and logging nothing.
    if (scheduleJson == null) return;
    ObjectMapper mapper = new ObjectMapper();
    try {
      // For {"referenceTrial":{"timeBegin":"A","timeEnd":"B"}} the reference period becomes A to
      // B, and the analysis fields keep their earlier values.
      JsonNode scheduleNodes = mapper.readTree(scheduleJson);
      // get returns null for an absent key, and also when the root is not an object, such as a
      // JSON array, so those inputs set nothing.
      JsonNode referenceTrial = scheduleNodes.get("referenceTrial");
      JsonNode analysisTrial = scheduleNodes.get("analysisTrial");
      if (referenceTrial != null) {
        JsonNode referenceTimeBegin = referenceTrial.get("timeBegin");
        JsonNode referenceTimeEnd = referenceTrial.get("timeEnd");
        if (referenceTimeBegin != null) {
          // textValue gives null for any node that is not a JSON string, so a numeric or object
          // timeBegin sets the field to null rather than to its text.
          setTimeReferencePeriodStarted(referenceTimeBegin.textValue());
        }
        if (referenceTimeEnd != null) {
          setTimeReferencePeriodEnded(referenceTimeEnd.textValue());
        }
      }
      // Read independently of the reference trial, so either trial can appear alone.
      if (analysisTrial != null) {
        JsonNode analysisTimeBegin = analysisTrial.get("timeBegin");
        JsonNode analysisTimeEnd = analysisTrial.get("timeEnd");
        if (analysisTimeBegin != null) {
          setTimeAnalysisPeriodStarted(analysisTimeBegin.textValue());
        }
        if (analysisTimeEnd != null) {
          setTimeAnalysisPeriodEnded(analysisTimeEnd.textValue());
        }
      }
    } catch (Exception e) {
      // Any failure, including malformed JSON, is logged with the input but without the exception
      // and is not rethrown. Callers get no signal beyond the log, and the period fields keep
      // whatever they held.
      s_log.error(MessageFormat.format("Unable to parse schedule json:{0} ", scheduleJson));
    }
  }
}
