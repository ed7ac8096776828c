/*
 * Backs the page that collects the settings for an OIM data purge job, builds the host and OIM
 * credential pickers, and submits the job. initializeData registers the default credential type,
 * creates both credential segment beans, and reads a feature name passed in through the inter-page
 * message bean to preselect one purge entity. The page then reads and writes the per-entity flags,
 * criteria and retention periods through the accessors. submit resolves agent host, port and
 * protocol from static fields on OIMDataPurgeUtil under a class lock, flattens every setting into
 * one string through getOimJobParams, and submits the job with two targets and two credential
 * references. On success it shows a confirmation holding a link to the job's run page, whose URL
 * embeds an execution id read from the job execution history; cancel navigates back to the target
 * home.
 */
package oracle.sysman.emas.pagemodel.iam.oim;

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
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.oim.OIMDataPurgeUtil;
import oracle.sysman.emas.model.iam.oim.TestOIMCredential;
import oracle.sysman.emas.rsc.iam.OIMMsg;

public class OIMDataPurgeParamsPageModel extends EMASObject
{
  /**
   * Key with a viewScope prefix under which this bean is registered, so other code can resolve it
   * by this name.
   */
  public final static String BEAN_NAME = "viewScope.emas_pagemodel_iam_oim_OIMDataPurgeParamsPageModel";
  //Logger for generic logs
  private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OIMDataPurgeParamsPageModel.class);
  // Resource bundle for localized messages in the client locale
  private ResourceBundle m_bundle = ResourceBundle.getBundle(OIMMsg.class.getName(), NLSUtil.getClientLocale());
  
  /**
   * Credentials for the agent host; built in initializeHostCredentials and turned into a
   * credential reference by submit, so it must exist before submit runs.
   */
  private EMCredsSegmentBean hostCredsBean;
  /**
   * Credentials for the OIM target itself; like the host bean, submit needs it to build the second
   * credential reference.
   */
  private EMCredsSegmentBean oimCredsBean;
  
  /**
   * Defaults of 500 rows per batch and 1 minute per entity, written as the first two pairs of the
   * job parameter string.
   */
  private int batchSize = 500;
  private int runDuration = 1;
  private String featureName;
  
  /**
   * Each purge entity keeps a Boolean selection flag and a String mirror; the String setter resets
   * the flag, but setting the flag directly leaves the String alone, and only the flag goes into
   * the job parameters.
   */
  private Boolean orch_req = false;
  private String orch = "false";
  /**
   * Purge criteria defaults to 1; completed orchestrations are kept 1 day and other orchestrations
   * 30 days unless the page changes them.
   */
  private int orchPurgeCrit = 1;
  private int orch_comp_ret_period = 1;
  private int orch_other_ret_period = 30;
  
  /**
   * Provisioning selection, same flag and mirror pairing as orchestration, with a 30 day retention
   * default.
   */
  private Boolean prov_req = false;
  private String prov = "false";
  private int provPurgeCrit = 1;
  private int prov_ret_period = 30;
  
  /**
   * Reconciliation selection, same pairing, 30 day retention default.
   */
  private Boolean recon_req = false;
  private String recon = "false";
  private int reconPurgeCrit = 1;
  private int recon_ret_period = 30;
  
  /**
   * Request selection, same pairing, 30 day retention default.
   */
  private Boolean req_req = false;
  private String req = "false";
  private int reqPurgeCrit = 1;
  private int req_ret_period = 30;
  
  public OIMDataPurgeParamsPageModel()
  {
    super();
  }

  @Override
  public void initializeData()
  {
    super.initializeData();
    
    // adding register the OIM Credentials as default type in the job
    EMCredTypeMetadataService credTypeMetaSvc = null;
    try
    {
      credTypeMetaSvc = EMCredTypeMetadataService.getInstance();
      // Makes OIMCreds the default credential type for the oracle_oim_cluster target type; a
      // failure is only logged, so the page still loads.
      credTypeMetaSvc.registerDefaultCredType("oracle_oim_cluster", "OIMCreds");
    }
    catch(Exception e)
    {
      m_log.error("Error registering OIM Credentials as defaults" + e.getMessage());
    }
    
    // Credential beans are built before the feature name is read; if they fail, an
    // EMSystemException ends initialization here.
    createNewCredentialSegmentBeans();

    InterPageMessageBean ipmBean =
                      (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
    Map params = ipmBean.getParams();
    String featureNm = (String) params.get("featureName");
    
    // The null check is needed because setFeatureName calls equalsIgnoreCase on its argument.
    if(featureNm != null)
    {
      setFeatureName(featureNm);
    }
    
    // Comparing from the literal side is null-safe, and setting both the flag and its String
    // mirror keeps them in agreement; for example a feature name of "recon" leaves recon_req true
    // and recon "true".
    if("ORCHESTRATION".equalsIgnoreCase(featureNm))
    {
      setOrch_req(true);
      setOrch("true");
    }
    
    if("PROVISIONING".equalsIgnoreCase(featureNm))
    {
      setProv_req(true);
      setProv("true");
    }
    
    if("RECON".equalsIgnoreCase(featureNm))
    {
      setRecon_req(true);
      setRecon("true");
    }
    
    if("REQUEST".equalsIgnoreCase(featureNm))
    {
      setReq_req(true);
      setReq("true");
    }
  }
  
  /**
   * Any exception from either bean setup, including the agent lookup, is logged with the localized
   * CRED_INIT_ERROR text and rethrown as an INFO-level EMSystemException carrying only that text.
   */
  public void createNewCredentialSegmentBeans()
  {
    try
    {
      //Create a new Host credential segment bean from EMCredentialObjectFactory
      initializeHostCredentials();
      //Create a new OIM credential segment bean from EMCredentialObjectFactory
      initializeOIMCredentials();
    }
    catch (Exception e) 
    {
      String errorMessage = m_bundle.getString("CRED_INIT_ERROR");
      m_log.error(errorMessage, e);
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMSystemException(MessageType.INFO, conciseMesage,null);
    }
  }
  
  
  /**
   * Host credentials are bound to the agent host found by OIMDataPurgeUtil, not to the page's
   * target, and only the HostCredsNormal set and HostCreds type are offered.
   */
  private void initializeHostCredentials() throws EMCredentialException
  {
    hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
    hostCredsBean.setStripeName("TARGETS");
    hostCredsBean.setAuthenticatingTargetType("host");
    hostCredsBean.setNewCredAllowed(true);
    hostCredsBean.setSearchByCredName(true);
    hostCredsBean.setSearchByCredSet(true);//search by credset
    hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    hostCredsBean.setSupportedCredSets(new String[] {"HostCredsNormal"});
    hostCredsBean.setSupportedCredTypes(new String[] {"HostCreds"});
    hostCredsBean.setPasswordVerificationAllowed(true);
    hostCredsBean.setTitle("");
    hostCredsBean.setInstruction("");
    String host;
    // getAgentDetails writes static fields that every request shares, so the call and the read of
    // agentHost must happen under the same lock or another request could overwrite the host in
    // between.
    synchronized (OIMDataPurgeUtil.class)
    {
      OIMDataPurgeUtil.getAgentDetails(getTargetName(), getTargetType());
      host = OIMDataPurgeUtil.agentHost;
    }
    hostCredsBean.setTarget(host, "host");
    hostCredsBean.applyInputSettings();
    hostCredsBean.setAlwaysSaveNewCred(true);
  }
  
  public void setHostCredsBean(EMCredsSegmentBean hostCredsBean)
  {
    this.hostCredsBean = hostCredsBean;
  }

  public EMCredsSegmentBean getHostCredsBean()
  {
    return hostCredsBean;
  }
  
  /**
   * OIM credentials authenticate against the page's own target type and offer a test button whose
   * check is done by TestOIMCredential.
   */
  private void initializeOIMCredentials() throws EMCredentialException
  {
    oimCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
    oimCredsBean.setStripeName("TARGETS");
    oimCredsBean.setAuthenticatingTargetType(getTargetType());
    oimCredsBean.setNewCredAllowed(true);
    oimCredsBean.setSearchByCredName(true);
    oimCredsBean.setSearchByCredSet(true);//search by credset
    oimCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    oimCredsBean.setSupportedCredSets(new String[] {"OIMCredsNormal"});
    oimCredsBean.setSupportedCredTypes(new String[] {"OIMCreds"});
    oimCredsBean.setPasswordVerificationAllowed(true);
    oimCredsBean.setTestHandler(new TestOIMCredential());
    oimCredsBean.setTitle("");
    oimCredsBean.setInstruction("");
    oimCredsBean.setShowTestButton(true);
    oimCredsBean.setTarget(getTargetName(),getTargetType());
    oimCredsBean.applyInputSettings();
    oimCredsBean.setAlwaysSaveNewCred(true);
  }
  
  public void setOimCredsBean(EMCredsSegmentBean oimCredsBean)
  {
    this.oimCredsBean = oimCredsBean;
  }

  public EMCredsSegmentBean getOimCredsBean()
  {
    return oimCredsBean;
  }
  
  public void setBatchSize(int batchSize) {
    this.batchSize = batchSize;
  }

  public int getBatchSize() {
    return batchSize;
  }

  public void setRunDuration(int runDuration) {
    this.runDuration = runDuration;
  }

  public int getRunDuration() {
    return runDuration;
  }
  
  /**
   * Action listener for a link: takes the featureName attribute set on the clicked link and
   * applies it through setFeatureName.
   */
  public void logFeatureName(ActionEvent ae) 
  {
    RichCommandLink comp = (RichCommandLink)ae.getComponent();
    String featureName = (String)comp.getAttributes().get("featureName");
    setFeatureName(featureName);
  }
  
  /**
   * Stores the name and switches on the matching entity flag by case-insensitive comparison; it
   * never clears other flags or updates the String mirrors, and the argument must not be null.
   */
  public void setFeatureName(String featureName) 
  {
    this.featureName = featureName;
    
    if(featureName.equalsIgnoreCase("ORCHESTRATION"))
    {
        setOrch_req(true);
    }
    
    if(featureName.equalsIgnoreCase("PROVISIONING"))
    {
        setProv_req(true);
    }
    
    if(featureName.equalsIgnoreCase("RECON"))
    {
        setRecon_req(true);
    }
    
    if(featureName.equalsIgnoreCase("REQUEST"))
    {
        setReq_req(true);
    }
  }

  public String getFeatureName() {
    return featureName;
  }

  
  public void setOrch_req(boolean orch_req) {
    this.orch_req = orch_req;
  }

  public boolean getOrch_req() {
    return orch_req;
  }
  
  /**
   * Any value other than "true" in any letter case clears the flag: "TRUE" selects orchestration,
   * while "yes" or "false" deselects it; the argument must not be null.
   */
  public void setOrch(String orch) {
    this.orch = orch;
    
    if(orch.equalsIgnoreCase("true"))
    {
        setOrch_req(true);
    }
    else
    {
        setOrch_req(false);
    }
  }

  public String getOrch() {
    return orch;
  }
  
  public void setOrchPurgeCrit(int orchPurgeCrit) {
    this.orchPurgeCrit = orchPurgeCrit;
  }

  public int getOrchPurgeCrit() {
    return orchPurgeCrit;
  }
  
  public void setOrch_comp_ret_period(int orch_comp_ret_period) {
    this.orch_comp_ret_period = orch_comp_ret_period;
  }

  public int getOrch_comp_ret_period() {
    return orch_comp_ret_period;
  }
  
  public void setOrch_other_ret_period(int orch_other_ret_period) {
    this.orch_other_ret_period = orch_other_ret_period;
  }

  public int getOrch_other_ret_period() {
    return orch_other_ret_period;
  }
  
  public void setProv_req(boolean prov_req) {
    this.prov_req = prov_req;
  }

  public boolean getProv_req() {
    return prov_req;
  }
  
  /**
   * Same rule as setOrch, applied to the provisioning flag.
   */
  public void setProv(String prov) {
    this.prov = prov;
    
    if(prov.equalsIgnoreCase("true"))
    {
        setProv_req(true);
    }
    else
    {
        setProv_req(false);
    }
  }

  public String getProv() {
    return prov;
  }
  
  public void setProvPurgeCrit(int provPurgeCrit) {
    this.provPurgeCrit = provPurgeCrit;
  }

  public int getProvPurgeCrit() {
    return provPurgeCrit;
  }
  
  public void setProv_ret_period(int prov_ret_period) {
    this.prov_ret_period = prov_ret_period;
  }

  public int getProv_ret_period() {
    return prov_ret_period;
  }
  
  public void setRecon_req(boolean recon_req) {
    this.recon_req = recon_req;
  }

  public boolean getRecon_req() {
    return recon_req;
  }
  
  /**
   * Same rule as setOrch, applied to the reconciliation flag.
   */
  public void setRecon(String recon) {
    this.recon = recon;
    
    if(recon.equalsIgnoreCase("true"))
    {
        setRecon_req(true);
    }
    else
    {
        setRecon_req(false);
    }
  }

  public String getRecon() {
    return recon;
  }
  
  public void setReconPurgeCrit(int reconPurgeCrit) {
    this.reconPurgeCrit = reconPurgeCrit;
  }

  public int getReconPurgeCrit() {
    return reconPurgeCrit;
  }
  
  public void setRecon_ret_period(int recon_ret_period) {
    this.recon_ret_period = recon_ret_period;
  }

  public int getRecon_ret_period() {
    return recon_ret_period;
  }
  
  public void setReq_req(boolean req_req) {
    this.req_req = req_req;
  }

  public boolean getReq_req() {
    return req_req;
  }
  
  /**
   * Same rule as setOrch, applied to the request flag.
   */
  public void setReq(String req) {
    this.req = req;
    
    if(req.equalsIgnoreCase("true"))
    {
        setReq_req(true);
    }
    else
    {
        setReq_req(false);
    }
  }

  public String getReq() {
    return req;
  }
  
  public void setReqPurgeCrit(int reqPurgeCrit) {
    this.reqPurgeCrit = reqPurgeCrit;
  }

  public int getReqPurgeCrit() {
    return reqPurgeCrit;
  }
  
  public void setReq_ret_period(int req_ret_period) {
    this.req_ret_period = req_ret_period;
  }

  public int getReq_ret_period() {
    return req_ret_period;
  }
  
  /**
   * Builds one string of label:value pairs joined by semicolons in a fixed order; with the
   * defaults it starts "Batch Size:500;Maximum Purge Run Duration Per Entity(in
   * Mins):1;Orchestration Entity Selection:false;", and submit sends it as the oimJobParams
   * parameter.
   */
  public String getOimJobParams()
  {
    String jobParams = "Batch Size";
    jobParams = jobParams + ":";
    jobParams = jobParams + String.valueOf(this.getBatchSize());
    jobParams = jobParams + ";";
    jobParams = jobParams + "Maximum Purge Run Duration Per Entity(in Mins)";
    jobParams = jobParams + ":";
    jobParams = jobParams + String.valueOf(this.getRunDuration());
    jobParams = jobParams + ";";
    
    jobParams = jobParams + "Orchestration Entity Selection";
    jobParams = jobParams + ":";
    // The Boolean flag, not the String mirror, is written here, as "true" or "false".
    jobParams = jobParams + String.valueOf(this.getOrch_req());
    jobParams = jobParams + ";";
    jobParams = jobParams + "Orchestration Purge Criteria";
    jobParams = jobParams + ":";
    jobParams = jobParams + String.valueOf(this.getOrchPurgeCrit());
    jobParams = jobParams + ";";
    jobParams = jobParams + "Orchestration[COMPLETED] Retention Period(in days)";
    jobParams = jobParams + ":";
    jobParams = jobParams + String.valueOf(this.getOrch_comp_ret_period());
    jobParams = jobParams + ";";
    jobParams = jobParams + "Orchestration[OTHERS] Retention Period(in days)";
    jobParams = jobParams + ":";
    jobParams = jobParams + String.valueOf(this.getOrch_other_ret_period());
    jobParams = jobParams + ";";
    
    jobParams = jobParams + "Provisioning Task Entity Selection";
    jobParams = jobParams + ":";
    jobParams = jobParams + String.valueOf(this.getProv_req());
    jobParams = jobParams + ";";
    jobParams = jobParams + "Provisioning Tasks Purge Criteria";
    jobParams = jobParams + ":";
    jobParams = jobParams + String.valueOf(this.getProvPurgeCrit());
    jobParams = jobParams + ";";
    jobParams = jobParams + "Provisioning Tasks Retention Period(in days)";
    jobParams = jobParams + ":";
    jobParams = jobParams + String.valueOf(this.getProv_ret_period());
    jobParams = jobParams + ";";
    
    jobParams = jobParams + "Recon Task Entity Selection";
    jobParams = jobParams + ":";
    jobParams = jobParams + String.valueOf(this.getRecon_req());
    jobParams = jobParams + ";";
    jobParams = jobParams + "Recon Tasks Purge Criteria";
    jobParams = jobParams + ":";
    jobParams = jobParams + String.valueOf(this.getReconPurgeCrit());
    jobParams = jobParams + ";";
    jobParams = jobParams + "Recon Tasks Retention Period(in days)";
    jobParams = jobParams + ":";
    jobParams = jobParams + String.valueOf(this.getRecon_ret_period());
    jobParams = jobParams + ";";
    
    jobParams = jobParams + "Request Task Entity Selection";
    jobParams = jobParams + ":";
    jobParams = jobParams + String.valueOf(this.getReq_req());
    jobParams = jobParams + ";";
    jobParams = jobParams + "Request Tasks Purge Criteria";
    jobParams = jobParams + ":";
    jobParams = jobParams + String.valueOf(this.getReqPurgeCrit());
    jobParams = jobParams + ";";
    jobParams = jobParams + "Request Tasks Retention Period(in days)";
    jobParams = jobParams + ":";
    // The last pair gets no trailing semicolon, so the string ends with the request retention
    // value, for example "...Request Tasks Retention Period(in days):30".
    jobParams = jobParams + String.valueOf(this.getReq_ret_period());
    
    return jobParams;
  }
  
  public void submit()
  {
    // The job name is formed from the current time in milliseconds.
    String strKey = Long.toString(System.currentTimeMillis());
    String jobName = OIMDataPurgeUtil.formJobName(strKey);
    String host;
    String oimPort;
    String protocol;
    // Host, port and protocol are copied out under the same class lock so that all three come from
    // one getAgentDetails call.
    synchronized (OIMDataPurgeUtil.class)
    {
      OIMDataPurgeUtil.getAgentDetails(getTargetName(), getTargetType());
      host = OIMDataPurgeUtil.agentHost;
      oimPort = OIMDataPurgeUtil.port;
      protocol = OIMDataPurgeUtil.protocol;
    }
    String oimJobParams = this.getOimJobParams();
    String jobTargetName = getTargetName();
    String jobTargetType = getTargetType();
    EMCredentialReference hostCredsReference = OIMDataPurgeUtil.getCredentialReference(this.getHostCredsBean(),
                                                                                              this.getTargetName());
    EMCredentialReference oimdomainCredsReference = OIMDataPurgeUtil.getCredentialReference(this.getOimCredsBean(),
                                                                                              this.getTargetName());
    // The job runs against the page's target, with the agent host passed as a separate host
    // target.
    Target hostTarget = new Target(host, "host");
    Target jobTarget = new Target(jobTargetName, jobTargetType);
    // Four named parameters go to the job: agent host, OIM port, protocol and the flattened
    // settings string.
    List<Parameter> paramList = new ArrayList();
    paramList.add(new Parameter("host", host));
    paramList.add(new Parameter("oimPort", oimPort));
    paramList.add(new Parameter("protocol", protocol));
    paramList.add(new Parameter("oimJobParams", oimJobParams));
     Parameter[] params = (Parameter[])paramList.toArray(new Parameter[] {});

      // Submit the OIM data purge job with the above parameters
      try 
      {
        // A new database connection from OIMDataPurgeUtil is passed in for the submission; the
        // confirmation dialog is shown only if submission does not throw.
        OIMDataPurgeUtil.submitJobWithMap(OIMDataPurgeUtil.getDBConnection(), jobName,
                                                   jobTargetType, params, jobTarget, hostTarget,
                                                   hostCredsReference,oimdomainCredsReference);
        String displayMsg = getJobSubmitMessage(jobName);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                  displayMsg, displayMsg, true,
                                  "emT:inlineMsgParentLayout");
       }
      catch (Exception e) 
      {
        m_log.error(m_bundle.getString("JOB_SUBMIT_ERROR"), e);
        String errorMessage = m_bundle.getString("JOB_SUBMIT_ERROR");
        LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
        throw new EMSystemException(MessageType.ERROR, conciseMesage, null);
      }
  }
  
  /**
   * The JOB_SUBMITTED pattern gets the feature name as {0} and an HTML link to the job run page as
   * {1}, and the result is wrapped in html and body tags.
   */
  public String getJobSubmitMessage(String jobName) 
  {
    String htmlStartTag = "<html><body>";
    String htmlEndTag = "</body></html>";
    return htmlStartTag + MessageFormat.format(m_bundle.getString("JOB_SUBMITTED"), getFeatureName(), getJobPagePath(jobName))
      + htmlEndTag;
  }
  
  public String getJobPagePath(String jobName) 
  {
    String jobURL = getJobUrl(jobName);
    // The link text is the job name and its target is the run-details URL built by getJobUrl.
    String anchor = "<a href=" + jobURL + ">" + jobName + "</a>";
    return anchor;
  }
  
  /**
   * Builds a URL to the jobs/runDetails page with execId and jobName properties through the
   * non-Faces path; execId is null if the history lookup throws or finds no rows.
   */
  public String getJobUrl(String jobName)
    {
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletContext context 
        = (ServletContext)fContext.getExternalContext().getContext();

        //Calls URL Facility API.
         String pagePath = "jobs/runDetails";
         Map<String, String> map = new HashMap<String, String>();
         String execId = null; 
       
         try
       {
        // The job may have no history rows yet right after submission, in which case the lookup
        // returns null rather than throwing.
        execId = getJobExecutionResult(jobName);
       }
       catch (Exception e)
       {
        // execution id stays null when the lookup fails
       }
       
       map.put("execId",execId);
       map.put("jobName", jobName);
        String url = getEMContextUrl (context,  pagePath,  false,map);
        return  url;
    }
  
  //Get the URL to a page specified by path
  private String getEMContextUrl(ServletContext context,
      String path, boolean facesServlet,Map<String, String> properties)  {

    // Passing true for facesServlet routes the URL through the FACES servlet; getJobUrl passes
    // false.
    URLGenerator urlGenerator = URLGenerator.create(path);
    if (facesServlet){
      urlGenerator.setServletName("FACES");
    }
    
    return urlGenerator.getURL(context,null,properties);

  }
  
   /**
    * Holds the execution id from the last row read by the most recent history lookup; it is
    * overwritten on each row.
    */
   String execID = null;
  // Query for the execution history of a job
   private static final String GET_JOB_EXEC_HISTORY
   = "select rawtohex(execution_id) execution_id,status,target_name " +
       "from MGMT$JOB_EXECUTION_HISTORY where job_name=?";
   
  /**
   * Returns the execution id of the last row the query yields, or null when there are no rows;
   * each row is also copied into a map in a local list that goes no further than this method.
   */
  private String getJobExecutionResult(String jobName) throws SQLException, IOException
  {

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    List<Map<String, String>> list= new ArrayList<Map<String, String>>();
    Map<String, String> map = null;
    String execId = null;
    
    try 
    {
       String status;
       String targetName;

       conn = getConnection();
       stmt = conn.prepareStatement(GET_JOB_EXEC_HISTORY);
       // Job names are matched in upper case, and Locale.US keeps the conversion independent of
       // the server's default locale.
       stmt.setString(1, jobName.toUpperCase(Locale.US));
       result = stmt.executeQuery();
       
 

       while (result.next()) 
       {
      execId = result.getString(1);
      execID = execId ;
      status  = result.getString(2);
      targetName  = result.getString(3);
      map = new HashMap<String, String>();
      map.put("execution_id", execId);
      map.put("Status", status);
      map.put("target_name", targetName);
         list.add(map);
      }
     
    }
    finally
    {
      // Connection, statement and result set are released in finally, so they are closed even when
      // the query throws.
      JDBCUtil.close(conn, stmt, result);
    }
    return execId;
  }

  /**
   * Return to target's OIM home page
   * @return the navigation outcome
   */
  public String cancel() 
  {
    // Puts the target name and type under both prefixed and plain keys, with activity type
    // TARGET_HOME, and returns the outcome that navigates to that logical activity.
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    Map ipmbMap = ipmb.getParams();
    ipmbMap.put("sdk_ipmbean.params.target", getTargetName());
    ipmbMap.put("sdk_ipmbean.params.type", getTargetType());
    ipmbMap.put("target", getTargetName());
    ipmbMap.put("type", getTargetType());
    ipmbMap.put("sdk_navi_param_activity_type", "TARGET_HOME");
    return "navigateToLogicalActivity";
  }
}
