/*
 * Declares the job activity operations: fetching a single job, execution or step, listing them and
 * their parameters and targets with filters and pagination, creating a job, and producing
 * summaries. Callers depend only on this contract. The shown implementation hands every call
 * straight to a repository service, so what each filter means is decided there.
 */
package oracle.sysman.core.jobs.activity.processor;

import java.util.List;

import oracle.sysman.core.jobs.activity.controller.CreationTimeParams;
import oracle.sysman.core.jobs.activity.data.CreateJobDetails;
import oracle.sysman.core.jobs.activity.data.CreationTimeSummarize;
import oracle.sysman.core.jobs.activity.data.Execution;
import oracle.sysman.core.jobs.activity.data.ExecutionSummary;
import oracle.sysman.core.jobs.activity.data.Job;
import oracle.sysman.core.jobs.activity.data.JobSummary;
import oracle.sysman.core.jobs.activity.data.ParameterSummary;
import oracle.sysman.core.jobs.activity.data.StartTimeSummarize;
import oracle.sysman.core.jobs.activity.data.Step;
import oracle.sysman.core.jobs.activity.data.StepSummary;
import oracle.sysman.core.jobs.activity.data.SummarizeResult;
import oracle.sysman.core.jobs.activity.data.TargetSummary;
import oracle.sysman.core.jobs.model.result.ResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.StartEndTimeParams;

/**
 * Job Activity API Processor
 *
 */

public interface JobActivityProcessor {

  /**
   * Lists the parameters of one execution of a job. name and type each accept several values,
   * nameMatches is a single string, and pagination bounds the page returned.
   */
  public ResourceListResult<ParameterSummary> listExecutionParameters(String jobId, String executionId, List<String> name, List<String> type, String nameMatches, PaginationParams pagination);

  /**
   * Execution-scoped like listExecutionParameters, but returns targets and adds an id list plus a
   * typeMatches string next to the type list.
   */
  public ResourceListResult<TargetSummary> listExecutionTargets(String jobId, String executionId, List<String> id, List<String> name, List<String> type, String nameMatches, String typeMatches, PaginationParams pagination);

  /**
   * Job-level counterpart of listExecutionParameters: it takes the same filters without an
   * execution id.
   */
  public ResourceListResult<ParameterSummary> listJobParameters(String jobId, List<String> name, List<String> type, String nameMatches, PaginationParams pagination);

  /**
   * Job-level counterpart of listExecutionTargets: it takes the same filter arguments without an
   * execution id.
   */
  public ResourceListResult<TargetSummary> listJobTargets(String jobId, List<String> id, List<String> name, List<String> type, String nameMatches, String typeMatches, PaginationParams pagination);

  /**
   * Identifies the execution by both the job id and the execution id. The expand list is passed on
   * unchanged by the implementation.
   */
  public Execution getExecution(String jobId, String executionId, List<String> expand);

  /**
   * A step is addressed by three ids: job, execution and step. Note that the extra list is named
   * include here rather than expand.
   */
  public Step getStep(String jobId, String executionId, String stepId, List<String> include);

  public Job getJob(String jobId, List<String> expand);

  /**
   * Sixteen parameters, many of them neighbouring String or List<String> values. Implementations
   * must keep this exact order, because a swap would still compile.
   */
  public ResourceListResult<StepSummary> listSteps(String jobId, String executionId, List<String> id, List<String> status, List<String> name, List<String> type,
          String nameMatches, StartEndTimeParams startEndTimeParams, List<String> omsName, String omsNameMatches, List<String> jobName, String jobNameMatches, List<String> jobType, String jobTypeMatches,
          List<String> dispatcherId, PaginationParams pagination);

  /**
   * Not scoped to a job. isLibrary and isCorrectiveAction are declared as String rather than
   * boolean.
   */
  public ResourceListResult<JobSummary> listJobs(List<String> id, List<String> name, String nameMatches, List<String> owner, String ownerMatches, List<String> status, List<String> type, String typeMatches, String isLibrary,
          String isCorrectiveAction, List<String> system, CreationTimeParams creationTime, PaginationParams pagination, List<String> expand);

  /**
   * status and statusBucket are separate filter lists, and parameterName filters executions by the
   * parameters they carry.
   */
  public ResourceListResult<ExecutionSummary> listExecutions(String jobId, List<String> id, List<String> status, List<String> statusBucket, List<String> parameterName, String parameterNameMatches, List<String> jobName,
          String jobNameMatches, List<String> jobType, String jobTypeMatches, StartEndTimeParams startEndTimeParams, PaginationParams pagination, List<String> expand);

  public Job createJob(CreateJobDetails body);

  /**
   * Executions and steps are both summarized from a StartTimeSummarize input.
   */
  public List<SummarizeResult> summarizeExecutions(StartTimeSummarize startTimeSummarize);

  public List<SummarizeResult> summarizeSteps(StartTimeSummarize startTimeSummarize);

  /**
   * Jobs are summarized by creation time instead of start time.
   */
  public List<SummarizeResult> summarizeJobs(CreationTimeSummarize creationTimeSummarize);
}
