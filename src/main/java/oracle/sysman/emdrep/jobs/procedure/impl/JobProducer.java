/*
 * Declares what the job system needs from a step that runs as a job. That covers its descriptive
 * data, its parameters for a first run and for retries, and its credentials. It also covers the
 * calls that submit or restart the job for a step state and return the resulting JobExecution.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.ArrayList;
import java.util.Map;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameterList;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.JobExecution;

/**
 * A step that runs as a job of the job system: it names the job's type, targets, schedule,
 * parameters and credentials, and submits or restarts the job for a step state.
 */
public interface JobProducer
{
  public String getJobType();

  public String getJobOriginalName();

  /**
   * The name is built for one step state, given by its GUID.
   */
  public String getJobName(String stateGUID);

  public String getJobDescription();

  public Target[] getJobTargets(ExecutionContext eCtxt, BaseStateImpl state);

  public Schedule getJobSchedule(ExecutionContext eCtxt);

  public JobExecution submitJob(JobManager mgr, ExecutionContext ctx, BaseStateImpl state)
    throws JobSubmissionException;

  /**
   * Takes the step's earlier JobExecution, which submitJob does not.
   */
  public JobExecution restartJob(JobManager mgr, ExecutionContext ctx, JobExecution jExec,
                                 BaseStateImpl state) throws JobSubmissionException;

  public Parameter[] createJobParameters(ExecutionContext eCtxt, BaseStateImpl state)
    throws ParameterEvaluationException;

  /**
   * Appends to paramList rather than returning an array; DirectiveStepImpl adds its own parameters
   * and then defers to its superclass.
   */
  public void addJobParameters(ArrayList paramList, ExecutionContext eCtxt, BaseStateImpl jState)
    throws ParameterEvaluationException;

  public StepParameterList getRetryParamsList(ExecutionContext eCtxt, BaseStateImpl state)
    throws ParameterEvaluationException;

  public StepParameterList getRetryParamsListLatest(ExecutionContext eCtxt, BaseStateImpl state)
    throws ParameterEvaluationException;

  /**
   * Converts a retry parameter list, of the kind the two methods above return, into a map.
   */
  public SimpleMapImpl getRetryParamsListAsMap(StepParameterList sParamList);

  public Map<String, EMCredentialReference> getJobCredentials(ExecutionContext ctx)
    throws CredentialException;
}
