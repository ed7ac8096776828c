/*
 * Backs a patch-management page for a cluster target: it reads the rows selected in a table bound
 * to "patchListIterator", decides whether the install or uninstall button is enabled, supplies the
 * password parameters the user fills in, and submits an OS command job that runs a patch script on
 * the cluster's primary host. An install or uninstall action records the operation.
 * getAddRemovePatchParams then builds parameterList, which paramChangeValue fills in.
 * getClusterRootCredsBean must run before setCredential, because it creates the credentials bean
 * and, through retrieveAgentHost, sets m_pluginBaseDir, which the job's script path needs.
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
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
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

public class BdaManagePatchesBean 
{
  private static final Logger s_log = Logger.getLogger(BdaManagePatchesBean.class);
  /**
   * Base name of the message bundle that the constructor loads with the execution context's
   * locale.
   */
  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
  
  // Hardcoded list of patch parameters.
  // Each parameter row holds six fields separated by ";;", the fifth one being the isModifiable flag
  // Parameter rows are separated by a newline ("\n")
  private static final String ADD_PATCHES_PARAMS = "ODI_PWD;;ODI MySQL Password;;password;;;;false;;Password for the MySQL BDA_ODI_REPO user.  Leave blank if ODI is not enabled.\n" +
	   											   "MYSQL_PWD;;MySQL root Password;;password;;;;false;;Password for the MySQL root user\n" +
	   											   "CM_ADMIN_PWD;;Cloudera Manager admin Password;;password;;;;false;;Password for the Cloudera Manager admin user\n" +
	   											   "ORACLE_PWD;;Oracle OS Password;;password;;;;false;;Password for oracle OS user\n" +
	   											   "POSTINSTALL_ROOT_PWD;;Post Install Root Password;;password;;;;false;;Password for root OS user";

  /**
   * Resolved once, with the locale in effect when the bean is constructed.
   */
  ResourceBundle         msgBundle;
  //RowSetIterator associated with the Row Set
  RowSetIterator         rowSetIter;
  /**
   * Source of the current row selection; it stays null until the page binds it through setTable,
   * and setSelectionCounts checks for that.
   */
  RichTable              m_table;
  private RichPopup      m_credentialPopup          = null;
  /**
   * Created lazily by getClusterRootCredsBean; setCredential reads the user's credential reference
   * from it.
   */
  private EMCredsSegmentBean clusterRootCredsBean  = null;  
  
  
  String m_targetName;
  String m_targetType;
  List<String> m_targets;
  /**
   * These three are filled by retrieveAgentHost; m_pluginBaseDir stays null if no deployed plugin
   * row matches.
   */
  private String m_agentHost                         = null;
  private String m_agentUrl                          = null;
  private String m_pluginBaseDir                     = null;
  CMServiceController sc; 
  /**
   * Holds "add patch" or "remove patch"; its first word becomes the script's operation argument.
   * Before any button action it is "", which split(" ") turns into [""], so the argument is empty.
   */
  private String m_selectedOperationCommand = "";
  private boolean m_installOperation = false;
  /**
   * Both counts are recomputed on every button-state query rather than cached between requests.
   */
  private int m_availablePatchSelectionCount = 0;
  private int m_installedPatchSelectionCount = 0;
  
  /**
   * Filters for the job activity page; after a submission it holds the new job's name and type.
   */
  JobSearchFields        m_jobSearch                = null;
  /**
   * Set in setCredential and then used as the job target in submitBdacliJob, so the job can only
   * be built after the credential step.
   */
  private String   m_primaryHost = null;
  
  private boolean m_modifyOperationAllowed = false;
  /**
   * Replaced on each parse, updated in place by paramChangeValue and serialized by
   * buildParamValuesJsonString.
   */
  ArrayList<BdaParameter> parameterList = null;
  
  
  /**
   * Requires a current binding container that exposes "patchListIterator"; its row set iterator is
   * later used to turn selected table keys into rows.
   */
  public BdaManagePatchesBean()
  {
    m_targets = new ArrayList<String>();
    DCBindingContainer bindings =
          (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
          DCIteratorBinding iter = bindings.findIteratorBinding("patchListIterator");
    rowSetIter = iter.getRowSetIterator();
    
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE,locale);
    sc = new CMServiceController();
    
    m_jobSearch = new JobSearchFields();
    m_jobSearch.setStatusCode(new Integer(-999).toString());
    m_jobSearch.setShowAdvSearch("false");
    m_jobSearch.setTargetType(JobSearchFields.ALL_GROUP_CATEGORY.toString());

  }

  /**
   * Button actions only record state; the parameter list and the job read it later.
   */
  public void installButtonActionListener(ActionEvent event) 
  {
	m_selectedOperationCommand = "add patch";
	m_installOperation = true;
  }
  
  public void uninstallButtonActionListener(ActionEvent event) 
  {
	m_selectedOperationCommand = "remove patch";
	m_installOperation = false;
  }
  
  /**
   * Enabled only when every selected patch is not yet installed: 2 available and 0 installed gives
   * true, while 1 and 1 gives false.
   */
  public boolean isEnableInstallButton() 
  {
	boolean enable = false;
	
	setSelectionCounts();
	if (m_availablePatchSelectionCount > 0 && m_installedPatchSelectionCount == 0)
	  enable = true;
	
	return enable;
  }
  
  /**
   * Mirror of the install rule: enabled only when every selected patch is already installed.
   */
  public boolean isEnableUninstallButton() 
  {
	boolean enable = false;
	
	setSelectionCounts();
	if (m_availablePatchSelectionCount == 0 && m_installedPatchSelectionCount > 0)
		  enable = true;
	
	return enable;
  }
  
  private void setSelectionCounts()
  {
	// Resetting first means that with no table, no rows or no selection both counts are 0, which
	// disables both buttons.
	m_availablePatchSelectionCount = 0;
	m_installedPatchSelectionCount = 0;
	if (m_table != null && m_table.getRowCount() > 0 && m_table.getSelectedRowKeys().size() >= 1) 
	{
	  for (BdaPatch patch : getSelectedPatches())
	  {
	    if (patch.isInstalled())
	      m_installedPatchSelectionCount++;
	    else
	      m_availablePatchSelectionCount++;
	  } 
	}
  }
  
  /**
   * Each call re-parses and replaces parameterList with new objects, so values set earlier through
   * paramChangeValue are not carried over.
   */
  public List<BdaParameter> getAddRemovePatchParams()
  {
    String cmdOutput = retrieveAddRemovePatchParams(m_installOperation);
    return parseParameterList(cmdOutput);
  }
  
  private String retrieveAddRemovePatchParams(boolean isInstallPatchOperation)
  {
	// The same hardcoded parameter list is used for both add and remove operations
	return ADD_PATCHES_PARAMS;
  }
  
  /**
   * A row is kept only if it splits into exactly six fields. String.split drops trailing empty
   * strings, so a row whose sixth field is empty yields five fields and is skipped.
   * Boolean.valueOf treats anything but "true" (in any case) as false.
   */
  public List<BdaParameter> parseParameterList(String bdacliOutput)
  {
    BdaParameter bdacliParam= null;
    
    parameterList = new ArrayList<BdaParameter>();

    // Initialize the flag indicating if the modify operation is allowed for any parameters
    m_modifyOperationAllowed = false;

    String output = bdacliOutput;

    if (output != null && output.length() > 0)
    {
      String[] lines = output.split("\n");
      for (String line : lines)
      {
        // Six ";;" separated fields per row; the fifth one is the isModifiable flag
        String[] paramAttrs = line.split(";;");
        if (paramAttrs.length == 6)
        {
          boolean isModifiable = Boolean.valueOf(paramAttrs[4]);
          bdacliParam = new BdaParameter(paramAttrs[0], paramAttrs[1], paramAttrs[2], 
                                         paramAttrs[3], isModifiable, paramAttrs[5]);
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
   * Matches the component's "label" attribute against each parameter's display name and updates
   * only the first match; an unknown label changes nothing. parameterList must already have been
   * built, since the loop dereferences it.
   */
  public void paramChangeValue(ValueChangeEvent changeEvent)
  {
    String textFieldLabel = (String)changeEvent.getComponent().getAttributes().get("label");
    String textFieldValue = (String)changeEvent.getNewValue();
    for (BdaParameter param : parameterList)
    {
      if (param.getDisplayName().equals(textFieldLabel))
      {
        param.setValue(textFieldValue);
        break;
      }
    }
  }


  /**
   * Each selected row key is a list whose first element is the Key of a row in rowSetIter. Any
   * exception, such as a null m_table or a null "installed" attribute, ends the loop and returns
   * the patches gathered so far.
   */
  public List<BdaPatch> getSelectedPatches() 
  {
    String patchNum = null;
    String patchDesc = null;
    boolean installed = false;
    BdaPatch selectedPatch = null;
    List<BdaPatch> selectedPatches = new ArrayList<BdaPatch>();
    
    try
    {
      RowKeySet    selectedRowKeys = m_table.getSelectedRowKeys();
      if (selectedRowKeys != null)
      { 
        Iterator iter = selectedRowKeys.iterator();

        while(iter.hasNext()){
          Key key = (Key)((List)iter.next()).get(0);
          Row currentRow = rowSetIter.getRow(key);
          patchNum = (String)currentRow.getAttribute("number");
          patchDesc = (String)currentRow.getAttribute("description");
          installed = ((Boolean)currentRow.getAttribute("installed")).booleanValue();
          selectedPatch = new BdaPatch(patchNum, patchDesc, installed);
          selectedPatches.add(selectedPatch);
        } 
      }
    }
    catch(Exception e) 
    {
    }
    return selectedPatches;
  } 
  
  /**
   * For selected patches 111 and 222 this returns "'111;222'"; with nothing selected it returns
   * just "'".
   */
  private String buildPatchListString() 
  {
    // Add all the selected patches to the bdacli list 'patch-numbers' parameter
    List<BdaPatch> selectedPatchList = getSelectedPatches();
    StringBuffer patchNumberBuffer = new StringBuffer("'");
    if (selectedPatchList != null & selectedPatchList.size() > 0)
    {
      for (BdaPatch patch : selectedPatchList)
        patchNumberBuffer.append(patch.getNumber()).append(";");

      // Removes the trailing ';' left by the loop before closing the quote.
      patchNumberBuffer.deleteCharAt(patchNumberBuffer.length()-1);
      patchNumberBuffer.append("'");
    }
    
    return patchNumberBuffer.toString();
  }
  
  /**
   * Builds the bean only on the first call, so the agent and plugin lookup in retrieveAgentHost
   * also runs once per bean. Any failure is rethrown as an EMApplicationException that uses the
   * cause's message as both summary and detail.
   */
  public EMCredsSegmentBean getClusterRootCredsBean ()
  {
    try
    {
      if(this.clusterRootCredsBean == null)
      {
        retrieveAgentHost();

        // Configures an editable segment that accepts only HostCreds in the TARGETS stripe for a
        // host target, with test and save options shown.
        this.clusterRootCredsBean = EMCredentialObjectFactory.createCredsSegmentBean ("bda_cluster_root_creds");
        this.clusterRootCredsBean.setActivity (EMCredentialObjectFactory.createDefaultActivity ());
        this.clusterRootCredsBean.setTitle (null);
        this.clusterRootCredsBean.setInstruction (null);
        this.clusterRootCredsBean.setMode (EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        this.clusterRootCredsBean.setSearchByCredSet (false);
        this.clusterRootCredsBean.setSearchByCredName (true);
        this.clusterRootCredsBean.setStripeName ("TARGETS");
        this.clusterRootCredsBean.setAuthenticatingTargetType ("host");
        this.clusterRootCredsBean.setSupportedCredTypes (new String [] {"HostCreds"});
        this.clusterRootCredsBean.setPasswordVerificationAllowed (true);
        this.clusterRootCredsBean.setAlwaysSaveNewCred (true);
        this.clusterRootCredsBean.setShowBorder (true);
        this.clusterRootCredsBean.setShowTestButton (true);
        this.clusterRootCredsBean.setNewCredAllowed(true);
        this.clusterRootCredsBean.setShowSaveDetails(true);
        this.clusterRootCredsBean.applyInputSettings ();
      }
    }
    catch(EMCredentialException e)
    {
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(e.getMessage()),
                                       new LocalizedMessage(e.getMessage()),
                                       e);
    }
    catch(Exception e)
    {
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(e.getMessage()),
                                       new LocalizedMessage(e.getMessage()),
                                       e);
    }
    return this.clusterRootCredsBean;
  }

  /**
   * Acts only on the OK outcome. It tests the entered host credential on the primary host, saves
   * it, submits the patch job and shows a message linking to the job activity page.
   */
  public void setCredential(DialogEvent dialogEvent) throws EMCredentialException
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();

    if(outcome == DialogEvent.Outcome.ok)
    {
      String url = "";
     
      try
      {
        Connection   repoConn = (Connection) EMExecutionContext.getExecutionContext().getConnection() ;

        // Save credentials
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs =  EMSecurityContext.getCredentialService ();
        CredentialData            credData    = new CredentialData();

        String hostCredGuid           = "";
        
        m_primaryHost = BdaManageClusterUtil.getPrimaryHostName(m_targetName,m_targetType); // the host to run the job on
        EMCredentialReference hostCredsRef = clusterRootCredsBean.getCredentialReference();
        // A credential-set reference is bound to the primary host so that the set resolves for the
        // host the job will run on.
        if (hostCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
        {
        ((EMCredentialReferenceForCredSet)hostCredsRef).setTargetName(m_primaryHost,"host");
        }        
        TestHostCredential thc = new TestHostCredential ();
        // The test logs in with basic authentication and runs a trivial perl command; exit code 0
        // is taken to mean the credential works.
        TestHostCredsContext context = new TestHostCredsContext("basic","perl -e exit 0");
        EMCredential hostCreds = hostCredsRef.getCredential();
        EMTestResult etr = thc.testCredential (m_primaryHost, "host",hostCreds, context);
        if(etr.getExitCode() == 0)
        {
          // The saved reference is committed and then reloaded by its GUID, and the reloaded
          // reference becomes the job's default host credential.
          hostCredGuid = cs.saveCredentialReference(repoConn, hostCredsRef);
          repoConn.commit();

          //host credentials
          EMCredentialReference hostAgentCredRef = cs.getCredentialReference(hostCredGuid);
          credData.addCredential(new JobTarget(m_primaryHost, "host"), "defaultHostCred", hostAgentCredRef);
          Job patchJob = submitBdacliJob(repoConn, credData, hostAgentCredRef);

          // Points the job search at the new job, so the URL built below opens its activity view.
          m_jobSearch.setJobName(patchJob.getName());
          m_jobSearch.setJobType(patchJob.getJobType());   

          FacesContext facesContext = FacesContext.getCurrentInstance();
          ExternalContext exContext = facesContext.getExternalContext();
          ServletContext servletContext = (ServletContext)exContext.getContext();
          url = m_jobSearch.getJobActivityPageURL(servletContext);
          final Object msgParams[] = { url };
          // The message pattern receives the job activity URL as its {0} argument.
          String msgtext = MessageFormat.format(msgBundle.getString("MANAGE_PATCH_JOB_SUB_MSG"), msgParams);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "summary", msgtext, true, "emT:inlineMsgParentLayout");

        }
        else
        {
          // On a failed test nothing is saved and no job is submitted.
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,  msgBundle.getString("VALIDATION_FAILED"),  msgBundle.getString("INVALID_HOST_CREDS"));
        }
      }
      catch (EMCredentialException e)
      {
        throw new EMApplicationException(MessageType.ERROR,
                                         new LocalizedMessage(e.getMessage()),
                                         new LocalizedMessage(e.getMessage()),
                                         e);
      }
      catch(Exception e)
      {
        throw new EMApplicationException(MessageType.ERROR,
                                         new LocalizedMessage(e.getMessage()),
                                         new LocalizedMessage(e.getMessage()),
                                         e);
      }

    }

  }  

  /**
   * Assembles an OSCommand job that runs the agent's perl on the patch script. For an add of
   * patches 111 and 222 the args look like
   * "<pluginDir>/scripts/bda/reconfig/bda_manage_patches.pl,add,'111;222','{...}',true". The patch
   * list and the parameters use ';' and '~' as their own separators, distinct from the comma
   * between arguments.
   */
  public Job submitBdacliJob(Connection conn, CredentialData crdData, EMCredentialReference ref)  throws SQLException
  {
    try 
    {    
      // The millisecond timestamp gives each submission its own job name.
      String jobname = "MANAGE_BDA_PATCHES_JOB_" + System.currentTimeMillis();
      Job job = Job.createForNew(jobname,
                                 "OSCommand", 
                                 "Job to execute BDACLI " + m_selectedOperationCommand);

      Target target = new JobTarget(m_primaryHost, "host");

      job.addTarget(target);
      
      // Yields "add" or "remove" as the script's operation argument.
      String[] operCommandArray = m_selectedOperationCommand.split(" ");

      String agentPerlScriptPath = m_pluginBaseDir;
      String commaSeparatedArgs = "";
      boolean continueError = true;
      String patchListString = buildPatchListString();
      
      // Add the BDACLI patch script path
      agentPerlScriptPath = agentPerlScriptPath + "/scripts/bda/reconfig/bda_manage_patches.pl";

      String paramJson = buildParamValuesJsonString();

      commaSeparatedArgs = agentPerlScriptPath + ","  +  operCommandArray[0] + "," + patchListString + "," + paramJson + "," + continueError;

      List<Variable> variables = new ArrayList<Variable>();
      variables.add(new JobVariable("command", "%perlbin%/perl"));
      variables.add(new JobVariable("args", commaSeparatedArgs));

      job.addVariables(variables);

      job.addJobCredentials(crdData);

      // The submission is committed on the same connection so that the job is persisted before the
      // bean builds its activity link.
      JobManager.instance().submitJob(conn, job);

      
      conn.commit();
      
      job.getJobId();
      
      
      return job;
    } 
    catch(SQLException e)
    {
      // SQL errors are rethrown unchanged; any other failure is wrapped in an
      // EMApplicationException.
      throw e;
    }
    catch(Exception e)
    {
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(e.getMessage()),
                                       new LocalizedMessage(e.getMessage()),
                                       e);
    }
  }

  /**
   * For parameters A=x and B=y this returns '{"A":"x"~"B":"y"}'. A null value is appended as the
   * text null, and an empty or null list returns just "'{".
   */
  public String buildParamValuesJsonString()
  {
    // Build the JSON-like object for the user parameter values, entries separated by '~'
    // Format: '{"NAME1":"value1"~"NAME2":"value2"~...}'
    StringBuffer jsonBuffer = new StringBuffer("'{");
    if (parameterList != null && parameterList.size() > 0)
    {
      for (BdaParameter param : parameterList)
        jsonBuffer.append("\"").append(param.getName()).append("\"").append(":").append("\"").append(param.getValue()).append("\"").append("~");

      jsonBuffer.deleteCharAt(jsonBuffer.length()-1);
      jsonBuffer.append("}'");
    }

    return jsonBuffer.toString();
  }
  

  /**
   * Looks up the cluster's agent by target name, always with type "oracle_hadoop_cluster". If
   * several rows match, the last one wins, for the agent and for the plugin home alike.
   */
  private void retrieveAgentHost()
  {
    // Retrieve agent url for selected cluster and use it to retrieve plugin home

    Connection conn = null;
    PreparedStatement stmt1 = null;
    PreparedStatement stmt2 = null;
    ResultSet rs1 = null;
    ResultSet rs2 = null;

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
 
      // Retrieve the agent URL
      String query = "select host_name, emd_url from gc$target where target_name = ?  and target_type = ?";
      stmt1 = conn.prepareStatement(query);
      stmt1.setString(1, m_targetName);
      stmt1.setString(2, "oracle_hadoop_cluster");

      rs1 = stmt1.executeQuery();
      while (rs1.next())
      {
        m_agentHost = rs1.getString(1);
        m_agentUrl = rs1.getString(2);
      }

      if(m_agentUrl != null)
      {
        // Destination name is the part between "//" and "/emd/main/" of the agent URL
        int start = m_agentUrl.indexOf("/");
        int end = m_agentUrl.lastIndexOf("/emd/main/");
        String destinationName = m_agentUrl.substring(start + 2, end);

        // Use the agent URL to retrieve the plugin home
        query = "select plugin_home from gc$current_deployed_plugin where destination_name = ?  and content_type = 'Plugin' and plugin_id = 'oracle.sysman.bda'";
        stmt2 = conn.prepareStatement(query);
        stmt2.setString(1, destinationName);

        rs2 = stmt2.executeQuery();
        while (rs2.next())
        {
          m_pluginBaseDir = rs2.getString(1);
        }
      }
    }
    catch (SQLException e)
    {
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(e.getMessage()),
                                       new LocalizedMessage(e.getMessage()),
                                       e);
    }     
    catch(Exception e)
    {
      throw new EMApplicationException(MessageType.ERROR,
                                       new LocalizedMessage(e.getMessage()),
                                       new LocalizedMessage(e.getMessage()),
                                       e);
    }
    finally
    {
      // stmt2 and rs2 are still null when no agent URL was found, so both pairs go through the
      // same close call.
      JDBCUtil.close(stmt1, rs1);
      JDBCUtil.close(stmt2, rs2);
    }
  }

  /**
   * Called by the page binding; the selection logic reads the table only through this field.
   */
  public void setTable(RichTable m_table) 
  {
    this.m_table = m_table;
  }

  public RichTable getTable() 
  {
    return m_table;
  }

  public void setCredentialPopup(RichPopup m_credentialPopup) 
  {
    this.m_credentialPopup = m_credentialPopup;
  }

  public RichPopup getCredentialPopup() 
  {
    return m_credentialPopup;
  }

  /**
   * Target name that both the agent lookup and the primary-host lookup use.
   */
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
   * Lets the page tell whether the last chosen action was an install.
   */
  public boolean isInstallOperation() 
  {
    return m_installOperation;
  }
  
  public void setJobSearch(JobSearchFields m_jobSearch)
  {
    this.m_jobSearch = m_jobSearch;
  }

  /**
   * After a submission, this returns fields holding the new job's name and type.
   */
  public JobSearchFields getJobSearch()
  {
    return m_jobSearch;
  }
}
