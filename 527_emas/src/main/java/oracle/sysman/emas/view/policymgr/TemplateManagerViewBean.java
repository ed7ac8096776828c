/*
 * Backs the ADF page that lists policy assertion templates: it caches the full template list
 * fetched from the template manager model, keeps a second list for the table filter, and records
 * row selection in a view-scoped page model. Selection drives the model's current template, and
 * the edit, view and copy actions put the model into page-flow scope under "templateManager" and
 * return a navigation outcome. Import parses an uploaded stream held in the page model, checks
 * name and category, and creates the template; export writes the selected template to the HTTP
 * response. After changes the bean clears table selection, sets the model's refresh flag to "true"
 * and re-renders toolbar components so the icon getters are evaluated again.
 */
package oracle.sysman.emas.view.policymgr;

import java.io.File;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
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
import oracle.sysman.emas.model.policymgr.AssertionTemplateInfo;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.TemplateManagerModelBean;
import oracle.sysman.emas.model.policymgr.TemplateMgrException;
import oracle.sysman.emas.pagemodel.policymgr.TemplateManagerPageModel;
import oracle.sysman.emas.view.wsm.TableQueryBean;
import oracle.wsm.policy.model.IAssertionTemplate;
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
 * ViewBean associated with the template manager page.
 */
public class TemplateManagerViewBean extends PolicyMgrViewBeanBase
{
  /**
   * Single logger shared by all instances; getLogger returns it, so code in the parent class logs
   * through it as well.
   */
  static Logger                    s_log                            = Logger.getLogger(TemplateManagerViewBean.class);

  public static final String        BEAN_NAME                        = "viewScope."+"emas_view_policymgr_TemplateManagerViewBean";
  /**
   * Static, so one value is shared by every instance; getTemplateStoreDirectory overwrites it on
   * each call instead of computing it once.
   */
  public static String              TEMPLATE_STORE_LOC               = null;
  SelectItem[]                     m_templateNames                   = null;
  /**
   * Cached full template list; null means the next getTemplateList call fetches again, and
   * getFilteredTemplateList compares it by identity to detect a reload.
   */
  List<AssertionTemplateInfo>      templates                         = null;

  /**
   * Rows currently shown after filtering; processTableFilter replaces it, the delete listener
   * removes from it, and it is reset to the full list whenever that list is rebuilt.
   */
  List<AssertionTemplateInfo> filteredTemplateList = null;

  /**
   * @return Return a list containing the full list of WSM templates of the applicable category.
   */
  public List<AssertionTemplateInfo> getTemplateList()
  {
    // Builds the full list: it drops the cache when the inherited reload flag is set, reuses the
    // cache when the model reports no refresh needed, and otherwise fetches from the model and
    // localizes each entry.
    TemplateManagerModelBean model = getTemplateManagerModel();

    // Check here that the locale used for WSM translation is identical to
    // that of the client locale and reload the WSM translation bundle if it is not.
    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    // The inherited flag forces exactly one refetch; clearing it here lets later calls reuse the
    // new cache.
    if ( templateListNeedsToReload ) {
      templates = null;
      templateListNeedsToReload = false;
    }

    // Only the exact text "false", in any case, allows reuse; any other value, such as "true"
    // after a copy or delete, makes every call fetch again until the model reports "false".
    if (model.getNeedsRefresh().equalsIgnoreCase("false") && templates != null)
    {
      return templates;
    }

    // A fresh empty list is assigned before fetching, so when the query service is down or the
    // fetch throws, callers get and cache an empty list whose identity differs from the previous
    // one.
    templates = new ArrayList<AssertionTemplateInfo>();
    if (model.getIsQueryServiceUp())
    {
      try {
        templates = model.getTemplateList();
        // Update the display name of the category for each assertion in the list
        // to be displayed on UI.
        for (AssertionTemplateInfo ati : templates) {
          // The raw category is kept and a separate display name is stored for the table; each
          // entry is updated in place inside the list returned by the model.
          ati.setDisplayCategoryName(getCategoryDisplayName(ati.getCategory()));
          try {
            // Descriptions are resolved for the client locale; a missing resource is logged and
            // that entry keeps whatever description it had, and the loop carries on with the next
            // entry.
            ati.setDescription(ati.getIAssertionTemplate().getDescription(AdfUtil.getClientLocale()));
          }
          catch(MissingResourceException mre) {
            s_log.severe("Fail to access template description", mre);
          }
        }
      } catch (TemplateMgrException exp) {
        // The exception's message key is resolved in the error bundle for the log, and the same
        // key plus its detail key build the popup text.
        getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
        ErrorPopupData error = new ErrorPopupData(
            PME_BUNDLE, 
            "TMR_TEMPLATELIST_FETCH_ERROR_TITLE", 
            exp.getMessageKey(),
            exp.getDetailMessageKey(),
            exp,
            NLSUtil.getClientLocale());
        addTargetNameTargetTypeToErrorPopupData(error);
        ErrorPopupUtil.showErrorPopup(error);
      }
    }

    return templates;
  }

  /**
   * Return the list that is being filtered by the query model; initialized
   * from the full template list when not yet set.
   */
  public List<AssertionTemplateInfo> getFilteredTemplateList()
  {
    // The first read seeds the filtered list from the full list, and every reload of the full
    // list resets it; otherwise it changes only through the setter or a filter.
    List<AssertionTemplateInfo> previousTemplates = templates;
    // Because getTemplateList may call the model, this read can trigger a fetch; when the refresh
    // flag is not "false", each fetch yields a new list object, so every read discards any earlier
    // filter result.
    if (getTemplateList() != previousTemplates || filteredTemplateList == null) setFilteredTemplateList(templates);
    return filteredTemplateList;
  }

  /**
   * set the list that is being filtered by the query model
   * @param either null or list which is filtered.
   */
  public void setFilteredTemplateList(List<AssertionTemplateInfo> templateList)
  {
    // Stores the reference without copying; when seeded from the full list both fields point to
    // the same list, so removing a row from one removes it from the other.
    filteredTemplateList = templateList;
  }

  /**
   * Listener for when one or more rows are invoked in the table.
   * @param selectionEvent The SelectionEvent.
   */
  public void templateSelectionListener(SelectionEvent selectionEvent)
  {

    // The page model keeps the whole selection, which the selection getters and icon getters below
    // read to enable toolbar buttons.
    List<AssertionTemplateInfo> selectedTemplates = TableUtilBean.getSelectedRowData(selectionEvent);
    getPageModel().setSelectedTemplates(selectedTemplates);

    // Set up template information for the first chosen.
    if(selectedTemplates != null && selectedTemplates.size() > 0) {
      AssertionTemplateInfo ati = selectedTemplates.get(0);
      String templateName = ati.getName();
      try {
        // A row without a name clears the page model's name and the model's template fields
        // instead of loading details.
        if (templateName != null)
        {
          getPageModel().setSelectedTemplateName(templateName);
          TemplateManagerModelBean model = getTemplateManagerModel();
          if (model != null) {
            model.setSelectedTemplate(ati);
            model.initializeAssertionTemplateFields(templateName);
          }
        }
        else
        {
          getPageModel().setSelectedTemplateName(null);
          getTemplateManagerModel().resetTemplateFields();
        }
      }
      catch (TemplateMgrException exp)
      {
        // The error bundle is refreshed here because this method does not refresh it before the
        // try block.
        pmeBundle = getPolicymgrErrorMsgForClientLocale();
        getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
        ErrorPopupData error = new ErrorPopupData(
            PME_BUNDLE, 
            "TMR_TEMPLATE_SELECTION_ERROR_TITLE", 
            exp.getMessageKey(),
            exp.getDetailMessageKey(),
            exp,
            NLSUtil.getClientLocale());
        addTargetNameTargetTypeToErrorPopupData(error);
        ErrorPopupUtil.showErrorPopup(error);
      }
    };

    // Runs on every selection change, including an empty selection or a failed load, so the
    // buttons always match the stored selection.
    updateTemplateTableToolbarState();
  }

  /**
   * Initialize template manager model bean instance with the selected template.
   * @return String The action to take, either "editTemplate" or "error" (the latter
   *         if the selected template does not exist).
   */
  public String editTemplate()
  {
    // Remains "error" unless every step in the try block succeeds.
    String actionResult = "error";    
    TemplateManagerModelBean model = getTemplateManagerModel();
    AssertionTemplateInfo ati = model.getSelectedTemplate();

    pmeBundle = getPolicymgrErrorMsgForClientLocale();
    // With no current template in the model the user gets a message dialog and the caller receives
    // the "error" outcome.
    if ( ati == null ){
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("TMR_EDIT_TEMPLATE_EXCEPTION"),
         pmeBundle.getString("TMR_NO_TEMPLATE_SELECTION"));
      return actionResult;
    }

    try
    {
      // The mode is set on both the template info and the page model, and the backup taken next is
      // what a later revert restores.
      ati.setPageMode("EDIT");
      getPageModel().setPageMode("EDIT");

      // backup it to let user 'revert' to.
      ati.setBackup();

      // Setup category and locale for AssertionTemplateInfo and corresponding
      // AssertionTemplate in order to display descriptions.
      ati.setupFields();

      // The editor page flow reads the model from page-flow scope under this key, so it must be
      // stored before returning the outcome.
      RequestContext rc = RequestContext.getCurrentInstance();
      rc.getPageFlowScope().put("templateManager", model);
      actionResult = "editTemplate";
    }
    catch (TemplateMgrException exp) {
      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

      ErrorPopupData error = new ErrorPopupData(
          PME_BUNDLE, 
          "TMR_EDIT_TEMPLATE_ERROR_TITLE", 
          exp.getMessageKey(),
          exp.getDetailMessageKey(),
          exp,
          NLSUtil.getClientLocale());
      addTargetNameTargetTypeToErrorPopupData(error);
      ErrorPopupUtil.showErrorPopup(error);

      return actionResult;
    }

    // Reached only on success; the failure path returns earlier and leaves the table selection
    // untouched.
    resetPageStatus();

    return actionResult;
  }

  /**
   * View the selected template. Very similar to the editing case, except that the fields are disabled.
   * @return String The action to take, either "viewTemplate" or "error" (the latter
   *         if the selected template does not exist).
   */
  public String viewTemplate()
  {
    String actionResult = "error";
    TemplateManagerModelBean model = getTemplateManagerModel();
    AssertionTemplateInfo ati = model.getSelectedTemplate();

    pmeBundle = getPolicymgrErrorMsgForClientLocale();

    if (ati == null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("TMR_VIEW_TEMPLATE_EXCEPTION"), pmeBundle.getString("TMR_NO_TEMPLATE_SELECTION"));
      return actionResult;
    }

    try
    {
      // Same setup as editing, apart from the "VIEW" mode.
      ati.setPageMode("VIEW");
      getPageModel().setPageMode("VIEW");

      // backup it to let user 'revert' to.
      ati.setBackup();

      // Setup category and locale for AssertionTemplateInfo and corresponding
      // AssertionTemplate in order to display descriptions.
      ati.setupFields();

      RequestContext rc = RequestContext.getCurrentInstance();
      rc.getPageFlowScope().put("templateManager", model);
      actionResult = "viewTemplate";
    }
    catch (TemplateMgrException exp) {
      // Unlike editing, this popup uses fixed service-not-found keys rather than the exception's
      // own keys, and the method continues to resetPageStatus and returns "error".
      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);

      ErrorPopupData error = new ErrorPopupData(
          PME_BUNDLE, 
          "POLICY_MANAGER_SERVICE_NOT_FOUND_TITLE", 
          "POLICY_MANAGER_SERVICE_NOT_FOUND",
          "PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL",
          exp,
          NLSUtil.getClientLocale());

      // Modify the error detail: append the cause of the innermost parent exception.
      Throwable rootException = exp.getParent() != null ? exp.getParent() : exp;
      // Walks parent links while each link is a PolicyMgrException with a parent; for example exp
      // to parent A to parent B, where B has no parent, stops at B, and B's cause is appended to
      // the detail.
      while (rootException instanceof PolicyMgrException
          && ((PolicyMgrException)rootException).getParent() != null)
        rootException = ((PolicyMgrException)rootException).getParent();
      // Formats the bundle pattern with one argument, the exception message followed by a new
      // line, a tab, an arrow and the root cause, and that result replaces the popup's detail
      // text.
      ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
      String tmp = rb.getString("PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL");
      String detailMsg = exp.getMessage() + "\n\t<- "+ rootException.getCause();
      detailMsg = MessageFormat.format(tmp, detailMsg);
      error.setEmErrorDetailMsg(detailMsg);

      addTargetNameTargetTypeToErrorPopupData(error);
      ErrorPopupUtil.showErrorPopup(error);
    }

    resetPageStatus();

    return actionResult;
  }

  /**
   * Action when the copy template button is pressed.
   *
   * A copy of the selected template is created with the localized copy suffix
   * added to the name.
   * Then the copy is opened in the editor, and can be modified in the same way that a newly created template
   * can be modified.
   * @return String The action to take, either "copyTemplate" or "error" (the latter
   *         if the selected template does not exist).
   */
  public String copyTemplate()
  {
    // The outcome stays "error" for a missing selection and for a failed copy.
    String actionResult = "error"; // return when anything fails within.
    TemplateManagerModelBean model = getTemplateManagerModel();
    AssertionTemplateInfo ati = model.getSelectedTemplate();

    pmeBundle = getPolicymgrErrorMsgForClientLocale();
    if ( ati == null ){
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("TMR_COPY_TEMPLATE_EXCEPTION"), pmeBundle.getString("TMR_NO_TEMPLATE_SELECTION"));
      return actionResult;
    }

    AssertionTemplateInfo cati = null;
    try
    {
      // The suffix comes from the general policy bundle, pmBundle, not the error bundle, so the
      // copy's name follows the client's language.
      String copySuffix = pmBundle.getString("MSG_COPY_SUFFIX");
      cati = model.copySelectedTemplateWithSuffix(copySuffix);
      cati.setPageMode("COPY");
      getPageModel().setPageMode("COPY");

      // The copy becomes the model's current template, so the editor reached through
      // "copyTemplate" opens the copy rather than its source.
      model.setSelectedTemplate(cati);
      // Forces the next getTemplateList call to fetch again so the new template shows up in the
      // list.
      model.setNeedsRefresh("true");       // refresh templates list.
    } catch (TemplateMgrException exp)
    {
      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
      ErrorPopupData error = new ErrorPopupData(
          PME_BUNDLE, 
          "TMR_COPY_TEMPLATE_ERROR_TITLE", 
          exp.getMessageKey(),
          exp.getDetailMessageKey(),
          exp,
          NLSUtil.getClientLocale());
      addTargetNameTargetTypeToErrorPopupData(error);
      ErrorPopupUtil.showErrorPopup(error);
      return actionResult;
    }

    // Clears only the table selection and the page model's list; the model keeps the copy as its
    // current template for the editor.
    resetPageStatus();

    RequestContext rc = RequestContext.getCurrentInstance();
    rc.getPageFlowScope().put("templateManager", model);
    actionResult = "copyTemplate";

    return actionResult;
  }
  
  
  /** For EM templates UI, refresh toolbar buttons and reset status icons. */
  private void resetPageStatus()
  {
    // If the table is not found, the selection state is left as is, but the toolbar is still
    // re-rendered.
    RichTable templateTable = (RichTable)findComponent("emT:templates-collection:template-table");

    if ( templateTable != null ){
      // Reset selection to empty.
      getPageModel().setSelectedTemplates(new ArrayList<AssertionTemplateInfo>());
      // An existing key set is cleared in place and set back on the table; a new empty set is used
      // when the table has none.
      Object selectedRowKeys = templateTable.getSelectedRowKeys();
      if ( selectedRowKeys != null ){
        ((RowKeySet)selectedRowKeys).clear();
      } else {
        selectedRowKeys = new RowKeySetImpl();
      }
      templateTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
    }

    updateTemplateTableToolbarState();
  }

  /**
   * Action to delete the selected template.
   * @param event The DialogEvent.
   */
  public void deleteTemplateDialogListener(DialogEvent event)
  {
    AssertionTemplateInfo ati = null;

    TemplateManagerModelBean model = getTemplateManagerModel();
    pmeBundle = getPolicymgrErrorMsgForClientLocale();
    try {
      // The template is read before deletion so the same object can be removed from the filtered
      // list afterwards.
      ati = model.getSelectedTemplate();
      // The row is dropped from the filtered list only after the model delete succeeds.
      getTemplateManagerModel().deleteSelectedTemplate();
      // Removal uses the list's equals matching; when the filtered list is the cached full list,
      // this also removes the row from the cache.
      this.filteredTemplateList.remove(ati);
    }
    catch (TemplateMgrException exp) {
      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
      
      ErrorPopupData error = new ErrorPopupData(
          PME_BUNDLE, 
          "TMR_DETETE_TEMPLATE_ERROR_TITLE", 
          exp.getMessageKey(),
          exp.getDetailMessageKey(),
          exp,
          NLSUtil
          .getClientLocale());
      addTargetNameTargetTypeToErrorPopupData(error);

      ErrorPopupUtil.showErrorPopup(error);
      return;
    }

    // Reset table state (clear selection, update action toolbar)
    RichTable templateTable = (RichTable)findComponent("emT:templates-collection:template-table");

    if ( templateTable != null ){
      // Reset selection to empty.
      getPageModel().setSelectedTemplates(new ArrayList<AssertionTemplateInfo>());
      Object selectedRowKeys = templateTable.getSelectedRowKeys();
      if ( selectedRowKeys != null ){
        ((RowKeySet)selectedRowKeys).clear();
      } else {
        selectedRowKeys = new RowKeySetImpl();
      }
      templateTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
    }

    // The refresh flag makes the next list read fetch again, and the partial target re-renders the
    // whole collection, table included.
    model.setNeedsRefresh("true");
    addPartialTarget("emT:templates-collection");

    updateTemplateTableToolbarState();
  }

  public void templateSearchActionListener(QueryEvent event)
  {
    // Dropping the cache forces the next getTemplateList call to fetch, whatever the model's
    // refresh flag says.
    templates = null;

    TemplateManagerModelBean model = getTemplateManagerModel();

    pmeBundle = getPolicymgrErrorMsgForClientLocale();
    // When the query service is down, one attempt is made to reach it; if that throws, the search
    // stops after a popup, a cleared model selection and a toolbar refresh.
    if (model.getIsQueryServiceUp() == false)
    {
      try
      {
        model.getQueryService();
      }
      catch (PolicyMgrException exp)
      {
        ErrorPopupData error = new ErrorPopupData(
            PME_BUNDLE, 
            "POLICY_MANAGER_SERVICE_NOT_FOUND_TITLE", 
            "POLICY_MANAGER_SERVICE_NOT_FOUND",
            "PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL",
            exp,
            NLSUtil.getClientLocale());

        // Modify the error detail: append the cause of the innermost parent exception.
        Throwable rootException = exp.getParent() != null ? exp.getParent() : exp;
        while (rootException instanceof PolicyMgrException
            && ((PolicyMgrException)rootException).getParent() != null)
          rootException = ((PolicyMgrException)rootException).getParent();
        ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
        String tmp = rb.getString("PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL");
        String detailMsg = exp.getMessage() + "\n\t<- "+ rootException.getCause();
        detailMsg = MessageFormat.format(tmp, detailMsg);
        error.setEmErrorDetailMsg(detailMsg);

        addTargetNameTargetTypeToErrorPopupData(error);
        ErrorPopupUtil.showErrorPopup(error);

        try
        {
          // Failing to clear the selection is ignored, because the popup for the service failure
          // has already been shown.
          model.setSelectedTemplate(null);
        } catch (TemplateMgrException texp)
        {
          // Ignore exception
        }

        updateTemplateTableToolbarState();

        return;
      }
    }

    // The search criteria are copied from the model to the page model, and the path filter is
    // cleared so that it does not narrow this search.
    TemplateManagerPageModel pageModel = getPageModel();
    String categoryType = model.getCategorySearchName();
    pageModel.setCategoryType(categoryType);
    String templateSearchString = model.getTemplateSearchString();
    pageModel.setTemplateSearchString(templateSearchString);
    model.setPathSearchString(null);

    try
    {
      // Fetches using the category and name search text, with null as the first argument; on
      // failure the method returns before the selection is cleared.
      model.fetchTemplates(null, categoryType, templateSearchString);
      // Reset status icons (unselect). Reload the templates table.
      RichTable templateTable = (RichTable)findComponent("emT:templates-collection:template-table");

      if ( templateTable != null ){
        getPageModel().setSelectedTemplates(new ArrayList<AssertionTemplateInfo>());
        Object selectedRowKeys = templateTable.getSelectedRowKeys();
        if ( selectedRowKeys != null ){
          ((RowKeySet)selectedRowKeys).clear();
        } else {
          selectedRowKeys = new RowKeySetImpl();
        }
        templateTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
      }

      // After a new result set, no earlier selection should carry over, so both the model and the
      // page model drop it.
      model.setSelectedTemplate(null);
      getPageModel().setSelectedTemplateName(null);
    }
    catch (TemplateMgrException exp)
    {
      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
      ErrorPopupData error = new ErrorPopupData(
          PME_BUNDLE, 
          "TMR_SEARCH_TEMPLATE_ERROR_TITLE", 
          exp.getMessageKey(), 
          exp.getDetailMessageKey(), 
          exp, 
          NLSUtil.getClientLocale());
      addTargetNameTargetTypeToErrorPopupData(error);
      ErrorPopupUtil.showErrorPopup(error);
      return;
    }

    updateTemplateTableToolbarState();
  }

  /** Update partial for buttons as well as table itself. */
  protected void updateTemplateTableToolbarState() {
    // Each partial target makes the component render again, which re-evaluates the icon getters
    // below against the current selection and service state.
    addPartialTarget("emT:templates-collection:templates-table-toolbar");
    addPartialTarget("emT:templates-collection:templates-toolbar-btn-createlike");
    addPartialTarget("emT:templates-collection:templates-toolbar-btn-view");
    addPartialTarget("emT:templates-collection:templates-toolbar-btn-edit");
    addPartialTarget("emT:templates-collection:templates-toolbar-btn-delete");
    addPartialTarget("emT:templates-collection:templates-toolbar-btn-write-to-file");
  }

  public void readTemplateFromFileActionListener(DialogEvent event)
  {
    // The file field is cleared at the start, so after this dialog it no longer holds the previous
    // upload, whatever the outcome.
    RichInputFile inputFileComp = (RichInputFile)findComponent("emT:read_from_file_inputFile");
    inputFileComp.setValue(null);

    pmeBundle = getPolicymgrErrorMsgForClientLocale();
    // The stream comes from fileUploaded; without one the user is told a file is required and
    // nothing else happens.
    if (getPageModel().getContentStream() == null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("TMR_TEMPLATE_IMPORT_EXCEPTION"),
           pmeBundle.getString("TMR_TEMPLATE_IMPORT_TEMPLATE_FILE_IS_REQUIRED"));
      return;
    }

    TemplateManagerModelBean model = getTemplateManagerModel();
    if (model != null)
    {
      AssertionTemplateInfo ati = null;
      try
      {
        IPolicyReader policyReader =
          PolicySerializerDeSerializerFactory.getPolicyReader(1);
        // Parses the whole uploaded stream into a template before any check, so a malformed file
        // ends in the parse-failure branch.
        IAssertionTemplate iat = policyReader.parseAssertionTemplate(getPageModel().getContentStream());
        String templateName = iat.getName();

        //Do name check before creating the template to avoid the exception
        if(model.isTemplateNameInUse(templateName))
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("TMR_TEMPLATE_IMPORT_EXCEPTION"),
              MessageFormat.format(
                      pmeBundle.getString("TMR_TEMPLATE_IMPORT_NAMED_TEMPLATE_ALREADY_EXIST"), 
                      templateName));
          return;
        }
        
        String categoryName = iat.getCategory();
        // A null or all-whitespace category is rejected before the inherited category check runs.
        if(categoryName == null || categoryName.trim().length() <= 0)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("TMR_TEMPLATE_IMPORT_EXCEPTION"),
              pmeBundle.getString("TMR_TEMPLATE_IMPORT_CATEGORY_NAME_IS_REQUIRED"));
          return;
        }
        
        if(!isValidCategory(categoryName))
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("TMR_TEMPLATE_IMPORT_EXCEPTION"),
                    MessageFormat.format(
                            pmeBundle.getString("TMR_TEMPLATE_IMPORT_CATEGORY_NAME_IS_INVALID"),
                            categoryName));
          return;
        }

        // Creation happens only after the name, empty-category and category-validity checks all
        // pass.
        ati = model.createTemplate(iat);
      }
      catch (PolicyParseFailedException ppex)
      {
        getLogger().severe(pmeBundle.getString("TMR_TEMPLATE_IMPORT_EXCEPTION"), ppex);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("TMR_TEMPLATE_IMPORT_EXCEPTION"),
            pmeBundle.getString("TMR_TEMPLATE_IMPORT_PARSE_FAILED_EXCEPTION"));
      }
      catch (Throwable t)
      {
          getLogger().severe(pmeBundle.getString("TMR_TEMPLATE_IMPORT_EXCEPTION"), t);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pmeBundle.getString("TMR_TEMPLATE_IMPORT_EXCEPTION"),
              pmeBundle.getString("TMR_TEMPLATE_IMPORT_EXCEPTION_DETAIL"));
      } 
      finally
      {
        // Runs on every path, including the early returns after a failed check, so the held stream
        // is always closed and cleared and the next import needs a new upload.
        if (getPageModel().getContentStream() != null)
        {
          try {
            getPageModel().getContentStream().close();
          } catch(Exception e) {
            
          }
          getPageModel().setContentStream(null);
        }
      }

      // Reached after success or a caught exception, but not after a failed check, since those
      // return earlier.
      model.setNeedsRefresh("true");
      addPartialTarget("emT:read_from_file_inputFile");
      addPartialTarget("emT:templates-collection");
    }
  }

  public String getUploadFileName()
  {
    // Returns the empty string on every call, whatever upload the page model holds.
    return "";
  }

  /**
   * This method will be invoked from fileUpload control. This callback will
   * be invoked once user selects the file from the file system for uploading
   * @param event
   * @throws Exception
   */
  public void fileUploaded(ValueChangeEvent event) throws Exception
  {
    // A null new value, as when the field is cleared, leaves any stream already held untouched.
    UploadedFile file = (UploadedFile)event.getNewValue();
    if (file != null)
    {
      // The stream is kept in the page model for the import dialog to read; dispose is called
      // right after it is taken. A stream from an earlier upload is closed first.
      if (getPageModel().getContentStream() != null)
      {
        try {
          getPageModel().getContentStream().close();
        } catch(Exception e) {
          
        }
      }
      getPageModel().setContentStream(file.getInputStream());
      file.dispose();
    }
  }


  /**
   * Writes the selected template to the OutputStream.
   * 
   * @param context FacesContext
   * @param out OutputStream
   */
  public void writeTemplate(FacesContext context, OutputStream out)
  {
    // Declared outside the try so that the catch block can put the template's name into the error
    // message.
    AssertionTemplateInfo ati = null;
    try
    {
      TemplateManagerModelBean model = getTemplateManagerModel();
      if (model != null)
      {
        ati = model.getSelectedTemplate();

        // With no model or no current template nothing is written and no error is shown.
        if (ati != null)
        {
          model.writeSelectedAssertionTemplate(out);
        }
      }
    }
    catch (Exception exp) {

      getLogger().severe("Encounter exception while writing assertion template to File.", exp);

      ErrorPopupData error = new ErrorPopupData(
                PME_BUNDLE, 
                "TMR_WRITE_TEMPLATE_EXCEPTION_TITLE", 
                "TMR_WRITE_TEMPLATE_EXCEPTION",
                "TMR_WRITE_TEMPLATE_EXCEPTION_DETAIL",
                exp,
                NLSUtil.getClientLocale());

      // Modify the error detail.
      ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
      // The concise message is the bundle pattern formatted with the template's name.
      String tmp = rb.getString("TMR_WRITE_TEMPLATE_EXCEPTION");
      String concise = MessageFormat.format(tmp, ati.getName());
      error.setEmErrorConciseMsg(concise);

      addTargetNameTargetTypeToErrorPopupData(error);
      ErrorPopupUtil.showErrorPopup(error);
    }
  }

  /**
   * Saves the selected assertion to a local file.
   *
   * @param event The ActionEvent
   */
  public void saveTemplateToFileActionListener(ActionEvent event)
  {
    AssertionTemplateInfo ati = null;
    try
    {
      TemplateManagerModelBean model = getTemplateManagerModel();
      if (model != null)
      {
        ati = model.getSelectedTemplate();

        if (ati != null)
        {
          // The template's name is used unchanged as the download file name in the
          // Content-Disposition header.
          String fileName = ati.getName();
          FacesContext context = FacesContext.getCurrentInstance();
          HttpServletResponse response = (HttpServletResponse)(context.getExternalContext().getResponse());
          response.setContentType("Application/owsm-policy-template");
          response.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + "\"");
          OutputStream out = response.getOutputStream();
          model.writeSelectedAssertionTemplate(out);
          // Marks the response complete, so JSF does not render a page after the template bytes
          // have been written.
          context.responseComplete();
        }
      }
    }
    catch (Exception exp) {

      getLogger().severe("Encounter exception while writing assertion template to File.", exp);

      ErrorPopupData error = new ErrorPopupData(
                PME_BUNDLE, 
                "TMR_SAVE_TEMPLATE_TO_FILE_EXCEPTION_TITLE", 
                "TMR_SAVE_TEMPLATE_TO_FILE_EXCEPTION",
                "TMR_SAVE_TEMPLATE_TO_FILE_EXCEPTION_DETAIL",
                exp,
                NLSUtil.getClientLocale());

      // Modify the error detail.
      ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
      // Same message building as writeTemplate, using the save-to-file keys.
      String tmp = rb.getString("TMR_SAVE_TEMPLATE_TO_FILE_EXCEPTION");
      String concise = MessageFormat.format(tmp, ati.getName());
      error.setEmErrorConciseMsg(concise);

      addTargetNameTargetTypeToErrorPopupData(error);
      ErrorPopupUtil.showErrorPopup(error);
    }
  }

  private TemplateManagerPageModel getPageModel() {
    // Looked up by its view-scope key on every call instead of being cached, so each caller sees
    // the page model currently in that scope.
    return (TemplateManagerPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_TemplateManagerPageModel");
  }
  
  /** Return the last part of the string split.
   * @param strValue String.
   * @param patternStr String.
   * @return String.
   */
  public static String getLeafString(String strValue, String patternStr)
  {
    // Returns the text after the last occurrence of the pattern: ("a/b/c", "/") gives "c"; a
    // missing pattern gives index -1 and so the whole string; null or empty input gives null.
    String subStr = null;

    if (strValue != null && strValue.length() > 0)
    {
      // The cut is made one character after the match, so a longer pattern leaves part of itself:
      // ("a::b", "::") gives ":b".
      int index = strValue.lastIndexOf(patternStr);
      subStr = strValue.substring(index+1);
    }

    return subStr;
  }

  /**
   * Get the template store directory. If the wsm.template.store.location exists then it is used as the
   * template store location.
   * Otherwise, the following rules will be followed:
   * use $HOME/wsm/filestore/templates. If $HOME is not set, use /tmp in place of $HOME.
   *
   * @return String - Directory name.
   */
  String getTemplateStoreDirectory()
  {
    // A non-empty system property wins; otherwise the path is built under HOME, or under the tmp
    // directory when HOME is unset, for example HOME=/home/u gives /home/u/wsm/filestore/templates
    // with "/" as separator.
    TEMPLATE_STORE_LOC = System.getProperty("wsm.template.store.location");
    if (TEMPLATE_STORE_LOC == null || TEMPLATE_STORE_LOC.length() <= 0)
    {
      String defaultLoc = System.getenv("HOME");
      if (defaultLoc == null)
        defaultLoc = File.separator+"tmp";
  
      TEMPLATE_STORE_LOC = defaultLoc + File.separator+"wsm" + File.separator+"filestore" + File.separator+"templates";
    }

    return TEMPLATE_STORE_LOC;
  }

  @Override
  protected AssertionInfo getCurrentAssertion()
  {
    // Required by the parent class; not used on this page.
    return null;
  }

  
  /**
   * Return true if there's at least one template selected.
   */
  public boolean getHasTemplateSelection()
  {
    // At least one selected row enables the delete and move icons below.
    return this.getPageModel().getSelectedTemplates().size() > 0;
  }

  /**
   * Return true if there's exactly one template selected.
   */
  public boolean getHasSingleTemplateSelection()
  {
    // Exactly one selected row enables the create-like, edit, view and export icons below.
    return ((this.getPageModel().getSelectedTemplates().size()) == 1);
  }

  //Toolbar button action images.
  // Create
  public String getCreateIcon()
  {
    // Create and import depend on whether the model's query service is up, not on any selection.
    return getCreateIcon(getTemplateManagerModel().getIsQueryServiceUp());
  }

  public String getCreateDepressedIcon()
  {
    return getCreateDepressedIcon(getTemplateManagerModel().getIsQueryServiceUp());
  }

  public String getCreateHoverIcon()
  {
    return getCreateHoverIcon(getTemplateManagerModel().getIsQueryServiceUp());
  }
  
  // CreateLike
  public String getCreateLikeIcon()
  {
    // Create-like copies one template, so it needs exactly one selected row.
    return getCreateLikeIcon(getHasSingleTemplateSelection());
  }

  public String getCreateLikeDepressedIcon()
  {
    return getCreateLikeDepressedIcon(getHasSingleTemplateSelection());
  }

  public String getCreateLikeHoverIcon()
  {
    return getCreateLikeHoverIcon(getHasSingleTemplateSelection());
  }

  // Add
  public String getAddIcon()
  {
    // Add is passed true, so it is never disabled by selection or service state.
    return getAddIcon(true);
  }

  public String getAddDepressedIcon()
  {
    return getAddDepressedIcon(true);
  }

  public String getAddHoverIcon()
  {
    return getAddHoverIcon(true);
  }

  // Edit
  public String getEditIcon()
  {
    return getEditIcon(getHasSingleTemplateSelection());
  }

  public String getEditDepressedIcon()
  {
    return getEditDepressedIcon(getHasSingleTemplateSelection());
  }

  public String getEditHoverIcon()
  {
    return getEditHoverIcon(getHasSingleTemplateSelection());
  }

  // Delete
  public String getDeleteIcon()
  {
    // Delete accepts any non-empty selection.
    return getDeleteIcon(getHasTemplateSelection());
  }

  public String getDeleteDepressedIcon()
  {
    return getDeleteDepressedIcon(getHasTemplateSelection());
  }

  public String getDeleteHoverIcon()
  {
    return getDeleteHoverIcon(getHasTemplateSelection());
  }
  
  // View
  public String getViewIcon()
  {
    return getViewIcon(getHasSingleTemplateSelection());
  }

  public String getViewDepressedIcon()
  {
    return getViewDepressedIcon(getHasSingleTemplateSelection());
  }

  public String getViewHoverIcon()
  {
    return getViewHoverIcon(getHasSingleTemplateSelection());
  }

  // Go
  public String getGoIcon()
  {
    // Go is passed true, so searching is always offered.
    return getGoIcon(true);
  }

  public String getGoDepressedIcon()
  {
    return getGoDepressedIcon(true);
  }

  public String getGoHoverIcon()
  {
    return getGoHoverIcon(true);
  }

  // Import
  public String getImportIcon()
  {
    return getImportIcon(getTemplateManagerModel().getIsQueryServiceUp());
  }

  public String getImportDepressedIcon()
  {
    return getImportDepressedIcon(getTemplateManagerModel().getIsQueryServiceUp());
  }

  public String getImportHoverIcon()
  {
    return getImportHoverIcon(getTemplateManagerModel().getIsQueryServiceUp());
  }

  // Export
  public String getExportIcon()
  {
    // Export writes one template, so it needs exactly one selected row.
    return getExportIcon(getHasSingleTemplateSelection());
  }

  public String getExportDepressedIcon()
  {
    return getExportDepressedIcon(getHasSingleTemplateSelection());
  }

  public String getExportHoverIcon()
  {
    return getExportHoverIcon(getHasSingleTemplateSelection());
  }

  // Move up
  public String getMoveupIcon()
  {
    // Move up and move down accept any non-empty selection.
    return getMoveupIcon(getHasTemplateSelection());
  }

  public String getMoveupDepressedIcon()
  {
    return getMoveupDepressedIcon(getHasTemplateSelection());
  }

  public String getMoveupHoverIcon()
  {
    return getMoveupHoverIcon(getHasTemplateSelection());
  }

  // Move down
  public String getMovedownIcon()
  {
    return getMovedownIcon(getHasTemplateSelection());
  }

  public String getMovedownDepressedIcon()
  {
    return getMovedownDepressedIcon(getHasTemplateSelection());
  }

  public String getMovedownHoverIcon()
  {
    return getMovedownHoverIcon(getHasTemplateSelection());
  }
  
  @Override
  protected Logger getLogger()
  {
      return s_log;
  }
  
  private TemplateTableQueryBean _queryBean = null;
  
  /**
   * Created on first use and reused afterwards, so the query descriptor and filter state live as
   * long as this bean.
   */
  protected TemplateTableQueryBean getTableQueryBean(){
      if (_queryBean == null){
          _queryBean = new TemplateTableQueryBean();
      }
      return _queryBean;
  }
  
  public QueryDescriptor getQueryDescriptor()
  {
    return getTableQueryBean().getQueryDescriptor();
  }

  
  
  public void processTableFilter(QueryEvent event)
  {
    
    try {
          // The filter always runs over the full list, not the current filtered one, so a new
          // filter replaces the old one rather than narrowing it.
          List collModel = getTemplateList();
          // An empty set is passed, so no column is named for exact matching.
          Set<String> exactSearchColumns = getExactSearchColumns();
          List<AssertionTemplateInfo> newList = getTableQueryBean().processTableFilter(event, collModel, exactSearchColumns);               
          // On any exception the filtered list is left as it was and only a warning is logged.
          setFilteredTemplateList(newList);
          
      }     
      catch (Exception e) {
          s_log.warning(e.getMessage(),e);
      }
    
    // The collection is re-rendered whether filtering succeeded or not.
    addPartialTarget("emT:templates-collection");

  }

  private Set<String> getExactSearchColumns()
  {
      return Collections.emptySet();

  }

  public String getShowingRowsString()
  {
    // Both counts stay 0 when their list is null or an exception occurs while reading them.
    int count = 0;
    int totalCount = 0;
    try {
      // The getter is called so that seeding or a reload happens first; the field is then read
      // directly.
      if (getFilteredTemplateList()!= null) {
        count = filteredTemplateList.size();
      }
      if (getTemplateList() != null) {
        totalCount = templates.size();
      }
    }
    catch (Exception e) {
      s_log.severe(e.getMessage(), e);
    }
 
    String msg = wsmBundle.getString("SHOW_TABLE_ROWCOUNT_STATUS");
    // Formats the row-count pattern with the shown and total counts, for example 3 filtered out of
    // 10 gives the arguments 3 and 10.
    String formattedMsg = MessageFormat.format(msg, new Integer[] { count, totalCount });
    return formattedMsg;          
  }

  
  /**
   * Decides, row by row, whether a template matches one column's filter text; the inherited query
   * bean calls it with the column property, the criteria and the match options.
   */
  private class TemplateTableQueryBean extends TableQueryBean
  {
      public boolean showRow(Object rowObj, String property, String criteria, boolean isCaseSensitive,
              boolean isExactSearch)
      {
          if (rowObj instanceof AssertionTemplateInfo)
          {
              try
              {
                  // Empty or null criteria match every row.
                  if (criteria == null || criteria.length() == 0)
                      return true;
                  // The column value is read as a bean property by name and converted to text, so
                  // a null value fails any non-empty criteria.
                  Object propertyValue = PropertyUtils.getProperty((AssertionTemplateInfo)rowObj, property);
                  String cellValue = ConvertUtils.convert(propertyValue);
                  if (cellValue == null)
                      return false;
      
                  // Case-insensitive matching lowercases both sides, including any leading "!".
                  if (!isCaseSensitive)
                  {
                      criteria = criteria.toLowerCase();
                      cellValue = cellValue.toLowerCase();
                  }
      
                  if (isExactSearch)
                  {
                      // A leading "!" negates the match: with exact matching, "!Security" hides a
                      // row whose value is "security" when the search ignores case.
                      if (criteria.startsWith("!"))
                          return !(cellValue.equals(criteria.substring(1)));
                      if (!(cellValue.equals(criteria)))
                          return false;
                      return true;
                  }
                  // Without exact matching the test is a substring test, so "sec" matches
                  // "security" and "!sec" hides that row.
                  if (criteria.startsWith("!"))
                      return !cellValue.contains(criteria.substring(1));
      
                  if (cellValue.contains(criteria))
                      return true;
                  return false;            
              }
              catch (Exception e)
              {
                  // If the property cannot be read or converted, the row is kept visible rather
                  // than filtered out.
                  return true; // default if we can't filter it.
              }
          }
          // Rows that are not template infos are never filtered out.
          return true;
      }
      
  }  
}
