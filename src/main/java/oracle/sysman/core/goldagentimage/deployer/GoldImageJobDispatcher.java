package oracle.sysman.core.goldagentimage.deployer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.goldagentimage.exception.GoldImageOperationException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;

/**
 * Submits the jobs of the gold agent image operations to the job system, on the console's
 * connection: each runs on its agent target with the operation's inputs as its parameters.
 */
public class GoldImageJobDispatcher
{
  /** The job type that creates an image version from a source agent or an imported image. */
  public static final String CREATE_JOB_TYPE = "GoldAgentImageCreate";

  /** The job type that stages an image version on an agent's host. */
  public static final String STAGE_JOB_TYPE = "GoldAgentImageStage";

  private static final String AGENT_TARGET_TYPE = "oracle_emd";

  private GoldImageJobDispatcher()
  {
  }

  public static void submitCreateJob(String jobName, CreateInputsBean input) throws GoldImageOperationException
  {
    submit(jobName, CREATE_JOB_TYPE, "Create gold agent image version", input.getSourceAgentName(),
           input.getParameters());
  }

  public static void submitStageJob(String jobName, StageInputsBean input) throws GoldImageOperationException
  {
    submit(jobName, STAGE_JOB_TYPE, "Stage gold agent image version", input.getAgentName(),
           input.getParameters());
  }

  private static void submit(String jobName, String jobType, String description, String agentName,
                             Map<String, String> parameters) throws GoldImageOperationException
  {
    Job job = Job.createForNew(jobName, jobType, description);
    List<Parameter> params = new ArrayList<Parameter>();
    for (Map.Entry<String, String> parameter : parameters.entrySet())
    {
      params.add(new Parameter(parameter.getKey(), parameter.getValue()));
    }
    job.addVariables(params.toArray(new Parameter[params.size()]));
    job.addTargets(new Target(agentName, AGENT_TARGET_TYPE));
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      JobManager.instance().submitJob(conn, job);
    }
    catch (SQLException e)
    {
      throw new GoldImageOperationException("Could not submit the job " + jobName, e);
    }
  }
}
