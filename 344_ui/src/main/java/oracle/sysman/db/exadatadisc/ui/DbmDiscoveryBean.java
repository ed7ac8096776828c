/*
 * Backs a multi-step ADF/JSF wizard that discovers the members of a DBM, lets the user pick which
 * ones to keep, checks credentials for them, and then promotes them as targets. Page components
 * are bound into the bean's fields. Discovery, selection, agent assignment and promotion all go to
 * one DbmDiscovery model that lives as long as the bean, and each step reads what the previous
 * step stored there. discoverTargets clears the cached row selections, checkComponents copies the
 * chosen table rows into the model's selected and new-target lists, the many test* methods read
 * those lists and record pass or fail in boolean fields that the page can read, and promoteTargets
 * runs last. Failures reach the user as ADF message dialogs or as global FacesMessages, and the
 * same error is usually also logged.
 */
package oracle.sysman.db.exadatadisc.ui;

import static oracle.sysman.bda.discovery.model.applicationModule.TestDiscoveryTargetCreds.testCredsOnTarget;
import static oracle.sysman.bda.discovery.model.applicationModule.TestDiscoveryTargetCreds.testSSHKeyCredsOnTarget;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.exadatadisc.model.AgentInfo;
import oracle.sysman.db.exadatadisc.model.DbmDiscovery;
import oracle.sysman.db.exadatadisc.model.DiscoveredCellTarget;
import oracle.sysman.db.exadatadisc.model.DiscoveredComputeNodeTarget;
import oracle.sysman.db.exadatadisc.model.DiscoveredEthernetSwitchTarget;
import oracle.sysman.db.exadatadisc.model.DiscoveredIbSwitchTarget;
import oracle.sysman.db.exadatadisc.model.DiscoveredIlomTarget;
import oracle.sysman.db.exadatadisc.model.DiscoveredKvmTarget;
import oracle.sysman.db.exadatadisc.model.DiscoveredPduTarget;
import oracle.sysman.db.exadatadisc.model.DiscoveredTarget;
import oracle.sysman.db.exadatadisc.model.Prereq;
import oracle.sysman.db.exadatadisc.model.SchematicFile;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean.TABLE_COLUMN;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertiesBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.DbmDiscoveryTargetsCredSegmentBean;
import oracle.sysman.bda.discovery.model.applicationModule.TestDiscoveryTargetCreds;
import oracle.sysman.bda.discovery.model.applicationModule.TestDiscoveryTargetCreds.TestCredsOperationStatus;
import oracle.sysman.xa.common.TextUtil;

import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Backing bean class for DBM discovery.
 *
 */

public class DbmDiscoveryBean
{

  /**
   * Returns a row when the host named by the agent URL is already a member of any aggregate of
   * type 'oracle_dbmachine'. checkNewHost uses it to refuse a second discovery of that host.
   */
  public static final String CHECK_NEW_HOST_SQL = 
          "SELECT 1 "
            +"FROM mgmt$target_flat_members "
            +"WHERE member_target_name=? "
            +"AND member_target_type='host' "
            +"AND aggregate_target_type='oracle_dbmachine'" ;  

  /**
   * Looks up the agent URL of a host target by its exact name. hostNameValueChangeListener reads
   * only the first row returned.
   */
  public static final String GET_EMDURL_FROM_HOSTNAME_SQL="SELECT emd_url FROM mgmt$target WHERE target_name =? AND target_type ='host'"; 
  /**
   * Matches an agent target whose emd_url equals the bound value exactly. isValidEmdurl treats any
   * matching row as valid.
   */
  public static final String CHECK_EMDURL_SQL =  "SELECT 1 FROM mgmt$target WHERE target_type='oracle_emd' AND emd_url=? ";
  /**
   * The constructor always loads UI_MSG_BUNDLE into msgBundle. The AVM bundle name is only handed
   * out by getDiscoveryResourceBundle, and only when amDiscovery is "true".
   */
  public static final String UI_MSG_BUNDLE = "oracle.sysman.db.exadatadisc.ui.rsc.DbExadatadiscUiMsg" ;
  public static final String AVM_UI_MSG_BUNDLE = "oracle.sysman.db.exadatadisc.ui.rsc.AvMExadatadiscUiMsg" ; 
  /**
   * Keys looked up in msgBundle. The result header key is formatted with the agent host name as
   * argument {0}.
   */
  public static final String HEADER_MSG_ID = "DBM_DISCOVERY_RESULT_HEADER" ;
  public static final String AGNET_SEARCH_HEADER_MSG_ID = "AGENT_SEARCH_HEADER" ;  
  public static final String HOST_SEARCH_HEADER_MSG_ID = "HOST_SEARCH_HEADER" ; 
  public static final String DBM_SEARCH_HEADER_MSG_ID = "DBM_SEARCH_HEADER" ; 
  public static final String DBM_DISC_ERR_MSG_ID = "DBM_DISCOVERY_ERROR" ;
  public static final String AGENT_URL_ERR_MSG_ID = "AGENT_URL_ERROR" ;
  public static final String DBM_PROMOTE_ERR_MSG_ID = "DBM_PROMOTE_ERROR" ;
  /**
   * Values kept in selectedTask. DISCOVER_NEW_DBM turns on the rediscovery check in checkNewHost,
   * and ADD_NEW_COMPONENT turns on the empty-selection check in checkComponents.
   */
  public static final int DISCOVER_NEW_DBM = 1 ;
  public static final int ADD_NEW_COMPONENT = 2 ;
  /**
   * Expected user names. The credential tests compare these with equalsIgnoreCase, so "ROOT" or
   * "NM2USER" pass as well.
   */
  public static final String CELL_ROOT_USER = "root" ;
  public static final String IBSWITCH_ROOT_USER = "root" ;
  public static final String IBSWITCH_NM2USER = "nm2user" ;
  /**
   * Compared with amDiscovery through equals, so only the exact lowercase text counts as true.
   */
  public static final String TRUE = "true" ; 

  /**
   * Input components bound from the page. They are null until the view binds them, so methods that
   * call getValue on them assume the page holding these inputs has rendered.
   */
  private RichInputText emdUrlInput;
  private RichInputText backupEmdUrlInput;
  private RichSelectBooleanCheckbox useRemoteAgentCheckbox;
  private RichInputText dbOracleHomeInput;
  private RichInputText ibSwitchHostnameInput;
  private RichInputText agentHostUserInput;
  private RichInputText agentHostPasswordInput;
  private RichInputText cellRootPasswordInput;
  /**
   * Captured once in the constructor. Used for msgBundle, for the model, and for localized
   * credential exception messages.
   */
  private Locale locale;
  private ResourceBundle msgBundle;
  /**
   * The shared model. Discovered targets, selected and new-target lists, agent credential maps,
   * schematic files and promotion results all live here, and most methods below read or fill it.
   */
  private DbmDiscovery dbmDiscovery;
  /**
   * Set by discoverTargets and shown on the results page. It stays empty until discovery has run
   * once.
   */
  private String resultPageHeader = "";
  private int selectedTask = DISCOVER_NEW_DBM;
  /**
   * Decides whether schematic host credentials apply to every schematic file ("all") or only to
   * selected rows ("selected"). In testSchematicHostCred any other value leaves the host list
   * empty, so nothing is tested. In schematicHostSetCredReturnListener any value other than "all"
   * takes the selected-rows path.
   */
  private String setCredType = "all";           // "all" or "selected"
  private RichTable computeNodeTable;
  private RichTable cellTable;
  private RichTable ibSwitchTable;
  private RichTable ethernetSwitchTable;
  private RichTable kvmTable;
  private RichTable ilomTable;
  private RichTable pduTable;
  private RichTable schematicTable;
  /**
   * Selected row keys per table. Null means not computed yet: each getter then preselects the rows
   * flagged for auto-select, and discoverTargets resets all of them to null so fresh results are
   * preselected again.
   */
  private RowKeySet selectedComputeNodes;
  private RowKeySet selectedCells;
  private RowKeySet selectedIbSwitches;
  private RowKeySet selectedEthernetSwitches;
  private RowKeySet selectedKvms;
  private RowKeySet selectedIloms;
  private RowKeySet selectedPdus;
  private RichTable systemAgentTable;
  private RichTable cellAgentTable;
  private RichTable ibSwitchAgentTable;
  private RichTable ethernetSwitchAgentTable;
  private RichTable kvmAgentTable;
  private RichTable ilomAgentTable;
  private RichTable pduAgentTable;
  /**
   * Read by getAgentCredTableSelectedRowData and getDisableSetDiffAgentCredsBtn to find which
   * agents the user picked.
   */
  private RichTable agentCredTable;
  private RichTable cellCredTable;
  private RichTable ibSwitchCredTable;
  private RichTable ibSwitchRootCredTable;
  private RichTable ethernetSwitchCredTable;
  private RichTable kvmCredTable;
  private RichTable ilomCredTable;
  private RichTable pduCredTable;
  /**
   * Outcomes of the "one credential for all targets" tests. Each test sets its flag to false
   * before it starts and to true only when no error text was collected.
   */
  private boolean cellsCommonCredValid = false;
  private boolean ibswtichesCommonNm2UserCredValid = false;
  private boolean ibswitchesCommonRootCredValid = false;
  private boolean ilomsCommonCredValid = false;
  private boolean agentsCommonCredValid = false;
  /**
   * Outcomes of the per-target tests. Each test starts its flag at true and ANDs in every target's
   * result, so one failure makes it false.
   */
  private boolean cellsDiffCredsValid = false;
  private boolean ibswtichesDiffNm2UserCredValid = false;
  private boolean ibswitchesDiffRootCredValid = false;
  private boolean ilomsDiffCredsValid = false;
  private boolean agentsDiffCredsValid = false;
  /**
   * Set to true by the matching per-target test and never cleared here except through the setters.
   * While set, the table-size getters return their larger value.
   */
  private boolean dispAgentCredAuthStatus = false;
  private boolean dispCellCredAuthStatus = false;
  private boolean dispIbswitchNm2UserCredAuthStatus = false;
  private boolean dispIbSwitchRootCredAuthStatus = false;
  private boolean dispIlomCredAuthStatus = false;
  /**
   * Outcome of testIbSwitchCred. It starts false on each run and becomes true only on a SUCCESS
   * status.
   */
  private boolean ibswitchNm2UserCredValid = false;
  private boolean schematicHostCredValid = false;
  /**
   * Password typed for nm2user on the IB switches. discoverTargets passes it to the model, and the
   * model's copy is what testCommonNm2userCredOnIbSwitches uses.
   */
  private String ibswitchCommonNm2userPassword;
  /**
   * Credential segments created in the constructor. The nm2user one may be saved to the credential
   * store in promoteTargets, and the schematic one in schematicHostSetCredReturnListener.
   */
  private DbmDiscoveryTargetsCredSegmentBean ibswitchNm2userCredsSegmentBean;
  private DbmDiscoveryTargetsCredSegmentBean schematicHostCredsSegmentBean;  

  /**
   * Plain string flag, not a Boolean. Only "true" switches isAvmDiscovered on, and null or any
   * other text leaves it off.
   */
  private String amDiscovery = null ;
  /**
   * Passed by every no-argument test wrapper, so the wrappers always show the success dialog.
   */
  private static final boolean DISP_SUC_DIALOG = true;
  /**
   * Set by handleEmdUrlChange from the model's plugin check, and read by the page through
   * isNeedDBOracleHome.
   */
  private boolean needDBOracleHome = false;
  /**
   * When true, checkComponents no longer requires a compute node. It is also passed to
   * populateIbHost.
   */
  private boolean useRemoteAgent = false;
  /**
   * True only when a remote agent is used and the task is adding components. See
   * useRemoteAgentValueChangeListener.
   */
  private boolean needDbmTarget = false;

  /**
   * Created on first call to getTargetPropertiesBean and handed to the model by promoteTargets. It
   * is still null at promotion time if the getter was never called.
   */
  private TargetPropertiesBean m_targetPropertiesBean;
 
  final private static Logger m_log =
    Logger.getLogger(DbmDiscoveryBean.class);  
 
  /**
   * Puts the flag "loadTgtPropPopup" = true into page-flow scope when the target properties popup
   * is fetched, so the page can decide whether to render its content.
   */
  public void loadTgtPropPopup(PopupFetchEvent popupFetchEvent)
  {
     AdfFacesContext.getCurrentInstance().getPageFlowScope().put("loadTgtPropPopup", true);
  }
  /**
   * Builds the bean once and returns the cached one after that. Note that a repository connection
   * is still fetched on every call before the cache check. If TargetProperties.getInstance throws
   * SQLException, the error is logged and the new bean is returned with no properties set; because
   * the field is already assigned, later calls return that same bean and do not retry.
   */
  public TargetPropertiesBean getTargetPropertiesBean()
  {
      TargetProperties tgtProps =null;
      EMConnection repConn = null;
      try
      {
          repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();;      

          if(m_targetPropertiesBean != null)
              return m_targetPropertiesBean;

          m_targetPropertiesBean = new TargetPropertiesBean();

          tgtProps = TargetProperties.getInstance(repConn, EMExecutionContext.getExecutionContext().getLocale());            
          m_targetPropertiesBean.setTgtProps(tgtProps);
      }
      catch (SQLException ex)    {
          m_log.severe(ex.getMessage(),ex) ;
      }    

      return m_targetPropertiesBean;
  }

  /**
   * Runs once per bean instance. It fixes locale, msgBundle and the model, and creates the two
   * credential segments: IB switch nm2user with type "oracle_ibswitch", and schematic host with
   * type "oracle_emd". The schematic segment hides its own test button, and host credentials are
   * tested through testSchematicHostCred instead.
   */
  public DbmDiscoveryBean()
  {
    super();
    locale = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    dbmDiscovery = new DbmDiscovery(locale);
    ibswitchNm2userCredsSegmentBean = new DbmDiscoveryTargetsCredSegmentBean("ibswitchNm2userCreds", "oracle_ibswitch");
    // Called on each segment right after it is built, and again each time a credential popup is
    // fetched.
    ibswitchNm2userCredsSegmentBean.setApplyInputChanges();
    schematicHostCredsSegmentBean = new DbmDiscoveryTargetsCredSegmentBean("schematicHostCreds", "oracle_emd");
    schematicHostCredsSegmentBean.getEmCredsSegmentBean().setShowTestButton(false);
    schematicHostCredsSegmentBean.setApplyInputChanges();
  }

  public void setEmdUrlInput(RichInputText emdUrlInput)
  {
    this.emdUrlInput = emdUrlInput;
  }

  public RichInputText getEmdUrlInput()
  {
    return emdUrlInput;
  }

  public void setDbOracleHomeInput(RichInputText dbOracleHomeInput)
  {
    this.dbOracleHomeInput = dbOracleHomeInput;
  }

  public RichInputText getDbOracleHomeInput()
  {
    return dbOracleHomeInput;
  }

  public void setIbSwitchHostnameInput(RichInputText ibSwitchHostnameInput)
  {
    this.ibSwitchHostnameInput = ibSwitchHostnameInput;
  }

  public RichInputText getIbSwitchHostnameInput()
  {
    return ibSwitchHostnameInput;
  }

  public void setAgentHostUserInput(RichInputText agentHostUserInput)
  {
    this.agentHostUserInput = agentHostUserInput;
  }

  public RichInputText getAgentHostUserInput()
  {
    return agentHostUserInput;
  }

  public void setAgentHostPasswordInput(RichInputText agentHostPasswordInput)
  {
    this.agentHostPasswordInput = agentHostPasswordInput;
  }

  public RichInputText getAgentHostPasswordInput()
  {
    return agentHostPasswordInput;
  }

  public void setCellRootPasswordInput(RichInputText cellRootPasswordInput)
  {
    this.cellRootPasswordInput = cellRootPasswordInput;
  }

  public RichInputText getCellRootPasswordInput()
  {
    return cellRootPasswordInput;
  }

  public DbmDiscovery getDbmDiscovery()
  {
    return dbmDiscovery;
  }

  public String getResultPageHeader()
  {
    return resultPageHeader;
  }

  public void setSelectedTask(int task)
  {
    selectedTask = task;
  }

  /**
   * Method to get the selected task index
   *    1 => Discover a new machine
   *    2 => Add new component only
   * @return value of selectedTask
   */
  public int getSelectedTask()
  {
    return selectedTask;
  }

  public void setComputeNodeTable(RichTable computeNodeTable)
  {
    this.computeNodeTable = computeNodeTable;
  }

  public RichTable getComputeNodeTable()
  {
    return computeNodeTable;
  }

  public void setCellTable(RichTable cellTable)
  {
    this.cellTable = cellTable;
  }

  public RichTable getCellTable()
  {
    return cellTable;
  }

  public void setIbSwitchTable(RichTable ibSwitchTable)
  {
    this.ibSwitchTable = ibSwitchTable;
  }

  public RichTable getIbSwitchTable()
  {
    return ibSwitchTable;
  }

  /**
   * Clears all seven cached selections first, so the tables preselect auto-select rows from the
   * new results on their next render. The header is built from the agent's host name. Returns the
   * navigation outcome "success", or "failure" after adding a global FacesMessage whose detail is
   * the exception text.
   */
  public String discoverTargets()
  {
    selectedComputeNodes = null;
    selectedCells = null;
    selectedIbSwitches = null;
    selectedEthernetSwitches = null;
    selectedKvms = null;
    selectedIloms = null;
    selectedPdus = null;

    String emdUrl = (String)getEmdUrlInput().getValue();
    String emdHostName = AgentInfo.getEmdHostName(emdUrl);

    resultPageHeader =
      MessageFormat.format(msgBundle.getString(HEADER_MSG_ID), emdHostName);

    String ibSwitchHostname = (String)getIbSwitchHostnameInput().getValue();

    // discover targets
    try
    {
      // The first argument is true only for the new-machine task. The password is copied into the
      // model only after discovery returns normally, so a failed discovery leaves the model's
      // previous password in place.
      dbmDiscovery.discoverTargets(discoverNewDbm(),
                                   ibSwitchHostname, ibswitchCommonNm2userPassword);
      dbmDiscovery.setCommonIbSwitchNm2userPassword(ibswitchCommonNm2userPassword);
      return "success";
    }
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString(DBM_DISC_ERR_MSG_ID);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                              errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
      return "failure";
    }
  }

  /**
   * Returns true at once when only components are being added. Otherwise it looks up the agent's
   * host name, and any row found means that host already belongs to a machine: an error dialog is
   * shown and false is returned. A SQLException adds a global error message and also returns
   * false. Both statement and result set are closed in every case.
   */
  public boolean checkNewHost()
  {
    if (selectedTask != DISCOVER_NEW_DBM) return true;

    String emdUrl = (String)getEmdUrlInput().getValue();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean ok = false;
    try
    {
      EMConnection repConn =
              (EMConnection)EMExecutionContext.getExecutionContext().
                getConnection();
      stmt = repConn.prepareStatement(CHECK_NEW_HOST_SQL);
      stmt.setString(1, AgentInfo.getEmdHostName(emdUrl));
      rs = stmt.executeQuery();
      if (rs.next())
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, UI_MSG_BUNDLE,
                                  "DBM_REDISCOVERY_ERROR",
                                  "DBM_REDISCOVERY_ERROR", true);
      }
      else
      {
        ok = true;
      }
    }
    catch (SQLException ex)
    {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString(DBM_DISC_ERR_MSG_ID);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                              errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return ok;
  }

  /**
   * Rebuilds the model's selection from scratch by calling clearSelectComponents first. For each
   * of the seven tables it walks the selected keys, makes each key the current row to read its
   * data, and adds the row to the model. Rows that are not existing targets also go into the
   * matching "new" list, except compute nodes, which must already be targets. Returns false after
   * showing a dialog when a rule fails. Several dialogs can be shown in one call.
   */
  public boolean checkComponents()
  {
    // Every selected compute node has to be an existing target.
    boolean ok = true;
    dbmDiscovery.clearSelectComponents();

    // process compute nodes
    selectedComputeNodes = computeNodeTable.getSelectedRowKeys();
    if (selectedComputeNodes != null)
    {
      // setRowKey moves the table's current row while the loop runs. Saving the key here and
      // restoring it after the loop leaves the current row as it was before. The same pattern is
      // repeated for each table below.
      Object oldRowKey = computeNodeTable.getRowKey();
      for (Iterator iter = selectedComputeNodes.iterator();
           iter.hasNext(); )
      {
        Object rowKey = iter.next();
        computeNodeTable.setRowKey(rowKey);
        DiscoveredComputeNodeTarget computeNode =
          (DiscoveredComputeNodeTarget)computeNodeTable.getRowData();
        dbmDiscovery.addSelectedComputeNode(computeNode);
        // The loop keeps going after a non-target node, so every selected compute node is still
        // added to the model, and the error dialog appears only once, after the loop.
        if (!computeNode.isExistingTarget())
        {
          // compute node has to be a target
          ok = false;
        }
      }
      if (!ok)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, UI_MSG_BUNDLE,
                                  "COMPUTE_NODE_NOT_TARGET_ERROR",
                                  "COMPUTE_NODE_NOT_TARGET_ERROR", true);
      }        
      computeNodeTable.setRowKey(oldRowKey);
    }

    // process cells
    selectedCells = cellTable.getSelectedRowKeys();
    if (selectedCells != null)
    {
      Object oldRowKey = cellTable.getRowKey();
      for (Iterator iter = selectedCells.iterator();
           iter.hasNext(); )
      {
        Object rowKey = iter.next();
        cellTable.setRowKey(rowKey);
        DiscoveredCellTarget cell =
          (DiscoveredCellTarget)cellTable.getRowData();
        dbmDiscovery.addSelectedCell(cell);
        if (!cell.isExistingTarget())
        {
          dbmDiscovery.addSelectedNewCell(cell);
        }
      }
      cellTable.setRowKey(oldRowKey);
    }

    // process IB switches
    selectedIbSwitches = ibSwitchTable.getSelectedRowKeys();
    if (selectedIbSwitches != null)
    {
      Object oldRowKey = ibSwitchTable.getRowKey();
      for (Iterator iter = selectedIbSwitches.iterator();
           iter.hasNext(); )
      {
        Object rowKey = iter.next();
        ibSwitchTable.setRowKey(rowKey);
        DiscoveredIbSwitchTarget ibSwitch =
          (DiscoveredIbSwitchTarget)ibSwitchTable.getRowData();
        dbmDiscovery.addSelectedIbSwitch(ibSwitch);
        if (!ibSwitch.isExistingTarget())
        {
          dbmDiscovery.addSelectedNewIbSwitch(ibSwitch);
        }
      }
      ibSwitchTable.setRowKey(oldRowKey);
    }

    // process Ethernet switches
    selectedEthernetSwitches = ethernetSwitchTable.getSelectedRowKeys();
    if (selectedEthernetSwitches != null)
    {
      Object oldRowKey = ethernetSwitchTable.getRowKey();
      for (Iterator iter = selectedEthernetSwitches.iterator();
           iter.hasNext(); )
      {
        Object rowKey = iter.next();
        ethernetSwitchTable.setRowKey(rowKey);
        DiscoveredEthernetSwitchTarget ethernetSwitch =
          (DiscoveredEthernetSwitchTarget)ethernetSwitchTable.getRowData();
        dbmDiscovery.addSelectedEthernetSwitch(ethernetSwitch);
        if (!ethernetSwitch.isExistingTarget())
        {
          dbmDiscovery.addSelectedNewEthernetSwitch(ethernetSwitch);
        }
      }
      ethernetSwitchTable.setRowKey(oldRowKey);
    }

    // process KVMs
    selectedKvms = kvmTable.getSelectedRowKeys();
    if (selectedKvms != null)
    {
      Object oldRowKey = kvmTable.getRowKey();
      for (Iterator iter = selectedKvms.iterator();
           iter.hasNext(); )
      {
        Object rowKey = iter.next();
        kvmTable.setRowKey(rowKey);
        DiscoveredKvmTarget kvm =
          (DiscoveredKvmTarget)kvmTable.getRowData();
        dbmDiscovery.addSelectedKvm(kvm);
        if (!kvm.isExistingTarget())
        {
          dbmDiscovery.addSelectedNewKvm(kvm);
        }
      }
      kvmTable.setRowKey(oldRowKey);
    }

    // process ILOMs
    selectedIloms = ilomTable.getSelectedRowKeys();
    if (selectedIloms != null)
    {
      Object oldRowKey = ilomTable.getRowKey();
      for (Iterator iter = selectedIloms.iterator();
           iter.hasNext(); )
      {
        Object rowKey = iter.next();
        ilomTable.setRowKey(rowKey);
        DiscoveredIlomTarget ilom =
          (DiscoveredIlomTarget)ilomTable.getRowData();
        dbmDiscovery.addSelectedIlom(ilom);
        if (!ilom.isExistingTarget())
        {
          dbmDiscovery.addSelectedNewIlom(ilom);
        }
      }
      ilomTable.setRowKey(oldRowKey);
    }

    // process PDUs
    selectedPdus = pduTable.getSelectedRowKeys();
    if (selectedPdus != null)
    {
      Object oldRowKey = pduTable.getRowKey();
      for (Iterator iter = selectedPdus.iterator();
           iter.hasNext(); )
      {
        Object rowKey = iter.next();
        pduTable.setRowKey(rowKey);
        DiscoveredPduTarget pdu =
          (DiscoveredPduTarget)pduTable.getRowData();
        dbmDiscovery.addSelectedPdu(pdu);
        if (!pdu.isExistingTarget())
        {
          dbmDiscovery.addSelectedNewPdu(pdu);
        }
      }
      pduTable.setRowKey(oldRowKey);
    }
    // validate component selection (we need at least one compute node, cell,
    // and a switch in order to promote)
    int numSelected =  ((selectedComputeNodes != null) ? selectedComputeNodes.size() : 0) +
                       ((selectedCells != null) ? selectedCells.size() : 0) +
                       ((selectedIbSwitches != null) ? selectedIbSwitches.size() : 0) +
                       ((selectedEthernetSwitches != null) ? selectedEthernetSwitches.size() : 0) +
                       ((selectedKvms != null) ? selectedKvms.size() : 0) +
                       ((selectedIloms != null) ? selectedIloms.size() : 0) +
                       ((selectedPdus != null) ? selectedPdus.size() : 0) ;

    // Adds the model's own count to the number just selected. Example: if getNumCells reports 0
    // and two cells are selected, numCells is 2 and the cell rule passes. If both are 0, the cell
    // rule fails.
    int numCells = dbmDiscovery.getNumCells() +
                       ((selectedCells != null) ? selectedCells.size() : 0);

    int numIbSwitches = dbmDiscovery.getNumIbSwitches() +
                       ((selectedIbSwitches != null) ? selectedIbSwitches.size() : 0);

    int numComputeNodes = dbmDiscovery.getNumComputeNodes() +
                       ((selectedComputeNodes != null) ? selectedComputeNodes.size() : 0);

    // The else-if means at most one of these two dialogs is shown. Example: adding components with
    // nothing selected shows only DBM_NO_COMPONENT_ERROR. Discovering a new machine with no IB
    // switch shows DBM_COMPONENT_ERROR. A missing compute node fails the second rule only when
    // useRemoteAgent is false.
    if ((numSelected == 0) && (selectedTask == ADD_NEW_COMPONENT))
    {
      ok = false;
      // select at least one component
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, UI_MSG_BUNDLE,
                                  "DBM_NO_COMPONENT_ERROR",
                                  "DBM_NO_COMPONENT_ERROR", true);      
    }
    else if ((numCells == 0) || (numIbSwitches == 0) || ((0 == numComputeNodes) && (!useRemoteAgent)))
    {
      ok = false;
      // select at least one compute node, cell and IB switch
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, UI_MSG_BUNDLE,
                                  "DBM_COMPONENT_ERROR",
                                  "DBM_COMPONENT_ERROR", true);
    }
    // Clears the model's monitoring-agent choices every time the selection is re-read, whether ok
    // is true or false.
    dbmDiscovery.setMonAgentChoices(null);    
    return ok;
  }

  // Test to ensure new system targets have target names
  // that don't conflict with existing targets.
  public boolean validateSystemTargetNames()
  {
    boolean ok = true;
    ArrayList<DiscoveredTarget> newSysTargets = dbmDiscovery.getNewSystemTargets();
    if (newSysTargets != null)
    {
      for (int idx = 0; idx < newSysTargets.size(); idx++)
      {
        DiscoveredTarget dt = newSysTargets.get(idx);
        if (DbmDiscovery.isExistingTarget(dt.getTargetName(), dt.getTargetType()))
        {
          String errMsg = MessageFormat.format(msgBundle.getString("TARGET_NAME_NOT_UNIQUE"),
            dt.getTargetName());
          // The formatted text is passed as both summary and detail with the last flag false. The
          // keyed calls elsewhere pass a bundle name with true instead.
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, false);
          ok = false;
        }
      }
    }
    return ok;
  }

  /**
   * Formats the PREREQ_NOT_SUPPORTED text with the model's discovery-agent plugin version as
   * argument {0}.
   */
  public String getPrereqCheckNotSupportedMsg()
  {
    String msg = MessageFormat.format(msgBundle.getString("PREREQ_NOT_SUPPORTED"), getDbmDiscovery().getDiscAgentPluginVersion());
    return msg;
  }
  /**
   * Runs promotion through the model and then reports on the stored progress handler. A
   * credential-store error while saving nm2user credentials is only reported and does not make
   * promotion fail. Any other exception adds a global error message, marks the handler FAILED and
   * returns "failure".
   */
  public String promoteTargets() 
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    try
    {
      EMConnection repConn =
        (EMConnection)EMExecutionContext.getExecutionContext().
          getConnection();

      // Hands over whatever getTargetPropertiesBean has cached. This is null if that getter was
      // never called during the flow.
      dbmDiscovery.setTargetPropertiesBean(m_targetPropertiesBean);
      dbmDiscovery.promoteTargets();
        
      try
      {
        // nm2user credentials are saved only when at least one new IB switch was promoted and the
        // segment's save option is on.
        if (dbmDiscovery.getSelectedNewIbSwitches() != null &&
            dbmDiscovery.getSelectedNewIbSwitches().size() != 0)
        {
          // We have new ibswitch nm2user creds - add them to the credential store
          // in case the user has requested it.
          if (ibswitchNm2userCredsSegmentBean.isSaveCreds())
          {
            ibswitchNm2userCredsSegmentBean.createCreds();
          }
        }
      }
      catch (EMCredentialException emc)
      {
        addErrMsgToFacesContext(emc.getMessage(locale), emc);
      }
      // After promotion, the cached menu item is invalidated and target data is marked stale.
      EMMenuUtil.invalidateMenuItem("targets", "targets_exadata");
      TargetData.setTargetDataStale();
      ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      // setErrorMsgs runs second and also calls setSuccessMessage. When it has error text, that
      // text is the last message given to the handler.
      setNoticeMsgs(ph);        
      setErrorMsgs(ph);
      return "success";
    }
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString(DBM_PROMOTE_ERR_MSG_ID);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                              errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
      ph.setStatus(ProgressHandler.Status.FAILED);
      return "failure";
    }
  }

  /**
   * Wraps a standard selector column, using the enum's display name as the header text.
   */
  private AbstractTargetSelectorColumn createColumnFromProperty(TABLE_COLUMN col)
    { 
      return new TargetSelectorColumn(col.getDisplayName(), col);
    }

  /**
   * Asks the model whether the chosen agent's discovery plugin is older than the version in the
   * method name. If it is, the model supplies the oracle home and it is pushed into the input.
   * resetValue comes first so the component drops any submitted value and shows the new one. On an
   * exception needDBOracleHome keeps its previous value and a global error message is added.
   */
  private void handleEmdUrlChange(String emdUrl) 
  {
    try
    {
      needDBOracleHome = dbmDiscovery.isAgentDiscoveryPluginOlderThan12_1_0_6_0(emdUrl);
      if (needDBOracleHome)
      {
        // Need to populate the db oracle home value from a target property from 
        // the selected agent instance.
        String oracleHome = dbmDiscovery.populateOracleHome(emdUrl);
        dbOracleHomeInput.resetValue();
        dbOracleHomeInput.setValue(oracleHome);
        AdfUtil.addPartialTarget(dbOracleHomeInput);
      }
      // Need to refresh the dbOracleHomeInput element
      AdfUtil.addPartialTarget("emT:ph1");        
    }    
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString(DBM_DISC_ERR_MSG_ID);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                              errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }    
  }
  
  /**
   * Fires only when the user edits the agent URL field. Selector returns call handleEmdUrlChange
   * directly, because a programmatic setValue raises no ValueChangeEvent.
   */
  public void emdUrlValueChangeListener(ValueChangeEvent ve) 
  {
    String emdUrl = (String)ve.getNewValue();
    handleEmdUrlChange(emdUrl);    
  }

  /**
   * The new value is unboxed from Boolean, so the checkbox must submit a non-null value.
   * needDbmTarget is recomputed from the new flag and the current task.
   */
  public void useRemoteAgentValueChangeListener(ValueChangeEvent ve) 
  {
    useRemoteAgent = (Boolean)ve.getNewValue();
    AdfUtil.addPartialTarget("emT:ph1");
    needDbmTarget = (useRemoteAgent && (!discoverNewDbm()));
  }

  /**
   * Uses the schematic table's current row, which the table makes current while it delivers the
   * event for that row. The URL is cleared first and filled only when a host target with exactly
   * that name exists. Example: for a name that is not a host target, the URL stays null, and
   * testAllSchematicHostCred will later report that row as an invalid host name. A SQL error is
   * only logged as a warning.
   */
  public void hostNameValueChangeListener(ValueChangeEvent ve) 
  {
    SchematicFile currentRow = (SchematicFile) schematicTable.getRowData();
    String newHostName = (String)ve.getNewValue();
    currentRow.setHostName(newHostName);
    currentRow.setEmdUrl(null);
    if (newHostName != null)
    {
      ResultSet rs = null;
      PreparedStatement stmt = null;
      try
      {
        EMConnection repConn =
          (EMConnection)EMExecutionContext.getExecutionContext().
            getConnection();
        stmt = repConn.prepareStatement(GET_EMDURL_FROM_HOSTNAME_SQL);
        stmt.setString(1, newHostName);
        rs = stmt.executeQuery();
        if (rs.next())
        {
          String newEmdUrl = rs.getString(1);
          currentRow.setEmdUrl(newEmdUrl);
        }          
      } 
      catch (SQLException ex)
      {
        m_log.warning(ex.getMessage(), ex);
      }      
      finally
      {
        JDBCUtil.close(stmt, rs);
      }      
    }
  }
  
  /**
   * Sets up a single-select target selector that lists and accepts only "host" targets, with name
   * and status columns. The chosen host comes back through returnFromSchematicFileHostSelector.
   */
  public void prepareSchematicFileHostSelector(ActionEvent ae) 
  {
          TargetSelectorUIBean tgtSelUIBean = new TargetSelectorUIBean();    
          tgtSelUIBean.setSingleSelect(true);
          tgtSelUIBean.setSimpleSearchFilters(1);

          String pageHeader = msgBundle.getString(HOST_SEARCH_HEADER_MSG_ID);
          tgtSelUIBean.setPageHeader(pageHeader);

          List<AbstractTargetSelectorColumn> columns = Arrays.asList(createColumnFromProperty(TABLE_COLUMN.TARGET_NAME), createColumnFromProperty(TABLE_COLUMN.CURRENT_STATUS));
          tgtSelUIBean.setColumns(columns);
          TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
          ArrayList<String> types = new ArrayList<String>();    
          types.add("host");
          searchBean.setTargetTypes(types);
          searchBean.setIncludeSimpleSearch(true);
         
        // only "host" targets can be chosen
        searchBean.setTargetTypesToChooseFrom(types);

        tgtSelUIBean.setSearchBean(searchBean);
        TargetSelectorUtils.setTargetSelectorParameters(tgtSelUIBean);
  }

  /**
   * A null return value means the selector was cancelled. Only the first selected target is used.
   * The popup's host text field is reset so it shows the new model value rather than stale typed
   * text, and then the current schematic row gets the host name and agent URL.
   */
  public void returnFromSchematicFileHostSelector(ReturnEvent re)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
    if (bean == null)
    {
      return;
    }
    List<TargetSelectorTarget> targets = bean.getSelectedTargets();
    if ((targets != null) && (targets.size() > 0))
    {
      // Clear out the host name from the edit box on the popup dialog.
      UIComponent hostNameText = FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:t2:it1");
      if (hostNameText != null)
      {
        ((RichInputText) hostNameText).resetValue();
      }
      TargetSelectorTarget target = targets.get(0);
      String host = target.getTargetName();
      String emdurl = target.getEmdUrl();

      SchematicFile currentRow = (SchematicFile)schematicTable.getRowData();
      currentRow.setHostName(host);
      currentRow.setEmdUrl(emdurl);
      AdfUtil.addPartialTarget("emT:pc1:t2");
    }    
  }  

  /**
   * Same single-select setup as the host selector, but for "oracle_emd" targets. It also adds
   * getFilterQuery as a hidden filter, so agents marked as remote cannot be chosen.
   */
  public void prepareDiscoveryAgentSelector(ActionEvent ae) 
  {
          TargetSelectorUIBean tgtSelUIBean = new TargetSelectorUIBean();    
          tgtSelUIBean.setSingleSelect(true);
          tgtSelUIBean.setSimpleSearchFilters(1);

          String pageHeader = msgBundle.getString(AGNET_SEARCH_HEADER_MSG_ID);
          tgtSelUIBean.setPageHeader(pageHeader);
          List<AbstractTargetSelectorColumn> columns = Arrays.asList(createColumnFromProperty(TABLE_COLUMN.TARGET_NAME), createColumnFromProperty(TABLE_COLUMN.CURRENT_STATUS));
          tgtSelUIBean.setColumns(columns);

          TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
          ArrayList<String> types = new ArrayList<String>();    
          types.add("oracle_emd");
          searchBean.setTargetTypes(types);
          searchBean.setIncludeSimpleSearch(true);
         
          // only "oracle_emd" targets can be chosen
          searchBean.setTargetTypesToChooseFrom(types);
   
          //add hidden filters
          List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();    
          filterGroups.add(new SQLTargetFilter(getFilterQuery()));
          searchBean.setHiddenFilters(filterGroups);
          tgtSelUIBean.setSearchBean(searchBean);
          TargetSelectorUtils.setTargetSelectorParameters(tgtSelUIBean);
  }

  /**
   * Puts the chosen agent's URL into the input and adds a schematic file for that agent's host,
   * with the NOT_DEFINED text as placeholder. The agent target id is built from "oracle_emd" and
   * the target name that DbMachineUtil derives from the URL. It ends by calling handleEmdUrlChange
   * so the oracle-home check runs just as it does after a typed change.
   */
  public void returnFromDiscoveryAgentSelector(ReturnEvent re)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
    if (bean == null)
    {
      return;
    }
    List<TargetSelectorTarget> targets = bean.getSelectedTargets();
    if ((targets != null) && (targets.size() > 0))
    {
      TargetSelectorTarget target = targets.get(0);
      String emdUrl = target.getEmdUrl();

      emdUrlInput.resetValue(); 
      emdUrlInput.setValue(emdUrl);
      AdfUtil.addPartialTarget(emdUrlInput);
      // Makes the first schematic row current before the popup's text field is reset and the new
      // file is added.
      schematicTable.setRowIndex(0);

      // Clear out the host name from the edit box on the popup dialog.
      UIComponent hostNameText = FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:t2:it1");
      if (hostNameText != null)
      {
        ((RichInputText) hostNameText).resetValue();
      }
      String hostName = target.getHostName();
      TargetID agentTargetId = TargetID.generateID("oracle_emd", DbMachineUtil.getEmdTargetName(emdUrl));  
      SchematicFile newFile = new SchematicFile(hostName, 
        emdUrl, 
        agentTargetId, 
        msgBundle.getString("NOT_DEFINED"));

      dbmDiscovery.addSchematicFileForDiscoveryAgent(newFile);       

      AdfUtil.addPartialTarget("emT:pc1:t2");
      handleEmdUrlChange(emdUrl);
    }    
  }  

  /**
   * Uses the same agent filter as the discovery-agent selector. The result only fills
   * backupEmdUrlInput, which populateIbHost reads.
   */
  public void prepareBackupAgentSelector(ActionEvent ae) 
  {
          TargetSelectorUIBean tgtSelUIBean = new TargetSelectorUIBean();    
          tgtSelUIBean.setSingleSelect(true);
          tgtSelUIBean.setSimpleSearchFilters(1);
          
          String pageHeader = msgBundle.getString(AGNET_SEARCH_HEADER_MSG_ID);
          tgtSelUIBean.setPageHeader(pageHeader);
          List<AbstractTargetSelectorColumn> columns = Arrays.asList(createColumnFromProperty(TABLE_COLUMN.TARGET_NAME), createColumnFromProperty(TABLE_COLUMN.CURRENT_STATUS));
          tgtSelUIBean.setColumns(columns);

          TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
          ArrayList<String> types = new ArrayList<String>();    
          types.add("oracle_emd");
          searchBean.setTargetTypes(types);
          searchBean.setIncludeSimpleSearch(true);
         
          // only "oracle_emd" targets can be chosen
          searchBean.setTargetTypesToChooseFrom(types);

          //add hidden filters
          List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();    
          filterGroups.add(new SQLTargetFilter(getFilterQuery()));
          searchBean.setHiddenFilters(filterGroups);
          tgtSelUIBean.setSearchBean(searchBean);
          TargetSelectorUtils.setTargetSelectorParameters(tgtSelUIBean);
  }

  /**
   * Cancel (null bean) or an empty selection leaves the backup URL unchanged.
   */
  public void returnFromBackupAgentSelector(ReturnEvent re)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
    if (bean == null)
    {
      return;
    }
    List<TargetSelectorTarget> targets = bean.getSelectedTargets();
    if ((targets != null) && (targets.size() > 0))
    {
      TargetSelectorTarget target = targets.get(0);
      String emdUrl = target.getEmdUrl();      
      backupEmdUrlInput.resetValue();
      backupEmdUrlInput.setValue(emdUrl);
      AdfUtil.addPartialTarget(backupEmdUrlInput);
    }    
  }

  // We want to return in the dialog only agents that do not have the property "remote_agent" = "true"
  private String getFilterQuery()
  {
       String query = "SELECT distinct target_guid    FROM mgmt_targets t  WHERE NOT EXISTS (                     SELECT 1                       FROM mgmt_target_properties p                      WHERE p.target_guid=t.target_guid                        AND p.property_name='remote_agent'                        AND p.property_value='true'                   )    AND t.target_type = 'oracle_emd'";

       return query;
  }

  public RichTable getCellAgentTable()
  {
    return cellAgentTable;
  }

  public RichTable getIbSwitchAgentTable()
  {
    return ibSwitchAgentTable;
  }

  public void setCellAgentTable(RichTable cellAgentTable)
  {
    this.cellAgentTable = cellAgentTable;
  }

  public void setIbSwitchAgentTable(RichTable ibSwitchAgentTable)
  {
    this.ibSwitchAgentTable = ibSwitchAgentTable;
  }

  public void setAgentCredTable(RichTable agentCredTable)
  {
    this.agentCredTable = agentCredTable;
  }

  public RichTable getAgentCredTable()
  {
    return agentCredTable;
  }

  public void setCellCredTable(RichTable cellCredTable)
  {
    this.cellCredTable = cellCredTable;
  }

  public RichTable getCellCredTable()
  {
    return cellCredTable;
  }

  public void setIbSwitchCredTable(RichTable ibSwitchCredTable)
  {
    this.ibSwitchCredTable = ibSwitchCredTable;
  }

  public RichTable getIbSwitchRootCredTable()
  {
    return ibSwitchRootCredTable;
  }

  public void setIbSwitchRootCredTable(RichTable ibSwitchRootCredTable)
  {
    this.ibSwitchRootCredTable = ibSwitchRootCredTable;
  }

  public RichTable getIbSwitchCredTable()
  {
    return ibSwitchCredTable;
  }

  public void setEthernetSwitchTable(RichTable ethernetSwitchTable)
  {
    this.ethernetSwitchTable = ethernetSwitchTable;
  }

  public RichTable getEthernetSwitchTable()
  {
    return ethernetSwitchTable;
  }

  public void setKvmTable(RichTable kvmTable)
  {
    this.kvmTable = kvmTable;
  }

  public RichTable getKvmTable()
  {
    return kvmTable;
  }

   public void setIlomTable(RichTable ilomTable)
  {
    this.ilomTable = ilomTable;
  }

  public RichTable getIlomTable()
  {
    return ilomTable;
  }
 
  public void setPduTable(RichTable pduTable)
  {
    this.pduTable = pduTable;
  }

  public RichTable getPduTable()
  {
    return pduTable;
  }

  public void setEthernetSwitchAgentTable(RichTable ethernetSwitchAgentTable)
  {
    this.ethernetSwitchAgentTable = ethernetSwitchAgentTable;
  }

  public RichTable getEthernetSwitchAgentTable()
  {
    return ethernetSwitchAgentTable;
  }

  public void setKvmAgentTable(RichTable kvmAgentTable)
  {
    this.kvmAgentTable = kvmAgentTable;
  }

  public RichTable getKvmAgentTable()
  {
    return kvmAgentTable;
  }

  public void setIlomAgentTable(RichTable ilomAgentTable)
  {
    this.ilomAgentTable = ilomAgentTable;
  }

  public RichTable getIlomAgentTable()
  {
    return ilomAgentTable;
  }

  public void setPduAgentTable(RichTable pduAgentTable)
  {
    this.pduAgentTable = pduAgentTable;
  }

  public RichTable getPduAgentTable()
  {
    return pduAgentTable;
  }

  public void setSelectedEthernetSwitches(RowKeySet selectedEthernetSwitches)
  {
    this.selectedEthernetSwitches = selectedEthernetSwitches;
  }

  /**
   * Lazy getter. On the first read after a reset it preselects the auto-select rows of the bound
   * table. If the table is not bound yet it stays null, so the next read tries again. The other
   * selection getters below work the same way.
   */
  public RowKeySet getSelectedEthernetSwitches()
  {
    if (selectedEthernetSwitches == null)
    {
      selectedEthernetSwitches = preSelectTableRows(ethernetSwitchTable);    
    }    
    return selectedEthernetSwitches;
  }

  public void setSelectedKvms(RowKeySet selectedKvms)
  {
    this.selectedKvms = selectedKvms;
  }

  public RowKeySet getSelectedKvms()
  {
    if (selectedKvms == null)
    {
      selectedKvms = preSelectTableRows(kvmTable);    
    }    
    return selectedKvms;
  }


  public void setSelectedIloms(RowKeySet selectedIloms)
  {
    this.selectedIloms = selectedIloms;
  }

  public RowKeySet getSelectedIloms()
  {
    if (selectedIloms == null)
    {
      selectedIloms = preSelectTableRows(ilomTable);        
    }
    return selectedIloms;
  }

  public void setSelectedPdus(RowKeySet selectedPdus)
  {
    this.selectedPdus = selectedPdus;
  }

  public RowKeySet getSelectedPdus()
  {
    if (selectedPdus == null)
    {
      selectedPdus = preSelectTableRows(pduTable);        
    }
    return selectedPdus;
  }
  public void setEthernetSwitchCredTable(RichTable ethernetSwitchCredTable)
  {
    this.ethernetSwitchCredTable = ethernetSwitchCredTable;
  }

  public RichTable getEthernetSwitchCredTable()
  {
    return ethernetSwitchCredTable;
  }

  public void setKvmCredTable(RichTable kvmCredTable)
  {
    this.kvmCredTable = kvmCredTable;
  }

  public RichTable getKvmCredTable()
  {
    return kvmCredTable;
  }

  public void setIlomCredTable(RichTable ilomCredTable)
  {
    this.ilomCredTable = ilomCredTable;
  }

  public RichTable getIlomCredTable()
  {
    return ilomCredTable;
  }

  public void setPduCredTable(RichTable pduCredTable)
  {
    this.pduCredTable = pduCredTable;
  }

  public RichTable getPduCredTable()
  {
    return pduCredTable;
  }

  public void setSelectedComputeNodes(RowKeySet selectedComputeNodes)
  {
    this.selectedComputeNodes = selectedComputeNodes;
  }

  public RowKeySet getSelectedComputeNodes()
  {
    if (selectedComputeNodes == null)
    {
      selectedComputeNodes = preSelectTableRows(computeNodeTable);        
    }
    return selectedComputeNodes;
  }

  public void setSelectedCells(RowKeySet selectedCells)
  {
    this.selectedCells = selectedCells;
  }

  /**
   * Walks every row by index, adds the key of each row whose DiscoveredTarget is flagged
   * auto-select, then pushes the set to the table and schedules a partial refresh. Example: rows
   * flagged true, false, true give a set with the first and third keys. A row count of zero or
   * less gives an empty set rather than null, so no retry follows. Rows must be DiscoveredTarget
   * instances or the cast fails.
   */
  private RowKeySet preSelectTableRows(RichTable table)
  {
    if (table != null)
    {
      RowKeySet selectionSet = new RowKeySetImpl();
      int rowCount = table.getRowCount();

      for (int idx = 0; idx < rowCount; idx++)
      {
        // make the row at idx current
        table.setRowIndex(idx);
        Object key = table.getRowKey();
    
        // get the corresponding row data
        DiscoveredTarget row =
          (DiscoveredTarget)table.getRowData();

        if (row.isAutoSelect())
        {
          selectionSet.add(key);
        }
      }

      // Leaves row 0 current rather than restoring the earlier current row.
      table.setRowIndex(0);
      table.setSelectedRowKeys(selectionSet);
      AdfFacesContext.getCurrentInstance().addPartialTarget(table);
      return selectionSet;
    }
    return null;
  }

  public RowKeySet getSelectedCells()
  {
    if (selectedCells == null)
    {
      selectedCells = preSelectTableRows(cellTable);        
    }    
    return selectedCells;
  }

  public void setSelectedIbSwitches(RowKeySet selectedIbSwitches)
  {
    this.selectedIbSwitches = selectedIbSwitches;
  }

  public RowKeySet getSelectedIbSwitches()
  {
    if (selectedIbSwitches == null)
    {
      selectedIbSwitches = preSelectTableRows(ibSwitchTable);
    }    
    return selectedIbSwitches;
  }

  /**
   * Only the first failed prerequisite triggers the single PREREQ_FAIL dialog, and the loop stops
   * there. An empty list returns true.
   */
  public boolean checkPrereq()
  {
    boolean ok = true;
    ArrayList<Prereq> prereqs = dbmDiscovery.getPrereqs();

    for (Prereq prereq : prereqs)
    {
      if (prereq.isFailed())
      {
        ok = false;
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("PREREQ_FAIL"), null);
        break;
      }
    }
    return ok;
  }

  /**
   * True only when an agent target with exactly this URL exists. A null URL matches nothing under
   * SQL equality and returns false, and a SQLException is logged as a warning and also returns
   * false.
   */
  public boolean isValidEmdurl(String emdurl) 
  {
    ResultSet rs = null;
    PreparedStatement stmt = null;

    try
    {
      EMConnection repConn =
              (EMConnection)EMExecutionContext.getExecutionContext().
                getConnection();
      stmt = repConn.prepareStatement(CHECK_EMDURL_SQL);
      stmt.setString(1, emdurl);
      rs = stmt.executeQuery();
      if (!rs.next())
      {
        return false;
      }
    }
    catch (SQLException ex)
    {
        m_log.warning(ex.getMessage(), ex);
        return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return true;
  }

  //Test all schematic hosts credentials
  public boolean testAllSchematicHostCred()
  {
    boolean result = true;

    String discEmdUrl = (String)getEmdUrlInput().getValue();
    if (! isValidEmdurl(discEmdUrl))
    {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("INPUT_ERROR"), msgBundle.getString(AGENT_URL_ERR_MSG_ID));
      return false;
    }

    // When the model reports a plugin older than the one the method name checks for, an
    // information dialog is shown and the initial true is returned without checking any schematic
    // row.
    dbmDiscovery.checkAgentPluginVersion(discEmdUrl);
    if (dbmDiscovery.isOlderThan_12_1_0_4_0())
    {
      //ask user to deploy emd12.1.0.4 plugin first
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("NEED_MULTIRACK_PLUGIN"), null);
      return result;
    }

    ArrayList<SchematicFile> files = (ArrayList<SchematicFile>)dbmDiscovery.getSchematicFiles();
    
    if (files==null|| files.isEmpty())
    {
      result = false;
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("NO_SCHEMATIC"), null);
    }
    else
    {
      StringBuilder  errMsgs = new StringBuilder(); 
      
      int rowId = 1;
      for(SchematicFile file : files)
      {
        String host = file.getHostName();
        String user = file.getUserName();
        String pwd  = file.getPassword(); 
        String emdurl = file.getEmdUrl(); 
        String path   = file.getDirectory(); 
        TMSSHKeysAuthScheme authScheme = file.getSshAuthScheme(); 

        // The agent URL must contain the host name as text. Example: host "abc" passes only if the
        // URL text includes "abc". A null or empty host, or a null URL, adds
        // INVALID_HOSTNAME_INPUTCHECK for that row.
        if( (host== null) || ("".equals(host)) 
            || emdurl == null || !emdurl.contains(host))
        {     
          result = false;
          errMsgs.append(MessageFormat.format(msgBundle.getString("INVALID_HOSTNAME_INPUTCHECK"), Integer.toString(rowId))+"<p>");
        }

        if( (path== null) || ("".equals(path)))
        {     
          result = false;
          errMsgs.append(MessageFormat.format(msgBundle.getString("NEED_FILEPATH"), Integer.toString(rowId))+"<p>");
        } 

        // credType 0 is user name plus password, and 1 is user name plus SSH key scheme; the
        // credential return listener sets exactly these values. Any other value skips both the
        // credential checks and the credential test for that row.
        if(file.getCredType() == 0)
        {      
          if( (user == null )|| ("".equals(user)) || (pwd== null) || ("".equals(pwd)))
          {
            result = false;
            errMsgs.append(MessageFormat.format(msgBundle.getString("NEED_CREDENTIAL"), Integer.toString(rowId))+"<p>");
          }          

          //test credentials
          if( (host!= null) && !("".equals(host)) 
            && emdurl != null && emdurl.contains(host)
            && (user!= null) && !("".equals(user)) 
            && (pwd!= null) && !("".equals(pwd)))
          {
            try
            {
              TestCredsOperationStatus status = testCredsOnTarget(emdurl, host, user, pwd);
              if(status != TestCredsOperationStatus.SUCCESS)
              {
                result = false;
                errMsgs.append(MessageFormat.format(msgBundle.getString("TEST_CREDS_FAILED_SCHEMATIC"), Integer.toString(rowId))+"<p>");
              }
            }
            catch(Exception e)
            {
              result = false;
              errMsgs.append(MessageFormat.format(msgBundle.getString("TEST_CREDS_FAILED_SCHEMATIC"), Integer.toString(rowId))+"<p>");
            }
          }
        }
        else if(file.getCredType() == 1)
        {
          if( (user == null )|| ("".equals(user))|| (authScheme== null) )
          {
            result = false;
            errMsgs.append(MessageFormat.format(msgBundle.getString("NEED_CREDENTIAL"), Integer.toString(rowId))+"<p>");
          }          

          //test credentials
          if( (host!= null) && !("".equals(host)) 
            && emdurl != null && emdurl.contains(host)
            && (user!= null) && !("".equals(user)) 
            && (authScheme!= null))
          {
            try
            {
              // The SSH-key test takes the row's agent URL and no host argument, while the
              // password test also passes the row's host.
              TestCredsOperationStatus status = testSSHKeyCredsOnTarget(emdurl, user, authScheme) ;
                                                           
              if(status != TestCredsOperationStatus.SUCCESS)
              {
                result = false;
                errMsgs.append(MessageFormat.format(msgBundle.getString("TEST_CREDS_FAILED_SCHEMATIC"), Integer.toString(rowId))+"<p>");
              }
            }
            catch(Exception e)
            {
              result = false;
              errMsgs.append(MessageFormat.format(msgBundle.getString("TEST_CREDS_FAILED_SCHEMATIC"), Integer.toString(rowId))+"<p>");
            }
          }
        }        
        rowId++;
      }
      
      // Runs once after every row has been checked, and adds at most one DUPLICATE_SCHEMATIC_ROW
      // line.
      if(testDuplicateSchematicRow(files))
      {
        result = false;
        errMsgs.append(msgBundle.getString("DUPLICATE_SCHEMATIC_ROW")+"<p>");
      }

      //prompt error message dialog
      if(!result)
      {
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("INPUT_ERROR"), "<html>"+errMsgs.toString()+"</html>");
      }
    }

    return result;
  }
  
  //return true if schematic table has any two elements have same host name && same file path && same file name
  public boolean testDuplicateSchematicRow(ArrayList<SchematicFile> fileList)
  {
    if(fileList.size()<=1)
      return false;

    for(int i =1; i< fileList.size();i++)
    {
      SchematicFile fileI = fileList.get(i);
      for(int j =0; j< i;j++)
      {
          SchematicFile fileJ = fileList.get(j);
          if(fileI.getHostName()!=null && fileI.getHostName().equals(fileJ.getHostName()) 
            && fileI.getDirectory()!=null && fileI.getDirectory().equals(fileJ.getDirectory()) 
            && fileI.getFileName().equals(fileJ.getFileName()))
             return true;
      }
    }
        
    return false;
  }

  //Test all schematic host credentials
  public boolean testSchematicHostCred()   {
    return testSchematicHostCred(DISP_SUC_DIALOG);
  }

  //Test all schematic host credentials
  public boolean testSchematicHostCred(boolean dispSucDialog)   {

    schematicHostCredValid = true;

    try
    { 
      String  agentUrl= (String)getEmdUrlInput ().getValue();
      ArrayList<String> hostList     = new ArrayList<String> ();
      ArrayList<String> emdurlList   = new ArrayList<String> ();

      EMCredentialReference credRef = null; 
      try
      {
        credRef = schematicHostCredsSegmentBean.getCredRef();
      }
      catch (EMCredentialException emce)
      {
        m_log.severe("Exception occurred while fetching credentail reference",emce);
        addErrMsgToFacesContext(emce.getLocalizedMessage(), emce);
      }
      // A missing credential reference ends the test with false. If fetching it threw, a global
      // error message was already added above.
      if(credRef == null)
      {
        schematicHostCredValid = false;
        return schematicHostCredValid;
      }

      String user=null; 
      String password=null;
      // Defaults to "HostCreds" and keeps that value when the credential cannot be read.
      String credType = "HostCreds"; 
      TMSSHKeysAuthScheme auth = null; 

      try 
      {
        EMCredential agentCred =  credRef.getCredential();
        if(credRef != null)
        {
          credType = agentCred.getCredTypeName();
          // HostCreds provides HostUserName and HostPassword. HostSSHCreds provides USERNAME plus
          // an auth scheme resolved against the discovery agent URL.
          if(credType.equals("HostCreds"))
          {
            user =new String(agentCred.getAttributeValue("HostUserName")); 
            password = new String(agentCred.getAttributeValue("HostPassword"));
          }
          else if(credType.equals("HostSSHCreds"))
          {
            user =new String(agentCred.getAttributeValue("USERNAME")); 
            auth = (TMSSHKeysAuthScheme) credRef.getTMAuthScheme(agentUrl);
          }
        }
      } 
      catch (Exception ex) 
      {
          addErrMsgToFacesContext(ex.getLocalizedMessage(), ex);
          m_log.severe(ex.getMessage(), ex) ;
      }
      
      //get hostNames from selected schematic file(s) depends on setCredType
      if(setCredType.equals("all") )
      {
        // "all" takes every schematic file host and URL from the model. "selected" reads the
        // table's selected rows, and the two lists stay index-aligned either way.
        hostList   = dbmDiscovery.getAllSchematicFileHost();
        emdurlList = dbmDiscovery.getAllSchematicFileEmdUrl();        
      }
      else if(setCredType.equals("selected"))//test selected schematic file hosts credentials
      {
          ArrayList<SchematicFile> selectedFiles = getSchematicTableSelectedRowData();
          for(SchematicFile f : selectedFiles)
          {
            hostList.add(f.getHostName());
            emdurlList.add(f.getEmdUrl() );
          }          
      }
         
      //test credential on each schematic file host, stop at the first failure
      for(int i =0; i < hostList.size(); i++)
      {
        String hostName = hostList.get(i);
        String emdUrl = emdurlList.get(i);
        if( (emdUrl == null)|| (hostName== null) || ("".equals(hostName)) || !emdUrl.contains(hostName))
        {     
          // A null host is replaced with a single space so that message formatting has text to
          // show.
          if(hostName == null)
            hostName = " ";

          String errMsg = MessageFormat.format(msgBundle.getString("INVALID_HOSTNAME_CREDCHECK"), hostName);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null);
          schematicHostCredValid = false;
          return schematicHostCredValid;
        } 

        // Starts as FAIL, so a credential type other than the two handled below counts as a
        // failure. Password tests run through the discovery agent URL with the host name, and SSH
        // tests run through the file's own agent URL.
        TestCredsOperationStatus status = TestCredsOperationStatus.FAIL;
        if(credType.equals("HostCreds"))
        {  
          status = testCredsOnTarget(agentUrl, hostName, user, password);                                                           
        }
        else if(credType.equals("HostSSHCreds"))
        {
          status = testSSHKeyCredsOnTarget(emdUrl, user, auth);
        }
        
          if(status != TestCredsOperationStatus.SUCCESS)
          { 
              schematicHostCredValid = false;
              break;
          }           
       } 

        if(schematicHostCredValid && dispSucDialog)
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_SUCCESS"), null);                    
    }
    catch(Exception e)
    {   
      schematicHostCredValid = false;
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_FAILED"), null);
      m_log.severe(e.getMessage(), e);
    }   
    return schematicHostCredValid;    
  }

  //Test ibswitch nm2user credential  
  public boolean testIbSwitchCred()   
  {
    return testIbSwitchCred(DISP_SUC_DIALOG);
  }

  //Test ibswitch nm2user credential  
  public boolean testIbSwitchCred(boolean dispSucDialog)   
  {
    ibswitchNm2UserCredValid = false;
    try 
    { 
      String agentUrl = (String)getEmdUrlInput().getValue();
      String hostName = (String) ibSwitchHostnameInput.getValue();
      String [] creds = getCreds(ibswitchNm2userCredsSegmentBean);
      if (creds == null) return ibswitchNm2UserCredValid;
      // The user name entered must be nm2user, compared without case. The test then always passes
      // the constant name, so a user typed as "NM2USER" is sent as "nm2user".
      if (!IBSWITCH_NM2USER.equalsIgnoreCase(creds[0]))
      {
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("IBSWITCH_NM2USER_CRED_USER"), null);
        return ibswitchNm2UserCredValid;
      }

      TestCredsOperationStatus status = testCredsOnTarget(agentUrl, hostName, IBSWITCH_NM2USER, creds[1]);
      if (status == TestCredsOperationStatus.SUCCESS)
      {
        if (dispSucDialog)
        {
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_SUCCESS"), null);
        }
        ibswitchNm2UserCredValid = true;
      }
    }
    catch(Exception e)
    {   
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_FAILED"), e.getMessage());
    }   
    return ibswitchNm2UserCredValid;    
  }    
  
  public boolean testCommonCredOnAgents()   
  {
    return testCommonCredOnAgents(DISP_SUC_DIALOG);
  }
  
  /**
   * True only when the credential's user name equals the agent owner exactly, with case counting.
   * Example: owner "emuser" and credential user "root" gives false, and so does an empty value on
   * either side. A credential exception is logged and also gives false.
   */
  public boolean checkAgentOwnerCred(EMCredentialReference ref,
                                     String agentUrl)
  {
    try
    {
      String userName = ref.getCredential().getTargetUsername();
      String agentOwner = DbMachineUtil.getAgentOwner(agentUrl);
      if (userName.isEmpty() || agentOwner.isEmpty() || !agentOwner.equals(userName))
      {
        return false;
      }
    }
    catch (EMCredentialException ex)
    {
      m_log.severe("Error during DB Machine discovery - when getting username of the specified agent user credential for " + agentUrl + " " + ex.getMessage(), ex);
      return false;
    }
    return true;
  }
  
  /**
   * Tests one common credential on every agent in the model's credential map, continuing after
   * failures so every failing agent gets its own line. Empty error text sets the flag to true, and
   * an empty map also passes. A credential-store error while fetching the reference adds a global
   * message and returns false at once.
   */
  public boolean testCommonCredOnAgents(boolean dispSucDialog)   
  {
    agentsCommonCredValid = false;
    Map<String, AgentInfo> agentMap = dbmDiscovery.getAgentCredentialMap();
    StringBuilder errMsgs = new StringBuilder(0);

    List<String> monAgentUrls = new ArrayList<String>(agentMap.keySet());
    EMCredentialReference ref = null;
    try
    {
      ref = dbmDiscovery.getAgentCredsSegmentBean().getCredRef();
    } catch (EMCredentialException exp)
    {
      addErrMsgToFacesContext(exp.getMessage(locale), exp);
      return agentsCommonCredValid;
    }

    //test credential on each agent and save error message into errMsgs for future report
    for (String agentUrl : monAgentUrls)
    {
      try
      {
        // The owner check runs before any remote test. A mismatch reports the expected owner and
        // skips that agent.
        if (!checkAgentOwnerCred(ref, agentUrl))
        {
          errMsgs.append(agentUrl + " - " + MessageFormat.format(msgBundle.getString("AGENT_USER_CRED_MSG"), DbMachineUtil.getAgentOwner(agentUrl)) + "<p>");
          continue;
        }
        TestCredsOperationStatus status = TestDiscoveryTargetCreds.testCredsOnLocalHostAsync(agentUrl, ref);
        if (status != TestCredsOperationStatus.SUCCESS)
        {
          // Agent-unavailable and timeout statuses get their own texts, and every other
          // non-success status gets TEST_CREDS_FAILED.
          if (TestCredsOperationStatus.ABORT_AGENT_NOT_AVAIL == status)
          {
            errMsgs.append(agentUrl + " - " + msgBundle.getString("AGENT_NOT_AVAIL") + "<p>");
          }
          else if (TestCredsOperationStatus.TIMEOUT == status)
          {
            errMsgs.append(agentUrl + " - " + msgBundle.getString("CRED_TEST_TIMEOUT") + "<p>");
          }
          else
          {
            errMsgs.append(agentUrl + " - " + msgBundle.getString("TEST_CREDS_FAILED") + "<p>");
          }
        }
      }
      catch (Exception e)
      {
        errMsgs.append(agentUrl + " - " + e.getMessage() + "<p>");
      }
    }
    if (errMsgs.length() != 0)
    {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION,
                                msgBundle.getString("TEST_CREDS_FAILED_TARGETS"), "<html>" + errMsgs.toString() + "</html>");
    }
    else 
    {
      if(dispSucDialog)
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_SUCCESS"), null);        
      agentsCommonCredValid = true;
    } 
    return agentsCommonCredValid;
  }
  
  /**
   * Same per-agent checks as testCommonCredOnAgents, but only for the rows selected in
   * agentCredTable. It always shows a dialog, either a failure list or a success message. The
   * result is returned and no flag field is changed.
   */
  public boolean testCredsOnSelectedAgents()   
  {
    boolean result = true;
    StringBuilder errMsgs = new StringBuilder(0);

    EMCredentialReference ref = null;
    try
    {
      ref = dbmDiscovery.getAgentCredsSegmentBean().getCredRef();
    } catch (EMCredentialException exp)
    {
      addErrMsgToFacesContext(exp.getMessage(locale), exp);
      return agentsCommonCredValid;
    }
    ArrayList <AgentInfo> agentlist = getAgentCredTableSelectedRowData();
        
    //test credential on each selected agent and save error message into errMsgs for future report
    for(AgentInfo ai : agentlist)
    {
      String agentUrl = ai.getEmdUrl();
      if (!checkAgentOwnerCred(ref, agentUrl))
      {
        errMsgs.append(agentUrl + " - " + MessageFormat.format(msgBundle.getString("AGENT_USER_CRED_MSG"), DbMachineUtil.getAgentOwner(agentUrl)) + "<p>");
        continue;
      }
      try
      {
        TestCredsOperationStatus status = TestDiscoveryTargetCreds.testCredsOnLocalHostAsync(agentUrl, ref);

        if (status != TestCredsOperationStatus.SUCCESS)
        {
          if (TestCredsOperationStatus.ABORT_AGENT_NOT_AVAIL == status)
          {
            errMsgs.append(agentUrl + " - " + msgBundle.getString("AGENT_NOT_AVAIL") + "<p>");
          }
          else if (TestCredsOperationStatus.TIMEOUT == status)
          {
            errMsgs.append(agentUrl + " - " + msgBundle.getString("CRED_TEST_TIMEOUT") + "<p>");
          }
          else
          {
            errMsgs.append(agentUrl + " - " + msgBundle.getString("TEST_CREDS_FAILED") + "<p>");
          }
        }
      }
      catch (Exception e)
      {
        errMsgs.append(agentUrl + " - " + e.getMessage() + "<p>");
      }
    }
    if(errMsgs.length() != 0)
    {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_FAILED_TARGETS"), "<html>"+errMsgs.toString()+"</html>");
      result = false;
    }
    else 
    {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_SUCCESS"), null);        
      result = true;
    } 
    return result;
  }
  
  /**
   * Validates each agent's own credentials. The call is written before the && so that every agent
   * is validated even after one fails. Also turns on the wider agent credential table. An empty
   * collection returns true.
   */
  public boolean testCredsOnAgents() 
  {    
    dispAgentCredAuthStatus = true;
    agentsDiffCredsValid = true;
    Collection<AgentInfo> agentInfo = dbmDiscovery.getAgentCredentials();
    for (AgentInfo agent : agentInfo) 
      agentsDiffCredsValid = agent.validateCreds() && agentsDiffCredsValid;

    return agentsDiffCredsValid;
  }

  public boolean testCommonCredOnCells()   
  {
    return testCommonCredOnCells(DISP_SUC_DIALOG);
  }  
  
  /**
   * Tests one cell credential on each new cell, first through its monitoring agent and otherwise
   * through its backup agent. With the model's ExaCLI mode the agent's auth scheme is resolved and
   * stored on the target before DbMachineUtil tests it; otherwise a remote credential test is made
   * against the cell. Messages are collected per cell and reported in one dialog.
   */
  public boolean testCommonCredOnCells(boolean dispSucDialog)   
  {
    TMAuthScheme tmAuthScheme = null;

    cellsCommonCredValid = false;
    List<DiscoveredCellTarget> cellTargets = dbmDiscovery.getSelectedNewCells();
    StringBuilder errMsgs = new StringBuilder(0);
    String [] cred = getCreds(dbmDiscovery.getCellCredsSegmentBean());
    // getCreds must return exactly two entries, user then password. Null means an error was
    // already queued.
    if (cred == null || cred.length != 2) return cellsCommonCredValid;

    // In the model's CellCLI mode only root is accepted, compared without case.
    if (dbmDiscovery.useCellCLI() && !CELL_ROOT_USER.equalsIgnoreCase(cred[0]))  {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("CELL_ROOT_USERNAME"), null);
      return cellsCommonCredValid;
    } 
    for (DiscoveredCellTarget target : cellTargets)
    {
      String agentUrl = target.getMonitoringAgentUrl(); 
      if (TextUtil.isNullOrEmpty(agentUrl)) agentUrl = target.getBackupAgentUrl();
      if (TextUtil.isNullOrEmpty(agentUrl))
      {
        errMsgs.append(target.getCellName() + " - " + msgBundle.getString("AGENT_NOT_ALLOCATED") + "<p>");
        continue;
      }
      // Uses the management IP address when one is known, and the cell name otherwise.
      String hostName = target.getMgmtIpAddr ();  
      if (TextUtil.isNullOrEmpty(hostName)) hostName = target.getCellName();
      try
      {
        TestCredsOperationStatus status = TestCredsOperationStatus.FAIL;
        List<String> failureReason = new ArrayList<String>();
        if(dbmDiscovery.useExaCLI())
        {
          // A common agent credential reference takes priority. Otherwise the agent's SSH key
          // scheme is read from the model's per-agent map, so that map must hold an entry for this
          // agent URL.
          if (dbmDiscovery.getCommonAgentCredRef() != null)  //one credential is entered for all agents
          {
            tmAuthScheme = dbmDiscovery.getCommonAgentCredRef().getTMAuthScheme(agentUrl);
          }
          else  //per-agent credentials from the agent table
          {
            AgentInfo ai = dbmDiscovery.getAgentCredentialMap().get(agentUrl);
            tmAuthScheme = ai.getSshKeyAuthScheme();
          }
          if (tmAuthScheme != null)
          {
            target.setAgentAuthScheme(tmAuthScheme);
            status = DbMachineUtil.testExacliCredOnCell(target.getTargetName(), cred[0], cred[1], agentUrl, tmAuthScheme, failureReason);
          }
        }
        else
        {
          status = testCredsOnTarget(agentUrl, hostName, cred[0], cred[1]);
        }
        // If no auth scheme was found, status stays FAIL and the generic INVALID_USERNAME_PASSWORD
        // text is used, because failureReason is empty. When the remote test supplied a reason,
        // its first entry is shown instead.
        if (status.equals(TestCredsOperationStatus.FAIL))
        {
          errMsgs.append(target.getTargetName() + " : ");
          if (failureReason.size() > 0)
          {
            errMsgs.append(failureReason.get(0) + "<p>");
          }
          else
          {
            errMsgs.append(msgBundle.getString("INVALID_USERNAME_PASSWORD") + "<p>");
          }          
        }
      } 
      catch (RemoteOperationException roe) {
        errMsgs.append(target.getTargetName() + " - " + roe.getErrMsg() + "<p>");
      } 
      catch(Exception e)
      {   
        errMsgs.append(target.getTargetName() + " - " + e.getMessage() + "<p>");
      } 
    }    
    if (errMsgs.length() != 0)
    {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_FAILED_TARGETS"), "<html>" + errMsgs.toString() + "</html>");
    }
    else  
    {
      if(dispSucDialog)
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_SUCCESS"), null);        
      cellsCommonCredValid = true;
    }      
    return cellsCommonCredValid;
  }
  
  public boolean testCommonRootCredOnIbSwitches()   
  {
    return testCommonRootCredOnIbSwitches(DISP_SUC_DIALOG);
  }
  
  /**
   * Tests one root credential on each new IB switch, first through its monitoring agent and
   * otherwise through its backup agent, using the switch's target name as host. The user must be
   * root, compared without case. Failures are collected per switch and shown together, and the
   * flag becomes true only when none occurred.
   */
  public boolean testCommonRootCredOnIbSwitches(boolean dispSucDialog)   
  {
    ibswitchesCommonRootCredValid = false;
    List<DiscoveredIbSwitchTarget> ibSwitchTargets = dbmDiscovery.getSelectedNewIbSwitches();
    StringBuilder errMsgs = new StringBuilder(0);
    String [] cred = getCreds(dbmDiscovery.getIbswitchRootCredsSegmentBean());
    if (cred == null || cred.length != 2) return ibswitchesCommonRootCredValid;

    if (!IBSWITCH_ROOT_USER.equalsIgnoreCase(cred[0]))  {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("IBSWITCH_ROOT_USERNAME"), null);
      return ibswitchesCommonRootCredValid;
    } 
    for (DiscoveredIbSwitchTarget target : ibSwitchTargets)
    {
      String agentUrl = target.getMonitoringAgentUrl(); 
      if (TextUtil.isNullOrEmpty(agentUrl)) agentUrl = target.getBackupAgentUrl();
      if (TextUtil.isNullOrEmpty(agentUrl))
      {
        errMsgs.append(target.getTargetName() + " - " + msgBundle.getString("AGENT_NOT_ALLOCATED") + "<p>");
        continue;
      }
      String hostName = target.getTargetName ();        
      try
      {
        // A status other than success is recorded as a failure, as are exceptions.
        TestCredsOperationStatus status = testCredsOnTarget(agentUrl, hostName, cred[0], cred[1]);
        if (status != TestCredsOperationStatus.SUCCESS)
        {
          errMsgs.append(target.getTargetName() + " - " + msgBundle.getString("TEST_CREDS_FAILED") + "<p>");
        }
      } 
      catch (RemoteOperationException roe) {
        errMsgs.append(target.getTargetName() + " - " + roe.getErrMsg() + "<p>");
      } 
      catch(Exception e)
      {   
        errMsgs.append(target.getTargetName() + " - " + e.getMessage() + "<p>");
      } 
    }    
    if (errMsgs.length() != 0)
    {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_FAILED_TARGETS"), "<html>" + errMsgs.toString() + "</html>");
    }
    else  
    {
      if(dispSucDialog)
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_SUCCESS"), null);        
      ibswitchesCommonRootCredValid = true;
    }      
    return ibswitchesCommonRootCredValid;
  }
  
  /**
   * Checks each new cell's own credentials. A null or empty list returns false. In ExaCLI mode the
   * auth scheme comes from the cell's monitoring agent only, with no backup fallback, and a cell
   * with no scheme counts as a failure. Per-cell results are ANDed so every cell is still checked.
   */
  public boolean testCredsOnCells() 
  {
    // Assumption - agents have been assigned to the cells 
    dispCellCredAuthStatus = true;
    cellsDiffCredsValid = true;
    List<DiscoveredCellTarget> cells = dbmDiscovery.getSelectedNewCells();
    if (cells == null || cells.size() == 0)
    {
      cellsDiffCredsValid = false;
      return false;
    }
    else
    {
      TMAuthScheme authScheme = null;
      for (DiscoveredCellTarget cell : cells)
      {
        if(dbmDiscovery.useExaCLI())
        {
          authScheme = getAgentAuthScheme(cell.getMonitoringAgentUrl());
          if (authScheme != null)
          {
            cell.setAgentAuthScheme(authScheme);
            cellsDiffCredsValid = cell.validateExacliMonitoringCreds(authScheme) && cellsDiffCredsValid;
          }
          else
          {
            cellsDiffCredsValid = false;
          }
        }
        else
        {
          cellsDiffCredsValid = cell.validateCreds() && cellsDiffCredsValid;
        }
      }
      return cellsDiffCredsValid;
    }
  }

  /**
   * Validates each new IB switch's own root credentials, with the same empty-list and AND rules as
   * testCredsOnCells. Also turns on the wider root credential table.
   */
  public boolean testRootCredsOnIbSwitches()   
  {  
    ibswitchesDiffRootCredValid = true;
    dispIbSwitchRootCredAuthStatus = true;
    List<DiscoveredIbSwitchTarget> switches = dbmDiscovery.getSelectedNewIbSwitches();
    if (switches == null || switches.size() == 0)
    {
      ibswitchesDiffRootCredValid = false;
      return ibswitchesDiffRootCredValid;
    }
    else
    {
      for (DiscoveredIbSwitchTarget ibSwitch : switches)
      {
        ibswitchesDiffRootCredValid = ibSwitch.validateRootCreds() && ibswitchesDiffRootCredValid;
      }
      return ibswitchesDiffRootCredValid;      
    }    
  }
  
  /**
   * Result of the last testExacliAdminCred run. It has no reset at the start of a run.
   */
  boolean cellExacliAdminCredAuthStatus = false;
  public boolean testExacliAdminCred()
  {
    return testExacliAdminCred(DISP_SUC_DIALOG);
  }
  
  /**
   * Passes at once when there are no new cells. Otherwise it reads ExaUserName and ExaPassword
   * from the cell admin segment's credential, sets them on every cell and validates each one. A
   * missing user or password adds PROVIDE_EXACLI_ADMIN_CRED, and any collected text makes the
   * result false with one dialog.
   */
  public boolean testExacliAdminCred(boolean dispSucDialog)
  {
    StringBuilder errMsgs = new StringBuilder();
    List<DiscoveredCellTarget> cells = dbmDiscovery.getSelectedNewCells();
    if (cells == null || cells.size() == 0)
    {
      cellExacliAdminCredAuthStatus = true;
      return cellExacliAdminCredAuthStatus;
    }
    else
    {
      EMCredentialReference credRef = null;
      EMCredential emCreds = null;
      String userName = null;
      String password = null;
      try
      {
        credRef = dbmDiscovery.getCellAdminCredsSegmentBean().getEmCredsSegmentBean().getCredentialReference();

        if(credRef != null)      
          emCreds = credRef.getCredential();
        if(emCreds != null)
        {
          userName = new String(emCreds.getAttributeValue("ExaUserName"));
          password = new String(emCreds.getAttributeValue("ExaPassword"));
        }
        else
          cellExacliAdminCredAuthStatus = false;
      }
      catch (Exception exc)
      {
        errMsgs.append(exc.getMessage()+"<p>");
      }
      if(!TextUtil.isNullOrEmpty(userName) && !TextUtil.isNullOrEmpty(password))
      {
          for (DiscoveredCellTarget cell : cells)
          {
            cell.setExacliAdminUser(userName);
            cell.setExacliAdminPwd(password);          
            boolean validateStatus = cell.validateExacliAdminCred();
            if(!validateStatus)
            {
              errMsgs.append(cell.getTargetName() + msgBundle.getString("INVALID_USERNAME_PASSWORD") + "<p>");
            }
          }
        }
      else
      {
        cellExacliAdminCredAuthStatus = false;
        errMsgs.append(msgBundle.getString("PROVIDE_EXACLI_ADMIN_CRED") + "<p>");
      }
      
      if(errMsgs.length() != 0)
      {
        cellExacliAdminCredAuthStatus = false;
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_FAILED_TARGETS"), "<html>"+errMsgs.toString()+"</html>");
      }
      else 
      {
        cellExacliAdminCredAuthStatus = true;
        if(dispSucDialog)
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_SUCCESS"), null);        
      } 
      return cellExacliAdminCredAuthStatus;
    }    
  }

  public boolean testCommonNm2userCredOnIbSwitches()   
  {  
    return testCommonNm2userCredOnIbSwitches(DISP_SUC_DIALOG);
  }

  /**
   * Tests the model's common nm2user password with the fixed user "nm2user" on each new IB switch,
   * through its monitoring agent or else its backup agent. The switch host name comes from
   * getHostname, not the target name. A switch with no agent adds AGENT_NOT_ALLOCATED.
   */
  public boolean testCommonNm2userCredOnIbSwitches(boolean dispSucDialog)   
  {  
    ibswtichesCommonNm2UserCredValid = false;
    List<DiscoveredIbSwitchTarget> ibswitchTargets = dbmDiscovery.getSelectedNewIbSwitches();
    StringBuilder errMsgs = new StringBuilder();
    for (DiscoveredIbSwitchTarget target:ibswitchTargets)
    {
      String agentUrl = target.getMonitoringAgentUrl();
      if (TextUtil.isNullOrEmpty(agentUrl)) agentUrl = target.getBackupAgentUrl();
      if (TextUtil.isNullOrEmpty(agentUrl))
      {
        errMsgs.append(target.getTargetName() + " - " + msgBundle.getString("AGENT_NOT_ALLOCATED") + "<p>");
        continue;
      }
      try
      {
        testCredsOnTarget(agentUrl, target.getHostname(), "nm2user", dbmDiscovery.getCommonIbSwitchNm2userPassword());
      }
      catch(RemoteOperationException roe) {
        errMsgs.append(target.getTargetName() + " - " + roe.getErrMsg() + "<p>");
      }
      catch(Exception e)
      {   
        errMsgs.append(target.getTargetName() + " - " + e.getMessage() + "<p>");
      } 
    }
    if (errMsgs.length() != 0)
    {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_FAILED_TARGETS"), "<html>" + errMsgs.toString() + "</html>");
    }
    else  
    {
      if(dispSucDialog)
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_SUCCESS"), null);        
      ibswtichesCommonNm2UserCredValid = true;
    }      
    return ibswtichesCommonNm2UserCredValid; 
  }

  /**
   * Sets nothing when the model asks for a simple summary. Otherwise the success text is followed
   * by the summary that matches the model's task: SUMMARY3 for a new machine and SUMMARY2 for
   * added components, wrapped in html.
   */
  public void setNoticeMsgs(ProgressHandler ph)
  {
    String msg = "";
    if (! dbmDiscovery.isSimpleSummary()){
      if(dbmDiscovery.isDiscoverNewDbm())
        msg = "<html>"+msgBundle.getString("TARGET_PROMOTION_SUCCEEDED") + " "+ msgBundle.getString("DBM_DISCOVERY_SUMMARY3") + "</html>";
      else
        msg = "<html>"+msgBundle.getString("TARGET_PROMOTION_SUCCEEDED") + " "+ msgBundle.getString("DBM_DISCOVERY_SUMMARY2")+ "</html>";

      ph.setSuccessMessage(msg);
    }
  }

  /**
   * Builds error text from the model's global message, followed by CHECK_DETAIL_ERROR_MSG when
   * member promotion did not fully succeed. Example: no global message and full success gives
   * empty text, so the handler is left untouched. Otherwise the text is prefixed with the ERROR
   * label.
   */
  public void setErrorMsgs(ProgressHandler ph)
  {
    String errMsg = "";
    if (dbmDiscovery.getGlobalErrMsg()!= null)
      errMsg = dbmDiscovery.getGlobalErrMsg()+"<p>";

    if (! dbmDiscovery.isDbmMemberTargetsPromotionSuc())
      errMsg = errMsg + msgBundle.getString("CHECK_DETAIL_ERROR_MSG");

    if (! "".equals(errMsg))
    {
      errMsg =  "<html>"+ msgBundle.getString("ERROR") +":   "+errMsg+"</html>";
      ph.setSuccessMessage(errMsg );
    }
  }

  /**
   * Validates each new switch's own nm2user credentials, ANDing results so every switch is
   * checked. Also turns on the wider nm2user table.
   */
  public boolean testNm2userCredsOnIbSwitches()   
  { 
    dispIbswitchNm2UserCredAuthStatus = true;
    ibswtichesDiffNm2UserCredValid = true;
    List<DiscoveredIbSwitchTarget> ibswitches = dbmDiscovery.getSelectedNewIbSwitches();
    for (DiscoveredIbSwitchTarget ibswitch : ibswitches)   
    {
      ibswtichesDiffNm2UserCredValid = ibswitch.validateNm2UserCreds() && ibswtichesDiffNm2UserCredValid;
    }    
    return ibswtichesDiffNm2UserCredValid;
  }

  public boolean testCommonCredOnIlom()   
  {  
    return testCommonCredOnIlom(DISP_SUC_DIALOG);
  }

  /**
   * For each new ILOM, picks the agent that will run the test, builds that agent's auth scheme,
   * then checks the ILOM credential against the ILOM's service processor host. A missing agent, an
   * agent credential problem, or a failed check each add one line for that target. The flag
   * becomes true only when no line was added.
   */
  public boolean testCommonCredOnIlom(boolean dispSucDialog)   
  {  
    ilomsCommonCredValid = false;    
    StringBuilder errMsgs = new StringBuilder();
    List<DiscoveredIlomTarget> ilomTargets = dbmDiscovery.getSelectedNewIloms();
    String [] ilomCreds = getCreds(dbmDiscovery.getIlomCredsSegmentBean());
    if (ilomCreds == null || ilomCreds.length != 2) return ilomsCommonCredValid;

    for (DiscoveredIlomTarget target: ilomTargets)
    {
      AgentInfo agentInfo = pickAgentForIlomCredValidation(target);
      if(agentInfo == null )
      {
        errMsgs.append(target.getTargetName()+": " +msgBundle.getString("COMPUTE_NODE_AGENT_NOT_AVAIL")+"<p>");
        continue;          
      }
      String [] computeNodeCreds = new String [2];
      StringBuilder errMsg = new StringBuilder(0);
      TMAuthScheme authScheme = fillAgentCreds(agentInfo, errMsg);
      
      if(errMsg != null && errMsg.length() != 0) 
      {
        errMsgs.append(errMsg.toString() + "<p>");
        continue;
      }
      
      StringBuilder resultMsg = new StringBuilder(0);
      String spHost = target.getSpHost();
      boolean validCreds = target.isValidCreds(agentInfo.getEmdUrl(), authScheme, spHost, ilomCreds[0], ilomCreds[1], resultMsg);
      if (!validCreds) 
      {
        errMsgs.append(target.getTargetName()+": "+resultMsg.toString()+ "<p>");
      }
    }

    if (errMsgs.length() != 0)
    {
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_FAILED_TARGETS"), "<html>" + errMsgs.toString() + "</html>");
    }
    else  
    {
      if(dispSucDialog)
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgBundle.getString("TEST_CREDS_SUCCESS"), null);        
      ilomsCommonCredValid = true;
    }      
    return ilomsCommonCredValid;
  }

  /**
   * Uses the monitoring agent URL when present and the backup URL otherwise. Returns null when
   * both are empty, when the credential map is null or empty, or when the chosen URL has no entry
   * in the map.
   */
  private AgentInfo pickAgentForIlomCredValidation(DiscoveredIlomTarget ilom)
  {
    AgentInfo agentInfo = null;
     
    String agentUrl = ilom.getMonitoringAgentUrl(); 
    if (TextUtil.isNullOrEmpty(agentUrl)) 
    {
      agentUrl = ilom.getBackupAgentUrl ();   
      if (TextUtil.isNullOrEmpty(agentUrl))
      {
        return agentInfo;
      }   
    }
    
    HashMap <String, AgentInfo> agentCredsMap = dbmDiscovery.getAgentCredentialMap();
    if ((agentCredsMap != null) && (agentCredsMap.size() != 0))
    {
      agentInfo = agentCredsMap.get(agentUrl);               
    }
    
    return agentInfo;
  } 
  
  /**
   * When the model uses one credential for every agent, the scheme comes from the common segment's
   * reference with a null agent URL, and exceptions only append their message. Otherwise the
   * per-agent user must be set, along with either a password or an SSH key scheme, or
   * AGENT_CREDS_NOT_AVAIL with the agent URL is appended. credType 0 builds a native user/password
   * scheme, and any other value returns the stored SSH scheme. Callers skip the target whenever
   * errMsg is not empty.
   */
  private TMAuthScheme fillAgentCreds(AgentInfo agentInfo, StringBuilder errMsg)
  {
    TMAuthScheme authScheme = null;
    EMCredentialReference credRef = null; 
   
    if (dbmDiscovery.isSameAgentCred()) 
    {
      try
      {
        credRef = dbmDiscovery.getAgentCredsSegmentBean().getCredRef();
        authScheme = credRef.getTMAuthScheme(null);
      }
      catch(Exception ex)
      {
        errMsg.append(ex.getMessage());
      }
    }
    else   
    {
      if(agentInfo == null || 
        (TextUtil.isNullOrEmpty(agentInfo.getAgentUser()) ||  
        (TextUtil.isNullOrEmpty(agentInfo.getAgentUserPassword()) &&  agentInfo.getSshKeyAuthScheme() == null)) )
      {
          MessageFormat messageFormat = new MessageFormat(TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("AGENT_CREDS_NOT_AVAIL"),locale);
          errMsg.append(messageFormat.format(new String[]{agentInfo.getEmdUrl()}));
      }

      if(agentInfo.getCredType() == 0)
      {
        authScheme = new TMNativeAgentAuthScheme(agentInfo.getAgentUser(), agentInfo.getAgentUserPassword());
      }
      else
        authScheme = (TMAuthScheme)agentInfo.getSshKeyAuthScheme();
    }
    return authScheme;
  }
   
  /**
   * Per-ILOM version of the ILOM test. Failures are written onto each ILOM through setAuthStatus
   * instead of a dialog. Results are ANDed, with the call first, so every ILOM is checked, and the
   * wider ILOM table is turned on.
   */
  public boolean testCredsOnIloms() 
  {
    dispIlomCredAuthStatus = true;
    ilomsDiffCredsValid = true;
    List<DiscoveredIlomTarget> iloms = dbmDiscovery.getSelectedNewIloms();
    for(DiscoveredIlomTarget ilom : iloms)
    { 
      AgentInfo agentInfo = pickAgentForIlomCredValidation(ilom);
      if(agentInfo == null )
      {
        ilom.setAuthStatus(msgBundle.getString("COMPUTE_NODE_AGENT_NOT_AVAIL"));
        ilomsDiffCredsValid = false;
        continue;          
      }

      StringBuilder errMsg = new StringBuilder(0);
      TMAuthScheme authScheme = fillAgentCreds(agentInfo, errMsg);
      if(errMsg != null && errMsg.length() != 0) 
      {
        ilom.setAuthStatus(errMsg.toString());
        ilomsDiffCredsValid = false;
        continue;
      }
      
      ilomsDiffCredsValid = ilom.isValidCreds(agentInfo.getEmdUrl(), authScheme)&& ilomsDiffCredsValid;        
    }

    return ilomsDiffCredsValid;                      
  }

  /**
   * Returns the larger of two fixed values once testCredsOnAgents has set dispAgentCredAuthStatus.
   */
  public int getAgentCredsTableSize()
  {
    if (dispAgentCredAuthStatus)
    {
      return 1250;
    }
    return 720;
  }

  /**
   * Four fixed values chosen by two flags: whether per-cell results are shown, and whether the
   * model uses ExaCLI. Each flag raises the value.
   */
  public int getCellCredsTableSize()
  {
    if (dispCellCredAuthStatus)
    {
      if(dbmDiscovery.useExaCLI())
        return 860;
      else
        return 640;
    }
    if(dbmDiscovery.useExaCLI())
        return 580;
      else
    return 320;
  }
  
  public int getIbSwitchNm2UserCredsTableSize()
  {
    if (dispIbswitchNm2UserCredAuthStatus)
    {
      return 640;
    }
    return 320;
  }
  
  public int getIlomCredsTableSize()
  {
    if (dispIlomCredAuthStatus)
    {
      return 740;
    }
    return 420;
  }

  /**
   * Hands the primary and backup agent URLs, the remote-agent flag and the oracle home to the
   * model. All three inputs must be bound, since getValue is called on each. Errors become a
   * global FacesMessage.
   */
  public void populateIbHost()
  {
    String emdUrl = (String) getEmdUrlInput().getValue();
    String backupEmdUrl = (String) getBackupEmdUrlInput().getValue();
    String dbOracleHome = (String) getDbOracleHomeInput().getValue();

    try
    {
      dbmDiscovery.populateIbHost(emdUrl, backupEmdUrl, useRemoteAgent, dbOracleHome);
    }
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString(DBM_DISC_ERR_MSG_ID);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                              errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }
  
  public int getIbSwitchRootCredsTableSize()
  {
    if (dispIbSwitchRootCredAuthStatus)
    {
      return 640;
    }
    return 320;
  }
  public void setCellsCommonCredValid(boolean cellsCommonCredValid)
  {
    this.cellsCommonCredValid = cellsCommonCredValid;
  }

  public boolean isCellsCommonCredValid()
  {
    return cellsCommonCredValid;
  }

  public void setIbswtichesCommonNm2UserCredValid(boolean ibswtichesCommonNm2UserCredValid)
  {
    this.ibswtichesCommonNm2UserCredValid = ibswtichesCommonNm2UserCredValid;
  }

  public boolean isIbswtichesCommonNm2UserCredValid()
  {
    return ibswtichesCommonNm2UserCredValid;
  }

  public void setIbswitchesCommonRootCredValid(boolean ibswitchesCommonRootCredValid)
  {
    this.ibswitchesCommonRootCredValid = ibswitchesCommonRootCredValid;
  }

  public boolean isIbswitchesCommonRootCredValid()
  {
    return ibswitchesCommonRootCredValid;
  }

  public void setIlomsCommonCredValid(boolean ilomsCommonCredValid)
  {
    this.ilomsCommonCredValid = ilomsCommonCredValid;
  }

  public boolean isIlomsCommonCredValid()
  {
    return ilomsCommonCredValid;
  }

  public void setAgentsCommonCredValid(boolean agentsCommonCredValid)
  {
    this.agentsCommonCredValid = agentsCommonCredValid;
  }

  public boolean isAgentsCommonCredValid()
  {
    return agentsCommonCredValid;
  }

  public void setCellsDiffCredsValid(boolean cellsDiffCredsValid)
  {
    this.cellsDiffCredsValid = cellsDiffCredsValid;
  }

  public boolean isCellsDiffCredsValid()
  {
    return cellsDiffCredsValid;
  }

  public void setIbswtichesDiffNm2UserCredValid(boolean ibswtichesDiffNm2UserCredValid)
  {
    this.ibswtichesDiffNm2UserCredValid = ibswtichesDiffNm2UserCredValid;
  }

  public boolean isIbswtichesDiffNm2UserCredValid()
  {
    return ibswtichesDiffNm2UserCredValid;
  }

  public void setIbswitchesDiffRootCredValid(boolean ibswitchesDiffRootCredValid)
  {
    this.ibswitchesDiffRootCredValid = ibswitchesDiffRootCredValid;
  }

  public boolean isIbswitchesDiffRootCredValid()
  {
    return ibswitchesDiffRootCredValid;
  }

  public void setIlomsDiffCredsValid(boolean ilomsDiffCredsValid)
  {
    this.ilomsDiffCredsValid = ilomsDiffCredsValid;
  }

  public boolean isIlomsDiffCredsValid()
  {
    return ilomsDiffCredsValid;
  }

  public void setAgentsDiffCredsValid(boolean agentsDiffCredsValid)
  {
    this.agentsDiffCredsValid = agentsDiffCredsValid;
  }

  public boolean isAgentsDiffCredsValid()
  {
    return agentsDiffCredsValid;
  }

  public void setDispAgentCredAuthStatus(boolean dispAgentCredAuthStatus)
  {
    this.dispAgentCredAuthStatus = dispAgentCredAuthStatus;
  }

  public boolean isDispAgentCredAuthStatus()
  {
    return dispAgentCredAuthStatus;
  }

  public void setDispCellCredAuthStatus(boolean dispCellCredAuthStatus)
  {
    this.dispCellCredAuthStatus = dispCellCredAuthStatus;
  }

  public boolean isDispCellCredAuthStatus()
  {
    return dispCellCredAuthStatus;
  }

  public void setDispIbswitchNm2UserCredAuthStatus(boolean dispIbswitchNm2UserCredAuthStatus)
  {
    this.dispIbswitchNm2UserCredAuthStatus = dispIbswitchNm2UserCredAuthStatus;
  }

  public boolean isDispIbswitchNm2UserCredAuthStatus()
  {
    return dispIbswitchNm2UserCredAuthStatus;
  }

  public void setIbswitchNm2UserCredValid(boolean ibswitchNm2UserCredValid)
  {
    this.ibswitchNm2UserCredValid = ibswitchNm2UserCredValid;
  }

  public boolean isIbswitchNm2UserCredValid()
  {
    return ibswitchNm2UserCredValid;
  }

  public void setIbswitchCommonNm2userPassword(String ibswitchCommonNm2userPassword)
  {
    this.ibswitchCommonNm2userPassword = ibswitchCommonNm2userPassword;
  }

  public String getIbswitchCommonNm2userPassword()
  {
    return ibswitchCommonNm2userPassword;
  }

  public void setIbswitchNm2userCredsSegmentBean(DbmDiscoveryTargetsCredSegmentBean ibswitchNm2userCredsSegmentBean)
  {
    this.ibswitchNm2userCredsSegmentBean = ibswitchNm2userCredsSegmentBean;
  }

  public DbmDiscoveryTargetsCredSegmentBean getIbswitchNm2userCredsSegmentBean()
  {
    return ibswitchNm2userCredsSegmentBean;
  }

  public void setDispIbSwitchRootCredAuthStatus(boolean dispIbSwitchRootCredAuthStatus)
  {
    this.dispIbSwitchRootCredAuthStatus = dispIbSwitchRootCredAuthStatus;
  }

  public boolean isDispIbSwitchRootCredAuthStatus()
  {
    return dispIbSwitchRootCredAuthStatus;
  }

  public void setSystemAgentTable(RichTable systemAgentTable)
  {
    this.systemAgentTable = systemAgentTable;
  }

  public RichTable getSystemAgentTable()
  {
    return systemAgentTable;
  }

  public void setDispIlomCredAuthStatus(boolean dispIlomCredAuthStatus)
  {
    this.dispIlomCredAuthStatus = dispIlomCredAuthStatus;
  }

  public boolean isDispIlomCredAuthStatus()
  {
    return dispIlomCredAuthStatus;
  }
  
  /**
   * Returns the segment's credential values, or null after queuing a localized error when the
   * credential store throws. Callers treat null as "stop, already reported" and also check for
   * exactly two entries.
   */
  private String [] getCreds(DbmDiscoveryTargetsCredSegmentBean credsBean) 
  {
    try {
      return credsBean.getCreds();
    }
    catch(EMCredentialException emce) {
      addErrMsgToFacesContext(emce.getMessage(locale), emce);
      return null;
    }        
  }
  
  /**
   * Adds a global error (null client id) with an empty detail, and logs it at severe with the
   * exception.
   */
  private void addErrMsgToFacesContext(String errMsg, Exception exp) 
  {        
    FacesContext ctx = FacesContext.getCurrentInstance ();
    FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg,"");
    ctx.addMessage (null, fm);
    m_log.severe(errMsg,exp);
  }

  public void setSchematicTable(RichTable schematicTable)
  {
    this.schematicTable = schematicTable;
  }

  public RichTable getSchematicTable()
  {
    return schematicTable;
  }

  //disable/enable the Remove Row button
  public void schematicTableSelectionListener(SelectionEvent event)  
  {
    AdfUtil.addPartialTarget("emT:pc1:cb2");
    AdfUtil.addPartialTarget("emT:pc1:ctb1");
  }   

  //disable/enable the "Set Different Agent Creds" button
  public void agentCredTableSelectionListener(SelectionEvent event)  
  {
    AdfUtil.addPartialTarget("emT:cb1");
  }

  public void launchListener(LaunchEvent event)  
  {
    int i= 0;
  }

  public void actionListener(ActionEvent event)  
  {
    int i= 0;
  }

  //load schematic host selection for the button "Set Different Host Credentials"
  public void schematicCredPopupfetchListener(PopupFetchEvent event)   
  {
    schematicHostCredsSegmentBean.getEmCredsSegmentBean().setTarget("","host");
    
    //setting the selected host to the credential popup dialog
    if(event.getLaunchSourceClientId().equals("emT:pc1:cmi1"))
    {
      ArrayList<SchematicFile> fileList = getSchematicTableSelectedRowData();
      if(fileList.size() == 1)
      {
        String hostname = fileList.get(0).getHostName();
        schematicHostCredsSegmentBean.getEmCredsSegmentBean().setTarget(hostname,"host");
      }
    }

    schematicHostCredsSegmentBean.setApplyInputChanges();
  }

  //load agent selection dialog for the button "Set Different Agent Credentials"
  public void agentCredPopupfetchListener(PopupFetchEvent event)   
  {
    dbmDiscovery.getAgentCredsSegmentBean().getEmCredsSegmentBean().setTarget("","host");

    //setting the selected agent to the credential popup dialog
    ArrayList<AgentInfo> agentList= getAgentCredTableSelectedRowData() ;
    if(agentList.size() == 1)
    {
      String  hostname = agentList.get(0).getEmdHostName();
      dbmDiscovery.getAgentCredsSegmentBean().getEmCredsSegmentBean().setTarget(hostname,"host");
    }
          
    dbmDiscovery.getAgentCredsSegmentBean().setApplyInputChanges();
  }

  /**
   * Acts only on the OK outcome. The credential is read from the schematic segment and applied
   * either to every schematic file through the model or to each selected row, with the row's
   * credType set to 0 for HostCreds and 1 otherwise. The saved credential is written to the store
   * only when the save option is on, and store errors become global messages.
   */
  public void schematicHostSetCredReturnListener(DialogEvent event) 
  {   
    if (event.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      String  agentUrl= (String)getEmdUrlInput ().getValue();
      String user =null; 
      String password=null;      
      TMSSHKeysAuthScheme authScheme=null;
      String credType = "HostCreds"; 
      EMCredentialReference credRef = null;  
      try
      {
        credRef = schematicHostCredsSegmentBean.getCredRef();
        if (credRef == null)
        {
          // Returns with no change to any row when no credential reference was chosen or fetching
          // it failed.
          return;
        }
      }
      catch (EMCredentialException emce)
      {
        m_log.severe("Exception occurred while fetching credentail reference",emce);
        return;
      }      
      try 
      {
        EMCredential agentCred =  credRef.getCredential();
        if(credRef != null)
        {
          credType = agentCred.getCredTypeName();
          if(credType.equals("HostCreds"))
          {
            user =new String(agentCred.getAttributeValue("HostUserName")); 
            password = new String(agentCred.getAttributeValue("HostPassword"));
          }
          else if(credType.equals("HostSSHCreds"))
          {
            user =new String(agentCred.getAttributeValue("USERNAME")); 
            authScheme = (TMSSHKeysAuthScheme) credRef.getTMAuthScheme(agentUrl);
          }
        }
      } 
      catch (Exception ex) 
      {
          addErrMsgToFacesContext(ex.getLocalizedMessage(), ex);
          m_log.severe(ex.getMessage(),ex);
      }

      if(setCredType.equals("all"))
      {
        dbmDiscovery.setAllSchematicHostCred(user, password, authScheme);
      }
      else
      {
         ArrayList<SchematicFile> fileList = getSchematicTableSelectedRowData();
         for(SchematicFile f : fileList)
          {
            if (credType.equals("HostCreds"))
            {
              f.setUserName(user);
              f.setPassword(password);
              f.setCredential(user + "/******");
              f.setCredType(0);
            }
            else
            {
              f.setUserName(user);
              f.setSshAuthScheme(authScheme);
              f.setCredential(user + "/******");
              f.setCredType(1);
            }              
          }            
      }

      AdfUtil.addPartialTarget("emT:pc1:t2");        
      // Now check for need to save the credentials
      try
      {
        if (schematicHostCredsSegmentBean.isSaveCreds())
        {
          schematicHostCredsSegmentBean.createCreds();
          dbmDiscovery.getAgentCredsSegmentBean().setApplyInputChanges();
        }
      }
      catch (SQLException sqlexc)
      {
        addErrMsgToFacesContext(sqlexc.getLocalizedMessage(), sqlexc);
      }
      catch (EMCredentialException emce)
      {
        addErrMsgToFacesContext(emce.getMessage(locale), emce);
      }
    }
  }
    
  /**
   * Acts only on OK with a non-null credential reference. The credential is applied to each
   * selected agent row, with credType 0 for HostCreds and 1 for SSH keys. SSH schemes are resolved
   * against the model's discovery agent URL, and the agent table is refreshed afterwards.
   */
  public void agentHostSetCredReturnListener(DialogEvent event) 
  {    
    if (event.getOutcome().equals(DialogEvent.Outcome.ok))
    {     
      EMCredentialReference credRef = null; 
      try
      {
        credRef = dbmDiscovery.getAgentCredsSegmentBean().getCredRef();
      }
      catch (EMCredentialException emce)
      {
        m_log.severe("Exception occurred whlie fetch credentail reference",emce);
        addErrMsgToFacesContext(emce.getLocalizedMessage(), emce);
        return;
      }

      String agentUrl= dbmDiscovery.getDiscEmdUrl();
      if (credRef != null)
      {         
        String user=null; 
        String password=null; 
        TMSSHKeysAuthScheme authScheme = null;
        String credType = "HostCreds"; 

        try 
        {
          EMCredential agentCred =  credRef.getCredential();            
          if(credRef != null)
          {
            credType = agentCred.getCredTypeName();
            if(credType.equals("HostCreds"))
            {
              user =new String(agentCred.getAttributeValue("HostUserName")); 
              password = new String(agentCred.getAttributeValue("HostPassword"));
            }
            else if(credType.equals("HostSSHCreds"))
            {
              user =new String(agentCred.getAttributeValue("USERNAME")); 
              authScheme = (TMSSHKeysAuthScheme) credRef.getTMAuthScheme(agentUrl);
            }
          }
        } 
        catch (Exception ex) 
        {
          addErrMsgToFacesContext(ex.getLocalizedMessage(), ex);
          m_log.severe(ex.getMessage(),ex);
        }         

        ArrayList<AgentInfo> agentList= getAgentCredTableSelectedRowData() ;
        for(AgentInfo agent : agentList)
        {
          if(credType.equals("HostCreds"))
          {
            agent.setAgentUser(user);
            agent.setAgentUserPassword(password);
            agent.setCredential(user + "/******"); 
            agent.setCredType(0);
          }
          else
          {
            agent.setAgentUser(user);
            agent.setSshKeyAuthScheme(authScheme);
            agent.setCredential(user + "/******"); 
            agent.setCredType(1);
          }
        }        
        AdfUtil.addPartialTarget("emT:t1");
                
        // Now check for need to save the credentials
        try
        {
          if (dbmDiscovery.getAgentCredsSegmentBean().isSaveCreds())
          {
            dbmDiscovery.getAgentCredsSegmentBean().createCreds();
            dbmDiscovery.getAgentCredsSegmentBean().setApplyInputChanges();
          }
        }
        catch (SQLException sqlexc)
        {
          addErrMsgToFacesContext(sqlexc.getLocalizedMessage(), sqlexc);
        }
        catch (EMCredentialException emce)
        {
          addErrMsgToFacesContext(emce.getMessage(locale), emce);
        }
      }
    }
  }
  
  //returns true if no row of the table is selected
  public boolean isTableNotSelected(RichTable table) 
  {
    boolean result = true;
    if (table != null && ((table.getSelectedRowKeys() != null) && (table.getSelectedRowKeys().size() >= 1))) 
    {
      result = false;
    }
    return result;
  }
  
  //disable/enable remove schematic row button
  public boolean getDisableRmvSchematicBtn() 
  {
    return (isTableNotSelected(schematicTable));
  }
  
  //disable/enable Set Different Agent Credentials button
  public boolean getDisableSetDiffAgentCredsBtn() 
  {
    return (isTableNotSelected(agentCredTable));
  }

  /**
   * Walks the selected keys by making each one current, so the table's current row ends on the
   * last selected row and is not restored. Returns null when the table is not bound, and an empty
   * list when nothing is selected.
   */
  public ArrayList<SchematicFile> getSchematicTableSelectedRowData()
  {
    if (schematicTable != null)
    {    
      ArrayList<SchematicFile> selectedFiles= new ArrayList<SchematicFile>(0);
      RowKeySet selectedRows = schematicTable.getSelectedRowKeys();
      for (Iterator i = selectedRows.iterator(); i.hasNext();) 
      {
        Object rowKey = i.next();          
        schematicTable.setRowKey(rowKey);
        SchematicFile currentFile =(SchematicFile)schematicTable.getRowData();
        selectedFiles.add(currentFile);
      }
      return selectedFiles;    
    }
    return null;
  }

  public ArrayList<AgentInfo> getAgentCredTableSelectedRowData()
  {
    if (agentCredTable != null)
    {
      ArrayList<AgentInfo> selectedAgents= new ArrayList<AgentInfo>(0);
      RowKeySet selectedRows = agentCredTable.getSelectedRowKeys();
      for (Iterator i = selectedRows.iterator(); i.hasNext();) 
      {
        Object rowKey = i.next();          
        agentCredTable.setRowKey(rowKey);
        AgentInfo currentAgent =(AgentInfo)agentCredTable.getRowData();
        selectedAgents.add(currentAgent);
      }
      return selectedAgents;    
    }
    return null;
  }

  /**
   * Removes each selected file from the model, then clears the selection so keys of removed rows
   * do not stay selected. Nothing happens when the table is not bound.
   */
  public void deleteSchematicTableRow(ActionEvent event)  
  {
    ArrayList<SchematicFile> fileList = getSchematicTableSelectedRowData(); 

    if(fileList != null)
    {
      for(SchematicFile f : fileList)
        dbmDiscovery.removeSchematicFile(f);

      if(schematicTable != null)
      {
        // clear selection
        RowKeySet keySet = schematicTable.getSelectedRowKeys();
        keySet.clear();
      }      
      AdfUtil.addPartialTarget("emT:pc1:t2"); 
    }
  }     

  /**
   * Appends a blank schematic row whose placeholder text is NOT_DEFINED, then refreshes the table.
   */
  public void addSchematicTableRow(ActionEvent event)  
  {
    SchematicFile newFile = new SchematicFile(msgBundle.getString("NOT_DEFINED"));    
    dbmDiscovery.addSchematicFile(newFile);
    AdfUtil.addPartialTarget("emT:pc1:t2");
  }

  ////set bean and prop properties////
  public void setSchematicHostCredsSegmentBean(DbmDiscoveryTargetsCredSegmentBean schematicHostCredsSegmentBean)
  {
    this.schematicHostCredsSegmentBean = schematicHostCredsSegmentBean;
  }

  public DbmDiscoveryTargetsCredSegmentBean getSchematicHostCredsSegmentBean()
  {
    return schematicHostCredsSegmentBean;
  }

  public void setSchematicHostCredValid(boolean schematicHostCredValid)
  {
    this.schematicHostCredValid = schematicHostCredValid;
  }

  public boolean isSchematicHostCredValid()
  {
    return schematicHostCredValid;
  }

  public void setSetCredType(String setCredType)
  {
      this.setCredType = setCredType;
  }

  public String getSetCredType()
  {
     return setCredType;
  }

  /**
   * Case-sensitive match on the text "true". Null or any other text gives false.
   */
  public boolean isAvmDiscovered()
  {
    return TRUE.equals(amDiscovery);
  }

  public String getDiscoveryResourceBundle()
  {

    if (isAvmDiscovered())
      return AVM_UI_MSG_BUNDLE;
    return UI_MSG_BUNDLE;
  }

  public void setAmDiscovery(String amDiscovery)
  {
      this.amDiscovery = amDiscovery;
  }

  public String getAmDiscovery()
  {
     return amDiscovery;
  }

  public String getDiscoverySummary()
  {
    return msgBundle.getString("DBM_DISCOVERY_SUMMARY");
  }

  public void setNeedDBOracleHome(boolean needDBOracleHome)
  {
    this.needDBOracleHome = needDBOracleHome;
  }

  public boolean isNeedDBOracleHome()
  {
    return needDBOracleHome;
  }

  public void setBackupEmdUrlInput(RichInputText backupEmdUrlInput)
  {
    this.backupEmdUrlInput = backupEmdUrlInput;
  }

  public RichInputText getBackupEmdUrlInput()
  {
    return backupEmdUrlInput;
  }

  public void setUseRemoteAgentCheckbox(RichSelectBooleanCheckbox useRemoteAgentCheckBox)
  {
    this.useRemoteAgentCheckbox = useRemoteAgentCheckBox;
  }

  public RichSelectBooleanCheckbox getUseRemoteAgentCheckbox()
  {
    return useRemoteAgentCheckbox;
  }

  public void setUseRemoteAgent(boolean useRemoteAgent)
  {
    this.useRemoteAgent = useRemoteAgent;
  }

  public boolean isUseRemoteAgent()
  {
    return useRemoteAgent;
  }

  public void setNeedDbmTarget(boolean needDbmTarget)
  {
    this.needDbmTarget = needDbmTarget;
  }

  public boolean isNeedDbmTarget()
  {
    return needDbmTarget;
  }

  /**
   * True only for the new-machine task.
   */
  private boolean discoverNewDbm()
  {
    return selectedTask == DISCOVER_NEW_DBM;
  }

  /**
   * Uses the common agent credential reference when there is one. Otherwise it reads the agent's
   * SSH key scheme from the model's map. Any exception, such as a URL with no entry in the map, is
   * logged and null is returned, and callers treat null as "no scheme".
   */
  private TMAuthScheme getAgentAuthScheme(String agentUrl)
  {
    TMAuthScheme tmAuthScheme = null;
    try
    {
      if(dbmDiscovery.getCommonAgentCredRef() != null)
        tmAuthScheme = dbmDiscovery.getCommonAgentCredRef().getTMAuthScheme(agentUrl);
      else
      {
        AgentInfo ai = dbmDiscovery.getAgentCredentialMap().get(agentUrl);
        tmAuthScheme = ai.getSshKeyAuthScheme();
      }
    }
    catch (Exception e)
    {
      m_log.severe("Not able to get agent authentication for agent " + agentUrl, new Object[]{e.getMessage()});
    }
    return tmAuthScheme;
  }
}
