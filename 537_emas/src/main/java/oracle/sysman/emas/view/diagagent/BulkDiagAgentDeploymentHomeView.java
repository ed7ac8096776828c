/*
 * Backs a page for bulk deployment of diagnostic agents. Users tick targets in a tree table, pick
 * domains for credentials and engine configuration, and switch between deploy, undeploy and
 * upgrade modes. Every handler works through one BulkDiagAgentDeploymentModel, which is looked up
 * lazily from page flow scope. The table selection listeners store the chosen rows in page flow
 * scope under SELECTED_ITEMS or "SELECTED_DOMAINS_FOR_CREDS". The region flags, the
 * agent-directory accessors and the configuration actions read those rows back, and many of them
 * act only when exactly one row is chosen. The tree model is cached in m_treeModel until
 * clearRowSelection rebuilds it. Handlers change the model first and then add partial targets so
 * the affected components re-render.
 */
package oracle.sysman.emas.view.diagagent;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichShowDetail;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.diagagent.BulkDiagAgentDeploymentModel;
import oracle.sysman.emas.model.diagagent.CredentialNode;
import oracle.sysman.emas.model.diagagent.DiagAgentUtil;
import oracle.sysman.emas.model.diagagent.DiagWLUtil;
import oracle.sysman.emas.model.diagagent.EmAgentNode;
import oracle.sysman.emas.model.diagagent.TargetNode;
import oracle.sysman.emas.view.browser.PageUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * <p>
 * View bean for the bulk diagnostic agent deployment home page
 * </p>
 */
public class BulkDiagAgentDeploymentHomeView
{

  /**
   * Base name of the resource bundle that every DiagAgentUtil.getNLSString lookup here uses for
   * headers, messages and validator errors.
   */
  private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentMsg";

  private static final Logger s_log = Logger.getLogger(BulkDiagAgentDeploymentHomeView.class.getName());

  /**
   * Page flow scope key where selectedEngineListener stores the engine-table selection as a list
   * of CredentialNode. The region flags, agent-directory accessors, host and SSL checks and
   * configuration setters all read it back.
   */
  public static final String SELECTED_ITEMS = "SELECTED_DOMAINS_FOR_ENGINE";
  /**
   * Property name given to ChildPropertyTreeModel, so each TargetNode's child rows come from its
   * visibleChildren property rather than from getChildren.
   */
  private static final String VISIBLE_CHILDREN = "visibleChildren";
  
  /**
   * Client ID of the domain table that selectAllNodeManager re-renders as a whole.
   */
  private static final String DOMAIN_TABLE_ID = "emT:dpgl1:domTbl";
  /**
   * Client ID of the jvmd engine section that paasModeListener and jvmdEngineSelector re-render
   * after changing engine fields.
   */
  private static final String JVMD_ENGINE_SECTION_ID = "emT:pf1";

  /**
   * Cached model. It stays null until getBulkDiagAgentDeploymentModel resolves it.
   */
  private BulkDiagAgentDeploymentModel m_model = null;

  /**
   * Tree table bound through setTreeTable. Row handlers use it for setRowKey, getRowData and
   * getDisclosedRowKeys, so it must be bound before those run.
   */
  private RichTreeTable  m_treeTable;

  private String emAgentHost = null;
  /**
   * Holds the message most recently built by getdisplayMessage, which overwrites it on every call.
   */
  private String displayMessage = null;
  /**
   * Cached tree model built from the model's visible roots. Null means the next getTreeModel call
   * builds a new one.
   */
  TreeModel m_treeModel = null;
  private boolean editAgentDir = false;
  public static final String FORWARD_SLASH = "/";
  /**
   * Protocol drop-down bound through setProtocolSelectionChoice. It gets a default of "t3" when
   * bound without a value.
   */
  private RichSelectOneChoice m_protocolSelectionChoice;
  /**
   * Advanced section, collapsed by selectedEngineListener on every engine-table selection change.
   */
  private RichShowDetail m_advancedShowDetail;

  /**
   * Row disclosure listener of the target tree; nothing to do.
   * @param event
   */
  public void discloseTargetTree(RowDisclosureEvent event)
  {
  }

  /**
   * Resolves the model from its page flow scope EL expression only once. If the expression yields
   * null, the field stays null and the lookup is retried on the next call.
   */
  private BulkDiagAgentDeploymentModel getBulkDiagAgentDeploymentModel()
  {
    if(m_model == null)
    {
      m_model = (BulkDiagAgentDeploymentModel)EMObjectUtil
          .getEMObject("pageFlowScope.emas_model_diagagent_BulkDiagAgentDeploymentModel");
    }
    //end if
    return m_model;
  }

  /**
   * Unselects table rows explicitly
   * @param tableCompId
   */
  public void unselectTableRows(String tableCompId)
  {
    // The lookup goes through the view root, so tableCompId must be the component's full ID from
    // the root, and the component must be a RichTable for the cast to hold.
    FacesContext cf = FacesContext.getCurrentInstance();
    UIViewRoot rview = cf.getViewRoot();
    //  this is the base component i.e. the table UI component
    RichTable co = (RichTable)rview.findComponent(tableCompId);

    // Clear the selection of the table
    co.getSelectedRowKeys().clear();
  }

  /**
   * Value-change handler for the jvmd "select all" checkbox. It marks every target in the model,
   * then queues each row's checkbox cell for partial rendering.
   */
  public void selectAllJVMDTargets(ValueChangeEvent event)
  {
    // Returns when the new value equals the old one, so an unchanged checkbox re-marks nothing and
    // re-renders nothing.
    if (Boolean.valueOf(event.getNewValue().equals((Boolean)event.getOldValue())))
      return;

    String agentType = "JVMD";
    // The model is marked before re-rendering so the refreshed cells show the new checked state.
    selectTargets(event, agentType);
    
    TreeModel tModel = getTreeModel();
    if (tModel == null)
      return;

    // A fresh key set bound to the tree model with addAll covers the model's rows, not just the
    // ones the table currently holds as disclosed or selected.
    RowKeySet rowKeySet = new RowKeySetTreeImpl();
    rowKeySet.setCollectionModel(tModel);
    rowKeySet.addAll();
    Iterator keys = rowKeySet.iterator();

    // For all the nodes add partial rendering on select_items
    while (keys.hasNext()) 
    {
      Object key = keys.next();
      // Making each row current before looking up "pgl9" ties the partial target to that row's
      // stamped cell. Without this, only one stamp would refresh.
      m_treeTable.setRowKey(key);
      UIComponent column = m_treeTable.findComponent("pgl9");
      AdfUtil.addPartialTarget(column);
    }

  }

  /**
   * Counterpart of selectAllJVMDTargets for the ADP column, using the "tgtS2" cell. It has no
   * unchanged-value check, so it marks and re-renders on every event.
   */
  public void selectAllADPTargets(ValueChangeEvent event)
  {
    String agentType = "ADP";
    selectTargets(event, agentType);
  
    TreeModel tModel = getTreeModel();
    if (tModel == null)
      return;

    RowKeySet rowKeySet = new RowKeySetTreeImpl();
    rowKeySet.setCollectionModel(tModel);
    rowKeySet.addAll();
    Iterator keys = rowKeySet.iterator();
    while (keys.hasNext())
    {
      Object key = keys.next();
      m_treeTable.setRowKey(key);
      UIComponent column = m_treeTable.findComponent("tgtS2");
      AdfUtil.addPartialTarget(column);
    }
  }


  /**
   * Marks or clears the node manager flag across the model, then re-renders the whole domain table
   * instead of single rows.
   */
  public void selectAllNodeManager(ValueChangeEvent event)
  {
    if (Boolean.valueOf(event.getNewValue().equals((Boolean)event.getOldValue())))
      return;

    BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
    if (handler == null)
    {
      s_log.severe("Could not get BulkDiagAgentDeploymentModel handler", new Exception(
          "Could not get BulkDiagAgentDeploymentModel handler"));
      return;
    }
    Boolean select = (Boolean)event.getNewValue();
    handler.markNodeManager(select);
    AdfUtil.addPartialTarget(DOMAIN_TABLE_ID);
  }

  /**
   * Shared by both select-all handlers. It unboxes the new checkbox value and applies it to every
   * target of the given agent type. When the model is missing it only logs, and the callers still
   * re-render.
   */
  public void selectTargets(ValueChangeEvent event, String agentType)
  {
    Boolean select = (Boolean)event.getNewValue();
    BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
    if (handler == null){
      s_log.severe("Could not get BulkDiagAgentDeploymentModel handler", new Exception(
          "Could not get BulkDiagAgentDeploymentModel handler"));
      return;
    }
    handler.markTargets(select.booleanValue(), agentType);
  }

  /**
   * Enables the set-credentials button only while the credentials table has a non-empty selection
   * in page flow scope.
   */
  @SuppressWarnings("unchecked")
  public boolean isEnableSetCredentialsButton()
  {
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam("SELECTED_DOMAINS_FOR_CREDS");
    return((selectedItems != null) && !selectedItems.isEmpty());
  }

  @SuppressWarnings("unchecked")
  public boolean isEnableCredsRegion()
  {
    // Get the selected items from the page flow scope
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam("SELECTED_DOMAINS_FOR_CREDS");
    if((selectedItems != null) && !selectedItems.isEmpty())
    {
      return true;
    }

    return false;
  }

  /**
   * Stores the whole selection, even an empty or null one, so the credential button and region
   * turn off when nothing is chosen. The model refresh runs only for a non-empty selection, but
   * "emT:credsPG" is re-rendered in every case.
   */
  public void selectedCredsListener(SelectionEvent event) throws Exception
  {
   
    List<CredentialNode> selectedItems = (List<CredentialNode>)TableUtilBean.getSelectedRowData(event);

    // Put the entire selectedItems collection in page flow scope
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put("SELECTED_DOMAINS_FOR_CREDS", selectedItems);
    if ((selectedItems != null) && !selectedItems.isEmpty())
    {
      // Refresh the credential node region for each selection
      BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
      if (handler == null)
      {
        s_log.severe("Could not get BulkDiagAgentDeploymentModel handler", new Exception(
            "Could not get BulkDiagAgentDeploymentModel handler"));
        return;
      }
      handler.refreshCredentialRegion(selectedItems);
    }
    AdfUtil.addPartialTarget("emT:credsPG");
  }

  @SuppressWarnings("unchecked")
  public void setCredentialsOnSelectedDomains()
  {
    // Reads the rows that selectedCredsListener stored, so the credentials table must have had a
    // selection event first.
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam("SELECTED_DOMAINS_FOR_CREDS");
    try{
      // Use the selected items to set up the creds
      getBulkDiagAgentDeploymentModel().setCredentialsOnSelectedTargets(selectedItems);
    }catch(Exception exception)
    {
      // Messages shaped like "Credential name X exists." are not shown. Any other message opens an
      // error dialog, and a null message also opens the dialog.
      String excmsg = exception.getMessage();
      // An already existing credential name is not reported
      if(excmsg == null || !excmsg.startsWith("Credential name ") || !excmsg.endsWith(" exists.")){
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, excmsg);
      }
    }
    AdfUtil.addPartialTarget("emT:credsPG");
  }

  /**
   * Radio-style handler. Only the event that turns the mode on (true) acts, so the false event
   * from leaving the old mode does not reach the model.
   */
  public void deployModeSelected(ValueChangeEvent event)
  {
    // Unboxes the new value, so the event must carry a Boolean.
    boolean value = (Boolean)event.getNewValue();

    if(value)
    {
      BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
      handler.setDeployMode(value);
      refreshOnOperationToggle();
    }
  }

  public void undeployModeSelected(ValueChangeEvent event)
  {
    // Same pattern as deployModeSelected, for undeploy mode.
    boolean value = (Boolean)event.getNewValue();

    if(value)
    {
      BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
      handler.setUndeployMode((Boolean)event.getNewValue());
      refreshOnOperationToggle();
    }
  }

  public void upgradeModeSelected(ValueChangeEvent event)
  {
    // Same pattern as deployModeSelected, for upgrade mode.
    boolean value = (Boolean)event.getNewValue();

    if(value)
    {
      BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
      handler.setUpgradeMode((Boolean)event.getNewValue());
      refreshOnOperationToggle();
    }
  }

  /**
   * Reloads the page after a mode switch. The model is reset and repopulated first, and then
   * clearRowSelection rebuilds the tree model. Rebuilding before the refresh would cache the old
   * visible roots.
   */
  private void refreshOnOperationToggle()
  {
    BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
    handler.reset();
    // In large-number-of-domains mode the data is fetched through fetchOnLargeNumberOfDomains
    // instead of rebuilding the full domain map.
    if(handler.isLargeNumberOfDomainsMode())
    {
      handler.fetchOnLargeNumberOfDomains();
    }
    else
    {
      handler.refreshDomainMap();
    }

    clearRowSelection();

    // Now add table target to reload it anew
    AdfUtil.addPartialTarget("emT:pgl2:tt1");
    // Now find row must be rendered partially so as to empty out the contents and sustain label
    AdfUtil.addPartialTarget("emT:pgl2:find_it");
  }

  /**
   * Shows the agent directory region only for exactly one selected engine row outside undeploy
   * mode. With two rows selected, for example, size() is 2 and the result is false.
   */
  @SuppressWarnings("unchecked")
  public boolean isEnableAgentDirRegion()
  {
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam(SELECTED_ITEMS);

    // If there is no selection then no region
    if( (selectedItems == null) || selectedItems.isEmpty() )
    {
      return false;
    }
    // If more than one node selected in the entire table then no region
    else if(selectedItems.size() > 1)
    {
      return false;
    }

    BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
    if(handler.isUndeployMode())
    {
      return false;
    }
    return true;
  }

  /**
   * Shows the configuration region for any non-empty engine selection, unlike the agent directory
   * region, which needs exactly one row.
   */
  @SuppressWarnings("unchecked")
  public boolean isEnableConfigRegion()
  {
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam(SELECTED_ITEMS);

    // If there is no selection then no region
    if( (selectedItems == null) || selectedItems.isEmpty() )
    {
      return false;
    }
    return true;
  }

  public void selectedADPEngineListener(SelectionEvent event) throws Exception
  {
    String agentType = "ADP";
    selectedEngineListener(event, agentType);
  }

  public void selectedJVMDEngineListener(SelectionEvent event) throws Exception
  {
    String agentType = "JVMD";
    selectedEngineListener(event, agentType);
  }

  /**
   * Shared by the ADP and jvmd table listeners. It stores the whole selection under
   * SELECTED_ITEMS, even an empty one, which drives every single-selection accessor below.
   */
  public void selectedEngineListener(SelectionEvent event, String agentType) throws Exception
  {
    
    List<CredentialNode> selectedItems = (List<CredentialNode>)TableUtilBean.getSelectedRowData(event);

    // Put the entire selectedItems collection in page flow scope
    AdfFacesContext.getCurrentInstance().getPageFlowScope().put(SELECTED_ITEMS, selectedItems);

    // Collapses the advanced section on every selection change. Reopening it then fires
    // advancedRegionDiscListener, which reloads the protocol from the model.
    if (m_advancedShowDetail != null)
      m_advancedShowDetail.setDisclosed(false);

    if ((selectedItems != null) && !selectedItems.isEmpty())
    {
      // Refresh the configuration node region for each selection
      BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
      if (handler == null)
      {
        s_log.severe("Could not get BulkDiagAgentDeploymentModel handler", new Exception(
            "Could not get BulkDiagAgentDeploymentModel handler"));
        return;
      }
      // Refresh failures are logged and not rethrown, so "emT:cfgPG" is still re-rendered. An
      // agentType other than "ADP" or "JVMD" refreshes nothing.
      try
      {
        if ("ADP".equals(agentType))
          handler.refreshADPConfigurationRegion(selectedItems);
        else if ("JVMD".equals(agentType))
          handler.refreshJVMDConfigurationRegion(selectedItems);
      }
      catch (Exception e)
      {
        s_log.severe("Exception while selecting jvmd engine", e);
      }
      AdfUtil.addPartialTarget("emT:cfgPG");
    }
  }

  public void paasModeListener(ValueChangeEvent event)
  {

   // Ensure that only one domain can be chosen when switching to Hybrid Cloud Agent

   BulkDiagAgentDeploymentModel modelHandler =  (BulkDiagAgentDeploymentModel)EMObjectUtil
   .getEMObject("pageFlowScope.emas_model_diagagent_BulkDiagAgentDeploymentModel");
   // The new value is unboxed by the if below, so the event must carry a Boolean.
   Boolean newVal = (Boolean)event.getNewValue();

   if(newVal){
   String domainName = modelHandler.getSelectedDomains();
   if(domainName != null && !domainName.isEmpty()){
   // getSelectedDomains is treated as a comma-separated list. For example, "d1,d2" splits into 2
   // entries, which turns the PaaS flag back off, shows the error and returns before any engine
   // field changes.
   String[] domains = domainName.split(",");
   if(domains.length > 1){
   modelHandler.setPaasMode(false);
   AdfUtil.addPartialTarget(JVMD_ENGINE_SECTION_ID);
   AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
  "More than one weblogic ddomain selected. Only one domain at a time can be configured for 'Hybrid Cloud Agent'.");
   return;
   }
   
   }
   // Use the Other engine when PaaS mode is enabled
   modelHandler.setJvmdEngineCurrentDisp("Other");

 // Fetch proxy information for PaaS 
  String[] proxyHostPort = modelHandler.getProxyHostPort(domainName);
  // The proxy pair must have at least two entries, with index 0 as host and index 1 as port. A
  // null or shorter array blanks both fields.
  if(proxyHostPort != null && proxyHostPort.length > 1){
  modelHandler.setJvmdEngineHost(proxyHostPort[0]);
  modelHandler.setJvmdEnginePort(proxyHostPort[1]);
  }
  else{
  modelHandler.setJvmdEngineHost("");
  modelHandler.setJvmdEnginePort("");
  }

  // Set Other as the current engine
  String engineKey = modelHandler.getJvmdEngineKey("Other");
  modelHandler.setJvmdEngineCurrent(engineKey);
  modelHandler.setJvmdEngineCurrentDisp("Other");
  modelHandler.setJvmdEngineProtocol("https://");

  }else{
  // Turning PaaS off leaves the engine key and protocol as they were and only resets the display
  // name, host and port.
  modelHandler.setJvmdEngineCurrentDisp("Other");
  modelHandler.setJvmdEngineHost("");
  modelHandler.setJvmdEnginePort("");
  }
  AdfUtil.addPartialTarget(JVMD_ENGINE_SECTION_ID);  
  }

  /**
   * Handles a new choice in the jvmd engine list. The value is the display label, which is mapped
   * to an engine key.
   */
  public void jvmdEngineSelector(ValueChangeEvent event)
  {
    String labelValue = (String)event.getNewValue();
    String engineKey = "";
    BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
    if (handler == null)
    {
      s_log.severe("Could not get BulkDiagAgentDeploymentModel handler", new Exception(
          "Could not get BulkDiagAgentDeploymentModel handler"));
      return;
    }

    try
    {
      // The PaaS flag and the URL, host and port are cleared before refreshJVMDEngineDetail, so
      // values from the previous engine or from PaaS proxy settings remain only if the refresh
      // sets them again.
      handler.setPaasMode(false); // disable the PaaS flag if it got enabled earlier
      engineKey = handler.getJvmdEngineKey(labelValue);
      handler.setJvmdEngineUrl("");
      handler.setJvmdEngineHost("");
      handler.setJvmdEnginePort("");
      handler.refreshJVMDEngineDetail(engineKey,labelValue);
    }
    catch (Exception e)
    {
      s_log.severe("Exception while selecting jvmd engine", e);
    }
    AdfUtil.addPartialTarget(JVMD_ENGINE_SECTION_ID);
  }

  /**
   * Handles a new ADP engine choice. Unlike the jvmd handler, it passes the display label straight
   * to the model, and it re-renders "emT:pf2". Refresh errors are only logged.
   */
  public void adpEngineSelector(ValueChangeEvent event)
  {
    String labelValue = (String)event.getNewValue();

    BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
    if (handler == null)
    {
      s_log.severe("Could not get BulkDiagAgentDeploymentModel handler", new Exception(
          "Could not get BulkDiagAgentDeploymentModel handler"));
      return;
    }

    try
    {
      handler.refreshADPEngineDetail(labelValue);
    }
    catch (Exception e)
    {
      s_log.severe("Exception while selecting jvmd engine", e);
    }
    AdfUtil.addPartialTarget("emT:pf2");
  }

   /**
   * Sets Find drop combo index
   * @param event
   */
  public void findDropChanger(ValueChangeEvent event)
  {
    Object newValue = event.getNewValue();
    // Values that are not Strings, including null, are ignored, so the model keeps its previous
    // find option.
    if(newValue instanceof String)
    {
      BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
      handler.setFindDrop((String)newValue);
    }
  }

  /**
   * Sets Find Text string
   * @param event
   */
  public void findTextChanger(ValueChangeEvent event)
  {
    Object newValue = event.getNewValue();
    // Values that are not Strings, including null, leave the model's find text unchanged.
    if(newValue instanceof String)
    {
      BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
      handler.setFindText((String)newValue);
    }
  }

  /**
   * Do find when pressed on the find button
   * @param actionEvent
   */
  public void pressFindButton(ActionEvent actionEvent)
  {
    BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
    // After the find, clearRowSelection rebuilds the tree model, so the table shows the model's
    // new visible roots.
    handler.doFind();

    // Select nothing
    clearRowSelection();
  }

  public void setADPConfigurationOnSelectedDomains()
  {
    String agentType = "ADP";
    setConfigurationOnSelectedDomains(agentType);
  }

  public void setJVMDConfigurationOnSelectedDomains()
  {
    String agentType = "JVMD";
    setConfigurationOnSelectedDomains(agentType);
  }


  /**
   * Writes the configuration for the engine-table selection and then reloads the region from the
   * stored values. If the write throws, the reload is skipped and the exception message appears in
   * an error dialog. "emT:cfgPG" is re-rendered either way.
   */
  @SuppressWarnings({"unchecked"})
  public void setConfigurationOnSelectedDomains(String agentType)
  {
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam(SELECTED_ITEMS);

    try{
      // Use the selected items to build configuration
      if ("ADP".equals(agentType))
      {
        getBulkDiagAgentDeploymentModel().setADPConfigurationOnSelectedTargets(selectedItems);
        getBulkDiagAgentDeploymentModel().refreshADPConfigurationRegion(selectedItems);
      }
      else if ("JVMD".equals(agentType))
      {
        getBulkDiagAgentDeploymentModel().setJVMDConfigurationOnSelectedTargets(selectedItems);
        getBulkDiagAgentDeploymentModel().refreshJVMDConfigurationRegion(selectedItems);
      }
    }catch(Exception exception)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, exception.getMessage());
    }

    AdfUtil.addPartialTarget("emT:cfgPG");
  }

  /**
   * Sets tree table on creation
   * of tree table
   * @param treeTable
   */
  public void setTreeTable(RichTreeTable treeTable)
  {
    m_treeTable = treeTable;
  }

  /**
   * Gets tree table to manipulate its row selection
   * @return
   */
  public RichTreeTable getTreeTable()
  {
    return m_treeTable;
  }

  /**
   * Use this method to clear row selection
   */
  public void clearRowSelection()
  {
    if(m_treeTable != null)
    {
      // Reset the disclosed rows and disclose all of them
      RowKeySet rks = m_treeTable.getDisclosedRowKeys();
      if(rks != null)
      {
        rks.clear();
        rks.addAll();
      }
    }

    // Also one needs to null out the TreeModel
    m_treeModel = null;
    m_treeModel = getTreeModel();
  }

  /**
   * Store agent dir
   * @param agentDir
   */
  @SuppressWarnings("unchecked")
  public void setAgentDir( String agentDir)
  {
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam(SELECTED_ITEMS);
    if( (selectedItems == null) || selectedItems.isEmpty() || (selectedItems.size() > 1) )
    {
      return;
    }

    CredentialNode target = selectedItems.get(0);
    target.setAgentDir(agentDir);
  }

  public String getAgentDir()
  {
    @SuppressWarnings("unchecked")
    List<CredentialNode> selectedItems = (List<CredentialNode>)PageUtil.getPageFlowScopeParam(SELECTED_ITEMS);
    // Returns null for zero rows or for several rows, so the field shows nothing in those cases.
    if((selectedItems == null) || selectedItems.isEmpty() || (selectedItems.size() > 1))
    {
      return null;
    }
    CredentialNode target = selectedItems.get(0);
    return target.getAgentDir();
  }


  /**
   * True only when exactly one engine row is selected and DiagWLUtil reports SSL deployment for
   * its domain through the model's connection. No selection, or several rows, gives false.
   */
  @SuppressWarnings("unchecked")
  public boolean isDeploymentOverSSL()
  {
    String domain = null;
    Connection conn = getBulkDiagAgentDeploymentModel().getConnection();
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam(SELECTED_ITEMS);
    if( (selectedItems == null) || selectedItems.isEmpty() || (selectedItems.size() > 1) )
    {
      return false;
    }

    CredentialNode target = selectedItems.get(0);
    domain = target.getDomainName();

    return DiagWLUtil.isDeploymentOverSSL(domain, conn);
  }


  /**
   * Set the em agent host
   * @param emAgentHost
   */
  public void setEmAgentHost(String emAgentHost)
  {
    this.emAgentHost = emAgentHost;
  }

  /**
   * Get em agent host
   * @return
   */
  @SuppressWarnings("unchecked")
  public String getEmAgentHost()
  {
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam(SELECTED_ITEMS);
    if( (selectedItems == null) || selectedItems.isEmpty() || (selectedItems.size() > 1) )
    {
      return null;
    }

    CredentialNode target = selectedItems.get(0);

    EmAgentNode node = target.getHost();
    String host = null;

    if ( node != null)
    {
      host = node.getHostName();
    }
    return host;
  }

  /**
   * With no selected domains, or an empty string, the plain header is used. Otherwise the
   * selected-domain string is passed as the argument of the longer message.
   */
  public String getCredentialRegionHeader()
  {
    String selectedDomains = getBulkDiagAgentDeploymentModel().getSelectedDomains();

    if ( (selectedDomains == null) || (selectedDomains.equals("")))
    {
      return DiagAgentUtil.getNLSString(RSC_BUNDLE,"CREDENTIALS_DETAIL_MSG");
    }
    return DiagAgentUtil.getNLSString(RSC_BUNDLE,"CREDENTIALS_DETAIL_MSG_ARG", new Object[] {selectedDomains});
  }

  /**
   * Same choice as getCredentialRegionHeader, using the configuration message keys.
   */
  public String getConfigurationRegionHeader()
  {
    String selectedDomains = getBulkDiagAgentDeploymentModel().getSelectedDomains();

    if ( (selectedDomains == null) || (selectedDomains.equals("")))
    {
      return DiagAgentUtil.getNLSString(RSC_BUNDLE,"CONFIGURATION_DETAIL_MSG");
    }
    return DiagAgentUtil.getNLSString(RSC_BUNDLE,"CONFIGURATION_DETAIL_MSG_ARG", new Object[] {selectedDomains});
  }

  /**
   * Rebuilds the message on every call. The SSL check runs first, the SSL message receives the jar
   * list and the agent host, and the non-SSL message receives only the host, which can be null
   * when there is not exactly one selection.
   */
  public String getdisplayMessage()
  {
    if (isDeploymentOverSSL())
      displayMessage = DiagAgentUtil.getNLSString(RSC_BUNDLE,"SSL_MSG", new String[] {"wlfullclient.jar, cryptoj.jar and webserviceclient+ssl.jar", getEmAgentHost()});
    else
      displayMessage = DiagAgentUtil.getNLSString(RSC_BUNDLE,"NON_SSL_MSG", new String[] {getEmAgentHost()});
    return displayMessage;
  }

  /**
   * Builds the tree model once from the model's visible roots and returns the cached instance
   * until clearRowSelection drops it.
   */
  public TreeModel getTreeModel()
  {
    if(null == m_treeModel)
    {
      BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
      List<TargetNode> nodes = handler.getVisibleRoots();
      // Create a ChildPropertyTreeModel from visibleRoots
      m_treeModel = new ChildPropertyTreeModel(nodes, VISIBLE_CHILDREN);
    }
    return m_treeModel;
}

  /**
   * Set editAgentDir 
   * @param editAgentDir
   */
  @SuppressWarnings("unchecked")
  public void setEditAgentDir( boolean editAgentDir )
  {
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam(SELECTED_ITEMS);
    if( (selectedItems == null) || selectedItems.isEmpty() || (selectedItems.size() > 1) )
    {
      return;
    }

    CredentialNode target = selectedItems.get(0);
    target.setEditAgentDir(editAgentDir);
  }


  /**
   * Get editAgentDir
   * @return
   */
  @SuppressWarnings("unchecked")
  public boolean isEditAgentDir()
  {
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam(SELECTED_ITEMS);
    if( (selectedItems == null) || selectedItems.isEmpty() || (selectedItems.size() > 1) )
    {
      return false;
    }

    CredentialNode target = selectedItems.get(0);
    return target.isEditAgentDir();
  }

  /**
   * Handled value change from edit agent directory radio group
   * @param event
   */
  public void editAgentDirectory(ValueChangeEvent event)
  {
    AdfUtil.addPartialTarget("emT:pgl5");
  }

  /**
   * Get selected admin server
   * @return
   */
  @SuppressWarnings("unchecked")
  private String getSelectedAdminServer()
  {
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam(SELECTED_ITEMS);
    CredentialNode target = selectedItems.get(0);
    return target.getAdminServer();
  }

  /**
   * Whether the agent directory can be edited and browsed on the admin server host
   * @return
   */
  public boolean isEditAgentDirBrowsable()
  {
    if(isEditAgentDir() && (getBulkDiagAgentDeploymentModel().getTargetHost(getSelectedAdminServer()) != null))
    {
      return true;
    }
    return false;
  }

  /**
   * Change the agent dir using the weblogic home dir
   * @param e
   */
  @SuppressWarnings("unchecked")
  public void changeAgentDir(ValueChangeEvent e )
  {
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam(SELECTED_ITEMS);
    if( (selectedItems == null) || selectedItems.isEmpty() || (selectedItems.size() > 1) )
    {
      return;
    }

    CredentialNode target = selectedItems.get(0);
    String wlHome = (e.getNewValue() == null) ? null : e.getNewValue().toString();

    if( wlHome != null && wlHome.length() > 0 )
    {
      String agentDir = wlHome + FORWARD_SLASH + "AcseraAgent";
      target.setAgentDir(agentDir);

      AdfUtil.addPartialTarget("emT:pgl5");
    }

  }

  /**
   * Validate weblogic home value
   * @param facesContext
   * @param uiComponent
   * @param value
   */
  @SuppressWarnings("unchecked")
  public void validateWeblogicHome(FacesContext facesContext, UIComponent uiComponent, Object value )
  {
    List<CredentialNode> selectedItems = (List<CredentialNode>) PageUtil.getPageFlowScopeParam(SELECTED_ITEMS);
    if( (selectedItems == null) || selectedItems.isEmpty() || (selectedItems.size() > 1) )
    {
      return;
    }

    CredentialNode target = selectedItems.get(0);
    String wlHome = (String)value;

    // result starts as true, so if verification throws, the message goes to a dialog and the value
    // still passes validation.
    boolean result = true;
    try
    {
      result = verifyWeblogicHome(target, wlHome);
    }
    catch(Exception e)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, e.getMessage());
    }

    if( !result )
    {
      FacesMessage message = new FacesMessage();
      message.setDetail(DiagAgentUtil.getNLSString(RSC_BUNDLE,"WRONG_WEBLOGIC_HOME"));
      message.setSummary(DiagAgentUtil.getNLSString(RSC_BUNDLE,"WRONG_WEBLOGIC_HOME"));
      message.setSeverity(FacesMessage.SEVERITY_ERROR);
      throw new ValidatorException(message);
    }

  }

  /**
   * Validate port value.. simply a positive integer
   * @param facesContext
   * @param uiComponent
   * @param value
   */
  public void validatePortValue(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    boolean result = false;
    int tmpValue = -1;
    try
    {
      tmpValue = Integer.parseInt((String)value);
      if(tmpValue > 0)
        result = true;
    }catch(NumberFormatException e)
    {
      // Ok so result will remain false
    }

    if( !result )
    {
      FacesMessage message = new FacesMessage();
      message.setDetail(DiagAgentUtil.getNLSString(RSC_BUNDLE, "ENTER_INTEGER"));
      message.setSummary(DiagAgentUtil.getNLSString(RSC_BUNDLE, "ENTER_INTEGER"));
      message.setSeverity(FacesMessage.SEVERITY_ERROR);
      throw new ValidatorException(message);
    }
  }

  /**
   * Verifies weblogic home by checking for weblogic.jar on the agent host
   * @param node
   * @param wlHome
   * @return
   * @throws Exception
   */
  private static boolean verifyWeblogicHome(CredentialNode node, String wlHome) throws Exception
  {
    if(node == null)
    {
      throw new Exception("Credential node is empty");
    }

    boolean valid = true;
    EmAgentNode emAgent = node.getHost();

    if(emAgent == null)
    {
      throw new Exception("Em agent is empty");
    }

    // Get agent associated with the domain.
    String emAgentHost = emAgent.getHostName();

    String domainName = node.getDomainName();

    RemoteOperationResult result = null;
    EMCredentialReference hostCredential = node.getHostCredReference();
    if(hostCredential == null)
    {

      /*If the Credential is not in credential store then let user handle it with exception*/
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, DiagAgentUtil.getNLSString(
          RSC_BUNDLE, "MISSING_ADMIN_SERVER_HOST_CREDS", new String[] {emAgentHost, domainName}));

      /*Without the host credential reference we cannot proceed*/
      valid = false;
    }

    else
    {

      String cmd = "perl";

      RemoteCtrl rCtl = new RemoteCtrl(emAgentHost, "host");

      // Run a script on the host checking that weblogic.jar exists
      StringBuffer input = new StringBuffer();
      String folderName = null;
      // Both "/a/b/" and "/a/b" produce "/a/b/server/lib/" followed by the jar name, so no
      // separator is doubled or missing.
      if(wlHome.endsWith("/"))
      {
        folderName = wlHome + "server" + "/" + "lib" + "/" + "weblogic.jar";
      }
      else
      {
        folderName = wlHome + "/" + "server" + "/" + "lib" + "/" + "weblogic.jar";
      }
      // Escape the path for a perl single-quoted string
      String quotedFolderName = folderName.replace("\\", "\\\\").replace("'", "\\'");
      input.append("$filename = '" + quotedFolderName + "'; ");
      // The script prints a marker and exits 0 or 1, and only the printed marker is inspected
      // below.
      input.append("if(-e $filename){print 'VALID_HOME'; exit 0;}else{print 'INVALID_HOME'; exit 1;}");
      String[] args = new String[] {"-e", input.toString()};
      try
      {
        // A RemoteOperationException makes the result invalid, and other exceptions propagate to
        // the caller.
        result = rCtl.remoteOperation(hostCredential, cmd, args, null, false);
      }
      catch(RemoteOperationException e)
      {
        valid = false;
      }

      // A null result, which covers the exception path, or output containing "INVALID_HOME" marks
      // the home invalid.
      if(result == null || result.getOutput().contains("INVALID_HOME"))
      {
        valid = false;
      }

    }
    return valid;
  }

  /**
   * Binding setter for the protocol drop-down. A component bound without a value gets "t3" so the
   * list never starts empty.
   */
  public void setProtocolSelectionChoice(RichSelectOneChoice m_protocolSelectionChoice)
  {
    this.m_protocolSelectionChoice = m_protocolSelectionChoice;
    if ((this.m_protocolSelectionChoice != null) && (this.m_protocolSelectionChoice.getValue() == null))
      this.m_protocolSelectionChoice.setValue("t3");
  }

  public RichSelectOneChoice getProtocolSelectionChoice()
  {
    return m_protocolSelectionChoice;
  }

  /**
   * On any disclosure event of the advanced section, the drop-down is set to the model's advanced
   * protocol. Nothing happens if the component is not bound or the model is missing.
   */
  public void advancedRegionDiscListener(DisclosureEvent e)
  {
    BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
    if ((this.m_protocolSelectionChoice != null) && (handler != null))
    {
      String selection = handler.getAdvancedProtocol();
      this.m_protocolSelectionChoice.setValue(selection);
    }
  }

  public void setAdvancedShowDetail(RichShowDetail m_advancedShowDetail)
  {
    this.m_advancedShowDetail = m_advancedShowDetail;
  }

  public RichShowDetail getAdvancedShowDetail()
  {
    return m_advancedShowDetail;
  }

  /**
   * Ensures that all jvmd targets under a cluster are selected/unselected on select/unselect of the cluster target
   * @param event
   */
  public void selectJVMDTargetUnderCluster(ValueChangeEvent event)
  {
    if (Boolean.valueOf(event.getNewValue().equals((Boolean)event.getOldValue())))
      return;

    String agentType = "JVMD";

    Boolean select = (Boolean)event.getNewValue();
    RichTreeTable table = getTreeTable();
    TargetNode node = (TargetNode)table.getRowData();
    if (node == null)
      return;
    boolean isClusterValueChanged = false;
    boolean isHybridCluster = false;

    // Checking or unchecking a cluster applies the same value to the cluster and every direct
    // child.
    if (node.isWLC()) 
    {
      node.markNode(select, agentType);
      
      List<TargetNode> childNodes = node.getChildren();
      if ((childNodes == null) || childNodes.isEmpty())
        ;
      else{

        // On selecting a cluster, select all children in that cluster
        for (TargetNode childNode : childNodes) 
        {
          childNode.markNode(select, agentType);
        }// for each child
      }
    }// if it is a cluster
    else if (node.isWLS())
    {
      String clusterName = node.getServer().getClusterDisplayName();
      String clusterTargetName = node.getServer().getClusterName();

      // For all non-cluster members leave as is
      if ((clusterName == null) || clusterName.isEmpty())
        return;

      //Mark both the cluster node and all its corresponding targets
      if (!select)
      {

        // Mark the child that was selected
        node.markNode(select, agentType);

        TargetNode clusterNode = findClusterNode(clusterName, clusterTargetName);
        if (clusterNode != null)
        {
          // Mark the cluster
          clusterNode.markNode(select, agentType);
          List<TargetNode> childNodes = clusterNode.getChildren();

          if ((childNodes == null) || childNodes.isEmpty())
          {

          }
          else{
            //Mark its dynamic siblings
            for (TargetNode childNode : childNodes)
            {
              if("Dynamic".equals(childNode.getServer().getServerType())){
                childNode.markNode(select, agentType);
                isHybridCluster = true;
              }
            }
          }
          isClusterValueChanged = true;
        }

      }
    }
    TreeModel tModel = getTreeModel();

    if (tModel == null)
      return;

    RowKeySet rowKeySet = null;
    // After a cluster change, only disclosed rows are re-rendered. Otherwise, every row of the
    // model is re-rendered.
    if(isClusterValueChanged)
      rowKeySet = getTreeTable().getDisclosedRowKeys();
    else
    {
      rowKeySet = new RowKeySetTreeImpl();
      rowKeySet.setCollectionModel(tModel);
      rowKeySet.addAll();
    }
    
    refreshRows(rowKeySet);


    // When dynamic siblings changed, every row is re-rendered a second time so their cells show
    // the cleared state.
    if(isHybridCluster){
      rowKeySet = new RowKeySetTreeImpl();
      rowKeySet.setCollectionModel(tModel);
      rowKeySet.addAll();
      refreshRows(rowKeySet);
    }
  }
  
  /**
   * Refresh rows in the table
   * @param rowKeySet
   */
  private void refreshRows(RowKeySet rowKeySet)
  {
    Iterator keys = rowKeySet.iterator();
    // For all the given row keys add partial rendering on select_items

    while (keys.hasNext())
    {
      Object key = keys.next();
      m_treeTable.setRowKey(key);
      UIComponent column = m_treeTable.findComponent("pgl9");
      AdfUtil.addPartialTarget(column);
    }
  }
  
  /**
   * Find ClusterNode
   * @param clusterName
   * @param clusterTargetName
   * @return
   */
  private TargetNode findClusterNode(String clusterName, String clusterTargetName)
  {
    TreeModel treeModel = getTreeModel();
    // The wrapped data is the visible-roots list that getTreeModel passed to
    // ChildPropertyTreeModel, so the cast to List holds.
    Object lstTargets = treeModel.getWrappedData();
    TargetNode clusterNode = null;
    List lst = (List)lstTargets;
    for (Object obj : lst)
    {
      TargetNode node = (TargetNode)obj;
      List<TargetNode> childrens = node.getChildren();
      if ((childrens == null) || childrens.isEmpty())
        ;
      else {
        for (TargetNode tNode : childrens)
        {
          if ( tNode.isWLC() && (tNode.getServer() != null) && tNode.getServer().getDisplayName().equals(clusterName) && tNode.getServer().getTargetName().equals(clusterTargetName) && tNode.isDeployJVMD())
          {
            clusterNode = tNode;
            break;
          }
        }
      }
    }
    return clusterNode;
  }

  /**
   * Enables/disables the monitor flag
   * @param event
   */
  public void enableDisableMonitorflag(ValueChangeEvent event)

  {
    if (Boolean.valueOf(event.getNewValue().equals((Boolean)event.getOldValue())))
      return;
    Boolean select = (Boolean)event.getNewValue();
    BulkDiagAgentDeploymentModel handler = getBulkDiagAgentDeploymentModel();
    if (handler == null)
    {
      s_log.severe("Could not get BulkDiagAgentDeploymentModel handler", new Exception(
          "Could not get BulkDiagAgentDeploymentModel handler"));
      return;
    }
    handler.setMonitorEnabled(select);
    }


}
