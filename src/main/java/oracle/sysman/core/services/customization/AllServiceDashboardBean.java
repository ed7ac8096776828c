/*
 * Backs a page that lists the user's saved service dashboards and runs their create, open, edit
 * and delete actions. The row maps come from a model held in page-flow scope. Selection handlers
 * copy the selected rows into selectedDashboardList, and the ownership check, delete and
 * button-state logic then read that field, so a selection or popup fetch must happen before a
 * delete. Creating a dashboard inserts a repository row and then navigates through editPage.
 * Deleting removes the repository row and the framework page, and refreshTable then clears the
 * selection, nulls the model's list and repaints the table. Failures become JSF error messages
 * rather than thrown exceptions.
 */
package oracle.sysman.core.services.customization;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.create.CreatePageApi;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;
import oracle.sysman.resources.eml.gensvc.GensvcStr;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * <code>
 * Backing bean for the all services dashboards page.
 * Displays list of all the dashboards saved by user
 * All dashboard access operations are handled here
 * </code>
 */
public class AllServiceDashboardBean
{
  private static final Logger m_log = Logger.getLogger(AllServiceDashboardBean.class);

  public static final String    service_dashboard_page_type      = "service_dashboard_page";
  public static final String    DASHBOARD_PAGE_LINK              = "core-servicesDashboard-servicesDashboardContainer-dashboard_container";
  /**
   * Prefix joined with DASHBOARD_PAGE_LINK to form the navigation outcome returned by editPage and
   * viewAction.
   */
  private String                GOTO                             = "goto_";
  private static final String   PAGE_NAME                        = "pageName";
  private static final String   PAGE_ID                          = "pageID";
  private String                newPageName;
  private String                description                      = null;
  private String                editPageName;
  private String                pageID;
  /**
   * Set to true by a successful deleteEvent and reset by the next getDashboardList call.
   */
  private boolean               deleteEventCalled                = false;
  private String                removeConfirmationMessage;
  /**
   * Request-scope key that clearPreviousCustomization removes before a dashboard is opened for
   * viewing.
   */
  private static final String   DASHBOARD_CUSTOMIZATION_CLASS_VALUE = "DASHBOARD_CUSTOMIZATION_CLASS_VALUE";

  // Selected Dashboard info
  private List                  selectedDashboardList            = null;
  
  // Table components
  private RichTable             tableHandler;
  /**
   * Created lazily with row key 0, so the first row starts out selected.
   */
  private RowKeySet             m_tableSelection;

  // Security
  private static final String   DASHBOARD_SECURITY_CLASS      = "SVCD";
  /**
   * The create and edit privilege names are both checked under DASHBOARD_SECURITY_CLASS.
   */
  private static final String   DASHBOARD_CREATE_PRIVILEGE    = "SVCD_CREATE_DASH";
  private static final String   DASHBOARD_EDIT_PRIVILEGE      = "SVCD_EDIT_DASH";

  public AllServiceDashboardBean()
  {
  }

  public void createEvent(ActionEvent actionEvent)
  {
  }

  public void setNewPageName(String newPageName)
  {
    // Trims the name before it is used for GUID creation and the insert; a null argument throws
    // NullPointerException.
    this.newPageName = newPageName.trim();
  }

  public String getNewPageName()
  {
    return newPageName;  
  }
  
  public String getService_dashboard_page_type()
  {
    return service_dashboard_page_type;
  }

  public List getDashboardList()
  {
    if(deleteEventCalled) {
      deleteEventCalled = false;
    }
    // Asks the model on each call, so a list nulled by refreshTable is requested again.
    return getDashBoardModel().getDashboardList();
  }

  private static Connection getConnection() throws SQLException
  {
    try {
      // Logs a warning and rethrows, so callers still see the SQLException.
      return EMExecutionContext.getExecutionContext().getConnection();
    } catch (SQLException e) {
      m_log.warning(" SQL Exception thrown when getting connection ", e);
      throw e;
    }
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setEditPageName(String editPageName)
  {
    this.editPageName = editPageName;
  }

  public String getEditPageName()
  {
    return editPageName;
  }

  public void setTableHandler(RichTable tableHandler)
  {
    this.tableHandler = tableHandler;
  }

  public RichTable getTableHandler()
  {
    return tableHandler;
  }
  
  public void popupDataFetch(PopupFetchEvent popupFetchEvent)
  {
    Object[] args;
    HashMap page = new HashMap();

    // Reads the selection when the remove-confirmation popup opens and formats its text with the
    // selected page name as the single message argument.
    selectedDashboardList = TableUtilBean.getSelectedRowData(getTableHandler());
    if (selectedDashboardList != null) { 
      page = (HashMap) selectedDashboardList.get(0);
      args = new Object[1];
      args[0] = page.get(PAGE_NAME).toString();
      // When the selected name differs from the last stored edit name, the selection is read again
      // from the same table before the name is used.
      if(args[0].equals(getEditPageName())==false)   {
        selectedDashboardList = TableUtilBean.getSelectedRowData(getTableHandler());
        if (selectedDashboardList != null) {
          page = (HashMap) selectedDashboardList.get(0);  
          args[0] = page.get(PAGE_NAME).toString();
        }
      }
      // Stores the name so that editEvent and the next popup fetch compare against it.
      setEditPageName(page.get(PAGE_NAME).toString());
      String text = GensvcStr.getMessage(getCurrentRequest(),"REMOVE_DASHBOARD_CONFIRMATION",args);
      setRemoveConfirmationMessage(text);
    }
  }

  public void PopupDialogueListener(DialogEvent dialogEvent)
  {

    // OK deletes the selected row; any other outcome only clears the selection and repaints the
    // table.
    if (dialogEvent.getOutcome().equals (DialogEvent.Outcome.ok))
      deleteEvent();
    else
      refreshTable();
  }

  public RowKeySet getSelectedRow()   
  {
    if (m_tableSelection == null)   {
      m_tableSelection = new RowKeySetImpl();
      m_tableSelection.add(0);
    }
    return m_tableSelection;
  }

  public void tableSelectionEvent(SelectionEvent selectionEvent)
  {
    // Records the newly selected row's page name as the current edit name.
    selectedDashboardList = TableUtilBean.getSelectedRowData(getTableHandler());
    if (selectedDashboardList != null) {
      HashMap page = (HashMap) selectedDashboardList.get(0);
      setEditPageName(page.get(PAGE_NAME).toString());
    }

  }

  public boolean getDisableButton()
  {
    // Starts disabled and is enabled only when exactly one valid row is selected and the logged-in
    // user owns it; as a side effect this refreshes selectedDashboardList, which deleteEvent later
    // reads.
    boolean disable = true;
    selectedDashboardList = TableUtilBean.getSelectedRowData(getTableHandler());
    if(!selectionEmpty()&&isDashboardCreatedByLogInUser()) {
      disable = false;
    }
    
    return disable;
  }
  
  /**
   * Dashboard customization privilege should based on below factor.
   * If dashboard is created by log in user and if 1 or more Dashboards are available to be customized
   * or If user has edit dashboard privilege and if 1 or more Dashboards are available to be customized
   */
  public boolean getPermissionToCustomize() {
    // Needs a non-empty list plus either ownership of the selected row or the edit privilege; the
    // call to getDashboardList also resets deleteEventCalled.
    boolean grant = EMAuthzService.checkEMPermission(DASHBOARD_SECURITY_CLASS,DASHBOARD_EDIT_PRIVILEGE);
    if(getDashboardList().isEmpty() == false && (isDashboardCreatedByLogInUser() || grant))
    {
      return true;
    }
    return false;
  }
  
  /**
   * This API is to be used to decide if create dashboard button has to be disabled/enabled
   * returns true if grant is true else false and button has to be disabled
   */
  
  public boolean getPermissionToCreate()  {
    boolean grant = EMAuthzService.checkEMPermission(DASHBOARD_SECURITY_CLASS,DASHBOARD_CREATE_PRIVILEGE);
    return grant;
  }
  
  private boolean isDashboardCreatedByLogInUser()  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    // Compares the logged-in user with the row's "username" ignoring case, so "ADMIN" matches
    // "admin"; a row without a username never matches.
    String username = sc.getEMUser();
    if(selectedDashboardList!=null&& selectedDashboardList.get(0)!=null)
    {
      HashMap page = (HashMap) selectedDashboardList.get(0);
      String user = (String)page.get("username");

      if(user!=null && username.equalsIgnoreCase(user))
      {
        return true;
      }
    }
    return false;
  }

  private boolean selectionEmpty()  {
    
    // Returns true, meaning nothing usable is selected, when the list is empty, when the
    // selected-row count is not exactly 1, or when the first row has no page name.
    boolean disable = true;
    if(getDashBoardModel().getDashboardList().isEmpty()) 
      return true;

    if (getTableSelectionCount() == 1) {
      if(selectedDashboardList != null)
      {
        HashMap page = (HashMap) selectedDashboardList.get(0);
        if(page!=null&&page.get(PAGE_NAME)!=null) {
          disable = false;
        }
      }
    }
    return disable;
  }

  public int getTableSelectionCount()
  {
    // Counts the table's selected row keys but forces 0 when the selected data is null or holds a
    // null entry, e.g. one key with data [null] gives 0.
    int selrow = 0;

    if (tableHandler != null && tableHandler.getSelectedRowKeys() != null) {
      selrow = tableHandler.getSelectedRowKeys().size();  
    }

    if(isSelectedDataNull())
      selrow = 0;

    return selrow;
  }
  
  private boolean isSelectedDataNull() {
    boolean dataNull = false;
    if(selectedDashboardList !=null)
    {
      // Every element is checked; a single null entry marks the whole selection as null.
      for (int j = 0; j < selectedDashboardList.size(); j++) {
        if(selectedDashboardList.get(j) == null) {dataNull = true;}
      }
    }
    else {  dataNull = true;  }
    return dataNull;
    
  }

  public void setPageID(String pageID)
  {
    this.pageID = pageID;
  }

  public String getPageID()
  {
    return pageID;
  }

  public String doEditAction()  {

    // Without the create privilege it returns null, which leaves the user on the current page.
    boolean grant = getPermissionToCreate();
    if (grant == false) return null;
     
    try {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      String username = sc.getEMUser();
      
      // The GUID is derived from the link and the new name and stored before the insert, so the
      // repository row and editPage use the same ID.
      setPageID(CreatePageApi.getEMDashboardPageGUID(DASHBOARD_PAGE_LINK, this.getNewPageName()));
      getDashBoardModel().createCustomizationPageEntry(getConnection(),newPageName, AllServiceDashboardBean.service_dashboard_page_type, username, description,pageID);
      // Refreshes before navigating so the list includes the new row when the user returns.
      refreshTable();

      return editPage(getPageID(), getNewPageName());

    } catch (SQLIntegrityConstraintViolationException ex) {
      // An integrity violation is reported as a duplicate name: the entered name followed by the
      // bundle text.
      m_log.fine("Exception raised while creating page entry. ", ex);
      String errorMessage = getNewPageName() + getCompositeAppBundle().getString("SVC_ERROR_DUP_NAME");
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
      context.addMessage(null, fMessage);
      return null;
    } catch (SQLException ex) {
      m_log.fine("Exception raised while creating page entry. ", ex);
      String errorMessage = getCompositeAppBundle().getString("SVC_ERROR_NAME_MAX_LENGTH");
      String exMessage = ex.getMessage();
      // For ORA-12899, e.g. `ORA-12899: value too large for column "S"."T"."PAGENAME" (actual:
      // 300, maximum: 256)`, the text before the first colon is the code. The third dot-separated
      // segment split on quotes yields PAGENAME, which selects the page-name suffix. Other SQL
      // errors get only the generic length text.
      String oraError[] = exMessage.split(":");
       if(oraError[0].equals("ORA-12899")) {
        String colName = (exMessage.split("\\."))[2].split("\"")[1];
        if(colName.equals("PAGENAME")) {
          errorMessage = errorMessage +getCompositeAppBundle().getString("SVC_ERROR_PAGE_NAME_MAX_LENGTH");
        } else if (colName.equals("DESCRIPTION")) {
          errorMessage = errorMessage +getCompositeAppBundle().getString("SVC_ERROR_DESCRIPTION_MAX_LENGTH");  
        }
      }

      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
      context.addMessage(null, fMessage);
      return null;
     } catch (Exception ex) {
      // Any other failure during GUID creation, the insert or navigation shows a generic insert
      // error.
      m_log.fine("Exception raised while creating dynamic page entry. ", ex);
      String errorMessage = getCompositeAppBundle().getString("SVC_ERROR_INSERTING_PAGE");
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
      context.addMessage(null, fMessage);
      return null;      
    }

  }

  private String editPage(String pageID,String pageName)  {

    // Publishes the page ID and name as inter-page parameters for the dashboard container, opens
    // the framework page in edit mode and returns the navigation outcome.
    Map params = InterPageMessageBean.getCurrentInstance().getParams();
    params.put("emUifwkDBID", pageID);
    params.put(PAGE_NAME, pageName);
    CreatePageApi.editDashboardPage(DASHBOARD_PAGE_LINK, pageID);
    setEditPageName(pageName);
    return GOTO + DASHBOARD_PAGE_LINK;
  }


  public String viewAction()
  {
    // Expects the name and ID to be in the inter-page parameters already and republishes the ID
    // under "emUifwkDBID", the key editPage uses.
    Map params = InterPageMessageBean.getCurrentInstance().getParams();
    String pageName = (String) params.get(PAGE_NAME);
    String pageID = (String) params.get(PAGE_ID);
    params.put("emUifwkDBID", pageID);
    params.put(PAGE_NAME, pageName);
    setEditPageName(pageName);
    //Clear any previously set customization info
    clearPreviousCustomization();
    return GOTO + DASHBOARD_PAGE_LINK;
  }

  public String editEvent()   { 
    
    // Gated by getPermissionToCustomize, so the edit privilege lets a user edit dashboards created
    // by others.
    boolean grant = getPermissionToCustomize();
    if (grant == false)  return null;

    // Uses the first selected row and returns null when nothing is selected.
    selectedDashboardList = TableUtilBean.getSelectedRowData(getTableHandler());
    if (selectedDashboardList != null) {
      HashMap page = (HashMap) selectedDashboardList.get(0);
      if(null!=page && page.get(PAGE_NAME).toString().equals(getEditPageName())==false) {
        selectedDashboardList = TableUtilBean.getSelectedRowData(getTableHandler());
        if (selectedDashboardList != null)    {
          page = (HashMap) selectedDashboardList.get(0);
        }
      }
      if(page!=null) {
      setEditPageName(page.get(PAGE_NAME).toString());
      return editPage(page.get(PAGE_ID).toString(), page.get(PAGE_NAME).toString());
    }
    }

    return null;
  }

  public void deleteEvent()
  {
    try {
      // Only the row's owner can delete; the edit privilege is not consulted here, and
      // selectedDashboardList must already hold the selection.
      if( isDashboardCreatedByLogInUser() )  {
      if (selectedDashboardList != null) {
        HashMap page = (HashMap) selectedDashboardList.get(0);
        if(page!=null) {
        // Deletes the repository row first and then the framework page by the same ID.
        getDashBoardModel().deletePage(getConnection(), page.get(PAGE_NAME).toString(), page.get(PAGE_ID).toString());
          CreatePageApi.deleteDashboardPage(DASHBOARD_PAGE_LINK, page.get(PAGE_ID).toString());
        deleteEventCalled = true;
        refreshTable();        

        final String confirmMsg = MessageFormat.format(getCompositeAppBundle()
                        .getString("SVCD_DELETE_CONFIRMATION"),page.get(PAGE_NAME).toString());
        // Confirms the deletion in a dialog naming the removed dashboard.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmMsg, null);          
      }
      }
    }
    }
    catch(SQLException ex) {
      // Only SQLException is caught; it becomes a JSF error message.
      m_log.fine("Exception raised while deleteing page from Repository. ", ex);
      String errorMessage = getCompositeAppBundle().getString("SVC_ERROR_DELETEING_PAGE");
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
      context.addMessage(null, fMessage);
    }

  }

  public void dashboardnameChangeListener(ValueChangeEvent valueChangeEvent)  {  

  }

  private void refreshTable()
  {
    // Clears the selection and nulls the model's list, then marks the table as a partial target so
    // it re-renders in this request; tableHandler must already be bound.
    tableHandler.setSelectedRowKeys(null);
    getDashBoardModel().setDashboardList(null);
    AdfFacesContext.getCurrentInstance().addPartialTarget(tableHandler);
    
  }

  public void setRemoveConfirmationMessage(String removeConfirmationMessage)
  {
    this.removeConfirmationMessage = removeConfirmationMessage;
  }

  public String getRemoveConfirmationMessage()
  {
    return removeConfirmationMessage;
  }

  private static HttpServletRequest getCurrentRequest()  {
    // Supplies the current servlet request used to localize messages and bundles.
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest) ectx.getRequest();    
    return request;
  }

  private static AllServicesDashboardModel getDashBoardModel()  {

    // Resolves the model from page-flow scope on each call, so all actions within a flow share one
    // model instance.
    return (AllServicesDashboardModel) (AdfUtil.resolveVariable("pageFlowScope.core_model_allservicesDashboardBean"));
  }

  private static ResourceBundle getCompositeAppBundle()  {
    // Loads the gensvc resource bundle localized for the current request.
    return NLSUtil.getBundle(GensvcResourceBundle.class.getName(), getCurrentRequest());
  }
 
  private void clearPreviousCustomization()  {
    ADFContext ctx = ADFContext.getCurrent();
    Map map = ctx.getRequestScope();
    map.remove(DASHBOARD_CUSTOMIZATION_CLASS_VALUE);  
  }
}
