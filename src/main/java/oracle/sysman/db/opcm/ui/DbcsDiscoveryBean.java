/*
 * Backing bean for a page flow that prepares and submits a discovery procedure for one selected
 * cloud database service instance. The constructor reads the instance name, site name and the set
 * of discovered targets from page-flow scope. It then loads the site's service manager login from
 * the repository, fetches server and service properties, and seeds one agent, one database and one
 * listener detail record, plus the editable rows shown in the listener and database tables. Dialog
 * and value-change listeners copy user edits back into those detail records. submitAction
 * validates, tests the database login and fills the procedure configuration, then runs doWork as
 * another user to submit the procedure and redirect.
 */
package oracle.sysman.db.opcm.ui;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.opcmdbcs.utilmodel.model.DetailedServerProperties;
import oracle.sysman.db.opcmdbcs.utilmodel.model.DetailedServerResponse;
import oracle.sysman.db.opcmdbcs.utilmodel.model.DetailedServiceProperties;
import oracle.sysman.db.opcmdbcs.utilmodel.util.SiteInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Implements EMWork so that submitAction can hand this bean to doWorkAsUser, which then calls
 * doWork.
 */
public class DbcsDiscoveryBean implements EMWork
{
  /**
   * Row models for the database and listener tables, filled from the dbrow and row arrays by the
   * constructor.
   */
  private List<DbcsDiscoveryDatabaseTable> dbTable = new LinkedList<DbcsDiscoveryDatabaseTable>();
  private List<DbcsDiscoveryListenerTable> listenerTable = new LinkedList<DbcsDiscoveryListenerTable>();
  /**
   * Each of these three lists gets exactly one entry in the constructor, and every method reads or
   * writes only index 0. If the constructor returns early, the lists stay empty and any later
   * get(0) throws.
   */
  private List<DbcsAgentDeployDetails> agentDetails = new LinkedList<DbcsAgentDeployDetails>();
  private List<DbcsDbDetails> dbDetails = new LinkedList<DbcsDbDetails>();
  private List<DbcsListenerDetails> listenerDetails = new LinkedList<DbcsListenerDetails>();
  private DetailedServerProperties dsp;
  private DetailedServerResponse dspResp;
  /**
   * Site name to site info map loaded from the repository; only the entry for siteName is used.
   */
  private Map<String, SiteInfo> infos = null;
  /**
   * Login for the service manager calls, not the database monitoring login held in dbDetails.
   */
  private String username = "";
  private String password = "";
  /**
   * Built by computeServiceManagerDetails as the service manager URL plus a fixed login page path.
   */
  private String smLink = "";
  private String siteName;
  private EMCredsSegmentBean credsBean = null;
  private RichOutputText credentialText;
  /**
   * Written unchanged into the procedure variable priv_delegation_setting; this class does not
   * replace the %RUNAS% and %COMMAND% placeholders.
   */
  private static String DELEGATION_SETTING = "/usr/bin/sudo -u %RUNAS% %COMMAND%";
  /**
   * These three are set by submitAction and read by doWork, so doWork depends on submitAction
   * having filled them first.
   */
  private ProcedureManager procMgr = null;
  private ProcedureConfiguration procConfig= null;
  private ConfigData configData = null;
  /**
   * doWork first stores the submission GUID here, then overwrites it with the instance GUID of the
   * first execution.
   */
  private String submissionGuid = "";
  private String executionGuid = "";
  private List<ProcedureExecutionInfo> procInfoList = null;
  private String CLOUD_ENGINE_USER= "CLOUD_ENGINE_USER";
  /**
   * Set of instance names taken from the page-flow bean; submitAction adds instanceName to it once
   * submission succeeds.
   */
  private HashSet<String> discoveredTargets = null;
  private String discoveryLabel="";

  
  public String getDiscoveryLabel() {
    return discoveryLabel;
  }

  public void setCredsBean(EMCredsSegmentBean credsBean) {
    this.credsBean = credsBean;
  }

  public EMCredsSegmentBean getCredsBean() {
    return credsBean;
  }

  public void setAgentDetails(List<DbcsAgentDeployDetails> agentDetails) {
    this.agentDetails = agentDetails;
  }

  public List<DbcsAgentDeployDetails> getAgentDetails() {
    return agentDetails;
  }

  public void setDbDetails(List<DbcsDbDetails> dbDetails) {
    this.dbDetails = dbDetails;
  }

  public List<DbcsDbDetails> getDbDetails() {
    return dbDetails;
  }


  public void setListenerDetails(List<DbcsListenerDetails> listenerDetails) {
    this.listenerDetails = listenerDetails;
  }

  public List<DbcsListenerDetails> getListenerDetails() {
    return listenerDetails;
  }
  
  /**
   * Defaults to "LISTENER_" plus the instance name; the page may edit it, and listenerDialog
   * copies it into listenerDetails.
   */
  private String listenerTarget;
  
  public void setListenerTarget(String listenerTarget) {
    this.listenerTarget = listenerTarget;
  }

  public String getListenerTarget() {
    return listenerTarget;
  }

  private void computeServiceManagerDetails() throws SQLException {
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    infos = SiteInfo.getSiteInfos(conn);
    SiteInfo info = infos.get(siteName);
    username = info.getUserName();
    password = info.getPassword();
    uri = info.getServiceManagerUrl();
    id = info.getIdentityDomain();
    smLink = uri + "/dbaas/faces/newlogin.jspx";
}
  private static Logger s_log = Logger.getLogger(DbcsDiscoveryBean.class);
  /**
   * Five listener rows are allocated, but only indexes 1 to 3 are filled and shown. All seven
   * database rows are shown, and dbConfigureDialogListener reads indexes 0 (user), 1 (password)
   * and 6 (role), so those positions must not move.
   */
  private DbcsDiscoveryListenerTable[] row = new DbcsDiscoveryListenerTable[5];
  private DbcsDiscoveryDatabaseTable[] dbrow = new DbcsDiscoveryDatabaseTable[7];
  /**
   * Starts as the instance name; it is validated by validateInputs and written as the procedure's
   * database target name.
   */
  private String dbTargetName;

  public void setDbTargetName(String dbTargetName) {
    this.dbTargetName = dbTargetName;
  }

  public String getDbTargetName() {
    return dbTargetName;
  }
  /**
   * Starts as the target name plus "_sys", so instance db1 gives db1_sys; validateInputs requires
   * it to be non-empty.
   */
  private String dbTargetSystem;

  public void setDbTargetSystem(String dbTargetSystem) {
    this.dbTargetSystem = dbTargetSystem;
  }

  public String getDbTargetSystem() {
    return dbTargetSystem;
  }
  
  public DbcsDiscoveryBean()
  {
    // Both values come from the instances page bean in page-flow scope, so this bean must be
    // created inside that flow.
    instanceName =
        (String)AdfUtil.evaluateExpression("#{pageFlowScope.db_opcm_DbcsInstancesPageBean.selectedDbcsInstance}",
                                   String.class);
    dsp = new DetailedServerProperties();
    siteName = (String) AdfUtil.evaluateExpression("#{pageFlowScope.db_opcm_DbcsInstancesPageBean.siteName}",
                              String.class);
    
    discoveredTargets =
        (HashSet<String>)AdfUtil.evaluateExpression("#{pageFlowScope.db_opcm_DbcsInstancesPageBean.currentlyDiscoveredTargets}",
                                     HashSet.class);
    // If the repository lookup fails, an error dialog is shown and construction stops. uri, id and
    // all table lists then stay unset or empty.
    try {
             computeServiceManagerDetails();
         } catch (SQLException e) {
             s_log.severe(e.getLocalizedMessage(), new Object[0]);
             AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), null,
                                       false, "emT");
             return;
        }

    // dsp keeps the blank instance made above when the response carries no properties, so its
    // getters then return whatever a fresh DetailedServerProperties holds.
    dspResp = new DetailedServerResponse(uri,id,instanceName,username,password);
    if(dspResp.getProperties().size() > 0)
      dsp = dspResp.getProperties().get(0);
    DetailedServiceProperties dp = new DetailedServiceProperties();
    DbcsAgentDeployDetails agent = new DbcsAgentDeployDetails();
    // Fetches the service properties used for status, listener port and connect descriptor. On any
    // failure it shows an error and stops before any rows are created.
    try {
        dp = dp.getPropertiesForService(uri, id, instanceName, username, password);
    } catch (Exception e) {
       s_log.severe("Error getting properties for target"+instanceName +"."+e,new Object[0]);
       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                 "Error getting properties for target " + instanceName + ".", null,
                                 false, "emT");
       return;
    }
   
   
     // For instance db1, the listener target becomes LISTENER_db1.
     listenerTarget = "LISTENER_"+instanceName;
    // Every row object must exist before the setters below run on it.
    for (int i=0;i<5;i++)
        row[i] = new DbcsDiscoveryListenerTable();
    for (int i=0;i<7;i++)
        dbrow[i] = new DbcsDiscoveryDatabaseTable();
    
    // The agent host is the server's reserved IP, and its port is the listener port.
    // testConnection later uses both to build the connect descriptor. A credential key of "None"
    // means no host credential was chosen, and validateInputs rejects it until dialogListener
    // replaces it.
    agent.setHostName(dsp.getReservedIP());
    agent.setPort(dsp.getListenerPort());
    agent.setStatus(dp.getStatus());
    agent.setCredKey("None");
    agentDetails.add(agent);
    
    // Starts with the Normal role and the dbsnmp user, the same pairing that roleChangeListener
    // picks for Normal.
    DbcsDbDetails db = new DbcsDbDetails();
    db.setMonitoringUser(DBSNMP);
    db.setRole("Normal");
    db.setTargetName(instanceName);
    
    dbDetails.add(db);
    
    DbcsListenerDetails listener = new DbcsListenerDetails();
    listener.setListenerName("LISTENER");
    listener.setMachineName(dsp.getReservedIP());
    listener.setTargetName(listenerTarget);
    listenerDetails.add(listener);
    
    // The machine name and port rows are disabled, so only the protocol drop-down is editable in
    // the listener table.
    row[1].setName("Machine Name");
    row[1].setValue(dsp.getReservedIP());
    row[1].setIsDisabled(true);
    listenerTable.add(row[1]);
    
    row[2].setName("Port Number");
    row[2].setIsDisabled(true);
    row[2].setValue(dp.getListenerPort());
    listenerTable.add(row[2]);
    
    row[3].setName("Connection Protocol");
    row[3].setIsDropDown(true);
    row[3].setValue("TCP");
    listenerTable.add(row[3]);
    
    // Row values are copied once from the detail records. Later edits flow back only through
    // dbConfigureDialogListener and roleChangeListener.
    dbrow[0].setName("Monitoring Username");
    dbrow[0].setValue(dbDetails.get(0).getMonitoringUser());
    dbTable.add(dbrow[0]);
    
    dbrow[1].setName("Monitoring Password");
    dbrow[1].setIsPassword(true);
    // The monitoring password is unset at this point, so this row starts with whatever value a
    // fresh DbcsDbDetails holds.
    dbrow[1].setValue(dbDetails.get(0).getMonitoringPass());
    dbTable.add(dbrow[1]);
    
    dbrow[2].setName("Listener Machine Name");
    dbrow[2].setValue(agentDetails.get(0).getHostName());
    dbTable.add(dbrow[2]);
    
    dbrow[3].setName("Port");
    dbrow[3].setValue(dp.getListenerPort());
    dbTable.add(dbrow[3]);
    
    dbrow[4].setName("Protocol");
    dbrow[4].setIsDropDown(true);
    dbrow[4].setValue("TCP");
    dbTable.add(dbrow[4]);
    
    dbrow[5].setName("Preferred Connect String");
    dbrow[5].setValue(dp.getConnect_descriptor());
    dbTable.add(dbrow[5]);
    
    dbrow[6].setName("Role");
    dbrow[6].setIsRole(true);
    dbrow[6].setValue(dbDetails.get(0).getRole());
    dbTable.add(dbrow[6]);

    // With instance db1, the target name is db1 and the target system is db1_sys.
    dbTargetName = dbDetails.get(0).getTargetName();
    dbTargetSystem = dbTargetName + "_sys";
    // Sets up the credentials segment in edit mode on the TARGETS stripe. New host SSH credentials
    // are allowed, authenticated against the host target type and always saved. A failure is only
    // logged, so the page still loads, and dialogListener may later work with a bean left partly
    // configured or null.
    try
    {
      credsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      credsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      credsBean.setStripeName("TARGETS");
      credsBean.setTitle("");
      credsBean.setAlwaysSaveNewCred(true);
      credsBean.setInstruction("");
      credsBean.setNewCredAllowed(true);
      credsBean.setNewCredTypeName("HostSSHCreds");
      credsBean.setAuthenticatingTargetType("host");
      credsBean.applyInputSettings();
      credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
    }
    catch (Exception e)
    {
      s_log.severe(e.toString(), e);
    }
  }


  /**
   * Service manager URL and identity domain, set by computeServiceManagerDetails. Both are used
   * for the property fetches, and id is also written as the procedure's IDENTITY_DOMAIN variable.
   */
  private String uri;
  private String id;

  
  public void setDbTable(List<DbcsDiscoveryDatabaseTable> dbTable) {
    this.dbTable = dbTable;
  }

  public List<DbcsDiscoveryDatabaseTable> getDbTable() {
    return dbTable;
  }

  public void setListenerTable(List<DbcsDiscoveryListenerTable> listenerTable) {
    this.listenerTable = listenerTable;
  }

  public List<DbcsDiscoveryListenerTable> getListenerTable() {
    return listenerTable;
  }

  
  private String instanceName;
  public void setInstanceName(String instanceName) {
    this.instanceName = instanceName;
  }

  public String getInstanceName() {
    return instanceName;
  }
    
    
  /**
   * Collects every failed check into one HTML message, so the user sees all problems at once. It
   * returns an empty string when no check appended anything. The agent port is optional. For
   * example, "8080" passes, "70000" fails the range check, and "abc" fails in the catch block;
   * both failures give the same message.
   */
  private String validateInputs()
  {
      String errors = "<html><body>";
      if(agentDetails.get(0).getCredKey() == null || agentDetails.get(0).getCredKey().equals("None"))
      {
          errors += "<br/> - Specify the host credentials.<br/>";
      }
      if(dbDetails.get(0).getMonitoringUser() == null || dbDetails.get(0).getMonitoringUser().isEmpty())
          errors +=" - Database monitoring username cannot be empty.<br/>";
      if(dbDetails.get(0).getMonitoringPass() ==null || dbDetails.get(0).getMonitoringPass().isEmpty())
          errors +=" - Database monitoring password cannot be empty.<br/>";
      if(agentDetails.get(0).getLocation() == null || agentDetails.get(0).getLocation().equals(""))
          errors +=" - Enter a valid installation base directory.<br/>";
      if(dbTargetName==null || dbTargetName.isEmpty())
          errors +=" - Database target name cannot be empty.<br/>";
      if(dbTargetSystem==null || dbTargetSystem.isEmpty())
          errors +=" - Database target system cannot be empty.<br/>";
      String agentPort = agentDetails.get(0).getAgentPort();
      int port =0;
      try {
          if (agentPort != null && !agentPort.isEmpty()) {
              port = Integer.parseInt(agentPort);
              // Values outside 1 to 65535 are rejected; an empty or null port is allowed.
              if (port <= 0 || port > 65535) {
                  errors += " - Enter a valid port number.<br/>";
              }
          }
      }
      catch (Exception e) {
          errors += " - Enter a valid port number.<br/>";
      }
          
      // errors still refers to the starting literal only when nothing was appended, which is the
      // case this comparison detects.
      if(errors == "<html><body>")
          return "";
      else
          return errors +"</body></html>";
  }
  
  private String testConnection()
  {
      String host = agentDetails.get(0).getHostName();
      String port = agentDetails.get(0).getPort();
      String sid = dsp.getSid();
      String connectString ="(DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = " + host + ")(PORT =" + port + "))"
       +"(CONNECT_DATA = (SID =" + sid +")))"  ;  
      
      String username= dbDetails.get(0).getMonitoringUser();
      String password = dbDetails.get(0).getMonitoringPass();
      // The checks are ordered so that a missing username and password are reported together
      // before either one alone.
      if((username==null || username.isEmpty()) && (password==null || password.isEmpty()))
          return "Database monitoring username and password cannot be empty";
      else if(username == null || username.isEmpty())
          return "Database monitoring username cannot be empty.";
      else if(password==null || password.isEmpty())
          return "Database monitoring password cannot be empty.";
      else
      {
          try {
              // The role is passed along, so a login as sys with a non-Normal role is tested with
              // that role.
              ConfigUtil.testDbConnection(connectString,
                                          dbDetails.get(0).getMonitoringUser(),dbDetails.get(0).getMonitoringPass(),
                                          dbDetails.get(0).getRole());
          } catch (Exception e) {
              return e.getMessage();
          }        
      }
      return "";
  }
  /**
   * Returns an empty string when validation or the connection test fails. It returns null after a
   * submission attempt, including when that attempt fails. Checks run in order, so no procedure
   * configuration is created until both checks pass.
   */
  public String submitAction()
  {   
      String errors = "";
      try
      {  
          errors = validateInputs();
          if(errors != "")
          {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errors, null,
                                        false, "emT");
              return "";
          }
              
          String testConnectionErrors = testConnection();
          if(testConnectionErrors != "")
          {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, testConnectionErrors, null,
                                        false, "emT");
              return "";
          }
          // Builds a fresh configuration from the latest version of the discovery procedure. Every
          // writeScalarVariableValue call below fills a variable of that configuration.
          procMgr =
              ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getManager();
          Procedure createPDBProc = procMgr.getLatestProcedureByName(DiscoveryDPConstants.DP_NAME);
          procConfig = procMgr.createProcedureConfiguration(createPDBProc);
          configData = procConfig.getConfigData();
          
          // no PDB name means a non-CDB
          String pdbName = dsp.getPdbName();
          // A service with no PDB name is treated as a non-CDB.
          boolean isCDB = true;
          if(pdbName==null || pdbName.isEmpty())
              isCDB = false;

          if (listenerDetails.get(0) != null && dbDetails.get(0)!=null && agentDetails.get(0) != null)
          {
              writeScalarVariableValue(configData, DiscoveryDPConstants.HOSTS,
                                       agentDetails.get(0).getHostName());
              writeScalarVariableValue(configData, DiscoveryDPConstants.DB_MONITORING_USER,
                                       dbDetails.get(0).getMonitoringUser());
              writeScalarVariableValue(configData, DiscoveryDPConstants.DB_MONITORING_PWD,
                                       dbDetails.get(0).getMonitoringPass());
              writeScalarVariableValue(configData, DiscoveryDPConstants.DB_MONITORING_ROLE,
                                       dbDetails.get(0).getRole());
              writeScalarVariableValue(configData, DiscoveryDPConstants.DB_SID,
                                       dsp.getSid());
              writeScalarVariableValue(configData,DiscoveryDPConstants.DB_TARGET_NAME,dbTargetName );
              writeScalarVariableValue(configData,DiscoveryDPConstants.DB_TARGET_TYPE, "oracle_database");
              writeScalarVariableValue(configData, DiscoveryDPConstants.AGENT_BASE,
                                       agentDetails.get(0).getLocation());
              writeScalarVariableValue(configData,DiscoveryDPConstants.IS_DEPLOY_AGENT, "Y" );
              writeScalarVariableValue(configData,DiscoveryDPConstants.IS_ADD_DB_TARGET, "Y" );
              writeScalarVariableValue(configData,DiscoveryDPConstants.IDENTITY_DOMAIN,id);
              writeScalarVariableValue(configData, DiscoveryDPConstants.SERVICE_NAME,
                                       instanceName);
              // IS_CDB is written only for a CDB; otherwise the variable keeps whatever value the
              // procedure configuration already holds.
              if (isCDB)
                  writeScalarVariableValue(configData, DiscoveryDPConstants.IS_CDB,"Y");
              writeScalarVariableValue(configData, DiscoveryDPConstants.PLATFORM,
                                       "226");
              // The one chosen host credential is used for both the SSH and the root credential
              // variables.
              String credentialName = agentDetails.get(0).getCredKey();
              writeScalarVariableValue(configData, "priv_delegation_setting",
                                      DELEGATION_SETTING);
              writeScalarVariableValue(configData, DiscoveryDPConstants.SSH_CRED_NAME,
                                       credentialName);
              writeScalarVariableValue(configData, DiscoveryDPConstants.ROOT_CRED_NAME,
                                       credentialName);
              writeScalarVariableValue(configData, "DB_LISTENER_NAME", listenerDetails.get(0).getListenerName());
          }
          // Any exception from doWork, including a failed submit or redirect, goes to the catch
          // blocks below. In that case instanceName is not added to discoveredTargets.
          EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", this);
          // Recorded only once the submission has gone through.
          discoveredTargets.add(instanceName);
      } catch (SQLException e) {
          s_log.severe("SQL Exception occured while submitting procedure." + e, new Object[0]);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error occurred while submitting the discovery procedure.",
                                    null, false, "emT");
      } catch(Exception e) {
          s_log.severe("Procedure Exception occured."+e,new Object[0]);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error occurred while submitting the discovery procedure.",
                                    null, false, "emT");
      }   
      return null;
 }

    /**
     * Valid only during a Faces request, since it reads the current FacesContext.
     */
    public static HttpServletRequest getRequest() {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)   context.getExternalContext().getRequest();
        return request;
    }
    /*Redirect to the procedure activity page of the procedure track.*/
    
    public static void   redirectToDpExecution (String execGuiD, ProcedureManager pm , String instanceGuid)
                                   throws IOException {
        
        // Takes the execution tracking URL, appends instanceGUID and showProcActLink=yes as query
        // parameters, then sends a redirect through the external context.
        String url = pm.getExecutionTrackingURL(execGuiD,getRequest ().getSession().getServletContext ()) ;
        Map <String, String> urlParams = new HashMap <String, String> (2) ;
        urlParams.put("instanceGUID", instanceGuid);
        urlParams.put("showProcActLink","yes");
        url = URLUtil.appendQueryParams(url, urlParams, true);
        FacesContext.getCurrentInstance ().getExternalContext ().redirect(url);
    }

    /**
     * Unlocks the variable before setting it, because a locked variable's value is meant to stay
     * fixed. A name the configuration does not define is only logged at fine level and skipped.
     * Any error is logged and rethrown, which stops submitAction before it submits.
     */
    private void writeScalarVariableValue(ConfigData data,String varName, String value) throws Exception {
        try {
            if (data.getVar(varName) != null) {
                data.unlockVariable(varName);
                ((ScalarValue)data.getVar(varName).getValue()).setActualValue(value);
            } else {
                s_log.fine("Variable " + varName + " does not exist");
            }
        } catch (Exception e) {
            s_log.severe("Error while writing value of variable "+varName +" to config data " + e.toString(), new Object[0]);
            throw e;
        }
    }

    /**
     * Acts only when the dialog closes with OK. A newly entered credential is saved to the
     * repository first, so its name refers to a stored credential. The resolved name then becomes
     * the agent's credential key, which validateInputs checks. If no name can be resolved, the key
     * becomes null and validation flags the host credentials.
     */
    public void dialogListener(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
                  {
                      try {
                          EMCredentialReference credRef = credsBean.getCredentialReference();
                            if (credRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
                                      {
                                          EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)credRef;
                                          EMCredentialService credService = EMSecurityContext.getSecurityContext().getCredentialService();
                                          Connection reposConn = EMSecurityContext.getConnection();
                                          credService.saveCredentialReference(reposConn, newCredRef);
                                      }
                            String asmCredsName = getCredName(credRef);
                            agentDetails.get(0).setCredKey(asmCredsName);
                      // Re-renders the bound credential text so that the chosen name appears
                      // without a full page refresh.
                      AdfFacesContext.getCurrentInstance().addPartialTarget(credentialText);
                      } catch(SQLException e) {
                          s_log.severe("Exception while getting connection to the EM Repository: "+e.getMessage(),e);
                      } catch(EMCredentialException e) {
                          s_log.severe("Exception while gettingcredential reference: "+e.getMessage(),e);
                          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
                      } catch(Exception e) {
                          s_log.severe("Exception occured." + e,new Object[0]);
                      }
                  }
    }
    
    /**
     * Returns the set name, the credential name, or the new credential's name, depending on the
     * reference type. Any other type, a null reference, or a failure while reading a new
     * credential returns null.
     */
    private String getCredName(EMCredentialReference ref) {
            String name = null;
            if (ref == null)
              return name;

            if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
              EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet)ref;
              name = credSet.getCredSetName();
            }
            else if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
                EMCredentialReferenceForCredName credName = (EMCredentialReferenceForCredName)ref;
                name = credName.getCredName();
              }
            else if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
              EMCredentialReferenceForNewCred newCred = (EMCredentialReferenceForNewCred)ref;
                try {
                  name = newCred.getCredentialInfo().getCredName();
                }
                catch (EMCredentialException emce) {
                  s_log.severe("Error while retieving name for new cred", emce);
                }
            }
            return name;
    }

    public void setCredentialText(RichOutputText credentialText) {
        this.credentialText = credentialText;
    }

    public RichOutputText getCredentialText() {
        return credentialText;
    }
    

    /**
     * Names the run DiscoverDbcs, adds an underscore and the instance name when one is set, then
     * adds an underscore and a 12-hour timestamp with an AM/PM marker. For instance db1, that
     * gives DiscoverDbcs_db1_ followed by the formatted time. Only the first execution of the
     * submission is read for its GUIDs, and the redirect target is relative to the current page.
     */
    public void doWork() throws Exception {
        String dpName = "DiscoverDbcs";
        if(instanceName!=null && !instanceName.isEmpty())
            dpName+="_"+instanceName;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ssaaa");
        String timeStamp = sdf.format(new Date());
        dpName+="_"+timeStamp;
        submissionGuid = procMgr.submitProcedure(procConfig, dpName);
        // get the procedure execution guid from the submission.
        procInfoList = procMgr.getExecutionInfosBySubmissionID(submissionGuid);
        executionGuid = procInfoList.get(0).getGUID();
        submissionGuid = procInfoList.get(0).getInstanceGUID();
        // redirect once the procedure has been submitted
        FacesContext.getCurrentInstance().getExternalContext().redirect("opcm-dbcs-inst");
    }
    
    /**
     * dbsnmp is the monitoring user for the Normal role; sys is used for every other role.
     */
    private static final String DBSNMP="dbsnmp";
    private static final String SYS ="sys";
    /**
     * The match on Normal ignores case, and any other value selects sys. dbrow[0] is updated as
     * well, so the table shows the new user; the bound input is refreshed only when a binding
     * exists.
     */
    public void roleChangeListener(ValueChangeEvent valueChangeEvent) {
        String val = valueChangeEvent.getNewValue().toString();
        if(val.equalsIgnoreCase("Normal"))
            dbDetails.get(0).setMonitoringUser(DBSNMP);
        else
            dbDetails.get(0).setMonitoringUser(SYS);
        dbrow[0].setValue(dbDetails.get(0).getMonitoringUser());
        if(monitoringUserInput!=null)
        AdfFacesContext.getCurrentInstance().addPartialTarget(monitoringUserInput);
        
    }

    public void setMonitoringUserInput(RichInputText monitoringUserInput) {
        this.monitoringUserInput = monitoringUserInput;
    }

    public RichInputText getMonitoringUserInput() {
        return monitoringUserInput;
    }

    /**
     * Action for the test button. It shows success or the error text in a dialog and returns an
     * empty outcome, so the page stays where it is.
     */
    public String testDbConnection() {
        String errorMessage = testConnection();
        if(errorMessage=="")
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "Connection Successful.", null,
                                      false, "emT");
        else
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMessage, null, false, "emT");

        return "";
    }
    private RichInputText monitoringUserInput;
    private RichTable databaseTable;
    private RichTable listenerTableBinding;
    /**
     * On OK, copies only non-empty values back, so a blank password field leaves the earlier
     * password in place. Only the user, password and role rows are copied; port, protocol and
     * connect string edits are not stored in dbDetails.
     */
    public void dbConfigureDialogListener(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok && dbrow!=null)
        {
            if(dbrow[0].getValue()!=null && !dbrow[0].getValue().isEmpty())
                dbDetails.get(0).setMonitoringUser(dbrow[0].getValue());
            if(dbrow[1].getValue()!=null && !dbrow[1].getValue().isEmpty())
                dbDetails.get(0).setMonitoringPass(dbrow[1].getValue());
            if(dbrow[6].getValue()!=null && !dbrow[6].getValue().isEmpty())
                dbDetails.get(0).setRole(dbrow[6].getValue());
            if(dbTargetName!=null && !dbTargetName.isEmpty())
                dbDetails.get(0).setTargetName(dbTargetName);
            if(databaseTable!=null)
                AdfFacesContext.getCurrentInstance().addPartialTarget(databaseTable);
        }       
    }

    public void setDatabaseTable(RichTable databaseTable) {
        this.databaseTable = databaseTable;
    }

    public RichTable getDatabaseTable() {
        return databaseTable;
    }

    /**
     * On OK, a non-empty listenerTarget replaces the listener record's target name, and the bound
     * table is refreshed when present.
     */
    public void listenerDialog(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
            if(listenerTarget!=null && !listenerTarget.isEmpty())
                listenerDetails.get(0).setTargetName(listenerTarget);
            if(listenerTableBinding!=null)
                AdfFacesContext.getCurrentInstance().addPartialTarget(listenerTableBinding);
        }
    }

    public void setListenerTableBinding(RichTable listenerTableBinding) {
        this.listenerTableBinding = listenerTableBinding;
    }

    public RichTable getListenerTableBinding() {
        return listenerTableBinding;
    }
}
