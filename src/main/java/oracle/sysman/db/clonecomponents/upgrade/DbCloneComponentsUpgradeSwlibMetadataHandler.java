/*
 * Upgrades stored software-library components of the DB and CRS subtypes so that they carry
 * configuration properties added by newer code. The upgrade runs only when the db plugin version
 * deployed on the repository is below 12. It then searches the component store and, for each
 * match, derives the platform type and useZip flag from the host's OS property, and reads storage
 * plugin details from the component's file set. It also looks up the home target's name and GUID
 * and copies several configuration values into the revision parameters before saving the
 * component. All repository queries use the connection from the ProvisioningRequest context, and
 * most helpers log and swallow their own errors, so a failed lookup leaves a property empty or
 * unchanged instead of stopping the upgrade.
 */
package oracle.sysman.db.clonecomponents.upgrade;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.metadata.SwlibMetadataHandler;
import oracle.sysman.emSDK.swlib.component.metadata.SwlibMetadataHandlingException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Handler whose before hook only traces and whose after hook performs the whole upgrade; it keeps
 * no state between calls apart from the shared logger.
 */
public class DbCloneComponentsUpgradeSwlibMetadataHandler implements
		SwlibMetadataHandler {

	private static final String DB_SUB_TYPE = "SUB_OracleDB";
	private static final String CRS_SUB_TYPE = "SUB_OracleCRS";
	/**
	 * Static logger shared by every instance; each log call is guarded by a level check so
	 * messages are only built when that level is enabled.
	 */
	private static Logger m_log = Logger
			.getLogger(
					"oracle.sysman.db.clonecomponents.upgrade.DbCloneComponentsUpgradeSwlibMetadataHandler",
					"oracle.sysman.emInternalSDK.core.clonecomponents.logging.rb.cloneCompsLogRBMsg");

	/**
	 * Does no upgrade work; the map argument is ignored.
	 */
	public void before(Map map) {
		if (m_log.isFinerEnabled()) {
			m_log.finer("In before mothod...!");
		}

	}

	/**
	 * The map argument is ignored here too; any exception raised during the upgrade is logged and
	 * rethrown wrapped, with its localized message appended.
	 */
	public void after(Map map) throws SwlibMetadataHandlingException {
		try {
			// isUpgradeNeeded also returns false when the version lookup fails, so a failed check
			// skips the upgrade instead of raising an error.
			if (!isUpgradeNeeded()) {
				if (m_log.isFineEnabled()) {
					m_log.fine("No need to upgrade from current EM version.");
				}
				return;
			}
			PropertySetter props = null;
			String hostName = "";
			String platformType = "";
			Map revProps = null;
			// This single repository connection is reused by getPlatformType and
			// updateOhTargetDetails for every component; those helpers pass only their statement
			// and result set to JDBCUtil.close.
			Connection conn = ProvisioningRequest.getContext()
					.getRepositoryConnection();
			int noOfEntities = 0;
			boolean getLatestRevision = true;
			SearchManager sm = ComponentManagerFactory.getInstance()
					.getSearchManager();
			ComponentManager cm = ComponentManagerFactory.getInstance()
					.getComponentManager();
			List<ComponentType> types = new ArrayList<ComponentType>();
			types.add(ComponentType.COMPONENT);
			// The AND filter combines a type filter for COMPONENT with a subtype filter built from
			// the SUB_OracleDB and SUB_OracleCRS internal names.
			Filter typeFilter = sm.createTypeFilter(types);
			List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
			subtypesList.add(ComponentType.COMPONENT
					.getSubtypeFromInternalName("SUB_OracleDB"));
			subtypesList.add(ComponentType.COMPONENT
					.getSubtypeFromInternalName("SUB_OracleCRS"));
			Filter subtypeFilter = sm.createSubTypeFilter(subtypesList);
			ANDFilter andFilter = sm.createANDFilter();
			andFilter.addFilter(typeFilter);
			andFilter.addFilter(subtypeFilter);
			getLatestRevision = true;

			ComponentSummary[] summ = sm.search(andFilter, getLatestRevision);

			// A null or empty search result ends the upgrade quietly, with no error.
			if (null == summ || summ.length <= 0)
				return;

			noOfEntities = summ.length;
			if (m_log.isFinestEnabled())
				m_log.finest("Total number of components found:"
						+ noOfEntities);

			// Each component is saved inside the loop, so an exception on a later component leaves
			// the earlier ones already updated while the whole call still fails.
			for (int idx = 0; idx < noOfEntities; idx++) {
				ComponentSummary compSum = summ[idx];
				URN urn = compSum.getUrn();
				// The state and the component are fetched separately for the same URN: the state
				// supplies the configuration properties and revision parameters and is what gets
				// saved, while the component supplies the file set.
				ComponentState compState = cm.getComponentState(urn);
				Component comp = cm.getComponent(urn);
				props = compState.getConfigurationProperties();
				if (m_log.isFinestEnabled()) {
					m_log.finest("Processing component with URN"
							+ urn.toString() + " now..");
				}

				// The host name drives the OS lookup; when no OS row is found, platformType is ""
				// and useZip becomes "false".
				hostName = props.getAsString("NAME_Hostname");
				platformType = getPlatformType(conn, hostName);
				props.setFromString("platformType", platformType);
				props.setFromString("useZip", deduceUseZipValue(platformType));

				// Both helpers write into the same props object, so the setConfigurationProperties
				// call below carries their values along with platformType and useZip.
				updatePluginDetails(comp, props);

				if (m_log.isFinestEnabled()) {
					m_log.finest("Successfully updated plugin details.");
				}
				updateOhTargetDetails(conn, props);
				if (m_log.isFinestEnabled()) {
					m_log.finest("Successfully updated OH oh target details");
				}

				// The revision parameter map is changed in place by updateRevisionProperties, and
				// no separate setter call follows.
				revProps = compState.getCompRevParameters();
				if (null != revProps) {
					updateRevisionProperties(revProps, props);
				}

				if (m_log.isFinestEnabled()) {
					m_log.finest("Successfully updated revision parameters.");
				}

				if (m_log.isFinestEnabled()) {
					m_log.finest("Adding the  Configuration properties now...");
				}
				compState.setConfigurationProperties(props);
				cm.updateComponent(compState, true);
				if (m_log.isFinestEnabled()) {
					m_log.finest("New properties have been successfully added.");
				}
			}

		} catch (Exception ex) {
			// The wrapped exception keeps the original as its cause, so callers can still inspect
			// the underlying failure.
			String msg = "An Exception has occurred while upgrading DB gold image"
					+ "components " + ex.getLocalizedMessage();
			if (m_log.isFineEnabled()) {
				m_log.fine(msg, ex);
			}
			throw new SwlibMetadataHandlingException(msg, ex);

		}

	}

	/**
	 * Case-insensitive match on "win" only: "WIN" or "win" gives "true", while "Linux" or "" gives
	 * "false".
	 */
	private String deduceUseZipValue(String platform) {
		String useZip = "false";
		if (platform.equalsIgnoreCase("win"))
			useZip = "true";
		return useZip;
	}

	/*
	 * Gets the snapshot details for the home; currently not called.
	 */
	private void updateSnapshotDetails(Connection conn, PropertySetter props) {
		if (m_log.isFinerEnabled()) {
			m_log.entering(
					DbCloneComponentsUpgradeSwlibMetadataHandler.class
							.getName(), "updateSnapshotDetails");

		}
		PreparedStatement ps = null;
		String getSnapshotDetails = "select SNAPSHOT_GUID mgmt_ecm_gen_snapshot where TARGET_TYPE='oracle_home'"
				+ "and SNAPSHOT_TYPE='oracle_home_config' and IS_CURRENT='Y' and TARGET_GUID= hextoraw(?) "
				+ "and TARGET_NAME= ?";
		ResultSet rs = null;
		try {
			// These two values are the ones updateOhTargetDetails stores in props.
			String targetName = props.getAsString("ohTargetName");
			String targetGuid = props.getAsString("ohTargetGuid");

			if (m_log.isFineEnabled()) {
				m_log.fine("Obtained the JDBC connection from the context;");
			}

			ps = conn.prepareStatement(getSnapshotDetails);
			ps.setString(1, targetGuid);
			ps.setString(2, targetName);
			rs = ps.executeQuery();
			if (m_log.isFinerEnabled()) {
				m_log.finer("Successfully executed the prepared statement "
						+ getSnapshotDetails);
			}
			if (m_log.isFinestEnabled()) {
				m_log.finest("Processing the resultset obtained.");
			}
			String ohTargetName = "";
			String ohTargetGuid = "";
			while (rs.next()) {
				ohTargetName = rs.getString("SNAPSHOT_GUID");
				if (m_log.isFinestEnabled()) {
					m_log.finest("This row has following column values"
							+ " SNAPSHOT_GUID = " + ohTargetName
							+ " TARGET GUID = " + ohTargetGuid
							+ "\n Adding this to the config properties.");
				}

			}
			props.setFromString("ohTargetname", ohTargetName);
			props.setFromString("ohTargetGuid", ohTargetGuid);

		} catch (SQLException s) {
			if (m_log.isFineEnabled()) {
				m_log.fine("SQL Exception encountered while getting snapshot"
						+ " guid for OH Target.", s);
			}
		} catch (Exception e) {
			if (m_log.isFineEnabled()) {
				m_log.fine(
						"An Exception encountered while getting snapshot"
								+ " guid for OH Target :"
								+ e.getLocalizedMessage(), e);
			}

		} finally {
			// Close the various database objects
			JDBCUtil.close(ps, rs);
			if (m_log.isFineEnabled()) {
				m_log.fine("Successfully closed the JDBC connection;");
			}

		}

		if (m_log.isFinerEnabled()) {
			m_log.exiting(
					DbCloneComponentsUpgradeSwlibMetadataHandler.class
							.getName(), "updateSnapshotDetails");
		}

	}

	/**
	 * Joins mgmt_target_properties with mgmt_targets on target_guid to read the OS property of the
	 * host target with the given name. If several rows come back, the last one wins; with no rows
	 * or any exception, the result stays "".
	 */
	private String getPlatformType(Connection conn, String hostName) {
		if (m_log.isFinerEnabled()) {
			m_log.entering(
					DbCloneComponentsUpgradeSwlibMetadataHandler.class
							.getName(), "getPlatformType");
		}

		PreparedStatement ps = null;
		String getPlatformType = "SELECT tp.property_value FROM mgmt_target_properties tp, mgmt_targets tgt "
				+ "WHERE (tp.property_name = 'OS')   AND (tgt.target_type = 'host') "
				+ "AND (tgt.target_name = ?)   AND (tgt.target_guid = tp.target_guid) ";

		ResultSet rs = null;
		String platformType = "";

		try {

			if (m_log.isFineEnabled()) {
				m_log.fine("Obtained the JDBC connection from the context;");
			}

			ps = conn.prepareStatement(getPlatformType);
			ps.setString(1, hostName);
			rs = ps.executeQuery();
			if (m_log.isFinerEnabled()) {
				m_log.finer("Successfully executed the prepared statement "
						+ getPlatformType);
			}
			if (m_log.isFinestEnabled()) {
				m_log.finest("Processing the resultset obtained.");
			}

			while (rs.next()) {
				platformType = rs.getString("property_value");
				if (m_log.isFinestEnabled()) {
					m_log.finest("This row has following column values"
							+ " platform type = " + platformType
							+ "\n Adding this to the config properties.");
				}

			}

		} catch (SQLException s) {
			if (m_log.isFineEnabled()) {
				m_log.fine(
						"SQL Exception encountered while getting platform type"
								+ " for OH Target.", s);
			}
		} catch (Exception e) {
			if (m_log.isFineEnabled()) {
				m_log.fine(
						"An Exception encountered while getting platform type"
								+ " for OH Target :" + e.getLocalizedMessage(),
						e);
			}

		} finally {
			// Close the various database objects
			JDBCUtil.close(ps, rs);
			if (m_log.isFineEnabled()) {
				m_log.fine("Successfully closed the JDBC connection;");
			}

		}

		if (m_log.isFinerEnabled())
			m_log.exiting(DbCloneComponentsUpgradeSwlibMetadataHandler.class
					.getName(), "getPlatformType", platformType);

		return platformType;

	}

	/**
	 * Reads six configuration properties and puts each into revProps under the same key. Because
	 * every read happens before the first put, a PropertyException on any read leaves revProps
	 * completely unchanged. Other exception types are not caught and reach the catch in after.
	 */
	private void updateRevisionProperties(Map revProps, PropertySetter props) {
		if (m_log.isFinerEnabled()) {
			m_log.entering(
					DbCloneComponentsUpgradeSwlibMetadataHandler.class
							.getName(), "updateRevisionProperties");
		}

		try {
			String ouiPlatformId = props.getAsString("ouiPlatform");
			String aruId = props.getAsString("aruid");
			String products = props.getAsString("products");
			String productVersions = props.getAsString("productVersions");
			String productInternalNames = props
					.getAsString("productInternalNames");
			String isRac = props.getAsString("isRac");

			if (m_log.isFinerEnabled()) {
				m_log.finer("Revision property values obtained from upgraded comp"
						+ " :ouiPlatform :"
						+ ouiPlatformId
						+ "\naruId :"
						+ aruId
						+ "\nproducts :"
						+ products
						+ "\nproductVersions :"
						+ productVersions
						+ "\nproductInternalNames :"
						+ productInternalNames
						+ "\nisRac :" + isRac);
			}

			if (revProps != null) {

				revProps.put("ouiPlatform", ouiPlatformId);
				revProps.put("aruid", aruId);
				revProps.put("products", products);
				revProps.put("productVersions", productVersions);
				revProps.put("productInternalNames", productInternalNames);
				revProps.put("isRac", isRac);
			}

		} catch (PropertyException e) {
			if (m_log.isFineEnabled()) {
				m_log.fine("A property exception has occurred while fetching values for "
						+ "revision properties :" + e.getLocalizedMessage(), e);
			}
		}

		if (m_log.isFinerEnabled()) {
			m_log.exiting(
					DbCloneComponentsUpgradeSwlibMetadataHandler.class
							.getName(), "updateRevisionProperties");

		}
	}

	/**
	 * Stores the localized key of the file set's storage plugin type, plus the location name and
	 * source path of a file entry. All three values are read before any is set, so an exception,
	 * for example from a null file set, leaves all three properties untouched.
	 */
	private void updatePluginDetails(Component comp, PropertySetter props) {

		if (m_log.isFinerEnabled()) {
			m_log.entering(
					DbCloneComponentsUpgradeSwlibMetadataHandler.class
							.getName(), "updatePluginDetails");

		}
		try {

			FileSet fileSet = comp.getFileSet();
			String pluginType = fileSet.getStoragePluginType().getKey()
					.localize();
			String strStorageLoc = "";
			String archiveFilePath = "";
			StorageLocation storageLoc = null;

			Iterable<FileEntry> itrFe = fileSet.getFileEntries();

			if (itrFe != null) {
				// Entries with a null storage location are skipped, and later entries overwrite
				// earlier ones. With entries [A at location L1 with path p1, B with no location],
				// the result is L1 and p1; if no entry has a location, both values stay "".
				for (FileEntry fileEntry : itrFe) {
					storageLoc = fileEntry.getStorageLocation();
					if (storageLoc != null) {
						strStorageLoc = storageLoc.getName();
						archiveFilePath = fileEntry.getSrcPath();
					}
				}
			}

			props.setFromString("storagePluginValue", pluginType);
			props.setFromString("storagePluginLocName", strStorageLoc);
			props.setFromString("archiveFilePathOnLocation", archiveFilePath);

		} catch (Exception e) {
			if (m_log.isFinestEnabled()) {
				m_log.finest("An Exception has occurred while fetching storage plugin details"
						+ e.getLocalizedMessage(), e);
			}
		}

		if (m_log.isFinerEnabled()) {
			m_log.exiting(
					DbCloneComponentsUpgradeSwlibMetadataHandler.class
							.getName(), "updatePluginDetails");
		}
	}

	/**
	 * Looks up the home target by host name and home location. The last returned row supplies the
	 * name and GUID, and no rows sets both to "". An exception before the two set calls leaves
	 * props as they were.
	 */
	public void updateOhTargetDetails(Connection conn, PropertySetter props) {
		if (m_log.isFinerEnabled()) {
			m_log.entering(
					DbCloneComponentsUpgradeSwlibMetadataHandler.class
							.getName(), "updateOhTargetDetails");

		}
		Map<String, String> targetDetails = null;
		PreparedStatement ps = null;
		String getTargetDetailsSql = "select TARGET_NAME,TARGET_GUID from "
				+ "MGMT$OH_HOME_INFO where HOST_NAME = ? and HOME_LOCATION = ?";
		ResultSet rs = null;
		try {
			String hostName = props.getAsString("NAME_Hostname");
			String homeLocation = props.getAsString("NAME_HomeLocation");

			if (m_log.isFineEnabled()) {
				m_log.fine("Obtained the JDBC connection from the context;");
			}

			ps = conn.prepareStatement(getTargetDetailsSql);
			ps.setString(1, hostName);
			ps.setString(2, homeLocation);
			rs = ps.executeQuery();
			if (m_log.isFinerEnabled()) {
				m_log.finer("Successfully executed the prepared statement "
						+ getTargetDetailsSql);
			}
			if (m_log.isFinestEnabled()) {
				m_log.finest("Processing the resultset obtained.");
			}
			String ohTargetName = "";
			String ohTargetGuid = "";
			while (rs.next()) {
				ohTargetName = rs.getString("TARGET_NAME");
				ohTargetGuid = rs.getString("TARGET_GUID");
				if (m_log.isFinestEnabled()) {
					m_log.finest("This row has following column values"
							+ " TARGET NAME = " + ohTargetName
							+ " TARGET GUID = " + ohTargetGuid
							+ "\n Adding these values to the config properties.");
				}

			}
			props.setFromString("ohTargetName", ohTargetName);
			props.setFromString("ohTargetGuid", ohTargetGuid);

		} catch (Exception s) {
			if (m_log.isFinestEnabled()) {
				m_log.finest("SQL Exception encountered while getting"
						+ " OH Target Details.", s);
			}
		} finally {
			// Close the various database objects
			JDBCUtil.close(ps, rs);
			if (m_log.isFineEnabled()) {
				m_log.fine("Successfully closed the JDBC connection;");
			}

		}

		if (m_log.isFinerEnabled()) {
			m_log.exiting(
					DbCloneComponentsUpgradeSwlibMetadataHandler.class
							.getName(), "updateOhTargetDetails");
		}
	}

	/*
	 * Checks whether the db plugin version deployed on the repository is
	 * before 12; only then is the metadata upgraded.
	 */
	private boolean isUpgradeNeeded() {
		if (m_log.isFinerEnabled()) {
			m_log.entering(DbCloneComponentsUpgradeSwlibMetadataHandler.class
					.getName(), "checkEMVersion");
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;
		// These two values are bound to the plugin id and destination type placeholders of the
		// version query.
		String pluginId = "oracle.sysman.db";
		String destinationType = "Repository";
		String getEMVersionSql = "SELECT version FROM gc_current_deployed_plugin WHERE plugin_id = ? AND destination_type = ?";
		try {
			Connection conn = ProvisioningRequest.getContext()
					.getRepositoryConnection();

			if (m_log.isFineEnabled()) {
				m_log.fine("Started to check EM version, obtained the JDBC connection from the context;");
			}

			stmt = conn.prepareStatement(getEMVersionSql);
			stmt.setString(1, pluginId);
			stmt.setString(2, destinationType);
			rs = stmt.executeQuery();

			if (m_log.isFinerEnabled()) {
				m_log.finer("Successfully executed the prepared statement " + getEMVersionSql);
			}

			if (m_log.isFinestEnabled()) {
				m_log.finest("Processing the resultset obtained.");
			}

			String EMVersion = "";

			/* the last returned version is the one used */
			while (rs.next()) {
				EMVersion = rs.getString(1);

				if (m_log.isFinestEnabled()) {
					m_log.finest("EM version is: " + EMVersion + ".\n");
				}
			}

			if (Integer.valueOf(EMVersion.split("[.]")[0]) < 12) {
				if (m_log.isFinerEnabled()) {
					m_log.finer("EM version is before 12c, do upgrade now.\n");
				}
				return true;
			} else {
				if (m_log.isFinerEnabled()) {
					m_log.finer("EM version is or after 12c, skip upgrade.\n");
				}
				return false;
			}
		} catch (SQLException e) {
			// Unlike the other log calls, these severe messages are written without a level check.
			m_log.severe("SQL Exception encountered while checking EM version."
					+ e.getLocalizedMessage(), e);
		} catch (Exception e) {
			m_log.severe("NO-SQL Exception encountered while checking EM version."
					+ e.getLocalizedMessage(), e);
		} finally {
			// Close the various database objects
			JDBCUtil.close(stmt, rs);
			if (m_log.isFineEnabled()) {
				m_log.fine("Successfully closed the JDBC statement and resultset;");
			}

		}

		// Reached only after one of the catches above, so any failure in the check counts as "no
		// upgrade needed".
		return false;
	}
}
