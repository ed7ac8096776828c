/*
 * Initializes and validates the variables of a Fleet Patching and Provisioning (FPP) server or
 * client setup procedure, or derives the staged directory before a manual step, depending on the
 * caller argument. For a server or client setup, procedure variables are read into the shared
 * FPPSetupInputs object. Defaults are written back to the procedure, and the root and normal named
 * credentials are resolved into fields. Grid home, reference host, working directory and client
 * file name are then derived, inputs and repository state are checked, and the host target lists
 * are rebuilt. The order matters: later steps read the credential fields, the derived reference
 * host and the client file name that earlier steps fill in.
 */
package oracle.sysman.db.provisioning.model.fpp;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.util.EMRepoSQLOperation;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This compute step validates all the mandatory input parameters and set the values for the DP variable to default incase not provided.
 */
public class ProvisionFPPInitializeDP extends DbProvCommonComputeStep {
    /**
     * Shared input holder that every step reads and updates; the no-argument constructor keeps
     * this fresh instance, while the other constructor replaces it with one built by the caller.
     */
    FPPSetupInputs input = new FPPSetupInputs();

    private static final Logger logger = Logger.getLogger(ProvisionFPPInitializeDP.class);

    /**
     * Resolved from NORMAL_USER by loadCredentialReference and stays null until then;
     * derivedVariables and buildProvisioningDefaultTarget depend on it being set first.
     */
    private EMCredentialReference normalCredRef = null;
    /**
     * Resolved from ROOT_USER by loadCredentialReference; rootAccessValidation and
     * buildProvisioningDefaultTarget read it afterwards.
     */
    private EMCredentialReference rootCredRef = null;
    private Boolean isWindows = false; 

    public ProvisionFPPInitializeDP(FPPSetupInputs input) {
        this.input = input;
    }

    public ProvisionFPPInitializeDP() {}

    @Override
    public Object execute() throws ProcedureException {
        // The first procedure argument chooses the path; with no arguments the caller is the empty
        // string, which matches no branch and fails below.
        String caller = ((getArguments() == null || getArguments().length == 0) ? "" : (String) getArguments()[0]);
        if ("PREPARE_MANUAL_STEP".equals(caller)) {
            prepareManualStep();
        } else if ("server".equals(caller) || "client".equals(caller)) {
            // The caller value becomes the configuration type before anything else, so
            // updateDefaultVariableValues writes it to FPP_CONFIGURATION_TYPE and later checks
            // branch on it.
            input.setFPPConfigurationType(caller);
            loadInputVariables();
            updateDefaultVariableValues();
            // Must run before derivedVariables, which reads GRID_USER from normalCredRef, and
            // before rootAccessValidation and the target builders, which use both references.
            loadCredentialReference();
            // Runs before validateMandatoryInputs so that a derived REFERENCE_HOST is in place
            // when mandatory fields are checked.
            derivedVariables();
            writeDebugMsgToJobLog(input.toString());
            validateMandatoryInputs();
            validateEMRepository();
            rootAccessValidation();
            // Uses the client file name set by derivedVariables and the credentials resolved
            // above; only a client setup also needs a target on the FPP server cluster host.
            buildProvisioningDefaultTarget();
            if ("client".equals(input.getFPPConfigurationType())) {
                buildProvisioningServerTarget();
            }
            writeDebugMsgToJobLog("\n");
        } else {
            throw new ProcedureException("Compute step is initiated with incorrect FPP_CONFIGURATION_TYPE.[" + caller + "]");
        }
        return null;
    }

    /**
     * Load all the input variables
     * @throws ProcedureException
     */
    private void loadInputVariables() throws ProcedureException {
        writeDebugMsgToJobLog("\n\nLoading DP variables \n");
        input.setTargetName(getVariableValueAsString("TARGET_NAME"));
        input.setTargetType(getVariableValueAsString("TARGET_TYPE"));
        input.setReferenceHost(getVariableValueAsString("REFERENCE_HOST"));
        input.setNormalUser(getVariableValueAsString("NORMAL_USER"));
        input.setRootUser(getVariableValueAsString("ROOT_USER"));
        input.setFPPDiskGroup(getVariableValueAsString("FPP_DISK_GROUP"));
        input.setFPPImagesMountPoint(getVariableValueAsString("FPP_IMAGES_MOUNTPOINT"));
        // Boolean.valueOf yields true only for the text "true" (case ignored), so an unset or
        // empty variable reads as false.
        input.setConfigureGIMR(Boolean.valueOf(getVariableValueAsString("CONFIGURE_GIMR")));
        input.setGIMRDiskGroup(getVariableValueAsString("GIMR_DISK_GROUP"));
        input.setConfigureGNS(Boolean.valueOf(getVariableValueAsString("CONFIGURE_GNS")));
        input.setGns_vip_address(getVariableValueAsString("GNS_VIP_ADDRESS"));
        input.setMinHeapSize(getVariableValueAsString("MIN_HEAP_SIZE"));
        input.setMaxHeapSize(getVariableValueAsString("MAX_HEAP_SIZE"));
        input.setRestUserName(getVariableValueAsString("REST_USER_NAME"));
        // The password is stored only when non-empty, as a char array; otherwise the input's
        // previous value is left in place.
        if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("REST_USER_PASSWORD"))) {
            input.setRestUserPassword(getVariableValueAsString("REST_USER_PASSWORD").toCharArray());
        }
        input.setRestUserEmail(getVariableValueAsString("REST_USER_EMAIL"));
        input.setFPPServerTargetName(getVariableValueAsString("FPP_SERVER_TARGET_NAME"));
        input.setFPPServerHostUser(getVariableValueAsString("FPP_SERVER_HOST_USER"));
        input.setWorkingDirectory(getVariableValueAsString("WORKING_DIRECTORY"));
        input.setServerWorkingDirectory(getVariableValueAsString("SERVER_WORKING_DIRECTORY"));
        input.setMode(getVariableValueAsString("MODE"));
        input.setPrereqsOnly(Boolean.valueOf(getVariableValueAsString("PREREQS_ONLY")));
        input.setIsProvisioningFlow(Boolean.valueOf(getVariableValueAsString("IS_PROVISIONING_FLOW")));
        logger.info(input.toString());
    }

    /**
     * Validate all the mandatory inputs are provided 
     * @throws ProcedureException
     */
    private void validateMandatoryInputs() throws ProcedureException {
        writeDebugMsgToJobLog("\n\nValidating mandatory inputs for FPP setup\n");
        // Every failed check appends its own newline-prefixed message, so a single exception
        // reports all problems at once.
        StringBuilder errMsg = new StringBuilder();
        try {
            // validate for supported input values for few of the fields.
            if (!"cluster".equals(input.getTargetType())) {
                errMsg.append(inCorrectInputFormat("TARGET_TYPE", input.getTargetType()));
            }
            // validate for the supported mode value
            boolean is_mode_supported = Arrays.stream(FPPConstants.SUPPORTED_MODE).noneMatch(mode -> mode.equalsIgnoreCase(input.getMode()));
            if (is_mode_supported) {
                errMsg.append(inCorrectInputFormat("MODE", input.getMode()));
            }
            if (!"client".equals(input.getFPPConfigurationType()) && !"server".equals(input.getFPPConfigurationType())) {
                errMsg.append(inCorrectInputFormat("FPP_CONFIGURATION_TYPE", input.getFPPConfigurationType()));
            }
            // validate for all the mandatory inputs are provided
            Set<String> missedValue = input.validateMandatoryFields();
            if ("server".equals(input.getFPPConfigurationType())) {
                errMsg.append(validateServerInputs(input, missedValue));
            }
            if (!missedValue.isEmpty()) {
                errMsg.append("\nMandatory fields required for FPP Setup " + missedValue);
            }
            if (errMsg.length() > 0) {
                logger.severe(errMsg.toString());
                throw new ProcedureException(errMsg.toString());
            }
            writeDebugMsgToJobLog("\nMandatory input validation is succeeded.\n\n");
        } catch (IllegalAccessException ex) {
            logger.severe("Error occured while validating the mandatory inputs ", ex);
            throw new ProcedureException("Error occured while validating the mandatory inputs");
        }
    }

    /**
     * Validate that the target is registered in EM, its GI version is supported and it is not already an FPP server or client.
     * @throws ProcedureException
     */
    private void validateEMRepository() throws ProcedureException {
        // Repository checks are skipped in the prereqs-only stage of a provisioning flow and in
        // modify mode; MODE was lowercased earlier, so "MODIFY" also matches.
        if ((input.getIsProvisioningFlow() && input.getPrereqsOnly()) || ("modify").equals(input.getMode())) {
            writeDebugMsgToJobLog("Skipping this repository validation as the target is not added in EM.");
            return;
        }
        writeDebugMsgToJobLog("\nValidating target details in EM repository.\n\n");
        StringBuilder errMsg = new StringBuilder();
        if ("client".equals(input.getFPPConfigurationType())) {
            // For a client, the FPP server's registration is checked first and its errors join
            // this method's messages.
            errMsg.append(validateServerDetails());
        }
        String targetGUID = DbProvCommonUtil.getTargetGUID(input.getTargetName(), input.getTargetType().toLowerCase());
        if (DbProvCommonUtil.isNullOrEmpty(targetGUID)) {
            errMsg.append("Unable to retrieve the target guid for the cluster target provided.\n"
                    + "Check whether its a valid cluster and its already added as a target in EM.");
        } else {
            // The GI version check applies only outside the provisioning flow, and it throws at
            // once instead of collecting a message; the FPP server and client checks below run in
            // both flows.
            if (!input.getIsProvisioningFlow()) {
                String gi_version = FPPUtil.getClusterVersion(targetGUID);
                boolean is_supported = false;
                if (!DbProvCommonUtil.isNullOrEmpty(gi_version)) {
                    for (String version : FPPConstants.FPP_SUPPORTED_VERSION) {
                        // Matching is by prefix, so a cluster version such as 19.3.0.0.0 is
                        // supported when any entry of FPP_SUPPORTED_VERSION is a prefix of it; an
                        // empty version stays unsupported and appears in the message as is.
                        if (gi_version.startsWith(version)) {
                            is_supported = true;
                        }
                    }
                }
                if (!is_supported) {
                    throw new ProcedureException("Fleet Patching and Provisioning " + input.getFPPConfigurationType()
                            + " setup is not supported in EM on this " + gi_version + " GI release.");
                }
            } if (FPPUtil.isFPPServer(targetGUID)) {
                errMsg.append("\nProvided TARGET_NAME [" + input.getTargetName() + "] is already registered as an FPP Server in EM.\n"
                        + "Kindly deregister it and retry this step.");
            }
            if (FPPUtil.isFPPClient(targetGUID)) {
                errMsg.append("\nProvided TARGET_NAME [" + input.getTargetName() + "] is already registered as an FPP Client in EM.\n"
                        + "Kindly deregister it and retry this step.");
            }
        }
        if (errMsg.length() > 0) {
            logger.severe(errMsg.toString());
            throw new ProcedureException(errMsg.toString());
        }
        writeDebugMsgToJobLog("\nTarget details are validated successfully in EM repository.\n\n");
    }

    /**
     * Validate that FPP_SERVER_TARGET_NAME is a cluster target registered as an FPP server
     * @return
     * @throws ProcedureException
     */
    private String validateServerDetails() throws ProcedureException {
        StringBuilder errMsg = new StringBuilder();
        // The server lookup always uses the type "cluster", whatever TARGET_TYPE holds.
        String targetGUID = DbProvCommonUtil.getTargetGUID(input.getFPPServerTargetName(), "cluster");
        if (DbProvCommonUtil.isNullOrEmpty(targetGUID)) {
            errMsg.append("Unable to retrieve the target guid for the cluster target provided as FPP server.\n"
                    + "Check whether its a valid cluster and its already added as a target in EM.");
        } else if (!FPPUtil.isFPPServer(targetGUID)) {
            errMsg.append("\nProvided FPP_SERVER_TARGET_NAME [" + input.getFPPServerTargetName() + "] is not registered as an FPP Server in EM.\n"
                    + "Kindly register the server in EM and retry this step.");
        }
        // An empty string means the server is a registered cluster that EM also reports as an FPP
        // server.
        return errMsg.toString();
    }

    /**
     * Validate the server inputs for format
     * @param request
     * @param missedValue
     * @return
     */
    private String validateServerInputs(FPPSetupInputs request, Set<String> missedValue) throws ProcedureException {
        writeDebugMsgToJobLog("\nValidating the FPP server input format.\n");
        StringBuilder errMsg = new StringBuilder();
        // In the provisioning flow a server setup requires CONFIGURE_GIMR to be true.
        if (input.getIsProvisioningFlow() && !(input.getConfigureGIMR())) {
            errMsg.append("\nCONFIGURE_GIMR needs to be enabled for Fleet Patching and Provisioning server setup.");
        }
        if (DbProvCommonTargetUtil.isInValidEmail(request.getRestUserEmail())) {
            errMsg.append(inCorrectInputFormat("REST_USER_EMAIL", request.getRestUserEmail()));
        }
        errMsg.append(validateHeapSize(request));
        // GNS_VIP_ADDRESS becomes mandatory only when CONFIGURE_GNS is true; it is added to the
        // caller's missing set instead of producing a format message.
        if (request.getConfigureGNS() && DbProvCommonUtil.isNullOrEmpty(request.getGns_vip_address())) {
            missedValue.add("GNS_VIP_ADDRESS");
        }
        return errMsg.toString();
    }

    /**
     * Validate the min and max heap size values
     * @param request
     * @return
     * @throws ProcedureException
     */
    private String validateHeapSize(FPPSetupInputs request) throws ProcedureException {
        writeDebugMsgToJobLog("\nValidating the heap size value.\n");
        StringBuilder errMsg = new StringBuilder();
        // Sizes are normalized to megabytes; 0 means the value was absent or invalid, and the
        // min/max comparison is skipped in that case.
        boolean inValidHeapSize = false;
        int minHeapSize = 0;
        int maxHeapSize = 0;
        try {
            if (!DbProvCommonUtil.isNullOrEmpty(request.getMinHeapSize())) {
                // The uppercased value is written back to both the input and the MIN_HEAP_SIZE
                // variable before validation, so later steps see the normalized form.
                String heapSize = request.getMinHeapSize().toUpperCase();
                request.setMinHeapSize(heapSize);
                setVariableValue("MIN_HEAP_SIZE", heapSize);
                if (DbProvCommonTargetUtil.isInValidHeapSizeValue(heapSize)) {
                    errMsg.append(inCorrectInputFormat("MIN_HEAP_SIZE", heapSize));
                    inValidHeapSize = true;
                } else if (heapSize.length() > 1) {
                    // The last character is treated as the unit and the rest as the number: "2G"
                    // gives 2 * 1024 = 2048, and "2048M" gives 2048.
                    minHeapSize = Integer.parseInt(heapSize.substring(0, heapSize.length() - 1));
                    if (heapSize.endsWith("G")) {
                        minHeapSize = minHeapSize * 1024;
                    }
                }
            }
            if (!DbProvCommonUtil.isNullOrEmpty(request.getMaxHeapSize())) {
                String heapSize = request.getMaxHeapSize().toUpperCase();
                request.setMaxHeapSize(heapSize);
                setVariableValue("MAX_HEAP_SIZE", heapSize);
                if (DbProvCommonTargetUtil.isInValidHeapSizeValue(heapSize)) {
                    errMsg.append(inCorrectInputFormat("MAX_HEAP_SIZE", heapSize));
                    inValidHeapSize = true;
                } else if (heapSize.length() > 1) {
                    maxHeapSize = Integer.parseInt(heapSize.substring(0, heapSize.length() - 1));
                    if (heapSize.endsWith("G")) {
                        maxHeapSize = maxHeapSize * 1024;
                    }
                }
            }
            // Example: MIN_HEAP_SIZE "4G" (4096) with MAX_HEAP_SIZE "2048M" (2048) fails here,
            // while equal sizes pass.
            if (minHeapSize != 0 && maxHeapSize != 0 && minHeapSize > maxHeapSize) {
                errMsg.append("\nMin heap size [" + request.getMinHeapSize() + "] value is greater than Max heap size [" + request.getMaxHeapSize() + "] value.");
                errMsg.append("\nExpected Max heap size value should be greater than Min heap size value.");
            }
            if (inValidHeapSize) {
                errMsg.append("\nHeap size value is supported in Megabyte or Gigabyte. Ex: 2048M or 2G \n");
            }
        } catch (LockedVariableException e) {
            logger.severe("\nError occured while assigning heap size input value to the variable.", e);
            throw new ProcedureException("\nError occured while assigning heap size input value to the variable.");
        } catch (Exception e) {
            logger.severe("\nError occured while validating heap size input value.", e);
            throw new ProcedureException("\nError occured while validating heap size input value.");
        }
        return errMsg.toString();
    }

    /**
     * Build the incorrect format message for a field
     * @param fieldName
     * @param fieldValue
     * @return
     */
    private String inCorrectInputFormat(String fieldName, String fieldValue) {
        // Each message starts with a newline so that messages collected in one builder appear on
        // separate lines.
        String str = "\n" + fieldName + " value [" + fieldValue + "] which has been provided is not in a correct format.";
        return String.valueOf(str);
    }

    private void buildProvisioningDefaultTarget() throws ProcedureException {
        writeDebugMsgToJobLog("\nBuilding the target for execution.\n");
        TargetList targetList = getTargetList("TARGET_HOST_LIST");
        // The existing entries are copied into a separate list before removal, so nothing is
        // removed from TARGET_HOST_LIST while its own values are being iterated; the list is then
        // left with only the target built below.
        if (null != targetList.getValues()) {
            List<Target> clearUITargets = new ArrayList<>();
            for (Target target : targetList.getValues()) {
                clearUITargets.add(target);
            }
            clearUITargets.stream().forEach(target -> targetList.remove(target));
        }
        // A single host target for REFERENCE_HOST, which derivedVariables fills with the first
        // cluster member when no value was given.
        Target hostTarget = createTarget(targetList);
        hostTarget.setName(input.getReferenceHost());
        hostTarget.setType("host");
        // set the CLIENT_FILE_NAME property to the target
        setTargetPropertyForStringVal(hostTarget, "CLIENT_FILE_NAME", input.getClientClusterName());
        try {
            // Both named credentials are attached: the root credential as root_creds and the
            // normal one as os_creds.
            addEMCredRefToTarget(hostTarget, "root_creds", rootCredRef, false);
            addEMCredRefToTarget(hostTarget, "os_creds", normalCredRef, false);
            targetList.add(hostTarget);
        } catch (CredentialException e) {
            logger.severe("\nError occured while setting credentials to target", e);
            throw new ProcedureException("\nError occured while setting credentials to target");
        }
    }

    private void buildProvisioningServerTarget() throws ProcedureException {
        writeDebugMsgToJobLog("\nBuilding the server target for execution.\n");
        TargetList targetList = getTargetList("FPP_SERVER_TARGET_HOST");
        Target hostTarget = createTarget(targetList);
        // The server target runs on the first member host of the FPP server cluster, found through
        // getReferenceHost.
        hostTarget.setName(getReferenceHost(input.getFPPServerTargetName()));
        hostTarget.setType("host");
        if (null != targetList.getValues()) {
            List<Target> clearUITargets = new ArrayList<>();
            for (Target target : targetList.getValues()) {
                clearUITargets.add(target);
            }
            clearUITargets.stream().forEach(target -> targetList.remove(target));
        }
        try {
            // set the CLIENT_FILE_NAME property to the target
            setTargetPropertyForStringVal(hostTarget, "CLIENT_FILE_NAME", input.getClientClusterName());
            // GRID_HOME on this target is the server cluster's Oracle home, which is separate from
            // the GRID_HOME variable derived for TARGET_NAME.
            String gridHome = DbProvCommonUtil.getOracleHomeLocation(getConn(), input.getFPPServerTargetName(), "cluster");
            writeDebugMsgToJobLog("\nGRID_HOME value for FPP server is " + gridHome + "\n");
            setTargetPropertyForStringVal(hostTarget, "GRID_HOME", gridHome);
            // FPP_SERVER_HOST_USER is resolved like the other named credentials and must pass the
            // same RUNAS check.
            EMCredentialReference serverCredRef = getNamedCredentialReference(input.getFPPServerHostUser());
            validateCredRunAsRootValue(serverCredRef);
            addEMCredRefToTarget(hostTarget, "os_creds", serverCredRef, false);
            targetList.add(hostTarget);
            // When SERVER_WORKING_DIRECTORY is empty, it defaults to the agent staging directory
            // of the server host; the step fails if that is also unavailable.
            if (DbProvCommonUtil.isNullOrEmpty(input.getServerWorkingDirectory())) {
                String agentStagingDir = getStageDirectory(hostTarget.getName());
                if (DbProvCommonUtil.isNullOrEmpty(agentStagingDir)) {
                    String errMsg = ("\nSERVER_WORKING_DIRECTORY value is not provided and we are unable to retrieve staging directory from agent host.");
                    throw new ProcedureException(errMsg);
                }
                writeDebugMsgToJobLog("\nSERVER_WORKING_DIRECTORY value is referred from agent staging directory as " + agentStagingDir + "\n");
                setVariableValue("SERVER_WORKING_DIRECTORY", agentStagingDir);
            }
        } catch (CredentialException e) {
            logger.severe("\nError occured while setting credentials to target", e);
            throw new ProcedureException("\nError occured while setting credentials to target");
        } catch (LockedVariableException e) {
            logger.severe("\nError occured while assigning value to the variable", e);
            throw new ProcedureException("\nError occured while assigning value to the variable");
        } catch (SQLException e) {
            logger.severe("\nError occured while retrieving the grid home details for the FPP server target.", e);
            throw new ProcedureException("\nError occured while retrieving the grid home details for the FPP server target.");
        }
    }

    /**
     * Set the value for few variables which are dependent on inputs
     * @throws ProcedureException
     */
    private void derivedVariables() throws ProcedureException {
        try {
            writeDebugMsgToJobLog("\nDeriving the dependent variable values with respect to the inputs .\n");
            // The Oracle home of TARGET_NAME is read from the repository and becomes the GRID_HOME
            // variable.
            input.setGridHome(DbProvCommonUtil.getOracleHomeLocation(getConn(), input.getTargetName(), input.getTargetType()));
            setVariableValue("GRID_HOME", input.getGridHome());
            writeDebugMsgToJobLog("\nGRID_HOME value set as " + input.getGridHome() + "\n");
            if (DbProvCommonUtil.isNullOrEmpty(input.getReferenceHost())) {
                writeDebugMsgToJobLog("\nDeriving the reference host value as its not provided.\n");
                input.setReferenceHost(getReferenceHost(input.getTargetName()));
                setVariableValue("REFERENCE_HOST", input.getReferenceHost());
                writeDebugMsgToJobLog("\nREFERENCE_HOST value set as " + input.getReferenceHost() + "\n");
            }
            // GRID_USER is the target username stored in the normal named credential.
            if (null != normalCredRef) {
                setVariableValue("GRID_USER", normalCredRef.getCredential().getTargetUsername());
            }
            // The variable is read again here rather than taken from input; an empty value falls
            // back to the agent staging directory of the reference host, so REFERENCE_HOST must
            // already be derived.
            String workingDirectory = getVariableValueAsString("WORKING_DIRECTORY");
            if (DbProvCommonUtil.isNullOrEmpty(workingDirectory)) {
                workingDirectory = getStageDirectory(input.getReferenceHost());
                if (DbProvCommonUtil.isNullOrEmpty(workingDirectory)) {
                    String errMsg = ("\nWORKING_DIRECTORY value is not provided and we are unable to retrieve staging directory from agent host.");
                    throw new ProcedureException(errMsg);
                }
                writeDebugMsgToJobLog("\nWORKING_DIRECTORY value is referred from agent staging directory as " + workingDirectory + "\n");
                setVariableValue("WORKING_DIRECTORY", workingDirectory);
            }
            // Fills the client cluster name that both target builders put into CLIENT_FILE_NAME.
            setClientFileName();
        } catch (LockedVariableException e) {
            logger.severe("\nError occured while assigning the value for DP variable.", e);
            throw new ProcedureException("\nError occured while assigning the value for DP variable.");
        } catch (EMCredentialException e) {
            logger.severe("\nError occured while accessing the normal credential details." + input.getNormalUser(), e);
            throw new ProcedureException("\nError occured while accessing the normal credential details.");
        } catch (SQLException e) {
            logger.severe("\nError occured while retrieving the details from repository.", e);
            throw new ProcedureException("\nError occured while retrieving the details from repository.");
        }
    }

    /**
     * Set default values for the variables if not provided.
     * @throws ProcedureException
     */
    private void updateDefaultVariableValues() throws ProcedureException {
        try {
            writeDebugMsgToJobLog("\nUpdating the variable with default value in case of empty.\n");
            // The caller's configuration type is stored as given; inside execute it has already
            // been set, so the "client" default below applies only when the input arrives without
            // one, as through validateGIProvisioningFPPSetupRequest.
            setVariableValue("FPP_CONFIGURATION_TYPE", input.getFPPConfigurationType());
            writeDebugMsgToJobLog("\nFPP_CONFIGURATION_TYPE value set as " + input.getFPPConfigurationType() + "\n");
            // set default MODE value
            String mode = input.getMode();
            // An empty MODE defaults to "precheck" when PREREQS_ONLY is true and to "install"
            // otherwise; the result is always lowercased before storing.
            if (DbProvCommonUtil.isNullOrEmpty(mode)) {
                if (input.getPrereqsOnly()) {
                    mode = "precheck";
                } else {
                    mode = "install";
                }
            }
            input.setMode(mode.toLowerCase());
            setVariableValue("MODE", input.getMode());
            writeDebugMsgToJobLog("\nMODE value set as " + input.getMode() + "\n");
            // set default TARGET_TYPE value
            String target_type = input.getTargetType();
            if (DbProvCommonUtil.isNullOrEmpty(target_type)) {
                target_type = "cluster";
            }
            input.setTargetType(target_type.toLowerCase());
            setVariableValue("TARGET_TYPE", input.getTargetType());
            writeDebugMsgToJobLog("\nTARGET_TYPE value set as " + input.getTargetType() + "\n");
            // set default FPP_CONFIGURATION_TYPE value
            String fpp_configuration_type = input.getFPPConfigurationType();
            if (DbProvCommonUtil.isNullOrEmpty(fpp_configuration_type)) {
                fpp_configuration_type = "client";
                input.setFPPConfigurationType(fpp_configuration_type.toLowerCase());
                setVariableValue("FPP_CONFIGURATION_TYPE", input.getFPPConfigurationType());
                writeDebugMsgToJobLog("\nFPP_CONFIGURATION_TYPE value set as " + input.getFPPConfigurationType() + "\n");
            }
            if ("client".equals(input.getFPPConfigurationType())) {
                // A client's data file is named after the target: TARGET_NAME "crs1" gives
                // "crs1.xml".
                setVariableValue("CLIENT_DATA_FILE", input.getTargetName() + ".xml");
            }
        } catch (LockedVariableException e) {
            logger.severe("\nError occured while assigning the value for DP variable.", e);
            throw new ProcedureException("\nError occured while assigning the value for DP variable.");
        }
    }

    /**
     * Load the named credential references for the root and normal users
     * @throws ProcedureException
     */
    private void loadCredentialReference() throws ProcedureException {
        rootCredRef = getNamedCredentialReference(input.getRootUser());
        normalCredRef = getNamedCredentialReference(input.getNormalUser());
        validateCredRunAsRootValue(normalCredRef);
    }

    /**
     * Get the credential reference for the TGT.
     * @param namedCredential
     * @return
     */
    private EMCredentialReference getNamedCredentialReference(String namedCredential) throws ProcedureException {
        try {
            String colon_separator = ":";
            EMCredentialService credServ = EMSecurityContext.getCredentialService();
            // The value is expected as two colon-separated parts; the second part and then the
            // first are passed to getCredentialId in that order.
            String[] credDetails = namedCredential.split(colon_separator);
            String credGUID = credServ.getCredentialId(credDetails[1], credDetails[0]);
            return credServ.getCredentialReference(credGUID);
        } catch (EMCredentialException e) {
            logger.severe("\nError occured while setting credentials to target", e);
            throw new ProcedureException("\nError occured while setting credentials to target");
        } catch (Exception e) {
            logger.severe("\nError occured while setting credentials to target", e);
            throw new ProcedureException("\nError occured while setting credentials to target");
        }
    }

    /**
     * Get the first host name of the cluster target
     * @param targetName
     * @return
     */
    private String getReferenceHost(String targetName) throws ProcedureException {
        try {
            List<String> clusterHostList = DbProvCommonTargetUtil.getClusterMemberTargetList(getConn(), targetName);
            if (clusterHostList == null || clusterHostList.isEmpty()) {
                logger.severe("\n\nHost list is empty for the cluster " + targetName);
                throw new ProcedureException("\nHost list is empty for the cluster  " + targetName +
                        ". Kindly check whether the cluster is added as a target in EM. ");
            }
            // The first host in the member list is used as the reference host; an empty or null
            // list is an error rather than a null result.
            return clusterHostList.get(0);
        } catch (SQLException e) {
            logger.severe("\n\nUnable to retrieve the host list for the cluster " + targetName, e);
            throw new ProcedureException("\nUnable to retrieve the host list for the cluster " + targetName);
        }
    }

    /**
     * Validate the FPP setup request coming from the GI provisioning flow,
     * after applying the default variable values.
     */
    public void validateGIProvisioningFPPSetupRequest() throws ProcedureException {
        updateDefaultVariableValues();
        validateMandatoryInputs();
    }

    /**
     * Prepare the inputs required to validate the request prior to the
     *  Manual step from the failed procedure
     * @throws ProcedureException
     */
    private void prepareManualStep() throws ProcedureException {
        try {
            writeDebugMsgToJobLog("\nPreparing inputs for manual step\n");
            EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
            // The procedure's execution GUID together with the staging step name identifies the
            // earlier staging job in GC_PAF_STATES.
            String procedureId = getExecutionContext().getExecutionGUID();
            String config_type = getVariableValueAsString("FPP_CONFIGURATION_TYPE");
            writeDebugMsgToJobLog("\nConfiguration type is " + config_type + "\n");
            // Any configuration type other than "server" (case ignored), including an empty one,
            // selects the client staging step.
            String stepName = ("server".equalsIgnoreCase(config_type) ? "STAGE_FPP_SERVER_COMPONENT" : "STAGE_FPP_CLIENT_COMPONENT");
            writeDebugMsgToJobLog("\nStaged componenet name is " + stepName + "\n");
            String sqlStatement = "select rawtohex(exec_id) as JOB_ID from GC_PAF_STATES where execution_guid = ? and step_guid = ?";
            List<List<Object>> jobExecutionDetails = sqlOperation.executeSelectQuery(sqlStatement, new Object[] { procedureId, stepName });
            if (null != jobExecutionDetails && !jobExecutionDetails.isEmpty() && null != jobExecutionDetails.get(0)) {
                String stageDirectory = getVariableValueAsString("WORKING_DIRECTORY");
                writeDebugMsgToJobLog("\nWORKING_DIRECTORY: " + stageDirectory);
                String separator = "/";
                // A WORKING_DIRECTORY that does not start with "/" is treated as a Windows path:
                // "C:\stage" gives "C:\stage\JOB_<id>", while "/u01/stage" gives
                // "/u01/stage/JOB_<id>".
                if (stageDirectory != null && !stageDirectory.startsWith(separator)) {
                    separator = "\\";
                }
                stageDirectory = stageDirectory + separator + "JOB_" + (String) jobExecutionDetails.get(0).get(0);
                setVariableValue("STAGED_DIRECTORY", stageDirectory);
                writeDebugMsgToJobLog("\nSTAGED_DIRECTORY: " + stageDirectory + "\n");
            }
            // The check reads the variable again, so when the query finds no row, a
            // STAGED_DIRECTORY value stored earlier still lets the step pass.
            String verifyStageDirectory = getVariableValueAsString("STAGED_DIRECTORY");
            if (DbProvCommonUtil.isNullOrEmpty(verifyStageDirectory)) {
                throw new ProcedureException("Issue occured while deriving the staged directory.");
            }
        } catch (LockedVariableException e) {
            logger.severe("\nError occured while assigning the value for DP variable.", e);
            throw new ProcedureException("\nError occured while assigning the value for DP variable.");
        } catch (SQLException e) {
            logger.severe("\nError occured while retrieving the staged job execution id.", e);
            throw new ProcedureException("\nError occured while retrieving the staged job execution id.");
        } catch (Exception e) {
            logger.severe("\nError occured while preparing the inputs for the manual step.", e);
            throw new ProcedureException("\nError occured while preparing the inputs for the manual step.");
        }
    }
    
    /**
     * Validate whether the root access is provided or not.  
     * @throws ProcedureException
     */
    private void rootAccessValidation() throws ProcedureException {
        try {
            String rootAccessValue = getVariableValueAsString("NO_ROOT_ACCESS");
            // An explicitly provided NO_ROOT_ACCESS is kept; only an empty one is computed from
            // the root credential.
            if (DbProvCommonUtil.isNullOrEmpty(rootAccessValue)) {
                // The result of isCredNotForRootUser on the root credential is stored as the text
                // "true" or "false".
                Boolean isRootAccess = isCredNotForRootUser(rootCredRef);
                setVariableValue("NO_ROOT_ACCESS", isRootAccess.toString());
                writeDebugMsgToJobLog("\nNO_ROOT_ACCESS value set as " + isRootAccess.toString());
            }
        } catch (LockedVariableException e) {
            logger.severe("\nError occured while assigning the value for DP variable.", e);
            throw new ProcedureException("\nError occured while assigning the value for DP variable.");
        } catch (EMCredentialException e) {
            logger.severe("\nError occured while validating the root credential.", e);
            throw new ProcedureException("\nError occured while validating the root credential.");
        } 
    }
    /**
     * set the client file name
     * @throws ProcedureException
     */
    private void setClientFileName() throws ProcedureException {
        // At the prereqs-only stage of provisioning, the cluster is not yet a target, so the
        // lookup is skipped and the client cluster name is left unchanged.
        if (input.getIsProvisioningFlow() && input.getPrereqsOnly()) {
            logger.info("Skipping to set the target properties as in this stage, Cluster has not been added as a target in EM.");
            return;
        }
        try {
            String realClusterName = null;
            // TARGET_NAME input will have the real cluster name if the FPP setup is triggered from provisioning flow.
            if (input.getIsProvisioningFlow()) {
                realClusterName = input.getTargetName();
            } else {
                // Get the real cluster name from customer provided target display name.
                realClusterName = DbProvCommonTargetUtil.getClusterNameByCustClusterName(input.getTargetName());
            }
            String clientFileName = realClusterName + ".xml";
            logger.info("Client file name configured as " + clientFileName);
            input.setClientClusterName(clientFileName);
        } catch (SQLException | TargetException e) {
            logger.severe("\nError occured while fetching the cluster target details.", e);
            throw new ProcedureException("\nError occured while fetching the cluster target details.");
        }
    }
    /**
     * Fail when the credential is configured with a RUNAS user other than root
     * @param credRef
     * @throws ProcedureException
     */
    private void validateCredRunAsRootValue(EMCredentialReference credRef) throws ProcedureException {
        String runasData = null;
        try {
            EMCredential emc = credRef.getCredential();
            char[] runas = emc.getAttributeValue("RUNAS");
            // A credential without a RUNAS attribute passes; one with RUNAS passes only when the
            // value is "root", case ignored.
            if (runas != null) {
                runasData = new String(runas);
            }
            // Used for both the normal credential and the FPP server host credential; any other
            // run-as user fails the step.
            if (runasData != null && !"root".equalsIgnoreCase(runasData)) {
                throw new ProcedureException(
                        "\n The provided normal credential is configured to run as a different user [" + runasData + 
                        "]. We require the named credential to be set as the Grid owner, as we consider the username of the named credential as the Grid owner."
                );
            }
        } catch(EMCredentialException e) {
            logger.severe("\nError occured while validating the credential details.", e);
            throw new ProcedureException("\nError occured while validating the credential details");
        }
    }
}
