/*
 * Runs as one step of a database clone job and makes the destination database's TDE wallet use the
 * same auto-login type as the source database's wallet. executeCommand goes straight through: it
 * reads the job parameters, resolves the targets and credentials, and works out the absolute
 * wallet path and a destination connect descriptor. It then reads the source wallet type and may
 * open the TDE wallets, before it removes any cwallet.sso file and reconfigures the destination
 * wallet. Each failed check appends a localized message from cloneRb and returns a status pair at
 * once. The finally block closes the output writer and the repository connection that the manager
 * supplied at the start.
 */
package oracle.sysman.emo.util.dbclone;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.DBCloneJobMsg;
import oracle.sysman.db.util.CommandExecutorImplementer;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Command executor driven by the job framework through executeCommand; the inherited
 * commandManager and outputWriter fields are filled in there before any message is appended.
 */
public class CreateStandbyAutoLoginWallet extends CommandExecutorImplementer {

	private static final Logger LOGGER = Logger.getLogger(CreateStandbyAutoLoginWallet.class);


	private EMSecurityContext emSecCtx = null;

	private StringBuilder output = new StringBuilder("");

	/**
	 * Bundle of clone job messages; every appendMsg call with a key such as "DBClone_srcMissing"
	 * resolves that key against this bundle.
	 */
	private ResourceBundle cloneRb = NLSUtil.getBundle(DBCloneJobMsg.class.getName(), null);


    /**
     * Keys of the command parameter map and credential usage names. Usages select credentials
     * through manager.getCredentialReference; IS_WALLET_AUTO_LOGIN also names the job parameter
     * this step publishes.
     */
    public static final String SRC_CRED_USAGE      = "srcDBCreds";
    public static final String SOURCE_TARGET_NAME  = "sourceTargetName";
    public static final String SOURCE_TARGET_TYPE  = "sourceTargetType";
    public static final String DEST_TARGET_NAME    = "destTargetName";
    public static final String DEST_TARGET_TYPE    = "destTargetType";
    public static final String DEST_CRED_USAGE     = "dstWriteCreds";
	public static final String SRC_HOST_CRED_USAGE = "srcReadCreds";
    public static final String IS_WALLET_AUTO_LOGIN= "isWalletAutoLogin";

	@Override
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
		Connection repConn = null;
		try {
			emSecCtx = EMSecurityContext.getSecurityContext();
			repConn = manager.getContextConnection();
			this.commandManager = manager;
			outputWriter = manager.getOutputWriter(repConn);
			// Both targets are fetched before either is checked, so when both are missing
			// fetchTarget appends two "name or type missing" messages before the source check
			// returns.
			JobTarget srcTarget = fetchTarget(manager, commandParameters, SOURCE_TARGET_NAME, SOURCE_TARGET_TYPE);
			JobTarget destTarget = fetchTarget(manager, commandParameters, DEST_TARGET_NAME, DEST_TARGET_TYPE);

			if (srcTarget == null) {
				appendMsg("DBClone_srcMissing", null, cloneRb);
				return new int[]{3, 1};
			}
			appendMsg("DBClone_srcNameWithType", new String[]{srcTarget.getName(),srcTarget.getType()}, cloneRb);
			if (destTarget == null) {
				appendMsg("DBClone_destMissing", null, cloneRb);
				return new int[]{3, 1};
			}
			appendMsg("DBClone_destNameWithType", new String[]{destTarget.getName(),destTarget.getType()}, cloneRb);

			// Three credential references are needed: source database credentials, destination
			// write credentials and source host read credentials. A reference with a null or empty
			// GUID counts as missing.
			EMCredentialReference srcDBCredRef = manager.getCredentialReference(SRC_CRED_USAGE, srcTarget);
			if (srcDBCredRef == null || LangUtil.isEmpty(srcDBCredRef.getReferenceGuid())) {
				appendMsg("DBClone_srcCredsMissing", null, cloneRb);
				return new int[]{3, 1};
			}
			appendMsg("DBClone_srcCredsGUIDWithName", new String[]{srcDBCredRef.getReferenceGuid(), DBCloneUtil.getCredName(srcDBCredRef)}, cloneRb);

			EMCredentialReference destCredRef = manager.getCredentialReference(DEST_CRED_USAGE, destTarget);
			if (destCredRef == null || LangUtil.isEmpty(destCredRef.getReferenceGuid())) {
				appendMsg("DBClone_destCredsMissing", null, cloneRb);
				return new int[]{3, 1};
			}
			appendMsg("DBClone_destCredsGUIDWithName", new String[]{destCredRef.getReferenceGuid(), DBCloneUtil.getCredName(destCredRef)}, cloneRb);

			EMCredentialReference srcCredRef = manager.getCredentialReference(SRC_HOST_CRED_USAGE, srcTarget);
			if (srcCredRef == null || LangUtil.isEmpty(srcCredRef.getReferenceGuid())) {
				appendMsg("DBClone_srcHostCredsMissing", null, cloneRb);
				return new int[]{3, 1};
			}
			appendMsg("DBClone_srcHostCredsGUIDWithName", new String[]{srcCredRef.getReferenceGuid(), DBCloneUtil.getCredName(srcCredRef)}, cloneRb);

			// A source target that is already of type "host" serves as its own host. Otherwise the
			// host behind the database target is looked up, for use when opening the source wallet
			// on a cold clone.
			JobTarget srcHostTarget = srcTarget;
			if (!srcTarget.getType().equals("host")) {
				srcHostTarget = DBCloneUtil.fetchHostTarget(repConn, srcTarget.getName(), srcTarget.getType());
			}

			String walletPasswd = (String)commandParameters.get("tdeWalletPasswd");
			if (LangUtil.isEmpty(walletPasswd)) {
				appendMsg("DBClone_TDEWalletPasswordMissing", null, cloneRb);
				return new int[]{3, 1};
			}

			String walletLocation = (String)commandParameters.get("destWalletLocation");
			if (LangUtil.isEmpty(walletLocation)) {
				appendMsg("DBClone_provideTDEWalletLocation", null, cloneRb);
				return new int[]{3, 1};
			}

			// The destination's operating system is looked up by the destination target's name
			// with type "host", and it picks the path separator used to extend the wallet path.
			boolean isDestUnix = ConfigUtil.isTargetOSUnix(repConn, destTarget.getName(), "host");
			String destSep = isDestUnix?"/":"\\";

			
			EMConnection destConnection  = null;
			boolean is18c = false;
			try{
				// The version probe connects to the source target with the source database
				// credentials and closes the connection in the finally block whether or not the
				// probe succeeds; any failure here returns {3, 1}.
				destConnection = DBJobObject.createConnection(srcTarget.getName(), srcTarget.getType(), srcDBCredRef.getCredential(), repConn);
				is18c = destConnection.isVersionEqualOrHigher("18.0");
			} catch (Exception e){
				appendMsg("DBClone_targetConnFetchException", null, cloneRb);
				LOGGER.severe("Exception occurred while fetchng target connection. Please refer to the Management Server Logs for more information.", e);
				return new int[]{3, 1};
			} finally {
				if(destConnection!=null) destConnection.close();
			}
			
			// From 18c on, the TDE wallet is kept in the tde subdirectory of the wallet location
			if(is18c){
				// The trailing separator is kept as given, so on Unix "/u01/wallet" becomes
				// "/u01/wallet/tde" and "/u01/wallet/" becomes "/u01/wallet/tde/".
				walletLocation = walletLocation.endsWith(destSep)?walletLocation + "tde" + destSep:walletLocation + destSep + "tde";
			}
			appendMsg("DBClone_tdeWalletLocation", new String[]{walletLocation}, cloneRb);

			String destOracleHome = (String)commandParameters.get("destOracleHome");
			String destOracleSID = (String)commandParameters.get("destOracleSid");
			String destDBUnqName = (String)commandParameters.get("destDbUniqueName");
			String destOracleBaseHome = (String)commandParameters.get("destOracleBaseHome");
			String destBase = (String)commandParameters.get("destOracleBase");
			String destServiceName = (String)commandParameters.get("destGlobalDBName");
			
			// The possibly extended location is resolved together with the destination SID, unique
			// name, Oracle base home and Oracle base, and every later wallet call uses the result.
			walletLocation = RecUtils.getAbsoluteWalletLocation(walletLocation, destOracleSID, destDBUnqName, destOracleBaseHome, destBase);
			appendMsg("DBClone_absTDEWalletLocation", new String[]{walletLocation}, cloneRb);

			String destTargetName = (String)commandParameters.get("stbyTargetName");
			boolean isStby = false;
			// The destination counts as a standby only when stbyTargetName is non-empty and not
			// "N/A" (case-insensitive); that flag later skips opening the destination wallet.
			if (!StandbyUtil.checkEmpty(destTargetName) && !"N/A".equalsIgnoreCase(destTargetName)) {
		 		isStby = true;
				appendMsg("DBClone_destDBTrgtName", new String[]{destTargetName}, cloneRb);
			}

			LOGGER.info("Is Temporary Listener Being Used?: " + (String)commandParameters.get("isTempLsnrRequired"));
			LOGGER.info("use duplicate param is : " + (String)commandParameters.get("useDuplicate"));

			String destConnectString = null;

			// The connect string comes from one of three places. Without duplicate it is the
			// supplied destTNSAddr. With duplicate and a temporary listener it uses the temporary
			// listener's protocol and port. Otherwise it uses the regular listener's host,
			// protocol and destPort.
			if(!"Y".equalsIgnoreCase((String)commandParameters.get("useDuplicate"))){
				destConnectString = (String)commandParameters.get("destTNSAddr");
			} else if ("Y".equalsIgnoreCase((String)commandParameters.get("isTempLsnrRequired"))){
				String tempListenerHost = (String)commandParameters.get("listenerHost");
				// The temporary listener host falls back to destHost only when listenerHost is
				// absent (null), not when it is an empty string.
				if (tempListenerHost == null){
					tempListenerHost = (String)commandParameters.get("destHost");
				}
				String tempListenerProtocol = (String)commandParameters.get("tempListenerProtocol");
				String tempListenerPort = (String)commandParameters.get("tempListenerPort");
				// If the temporary protocol or port is empty, destConnectString stays null, and
				// the empty check below fails the step with {3, 1}.
				if(!LangUtil.isEmpty(tempListenerProtocol) && !LangUtil.isEmpty(tempListenerPort)){
					destConnectString = getTNSDescriptor(tempListenerHost, tempListenerPort, tempListenerProtocol, destOracleSID, destServiceName);
				}	
			} else {
				String listenerHost = (String)commandParameters.get("listenerHost");
				String listenerProtocol = (String)commandParameters.get("listenerProtocol");
				String destPort = (String)commandParameters.get("destPort");
				destConnectString = getTNSDescriptor(listenerHost, destPort, listenerProtocol, destOracleSID, destServiceName);
			}

			LOGGER.info("Is destination Connect String generated is : " + destConnectString);


			if (LangUtil.isEmpty(destConnectString)) {
				appendMsg("DBClone_destTrgtConnDescGenerationFailed", null, cloneRb);
				return new int[]{3, 1};
			}
			appendMsg("DBClone_destTNSAddress", new String[]{destConnectString}, cloneRb);
			// The type is hard-coded here and used only for messages and log text.
			String destTargetType = "oracle_database";
			appendMsg("DBClone_destDBTrgtType", new String[]{destTargetType}, cloneRb);
			
			// Agent URL for the destination target, passed to WalletManager when it reconfigures
			// the destination wallet.
			String destAgentURL = DBCloneUtil.fetchEMDURL(repConn, destTarget.getName(), destTarget.getType());

			appendMsg("DBClone_fetchSrcDBTDEWalletDetail", null, cloneRb);
			
			// The source wallet is read with the source database credentials; a WalletException
			// thrown here is handled by the dedicated outer catch.
			WalletBean primaryWallet = WalletManager.getWallet(srcTarget.getName(), srcTarget.getType(), srcDBCredRef.getCredential());
			WalletBean.WalletTypes primaryWalletType = primaryWallet.getWalletType();
			appendMsg("DBClone_srcWalletType", new String[]{String.valueOf(primaryWalletType)}, cloneRb);

			String isCDB = null;
			boolean isWalletAutoLogin = false;
			// A null wallet type leaves isWalletAutoLogin false, the same as a password-only
			// wallet.
			if(primaryWalletType!=null){
				isWalletAutoLogin = (primaryWalletType.equals(WalletBean.WalletTypes.AUTOLOGIN) || primaryWalletType.equals(WalletBean.WalletTypes.LOCAL_AUTOLOGIN));
			}
            Parameter[] params = new Parameter[1];
            // The flag is stored as the string "True" or "False" and added to the job's parameters
            // through the manager.
            params[0] = new Parameter(IS_WALLET_AUTO_LOGIN, (isWalletAutoLogin)? "True" : "False");
            manager.addJobParams(params);

			// Open the TDE wallet on the source database (cold clone only) and on a non-standby destination
			String coldClone = (String)commandParameters.get("coldCloneFlag");
			appendMsg("DBClone_coldCloneFlg", new String[]{coldClone}, cloneRb);
			if (coldClone.equalsIgnoreCase("Y")){

				String srcOracleHome = (String)commandParameters.get("sourceOracleHome");
				// The source SID is read from the "sourceOracleSide" key as written; renaming the
				// key would break the lookup unless the job definition changes with it.
				String srcOracleSid = (String)commandParameters.get("sourceOracleSide");
				String srcDBUnqName = (String)commandParameters.get("sourceDBUniqueName");

				appendMsg("DBClone_srcOracleHome", new String[]{srcOracleHome}, cloneRb);
				appendMsg("DBClone_srcOracleSid", new String[]{srcOracleSid}, cloneRb);
				appendMsg("DBClone_srcOracleDBUnqName", new String[]{srcDBUnqName}, cloneRb);

				appendMsg("DBClone_openTDEWalletSrcDB", null, cloneRb);
				String is120 = (String)commandParameters.get("is120");
				// These version flags are strings, and Boolean.parseBoolean treats anything but
				// "true" (in any case) as false, so "Y" or "1" would mean false.
				String is112 = (String)commandParameters.get("is112");

				appendMsg("DBClone_srcDBVersionCompare", new String[]{"12.0", is120}, cloneRb);
				appendMsg("DBClone_srcDBVersionCompare", new String[]{"11.2", is112}, cloneRb);

				// The source wallet is opened through the source host target and the source host
				// credentials, unlike the destination call below, which uses the destination
				// target and write credentials.
				StandbyUtil.openTDEWallet(walletPasswd, srcTarget.getName(), srcTarget.getType(), manager.getServletContext(), srcDBUnqName, srcOracleSid, srcOracleHome, Boolean.parseBoolean(is120), Boolean.parseBoolean(is112), repConn, srcHostTarget.getName(), srcCredRef);
				appendMsg("DBClone_openWalletSrcDBSuccessful", null, cloneRb);
			}
			// For a non-standby destination the same is120 and is112 parameters are used for the
			// destination, together with isCDB.
			if (!isStby) {
				appendMsg("DBClone_openTDEWalletDestDB", null, cloneRb);
				String is120 = (String)commandParameters.get("is120");
				String is112 = (String)commandParameters.get("is112");
				isCDB = (String)commandParameters.get("isCDB");

				appendMsg("DBClone_destDBVersionCompare", new String[]{"12.0", is120}, cloneRb);
				appendMsg("DBClone_destDBVersionCompare", new String[]{"11.2", is112}, cloneRb);
				appendMsg("DBClone_isDestCDB", new String[]{isCDB}, cloneRb);
				StandbyUtil.openTDEWallet(walletPasswd, manager.getServletContext(), destDBUnqName, destOracleSID, destOracleHome, Boolean.parseBoolean(is120), Boolean.parseBoolean(is112), Boolean.parseBoolean(isCDB), repConn, destTarget.getName(),destCredRef);
				appendMsg("DBClone_openWalletDestDBSuccessful", null, cloneRb);
			}

			// Before converting the destination wallet to the source wallet's auto login type,
			// delete any existing cwallet.sso file in the wallet location
			String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(manager.getServletContext(), null);
			// Only AUTOLOGIN and LOCAL_AUTOLOGIN lead to a rewrite; the two branches differ only
			// in the WalletManager call and their messages. If the deletion fails, the step
			// returns {3, 5} before any configure call.
			if (primaryWalletType!=null && primaryWalletType.equals(WalletBean.WalletTypes.AUTOLOGIN)) {
				appendMsg("DBClone_updateWalletDestToAutoLogin", null, cloneRb);
				appendMsg("DBClone_ifCwalletExistWillDelete", null, cloneRb);
				try {
					DbCloneMgmtUtil.deleteTdeCwalletSsoFile(destOracleHome, walletLocation, destTarget.getName(), destCredRef, omsPerlPath);
				} catch(Exception e) {
					LOGGER.info("Error while removing cwallet.sso file: "+e.getLocalizedMessage(), new Object[]{e});
					appendMsg("DBClone_rmvCwalletException", new String[]{e.getLocalizedMessage()}, cloneRb);
					return new int[]{3, 5};
				}

				try {
					LOGGER.info("Creating Autologin Wallet", new Object[]{});
					// The existing wallet at walletLocation is reconfigured with the TDE password
					// and the destination connect descriptor, authenticated with the source
					// database credential and the destination write credential.
					WalletManager.configureWithOnlyAutoLogin(destAgentURL, walletLocation, walletPasswd, srcDBCredRef.getCredential(), destCredRef, destConnectString,destOracleHome);
					appendMsg("DBClone_updateDestAutologin", null, cloneRb);
				} catch (Exception e) {
					LOGGER.severe("Exception while creating autologin wallet for the standby database target:" + destTargetName + ":" + destTargetType + ", "+ e.getLocalizedMessage(), e);
					appendMsg("DBClone_autologinException", new String[]{e.getLocalizedMessage()}, cloneRb);
					return new int[]{3, 5};
				}
			} else if (primaryWalletType!=null && primaryWalletType.equals(WalletBean.WalletTypes.LOCAL_AUTOLOGIN)) {
				appendMsg("DBClone_updateWalletDestToLocalAutoLogin", null, cloneRb);
				appendMsg("DBClone_ifCwalletExistWillDelete", null, cloneRb);
				try {
					DbCloneMgmtUtil.deleteTdeCwalletSsoFile(destOracleHome, walletLocation, destTarget.getName(), destCredRef, omsPerlPath);
				} catch(Exception e) {
					LOGGER.info("Error while removing cwallet.sso file: "+e.getLocalizedMessage(), new Object[]{e});
					appendMsg("DBClone_rmvCwalletException", new String[]{e.getLocalizedMessage()}, cloneRb);
					return new int[]{3, 5};
				}

				try {
					LOGGER.info("Creating local Autologin Wallet", new Object[]{});
					WalletManager.configureWithOnlyLocalAutoLogin(destAgentURL, walletLocation, walletPasswd, srcDBCredRef.getCredential(), destCredRef, destConnectString, destOracleHome);
					appendMsg("DBClone_destDBWalletUpdatedToLocalAutoLogin", null, cloneRb);
				} catch (Exception e) {
					LOGGER.severe("Exception while creating local autologin wallet for the standby database target:" + destTargetName + ":" + destTargetType + ", "+ e.getLocalizedMessage(), e);
					appendMsg("DBClone_createLocalAutoLoginWalletException", new String[]{e.getLocalizedMessage()}, cloneRb);
					return new int[]{3, 5};
				}
			} else {
				// With a password-only or unknown wallet type the destination wallet is left as it
				// is and the step still ends with {5, 0}.
				appendMsg("DBClone_passwdWallet", null, cloneRb);
			}

		} catch (WalletException we) {
			LOGGER.severe("Error occurred in CreateStandbyAutoLoginWallet.", we);
			appendMsg("DBClone_walletException", new String[]{we.getMessage()}, cloneRb);
			appendMsg("DBClone_referManagementLogs", null, cloneRb);
			return new int[]{3, 5};
		} catch (Exception e) {
			LOGGER.severe("Error in CreateStandbyAutoLoginWallet:executeCommand ", e);
			appendMsg("DBClone_exceptionOccurred", new String[]{e.getMessage()}, cloneRb);
			appendMsg("DBClone_referManagementLogs", null, cloneRb);
			return new int[]{3, 5};
		}
		finally{
			try{
				// The writer is closed before the repository connection. If the writer's close
				// throws IOException, the connection close on the next line is not reached.
				if(outputWriter!=null) outputWriter.close();
				if(repConn!=null) repConn.close();
			} catch (SQLException closeSqlException){
				LOGGER.severe("Error occurred while closing the repository connection. Refer to the Management Server Logs for more information.", closeSqlException);
				appendMsg("SQLException occurred : " + closeSqlException.getMessage());
				appendMsg("DBClone_referManagementLogs", null, cloneRb);
			} catch (IOException closeIoException){
				LOGGER.severe("Error occurred while closing the output writer. Refer to the Management Server logs for more information.", closeIoException);
				appendMsg("IOException occurred : " + closeIoException.getMessage());
				appendMsg("DBClone_referManagementLogs", null, cloneRb);
			}
		}
		return new int[]{5 , 0};
	}

	/**
	 * Returns null when either the name or the type parameter is missing or empty; it also logs
	 * warning "EM-00174" to the user logger and appends a message. The caller turns that null into
	 * a {3, 1} result.
	 */
	private JobTarget fetchTarget(CommandManager manager, Map commandParameters, String targetNameParam, String targetTypeParam) {
		String targetName = (String) commandParameters.get(targetNameParam);
		String targetType = (String) commandParameters.get(targetTypeParam);
		// check for missing parameters
		if ((LangUtil.isEmpty(targetName)) || (LangUtil.isEmpty(targetType))) {
			manager.getUserLogger().warning("EM-00174");
			appendMsg("DBClone_targetNameOrtypeMissing", null, cloneRb);
			return null;
		}
		return new JobTarget(targetName, targetType);
	}


	/**
	 * Returns null when building the descriptor throws InvalidArgumentException or SQLException;
	 * the exception is logged and the caller's empty check then fails the step. The anonymous
	 * class's enclosing method supplies the name "getTNSDescriptor" for the descriptor log entry.
	 */
	private static String getTNSDescriptor(String host, String port, String protocol, String sid, String serviceName) {
		String descriptor=null;
		try {
		descriptor = DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets(host, protocol, port, sid, serviceName, true);
		StandbyUtil.logConnectDescriptor(CreateStandbyAutoLoginWallet.class.getName(),
				new Object() {
				}.getClass().getEnclosingMethod().getName(), descriptor,
				" Constructed using DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets API", host
				+ " , " + protocol + " , " + port + " , " + sid + " , " + serviceName);
		} catch (InvalidArgumentException | SQLException e) {
			StandbyUtil.logger.error("CreateStandbyAutoLoginWallet.getTNSDescriptor(): Exception occurred while building Connect Descriptor for DB target using params " 
			+ host + " , " + protocol + " , " + port + " , " + sid + " , " + serviceName,e);
		}
		return descriptor;
	}

}
