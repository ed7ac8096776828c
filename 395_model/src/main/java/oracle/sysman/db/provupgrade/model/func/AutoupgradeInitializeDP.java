/*
 * Prepares an automated database upgrade run by reading procedure variables into a
 * DbAutoUpgradeInputModel, deriving repository facts (target GUID, database name, source home,
 * host, SID, log directory) and writing them back as procedure variables. execute runs a fixed
 * sequence: load inputs, derive and publish values, validate mandatory fields, resolve the upgrade
 * tool location, check TDE and archive-log mode, build the host target list, assemble the option
 * string, check the listener format, resolve pre/post scripts, and build per-host targets for
 * property updates. Later steps read state that earlier steps leave in inputRequest and in the
 * normalemCredRef and dbCredRef fields, so the order of calls matters. Failures reach the caller
 * as ProcedureException.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.AutoUpgradeOptions;
import oracle.sysman.db.provupgrade.model.DbAutoUpgradeInputModel;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emInternalSDK.db.security.tde.util.TdeConfigUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Derives all the required variable from user input.
 */
public class AutoupgradeInitializeDP extends DbProvCommonComputeStep
{

	/**
	 * Host credential reference resolved from HOST_CRED_GUID in constructTargetListForDBUpgrade;
	 * buildTargetForPropertiesUpdate attaches the same reference to every target it creates, so it
	 * stays null until that earlier step has run.
	 */
	protected EMCredentialReference normalemCredRef = null;
	/**
	 * Named SYSDBA credential resolved in validateTde; getWalletType and getKeystoreType use it to
	 * open direct database connections for the wallet queries.
	 */
	protected EMCredentialReference dbCredRef = null;

	private static String mandatoryFieldPrefix = "m_";

	//Initialize the model object
	DbAutoUpgradeInputModel inputRequest = new DbAutoUpgradeInputModel();

	private static final Logger logger = Logger.getLogger(AutoupgradeInitializeDP.class);


	@Override
	public Object execute() throws ProcedureException
	{

		// Load all the input data
		writeDebugMsgToJobLog("\nInitialize autoupgrade DP");

		// Must run first, because derivedVariables reads the target name and type that this call
		// stores in inputRequest.
		loadInputVariables();

		// Fills host, SID, source home and log location from the repository; the TDE, archive-log,
		// SID and target-list steps below all read these values.
		derivedVariables();
		
		// Publishes the derived values before mandatory validation, so the variables are written
		// even when validation then fails.
		setDerivedVariableValues();

		// Validate all the mandatory fields
		validateMandatoryInputs();

		//Validate Autoupgrade tool
		validateAULocation();

		// Sets dbCredRef and the TDE-related variables; it throws before any TDE query when SYSDBA
		// credentials are missing or lack a ':'.
		validateTde();

		// Reads the raw AU_OPTIONS value as JSON; it must run before UpdateAUOptions, which
		// overwrites AU_OPTIONS with the '&#&'-joined form that the JSON parser here would reject.
		validateArchivelogMode();

		// Sets normalemCredRef, which buildTargetForPropertiesUpdate later attaches to each host
		// target.
		constructTargetListForDBUpgrade();

		UpdateAUOptions();
		
		validateListenerFormat();

		// Resolve pre/post upgrade scripts from the software library
		resolvePrePostScript();

		try
		{
			// Runs last so that host, source home, destination home and the host credential are
			// already known.
			buildTargetForPropertiesUpdate();
		}
		catch (SQLException e)
		{
			// Repository query failures while building the per-host targets are logged with their
			// cause and turned into a ProcedureException.
			logger.severe("Error occured while creating target list for properties update",e);
			writeToErrLogAndThrowException("Error occured while creating target list for properties update"+e.getMessage());
			throw new ProcedureException("Error occured while creating target list for properties update");
		}
		
		// Results travel through procedure variables and target lists rather than the return
		// value.
		return null;
	}

	/**
	 * Adds a single host target, named after the host picked by derivedVariables, to
	 * TARGET_HOST_LIST and attaches the host credential under the os_creds key.
	 */
	private void constructTargetListForDBUpgrade() throws ProcedureException
	{
		String normalCredGuid = getVariableValueAsString("HOST_CRED_GUID");
		
		writeDebugMsgToJobLog("\n\nCreating target list for the host "+inputRequest.getHost());

		TargetList targetList = getTargetList("TARGET_HOST_LIST");
		Target innerTarget = createTarget(targetList);
		innerTarget.setName(inputRequest.getHost());
		innerTarget.setType("host");

		try
		{
			EMCredentialService credServ = EMSecurityContext.getCredentialService();

			// Kept in the field so the same reference can be reused when the property-update
			// targets are built.
			normalemCredRef = credServ.getCredentialReference(normalCredGuid);
			addEMCredRefToTarget(innerTarget, "os_creds", normalemCredRef, false);
			
			targetList.add(innerTarget);
			writeDebugMsgToJobLog("\nTarget list created");
		}
		catch (EMCredentialException | CredentialException e)
		{
			// Both credential exception types map to the same message, and the original cause is
			// not passed along.
			throw new ProcedureException("Error occured while setting host credential");
		}
	}

	/**
	 *Load the inputs to the model object
	 * @throws ProcedureException 
	 */
	private void loadInputVariables() throws ProcedureException
	{
		// Copies raw input variables into the model; only MODE is given a default here, and the
		// working directory is resolved at the end.
		writeDebugMsgToJobLog("\n\nLoading DP variables \n");

		inputRequest.setTargetName(getVariableValueAsString("TARGET_NAME"));
		inputRequest.setTargetType(getVariableValueAsString("TARGET_TYPE"));

		inputRequest.setDestinationHome(getVariableValueAsString("DEST_HOME_LOCATION"));

		inputRequest.setHostCredentials(getVariableValueAsString("HOST_CRED_GUID"));

		inputRequest.setSysdbaCredentials(getVariableValueAsString("SYS_DBA_CREDS"));

		String mode = getVariableValueAsString("MODE");
		
		// A blank MODE becomes DEPLOY; buildTargetForPropertiesUpdate checks for DEPLOY before it
		// sets RAC_TARGET_UPDATION.
		if(DbProvCommonUtil.isNullOrEmpty(mode)){
			mode = "DEPLOY";
		}
		inputRequest.setMode(mode);

		setWorkingDir();
	}

	/**
	 * Gets all the derived inputs from the user inputs
	 * @throws ProcedureException
	 */
	public void derivedVariables() throws ProcedureException
	{
		// Order inside this block matters: getSID uses inputRequest.getHost() for RAC targets, and
		// the default log path needs host, source home and SID, so those are set first.
		try
		{
			// Get target guid
			inputRequest.setTargetGuid(DbProvCommonUtil.getTargetGUID(inputRequest.getTargetName(),
					inputRequest.getTargetType()));

			// Gets DB name
			inputRequest.setDBName(DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), inputRequest
					.getTargetName(), inputRequest.getTargetType(), "DBName"));

			// Gets DB home location
			inputRequest.setSourceOracleHome(DbProvCommonUtil.getOracleHomeLocation(getConn(), inputRequest
					.getTargetName(), inputRequest.getTargetType()));

			// Gets the host name
			inputRequest.setHost(getHostToRunAU());

			// Gets SID
			inputRequest.setSID(getSID());

			// Derive autoupgrade logs location
			String logsLoc = getVariableValueAsString("LOGS_DIR");
			// A non-blank LOGS_DIR input is used as given; otherwise the path is built under the
			// source home's base directory.
			if (DbProvCommonUtil.isNullOrEmpty(logsLoc))
			{
				logsLoc = DbProvCommonUtil.getOracleBase(getConn(), inputRequest.getHost(), inputRequest
						.getSourceOracleHome());
				// For example, a base of /u01/app and SID db1 give
				// /u01/app/cfgtoollogs/autoupgrade/db1.
				logsLoc += "/cfgtoollogs/autoupgrade" + "/" + inputRequest.getSID();
			}
			inputRequest.setLogLocation(logsLoc);
		}
		catch (SQLException ex)
		{
			// SQL failures are wrapped; the cause appears only in the logger output, not in the
			// thrown exception.
			logger.severe("Error occured while deriving DP variables",ex);
			throw new ProcedureException("Error occured while deriving DP variables");
		}
	}


	/**
	 * Set the derived variable to DP.
	 * @throws ProcedureException 
	 */
	public void setDerivedVariableValues() throws ProcedureException
	{
		// HOST and TARGET_HOST both receive the same host value; a locked variable aborts the
		// step.
		try
		{
			setVariableValue("LOGS_DIR", inputRequest.getLogLocation());
			setVariableValue("MODE", inputRequest.getMode());
			setVariableValue("SID", inputRequest.getSID());
			setVariableValue("DB_NAME", inputRequest.getDBName());
			setVariableValue("SOURCE_HOME", inputRequest.getSourceOracleHome());
			setVariableValue("TARGET_HOST", inputRequest.getHost());
			setVariableValue("DEST_HOME_LOCATION", inputRequest.getDestinationHome());
			setVariableValue("HOST", inputRequest.getHost());

			writeDebugMsgToJobLog("\n\nTarget Name: "+inputRequest.getTargetName());
			writeDebugMsgToJobLog("\nTarget Type: "+inputRequest.getTargetType());

			writeDebugMsgToJobLog("\nHost: "+inputRequest.getHost());
			writeDebugMsgToJobLog("\nSource Home Location: "+inputRequest.getSourceOracleHome());
			writeDebugMsgToJobLog("\nDestination Home Location: "+inputRequest.getDestinationHome());
			writeDebugMsgToJobLog("\nSID: "+inputRequest.getSID());
			writeDebugMsgToJobLog("\nDB Name: "+inputRequest.getDBName());
			writeDebugMsgToJobLog("\nAutoUpgrade Logs Location: "+inputRequest.getLogLocation()+"\n");
		}
		catch (LockedVariableException ex)
		{
			logger.severe("Error occured while setting DP variables",ex);
			throw new ProcedureException("Error occured while setting DP variables");
		}
	}

	/**
	 * Validate if mandatory fields are set
	 * @throws ProcedureException
	 */
	private void validateMandatoryInputs() throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\nValidating mandatory inputs in the DP\n");
		
		try
		{
			// Returns the names of model fields that fail the mandatory check; it can raise
			// IllegalAccessException, a reflection error, which is turned into a
			// ProcedureException below.
			Set<String> missedValue = inputRequest.validateMandatoryFields(inputRequest);

			// An empty set means every mandatory field is present; otherwise the set's string form
			// is put into the error message.
			if (!missedValue.isEmpty())
			{
				String errMsg = "Mandatory fields are required for upgrade " + missedValue;
				logger.severe("Validation failed for mandatory parameters", errMsg);
				throw new ProcedureException(errMsg);

			}
			
			writeDebugMsgToJobLog("\nMandatory input validation got succeeded.\n\n");
		}
		catch (IllegalAccessException ex)
		{
			logger.severe("Error occured while validating the mandatory inputs ",ex);
			throw new ProcedureException("Error occured while validating the mandatory inputs");
		}

	}

	/**
	 * Fills DEST_HOST_FOR_DB_UPGRADE: one host target for oracle_database, or one per instance
	 * host for rac_database; other target types add nothing. Each target carries os_creds plus the
	 * targetListWithTargetType, dynPropTargetList, oracleHome and destOracleHome properties.
	 */
	private void buildTargetForPropertiesUpdate() throws SQLException, ProcedureException
	{
		// Create one host target in case of single instance DB
		writeDebugMsgToJobLog("\n\nCreating target to update the properties" );
		
		TargetList targetList = getTargetList("DEST_HOST_FOR_DB_UPGRADE");
		if ("oracle_database".equals(inputRequest.getTargetType()))
		{
			Target hostTarget = createTarget(targetList);
			hostTarget.setName(inputRequest.getHost());
			hostTarget.setType("host");
			
			writeDebugMsgToJobLog("\nCreating target for host:"+inputRequest.getHost()+"\n");

			try
			{
				// Uses normalemCredRef from constructTargetListForDBUpgrade; if that step had not
				// run, a null reference would be attached.
				hostTarget.addCredential("os_creds", normalemCredRef);
			}
			catch (CredentialException e)
			{
				logger.severe("Error occured while setting credentials to target", e.getMessage());
				throw new ProcedureException("Error occured while setting credentials to target");
			}
			// For a database named db1 the value is "db1:oracle_database".
			setTargetPropertyForStringVal(hostTarget, "targetListWithTargetType", inputRequest.getTargetName()
					+ ":" + inputRequest.getTargetType());

			String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), DbProvCommonUtil
					.getHomeGuidForDB(inputRequest.getTargetName(), inputRequest.getTargetType(), getConn()));

			// Pairs the home target with the database, e.g.
			// "home1:oracle_home,db1:oracle_database"; the home name comes from the GUID of the
			// home that the database belongs to.
			String dynPropString = homeName + ":oracle_home," + inputRequest.getTargetName()
					+ ":oracle_database";
			setTargetPropertyForStringVal(hostTarget, "dynPropTargetList", dynPropString);

			setTargetPropertyForStringVal(hostTarget, "oracleHome", inputRequest
					.getSourceOracleHome());

			setTargetPropertyForStringVal(hostTarget, "destOracleHome", inputRequest.getDestinationHome());

			// Add target to target list
			targetList.add(hostTarget);
		}

		// Create targets in case of RAC DB
		if ("rac_database".equals(inputRequest.getTargetType()))
		{

			// Each map entry yields one host target; the first element of its value list is taken
			// as that instance's host name.
			Map<String, List<String>> instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), inputRequest
					.getTargetName());
			// For getting the instance Hostname
			for (Map.Entry<String, List<String>> entry : instanceInfo.entrySet())
			{
				Target hostTarget = createTarget(targetList);
				hostTarget.setName(entry.getValue().get(0));
				hostTarget.setType("host");
				
				writeDebugMsgToJobLog("\nCreating target for host:"+entry.getValue().get(0)+"\n");

				try
				{
					hostTarget.addCredential("os_creds", normalemCredRef);
				}
				catch (CredentialException e)
				{
					logger.severe("Error occured while setting credentials ", e.getMessage());
					throw new ProcedureException("Error occured while setting credentials to target");
				}

				// Resolves the instance running on this host and its instance target name, which
				// then becomes the target's single entry in targetListWithTargetType.
				String instance = DbProvCommonUtil.getRACInstanceNameonHost(getConn(), entry.getValue().get(0),
						inputRequest.getTargetName());
				String instanceTargetName = TargetUtils.getRacInstanceTargetName(inputRequest.getTargetName(),
						instance, getConn());

				String updateTargets = instanceTargetName + ":"
						+ "oracle_database";

				setTargetPropertyForStringVal(hostTarget, "targetListWithTargetType", updateTargets);

				// Four name:type pairs joined by commas: the database's home, the cluster
				// database, this host's instance, and the home target on this host whose path
				// matches the source home, e.g.
				// "homeA:oracle_home,rdb:rac_database,inst1:oracle_database,homeB:oracle_home".
				String dynPropString = DbProvCommonUtil.getTargetNamebyGUID(getConn(), DbProvCommonUtil
						.getHomeGuidForDB(inputRequest.getTargetName(), inputRequest.getTargetType(), getConn()))
						+ ":"
						+ "oracle_home"
						+ ","
						+ inputRequest.getTargetName()
						+ ":"
						+ "rac_database"
						+ ","
						+ instanceTargetName
						+ ":"
						+ "oracle_database"
						+ ","
						+ DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), entry.getValue().get(0),
						    inputRequest.getSourceOracleHome()) + ":" + "oracle_home";

				setTargetPropertyForStringVal(hostTarget, "dynPropTargetList", dynPropString);

				// Adding oracle home
				setTargetPropertyForStringVal(hostTarget, "oracleHome", inputRequest
						.getSourceOracleHome());

				setTargetPropertyForStringVal(hostTarget, "destOracleHome", inputRequest.getDestinationHome());

				// Add target to target list
				targetList.add(hostTarget);
			}

			// Only DEPLOY mode records the cluster database as "<name>:rac_database" in
			// RAC_TARGET_UPDATION.
			if ("DEPLOY".equals(inputRequest.getMode()))
			{
				try
				{
					setVariableValue("RAC_TARGET_UPDATION", inputRequest.getTargetName()
							+ ":" + "rac_database");
				}
				catch (LockedVariableException ex)
				{
					logger.severe("Error occured while setting DP variables",ex);
					throw new ProcedureException("Error occured while setting DP variables");
				}
			}
		}

	}

	/**
	 * Collects options in a LinkedHashSet so insertion order is kept and repeats are dropped under
	 * AutoUpgradeOptions' own equality. The three boolean flags add a "no" option only when their
	 * value is "false" (any case); a blank or any other value adds nothing.
	 */
	private void UpdateAUOptions() throws ProcedureException
	{
		Set<AutoUpgradeOptions> auOptionsSet = new LinkedHashSet<AutoUpgradeOptions>();
		AutoUpgradeOptions options = null;
		String recompileInvalidObjects = getVariableValueAsString("RECOMPILE_INVALID_OBJECTS");
		String upgradeParallelism = getVariableValueAsString("UPGRADE_PARALLELISM");
		String upgradeTimeZone = getVariableValueAsString("UPGARDE_TIME_ZONE");
		String createGRP = getVariableValueAsString("CREATE_GRP");
		String AUOptions = getVariableValueAsString("AU_OPTIONS");

		writeDebugMsgToJobLog("\n\nAUOptions :"+AUOptions);
		// add recompile option to upgrade script
		if (!DbProvCommonUtil.isNullOrEmpty(recompileInvalidObjects)
				&& "false".equalsIgnoreCase(recompileInvalidObjects))
		{
			options = new AutoUpgradeOptions("run_utlrp", "no");
			auOptionsSet.add(options);
		}
		// add upgrade timezone option to upgrade script
		if (!DbProvCommonUtil.isNullOrEmpty(upgradeTimeZone) && "false".equalsIgnoreCase(upgradeTimeZone))
		{
			options = new AutoUpgradeOptions("timezone_upg", "no");
			auOptionsSet.add(options);
		}
		// add create GRP option to upgrade script
		if (!DbProvCommonUtil.isNullOrEmpty(createGRP) && "false".equalsIgnoreCase(createGRP))
		{
			options = new AutoUpgradeOptions("restoration", "no");
			auOptionsSet.add(options);
		}
		// add parallelism option to upgrade script
		if (!DbProvCommonUtil.isNullOrEmpty(upgradeParallelism))
		{
			// Passes the parallelism text through unchecked, e.g. "4" becomes catctl_options with
			// value "-N 4".
			options = new AutoUpgradeOptions("catctl_options", "-N " + upgradeParallelism);
			auOptionsSet.add(options);
		}
		// add additional options passed by the user as JSON
		if (!DbProvCommonUtil.isNullOrEmpty(AUOptions))
		{
			try
			{
				// AU_OPTIONS must be a JSON object here; each key/value pair becomes one option,
				// and malformed text becomes a ProcedureException.
				JSONObject jsonObj = new JSONObject(AUOptions);
				Iterator iter = jsonObj.keys();

				while (iter.hasNext())
				{
					String propertyName = iter.next().toString();
					String propertyValue = jsonObj.getString(propertyName);
					options = new AutoUpgradeOptions(propertyName, propertyValue);
					// add returns false when an equal option is already present, so an option
					// added earlier from a flag wins over an equal one from the JSON.
					boolean output = auOptionsSet.add(options);
					if(!output){
						writeDebugMsgToJobLog("\nAuto upgrade option "+propertyName+" already exists");
					}										
				}
			}
			catch (JSONException ex)
			{
				logger.severe("Error occured while processing the additional AU options.",ex);
				throw new ProcedureException("\nError occured while processing the additional AU options.");
			}
		}
		StringBuilder auOptionsInput = new StringBuilder();
		// Joins the options' string forms with "&#&", e.g. two options A and B give "A&#&B"; a
		// single option gets no separator.
		if (null != auOptionsSet && !auOptionsSet.isEmpty())
		{
			Iterator iterate = auOptionsSet.iterator();
			auOptionsInput.append(iterate.next());
			while (iterate.hasNext())
			{
				auOptionsInput.append("&#&");
				auOptionsInput.append(iterate.next());
			}
		}
		
		// AU_OPTIONS is overwritten only when at least one option was built; an empty result, such
		// as JSON "{}" with all flags unset, leaves the variable as it was.
		if(auOptionsInput.length()!=0){
		    try
			{
				logger.info("Framed Auto upgrade options as "+auOptionsInput.toString());
				setVariableValue("AU_OPTIONS", auOptionsInput.toString());
			}
			catch (LockedVariableException e)
			{
				logger.severe("Error while setting AU options", e.getMessage());
				throw new ProcedureException("\nError while setting AU options");
			}
		}
	}

	/**
	 * Reads log_archive_mode from the repository; for RAC it reads it from the instance target on
	 * the host chosen to run the tool, otherwise from the database target itself.
	 */
	private void validateArchivelogMode() throws ProcedureException
	{
		String archiveLogMode = null;
		String restorationFlag = null;
		String createGRPFlag = null;
		try
		{
			String enableArchiveLog = getVariableValueAsString("ENABLE_ARCHIVE_LOG");
			if ("rac_database".equals(inputRequest.getTargetType()))
			{
				String instance = DbProvCommonUtil.getRACInstanceNameonHost(getConn(), inputRequest.getHost(),
						inputRequest.getTargetName());
				String instanceTargetName = TargetUtils.getRacInstanceTargetName(inputRequest.getTargetName(),
						instance, getConn());
				archiveLogMode = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), instanceTargetName,
						"oracle_database", "log_archive_mode");

			}
			else
			{
				archiveLogMode = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), inputRequest
						.getTargetName(), inputRequest.getTargetType(),
						"log_archive_mode");
			}
			
			writeDebugMsgToJobLog("\nArchive Log Mode:"+archiveLogMode);

			// Any mode other than NOARCHIVELOG, including a null or empty property, sets
			// ENABLE_ARCHIVE_LOG to "false".
			if (!DbProvCommonUtil.isNullOrEmpty(archiveLogMode)
					&& "NOARCHIVELOG".equalsIgnoreCase(archiveLogMode))
			{
				createGRPFlag = getVariableValueAsString("CREATE_GRP");
				String AUOptions = getVariableValueAsString("AU_OPTIONS");
				if(!DbProvCommonUtil.isNullOrEmpty(AUOptions)){
					// AU_OPTIONS still holds the user's JSON at this point; optString returns null
					// when there is no "restoration" key.
					JSONObject jsonObj = new JSONObject(AUOptions);
					restorationFlag = jsonObj.optString("restoration", null);
				}
				// Restoration is wanted unless CREATE_GRP is "false" or the JSON sets restoration
				// to "no"; in those cases ENABLE_ARCHIVE_LOG is left untouched. When restoration
				// is wanted, ENABLE_ARCHIVE_LOG "true" is kept, and any other value fails the
				// step.
				if (!"false".equalsIgnoreCase(createGRPFlag) && !"no".equalsIgnoreCase(restorationFlag))
				{
					if ("true".equalsIgnoreCase(enableArchiveLog))
					{
						//db in noarchivelog, user asks create grp and enable archivelog as true
						writeDebugMsgToJobLog("\n\nThe database is not set to ARCHIVELOG mode. The database will be placed in ARCHIVELOG mode and this activity will cause database downtime.");
						setVariableValue("ENABLE_ARCHIVE_LOG", "true");
					}
					else
					{
						//db in noarchivelog, user asks create grp and enable archivelog flag is not true
						throw new ProcedureException(
								"\nThe database is not set to ARCHIVELOG mode. It should set to ARCHIVELOG mode before upgrade for GRP based restoration");
					}
				}
			}
			else
			{
				//db is not in noarchivelog mode, no need to enable archivelog
				setVariableValue("ENABLE_ARCHIVE_LOG", "false");
			}
		}
		catch (SQLException e)
		{
			logger.severe("Error while getting the property log_archive_mode", e.getMessage());
			throw new ProcedureException("\nError while getting archive log mode");
		}
		catch (LockedVariableException e)
		{
			logger.severe("Error while setting the DP variable ENABLE_ARCHIVE_LOG", e.getMessage());
			throw new ProcedureException("\nError while setting the DP variable ENABLE_ARCHIVE_LOG");
		}
		catch (JSONException e)
		{
			logger.severe("Error while getting \"restoration\" flag option passed by the user", e.getMessage());
			throw new ProcedureException("\nError while getting \"restoration\" flag option passed by the user");
		}

	}

	/**
	 * Requires SYSDBA credentials, resolves them, and asks the database whether TDE is configured.
	 * If it is, the step records the keystore configuration, source wallet location, destination
	 * wallet root and wallet type; if not, only IS_TDE_CONFIGURED=false is set.
	 */
	private void validateTde() throws ProcedureException
	{
		String walletType = null;
		String converToAutologin = getVariableValueAsString("CONVERT_TO_AUTOLOGIN_WALLET");
		try
		{
			// Create credential references if not already created
			try
			{
				// A null value or one without ':' fails at once; this ProcedureException is not
				// caught by the handlers below and reaches execute unchanged.
				if (null == inputRequest.getSysdbaCredentials()
						|| !inputRequest.getSysdbaCredentials().contains(":"))
				{
					throw new ProcedureException(
							"\n SYSDBA Credentials are mandatory to validate TDE configuration in the database. \n");
				}

				writeDebugMsgToJobLog("\nSource database credentials: "+inputRequest.getSysdbaCredentials()+" \n");
				// Splits at the first colon only, e.g. "a:b:c" gives "a" and "b:c", and the two
				// parts are passed to retrieveNamedCreds.
				String[] tempCredsString = inputRequest.getSysdbaCredentials().split(":", 2);

				dbCredRef = ExecutionUtils.retrieveNamedCreds(tempCredsString[0], tempCredsString[1]);
			}
			catch (EMCredentialException e)
			{
				logger.severe("Error occured while setting database credential", e.getMessage());
				writeToErrLogAndThrowException("Error occured while setting database credential. "+e.getMessage());
				throw new ProcedureException("Error occured while setting database credential");
			}

			boolean keystoreUsed = TdeConfigUtil.isTdeConfigured(inputRequest.getTargetName(), inputRequest
					.getTargetType(), dbCredRef, getConn());

			if (keystoreUsed)
			{
				writeDebugMsgToJobLog("\nDatabase is TDE configured. Keystore is used\n");
				setVariableValue("IS_TDE_CONFIGURED", "true");
				WalletBean.WalletTypes WalletType = getWalletType(getConn(), inputRequest.getTargetName(), inputRequest.getTargetType(), dbCredRef);
				
				// A PASSWORD wallet is accepted only when CONVERT_TO_AUTOLOGIN_WALLET is "true"; a
				// wallet type that cannot be read (null) passes this check.
				if (WalletType != null && (WalletType.compareTo(WalletBean.WalletTypes.PASSWORD)==0) && !"true".equalsIgnoreCase(converToAutologin))
				{
					throw new ProcedureException(
							"\nWallet type for tha database is \"PASSWORD\", It should be in AUTOLOGIN mode before upgrade using AutoUpgrade. You can pass the flag \"isConvertToAutoLoginWallet\" as true to convert it to AUTOLOGIN as part of Upgrade");
				}
				
				WalletBean.KeystoreTypes KeystoreType = getKeystoreType(getConn(), inputRequest.getTargetName(), inputRequest.getTargetType(), dbCredRef);
				
				// Stored as "KEYSTORE_CONFIGURATION=" followed by the keystore type's value.
				setVariableValue("TDE_CONFIGURATION", "KEYSTORE_CONFIGURATION="+KeystoreType.getValue());

				String walletLocation = TdeConfigUtil.getTdeWalletLocation(getConn(), inputRequest
						.getTargetName(), inputRequest.getTargetType(), dbCredRef);

				// A missing wallet location is reported to the job log but does not stop the step.
				if (!DbProvCommonUtil.isNullOrEmpty(walletLocation))
				{
					setVariableValue("WALLET_ROOT", walletLocation);
				}
				else
				{
					writeErrMsgToJobLog("\nCould not get TDE wallet location. Ensure TDE is correctly configured.\n");
				}

				String destWalletRoot = getVariableValueAsString("DEST_WALLET_ROOT");

				// Create new keystore location for autoupgrade only if the DEST WALLET is not provided as input
				if (DbProvCommonUtil.isNullOrEmpty(destWalletRoot))
				{
					if (!DbProvCommonUtil.isNullOrEmpty(walletLocation)
							&& walletLocation.startsWith(inputRequest.getSourceOracleHome()))
					{
						try
						{
							destWalletRoot = DbProvCommonUtil.getOracleBase(getConn(), inputRequest.getHost(),
									inputRequest.getSourceOracleHome())
									+ "/admin/" + inputRequest.getSID() + "/wallet";

							// A failure to look up the target instance is only logged, and the
							// derived path is still recorded below.
							createNewDir(TargetManager.getInstance().getTargetInstance(inputRequest.getTargetName(),
									inputRequest.getTargetType()), destWalletRoot);
						}
						catch (SQLException e)
						{
							throw new ProcedureException(
									"Exception raised while deriving dependent values from EM repo.");
						}
						catch (TargetException e)
						{
							writeErrMsgToJobLog("Error getting database target instance: "
									+ e.getLocalizedMessage());
						}
					}
					else
					{
						destWalletRoot = walletLocation;
					}
				}

				try
				{
					// The destination root is written even when it is null or empty.
					setVariableValue("DEST_WALLET_ROOT", destWalletRoot);
				}
				catch (LockedVariableException e)
				{
					logger.severe("Error while setting dest wallet variable ", e.getMessage());
					throw new ProcedureException("\nError while setting dest wallet variable");
				}

				inputRequest.setDestWalletRoot(destWalletRoot);

				// The source keystore password input is copied into the model without being
				// checked here.
				inputRequest.setSrcKeystorePwd(getVariableValueAsString("SRC_KEYSTORE_PWD"));

				writeDebugMsgToJobLog("\nDEST WALLET LOCATION : " + destWalletRoot + " \n");

			    // Maps the three known wallet types to their names; any other type leaves
			    // walletType null, and null is written to WALLET_TYPE.
			    if(WalletType != null){
					if (WalletType.compareTo(WalletBean.WalletTypes.PASSWORD)==0) {
			            walletType = "PASSWORD";
	                }
					else if(WalletType.compareTo(WalletBean.WalletTypes.LOCAL_AUTOLOGIN)==0){
					    walletType = "LOCAL_AUTOLOGIN" ;
					}
					else if(WalletType.compareTo(WalletBean.WalletTypes.AUTOLOGIN)==0){
					    walletType = "AUTOLOGIN" ;
					}
					
					writeDebugMsgToJobLog("\nWallet Type: " + walletType + "\n");
					setVariableValue("WALLET_TYPE", walletType);
			    }
			    else{
			    	writeDebugMsgToJobLog("\nCouldn't find the wallet type \n ");
			    }
			}
			else
			{
				logger.info("TDE and Keystore is not being used for the database");
				setVariableValue("IS_TDE_CONFIGURED", "false");
			}
		}
		catch (WalletException we)
		{
			logger.severe("Error in getting wallet info ", we.getMessage());
			throw new ProcedureException("\nError in getting wallet info");
		}
		catch (LockedVariableException lve)
		{
			logger.severe("Error while setting wallet variables ", lve.getMessage());
			throw new ProcedureException("\nError while setting wallet variables");
		}
		catch (EMCredentialException emce)
		{
			logger.severe("Error while setting credential variables ", emce.getMessage());
			throw new ProcedureException("\nError while setting credential variables");
		}
		catch (TargetException te)
		{
			logger.severe("Error while setting credential variables ", te.getMessage());
			throw new ProcedureException("\nError while setting credential variables");
		}
		catch (InvalidArgumentException iae)
		{
			logger.severe("Error while setting target variables ", iae.getMessage());
			throw new ProcedureException("\nError while setting target variables");
		}
		catch (SQLException e)
		{
			logger.severe("Error occured while creating target list for properties update ", e.getMessage());
			throw new ProcedureException("\nError while creating target list");
		}
	}

	/**
	 * Takes WORKING_DIR, or the stage directory for inputRequest's host when blank, and then
	 * appends System.nanoTime() so each run gets its own subdirectory, e.g. /tmp/stage becomes
	 * /tmp/stage/123456789. The suffix is added even to a user-given path, and an empty result
	 * fails the step.
	 */
	private void setWorkingDir() throws ProcedureException
	{
		String workingDir = getVariableValueAsString("WORKING_DIR");
		if (DbProvCommonUtil.isNullOrEmpty(workingDir))
		{
			workingDir = getStageDirectory(inputRequest.getHost());
		}
		if (!DbProvCommonUtil.isNullOrEmpty(workingDir))
		{
			workingDir = workingDir + "/" + System.nanoTime();
			try
			{
				setVariableValue("WORKING_DIR", workingDir);
				inputRequest.setWorkingDir(workingDir);
			}
			catch (LockedVariableException e)
			{
				logger.severe("Error while setting the DP variable WORKING_DIR", e.getMessage());
				throw new ProcedureException("\nError while setting the DP variable WORKING_DIR");
			}
			writeDebugMsgToJobLog("\nWorking directory location is " + workingDir);
		}
		else
		{
			throw new ProcedureException("\nWorking directory can not be null or empty");
		}
	}

	/**
	 * A preferred host is honoured only for RAC targets, and only when it is one of the cluster's
	 * member hosts. Otherwise, and for every non-RAC target, the repository's reference host for
	 * the target is used.
	 */
	private String getHostToRunAU() throws SQLException
	{
		String hostToRunAU = getVariableValueAsString("PREF_HOST_TO_RUN_AU");
		// Checks if host preferred by user is valid for RAC target
		if ("rac_database".equals(inputRequest.getTargetType())
				&& !DbProvCommonUtil.isNullOrEmpty(hostToRunAU))
		{
			writeDebugMsgToJobLog("Preferred Host to run AutoUpgrade "+hostToRunAU);
			List<String> clusetHostList = DbProvCommonTargetUtil.getClusterMemberTargets(getConn(), inputRequest
					.getTargetName());
			if (!clusetHostList.contains(hostToRunAU))
			{
				writeDebugMsgToJobLog("Preferred Host to run AutoUpgrade is not a valid host for RAC target, Default Host will be used");
				hostToRunAU = DbProvCommonTargetUtil.getRefTargetHostName(getConn(), inputRequest
						.getTargetName(), inputRequest.getTargetType());
			}
		}
		else
		{
			hostToRunAU = DbProvCommonTargetUtil.getRefTargetHostName(getConn(), inputRequest.getTargetName(),
					inputRequest.getTargetType());
		}
		return hostToRunAU;
	}

	/**
	 * For RAC the SID is the instance name running on the chosen host, so inputRequest's host must
	 * be set first; other types read the SID target property.
	 */
	private String getSID() throws ProcedureException, SQLException
	{
		String SID = null;
		if ("rac_database".equals(inputRequest.getTargetType()))
		{
			SID = DbProvCommonUtil.getRACInstanceNameonHost(getConn(), inputRequest.getHost(), inputRequest
					.getTargetName());
		}
		else
		{
			SID = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), inputRequest.getTargetName(),
					inputRequest.getTargetType(), "SID");
		}
		return SID;
	}
	
	/**
	 * Opens a direct database connection using the SYSDBA credential and reads the keystore type
	 * from the wallet. Any exception, including a failed cast to EMConnection, becomes a
	 * WalletException carrying its message, and the connection is closed in the finally block.
	 */
	public static WalletBean.KeystoreTypes getKeystoreType(Connection repConn, String targetName, String targetType, EMCredentialReference dbCredRef) throws WalletException{
		
		Connection dbConn = null;
		CallableStatement callStmt = null;
		WalletBean primaryWallet;
		WalletBean.KeystoreTypes keystoretype=null;
		try{
			
			dbConn = (EMConnection)DBConnectionUtil.
            getConnection(targetName, targetType, dbCredRef.getCredential(), repConn);
		    primaryWallet = WalletManager.getWallet((EMConnection)dbConn);
		    keystoretype = primaryWallet.getKeystoreType() ;
		    
	
		}
		catch(Exception se){
			String errMsg = "Error while getting keystore type: " + se.getLocalizedMessage();
			throw new WalletException(errMsg);	
		}
		finally{
			JDBCUtil.close(callStmt);
			JDBCUtil.close(dbConn);
		}
		
		return keystoretype;
	}
	
	/**
	 * Checks only the format of LISTENERS, "action=name:port,name:port", with action create or
	 * register; nothing is stored. Any listener value for a RAC database fails the step.
	 */
	private void validateListenerFormat() throws ProcedureException
	{
		String listener = getVariableValueAsString("LISTENERS");
		if (!DbProvCommonUtil.isNullOrEmpty(listener))
		{
			writeDebugMsgToJobLog("\nLISTENER is "+listener);
			if ("rac_database".equals(inputRequest.getTargetType()))
			{
				throw new ProcedureException(
						"\nListener creation or registration is not supported for RAC database.");
			}
			else
			{

				try
				{
					// Input without "=" makes index 1 out of bounds, which is caught below and
					// reported as a format error.
					String[] listenerInput = listener.split("=");
					String action = listenerInput[0]; // for e.g. "create"
					String listenerList = listenerInput[1]; // for e.g.
															// "listener1:5123,listener2:5234"

					if (!"create".equals(action) && !"register".equals(action))
					{
						throw new ProcedureException(
								"\nListener input is not provided as expected format. Only create and register action is supported.");
					}
					else
					{
						if (null != listenerList)
						{
							String[] listenerArray = listenerList.split(",");
							for (String iterate : listenerArray)
							{
								// Each entry needs a numeric port after ':', e.g.
								// "create=L1:5123,L2:abc" fails on "abc"; text after a second ':'
								// is ignored.
								String[] listenerFormat = iterate.split(":");
								String listenerName = listenerFormat[0];
								Integer.parseInt(listenerFormat[1]);

							}
						}
					}

				}
				catch (ArrayIndexOutOfBoundsException | NumberFormatException ex)
				{
					logger.severe("\nException raised while processing the listener input value.",ex);
					throw new ProcedureException("\nError occured while processing the listener input value.");
				}

			}
		}

	}


	/**
	 * Same connection pattern as getKeystoreType, but returns the wallet type; every failure
	 * becomes a WalletException.
	 */
	public static WalletBean.WalletTypes getWalletType(Connection repConn, String targetName, String targetType, EMCredentialReference dbCredRef) throws WalletException{
		
		Connection dbConn = null;
		CallableStatement callStmt = null;
		WalletBean primaryWallet;
		WalletBean.WalletTypes Wallettype=null;
		try{
			
			dbConn = (EMConnection)DBConnectionUtil.
            getConnection(targetName, targetType, dbCredRef.getCredential(), repConn);
		    primaryWallet = WalletManager.getWallet((EMConnection)dbConn);
		    Wallettype = primaryWallet.getWalletType() ;

		}
		catch(Exception se){
			String errMsg = "Error while getting wallet type: " + se.getLocalizedMessage();
			throw new WalletException(errMsg);	
		}
		finally{
			JDBCUtil.close(callStmt);
			JDBCUtil.close(dbConn);
		}
		
		return Wallettype;
	}
	
	/**
	 * Runs a Perl mkdir script on the target instance's host with the host credential. Failures
	 * are written to the job log and never thrown, so the caller goes on with the derived path
	 * whether or not the directory exists.
	 */
	public void createNewDir (TargetInstance dbTgtInst, String dir)
	{

		String script = getCreateNewDirScript(dir);

		String hostName = dbTgtInst.getHost();
		dbTgtInst.getType();
		EMCredentialService credServ = EMSecurityContext.getCredentialService();
		EMCredentialReference hostCredsRef = null;
		try
		{
			hostCredsRef = credServ.getCredentialReference(getVariableValueAsString("HOST_CRED_GUID"));

		}
		catch (EMCredentialException e)
		{
			// When the credential cannot be resolved, hostCredsRef stays null and is still passed
			// to the script run.
			writeErrMsgToJobLog("\n Host cred not available \n");
		}

		try
		{
			ConfigUtil.executePerlScript(hostName, "host", hostCredsRef, script, new String[0]);
		}
		catch (Exception e)
		{
			writeErrMsgToJobLog("\n Perl Script execution error \n");
		}

	}


	/**
	 * Decides AU_SWLIB_URN: null when USE_AUTO_UPGRADE_FROM_ORACLE_HOME is "true"; the
	 * software-library URN of a given AU_TOOL_PATH, failing when it is not found; or the URN of
	 * the default library path, falling back to null when absent so the tool from the destination
	 * home is used.
	 */
	private void validateAULocation() throws ProcedureException
 {
		URN urn = null;
		ComponentManager cmgr = null;
		String isAutoupgradeToolFromOH = getVariableValueAsString("USE_AUTO_UPGRADE_FROM_ORACLE_HOME");
		String auToolPath = getVariableValueAsString("AU_TOOL_PATH");

		writeDebugMsgToJobLog("\n\nUSE_AUTO_UPGRADE_FROM_ORACLE_HOME: "+isAutoupgradeToolFromOH);
		
		try
		{
			if (!DbProvCommonUtil.isNullOrEmpty(isAutoupgradeToolFromOH)
					&& "true".equalsIgnoreCase(isAutoupgradeToolFromOH))
			{
				writeDebugMsgToJobLog("\nUse Autopgrade from oracle home flag is set to \"true\", autoupgrade jar will be used from the destination oracle home\n");
				setVariableValue("AU_SWLIB_URN", null);
			}
			else
			{
				// Check for user provided AU tool path, if available, validate the URN to be sure that it exites in SWLIB
				if (!DbProvCommonUtil.isNullOrEmpty(auToolPath))
				{
					writeDebugMsgToJobLog("\nAutoupgrade jar location: " + auToolPath + "\n");
					cmgr = ComponentManagerFactory.getInstance().getComponentManager();
					logger.info("Getting URN for given internal component path" + auToolPath);
					urn = cmgr.getURNForInternalPath(auToolPath);
					if (null == urn)
					{
						throw new ProcedureException("\nAutoUpgrade jar location does not exist in software library");
					}
				}
				// If user has not provided AU tool path, then fetch the default AU tool path.
				else
				{
					auToolPath = "Fleet Maintenance/Tools/AutoUpgrade";
					writeDebugMsgToJobLog("\nDefault AutoUpgrade jar location: " + auToolPath + "\n");
					cmgr = ComponentManagerFactory.getInstance().getComponentManager();
					logger.info("Getting URN for given internal component path" + auToolPath);
					urn = cmgr.getURNForInternalPath(auToolPath);
				}
				// Setting the AU_SWLIB_URN only if the URN is not null, otherwise the default behaviour is to use AutoUpgrade
				// jar from oracle home.
				if (null != urn)
				{
					setVariableValue("AU_SWLIB_URN", urn.toString());
				}
				else
				{
					writeDebugMsgToJobLog("Autoupgrade jar does not exist at default location in software library, It will be used from destination oracle home\n");
					setVariableValue("AU_SWLIB_URN", null);
				}

			}
		}
		catch (LockedVariableException e)
		{
			throw new ProcedureException("Error occured while setting the DP variable AU_SWLIB_URN");
		}
		catch (ComponentException e)
		{
			throw new ProcedureException("Error occured while setting the DP variable AU_SWLIB_URN");
		}

	}

	/**
	 * Builds a Perl script that creates the directory and any missing parents with mkpath, and
	 * does nothing if it already exists; dir is placed between single quotes as given, e.g. /u01/w
	 * gives mkpath('/u01/w').
	 */
	private String getCreateNewDirScript(String dir)
	{
		StringBuffer script = new StringBuffer();

		script.append("#!/usr/bin/perl\n");
		script.append("use File::Path;\n");
		script.append("if (!(-d '"+ dir + "')){ \n");
		script.append("mkpath(" + "'" + dir + "'" + ");\n");
		script.append("}\n");
		return (script.toString());
	}

	/**
	 * Values ending in ".sql" are not looked up; any other non-blank value is treated as a
	 * software-library path, and the main file path of that component is stored in the matching
	 * SWLIB_*_MAIN_SCRIPTS variable.
	 */
	private void resolvePrePostScript()
	{
		String preScript = getVariableValueAsString("PRE_UPGRADE_SCRIPTS");
		String postScript = getVariableValueAsString("POST_UPGRADE_SCRIPTS");
		
		try
		{
			if (!DbProvCommonUtil.isNullOrEmpty(preScript) && !preScript.endsWith(".sql"))
			{
				setVariableValue("SWLIB_PRE_UPGRADE_MAIN_SCRIPTS",getComponenetMainFile(preScript));
			}

			if (!DbProvCommonUtil.isNullOrEmpty(postScript) && !postScript.endsWith(".sql"))
			{
				setVariableValue("SWLIB_POST_UPGRADE_MAIN_SCRIPTS",getComponenetMainFile(postScript));
			}
		}
		catch (LockedVariableException e)
		{
			
		}
	}
	
	/**
	 * Resolves a software-library internal path to a URN and then to the component's main file
	 * path; it returns null when no URN is found.
	 */
	private String getComponenetMainFile(String swlibComponent){
		URN urn = null;
		ComponentManager cmgr = null;
        String mainFile= null;
        try
		{
	        cmgr = ComponentManagerFactory.getInstance().getComponentManager();
			urn = cmgr.getURNForInternalPath(swlibComponent);
			mainFile = (null == urn) ? null : ConfigUtil.getMainFilePath(ProvisioningRequest.getContext(), urn.toString());
			writeDebugMsgToJobLog("\nFetched the main file from Software library componenet "+mainFile);
		}
		catch (UrnException | ComponentException e)
		{
		}
		
		return mainFile;
		
	}
}
