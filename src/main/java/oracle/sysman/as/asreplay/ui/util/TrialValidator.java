package oracle.sysman.as.asreplay.ui.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.jbo.RowIterator;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIApplication;
import oracle.sysman.as.asreplay.ui.model.AsreplayParameter;
import oracle.sysman.as.asreplay.ui.model.AsreplayTrial;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.as.asreplay.ui.model.DataMask;
import oracle.sysman.as.asreplay.ui.model.ReplayClientHost;
import oracle.sysman.as.asreplay.ui.model.UrlMapping;
import oracle.sysman.as.asreplay.ui.pagemodel.CreateTrialMainPageModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemException;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * This class provides functionality that provides validations to required fields on the
 * Create Trial pages.
 *
 */
public class TrialValidator extends AsreplayValidator {

    /**
     * This is the pojo object containing the information for the Trial shown and/or
     * modified by the user as they progress through the tasks for creating the Trial,
     */
    private AsreplayTrial trialProperties;

    /**
     * This is the pojo object containing the information about the Workload associated with
     * the Trial being created and modified by the user as they progress through the tasks
     * for creating the Trial,
     */
    private AsreplayWorkload workloadProperties;

    /**
     * These keys and the string literals below share the components map, so every key must stay
     * distinct.
     */
    private static final String NAME_COMPONENT  = "name";
    private static final String DESCRIPTION_COMPONENT  = "description";
    private static final String CLIENT_HOST_NAME_COMPONENT = "clientHostName";
    private static final String NUM_CLIENTS_COMPONENT = "numClients";
    private HashMap<String, UIComponent> components = new HashMap<>();

    /**
     * Each task is validated with false, so every task must be COMPLETE, and messages are not tied
     * to any page component. Every task is checked, so all problems show at once.
     */
    public void validateTrial() {
        validateOverviewTask(false);
        validateSystemTask(false);
        validateWorkloadStorageTask(false);
        validateClientTask(false);
        validateSynchronizationTask(false);
        validateUrlMappingsTask(false);
        validateMaskedDataTask(false);
        validateParametersTask(false);
        validateScheduleTask(false);
    }

    /**
     * Validate that the specified task is in the COMPLETE state (2). Show an error message if it is not.
     * @param taskState The current state of the task.
     * @param task The Task to check for COMPLETE status.
     */
    private static void validateRequiredTaskStatus(int taskState, CreateTrialMainPageModel.Task task) {
        // The value 2 is the COMPLETE task state. Any other state shows one INCOMPLETE_TASK error
        // that names the task, and the caller's other checks still run.
        if (taskState != 2) {
            AsAsreplayUiMsgUtil.showMessageDialogByKey(
                    AdfUtil.MESSAGE_TYPE.ERROR,
                    "INCOMPLETE_TASK", task.getDisplayName());
        }
    }

    public void validateOverviewTask(boolean triggerInputValueValidation) {

        String name = trialProperties.getName();
        String description = trialProperties.getDescription();

        // When true, the values being typed are checked and errors focus the matching field. When
        // false, the whole task is checked at submit time, including its completion state.
        if (triggerInputValueValidation) {
            validateName(name, getNameComponent());
            validateDescription(description, getDescriptionComponent());
        } else {
            int taskStatus = trialProperties.getTaskOverviewStatus();
            validateRequiredTaskStatus(taskStatus, CreateTrialMainPageModel.Task.OVERVIEW);
            validateName(name, null);
            validateDescription(description, null);
        }
    }

    /**
     * Validate the Trial name.
     * @param name The Trial name to validate.
     * @param componentToFocus The UIComponenet to focus if the validation fails.
     */
    public static void validateName(String name, UIComponent componentToFocus) {
        validateName(name, componentToFocus, AsAsreplayUiMsgUtil.getString("TRIAL_PROP_NAME"));
    }

    /**
     * Trigger validation of a name entered on the Trial create page through ADF InputText support.
     * Also reports a name that is already used by another Trial of the same test.
     */
    public void validateNameInput(FacesContext facesContext, UIComponent component, Object object) {
        // This is a JSF validator signature, so the value arrives as Object and is taken as the
        // entered String.
        String name = (String)object;

        validateName(name, component);

        String componentId = null;

        RichInputText nameInput =
            (RichInputText) component;

        // The client id lets the duplicate message attach to this input field rather than appear
        // as a page-level message.
        if (nameInput != null) {
            componentId =
                nameInput.getClientId(FacesContext.getCurrentInstance());
        }

        // The entered name is trimmed before comparison, but stored names are compared as they
        // are. An empty or null name skips the duplicate scan, since validateName above already
        // reported it.
        if (name != null && !name.isEmpty()) {
            name = name.trim();
            ASReplayTrialVORow currentTrial = getTrial();
            RowIterator trialIter = currentTrial.getASReplayTest().getASReplayTrials();
            while (trialIter.hasNext()) {
                ASReplayTrialVORow trial = (ASReplayTrialVORow)trialIter.next();
                if (name.equals(trial.getName())) {
                    // The trial being edited is also in its test's trial list. Matching its own id
                    // is skipped so that keeping the current name is not flagged as a duplicate.
                    if (currentTrial.getId().equals(trial.getId())) {
                        continue;
                    }
                    // This is a duplicate trial name, flag it.
                    AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                        componentId,
                        AdfUtil.MESSAGE_TYPE.ERROR,
                        "DUPLICATE_TRIAL_NAME", name);
                    // One duplicate message is enough, so the scan stops at the first other trial
                    // with this name.
                    break;
                }
            }
        }
    }

    /**
     * Lookup the Trial by ID and return the associated ASReplayTrialVORow object
     * @return The ASReplayTrialVORow object associated with the Trial
     */
    private ASReplayTrialVORow getTrial() {
        AsReplayApp am = AsreplayUtil.getApplicationModule();
        long trialId = trialProperties.getId();
        // The id is passed as a jbo Number because the application module looks rows up by that
        // domain type.
        ASReplayTrialVORow trial = am.findTrialById(new oracle.jbo.domain.Number(trialId));

        return trial;
    }

    /**
     * Validate the trial description.
     * @param description The Trial description to validate.
     * @param componentToFocus The UIComponenet to focus if the validation fails.
     */
    public static void validateDescription(String description, UIComponent componentToFocus) {
        validateDescription(description, componentToFocus, AsAsreplayUiMsgUtil.getString("TRIAL_PROP_DESCRIPTION"));
    }

    public void validateSystemTask(boolean triggerInputValueValidation) {
        String systemName = trialProperties.getSystemName();
        String systemType = trialProperties.getSystemType();

        if (triggerInputValueValidation) {
            validateSystem(systemName, systemType, getSystemNameComponent());
        } else {
            int taskStatus = trialProperties.getTaskSystemStatus();
            validateRequiredTaskStatus(taskStatus, CreateTrialMainPageModel.Task.SYSTEM);
            validateSystem(systemName, systemType, null);
        }
    }

    /**
     * Validate the system name and target type. Both must be specified,
     * and the target should be a "System" target type. The System target name and type
     * must be valid OEM targets. If invalid, generate an error message.
     * @param systemName The system name to validate.
     * @param systemType The system type to validate.
     * @param componentToFocus The UIComponenet to focus if the validation fails.
     */
    private static void validateSystem(String systemName, String systemType, UIComponent componentToFocus) {
        HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        String componentId = getComponentId(componentToFocus);

        if (systemName != null && !systemName.isEmpty()) {
            if (systemType != null && !systemType.isEmpty()) {
                // The request is needed to decide whether the type is a system type. A non-system
                // type is reported with its localized type label.
                if (!oracle.sysman.emSDK.util.tgt.TargetUtil.isSystem(request, systemType)) {
                    AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                        componentId,
                        AdfUtil.MESSAGE_TYPE.ERROR,
                        "UNSUPPORTED_SYSTEM_TARGET_TYPE", TargetMetricUtil.getLocalizedTargetTypeLabel(systemType));
                } else {
                    try {
                        String guid = TargetUtil.getTargetGuid(systemName, systemType);
                        // A null or empty GUID means no target exists with this name and type.
                        if (guid == null || guid.isEmpty()) {
                            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                                componentId,
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                "TGT_NOT_FOUND", AsAsreplayUiMsgUtil.getString("SYSTEM"), systemName);
                        }
                    } catch (SQLException se) {
                        // A failed target lookup is not a user input error. It is thrown as an
                        // EMSystemException instead of being shown as a field message.
                        EMSystemException ee = AsAsreplayUiMsgUtil.generateSystemException(se,
                            MessageType.ERROR, "ERR_FINDING_TGT", systemName);
                        throw ee;
                    } catch (InvalidEntityException ie) {
                        EMSystemException ee = AsAsreplayUiMsgUtil.generateSystemException(ie,
                                    MessageType.ERROR, "ERR_FINDING_TGT", systemName);
                        throw ee;
                    }
                }
            } else {
                AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                    componentId,
                    AdfUtil.MESSAGE_TYPE.ERROR,
                    "UNSUPPORTED_SYSTEM_TARGET_TYPE", systemType);
            }
        } else {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "CRTF_ERROR_NO_SYSTEM_SELECTED");
        }
    }

    public void validateClientTask(boolean triggerInputValueValidation) {
        String replayClientSharedFileSystemLocation = trialProperties.getReplayClientSharedFileSystemLocation();
        int replayClientDeleteWkldAfterTrial = trialProperties.getDeleteWkldAfterTrial();

        @SuppressWarnings("unchecked")
        List<ReplayClientHost> replayClientHosts = trialProperties.getReplayClientHosts();

        if (triggerInputValueValidation) {
            validateReplayClientSharedFileSystemLocation(replayClientSharedFileSystemLocation, getSharedFileSystemLocationComponent());
            validateReplayClientDeleteWkldAfterTrial(replayClientDeleteWkldAfterTrial, getDeleteWkldAfterTrialComponent());
            validateReplayClients(replayClientHosts, null);
            validateReplayClientsTotalNumber(replayClientHosts);
        } else {
            int taskStatus = trialProperties.getTaskReplayClientsStatus();
            validateRequiredTaskStatus(taskStatus, CreateTrialMainPageModel.Task.CLIENTS);
            validateReplayClientSharedFileSystemLocation(replayClientSharedFileSystemLocation, null);
            validateReplayClientDeleteWkldAfterTrial(replayClientDeleteWkldAfterTrial, null);
            validateReplayClients(replayClientHosts, null);
            validateReplayClientsTotalNumber(replayClientHosts);
        }
    }

    /**
     * This validates that the Replay Client shared file system location is a non-empty absolute path
     * without whitespace and not longer than the maximum length.
     * @param value The validation value.
     * @param component The UIComponent to optionally focus if the validation fails
     */
    private static void validateReplayClientSharedFileSystemLocation(String value, UIComponent component) {
        final String NO_WHITESPACE = "\\S+"; // No white space characters
        final String LINUX_ABS_PATH = "/.*"; // Absolute path beginning with "/"
        // Pattern.matches must match the whole string. "C:\data" and "/u01/share" pass, while
        // "data/share" and "C:data" fail.
        final String WIN_ABS_PATH = "[a-zA-Z]:\\\\.*"; // Absolute path beginning with "<drive letter>:\"
        final int MAX_LENGTH = 4000; // Max allowed length of the path

        String componentId = getComponentId(component);
        if (value != null && !value.isEmpty()) {
            // Only the first failing rule is reported, checked in this order: length, whitespace,
            // absolute path. A 4001-character path with spaces reports only its length.
            if (value.length() > MAX_LENGTH) {
                AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                    componentId,
                    AdfUtil.MESSAGE_TYPE.ERROR,
                    "PROPERTY_TOO_LONG",
                    AsAsreplayUiMsgUtil.getString("TRIAL_PROP_SHARED_FILE_SYSTEM_DIR"), String.valueOf(MAX_LENGTH));
            } else if (!Pattern.matches(NO_WHITESPACE, value)) {
                AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                    componentId,
                    AdfUtil.MESSAGE_TYPE.ERROR,
                    "FILE_PATH_CONTAINS_WHITESPACE", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_SHARED_FILE_SYSTEM_DIR"));
            } else if (!Pattern.matches(LINUX_ABS_PATH, value) && !Pattern.matches(WIN_ABS_PATH, value)) {
                AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                    componentId,
                    AdfUtil.MESSAGE_TYPE.ERROR,
                    "RELATIVE_INVALID_PATH", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_SHARED_FILE_SYSTEM_DIR"));
            }
        } else {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "REQUIRED_PROPERTY_IS_MISSING_2",
                AsAsreplayUiMsgUtil.getString("TRIAL_PROP_SHARED_FILE_SYSTEM_DIR"));
        }
    }

    /**
     * This validates that the Delete Workload After Trial value is 0 or 1.
     * @param value The validation value.
     * @param component The UIComponent to optionally focus if the validation fails
     */
    private static void validateReplayClientDeleteWkldAfterTrial(int value, UIComponent component) {
        String componentId = getComponentId(component);

        // The flag is stored as an int, and only 0 and 1 are accepted.
        if (value != 0 && value != 1) {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "INVALID_PROPERTY_VALUE",
                AsAsreplayUiMsgUtil.getString("TRIAL_PROP_DELETE_WKLD_AFTER_TRIAL"));
        }
    }

    /**
     * This validates the list of Replay Client Hosts: at least one is required, each needs a valid
     * host, credential and number of clients, and host names must not repeat.
     * @param value The validation value.
     * @param component The UIComponent to optionally focus if the validation fails
     */
    private static void validateReplayClients(List<ReplayClientHost> value, UIComponent component) {
        String componentId = getComponentId(component);

        if (value != null && !value.isEmpty()) {
            HashSet<String> rchNames = new HashSet<>();
            for (ReplayClientHost rch : value) {
                // Null list entries are skipped here. scrubClientsTask removes them from the
                // stored list.
                if (rch != null) {
                    String rchName = rch.getHostName();
                    String rchCredRefGuid = rch.getHostCredentialReferenceGuid();
                    int rchNumClients = rch.getNumClients();
                    // The host name is validated before the non-empty check below, so a missing
                    // name is still reported. Credential, client count and duplicate checks need a
                    // name to refer to the host in their messages.
                    validateReplayClientHostName(rchName, component);
                    if (rchName != null && !rchName.isEmpty()) {
                        validateReplayClientHostCredentialReferenceGuid(rchCredRefGuid, rchName, component);
                        validateNumberOfReplayClients(rchNumClients, rchName, component);
                        // Each repeat of a host name after its first occurrence shows a message.
                        // Three entries for one host give two messages.
                        if (rchNames.contains(rchName)) {
                            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                                componentId,
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                "DUPLICATE_REPLAY_CLIENT_HOSTS", rchName);
                        }
                        rchNames.add(rchName);
                    }
                }
            }
        } else {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "NO_REPLAY_CLIENT_HOSTS");
        }
    }

    /**
     * Computes the estimated number of Replay Clients for the workload and the total number of
     * Replay Clients requested across all hosts. No message is reported.
     * @param value The validation value.
     */
    private void validateReplayClientsTotalNumber(List<ReplayClientHost> value) {
        // Workload is broken down into groups of "max concurrent hits" captured end user hits.
        int maxConcurrentHits = Math.max(0, workloadProperties.getMaxConcurrentHits());
        AsreplayUtil.getReplayClientEstimate(maxConcurrentHits);

        int replayClientTotal = 0;
        // A null list adds nothing. In validateClientTask this runs after
        // validateReplayClients, which only reports a null or empty list and does not stop.
        if (value == null) {
            return;
        }
        for (ReplayClientHost rch : value) {
            if (rch != null) {
                // Null hosts add nothing to the total.
                replayClientTotal +=  rch.getNumClients();
            }
        }
    }

    /**
     * This validates that the correct Replay Client Host is set.
     * @param value The validation value.
     * @param component The UIComponent to optionally focus if the validation fails
     */
    private static void validateReplayClientHostName(String value, UIComponent component) {
        String componentId = getComponentId(component);

        if (value != null && !value.isEmpty()) {
            try {
                String guid = TargetUtil.getTargetGuid(value, "host");
                if (guid == null || guid.isEmpty()) {
                    AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                        componentId,
                        AdfUtil.MESSAGE_TYPE.ERROR,
                        "TGT_NOT_FOUND", AsAsreplayUiMsgUtil.getString("REPLAY_CLIENT_HOST"), value);
                }
            } catch (SQLException se) {
                EMSystemException ee = AsAsreplayUiMsgUtil.generateSystemException(se,
                    MessageType.ERROR, "ERR_FINDING_TGT", value);
                throw ee;
            } catch (InvalidEntityException ie) {
                EMSystemException ee = AsAsreplayUiMsgUtil.generateSystemException(ie,
                    MessageType.ERROR, "ERR_FINDING_TGT", value);
                throw ee;
            }
        } else {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "REPLAY_CLIENT_HOST_MISSING_TGT");
        }
    }

    /**
     * This validates that the correct Replay Client Host Credential is set.
     * @param credRefGuid The validation value.
     * @param hostName The host name to use in the validation message
     * @param component The UIComponent to optionally focus if the validation fails
     */
    private static void validateReplayClientHostCredentialReferenceGuid(String credRefGuid, String hostName, UIComponent component) {
        String componentId = getComponentId(component);

        if (credRefGuid != null && !credRefGuid.isEmpty()) {
            try {
                EMCredentialReference credRef = CredentialUtil.getCredentialReference(credRefGuid);
                if (credRef == null) {
                    AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                        componentId,
                        AdfUtil.MESSAGE_TYPE.ERROR,
                        "REPLAY_CLIENT_HOST_INVALID_CRED", hostName);
                }
            } catch (EMCredentialException ece) {
                AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                    componentId,
                    AdfUtil.MESSAGE_TYPE.ERROR,
                    "REPLAY_CLIENT_HOST_INVALID_CRED", hostName);
            }
        } else {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "REPLAY_CLIENT_HOST_MISSING_CRED", hostName);
        }
    }

    /**
     * This validates that the correct number of Replay Clients are requested for a particular host.
     * @param numClients The validation value.
     * @param hostName The host name to use in the validation message
     * @param component The UIComponent to optionally focus if the validation fails
     */
    private static void validateNumberOfReplayClients(int numClients, String hostName, UIComponent component) {
        String componentId = getComponentId(component);

        // Each host must request at least one client. Zero or a negative value is reported with
        // the host name.
        if (numClients < 1) {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "REPLAY_CLIENT_HOST_INVALID_NUM_CLIENTS", hostName);
        }
    }

    /**
     * Validate the Replay Client Host Name and Credentials specified by the user in the Add/Edit
     * Replay Client Host dialog.
     * @param rch The Replay Client Host entered in the dialog.
     * @param rchIndex The index of the Replay Client Host in the Trial's list of hosts.
     */
    public void validateReplayClientHostDialog(ReplayClientHost rch, int rchIndex) {
        @SuppressWarnings("unchecked")
        List<ReplayClientHost> replayClientHosts = trialProperties.getReplayClientHosts();

        String rchName = rch.getHostName();
        String rchCredRefGuid = rch.getHostCredentialReferenceGuid();
        int rchNumClients = rch.getNumClients();

        validateReplayClientHostName(rchName, getReplayClientHostComponent());
        if (rchName != null && !rchName.isEmpty()) {
            // The credential message is not tied to a component, while the host name and client
            // count errors focus their dialog fields.
            validateReplayClientHostCredentialReferenceGuid(rchCredRefGuid, rchName, null);
            validateNumberOfReplayClients(rchNumClients, rchName, getNumberReplayClientsComponent());

            // Remainder of the validation deals with the duplicate host names in the dialog
            if (replayClientHosts != null && rchName != null && 0 <= rchIndex && rchIndex < replayClientHosts.size()) {
                for (int i = 0; i < replayClientHosts.size(); i++) {
                    ReplayClientHost replayClientHost = replayClientHosts.get(i);
                    // The host's own slot is excluded so that editing a host without renaming it
                    // is not flagged. Every other slot with the same name shows its own message.
                    if (i != rchIndex && rchName.equals(replayClientHost.getHostName())) {
                        UIComponent rchNameComponent = getReplayClientHostComponent();
                        String rchNameComponentId = getComponentId(rchNameComponent);
                        AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                                rchNameComponentId,
                            AdfUtil.MESSAGE_TYPE.ERROR,
                            "DUPLICATE_REPLAY_CLIENT_HOSTS", rchName);
                    }
                }
            }
        }
    }

    public void validateWorkloadStorageTask(boolean triggerInputValueValidation) {
        EMCredentialReference wkldStorageCredRef = trialProperties.getWkldExtStorageHostCreds();

        if (triggerInputValueValidation) {
            validateWorkloadStorageHostCredentialReference(wkldStorageCredRef, null);
        } else {
            int taskStatus = trialProperties.getTaskWorkloadStorageStatus();
            validateRequiredTaskStatus(taskStatus, CreateTrialMainPageModel.Task.WORKLOAD_STORAGE);
            validateWorkloadStorageHostCredentialReference(wkldStorageCredRef, null);
        }
    }

    /**
     * This validates that the correct Workload Storage Host Credentials are set.
     * @param value The credential to check.
     * @param component The UIComponent to optionally focus if the validation fails.
     */
    private static void validateWorkloadStorageHostCredentialReference(EMCredentialReference value, UIComponent component) {
        String componentId = getComponentId(component);

        if (value == null) {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "TGT_INVALID_CRED", AsAsreplayUiMsgUtil.getString("WKLD_STORAGE_HOST"));
        }
    }

    public void validateSynchronizationTask(boolean triggerInputValueValidation) {
        boolean enableDbSync = trialProperties.getEnableDbSync();
        // All synchronization checks are skipped when database synchronization is off.
        if (enableDbSync) {
            String systemName = trialProperties.getSystemName();
            String systemType = trialProperties.getSystemType();
            String dbName = trialProperties.getDbName();
            String dbType = trialProperties.getDbType();
            String dbHostName = trialProperties.getDbHostName();
            EMCredentialReference dbCredRef = trialProperties.getDbCreds();
            EMCredentialReference dbHostCredRef = trialProperties.getDbHostCreds();

            if (triggerInputValueValidation) {
                validateDatabase(dbName, dbType, null);
                // Host, synchronization and credential checks run only when both database name and
                // type are present. Otherwise only the missing-database message from
                // validateDatabase shows.
                if (dbName != null && !dbName.isEmpty() &&  dbType != null && !dbType.isEmpty()) {
                    validateDatabaseHost(dbHostName, null);
                    validateEnableSynchronizationCriteria(enableDbSync, systemName, systemType, dbName, dbType, getEnableSynchronizationComponent());
                    validateDatabaseCredentialReference(dbCredRef, null);
                    validateDatabaseHostCredentialReference(dbHostCredRef, null);
                }
            } else {
                validateDatabase(dbName, dbType, null);
                if (dbName != null && !dbName.isEmpty() &&  dbType != null && !dbType.isEmpty()) {
                    validateDatabaseHost(dbHostName, null);
                    validateEnableSynchronizationCriteria(enableDbSync, systemName, systemType, dbName, dbType, null);
                    validateDatabaseCredentialReference(dbCredRef, null);
                    validateDatabaseHostCredentialReference(dbHostCredRef, null);
                }
            }
        }
    }

    /**
     * Validate the specified database target and show an error message if invalid.
     * @param name The database target name to validate.
     * @param type The database target type to validate.
     * @param component The UIComponenet to focus if the validation fails.
     */
    private static void validateDatabase(String name, String type, UIComponent component) {
        try {
            String componentId = getComponentId(component);
            // Name and type are passed on even when null or empty. The empty-GUID branch reports
            // that case.
            String guid = TargetUtil.getTargetGuid(name, type);
            if (guid == null || guid.isEmpty()) {
                AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                    componentId,
                    AdfUtil.MESSAGE_TYPE.ERROR,
                    "TGT_NOT_FOUND", AsAsreplayUiMsgUtil.getString("DATABASE"), name);
            }
        } catch (SQLException se) {
            EMSystemException ee = AsAsreplayUiMsgUtil.generateSystemException(se,
                MessageType.ERROR, "ERR_FINDING_TGT", name);
            throw ee;
        } catch (InvalidEntityException ie) {
            EMSystemException ee = AsAsreplayUiMsgUtil.generateSystemException(ie,
                    MessageType.ERROR, "ERR_FINDING_TGT", name);
            throw ee;
        }
    }

    /**
     * Validate that the specified database host is a known host target.
     * If invalid, show an error message.
     * @param name The database host target name to validate.
     * @param component The UIComponenet to focus if the validation fails.
     */
    private static void validateDatabaseHost(String name, UIComponent component) {
        try {
            String componentId = getComponentId(component);
            String guid = TargetUtil.getTargetGuid(name, "host");
            if (guid == null || guid.isEmpty()) {
                AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                    componentId,
                    AdfUtil.MESSAGE_TYPE.ERROR,
                    "TGT_NOT_FOUND", AsAsreplayUiMsgUtil.getString("DATABASE_HOST"), name);
            }
        } catch (SQLException se) {
            EMSystemException ee = AsAsreplayUiMsgUtil.generateSystemException(se,
                MessageType.ERROR, "ERR_FINDING_TGT", name);
            throw ee;
        } catch (InvalidEntityException ie) {
            EMSystemException ee = AsAsreplayUiMsgUtil.generateSystemException(ie,
                    MessageType.ERROR, "ERR_FINDING_TGT", name);
            throw ee;
        }
    }

    /**
     * Validate if the specified database target belongs to the specified system target.
     * Database target type should be supported by the AST/Replay functionality.
     * If invalid, generate an error message.
     * @param enableDbSync if Database Synchronization was selected.
     * @param systemName The system target name to validate.
     * @param systemType The system target type to validate.
     * @param dbName The database target name to validate.
     * @param dbType The database target type to validate.
     * @param component The UIComponenet to focus if the validation fails.
     */
    private static void validateEnableSynchronizationCriteria(boolean enableDbSync, String systemName, String systemType, String dbName, String dbType, UIComponent component) {
        String componentId = getComponentId(component);
        if (enableDbSync) {
            try {
                HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
                boolean dbFound = false;
                ArrayList<ManageableEntity> systemMembers = new ArrayList<>();
                // The members come back as an array. They are copied into a growable list because
                // nested system members are appended while it is being walked.
                systemMembers.addAll(Arrays.asList(TargetUtil.getSystemMembers(systemName , systemType)));

                // The size is read again on every pass, so members appended below for nested
                // systems are scanned too. The search goes breadth-first, outer members before
                // nested ones.
                for (int i = 0; i < systemMembers.size(); i++) {
                    ManageableEntity member = systemMembers.get(i);
                    String memberName = member.getName();
                    String memberType = member.getType();

                    // Members are matched by name only. A member with the database's name but a
                    // different type means the saved system details no longer agree with the
                    // system, so ERR_STALE_SYSTEM_DETAILS is shown.
                    if (memberName.equals(dbName)) {
                        dbFound = true;
                        if (!memberType.equals(dbType)) {
                            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                                componentId,
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                "ERR_STALE_SYSTEM_DETAILS", systemName);
                        } else if (!"oracle_database".equals(memberType) && !"rac_database".equals(memberType)) {
                            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                                componentId,
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                "CRTF_SYNC_NO_DB_ERROR");
                        }
                        // The first member with a matching name ends the search, and the outcome
                        // is already reported. Nested systems after it are never expanded.
                        break;
                    }
                    // Nested systems are expanded so their members are searched too
                    if (oracle.sysman.emSDK.util.tgt.TargetUtil.isSystem(request, memberType)) {
                        systemMembers.addAll(Arrays.asList(TargetUtil.getSystemMembers(memberName , memberType)));
                    }
                }

                // This is reached only when no member at any depth had the database's name.
                if (!dbFound) {
                    AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                        componentId,
                        AdfUtil.MESSAGE_TYPE.ERROR,
                        "ERR_STALE_SYSTEM_DETAILS", systemName);
                }
            } catch (SystemException se) {
                EMSystemException ee = AsAsreplayUiMsgUtil.generateSystemException(se,
                    MessageType.ERROR, "ERR_RETRIEVING_SYSTEM_MEMBERS");
                throw ee;
            } catch (SQLException se) {
                EMSystemException ee = AsAsreplayUiMsgUtil.generateSystemException(se,
                    MessageType.ERROR, "ERR_RETRIEVING_SYSTEM_MEMBERS");
                throw ee;
            }
        }
    }

    /**
     * Validate if the specified EMCredentialReference is valid. If invalid, generate an error message.
     * @param value The EMCredentialReference value to validate.
     * @param component The UIComponenet to focus if the validation fails.
     */
    private static void validateDatabaseCredentialReference(EMCredentialReference value, UIComponent component) {
        String componentId = getComponentId(component);

        if (value == null) {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "TGT_INVALID_CRED", AsAsreplayUiMsgUtil.getString("DATABASE"));
        }
    }

    /**
     * Validate if the specified EMCredentialReference is valid. If invalid, generate an error message.
     * @param value The EMCredentialReference value to validate.
     * @param component The UIComponenet to focus if the validation fails.
     */
    private static void validateDatabaseHostCredentialReference(EMCredentialReference value, UIComponent component) {
        String componentId = getComponentId(component);

        if (value == null) {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "TGT_INVALID_CRED", AsAsreplayUiMsgUtil.getString("DATABASE_HOST"));
        }
    }

    public void validateUrlMappingsTask(boolean triggerInputValueValidation) {
        ArrayList<UrlMapping> urlMappings = trialProperties.getUrlMappings();
        // The task state is checked only when the whole trial is validated. The mappings are
        // checked either way.
        if (!triggerInputValueValidation) {
            int taskStatus = trialProperties.getTaskDomainMappingsStatus();
            validateRequiredTaskStatus(taskStatus, CreateTrialMainPageModel.Task.URL_MAPPINGS);
        }
        validateUrlMappings(urlMappings, null);
    }

    /**
     * Validate the List of UrlMapping objects contained in the specified Trial.
     * If invalid, generate an error message.
     * @param value The List<UrlMapping> object to validate.
     * @param component The UIComponenet to focus if the validation fails.
     */
    private static void validateUrlMappings(List<UrlMapping> value, UIComponent component) {
        String componentId = getComponentId(component);

        if (value != null) {
            HashSet<String> fromUrls = new HashSet<>();
            HashSet<String> duplicateFromUrls = new HashSet<>();

            for (UrlMapping urlMapping : value) {
                String fromUrl = urlMapping.getFrom();
                String toUrl = urlMapping.getTo();
                // Both ends of every mapping must be non-blank after trimming. The duplicate check
                // below uses the untrimmed "from" value.
                validateUrl(fromUrl, null);
                validateUrl(toUrl, null);

                // Each duplicate "from" URL is reported only once
                if (fromUrl != null && !fromUrl.isEmpty()) {
                    // fromUrls.add returns false on a repeat, and duplicateFromUrls.add is true
                    // only the first time. For example, the same "from" URL three times shows one
                    // message.
                    if (!fromUrls.add(fromUrl)) {
                        if (duplicateFromUrls.add(fromUrl)) {
                            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                                componentId,
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                "DUPLICATE_URL_MAPPING", fromUrl);
                        }
                    }
                }
            }
        }
    }

    /**
     * Validate the URL. The URL is required.
     * If invalid, show an error message dialog.
     * @param value The URL value to validate.
     * @param component The UIComponent to focus if the validation fails
     */
    public static void validateUrl(String value, UIComponent component) {
        String componentId = getComponentId(component);
        String scrubbedValue = AsreplayValidator.trimValue(value);
        if (scrubbedValue == null || scrubbedValue.isEmpty()) {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "INVALID_URL");
        }
    }

    public void validateMaskedDataTask(boolean triggerInputValueValidation) {
        ArrayList<DataMask> dataMasks = trialProperties.getMaskedData();
        // The task state is checked only when the whole trial is validated. The masks are checked
        // either way.
        if (!triggerInputValueValidation) {
            int taskStatus = trialProperties.getTaskMaskedDataStatus();
            validateRequiredTaskStatus(taskStatus, CreateTrialMainPageModel.Task.MASKED_DATA);
        }
        validateDataMasks(dataMasks, null);
    }

    /**
     * Validate the List<DataMask> as a whole. A field name is required when a value or URL is given,
     * and a field name must not repeat for the same application and URL. If invalid, generate an error message.
     * @param value The List<DataMask> object to validate.
     * @param component The UIComponenet to focus if the validation fails.
     */
    private static void validateDataMasks(List<DataMask> value, UIComponent component) {
        String componentId = getComponentId(component);
        // App id + URL key to set of field names
        HashMap<String, HashSet<String>> appIdUrlToFieldNameMap = new HashMap<>();
        HashMap<String, String> fieldNameToUrls = new HashMap<>();
        if (value != null) {
            for (DataMask dm : value) {
                if (dm == null) {
                    continue;
                }
                String fieldName = dm.getName();
                String replayValue = dm.getValue();
                String url = dm.getUrl();

                // A field name is required only when the mask has a replay value or a URL. A fully
                // blank mask is not reported here.
                if (!(replayValue == null || replayValue.isEmpty()) || !(url == null || url.isEmpty())) {
                    validateFieldName(fieldName, component);
                }

                if (fieldName != null && !fieldName.isEmpty()) {
                    String appId = dm.getAppId();
                    if (appId == null || appId.isEmpty()) {
                        // Masks without an app id all share the id "0", so they are checked for
                        // duplicates together. The same "0" then selects the duplicate message
                        // that names no application.
                        appId = "0";
                    }
                    // The key joins the app id and the URL with no separator, so the same field
                    // name may repeat under different app/URL pairs. For example, app "12" and URL
                    // "/login" give "12/login". A null URL becomes the text "null".
                    String appIdUrlUniqueKey = appId + url;
                    HashSet<String> fieldNames = appIdUrlToFieldNameMap.get(appIdUrlUniqueKey);
                    if (fieldNames == null) {
                        fieldNames = new HashSet<>();
                        appIdUrlToFieldNameMap.put(appIdUrlUniqueKey, fieldNames);
                    }
                    // add returns false when the field name is already in this app/URL bucket.
                    // Every repeat after the first shows a message, so three equal entries give
                    // two messages.
                    if (!fieldNames.add(fieldName)) {
                        String appName = dm.getAppName();
                        if ("0".equals(appId)) {
                            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                                componentId,
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                "DUPLICATE_FIELD_NAMES", fieldName);
                        } else {
                            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                                componentId,
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                "DUPLICATE_FIELD_NAMES_FOR_APP", fieldName, appName, url);
                        }
                    }
                }
            }
        }
    }

    /**
     * Validate the Field Name object. The field name is required.
     * If invalid, show an error message dialog.
     * @param value The field name to validate.
     * @param component The UIComponent to focus if the validation fails
     */
    public static void validateFieldName(String value, UIComponent component) {
        String componentId = getComponentId(component);
        String scrubbedValue = AsreplayValidator.trimValue(value);
        if (scrubbedValue == null || scrubbedValue.isEmpty()) {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "FIELD_NAME_MISSING");
        }
    }

    public void validateParametersTask(boolean triggerInputValueValidation) {
        int sessionStartTimeScale = trialProperties.getReplayRateParamSessionStartTimeScale();
        int thinkTimeScale = trialProperties.getReplayRateParamThinkTimeScale();
        int replayRateParamType = trialProperties.getReplayRateParamType();
        int replayConfigParamType = trialProperties.getReplayConfigParamType();
        List<AsreplayParameter> replayConfigParams = trialProperties.getReplayConfigParams();

        // Parameter type 0 keeps the captured values, 1 uses user specified values
        if (triggerInputValueValidation) {
            // The type selector is validated first. The scale values are checked only for type 1,
            // because type 0 replays with the captured values.
            validateReplayRateParamType(replayRateParamType, getReplayRateParamTypeSelector());
            if (replayRateParamType == 1) {
                validateReplayRateParamSessionStartTimeScale(sessionStartTimeScale, getReplayRateParamSessionStartTimeScaleInput());
                validateReplayRateParamThinkTimeScale(thinkTimeScale, getReplayRateParamThinkTimeScaleInput());
            }
            validateReplayConfigParamType(replayConfigParamType, getReplayConfigParamTypeSelector());
            // Parameter names are checked only for user-specified config parameters. Each entry
            // must be non-null here, since nulls are removed only by scrubParametersTask.
            if (replayConfigParamType == 1) {
                if (replayConfigParams != null) {
                    for (AsreplayParameter param : replayConfigParams) {
                        validateReplayConfigParamName(param.getName(), null);
                    }
                }
            }
        } else {
            validateReplayRateParamType(replayRateParamType, null);
            if (replayRateParamType == 1) {
                validateReplayRateParamSessionStartTimeScale(sessionStartTimeScale, null);
                validateReplayRateParamThinkTimeScale(thinkTimeScale, null);
            }
            validateReplayConfigParamType(replayConfigParamType, null);
            if (replayConfigParamType == 1) {
                if (replayConfigParams != null) {
                    for (AsreplayParameter param : replayConfigParams) {
                        validateReplayConfigParamName(param.getName(), null);
                    }
                }
            }
        }
    }

    /**
     * Validate the Replay Rate Parameter Type
     * @param value The Replay Rate Parameter Type value to validate.
     * @param component The UIComponenet to focus if the validation fails.
     */
    private static void validateReplayRateParamType(int value, UIComponent component) {
        String componentId = getComponentId(component);

        if (value != 0 && value != 1) {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "INVALID_PROPERTY_VALUE", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_PARAM_TYPE"));
        }
    }

    /**
     * Validate the Session Start Time Scale is valid
     * @param value The Session Start Time Scale value to validate.
     * @param component The UIComponenet to focus if the validation fails.
     */
    private static void validateReplayRateParamSessionStartTimeScale(int value, UIComponent component) {
        String componentId = getComponentId(component);

        // Zero is allowed. Only negative scales are rejected.
        if (value < 0) {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "POSITIVE_VALUE_REQUIRED_2", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_PARAM_SESSION_START"));
        }
    }

    /**
     * Validate the Think Time Scale is valid
     * @param value The Think Time Scale value to validate.
     * @param component The UIComponenet to focus if the validation fails.
     */
    private static void validateReplayRateParamThinkTimeScale(int value, UIComponent component) {
        String componentId = getComponentId(component);

        if (value < 0) {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "POSITIVE_VALUE_REQUIRED_2", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_PARAM_THINK_TIME"));
        }
    }

    /**
     * Validate the Replay Config Parameter Type
     * @param value The Replay Config Parameter Type value to validate.
     * @param component The UIComponenet to focus if the validation fails.
     */
    private static void validateReplayConfigParamType(int value, UIComponent component) {
        String componentId = getComponentId(component);

        if (value != 0 && value != 1) {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "INVALID_PROPERTY_VALUE", AsAsreplayUiMsgUtil.getString("TRIAL_PROP_REPLAY_CONFIG_PARAM_TYPE"));
        }
    }

    /**
     * Validate the Param Name object. The param name is required.
     * If invalid, show an error message dialog.
     * @param value The param name to validate.
     * @param component The UIComponent to focus if the validation fails
     */
    public static void validateReplayConfigParamName(String value, UIComponent component) {
        String componentId = getComponentId(component);
        String scrubbedValue = AsreplayValidator.trimValue(value);
        if (scrubbedValue == null || scrubbedValue.isEmpty()) {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "PARAM_NAME_MISSING");
        }
    }

    public void validateScheduleTask(boolean triggerInputValueValidation) {
        int startType = trialProperties.getReplayScheduleStartType();
        Date startTime = trialProperties.getReplayScheduleStartTime();
        String startTimeZone = trialProperties.getReplayScheduleTimeZone();

        if (triggerInputValueValidation) {
            validateSchedule(startType, startTime, startTimeZone, null);
        } else {
            validateSchedule(startType, startTime, startTimeZone, null);
        }
    }

    /**
     * Validate the Replay Schedule Information
     * @param type Replay Schedule Type Parameter (0 immediately, 1 scheduled)
     * @param time Replay Schedule/Start Time Parameter
     * @param timeZone Replay Schedule/Start Time Zone Parameter
     * @param component The UIComponenet to focus if the validation fails.
     */
    private static void validateSchedule(int type, Date time, String timeZone, UIComponent component) {
        String componentId = getComponentId(component);

        // A time zone is required for every start type, including an immediate start.
        if (timeZone == null || timeZone.isEmpty()) {
            AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                componentId,
                AdfUtil.MESSAGE_TYPE.ERROR,
                "REPLAY_START_TIMEZONE_MISSING");
        }

        // Type 0 starts immediately and needs no time. Type 1 needs a start time, and any other
        // type is invalid.
        if (0 != type) {
            if (1 == type) {
                if (time == null) {
                    AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                        componentId,
                        AdfUtil.MESSAGE_TYPE.ERROR,
                        "REPLAY_START_TIME_MISSING");
                } else if (System.currentTimeMillis() > time.getTime()) {
                    AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                        componentId,
                        AdfUtil.MESSAGE_TYPE.ERROR,
                        "REPLAY_START_TIME_IN_PAST");
                }
            } else {
                AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(
                    componentId,
                    AdfUtil.MESSAGE_TYPE.ERROR,
                        "REPLAY_START_TYPE_INVALID");
            }
        }
    }

    /**
     * Trimming and removing blank entries comes before validation, so blank rows users leave
     * behind are not reported as errors.
     */
    public void scrubTrial() {
        scrubOverviewTask();
        scrubClientsTask();
        scrubUrlMappingsTask();
        scrubMaskedDataTask();
        scrubParametersTask();
    }

    // Only the name and description of the Overview task are trimmed.

    public void scrubOverviewTask() {
        trialProperties.setName(trimValue(trialProperties.getName()));
        trialProperties.setDescription(trimValue(trialProperties.getDescription()));
    }

    public void scrubClientsTask() {
        trialProperties.setReplayClientSharedFileSystemLocation(
            removeTrailingPathSeparator(trialProperties.getReplayClientSharedFileSystemLocation()));

        @SuppressWarnings("unchecked")
        ArrayList<ReplayClientHost> replayClientHosts = trialProperties.getReplayClientHosts();
        if (replayClientHosts != null) {
            // Removing at i shifts later entries left, so i is stepped back to look at the same
            // slot again.
            for (int i = 0; i < replayClientHosts.size(); i++) {
                if (replayClientHosts.get(i) == null) {
                    replayClientHosts.remove(i);
                    i--;
                }
            }
        } else {
            replayClientHosts = new ArrayList<>();
        }
        // The setter is always called, so a null host list is stored as an empty list.
        trialProperties.setReplayClentHosts(replayClientHosts);
    }

    public void scrubUrlMappingsTask() {
        ArrayList<UrlMapping> urlMappings = trialProperties.getUrlMappings();

        if (urlMappings != null) {
            for (int i = 0; i < urlMappings.size(); i++) {
                UrlMapping urlMapping = urlMappings.get(i);
                if (urlMapping != null) {
                    urlMapping.setFrom(trimValue(urlMapping.getFrom()));
                    urlMapping.setTo(trimValue(urlMapping.getTo()));
                    // Remove it if it is empty
                    if ((urlMapping.getFrom() == null || urlMapping.getFrom().isEmpty())
                        && (urlMapping.getTo() == null || urlMapping.getTo().isEmpty())) {
                        // A mapping is removed only when both ends are blank after trimming. A
                        // mapping with one side filled stays and is reported by
                        // validateUrlMappings.
                        urlMappings.remove(i);
                        i--;
                    }
                } else {
                    urlMappings.remove(i);
                    i--;
                }
            }
        } else {
            urlMappings = new ArrayList<>();
        }
        trialProperties.setUrlMappings(urlMappings);
    }

    public void scrubMaskedDataTask() {
        ArrayList<DataMask> maskedData = trialProperties.getMaskedData();
        if (maskedData != null) {
            for (int i = 0; i < maskedData.size(); i++) {
                DataMask masking = maskedData.get(i);
                if (masking != null) {
                    masking.setName(trimValue(masking.getName()));
                    masking.setUrl(trimValue(masking.getUrl()));
                    // A mask is kept when it has a field name or a value. A mask with only a URL
                    // is removed.
                    if ((masking.getName() == null || masking.getName().isEmpty())
                        && (masking.getValue() == null || masking.getValue().isEmpty())) {
                        // Remove it if there is no field name and value
                        maskedData.remove(i);
                        i--;
                    } else {
                        String appId = masking.getAppId();
                        if (appId == null || appId.isEmpty()) {
                            // A mask without an app id becomes global. Its id is stored as "" with
                            // the localized global app name and an empty type.
                            masking.setAppId("");
                            masking.setAppName(AsAsreplayUiMsgUtil.getString("CRTF_GLOBAL_APP"));
                            masking.setAppType("");
                        } else {
                            // Look up the app name and type by the app id.
                            List<RUEIApplication> apps = workloadProperties.getRueiApplications();
                            // When no workload application has this id, the mask keeps its
                            // previous app name and type.
                            for (RUEIApplication app: apps) {
                                if (appId.equals(app.getId())) {
                                    masking.setAppName(app.getName());
                                    masking.setAppType(app.getType());
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    maskedData.remove(i);
                    i--;
                }
            }
        } else {
            maskedData = new ArrayList<>();
        }
        trialProperties.setMaskedData(maskedData);
    }

    public void scrubParametersTask() {
        // Parameter type 0 keeps the captured values, 1 uses user specified values
        int replayRateParamType = trialProperties.getReplayRateParamType();
        // Type 0 resets the rate parameters to the captured values. Any value other than 0 or 1 is
        // forced back to 0 and reset the same way.
        if (replayRateParamType == 0) {
            trialProperties.setReplayAsCapturedReplayRateParams();
        } else if (replayRateParamType != 1) {
            // Set values to "Keep As Captured" if the value was somehow incorrectly set.
            trialProperties.setReplayRateParamType(0);
            trialProperties.setReplayAsCapturedReplayRateParams();
        }

        int replayConfigParamType = trialProperties.getReplayConfigParamType();
        if (replayConfigParamType == 0) {
            trialProperties.setDefaultReplayConfigParams();
        } else if (replayConfigParamType == 1) {
            ArrayList<AsreplayParameter> replayConfigParams = trialProperties.getReplayConfigParams();
            if (replayConfigParams != null) {
                for (int i = 0; i < replayConfigParams.size(); i++) {
                    AsreplayParameter param = replayConfigParams.get(i);
                    if (param == null) {
                        replayConfigParams.remove(i);
                        i--;
                    } else {
                        param.setName(trimValue(param.getName()));
                        // A STRING parameter type is treated as a StringAsreplayParameter, so only
                        // string values are trimmed.
                        if (param.getParameterType().equals(AsreplayParameter.ParameterType.STRING)) {
                            AsreplayParameter.StringAsreplayParameter sParam =
                                (AsreplayParameter.StringAsreplayParameter)param;
                            sParam.setValue(trimValue(sParam.getValue()));
                        }
                        // Remove parameter if there is no name and value
                        if ((param.getName() == null || param.getName().isEmpty())
                            && (param.getStringValue() == null || param.getStringValue().isEmpty())) {
                            replayConfigParams.remove(i);
                            i--;
                        }
                    }
                }
            } else {
                replayConfigParams = new ArrayList<>();
            }
            trialProperties.setReplayConfigParams(replayConfigParams);
        } else {
            // Set values to "Keep As Captured" if the value was somehow incorrectly set.
            trialProperties.setReplayConfigParamType(0);
            // An unexpected config type falls back to 0 with default parameters, so later code
            // sees only 0 or 1.
            trialProperties.setDefaultReplayConfigParams();
        }

        int processingConfigParamType = trialProperties.getProcessingConfigParamType();
        if (processingConfigParamType == 0) {
            trialProperties.setDefaultProcessingConfigParams();
        } else if (processingConfigParamType == 1) {
            ArrayList<AsreplayParameter> processingConfigParams = trialProperties.getProcessingConfigParams();
            if (processingConfigParams != null) {
                for (int i = 0; i < processingConfigParams.size(); i++) {
                    AsreplayParameter param = processingConfigParams.get(i);
                    if (param == null) {
                        processingConfigParams.remove(i);
                        i--;
                    } else {
                        param.setName(trimValue(param.getName()));
                        if (param.getParameterType().equals(AsreplayParameter.ParameterType.STRING)) {
                            AsreplayParameter.StringAsreplayParameter sParam =
                                (AsreplayParameter.StringAsreplayParameter)param;
                            sParam.setValue(trimValue(sParam.getValue()));
                        }
                        // Remove parameter if there is no name and value
                        if ((param.getName() == null || param.getName().isEmpty())
                            && (param.getStringValue() == null || param.getStringValue().isEmpty())) {
                            processingConfigParams.remove(i);
                            i--;
                        }
                    }
                }
            } else {
                processingConfigParams = new ArrayList<>();
            }
            trialProperties.setProcessingConfigParams(processingConfigParams);
        } else {
            // Set values to "Keep As Captured" if the value was somehow incorrectly set.
            trialProperties.setProcessingConfigParamType(0);
            // An unexpected processing type falls back to 0 with default parameters, the same as
            // the config type.
            trialProperties.setDefaultProcessingConfigParams();
        }
    }

    public void setNameComponent(UIComponent component) {
        // Components are kept by key so validators can focus a field. A field that was never
        // registered gives null, and its messages are not tied to a component.
        components.put(NAME_COMPONENT, component);
    }

    private UIComponent getNameComponent() {
        return components.get(NAME_COMPONENT);
    }

    public void setDescriptionComponent(UIComponent component) {
        components.put(DESCRIPTION_COMPONENT, component);
    }

    private UIComponent getDescriptionComponent() {
        return components.get(DESCRIPTION_COMPONENT);
    }

    public void setSystemNameComponent(UIComponent component) {
        components.put("system_name", component);
    }

    private UIComponent getSystemNameComponent() {
        return components.get("system_name");
    }

    public void setSharedFileSystemLocationComponent(UIComponent component) {
        components.put("shared_file_system_loc", component);
    }

    private UIComponent getSharedFileSystemLocationComponent() {
        return components.get("shared_file_system_loc");
    }

    public void setDeleteWkldAfterTrialComponent(UIComponent component) {
        components.put("delete_wkld_after_trial", component);
    }

    private UIComponent getDeleteWkldAfterTrialComponent() {
        return components.get("delete_wkld_after_trial");
    }

    public void setReplayClientHostComponent(UIComponent component) {
        components.put(CLIENT_HOST_NAME_COMPONENT, component);
    }

    private UIComponent getReplayClientHostComponent() {
        return components.get(CLIENT_HOST_NAME_COMPONENT);
    }

    public void setNumberReplayClientsComponent(UIComponent component) {
        components.put(NUM_CLIENTS_COMPONENT, component);
    }

    private UIComponent getNumberReplayClientsComponent() {
        return components.get(NUM_CLIENTS_COMPONENT);
    }

    public void setEnableSynchronizationComponent(UIComponent component) {
        components.put("enable_db_sync", component);
    }

    private UIComponent getEnableSynchronizationComponent() {
        return components.get("enable_db_sync");
    }

    public void setReplayRateParamTypeSelector(UIComponent component) {
        components.put("replay_rate_param_type", component);
    }

    private UIComponent getReplayRateParamTypeSelector() {
        return components.get("replay_rate_param_type");
    }

    public void setReplayRateParamSessionStartTimeScaleInput(UIComponent component) {
        components.put("replay_rate_param_session_start", component);
    }

    private UIComponent getReplayRateParamSessionStartTimeScaleInput() {
        return components.get("replay_rate_param_session_start");
    }

    public void setReplayRateParamThinkTimeScaleInput(UIComponent component) {
        components.put("replay_rate_param_think_time", component);
    }

    private UIComponent getReplayRateParamThinkTimeScaleInput() {
        return components.get("replay_rate_param_think_time");
    }

    public void setReplayConfigParamTypeSelector(UIComponent component) {
        components.put("replay_config_param_type", component);
    }

    private UIComponent getReplayConfigParamTypeSelector() {
        return components.get("replay_config_param_type");
    }

    public void setTrialProperties(AsreplayTrial trialProperties) {
        this.trialProperties = trialProperties;
    }

    public void setWorkloadProperties(AsreplayWorkload workloadProperties) {
        this.workloadProperties = workloadProperties;
    }
}
