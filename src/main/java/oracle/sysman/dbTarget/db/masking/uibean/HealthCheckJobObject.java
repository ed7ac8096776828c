package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.Savepoint;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Builds and submits a masking-definition health check job for one database target, then records
 * the execution against the masking definition in the repository.
 */
public class HealthCheckJobObject {
	public static final String JOBTYPE_HEALTH_CHECK = "MaskingDefinitionHealthCheckJob";

	private static final Category m_logger =
		Category.getInstance("dbTarget.db.masking.uibean");

	private HealthCheckBean healthCheckBean;
	private EMCredentialReference m_dbCredsRef = null;
	private String m_targetDBName = "";
	private String m_targetType = "";
	private String m_DBUsername = "";
	private String m_DBPassword = "";
	/**
	 * Stays "0" unless setRole receives SYSDBA in any letter case.
	 */
	private String m_role = "0";
	//variables for insertion into Job
	private String JOBVAR_DFN_ID  = "masking_def_id";
	/**
	 * Placeholder sent for the tablespace name and description when the bean gives null or an
	 * empty string.
	 */
	private String JOBVAR_UNDEFINED_SCALAR  = "-1";
	private String JOBVAR_TBSP_NAME  = "tbsp_name";
	private String JOBVAR_DISPLAY_NAME  = "display_name";
	private String JOBVAR_DESCRIPTION = "description";
	private String JOBVAR_TARGET_GUID = "target_id";
	private String JOBVAR_OWNER = "owner";
    private static final String JOBVAR_DB_CREDS = "dbCreds";
    
	private Schedule m_schedule = null;

    /**
     * Construct HealthCheckJobObject from HealthCheckBean.
     *
     * @param healthCheckBean Instance of HealthCheckBean.
     */
    public HealthCheckJobObject(HealthCheckBean healthCheckBean)
    {
        this.healthCheckBean = healthCheckBean;
        m_targetDBName = healthCheckBean.getTargetName();
        m_targetType = healthCheckBean.getTargetType();
    }

    /**
     * Set the Database credentials for the target
     *
     * @param ref DB credentials for the target.
     */
    public void setDbCredsRef(EMCredentialReference ref)
    {
        m_dbCredsRef = ref;
    }

    /**
     * Set the Database username for the target
     *
     * @param user DB username for the target.
     */
    public void setDbUsername(String user)
    {
        m_DBUsername = user;
    }
    /**
     * Set the Database password for the target
     *
     * @param password DB password for the target.
     */
    public void setDbPassword(String password)
    {
        m_DBPassword = password;
    }

    /**
     * Set the Database role; only SYSDBA is taken over.
     *
     * @param role DB role for the target.
     */
    public void setRole(String role)
    {
        // Any role other than SYSDBA, including null, leaves the previous value in place.
        if(( role != null) && role.equalsIgnoreCase ("SYSDBA")) 
        {
            m_role = role;
        }
    }

    /**
     * Set the Schedule.
     *
     * @param sch Schedule.
     */
    public void setSchedule(Schedule sch)
    {
        m_schedule = sch;
    }

	/**
	 * Get the masking job's description text.
	 *
	 * @return Masking job's description text.
	 */

	private String getJobDescription()
	{
		return this.healthCheckBean.getJobDescription();
	}

	/**
	 * Get the masking healthcheck job's name.
	 *
	 * @return Masking job's name.
	 */
	private String getJobName() {
		return this.healthCheckBean.getJobName();
	}

	/**
	 * Get the masking job's target name.
	 *
	 * @return Masking job's target name.
	 */
	private String getTargetDBName()
	{
		return this.m_targetDBName;
	}

	/**
	 * Get the masking job's target type.
	 *
	 * @return Masking job's target type.
	 */
	private String getTargetType()
	{
		return this.m_targetType;
	}


	/**
	 * Submit a health check job for a masking definition on a target.
	 *
	 * @param pageInfo     Servlet/Quant request/response information at this time
	 * @param jobName      Provides a unique identifier for the job. The default job name for this job object is used
	 *                     if this parameter is null.
	 * @return             String array containing:
	 *                     string[0] The ID string identifying the job
	 *                     string[1] The Execution ID  string identifying the job unique execution
	 * @throws Exception If the health check job fails
	 */
	public String[] submitHealthCheckJob(PageInfo pageInfo , String jobName)
		throws Exception
	{
		if(this.m_logger.isDebugEnabled())
		{
			this.m_logger.debug("HealthCheckJobObject.submitHealthCheckJob(): *** START ***.");
		}
    	String	jobId     = null;
    	String	execId    = null;
    	String[]  jobExecIds = null;
    	Connection repConn            = null;

        // Create the Job and configure it
        if (jobName == null)
            jobName = this.getJobName();
        
        OracleCallableStatement call = null;
        Savepoint savepoint = null;
        try
        {
        	repConn = CMDBUtils.getRepConnection(pageInfo.getServletRequest(), pageInfo.getServletContext());
        	// Autocommit is turned off so that the job submission and the masking job entry are
        	// committed together by the single commit further down.
        	repConn.setAutoCommit(false);
        	// Any Exception rolls back to this savepoint before it is rethrown.
        	savepoint = repConn.setSavepoint();

        	if(this.m_logger.isDebugEnabled())
        	{
        		this.m_logger.debug("HealthCheckJobObject.submitHealthCheckJob(): getTargets, getParameters.");
        	}

        	String description = this.getJobDescription();
        	Schedule schedule = this.m_schedule;

            Job job = new Job (
                    jobName,
                    HealthCheckJobObject.JOBTYPE_HEALTH_CHECK,
                    description
            );

            Target target = new JobTarget(this.getTargetDBName(), this.getTargetType());
            
            job.addTarget(target);
            /* Now set the parameters for the job */
            /* def ID */
            job.addVariable(new JobVariable(this.JOBVAR_DFN_ID,this.healthCheckBean.getMaskingDfnId()));
            
            /* TableSpace name */
            String tbspName = this.healthCheckBean.getTableSpaceName();
            // Because && binds tighter than ||, this reads as null or (empty and length 0), so
            // only null or "" becomes "-1"; whitespace is kept as it is.
            if ((tbspName == null)  || (tbspName.equals("")) && (tbspName.length() ==  0))
            	tbspName = JOBVAR_UNDEFINED_SCALAR;
            
            /* Health check description */
            String healthDesc = this.healthCheckBean.getDescription();
            if ((healthDesc == null)  || (healthDesc.equals("")) && (healthDesc.length() ==  0))
            	healthDesc = JOBVAR_UNDEFINED_SCALAR;
            
            job.addVariable(new JobVariable(this.JOBVAR_TBSP_NAME,tbspName));
            
            /* Display name for the health check */
            job.addVariable(new JobVariable(this.JOBVAR_DISPLAY_NAME,healthCheckBean.getDisplayName()));
            
            /* Descriptions for the health check */
            
            job.addVariable(new JobVariable(this.JOBVAR_DESCRIPTION,healthDesc));
            
            /* targetGuid */
            job.addVariable(new JobVariable(this.JOBVAR_TARGET_GUID,healthCheckBean.getTargetId()));
                
            //Owner of the health check
            job.addVariable(new JobVariable(this.JOBVAR_OWNER,healthCheckBean.getOwner()));    
            
            // The credential reference comes from setDbCredsRef and is passed on even when it was
            // never set and is still null.
            job.addJobCredential(target, this.JOBVAR_DB_CREDS, this.m_dbCredsRef);
        
            /* Set it up to run when a schedule is defined */
            if (schedule!=null) {
                job.setSchedule(schedule);
            }
     
            //Flag the job as a health check run.
            job.addVariable( new JobVariable("genHealthCheck", "Y" ) );

            if(this.m_logger.isDebugEnabled())
            {
                this.m_logger.debug( " Masking - Generate Script Job Params: db_username"+ this.m_DBUsername  );
            }

            // Submission runs on repConn inside the open transaction; nothing is committed until
            // the masking job entry is written.
            JobManager.instance().submitJob( repConn, job );

            jobId  = job.getJobId();
            execId = job.getExecutionId();
            jobExecIds =  new String[2];
            jobExecIds[0] = jobId;
            jobExecIds[1] = execId;

            if (this.m_logger.isEnabledFor (org.apache.log4j.Priority.INFO))
            {
            	this.m_logger.info("MaskingJobObject.submitGenerateScriptJob(): Got the Job Id: " + jobId  + " for the job:" + jobName);
            	this.m_logger.info("MaskingJobObject.submitGenerateScriptJob(): Got the Exec Id: " + execId + " for the job:" + jobName);
            }

            // The masking job entry needs an execution ID. With no ID, the submission is rolled
            // back and the call fails.
            if(null != execId)
            {
            	// Both IDs are passed as hex strings and turned to RAW by hextoraw; the last two
            	// arguments are bound as null.
            	String sqlCall = "begin mgmt_dm.add_masking_job(hextoraw(?),hextoraw(?),?,?); end;";
            	call = (OracleCallableStatement) repConn.prepareCall(sqlCall);
            	call.setString(1, this.healthCheckBean.getMaskingDfnId());
            	call.setString(2, execId);
            	call.setString(3, null);
            	call.setString(4, null);
            	call.execute();
            	repConn.commit();
            	if(this.m_logger.isDebugEnabled())
            	{
            		this.m_logger.debug(" creating an entry to masking job table.");
            	}
            }
            else
            {
            	throw new Exception("No execution ID returned for job: " + jobName);
            }
        }
        catch (Exception  e) {
        	if(repConn!=null)repConn.rollback(savepoint);
        	throw e;
        } catch (Throwable t) {
			t.printStackTrace();
			if (t instanceof Error) throw (Error) t;
			throw new Exception(t);
		}

        finally
        {
        	try
        	{
        		if(repConn!=null)
        		{
        			// After a successful commit this rollback has nothing left to undo; on every other
        			// path it discards the uncommitted work before the connection is closed.
        			repConn.rollback();
        		}
        	}
        	finally
        	{
        		JDBCUtil.close(repConn, call);
        	}
        }
        if (this.m_logger.isDebugEnabled ())
        {
        	this.m_logger.debug ("MaskingJobObject.submitMaskingJob(): *** END ***.");
        }
        // Holds {jobId, execId} when submission succeeded.
        return jobExecIds;
    }
}
