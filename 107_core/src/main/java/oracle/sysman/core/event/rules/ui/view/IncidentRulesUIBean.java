package oracle.sysman.core.event.rules.ui.view;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.core.Response;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.ViewPortContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowAlreadyDeletedException;
import oracle.jbo.RowInconsistentException;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.common.events.rulefwk.model.CompressionPolicyMgr;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.applicationModule.RulesAMImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ExpImpUtils;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ExportRulesetException;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ImportMessages;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ImportRulesetException;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleSetsVORowImpl;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.EventSystemBaseException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.template.TemplateComponentExportImportValidateMessage;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Bean implementation of view for manage rule sets. Handles import, export, etc. of rule sets.
 */

public class IncidentRulesUIBean implements RefreshListener
{
  /**
   * Written to only by onReorderReturn, which logs a failed reorder as severe before rolling back.
   */
  private static final Logger s_log = Logger.getLogger(IncidentRulesUIBean.class);

  /**
   * EMAIL_ME is the node attribute name read for the current user's subscription; YES and NO are
   * keys passed to RulesModelUtil.getModelMsg, and the localized text it returns is compared
   * ignoring case against that attribute.
   */
  private static final String EMAIL_ME             = "EmailMe";
  private static final String YES                  = "YES";
  private static final String NO                   = "NO";

  /**
   * Config property read on each call of getGlobalCompressionEnabled through ConfigManager, with
   * false used when the property is absent.
   */
  private static String GLOBAL_COMPRESSION_POLICY_ENABLED = "oracle.sysman.core.events.globalCompressionPolicy";


  /**
   * Selection state written by onRowSelect: rsSelected and ruleSelected are never true together
   * and are both cleared once a second row is counted, and selectedRowCount stops at 2 because the
   * loop breaks there. rsForRuleEnabled holds the parent rule set's EnabledBoolean when a rule is
   * selected.
   */
  private boolean rsSelected = false;
  private boolean ruleSelected = false;
  private boolean rsForRuleEnabled = false;
  private int selectedRowCount = 0;

  /**
   * Kept trimmed by its setter and copied to the session under RS_SEARCH_STR; loadView reads this
   * field, not its own searchStr argument, to build the search filter.
   */
  private String simpleSearchStr = "";

  /**
   * Filled together by prepareReorderLists in the same row order: reOrderList holds rule set ids
   * and the shuttle writes the user's new order back through setReOrderList, while shuttleOptions
   * carries the label, description and id of each item.
   */
  private List reOrderList = null;
  private List<SelectItem> shuttleOptions = null;

  /**
   * View mode codes; the chosen one is stored in the session as its decimal text, so "3" restores
   * ALL_MY_RULES.
   */
  private static final int ALL_BUSINESS_RULES = 1;
  private static final int ALL_RULES = 2;
  private static final int ALL_MY_RULES = 3;
  private static final int ALL_SUBSCRIBED_RULES = 4;
  private int viewMode = ALL_BUSINESS_RULES;

  /**
   * The two enable flags are computed per selection in onRowSelect; emailUser and emailUserAction
   * ("SUB" or "UNSUB") drive subscribeUnsubscribeUser, and changing the action clears the chosen
   * user.
   */
  boolean emailSubEnabled = false;
  boolean emailUnsubEnabled = false;
  private String emailUser = null;
  private String emailUserAction = EMAIL_USER_SUBSCRIBE;
  private static final String EMAIL_USER_SUBSCRIBE = "SUB";
  private static final String EMAIL_USER_UNSUBSCRIBE = "UNSUB";

  /**
   * Session attribute names shared by the constructor, onSimpleSearch2 and loadView.
   */
  private static final String RS_VIEW_MODE = "RS_VIEW_MODE";
  private static final String RS_SEARCH_STR = "RS_SEARCH_STR";

  /**
   * Lazy caches for privilege checks: each Initialized flag makes its EL binding run at most once
   * per bean, and a null binding result leaves the cached value false.
   */
  boolean superUser = false;
  boolean isSuperUserInitialized = false;

  boolean hasPrivToCrtBusnssRulSetInitialized = false;
  boolean hasPrivToCrtBusnssRulSet = false;

  /**
   * Overwritten by getRsid on each call with the selected node's RulesetId, or -1 when the
   * selection is not exactly one resolvable row.
   */
  private oracle.jbo.domain.Number rsid = new oracle.jbo.domain.Number(-1);

  /**
   * Restores the view mode and search text from the session, or writes the defaults there when
   * none are stored, so later requests start from the same state.
   */
  public IncidentRulesUIBean()
  {
    // check session for saved view mode
    if (getSessionVairable(RS_VIEW_MODE) != null) {
      // Values are always written as "" + an int, so parseInt sees text such as "2".
      String storedMode = getSessionVairable(RS_VIEW_MODE);
      viewMode = Integer.parseInt(storedMode);
    }
    else {
      // save current viewmode
      setSessionVairable(RS_VIEW_MODE, "" + viewMode);
    }

    // check session for saved search string
    if ((getSessionVairable(RS_SEARCH_STR) != null) && getSessionVairable(RS_SEARCH_STR).length() > 0) {
      // Only a non-empty stored string is taken; an empty or missing one falls to the else branch,
      // which stores the current empty value back.
      simpleSearchStr = getSessionVairable(RS_SEARCH_STR);
    }
    else {
      // save search str to the session
      setSessionVairable(RS_SEARCH_STR, simpleSearchStr);
    }

     // Java runs field initializers, including those declared near the end of the class, before
     // the constructor body, so these assignments are what remains after construction.
     renderGlobalCompressionPolicy = RulesUtil.isRenderGlobalCompressionPolicy();
     globalCompressionPolicyEnabled = RulesUtil.isGlobalCompressionPolicyEnabled();

    initPageTitle();
    // Loads the rule sets for the restored mode without a UI refresh; the search filter comes from
    // simpleSearchStr as restored just above.
    loadView(viewMode, null, false);

    // Get Count of Compression Policies, which are enabled
   try
   {
    // If counting enabled compression policies fails, compPolicyEnabledCount keeps its initial 0
    // and the failure is reported as a page-level error instead of stopping construction.
    compPolicyEnabledCount = CompressionPolicyMgr.getCompressionPolicyMgr()
      .getCountOfEnabledCompPolicies();
   }
   catch (Exception e)
   {
     RESTfulBasicError  err= new RESTfulBasicError();
     err.setDetail("Exception caught: " + e.getMessage());
     err.setHttpStatus(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
     // Only the exception's localized message reaches the page, as an ERROR message with a null
     // client id so it is not tied to a component.
     String errorMessage = e.getLocalizedMessage();
     FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, "ERROR",errorMessage);
     FacesContext.getCurrentInstance().addMessage(null, msg);
   }

  }

  /**
   * Resets the selection and email state to defaults and reloads the current view mode; viewMode
   * itself is kept. Because loadView takes its filter from simpleSearchStr, clearing it here is
   * what drops the search filter. The subscribe and unsubscribe paths call this after clearing the
   * table selection.
   */
  public void initPage()
  {
    this.rsSelected = false;
    this.ruleSelected = false;
    this.selectedRowCount = 0;
    this.simpleSearchStr = "";
    this.reOrderList = null;
    this.shuttleOptions = null;
    this.emailSubEnabled = false;
    this.emailUnsubEnabled = false;
    this.emailUser = null;
    this.emailUserAction = EMAIL_USER_SUBSCRIBE;
    refreshView();
  }

  /**
   * Handler for rule set delete confirmation dialog.
   * @param dialogEvent
   */
  public void onDeleteRuleset(DialogEvent dialogEvent)
  {
    // Only the yes outcome deletes. The loop gathers RulesetId from every selected RULESET node
    // into rsIdSet for the commit signal; a key path that no longer resolves to a node ends the
    // method with nothing deleted.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
      // delete selected option
      Set<oracle.jbo.domain.Number> rsIdSet = new HashSet<oracle.jbo.domain.Number>();
      // to handle multi select
      RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
      RowKeySet rks = tree.getSelectedRowKeys();
      Iterator rksIterator = rks.iterator();
      while (rksIterator.hasNext()) {
        List key = (List) rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
          .getWrappedData()).findNodeByKeyPath(key);
        if (selectedNode == null)
          return;
        String nodeType = (String) selectedNode.getAttribute("NodeType");
        if ((nodeType != null) && nodeType.equals("RULESET")) {

          oracle.jbo.domain.Number rsId = (oracle.jbo.domain.Number) selectedNode.getAttribute("RulesetId");
          rsIdSet.add(rsId);
        }
      }
      // the ruleset deleted is the current row
      ViewObject view = RulesUtil.getAM().findViewObject("EmRuleSets");
      // The row removed is the view object's current row, which onRowSelect makes current for a
      // single rule set selection; the key loop above only feeds rsIdSet.
      Row currentRow = view.getCurrentRow();

      // delete all CA reference to this CA
      String rulesetName = (String) currentRow.getAttribute("RulesetName");
      String rulesetOwner = (String) currentRow.getAttribute("Owner");

      // OOB rulesets cannot be deleted
      Boolean isOOB = (Boolean) currentRow.getAttribute("isOOB");
      // Out-of-box rule sets skip all changes and get the OOB_RULESET_RULE_DELETE_ERROR message.
      if (isOOB == false)
      {
      // Each entry returned for the rule set name is passed, as text, to removeCAReference before
      // the rule set row is removed.
      List caList = RulesModelUtil.getCAFromRuleSet(rulesetName);
      for (Object ca : caList) {
        RulesModelUtil.removeCAReference(ca.toString());
      }
      // The removal is only pending in the transaction until commitAndSignalRL commits it.
      currentRow.remove();
      String errMsg = null;
      try {
        // A commit failure is caught, rolled back and shown as an error. The audit entry is written
        // only when the commit succeeds.
        RulesUtil.commitAndSignalRL(((ApplicationModuleImpl) RulesUtil.getAM()).getDBTransaction(), rsIdSet);
      }
      catch (Exception e) {
        errMsg = e.getMessage();
        ((ApplicationModuleImpl) RulesUtil.getAM()).getDBTransaction().rollback();
      }
      // suc is derived from whether an exception message was captured, so a commit that throws an
      // exception with a null message still counts as success here.
      boolean suc = (errMsg == null);
      if (suc) {
        RulesUtil.auditOperation("RULESET", "DELETE_RULE_SET", suc, rulesetName, rulesetOwner);
      }
      // Both flags are cleared because the deleted rule set can no longer be the selection, which
      // disables the row actions until the next selection.
      this.rsSelected = false;
      this.ruleSelected = false;
      // re-exeucte query to refresh view
      view.setQueryMode(4);
      // Re-running the query before the panel refresh makes the deleted rule set disappear from
      // the table even when the commit failed and was rolled back.
      view.executeQuery();
      refreshCurrentPage();
      if (suc) {
        RulesUtil.showMsg("CONFIRM_RULESET_RULE_DELETE", FacesMessage.SEVERITY_INFO, null, FacesContext
          .getCurrentInstance());
      }
      else {
        FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, "ERROR", errMsg);
        FacesContext.getCurrentInstance().addMessage(null, msg);
      }
      }
      else
      {
        RulesUtil.showMsg("OOB_RULESET_RULE_DELETE_ERROR", FacesMessage.SEVERITY_ERROR, null, FacesContext
        .getCurrentInstance());
      }
    }
  }

  /**
   * Writes the export for the download stream: the selection loop gathers selected rule set ids,
   * and a key path that no longer resolves ends the method without writing anything.
   */
  public void onExportRuleset(FacesContext context, OutputStream out) throws RulesetAttributeGenericException,
    ExportRulesetException {
    try {
      Set<oracle.jbo.domain.Number> rsIdSet = new HashSet<oracle.jbo.domain.Number>();
      // to handle multi select
      RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
      RowKeySet rks = tree.getSelectedRowKeys();
      Iterator rksIterator = rks.iterator();
      oracle.jbo.domain.Number rsId = null;
      while (rksIterator.hasNext()) {
        List key = (List) rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
          .getWrappedData()).findNodeByKeyPath(key);
        if (selectedNode == null)
          return;
        String nodeType = (String) selectedNode.getAttribute("NodeType");
        if ((nodeType != null) && nodeType.equals("RULESET")) {
          rsId = (oracle.jbo.domain.Number) selectedNode.getAttribute("RulesetId");
          rsIdSet.add(rsId);
        }
      }
      // exportRuleset takes no arguments in this call, so what it exports depends on the
      // application module's own state, such as its current rows.
      ByteArrayOutputStream outputStreamModified = ((RulesAMImpl) RulesUtil.getAM()).exportRuleset();
      PrintStream p = new PrintStream(out);
      // println(Object) writes the ByteArrayOutputStream's toString(), decoded with the platform
      // default charset, plus a line separator; close() then also closes the caller's stream.
      p.println(outputStreamModified);
      p.close();
    }
    catch (EventSystemBaseException e) {
      // An EventSystemBaseException is shown as a page error in the user's locale, and the
      // download stream receives nothing from this method.
      String errorMessage = e.getExceptionMessage().getLocalizedMessage(
        EMExecutionContext.getExecutionContext().getLocale());
      FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, "ERROR", errorMessage);
      FacesContext.getCurrentInstance().addMessage(null, msg);
    }
  }

  public void onImportRuleSet(ActionEvent actionEvent) throws ImportRulesetException,
    RulesetAttributeGenericException {
    try {
      // Needs fileInputStream from validateInputFile. The parsed ruleSet is kept in a field so the
      // duplicate-name popup handler can import it later. Only when the name is neither a business
      // duplicate nor a personal rule set is it imported directly; otherwise the import dialog
      // closes and the duplicate popup opens.
      RulesAMImpl rulesAMImpl = ((RulesAMImpl) RulesUtil.getAM());
      ImportMessages messages = null;
      // Parse ruleset import XML
      ruleSet = rulesAMImpl.parseRuleSetXML(fileInputStream);

      // Check if Business ruleset having same same name exist.
      DBTransaction txn = rulesAMImpl.getDBTransaction();
      boolean isBusinessRsDuplicate = ExpImpUtils.isRulesetNameDuplicate(txn, ruleSet.getRulesetName());
      // Also stored for isRenderReplaceRulesetWhileImport, which the duplicate-name popup reads.
      renderReplaceRulesetWhileImport = ExpImpUtils.isPersonalRuleset(txn, ruleSet.getRulesetName());
      
      if (!isBusinessRsDuplicate && !renderReplaceRulesetWhileImport) {
        // No ruleset with this name exists yet, import directly.
        messages = ((RulesAMImpl) RulesUtil.getAM()).importRuleset(ruleSet, false, null);
        closeImportDialog(null);

        loadView(viewMode, simpleSearchStr);

        // Show import warnings and errors if exists
        if (messages != null) {
          importHints = messages.getWarnings();
          brokenReasonSummaries = messages.getErrors();
        }
        // The hints and errors popup opens even when no messages came back; importHints and
        // brokenReasonSummaries then keep what an earlier import left.
        RulesUtil.showPopup(null, "iHnErp");
      }
      else {
        // Show Popup to override ruleset or import with a new ruleset name.
        closeImportDialog(null);
        this.showImportDuplicateRulesetNamePopup();
      }
    }
    catch (EventSystemBaseException e) {
      // Passing the event makes closeImportDialog find the popup by walking up from the event's
      // component instead of looking it up by id.
      closeImportDialog(actionEvent);
      String errorMessage = e.getExceptionMessage().getLocalizedMessage(
        EMExecutionContext.getExecutionContext().getLocale());
      FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, "ERROR", errorMessage);
      FacesContext.getCurrentInstance().addMessage(null, msg);
    }
    finally {
      // The stream is closed and cleared on every path, so a second import attempt needs a fresh
      // upload through validateInputFile.
      closeFileInputStream();
    }
  }

  /**
   * An IOException on close is ignored, and the field is nulled either way so later calls do
   * nothing.
   */
  private void closeFileInputStream() {
    if (fileInputStream != null) {
      try {
        fileInputStream.close();
      }
      catch (IOException e) {
      }
      fileInputStream = null;
    }
  }

  public void setRsSelected(boolean rsSelected) {
    this.rsSelected = rsSelected;
  }

  public boolean isRsSelected() {
    return rsSelected;
  }

  /**
   * Row select event handler. Sets action state (enabled/disabled)
   * 
   * @param selectionEvent
   */
  @SuppressWarnings("unchecked")
  public void onRowSelect(SelectionEvent selectionEvent) {
    // The EL makeCurrent call runs only when exactly one row was just added and it is the whole
    // selection, so ADF moves the current row before the flags below are computed.
    RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
    RowKeySet rks = tree.getSelectedRowKeys();

    // Make the newly selected row current
    if (selectionEvent.getAddedSet().size() == 1 && rks.size() == 1) {
      RulesUtil.resloveMethodExpression("#{bindings.EmRuleSets.treeModel.makeCurrent}", null,
        new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });
    }


    // unselecting one row make iterator does work as row is null.
    // when multiple rows are selected and one row is un-selected will have count > 1
    // so here check row size
    boolean setCurrentRowToVO = false;
    // Example: two rows selected and one then deselected gives an added set of 0 and one key, so
    // the loop sets the current rows itself, because makeCurrent did not run.
    if (rks.size() == 1 && selectionEvent.getAddedSet().size() == 0)
      setCurrentRowToVO = true;

    Iterator rksIterator = rks.iterator();
    // Flags are cleared first so an empty selection leaves every action disabled with a count of
    // 0.
    this.rsSelected = false;
    this.ruleSelected = false;
    this.rsForRuleEnabled = false;
    this.selectedRowCount = 0;

    while (rksIterator.hasNext()) {
      List key = (List) rksIterator.next();
      JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
        .getWrappedData()).findNodeByKeyPath(key);

      // If a key no longer resolves, the method stops with whatever flags earlier iterations set.
      if (selectedNode == null)
        return;
      String nodeType = (String) selectedNode.getAttribute("NodeType");
      if ("RULESET".equals(nodeType)) {
        this.rsSelected = true;
        this.ruleSelected = false;
        // set current row to VO so that row-bind will refresh itself
        if (setCurrentRowToVO) {
          ViewObject view = RulesUtil.getAM().findViewObject("EmRuleSets");
          view.setCurrentRow(selectedNode.getRow());
        }
      }
      else {
        this.ruleSelected = true;
        this.rsSelected = false;

        // get parent node
        Row parentRS = selectedNode.getParent().getRow();
        // Stored so isCanEnable can refuse to enable a rule whose rule set is disabled.
        this.rsForRuleEnabled = (Boolean) parentRS.getAttribute("EnabledBoolean");
        // set current row to VO so that row-bind will refresh itself
        if (setCurrentRowToVO) {
          // make the parent ruleset row current
          ViewObject rsVO = RulesUtil.getAM().findViewObject("EmRuleSets");
          rsVO.setCurrentRow(parentRS);
          // make this rule row current
          ViewObject ruleVO = RulesUtil.getAM().findViewObject("EmRules");
          ruleVO.setCurrentRow(selectedNode.getRow());
        }
        // If single rule was selected, get the name of the rule selected
        if (rks.size() == 1) {
          Row row = selectedNode.getRow();
          // Kept only for a single selection; with several selected rows singleRuleName keeps its
          // previous value.
          this.singleRuleName = (String) row.getAttribute("RuleName");
        }
      }

      // Example with three selected rows: the count reaches 2 on the second row, both flags are
      // cleared and the loop breaks, so selectedRowCount ends at 2 and the email flags keep the
      // values computed for the first row.
      selectedRowCount++;
      // reset everything regarding selection if more than one is selected
      if (selectedRowCount > 1) {
        rsSelected = false;
        ruleSelected = false;
        break;
      }
      // save the selected Ruleset Name if only one rule set is selected
      if (this.rsSelected && rks.size() == 1) {
        // Reads the name from the view object's current row, which makeCurrent or setCurrentRow
        // above has just moved to this rule set.
        ViewObject view = RulesUtil.getAM().findViewObject("EmRuleSets");
        Row currentRow = view.getCurrentRow();

        this.singleRuleSetName = (String) currentRow.getAttribute("RulesetName");
      }
      // Compute email info
      if (ruleSelected) {
        // For a rule, EmailMe matching the localized YES allows only unsubscribe, and anything
        // else allows only subscribe.
        String emailMe = (String) selectedNode.getAttribute(EMAIL_ME);
        String yes = RulesModelUtil.getModelMsg(YES);
        if (emailMe.equalsIgnoreCase(yes)) {
          emailSubEnabled = false;
          emailUnsubEnabled = true;
        }
        else {
          emailSubEnabled = true;
          emailUnsubEnabled = false;
        }
      }
      else {
        emailSubEnabled = true;
        emailUnsubEnabled = true;
      }

      // For a rule set, EmailMe matching the localized NO allows only subscribe, and any other
      // value allows only unsubscribe; this replaces the values set just above.
      if (rsSelected) {
        // if rule set was selected
        String emailMe = (String) selectedNode.getAttribute(EMAIL_ME);
        String no = RulesModelUtil.getModelMsg(NO);
        if (emailMe.equalsIgnoreCase(no)) {
          emailSubEnabled = true;
          emailUnsubEnabled = false;
        }
        else {
          emailSubEnabled = false;
          emailUnsubEnabled = true;
        }
      }
    }
  }

  /**
   * Saves the search text to the session before reloading, so a new bean built for the page
   * restores the same filter.
   */
  public void onSimpleSearch2(ActionEvent actionEvent) {
    // save search str to the session
    setSessionVairable(RS_SEARCH_STR, simpleSearchStr);

    loadView(viewMode, simpleSearchStr);
  }

  /**
   * Trimming here means a search of "  cpu  " is stored and filtered as "cpu".
   */
  public void setSimpleSearchStr(String simpleSearchStr) {
    this.simpleSearchStr = simpleSearchStr.trim();
  }

  public String getSimpleSearchStr() {
    return this.simpleSearchStr;
  }

  /**
   * Same as the three-argument form but also refreshes the table panel.
   */
  private void loadView(int vmode, String searchStr) {
    loadView(vmode, searchStr, true);
  }

  /**
   * Stores the mode in the session before anything else, so it is kept even when no application
   * module is available and the method returns early.
   */
  private void loadView(int vmode, String searchStr, boolean refreshUI) {

    // save the viewMode
    setSessionVairable(RS_VIEW_MODE, "" + vmode);

    ApplicationModule am = RulesUtil.getAM();
    if (am == null) {
      return;
    }

    // The EmRuleSets view object is shared with the rest of the bean, so the criteria applied here
    // also decide which rows delete, reorder and the other handlers see.
    ViewObject view = RulesUtil.getAM().findViewObject("EmRuleSets");
    view.setQueryMode(4);
    // Clears the criteria of any earlier mode, so ALL_RULES with no search shows every rule set.
    view.applyViewCriteria(null);

    Locale userLocale = EMExecutionContext.getExecutionContext().getLocale();

    switch (vmode) {
      case ALL_BUSINESS_RULES:
        pageTitle = getAllBusRulesTitle();

        // data is stored in cache, execute in-memory query
        ViewCriteria vc = view.createViewCriteria();
        // The criteria are evaluated against rows already held in memory. Both attributes sit on
        // one criteria row, so they combine as AND: with search "cpu" in an English locale the
        // rows kept have IsBusiness 1 and a SearchField containing "CPU".
        vc.setCriteriaMode(ViewCriteria.CRITERIA_MODE_CACHE);
        ViewCriteriaRow vcr2 = vc.createViewCriteriaRow();
        vcr2.setAttribute("IsBusiness", new oracle.jbo.domain.Number(1));
        if (hasSimpleSearch()) {
          vcr2.setAttribute("SearchField", "CONTAINS '" + simpleSearchStr.toUpperCase(userLocale) + "'");
        }
        vc.add(vcr2);
        view.applyViewCriteria(vc);
        break;
      // With no search text this mode applies no criteria at all.
      case ALL_RULES:
        pageTitle = getAllRulesTitle();
        if (hasSimpleSearch()) {
          vc = view.createViewCriteria();
          vc.setCriteriaMode(ViewCriteria.CRITERIA_MODE_CACHE);
          vcr2 = vc.createViewCriteriaRow();
          vcr2.setAttribute("SearchField", "CONTAINS '" + simpleSearchStr.toUpperCase(userLocale) + "'");
          vc.add(vcr2);
          view.applyViewCriteria(vc);
        }
        break;
      case ALL_MY_RULES:
        pageTitle = getAllMyRulesTitle();
        vc = view.createViewCriteria();
        vcr2 = vc.createViewCriteriaRow();
        // Restricts to rule sets whose Owner equals the current user upper-cased in the user's
        // locale, e.g. "user1" becomes "= 'USER1'".
        vcr2.setAttribute("Owner", "= '" + RulesUtil.getCurrentUser().toUpperCase(userLocale) + "'");
        vc.setCriteriaMode(ViewCriteria.CRITERIA_MODE_CACHE);
        // data is stored in cache, execute in-memory query
        if (hasSimpleSearch()) {
          vcr2.setAttribute("SearchField", "CONTAINS '" + simpleSearchStr.toUpperCase(userLocale) + "'");
        }
        vc.add(vcr2);
        view.applyViewCriteria(vc);
        break;
      case ALL_SUBSCRIBED_RULES:
        pageTitle = getAllMySubRulesTitle();
        vc = view.createViewCriteria();
        vcr2 = vc.createViewCriteriaRow();
        // Keeps rule sets whose AllSubscribeUsers text contains the current user's upper-cased
        // name.
        vcr2.setAttribute("AllSubscribeUsers", "CONTAINS '" + RulesUtil.getCurrentUser().toUpperCase(userLocale)
          + "'");
        vc.setCriteriaMode(ViewCriteria.CRITERIA_MODE_CACHE);
        // data is stored in cache, execute in-memory query
        if (hasSimpleSearch()) {
          vcr2.setAttribute("SearchField", "CONTAINS '" + simpleSearchStr.toUpperCase(userLocale) + "'");
        }
        vc.add(vcr2);
        view.applyViewCriteria(vc);
        break;
    }
    // Any mode value other than the four codes falls through the switch with no criteria and the
    // page title unchanged.
    view.executeQuery();
    // reload the rules
    ViewObject rulesVO = RulesUtil.getAM().findViewObject("EmRules");
    // The rules view object is re-queried after the rule sets so the tree's child rows match the
    // new rule set rows.
    rulesVO.setQueryMode(4);
    rulesVO.executeQuery();
    if (refreshUI)
      refreshCurrentPage();
  }

  /**
   * Whitespace-only text counts as no search.
   */
  private boolean hasSimpleSearch() {
    return (simpleSearchStr != null && simpleSearchStr.trim().length() > 0);
  }

  /**
   * Each of the four loaders sets the mode, which loadView stores in the session, and reloads with
   * a UI refresh, keeping the current search text.
   */
  public void loadAllBusRules(ActionEvent actionEvent) {
    viewMode = ALL_BUSINESS_RULES;
    loadView(viewMode, simpleSearchStr);
  }

  public void loadAllMyRules(ActionEvent actionEvent) {
    viewMode = ALL_MY_RULES;
    loadView(viewMode, simpleSearchStr);
  }

  public void loadAllRules(ActionEvent actionEvent) {
    viewMode = ALL_RULES;
    loadView(viewMode, simpleSearchStr);
  }

  public void loadAllMySubscribedRules(ActionEvent actionEvent) {
    viewMode = ALL_SUBSCRIBED_RULES;
    loadView(viewMode, simpleSearchStr);
  }

  /**
   * Enables the selected rule set or rule after a yes in the confirm dialog, provided
   * userCanEnableDisable allows it. Only the first selected key is handled. Already enabled or
   * broken rows get an info message and no change; rsSelected picks the rule set or rule wording
   * of each message.
   */
  @SuppressWarnings("unchecked")
  public void onEnableRuleset(DialogEvent dialogEvent) {
    if (!dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes) || !userCanEnableDisable())
      return;

    RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
    RowKeySet rks = tree.getSelectedRowKeys();
    Iterator rksIterator = rks.iterator();
    Set<oracle.jbo.domain.Number> rsIdSet = new HashSet<oracle.jbo.domain.Number>();
    List auditList = new ArrayList();

    // The iterator is read once, so with several rows selected only the first key in iteration
    // order is changed.
    if (rksIterator.hasNext()) {
      List key = (List) rksIterator.next();
      JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
        .getWrappedData()).findNodeByKeyPath(key);

      if (selectedNode == null) {
        RulesUtil.showMsgWithParam("NO_RULESET_SELECTED", FacesMessage.SEVERITY_INFO, null, FacesContext
          .getCurrentInstance(), "");
        return;
      }
      if (((oracle.jbo.domain.Number) selectedNode.getAttribute("IsEnabled")).intValue() == 1) {
        String msgKey;
        if (rsSelected)
          msgKey = "RULESET_ALREADY_ENABLED";
        else
          msgKey = "RULE_ALREADY_ENABLED";
        RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance(),
          (String) selectedNode.getAttribute("Name"));
        return;
      }

      // Not allow to enable broken rule or ruleset
      if (((oracle.jbo.domain.Number) selectedNode.getAttribute("IsBroken")).intValue() == 1) {
        // Broken rows are refused here, so a broken row is never marked enabled by this handler.
        String msgKey;
        if (rsSelected)
          msgKey = "RULESET_BROKEN_ENABLE_NOT_ALLOWED";
        else
          msgKey = "RULE_BROKEN_ENABLE_NOT_ALLOWED";
        RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance(),
          (String) selectedNode.getAttribute("Name"));
        return;
      }

      // prepare data
      selectedNode.setAttribute("IsEnabled", new oracle.jbo.domain.Number(1));
      // The update stamp and user are set with the flag so the commit stores who enabled it and
      // when.
      selectedNode.setAttribute("LastUpdatedDate", RulesModelUtil.getConvertedCurrentDate());
      selectedNode.setAttribute("LastUpdatedBy", RulesModelUtil.getCurrentUser());

      oracle.jbo.domain.Number rsId = (oracle.jbo.domain.Number) selectedNode.getAttribute("RulesetId");
      rsIdSet.add(rsId);
      // Each audit entry is {name, owner, type}; a rule's name is prefixed with its rule set's
      // name, e.g. rule set "Net" and rule "Ping" give "Net:Ping", and its owner comes from the
      // parent rule set.
      if (rsSelected) {
        String[] rsToAudit = new String[3];
        rsToAudit[0] = (String) selectedNode.getAttribute("Name");
        rsToAudit[1] = (String) selectedNode.getAttribute("Owner");
        rsToAudit[2] = "RULESET";
        auditList.add(rsToAudit);
      }
      else {
        String[] rsToAudit = new String[3];
        rsToAudit[0] = selectedNode.getParent().getAttribute("Name") + ":" + selectedNode.getAttribute("Name");
        rsToAudit[1] = (String) selectedNode.getParent().getAttribute("Owner");
        rsToAudit[2] = "RULE";
        auditList.add(rsToAudit);
      }
    }

    // commit data
    String errMsg = null;
    // A commit failure is turned into errMsg; the exception is not rethrown.
    try {
      RulesUtil.commitAndSignalRL(((ApplicationModuleImpl) RulesUtil.getAM()).getDBTransaction(), rsIdSet);
    }
    catch (Exception e) {
      errMsg = e.getMessage();
    }
    // Audit records are written only after a successful commit, while a message is shown for every
    // entry either way.
    boolean suc = (errMsg == null);
    // audit
    for (int i = 0; i < auditList.size(); i++) {
      String[] r = (String[]) auditList.get(i);
      boolean isRS = r[2].equals("RULESET");
      if (suc) {
        String operation = isRS ? "ENABLE_RULE_SET" : "ENABLE_RULE";
        RulesUtil.auditOperation(r[2], operation, suc, r[0], r[1]);
      }
      // Example: a rule set whose commit failed gives isRS true and suc false, so the key is
      // "RULESET_ENABLE_FAILED"; a rule that committed gives "RULE_ENABLED_CONFIRM".
      String msgKey = isRS ? suc ? "RULESET_ENABLED_CONFIRM" : "RULESET_ENABLE_FAILED"
        : suc ? "RULE_ENABLED_CONFIRM" : "RULE_FAILED";
      if (suc) {
        RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO, null, FacesContext
          .getCurrentInstance(), r[0]);
      }
      else {
        String uimsg = RulesUtil.getUiMsgWithParam(msgKey, new String[] { r[0] });
        RulesUtil.showExceptionMsg(uimsg, errMsg, FacesContext.getCurrentInstance());
      }
    }
    // Populate information
    refreshCurrentPage();

  }

  /**
   * Mirror of onEnableRuleset for disabling: same permission gate, only the first selected key,
   * and the same commit, audit and message steps. The only refusal is a row already disabled; no
   * broken check is made.
   */
  @SuppressWarnings("unchecked")
  public void onDisableRuleset(DialogEvent dialogEvent) {
    if (!dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes) || !userCanEnableDisable())
      return;

    RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
    RowKeySet rks = tree.getSelectedRowKeys();
    Iterator rksIterator = rks.iterator();
    Set<oracle.jbo.domain.Number> rsIdSet = new HashSet<oracle.jbo.domain.Number>();
    List auditList = new ArrayList();
    if (rksIterator.hasNext()) {
      List key = (List) rksIterator.next();
      JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
        .getWrappedData()).findNodeByKeyPath(key);
      if (selectedNode == null) {
        RulesUtil.showMsgWithParam("NO_RULESET_SELECTED", FacesMessage.SEVERITY_INFO, null, FacesContext
          .getCurrentInstance(), "");
        return;
      }
      // IsEnabled 0 means already disabled, so the message names the row and nothing is committed.
      if (((oracle.jbo.domain.Number) selectedNode.getAttribute("IsEnabled")).intValue() == 0) {
        String msgKey;
        if (rsSelected)
          msgKey = "RULESET_ALREADY_DISABLED";
        else
          msgKey = "RULE_ALREADY_DISABLED";
        RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance(),
          (String) selectedNode.getAttribute("Name"));
        return;
      }
      selectedNode.setAttribute("IsEnabled", new oracle.jbo.domain.Number(0));
      selectedNode.setAttribute("LastUpdatedDate", RulesModelUtil.getConvertedCurrentDate());
      selectedNode.setAttribute("LastUpdatedBy", RulesModelUtil.getCurrentUser());

      oracle.jbo.domain.Number rsId = (oracle.jbo.domain.Number) selectedNode.getAttribute("RulesetId");
      rsIdSet.add(rsId);
      if (rsSelected) {
        String[] rsToAudit = new String[3];
        rsToAudit[0] = (String) selectedNode.getAttribute("Name");
        rsToAudit[1] = (String) selectedNode.getAttribute("Owner");
        rsToAudit[2] = "RULESET";
        auditList.add(rsToAudit);
      }
      else {
        String[] rsToAudit = new String[3];
        rsToAudit[0] = selectedNode.getParent().getAttribute("Name") + ":" + selectedNode.getAttribute("Name");
        rsToAudit[1] = (String) selectedNode.getParent().getAttribute("Owner");
        rsToAudit[2] = "RULE";
        auditList.add(rsToAudit);
      }
    }

    // commit data
    String errMsg = null;
    try {
      RulesUtil.commitAndSignalRL(((ApplicationModuleImpl) RulesUtil.getAM()).getDBTransaction(), rsIdSet);
    }
    catch (Exception e) {
      errMsg = e.getMessage();
    }
    boolean suc = (errMsg == null);
    // Audit
    for (int i = 0; i < auditList.size(); i++) {
      String[] r = (String[]) auditList.get(i);
      boolean isRS = r[2].equals("RULESET");
      if (suc) {
        String operation = isRS ? "DISABLE_RULE_SET" : "DISABLE_RULE";
        RulesUtil.auditOperation(r[2], operation, suc, r[0], r[1]);
      }
      // Example: a rule set that committed gives "RULESET_DISENABLED_CONFIRM", and a rule whose
      // commit failed gives "RULE_DISABLE_FAILED".
      String msgKey = isRS ? suc ? "RULESET_DISENABLED_CONFIRM" : "RULESET_DISABLE_FAILED"
        : suc ? "RULE_DISABLED_CONFIRM" : "RULE_DISABLE_FAILED";
      if (suc) {
        RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO, null, FacesContext
          .getCurrentInstance(), r[0]);
      }
      else {
        String uimsg = RulesUtil.getUiMsgWithParam(msgKey, new String[] { r[0] });
        RulesUtil.showExceptionMsg(uimsg, errMsg, FacesContext.getCurrentInstance());
      }

    }
    // Populate information
    refreshCurrentPage();

  }

  public void setRuleSelected(boolean ruleSelected) {
    this.ruleSelected = ruleSelected;
  }

  public boolean isRuleSelected() {
    return ruleSelected;
  }

  /**
   * True when onRowSelect left exactly one rule set or rule selected; both flags are false for
   * several rows.
   */
  public boolean isRowSelected() {
    return this.ruleSelected || this.rsSelected;
  }

  /**
   * Subscribes the current user by email. For a read-only (OOB) rule set it first shows
   * subscribeEmailPopup through client-side script built from the popup's client id, and the
   * popup's yes outcome reaches subscribeRuleset through onSubscribeRulesetDialogOk; otherwise it
   * subscribes at once.
   */
  public void onSubscribeRule(ActionEvent actionEvent) {

    if (this.isOOBRuleset()) {
      FacesContext context = FacesContext.getCurrentInstance();
      String popupId = subscribeEmailPopup.getClientId(context);

      ExtendedRenderKitService service = (ExtendedRenderKitService) Service.getRenderKitService(FacesContext
        .getCurrentInstance(), ExtendedRenderKitService.class);
      StringBuffer showPopup = new StringBuffer();
      showPopup.append("var hints = new Object();");
      showPopup.append("var popupObj=AdfPage.PAGE.findComponent('" + popupId + "'); " + "popupObj.show(hints);");
      service.addScript(FacesContext.getCurrentInstance(), showPopup.toString());
    }
    else {
      RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");

      subscribeRuleset(tree);
    }

  }

  /**
   * Walks every selected node. A rule set without child rules gets an info message and is skipped.
   * A rule set is always treated as not yet subscribed, while a rule counts as subscribed when
   * EmailMe equals the localized YES. New subscriptions set NewEmailCc to the current user and
   * flag UpdateSubscribers on the owning rule set row.
   */
  private void subscribeRuleset(RichTreeTable tree) {
    Set<oracle.jbo.domain.Number> rsIdSet = new HashSet<oracle.jbo.domain.Number>();
    RowKeySet rks = tree.getSelectedRowKeys();
    Iterator rksIterator = rks.iterator();
    String name = "";
    boolean atleastOneSub = false;
    List<String> sucRules = new ArrayList<String>();
    List<String> failRules = new ArrayList<String>();

    while (rksIterator.hasNext()) {
      List key = (List) rksIterator.next();
      JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
        .getWrappedData()).findNodeByKeyPath(key);

      String nodeType = (String) selectedNode.getAttribute("NodeType");
      boolean alreadySub = false;
      if ((nodeType != null) && nodeType.equals("RULESET")) {
        name = (String) selectedNode.getAttribute("RulesetName");

        ArrayList rules = selectedNode.getChildren();
        // getChildren returns the rule nodes already loaded under the rule set in the tree
        // binding.
        if (rules == null || rules.isEmpty()) {
          String msg = "";
          Object[] param = { name };
          RulesUtil.showMsgWithParam("EMAIL_SUB_RS_HAS_NO_RULE", FacesMessage.SEVERITY_INFO, null, FacesContext
            .getCurrentInstance(), param);
          continue;

        }
        alreadySub = false;
      }
      else {
        String emailMe = (String) selectedNode.getAttribute(EMAIL_ME);
        String yes = RulesModelUtil.getModelMsg(YES);
        alreadySub = emailMe.equalsIgnoreCase(yes);
        name = (String) selectedNode.getAttribute("RuleName");
      }

      if (!alreadySub) {
        sucRules.add(name);
        selectedNode.setAttribute("NewEmailCc", RulesUtil.getCurrentUser());
        // UpdateSubscribers always goes on the rule set row: the node itself for a rule set, or
        // the rule's parent.
        if (nodeType != null && nodeType.equals("RULESET")) {
          selectedNode.setAttribute("UpdateSubscribers", Boolean.TRUE);
        }
        else {
          selectedNode.getParent().setAttribute("UpdateSubscribers", Boolean.TRUE);
        }
        oracle.jbo.domain.Number rsId = (oracle.jbo.domain.Number) selectedNode.getAttribute("RulesetId");
        rsIdSet.add(rsId);
        atleastOneSub = true;
      }
      else
        failRules.add(name);

    }
    // The commit runs only when at least one subscription was added; commitAndSignalRL is not
    // wrapped here, so an exception it throws leaves the method before the messages and the
    // selection reset.
    if (atleastOneSub) {
      RulesUtil.commitAndSignalRL(((ApplicationModuleImpl) RulesUtil.getAM()).getDBTransaction(), rsIdSet);
    }

    // The success key comes from the flags of the last onRowSelect, so it follows whether a rule
    // or a rule set was selected.
    String sucMsgKey = "";
    if (this.isRuleSelected())
      sucMsgKey = "EMAIL_SUBSCRIBE_RULE_CONFIRM";
    else if (this.isRsSelected())
      sucMsgKey = "EMAIL_SUBSCRIBE_RULESET_CONFIRM";

    String failMsgKey = "ALREADY_SUBSCRIBE_TO_RULE";

    // Successful and already-subscribed names are reported in separate messages, each listing
    // names as built by listToCommaSeparatedString.
    if (sucRules != null && !sucRules.isEmpty()) {
      Object params[] = { listToCommaSeparatedString(sucRules) };
      RulesUtil.showMsgWithParam(sucMsgKey, FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance(),
        params);
    }
    if (failRules != null && !failRules.isEmpty()) {
      Object params[] = { listToCommaSeparatedString(failRules) };
      RulesUtil.showMsgWithParam(failMsgKey, FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance(),
        params);
    }
    // The table selection is cleared before initPage so the reset flags match the empty selection,
    // then the table is refreshed by id.
    tree.getSelectedRowKeys().clear();
    this.initPage();
    RulesUtil.refreshUIById("rsTable");
  }

  /**
   * Only the yes outcome of the OOB subscribe popup performs the subscription.
   */
  public void onSubscribeRulesetDialogOk(DialogEvent dialogEvent) {
    if (dialogEvent.getOutcome() == DialogEvent.Outcome.yes) {

      RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");

      subscribeRuleset(tree);
    }

  }

  /**
   * This dialog acts on the ok outcome, not yes as the other confirm dialogs do.
   */
  public void onUnsubscribeUser(DialogEvent dialogEvent) {
    if (!dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
      return;
    subscribeUnsubscribeUser();
  }

  /**
   * Goes through validateSubscribeAdministrator, which may show the validation popup instead of
   * subscribing.
   */
  public void onSubscribeUserValidate(DialogEvent dialogEvent) {
    this.validateSubscribeAdministrator();
  }

  public void onSubscribeUser(ActionEvent actionEvent) {
    subscribeUnsubscribeUser();
  }

  private String pageTitle = "";

  /**
   * Subscribes or unsubscribes emailUser for each selected node, as chosen by emailUserAction. It
   * returns at once when no user or no action is set. Rule sets without rules are skipped with a
   * message, like subscribeRuleset.
   */
  private void subscribeUnsubscribeUser() {
    if (this.emailUser == null || this.emailUser.isEmpty() || this.emailUserAction == null
      || this.emailUserAction.isEmpty())
      return;

    RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
    RowKeySet rks = tree.getSelectedRowKeys();
    Iterator rksIterator = rks.iterator();
    String msgKey = null;
    List<String> sucRules = new ArrayList<String>();
    List<String> failRules = new ArrayList<String>();
    boolean needCommit = false;

    Set<oracle.jbo.domain.Number> rsIdSet = new HashSet<oracle.jbo.domain.Number>();

    while (rksIterator.hasNext()) {
      List key = (List) rksIterator.next();
      JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
        .getWrappedData()).findNodeByKeyPath(key);
      String nodeType = (String) selectedNode.getAttribute("NodeType");
      String name = "";
      boolean alreadySub = false;
      boolean isRuleSet = false;
      if ((nodeType != null) && nodeType.equals("RULESET")) {
        name = (String) selectedNode.getAttribute("RulesetName");
        ArrayList rules = selectedNode.getChildren();

        if (rules == null || rules.isEmpty()) {
          String msg = "";
          Object[] param = { name };
          RulesUtil.showMsgWithParam("EMAIL_SUB_RS_HAS_NO_RULE", FacesMessage.SEVERITY_INFO, null, FacesContext
            .getCurrentInstance(), param);
          continue;
        }
        isRuleSet = true;
      }
      else
        name = (String) selectedNode.getAttribute("RuleName");

      // find the sub info
      if (!isRuleSet) {
        // Only rules are checked for an existing subscription; for rule set nodes alreadySub stays
        // false while the change is still applied.
        Object attrSubUsers = selectedNode.getAttribute("SubscribedUsers");
        if (attrSubUsers == null) {
          alreadySub = false;
        }
        else {
          String subUsers = attrSubUsers.toString();

          // Subscription is detected by substring search in the SubscribedUsers text, e.g. "ANN,
          // JOE" with emailUser "JOE" gives index 5, so the user counts as subscribed.
          alreadySub = subUsers.indexOf(emailUser) > -1;
        }
      }
      // Subscribe applies NewEmailCc when the rule lacks the user or the node is a rule set; a
      // rule that already has the user is listed as a failure with no change.
      if (emailUserAction.equals(EMAIL_USER_SUBSCRIBE)) {
        if (!alreadySub || isRuleSet) {
          selectedNode.setAttribute("NewEmailCc", emailUser);
          if (nodeType != null && nodeType.equals("RULESET")) {
            selectedNode.setAttribute("UpdateSubscribers", Boolean.TRUE);
          }
          else {
            selectedNode.getParent().setAttribute("UpdateSubscribers", Boolean.TRUE);
          }
          needCommit = true;
        }
        if (alreadySub)
          failRules.add(name);
        else
          // success
          sucRules.add(name);
      }
      else // unsubscribe
      {
        // Unsubscribe applies RemoveEmailCc when the user is on the rule or the node is a rule
        // set; names go to the success list only when alreadySub was true.
        if (alreadySub || isRuleSet) {
          selectedNode.setAttribute("RemoveEmailCc", emailUser);
          if (nodeType != null && nodeType.equals("RULESET")) {
            selectedNode.setAttribute("UpdateSubscribers", Boolean.TRUE);
          }
          else {
            selectedNode.getParent().setAttribute("UpdateSubscribers", Boolean.TRUE);
          }
          needCommit = true;
        }
        // if it's already subscribed
        if (alreadySub)
          sucRules.add(name);
        else
          failRules.add(name);
      }
      // Every processed node's rule set id is signalled, including nodes that got no change.
      oracle.jbo.domain.Number rsId = (oracle.jbo.domain.Number) selectedNode.getAttribute("RulesetId");
      rsIdSet.add(rsId);
    }
    // Committed only if some node got NewEmailCc or RemoveEmailCc.
    if (needCommit) {
      RulesUtil.commitAndSignalRL(((ApplicationModuleImpl) RulesUtil.getAM()).getDBTransaction(), rsIdSet);
    }

    // Both keys depend on the action, and both messages take two parameters: the user name and the
    // list of names.
    String sucMsgKey = emailUserAction.equals(EMAIL_USER_SUBSCRIBE) ? "EMAIL_SUBSCRIBE_CONFIRM_USER"
      : "EMAIL_UNSUBSCRIBE_CONFIRM_USER";
    String failMsgKey = emailUserAction.equals(EMAIL_USER_SUBSCRIBE) ? "ALREADY_SUBSCRIBE_TO_RULE_USER"
      : "RULE_NOT_SUBSCRIBED_USER";

    if (sucRules != null && !sucRules.isEmpty()) {
      Object params[] = { emailUser, listToCommaSeparatedString(sucRules) };
      RulesUtil.showMsgWithParam(sucMsgKey, FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance(),
        params);
    }
    if (failRules != null && !failRules.isEmpty()) {
      Object params[] = { emailUser, listToCommaSeparatedString(failRules) };
      RulesUtil.showMsgWithParam(failMsgKey, FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance(),
        params);
    }
    // Clears the selection and resets state the same way as subscribeRuleset.
    tree.getSelectedRowKeys().clear();
    this.initPage();
    RulesUtil.refreshUIById("rsTable");
  }

  /**
   * Returns null for a null or empty list, otherwise each name quoted and joined, e.g. ["A", "B"]
   * gives "'A', 'B'".
   */
  private String listToCommaSeparatedString(List<String> list) {
    String flatList = null;
    if (list != null && !list.isEmpty()) {
      flatList = "";
      for (int i = 0; i < list.size(); i++) {
        flatList += ("'" + list.get(i) + "'");
        if (i < list.size() - 1) {
          flatList += ", ";
        }
      }
    }
    return flatList;
  }

  /**
   * Called when the user selector button is clicked.
   * 
   * @param ae
   */
  public void prepareUserSelector(ActionEvent ae) {
    // Sets up the shared selector to show users only and allow a single pick before the dialog
    // opens.
    UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);
    userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);

    UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
  }

  /**
   * To handle the return value from the user selector.
   * 
   * @param re
   */
  public void returnFromUserSelector(ReturnEvent re) {
    // A cancelled selector returns a null bean or no principals, which leaves emailUser unchanged.
    // Otherwise the first principal's name becomes emailUser and the "isu" field is partially
    // refreshed to show it.
    UserRoleSelectorBean bean = (UserRoleSelectorBean) re.getReturnValue();
    if (bean == null)
      return;

    List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
    if (principals == null || principals.size() == 0)
      return;

    EMUserRolePrincipal cUser = (EMUserRolePrincipal) (principals).get(0);
    emailUser = cUser.getPrincipalName();
    UIComponent userIn = RulesUtil.findComponentInRoot("isu");
    AdfUtil.addPartialTarget(userIn);
  }

  /**
   * To handle the return value from the user selector for Unsubscribe.
   * 
   * @param re
   */
  public void returnFromUserSelectorForUnsubscribe(ReturnEvent re) {
    // Same as returnFromUserSelector but refreshes the "isu1" field used by the unsubscribe
    // dialog.
    UserRoleSelectorBean bean = (UserRoleSelectorBean) re.getReturnValue();
    if (bean == null)
      return;

    List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
    if (principals == null || principals.size() == 0)
      return;

    EMUserRolePrincipal cUser = (EMUserRolePrincipal) (principals).get(0);
    emailUser = cUser.getPrincipalName();
    UIComponent userIn = RulesUtil.findComponentInRoot("isu1");
    AdfUtil.addPartialTarget(userIn);
  }

  /**
   * Unsubscribes the current user from each selected node. A rule set with rules always counts as
   * subscribed; a rule counts as subscribed when EmailMe equals the localized YES. Rule sets
   * without rules are skipped with a message, and the page ends with refreshCurrentPage rather
   * than a refresh by table id.
   */
  public void onUnsubscribeRule(ActionEvent actionEvent) {

    RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
    RowKeySet rks = tree.getSelectedRowKeys();
    Iterator rksIterator = rks.iterator();
    Set<oracle.jbo.domain.Number> rsIdSet = new HashSet<oracle.jbo.domain.Number>();
    String name = "";
    boolean atleastOneUnSub = false;
    List<String> sucRules = new ArrayList<String>();
    List<String> failRules = new ArrayList<String>();
    while (rksIterator.hasNext()) {
      List key = (List) rksIterator.next();
      JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
        .getWrappedData()).findNodeByKeyPath(key);
      String nodeType = (String) selectedNode.getAttribute("NodeType");

      boolean subscribed = false;
      if ((nodeType != null) && nodeType.equals("RULESET")) {
        name = (String) selectedNode.getAttribute("RulesetName");

        ArrayList rules = selectedNode.getChildren();
        if (rules == null || rules.isEmpty()) {
          String msg = "";
          Object[] param = { name };
          RulesUtil.showMsgWithParam("EMAIL_SUB_RS_HAS_NO_RULE", FacesMessage.SEVERITY_INFO, null, FacesContext
            .getCurrentInstance(), param);
          continue;
        }

        subscribed = true;
      }
      else {
        String emailMe = (String) selectedNode.getAttribute(EMAIL_ME);
        String yes = RulesModelUtil.getModelMsg(YES);
        subscribed = emailMe.equalsIgnoreCase(yes);
        name = (String) selectedNode.getAttribute("RuleName");
      }

      if (subscribed) {
        sucRules.add(name);
        // RemoveEmailCc names the user to drop, and UpdateSubscribers on the rule set row marks it
        // for the subscriber update.
        selectedNode.setAttribute("RemoveEmailCc", RulesUtil.getCurrentUser());
        if (nodeType != null && nodeType.equals("RULESET")) {
          selectedNode.setAttribute("UpdateSubscribers", Boolean.TRUE);
        }
        else {
          selectedNode.getParent().setAttribute("UpdateSubscribers", Boolean.TRUE);
        }
        oracle.jbo.domain.Number rsId = (oracle.jbo.domain.Number) selectedNode.getAttribute("RulesetId");
        rsIdSet.add(rsId);
        atleastOneUnSub = true;
      }
      else
        failRules.add(name);

    }
    if (atleastOneUnSub) {
      RulesUtil.commitAndSignalRL(((ApplicationModuleImpl) RulesUtil.getAM()).getDBTransaction(), rsIdSet);
    }

    String sucMsgKey = "EMAIL_UNSUBSCRIBE_CONFIRM";
    String failMsgKey = "RULE_NOT_SUBSCRIBED";

    if (sucRules != null && !sucRules.isEmpty()) {
      Object params[] = { listToCommaSeparatedString(sucRules) };
      RulesUtil.showMsgWithParam(sucMsgKey, FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance(),
        params);
    }
    if (failRules != null && !failRules.isEmpty()) {
      Object params[] = { listToCommaSeparatedString(failRules) };
      RulesUtil.showMsgWithParam(failMsgKey, FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance(),
        params);
    }
    tree.getSelectedRowKeys().clear();
    this.initPage();
    // The selection is cleared and state reset as in the subscribe paths, but the whole panel is
    // refreshed.
    refreshCurrentPage();
  }

  public void OnCreateLikeRuleset(ActionEvent actionEvent) {

  }

  /**
   * Both the popup fetch and the reorder button rebuild the lists from the current rows.
   */
  public void onReorderPopupFetch(PopupFetchEvent pfe) {
    this.prepareReorderLists();
  }

  public void onReorderRuleset(ActionEvent actionEvent) {
    this.prepareReorderLists();
  }

  public void setReOrderList(List reOrderList) {
    this.reOrderList = reOrderList;
  }

  public List getReOrderList() {
    return this.reOrderList;
  }

  /**
   * Always lists business rule sets (IsBusiness 1) whatever the current view mode, and leaves that
   * criteria applied to EmRuleSets, so onReorderReturn walks the same rows.
   */
  @SuppressWarnings("unchecked")
  private void prepareReorderLists() {

    reOrderList = new ArrayList();
    shuttleOptions = new ArrayList<SelectItem>();

    ViewObject view = RulesUtil.getAM().findViewObject("EmRuleSets");
    view.setQueryMode(4);
    view.applyViewCriteria(null);
    ViewCriteria vc = view.createViewCriteria();
    vc.setCriteriaMode(ViewCriteria.CRITERIA_MODE_CACHE);
    ViewCriteriaRow vcr2 = vc.createViewCriteriaRow();
    vcr2.setAttribute("IsBusiness", new oracle.jbo.domain.Number(1));
    vc.add(vcr2);
    view.applyViewCriteria(vc);

    view.executeQuery();
    // reset() rewinds the row set so first() and next() visit the rows in their current order.
    view.reset();
    Row r = view.first();
    while (r != null) {
      reOrderList.add(r.getAttribute("RulesetId"));
      SelectItem si = new SelectItem();
      si.setLabel((String) r.getAttribute("RulesetName"));
      si.setDescription((String) r.getAttribute("Description"));
      si.setValue(r.getAttribute("RulesetId"));
      shuttleOptions.add(si);
      r = view.next();
    }

  }

  public void setShuttleOptions(List<SelectItem> shuttleOptions) {
    this.shuttleOptions = shuttleOptions;
  }

  public List<SelectItem> getShuttleOptions() {
    return shuttleOptions;
  }

  /**
   * On ok, writes the order chosen in the shuttle back to the rule set rows and commits; on cancel
   * it shows a message. Both the cancel path and a successful commit end in refreshView, while
   * every exception path returns before it.
   */
  public void onReorderReturn(DialogEvent dialogEvent) {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {

      // load into a hash map
      HashMap h = new HashMap();
      // Maps each rule set id to its new position, e.g. reOrderList [7, 3, 9] gives {7: 0, 3: 1,
      // 9: 2}.
      int i = 0;
      for (Object o : reOrderList) {
        h.put(o, i++);
      }

      // reset row
      ViewObject view = RulesUtil.getAM().findViewObject("EmRuleSets");
      view.reset();
      // The row count is passed to getNextSeqNumber, and each new order is position plus this
      // base: with a base of 100, rule set 3 gets order 101.
      long count = getNextSeqNumber(view.getRowCount());

      try {
        // loop through vo list, and set the order
        for (EmRuleSetsVORowImpl r = (EmRuleSetsVORowImpl) view.first(); r != null; r = (EmRuleSetsVORowImpl) view
          .next()) {
          // get position from reorderList

          int newOrder = ((Integer) h.get(r.getRulesetId())).intValue();

          // LastUpdatedDate is set on each reordered row along with its new order.
          r.setRulesetOrder(new oracle.jbo.domain.Number(newOrder + count));
          r.setLastUpdatedDate(RulesModelUtil.getConvertedCurrentDate());
          // if rule associated with this item is enabled (user choice) and not broken,
          // ie still active and inforce, then need to update the rl_expression attribute
          // with the value from a function that computes the correct exp
          oracle.jbo.domain.Number isEnabled = (oracle.jbo.domain.Number) r.getIsEnabled();
          oracle.jbo.domain.Number isBroken = (oracle.jbo.domain.Number) r.getIsBroken();
          // Only rows that are enabled and not broken get RlExpression recomputed from
          // calRLExpression; other rows keep their stored expression.
          if ((isBroken != null && isBroken.intValue() == 0) && (isEnabled != null && isEnabled.intValue() == 1)) {
            ClobDomain cd = r.calRLExpression();
            r.setAttribute("RlExpression", (ClobDomain) cd);
          }
        }
        // A null id set is passed because every business rule set row may have changed.
        RulesUtil.commitAndSignalRL(((ApplicationModuleImpl) RulesUtil.getAM()).getDBTransaction(), null);
        // One audit record covers the whole reorder, with empty name and owner.
        RulesUtil.auditOperation("RULESET", "REORDER_RULE_SET", true, "", "");

        // reload so the new order shows in the UI
        this.refreshView();
        refreshCurrentPage();
        RulesUtil.showMsg("RULESET_REORDER_CONFIRM", FacesMessage.SEVERITY_INFO, null, FacesContext
          .getCurrentInstance());
      }
      catch (Exception ex) {
        // The failure is logged and the transaction rolled back before deciding which message to
        // show.
        s_log.severe("exception thrown during reorder. ", ex);
        ((ApplicationModuleImpl) RulesUtil.getAM()).getDBTransaction().rollback();
        String detailMsg = null;
        // For deleted rows, inconsistent rows and EMSystemException, the method returns after
        // logging and rolling back, with no message of its own, the view port's exception left in
        // place, and no refreshView.
        if (ex instanceof RowAlreadyDeletedException || ex instanceof RowInconsistentException || ex instanceof EMSystemException) {
        return;
        
        }
        
          // Catch exception from reorder UI
          ControllerContext context = ControllerContext.getInstance();
          // For other exceptions the root view port's stored exception is cleared so only
          // REORDER_FAILED_MSG is shown to the user.
          ViewPortContext currentRootViewPort = context.getCurrentRootViewPort();
          currentRootViewPort.clearException();
          RulesUtil.showMsg("REORDER_FAILED_MSG", FacesMessage.SEVERITY_ERROR, null, FacesContext
            .getCurrentInstance());

            return;
        
      }
    }
    else {
      // A cancel leaves the rows untouched; refreshView below then reapplies the current mode's
      // criteria, replacing the business-only criteria left by prepareReorderLists.
      RulesUtil.showMsg("RULESET_REORDER_CANCELLED", FacesMessage.SEVERITY_INFO, null, FacesContext
        .getCurrentInstance());
    }
    this.refreshView();
  }

  /**
   * Use EL to see if this ruleset is editable.
   * 
   * @return
   */
  public boolean isEditable() {
    // The result of the isRulesetEditable method binding; a null result counts as not editable.
    // Not cached, so it runs on each call.
    Boolean editable = (Boolean) AdfUtil.invokeEL("#{bindings.isRulesetEditable.execute}");
    if (editable != null)
      return editable.booleanValue();
    else
      return false;
  }

  // use EL to see if this ruleset is deletable by the current user
  public boolean isDeletableByUser() {
    // Same pattern with the isDeletable binding; null counts as not deletable.
    Boolean deletable = (Boolean) AdfUtil.invokeEL("#{bindings.isDeletable.execute}");
    if (deletable != null)
      return deletable.booleanValue();
    else
      return false;
  }

  /**
   * The binding runs on the first call only; the initialized flag is set even when the result is
   * null, so a null is not retried and the answer stays false.
   */
  public boolean isPrivToCrtBusnssRulSet() {
    if (!hasPrivToCrtBusnssRulSetInitialized) {
      Boolean prived = (Boolean) AdfUtil.invokeEL("#{bindings.isPrivilegedToCrtBusnssRulSet.execute}");

      if (prived != null) {
        hasPrivToCrtBusnssRulSet = prived.booleanValue();
      }
      hasPrivToCrtBusnssRulSetInitialized = true;
    }
    return hasPrivToCrtBusnssRulSet;
  }

  /**
   * Cached like isPrivToCrtBusnssRulSet, using the isSuperUser binding.
   */
  public boolean isSuperUser() {
    if (!isSuperUserInitialized) {
      Boolean prived = (Boolean) AdfUtil.invokeEL("#{bindings.isSuperUser.execute}");

      if (prived != null) {
        superUser = prived.booleanValue();
      }
      isSuperUserInitialized = true;
    }
    return superUser;
  }

  private void initPageTitle() {
    this.pageTitle = getAllBusRulesTitle();
  }

  private String getAllRulesTitle() {
    return RulesUtil.getLocalizedMsg("ALL_RULES");
  }

  private String getAllBusRulesTitle() {
    return RulesUtil.getLocalizedMsg("ALL_BUS_RULES");
  }

  private String getAllMyRulesTitle() {
    return RulesUtil.getLocalizedMsg("ALL_MY_RULES");
  }

  private String getAllMySubRulesTitle() {
    return RulesUtil.getLocalizedMsg("ALL_MY_SUBSCRIBED_RULES");
  }

  /**
   * Example: with the INCIDENT_RULES text "Incident Rules" and mode title "All Rules", this
   * returns "Incident Rules - All Rules".
   */
  public String getPageTitle() {
    return RulesUtil.getLocalizedMsg("INCIDENT_RULES") + " - " + this.pageTitle;
  }

  public String getEmailUser() {
    return emailUser;
  }

  public void setEmailUser(String pEmailUser) {
    this.emailUser = pEmailUser;
  }

  public String getEmailUserAction() {
    return emailUserAction;
  }

  /**
   * Clearing the user stops a name picked for one action from being reused by the other.
   */
  public void setEmailUserAction(String pEmailUserAction) {
    this.emailUserAction = pEmailUserAction;
    this.emailUser = null;
  }

  public String getLoggedInUser() {
    return EMExecutionContext.getExecutionContext().getEMUser();
  }

  /**
   * Reloads without a panel refresh; the search filter still comes from simpleSearchStr.
   */
  public void refreshView() {
    loadView(viewMode, null, false);
  }

  /**
   * Reordering is offered only in business mode and only to a super user, since the reorder lists
   * contain business rule sets only.
   */
  public boolean isReorderVisible() {
    return ALL_BUSINESS_RULES == viewMode && isSuperUser();
  }

  public boolean isOrderColumnVisible() {
    return ALL_BUSINESS_RULES == viewMode;
  }

  /**
   * Delegates to RulesUtil.getNextSeq with the module's transaction and the rule set count;
   * onReorderReturn uses the result as the base for the new orders.
   */
  private long getNextSeqNumber(int rsCount)
  {
    long nextSeq = RulesUtil.getNextSeq((DBTransaction) RulesUtil.getAM().getTransaction(), rsCount);
    return nextSeq;
  }

  public boolean isAtLeastOneRowSelected() {
    return this.selectedRowCount > 0;
  }

  public int getSelectedRowCount() {

    return selectedRowCount;
  }

  public void setEmailSubEnabled(boolean emailSubEnabled) {
    this.emailSubEnabled = emailSubEnabled;
  }

  public boolean isEmailSubEnabled() {
    return emailSubEnabled;
  }

  public void setEmailUnsubEnabled(boolean emailUnsubEnabled) {
    this.emailUnsubEnabled = emailUnsubEnabled;
  }

  public boolean isEmailUnsubEnabled() {
    return emailUnsubEnabled;
  }

  /**
   * Reloads the current view mode without a panel refresh, like refreshView.
   */
  public void reset() {
    refreshView();
  }

  /**
   * getSession() with no argument creates a session if the request has none, so these helpers
   * always have one to read or write. Stored values are cast to String.
   */
  private String getSessionVairable(String name) {

    FacesContext fctx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) fctx.getExternalContext().getRequest();
    HttpSession session = request.getSession();
    String value = (String) session.getAttribute(name);
    return value;
  }

  private void setSessionVairable(String name, String value) {

    FacesContext fctx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) fctx.getExternalContext().getRequest();
    HttpSession session = request.getSession();
    session.setAttribute(name, value);
  }

  private void clearTableSelection() {

    RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
    tree.getSelectedRowKeys().clear();
    this.rsSelected = false;
    this.ruleSelected = false;
    this.selectedRowCount = 0;

    RulesUtil.refreshUI(tree.getParent());
  }

  /**
   * Partially refreshes the "pc1" panel collection around the table and updates the shared refresh
   * time stamp.
   */
  private void refreshCurrentPage() {
    RichPanelCollection pc1 = (RichPanelCollection) RulesUtil.findComponentInRoot("pc1");
    RulesUtil.refreshUI(pc1);
    RefreshBean.updateRefreshTimeStamp();
  }

  private RowKeySet getSelectedRowsKeys() {
    RichTreeTable tree = getRsTable();
    RowKeySet rks = tree.getSelectedRowKeys();
    return rks;
  }

  private RichTreeTable getRsTable() {
    RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
    return tree;
  }

  /**
   * Answers only for exactly one selected key; any other count, or a key that no longer resolves,
   * gives false. True only when IsEnabled equals Number 1.
   */
  public boolean isSelectedRowEnabled() {
    RichTreeTable tree = getRsTable();
    RowKeySet rks = getSelectedRowsKeys();
    // only a single selected row is checked
    if ((rks != null) && (rks.size() == 1)) {
      Iterator rksIterator = rks.iterator();
      if (rksIterator.hasNext()) {
        List key = (List) rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
          .getWrappedData()).findNodeByKeyPath(key);
        if (selectedNode == null)
          return false;
        oracle.jbo.domain.Number isEnabled = (oracle.jbo.domain.Number) selectedNode.getAttribute("IsEnabled");
        if (isEnabled.equals(new oracle.jbo.domain.Number(1)))
          return true;
        else
          return false;
      }
    }
    return false; // no single selection
  }

  /**
   * Same single-selection rule as isSelectedRowEnabled, but tests IsGlobalCompressionEnabled and
   * treats a null value as not enabled.
   */
  public boolean isSelectedRowGPEnabled() {
    RichTreeTable tree = getRsTable();
    RowKeySet rks = getSelectedRowsKeys();
    // only a single selected row is checked
    if ((rks != null) && (rks.size() == 1)) {
      Iterator rksIterator = rks.iterator();
      if (rksIterator.hasNext()) {
        List key = (List) rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
          .getWrappedData()).findNodeByKeyPath(key);
        if (selectedNode == null)
          return false;
        oracle.jbo.domain.Number isGPEnabled = (oracle.jbo.domain.Number) selectedNode.getAttribute("IsGlobalCompressionEnabled");
        if (null != isGPEnabled && isGPEnabled.equals(new oracle.jbo.domain.Number(1)))
          return true;
        else
          return false;
      }
    }
    return false; // no single selection
  }

  public void setRsid(oracle.jbo.domain.Number rsid) {
    this.rsid = rsid;

  }

  /**
   * Recomputed on every call from the live selection, so the value follows the table rather than
   * setRsid; with no single resolved selection it returns "-1".
   */
  public String getRsid() {
    oracle.jbo.domain.Number id = new oracle.jbo.domain.Number(-1);
    RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
    RowKeySet rks = tree.getSelectedRowKeys();

    if (rks.size() == 1) {
      Iterator rksIterator = rks.iterator();
      if (rksIterator.hasNext()) {
        List key = (List) rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
          .getWrappedData()).findNodeByKeyPath(key);
        if (selectedNode != null)
          id = (oracle.jbo.domain.Number) selectedNode.getAttribute("RulesetId");
      }
    }

    this.rsid = id;
    return this.rsid.toString();
  }

  // Edit is enabled only for a single selected, non read-only ruleset the user may edit.
  public boolean isEditEnabled() {
    if (getSelectedRowCount() != 1)
      return false;

    // A null IsReadonly, like true, returns false before the privilege binding is run.
    Boolean isReadOnly = (Boolean) AdfUtil.resolveVariable("bindings.IsReadonly.inputValue");
    if (isReadOnly != null && isReadOnly == false) {
      Boolean hasPrivilege = (Boolean) AdfUtil.invokeEL("#{bindings.isRulesetEditable.execute}");
      if (hasPrivilege != null) {
        return hasPrivilege.booleanValue();
      }
    }
    return false;
  }

  /**
   * Empty input or a name that is not a valid user, checked trimmed and upper-cased in the US
   * locale (" user1 " is checked as "USER1"), gets INVALID_EM_USER_MSG on the field and the field
   * is marked invalid.
   */
  public void validateEmUser(FacesContext facesContext, UIComponent uIComponent, Object object) {
    String userString = (String) object;
    if (RulesUtil.isEmpty(userString) || !RulesUtil.isValidEmUser(userString.trim().toUpperCase(Locale.US))) {
      RulesUtil.showMsg("INVALID_EM_USER_MSG", FacesMessage.SEVERITY_ERROR, uIComponent, facesContext);
      ((RichInputText) uIComponent).setValid(false);
    }
  }

  /**
   * Example: a single enabled rule set returns false; a single disabled rule under an enabled rule
   * set falls through to the permission check. A rule under a disabled rule set is refused because
   * rsForRuleEnabled is false.
   */
  public boolean isCanEnable() {
    /* enable only when disabled rulesets and rules */
    if (!isRowSelected())
      return false;

    // If a rule set is selected and already enabled then the operation cant
    // take place
    if (isRsSelected() && isSelectedRowEnabled()) {
      return false;
    }

    // If a rule is selected and it is already enabled or its rule set is disabled then the operation cant
    // take place
    if (isRuleSelected() && (isSelectedRowEnabled() || !rsForRuleEnabled)) {
      return false;
    }

    return userCanEnableDisable();
  }

  /**
   * Needs a single selected row that is currently enabled, then the same permission check as
   * enabling.
   */
  public boolean isCanDisable() {
    // disable only when enabled rulesets and rules
    if (!isRowSelected())
      return false;
    if (!isSelectedRowEnabled())
      return false;

    return userCanEnableDisable();
  }

  public boolean isOOBRuleset() {
    // a read-only ruleset is treated as OOB
    Boolean isOOB = (Boolean) AdfUtil.resolveVariable("bindings.IsReadonly.inputValue");
    if (isOOB == null)
      return false;
    else
      return isOOB.booleanValue();
  }

  /**
   * Whether the current user may enable or disable the selected ruleset or rule.
   */
  private boolean userCanEnableDisable() {
    // A read-only rule set needs super user or business rule set creation rights; any other rule
    // set needs the editable binding to allow it.
    boolean canEnableDisable = false;
    // See if this ruleset is readonly or not - if it is, then check privilege for CRT_BUSS_RULSET
    if (isOOBRuleset()) {
      // If the user has super user or CRT_BUSS_RULSET then they can enable or disable
      canEnableDisable = (isSuperUser() || isPrivToCrtBusnssRulSet());
    }
    else {
      // If we are here, the main current selected ruleset is not readonly
      // If it's editable then allow enable and disable
      canEnableDisable = isEditable();
    }
    return (canEnableDisable);
  }

  /**
   * Reads the config on each call and returns the localized ENABLED or DISABLED label.
   */
  public String getGlobalCompressionEnabled() {
    ConfigManager manager = ConfigManager.getInstance();
    Boolean isGCPEnabled = manager.getBooleanProperty(GLOBAL_COMPRESSION_POLICY_ENABLED, false);
    return isGCPEnabled ? RulesUtil.getLocalizedMsg("ENABLED") : RulesUtil.getLocalizedMsg("DISABLED");
  }

  /**
   * singleRuleSetName is set by onRowSelect for a single rule set selection. emailErrorMsg holds
   * the last validateEmailTo result, and emailSetupIssue, once set true by
   * validateSubscribeAdministrator, is not cleared anywhere in this class.
   */
  private String singleRuleSetName = "";
  private String emailErrorMsg = "";
  private boolean emailSetupIssue = false;

  public String getSingleRuleSetName() {
    return singleRuleSetName;
  }

  /**
   * Stores whatever text AddActsUIBean.validateUsersAndEmails returns, passing false as its last
   * argument; an empty result means no problem found.
   */
  public void validateEmailTo(FacesContext facesContext, UIComponent uIComponent, Object object) {

    emailErrorMsg = AddActsUIBean.validateUsersAndEmails(facesContext, uIComponent, object, false);
  }

  /**
   * Builds an HTML list with one item, the localized EMAIL_PRIMARY_ADMINISTRATOR label followed by
   * the error text, and inserts it as the {0} argument of the EMAIL_SCHEDULE_VAL_SUM message. With
   * no error stored it returns an empty string.
   */
  public String getEmailScheduleValMsg() {
    if (!RulesUtil.isEmpty(emailErrorMsg)) {
      String key = "EMAIL_SCHEDULE_VAL_SUM";
      String details = "<ul>";
      details += ("<li>" + RulesUtil.getLocalizedMsg("EMAIL_PRIMARY_ADMINISTRATOR") + " : " + emailErrorMsg + "</li>");
      details += "</ul>";

      return MessageFormat.format(RulesUtil.getLocalizedMsg(key), details);

    }
    return "";
  }

  public boolean isEmailSetupIssue() {
    return emailSetupIssue;
  }

  /**
   * Shows the "actValPop" validation popup when an email error has been stored or the gateway is
   * not set up; only otherwise does it subscribe or unsubscribe the chosen user.
   */
  public void validateSubscribeAdministrator() {

    if (!RulesUtil.isEmpty(emailErrorMsg)) {
      emailSetupIssue = true;
    }
    if (emailSetupIssue || this.isGatewayNotSetup())
      RulesUtil.showPopup(null, "actValPop");
    else
      subscribeUnsubscribeUser();

  }

  /**
   * Component bindings set from the page; their client ids are used to open the popups through
   * script.
   */
  private RichPopup importDuplicateRulesetPopup;
  private RichPopup subscribeEmailPopup;

  public void setImportDuplicateRulesetPopup(RichPopup importDuplicateRulesetPopup) {
    this.importDuplicateRulesetPopup = importDuplicateRulesetPopup;
  }

  public RichPopup getImportDuplicateRulesetPopup() {
    return importDuplicateRulesetPopup;
  }

  public void setSubscribeEmailPopup(RichPopup subscribeEmailPopup) {
    this.subscribeEmailPopup = subscribeEmailPopup;
  }

  public RichPopup getSubscribeEmailPopup() {
    return subscribeEmailPopup;
  }

  public boolean isGatewayNotSetup() {
    return AddActsUIBean.isGatewayNotSetup();
  }

  /**
   * Needs the testRulesSelectEventspopup binding to be set, since its client id names the popup to
   * open.
   */
  public void showTestRulesPopup(ActionEvent actionEvent) {
    String popupId = testRulesSelectEventspopup.getClientId(FacesContext.getCurrentInstance());

    showPopup(popupId);
  }

  public void closeTestRulesPopup(ActionEvent actionEvent) {
    testRulesSelectEventspopup.cancel();
  }

  /**
   * A fresh TestRulesTableBean is put in view scope before the EL call, so resetTestRulesPopup
   * runs on that new instance. The script then finds the popup on the client by id and shows it.
   */
  private void showPopup(String popupId) {
    TestRulesTableBean testRulesTableBean = new TestRulesTableBean();
    AdfFacesContext context = AdfFacesContext.getCurrentInstance();
    Map<String, Object> vScope = context.getViewScope();
    vScope.put("core_eventui_rules_testRulesTableBean", testRulesTableBean);
    RulesUtil.resloveMethodExpression("#{viewScope.core_eventui_rules_testRulesTableBean.resetTestRulesPopup}",
      null, new Class[] {}, new Class[] {});

    ExtendedRenderKitService service = (ExtendedRenderKitService) Service.getRenderKitService(FacesContext
      .getCurrentInstance(), ExtendedRenderKitService.class);
    StringBuffer showPopup = new StringBuffer();
    showPopup.append("var hints = new Object();");
    showPopup.append("var popupObj=AdfPage.PAGE.findComponent('" + popupId + "'); " + "popupObj.show(hints);");
    service.addScript(FacesContext.getCurrentInstance(), showPopup.toString());

  }

  private RichPopup testRulesSelectEventspopup = null;

  public void setTestRulesSelectEventspopup(RichPopup testRulesSelectEventspopup) {
    this.testRulesSelectEventspopup = testRulesSelectEventspopup;
  }

  public RichPopup getTestRulesSelectEventspopup() {
    return testRulesSelectEventspopup;
  }

  private String singleRuleName = "";

  public void setSingleRuleName(String singleRuleName) {
    this.singleRuleName = singleRuleName;
  }

  public String getSingleRuleName() {
    return singleRuleName;
  }

  /**
   * For a rule selection, reads RuleId from the first selected key, stores the rule set id from
   * getRsid in viewScope.keyAttrs.rsid, and prepares the rule data before returning the view-rule
   * outcome. Any other selection returns the view rule set outcome.
   */
  public String vwBtn_action() {
    if (this.ruleSelected) {
      RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
      RowKeySet rks = tree.getSelectedRowKeys();
      Iterator rksIterator = rks.iterator();
      oracle.jbo.domain.Number ruleId = null;
      if (rksIterator.hasNext()) {
        List key = (List) rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
          .getWrappedData()).findNodeByKeyPath(key);

        ruleId = (oracle.jbo.domain.Number) selectedNode.getAttribute("RuleId");
      }

      // pass the parent ruleset id on to the view rule page
      FacesContext facesContext = FacesContext.getCurrentInstance();
      ELContext elContext = facesContext.getELContext();
      ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
      ValueExpression exp = expressionFactory.createValueExpression(elContext, "#{viewScope.keyAttrs.rsid}",
        Object.class);
      exp.setValue(elContext, getRsid());
      
      // prepare rule data before navigating
      ((RulesAMImpl) RulesUtil.getAM()).parepareViewRuleData(ruleId.intValue());
      return "goto_viewRule";
    }
    else {
      return "goto_viewRS";
    }
  }

  /**
   * Example: a rule set named "My Rules" gives "My Rules.xml", or "My+Rules.xml" for Trident
   * agents, since URLEncoder turns a space into '+'.
   */
  public String getExportFileName() {
    String fimeName = getRuleSetName() + ".xml";
    FacesContext fctx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) fctx.getExternalContext().getRequest();
    String userAgent = request.getHeader("User-Agent");
    // Browsers identified as Trident get a URL-encoded name. The ".xml" suffix is appended after
    // encoding.
    if ((userAgent != null) && userAgent.contains("Trident")) {
      try {
        fimeName = URLEncoder.encode(getRuleSetName(), "UTF-8") + ".xml";
      }
      catch (UnsupportedEncodingException e) {}
    }
    return fimeName;
  }

  /**
   * Returns an empty name unless exactly one key is selected and resolves to a node.
   */
  public String getRuleSetName() {
    String ruleSetName = "";
    RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
    RowKeySet rks = tree.getSelectedRowKeys();

    if (rks.size() == 1) {
      Iterator rksIterator = rks.iterator();
      if (rksIterator.hasNext()) {
        List key = (List) rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
          .getWrappedData()).findNodeByKeyPath(key);
        if (selectedNode != null)
          ruleSetName = (String) selectedNode.getAttribute("RulesetName");
      }
    }
    return ruleSetName;
  }

  //
  // The following attributes and methods are used for import ruleset.
  //
  private String importWarnings = null;
  /**
   * Import state: the warning and error strings and their show flags change only through their
   * accessors, while importFile and importFileName are set by validateInputFile. fileInputStream
   * is held from upload until onImportRuleSet closes it, and the two lists are filled from the
   * import result for the hints popup.
   */
  private boolean showImportWarnings = false;
  private String importErrors = null;
  private boolean showImportErrors = false;
  private UploadedFile importFile = null;
  private String importFileName = null;
  private InputStream fileInputStream;
  List<String> importHints = null;
  List<String> brokenReasonSummaries = null;

  /**
   * Resets the duplicate-name choices to their defaults (new name, no override) and clears the
   * file field so a repeated import starts clean; importFileName is not reset here.
   */
  public void onImportPopupFetch(PopupFetchEvent popupFetchEvent) {
    // clear previous file when user repeatly trying to import another file
    importFile = null;
    newRulesetNameToOverride = null;
    overrideExistingRuleset = false;
    createAsNewRuleset = true;
    FacesContext context = FacesContext.getCurrentInstance();

    // Reset on every popup
    RichInputFile inputFile = (RichInputFile) context.getViewRoot().findComponent("import:import_id");
    inputFile.resetValue();
    AdfUtil.addPartialTarget(inputFile);

    AdfUtil.addPartialTarget("import:popupImportDlg");
  }

  public void closeImportDialog(ActionEvent e) {

    FacesContext context = FacesContext.getCurrentInstance();
    RichPopup popup = null;
    // Without an event the popup is looked up by its id; with one, the popup is taken as the third
    // ancestor above the event's component, which depends on the page layout around that button.
    if (e == null) {
      popup = (RichPopup) context.getViewRoot().findComponent("import:popupImportDlg");
    }
    else {
      popup = (RichPopup) e.getComponent().getParent().getParent().getParent();
    }
    RichInputFile inputFile = (RichInputFile) context.getViewRoot().findComponent("import:import_id");
    if (inputFile != null) {
      inputFile.resetValue();
      AdfUtil.addPartialTarget(inputFile);
    }
    popup.hide();
  }

  /**
   * Finds the duplicate-name popup "imp2" by id and hides it; the event argument is not read.
   */
  public void closeInportRulesetDuplicatePopup(ActionEvent e) {
    FacesContext context = FacesContext.getCurrentInstance();
    RichPopup popup = (RichPopup) ConsoleUtil.findComponentInRoot("imp2");
    popup.hide();
  }


  /**
   * Checks the uploaded file and keeps its stream for onImportRuleSet. A missing file or a name
   * not ending in ".xml" closes the dialog with an error; the suffix check is case-sensitive, so
   * "rules.XML" is refused.
   */
  public void validateInputFile(ValueChangeEvent valueChangeEvent) {
    RichInputFile inputFileComponent = (RichInputFile) valueChangeEvent.getComponent();
    UploadedFile file = (UploadedFile) valueChangeEvent.getNewValue();

    String fileName = file != null ? file.getFilename() : null;
    boolean warningOccurred = false;
    boolean errorOccurred = false;
    List<TemplateComponentExportImportValidateMessage> validationMessages = null;

    if (file == null || file.getFilename() == null) {
      RulesUtil.showMsg("NO_FILE_IMPORT", FacesMessage.SEVERITY_ERROR, null, FacesContext.getCurrentInstance());
      closeImportDialog(null);
    }
    else if (!fileName.endsWith(".xml")) {
      RulesUtil.showMsg("IMPORT_INVALID_FILE_TYPE", FacesMessage.SEVERITY_ERROR, null, FacesContext
        .getCurrentInstance());
      closeImportDialog(null);
    }
    else {

      try {
        // The stream is kept for onImportRuleSet. A stream from an earlier upload is closed first,
        // so an IOException here leaves no stream.
        closeFileInputStream();
        fileInputStream = file.getInputStream();
      }
      catch (IOException e) {
      }
      // enable import button
      AdfUtil.addPartialTarget("import:importDiagOkBtn");

      // A missing stream closes the dialog, but a zero-length file only shows the message and
      // leaves the dialog open with the stream kept.
      try {
        if (fileInputStream == null) {
          RulesUtil.showMsg("NO_FILE_IMPORT", FacesMessage.SEVERITY_ERROR, null, FacesContext
            .getCurrentInstance());
          closeImportDialog(null);
        }
        else if (file.getLength() == 0) {
          RulesUtil.showMsg("NO_FILE_IMPORT", FacesMessage.SEVERITY_ERROR, null, FacesContext
            .getCurrentInstance());
        }
        else {
          // The file and its name are recorded only for a non-empty upload with an open stream.
          setImportFile(file);
          setImportFileName(fileName);
        }
      }
      catch (Throwable ioe) {
        // Any failure while checking the upload closes the dialog after showing the error.
        RulesUtil.showMsg(ioe.getLocalizedMessage(), FacesMessage.SEVERITY_ERROR, null, FacesContext
          .getCurrentInstance());
        closeImportDialog(null);
      }
    }
  }


  public void setImportWarnings(String importWarnings) {
    this.importWarnings = importWarnings;
  }

  public String getImportWarnings() {
    return importWarnings;
  }

  public void setShowImportWarnings(boolean showImportWarnings) {
    this.showImportWarnings = showImportWarnings;
  }

  public boolean isShowImportWarnings() {
    return showImportWarnings;
  }

  public void setImportErrors(String importErrors) {
    this.importErrors = importErrors;
  }

  public String getImportErrors() {
    return importErrors;
  }

  public void setShowImportErrors(boolean showImportErrors) {
    this.showImportErrors = showImportErrors;
  }

  public boolean isShowImportErrors() {
    return showImportErrors;
  }

  public void setImportFile(UploadedFile importFile) {
    this.importFile = importFile;
  }

  public UploadedFile getImportFile() {
    return importFile;
  }

  public void setImportFileName(String importFileName) {
    this.importFileName = importFileName;
  }

  public String getImportFileName() {
    return importFileName;
  }

  /**
   * Asks the application module on every call, unlike the cached isPrivToCrtBusnssRulSet.
   */
  public boolean isCreateRuleSetEnabled() {
    String user = EMExecutionContext.getExecutionContext().getEMUser();
    return ((RulesAMImpl) RulesUtil.getAM()).isPrivilegedToCrtBusnssRulSet(user);
  }

  /**
   * With several rows, no row or an OOB rule set it returns true. For one non-OOB row, IsBusiness
   * 0 allows export; IsBusiness 1 or a missing value allows it only when a rule rather than a rule
   * set is selected.
   */
  public boolean isExportAllowed() {
    // a single selected, non-OOB row: allowed for a non-business ruleset or a rule
    if (getSelectedRowCount() == 1 && !isOOBRuleset()) {

      oracle.jbo.domain.Number isBusiness = (oracle.jbo.domain.Number) AdfUtil
        .resolveVariable("bindings.IsBusiness.inputValue");
      if (isBusiness != null && isBusiness.intValue() == 0) {
        return true;
      }
      else {
        return this.ruleSelected;
      }


    }
    else {
      return true;

    }
  }

  /**
   * Choices made in the duplicate-name popup and reset by onImportPopupFetch; with
   * createAsNewRuleset the typed newRulesetNameToOverride is the name used for the import.
   */
  private boolean overrideExistingRuleset = false;
  private boolean createAsNewRuleset = true;
  private String newRulesetNameToOverride;

  public void setOverrideExistingRuleset(boolean overrideExistingRuleset) {
    this.overrideExistingRuleset = overrideExistingRuleset;
  }

  public boolean isOverrideExistingRuleset() {
    return overrideExistingRuleset;
  }

  public void setCreateAsNewRuleset(boolean createAsNewRuleset) {
    this.createAsNewRuleset = createAsNewRuleset;
  }

  public boolean isCreateAsNewRuleset() {
    return createAsNewRuleset;
  }

  public void setNewRulesetNameToOverride(String newRulesetNameToOverride) {
    this.newRulesetNameToOverride = newRulesetNameToOverride;
  }

  public String getNewRulesetNameToOverride() {
    return newRulesetNameToOverride;
  }

  /**
   * Imports the parsed ruleSet after the duplicate-name popup. With the new-name option the name
   * must be non-blank and unused, otherwise a message is shown and nothing is imported. Override
   * takes precedence when both flags are set; with neither set, no import runs but the popup still
   * closes and the results popup opens.
   */
  public void onImportRulesetDuplicateHandler(DialogEvent dialogEvent) throws ImportRulesetException, RulesetAttributeGenericException {

    // Create ruleset with NewName if its selected and value is provided.
    if (createAsNewRuleset) {
      FacesContext fc = FacesContext.getCurrentInstance();
      RichInputText uIComponent = (RichInputText) RulesUtil.findComponentInRoot("itu1");

      if (newRulesetNameToOverride == null || newRulesetNameToOverride.trim().length() == 0) {
        RulesUtil.showMsg("RULESET_NAME_REQUIRED", FacesMessage.SEVERITY_ERROR, uIComponent, fc);
        return;
      }
      RulesAMImpl rulesAMImpl = ((RulesAMImpl) RulesUtil.getAM());
      DBTransaction txn = rulesAMImpl.getDBTransaction();
      if (ExpImpUtils.isRulesetNameDuplicate(txn, newRulesetNameToOverride)) {
        RulesUtil.showMsg("RULESET_NAME_DUPLICATE", FacesMessage.SEVERITY_ERROR, uIComponent, fc);
        return;
      }
    }

    try {
      RulesAMImpl rulesAMImpl = ((RulesAMImpl) RulesUtil.getAM());
      ImportMessages messages = null;
      if (overrideExistingRuleset) {
        messages = ((RulesAMImpl) RulesUtil.getAM()).importRuleset(ruleSet, true, null);
      }
      else {
        if (createAsNewRuleset) {
          messages = ((RulesAMImpl) RulesUtil.getAM()).importRuleset(ruleSet, false, newRulesetNameToOverride);
        }
      }
      closeInportRulesetDuplicatePopup(null);

      // Refresh table
      loadView(viewMode, simpleSearchStr);

      // Show import warnings and errors if exists
      if (messages != null) {
        importHints = messages.getWarnings();
        brokenReasonSummaries = messages.getErrors();

      }
      // As in onImportRuleSet, the results popup opens even when messages is null, keeping lists
      // from an earlier import.
      RulesUtil.showPopup(null, "iHnErp");
    }
    catch (EventSystemBaseException e) {
      String errorMessage = e.getExceptionMessage().getLocalizedMessage(
        EMExecutionContext.getExecutionContext().getLocale());
      FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, "ERROR", errorMessage);
      FacesContext.getCurrentInstance().addMessage(null, msg);
    }

  }

  /**
   * Set by onImportRuleSet; getDuplicateRulesetDialogTitle and the duplicate handler read it, so
   * it must be parsed before the duplicate popup is shown.
   */
  private RuleSet ruleSet = null;
  /**
   * Opens the duplicate-name popup the same way as onSubscribeRule: a script that finds it by
   * client id and calls show.
   */
  private void showImportDuplicateRulesetNamePopup() {
    FacesContext context = FacesContext.getCurrentInstance();
    String popupId = importDuplicateRulesetPopup.getClientId(context);

    ExtendedRenderKitService service = (ExtendedRenderKitService) Service.getRenderKitService(FacesContext
      .getCurrentInstance(), ExtendedRenderKitService.class);
    StringBuffer showPopup = new StringBuffer();
    showPopup.append("var hints = new Object();");
    showPopup.append("var popupObj=AdfPage.PAGE.findComponent('" + popupId + "'); " + "popupObj.show(hints);");
    service.addScript(FacesContext.getCurrentInstance(), showPopup.toString());
  }

  /**
   * The title names the clashing rule set from the parsed file.
   */
  public String getDuplicateRulesetDialogTitle() {
    String rsName = ruleSet.getRulesetName();
    return RulesUtil.getLocalizedMsg("RULESET_NAME_ALREADY_EXISTS", new String[] { rsName });
  }

  /**
   * Validate Ruleset name if provided.
   * @param facesContext
   * @param uIComponent
   * @param object
   * @throws RulesetAttributeGenericException
   */
  public void validateRulesetName(FacesContext facesContext, UIComponent uIComponent, Object object)
    throws RulesetAttributeGenericException {
    // Both checks run even when the first marks the field invalid, so a blank name is still passed
    // to the duplicate check.
    String name = (String) object;
    if (name == null || name.trim().length() == 0) {
      RulesUtil.showMsg("RULESET_NAME_REQUIRED", FacesMessage.SEVERITY_ERROR, uIComponent, facesContext);
      ((RichInputText) uIComponent).setValid(false);

    }
    RulesAMImpl rulesAMImpl = ((RulesAMImpl) RulesUtil.getAM());
    DBTransaction txn = rulesAMImpl.getDBTransaction();
    if (ExpImpUtils.isRulesetNameDuplicate(txn, name)) {
      RulesUtil.showMsg("RULESET_NAME_DUPLICATE", FacesMessage.SEVERITY_ERROR, uIComponent, facesContext);
      ((RichInputText) uIComponent).setValid(false);

    }
  }

  public List<String> getImportHints() {
    return importHints;
  }

  public List<String> getBrokenReasonSummaries() {
    return brokenReasonSummaries;
  }

  public boolean isIsImportHintsExists() {
    return importHints != null && importHints.size() > 0;
  }

  public boolean isIsBrokenReasonsExists() {
    return brokenReasonSummaries != null && brokenReasonSummaries.size() > 0;
  }

  /**
   * Picks one of four localized notes depending on whether warnings, errors, both or neither came
   * back from the import.
   */
  public String getImportErrorWarningHelp() {
    if (this.isIsImportHintsExists() && this.isIsBrokenReasonsExists()) {
      return RulesUtil.getLocalizedMsg("IMPORT_ERRORS_WARNINGS_LEFT_PLEASE_REVIEW");
    }
    else if (this.isIsImportHintsExists()) {
      return RulesUtil.getLocalizedMsg("IMPORT_WARNINGS_LEFT_PLEASE_REVIEW");
    }
    else if (this.isIsBrokenReasonsExists()) {
      return RulesUtil.getLocalizedMsg("IMPORT_ERRORS_LEFT_PLEASE_REVIEW");
    }

    return RulesUtil.getLocalizedMsg("IMPORT_PLEASE_REVIEW");
  }

  /**
   * True when either list has entries, which decides whether the results dialog shows its warning
   * content.
   */
  public boolean isIsImportWarningsExists() {
    // if neither warning exists, dialog must be not rendered
    if (brokenReasonSummaries != null && brokenReasonSummaries.size() > 0)
      return true;

    if (importHints != null && importHints.size() > 0)
      return true;

    return false;
  }

  /**
   * Starts true and is replaced by the personal rule set check in each onImportRuleSet run.
   */
  private boolean renderReplaceRulesetWhileImport = true;

  public boolean isRenderReplaceRulesetWhileImport() {
    return renderReplaceRulesetWhileImport;
  }

  /**
   * Uses the same tests as isCanEnable, based on IsEnabled through isSelectedRowEnabled rather
   * than the compression flag.
   */
  public boolean isCanGlobalCompressionEnable() {
    /* enable only when disabled rulesets and rules */
    if (!isRowSelected())
      return false;

    // If a rule set is selected and already enabled then the operation cant
    // take place
    if (isRsSelected() && isSelectedRowEnabled()) {
      return false;
    }

    // If a rule is selected and it is already enabled or its rule set is disabled then the operation cant
    // take place
    if (isRuleSelected() && (isSelectedRowEnabled() || !rsForRuleEnabled)) {
      return false;
    }

    return userCanEnableDisable();
  }

  /**
   * Uses the same tests as isCanDisable, based on IsEnabled rather than the compression flag.
   */
  public boolean isCanGlobalCompressionDisable() {
    // disable only when enabled rulesets and rules
    if (!isRowSelected())
      return false;
    if (!isSelectedRowEnabled())
      return false;

    return userCanEnableDisable();
  }

  /**
   * Sets IsGlobalCompressionEnabled to 1 on the first selected row and commits. Permission gate,
   * audit entries and message keys are the same as onEnableRuleset, so the audit records an
   * ENABLE_RULE_SET or ENABLE_RULE operation.
   */
  @SuppressWarnings("unchecked")
  public void onEnableGPRule(DialogEvent dialogEvent) {
    if (!dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes) || !userCanEnableDisable())
      return;

    RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
    RowKeySet rks = tree.getSelectedRowKeys();
    Iterator rksIterator = rks.iterator();
    Set<oracle.jbo.domain.Number> rsIdSet = new HashSet<oracle.jbo.domain.Number>();
    List auditList = new ArrayList();

    // Only the first selected row is processed. Unlike the disable handler, there is no check for
    // compression already being enabled.
    if (rksIterator.hasNext()) {
      List key = (List) rksIterator.next();
      JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
        .getWrappedData()).findNodeByKeyPath(key);
      if (selectedNode == null) {
        RulesUtil.showMsgWithParam("NO_RULESET_SELECTED", FacesMessage.SEVERITY_INFO, null, FacesContext
          .getCurrentInstance(), "");
        return;
      }
      // The update stamp and user are recorded with the compression flag, as for enabling a rule
      // set.
      selectedNode.setAttribute("IsGlobalCompressionEnabled", new oracle.jbo.domain.Number(1));
      selectedNode.setAttribute("LastUpdatedDate", RulesModelUtil.getConvertedCurrentDate());
      selectedNode.setAttribute("LastUpdatedBy", RulesModelUtil.getCurrentUser());

      oracle.jbo.domain.Number rsId = (oracle.jbo.domain.Number) selectedNode.getAttribute("RulesetId");
      rsIdSet.add(rsId);
      if (rsSelected) {
        String[] rsToAudit = new String[3];
        rsToAudit[0] = (String) selectedNode.getAttribute("Name");
        rsToAudit[1] = (String) selectedNode.getAttribute("Owner");
        rsToAudit[2] = "RULESET";
        auditList.add(rsToAudit);
      }
      else {
        String[] rsToAudit = new String[3];
        rsToAudit[0] = selectedNode.getParent().getAttribute("Name") + ":" + selectedNode.getAttribute("Name");
        rsToAudit[1] = (String) selectedNode.getParent().getAttribute("Owner");
        rsToAudit[2] = "RULE";
        auditList.add(rsToAudit);
      }
    }

    // commit data
    String errMsg = null;
    try {
      RulesUtil.commitAndSignalRL(((ApplicationModuleImpl) RulesUtil.getAM()).getDBTransaction(), rsIdSet);
    }
    catch (Exception e) {
      errMsg = e.getMessage();
    }
    boolean suc = (errMsg == null);
    // audit
    for (int i = 0; i < auditList.size(); i++) {
      String[] r = (String[]) auditList.get(i);
      boolean isRS = r[2].equals("RULESET");
      if (suc) {
        String operation = isRS ? "ENABLE_RULE_SET" : "ENABLE_RULE";
        RulesUtil.auditOperation(r[2], operation, suc, r[0], r[1]);
      }
      String msgKey = isRS ? suc ? "RULESET_ENABLED_CONFIRM" : "RULESET_ENABLE_FAILED"
        : suc ? "RULE_ENABLED_CONFIRM" : "RULE_FAILED";
      if (suc) {
        RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO, null, FacesContext
          .getCurrentInstance(), r[0]);
      }
      else {
        String uimsg = RulesUtil.getUiMsgWithParam(msgKey, new String[] { r[0] });
        RulesUtil.showExceptionMsg(uimsg, errMsg, FacesContext.getCurrentInstance());
      }
    }
    // Populate information
    refreshCurrentPage();

  }

  /**
   * Clears IsGlobalCompressionEnabled on the first selected row after the same permission gate. A
   * row already at 0 is refused with the ALREADY_DISABLED messages. Audit operations and message
   * keys reuse those of onDisableRuleset.
   */
  @SuppressWarnings("unchecked")
  public void onDisableGPRule(DialogEvent dialogEvent) {
    if (!dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes) || !userCanEnableDisable())
      return;

    RichTreeTable tree = (RichTreeTable) RulesUtil.findComponentInRoot("rsTable");
    RowKeySet rks = tree.getSelectedRowKeys();
    Iterator rksIterator = rks.iterator();
    Set<oracle.jbo.domain.Number> rsIdSet = new HashSet<oracle.jbo.domain.Number>();
    List auditList = new ArrayList();
    if (rksIterator.hasNext()) {
      List key = (List) rksIterator.next();
      JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding) ((CollectionModel) tree.getValue())
        .getWrappedData()).findNodeByKeyPath(key);
      if (selectedNode == null) {
        RulesUtil.showMsgWithParam("NO_RULESET_SELECTED", FacesMessage.SEVERITY_INFO, null, FacesContext
          .getCurrentInstance(), "");
        return;
      }
      // The compression flag is unboxed directly here, unlike isSelectedRowGPEnabled, which tests
      // for null first.
      if (((oracle.jbo.domain.Number) selectedNode.getAttribute("IsGlobalCompressionEnabled")).intValue() == 0) {
        String msgKey;
        if (this.rsSelected)
          msgKey = "RULESET_ALREADY_DISABLED";
        else
          msgKey = "RULE_ALREADY_DISABLED";
        RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance(),
          (String) selectedNode.getAttribute("Name"));
        return;
      }
      selectedNode.setAttribute("IsGlobalCompressionEnabled", new oracle.jbo.domain.Number(0));
      selectedNode.setAttribute("LastUpdatedDate", RulesModelUtil.getConvertedCurrentDate());
      selectedNode.setAttribute("LastUpdatedBy", RulesModelUtil.getCurrentUser());

      oracle.jbo.domain.Number rsId = (oracle.jbo.domain.Number) selectedNode.getAttribute("RulesetId");
      rsIdSet.add(rsId);
      if (rsSelected) {
        String[] rsToAudit = new String[3];
        rsToAudit[0] = (String) selectedNode.getAttribute("Name");
        rsToAudit[1] = (String) selectedNode.getAttribute("Owner");
        rsToAudit[2] = "RULESET";
        auditList.add(rsToAudit);
      }
      else {
        String[] rsToAudit = new String[3];
        rsToAudit[0] = selectedNode.getParent().getAttribute("Name") + ":" + selectedNode.getAttribute("Name");
        rsToAudit[1] = (String) selectedNode.getParent().getAttribute("Owner");
        rsToAudit[2] = "RULE";
        auditList.add(rsToAudit);
      }
    }

    // commit data
    String errMsg = null;
    try {
      RulesUtil.commitAndSignalRL(((ApplicationModuleImpl) RulesUtil.getAM()).getDBTransaction(), rsIdSet);
    }
    catch (Exception e) {
      errMsg = e.getMessage();
    }
    boolean suc = (errMsg == null);
    // Audit
    for (int i = 0; i < auditList.size(); i++) {
      String[] r = (String[]) auditList.get(i);
      boolean isRS = r[2].equals("RULESET");
      if (suc) {
        String operation = isRS ? "DISABLE_RULE_SET" : "DISABLE_RULE";
        RulesUtil.auditOperation(r[2], operation, suc, r[0], r[1]);
      }
      String msgKey = isRS ? suc ? "RULESET_DISENABLED_CONFIRM" : "RULESET_DISABLE_FAILED"
        : suc ? "RULE_DISABLED_CONFIRM" : "RULE_DISABLE_FAILED";
      if (suc) {
        RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO, null, FacesContext
          .getCurrentInstance(), r[0]);
      }
      else {
        String uimsg = RulesUtil.getUiMsgWithParam(msgKey, new String[] { r[0] });
        RulesUtil.showExceptionMsg(uimsg, errMsg, FacesContext.getCurrentInstance());
      }

    }
    // Populate information
    refreshCurrentPage();

  }

  /**
   * Needs exactly one selected row. A rule set with compression already on is refused, while a
   * selected rule goes straight to the permission check.
   */
  public boolean isCanEnableGP() {

    if (!isRowSelected())
      return false;
    if(getSelectedRowCount() !=1)
      return false;

    // If a rule set is selected and already enabled then the operation cant
    // take place
    if (isRsSelected() && isSelectedRowGPEnabled()) {
      return false;
    }

    return userCanEnableDisable();
  }

  /**
   * Needs exactly one selected row whose IsGlobalCompressionEnabled is 1, then the permission
   * check.
   */
  public boolean isCanDisableGP() {
    if (!isRowSelected())
      return false;
    if(getSelectedRowCount() !=1)
      return false;
    if (!isSelectedRowGPEnabled())
      return false;

    return userCanEnableDisable();
  }

  /**
   * Count read once in the constructor; 0 when that lookup failed.
   */
  public int getCompPolicyEnabledCount()
  {
     return compPolicyEnabledCount;
  }
    /**
     * These initializers run before the constructor body, which then sets the two compression
     * flags from RulesUtil and the count from CompressionPolicyMgr.
     */
    private int compPolicyEnabledCount = 0;
    private boolean renderGlobalCompressionPolicy = false;
    private boolean globalCompressionPolicyEnabled = true;
    public boolean isRenderGlobalCompressionPolicy()
    {
       return renderGlobalCompressionPolicy;
    }

    public boolean isGlobalCompressionPolicyEnabled()
    {
       return globalCompressionPolicyEnabled;
    }

}
