/*
 * Drives a UI flow that reimages a cluster target from its primary host, using credentials
 * collected in a popup. getClusterRootCredsBean must run first: it reads the cluster's agent host,
 * agent URL and plugin home from the repository and builds the credentials segment that
 * setCredential later reads. When the dialog is confirmed, setCredential tests the credentials on
 * the primary host and saves them. It then either opens a progress dialog whose callback,
 * submitAsTMClientOperation, runs the reimage script remotely, or submits the script as an OS
 * command job and redirects to the job activity page. In both paths a start judged successful
 * removes the cluster from the target model.
 */
package oracle.sysman.bda.target.ui;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.bda.discovery.model.applicationModule.BdaUtils;
import oracle.sysman.bda.target.model.applicationModule.CMServiceController;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobSearchFields;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *  This class contains the implementation of Reimage Big Data Appliance operation.
 * 
 */
public class BdaReimageClusterBean 
{
	private static final Logger s_log = Logger.getLogger(BdaReimageClusterBean.class);

  /**
   * Base name of the resource bundle that msgBundle loads for dialog titles, task names and error
   * texts.
   */
  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg"; 

  ResourceBundle msgBundle; 
  private RichPopup m_credentialPopup = null;
  /**
   * Created lazily by getClusterRootCredsBean and reset to null if building it fails;
   * setCredential reads the chosen credential from it, so it must exist before the dialog is
   * confirmed.
   */
  private EMCredsSegmentBean clusterRootCredsBean = null;
  String m_targetName;
  String m_targetType;
  List<String> m_targets;
  private String m_agentHost = null;
  private String m_agentUrl = null;
  private String m_pluginBaseDir = null;
  CMServiceController sc;
  /**
   * Script directory argument entered by the user; it starts empty, and quoteShellArg passes an
   * empty value through unquoted.
   */
  private String m_bdaMammothFileDirLoc = "";
  private String m_primaryHost = null;
  /**
   * Chooses the path in setCredential: false runs the script directly under a progress dialog,
   * true submits a job; it defaults to false.
   */
  boolean m_runAsJob = false;
  /**
   * Saved credential reference for the primary host, set by setCredential after a successful test;
   * submitAsTMClientOperation reads the user name and password from it, so it must be set before
   * that call.
   */
  EMCredentialReference m_hostCredRef = null;

  /**
   * Created by launchProgress and updated by submitAsTMClientOperation when the remote command
   * returns.
   */
  ProgressHandler progressHandler = null;

  /**
   * Loads messages for the current execution context's locale and creates the service controller;
   * the credentials segment and agent details are built later, on first use.
   */
  public BdaReimageClusterBean()
  {
  	m_targets = new ArrayList<String>();
  	Locale locale = EMExecutionContext.getExecutionContext().getLocale();
  	msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale); 
  	sc = new CMServiceController();
  }
  

  /**
   * Builds the credentials segment once and reuses it on later calls. The agent host, agent URL
   * and plugin home are looked up first because both reimage paths later build the script path
   * from the plugin home. Any failure during construction is raised as an
   * EMApplicationException.
   */
  public EMCredsSegmentBean getClusterRootCredsBean()
  {
	  try
	  {
		  // Only the first call builds the segment; later calls return the cached one.
		  if(clusterRootCredsBean == null)
		  {
			  /*Initialize host name, agent url and plugin home*/
			  retrieveAgentHost();
			  
			  clusterRootCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("bda_cluster_root_creds");
			  clusterRootCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
			  clusterRootCredsBean.setTitle(null);
			  clusterRootCredsBean.setInstruction(null);
			  // Edit mode with new credentials allowed and always saved, limited to host
			  // credentials authenticated against a host target and searched by credential name
			  // within the TARGETS stripe.
			  clusterRootCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			  clusterRootCredsBean.setSearchByCredSet(false);
			  clusterRootCredsBean.setSearchByCredName(true);
			  clusterRootCredsBean.setStripeName("TARGETS");
			  clusterRootCredsBean.setAuthenticatingTargetType("host");
			  clusterRootCredsBean.setSupportedCredTypes(new String[] { "HostCreds" });
			  clusterRootCredsBean.setPasswordVerificationAllowed(true);
			  clusterRootCredsBean.setAlwaysSaveNewCred(true);
			  clusterRootCredsBean.setShowBorder(true);
			  clusterRootCredsBean.setShowTestButton(true);
			  clusterRootCredsBean.setNewCredAllowed(true);
			  clusterRootCredsBean.setShowSaveDetails(true);
			  
			  // Called after all the setters so the segment takes the configured input settings.
			  clusterRootCredsBean.applyInputSettings();
		  }
	  }
	  catch (EMCredentialException e) 
	  { 
		  // Cleared so that the next call retries the whole build instead of returning a partly
		  // configured segment.
		  clusterRootCredsBean = null;
		  throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
	  } 
	  catch (Exception e) 
	  {
		  clusterRootCredsBean = null;
		  throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
	  }
	  return clusterRootCredsBean;
  }
  
  /*Bring up the popup to collect credentials from user*/
  public void showPopup(ActionEvent actionEvent) 
  {
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      getCredentialPopup().show(hints);
  }
  
  /*Hide the popup from screen*/
  public void hidePopup(ActionEvent actionEven) 
  {
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      getCredentialPopup().hide();
  }
  
  /*Test and save the host credentials, then start the reimage process*/
  public void setCredential(DialogEvent dialogEvent) throws EMCredentialException 
  {
  	 // Only the ok outcome acts; any other outcome leaves credentials and the cluster unchanged.
  	 DialogEvent.Outcome outcome = dialogEvent.getOutcome();
 		 if (outcome == DialogEvent.Outcome.ok)
 		{
 			 String url = null;
 			 try
 			 {
 			 	 Connection repoConn = EMExecutionContext.getExecutionContext().getConnection();
	 			 EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
	 			 EMCredentialService cs = EMSecurityContext.getCredentialService();
 			 	 String username = ctx.getEMUser();
	 			 CredentialData credData = new CredentialData();
	 			 String hostCredGuid = "";
			 	 // The primary host is both where the credentials are tested and where the reimage
			 	 // runs.
			 	 m_primaryHost = BdaManageClusterUtil.getPrimaryHostName(m_targetName, m_targetType);
			 	 EMCredentialReference hostCredsRef = clusterRootCredsBean.getCredentialReference();
			 	 
			 	 // A credential-set reference does not name a host by itself, so it is bound to
			 	 // the primary host before its credential is read.
			 	 if(hostCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
			 	 {
			 		 ((EMCredentialReferenceForCredSet) hostCredsRef).setTargetName(m_primaryHost, "host");
			 	 }
		 		
			 	 // test credentials against primary host and upon success save them.
	 			 TestHostCredential thc  = new TestHostCredential();
	 			 // The test runs a trivial perl command; exit code 0 means the user could log in
	 			 // and run perl on the primary host.
	 			 TestHostCredsContext context = new TestHostCredsContext( "basic","perl -e exit 0");
	 			 EMCredential hostCreds = hostCredsRef.getCredential();
	 			 EMTestResult etr = thc.testCredential(m_primaryHost,"host", hostCreds, context);
	 			 
	 			 /*proceed if credential succeed with the test otherwise put a message box.*/
	 			 if(etr.getExitCode() == 0)
	 			 {
	 			 	 /*save the credentials for primary host*/
			 		 hostCredGuid = cs.saveCredentialReference(repoConn, hostCredsRef);
			 		 // Commits the saved reference before it is read back by its GUID and attached
			 		 // to the job credentials.
			 		 repoConn.commit();
			 		 m_hostCredRef = cs.getCredentialReference(hostCredGuid);
		 			 // credData is used only by the job path; the direct path reads m_hostCredRef
		 			 // instead.
		 			 credData.addCredential(new JobTarget(m_primaryHost,"host"), "defaultHostCred", m_hostCredRef);
	
		 			 if(!m_runAsJob)
		 			 {
		 			 	/*Show progress dialog and run the command directly*/
		 			 	 launchProgress();
		 			 }
		 			 else
		 			 {
		 				 /*Execute the Reimage command using job*/
		 				 Job reimageJob = submitBdacliJob(repoConn, credData, m_hostCredRef);
		 				 // A null job means submission failed and was logged; the exception is
		 				 // wrapped by the generic catch below, so the cluster is not deleted.
		 				 if(reimageJob == null)
		 				 {
		 					 throw new IllegalStateException(msgBundle.getString("ERROR"));
		 				 }
		 				 /*Delete cluster from target model*/
	 					 BdaUtils.deleteCluster(username, m_targetName);
	 					 /*Build url to navigate to job activity page*/
		 				 JobSearchFields jobSearch = new JobSearchFields();
		 				 // Prefills the job activity page search with this job's name and type, so
		 				 // the user lands on the submitted job.
		 				 jobSearch.setJobName(reimageJob.getName());
		 				 jobSearch.setJobType(reimageJob.getJobType());
		 				 jobSearch.setStatusCode((new Integer(-999)).toString());
		 				 jobSearch.setShowAdvSearch("false");
		 				 jobSearch.setTargetType(JobSearchFields.ALL_GROUP_CATEGORY.toString());
		 				 FacesContext facesContext = FacesContext.getCurrentInstance();
		 				 ExternalContext exContext = facesContext.getExternalContext();
		 				 ServletContext servletContext = (ServletContext)exContext.getContext();
		 				 url = jobSearch.getJobActivityPageURL(servletContext);
		 				 exContext.redirect(url);
		 			 }
	 			 }
	 			 else
	 			 {
	 			 	 /*alert user for wrong credentials.*/
					 AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("VALIDATION_FAILED"), msgBundle.getString("INVALID_HOST_CREDS"));
	 			 }
	 		 } 
 			 catch (EMCredentialException e)
 			 {
 			 	 throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e); 
 			 } 
 			 catch (IOException e)
 			 {
 			 	 // Logs the destination URL, which was built for the job activity page, before
 			 	 // rethrowing.
 			 	 s_log.severe("could not redirect the page to url - "+url, new Object[0]);
 			 	 throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e); 
 			 }
 			 catch(Exception e)
 			 {
 			 	 throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e); 
 			 }
	 	   
 		 }
  }
  
  private void redirectToPage(String pagename)
  {
	  FacesContext facesContext = FacesContext.getCurrentInstance();
	  ExternalContext exContext = facesContext.getExternalContext();
	  ServletContext servletContext = (ServletContext)exContext.getContext();
	  // Joins the faces servlet path and the page name with no query parameters; for a servlet
	  // path of /faces and page core-uifwk-targetSearch-home this gives
	  // /faces/core-uifwk-targetSearch-home.
	  String destUrl = URLUtil.getURL(EMServletUtil.getFacesServletPath(servletContext)+"/"+pagename, new HashMap<String, String>());
      try
      {
    	  exContext.redirect(destUrl);
      }
	  catch (IOException e)
	  {
		  s_log.severe("could not redirect the page to url - "+destUrl, new Object[0]);
		  throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e); 
	  }
  }
  
  /* Showing progress handler dialog box with dynamic contents to follow 
   * the activities performed in backend along with indication of % of completion
   */
  public String launchProgress()
  {
	  progressHandler = new ProgressHandler();
	  // The progress dialog calls submitAsTMClientOperation through this expression, so the bean
	  // must be reachable under that view-scope name.
	  progressHandler.setMethod("#{viewScope.bda_target_bdaReimageCluster.submitAsTMClientOperation}");
	  progressHandler.setTaskName(msgBundle.getString("REIMAGE_TRIGGER_OPR"));
	  // Names the same log file that submitAsTMClientOperation redirects the script output to, so
	  // the user knows where to look.
	  progressHandler.setCurrentMessage(MessageFormat.format(msgBundle.getString("REIMAGE_TRIGGER_MSG"), "/var/log/reimageoutput.log"));
	  progressHandler.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
	  progressHandler.launchProgress();
	  return null ;
  }
  
  /**
   * Runs the reimage script on the primary host through its agent and is called from the progress
   * dialog. It relies on m_pluginBaseDir from retrieveAgentHost and m_hostCredRef from
   * setCredential. Script output goes to a log file, and the text returned by the remote call is
   * checked only for the word ERROR to decide between success and failure.
   */
  public void submitAsTMClientOperation() throws EMCredentialException
  {
	  String username = EMSecurityContext.getSecurityContext().getEMUser();
	  String perlExecPath = "%perlbin%"+"/"+"perl";
	  String nohupCommand = "nohup";
	  String logFile = "/var/log/reimageoutput.log";
	  // Detaches the script from standard input and sends both output streams to the log file; the
	  // trailing ampersand backgrounds it in the remote shell.
	  String inputOutputLog = "</dev/null >"+logFile+" 2>&1 &";
	  String agentPerlScriptPath = m_pluginBaseDir;

	  agentPerlScriptPath = agentPerlScriptPath+"/scripts/bda/reconfig/bda_reimage_cluster.pl";
	  // For plugin home /p and directory /u01/img this gives %perlbin%/perl
	  // /p/scripts/bda/reconfig/bda_reimage_cluster.pl '/u01/img' </dev/null
	  // >/var/log/reimageoutput.log 2>&1 &.
	  String commandArgs = perlExecPath+" "+agentPerlScriptPath+" "+quoteShellArg(m_bdaMammothFileDirLoc)+" "+inputOutputLog;
	  // The host and agent URL are looked up again here rather than taken from the fields filled
	  // by retrieveAgentHost.
	  String agentHost = BdaManageClusterUtil.getPrimaryHostName(m_targetName, m_targetType);
	  String agentUrl = BdaManageClusterUtil.getHostAgentUrl(agentHost);

	  EMCredential cred = m_hostCredRef.getCredential();
	  // Credential attributes come back as char arrays and are turned into strings for the remote
	  // call.
	  String agentU = new String((char[])cred.getAttributeValue("HostUserName"));
	  String agentP = new String((char[])cred.getAttributeValue("HostPassword")); 
	  s_log.info("Going to execute bdacli reimage cluster on primary host. For outcome details, check the log file on primary host at "+logFile, new Object[0]);
	  String processOutput = BdaManageClusterUtil.runCommandOnRemoteHost(agentHost, agentUrl, agentU, agentP, m_pluginBaseDir, nohupCommand, commandArgs);
	  
	  progressHandler.setValue(0L);
	  progressHandler.setCurrentMessage(MessageFormat.format(msgBundle.getString("REIMAGE_TRIGGER_MSG"), logFile));
	  String userMsg = null;
	  // Any output containing ERROR in upper case, anywhere in the text, is treated as failure.
	  if(!processOutput.contains("ERROR"))
	  {
		  try
		  {
			  /*Delete cluster from model*/
			  BdaUtils.deleteCluster(username, m_targetName);
		  }
		  catch(Exception e) {}
		  // An exception from deleting the cluster is ignored, so the status still becomes
		  // COMPLETED and the user is sent to the target search page.
		  progressHandler.setStatus(ProgressHandler.Status.COMPLETED);
		  redirectToPage("core-uifwk-targetSearch-home");
	  }
	  else
	  {
		  progressHandler.setStatus(ProgressHandler.Status.FAILED);
		  // The raw command output is shown as the message text.
		  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("ERROR"), processOutput, true, "emT:inlineMsgParentLayout");
	  }  
  }
  
  /*Wrap a value in single quotes so the remote shell passes it as one literal argument*/
  private static String quoteShellArg(String value)
  {
	  // Null and empty values are returned as they are, without quotes.
	  if(value == null || value.isEmpty())
	  {
		  return value;
	  }
	  // Each embedded single quote closes the quoted string, adds an escaped quote and reopens it,
	  // so it's becomes 'it'\''s'.
	  return "'" + value.replace("'", "'\\''") + "'";
  }

  /*Submission of Reimage operation as job to carry out the execution on Primary cluster host*/
  public Job submitBdacliJob(Connection conn, CredentialData crdData, EMCredentialReference ref) throws SQLException
  {
	Job job = null;
	try
	{
	 	// The time stamp keeps job names distinct across repeated submissions.
	 	job = Job.createForNew("REIMAGE_CLUSTER_AGENT_JOB_"+System.currentTimeMillis(), "OSCommand", "Job at agent to execute BDACLI Reimage Cluster");
		Target target = new JobTarget(m_primaryHost,"host");
		job.addTarget(target);
		String agentPerlScriptPath = m_pluginBaseDir;
		agentPerlScriptPath = agentPerlScriptPath+"/scripts/bda/reconfig/bda_reimage_cluster.pl";

		// Arguments are comma separated with the script first, the directory unquoted and no log
		// redirection, unlike the direct path; for example
		// /p/scripts/bda/reconfig/bda_reimage_cluster.pl,/u01/img.
		String commaSeparatedArgs = agentPerlScriptPath+","+m_bdaMammothFileDirLoc;
		List<Variable> variables = new ArrayList<Variable>();
		variables.add(new JobVariable("command","%perlbin%"+"/"+"perl"));
		variables.add(new JobVariable("args",commaSeparatedArgs));
		job.addVariables(variables);
		job.addJobCredentials(crdData); 
		// The job is committed on the same repository connection that was used to save the
		// credential.
		JobManager.instance().submitJob(conn, job);
        conn.commit();
        job.getJobId();
        return job;
	}
	catch(SQLException ex){ s_log.severe("could not submit the reimage job - "+ex, new Object[0]); }
	catch(Exception e){ s_log.severe("could not submit the reimage job - "+e, new Object[0]); }
	// Returns null when submission fails, after the cause is logged above.
	return null;
  }
  
  /*Retrieve the agent host, agent url and plugin home of the cluster target*/
  private void retrieveAgentHost()
  { 
	Connection conn = null;
	PreparedStatement stmt1 = null;
	PreparedStatement stmt2 = null;
    ResultSet rs1 = null;
    ResultSet rs2 = null;
	try
	{
	 	 conn = EMExecutionContext.getExecutionContext().getConnection();
	 	 // Looks the cluster up by name with the type fixed to oracle_hadoop_cluster, not
	 	 // m_targetType. If several rows match, the last one wins; if none match, both fields stay
	 	 // null and the plugin query is skipped.
	 	 String query = "select host_name, emd_url from gc$target where target_name = ?  and target_type = ?";
		 stmt1 = conn.prepareStatement(query);
		 stmt1.setString(1, m_targetName);
		 stmt1.setString(2, "oracle_hadoop_cluster");

		 rs1 = stmt1.executeQuery();
		 while(rs1.next())
		 {
			 m_agentHost = rs1.getString(1);
			 m_agentUrl = rs1.getString(2);
		 }
		 if(m_agentUrl != null)
		{ 
			/*Destination name is the part of the agent url between "//" and "/emd/main/"*/
			int start = m_agentUrl.indexOf("/");
			int end = m_agentUrl.lastIndexOf("/emd/main/");
			String destinationName = m_agentUrl.substring(start+2, end);
			// Finds the plugin home deployed on that agent; if no row matches, m_pluginBaseDir
			// stays null.
			query = "select plugin_home from gc$current_deployed_plugin where destination_name = ?  and content_type = 'Plugin' and plugin_id = 'oracle.sysman.bda'";
			stmt2 = conn.prepareStatement(query);
			stmt2.setString(1, destinationName);
			rs2 = stmt2.executeQuery();
			while(rs2.next())
			{
				m_pluginBaseDir = rs2.getString(1);
			}
		}
	}
	catch(SQLException ex)
	{
		// SQL and other failures alike are wrapped in EMApplicationException carrying the cause's
		// message.
		throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(ex.getMessage()), new LocalizedMessage(ex.getMessage()), ex);
	}
	catch(Exception e)
	{
		throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
	}
	finally
	{
		JDBCUtil.close(stmt1, rs1);
		JDBCUtil.close(stmt2, rs2);
	}
  }

  /*Method to bind the input value submitted by user from ui to bean property*/
 
  public void paramChangeValueTextField(ValueChangeEvent changeEvent)
  {
    /* Reset the text field value to the new value obtained as an argument of this method*/
    m_bdaMammothFileDirLoc = (String)changeEvent.getNewValue();
  }
	

    /** The public setters and getters for bean properties **/

    public void setCredentialPopup(RichPopup m_credentialPopup) 
    {
        this.m_credentialPopup = m_credentialPopup;
    }

    public RichPopup getCredentialPopup() 
    {
        return m_credentialPopup;
    }

    public void setTargetName(String m_targetName) 
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() 
    {
        return m_targetName;
    }

    public void setTargetType(String m_targetType) 
    {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() 
    {
        return m_targetType;
    }
    
    /**
     * Setter for the same field that paramChangeValueTextField updates from the text field.
     */
    public void setBdaMammothFileDirLoc(String m_bdaMammothFileDirLoc) 
    {
        this.m_bdaMammothFileDirLoc = m_bdaMammothFileDirLoc;
    }

    public String getBdaMammothFileDirLoc() 
    {
        return m_bdaMammothFileDirLoc;
    }
}
