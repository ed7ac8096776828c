package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIAppDomain;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIApplication;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIMasking;
import oracle.sysman.as.asreplay.ui.model.AsreplayTrial;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.as.asreplay.ui.model.DataMask;
import oracle.sysman.as.asreplay.ui.model.UrlMapping;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.as.asreplay.ui.util.ScheduleUtil;
import oracle.sysman.as.asreplay.ui.util.TrialValidator;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Task Flow bean for framework components of the Create Trial process. The Task Flow pages
 * require a backing bean in order to expose bindings to the application accordingly.
 */
public class CreateTrialTaskFlow {
    /**
     * Logger instance
     */
    private static Logger m_log = Logger.getLogger(CreateTrialTaskFlow.class);

    /**
     * The trialProperties field stores the Trial properties to be managed between page submissions as a POJO
     * (Plain Old Java Object). The POJO is written to the model Trial when the process is submitted or saved.
     */
    private AsreplayTrial trialProperties;

    /**
     * The workloadProperties field stores the Workload properties to be managed between page submissions as a POJO
     * (Plain Old Java Object).
     */
    private AsreplayWorkload workloadProperties;

    /**
     * Indicates whether the process is in edit mode or create mode
     */
    private boolean inEditMode = false;

    /**
     * The storageCredBean field stores the credential segment for the Workload's External
     * Storage Host credentials.
     */
    private EMCredsSegmentBean storageCredBean;

    /**
     * The dbCredBean field stores the credential segment for the Database credentials.
     */
    private EMCredsSegmentBean dbCredBean;

    /**
     * The dbHostCredBean field stores the credential segment for the Database Host credentials.
     */
    private EMCredsSegmentBean dbHostCredBean;

    /**
     * The replayScheduleBean field stores the Schedule properties for the custom Replay Schedule bean.
     */
    private Schedule replayScheduleBean;

    /**
     * The replayScheduleHideComponents field stores the Schedule properties for which UI
     * components should be hidden.
     */
    private String replayScheduleHideComponents;

    /**
     * The acknowledgedDbPrerequisite field is TRUE if the user has acknowledged the database prerequisite, or FALSE if not.
     */
    private boolean acknowledgedDbPrerequisite;

    /**
     * The acknowledgedExtRefPrerequisite field is TRUE if the user has acknowledged the external reference prerequisite, or FALSE if not.
     */
    private boolean acknowledgedExtRefPrerequisite;

    /**
     * The validator field stores the validator for validating all the Trial attributes as a whole.
     */
    private TrialValidator validator;

    /**
     * Create a new instance of the Task Flow bean, initializing the iterators it depends on.
     */
    public CreateTrialTaskFlow() {
        initializeIterators();
    }

    /**
     * Initializes the Test and Trial iterators by executing their ExecuteWithParams operations.
     */
    private void initializeIterators() {
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();

        OperationBinding asreplayTestExecuteWithParams = bc.getOperationBinding("ASReplayTestExecuteWithParams");
        asreplayTestExecuteWithParams.execute();

        OperationBinding asreplayTrialExecuteWithParams = bc.getOperationBinding("ASReplayTrialExecuteWithParams");
        asreplayTrialExecuteWithParams.execute();
    }

    /**
     * Get process name for display in the Trial create wizard title
     *
     * @return the process name
     */
    public String getProcessName()
    {
        if (inEditMode)
        {
            return AsAsreplayUiMsgUtil.getString("CRTF_EDIT_TITLE");
        }
        else
        {
            return AsAsreplayUiMsgUtil.getString("CRTF_TITLE");
        }
    }

    /**
     * Process the Cancel button action of the UI page to cancel out of the current process.
     */
    public void processCancel(ActionEvent actionEvent) {
        // Do nothing
    }

    /**
     * Process the Submit button action of the UI page to submit the current process.
     */
    public void processSubmit(ActionEvent actionEvent) {
        // scrub values and fields
        validator.scrubTrial();

        // validate values and fields
        validator.validateTrial();
        // Any queued FacesContext message counts as an error here, including messages of other
        // severities, so submit stops while any message is pending.
        if (hasErrorMessages()) {
            // no operation, errors were added to the facescontext
            return;
        }

        // push the state of the trial to the model row associated with the trial
        ASReplayTrialVORow trial = getTrial();
        // Attributes are written to the row before the first commit so model validation runs
        // against the values the user entered; the properties are saved only after that commit
        // succeeds.
        trialProperties.saveAttributes(trial);

        // Two commits are needed: the first persists the row and runs its validation, the second
        // persists the saved properties and the replay status change. A failure in either shows
        // the failure message and rethrows the exception.
        try {
            // try to commit the trial to the model.  This will trigger any validation
            // represented in the java model/viewobject.
            commit();

            // if that commit was successful we should save all of the properties of the trial
            trialProperties.saveProperties(trial);

            // next we should move the trial to the scheduled status
            trialProperties.initiateReplay(trial);

            // do one last commit
            commit();

            //get a little ui feedback
            passConfirmationMessage(trial.getName());

        }
        catch (EMSystemException e) {
            passFailureMessage(trial.getName());
            throw e;
        }

    }

    /**
     * Process the Save button action of the UI page to save the current process.
     */
    public void processSave(ActionEvent actionEvent) {

        // scrub values - attempting to save does not warrant full scale validation
        validator.scrubTrial();
        // Save runs only scrubbing, not full validation, so an incomplete trial can still be
        // stored in the idle state.
        if (hasErrorMessages()) {
            // no operation, errors were added to the facescontext
            return;
        }

        ASReplayTrialVORow trial = getTrial();

        // a saved trial is kept idle
        trialProperties.setStatus(4);

        // push the state of the trial to the model row associated with the trial
        trialProperties.saveAttributes(trial);

        try {
            // try to commit the trial to the model.  This will trigger any validation
            // represented in the java model/viewobject.
            commit();

            // if that commit was successful we should save all of the properties of the
            // trial but not schedule it.
            trialProperties.saveProperties(trial);

            // stop any scheduled replay
            trialProperties.stopReplay(trial);

            // do one last commit
            commit();

            //get a little ui feedback
            passConfirmationMessage(trial.getName());

        }
        catch (EMSystemException e) {
            passFailureMessage(trial.getName());
            throw e;
        }
    }

    /**
     * @return true when there are messages queued in the facescontext, false otherwise
     */
    private boolean hasErrorMessages() {
        return FacesContext.getCurrentInstance().getMessages().hasNext();
    }

    /**
     * @param trialName the name of the trial for which an operation failed
     */
    private void passFailureMessage(String trialName) {
        if (inEditMode) {
            AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ENTITY_EDIT_FAIL",
                    AsAsreplayUiMsgUtil.getString("TRIAL"),
                    trialName);
        } else {
            AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ENTITY_CREATE_FAIL",
                    AsAsreplayUiMsgUtil.getString("TRIAL"),
                    trialName);
        }
    }

    /**
     * @param trialName the name of the trial for which an operation succeeded
     */
    private void passConfirmationMessage(String trialName) {

        if (inEditMode) {
            AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "ENTITY_EDIT_SUC",
                    AsAsreplayUiMsgUtil.getString("TRIAL"),
                    trialName);
        } else {
            AsAsreplayUiMsgUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "ENTITY_CREATE_SUC",
                    AsAsreplayUiMsgUtil.getString("TRIAL"),
                    trialName);
        }
    }

    /**
     * Create a new Trial row for the selected Test and initialize the trial properties from the
     * underlying Workload and Test entities. The test is selected through the "testId" page flow
     * parameter.
     */
    public void createTrial() {
        // Get the current test row that the user has selected to drive the replay
        ASReplayTestVORow test = findTest();

        // Populate the workloadProperties field from the associated Workload entity
        workloadProperties = new AsreplayWorkload();
        // A test without a workload is rejected before any trial row is created, so no orphan row
        // is inserted.
        ASReplayWorkloadVORow workload = test.getASReplayWorkload();
        if (workload != null)
        {
            workloadProperties.populateProperties(workload);
        }
        else {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(MessageType.ERROR,
                    "TEST_IS_MISSING_WORKLOAD");
            throw ex;
        }

        // Create a new model Trial and insert this row within the test's trial iterator
        RowIterator trialIter = test.getASReplayTrials();
        // The row is inserted into the test's own trial accessor so it belongs to that test;
        // setIterators then makes it the current row that the page bindings and getTrial read.
        ASReplayTrialVORow trial = (ASReplayTrialVORow)trialIter.createRow();
        trialIter.insertRow(trial);

        // Set associated iterators, so that bindings are set to the correct rows when populating fields
        setIterators(trial);

        // Set the remaining trial properties, starting with status idle
        trial.setStatus(new Number(4));
        trial.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
        // Location type 0 marks an individual trial.
        trial.setLocationType(new Number(0)); // 0 is the internal code for an individual trial

        // Populate the trialProperties POJO from the newly created model Trial
        trialProperties.clearProperties();
        // The POJO is cleared first so values left from a previous trial in this bean cannot leak
        // into the new one; id and status are then copied from the new row.
        trialProperties.setId(trial.getId().longValue());
        trialProperties.setStatus(trial.getStatus().intValue());
        initializePropertiesForNewTrial();

        // Initialize the validator
        validator.setWorkloadProperties(workloadProperties);

        // Initialize credential segment beans
        initializeStorageCredentialBean();
        // The storage credential bean is populated now because the storage host comes from the
        // workload and is already known.
        populateStorageCredentialBean();

        // The database beans are only created here; they are filled later once database name, type
        // and host are set.
        initializeDatabaseCredentialBeans();
        //don't populate the db credentials bean until we get the name and type of
        //the data base

        // Initialize schedule bean
        initializeReplayScheduleBean();
        populateReplayScheduleBean();
    }

    /**
     * Create a new Trial for the selected Test, copying the properties of the Trial specified by the
     * "trialId" page flow parameter.
     *
     * @return navigation outcome String to edit the new Trial
     */
    public String createDuplicateTrial()
    {
        // findTrial returns null when the trialId parameter is missing or does not match exactly
        // one row; that case shows an error dialog and returns "cancel".
        ASReplayTrialVORow srcTrial = findTrial();
        if (null != srcTrial) {
            // Populate a properties object from the source Trial
            AsreplayTrial srcTrialProps = new AsreplayTrial();
            srcTrialProps.populateProperties(srcTrial);

            // Create a new Trial for the selected Test
            createTrial();
            // Copy properties from the source Trial
            trialProperties.copyProperties(srcTrialProps);

            // Initialize credentials Beans
            populateStorageCredentialBean();
            populateDatabaseCredentialBeans();

            // Initialize schedule bean
            populateReplayScheduleBean();

            return "trialCreated";
        } else {
            Number trialIdParam = getTrialIdTaskFlowParameter();
            // With no trialId parameter the message argument becomes the text "null".
            String trialIdMsgArg = String.valueOf((trialIdParam != null) ? trialIdParam.longValue() : null);
            AsAsreplayUiMsgUtil.showMessageDialogByKey(
                    AdfUtil.MESSAGE_TYPE.ERROR,
                    "ENTITY_NOT_FOUND_WITH_ID",
                    AsAsreplayUiMsgUtil.getString("TRIAL"),
                    trialIdMsgArg);

            return "cancel";
        }
    }

    /**
     * Switch the process to edit mode and load the Trial specified by the "trialId" page flow parameter,
     * together with its Workload, into the properties POJOs, iterators and credential and schedule beans.
     *
     * @return navigation outcome String, differs for full edit versus partial edit
     */
    public String intializeTrialForEdit()  {
        // Edit mode is set before the lookup, so even when the trial is not found the title and
        // messages use the edit wording.
        this.inEditMode = true;
        ASReplayTrialVORow trial = findTrial();

        if (null != trial) {
            trialProperties.clearProperties();
            trialProperties.populateProperties(trial);

            // Populate the workloadProperties field from the associated Workload entity
            workloadProperties = new AsreplayWorkload();
            // The workload is reached through the trial's test; setIterators below also fails with
            // an error if the test or workload is missing.
            ASReplayWorkloadVORow workload = trial.getASReplayTest().getASReplayWorkload();
            if (workload != null)
            {
                workloadProperties.populateProperties(workload);
            } else {
                EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(MessageType.ERROR,
                        "TEST_IS_MISSING_WORKLOAD");
                throw ex;
            }

            setIterators(trial);

            // Populate other properties from the Trial entity
            initializePropertiesForExistingTrial();

            // Initialize the validator
            validator.setWorkloadProperties(workloadProperties);

            // Initialize credentials Beans
            initializeStorageCredentialBean();
            populateStorageCredentialBean();

            initializeDatabaseCredentialBeans();
            populateDatabaseCredentialBeans();

            // Initialize schedule bean
            initializeReplayScheduleBean();
            populateReplayScheduleBean();

            // The returned outcome depends on the stored status: only idle or 0 trials get a full
            // edit.
            return getEditModeNavigationOutcome(trial);
        } else {
            Number trialIdParam = getTrialIdTaskFlowParameter();
            String trialIdMsgArg = String.valueOf((trialIdParam != null) ? trialIdParam.longValue() : null);
            AsAsreplayUiMsgUtil.showMessageDialogByKey(
                    AdfUtil.MESSAGE_TYPE.ERROR,
                    "ENTITY_NOT_FOUND_WITH_ID",
                    AsAsreplayUiMsgUtil.getString("TRIAL"),
                    trialIdMsgArg);

            return "cancel";
        }
    }

    /**
     * Commit the current transaction, saving any pending model changes.
     */
    private void commit() {
        // Invoke the Commit operation on the data control in the current page binding context
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        bc.getOperationBinding("Commit").execute();
    }

    /**
     * Get Trial id from the task flow parameter
     *
     * @return trial id from the task flow parameter
     */
    private Number getTrialIdTaskFlowParameter() {
        // The cast assumes the trialId page flow parameter holds an oracle.jbo.domain.Number or
        // null.
        Number param = (Number) AdfUtil.resolveVariable("pageFlowScope.trialId");
        return param;
    }

    /**
     * Get Test id from the task flow parameter
     *
     * @return test id from the task flow parameter
     */
    private Number getTestIdTaskFlowParameter() {
        Number param = (Number) AdfUtil.resolveVariable("pageFlowScope.testId");
        return param;
    }

    /**
     * Attempt to find an ASReplayTrialVo row corresponding to a provided PageFlow scope parameter variable 'Id'
     * NOTE: This routine may return a null, please check for result existence before using it.
     *
     * @return null if one can not be found
     */
    private ASReplayTrialVORow findTrial() {
        ASReplayTrialVORow trial = null;
        Number trialIdParam = getTrialIdTaskFlowParameter();
        if (trialIdParam != null) {
            JUIteratorBinding iterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ASReplayTrialVOIterator");
            // Only a single matching row is accepted; zero or several matches return null.
            Row[] trials = iterBind.getViewObject().getFilteredRows("Id", trialIdParam);
            if (trials.length == 1) {
                trial = (ASReplayTrialVORow)trials[0];
            }
        }

        return trial;
    }

    /**
     * Attempt to find an ASReplayTestVo row corresponding to a provided PageFlow scope parameter variable 'Id'
     * NOTE: This routine may return a null, please check for result existence before using it.
     *
     * @return null if one can not be found
     */
    private ASReplayTestVORow findTest() {
        ASReplayTestVORow test = null;
        Number testIdParam = getTestIdTaskFlowParameter();
        if (testIdParam != null) {
            JUIteratorBinding iterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ASReplayTestVOIterator");
            Row[] tests = iterBind.getViewObject().getFilteredRows("Id", testIdParam);
            if (tests.length == 1) {
                test = (ASReplayTestVORow)tests[0];
            }
        }

        return test;
    }

    /**
     * Get navigation outcome (fullEdit or partialEdit) based on trial status
     * @param trial the trial whose status to check
     * @return fullEdit or partialEdit
     */
    private String getEditModeNavigationOutcome(ASReplayTrialVORow trial) {
        // Allow a full edit if the trial status is idle (4) or 0
        // Otherwise, only a partial edit
        Number value = trial.getStatus();
        // A null status is treated like any non-idle status and gives a partial edit.
        if (null != value)
        {
            int status = value.intValue();
            if ((4 == status) ||
                    (0 == status))
            {
                return "fullEdit";
            }
        }
        return "partialEdit";
    }

    /**
     * Get the edit mode flag
     * @return inEditMode inEditMode flag
     */
    public boolean isInEditMode() {
        return inEditMode;
    }

    /**
     * Set associated iterators, so that bindings are set to the correct rows when updating/populating fields
     * @param trial the trial used to drive the setting of iterators and context
     */
    private void setIterators(ASReplayTrialVORow trial) {
        // Set the current row of the trial iterator binding
        JUIteratorBinding trialIterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ASReplayTrialVOIterator");
        // The key is passed in its string form because the iterator binding looks up the current
        // row by that string key.
        trialIterBind.setCurrentRowWithKey(trial.getKey().toStringFormat(true));

        // Set the current row of the test iterator binding
        ASReplayTestVORow test = trial.getASReplayTest();
        // The trial, test and workload iterators must all point at the same chain of rows; a
        // missing test or workload throws an error instead of leaving bindings on unrelated rows.
        if (test != null)
        {
            JUIteratorBinding testIterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ASReplayTestVOIterator");
            testIterBind.setCurrentRowWithKey(test.getKey().toStringFormat(true));

            // Set the current row of the workload iterator binding
            ASReplayWorkloadVORow workload = test.getASReplayWorkload();
            if (workload != null)
            {
                JUIteratorBinding workloadIterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ASReplayWorkloadVOIterator");
                workloadIterBind.setCurrentRowWithKey(workload.getKey().toStringFormat(true));
            }
            else {
                EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(MessageType.ERROR,
                        "TEST_IS_MISSING_WORKLOAD");
                throw ex;
            }
        }
        else {
            EMSystemException ex = AsAsreplayUiMsgUtil.generateSystemException(MessageType.ERROR,
                    "TRIAL_IS_MISSING_TEST");
            throw ex;
        }
    }

    /**
     * Return the current row of the trial iterator binding.
     *
     * @return the current trial
     */
    public ASReplayTrialVORow getTrial() {
        JUIteratorBinding trialIterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ASReplayTrialVOIterator");
        // This returns whatever row the trial iterator currently points at, so it is only the
        // intended trial after setIterators has run.
        ASReplayTrialVORow trial = (ASReplayTrialVORow) trialIterBind.getCurrentRow();
        return trial;
    }

    /**
     * Initialize new Trial properties from the underlying Workload and Test entities
     */
    private void initializePropertiesForNewTrial() {
        // Populate the workload's external storage host name directly since we need it for the UI
        initializeWkldExtStorageHostName();

        // Populate the Url mappings from the workload's app domains paths
        initializeUrlMappings();

        // Populate the Masked Data Values from the workload's masking rules defined for the sensitive page parameters
        initializeMaskedData(workloadProperties.getRueiApplications());
    }

    /**
     * Initialize existing Trial properties from the underlying Workload and Test entities
     */
    private void initializePropertiesForExistingTrial() {

        // Populate the workload's external storage host name directly since we need it for the UI
        initializeWkldExtStorageHostName();

        // Populate the Masked Data Values from the workload's masking rules defined for the sensitive page parameters
        initializeMaskedData(workloadProperties.getRueiApplications());
    }

    /**
     * Initialize the workload's external storage host name directly, since we need it for the UI
     */
    private void initializeWkldExtStorageHostName() {
        String wkldExtStorageHostName = workloadProperties.getExtStorageHostName();
        trialProperties.setWkldExtStorageHostName(wkldExtStorageHostName);
    }

    /**
     * Initialize Url mappings from the domains of the workload's first RUEI app,
     * with empty mapped values.
     */
    private void initializeUrlMappings() {
        ArrayList<UrlMapping> urlMappings = new ArrayList<UrlMapping>();

        RUEIAppDomain rueiAppDomain = workloadProperties.getRueiAppDomains();
        if (rueiAppDomain != null) {
            List<RUEIAppDomain.RUEIApp> apps = rueiAppDomain.getApps();
            for (RUEIAppDomain.RUEIApp app: apps) {
                // Null apps are skipped, and only the first non-null app supplies domains; each
                // domain becomes a mapping with an empty target value for the user to fill in.
                // With no app domains the trial gets an empty mapping list.
                if (app != null) {
                    // Add the Url mappings from the workload's app domains paths
                    List<RUEIAppDomain.Domain> appDomains = app.getDomains();
                    for (RUEIAppDomain.Domain appDomain: appDomains) {
                        urlMappings.add(new UrlMapping(appDomain.getName(), ""));
                    }
                    // Only the first app is processed
                    break;
                }
            }
        }
        trialProperties.setUrlMappings(urlMappings);
    }

    /**
     * Initialize the Masked Data Values from the underlying Workload masking rules
     *
     * @param apps the workload's RUEI applications
     */
    private void initializeMaskedData(List<RUEIApplication> apps) {
        ArrayList<DataMask> maskedData = trialProperties.getMaskedData();
        // Only when the trial has no masked data yet, copy the workload's masking rules.
        if (maskedData == null || maskedData.isEmpty()) {
            maskedData = new ArrayList<DataMask>();
            RUEIMasking rueiMasking = workloadProperties.getRueiMaskingRules();
            if (rueiMasking != null) {
                // Only extract the app rules for the given workload apps.
                // Unless the rules come from the "masked_info" source, stop after the first app that has rules;
                // otherwise process the rules of all apps.
                boolean globalAppRules = !("masked_info".equals(rueiMasking.getSource()));
                for (RUEIApplication app: apps) {
                    RUEIMasking.RUEIApp maskingApp = rueiMasking.getApp(app.getName());
                    if (maskingApp != null) {
                        List<RUEIMasking.Rule> rules = maskingApp.getRules();
                        // Filter out masking rules for blind Url post params
                        List<RUEIMasking.Rule> filteredRules = RUEIMasking.Rule.filterBlindUrlPostRules(rules);
                        for (RUEIMasking.Rule rule: filteredRules) {
                            DataMask mask = new DataMask();
                            mask.setName(rule.getElementValue());
                            mask.setUrl(rule.getUrl());
                            // The masking rule's element value becomes the mask name; app name,
                            // type and id come from the matching workload app, so each DataMask is
                            // tied to the app whose rules produced it.
                            mask.setAppName(maskingApp.getName());
                            mask.setAppType(maskingApp.getType());
                            mask.setAppId(maskingApp.getId());
                            maskedData.add(mask);
                        }
                        if (globalAppRules)
                        {
                            break;
                        }
                    }
                }
            }

            // Need to add the masked data values to the trialProperties, as this will not be done if the user did not visit
            // the Masked Data page
            trialProperties.setMaskedData(maskedData);
        }
    }

    /**
     * Get the trial ID from the Trial properties POJO.
     *
     * @return trial ID
     */
    public Number getTrialId()
    {
        // Converts the stored long id into the model Number type used by bindings.
        long trialId = trialProperties.getId();
        return new Number(trialId);
    }

    /**
     * Set the Trial properties POJO.
     */
    public void setTrialProperties(AsreplayTrial trialProperties) {
        this.trialProperties = trialProperties;
    }

    /**
     * Get the Trial properties POJO.
     */
    public AsreplayTrial getTrialProperties()
    {
        return trialProperties;
    }

    /**
     * Get the Workload name
     *
     * @return the Workload name
     */
    public String getWorkloadName()
    {
        return workloadProperties.getName();
    }

    /**
     * Get the Workload properties POJO.
     */
    public AsreplayWorkload getWorkloadProperties()
    {
        return workloadProperties;
    }

    /**
     * Get the task status label for the specified task index
     *
     * @param taskIndex the Task index
     * @return the task status label
     */
    public String getTaskStatusLabel(int taskIndex)
    {
        int taskStatus = getTaskStatus(taskIndex);
        return AsAsreplayUiMsgUtil.getTaskStatusLabel(taskStatus);
    }

    /**
     * @param index the Task index for which to get the Status
     * @return The Task Status for the specified task index
     */
    public int getTaskStatus(int index) {
        // Indexes 0 to 8 map to the wizard tasks in page order; any other index is logged at finer
        // level and yields -1.
        switch (index) {
            case 0:
                return trialProperties.getTaskOverviewStatus();
            case 1:
                return trialProperties.getTaskSystemStatus();
            case 2:
                return trialProperties.getTaskWorkloadStorageStatus();
            case 3:
                return trialProperties.getTaskReplayClientsStatus();
            case 4:
                return trialProperties.getTaskDomainMappingsStatus();
            case 5:
                return trialProperties.getTaskMaskedDataStatus();
            case 6:
                return trialProperties.getTaskReplayParametersStatus();
            case 7:
                return trialProperties.getTaskScheduleStatus();
            case 8:
                return trialProperties.getTaskReviewStatus();
            default:
                if (m_log.isFinerEnabled())
                    m_log.finer("Attempt to get task status for invalid task index: " + index);
                break;
        }
        return -1;
    }

    /**
     * @param index the Task index for which to set the Status
     * @param status the Task status for the specified task index
     */
    public void setTaskStatus(int index, int status) {
        // Uses the same index order as getTaskStatus; an unknown index changes nothing and is only
        // logged.
        switch (index)
        {
            case 0:
                trialProperties.setTaskOverviewStatus(status);
                break;
            case 1:
                trialProperties.setTaskSystemStatus(status);
                break;
            case 2:
                trialProperties.setTaskWorkloadStorageStatus(status);
                break;
            case 3:
                trialProperties.setTaskReplayClientsStatus(status);
                break;
            case 4:
                trialProperties.setTaskDomainMappingsStatus(status);
                break;
            case 5:
                trialProperties.setTaskMaskedDataStatus(status);
                break;
            case 6:
                trialProperties.setTaskReplayParametersStatus(status);
                break;
            case 7:
                trialProperties.setTaskScheduleStatus(status);
                break;
            case 8:
                trialProperties.setTaskReviewStatus(status);
                break;
            default:
                if (m_log.isFinerEnabled())
                    m_log.finer("Attempt to set task status for invalid task index: " + index);
                break;
        }
    }

    /**
     * Initialize the Trial storage credentials bean
     */
    private void initializeStorageCredentialBean() {
        storageCredBean = EMCredentialObjectFactory.createCredsSegmentBean("create_trial_storage_instance1");
        CredentialUtil.initializeCredentialBean(storageCredBean);
    }

    /**
     * Populate the Trial storage credentials bean
     */
    private void populateStorageCredentialBean() {
        // Populate the storage credential bean with the storage host name
        String storageHostName = workloadProperties.getExtStorageHostName();
        // Without a storage host name the bean is left unset, so no credential reference is
        // applied to it.
        if (storageHostName != null && !storageHostName.isEmpty())
        {
            CredentialUtil.updateCredentialBeanTarget(storageCredBean, storageHostName, "host");

            // And then populate the credentials reference from the properties, if available
            EMCredentialReference storageCredRef = trialProperties.getWkldExtStorageHostCreds();
            if (storageCredRef != null)
            {
                // Populate the credential bean with the credentials reference
                CredentialUtil.updateCredentialBeanReference(storageCredBean, storageCredRef);
            }
        }
    }

    /**
     * Initialize the Trial database host and database credentials beans
     */
    private void initializeDatabaseCredentialBeans() {
        dbCredBean = EMCredentialObjectFactory.createCredsSegmentBean("create_trial_db_instance1");
        dbHostCredBean = EMCredentialObjectFactory.createCredsSegmentBean("create_trial_db_host_instance1");
        CredentialUtil.initializeCredentialBean(dbCredBean);
        CredentialUtil.initializeCredentialBean(dbHostCredBean);
    }

    /**
     * Populate the Trial database host and database credentials beans
     */
    private void populateDatabaseCredentialBeans() {
        // Populate the database credential beans
        String dbName = trialProperties.getDbName();
        String dbType = trialProperties.getDbType();
        String dbHostName = trialProperties.getDbHostName();
        // Name, type and host must all be non-empty; otherwise both database beans stay unset and
        // no reference is applied.
        if (dbName != null && !dbName.isEmpty() && dbType != null && !dbType.isEmpty() && dbHostName != null && !dbHostName.isEmpty())
        {
            CredentialUtil.updateCredentialBeanTarget(dbCredBean, dbName, dbType);
            // The host bean is targeted with the database name and type as well as the host name,
            // plus the "host" type.
            CredentialUtil.updateCredentialBeanTarget(dbHostCredBean, dbName, dbType, dbHostName, "host");

            // And then populate the credentials references from the properties:
            // - Update the database credentials from the corresponding reference
            // - Update the database host credentials from the corresponding reference
            EMCredentialReference dbCredRef = trialProperties.getDbCreds();
            if (dbCredRef != null)
            {
                // Populate the credential bean with the credentials reference
                CredentialUtil.updateCredentialBeanReference(dbCredBean, dbCredRef);
            }

            EMCredentialReference dbHostCredRef = trialProperties.getDbHostCreds();
            if (dbHostCredRef != null)
            {
                // Populate the credential bean with the credentials reference
                CredentialUtil.updateCredentialBeanReference(dbHostCredBean, dbHostCredRef);
            }
        }
    }

    /**
     * Response to clearing external reference storage host cred bean
     */
    public void clearStorageCredentialBean() {
        // Clearing resets both the bean and the credential fields in the properties, so a later
        // save does not reuse the removed credentials.
        CredentialUtil.clearCredentialBean(storageCredBean);
        trialProperties.setWkldExtStorageHostCreds(null);
        trialProperties.setWkldExtStorageHostUsername(null);
    }

    /**
     * Response to clearing database credential bean
     */
    public void clearDatabaseCredentialBean() {
        CredentialUtil.clearCredentialBean(dbCredBean);
        trialProperties.setDbCreds(null);
        trialProperties.setDbUsername(null);
        trialProperties.setDbPassword(null);
        trialProperties.setDbRole(null);
    }

    /**
     * Response to clearing database host credential bean
     */
    public void clearDatabaseHostCredentialBean() {
        CredentialUtil.clearCredentialBean(dbHostCredBean);
        trialProperties.setDbHostCreds(null);
        trialProperties.setDbHostUsername(null);
    }

    /**
     * Initialize the Trial replay schedule bean
     */
    private void initializeReplayScheduleBean() {
        // The schedule bean built here is replaced when populateReplayScheduleBean runs, which
        // every creation path does right after.
        replayScheduleBean = ScheduleUtil.constructSchedule();
        replayScheduleHideComponents = ScheduleUtil.getReplayScheduleHideComponents();
    }

    /**
     * Populate the Trial replay schedule bean
     */
    private void populateReplayScheduleBean() {
        replayScheduleBean = ScheduleUtil.constructReplaySchedule(trialProperties);
    }

    /**
     * Get the Trial storage credentials bean
     */
    public EMCredsSegmentBean getStorageCredBean() {
        return storageCredBean;
    }

    /**
     * Get the Trial database credentials bean
     */
    public EMCredsSegmentBean getDbCredBean() {
        return dbCredBean;
    }

    /**
     * Get the Trial database host credentials bean
     */
    public EMCredsSegmentBean getDbHostCredBean() {
        return dbHostCredBean;
    }

    /**
     * Get the replay schedule bean
     */
    public Schedule getReplayScheduleBean() {
        return replayScheduleBean;
    }

    /**
     * Get the replay schedule hide components
     */
    public String getReplayScheduleHideComponents() {
        return replayScheduleHideComponents;
    }

    /**
     * Get the acknowledgedAllPrerequisites flag
     */
    public boolean getAcknowledgedAllPrerequisites() {
        // All prerequisites count as acknowledged only when both flags are true.
        return acknowledgedDbPrerequisite && acknowledgedExtRefPrerequisite;
    }

    /**
     * Set the acknowledgedDbPrerequisite flag
     */
    public void setAcknowledgedDbPrerequisite(boolean acknowledgedDbPrerequisite) {
        this.acknowledgedDbPrerequisite = acknowledgedDbPrerequisite;
    }

    /**
     * Get the acknowledgedDbPrerequisite flag
     */
    public boolean getAcknowledgedDbPrerequisite() {
        return acknowledgedDbPrerequisite;
    }

    /**
     * Set the acknowledgedExtRefPrerequisite flag
     */
    public void setAcknowledgedExtRefPrerequisite(boolean acknowledgedExtRefPrerequisite) { this.acknowledgedExtRefPrerequisite = acknowledgedExtRefPrerequisite; }

    /**
     * Get the acknowledgedExtRefPrerequisite flag
     */
    public boolean getAcknowledgedExtRefPrerequisite() {
        return acknowledgedExtRefPrerequisite;
    }

    /**
     * is synchronization supported by trial (both the workload and the trial system support it)
     *
     * @return boolean, true if the associated replay trial supports synchronization, otherwise false.
     */
    public boolean isSynchronizationSupported() {
        // Synchronization needs both database capture in the workload and a database set on the
        // trial.
        return isSynchronizationSupportedByWorkload() && isSynchronizationSupportedByTrialSystem();
    }

    /**
     * is synchronization supported by workload (i.e. does workload contain captured data to enable it)
     *
     * @return boolean, true if the associated replay trial supports synchronization, otherwise false.
     */
    public boolean isSynchronizationSupportedByWorkload() {
        //return true if and only if the workload supports it (ie the workload supports db capture)
        boolean dbCaptureEnabled = workloadProperties.getEnableDbCapture();
        return dbCaptureEnabled;
    }

    /**
     * is  synchronization supported by trial system.
     *
     * @return boolean, true if the associated replay trial supports synchronization, otherwise false.
     */
    public boolean isSynchronizationSupportedByTrialSystem() {
        String trialDbName = trialProperties.getDbName();
        // Only a null database name counts as unsupported; an empty name counts as supported.
        boolean supportedDbTarget = trialDbName != null;
        return supportedDbTarget;
    }

    /**
     * @return true if the trial is not in the idle state, false otherwise
     */
    public boolean isTrialScheduled() {
        int status = trialProperties.getStatus();
        // Any status other than idle (4) counts as scheduled, including in progress and 0.
        if (status != 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return true if the trial is in inprogress state
     *         returns false otherwise
     */
    public boolean isTrialInProgress() {
        int status = trialProperties.getStatus();
        // Status 1 is the only status treated as in progress.
        if (status == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the validator
     *
     * @param validator
     */
    public void setTrialValidator(TrialValidator validator) {
        this.validator = validator;
    }

    /**
     * Gets the validator
     *
     * @return the validator for this create/edit trial task flow
     */
    public TrialValidator getTrialValidator() {
        return validator;
    }
}
