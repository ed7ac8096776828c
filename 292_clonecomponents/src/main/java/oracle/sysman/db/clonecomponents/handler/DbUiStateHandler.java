package oracle.sysman.db.clonecomponents.handler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.clonecomponents.jobs.CloneDbOhCompJob;
import oracle.sysman.db.clonecomponents.pojo.CloneExternalStorageDbOhCompBean;
import oracle.sysman.db.clonecomponents.pojo.CloneReferenceDbOhCompBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompFactory;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompManager;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhSwlibManager;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbUiStateHandler implements UIStateHandler {


    private ComponentState                         _compState;                 // Internal component object

    //  mode CREATE | EDIT
    private String                                 _compMode;

    private String                                 _entityUploadType;

    private Constants.OperationContext             _operCtx;

    private StateType                              _compStatus;

    private String                                 _pageCtx;

    private CloneReferenceDbOhCompBean             _compRefBean;

    private CloneExternalStorageDbOhCompBean       _compExtBean;

    private EMCredsSegmentBean                     _credSegmentBean;

    private static final String                    CLASS_NAME                                = DbUiStateHandler.class.getName();

    private static final String                    RSCBUNDLE_MODEL_MSG                       = "oracle.sysman.db.clonecomponents.rsc.DbClonecomponentsUiModelMsg";

    private static final String                    RSCBUNDLE_UI_MSG                          = "oracle.sysman.db.clonecomponents.ui.rsc.DbClonecomponentsUiMsg";

    private static final String                    NO_PREFERRED_CREDS_SET_ERR_MSG            = "NO_PREFERRED_CREDS_SET_ERR_MSG";

    private static final String                    NO_HOME_SPECIFIED_ERR_MSG                 = "NO_HOME_SPECIFIED_ERR_MSG";

    private static final String                    NO_CREDS_SET_ERR_MSG                      = "NO_CREDS_SET_ERR_MSG";

    private static final String                    NO_CREDS_WITH_OUT_HOST                    = "NO_CREDS_WITH_OUT_HOST";

    private static final String                    NO_WORK_DIR_SPECIFIED_ERR_MSG             = "NO_WORK_DIR_SPECIFIED_ERR_MSG";

    private static final String                    NO_ARCHIVE_PATH_SPECIFIED_ERR_MSG         = "NO_ARCHIVE_PATH_SPECIFIED_ERR_MSG";

    private static final String                    INVALID_ARCHIVE_FILE_ERR_MSG              = "INVALID_ARCHIVE_FILE_ERR_MSG";

    private static final String                    INVALID_ARCHIVE_FILE_EXT_ERR_MSG          = "INVALID_ARCHIVE_FILE_EXT_ERR_MSG";

    private static final String                    NO_RO_SWLIB_LOC_CONFIGURED_STOP_POCEED    = "NO_RO_SWLIB_LOC_CONFIGURED_STOP_POCEED";

    private static final String                    NO_RO_SWLIB_LOC_CONFIGURED_ERR_MSG        = "NO_RO_SWLIB_LOC_CONFIGURED_ERR_MSG";

    // get Logger object
    private static Logger                          m_log                                     = Logger.getLogger(CLASS_NAME,
                                                                                                           "oracle.sysman.emInternalSDK.core.clonecomponents.logging.rb.cloneCompsLogRBMsg");

    public DbUiStateHandler() {

    }

    // When the component is being created in complete mode
    public boolean isCreateMode() {
        return Constants.CREATE_MODE.equals(_compMode);
    }

    // When the component is being edited in complete mode
    public boolean isEditMode() {
        return Constants.EDIT_MODE.equals(_compMode);
    }

    // if the component is ready or active
    public boolean isComponentReadyOrActive() {
        // Ready and active are the only states that allow an edit to keep the existing FileSet, as
        // handleFinishOperation shows.
        return StateType.READY.equals(_compStatus) || StateType.ACTIVE.equals(_compStatus);
    }

    public boolean isReferenceType() {

        // The source type comes from the dictionary's "sourceType" entry, or in create mode from
        // the request map. Any value other than these two strings matches neither type, so no bean
        // is loaded.
        return "ReferenceHome".equals(_entityUploadType);
    }

    public boolean isExternalStorageType() {

        return "ExternalStorage".equals(_entityUploadType);
    }

    // Save button on the component definition page
    public boolean isSaveOperation() {
        return Constants.OperationContext.SAVE.equals(_operCtx);
    }

    // Finish button in complete mode

    public boolean isFinishOperation() {
        return Constants.OperationContext.FINISH.equals(_operCtx);
    }

    // Next button in complete mode
    public boolean isNextOperation() {
        return Constants.OperationContext.NEXT.equals(_operCtx);
    }

    public boolean isTabbedOperation() {
        return Constants.OperationContext.ON_SUBMIT.equals(_operCtx);
    }

    public boolean isConfigurePage() {
        return Constants.CONFIGURE_CONTEXT.equals(_pageCtx);
    }

    /**
     *
     * This method checks whether a read-only SW library location is configured or not.
     * @return true if at least one read-only location is configured, else false
     */
    public boolean isUploadFileLocConfigured() {
        CloneOhSwlibManager cloneSwlibMgr = CloneOhCompFactory.getCloneOhSwlibManager();
        Map<StoragePluginType, List<String>> swlibStorageTypesAndLocs = cloneSwlibMgr.fetchConfiguredReadOnlyStorageTypeAndNames();

        if (swlibStorageTypesAndLocs != null && !swlibStorageTypesAndLocs.isEmpty()) {
            // returns true as read-only location is configured
            return true;
        } else {
            // if no read-only locations are configured. return false
            return false;
        }
    }

    /** Handles the button click events in the Complete Mode. */
    public void handle(Map swlibCompMap) {

        // local object declaration

        Job job = null; // job object Created in Finish Operation.

        try {
            // The state is cached in fields for the helper methods below, so this handler keeps
            // state per call and must not be shared between concurrent requests.
            _compState = (ComponentState) swlibCompMap.get(Constants.COMP_STATE_PARAM);

            if (_compState == null) {

                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                        "An error was occured while processing the requested event. "
                                + "Check the log for details."), new LocalizedMessage("ComponentState is not initialized."));
            }

            _compMode = (String) swlibCompMap.get(Constants.MODE_PARAM);
            _compStatus = _compState.getStateType();

            _operCtx = (Constants.OperationContext) swlibCompMap.get(Constants.OPERATION_CONTEXT_PARAM);

            if (_operCtx == null) {
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                        "An error was occured while processing the requested operation. Check the log for details."),
                        new LocalizedMessage("The Operation context is invalidated"));
            }

            _pageCtx = (String) swlibCompMap.get(Constants.CONTENT_CONTEXT_PARAM);

            _entityUploadType = CloneOhCompHelper.getEntityPropStrValue(_compState.getEntityPropertyDictionary(),
                    "sourceType");

            // populate the entity property in create mode...
            if (isCreateMode()) {
                // In create mode the dictionary holds no stored source type yet, so the type
                // chosen on the page, passed under this key, overrides the value read just above.
                _entityUploadType = (String) swlibCompMap.get("CLONE_ENITITY_SRC_TYPE");
            }

            // Everything after this point branches on the source type, so a missing type is fatal
            // here rather than falling through to the finish handling with neither bean loaded.
            if (_entityUploadType == null) {
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                        "An error was occured while reading the EntityProperties of DB Component. Check the log for details."),
                        new LocalizedMessage("Entity Source Type is null/Invalidd"));
            }

            // get Reference or External Storage Mapping values from the state map.
            if (isReferenceType()) {
                _compRefBean = (CloneReferenceDbOhCompBean) swlibCompMap.get("cloneSubTypeRefHomeMapKey");
                _credSegmentBean = (EMCredsSegmentBean) swlibCompMap.get("cloneRefOhCredSegBeanKey");
            }
            else if (isExternalStorageType()) {
                _compExtBean = (CloneExternalStorageDbOhCompBean) swlibCompMap.get("cloneSubTypeExtStorageMapKey");
            }

            // In edit mode only Save returns early. Every other operation, including Next and
            // Finish in either mode, falls through to the finish handling, which also validates
            // the input.
            if (isEditMode()) {
                if (isTabbedOperation() && isConfigurePage()) {
                }

                if (isSaveOperation()) {
                    // call the method which holds details of save operation and perform actions

                    handleSaveOperation();

                    return;
                }
            }
            // Deals with the finish operation

            job = handleFinishOperation();
            // The job is null for external storage and for unchanged reference homes, and then
            // nothing is put in the map.
            if (job != null) {
                // Adding Job Object to EMCustomJobInfo Map.
                swlibCompMap.put(Constants.CUSTOM_JOB_PARAM_INFO, job);
            }

            return;

        }
        catch (EMApplicationException aExp) {
            // Throw the exception as it is.
            throw aExp;
        }
        catch (EMSystemException emExp) {
            throw emExp;
        }
        catch (Exception exp) {

            m_log.warning("An Exception has occurred while saving Database Component Config Properties.", exp);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    "Unexpected error while saving Config properties. Check the log for details."), null);

        }
    }

    /**
     *  This method validates the user inputs on the clone component configuration page and throws an
     *  EMApplicationException listing the problems found, if any.
     *
     */

    private void handleNextOperation() {

        String wrkDir = null;
        String host = null;
        String homeLoc = null;

        // collected error messages
        String msg = "";

        String ohSize = null;

        String fullFilePath = null;

        String[] fileNPath = null;

        EMCredentialReference credentialReference = null;

        Locale locale = NLSUtil.getClientLocale();

        try {

            if (isReferenceType()) {

                // evaluating the user inputs
                host = _compRefBean.getHostedBy();
                homeLoc = _compRefBean.getOracleHomeLocation();

                wrkDir = _compRefBean.getWorkingDirectory();

                // checks if mandatory parameters are set
                if (!(isEmptyString(host) || isEmptyString(homeLoc))) {

                    try {
                        credentialReference = _credSegmentBean.getCredentialReference();

                        boolean areCredsSelected = CloneOhCompHelper.areCredsSelected(credentialReference);
                        if (!(areCredsSelected)) {
                            msg += CloneOhCompHelper.getFormattedString(RSCBUNDLE_MODEL_MSG, NO_PREFERRED_CREDS_SET_ERR_MSG,
                                    new Object[] { host }, locale) + "<br>";
                        }
                    }

                    catch (EMCredentialException emce) {
                        msg += emce.getMessage(locale) + "<br>";
                    }
                }
                else {

                    msg += CloneOhCompHelper.getLocalizedString(RSCBUNDLE_MODEL_MSG, NO_HOME_SPECIFIED_ERR_MSG, locale)
                            + "<br>";
                    msg += CloneOhCompHelper.getLocalizedString(RSCBUNDLE_MODEL_MSG, NO_CREDS_SET_ERR_MSG, locale) + "<br>"
                            + CloneOhCompHelper.getLocalizedString(RSCBUNDLE_MODEL_MSG, NO_CREDS_WITH_OUT_HOST, locale)
                            + "<br>";
                }

                if (isEmptyString(wrkDir)) {

                    msg += CloneOhCompHelper.getLocalizedString(RSCBUNDLE_UI_MSG, NO_WORK_DIR_SPECIFIED_ERR_MSG, locale)
                            + "<br>";
                }
            }
            else if (isExternalStorageType()) {
                // check if read-only location is configured for an external storage upload type
                // if not, report a warning and stop.
                if (!(isUploadFileLocConfigured())) {
                    msg += CloneOhCompHelper.getLocalizedString(RSCBUNDLE_UI_MSG, NO_RO_SWLIB_LOC_CONFIGURED_ERR_MSG, locale);
                    msg += CloneOhCompHelper.getLocalizedString(RSCBUNDLE_MODEL_MSG, NO_RO_SWLIB_LOC_CONFIGURED_STOP_POCEED,
                            locale);
                    LocalizedMessage lmsg = new LocalizedMessage("<html>" + msg + "</html>");

                    throw new EMApplicationException(new EMApplicationExceptionMessage(MessageType.WARNING, lmsg, lmsg));
                }

                fullFilePath = _compExtBean.getFilePathOfArchive();

                if (isEmptyString(fullFilePath)) {
                    msg += CloneOhCompHelper.getLocalizedString(RSCBUNDLE_UI_MSG, NO_ARCHIVE_PATH_SPECIFIED_ERR_MSG, locale);
                }
                else {
                    // A null result skips the file name checks, so only an empty path is reported
                    // in that case.
                    fileNPath = CloneOhCompHelper.getPathAndFileNameFromFullySpecifiedFile(fullFilePath, "");

                    if (fileNPath != null) {

                        String filePath = fileNPath[0];
                        String fileName = fileNPath[1];

                        // Validation of Archive Meta data
                        // check if file name is blank
                        if (isEmptyString(fileName)) {
                            msg += CloneOhCompHelper
                                    .getLocalizedString(RSCBUNDLE_UI_MSG, INVALID_ARCHIVE_FILE_ERR_MSG, locale);
                        }

                        // check if file extension is not .zip
                        else if (!fileName.endsWith(".zip")) {
                            msg += CloneOhCompHelper.getLocalizedString(RSCBUNDLE_UI_MSG, INVALID_ARCHIVE_FILE_EXT_ERR_MSG,
                                    locale);
                        }

                    }
                }
            }
            // if there are error messages throw the exception
            if (!isEmptyString(msg)) {
                LocalizedMessage lmsg = new LocalizedMessage("<html>" + msg + "</html>");
                EMApplicationExceptionMessage emAppExMsg = new EMApplicationExceptionMessage(MessageType.ERROR, lmsg, lmsg);

                throw new EMApplicationException(emAppExMsg);
            }
        }

        catch (EMApplicationException aExp) {
            // Throw the exception as it is.
            throw aExp;
        }
        catch (EMSystemException emExp) {
            throw emExp;
        }
        catch (Exception exp) {

            m_log.warning("An Exception has occurred while handling next operation for Database Component.", exp);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    "Unexpected error while performing the requested operation. Check the log for details."), null);

        }
    }

    /**
     *  This method handles the user inputs on the UI when Save operation is performed. The inputs held in the DB
     *  specific bean are written to the configuration properties and revision parameters of the component state.
     */
    private void handleSaveOperation() {

        String credRefGuid = null;

        CloneOhCompManager cloneOhCompManager = null;

        try {

            // populate this value from the hidden type.
            if (isCreateMode()) {
                populateSelectedEntitySrcTypeProp();
            }

            if (isReferenceType()) {
                // get the credential guid, if the user selects Preferred Credential set
                credRefGuid = fetchCredReferenceGuid();
                // An empty GUID leaves any existing reference on the bean untouched, so saving
                // without a selected credential does not clear it.
                if (!isEmptyString(credRefGuid)) {
                    _compRefBean.setCredRefenceGuid(credRefGuid);
                }

                // Set ClonHome context if it's not set.
                if (!(CloneOhCompFactory.isCloneOhContextSet())) {
                    EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();

                    Connection conn = emCtx.getConnection();
                    Locale locale = emCtx.getLocale();
                    String loginUser = emCtx.getEMUser();
                    CloneOhCompFactory.setCloneOhCompContext(conn, locale, loginUser);
                }

                cloneOhCompManager = CloneOhCompFactory.getCloneOhCompManager();
                /* Populate CloneVariables to the CloneReferenceDbOhCompBean */
                _compRefBean.setCloneVariablesMap(cloneOhCompManager.fetchCloneVariables(_compRefBean.getOhTargetGuid()));

                /* Populate the attachments for the selected products to the bean */
                String products = _compRefBean.getProducts();
                _compRefBean.setAttachments(CloneOhCompHelper.getCloneAttachments(products,
                        "oracle.sysman.db"));

                /* Populate the Configuration properties from the above obtained values in the Clone Component Home bean */
                CloneOhCompHelper.populateConfigPropsFromRefBean(_compState, _compRefBean);

                /* Populate the Revision parameters from the above obtained values in the Clone Component Home bean */
                CloneOhCompHelper.populateRevisionParamsFromRefBean(_compState, _compRefBean);

            }
            else if (isExternalStorageType()) {
                CloneOhCompHelper.populateConfigPropsFromExternalBean(_compState, _compExtBean);
                CloneOhCompHelper.populateRevisionParamsFromExternalBean(_compState, _compExtBean);
            }

        }
        catch (EMApplicationException aExp) {
            // Throw the exception as it is.
            throw aExp;
        }
        catch (EMSystemException emExp) {
            throw emExp;
        }

        catch (EMCredentialException credExp) {
            m_log.warning("An Exception has occurred while saving credential properties for Database Component.", credExp);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    "Unexpected error while Saving Credentail Properties. Check the log for details."), null);

        }

        catch (Exception exp) {
            m_log.warning("An Exception has occurred while saving configuration properties for Database Component.", exp);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    "Unexpected error while Saving configuration Properties. Check the log for details."), null);

        }
    }

    /* This method calls the create file set method and create the file set based upon the upload type.
     *  This is needed by Swlib to create the physical destination location and copy the files to that location.
     */

    private Job handleFinishOperation() {
        EMExecutionContext emCtx = null;
        Locale locale = null;
        String loginUser = null;
        Connection conn = null;
        String products = null;

        String credRefGuid = null;

        FileSet fs = null;

        Job job = null;

        boolean createFs = true;

        CloneDbOhCompJob compJobObj = null;

        Map<String, String> cloneVars = null;

        new ArrayList<>();

        CloneOhCompManager cloneOhCompManager = null;

        try {
            /* Checks if the CloneOhContext is set or not. */
            if (!(CloneOhCompFactory.isCloneOhContextSet())) {
                // get the Context from the EM SDK
                emCtx = EMExecutionContext.getExecutionContext();
                conn = emCtx.getConnection();
                locale = emCtx.getLocale();
                loginUser = emCtx.getEMUser();
                CloneOhCompFactory.setCloneOhCompContext(conn, locale, loginUser);

            }

            /* populate this value from the hidden type. */
            if (isCreateMode()) {
                populateSelectedEntitySrcTypeProp();
            }

            if (isReferenceType()) {

                // Validate the user inputs such as home location, host name and others from the UI
                handleNextOperation();

                // Only an existing ready or active component whose host and home location are both
                // unchanged skips the FileSet rebuild. This branch returns a null job, so handle
                // adds no custom job to the map.
                if (isEditMode() && isComponentReadyOrActive() && !isDifferentHomeSelected()) {
                    // The user changed something in the config page other than the Oracle Home Location.
                    // This means we need to just update the properties of the Component State.
                    credRefGuid = fetchCredReferenceGuid();
                    if (!isEmptyString(credRefGuid)) {
                        _compRefBean.setCredRefenceGuid(credRefGuid);
                    }
                    CloneOhCompHelper.populateConfigPropsFromRefBean(_compState, _compRefBean);
                    CloneOhCompHelper.populateRevisionParamsFromRefBean(_compState, _compRefBean);

                    return job;
                }

                /* Create the FileSet for the reference home storage */
                fs = CloneOhCompHelper.createFileSetForRefHomeStorage(_compRefBean);

                // Set the corresponding fileSet on ComponentState.
                _compState.setFileSet(fs);

                /* Get the reference guid if Creds Segment is set */

                credRefGuid = fetchCredReferenceGuid();
                // Unlike the save path, finishing a reference home requires a credential GUID,
                // because the clone job built below uses the bean's credential reference.
                if (isEmptyString(credRefGuid)) {
                    throw new EMSystemException(MessageType.ERROR,
                            new LocalizedMessage(
                                    "No Creds specified. Please provide valid credentials from Creds segment"), null);
                }
                else {
                    _compRefBean.setCredRefenceGuid(credRefGuid);
                }

                /* get the value of the attachments that is required for cloning */
                products = _compRefBean.getProducts();
                _compRefBean.setAttachments(CloneOhCompHelper.getCloneAttachments(products,
                        "oracle.sysman.db"));

                /* Populate CloneVariables to the CloneReferenceDbOhCompBean */
                cloneOhCompManager = CloneOhCompFactory.getCloneOhCompManager();
                cloneVars = cloneOhCompManager.fetchCloneVariables(_compRefBean.getOhTargetGuid());
                _compRefBean.setCloneVariablesMap(cloneVars);

                /* Populate the Configuration properties i.e abstracted values in the Clone Component Home bean */
                CloneOhCompHelper.populateConfigPropsFromRefBean(_compState, _compRefBean);

                /* Populate the Revision parameters i.e abstracted values in the Clone Component Home bean */
                CloneOhCompHelper.populateRevisionParamsFromRefBean(_compState, _compRefBean);

                /* Forming the CloneDbOhCompJob */
                compJobObj = new CloneDbOhCompJob(_compRefBean);
                // Get the customJob object from the corresponding object of CloneDbOhCompJob
                job = compJobObj.getJobObject();

            }

            else if (isExternalStorageType()) {

                // When editing without selecting a different archive, only the properties of the Component State
                // need to be updated and no new FileSet is created.
                if (isEditMode() && !isDifferentArchiveSelected()) {

                    // set it to false.
                    createFs = false;
                }

                if (createFs) {
                    // Validate the user inputs such as storage type, storage name and others from the UI
                    handleNextOperation();
                    /* Checks if the CloneOhContext is set or not. */
                    if (!(CloneOhCompFactory.isCloneOhContextSet())) {
                        // get the Context from the EM SDK
                        emCtx = EMExecutionContext.getExecutionContext();
                        conn = emCtx.getConnection();
                        locale = emCtx.getLocale();
                        loginUser = emCtx.getEMUser();

                        // This branch also sets the software library context, which the reference
                        // path does not do. It is reached only when the context check at the start
                        // of this method found no context either.
                        CloneOhCompFactory.setCloneOhCompContext(conn, locale, loginUser);
                        CloneOhCompFactory.setCloneOhSwlibContext(conn, locale, loginUser);

                    }

                    fs = CloneOhCompHelper.createFileSetForExternalStorage(_compExtBean);

                    // Set the corresponding fileSet on ComponentState.
                    _compState.setFileSet(fs);

                }

                /* Populate the Configuration properties i.e abstracted values in the Clone Component External Storage bean */
                CloneOhCompHelper.populateConfigPropsFromExternalBean(_compState, _compExtBean);

                /* Populate the Revision parameters i.e abstracted values in the Clone Component External Storage bean */
                CloneOhCompHelper.populateRevisionParamsFromExternalBean(_compState, _compExtBean);

            }

        }

        catch (EMApplicationException aExp) {
            // Throw the exception as it is.
            throw aExp;
        }
        catch (EMSystemException emExp) {
            throw emExp;
        }
        catch (StorageException sExp) {
            m_log.warning("An Exception has occurred while saving the files associated with DB clone component.", sExp);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    "Error saving the files associated with clone component. Please check the log for details."), null);
        }
        catch (IllegalArgumentException iExp) {
            m_log.warning("An Exception has occurred validating user input.", iExp);
            LocalizedMessage lmsg = new LocalizedMessage(iExp.getMessage());
            throw new EMApplicationException(new EMApplicationExceptionMessage(MessageType.ERROR, lmsg, lmsg));

        }
        catch (EMCredentialException cExp) {
            m_log.warning("An Exception has occurred validating user input.", cExp);
            LocalizedMessage lmsg = new LocalizedMessage(cExp.getMessage());
            throw new EMApplicationException(new EMApplicationExceptionMessage(MessageType.ERROR, lmsg, lmsg));

        }
        catch (Exception exp) {
            m_log.warning("An Exception has occurred while creating Database clone component.", exp);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    "Unexpected error while creating clone component. Please check the log for details."), null);
        }

        return job;
    }

    /** This method sets the entity source type property value to the Entity property dictionary of the component state.
     *
     * @throws PropertyException
     * @throws ComponentException
     */
    public void populateSelectedEntitySrcTypeProp() throws PropertyException, ComponentException {

        EntityPropertyType newPropType = null;

        EntityPropertyDictionary prodDict = _compState.getEntityPropertyDictionary();
        EntityPropertyType ePropType = prodDict.getType("sourceType");

        // setInitialValue returns a new property type, so it has to be put back into the
        // dictionary and the dictionary set again on the state for the change to take effect.
        newPropType = prodDict.setInitialValue(ePropType, _entityUploadType);

        // update the property type Dictionary
        prodDict.putType("sourceType", newPropType);

        // Set the corresponding prod Dictionary on ComponentState.

        _compState.setEntityPropertyDictionary(prodDict);

    }

    /**
       *  Method to check if the user had selected different Oracle Home Location on the UI
       * @return true if the home location or host differs from the stored one
       * @throws PropertyException
       */
    private boolean isDifferentHomeSelected() throws ComponentException, PropertyException {
        // If there are no stored configuration properties, or the stored home or host is empty,
        // the home counts as different, so a FileSet is created.
        String ohLoc = "";
        String host = "";

        PropertySetter propSetter = _compState.getConfigurationProperties();

        if (propSetter != null) {
            ohLoc = propSetter.getAsString("NAME_HomeLocation");
            host = propSetter.getAsString("NAME_Hostname");

            if (isEmptyString(ohLoc) || isEmptyString(host)) {
                return true; // no stored home to compare with
            }
            else {
                // The stored and entered values are compared exactly with equals, with no trimming
                // or case folding. For example, "/u01/app" and "/u01/app/" count as different
                // homes.
                return !(ohLoc.equals(_compRefBean.getOracleHomeLocation()) && host.equals(_compRefBean.getHostedBy()));
            }
        }

        return true;
    }

    /** Compares whether the new archive location is different from the existing archive location.
     *  If the user provides the same Swlib location and external zip file, we donot need to create a new Fileset.
     *
     * @return true if the new location is different from previous else it returns false
     * @throws ComponentException
     * @throws PropertyException
     */
    private boolean isDifferentArchiveSelected() throws ComponentException, PropertyException {
        String propPluginType = "";
        String beanPluginType = "";
        String propPluginLoc = "";
        String beanPluginLoc = "";
        String propPluginFile = "";
        String beanPluginFile = "";

        boolean changed = false;

        PropertySetter props = _compState.getConfigurationProperties();

        // Without stored configuration properties this returns false, so in edit mode no new
        // FileSet is created in that case.
        if (props != null) {
            // get the type from the constructed bean
            beanPluginType = CloneOhCompHelper.getStoragePluginTypeString(_compExtBean.getExternalStrorageType(), null);
            // get the type from the configuration properties
            propPluginType = props.getAsString("storagePluginValue");

            // Each of the three fields counts as changed when one side is non-empty and the two
            // differ. When both sides are empty the field is unchanged, so null and a blank string
            // count as equal.
            if (!isEmptyString(beanPluginType)) {
                if (!beanPluginType.equals(propPluginType)) {
                    changed = true;
                }
            }
            else if (!isEmptyString(propPluginType)) {
                changed = true;
            }

            // get the loc name from the configuration properties
            propPluginLoc = props.getAsString("storagePluginLocName");
            // get the loc name from the bean.
            beanPluginLoc = _compExtBean.getExternalStorageName();

            if (!isEmptyString(beanPluginLoc)) {
                if (!beanPluginLoc.equals(propPluginLoc)) {
                    changed = true;
                }
            }
            else if (!isEmptyString(propPluginLoc)) {
                changed = true;
            }

            // get the filePath from the configuration properties
            propPluginFile = props.getAsString("archiveFilePathOnLocation");
            // get the filePath from the bean.
            beanPluginFile = _compExtBean.getFilePathOfArchive();

            if (!isEmptyString(propPluginFile)) {
                if (!propPluginFile.equals(beanPluginFile)) {
                    changed = true;
                }
            }
            else if (!isEmptyString(beanPluginFile)) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Stores the selected credential reference in the repository and returns its GUID. Callers
     * decide whether an empty result is an error: handleSaveOperation keeps the old GUID, while
     * handleFinishOperation rejects it.
     */
    private String fetchCredReferenceGuid() throws EMCredentialException, SQLException {
        String credRefGuid = "";

        EMSecurityContext sc = null;
        EMCredentialService cs = null;
        EMCredentialReference credentialReference = null;

        Connection conn = null;

        // An empty string, not null, comes back when there is no credential segment or no
        // reference is selected, so callers test the result with isEmptyString rather than a null
        // check.
        if (_credSegmentBean != null) {
            sc = EMSecurityContext.getSecurityContext();
            credentialReference = _credSegmentBean.getCredentialReference();

            // if a valid creds is selected we store the creds first to the repository and get the Reference
            //GUID.

            if (credentialReference != null) {
                conn = EMSecurityContext.getConnection();
                cs = EMSecurityContext.getCredentialService();

                // The reference is written through the security context's connection, and the
                // commit below makes it persist before the GUID is copied into the bean; an empty
                // GUID from the save is turned into a system error, never returned.
                credRefGuid = cs.saveCredentialReference(conn, credentialReference);

                if (isEmptyString(credRefGuid)) {
                    throw new EMSystemException(
                            MessageType.ERROR,
                            new LocalizedMessage(
                                    "Unexpected error while saving Credential details. Please check"
                                            + "the log for details."), null);
                }

                // persist the saved credential reference
                conn.commit();

            }
        }

        return credRefGuid;
    }

    /**
     * Treats null and whitespace-only strings as empty; for example, "  " is empty and " a " is
     * not.
     */
    private boolean isEmptyString(String str) {
        if (str == null || str.trim().length() == 0) {
            return true;
        }
        else {
            return false;
        }
    }
}
