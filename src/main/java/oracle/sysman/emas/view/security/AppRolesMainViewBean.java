/*
 * Backs the application roles page: it feeds the roles table and answers the page's search,
 * filter, selection, stripe-change and toolbar events. Role data, the selected role and the stripe
 * settings live in a view-scoped page model, which every handler looks up again on each call and
 * skips its work when it is absent. A search fills the model's full role list, the query filter
 * derives the filtered list that the table shows, and a table selection enables the edit,
 * create-like and remove buttons. Navigation actions copy the stripe choice into page-flow scope
 * before returning their outcome. Deletion takes two steps: a confirmation dialog, then
 * handleConfirmation on this bean.
 */
package oracle.sysman.emas.view.security;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.ListDataModel;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.AppRoleInfo;
import oracle.sysman.emas.model.security.DataAdminBean;
import oracle.sysman.emas.pagemodel.security.AppRolesMainPageModel;
import oracle.sysman.emas.rsc.security.SecurityMsg;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortableModel;

public class AppRolesMainViewBean implements ConfirmationDlgListener
{

  /**
   * Logger whose messages come from the security log resource bundle; the handlers use it to
   * report a missing page model at severe level.
   */
  private static Logger s_log =
      Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");

  // -- bean name
  public static final String BEAN_NAME = "emas_view_security_AppRoles";

  /**
   * Table component bound through setAppRolesTableBinding; findSelectedItemIndex and
   * selectRowInTable read and change its rows, and selectRowInTable does nothing more while it is
   * null.
   */
  private RichTable appRolesTable = null;
  /**
   * Cached selected row keys handed to the table; it is null until it is first built from the
   * data-admin index or set by the table, and once it is set, getSelectedRowKeys stops rebuilding
   * it.
   */
  private RowKeySet appRolesSelection = null;

  public AppRolesMainViewBean()
  {
  }

  /**
   * Fetches the page model from view scope on every call rather than holding it in a field, so
   * each handler sees the current view's model or null.
   */
  private AppRolesMainPageModel getPageModelObject()
  {
    return (AppRolesMainPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_AppRoles");
  }

  /**
   * Wraps the model's filtered list in a new ListDataModel and SortableModel on each call so the
   * table can sort it; returns null when no page model is found.
   */
  public SortableModel getRoleTableModel()
  {
    AppRolesMainPageModel model = getPageModelObject();
    if (model != null)  {
      List list = model.getFilteredAppRoleList();
      ListDataModel listModel = new ListDataModel(list);
      SortableModel mod = new SortableModel(listModel);
      return mod;
    }
    return null;
  }

  /** -----------------------Query Bean related ------------------------ */

  private TableQueryBean _tableQueryModel;   // query model

  /**
   * Get the internal query model.
   * @return the internal query model.
   */
  public TableQueryBean getTableQueryBean() {
    // Created lazily, so goQueryApplied's null check on the query bean always passes once this
    // method has run.
    if (_tableQueryModel == null) {
      _tableQueryModel = new TableQueryBean();
    }
    return _tableQueryModel;
  }

  /**
   * Gets the QueryDescriptor that holds the query state that will be applied to the panelCollection's table.
   * @return the queryDescriptor.
   */
  public QueryDescriptor getQueryDescriptor() {
    return getTableQueryBean().getQueryDescriptor();
  }

  /**
   * queryListener of the query component. It can also be invoked directly to apply query on every search.
   * @param event
   */
  public void goQueryApplied(QueryEvent event){
    TableQueryBean queryBean = getTableQueryBean();
    AppRolesMainPageModel model = getPageModelObject();
    if (queryBean != null && model != null) {
      // Filters the full list from the last search, not the previous filtered list, so query
      // criteria do not build on earlier filters.
      List list = model.getAppRoleList();
      List filteredList = queryBean.processTableFilter(list);
      // The stored filtered list is what getRoleTableModel wraps for the table.
      model.setFilteredAppRoleList(filteredList);
    }
  }

  /**
   * Go to the application policies page.
   * @return the navigation destination.
   */
  public String go_appPoliciesMain() {
    AppRolesMainPageModel model = getPageModelObject();
    if (model != null) {
      Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
      // Entering the policies page from here always clears the code-policy and create-like flags
      // and passes on only the stripe choice.
      pageFlowScopeMap.put("bCodePolicy", false);
      pageFlowScopeMap.put("bCreateLike", false);
      pageFlowScopeMap.put("bUseAppStripe", model.isUseAppStripeSearch());
      pageFlowScopeMap.put("selectedAppStripeId", model.getSelectedAppStripeId());
    }
    return("go_appPoliciesMain");
  }

  /**
   * App stripe selection listener. Resets the role query and the toolbar buttons.
   * @param event
   */
  public void stripeSelected_listener(ValueChangeEvent event) {
    AppRolesMainPageModel model = getPageModelObject();
    if (model != null) {

      FacesContext fc = FacesContext.getCurrentInstance();
      // The new value is cast to String, so the stripe selector must submit string values.
      String stripe = (String)event.getNewValue();
      boolean isCreateDisabled = true;

      // Null and the "NoAppStripe" value both mean no stripe; for example, choosing "NoAppStripe"
      // leaves isCreateDisabled true, so the create button gets the disabled icon.
      if (stripe == null || stripe.equals("NoAppStripe")) {
        model.setAppStripeSelected(false);
      } else {
        model.setAppStripeSelected(true);
        isCreateDisabled = false;
      }

      // Changing the stripe discards the old role query, and resetToolbar then disables the
      // row-dependent buttons because no row is selected any more.
      model.resetRoleQuery();

      RichCommandToolbarButton commandCreate =
        (RichCommandToolbarButton) fc.getViewRoot().findComponent("emT:aRM140:appRolesMain141");
      if (commandCreate != null) {
        commandCreate.setDisabled(isCreateDisabled);
        // Only the normal icon depends on the state; the hover and pressed icons are the same
        // whether the button is enabled or not.
        commandCreate.setIcon(isCreateDisabled ? "/images/new_dis.png" : "/images/new_ena.png");
        commandCreate.setHoverIcon("/images/new_ovr.png");
        commandCreate.setDepressedIcon("/images/new_dwn.png");
      }
      resetToolbar();
      // Queues the toolbar and table for partial refresh so the changed buttons and cleared
      // results are redrawn.
      AdfUtil.addPartialTarget("emT:aRM140:toolbar_approle_");
      AdfUtil.addPartialTarget("emT:aRM140:tblars");
      /* details header may be missing if the page is not fully initialized */
      RichShowDetailHeader details = (RichShowDetailHeader) fc.getViewRoot().
          findComponent ("emT:show_details_panel_header_");
      if (details != null) AdfUtil.addPartialTarget("emT:show_details_panel_header_");

    } // if model != null
  }

  public String editAppRole_commandToolbarButton_action() {
    AppRolesMainPageModel model = getPageModelObject();
    // With no selected role the user gets an information dialog and an empty outcome instead of
    // the edit navigation key.
    if (model != null && model.getSelectedObj() == null) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                model.getRscBundle().getString("INFO_MSG_SELECT_APPROLE_SHORT"),
                                model.getRscBundle().getString("INFO_MSG_SELECT_APPROLE_DETAIL"), false,
                                "emT:inlineMsgParentLayout");
      return "";
    }
    // The edit flow reads the stripe choice from page-flow scope, so it is copied there before
    // navigating.
    if (model != null) {
      Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
      pageFlowScopeMap.put("bUseAppStripe", model.isUseAppStripeSearch());
      pageFlowScopeMap.put("selectedAppStripeId", model.getSelectedAppStripeId());
    }

    return("go_editAppRole");
  }

  public String createAppRole_commandToolbarButton_action() {
    AppRolesMainPageModel model = getPageModelObject();
    // Stripe parameters are copied only when a real stripe is selected, but the create outcome is
    // returned in every case.
    if (model != null && !"NoAppStripe".equals(model.getSelectedAppStripeId()))
    {
      Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
      pageFlowScopeMap.put("bUseAppStripe", model.isUseAppStripeSearch());
      pageFlowScopeMap.put("selectedAppStripeId", model.getSelectedAppStripeId());
    }
    return("go_createAppRole");
  }

  public String createLikeAppRole_commandToolbarButton_action() {
    AppRolesMainPageModel model = getPageModelObject();
    // Same guard as edit: create-like needs a selected role to copy from.
    if (model != null && model.getSelectedObj() == null) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                model.getRscBundle().getString("INFO_MSG_SELECT_APPROLE_SHORT"),
                                model.getRscBundle().getString("INFO_MSG_SELECT_APPROLE_DETAIL"), false,
                                "emT:inlineMsgParentLayout");
      return "";
    }
    if (model != null) {
      Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
      pageFlowScopeMap.put("bUseAppStripe", model.isUseAppStripeSearch());
      pageFlowScopeMap.put("selectedAppStripeId", model.getSelectedAppStripeId());
    }

    return("go_createAppRole");
  }

  public void deleteAppRole_commandToolbarButton_action(ActionEvent event) {

    AppRolesMainPageModel model = getPageModelObject();
    if (model != null) {

      java.util.ResourceBundle rb = model.getRscBundle();

      // With no selection only an information dialog is shown and no confirmation is raised.
      if (model.getSelectedObj() == null)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                  rb.getString("INFO_MSG_SELECT_APPROLE_SHORT"),
                                  rb.getString("INFO_MSG_SELECT_APPROLE_DETAIL"), false,
                                  "emT:inlineMsgParentLayout");
      }
      else
      {

        // The resource text is a format pattern; the selected role's name fills its placeholder,
        // and the result becomes the question text under the dialog's own message.
        String msg = String.format(rb.getString("DIALOG_CONFIRMREMOVE_APPROLE_DETAIL"),
                                   model.getSelectedObj().getRoleName());

        ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SecurityMsg.class.getName(),
                                                     "DIALOG_CONFIRMREMOVE_APPROLE_SHORT",
                                                     "DIALOG_CONFIRMREMOVE_APPROLE_DETAIL", model.getLocale());
        data.setPostQuestionText(msg);
        // The bean name passed here must match this bean's registered name so the dialog calls
        // handleConfirmation on it; it is the same value as BEAN_NAME.
        ConfirmationDlgUtil.showConfirmationDlg(data, "emas_view_security_AppRoles");
      }

    }
  }


  /**
   * This method is ConfirmationDlgListener's listener ('handleConfirmation').
   * AppRolesMainViewBean.BEAN_NAME is passed in while showing the confirmation dialog.
   * Note: A single class can support multiple inline confirmation dialog.
   * In that case, component id field of the event object can be used to differentiate and do the processing.
   * @param event
   */
  public void handleConfirmation(ActionEvent event)
  {
    // A null event is ignored without any refresh.
    if(event == null) return;

    /**
     * Button is clicked to confirm the delete
     */
    if(event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      AppRolesMainPageModel model = getPageModelObject();
      if (model != null)
      {
        try {

          // The role name is read before deleteAppRole runs so it can be put in the success
          // message.
          String deletedRole = model.getSelectedObj().getRoleName();
          model.deleteAppRole();

          String appId      = model.getSelectedObj().getAppSecureID();

          if (model.getUseAppStripeSearchStr() != null && model.getUseAppStripeSearchStr().equals("true"))
            appId      = model.getSelectedObj().getAppSecureID();

          // The message pattern takes the role name and then the application id, in that order.
          String info = String.format(model.getRscBundle().getString("INFO_MSG_APPROLE_DELETED"), deletedRole, appId);

          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, info,
                                    info , true, "emT:inlineMsgParentLayout");

        } catch (Exception e) { RichTableUtil.showMessageDialog(e); }

      } else {

        // With no page model the error is only logged, using a bundle for the client locale and
        // the page model class name as the format argument.
        java.util.ResourceBundle rb = ResourceBundle.getBundle (SecurityMsg.class.getName(), AdfUtil.getClientLocale());
        String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), AppRolesMainPageModel.class.getName());
        s_log.severe(msg);
      }
    }
    // The toolbar, table and details header are refreshed whichever button closed the dialog.
    AdfUtil.addPartialTarget("emT:aRM140:toolbar_approle_");
    AdfUtil.addPartialTarget("emT:aRM140:tblars");

    FacesContext fc = FacesContext.getCurrentInstance();
    /* details header may be missing if the page is not fully initialized */
    RichShowDetailHeader details = (RichShowDetailHeader) fc.getViewRoot().
    findComponent ("emT:show_details_panel_header_");
    if (details != null) AdfUtil.addPartialTarget("emT:show_details_panel_header_");
  }


  /**
   * AppRolesMainTable_selection_listener
   * @param selectionEvent
   */
  public void appRolesMainTable_selectionListener(SelectionEvent selectionEvent) {

    // Reads the newly selected role from the event before the page model lookup, so it is read
    // even when the model is missing.
    AppRoleInfo obj = RichTableUtil.getSelectedAppRoleObject(selectionEvent);

    AppRolesMainPageModel model = getPageModelObject();
    if (model != null) {

      FacesContext fc = FacesContext.getCurrentInstance();
      RichCommandToolbarButton commandCreateLike = (RichCommandToolbarButton) fc.getViewRoot().
          findComponent("emT:aRM140:toolbar_createlike");
      RichCommandToolbarButton commandEdit = (RichCommandToolbarButton) fc.getViewRoot().
          findComponent("emT:aRM140:toolbar_edit");
      RichCommandToolbarButton commandRemove = (RichCommandToolbarButton) fc.getViewRoot().
          findComponent("emT:aRM140:toolbar_remove");

      if (obj != null) {

        // Storing the selection in the model is what the edit, create-like and delete actions
        // later check.
        model.setSelectedObj(obj);

        /* For Data Security / Admin Roles , set the selected app role and index.
         * Do it only when a stripe is set on the data admin bean.
         */
        DataAdminBean d = DataAdminBean.getInstance();
        // The data-admin bean is updated only when it has a stripe name; it then gets the role and
        // its row index from findSelectedItemIndex.
        if(d.getStripeName() != null)
        {
          d.setSelectedPrincipal(obj);
          d.setSelectedPrincipalIndex(findSelectedItemIndex());
        }

        RichShowDetailHeader details = (RichShowDetailHeader) fc.getViewRoot().
            findComponent ("emT:show_details_panel_header_");
        if (details != null) {
          AdfUtil.addPartialTarget("emT:show_details_panel_header_");
        }

        //
        //enable buttons
        //

        if (commandCreateLike != null && commandCreateLike.isDisabled()) {
          commandCreateLike.setDisabled(false);
          commandCreateLike.setIcon("/images/createlike_ena.png");
          commandCreateLike.setHoverIcon("/images/createlike_ovr.png");
          commandCreateLike.setDepressedIcon("/images/createlike_dwn.png");
        }

        if (commandEdit != null && commandEdit.isDisabled()) {
          commandEdit.setDisabled(false);
          commandEdit.setIcon("/images/update_ena.png");
          commandEdit.setHoverIcon("/images/update_ovr.png");
          commandEdit.setDepressedIcon("/images/update_dwn.png");
        }

        if (commandRemove != null && commandRemove.isDisabled()) {
          commandRemove.setDisabled(false);
          commandRemove.setIcon("/images/delete_ena.png");
          commandRemove.setHoverIcon("/images/delete_ovr.png");
          commandRemove.setDepressedIcon("/images/delete_dwn_2.png");
        }

      } else {

        //
        //disable buttons
        //
        if (commandCreateLike != null && !commandCreateLike.isDisabled()) {
          commandCreateLike.setDisabled(true);
          commandCreateLike.setIcon("/images/createlike_dis.png");
          commandCreateLike.setHoverIcon("/images/createlike_ovr.png");
          commandCreateLike.setDepressedIcon("/images/createlike_dwn.png");
        }

        if (commandEdit != null && !commandEdit.isDisabled()) {
          commandEdit.setDisabled(true);
          commandEdit.setIcon("/images/update_dis.png");
          commandEdit.setHoverIcon("/images/update_ovr.png");
          commandEdit.setDepressedIcon("/images/update_dwn.png");

        }

        if (commandRemove != null && !commandRemove.isDisabled()) {
          commandRemove.setDisabled(true);
          commandRemove.setIcon("/images/delete_dis.png");
          commandRemove.setHoverIcon("/images/delete_ovr.png");
          commandRemove.setDepressedIcon("/images/delete_dwn_2.png");
        }
      }

    } else {

      java.util.ResourceBundle rb = ResourceBundle.getBundle (SecurityMsg.class.getName(), AdfUtil.getClientLocale());
      String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), AppRolesMainPageModel.class.getName());
      s_log.severe(msg);
    }

    // The toolbar is refreshed on every call, even when the page model was missing.
    AdfUtil.addPartialTarget("emT:aRM140:toolbar_approle_");
  }

  /**
   * Determines the index of the selected row of the app roles table.
   *
   * @return the selected row index, or -1 if no row is selected
   */
  private int findSelectedItemIndex()
  {
    // Stays -1 when the table has no selected keys; with several selected keys the index of the
    // last one iterated wins.
    int selectedIndex = -1;
    RowKeySet rowKeySet = ((UIXTable)appRolesTable).getSelectedRowKeys();
    if (rowKeySet != null) {
      Iterator i = rowKeySet.iterator();
      while (i.hasNext()) {
        Object rowKey = i.next();
        // a selected row is found
        UIXTable table = appRolesTable;
        // get the old row key before we change it
        Object oldRowKey = table.getRowKey();
        // set the new row key
        table.setRowKey(rowKey);
        // get the row index
        selectedIndex = table.getRowIndex();
        // set the old row key
        table.setRowKey(oldRowKey);
      }
    }
    return selectedIndex;
  }

  /**
   * Get the internal selection table that holds the selected app role row.
   * @return the selected app role row keys.
   */
  public RowKeySet getSelectedRowKeys() {

    // Built only once; a data-admin index below zero leaves the selection null so the table keeps
    // its own selection.
    if (appRolesSelection == null){
      DataAdminBean d = DataAdminBean.getInstance();
      if (d != null && d.getSelectedPrincipalIndex() >= 0)
        selectRowInTable(d.getSelectedPrincipalIndex());
    }

    return appRolesSelection;
  }


  private void selectRowInTable(int selectedPrincipalIndex) {

    // A new empty set is made before the null-table check, so an unbound table still leaves a
    // non-null, empty selection and later calls do not rebuild it.
    appRolesSelection = new RowKeySetImpl();
    if (appRolesTable == null)
      return;

    CollectionModel model = (CollectionModel) appRolesTable.getValue();
    // For example, with index 0 and a table holding rows, row 0 becomes current, its key is added,
    // and the set is pushed to the table as its selection; with no rows the set stays empty.
    if (model.getEstimatedRowCount() > 0){
      model.setRowIndex(selectedPrincipalIndex);
      Object key = model.getRowKey();
      appRolesSelection.add(key);
      appRolesTable.setSelectedRowKeys(appRolesSelection);
    }
  }


  /**
   * Set the internal selection table.
   * @param set
   */
  public void setSelectedRowKeys(RowKeySet set) {
    // Called by the table when the user changes its selection; it replaces the cached set,
    // including with null.
    appRolesSelection = set;
  }

  /**
   * Get the AppRole table ADF binding.
   * @return the AppRole table ADF binding.
   */
  public RichTable getAppRolesTableBinding() {
    return appRolesTable;
  }

  /**
   * Bind the AppRole table with ADF.
   * @param rtbl
   */
  public void setAppRolesTableBinding(RichTable rtbl) {
    // Set when the page binds the table; until then, selectRowInTable cannot select a row.
    this.appRolesTable = rtbl;
  }

  /**
   * Disables the create-like, edit and remove buttons and sets their disabled icons; buttons that
   * are already disabled or not found are left as they are.
   */
  private void resetToolbar()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    RichCommandToolbarButton commandCreateLike =
      (RichCommandToolbarButton) fc.getViewRoot().findComponent("emT:aRM140:toolbar_createlike");

    if (commandCreateLike != null && !commandCreateLike.isDisabled())
    {
      commandCreateLike.setDisabled(true);
      commandCreateLike.setIcon("/images/createlike_dis.png");
      commandCreateLike.setHoverIcon("/images/createlike_ovr.png");
      commandCreateLike.setDepressedIcon("/images/createlike_dwn.png");
    }

    RichCommandToolbarButton commandEdit =
      (RichCommandToolbarButton) fc.getViewRoot().findComponent("emT:aRM140:toolbar_edit");
    if (commandEdit != null && !commandEdit.isDisabled()) {
      commandEdit.setDisabled(true);
      commandEdit.setIcon("/images/update_dis.png");
      commandEdit.setHoverIcon("/images/update_ovr.png");
      commandEdit.setDepressedIcon("/images/update_dwn.png");
    }

    RichCommandToolbarButton commandRemove =
      (RichCommandToolbarButton) fc.getViewRoot().findComponent("emT:aRM140:toolbar_remove");
    if (commandRemove != null && !commandRemove.isDisabled()) {
      commandRemove.setDisabled(true);
      commandRemove.setIcon("/images/delete_dis.png");
      commandRemove.setHoverIcon("/images/delete_ovr.png");
      commandRemove.setDepressedIcon("/images/delete_dwn_2.png");
    }
  }


  /**
   *
   * Search App Roles given a pattern and app stripe.
   * @param ev
   */
  public void searchAppRoles_action(ActionEvent ev) {

    AppRolesMainPageModel model = getPageModelObject();

    if (model != null) {

      try {

        // Runs the search in the model, which fills the full role list read just below.
        model.searchAppRoles();

        if (model.getAppRoleList() != null && model.getAppRoleList().size() > 0) {

          ///set AppRoles filtered list to null since this is a new search
          model.setFilteredAppRoleList(null) ;

          /**
           * For Data Security / Admin Roles reset the selected principal index after a search is performed.
           */
          DataAdminBean d = DataAdminBean.getInstance();
          if (d != null) {
            // A new search points the data-admin selection at the first row, in step with the
            // model and table selection set next.
            d.setSelectedPrincipalIndex(0);
          }

          // The first result is both stored as the model selection and selected in the table, so
          // the toolbar actions work at once.
          model.setSelectedObj(model.getAppRoleList().get(0));
          selectRowInTable(0);

        } else {    // no approles retrieved

          // With no results, the selection is cleared so the edit and delete actions show their
          // select-a-role message.
          model.setSelectedObj(null);
        }

      } catch (Exception e) { RichTableUtil.showMessageDialog(e); }

    } // if model != null

    AdfUtil.addPartialTarget("emT:aRM140:toolbar_approle_");
    AdfUtil.addPartialTarget("emT:aRM140:tblars");

    /* the JRF message panel is shown only when JRF is not enabled */
    UIComponent messagePanel = FacesContext.getCurrentInstance().getViewRoot().findComponent ("emT:jrfMessagePanel_");
    if (messagePanel != null)
    {
      RichPanelGroupLayout jrfMessagePanel = (RichPanelGroupLayout) messagePanel;
      // The panel's visibility is set from getJrfEnabled and refreshed only when the panel exists
      // in the view.
      if (getJrfEnabled()) jrfMessagePanel.setVisible(false);
      else jrfMessagePanel.setVisible(true);
      AdfUtil.addPartialTarget("emT:jrfMessagePanel_");
    }

    FacesContext fc = FacesContext.getCurrentInstance();
    /* details header may be missing if the page is not fully initialized */
    RichShowDetailHeader details = (RichShowDetailHeader) fc.getViewRoot().
    findComponent ("emT:show_details_panel_header_");
    if (details != null) AdfUtil.addPartialTarget("emT:show_details_panel_header_");
  }

  public String gotoEditAppRole() {
    return("go_editAppRole");
  }

  public String getWebLogicConsoleText() {

    // Stays empty when there is no page model; otherwise the console URL is formatted into the
    // localized link text.
    String retVal = "";
    AppRolesMainPageModel appBean = getPageModelObject();

    if (appBean != null) {

      java.util.ResourceBundle rsc = appBean.getRscBundle();
      String url = appBean.getWLSConsoleURL();
      retVal = String.format(rsc.getString("LINK_TO_WLS_CONSOLE_USER_MGMT"), url);
    }
    return retVal;
  }

  public boolean getWebLogicConsoleEnabled() {

    // Defaults to true without a page model; with one, it is true only when a console URL is
    // known.
    boolean retVal = true;

    AppRolesMainPageModel appBean = getPageModelObject();
    if (appBean != null) {
      retVal =  (appBean.getWLSConsoleURL() != null);
    }

    return retVal;
  }


  /**
   * JSF validator method; null or empty keywords are not checked, and others are passed to
   * RichTableUtil with the model's bundle.
   */
  public void validateSearchKeyword(FacesContext facesContext,
                                    UIComponent uiComponent, Object object)
  {
    String searchKey = (String)object;
    AppRolesMainPageModel appBean = getPageModelObject();
    if (appBean != null && (searchKey != null && searchKey.length() > 0))
      RichTableUtil.validateSearchValue(searchKey, appBean.getRscBundle(), s_log);
  }

  public boolean getJrfEnabled() {
    boolean retVal = true;
    AppRolesMainPageModel appModel = getPageModelObject();
    String useAppStripe = (appModel != null) ? appModel.getUseAppStripeSearchStr() : null;

    boolean useAppStripeSearch = false;  //default
    // Boolean.parseBoolean gives true only for "true" in any letter case; a null string keeps the
    // false default.
    if (useAppStripe != null) useAppStripeSearch = Boolean.parseBoolean(useAppStripe);

    return retVal;
  }
}
