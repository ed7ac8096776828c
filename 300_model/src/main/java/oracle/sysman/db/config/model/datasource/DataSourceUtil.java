/*
 * Registers a data source for a source database target and launches the procedure that builds its
 * reference profile. addDataSource looks up the target's GUID and inserts the data source row.
 * submitDP then fills the shared input map with profile settings through initProfileData, loads
 * that map into the save-profile procedure configuration, and submits it on the given schedule.
 * The GUID of the submitted procedure instance is written back to MGMT_DB_DATA_SOURCES by name, so
 * the row must already exist when updateInstanceGuid runs. isDataSourcePresent offers a
 * case-insensitive name check on the same table.
 */
package oracle.sysman.db.config.model.datasource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.config.model.common.api.DBConfigDataLoader;
import oracle.sysman.db.config.model.dbclone.DBCloneDataHandlerFactory;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.util.DBConfigDataUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonDatasourceUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datasource.DbProvDataSourceUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Util class for data source
 */

public class DataSourceUtil extends DbProvDataSourceUtil {

	private static Logger logger = Logger.getLogger(DataSourceUtil.class);

	/**
	 * Updates DP Guid of profile submitted with DP
	 * 
	 * @param name
	 * @param instanceGuid
	 * @param conn
	 * @throws SQLException
	 */

	public static void updateInstanceGuid(String name, String instanceGuid, Connection conn) throws SQLException {
		// NAME is compared directly, without the upper() that isDataSourcePresent applies. If no
		// row matches, the update changes zero rows and raises no error.
		String sql = "update MGMT_DB_DATA_SOURCES set CREATE_INSTANCE_GUID=? where NAME = ?";
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, instanceGuid);
			stmt.setString(2, name);
			stmt.executeUpdate();
		} finally {
			// Only the statement is closed here, even when the update throws; the connection stays
			// open for the caller.
			JDBCUtil.close(stmt);

		}
	}

	/**
	 * Checks if a data source for given name exists
	 * 
	 * @param name
	 * @param conn
	 * @return
	 * @throws SQLException
	 */

	public static boolean isDataSourcePresent(String name, Connection conn) throws SQLException {

		boolean present = false;

		// Applying upper() to both sides makes the check case-insensitive, so "MyDS" and "MYDS"
		// count as the same name. count(1) yields exactly one row, so the loop runs once, and any
		// count above zero means the name is present.
		String sql = "select count(1) from MGMT_DB_DATA_SOURCES where upper(NAME) = upper(?)";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, name);
			rs = stmt.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					int count = rs.getInt(1);
					if (count > 0) {
						present = true;
					}
				}
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return present;
	}

	/**
	 * Invokes API to create a data source
	 * 
	 * @param inputParams
	 * @param backupSchedule
	 * @param conn
	 * @return
	 * @throws SQLException
	 * @throws ProcedureException
	 */
	
	 public static String addDataSource(Map<String, Object> inputParams, Schedule backupSchedule, Connection conn) throws SQLException, ProcedureException { 
	  // The caller must supply the target name and type. They feed this GUID lookup and, later,
	  // the target instance lookup in submitDP.
	  String targetName = (String) inputParams.get("SRC_DB_TARGET_NAME"); 
	  String targetType = (String) inputParams.get("SRC_DB_TARGET_TYPE"); 
	  String targetGuid =DbProvCommonUtil.getTargetGUID(targetName, targetType);
	  // The data source row is created before the procedure is submitted; if submission fails the
	  // row remains and the error is thrown.
	  createDataSource(EMSecurityContext.getConnection(), (String)inputParams.get("DATA_SOURCE_NAME"), (String) inputParams.get("DATA_SOURCE_DESC"), targetGuid); String 
	  createInstanceGuid = submitDP(inputParams, backupSchedule); 
	  // Stores the submitted procedure's instance GUID on the row with this name, which ties the
	  // data source to its profile-creation run. The same GUID is returned to the caller.
	  updateInstanceGuid((String)inputParams.get("DATA_SOURCE_NAME"), createInstanceGuid, conn); 
	  return createInstanceGuid; 
	  }
	 
	/**
	 * 
	 * Submits procedure for creating profile
	 * 
	 * @param inputParams
	 * @param backupSchedule
	 * @return
	 * @throws ProcedureException
	 */

	private static String submitDP(Map<String, Object> inputParams, Schedule backupSchedule) throws ProcedureException {

		String guid = null;
		try {
			Connection conn = EMSecurityContext.getConnection();

			// The save-profile loader is used twice: it gives the dynamic procedure name that
			// selects the configuration, and its loadData later copies the input map into that
			// configuration.
			DBConfigDataLoader saveDataLoader = DBCloneDataHandlerFactory.SAVE_PROFILE.getDBConfigDataLoader();

			ProcedureConfiguration createProfileProcedureConfig = DBConfigDataUtil
					.getProcedureConfigurationForProcedure(conn, saveDataLoader.getDynamicDPName());

			ConfigData profileConfigData = createProfileProcedureConfig.getConfigData();

			TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(
					(String) inputParams.get("SRC_DB_TARGET_NAME"), (String) inputParams.get("SRC_DB_TARGET_TYPE"));

			// This must run before loadData, so that the profile keys it adds to inputParams are
			// present when the loader copies them.
			initProfileData(tgtInst, inputParams, conn);

			saveDataLoader.loadData(inputParams, profileConfigData);

			ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();

			// The schedule is set on the configuration before submission. The instance name comes
			// from getDefaultInstanceName with "AddDataSource".
			createProfileProcedureConfig.setSchedule(backupSchedule);

			guid = procMgr.submitProcedure(createProfileProcedureConfig,
					DbProvCommonUtil.getDefaultInstanceName("AddDataSource"));
		} catch (Exception e) {
			// Every exception in the block is logged and rethrown as a ProcedureException,
			// including SQLException from initProfileData. Callers therefore see only
			// ProcedureException from this method.
			logger.severe("Error while submitting dp for profile creation. ", e);
			throw new ProcedureException("Error while submitting dp for profile creation. ", e);
		}
		return guid;
	}

	/**
	 * 
	 * Creates profile properties
	 * 
	 * @param inputParams
	 * @param m_reftgt
	 * @param conn
	 */

	private static void initProfileData(TargetInstance m_reftgt, Map<String, Object> inputParams, Connection conn)throws SQLException {

		String profileFolderPrefix = "Database Provisioning Profiles";
		String profilePrefix = "Database Reference Profile";
		String dataContentDisplayString = "Structure and Data";
		String dataContentModeDisplayString = "RMAN";
		String targetTypeDisplayString = "";

		String targetType = m_reftgt.getType();
		
		// Only oracle_database and rac_database targets get profile settings. For any other type
		// the method returns without changing inputParams, so loadData sees only the caller's own
		// values and no DATA_SOURCE_ID.
		if ("oracle_database".equals(targetType))
		{
			targetTypeDisplayString = "Database";
		}
		else if(targetType.equals("rac_database"))
		{
			targetTypeDisplayString = "RAC";
		}
		else
		{
		return;
		}

		String hostOs = null;
		try {
			// If the OS lookup fails, the error is logged and hostOs stays null. Profile setup
			// continues, and that null is passed as the OS folder part of the location.
			hostOs = DbCloneUtil.getHostOsType(m_reftgt.getHost());
		} catch (SQLException e) {
			logger.severe("Error while fetching OS Type details: " + e.getMessage(), e);
		}

		// The location is the profile folder prefix, followed by a folder for the DBVersion
		// property, followed by a folder for the host OS. getFolderWithSep receives different
		// flags for each of the two parts.
		String profileLocation = profileFolderPrefix
				+ DbCloneUtil.getFolderWithSep(m_reftgt.getProperty("DBVersion"), true, true)
				+ DbCloneUtil.getFolderWithSep(hostOs, false, false);

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa", Locale.getDefault());
		String currentDate = sdf.format(new Date());
		String profileName = targetTypeDisplayString + " " + m_reftgt.getName() + " Profile " + currentDate;
		// The fixed parts are "Database " (9 characters), " Profile " (9), and a 19-character date
		// that includes a two-letter AM/PM marker, 37 characters in all. A target name longer than
		// 27 characters therefore pushes the total past 64, and the end of the date is cut off.
		if (profileName.length() > 64) {
			profileName = profileName.substring(0, 64);
		}

		String profileVersion = m_reftgt.getProperty("DBVersion");

		String profileDesc = profilePrefix + " " + currentDate + " from " + m_reftgt.getName() + "\nVersion : "
				+ profileVersion;

		String profileVendor = "Oracle";

		String profileNotes = "Host Name: " + m_reftgt.getHost() + "\n" + targetTypeDisplayString + ": "
				+ m_reftgt.getName() + "\n" + "Data Content: " + dataContentDisplayString + "\n"
				+ "Data Content Mode: " + dataContentModeDisplayString;

		String refNodeName = m_reftgt.getHost();
		inputParams.put("REF_NODE_SELECTED", refNodeName);
		inputParams.put("IS_SAVE_PROFILE", "true");
		inputParams.put("NEW_PROFILE_NAME", profileName);
		inputParams.put("NEW_PROFILE_LOCATION", profileLocation);
		inputParams.put("PROFILE_NOTES", profileNotes);
		inputParams.put("PROFILE_VENDOR", profileVendor);
		inputParams.put("PROFILE_VERSION", profileVersion);
		inputParams.put("PROFILE_DESC", profileDesc);
		inputParams.put("DB_TEMPLATE_STAGE", "/tmp");
		inputParams.put("DATA_CONTENT_MODE", "RMAN");
		// These overwrite the caller's target name and type with the values from the resolved
		// target instance.
		inputParams.put("SRC_DB_TARGET_NAME", m_reftgt.getName());
		inputParams.put("SRC_DB_TARGET_TYPE", m_reftgt.getType());
		inputParams.put("DATA_CONTENT", "METADATA_AND_DATA");
		inputParams.put("PROFILE_SINGLE_REFRESH", "true");
		inputParams.put("DB_TARGET_AVAILABLE", "true");
		inputParams.put("CREATE_DATA_OPTION", "true");
		inputParams.put("RMAN_BACKUP_LOCATION", "/tmp");
		inputParams.put("BACKUP_TYPE", "OFFLINE");
		// Each tag is "datasource_" plus the current epoch milliseconds, read separately for each
		// tag.
		inputParams.put("BACKUP_FILE_TAG", "datasource_"+System.currentTimeMillis());
		inputParams.put("CONTROL_FILE_TAG", "datasource_"+System.currentTimeMillis());
		inputParams.put("OSS_PROFILE", "true");
		inputParams.put("ENCRYPTION_TYPE", "ON");
		// The ID is looked up by data source name. The lookup depends on the row that
		// addDataSource inserts before it calls submitDP.
		String dataSourceID =DbProvCommonDatasourceUtil.getDataSourceID(conn, (String)inputParams.get("DATA_SOURCE_NAME"));
		inputParams.put("DATA_SOURCE_ID", dataSourceID);
		
	}

}
