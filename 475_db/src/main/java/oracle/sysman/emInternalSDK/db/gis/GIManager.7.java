package oracle.sysman.emInternalSDK.db.gis;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.gis.beans.GlobalFilters;
import oracle.sysman.emInternalSDK.db.gis.types.DBFleetTargetOperationObject;
import oracle.sysman.emInternalSDK.db.gis.types.GINonCdbTargetObject;
import oracle.sysman.emInternalSDK.db.gis.util.TargetGroupsUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GIManager 
{
	private Connection mConnection = null;

	private final static Logger s_log = Logger.getLogger(GIManager.class);


	// This method checks whether the target and its monitoring agent are on the same host and in the same timezone.
	// This method gives the following output as an integer:
	// 1 - if the target and its monitoring agent are on the same host and have the same timezone.
	// 2 - if they are on the same host but the timezones differ or are not set.
	// 3 - if the target and its monitoring agent are not on the same host.
	// -1 - if the query returns no row.
	public int validateAgentTimezone(Connection conn, String targetName, String target_type) throws SQLException {
		//Sql query to fetch if the agent timezone matches or not 
		String sql = "SELECT CASE WHEN " + 
						"(SELECT host_name FROM MGMT_TARGETS WHERE target_name = ? AND target_type LIKE ?) = " + 
							"(SELECT host_name FROM MGMT_TARGETS WHERE target_name =" + 
								"(SELECT ASSOC_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_NAME = ? AND SOURCE_TARGET_TYPE LIKE ? " + 
									"AND ASSOCIATION_TYPE = 'monitored_by') AND target_type = 'oracle_emd') " +
						"THEN " + 
							"(CASE WHEN NVL((SELECT timezone_region FROM MGMT_TARGETS WHERE target_name = ? AND target_type LIKE ?),4) = " + 
								"NVL((SELECT timezone_region FROM MGMT_TARGETS WHERE target_name = " + 
									"(SELECT ASSOC_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_NAME = ? AND SOURCE_TARGET_TYPE LIKE ? " + 
									"AND ASSOCIATION_TYPE = 'monitored_by') AND target_type = 'oracle_emd'),5) " +
							"THEN 1 " + 
							"ELSE 2 " + 
							"END) " +
						"ELSE 3 END FROM DUAL ";
		// Stays -1 when the query returns no row; otherwise the last row read wins, though a
		// select from DUAL gives at most one.
		int matchingTimezone = -1;
		PreparedStatement pSmt = null;
		ResultSet rs = null;

		try {
			// The eight placeholders come in four name/type pairs, one for each MGMT_TARGETS or
			// association lookup in the SQL. Keep setString calls 1-8 in the same order as the
			// subqueries. The type is matched with LIKE, so a type holding % or _ acts as a
			// pattern.
			pSmt = conn.prepareStatement(sql);

			// The NVL defaults in the SQL differ (4 for the target, 5 for the agent). A timezone
			// missing on either side, or on both, therefore never compares equal and yields 2, not
			// 1.
			pSmt.clearParameters();
			pSmt.setString(1, targetName);
			pSmt.setString(2, target_type);
			pSmt.setString(3, targetName);
			pSmt.setString(4, target_type);
			pSmt.setString(5, targetName);
			pSmt.setString(6, target_type);
			pSmt.setString(7, targetName);
			pSmt.setString(8, target_type);
			rs = pSmt.executeQuery();

			while(rs.next())
			{
				matchingTimezone = rs.getInt(1);
			}
		}
		catch (SQLException e) {
			// The exception is logged and rethrown, so the caller still sees the failure.
			s_log.severe("SQL Exception while getting monitoring agent", e);
			throw e;
		} 
		finally {
			// Runs on success and on failure, so the statement and result set are closed whichever
			// way the try ends.
			JDBCUtil.close(pSmt, rs);   
		}

		return matchingTimezone;
	}

/**
 * Calls EM_GOLD_IMAGE.get_subscribed_noncdb_targets with the image, type, operation and eight
 * property filters. Returns a JSON object with "targets" (the rows, narrowed by target group if
 * groups are given) and "statusInfo" (icon and localized text for each availability status seen).
 * mConnection must be set before this is called.
 */
public JSONObject getImageSubscriptionsDBTOCDBTargetList(String imageId, String targetType, 
			String operation, GlobalFilters globalFilters, Locale locale) throws Exception 
	{

		List<GINonCdbTargetObject> subscriptionList                                       = new ArrayList<GINonCdbTargetObject>();
		JSONArray targetList                          = new JSONArray();
		Set<Integer> applicableStatusList = new HashSet<Integer>();

		OracleCallableStatement cstmt           = null;
		String currentVersion                   = null;
		
		// The operation sent to the procedure is always "upgrade", whatever the caller passes.
		operation="upgrade";

		try {   
			

			//* Fetch current version of the Image - imageId */

			currentVersion = getCurrentVersionforImage(imageId);

			// A null filter list in GlobalFilters stays null here. The checks below then bind SQL
			// NULL for it.
			String[] contactList = globalFilters.getContactList() 		== null ? null : globalFilters.getContactList().stream().toArray(String[] :: new);
			String[] downtimeContactList = globalFilters.getDowntimeContactList() == null ? null : globalFilters.getDowntimeContactList().stream().toArray(String[] :: new);
			String[] costCenterList  =   globalFilters.getCostCenterList() 	== null ? null : globalFilters.getCostCenterList().stream().toArray(String[] :: new);
			String[] departmentList  =   globalFilters.getDepartmentList() 	== null ? null : globalFilters.getDepartmentList().stream().toArray(String[] :: new);
			String[] lifeCycleStatusList = globalFilters.getLifecycleStatusList() 	== null ? null : globalFilters.getLifecycleStatusList().stream().toArray(String[] :: new);
			String[] lineOfBusinessList = globalFilters.getLineOfBusinessList() 	== null ? null : globalFilters.getLineOfBusinessList().stream().toArray(String[] :: new);
			String[] locationList = globalFilters.getLocationList() 	== null ? null : globalFilters.getLocationList().stream().toArray(String[] :: new);
			String[] siteList = globalFilters.getSiteList() 	== null ? null : globalFilters.getSiteList().stream().toArray(String[] :: new);

			ARRAY contactArray = null, costCenterArray = null, departmentArray = null, downtimeContactArray = null, lifeCycleStatusArray = null, lineOfBusinessArray = null, locationArray = null, siteArray = null;

			// One descriptor of DB_GI_TARGET_PROPERTY_VALUES is shared by all eight filter arrays,
			// because every filter parameter has that collection type.
			ArrayDescriptor descriptor       = ArrayDescriptor.createDescriptor("DB_GI_TARGET_PROPERTY_VALUES",mConnection);

			// Parameters 1-3 are the image id, target type and operation. Parameters 4-11 are the
			// contact, cost center, department, downtime contact, lifecycle status, line of
			// business, location and site filters, in that order. Parameter 12 is the output
			// collection. Note that the order differs from the local declarations above: cost
			// center comes before downtime contact.
			cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_subscribed_noncdb_targets(?,?,?,?,?,?,?,?,?,?,?,?); END;");

			cstmt.setString(1,imageId);
			cstmt.setString(2,targetType);
			cstmt.setString(3,operation);

			// A null or empty filter is bound as a typed NULL, not as an empty collection. The
			// same pattern repeats for each filter below.
			if(!ConfigDataUtil.isNullOrEmpty(contactList))
			{
				contactArray = new ARRAY(descriptor, mConnection, contactList);
				cstmt.setArray(4,contactArray);
			}
			else
				cstmt.setNull(4, Types.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");

			if(!ConfigDataUtil.isNullOrEmpty(costCenterList))
			{
				costCenterArray = new ARRAY(descriptor, mConnection, costCenterList);
				cstmt.setArray(5,costCenterArray);
			}
			else
				cstmt.setNull(5, Types.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");

			if(!ConfigDataUtil.isNullOrEmpty(departmentList))
			{
				departmentArray = new ARRAY(descriptor, mConnection, departmentList);
				cstmt.setArray(6,departmentArray);
			}
			else
				cstmt.setNull(6, Types.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");

			if(!ConfigDataUtil.isNullOrEmpty(downtimeContactList))
			{
				downtimeContactArray = new ARRAY(descriptor, mConnection, downtimeContactList);
				cstmt.setArray(7,downtimeContactArray);
			}
			else
				cstmt.setNull(7, Types.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");

			if(!ConfigDataUtil.isNullOrEmpty(lifeCycleStatusList))
			{
				lifeCycleStatusArray = new ARRAY(descriptor, mConnection, lifeCycleStatusList);
				cstmt.setArray(8,lifeCycleStatusArray);
			}
			else
				cstmt.setNull(8, Types.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");

			if(!ConfigDataUtil.isNullOrEmpty(lineOfBusinessList))
			{
				lineOfBusinessArray = new ARRAY(descriptor, mConnection, lineOfBusinessList);
				cstmt.setArray(9,lineOfBusinessArray);
			}
			else
				cstmt.setNull(9, Types.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");

			if(!ConfigDataUtil.isNullOrEmpty(locationList))
			{
				locationArray = new ARRAY(descriptor, mConnection, locationList);
				cstmt.setArray(10,locationArray);
			}
			else
				cstmt.setNull(10, Types.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");

			if(!ConfigDataUtil.isNullOrEmpty(siteList))
			{
				siteArray = new ARRAY(descriptor, mConnection, siteList);
				cstmt.setArray(11,siteArray);
			}
			else
				cstmt.setNull(11, Types.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");

			
			// The OUT type name must match the collection the procedure returns, or reading the
			// result will fail.
			cstmt.registerOutParameter(12, Types.ARRAY, "DB_GI_NONCDB_TARGET_OBJ_ARRAY");

			cstmt.execute();

			// Each element of the returned collection is a STRUCT that
			// GINonCdbTargetObject.toObject maps to a Java object.
			Object[] data = (Object[])((ARRAY)cstmt.getObject(12)).getArray();
			for (Object tmp : data) {
				STRUCT row = (STRUCT)tmp;
				GINonCdbTargetObject ob = GINonCdbTargetObject.toObject(row);
				subscriptionList.add(ob);
			}
						
			for (GINonCdbTargetObject target : subscriptionList) {
				String srcCDBTargetName        = target.getMSrcDBTargetName();              
				String srcTargetType           = target.getMSrcTargetType();                
				String srcCDBTargetGuid        = target.getMSrcDBTargetGuid();              
				String targetAvailabiltyStatus = target.getMTargetAvailabiltyStatus();
				String release                 = target.getMRelease();
				String updateStatus            = target.getMUpdateStatus();
				String destCDBName             = target.getMdestCDBName();
				String destCDBJobId 		   = target.getMdestCDBJobId();
				String updateJobId 			   = target.getMUpdateJobId();
				String platformName            = target.getMPlatformName();
				String hostName 				   = target.getMHostName();
				String versionName             = target.getMVersionName();
				String instanceDetails         = target.getMInstanceDetails();
				String oracleHomeLocation      = target.getMOracleHomeLocation();
				String versionId               = target.getMVersionId();
				String purpose                 = target.getMPurpose();
				String deployCDBStatus         =target.getMDeployCDBDeployStatus();
				String hashcode 				   = target.getMHashcode();
				target.getMcdbOnLatestPS();
				String clusterName 			   = target.getMClusterName();
				int upCount					   = target.getMUpCount();
				int downCount				   = target.getMDownCount();
				int blackoutCount			   = target.getMBlackoutCount();
				int otherCount				   = target.getMOtherCount();
				// A null or empty purpose becomes a single space, so the JSON always carries a
				// non-empty value.
				if(isNullOrEmpty(purpose)) {
					purpose = " ";
				}
				
				// Rows whose release fails ConfigUtil.versionValidate are dropped entirely. They
				// add no target and no status entry.
				if(!ConfigUtil.versionValidate(release)) {
					continue;
				}
				
				// Pending values are shown as empty
				if("Pending".equalsIgnoreCase(updateStatus)) {
					updateStatus   = "";
				}
				if("Pending".equalsIgnoreCase(destCDBName)) {
					destCDBName    = "";
				}
				JSONObject targetObject = new JSONObject();
				targetObject.put("currentStatus", 			targetAvailabiltyStatus); 
				targetObject.put("targetName", 				srcCDBTargetName);            
				targetObject.put("targetType", 				srcTargetType);               
				targetObject.put("targetGuid", 				srcCDBTargetGuid);            
				targetObject.put("release", 				release);                     
				targetObject.put("updateStatus", 			updateStatus);                
				targetObject.put("hostName", 				hostName);
				targetObject.put("destCDBName",				destCDBName);
				targetObject.put("platformName", 			platformName);                
				targetObject.put("versionName", 			versionName);                 
				targetObject.put("instanceDetails", 		instanceDetails);             
				targetObject.put("oracleHomeLocation", 		oracleHomeLocation);          
				targetObject.put("versionId", 				versionId);                   
				targetObject.put("purpose", 				purpose);
				targetObject.put("deployCDBStatus", 		deployCDBStatus);
				targetObject.put("hashcode",				hashcode);
				targetObject.put("destCDBJobId",			destCDBJobId);
				targetObject.put("updateJobId",				updateJobId);
				targetObject.put("clusterName",				clusterName);
				targetObject.put("upCount",					upCount);
				targetObject.put("downCount",				downCount);
				targetObject.put("blackoutCount",			blackoutCount);
				targetObject.put("otherCount",				otherCount);

				targetList.put(targetObject);
				// The availability status must be a numeric string; anything else throws
				// NumberFormatException and aborts the whole call. Statuses are collected before
				// the group filter, so statusInfo can describe targets that are not in the final
				// list.
				applicableStatusList.add(Integer.parseInt(targetAvailabiltyStatus));
			}
			
			
			JSONArray filteredTargetList = new JSONArray();
			
			// filter target list based on targetGroup selected
			if (globalFilters.getTargetGroupList()!= null) {
				List<String> groupMembers = new ArrayList<>();
				
				List<String> targetTypeList = new ArrayList<>();
				targetTypeList.add(targetType);
				
				// Members are fetched per group, limited to the requested target type, and merged;
				// duplicates do no harm because only contains() is used.
				for (String group: globalFilters.getTargetGroupList()) {
					List<String> members = TargetGroupsUtil.getTargetGroupMembers(group, targetTypeList);
					if (members!= null && members.size() > 0) {
						groupMembers.addAll(members);
					}
				}
				
				for (int i = 0; i < targetList.length(); i++) {
					// A target is kept when its GUID appears in the merged member list. The lookup
					// is a linear list search for each target.
					String targetGuid = ((JSONObject) targetList.getJSONObject(i)).getString("targetGuid");
					if (groupMembers.contains(targetGuid)) {
						filteredTargetList.put(targetList.getJSONObject(i));
					}
				}
				
			} else {
				filteredTargetList = targetList;
			}
			
			JSONObject statusList = new JSONObject();
			for (Integer status: applicableStatusList) {
				// Statuses that AvailState does not recognise get no entry in statusInfo. Keys are
				// the status numbers as strings, for example "1".
				AvailState as = AvailState.getAvailState(status);
				if (as != null) {
					String icon = AvailState.getStatusIcon(as);
					String statusString = as.getStatus(locale);
					
					JSONObject statusInfo = new JSONObject();
					statusInfo.put("statusIcon", icon);
					statusInfo.put("statusString", statusString);
					
					statusList.put(Integer.toString(status), statusInfo);
				}
			}
			
			JSONObject result = new JSONObject();
			result.put("targets", filteredTargetList);
			result.put("statusInfo", statusList);
			
			return result;
		}
		catch (SQLException se) {
			s_log.severe("Error in getImageSubscriptionsTargetList. " + se.getMessage());
			throw se;
		}
		catch (Exception e) {
			s_log.warning("Error in getImageSubscriptionsTargetList. " + e.getMessage());
			throw e;
		}
		finally {
			// Closes the statement on every path. The ARRAY objects need no separate close.
			JDBCUtil.close(cstmt);
		}

	}

	/* Get the targets waiting for the operation with the given execution guid */
	public List<DBFleetTargetOperationObject> getDependentOperationDetails(String execution_guid) throws SQLException {
		List<DBFleetTargetOperationObject> list = new ArrayList<DBFleetTargetOperationObject>();
		OracleCallableStatement cstmt = null;
		try {
			cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_FLEET_OPERATIONS.get_targets_waiting_for_operation(?,?); END;");
			cstmt.setString(1, execution_guid);
			cstmt.registerOutParameter(2, Types.ARRAY, "DB_FLEET_TARGET_OP_OBJ_ARRAY");
			cstmt.execute();

			Object[] data = (Object[])((ARRAY)cstmt.getObject(2)).getArray();
			for (Object tmp : data) {
				STRUCT row = (STRUCT)tmp;
				list.add(DBFleetTargetOperationObject.toObject(row));
			}
		}
		catch (SQLException se) {
			// SQL errors are logged as severe and other errors as warnings; both are rethrown
			// unchanged.
			s_log.severe("Error in Dependent Operation Details. " + se.getMessage());
			throw se;
		}
		catch (Exception e) {
			s_log.warning("Error in Dependent Operation Details. " + e.getMessage());
			throw e;
		}
		finally {
			JDBCUtil.close(cstmt);
		}
		return list;
	}

	/* Get the operations that the operation with the given execution guid is waiting on */
	public List<DBFleetTargetOperationObject> getParentOperationDetails(String execution_guid) throws SQLException {
		List<DBFleetTargetOperationObject> list = new ArrayList<DBFleetTargetOperationObject>();
		OracleCallableStatement cstmt = null;
		try {
			cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_FLEET_OPERATIONS.get_wating_on_operation_details(?,?); END;");
			cstmt.setString(1, execution_guid);
			cstmt.registerOutParameter(2, Types.ARRAY, "DB_FLEET_TARGET_OP_OBJ_ARRAY");
			cstmt.execute();

			Object[] data = (Object[])((ARRAY)cstmt.getObject(2)).getArray();
			for (Object tmp : data) {
				STRUCT row = (STRUCT)tmp;
				list.add(DBFleetTargetOperationObject.toObject(row));
			}
		}
		catch (SQLException se) {
			s_log.severe("Error in Parent Operation Details. " + se.getMessage());
			throw se;
		}
		catch (Exception e) {
			s_log.warning("Error in Parent Operation Details. " + e.getMessage());
			throw e;
		}
		finally {
			JDBCUtil.close(cstmt);
		}
		return list;
	}

	/* Get the target operation status for the given execution guid */
	public List<DBFleetTargetOperationObject> getOperationStatus(String execution_guid) throws SQLException {
		List<DBFleetTargetOperationObject> list = new ArrayList<DBFleetTargetOperationObject>();
		OracleCallableStatement cstmt = null;
		try {
			cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_FLEET_OPERATIONS.get_target_operation_status(?,?); END;");
			cstmt.setString(1, execution_guid);
			cstmt.registerOutParameter(2, Types.ARRAY, "DB_FLEET_TARGET_OP_OBJ_ARRAY");
			cstmt.execute();

			Object[] data = (Object[])((ARRAY)cstmt.getObject(2)).getArray();
			for (Object tmp : data) {
				STRUCT row = (STRUCT)tmp;
				list.add(DBFleetTargetOperationObject.toObject(row));
			}
		}
		catch (SQLException se) {
			s_log.severe("Error in target Operation Details. " + se.getMessage());
			throw se;
		}
		catch (Exception e) {
			s_log.warning("Error in target Operation Details. " + e.getMessage());
			throw e;
		}
		finally {
			JDBCUtil.close(cstmt);
		}
		return list;
	}

	/*Get the Clusterware version from which RAC DBs are running */
	public String getVersionCluster(Connection conn, String targetName, String targetType)
			throws SQLException {

		// By default the version is read from the cluster that the target runs_on_cluster. Both
		// queries take the same two parameters, name then type.
		String sql = "select property_value as version from mgmt$target_properties tp, mgmt$target_associations ta where ta.assoc_target_name = tp.target_name and ta.association_type = 'runs_on_cluster' and property_name = 'Version' and ta.source_target_name = ? and ta.source_target_type = ? and ta.assoc_target_type = tp.target_type";
        String cv_oh = "select mtp.property_value as version from mgmt$target_associations oh,mgmt$target_associations crs,mgmt$target_properties mtp where oh.source_target_name= ? and oh.source_target_type= ? and oh.assoc_def_name='hosted_by' and oh.assoc_target_type='host' and oh.assoc_target_name = crs.source_target_name and crs.assoc_target_type='cluster' and crs.assoc_def_name='cluster_instance'  and mtp.target_name = crs.assoc_target_name and mtp.target_type = crs.assoc_target_type and mtp.property_name='Version'";
		String version = null;
		PreparedStatement pSmt = null;
		ResultSet rs = null;
        // An oracle_home has no runs_on_cluster association. Instead the cluster is reached
        // through the host it is hosted_by and that host's cluster_instance link.
        if("oracle_home".equals(targetType)) {
			sql = cv_oh;
        }
		try {
			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();
			pSmt.setString(1, targetName);
			pSmt.setString(2, targetType);
			rs = pSmt.executeQuery();
            // When several rows match, the last one read is returned. With no row the result is
            // null.
            while(rs.next())
            {
            	version = rs.getString(1);
            }
		} catch (SQLException e) {
			s_log.severe("SQL Exception while getting cluster version", e);
			throw e;
		} finally {
			JDBCUtil.close(pSmt, rs);
		}

		return version;
	}


	// Compares the first two dot-separated parts of two versions; returns -1, 0 or 1
	public int compareVersions(String dbVersion1, String dbVersion2) {

		int retVal = 0;
		StringTokenizer strToken1 = new StringTokenizer(dbVersion1, ".");
		StringTokenizer strToken2 = new StringTokenizer(dbVersion2, ".");

		// Example: comparing "12.2" with "19.3" gives base 12 and 19, so the result is -1 and
		// minor parts are never looked at.
		Integer baseVersion1 = Integer.parseInt(strToken1.nextToken());
		Integer baseVersion2 = Integer.parseInt(strToken2.nextToken());

		Integer minorVersion1 = 0;
		Integer minorVersion2 = 0;
		if (strToken1.hasMoreTokens()) {
			minorVersion1 = Integer.parseInt(strToken1.nextToken());
		}

		if (strToken2.hasMoreTokens()) {
			minorVersion2 = Integer.parseInt(strToken2.nextToken());
		}

		if (baseVersion1 == baseVersion2) {
			if (minorVersion1 == minorVersion2){
				retVal = 0;
			} else {
				// Minor parts decide only when the bases are equal. For example, "19.3" against
				// "19.11" gives -1, because 3 and 11 are compared as numbers, not as text.
				retVal = (minorVersion1 < minorVersion2) ? -1 : 1;
			}
		} else {
			retVal = (baseVersion1 < baseVersion2) ? -1 : 1;
		}

		return retVal;
	}
	
	public List<String> getAllFPPGoldImages()
			throws SQLException {
		// Property '22' set to 'true' selects the images returned here. The result is empty when
		// none match.
		String sql = "select IMAGE_ID from DB_GI_IMG_PROPERTIES where PROPERTY_ID = '22' and PROPERTY_VALUE = 'true'";
		List<String> imageList = new ArrayList<String>();
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = mConnection.prepareStatement(sql);
			rset = stmt.executeQuery();
			while (rset.next()) {
				String propValue = rset.getString(1);
				imageList.add(propValue);
			}
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return imageList;
	}
	
	public Map<String, String> getOptedFPPSeriesDetails() throws SQLException {
		// The result maps series id to server. If a series id repeats, the last row read wins.
		String sql = "select FPP_SERIES_ID, FPP_SERVER from DB_GI_FPP_IMAGE_SERIES where OPTED_IN = 'true'";
		Map<String, String> seriesMap = new HashMap<String, String>();
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = mConnection.prepareStatement(sql);
			rset = stmt.executeQuery();
			while (rset.next()) {
				String seriesId = rset.getString(1);
				String fppServer = rset.getString(2);
				seriesMap.put(seriesId, fppServer);
			}
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return seriesMap;
	}
}
