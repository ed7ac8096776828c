/*
 * Implements the job activity contract by forwarding each call to a RepositoryService, with the
 * arguments in the same order, and returning its result unchanged. No filtering, validation or
 * caching happens here, so handling of null or empty arguments is whatever the repository does.
 * The repository is the only state. It is set in the constructor, can be replaced through the
 * setter, and every method reads it through the getter at call time.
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
import oracle.sysman.core.jobs.activity.service.repository.RepositoryService;
import oracle.sysman.core.jobs.activity.service.repository.RepositoryServiceImpl;
import oracle.sysman.core.jobs.model.result.ResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.StartEndTimeParams;

/**
 * Job Activity API Processor
 *
 */

public class JobActivityProcessorImpl implements JobActivityProcessor {

  /**
   * Target of every delegated call. Because methods read it through the getter on each call, a
   * replacement set later takes effect on the next call. If it is set to null, each operation
   * fails with a NullPointerException.
   */
  private RepositoryService
      repositoryService;

  /**
   * Default wiring, so callers get a working processor without supplying a repository. It goes
   * through the setter, so initial and later wiring use the same path.
   */
  public JobActivityProcessorImpl() {
    setRepositoryService(new RepositoryServiceImpl());
  }

  /**
   * Pure pass-through: the argument list mirrors the repository method position for position.
   */
  public ResourceListResult<ParameterSummary> listExecutionParameters(String jobId, String executionId, List<String> name, List<String> type, String nameMatches, PaginationParams pagination) {
    return getRepositoryService().listExecutionParameters(jobId, executionId, name, type, nameMatches, pagination);
  }

  /**
   * id, name and type are all List<String>, and nameMatches and typeMatches are both String.
   * Swapping neighbours would still compile, so keep the order matched to the repository method.
   */
  public ResourceListResult<TargetSummary> listExecutionTargets(String jobId, String executionId, List<String> id, List<String> name, List<String> type, String nameMatches, String typeMatches, PaginationParams pagination) {
    return getRepositoryService().listExecutionTargets(jobId, executionId, id, name, type, nameMatches, typeMatches, pagination);
  }

  public ResourceListResult<ParameterSummary> listJobParameters(String jobId, List<String> name, List<String> type, String nameMatches, PaginationParams pagination) {
    return getRepositoryService().listJobParameters(jobId, name, type, nameMatches, pagination);
  }

  public ResourceListResult<TargetSummary> listJobTargets(String jobId, List<String> id, List<String> name, List<String> type, String nameMatches, String typeMatches, PaginationParams pagination) {
    return getRepositoryService().listJobTargets(jobId, id, name, type, nameMatches, typeMatches, pagination);
  }

  /**
   * The expand list goes to the repository untouched. Any interpretation of its entries happens
   * there.
   */
  public Execution getExecution(String jobId, String executionId, List<String> expand) {
    return getRepositoryService().getExecution(jobId, executionId, expand);
  }

  public Step getStep(String jobId, String executionId, String stepId, List<String> include) {
    return getRepositoryService().getStep(jobId, executionId, stepId, include);
  }

  public Job getJob(String jobId, List<String> expand) {
    return getRepositoryService().getJob(jobId, expand);
  }

  /**
   * Passes all sixteen arguments in declaration order, for example omsName, then omsNameMatches,
   * then jobName. A reordering would compile but would filter on the wrong field.
   */
  public ResourceListResult<StepSummary> listSteps(String jobId, String executionId, List<String> id, List<String> status, List<String> name, List<String> type, String nameMatches, StartEndTimeParams startEndTimeParams, List<String> omsName, String omsNameMatches, List<String> jobName, String jobNameMatches, List<String> jobType, String jobTypeMatches, List<String> dispatcherId, PaginationParams pagination) {
    return getRepositoryService().listSteps(jobId, executionId, id, status, name, type, nameMatches, startEndTimeParams, omsName, omsNameMatches, jobName, jobNameMatches, jobType, jobTypeMatches, dispatcherId, pagination);
  }

  /**
   * isLibrary and isCorrectiveAction stay Strings at this level. Any conversion to a flag is left
   * to the repository.
   */
  public ResourceListResult<JobSummary> listJobs(List<String> id, List<String> name, String nameMatches, List<String> owner, String ownerMatches, List<String> status, List<String> type, String typeMatches, String isLibrary, String isCorrectiveAction, List<String> system, CreationTimeParams creationTime, PaginationParams pagination, List<String> expand) {
    return getRepositoryService().listJobs(id, name, nameMatches, owner, ownerMatches, status, type, typeMatches, isLibrary, isCorrectiveAction, system, creationTime, pagination, expand);
  }

  /**
   * Forwards status and statusBucket as separate lists, with expand last, matching the repository
   * signature.
   */
  public ResourceListResult<ExecutionSummary> listExecutions(String jobId, List<String> id, List<String> status, List<String> statusBucket, List<String> parameterName, String parameterNameMatches, List<String> jobName, String jobNameMatches, List<String> jobType, String jobTypeMatches, StartEndTimeParams startEndTimeParams, PaginationParams pagination, List<String> expand) {
    return getRepositoryService().listExecutions(jobId, id, status, statusBucket, parameterName, parameterNameMatches, jobName, jobNameMatches, jobType, jobTypeMatches, startEndTimeParams, pagination, expand);
  }

  /**
   * Execution and step summaries share the StartTimeSummarize input but call different repository
   * methods.
   */
  public List<SummarizeResult> summarizeExecutions(StartTimeSummarize startTimeSummarize) {
    return getRepositoryService().summarizeExecutions(startTimeSummarize);
  }

  public List<SummarizeResult> summarizeSteps(StartTimeSummarize startTimeSummarize) {
    return getRepositoryService().summarizeSteps(startTimeSummarize);
  }

  /**
   * Jobs are summarized from a CreationTimeSummarize, so the grouping input differs from the other
   * two summaries.
   */
  public List<SummarizeResult> summarizeJobs(CreationTimeSummarize creationTimeSummarize) {
    return getRepositoryService().summarizeJobs(creationTimeSummarize);
  }

  /**
   * Creation is delegated in full. The returned Job is exactly what the repository produced, with
   * nothing added here.
   */
  @Override
  public Job createJob(CreateJobDetails body) {
    return getRepositoryService().createJob(body);
  }

  /**
   * Replaces the repository used by all later calls, allowing a RepositoryService other than the
   * default to be supplied.
   */
  public void setRepositoryService(RepositoryService repositoryService) {
    this.repositoryService = repositoryService;
  }

  /**
   * Every operation reads the repository through this getter rather than the field directly.
   */
  public RepositoryService getRepositoryService() {
    return repositoryService;
  }
}
