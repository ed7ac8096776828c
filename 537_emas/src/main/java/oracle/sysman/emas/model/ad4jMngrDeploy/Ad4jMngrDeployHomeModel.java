/*
 * Collects deployment settings through setters and turns them into submitted jobs. Setters fill
 * the fields, and deploySubmit then hands them to one of two submitter classes, chosen by the
 * remote-host flag, and keeps the returned job id. submitJobForDDM and getDDMRunningExecJobId work
 * as a pair on jobs of type PostUpgradeJVMDDataMigration: the first submits one against the
 * repository target, and the second finds an executing, stop-pending or problem run of that type.
 * Both overwrite m_jobname, so after either call it holds the name of the job last submitted or
 * found.
 */
package oracle.sysman.emas.model.ad4jMngrDeploy;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobExecution;
import oracle.sysman.emSDK.job.model.JobRun;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.SearchFilter;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jMngrDeployMsg;

/**
 * This Class provides core functionalies for APM JAVA Engine Management Agent.
 */
public class Ad4jMngrDeployHomeModel extends EMASObject
{
	
	 private static final Logger s_log =
	    Logger.getLogger( Ad4jMngrDeployHomeModel.class );

	  public static final String BEAN_NAME =
	    "viewScope.emas_model_ad4jMngrDeploy_Ad4jMngrDeployHomeModel";

	  
	private String m_weblogicHome;
	private String m_hostServerName;
	private String m_portNumber;
	private String m_emgcMachine;
	private String m_moduleDir;
	private String m_serverName;
	private String m_listenAdrr;
	private String m_listenPort;
	private String m_sslListenPort;
	private String m_connectionType;
	private String m_selectedServer;
	private String m_emgcDomain;
	private String m_instanceHome;
	private String m_oracleHome;
	private String m_middlewareHome;
	private String m_domainName;
	/**
	 * Holds the id returned by the last deploySubmit, or whatever setJobid stored; each
	 * deploySubmit call replaces it.
	 */
	private String m_jobid;
	/**
	 * Picks the submit path in deploySubmit: true takes the remote submitter, false the local one.
	 */
	private boolean m_isRemoteHost;
	private  boolean m_isNewServer;
	private String m_remoteHostName;
	private String m_middlewareHomeOfOms;
	private String m_adminHostName;
	private String m_admin_WL_HOME;
	/**
	 * m_ecr and m_wl_ecr are passed on both submit paths, while m_remote_ecr is passed only on the
	 * remote path.
	 */
	private EMCredentialReference m_ecr;
	private EMCredentialReference m_wl_ecr;
	private EMCredentialReference m_remote_ecr;
	/**
	 * Passed to both submitters as the job name, but submitJobForDDM and getDDMRunningExecJobId
	 * overwrite it with their own job's name.
	 */
	private String m_jobname;
	private String m_server_target_name;
	private String m_admin_server_target_name;
	
	/**
	 * Does nothing, so the fields keep Java defaults (null strings, false flags) until the setters
	 * run.
	 */
	@Override
	public
	void initializeData()
	{			
	}
	
	
	 /**
	  * Must follow the setters: every field is passed as it stands, so one never set reaches the
	  * submitter as null or false. The submitter's result is both returned and kept in m_jobid for
	  * getJobid.
	  */
	 public String deploySubmit()
	{
		 
		// The remote path alone passes the OMS middleware home, the admin server target name and
		// the remote credential. The local path alone passes listen address and ports, module dir,
		// EMGC machine, Oracle home, the new-server flag and the server target name.
		if (m_isRemoteHost) 
		{
			  RemoteDeploySubmitJob rds= new RemoteDeploySubmitJob();
		      // The inherited connection is handed to the submitter together with the field
		      // values.
		      Connection conn = getConnection();
		      //convert this to job parms
		       m_jobid = rds.jobsubmit(conn,
				m_weblogicHome, m_hostServerName, m_portNumber,
					m_serverName, m_connectionType, m_selectedServer,
					m_emgcDomain, m_domainName, m_middlewareHomeOfOms,m_adminHostName,
					m_admin_server_target_name,m_admin_WL_HOME, m_ecr,m_wl_ecr,m_remote_ecr,m_jobname);
		}
		else
		{
			   APMEngineJobSubmitter ds = new APMEngineJobSubmitter();
				Connection conn = getConnection();		
				//convert this to job parms
				m_jobid = ds.jobsubmitForJVMDEngineDeployment(conn, m_hostServerName, m_domainName,
						m_weblogicHome, m_portNumber, m_emgcMachine, m_moduleDir, m_serverName, 
						m_listenAdrr,  m_listenPort,  m_sslListenPort, m_connectionType, 
						m_selectedServer, m_emgcDomain, m_oracleHome, m_adminHostName,
						m_admin_WL_HOME,m_isNewServer,m_ecr,m_wl_ecr,m_jobname,m_server_target_name);
		}
		
		return m_jobid;
	}

	public void setWeblogicHome(String str)
	{
		m_weblogicHome = str;
	}
	
	public String getWeblogicHome()
	{
		return m_weblogicHome;
	}
    public void setHostServerName(String m_hostServerName) {
        this.m_hostServerName = m_hostServerName;
    }

    public String getHostServerName() {
        return m_hostServerName;
    }

    public void setPortNumber(String m_portNumber) {
        this.m_portNumber = m_portNumber;
    }

    public String getPortNumber() {
        return m_portNumber;
    }

    public void setEmgcMachine(String m_emgcMachine) {
        this.m_emgcMachine = m_emgcMachine;
    }

    public String getEmgcMachine() {
        return m_emgcMachine;
    }

    public void setModuleDir(String m_moduleDir) {
        this.m_moduleDir = m_moduleDir;
    }

    public String getModuleDir() {
        return m_moduleDir;
    }

    public void setServerName(String m_serverName) {
        this.m_serverName = m_serverName;
    }

    public String getServerName() {
        return m_serverName;
    }

    public void setListenAdrr(String m_listenAdrr) {
        this.m_listenAdrr = m_listenAdrr;
    }

    public String getListenAdrr() {
        return m_listenAdrr;
    }

    public void setListenPort(String m_listenPort) {
        this.m_listenPort = m_listenPort;
    }

    public String getListenPort() {
        return m_listenPort;
    }

    public void setSslListenPort(String m_sslListenPort) {
        this.m_sslListenPort = m_sslListenPort;
    }

    public String getSslListenPort() {
        return m_sslListenPort;
    }

    public void setConnectionType(String m_connectionType) {
        this.m_connectionType = m_connectionType;
    }

    public String getConnectionType() {
        return m_connectionType;
    }

    public void setSelectedServer(String m_selectedServer) {
        this.m_selectedServer = m_selectedServer;
    }

    public String getSelectedServer() {
        return m_selectedServer;
    }

    public void setEmgcDomain(String m_emgcDomain) {
        this.m_emgcDomain = m_emgcDomain;
    }

    public String getEmgcDomain() {
        return m_emgcDomain;
    }

    public void setInstanceHome(String m_instanceHome) {
        this.m_instanceHome = m_instanceHome;
    }

    public String getInstanceHome() {
        return m_instanceHome;
    }

    public void setOracleHome(String m_oracleHome) {
        this.m_oracleHome = m_oracleHome;
    }

    public String getOracleHome() {
        return m_oracleHome;
    }


	public void setJobid(String m_jobid) {
		this.m_jobid = m_jobid;
	}


	public String getJobid() {
		return m_jobid;
	}


	public void setDomainName(String m_domainName) {
		this.m_domainName = m_domainName;
	}


	public String getDomainName() {
		return m_domainName;
	}


	public void setMiddlewareHome(String m_middlewareHome) {
		this.m_middlewareHome = m_middlewareHome;
	}


	public String getMiddlewareHome() {
		return m_middlewareHome;
	}


	public void setIsRemoteHost(boolean m_isRemoteHost) {
		this.m_isRemoteHost = m_isRemoteHost;
	}


	public boolean IsRemoteHost() {
		return m_isRemoteHost;
	}

/**
 * @param m_isNewServer the m_isNewServer to set
 */
public void setIsNewServer(boolean m_isNewServer) {
	this.m_isNewServer = m_isNewServer;
}

/**
 * @return the m_isNewServer
 */
public boolean isIsNewServer() {
	return m_isNewServer;
}


/**
 * @param m_remoteHostName the m_remoteHostName to set
 */
public void setRemoteHostName(String m_remoteHostName) {
	this.m_remoteHostName = m_remoteHostName;
}


/**
 * @return the m_remoteHostName
 */
public String getRemoteHostName() {
	return m_remoteHostName;
}


/**
 * @param m_middlewareHomeOfOms the m_middlewareHomeOfOms to set
 */
public void setMiddlewareHomeOfOms(String m_middlewareHomeOfOms) {
	this.m_middlewareHomeOfOms = m_middlewareHomeOfOms;
}


/**
 * @return the m_middlewareHomeOfOms
 */
public String getMiddlewareHomeOfOms() {
	return m_middlewareHomeOfOms;
}


/**
 * @param m_adminHostName the m_adminHostName to set
 */
public void setAdminHostName(String m_adminHostName) {
	this.m_adminHostName = m_adminHostName;
}


/**
 * @return the m_adminHostName
 */
public String getAdminHostName() {
	return m_adminHostName;
}


/**
 * @param m_admin_WL_HOME the m_admin_WL_HOME to set
 */
public void setAdmin_WL_HOME(String m_admin_WL_HOME) {
	this.m_admin_WL_HOME = m_admin_WL_HOME;
}


/**
 * @return the m_admin_WL_HOME
 */
public String getAdmin_WL_HOME() {
	return m_admin_WL_HOME;
}


/**
 * @param m_ecr the m_ecr to set
 */
public void setEcr(EMCredentialReference m_ecr) {
	this.m_ecr = m_ecr;
}

/**
 * @param m_wl_ecr the m_wl_ecr to set
 */
public void setWl_ecr(EMCredentialReference m_wl_ecr) {
	this.m_wl_ecr = m_wl_ecr;
}


/**
 * @return the m_wl_ecr
 */
public EMCredentialReference getWl_ecr() {
	return m_wl_ecr;
}


/**
 * @param m_remote_ecr the m_remote_ecr to set
 */
public void setRemote_ecr(EMCredentialReference m_remote_ecr) {
	this.m_remote_ecr = m_remote_ecr;
}


/**
 * @return the m_remote_ecr
 */
public EMCredentialReference getRemote_ecr() {
	return m_remote_ecr;
}


/**
 * @param m_jobname the m_jobname to set
 */
public void setJobname(String m_jobname) {
	this.m_jobname = m_jobname;
}


/**
 * @return the m_jobname
 */
public String getJobname() {
	return m_jobname;
}


/**
 * @param m_server_target_name the m_server_target_name to set
 */
public void setServer_target_name(String m_server_target_name) {
	this.m_server_target_name = m_server_target_name;
}


/**
 * @return the m_server_target_name
 */
public String getServer_target_name() {
	return m_server_target_name;
}


/**
 * @param m_admin_server_target_name the m_admin_server_target_name to set
 */
public void setAdmin_server_target_name(String m_admin_server_target_name) {
	this.m_admin_server_target_name = m_admin_server_target_name;
}


/**
 * @return the m_admin_server_target_name
 */
public String getAdmin_server_target_name() {
	return m_admin_server_target_name;
}


/**
 * @return the m_ecr
 */
public EMCredentialReference getEcr() {
	return m_ecr;
}


/**
 * Builds a PostUpgradeJVMDDataMigration job, names it with a fixed prefix plus the current time,
 * and submits it against the repository target. Returns the job's execution id, or null if getting
 * the connection or submitting throws. The connection is closed in either case.
 */
public String submitJobForDDM() {
	
	 String m_jobType = "PostUpgradeJVMDDataMigration";
	 Calendar cal = Calendar.getInstance(Locale.getDefault());
	  // The pattern starts with a space, so a blank separates the timestamp from the prefix. At
	  // one-second resolution, two submits in the same second get the same name.
	  SimpleDateFormat sdf2 = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss");
	  // Overwrites m_jobname, so getJobname afterwards reports this job.
	  m_jobname = "POST_UGC.JVMD_LINEHASH_JOB" + sdf2.format(cal.getTime());
	  Locale locale = NLSUtil.getClientLocale();
	  // The bundle is looked up per call for the client's locale, so the description key
	  // MIGRATION_JOB_DESC is resolved in the user's language.
	  ResourceBundle rb = ResourceBundle.getBundle(Ad4jMngrDeployMsg.class.getName(), locale);
	  String m_jobDesc = rb.getString("MIGRATION_JOB_DESC");
	  Job job = Job.createForNew(m_jobname, m_jobType, m_jobDesc);
	    
	  // The job's only target is the one named by this display name with type oracle_emrep.
	  JobTarget dbTarget = new JobTarget("Management Services and Repository", "oracle_emrep");
	  job.addTarget(dbTarget);
	  Connection conn = null;
	  try
	  {
	   // Get the connection for job submit
	   conn = EMExecutionContext.getExecutionContext().getConnection();
	   //Call the submit job
	   JobManager.instance().submitJob(conn, job);
	   return job.getExecutionId();
	  }
	  catch (Exception exp)
	  {
	   s_log.severe("Failed to submit job Ad4jMngrDeployHomeModel.java:submitJobForDDM " + exp.getMessage(), exp);
	   
	   // Returning from the catch still runs finally, so the connection is released on this null
	   // path too.
	   return null;
	   
	  }
	  finally
	  {
	   // Closing happens in finally so that both the success return and the failure return release
	   // the connection. A close failure is only logged.
	   if (conn != null )
	   {
	    try
	    {
	     conn.close();
	    }
	    
	    catch (Exception e)
	    {
	     s_log.severe("Failed to get Connection EngineUpgradeModel.java:submitJobForEngineDelete " +e.getMessage(), e);
	    }
	    conn = null;
	   }
	  }
}


/*
 * Parameters : stat - Input "R", if you want running Job 
 *                   "F", if you want failed Job 
 * Returns the execution ID of the first matching job, or null if none is found
 * or stat is neither "R" nor "F".
 */

public String getDDMRunningExecJobId(String stat) {
	Connection conn = null;
	String jobId = null;
	// A null stat throws NullPointerException at the first equals inside this try, so it is logged
	// and null is returned like any other failure.
	try
	{
	 conn = EMExecutionContext.getExecutionContext().getConnection();
	 SearchFilter searchFilter = new SearchFilter();
	 // This is the same job type that submitJobForDDM submits. The owner filter "*" searches runs
	 // of every user.
	 searchFilter.setJobTypeFilter("PostUpgradeJVMDDataMigration");
	 searchFilter.setJobOwnerFilter("*");
	 List<Status> status = new ArrayList<Status>();
	 // Each search uses a one-element status list. The early null return for an unknown stat still
	 // passes through finally, which closes the connection.
	 if (stat.equals("R"))
		 status.add(Status.EXECUTING);
	 else if (stat.equals("F"))
		 status.add(Status.BUCKET_PROBLEM);
	 else 
		 return null;
	 searchFilter.setJobRunStatusFilter(status);
	 List<JobRun> jobRuns = JobManager.instance().getUserJobRuns(conn, searchFilter);
	 // Only the first run and its first execution are used. The run's name is copied to m_jobname
	 // even when it has no executions, and in that case jobId stays null.
	 if(jobRuns != null && jobRuns.size() > 0) {
		 m_jobname = jobRuns.get(0).getName();
		 JobRun jr = jobRuns.get(0);
		 List<JobExecution> jes= jr.getExecutions();
		 if (jes != null && jes.size() > 0)
			 jobId =  jes.get(0).getExecutionId();
	 }
	 else {
		// Looks there is no running Job, if asking for running Job, look for Stop_Pending job.
		 if (stat.equals("R")) {
			 // Swaps EXECUTING for STOP_PENDING and searches again, so "R" finds either state and
			 // prefers an executing run. "F" gets no second search.
			 status.remove(0); 
		     status.add(Status.STOP_PENDING);
		     searchFilter.setJobRunStatusFilter(status);
		     jobRuns = JobManager.instance().getUserJobRuns(conn, searchFilter);
			 if(jobRuns != null && jobRuns.size() > 0) {
				 m_jobname = jobRuns.get(0).getName();
				 JobRun jr = jobRuns.get(0);
				 List<JobExecution> jes= jr.getExecutions();
				 if (jes != null && jes.size() > 0)
					 jobId =  jes.get(0).getExecutionId();
			 }
		 }
	 }
	 
	}
	catch(Exception e) {
		// Any failure is logged and returns whatever jobId was found so far, usually null.
		s_log.severe("Failed to search jobs Ad4jMngrDeployHomeModel.java:getDDMRunningExecJobId " + e.getMessage(), e);
		return jobId;
	}
	finally
	{
	 if (conn != null )
	 {
	  try
	  {
	   conn.close();
	  }
	  
	  catch (Exception e)
	  {
	   s_log.severe("Failed to get Connection EngineUpgradeModel.java:submitJobForEngineDelete " +e.getMessage(), e);
	  }
	  conn = null;
	 }
	}
	
	
	return jobId;
}
	
}
