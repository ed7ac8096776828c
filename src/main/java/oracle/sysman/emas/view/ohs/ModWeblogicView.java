/*
 * Backs a JSF page that edits mod_weblogic settings for a target or one of its virtual hosts,
 * acting on a model and a page model that the constructor takes from view scope. Handlers send
 * edits to the page model: the location and match-expression rows, the choice between a single
 * host and a cluster, and a host, port or cluster string picked from a search dialog. After each
 * edit they enable or disable the matching toolbar delete button and trigger a partial refresh.
 * Apply saves only after every location URI passes validation, while cancel reinitializes both
 * models, and both then navigate back to the virtual hosts list.
 */
package oracle.sysman.emas.view.ohs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ohs.GenericModWlsBean;
import oracle.sysman.emas.model.ohs.ModWeblogicModel;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.pagemodel.ohs.ModWeblogicPageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ModWeblogicView extends VirtualHostBaseView {

  public static final String BEAN_NAME = "emas_view_ohs_ModWeblogicView";
  private ModWeblogicModel model = null;
  private ModWeblogicPageModel pageModel = null;

  /**
   * Both objects are resolved once here, so every handler in this view works on the same model and
   * page model; the handlers dereference them without null checks.
   */
  public ModWeblogicView() {
    model = (ModWeblogicModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_ModWeblogicModel");
    pageModel = (ModWeblogicPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_ohs_ModWeblogicPageModel");
  }

  /**
   * Saves only when every location has a non-blank URI; otherwise it shows an error and saves
   * nothing and stays on the current page.
   */
  public String apply() {
    // Both names are read up front so the same values feed the confirmation message and the
    // navigation call at the end.
    String vh = model.getVirtualHostName();
    String targetName = model.getTargetName();
    // For example, locations with URIs "/app" and "   " fail, because the second trims to empty,
    // and pageModel.apply is never reached.
    if (!validateLocations(pageModel.getLocations())) {
      String sumMsg = OHSUtil.getMessage("EMPTY_LOCATION_URI");
      String detMsg = OHSUtil.getMessage("ERROR_SAVE_EMPTY_LOCATION_URI");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, detMsg, true);
      // A null outcome keeps JSF on the current view so the user can correct the rows.
      return null;
    } else {
      pageModel.apply();
      String sumMsg = OHSUtil.getMessage("DATA_SAVED");
      // With a non-empty virtual host name the message names that host and goes through
      // passMessage; a null or empty name falls back to a dialog naming the target, passed the
      // extra component id.
      if (vh != null && !vh.equals("")) {
        String detMsg = OHSUtil.getMessage("MOD_WEBLOGIC_VH_DATA_SAVED", new Object[] { vh });
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true);
      } else {
        String detMsg = OHSUtil.getMessage("MOD_WEBLOGIC_DATA_SAVED", new Object[] { targetName });
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true, "emT:inlineMsgParentLayout");
      }
    }
    // The navigation outcome is returned only on the success path.
    return gotoVirtualHostsListPage(targetName, pageModel.getTargetType(), vh);
  }

  /**
   * Reinitializing both models discards unsaved edits before leaving; unlike apply, the target
   * name here is read from the page model.
   */
  public String cancel() {
    model.initializeData();
    pageModel.initializeData();
    return gotoVirtualHostsListPage(pageModel.getTargetName(), pageModel.getTargetType(), model.getVirtualHostName());
  }

  public void selectHost(ValueChangeEvent vce) {
    // Only a true new value acts, so deselecting does nothing and the other handler performs the
    // switch; the two flags are always set as opposites, and renderResponse skips the remaining
    // lifecycle phases straight to rendering.
    if ((Boolean) vce.getNewValue()) {
      pageModel.setHost(true);
      pageModel.setCluster(false);
      FacesContext.getCurrentInstance().renderResponse();
    }
  }

  public void selectCluster(ValueChangeEvent vce) {
    if ((Boolean) vce.getNewValue()) {
      pageModel.setHost(false);
      pageModel.setCluster(true);
      FacesContext.getCurrentInstance().renderResponse();
    }
  }

  public SelectItem[] getDebugValues() {
    // A new array is built on each call: five choices whose values are fixed codes and whose
    // labels are localized, none disabled.
    SelectItem[] debugVas = new SelectItem[5];
    debugVas[0] = new SelectItem("ON", OHSUtil.getMessage("ON"), null, false);
    debugVas[1] = new SelectItem("OFF", OHSUtil.getMessage("OFF"), null, false);
    debugVas[2] = new SelectItem("HFC", OHSUtil.getMessage("HFC"), null, false);
    debugVas[3] = new SelectItem("HTW", OHSUtil.getMessage("HTW"), null, false);
    debugVas[4] = new SelectItem("HFW", OHSUtil.getMessage("HFW"), null, false);
    return debugVas;
  }

  public void processExprSelection(SelectionEvent event) throws AbortProcessingException {
    FacesContext context = FacesContext.getCurrentInstance();
    // The delete button is enabled only if the page model allows editing, and the toolbar is
    // refreshed partially so the new state shows without a full page reload.
    OHSViewUtils.enableDeleteButton(context, "emT:btnExprDelete", pageModel.isEditEnabled());
    OHSViewUtils.invokePartialTrigger("emT:exprToolbar");
  }

  public void processLocSelection(SelectionEvent event) throws AbortProcessingException {
    FacesContext context = FacesContext.getCurrentInstance();
    // Same rule as for expressions, applied to the locations table's delete button and toolbar.
    OHSViewUtils.enableDeleteButton(context, "emT:btnDeleteLt", pageModel.isEditEnabled());
    OHSViewUtils.invokePartialTrigger("emT:locTblToolbar");
  }

  public void addLocation(ActionEvent event) {
    // The new row has no URI, so apply will refuse to save until the user fills it in.
    pageModel.addEmptyLocation();
  }

  public void autoFillLocations(ActionEvent event) {
    // The page model adds detail lines to this list while it works, and they are read only if it
    // throws.
    List<String> errors = new ArrayList<String>();
    try {
      pageModel.autoFillLocations(errors);
    } catch (EMSystemException ee) {
      // Collected lines are joined with a newline after each, e.g. ["a", "b"] gives "a\nb\n"; if
      // none were collected, or they are all whitespace, the summary message is reused as the
      // detail.
      String detMsg = "";
      String conMsg = OHSUtil.getMessage("EXCEPTION_GET_MODWL_LOC");
      if (!errors.isEmpty()) {
        for (String msg : errors) {
          detMsg += msg + "\n";
        }
      }
      if (detMsg.trim().equals("")) {
        detMsg = conMsg;
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, conMsg, detMsg, true, "emT:inlineMsgParentLayout");
    }
  }

  public void clusterSearchDialogEventListener(DialogEvent e) {
    // Any outcome other than OK is ignored; the checks run in order (no selection, empty cluster
    // string, host flagged empty) and each stops with an error before the page model changes.
    if (e.getOutcome() == DialogEvent.Outcome.ok) {
      GenericModWlsBean selected = getSelectedBean("tWLClus");
      if (selected == null) {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("SELECT_CLUSTER_MSG"),
            OHSUtil.getMessage("SELECT_CLUSTER_DETAIL_MSG"));
        return;
      }
      String clusterString = selected.getClusterString();
      if (clusterString.equals("")) {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("SELECT_CLUSTER_EMPTY_SERVERS_MSG"),
            OHSUtil.getMessage("SELECT_CLUSTER_EMPTY_SERVERS_DETAIL_MSG"));
        return;
      }
      if (selected.getIsEmptyHost()) {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("SELECT_CLUSTER_EMPTY_HOST_MSG"),
            OHSUtil.getMessage("SELECT_CLUSTER_EMPTY_HOST_DETAIL_MSG"));
        return;
      }
      pageModel.setWeblogicCluster(clusterString);
      OHSViewUtils.invokePartialTrigger("emT:generalForm");
    }
  }

  public void serverSearchDialogEventListener(DialogEvent e) {
    // On OK, a selected server is accepted only if its host is non-null and non-empty; host and
    // port are then copied together and the general form is refreshed.
    if (e.getOutcome() == DialogEvent.Outcome.ok) {
      GenericModWlsBean selected = getSelectedBean("tWLServ");
      if (selected == null) {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("SELECT_SERVER_MSG"),
            OHSUtil.getMessage("SELECT_SERVER_DETAIL_MSG"));
        return;
      }
      String host = selected.getWlsHost();
      if (host == null || host.equals("")) {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("SELECT_SERVER_EMPTY_HOST_MSG"),
            OHSUtil.getMessage("SELECT_SERVER_EMPTY_HOST_DETAIL_MSG"));
        return;
      }
      pageModel.setWeblogicHost(selected.getWlsHost());
      pageModel.setWeblogicPort(selected.getWlsPort());
      OHSViewUtils.invokePartialTrigger("emT:generalForm");
    }
  }

  /**
   * Finds the table by id from the view root and returns its selected row cast to the bean;
   * callers treat a null result as no row selected.
   */
  private GenericModWlsBean getSelectedBean(String tblId) {
    RichTable table = (RichTable) FacesContext.getCurrentInstance().getViewRoot().findComponent(tblId);
    return (GenericModWlsBean) (table.getSelectedRowData());
  }

  public void removeLocation(ActionEvent event) {
    RichTable table = (RichTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:tModLoc");
    if (table != null) {
      // Rows are maps, and the row's "locationuri" value is the key used to remove it from the
      // page model.
      HashMap<String, Object> selected = (HashMap<String, Object>) table.getSelectedRowData();
      if (selected == null) {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("ROW_SELECT_SUM_MSG"),
          OHSUtil.getMessage("ROW_SELECT_DET_MSG"));
        return;
      }
      String selectedRowKey = (String) selected.get("locationuri");
      pageModel.removeLocation(selectedRowKey);
      // Selection keys are cleared after removal and the delete button disabled, since no row
      // remains selected.
      if (table.getSelectedRowKeys() != null) {
        table.getSelectedRowKeys().clear();
        disableDelLoc();
      }
    }
    // An empty list disables the button even when the table component was not found.
    if (pageModel.getNoOfLocations() == 0) {
      disableDelLoc();
    }
  }

  public void disableDelLoc() {
    FacesContext context = FacesContext.getCurrentInstance();
    OHSViewUtils.disableDeleteButton(context, "emT:btnDeleteLt");
    OHSViewUtils.invokePartialTrigger("emT:locTblToolbar");
  }

  public void addExpr(ActionEvent event) {
    // A new expression carries an empty "val", the same field removeExpr later uses as the removal
    // key.
    Map<String, String> expr = new HashMap<String, String>();
    expr.put("val", "");
    pageModel.addExpression(expr);
  }

  public void removeExpr(ActionEvent event) {
    RichTable table = (RichTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:tMatExp");
    if (table != null) {
      HashMap<String, Object> selected = (HashMap<String, Object>) table.getSelectedRowData();
      if (selected == null) {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("ROW_SELECT_SUM_MSG"),
          OHSUtil.getMessage("ROW_SELECT_DET_MSG"));
        return;
      }
      // The expression text itself is the removal key passed to the page model.
      String selectedRowKey = (String) selected.get("val");
      pageModel.removeExpression(selectedRowKey);
      if (table.getSelectedRowKeys() != null) {
        table.getSelectedRowKeys().clear();
        disableDelExpr();
      }
    }
    // As with locations, an empty expression list always leaves the delete button disabled.
    if (pageModel.getNoOfMatchExpressions() == 0) {
      disableDelExpr();
    }
  }

  public void disableDelExpr() {
    FacesContext context = FacesContext.getCurrentInstance();
    OHSViewUtils.disableDeleteButton(context, "emT:btnExprDelete");
    OHSViewUtils.invokePartialTrigger("emT:exprToolbar");
  }

  /**
   * A null list counts as valid; otherwise the first row whose "locationuri" is missing, null or
   * whitespace only returns false, and the value must be a String for the cast.
   */
  private boolean validateLocations(List<Map<String, Object>> locations) {
    if (locations != null) {
      Iterator itr = locations.iterator();
      while (itr.hasNext()) {
        Map<String, Object> location = (Map<String, Object>) itr.next();
        String locationUri = (String) location.get("locationuri");
        if (locationUri == null || locationUri.trim().equals("")) {
          return false;
        }
      }
    }
    return true;
  }

}
