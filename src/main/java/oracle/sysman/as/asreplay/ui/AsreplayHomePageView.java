package oracle.sysman.as.asreplay.ui;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.jdbc.OracleConnection;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.pojo.AsreplayPropertyUtil;
import oracle.sysman.as.asreplay.ui.model.AsreplayTest;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.as.asreplay.ui.pagemodel.AsreplayHomePageModel;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayPrivilegeUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for the ASReplay Home page.
 */
public class AsreplayHomePageView
{
    //Constants for accessing to the needed components.
    private static final String ID_WKLD_TABLE_TOOLBAR = "emT:wkldCol:wkldTlbr";
    private static final String ID_WKLD_TABLE         = "emT:wkldCol:wkldTbl";

    /**
     * The page model for this page. */
    private AsreplayHomePageModel        pageModel;
    /** UI component for the popup used to confirm the deletion of a workload. */
    private RichPopup                    deleteWorkloadPopup;
    /** UI component for the "Keep Files" radio button in the Delete Workload Confirmation dialog. */
    private RichSelectBooleanRadio       keepFilesRadioButton;
    /** UI component for the "Delete Files" radio button in the Delete Workload Confirmation dialog. */
    private RichSelectBooleanRadio       deleteFilesRadioButton;
    /** The UI region containing the Delete Workload Files Confirmation dialog credential controls. */
    private RichRegion                   workloadStorageCredRegion;
    /** UI component for the OK button in the Delete Workload Confirmation dialog. */
    private RichCommandButton            deleteWorkloadDialogOkButton;
    /** UI component for the Cancel button in the Delete Workload Confirmation dialog. */
    private RichCommandButton            deleteWorkloadDialogCancelButton;
    /** UI Component for the test tree table*/
    private RichTreeTable                testTreeTable;
    /** UI Component for the toolbar above the test tree table*/
    private RichToolbar                  testTableToolbar;

    //=========================================================
    // Handler methods, called from backing bean for page UI.
    //=========================================================

    /**
     * Handles selection (or deselection) of a row in the workload table.
     *
     * @param event
     */
    public void processWorkloadSelection(SelectionEvent event)
    {
        // Only the added set is read, so a pure deselection leaves the iterator's current row
        // unchanged and only the toolbar is refreshed.
        RowKeySet selRowKeySet = event.getAddedSet();
        Iterator selRowKeySetIter = selRowKeySet.iterator();
        // Set the ASReplayWorkloadVOIterator's current row to match
        // the selected workload.  Then, refresh the workload table toolbar.
        if (selRowKeySetIter.hasNext())
        {
            // Each row key in the set is a List whose first element is the jbo Key of the row.
            List selRowKeyList = (List) selRowKeySetIter.next();
            Key selRowKey = (Key) selRowKeyList.get(0);
            JUIteratorBinding wkldIterBind =
                (JUIteratorBinding) AdfUtil.resolveVariable("bindings.ASReplayWorkloadVOIterator");
            // The key is passed in its string form, as setCurrentRowWithKey expects it.
            wkldIterBind.setCurrentRowWithKey(selRowKey.toStringFormat(true));
        }
        refreshWorkloadTableToolbar();
    }

    /**
     * Refreshes the workload table toolbar, based on selection state.
     */
    private void refreshWorkloadTableToolbar()
    {
        AdfUtil.addPartialTarget(ID_WKLD_TABLE_TOOLBAR);
    }

    /**
     * Refreshes the workload table content.
     */
    private void refreshWorkloadTableContent()
    {
        AdfUtil.addPartialTarget(ID_WKLD_TABLE);
    }

    /**
     * Workload toolbar handler.  Returns true if the "Create Workload" button should be disabled, else false.
     *
     * @return True if the Create Workload button should be disabled, else false.
     */
    public boolean isWorkloadCreateButtonDisabled()
    {
        return !AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege();
    }

    /**
     * Workload toolbar handler.  Returns true if the "Create Workload Like" button should be disabled, else false.
     *
     * @return True if the Create Workload Like button should be disabled, else false.
     */
    public boolean isWorkloadCreateLikeButtonDisabled()
    {
        return (!AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege()
                || getNumberOfSelectedWorkloadTableRows() != 1);
    }

    /**
     * Workload toolbar handler.  Returns true if the "Edit Workload" button should be disabled, else false.
     *
     * @return True if the Edit Workload button should be disabled, else false.
     */
    public boolean isWorkloadEditButtonDisabled()
    {
        return (!AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege()
                || getNumberOfSelectedWorkloadTableRows() != 1);
    }

    /**
     * Workload toolbar handler.  Returns true if the "Delete Workload" button should be disabled, else false.
     *
     * @return True if the Delete Workload button should be disabled, else false.
     */
    public boolean isWorkloadDeleteButtonDisabled()
    {
        if (!AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege()
                || getNumberOfSelectedWorkloadTableRows() != 1)
        {
            return true;
        }

        // Return true (disable button) if the selected workload has status 1.
        ArrayList<ASReplayWorkloadVORow> selectedWorkloads = pageModel.getSelectedWorkloads();
        ASReplayWorkloadVORow workload = selectedWorkloads.get(0);
        // Deletion is blocked for status 1; the dialog code below still assumes exactly one
        // selected workload, which the check above guarantees.
        return (workload.getStatus().intValue() == 1);
    }

    /**
     * Determines whether the Delete Workload Files Confirmation dialog's OK button should be disabled.
     *
     * @return True if the dialog's OK button should be disabled, else false.
     */
    public boolean isDeleteWorkloadDialogOkButtonDisabled()
    {
        // OK stays disabled until one of the two radio buttons is chosen.
        return (!keepFilesRadioButton.isSelected() && !deleteFilesRadioButton.isSelected());
    }

    /**
     * Handles a press of the Delete Workload button.
     *
     * @param actionEvent
     */
    public void processDeleteWorkloadButton(ActionEvent actionEvent)
    {
        // If the selected workload has any tests, we can't delete it.
        ArrayList<ASReplayWorkloadVORow> selectedWorkloads = pageModel.getSelectedWorkloads();
        // Reached only with exactly one selected workload, as the Delete button is disabled
        // otherwise; an empty list would throw here.
        ASReplayWorkloadVORow workload = selectedWorkloads.get(0);
        int numberOfTests = workload.getNumberOfTests();
        if (numberOfTests > 0)
        {
            AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "DELETE_CAPTURE_WITH_TESTS_ERR");
        }
        // Otherwise, launch a popup asking the user whether files associated with the capture should be deleted.
        else
        {
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            getDeleteWorkloadPopup().show(hints);
        }
    }

    /**
     * Deletes the selected workloads.
     *
     * @param actionEvent
     */
    public void processDeleteWorkload(ActionEvent actionEvent)
    {
        deleteSelectedWorkloads();
    }

    /**
     * Prepares the Delete Workload Confirmation dialog when its popup is fetched.
     *
     * @param popupFetchEvent
     */
    public void processDeleteWorkloadPopupFetch(PopupFetchEvent popupFetchEvent)
    {
        // Get workload information from the selected entry in the table
        // and initialize the page model with it.
        ArrayList<ASReplayWorkloadVORow> selectedWorkloads = pageModel.getSelectedWorkloads();
        ASReplayWorkloadVORow workload = selectedWorkloads.get(0);

        // The host and directory are copied into the page model here, at fetch time, so the
        // credential region and the cleanup job use the values of the workload selected when the
        // dialog opened.
        String workloadStorageHostName = workload.getExtStorageHostName();
        pageModel.setWorkloadStorageHostName(workloadStorageHostName);

        String workloadStorageLoc = workload.getExtStorageHostWkldReposDir();
        pageModel.setWorkloadStorageLoc(workloadStorageLoc);

        pageModel.prepareForDeleteWorkloadDialog();

        // Clear the radio button selections in case the user had selected something previously, but cancelled
        // the dialog.
        clearDeleteKeepFilesRadioButtonSelections();
    }

    /**
     * Handles the situation where the "Keep Files" radio button is selected.
     *
     * @param valueChangeEvent
     */
    public void processKeepFilesRadioButton(ValueChangeEvent valueChangeEvent)
    {
        // Set the page model's DeleteWorkloadFiles property to false.
        boolean newValue = ((Boolean) valueChangeEvent.getNewValue()).booleanValue();
        // Only a true new value sets the flag; a deselection of Keep Files leaves it as the Delete
        // Files handler set it.
        if (newValue)
        {
            pageModel.setDeleteWorkloadFiles(false);
        }
        // Refresh the credential controls and the OK button.
        updateWorkloadStorageCredRegion();
        AdfUtil.addPartialTarget(getDeleteWorkloadDialogOkButton());
    }

    /**
     * Handles the situation where the "Delete Files" radio button is selected.
     *
     * @param valueChangeEvent
     */
    public void processDeleteFilesRadioButton(ValueChangeEvent valueChangeEvent)
    {
        // Set the page model's DeleteWorkloadFiles property to true.
        boolean newValue = ((Boolean) valueChangeEvent.getNewValue()).booleanValue();
        // Unlike the Keep Files handler, this one writes the flag in both cases, so the model
        // always follows the Delete Files button.
        if (newValue)
        {
            pageModel.setDeleteWorkloadFiles(true);
        }
        else
        {
            pageModel.setDeleteWorkloadFiles(false);
        }
        // Refresh the credential controls and the OK button.
        updateWorkloadStorageCredRegion();
        AdfUtil.addPartialTarget(getDeleteWorkloadDialogOkButton());
    }

    /**
     * Processes a delete workload files confirmation dialog action, dispatching
     * to the OK or Cancel handler depending on which button fired the event.
     *
     * @param actionEvent
     */
    public void processDeleteWorkloadDialog(ActionEvent actionEvent)
    {
        // Both dialog buttons share this listener, so the source component decides which handler
        // runs; any other source does nothing.
        UIComponent source = actionEvent.getComponent();
        // Process OK button.
        if (source.equals(getDeleteWorkloadDialogOkButton()))
        {
            processDeleteWorkloadDialogOkButton(actionEvent);
        }
        // Process Cancel button.
        else if (source.equals(getDeleteWorkloadDialogCancelButton()))
        {
            processDeleteWorkloadCancelButton(actionEvent);
        }
    }

    /**
     * Handles a press of the Delete Workload Confirmation dialog OK button.
     *
     * @param actionEvent
     */
    private void processDeleteWorkloadDialogOkButton(ActionEvent actionEvent)
    {
        // If the user decides to delete the capture files, we first spawn a job to do this.
        if (pageModel.getDeleteWorkloadFiles())
        {
            // The files job runs before the workload rows are deleted, because deleteWorkloadFiles
            // reads the selected workload's id and storage host from the page model, and
            // deleteSelectedWorkloads clears that selection.
            deleteWorkloadFiles();
        }
        // Delete the selected workloads.
        deleteSelectedWorkloads();

        // Finally, care of a few UI maintenance tasks after deleting the workloads.
        getDeleteWorkloadPopup().hide();
        refreshWorkloadTableContent();
        refreshWorkloadTableToolbar();
    }

    /**
     * Handles a press of the Delete Workload Confirmation dialog Cancel button.
     *
     * This handler is implemented so that radio button selections can be cleared before the popup is
     * closed.
     *
     * @param actionEvent
     */
    private void processDeleteWorkloadCancelButton(ActionEvent actionEvent)
    {
        // Clear the radio button selections before closing the dialog.
        clearDeleteKeepFilesRadioButtonSelections();
        getDeleteWorkloadPopup().hide();
        refreshWorkloadTableContent();
        refreshWorkloadTableToolbar();
    }

    /**
     * Updates the delete workload files confirmation dialog and credential controls with workload information.
     */
    private void updateWorkloadStorageCredRegion()
    {
        // Update credential controls.
        EMCredsSegmentBean credBean = pageModel.getWorkloadStorageCredBean();
        String hostName = pageModel.getWorkloadStorageHostName();
        // The credential bean is pointed at the storage host as a "host" target before the region
        // is rerendered.
        CredentialUtil.updateCredentialBeanTarget(credBean, hostName, "host");
        // Force a reevaluation of the binding on the credential controls.
        AdfUtil.addPartialTarget(getWorkloadStorageCredRegion());
    }

    /**
     * Clears the selections on the delete workload confirmation dialog's Keep/Delete Files
     * radio buttons.
     */
    private void clearDeleteKeepFilesRadioButtonSelections()
    {
        // The model flag is reset together with the buttons so a cancelled choice cannot carry
        // over into the next dialog.
        pageModel.setDeleteWorkloadFiles(false);
        keepFilesRadioButton.setSelected(false);
        deleteFilesRadioButton.setSelected(false);
    }

    /**
     * Deletes files associated with a workload.
     */
    private void deleteWorkloadFiles()
    {
        // Retrieve the workload directory and host name for the selected workload as strings.
        ArrayList<ASReplayWorkloadVORow> selectedWorkloads = pageModel.getSelectedWorkloads();
        ASReplayWorkloadVORow workload = selectedWorkloads.get(0);
        String workloadStorageHostName = pageModel.getWorkloadStorageHostName();

        // If saving the credential fails and the handler returns without throwing, this stays null
        // and the job is still built and submitted with a null credential reference.
        EMCredentialReference workloadStorageHostCredRef = null;
        // Save the host credentials so we can reference them in the builtin ASReplay_Cleanup job
        // we submit below.
        try
        {
            EMCredsSegmentBean credBean = pageModel.getWorkloadStorageCredBean();
            workloadStorageHostCredRef = CredentialUtil.saveCredential(credBean);
        }
        catch (EMCredentialException e)
        {
            CredentialUtil.handleException(e, workloadStorageHostName);
        }
        catch (SQLException e)
        {
            CredentialUtil.handleException(e, workloadStorageHostName);
        }

        // Pass the workload directory to cleanup as a parameter
        // for the builtin EM cleanup job we will submit below.
        String workloadStorageLoc = pageModel.getWorkloadStorageLoc();
        // Set up the job parameters.
        ArrayList<Variable> deleteWorkloadFilesJobParams = new ArrayList<Variable>();
        deleteWorkloadFilesJobParams.add(new Parameter("dirToDelete",
                                                       workloadStorageLoc));

        // Create a job name.
        String startTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis()));
        // The name joins the workload id with the local time to the second, e.g. id 42 at 09:05:07
        // on 3 March 2024 gives "ASReplay_DelWorkload_42_20240303090507"; two submissions for the
        // same workload within one second would get the same name.
        String deleteWorkloadFilesJobName = "ASReplay_DelWorkload_"
                                            + String.valueOf(workload.getId()) + "_" + startTime;

        // Create a job target so the job knows explicitly where to run.
        Target deleteWorkloadFilesJobTarget = new Target(workloadStorageHostName, "host");

        // Create the job.
        Job deleteWorkloadFilesJob = Job.createForNew(deleteWorkloadFilesJobName, "ASReplay_Cleanup", "");
        deleteWorkloadFilesJob.addTarget(deleteWorkloadFilesJobTarget);
        deleteWorkloadFilesJob.addVariables(deleteWorkloadFilesJobParams);

        // Mark the job as not being a system job.
        deleteWorkloadFilesJob.setSystemJobType(Job.SystemJobType.NONE);

        // Add credentials so the cleanup job can connect to the host.
        deleteWorkloadFilesJob.addJobCredential(new Target(workloadStorageHostName, "host"),
                                                "cleanupHostCred",
                                                workloadStorageHostCredRef);

        // Delete the workload files.
        EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
        // Submission and commit share the execution context's connection; a SQLException from
        // either is rethrown as an EMSystemException, so the job name below is then never
        // recorded.
        try
        {
            OracleConnection conn = (OracleConnection) ctx.getConnection();

            // Submit the job.
            JobManager.instance().submitJob(conn, deleteWorkloadFilesJob);
            // Commit changes.
            conn.commit();
        }
        catch (SQLException e)
        {
            handleDeleteWorkloadFilesError(e);
        }

        // Remember the name of the job, so we can show it in the confirmation message later.
        pageModel.setDeleteWorkloadFilesJobName(deleteWorkloadFilesJobName);
    }

    /**
     * Deletes the selected workloads.
     */
    private void deleteSelectedWorkloads()
    {
        // Names are collected before the delete calls so the confirmation messages can still show
        // them after the rows are gone and committed.
        ArrayList<String> deletedWorkloadNames = new ArrayList<String>();
        // Delete selected workloads.
        ArrayList<ASReplayWorkloadVORow> selectedWorkloads = pageModel.getSelectedWorkloads();
        for (ASReplayWorkloadVORow selectedWorkload : selectedWorkloads)
        {
            // Keep track of each workload name for which we've deleted a workload.
            deletedWorkloadNames.add(selectedWorkload.getName());
            AsreplayWorkload.delete(selectedWorkload);
        }
        // Now that we've deleted one or more workloads, commit.
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        // One Commit covers every workload deleted in the loop; if it fails, no confirmation
        // messages are shown.
        OperationBinding deleteWorkloadDialogOkBtnOpBinding = bc.getOperationBinding("Commit");
        deleteWorkloadDialogOkBtnOpBinding.execute();

        // Show confirmation messages for deleted workloads, after the commit.
        for (String deletedWorkloadName : deletedWorkloadNames)
        {
            // If we've deleted files in the deleteWorkloadFiles
            // routine, show a separate success message.
            if (pageModel.getDeleteWorkloadFiles())
            {
                AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                                           "CAPTURE_DELETE_JOB_SUBMITTED_SUC",
                                                           deletedWorkloadName,
                                                           pageModel.getDeleteWorkloadFilesJobName());
            }
            else
            {
                AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                                           "ENTITY_DELETE_SUC",
                                                           AsAsreplayUiMsgUtil.getString("WORKLOAD"),
                                                           deletedWorkloadName);
            }
        }
        // We've finished deleting workloads, so clear the list.
        selectedWorkloads.clear();
        // Finally, perform a few UI updates.
        refreshWorkloadTableContent();
        refreshWorkloadTableToolbar();
    }

    /**
     * Workload toolbar handler.  Performs navigation to the Create Workload task flow, in "create" mode,
     * preinitialized for a new workload based on the currently selected workload.
     *
     * @return
     */
    public String workloadCreateLikeButton()
    {
        ArrayList<ASReplayWorkloadVORow> selectedWorkloads = pageModel.getSelectedWorkloads();
        // Navigation happens only with exactly one selected workload; otherwise null keeps the
        // user on this page.
        if (selectedWorkloads.size() == 1)
        {
            ASReplayWorkloadVORow workload = selectedWorkloads.get(0);
            Number workloadId = workload.getId();

            InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
            ipmBean_current.getParams().put("wkldId", workloadId);
            ipmBean_current.getParams().put("ctxName", AsAsreplayUiMsgUtil.getString("ASREPLAY"));
            ipmBean_current.getParams().put("editMode", false);
            return "goto_as-asreplay-create-workload-task-flow";
        }

        return null;
    }

    /**
     * Workload toolbar handler.  Performs navigation to the Create Workload task flow, in "edit" mode,
     * preinitialized for the currently selected workload.
     *
     * @return
     */
    public String workloadEditButton()
    {
        ArrayList<ASReplayWorkloadVORow> selectedWorkloads = pageModel.getSelectedWorkloads();
        if (selectedWorkloads.size() == 1)
        {
            ASReplayWorkloadVORow workload = selectedWorkloads.get(0);
            Number workloadId = workload.getId();

            InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
            ipmBean_current.getParams().put("wkldId", workloadId);
            ipmBean_current.getParams().put("ctxName", AsAsreplayUiMsgUtil.getString("ASREPLAY"));
            ipmBean_current.getParams().put("editMode", true);
            return "goto_as-asreplay-create-workload-task-flow";
        }

        return null;
    }

    //==============================
    // Workload table helper methods
    //==============================

    private int getNumberOfSelectedWorkloadTableRows()
    {
        return pageModel.getSelectedWorkloads().size();
    }

    /**
     * Returns the title to use for the Delete Workload Confirmation dialog.
     *
     * @return A localized string representing the title to use for the Delete Workload Confirmation dialog.
     */
    public String getDeleteWorkloadDialogTitle()
    {
        String title = AsAsreplayUiMsgUtil.getString("ENTITY_DELETE_TITLE",
                                                     AsAsreplayUiMsgUtil.getString("WORKLOAD"));
        return title;
    }

    /**
     * Returns the message to use for the Delete Workload Confirmation dialog.
     *
     * @return A localized string containing confirmation message to use for the Delete Workload Confirmation dialog.
     */
    public String getDeleteWorkloadDialogMessage()
    {
        ArrayList<ASReplayWorkloadVORow> selectedWorkloads = pageModel.getSelectedWorkloads();
        String workloadName = selectedWorkloads.get(0).getName();
        String msg = AsAsreplayUiMsgUtil.getString("WORKLOAD_DELETE_CONFIRM", workloadName);
        return msg;
    }

    //=========================
    // Exception handler methods
    //=========================

    /**
     * Handles an exception due to a failure to delete files associated with a capture.
     *
     * @param e A Throwable object representing the exception thrown.
     */
    private static void handleDeleteWorkloadFilesError(Throwable e)
    {
        EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR,
                                                                           "DELETE_CAPTURE_FILES_ERR");
        // Always throws, so callers do not continue past a failed files job submission.
        throw ex;
    }

    //===========================================================
    // Test table selection handler
    //===========================================================
    /**
     * Handles test table selection or deselection.
     *
     * This method deals with both selection and deselection and sorts
     * the newly selected rows into selected tests and selected trials.
     *
     * @param event
     */
    @SuppressWarnings("unchecked")
    public void processTestSelection(SelectionEvent event)
    {
        //Fetch the deselected elements
        RowKeySet removedKeySet = event.getRemovedSet();
        // The stored selection is updated by removing deselected keys, but the test and trial
        // lists below are rebuilt only from the newly added keys.
        RowKeySet oldKeySet = pageModel.getTestTableSelectedRowKeySet();

        // Remove the deselected keys from the stored selection
        oldKeySet.removeAll(removedKeySet);

        // Cast the source into a rich tree table to be able to get row data
        RichTreeTable rt = (RichTreeTable) event.getSource();

        ArrayList<TestTableTestRowBean> selectedTests = new ArrayList<TestTableTestRowBean>();
        ArrayList<TestTableTrialRowBean> selectedTrials = new ArrayList<TestTableTrialRowBean>();
        // Fetch the elements selected by the user.
        RowKeySet addedKeys = event.getAddedSet();
        if (!addedKeys.isEmpty())
        {
            // Iterator containing all of the RowKeys for newly selected items
            Iterator iter = addedKeys.iterator();
            while (iter.hasNext())
            {
                Object key = iter.next();
                // Set RowData so we can get the actual object data
                rt.setRowKey(key);
                // Make sure everything's correct
                if (rt.isRowAvailable())
                {
                    Object selectedRow = rt.getRowData();
                    // Look at what class the Row is and add to corresponding List
                    if (selectedRow instanceof TestTableTestRowBean)
                    {
                        TestTableTestRowBean testBean = (TestTableTestRowBean) selectedRow;
                        selectedTests.add(testBean);
                    }
                    else if (selectedRow instanceof TestTableTrialRowBean)
                    {
                        TestTableTrialRowBean trialBean = (TestTableTrialRowBean) selectedRow;
                        selectedTrials.add(trialBean);
                    }
                }
            }
        }

        // Both lists are replaced on every event, so after a pure deselection they are empty.
        pageModel.setSelectedTrials(selectedTrials);
        pageModel.setSelectedTests(selectedTests);
        refreshTestTableToolbar();
    }

    /**
     * Refreshes the test table toolbar, based on selection state.
     */
    private void refreshTestTableToolbar()
    {
        AdfUtil.addPartialTarget(getTestTableToolbar());
    }

    /**
     * Refreshes the test table content.
     */
    private void refreshTestTableContent()
    {
        AdfUtil.addPartialTarget(getTestTreeTable());
    }

    /**
     * Test table toolbar handler.  Returns true if the "Create Test" button should be disabled, else false.
     *
     * @return True if the Create Test button should be disabled, else false.
     */
    public boolean isTestCreateButtonDisabled()
    {
        return (!AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege());
    }

    /**
     * Returns true if the Test Edit button in the Test Table should be disabled.
     *
     * @return
     */
    public boolean isTestEditButtonDisabled()
    {
        return (!AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege()
                || (getNumberOfSelectedTestTableTestRows() != 1 && getNumberOfSelectedTestTableTrialRows() != 1));
    }

    /**
     * Disable the Test Delete button if no Tests are selected
     * in the test table, if the user doesn't have privileges
     * or any of the selected trials are still running.
     *
     * @return
     */
    public boolean isTestDeleteButtonDisabled()
    {
        return (!AsreplayPrivilegeUtil.hasAsreplayOperatorPrivilege()
                || getNumberOfSelectedTestTableTestRows() == 0
                || !pageModel.getSelectedTestTrialsCompleted());
    }

    /**
     * Calls delete on the Test objects selected in the Home Page Test Table.
     *
     * @param dialogEvent
     */
    public void processDeleteTestDialog(DialogEvent dialogEvent)
    {
        // Check if the user actually chose to delete Tests
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            deleteSelectedTests();
        }
    }

    /**
     * Handles a press of the Delete Test button.
     *
     * @param actionEvent
     */
    public void processDeleteTest(ActionEvent actionEvent)
    {
        deleteSelectedTests();
    }

    /**
     * Deletes the Tests selected in the Test table
     */
    private void deleteSelectedTests()
    {
        ArrayList<String> deletedTestNames = new ArrayList<String>();
        // Delete selected tests.
        ArrayList<TestTableTestRowBean> selectedTests = pageModel.getSelectedTests();
        for (TestTableTestRowBean selectedTest : selectedTests)
        {
            // Keep track of each test name for which we've deleted a test.
            String name = selectedTest.getName();
            AsreplayTest.delete(selectedTest.getASReplayTestVORow());
            // The test tree model is reset to null after each delete so the tree table is rebuilt
            // without the deleted test.
            pageModel.setTestTableChildPropertyTreeModel(null);
            deletedTestNames.add(name);
        }
        // Now that we've deleted one or more tests, commit.
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        // One Commit covers all deleted tests; the confirmations follow only after it returns.
        OperationBinding testDeleteOpBinding = bc.getOperationBinding("Commit");
        testDeleteOpBinding.execute();

        // Show confirmation messages for deleted tests, after the commit.
        for (String deletedTestName : deletedTestNames)
        {

            AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                                       "ENTITY_DELETE_SUC",
                                                       AsAsreplayUiMsgUtil.getString("TEST"),
                                                       deletedTestName);
        }
        // We've finished deleting tests, so clear the list.
        selectedTests.clear();
        // Finally, perform a few UI updates.
        refreshTestTableToolbar();
        refreshTestTableContent();
    }

    /**
     * Navigates to the Create Test Wizard in Edit Mode for the selected Test,
     * or to the Create Trial flow for the selected Trial.
     * @return
     */
    public String testEditButton()
    {
        ArrayList<TestTableTestRowBean> selectedTests = pageModel.getSelectedTests();
        ArrayList<TestTableTrialRowBean> selectedTrials = pageModel.getSelectedTrials();
        // A selected test takes priority over a selected trial when both lists are non-empty.
        if (selectedTests.size() != 0)
        {
            Number testId = selectedTests.get(0).getId();

            InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
            ipmBean_current.getParams().put("testId", testId);
            ipmBean_current.getParams().put("editMode", true);
            return "goto_as-asreplay-create-test-task-flow";
        }
        else if (selectedTrials.size() != 0)
        {
            Number testId = selectedTrials.get(0).getTestId();
            Number trialId = selectedTrials.get(0).getId();
            InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
            ipmBean_current.getParams().put("testId", testId);
            ipmBean_current.getParams().put("trialId", trialId);
            ipmBean_current.getParams().put("editMode", true);
            return "goto_as-asreplay-create-trial-task-flow";
        }
        return null;
    }

    /**
     * Navigates to the Create Test Wizard.
     * @return
     */
    public String testCreateButton()
    {
        InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
        // testId is set to null so a value left from an earlier edit does not put the wizard into
        // editing that test.
        ipmBean_current.getParams().put("testId", null);
        ipmBean_current.getParams().put("editMode", false);

        return "goto_as-asreplay-create-test-task-flow";
    }

    /**
     * Used to inform the page should this user view certains components.
     * @return
     */
    public boolean getHasPriv()
    {
        return AsreplayPrivilegeUtil.hasAsreplayViewerPrivilege();
    }

    //===========================================================
    // AsreplayTest table helper methods
    //===========================================================
    private int getNumberOfSelectedTestTableTestRows()
    {
        return pageModel.getSelectedTests().size();
    }

    private int getNumberOfSelectedTestTableTrialRows()
    {
        return pageModel.getSelectedTrials().size();
    }

    /**
     * Returns the title to use for the Delete Test Confirmation dialog.
     *
     * @return A localized string representing the title to use for the Delete Test Confirmation dialog.
     */
    public String getDeleteTestDialogTitle()
    {
        String title = AsAsreplayUiMsgUtil.getString("ENTITY_DELETE_TITLE",
                                                     AsAsreplayUiMsgUtil.getString("TEST"));
        return title;
    }

    /**
     * Returns the message to use for the Delete Test Confirmation dialog.
     *
     * @return A localized string containing confirmation message to use for the Delete Test Confirmation dialog.
     */
    @SuppressWarnings("unchecked")
    public String getDeleteTestDialogMessage()
    {
        // Get the name of every test that is selected and add it to the given String List.
        ArrayList<TestTableTestRowBean> selectedTests = pageModel.getSelectedTests();
        ArrayList<String> testNames = new ArrayList<String>(selectedTests.size());
        for (TestTableTestRowBean test : selectedTests)
        {
            testNames.add(test.getName());
        }
        // Names are joined with ", ", e.g. tests "A" and "B" give "A, B" in the confirmation
        // message.
        String concatTestNames = AsreplayPropertyUtil.join(testNames, ", ");
        // Create a formatted String out of the test names.
        String msg = AsAsreplayUiMsgUtil.getString("TEST_DELETE_CONFIRM", concatTestNames);
        return msg;
    }

    //===========================
    // Navigation parameter utils
    //===========================
    public Number getTestId()
    {
        @SuppressWarnings("unchecked")
        ArrayList<TestTableTrialRowBean> trials = pageModel.getSelectedTrials();
        if (!trials.isEmpty())
        {
            // The test id is read through the trial's view row here, while the navigation action
            // below uses the trial bean's own test id.
            return  trials.get(0).getASReplayTrialVORow().getASReplayTest().getId();
        }
        @SuppressWarnings("unchecked")
        ArrayList<TestTableTestRowBean> test = pageModel.getSelectedTests();
        if (!test.isEmpty())
        {
            return  test.get(0).getId();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public String getTestTrialNavigationAction()
    {
        // Trial selection takes priority, leading to the trial home page; otherwise the first
        // selected test leads to the test home page.
        if (!pageModel.getSelectedTrials().isEmpty())
        {
            TestTableTrialRowBean trial = pageModel.getSelectedTrials().get(0);
            Number trialId = trial.getId();
            Number testId = trial.getTestId();

            InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
            ipmBean_current.getParams().put("testId", testId);
            ipmBean_current.getParams().put("trialId", trialId);
            return "goto_as-asreplay-trialHome";
        }
        else if (!pageModel.getSelectedTests().isEmpty())
        {
            Number testId = pageModel.getSelectedTests().get(0).getId();
            InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
            ipmBean_current.getParams().put("testId", testId);
            return "goto_as-asreplay-testHome";
        }
        return null;
    }



    //-------------------------------------------------------
    // Setter methods used for setting managed bean property.
    //-------------------------------------------------------

    public void setPageModel(AsreplayHomePageModel pageModel)
    {
        this.pageModel = pageModel;
    }

    public void setDeleteWorkloadPopup(RichPopup deleteWorkloadPopup)
    {
        this.deleteWorkloadPopup = deleteWorkloadPopup;
    }

    public RichPopup getDeleteWorkloadPopup()
    {
        return deleteWorkloadPopup;
    }

    public void setKeepFilesRadioButton(RichSelectBooleanRadio keepFilesRadioButton)
    {
        this.keepFilesRadioButton = keepFilesRadioButton;
    }

    public RichSelectBooleanRadio getKeepFilesRadioButton()
    {
        return keepFilesRadioButton;
    }

    public void setDeleteFilesRadioButton(RichSelectBooleanRadio deleteFilesRadioButton)
    {
        this.deleteFilesRadioButton = deleteFilesRadioButton;
    }

    public RichSelectBooleanRadio getDeleteFilesRadioButton()
    {
        return deleteFilesRadioButton;
    }

    public void setWorkloadStorageCredRegion(RichRegion workloadStorageCredRegion)
    {
        this.workloadStorageCredRegion = workloadStorageCredRegion;
    }

    public RichRegion getWorkloadStorageCredRegion()
    {
        return workloadStorageCredRegion;
    }

    public RichCommandButton getDeleteWorkloadDialogOkButton()
    {
        return deleteWorkloadDialogOkButton;
    }

    public void setDeleteWorkloadDialogOkButton(RichCommandButton deleteWorkloadDialogOkButton)
    {
        this.deleteWorkloadDialogOkButton = deleteWorkloadDialogOkButton;
    }

    public RichCommandButton getDeleteWorkloadDialogCancelButton()
    {
        return deleteWorkloadDialogCancelButton;
    }

    public void setDeleteWorkloadDialogCancelButton(RichCommandButton deleteWorkloadDialogCancelButton)
    {
        this.deleteWorkloadDialogCancelButton = deleteWorkloadDialogCancelButton;
    }

    /**
     * @param testTreeTable the testTreeTable to set
     */
    public void setTestTreeTable(RichTreeTable testTreeTable)
    {
        this.testTreeTable = testTreeTable;
    }

    /**
     * @return the testTreeTable
     */
    public RichTreeTable getTestTreeTable()
    {
        return testTreeTable;
    }

    /**
     * @param testTableToolbar the testTableToolbar to set
     */
    public void setTestTableToolbar(RichToolbar testTableToolbar)
    {
        this.testTableToolbar = testTableToolbar;
    }

    /**
     * @return the testTableToolbar
     */
    public RichToolbar getTestTableToolbar()
    {
        return testTableToolbar;
    }
} // end class
