package oracle.sysman.emai.view.workplace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emai.model.workplace.ConfigDTOBase;
import oracle.sysman.emai.model.workplace.DocumentLibrary;
import oracle.sysman.emai.model.workplace.ExternalAppConfig;
import oracle.sysman.emai.model.workplace.ExternalApplicationModel;
import oracle.sysman.emai.model.workplace.Producer;
import oracle.sysman.emai.model.workplace.ServiceConfigModelBase;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 *  Base class for service configuration views, like DocumentLibraryView,
 *  ProducersView etc.
 */
public abstract class ServiceConfigViewBaseBean<T extends ServiceConfigModelBase, C extends ConfigDTOBase> extends
        EMASObject implements ConfirmationDlgListener{


    private List<SelectItem> mExtAppItems = null;
    private UIXTable mServiceConfigTable = null;

    protected static final String SERVICE_CONFIG_VIEW_ID =
        "goto_webcenter_service_config";
    private static final Logger s_log =
        Logger.getLogger(ServiceConfigViewBaseBean.class,
                         WorkplaceMsg.class.getName());
    private static final String CREATE_NEW_EXT_APP = "CREATE_NEW_EXT_APP";
    private static final String PREV_EXT_APP_VALUE = "PREV_EXT_APP_VALUE";
    private static final String WC_RETURN_URI = "wcReturnPageURI";
    private static final String WC_RETURN_CONFIG_OBJ = "wcConnectionConfigObj";
    private static final String WC_NEW_ADDED_EXTAPP = "wcNewExtAppId";
    private static final String ADD_EXT_APP_PAGE_TITLE = "addExtAppPageTitle";
    private static final String CREATE_NEW_EXT_APP_URI =
        "/em/faces/ai/webcenter/externalApplicationNew";
    protected static final String CURRENT_OPERATION_IDENTIFIER =
        "currentOperation";
    private RichCommandToolbarButton deleteBtn = null;
    private RichCommandToolbarButton editBtn = null;
    
    private static final String SELECT_EXT_APP;
    static {
        // The prompt text is resolved once, when the class loads, using the locale of the client
        // active at that time; all later users share that text.
        ResourceBundle resBundle =
            ResourceBundle.getBundle(WorkplaceMsg.class.getName(),
                                     NLSUtil.getClientLocale());
        SELECT_EXT_APP = resBundle.getString("EXTERNAL_APPLICATION_ASSOC_PROMPT");
    }


    protected final String getExtAppDefaultId() {
        return SELECT_EXT_APP;
    }

    protected final String getExtAppCreateNewId() {
        return CREATE_NEW_EXT_APP;
    }
    
    /**
     * Determines if "edit" and "delete" buttons are enabled.
     * @return boolean
     */
    public boolean isEnableActions() {
        return isServiceRowSelected(getServiceConfigTable(),
                                    getModel().getConnections());
    }

    /**
     * on table row selection
     * @param event SelectionEvent
     */
    public void processSelection(SelectionEvent event) {
            FacesContext.getCurrentInstance().renderResponse();
        
    }

    /**
     * Returns a list of SelectItem objects, for External application
     * association select menu.
     *
     * @return List<SelectItem>
     */
    public List<SelectItem> getExtAppItems() {
        // The list is built once per bean instance and cached; later calls return it unchanged
        // even if external applications are added, so a fresh bean is needed to see new entries.
        if (mExtAppItems != null) {
            return mExtAppItems;
        }
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle resBundle =
            ResourceBundle.getBundle(WorkplaceMsg.class.getName(), locale);
        SelectItem createNewNode =
            new SelectItem(CREATE_NEW_EXT_APP, resBundle.getString("EXTERNAL_APPLICATION_CREATE_NEW"));
        ExternalApplicationModel extAppModel =
            (ExternalApplicationModel)EMObjectUtil.getEMObject("viewScope.workplace_externalApplication_config_model");
        if (extAppModel == null) {
            s_log.warning("Failed to get ExternalApplicationModel EMASObject. Make sure the beans are correctly registered with ApplicationManager.",
                          new Object[] { });
            displayUnexpectedError();
            // On failure the menu holds only the "create new" item, and that list is cached for
            // later calls.
            mExtAppItems = new ArrayList<SelectItem>(1);
            mExtAppItems.add(createNewNode);
            return mExtAppItems;
        }
        List<ExternalAppConfig> extAppObjList = extAppModel.getConnections();
        if (extAppObjList == null) {
            // A null connection list is handled like a missing model: this call and later calls
            // yield only the "create new" item.
            mExtAppItems = new ArrayList<SelectItem>(1);
            mExtAppItems.add(createNewNode);
            return mExtAppItems;
        }

        mExtAppItems = new ArrayList<SelectItem>(extAppObjList.size());
        for (ExternalAppConfig cfg : extAppObjList) {
            String extAppName = cfg.getConnectionName();
            SelectItem item = new SelectItem(extAppName, extAppName);
            mExtAppItems.add(item);
        }
        // The "create new" entry always goes last, after one entry per configured external
        // application; with two applications the menu holds three items.
        mExtAppItems.add(createNewNode);
        return mExtAppItems;
    }

    /**
     * Handler for command "Cancel" buttons.
     * @return String
     */
    public String cancelToServiceConfigPage() {
        // reset the identifier.
        RequestContext.getCurrentInstance().getPageFlowScope().put(CURRENT_OPERATION_IDENTIFIER,
                                                                   "");
        // Cancelling discards unsaved model changes before returning to the configuration page.
        getModel().reset();
        return navigateToServiceConfigPage();
    }
    
    /**
     * Handler for Cancel button on "External Application Add" page.
     * @return String
     */
    public String cancelExtAppPageToRelativePage(){
        // reset the identifier.
        RequestContext.getCurrentInstance().getPageFlowScope().put(CURRENT_OPERATION_IDENTIFIER,
                                                                   "");
        return gotoRelativePage();
    }

    /**
     * Handler for command "update" button.
     * @return String, name of the navigation case.
     */
    public String updateServiceConfig() {

        String navigateTo = "";

        if (!isServiceRowSelected(getServiceConfigTable(),
                                  getModel().getConnections())) {
            showUpdateSelectRowPrompt();
            
            // reset the identifier.
            RequestContext.getCurrentInstance().getPageFlowScope().put(CURRENT_OPERATION_IDENTIFIER,
                                                                       "");
            
            //stay in the same page.
            return navigateTo;
        }
        navigateTo = getServiceEditPageNavigationCase();

        return navigateTo;
    }

    /**
     * Handler for delete button.
     * @param event
     */
    public void showDeleteConfirmation(ActionEvent event) {
      // sanity check, if there is no connection setup, just return.
      if (getModel().getConnections().size() <= 0) {
          return;
      }
        if (!isServiceRowSelected(getServiceConfigTable(),
                                  getModel().getConnections())) {
            showDeleteSelectRowPrompt();
            return;
        }
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.emai.rsc.workplace.WorkplaceMsg";
        ConfirmationData confirmationData =
            new ConfirmationData(rb, getDeleteConfirmationSummaryKey(),
                                 getDeleteConfirmationDetailKey(), locale);
        
        // A non-null override replaces the detail text loaded from the resource bundle keys.
        String overideDetailMsg = getDeleteConfirmationDetailMsg();
        // if a subclass overrides the detail message, then use it.
        if(overideDetailMsg != null)
            confirmationData.setPostQuestionText(overideDetailMsg);
 
        // The bean name lets the dialog call back into handleConfirmation on this view bean.
        ConfirmationDlgUtil.showConfirmationDlg(confirmationData,
                                                getServiceConfigViewBeanName());
    }

    /**
     * Refresh producer action handler.
     * @param event
     */
    public void refreshProducer(ActionEvent event) {
        if (!isServiceRowSelected(getServiceConfigTable(),
                                  getModel().getConnections())) {
            showRefreshSelectRowPrompt();
            return;
        }
        
        T model = getModel();
        C toRefreshObj = getSelectedConfigObj();
        // The selected row must be set on the model before refreshConnection, because the model
        // works on its current config object.
        model.setConfigObj(toRefreshObj);
        
        model.refreshConnection();
        RequestContext adfFCtx = RequestContext.getCurrentInstance();
        // add the results table to be re-rendered.
        adfFCtx.addPartialTarget(this.getServiceConfigTable());

    }

    /**
     * Confirmation dialog triggers this action. If user selects YES, then
     * proceed with this action.
     * @param event
     */
    public void handleConfirmation(ActionEvent event) {

        // if selected not, do nothing, and return
        if (event.getComponent().getId().equals("sdk_cnf_no_id")) {
            return;
        }
    
        //processed by model tier, to delete the selected connection.
        T model = getModel();
        
        // sanity check:
        if (model == null) {
            displayUnexpectedError();
            return;
        }
        // The row to delete is taken from the table's selection at the moment of confirmation.
        C toDeleteObj = getSelectedConfigObj();
        model.setConfigObj(toDeleteObj);
        model.deleteConnection();
        RequestContext adfFCtx = RequestContext.getCurrentInstance();
        // add the results table and action buttons to be re-rendered.
        adfFCtx.addPartialTarget(this.getServiceConfigTable());
        // The buttons are re-rendered because their enabled state depends on whether a valid row
        // is still selected.
        adfFCtx.addPartialTarget(this.deleteBtn);
        adfFCtx.addPartialTarget(this.editBtn);
    }

    public void setServiceConfigTable(UIXTable serviceConfigTable) {
        this.mServiceConfigTable = serviceConfigTable;
    }

    /**
     * Returns the bound service configuration table.
     * @return UIXTable
     */
    public UIXTable getServiceConfigTable() {
        return mServiceConfigTable;
    }


    /**
     * Returns name String of abstract parameter identifier.
     *
     * @return String
     */
    protected abstract String getEditParamIdentifier();

    protected abstract String getDeleteConfirmationSummaryKey();

    protected abstract String getDeleteConfirmationDetailKey();

    /**
     * Returns name string of the View Bean
     *
     * @return String
     */
    protected abstract String getServiceConfigViewBeanName();

    /**
     * Returns name string of the Model Bean.
     *
     * @return String
     */
    protected abstract String getServiceConfigModelBeanName();


    /**
     * Returns the value String for page flow parameter.
     *
     * @return String.
     */
    protected abstract String getServiceConfigSelector();

    /**
     * Returns the navigation case String name, which can be used for edit operation.
     *
     * @return String
     */
    protected abstract String getServiceEditPageNavigationCase();

    /**
     * Returns the navigation case String name, which can be used for Add operation;
     * this may be the same as the edit navigation case.
     *
     * @return String
     */
    protected abstract String getServiceAddPageNavigationCase();

    public String getAddExtAppPageTitle() {
        return "EXTERNAL_APPLICATION_ADD_CONFIG_PAGE_TITLE";
    }

    /**
     * Invoked when user clicks "Submit" button from edit page.
     *
     * @return String
     */
    protected String editConnection() {
        T model = getModel();
        if (model == null) {
            return null;
        }
        model.editConnection();
        return navigateToServiceConfigPage();
    }
    
    /**
     * method returns the actual uri pertaining to the current operation.
     * if a new external application was being created from a service page,
     * the stored return page is navigated, otherwise the service
     * configuration page is navigated.
     * @return URI string.
     */
    protected String gotoRelativePage() {
        Map<String, Object> sessionMap =
            FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        
        // decided the page depending on the session state.
        // check if you are in app creation mode or new external application creation mode.
        String createnewExtApp =  (String)sessionMap.get(CREATE_NEW_EXT_APP);
        String returnURI;
        // A null marker means no external application creation was started from a service page, so
        // navigation goes to the service configuration page; an empty-string marker still counts
        // as started.
        if(createnewExtApp == null) {
            returnURI = navigateToServiceConfigPage();
        } else {
            
            returnURI = (String)sessionMap.get(WC_RETURN_URI);
            // The stored marker is put back as the current operation so the returning service page
            // restores add or edit mode.
            RequestContext.getCurrentInstance().getPageFlowScope().put(CURRENT_OPERATION_IDENTIFIER, createnewExtApp);
            // put the identifier to intimate the ExternalApp create event.
            sessionMap.put(WC_NEW_ADDED_EXTAPP, getModel().getConfigObj().getConnectionName());
            // The creation markers are cleared here, but WC_RETURN_CONFIG_OBJ stays in the session
            // so initializeData can still restore the service object.
            sessionMap.remove(CREATE_NEW_EXT_APP);
            sessionMap.remove(WC_RETURN_URI);
            sessionMap.remove(ADD_EXT_APP_PAGE_TITLE);
            
            // adding post back handling.
            InterPageMessageBean sdkipmbean =
                InterPageMessageBean.getCurrentInstance();
            Map<String,String> vals=new HashMap<String,String>();
            vals.put("target", getModel().getTargetName());
            vals.put("type", getModel().getTargetType());
            vals.put(CURRENT_OPERATION_IDENTIFIER,createnewExtApp);
            sdkipmbean.getParams().putAll(vals);
        }
       
        return returnURI;
    }

    /**
     * Returns the page from where the user initiated
     * "create new external application".
     * @return String
     */
    protected String gobacktoServicePage() {
        Map<String, Object> sessionMap =
            FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        String returnURI = (String)sessionMap.get(WC_RETURN_URI);
        return returnURI;
    }

    /**
     * Invoked when user clicks "Submit" button from create page.
     *
     * @return String
     */
    protected String createConnection() {
        T model = getModel();
        if (model == null) {
            return null;
        }
        model.createConnection();
        // After creation, navigation may go back to a service page that started external
        // application creation instead of the config page.
        return gotoRelativePage();
    }

    /**
     * See if a valid row in configuration table is selected.
     * @param table the Trinidad component instance
     * @param propList configured list of connections in the UI Table
     * @return boolean
     */
    protected boolean isServiceRowSelected(UIXTable table, List propList) {
        // Rows count as selected only when the table is bound and the connection list is
        // non-empty.
        if (table == null || propList == null || propList.size() <= 0) {
            return false;
        }
        boolean retVal = false;
        RowKeySet selectedRows = table.getSelectedRowKeys();
        if (selectedRows != null && selectedRows.size() > 0) {
            // Only the first selected key is checked, and it is assumed to be an Integer row
            // index; an index of 3 with a list of 3 entries is rejected as out of range.
            Integer selected = (Integer)selectedRows.toArray()[0];
            if (selected.intValue() < propList.size()) {
                retVal = isValidRowSelected(propList, selected);
            }
        }
        return retVal;
    }

    /**
     * See if a valid row in configuration table is selected
     * @param propList List
     * @param index Integer
     * @return boolean
     */
    protected boolean isValidRowSelected(List propList, Integer index) {
        // The default accepts any in-range index; subclasses can override to reject particular
        // rows.
        return true;
    }

    /**
     * set the page flow parameter and do the navigation.
     *
     * @return String
     */
    protected String navigateToServiceConfigPage() {
        String pageFlowParam = getServiceConfigSelector();
        RequestContext adfFCtx = RequestContext.getCurrentInstance();
        // The configuration page reads "serviceToConfigure" from the page flow scope to choose
        // which service to display.
        adfFCtx.getPageFlowScope().put("serviceToConfigure", pageFlowParam);
        return SERVICE_CONFIG_VIEW_ID;
    }

    /**
     * Initializes the Model
     * @return T
     */
    protected T getModel() {
        // A missing model bean is logged and reported to the user, but null is still returned, so
        // callers must check it.
        T model =
            (T)EMObjectUtil.getEMObject(getServiceConfigModelBeanName());
        if (model == null) {
            s_log.severe("EM-02003",
                         new Object[] { getServiceConfigModelBeanName() });
            displayUnexpectedError();
        }
        return model;
    }

    /**
     * Encapsultes the logic to return the DTO object the
     * present row that is selected in the results table.
     *
     * @return C
     */
    protected C getSelectedConfigObj() {
        // This returns whatever row the bound table currently selects, so callers check the
        // selection first with isServiceRowSelected.
        return (C)getServiceConfigTable().getSelectedRowData();
    }

    protected void addMessage(FacesMessage.Severity severity, String summaryKey,
                              String detailKey, String messageClass) {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(messageClass, locale);
        String summaryMsg = null;
        String detailMsg = null;
        // Either key may be null, and that part of the message is then left null.
        if (detailKey != null) {
            detailMsg = rb.getString(detailKey);
        }
        if (summaryKey != null) {
            summaryMsg = rb.getString(summaryKey);
        }
        FacesMessage message = new FacesMessage(severity, summaryMsg, detailMsg);
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    // displays unexpected error to user.
    private void displayUnexpectedError() {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb =
            ResourceBundle.getBundle(WorkplaceMsg.class.getName(), locale);
        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("MBEAN_SERVER_CONNECTION_GENERIC_ERROR"),
                             null);
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    // this error is reported when user tries to perform "delete", without selecting a row
    // that is valid, the view must be re-rendered, (after completion of event processing
    // which Trinidad takes care of) showing this message.
    private void showDeleteSelectRowPrompt() {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb =
            ResourceBundle.getBundle(WorkplaceMsg.class.getName(), locale);
        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_INFO, rb.getString("SERVICE_CONFIG_SELECT_ROW_SUMMARY"),
                             rb.getString("SERVICE_CONFIG_SELECT_ROW_DETAILS"));
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    private void showRefreshSelectRowPrompt() {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb =
            ResourceBundle.getBundle(WorkplaceMsg.class.getName(), locale);
        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_INFO, rb.getString("SERVICE_CONFIG_SELECT_ROW_REFRESH_SUMMARY"),
                             rb.getString("SERVICE_CONFIG_SELECT_ROW_REFRESH_DETAILS"));
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    private void showUpdateSelectRowPrompt() {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb =
            ResourceBundle.getBundle(WorkplaceMsg.class.getName(), locale);
        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_INFO, rb.getString("SERVICE_CONFIG_SELECT_ROW_UPDATE_SUMMARY"),
                             rb.getString("SERVICE_CONFIG_SELECT_ROW_UPDATE_DETAILS"));
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    /**
     * Event handler for external application select one changed.
     * @param ve ValueChangeEvent
     */
    public void extAppSelectOneValueChanged(ValueChangeEvent ve) {
        String extApp = (String)ve.getNewValue();
        if (CREATE_NEW_EXT_APP.equals(extApp)) {
            // Selecting "create new" fires first in an earlier phase; the event is re-queued for
            // INVOKE_APPLICATION so the redirect happens there, and the second delivery takes the
            // else branch.
            if (!PhaseId.INVOKE_APPLICATION.equals(ve.getPhaseId())) {
                ve.setPhaseId(PhaseId.INVOKE_APPLICATION);
                ve.queue();
            } else {
                String currOper = (String)RequestContext.getCurrentInstance().getPageFlowScope().get(CURRENT_OPERATION_IDENTIFIER);
                
                // handle navigation.
                // Note: CREATE_NEW_EXT_APP is present in the session, and
                // gets removed upon creation of the external application.
                Map<String, Object> sessionMap =                                               
                    FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
                // In edit mode the session marker holds the edit identifier and the return is the
                // edit page; otherwise the marker is an empty string, which is still non-null and
                // so still signals that a creation is in progress to gotoRelativePage.
                if(getEditParamIdentifier().equals(currOper)) {
                    
                    sessionMap.put(CREATE_NEW_EXT_APP,currOper);
                    sessionMap.put(WC_RETURN_URI, getServiceEditPageNavigationCase());
                } else {
                    sessionMap.put(CREATE_NEW_EXT_APP,"");
                    sessionMap.put(WC_RETURN_URI, getServiceAddPageNavigationCase());
                }
                // remember the previous value, if any.
                String oldExtApp = (String)ve.getOldValue();
                // A blank or null previous value is not stored, so on return initializeData falls
                // back to the default prompt text.
                if(oldExtApp != null && oldExtApp.trim().length()>0) {
                    sessionMap.put(PREV_EXT_APP_VALUE, oldExtApp);
                }
                
                sessionMap.put(ADD_EXT_APP_PAGE_TITLE, getAddExtAppPageTitle());
                // The config object being edited is parked in the session so initializeData can
                // restore it when the user comes back from the external application page.
                sessionMap.put(WC_RETURN_CONFIG_OBJ, getModel().getConfigObj());
                // reset the currentOperation identifer, to empty.
               
                RequestContext.getCurrentInstance().getPageFlowScope().put(
                    CURRENT_OPERATION_IDENTIFIER, "");
                navigateToPage(CREATE_NEW_EXT_APP_URI);
            }
        } else {
            // Any value other than "create new", including the default prompt text, is stored
            // directly as the external application id.
            getModel().getConfigObj().setExternalAppId(extApp);
        }

    }

    private void navigateToPage(String baseURI) {
        if (baseURI == null || baseURI.length() <= 0) {
            return;
        }
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        StringBuilder uriBuilder = new StringBuilder(baseURI);
        // A separator is added only when needed: "?" when there is no query yet, "&" when the
        // query is non-empty, and nothing when the URI already ends in "?".
        int iQuestionMarkInBaseURI = baseURI.indexOf('?');
        if (iQuestionMarkInBaseURI < 0) {
            uriBuilder.append('?');
        } else if (iQuestionMarkInBaseURI < (baseURI.length() - 1)) {
            uriBuilder.append('&');
        }

        T model = getModel();
        String targetType = model.getTargetType();
        String targetName = model.getTargetName();
        
        // Target type and name are appended as given, without URL encoding.
        uriBuilder.append("type=").append(targetType);
        uriBuilder.append("&").append("target=").append(targetName);

        try {
            facesCtx.getExternalContext().redirect(uriBuilder.toString());
            // The response is marked complete after the redirect so JSF skips rendering the
            // current view.
            facesCtx.responseComplete();
        } catch (IOException e) {
            System.out.println("Error :: "  + e);
        }
    }
    
    public void initializeData(){
        // When the current target is down no initialization runs, not even the superclass's.
        if(TargetUtil.currentTargetIsDown()) {
                return;
        }
        super.initializeData();
        FacesContext ctx = FacesContext.getCurrentInstance();
        Map<String, Object> sessionMap =
            ctx.getExternalContext().getSessionMap();
        C configObj =
            (C)sessionMap.get(WC_RETURN_CONFIG_OBJ);
        String returnURI = (String)sessionMap.get(WC_RETURN_URI);
        
        // The stored object must match this view's kind: a document library for
        // DocumentLibraryView, a producer for ProducersView. A null object also fails this check,
        // so all stored creation state is dropped and nothing is restored.
        if(( (this instanceof DocumentLibraryView) && (!(configObj instanceof DocumentLibrary)))  || 
           ( (this instanceof ProducersView) && (!(configObj instanceof Producer)) )) {
                //We are coming/going from different tab - clear stored state
                if(sessionMap.containsKey(PREV_EXT_APP_VALUE)) {
                    sessionMap.remove(PREV_EXT_APP_VALUE);
                }
                if(sessionMap.containsKey(WC_RETURN_CONFIG_OBJ)) {
                    sessionMap.remove(WC_RETURN_CONFIG_OBJ);
                }
                if(sessionMap.containsKey(WC_NEW_ADDED_EXTAPP)) {
                    sessionMap.remove(WC_NEW_ADDED_EXTAPP);
                }
                if(sessionMap.containsKey(WC_RETURN_URI)) {
                    sessionMap.remove(WC_RETURN_URI);
                }
                if(sessionMap.containsKey(CREATE_NEW_EXT_APP)) {
                    sessionMap.remove(CREATE_NEW_EXT_APP);
                }
                if(sessionMap.containsKey(ADD_EXT_APP_PAGE_TITLE)) {
                    sessionMap.remove(ADD_EXT_APP_PAGE_TITLE);
                }
                if(sessionMap.containsKey(WC_NEW_ADDED_EXTAPP)) {
                    sessionMap.remove(WC_NEW_ADDED_EXTAPP);
                }
                return;
        }
        
        // check if we are coming back with an external application added.
        if (configObj != null) {
            // A missing return URI means gotoRelativePage has already consumed it, so the user is
            // back from creating an external application and the selection is restored here.
            if(returnURI == null){
                    String newExtApp = (String)sessionMap.get(WC_NEW_ADDED_EXTAPP);
                    // Precedence for the restored id: the newly created application first, then
                    // the value selected before leaving, then the default prompt text.
                    if (newExtApp != null && newExtApp.trim().length() > 0) {
                        configObj.setExternalAppId(newExtApp);
                    } else {
                        String prevExtApp = (String)sessionMap.get(PREV_EXT_APP_VALUE);
                        if (prevExtApp != null) {
                            configObj.setExternalAppId(prevExtApp);
                        } else {
                            configObj.setExternalAppId(SELECT_EXT_APP);
                        }
                    }
                    // re-set the modified object in the model
                    getModel().setConfigObj(configObj);
                    // remove added info from the session map.
                    sessionMap.remove(PREV_EXT_APP_VALUE);
                    sessionMap.remove(WC_RETURN_CONFIG_OBJ);
                    sessionMap.remove(WC_NEW_ADDED_EXTAPP);
                }
                
                // Subclasses get the restored object even when no return has happened yet, such as
                // a reload while the return URI is still stored.
                initializeViewWith(configObj);
        }
        
    }

    protected void initializeViewWith(C configObj) {
    }

    public void passwordChanged(ValueChangeEvent ve){
        // A null new value throws here; an unchanged value leaves the password-changed flag
        // untouched.
        if(ve.getNewValue().equals(ve.getOldValue())){
                return;
        }
        getModel().getConfigObj().setPasswordChanged(true);
    }
    public boolean isWebCenterAppType(){
        return "oracle_webcenter".equals(getTargetType());
    }
    public boolean isCustomAppType(){
        return "j2ee_application".equals(getTargetType());
    }
    
    
    /**
     * Allows sub-classes to override the detail message of the Delete Confirmation message.
     * Default Impl returns null, meaning the message in the resource bundle will be used. 
     * Sub-classes should override this method, and return a non-null value for the detail message.
     * @return String
     */
    protected String getDeleteConfirmationDetailMsg(){
        return null;
    }
    
    public void setDeleteBtn(RichCommandToolbarButton deleteBtn) {
        this.deleteBtn = deleteBtn;
    }

    public RichCommandToolbarButton getDeleteBtn() {
        return deleteBtn;
    }

    public void setEditBtn(RichCommandToolbarButton editBtn) {
        this.editBtn = editBtn;
    }

    public RichCommandToolbarButton getEditBtn() {
        return editBtn;
    }
    
    protected boolean validateExternalApp() {
        boolean retVal = true;
        // The "create new" placeholder is not a real application id and must not be saved, so it
        // fails validation; the comparison ignores case.
        if (getModel().getConfigObj().getExternalAppId() != null &&
            getModel().getConfigObj().getExternalAppId().equalsIgnoreCase(CREATE_NEW_EXT_APP)) {
                retVal = false;
                Locale locale = NLSUtil.getClientLocale();
                ResourceBundle rb =
                    ResourceBundle.getBundle(WorkplaceMsg.class.getName(), locale);
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("EXTERNAL_APPLICATION_ASSOC_DESC"),null);
                FacesContext.getCurrentInstance().addMessage(null, message);
        }
        return retVal;
    }
}
