package oracle.sysman.emas.view.coherence.discovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDiscoveryBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.util.AccessibilityUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.coherence.discovery.AddCohStep1Model;
import oracle.sysman.emas.model.coherence.discovery.AddCohStep2Model;
import oracle.sysman.emas.rsc.coherence.discovery.CohDiscoveryMsg;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for Coherence Discover wizard (first step).
 */
public class AddCohStep1View
{
  public static final String BEAN_NAME = "emas_view_coherence_discovery_AddCohStep1View";
  private static final String CLUSTER_TARGET_TYPE = "oracle_coherence";
  public static final String BEAN_NAME_MODEL = "viewScope.emas_model_coherence_discovery_AddCohStep1Model";
  protected static final String FMW_HOME_ID = "goto_as-fmwhome-fmwHome";
  protected static final String RETURN_ID_KEY = "returnId";
  
  private static String sInputBoxIDAgent = "emT:coh_colAgntConfig";
  private static String sInputBoxIDHost = "emT:coh_hst";

  private static String sInputBoxUser = "emT:upusr1";
  private static String sInputBoxPwd = "emT:uppwd1";
  
  // create log instance
  private static final Logger m_log = Logger.getLogger(AddCohStep1View.class);

  // create the MsgBundle
  private ResourceBundle m_bundle = ResourceBundle.getBundle(CohDiscoveryMsg.class.getName(), NLSUtil.getClientLocale());
  private SelectableTableModel m_hostsTableModel;

  private RichTable backTable;
  private RichCommandToolbarButton deleteButtonBinding;

  /**
   * Gets AddCohStep1Model instance.
   * @return AddCohStep1Model class instance.
   */
  private AddCohStep1Model initModel()
  {
    // get the backing bean
    AddCohStep1Model model = (AddCohStep1Model) EMObjectUtil.getEMObject(BEAN_NAME_MODEL);
    // A missing model is only logged. Most callers dereference the result without checking, while
    // the property getters and setters handle null and fall back to defaults.
    if (model == null)
    {
      m_log.warning(m_bundle.getString("DISCOVERY_ERROR_NO_MODEL"));
    }
    return model;
  }

  /**
   * Sets the reference to the back table.
   * @param backTable reference.
   */
  public void setBackTable(RichTable backTable)
  {
    this.backTable = backTable;
  }

  /**
   * Gets the reference to the back table.
   * @return table reference.
   */
  public RichTable getBackTable()
  {
    return backTable;
  }
  /**
   * Determines if a row is selected.
   * @param self SelectionEvent.
   * @return true, if a row is selected, false otherwise.
   */
  private boolean isRowDataSelected(SelectionEvent self)
  {

    boolean isSelected = false;
    // Storing the event source refreshes backTable, so later delete and reset calls act on the
    // table that actually raised the selection.
    backTable = (RichTable) self.getSource();
    RowKeySet selection = backTable.getSelectedRowKeys();
    if (selection != null && selection.size() > 0)
    {
      isSelected = true;
    }
    return isSelected;
  }

  /**
   * Invoked when 'Add Host' icon is clicked.
   * @param actionEvent the add event.
   */
  public void addTableRow(ActionEvent actionEvent)
  {
    AddCohStep1Model model = initModel();
    List<String> hostNames = model.getHostNames();
    hostNames.add("");
    model.setHostNames(hostNames);

    //Reset selected row
    resetSelectedRowData();

    // Re-render the back table
    AdfUtil.addPartialTarget(backTable);
  }

  /**
   * Invoked when 'Delete Host' icon is clicked.
   * @param actionEvent the delete event.
   */
  public void deleteTableRow(ActionEvent actionEvent)
  {
    RowKeySet selection = backTable.getSelectedRowKeys();
    if (selection != null && selection.size() > 0)
    {
      AddCohStep1Model model = initModel();
      List<String> hostNames = model.getHostNames();

      // Row keys are turned into row data through the shared table model, so m_hostsTableModel
      // must already have been created by getHostsTableModel. List.remove(Object) drops only the
      // first equal string, so if two rows hold the same host, deleting one of them removes the
      // earlier one.
      Iterator i = selection.iterator();
      while (i.hasNext())
      {
        m_hostsTableModel.setRowKey(i.next());
        hostNames.remove(m_hostsTableModel.getRowData());
      }

      // The table always keeps at least one row, which may be blank, so the user still has an
      // input row after deleting everything.
      if (hostNames.isEmpty())
      {
        hostNames.add("");
      }

      model.setHostNames(hostNames);
      // The table model is rewrapped so the rendered rows follow the edited list. addTableRow does
      // not rewrap, so it relies on getHostNames returning the same list object that the table
      // wraps.
      m_hostsTableModel.setWrappedData(hostNames);
    }

    //Reset the selected rows
    resetSelectedRowData();

    // Re-render the back table
    AdfUtil.addPartialTarget(backTable);
  }

  /**
   * Replaces the previous host name input with the new one.
   * @param valueChangeEvent object.
   */
  public void addHostName(ValueChangeEvent valueChangeEvent)
  {
    String hostName = (String) valueChangeEvent.getNewValue();
    String oldHostName = (String) valueChangeEvent.getOldValue();
    if (hostName != null)
    {
      AddCohStep1Model model = initModel();
      List<String> hostNames = model.getHostNames();

      // The new value is appended before the old one is removed. The edited host therefore moves
      // to the end of the list instead of keeping its row position. If oldHostName is null,
      // nothing is removed. If the old value was "" and other blank rows exist, only the first
      // blank one goes.
      hostNames.add(hostName);
      //remove the previous value
      hostNames.remove(oldHostName);

      model.setHostNames(hostNames);
    }
  }

  /**
   * Clears the row selection and disables the delete button.
   */
  private void resetSelectedRowData()
  {
    if (backTable != null)
    {
      RowKeySet selection = backTable.getSelectedRowKeys();
      if (selection != null && selection.size() > 0)
      {
        // Both the key set is cleared and the selection is reset to null, so no stale keys survive
        // a later getSelectedRowKeys.
        selection.clear();
      }
      backTable.setSelectedRowKeys(null);
    }

    // backTable is used here even when it is null. That call fails unless the table binding has
    // been set, so this method must run only after the page has bound the table.
    m_hostsTableModel.setRowKey(backTable.getRowKey());
    m_hostsTableModel.setRowIndex(backTable.getRowIndex());
    m_hostsTableModel.syncRowSelection();
    
    //Disable Delete Button
    setDisableButton(true);
    AdfUtil.addPartialTarget(deleteButtonBinding);
  }

  /**
   * Gets the host names.
   * @return model object for host names table.
   */
  public SelectableTableModel getHostsTableModel()
  {
    // The table model is created once per bean instance and wraps the model's host list as it is
    // at that moment. If setHostNames later replaces the list, this table model is not updated
    // except in deleteTableRow.
    if (m_hostsTableModel == null)
    {
      AddCohStep1Model model = initModel();
      m_hostsTableModel = new SelectableTableModel(model.getHostNames(), false);
    }
    return m_hostsTableModel;
  }

  /**
   * Gets the delete button reference.
   * @return delete button.
   */
  public RichCommandToolbarButton getDeleteButtonBinding(){
    return deleteButtonBinding;
  }

  /**
   * Sets the delete button reference.
   * @param bt button reference.
   */
  public void setdeleteButtonBinding(RichCommandToolbarButton bt){
    this.deleteButtonBinding = bt;
  }

  /**
   * Gets the disable button value.
   * @return value of button disable.
   */
  public boolean getDisableButton(){
    AddCohStep1Model model = initModel();
    return model.getDeleteButtonDisabled();
  }

  /**
   * Sets the disable button value.
   * @param disableButton value 
   */
  public void setDisableButton(boolean disableButton){
    AddCohStep1Model model = initModel();
    model.setDeleteButtonDisabled(disableButton);

  }

  /**
   * Handles selection of a row from the List of Hosts table.
   * @param ae that has ref to the selected row.
   */
  public void handleTableRowSelection(SelectionEvent ae)
  {
    AddCohStep1Model model = initModel();
    List<String> hostNames = model.getHostNames();

    // Controlling the disable state for the delete button
    setDisableButton(!isRowDataSelected(ae) || hostNames.size() <= 1);
    AdfUtil.addPartialTarget(deleteButtonBinding);
  }

  /**
   * Gets a message. Message could be for e.g. error, warning etc.
   * @return message.
   */
  public String getMessage()
  {
    AddCohStep1Model model = initModel();
    return model.getMessage();
  }

  /**
   * Gets the page title.
   * @return title
   */
  public String getPageHeader()
  {
    return m_bundle.getString("ADD_COH_STEP1");
  }

  /**
   * Check for permission to do add target operation.
   * @return true, if the login user has permission, false otherwise.
   */
  public boolean getHasPermission()
  {
    AddCohStep1Model model = initModel();
    return model.isHasPermission();
  }

  /**
   * User clicked cancel button.
   * @return outcome to navigate to correct location.
   */
  public String cancelChanges()
  {
    m_log.log(Level.FINEST, "Cancel Changes called");
    AddCohStep1Model model = initModel();
    String returnId = model.getReturnId();
    
    // reset flow scope stuff when moving away from the the page
    EMObjectUtil.removeCachedDataForCurrentPage();

    // Cancel goes back to the page recorded in returnId, or to the FMW home outcome when none is
    // set. The cached page data is cleared in either case.
    if (returnId != null)
    {
      return returnId;
    }
    // by default return to the FMW home page
    return FMW_HOME_ID;
  }

  /**
   * Action event on Next/Finish button click.
   * @param event ActionEvent 
   * @throws Exception
   */
  public void submitChanges(ActionEvent event)
          throws Exception
  {
    m_log.log(Level.FINEST, "submitChanges in AddCohStep1View called");
    UIComponent userUIComponent = AdfUtil.findComponent(sInputBoxUser);
    UIComponent passwordUIComponent = AdfUtil.findComponent(sInputBoxPwd);

    boolean isUserPwd = true;
    // The pair check runs when either input box is present on the page. When neither is present,
    // the user and password step is skipped as valid.
    if ((userUIComponent != null) || (passwordUIComponent != null))
    {
      isUserPwd = _validateUserAndPassword(userUIComponent, passwordUIComponent);
    }

    if (!isUserPwd)
    {
      return;
    }
    AddCohStep1Model model = initModel();
    if (model.getUseDynamicManagementNode())
    {
      // Host names are checked only in dynamic management node mode. The check is also skipped
      // when the table was never bound.
      if (backTable != null && !_validateHostNames(backTable))
      {
        return;
      }
    }

    // Discovery is launched before the page cache is cleared, because
    // launchProgressPopupDiscoverTargets reads the model through initModel.
    launchProgressPopupDiscoverTargets();

    // reset flow scope stuff when moving away from the the page
    EMObjectUtil.removeCachedDataForCurrentPage();
    m_log.log(Level.FINEST, "Return called AddCohStep1View");
  }

  /**
   * Does a validation of host names in the list.
   * If there are duplicates or blank values, show error message.
   * @param tableUIComponent table ref for host names.
   * @return true, host names are valid, false otherwise.
   */
  private boolean _validateHostNames(UIComponent tableUIComponent)
  {
    m_log.log(Level.FINEST, "validate table data AddCohStep1View");

    AddCohStep1Model model = initModel();
    List<String> hostNames = model.getHostNames();

    if (hostNames != null)
    {
      Set<String> uniqueSet = new HashSet<String>();
      for (String hostName : hostNames)
      {
        // A null or whitespace-only entry stops validation at the first bad row with a single
        // error. Duplicates are compared exactly, so "Host" and "host", or "a" and "a ", count as
        // different hosts.
        if (hostName == null || hostName.trim().isEmpty())
        {
          // host name is empty so error!
          m_log.log(Level.FINEST, "hostName isEmpty " + hostName);
          EmasViewUtil.addFaceMessage(null, m_bundle.getString("NOT_NULL_HOST"), null,
                                      FacesMessage.SEVERITY_ERROR);
          return false;
        }
        else
        {
          // find duplicates based on hostName
          // didn't add, so it is a duplicate!
          if (!uniqueSet.add(hostName))
          {
            m_log.log(Level.FINEST, "hostName is duplicate " + hostName);
            EmasViewUtil.addFaceMessage(null, m_bundle.getString("DUPLICATE_HOST"), null,
                                        FacesMessage.SEVERITY_ERROR);
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Validates if both username and password has data or if both user and password is empty.
   * @param userUIComponent user component reference.
   * @param passwordUIComponent password component reference.
   * @return true if both are filled in or both are empty, false if only one of them is filled in
   */
  private boolean _validateUserAndPassword(UIComponent userUIComponent, UIComponent passwordUIComponent)
  {
    boolean isValid = true;
    AddCohStep1Model model = initModel();
    String userName = model.getUsername();
    char[] pwd = model.getPasswordChar();
    String msg = m_bundle.getString("USERNAME_PASSWORD_ERROR");
    String msgDetail = m_bundle.getString("USERNAME_PASSWORD_ERROR_DETAILS");

    // The pair is valid when both fields are filled or both are empty. An error is attached to the
    // empty field: the user box if the name is missing, otherwise the password box.
    if ((userName != null && !userName.isEmpty()) ||
        (pwd != null && pwd.length > 0))
    {
      if (userName == null || userName.isEmpty())
      {
        EmasViewUtil.addFaceMessage(userUIComponent, msg, msgDetail,
                                    FacesMessage.SEVERITY_ERROR);
        isValid = false;
      }
      else if (pwd == null || pwd.length <= 0)
      {
        EmasViewUtil.addFaceMessage(passwordUIComponent, msg, msgDetail,
                                    FacesMessage.SEVERITY_ERROR);
        isValid = false;
      }
    }
    return isValid;
  }

  /**
   * Launch target selector pop up.
   * @param ae action event.
   */
  public void launchTargetSelector(ActionEvent ae)
  {
    AddCohStep2View.launchTargetSelectorLOV(ae);
  }

  /**
   * Stores the agent selected in the target selector pop up in the model.
   * @param e return event from the target selector.
   */
  public void returnAgent(ReturnEvent e)
  {
    TargetInstance lAgent = AddCohStep2View.returnAgent(e, sInputBoxIDAgent);
    AddCohStep1Model model = initModel();
    if (lAgent != null)
    {
      model.setAgentTargetForDiscovery(lAgent);
    }
  }

  /**
   * Launch the host target selector pop up.
   * @param ae action event.
   */
  public void launchTargetSelectorHost(ActionEvent ae)
  {    
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    List<String> tgtSelTypes = new ArrayList<String>();
    tgtSelTypes.add("host");
    targetSelectorUIBean.setSingleSelect(true);
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);

    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);    
  }

  /**
   * Set the input box with the value user selected from the target selection pop up.
   * @param e event from target selector which contains value user selected from the list.
   */
  public void returnHost(ReturnEvent e)
  {
    TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
    if (ret == null)
    {
      return;
    }
    List<TargetSelectorTarget> tgtList = ret.getSelectedTargets();
    if (tgtList == null || tgtList.isEmpty())
    {
      return;
    }

    TargetSelectorTarget tgt = tgtList.get(0);
    String lHost = tgt.getTargetName();
    if (lHost == null)
    {
      return;
    }
    // set the host name on the page
    RequestContext adfContext = RequestContext.getCurrentInstance();
    // The component is looked up relative to the event source, so sInputBoxIDHost must stay a
    // relative ID that resolves from the selector's launching component. If the lookup returns
    // null, neither the host nor the agent box is filled.
    RichInputText comp1 = (RichInputText) ((UIComponent) e.getSource()).findComponent(sInputBoxIDHost);
    if (comp1 != null)
    {
      // Setting the submitted value, rather than the model value, makes the input box show the
      // chosen host on the partial refresh. The value reaches the model only when the form is
      // submitted and validated.
      comp1.setSubmittedValue(lHost);
      adfContext.addPartialTarget(comp1);
      // add emd url too
      fillInputBoxAgent(tgt.getEmdUrl(), (UIComponent) e.getSource(), adfContext);
    }
  }

  /**
   * Fills the agent input box with the agent of the entered host.
   * @param vce Value changed event.
   */
  public void valueChangedOfHost(ValueChangeEvent vce)
  {
    try
    {
      // A lookup failure or an unknown host leaves the agent box untouched. Every Throwable is
      // swallowed and logged at FINEST, so typing a host never blocks the page.
      String lHost = (String) vce.getNewValue();
      if (lHost == null)
      {
        return;
      }
      TargetManager lTMngr = TargetManager.getInstance();
      TargetInstance lHostTgt = FMWDiscoveryBase.getTargetInstance(lTMngr, lHost, "host",
                                                                   EMExecutionContext.getExecutionContext().
                                                                                                            getConnection());
      if (lHostTgt == null)
      {
        return;
      }
      RequestContext adfContext = RequestContext.getCurrentInstance();
      String lEMDurl = lHostTgt.getEmdUrl();
      fillInputBoxAgent(lEMDurl, (UIComponent) vce.getSource(), adfContext);
    }
    catch (Throwable th)
    {
      m_log.log(Level.FINEST, th.getMessage(), th);
    }
  }

  /**
   * Set the checkbox value.
   * @param vce Value changed event.
   */
  public void valueChangedOfUseHostPort(ValueChangeEvent vce)
  {
    Object newValue = vce.getNewValue();
    AddCohStep1Model model = initModel();
    // The new value is compared by its string form, so both Boolean and String "true" or "false"
    // are accepted. A null or any other value leaves the model unchanged, but the response is
    // still rendered.
    if ((newValue != null) && newValue.toString().equals(Boolean.TRUE.toString()))
    {
      model.setUseHostPort(Boolean.TRUE);
    }
    else if ((newValue != null) && newValue.toString().equals(Boolean.FALSE.toString()))
    {
      model.setUseHostPort(Boolean.FALSE);
    }
    FacesContext.getCurrentInstance().renderResponse();
  }

  /**
   * Set discovery option checkbox value.
   * @param vce Value changed event.
   */
  public void valueChangedOfDynamicManagementNode(ValueChangeEvent vce)
  {
    Object newValue = vce.getNewValue();
    AddCohStep1Model model = initModel();
    if ((newValue != null) && newValue.toString().equals(Boolean.TRUE.toString()))
    {
      model.setUseDynamicManagementNode(Boolean.TRUE);
    }
    else if ((newValue != null) && newValue.toString().equals(Boolean.FALSE.toString()))
    {
      model.setUseDynamicManagementNode(Boolean.FALSE);
      // Turning the dynamic option off clears its cluster port and host list. The host list is set
      // to null, which _validateHostNames treats as valid.
      model.setClusterPort("");
      model.setHostNames(null);
    }
    FacesContext.getCurrentInstance().renderResponse();
  }

  /**
   * Set discovery option checkbox value.
   * @param vce Value changed event.
   */
  public void valueChangedOfDedicatedManagementNode(ValueChangeEvent vce)
  {
    Object newValue = vce.getNewValue();
    AddCohStep1Model model = initModel();
    if ((newValue != null) && newValue.toString().equals(Boolean.TRUE.toString()))
    {
      model.setUseDynamicManagementNode(Boolean.FALSE);
    }
    else if ((newValue != null) && newValue.toString().equals(Boolean.FALSE.toString()))
    {
      // Unchecking the dedicated option switches to dynamic mode and blanks all the dedicated
      // connection fields.
      model.setUseDynamicManagementNode(Boolean.TRUE);
      model.setHostname("");
      model.setPort("");
      model.setServiceURL("");
      model.setService("");
    }
    FacesContext.getCurrentInstance().renderResponse();
  }

  /**
   * Set the checkbox value.
   * @param vce Value changed event.
   */
  public void valueChangedOfUseSvcUrl(ValueChangeEvent vce)
  {
    Object newValue = vce.getNewValue();
    AddCohStep1Model model = initModel();
    if ((newValue != null) && newValue.toString().equals(Boolean.TRUE.toString()))
    {
      model.setUseHostPort(Boolean.FALSE);
    }
    else if ((newValue != null) && newValue.toString().equals(Boolean.FALSE.toString()))
    {
      model.setUseHostPort(Boolean.TRUE);
    }
    FacesContext.getCurrentInstance().renderResponse();
  }

  /**
   * If the model is missing, the page defaults to host/port mode. getUseSvcUrl falls back to true
   * as well, so both getters can report true together in that case.
   */
  public boolean getUseHostPort()
  {
    AddCohStep1Model model = initModel();
    if (model == null)
    {
      return true;
    }
    return model.getUseHostPort();
  }

  /**
   * Only a true value is written back. The paired radio setter, setUseSvcUrl, records the opposite
   * choice, so a false from one control does not overwrite the true from the other.
   */
  public void setUseHostPort(boolean data)
  {
    if (data)
    {
      AddCohStep1Model model = initModel();
      if (model != null)
      {
        model.setUseHostPort(data);
      }
    }
    return;
  }

  public boolean getUseDynamicManagementNode()
  {
    AddCohStep1Model model = initModel();
    if (model == null)
    {
      return true;
    }
    return model.getUseDynamicManagementNode();
  }
  
  public boolean getSkipCacheDiscovery()
  {
    AddCohStep1Model model = initModel();
    if (model == null)
    {
      return false;
    }
    return model.isSkipCacheDiscovery();
  }
  
  public void setSkipCacheDiscovery(boolean data)
  {
    AddCohStep1Model model = initModel();
    if (model != null)
    {
      model.setSkipCacheDiscovery(data);
    }
  }

  /**
   * Like setUseHostPort, only true is applied, so the dynamic and dedicated radio setters never
   * undo each other within one submit.
   */
  public void setUseDynamicManagementNode(boolean data)
  {
    if (data)
    {
      AddCohStep1Model model = initModel();
      if (model != null)
      {
        model.setUseDynamicManagementNode(data);
      }
    }
    return;
  }

  public boolean getUseDedicatedManagementNode()
  {
    AddCohStep1Model model = initModel();
    if (model == null)
    {
      return false;
    }
    return !model.getUseDynamicManagementNode();
  }

  public void setUseDedicatedManagementNode(boolean data)
  {
    if (data)
    {
      AddCohStep1Model model = initModel();
      if (model != null)
      {
        model.setUseDynamicManagementNode(!data);
      }
    }
    return;
  }

  public boolean getUseSvcUrl()
  {
    AddCohStep1Model model = initModel();
    if (model == null)
    {
      return true;
    }
    return !model.getUseHostPort();
  }

  public void setUseSvcUrl(boolean data)
  {
    if (data)
    {
      AddCohStep1Model model = initModel();
      if (model != null)
      {
        model.setUseHostPort(!data);
      }
    }
    return;
  }

  /**
   * Set the agent target name derived from the EMD url into the agent input box.
   * @param pEMDurl value of EMD url.
   * @param pSource input box component reference.
   * @param pADFContext request ref.
   */
  private void fillInputBoxAgent(String pEMDurl, UIComponent pSource, RequestContext pADFContext)
  {
    try
    {
      if (pEMDurl == null)
      {
        return;
      }
      // The agent name is derived from the EMD URL of the host. Any failure here, including a
      // missing agent input box that makes comp1 null, is caught and logged at FINEST only, so the
      // user sees no error.
      String agentTargetName = TMClientFactory.getAgentTargetName(pEMDurl);
      RichInputText comp1 = (RichInputText) pSource.findComponent(sInputBoxIDAgent);
      comp1.setSubmittedValue(agentTargetName);
      pADFContext.addPartialTarget(comp1);
    }
    catch (Throwable th)
    {
      m_log.log(Level.FINEST, th.getMessage(), th);
    }
  }

  /**
   * Make an entry into the messageStoreId and set in request params.
   * Launch progress popup region.
   * @return empty String
   */
  private String launchProgressPopupDiscoverTargets()
  {
    try
    {
      EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
      String username = securityContext.getEMUser();
      // Registering the message store ties the progress messages to the current EM user. The
      // returned ID is shared by the progress popup and by discover.
      String lMessageStoreId = MessageStore.getInstance().register("cohDiscoveryDiscoverTargets", username);
      
      String lTaskName = m_bundle.getString("DISCOVERING_TARGETS");
      String lSuccessAction = "goto_addCoherenceStep2"; 
      ProgressRegionParam param = AddCohStep2View.getProgressRegionParam(lTaskName, lMessageStoreId, lSuccessAction);

      // The map placed in page flow scope under "pageParam" is the same object that is passed to
      // model.discover. Results that discover writes into it are therefore visible to the next
      // wizard step.
      Map<String, Object> lMap = new HashMap<String, Object>();
      RequestContext.getCurrentInstance().getPageFlowScope().put("pageParam", lMap);
      AddCohStep1Model model = initModel();
      WorkWrapper wrapper = new WorkWrapper();
      wrapper.setProcessingObject(model);
      wrapper.setMethod("discover");
      wrapper.setArgTypes(new Class[]
                          {
                            Map.class, String.class
                          });
      wrapper.setArgs(new Object[]
                      {
                        lMap, lMessageStoreId
                      });

      AddCohStep2View.launchProgressPopup(param, wrapper);

      return "";
    }
    catch (Throwable th)
    {
      // Any launch failure is logged at SEVERE and otherwise swallowed, so submitChanges still
      // clears the page cache afterwards.
      m_log.log(Level.SEVERE, "", th);
      return "";
    }
  }

  /**
   * Validate the agent selected by user on the jsf.
   * @param facesContext Faces context.
   * @param uiComponent UIComponent.
   * @param value Object value to be validated.
   */
  public void validateAgent(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    try
    {
      // An exception here is only logged. The model's agent is left unchanged and no validation
      // message is raised.
      TargetInstance lInstance = AddCohStep2View.validateAgent(value, EMExecutionContext.getExecutionContext().
                                                                                                             getConnection(), m_bundle);
      AddCohStep1Model model = initModel();
      model.setAgentTargetForDiscovery(lInstance);
    }
    catch (Exception ex)
    {
      m_log.log(Level.SEVERE, "Unable_to_validate_cluster", ex);
    }
  }

  /**
   * Validation for port to reject decimal values.
   * @param facesContext Faces context.
   * @param uiComponent UIComponent.
   * @param value Object value to be validated.
   */
  public void validatePort(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    // String.valueOf never returns null; a null value becomes "null", which contains no '.' and
    // passes. Only the presence of a dot is rejected. For example, "80.5" fails, while "abc" is
    // not checked here.
    String lValue = String.valueOf(value);
    if (lValue == null || (lValue).isEmpty())
    {
       return;
    }
    /*
     * check for decimal
     */
    if(lValue.indexOf(".") >= 0)
    {
      String summaryMsg = m_bundle.getString("NOT_WHOLE_NUMBER");
      String detailMsg = m_bundle.getString("ENTER_WHOLE_NUMBER");
      FacesMessage message = new FacesMessage();
      message.setSummary(summaryMsg);
      message.setDetail(detailMsg);
      message.setSeverity(FacesMessage.SEVERITY_WARN);
      throw new ValidatorException(message);
    }
  }

  /**
   * Validate the cluster name with the entered value.
   * @param facesContext Faces context.
   * @param uiComponent UIComponent.
   * @param value Object value to be validated.
   */
  public void validateCluster(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    String lTargetName = String.valueOf(value);
    lTargetName = lTargetName.trim();

    String summaryMsg = null;
    String detailMsg = null;

    // check if prefix is valid.
    boolean lIsValidChar = true;
    // The entered name is trimmed and then checked for valid characters. Only a name that passes
    // this check is looked up as an existing oracle_coherence target.
    if (!FMWDiscoveryBase.validateFarmPrefix(lTargetName))
    {
      // prefix is invalid, throw error message
      lIsValidChar = false;

      summaryMsg = m_bundle.getString("INVALID_CHARACTERS");
      detailMsg = m_bundle.getString("TIP_PREFIX");
    }
    else
    {
      TargetInstance lInst = null;
      try
      {
        TargetManager lManager = TargetManager.getInstance();
        lInst = lManager.getTargetInstance(lTargetName, CLUSTER_TARGET_TYPE,
                                           EMExecutionContext.getExecutionContext().getConnection());
      }
      catch (Exception ex)
      {
        // A lookup failure is logged and lInst stays null, so the name is then accepted as not
        // already existing.
        m_log.log(Level.SEVERE, "Unable_to_validate_cluster", ex);
      }
      if (lInst != null)
      {
        summaryMsg = m_bundle.getString("TARGET_EXIST_SAME_PREFIX_SUMMARY");
        String lTgtName = lInst.getDisplayName() + "(" + lInst.getType() + ")";
        String[] lArgs = new String[]
        {
          lTgtName
        };
        // Two false flags are passed for the single argument, one per shall-translate slot that
        // getRBMessage expects.
        boolean[] lShallTrArray = new boolean[]
        {
          false, false
        };
        detailMsg = AddCohStep2Model.getRBMessage(m_bundle, "TARGET_EXIST_SAME_PREFIX", lArgs, lShallTrArray);
      }
    }

    if (summaryMsg != null)
    {
      FacesMessage message = new FacesMessage();
      message.setSummary(summaryMsg);
      message.setDetail(detailMsg);
      message.setSeverity(FacesMessage.SEVERITY_WARN);
      throw new ValidatorException(message);
    }
  }
  
  /**
   *This method returns true if in accessibility mode else false
   *@return String true or false
   */
  public String getAccessibleMode()
  {
    AccessibilityUtil accUtil = new AccessibilityUtil();
    boolean lIsAccessMode = accUtil.isScreenReaderEnabled();
    String retu=String.valueOf(lIsAccessMode);
    return retu;
  }


}
