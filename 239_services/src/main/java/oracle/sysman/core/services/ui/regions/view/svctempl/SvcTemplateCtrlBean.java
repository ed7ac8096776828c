package oracle.sysman.core.services.ui.regions.view.svctempl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.services.ui.regions.pagemodel.svctempl.SvcTemplateData;
import oracle.sysman.core.services.ui.regions.pagemodel.svctempl.SvcTemplateModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;
import oracle.sysman.sdkImpl.core.aslm.ui.util.ServiceUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Description of main page where all existing templates and related functionalities are shown.
 *
 */
public class SvcTemplateCtrlBean {
    
    private ArrayList<SvcTemplateData> svcTemplates = null; // Service Template data model

    private SvcTmplSrchCrtBean svcTmplSrchCrtBean = null; // Search criteria bean object

    private RowKeySet selectedRow = null; // Row selected in service template table

    private RichTable svcTemplatesTable = null; // Instance of service template table


    private SvcTemplateData selectedRowData = null; // Template row selected, null if none are selected

    private static final String TEMPL_CREATELIKE_BUTTON_ID = "ctb2";

    private static final String TEMPL_EDIT_BUTTON_ID = "ctb3";

    private static final String TEMPL_DELETE_BUTTON_ID = "ctb4";

    private static final String TEMPL_APPLY_BUTTON_ID = "ctb5";

    private static final String TEMPL_DATA_TBL_ID = "tbl1";

    private static final String MSG_BUNDLE = "oracle.sysman.core.services.ui.CoreServicesUiMsg";

    /*
     * Permissions required to access different actions like create template, delete template, edit template etc
     */
    private Map<String, Boolean> perms = null;


    private RichPopup deletePopup = null;
    
  
    /**
     * Default constructor to create an instance of service template bean.
     */
    public SvcTemplateCtrlBean() {
        super();
        svcTmplSrchCrtBean = new SvcTmplSrchCrtBean();
    }
    
    public SvcTemplateData getSelectedRowData() {
        return selectedRowData;
    }

    public RichTable getSvcTemplatesTable() {
        return svcTemplatesTable;
    }

    public void setSvcTemplatesTable(RichTable svcTemplatesTable) {
        this.svcTemplatesTable = svcTemplatesTable;
    }

    public ArrayList<SvcTemplateData> getSvcTemplates() {
        return svcTemplates;
    }

    /**
     * Initialize service template model bean and load all templates.
     */
    public void initialize() {
        try {
            // The model is looked up before permissions are read, so the page-flow-scoped model
            // bean exists before its initialize call below.
            getModel(); // Initialize bean corresponding to model

            /*
             * Get all permissions for the logged in user for the actions done on template like create, edit, delete templates
             */
            perms = SvcTemplateModel.getLoggedInUserSvcTmplPrivs();

            getModel().initialize(); // Initialize model

            /*
             * Load all the service templates in data table
             */
            doLoadSvcTemplates();

        } catch (Exception e) {
            // Any failure during setup is reduced to one generic message; the cause is not
            // recorded.
            if (null == perms) {
                perms = new HashMap<String, Boolean>();
                perms.put("SVCT_CREATE_TMPL", Boolean.FALSE);
                perms.put("FULL_ANY_SVCTMPL", Boolean.FALSE);
            }
            ResourceBundle bundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), MSG_BUNDLE);
            showErrorMessage(bundle.getString("GENERIC_ERROR"));
        }
    }

    /**
     * Load all service templates
     */
    private void doLoadSvcTemplates() {

        try {
            // The constructor creates this bean, but a page binding may replace it with null
            // through the setter.
            if (null == svcTmplSrchCrtBean) {
                svcTmplSrchCrtBean = new SvcTmplSrchCrtBean();
            }
            svcTemplates = getModel().getSvcTemplateData(svcTmplSrchCrtBean);
        } catch (Exception e) {
            ResourceBundle bundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), MSG_BUNDLE);
            showErrorMessage(bundle.getString("GENERIC_ERROR"));
        }
        // Runs even when loading failed, so a failed search still clears the selection and leaves
        // svcTemplates at its previous value.
        refreshPage(); // Refresh page after loading data
    }

    /**
     * Selection listener for service template data table
     * @param se
     */
    public void tableSelEvntLstr(SelectionEvent se) {
        // The table's own selection is read rather than the event, so selectedRowData always
        // mirrors what the table reports; a null here leaves the buttons untouched and only raises
        // an error message.
        selectedRowData =
                (SvcTemplateData)svcTemplatesTable.getSelectedRowData();
        /*
         * Check if valid row is selected
         */
        if (null == selectedRowData) {
            ResourceBundle bundle =
                NLSUtil.getBundle(NLSUtil.getClientLocale(), MSG_BUNDLE);
            showErrorMessage(bundle.getString("NO_TEMPLATE_SELECTED"));
        } 
        else {
            setSelectedRow(svcTemplatesTable.getSelectedRowKeys());
            // refresh create like button
            isCreateLikeEnabled();
            ServiceUtil.refreshUIById(TEMPL_APPLY_BUTTON_ID);
            ServiceUtil.refreshUIById(TEMPL_EDIT_BUTTON_ID); // refresh edit button
            ServiceUtil.refreshUIById(TEMPL_DELETE_BUTTON_ID); // refresh delete button
        }
    }

    private void deleteSvcTemplate(String templateName,
                                   String templateType) {
        /*
         * Delete the template with the given name and type
         */
        try {
            getModel().deleteSvcTemplate(templateName,
                                         templateType);
        } catch (Exception e) {
            ResourceBundle bundle =
                NLSUtil.getBundle(NLSUtil.getClientLocale(), MSG_BUNDLE);
            showErrorMessage(bundle.getString("GENERIC_ERROR"));
        }
    }

    public String getDeleteConfirmationMsg() {
        /*
         * Check if valid row is selected
         */
        if (null == selectedRowData) {
            ResourceBundle bundle =
                NLSUtil.getBundle(NLSUtil.getClientLocale(), MSG_BUNDLE);
            return bundle.getString("NO_TEMPLATE_SELECTED");
        } 
        else {
            ResourceBundle bundle =
                NLSUtil.getBundle(NLSUtil.getClientLocale(), MSG_BUNDLE);
            String message =
                bundle.getString("SVC_TEMPLATE_DEL_CONF_MSG");
             // The template name fills the first placeholder of the message pattern, for example a
             // pattern "Delete {0}?" with name "Gold" gives "Delete Gold?".
             return MessageFormat.format(message, selectedRowData.getTemplateName());
        }
    }

    /**
     * Dialogue listener for deleting a service template
     * @param dialogEvent
     */
    public void deletePopupDialogueListener(DialogEvent dialogEvent) {
        /*
         * If delete operation is confirmed
         */
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            // Relies on selectedRowData still holding the row chosen before the popup opened; if a
            // refresh cleared it, this line throws before anything is deleted.
            deleteSvcTemplate(selectedRowData.getTemplateName(),
                              selectedRowData.getTemplateType());
            // Reload all templates
            doLoadSvcTemplates();
            // refresh table
            refreshPage();
        }
    }

    private void refreshPage() {
        // Clear selection and refresh table and buttons
        selectedRow = null;
        selectedRowData = null;
        ServiceUtil.refreshUIById(TEMPL_DATA_TBL_ID);
        ServiceUtil.refreshUIById(TEMPL_CREATELIKE_BUTTON_ID);
        ServiceUtil.refreshUIById(TEMPL_EDIT_BUTTON_ID);
        ServiceUtil.refreshUIById(TEMPL_DELETE_BUTTON_ID);
        ServiceUtil.refreshUIById(TEMPL_APPLY_BUTTON_ID);
    }

    public RowKeySet getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(RowKeySet selectedRow) {
        this.selectedRow = selectedRow;
    }

    /**
     * Method to show error message.
     * @param errorMessage
     */
    private static void showErrorMessage(String errorMessage) {
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage fMessage =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage,
                             errorMessage);
        context.addMessage(null, fMessage);
    }

    private SvcTemplateModel getModel() {
        // Resolved from page flow scope on every call, so all calls in one flow share one model
        // instance.
        return (SvcTemplateModel)ServiceUtil.getBean("pageFlowScope.svcTemplateModelBean");
    }


    public void setSvcTmplSrchCrtBean(SvcTmplSrchCrtBean svcTmplSrchCrtBean) {
        this.svcTmplSrchCrtBean = svcTmplSrchCrtBean;
    }

    public SvcTmplSrchCrtBean getSvcTmplSrchCrtBean() {
        return svcTmplSrchCrtBean;
    }

    public void setSelectedRowData(SvcTemplateData selectedRowData) {
        this.selectedRowData = selectedRowData;
    }

    /**
     * Handler for simple search action
     * @param ae
     */
    public void handleSimpleSearch(ActionEvent ae) {
        doLoadSvcTemplates();
    }

    /**
     * Called when apply button is clicked
     * @return
     */
    public String goToApplyFlow() {
        // The current URL is stored before the outcome is returned so the apply wizard can
        // navigate back to this page.
        TrainNavigationUtil.storeCurrentURL();
        return "launch_apply_template_wiz";
    }

    public boolean isCreateEnabled() {
        return (perms.get("SVCT_CREATE_TMPL") ||
                perms.get("FULL_ANY_SVCTMPL"));
    }

    public boolean isCreateLikeEnabled() {
        /*
         * Enabled only when one the rows are selected
         */
        boolean ret =
            (null != selectedRowData && (perms.get("SVCT_CREATE_TMPL") ||
                                         perms.get("FULL_ANY_SVCTMPL")));
        // Evaluating this getter from the page also re-renders the create-like button.
        ServiceUtil.refreshUIById(TEMPL_CREATELIKE_BUTTON_ID);
        return ret;
    }

    public boolean isEditEnabled() {
        /*
         * Enabled only when a row is selected and the user has the
         * edit privilege on that template
         */
        
        
        boolean  ret =
                   null != selectedRowData &&
                   getModel().hasTemplateEditPriv(selectedRowData.getTemplateGuid());
               return ret;
    }

    public boolean isDeleteEnabled() {
        /*
         * Enabled only when a row is selected and the user has the
         * delete privilege on that template
         */
        boolean ret =
              null != selectedRowData &&
                getModel().hasTemplateDeletePriv(selectedRowData.getTemplateGuid());
              return ret;
    }

    /**
     * Action to be perform when edit button is clicked
     * @return
     */
    public String editAction() {
        // The privilege is checked again here because the button state may be stale by the time
        // the action runs; a null outcome keeps the user on this page.
        if (isEditEnabled()) {
            return "navigateToLogicalActivity";
        } 
        else {
            ResourceBundle bundle =
                NLSUtil.getBundle(NLSUtil.getClientLocale(), MSG_BUNDLE);
            showErrorMessage(bundle.getString("INSUFFICIENT_PRIV"));
            return null;
        }
    }

    public void deleteAction(ActionEvent ae) {
        if (isDeleteEnabled()) {
            // deletePopup must already be bound from the page, otherwise this throws even when
            // deletion is allowed.
            deletePopup.show(new RichPopup.PopupHints());
        } 
        else {
            ResourceBundle bundle =
                NLSUtil.getBundle(NLSUtil.getClientLocale(), MSG_BUNDLE);
            showErrorMessage(bundle.getString("INSUFFICIENT_PRIV"));
        }
    }



    public void setDeletePopup(RichPopup deletePopup) {
        this.deletePopup = deletePopup;
    }

    public RichPopup getDeletePopup() {
        return deletePopup;
    }
}
