package oracle.sysman.swlib.jobs.commands;

import java.sql.Connection;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Job command that moves a tenant's software library file entries from a source storage location
 * to a destination one. It returns {3,22} on bad parameters, {3,21} on other validation errors,
 * {4,24} if the migration fails and {5,0} on success.
 */
public class SwlibMigrateTenantReposUpdate extends AbstractSwlibCommand
		implements LongRunningCommand {

	// The source plugin type name. Example: Agent, OMS
	private static final String SRC_STRG_PLUGIN_TYPE_PARAM = "srcStoragePluginType";

	// The destination storage plugin type name. Example: Agent, OMS
	private static final String DEST_STRG_PLUGIN_TYPE_PARAM = "destStoragePluginType";

	// The source storage location name.
	private static final String SRC_LOCATION_NAME_PARAM = "srcLocationName";

	// The destination storage location name.
	private static final String DEST_LOCATION_NAME_PARAM = "destLocationName";

	// Whether files are deleted from the source location after migration
	private static final String DEL_FILES_FROM_SRC_LOC_AFTER_MIGRATE_PARAM = "delFilesFromSrcLocAfterMigrate";

	// The source file list
	private static final String SRC_FILE_PATHS_PARAM = "migrateTenantSrcFileList";
	/**
	 * Parameter key for the tenant whose purged file entries are identified in the source
	 * location.
	 */
	private static final String TENANT_ID_PARAM = "tenantId";

	// The variables for required input params
	private String m_srcLocationName = null;
	/**
	 * Not assigned anywhere in this class, so it stays null.
	 */
	private AbstractStorageLocation m_srcLocation = null;
	private String m_destLocationName = null;
	/**
	 * Set as a side effect of isValidDestStorageLoc, which runs during validation. It is non-null
	 * after validation passes, and executeSwlibCommand relies on that when it refreshes stats.
	 */
	private AbstractStorageLocation m_destLocation = null;
	/**
	 * Set during validation from the delete-from-source parameter.
	 */
	private boolean m_delFileFromSrcLocAfterMigrate = true;
	private StoragePluginType m_srcPluginType = null;
	private StoragePluginType m_destPluginType = null;
	private String m_srcFilePaths = null;
	private String m_tenantId = null;
	/**
	 * Always true. It is passed to the cross-plugin migration path.
	 */
	private boolean m_isTenantMigrate = true;

	/**
	 * Validates the required input parameters
	 * 
	 * @param commandParameters
	 * @throws IllegalArgumentException
	 */
	private void validateInputParameters(HashMap commandParameters,
			CommandManager manager) {
		// Get the parameter for source storage plugin type
		String srcStrgPluginTypeStr = getStringParam(commandParameters,
				SRC_STRG_PLUGIN_TYPE_PARAM, m_outputBuffer);
		// A type string that fromKey does not recognise gives null, and that is rejected below.
		m_srcPluginType = StoragePluginType.fromKey(srcStrgPluginTypeStr);

		if (m_srcPluginType == null) {
			String msg = "Not a valid source storage plugin type - ["
					+ srcStrgPluginTypeStr + "]!";
			error(m_outputBuffer, msg);
			throw new IllegalArgumentException(msg);
		}

		String destStrgPluginTypeStr = getStringParam(commandParameters,
				DEST_STRG_PLUGIN_TYPE_PARAM, m_outputBuffer);
		m_destPluginType = StoragePluginType.fromKey(destStrgPluginTypeStr);

		if (m_destPluginType == null) {
			String msg = "Not a valid destination storage plugin type - ["
					+ destStrgPluginTypeStr + "]!";
			error(m_outputBuffer, msg);
			throw new IllegalArgumentException(msg);
		}

		// isValidDestStorageLoc fills this in, and it is only read when validation fails.
		StringBuffer reason = new StringBuffer();

		// Get the source storage location name
		m_srcLocationName = getStringParam(commandParameters,
				SRC_LOCATION_NAME_PARAM, m_outputBuffer);

		// Validate the destination storage location for migration
		m_destLocationName = getStringParam(commandParameters,
				DEST_LOCATION_NAME_PARAM, m_outputBuffer);

		// Source location name and source file paths are read but never checked. Only the
		// destination must exist and be ACTIVE.
		boolean validDestLocName = isValidDestStorageLoc(m_destPluginType,
				m_destLocationName, reason);

		if (!validDestLocName) {
			String msg = "Not a valid destination storage location - ["
					+ m_destLocationName + "]. Reason: " + reason.toString();
			m_outputBuffer.append(msg + "\n");
			throw new IllegalArgumentException(msg);
		}

		// get the flag for deleting files from source location after migration
		String m_delFileFromSrcLocAfterMigrate = getStringParamNullVal(
				commandParameters, DEL_FILES_FROM_SRC_LOC_AFTER_MIGRATE_PARAM,
				m_outputBuffer);
		// This local shadows the field. A missing or "yes" value becomes "true", and the result is
		// then stored in the field.
		if ((m_delFileFromSrcLocAfterMigrate == null)
				|| m_delFileFromSrcLocAfterMigrate.equalsIgnoreCase("yes")) {
			m_delFileFromSrcLocAfterMigrate = "true";
		}
		this.m_delFileFromSrcLocAfterMigrate = Boolean.parseBoolean(m_delFileFromSrcLocAfterMigrate);

		// get list of source file paths
		m_srcFilePaths = getStringParamNullVal(commandParameters,
				SRC_FILE_PATHS_PARAM, m_outputBuffer);

		m_tenantId = getStringParam(commandParameters, TENANT_ID_PARAM,
				m_outputBuffer);
	}

	/**
	 * Checks that the destination storage location exists and is active.
	 * 
	 * @param pluginType
	 * @param destLocName
	 * @param reason
	 * @return true if the destination location is valid
	 */
	private boolean isValidDestStorageLoc(StoragePluginType pluginType,
			String destLocName, StringBuffer reason) {
		boolean valid = true;

		try {
			StorageManager smgr = STRG_MGR_FACTORY.getStorageManager();

			StoragePlugin plugin = smgr.getStoragePlugin(pluginType);

			// Stored in the field even when the location is inactive. A null result is handled by
			// the check below.
			m_destLocation = (AbstractStorageLocation) plugin
					.getStorageLocation(destLocName);

			// Any status other than ACTIVE fails, so locations still being set up or already
			// closed are both rejected.
			if (null == m_destLocation
					|| !LocationStatusType.ACTIVE.equals(m_destLocation
							.getStatus())) {
				valid = false;
				if (reason != null) {
					reason.append("The destination storage location is not active.");
				}
			}
		} catch (StorageException e) {
			if (reason != null) {
				reason.append("Error retrieving destination storage location ["
						+ destLocName + "]! Reason=" + e.getMessage());
			}

			valid = false;
		}

		return valid;
	}

	/**
	 * With matching plugin types, the plugin migrates its own file entries. With different types,
	 * the storage manager does a cross-plugin migration flagged as a tenant migration.
	 */
	private void doRelinkFileEntryLocations(CommandManager manager,
			ProvisionContext context) throws Exception {
		StorageManagerImpl smgr = (StorageManagerImpl) STRG_MGR_FACTORY
				.getStorageManager();

		if (m_srcPluginType.equals(m_destPluginType)) {
			AbstractStoragePlugin plugin = (AbstractStoragePlugin) smgr
					.getStoragePlugin(m_srcPluginType);

			// This lookup result is not used by the migration call.
			AbstractStorageLocation srcLoc = (AbstractStorageLocation) plugin
					.getStorageLocation(m_srcLocationName);

			m_outputBuffer.append("Updating the repository links...\n");
			plugin.migrateFileEntryLocations(m_srcLocationName,
					m_destLocationName);
		} else {
			smgr.migrateFileEntryLocation(m_srcPluginType, m_srcLocationName,
					m_destPluginType, m_destLocationName, m_isTenantMigrate);
		}

		m_outputBuffer
				.append("Migration of files from [" + m_srcLocationName
						+ "] to [" + m_destLocationName
						+ "] has completed successfully.\n");
	}

	/**
	 * Purges the file entries of the tenant from the source storage location.
	 * 
	 * @param manager
	 * @param context
	 * @throws Exception
	 */
	private void deleteMigratedFilesFromSrcLocation(CommandManager manager,
			ProvisionContext context) throws Exception {

		// Picks the purge procedure by source plugin type. Every non-AGENT type uses the OMS
		// procedure.
		String sql = null;

		if (StoragePluginType.AGENT.equals(m_srcPluginType)) {
			sql = "BEGIN swlib_storage.purge_agt_fs_fe(?,?); END;";
		} else {
			sql = "BEGIN swlib_storage.purge_oms_fs_fe(?,?); END;";
		}

		OracleCallableStatement cs = null;
		// The connection comes from the context and is not closed here; only the statement is
		// released.
		Connection conn = context.getRepositoryConnection();
		try {
			cs = (OracleCallableStatement) conn.prepareCall(sql);

			// Binds the procedure's parameters in order: source location name, then tenant id.
			cs.setString(1, m_srcLocationName);
			cs.setString(2, m_tenantId);

			cs.execute();
		} finally {
			JDBCUtil.close(cs);
		}
	}

	/**
	 * When the delete-from-source flag is set, source entries are purged after migration.
	 */
	@Override
	public int[] executeSwlibCommand(String commandName,
			HashMap commandParameters, CommandManager manager,
			ProvisionContext context) {

		try {
			validateInputParameters(commandParameters, manager);
		} catch (IllegalArgumentException e) {
			s_log.severe("Invalid input params: " + e.getMessage(), e);
			return new int[] { 3, 22 };
		} catch (Exception e) {
			e.printStackTrace();
			String msg = "Exception occurred while validating input params: "
					+ e.getMessage();
			s_log.severe(msg, e);
			m_outputBuffer.append(msg + "\n");
			return new int[] { 3, 21 };
		}

		try {
			doRelinkFileEntryLocations(manager, context);
			if (m_delFileFromSrcLocAfterMigrate) {
				deleteMigratedFilesFromSrcLocation(manager, context);
			}
			// if everything goes fine refresh the destination location
			try {
				// A failure to refresh the destination stats is only logged. The migration has
				// already finished, so the job still returns success.
				m_destLocation.refreshLocationStats();
			} catch (Exception e) {
				s_log.severe("Could not refresh location stats for "
						+ m_destLocationName + " . Cause : " + e.getMessage(),
						e);
			}
		} catch (Exception e) {
			String msg = "Exception occurred while migrating file: reason="
					+ e.getMessage();

			e.printStackTrace();

			m_outputBuffer.append(msg + "\n");
			s_log.severe(msg, e);

			return new int[] { 4, 24 };
		}

		return new int[] { 5, 0 };
	}
}
