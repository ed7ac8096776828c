/*
 * Builds and submits a JVMD_Manager_Remote_Deployment job that deploys a JVMD engine to a remote
 * host. The single method maps the caller's paths, ports and names into 23 named job variables. It
 * attaches the admin server and the remote host as targets, plus three credentials. It then
 * submits through JobManager on the given connection and commits. Command arguments are chosen by
 * EngineUtil from the remote host's OS. Any exception is logged, and the method returns null
 * instead of an execution id.
 */
package oracle.sysman.emas.model.ad4jMngrDeploy;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.diagagent.AD4JCommonUtils;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jJobMsg;

public class RemoteDeploySubmitJob 
{
	private static Logger s_log = Logger.getLogger(RemoteDeploySubmitJob.class);
	
	/**
	 * connectiontype must be non-null, because equals is called on it. A null there throws
	 * NullPointerException inside the try and ends in the null return.
	 */
	public String jobsubmit(Connection conn, String WL_HOME, String HOSTSERVERNAME, String adminPortNumber, String serverName, 
							String connectiontype, String ExistingOMSServerName, String EMGC_DOMAIN_HOME, String domainName, 
							String middlewareHomeOfOms, String adminHostName, String adminServerTargetName, String admin_WL_HOME, EMCredentialReference myhostcreds, 
							EMCredentialReference mywlcreds, EMCredentialReference myremotehostcreds, String jobname) 
	{
		try {
			String remoteTargetName = HOSTSERVERNAME;
			String remoteTargetType = "host";
			
			// These are the targets the job runs against. The credential targets below are a
			// separate list, because credentials are bound to the admin host and domain as well.
			Target[] targets = new Target[2];
			targets[0] = new Target( adminServerTargetName, "weblogic_j2eeserver");
			targets[1] = new Target( remoteTargetName, remoteTargetType);
			
			// Index order matters: entries 0, 1 and 2 are paired with the host, WebLogic and
			// remote-host credentials in the addJobCredential calls further down.
			Target[] targets_for_cred = new Target[3];
			targets_for_cred[0] = new Target( adminHostName, "host");
			targets_for_cred[1] = new Target( domainName, "weblogic_domain");
			targets_for_cred[2] = new Target( remoteTargetName, "host");	
			
			if(s_log.isLoggable(Level.FINER)) 
			{
				s_log.log(Level.FINER,"Remote JVMD Engine Deployment Targets,  Admin Target : "+adminServerTargetName+" Remote Target : "+remoteTargetName);
				s_log.log(Level.FINER,"Remote JVMD Engine Deployment Targets for Creds : Domain : "+domainName+" Admin Wls : " + adminHostName + " Remote Host : " + remoteTargetName);
			}
			
			String tempdir = "temp_ad4jdir_remote";
	        Calendar cal = Calendar.getInstance();
	        SimpleDateFormat sdf = new SimpleDateFormat( "yyMMddHHmmss" );
	        // Appends a timestamp down to the second, so each submission gets its own directory
	        // name. The job receives the tempdir entry that commandMap derives from it, not this
	        // string itself.
	        tempdir = tempdir + sdf.format(cal.getTime()); 
	        
		    String plugin_root_path = FMWPlugin.getEMPluginRoot();
		    
		    // The OS is looked up for the remote host name under the host target type, and it
		    // decides the shape of the commands in the map.
		    String agentHostOS = AD4JCommonUtils.getAgentHostOsForTarget(remoteTargetName, remoteTargetType,conn);
	        HashMap<String, String> commandMap = EngineUtil.jobCommandForEmAgent(agentHostOS, tempdir);
	               
	        // The size must match the highest index used plus one (22 + 1). Adding a variable
	        // means growing the array too.
	        Parameter[] params =  new Parameter[23];
			params[0] = new Parameter("temp_ad4jdir", commandMap.get("tempdir"));
			params[1] = new Parameter("plugin_root_path",plugin_root_path); 
			params[2] = new Parameter("local_wl_home",admin_WL_HOME); 			
			params[3] = new Parameter("local_admin_host_name",adminHostName);
			params[4] = new Parameter("local_wl_portnumber",adminPortNumber);
			// Paths are joined with forward slashes and no separator check, so middlewareHomeOfOms
			// is expected without a trailing slash.
			params[5] = new Parameter("local_modules_dir",middlewareHomeOfOms+"/modules");
			params[6] = new Parameter("connectiontype",connectiontype);
			params[7] = new Parameter("existingOMSservername",ExistingOMSServerName);
			params[8] = new Parameter("local_oracle_home",middlewareHomeOfOms+"/oms");
			params[9] = new Parameter("source_zipfile","mysource.zip");
			params[10] = new Parameter("dest_zipfile","mydest.zip");
			params[11] = new Parameter("remote_domain_home",EMGC_DOMAIN_HOME);
			params[12] = new Parameter("lib_folder",WL_HOME+"/server/lib");
			params[13] = new Parameter("remote_managed_server_name",serverName);
			params[14] = new Parameter("remote_wl_home",WL_HOME);
			
			String adminUrl = adminHostName + ":" + adminPortNumber;
			if(connectiontype.equals("https"))	
				adminUrl = "t3s://"+adminUrl;
			else
				adminUrl = "t3://"+adminUrl;
			
			params[15] = new Parameter("admin_url",adminUrl);
			String troubleshoot_url = "http://download.oracle.com/docs/cd/E11857_01/install.111/e17558/ad4j_trouble.htm#CIAGCJBI";			
			params[16] = new Parameter("troubleshoot_url",troubleshoot_url); 	
			params[17] = new Parameter("domain_target_name",domainName); 
			params[18] = new Parameter("domain_target_type","weblogic_domain");
			// These values come straight from commandMap, so a key the OS-specific map lacks
			// becomes a null variable value.
			params[19] = new Parameter("job_remote_command_mkdir_args",commandMap.get("job_remote_command_mkdir_args"));
			params[20] = new Parameter("job_remote_command_rmdir_args",commandMap.get("job_remote_command_rmdir_args"));
			params[21] = new Parameter("job_remote_command_unzipjvmdenginezip_args",commandMap.get("job_remote_command_unzipjvmdenginezip_args"));		
			params[22] = new Parameter("script_path",commandMap.get("script_path"));

			s_log.info("Submitting following params to job " + jobname);		
			EngineUtil.logJobParamValue(params, jobname, Level.FINER);
			
			Locale locale = NLSUtil.getClientLocale();
			// The job description is localized for the client locale. A missing bundle or key
			// throws and ends in the null return.
			ResourceBundle rb = ResourceBundle.getBundle(Ad4jJobMsg.class.getName(), locale);
			String jobdesc = rb.getString("REMOTE_JOB_DESC");
			Job myjob = new Job(jobname,"JVMD_Manager_Remote_Deployment",jobdesc);
			myjob.addVariables(params);
		 	myjob.addTargets(targets);
		 	myjob.addJobCredential( targets_for_cred[0], "ad4jMgrHostCreds", myhostcreds );
		 	myjob.addJobCredential( targets_for_cred[1], "ad4jMgrWLCreds", mywlcreds );
		 	myjob.addJobCredential( targets_for_cred[2], "ad4jMgrRemoteHostCreds", myremotehostcreds );
		 	// The execution id is read only after submitJob has run, and commit then makes the
		 	// submission persistent on this connection. If commit fails, the id is lost and null
		 	// is returned.
		 	JobManager.instance().submitJob(conn, myjob);
	 		String id = myjob.getExecutionId();
	 		conn.commit();
	 		return id;
	 		
		}
		catch(Exception e) {
			// Callers must treat null as "not submitted". The cause is only in the log.
			s_log.severe("Exception in Deploysubmitjob : "+e.getMessage(), e);
			return null;
		}
	}
}
