/*
 * Turns a procedure step into a submitted or restarted job in the job system. submitJob picks one
 * of three paths. A normal job is built from the step's name, type, targets, evaluated parameters
 * and credentials. A library job can be named by an evaluated jobType expression, or parsed from
 * the XML carried in the lib_job_text binding. Each submit and restart path switches the shared
 * PAFDepot security context to the procedure's effective owner before using the repository
 * connection, and restores the caller's EM user in a finally block. Retries take parameters from
 * the execution data, either the latest stored retry set or the per-state overwritten values.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.cred.CredentialBindingDef;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.JobStep;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.convertor.PropertyParser;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.JobProducerStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameter;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameterList;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ListDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.JobExecution;
import oracle.sysman.emdrep.jobs.procedure.isdk.IJobProducer;

/**
 * Base for steps that produce jobs. Subclasses change behaviour through the overridable methods
 * (targets, schedule, credentials lookup, validation, post-submission variables, additional target
 * credentials); the submission paths themselves are private.
 */
public abstract class JobProducerImpl extends CredentialStepImpl implements JobProducer, IJobProducer
{
  protected static final int JOB_NAME_MAX        = 64;
  /**
   * Longest job-name prefix, in UTF-8 bytes, that getJobName keeps whole; longer names are
   * shortened.
   */
  protected static final int JOB_NAME_PREFIX_MAX = 31;
  protected static final int JOB_NAME_START_IDX  = 0;
  /**
   * 31 - 4 = 27 bytes, leaving room for the four-character JOB_NAME_ELLIPSES so a shortened prefix
   * is again 31 characters long.
   */
  protected static final int JOB_NAME_END_IDX    = JOB_NAME_PREFIX_MAX - 4;
  protected static final String CHARSET_UTF_8 = "UTF-8";
  protected static final String JOB_NAME_ELLIPSES = "....";
  protected static final String JOB_NAME_US = "_";
  /**
   * Execution-data key of the retry map, keyed by state GUID; read by getRetryParamsListLatest.
   */
  public static final String RETRY_STEP_PARAMS  = "RETRY_STEP_PARAMS";
  /**
   * Entry in a state's retry map whose String value names the entry holding the most recent
   * parameter set.
   */
  public static final String RETRY_STEP_PARAMS_LATEST  = "RETRY_STEP_PARAMS_LATEST";
  /**
   * Key of the nested map holding binding parameters; getRetryParamsListAsMap writes it and
   * addStepParamsToList reads it back recursively.
   */
  public static final String RETRY_STEP_PARAMS_BINDINGS  = "RETRY_STEP_PARAMS_BINDINGS";
  /**
   * Execution-data key of a map from state GUID to a map of parameter name to a String or List
   * value.
   */
  public static final String OVERWRITTEN_STEP_PARAMS = "overwrittenStepParams";
  /**
   * Parameter whose scalar value holds the library job XML on the dynamic library path; it is
   * removed before the remaining parameters become job variables.
   */
  public static final String LIB_JOB_BINDING_NAME = "lib_job_text";
  /**
   * Job type that selects the dynamic library job path in submitJob; compared case-insensitively.
   */
  public static final String DYNAMIC_LIB_JOB_TYPE = "$implicit$";
  /**
   * Lower bound that setSchedule applies to a positive configured grace period.
   */
  public static final int MIN_GRACE_PERIOD  = 10;
  /**
   * Timeout meaning no limit; the timeout helpers return it as "0" for missing or unparsable
   * input.
   */
  public static final int TIMEOUT_INFINITE = 0;
  private static final Logger s_log = Logger.getLogger(JobProducerImpl.class);

  public JobProducerImpl()
  {
    super();
  }

  
  public JobProducerImpl(JobProducerImpl base)
  {
    super(base);
  }

  /**
   * Returns the job targets.
   * 
   * @param eCtxt
   * @param state
   * @return
   */
  @Override
  public Target[] getJobTargets(ExecutionContext eCtxt, BaseStateImpl state)
  {
    // Uses only the context's current target, so this base version always returns one target;
    // getTargets decides whether it is called at all.
    String tgtName = eCtxt.getCurrentTarget().getName();
    String tgtType = eCtxt.getCurrentTarget().getType();
    state.log(Level.CONFIG, "Target : "+tgtName+":"+tgtType);
    return new Target[] {new Target(tgtName, tgtType)};
  }

  /**
   * Return the immediate schedule
   */
  @Override
  public Schedule getJobSchedule(ExecutionContext eCtxt)
  {
    // Delegates so a subclass can override either method; setSchedule later sets the start grace
    // period on whatever is returned.
    return getImmediateJobSchedule();
  }

  /**
   * Return the immediate schedule
   */
  public Schedule getImmediateJobSchedule()
  {
    // A new Schedule on each call, so the grace period set by setSchedule stays with one job.
    return new Schedule();
  }
  
  /*********************************
   * Should be implemented by child
   ********************************/

  /**
   * Only fetch the credential usage. Never return a target credential
   * references. This implementation is to be over ridden by child class if any
   * job credentials are needed.
   * 
   * @param execContext
   * @param baseState
   * @return
   */
  public Map getCredInfo(ExecutionContext execContext, BaseStateImpl baseState)
  {
    // Returns null unless a subclass overrides it.
    return null;
  }

  /**
   * Restarts an already submitted job under the procedure's effective owner. Parameters come first
   * from the latest stored retry set. When that set is non-empty, per-state overwritten values
   * replace matching entries in place; otherwise the overwritten set alone is used. A null result
   * means a restart by job ID alone. Otherwise the job restarts with the array, and
   * addPostJobSubmissionVariablesForRetry receives it. Every failure, checked or not, is wrapped
   * in a JobSubmissionException carrying jExec.
   */
  @Override
  public JobExecution restartJob(JobManager mgr,
                                 ExecutionContext ctx,
                                 JobExecution jExec,
                                 BaseStateImpl state) throws JobSubmissionException
  {
    String currentUser = null;
    try
    {
    	// Captured before the context switch so the finally block can restore the caller's EM user
    	// even when the restart fails.
    	currentUser = PAFDataSource.instance().getCurrentEmUser();
    	String instanceOwner = state.getProcedureExecution().getEffectiveOwner();
      // Switched before any repository call below; the finally block switches back.
      PAFDepot.instance().setSecurityContext(instanceOwner);
      
    	// An empty array counts as no retry values and falls through to the overwritten
    	// parameters.
    	Parameter retryParams[] = getRetryParameters(ctx, state);
    	if (retryParams != null && retryParams.length > 0)
      {
        //overwrite the overwritten params if any
        overwriteParameters(ctx, state, retryParams);
      }
    	else
    	{
    	  // Null when nothing is stored for this state under overwrittenStepParams, which selects
    	  // the restart without parameters.
    	  retryParams = getOverwrittenParameters(ctx, state);
    	}
    	if (retryParams == null)
    	{
        // Restart by job ID alone; no retry-variables hook runs on this path.
        String execID = mgr.restartJob(PAFDepot.instance().getRepoConnection(),
                                       jExec.getJobID());
        jExec.setExecID(execID);
      }
      else
      {
        String execID = mgr.restartJob(PAFDepot.instance().getRepoConnection(),
                                       jExec.getJobID(),
                                       retryParams);
        jExec.setExecID(execID);
        addPostJobSubmissionVariablesForRetry(state, ctx, jExec, retryParams);
      }
      // Commits the work done on the repository connection before returning.
      PAFDepot.instance().getRepoConnection().commit();
      return jExec;
    }
    catch (SQLException ee)
    {
      throw new JobSubmissionException("Error submitting job.", ee, jExec);
    }
    catch (Throwable t)
    {
      throw new JobSubmissionException("Error submitting job.", t, jExec);
    }
    finally
    {
      // Runs on success and on failure; currentUser is still null if the user lookup itself
      // failed.
      PAFDepot.instance().setSecurityContext(currentUser);
    }
  }

  /**
   * Chooses the submission path. Steps that are not a JobStep, and JobSteps with a plain job type
   * other than $implicit$, take the normal path. A jobType written as an expression is evaluated
   * against the context. A String result is a library job GUID. An ArrayList result must hold
   * exactly two entries, name then owner, e.g. ["NIGHTLY_LIB", "ADMIN"]. Any other result type
   * fails with LIB_JOB_VAR_WRONG_FORMAT_ERROR.
   */
  @Override
  public JobExecution submitJob(JobManager mgr,
                                ExecutionContext ctx,
                                BaseStateImpl state) throws JobSubmissionException
  {
      if (!(state.getStep() instanceof JobStep))
      {
          return submitNormalJob(ctx, state);    
      }
      String jobType = ((JobStep) state.getStep()).getJobType();      
      String libJobName = null;
      String libJobOwner = null;
      if (ExpressionManager.instance().isExprLangString(jobType))
      {
          try
          {
              Object libJobDetailsObj = ExpressionManager.instance().eval(jobType, ctx, true, false);
              if (libJobDetailsObj instanceof String)
              {
                  String libJobGuid = (String)libJobDetailsObj;
                  // A null result and a job that is not a library job both give
                  // LIB_JOB_GUID_NOT_FOUND_ERROR, so the GUID of an ordinary job is rejected too.
                  Job libJob = JobManager.instance().getUserJob(PAFDepot.instance().getRepoConnection(), libJobGuid);
                  if (libJob == null || !libJob.isLibrary())
                  {
                      JobSubmissionException e = new JobSubmissionException("Specified guid " + libJobGuid + " does not match with any existing lib job or user does not have necessary permissions.");
                      e.setErrorCode(PAFErrorCode.LIB_JOB_GUID_NOT_FOUND_ERROR);
                      throw e;
                  }
                  libJobName = libJob.getName();
                  libJobOwner = libJob.getOwner();
              }
              else if (libJobDetailsObj instanceof ArrayList)
              {
                  // Only ArrayList results reach here, so other List implementations fall to the
                  // wrong-format branch; both elements are used as Strings.
                  ArrayList<String> libJobDetails = (ArrayList)libJobDetailsObj;
                  if(libJobDetails.size() != 2)
                  {
                      JobSubmissionException e = new JobSubmissionException("List for the library job details should contain exactly two entries. First one should be the library job name and the second one should be the owner name");
                      e.setErrorCode(PAFErrorCode.LIB_JOB_LIST_SIZE_ERROR);
                      throw e;
                  }
                  libJobName = libJobDetails.get(0);
                  libJobOwner = libJobDetails.get(1);
              }
              else
              {
                  JobSubmissionException e = new JobSubmissionException("Please ensure to pass library job info in proper format. To pass the library job info use a variable/property which is either of type scalar (and has the lib job guid mentioned in it) or it could of type List. This list should have exactly two entries. First one should be the library job name and the second one should be the owner name.");
                  e.setErrorCode(PAFErrorCode.LIB_JOB_VAR_WRONG_FORMAT_ERROR);
                  throw e;
              }
          }
          catch(JobSubmissionException je)
          {
              // Rethrown unchanged so the specific error codes set above are not replaced by
              // LIB_JOB_EXPRESSION_ERROR in the generic handler below.
              throw je;
          }
          catch(Exception ex)
          {
              // Any other failure in evaluation or in the GUID lookup is reported with the
              // expression text.
              JobSubmissionException e = new JobSubmissionException("Could not evaluate the jobType expression :" + jobType, ex);
              e.setErrorCode(PAFErrorCode.LIB_JOB_EXPRESSION_ERROR);
              throw e;
          }
          return submitLibJob(ctx, state, libJobName, libJobOwner);
      }
      else if (jobType.equalsIgnoreCase(DYNAMIC_LIB_JOB_TYPE))
      {
          // Dynamic library job: the definition comes from the lib_job_text binding instead of an
          // existing library job.
          return submitLibJob(ctx, state);
      }
      else
      {
          return submitNormalJob(ctx, state);
      }
 }
  
  /**
   * The security context switch outlasts this call; each caller restores its own user in a finally
   * block.
   */
  private Connection getRepositoryConnection(String instanceOwner)
  {
      PAFDepot.instance().setSecurityContext(instanceOwner);
      Connection conn = PAFDepot.instance().getRepoConnection();
      return conn;
  }
  
  /**
   * A step under an ancestor target state gets getJobTargets' targets. With no such ancestor, the
   * job is target-less and gets an empty array, not null. A subclass returning true from
   * ignoreParentTargetStateForTargets always gets getJobTargets.
   */
  private Target[] getTargets(ExecutionContext ctx, BaseStateImpl state)
  {
      BaseStateImpl parent = state.getAncestorTargetState();
      Target jTgts[] = null;
      if (ignoreParentTargetStateForTargets())
      {
        jTgts = getJobTargets(ctx, state);
      }
      else
      {
        if (parent != null)
        {
          // Parent state is target.
          jTgts = getJobTargets(ctx, state);
        }
        else
        {
          // Target less.
          jTgts = new Target[0];
          state.log(Level.CONFIG, "Target Less Job");
        }
      }
      return jTgts;
  }
  
  /**
   * Applies the configured step-level grace period to the step's schedule. A missing, zero or
   * negative setting becomes -1. A positive value below MIN_GRACE_PERIOD is raised to it, so 5
   * becomes 10 while 30 stays 30.
   */
  private void setSchedule(Job job, ExecutionContext ctx)
  {
      Schedule jSch = getJobSchedule(ctx);
      // Get grace period override from configuration file
      int gracePeriod = ConfigManager.getInstance().getIntProperty("oracle.sysman.core.procedure.steplevel_graceperiod", 0);
      if (gracePeriod <= 0)
      {
          gracePeriod = -1;
      }
      // Get min grace period allowed
      else
      {
          if (gracePeriod < MIN_GRACE_PERIOD)
          {
              gracePeriod = MIN_GRACE_PERIOD;
          }
      }
      jSch.setStartGracePeriod(gracePeriod);
      job.setSchedule(jSch);
  }

  /**
   * Final stage shared by the normal and dynamic library paths; it does not commit, and the
   * callers do. Validation SQL errors get GET_JOB_SIGNATURE_ERROR and validation
   * JobSubmissionExceptions get JOB_VALIDATION_ERROR. Submission SQL errors get
   * JOB_SUBMISSION_ERROR, and hook failures get POST_JOB_VARIABLES_ERROR.
   */
  private JobExecution submitJob(Job job,
                                 BaseStateImpl state,
                                 Parameter jParams[],
                                 Connection conn,
                                 ExecutionContext ctx) throws JobSubmissionException
  {
    // Stays null until submission succeeds, so exceptions from validation carry no execution.
    JobExecution jExec = null;
    try
    {
        validateBeforeJobSubmission(job, conn, ctx);
    }
    catch (SQLException sqle)
    {
        JobSubmissionException je = new JobSubmissionException("Error getting job type signature from the repository.", sqle, job, jExec);
        je.setErrorCode(PAFErrorCode.GET_JOB_SIGNATURE_ERROR);
        throw je;
    }
    catch (JobSubmissionException jse)
    {
        jse.setErrorCode(PAFErrorCode.JOB_VALIDATION_ERROR);
        throw jse;
    }

    // Submit the job
    try
    {
        // Registers the job under this state's GUID and the procedure's top job ID; the job and
        // execution IDs are read from the job afterwards.
        PAFDataSource.instance().submitJob(job,
                                           state.getGUID(),
                                           state.getProcedureExecution().getTopJobID());
        jExec = new JobExecution(job.getJobId(), job.getExecutionId());
        jExec.setJobDescription(job.getDescription());
        jExec.setJobName(job.getJobName());
        jExec.setJobType(job.getJobType());
        jExec.setJobOriginalName(getJobOriginalName());
        // The filtered array that was added as job variables is kept on the execution.
        jExec.setParameters(jParams);
    }
    catch (SQLException sqle)
    {
        JobSubmissionException je = new JobSubmissionException("Error submitting job.", sqle, job, jExec);
        je.setErrorCode(PAFErrorCode.JOB_SUBMISSION_ERROR);
        throw je;
    }

    // Add any post job submission details in the execution variables.
    try
    {
        // Runs only after a successful submission, so the hook receives a populated JobExecution.
        addPostJobSubmissionVariables(state, ctx, jExec);
        return jExec;
    }
    catch (JobSubmissionException jse)
    {
        jse.setErrorCode(PAFErrorCode.POST_JOB_VARIABLES_ERROR);
        throw jse;
    }
  } 
  
  /**
   * Submits a job built from library job XML carried in the lib_job_text parameter. Targets and
   * parameters are computed as for a normal job; the XML parameter is removed and the rest become
   * job variables. No addCredentials call is made on this path. Without the binding, it fails with
   * a JobSubmissionException naming the context's job type and job name.
   */
  private JobExecution submitLibJob(ExecutionContext ctx, BaseStateImpl state) throws JobSubmissionException
  {
      JobExecution jExec = null;
      Job job = null;
      String currentUser = null;
      String libJobText = null;
      try
      {
          currentUser = PAFDataSource.instance().getCurrentEmUser();
          Target jTgts[] = getTargets(ctx, state);
          Parameter jParams[] = createJobParameters(ctx, state);
          jParams = checkJobParameters(jParams);
          // index counts the parameters before the first case-insensitive lib_job_text match, e.g.
          // 2 when it is the third entry.
          int index = 0;
          //Removing the 'lib_job_text' parameter (which contains the xml for library job), and passing control to PropertyParser
          List<Parameter> params = new ArrayList<Parameter>(Arrays.asList(jParams));
          for(Parameter param : params)
          {
              if(param.getName().equalsIgnoreCase(LIB_JOB_BINDING_NAME))
              {
                  libJobText = param.getScalarValue();
                  break;
              }
              ++index;
          }
          if(libJobText!= null)
          {
            // Removed from the list copy so the XML is not also submitted as a job variable; the
            // Arrays.asList view is copied into an ArrayList because that view cannot shrink.
            params.remove(index);
            jParams = (Parameter[])params.toArray(new Parameter[params.size()]);
            String instanceOwner = state.getProcedureExecution().getEffectiveOwner();
            Connection conn = getRepositoryConnection(instanceOwner);
            // Parsed as the instance owner, then mapped to an internal Job using the connection
            // obtained under that owner.
            oracle.sysman.emWebservices.inbound.jobs.Job libJob = PropertyParser.parse(instanceOwner, libJobText);
            job = libJob.mapToInternal(conn);
            job.addTargets(jTgts);
            job.addVariables(jParams);
            setSchedule(job,ctx);
            jExec = submitJob(job, state, jParams, conn, ctx);
            // Reached only after a successful submission.
            PAFDepot.instance().getRepoConnection().commit();
            return jExec;
          }
          else
          {
              JobSubmissionException je = new JobSubmissionException("Binding variable " + LIB_JOB_BINDING_NAME + " not present for jobType: " + ctx.getJobType() + " jobName: " + ctx.getJobName() + " in DP xml.");
              throw je;
          }
      }
      catch (ParameterEvaluationException ee)
      {
          throw new JobSubmissionException("Error evaluating parameters.", ee, job, jExec);
      }
      catch (SQLException se)
      {
          JobSubmissionException je = new JobSubmissionException("Error submitting job.", se, job, jExec);
          je.setErrorCode(PAFErrorCode.GET_REPOSITORY_INFO_ERROR);
          throw je;
      }
      catch (Throwable t)
      {
          // JobSubmissionExceptions from deeper calls keep their error codes; anything else is
          // wrapped without one.
          if (t instanceof JobSubmissionException)
          {
              throw (JobSubmissionException) t;
          }
          throw new JobSubmissionException("Error submitting Job.", t, job, jExec);
      }
      finally
      {
          PAFDepot.instance().setSecurityContext(currentUser);
      }      
  }
 
  /**
   * Submits an existing library job, identified by name and owner, through PAFDataSource, linked
   * to this state's GUID and the top job ID. It then reads the job details and the first execution
   * ID back from JobEngine to build the JobExecution. Every failure is reported as
   * LIB_JOB_SUBMISSION_ERROR, including JobSubmissionExceptions, which the Throwable handler
   * wraps.
   */
  private JobExecution submitLibJob(ExecutionContext ctx, BaseStateImpl state, String libJobName, String libJobOwner) throws JobSubmissionException
  {
      String currentUser = null;
      Job job = null;
      JobExecution jExec = null;
      
      try
      {
          currentUser = PAFDataSource.instance().getCurrentEmUser();
          state.getAncestorTargetState();
          String instanceOwner = state.getProcedureExecution().getEffectiveOwner();
          // Obtained under the instance owner before submission; the same connection is used to
          // read the job back.
          Connection conn = getRepositoryConnection(instanceOwner);
          String jobId = PAFDataSource.instance().submitLibJob(libJobName,
                                                                libJobOwner,
                                                                state.getGUID(),
                                                                state.getProcedureExecution().getTopJobID());
          job = JobEngine.instance().getJobDetails(conn, jobId, false);
          // Takes the first execution listed for the new job.
          String jobExecId = JobEngine.instance().getJobExecutions(conn, jobId).get(0);
          jExec = new JobExecution(job.getJobId(), jobExecId);
          jExec.setJobDescription(job.getDescription());
          jExec.setJobName(job.getJobName());
          jExec.setJobType(job.getJobType());
          jExec.setJobOriginalName(getJobOriginalName());
      }
      catch (CredentialException ee)
      {
          JobSubmissionException e = new JobSubmissionException("Error evaluating credential.", ee, job, jExec);
          e.setErrorCode(PAFErrorCode.LIB_JOB_SUBMISSION_ERROR);
          throw e;
      }
      catch (SQLException se)
      {
          JobSubmissionException e = new JobSubmissionException("Error submitting job.", se, job, jExec);
          e.setErrorCode(PAFErrorCode.LIB_JOB_SUBMISSION_ERROR);
          throw e;
      }
      catch (Throwable t)
      {
          JobSubmissionException e = new JobSubmissionException("Error submitting Job.", t, job, jExec);
          e.setErrorCode(PAFErrorCode.LIB_JOB_SUBMISSION_ERROR);
          throw e;
      }
      finally
      {
          PAFDepot.instance().setSecurityContext(currentUser);
      }
      return jExec;
  }
 
  
  /**
   * 
   * @param ctx
   * @param state
   * @return
   * @throws JobSubmissionException
   */
   private JobExecution submitNormalJob(ExecutionContext ctx, BaseStateImpl state) throws JobSubmissionException
   {
     // Builds the job from this step: a name from getJobName, the subclass's job type, an empty
     // description, the targets, and parameters evaluated then filtered by checkJobParameters.
     // Credential, SQL and credential-store failures while adding credentials get distinct error
     // codes. Then the schedule is set, the job submitted and the repository connection committed.
     JobExecution jExec = null;
     Job job = null;
     String currentUser = null;

     // Create a job and submit it.
     try
     {
       currentUser = PAFDataSource.instance().getCurrentEmUser();

       // getJobName appends the state GUID to the shortened step name.
       String jName = getJobName(state.getGUID());
       String jType = getJobType();
       String jDesc = "";
       Target jTgts[] = getTargets(ctx, state);
       Parameter jParams[] = createJobParameters(ctx, state);
       // check for null values and create the parameter list to send.
       jParams = checkJobParameters(jParams);
       String instanceOwner = state.getProcedureExecution().getEffectiveOwner();
       Connection conn = getRepositoryConnection(instanceOwner);

       job = Job.createForNew(jName, jType, jDesc);
       job.addTargets(jTgts);
       job.addVariables(jParams);

       // Add job credentials.
       try
       {
         addCredentials(job, conn, jTgts, instanceOwner, ctx);
       }
       catch (CredentialException ce)
       {
         JobSubmissionException je = new JobSubmissionException("Error adding credential usage for the job.", ce, job, jExec);
         je.setErrorCode(PAFErrorCode.ADD_CREDENTIAL_ERROR);
         throw je;
       }
       catch (SQLException sqle)
       {
         JobSubmissionException je = new JobSubmissionException("Error getting credential usage from the repository.", sqle,
                                                                job, jExec);
         je.setErrorCode(PAFErrorCode.GET_CREDENTIAL_ERROR);
         throw je;
       }
       catch (EMCredentialException emce)
       {
         JobSubmissionException je = new JobSubmissionException(
                                                                "Error getting job credential record from EM credentialusage.",
                                                                emce, job, jExec);
         je.setErrorCode(PAFErrorCode.GET_CREDENTIAL_REF_ERROR);
         throw je;
       }
       // Set after credentials, so a credential failure stops before scheduling or submission.
       setSchedule(job,ctx);
       jExec = submitJob(job, state, jParams, conn, ctx);
       PAFDepot.instance().getRepoConnection().commit();
     }
     catch (ParameterEvaluationException ee)
     {
       throw new JobSubmissionException("Error evaluating parameters.", ee, job, jExec);
     }
     catch (SQLException se)
     {
       JobSubmissionException je = new JobSubmissionException("Error submitting job.", se, job, jExec);
       je.setErrorCode(PAFErrorCode.GET_REPOSITORY_INFO_ERROR);
       throw je;
     }
     catch (Throwable t)
     {
       if (t instanceof JobSubmissionException)
       {
         throw (JobSubmissionException) t;
       }
       throw new JobSubmissionException("Error submitting Job.", t, job, jExec);
     }
     finally
     {
       PAFDepot.instance().setSecurityContext(currentUser);
     }
     return jExec;
   }

  /**
   * Attaches credentials resolved by getJobCredentials. If the job type declares no credential
   * usages, the references become job credential records for the current target and the owner.
   * Otherwise the whole map is bound to the first target, and subclasses may add more through
   * submitAdditionalTargetCreds. With declared usages and no targets, nothing is added. Null
   * targets skip everything, even the lookup.
   */
  protected void addCredentials(Job job,
                                Connection conn,
                                Target jTgts[],
                                String jobOwner,
                                ExecutionContext ctx) throws CredentialException, SQLException, EMCredentialException
  {
    // Add job credentials.
    if (jTgts == null)
    {
      return;
    }
    Map<String, EMCredentialReference> credentials = getJobCredentials(ctx);
    List<CredentialUsageDef> jobCredUsages = JobManager.instance().getCredentialUsageDefs(conn, job.getJobType());
    if (jobCredUsages == null || jobCredUsages.size() == 0)
    {
      // Null when no credentials were found, and passed to addJobCreds as such.
      JobCredRecord jCredRec[] = getJobCredRecordsFromEmCredentialReference(credentials, ctx, jobOwner);
      job.addJobCreds(jCredRec);
    }
    else
    {
      if (jTgts.length != 0)
      {
        job.addJobCredential(jTgts[0], credentials);
        submitAdditionalTargetCreds(ctx, job, jTgts[0], credentials);
      }
    }
  }

  /**
   * @param params
   * @return
   */
  protected Parameter[] checkJobParameters(Parameter[] params)
  {
    // Keeps a parameter only if it is large, has a non-empty scalar value, or has a vector. A
    // scalar set to "" with no vector is dropped, while a vector of empty strings is kept. The
    // result is a new array in the original order.
    ArrayList paramList = new ArrayList();
    for (int i = 0; i < params.length; i++)
    {
      Parameter param = params[i];
      if (param.isLarge() || (param.getScalarValue() != null && !param.getScalarValue().equals("")) || param.getVector() != null)
      {
        paramList.add(param);
      }
    }
    Parameter[] newParams = new Parameter[paramList.size()];
    paramList.toArray(newParams);
    return newParams;
  }

  /**
   * Returns null for a missing or empty map; otherwise converts the references for the current
   * target, so the map keys (usage names) are not passed on.
   */
  private JobCredRecord[] getJobCredRecordsFromEmCredentialReference(Map<String, EMCredentialReference> refMap,
                                                                     ExecutionContext ctx,
                                                                     String jobOwner) throws CredentialException, SQLException,
      EMCredentialException
  {
    JobCredRecord recs[] = null;
    if (refMap == null || refMap.isEmpty())
    {
      ctx.writeToLog(Level.CONFIG, "No credentials available for the job step. Bailing.");
      return recs;
    }
    Collection<EMCredentialReference> refColl = refMap.values();
    recs = CredentialUtil.convertToJCRArray(refColl, ctx.getCurrentTarget().getName(), ctx.getCurrentTarget().getType(), jobOwner);
    return recs;
  }

  
  /**
   * String.valueOf turns a missing name attribute into the text "null", which getJobName then
   * treats like any other name.
   */
  @Override
  public String getJobOriginalName()
  {
    return String.valueOf(getAttributeValue("name"));
  }

  /**
   * Returns the job name.
   * 
   * @return
   */
  @Override
  public String getJobName(String stateGUID)
  {
    // Length is measured in UTF-8 bytes. Past 31 bytes, the first 27 are kept and "...." appended;
    // then an underscore and the GUID are added and everything is upper-cased.
    // "Nightly_Database_Backup_And_Cleanup" (35 bytes) becomes "NIGHTLY_DATABASE_BACKUP_AND...._"
    // plus the upper-cased GUID; a 31-byte name is kept whole.
    String jobName = getJobOriginalName();
    byte jobNameBytes[] = null;
    try
    {
      jobNameBytes = jobName.getBytes(CHARSET_UTF_8);
    }
    catch (UnsupportedEncodingException uee)
    {
      // Falls back to the platform default charset; Java requires UTF-8 support, so this branch is
      // not normally reached.
      jobNameBytes = jobName.getBytes();
    }

    if (jobNameBytes.length > JOB_NAME_PREFIX_MAX)
    {
      try
      {
        jobName = new String(jobNameBytes, JOB_NAME_START_IDX, JOB_NAME_END_IDX, CHARSET_UTF_8);
      }
      catch (UnsupportedEncodingException uee)
      {
        // This fallback cuts 27 characters rather than 27 bytes.
        jobName = jobName.substring(JOB_NAME_START_IDX, JOB_NAME_END_IDX);
      }

      jobName = jobName + JOB_NAME_ELLIPSES;
    }

    return (jobName + JOB_NAME_US + stateGUID).toUpperCase();
  }

  /**
   * Get the job description
   * 
   * @return
   */
  @Override
  public String getJobDescription()
  {
    // As with the name, a missing description attribute becomes the text "null".
    String jDesc = String.valueOf(getAttributeValue("description"));
    return jDesc;
  }

  /**
   * If the variable of the state is overwritten during retry, then use the
   * value and create a new parameter and use it. Else use the old value. Meant
   * to be overridden by a child class
   */
  public void overwriteParameters(ExecutionContext eCtxt, BaseStateImpl state, Parameter[] params)
  {
    // Check if there are overwritten parameters
    ConfigData rData = eCtxt.getExecutionData();
    // Reads the overwrittenStepParams map from the execution data, then this state's entry, a map
    // of parameter name to a String or List value. Only parameters already in the array are
    // replaced, in place, so callers see the change through their own array. Unknown names and
    // values of other types are ignored. A List becomes a String array, so ["a","b"] gives a
    // vector parameter with two values.
    String stateGUID = state.getGUID();
    SimpleMapImpl overwrittenParams = (SimpleMapImpl) ((ConfigDataImpl) rData).get(OVERWRITTEN_STEP_PARAMS);
    if (overwrittenParams == null || overwrittenParams.get(stateGUID) == null)
    {
      eCtxt.writeToLog(Level.CONFIG, "No overwritten parameters specified during retry");
      return;
    }
    
    SimpleMapImpl stateOverwrittenParams = (SimpleMapImpl)overwrittenParams.get(stateGUID);
    for (int i = 0; i < params.length; i++)
    {
      //get the parameter name
      String paramName = params[i].getName();
      //check if it is present
      if (stateOverwrittenParams.containsKey(paramName))
      {
        if (stateOverwrittenParams.get(paramName) instanceof String)
        {
          //construct a new parameter
          params[i] = new Parameter(paramName, (String) stateOverwrittenParams.get(paramName));
        }
        else if (stateOverwrittenParams.get(paramName) instanceof List)
        {
          List listValue = (List)stateOverwrittenParams.get(paramName);
          String[] stringArrayValue = new String[listValue.size()];
          listValue.toArray(stringArrayValue);
          params[i] = new Parameter(paramName, stringArrayValue);
        }
      }
    }
  }
  
  /**
   * Unlike overwriteParameters, builds a new array from every overwritten name for this state, so
   * it can include parameters the step never produced. Returns null when nothing is stored for the
   * state; restartJob uses that to choose a restart without parameters. Values that are neither
   * String nor List are skipped, so the array can be shorter than the map.
   */
  public Parameter[] getOverwrittenParameters(ExecutionContext eCtxt, BaseStateImpl state)
  {
    // Check if there are overwritten parameters
    ConfigData rData = eCtxt.getExecutionData();
    String stateGUID = state.getGUID();
    SimpleMapImpl overwrittenParams = (SimpleMapImpl) ((ConfigDataImpl) rData).get(OVERWRITTEN_STEP_PARAMS);
    if (overwrittenParams == null || overwrittenParams.get(stateGUID) == null)
    {
      return null;
    }
    
    SimpleMapImpl stateOverwrittenParams = (SimpleMapImpl)overwrittenParams.get(stateGUID);
    List paramList = new ArrayList();
    
    for (Iterator paramNames = stateOverwrittenParams.keySet().iterator(); paramNames.hasNext();)
    {
      String paramName = (String)paramNames.next();
    
      if (stateOverwrittenParams.get(paramName) instanceof String)
      {
        paramList.add(new Parameter(paramName, (String) stateOverwrittenParams.get(paramName)));
      }
      else if (stateOverwrittenParams.get(paramName) instanceof List)
      {
        List listValue = (List)stateOverwrittenParams.get(paramName);
        String[] stringArrayValue = new String[listValue.size()];
        listValue.toArray(stringArrayValue);
        paramList.add(new Parameter(paramName, stringArrayValue));
      }

    }
    Parameter[] paramArray = new Parameter[paramList.size()];
    paramList.toArray(paramArray);
    return paramArray;
  }


  /**
   * Returns the job parameter list. Wrapper to make other calls.
   * 
   * @param eCtxt
   * @param state 
   * @return
   * @throws ParameterEvaluationException
   */
  @Override
  public Parameter[] createJobParameters(ExecutionContext eCtxt, BaseStateImpl state) throws ParameterEvaluationException
  {
    // Collects through addJobParameters, then applies per-state overwritten values in place; the
    // submit paths filter the result through checkJobParameters afterwards.
    ArrayList paramList = new ArrayList();
    addJobParameters(paramList, eCtxt, state);
    Parameter[] paramArray = new Parameter[paramList.size()];
    paramList.toArray(paramArray);
    // read the overwritten params from job env and override the job step params.
    overwriteParameters(eCtxt, state, paramArray);
    return paramArray;
  }
  
  /**
   * Add job parameters to the list.
   * 
   * @param paramList
   * @param eCtxt
   * @param jState
   * @throws ParameterEvaluationException
   */
  @Override
  public void addJobParameters(ArrayList paramList, ExecutionContext eCtxt, BaseStateImpl jState)
      throws ParameterEvaluationException
  {
    // Adds nothing beyond the superclass's parameters.
    super.addJobParameters(paramList, eCtxt, jState);
  }

  /**
   * @param eCtxt
   * @param state
   * @return
   */
  @Override
  public StepParameterList getRetryParamsList(ExecutionContext eCtxt, BaseStateImpl state)
      throws ParameterEvaluationException
  {
    // The base retry list is empty but tied to the state; with no stored retry data,
    // getRetryParameters then yields an empty array.
    StepParameterList sParamList = new StepParameterList();
    sParamList.setState(state);
    return sParamList;
  }

  /**
   * @param eCtxt
   * @param state
   * @return
   */
  @Override
  public StepParameterList getRetryParamsListLatest(ExecutionContext eCtxt, BaseStateImpl state)
      throws ParameterEvaluationException
  {
    // Walks RETRY_STEP_PARAMS, then the state GUID, then the entry named by
    // RETRY_STEP_PARAMS_LATEST, checking each level's type. If the state map holds LATEST="2" and
    // entry "2" is a map, that map's parameters are used. Any missing level or wrong type leaves
    // sParamList null and triggers the fallback below.
    StepParameterList sParamList = null;

    // Read from the execution data.
    ConfigData rData = eCtxt.getExecutionData();
    // Check if stored paramList is in the util data.
    Object value = ((ConfigDataImpl) rData).get(RETRY_STEP_PARAMS);
    if (value instanceof SimpleMapImpl)
    {
      // Retry Map
      SimpleMapImpl retryMap = (SimpleMapImpl) value;

      // State Map
      value = retryMap.get(state.getGUID());
      if (value instanceof SimpleMapImpl)
      {
        SimpleMapImpl stepRetryMap = (SimpleMapImpl) value;

        // Get the latest key
        Object latestKey = stepRetryMap.get(RETRY_STEP_PARAMS_LATEST);
        if (latestKey instanceof String)
        {
          // Get the value from step retry map using the latest key
          value = stepRetryMap.get((String) latestKey);
          if (value instanceof SimpleMapImpl)
          {
            SimpleMapImpl latestStepRetryMap = (SimpleMapImpl) value;
            sParamList = new StepParameterList();
            sParamList.setState(state);
            // addStepParamsToList fills and returns the same list.
            sParamList = addStepParamsToList(latestStepRetryMap, sParamList);
          }
        }
      }
    }

    // Re-feed parameter as we could not get it from retry.
    if (sParamList == null)
    {
      sParamList = getRetryParamsList(eCtxt, state);
    }

    return sParamList;
  }

  /**
   * Only scalar values carry a secret flag; lists and other values count as not encrypted.
   */
  private boolean isEncrypted(Object value)
  {
    boolean isEncrypted = false;
    if (value instanceof ScalarDataImpl)
    {
      isEncrypted = ((ScalarDataImpl) value).isSecret();
    }
    return isEncrypted;
  }

  /**
   * @param sMap
   * @return
   */
  protected StepParameterList addStepParamsToList(SimpleMapImpl sMap, StepParameterList sParamList)
  {
    // Adds one StepParameter per entry except RETRY_STEP_PARAMS_BINDINGS. That nested map is
    // handled by a recursive call after the loop, so its parameters follow the top-level ones. The
    // value comes from get, while the secret flag is read from the object returned by getProperty.
    SimpleMapImpl bindingMap = null;
    for (Iterator it = sMap.keySet().iterator(); it.hasNext();)
    {
      String key = (String) it.next();
      Object value = sMap.get(key);
      
      Object origValue = sMap.getProperty(key);

      // If retry binding, then add the value to recurring unit level.
      if (RETRY_STEP_PARAMS_BINDINGS.equals(key))
      {
        if (value instanceof SimpleMapImpl)
        {
          bindingMap = (SimpleMapImpl) value;
        }
        continue;
      }

      boolean isEncrypted = isEncrypted(origValue);
      StepParameter sParam = new StepParameter(key, null, value, isEncrypted, false);
      sParamList.add(sParam);
    }

    // Add recurring units binding values to the list.
    if (bindingMap != null)
    {
      addStepParamsToList(bindingMap, sParamList);
    }
    return sParamList;
  }

  /**
   * Map form of a retry list. Binding parameters go into the RETRY_STEP_PARAMS_BINDINGS sub-map,
   * which addStepParamsToList reads back; all others go to the top level. Parameters with a null
   * value are left out.
   */
  @Override
  public SimpleMapImpl getRetryParamsListAsMap(StepParameterList sParamList)
  {
    SimpleMapImpl sMap = new SimpleMapImpl();
    for (Iterator it = sParamList.iterator(); it.hasNext();)
    {
      StepParameter sParam = (StepParameter) it.next();
      SimpleMapImpl subMap = sMap;

      // If the parameter is binding, then add to binding sub-map.
      if (sParam.isBinding())
      {
        subMap = sMap.getMap(RETRY_STEP_PARAMS_BINDINGS);
      }

      // Set the name and value to the map.
      if (sParam.getValue() != null)
      {
        subMap.set(sParam.getName(), sParam.getValue());
      }
    }
    return sMap;
  }

  /** 
   * @param eCtxt
   * @param state
   * @return
   */
  protected Parameter[] getRetryParameters(ExecutionContext eCtxt, BaseStateImpl state) throws ParameterEvaluationException
  {
    // Get the retry parameter list
    StepParameterList sParamList = getRetryParamsListLatest(eCtxt, state);
    // Scalars become parameters by their actual value, lists through the collection form of
    // createJobParam, and large values name-only; other kinds are dropped. Null is returned only
    // if an overriding list method returns null.
    if (sParamList == null)
      return null;

    ArrayList paramsList = new ArrayList();

    // Create parameter for each step parameter
    for (Iterator it = sParamList.iterator(); it.hasNext();)
    {
      StepParameter sParam = (StepParameter) it.next();
      String name = sParam.getName();
      Object value = sParam.getValue();
      if (sParam.isScalar())
      {
        paramsList.add(createJobParam(name, ((ScalarDataImpl) value).getActualValue()));
        state.log(Level.CONFIG, "Scalar Parameter name: " + name);
      }
      else if (sParam.isList())
      {
        paramsList.add(createJobParam(name, ((ListDataImpl) value).getList()));
        state.log(Level.CONFIG, "Vector Parameter name: " + name);
      }
      else if (sParam.isLarge())
      {
        paramsList.add(createJobParam(name));
      }
    }

    // Convert to Parameter array
    Parameter paramArray[] = new Parameter[paramsList.size()];
    return (Parameter[]) paramsList.toArray(paramArray);
  }

  /**
   * @param key
   * @return
   */
  protected Parameter createJobParam(String key)
  {
    // Name-only parameter, used for large retry values.
    return new Parameter(key);
  }

  /**
   * @param key
   * @param value
   * @return
   */
  protected Parameter createJobParam(String key, String value)
  {
    return new Parameter(key, value);
  }

  /**
   * @param key
   * @param c
   * @return
   */
  protected Parameter createJobParam(String key, Collection c)
  {
    // Create a vector of values
    List<String> valueList = new ArrayList<String>();
    // Keeps ScalarDataImpl elements by actual value and String elements as they are, and skips
    // anything else; [scalar "a", "b", 7] gives the values ["a", "b"].
    for (Iterator it = c.iterator(); it.hasNext();)
    {
      Object o = it.next();
      if (o instanceof ScalarDataImpl)
      {
        ScalarDataImpl sdi = (ScalarDataImpl) o;
        valueList.add(sdi.getActualValue());
        continue;
      }

      if (o instanceof String)
      {
        String val = (String) o;
        valueList.add(val);
        continue;
      }
    }

    // Create the Job parameter from vector of values
    String[] values = new String[valueList.size()];
    valueList.toArray(values);
    return new Parameter(key, values);
  }

  /**
   * This method should be implemented by child class.
   * @param job Job instance
   * @param conn Repository connection
   * @throws JobSubmissionException
   * @throws SQLException
   */
  protected void validateBeforeJobSubmission(Job job, Connection conn, ExecutionContext ctx) throws SQLException, JobSubmissionException
  {
  }

  /**
   * This functions is used to add post job submission details. This information
   * can be used to store in Execution Variables and can be used when job is
   * retried with different parameters.
   * 
   * @param bInst
   * @param eCtxt
   * @param jExec
   */
  public void addPostJobSubmissionVariables(BaseStateImpl bInst, ExecutionContext eCtxt, JobExecution jExec) throws JobSubmissionException
  {
  }
  
  /**
   * Empty hook called by restartJob only after a restart with parameters, receiving the array
   * used; the first-submission counterpart is addPostJobSubmissionVariables.
   */
  public void addPostJobSubmissionVariablesForRetry(BaseStateImpl bInst, ExecutionContext eCtxt, JobExecution jExec, Parameter retryParams[]) throws JobSubmissionException
  {
  }

  /**
   * @param ctx
   * @return
   */
  @Override
  public Map<String, EMCredentialReference> getJobCredentials(ExecutionContext ctx) throws CredentialException
  {
    // Resolves usage-to-reference credentials for the current target. Step-level bindings come
    // first: each binding maps its usage to the target's credential with the referenced name, else
    // to a preferred credential from the phase's target list. Unresolved bindings are left out.
    // Only when there are no bindings are the target-list default usage and then the target's
    // normal credential tried. A missing target yields an empty map, not null.
    Map<String, EMCredentialReference> credentials = new HashMap<String, EMCredentialReference>();
    Step step = ctx.getCurrentStep();
    List<CredentialBindingDef> credBindings = step.getCredentialBindingDefs();
    oracle.sysman.emSDK.core.job.procedure.configuration.Target target = ctx.getCurrentTarget();
    if (target == null)
    {
      return credentials;
    }
    Map<String, EMCredentialReference> targetCreds = target.getCredentials();
    // if in DP it is defined at that step level
    if (credBindings != null && credBindings.size() > 0)
    {
      for (CredentialBindingDef credBinding : credBindings)
      {
        String credUsageName = credBinding.getUsage();
        String credReferenceName = credBinding.getReference();
        // check if it is present in the targetCredentials
        EMCredentialReference credRef = targetCreds.get(credReferenceName);
        if (credRef != null)
        {
          credentials.put(credUsageName, credRef);
        }
        else
        {
          credRef = getPreferredCredential(ctx, credReferenceName);

          if (credRef != null)
          {
            credentials.put(credUsageName, credRef);
          }

        }
      }
    }

    if ((credBindings == null || credBindings.size() == 0))
    {
      Map<String, EMCredentialReference> defCred = getDefaultCredentials(ctx, step, (TargetImpl) target);
      if (defCred != null && defCred.size() != 0)
        credentials.putAll(defCred);
    }

    // The normal credential is used only when neither bindings nor a default usage produced
    // anything.
    if ((credBindings == null || credBindings.size() == 0) && credentials.size() == 0)
    {
      EMCredentialReference normalRef = targetCreds.get(TargetImpl.NORMAL_CRED_USAGE);
      if (normalRef != null)
      {
        credentials.put(TargetImpl.NORMAL_CRED_USAGE, normalRef);
      }
    }
    return credentials;
  }

  /**
   * Follows step, phase and target list to the credential usages. For the first usage named like
   * the reference, the preferred credential for the current target is looked up in that usage's
   * default credential set. A CredentialException is logged as a warning and the search moves on
   * to any later usage of the same name. An SQLException is rethrown as a CredentialException.
   * Returns null if any link is missing or no lookup succeeds.
   */
  private EMCredentialReference getPreferredCredential(ExecutionContext ctx, String reference) throws CredentialException
  {
    EMCredentialReference ref = null;
    Step step = ctx.getCurrentStep();
    if (step == null)
    {
      return ref;
    }
    Phase phase = step.getParent();
    if (phase == null)
    {
      return ref;
    }
    TargetListDef tgtList = phase.getTargetListDef();
    if (tgtList == null)
    {
      return ref;
    }
    List<CredentialUsageDef> credUsages = tgtList.getCredentialUsageDefs();
    if (credUsages == null || credUsages.size() == 0)
    {
      return ref;
    }
    CredentialUsageDef credUsage = null;
    for (Iterator<CredentialUsageDef> it = credUsages.iterator(); it.hasNext();)
    {
      credUsage = it.next();
      if (credUsage.getUsage().equals(reference))
      {
        Connection conn = null;
        oracle.sysman.emSDK.core.job.procedure.configuration.Target tgt = ctx.getCurrentTarget();
        try
        {
          EMSecurityContext.getSecurityContext();
          // The connection is closed in the finally block whether the lookup returns or fails;
          // close errors are ignored.
          conn = EMSecurityContext.getConnection();
          String credSet = credUsage.getDefaultCredentialSet();
          ref = CredentialUtil.getPreferredCredential(EMSecurityContext.getSecurityContext(),conn, credSet, tgt.getName(), tgt.getType());
          return ref;
        }
        catch (CredentialException e)
        {
          // Log and go on with the next matching usage.
          ctx.writeToLog(Level.WARNING, "Unable to fetch preferred credentials for step " + step.getName() + " of phase " + phase.getName() + " for target " + tgt.getName() + ":" + tgt.getType()
              + " inside target list " + tgtList.getName() + " for credential usage " + reference + " of Procedure " + ctx.getCurrentProcedure().getName() + " due to " + e.getMessage(), e);
        }
        catch (SQLException e)
        {
          ctx.writeToLog(Level.CONFIG, e.getMessage());
          throw new CredentialException(e.getMessage(), e);
        }
        finally
        {
          if (conn != null)
          {
            try
            {
              conn.close();
            }
            catch (Exception e)
            {
            }
          }
        }
      }
    }
    return ref;

  }
  
  
  /**
   * Uses only the first usage in the phase's target list that is marked default. Its credential
   * comes from the target's map, else from getPreferredCredential. The result is null when any
   * link is missing, no usage is default, or the target has no credential map. It is an empty map
   * when the default usage resolves to nothing.
   */
  private Map<String, EMCredentialReference> getDefaultCredentials(ExecutionContext ctx, Step step, TargetImpl target)
      throws CredentialException
  {
    Map<String, EMCredentialReference> creds = null;
    if (target == null)
    {
      return creds;
    }
    if (step == null)
    {
      return creds;
    }
    Phase phase = step.getParent();
    if (phase == null)
    {
      return creds;
    }
    TargetListDef tgtList = phase.getTargetListDef();
    if (tgtList == null)
    {
      return creds;
    }
    List<CredentialUsageDef> credUsages = tgtList.getCredentialUsageDefs();
    if (credUsages == null || credUsages.size() == 0)
    {
      return creds;
    }
    CredentialUsageDef credUsage = null;
    for (Iterator<CredentialUsageDef> it = credUsages.iterator(); it.hasNext();)
    {
      credUsage = it.next();
      if (credUsage.isDefault())
      {
        Map<String, EMCredentialReference> credMap = target.getCredentials();
        if (credMap != null)
        {
          String cred = credUsage.getUsage();
          EMCredentialReference ref = credMap.get(cred);
          creds = new HashMap<String, EMCredentialReference>();
          if (ref != null)
          {
            creds.put(cred, ref);
          }
          else
          {
            ref = getPreferredCredential(ctx, cred);
            if (ref != null)
            {
              creds.put(cred, ref);
            }
          }
        }
        // Stops at the first default usage even if its credential was not found.
        break;
      }
    }
    return creds;
  }

  /**
   * Hook: returning true makes getTargets call getJobTargets even without an ancestor target
   * state.
   */
  protected boolean ignoreParentTargetStateForTargets()
  {
    return false;
  }

  /**
   * Empty hook called by addCredentials with the first target and the resolved map, only when the
   * job type declares credential usages.
   */
  protected void submitAdditionalTargetCreds(ExecutionContext ctx, Job job, Target target,
                                             Map<String, EMCredentialReference> jobCreds) throws CredentialException
  {
  }
  
  /**
   * Parses string and extracts an integer timeout value
   * @param timeout
   *          string which will have integral value
   * @return String of the appropriate Timeout value
   *         If the value is null, return "0"
   */
  protected String sanitizeTimeoutString(String timeout)
  {
    // Null or empty input gives "0", and an expression is returned unchanged for later evaluation.
    // Otherwise the trimmed text is parsed, and non-numbers or non-positive values give "0". So "
    // 45 " gives "45", while "-3" and "abc" give "0".
    if (timeout == null || LangUtil.isEmpty(timeout))
    {
      return String.valueOf(TIMEOUT_INFINITE);
    }

    // If the value specified is an expression, return the timeout unchanged. The actual parsing of the timeout will be done in eval of the expression language.
    if(ExpressionManager.instance().isExprLangString(timeout))
    {
      return timeout;
    }
    
    int timeoutInt = 0;
    try
    {
      timeoutInt = Integer.parseInt(timeout.trim());
    }
    catch (NumberFormatException ne)
    {
      s_log.fine("Timeout value for the step is not in proper number format, ignoring the exception and using the default value 0",
                 ne);
      timeoutInt = TIMEOUT_INFINITE;
    }
    if (timeoutInt <= 0)
    {
      return String.valueOf(TIMEOUT_INFINITE);
    }
    return String.valueOf(timeoutInt);
  }
  
  /**
   * Parses string and extracts an integer timeout value
   * @param timeout
   *          string which will have integral value 
   * @return String of the appropriate Timeout value
   *         If the value is null, return "0" and also if the timeout value is not a valid number
   */
  protected String getResolvedTimeout(ExecutionContext eCtxt, String timeout)
  {
    // Evaluates an expression against the context, or parses a literal without trimming. Any
    // failure gives "0", including a non-String evaluation result or " 45" with a leading space.
    // Unlike sanitizeTimeoutString, negative numbers pass through, so "-5" stays "-5"; an empty
    // string gives "0" through the parse failure.
    if(timeout == null)
    {
      return String.valueOf(TIMEOUT_INFINITE);
    }
    else if (ExpressionManager.instance().isExprLangString(timeout))
    {
      try
      {
        String timeoutStr = (String)ExpressionManager.instance().eval(timeout, eCtxt, true, false);
        return String.valueOf(Integer.parseInt(timeoutStr));
      }
      catch(Exception e)
      {
        return String.valueOf(TIMEOUT_INFINITE); // because the timeout should be a valid number
      } 
    }
    else
    {
      try
      {
        return String.valueOf(Integer.parseInt(timeout));
      }
      catch(Exception e)
      {
        return String.valueOf(TIMEOUT_INFINITE); // because the timeout should be a valid number
      } 
    }
  }

  @Override
  public BaseStateImpl createState(BaseStateImpl parent, ExecutionContextImpl ctx)
  {
      // Each call creates a new JobProducerStateImpl linked to this producer, the parent state and
      // the context.
      return new JobProducerStateImpl(this, parent, ctx);
   }   

}
