package oracle.sysman.db.dv.ui.view.dbopauth;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.dbopauth.dbpatching.DBPatchingAuthorizationListModel;
import oracle.sysman.db.dv.model.dbopauth.dbpatching.DBPatchingAuthorizationModel;
import oracle.sysman.db.dv.model.realms.GranteeModel;
import oracle.sysman.db.dv.ui.pagemodel.dbopauth.DBPatchingAuthorizationPageModel;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Database Patching Authorization ListView Class
 * 
 */
public class DBPatchingAuthorizationListView extends ListViewBaseBean
{
    /**
     * This is set to true when add button is clicked.
     */
    private boolean                 isAddAuthorization = false;

    /**
     * Set the table that this listView is managing. The value is injected to Adfc managed bean
     * 
     * @param dbPatchingAuthListTable
     */
    public void setDBPatchingAuthListTable(RichTable dbPatchingAuthListTable)
    {
        setComponentListTable(dbPatchingAuthListTable);
    }

    /**
     * Get table component associated with the patching authorization listview. This table has database operation authorization details
     * 
     * @return RichTable
     */
    public RichTable getDBPatchingAuthListTable()
    {
        return getComponentListTable();
    }

    /**
     * Launch a server filter in the search page
     * 
     * @param ae ActionEvent fired when 'Go' button is clicked in the search page
     */
    public void search_dbPatchingAuths(ActionEvent ae)
    {
        DBPatchingAuthorizationListModel listModel = getDBPatchingAuthListModel();

        // Selection is cleared before filtering so no row stays selected after the filter changes
        // the visible records.
        clearSelection();
        listModel.filterRecords();
    }

    /**
     * Handles ReturnPopupEvent
     * 
     * @param returnPopupEvent
     */
    public void process_returnPopupForGranteeLov(ReturnPopupEvent returnPopupEvent)
    {
        /**
         * 1) After choosing the Grantee from the Dialog Popup, set the grantee name and type of DBPatchingAuthModel to the values returned in
         * the Dialog Popup.
         **/
        DBPatchingAuthorizationPageModel dbPatchingAuthPageModel = getDBPatchingAuthPageModel();
        DBPatchingAuthorizationModel dbPatchingAuthmodel = this.getDBPatchingAuthModel();
        // The grantee comes from the LOV page model's current selection, not from the event; this
        // assumes the selection is a GranteeModel and is not null.
        GranteeModel granteeModel = (GranteeModel) ((EMLovModel) dbPatchingAuthPageModel.getGranteeLovModel()).getSelection();

        // Both name and type are copied so the authorization model matches the grantee picked in
        // the popup.
        dbPatchingAuthmodel.setGranteeName(granteeModel.getGranteeName());
        dbPatchingAuthmodel.setGranteeType(granteeModel.getGranteeType());
    }

    /**
     * Handles the task confirmation dialog. On clicking 'OK', the generated SQL statements are committed. In case no SQL statements
     * are generated, the 'No changes made' information is prompted. Any other outcome does nothing.
     * 
     * @param dialogEvent
     */
    public void dbPatchingAuthDiailogListener(DialogEvent dialogEvent)
    {
        DBPatchingAuthorizationModel model = this.getDBPatchingAuthModel();
        DBPatchingAuthorizationListModel listModel = this.getDBPatchingAuthListModel();

        String noChangesMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");
        // Summary and detail use the same resource key, so both parts of the dialog show the same
        // text.
        String noChangesSummaryMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");

        // Only the OK outcome does anything; every other outcome returns without changes.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            try
            {
                // total SQLs being bigger than 0 is a success, otherwise a message is popped up
                List<String> sqls = model.getSQLs();

                // A null or empty list, or a list holding only the no-changes message, means
                // nothing needs to be committed; the message dialog is shown and no commit
                // happens.
                if (sqls == null || sqls.size() == 0 || (sqls.size() == 1 && sqls.get(0).equals(noChangesMsg)))
                {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, noChangesSummaryMsg, noChangesMsg, true, "d1");

                    return;
                }

                model.commit();

            }
            catch (Exception e)
            {
                LocalizedMessage msg = new LocalizedMessage(e.getMessage());
                ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
                String genericMessage = "";

                // ORA-01951: the role or privilege was not granted directly
                if (e.getMessage() != null && e.getMessage().startsWith("ORA-01951"))
                {
                    genericMessage = rscBundle.getString("ROLE_NOT_GRANTED_DIRECTLY");

                    throw new EMSystemException(MessageType.INFO, new LocalizedMessage(genericMessage), msg, e);

                }
                else
                {
                    // Every other failure is rethrown with the raw exception message only.
                    throw new EMSystemException(MessageType.INFO, msg, null, e);
                }
            }

            // Selection is cleared and the list reloaded only after a successful commit, so the
            // table reflects the committed state.
            clearSelection();
            listModel.initializeData();

            // The table is a partial target, so it is re-rendered in the same request.
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.getDBPatchingAuthListTable());

            String successMsg = model.getRscBundle().getString("CONFIRMATION_SUCCESS");
            String successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MSG");
            // An id of 1 marks an existing authorization, as set by the remove popup fetch, so the
            // modify texts are shown instead of the add texts.
            if (model.getId() == 1)
            {
                successMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_SUCCESS");
                successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_MSG");
            }
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successSummaryMsg, successMsg, true, "d1");

            return;
        }
        else
        {
            return;
        }
    }

    /**
     * User clicks on a table row OR deselects a row on the table.
     * 
     * @param selectionEvent
     */
    public void processSelection(SelectionEvent selectionEvent)
    {

    }

    /**
     * This returns DBPatchingAuthorizationModel class utilizing EL Expression Evaluator Class Util as the model is exposed as Managed
     * Bean
     * 
     * @return DBPatchingAuthorizationModel
     */
    public DBPatchingAuthorizationModel getDBPatchingAuthModel()
    {
        DBPatchingAuthorizationModel model = (DBPatchingAuthorizationModel) AdfUtil.evaluateExpression(
                "#{viewScope.db_dv_dbpatchingAuth_model}", DBPatchingAuthorizationModel.class);

        return model;
    }

    /**
     * This returns DBPatchingAuthorizationListModel class utilizing EL Expression Evaluator Class Util as the model is exposed as Managed
     * Bean
     * 
     * @return DBPatchingAuthorizationListModel
     */
    public DBPatchingAuthorizationListModel getDBPatchingAuthListModel()
    {
        DBPatchingAuthorizationListModel model = (DBPatchingAuthorizationListModel) AdfUtil.evaluateExpression(
                "#{viewScope.db_dv_dbpatchingAuth_list_model}", DBPatchingAuthorizationListModel.class);

        return model;
    }

    /**
     * This returns DBPatchingAuthorizationPageModel class utilizing EL Expression Evaluator Class Util as the model is exposed as
     * Managed Bean
     * 
     * @return DBPatchingAuthorizationPageModel
     */
    public DBPatchingAuthorizationPageModel getDBPatchingAuthPageModel()
    {
        DBPatchingAuthorizationPageModel pageModel = (DBPatchingAuthorizationPageModel) AdfUtil.evaluateExpression(
                "#{viewScope.db_dv_dbpatchingAuth_pagemodel}", DBPatchingAuthorizationPageModel.class);

        return pageModel;
    }

    /**
     * User clicks on "Add" button to create a Patching Authorization
     * 
     * @param popupFetchEvent
     */
    public void onAddAuthorizationPopupFetch(PopupFetchEvent popupFetchEvent)
    {
        DBPatchingAuthorizationModel model = this.getDBPatchingAuthModel();
        // The shared view-scope model is reset so values from an earlier edit do not carry into a
        // new authorization.
        model.reset();
        isAddAuthorization = true;

    }

    /**
     * User clicks on "Remove" button to remove an existing Patching Authorization
     * 
     * @param popupFetchEvent
     */
    public void onRemoveAuthorizationPopupFetch(PopupFetchEvent popupFetchEvent)
    {
        DBPatchingAuthorizationModel model = this.getDBPatchingAuthModel();

        List<DVBaseModel> list = getSelectedObjects();
        // The selected rows are read before the selection is cleared; clearing first would leave
        // the list empty.
        clearSelection();
        RefreshBean.refreshPage();

        if (list != null && list.size() > 0)
        {
            // Only the first selected row is used when several are selected.
            DBPatchingAuthorizationModel selectedModel = (DBPatchingAuthorizationModel) list.get(0);

            model.setGranteeName(selectedModel.getGranteeName());
            // The flag is set to false for the removal, and id 1 makes the confirmation dialog use
            // the modify texts.
            model.setDV_PATCH_ADMIN(false);
            model.setId(new Long(1));
            // The selected row is kept as the original so the model can compare against it when
            // building SQL.
            model.setOriginalObject(selectedModel);
        }

        this.isAddAuthorization = false;
    }
}
