package oracle.sysman.db.restfulapi.common;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationsUtil {
	private static Logger LOGGER = Logger.getLogger("FleetOperationsUtil");

	public static final String VERSION_KEY = "version";
	public static final String PLATFORM_ID_KEY = "platform_id";
	public static final String PLATFORM_NAME_KEY = "platform_name";
	public static final String IS_CRS_KEY = "is_crs";
	public static final String IMAGE_TARGET_TYPE_KEY = "image_target_type";
	public static final String RDBMS_10G_VESION_PREFIX = "10.";
	public static final String RDBMS_11_VERSION_PREFIX = "11.";
	public static final String RDBMS_12C_VESION_PREFIX = "12.";
	public static final String UNKNOWN = "unknown";
	public static final String LINEAGE_LENGTH = "oracle.sysman.emInternalSDK.db.gis.lineageLength";
	public static final String TABLE_LENGTH = "oracle.sysman.dbprov.gis.emcli.verbs.tableLength";
	public static final String OMS_SHARED_KEY = "OmsShared";
	public static final String OMS_AGENT_KEY = "OmsAgent";
	public static final String NFS_KEY = "Nfs";
	public static final String DB_MAINTENANCE = "db_maintenance";
	public static final String FREE_SPACE = "free space";
	private static final String GET_TGT_GUID_AND_HOST_NAME=" SELECT rawtohex(target_guid),host_name "
			+" FROM mgmt$target "
	        +" WHERE target_name = ? "
			+" AND target_type = ?";
	private static Map<String, StoragePluginType> m_storagePluginTypesMap = null;
	static{
		m_storagePluginTypesMap = new HashMap<String, StoragePluginType>();
		m_storagePluginTypesMap.put(OMS_SHARED_KEY, StoragePluginType.OMS);
		m_storagePluginTypesMap.put(OMS_AGENT_KEY, StoragePluginType.AGENT);
		m_storagePluginTypesMap.put(NFS_KEY, StoragePluginType.NFS);
	}

	/**
	 * Retrieves all the target properties for Oracle Home
	 * 
	 * @param ohTargetName
	 *            - Oracle Home target name
	 * @param conn
	 *            - JDBC connection object
	 * @return an instance of the <code>Map</code>
	 * @throws Exception
	 *             If an error occurs when fetching the target properties
	 */
	public static Map<String, String> getTargetProperties(String ohTargetName, Connection conn) throws Exception {
		if (ohTargetName == null || ohTargetName.isEmpty())
			throw new Exception("Invalid target name");

		Map<String, String> targetPropeties = new HashMap<String, String>();
		String query = "  SELECT prop.property_value platform_id,\n" + "    ohcomp.version,\n"
				+ "    platforms.platform_name,\n" + "    info.is_crs,\n"
				+ "    cloneprop.property_value CLUSTER_NODES\n" + "  FROM mgmt$target_properties prop,\n"
				+ "    MGMT$ARU_PLATFORMS platforms,\n" + "    mgmt$oh_component ohcomp,\n"
				+ "    mgmt$oh_home_info info,\n" + "    mgmt$oh_clone_properties cloneprop\n"
				+ "  WHERE prop.target_name      = ?\n" + "  AND prop.target_type        = 'oracle_home'\n"
				+ "  AND ohcomp.target_name      = prop.target_name\n" + "  AND info.target_guid        = prop.target_guid\n"
				+ "  AND ohcomp.component_name   = 'oracle.rdbms'\n" + "  AND prop.property_name      = 'ARU_ID'\n"
				+ "  AND prop.property_value     = platforms.platform_id\n"
				+ "  AND cloneprop.property_name = 'CLUSTER_NODES'\n"
				+ "  AND cloneprop.target_guid   = prop.target_guid";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			// Fetch the repository connection
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(query);
			stmt.setString(1, ohTargetName);
			rset = stmt.executeQuery();

			// Each row overwrites the same keys, so when several rows match, the last row's values
			// win.
			while (rset.next()) {
				targetPropeties.put(VERSION_KEY, rset.getString(VERSION_KEY));
				targetPropeties.put(PLATFORM_ID_KEY, rset.getString(PLATFORM_ID_KEY));
				targetPropeties.put(PLATFORM_NAME_KEY, rset.getString(PLATFORM_NAME_KEY));
				targetPropeties.put(IS_CRS_KEY, String.valueOf(rset.getBoolean(IS_CRS_KEY)));

				// Set the image target type
				String clusterNodes = rset.getString("CLUSTER_NODES");
				String imageTargetType = null;

				// Clusterware takes precedence. Otherwise an empty CLUSTER_NODES value "{}" means
				// single instance, and any other value, including null, is treated as RAC.
				if (rset.getBoolean(IS_CRS_KEY)) {
					imageTargetType = "cluster";
				} else if ("{}".equals(clusterNodes)) {
					// In case of Single instance database, the clusterNodes
					// property will have empty value.
					imageTargetType = "oracle_database";
				} else {
					imageTargetType = "rac_database";
				}
				targetPropeties.put(IMAGE_TARGET_TYPE_KEY, imageTargetType);
			}

			// No rows can come from the strict join, for example when the home has no
			// CLUSTER_NODES clone property or its component is not exactly 'oracle.rdbms'. In that
			// case the looser query is tried; it can never report rac_database.
			if (targetPropeties.size() != 0) {
				return targetPropeties;
			} else {
				// This return is inside the try block, so this method's statement and result set
				// are closed by the finally block after the fallback query has run.
				return getTargetPropertiesRest(ohTargetName, conn);
			}
		} catch (SQLException e) {
			throw new Exception("Unable to fetch the oracle home version and platform ." + "\n" + e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Retrieves all the target properties for Oracle Home on Rest call
	 * 
	 * @param ohTargetName
	 *            - Oracle Home target name
	 * @param conn
	 *            - JDBC connection object
	 * @return an instance of the <code>Map</code>
	 * @throws Exception
	 *             If an error occurs when fetching the target properties
	 */
	public static Map<String, String> getTargetPropertiesRest(String ohTargetName, Connection conn) throws Exception {

		Map<String, String> targetPropeties = new HashMap<String, String>();
		String query = " select distinct pt.platform_name, info.is_crs,\n"
				+ "mtp.target_name,property_value as platform_id,mohc.version\n" + "from \n"
				+ "mgmt$target_properties mtp,\n" + "     mgmt_targets mt,\n" + "     mgmt$aru_platforms pt,\n"
				+ "     mgmt$oh_home_info info,     \n" + "     mgmt$oh_component mohc\n"
				+ "where mtp.target_name = ? and mtp.target_name=mt.target_name and\n"
				+ "    mtp.target_type='oracle_home' and\n" + "    mtp.property_name ='ARU_ID' and\n"
				+ "    pt.platform_id = mtp.property_value \n"
				+ "    and mtp.target_guid=mohc.target_guid \n"
				+ "    and mohc.component_name like 'oracle.rdbms%'\n"
				+ "    AND info.target_guid   = mtp.target_guid ";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			// Fetch the repository connection
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(query);
			stmt.setString(1, ohTargetName);
			rset = stmt.executeQuery();

			while (rset.next()) {
				targetPropeties.put(VERSION_KEY, rset.getString(VERSION_KEY));
				targetPropeties.put(PLATFORM_ID_KEY, rset.getString(PLATFORM_ID_KEY));
				targetPropeties.put(PLATFORM_NAME_KEY, rset.getString(PLATFORM_NAME_KEY));
				targetPropeties.put(IS_CRS_KEY, String.valueOf(rset.getBoolean(IS_CRS_KEY)));

				String imageTargetType = null;
				if (rset.getBoolean(IS_CRS_KEY)) {
					imageTargetType = "cluster";
				} else {
					imageTargetType = "oracle_database";
				}
				targetPropeties.put(IMAGE_TARGET_TYPE_KEY, imageTargetType);
			}
		} catch (SQLException e) {
			throw new Exception("Unable to fetch the oracle home version and platform ." + "\n" + e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rset);
		}

		// An empty map is turned into an exception here, so callers of either lookup never receive
		// an empty result.
		if (targetPropeties.size() == 0) {

			throw new Exception(
					"Unable to fetch the reference oracle home target." + "Please verify that the reference "
							+ "oracle home target name is passed correctly or the oracle home collection "
							+ "are happened properly.");
		}
		return targetPropeties;
	}

	/**
	 * If oracle CRS component is present in the target passed then this method
	 * will return True else false
	 * 
	 * @param ohTargetName
	 *            - Oracle Home target name
	 * @param conn
	 *            - JDBC connection object
	 * @return true|false
	 * @throws SQLException
	 *             If an error occurs when fetching the target properties
	 */
	public static boolean isCRSHome(String ohTargetName, Connection conn) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		boolean isCRS = false;
		String sql = "SELECT component_name FROM mgmt$oh_component WHERE target_name= ?";
		try {
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, ohTargetName);
			rset = stmt.executeQuery();
			while (rset.next()) {
				String compName = rset.getString(1);
				// compName is assumed non-null; a null component name would throw
				// NullPointerException.
				if (compName.equalsIgnoreCase("oracle.crs")) {
					isCRS = true;
					break;
				}
			}

		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return isCRS;
	}

	/**
	 * This method will validates the credentials and returns it if the
	 * credentials are valid.
	 * 
	 * @param cred
	 *            credential name and owner
	 * @throws If
	 *             the specified credentials are not valid
	 * @return if valid credentials
	 **/
	public static String validateAndGetCredentials(String cred) throws Exception {

		// Identify the credential name and owner
		String[] credDetails = cred.split(":");
		if (credDetails.length != 2) {
			throw new Exception("Invalid credential format. Credentials should "
					+ "be of the format - <Credential name>:<Credential Owner>");
		}
		return cred;
	}

	/**
	 * Verfies if the target is associated with valid credetnials and can be
	 * connected from the agent
	 * 
	 * @param targetName
	 *            Name of the target
	 * @param Credential
	 *            Details
	 * @return true|false
	 */
	public static boolean validateTargetAndCredentials(String targetName, String targetType, String creds,
			boolean isPrivCreds, Connection conn) {
		String cred = null;
		String owner = null;
		String hostName = null;

		// No credential given means there is nothing to verify, so the target is treated as
		// acceptable.
		if (creds == null || creds.isEmpty()) {
			return true;
		}

		/**
		 * Credential is given in sampleUser:sampleuserName format, if not take
		 * the currently logged in user name from cli context.
		 */
		String credNameAndOwner[] = creds.split(":");
		// With anything other than exactly two parts, only the first part is used as the name and
		// the owner falls back to the current EM user.
		if (credNameAndOwner.length == 2) {
			cred = credNameAndOwner[0];
			owner = credNameAndOwner[1];
		} else {
			cred = credNameAndOwner[0];
			owner = EMExecutionContext.getExecutionContext().getEMUser();
		}

		// This may return null if the target is not found or the query fails; the target is then
		// reported as not valid.
		hostName = getRefTargetHostName(conn, targetName, targetType);
		if (hostName == null) {
			LOGGER.severe("Unable to fetch the host name for " + targetName, new Object[0]);
			return false;
		}

		// Based on isPrivCreds, check if credentials or Sudo permissions are valid
		// If they are not valid, fail and return false
		if (isPrivCreds) {
			if (!isSudoPermissionsValid(cred, owner, hostName, targetName)) {
				return false;
			}
		} else {
			if (!isCredentialsValid(cred, owner, hostName, targetName)) {
				return false;
			}
		}
		// If so far has no issue return true
		return true;
	}

	/**
	 * It gets the reference target host name .
	 *
	 * @param conn - Database connection
	 * @return hostname
	 */
	public static String getRefTargetHostName(Connection conn, String tgtName, String tgtType) {
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		String sql = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";
		String refHostName = null;

		try {
			pSmt = conn.prepareStatement(sql);
			// Bind the parameters of the PreparedQuery
			pSmt.clearParameters();
			pSmt.setString(1, tgtName);
			pSmt.setString(2, tgtType);
			rs = pSmt.executeQuery();

			if (rs.next()) {
				refHostName = rs.getString(1);
			}
		} catch (SQLException e) {
			// SQL errors are logged and reported as null, the same as "not found".
			LOGGER.severe("SQL Exception while getting host name for " + tgtName, e);
			return refHostName;
		} finally {
			JDBCUtil.close(pSmt, rs);
		}
		return refHostName;
	}

	public static boolean isSudoPermissionsValid(String credName, String credOwner, String hostName,
			String targetName) {

		EMCredential hostCred = null;
		EMCredentialReference credReference = null;

		// Rejects the call only when both name and owner are blank; one of the two alone is
		// allowed through.
		if ((credName == null || credName.isEmpty()) && (credOwner == null || credOwner.isEmpty())) {

			LOGGER.severe("Credential Information is missing for " + targetName, new Object[0]);
			return false;
		}
		try {
			EMCredentialService credService = EMSecurityContext.getCredentialService();
			String credId = credService.getCredentialId(credOwner, credName);
			credReference = credService.getCredentialReference(credId);
			hostCred = credReference.getCredential();

			if (hostCred == null) {
				LOGGER.severe("Credential provided for " + targetName
						+ " are not associated with it,unable to find creds in repos", new Object[0]);
				return false;
			}
			/*
			 * If run id command return with 0 exit code,then creds are valid
			 * else invalid
			 */
			String cmd = "id";
			String[] cmdOutput = new String[1];
			// Runs "id" on the host as the credential's user. Only a zero exit code with non-empty
			// output counts as success.
			int exitCode = PAUtils.executeRemoteCommand(cmd, null, hostName, "host", credReference, null, cmdOutput,
					"oracle.sysman.db");
			if (exitCode != 0) {
				LOGGER.severe("Error occurred while checking sudo permissions. Command " + cmd + " failed",
						new Object[0]);
				return false;
			}

			// Get the command output. It might contain the user of this command
			if (cmdOutput[0] == null || cmdOutput[0].trim().isEmpty()) {
				LOGGER.severe("Could not retrieve command output. Command " + cmd + " returned empty", new Object[0]);
				return false;
			}

			// Get the user name from the command output. Return true if it is 'root'
			// If the user is other than 'root', fail and return false
			// Sample command output: uid=1000(test) gid=1000(test) groups=1000(test)
			String output = cmdOutput[0].trim();
			// Extracts the text between the first '(' and the first ')', i.e. the user name of the
			// uid field. Example: "uid=0(root) gid=0(root)" gives "root". Output without
			// parentheses makes indexOf return -1 and substring throws
			// StringIndexOutOfBoundsException, which none of the catch blocks handle.
			output = output.substring(output.indexOf('(') + 1, output.indexOf(')'));

			// Only an effective user of root passes; any other account is reported as lacking sudo
			// rights.
			if (output.equalsIgnoreCase("root")) {
				return true;
			}
			// User is not root
			LOGGER.severe("Sudo permissions needed.", new Object[0]);
			return false;

		} catch (RemoteOperationException e) {
			LOGGER.severe("RemoteOperationException occured while retrieving user id", e);
			return false;
		} catch (CommException e) {
			LOGGER.severe("CommException occured while retrieving user id", e);
			return false;
		} catch (UnsupportedEncodingException e) {
			LOGGER.severe("UnsupportedEncodingException occured while retrieving user id", e);
			return false;
		} catch (EMCredentialException e) {
			LOGGER.severe("EMCredentialExceoption while check sudo permissions for switch DB", e);
			return false;
		}
	}

	public static boolean isCredentialsValid(String credName, String credOwner, String hostName, String targetName) {
		EMCredential hostCred = null;
		EMCredentialReference credReference = null;
		if ((credName == null || credName.isEmpty()) && (credOwner == null || credOwner.isEmpty())) {

			LOGGER.severe("Credential Information is missing for " + targetName, new Object[0]);
			return false;
		}
		EMCredentialService credService = EMSecurityContext.getCredentialService();
		try {
			String credId = credService.getCredentialId(credOwner, credName);
			credReference = credService.getCredentialReference(credId);
			hostCred = credReference.getCredential();
			if (hostCred == null) {
				LOGGER.severe("Credential provided for " + targetName
						+ " are not associated with it,unable to find creds in repos", new Object[0]);
				return false;
			}
			// Validation runs against the host that carries the target, not against the target
			// itself.
			Target target = new Target(hostName, "host", null, null, null, null, hostName);
			StringBuilder errMsg = new StringBuilder();

			if (!PCUtilities.validateCredential(target, credReference.getReferenceGuid(), errMsg)) {
				LOGGER.severe("Credential provided for " + targetName + " are not valid,unable to connect on host "
						+ hostName, new Object[0]);
				return false;
			}
		} catch (EMCredentialException e) {
			LOGGER.severe(
					"Target" + targetName + " does not have valid credential information provided", new Object[0]);
			return false;
		}
		return true;
	}

	/**
	 * This method will check whether a particular software library location exists for a given storage type,
	 * whether it is active and whether it has enough free space.
	 * @param type
	 *            Storage type
	 * @param name
	 *            Name of the storage location
	 * @param conn
	 *            Database connection
	 * @throws Exception
	 *             If the storage type or location is invalid, the location is not active
	 *             or the storage space is not sufficient
	 */
	public static void checkifValidStorageLocation(String type, String name, Connection conn, String user)
			throws Exception {
		boolean contextSet = false;
		try {
			final Connection con = conn;
			final String emUser = user;
			// Storage plugin calls read the repository connection and caller from the thread's
			// provisioning context, so it is set first and cleared in finally. contextSet prevents
			// clearing a context this call never set.
			ProvisioningRequest.setContext(new ProvisionContext() {

				public Connection getRepositoryConnection() throws ProvisionContextException {
					return con;
				}

				public String getCallerUsername() {
					return emUser;
				}

				// Intentionally a no-op; this context does not support rollback requests.
				public void setRollbackOnly() {
				}

			});
			contextSet = true;
			StoragePluginType pluginType = getStoragePluginType(type);
			StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
			StorageLocation loc = smgr.getStoragePlugin(pluginType).getStorageLocation(name);
			if (loc == null) {
				throw new Exception("Unable to fetch the storage location. Please check" + " the storage name. ");
			}
			LocationStatusType status = smgr.getStoragePlugin(pluginType).getStatus(name);
			// Compared by string form against "Active", unlike fetchAllStorageLocations, which
			// compares the enum directly.
			if (!"Active".equals(status.toString())) {
				throw new Exception("Software Library Status is not active.");
			}
			// Check that the software library has at least 6GB of free space
			String msg = checkSoftwareLibrarySpace(loc);
			if (!msg.isEmpty()) {
				throw new Exception(msg);
			}
		} catch (StorageException e) {
			throw new Exception("Unable to fetch the storage location. " + e.getMessage(), e);
		} catch (ProvAppMetadataNotFoundException e) {
			throw new Exception("Invalid storage type specified. " + e.getMessage(), e);
		} catch (Exception e) {
			throw e;
		} finally {
			if (contextSet) {
				ProvisioningRequest.clearContext();
			}
		}
	}

	/**
	 * This method will check whether a particular software library location exists for a given storage type
	 * and is active, and returns its nfs server location in host:directory form.
	 * @param type
	 *            Storage type
	 * @param name
	 *            Name of the storage location
	 * @param conn
	 *            Database connection
	 * @throws Exception
	 *             If the storage type or location is invalid or the location is not active
	 */
	public static String getNfsServerLocation(String type, String name, Connection conn, String user) throws Exception {
		boolean contextSet = false;
		try {
			final Connection con = conn;
			final String emUser = user;
			ProvisioningRequest.setContext(new ProvisionContext() {

				public Connection getRepositoryConnection() throws ProvisionContextException {
					return con;
				}

				public String getCallerUsername() {
					return emUser;
				}

				public void setRollbackOnly() {
				}

			});
			contextSet = true;

			StoragePluginType pluginType = getStoragePluginType(type);
			StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
			StorageLocation loc = smgr.getStoragePlugin(pluginType).getStorageLocation(name);
			if (loc == null) {
				throw new Exception("Unable to fetch the storage location. Please check" + " the storage name. ");
			}
			String nfsServerLocation = loc.getPathURI().toString();
			String hostname = nfsServerLocation.substring(6, nfsServerLocation.indexOf("/", 6));
			String NfsDir = nfsServerLocation.substring(nfsServerLocation.indexOf("/", 6));
			nfsServerLocation = hostname.concat(":").concat(NfsDir);
			// The status is checked only after the path is parsed, so a malformed path on an
			// inactive location fails with a parsing exception rather than the "not active"
			// message.
			LocationStatusType status = smgr.getStoragePlugin(pluginType).getStatus(name);
			if (!"Active".equals(status.toString())) {
				throw new Exception("Software Library Status is not active.");
			}
			return nfsServerLocation;
		} catch (StorageException e) {
			throw new Exception("Unable to fetch the storage location. " + e.getMessage(), e);
		} catch (ProvAppMetadataNotFoundException e) {
			throw new Exception("Invalid storage type specified. " + e.getMessage(), e);
		} finally {
			if (contextSet) {
				ProvisioningRequest.clearContext();
			}
		}
	}

	/**
	 * @return <code>StoragePluginType</code> plugin type.
	 * @throws Exception
	 */
	public static StoragePluginType getStoragePluginType(String pluginKey) throws Exception {
		// Keys are case-sensitive and must be exactly "OmsShared", "OmsAgent" or "Nfs". The
		// message below lists different spellings, which are rejected.
		StoragePluginType type = m_storagePluginTypesMap.get(pluginKey);
		if (type == null) {
			throw new ProvAppMetadataNotFoundException(
					"You must specify a valid storage type. The possible storage types are 'OmsShared', 'AgentShared',"
							+ " 'NFS'.");
		}
		return type;
	}

	public static String getFormattedDateCurrentDate() {
		// A new formatter is created on every call because SimpleDateFormat is not thread-safe. It
		// uses the JVM's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();

		String strDate = dateFormat.format(now);
		return strDate;
	}

	public static String getTargetGuid(String targetName, String targetType, Connection conn) {
		String targetGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			String sql = "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			// If several rows match, the last GUID read is returned. It is null when nothing
			// matches or when SQL fails.
			while (rs.next()) {
				targetGuid = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch (SQLException e) {
			return targetGuid;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return targetGuid;
	}

	public static List<String> getStandbyList(Connection conn, String targetName, String targetType)
			throws SQLException {
		String sql = "select mt.target_guid , mt.target_name AS stby_name, mt.target_type,MTP.PROPERTY_VALUE stby_oracle_home, MT.HOST_NAME AS stby_host_name \n"
					+"from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt_targets mt,mgmt_target_properties mtp\n"
					+"where a1.assoc_type = 'relies_on_key_component'\n"
					+"and a1.dest_me_guid = (select target_guid from mgmt_targets where target_name=? and target_type=? ) \n"
					+"and a2.source_me_guid = a1.source_me_guid\n" + "and a2.assoc_type = 'data_protected_by'   \n"
					+"and mt.target_guid = a2.dest_me_guid\n" + "AND mt.target_guid =mtp.target_guid"
					+" AND MTP.PROPERTY_NAME ='OracleHome'";

		List<String> standbyTargets = new ArrayList<String>();
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		try {
			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();
			pSmt.setString(1, targetName);
			pSmt.setString(2, targetType);
			rs = pSmt.executeQuery();
			String targetGuid = null;
			String standbyTargetName = null;
			String standbyTargetType = null;
			while (rs.next()) {
				targetGuid = rs.getString(1);
				standbyTargetName = rs.getString(2);
				standbyTargetType = rs.getString(3);
				// Standbys with a blackout in a 'Start%' status are excluded; only the GUIDs of
				// standbys not in blackout are collected.
				if (getExistingBlackoutGuids(conn, standbyTargetName, standbyTargetType) == null) {
					standbyTargets.add(targetGuid);
				}
			}
		} catch (SQLException e) {
			LOGGER.severe("SQL Exception while getting standby list", e);
			throw e;
		} finally {
			JDBCUtil.close(pSmt, rs);
		}
		return standbyTargets;
	}

	/**
	 * Returns the last matching blackout GUID, or null when the target has no started blackout.
	 */
	private static String getExistingBlackoutGuids(Connection conn, String targetName, String targetType)
			throws SQLException {
		String existingBlackoutGuid = null;

		String sql = "select BLACKOUT_GUID from GC$BLACKOUT_TARGETS where target_name=? and target_type=? and  status like 'Start%' ";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rset = stmt.executeQuery();
			while (rset.next()) {
				existingBlackoutGuid = rset.getString(1);
			}
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return existingBlackoutGuid;
	}
	
	public static String[] getTargetGuidAndHostName(Connection conn,String tgtName,String tgtType) throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		// Returns {guid, host} from the first row. Both entries stay null when the target is not
		// found, so the array itself is never null.
		String[] retString=new String[2];
		try{
			pStmt = conn.prepareStatement(GET_TGT_GUID_AND_HOST_NAME);
			pStmt.setString(1, tgtName);
			pStmt.setString(2, tgtType);
			rs = pStmt.executeQuery();
			if ( rs.next() )
			{
				retString[0] = rs.getString(1);
				retString[1] = rs.getString(2);
			}
		}finally{
			JDBCUtil.close(pStmt, rs);
		}
		return retString;
	}

	/**
	 * This will api list all the locations in the software library.Will return list of active locations only.
	 * @param type location type
	 * @param conn
	 * @return list of locations.
	 * @throws Exception
	 */
	public static List<String> fetchAllStorageLocations(String type, Connection conn, String user) throws Exception {
		boolean contextSet = false;
		ArrayList<String> arrList = new ArrayList<String>();
		String locName = null;
		try {
			final Connection con = conn;
			final String emUser = user;
			ProvisioningRequest.setContext(new ProvisionContext() {

				public Connection getRepositoryConnection() throws ProvisionContextException {
					return con;
				}

				public String getCallerUsername() {
					return emUser;
				}

				public void setRollbackOnly() {
				}

			});
			contextSet = true;
			StoragePluginType pluginType = getStoragePluginType(type);
			StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
			// A null list is logged and turned into an empty result, not an error.
			Iterable<String> storageList = smgr.getStoragePlugin(pluginType).getAllStorageLocations();
			if (storageList == null) {
				LOGGER.severe("No storage location available for given storage type. Please check the storage type.",
						new Object[0]);
				return arrList;
			}
			Iterator it = storageList.iterator();
			while (it.hasNext()) {
				// Each location costs a separate status lookup; only ACTIVE locations are
				// returned. The list may be empty, but it is never null.
				locName = (String) it.next();
				LocationStatusType locStatus = smgr.getStoragePlugin(pluginType).getStatus(locName);
				if (LocationStatusType.ACTIVE.equals(locStatus)) {
					arrList.add(locName);
				}
			}
			if (arrList != null) {
				return arrList;
			} else {
				LOGGER.severe("No storage location available for given storage type. Please check the storage type.",
						new Object[0]);
				return arrList;
			}
		} catch (StorageException e) {
			LOGGER.severe("Unable to fetch the storage location." + e.getMessage(), e);
			throw new Exception("Unable to fetch the storage location. " + e.getMessage(), e);
		} catch (ProvAppMetadataNotFoundException e) {
			LOGGER.severe("Invalid storage type specified. " + e.getMessage(), e);
			throw new Exception("Invalid storage type specified. " + e.getMessage(), e);
		} finally {
			if (contextSet) {
				ProvisioningRequest.clearContext();
			}
		}
	}

	/**
	 * This will check software library location for at least 6GB free space. If not, it logs and returns
	 * a validation message, otherwise an empty string.
	 * @param location software library location
	 */
	public static String checkSoftwareLibrarySpace(StorageLocation location) {
		URI pathUri = location.getPathURI();
		// Uses the decoded URI path as a local file path, so the free-space check only reflects space
		// as seen from this server's filesystem.
		String locationName = pathUri.getPath();

		// get the free space
		File file = new File(locationName);
		String validationMsg = "";

		long availableSpace = 0;
		long minimumSpaceRequired = 6144;
		try {
			// getFreeSpace returns bytes, so this converts to MiB. The 6144 MiB threshold is 6 GB.
			// The message divides again by 1024 with integer division, so 5.9 GB reports as "5
			// GB". getFreeSpace returns 0 for a path that does not exist, which then fails the
			// check.
			availableSpace = (file.getFreeSpace()) / (1024 * 1024);
			if (availableSpace < minimumSpaceRequired) {
				validationMsg = "Location " + locationName + " has only " + (availableSpace / 1024)
						+ " GB free space available";
				LOGGER.severe(validationMsg, new Object[0]);
			}
		} catch (Exception e) {
			LOGGER.severe("Error while getting software library space." + e.getMessage() + e.getStackTrace(),
					new Object[0]);
		}

		return validationMsg;
	}

}
