package oracle.sysman.eml.ecm.track;

import java.io.File;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.SnapshotTypeInterface;
import oracle.sysman.comm.ecm.trk.UnsupportedVersionException;
import oracle.sysman.core.config.ecm.util.EcmValidIfUtils;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Factory for generic actions on file- and repository-based snapshots.
 */
public class SnapshotFactory
{
	// Category for logging
	private static final Category s_log = Category.getInstance(SnapshotFactory.class.getName());

	// Metric +  metric parameter to invoke/wait for the data-collection for a snapshot to be collected
	private static final String COLLECT_SNAPSHOT_METRIC = "collectSnapshot";
	private static final String RUN_ASYNC_PARAM = "runAsync";
	// Timeout in seconds for collection of latest snapshot(s)
	private static final int COLLECT_SNAPSHOT_TIMEOUT = 60 * 60;
	// Type of the job used for snapshot collection
	private static final String SNAPSHOT_COLLECTION_JOB_TYPE = "CollectMultiTargetConfig";

	// Default timeout for File Snapshots: 12 h
	private static final int DEFAULT_FILE_TIMEOUT = (60 * 60 * 12);

	// Key to find the session cleaner in the session object
	public static final String SESSION_CLEANER = "ECM_CHANGE_TRACKING_SESSION_CLEANER";

	/**
	 * Verifies the validity of the input parameters for the refresh operations
	 *
	 * @param connection   connection to EM Repository
	 * @param targetName   name of target to refresh
	 * @param targetType   type of target to refresh
	 *
	 * @throws RepositoryOperationException if not enough information is provided
	 */
	private static void checkRefreshArguments(OracleConnection connection, String targetName, String targetType)
	throws RepositoryOperationException
	{

		// Check arguments

		if (connection == null)
		{
			throw
			new RepositoryOperationException
			("Repository Connection missing.",
					TrackResourceBundle.class.getName(),
					"REP_CONN_MISSING",
					null, null);
		} // if - connection == null


		if (targetName == null)
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "UNKNOWN_TARGET_NAME", null);
			String [] args ={msg};

			throw
			new RepositoryOperationException("Cannot get requested information: target name missing",
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_REQUESTEDINFO",
					args, null);
		} // if - target name == null

		if (targetType == null)
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "UNKNOWN_TARGET_TYPE", null);
			String[] args = {msg};

			throw
			new RepositoryOperationException("Cannot get requested information: target type missing",
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_REQUESTEDINFO",
					args, null);
		} // if - target type == null


	} // checkRefreshArguments

	/**
	 * Refreshes host configuration in EM Repository and uploads the corresponding
	 * Repository snapshot
	 *
	 *
	 *
	 * @param	targetName		name of the target name (host) we want to refresh
	 * @param   targetType      Type of the target to refresh
	 * @param   connection      EM Repository connection
	 *
	 * @throws RepositoryOperationException in case of repository failure
	 *
	 */
	public static void refreshHostConfig(String targetName, String targetType,
			OracleConnection connection)
	throws RepositoryOperationException,
	RemoteAccessException
	{
		checkRefreshArguments(connection, targetName, targetType);

		// Collect and send the inventory snapshot to the Repository
		TrackUtilities.doCollection(targetName, targetType, "Inventory");

	} // end of refreshHostConfig(String, String, OracleConnection)

	/**
	 * Refreshes host configuration in EM Repository and uploads the corresponding
	 * Repository snapshot
	 *
	 *
	 *
	 * @param	targetName		name of the target name (host) we want to refresh
	 * @param   targetType      Type of the target to refresh
	 * @param   context         servlet context
	 * @param   request         servlet request (used to get the repository connection)
	 *
	 * @throws RepositoryOperationException in case of repository failure
	 *
	 */
	public static void refreshHostConfig(String targetName, String targetType,
			ServletContext context, HttpServletRequest request)
	throws RemoteAccessException,
	RepositoryOperationException
	{
		// The connection comes from the request. A null connection is rejected by the argument
		// check in the overload.
		refreshHostConfig(targetName, targetType,
				TrackUtilities.getConnection(context, request));

	} // end of refreshHostConfig(String, String, ServletContext, HttpServletRequest)


	/**
	 * Refreshes All configuration information in EM Repository and uploads the corresponding
	 * Repository snapshot(s)
	 *
	 *
	 * @param	targetGuid		GUID of the target we want to refresh
	 * @param   connection      EM Repository connection
	 *
	 * @throws RepositoryOperationException in case of repository failure
	 *
	 */
	public static void refreshTargetConfig(String targetGuid, OracleConnection connection)
	throws RepositoryOperationException,
	RemoteAccessException
	{
		// This overload runs synchronously and refreshes all available types.
		refreshTargetConfig(targetGuid, connection, false);

	} // end of refreshTargetConfig(String, OracleConnection)

	/**
	 * Refreshes All configuration information in EM Repository
	 *
	 *
	 * @param	targetGuid		GUID of the target we want to refresh
	 * @param   connection      EM Repository connection
	 * @param   runAsync        Whether to run the collection asynchronously
	 *
	 */
	public static void refreshTargetConfig(String targetGuid, OracleConnection connection,
			boolean runAsync)
	throws RepositoryOperationException,
	RemoteAccessException
	{
		refreshTargetConfig(targetGuid, null, connection, runAsync);

	} // end of refreshTargetConfig(String, OracleConnection,boolean)

	  /**
	 * Refreshes selected configuration information in EM Repository
	 *
	 *
	 * @param	targetGuid		guid of the target we want to refresh
	 * @param   snapshotTypes   Types of the snapshots to refresh (if null or empty, all available snapshots for that target will be refreshed)
	 * @param   connection      EM Repository connection
	 * @param   runAsync        Whether to run the collection asynchronously
	 *
	 */
	public static void refreshTargetConfig(String targetGuid, String [] snapshotTypes,
			OracleConnection connection,
			boolean runAsync)
	throws RepositoryOperationException,
	RemoteAccessException
	{
		// Check arguments

		if (connection == null)
		{
			throw
			new RepositoryOperationException("Repository Connection missing.",
					TrackResourceBundle.class.getName(),
					"REP_CONN_MISSING",
					null, null);
		} // if - connection == null


		if (targetGuid == null)
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "UNKNOWN_TARGET_NAME",
						null);

			String[] args = {msg};

			throw new
			RepositoryOperationException("Cannot get requested information: target guid missing",
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_REQUESTEDINFO",
					args, null);
		} // if - target guid == null


		// Get other required information

		ArrayList targetInfo = getTargetInfo(connection, targetGuid); // target information

		// getTargetInfo throws rather than returning null, so this branch guards only against a
		// changed contract.
		if (targetInfo == null)
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "NO_TARGET_INFO_IN_REPOS",
						null);

			String[] args = {msg};

			throw new
			RepositoryOperationException("Target does not exist: Cannot get requested target information for target with ID " + targetGuid,
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // if TargetInfo == null


		// Check which snapshot types are available for this target

		String [] validSnapshotTypes = null; // array of snapshot types for which data is collected/refreshed

		// Null or empty means every agent-based type valid for the target; otherwise every
		// requested type is checked.
		if ((snapshotTypes == null) || (snapshotTypes.length == 0))
		{
			// No specific types requested: check which snapshot types are available for this target
			String[] targetSnapshotTypes = getTargetSnapshotTypesArray(connection, targetGuid);

			validSnapshotTypes = targetSnapshotTypes;
		} // if ((snapshotTypes == null) || (snapshotTypes.length == 0))
		else
		{
			// We have requested specific snapshot types: check only these types

			StringBuilder invalidSnapshots = new StringBuilder(); // holds the unsupported types


			// Check if the snapshots requested actually belong to the target
			//
			// If at least one of the requested snapshot types does not exist for the target,
			// no snapshot request is processed and an exception is thrown.
			
			boolean belongsToTarget = false;

			// Check the list of snapshots available for this target
			String[] targetSnapshotTypes = getTargetSnapshotTypesArray(connection, targetGuid);

			// With no available types, every requested type is reported as invalid.
			if ((targetSnapshotTypes == null) || (targetSnapshotTypes.length == 0))
			{
				// The target does not have any types: all requested snapshots are invalid in this context

				for (int i = 0;i < snapshotTypes.length; i++)
				{
					invalidSnapshots.append(snapshotTypes[i] + " "); // add all snapshots


				} // for each snapshot in input list
			} // if targetSnapshotTypes  == null
			else
			{
				// Check the list to find invalid types (if any) and add them to
				// the list of unsupported types (declared above).

				for (int i = 0; i < snapshotTypes.length; i++)
				{
					// The flag is reset for each requested type so one match cannot carry over to
					// the next.
					belongsToTarget = false;
					for (int j = 0; j < targetSnapshotTypes.length; j++)
					{
						// Check if the snapshot requested actually belongs to the target
						if (snapshotTypes[i].equals(targetSnapshotTypes[j]))
						{
							// Found the snapshot in the list of allowed types: no reason to look further
							belongsToTarget = true;
							break;
						} // if found
					} // for possible snapshots

					// All types checked. If the snapshot is not on the list of allowed types just add it

					if (!belongsToTarget)
					{
						invalidSnapshots.append(snapshotTypes[i] + " ");
					} // if no match found
				} // for ALL snapshots in input list


			} // else targetSnapshotTypes != null

			// Validation is all-or-nothing: one unknown type aborts the request before any
			// collection starts.
			if (invalidSnapshots.length() > 0)
			{
				String msg =
					EcmUIUtil.getResourceString
					((HttpServletRequest) null,
							TrackResourceBundle.class.getName(), "UNKNOWN_SNAP_TYPE",
							null);

				String[] args = {msg};

				throw new
				RepositoryOperationException(
						"Target with ID " + targetGuid +
						" does not have agent-based snapshot type(s): " + invalidSnapshots.toString(),
						TrackResourceBundle.class.getName(),
						"UNKNOWN_SNAP_TYPE",
						args, null);
			} // someone asked for invalid snapshots
			
			// Get the array to use in the following operations
			validSnapshotTypes = snapshotTypes;
		} // if (snapshotTypes == null) || (snapshotTypes.length == 0

		// Collect and send each snapshot to the Repository
		if (validSnapshotTypes != null)
		{
			// If the target has no available types, validSnapshotTypes is null and nothing is
			// collected or counted.
			TrackUtilities.doCollection(targetGuid, validSnapshotTypes, connection, runAsync);

			// Increment refresh count
			try {
				// The usage counter is best effort: a failure here is only logged and does not
				// fail a refresh that already ran.
				Object[] args = {"REFRESH"};
				TrackUtilities.executeCallableStatement(connection,
						"BEGIN ECM_FU.ECM_FEATURE_USAGE_INCR(?); COMMIT; END;",
						new int []{1}, args, 0);
			} catch (Exception e) {
				s_log.error("ECM: " + "Could not increment REFRESH Sequence for usage count" +
						TrackUtilities.getMessageAndStackTrace(e));
			}
		} // if validSnapshotTypes != null

	} // end of refreshTargetConfig(String, String [], OracleConnection, boolean)

	/**
	 * Gets verified target information: URL of the AGENT from which collections are
	 * collected and requested for the repository-based snapshot
	 *
	 *
	 * @param	targetName		name of the target name (host) we want information for
	 * @param   targetType      Type of the target we want information for
	 * @param   connection      EM Repository connection
	 *
	 * @return rows holding the agent URL of the target
	 *
	 * @exception RepositoryOperationException in case of failure
	 *
	 */
	public static ArrayList getTargetInfo
	(OracleConnection connection, String targetName, String targetType)
	throws RepositoryOperationException
	{
		ArrayList targetInfo = null; // target information

		ArrayList params = new ArrayList(1); // sql query parameters: target information
		params.add
		(new Object []
		 {
				targetName, targetType
		 }
		);

		try
		{
			targetInfo = TrackUtilities.executePreparedStatement(connection,	// Connection
					"SELECT emd_url " +
					"FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ", // Query
					new int [] // types for parameters
					{
							1,
							1
					},
					params, // list of parameters
					new int [] // types for return parameters (all string)
					{
							1
					},
					new int [] // sizes for return parameters (all string)
					{
							2000
					},
					false);
		} // end of try
		catch (SQLException  e)
		{
			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot get requested target information",
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // end of catch SQLException
		catch (RepositoryOperationException e)
		{

			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot get requested target information",
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // end of catch RepositoryOperationException

		// A null result means no row matched the name and type; this becomes NO_SUCH_TARGET.
		if (targetInfo == null)
		{
			String msg = targetName + " / " + targetType;

			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot find target: " + msg,
					TrackResourceBundle.class.getName(),
					"NO_SUCH_TARGET",
					args, null);
		} // if no information
		return targetInfo;
	} // end of  getTargetInfo(OracleConnection, String, String)

	/**
	 * Gets verified target information: URL of the AGENT from which collections are
	 * collected and requested for the repository-based snapshot
	 *
	 *
	 * @param	targetGuid		guid of the target we want information for
	 * @param   connection      EM Repository connection
	 *
	 * @return rows holding the agent URL of the target
	 *
	 * @exception RepositoryOperationException in case of failure
	 *
	 */
	public static ArrayList getTargetInfo(OracleConnection connection, String targetGuid)
	throws RepositoryOperationException
	{
		ArrayList targetInfo = null; // target information

		ArrayList params = new ArrayList(1); // sql query parameters: target information
		params.add
		(new Object []
		 {
				targetGuid
		 }
		);

		try
		{
			targetInfo = TrackUtilities.executePreparedStatement(connection,	// Connection
					"SELECT emd_url " +
					"FROM MGMT_TARGETS WHERE target_guid = HEXTORAW(:tg)", // Query
					new int [] // types for parameters
					{
							1
					},
					params, // list of parameters
					new int [] // types for return parameters (all string)
					{
							1
					},
					new int [] // sizes for return parameters (all string)
					{
							2000
					},
					false);
		} // end of try
		catch (SQLException  e)
		{
			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot get requested target information",
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // end of catch SQLException
		catch (RepositoryOperationException e)
		{

			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot get requested target information",
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // end of catch RepositoryOperationException

		// A null result means no target has this GUID.
		if (targetInfo == null)
		{
			String msg = targetGuid;

			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot find target: " + msg,
					TrackResourceBundle.class.getName(),
					"NO_SUCH_TARGET",
					args, null);
		} // if no information
		return targetInfo;
	} // end of  getTargetInfo(OracleConnection, String)

	/**
	 * Gets display name and type for target - used for presentation
	 *
	 *
	 * @param	connection		connection to EM Repository
	 * @param	targetName		name of the target (host) we want display information for
	 * @param   targetType      Type of the target we want display information for
	 *
	 * @return String array of two elements: <br>
	 *  element 0 = Display Name  <br>
	 *  element 1 = Display Type (e.g. ASM => "Automatic Storage Management (ASM) Instance") <br><br>
	 *
	 * @exception RepositoryOperationException in case of failure
	 *
	 */
	static String [] getDisplayTargetInfo
	(OracleConnection connection, String targetName, String targetType)
	throws RepositoryOperationException
	{
		ArrayList result = null; // result set - information for target display name and type


		// Build parameter list to locate/identify target
		ArrayList params = new ArrayList(1); // sql query parameters: target information
		params.add
		(new Object []
		 {
				targetName, targetType
		 }
		);

		// Run the query to get the target display name and type
		try
		{
			result = TrackUtilities.executePreparedStatement(connection,	// Connection
					"SELECT display_name, type_display_name " +
					"FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ", // Query
					new int [] // types for parameters
					{
							1,
							1
					},
					params, // list of parameters
					new int [] // types for return parameters (all string)
					{
							1,
							1
					},
					new int [] // sizes for return parameters (all string)
					{
							256, 128 // display name and target type
					},
					false);
		} // end of try
		catch (SQLException  e)
		{
			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot get requested target information for target " + targetName + " of type " + targetType,
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // end of catch SQLException
		catch (RepositoryOperationException e)
		{
			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot get requested target information for target " + targetName + " of type " + targetType,
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // end of catch RepositoryOperationException


		// Verify results
		if (result == null)
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "NO_TARGET_INFO_IN_REPOS",
						null);

			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot get requested target information for target " + targetName + " of type " + targetType,
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // if nothing found


		// Only the first matching row is used; name plus type identifies the target.
		Object [] resultRow = (Object [])result.get(0); // first row in result set - we need (display name, display_type)
		String [] displayTargetInfo = new String[2]; // structure to hold information

		displayTargetInfo[0] = (String)resultRow[0]; // display name
		displayTargetInfo[1] = (String)resultRow[1]; // display type (e.g. ASM => "Automatic Storage Management (ASM) Instance")

		return displayTargetInfo;
	} // end of  getDisplayTargetInfo(OracleConnection, String, String)

	/**
	 * Gets the agent-based snapshot types of a target.
	 *
	 *
	 *
	 * @param	targetGuid		GUID of the target we want to check.
	 * @param   connection      EM Repository connection
	 *
	 * @return array of (String) snapshot types for target: <br>
	 * null if the query returned no snapshot types,
	 * otherwise the array with the valid snapshot types for this target
	 *
	 *
	 * @exception RepositoryOperationException in case of failure
	 */
	private static String[] getTargetSnapshotTypesArray
	(OracleConnection connection, String targetGuid)
	throws RepositoryOperationException
	{
		ArrayList result = null; // result set

		// Build parameter list to locate/identify target
		ArrayList params = new ArrayList(1); // sql query parameters: target information
		// The GUID is passed twice because the query uses :tg in both branches of the UNION ALL.
		params.add
		(new Object []
		 {
				targetGuid, targetGuid
		 }
		);


		String[] validSnapshotTypes = null;
		try
		{
			result = TrackUtilities.executePreparedStatement(connection,	// Connection

					// Get all LOADER type snapshots for the target's type
					// that have at least one component to be collected from the agent.

					// Query:
					"SELECT md.snapshot_type " +

					// from the various tables
					"FROM mgmt_ecm_snapshot_metadata md, " +
					"  mgmt_targets t " +

					// where the target is the one we want
					"WHERE t.target_guid = HEXTORAW(:tg) " +
					// and we pick only the snapshots for that target type,
					"AND md.target_type  = t.target_type " +
					// that are loader-type snapshots,
					"AND md.kind         = 'L' " +
					// whose at least one component is collected from agent
					"AND EXISTS " +
					"  (SELECT * " +
					"  FROM mgmt_ecm_snapshot_md_tables mdt " +
					"  WHERE mdt.metadata_id = md.metadata_id " +
					"  AND mdt.data_source   = 'A' " +
					"  ) " +

					// restricted to non-CCS configs and CCSes operated by Oracle
					"AND (is_ccs = 0 /* refresh non-CCS configs */ " +
					"OR (is_ccs  = 1 /* refresh CCSes operated by Oracle */ " +
					"AND EXISTS " +
					"  (SELECT 1 " +
					"  FROM em_ccs_metadata ccs " +
					"  WHERE ccs.target_type = md.target_type " +
					"  AND ccs.snapshot_type = md.snapshot_type " +
					"  AND author_type       = 'O' " +
					"  AND owner            IS NULL " +
					"  ))) " +

					// plus for any custom/non-test CCS the ones that have version set
					// and are potentially deployed on this target.
					"/* refresh custom non-test CCSes potentially deployed to target */" +
					"UNION ALL " +
					"SELECT ccs.snapshot_type " +
					"FROM em_ccs_deployments d, " +
					"  em_ccs_metadata ccs " +
					"WHERE d.target_guid            = HEXTORAW(:tg) " +
					"AND d.target_type              = ccs.target_type " +
					"AND d.snapshot_type            = ccs.snapshot_type " +
					"AND d.version                 IS NOT NULL " +
					"AND ccs.testing_snapshot_type IS NULL",
					new int [] // types for parameters
					{
							1,
							1
					},
					params, // list of parameters
					new int [] // types for return parameters (all string)
					{
							1
					},
					new int [] // sizes for return parameters (all string)
					{
							64 // snapshot type
					},
					false);
		} // end of try
		catch (SQLException  e)
		{

			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid,
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // end of catch SQLException
		catch (RepositoryOperationException e)
		{

			// Prepare error message
			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid,
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // end of catch RepositoryOperationException

		// Null means no rows. Otherwise the raw types are further filtered by EcmValidIfUtils, so
		// the result may be shorter or empty.
		if (result == null) return null;

		String [] snapshotTypes = new String[result.size()];
		for (int j = 0; j < snapshotTypes.length; j++)
		{
			Object [] resultRow = (Object [])result.get(j); // get next row in result
			snapshotTypes[j] = (String)resultRow[0];
		} // for each snapshot type

		validSnapshotTypes = EcmValidIfUtils.getValidSnapshotTypes(connection, targetGuid, snapshotTypes);

		return validSnapshotTypes;
	} // end of getTargetSnapshotTypesArray(OracleConnection, String)

	/**
	 * Imports a snapshot from XML File
	 *
	 * @param	filename	name of XML file to import
	 *
	 * @SAXException   in case of problem importing snapshot
	 *
	 * @return Snapshot object: snapshot (imported) from XML file
	 */
	public static Snapshot importSnapshotFrom(String filename)
	throws SAXException
	{
		File xmlFile = new File(filename);

		return importSnapshotFrom(xmlFile);
	} // end of importSnapshotFrom(String)

	/**
	 * Imports a snapshot from XML File
	 *
	 * @param	xmlFile	XML file to import
	 *
	 * @SAXException   in case of problem importing snapshot
	 *
	 * @return Snapshot object: snapshot (imported) from XML file
	 */
	public static Snapshot importSnapshotFrom(File xmlFile)
	throws SAXException
	{
		return importSnapshot(xmlFile, true);
	} // end of importSnapshotFrom(File)

	/**
	 * Imports a snapshot from XML File
	 *
	 * @param	inputStream	 inputStream to XML file to import
	 *
	 * @SAXException   in case of problem importing snapshot
	 *
	 * @return Snapshot object: snapshot (imported) from XML file
	 */
	public static Snapshot importSnapshotFrom(InputStream inputStream)
	throws SAXException
	{
		return importSnapshot(inputStream, false);
	} // end of importSnapshotFrom(InputStream)

	/**
	 * Imports a snapshot from either XML File object or InputStream
	 *
	 * @param	fileOrInputStream	stream to XML file to import or
	 *                              handle to exactly the XML file
	 * @param   isFile               Indicates if parameter #1 is a Stream/File
	 *                              TRUE -> First parameter is a File
	 *                              FALSE -> First parameter is an InputStream
	 *
	 * @SAXException   in case of problem importing snapshot
	 *
	 * @return Snapshot object: snapshot (imported) from XML file
	 */
	private static Snapshot importSnapshot(Object fileOrInputStream,
			boolean isFile)
	throws SAXException
	{

		SnapshotXMLHandler handler = new SnapshotXMLHandler(); // need this to get snapshot information and parse it
		try
		{
			if (isFile) XMLUtilities.parseXMLFile((File)fileOrInputStream, handler);
			else XMLUtilities.parseInputStream((InputStream)fileOrInputStream, handler);

		} // try
		catch (SAXParseException e)
		{
			// A null parser message is replaced with "", so the prefix is never followed by the
			// text "null".
			String oldMessage =		// Get initial message
				(e.getMessage() == null ? "" : e.getMessage());

			// Add higher-level information
			throw new
			SAXParseException(getErrorMessagePrefix(handler.getSnapshot(), "Parsing") +
					oldMessage,
					e.getPublicId(),
					e.getSystemId(),
					e.getLineNumber(),
					e.getColumnNumber(),
					e);
		} // catch SAXParseException
		catch (SAXException e)
		{

			String oldMessage =		// Get initial message
				(e.getMessage() == null ? "" : e.getMessage());

			// Add higher-level information
			throw new
			SAXException(getErrorMessagePrefix(handler.getSnapshot(), "Parsing") + oldMessage, e);
		} // catch SAXException

		Snapshot snapshot = handler.getSnapshot(); // get snapshot read from file

		return snapshot;

	} // end of importSnapshot(Object, boolean)

	/**
	 * Loads a configuration file to the repository by importing its snapshot
	 * and storing it in the repository.
	 *
	 * @param request 		(Http) servlet request - needed to extract
	 *                      user name
	 * @param inputStream	InputStream from which to read the XML file to upload in repository
	 * @param fileName	    original name of the uploaded file
	 * @param sessionId		session guid
	 * @param connection	connection to EM Repository
	 *
	 * @exception RepositoryOperationException in case of problem during repository operations
	 * @exception SAXException in case of problem reading/parsing file
	 *
	 * @return			RAW handle to snapshot uploaded
	 *
	 */

	public static RAW loadSnapshot
	(HttpServletRequest request,
			InputStream inputStream,
			String       fileName,
			RAW          sessionId,
			OracleConnection connection)
	throws SAXException, RepositoryOperationException
	{
 		// Check input arguments
		if ((inputStream == null) || (fileName == null) || (sessionId == null) || (connection == null))
		{
			s_log.error("ECM: Internal Error: could not load configuration file " +
					"due to one of the following being null: " +
					"inputStream = {" + inputStream + "}; " +
					"filename = {" + fileName + "}; " +
					"sessionId = {" + sessionId + "}; " +
					"connection = {" + connection + "}. ");

			String errMsg = EcmUIUtil.getResourceString((HttpServletRequest) null,
					TrackResourceBundle.class.getName(),
					"CANNOT_LOAD_CONFIG_FILE", null);

			throw new IllegalArgumentException(errMsg);
		} // if (inputStream == null) || (fileName == null) ...

		// Import the snapshot from file
		Snapshot snapshot = importSnapshotFrom(inputStream);

		// Store the filename based on the value sent by the client
		snapshot.setFilename(fileName);

		// Set the user name to be stored in the repository as "creator"
		String creator = LoginUtil.getUserName(request); // get currently logged user name

		// The creator is the logged-in user of this request, overriding any creator read from the
		// file.
		snapshot.setCreator(creator);

		// Store the snapshot in the repository
		RAW newSnapshotGuid = snapshot.captureIntoRepository(connection, false, sessionId, false);

		return newSnapshotGuid;
	} // end of loadSnapshot(HttpServletRequest, InputStream, String, RAW, OracleConnection)


	/**
	 * Build snapshot from repository information about it. No components information
	 * but can be extended to add certain "metadata" information
	 *
	 * @param	connection	EM Repository connection
	 * @param	snapshotGuid	GUID of snapshot requested
	 * @param	sessionId		EM session GUID
	 *
	 * @return new Snapshot object, representing repository information for snapshot, or null if
	 * the snapshot is not found or its type/version is not supported
	 *
	 * @exception RepositoryOperationException   in case of failure during repository operation
	 * @exception SnapshotStaleException         in case of failure if snapshot is STALE
	 */
	public static Snapshot getSnapshotWithoutComponentsFromRepository
	(RAW snapshotGuid, RAW sessionId, OracleConnection connection)
	throws RepositoryOperationException,
	SnapshotStaleException
	{
		if ((snapshotGuid == null) ||
				(connection == null))
		{
			s_log.error
			("ECM: Internal Error: Cannot retrieve configuration information: " +
					"either connection or snapshot guid is null. " +
					TrackUtilities.getMessageAndStackTrace(null) );

			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "NO_REPOS_CONN",
						null);

			String [] args = {msg};
			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null);
		} // if no connection to repository


		// Query the repository to get information about the snapshot
		ArrayList parameters = new ArrayList(1);
		parameters.add	(new Object [] {
				snapshotGuid // snapshot guid - first parameter for query
		}
		);

		// Types of information to be extracted
		int [] returnTypes = new int []
                             {
				1,	// snapshot type
				1, 	// typeversion
				1, 	// target name
				1, 	// target type
				1, 	// display name
				1, 	// type display name
				1, 	// Description
				4, 	// collection time
				3, 	// Elapsed time for collection

				// Collection error information + is_current
				1, 1,

				// Uploaded file information
				1, 4, 1,
				1 // target time zone region
                             };

		// String size fixes for all return types

		int[] maxSizesForVARCHAR = new int []
		                           {
				64, // Type
				16, // version
				256, // Target Name
				64, // Target Type
				256, // Display Name
				128, // Display Type
				1024, // Description
				0, // not used @ here - timestamp
				0, // not used @ here - reported elapsed time (for collection)

				// Collection error information + is_current
				2048, 1,

				// Uploaded file information
				1024, // file name (null for repository snapshots)
				0, // not used @ here - save to repository timestamp
				256, // who uploaded file
				64 // timezone (empty if no timezone)
		                         };

		ArrayList result = null;

		try
		{
			// This variant also checks staleness for the given GUID, so a stale snapshot surfaces
			// here as an error rather than as data.
			result = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck
			         (
			        		 connection,	// Connection
							 " SELECT s.snapshot_type, s.snapshot_type_version, " +
							 " s.target_name, s.target_type, s.display_target_name, " +
							 " s.display_target_type, s.description, s.start_timestamp, " +
							 " s.elapsed_time, s.collection_error_stream, s.is_current, " +
							 " f.filename, f.load_timestamp, f.creator, " +
							 " t.timezone_region " +
							 " FROM MGMT_ECM_SNAPSHOT s, MGMT_ECM_SAVEDHOSTCONFIG f, " +
							 " mgmt_targets t " +
							 " WHERE s.snapshot_guid = HEXTORAW(?) " +
							 "   AND s.snapshot_guid = f.HOSTCONFIG_CONTENTS_GUID (+) " +

							 	// The snapshot should either belong to an existing target,
							 	// or the current user is a super user or the creator of the file

								 "   AND (exists (select * from mgmt_targets t where " +
	                             "                  s.target_name = t.target_name and s.target_type = t.target_type) or " +
	                             "                (mgmt_user.has_priv(mgmt_user.get_current_em_user(), 'SUPER_USER') = 1) or " +
	                             "                (f.creator = mgmt_user.get_current_em_user())) " +

			                     "   AND (s.is_current = 'Y' or s.is_current = 'N') " +

							 // Outer join with targets (to find the time zone of the target)
							 "   AND s.target_name = t.target_name(+) and s.target_type = t.target_type(+) ",

				             new int [] // parameter types
				             {
						        5 // snapshot guid
				             },
						    parameters,	 // list of parameters
						 returnTypes, //
						 maxSizesForVARCHAR,
						 false,
						 snapshotGuid.stringValue() // snapshot guid used to check staleness
	         );
		} catch (SQLException e)
		{
			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null);
		} catch (RepositoryOperationException e)
		{

			// Prepare error message
			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null);
		}

		Snapshot snapshot = null; // structure to hold information


		// Only the first row is used; the GUID predicate selects at most one snapshot.
		if (result != null) // first row in result set is used
		{
			Object [] row = (Object [])result.get(0); // get row in resultset


			snapshot = new Snapshot();
			snapshot.setId(snapshotGuid);

			// The row is read strictly in SELECT column order, so each getter below must consume
			// exactly one column, in the same order as returnTypes and maxSizesForVARCHAR.
			int index = 0; // used to pick row-values in a consistent way


			// Type of snapshot + version
			SnapshotTypeInterface snapshotType = null; // internal type

			try
			{
				// The type is read before the version. An UnsupportedVersionException can leave
				// index at 1 or 2, depending on which call threw.
				snapshotType = TypeRegistry.getInstance().getSnapshotType((String)row[index++]);
				// An unsupported version makes the whole lookup return null instead of a partial
				// snapshot.
				TypeRegistry.checkVersionSupport((String)row[index++], null);
			}
			catch (UnsupportedVersionException uve)
			{
				s_log.error("ECM: Internal Error: Encountered UnsupportedVersionException while " +
						"extracting configuration information from repository. " +
						"Target name: " + (String)row[index + 2] + "; " +
						"target type: " + (String)row[index + 3]);
				return null;
			} // catch UnsupportedVersionException

			// An unknown type name also yields null rather than an exception, so callers must
			// handle null for an existing GUID.
			if (snapshotType == null)
			{
				s_log.error("ECM: Internal Error: Encountered unknown type of configuration information. " +
						"Target name: " + (String)row[index + 2] + "; " +
						"target type: " + (String)row[index + 3]);
				return null;
			} // if snapshot type is unknown

			snapshot.setType(snapshotType);

			// Generic snapshot data - common for ALL snapshots
				snapshot.setTargetName((String)row[index++]);

				snapshot.setTargetType((String)row[index++]);

				snapshot.setDisplayTargetName((String)row[index++]);
				snapshot.setDisplayTargetType((String)row[index++]);

				snapshot.setDescription((String)row[index++]);

				snapshot.setTimestamp(TrackUtilities.convertTSToString((Timestamp)row[index++]));

				// Total time for collection
				snapshot.setElapsedTime((Long)row[index++]);

				snapshot.setCollectionErrorStreamMsg((String)row[index++]);
				// Only the exact value "Y" marks the snapshot as current; the query admits only
				// 'Y' or 'N'.
				snapshot.setCurrent("Y".equals((String)row[index++]));

				String filename = null; // filename

				// A file name comes only from the outer-joined MGMT_ECM_SAVEDHOSTCONFIG row. A
				// non-null name marks an uploaded file (source 1); null marks a repository
				// snapshot (source 2).
				if ((filename = (String)row[index++]) != null)
				{
					snapshot.setFilename(filename);
					snapshot.setSource(1); // file source
				} // if filename != null
				else // no filename --> repository snapshot
				{
					snapshot.setSource(2); // repository source
				} // no filename

				Timestamp loadts = null; // timestamp for file snapshot

				if ((loadts = (Timestamp)row[index++]) != null)
				{
					snapshot.setSaveToReposTS(TrackUtilities.convertTSToString(loadts));
				} // if snapshot Timestamp exists


				String creator = null; // user who uploaded file

				if ((creator = (String)row[index++]) != null)
				{
					snapshot.setCreator(creator);
				} // if creator exists

				String timezone = null; // snapshot timezone

				if ((timezone = (String)row[index++]) != null)
				{
					snapshot.setTimezone(timezone);
				} // if timezone exists

				snapshot.setGeneratedByProduct
				(VersionUtil.getTitle("oracle.sysman.eml.app"),
						VersionUtil.getVersion("oracle.sysman.eml.app"));
		}
		return snapshot;
	} // end of getSnapshotWithoutComponentsFromRepository(RAW, RAW, OracleConnection)


	/**
	 * Build snapshots from repository information about them.
	 * No internal components DATA information but can be extended to add certain
	 * "metadata" information
	 *
	 *
	 * @param	connection	EM Repository connection
	 * @param	targetName		name of target   - columns with NULL value are NOT used as filter  in
	 *                                       the query to extract snapshots
	 * @param	targetType		type of target   - columns with NULL value are NOT used as filter  in
	 *                                       the query to extract snapshots
	 * @param 	type            type snapshot    - columns with NULL value are NOT used as filter  in
	 *                                       the query to extract snapshots
	 * @param	targetDisplayName		part of target display name   - columns with NULL value are NOT used as filter  in
	 *                                       the query to extract snapshots
	 * @param	after	begin timestamp   - columns with NULL value are NOT used as filter  in
	 *                                       the query to extract snapshots
	 * @param	before	    end timestamp     - columns with NULL value are NOT used as filter  in
	 *                                       the query to extract snapshots
	 * @param   onlyCurrent if TRUE then return current snapshots of existing targets, i.e. having is_current = 'Y';
	 *                      otherwise return snapshots having is_current = 'N'
	 * @param   ascending  whether to sort snapshots in ascending order by timestamp
	 *
	 * @return Vector of (Snapshot) objects, representing repository information for snapshot,
	 * or empty vector if nothing found
	 *
	 * @exception RepositoryOperationException   in case of failure during repository operation
	 */
	public static Vector getSnapshotsWithoutComponentsFromRepository
	(String targetName, String targetType,
			SnapshotTypeInterface type,
			String targetDisplayName,
			Timestamp after,
			Timestamp before,
			boolean onlyCurrent,
			boolean ascending,
			OracleConnection connection)
	throws RepositoryOperationException
	{
		// Parameters are counted here and filled below in the same order as the clauses are
		// appended. Both sequences must stay aligned. For example, passing type and after gives 3
		// parameters: is_current, snapshot_type, start_timestamp.
		int numberOfParameters = 1; // the is_current parameter is always present

		if (connection == null)
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "NO_REPOS_CONN",
						null);

			String [] args = {msg};
			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null);
		} // if no connection to repository

		// A name without a type is rejected, because a name alone does not identify a target.
		if ((targetName != null) && (targetType == null))
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "NO_TARGET_INFO_IN_REPOS",
						null);

			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null);
		} // if error

		// Construct the where clause according to
		// which criteria were passed

		StringBuffer whereClause = null; // the beginning of the where clause

		// Joining MGMT_TARGETS drops snapshots whose target no longer exists, but only when
		// current snapshots are requested.
		if (onlyCurrent)
		{
			// Join targets to filter non-existent targets + add logical AND to later added "show current/notcurrent"
			whereClause = new StringBuffer(" , MGMT_TARGETS t  WHERE s.target_name = t.target_name  AND s.target_type = t.target_type  AND ");
		} else
		{
			// Just take everything in snapshots
			whereClause = new StringBuffer(" WHERE ");
		} // no need to check if target deleted

		// ALWAYS add the constraint on current status

			whereClause.append(" s.is_current = ? ");

			if (type != null)
			{
				whereClause.append(" AND  s.snapshot_type = ? ");
				numberOfParameters += 1;
			}

			if (targetName != null)
			{
				whereClause.append(" AND  s.target_name = ? ");
				numberOfParameters += 1;

			} // if targetName != null

			if (targetType != null)
			{
				whereClause.append(" AND  s.target_type = ? ");
				numberOfParameters += 1;

			} // if targetType != null

			if (targetDisplayName != null)
			{
				// user provided part of target display name  => use LIKE
				whereClause.append(" AND  s.display_target_name like ? ");
				numberOfParameters += 1;

			} // if targetDisplayName != null

			if (after != null)
			{
				whereClause.append(" AND  s.start_timestamp > ? ");
				numberOfParameters += 1;

			} // if after != null

			if (before != null)
			{
				whereClause.append(" AND  s.start_timestamp < ? ");
				numberOfParameters += 1;

			} // if before != null

		int [] paramTypes = new int[numberOfParameters];
		Object [] params = new Object [numberOfParameters];

			// Slot 0 is always the is_current flag, matching the first clause appended above.
			paramTypes[0] = 1; params[0] = (onlyCurrent ? "Y": "N");
			int index = 1; // position of the next parameter

			if (type != null)
			{
				paramTypes[index] = 1; params[index++] = type.getInternalName();
			}

			if (targetName != null)
			{
				paramTypes[index] = 1; params[index++] = targetName;
			}

			if (targetType != null)
			{
				paramTypes[index] = 1; params[index++] = targetType;
			}

			if (targetDisplayName != null)
			{
				// user provided part of target display name  => use LIKE
				paramTypes[index] = 1;
				// The display name is wrapped for a substring match, so "web" becomes "%web%". Any
				// % or _ the caller passes keeps its LIKE meaning.
				params[index++] = "%" + targetDisplayName + "%";
			}

			if (after != null)
			{
				paramTypes[index] = 4;
				params[index++] = after;
			}

			if (before != null)
			{
				paramTypes[index] = 4;
				params[index++] = before;
			}

		ArrayList parameters = new ArrayList(1);
		parameters.add	(params);

		// Types of information to be extracted
		int [] returnTypes = new int []
                             {
				5, 		// snapshot GUID
				1,	// snapshot type
				1, 	// typeversion
				1, 	// target name
				1, 	// target type
				1, 	// display name
				1, 	// type display name
				1, 	// Description
				4, 	// collection time
				3, 	// Elapsed time for collection
				1  	// Collection error information
                             };

		// String size fixes for all return types

		int[] maxSizesForVARCHAR = new int []
		                           {
				0,  	// not used: snapshot GUID
				64, 	// snapshot type
				16, 	// type version
				256, 	// Target Name
				64, 	// Target Type
				256, 	// Display Name
				128, 	// Display Type
				1024, 	// Description
				0, 		// not used @ here - timestamp
				0, 		// not used @ here - reported elapsed time (for collection)
				2048  	// collection error information
		                         };

		ArrayList result = null;

		try
		{
			result = TrackUtilities.executePreparedStatement(connection,	// Connection
					" SELECT s.snapshot_guid, s.snapshot_type, s.snapshot_type_version, " +
					" s.target_name, s.target_type, s.display_target_name, " +
					" s.display_target_type, s.description, s.start_timestamp, " +
					" s.elapsed_time, s.collection_error_stream " +
					" FROM MGMT_ECM_SNAPSHOT s " +

					// The join order and condition will either link to targets
					whereClause.toString() +

				    // Order by snapshot timestamp
					(ascending ?  " ORDER BY s.start_timestamp ASC ": " ORDER BY s.start_timestamp DESC "),

				    // parameter types
					paramTypes, parameters, // list of parameters
					returnTypes, //
					maxSizesForVARCHAR,
					false);
		} // end of try
		catch (SQLException e)
		{
			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null);
		} // catch SQLException
		catch (RepositoryOperationException e)
		{

			// Prepare error message
			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null);
		} // catch RepositoryOperationException

		Vector snapshots = new Vector(); // structure to hold information

		if (result != null) // set of snapshots returned
		{
			int size = result.size();
			for (int i = 0; i < size; i++) // add all snapshots to the output structure
			{
				Snapshot snapshot  = new Snapshot();
				Object [] row = (Object [])result.get(i); // get row in resultset (one snapshot)

				// index is reused per row; it must restart at 0 so the columns line up again.
				index = 0; // used to pick row-values in a consistent way
				snapshot.setId((RAW)row[index++]);
				// The current flag comes from the filter, since every returned row matched
				// is_current = 'Y' or 'N' accordingly.
				snapshot.setCurrent(onlyCurrent);

				// Type of snapshot + version
				SnapshotTypeInterface snapshotType = null; // internal type

				try
				{
					snapshotType = TypeRegistry.getInstance().getSnapshotType((String)row[index++]);
					TypeRegistry.checkVersionSupport((String)row[index++], null);
				}
				catch (UnsupportedVersionException uve)
				{
					// Rows with an unsupported version are skipped silently, so the vector can be
					// shorter than the result set.
					continue; // ignore unsupported snapshot type => skip to next element
				} // catch UnsupportedVersionException

				// Rows whose type is not registered are also dropped.
				if (snapshotType != null)
				{
					snapshot.setType(snapshotType);

					// Generic snapshot data - common for ALL snapshots

					snapshot.setTargetName((String)row[index++]);
					snapshot.setTargetType((String)row[index++]);

					snapshot.setDisplayTargetName((String)row[index++]);
					snapshot.setDisplayTargetType((String)row[index++]);

					snapshot.setDescription((String)row[index++]);

					snapshot.setTimestamp(TrackUtilities.convertTSToString((Timestamp)row[index++]));

					// Total time for collection
					snapshot.setElapsedTime((Long)row[index++]);

					snapshot.setCollectionErrorStreamMsg((String)row[index++]);

					snapshot.setSource(2); // repository source

					snapshot.setGeneratedByProduct
					(VersionUtil.getTitle("oracle.sysman.eml.app"),
							VersionUtil.getVersion("oracle.sysman.eml.app"));

					snapshots.addElement(snapshot);
				} //if snapshot type supported
			} // for each snapshot
		}  // if result != null

		return snapshots;
	} // end of getSnapshotsWithoutComponentsFromRepository(String, String, SnapshotTypeInterface, String, Timestamp, Timestamp, boolean, boolean, OracleConnection)



	/**
	 * Populates the components of a snapshot with information extracted from the repository
	 *
	 * @param	connection    EM Repository connection
	 * @param	snapshot		Snapshot we want to get information on
	 *
	 * @exception RepositoryOperationException in
	 *                case problem during repository operations
	 *
	 */
	public static void populateSnapshotComponentsFromRepository
	(OracleConnection connection, Snapshot snapshot)
	throws RepositoryOperationException
	{

		if (connection == null)
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "NO_REPOS_CONN",
						null);

			String [] args = {msg};
			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null);
		} // if no connection to repository


		RAW id = null; // snapshot guid
		SnapshotTypeInterface snapshotType = null; // components to check


		if ((snapshot == null) ||
				((id = snapshot.getId()) == null) ||
				((snapshotType = snapshot.getType()) == null))
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "INSUFFICIENT_SNAP_INFO",
						null);
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null)
				;
		} // some information missing

		// Get list of potentially supported components
		SnapshotComponentTypeInterface componentTypes[] = TypeRegistry.
		getInstance().getSnapshotComponentTypes(snapshotType);

		// Number of components data to be obtained from repository
		int numOfComponents =  componentTypes.length;

		// List of components present
		SnapshotComponentInterface components[] = new
		SnapshotComponentInterface[numOfComponents];

		// The array is attached before it is filled. Entries are set in place, and components that
		// were not collected stay null.
		snapshot.setComponents(components); // set the list of components in the snapshot

		// Parameter list for query (snapshot guid)
		ArrayList param = new ArrayList(1);
		param.add( new Object[] {id});

		// Run the query to get components collection status and messages
		ArrayList result = null;

		try {
			result = TrackUtilities.executePreparedStatement
			         (connection,	// Connection
							 // Query to get the status/message about the components
							 " SELECT component_name, collection_status, collection_message " +
							 " FROM MGMT_ECM_SNAP_COMPONENT_INFO WHERE snapshot_guid = HEXTORAW(?) ",

							 // parameter types
							 new int [] { 5 },
							 param,	 // list of parameters

							 // types for return parameters
							 new int []
							      {
						 	  	1,
						 	  	1,
						 	  	1
							      },
							      // sizes for return parameters
								  new int []
								  {
							 		64, 32, 2048
								  },
								  false);
		 } // end of try
	     catch (SQLException e)
	     {
			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null);
	     } // end of catch SQLException

	     if (result != null) // set of components returned
	     {
	    	int size = result.size();

			// Identify corresponding index in SupportedComponentTypes array
			// + retrieve if components were successfully collected

			for (int i = 0; i < size; i++)
			{
				Object [] row = (Object [])result.get(i); // get row in resultset (one component)

				int index = 0; // used to pick row-values in a consistent way

				String componentType = (String)row[index++];
				String collectionStatus = (String)row[index++];
				String collectionMessage = (String)row[index++];

				// Identify component in the array of supported components

				int componentIndex = -1;

				// componentIndex is -1 after the loop when no supported type matches. Such rows
				// are ignored.
				for (int j = 0; j < numOfComponents; j++)
				{
					componentIndex = -1;

					// Check if equals collected component
					if (componentType.equals(componentTypes[j].getInternalName()))
					{
						componentIndex = j;
						break;
					} // if equals
				} // for - search component type in supported list

				if (componentIndex != -1)
				{

					// Set available status and messages (always available) for present components
					snapshot.setComponentStatus(componentIndex, collectionStatus);
					snapshot.setCollectionMessage(componentIndex, collectionMessage);

					// Retrieve component if collected: every collected component MUST exist.
					// Exceptions from these calls should go out as errors/exceptions
					if (collectionStatus.equals("COLLECTED"))
					{
						components[componentIndex] =
                            componentTypes[componentIndex].retrieve(connection, id);

						// If the component has correctly marked as "COLLECTED" it MUST exist:
						// this is an internal error
						if (components[componentIndex] == null)
						{
							String log_text = "Cannot retrieve snapshot component: " +
							"Internal Error or potentially invalid repository: successfully collected component is null " +
							"(component index = " + componentIndex + ")";

							s_log.error
							("ECM: Internal Error: " + log_text);

							String msg =
								EcmUIUtil.getResourceString
								((HttpServletRequest) null,
										TrackResourceBundle.class.getName(), "UNEXPECTED_COMP_ERROR",
										null);
							String [] args = {msg};

							// Repackage the error
							throw
							new RepositoryOperationException("Cannot retrieve configuration information.",
									TrackResourceBundle.class.getName(),
									"CANNOT_RETRIEVE_CONFIG_INFO",
									args, null);
						} // if retrieve == null
					} // if collected -> retrieve
				} // if found

			} // for each component present
		 } // if result != null

		// Check here whether obtained information was for a FRESH snapshot

		if (TrackUtilities.isSnapshotStale(connection, id.stringValue())) // check if snapshot is stale
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "STALE_SNAPSHOT",
						null);
			String [] args = {msg};

			// Repackage the error
			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null);
		} // if stale snapshot



		return;
	} // end of populateSnapshotComponentsFromRepository(OracleConnection, Snapshot)

	/**
	 * Returns ONLY the specified component of a snapshot.
	 * Extracts information from repository
	 *
	 * @param	connection    EM Repository connection
	 * @param	snapshot		Snapshot we want to get information on
	 * @param	componentTypeName	Internal (repository) name of component we want to obtain
	 *
	 * @return the component, or null if it is not found or not collected
	 *
	 * @exception RepositoryOperationException in
	 *                case problem during repository operations
	 *
	 */
	public static SnapshotComponentInterface extractSnapshotComponentFromRepository
	(OracleConnection connection, Snapshot snapshot, String componentTypeName)
	throws RepositoryOperationException
	{

		if (connection == null)
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "NO_REPOS_CONN",
						null);

			String [] args = {msg};
			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null);
		} // if no connection to repository


		RAW id = null; // snapshot guid
		SnapshotTypeInterface snapshotType = null; // components to check


		if ((snapshot == null) ||
				((id = snapshot.getId()) == null) ||
				((snapshotType = snapshot.getType()) == null))
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "INSUFFICIENT_SNAP_INFO",
						null);
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null)
				;
		} // some information missing

		// Get list of potentially supported components
		SnapshotComponentTypeInterface componentTypes[] = TypeRegistry.
		getInstance().getSnapshotComponentTypes(snapshotType);

		// Number of components (we may need it to initialise the components array if not created)
		int numOfComponents =  componentTypes.length;

		// Default return value = null (in case the component is not found)
		SnapshotComponentInterface returnValue = null;

		// Identify corresponding index in SupportedComponentTypes array
		int foundComponent = -1;

		for (int i = 0; i < numOfComponents; i++)
		{
			// Stop looking if we have found it
			if  (componentTypes[i].getInternalName().equals(componentTypeName))
			{
				foundComponent = i;
				break;
			} // if found
		} // for each supported component

		// Found it - we can retrieve it
		if (foundComponent != -1)
		{
			// List of components present
			SnapshotComponentInterface components[] = snapshot.getComponents();
			// If list does not exist with this object create it
			if (components == null)
			{
				components = new SnapshotComponentInterface[numOfComponents];
				snapshot.setComponents(components);
			}  // if snapshot has no components

				// Parameter list for query (snapshot guid and component name)
				ArrayList param = new ArrayList(1);
				param.add
				(new Object []
				 {
						id,
						componentTypeName

				 }
				);

				// Run the query to get ONLY the required component status and collection message
				ArrayList result = new ArrayList(1);

				try
				{
					result	 = TrackUtilities.executePreparedStatement
					           	 (connection,	// Connection
								 // Query to get the status/message about this component
								 " SELECT collection_status, collection_message " +
								 " FROM MGMT_ECM_SNAP_COMPONENT_INFO WHERE snapshot_guid = HEXTORAW(?) and component_name = ? ",

								 // parameter types
								 new int []  {5, 1},
								 param,	 // list of parameters

								 // types for return parameters
								 new int []
								              {
							 		1,
							 		1
								              },
								 // sizes for return parameters
								 new int []
								           {
							 		32, 2048
								           },
								          false);
				} // end of try
				catch (SQLException e)
				{
					String msg = e.getMessage();
					String [] args = {msg};

					throw
					new RepositoryOperationException("Cannot retrieve configuration information.",
							TrackResourceBundle.class.getName(),
							"CANNOT_RETRIEVE_CONFIG_INFO",
							args, null);
				} // end of catch SQLException

				// Only the first row is used; snapshot GUID plus component name should match at
				// most one row.
				if ((result != null) && (result.size() >= 1))  // at least one row returned
				{

					Object [] row = (Object [])result.get(0); // get row in resultset (one component)

					int index = 0; // used to pick row-values in a consistent way

					String collectionStatus = (String)row[index++];
					String collectionMessage = (String)row[index++];

					// Set available status and messages (always available) for present components
					snapshot.setCollectionMessage(foundComponent, collectionMessage);
					snapshot.setComponentStatus(foundComponent, collectionStatus);

					// Retrieve components if they were collected: the information
					// MUST exist (if successfully collected earlier); exceptions from these calls should
					// go out as errors/exceptions.
					if (collectionStatus.equals("COLLECTED"))
					{
						// store the component in the snapshot's list of components
						components[foundComponent] =
		                            componentTypes[foundComponent].retrieve(connection, id);

						// If the component has correctly marked as "COLLECTED" it MUST exist:
						// this is an internal error
						if (components[foundComponent] == null)
						{
							String log_text = "Cannot retrieve snapshot component: " +
							"Internal Error or potentially invalid repository: successfully collected component is null " +
							"(component index = " + foundComponent + ")";

							s_log.error
							("ECM: Internal Error: " + log_text);

							String msg =
								EcmUIUtil.getResourceString
								((HttpServletRequest) null,
										TrackResourceBundle.class.getName(), "UNEXPECTED_COMP_ERROR",
										null);
							String [] args = {msg};

							// Repackage the error
							throw
							new RepositoryOperationException("Cannot retrieve configuration information.",
									TrackResourceBundle.class.getName(),
									"CANNOT_RETRIEVE_CONFIG_INFO",
									args, null);
						} // if retrieve == null

						returnValue = components[foundComponent]; // return the wanted component
					} // if the component was successfully collected

				} // if there are any values returned (should be just one)

		} // if snapshot components found

		// Check here whether obtained information was for a FRESH snapshot

		if (TrackUtilities.isSnapshotStale(connection, id.stringValue())) // check if snapshot is stale
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "STALE_SNAPSHOT",
						null);
			String [] args = {msg};

			// Repackage the error
			throw
			new RepositoryOperationException("Cannot retrieve configuration information.",
					TrackResourceBundle.class.getName(),
					"CANNOT_RETRIEVE_CONFIG_INFO",
					args, null);
		} // if stale snapshot

		return returnValue;
	} // end of extractSnapshotComponentFromRepository(OracleConnection, Snapshot, String)

	/**
	 * Gets target list for several target names and types (not necessarily unique)
	 * The list is flattened so that members of composites are included.
	 * Targets that are not agent-based are excluded
	 *
	 * @param connection		connection to EM Repository
	 * @param targets           array of Targets constructed from target names and types
	 *
	 * @return list of Target objects valid for the input pairs (name,value)
	 *
	 * @exception RepositoryOperationException
	 *                 in case of failure during reading target information from repository
	 *
	 *
	 */
	static ArrayList<Target>
	getFlattenedTargetList(OracleConnection connection,
			Target [] targets)
	throws RepositoryOperationException
	{
		// The cast holds because the three-argument overload always builds an ArrayList.
		return (ArrayList<Target>)getFlattenedTargetList(connection, targets, null); // no target type => all target types
	} // end of getFlattenedTargetList(OracleConnection, Target[])


	/**
	 * Gets target list for several target names and types (not necessarily unique)
	 * The list is flattened so that members of composites are included.
	 * Targets that are not agent-based are excluded
	 *
	 * @param connection		connection to EM Repository
	 * @param targets           array of Targets constructed from target names and types
	 * @param String targetType if not NULL only targets of this type will be retrieved
	 *                          (rest of the child-targets to parent composite are excluded)
	 *
	 * @return list of Target objects valid for the input pairs (name,value)
	 *
	 * @exception RepositoryOperationException
	 *                 in case of failure during reading target information from repository
	 *
	 *
	 */
	public static List<Target>
	getFlattenedTargetList(OracleConnection connection,
			Target [] targets, String targetType)
	throws RepositoryOperationException
	{
		// Used to track if we need to flatten the list per target type
		boolean isPerTargetType = (targetType != null);

		// Needed local variables
		ArrayList result = null; // result set

		// Registered targets
		ArrayList<Target> tlist = new ArrayList<Target>(targets.length);


		// Build parameter list to match INPUT and OUTPUT targets
		int numParams = (isPerTargetType  ? 4 : 2);
		// Each bound value set is one Object[] row; the array is added once per reference to
		// :tnttarray.
		ArrayList params = new ArrayList(numParams); // sql query parameters: target information

		// Input array (simple array for JDBC)
		String[][] tntArray = new String [targets.length][2];

		// Statement used to find agent-based members of composites
		// together with the agent-based input targets themselves
		String sql =  (isPerTargetType ?

				// Query to get part-of members (per target type)
				"SELECT ta.target_name, ta.target_type " +
				"FROM mgmt_targets taggr, " +
				"  mgmt_targets ta, " +
				"  mgmt_flat_target_assoc a, " +

				// input array turned into a table
				"  (SELECT name AS tname, value AS ttype " +
				"   FROM TABLE(:tnttarray)) tnttlist " +

				// join between target and input tables
				// and join with assoc table to get the membership association
				"WHERE  taggr.target_name    = tnttlist.tname " +
				"   AND taggr.target_type    = tnttlist.ttype " +
				"   AND a.source_target_guid = taggr.target_guid " +
				"   AND a.assoc_target_guid  = ta.target_guid " +
				"   AND a.is_membership      = 1 " +

				// target must be of AGENT-BASED type
				"   AND ((ta.emd_url IS NOT NULL) OR (ta.monitoring_mode = 3)) " +

				// target of the required type
				"   AND ta.target_type       = ? " +

				// Added (UNION) query for the input targets themselves
				"UNION " +

				"SELECT ta.target_name, ta.target_type " +
				"FROM mgmt_targets ta, " +

				// input array turned into a table
				"  (SELECT name AS tname, value AS ttype " +
				"   FROM TABLE(:tnttarray)) tnttlist " +

				"WHERE  ta.target_name = tnttlist.tname " +
				"   AND ta.target_type = tnttlist.ttype " +
				// target must be of AGENT-BASED type
				"   AND ((ta.emd_url IS NOT NULL) OR (ta.monitoring_mode = 3)) " +

				// target of the required type
				"   AND ta.target_type       = ? "

				:
					// Query to get part-of members for all target types
					"SELECT ta.target_name, ta.target_type " +
					"FROM mgmt_targets taggr, " +
					"  mgmt_targets ta, " +
					"  mgmt_flat_target_assoc a, " +

					// input array turned into a table
					"  (SELECT name AS tname, value AS ttype " +
					"   FROM TABLE(:tnttarray)) tnttlist " +

					// join between target and input tables
					// and join with assoc table to get the membership association
					"WHERE  taggr.target_name    = tnttlist.tname " +
					"   AND taggr.target_type    = tnttlist.ttype " +
					"   AND a.source_target_guid = taggr.target_guid " +
					"   AND a.assoc_target_guid  = ta.target_guid " +
					"   AND a.is_membership      = 1 " +

					// target must be of AGENT-BASED type
					"   AND ((ta.emd_url IS NOT NULL) OR (ta.monitoring_mode = 3)) " +

					// Added (UNION) query for the input targets themselves
					"UNION " +

					"SELECT ta.target_name, ta.target_type " +
					"FROM mgmt_targets ta, " +

					// input array turned into a table
					"  (SELECT name AS tname, value AS ttype " +
					"   FROM TABLE(:tnttarray)) tnttlist " +

					"WHERE  ta.target_name = tnttlist.tname " +
					"   AND ta.target_type = tnttlist.ttype " +
					// target must be of AGENT-BASED type
					"   AND ((ta.emd_url IS NOT NULL) OR (ta.monitoring_mode = 3)) "
		); // sql string for target query


		// Each row is a name/type pair matching the name and value fields of SMP_EMD_NVPAIR_ARRAY.
		int j = 0;
		for (Target t: targets)
		{
			tntArray[j][0] = t.getName();
			tntArray[j++][1] = t.getType();
		} // for each target


		try
		{
			// get array with target name and type (simple array)

			ArrayDescriptor tntArrayDesc =
				ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", connection);

			ARRAY tntArrayObj = new ARRAY(tntArrayDesc, connection, tntArray);


			// The SQL references the array and the type once in each UNION branch, so values are
			// bound in that order: array, type, array, type.
			if (isPerTargetType) params.add
			(new Object []
			 {
					tntArrayObj, // simple array: first copy
					targetType,
					tntArrayObj, // simple array: second copy
					targetType
			 }
			);
			else params.add
			(new Object []
			 {
					tntArrayObj, // simple array: first copy
					tntArrayObj // simple array: second copy
			 }
			);

			// list of parameter types for JDBC statement
			int[] paramTypes = (isPerTargetType ? new int []
			                                      {
							7,
							1,
							7,
							1
			                                      }    :
			                              	new int []
                                      			{
						7,
						7
                                      			});


			result = TrackUtilities.executePreparedStatement
		     (connection,
					 sql,
					 // types for parameters
					 paramTypes,
					 params, // list of parameters
					 new int [] // types for return parameters (all string)
					 {
							1, // target name
							1  // target type
					 },
					 new int [] // sizes for return parameters (all string)
					 {
							256, 64
					 },
					false);
		} // end of try
		catch (SQLException  e)
		{
			String msg = e.getMessage();
			String [] args = {msg};

			throw

			new RepositoryOperationException("Cannot get requested information for target list with " + targets.length + " elements",
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // end of catch SQLException
		catch (RepositoryOperationException e)
		{
			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot get requested information for target list with " + targets.length + " elements",
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // end of catch RepositoryOperationException

		if (result != null)
		{
			int flatCount = result.size();
			for (int k = 0; k < flatCount; k++)
			{
				Object [] resultRow = (Object [])result.get(k); // get row with target information for flattened list
				// UNION removes duplicate name/type pairs, so a target listed directly and as a
				// member appears once.
				tlist.add(new oracle.sysman.emSDK.job.dtd.Target((String)resultRow[0], (String)resultRow[1]));

			} // for each flattened target
		} // if result !=null

		return tlist;
	} // end of getFlattenedTargetList(OracleConnection, Target[], String)

	/**
	 * Submits a job in a job system to collect information for several targets.
	 *
	 * NB: In case of composite target (e.g.  RAC) its members are collected
	 *
	 * @param   connection  connection to EM Repository
	 * @param   String jobName unique job name for job submission. It is advisable to
	 *         make it unique for each visit to the enterprise Change Management
	 *         page to allow capability of canceling enterprise wide refresh operations
	 *         from it ONLY (so that other job submissions by SYSMAN would not be affected
	 * @param   String jobDescription description of refresh job
	 * @param   Target[]  target array of target names and types (constructed from input NVPairs)
	 *
	 * @return id of the submitted job
	 *
	 * @exception  RepositoryOperationException in case job cannot be created
	 * @exception  SQLException in case SQL problem occurs
	 *
	 * @see  Target
	 */
	public static String submitSnapshotCollectionJob
	(OracleConnection connection,
			String           jobName,
			String           jobDescription,
			Target[]		 targets) // list of targets to collect/flatten
			throws
			SQLException,
			RepositoryOperationException
	{

		Job refreshJob = submitJobForSnapshotCollection(connection,
				jobName, jobDescription, targets, false);

		return refreshJob.getJobId();
	} // end of submitSnapshotCollectionJob(OracleConnection, String, String, Target[])


	/**
	 * Constructs and submits a Job object for several targets.
	 *
	 * NB: In case of composite target (e.g.  RAC) it will flatten
	 * its constituents
	 *
	 * @param   connection  connection to EM Repository
	 * @param   String jobName unique job name for job submission. It is advisable to
	 *         make it unique for each visit to the enterprise Change Management
	 *         page to allow capability of canceling enterprise wide refresh operations
	 *         from it ONLY (so that other job submissions by SYSMAN would not be affected
	 * @param   String jobDescription description of refresh job
	 * @param   Target[]  target array of target names and types (constructed from input NVPairs)
	 * @param   asynchFlag		value passed to the job as its "runAsync" parameter
	 *
	 * @return Job object created
	 *
	 * @exception  RepositoryOperationException in case job cannot be created
	 * @exception  SQLException in case SQL problem occurs
	 *
	 * @see  Target
	 */
	public static Job submitJobForSnapshotCollection
	(OracleConnection connection,
			String           jobName,
			String           jobDescription,
			Target[]		 targets,  // list of targets to collect/flatten
			boolean          asynchFlag)
			throws
			SQLException,
			RepositoryOperationException
	{

		// Job parameters are strings, so the flag goes as "true" or "false".
		String   runAsAsynch  = String.valueOf(asynchFlag);

		// Create job
		Job j = new Job(jobName, SNAPSHOT_COLLECTION_JOB_TYPE, jobDescription);

		ArrayList<Target> tlist  = null;

		// Get list of ALL targets to refresh (flattened for composites passed in list)

    	tlist = getFlattenedTargetList(connection, targets); // can generate repository exception

    	// Add targets to the job

    	j.addTargets(tlist);

        // Pass the asynchronous-run flag as job parameter
        j.addVariables(new Parameter [] {
        		new Parameter(RUN_ASYNC_PARAM, runAsAsynch)
        });

        // Submits actual jobs for execution
        JobManager.instance().submitJob(connection, j);

        return j;
	} // end of submitJobForSnapshotCollection(OracleConnection, String, String, Target[], boolean)



	/**
	 * Imports and stores snapshot in repository
	 *
	 * @param	inputStream	InputStream for XML File containing the
	 *                      snapshot (one snapshot per XML File)
	 * @param   connection repository connection
	 *
	 * @Throwable   in case of problem storing snapshot
	 */
	public static void captureSnapshotIntoRepository(InputStream inputStream, OracleConnection connection)
	throws Throwable
	{
		Snapshot snapshot = null; // snapshot to be loaded
		try
		{
			// Get snapshot from XML file
			snapshot = importSnapshotFrom(inputStream);

			// Snapshot with a filename: update the timestamp of the current stored snapshot
			if (snapshot.getFilename() != null)
			{
				if (s_log.isDebugEnabled())
				{
					s_log.debug("ECM: " +
							snapshot.shortObjectDescription() +
							" is the same as older snapshot. " +
							"Updating the stored snapshot.");
				} // if DEBUG

				ArrayList params = new ArrayList();
				params.add
				(new Object []
				 {
						// UPDATE CLAUSE
						TrackUtilities.convertStringToTS(snapshot.getTimestamp()),
						new Long(snapshot.getElapsedTime()),

						// WHERE clause
						snapshot.getTargetName(),
						snapshot.getTargetType(),
						snapshot.getType().getInternalName()
				 } // values to update
				);

				// Update existing entry with new timestamp and duration for collection
				TrackUtilities.executePreparedStatement
				(
						connection,
						"UPDATE MGMT_ECM_SNAPSHOT " +
						"SET start_timestamp = ? ,  " +
						"elapsed_time = ?  " +
						"WHERE target_name = ? AND target_type = ?  " +
						"AND snapshot_type = ? AND is_current = 'Y' ",
						new int []
						 {
								4, 3, 1, 1, 1
						 }, // parameter types
						 params, // list of INPUT parameter values
						 null, // no OUTPUT parameters
						 null, // no max sizes needed
						 true)
				;
			} // if snapshot has a filename
			else
			{
				// Store the snapshot in the repository
				snapshot.captureIntoRepository(connection, true);
			} // no filename
		} // try
		catch (Throwable t)
		{
		    // Add line number for reported imported snapshot (if applicable)
			String suffix = "";

  		    if (t instanceof SAXParseException)
		    {
			   int lineNumber = ((SAXParseException)t).getLineNumber();

			   // SAX reports -1 when the line is unknown; in that case no suffix is added.
			   suffix = (lineNumber == -1 ? "" : " (Line number: " + lineNumber + ".) ");
  		    }

			// Add more information
			String errorMessage = getErrorMessagePrefix(snapshot, "Load");

			s_log.error("ECM: " + errorMessage + suffix +
					TrackUtilities.getMessageAndStackTrace(t) );

			// The new Throwable carries only the message; the original is logged above with its
			// stack trace.
			throw
			new Throwable(errorMessage + t.getMessage() + suffix); // use this as base message
		} // catch

	} // end of captureSnapshotIntoRepository(InputStream, OracleConnection)

	/**
	 * Validates the repository connection for deleting the file snapshots of a session.
	 * No entries are deleted: the returned number is always 0.
	 *
	 * @param sessionId	 GUID of session whose file snapshots must be removed
	 * @param connection 		connection to EM Repository
	 * @param sessionDurationInSeconds   Duration of session in seconds
	 *
	 * @return number of deleted snapshots
	 *
	 * @exception RepositoryOperationException if there is no repository connection
	 */
	public static int deleteFileSnapshots
	(RAW sessionId,
			OracleConnection connection,
			int sessionDurationInSeconds)
	throws RepositoryOperationException
	{

		// Only the connection is checked; nothing is deleted, and 0 is returned.
		if (connection == null)
		{
			String msg =
				EcmUIUtil.getResourceString
				((HttpServletRequest) null,
						TrackResourceBundle.class.getName(), "NO_REPOS_CONN",
						null);

			String [] args = {msg};
			throw
			new RepositoryOperationException("Cannot delete file snapshots.",
					TrackResourceBundle.class.getName(),
					"CANNOT_DELETE_SNAPS",
					args, null);
		} // if no connection to repository

		int numberOfDeletedSnapshots = 0; // Number of deleted snapshots

		// Parameter list for queries
		ArrayList parameters = new ArrayList();

		boolean transactionDone = false;
        boolean prevAutoCommit = false;

		return numberOfDeletedSnapshots;
	} // end of deleteFileSnapshots(RAW, OracleConnection, int)

	/**
	 * Registers the cleaner that will clean the session files when the session ends.
	 *
	 * @param session	 			 HttpSession in question
	 * @param connectionService      ConnectionService to get repository connection
	 * @param sessionId	             GUID of session whose file snapshots must be removed
	 *
	 *
	 */
	public static void registerSessionFileCleaner
	(HttpSession session,
			ConnectionService connectionService,
			RAW sessionId)
	{
		// Do not store if session is null
		if (session == null) return;

		// Locking on the session makes the check-and-set atomic, so two concurrent requests cannot
		// both register a cleaner.
		synchronized (session)
		{

			// Register session file cleaner only once
			if (session.getAttribute(SESSION_CLEANER) == null)
			{
				session.setAttribute
				(SESSION_CLEANER,
						new FileCleaner(connectionService, sessionId));
			} // if session cleaner not registered
		} // synchronized on session object
	} // registerSessionFileCleaner(HttpSession, ConnectionService, RAW)

    /**
     * Creates initial part of error message for a failed operation.
     *
     * @param	snapshot	  snapshot for which error occurred
     * @param	operation	  name of the operation that failed
     *
     * @return prefix of error message
     *
     */
    private static String getErrorMessagePrefix(Snapshot snapshot, String operation)
    {
		String targetName = (snapshot == null ? null : snapshot.getTargetName());

		SnapshotTypeInterface snapshotType = (snapshot == null ? null : snapshot.getType());
		String snapshotTypeName = (snapshotType == null ? null :snapshotType.getExternalName());

		// For example, the operation "Parsing" with no snapshot gives "Parsing of snapshot failed:
		// ". With type name T and target h, it gives "Parsing of T failed for h: ".
		return operation + " of " + (snapshotTypeName == null ? "snapshot" : snapshotTypeName) + " failed" +
		       (targetName == null ? ": " : " for " + targetName + ": ");

    } // end of getErrorMessagePrefix(Snapshot, String)
    
	/**
	 * Gets the last snapshot collection times for the UI-enabled types of a target.
	 *
	 *
	 * @param	connection		connection to EM Repository
	 * @param	targetName		name of the target name (host) we want information for
	 * @param   targetType      Type of the target we want information for
	 *
	 * @return Map of snapshot type name, collection time
	 *
	 * @exception RepositoryOperationException in case of failure
	 *
	 */
	public static Map<String,Timestamp> getLastSnapshotsCollected
	(OracleConnection connection, String targetName, String targetType)
	throws RepositoryOperationException
	{
		ArrayList targetInfo = null; // target information

		ArrayList params = new ArrayList(1); // sql query parameters: target information
		params.add
		(new Object []
		 {
				targetType,
				targetName
		 }
		);

		try
		{
			// The outer join yields one row per UI-enabled type of the target type. The timestamp
			// is null for types never collected on this target.
			targetInfo = TrackUtilities.executePreparedStatement(connection,	// Connection
					"select m.snapshot_type, s.start_timestamp " +
					" from  mgmt_ecm_snapshot_metadata m, mgmt_ecm_gen_snapshot s " +
					" where " +
					"  m.kind='P' and " +
					" m.UI_ON='Y' and " +
					" m.target_type = ? and " +
					" s.target_name (+) = ? and " +
					" s.target_type (+) = m.target_type and " +
					" s.is_current (+) = 'Y' and " +
					" s.snapshot_type(+) = m.snapshot_type" , // Query
					new int [] // types for parameters
					{
							1,
							1
					},
					params, // list of parameters
					new int [] // types for return parameters (snapshot type, timestamp)
					{
							1,
							4
					},
					new int [] // sizes for return parameters
					{
							64,
							0
					},
					false);
		} // end of try
		catch (SQLException  e)
		{
			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot get requested target information",
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // end of catch SQLException
		catch (RepositoryOperationException e)
		{

			String msg = e.getMessage();
			String [] args = {msg};

			throw
			new RepositoryOperationException("Cannot get requested target information",
					TrackResourceBundle.class.getName(),
					"CANNOT_GET_TARGET_INFO",
					args, null);
		} // end of catch RepositoryOperationException

		// No snapshots information available
		if (targetInfo == null)
		{
			// Null, not an empty map, is returned when the query gives no rows.
			return null;
		}

		Map collSnaps = new HashMap();
		for (int j = 0; j < targetInfo.size(); j++)
		{
			Object [] resultRow = (Object [])targetInfo.get(j); // get next row in result
			String snapType = (String)resultRow[0];
			Timestamp snapTime = (Timestamp)resultRow[1];
			// A repeated type name keeps the last row's timestamp.
			collSnaps.put(snapType, snapTime);
		} // for each row

		return collSnaps;
	} // end of  getLastSnapshotsCollected(OracleConnection, String, String)
	
	
} // end of SnapshotFactory class
