/*
 * Runs a step-by-step wizard (a train) that imports Database Replay workload captures and replay
 * trials found on a chosen target database. It works in two modes: a full workload import, or a
 * replay-only import into an existing task when a task id is present in page-flow scope. The early
 * steps collect the source, the target and its credentials. Discovery then builds capture and
 * replay rows from queries on the target connection, loading a remote directory first when the
 * source is a directory. The user selects and renames rows, all held in the shared
 * ImportTrainModel. On submit the bean commits, saves cached properties, submits an import job and
 * stamps its ids on each selected row; cancel drops whatever was loaded under the model's
 * directory object name.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadReplay;
import oracle.sysman.db.dbreplay.pojo.DbreplayTrialProperty;
import oracle.sysman.db.dbreplay.pojo.DbreplayWorkloadProperty;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPropertyUtil;
import oracle.sysman.db.dbreplay.ui.regions.StorageLocViewBean;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.db.dbreplay.ui.util.ScheduleUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Train bean that keeps no wizard data of its own beyond bound UI components and the lazily built
 * storage-location bean. Every wizard value goes through getModel(), so the model must be injected
 * before any getter or setter here is evaluated.
 */
public class ImportTrainView extends AbstractTrainViewBean {

    /**
     * Prefix of generated directory object names. A millisecond clock value is appended to it, so
     * a name looks like EM_IMP_WKLD_ followed by digits.
     */
    private static final String DIRECTORY_OBJECT_NAME_PREFIX = "EM_IMP_WKLD_";
    /**
     * The SQL fragments below are glued onto a base SELECT in a fixed order. A WHERE fragment must
     * come first because every AND fragment assumes a WHERE is already present, and an ORDER BY
     * fragment must come last.
     */
    private static final String WHERE_STATUS_EQUAL_IN_PROGRESS = " WHERE status = 'IN PROGRESS'";
    private static final String WHERE_STATUS_NOT_EQUAL_IN_PROGRESS = " WHERE status <> 'IN PROGRESS'";
    /**
     * Adds one bind placeholder, which the query builders fill with the model's directory object
     * name.
     */
    private static final String AND_DIRECTORY_EQUAL = " AND directory = ?";
    /**
     * The IN fragments are followed by a parenthesised subquery built elsewhere, not by a literal
     * list.
     */
    private static final String AND_ID_IN = " AND id IN ";
    private static final String AND_CAPTURE_ID_IN = " AND capture_id IN ";
    private static final String AND_SCHEDULE_NAME_IN = " AND schedule_name IN ";
    /**
     * Sorts by start_time ascending and then by id descending. Only the id key carries DESC.
     */
    private static final String ORDER_BY_START_TIME_ID_DESC = " ORDER BY start_time, id DESC";
    private static final String ORDER_BY_START_TIME_DESC = " ORDER BY start_time DESC";
    private static final String SELECT_INTERSECT = " INTERSECT ";

    // Sequence of steps for importing workload
    private static final int IMPORT_WORKLOAD_STEP_INDEX_DATABASE = 2;
    /**
     * Workload-import step indexes work out to database = 2, workload = 3 and replay = 4. doNext
     * validates only these indexes; any other current step passes straight to the superclass.
     */
    private static final int IMPORT_WORKLOAD_STEP_INDEX_WORKLOAD = IMPORT_WORKLOAD_STEP_INDEX_DATABASE + 1;
    private static final int IMPORT_WORKLOAD_STEP_INDEX_REPLAY = IMPORT_WORKLOAD_STEP_INDEX_WORKLOAD + 1;

    // Sequence of steps for importing replay
    private static final int IMPORT_REPLAY_STEP_INDEX_DATABASE = 2;
    /**
     * Replay-only import has no workload step, so its indexes are database = 2 and replay = 3.
     */
    private static final int IMPORT_REPLAY_STEP_INDEX_REPLAY = IMPORT_REPLAY_STEP_INDEX_DATABASE + 1;

    private static Logger logger = null;
    /**
     * Creates the logger on first use and then reuses the same static instance.
     */
    private static Logger getLogger()
    {
        if (logger == null)
            logger = Logger.getLogger(ImportTrainView.class);
        return logger;
    }

    /**
     * Shared wizard state: source choice, target, credentials, discovered and selected rows, and
     * the directory object name used for loading and cleanup.
     */
    private ImportTrainModel model;
    /**
     * Bound task-name field. It is passed as the component when the replay task name is validated
     * on the replay step.
     */
    private RichInputText replayTaskNameInput;
    /**
     * Bound region that receives the error when the workload directory fails validation. It is
     * cleared whenever the import source changes.
     */
    private RichRegion importWkldStorageLocationRegion;
    private StorageLocViewBean wkldLocStorageBean;

    /**
     * Page-flow entry for a replay-only import. Storing a non-null task id here is what makes
     * isImportReplayOnly() return true for the rest of the flow.
     */
    public String initializeReplayTask()
    {
        Number taskIdParam = (Number) AdfUtil.resolveVariable("pageFlowScope.taskId");

        // Without a task id the flow takes the "error" outcome, and the model is neither given a
        // task id nor initialized.
        if (taskIdParam == null)
        {
            // If taskId is not valid, redirect to error page
            return "error";
        }

        // The task id must be set before initializeData runs, because initialization is for the
        // task identified by that id.
        getModel().setTaskId(taskIdParam);
        getModel().initializeData();

        return "initialized";
    }

    public String getLaunchingPageName()
    {
        return DbreplayUiUtil.getString("DBREPLAY");
    }

    public Object getResult()
    {
        return null;
    }

    /**
     * The process name feeds the page title. Its key depends on the mode, which is derived from
     * whether a task id is set.
     */
    public String getProcessName()
    {
        return DbreplayUiUtil
                .getString(isImportReplayOnly() ? "IMPORT_REPLAY"
                        : "IMPORT_WORKLOAD");
    }

    /**
     * Cancel drops any workload or replay loaded into the target database under the model's
     * directory object name. If nothing was loaded, the cleanup returns at once.
     */
    public void processCancel(ActionEvent actionEvent)
    {
        /*
         * When import is cancelled clean up the loaded workload and replay from target database
         */
        cleanUpLoadedWorkload();
    }

    /**
     * Submit runs in this order: validate all steps, create the workload and replay rows in the
     * model, commit, save the cached properties of each selected workload and replay, then submit
     * the import job and commit again. Any failure rolls back and rethrows as EMSystemException.
     */
    public void processSubmit(ActionEvent actionEvent)
    {
        // Validation only queues faces messages. A queued message of any kind, including one left
        // by an earlier step, stops the submit before the model is changed.
        validateBeforeSubmit();

        if (FacesContext.getCurrentInstance().getMessages().hasNext())
        {
            return;
        }

        // Rows are created before the first commit, so the VO rows read below from each selection
        // already exist.
        getModel().createWorkloadReplay();

        String importJobName = null;

        try
        {
            // This commit persists the created rows. The properties saved in the loops below are
            // persisted by the commit after the job is submitted.
            commit();

            List<ImportWorkload> selectedWorkloads = getSelectedWorkloads();

            for (ImportWorkload importWorkload : selectedWorkloads)
            {
                // Cache capture properties and save in database
                model.addCachedWorkloadProperties(importWorkload.getWorkloadVORow(), importWorkload);
                // Cached values are first copied into the model from the ImportWorkload and then
                // written against the same VO row. The two calls must stay in this order.
                DbreplayPropertyUtil.saveCachedWorkloadProperties(importWorkload.getWorkloadVORow());
            }

            List<ImportReplay> selectedReplays = model.getSelectedReplays();

            for (ImportReplay importReplay : selectedReplays)
            {
                // Cache replay properties and save in database
                model.addCachedReplayProperties(importReplay.getTrialVORow(), importReplay);
                DbreplayPropertyUtil.saveCachedReplayProperties(importReplay.getTrialVORow());
            }

        }
        catch (EMSystemException ese)
        {
            // handleImportJobFailure always throws, so a failure here leaves the method and the
            // job is never submitted.
            handleImportJobFailure(ese);
        }
        catch (SQLException se)
        {
            handleImportJobFailure(se);
        }
        try
        {
            // Submitting the job also writes job ids and statuses onto the selected rows. The
            // commit that follows persists those updates together with the properties saved above.
            importJobName = submitImportJob();
            commit();
        }
        catch (Exception e)
        {
            if (getLogger().isFineEnabled())
            {
                getLogger().fine("Failed to submit a database replay import job", e);
            }
            handleImportJobFailure(e);
        }

        // The confirmation names the job and picks a replay or workload message key by mode. A
        // failure in either try block throws before this point.
        if (importJobName != null)
        {
            DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                    isImportReplayOnly() ? "IMPORT_REPLAY_JOB_SUBMITTED_SUC"
                            : "IMPORT_WORKLOAD_JOB_SUBMITTED_SUC", importJobName);
        }
    }

    /**
     * When the train is left through a non-immediate step with immediate processing, validation is
     * run here. A null from doNext, meaning messages are queued, stops the train from moving.
     */
    @Override
    public void processTrainListener(boolean immediate)
    {
        if (!isTrainStepImmediate() && immediate && (doNext() == null))
        {
            setStopTrain(true);
        }

        super.processTrainListener(immediate);
    }

    /**
     * Validates the current step by mode and index, then advances only if no faces message of any
     * kind is queued.
     */
    @Override
    public String doNext()
    {
        if (isImportReplayOnly())
        {
            switch (getCurrentStep())
            {
                case IMPORT_REPLAY_STEP_INDEX_DATABASE:
                    doNextStepDatabase();
                    break;
                case IMPORT_REPLAY_STEP_INDEX_REPLAY:
                    doNextStepReplay();
                    break;
            }
        }
        else
        {
            switch (getCurrentStep())
            {
                case IMPORT_WORKLOAD_STEP_INDEX_DATABASE:
                    doNextStepDatabase();
                    break;
                case IMPORT_WORKLOAD_STEP_INDEX_WORKLOAD:
                    doNextStepWorkload();
                    break;
                case IMPORT_WORKLOAD_STEP_INDEX_REPLAY:
                    doNextStepReplay();
                    break;
            }
        }

        // The step validators report only through queued messages, and returning null keeps the
        // train on the current step.
        if (FacesContext.getCurrentInstance().getMessages().hasNext())
        {
            return null;
        }

        return super.doNext();
    }

    /**
     * Submit navigation is blocked while any message is queued, so errors from processSubmit keep
     * the user on the page.
     */
    @Override
    public String doSubmit()
    {
        if (FacesContext.getCurrentInstance().getMessages().hasNext())
        {
            return null;
        }

        return super.doSubmit();
    }

    /**
     * The title is built as "<process name>: <step name>", so the process name changes with the
     * mode.
     */
    public String getCurrentStepTitle()
    {
        return getProcessName() + ": " + getCurrentStepName();
    }

    public String getSourceStepName()
    {
        return DbreplayUiUtil.getString("IW_SOURCE_HEADER");
    }

    public String getTargetDatabaseStepName()
    {
        return DbreplayUiUtil.getString("IW_TARGET_DATABASE_HEADER");
    }

    public String getDiscoveredWorkloadStepName()
    {
        return DbreplayUiUtil.getString("IW_DISCOVERED_WORKLOAD_HEADER");
    }

    public String getDiscoveredReplayStepName()
    {
        return DbreplayUiUtil.getString("IW_DISCOVERED_REPLAY_HEADER");
    }

    public String getReviewStepName()
    {
        return DbreplayUiUtil.getString("IW_REVIEW_HEADER");
    }

    public void setModel(ImportTrainModel model)
    {
        this.model = model;
    }

    public ImportTrainModel getModel()
    {
        return model;
    }

    /**
     * Mode switch used throughout: a non-null task id means replays are imported into an existing
     * task and the workload step is absent.
     */
    public boolean isImportReplayOnly()
    {
        return getModel().getTaskId() != null;
    }

    public List<ImportWorkload> getDiscoveredWorkloads()
    {
        return getModel().getDiscoveredWorkloads();
    }

    public List<ImportWorkload> getSelectedWorkloads()
    {
        return getModel().getSelectedWorkloads();
    }

    public List<ImportReplay> getDiscoveredReplays()
    {
        return getModel().getDiscoveredReplays();
    }

    public List<ImportReplay> getSelectedReplays()
    {
        return getModel().getSelectedReplays();
    }

    /**
     * Radio-style setter. Only a true value changes the source, and a false value is ignored, so
     * unchecking one option never clears the selection.
     */
    public void setImportSourceDirectory(boolean isImportDirectory)
    {
        if (isImportDirectory)
        {
            setSelectedImportSource(getModel().getImportDirectorySourceValue());
        }
    }

    public boolean isImportSourceDirectory()
    {
        return getModel().isImportSourceDirectory();
    }

    public void setImportSourceDatabase(boolean isImportDatabase)
    {
        if (isImportDatabase)
        {
            setSelectedImportSource(getModel().getImportDatabaseSourceValue());
        }
    }

    public boolean isImportSourceDatabase()
    {
        return getModel().isImportSourceDatabase();
    }

    public void setImportSourceAttach(boolean isAttachToExternalReplay)
    {
        if (isAttachToExternalReplay)
        {
            setSelectedImportSource(getModel().getImportAttachSourceValue());
        }
    }

    public boolean isImportSourceAttach()
    {
        return getModel().isImportSourceAttach();
    }

    /**
     * The first assignment, while the model's source is still null, resets nothing. Reselecting
     * the current source also leaves the discovered data alone.
     */
    public void setSelectedImportSource(String selectedImportSource)
    {
        if (getModel().getSelectedImportSource() != null
                && !getModel().getSelectedImportSource().equals(selectedImportSource))
        {
            /*
             * Reset the discovered workloads and replays and workload import location if the
             * selected import source is different from current selected one.
             */
            getModel().reset();
            // Clearing the location and its region forces the new source to start without a
            // directory path or a stale region error.
            getModel().setImportWorkloadLocation(null);
            setImportWkldStorageLocationRegion(null);

            // In replay-only mode the consolidated flag is kept, because it comes from the task
            // and not from the user's source choice.
            if (!isImportReplayOnly())
            {
                getModel().setConsolidatedReplay(false);
            }
        }

        getModel().setSelectedImportSource(selectedImportSource);
    }

    /**
     * A change is null to a value, a value to null, or one value to another. For example, "db1" to
     * "db1" is no change, and null to "db1" is a change.
     */
    public void setImportDatabaseTargetName(String importDatabaseTargetName)
    {
        boolean hasDifferentTarget = false;

        if (getImportDatabaseTargetName() != null)
        {
            // target name already exists
            if (!getImportDatabaseTargetName().equals(importDatabaseTargetName))
            {
                hasDifferentTarget = true;
            }
        }
        else if (importDatabaseTargetName != null)
        {
            hasDifferentTarget = true;
        }

        if (hasDifferentTarget)
        {
            // Cleanup must run before the new name is stored, because it connects using the target
            // name, type and credential still held in the model. This is the database where the
            // workload was loaded.
            cleanUpLoadedWorkload();
            getModel().reset();
        }

        // The name is stored even when it is unchanged, so it always reflects the last value
        // submitted.
        getModel().setImportDatabaseTargetName(importDatabaseTargetName);
    }

    public String getImportDatabaseTargetName()
    {
        return getModel().getImportDatabaseTargetName();
    }

    public void setImportDatabaseTargetType(String importDatabaseTargetType)
    {
        getModel().setImportDatabaseTargetType(importDatabaseTargetType);
    }

    public String getImportDatabaseTargetType()
    {
        return getModel().getImportDatabaseTargetType();
    }

    public void setImportDatabaseVersion(String importDatabaseDbVersion)
    {
        getModel().setImportDatabaseVersion(importDatabaseDbVersion);
    }

    public String getImportDatabaseVersion()
    {
        return getModel().getImportDatabaseVersion();
    }

    public void setImportDatabaseHostTargetName(String importDatabaseHostTargetName)
    {
        getModel().setImportDatabaseHostTargetName(importDatabaseHostTargetName);
    }

    public String getImportDatabaseHostTargetName()
    {
        return getModel().getImportDatabaseHostTargetName();
    }

    /**
     * Uses the same change detection as the target name. Here the loaded data under the old
     * location is dropped from the current target before the location is replaced.
     */
    public void setImportWorkloadLocation(String importWorkloadLocation)
    {
        boolean hasDifferentLocation = false;

        if (getImportWorkloadLocation() != null)
        {
            // import workload location already exists
            if (!getImportWorkloadLocation().equals(importWorkloadLocation))
            {
                hasDifferentLocation = true;
            }
        }
        else if (importWorkloadLocation != null)
        {
            hasDifferentLocation = true;
        }

        // A location change invalidates what was loaded, so cleanup and reset run before the new
        // path is stored.
        if (hasDifferentLocation)
        {
            cleanUpLoadedWorkload();
            getModel().reset();
        }

        getModel().setImportWorkloadLocation(importWorkloadLocation);
    }

    public String getImportWorkloadLocation()
    {
        return getModel().getImportWorkloadLocation();
    }

    public void setImportWkldStorageLocationRegion(RichRegion importWkldStorageLocationRegion)
    {
        this.importWkldStorageLocationRegion = importWkldStorageLocationRegion;
    }

    public RichRegion getImportWkldStorageLocationRegion()
    {
        return importWkldStorageLocationRegion;
    }

    public void setReplayTaskNameInput(RichInputText importTaskNameInput)
    {
        replayTaskNameInput = importTaskNameInput;
    }

    public RichInputText getReplayTaskNameInput()
    {
        return replayTaskNameInput;
    }

    public void setReplayTaskName(String importTaskName)
    {
        getModel().setReplayTaskName(importTaskName);
    }

    public String getReplayTaskName()
    {
        return getModel().getReplayTaskName();
    }

    /**
     * The replay step is treated as skipped whenever discovery found no replays, and
     * validateBeforeSubmit then skips replay validation.
     */
    public boolean isDiscoveredReplayStepSkipped()
    {
        return getDiscoveredReplays().isEmpty();
    }

    /**
     * Workload rows offer selection only for a database source with at least two discovered
     * captures. Otherwise the discovered set is used as is.
     */
    public boolean isDiscoveredWorkloadSelectable()
    {
        return isImportSourceDatabase() && getDiscoveredWorkloads().size() > 1;
    }

    /**
     * In workload import the replay rows can always be selected. In replay-only mode selection is
     * offered only when more than one replay was found.
     */
    public boolean isDiscoveredReplaySelectable()
    {
        return !isImportReplayOnly() || getDiscoveredReplays().size() > 1;
    }

    public EMCredsSegmentBean getImportDatabaseCredSegmentBean()
    {
        return getModel().getImportDatabaseCredSegmentBean();
    }

    public EMCredsSegmentBean getImportDatabaseHostCredSegmentBean()
    {
        return getModel().getImportDatabaseHostCredSegmentBean();
    }

    public void updateCredSegmentBeans()
    {
        getModel().updateCredSegmentBeans();
    }

    /**
     * Validates a new workload name in three stages, each stopping at a queued message: format
     * through validateName, then duplicates among the selected discovered rows, then uniqueness
     * through DbreplayValidator. The component is null when called from validateBeforeSubmit.
     */
    public void validateNewWorkloadNameInput(FacesContext context, UIComponent component,
            Object value)
    {
        RichInputText newWorkloadNameComponent = (RichInputText) component;

        // In a selectable table, an unselected row is not validated. The row's state arrives as
        // the "rowSelected" attribute on the input component.
        if (isDiscoveredWorkloadSelectable() && newWorkloadNameComponent != null)
        {
            Boolean rowSelected = (Boolean) newWorkloadNameComponent.getAttributes().get(
                    "rowSelected");
            if (!rowSelected)
            {
                return;
            }
        }

        String newWorkloadName = (String) value;
        DbreplayValidator.validateName(newWorkloadName, newWorkloadNameComponent, DbreplayUiUtil
                        .getString("NEW_NAME"));

        if (context.getMessages().hasNext())
        {
            return;
        }

        // A match count above one is needed, because the row being checked can match its own new
        // name. With selected names A, A and B and value A, the count reaches 2 on the second A
        // and one error is shown.
        if (newWorkloadName != null && !newWorkloadName.isEmpty())
        {
            // local duplicate check
            int duplicateCount = 0;

            for (ImportWorkload importWorkload : getDiscoveredWorkloads())
            {
                if (importWorkload.isSelected())
                {
                    // only workload not ignored is checked for naming conflict
                    if (newWorkloadName.equals(importWorkload.getNewName()))
                    {
                        duplicateCount++;
                        // The loop stops after the first error, so a name used three times still
                        // produces only one message.
                        if (duplicateCount > 1)
                        {
                            DbreplayUiUtil.showComponentMessageDialogByKey(DbreplayUiUtil
                                    .getComponentClientId(newWorkloadNameComponent),
                                    AdfUtil.MESSAGE_TYPE.ERROR, "DUPLICATE_WORKLOAD_NAME",
                                    newWorkloadName);
                            break;
                        }
                    }
                }
            }
        }

        if (context.getMessages().hasNext())
        {
            return;
        }

        // Uniqueness is checked without an id, as passed here, and only for a non-empty name.
        if (newWorkloadName != null && !newWorkloadName.isEmpty())
        {
            DbreplayValidator.validateWorkloadNameUniqueness(newWorkloadNameComponent, null,
                    newWorkloadName);
        }
    }

    /**
     * Mirrors workload name validation for replay names. Uniqueness against stored names is
     * checked only in replay-only mode, where it is scoped to the task id. In workload import only
     * the local duplicate check applies.
     */
    public void validateNewReplayNameInput(FacesContext context, UIComponent component, Object value)
    {
        RichInputText newReplayNameComponent = (RichInputText) component;

        // The row-selected check applies only when replays are selectable, meaning in every
        // workload import, or in replay-only mode with more than one replay.
        if (isDiscoveredReplaySelectable() && newReplayNameComponent != null)
        {
            Boolean rowSelected = (Boolean) newReplayNameComponent.getAttributes().get("rowSelected");
            if (!rowSelected)
            {
                return;
            }
        }

        String newReplayName = (String) value;
        DbreplayValidator.validateName(newReplayName, newReplayNameComponent, DbreplayUiUtil
                        .getString("NEW_NAME"));

        if (context.getMessages().hasNext())
        {
            return;
        }

        if (newReplayName != null && !newReplayName.isEmpty())
        {
            // local duplicate check
            int duplicateCount = 0;

            for (ImportReplay importReplay : getDiscoveredReplays())
            {
                if (importReplay.isSelected())
                {
                    // only replay not ignored is checked for naming conflict
                    if (newReplayName.equals(importReplay.getNewName()))
                    {
                        duplicateCount++;
                        if (duplicateCount > 1)
                        {
                            DbreplayUiUtil
                                    .showComponentMessageDialogByKey(DbreplayUiUtil
                                            .getComponentClientId(newReplayNameComponent),
                                            AdfUtil.MESSAGE_TYPE.ERROR,
                                            "DUPLICATE_REPLAY_TRIAL_NAME", newReplayName);
                            break;
                        }
                    }
                }
            }
        }

        if (context.getMessages().hasNext())
        {
            return;
        }

        // The task-scoped check runs only when a task id exists, so a workload import has no
        // stored-name check for replays here.
        if (isImportReplayOnly())
        {
            // check uniqueness within the task
            DbreplayValidator.validateReplayNameUniqueness(newReplayNameComponent, getModel()
                    .getTaskId(), newReplayName);
        }
    }

    /**
     * Discovers captures and, for a directory source, replays on the target connection. Timestamps
     * are read in the target database's time zone. A directory source is loaded first, so the
     * queries can match rows by the directory object name.
     */
    public void discoverWorkload(EMConnection targetConnection) throws SQLException
    {
        List<ImportWorkload> discoveredWorkloadList = new ArrayList<ImportWorkload>();

        String targetDbTimeZone = DbreplayPojoUtil.getDbTimeZone(targetConnection);

        // Loading must happen before the capture query, because that query filters on the
        // directory object the load registers.
        if (isImportSourceDirectory())
        {
            loadWorkload(targetConnection);
        }

        discoveredWorkloadList = getWorkloadsFromDatabase(targetConnection, targetDbTimeZone);

        // A consolidated import that finds no capture rows falls back to scanning the workload
        // location through the agent, with each subdirectory loaded under its own generated
        // directory name.
        if (discoveredWorkloadList.isEmpty() && isConsolidatedReplay())
        {
            discoveredWorkloadList = getWorkloadsFromDirectory(targetConnection,
                    getImportWorkloadLocation(), getImportDatabaseHostTargetName());
        }

        getModel().setDiscoveredWorkloads(discoveredWorkloadList);

        // Only a directory source discovers replays in this step. For other sources the replay
        // list is left as it is.
        if (isImportSourceDirectory())
        {
            getModel().setDiscoveredReplays(
                    getReplaysFromDatabase(targetConnection, targetDbTimeZone));
        }
    }

    /**
     * Replay-only discovery. It loads the directory first when needed, then replaces the model's
     * replay list with the query results, which are limited to the task's workloads.
     */
    public void discoverReplay(EMConnection targetConnection) throws SQLException
    {
        String targetDbTimeZone = DbreplayPojoUtil.getDbTimeZone(targetConnection);

        if (isImportSourceDirectory())
        {
            loadWorkload(targetConnection);
        }

        getModel().setDiscoveredReplays(getReplaysFromDatabase(targetConnection, targetDbTimeZone));
    }

    /**
     * Reset happens only on an actual change of the flag. Setting the same value keeps any
     * discovered data.
     */
    public void setConsolidatedReplay(boolean isConsolidatedReplay)
    {
        if (isConsolidatedReplay() != isConsolidatedReplay)
        {
            /*
             * Reset the discovered workloads and replays if the selected consolidate replay option
             * is different from current option.
             */
            getModel().reset();
        }

        getModel().setConsolidatedReplay(isConsolidatedReplay);
    }

    public boolean isConsolidatedReplay()
    {
        return getModel().isConsolidatedReplay();
    }

    public void setPostCaptureAwrExport(boolean postCaptureExportAwr)
    {
        getModel().setPostCaptureAwrExport(postCaptureExportAwr);
    }

    public boolean isPostCaptureAwrExport()
    {
        return getModel().isPostCaptureAwrExport();
    }

    public void setWkldLocStorageBean(StorageLocViewBean wkldLocStorageBean)
    {
        this.wkldLocStorageBean = wkldLocStorageBean;
    }

    /**
     * The storage-location bean is built on first access, from the location and host credentials
     * current at that moment. Later location changes are not pushed into an existing bean.
     */
    public StorageLocViewBean getWkldLocStorageBean()
    {
        if (wkldLocStorageBean == null)
        {
            wkldLocStorageBean = constructFileLocationBean(DbreplayUiUtil
                    .getString("WORKLOAD_LOCATION"));
        }
        return wkldLocStorageBean;
    }

    /**
     * Configures the location picker with the current location as its value and that location's
     * parent as the starting path, so reopening the picker starts next to the prior choice.
     */
    private StorageLocViewBean constructFileLocationBean(String fileLocationLabel)
    {
        StorageLocViewBean wkldLocStorageBean = new StorageLocViewBean();

        wkldLocStorageBean.setLabelAlignment("start");
        wkldLocStorageBean.setLabelText(fileLocationLabel);
        wkldLocStorageBean.setShowTree(true);
        wkldLocStorageBean.setShowHost(false);
        wkldLocStorageBean.setShowLabel(true);
        wkldLocStorageBean.setShowRequired(true);
        wkldLocStorageBean.setStorageLoc(getImportWorkloadLocation());
        wkldLocStorageBean.setStartingPath(DbreplayUiUtil.getParentPath(getImportWorkloadLocation()));
        wkldLocStorageBean.setCredBean(getImportDatabaseHostCredSegmentBean());

        return wkldLocStorageBean;
    }

    /**
     * Uses the field directly, so the bean must have been built by getWkldLocStorageBean before
     * this is called.
     */
    public void updateHostForFileLocationBean()
    {
        // update the host name of the workload location bean once the import target is chosen
        wkldLocStorageBean.setHostName(getImportDatabaseHostTargetName());
    }

    /**
     * Sets the selected flag on every discovered workload whose id equals workloadId. A null value
     * from the UI leaves all flags unchanged.
     */
    public void selectDiscoveredWorkload(long workloadId, Boolean newValue)
    {
        if (newValue == null)
        {
            return; // ignore null
        }

        for (ImportWorkload importWorkload : getDiscoveredWorkloads())
        {
            // update discover workload's "selected" flag based on workloadId
            if (importWorkload.getId() == workloadId)
            {
                importWorkload.setSelected(newValue);
            }
        }
    }

    public void selectDiscoveredReplay(long trialId, Boolean newValue)
    {
        if (newValue == null)
        {
            return; // ignore null
        }

        for (ImportReplay importReplay : getDiscoveredReplays())
        {
            // update discover replay's "selected" flag based on trialId
            if (importReplay.getId() == trialId)
            {
                importReplay.setSelected(newValue);
            }
        }
    }

    /**
     * Opens a fresh connection with the credential reference GUID saved during the database step,
     * so the credentials must have been validated and saved first.
     */
    public Connection createImportDatabaseConnection() throws EMCredentialException, SQLException
    {
        return DbreplayPojoUtil.createTargetConnection(getImportDatabaseTargetName(),
                getImportDatabaseTargetType(), getModel().getImportDatabaseCredRefGuid());
    }

    /**
     * Builds the capture query from the import source. Directory: rows not in progress, with a
     * bound directory, or for a consolidated import the consolidated capture ids newest first.
     * Database: rows not in progress, ordered. Attach: rows in progress only. A consolidated
     * import selects every row; otherwise equal rows are merged in a TreeSet.
     */
    private List<ImportWorkload> getWorkloadsFromDatabase(EMConnection targetConnection,
            String targetDbTimeZone) throws SQLException
    {
        List<ImportWorkload> workloadList = new ArrayList<ImportWorkload>();

        PreparedStatement captureStmt = null;
        ResultSet captureRset = null;

        // The base SELECT is taken from the connection, and the fragments below are appended to it
        // in WHERE, AND, ORDER BY order.
        String captureSelectSql = DbaWorkloadCapture.getSelectStatement(targetConnection);

        // A consolidated directory import restricts by capture id through a subquery and sorts
        // newest first. A plain directory import filters on the single directory bind.
        if (isImportSourceDirectory())
        {
            if (isConsolidatedReplay())
            {
                captureSelectSql = captureSelectSql + WHERE_STATUS_NOT_EQUAL_IN_PROGRESS
                        + AND_ID_IN + "("
                        + DbaWorkloadReplay.getConsolidatedCaptureIdsStatement() + ")"
                        + ORDER_BY_START_TIME_DESC;
            }
            else
            {
                captureSelectSql = captureSelectSql + WHERE_STATUS_NOT_EQUAL_IN_PROGRESS
                        + AND_DIRECTORY_EQUAL;
            }
        }
        else if (isImportSourceDatabase())
        {
            // A database source returns all captures that are not in progress, ordered by
            // start_time and then by id descending.
            captureSelectSql = captureSelectSql + WHERE_STATUS_NOT_EQUAL_IN_PROGRESS
                    + ORDER_BY_START_TIME_ID_DESC;
        }
        else if (isImportSourceAttach())
        {
            // The attach source looks only at captures still running, with no ordering.
            captureSelectSql = captureSelectSql + WHERE_STATUS_EQUAL_IN_PROGRESS;
        }

        try
        {
            captureStmt = targetConnection.prepareStatement(captureSelectSql);

            // Parameter 1 is the directory object name, which matches the one AND_DIRECTORY_EQUAL
            // placeholder.
            if (isImportSourceDirectory())
            {
                captureStmt.setString(1, getModel().getDirectoryObjectName());
            }

            captureRset = captureStmt.executeQuery();

            // In the consolidated case no merge is done and every row is pre-selected, because all
            // captures belong to the one consolidated replay.
            if (isConsolidatedReplay())
            {
                while (captureRset.next())
                {
                    ImportWorkload importWorkload = new ImportWorkload(new DbaWorkloadCapture(
                            targetConnection, captureRset, targetDbTimeZone));
                    importWorkload.setSelected(true);
                    workloadList.add(importWorkload);
                }
            }
            else
            {
                // Equality and ordering here come from ImportWorkload's compareTo. TreeSet.add
                // does not replace an existing equal element, so the first row seen for a key is
                // kept unless a later one is marked original.
                Set<ImportWorkload> workloadSet = new TreeSet<ImportWorkload>();

                while (captureRset.next())
                {
                    ImportWorkload importWorkload = new ImportWorkload(new DbaWorkloadCapture(
                            targetConnection, captureRset, targetDbTimeZone));

                    // Removing an equal element first lets an original row replace one already
                    // stored. A non-original row arriving after an original one is dropped by add.
                    if (importWorkload.isOriginal())
                    {
                        workloadSet.remove(importWorkload);
                    }

                    workloadSet.add(importWorkload);
                }

                // A single discovered capture is pre-selected, so the user does not have to tick
                // it when it is the only choice.
                if (workloadSet.size() == 1)
                {
                    // mark as selected if only 1 is discovered
                    for (ImportWorkload importWorkload : workloadSet)
                    {
                        importWorkload.setSelected(true);
                    }
                }

                workloadList.addAll(workloadSet);
            }
        }
        finally
        {
            JDBCUtil.close(captureStmt, captureRset);
        }

        return workloadList;
    }

    /**
     * Builds and runs the replay query. The source chooses the status filter, replay-only mode
     * adds a subquery tied to the task's workloads, and every source except attach is ordered.
     * Rows are merged in a TreeSet as captures are, but every replay is pre-selected.
     */
    private List<ImportReplay> getReplaysFromDatabase(EMConnection targetConnection,
            String targetDbTimeZone) throws SQLException
    {
        List<ImportReplay> replayList = new ArrayList<ImportReplay>();

        PreparedStatement replayStmt = null;
        ResultSet replayRset = null;

        String replaySelectSql = DbaWorkloadReplay.getSelectStatement(targetConnection);

        if (isImportSourceDirectory())
        {
            // A directory source limits replays to the one directory object, which adds the first
            // bind parameter.
            replaySelectSql = replaySelectSql + WHERE_STATUS_NOT_EQUAL_IN_PROGRESS + AND_DIRECTORY_EQUAL;
        }
        else if (isImportSourceDatabase())
        {
            replaySelectSql = replaySelectSql + WHERE_STATUS_NOT_EQUAL_IN_PROGRESS;
        }
        else if (isImportSourceAttach())
        {
            replaySelectSql = replaySelectSql + WHERE_STATUS_EQUAL_IN_PROGRESS;
        }
        
        // The condition string is appended after the WHERE and directory fragments, and before
        // ORDER BY, so the bind order matches the parameter loop below.
        if (isImportReplayOnly())
        {
            // show replays based on workloads in the task
            replaySelectSql = replaySelectSql + getWorkloadInTaskCondition();
        }
        
        if (!isImportSourceAttach())
        {
            replaySelectSql = replaySelectSql + ORDER_BY_START_TIME_ID_DESC;
        }

        // Bind positions start at 1 and advance once per set. With a directory source and two task
        // workloads, position 1 is the directory, 2 to 5 hold the first workload's SCN, start
        // time, capture name and db id, and 6 to 9 hold the second's.
        int paramIndex = 0;

        try
        {
            replayStmt = targetConnection.prepareStatement(replaySelectSql);

            if (isImportSourceDirectory())
            {
                paramIndex++;
                replayStmt.setString(paramIndex, getModel().getDirectoryObjectName());
            }

            if (isImportReplayOnly())
            {
                // Each task workload binds four values in a fixed order: start SCN, capture start
                // time in the default-locale calendar, target capture name, then db id. The
                // subquery text must expect exactly this sequence.
                for (DbReplayWorkloadVORow workloadRow : getModel().getReplayTaskWorkloads())
                {
                    paramIndex++;
                    replayStmt.setLong(paramIndex, workloadRow.getStartScn());

                    paramIndex++;
                    replayStmt.setTimestamp(paramIndex, workloadRow.getCaptureStartTime(), Calendar
                            .getInstance(Locale.getDefault()));

                    paramIndex++;
                    replayStmt.setString(paramIndex, workloadRow.getTargetCaptureName());

                    paramIndex++;
                    replayStmt.setLong(paramIndex, workloadRow.getDbId());
                }
            }

            replayRset = replayStmt.executeQuery();

            // Ordering and equality come from ImportReplay's compareTo, so equal replays collapse
            // to one row.
            Set<ImportReplay> replaySet = new TreeSet<ImportReplay>();

            while (replayRset.next())
            {
                ImportReplay importReplay = new ImportReplay(new DbaWorkloadReplay(targetConnection,
                        replayRset, targetDbTimeZone));

                // Tagging each replay with the task id places it in the existing task when the
                // rows are created on submit.
                if (isImportReplayOnly())
                {
                    importReplay.setTaskId(getModel().getTaskId());
                }

                // mark all as selected
                importReplay.setSelected(true);

                // As with captures, an original replay replaces an equal one already stored, while
                // a later non-original duplicate is discarded.
                if (importReplay.isOriginal())
                {
                    replaySet.remove(importReplay);
                }

                replaySet.add(importReplay);
            }

            replayList.addAll(replaySet);
        }
        finally
        {
            JDBCUtil.close(replayStmt, replayRset);
        }

        return replayList;
    }

    /**
     * Builds the task restriction as text. Consolidated: " AND schedule_name IN (S INTERSECT S
     * ...)", with one copy of the schedule-name subquery per task workload, so three workloads
     * give two INTERSECTs. Otherwise: " AND capture_id IN (subquery)". It returns null outside
     * replay-only mode, but is only appended when that mode holds.
     */
    private String getWorkloadInTaskCondition()
    {
        // restrict replays to the workloads of the task, by schedule name or by capture id
        if (!isImportReplayOnly())
        {
            return null;
        }

        StringBuilder cond = new StringBuilder();

        // INTERSECT keeps only schedule names common to every subquery copy, and copies are
        // separated only from the second one on.
        if (isConsolidatedReplay())
        {
            cond.append(AND_SCHEDULE_NAME_IN);
            cond.append("(");

            for (int i = 0; i < getModel().getReplayTaskWorkloads().size(); i++)
            {
                if (i > 0)
                {
                    cond.append(SELECT_INTERSECT);
                }
                cond.append(DbaWorkloadCapture.getUniqueCaptureScheduleNameStatement());
            }

            cond.append(")");
        }
        else
        {
            cond.append(AND_CAPTURE_ID_IN);
            cond.append("(");
            cond.append(DbaWorkloadCapture.getUniqueCaptureIdStatement());
            cond.append(")");
        }

        return cond.toString();
    }

    /**
     * Asks the agent for consolidated workload subdirectories under the remote location. It loads
     * each one into the target under a new directory name built from the clock, and wraps each
     * non-null result as a pre-selected workload. Agent, credential or SQL failures are logged and
     * shown as an error dialog, and the list built so far is returned.
     */
    private List<ImportWorkload> getWorkloadsFromDirectory(EMConnection targetConnection,
            String remoteLocation, String remoteHost)
    {
        List<ImportWorkload> discoveredWorkloadList = new ArrayList<ImportWorkload>();

        try
        {
            // get consolidated workload directory paths from agent
            List<String> workloadLocationPathList = CaptureReplayUtil
                    .getConsolidatedWorkloadDirectoryPaths(remoteLocation, remoteHost,
                            getDbHostNamedCredentialReference());

            // Returns the empty list directly when the agent reports no subdirectories, without
            // loading anything.
            if (workloadLocationPathList.isEmpty())
            {
                return discoveredWorkloadList;
            }

            for (String workloadLocationPath : workloadLocationPathList)
            {
                // Each subdirectory gets its own name, and these names are not stored in the
                // model, unlike the name used by loadWorkload.
                String tempDirName = DIRECTORY_OBJECT_NAME_PREFIX
                        + String.valueOf(System.currentTimeMillis());

                DbaWorkloadCapture workloadVO = CaptureReplayUtil.loadWorkloadInfo(targetConnection,
                        tempDirName, workloadLocationPath, false);

                // A null from the load means no workload info was read for that path, and the path
                // is left out.
                if (workloadVO != null)
                {
                    ImportWorkload importWorkload = new ImportWorkload(workloadVO);
                    importWorkload.setSelected(true);
                    discoveredWorkloadList.add(importWorkload);
                }
            }
        }
        catch (CaptureReplayUtil.AgentOperationException aoe)
        {
            // The three catch blocks differ only in exception type. Each formats the same message
            // key with the cause's localized text and shows it, so discovery continues with
            // whatever was gathered.
            String err = DbreplayUiUtil.getString("ERR_RETRIEVE_WORKLOAD_INFO", aoe
                    .getLocalizedMessage());
            DbreplayUiUtil.log(logger, Level.WARNING, err, aoe);
            DbreplayUiUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, err);
        }
        catch (EMCredentialException ece)
        {
            String err = DbreplayUiUtil.getString("ERR_RETRIEVE_WORKLOAD_INFO", ece
                    .getLocalizedMessage());
            DbreplayUiUtil.log(logger, Level.WARNING, err, ece);
            DbreplayUiUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, err);
        }
        catch (SQLException se)
        {
            String err = DbreplayUiUtil.getString("ERR_RETRIEVE_WORKLOAD_INFO", se
                    .getLocalizedMessage());
            DbreplayUiUtil.log(logger, Level.WARNING, err, se);
            DbreplayUiUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, err);
        }

        return discoveredWorkloadList;
    }

    /**
     * Resolves the host credential used for agent calls. An empty GUID gives null. A
     * credential-set reference is replaced by the named credential it associates with the import
     * database target name and type. Any other reference type is returned unchanged.
     */
    private EMCredentialReference getDbHostNamedCredentialReference()
            throws EMCredentialException
    {
        EMCredentialReference emCredentialReference = null;

        String dbHostCredentialReferenceGuid = getModel().getImportDatabaseHostCredRefGuid();
        if (!DbreplayUiUtil.isEmpty(dbHostCredentialReferenceGuid))
        {
            emCredentialReference = CredentialUtil
                    .getCredentialReference(dbHostCredentialReferenceGuid);

            // The null check covers a GUID that resolves to nothing, and in that case null is
            // returned.
            if (emCredentialReference != null
                    && EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET
                            .equals(emCredentialReference.getCredReferenceType()))
            {
                EMCredentialReferenceForCredSet dbHostCredentialSetReference = (EMCredentialReferenceForCredSet) emCredentialReference;
                EMCredentialReferenceForCredName dbHostNamedCredentialReference = dbHostCredentialSetReference
                        .getAssociatedNamedCredentialReference(getImportDatabaseTargetName(),
                                getImportDatabaseTargetType());

                emCredentialReference = dbHostNamedCredentialReference;
            }
        }

        return emCredentialReference;
    }

    /**
     * Registers the remote workload location on the target under the model's directory object
     * name. The name is generated once and reused, so repeated discovery and cancel cleanup refer
     * to the same object.
     */
    private void loadWorkload(EMConnection targetConnection) throws SQLException
    {
        // create a directory object metadata for the import remote workload location
        if (getModel().getDirectoryObjectName() == null)
        {
            // create directory name if the import location has not been metaloaded
            getModel().setDirectoryObjectName(
                    DIRECTORY_OBJECT_NAME_PREFIX + String.valueOf(System.currentTimeMillis()));
        }

        // Consolidated imports load with the consolidated loader, and the plain loader is used
        // otherwise. Both receive the same name and location.
        if (isConsolidatedReplay())
        {
            CaptureReplayUtil.loadConsolidatedReplayDirectory(targetConnection,
                    getModel().getDirectoryObjectName(), getImportWorkloadLocation());
        }
        else
        {
            CaptureReplayUtil.loadReplayDirectory(targetConnection, getModel()
                    .getDirectoryObjectName(), getImportWorkloadLocation());
        }
    }

    /**
     * Validates the database step in order: target name present, privilege on the target, then
     * credentials, with each stage stopping on any queued message. The directory is validated only
     * when all of these pass.
     */
    private void doNextStepDatabase()
    {
        validateImportDatabaseTargetName();
        if (FacesContext.getCurrentInstance().getMessages().hasNext())
        {
            return;
        }

        DbreplayValidator.validateTargetPrivilege(getImportDatabaseTargetName(),
                getImportDatabaseTargetType());
        if (FacesContext.getCurrentInstance().getMessages().hasNext())
        {
            return;
        }

        validateImportDatabaseCredentials();
        if (FacesContext.getCurrentInstance().getMessages().hasNext())
        {
            return;
        }

        // Pulling the location from the picker bean goes through setImportWorkloadLocation, so a
        // changed path triggers cleanup and reset before validation.
        if (isImportSourceDirectory())
        {
            // set current location for validation
            setImportWorkloadLocation(wkldLocStorageBean.getStorageLoc());

            DbreplayValidator.validateDir(getImportWorkloadLocation(),
                    getImportWkldStorageLocationRegion(), DbreplayUiUtil
                            .getString("WORKLOAD_LOCATION"));
        }
    }

    /**
     * The model builds the selected list from the discovered rows first. The empty check then
     * reads that list, so the two calls must keep this order.
     */
    private void doNextStepWorkload()
    {
        getModel().setSelectedWorkloads();

        if (getSelectedWorkloads().isEmpty())
        {
            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "NO_SELECTED_WORKLOADS");
        }
    }

    /**
     * Fixes the selected replays in the model, then validates by mode. Workload import requires a
     * valid, unique task name when any replay is selected; replay-only mode requires at least one
     * selected replay.
     */
    private void doNextStepReplay()
    {
        getModel().setSelectedReplays();

        if (!isImportReplayOnly())
        {
            validateReplayTaskNameInput(FacesContext.getCurrentInstance(), getReplayTaskNameInput(),
                    getReplayTaskName());
        }
        else if (getSelectedReplays().isEmpty())
        {
            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "NO_SELECTED_REPLAYS");
        }
    }

    /**
     * Null and empty names are treated alike, and both raise the required-property error with the
     * localized database-name label.
     */
    private void validateImportDatabaseTargetName()
    {
        if (getImportDatabaseTargetName() == null || getImportDatabaseTargetName().isEmpty())
        {
            // check empty target name
            if (getLogger().isFineEnabled())
            {
                getLogger().fine("No import database target name is specified");
            }

            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                    "REQUIRED_PROPERTY_IS_MISSING", DbreplayUiUtil.getString("DATABASE_NAME"));
        }
    }

    /**
     * The two credential blocks are independent, so failures of both the database and host
     * credentials are reported at once. A failure leaves the matching GUID in the model unchanged.
     */
    private void validateImportDatabaseCredentials()
    {
        EMCredentialReference emCredentialReference = null;

        try
        {
            // validate and save the database credential
            DbreplayValidator.validateCredential(getImportDatabaseCredSegmentBean());

            // Saving returns a reference whose GUID is kept for later connections and job
            // credentials. Any exception, including one from validation, leads to the
            // database-credential error.
            emCredentialReference = DbreplayUiUtil
                    .saveCredential(getImportDatabaseCredSegmentBean());

            getModel().setImportDatabaseCredRefGuid(emCredentialReference.getReferenceGuid());
        }
        catch (Exception ece)
        {
            if (getLogger().isFineEnabled())
            {
                getLogger().fine(
                        "Failed to validate or save database credential for target "
                                + getImportDatabaseTargetName() + " of type "
                                + getImportDatabaseTargetType(), ece);
            }
            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                    "TARGET_DB_INVALID_CRED_ERROR", getImportDatabaseTargetName(), ece
                            .getMessage());
        }

        // The host credential is needed for agent directory access and for the job's
        // "dbHostCreds". Its error message names the host target.
        try
        {
            // validate and save the database host credential
            DbreplayValidator.validateCredential(getImportDatabaseHostCredSegmentBean());

            emCredentialReference = DbreplayUiUtil.saveCredential(getImportDatabaseHostCredSegmentBean());

            getModel().setImportDatabaseHostCredRefGuid(emCredentialReference.getReferenceGuid());
        }
        catch (Exception ece)
        {
            if (getLogger().isFineEnabled())
            {
                getLogger().fine(
                        "Failed to validate or save database host credential for target "
                                + getImportDatabaseTargetName() + " of type "
                                + getImportDatabaseTargetType(), ece);
            }
            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                    "TARGET_DB_HOST_INVALID_CRED_ERROR", getImportDatabaseHostTargetName(), ece
                            .getMessage());
        }
    }

    /**
     * Task-name validation applies only when at least one discovered replay is selected. It then
     * checks presence, format and uniqueness against other task names, stopping at the first
     * failure.
     */
    private void validateReplayTaskNameInput(FacesContext context, UIComponent component,
            Object value)
    {
        boolean hasSelectedReplay = false;

        for (ImportReplay importReplay : getDiscoveredReplays())
        {
            if (importReplay.isSelected())
            {
                // only validate task name if any replay is selected
                hasSelectedReplay = true;
                break;
            }
        }

        // With no replay selected, no task is created, so an empty task name is acceptable.
        if (!hasSelectedReplay)
        {
            return;
        }

        RichInputText replayTaskNameComponent = (RichInputText) component;

        String replayTaskName = (String) value;

        // A missing name gets its own required-property message and returns, so validateName is
        // not reached with null.
        if (replayTaskName == null || replayTaskName.isEmpty())
        {
            if (getLogger().isFineEnabled())
            {
                getLogger().fine("No task name is specified");
            }

            DbreplayUiUtil
                    .showComponentMessageDialogByKey(DbreplayUiUtil
                            .getComponentClientId(replayTaskNameComponent),
                            AdfUtil.MESSAGE_TYPE.ERROR, "REQUIRED_PROPERTY_IS_MISSING",
                            DbreplayUiUtil.getString("REPLAY_TASK_NAME"));
            return;
        }

        // validate task name
        DbreplayValidator.validateName(replayTaskName, replayTaskNameComponent, DbreplayUiUtil
                        .getString("REPLAY_TASK_NAME"));

        if (context.getMessages().hasNext())
        {
            return;
        }

        // check with other task name
        DbreplayValidator.validateReplayTaskNameUniqueness(replayTaskNameComponent, replayTaskName);
    }

    /**
     * Reruns the step validations before submit, because the review step can be reached without
     * each step's doNext having run. It stops at any queued message. Workload checks run only in
     * workload import, and replay checks run only when replays were discovered.
     */
    private void validateBeforeSubmit()
    {
        // Messages already queued, for example from doNext, block submit without running further
        // validation.
        if (FacesContext.getCurrentInstance().getMessages().hasNext())
        {
            return;
        }

        if (!isImportReplayOnly())
        {
            // check workload select and naming step
            doNextStepWorkload();
            if (FacesContext.getCurrentInstance().getMessages().hasNext())
            {
                return;
            }

            for (ImportWorkload importWorkload : getSelectedWorkloads())
            {
                // check duplicate name for all selected workloads
                validateNewWorkloadNameInput(FacesContext.getCurrentInstance(), null, importWorkload
                        .getNewName());
            }
            if (FacesContext.getCurrentInstance().getMessages().hasNext())
            {
                return;
            }
        }

        // The replay checks run after workload validation. Duplicate-name checks run for each
        // selected replay even if doNextStepReplay has just queued an error.
        if (!isDiscoveredReplayStepSkipped())
        {
            // check replay selection and naming step if not skipped
            doNextStepReplay();

            // Each selected replay's own new name is validated, so two selected replays sharing a
            // name are caught by the count-above-one rule.
            for (ImportReplay importReplay : getSelectedReplays())
            {
                // check duplicate name for all selected replay task and trial
                validateNewReplayNameInput(FacesContext.getCurrentInstance(), null, importReplay
                        .getNewName());
            }
        }
    }

    /**
     * Removes what was loaded under the model's directory object name from the import database. It
     * does nothing when no name was generated. Every failure is caught and logged only at fine
     * level, so cancel and target or location changes never fail here.
     */
    private void cleanUpLoadedWorkload()
    {
        if (getModel().getDirectoryObjectName() == null
                || getModel().getDirectoryObjectName().isEmpty())
        {
            /*
             * If the model hasn't metaloaded the workload/replay yet, there is nothing to delete
             * from DB.
             */
            return;
        }

        EMConnection importDatabaseConnection = null;

        try
        {
            // cleanup loaded workload from target database
            importDatabaseConnection = (EMConnection) createImportDatabaseConnection();

            // The connection is opened with the target name and credential currently in the model,
            // which is why callers invoke this before changing the target.
            CaptureReplayUtil.cleanUpLoadedWorkload(importDatabaseConnection, getModel()
                    .getDirectoryObjectName());
        }
        catch (Throwable tr)
        {
            if (getLogger().isFineEnabled())
            {
                getLogger().fine(
                        "Failed to clean up loaded workload and replay from target "
                                + getImportDatabaseTargetName() + " of type "
                                + getImportDatabaseTargetType(), tr);
            }
        }
        finally
        {
            // Closing runs on every path, including when the connection could not be created and
            // the variable is still null.
            JDBCUtil.close(importDatabaseConnection);
        }
    }

    /**
     * Builds and submits one import job against the database target, scheduled at the current
     * time, with the database credential GUID as a parameter and both credentials attached. It
     * then records the job id, execution id and name on each selected workload and replay row, and
     * sets their statuses. Callers commit afterwards.
     */
    private String submitImportJob() throws EMCredentialException, SQLException
    {
        // The same list object is handed to both model setters and then added to the job as its
        // variables.
        List<Variable> importParameters = new ArrayList<Variable>();
        importParameters.add(new Parameter("dbCredRefGUID", getModel()
                .getImportDatabaseCredRefGuid()));
        getModel().setWorkloadParameters(importParameters);
        getModel().setReplayParameters(importParameters);

        // database target
        Target importDbJobTarget = new Target(getImportDatabaseTargetName(),
                getImportDatabaseTargetType());

        // database credential
        EMCredentialReference dbCredRef = CredentialUtil.getCredentialReference(getModel()
                .getImportDatabaseCredRefGuid());

        // database host credential
        EMCredentialReference dbHostCredRef = CredentialUtil.getCredentialReference(getModel()
                .getImportDatabaseHostCredRefGuid());

        // One clock value serves as both the job name suffix and the schedule start, so the name
        // is "DBREPLAY_", the millisecond value, then "_IMPORT".
        long fmt = System.currentTimeMillis();
        String importJobName = "DBREPLAY_" + fmt + "_IMPORT";

        Job importJob = Job.createForNew(importJobName, "DBReplay_Import", null);

        // The schedule is built in the default NLS time zone from the same timestamp used in the
        // job name.
        Schedule jobSchedule = ScheduleUtil.constructSchedule(new Timestamp(fmt), NLSUtil
                .getDefaultTimeZone());

        importJob.setSchedule(jobSchedule);
        importJob.addTarget(importDbJobTarget);
        // The credential keys "dbCreds" and "dbHostCreds" are the names this job type receives the
        // credentials under, both bound to the database target.
        importJob.addJobCredential(importDbJobTarget, "dbCreds", dbCredRef);
        importJob.addJobCredential(importDbJobTarget, "dbHostCreds", dbHostCredRef);

        importJob.addVariables(importParameters);
        importJob.setSystemJobType(Job.SystemJobType.NONE);

        // Submission uses the repository connection from DbreplayPojoUtil, not the import database
        // connection. The job and execution ids read below are taken after submitJob returns.
        JobManager.instance().submitJob(DbreplayPojoUtil.getConnection(), importJob);

        // Populate the properties of selected workloads so that we keep track of the import job
        // status
        for (ImportWorkload importWorkload : getSelectedWorkloads())
        {
            DbReplayWorkloadVORow workloadVORow = importWorkload.getWorkloadVORow();

            // Job id, execution id and name are stored as workload properties, so the import job's
            // status can be followed per workload.
            DbreplayPropertyUtil.saveProperty(workloadVORow,
                    DbreplayWorkloadProperty.IMPORT_JOB_ID, importJob.getJobId());

            DbreplayPropertyUtil.saveProperty(workloadVORow,
                    DbreplayWorkloadProperty.IMPORT_JOB_EXEC_ID, importJob.getExecutionId());

            DbreplayPropertyUtil.saveProperty(workloadVORow,
                    DbreplayWorkloadProperty.IMPORT_JOB_NAME, importJob.getJobName());

            // Update the status of this workload
            workloadVORow.setStatusFromInt(0);
        }

        // Populate the properties of selected replays so that we keep track of the import job
        // status
        int replayTrialCounter = 0;
        // One Number instance is shared as the status of every selected trial.
        Number replayTrialStatusPending = new Number(0);

        for (ImportReplay importReplay : getSelectedReplays())
        {
            replayTrialCounter++;

            // Only the task of the first selected replay is updated, so the task status is set
            // once however many trials are selected.
            if (replayTrialCounter == 1)
            {
                // Update the status of the task once
                DbReplayTaskVORow taskVORow = importReplay.getTaskVORow();
                taskVORow.setStatus(new Number(2));
            }

            DbReplayTrialVORow trialVORow = importReplay.getTrialVORow();

            DbreplayPropertyUtil.saveProperty(trialVORow, DbreplayTrialProperty.IMPORT_JOB_ID,
                    importJob.getJobId());

            DbreplayPropertyUtil.saveProperty(trialVORow, DbreplayTrialProperty.IMPORT_JOB_EXEC_ID,
                    importJob.getExecutionId());

            DbreplayPropertyUtil.saveProperty(trialVORow, DbreplayTrialProperty.IMPORT_JOB_NAME,
                    importJob.getJobName());

            // Update the status of this trial to be PENDING
            trialVORow.setStatus(replayTrialStatusPending);
        }

        // The returned name is shown in the confirmation message after the caller commits.
        return importJob.getJobName();
    }

    /**
     * Commits the application module's transaction, which covers the VO rows and properties
     * changed during submit.
     */
    private void commit()
    {
        DbreplayUiUtil.getApplicationModule().getTransaction().commit();
    }

    /**
     * Rolls back the application module transaction, then always throws an EMSystemException with
     * the localized initiation error and the cause attached. Callers never continue past it.
     */
    private void handleImportJobFailure(Exception e)
    {
        DbreplayUiUtil.getApplicationModule().getTransaction().rollback();

        LocalizedMessage lMsg = new LocalizedMessage(DbreplayUiUtil
                .getString("ERR_INITIATING_IMPORT_JOB"));

        // Throwing instead of returning makes processSubmit leave at once, so no later step runs
        // after a rollback.
        throw new EMSystemException(MessageType.ERROR, lMsg, null, e);
    }
}
