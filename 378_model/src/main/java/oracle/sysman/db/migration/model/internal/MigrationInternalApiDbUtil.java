package oracle.sysman.db.migration.model.internal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.tde.util.TdeConfigUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONObject;

/**
 * Utility class for the activity name duplication validation and for
 * reading database details of a migration target.
 */
public class MigrationInternalApiDbUtil {
	// The Logger instance
	private static final Logger s_log = Logger
			.getLogger(MigrationInternalApiDbUtil.class);
	
	/* Query for checking the activity name duplication.*/
	private static final String ACTIVITY_NAME_DUPLICATION_CHECK = "SELECT  count(PAF.EXECUTION_NAME) activity_count \n"
			+ "FROM    GC$PAF_ALL_EXECUTIONS PAF, DB_DM_INSTANCE_DETAILS_E DM \n"
			+ "WHERE   PAF.SUBMISSION_GUID = DM.SUBMISSION_GUID AND PAF.PARENT_EXECUTION_GUID IS NULL AND \n"
			+ "        PAF.EXECUTION_NAME = ? " ; // use prepared statement    

	/* Query for getting target database's schema list.*/
	private static final String SCHEMA_QUERY_112 = 
														"SELECT username as username, profile as profile, default_tablespace as default_tbs, " 
	                                                  + "temporary_tablespace as temp_tbs, u.account_status as account_status, t.status as default_tbs_status \n"
	                                                  + "FROM dba_users u, dba_tablespaces t \n"
	                                                  + "WHERE u.default_tablespace = t.tablespace_name \n"
                                               	      + "AND u.username NOT IN ( \n"
	                                                  + "SELECT owner as s FROM sys.dba_logstdby_skip WHERE statement_opt='INTERNAL SCHEMA' \n"
	                                                  + "UNION \n"
	                                                  + "SELECT name as s FROM sys.KU_NOEXP_VIEW WHERE obj_type='SCHEMA') \n"
	                                                  + "ORDER  BY username";
	
	/**
	 * Query used for 12c and later: it keeps local, non-maintained users only by filtering on
	 * common='NO' and oracle_maintained='N'.
	 */
	private static final String SCHEMA_QUERY = "SELECT username as username, profile as profile, default_tablespace as default_tbs, \ntemporary_tablespace as temp_tbs, u.account_status as account_status, t.status as default_tbs_status \nFROM   dba_users u, dba_tablespaces t \nWHERE common='NO' \nAND u.default_tablespace = t.tablespace_name \nAND u.oracle_maintained = 'N' \nORDER BY username";
	
	/**
	 * The left outer join keeps tablespaces that hold no segments, with a null OWNER; DISTINCT
	 * leaves one row per tablespace and owner pair, so a tablespace used by two schemas appears
	 * twice.
	 */
	private static final String TABLESPACE_SCHEMA_QUERY = 
															"SELECT distinct                                    \n" +
															"       t.TABLESPACE_NAME as TABLESPACE_NAME,       \n" +
															"       s.OWNER           as OWNER,                 \n" +
															"       t.CONTENTS        as CONTENTS,              \n" +
															"       t.STATUS          as STATUS                 \n" +
															"FROM DBA_TABLESPACES t                             \n" +
															"LEFT OUTER JOIN DBA_SEGMENTS s on t.TABLESPACE_NAME = s.TABLESPACE_NAME  \n" +
															"WHERE t.TABLESPACE_NAME not in ('SYSTEM','SYSAUX') \n" +
															"      AND t.CONTENTS not in ('UNDO')  \n" +
															"ORDER BY OWNER \n" ;
	
	private static final String TABLESPACE_FULL_QUERY = "SELECT TABLESPACE_NAME,    \n" +
			                                             "       CONTENTS,           \n" +
			                                             "       STATUS              \n" +
			                                             "FROM DBA_TABLESPACES       \n"      +
			                                             "WHERE  TABLESPACE_NAME not in ('SYSTEM','SYSAUX') \n"  +
			                                             "     AND  CONTENTS not in ('UNDO') \n"  +
			                                             "ORDER BY TABLESPACE_NAME   \n"; 
	
	/** Query for loading STSs*/
	private static final String LOAD_STS_QUERY = "SELECT owner, name \nFROM dba_sqlset \nORDER BY name DESC";
	
	// get STS param settings info from mgmt_db_spa_one_click_setting
	private static final String GET_STS_PARAM = "SELECT param_name, param_value  \nFROM mgmt_db_spa_one_click_setting s, gc$target t  \nWHERE s.target_guid = t.target_guid  \nAND s.param_name IN ('STS_NAME','STS_OWNER') \nAND t.target_guid =  hextoraw(?) \n";
	/** SQL query for checking Compression License */
	private static final String COMPRESSION_LICENSE_QUERY = "Select value from v$option where parameter = 'Advanced Compression'";
	
	/**
	 * Generate or validate the new activity name based on input parameters. A new name suffix is always generated.
	 * If newActivityName is not null or empty, a name duplication check against the existing names is done as well.
	 * 
	 * @param conn
	 *            Connection to management repository.
	 * @param locale
	 *            Locale for localizing messages.
	 * @param newActivityName
	 *            New suggested activity name.
	 * @return
	 * 			nameExists - whether 'newActivityName' name already exists. 
	 * 			nameSuffix - suggested activity name suffix.
	 * @throws Exception
	 */
	public static JSONObject generateOrValidateActivityName(Connection conn, Locale locale, String newActivityName) throws Exception { 
		final String sqlQueryString = ACTIVITY_NAME_DUPLICATION_CHECK; 
		if (s_log.isFineEnabled()) {
			s_log.fine(">>>>>>>>>>> MigrationInternalApiDbUtil -> validationNameDuplication -> Query SQ : \n " + sqlQueryString);
		}
		JSONObject result = new JSONObject();
		// The suffix is generated before the name check, so it is returned even when no name is
		// given.
		String newNameSuffix = ConfigDataUtil.getRequestInstance("");
		result.put("nameSuffix", newNameSuffix);
		// A null or blank name skips the query, and then "nameExists" is absent from the result
		// rather than false.
		if (newActivityName == null || newActivityName.trim().length() == 0) {
			return result;
		}

		PreparedStatement stmt = null;
		ResultSet set = null;
		try {
			stmt = conn.prepareStatement(sqlQueryString);
			stmt.setString(1, newActivityName); 
			set = stmt.executeQuery();

			int existingActivities = 0;
			// A count query returns a single row; the zero default only matters when no row comes
			// back.
			if (set.next()) {
				existingActivities = set.getInt("activity_count");
			}
			// The count is taken over executions tied to a migration submission with no parent
			// execution, so only top-level migration activities with the exact same name count as
			// duplicates.
			result.put("nameExists", existingActivities > 0);
			return result;
		} catch (Exception e) {
			throw e;
		} finally {			
			JDBCUtil.close(set);
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Returns a generated activity name suffix under 'activityNameSuffix'.
	 * 
 	 * @param conn
	 *            Connection to management repository.
	 * @param locale
	 *            Locale for localizing messages.
	 * @param includedTypes
	 *            separated by pipe(|) char; currently not used.
	 * @return JSONObject holding the activity name suffix
	 */
	public static JSONObject getDatabaseCounts(Connection conn, Locale locale, String includedTypes) throws Exception {
		JSONObject result = new JSONObject();
		String newNameSuffix = ConfigDataUtil.getRequestInstance("");
		result.put("activityNameSuffix", newNameSuffix);
		return result;
	}

	/**
	 * Creates the connection to the target database per the specified parameters
	 * 
	 * @param conn
	 *            Connection to management repository.
	 * @param dbTargetGuid
	 *            Database target guid.
	 * @param targetName
	 *            Database target name. Either guid or name should be provided.
	 * @param targetType
	 *            Database target type.
	 * @param credsGuidOrSetName
	 *            Guid or set name for credential.
	 * @param credType
	 *            Type of credential either "preferred" or other values. 
	 *            
	 * @return Target Database Connection 
	 */
	private static Connection getTargetDatabaseConnection(Connection conn, String dbTargetGuid, String targetName, String targetType, 
			String credsGuidOrSetName, String credType) throws Exception {
		// When either the name or the type is missing, both are reloaded from the guid, so a
		// dbTargetGuid is required in that case.
		if (targetName == null || targetType == null) {
			String[] dbTargetNameType = MigrationInternalApiTargetUtil.getTargetTypeAndNameByGuid(conn, dbTargetGuid);
			targetName = dbTargetNameType[0];
			targetType = dbTargetNameType[1];
		}
		Connection targetConn;
		// Only the exact value "preferred" resolves credsGuidOrSetName as a credential set name
		// for the target; any other value, null included, treats it as a credential guid.
		if (credType != null && "preferred".equals(credType))  {
			HashMap<String, String> map = new HashMap();
			EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
			EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
			EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credsGuidOrSetName, extraInfo, activity);
			// The set-based reference is tied to the target by name before the credential is read
			// from it.
			ref.setTargetName(targetName);
			EMCredential cred = ref.getCredential();
			targetConn = DBConnectionUtil.getConnection(targetName, targetType, cred, conn);
		} else {
			EMCredentialReference credRef = EMSecurityContext.getCredentialService().getCredentialReference(credsGuidOrSetName);
			targetConn = DBConnectionUtil.getConnection(targetName, targetType, credRef.getCredential(), conn);
		}
		return targetConn;
	}
	
	/**
	 * Get directory list and further details for a specified database target.
	 * Internally database connection is established both to management repository and target database.
 	 * @param conn
	 *            Connection to management repository.
	 * @param locale
	 *            Locale for localizing messages.
	 * @param dbTargetGuid
	 *            Database target guid.
	 * @param targetName
	 *            Database target name. Either guid or name should be provided.
	 * @param targetType
	 *            Database target type.
	 * @param credsGuidOrSetName
	 *            Guid or set name for credential.
	 * @param credType
	 *            Type of credential either "preferred" or other values. 
	 * @param filterString
	 * 		      Pipe(|) separated sections to load (DIR, SHE, TBS, TBS_SHE, STS, TDE); all when empty.
	 * @return
	 *        JSONObject with the requested sections (directories, schemas, tablespaces, stsInfo, isTdeConfigured)
	 */
	public static JSONObject getDatabaseDirectories(Connection conn, Locale locale, String dbTargetGuid, String targetName, String targetType, 
			String credsGuidOrSetName, String credType, String filterString) throws Exception {
		Connection targetConn = null;
		
		String sql;
		PreparedStatement stmt = null;
		ResultSet set = null;
		
	// To get the Schemas
		PreparedStatement stmtSchemaQuery = null;
		ResultSet setSchemaQuery = null;
		
	// To get the Tablespaces
		PreparedStatement stmtTablespaceQuery = null;
		ResultSet setTablespaceQuery = null;
		
		long currentTimeInMS = System.currentTimeMillis();	
		boolean isDirectoryOn = true;
		boolean isSchemaOn = true;
		boolean isTablespaceOn = true;
		boolean isTablespaceSchemaOn = true;		
		boolean isStsOn = true;	
		boolean isTdeConfiguredOn = true;
		// A non-empty filter turns every section off first, so only the sections it names are
		// loaded; an unknown token such as "XYZ" leaves all of them off and yields an empty
		// result.
		if (!MigrationInternalApiCommonUtil.isNullOrEmpty(filterString)) {
			isDirectoryOn = false;
			isSchemaOn = false;
			isTablespaceOn = false;
			isStsOn = false;	
			isTablespaceSchemaOn = false;
			isTdeConfiguredOn = false;
			// The pipe must be escaped because split takes a regular expression; "DIR|tbs" yields
			// "DIR" and "tbs", and the tokens are matched ignoring case.
			String filters[] = filterString.split("\\|");
			if (filters != null) {
				for (String filter : filters) {
					if ("DIR".equalsIgnoreCase(filter)) {
						isDirectoryOn = true;
					}
					if ("SHE".equalsIgnoreCase(filter)) {
						isSchemaOn = true;
					}
					if ("TBS".equalsIgnoreCase(filter)) {
						isTablespaceOn = true;
					}
					if("TBS_SHE".equalsIgnoreCase(filter)) {
						isTablespaceSchemaOn = true;
					}
					if ("STS".equalsIgnoreCase(filter)) {
						isStsOn = true;
					}
					if ("TDE".equalsIgnoreCase(filter)) {
						isTdeConfiguredOn = true;
					}
				}
			}		
		}
		try {			
			// The target connection is opened before any section is read and is closed in the
			// finally block, so each call opens and releases its own connection.
			if (targetName == null || targetType == null) {
				String[] dbTargetNameType = MigrationInternalApiTargetUtil.getTargetTypeAndNameByGuid(conn, dbTargetGuid);
				targetName = dbTargetNameType[0];
				targetType = dbTargetNameType[1];
			}
			targetConn = getTargetDatabaseConnection(conn, dbTargetGuid, targetName, targetType, credsGuidOrSetName, credType);
	
			JSONObject result = new JSONObject();
			if(isDirectoryOn) {
				Map<String,String> directories = new HashMap<>();
				String omfInfo = MigrationSQLUtil.getOMFInfo((EMConnection) targetConn);
				// OMF_DIR is added only when the OMF info is non-empty, which keeps a blank entry
				// out of the map.
				if (null != omfInfo && !omfInfo.isEmpty()){
					directories.put("OMF_DIR", MigrationSQLUtil.getOMFInfo((EMConnection) targetConn));
				}
			
				// Directory rows are put into the same map after this entry, so a directory object
				// named DATAFILE_DIR or OMF_DIR overwrites the computed value.
				directories.put("DATAFILE_DIR", MigrationSQLUtil.getDefaultCdbDatafileArea((EMConnection) targetConn));
				
				sql = "select DIRECTORY_NAME as name, DIRECTORY_PATH as path from DBA_DIRECTORIES";
				stmt = targetConn.prepareStatement(sql);
				set = stmt.executeQuery();
				while (set.next()) {
					String name = set.getString("name");
					String path = set.getString("path");
					directories.put(name, path);
				}
	
				result.put("directories", directories);
	
				// The compression license info travels with the directory section and is added
				// only when the option is reported as enabled.
				JSONObject license = _getCompressionLicenseInfo(targetConn);
				if (license != null) {
					result.put("compressionLicense", license);
				}
	
			}
			// The version is looked up even when no schema section is requested; only the schema
			// query depends on it.
			boolean isDBVersion12cOrGreater = TargetUtil.isDBVersion12cOrGreater(targetName, targetType);
			
			if (isSchemaOn) {
				// The account status is selected by both schema queries but is not copied into the
				// output.
				List<JSONObject> schemas = _getSchemas(conn, targetConn, locale, isDBVersion12cOrGreater);
				result.put("schemas", schemas);
			}
			if (isTablespaceOn) {
				List<JSONObject> tablespaces = _getTablespaces(conn, targetConn, locale, false);
	
				result.put("tablespaces", tablespaces);
			}
			
			// This runs after the plain tablespace section and writes the same "tablespaces" key,
			// so when both TBS and TBS_SHE are requested the per-schema list replaces the plain
			// one.
			if (isTablespaceSchemaOn) {
				List<JSONObject> tablespaces = _getTablespaces(conn, targetConn, locale, true);
				result.put("tablespaces", tablespaces);
			}
	
			if(isStsOn) {			
				JSONObject stsInfo = getStsInfo(conn, targetConn, locale, dbTargetGuid, credsGuidOrSetName, credType);
				result.put("stsInfo", stsInfo);
			}		
			if(isTdeConfiguredOn) {
				// The flag is set only when TDE is configured; otherwise the key is left out
				// instead of being set to "false".
				if(TdeConfigUtil.isTdeConfigured(targetName, targetType, targetConn)) {
							result.put("isTdeConfigured", "true");
				}
	
			}
	
	
			return result;
		} catch (Exception e) {
			s_log.warning("........ Error occurred in getDatabaseDirectories : " + e);
			throw e;
		} finally { 
			// Statements and result sets from the helper methods are closed there; the schema and
			// tablespace handles here are never assigned, so closing them has no effect.
			JDBCUtil.close(stmt, set);
			JDBCUtil.close(stmtSchemaQuery, setSchemaQuery);
			JDBCUtil.close(stmtTablespaceQuery, setTablespaceQuery);
			JDBCUtil.close(targetConn);
		}
	}
	/**
 	 * @param conn
	 *            Connection to management repository.
 	 * @param targetConn
	 *            Connection to target database.
	 * @param locale
	 *            Locale for localizing messages.
	 * @param isDBVersion12cOrGreater
	 * 				To determine right query to get the schemas
	 * @return List of schemas
	 * @throws Exception
	 */
	
	private static List<JSONObject> _getSchemas(Connection conn, Connection targetConn, Locale locale,  
			boolean isDBVersion12cOrGreater ) throws Exception{
		PreparedStatement stmtSchemaQuery = null;
		ResultSet setSchemaQuery = null;		
		// Databases before 12c have no common or oracle_maintained columns, so the older query
		// excludes internal schemas by using the logical standby skip list and the no-export view
		// instead.
		String query = (isDBVersion12cOrGreater)? SCHEMA_QUERY: SCHEMA_QUERY_112;
		try {
			List<JSONObject> result = new ArrayList<JSONObject>();
			stmtSchemaQuery = targetConn.prepareStatement(query);
			setSchemaQuery = stmtSchemaQuery.executeQuery();
			while (setSchemaQuery.next()) {
				JSONObject schema = new JSONObject();
				schema.put("name", setSchemaQuery.getString("username"));
				schema.put("profile", setSchemaQuery.getString("profile"));
				schema.put("defaultTbs", setSchemaQuery.getString("default_tbs"));
				schema.put("tempTbs", setSchemaQuery.getString("temp_tbs"));
				schema.put("defaultTbsStatus", setSchemaQuery.getString("default_tbs_status"));
				result.add(schema);
			}							
			return result;
				
		} catch (Exception e) {
			s_log.warning("........ Error occured in _getSchemas", e);
			throw e;
		} finally {
			JDBCUtil.close(stmtSchemaQuery, setSchemaQuery);
		}			
	}
	
	
	/**
 	 * 
 	 * @param conn
	 *            Connection to management repository. 
 	 * @param targetConn
	 *            Connection to target database.
	 * @param locale
	 *            Locale for localizing messages.
	 * @param includeSchemaInfo
	 * 				if true, query along with schema info to get the list of tablespaces, if false not inlcude schema info.
	 * @return List of tablespaces as JSONObjects; with the owning schema if includeSchemaInfo is true.
	 * @throws Exception 
	 */
	
	private static List<JSONObject> _getTablespaces(Connection conn, Connection targetConn, Locale locale, 
			boolean includeSchemaInfo) throws Exception { 					
		PreparedStatement stmtTablespaceQuery = null;
		ResultSet setTablespaceQuery = null;
		try {
			List<JSONObject> result = new ArrayList<JSONObject>();
			String query = null;
			if (includeSchemaInfo) query = TABLESPACE_SCHEMA_QUERY; 
			else query = TABLESPACE_FULL_QUERY;
			
			stmtTablespaceQuery = targetConn.prepareStatement(query);			
			setTablespaceQuery = stmtTablespaceQuery.executeQuery();
			
			while (setTablespaceQuery.next()) {
				JSONObject tbs = new JSONObject();
				
				tbs.put("name", setTablespaceQuery.getString("TABLESPACE_NAME"));
				tbs.put("contents", setTablespaceQuery.getString("CONTENTS"));
				tbs.put ("status", setTablespaceQuery.getString("STATUS"));
				
				// OWNER exists only in the schema-aware query, so it is read only in that mode; it
				// can be null for tablespaces without segments.
				if (includeSchemaInfo)		
					tbs.put("schema", setTablespaceQuery.getString("OWNER"));			 						
				result.add(tbs);
			}
			
			return result;
		} catch (Exception e) {
			s_log.warning("........ Error occured in _getTablespaces, includeSchemaInfo : " + includeSchemaInfo, e);
			throw e;
		} finally {
			JDBCUtil.close(stmtTablespaceQuery, setTablespaceQuery);
		}	
	}
	/**
	 * 
	 * @param conn
	 *            Connection to management repository.
 	 * @param targetConn
	 *            Connection to target database.
	 * @param locale
	 *            Locale for localizing messages.
	 * @param dbTargetGuid
	 *            Database target guid.
	 * @param credsGuidOrSetName
	 *            Guid or set name for credential.
	 * @param credType
	 *            Type of credential either "preferred" or other values. 		
	 * @return Existing STSs and, if set, the preferred STS
	 * @throws Exception 
	 */
	
	private static JSONObject getStsInfo(Connection conn, Connection targetConn, Locale locale, 
			String dbTargetGuid, String credsGuidOrSetName,  String credType) throws Exception {					
		PreparedStatement stmt = null;
		ResultSet set = null;	
		PreparedStatement stsSettingsStmt = null;
		ResultSet stsSettingsSet = null;
		boolean preferredSTSAvail;
		try {		
			//get sts param setting					
			stsSettingsStmt = conn.prepareStatement(GET_STS_PARAM);
			// The guid is passed as a hex string and converted with hextoraw in the query to match
			// the raw target_guid column.
			stsSettingsStmt.setString(1, dbTargetGuid);
			stsSettingsSet = stsSettingsStmt.executeQuery();
			String preferredSTSName = null;
			String preferredSTSOwner = null;
			// When a parameter appears more than once, the last row read wins.
			while (stsSettingsSet.next()) {
				String paramName = stsSettingsSet.getString("param_name");
				if ("STS_NAME".equals(paramName)) {
					preferredSTSName = stsSettingsSet.getString("param_value");
				} else if ("STS_OWNER".equals(paramName)) {
					preferredSTSOwner = stsSettingsSet.getString("param_value");
				}
			}
			// A preferred STS is reported only when both the name and the owner are set; if either
			// one is missing, "preferred" is left out of the result.
			preferredSTSAvail = !MigrationInternalApiCommonUtil.isNullOrEmpty(preferredSTSName) && !MigrationInternalApiCommonUtil.isNullOrEmpty(preferredSTSOwner);

						
			String sql = LOAD_STS_QUERY;
			stmt = targetConn.prepareStatement(sql);
			set = stmt.executeQuery();
			// STSs are listed by name in descending order, and entries are kept even when they
			// match the preferred one.
			List<JSONObject> existings = new ArrayList();
			while (set.next()) {
				JSONObject stsEntry = new JSONObject();
				stsEntry.put("owner", set.getString("owner"));
				stsEntry.put("name", set.getString("name"));	
				existings.add(stsEntry);
			}
			JSONObject result = new JSONObject();
			result.put("existings", existings);
			if (preferredSTSAvail) {
				JSONObject stsEntry = new JSONObject();
				stsEntry.put("owner", preferredSTSOwner);
				stsEntry.put("name", preferredSTSName);
				result.put("preferred", stsEntry);
			}
			
			return result;
		} catch (Exception e) {
			s_log.warning("........ Error occurred in getStsInfo : " + e);
			throw e;
		} finally {
			JDBCUtil.close(stmt, set);			
			JDBCUtil.close (stsSettingsStmt, stsSettingsSet);
		}		
	}	

	/**
	 * Fill in JSONObject with Compression License info.
	 * @param targetConn
	 * @return
	 * @throws Exception
	 */
	private static JSONObject _getCompressionLicenseInfo(Connection targetConn) throws Exception {
		JSONObject license = null;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = targetConn.prepareStatement(COMPRESSION_LICENSE_QUERY);
			rs = stmt.executeQuery();
			// Any row whose value is "true" ignoring case creates the object; when the option row
			// is absent or reports something else, null is returned and the caller adds nothing.
			while ( rs.next() ) {
				String hasAdvancedCompLicense = rs.getString("value");
				if (hasAdvancedCompLicense.equalsIgnoreCase("true")) {
					license = new JSONObject();
					license.put("AdvancedCompression",  hasAdvancedCompLicense);
				}
			}
		} catch (Exception e) {
			s_log.warning("........ Error occured in _getCompressionLicenseInfo", e);
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return license;
	}
}
