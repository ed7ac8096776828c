package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.massdb.fpp.FPPSeriesInfo;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class MassDbProvInitializeDP extends DbProvCommonComputeStep
{


	private String prefCredSetname = null;
	private String fppDeployOptions = null;
	private String fppRestUser = null;

	protected static final Logger logger = Logger
			.getLogger(MassDbProvInitializeDP.class);

	protected String mNewOracleHomeLocation = null;

	protected String mImage_id =null;

	/* Source home information keyed by home type, e.g.
	 *  "SIDB" : 	{"ORACLE_BASE" : "<oracle_base>"}
	 * */
	private Map<String, Map<String, String>> homeinfoMap = new HashMap<String, Map<String, String>>();

	protected String mMaintenanceWindowPurpose;

	protected String mDeployType;
	protected String winSecCredName = null;
	protected String isVirtualAccount = null;
	protected String isBuiltinAccount = null;
	protected String mSkipWinCreds = null;

	protected String targetType = null;

	protected String mtargetName = null;


	/* This method looks up the image id for the given gold image external id.
	 *
	 * */
	private String getImageIdWithUrn(String goldImageUrn) throws SQLException {

		PreparedStatement stmt = null;
		ResultSet rset = null;
		String imageId = null;

		final String sql = "select gi.image_id from DB_GI_DEFINITIONS db, DB_GI_VERSIONS gi where \n " +
				"external_id= ?  and gi.image_id=db.id";
		try {
			stmt = getConn().prepareStatement(sql);
			stmt.setString(1, goldImageUrn);
			rset = stmt.executeQuery();

			// If several rows match, the last row read wins. No row at all gives null.
			while(rset.next()) {
				imageId = rset.getString(1);
			}
		} finally {
			JDBCUtil.close(stmt, rset);
		}


		return imageId;

	}

	/* This Function returns Account type for windows owning Home.
	 *  Checks Input account type parameters and sets to one of VIRTUAL, LOCAL, BUILTIN or UNDEFINED */
	private String getWindowsAccounType() {

		String type = "UNDEFINED";

		//If Home Account type parameters are empty and deploy mode==deploy
		if(DbProvCommonUtil.isNullOrEmpty(winSecCredName) && DbProvCommonUtil.isNullOrEmpty(isVirtualAccount) &&
				DbProvCommonUtil.isNullOrEmpty(isBuiltinAccount)
				&& mMaintenanceWindowPurpose.contains("DEPLOY")) {

			writeDebugMsgToJobLog("\n There is no Home account type specified for deploy.\n");

			writeDebugMsgToJobLog("\n Specify a Home account type with one of the following parameters: \n");

			writeDebugMsgToJobLog("\n [windows_sec_credential] \n");

			writeDebugMsgToJobLog("\n [is_virtual_account] \n");

			writeDebugMsgToJobLog("\n [is_builtin_account] \n");

			return type;
		}


		// When several account parameters are given, the precedence is VIRTUAL, then BUILTIN, then
		// LOCAL.
		if( !(DbProvCommonUtil.isNullOrEmpty(isVirtualAccount))) 		  	
			type = "VIRTUAL";
		else if( !DbProvCommonUtil.isNullOrEmpty(isBuiltinAccount) ) 
			type = "BUILTIN";
		else if( !DbProvCommonUtil.isNullOrEmpty(winSecCredName)) type = "LOCAL";


		return type;

	}

	/* This function compares the Windows account type owning the source home of the target
	 * with the account type the user specified.
	 * */
	private int validateTypeAccounts() throws ProcedureException {

		int retVal =0 ;
		String targetGuid;
		String targetName;
		String host=null;
		String targetType = null;
		TargetInstance tgt = null;
		targetGuid  = DbProvCommonUtil.getTargetGuid(mtargetName, this.targetType);
		targetName  = mtargetName;

		try {

			tgt = FleetOperationExecuter.getTargetInstance(targetGuid);
			host = tgt.getHost();
			targetType = tgt.getType();
		}
		catch (TargetException e) {

			writeDebugMsgToJobLog(" \n  Error getting host for target: "+targetGuid);
			// -48 is returned when the target instance cannot be read. The check is skipped for
			// non oracle_database targets, which return 0.
			return -48 ;
		}
		catch(SQLException se)
		{
			return -48 ;
		}

		//Only applicable for Database targets
		if(targetType.equalsIgnoreCase("oracle_database"))
		{
			retVal = verifyTypeAccount( targetGuid, targetName, host);
		}

		return retVal;
	}

	private int verifyTypeAccount( String targetGuid, String targetName, String host) throws ProcedureException {

		int retVal = 0;

		//Skip the validation when requested
		if( Boolean.parseBoolean(mSkipWinCreds) ) {
			writeDebugMsgToJobLog("\n\n  [skip_win_creds] flag is true, Windows Home account type validation is skipped.");
			return retVal;
		}

		writeDebugMsgToJobLog (" \n \n \n Validation of Home account type for the target: "+targetName);
		writeDebugMsgToJobLog ("  \n  Host: "+host);
		String ncreds = this.getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");

		Boolean isPS = null;
		EMCredentialReference credReference = null;

		try
		{
			// A named credential takes priority. Otherwise the home's associated credential is
			// used, and the host preferred credential is the fallback.
			if( !(FleetOperationsUtil.isNullOrEmpty(ncreds)) ) {
				credReference = FleetOperationsUtil.getNamedCredentialCredSet(ncreds);
			}
			else
			{
				//verify home creds
				credReference =	DbProvCommonUtil.getAssocCredNameForOracleHome(host,DbProvCommonUtil.getOHLocation(getConn(),DbProvCommonUtil.getHomeGuidForDB(targetName,targetType,getConn())));
				if(credReference == null)
				{
					//verify host creds
					credReference = FleetOperationsUtil.getCredentialReferenceForHost(host,prefCredSetname,ncreds);
				}
			}
			isPS = FleetOperationsUtil.isPowerShellInstalled(host,credReference);
		}
		catch(Exception e)
		{
			throw new ProcedureException("Not able to check PowerShell on the host" + e.getMessage());
		}

		// isPS is unboxed here, so a null result from the PowerShell check would throw.
		if( !isPS ) {

			writeDebugMsgToJobLog("\n    Validation of Home account type was skipped.");
			writeDebugMsgToJobLog("\n    **** PowerShell is not detected in system. ***");
			writeDebugMsgToJobLog("\n    Be sure that a right Home account type was specified.");
			return retVal;

		}

		String inputAccountType = getWindowsAccounType();

		writeDebugMsgToJobLog (" \n  Home account type specified: "+inputAccountType);

		String location = null;

		try {
			location = FleetOperationsUtil.getOHLocationByDbGuid(getConn(), targetGuid);
		} catch (SQLException e) {
			throw new ProcedureException("\nUnable to get the OH location.\n" + e.getMessage() );
		}

		writeDebugMsgToJobLog ("  \n  Source Home Location: "+location);

		String sid = null;

		try {

			sid = FleetOperationExecuter.getTargetInstance(targetGuid).getProperty("SID");
		}
		catch (SQLException se)  {
			writeDebugMsgToJobLog("\n Unable to get  SID: " + se.getMessage() );
		} catch (TargetException te) {
			writeDebugMsgToJobLog("\n Unable to get  SID: " + te.getMessage() );
		}

		// When the SID or the home location cannot be found, the method returns -48 instead of
		// throwing.
		if( DbProvCommonUtil.isNullOrEmpty(sid) || DbProvCommonUtil.isNullOrEmpty(location) ) {

			return -48 ;
		}

		String hostAccounType = null;

		//Get Windows Account type
		try {

			hostAccounType = FleetOperationsUtil.getWindowsOHAccountType(location, host, sid,credReference);
		}
		catch(Exception  e) {

			writeErrMsgToJobLog ("\n\n"+e.getMessage());
			throw new ProcedureException("\nNot able to detect Windows Home Account type."+
					"\nSpecify the flag [skip_win_creds] as true to skip this check\n");
		}

		writeDebugMsgToJobLog (" \n Home account type detected: "+hostAccounType + "\n\n") ;

		if( hostAccounType == null || !hostAccounType.equals(inputAccountType) ) {

			throw new ProcedureException("\n Home account type specified and detected for the target [" + targetName +"] are not same. "+
					"\n Specify the flag [skip_win_creds] as true to skip this validation and deploy." );

		}

		writeDebugMsgToJobLog("\n Home account type specified and detected are same.");

		return retVal;
	}

	private void setDeployRestStepData() throws Exception {
		String seriesId = mImage_id;
		//First check if the image type is FPP
		String serverTargetGuid = null, clientName = null, clientTargetGuid = null;
		FPPSeriesInfo info = null;
		EMCredentialReference osCreds = null;
		try {
			// A non-FPP series only records FLEET_INTG_TYPE=FM and stops there. No target lists or
			// FPP variables are created.
			if (!oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.isFPPSeries(seriesId)) {
				//The image is of Fleet management
				this.setVariableValue("FLEET_INTG_TYPE", "FM");
				writeDebugMsgToJobLog("\n Set variable: FLEET_INTG_TYPE Value: FM");
				return;
			}
			String attachHome = this.getVariableValueAsString("ATTACH_HOME");
			// When ATTACH_HOME is "true", in any case, the FPP inputs are ignored. This check
			// comes before any server or client lookup.
			if ("true".equalsIgnoreCase(attachHome)) {
				writeDebugMsgToJobLog("\n Step attach_home will not honour any inputs specific" +
						" to FPP operation.\n");
				return;
			}
			String targetGuid = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getServerTarget(mtargetName, targetType);
			boolean isFPPServer = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.isFPPServer(targetGuid);
			if (!isFPPServer) {
				Map<String, String> clientServerInfo = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getClientAndServer(mtargetName, targetType);
				if (clientServerInfo.containsKey("serverTargetGuid"))
					serverTargetGuid = clientServerInfo.get("serverTargetGuid");
				if (clientServerInfo.containsKey("clientName"))
					clientName = clientServerInfo.get("clientName");
				if (clientServerInfo.containsKey("clientTargetGuid"))
					clientTargetGuid = clientServerInfo.get("clientTargetGuid");
			} else {
				serverTargetGuid = targetGuid;
			}
			// A blank server GUID is raised here, but the catch below turns it into the same
			// silent return as a non-FPP image.
			if (serverTargetGuid == null || serverTargetGuid.trim().equals(""))
				throw new Exception("Unable to determine the server for " + mtargetName);
			//Get the series information
			info = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getSeriesInfo(seriesId, serverTargetGuid);
			// A null series info means the image is not known to this FPP server, so no REST step
			// data is set.
			if (info == null) {
				logger.fine("Fleet management image. Returning...");
				return;
			}
			// OS credentials come from the client host when a client was resolved, and from the
			// server host otherwise.
			if (clientTargetGuid!= null && !clientTargetGuid.trim().equals("")) {
				osCreds = setFPPHostTargetList(clientTargetGuid);
			} else {
				osCreds = setFPPHostTargetList(serverTargetGuid);
			}
		} catch (Exception e) {
			//Treated as a Fleet management image.
			logger.fine("Fleet management image. Returning...");
			return;
		}
		writeDebugMsgToJobLog("\n\n Setting Deploy REST Step data...");
		//Let's lookup image and set up data for deploy job.
		Map<String, Object> wcInfo = this.getWorkingCopyInfo(info, clientName, osCreds);
		Map<String, String> fppVars = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.populateFPPVariables(info, wcInfo, fppRestUser);
		String timeout = FPPUtil.getFppProperty(serverTargetGuid, "CONNECT_TIMEOUT_IN_MS");
		String pollingTimeout = FPPUtil.getFppProperty(serverTargetGuid, "POLLING_TIMEOUT_IN_MINS");
		// The server properties are only copied when they are non-blank. Otherwise the keys keep
		// whatever populateFPPVariables put there. CONNECT_TIMEOUT_IN_MS is stored under the key
		// TIMEOUT_IN_MS.
		if (timeout != null && !timeout.trim().equals("")) {
            fppVars.put("TIMEOUT_IN_MS", timeout );
        }
		if (pollingTimeout != null && !pollingTimeout.trim().equals("")) {
            fppVars.put("POLLING_TIMEOUT_IN_MINS", pollingTimeout );
        }
		//Let's set values for all of these variables now
		fppVars.forEach((key,value)->{
			logger.info("Key: " + key + ", Value: " + value);
			try {
				String valueString = value;

				// Commas in any value are escaped as "\," before the value is stored as a job
				// variable, so a value such as "a,b" is stored as "a\,b". All other characters are
				// stored unchanged.
				if(valueString.contains(",")) {
						valueString = valueString.replaceAll(",","\\\\,");
				}

					this.setVariableValue(key, valueString);
					writeDebugMsgToJobLog("\n Set variable: " + key + " Value: " + valueString);


			} catch (LockedVariableException e) {
				writeErrMsgToJobLog("\n\n Error Setting the variables for deploy REST step" + e.getMessage());
			}
		});
		String payload = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getDeployPayload(wcInfo);
		this.setVariableValue("PAYLOAD", payload );
		this.writeDebugMsgToJobLog("\n Set variable: PAYLOAD, Value: \n" + payload );
		//Set SSL certificate
		String sslTrustAll = FPPUtil.getFppProperty(serverTargetGuid, "SSL_TRUST_ALL");
		this.setVariableValue("SSL_TRUST_ALL", sslTrustAll);
		// When SSL_TRUST_ALL is unset or "false", the server certificate is stored in
		// FPP_CERTIFICATE. Any other value, such as "true", leaves FPP_CERTIFICATE untouched.
		if (sslTrustAll == null || "false".equalsIgnoreCase(sslTrustAll)) {
			this.writeDebugMsgToJobLog("\n\nSetting SSL certificate as SSL trust all is disabled\n");
			String fppCertificate = FPPUtil.getFppCertificate(serverTargetGuid);
			this.setVariableValue("FPP_CERTIFICATE", fppCertificate);
		}
	}

	/**
	 * Each option that is consumed is moved into wcInfo and removed from fppOptions. Whatever
	 * remains is then copied in unchanged by putAll at the end. Keeping this order matters: putAll
	 * runs last, so a leftover key such as "oracleBase" or "groups" overrides a derived value.
	 */
	private Map<String, Object> getWorkingCopyInfo(FPPSeriesInfo info, String clientName, EMCredentialReference osCreds
	) throws Exception {
		//Get options
		Map<String, Object> fppOptions = oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.jsonStringToMap(fppDeployOptions);
		Map<String, Object> wcInfo = new HashMap<>();
		wcInfo.put("imageName", oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil.getCurrentImage(info));
		boolean eval = (boolean)getValueFromOptions("eval", fppOptions, false);
		wcInfo.put("eval", eval);
		if (fppOptions.containsKey("eval"))
			fppOptions.remove("eval");
		// ignorePrereq is only set when eval is false, but the key is always removed from the
		// options so it cannot come back in through putAll.
		if(!eval){
			boolean ignorePrereq = (boolean)getValueFromOptions("ignorePrereq", fppOptions, false);
			wcInfo.put("ignorePrereq", ignorePrereq);
		}
		if (fppOptions.containsKey("ignorePrereq"))
			fppOptions.remove("ignorePrereq");
		String node = (String)getValueFromOptions("node", fppOptions, "");
		if (node != null && !node.trim().equals(""))
			wcInfo.put("node", node);
		if (fppOptions.containsKey("node"))
			fppOptions.remove("node");
		String storageType = (String)getValueFromOptions("storagetype", fppOptions, "LOCAL");
		wcInfo.put("storagetype", storageType);
		if (fppOptions.containsKey("storagetype"))
			fppOptions.remove("storagetype");
		String oracleBase = getOracleBase();
		// The source ORACLE_BASE is used only when the options do not give their own oracleBase.
		// If they do, that value arrives later through putAll.
		if (oracleBase != null && !oracleBase.trim().equals("")
				&& !fppOptions.containsKey("oracleBase")) {
			wcInfo.put("oracleBase", oracleBase);
		}
		String wcName = (String)getValueFromOptions("workingcopy", fppOptions, "");
		// A blank or missing working copy name fails the whole step.
		if (wcName == null || wcName.trim().equals(""))
			throw new Exception("Working copy name is a mandatory parameter.");
		wcInfo.put("workingcopy", wcName);
		if (fppOptions.containsKey("workingcopy"))
			fppOptions.remove("workingcopy");
		if (this.mNewOracleHomeLocation == null || this.mNewOracleHomeLocation.trim().equals(""))
			throw new Exception("Path for new home is mandatory.");
		wcInfo.put("path", this.mNewOracleHomeLocation);
		if (fppOptions.containsKey("path"))
			fppOptions.remove("path");
		String softwareOnly = (String)getValueFromOptions("softwareOnly", fppOptions, "");
		if (softwareOnly != null && !softwareOnly.trim().equals("")) {
			wcInfo.put("softwareOnly", softwareOnly);
		} else {
			if ("oracle_database".equalsIgnoreCase(targetType) || "rac_database".equalsIgnoreCase(targetType)) {
				wcInfo.put("softwareOnly", "false");
			} else {
				wcInfo.put("softwareOnly", "true");
			}
		}

		if (fppOptions.containsKey("softwareOnly"))
			fppOptions.remove("softwareOnly");
		//Get client name
		String client = (String)getValueFromOptions("client", fppOptions, "");
		// An explicit client option takes precedence over the client name resolved from the
		// target. When both are blank, no client key is set.
		if (client == null || client.trim().equals(""))
			client = clientName;
		if (client != null && !client.trim().equals("")) {
			wcInfo.put("client", client);
		} else {
			logger.info("Client name is not found. Working copy will be deployed at the server.");
		}
		if (fppOptions.containsKey("client"))
			fppOptions.remove("client");
		//set user for deployed working copy
		try {
			if (wcInfo.containsKey("softwareOnly"))
				softwareOnly = (String)wcInfo.get("softwareOnly");
			else
				softwareOnly = null;
			// A user is only added for a non-software-only deploy. A failure reading the
			// credentials is logged and not raised.
			if (softwareOnly == null || softwareOnly.trim().equalsIgnoreCase("false")) {
				String user = ConfigUtil.getHostUsername(osCreds);
				if (user != null && !user.trim().equals(""))
					wcInfo.put("user", user);
			}
			if (fppOptions.containsKey("user"))
				fppOptions.remove("user");
		} catch (EMCredentialException emce) {
			logger.severe("Error while getting oracle home user:" + emce.getLocalizedMessage(), emce);
		}

		//set groups for deployed working copy
		String groups = (String)getValueFromOptions("groups", fppOptions);
		// Source home groups are derived only when the options contain no "groups" key at all. An
		// options value of groups is left in fppOptions and passed on through putAll.
		if (groups == null) {
			// Derive the groups of the source home
			groups = this.getSourceHomeGroupsCSV();
			/* Pass GROUPS clause only if source home groups are non-empty
			*  and the target is not a cluster  */
			if (groups != null && !groups.trim().isEmpty() && !"cluster".equalsIgnoreCase(this.targetType)) {
				wcInfo.put("groups", groups);
			}
		}

		wcInfo.putAll(fppOptions);

		return wcInfo;
	}

	/**
	 * The input is parsed as "k1:v1;k2:v2". Entries that do not split into exactly two parts are
	 * dropped, so "a:b:c" is ignored. A null or blank input returns null rather than an empty map.
	 */
	private Map<String, String> deriveDeployOptions() {
		if (fppDeployOptions != null && !fppDeployOptions.trim().equals("")) {
			Map<String, String> options = new HashMap<>();
			String[] optionList = fppDeployOptions.split(";");
			for (String option : optionList) {
				String[] keyVal = option.split(":");
				if (keyVal.length == 2)
					options.put(keyVal[0], keyVal[1]);
			}
			return options;
		}
		return null;
	}

	private Object getValueFromOptions(String key, Map<String, Object> fppOptions) {
		if (fppOptions.containsKey(key))
			return fppOptions.get(key);
		return null;
	}

	private Object getValueFromOptions(String key, Map<String, Object> fppOptions, Object defaultValue) {
		Object o = getValueFromOptions(key, fppOptions);
		// A stored null value and a missing key both fall back to the default.
		if (o == null && defaultValue != null)
			o = defaultValue;
		return o;
	}

	private String getOracleBase() {
		// This assumes homeinfoMap has an "SIDB" entry. Without one, ohMap is null and the
		// containsKey call throws.
		Map<String, String> ohMap = homeinfoMap.get("SIDB");
		if (ohMap.containsKey("ORACLE_BASE")) {
			return ohMap.get("ORACLE_BASE");
		}
		return null;
	}

	private EMCredentialReference setFPPHostTargetList(String targetGuid) throws Exception {
		TargetList fppHostTargetList;
		Target fppHostTarget;
		writeDebugMsgToJobLog("\n Creating target list for FPP");
		fppHostTargetList = this.getTargetList("FPP_HOST_TARGET_LIST");
		fppHostTarget = fppHostTargetList.createTarget();
		// FPP REST calls run from the host of the cluster that the given target belongs to. That
		// same cluster also supplies the per-node target list.
		String clusterTarget = getClusterTarget(targetGuid);
		TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(clusterTarget, "cluster");

		String masterHost = targetInstance.getHost();
		writeDebugMsgToJobLog("\n FPP rest operations will be invoked from host - " + masterHost);
		fppHostTarget.setName(masterHost);
		fppHostTarget.setType("host");
		EMCredentialReference os_creds = null;
		try {
			String normalCredName = this.getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
			os_creds = ConfigDataUtil.getCredentialReference(normalCredName, fppHostTarget.getName(),
					"host", prefCredSetname);
			fppHostTarget.addCredential("defaultHostCred", os_creds);
		} catch (Exception e) {
			logger.severe("Error while getting host credential reference.", e);
		}
		fppHostTargetList.add(fppHostTarget);
		setFPPOHHostTargetList(clusterTarget);
		writeDebugMsgToJobLog("\n Target list for FPP created successfully");

		verifyAndSetFPPWorkingDirectory(masterHost, os_creds);
		return os_creds;
	}





	/**
	 * This only populates FPP_OH_HOST_TARGET_LIST for the SIDB deploy type, adding one host target
	 * per cluster node. mDeployType must be non-null here.
	 */
	private void setFPPOHHostTargetList(String clusterTarget) throws Exception {
		TargetList targetList;
		Target ohHostTarget;
		if (mDeployType.equals("SIDB")) {
			targetList = this.getTargetList("FPP_OH_HOST_TARGET_LIST");
			List<String> clusterHostTargets = ConfigUtil.getClusterHostList(
					this.getConn(), clusterTarget, "cluster");
			for (String hostName : clusterHostTargets) {
				ohHostTarget = targetList.createTarget();
				ohHostTarget.setName(hostName);
				ohHostTarget.setType("host");
				targetList.add(ohHostTarget);
			}
		}
	}







}
