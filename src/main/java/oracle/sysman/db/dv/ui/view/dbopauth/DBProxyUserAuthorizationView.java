/*
 * Backs the proxy user authorization list page: popup fetch handlers build a fresh
 * DBProxyUserAuthorizationModel and store it on the view-scoped list model, the LOV return
 * handlers fill in its proxy and client users, and the dialog listeners later read that same
 * stored authorization back to commit or delete it. A fetch handler must therefore run before the
 * matching dialog closes, or the listeners act on whatever authorization was stored earlier. After
 * a successful write the list is reloaded and the table is redrawn by partial page rendering, then
 * a confirmation dialog is shown.
 */
package oracle.sysman.db.dv.ui.view.dbopauth;

import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.dbopauth.proxyauth.DBProxyUserAuthorizationListModel;
import oracle.sysman.db.dv.model.dbopauth.proxyauth.DBProxyUserAuthorizationModel;
import oracle.sysman.db.dv.model.realms.GranteeModel;
import oracle.sysman.db.dv.ui.pagemodel.dbopauth.DBProxyUserAuthorizationPageModel;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Class to handle the UI stuff for Proxy User Authorization LIST page. If user tries to alter the contents, changes has to be reflected
 * in the DBProxyUserAuthorizationListModel bean through methods corresponding to UI events
 */
public class DBProxyUserAuthorizationView extends ListViewBaseBean
{

    /**
     * Log4j Logger
     */
    private final static Log4jLogger                 s_log            = Log4jLogger.getInstance(DBProxyUserAuthorizationView.class);

    /**
     * Get the backing bean for proxy user authorization popup
     * 
     * @return DBProxyUserAuthorizationListModel
     **/
    public DBProxyUserAuthorizationListModel getProxyAuthListModel()
    {
        // The list model is looked up through EL in view scope on each call rather than cached, so
        // every handler within the same view sees the same bean instance.
        DBProxyUserAuthorizationListModel model = (DBProxyUserAuthorizationListModel) AdfUtil.evaluateExpression(
                "#{viewScope.db_dv_proxyUserAuth_listModel}", DBProxyUserAuthorizationListModel.class);

        return model;
    }

    /**
     * Get the backing page model bean for proxy user authorization
     * 
     * @return DBProxyUserAuthorizationPageModel
     **/
    public DBProxyUserAuthorizationPageModel getProxyAuthPageModel()
    {
        // Same view-scoped lookup as the list model; the page model holds the grantee and schema
        // LOV models and the popup title.
        DBProxyUserAuthorizationPageModel pageModel = (DBProxyUserAuthorizationPageModel) AdfUtil.evaluateExpression(
                "#{viewScope.db_dv_proxyUserAuth_pageModel}", DBProxyUserAuthorizationPageModel.class);

        return pageModel;

    }

    /**
     * Search for specific grantee based on the filter criteria supplied by user
     * 
     * @param actionEvent
     **/
    public void onSearchForGrantee(ActionEvent actionEvent)
    {
        DBProxyUserAuthorizationListModel model = getProxyAuthListModel();

        try
        {
            // Any exception from the filter is rewrapped as an INFO-level EMSystemException
            // carrying the original message, with no detail message.
            model.filterProxyAuthList();
        }
        catch (Exception e)
        {
            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.INFO, msg, null, e);
        }

    }

    /**
     * Invoked when return data found for grantee name lov popup
     * 
     * @param returnPopupEvent
     **/
    public void process_returnPopupForGranteeLov(ReturnPopupEvent returnPopupEvent)
    {
        DBProxyUserAuthorizationPageModel proxyAuthPageModel = this.getProxyAuthPageModel();
        // Writes into the authorization stored by the last popup fetch, not into a selected table
        // row.
        DBProxyUserAuthorizationModel proxyAuthModel = getProxyAuthListModel().getAuthorization();

        // The LOV selection is cast to GranteeModel; the chosen grantee's name becomes the proxy
        // user.
        GranteeModel granteeModel = (GranteeModel) ((EMLovModel) proxyAuthPageModel.getGranteeLovModel()).getSelection();

        proxyAuthModel.setProxyUser(granteeModel.getGranteeName());
    }

    /**
     * Invoked when return data found for client schema lov popup
     * 
     * @param returnPopupEvent
     **/
    public void process_returnPopupForSchemaLov(ReturnPopupEvent returnPopupEvent)
    {
        DBProxyUserAuthorizationPageModel proxyAuthPageModel = this.getProxyAuthPageModel();
        DBProxyUserAuthorizationModel proxyAuthModel = getProxyAuthListModel().getAuthorization();

        // The schema LOV also yields GranteeModel entries, and the chosen name becomes the client
        // user.
        GranteeModel granteeModel = (GranteeModel) ((EMLovModel) proxyAuthPageModel.getSchemaLovModel()).getSelection();

        proxyAuthModel.setClientUser(granteeModel.getGranteeName());
    }

    /**
     * Populate the model's data to be used in the popup
     * 
     * @param popupFetchEvent
     **/
    public void onAddAuthorizationPopupFetch(PopupFetchEvent popupFetchEvent)
    {
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
        // The client id of the button that opened the popup decides between add and edit mode.
        String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();

        // Absolute clientIds of the add and edit buttons
        final String ADD_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb1";
        // These ids are absolute, so they match only while the buttons keep this exact place in
        // the page's naming containers.
        final String EDIT_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb2";

        DBProxyUserAuthorizationListModel proxyAuthListModel = getProxyAuthListModel();
        DBProxyUserAuthorizationPageModel pageModel = getProxyAuthPageModel();
        // A new model is built on every fetch; if the source matches neither button, it is
        // discarded and the list model keeps its previous authorization.
        DBProxyUserAuthorizationModel authorization = new DBProxyUserAuthorizationModel();

        if (launchSourceClientId.equals(ADD_AUTH_BUTTON_CLIENT_ID))
        {
            // Add mode clears the new model and leaves its id unset, so the later success message
            // uses the plain add wording.
            authorization.reset();
            authorization.setTargetName(proxyAuthListModel.getTargetName());
            authorization.setTargetType(proxyAuthListModel.getTargetType());

            proxyAuthListModel.setAuthorization(authorization);

            // Add and edit share one popup, so its title is switched from the resource bundle.
            pageModel.setAddAuthPopupTitle(rb.getString("ADD_AUTH_TEXT"));
        }
        else if (launchSourceClientId.equals(EDIT_AUTH_BUTTON_CLIENT_ID))
        {
            pageModel.setAddAuthPopupTitle(rb.getString("EDIT_AUTH_TEXT"));

            // Selection is read before clearSelection, and the page is refreshed so the table
            // shows nothing selected while the popup is open.
            List<DVBaseModel> list = getSelectedObjects();
            clearSelection();
            RefreshBean.refreshPage();

            // Only the first selected row is edited
            if (list != null && list.size() > 0)
            {
                DBProxyUserAuthorizationModel selectedAuth = (DBProxyUserAuthorizationModel) list.get(0);

                authorization.setTargetName(proxyAuthListModel.getTargetName());
                authorization.setTargetType(proxyAuthListModel.getTargetType());

                // An id of 1 marks the authorization as an existing one, which makes the add
                // dialog listener show the modify confirmation text.
                authorization.setId(1L);
                authorization.setClientUser(selectedAuth.getClientUser());
                authorization.setProxyUser(selectedAuth.getProxyUser());

                // Keep a reference to the selected authorization
                authorization.setOriginalObject(selectedAuth);

                proxyAuthListModel.setAuthorization(authorization);
            }
        }

    }

    /**
     * Populates the model's data to be used in the popup
     * 
     * @param event
     */
    public void onRemoveAuthPopupFetch(PopupFetchEvent event)
    {
        DBProxyUserAuthorizationListModel proxyAuthListModel = getProxyAuthListModel();
        // Removal also works on a new copy, not on the selected row object itself.
        DBProxyUserAuthorizationModel authorization = new DBProxyUserAuthorizationModel();

        List<DVBaseModel> list = getSelectedObjects();
        clearSelection();
        RefreshBean.refreshPage();

        // Only the first selected row is removed
        if (list != null && list.size() > 0)
        {
            DBProxyUserAuthorizationModel selectedAuth = (DBProxyUserAuthorizationModel) list.get(0);

            // Marks the copy as an existing authorization, matching the edit path.
            authorization.setId(1L);

            authorization.setTargetName(proxyAuthListModel.getTargetName());
            authorization.setTargetType(proxyAuthListModel.getTargetType());

            authorization.setClientUser(selectedAuth.getClientUser());
            authorization.setProxyUser(selectedAuth.getProxyUser());

            // Keep a reference to the selected authorization
            authorization.setOriginalObject(selectedAuth);

            // With no selected row nothing is stored here, so the remove dialog then deletes
            // whatever authorization was stored earlier.
            proxyAuthListModel.setAuthorization(authorization);
        }
    }

    /**
     * Called when the remove auth dialog is closed
     * 
     * @param dialogEvent
     */
    public void removeAuthDiailogLsnr(DialogEvent dialogEvent)
    {

        DBProxyUserAuthorizationListModel proxyAuthListModel = getProxyAuthListModel();
        DBProxyUserAuthorizationModel authorization = proxyAuthListModel.getAuthorization();

        // Only the yes outcome deletes; any other outcome closes the dialog and changes nothing.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
        {
            try
            {
                authorization.delete();
            }
            catch (Exception e)
            {
                LocalizedMessage msg = new LocalizedMessage(e.getMessage());
                // Unlike the search handler, the same message is passed as both summary and
                // detail.
                throw new EMSystemException(MessageType.INFO, msg, msg, e);
            }

            // Selection is cleared before reloading so that no stale row stays selected once the
            // rows are replaced.
            clearSelection();
            proxyAuthListModel.initializeData();

            // Adds the table as a partial target so it is redrawn with the reloaded rows without a
            // full page refresh.
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.getComponentListTable());

            String successMsg = authorization.getRscBundle().getString("CONFIRMATION_REMOVE_SUCCESS");
            String successSummaryMsg = authorization.getRscBundle().getString("CONFIRMATION_REMOVE_MSG");

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successSummaryMsg, successMsg, true, "d1");

            return;
        }

    }

    /**
     * Called when the add auth dialog is closed
     * 
     * @param dialogEvent
     */
    public void onAddAuthorizationDialogListener(DialogEvent dialogEvent)
    {
        DBProxyUserAuthorizationListModel proxyAuthListModel = getProxyAuthListModel();
        DBProxyUserAuthorizationModel authorization = proxyAuthListModel.getAuthorization();

        String noChangesMsg = authorization.getRscBundle().getString("NOCHANGES_MADE_MSG");
        // Both strings read the same bundle key, so the no-changes dialog shows the same text as
        // summary and detail.
        String noChangesSummaryMsg = authorization.getRscBundle().getString("NOCHANGES_MADE_MSG");

        // Only the ok outcome saves; cancel or close leaves the stored authorization untouched.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            try
            {
                List<String> sqls = authorization.getSQLs();

                // Treats a null list, an empty list, or a list whose single entry equals the
                // no-changes text as nothing to save; for example, an edit that keeps both users
                // unchanged and yields just that text shows the notice and returns before commit.
                if (sqls == null || sqls.size() == 0 || (sqls.size() == 1 && sqls.get(0).equals(noChangesMsg)))
                {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, noChangesSummaryMsg, noChangesMsg, true, "d1");

                    // Returning here skips the reload, so the table and its current rows stay as
                    // they are.
                    return;
                }

                authorization.commit();
            }
            catch (SQLException e)
            {
                LocalizedMessage msg = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.INFO, msg, msg, e);
            }

            // Clear the selection before initializing the data
            clearSelection();

            // This will refresh the underlying listmodel of the proxy authorizations
            proxyAuthListModel.initializeData();

            AdfFacesContext.getCurrentInstance().addPartialTarget(this.getComponentListTable());

            String successMsg = authorization.getRscBundle().getString("CONFIRMATION_SUCCESS");
            String successSummaryMsg = authorization.getRscBundle().getString("CONFIRMATION_MSG");

            // Id 1 is set only by the edit and remove fetch paths, so an edited authorization gets
            // the modify wording while a new one keeps the add wording.
            if (authorization.getId() == 1)
            {
                successMsg = authorization.getRscBundle().getString("CONFIRMATION_MODIFY_SUCCESS");
                successSummaryMsg = authorization.getRscBundle().getString("CONFIRMATION_MODIFY_MSG");
            }

            // The final true argument and the "d1" id are passed straight to AdfUtil, in the same
            // way as every other message dialog call on this page.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successSummaryMsg, successMsg, true, "d1");

        }

    }

    /**
     * Called when user selects a row
     * 
     * @param selectionEvent
     */
    public void onSelection(SelectionEvent selectionEvent)
    {
    }
}
