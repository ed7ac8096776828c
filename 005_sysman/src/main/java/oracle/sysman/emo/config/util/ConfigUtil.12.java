package oracle.sysman.emo.config.util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

/**
 * Helpers for checking Oracle Home associations, reading component versions and credentials, and
 * building Perl probes for the GIMR database. All methods are static and take any repository
 * connection from the caller.
 */
public class ConfigUtil {

	private static final Log4jLogger s_log = Log4jLogger.getInstance(ConfigUtil.class);

	/**
	 * Returns 0 when no wrong association remains and 1 otherwise, including on any query error.
	 * When correction is true, each failing target is sent once to the correction procedure and
	 * then checked again. Each input target is analyzed together with its associated listener,
	 * ASM, HAS or database targets.
	 */
	public static int validateOHAssocs(Connection repConn, HashMap<String, String> targetsMap, Boolean correction){
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		HashMap<String, String> analyzeTargets = new HashMap<String, String>();
		HashMap<String, String> failedTargets = new HashMap<String, String>();
		s_log.info("Checking OH Associations...");
		boolean correctionFailed= false;

		for (Map.Entry<String, String> entry : targetsMap.entrySet()) {
			String targetName = entry.getKey();
			String targetType = entry.getValue();

			analyzeTargets.put(targetName, targetType);
			String repQry = null;

			
			try { // collect the associated targets to analyze as well
				String target_type_toassoc = "";
				// Any target of another type makes the whole method return 0 at once, even if
				// other entries are still unchecked.
				switch (targetType.toLowerCase()) {
				case "oracle_database":
					target_type_toassoc = "'oracle_listener'";
					break;
				case "rac_database":
					target_type_toassoc = "'oracle_listener','oracle_database'";
					break;
				case "has":
					target_type_toassoc = "'oracle_listener'";
					break;
				case "cluster":
					target_type_toassoc = "'has','oracle_listener','osm_instance','osm_cluster','osm_proxy'";
					break;
				case "oracle_pdb":
					target_type_toassoc = "'oracle_listener'";
					break;
				default:
					return 0;
				}

				// The type list is put into the SQL text and not bound, so it comes only from the
				// fixed literals in the switch above.
				repQry = "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE FROM "
						+ "MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_NAME=? AND ASSOC_TARGET_TYPE IN (#)"
								.replace("#", target_type_toassoc);

				stmt = repConn.prepareStatement(repQry);
				stmt.clearParameters();
				stmt.setString(1, targetName);
				rs = stmt.executeQuery();
				// isBeforeFirst is false on an empty result, so a target with no associations adds
				// nothing.
				if (rs != null && rs.isBeforeFirst()) {
					while (rs.next()) {
						String assocTarg = rs.getString(1);
						String assocTargType = rs.getString(2);
						// A later put for the same name overwrites the earlier type.
						analyzeTargets.put(assocTarg, assocTargType);
					}
				}
			} catch (Exception se) {
				s_log.error("Error in Oracle Home Association details. Check OMS logs for more details.");
				String errMsg = "Error while checking Oracle home association details: " + se.getMessage();
				s_log.error(errMsg + se.getMessage() + se);
				
				return 1;
			} finally {
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
			}
		}

		try {
			failedTargets = getOhWrongAssoc(repConn, analyzeTargets);
			
			if (correction && failedTargets.size() > 0) {
				// perform correction
				
				for (Map.Entry<String, String> entry : failedTargets.entrySet()) {
					stmt = repConn.prepareCall(" BEGIN\n"
							+ "   EM_DERIV.CORRECT_OH_ASSOCIATION(             P_TARGET_NAME => ?); \n"
							+ "  END;");
					stmt.clearParameters();
					stmt.setString(1, entry.getKey());
					stmt.execute();

				}

				// second pass and check Oracle Homes for targets
				
				failedTargets = getOhWrongAssoc(repConn, analyzeTargets);

				if (failedTargets.size() > 0) {
					s_log.info(
							"Associations with were Oracle Home fully corrected");
					s_log.error(
							"ERROR: The following targets where not able to correct their Oracle Home associations");
					for (Map.Entry<String, String> entry : failedTargets.entrySet()) {
						s_log.error(entry.getKey() + ", " + entry.getValue());
					}
					
					correctionFailed = true;
				}

			} else if (failedTargets.size() > 0) {
				s_log.error("The following targets have issues with Oracle Home associations");
				for (Map.Entry<String, String> entry : failedTargets.entrySet()) {
					s_log.error(entry.getKey() + ", " + entry.getValue());
				}
				return 1;
			}
			else
			{
				return 0;	
			}
			
		} catch (Exception se) {
			String errMsg = "Error while verifying Oracle home association details: " + se.getMessage();
			s_log.error(errMsg);
			
			return 1;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		// Reached only on the correction path. Every other path has already returned.
		if (correctionFailed) {
			return 1;	
		}
		
		else {
			return 0;	
		}

	}

	/**
	 * Builds comma-joined name and type lists and returns every target in them whose installed_at
	 * Oracle Home is missing, or whose INSTALL_LOCATION differs from its OracleHome property.
	 * Trailing slashes and backslashes are ignored and case is folded. Names and types are matched
	 * as separate sets, so a name can match with another analyzed target's type.
	 */
	public static HashMap<String, String> getOhWrongAssoc(Connection repConn, HashMap<String, String> analyzeTargets)
			throws Exception {
		String anaTargNames = "";
		String anaTargTypes = "";
		PreparedStatement stmt = null;
		HashMap<String, String> failedTargets = new HashMap<String, String>();
		ResultSet rs = null;
		for (Map.Entry<String, String> entry : analyzeTargets.entrySet()) {
			anaTargNames += entry.getKey() + ",";
			anaTargTypes += entry.getValue() + ",";
		}
		// Drops only the final trailing comma, so an empty map gives "" and the IN lists then
		// match nothing.
		anaTargNames = anaTargNames.replaceAll(",$", "");
		anaTargTypes = anaTargTypes.replaceAll(",$", "");

		try {
			stmt = repConn.prepareStatement(
					"SELECT T.HOST_NAME HOST, T.TARGET_NAME TARGET, T.TARGET_TYPE, T.TARGET_GUID GUID"
							+ " , A.ASSOC_TARGET_NAME ORACLE_HOME, P.PROPERTY_VALUE TARGET_OH_LOCATION"
							+ " , P1.PROPERTY_VALUE OH_CONFIGURED, P.TARGET_GUID OH_GUID"
							+ " FROM MGMT_TARGETS T "
							+ " LEFT JOIN MGMT$TARGET_ASSOCIATIONS A ON A.SOURCE_TARGET_NAME = T.TARGET_NAME "
							+ "AND A.SOURCE_TARGET_TYPE = T.TARGET_TYPE AND A.ASSOCIATION_TYPE = 'installed_at' "
							+ " LEFT JOIN MGMT$TARGET_PROPERTIES P ON P.TARGET_NAME = A.ASSOC_TARGET_NAME "
							+ "AND P.TARGET_TYPE = A.ASSOC_TARGET_TYPE AND P.PROPERTY_NAME = 'INSTALL_LOCATION' "
							+ " JOIN MGMT$TARGET_PROPERTIES P1 ON P1.TARGET_NAME = T.TARGET_NAME "
							+ "AND P1.TARGET_TYPE = T.TARGET_TYPE AND P1.PROPERTY_NAME = 'OracleHome'"
							+ " WHERE (A.ASSOC_TARGET_TYPE = 'oracle_home' OR A.ASSOC_TARGET_TYPE IS NULL)"
							+ " AND T.TARGET_NAME IN ("
							+ "    select regexp_substr(?,'[^,]+', 1, level) from dual "
							+ "    connect BY regexp_substr(?, '[^,]+', 1, level) is not null )"
							+ " AND T.TARGET_TYPE IN ("
							+ "     select regexp_substr(?,'[^,]+', 1, level) from dual "
							+ "    connect BY regexp_substr(?, '[^,]+', 1, level) is not null )"
							+ " AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) !=  UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/'))"
							+ " OR P.TARGET_GUID IS NULL)");

			
			// The regexp_substr/connect by subqueries split the comma lists into rows, e.g.
			// "db1,lsnr1" gives db1 and lsnr1. A target name that contains a comma is therefore
			// split into two names and will not match.
			stmt.clearParameters();
			stmt.setString(1, anaTargNames);
			stmt.setString(2, anaTargNames);
			stmt.setString(3, anaTargTypes);
			stmt.setString(4, anaTargTypes);

			rs = stmt.executeQuery();
			if (rs != null && rs.isBeforeFirst()) { 
				while (rs.next()) {
					// Keyed by target name, so if one target shows several wrong homes only one
					// entry survives, with its type as the value.
					failedTargets.put(rs.getString(2), rs.getString(3));
					String OHConfPath = rs.getString(6);
					String OHTargetAssoc = rs.getString(5);
					s_log.info(
							"The target has an Oracle Home associated missing/different/extra from the one configured:"
									+ rs.getString(2));
					s_log.info("Oracle Home Configured: " + OHConfPath);
					s_log.info("Oracle Home Target Associated: " + OHTargetAssoc);
				}
			}
		} catch (Exception e) {
			s_log.error("Error in Oracle Home Association details." + e.getMessage());
			throw e;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return failedTargets;
	}
	
	/**
	 * Returns the oracle.rdbms component version, or null when there is no row or the query fails.
	 * When the distinct query yields several versions, the last row read is kept.
	 */
	public static String getOracleHomeVersion(Connection conn, String ohTargetName) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String version = null;
		String sql = "SELECT distinct ohcomp.version " + "  FROM mgmt$target_properties prop, "
				+ "  mgmt$oh_component ohcomp   " + " WHERE prop.target_name      = ? " + "  AND prop.target_type  = 'oracle_home' "
				+ "  AND ohcomp.target_name      = prop.target_name "
				+ "  AND ohcomp.component_name   = 'oracle.rdbms'";

		
		try {
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, ohTargetName);
			rset = stmt.executeQuery();
			while (rset.next()) {
				version = rset.getString(1);
			}
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return version;
	}
	

	/**
	 * An explicit named credential takes precedence. Otherwise the target's DBCredsSYSDBA
	 * preferred set is used, and it must have a named credential bound for this target. Null means
	 * none could be resolved, and credential errors are logged rather than thrown.
	 */
	public static EMCredentialReference getDatabaseSysCredential(String targetName, String targetType,
			String dbCredStr) throws SQLException {
		String dbCredName = null;
		EMCredentialReference dbCredRef = null;
		try {
			if (!isNullOrEmpty(dbCredStr)) {
				dbCredRef = getNamedCredentials(dbCredStr);
			} else {				
				EMCredentialReferenceForCredSet credRefForCredSet = getCredentialCredSet(targetName, targetType, "DBCredsSYSDBA"); 
				dbCredRef = credRefForCredSet; 
				if (null != dbCredRef) {
					if (credRefForCredSet.getAssociatedNamedCredentialReference(targetName) != null) {
						dbCredName = credRefForCredSet.getAssociatedNamedCredentialReference(targetName).getCredName()
								+ ":" + credRefForCredSet.getAssociatedNamedCredentialReference(targetName)
										.getCredOwner();
						s_log.info("\nDB credential for the target '" + targetName + "' : "
								+ dbCredName + " is fetched successfully.\n");
					} else {
						s_log.warn("\nUnable to fetch SYSDBA preferred credential for the target '" + targetName
								+ ". \n");
						return null;
					}

				} else {
					s_log.warn("\nUnable to fetch SYSDBA preferred credential for the target '" + targetName
							+ ". \n");
					return null;
				}
			}
		} 
		catch (EMCredentialException emCredentialException) {
			s_log.warn("\nUnable to get Named Credential / SYSDBA preferred credential for the target '" + targetName
					+ ". \n");
			return null;
		}
		return dbCredRef;
	}
	

	public static EMCredentialReference getNamedCredentials(String credName)
			throws EMCredentialException, SQLException {
		return getCredentialReference(credName, null, null, null);
	}
	

	/**
	 * The dollar sign in v$database is backslash-escaped for the remote SQL*Plus command. Any
	 * failure is rethrown as a plain Exception carrying only its message.
	 */
	public static String getDatabaseOpenModeAsSysdba(String targetName, String targetType,
			EMCredentialReference normalCredRef) throws Exception {
		String openMode = null;
		String openModeQuery = null;

		try {
			openModeQuery = "select open_mode from v\\$database;";
			TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
			String dbName = getDbName(tgtInst);
			s_log.info("\n Target DB Name:" + dbName);
			s_log.info("\n Target Oracle Home:" + tgtInst.getProperty("OracleHome"));
			s_log.info("\n Target Host:" + tgtInst.getHost());

			openMode = executeSQLPLUSSYSDBA(openModeQuery, tgtInst.getHost(), normalCredRef,
					tgtInst.getProperty("OracleHome"), dbName);
			s_log.info("\n Target open_mode:" + openMode);
		} catch (Exception e) {
			String errMsg = ("Error while fetching database open_mode. " + e.getLocalizedMessage());
			s_log.severe(errMsg, e);
			throw new Exception(errMsg);
		}

		return openMode;
	}


	/**
	 * Single-instance databases expose the name as SID. Every other type is read from
	 * InstanceName.
	 */
	public static String getDbName(TargetInstance dbTgtInst) {
		String propertyName = "oracle_database".equals(dbTgtInst.getType()) ? "SID"
				: "InstanceName";
		String dbName = dbTgtInst.getProperty(propertyName);
		return dbName;
	}
	

	
	/**
	 * Compares names without regard to case against every database target contained in a
	 * repository target. Query errors are logged and give false.
	 */
	public static Boolean isRepositoryTarget(Connection conn, String targetName) { 
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String sql = "SELECT target_name, target_guid from MGMT_TARGETS"
				+ " WHERE target_type in ('oracle_database', 'oracle_pdb', 'rac_database')"
				+ " AND target_guid in ( SELECT ai.DEST_ME_GUID from MGMT_TARGETS mt, gc_assoc_instances ai"
				+ " WHERE (ai.SOURCE_ME_GUID = mt.target_guid) and  mt.target_type='oracle_emrep' "
				+ "and  ai.ASSOC_TYPE = 'internal_contains')";
		
		try {
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			rset = stmt.executeQuery();
			while (rset.next()) {
				if (targetName.equalsIgnoreCase(rset.getString(1)))
					return true;
			}
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return false;
	}

	/**
	 * Tries the basic preferred set first. If that set fails its test or cannot be resolved, the
	 * ASO variant is named instead, and it is returned even when its own test also fails.
	 */
	public static String getAvailablePreferredCredentialSet(String credName, String targetName, String targetType,
			boolean sysdba) {
		EMCredentialReference dbCredRef = null;
		EMTestResult dbResult = null;
		String prefCredSetName = null;

		if (sysdba) {
			prefCredSetName = "DBCredsSYSDBA";
		} else {
			prefCredSetName = "DBCredsNormal";
		}

		try {
			dbCredRef = ConfigDataUtil.getCredentialReference(credName, targetName, targetType, prefCredSetName);
			dbResult = validateTargetCredential(targetName, targetType, dbCredRef);
		} catch (EMCredentialException e) {
			s_log.error("Exception occured while fetching database credentials. " + e.getMessage());
		} catch (SQLException e) {
			s_log.error("Exception occured while fetching database credentials. " + e.getMessage());
		}

		if (dbResult != null && !dbResult.isTestFailed()) {
			return prefCredSetName;
		}

		if (sysdba) {
			prefCredSetName = "DBCredsSYSDBAASO";
		} else {
			prefCredSetName = "DBCredsNormalASO";
		}
		try {
			dbCredRef = ConfigDataUtil.getCredentialReference(credName, targetName, targetType, prefCredSetName);
			dbResult = validateTargetCredential(targetName, targetType, dbCredRef);
		} catch (EMCredentialException e) {
			s_log.error("Exception occured while fetching database credentials. " + e.getMessage());
		} catch (SQLException e) {
			s_log.error("Exception occured while fetching database credentials. " + e.getMessage());
		}

		return prefCredSetName;
	}

	
	public static EMTestResult validateTargetCredential(String targetName, String targetType,
			EMCredentialReference emCred) throws EMCredentialException {
		EMTestResult result = validateCredential(targetName, targetType, emCred);
		if (result != null)
			s_log.info("Exit code : " + result.getExitCode() + " Output :" + result.getOutput() + " Failure status :"
					+ result.isTestFailed());
		return result;
	}

	/**
	 * Returns null for a null reference or for a type that is not listed. Hosts are tested by
	 * running a trivial perl command, and database types by a basic login test.
	 */
	private static EMTestResult validateCredential(String tgtName, String targetType,
			EMCredentialReference credReference) throws EMCredentialException {

		EMTestResult result = null;
		TestHostCredential hostCreds = new TestHostCredential();
		TestDBCredentialHandler dbCred = new TestDBCredentialHandler();

		if (credReference == null)
			return result;
		if (targetType.equals("host")) {
			TestHostCredsContext testCtxt = new TestHostCredsContext("basic", "perl -e exit 0");
			result = hostCreds.testCredential(tgtName, "host", credReference.getCredential(), testCtxt);

		} else if (targetType.equals("oracle_database") || targetType.equals("oracle_pdb")
				|| targetType.equals("rac_database") || targetType.equals("oracle_cloud_atp")
				|| targetType.equals("oracle_cloud_adw")) {
			TestDBCredsContext testContext = new TestDBCredsContext("basic");
			result = dbCred.testCredential(tgtName, targetType, credReference.getCredential(), testContext);

		}
		return result;
	}

	 
	/**
	 * The GUID is passed as a hex string and converted with hextoraw. Returns null when no target
	 * matches. The statement is closed only on success.
	 */
	public static String getTargetTypeUsingGuid(Connection conn, String targetGuid) throws ProcedureException {
		String targetType = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement("select target_type from MGMT_TARGETS where target_guid = hextoraw(?)");
			stmt.clearParameters();
			stmt.setString(1, targetGuid);
			rs = stmt.executeQuery();
			if (rs.next()) {
				targetType = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get target type.", se.getMessage());
			throw new ProcedureException("Unable to get target type" + se.getMessage());
		}

		return targetType;
	}

	/**
	 * Returns the node name reported for the running GIMR database, or "MGMTDB_NOT_RUNNING", or
	 * null when srvctl is absent, the script fails or produces no output. With no host credential
	 * the script still runs, with a null credential reference.
	 */
	public static String getGIMRLocalNode(String crsHomeLocation, String hostName, String hostCred) throws SQLException {

		String script = getScriptForGIMRLocalNode(crsHomeLocation);
		EMCredentialReferenceForCredSet credRefForCredSet = null;
		EMCredentialReference os_creds = null;
		RemoteOperationResult homeResult = null;
		String output = "";

		try {
			if (!isNullOrEmpty(hostCred)) {
				os_creds = getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
			} else {
				s_log.error(
						"Invalid credentials for the given destination host." + "Please check and submit again.");
			}
		} catch (EMCredentialException e) {
			s_log.severe(
					"Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed",
					e.getMessage());
		}
		if (hostName != null) {
			try {
				homeResult = executePerlScript(hostName, "host", os_creds, script, new String[0]);
			} catch (Exception e) {
				s_log.severe(
						"Error while connecting to remote host " + hostName + " to verify given gold image bundle name",
						e);
			}
		}
		if (homeResult != null) {
			output = homeResult.getOutput();
			if (!isNullOrEmpty(output)) {
				if (!"false".equalsIgnoreCase(output)) {
					s_log.debug("GIMR Home Location:" + output);
					return output.trim();
				} else
					return null;
			}
		}
		return null;
	}

	/**
	 * The Perl script prints the last word of srvctl's "-MGMTDB is running on" line, prints a
	 * marker when the database is down, or prints "false" when bin/srvctl is not a file. The home
	 * is escaped so it stays literal inside Perl double quotes, e.g. a home containing "$x" stays
	 * "$x".
	 */
	public static String getScriptForGIMRLocalNode(String hasHome) {
		// escape the characters that Perl interprets inside a double-quoted string
		String quotedHome = hasHome == null ? null
				: hasHome.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
		StringBuffer script = new StringBuffer();
		script.append("#!/usr/bin/perl \n");
		script.append("use File::Spec();\n");
		script.append("my $hasHome = \"" + quotedHome + "\";\n");
		script.append(" my $SRVCTL = File::Spec->catfile($hasHome, 'bin', 'srvctl'); \n");
		script.append(" if ( !(-f $SRVCTL))  \n");
		script.append(" { print \"false\"; \n } \n");
		script.append(" else \n { \n");
		script.append(" $ENV{'ORACLE_HOME'} = $hasHome;  \n");
		script.append(" my $cmd = \"$SRVCTL status mgmtdb \";  \n");
		script.append(" open(CONFIG_OUTPUT, $cmd.\"|\"); \n");
		script.append(" while (my $line=<CONFIG_OUTPUT>)  \n");
		script.append(" { \n");
		script.append(" chomp $line; \n");
		script.append(" if ( $line) \n");
		script.append(" { \n");
		
		script.append("  if (index(lc($line), lc(\"-MGMTDB is running on\")) != -1){ \n");
		script.append("my @home = split(' ',$line); \n");
		script.append("  print \"@home[-1]\"; \n");
		script.append(" last; \n");
		script.append(" } \n");
		script.append(" elsif ((index(lc($line), lc(\"Database is not running\")) != -1)) { \n");
		script.append("  print \"MGMTDB_NOT_RUNNING\"; \n");
		script.append(" last; \n");
		script.append(" } \n } \n } \n");
		script.append(" close(CONFIG_OUTPUT); \n");
		script.append(" } \n");

		return script.toString();
	}

	/**
	 * Prints the text after the first colon of the first srvctl config line that mentions Spfile,
	 * so a path that itself contains a colon is cut short. Prints "false" when srvctl is missing.
	 */
	public static String getScriptForGIMRSpfileLocation(String hasHome) {
		// escape the characters that Perl interprets inside a double-quoted string
		String quotedHome = hasHome == null ? null
				: hasHome.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
		StringBuffer script = new StringBuffer();
		script.append("#!/usr/bin/perl \n");
		script.append("use File::Spec();\n");
		script.append("my $hasHome = \"" + quotedHome + "\";\n");
		script.append(" my $SRVCTL = File::Spec->catfile($hasHome, 'bin', 'srvctl'); \n");
		script.append(" if ( !(-f $SRVCTL))  \n");
		script.append(" { print \"false\"; \n } \n");
		script.append(" else \n { \n");
		script.append(" $ENV{'ORACLE_HOME'} = $hasHome;  \n");
		script.append(" my $cmd = \"$SRVCTL config mgmtdb \";  \n");
		script.append(" open(CONFIG_OUTPUT, $cmd.\"|\"); \n");
		script.append(" while (my $line=<CONFIG_OUTPUT>)  \n");
		script.append(" { \n");
		script.append(" chomp $line; \n");
		script.append(" if ( $line) \n");
		script.append(" { \n");
		script.append("  if (index(lc($line), lc(\"Spfile\")) != -1){ \n");
		script.append("my @home = split(':',$line); \n");
		script.append("  print \"@home[1]\"; \n");
		script.append(" last; \n");
		script.append(" } \n } \n } \n");
		script.append(" close(CONFIG_OUTPUT); \n");
		script.append(" } \n");

		return script.toString();
	}
	
}
