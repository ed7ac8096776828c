/*
 * Backs a page that lists, filters, selects, deletes, uploads and exports policy sets, and that
 * launches a train for creating, copying or editing one. Data comes from the model bean obtained
 * through getPolicySetManagerModel. The fetched list and its filtered subset are cached in a
 * view-scoped page model, and a null in either cache means it is rebuilt on its next read. Actions
 * that change the list therefore reset the caches to null, clear the table selection through
 * resetPageStatus and mark the model as needing a refresh. Before an action returns the train
 * outcome, the model is placed in page flow scope under "policySetManager". Failures are logged
 * and shown in an error popup, which is tagged with an associated weblogic domain or farm target
 * when one can be found.
 */
package oracle.sysman.emas.view.policymgr.policyset;

import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.policyset.AppliesToExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.AttachToExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.PolicySetInfo;
import oracle.sysman.emas.model.policymgr.policyset.PolicySetManagerModelBean;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.sysman.emas.model.wsm.Util;
import oracle.sysman.emas.pagemodel.policymgr.policyset.PolicySetManagerPageModel;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;
import oracle.sysman.emas.rsc.policymgr.PolicymgrMsg;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.view.browser.PageUtil;
import oracle.sysman.emas.view.wsm.TableQueryBean;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.UploadedFile;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class PolicySetManagerViewBean
{
  static final Logger s_log = Logger.getLogger(PolicySetManagerViewBean.class);
  public static final String BEAN_NAME = "emas_view_policymgr_policyset_PolicySetManagerViewBean";
  /**
   * These bundles are loaded when the class initialises, using the client locale at that moment.
   * Because they are static, a replacement made by one of the ...ForClientLocale getters for a
   * later request with a different locale is seen by every instance.
   */
  static ResourceBundle pmeBundle = ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(), AdfUtil.getClientLocale());
  static ResourceBundle pmBundle = ResourceBundle.getBundle(PolicymgrMsg.class.getName(), AdfUtil.getClientLocale());
  static ResourceBundle wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
  /**
   * Names the same bundle as PolicymgrErrorMsg. ErrorPopupData takes it by name and resolves the
   * popup's title and message keys from it.
   */
  static String PME_BUNDLE = "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg";
  /**
   * Holds the last filter event received by processTableFilter. getFilteredPolicySetList
   * re-applies it whenever the filtered cache has been reset, so a filter survives a refresh of
   * the list.
   */
  QueryEvent m_lastQueryEvent = null;

  private PolicySetManagerModelBean  m_model = null;

  public PolicySetManagerViewBean()
  {
  }

  /**
   * Searches using the applies-to expression and search string that the model already holds, not
   * anything carried by the event. If the search fails, the error popup gets an associated domain
   * or farm target when one exists.
   */
  public void policysetSearchActionListener(QueryEvent event)
  {
    PolicySetManagerModelBean model = getPolicySetManagerModel();
    try
    {
    	String applyToExpString = model.getApplyToExpString();
        String policysetSearchString = model.getPolicysetSearchString();
        model.searchPolicySets(applyToExpString, null, policysetSearchString);
    }
    catch (PolicyMgrException pme)
    {
      getLogger().severe(pme.getLocalizedMessage(), new Object[0]);
      ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, 
                                                "PMR_POLICYSET_LIST_FETCH_ERROR_TITLE", null, null, pme, NLSUtil.getClientLocale());
      addTargetNameTargetTypeToErrorPopupData(error);
      ErrorPopupUtil.showErrorPopup(error);
    }
  }

  public void deletePolicySetDialogListener(DialogEvent event)
  {
    PolicySetManagerModelBean model = getPolicySetManagerModel();
    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    try
    {
      // Partial refreshes of the table and its status text are queued only when the delete
      // succeeds. On failure the method returns early, so the selection and cached lists stay as
      // they were.
      model.deleteSelectedPolicySets();
      addPartialTarget("emT:psCol:psTbl");
      addPartialTarget("emT:psCol:statusText");

    }
    catch (PolicyMgrException exp)
    {
      getLogger().severe(pmeBundle.getString((exp.getMessageKey())), 
                         exp);
      ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, 
                                                "PMR_DETETE_POLICY_ERROR_TITLE", exp.getMessageKey(), exp.getDetailMessageKey(), 
                                                exp, NLSUtil.getClientLocale());

      ErrorPopupUtil.showErrorPopup(error);
      return;
    }
    //for reset persisted selected rowset
    RichTable poicySetTable = (RichTable) findComponent("emT:psCol:psTbl");
    if (poicySetTable != null)
    {
      getPageModel().setSelectedPolicySets(new ArrayList<PolicySetInfo>());
      Object selectedRowKeys = poicySetTable.getSelectedRowKeys();
      if (selectedRowKeys != null)
      {
        ((RowKeySet) selectedRowKeys).clear();
      }
      else
      {
        selectedRowKeys = new RowKeySetImpl();
      }
      poicySetTable.setSelectedRowKeys((RowKeySet) selectedRowKeys);
    }

    // Setting both caches to null makes the next read of getPolicySetList fetch a fresh list from
    // the model, and the next read of getFilteredPolicySetList re-filter it.
    model.setNeedsRefresh("true"); 
    setPolicySetList(null);
    setFilteredPolicySetList(null);
    resetPageStatus();
  }

  public void readPolicySetFromFileActionListener(DialogEvent event)
  {
    // Clearing the file component lets the same file be chosen again on a later attempt. The
    // uploaded content itself is held in the page model by fileUploaded.
    RichInputFile inputFileComp = (RichInputFile) findComponent("emT:read_from_file_inputFile");
    inputFileComp.setValue(null);

    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    // A null content stream means no file has been uploaded. In that case an error dialog is shown
    // and nothing is read.
    if (getPageModel().getContentStream() == null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("PMR_POLICYSET_IMPORT_EXCEPTION"), 
                                pmeBundle.getString("PMR_POLICYSET_IMPORT_POLICY_FILE_IS_REQUIRED"));
      return;
    }
    PolicySetManagerModelBean model = getPolicySetManagerModel();
    PolicySetInfo psi = null;
  }

  /**
   * Runs when the file input's value changes. It keeps only the uploaded file's input stream in
   * the page model, for the read-from-file dialog to consume. A null new value leaves any earlier
   * stream in place.
   */
  public void fileUploaded(ValueChangeEvent event) throws Exception
  {
    UploadedFile file = (UploadedFile) event.getNewValue();
    if (file != null)
    {
      getPageModel().setContentStream(file.getInputStream());
    }
  }


  /**
   * Starts the train with an empty PolicySetInfo in CREATE mode. The outcome is always
   * "launchTrain", and the current URL is stored first so the train can navigate back.
   */
  public String createPolicySet()
  {
    String actionResult = "error";
    PolicySetManagerModelBean model = getPolicySetManagerModel();
    PolicySetInfo npsi = new PolicySetInfo();

    PageUtil.setPageFlowScopeParam("policySetManager", model);
    actionResult = "launchTrain";

    npsi.setPageMode("CREATE");
    model.setSelectedPolicySet(npsi);
    model.setNeedsRefresh("true");
    setPolicySetList(null);
    resetPageStatus();
    
    TrainNavigationUtil.storeCurrentURL();
    return actionResult;
  }

  /**
   * When nothing is selected, the outcome stays "error" and no copy is made. The model is still
   * placed in page flow scope and the current URL stored.
   */
  public String copyPolicySet()
  {
    String actionResult = "error";
    PolicySetManagerModelBean model = getPolicySetManagerModel();
    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    RequestContext requestContext = RequestContext.getCurrentInstance();
    requestContext.getPageFlowScope().put("policySetManager", model);

    PolicySetInfo psi = model.getSelectedPolicySet();
    if (psi != null)
    {
      // The copy's name gets the localized copy suffix, so it differs from the source. For
      // example, a set named "ws_set" becomes "ws_set" followed by whatever MSG_COPY_SUFFIX holds.
      PolicySetInfo cpsi = psi.clone();
      String copySuffix = getPolicymgrMsgForClientLocale().getString("MSG_COPY_SUFFIX");
       cpsi.setName(cpsi.getName() + copySuffix);

      cpsi.setPageMode("COPY");
      getPageModel().setPageMode("COPY");

      getPageModel().setSelectedPolicySetName(cpsi.getName());
      model.setSelectedPolicySet(cpsi);
      model.setNeedsRefresh("true");
      setPolicySetList(null);
      resetPageStatus();
      actionResult = "launchTrain"; 
    }
    TrainNavigationUtil.storeCurrentURL();
    return actionResult;
  }

  /**
   * Only marks the selected set and the page as VIEW and publishes the model in page flow scope;
   * no navigation outcome is returned. The table selection is reset even when nothing was
   * selected.
   */
  public void viewPolicySetActionListener(ActionEvent event)
  {
    PolicySetManagerModelBean model = getPolicySetManagerModel();
    pmeBundle = getPolicymgrErrorMsgForClientLocale();
    PolicySetInfo psi = model.getSelectedPolicySet();
    if (psi != null)
    {
      psi.setPageMode("VIEW");
      getPageModel().setPageMode("VIEW");
      
      // Store the model as a page flow scope param
      RequestContext requestContext = RequestContext.getCurrentInstance();
      requestContext.getPageFlowScope().put("policySetManager", model);      
     
    }
    resetPageStatus();
  }

  /**
   * Counts the selection held in the page model, which policySetSelectionListener fills and
   * resetPageStatus empties.
   */
  public boolean getHasSinglePolicySetSelection()
  {
    return getPageModel().getSelectedPolicySets().size() == 1;
  }

  /**
   * Unlike createPolicySet and copyPolicySet, this edits the selected PolicySetInfo itself rather
   * than a new object or a clone. The mode is set to EDIT on both the set and the page model
   * before the train starts.
   */
  public String editPolicySet()
  {
    String actionResult = "error";
    PolicySetManagerModelBean model = getPolicySetManagerModel();
    PolicySetInfo psi = model.getSelectedPolicySet();
    if (psi != null)
    {
      getPageModel().setSelectedPolicySet(psi);
      psi.setPageMode("EDIT");
      getPageModel().setPageMode("EDIT");
      // Store the model as a page flow scope param
      RequestContext requestContext = RequestContext.getCurrentInstance();
      requestContext.getPageFlowScope().put("policySetManager", model);
      actionResult = "launchTrain";
    }
    resetPageStatus();
    TrainNavigationUtil.storeCurrentURL();
    return actionResult;
  }

  public boolean getHasSingleEditablePolicySetSelection()
  {
    boolean result = getHasSinglePolicySetSelection();
    return result;
  }

  public boolean getHasPolicySetSelection()
  {
    return getPageModel().getSelectedPolicySets().size() > 0;
  }

  public boolean getIsDeletionAllowed()
  {
    boolean deletionAllowed = getHasPolicySetSelection();
    return deletionAllowed;
  }

  /**
   * The Edit and View buttons need exactly one selected row. Delete, through getIsDeletionAllowed,
   * needs one or more.
   */
  public Boolean getEditIconState()
  {
    if (getHasSingleEditablePolicySetSelection())
    {
      return Boolean.TRUE;
    }
    return Boolean.FALSE;
  }

  public Boolean getViewIconState()
  {
    return getHasSinglePolicySetSelection();
  }

  public Boolean getDeleteIconState()
  {
    return getIsDeletionAllowed(); 
  }

  /**
   * Does the same as viewPolicySetActionListener: VIEW mode, the model in page flow scope, then a
   * selection reset.
   */
  public void policyConfigOverrideActionListener(ActionEvent event)
  {
    PolicySetManagerModelBean model = getPolicySetManagerModel();
    pmeBundle = getPolicymgrErrorMsgForClientLocale();
    PolicySetInfo psi = model.getSelectedPolicySet();
    if (psi != null)
    {
      psi.setPageMode("VIEW");
      getPageModel().setPageMode("VIEW");
      // Store the model as a page flow scope param
      RequestContext requestContext = RequestContext.getCurrentInstance();
      requestContext.getPageFlowScope().put("policySetManager", model);
    }
    resetPageStatus();
  }

  /**
   * The (FacesContext, OutputStream) signature is the shape of a file-download callback. The model
   * writes the selected policy set straight into the response stream, and nothing is written when
   * there is no model or no selection.
   */
  public void writePolicySet(FacesContext context, OutputStream out)
  {
    PolicySetInfo psi = null;
    try
    {
      PolicySetManagerModelBean model = null;
      model = getPolicySetManagerModel();
      if (model != null)
      {
        psi = model.getSelectedPolicySet();
        if (psi != null)
        {
          model.writeSelectedPolicySet(out);
        }
      }
    }
    catch (Exception exp)
    {
      pmeBundle = getPolicymgrErrorMsgForClientLocale();
      getLogger().severe("Encounter exception while writing policy to File.", exp);
      ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_WRITE_POLICY_EXCEPTION_TITLE", 
                                                "PMR_WRITE_POLICY_EXCEPTION", 
                                                "PMR_WRITE_POLICY_EXCEPTION_DETAIL", 
                                                exp,NLSUtil.getClientLocale());
      ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
      String tmp = rb.getString("PMR_WRITE_POLICY_EXCEPTION"); 
      // The concise message is the PMR_WRITE_POLICY_EXCEPTION text with the policy set name filled
      // into its first placeholder.
      String concise = MessageFormat.format(tmp, new String[] { psi.getName()});
      error.setEmErrorConciseMsg(concise);
      ErrorPopupUtil.showErrorPopup(error);
   }
  }

  /**
   * Returns the cached list when present. Otherwise it fetches from the model and caches the
   * result, and a fetch error is cached as an empty list so the error is not retried on every
   * read. Each call also resets the table selection and toolbar through resetPageStatus.
   */
  public List<PolicySetInfo> getPolicySetList()
  {
    List<PolicySetInfo> l_list = null;
    PolicySetManagerPageModel pmodel = getPageModel();
    if (pmodel != null)
    {

      l_list = pmodel.getPolicySetList();
      if (l_list == null)
      {
        try
        {
          PolicySetManagerModelBean model = getPolicySetManagerModel();
          l_list = model.getPolicySets();
        }
        catch (PolicyMgrException exp)
        {
          l_list = new ArrayList<PolicySetInfo>();
          getLogger().severe(pmeBundle.getString(exp.getMessageKey()), 
                             exp);
          ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, 
                                                    "PMR_POLICYSET_LIST_FETCH_ERROR_TITLE", exp.getMessageKey(), exp.getDetailMessageKey(), 
                                                    exp, NLSUtil.getClientLocale());
          addTargetNameTargetTypeToErrorPopupData(error);
          ErrorPopupUtil.showErrorPopup(error);
        }
        pmodel.setPolicySetList(l_list);
      }
    }

    resetPageStatus();

    return l_list;
  }

  public void setPolicySetList(List<PolicySetInfo> polSetList)
  {
    PolicySetManagerPageModel pmodel = getPageModel();
    pmodel.setPolicySetList(polSetList);
  }

  /**
   * Builds the filtered view lazily from the full list. Without a previous filter event, the
   * filtered list is the same list object as the full one.
   */
  public List<PolicySetInfo> getFilteredPolicySetList()
  {
    List<PolicySetInfo> l_list = null;
    PolicySetManagerPageModel pmodel = getPageModel();
    l_list = pmodel.getFilteredPolicySetList();
    if (l_list == null)
    {
      l_list = getPolicySetList();
      if (m_lastQueryEvent != null)
      {
        l_list = getTableQueryBean().processTableFilter(m_lastQueryEvent, l_list, getExactSearchColumns());
      }
      pmodel.setFilteredPolicySetList(l_list);
    }
    return l_list;
  }

  public void setFilteredPolicySetList(List<PolicySetInfo> policySetList)
  {
    PolicySetManagerPageModel pmodel = getPageModel();
    pmodel.setFilteredPolicySetList(policySetList);

  }

  /**
   * Keeps the page model and the model bean in step with the table selection. Only a single
   * selection with a non-null name becomes the selected policy set, after its applies-to and
   * attach-to display data are filled in.
   */
  public void policySetSelectionListener(SelectionEvent selectionEvent)
  {
    List<PolicySetInfo> selectedPolicySets = TableUtilBean.getSelectedRowData(selectionEvent);
    if (selectedPolicySets != null && selectedPolicySets.size() > 0)
    {
      getPageModel().setSelectedPolicySets(selectedPolicySets);
      PolicySetManagerModelBean model = getPolicySetManagerModel();
      if (model != null)
      {
        model.setSelectedPolicySets(selectedPolicySets);
      }
      if (selectedPolicySets.size() == 1)
      {
        PolicySetInfo psi = selectedPolicySets.get(0);
        String policySetName = psi.getName();
        if (policySetName != null)
        {
          getPageModel().setSelectedPolicySetName(policySetName);
          if (model != null)
          {
            fillPolicySetInfoProps(model,psi);
            getPageModel().setSelectedPolicySet(psi);
            model.setSelectedPolicySet(psi);
          }
        }
      }
    }
    else
    {
      // An empty selection clears the selected name and the model's selected set. The selected-set
      // list in the page model is not touched here.
      getPageModel().setSelectedPolicySetName(null);
      getPolicySetManagerModel().setSelectedPolicySet(null);
    }
    addPartialTarget("emT:psCol:policyset-table-toolbar");
  }
  
  
  /**
   * Prepares a policy set for display. It derives the applies-to element from the set's applies-to
   * map, replaces each attach-to element's display name with the description found under its key,
   * and sorts the attach-to list. Elements whose key has no description keep their current display
   * name.
   */
  private void fillPolicySetInfoProps(PolicySetManagerModelBean model, PolicySetInfo psi)
 {
       //set applies to
        AppliesToExpressionElementInfo aeli = GpaUtil.getApplyToExpFromMap(psi.getAppliesTo()); 
       
        if(aeli != null)
        psi.setAppliesToExpressionElementInfo(aeli);
 
        //set attach to
        List<AttachToExpressionElementInfo> attachToList =  psi.getAttachToList();
        
        if(attachToList != null)
        {
            for(AttachToExpressionElementInfo ateli :attachToList)
            {
               if( GpaUtil.getAtachToToDescriptionMapFromOWSM().size() > 0 )
                { 
                 String attachToDispStr = (String) GpaUtil.getAtachToToDescriptionMapFromOWSM().get(ateli.getKey());  
                 if(attachToDispStr != null) 
                  ateli.setDisplayName(attachToDispStr);
                }
              
              }
        }
            if(attachToList != null && attachToList.size() > 0)
            {
               // Collections.sort relies on the elements' natural ordering, so
               // AttachToExpressionElementInfo has to be Comparable.
               Collections.sort(attachToList);
              psi.setAttachToList(attachToList);
           }
 
 
 }
  
  

  /**
   * Switches the list between policy sets whose domain pattern matches the current target's domain
   * ("local_domain") and the full list ("enterprise"). The components that show the list and its
   * status are queued for a partial refresh either way.
   */
  public void viewOptionChanged(ValueChangeEvent event)
  {
    String option = (String) event.getNewValue();
    if (option != null)
    {
      PolicySetManagerPageModel pagemodel = getPageModel();
      if (!(pagemodel.getViewOption().equals(option)))
      {
        pagemodel.setViewOption(option);
      }
      if (option.equals("local_domain"))
      {
        String domain = Util.getSimpleDomainName(pagemodel.getTargetName(), pagemodel.getTargetType());
        List<PolicySetInfo> newList = new ArrayList<PolicySetInfo>();
        List<PolicySetInfo> l_list = getPolicySetList();

        for (PolicySetInfo polset : l_list)
        {
          String l_domainPattern = polset.getDomainNamePattern();
          if (l_domainPattern != null)
          {
            StringBuffer buf = new StringBuffer();
            // turn * in domain-name to equivalent regex string.
            for (int i = 0; i < l_domainPattern.length(); i++)
            {
              char c = l_domainPattern.charAt(i);
              if (c == '*')
              {
                buf.append("[0-9_/a-zA-Z\\\\]*");
              }
              else
              {
                buf.append(c);
              }
            }
            l_domainPattern = buf.toString();

            try
            {
              Pattern pattern = Pattern.compile(l_domainPattern, 
                                                Pattern.CASE_INSENSITIVE);
              Matcher matcher = null; 
              // find() accepts a match anywhere in the domain name, and the match is
              // case-insensitive. For example, "base*" matches "MyBase_domain" because
              // "Base_domain" is found inside it.
              matcher = pattern.matcher(domain);
              if (matcher.find())
              {
                newList.add(polset);
              }
            }
            catch (PatternSyntaxException e)
            {
              // A pattern that does not compile is logged, and its policy set is left out of the
              // local list.
              getLogger().warning(e.getLocalizedMessage(), 
                                  e);
            }
          }
        }
        // When no set matches, the current list and filter are left in place, so the table keeps
        // its previous contents.
        if (!(newList.isEmpty()))
        {
          setPolicySetList(newList);
          setFilteredPolicySetList(null);
        }
      }
      else
        if (option.equals("enterprise")) //  i.e. view all
        {
          PolicySetManagerPageModel pmodel = getPageModel();

          // Setting both caches to null, together with the refresh flag, makes the next read fetch
          // every policy set again.
          pmodel.setPolicySetList(null);
          pmodel.setFilteredPolicySetList(null);
          PolicySetManagerModelBean model = getPolicySetManagerModel();
          model.setNeedsRefresh("true");
        }
      addPartialTarget("soc-domain");
      addPartialTarget("statusText");
      addPartialTarget("emT:psCol:psTbl");
    }
  }

  /**
   * The page model is looked up by its view-scope expression on every call, so it holds state only
   * for the lifetime of the current view.
   */
  private PolicySetManagerPageModel getPageModel()
  {
    return (PolicySetManagerPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_policyset_PolicySetManagerPageModel");
  }

  /**
   * Uses m_model when it has been set; otherwise the model bean is looked up by its registered
   * name on every call.
   */
  public PolicySetManagerModelBean getPolicySetManagerModel()
  {
    if (m_model != null)
      return m_model;
    return (PolicySetManagerModelBean) EMObjectUtil.getEMObject(PolicySetManagerModelBean.BEAN_NAME);
  }

  public Logger  getLogger()
  {
    return s_log;
 }

  public static final UIComponent findComponent(String componentID)
  {
    return viewRoot().findComponent(componentID);
  }

  public static final void addScript(String script)
  {
    renderKitService().addScript(facesContext(), script);
  }

  public static final void addPartialTarget(UIComponent component)
  {
    adfFacesContext().addPartialTarget(component);
  }

  public static final RequestContext adfFacesContext()
  {
    return RequestContext.getCurrentInstance();
  }

  public static final ExtendedRenderKitService renderKitService()
  {
    return (ExtendedRenderKitService) Service.getRenderKitService(facesContext(), 
                                                                  ExtendedRenderKitService.class);
  }

  public static final FacesContext facesContext()
  {
    return FacesContext.getCurrentInstance();
  }

  public static final UIViewRoot viewRoot()
  {
    return facesContext().getViewRoot();
  }


  /**
   * Component ids that are not found are ignored, so a refresh request for a component that is not
   * rendered is a no-op.
   */
  public void addPartialTarget(String compName)
  {
    UIComponent comp = findComponent(compName);
    if (comp != null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(comp);
    }
  }

  /**
   * The bundle is reloaded only when the client's country or language differs from the cached
   * bundle's locale, as judged by areLocalesEqual.
   */
  private ResourceBundle getPolicymgrErrorMsgForClientLocale()
  {
    if (!areLocalesEqual(pmeBundle.getLocale(), AdfUtil.getClientLocale()))
    {
      pmeBundle = ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(), AdfUtil.getClientLocale());
    }
    return pmeBundle;
  }

  protected ResourceBundle getPolicymgrMsgForClientLocale()
  {
    if (!areLocalesEqual(pmBundle.getLocale(), AdfUtil.getClientLocale()))
    {
      pmBundle = ResourceBundle.getBundle(PolicymgrMsg.class.getName(), AdfUtil.getClientLocale());
    }
    return pmBundle;
  }

  protected ResourceBundle getWsmMsgForClientLocale()
  {
    if (!areLocalesEqual(wsmBundle.getLocale(), AdfUtil.getClientLocale()))
    {
      wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
    }
    return wsmBundle;
  }

  /**
   * Empties the page model's selection and the table's selected row keys, then refreshes the
   * toolbar. It does nothing to the selection when the table component cannot be found.
   */
  private void resetPageStatus()
  {
    RichTable poicyTable = (RichTable) findComponent("emT:psCol:psTbl");

    if (poicyTable != null)
    {
      getPageModel().setSelectedPolicySets(new ArrayList<PolicySetInfo>());
      Object selectedRowKeys = poicyTable.getSelectedRowKeys();
      if (selectedRowKeys != null)
      {
        ((RowKeySet) selectedRowKeys).clear();
      }
      else
      {
        selectedRowKeys = new RowKeySetImpl();
      }
      poicyTable.setSelectedRowKeys((RowKeySet) selectedRowKeys);
    }
    updatePolicySetTableToolbarState();

  }

  /**
   * Queues the toolbar and each of its buttons for partial rendering, so they are redrawn after
   * the selection changes.
   */
  protected void updatePolicySetTableToolbarState()
  {
    addPartialTarget("emT:psCol:policyset-table-toolbar");

    addPartialTarget("emT:psCol:toolbar-btn-create");
    addPartialTarget("emT:psCol:toolbar-btn-create-like");
    addPartialTarget("emT:psCol:toolbar-btn-view");
    addPartialTarget("emT:psCol:toolbar-btn-delete");
    addPartialTarget("emT:psCol:toolbar-btn-edit");
    addPartialTarget("emT:psCol:toolbar-btn-write-to-file");
    addPartialTarget("emT:psCol:toolbar-btn-policy_config_override");

  }

  /**
   * Countries "US" and empty count as equal, and otherwise countries must match ignoring case; the
   * languages must then match as well. For example, en_US against en gives true, while fr_FR
   * against fr gives false. A null locale would throw.
   */
  protected boolean areLocalesEqual(Locale pLocaleA, 
                                    Locale pLocaleB)
  {
    String lCountryA = pLocaleA.getCountry();
    String lLanguageA = pLocaleA.getLanguage();

    String lCountryB = pLocaleB.getCountry();
    String lLanguageB = pLocaleB.getLanguage();

    if (((lCountryA.equalsIgnoreCase("US") || lCountryA.equalsIgnoreCase("")) && 
        (lCountryB.equalsIgnoreCase("US") || lCountryB.equalsIgnoreCase(""))) || 
        lCountryA.equalsIgnoreCase(lCountryB))
    {
      if (lLanguageA.equalsIgnoreCase(lLanguageB))
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    return false;
  }


  /**
   * Reads the target from the request's "target" and "type" parameters. For a target that is not
   * itself a weblogic domain, it tags the popup with the first associated weblogic_domain, or
   * failing that the first oracle_ias_farm.
   */
  protected void addTargetNameTargetTypeToErrorPopupData(ErrorPopupData error)
  {
    try
    {
      String type = getCurrentTargetInstance().getType();

      // if current target is weblogic domain then don't search for associated weblogic domain
      if (!"weblogic_domain".equalsIgnoreCase(type))
      {
        AssocTargetInstance assoc = getAssociatedWeblogicDomainTarget();

        // if no associated weblogic_domain is found then try farm.
        if (assoc == null)
          assoc = getAssociatedFarmTarget();

        if (assoc != null)
        {
          error.setTargetType(assoc.getAssocTgtType());

          error.setTargetName(assoc.getAssocTgtName());
        }
      }
    }
    catch (Exception e)
    {
      // ignored; the error popup is shown without target details.
    }
  }

  private TargetInstance getCurrentTargetInstance() throws Exception
  {
    TargetInstance ret = null;

    FacesContext ctx = FacesContext.getCurrentInstance();

    // Needs to run inside a faces request, since the target's name and type come only from request
    // parameters.
    HttpServletRequest req = (HttpServletRequest) ctx.getExternalContext().getRequest();

    String name = req.getParameter("target");

    String type = req.getParameter("type");

    ret = TargetUtil.getTargetInstance(name, type); 
    return ret;
  }

  private AssocTargetInstance getAssociatedWeblogicDomainTarget() throws Exception
  {
    AssocTargetInstance ret = getAssocFarmOrDomain(false);
    return ret;
  }

  private AssocTargetInstance getAssociatedFarmTarget() throws Exception
  {
    AssocTargetInstance ret = getAssocFarmOrDomain(true);
    return ret;
  }

  /**
   * Returns the first association whose type matches ignoring case, or null when there is none.
   * The current target instance is looked up again on each call.
   */
  private AssocTargetInstance getAssocFarmOrDomain(boolean farm) throws Exception
  {
    AssocTargetInstance ret = null;

    String type = null;

    if (farm) type = "oracle_ias_farm";

    else type = "weblogic_domain";

    TargetInstance current = getCurrentTargetInstance();

    Vector<AssocTargetInstance> assocs = current.getAssocTargetInstances();

    for (AssocTargetInstance assoc : assocs)
    {
      if (type.equalsIgnoreCase(assoc.getAssocTgtType()))
      {
        ret = assoc;

        break;
      }
    }
    return ret;
  }
 

  
  /**
   * The Create button is enabled only when the model reports that the MBeans it needs were found.
   */
  public Boolean getCreateIcon()
  {
    if(getPolicySetManagerModel().isReqdMbeansFound())
      return Boolean.TRUE;
    else
      return Boolean.FALSE;
  }


  /**
   * Per-row filter used by the table filter. An empty criterion or "all" accepts every row, and a
   * leading "!" inverts the match. Exact columns compare whole values, while all other columns
   * test whether the value contains the criterion.
   */
  private class PolicySetTableQueryBean extends TableQueryBean
  {
    public PolicySetTableQueryBean()
    {
      super();
    }

    @Override
    public boolean showRow(Object rowObj, String property, 
                           String criteria, boolean isCaseSensitive, 
                           boolean isExactSearch)
    {
      if (rowObj instanceof PolicySetInfo)
      {
        try
        {

          if (criteria == null || criteria.length() == 0 || 
              criteria.equalsIgnoreCase("all"))
          {
            return true;
          }

          Object propertyValue = null;
          propertyValue = PropertyUtils.getProperty((PolicySetInfo) rowObj, property);

          // The property value is converted to its string form. A property whose value is null
          // hides the row whenever a criterion is set.
          String cellValue = (String) ConvertUtils.convert(propertyValue);
          if (cellValue == null)
          {
            return false;
          }

          if (!isCaseSensitive)
          {
            criteria = criteria.toLowerCase();
            cellValue = cellValue.toLowerCase();
          }

          if (isExactSearch)
          {
            // for exact search
            if (criteria.startsWith("!"))
              return !cellValue.equals(criteria.substring(1));
            else if (!cellValue.equals(criteria))
              return false;
           else
              return true;
          }
          else
          {
            // for contains search
            if (criteria.startsWith("!"))
              return !cellValue.contains(criteria.substring(1));
            else if (cellValue.contains(criteria))
              return true;
            else
              return false;
          }
        }
        catch (Exception e)
        {
          // A property that cannot be read, for instance an unknown column name, leaves the row
          // visible rather than hiding it.
          return true;
        }
      }
      
      return true;
    }

  }

  private PolicySetTableQueryBean _queryBean = null;


  /**
   * Created on first use and then reused, so the query descriptor and the filtering share one
   * instance for this bean.
   */
  protected PolicySetTableQueryBean getTableQueryBean()
  {
    if (_queryBean == null)
      _queryBean = new PolicySetTableQueryBean();
    return _queryBean;
  }

  /**
   * Returns the query descriptor of the table filter.
   */
  public QueryDescriptor getQueryDescriptor()
  {
    return getTableQueryBean().getQueryDescriptor();
  }

  /**
   * Method called on "Filtered" event.
   * @param event
   */
  public void processTableFilter(QueryEvent event)
  {
    try
    {
      List collModel = getPolicySetList();
      Set<String> exactSearchColumns = getExactSearchColumns();
      // The event is remembered before filtering, so a later rebuild of the filtered cache can
      // repeat the same filter on a freshly fetched list.
      m_lastQueryEvent = event;
      List<PolicySetInfo> newList = null;
      newList = getTableQueryBean().processTableFilter(event, collModel, exactSearchColumns);
      setFilteredPolicySetList(newList);
    }
    catch (Exception e)
    {
      s_log.warning(e.getMessage(), e);
    }

    // The whole table column is refreshed, even when filtering failed and only a warning was
    // logged.
    addPartialTarget("emT:psCol");

  }

  /**
   * To get list of table columns that should be exactly searched.
   */
  private Set<String> getExactSearchColumns()
  {
    // An empty set means every column uses the contains match in showRow, never the exact match.
    return Collections.emptySet();
  }

  /**
   * Returns the string in the form - showing 3 of 5 rows.
   */
  public String getShowingRowsString()
  {
    int count = 0, totalCount = 0;

    try
    {
      // If a read throws, the counts stay at zero; otherwise the message gets the visible and
      // total row counts, for example 3 and 5.
      if (getFilteredPolicySetList() != null)
        count = getFilteredPolicySetList().size();
      if (getPolicySetList() != null)
        totalCount = getPolicySetList().size();
    }
    catch (Exception e)
    {
      s_log.severe(e.getMessage(), e);
    }

    wsmBundle = getWsmMsgForClientLocale();
    String msg = wsmBundle.getString("SHOW_TABLE_ROWCOUNT_STATUS");
    String formattedMsg = MessageFormat.format(msg, new Integer[] { count, totalCount });
    return formattedMsg;
  }

  /**
   * Returns the model bean's selection, which policySetSelectionListener sets to the same list it
   * stores in the page model.
   */
  public List getSelectedPolicySets()
  {
    PolicySetManagerModelBean model = getPolicySetManagerModel();
    return model.getSelectedPolicySets();
  }
}
