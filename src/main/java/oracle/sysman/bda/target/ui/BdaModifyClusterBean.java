/*
 * Backs a page that lets a user enable, disable or modify the optional services of a cluster
 * target, running bdacli queries and scripts on the cluster's primary host. The component table is
 * filled by parsing a remote bdacli query, and a selected row picks the component. The enable,
 * disable and modify buttons record the operation and open a credentials popup. When that dialog
 * ends with OK, the host credentials are tested on the primary host and saved. The operation's
 * command and the edited parameters then either go into a submitted job or run at once under a
 * progress window. State passes between these steps only through instance fields, so the popup,
 * the credentials bean and the parameter query must all run before the dialog handler.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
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
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds per-view state across several requests. The progress window calls
 * submitAsTMClientOperation through a viewScope expression, so the bean must be registered in view
 * scope under the name that expression uses.
 */
public class BdaModifyClusterBean
{
  private final static Logger s_log = Logger.getLogger(BdaModifyClusterBean.class);

  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";

  /**
   * Loaded in the constructor for the execution-context locale; every key read later (ENABLE,
   * MODIFY_CLUSTER_JOB_SUB_MSG and so on) must exist, or ResourceBundle.getString throws
   * MissingResourceException.
   */
  ResourceBundle msgBundle;

  /**
   * Row set behind the componentListIterator binding; selected table row keys are resolved to rows
   * through it, so the table and this iterator must show the same data.
   */
  RowSetIterator            rowSetIter;

  /**
   * Set through setTable; the selection getters dereference it without a null check, so the table
   * must be bound before any of them run.
   */
  RichTable                 m_table;

  private RichPopup credentialPopup = null;

  /**
   * Created lazily by getClusterRootCredsBean; reconfigureComponent reads its credential
   * reference, so the credentials region must have been rendered before the dialog is confirmed.
   */
  private EMCredsSegmentBean clusterRootCredsBean = null;

  /**
   * True submits a background job; false runs the script at once under a progress window.
   */
  boolean m_runAsJob = true;
  
  String	m_targetName;

	String	m_targetType;

	String	m_baseurl = "";

	String	m_clusterName = "";

	String	m_cmClusterName;

	String	m_cmTargetName;

	String	m_username = "";

	String	m_cmpd = "";
	
	List<String> m_targets;

	CMServiceController sc;
  
  private String m_agentHost = null;
  
  private String m_agentUrl = null;

  private String m_pluginBaseDir = null;
  
  private String hostAgentName = null;
  
	String  m_url = null;
	
	String m_selectedComponentName = "";
	
	/**
	 * Set to "enable" or "disable" by the buttons (modify also uses "enable"), then matched
	 * case-insensitively against operation names in getComponentParams.
	 */
	String m_selectedOperationName = "";

  /**
   * Replaced by each parseParameterList call, edited by paramChangeValue and serialized by the
   * JSON and name=value builders.
   */
  ArrayList<BdaParameter> parameterList = null;

  /**
   * Command text of the matched operation; it is later split on spaces and the first two tokens
   * are indexed, so it needs at least two words before a job or direct run.
   */
  public String selectedOperationCommand = "";
  
  ArrayList<BDAComponent> m_componentList = null;

  /**
   * True only after the modify button; it switches submitBdacliJob to the parameter-modify script
   * and lets setCredential skip components with nothing modifiable.
   */
  private boolean m_modifyOperation = false;
  
  /**
   * Recomputed by parseParameterList: true when at least one parsed parameter is modifiable.
   */
  private boolean m_modifyOperationAllowed = false;
  
  private String m_dialogTitle = "";

  JobSearchFields m_jobSearch = null;

  private String m_primaryHost = null;
  
  /**
   * Filled in reconfigureComponent from the saved credential GUID; submitAsTMClientOperation reads
   * the user name and password from it.
   */
  EMCredentialReference hostAgentCredRef = null;

  /**
   * Created by launchProgress and updated with status by submitAsTMClientOperation, which must run
   * after it.
   */
  ProgressHandler progressHandler = null;

  String processOutput = null;


  public BdaModifyClusterBean()
  {
    m_targets = new ArrayList<String>();
    
    // Setup member variables from data binding layer.
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    // The page definition must declare this iterator; if the lookup returns null, the next call
    // throws NullPointerException.
    DCIteratorBinding iter = bindings.findIteratorBinding("componentListIterator");

    rowSetIter = iter.getRowSetIterator();
    
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    sc = new CMServiceController();

    m_jobSearch = new JobSearchFields();
    // Preset job search filters; the job name and type are added after submission and the whole
    // set feeds getJobActivityPageURL.
    m_jobSearch.setStatusCode(new Integer(-999).toString());
    m_jobSearch.setShowAdvSearch("false");
    m_jobSearch.setTargetType(JobSearchFields.ALL_GROUP_CATEGORY.toString());


  }
  
  /**
   * Runs the bdacli getinfo query against this target and rebuilds the cached list on every call.
   * Each output line must split on ";;" into exactly three fields: the first two go to the
   * component constructor, and the third is a comma list of name||command pairs. For example,
   * "A;;B;;x||cmd x,y" gives component A with one operation x; y is dropped because it has no "||"
   * pair. Lines with any other field count are skipped, and null or empty output gives an empty
   * list.
   */
  public List<BDAComponent> getComponentList()
  {
    String bdacliCmd = "getinfo cluster_reconfig_options";
    m_componentList = new ArrayList<BDAComponent>();
    String output = BdaManageClusterUtil.execBdacliCommand(m_targetName, m_targetType, bdacliCmd);
    
    if ((output != null) && (output.length() > 0)) 
    {
      String lines[] = output.split("\n");
      for (String line : lines) 
      {
        ArrayList<BDAComponentOperations> bo = new ArrayList<BDAComponentOperations>();
        String cols[] = line.split(";;");
        if (cols.length == 3) {
            String operation[] = cols[2].split(",");
            for (String oper : operation)
            {
              // The pipes are escaped because String.split takes a regular expression.
              String params[] = oper.split("\\|\\|");
              if (params.length == 2)
              {                
                BDAComponentOperations c = new BDAComponentOperations(params[0], params[1], false);
                bo.add(c);
              }
            }
            BDAComponent b = new BDAComponent(cols[0], cols[1], bo);
            m_componentList.add(b);
        }
      }
    }
    return m_componentList;
  }
  
  
  /**
   * Gives false when the table is unbound or empty, and true when at least one row key is
   * selected. As a side effect it loads the component list, so later name lookups in
   * getSelectedComponent have data.
   */
  public boolean isOneRowSelected()
  {
    if(m_table != null)
    {
      if(m_table.getRowCount() > 0)
      {
        if(m_table.getSelectedRowKeys().size() >= 1)
        {
          setClusterComponentList();
          return true;
        }
      }
    }
    else
      return false;
    
    return false;
  }
  
  /**
   * Records a plain enable, builds the dialog title from the localized word and the selected name,
   * and shows the popup, which must already be bound through setCredentialPopup.
   */
  public void enableButtonActionListener(ActionEvent event)
  {
    m_selectedOperationName = "enable";
    m_modifyOperation = false;
    m_dialogTitle = msgBundle.getString("ENABLE") + " " + getSelectedComponentName();
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    getCredentialPopup().show(hints);
  }
  
  /**
   * Same flow as enable, with the disable operation and title.
   */
  public void disableButtonActionListener(ActionEvent event)
  {
    m_selectedOperationName = "disable";
    m_modifyOperation = false;
    m_dialogTitle = msgBundle.getString("DISABLE") + " " + getSelectedComponentName();
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    getCredentialPopup().show(hints);
  }
  
  /**
   * Uses the enable operation name so the enable command is looked up; the modify flag then makes
   * submitBdacliJob send only the changed parameters to the params script.
   */
  public void modifyButtonActionListener(ActionEvent event)
  {
    m_selectedOperationName = "enable";
    m_modifyOperation = true;
    m_dialogTitle = msgBundle.getString("MODIFY") + " " + getSelectedComponentName();
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    getCredentialPopup().show(hints);
  }
 
  public boolean isModifyOperationAllowed()
  {
    return m_modifyOperationAllowed;
  }
 
  /**
   * Returns null when no component matches the selection. Otherwise it finds the command of the
   * operation named by m_selectedOperationName. If none matches, selectedOperationCommand keeps
   * its previous value (initially ""), and that value is still sent to getparams. The output is
   * then parsed into the parameter list.
   */
  public List<BdaParameter> getComponentParams() 
  {
    BDAComponent selectedComp = getSelectedComponent();
    if (selectedComp == null)
      return null;
    List<BDAComponentOperations> selectedCompOperList = selectedComp.getOperations();
    
    for (BDAComponentOperations opr: selectedCompOperList)
    {
      if (m_selectedOperationName.equalsIgnoreCase(opr.getName()))
      {
        selectedOperationCommand = opr.getCommand();
        break;
      }
    }      
    
    String cmdOutput = execBdacliGetParams(selectedOperationCommand);
    return parseParameterList(cmdOutput);

  }
  
  /*
   * 
   *     This method is been used to execute the bdacli command followed by getparams <componentName> <operationName>.
   */  
  private String execBdacliGetParams(String operation)
  {
    String bdacliAction = "getparams ";
    String bdacliCmd = bdacliAction + operation;
    String cmdOutput = execBdacliCommand(bdacliCmd);
    return cmdOutput;
  }

  /**
   * Delegates to the shared utility with this bean's target name and type, passing the command
   * without any prefix.
   */
  private String execBdacliCommand(String bdacliCmd)
  {
    String bdacliCommand = "bdacli " + bdacliCmd;
    String cmdOutput = BdaManageClusterUtil.execBdacliCommand(m_targetName, m_targetType, bdacliCmd);
    return cmdOutput;
  }
  
  /**
   * Maps the component display name to a short bdacli keyword by substring test; the first match
   * in this order wins. For example, "enable" with a name containing "Kerberos" gives "enable
   * kerberos". A name matching no case returns "".
   */
  private String buildBdacliCommand(String operation, String selectedComp)
  {
    String bdacliCmd = "";
    if (selectedComp.contains("Automatic Service Requests")) {
        bdacliCmd = operation + " " + "asr"; 
    }
    else if (selectedComp.contains("Kerberos")){
        bdacliCmd = operation + " " + "kerberos"; 
    }
    else if (selectedComp.contains("Big Data Connectors")){
        bdacliCmd = operation + " " + "bdc"; 
    }
    else if (selectedComp.contains("Disk Encryption")){
        bdacliCmd = operation + " " + "disk_encryption"; 
    }
    else if (selectedComp.contains("Network Encryption")){
        bdacliCmd = operation + " " + "network_encryption"; 
    }
    else if (selectedComp.contains("Audit Vault")){
        bdacliCmd = operation + " " + "auditvault"; 
    }
    else if (selectedComp.contains("Sentry")){
        bdacliCmd = operation + " " + "sentry"; 
    }
    return bdacliCmd;
  }
  
  /*
   * 
   *    This method is used to parse the bdacli command output which is coming in the form of rows followed by columns/field.
   *    Each row will have fields separated by ";;" as delimiter.
   */
  
  public List<BdaParameter> parseParameterList(String bdacliOutput) {
    BdaParameter bdacliParam = null;
    // Resets both the list and the modify-allowed flag on every call, so no parameters survive
    // from an earlier query. Only six-field lines are kept. Field five goes through
    // Boolean.valueOf, so only a case-insensitive "true" marks it modifiable. For example,
    // "a;;b;;c;;d;;TRUE;;f" adds a modifiable parameter and sets the flag.
    parameterList = new ArrayList<BdaParameter>();
    m_modifyOperationAllowed = false;
    String output = bdacliOutput;
    if ((output != null) && (output.length() > 0)) {
        String[] lines = output.split("\n");
        for (String line : lines) {
            String[] paramAttrs = line.split(";;");
            if (paramAttrs.length == 6) {
                boolean isModifiable = Boolean.valueOf(paramAttrs[4]);
                bdacliParam = new BdaParameter(paramAttrs[0], paramAttrs[1], paramAttrs[2], paramAttrs[3],
                        isModifiable, paramAttrs[5]);
                parameterList.add(bdacliParam);
                if (isModifiable) 
                {
                  m_modifyOperationAllowed = true;
                }
            }
        }
    }
    return parameterList;
  }
  
  /**
   * Each selected key is a list whose first element is the row Key, and attribute 0 of that row is
   * the name. With several rows selected, the last one iterated wins; with none selected, "" is
   * returned.
   */
  public String getSelectedComponentName()
  {
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    String selectedCompName = "";
    if (selectedRowKeys != null)
    {
      Iterator iter = selectedRowKeys.iterator();
      while(iter.hasNext())
      {
        Key key = (Key) ((List)iter.next()).get(0);
        Row currentRow = rowSetIter.getRow(key);
        selectedCompName = (String)currentRow.getAttribute(0);
      }
    }      
    return selectedCompName;
  }

  /**
   * Same lookup as the name getter, but reads attribute 1 of the row.
   */
  public String getSelectedCompState()
  {
    RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
    String selectedCompState = "";
    if (selectedRowKeys != null)
    {
      Iterator iter = selectedRowKeys.iterator();
      while(iter.hasNext())
      {
        Key key = (Key) ((List)iter.next()).get(0);
        Row currentRow = rowSetIter.getRow(key);
        selectedCompState = (String)currentRow.getAttribute(1);
      }
    }      
    return selectedCompState;
  }
  

  /**
   * Matches the selected name against the cached list with exact, case-sensitive equals; returns
   * null when the list is empty or nothing matches.
   */
  public BDAComponent getSelectedComponent()
  {
    String selCompName = getSelectedComponentName();    
    if ((m_componentList != null) && (!m_componentList.isEmpty()))
    {
      for (BDAComponent comp : m_componentList)
      {
        if (selCompName.equals(comp.getName()))
          return comp;
      }
    }
    return null;
  }
  
  /**
   * Returns the first operation whose isAvailable is true, or null when there is no selected
   * component or no such operation.
   */
  public BDAComponentOperations getAvailableOprForSelectedComp() {
    BDAComponent bdaComp = getSelectedComponent();
    if (bdaComp != null)
    {
      List<BDAComponentOperations> compOperList = bdaComp.getOperations();
      if ((compOperList != null) && (!compOperList.isEmpty()))
      {
        for (BDAComponentOperations opr : compOperList)
        {
          if (opr.isAvailable())
            return opr;
        }
      }
    }
    return null;
  }
  
  /**
   * Fills the cache in this order: the field, then the pageFlowScope entry "clusterComponentList",
   * then a fresh bdacli query. The raw cast throws ClassCastException if that scope entry holds
   * another type.
   */
  public void setClusterComponentList()
  {
   
    if ((m_componentList == null) || (m_componentList.size() == 0))
    {
      //The following gives the pageFlowScope
      ADFContext adfCtx = ADFContext.getCurrent();
      Map pageFlowScope = adfCtx.getPageFlowScope();
      m_componentList = (ArrayList) pageFlowScope.get("clusterComponentList");
      if ((m_componentList == null) || (m_componentList.size() == 0))
      {
        getComponentList();
      }
    }
  }
  /**
   * Builds the named-credential editor once, limited to host credentials on the TARGETS stripe
   * with test and save enabled. Any failure resets the field to null, so the next call retries,
   * and rethrows it as EMApplicationException.
   */
  public EMCredsSegmentBean getClusterRootCredsBean() 
  {
      try
      {
        if (clusterRootCredsBean == null)
        {
          // Runs first because it fills m_pluginBaseDir, the agent host and the agent URL; the job
          // and the direct run both build script paths from the plugin directory.
          retrieveAgentHost();
          clusterRootCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("bda_cluster_root_creds");
          clusterRootCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
          clusterRootCredsBean.setTitle(null);
          clusterRootCredsBean.setInstruction(null);
          clusterRootCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          clusterRootCredsBean.setSearchByCredSet(false);
          clusterRootCredsBean.setSearchByCredName(true);  // Named Credentials
          clusterRootCredsBean.setStripeName("TARGETS");
          clusterRootCredsBean.setAuthenticatingTargetType("host");
          clusterRootCredsBean.setSupportedCredTypes(new String[] {"HostCreds"});
          clusterRootCredsBean.setPasswordVerificationAllowed(true);
          clusterRootCredsBean.setAlwaysSaveNewCred(true);
          clusterRootCredsBean.setShowBorder(true);
          clusterRootCredsBean.setShowTestButton(true);
          clusterRootCredsBean.setNewCredAllowed(true);
          clusterRootCredsBean.setShowSaveDetails(true);
          // Called after every setter so the segment is configured from the complete set of
          // settings.
          clusterRootCredsBean.applyInputSettings();
        }
      }
      catch (EMCredentialException e)
      {
        clusterRootCredsBean = null;
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
      }
      catch (Exception ex)
      {
        clusterRootCredsBean = null;
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(ex.getMessage()), new LocalizedMessage(ex.getMessage()), ex);
      }
      return clusterRootCredsBean;
  }
  
  
  /**
   * Acts only on the OK outcome. A modify request with no modifiable parameters returns silently
   * without saving credentials or running anything.
   */
  public void setCredential(DialogEvent dialogEvent) throws EMCredentialException
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    if (outcome == DialogEvent.Outcome.ok) {
        if (isModifyOperation()) 
        {
          if (isModifyOperationAllowed() == false)
            return;
        }
        reconfigureComponent();
    }   
  }
    
  /**
   * Resolves the primary host and tests the chosen credentials there. Only on exit code 0 does it
   * save and commit the reference, read it back by GUID and register it for the job. It then
   * submits a job or opens the progress window. A failed test shows an error dialog, and every
   * exception is rethrown as EMApplicationException.
   */
  private void reconfigureComponent()
  {
    String url = "";

    try
    {
      Connection repoConn = EMExecutionContext.getExecutionContext().getConnection();
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      CredentialData crData = new CredentialData();
      String hostCredGuid = "";
      m_primaryHost = BdaManageClusterUtil.getPrimaryHostName(m_targetName, m_targetType);
      // Requires clusterRootCredsBean to exist; it is created only when the credentials region is
      // rendered.
      EMCredentialReference hostCredsRef = clusterRootCredsBean.getCredentialReference();
            
      // A credential-set reference resolves per target, so it is pointed at the primary host
      // before the credential is read.
      if (hostCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
        EMCredentialReferenceForCredSet credSetRef = (EMCredentialReferenceForCredSet)hostCredsRef;
        credSetRef.setTargetName(m_primaryHost, "host");
      }
      
      TestHostCredential thc = new TestHostCredential();
      // The test command only exits with status 0, so a zero exit code shows the login works on
      // that host.
      TestHostCredsContext context = new TestHostCredsContext( "basic", "perl -e exit 0");
      EMCredential hostCreds = hostCredsRef.getCredential();
      EMTestResult etr = thc.testCredential(m_primaryHost, "host", hostCreds, context);
      
      if (etr.getExitCode() == 0)
      {
        // Commits so the saved reference is stored before it is read back by its GUID and attached
        // to the job.
        hostCredGuid = cs.saveCredentialReference(repoConn, hostCredsRef);
        repoConn.commit();
        hostAgentCredRef = cs.getCredentialReference(hostCredGuid);        
        // Registers the credential for the primary host under the "defaultHostCred" usage name
        // that the job needs.
        crData.addCredential(new JobTarget(m_primaryHost, "host"), "defaultHostCred", hostAgentCredRef);
        if (isRunAsJob())
        {
          Job modifyClusterJob = submitBdacliJob(repoConn, crData, hostAgentCredRef);
          m_jobSearch.setJobName(modifyClusterJob.getName());
          m_jobSearch.setJobType(modifyClusterJob.getJobType());
          
          FacesContext facesContext = FacesContext.getCurrentInstance();
          ExternalContext exContext = facesContext.getExternalContext();
          ServletContext servletContext = (ServletContext)exContext.getContext();
          // The job activity URL fills placeholder {0} of MODIFY_CLUSTER_JOB_SUB_MSG in the
          // confirmation dialog.
          url = m_jobSearch.getJobActivityPageURL(servletContext);
          
          // JOB SUBMITTED SUCCESSFULLY
          Object [] msgParams =  { url };
          String msgtext = MessageFormat.format(msgBundle.getString("MODIFY_CLUSTER_JOB_SUB_MSG"), msgParams);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "summary", msgtext, true, "emT:inlineMsgParentLayout");
        }
        else
        {
          // launch progress window.
          launchProgress();
        }
      }
      else
      {
        // VALIDATION FAILED
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("VALIDATION_FAILED"), msgBundle.getString("INVALID_HOST_CREDS"));
      }
      
    }
    catch (EMCredentialException e)
    {
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(e.getMessage()),
                                       new LocalizedMessage(e.getMessage()), e);
    }
    catch(Exception e)
    {
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(e.getMessage()),
                                       new LocalizedMessage(e.getMessage()), e);
    }
  }
  
  /**
   * The handler later calls submitAsTMClientOperation through the EL method expression. Returning
   * null keeps the user on the current page.
   */
  public String launchProgress() 
  {
    progressHandler = new ProgressHandler();
    progressHandler.setMethod("#{viewScope.bda_target_bdaModifyCluster.submitAsTMClientOperation}");
    progressHandler.setTaskName(getDialogTitle());
    progressHandler.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
    progressHandler.launchProgress();
    return null;
  }
  
  
  /**
   * Runs the reconfiguration script directly on the primary host through its agent, with the user
   * name and password from hostAgentCredRef, so reconfigureComponent must run first. This path
   * always uses the enable/disable script with the JSON of all parameters. Success needs output
   * containing "Successfully reconfigured service" and no "ERROR"; anything else marks the
   * progress as failed and shows the output.
   */
  public void submitAsTMClientOperation() throws EMCredentialException
  {
    String[] operCommandArray = selectedOperationCommand.split(" ");
    String agentPerlScriptPath = m_pluginBaseDir;
    String commaSeparatedArgs = "";
    String agentHost = "";
    String agentUrl = "";
    ArrayList<String> listOfArgs = new ArrayList<String>();
    String paramJson = buildParamValuesJsonString();
    agentPerlScriptPath = agentPerlScriptPath + "/scripts/bda/reconfig/bda_modify_cluster.pl";
    commaSeparatedArgs = "-classpath,%emdRoot%/jlib/*:" + m_pluginBaseDir + "/archives/*,oracle.sysman.bda.fetchlet.pojo.BdaManageClusterComponentList";
    // For example, command "enable kerberos" with one parameter K=v gives the script path, then
    // "enable kerberos --script '{"K":"v"}'".
    commaSeparatedArgs = agentPerlScriptPath + " " + operCommandArray[0] + " " + operCommandArray[1] + " " + "--script" + " " + paramJson;
    agentHost = BdaManageClusterUtil.getPrimaryHostName(m_targetName, m_targetType);
    agentUrl = BdaManageClusterUtil.getHostAgentUrl(agentHost);
    
    EMCredential cred = hostAgentCredRef.getCredential();
    String agentU = new String(cred.getAttributeValue("HostUserName"));
    String agentP = new String(cred.getAttributeValue("HostPassword"));
    processOutput = null;
    processOutput = BdaManageClusterUtil.runCommandOnRemoteHost(agentHost, agentUrl, 
        agentU, agentP, m_pluginBaseDir, "%perlbin%/perl", commaSeparatedArgs);
    // Queues a partial refresh of the component table so the changed state can be redrawn.
    AdfFacesContext.getCurrentInstance().addPartialTarget(m_table);
    progressHandler.setValue(0L);
    
    String userMsg = null;
    // Either test alone marks failure; for example, output containing the success phrase and also
    // "ERROR" still counts as failed.
    if((processOutput.contains("ERROR")) || (!processOutput.contains("Successfully reconfigured service")))
    {
      userMsg = msgBundle.getString("RECONFIG_FAILURE_MSG");
      progressHandler.setStatus(ProgressHandler.Status.FAILED);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("ERROR"), userMsg + processOutput, true, "emT:inlineMsgParentLayout");
    }
    else
    {
      userMsg = msgBundle.getString("RECONFIG_SUCCESS_MSG");
      progressHandler.setStatus(ProgressHandler.Status.COMPLETED);
    }
  }
  
  /**
   * In modify mode it sends the script the second command token, the quoted name=value pairs of
   * modified parameters only, and "true". It then clears the modified flags before submitting.
   * Otherwise it sends both command tokens and the JSON of every parameter. Each argument string
   * has a masked twin in which values of names ending in "_PWD" become asterisks. SQLException is
   * rethrown unchanged; anything else is wrapped.
   */
  public Job submitBdacliJob(Connection conn, CredentialData crdData, EMCredentialReference ref) throws SQLException 
  {
    try 
    {
      // The millisecond timestamp makes job names differ between submissions.
      Job job = Job.createForNew("MODIFY_CLUSTER_JOB_" + System.currentTimeMillis(), "BdaModifyCluster", "Job to execute BDACLI " + m_selectedOperationName + " " + getSelectedComponentName());
      Target target = new JobTarget(m_primaryHost, "host");
      job.addTarget(target);
      
      String[] operCommandArray = selectedOperationCommand.split(" ");
      String agentPerlScriptPath = m_pluginBaseDir;
      String commandArgs = "";
      String maskedCommandArgs = "";
      if (isModifyOperation())
      {
        boolean continueError = true;
        String paramNameValueString = buildParamNameValueString();
        String maskedParamNameValueString = buildMaskedParamNameValueString();
        agentPerlScriptPath = agentPerlScriptPath + "/scripts/bda/reconfig/bda_modify_cluster_params.pl";
        // For example, command "enable kerberos" with modified A=1 gives the params script path,
        // then "kerberos 'A=1' true".
        commandArgs = agentPerlScriptPath + " " + operCommandArray[1] + " " + paramNameValueString + " " + continueError;
        maskedCommandArgs = agentPerlScriptPath + " " + operCommandArray[1] + " " + maskedParamNameValueString + " " + continueError;
        // Clears the flags once the string is built, so a later modify sends only new edits; this
        // happens before submission and runs even if the submission fails.
        resetAllModifiedFlags();
      }
      else
      {
        String paramJson = buildParamValuesJsonString();
        String maskedParamJson = buildMaskedParamValuesJsonString();
        agentPerlScriptPath = agentPerlScriptPath + "/scripts/bda/reconfig/bda_modify_cluster.pl";
        commandArgs = agentPerlScriptPath + " " + operCommandArray[0] + " " + operCommandArray[1] + " " + "--script" + " " + paramJson;
        maskedCommandArgs = agentPerlScriptPath + " " + operCommandArray[0] + " " + operCommandArray[1] + " " + "--script" + " " + maskedParamJson;
      }
      
      String agentHost = BdaManageClusterUtil.getPrimaryHostName(m_targetName, m_targetType);
      String agentUrl = BdaManageClusterUtil.getHostAgentUrl(agentHost);

      List<Variable> variables = new ArrayList<Variable>();
      variables.add(new JobVariable("host_command", "%perlbin%/perl"));
      variables.add(new JobVariable("cmd_args", commandArgs));
      variables.add(new JobVariable("cmd_args_masked", maskedCommandArgs));
      variables.add(new JobVariable("agent_host", agentHost));
      variables.add(new JobVariable("agent_url", agentUrl));
      variables.add(new JobVariable("plugin_base_dir", m_pluginBaseDir));
      job.addVariables(variables);
      job.addJobCredentials(crdData);

      // The commit makes the submission take effect on this connection.
      JobManager.instance().submitJob(conn, job);
      //commit the job submission
      conn.commit();
      job.getJobId();
      return job;
    } 
    catch (SQLException  ex) 
    {
      throw ex;
    } 
    catch (Exception e) 
    {
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
    }
  }
  
  /**
   * Reads the cluster's agent host and URL from gc$target, always with target type
   * "oracle_hadoop_cluster"; if several rows come back, the last one wins. It then looks up the
   * deployed plugin home for that agent. Any error is rethrown as EMApplicationException, and both
   * statements are closed in the finally block.
   */
  private void retrieveAgentHost()
  {
    Connection conn = null;
    PreparedStatement stmt1 = null, stmt2 = null;
    ResultSet rs1 = null, rs2 = null;
    String query;

    try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        query = "select host_name, emd_url from gc$target where target_name = ?  and target_type = ?";
        stmt1 = conn.prepareStatement(query);
        stmt1.setString(1, m_targetName);
        stmt1.setString(2, "oracle_hadoop_cluster");
        rs1 = stmt1.executeQuery();
        
        while (rs1.next()) 
        {
            m_agentHost = rs1.getString(1);
            m_agentUrl = rs1.getString(2);

        }
        if (m_agentUrl != null)
        {
          int start = m_agentUrl.indexOf("/");
          int end = m_agentUrl.lastIndexOf("/emd/main/");
          String destinationName = m_agentUrl.substring(start + 2, end);
          query = "select plugin_home from gc$current_deployed_plugin where destination_name = ?  and content_type = 'Plugin' and plugin_id = 'oracle.sysman.bda'";
          stmt2 = conn.prepareStatement(query);
          stmt2.setString(1, destinationName);
          rs2 = stmt2.executeQuery();
          while (rs2.next()) {
              m_pluginBaseDir = rs2.getString(1);
          }
        }
    }
    catch (SQLException sqle)
    {
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()), new LocalizedMessage(sqle.getMessage()), sqle);
    } catch (Exception e) {
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
    } finally {
        // Closes only the statements and result sets; the connection belongs to the execution
        // context and stays open.
        JDBCUtil.close(stmt1, rs1);
        JDBCUtil.close(stmt2, rs2);
    }
  }

    /**
     * Finds the first parameter whose display name equals the field label and stores the new text.
     * In modify mode it also flags modifiable parameters as modified. parameterList must already
     * have been built by getComponentParams.
     */
    public void paramChangeValue(ValueChangeEvent changeEvent) {
        String textFieldLabel = (String) changeEvent.getComponent().getAttributes().get("label");
        String textFieldValue = (String) changeEvent.getNewValue();
        for (BdaParameter param : parameterList) {
            if (param.getDisplayName().equals(textFieldLabel)) {
                param.setValue(textFieldValue);
                if (isModifyOperation() && param.isModifiable())
                    param.setModified(true);
                break;
            }
        }

    }
    /**
     * Serializes every parameter as "name":"value" pairs joined by "~" inside a single-quoted
     * brace pair for the shell. For example, A=1 and B=x give '{"A":"1"~"B":"x"}'. A null value
     * comes back null from escapeSingleQuotes, and StringBuffer appends it as the text "null".
     */
    public String buildParamValuesJsonString()
    {
        StringBuffer jsonBuffer = new StringBuffer("'{");

        if (parameterList != null && parameterList.size() > 0) 
        {
          for (BdaParameter param: parameterList)
          {
            jsonBuffer.append("\"").append(escapeSingleQuotes(param.getName())).append("\"").append(":").append("\"").append(escapeSingleQuotes(param.getValue())).append("\"").append("~");
          }
          // This only runs when at least one parameter was appended, so a trailing "~" is always
          // present to drop. With no parameters the result is just "'{}'".
          jsonBuffer.deleteCharAt(jsonBuffer.length()-1); // remove after last ~
        }
        jsonBuffer.append("}'");
        return jsonBuffer.toString();
    }

    /**
     * Same format as buildParamValuesJsonString, but any name ending in "_PWD" gets asterisks, so
     * the job can keep a masked copy of the arguments.
     */
    public String buildMaskedParamValuesJsonString() {
        StringBuffer jsonBuffer = new StringBuffer("'{");

        if (parameterList != null && parameterList.size() > 0) {
            for (BdaParameter param : parameterList) {
                jsonBuffer.append("\"").append(escapeSingleQuotes(param.getName())).append("\"").append(":").append("\"");
                if (param.getName().endsWith("_PWD"))
                    jsonBuffer.append("******");
                else
                    jsonBuffer.append(escapeSingleQuotes(param.getValue()));
                jsonBuffer.append("\"").append("~");
            }
            jsonBuffer.deleteCharAt(jsonBuffer.length() - 1); // remove after
                                                              // last ~
        }
        jsonBuffer.append("}'");
        return jsonBuffer.toString();
    }

    /**
     * Joins only the modified parameters as name=value separated by ";" inside single quotes. For
     * example, modified A=1 and B=2 give 'A=1;B=2'. With a null or empty list, only the opening
     * quote is returned.
     */
    private String buildParamNameValueString()
    {
      StringBuffer nameValueBuffer = new StringBuffer("'");
      
      if (parameterList != null && parameterList.size() > 0) 
      {
        for (BdaParameter param: parameterList)
        {
          if (param.isModified())
          {
            nameValueBuffer.append(escapeSingleQuotes(param.getName())).append("=").append(escapeSingleQuotes(param.getValue())).append(";");
          }
        }
        // This is reached whenever the list is non-empty, even if no parameter is flagged as
        // modified. In that case nothing is removed, and the result is an empty quoted string.
        if (nameValueBuffer.charAt(nameValueBuffer.length()-1) == ';')
          nameValueBuffer.deleteCharAt(nameValueBuffer.length()-1); // remove trailing ;
        nameValueBuffer.append("'");
      }
      return nameValueBuffer.toString();
    }

    /**
     * Same as buildParamNameValueString, except values of names ending in "_PWD" are replaced by
     * asterisks.
     */
    private String buildMaskedParamNameValueString() {
        StringBuffer nameValueBuffer = new StringBuffer("'");

        if (parameterList != null && parameterList.size() > 0) {
            for (BdaParameter param : parameterList) {
                if (param.isModified()) {
                    nameValueBuffer.append(escapeSingleQuotes(param.getName())).append("=");
                    if (param.getName().endsWith("_PWD"))
                        nameValueBuffer.append("******");
                    else
                        nameValueBuffer.append(escapeSingleQuotes(param.getValue()));
                    nameValueBuffer.append(";");
                }
            }
            if (nameValueBuffer.charAt(nameValueBuffer.length() - 1) == ';')
                nameValueBuffer.deleteCharAt(nameValueBuffer.length() - 1); // remove
                                                                            // trailing ;
            nameValueBuffer.append("'");
        }
        return nameValueBuffer.toString();
    }
  
    /**
     * For example, it's becomes it'\''s; null passes through as null.
     */
    private static String escapeSingleQuotes(String value)
    {
      // Close the single-quoted shell string, emit an escaped quote, and reopen it.
      return (value == null) ? null : value.replace("'", "'\\''");
    }

    /**
     * Clears the modified flag on every parameter so the next modify starts from no pending
     * changes.
     */
    private void resetAllModifiedFlags()
    {
      if (parameterList != null && parameterList.size() > 0) 
      {
        for (BdaParameter param: parameterList)
        {
          if (param.isModified())
            param.setModified(false);
        }
      }
    }
  public void setTable(RichTable table)
  {
    m_table = table;
  }

  public RichTable getTable()
  {
    return m_table;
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

  public void setCredentialPopup(RichPopup credentialPopup)
  {
    this.credentialPopup = credentialPopup;
  }

  public RichPopup getCredentialPopup()
  {
    return credentialPopup;
  }

  public void setHostAgentName(String hostAgentName)
  {
    this.hostAgentName = hostAgentName;
  }

  public String getHostAgentName()
  {
    return hostAgentName;
  }

  public ArrayList<BdaParameter> getParameterList() {
    return parameterList;
  }

  public String getSelectedOperationName() {
    return m_selectedOperationName;
  }
  public void setSelectedOperationName(String m_selectedOperationName) {
    this.m_selectedOperationName = m_selectedOperationName;
  }

  public boolean isModifyOperation() {
    return m_modifyOperation;
  }

  public String getDialogTitle() {
    return m_dialogTitle;
  }

  public void setJobSearch(JobSearchFields m_jobSearch) {
    this.m_jobSearch = m_jobSearch;
  }
  
  public JobSearchFields getJobSearch() {
    return m_jobSearch;
  }
  
  /**
   * Takes a boxed Boolean that is auto-unboxed into the primitive field, so a null argument throws
   * NullPointerException.
   */
  public void setRunAsJob(Boolean m_runAsJob) {
    this.m_runAsJob = m_runAsJob;
  }

  public boolean isRunAsJob() {
    return m_runAsJob;
  }
  

  /**
   * Applies the component's updates right away, before the normal update phase, and then stores
   * the checkbox's new value as the run-as-job choice.
   */
  public void updateRunAsJobFlagChange(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    Boolean runJob = (Boolean) valueChangeEvent.getNewValue();
    setRunAsJob(runJob);
  }

  /**
   * True only when a "UserCredentialSet" credential can be fetched for this target; a null result
   * or any exception gives false, after the stack trace is printed.
   */
  public boolean isUserAuthorized()
  {
    // Check if the credentials for the cluster target exist for the current user or not.
    try {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();     
      try
      {
        EMCredential cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
        // If we succeed in getting the credentials, we're authorized 
        if(cred == null)
          return false;
        else
          return true;
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        // Failed to retrieve creds, hence unauthorized
        return false;
      }      
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

}
