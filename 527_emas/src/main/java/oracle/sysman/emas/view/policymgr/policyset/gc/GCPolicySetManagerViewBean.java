/*
 * Backs the policy set management page: it lists, filters, selects, creates, copies, views, edits,
 * deletes and writes out policy sets through a shared GCPolicySetManagerModelBean and a
 * view-scoped GCPolicySetManagerPageModel. The full list and the filtered list are cached in the
 * page model, and a null value marks either one for rebuilding on the next getter call. Actions
 * that change data null these caches and set the model's needsRefresh flag, so the next table
 * render fetches again. Train-launching actions put the model into the page flow scope under
 * "policySetManager" and set a page mode (CREATE, COPY, VIEW, EDIT) on both the policy set and the
 * page model. After each change, components are re-rendered through partial targets addressed by
 * absolute IDs.
 */
package oracle.sysman.emas.view.policymgr.policyset.gc;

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
import oracle.sysman.emas.model.policymgr.policyset.gc.GCAppliesToExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCAttachToExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCPolicySetInfo;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCPolicySetManagerModelBean;
import oracle.sysman.emas.model.wsm.GCGpaUtil;
import oracle.sysman.emas.model.wsm.Util;
import oracle.sysman.emas.pagemodel.policymgr.policyset.gc.GCPolicySetManagerPageModel;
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

public class GCPolicySetManagerViewBean
{

  static final Logger s_log = Logger.getLogger(GCPolicySetManagerViewBean.class);
  public static final String BEAN_NAME = "emas_view_policymgr_policyset_GCPolicySetManagerViewBean";

  // Resource bundles
  static ResourceBundle     pmeBundle = ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(),AdfUtil.getClientLocale());
  /**
   * Bundles are static, so every instance shares them; the *ForClientLocale getters replace them
   * when the client locale differs from the one they were loaded with.
   */
  static ResourceBundle     pmBundle = ResourceBundle.getBundle(PolicymgrMsg.class.getName(),AdfUtil.getClientLocale());
  static ResourceBundle     wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(),AdfUtil.getClientLocale());
  /**
   * Bundle base name passed to ErrorPopupData so the popup resolves its title and message keys
   * itself; writePolicySet also loads it directly.
   */
  static String             PME_BUNDLE = "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg";
  /**
   * Last filter event from processTableFilter, kept so getFilteredPolicySetList can re-apply the
   * same filter after the full list is rebuilt.
   */
  QueryEvent                m_lastQueryEvent                         = null;

  /**
   * When non-null, getPolicySetManagerModel returns this instead of looking the bean up.
   */
  private GCPolicySetManagerModelBean m_model = null;

  /**
   * The event is not read; the search uses the applies-to expression and search string already
   * bound on the model, so those must be set before the query fires.
   */
  public void policysetSearchActionListener(QueryEvent event)
  {
    GCPolicySetManagerModelBean model = getPolicySetManagerModel();
    try {
          String applyToExpString = model.getApplyToExpString();
          String policysetSearchString = model.getPolicysetSearchString();
          model.searchPolicySets(applyToExpString, null, policysetSearchString);
    }
    catch (PolicyMgrException pme)
    {
        getLogger().severe(pme.getLocalizedMessage());
        // The popup is enriched with the associated domain or farm target on a best-effort basis
        // before it is shown.
        ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_POLICYSET_LIST_FETCH_ERROR_TITLE", null, null, pme, NLSUtil.getClientLocale());
        addTargetNameTargetTypeToErrorPopupData(error);
        ErrorPopupUtil.showErrorPopup(error);
    }
  }

  public void deletePolicySetDialogListener(DialogEvent event)
  {
      GCPolicySetManagerModelBean model = getPolicySetManagerModel();
      // Refreshed here because the catch block below looks up the exception's message key in this
      // bundle for the log line.
      pmeBundle = getPolicymgrErrorMsgForClientLocale();

      try {
          // On failure the method returns early, so the selection and the cached lists stay as
          // they were.
          model.deleteSelectedPolicySets();

          //refresh local DOM policy set table after updates
          addPartialTarget("emT:psCol:psTbl");
          addPartialTarget("emT:psCol:statusText");
      }
      catch (PolicyMgrException exp)
      {
          getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
          //popup error dialog
          ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_DETETE_POLICY_ERROR_TITLE", exp.getMessageKey(), exp.getDetailMessageKey(), exp,NLSUtil.getClientLocale());
          ErrorPopupUtil.showErrorPopup(error);
          return;
      }
      // clear the selected rowkeys of the table
      RichTable poicySetTable = (RichTable)findComponent("emT:psCol:psTbl");
      if (poicySetTable != null)
      {
          //clear selected object list
          getPageModel().setSelectedPolicySets(new ArrayList<GCPolicySetInfo>());

          Object selectedRowKeys = poicySetTable.getSelectedRowKeys();
          // The table's existing key set is reused and cleared; a fresh empty set is made only
          // when the table had none.
          if (selectedRowKeys != null) {
              ((RowKeySet)selectedRowKeys).clear();
          } else {
              selectedRowKeys = new RowKeySetImpl();
          }
          poicySetTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
      }

      // Nulling both cached lists makes the next getPolicySetList fetch from the model, and the
      // next getFilteredPolicySetList re-apply the last filter to that fresh list.
      model.setNeedsRefresh("true");
      setPolicySetList(null);
      setFilteredPolicySetList(null);
      resetPageStatus();
  }

  public void readPolicySetFromFileActionListener(DialogEvent event)
  {
      // Clears the file input component; its earlier upload is held only as the page model's
      // content stream.
      RichInputFile inputFileComp = (RichInputFile)findComponent("emT:read_from_file_inputFile");
      inputFileComp.setValue(null);

      pmeBundle = getPolicymgrErrorMsgForClientLocale();

      //Check if we have input stream ready first
      if(getPageModel().getContentStream()==null){
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR ,pmeBundle.getString("PMR_POLICYSET_IMPORT_EXCEPTION"), pmeBundle.getString("PMR_POLICYSET_IMPORT_POLICY_FILE_IS_REQUIRED"));
          return;
      }

      GCPolicySetManagerModelBean model = getPolicySetManagerModel();
      GCPolicySetInfo psi = null;
  }

  /**
   * Keeps the uploaded file's input stream in the page model for
   * readPolicySetFromFileActionListener; a null new value leaves any earlier stream in place.
   */
  public void fileUploaded(ValueChangeEvent event) throws Exception {
      UploadedFile file = (UploadedFile)event.getNewValue();
      if(file != null){
          getPageModel().setContentStream(file.getInputStream());
      }

  }

  /**
   * Always returns "launchTrain": the initial "error" is overwritten before any condition is
   * checked.
   */
  public String createPolicySet()
  {
      String actionResult = "error";
      GCPolicySetManagerModelBean model = getPolicySetManagerModel();
      // create a new GCPolicySet object in CREATE mode for the train
      GCPolicySetInfo npsi = new GCPolicySetInfo();

      // The train pages get the model from the page flow scope under this key, so it must be
      // stored before navigating.
      PageUtil.setPageFlowScopeParam("policySetManager", model);
      actionResult = "launchTrain";

      npsi.setPageMode("CREATE");
      model.setSelectedPolicySet(npsi);
      // The list is marked stale so it is fetched again when the user returns from the train.
      model.setNeedsRefresh("true");
      setPolicySetList(null);
      resetPageStatus();

      TrainNavigationUtil.storeCurrentURL();

      return actionResult;
  }

  /**
   * Returns "error" when nothing is selected, but the model is still put into the page flow scope
   * and the current URL is still stored.
   */
  public String copyPolicySet()
  {
      String actionResult = "error";
      GCPolicySetManagerModelBean model = getPolicySetManagerModel();

      pmeBundle = getPolicymgrErrorMsgForClientLocale();

      RequestContext requestContext = RequestContext.getCurrentInstance();
      requestContext.getPageFlowScope().put("policySetManager", model);

      // clone the selected GCPolicySet object in COPY mode for the train
      GCPolicySetInfo psi = model.getSelectedPolicySet();
      if(psi != null)
      {
          // The clone, not the selected original, is renamed and handed to the train, so the
          // listed set stays unchanged while the copy is edited.
          GCPolicySetInfo cpsi = psi.clone();
          String copySuffix = getPolicymgrMsgForClientLocale().getString("MSG_COPY_SUFFIX");

          // The localized MSG_COPY_SUFFIX text is appended to the original name, and the page
          // model's selected name is updated to match.
          cpsi.setName(cpsi.getName()+copySuffix);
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
   * Needs a selected policy set on the model, as set by policySetSelectionListener; without one
   * only the selection reset runs.
   */
  public void viewPolicySetActionListener(ActionEvent event)
  {
      GCPolicySetManagerModelBean model = getPolicySetManagerModel();
      pmeBundle = getPolicymgrErrorMsgForClientLocale();

      GCPolicySetInfo psi = model.getSelectedPolicySet();
      if(psi != null)
      {
          psi.setPageMode("VIEW");
          getPageModel().setPageMode("VIEW");

          RequestContext requestContext = RequestContext.getCurrentInstance();
          requestContext.getPageFlowScope().put("policySetManager", model);
      }
      resetPageStatus();
  }

  /**
   * True only for exactly one selected row; the view and edit toolbar states build on this.
   */
  public boolean getHasSinglePolicySetSelection()
  {
      return getPageModel().getSelectedPolicySets().size() == 1;
  }

  /**
   * Unlike copy, the selected set itself (not a clone) is put into EDIT mode and also stored in
   * the page model.
   */
  public String editPolicySet()
  {
      String actionResult = "error";
      GCPolicySetManagerModelBean model = getPolicySetManagerModel();

      GCPolicySetInfo psi = model.getSelectedPolicySet();
      if (psi != null)
      {
          // store selected policySet into PageModel
          getPageModel().setSelectedPolicySet(psi);

          psi.setPageMode("EDIT");
          getPageModel().setPageMode("EDIT");

          RequestContext requestContext = RequestContext.getCurrentInstance();
          requestContext.getPageFlowScope().put("policySetManager", model);
          actionResult = "launchTrain";
      }
      
      resetPageStatus();

      TrainNavigationUtil.storeCurrentURL();

      return actionResult;
  }
  /**
   * Currently any single selection counts as editable; no further check on the policy set is made.
   */
  public boolean getHasSingleEditablePolicySetSelection()
  {
      boolean result = getHasSinglePolicySetSelection();
      return result;
  }

  public boolean getHasPolicySetSelection()
  {
      return getPageModel().getSelectedPolicySets().size() > 0;
  }

  /**
   * Deletion is allowed for one or more selected rows.
   */
  public boolean getIsDeletionAllowed()
  {
      boolean deletionAllowed = getHasPolicySetSelection();
      return deletionAllowed;
  }

  /**
   * Boxed Boolean results for the toolbar bindings.
   */
  public Boolean getEditIconState()
  {
      if (getHasSingleEditablePolicySetSelection())
          return Boolean.TRUE;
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
   * Same steps as viewPolicySetActionListener: the selected set is put into VIEW mode and the
   * model is published to the page flow scope.
   */
  public void policyConfigOverrideActionListener(ActionEvent event)
  {

      GCPolicySetManagerModelBean model = getPolicySetManagerModel();
      pmeBundle = getPolicymgrErrorMsgForClientLocale();

      GCPolicySetInfo psi = model.getSelectedPolicySet();

      if(psi != null)
      {
          psi.setPageMode("VIEW");
          getPageModel().setPageMode("VIEW");

          RequestContext requestContext = RequestContext.getCurrentInstance();
          requestContext.getPageFlowScope().put("policySetManager", model);
      }
      resetPageStatus();
  }
  /*
   *  file write back
   */
  public void writePolicySet(FacesContext context, OutputStream out)
  {
    GCPolicySetInfo psi = null;
    try{
          GCPolicySetManagerModelBean model = null;
          model = getPolicySetManagerModel();

          if(model !=null){
              psi = model.getSelectedPolicySet();
              if(psi !=null){
                model.writeSelectedPolicySet(out);
              }
          }
      }catch (Exception exp)
      {
          pmeBundle = getPolicymgrErrorMsgForClientLocale();

          getLogger().severe("Encounter exception while writing policy to File.", exp);

          //popup error dialog
          ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_WRITE_POLICY_EXCEPTION_TITLE", "PMR_WRITE_POLICY_EXCEPTION", "PMR_WRITE_POLICY_EXCEPTION_DETAIL", exp,NLSUtil.getClientLocale());
          ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
          // The concise message is formatted separately so the popup can show the selected policy
          // set's name as argument {0}.
          String tmp = rb.getString("PMR_WRITE_POLICY_EXCEPTION");
          String concise = MessageFormat.format(tmp, new String[] { psi.getName() });
          error.setEmErrorConciseMsg(concise);
          ErrorPopupUtil.showErrorPopup(error);
      }
  }
    /*
     * getter and setter for Policy set list table population.
     */

  public List<GCPolicySetInfo> getPolicySetList()
  {
      List<GCPolicySetInfo> l_list = null;
        // check if the model has been populated with policy set list
        GCPolicySetManagerPageModel pmodel = getPageModel();
        if (pmodel != null)
        {
            l_list = pmodel.getPolicySetList();
            if (l_list == null)
            {
                try
                {
                    GCPolicySetManagerModelBean model = getPolicySetManagerModel();
                    l_list = model.getPolicySets();
                }
                catch (PolicyMgrException exp)
                {
                    l_list = new ArrayList<GCPolicySetInfo>();
                    getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
                    ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_POLICYSET_LIST_FETCH_ERROR_TITLE", exp.getMessageKey(), exp.getDetailMessageKey(), exp, NLSUtil.getClientLocale());
                    addTargetNameTargetTypeToErrorPopupData(error);
                    ErrorPopupUtil.showErrorPopup(error);
                }
                // set it in the pagemodel
                pmodel.setPolicySetList(l_list);
            }
        }

      // Runs on every call, whether or not the list was cached, so each read clears the table
      // selection and re-renders the toolbar.
      resetPageStatus();

      return l_list;
  }

  /**
   * Passing null invalidates the cache so the next getPolicySetList fetches again.
   */
  public void setPolicySetList(List<GCPolicySetInfo> polSetList)
  {
      GCPolicySetManagerPageModel pmodel = getPageModel();
      pmodel.setPolicySetList(polSetList);
  }

  /**
   * Built from getPolicySetList when not cached; with no filter event yet, the full list itself
   * becomes the filtered list.
   */
  public List<GCPolicySetInfo> getFilteredPolicySetList()
  {
      List<GCPolicySetInfo> l_list = null;
      GCPolicySetManagerPageModel pmodel = getPageModel();
      l_list = pmodel.getFilteredPolicySetList();
      if (l_list == null)
      {
          l_list = getPolicySetList();
          if (m_lastQueryEvent != null)
          {
              // The filter is given an empty set of exact-search columns, so every column uses
              // substring matching in showRow.
              l_list = getTableQueryBean().processTableFilter(m_lastQueryEvent, l_list, getExactSearchColumns());
          }
          pmodel.setFilteredPolicySetList(l_list);
      }
      return l_list;

  }

  public void setFilteredPolicySetList(List<GCPolicySetInfo> policySetList)
  {
      GCPolicySetManagerPageModel pmodel = getPageModel();
      pmodel.setFilteredPolicySetList(policySetList);
  }

  /**
   * Keeps the page model and the model in sync with the table selection; a single row also becomes
   * the selected policy set, while several rows leave the previous single selection in place.
   */
  public void policySetSelectionListener(SelectionEvent selectionEvent)
  {
      List<GCPolicySetInfo> selectedPolicySets = TableUtilBean.getSelectedRowData(selectionEvent);
      if (selectedPolicySets != null && selectedPolicySets.size() > 0)
      {
          // store selected policySets into PageModel and model
          getPageModel().setSelectedPolicySets(selectedPolicySets);
          GCPolicySetManagerModelBean model = getPolicySetManagerModel();
          if(model !=null){
              model.setSelectedPolicySets(selectedPolicySets);
          }

          // for a single selected row, pass its data to the pagemodel and the model
          if (selectedPolicySets.size() == 1)
          {
            GCPolicySetInfo psi = selectedPolicySets.get(0);
            String policySetName = psi.getName();
            if (policySetName != null)
            {
              getPageModel().setSelectedPolicySetName(policySetName);

              if(model !=null){
                  // The row's applies-to expression and attach-to display names are filled in
                  // before it becomes the selected set the train pages use.
                  fillGCPolicySetInfoProps(model, psi);
                  getPageModel().setSelectedPolicySet(psi);
                  model.setSelectedPolicySet(psi);
              }
            }
          }
      }
      else
      {
          // An empty or null selection clears the selected name and the model's selected set, but
          // not the selected list.
          getPageModel().setSelectedPolicySetName(null);
          getPolicySetManagerModel().setSelectedPolicySet(null);
      }
      // Re-rendered so the toolbar buttons pick up the new selection count.
      addPartialTarget("emT:psCol:policyset-table-toolbar");

  }


  /**
   * Replaces the applies-to expression only when one can be built from the set's map, sets display
   * names on attach-to elements whose keys are found in the description map, then sorts the list
   * by its elements' natural order.
   */
  private void fillGCPolicySetInfoProps(GCPolicySetManagerModelBean model, GCPolicySetInfo psi)
  {
      // 1. reset applyToExpressionElementInfo object inside psi
      GCAppliesToExpressionElementInfo aeli = GCGpaUtil.getApplyToExpFromMap(psi.getAppliesTo());
      if (aeli != null){
          psi.setAppliesToExpressionElementInfo(aeli);
      }

      // 2. reset the attachTo Expression Element list inside psi
      List<GCAttachToExpressionElementInfo> attachToList = psi.getAttachToList();
      for (GCAttachToExpressionElementInfo ateli : attachToList)
      {
          // Before getting the value (GCGpaUtil.getAtachToToDescriptionMapFromOWSM()), compare the size of the map first
          if(GCGpaUtil.getAtachToToDescriptionMapFromOWSM().size()>0)
          {
            String attachToDispStr = (String) GCGpaUtil.getAtachToToDescriptionMapFromOWSM().get(ateli.getKey());
            if (attachToDispStr != null)
               ateli.setDisplayName(attachToDispStr);
          }
      }
      // sort the attachTo list
      if(attachToList !=null&&attachToList.size()>0){
          Collections.sort(attachToList);
          psi.setAttachToList(attachToList);
      }
  }

    /*
     * view option handling
     */

    public void viewOptionChanged(ValueChangeEvent event) {
        // A null new value does nothing, not even re-rendering; any other value is stored in the
        // page model before the list is changed.
        String option = (String) event.getNewValue();
        if (option != null) {
            GCPolicySetManagerPageModel pagemodel = getPageModel();

            if (!pagemodel.getViewOption().equals(option))
            {
                pagemodel.setViewOption(option);
            }

            // Keeps only policy sets whose domain name pattern matches the simple domain name of
            // the page's target; sets without a pattern are dropped.
            if (option.equals("local_domain"))
            {
              String domain = Util.getSimpleDomainName(pagemodel.getTargetName(), pagemodel.getTargetType());
              List<GCPolicySetInfo> newList = new ArrayList<GCPolicySetInfo>();
              List<GCPolicySetInfo> l_list = getPolicySetList();
              for (GCPolicySetInfo polset : l_list)
              {
                String l_domainPattern = polset.getDomainNamePattern();
                if (l_domainPattern != null)
                {
                    // turn the '*' wildcards of the domain pattern into a regular expression
                    StringBuffer buf = new StringBuffer();
                    // Each '*' becomes a character class of digits, underscore, slash, ASCII
                    // letters and backslash, repeated; every other character passes into the
                    // regular expression unchanged, so for example "base_*" becomes
                    // "base_[0-9_/a-zA-Z\\]*".
                    for (int i = 0; i < l_domainPattern.length(); i++)
                    {
                        char c = l_domainPattern.charAt(i);
                        if (c == '*')
                        {
                            buf.append("[0-9_/a-zA-Z\\\\]*");
                        }
                        else
                            buf.append(c);
                    }

                    l_domainPattern = buf.toString();
                    try
                    {

                      // find() matches anywhere in the domain name and case is ignored, so
                      // "base_*" matches a domain named "MyBase_dom1" as well.
                      Pattern pattern = Pattern.compile(l_domainPattern, Pattern.CASE_INSENSITIVE);
                      Matcher matcher = null;
                      matcher = pattern.matcher(domain);
                      if (matcher.find())
                      {
                          newList.add(polset);
                      }
                    }
                    catch (PatternSyntaxException e)
                    {
                        getLogger().warning(e.getLocalizedMessage(), e);
                    }
                }
              }
              // If no set matches, the current list is kept unchanged instead of showing an empty
              // table.
              if (!newList.isEmpty())
              {
                  setPolicySetList(newList);
                  setFilteredPolicySetList(null);
              }
            }
            else if (option.equals("enterprise"))
            {
                // Both caches are nulled and the model is marked for refresh, so the next render
                // fetches the full list again.
                GCPolicySetManagerPageModel pmodel = getPageModel();
                pmodel.setPolicySetList(null);
                pmodel.setFilteredPolicySetList(null);
                GCPolicySetManagerModelBean model = getPolicySetManagerModel();
                model.setNeedsRefresh("true");
            }

            addPartialTarget("soc-domain");
            addPartialTarget("statusText");
            addPartialTarget("emT:psCol:psTbl");
        }


        return;
    }

    // This method is for getting the PageModel

  private GCPolicySetManagerPageModel getPageModel()
  {
      // The page model lives in view scope, so its cached lists and selection last only as long as
      // this view.
      return (GCPolicySetManagerPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_policyset_gc_GCPolicySetManagerPageModel");
  }

  public GCPolicySetManagerModelBean getPolicySetManagerModel()
  {
      if (m_model != null)
          return m_model;
      // Looked up by bean name on each call unless a model was set on the field.
      return (GCPolicySetManagerModelBean) EMObjectUtil.getEMObject(GCPolicySetManagerModelBean.BEAN_NAME);
  }

    /* Utility methods for ease of coding */
  public Logger getLogger()
  {
      return s_log;
  }


	/**
	 * IDs are absolute from the view root with ':' separating naming containers; JSF returns null
	 * when no component matches.
	 */
	public static final UIComponent findComponent(String componentID)
	{
		return viewRoot().findComponent(componentID);
	}

  //JS Helper methods
	public static final void addScript(String script) {
		// Queues JavaScript to run in the browser with the current response.
		renderKitService().addScript(facesContext(), script);
	}

	public static final void addPartialTarget(UIComponent component) {
		// Adds the component to the current request's partial-page re-render.
		adfFacesContext().addPartialTarget(component);
    }

	public static final RequestContext adfFacesContext() {
		return RequestContext.getCurrentInstance();
	}

	public static final ExtendedRenderKitService renderKitService() {
		return Service.getRenderKitService(facesContext(),
				ExtendedRenderKitService.class);
  }

	public static final FacesContext facesContext() {
		return FacesContext.getCurrentInstance();
    }

	public static final UIViewRoot viewRoot() {
		return facesContext().getViewRoot();
    }

  /**
   * IDs that resolve to no component are skipped without error, so callers need not check that the
   * component is on the page.
   */
  public void addPartialTarget(String compName) {
      UIComponent comp = findComponent(compName);
      if (comp != null)
          RequestContext.getCurrentInstance().addPartialTarget(comp);
    }
  /**
   * The reloaded bundle is written back to the static field, so later calls with the same client
   * locale reuse it.
   */
  private ResourceBundle getPolicymgrErrorMsgForClientLocale(){
      Locale locale = pmeBundle.getLocale();
      Locale clientLocale = AdfUtil.getClientLocale();
      if(!areLocalesEqual(locale, clientLocale)) {
          // Client locale has changed. We need to use the corresponding language specific bundle
          pmeBundle = ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(),
                                                 AdfUtil.getClientLocale());
      }
      return pmeBundle;
  }
  protected ResourceBundle getPolicymgrMsgForClientLocale() {
      Locale locale = pmBundle.getLocale();
      Locale clientLocale = AdfUtil.getClientLocale();
      if (!areLocalesEqual(locale, clientLocale)) {
          // Client locale has changed. We need to use the corresponding language specific bundle
          pmBundle = ResourceBundle.getBundle(PolicymgrMsg.class.getName(), AdfUtil.getClientLocale());
      }
      return pmBundle;
  }
  protected ResourceBundle getWsmMsgForClientLocale() {
      Locale locale = wsmBundle.getLocale();
      Locale clientLocale = AdfUtil.getClientLocale();
      if (!areLocalesEqual(locale, clientLocale)) {
          // Client locale has changed. We need to use the corresponding language specific bundle
          wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
      }
      return wsmBundle;
  }
  /**
   * Empties the selected list in the page model and the table's selected row keys, then re-renders
   * the toolbar so button states follow the empty selection.
   */
  private void resetPageStatus()
  {
        // remove selection box checks
        RichTable poicyTable = (RichTable)findComponent("emT:psCol:psTbl");
        if (poicyTable != null)
        {
        	//clear selected object list
        	getPageModel().setSelectedPolicySets(new ArrayList<GCPolicySetInfo>());

        	Object selectedRowKeys = poicyTable.getSelectedRowKeys();
        	if (selectedRowKeys != null) {
        		((RowKeySet)selectedRowKeys).clear();
        	} else {
        		selectedRowKeys = new RowKeySetImpl();
        	}
        	poicyTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
        }
        updatePolicySetTableToolbarState();
  }

  /**
   * Each toolbar button is re-rendered so its enabled state re-reads the selection getters.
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
   * Variants are ignored and "US" and an empty country count as the same; for example en_US equals
   * en, en_GB does not equal en, and fr_US does not equal en_US because the languages differ.
   */
  protected boolean areLocalesEqual(Locale pLocaleA, Locale pLocaleB){
      String lCountryA = pLocaleA.getCountry();
      String lLanguageA = pLocaleA.getLanguage();

      String lCountryB = pLocaleB.getCountry();
      String lLanguageB = pLocaleB.getLanguage();

      if( (lCountryA.equalsIgnoreCase("US") || lCountryA.equalsIgnoreCase(""))
          &&
          (lCountryB.equalsIgnoreCase("US") || lCountryB.equalsIgnoreCase("")) ){
          // No need to compare countries any further IF both the countries are US
          // (Even if one of them is "" we are treating them as equivalent for this purpose)
      }
      else{
          if(!lCountryA.equalsIgnoreCase(lCountryB)){
              return false;
          }
      }

      if(!lLanguageA.equalsIgnoreCase(lLanguageB)){
          return false;
      }


      return true;
  }
  /**
   * Only for a current target that is not a weblogic_domain: the associated domain is preferred,
   * the associated farm is used when there is none, and any exception leaves the popup unchanged.
   */
  protected void addTargetNameTargetTypeToErrorPopupData(ErrorPopupData error){
      try{
          String type = this.getCurrentTargetInstance().getType();
          if (!"weblogic_domain".equalsIgnoreCase(type)){
              AssocTargetInstance assoc = getAssociatedWeblogicDomainTarget();
              if (assoc == null){
                  assoc = this.getAssociatedFarmTarget();
              }
              if (assoc != null){
                   error.setTargetType(assoc.getAssocTgtType());
                   error.setTargetName(assoc.getAssocTgtName());
              }
          }
      }catch(Exception e){
          //Ignore, best effort
      }
  }

  /**
   * The target is identified by the "target" and "type" request parameters of the current request.
   */
  private TargetInstance getCurrentTargetInstance() throws Exception{
      TargetInstance ret = null;
      FacesContext ctx = FacesContext.getCurrentInstance();
      HttpServletRequest req=(HttpServletRequest)ctx.getExternalContext().getRequest();
      String name = req.getParameter("target");
      String type = req.getParameter("type");
      ret = TargetUtil.getTargetInstance(name,type);
      return ret;
  }

  private AssocTargetInstance getAssociatedWeblogicDomainTarget() throws Exception{
      AssocTargetInstance ret = getAssocFarmOrDomain(false);
      return ret;
  }

  private AssocTargetInstance getAssociatedFarmTarget() throws Exception{
      AssocTargetInstance ret = getAssocFarmOrDomain(true);
      return ret;
  }

  /**
   * Returns the first association of the current target whose type matches, ignoring case, or null
   * when none does.
   */
  private AssocTargetInstance getAssocFarmOrDomain(boolean farm)
   throws Exception
  {
    AssocTargetInstance ret = null;
    String type = null;
    if (farm)
      type = "oracle_ias_farm";
    else {
      type = "weblogic_domain";
    }

    TargetInstance current = getCurrentTargetInstance();
    Vector<AssocTargetInstance> assocs = current.getAssocTargetInstances();
    for (AssocTargetInstance assoc : assocs) {
      if (type.equalsIgnoreCase(assoc.getAssocTgtType())) {
        ret = assoc;
        break;
      }
    }
    return ret;
  }

  // Returns whether the model found the required MBeans.
  public Boolean getCreateIcon(){
      // Used to enable the create action only when the model reports that it found the MBeans it
      // needs.
      if(getPolicySetManagerModel().isReqdMbeansFound()){
          return Boolean.TRUE;
      }
      else{
          return Boolean.FALSE;
      }
  }


  /**
   * Created on first use and kept for the life of this bean instance.
   */
  private PolicySetTableQueryBean _queryBean = null;

  protected  PolicySetTableQueryBean getTableQueryBean()
  {
      if(_queryBean == null)
         {
           _queryBean = new PolicySetTableQueryBean();
      }
      return _queryBean;
  }

  public QueryDescriptor getQueryDescriptor()
  {
      return getTableQueryBean().getQueryDescriptor();
  }


  /**
   * The event is stored before filtering, so later list rebuilds re-apply it even if this filter
   * call fails; a failure is logged and the filtered list keeps its previous value.
   */
  public void processTableFilter(QueryEvent event)
  {
      try
      {
          List collModel = getPolicySetList();
          Set<String> exactSearchColumns = getExactSearchColumns();
          m_lastQueryEvent = event;
          List<GCPolicySetInfo> newList = getTableQueryBean().processTableFilter(event, collModel, exactSearchColumns);
          setFilteredPolicySetList(newList);
      }
      catch (Exception e)
      {
          s_log.warning(e.getMessage(), e);
      }
      // The whole column is re-rendered so the table and its status text both show the new filter
      // result.
      addPartialTarget("emT:psCol");
  }
  private Set<String> getExactSearchColumns(){
      // An empty set means no column is matched exactly.
      Set<String> exactSearchCols=Collections.emptySet();
      return exactSearchCols;
  }


  /**
   * The counts come from the filtered and full lists, so for example a filter keeping 3 of 10 sets
   * passes 3 and 10 to the SHOW_TABLE_ROWCOUNT_STATUS message; if reading a list fails, its count
   * stays 0.
   */
  public String getShowingRowsString()
  {
      int count = 0;
      int totalCount = 0;
      try
      {
          if (getFilteredPolicySetList() != null)
          {
              count = getFilteredPolicySetList().size();
          }

          if (getPolicySetList() != null)
          {
              totalCount = getPolicySetList().size();
          }
      }
      catch (Exception e)
      {
          s_log.severe(e.getMessage(),e);
      }

      wsmBundle = getWsmMsgForClientLocale();
      String msg = wsmBundle.getString("SHOW_TABLE_ROWCOUNT_STATUS");
      String formattedMsg =  MessageFormat.format(msg, new Integer[]{count,totalCount});

      return formattedMsg;
  }

  /**
   * Returns the model's selection list, not the page model's.
   */
  public List getSelectedPolicySets()
  {
      GCPolicySetManagerModelBean model = getPolicySetManagerModel();
      return model.getSelectedPolicySets();
  }

  /**
   * Decides per row whether it stays visible under a filter criterion on one property.
   */
  private class PolicySetTableQueryBean extends TableQueryBean
  {
      public boolean showRow(Object rowObj, String property, String criteria, boolean isCaseSensitive, boolean isExactSearch)
      {
          if (rowObj instanceof GCPolicySetInfo)
          {
              try
              {
                  // A null, empty or "all" criterion keeps every row.
                  if (criteria == null || criteria.length() == 0 || criteria.equalsIgnoreCase("all"))
                  {
                      return true;
                  }

                  // The property is read by name with bean introspection and turned into a string;
                  // a row whose value converts to null is hidden.
                  Object propertyValue = PropertyUtils.getProperty((GCPolicySetInfo) rowObj, property);
                  String cellValue = ConvertUtils.convert(propertyValue);
                  if (cellValue == null)
                  {
                      return false;
                  }

                  // Case-insensitive searches lower-case both sides before comparing.
                  if (!isCaseSensitive)
                  {
                      criteria = criteria.toLowerCase();
                      cellValue = cellValue.toLowerCase();
                  }

                  if (isExactSearch)
                  {
                      // A leading '!' negates; for example "!prod" hides only rows whose value is
                      // exactly "prod".
                      if (criteria.startsWith("!"))
                      {
                          return !(cellValue.equals(criteria.substring(1)));
                      } else
                      {
                          if (cellValue.equals(criteria))
                              return true;
                          return false;
                      }
                  } else
                  {
                      if (criteria.startsWith("!"))
                      { // negative search, return true if not a match
                          // Negated substring search: "!dev" hides every row whose value contains
                          // "dev", such as "devdomain".
                          return !(cellValue.contains(criteria.substring(1)));
                      } else
                      {
                          if (cellValue.contains(criteria))
                              return true;
                          return false;
                      }
                  }
              }
              catch (Exception e)
              {
                  // rows whose property cannot be read are shown
              }
          }
          // Objects that are not GCPolicySetInfo, and rows whose property read throws, are always
          // shown.
          return true;
      }
  }
}
