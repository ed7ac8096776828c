package oracle.sysman.db.dg.util;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.agent.client.TMTargetLocator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;

import org.apache.log4j.Category;

public class StandbyUtil {
	public static final Category logger = Category
			.getInstance("em.dataguard");

	// standby types
	public static enum StandbyType {DBLRA, FARSYNC, REGULAR}

	// configuration operation
	public static enum MessageType {
		EDITHEADER, EDITDESC, EDITOVERVIEW, REMHEADER, REMDESC,
		REMOVERVIEW, REMSTEP, REMDGSTARTED, REMDGFAILED, REMDGCOMP
	}

	/**
	 * Names are upper-cased so they can be compared with the upper-cased db_unique_name values
	 * used elsewhere.
	 */
	private static String GET_ALL_DB_UNIQ_NAMES = ""
			+ "select upper(database) as database from v$dg_broker_config";

	/**
	 *
	 * @param repConn : EM Repository connection
	 * @param configInfo : reference to ConfigInfo object
	 * @throws SQLException
	 */
	public static void populateDbUniqueNames(OracleConnection repConn,
			ConfigInfo configInfo) throws SQLException {

		if ( (configInfo == null) || (repConn == null)) {

			return;
		}

		DBInfo primary = configInfo.getPrimary();
		String targetName = primary.getConfigBean().getTargetName();
		String targetType = primary.getConfigBean().getTargetType();
		Connection prmryTgtConn = getTargetConnection(repConn, targetName,
				targetType);

		if ( (checkEmpty(targetName)) && (checkEmpty(targetType))) {

			throw new SQLException("Target Name and Type cannot be empty.");
		}

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		PreparedStatement pstmt1 = null;
		ResultSet rset1 = null;
		StringBuilder dbUniqNames = new StringBuilder("");

		try {

			if (primary.is180()) {
				// if 180

				// issue query in primary target to get all its broker names
				pstmt = prmryTgtConn.prepareStatement(GET_ALL_DB_UNIQ_NAMES);
				rset = pstmt.executeQuery();

				while (rset.next()) {

					dbUniqNames.append(rset.getString(1) + ",");
				}

				// Drops the trailing comma, so rows DB1 and DB2 give "DB1,DB2" instead of
				// "DB1,DB2,". With no broker rows the builder is empty and deleteCharAt(-1) throws
				// StringIndexOutOfBoundsException.
				dbUniqNames.deleteCharAt(dbUniqNames.length() - 1);

				// to find target name from broker names run same query
				// in EM Repo to find corresponding targetnames
				pstmt1 = repConn
						.prepareStatement(GET_ALL_TARGET_NAMES_UNIQ_NAMES_FROM_EM);
				// The same comma separated list is bound to both parameters of the repository
				// query.
				pstmt1.setString(1, dbUniqNames.toString());
				pstmt1.setString(2, dbUniqNames.toString());
				rset1 = pstmt1.executeQuery();

			} else {
				// if not 180

				// from target name and target type to get their broker names
				pstmt1 = repConn
						.prepareStatement(
						" WITH data AS (      SELECT          stby_list str      FROM          mgmt$ha_dg_target_summary      WHERE           target_guid = (SELECT target_guid FROM mgmt_targets      WHERE target_name= " +
						" ?      AND target_type  = ?          )  ),  stbys as  (  SELECT distinct lower(TRIM(column_value)) as stby  FROM data, xmltable ( ( '\"'  || replace(str, ',', '\",\"')  || '\"' ) ) )" +
						"SELECT distinct mt.target_name  AS name,\n upper(hdts.db_unique_name)  AS db_unique_name\n" +
						"from MGMT$HA_DG_TARGET_SUMMARY HDTS,\n   mgmt_targets mt\nWHERE lower(hdts.db_unique_name) IN\n  (SELECT * from stbys \n UNION\n SELECT lower(db_unique_name)\n FROM mgmt$ha_dg_target_summary\n" +
						" WHERE target_guid=\n   (SELECT target_guid\n   from MGMT_TARGETS\n   where TARGET_NAME= ?\n   AND target_type  = ?\n   )\n )\nAND mt.target_guid = hdts.target_guid");

				// Bind order follows the text: 1 and 2 feed the subquery that reads the stby_list,
				// 3 and 4 feed the one that adds the target's own unique name. The xmltable step
				// turns a list such as "a,b" into '"a","b"', so each standby becomes a row.
				pstmt1.setString(1, targetName);
				pstmt1.setString(2, targetType);
				pstmt1.setString(3, targetName);
				pstmt1.setString(4, targetType);

				rset1 = pstmt1.executeQuery();
			}

			// Rows whose target name is not a member of configInfo are ignored, so only known
			// databases get a unique name.
			while (rset1.next()) {

				DBInfo db = configInfo.getDB(rset1.getString("name"));
				if (db != null) {
					db.setDbUniqueName(rset1.getString("db_unique_name"));
				}
			}

		} finally {

			// This method opened the primary target connection, so it closes it here together with
			// the primary statement. The repository connection belongs to the caller and stays
			// open.
			JDBCUtil.close(pstmt1, rset1);

			JDBCUtil.close(prmryTgtConn, pstmt, rset);
		}
	}

	/**
	 * This method finds if DG configuration exists for a given primary database.
	 *
	 * @param sourceDBCredTargetName
	 * @param sourceDBCredTargetType
	 * @param srcDBCredRef
	 * @param srcHostCredRef
	 * @param servletContext
	 * @param repConn
	 * @param dgBundle
	 * @return  true or false
	 * @throws   Exception
	 */
	public static boolean doesDGConfigExist(EMConnection sourceDBConn,
			String sourceDBCredTargetName, String sourceDBCredTargetType,
			EMCredentialReference srcDBCredRef,
			EMCredentialReference srcHostCredRef,
			ServletContext servletContext, OracleConnection repConn,
			ResourceBundle dgBundle) throws Exception {

		// for 11.2 databases and above check the broker table directly
		if (TemplateManager.compareVersion(sourceDBConn.getDBVersion(),
				"11.2.0.0.0") >= 0) {

			return doesDGConfigExistFor11gAbove(sourceDBConn);
		}

		// for source db is LT 112, we need to get database props from the DG broker
		// if database is not part of a DG config the prepareConfigBean method throws errors with one of the ORA-* numbers .


		try {

			// find database props
			ConfigBean configBean = prepareConfigBean(sourceDBCredTargetName,
					sourceDBCredTargetType, srcDBCredRef, srcHostCredRef,
					servletContext, repConn, dgBundle);

			// A non-broker configuration counts as no Data Guard configuration.
			if (configBean.isNonBrokerConfig()) {

				return false;

			} else {

				return true;
			}


		} catch (Exception ex) {
			String e = ex.getMessage();

			// These three ORA errors mean the database is not in a broker configuration, which is
			// reported as false. Any other error is rethrown.
			if (e.indexOf("ORA-16525") == -1 && e.indexOf("ORA-16532") == -1
					&& e.indexOf("ORA-16504") == -1) {

				throw ex;
			}

			return false;
		}
	}

	public static boolean doesDGConfigExistFor11gAbove(EMConnection sourceDBConn)
			throws SQLException {

		Statement stmt = null;
		ResultSet rs = null;
		try {

			stmt = sourceDBConn.createStatement();
			rs = stmt.executeQuery("SELECT COUNT(1) FROM X$DRC");
			// An empty result or a zero count both mean no configuration.
			return (rs.next() && (rs.getInt(1) > 0));

		} catch (SQLException e) {

			String ex = e.getMessage();

			if (ex.indexOf("ORA-16525") == -1 && ex.indexOf("ORA-16532") == -1
					&& ex.indexOf("ORA-16504") == -1) {

				throw e;
			}

			return false;

		} finally {

			JDBCUtil.close(stmt, rs);
		}

	}

	public static String getOpMsg(StandbyType stbyType, MessageType msgType) {

		// Passes opStatus false, so the overview message types resolve to their FAILED keys.
		return getOpMsg(false, stbyType, msgType);
	}

	/**
	 * Returns the message key for the given standby type and message type.
	 */
	public static String getOpMsg(boolean opStatus, StandbyType stbyType,
			MessageType msgType) {

		if (stbyType.equals(StandbyType.DBLRA)) {

			if (msgType.equals(MessageType.EDITOVERVIEW)) {

				if (opStatus) {

					return "EDIT_DBLRA_DONE";

				} else {

					return "EDIT_DBLRA_FAILED";
				}

			} else if (msgType.equals(MessageType.REMOVERVIEW)) {

				if (opStatus) {

					return "REMOVE_DBLRA_DONE";

				} else {

					return "REMOVE_DBLRA_FAILED";
				}

			} else if (msgType.equals(MessageType.EDITHEADER)) {

				return "EDIT_DBLRA_PROCESSING_HEADER";

			} else if (msgType.equals(MessageType.REMHEADER)) {

				return "REMOVE_DBLRA_PROCESSING_HEADER";

			} else if (msgType.equals(MessageType.EDITDESC)) {

				return "EDIT_DBLRA_DESC";

			} else if (msgType.equals(MessageType.REMDESC)) {

				return "REMOVE_DBLRA_DESC";

			} else if (msgType.equals(MessageType.REMSTEP)) {

				return "REMOVE_DBLRA_STEP";

			} else if (msgType.equals(MessageType.REMDGSTARTED)) {

				return "REMOVE_DBLRA_FROM_DG_STARTED";

			} else if (msgType.equals(MessageType.REMDGFAILED)) {

				return "REMOVE_DBLRA_FROM_DG_FAILED";

			} else if (msgType.equals(MessageType.REMDGCOMP)) {

				return "REMOVE_DBLRA_FROM_DG_COMPLETED";
			}

		} else if (stbyType.equals(StandbyType.FARSYNC)) {

			if (msgType.equals(MessageType.EDITOVERVIEW)) {

				if (opStatus) {

					return "EDIT_FARSYNC_DONE";

				} else {

					return "EDIT_FARSYNC_FAILED";
				}

			} else if (msgType.equals(MessageType.REMOVERVIEW)) {

				if (opStatus) {

					return "REMOVE_FARSYNC_DONE";

				} else {

					return "REMOVE_FARSYNC_FAILED";
				}

			} else if (msgType.equals(MessageType.EDITHEADER)) {

				return "EDIT_FARSYNC_PROCESSING_HEADER";

			} else if (msgType.equals(MessageType.REMHEADER)) {

				return "REMOVE_FARSYNC_PROCESSING_HEADER";

			} else if (msgType.equals(MessageType.EDITDESC)) {

				return "EDIT_FARSYNC_DESC";

			} else if (msgType.equals(MessageType.REMDESC)) {

				return "REMOVE_FARSYNC_DESC";

			} else if (msgType.equals(MessageType.REMSTEP)) {

				return "REMOVE_FARSYNC_STEP";

			} else if (msgType.equals(MessageType.REMDGSTARTED)) {

				return "REMOVE_FARSYNC_FROM_DG_STARTED";

			} else if (msgType.equals(MessageType.REMDGFAILED)) {

				return "REMOVE_FARSYNC_FROM_DG_FAILED";

			} else if (msgType.equals(MessageType.REMDGCOMP)) {

				return "REMOVE_FARSYNC_FROM_DG_COMPLETED";
			}

		} else if (stbyType.equals(StandbyType.REGULAR)) {

			if (msgType.equals(MessageType.EDITOVERVIEW)) {

				if (opStatus) {

					return "EDIT_DB_DONE";

				} else {

					return "EDIT_DB_FAILED";
				}

			} else if (msgType.equals(MessageType.REMOVERVIEW)) {

				if (opStatus) {

					return "REMOVE_DB_DONE";

				} else {

					return "REMOVE_DB_FAILED";
				}

			} else if (msgType.equals(MessageType.EDITHEADER)) {

				return "EDIT_DB_PROCESSING_HEADER";

			} else if (msgType.equals(MessageType.REMHEADER)) {

				return "REMOVE_DB_PROCESSING_HEADER";

			} else if (msgType.equals(MessageType.EDITDESC)) {

				return "EDIT_DB_DESC";

			} else if (msgType.equals(MessageType.REMDESC)) {

				return "REMOVE_DB_DESC";

			} else if (msgType.equals(MessageType.REMSTEP)) {

				return "REMOVE_DB_STEP";

			} else if (msgType.equals(MessageType.REMDGSTARTED)) {

				// Regular databases use the REMOVE_DATABASE prefix here, not REMOVE_DB as in the
				// other regular keys.
				return "REMOVE_DATABASE_FROM_DG_STARTED";

			} else if (msgType.equals(MessageType.REMDGFAILED)) {

				return "REMOVE_DATABASE_FROM_DG_FAILED";

			} else if (msgType.equals(MessageType.REMDGCOMP)) {

				return "REMOVE_DATABASE_FROM_DG_COMPLETED";
			}
		}

		// Returned for any type pair that is not matched above. Callers get an empty key, never
		// null.
		return "";
	}

	/**
	 * Resolves the password file location of a database target.
	 */
	public static String getPasswordFileLocation(String targetName,
			String targetType, EMCredentialReference DBCredRef,
			String hostName, String omsPerlPath,
			EMCredentialReference hostCredRef, String oracleHome,
			String dbUniqueName, boolean isWin, String sid, Connection conn,
			ResourceBundle dgBundle) throws Exception {

		String passwordFile = null;
		try {

			// get password file from database target saved DBCreds, preferred credential
			passwordFile = getDBPasswordFileDetails(targetName, targetType,
					DBCredRef);

			// Lookup order: saved database credentials first, then CRS (for rac_database only),
			// then a path built from the ROOH default directory or the Oracle home.
			if ((LangUtil.isEmpty(passwordFile))
					&& targetType.equals("rac_database")) {

				// for RAC database  check database password file from CRS
				passwordFile = DBCloneVerify.getPasswdFilePathFromCRS(conn,
						targetName, targetType, hostCredRef,
						NLSUtil.getClientLocale(), omsPerlPath, oracleHome,
						dbUniqueName);
			}

			if (LangUtil.isEmpty(passwordFile)) {

				String passwordFileDir = "";

				// get ROOH details for the Oracle home
				ROOHConfig roohConfig = ConfigUtil.getROOHConfig(
						(EMConnection) conn, hostName, hostCredRef,
						omsPerlPath, oracleHome);

				if (roohConfig == null) {

					logger.error(getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR",
												new String[]{
													oracleHome, hostName},
												dgBundle));
				}

				if (roohConfig != null && roohConfig.isROOH()) {

					passwordFileDir = roohConfig.getDefaultPasswordFileDir();
				}

				if (checkEmpty(passwordFileDir)) {

					// A read-only Oracle home with no default password directory is an error. Only
					// a regular home falls back to the Oracle home itself.
					if (roohConfig != null && roohConfig.isROOH()) {

						throw new Exception(getMessage(
										"EMPTY_ORABASE_CONFIG",
										new String[]{oracleHome, hostName},
										dgBundle));
					} else {

						passwordFileDir = oracleHome;
					}
				}

				// May return null when the directory contains neither kind of separator.
				passwordFile = getPasswdFilePath(passwordFileDir, sid);
			}

			return passwordFile;

		} catch (Exception e) {

			logger.error(getMessage("PASSWORD_FILE_LOC_ERR", new String[] {
					targetName, targetType, e.getMessage()}, dgBundle));

			throw new Exception(getMessage("PASSWORD_FILE_FETCH_ERR",
					new String[] {e.getMessage()}, dgBundle));
		}
	}

	/**
	 * Builds the default password file path from the directory's path style.
	 */
	public static String getPasswdFilePath(String oracleHome, String oracleSid) {

		int slash = 0, backslash = 0;
		slash = oracleHome.lastIndexOf('/');
		backslash = oracleHome.lastIndexOf('\\');

		// The separator that appears last decides the style. "/u01/db" with SID "orcl" gives
		// "/u01/db/dbs/orapworcl", and "C:\db" gives "C:\db\database\pwdorcl.ora". With no
		// separator both indexes are -1 and the result is null.
		if (slash > backslash) {
			// UNIX

			return oracleHome + "/dbs/orapw" + oracleSid;

		} else if (backslash > slash) {
			// windows

			return oracleHome + "\\database\\pwd" + oracleSid + ".ora";

		} else {
			// we don't know the platform

			return null;
		}
	}

	/**
	 *  This method creates a temporary file on the remote host
	 * @param repConn
	 * @param targetName
	 * @param hostName
	 * @param credRef
	 * @param dgBundle
	 * @param filePermission
	 * @return
	 * @throws Exception
	 */
	public static String createTempFile(Connection repConn, String targetName,
			String hostName, EMCredentialReference credRef,
			ResourceBundle dgBundle, String filePermission) throws Exception {

		String tempFile = null;
		RemoteOperationResult result = null;

		// Create a temporary file on remote host
		StringBuilder script = new StringBuilder("use File::Temp; \n")
				.append("my $fileH = new File::Temp();\n")
				.append("$fileH->unlink_on_destroy(0);\n")
				.append("chmod " + filePermission + ",$fileH;\n")
				.append("print \"$fileH\\n\";");

		result = ConfigUtil.executePerlScript(repConn, hostName, credRef,
				new String[0], script.toString());

		if (result.getExitVal() == 0) {

			String output[] = result.getOutput().split("\n");
			// The script prints the path as its first output line.
			tempFile = output[0];

		} else {

			logger.error(getMessage("PASSWORD_TEMP_FILE_ERR", new String[] {
					hostName, targetName, result.getOutput()}, dgBundle));

			throw new Exception(result.getOutput());
		}

		return tempFile;
	}

	/**
	 *   This method copies passwordFile into ASM Disk Group
	 * @param repConn
	 * @param fromFile
	 * @param toFile
	 * @param omsPerlPath
	 * @param oracleHome
	 * @param hostName
	 * @param credRef
	 * @param dgBundle
	 * @throws Exception
	 */
	public static void asmCopy(Connection repConn, String fromFile,
			String toFile,
			String omsPerlPath, String oracleHome, String hostName,
			EMCredentialReference credRef, ResourceBundle dgBundle) throws

			Exception {

		String[] res = null;
		RemoteOperationResult result = null;

		StringBuilder script = new StringBuilder(getDgUtilContent(omsPerlPath));

		script.append("my $passFile = $ARGV[0];\n")
				.append("my $asmHome = $ARGV[1];\n")
				.append("my $asmSid = $ARGV[2];\n")
				.append("my $fileH = $ARGV[3];\n")
				.append("copyFileASM($passFile, $fileH, $asmHome, $asmSid);");

		res = ConfigUtil.getGridInrastructureHomeAndAsmSid(
				(EMConnection) repConn, hostName, credRef, omsPerlPath,
				oracleHome);

		// With "-" as the first argument the script is read from stdin, so the remaining values
		// become $ARGV[0..3]. Their order must match the assignments above: source file, grid
		// home, ASM SID, target file.
		result = ConfigUtil.executePerlScript(repConn, hostName, credRef,
				new String[] {"-", fromFile, res[0], res[1], toFile},
				script.toString());

		if (result.getExitVal() != 0) {

			throw new Exception(getMessage("COPY_PASSWORD_FILE_ERR",
					new String[] {fromFile, toFile, result.getOutput()},
					dgBundle));
		} else {

			logger.debug(getMessage("COPY_PASSWORD_FILE_SUCCESS",
					new String[] {fromFile, toFile}, dgBundle));
		}
	}


	/**
	 * This method return the utility script content
	 * @param omsPerlPath
	 * @return
	 * @throws IOException
	 */
	public static String getDgUtilContent(String omsPerlPath) throws

			IOException {

		// Only embedded console mode uses the platform separator. Otherwise "/" is always used.
		String fileSeparator = (EMServletUtil.isEmbeddedDBConsoleMode()) ?
				File.separator : "/";

		return DBVerifyRemoteOp
				.getFileContent(omsPerlPath + fileSeparator + "db" +
						fileSeparator + "dg" + fileSeparator + "dgutil_o.pl");
	}

	/**
	 *   This method copies a file from one host to another
	 * @param repConn
	 * @param primaryHost
	 * @param standbyHost
	 * @param primaryCredRef
	 * @param standbyCredRef
	 * @param primaryFile
	 * @param standbyFile
	 * @param dgBundle
	 */
	public static void copyFileFromPrimaryToStandby(OracleConnection repConn,
			String primaryHost, String standbyHost,
			EMCredentialReference primaryCredRef,
			EMCredentialReference standbyCredRef, String primaryFile,
			String standbyFile, ResourceBundle dgBundle) throws Exception {

		TMTargetLocator sourceTL = null;

		try {

			RemoteCtrl rctrlDest = new RemoteCtrl(standbyHost, "host");

			sourceTL = TMTargetLocator.createDefaultLocator("host", primaryHost);

			rctrlDest.fileFromRemoteEMD(standbyCredRef, standbyFile, sourceTL,
					primaryCredRef, primaryFile, 1L);
			logger.debug(getMessage("COPY_FILE_SUCCESS", new String[] {
					primaryFile, primaryHost, standbyFile, standbyHost},
					dgBundle));

		} catch (Exception e) {

			// The cause is logged here. The rethrown exception carries only the message.
			logger.error(getMessage("COPY_FILE_FAIL", new String[] {
					primaryFile, primaryHost, standbyFile, standbyHost},
					dgBundle), e);

			throw new Exception(getMessage("COPY_FILE_FAIL",
					new String[] {primaryFile, primaryHost, standbyFile,
					standbyHost}, dgBundle));
		}
	}

	/**
	 *HashMap  : representing each redo route entries for a database
	 * @param ruleToModify
	 * @return
	 */
	public static HashMap<String, String> getServiceMap(String ruleToModify) {

		HashMap<String, String> serviceMap = new HashMap<String, String>();

		// keep the part after ':' without the closing bracket
		ruleToModify = ruleToModify.substring(
				ruleToModify.indexOf(":") + 1,
				ruleToModify.length() - 1).trim();

		StringTokenizer str = new StringTokenizer(ruleToModify, ",");
		StringTokenizer str_new;
		String temp0 = null, temp1 = null;

		while (str.hasMoreElements()) {

			// Only the first two space separated tokens of an entry are kept. A later entry with
			// the same name replaces an earlier one. The result above is {S1=ASYNC, S2=null}.
			str_new = new StringTokenizer((String) str.nextElement(), " ");
			temp0 = (String) str_new.nextElement();
			temp1 = str_new.hasMoreElements() ?
					((String) str_new.nextElement()).trim() :
					null;

			// find ServiceName
			serviceMap.put(temp0.trim(), temp1);
		}

		return serviceMap;
	}

	/**
	 * Joins the map entries into a comma separated redo route list.
	 */
	public static String getRedoRoute(HashMap<String, String> map) {

		StringBuilder redoRoute = new StringBuilder("");
		if (map != null) {

			// Entries come out in HashMap key order, not in the order they were parsed. {S1=ASYNC,
			// S2=null} gives "S1 ASYNC,S2" or "S2,S1 ASYNC".
			List<String> dbNames = new ArrayList<String>(map.keySet());

			for (int i = 0; i < map.size(); i++) {

				if (i == map.size() - 1) {

					redoRoute.append(dbNames.get(i));

					if (map.get(dbNames.get(i)) != null) {

						redoRoute.append(" ").append(map.get(dbNames.get(i)));
					}

				} else {

					redoRoute.append(dbNames.get(i));

					if (map.get(dbNames.get(i)) != null) {

						redoRoute.append(" ").append(map.get(dbNames.get(i)));
					}

					redoRoute.append(",");
				}
			}
		}

		return redoRoute.toString();
	}

	public static String getConfig(HashMap<String, String> map, String primary) {

		String redoRoutes = getRedoRoute(map);
		StringBuilder config = new StringBuilder("");
		// An empty or null map yields "" rather than "(primary:)".
		if (!redoRoutes.isEmpty()) {
			config = new StringBuilder("(").append(primary).append(":")
					.append(redoRoutes).append(")");
		}
		return config.toString();
	}

	/**
	 * This function returns a PL/SQL script which is generated to modify RedoRoutes property for a database
	 * @param dbList
	 * @param redoRoutes
	 * @return
	 */
	public static String getModifyRedoRouteScript(List<DBInfo> dbList,
			List<String> redoRoutes) {

		StringBuilder modifyRedoRoutes = new StringBuilder("DECLARE \n")
				.append("dbhandle varchar2(15) := NULL; \n")
				.append("rid integer; \n")
				.append("indoc varchar2(1000); \n")
				.append("outdoc varchar2(4000); \n")
				.append("p integer; \n")
				.append("BEGIN \n");

		if (dbList != null && redoRoutes != null) {

			// redoRoutes is read by the same index as dbList, so it must be at least as long. A
			// null DBInfo skips its script but still uses up its route.
			for (int i = 0; i < dbList.size(); i++) {

				DBInfo info = dbList.get(i);

				if (info != null) {

					modifyRedoRoutes
							.append("select object_id into dbhandle from x$drc where upper(value) = upper('")
							.append(escapeLiteral(info.getBrokerName()))
							.append("') and attribute = 'DATABASE'; \n")
							.append("if (dbhandle IS NOT NULL) then \n")
							.append("dbms_output.put_line('Changing RedoRoutes property for database ")
							.append(escapeLiteral(info.getBrokerName())).append("'); \n")
							.append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id=\"' || dbhandle || '\"/><EDIT_PROPERTY_LIST><VALUE name=\"redoroutes\" value=\"")
							.append(escapeLiteral(redoRoutes.get(i)))
							.append("\"/></EDIT_PROPERTY_LIST></EDIT> </DO_CONFIGURE_SITE>';  \n")
							.append("dbms_output.put_line(indoc); \n")
							.append("p := 1; \n")
							.append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
							.append("dbms_output.put_line('Changing RedoRoutes property Output: ' || outdoc); \n")
							.append("end if; \n");
				}
			}
		}

		modifyRedoRoutes.append("END; \n");

		return modifyRedoRoutes.toString();
	}

	/**
	 * Doubles single quotes so the value can be placed inside a PL/SQL string literal.
	 */
	private static String escapeLiteral(String value) {

		// "a'b" becomes "a''b". A null stays null, and StringBuilder then appends the text "null".
		return (value == null) ? null : value.replace("'", "''");
	}

}
