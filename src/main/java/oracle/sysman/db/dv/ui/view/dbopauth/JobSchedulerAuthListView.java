/*
 * Backing bean for a filterable table of job scheduler authorizations, with add, edit and remove
 * popups. A popup-fetch handler loads the view-scoped JobSchedulerAuthModel first: it resets the
 * model for add, or copies the first selected row for edit and remove. The matching dialog
 * listener then commits or deletes that model. A successful change clears the selection, reloads
 * the list model, refreshes the table and shows a confirmation dialog. List-of-values popups write
 * the chosen schema or grantee into the same model. The list, item and page models are resolved by
 * EL from view scope on every call.
 */
package oracle.sysman.db.dv.ui.view.dbopauth;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.common.ObjectOwnerModel;
import oracle.sysman.db.dv.model.dbopauth.JobSchedulerAuthListModel;
import oracle.sysman.db.dv.model.dbopauth.JobSchedulerAuthModel;
import oracle.sysman.db.dv.model.realms.GranteeModel;
import oracle.sysman.db.dv.ui.pagemodel.dbopauth.JobSchedulerAuthPageModel;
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
 * Managed Bean for Job Scheduler Authorization List View.
 */

public class JobSchedulerAuthListView extends ListViewBaseBean {


    /**
     * Binding for the schema list-of-values input; processValueChange adds it as a partial target
     * so it re-renders on value changes.
     */
    private RichInputListOfValues schemaLovField;


    /**
     * Binding for formatted SQL output; this class only stores and returns it.
     */
    private RichOutputFormatted showSqlText;

    /**
     * Default Constructor
     */
    public JobSchedulerAuthListView() {
        super();
    }

    /**
     * Set the JobSchedulerAuthListTable
     *
     * @param jobSchedulerAuthListTable the component
     */
    public void setJobSchedulerAuthListTable(RichTable jobSchedulerAuthListTable) {
        // The table is kept in the base class, which lets clearSelection and getSelectedObjects
        // work on it.
        setComponentListTable(jobSchedulerAuthListTable);
    }

    /**
     * Get the JobSchedulerAuthListTable
     *
     * @return RichTable  the rich table component
     */
    public RichTable getJobSchedulerAuthListTable() {
        return getComponentListTable();
    }

    /**
     * Resets the selected rows before re-filtering, so later popups do not act on rows picked
     * under the previous filter.
     */
    public void search_jobSchedulerAuths(ActionEvent ae) {
        JobSchedulerAuthListModel model = getJobSchedulerAuthListModel();

        //reset the selected objects
        clearSelection();

        //redraw filter
        model.filterRecords();
    }

    /**
     * Takes the row chosen in the schema LOV, which must be an ObjectOwnerModel, and stores its
     * username as the authorization's schema. The handler expects a row to have been chosen.
     */
    public void process_returnPopupForObjectOwnerLov(ReturnPopupEvent returnPopupEvent) {
        JobSchedulerAuthPageModel datPumpAuthPageModel = getJobSchedulerAuthPageModel();
        JobSchedulerAuthModel jobSchedulerAuthModel = getJobSchedulerAuthModel();

        Object o = ((EMLovModel)datPumpAuthPageModel.getSchemaLovModel()).getSelection();
        jobSchedulerAuthModel.setSchema(
        ((ObjectOwnerModel)o).getUsername());

    }

    /**
     * Copies both the grantee name and its type from the chosen GranteeModel row into the item
     * model.
     */
    public void process_returnPopupForGranteeLov(ReturnPopupEvent returnPopupEvent) {
        JobSchedulerAuthPageModel datPumpAuthPageModel = getJobSchedulerAuthPageModel();
        JobSchedulerAuthModel jobSchedulerAuthModel = getJobSchedulerAuthModel();

        Object o = ((EMLovModel)datPumpAuthPageModel.getGranteeLovModel()).getSelection();
        jobSchedulerAuthModel.setGrantee(
        ((GranteeModel)o).getGranteeName());
        jobSchedulerAuthModel.setGranteeType(
        ((GranteeModel)o).getGranteeType());

    }

    /**
     * Does nothing; selected rows are read later through getSelectedObjects.
     */
    public void processSelection(SelectionEvent selectionEvent) {
    }

    /**
     * Handles OK on the add/edit dialog. When the model generates no real SQL it shows a "no
     * changes" message and skips both the commit and the list reload. The summary and the detail
     * both use the NOCHANGES_MADE_MSG text.
     */
    public void addJobSchedulerAuthDiailogLsnr(DialogEvent dialogEvent) {
        JobSchedulerAuthModel model = getJobSchedulerAuthModel();
        JobSchedulerAuthListModel listModel = getJobSchedulerAuthListModel();
        String noChangesMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");
        String noChangesSummaryMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            try {
                List<String> sqls = model.getSQLs();
                // No real change means a null or empty list, or one entry equal to the no-changes
                // text. For example, sqls = [NOCHANGES_MADE_MSG text] shows the dialog and
                // returns, while two SQL statements reach commit.
                if (sqls == null || sqls.size() == 0 || (sqls.size() == 1 && sqls.get(0).equals(noChangesMsg))) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, noChangesSummaryMsg, noChangesMsg, true,
                    "d1");

                    return;
                } else {
                    model.commit();
                }
            } catch (Exception e) {
                // Any commit failure becomes an INFO-level EMSystemException. Because it is
                // thrown, the selection, list and table below stay unchanged.
                LocalizedMessage msg = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.INFO, msg, msg, e);
            }

            // Only runs after a successful commit: selection is cleared, the list is reloaded from
            // the model and the table is re-rendered.
            clearSelection();
            listModel.initializeData();
            AdfFacesContext.getCurrentInstance().addPartialTarget(getJobSchedulerAuthListTable());
            String successMsg = model.getRscBundle().getString("CONFIRMATION_SUCCESS");
            String successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MSG");
            // An id of 1 is set by the edit and remove popup-fetch handlers, so it selects the
            // "modified" wording instead of the "added" wording.
            if (model.getId() == 1) {
                successMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_SUCCESS");
                successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_MSG");
            }
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successSummaryMsg, successMsg, true, "d1");
        }
    }

    /**
     * Unlike the add dialog, this one tests for the YES outcome. It deletes the authorization that
     * onRemoveAuthPopupFetch copied into the item model.
     */
    public void removeJobSchedulerAuthDiailogLsnr(DialogEvent dialogEvent) {
        JobSchedulerAuthModel model = getJobSchedulerAuthModel();
        JobSchedulerAuthListModel listModel = getJobSchedulerAuthListModel();
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            try {
                model.delete();
            } catch (Exception e) {
                LocalizedMessage msg = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.INFO, msg, msg, e);
            }

            clearSelection();
            listModel.initializeData();
            AdfFacesContext.getCurrentInstance().addPartialTarget(getJobSchedulerAuthListTable());
            String successMsg = model.getRscBundle().getString("CONFIRMATION_REMOVE_SUCCESS");
            String successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_REMOVE_MSG");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successSummaryMsg, successMsg, true, "d1");
        }
    }


    @Override
    public void processValueChange(ValueChangeEvent actionEvent) {
        // Every value change re-renders the schema LOV field, so its state follows whatever input
        // triggered the event.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getSchemaLovField());
    }


    public void setSchemaLovField(RichInputListOfValues schemaLovField) {
        this.schemaLovField = schemaLovField;
    }

    public RichInputListOfValues getSchemaLovField() {
        return schemaLovField;
    }

    public RichOutputFormatted getShowSqlText() {
        return showSqlText;
    }

    public void setShowSqlText(RichOutputFormatted showSqlText) {
        this.showSqlText = showSqlText;
    }

    /**
     * Each of these three lookups resolves its view-scoped model by EL on every call, so all
     * handlers share the page's instances.
     */
    public JobSchedulerAuthModel getJobSchedulerAuthModel() {
        JobSchedulerAuthModel model =
            (JobSchedulerAuthModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_jobSchedulerAuth_model}",
                                                               JobSchedulerAuthModel.class);
        return model;
    }

    public JobSchedulerAuthListModel getJobSchedulerAuthListModel() {
        JobSchedulerAuthListModel model =
            (JobSchedulerAuthListModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_jobSchedulerAuth_list_model}",
                                                                   JobSchedulerAuthListModel.class);
        return model;
    }

    public JobSchedulerAuthPageModel getJobSchedulerAuthPageModel() {
        JobSchedulerAuthPageModel pageModel =
            (JobSchedulerAuthPageModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_jobSchedulerAuth_pagemodel}",
                                                                   JobSchedulerAuthPageModel.class);
        return pageModel;
    }


    public void onAddAuthorizationPopupFetch(PopupFetchEvent popupFetchEvent) {

        // Chooses behaviour from the client id of the button that opened the popup. The two ids
        // must match the page's component ids, and any other launcher leaves the model unchanged.
        String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
        String ADD_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb1";
        String EDIT_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb2";

        JobSchedulerAuthModel model = getJobSchedulerAuthModel();

        if (launchSourceClientId.equals(ADD_AUTH_BUTTON_CLIENT_ID)) {
            // Add mode starts from a reset model so fields from an earlier edit do not carry over.
            model.reset();
        } else if (launchSourceClientId.equals(EDIT_AUTH_BUTTON_CLIENT_ID)) {
            // The selection is captured before clearSelection, and only its first entry is used to
            // fill the model.
            List<DVBaseModel> list = getSelectedObjects();
            clearSelection();
            RefreshBean.refreshPage();
            if (list != null) {
                if (list.size() > 0) {
                    JobSchedulerAuthModel selectedModel = (JobSchedulerAuthModel) list.get(0);
                    model.setGrantee(selectedModel.getGrantee());
                    model.setGranteeType(selectedModel.getGranteeType());
                    model.setSchema(selectedModel.getSchema());
                    // Id 1 tells the add/edit dialog listener to show the modify confirmation.
                    model.setId(1L);
                    model.setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",
                              oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale()).getString("EDIT_AUTH_TEXT"));
                    // A schema of "%" maps to the "full" option; any other schema maps to
                    // "partial".
                    if (selectedModel.getSchema().equals("%")) {
                        model.setOption("full");
                    } else
                        model.setOption("partial");
                    // The unchanged selected row is kept on the model alongside the copied values.
                    model.setOriginalObject(selectedModel);

                }
            }
        }
    }

    /**
     * Copies the first selected row into the item model, the same way as edit but without changing
     * the dialog title. The selection is captured before it is cleared, and the remove dialog
     * listener deletes the copied values.
     */
    public void onRemoveAuthPopupFetch(PopupFetchEvent popupFetchEvent) {
        JobSchedulerAuthModel model = getJobSchedulerAuthModel();
        List<DVBaseModel> list = getSelectedObjects();
        clearSelection();
        RefreshBean.refreshPage();
        if (list != null) {
            if (list.size() > 0) {
                JobSchedulerAuthModel selectedModel = (JobSchedulerAuthModel) list.get(0);
                model.setGrantee(selectedModel.getGrantee());
                model.setGranteeType(selectedModel.getGranteeType());
                model.setSchema(selectedModel.getSchema());
                model.setId(1L);
                // A "%" schema gives the "full" option, any other schema "partial", matching the
                // edit popup.
                if (selectedModel.getSchema().equals("%")) {
                    model.setOption("full");
                } else
                    model.setOption("partial");
                model.setOriginalObject(selectedModel);

            }
        }
    }
}
