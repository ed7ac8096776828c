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
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProvisionFPPInitializeDP extends DbProvCommonComputeStep {

	FPPSetupInputs input = new FPPSetupInputs();
	private static final Logger logger = Logger.getLogger(ProvisionFPPInitializeDP.class);
	private EMCredentialReference normalCredRef = null, rootCredRef = null;
	private Boolean isWindows = false;

	public ProvisionFPPInitializeDP(FPPSetupInputs input) {
		this.input = input;
	}

	/**
	 * Default constructor for the class.
	 */
	public ProvisionFPPInitializeDP() {
	}

	/**
	 * This method loads and initializes the properties of the FPP Client or FPP
	 * Server with the values given from the procedure variables. This also
	 * constructs the target and populates the variable with target credential
	 * details.
	 * 
	 * @return null
	 */
	@Override
	public Object execute() throws ProcedureException {

		// The step's mode comes from the first argument: PREPARE_MANUAL_STEP, server or client.
		// With no arguments the caller is the empty string, which the check below rejects.
		String caller = getArguments() == null || getArguments().length == 0 ? "" : (String) getArguments()[0];
		if ("PREPARE_MANUAL_STEP".equals(caller)) {
			prepareManualStep();
		} else {
			try {
				if (!("server".equals(caller) || "client".equals(caller))) {
					throw new ProcedureException("Compute step is initiated with incorrect FPP_CONFIGURATION_TYPE.["
							+ caller + "]");
				}

				/**
				 * Load the input and update the configuration type
				 */
				input.setFPPConfigurationType(caller);

				// The order of these calls matters. Defaults are applied to values that have
				// already been loaded. Credentials must be loaded before derivedVariables, which
				// reads normalCredRef to set GRID_USER. derivedVariables fills in GRID_HOME and
				// REFERENCE_HOST, which validateEMRepository and buildProvisioningDefaultTarget
				// read later.
				loadInputVariables();
				
				updateDefaultVariableValues();

				loadCredentialReference();

				derivedVariables();

				/**
				 * Validate the inputs
				 */
				validateMandatoryInputs();

				/**
				 * Validate the target details in the EM repository
				 */
				validateEMRepository();

				/**
				 * Validate the privilege of host root
				 */
				rootAccessValidation();

				/**
				 * Build the default target (reference host target)
				 */
				buildProvisioningDefaultTarget();

				/**
				 * Build FPP Server target as component if FPP Client setup
				 */
				if ("client".equals(input.getFPPConfigurationType())) {
					buildProvisioningServerTarget();
				}

			} catch (ProcedureException exp) {
				// The collected inputs are written to the job log before the exception is
				// rethrown, so a failed run still shows the values it worked with.
				writeDebugMsgToJobLog(input.toString());
				throw exp;
			}

			writeDebugMsgToJobLog(input.toString());
			writeDebugMsgToJobLog("\n");
		}
		return null;

	}

	/**
	 * Methods loads the input variables and set values to the parameter holder.
	 * 
	 * @throws ProcedureException
	 */
	private void loadInputVariables() throws ProcedureException {
	    
		writeDebugMsgToJobLog("\n\nInitializing procedure variables... \n");
		
		input.setTargetName(getVariableValueAsString("TARGET_NAME"));
		input.setTargetType(getVariableValueAsString("TARGET_TYPE"));
		input.setReferenceHost(getVariableValueAsString("REFERENCE_HOST"));
		input.setNormalUser(getVariableValueAsString("NORMAL_USER"));
		input.setRootUser(getVariableValueAsString("ROOT_USER"));
		
		input.setFPPDiskGroup(getVariableValueAsString("FPP_DISK_GROUP"));		
		input.setFPPImagesMountPoint(getVariableValueAsString("FPP_IMAGES_MOUNTPOINT"));
		
		String configureGIMR = getVariableValueAsString("CONFIGURE_GIMR");		
		// Boolean.valueOf returns true only for "true" in any letter case, so surrounding spaces
		// are trimmed first. A null or missing value becomes false.
		configureGIMR = configureGIMR != null ? configureGIMR.trim() : null;
		input.setConfigureGIMR(Boolean.valueOf(configureGIMR));
		input.setGIMRDiskGroup(getVariableValueAsString("GIMR_DISK_GROUP"));
		
		String configureGNS = getVariableValueAsString("CONFIGURE_GNS");
		configureGNS = configureGNS != null ? configureGNS.trim() : null;
		input.setConfigureGNS(Boolean.valueOf(configureGNS));
		input.setGns_vip_address(getVariableValueAsString("GNS_VIP_ADDRESS"));
		
		input.setMinHeapSize(getVariableValueAsString("MIN_HEAP_SIZE"));
		input.setMaxHeapSize(getVariableValueAsString("MAX_HEAP_SIZE"));
		
		input.setRestUserName(getVariableValueAsString("REST_USER_NAME"));
		// The password is stored only when it is non-empty, and it is held as a char array rather
		// than a String.
		if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("REST_USER_PASSWORD"))) {
			input.setRestUserPassword(getVariableValueAsString("REST_USER_PASSWORD").toCharArray());
		}
		input.setRestUserEmail(getVariableValueAsString("REST_USER_EMAIL"));
		
		input.setFPPServerTargetName(getVariableValueAsString("FPP_SERVER_TARGET_NAME"));
		input.setFPPServerHostUser(getVariableValueAsString("FPP_SERVER_HOST_USER"));
		input.setWorkingDirectory(getVariableValueAsString("WORKING_DIRECTORY"));		
		input.setServerWorkingDirectory(getVariableValueAsString("SERVER_WORKING_DIRECTORY"));
		input.setMode(getVariableValueAsString("MODE"));
		
		String prereqsOnly = getVariableValueAsString("PREREQS_ONLY");		
		prereqsOnly = prereqsOnly != null ? prereqsOnly.trim() : null;		
		input.setPrereqsOnly(Boolean.valueOf(prereqsOnly));

				
		/**
		 * Only if its a Cluster Provisioning workflow, then below property is
		 * updated for the step.
		 */
		input.setIsProvisioningFlow(Boolean.valueOf(getVariableValueAsString("IS_PROVISIONING_FLOW")));
	
		logger.info(input.toString());

	}

	/**
	 * This is to validate the input values provided for input variables
	 * 
	 * @throws ProcedureException
	 */
	private void validateMandatoryInputs() throws ProcedureException {

		writeDebugMsgToJobLog("\nValidating the inputs and their formats for FPP setup...");
		StringBuilder errMsg = new StringBuilder();

		try {

			/**
			 * Validate the given target type
			 */
			if (!"cluster".equals(input.getTargetType())) {
				errMsg.append(inCorrectInputFormat("TARGET_TYPE", input.getTargetType()));
			}

			/**
			 * Mode values is within the supported value
			 */
			boolean is_mode_supported = Arrays.stream(FPPConstants.SUPPORTED_MODE)
					.noneMatch(mode -> mode.equalsIgnoreCase(input.getMode()));

			// The flag is true when no supported mode matches. It marks an unsupported mode,
			// despite its name. Because the match ignores case, a MODE in any case passes here.
			if (is_mode_supported) {
				errMsg.append(inCorrectInputFormat("MODE", input.getMode()));
			}

			/**
			 * Validate FPP Setup type
			 */
			if (!("client".equals(input.getFPPConfigurationType()) || "server".equals(input.getFPPConfigurationType()))) {
				errMsg.append(inCorrectInputFormat("FPP_CONFIGURATION_TYPE", input.getFPPConfigurationType()));
			}

			/**
			 * Validate the mandatory inputs
			 */
			Set<String> missedValue = input.validateMandatoryFields();

			/**
			 * Validate FPP Server input
			 */
			if ("server".equals(input.getFPPConfigurationType())) {
				// This may add GNS_VIP_ADDRESS to missedValue. It therefore has to run before
				// missedValue is checked below.
				errMsg.append(validateServerInputs(input, missedValue));
			}

			/**
			 * If the mandatory inputs are missing, add it to the error list display
			 * information and stop the procedure.
			 */
			if (!missedValue.isEmpty()) {
				errMsg.append("\nMandatory fields required for FPP Setup " + missedValue);
			}

			// Every check above appends to one message, so all input errors are reported together
			// in a single exception.
			if (errMsg.length() > 0) {
				logger.severe(errMsg.toString());
				throw new ProcedureException(errMsg.toString());
			}
			
			writeDebugMsgToJobLog("\nMandatory input validation has succeeded.");
			writeDebugMsgToJobLog("\n");

		} catch (IllegalAccessException ex) {
			logger.severe("Error occured while validating the mandatory inputs ", ex);
			throw new ProcedureException("Error occured while validating the mandatory inputs");
		}

	}

	/**
	 * This is to validate the details provided for FPP Setup. It validates both
	 * the cluster and FPP server.
	 * 
	 * @throws ProcedureException
	 */
	private void validateEMRepository() throws ProcedureException {

		/**
		 * Repository validation is skipped in the precheck stage of provisioning, as
		 * the cluster has not been added as a target in EM yet, and in modify mode.
		 */
		if ((input.getIsProvisioningFlow() && input.getPrereqsOnly()) 
		        || "modify".equals(input.getMode())) {			
			writeDebugMsgToJobLog("\nSkipping the repository validation as the target has not been added to EM.");
			return;
		}

		writeDebugMsgToJobLog("\nValidating target information in the EM repository...");

		StringBuilder errMsg = new StringBuilder();
		/**
		 * Validate server details before actual operation
		 */
		if ("client".equals(input.getFPPConfigurationType())) {
			// For a client setup, the server checks are added to the same error list and do not
			// stop processing on their own.
			errMsg.append(validateServerDetails());
		}

		String targetGUID = DbProvCommonUtil.getTargetGUID(input.getTargetName(),
				input.getTargetType().toLowerCase());

		if (!DbProvCommonUtil.isNullOrEmpty(targetGUID)) {
			/**
			 * Fetching GI version from EM repository for given cluster
			 */
			String gi_version = FPPUtil.getClusterVersion(targetGUID);
			
			if(DbProvCommonUtil.isNullOrEmpty(gi_version)) {
			    logger.warning("\nUnable to retrieve the cluster version from EM repository. Creating a remote connection to the reference host to get Cluster version details");
                // This fallback builds a path from GRID_HOME, which derivedVariables must already
                // have set. The separator depends on isWindows.
                String ora_version_cmd = input.getGridHome();			
                char separator = '/';
                if (isWindows) {
                    separator = '\\';
                }
			
                ora_version_cmd = ora_version_cmd + separator + "bin" + separator + "oraversion -compositeVersion";
                
                // The Perl wrapper merges stderr into the captured text and strips the trailing
                // newline. If the command fails, its error text becomes gi_version, and that text
                // is then checked against the supported versions.
                String perlScript = "my $version = `"+ ora_version_cmd +" 2>&1`; chomp($version); print $version;";
                RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(normalCredRef, input.getReferenceHost(), perlScript);
                if(result != null) {
                    gi_version = result.getOutput();
                }
            }

			// An empty version from both the repository and the host is reported as an error. The
			// support and compatibility checks below are skipped in that case.
			if(DbProvCommonUtil.isNullOrEmpty(gi_version)) {
			    errMsg.append("\nUnable to retrieve the cluster version details for validation");
			}
			
			if (!DbProvCommonUtil.isNullOrEmpty(gi_version)) {

				/**
				 * Validates the GI version against the FPP supported versions
				 */
				boolean is_supported = false;
				// This is a prefix match. A version is supported if it starts with any listed
				// entry.
				for (String version : FPPConstants.FPP_SUPPORTED_VERSION) {
					if (gi_version.startsWith(version)) {
						is_supported = true;
					}
				}

				if (!is_supported) {
					errMsg.append("\nFleet Patching and Provisioning " + input.getFPPConfigurationType() + " is not supported in EM for this " + gi_version + " GI release.");
				}

				/**
				 * If its a client setup then validates the GI version of client is not less than
				 * FPP server
				 */
				if ("client".equals(input.getFPPConfigurationType())) {

					// The server GUID is looked up with the client's target type.
					// validateServerDetails uses the fixed type "cluster" for the same lookup.
					String serverTargetGUID = DbProvCommonUtil.getTargetGUID(input.getFPPServerTargetName(),
							input.getTargetType().toLowerCase());

					/**
					 * Fetching GI version from EM repository for FPP Server
					 */
					String server_gi_version = FPPUtil.getClusterVersion(serverTargetGUID);

					writeDebugMsgToJobLog("\nGrid Infrastructure version for the FPP Server is " + server_gi_version);
					writeDebugMsgToJobLog("\nGrid Infrastructure version for the FPP Client is " + gi_version);
					
					try {
						/**
						 * Version check for CRS missing patch
						 */
						if (FPPUtil.inCompatibleFPPReleaseVersion(server_gi_version, gi_version, true)) {
							errMsg.append(
									"\nThe FPP Server is running an older version of CRS compared to the Client.\nThe CRS version on the Server must be upgraded before setting up the FPP Client.");
						}

						/**
						 * Version check for the CRS patch-set
						 */
						else if (FPPUtil.inCompatibleFPPReleaseVersion(server_gi_version, gi_version, false)) {
							writeErrMsgToJobLog(
									"The FPP Server is running an older CRS patch-set version. It is recommended to run the FPP Server on the same version or a higher version than the FPP Client.");
						}
					} catch (ProcedureException ex) {
						// A failure inside the version comparison is added to the collected errors
						// and does not abort early.
						errMsg.append(ex.getMessage());
					}
				}
			}

			/**
			 * Check if the Provisioning target is already added as server or client
			 */
			if (FPPUtil.isFPPServer(targetGUID)) {
				errMsg.append("\nProvided TARGET_NAME [" + input.getTargetName()
						+ "] is already registered as an FPP Server in EM.\nKindly deregister it and retry this step.");
			}

			if (FPPUtil.isFPPClient(targetGUID)) {
				errMsg.append("\nProvided TARGET_NAME [" + input.getTargetName()
						+ "] is already registered as an FPP Client in EM.\nKindly deregister it and retry this step.");
			}

		} else {
			errMsg.append(
					"Unable to retrieve the target GUID for the specified cluster target.\nCheck if it is a valid cluster and whether it has already been registered as a target in EM.");
		}

		if (errMsg.length() > 0) {
			logger.severe(errMsg.toString());
			throw new ProcedureException(errMsg.toString());
		}
		writeDebugMsgToJobLog("\nTarget details are validated successfully in EM repository.\n");

	}

	private String validateServerDetails() throws ProcedureException {

		StringBuilder errMsg = new StringBuilder();

		// The server target is always looked up with the type "cluster", whatever TARGET_TYPE
		// says.
		String targetGUID = DbProvCommonUtil.getTargetGUID(input.getFPPServerTargetName(), "cluster");

		/**
		 * Condition should be on target exists and it is a valid server target.
		 */
		if (DbProvCommonUtil.isNullOrEmpty(targetGUID)) {
			errMsg.append(
					"Unable to retrieve the target guid for the cluster target provided as FPP server.\nCheck whether its a valid cluster and its already added as a target in EM.");
		} else if (!FPPUtil.isFPPServer(targetGUID)) {
			errMsg.append("\nProvided FPP_SERVER_TARGET_NAME [" + input.getFPPServerTargetName()
					+ "] is not registered as an FPP Server in EM.\nRegister the server in EM and retry this step.");
		}

		return errMsg.toString();
	}

	/**
	 * This is to validate the details provided for FPP server setup. These inputs
	 * are validated only for the FPP server configuration.
	 * 
	 * @param request       - Input object that contains all the necessary details
	 *                      for FPP server
	 * @param missedValue   - Set of missing mandatory fields
	 * @throws ProcedureException
	 */
	private String validateServerInputs(FPPSetupInputs request, Set<String> missedValue) throws ProcedureException {

		logger.info("\nValidating the FPP Server input and its format.");

		StringBuilder errMsg = new StringBuilder();
		
		/**
		 * GIMR needs to be enabled for the FPP server setup during provisioning.
		 */
		if(input.getIsProvisioningFlow() && !input.getConfigureGIMR()) {
			errMsg.append("\nCONFIGURE_GIMR needs to be enabled for Fleet Patching and Provisioning Server setup.");
		}

		/**
		 * Validate the REST API user email
		 */
		if (DbProvCommonTargetUtil.isInValidEmail(request.getRestUserEmail())) {
			errMsg.append(inCorrectInputFormat("REST_USER_EMAIL", request.getRestUserEmail()));
		}

		/**
		 * validating heap size value
		 */
		errMsg.append(validateHeapSize(request));

		/**
		 * If the user opted to configure GNS, then validate the mandatory inputs
		 */
		if (request.getConfigureGNS()
				&& (DbProvCommonUtil.isNullOrEmpty(request.getGns_vip_address()))) {
			// A missing GNS VIP is added to the caller's missedValue set, not to errMsg. It is
			// reported with the other mandatory fields.
			missedValue.add("GNS_VIP_ADDRESS");
		}

		return errMsg.toString();
	}

	/**
	 * This is to validate heap size value given for FPP server setup. It converts
	 * the given value to MB for validation.
	 * 
	 * @param request
	 * @return
	 * @throws ProcedureException
	 */
	private String validateHeapSize(FPPSetupInputs request) throws ProcedureException {

		logger.info("\nValidating the heap size value.");
		StringBuilder errMsg = new StringBuilder();
		boolean inValidHeapSize = false;
		int minHeapSize = 0, maxHeapSize = 0;
		try {

			if (!DbProvCommonUtil.isNullOrEmpty(request.getMinHeapSize())) {
				String heapSize = request.getMinHeapSize().toUpperCase();

				/**
				 * Updating the uppercase value to the input and variable
				 */
				request.setMinHeapSize(heapSize);
				// The uppercased value is written back to both the input and the procedure
				// variable. Later steps therefore see, for example, "2G" and not "2g".
				setVariableValue("MIN_HEAP_SIZE", heapSize);

				if (DbProvCommonTargetUtil.isInValidHeapSizeValue(heapSize)) {
					errMsg.append(inCorrectInputFormat("MIN_HEAP_SIZE", heapSize));
					inValidHeapSize = true;
				} else {
					// The last character is taken as the unit. For example, "2G" becomes 2 * 1024
					// = 2048 and "2048M" becomes 2048, both in MB. A one-character value leaves
					// the size at 0, and a size of 0 turns off the min/max comparison below.
					if (heapSize.length() > 1) {
						minHeapSize = Integer.parseInt(heapSize.substring(0, heapSize.length() - 1));
						if (heapSize.endsWith("G")) {
							minHeapSize = minHeapSize * 1024;
						}
					}
				}
			}

			if (!DbProvCommonUtil.isNullOrEmpty(request.getMaxHeapSize())) {
				String heapSize = request.getMaxHeapSize().toUpperCase();

				/**
				 * Updating the uppercase value to the input and variable
				 */
				request.setMaxHeapSize(heapSize);
				setVariableValue("MAX_HEAP_SIZE", heapSize);

				if (DbProvCommonTargetUtil.isInValidHeapSizeValue(heapSize)) {
					errMsg.append(inCorrectInputFormat("MAX_HEAP_SIZE", heapSize));
					inValidHeapSize = true;
				} else {
					if (heapSize.length() > 1) {
						maxHeapSize = Integer.parseInt(heapSize.substring(0, heapSize.length() - 1));
						if (heapSize.endsWith("G")) {
							maxHeapSize = maxHeapSize * 1024;
						}
					}
				}
			}

			/**
			 * Validating the Min heap size should be less than Max heap size
			 */
			if (minHeapSize != 0 && maxHeapSize != 0 && minHeapSize > maxHeapSize) {
				errMsg.append("\nMin heap size [" + request.getMinHeapSize()
						+ "] value is greater than Max heap size [" + request.getMaxHeapSize() + "] value.");
				errMsg.append("\nExpected Max heap size value should be greater than Min heap size value.");
			}

			if (inValidHeapSize) {
				errMsg.append("\nHeap size value is supported in Megabyte or Gigabyte. Ex: 2048M or 2G \n");
			}
		} catch (LockedVariableException e) {
			logger.severe("\nError occured while assigning heap size input value to the variable.", e);
			throw new ProcedureException(
					"\nError occured while assigning heap size input value to the variable.");
		} catch (Exception e) {
			logger.severe("\nError occured while validating heap size input value.", e);
			throw new ProcedureException("\nError occured while validating heap size input value.");
		}
		return errMsg.toString();
	}

	/**
	 * This is to show the consolidated list of inputs and it's invalid format on EM
	 * console
	 * 
	 * @param fieldName  - input field name
	 * @param fieldValue - Value that is provided for the field
	 */
	private String inCorrectInputFormat(String fieldName, String fieldValue) {
		return String.valueOf("\n" + fieldName + " value [" + fieldValue
				+ "] which has been provided is not in a correct format.");
	}

	/**
	 * This is to construct the target for the reference host. The target list
	 * contains information of target and its credential. Credential for the
	 * reference host is always constructed (Normal & Privileged).
	 * 
	 * @throws ProcedureException
	 */
	private void buildProvisioningDefaultTarget() throws ProcedureException {

		writeDebugMsgToJobLog("\nConstructing the target for execution...");

		TargetList targetList = getTargetList("TARGET_HOST_LIST");

		/**
		 * Removes the existing targets from the target list variable.
		 */
		if (null != targetList.getValues()) {
			// The targets are copied into a separate list first, so that removing them does not
			// change the collection being iterated.
			List<Target> clearUITargets = new ArrayList<Target>();
			for (Target target : targetList.getValues()) {
				clearUITargets.add(target);
			}
			clearUITargets.stream().forEach(target -> targetList.remove(target));
		}

		writeDebugMsgToJobLog("\nHost Name: " + input.getReferenceHost());
		writeDebugMsgToJobLog("\nNormal Host Credential: " + input.getNormalUser());
		writeDebugMsgToJobLog("\nPrivileged Host Credential: " + input.getRootUser());

		Target hostTarget = this.createTarget(targetList);
		hostTarget.setName(input.getReferenceHost());
		hostTarget.setType("host");
		// CLIENT_FILE_NAME is set by setClientFileName in derivedVariables. It stays unset in the
		// provisioning precheck stage, because that method returns early there.
		setTargetPropertyForStringVal(hostTarget, "CLIENT_FILE_NAME", input.getClientClusterName());

		/**
		 * Privileged and Normal host credential is constructed
		 */
		try {
			// Both the root and the normal credential are attached to the reference host. The
			// normal one is registered under "os_creds".
			addEMCredRefToTarget(hostTarget, "root_creds", rootCredRef, false);
			addEMCredRefToTarget(hostTarget, "os_creds", normalCredRef, false);
			targetList.add(hostTarget);

		} catch (CredentialException e) {
			logger.severe("\nError occured while setting credentials to target", e);
			throw new ProcedureException("\nError occured while setting credentials to target");
		}

		writeDebugMsgToJobLog("\n");
	}

	/**
	 * This is to construct the FPP Server target if it is an FPP Client setup. The
	 * first host of the server cluster will be referenced as a server target, with
	 * the Grid home and the staging directory of the server.
	 * 
	 * @throws ProcedureException
	 */
	private void buildProvisioningServerTarget() throws ProcedureException {

		writeDebugMsgToJobLog("\nConstructing the FPP Server target for execution...");

		// The server target is named after the first member host of the server cluster, not after
		// the cluster itself.
		TargetList targetList = getTargetList("FPP_SERVER_TARGET_HOST");

		Target hostTarget = this.createTarget(targetList);
		hostTarget.setName(getReferenceHost(input.getFPPServerTargetName()));
		hostTarget.setType("host");

		/**
		 * Removes the existing targets from the target list variable.
		 */
		if (null != targetList.getValues()) {
			List<Target> clearUITargets = new ArrayList<Target>();
			for (Target target : targetList.getValues()) {
				clearUITargets.add(target);
			}
			clearUITargets.stream().forEach(target -> targetList.remove(target));
		}

		writeDebugMsgToJobLog("\nHost Name: " + input.getFPPServerTargetName());
		writeDebugMsgToJobLog("\nNormal Host Credential: " + input.getFPPServerHostUser());

		try {

			setTargetPropertyForStringVal(hostTarget, "CLIENT_FILE_NAME", input.getClientClusterName());
			
			String gridHome = DbProvCommonUtil.getOracleHomeLocation(getConn(), input.getFPPServerTargetName(),
					"cluster");
			
			writeDebugMsgToJobLog("\nGRID_HOME value for FPP server is " + gridHome);

			setTargetPropertyForStringVal(hostTarget, "GRID_HOME", gridHome);

			// The server host credential uses the same separator format as the other named
			// credentials. See getNamedCredentialReference.
			EMCredentialReference serverCredRef = getNamedCredentialReference(input.getFPPServerHostUser());
			addEMCredRefToTarget(hostTarget, "os_creds", serverCredRef, false);
			targetList.add(hostTarget);

			/**
			 * If the server working directory is not provided, the agent staging
			 * directory of the server host is used.
			 */
			if (DbProvCommonUtil.isNullOrEmpty(input.getServerWorkingDirectory())) {
				// The staging directory is looked up on the server's first host, which was chosen
				// above.
				String agentStagingDir = getStageDirectory(hostTarget.getName());
				
				if(DbProvCommonUtil.isNullOrEmpty(agentStagingDir)) {
					String errMsg = "\nSERVER_WORKING_DIRECTORY value is not provided and we are unable to retrieve staging directory from agent host.";
					throw new ProcedureException(errMsg);
				}
				
				writeDebugMsgToJobLog("\nSERVER_WORKING_DIRECTORY value is referred from agent staging directory as "+agentStagingDir+ "\n");
				setVariableValue("SERVER_WORKING_DIRECTORY", agentStagingDir);
				input.setServerWorkingDirectory(agentStagingDir);
			}

			writeDebugMsgToJobLog("\n");

		} catch (CredentialException e) {
			logger.severe("\nError occured while setting credentials to target", e);
			throw new ProcedureException("\nError occured while setting credentials to target");
		} catch (LockedVariableException e) {
			logger.severe("\nError occured while assigning value to the variable", e);
			throw new ProcedureException("\nError occured while assigning value to the variable");
		} catch (SQLException e) {
			logger.severe("\nError occured while retrieving the grid home details for the FPP server target.", e);
			throw new ProcedureException(
					"\nError occured while retrieving the grid home details for the FPP server target.");
		}

	}

	/**
	 * This is the dependent variable which is not a part of user input. But it's
	 * derived from other inputs with the EM repository, the agent and the host
	 * credential.
	 * 
	 * @throws ProcedureException
	 */
	private void derivedVariables() throws ProcedureException {

		try {
			writeDebugMsgToJobLog("\nCalculating the dependent variable values based on the inputs...\n");
			/**
			 * Getting Grid home location and update it to the variable
			 */
			input.setGridHome(DbProvCommonUtil.getOracleHomeLocation(getConn(), input.getTargetName(), input.getTargetType()));						
			// GRID_HOME is read from the repository for the cluster target. validateEMRepository
			// later relies on it when it builds the oraversion fallback.
			setVariableValue("GRID_HOME", input.getGridHome());			
			writeDebugMsgToJobLog("\nGRID_HOME value set as " + input.getGridHome());
	
			// A REFERENCE_HOST given by the user is kept. Only when it is empty is the cluster's
			// first member host used.
			if (DbProvCommonUtil.isNullOrEmpty(input.getReferenceHost())) {

				writeDebugMsgToJobLog("\nDeriving the reference host value as its not provided.");
				/**
				 * get target host list and pick up the first target
				 */
				input.setReferenceHost(getReferenceHost(input.getTargetName()));				
				setVariableValue("REFERENCE_HOST", input.getReferenceHost());				
				writeDebugMsgToJobLog("\nREFERENCE_HOST value set as " + input.getReferenceHost());
			}
			
			// GRID_USER is taken from the normal credential's target user name, so the credentials
			// must be loaded before this step.
			if (null != normalCredRef) {				
				setVariableValue("GRID_USER", normalCredRef.getCredential().getTargetUsername());
			}
			
			// The variable is read again instead of using input.getWorkingDirectory(). When it is
			// empty, the agent staging directory of the reference host is used, so REFERENCE_HOST
			// must be resolved first.
			String workingDirectory = getVariableValueAsString("WORKING_DIRECTORY");
			if (DbProvCommonUtil.isNullOrEmpty(workingDirectory)) {				
				workingDirectory = getStageDirectory(input.getReferenceHost());				
				if(DbProvCommonUtil.isNullOrEmpty(workingDirectory)) {
					String errMsg = "\nWORKING_DIRECTORY value is not provided, and we are unable retrieve the staging directory from the Agent.";
					throw new ProcedureException(errMsg);
				}				
				writeDebugMsgToJobLog("\nWORKING_DIRECTORY value set as " + workingDirectory);
				setVariableValue("WORKING_DIRECTORY", workingDirectory);
				input.setWorkingDirectory(workingDirectory);
			}
			
			/**
			 * Set the client file name from the cluster name
			 */
			setClientFileName();
						
			writeDebugMsgToJobLog("\n");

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
	 * This is to assign the default value for input variable and updated to the
	 * package.
	 * 
	 * @throws ProcedureException
	 */
	private void updateDefaultVariableValues() throws ProcedureException {
		
		try {
			writeDebugMsgToJobLog("\nAssigning the default value to the variable if it is not specified...\n");
			
			
			// The parsed booleans are written back as "true" or "false", so a missing or
			// unparseable flag is stored explicitly as "false".
			setVariableValue("CONFIGURE_GIMR", String.valueOf(input.getConfigureGIMR()));
			setVariableValue("CONFIGURE_GNS", String.valueOf(input.getConfigureGNS()));
			setVariableValue("PREREQS_ONLY", String.valueOf(input.getPrereqsOnly()));
			setVariableValue("FPP_CONFIGURATION_TYPE", input.getFPPConfigurationType());
			writeDebugMsgToJobLog("\nFPP_CONFIGURATION_TYPE value set as "+input.getFPPConfigurationType());
			
			String mode = input.getMode();
			// If no mode is given, PREREQS_ONLY decides it: true gives precheck and false gives
			// install. The mode is always lowercased so that later exact comparisons work.
			if (DbProvCommonUtil.isNullOrEmpty(mode)) {
				if (input.getPrereqsOnly()) {
					mode = "precheck";
				} else {
					mode = "install";
				}
			}
			
			input.setMode(mode.toLowerCase());
			setVariableValue("MODE", input.getMode());
			writeDebugMsgToJobLog("\nMODE value set as "+ input.getMode());
			
			String target_type = input.getTargetType();
			if (DbProvCommonUtil.isNullOrEmpty(target_type)) {
				target_type = "cluster";				
			} 
			input.setTargetType(target_type.toLowerCase());
			setVariableValue("TARGET_TYPE", input.getTargetType());
			writeDebugMsgToJobLog("\nTARGET_TYPE value set as "+ input.getTargetType());
			
			String fpp_configuration_type = input.getFPPConfigurationType();
			// The execute path sets the configuration type before calling this method, so this
			// default applies only when the input object arrives without a type.
			if (DbProvCommonUtil.isNullOrEmpty(fpp_configuration_type)) {
				fpp_configuration_type = "client";
				input.setFPPConfigurationType(fpp_configuration_type.toLowerCase());
				setVariableValue("FPP_CONFIGURATION_TYPE", input.getFPPConfigurationType());
				writeDebugMsgToJobLog("\nFPP_CONFIGURATION_TYPE value set as "+ input.getFPPConfigurationType());
			}
			
			/**
			 * For client setup, the client data file is named after the target.
			 */
			if ("client".equals(input.getFPPConfigurationType())) {
				// This data file name uses the target name as given. CLIENT_FILE_NAME in
				// setClientFileName may use the real cluster name instead.
				setVariableValue("CLIENT_DATA_FILE", input.getTargetName()+".xml");
			}
			writeDebugMsgToJobLog("\n");
		} catch (LockedVariableException e) {
			logger.severe("\nError occured while assigning the value for DP variable.", e);
			throw new ProcedureException("\nError occured while assigning the value for DP variable.");
		}

	}

	/**
	 * This is to get the credential details that was provided as EM input. Based on
	 * it, necessary credential will be retrieved from EM repo to construct the
	 * target.
	 * 
	 * @throws ProcedureException
	 */
	private void loadCredentialReference() throws ProcedureException {
		rootCredRef = getNamedCredentialReference(input.getRootUser());
		normalCredRef = getNamedCredentialReference(input.getNormalUser());
	}

	/**
	 * This is to retrieve the credential information from EM repository
	 * 
	 * @param namedCredential - Input value provided for the credential.
	 * @return - EMCredentialReference object for the given credential
	 * @throws ProcedureException
	 */
	private EMCredentialReference getNamedCredentialReference(String namedCredential) throws ProcedureException {

		try {
			String colon_separator = ":";
			EMCredentialService credServ = EMSecurityContext.getCredentialService();

			// The value must contain a colon. The second part is passed as the first argument to
			// getCredentialId and the first part as the second. A value without a colon, or a null
			// value, raises a runtime exception, which is wrapped below as a ProcedureException.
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
	 * This is to get the host details if it is not provided. We are picking up the
	 * first host from the cluster to construct the target(reference host).
	 * 
	 * @param targetName - Cluster Name
	 * @return - host details
	 * @throws ProcedureException
	 */
	private String getReferenceHost(String targetName) throws ProcedureException {
		/**
		 * get target host list
		 */
		try {
			List<String> clusterHostList = DbProvCommonTargetUtil.getClusterMemberTargetList(getConn(), targetName);
			if (clusterHostList == null || clusterHostList.isEmpty()) {
				logger.severe("\n\nHost list is empty for the cluster " + targetName);
				throw new ProcedureException("\nHost list is empty for the cluster  " + targetName
						+ ". Check whether the cluster is added as a target in EM. ");
			}

			// The first host returned for the cluster is used. An empty or null list is rejected
			// above.
			return clusterHostList.get(0);

		} catch (SQLException e) {
			logger.severe("\n\nUnable to retrieve the host list for the cluster " + targetName, e);
			throw new ProcedureException("\nUnable to retrieve the host list for the cluster " + targetName);
		}
	}

	/**
	 * This runs only the default and input checks. It does not touch the repository, credentials
	 * or targets.
	 */
	public void validateGIProvisioningFPPSetupRequest() throws ProcedureException {
		updateDefaultVariableValues();
		validateMandatoryInputs();
	}
	

	/**
	 * This is to prepare the necessary inputs which is required for the step that
	 * needs to be executed manually. We are referring below staged component to get
	 * Job id which would be used to construct the latest staged directory.
	 * 
	 */
	private void prepareManualStep() throws ProcedureException {
		try {

			writeDebugMsgToJobLog("\nPreparing inputs for manual step\n");

			EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
			String procedureId = this.getExecutionContext().getExecutionGUID();

			/**
			 * Get the config type and referring based on it
			 */
			String config_type = getVariableValueAsString("FPP_CONFIGURATION_TYPE");

			writeDebugMsgToJobLog("\nConfiguration type is " + config_type + "\n");

			// Any configuration type other than "server", including null, selects the client
			// staging step.
			String stepName = "server".equalsIgnoreCase(config_type) ? "STAGE_FPP_SERVER_COMPONENT" : "STAGE_FPP_CLIENT_COMPONENT";
			writeDebugMsgToJobLog("\nStaged componenet name is " + stepName +"\n");
			
			// Only the first row is used. An empty result makes get(0) throw, and the generic
			// catch below wraps that.
			String sqlStatement = "select rawtohex(exec_id) as JOB_ID from GC_PAF_STATES where execution_guid = ? and step_guid = ?";

			List<List<Object>> jobExecutionDetails = sqlOperation.executeSelectQuery(sqlStatement,
					new Object[] { procedureId, stepName });

			/**
			 * Builds the latest staging directory path
			 */
			if (null != jobExecutionDetails && null != jobExecutionDetails.get(0)) {

				String stageDirectory = getVariableValueAsString("WORKING_DIRECTORY");
				writeDebugMsgToJobLog("\nWORKING_DIRECTORY: " + stageDirectory);

				String separator = "/";
				// A working directory that does not start with "/" is treated as a Windows path
				// and joined with a backslash.
				if (stageDirectory != null && !stageDirectory.startsWith(separator)) {
					separator = "\\";
				}

				// Example: "/u01/stage" with job id "AB12" gives "/u01/stage/JOB_AB12".
				stageDirectory = stageDirectory + separator + "JOB_" + (String) jobExecutionDetails.get(0).get(0);

				setVariableValue("STAGED_DIRECTORY", stageDirectory);
				writeDebugMsgToJobLog("\nSTAGED_DIRECTORY: " + stageDirectory+"\n");
			} 
			
			/**
			 * Checking the staged directory at the end with the fetched value.
			 */
			String verifyStageDirectory = getVariableValueAsString("STAGED_DIRECTORY");
			if(DbProvCommonUtil.isNullOrEmpty(verifyStageDirectory)) {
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
	 * This is to check whether the provided credential (Privileged / Root) 
	 * has sufficient permissions.
	 * 
	 * @throws ProcedureException
	 */
	private void rootAccessValidation() throws ProcedureException {

		writeDebugMsgToJobLog("\nValidating the privileges for the host root credentials.");
		try {

			// NO_ROOT_ACCESS is computed once. A value already set, by an earlier run or by the
			// user, is kept and the credential is not checked again.
			String rootAccessValue = getVariableValueAsString("NO_ROOT_ACCESS");

			/**
			 * The privilege is validated only if NO_ROOT_ACCESS has not been set yet.
			 */
			if (DbProvCommonUtil.isNullOrEmpty(rootAccessValue)) {
				
				// True means the credential is not for the root user. In that case a manual step
				// is needed instead of running privileged actions directly.
				Boolean isRootAccess = isCredNotForRootUser(rootCredRef);
				
				setVariableValue("NO_ROOT_ACCESS", isRootAccess.toString());
				logger.info("\nNO_ROOT_ACCESS value set as "+isRootAccess.toString());
				
				if (isRootAccess) {
					writeDebugMsgToJobLog(
							"\nThe provided host root credentials do not have sufficient permissions, requiring manual intervention.");				
				}
				
			}
		} catch (LockedVariableException e) {
			logger.severe("\nError occured while assigning the value for DP variable.", e);
			throw new ProcedureException("\nError occured while assigning the value for DP variable.");
		} catch (EMCredentialException e) {
			logger.severe("\nError occured while validating the root credential.", e);
			throw new ProcedureException("\nError occured while validating the root credential.");
		}

		writeDebugMsgToJobLog("\n");

	}

	/**
	 * This is to set the client file name
	 * 
	 * @throws ProcedureException
	 */
	private void setClientFileName() throws ProcedureException {

		/**
		 * If its in precheck stage of provisioning action, then we don't have any
		 * information in EM repository for this target. So skipping this step.
		 */
		if (input.getIsProvisioningFlow() && input.getPrereqsOnly()) {
			logger.info("Skipping to set the target properties as in this stage, Cluster has not been added as a target in EM.");
			return;
		}

		try {

			String realClusterName = null;

			/**
			 * The value we get for cluster name is always real cluster name for provisioning
			 * workflow.
			 */
			if (input.getIsProvisioningFlow()) {
				realClusterName = input.getTargetName();
			} else {

				/**
				 * For operations other than provisioning, get the real cluster name from the
				 * user given target.
				 */
				realClusterName = DbProvCommonTargetUtil.getClusterNameByCustClusterName(input.getTargetName());
			}

			// Example: the cluster "crs1" gives "crs1.xml".
			String clientFileName = realClusterName + ".xml";
			logger.info("Client file name configured as " + clientFileName);
			input.setClientClusterName(clientFileName);

		} catch (SQLException | TargetException e) {
			logger.severe("\nError occured while fetching the cluster target details.", e);
			throw new ProcedureException("\nError occured while fetching the cluster target details.");
		}
	}

}
