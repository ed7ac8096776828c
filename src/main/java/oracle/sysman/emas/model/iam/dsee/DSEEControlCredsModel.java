/*
 * Starts, shuts down or restarts a DSEE server target by submitting an Enterprise Manager OS
 * command job that runs a Perl control script with host credentials chosen in a credential segment
 * bean. initializeData sets that bean up for the current target, setAction picks the operation,
 * and processDSEEStartStop saves the chosen credential, submits the job and keeps its name.
 * checkJobStatus looks that stored name up in the job history, so it gives a real status only
 * after a submission. forceAgentCollection separately asks the monitoring agent to collect the
 * Response metric again.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.iam.dsee.DSEEMsg;

public class DSEEControlCredsModel
  extends EMASObject
{
  public static final String BEAN_NAME = "viewScope.emas_model_iam_dsee_DSEEControlCredsModel";
  
  private ResourceBundle m_bundle = ResourceBundle.getBundle(DSEEMsg.class.getName(), getLocale());
  private static final Logger s_log = Logger.getLogger(DSEEControlCredsModel.class);
  private EMCredsSegmentBean m_hostCredsSegmentBean = null;
  private String m_action;
  private String m_jobName;
  private String m_hostName;
  
  /**
   * The preferred credential set that the bean offers and that its initial reference points to.
   */
  private static final String HOST_CREDS = "HostCreds";
  private static final String GET_JOB_STATUS_SQL = "select STATUS from MGMT$JOB_EXECUTION_HISTORY where UPPER(job_name)=UPPER(?)";
  
  /**
   * Maps each action constant to the verb passed to the control script, for example shutdown to
   * stop.
   */
  private static HashMap<String, String> operationMap = new HashMap<String, String>();
  static {
    operationMap.put(DSEEConstants.STARTUP, "start");
    operationMap.put(DSEEConstants.SHUTDOWN, "stop");
    operationMap.put(DSEEConstants.RESTART, "restart");
  }
  
  /**
   * The bean is created for host credentials here but stays unconfigured until initializeData
   * runs; m_action starts empty so processDSEEStartStop can compare it before setAction is called.
   */
  public DSEEControlCredsModel() {
    super();
    this.m_hostCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("host");
    m_action = "";
  }
  
  public void initializeData() {
    initializeCredsBean();
  }
  
  /**
   * Puts the bean in edit mode for the current target's preferred HostCreds set, lets the user
   * enter new credentials and always saves them, then attaches a reference to that set.
   * applyInputSettings runs after all input settings and before the reference is attached. Any
   * exception is only logged, which leaves the bean partly configured.
   */
  private void initializeCredsBean()
  {
    try
    {
      m_hostCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_hostCredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      
      m_hostCredsSegmentBean.setStripeName("TARGETS");
      
      
      m_hostCredsSegmentBean.setTarget(getTargetName(), getTargetType());
      
      
      m_hostCredsSegmentBean.setNewCredAllowed(true);
      m_hostCredsSegmentBean.setPasswordVerificationAllowed(true);
      m_hostCredsSegmentBean.setAlwaysSaveNewCred(true);
      
      m_hostCredsSegmentBean.setTitle(m_bundle.getString("SELECT_HOST_CRED"));
      
      
      m_hostCredsSegmentBean.setInstruction(null);
      
      String[] scredSets = { HOST_CREDS };
      m_hostCredsSegmentBean.setSupportedCredSets(scredSets);
      
      m_hostCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      
      
      m_hostCredsSegmentBean.setAuthenticatingTargetType("host");
      
      m_hostCredsSegmentBean.applyInputSettings();
      
      EMCredentialReference credRef = createCredentialReferenceForSetName(getTargetType(), HOST_CREDS);
      
      m_hostCredsSegmentBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    }
    catch (Exception e)
    {
      s_log.severe("Exception while setting EMCredsSegmentBean", e);
    }
  }
  
  /**
   * The reference points to a named credential set for a target type, not to one stored
   * credential; the extra info is built from an empty map and the activity is the default one.
   */
  private EMCredentialReferenceForCredSet createCredentialReferenceForSetName(String targetType, String credSetName) throws EMCredentialException
  {
    Map<String, String> map = new HashMap();
    
    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    
    EMCredentialReferenceForCredSet credRefCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extraInfo, activity);
    
    return credRefCredSet;
  }
  
  /**
   * Returns the submitted job's name, or an empty string if any step fails. Each failure is logged
   * and clears a name already built in the same call, so an empty result means there is no job for
   * checkJobStatus to track.
   */
  public String processDSEEStartStop()
  {
    try
    {
      EMSecurityContext.getSecurityContext();
      
      
      EMCredentialReference hostCredRef = m_hostCredsSegmentBean.getCredentialReference();
      

      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // The chosen host credential is saved and committed before the target lookup and the job
      // submission, so it stays saved even if a later step fails.
      cs.saveCredentialReference(EMExecutionContext.getExecutionContext().getConnection(), hostCredRef);
      getConnection().commit();
      
      // The host is kept for getHostName, and the IPath property becomes the script's last
      // argument.
      TargetInstance dseeTarget = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
      m_hostName = dseeTarget.getHost();
      String instanceName = dseeTarget.getProperty("IPath");
      String pluginRoot = DSEEUtils.getPluginRoot(getTargetName(), getTargetType());
      
      String time = Long.toString(System.currentTimeMillis());
      SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
      
      String operString = "";
      // Picks the localized label for the job name: startup and shutdown each have their own
      // label, and any other action, including an empty one, gets the RESTART label.
      if (getAction().equals(DSEEConstants.STARTUP)) 
      {
        
        operString = m_bundle.getString("STARTUP"); } else { if (getAction().equals(DSEEConstants.SHUTDOWN)) {
          operString = m_bundle.getString("SHUTDOWN");
        } else
          operString = m_bundle.getString("RESTART");
      }
      // The name joins the label, the fixed text ODSEE Server and the current time formatted as
      // MM-dd-yyyy HH:mm:ss with underscores, so its timestamp has one-second resolution.
      m_jobName = (operString + "_" + "ODSEE Server" + "_" + sdf.format(new Date(Long.parseLong(time))));
      
      
      Job job = Job.createForNew(m_jobName, "OSCommand", "ODSEE Process Control");
      
      Target target = new JobTarget(getTargetName(), getTargetType());
      job.addTarget(target);
      
      // The saved host credential is bound to the job target under the name defaultHostCred.
      job.addJobCredential(target, "defaultHostCred", hostCredRef);
      
      
      List<Variable> variables = new ArrayList();
      variables.add(new JobVariable("command", "%perlbin%/perl"));
      // For the action shutdown the args read <pluginRoot>/scripts/iam/dseeProcessControl.pl,
      // stop, <IPath>, with the verb taken from operationMap.
      variables.add(new JobVariable("args", pluginRoot + "/scripts/iam/dseeProcessControl.pl, " + 
      
        operationMap.get(getAction()) + ", " + instanceName));
      job.addVariables(variables);
      
      // The submission is committed on the execution-context connection, and m_jobName is returned
      // as the result only if this completes without an exception.
      JobManager.instance().submitJob(EMExecutionContext.getExecutionContext().getConnection(), job);
      EMExecutionContext.getExecutionContext().getConnection().commit();
    }
    catch (EMCredentialException e)
    {
	s_log.severe("Fail to " + getAction() + " target: " + getTargetName(), e);
        m_jobName = "";
    }
    catch (SQLException e)
    {
	s_log.severe("Fail to " + getAction() + " target: " + getTargetName(), e);
        m_jobName = "";
    }
    catch (TargetException e)
    {
	s_log.severe("Fail to " + getAction() + " target: " + getTargetName(), e);
        m_jobName = "";
    }
    catch(Exception e) 
    {
	s_log.severe("Fail to " + getAction() + " target: " + getTargetName(), e);
        m_jobName = "";
    }
    
    return m_jobName;
  }
  
  /**
   * Matches job_name against m_jobName ignoring case and returns the STATUS of the first row; a
   * SQLException is logged and also yields Failed.
   */
  public String checkJobStatus()
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String status = "Failed"; // returned when no execution row is found
    
    try
    {
      stmt = EMExecutionContext.getExecutionContext().getConnection()
        .prepareStatement("select STATUS from MGMT$JOB_EXECUTION_HISTORY where UPPER(job_name)=UPPER(?)");
      stmt.setString(1, m_jobName);
      result = stmt.executeQuery();
      if (result.next())
      {
        status = result.getString(1);
      }
    }
    catch (SQLException e)
    {
      
	s_log.severe("Fail to collect job status for Job: " + getJobName(), e);
    }
    finally {
	      JDBCUtil.close(stmt, result);
    }
    return status;
  }
  
  /**
   * Runs one on-demand collection of the Response metric for this target on the agent at the
   * target's EMD URL. A ClientException is handed to ExceptionTranslator, and anything that
   * escapes, including from the URL lookup, is caught by the outer handler and only logged, so the
   * caller gets no sign of failure.
   */
  public void forceAgentCollection() 
  {
    try
    {
      MetricQuery query = new MetricQuery(getTargetType(), getTargetName(), "Response");
      String emdUrl = DSEEUtils.getEMDURL(getTargetName(), getTargetType());
      Vector<MetricQuery> metricVector = new Vector();
      metricVector.add(query);
      
      TMClient tmClient = TMClientFactory.getTMClient(emdUrl);
      List<CollectionID> collections = new ArrayList();
      List<TMMetricInput> inputs = new ArrayList();
      
      // The collection is keyed by an ID generated from the target type and name together with the
      // metric name, matching the single input built from the same query.
      CollectionID collect = new CollectionID(TargetID.generateID(query.getTargetType(), query.getTargetName()), query.getMetricName());
      collections.add(collect);
      inputs.add(query.toTMMetricInput());
      try
      {
        tmClient.runCollections(collections, inputs);
      }
      catch (ClientException e)
      {
        new ExceptionTranslator(e).rethrowCollectDefinedColls();
      }
    }
    catch (Exception e)
    {
	s_log.severe("Fail to collect status for " + getTargetName() + " from EM agent.", e);
    }
  }
  
  public String getJobName()
  {
    return m_jobName;
  }
  
  /**
   * Null until processDSEEStartStop has read the target instance.
   */
  public String getHostName() {
    return m_hostName;
  }
  
  public EMCredsSegmentBean getHostCredsSegmentBean()
  {
    return m_hostCredsSegmentBean;
  }
  
  /**
   * A verb is found in operationMap only for the STARTUP, SHUTDOWN or RESTART constants.
   */
  public void setAction(String action)
  {
    this.m_action = action;
  }
  
  public String getAction()
  {
    return m_action;
  }
}
