package oracle.sysman.db.provisioning.model.tde.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.ha.net.NetConfigHandler;

/**
 * Utilities related to checking the TDE state of the database target
 *
 */
public class ConfigureTdeUtil
{
	private static final Logger s_log = Logger.getLogger(ConfigureTdeUtil.class);
	
	public static String getTdeWalletLocation(ExecutionContext ctx, TargetInstance dbTgtInst, EMCredentialReference hostCredRef) throws Exception
	{
		s_log.info("Reading the wallet location from sqlnet.ora file.", new Object[0]);
		String walletLoc = getTdeWalletLocationFromSQLNetOra(ctx, dbTgtInst, hostCredRef);
		
		// Falls back to the default location whenever sqlnet.ora yields null or an empty string.
		if (DbProvCommonUtil.isNullOrEmpty(walletLoc))
		{
			s_log.info("Wallet location obtained from sqlnet.ora file is null or empty.", new Object[0]);
			s_log.info("Constructing default wallet location.", new Object[0]);
			walletLoc = getDefaultTdeWalletLocation(ctx.getContextConnection(), dbTgtInst);
			s_log.info("Default wallet location constructed: " + walletLoc, new Object[0]);
		} 
		else
		{
			s_log.info("Wallet location obtained from sqlnet.ora file: " + walletLoc, new Object[0]);
		}
		return walletLoc;
	}

	/**
	 * 
	 * @param ctx execution context
	 * @param oracleHomeLoc Oracle Home location
	 * @param hostName Host name
	 * @param targetType Target type
	 * @return wallet location used by the database instance
	 * @throws Exception While getting the oracle base home location and retrieving the location of the wallet
	 * 
	 */
	public static String getTdeWalletLocation(ExecutionContext ctx, String oracleHomeLoc,String hostName, String targetType, EMCredentialReference hostCredRef) throws Exception
	{
		s_log.info("Reading the wallet location from sqlnet.ora file.", new Object[0]);
		String walletLoc = getTdeWalletLocationFromSQLNetOra(ctx, oracleHomeLoc, hostName, hostCredRef);

		if (DbProvCommonUtil.isNullOrEmpty(walletLoc))
		{
			s_log.info("Wallet location obtained from sqlnet.ora file is null or empty.", new Object[0]);
			s_log.info("Constructing default wallet location.", new Object[0]);
			walletLoc = getDefaultTdeWalletLocation(oracleHomeLoc, targetType);
			s_log.info("Default wallet location constructed: " + walletLoc, new Object[0]);
		} 
		else
		{
			s_log.info("Wallet location obtained from sqlnet.ora file: " + walletLoc, new Object[0]);
		}
		return walletLoc;
	}

	
	public static String getTdeWalletLocationFromSQLNetOra(ExecutionContext ctx, TargetInstance dbTgtInst, EMCredentialReference hostCredRef) throws Exception
	{
		String oracleHomeLoc = DbProvCommonUtil.getOracleHomeLocation(ctx.getContextConnection(),dbTgtInst.getName(), dbTgtInst.getType());
		s_log.info("ConfigureTdeUtil::getTdeWalletLocationFromSQLNetOra() -> Oracle Home Location: "+ oracleHomeLoc+ "\n", new Object[0]);
		
		ROOHConfig destROOHConfig = null;
		try
		{
			destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(EMSecurityContext.getConnection(), oracleHomeLoc,dbTgtInst.getHost());
		}
		catch (Exception e)
		{
			s_log.severe("Error while checking if the destination Oracle Home providedis running on ROOH: "+ e.getLocalizedMessage(), e);
		}

		/*
		 * If the provided oracle home is running on ROOH, fetch the oracle base home
		 */

		if (destROOHConfig != null && destROOHConfig.isROOH())
		{
			s_log.info("ConfigureTdeUtil::getTdeWalletLocationFromSQLNetOra() ->"+ oracleHomeLoc + " is ROOH. \n", new Object[0]);
			oracleHomeLoc = destROOHConfig.getOracleBaseHome();
		}


		// If the oracle home has a file separator at the end, we remove it.
		String fileSeparator = ConfigUtil.getFileSeparator(oracleHomeLoc);
		// A trailing separator is dropped before the path is built. For example, /u01/db/ becomes
		// /u01/db, which gives /u01/db/network/admin/sqlnet.ora. Only one trailing separator is
		// removed.
		if (oracleHomeLoc.endsWith(fileSeparator))
		{
			oracleHomeLoc = oracleHomeLoc.substring(0, oracleHomeLoc.lastIndexOf(fileSeparator));
		}
		s_log.info("ConfigureTdeUtil::getTdeWalletLocationFromSQLNetOra() ->Oracle Base Home:"+ oracleHomeLoc +"\n", new Object[0]);
		
		//Creating the full path for the location of sqlnet.ora file (<oracle-base-home>/network/admin/sqlnet.ora)
		StringBuilder sqlnetLoc = new StringBuilder(oracleHomeLoc);
		sqlnetLoc.append(fileSeparator).append("network").append(fileSeparator).append("admin").append(fileSeparator).append("sqlnet.ora");
		s_log.info("ConfigureTdeUtil::getTdeWalletLocationFromSQLNetOra() -> sqlnet.ora location:" + sqlnetLoc.toString() + "\n", new Object[0]);

		return getTdeWalletLocationFromSQLNetOra(ctx, dbTgtInst, hostCredRef, sqlnetLoc.toString());
	}

	
	public static String getTdeWalletLocationFromSQLNetOra(ExecutionContext ctx, String oracleHomeLoc,String hostname, EMCredentialReference hostCredRef) throws Exception
	{
		s_log.info("ConfigureTdeUtil::getTdeWalletLocationFromSQLNetOra() -> Oracle Home Location: "+ oracleHomeLoc+ "\n", new Object[0]);
		
		ROOHConfig destROOHConfig = null;
		try
		{
			destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(EMSecurityContext.getConnection(), oracleHomeLoc,hostname);
		}
		catch (Exception e)
		{
			s_log.severe("Error while checking if the destination Oracle Home providedis running on ROOH: "+ e.getLocalizedMessage(), e);
		}

		/*
		 * If the provided oracle home is running on ROOH, fetch the oracle base home
		 */

		if (destROOHConfig != null && destROOHConfig.isROOH())
		{
			s_log.info("ConfigureTdeUtil::getTdeWalletLocationFromSQLNetOra() ->"+ oracleHomeLoc + " is ROOH. \n", new Object[0]);
			oracleHomeLoc = destROOHConfig.getOracleBaseHome();
		}

		// If the oracle home has a file separator at the end, we remove it.
		String fileSeparator = ConfigUtil.getFileSeparator(oracleHomeLoc);
		if (oracleHomeLoc.endsWith(fileSeparator))
		{
			oracleHomeLoc = oracleHomeLoc.substring(0, oracleHomeLoc.lastIndexOf(fileSeparator));
		}
		s_log.info("ConfigureTdeUtil::getTdeWalletLocationFromSQLNetOra() ->Oracle Base Home:"+ oracleHomeLoc +"\n", new Object[0]);
		
		//Creating the full path for the location of sqlnet.ora file (<oracle-base-home>/network/admin/sqlnet.ora)
		StringBuilder sqlnetLoc = new StringBuilder(oracleHomeLoc);
		sqlnetLoc.append(fileSeparator).append("network").append(fileSeparator).append("admin").append(fileSeparator).append("sqlnet.ora");
		s_log.info("ConfigureTdeUtil::getTdeWalletLocationFromSQLNetOra() -> sqlnet.ora location:" + sqlnetLoc.toString() + "\n", new Object[0]);

		return getTdeWalletLocationFromSQLNetOra(ctx, hostname, hostCredRef, sqlnetLoc.toString());
	}
	

	/**
	 * 
	 * @param tnsAdminLoc Location for TNS_ADMIN environment variable
	 * @param targetType Target type
	 * @return wallet location used by the database instance
	 * @throws Exception While getting the oracle base home location and retrieving the location of the wallet
	 * 
	 */
	public static String getTdeWalletLocationFromSQLNetInNonStandardLoc(ExecutionContext ctx, String tnsAdminLoc, String hostname, EMCredentialReference hostCredRef, String oracleHomeLoc, String targetType) throws Exception
	{
		s_log.info("ConfigureTdeUtil::getTdeWalletLocationFromSQLNetOraInNonstandardLoc() -> TNS Admin Location: "+ tnsAdminLoc+ "\n", new Object[0]);
		
		// If the tns admin location has a file separator at the end, we remove it.
		String fileSeparator = ConfigUtil.getFileSeparator(tnsAdminLoc);
		if (tnsAdminLoc.endsWith(fileSeparator))
		{
			tnsAdminLoc = tnsAdminLoc.substring(0, tnsAdminLoc.lastIndexOf(fileSeparator));
		}
		//Creating the full path for the location of sqlnet.ora file (<tns-admin>/sqlnet.ora)
		StringBuilder sqlnetLoc = new StringBuilder(tnsAdminLoc);
		sqlnetLoc.append(fileSeparator).append("sqlnet.ora");
		
		// Only the TNS admin directory is used to find sqlnet.ora. The Oracle home is used only
		// for the default location fallback.
		String walletLoc = getTdeWalletLocationFromSQLNetOra(ctx, hostname, hostCredRef,sqlnetLoc.toString());

		if (DbProvCommonUtil.isNullOrEmpty(walletLoc))
		{
			s_log.info("Wallet location obtained from sqlnet.ora file is null or empty.", new Object[0]);
			s_log.info("Constructing default wallet location.", new Object[0]);
			walletLoc = getDefaultTdeWalletLocation(oracleHomeLoc, targetType);
			s_log.info("Default wallet location constructed: " + walletLoc, new Object[0]);
		} 
		else
		{
			s_log.info("Wallet location obtained from sqlnet.ora file: " + walletLoc, new Object[0]);
		}

		return walletLoc;
	}
	

	public static String getTdeWalletLocationFromSQLNetOra(ExecutionContext ctx, TargetInstance dbTgtInst, EMCredentialReference hostCredRef, String sqlnetFile) throws Exception
	{
		s_log.info("ConfiguretdeUtil::getTdeWalletLocationFromSQLNetOra() -> Reading wallet location from sqlnet.ora file.. \n", new Object[0]);
		
		String walletLoc = null;
		String perlPath = DBVerifyRemoteOp.getOMSPerlPath(ctx.getServletContext(), null);
		// If no OMS perl path is found, the %perlbin% placeholder path is used instead.
		if (DbProvCommonUtil.isNullOrEmpty(perlPath)){
			perlPath = "%perlbin%/perl";
		}
		
		final String CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";\n";
		String config_common = ConfigUtil.getOmsPerlConfigCommonPath(perlPath);

		//Build the perl script that loads clone_util.pl and prints the wallet location
		StringBuffer script = new StringBuffer(CLONE_UTIL_PL + DBVerifyRemoteOp.getFileContent(config_common)+ " my $sqlnetPath = $ARGV[0];\n");
		script.append("my $retVal .= getWalletLocation($sqlnetPath);\n");
		script.append("print \"$retVal\";\n" + "exit 0;\n");

		// The script reads the sqlnet.ora path from $ARGV[0].
		String[] arguments = { "-", sqlnetFile};

		RemoteOperationResult opResult = ConfigUtil.executePerlScript(dbTgtInst.getHost(), "host", hostCredRef, script.toString(),arguments);
		int exitVal = opResult.getExitVal();
		// A non-zero exit throws with the script output. On exit 0, the output is returned as is
		// and not trimmed, so it may be empty.
		if (exitVal != 0)
		{
			String errMsg = opResult.getOutput();
			throw new Exception("Error getting wallet location using remote op: " + errMsg);
		}

		String remoteOpOutput = opResult.getOutput();
		if (remoteOpOutput != null) 
		{
			walletLoc = remoteOpOutput;

		}
		return walletLoc;
	}
	
	public static String getTdeWalletLocationFromSQLNetOra(ExecutionContext ctx, String hostName, EMCredentialReference hostCredRef, String sqlnetFile) throws Exception
	{
		s_log.info("ConfiguretdeUtil::getTdeWalletLocationFromSQLNetOra() -> Reading wallet location from sqlnet.ora file.. \n", new Object[0]);

		String walletLoc = null;

		String perlPath = DBVerifyRemoteOp.getOMSPerlPath(ctx.getServletContext(), null);
		if (DbProvCommonUtil.isNullOrEmpty(perlPath)){
			perlPath = "%perlbin%/perl";
		}
		
		final String CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";\n";
		String config_common = ConfigUtil.getOmsPerlConfigCommonPath(perlPath);

		//Build the perl script that loads clone_util.pl and prints the wallet location
		StringBuffer script = new StringBuffer(CLONE_UTIL_PL + DBVerifyRemoteOp.getFileContent(config_common)+ " my $sqlnetPath = $ARGV[0];\n");
		script.append("my $retVal .= getWalletLocation($sqlnetPath);\n");
		script.append("print \"$retVal\";\n" + "exit 0;\n");

		String[] arguments = { "-", sqlnetFile};

		RemoteOperationResult opResult = ConfigUtil.executePerlScript(hostName,"host", hostCredRef, script.toString(), arguments);
		int exitVal = opResult.getExitVal();

		if (exitVal != 0)
		{
			String errMsg = opResult.getOutput();
			throw new Exception("Error getting wallet location using remote op: " + errMsg);
		}

		String remoteOpOutput = opResult.getOutput();
		if (remoteOpOutput != null) 
		{
			walletLoc = remoteOpOutput;
		}
		return walletLoc;
	}


	/**
	 * Get the default wallet location
	 * @param reposConn Enterprise Manager repository connection
	 * @param dbTgtInst Target instance for the database
	 * @return default wallet location constructed from the oracle base home
	 * @throws SQLException when an error is encountered while fetching infromation from the repository
	 */
	public static String getDefaultTdeWalletLocation(Connection reposConn, TargetInstance dbTgtInst)throws SQLException
	{
		String walletLoc = null;
		String oracleHomeLoc = DbProvCommonUtil.getOracleHomeLocation(reposConn, dbTgtInst.getName(), dbTgtInst.getType());
		
		// If the oracle home has a file separator at the end, we remove it.
		String fileSep = ConfigUtil.getFileSeparator(oracleHomeLoc);
		if (oracleHomeLoc.endsWith(fileSep))
		{
			oracleHomeLoc = oracleHomeLoc.substring(0, oracleHomeLoc.lastIndexOf(fileSep));
		}
		
		// This overload builds the default under the Oracle base from the repository, while the
		// string overload below builds it under the given home itself.
		String oracleBase = DbProvCommonUtil.getOracleBase(reposConn, dbTgtInst.getHost(), oracleHomeLoc);

		// Single instance databases use the SID placeholder, all others the unique name placeholder
		String placeHolder = "oracle_database".equals(dbTgtInst.getType()) ? "$ORACLE_SID" : "$ORACLE_UNQNAME";
		StringBuilder defaultWalletLoc = new StringBuilder(oracleBase);
		defaultWalletLoc.append(fileSep).append("admin").append(fileSep).append(placeHolder).append(fileSep).append("wallet");
		walletLoc = defaultWalletLoc.toString();
		return walletLoc;
	}
	
	public static String getDefaultTdeWalletLocation(String oracleHomeLoc, String targetType)throws SQLException
	{
		String walletLoc = null;
		
		// If the oracle home has a file separator at the end, we remove it.
		String fileSep = ConfigUtil.getFileSeparator(oracleHomeLoc);
		if (oracleHomeLoc.endsWith(fileSep))
		{
			oracleHomeLoc = oracleHomeLoc.substring(0, oracleHomeLoc.lastIndexOf(fileSep));
		}
				
		// Single instance databases use the SID placeholder, all others the unique name placeholder
		String placeHolder = "oracle_database".equals(targetType) ? "$ORACLE_SID" : "$ORACLE_UNQNAME";
		StringBuilder defaultWalletLoc = new StringBuilder(oracleHomeLoc);
		defaultWalletLoc.append(fileSep).append("admin").append(fileSep).append(placeHolder).append(fileSep).append("wallet");
		walletLoc = defaultWalletLoc.toString();
		return walletLoc;
	}


	public static String getTdeWalletLocationViaNetConfigApi(Connection reposConn, TargetInstance dbTgtInst, EMCredentialReference hostCredRef, Locale locale) throws Exception
	{
		String oracleHome = null;
		try
		{
			oracleHome = DbProvCommonUtil.getOracleHomeLocation(reposConn, dbTgtInst.getName(), dbTgtInst.getType());
		}
		catch(SQLException e)
		{
			String errMsg = "Error while fetching Oracle Home location: " +e.getLocalizedMessage();
			s_log.severe(errMsg,e);
		}
		
		
		// If the Oracle home lookup failed above, the handler is built with a null home.
		NetConfigHandler netConfigHandler = new NetConfigHandler(reposConn, locale, dbTgtInst.getName(), dbTgtInst.getType(), hostCredRef, oracleHome,null);
		String walletLocation = netConfigHandler.getEncryptionWalletLocation();

		// Resolve the placeholders in the wallet location
		if (walletLocation.contains("$ORACLE_SID"))
		{
			walletLocation = walletLocation.replace("$ORACLE_SID", getDbName(dbTgtInst));
		}

		if (walletLocation.contains("$ORACLE_UNQNAME"))
		{
			walletLocation = walletLocation.replace("$ORACLE_UNQNAME", getDbUniqueName(reposConn, dbTgtInst));
		}
		return walletLocation;
	}
	
	public static String getDbName(TargetInstance dbTgtInst)
	{
		// Single-instance targets store the name in the SID property, and all other types use
		// DBName.
		String propertyName = "oracle_database".equals(dbTgtInst.getType()) ? "SID" : "DBName";
		return dbTgtInst.getProperty(propertyName);
	}


	public static String getDbUniqueName(Connection reposConn, TargetInstance dbTgtInst)
	{
		String dbUnqName = null;
		try
		{
			dbUnqName = DbProvCommonUtil.getDbUniqueName(reposConn, dbTgtInst.getName(),dbTgtInst.getType());
		}
		catch (SQLException e)
		{
			s_log.severe("Error while getting DB Unique Name: " + e.getLocalizedMessage(),e);
		}
		// If we are unable to get the dbUniqueName then use the dbname also

		if (DbProvCommonUtil.isNullOrEmpty(dbUnqName))
		{
			dbUnqName = getDbName(dbTgtInst);
		}
		return dbUnqName;
	}
	
	public static ConfigData getConfigurationData(Connection reposConn, String dpName) throws PAFException
	{
		ProcedureManager procMgr = ProcedureManagerFactory.instance(reposConn).getManager();
		// This uses the latest procedure with this name.
		Procedure dataMigrationProc = procMgr.getLatestProcedureByName(dpName);
		ProcedureConfiguration dynamicConfiguration = procMgr.createProcedureConfiguration(dataMigrationProc);

		return dynamicConfiguration.getConfigData();
	}
	
	/**
	 * Get the wallet information from the database
	 * 
	 * @param conn Database connection object
	 * @param targetName Target Name
	 * @param targetType Target Type
	 * @return Wallet Bean
	 * @throws WalletException
	 */
	public static WalletBean getWallet(Connection conn, String targetName, String targetType) throws WalletException
	{
		TargetInstance dbTgtInst = null;
		try
		{
			dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		}
		catch (TargetException e)
		{
			s_log.warning("Error getting database target instance: " + e.getLocalizedMessage(), new Object[0]);
		}

		// A failed target lookup is only logged, and the null instance then makes the callee throw
		// WalletException.
		return getWallet(conn, dbTgtInst);
	}

	/**
	 * Get the wallet information from the database
	 * 
	 * @param conn Database connection object
	 * @param dbTgtInst Database Target Instance
	 * @return Wallet Bean
	 * @throws WalletException
	 */
	public static WalletBean getWallet(Connection conn, TargetInstance dbTgtInst) throws WalletException
	{
		boolean post121v = true;

		if (conn == null)
		{
			throw new WalletException("Connection object passed to the method is null.");
		}

		if (dbTgtInst == null)
		{
			throw new WalletException("Database Target Instance object passed to the method is null.");
		}

		// Get the database version to find the type of SQL to be used
		String version = dbTgtInst.getProperty("DBVersion");

		if (DbProvCommonUtil.isNullOrEmpty(version))
		{
			s_log.warning("Database version could not be retrieved.", new Object[0]);
		} 
		else
		{
			// post121v stays true unless "12.1.0.0.0" compares greater than the collected version.
			// A missing version therefore defaults to the 12.1+ query, which has a fourth column
			// and a WALLET_ORDER filter.
			post121v = (VersionUtil.compareVersions("12.1.0.0.0", version) != 1);
		}

		String getWalletSql = (post121v)
				? "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY')"
						: "select decode(wrl_type,'FILE','WALLET','file','WALLET',wrl_type) as type,wrl_parameter, status from  v$encryption_wallet";

		WalletBean walletInfo = null;
		Statement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = conn.createStatement();
			rs = stmt.executeQuery(getWalletSql);

			// Only the first row is read. Enum valueOf throws IllegalArgumentException on an
			// unexpected type, status or wallet type, and that exception is not converted to
			// WalletException.
			if (rs.next())
			{
				walletInfo = new WalletBean();
				String type = rs.getString(1);
				walletInfo.setKeystoreType(WalletBean.KeystoreTypes.valueOf(type));
				String keystoreLoc = rs.getString(2);
				walletInfo.setLocation(keystoreLoc);
				String status = rs.getString(3);
				walletInfo.setStatus(WalletBean.WalletStatus.valueOf(status));
				if (post121v)
				{
					String walletType = rs.getString(4);
					walletInfo.setWalletType(WalletBean.WalletTypes.valueOf(walletType));
				}
			}
		}
		catch (SQLException sqle)
		{
			String errMsg = "Error while fetching wallet details: " + sqle.getLocalizedMessage();
			s_log.severe(errMsg, sqle);
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return walletInfo;
	}
	
	/**
	 * Creates the keystore at the given wallet location
	 * @param conn Database Connection
	 * @param walletLocation Wallet Location
	 * @param walletPwd Password for wallet creation
	 * @throws SQLException If an error occurs during execution of SQL query
	 */
	public static void createKeystore(Connection conn, String walletLocation, String walletPwd) throws SQLException
	{
		CallableStatement cStmtProc = null;
		// The location is bound as a quoted literal and the password as a quoted name through
		// DBMS_ASSERT, so neither is spliced raw into the dynamic statement.
		final String CREATE_KEYSTORE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
		try
		{
			cStmtProc = conn.prepareCall(CREATE_KEYSTORE);
			cStmtProc.setString(1, walletLocation);
			cStmtProc.setString(2, walletPwd);
			cStmtProc.execute();
		}
		finally
		{
			JDBCUtil.close(cStmtProc);
		}
	}
	
	/**
	 * Check if TDE configured. 
	 * @param dbTgtConn database connection
	 * @param targetName target name
	 * @param targetType target type
	 * @return boolean value giving information about whether TDE has been configured or not
	 * @throws WalletException if an error occurs during the process
	 */
	public static boolean isTDEConfigured(Connection dbTgtConn, String targetName, String targetType) throws WalletException
	{
		TargetInstance dbTgtInst = null;
		try
		{
			dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		}
		catch (TargetException e)
		{
			s_log.warning("Error getting database target instance: " + e.getLocalizedMessage(), new Object[0]);
		}

		return isTDEConfigured(dbTgtConn,dbTgtInst);
	}
	
	/**
	 * Check if TDE configured. 
	 * @param dbTgtConn database connection
	 * @param dbTgtInst target instance of the database
	 * @return boolean value giving information about whether TDE has been configured or not
	 * @throws WalletException if an error occurs during the process
	 */
	public static boolean isTDEConfigured(Connection dbTgtConn, TargetInstance dbTgtInst) throws WalletException
	{
		boolean post121v = true;
		
		if (dbTgtConn == null)
		{
			throw new WalletException("Connection object passed to the method is null.");
		}

		if (dbTgtInst == null)
		{
			throw new WalletException("Database Target Instance object passed to the method is null.");
		}

		// Get the database version to find the type of SQL to be used
        String version = dbTgtInst.getProperty("DBVersion");

		if (DbProvCommonUtil.isNullOrEmpty(version))
		{	
			throw new WalletException("Database version could not be retrieved.");
		}

		// Unlike getWallet, a missing version is an error here rather than a default to the 12.1+
		// SQL.
		post121v = (VersionUtil.compareVersions("12.1.0.0.0", version) != 1);

		String getWalletSql = (post121v)
				? "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY')"
						: "select decode(wrl_type,'FILE','WALLET','file','WALLET',wrl_type) as type,wrl_parameter, status from  v$encryption_wallet";

		
		boolean tdeConfigured = false;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = dbTgtConn.createStatement();
			rs = stmt.executeQuery(getWalletSql);

			if (rs.next())
			{
				String status = rs.getString("status");
				if (!DbProvCommonUtil.isNullOrEmpty(status)) 
				{
					// From 12.1 on, any non-empty status other than NOT_AVAILABLE counts as
					// configured. Before 12.1, only a CLOSED status needs the open probe; every
					// other status counts as configured.
					if ((post121v))
					{
						tdeConfigured = !WalletBean.WalletStatus.NOT_AVAILABLE.getValue().equals(status);
					}
					else
					{
						boolean walletClosed = WalletBean.WalletStatus.CLOSED.getValue().equals(status);
						// Prior to 12.1, try to open a closed wallet with a dummy password; the error code tells whether a wallet exists
						if (walletClosed)
						{
							CallableStatement proc = null;
							try
							{
								final String OPEN_WALLET_SQL = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
								proc = dbTgtConn.prepareCall(OPEN_WALLET_SQL);
								proc.setString(1, "walletpassword" + new Date().getTime());
								proc.execute();
							} 
							catch (SQLException sqle)
							{
								// Error 28367 means not configured and 28353 means configured. Any
								// other error code leaves tdeConfigured false and is only logged,
								// never rethrown.
								if (sqle.getErrorCode() == 28367)
								{
									tdeConfigured = false;
								} 
								else if (sqle.getErrorCode() == 28353)
								{
									tdeConfigured = true;
								}
								s_log.info(sqle.getLocalizedMessage(), new Object[] { sqle });

							} 
							finally
							{
								JDBCUtil.close(proc);
							}
						}
						else
						{
							tdeConfigured = true;
						}
					}
				}

			}
		}
		catch (SQLException e)
		{
			String errMsg = "Error while fetching wallet details: " + e.getLocalizedMessage();
			s_log.severe(errMsg, e);
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return tdeConfigured;
	}

	
	/**
	 * Opens the wallet where TDE has been configured 
	 * 
	 * @param conn database connection
	 * @param targetName target name
	 * @param targetType target type
	 * @param walletPassword wallet password
	 * @throws WalletException In case an error occurs during the process
	 */
	public static void openWallet(Connection conn, String targetName, String targetType, String walletPassword)
			throws WalletException
	{
		TargetInstance dbTgtInst = null;
		try
		{
			dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		}
		catch (TargetException e)
		{
			s_log.warning("Error getting database target instance: " + e.getLocalizedMessage(), new Object[0]);
		}

		openWallet(conn, dbTgtInst, walletPassword);
	}
	
	
	/**
	 * Opens the wallet where TDE has been configured 
	 * 
	 * @param conn database connection
	 * @param dbTgtInst database target instance
	 * @param walletPassword wallet password
	 * @throws WalletException In case an error occurs during the process
	 */
	public static void openWallet(Connection conn, TargetInstance dbTgtInst, String walletPassword) throws WalletException
	{
		boolean versionGreaterThanOrEqualTo12c = true; 
		
		if (conn == null)
		{
			throw new WalletException("Connection object passed to the method is null.");
		}

		if (dbTgtInst == null)
		{
			throw new WalletException("Database Target Instance object passed to the method is null.");
		}

		// Get the database version to find the type of SQL to be used
        String version = dbTgtInst.getProperty("DBVersion");

		if (DbProvCommonUtil.isNullOrEmpty(version))
		{
			s_log.warning("Database version could not be retrieved.", new Object[0]);
		}
		else
		{
			versionGreaterThanOrEqualTo12c = (VersionUtil.compareVersions("12.1.0.0.0", version) != 1);
		}
		
		

		String cdbProperty = dbTgtInst.getProperty("CDB");
		// CONTAINER=ALL is appended only when the CDB property is "YES", compared ignoring case. A
		// missing property means non-CDB.
		boolean isTgtCdb = "YES".equalsIgnoreCase(cdbProperty);

		String openWalletSql = null;
		if (versionGreaterThanOrEqualTo12c)
		{
			openWalletSql = (isTgtCdb)
							? "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;"
							: "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
		}
		else
		{
			openWalletSql = (isTgtCdb)
					? "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;"
					: "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
							
		}

		CallableStatement proc = null;
		try
		{
			proc = conn.prepareCall(openWalletSql);
			proc.setString(1, walletPassword);
			proc.execute();
		} 
		catch (SQLException e)
		{
			String errMsg = "Error while opening wallet: " + e.getLocalizedMessage();
			s_log.severe(errMsg, e);
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(proc);
		}
	}
	

	/**
	 * Closes the wallet where TDE has been configured 
	 * 
	 * @param conn database connection
	 * @param targetName target name
	 * @param targetType target type
	 * @param walletPassword wallet password
	 * @throws WalletException In case an error occurs during the process
	 */
	public static void closeWallet(Connection conn, String targetName, String targetType, String walletPassword)
			throws WalletException
	{
		TargetInstance dbTgtInst = null;
		try
		{
			dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		}
		catch (TargetException e)
		{
			s_log.warning("Error getting database target instance: " + e.getLocalizedMessage(), new Object[0]);
		}

		closeWallet(conn, dbTgtInst, walletPassword);
	}
	
	
	/**
	 * Closes the wallet where TDE has been configured 
	 * 
	 * @param conn database connection
	 * @param dbTgtInst target instance
	 * @param walletPassword wallet password
	 * @throws WalletException In case an error occurs during the process
	 */
	public static void closeWallet(Connection conn, TargetInstance dbTgtInst, String walletPassword) throws WalletException
	{
		boolean versionGreaterThanOrEqualTo12c = true; 
		
		if (conn == null)
		{
			throw new WalletException("Connection object passed to the method is null.");
		}

		if (dbTgtInst == null)
		{
			throw new WalletException("Database Target Instance object passed to the method is null.");
		}

		// Get the database version to find the type of SQL to be used
		String version = dbTgtInst.getProperty("DBVersion");

		if (DbProvCommonUtil.isNullOrEmpty(version))
		{
			s_log.warning("Database version could not be retrieved.", new Object[0]);
		} 
		else
		{
			versionGreaterThanOrEqualTo12c = (VersionUtil.compareVersions("12.1.0.0.0", version) != 1);
		}

		String cdbProperty = dbTgtInst.getProperty("CDB");
		boolean isTgtCdb = "YES".equalsIgnoreCase(cdbProperty);

		String closeWalletSql = null;

		if (versionGreaterThanOrEqualTo12c)
		{
			closeWalletSql = (isTgtCdb)
							 ? "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;"
							 : "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
		}
		else
		{
			closeWalletSql = (isTgtCdb)
					? "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;"
					: "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
		}
		CallableStatement proc = null;

		try
		{
			proc = conn.prepareCall(closeWalletSql);
			proc.setString(1, walletPassword);
			proc.execute();
		} 
		catch (SQLException e)
		{
			String errMsg = "Error while closing wallet: " + e.getLocalizedMessage();
			s_log.severe(errMsg, e);
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(proc);
		}
	}
	

	/**
	 * Performs rekey operation
	 * 
	 * @param conn database connection
	 * @param targetName target name
	 * @param targetType target type
	 * @param walletPassword wallet password
	 * @param forceKeystore force keystore operation
	 * @throws WalletException In case an error occurs during the process
	 */
	public static void performRekey(Connection conn, String targetName, String targetType, String walletPassword,
			boolean forceKeystore) throws WalletException
	{
		TargetInstance dbTgtInst = null;
		try
		{
			dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		}
		catch (TargetException e)
		{
			s_log.warning("Error getting database target instance: " + e.getLocalizedMessage(), new Object[0]);
		}

		performRekey(conn, dbTgtInst, walletPassword, forceKeystore);
	}
	
	/**
	 * Performs rekey operation
	 * 
	 * @param conn database connection
	 * @param dbTgtInst database target instance
	 * @param walletPassword wallet password
	 * @param forceKeystore force keystore operation
	 * @throws WalletException In case an error occurs during the process
	 */
	public static void performRekey(Connection conn, TargetInstance dbTgtInst, String walletPassword, boolean forceKeystore) throws WalletException
	{
		boolean versionGreaterThanOrEqualTo12c = true; 
		
		if (conn == null)
		{
			throw new WalletException("Connection object passed to the method is null.");
		}

		if (dbTgtInst == null)
		{
			throw new WalletException("Database Target Instance object passed to the method is null.");
		}

		// Get the database version to find the type of SQL to be used
		String version = dbTgtInst.getProperty("DBVersion");

		if (DbProvCommonUtil.isNullOrEmpty(version))
		{
			s_log.warning("Database version could not be retrieved.", new Object[0]);
		} 
		else
		{
			versionGreaterThanOrEqualTo12c = (VersionUtil.compareVersions("12.1.0.0.0", version) != 1);
		}
		
		String cdbProperty = dbTgtInst.getProperty("CDB");
		boolean isTgtCdb = "YES".equalsIgnoreCase(cdbProperty);

		CallableStatement proc = null;
		String rekeySql = null;
		
		if (versionGreaterThanOrEqualTo12c)
		{
			// FORCE KEYSTORE is added only on 12.1+. Before 12.1, forceKeystore has no effect.
			if (forceKeystore)
			{
				rekeySql = (isTgtCdb)
						? "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?)||' CONTAINER=ALL';END;"
						: "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);END;";
			}
			else
			{
				rekeySql = (isTgtCdb)
						? "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?)||' CONTAINER=ALL';END;"
						: "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);END;";
			}
		}
		else
		{
			rekeySql = (isTgtCdb)
					  ? "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;"
					  : "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
		}

		
		try
		{
			proc = conn.prepareCall(rekeySql);
			proc.setString(1, versionGreaterThanOrEqualTo12c ? "NEW_MSTR_KEY" : walletPassword);
			// The 12.1+ statements take three binds in this order: the key tag, the wallet
			// password, and the backup tag. The pre-12.1 statements have a single placeholder.
			if (versionGreaterThanOrEqualTo12c)
			{
				proc.setString(2, walletPassword);
				proc.setString(3, "NEW_MSTR_KEY");
			}
			proc.execute();
		} 
		catch (SQLException e)
		{
			String errMsg = "Error during rekey operation: " + e.getLocalizedMessage();
			s_log.severe(errMsg, e);
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(proc);
		}
	}
	

	/**
	 * Change the password for the wallet
	 * 
	 * @param conn database connection
	 * @param walletPassword wallet password
	 * @param newWalletPassword new wallet password	
	 * @param forceKeystore force keystore operation
	 * @throws WalletException In case an error occurs during the process
	 */
	public static void changeWalletPassword(Connection conn, String walletPassword, String newWalletPassword,
			boolean forceKeystore) throws WalletException
	{
		if (conn == null)
		{
			throw new WalletException("Connection object passed to the method is null.");
		}

		CallableStatement proc = null;
		// This always uses the 12.1+ ADMINISTER KEY MANAGEMENT syntax, whatever the database
		// version.
		String changeKeystorePwdSql = (forceKeystore)
				? "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' SET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;"
						: "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' SET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";					
		try
		{
			proc = conn.prepareCall(changeKeystorePwdSql);
			proc.setString(1, walletPassword);
			proc.setString(2, newWalletPassword);
			proc.execute();
		} 
		catch (SQLException e)
		{
			String errMsg = "Error while changing wallet password: " + e.getLocalizedMessage();
			s_log.severe(errMsg, e);
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(proc);
		}
	}
	
	

	/**
	 * Get the count of encrypted table spaces
	 * @param conn database connection
	 * @return count of encrypted table spaces
	 * @throws SQLException If an error occurs during the execution of the query
	 */
	public static int getCountOfEncryptedTablespaces(Connection conn) throws SQLException
	{
		int countEncrTbs = 0;
		Statement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT COUNT(*) AS ENC_TS_COUNT FROM V$ENCRYPTED_TABLESPACES");
			if (rs.next())
			{
				countEncrTbs = rs.getInt(1);
			}
		} 
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return countEncrTbs;
	}
	
	/**
	 * Get the count of encrypted columns
	 * @param conn database connection
	 * @return count of encrypted columns
	 * @throws SQLException If an error occurs during the execution of the query
	 */
	public static int getCountOfEncryptedColumns(Connection conn) throws SQLException
	{
		int countEncrCol = 0;
		Statement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT COUNT(*) AS ENC_COL_COUNT FROM DBA_ENCRYPTED_COLUMNS");
			if (rs.next())
			{
				countEncrCol = rs.getInt(1);
			}
		} 
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return countEncrCol;
	}



	/**
	 * Check if the database is configured for TDE.
	 * 
	 * @param targetName Database name
	 * @param targetType Database target type
	 * @param dbCredRef DB normal user credential reference
	 * @param emReposConn EM Repository connection
	 * @return TDE Config Entry object which contains the wallet informationa and the TDE configuration status
	 * @throws WalletException in case an error occurs during the operation
	 * @throws EMCredentialException in case an error occurs during the operation
	 * @throws TargetException in case an error occurs during the operation
	 * @throws SQLException in case an error occurs during the operation
	 * @throws InvalidArgumentException in case an error occurs during the operation
	 */
	public static TdeConfigEntry isTdeConfigured(String targetName, String targetType, EMCredentialReference dbCredRef, Connection emReposConn)
			throws WalletException, EMCredentialException, TargetException, SQLException, InvalidArgumentException
	{
		boolean keystoreUsedForTde = false;
		TdeConfigEntry tdeConfig = new TdeConfigEntry();
		Connection targetConn = null;
		try
		{
			WalletBean keystore = WalletManager.getWallet(targetName, targetType,dbCredRef.getCredential());
			// Only an OPEN keystore leads to a target connection and the encryption-key check. Any
			// other status returns with tdeConfigured false.
			boolean keystoreOpen = WalletBean.WalletStatus.OPEN.equals(keystore.getStatus());

			tdeConfig.setTdeConfigured(false);
			tdeConfig.setWalletBean(keystore);

			//Checking if the wallet is used for tde on the target

			//If the wallet is not open, it cannot be used for tde, so skipping this check so that a connection object is not created.
			if(keystoreOpen)
			{
				targetConn = DBConnectionUtil.getConnection(targetName, targetType,dbCredRef.getCredential(),emReposConn);

				if("oracle_pdb".equals(targetType))
				{
					keystoreUsedForTde = WalletManager.isTdeEncryptionKeySetForPdb(targetConn, targetName);
				}
				else
				{
					// Target types other than oracle_pdb, oracle_database and rac_database are
					// never checked and stay not configured.
					if("oracle_database".equals(targetType) || "rac_database".equals(targetType) )
					{
						keystoreUsedForTde = WalletManager.isTdeEncryptionKeySet(targetConn, targetName, targetType);
					}
				}
				tdeConfig.setTdeConfigured(keystoreUsedForTde);
			}
		}
		catch(Exception e)
		{
			String errMsg = "Error while checking TDE configuration " + e.getLocalizedMessage();
			s_log.severe(errMsg, e);
			throw new WalletException(errMsg);
		}
		finally
		{
			// The repository connection passed in is always closed here, on success and on
			// failure, so callers must not reuse it afterwards.
			if (targetConn != null)
			{
				JDBCUtil.close(targetConn);
			}
			JDBCUtil.close(emReposConn);
		}
		return tdeConfig;
	}

	/**
	 * Check if the database is configured for TDE.
	 * 
	 * @param targetName Database name
	 * @param targetType Database target type
	 * @param normalCredRef DB normal user credential reference
	 * @return TDE Config Entry object which contains the wallet informationa and the TDE configuration status
	 * @throws WalletException in case an error occurs during the operation
	 * @throws EMCredentialException in case an error occurs during the operation
	 * @throws TargetException in case an error occurs during the operation
	 * @throws SQLException in case an error occurs during the operation
	 * @throws InvalidArgumentException in case an error occurs during the operation
	 */
	public static TdeConfigEntry isTdeConfiguredAsSysdba(String targetName, String targetType,EMCredentialReference normalCredRef) throws WalletException,
			EMCredentialException, TargetException, SQLException, InvalidArgumentException
	{
		boolean keystoreUsedForTde = false;
		TdeConfigEntry tdeConfig = new TdeConfigEntry();
		TargetInstance dbTgtInst = null;
		try
		{
			boolean post121v = true;
			dbTgtInst  = TargetManager.getInstance().getTargetInstance(targetName, targetType); 

			if (dbTgtInst == null)
			{
				throw new WalletException("Database Target Instance object passed to the method is null.");
			}
			String version = dbTgtInst.getProperty("DBVersion");

			if (DbProvCommonUtil.isNullOrEmpty(version))
			{
				s_log.warning("Database version could not be retrieved.", new Object[0]);
			}
			else
			{
				post121v = (VersionUtil.compareVersions("12.1.0.0.0",version) != 1);
			}

			// These queries go through SQL*Plus as SYSDBA, so they keep the dollar sign
			// backslash-escaped and end with a semicolon. The JDBC queries in this class use the
			// plain view name.
			String WALLET_INFO_SQL_STARTING_12V = "select wrl_type || ',' || wrl_parameter || ',' || status || ',' || WALLET_TYPE from  v\\$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY');";
			String WALLET_INFO_SQL_PRE_12V = "select wrl_type || ',' || wrl_parameter || ',' || status from  v\\$encryption_wallet;";

			String getWalletSql = (post121v)
					? WALLET_INFO_SQL_STARTING_12V
							: WALLET_INFO_SQL_PRE_12V;

					String walletInfoString = ConfigUtil.executeSQLPLUSSYSDBA(getWalletSql, dbTgtInst.getHost(), normalCredRef, dbTgtInst.getProperty("OracleHome"),"rac_database".equalsIgnoreCase(targetType) ? dbTgtInst.getProperty("InstanceName") : getDbName(dbTgtInst));			
					WalletBean walletInfo = new WalletBean();
					s_log.severe("Wallet info string:" + walletInfoString, new Object[0]);
					// Null or empty SQL*Plus output returns a WalletBean with no fields set and
					// tdeConfigured false.
					if(walletInfoString != null && !walletInfoString.isEmpty())
					{
						// The output is split on commas, so a wallet location containing a comma
						// shifts the status and wallet-type fields. Fewer than three fields leave
						// walletInfo empty.
						String[] wallet = walletInfoString.split(",");
						String type = null;
						String keystoreLoc = null;
						String status = null;

						if(wallet.length >= 3)
						{
							type = wallet[0];
							keystoreLoc = wallet[1];
							status = wallet[2];

							// The fourth field, wallet type, is present only with the 12.1+ query.
							if(wallet.length == 4)
							{
								String walletType = wallet[3];
								if(walletType != null)
								{
									walletInfo.setWalletType(WalletBean.WalletTypes.valueOf(walletType.trim()));
								}
							}
							// This maps "FILE" to "WALLET" as the JDBC query's decode does,
							// ignoring case and surrounding spaces.
							if(type != null && "FILE".equalsIgnoreCase(type.trim()))
							{
								type = "WALLET";
							}

							if(type != null)
							{
								walletInfo.setKeystoreType(WalletBean.KeystoreTypes.valueOf(type.trim()));
							}

							if(status != null)
							{
								walletInfo.setStatus(WalletBean.WalletStatus.valueOf(status.trim()));
							}
							walletInfo.setLocation(keystoreLoc);
						}

						boolean keystoreOpen = false;
						//Only the status is needed to check whether the keystore is open.
						if(walletInfo.getStatus() != null)
						{
							keystoreOpen = WalletBean.WalletStatus.OPEN.equals(walletInfo.getStatus());
						}

						//If the wallet is not open, it cannot be used for tde, so skipping this check.
						if(keystoreOpen)
						{
							//Checking if the wallet is used for tde on the target
							keystoreUsedForTde = isTdeEncryptionKeySet(targetName, targetType, normalCredRef);
						}
					}
					tdeConfig.setTdeConfigured(keystoreUsedForTde);
					tdeConfig.setWalletBean(walletInfo);	

					return tdeConfig;

		}
		catch(Exception e)
		{
			String errMsg = "Error while checking TDE configuration " + e.getLocalizedMessage();
			s_log.severe(errMsg, e);
			throw new WalletException(errMsg);
		}
	}
	

	/**
	 *  Check to see if TDE encryption key has been set
	 * @param targetName Database name
	 * @param targetType Database target type
	 * @param normalCredRef DB normal user credential reference
	 * @return true if TDE encryption key has been set else false
	 * @throws TargetException in case an error occurs during the operation
	 * @throws WalletException When TDE configuration cannot be retrieved
	 */
	public static boolean isTdeEncryptionKeySet(String targetName, String targetType,EMCredentialReference normalCredRef) throws TargetException, WalletException
	{
		boolean encKeySet = false;
		TargetManager tgtMgr = TargetManager.getInstance();
		TargetInstance tgtInst = tgtMgr.getTargetInstance(targetName, targetType);
		
		// For target types other than the three handled below, encKeyQuery stays null and is still
		// passed to SQL*Plus.
		String encKeyQuery = null;
		
		// Each single quote in the PDB name is doubled, for example O'X becomes O''X, so the name
		// cannot end the literal early. A null name yields the text null in the query.
		if ("oracle_pdb".equals(targetType))
		{
			String pdbName = tgtInst.getProperty("Name");
			// Escape single quotes so the name stays inside the SQL literal
			String quotedPdbName = (pdbName == null) ? null : pdbName.replace("'", "''");
			encKeyQuery = "select ek.key_id from v\\$encryption_keys ek, v\\$pdbs p where key_use = 'TDE IN PDB' and ek.con_id = p.con_id and p.name='"+quotedPdbName+"';";
		} 
		else if(("oracle_database".equals(targetType)) || ("rac_database".equals(targetType)) ) 
		{
			String cdbProperty = tgtInst.getProperty("CDB");
			String TDE_ENCKEY_NONCDB = "SELECT key_id FROM v\\$encryption_keys WHERE key_use = 'TDE';";
			String TDE_ENCKEY_CDB = "SELECT key_id FROM v\\$encryption_keys WHERE key_use = 'TDE IN PDB' and con_id=1;";
			// In a CDB, the root's key is the row with key_use 'TDE IN PDB' and con_id 1. A
			// non-CDB uses key_use 'TDE'.
			encKeyQuery = "YES".equalsIgnoreCase(cdbProperty) ? TDE_ENCKEY_CDB : TDE_ENCKEY_NONCDB;
		}

		try
		{
			s_log.info("Query: " + encKeyQuery + "\n", new Object[0]);
			String id = ConfigUtil.executeSQLPLUSSYSDBA(encKeyQuery,tgtInst.getHost(), normalCredRef, tgtInst.getProperty("OracleHome"), "rac_database".equalsIgnoreCase(targetType) ? tgtInst.getProperty("InstanceName") : getDbName(tgtInst));
			s_log.info("Key ID: " + id + "\n", new Object[0]);
			// Any non-blank output counts as a key being set. Blank or null output means no key.
			if (!(id == null || "".equals(id.trim())))
			{
				encKeySet = true;
			}
		}
		catch (Exception e)
		{
			String errMsg = "Error while checking TDE configuration " + e.getLocalizedMessage();
			s_log.severe(errMsg, e);
			throw new WalletException(errMsg);
		}
		return encKeySet;
		
	}
	
	/**
	 *  Get the value of the WALLET_ROOT init parameter
	 * @param dbTgtInst TargetInstance
	 * @param normalCredRef DB normal user credential reference
	 * @return wallet root of the keysotre specified as init params.
	 * @throws WalletException When the init param value cannot be retrieved
	 */
	public static String getTdeWalletLocationFromInitParam(TargetInstance dbTgtInst, EMCredentialReference normalCredRef) throws WalletException
	{
		String walletRoot = null; 
		String getWalletRootInitSql = "select value from v\\$parameter where name in ('wallet_root','WALLET_ROOT');";
		try
		{
			walletRoot = ConfigUtil.executeSQLPLUSSYSDBA(getWalletRootInitSql, dbTgtInst.getHost(), normalCredRef, dbTgtInst.getProperty("OracleHome"),getDbName(dbTgtInst));
			s_log.info("Wallet Location:"+walletRoot, new Object[0]);		
			return walletRoot;
		}
		catch(Exception e)
		{
			String errMsg = "Error while fetching WALLET_ROOT init param value. " + e.getLocalizedMessage();
			s_log.severe(errMsg, e);
			throw new WalletException(errMsg);
		}
	}
	
	
	/**
	 * Open wallet using sql plus / as sysdba
	 * @param tgtInst TargetInstance
	 * @param normalCredRef DB normal user credential reference
	 * @param walletPwd wallet Password
	 * @throws Exception When the wallet cannot be opened
	 */
	public static void openWalletAsSysdba(TargetInstance tgtInst, EMCredentialReference normalCredRef, String walletPwd) throws Exception
	{
		boolean isTargetGreaterThan121 = true;
		String openWalletQuery = null;
		try
		{
			String version = tgtInst.getProperty("DBVersion");
			s_log.info("\n Database Version:"+version, new Object[0]);
			if(DbProvCommonUtil.isNullOrEmpty(version))
			{
				throw new Exception("Could not find the database version. Please run the collection for the target "+tgtInst.getName()+"\n");
			}
			isTargetGreaterThan121 = ConfigUtil.isDbVersion121OrGreater(version);

			if(isTargetGreaterThan121)
			{
				
				// No CONTAINER=ALL clause is added here, unlike the JDBC openWallet.
				openWalletQuery = "ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY "+quotePassword(walletPwd) +"; \n";
			}
			else
			{
				openWalletQuery = "ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY "+quotePassword(walletPwd) +"; \n";
			}
						
			String dbName = ConfigureTdeUtil.getDbName(tgtInst);
			
			// For RAC, the instance name replaces the database name when running SQL*Plus.
			if (tgtInst.getType() != null && "rac_database".equalsIgnoreCase(tgtInst.getType())) 
			{
	  	            dbName = tgtInst.getProperty("InstanceName");
			}
			
			s_log.info("\n Target DB Name:"+dbName, new Object[0]);
			s_log.info("\n Target Oracle Home:"+tgtInst.getProperty("OracleHome"), new Object[0]);
			s_log.info("\n Target Host:"+tgtInst.getHost(), new Object[0]);
			
			String openWalletStatus = ConfigUtil.executeSQLPLUSSYSDBA(openWalletQuery, tgtInst.getHost(), normalCredRef, tgtInst.getProperty("OracleHome"),dbName);
			
			s_log.info("\n Open wallet status:"+openWalletStatus, new Object[0]);

		}
		catch(Exception e)
		{
			String errMsg = "Error while opening the wallet. " + e.getLocalizedMessage();
			s_log.severe(errMsg, e);
			throw new WalletException(errMsg);
		}
	}
	

	/**
	 * Encloses the password in double quotes as a quoted identifier for SQL*Plus.
	 */
	private static String quotePassword(String pwd)
	{
		// The password is wrapped in double quotes and ends a SQL*Plus line. A null value, an
		// embedded double quote, or a CR or LF is therefore rejected instead of being sent.
		if (pwd == null || pwd.indexOf('"') >= 0 || pwd.indexOf('\n') >= 0 || pwd.indexOf('\r') >= 0)
		{
			throw new IllegalArgumentException("Wallet password contains characters that are not allowed.");
		}
		return "\"" + pwd + "\"";
	}

	private ConfigureTdeUtil()
	{

	}
}
