package oracle.sysman.core.jobs.activity.service.repository;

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
 * Interface for all the repository services
 *
 */
public interface RepositoryService
{
  /**
   * Get all the targets for a job or execution
   * @param jobId  Job id
   * @param executionId   Execution Id
   * @param targetGuid Target guid unique id
   * @param targetType Type of target
   * @param targetName Name of the target
   * @param targetNameParam
   * @param targetTypeParam
   * @param pagination  Pagination parameters
   * @return
   */
  ResourceListResult<TargetSummary> listExecutionTargets(
         String jobId,
         String executionId,
         List<String> targetGuid,
         List<String> targetType,
         List<String> targetName,
         String targetNameParam,
         String targetTypeParam,
         PaginationParams pagination);


  /**
   * Get all the parameters that belong to a job
   * @param jobId   Job identifier
   * @param executionId  Optional Execution id instance. The user can choose to query a specific execution
   * @param parameterName  List of parameter names.
   * @param parameterType  List of parameter types
   * @param parameterNameParam Name of the parameter.
   * @param pagination   Pagination parameter
   * @return ResourceListResult object containing the query results
   */
  ResourceListResult<ParameterSummary> listExecutionParameters(String jobId,
         String executionId,
         List<String> parameterName,
         List<String> parameterType,
         String parameterNameParam,
         PaginationParams pagination);

  /**
   * Get all teh targets that belong to a job
   * @param jobId  Job id
   * @param targetGuidParam  Target Guid
   * @param targetTypeParam
   * @param targetNameParam  target name
   * @param pagination  pagination parameters
   * @return
   */
  ResourceListResult<TargetSummary> listJobTargets(
         String jobId,
         List<String> targetGuidParam,
         List<String> targetTypeParam,
         List<String> targetNameParam,
         String type,
         String name,
         PaginationParams pagination);

  /**
   * Get all the parameters that belong to a job
   * @param jobId  job identifier
   * @param parameterName List of parameter names
   * @param parameterType List of parameter types
   * @param parameterNameParam  URI segment parameter name
   * @param paginationParams Pagination parameters
   * @return ResourceListResult object containing the query results
   */
  ResourceListResult<ParameterSummary> listJobParameters(String jobId,
         List<String> parameterName,
         List<String> parameterType,
         String parameterNameParam,
         PaginationParams paginationParams);

  /**
   * Get a single execution
   * @param jobIdParam  Job unique identifier
   * @param executionIdParam Execution unique identifier
   * @param fieldsParam The user can choose to fetch only a few attributes of the execution.
   * @return  Execution object containing the query results
   */
  Execution getExecution(String jobIdParam,
         String executionIdParam,
         List<String> fieldsParam);

  /**
   * Get all the steps that belong to an execution
   * @param jobId job unique identifier
   * @param executionId  execution unique identifier
   * @param stepId  step instance id
   * @param fields  Attributes of the step object
   * @return
   */
  Step getStep(String jobId,
         String executionId,
         String stepId,
         List<String> fields);

  /**
   * Get a single job
   * @param jobIdParam  Job unique identifier
   * @param fieldsParam The user can choose to fetch only a few attributes of job.
   * @return Job object containing the query results
   */
  Job getJob(String jobIdParam,
         List<String> fieldsParam);

  /**
   * Get a list of jobs
   * @param jobIdParam   job Unique identifier
   * @param jobNameParam  Name of the job
   * @param jobOwnerParam Job owner
   * @param jobStatusParam  Job status
   * @param typeParam Job type
   * @param isLibraryParam   Is it a Library job
   * @param isCorrectiveAction  Is it a corrective action
   * @param isSystemParam IS it a system job
   * @param dateParams  Parameters corresponding to creation date of a job.
   * @param pagination   Pagination parameters
   * @param statusBucket Jobs with a specific status bucket
   * @return  ResourceListResult object containing the query results
   */
  ResourceListResult<JobSummary> listJobs(List<String> jobIdParam,
         List<String> jobNameParam,
         String name,
         List<String> jobOwnerParam,
         String owner,
         List<String> jobStatusParam,
         List<String> typeParam,
         String type,
         String isLibraryParam,
         String isCorrectiveAction,
         List<String> isSystemParam,
         CreationTimeParams dateParams,
         PaginationParams pagination,
         List<String> statusBucket);

  /**
   * Get a list of steps
   * @param jobIdParam  Job unique identifier
   * @param executionIdParam Execution unique identifier
   * @param stepIdParam  Step unique id
   * @param stepNameParam  Name of the step
   * @param stepStatusParam  List step status
   * @param typeParam Type of the step
   * @param dispatcherId  Dispatcher id of the step
   * @param dateParams  Parameters corresponding to start and end date filters
   * @param omsNameParam  Oms name
   * @param paginationParams  Pagination parameters
   * @param statusBucket Step status bucket
   * @return  ResourceListResult object containing the query results
   */
  ResourceListResult<StepSummary> listSteps(String jobIdParam,
         String executionIdParam,
         List<String> stepIdParam,
         List<String> stepNameParam,
         List<String> stepStatusParam,
         List<String> typeParam,
         String dispatcherId,
         StartEndTimeParams dateParams,
         List<String> omsNameParam,
         String omsName,
         List<String> dispatcherIdParam,
         String type,
         List<String> stepStatus,
         String name,
         List<String> statusBucket,
         PaginationParams paginationParams);


  /**
   * List all the executions that belong to a given job
   * @param jobId   Parameter from URI segment passed through resource level
   * @param jobIdParam  Job unique identifier
   * @param jobNameParam Name of the job object
   * @param jobTypeParam Type of the job object
   * @param jobStatusParam  Status of the job
   * @param status    Status of the execution
   * @param idParam   Execution unique identifier
   * @param executionId  Execution unique identifier
   * @param statusParam Status of the execution
   * @param statusBucket Status bucket of the execution
   * @param dateParams  Parameters corresponding to start and end time
   * @param pagination  Pagination parameters
   * @return  ResourceListResult object containing the query results
   */
  ResourceListResult<ExecutionSummary> listExecutions(String jobId,
         List<String> jobIdParam,
         List<String> jobNameParam,
         List<String> jobTypeParam,
         List<String> jobStatusParam,
         String jobStatus,
         List<String> idParam,
         String executionId,
         List<String> status,
         String statusBucket,
         StartEndTimeParams dateParams,
         PaginationParams pagination,
         List<String> statusParam);

  /**
   * Creates a job from the given details and returns the created job.
   */
  Job createJob(CreateJobDetails job);

  /**
   * Get summary of all the Execution statuses for a given job or a given timespan
   * @param summarize
   * @return
   */
  List<SummarizeResult> summarizeExecutions(StartTimeSummarize summarize);

  /**
   * Get summary of all the Step statuses within a given job or a given timespan
   * @param summarize StartTimeSummarize
   * @return List of SummarizeResult
   */
  List<SummarizeResult> summarizeSteps(StartTimeSummarize summarize);

  /**
   * Gets a summary of job statuses for jobs in the given creation time range.
   */
  List<SummarizeResult> summarizeJobs(CreationTimeSummarize summarize);
}
