package oracle.sysman.emas.view.policymgr;

import java.io.File;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyUsageInfo;
import oracle.sysman.emas.pagemodel.policymgr.PolicyManagerPageModel;
import oracle.sysman.emas.view.wsm.TableQueryBean;
import oracle.wsm.nobehavior.model.NoBehaviorAssertion;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.parser.IPolicyReader;
import oracle.wsm.policy.parser.PolicyParseFailedException;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * PolicyManagerView Bean class.
 *
 */
public class PolicyManagerViewBean extends PolicyMgrViewBeanBase
{
  static final Logger        s_log     =
      Logger.getLogger(PolicyManagerViewBean.class);

  private PolicyTableQueryBean _queryBean=null;

  public static final String BEAN_NAME     =
    "viewScope.emas_view_policymgr_PolicyManagerViewBean";


  List<PolicyInfo> policies   = null;
  List<PolicyInfo> filteredPolicyList   = null;

  public PolicyManagerViewBean()
  {
    super();
  }

  /**
   * Method to get the list of current policies available.
   *
   * @return the list representing policies.
   */
  public List<PolicyInfo> getPolicyList()
  {
    PolicyManagerModelBean model = getPolicyManagerModel();
    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    // The reload flag forces a re-query even when the model still reports needsRefresh as "false".
    // It is cleared once used, so it acts for only one call.
    if (policyListNeedsToReload) {
      // reset the cached policies to trigger a re-query
      policies = null;

      policyListNeedsToReload = false;
    }

    // The cached list is returned only while the model says no refresh is needed. Actions that
    // change the store set needsRefresh to "true" to force the next call to re-query.
    if ((model.getNeedsRefresh()).equalsIgnoreCase("false") && policies != null) {
      return policies;
    }

    // The list starts empty, so when the query service is down, or the fetch fails, the table
    // shows no rows instead of stale data.
    policies = new ArrayList<PolicyInfo>();
    if (model.getIsQueryServiceUp()) 
    {
      try
      {
        policies = model.getPolicyList();
  
        // Display fields are rebuilt for the client locale on every re-query. Code that reads
        // PolicyInfo display names relies on this loop having run.
        for (PolicyInfo pi : policies)
        {
          pi.setDisplayCategoryName(getCategoryDisplayName(pi.getCategory()));
          IPolicy ip = pi.getIPolicy();
          pi.setDisplayName(ip.getDisplayName(AdfUtil.getClientLocale()));
          pi.setDescription(ip.getDescription(AdfUtil.getClientLocale()));
          String fDateTime = getDateTimeFormatter().format(pi.getVersionRawDate());
          pi.setVersionDate(fDateTime);
          String attachTo = pi.getAttachTo();

          pi.setDisplayAppliesTo(getAttachToDisplayName(attachTo)); // update display name
        }
      }
      catch (PolicyMgrException exp)
      {
        // The message key is looked up in the locale bundle. A key missing from the bundle makes
        // getString throw here, before the popup is shown.
        getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
  
        ErrorPopupData error =
          new ErrorPopupData(PME_BUNDLE, "PMR_POLICYLIST_FETCH_ERROR_TITLE",
                             exp.getMessageKey(), exp.getDetailMessageKey(),
                             exp, NLSUtil.getClientLocale());
  
        addTargetNameTargetTypeToErrorPopupData(error);
  
        // Showing error message to the user in the Error Popup. And also the
        // description of the error
        ErrorPopupUtil.showErrorPopup(error);
      }
    }
    return policies;
  }

  /**
   * Method to get the table query bean
   * for filtering purpose .
   * @return
   */
  protected PolicyTableQueryBean getTableQueryBean()
  {
    if(_queryBean==null)
    {
      _queryBean=new PolicyTableQueryBean();
    }    
    return _queryBean;
  }

  /**
   * Returns the descriptor used for filtering purpose
   * @return
   */
  public QueryDescriptor getQueryDescriptor()
  {
    return getTableQueryBean().getQueryDescriptor();
  }  
 
  
  /**
   * Returns the filtered list of policies
   * @return the list of filtered policies
   */
  public List<PolicyInfo> getFilteredPolicyList()
  {
    // The filtered list starts as the full policy list. It is reset to the full list whenever the
    // full list is reloaded; otherwise only a filter event or a delete changes it.
    List<PolicyInfo> previousPolicies = policies;
    if(getPolicyList() != previousPolicies || filteredPolicyList == null)
    {
      setFilteredPolicyList(policies);
    }
    return filteredPolicyList;
  }
  
  /**
   * Sets the list of filtered policies.
   * @param policyList
   */
  public void setFilteredPolicyList( List<PolicyInfo> policyList)
  {
   filteredPolicyList = policyList;
  }
  
  /**
   * Returns all the columns where the search criteria must be an exact string match rather than substring search matching
   * @return
   */
  private Set<String> getExactSearchColumns()
  {
    // no exact search columns for now
    return Collections.emptySet();
  }
  
  /**
   * Intercepts the search request before it gets processed by the table and returns the result filtered result set.
   * 
   * @param event
   */
  public void processTableFilter(QueryEvent event)
  {
    try
    {
      // Get the full dataset
      List collModel = getPolicyList();

      // Get any exact search columns
      Set<String> exactSearchColumns = getExactSearchColumns();

      // The filter runs against the full list from getPolicyList, not against the current filtered
      // list, so each query starts again from all policies.
      List<PolicyInfo> newList = this.getTableQueryBean().processTableFilter(event, collModel, exactSearchColumns);

      // Set the filtered list to the list getter to be returned.
      this.setFilteredPolicyList(newList);
    }    
    catch(Exception e)
    {
        // If filtering fails, the previous filtered list stays in place, and the table is still
        // refreshed below.
        s_log.warning(e.getMessage(), e);
    }

    //Refresh the table
    addPartialTarget("emT:policy-collection");       
  }
      
  /**
   * Returns the message "Showing <n> rows out of <N> rows"
   * @return
   */
  public String getShowingRowsString()
  {
    int count = 0;
    int totalCount = 0;

    try
    {
      // The getters are called for their side effect of loading the lists. The sizes are then read
      // from the fields the getters fill.
      if(getFilteredPolicyList()!=null)
      {
        count = filteredPolicyList.size();
      }
      if(getPolicyList()!=null)
      {
        totalCount = policies.size();
      }        
    }
    catch(Exception e)
    {
      s_log.severe(e.getMessage(),e);
    }
    String msg = wsmBundle.getString("SHOW_TABLE_ROWCOUNT_STATUS");
    // For example, 3 matching rows out of 10 gives count=3 and totalCount=10 as arguments {0} and
    // {1} of the message.
    String formattedMsg = MessageFormat.format(msg, new Integer[]{count, totalCount});
    return formattedMsg;    
  }

  /**
   * Clears the policy table selection and refreshes the toolbar.
   */
  private void resetPageStatus()
  {
    // If the table is not in the current view, the selection state is left untouched, but the
    // toolbar is still refreshed.
    RichTable poicyTable = (RichTable)findComponent("emT:policy-collection:policy-table");
    if (poicyTable != null) {
      getPageModel().setSelectedPolicies(new ArrayList<PolicyInfo>());
      Object selectedRowKeys = poicyTable.getSelectedRowKeys();
      if (selectedRowKeys != null) {
        ((RowKeySet)selectedRowKeys).clear();
      }
      else {
        // When the table has no key set, an empty one is created, so setSelectedRowKeys always
        // receives a non-null set.
        selectedRowKeys = new RowKeySetImpl();
      }

      poicyTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
    }

    updatePolicyTableToolbarState();
  }
    
  /**
   * Negotiates the selection of policies from the policy table.
   *
   * @param selectionEvent
   *        information about the event.
   */
  public void policySelectionListener(SelectionEvent selectionEvent)
  {
    // Only the first selected row drives the model's selected policy. Any further rows are kept
    // only in the page model's selection list.
    List<PolicyInfo> selectedPolicies =
      (List<PolicyInfo>)TableUtilBean.getSelectedRowData(selectionEvent);

    try
    {
      getPageModel().setSelectedPolicies(selectedPolicies);

      if (selectedPolicies != null && selectedPolicies.size() > 0)
      {
        PolicyInfo pi = selectedPolicies.get(0);
        String   policyName = pi.getName();

        if (policyName != null)
        {
          getPageModel().setSelectedPolicyName(policyName);

          PolicyManagerModelBean model = getPolicyManagerModel();
          if (model != null) {
            model.setSelectedPolicy(pi);
            model.setSaveToFileName(policyName);
            model.setReadFromFileName(policyName);

            // CAUTION: initializePolicyFields() must be invoked before setupFields().
            model.initializePolicyFields(policyName);
            pi.setupFields();
          }
        }
      }
      else
      {
        // An empty or null selection clears the selected name and the model's policy fields.
        getPageModel().setSelectedPolicyName(null);
        getPolicyManagerModel().resetPolicyFields();
      }
    }
    catch (PolicyMgrException exp)
    {
      pmeBundle = getPolicymgrErrorMsgForClientLocale();

      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

      ErrorPopupData error =
        new ErrorPopupData(PME_BUNDLE, "PMR_POLICY_SELECTION_ERROR_TITLE", exp.getMessageKey(),
                           exp.getDetailMessageKey(), exp,
                           NLSUtil.getClientLocale());

      addTargetNameTargetTypeToErrorPopupData(error);

      // Showing error message to the user in the Error Popup. And also the
      // description of the error
      ErrorPopupUtil.showErrorPopup(error);
    }

    updatePolicyTableToolbarState();
  }

  public void viewPolicyActionListener(ActionEvent event)
  {
    PolicyManagerModelBean model = getPolicyManagerModel();
    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    // If the query service is down, one reconnect is attempted. On failure the selection is
    // dropped and the method returns before reading the selected policy.
    if (!model.getIsQueryServiceUp())
    {

      try
      {
        model.getQueryService();
      }
      catch (PolicyMgrException exp)
      {
        ErrorPopupData error =
          new ErrorPopupData(PME_BUNDLE, "POLICY_MANAGER_SERVICE_NOT_FOUND_TITLE",
                             "POLICY_MANAGER_SERVICE_NOT_FOUND",
                             "PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL",
                             exp,
                             NLSUtil.getClientLocale());

        // Append the embedded error messages to the detailed error message.
        ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE,NLSUtil.getClientLocale());
        String tmp        = rb.getString("PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL");

        //Get Root exception 
        Throwable rootException = exp.getParent() != null ? exp.getParent() : exp;
        
        // This walks the chain of getParent links down to the deepest PolicyMgrException. The
        // cause of that exception is what gets appended to the detail text.
        while((rootException instanceof PolicyMgrException)&&(((PolicyMgrException)rootException).getParent()!=null))
        {
          rootException = ((PolicyMgrException)rootException).getParent();
        }
        
        // The detail reads like "outer message\n\t<- root cause" and is placed into the bundle
        // pattern as argument {0}.
        String detailMsg  = exp.getMessage() + "\n\t<- " + rootException.getCause();
        detailMsg=MessageFormat.format(tmp, new Object[] {detailMsg});
        
        error.setEmErrorDetailMsg(detailMsg);

        addTargetNameTargetTypeToErrorPopupData(error);

        // Showing error message to the user in the Error Popup. And also the
        // description of the error
        ErrorPopupUtil.showErrorPopup(error);

        model.setSelectedPolicy(null);

        updatePolicyTableToolbarState();
        return;
      }

    }

    PolicyInfo pi = model.getSelectedPolicy();

    try
    {
      // Usage info is fetched only when the model reports that transactions are supported.
      // Otherwise any usage info the PolicyInfo already holds is kept.
      if (model.getIsTransactionSupported()) // ISSUE: is this an appropriate condition to be checked for getting the usage info?
      {
        PolicyUsageInfo info = model.getUsageInfo(pi);
        pi.setUsageInfo(info);
      }

      pi.setPageMode("VIEW");
      getPageModel().setPageMode("VIEW");
      // A backup is taken before the fields are set up, so the view or edit page has a snapshot of
      // the policy as it was when opened.
      pi.setBackup();
      pi.setupFields();

      RequestContext requestContext = RequestContext.getCurrentInstance();
      // The model is placed in page flow scope under "policyManager", where the target pages read
      // it.
      requestContext.getPageFlowScope().put("policyManager", model);
    }
    catch (PolicyMgrException exp)
    {
      ErrorPopupData error =
        new ErrorPopupData(PME_BUNDLE, "POLICY_MANAGER_SERVICE_NOT_FOUND_TITLE",
                           "POLICY_MANAGER_SERVICE_NOT_FOUND",
                           "PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL",
                           exp,
                           NLSUtil.getClientLocale());

      // Append the embedded error messages to the detailed error message.
      ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE,NLSUtil.getClientLocale());
      String tmp        = rb.getString("PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL");
      
      //Get Root exception 
      Throwable rootException = exp.getParent() != null ? exp.getParent() : exp;
      
      while((rootException instanceof PolicyMgrException)&&(((PolicyMgrException)rootException).getParent()!=null))
      {
        rootException = ((PolicyMgrException)rootException).getParent();
      }
      
      String detailMsg  = exp.getMessage() + "\n\t<- " + rootException.getCause();
      detailMsg=MessageFormat.format(tmp, new Object[] {detailMsg});
      
      error.setEmErrorDetailMsg(detailMsg);
      
      addTargetNameTargetTypeToErrorPopupData(error);

      // Showing error message to the user in the Error Popup. And also the
      // description of the error
      ErrorPopupUtil.showErrorPopup(error);
    }
    // The table selection is cleared even when the view fails.
    resetPageStatus();
  }

  /**
   * Action method for editing a policy.
   *
   * @return the action triggering edit policy page.
   */
  public String editPolicy()
  {
    // "error" is returned when refreshing templates or setting up the policy fails. In that case
    // no navigation to the edit page happens.
    String actionResult = "error";
    PolicyManagerModelBean model = getPolicyManagerModel();

    try
    {
      model.refreshTemplateList();
      PolicyInfo pi = model.getSelectedPolicy();
      pi.setPageMode("EDIT");

      // ADF UI does not support <c:set var="name" scope="page" value="#{emasMsg.DEFAULT_ASSERTION_NAME}"/> and JSTL
      pi.setAddAssertionName(getPolicymgrMsgForClientLocale().getString("DEFAULT_ASSERTION_NAME"));

      getPageModel().setPageMode("EDIT");
      pi.setBackup();
      pi.setupFields();

      RequestContext requestContext = RequestContext.getCurrentInstance();
      requestContext.getPageFlowScope().put("policyManager", model);

      actionResult = "editPolicy";
    }
    catch (PolicyMgrException exp)
    {
      pmeBundle = getPolicymgrErrorMsgForClientLocale();

      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

      ErrorPopupData error =
        new ErrorPopupData(PME_BUNDLE, "PMR_EDIT_POLICY_ERROR_TITLE", exp.getMessageKey(),
                           exp.getDetailMessageKey(), exp,
                           NLSUtil.getClientLocale());

      addTargetNameTargetTypeToErrorPopupData(error);

      // Showing error message to the user in the Error Popup. And also the
      // description of the error
      ErrorPopupUtil.showErrorPopup(error);
    }
    
    resetPageStatus();
    return actionResult;
  }

  /**
   * Action method for creating a policy.
   *
   * @return the action triggering create policy page.
   */
  public String createPolicy()
  {
    String actionResult          = "error";
    PolicyManagerModelBean model = getPolicyManagerModel();
    PolicyInfo npi               = null;

    try
    {
      model.refreshTemplateList();

      String categoryType = "security"; // ISSUE: hardcoded for now; should be derived from selected category
      model.setCategorySearchName(categoryType);

      String policyName = getLocalizedMessage("DEFAULT_POLICY_NAME");

      // The category is fixed to "security" and the name comes from the localized default. The new
      // policy starts with an empty third argument.
      npi = model.createNewPolicy(categoryType, policyName, "");

      RequestContext requestContext = RequestContext.getCurrentInstance();
      requestContext.getPageFlowScope().put("policyManager", model);

      actionResult = "createPolicy";
    }
    catch (PolicyMgrException exp)
    {
      pmeBundle = getPolicymgrErrorMsgForClientLocale();

      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

      ErrorPopupData error =
        new ErrorPopupData(PME_BUNDLE, "PMR_CREATE_POLICY_ERROR_TITLE", exp.getMessageKey(),
                           exp.getDetailMessageKey(), exp,
                           NLSUtil.getClientLocale());

      addTargetNameTargetTypeToErrorPopupData(error);

      // Showing error message to the user in the Error Popup. And also the
      // description of the error
      ErrorPopupUtil.showErrorPopup(error);

      // On failure it returns early, so npi is never dereferenced while still null.
      return actionResult;
    }

    npi.setPageMode("CREATE");
    getPageModel().setPageMode("CREATE");

    // ADF UI does not support <c:set var="name" scope="page" value="#{emasMsg.DEFAULT_ASSERTION_NAME}"/> and JSTL
    npi.setAddAssertionName(getPolicymgrMsgForClientLocale().getString("DEFAULT_ASSERTION_NAME"));

    model.setSelectedPolicy(npi);
    // After a create or copy the table is marked stale, so the next getPolicyList call re-queries
    // the store.
    model.setNeedsRefresh("true");
    resetPageStatus();

    return actionResult;
  }

  /**
   * Action method for copying a policy.
   *
   * @return the action triggering edit page.
   */
  public String copyPolicy()
  {
    String actionResult          = "error";
    PolicyManagerModelBean model = getPolicyManagerModel();
    PolicyInfo cpi               = null;
    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    try
    {
      model.refreshTemplateList();

      RequestContext requestContext = RequestContext.getCurrentInstance();
      requestContext.getPageFlowScope().put("policyManager", model);
      actionResult = "copyPolicy";
    }
    catch (PolicyMgrException exp)
    {
      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

      ErrorPopupData error =
        new ErrorPopupData(PME_BUNDLE, "PMR_COPY_POLICY_ERROR_TITLE", exp.getMessageKey(),
                           exp.getDetailMessageKey(), exp,
                           NLSUtil.getClientLocale());

      addTargetNameTargetTypeToErrorPopupData(error);

      // Showing error message to the user in the Error Popup. And also the
      // description of the error
      ErrorPopupUtil.showErrorPopup(error);

      return actionResult;
    }

    // The copy is made only after the template refresh and the scope setup succeeded. Each of the
    // two steps shows its own popup and returns "error" on failure.
    try
    {
      String copySuffix = getPolicymgrMsgForClientLocale().getString("MSG_COPY_SUFFIX");

      cpi = model.copySelectedPolicyWithSuffix(copySuffix);
    }
    catch (PolicyMgrException exp)
    {
      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

      ErrorPopupData error =
        new ErrorPopupData(PME_BUNDLE, "PMR_COPY_POLICY_ERROR_TITLE", exp.getMessageKey(),
                           exp.getDetailMessageKey(), exp,
                           NLSUtil.getClientLocale());

      addTargetNameTargetTypeToErrorPopupData(error);

      // Showing error message to the user in the Error Popup. And also the
      // description of the error
      ErrorPopupUtil.showErrorPopup(error);

      return actionResult;
    }

    cpi.setPageMode("COPY");
    getPageModel().setPageMode("COPY");

    // ADF UI does not support <c:set var="name" scope="page" value="#{emasMsg.DEFAULT_ASSERTION_NAME}"/> and JSTL
    cpi.setAddAssertionName(getPolicymgrMsgForClientLocale().getString("DEFAULT_ASSERTION_NAME"));

    getPageModel().setSelectedPolicyName(cpi.getName());

    model.setSelectedPolicy(cpi);
    model.setNeedsRefresh("true");
    resetPageStatus();

    return actionResult;
  }

  /**
   * Action method for redirecting to "Usage info table" page
   *
   * @return the action triggering "Usage-Info/ table" page.
   */
  public String showPolicyUsage()
  {
    String actionResult          = "gotoPolicyUsage";
    PolicyManagerModelBean model = getPolicyManagerModel();

    RequestContext requestContext = RequestContext.getCurrentInstance();
    requestContext.getPageFlowScope().put("policyManager", model);
    resetPageStatus();

    return actionResult;
  }

  /**
   * Action listener for the dialogEvent generated by "Yes" button on the delete
   * confirmation dialog.
   *
   * @param event
   */
  public void deletePolicyDialogListener(DialogEvent event)
  {
    PolicyManagerModelBean model = getPolicyManagerModel();
    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    try
    {
      PolicyInfo pi = model.getSelectedPolicy();
      // The policy is removed from the filtered list only after the store delete succeeds.
      model.deleteSelectedPolicy();
      filteredPolicyList.remove(pi);
    }
    catch (PolicyMgrException exp)
    {
      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

      ErrorPopupData error =
        new ErrorPopupData(PME_BUNDLE, "PMR_DETETE_POLICY_ERROR_TITLE", exp.getMessageKey(),
                           exp.getDetailMessageKey(), exp,
                           NLSUtil.getClientLocale());

      addTargetNameTargetTypeToErrorPopupData(error);

      // Showing error message to the user in the Error Popup. And also the
      // description of the error
      ErrorPopupUtil.showErrorPopup(error);

      return;
    }

    // Reset the ADF table state by calling
    // RichTable.setSelectedRowKeys(RowKeySet).
		RichTable poicyTable = (RichTable)findComponent("emT:policy-collection:policy-table");		
		if (poicyTable != null) {
            getPageModel().setSelectedPolicies(new ArrayList<PolicyInfo>());
            Object selectedRowKeys = poicyTable.getSelectedRowKeys();
            if (selectedRowKeys != null) {
              ((RowKeySet)selectedRowKeys).clear();
            }
            else {
              selectedRowKeys = new RowKeySetImpl();
            }
            
			poicyTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
		}
    
    // The refresh flag is set only after a successful delete, because the error path returns
    // above.
    model.setNeedsRefresh("true");
    addPartialTarget("emT:policy-collection");
    updatePolicyTableToolbarState();
  }

  /**
   * Each button is re-rendered on its own, because toolbar buttons otherwise keep their old
   * enabled state and icons.
   */
  protected void updatePolicyTableToolbarState()
  {
    // Refresh the toolbar and each of its buttons so they don't keep the old state.
    addPartialTarget("emT:policy-collection:policies-table-toolbar");
    addPartialTarget("emT:policy-collection:toolbar-btn-create");
    addPartialTarget("emT:policy-collection:toolbar-btn-create-like");
    addPartialTarget("emT:policy-collection:toolbar-btn-view");
    addPartialTarget("emT:policy-collection:toolbar-btn-delete");
    addPartialTarget("emT:policy-collection:toolbar-btn-edit");
    addPartialTarget("emT:policy-collection:toolbar-btn-write-to-file");
  }

  public String loadPolicy(ActionEvent event)
  {
    return "loadPolicy";
  }

  /**
   * Reads a policy from the uploaded file and creates it in the policy store.
   * The input file component is reset first so a stale file is not re-read.
   *
   * @param event
   *        trigger for reading from file.
   */
  public void readPolicyFromFileActionListener(DialogEvent event)
  {
    // The file component is cleared before the stored stream is read. A later upload then raises a
    // fresh change event instead of reusing the old file.
    RichInputFile inputFileComp = (RichInputFile)findComponent("emT:read_from_file_inputFile");
    inputFileComp.setValue(null);

    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    // The stream comes from fileUploaded. Without an earlier upload the import stops with a "file
    // required" message.
    if (getPageModel().getContentStream() == null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("PMR_POLICY_IMPORT_EXCEPTION"),
          pmeBundle.getString("PMR_POLICY_IMPORT_POLICY_FILE_IS_REQUIRED"));
      return;
    }

    PolicyManagerModelBean model = getPolicyManagerModel();
    PolicyInfo pi = null;
    boolean tobeEnabled = false;

    try
    {
      // The reader is requested in an explicit format, passed as argument 1, instead of being
      // chosen from the content.
      IPolicyReader policyReader = PolicySerializerDeSerializerFactory.getPolicyReader(1); // explicitly specifying the format
      IPolicy ip = policyReader.parsePolicy(getPageModel().getContentStream());

      String policyName = ip.getPolicyName();

      // Duplicate names are rejected before creation. Each rejection returns early, but the
      // finally block still closes and drops the stream.
      if (model.isPolicyNameInUse(policyName))
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("PMR_POLICY_IMPORT_EXCEPTION"), 
            MessageFormat.format(pmeBundle.getString("PMR_POLICY_IMPORT_NAMED_POLICY_ALREADY_EXIST"), policyName));
        return;
      }
      else
      {
        String categoryName = ip.getCategory();
        if (categoryName == null || categoryName.trim().length() <= 0)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("PMR_POLICY_IMPORT_EXCEPTION"), 
              pmeBundle.getString("PMR_POLICY_IMPORT_CATEGORY_NAME_IS_REQUIRED"));
          return;
        }
        else if (!isValidCategory(categoryName))
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("PMR_POLICY_IMPORT_EXCEPTION"), 
              MessageFormat.format(pmeBundle.getString("PMR_POLICY_IMPORT_CATEGORY_NAME_IS_INVALID"), categoryName));
          return;
        }

      }

      // The status from the file is recorded before creation, so it can be compared with the
      // status stored afterward.
      tobeEnabled = (ip.getStatus()==IPolicy.STATUS.enabled);

      pi = model.createPolicy(ip);
    }
    catch (PolicyParseFailedException ppex)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("PMR_POLICY_IMPORT_EXCEPTION"), 
          pmeBundle.getString("PMR_POLICY_IMPORT_PARSE_FAILED_EXCEPTION"));
    }
    catch (Throwable t)
    {
      getLogger().severe("Encounter exception while importing policy", t);
      
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("PMR_POLICY_IMPORT_EXCEPTION"), 
          MessageFormat.format(pmeBundle.getString("PMR_POLICY_IMPORT_EXCEPTION_DETAIL"), t.getLocalizedMessage()));
    }
    finally
    {
      // The stream is always closed and cleared, so the next import requires a new upload.
      if (getPageModel().getContentStream() != null)
      {
        try
        {
          getPageModel().getContentStream().close();
        }
        catch (Exception e)
        {
        } // Failures on close are ignored.

        getPageModel().setContentStream(null);
      }
    }

    // The table is marked stale even when the import failed or was rejected.
    model.setNeedsRefresh("true");
    
    // A policy that was enabled in the file but got stored disabled failed validation.
    if(tobeEnabled && pi != null && pi.getIPolicy().getStatus()==IPolicy.STATUS.disabled)
    {
      validatePolicy(pi);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, 
          MessageFormat.format(pmeBundle.getString("PMR_SAVE_POLICY_VALIDATION_FAILED"),pi.getName()), null, true);
    }

    addPartialTarget("emT:read_from_file_inputFile");
    addPartialTarget("emT:policy-collection");    
  }

  /**
   * Stores the stream of the uploaded file in the page model.
   *
   * @param event
   *        invoked on file upload.
   */
  public void fileUploaded(ValueChangeEvent event)
    throws Exception
  {
    // A null new value, meaning the file was cleared, leaves any earlier stored stream in place.
    UploadedFile file = (UploadedFile)event.getNewValue();

    if (file != null)
    {
      if (getPageModel().getContentStream() != null)
      {
        try
        {
          getPageModel().getContentStream().close();
        }
        catch (Exception e)
        {
        } // Failures on close are ignored.
      }
      getPageModel().setContentStream(file.getInputStream());
    }
  }

  /**
   * Action listener to write policy to a file.
   *  
   * @param context
   * @param out
   */
  public void writePolicy(FacesContext context, OutputStream out)
  {
    PolicyManagerModelBean model = null;
    PolicyInfo pi                = null;

    try
    {
      model = getPolicyManagerModel();

      if (model != null)
      {
        pi = model.getSelectedPolicy();

        // When nothing is selected, no bytes are written and no error is reported.
        if (pi != null)
        {
          model.writeSelectedPolicy(out);
        }
      }
    }
    catch (Exception exp)
    {
      pmeBundle = getPolicymgrErrorMsgForClientLocale();

      getLogger().severe("Encounter exception while writing policy to File.", exp);

      ErrorPopupData error =
        new ErrorPopupData(PME_BUNDLE, "PMR_WRITE_POLICY_EXCEPTION_TITLE", "PMR_WRITE_POLICY_EXCEPTION",
                           "PMR_WRITE_POLICY_EXCEPTION_DETAIL", exp,
                           NLSUtil.getClientLocale());

      ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
      String tmp        = rb.getString("PMR_WRITE_POLICY_EXCEPTION");
      // pi is null if the failure happened before it was read, and this line then throws inside
      // the handler.
      String concise    = MessageFormat.format(tmp, new Object[] { pi.getName() });

      error.setEmErrorConciseMsg(concise);

      addTargetNameTargetTypeToErrorPopupData(error);

      // Showing error message to the user in the Error Popup. And also the
      // description of the error
      ErrorPopupUtil.showErrorPopup(error);
    }
  }

  /**
   * Synchronise the data between client and Server
   *
   * @param event
   */
  public void mirrorServerPoliciesActionListener(ActionEvent event)
  {
    //Clear the data from the client and force it to refresh from server
    PolicyManagerModelBean model = getPolicyManagerModel();
    // The client copy is replaced with an empty list, so the data is loaded again from the server.
    model.setClientPolicies(new ArrayList<PolicyInfo>());
    RequestContext requestContext = RequestContext.getCurrentInstance();
    requestContext.getPageFlowScope().put("policyManager", model);
    resetPageStatus();
  }

  /**
   * Negotiates the policy search parameters before passing them on to Policy
   * Store via PolicyManagerModelBean.searchPolicies method.
   *
   * @param qe
   */
  public void policySearchActionListener(QueryEvent qe)
  {
    // The cached list is dropped before the search, so the next getPolicyList call rebuilds it
    // once the model allows it.
    policies = null;
    PolicyManagerModelBean model = getPolicyManagerModel();
    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    if (!model.getIsQueryServiceUp())
    {
      try
      {
        model.getQueryService();
      }
      catch (PolicyMgrException exp)
      {
        ErrorPopupData error =
          new ErrorPopupData(PME_BUNDLE, "POLICY_MANAGER_SERVICE_NOT_FOUND_TITLE",
                             "POLICY_MANAGER_SERVICE_NOT_FOUND",
                             "PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL",
                             exp,
                             NLSUtil.getClientLocale());

        // Append the embedded error messages to the detailed error message.
        ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE,NLSUtil.getClientLocale());
        String tmp        = rb.getString("PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL");
        
        //Get Root exception 
        Throwable rootException = exp.getParent() != null ? exp.getParent() : exp;
        
        while((rootException instanceof PolicyMgrException)&&(((PolicyMgrException)rootException).getParent()!=null))
        {
          rootException = ((PolicyMgrException)rootException).getParent();
        }
        
        String detailMsg  = exp.getMessage() + "\n\t<- " + rootException.getCause();
        detailMsg=MessageFormat.format(tmp, new Object[] {detailMsg});
        
        error.setEmErrorDetailMsg(detailMsg);        
        
        addTargetNameTargetTypeToErrorPopupData(error);

        // Showing error message to the user in the Error Popup. And also the
        // description of the error
        ErrorPopupUtil.showErrorPopup(error);

        model.setSelectedPolicy(null);

        updatePolicyTableToolbarState();
        return;
      }
    }

    String categoryType         = model.getCategorySearchName();
    getPageModel().setCategoryType(categoryType);

    String applyToSearchString  = model.getApplyToString();
    String policySearchString = (String)model.getPolicySearchString();
    getPageModel().setPolicySearchString(policySearchString);

	// clear the path search string so that an earlier one does not persist
	model.setPathSearchString(null);

    try
    {
      // The first argument is passed as null, and category, apply-to and name strings are supplied
      // as search filters.
      model.searchPolicies(null, categoryType, applyToSearchString, policySearchString);
      
      RichTable policyTable = (RichTable)findComponent("emT:policy-collection:policy-table");
      if (policyTable != null) {
          // Clear the table selection.
          getPageModel().setSelectedPolicies(new ArrayList<PolicyInfo>());
          Object selectedRowKeys = policyTable.getSelectedRowKeys();
          if (selectedRowKeys != null) {
            ((RowKeySet)selectedRowKeys).clear();
          }
          else {
            selectedRowKeys = new RowKeySetImpl();
          }
        policyTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
      }
    }
    catch (PolicyMgrException exp)
    {
      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
    
      ErrorPopupData error =
        new ErrorPopupData(PME_BUNDLE, "PMR_SEARCH_POLICY_ERROR_TITLE", exp.getMessageKey(),
                           exp.getDetailMessageKey(), exp,
                           NLSUtil.getClientLocale());
    
      addTargetNameTargetTypeToErrorPopupData(error);
    
      // Showing error message to the user in the Error Popup. And also the
      // description of the error
      ErrorPopupUtil.showErrorPopup(error);
    }
    
    // The model's selected policy is cleared even when the search failed.
    model.setSelectedPolicy(null); // ISSUE: test if we really need this for any reason
    updatePolicyTableToolbarState();
  }

  /**
   * categoryTypeChangedHandler is Value Change Event Handler for category Type
   * select component. Stores the selected category type in the page model.
   *
   * @param event
   *        value change event triggered on value change.
   */
  public void categoryTypeChangedHandler(ValueChangeEvent event)
  {
    String categoryType = null;
    UIComponent comp = findComponent("emT:category-search-string-selectOneChoice");
    if(comp!=null)
    {
      categoryType = (String)((RichSelectOneChoice)comp).getValue();
      getPageModel().setCategoryType(categoryType);
    }
    updatePolicyTableToolbarState();
  }

  /**
   * method for getting PolicyManagerPageModel object from JSF session.
   *
   * @return Instance of PolicyManagerPageModel in the JSF session.
   */
  private PolicyManagerPageModel getPageModel()
  {
    // The page model is looked up by its view-scope key each time it is needed, and is not cached
    // in this bean.
    return (PolicyManagerPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyManagerPageModel");
  }

  /**
   * Returns the template names as select items.
   *
   * @return the template names, or null if no model is available.
   */
  public SelectItem[] getTemplateNames()
  {
    SelectItem[] m_templateNames = null;
    String       tm              = null;
    int          i               = 0;

    PolicyManagerModelBean model = getPolicyManagerModel();
    if (model == null)
    {
      return null;
    }

    List          list = model.getTemplateNames();
    // The array is sized from the list, so an empty template list gives an empty array, not null.
    // Null is returned only when there is no model.
    m_templateNames = new SelectItem[list.size()];

    Iterator itr = list.iterator();

    while (itr.hasNext())
    {
      tm                  = (String)itr.next();
      m_templateNames[i++] = new SelectItem(tm, tm);
    }

    return m_templateNames;
  }

  /**
   * returns the string in strValue after the last pattern in the string
   *
   * @param strValue
   *        string to be scanned
   * @param patternStr
   *        pattern that indicates the start of string after the pattern
   * @return the string after the rightmost occurrance of the pattern in the
   *         string
   */
  public static String getLeafString(String strValue, String patternStr)
  {
    if (strValue != null && strValue.length() > 0)
    {
      int    index  = strValue.lastIndexOf(patternStr);
      // When the pattern is absent, lastIndexOf returns -1 and the whole string is returned. For
      // example, ("a/b/c", "/") gives "c", and ("abc", "/") gives "abc". Only the first character
      // of the pattern is skipped past.
      String subStr = strValue.substring(index + 1);
      return subStr;
    }

    return null;
  }

  /**
   * get the path from the category name.
   *
   * @param strValue
   *        string from which path needs to be extracted.
   * @param patternStr
   *        pattern to be searched in strValue from the right order.
   * @return substring of strValue upto the specified pattern if found else null
   */
  static String getPathName(String strValue, String patternStr)
  {
    if ((strValue == null) || (strValue.length() <= 0))
    {
      return null;
    }

    int index = strValue.lastIndexOf(patternStr);
    // Index 0 also gives null, so a pattern only at the start yields no path. For example,
    // ("a/b/c", "/") gives "a/b", and ("/x", "/") gives null.
    if (index <= 0)
      return null;
    String subStr = strValue.substring(0, index);

    return subStr;
  }

  public static String POLICY_STORE_LOC = null;

  /**
   * method to get the policy store directory. Get the policy store directory
   * either from the system property wsm.policy.store.dir or from the default
   * policy store path $HOME/wsm/filestore/policies (/tmp when HOME is not set).
   *
   * @return the file path for the policy repository.
   */
  String getPolicyStoreDirectory()
  {
    // The static field is overwritten on every call. The system property is used first, then
    // $HOME, then /tmp.
    POLICY_STORE_LOC = System.getProperty("wsm.policy.store.dir");

    if (POLICY_STORE_LOC == null || POLICY_STORE_LOC.length() <= 0)
    {
      String defaultLoc = System.getenv("HOME");

      if (defaultLoc == null)
      {
        defaultLoc = File.separator + "tmp";
      }

      // For example, with HOME=/home/u on Unix the result is /home/u/wsm/filestore/policies.
      POLICY_STORE_LOC = defaultLoc + File.separator + "wsm" + File.separator + "filestore" + File.separator + "policies";
    }

    return POLICY_STORE_LOC;
  }

  @Override
  protected AssertionInfo getCurrentAssertion()
  {
    return null;
  }

  //Utility methods for managing the UI
  public boolean getHasSinglePolicySelection()
  {
    return(getPageModel().getSelectedPolicies().size() == 1);
  }

  /*
   * A policy is editable if non of its assertions is a NoBehaviorAssertion
   */
  private boolean isEditablePolicy(PolicyInfo pi)
  {
    // A policy with an empty assertion list counts as editable.
    boolean ret = true;

    List<AssertionInfo> assertList = pi.getAssertionList();

    for (AssertionInfo assertion : assertList)
    {
      if (assertion.getIAssertion() instanceof NoBehaviorAssertion)
      {
        ret = false;
        break;
      }
    }

    return ret;
  }

  public boolean getHasSingleEditablePolicySelection()
  {
    // The flag depends on the page model's selection count, while the category check reads the
    // model's selected policy. A null category or null policy lands in the catch and disables the
    // action.
    boolean result = getHasSinglePolicySelection();

    if (result)
    {
      try
      {
        PolicyManagerModelBean model = getPolicyManagerModel();
        PolicyInfo pi                = model.getSelectedPolicy();
        // The mtom and addressing categories are compared without regard to case, and are never
        // editable or deletable from this page.
        result =
            (!(pi.getCategory()).equalsIgnoreCase("mtom") && !(pi.getCategory()).equalsIgnoreCase("addressing") &&
             isEditablePolicy(pi));
      }
      catch (Exception exp)
      {
        result = false;
      }
    }

    return result;
  }

  public boolean getHasPolicySelection()
  {
    return(getPageModel().getSelectedPolicies().size() > 0);
  }

  public String getCreateIcon()
  {
    return(getCreateIcon(getPolicyManagerModel().getIsQueryServiceUp()));
  }

  public boolean getIsCreateAllowed()
  {
    // Creating is allowed only for the exact, case-sensitive categories "security" and
    // "management". A null category type throws here.
    return(getPageModel().getCategoryType().equals("security") || getPageModel().getCategoryType().equals("management")) ;
  }

  public String getCreateDepressedIcon()
  {
    return(getCreateDepressedIcon(getPolicyManagerModel().getIsQueryServiceUp()));
  }

  public String getCreateHoverIcon()
  {
    return(getCreateHoverIcon(getPolicyManagerModel().getIsQueryServiceUp()));
  }

  public String getCreateLikeIcon()
  {
    return(getCreateLikeIcon(getHasSingleEditablePolicySelection()));
  }

  public String getCreateLikeDepressedIcon()
  {
    return(getCreateLikeDepressedIcon(getHasSingleEditablePolicySelection()));
  }

  public String getCreateLikeHoverIcon()
  {
    return(getCreateLikeHoverIcon(getHasSingleEditablePolicySelection()));
  }

  public String getEditIcon()
  {
    return(getEditIcon(getHasSingleEditablePolicySelection()));
  }

  public String getEditDepressedIcon()
  {
    return(getEditDepressedIcon(getHasSingleEditablePolicySelection()));
  }

  public String getEditHoverIcon()
  {
    return(getEditHoverIcon(getHasSingleEditablePolicySelection()));
  }

  public boolean getIsDeletionAllowed()
  {
    boolean deletionAllowed = getHasPolicySelection();

    if (deletionAllowed)
    {
      PolicyInfo pi = getPolicyManagerModel().getSelectedPolicy();

      // A selection that exists without a model-selected policy is still treated as deletable.
      if (pi != null && deletionAllowed)
      {
        deletionAllowed = !(pi.getCategory()).equalsIgnoreCase("mtom") &&
                          !(pi.getCategory()).equalsIgnoreCase("addressing") && isEditablePolicy(pi);
      }
    }

    return deletionAllowed;
  }

  public String getDeleteIcon()
  {
    return(getDeleteIcon(getIsDeletionAllowed()));
  }

  public String getDeleteDepressedIcon()
  {
    return(getDeleteDepressedIcon(getIsDeletionAllowed()));
  }

  public String getDeleteHoverIcon()
  {
    return(getDeleteHoverIcon(getIsDeletionAllowed()));
  }

  public String getViewIcon()
  {
    return(getViewIcon(getHasSinglePolicySelection()));
  }

  public String getViewDepressedIcon()
  {
    return(getViewDepressedIcon(getHasSinglePolicySelection()));
  }

  public String getViewHoverIcon()
  {
    return(getViewHoverIcon(getHasSinglePolicySelection()));
  }

  public String getGoIcon()
  {
    return(getGoIcon(true));
  }

  public String getGoDepressedIcon()
  {
    return(getGoDepressedIcon(true));
  }

  public String getGoHoverIcon()
  {
    return(getGoHoverIcon(true));
  }

  public String getImportIcon()
  {
    return(getImportIcon(getPolicyManagerModel().getIsQueryServiceUp()));
  }

  public String getImportDepressedIcon()
  {
    return(getImportDepressedIcon(getPolicyManagerModel().getIsQueryServiceUp()));
  }

  public String getImportHoverIcon()
  {
    return(getImportHoverIcon(getPolicyManagerModel().getIsQueryServiceUp()));
  }

  public String getExportIcon()
  {
    return(getExportIcon(getHasSinglePolicySelection()));
  }

  public String getExportDepressedIcon()
  {
    return(getExportDepressedIcon(getHasSinglePolicySelection()));
  }

  public String getExportHoverIcon()
  {
    return(getExportHoverIcon(getHasSinglePolicySelection()));
  }

  @Override
  public Logger getLogger()
  {
    return s_log;
  }
  
  /**
   * Class for managing filtering tasks on columns with criteria as string type.
   */
  private class PolicyTableQueryBean extends TableQueryBean
  {
    /**
     * Filter predicate for one cell. An empty or null criteria matches every row, a null cell
     * value never matches a non-empty criteria, and a leading "!" inverts the test. Rows that are
     * not PolicyInfo, and rows whose property cannot be read, are always shown.
     */
    public boolean showRow(Object rowObj, String property, String criteria, boolean isCaseSensitive, boolean isExactSearch)
    {
      //As rowObj is being passed as List type 
      if(rowObj instanceof PolicyInfo)
      {
        try
        {
          // An empty criteria matches every row
          if((criteria==null)||(criteria.length() == 0))
          {
            return true;
          }
          
          //Use the bean utils to get the value of the row to compare with.
          Object propertyValue = PropertyUtils.getProperty(((PolicyInfo) rowObj), property);
          
          //Convert the value to the string
          String cellValue = (String)ConvertUtils.convert(propertyValue);          
                    
          if(cellValue == null)
          {
           return false;
          }
          
          if(!isCaseSensitive)
          {
            //If the search must be not be a case sensitive one then convert both filter criteria and rowvalue to LC
            criteria = criteria.toLowerCase();
            // The criteria is lowercased in the same branch, so a case-insensitive match compares
            // two lowercase strings.
            cellValue = cellValue.toLowerCase();
          }
          
          if(isExactSearch)
          { 
            //A leading "!" negates the exact match
            if(criteria.startsWith("!"))
            {
              // With exact search, "!abc" shows every row whose value is not exactly "abc". After
              // lowercasing, "!ABC" against "abc" hides the row when the search is
              // case-insensitive.
              return !cellValue.equals(criteria.substring(1));
            }
            else
            {
              //Equals the string, so show this row
              if(cellValue.equals(criteria))
              {
                return true;
              }
              
            }
          }
          else
          {
            if(criteria.startsWith("!"))
            {
               // With substring search, "!sec" hides every row whose value contains "sec", for
               // example "oracle/wss_security".
               return !cellValue.contains(criteria.substring(1));
            }
            else
            {
              //Contains the string, so show this row
              if(cellValue.contains(criteria))
              {
                return true;
              }
            }            
          }                    

          //Criteria does not match return false
          return false;
        }
        catch(Exception e)
        {
          //The property could not be read, so the row is shown
        }        
      }
      //Row object is not of right instance, so return true 
      return true;
    }
  }

}
