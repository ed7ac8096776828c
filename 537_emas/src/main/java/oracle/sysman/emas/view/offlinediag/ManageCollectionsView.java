/*
 * Backs an ADF page that manages offline diagnostic collections: it edits the target list of the
 * page model's search collection, reacts to table selections, and drives the delete, import and
 * error popups. Both models are looked up from view scope when the bean is built, and every
 * handler changes state through the page model, then asks the request context to redraw the
 * affected components. Adding targets is a two-step exchange: launchTargetSelector configures a
 * target selector whose hidden SQL filter leaves out targets already chosen, and
 * handleTargetSelectorReturn merges what the user picked into the target list.
 */
package oracle.sysman.emas.view.offlinediag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionInternalUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emas.model.offlinediag.DiagnosticCollectionsModel;
import oracle.sysman.emas.pagemodel.offlinediag.ManageCollectionsPageModel;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class ManageCollectionsView {

  /**
   * Page model that owns the search collection instance and its target list, the import parameters
   * and the error popup message.
   */
  private ManageCollectionsPageModel m_pagemodel;
  /**
   * Supplies localized messages and the supported target type names that shape the selector's
   * query.
   */
  private DiagnosticCollectionsModel m_model;

  private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.offlinediag", "oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");

  public ManageCollectionsView() {

    // Both lookups go by fixed view-scope names; a different object stored under either name makes
    // the cast fail at construction.
    m_pagemodel = (ManageCollectionsPageModel)EMObjectUtil.getEMObject(
      "viewScope.emas_pagemodel_offlinediag_ManageCollectionsPageModel");

    m_model =
        (DiagnosticCollectionsModel)EMObjectUtil.getEMObject("viewScope.emas_model_offlinediag_DiagnosticCollectionsModel");
  }
    
  /**
   * Builds the selector's UI and search settings and hands them on through TargetSelectorUtils;
   * the chosen targets come back later through handleTargetSelectorReturn.
   */
  public void launchTargetSelector(ActionEvent ae) {
    FacesContext fc = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) (fc.getExternalContext().getRequest());
    
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    // Page Header
    targetSelectorUIBean.setPageHeader(m_model.getResourceBundleMsg("TARGET_SELECTOR_HEADER", null));
    // Simple Search filters
    targetSelectorUIBean.setSimpleSearchFilters(7);
    // Table Columns
    TargetSelectorColumn targetNameColumn = new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME);
    TargetSelectorColumn targetTypeColumn = new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE);
    TargetSelectorColumn targetHostColumn = new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME);
    TargetSelectorColumn targetStatusColumn = new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);
    // Columns appear in this order: name, type, host, status.
    targetSelectorUIBean.setColumns(Arrays.asList(new AbstractTargetSelectorColumn[] {targetNameColumn, targetTypeColumn, targetHostColumn, targetStatusColumn}));
        
    String rbEmptyTextID = "TARGET_SELECTOR_EMPTY_TEXT_NO_TARGETS";
    List<TargetInstance> targets  = m_pagemodel.getSearchCollectionInstance().getTargets();
    // When the collection already has targets, the empty message says no additional targets, since
    // those targets are filtered out of the results below.
    if (targets.size() > 0) {
      rbEmptyTextID = "TARGET_SELECTOR_EMPTY_TEXT_NO_ADDITIONAL_TARGETS";
    }
    // Text to display when there are no items to display to select from
    targetSelectorUIBean.setEmptySearchText(m_model.getResourceBundleMsg(rbEmptyTextID, null));

    TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
    List<String> supportedTargetTypes = m_model.getSupportedTargetTypeNames();
    targetSelectorSearchBean.setTargetTypesToChooseFrom(supportedTargetTypes);
    targetSelectorSearchBean.setIncludeSimpleSearch(true);
    List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
    String whereCondition = "";
    // With chosen targets A and B this yields " AND mt.target_name NOT IN ( 'A','B' ) "; the
    // exclusion goes by name only, not by type.
    if ((targets != null) && (targets.isEmpty() == false)) {
      whereCondition = " AND mt.target_name NOT IN ( " + getListOfSelectedTargetsSql(targets) + " ) ";
    }
    
    // Returns one row per licence row matching a listed pack, for targets whose type is among the
    // supported types, narrowed by the exclusion clause above.
    SQLTargetFilter validLicensedTargetsFilterRepo= new SQLTargetFilter("SELECT mt.target_guid FROM mgmt_targets mt, gc_licensed_targets lv WHERE lv.pack_name IN ('wls_mgmt','mon_bpel','fa_mgmt','identity_mgmt','wc_suite_mgmt') AND mt.target_guid = lv.target_guid AND mt.target_type IN (" + getValidTargetTypesString(supportedTargetTypes) + ")" + whereCondition);
    filters.add(validLicensedTargetsFilterRepo);
    targetSelectorSearchBean.setHiddenFilters(filters);

    targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }
  
  /**
   * A null return value or an empty selection, such as a cancelled selector, ends the handler
   * without changing anything.
   */
  public void handleTargetSelectorReturn(ReturnEvent re) {
    FacesContext.getCurrentInstance();

    TargetSelectorUIBean targetSelectorUIBean = (TargetSelectorUIBean) re.getReturnValue();
    if (targetSelectorUIBean == null) {
      return;
    }
    
    List<TargetSelectorTarget> targets = targetSelectorUIBean.getSelectedTargets();
    if ((targets == null) || (targets.size() == 0)) {
      return;
    }
    
    boolean atleastOneTargetAdded = false;
    for (TargetSelectorTarget target: targets) {
      // Keeps the type meta version and host from the selector so later steps have the full target
      // identity.
      TargetInstance selectedTarget = new TargetInstance(target.getTargetName(), target.getTargetType(),
          target.getTypeMetaVersion(), target.getHostName());
      boolean found = false;
      // A target counts as a duplicate when both name and type match an existing entry; duplicates
      // are skipped.
      for (TargetInstance selTarget: m_pagemodel.getSearchCollectionInstance().getTargets()) {
        if ((selTarget.getTargetName().equals(selectedTarget.getTargetName())) &&
            (selTarget.getTargetType().equals(selectedTarget.getTargetType()))) {
          found = true;
          break;
        }
      }
      if (found == false) {
        atleastOneTargetAdded = true;
        m_pagemodel.getSearchCollectionInstance().getTargets().add(selectedTarget);
      }
    }
    
    // Redraws only when the list changed, so a selection made up entirely of duplicates causes no
    // UI update.
    if (atleastOneTargetAdded == false) {
      return;
    }
    
    // The model recomputes the add and delete state before the subheader holding the
    // selected-targets table is redrawn.
    m_pagemodel.updateAddDelTargetUI();
    
    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance()
      .getViewRoot().findComponent("emT:selectedTargetsSubHeader"));
  }

  
  /**
   * Reads the rows selected in the selected-targets table and removes each matching entry from the
   * collection's target list; the match is by name and type, and the list's own element is removed
   * rather than the row object.
   */
  public void deleteSelectedTargets () {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    RichTable memTable = (RichTable)facesContext.getViewRoot().findComponent("emT:pc1:tbl1");
    List<TargetInstance> memList = (List<TargetInstance>)TableUtilBean.getSelectedRowData(memTable);
    
    boolean atleastOneTargetDeleted = false;
    for (TargetInstance tgt: memList) {
        TargetInstance foundTarget = null;
        for (TargetInstance existingTarget: m_pagemodel.getSearchCollectionInstance().getTargets()) {
            if ((tgt.getTargetName().equals(existingTarget.getTargetName())) && 
                (tgt.getTargetType().equals(existingTarget.getTargetType()))) {
                foundTarget = existingTarget;
                break;
            }
        }
        // Selected rows with no matching entry are ignored.
        if (foundTarget != null) {
            atleastOneTargetDeleted = true;
            m_pagemodel.getSearchCollectionInstance().getTargets().remove(foundTarget);
        }
    }
    
    if (atleastOneTargetDeleted == false) {
      return;
    }
    
    m_pagemodel.updateAddDelTargetUI();

    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance()
      .getViewRoot().findComponent("emT:selectedTargetsSubHeader"));
  }
  
  /**
   * A selection in the collections table updates the model's selection state and redraws the group
   * of buttons that depend on it.
   */
  public void processSelection (SelectionEvent selEvent) {
    m_pagemodel.updateRowSelectionUI();
    
    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance()
           .getViewRoot().findComponent("emT:pc2:selectionBasedButtonsGroup"));
  }
  
  /**
   * A selection in the selected-targets table updates the model and redraws only the delete
   * button.
   */
  public void processSelectedTargetSelection (SelectionEvent selEvent) {
    m_pagemodel.updateTargetSelectionUI();
    
    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance()
           .getViewRoot().findComponent("emT:pc1:deleteTargetsButton"));
  }
  
  /**
   * Deletes only on a yes outcome; an EMApplicationException is passed to
   * ViewUtilBean.handleException, and any other exception propagates to the caller.
   */
  public void handleDeleteDialog(DialogEvent de) throws EMSystemException, Exception {
    if (de.getOutcome() == DialogEvent.Outcome.yes) {
      try {
        m_pagemodel.deleteSelectedCollection();
      } catch (EMApplicationException ex) {
        ViewUtilBean.handleException(ex);
      }
    }
  }
  
  /**
   * Runs when the import popup is fetched, so each opening starts with cleared parameters, no name
   * or description, and an empty file field.
   */
  public void initializeImportPopup(PopupFetchEvent pfe) {
    m_pagemodel.clearImportCollectionParams();
    m_pagemodel.setImportCollectionDescription(null);
    m_pagemodel.setImportCollectionName(null);
    RichInputFile inputFile = (RichInputFile)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc2:impFile");
    // The file input may not be found in the view; it is reset only when present.
    if (null != inputFile) {
      inputFile.resetValue();
    }
  }
  
  /**
   * Parameters are cleared first, so a null upload leaves none set.
   */
  public void fileUploaded(ValueChangeEvent event) {
    m_pagemodel.clearImportCollectionParams();
    try {
      UploadedFile file = (UploadedFile) event.getNewValue();
      if (file != null) {
        m_pagemodel.handleImportFileUpload(file);
      }
    } catch (Exception ex) {
      // Cleared again because the failed upload may have left some parameters set; the error popup
      // is then shown with the import popup as its parent.
      m_pagemodel.clearImportCollectionParams();
      RichPopup popup =(RichPopup)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc2:importPopup");
      showErrorPopup(ex, popup);
    }
  }
  
  /**
   * The import popup is hidden only after the import returns normally; on failure it stays open
   * and the error popup appears above it.
   */
  public void handleImportDialog () {
    RichPopup popup =(RichPopup)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc2:importPopup");
    try {
      m_pagemodel.handleImportCollection();
      popup.hide();
    } catch (Exception ex) {
      showErrorPopup(ex, popup);
    }
  }
  
  /**
   * Stores the message derived from the exception on the page model before showing the error
   * popup; if that popup is not found in the view, the message is stored but nothing is shown.
   */
  private void showErrorPopup(Exception ex, UIComponent parent) {
    String error = DiagnosticCollectionInternalUtil.getExceptionMessage(ex);
    m_pagemodel.setErrorPopupMessage(error);
    RichPopup popup =(RichPopup)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc2:errorPopup");
    if (popup != null ) {
      popup.setParent(parent);
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      popup.show(hints);
    }
  }

/**
 * Joins the type names into a quoted, comma-separated list, e.g. ["a","b"] gives 'a','b'; a null
 * or empty list gives an empty string, and a null element becomes 'null'.
 */
private String getValidTargetTypesString(List<String> validTargetTypes) {
    StringBuffer validTargetTypesString = new StringBuffer("");
    
    if ((validTargetTypes != null) && (validTargetTypes.size() > 0)) {
      // single quotes are doubled so the values stay inside their SQL literals
      validTargetTypesString.append("'" + String.valueOf(validTargetTypes.get(0)).replace("'", "''") + "'");
      
      for (int i = 1; i < validTargetTypes.size(); i++) {
        validTargetTypesString.append(",'" + String.valueOf(validTargetTypes.get(i)).replace("'", "''") + "'");
      }
    }
    
    return validTargetTypesString.toString();
  }

  /**
   * Builds the same kind of quoted, comma-separated list from target names for the NOT IN clause,
   * e.g. names X and Y give 'X','Y'; a null or empty list gives an empty string.
   */
  private String getListOfSelectedTargetsSql (List<TargetInstance> targets) {
    StringBuffer selectedTargetsSql = new StringBuffer("");
    
    if ((targets != null) && (targets.isEmpty() == false)) {
      // single quotes are doubled so the names stay inside their SQL literals
      selectedTargetsSql.append("'" + String.valueOf(targets.get(0).getTargetName()).replace("'", "''") + "'");
      
      for (int i = 1; i < targets.size(); i++) {
        selectedTargetsSql.append(",'" + String.valueOf(targets.get(i).getTargetName()).replace("'", "''") + "'");        
      }
    }
    
    return selectedTargetsSql.toString();
  }
}
