/*
 * Handles the Locate Workload step of a replay set-up flow. It turns the user's replay directory
 * choice into directory objects on the replay database and into settings on the shared
 * DbreplayReplay properties. The static processPage stores the chosen directory object name and
 * path. postProcessPage depends on that step: it loads the capture list and builds a map from
 * workload ID to directory object name. The page view model's workload list acts as a cache that
 * is loaded only while empty, and the selection handlers and the error handler clear it so the
 * next pass reloads.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.jbo.RowIterator;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReplayValidator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Static methods work on whichever task flow bean is passed in, while instance methods work on the
 * injected fields instead.
 */
public class ReplayInitiateLocateWorkloadPageView {
    private static final Logger logger = Logger.getLogger(ReplayInitiateLocateWorkloadPageView.class);

    /**
     * Injected through setPageViewModel; every instance handler and getter dereferences it, so it
     * must be set before any of them runs.
     */
    private ReplayInitiateLocateWorkloadPageViewModel pageViewModel;

    /**
     * Injected through setTrainBean; read by the instruction text getter, by
     * loadWorkloadInformation and by setReplayDirectoryObjectNameInput.
     */
    private ReplayInitiateTaskFlowBean trainBean;

    /**
     * Bound choice list for the directory object name; it is also registered with the replay
     * validator under REPLAY_DIRECTORY_OBJECT_NAME when set.
     */
    private RichSelectOneChoice replayDirectoryObjectNameInput;

    /**
     * Persists the replay directory choice first, then scrubs and validates the step's properties,
     * but only when DbreplayUiUtil reports no pending messages. Scrubbing runs before validating,
     * so validation sees the scrubbed values.
     */
    public static void processPage(ReplayInitiateTaskFlowBean trainBean) {
        ReplayValidator replayValidator = trainBean.getReplayValidator();

        processReplayDirectory(trainBean);

        if (!DbreplayUiUtil.getPendingMessagesExist()) {
            replayValidator.scrubLocateWorkloadStepProperties();
            replayValidator.validateLocateWorkloadStepProperties();
        }
    }

    /**
     * Processes the workload directories of the selected replay directory.
     * This method assumes that the replay directory has been processed
     * (as per {@link #processReplayDirectory(ReplayInitiateTaskFlowBean)}).
     */
    public static void postProcessPage(ReplayInitiateTaskFlowBean trainBean) {
        trainBean.getLocateWorkloadPageViewModel();
        trainBean.getReplayValidator();

        trainBean.getReplayDatabaseConnection();

        // Relies on the replay storage directory object name that processPage stored; if that name
        // is empty, the workload directory map on the replay properties ends up cleared.
        processWorkloadDirectories(trainBean);
    }

    /**
     * Executed as part of processPage.
     * Persists replay directory information depending on the session data collected on the Locate Workload page.
     */
    private static void processReplayDirectory(ReplayInitiateTaskFlowBean trainBean) {
        ReplayInitiateLocateWorkloadPageViewModel pageViewModel = trainBean.getLocateWorkloadPageViewModel();

        ReplayInitiateLocateWorkloadPageViewModel.ReplayDirectoryMode mode = pageViewModel.getSelectedReplayDirectoryAccessMode();

        // Directory object mode copies an existing, selected object, while file system mode
        // creates a new object first.
        if (ReplayInitiateLocateWorkloadPageViewModel.ReplayDirectoryMode.DIRECTORY_OBJECT.equals(mode)) {
            processExistingReplayDirectoryObject(trainBean);
        } else if (ReplayInitiateLocateWorkloadPageViewModel.ReplayDirectoryMode.FILE_SYSTEM.equals(mode)) {
            processReplayStorageLocation(trainBean);
        } else {
            // Any other mode, including null (logged as "null" through String.valueOf), persists
            // nothing and only logs at FINE.
            String msg = String.format("Invalid replay directory mode found: %s", String.valueOf(mode));
            DbreplayUiUtil.log(logger, Level.FINE, msg);
        }
    }

    /**
     * Executed as part of postProcessPage.
     * Retrieves and persists the workload capture subdirectories for each of
     * the captures contained in the selected consolidated replay.
     */
    private static void processWorkloadDirectories(ReplayInitiateTaskFlowBean trainBean) {
        ReplayInitiateLocateWorkloadPageViewModel pageViewModel = trainBean.getLocateWorkloadPageViewModel();
        DbreplayReplay replayProperties = trainBean.getReplayProperties();

        // By default, leave the workload directory object name map empty
        Map<oracle.jbo.domain.Number, String> wkldDirObjNames = new HashMap<oracle.jbo.domain.Number, String>(1);

        // An empty storage directory object name skips loading entirely, so the empty map above
        // replaces any earlier workload directory mapping.
        if (!DbreplayUiUtil.isEmpty(replayProperties.getReplayStorageDirectoryObjectName())) {
            if (replayProperties.isConsolidatedReplay()) {
                // Load 'consolidated replay' workload information
                if (pageViewModel.getWorkloadList().isEmpty()) {
                    // Loads only when the list is empty, so a list already loaded by
                    // loadWorkloadInformation is reused rather than queried again.
                    EMConnection replayDbConn = trainBean.getReplayDatabaseConnection();
                    try {
                        List<DbaWorkloadCapture> loadedWorkloads = CaptureReplayUtil.loadConsolidatedWorkloadInfo(
                                replayDbConn, replayProperties.getReplayStorageDirectoryObjectName(),
                                replayProperties.getReplayStorageLocation(),
                                replayProperties.getReplayStorageHostName(),
                                replayProperties.getReplayStorageHostNamedCredentialReference()
                        );
                        // Stores the result and flags the path valid only for a non-empty list,
                        // then clears detail information derived from any earlier list.
                        pageViewModel.setWorkloadList(loadedWorkloads);
                        pageViewModel.setValidWorkloadPath(!loadedWorkloads.isEmpty());
                        pageViewModel.clearWorkloadInformation();
                    } catch (CaptureReplayUtil.AgentOperationException e) {
                        // Each failure type is formatted with the same message key, and
                        // EMCredentialException is localized with the client locale. Every branch
                        // returns after the error handler clears the list, so the replay's
                        // directory map is left unchanged.
                        String msg = DbreplayUiUtil.getString("ERR_RETRIEVE_WORKLOAD_INFO", e.getLocalizedMessage());
                        handleLoadWorkloadInformationError(trainBean, msg, e);
                        return;
                    } catch (EMCredentialException e) {
                        String msg = DbreplayUiUtil.getString("ERR_RETRIEVE_WORKLOAD_INFO", e.getMessage(NLSUtil.getClientLocale()));
                        handleLoadWorkloadInformationError(trainBean, msg, e);
                        return;
                    } catch (SQLException e) {
                        String msg = DbreplayUiUtil.getString("ERR_RETRIEVE_WORKLOAD_INFO", e.getLocalizedMessage());
                        handleLoadWorkloadInformationError(trainBean, msg, e);
                        return;
                    }
                }

                // Double check collected captures
                if (pageViewModel.getWorkloadList().isEmpty()) {
                    // Returns before the directory map is updated, so the previous mapping on the
                    // replay properties stays in place.
                    DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "INVALID_REPLAY_LOCATION");
                    return;
                }

                // Every capture must have been preprocessed for the replay database version. If one wasn't,
                // show an error message and disallow navigation to the next page.
                if (!trainBean.isPreprocessMode()) {
                    // Every capture must pass: an empty last processed version fails, and so does
                    // any compareVersion result other than 0. The first failing capture shows the
                    // dialog and stops the method.
                    String dbVersion = trainBean.getDatabasePageViewModel().getDbVersion();
                    for (DbaWorkloadCapture loadedWorkload : pageViewModel.getWorkloadList()) {
                        String lastProcessedVersion = loadedWorkload.getLastProcessedVersion();
                        if (DbreplayUiUtil.isEmpty(lastProcessedVersion) || DbreplayPojoUtil.compareVersion(lastProcessedVersion, dbVersion) != 0) {
                            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "WORKLOAD_NOT_YET_PREPROCESSED");
                            return;
                        }
                    }
                }


                /*
                 * Create a directory object for each workload in the consolidated workload
                 */
                try {
                    // Replaces the default empty map with one entry per replay workload. On either
                    // failure the method returns before the replay properties are touched; SQL
                    // errors are logged at WARNING, a missing directory only at INFO.
                    wkldDirObjNames = createWorkloadStorageDirectoryObjects(trainBean);
                } catch (SQLException e) {
                    DbreplayUiUtil.log(logger, Level.WARNING, "Error creating workload directory object", e);
                    DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_MESSAGE_CREATE_DIR_OBJ", e.getMessage());
                    return;
                } catch (MissingDirectoryException e) {
                    DbreplayUiUtil.log(logger, Level.INFO, "Error creating workload directory object", e);
                    DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_MESSAGE_CREATE_DIR_OBJ", e.getMessage());
                    return;
                }

            } else {
                // Load 'non-consolidated replay' workload information
                if (pageViewModel.getWorkloadList().isEmpty()) {
                    // A non-consolidated replay reads a single capture from the storage directory
                    // object. A null result leaves the list empty, which the check below reports
                    // as an invalid location.
                    EMConnection replayDbConn = trainBean.getReplayDatabaseConnection();
                    try {
                        DbaWorkloadCapture workloadInfo = CaptureReplayUtil.loadWorkloadInfo(replayDbConn, replayProperties.getReplayStorageDirectoryObjectName());
                        List<DbaWorkloadCapture> loadedWorkloads = new ArrayList<DbaWorkloadCapture>();
                        if ( workloadInfo != null) {
                            loadedWorkloads.add(workloadInfo);
                        }
                        pageViewModel.setWorkloadList(loadedWorkloads);
                        pageViewModel.setValidWorkloadPath(!loadedWorkloads.isEmpty());
                        pageViewModel.clearWorkloadInformation();
                    } catch (SQLException e) {
                        String msg = DbreplayUiUtil.getString("ERR_RETRIEVE_WORKLOAD_INFO", e.getLocalizedMessage());
                        handleLoadWorkloadInformationError(trainBean, msg, e);
                        return;
                    }
                }

                // Double check collected captures
                if (pageViewModel.getWorkloadList().isEmpty()) {
                    DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "INVALID_REPLAY_LOCATION");
                    return;
                }

                if (!trainBean.isPreprocessMode()) {
                    String dbVersion = trainBean.getDatabasePageViewModel().getDbVersion();
                    // Only the first entry is checked; both loaders in this class add at most one
                    // entry for a non-consolidated replay.
                    String lastProcessedVersion = pageViewModel.getWorkloadList().get(0).getLastProcessedVersion();
                    // Here dbVersion is passed first and only a positive comparison result fails.
                    // So unlike the consolidated check, a result of zero or below passes.
                    if (DbreplayUiUtil.isEmpty(lastProcessedVersion) || DbreplayPojoUtil.compareVersion(dbVersion, lastProcessedVersion) > 0) {
                        DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "WORKLOAD_NOT_YET_PREPROCESSED");
                        return;
                    }
                }


                // The default workload's ID maps directly to the replay storage directory object
                // itself; no subdirectory object is created in this branch.
                wkldDirObjNames.put(pageViewModel.getDefaultWorkload().getId(), replayProperties.getReplayStorageDirectoryObjectName());
            }

        }
        // Clearing and refilling keeps the same map instance on the replay properties while
        // replacing all of its contents.
        replayProperties.getReplayStorageWorkloadDirectoryObjectNames().clear();
        replayProperties.getReplayStorageWorkloadDirectoryObjectNames().putAll(wkldDirObjNames);
    }

    /**
     * Copies the selected existing directory object's name and path into the replay properties,
     * with no database work.
     */
    private static void processExistingReplayDirectoryObject(ReplayInitiateTaskFlowBean trainBean) {
        ReplayInitiateLocateWorkloadPageViewModel.DirectoryObjectPageSectionViewModel pageSectionViewModel =
                trainBean.getLocateWorkloadPageViewModel().getDirectoryObjectPageSectionViewModel();

        DbreplayReplay replayProperties = trainBean.getReplayProperties();

        String replayDirObjName = pageSectionViewModel.getSelectedDirectoryObjectName();
        String replayDirPath = pageSectionViewModel.getSelectedDirectoryObjectPath();
        replayProperties.setReplayStorageDirectoryObjectName(replayDirObjName);
        replayProperties.setReplayStorageLocation(replayDirPath);
    }

    /**
     * On SQLException an error dialog is shown and the replay properties keep their previous name
     * and location. On success, the name and path are read back from the page view model, which
     * has just been switched to directory object mode.
     */
    private static void processReplayStorageLocation(ReplayInitiateTaskFlowBean trainBean) {
        ReplayInitiateLocateWorkloadPageViewModel pageViewModel = trainBean.getLocateWorkloadPageViewModel();

        DbreplayReplay replayProperties = trainBean.getReplayProperties();

        try {
            createAndSelectReplayStorageDirectoryObject(trainBean);
        } catch (SQLException e) {
            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_MESSAGE_CREATE_DIR_OBJ", e.getMessage());
            return;
        }
        replayProperties.setReplayStorageDirectoryObjectName(pageViewModel.getReplayDirectoryObjectName());
        replayProperties.setReplayStorageLocation(pageViewModel.getReplayDirectoryPath());
    }

    /**
     * Creates the object, selects it in the directory object section and switches the access mode
     * to DIRECTORY_OBJECT. It then generates a fresh default name for the file system section, so
     * a later creation reads a new name instead of the one just used, and returns the created
     * name.
     */
    private static String createAndSelectReplayStorageDirectoryObject(ReplayInitiateTaskFlowBean trainBean) throws SQLException {
        ReplayInitiateLocateWorkloadPageViewModel pageViewModel = trainBean.getLocateWorkloadPageViewModel();

        ReplayInitiateLocateWorkloadPageViewModel.DirectoryObjectPageSectionViewModel doPageSectionViewModel =
                pageViewModel.getDirectoryObjectPageSectionViewModel();

        ReplayInitiateLocateWorkloadPageViewModel.FileSystemPageSectionViewModel filePageSectionViewModel =
                pageViewModel.getFileSystemPageSectionViewModel();

        String replayDirObjName = createReplayStorageDirectoryObject(trainBean);

        doPageSectionViewModel.setSelectedDirectoryObjectName(replayDirObjName);
        pageViewModel.setSelectedReplayDirectoryAccessMode(ReplayInitiateLocateWorkloadPageViewModel.ReplayDirectoryMode.DIRECTORY_OBJECT);

        String defaultReplayDirObjName = pageViewModel.generateNewReplayDirectoryObjectName();
        filePageSectionViewModel.setReplayStorageDirectoryObjectName(defaultReplayDirObjName);

        return replayDirObjName;
    }

    /**
     * Takes the name and path entered in the file system section, creates the directory object on
     * the replay database, then registers the pair in the directory object section. A SQLException
     * from creation propagates before registration.
     */
    private static String createReplayStorageDirectoryObject(ReplayInitiateTaskFlowBean trainBean)
            throws SQLException {
        ReplayInitiateLocateWorkloadPageViewModel pageViewModel = trainBean.getLocateWorkloadPageViewModel();

        ReplayInitiateLocateWorkloadPageViewModel.FileSystemPageSectionViewModel filePageSectionViewModel =
                pageViewModel.getFileSystemPageSectionViewModel();

        ReplayInitiateLocateWorkloadPageViewModel.DirectoryObjectPageSectionViewModel doPageSectionViewModel =
                pageViewModel.getDirectoryObjectPageSectionViewModel();

        Connection replayDbConn = trainBean.getReplayDatabaseConnection();

        // Create the replay storage directory object
        String dirObjName = filePageSectionViewModel.getReplayStorageDirectoryObjectName();
        String dirObjPath = filePageSectionViewModel.getReplayStorageLocationBean().getStorageLoc();
        CaptureReplayUtil.createDirectoryObject(replayDbConn, dirObjName, dirObjPath);
        doPageSectionViewModel.addDirectoryObject(dirObjName, dirObjPath);

        return dirObjName;
    }

    /**
     *
     * @param trainBean the task flow bean
     * @return A map from workload ID to directory object name for all replay workloads
     * @throws MissingDirectoryException if no directory could be found for a particular workload
     */
    private static Map<oracle.jbo.domain.Number, String> createWorkloadStorageDirectoryObjects(ReplayInitiateTaskFlowBean trainBean)
            throws SQLException, MissingDirectoryException {
        DbreplayReplay replayProperties = trainBean.getReplayProperties();
        ReplayInitiateLocateWorkloadPageViewModel pageViewModel = trainBean.getLocateWorkloadPageViewModel();
        ReplayInitiateLocateWorkloadPageViewModel.DirectoryObjectPageSectionViewModel doPageSectionViewModel =
                pageViewModel.getDirectoryObjectPageSectionViewModel();
        Connection replayDbConn = trainBean.getReplayDatabaseConnection();

        /*
         * 1 or more selected captures reside in subdirectories of the selected workload directory.
         */
        Map<oracle.jbo.domain.Number, String> wkldDirObjNames = new HashMap<oracle.jbo.domain.Number, String>();

        // For each replay workload, there is a corresponding workload capture with that same start time, start scn, and target capture name.
        RowIterator wkldItr = replayProperties.getWorkloads();
        // Each replay workload row is matched against the loaded captures by target capture name,
        // capture start time and start SCN; a capture with a null name or start time never
        // matches.
        while (wkldItr.hasNext()) {
            DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow) wkldItr.next();
            oracle.jbo.domain.Number wkldId = wkld.getId();
            String wkldDirObjName = null;
            for (DbaWorkloadCapture capture : pageViewModel.getWorkloadList()) {
                if (capture.getName() != null && capture.getName().equals(wkld.getTargetCaptureName())
                        && capture.getStartTime() != null && capture.getStartTime().equals(wkld.getCaptureStartTime())
                        && capture.getStartScn() == wkld.getStartScn().longValue()) {
                    // The first matching capture wins, and its directory name is used as is unless
                    // it carries the EM_TEMP_ prefix.
                    wkldDirObjName = capture.getDirectory();
                    if (wkldDirObjName != null && wkldDirObjName.startsWith("EM_TEMP_")) {
                        // An EM_TEMP_ directory is replaced by a subdirectory object name derived
                        // from the replay storage directory object name and the workload ID.
                        wkldDirObjName = DbreplayUiUtil.getConsolidatedReplaySubdirectoryObjectName(replayProperties.getReplayStorageDirectoryObjectName(), wkldId);
                        String wkldDirObjPath = capture.getDirPath();
                        // That name is reused only if the directory object map already holds it
                        // with the same path. If the name is absent (get returns null) or maps to
                        // another path, a unique name is chosen, then the object is created on the
                        // database and added to the map.
                        if (!wkldDirObjPath.equals(doPageSectionViewModel.getDirectoryObjectMap().get(wkldDirObjName))) {
                            wkldDirObjName = generateUniqueDirectoryObjectName(wkldDirObjName, doPageSectionViewModel.getDirectoryObjectMap().keySet());
                            CaptureReplayUtil.createDirectoryObject(replayDbConn, wkldDirObjName, wkldDirObjPath);
                            doPageSectionViewModel.addDirectoryObject(wkldDirObjName, wkldDirObjPath);
                        }
                    }
                    break;
                }
            }
            // A workload without a matching capture aborts the whole mapping; objects already
            // created for earlier workloads in this loop are left in place.
            if (wkldDirObjName == null) {
                String msg = String.format("Directory not found for workload \"%s\"", wkld.getName());
                throw new MissingDirectoryException(msg);
            }
            // Keyed by workload ID, so each replay workload row contributes exactly one entry.
            wkldDirObjNames.put(wkldId, wkldDirObjName);
        }

        return wkldDirObjNames;
    }

    /**
     * Returns the base name when it is unused; otherwise it appends _1, _2 and so on to the base
     * (not to the previous try) until a name is free. Example: base D with existing {D, D_1} tries
     * D, then D_1, and returns D_2.
     */
    private static String generateUniqueDirectoryObjectName(String baseDirObjName, Set<String> existingDirObjNames) {
        String dirObjName = baseDirObjName;
        int n = 1;
        while (existingDirObjNames.contains(dirObjName)) {
            dirObjName = baseDirObjName + "_" + n;
            n++;
        }
        return dirObjName;
    }

    /**
     * This handler is invoked when the selection state for the u_replayDirectoryAccessModeInput RichSelectOneChoice changes.
     *
     * @param valueChangeEvent
     */
    public void handleReplayDirectoryAccessModeSelection(ValueChangeEvent valueChangeEvent) {
        // Marks the path valid and drops the loaded list, so processWorkloadDirectories reloads
        // captures for the new mode instead of reusing those found under the old choice.
        pageViewModel.setValidWorkloadPath(true);
        pageViewModel.clearWorkloadList();
        pageViewModel.clearWorkloadInformation();
    }

    /**
     * This handler is invoked when the selection state for the replayDirectoryObjectNameInput changes.
     * It resets the loaded workload information.
     *
     * @param valueChangeEvent
     */
    public void handleReplayDirectoryObjectSelection(ValueChangeEvent valueChangeEvent) {
        // Performs the same reset as the access mode handler; the emptied list forces the next
        // load to query the newly selected object.
        pageViewModel.setValidWorkloadPath(true);
        pageViewModel.clearWorkloadList();
        pageViewModel.clearWorkloadInformation();
    }

    public String getReplayDirectoryInstructionText() {
        return DbreplayUiUtil.getString("DIFFERENT_HOST_REPLAY_DIRECTORY_INSTRUCTION");
    }

    /**
     * Inserts the replay database host name from the replay properties into the instruction
     * message.
     */
    public String getReplayDirectoryObjectInstructionText() {
        return DbreplayUiUtil.getString("REPLAY_DIRECTORY_IN_DIFFERENT_HOST_ACCESS_INSTRUCTION",
                trainBean.getReplayProperties().getDbHostName());
    }

    /**
     * For each of the two known modes exactly one section renders; for any other mode, including
     * null, neither does.
     */
    public boolean getReplayDirectoryObjectContentRendered() {
        return ReplayInitiateLocateWorkloadPageViewModel.ReplayDirectoryMode.DIRECTORY_OBJECT.equals(pageViewModel.getSelectedReplayDirectoryAccessMode());
    }

    public boolean getFileSystemContentRendered() {
        return ReplayInitiateLocateWorkloadPageViewModel.ReplayDirectoryMode.FILE_SYSTEM.equals(pageViewModel.getSelectedReplayDirectoryAccessMode());
    }

    /**
     * This handler loads the information about a replay's workloads given the selected replay directory.
     */
    public void loadWorkloadInformation(ActionEvent event) {
        DbreplayReplay replayProperties = trainBean.getReplayProperties();
        EMConnection replayDbConn = trainBean.getReplayDatabaseConnection();

        try {
            // In file system mode the directory object is created first and the mode switches to
            // DIRECTORY_OBJECT, so a later call in the same state does not create another object.
            if (ReplayInitiateLocateWorkloadPageViewModel.ReplayDirectoryMode.FILE_SYSTEM
                    .equals(pageViewModel.getSelectedReplayDirectoryAccessMode())) {
                createAndSelectReplayStorageDirectoryObject(trainBean);
            }
        } catch (SQLException e) {
            // A failed creation clears the list and the detail information but, unlike the load
            // errors below, leaves the valid path flag unchanged.
            pageViewModel.clearWorkloadList();
            pageViewModel.clearWorkloadInformation();
            DbreplayUiUtil.log(logger, Level.WARNING, "Error creating workload directory object", e);
            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_MESSAGE_CREATE_DIR_OBJ", e.getMessage());
            return;
        }

        String replayDirectoryObjectName = pageViewModel.getReplayDirectoryObjectName();
        List<DbaWorkloadCapture> loadedWorkloads = new ArrayList<DbaWorkloadCapture>();

        try {
            // A consolidated load also passes the directory path, storage host and named
            // credential, while a non-consolidated load needs only the connection and the object
            // name.
            if (replayProperties.isConsolidatedReplay()) {
                loadedWorkloads = CaptureReplayUtil.loadConsolidatedWorkloadInfo(replayDbConn, replayDirectoryObjectName,
                        pageViewModel.getReplayDirectoryPath(), replayProperties.getReplayStorageHostName(),
                        replayProperties.getReplayStorageHostNamedCredentialReference());
            } else {
                DbaWorkloadCapture loadedWorkload = CaptureReplayUtil.loadWorkloadInfo(replayDbConn, replayDirectoryObjectName);
                if (loadedWorkload != null) {
                    loadedWorkloads.add(loadedWorkload);
                }
            }
        } catch (CaptureReplayUtil.AgentOperationException e) {
            String msg = DbreplayUiUtil.getString("ERR_RETRIEVE_WORKLOAD_INFO", e.getLocalizedMessage());
            handleLoadWorkloadInformationError(trainBean, msg, e);
            return;
        } catch (EMCredentialException e) {
            String msg = DbreplayUiUtil.getString("ERR_RETRIEVE_WORKLOAD_INFO", e.getMessage(NLSUtil.getClientLocale()));
            handleLoadWorkloadInformationError(trainBean, msg, e);
            return;
        } catch (SQLException e) {
            String msg = DbreplayUiUtil.getString("ERR_RETRIEVE_WORKLOAD_INFO", e.getLocalizedMessage());
            handleLoadWorkloadInformationError(trainBean, msg, e);
            return;
        }

        // The path counts as valid only when at least one capture was found. Details are then
        // populated from the list or cleared, which is what isWorkloadInformationRendered checks.
        pageViewModel.setWorkloadList(loadedWorkloads);
        pageViewModel.setValidWorkloadPath(!loadedWorkloads.isEmpty());
        if (pageViewModel.isValidWorkloadPath()) {
            pageViewModel.populateWorkloadInformation();
        } else {
            pageViewModel.clearWorkloadInformation();
        }
    }

    /**
     * Shared failure path: marks the path invalid and clears both the list and the details, so the
     * information section stops rendering and processWorkloadDirectories reloads next time. The
     * message arrives already formatted, so it is shown directly rather than by key.
     */
    private static void handleLoadWorkloadInformationError(ReplayInitiateTaskFlowBean trainBean, String msg, Throwable e) {
        ReplayInitiateLocateWorkloadPageViewModel pageViewModel = trainBean.getLocateWorkloadPageViewModel();

        pageViewModel.setValidWorkloadPath(false);
        pageViewModel.clearWorkloadList();
        pageViewModel.clearWorkloadInformation();
        DbreplayUiUtil.log(logger, Level.WARNING, msg, e);
        DbreplayUiUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg);
    }

    /**
     * True only after a load left the valid flag set and workload information available.
     */
    public boolean isWorkloadInformationRendered() {
        return pageViewModel.isValidWorkloadPath() && pageViewModel.isWorkloadInformationAvailable();
    }

    public void setPageViewModel(ReplayInitiateLocateWorkloadPageViewModel pageViewModel) {
        this.pageViewModel = pageViewModel;
    }

    public void setTrainBean(ReplayInitiateTaskFlowBean trainBean) {
        this.trainBean = trainBean;
    }

    /**
     * trainBean must already be set when this setter runs, because it is dereferenced to register
     * the component with the validator.
     */
    public void setReplayDirectoryObjectNameInput(RichSelectOneChoice replayDirectoryObjectNameInput) {
        this.replayDirectoryObjectNameInput = replayDirectoryObjectNameInput;
        trainBean.getReplayValidator().setComponent("REPLAY_DIRECTORY_OBJECT_NAME", replayDirectoryObjectNameInput);
    }

    public RichSelectOneChoice getReplayDirectoryObjectNameInput() {
        return replayDirectoryObjectNameInput;
    }

    /**
     * Checked exception raised when a replay workload has no matching capture; it is caught within
     * processWorkloadDirectories and never leaves this class.
     */
    private static class MissingDirectoryException extends Exception {
        public MissingDirectoryException() {
        }

        public MissingDirectoryException(String message) {
            super(message);
        }

        public MissingDirectoryException(Throwable cause) {
            super(cause);
        }
    }
}
