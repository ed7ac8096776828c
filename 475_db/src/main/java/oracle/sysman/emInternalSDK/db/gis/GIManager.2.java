package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.gis.beans.GlobalFilters;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIUIObject;
import oracle.sysman.emInternalSDK.db.gis.util.TargetGroupsUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GIManager 
{

	private Connection mConnection = null;
	
	private static final Logger s_log = Logger.getLogger(GIManager.class);
	

	public List<GIUIObject> getImagesSubscribed() throws SQLException 
	{
      List<GIUIObject> list=new ArrayList<GIUIObject>();
      OracleCallableStatement cstmt = null;
      try
      {
          cstmt=(OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_images_with_subscriptions(?); END;");
          cstmt.registerOutParameter(1,OracleTypes.ARRAY,"DB_GI_UI_OBJ_ARRAY");
          cstmt.execute();
          // The procedure must return a collection, not NULL; a NULL OUT array would make this
          // line throw.
          Object[] data=(Object[])((ARRAY)cstmt.getObject(1)).getArray();
          for(Object tmp:data)
          {
          	STRUCT row=(STRUCT)tmp;
          	list.add(GIUIObject.toObject(row));
          }
      }
      catch (SQLException se)
      {
      	s_log.severe("Error in getImages. "+se.getMessage(), new Object[0]);
      	throw se;
      }
      finally
      {
          JDBCUtil.close(cstmt);
      }
      return list;	
	}

	public GIObject getImage(String giId) throws SQLException {
		  OracleCallableStatement cstmt = null;
          GIObject giObject = null;
	      try
	      {
	          cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_image(?,?); END;");
	          cstmt.setString(1, giId);
	          cstmt.registerOutParameter(2,OracleTypes.ARRAY,"DB_GI_OBJ_ARRAY");
	          cstmt.execute();
	          Object[] data=(Object[])((ARRAY)cstmt.getObject(2)).getArray();
	          // Any count other than one, including none, returns null instead of failing.
	          if(data.length == 1) {
	              	STRUCT row=(STRUCT)data[0];
	              	giObject = GIObject.toObject(row);
	          }
	      }
	      catch (SQLException se)
	      {
	      	s_log.severe("Error in getImage. "+se.getMessage(), new Object[0]);
	      	throw se;
	      }
	      finally
	      {
	          JDBCUtil.close(cstmt);
	      }
		return giObject;
	}

	public List<GIObject> searchImage(String namePattern, String versionPattern, String descriptionPattern, String owner, int platformId, String targetType) throws SQLException {
        List<GIObject> list=new ArrayList<GIObject>();
        GIObject obj = null;
        OracleCallableStatement cstmt = null;
        ResultSet rs = null;
        try
        {
            cstmt=(OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.search_gold_image(?, ?, ?, ?, ?, ?, ?); END;");
            cstmt.setString(1, namePattern);
            cstmt.setString(2, versionPattern);
            cstmt.setString(3, descriptionPattern);
            cstmt.setString(4, owner);
            cstmt.setInt(5, platformId);
            cstmt.setString(6, targetType);
            cstmt.registerOutParameter(7,OracleTypes.CURSOR);
            cstmt.execute();
            rs = (java.sql.ResultSet) cstmt.getCursor(7);
            // Dates are read in UTC so the text does not shift with the server time zone. A null
            // DATE becomes the string "null" through concatenation, and a null INT becomes "0".
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());       	
            while(rs.next())
            {
            	// The column order must match the GIObject constructor arguments exactly; the
            	// counter advances once per argument, 18 in all.
            	int i = 1;                    			
            	obj = new GIObject(rs.getString(i++),
		        			  rs.getString(i++),
		        			  rs.getString(i++),
		        			  rs.getString(i++),
		        			  rs.getString(i++),
		        			  rs.getString(i++),
		        			  rs.getInt(i++)+"",
		        			  rs.getString(i++),
		        			  rs.getString(i++),
		        			  rs.getDate(i++,cal)+"",
		        			  rs.getDate(i++,cal)+"",
		        			  rs.getString(i++),
		        			  rs.getString(i++),
		        			  rs.getString(i++),
		        			  rs.getString(i++),
		        			  rs.getString(i++),
		        			  rs.getString(i++),
		        			  rs.getString(i++));		        		
            	list.add(obj);
            }
        }
        catch (SQLException se)
        {
        	s_log.severe("Error in searchImage. "+se.getMessage(), new Object[0]);
        	throw se;
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(cstmt);
        }

        return list;	
	}
	
	public List<GISubscriptionObject>getImageSubscriptions(String imageId) throws SQLException
	{
      List<GISubscriptionObject> subscriptionList=new ArrayList<GISubscriptionObject>();
      OracleCallableStatement cstmt = null;
      try
      {
          cstmt=(OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_image_subscriptions(?, ?); END;");
          cstmt.setString(1, imageId);
          cstmt.registerOutParameter(2,OracleTypes.ARRAY,"DB_GI_SUBSCRIPTION_OBJ_ARRAY");
          cstmt.execute();
          Object[] data=(Object[])((ARRAY)cstmt.getObject(2)).getArray();
          for(Object tmp:data)
          {
          	STRUCT row=(STRUCT)tmp;
          	subscriptionList.add(GISubscriptionObject.toObject(row));
          }
      }
      catch (SQLException se)
      {
      	s_log.severe("Error in getImageSubscriptions. "+se.getMessage(), new Object[0]);
      	throw se;
      }
      finally
      {
          JDBCUtil.close(cstmt);
      }
      return subscriptionList;	
	}
	
	/**
	 * Builds {"targets": [...], "statusInfo": {code: {statusIcon, statusString}}} for the targets
	 * subscribed to the image. Every filter list that is null or empty is bound as SQL NULL
	 * instead of an empty collection. globalFilters must not be null.
	 */
	public JSONObject getImageSubscriptionsTargetList(String imageId, String targetType, String operation, GlobalFilters globalFilters, Locale locale) throws Exception
	{
	  List<GITargetObject> subscriptionList=new ArrayList<GITargetObject>();
	  JSONArray targetList = new JSONArray(); 
	  Set<Integer> applicableStatusList = new HashSet<Integer>();
      OracleCallableStatement cstmt = null;
      String currentVersion = null;
      try
      {        
    	currentVersion = getCurrentVersionforImage(imageId);
    	String []contactList = (globalFilters.getContactList() == null) ? null : globalFilters.getContactList().stream().toArray(String[]::new);
    	String []downtimeContactList = (globalFilters.getDowntimeContactList() == null) ? null : globalFilters.getDowntimeContactList().stream().toArray(String[]::new);
    	String []costCenterList = (globalFilters.getCostCenterList() == null) ? null : globalFilters.getCostCenterList().stream().toArray(String[]::new);
    	String []departmentList = (globalFilters.getDepartmentList() == null) ? null : globalFilters.getDepartmentList().stream().toArray(String[]::new);
    	String []lifeCycleStatusList = (globalFilters.getLifecycleStatusList() == null) ? null : globalFilters.getLifecycleStatusList().stream().toArray(String[]::new);
    	String []lineOfBusinessList = (globalFilters.getLineOfBusinessList() == null) ? null : globalFilters.getLineOfBusinessList().stream().toArray(String[]::new);
    	String []locationList = (globalFilters.getLocationList() == null) ? null : globalFilters.getLocationList().stream().toArray(String[]::new);
    	String []siteList = (globalFilters.getSiteList() == null) ? null : globalFilters.getSiteList().stream().toArray(String[]::new);
    	
  		// One descriptor serves all eight filter arrays, because each is bound as the same
  		// collection type.
  		ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("DB_GI_TARGET_PROPERTY_VALUES", mConnection);
  																																                                           
  		cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_subscribed_targets(?,?,?,?,?,?,?,?,?,?,?,?); END;");
  		cstmt.setString(1, imageId);
        cstmt.setString(2, targetType);
        cstmt.setString(3, operation);
        // Bind order follows the procedure signature: contact 4, cost center 5, department 6,
        // downtime contact 7, lifecycle status 8, line of business 9, location 10, site 11. This
        // differs from the order in which the arrays are built above.
        if(!ConfigDataUtil.isNullOrEmpty(contactList))
  		{
        	ARRAY contactArray = new ARRAY(descriptor, mConnection, contactList);
        	cstmt.setArray(4, contactArray);
  		}
        else {
			cstmt.setNull(4,Types.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
        }
        if(!ConfigDataUtil.isNullOrEmpty(costCenterList))
  		{
        	ARRAY costCenterArray = new ARRAY(descriptor, mConnection, costCenterList);
        	cstmt.setArray(5, costCenterArray);
  		}
        else {
			cstmt.setNull(5,Types.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
        }
        if(!ConfigDataUtil.isNullOrEmpty(departmentList))
  		{
        	ARRAY departmentArray = new ARRAY(descriptor, mConnection, departmentList);
        	cstmt.setArray(6, departmentArray);
  		}
        else {
			cstmt.setNull(6,Types.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
        }
        if(!ConfigDataUtil.isNullOrEmpty(downtimeContactList))
  		{
        	ARRAY downtimeContactArray = new ARRAY(descriptor, mConnection, downtimeContactList);
        	cstmt.setArray(7, downtimeContactArray);
  		}
        else {
			cstmt.setNull(7,Types.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
        }
        if(!ConfigDataUtil.isNullOrEmpty(lifeCycleStatusList))
  		{
        	ARRAY lifeCycleStatusArray = new ARRAY(descriptor, mConnection, lifeCycleStatusList);
        	cstmt.setArray(8, lifeCycleStatusArray);
  		}
        else {
			cstmt.setNull(8,Types.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
        }
        if(!ConfigDataUtil.isNullOrEmpty(lineOfBusinessList))
  		{
        	ARRAY lineOfBusinessArray = new ARRAY(descriptor, mConnection, lineOfBusinessList);
        	cstmt.setArray(9, lineOfBusinessArray);
  		}
        else {
			cstmt.setNull(9,Types.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
        }
        if(!ConfigDataUtil.isNullOrEmpty(locationList))
  		{
        	ARRAY locationArray = new ARRAY(descriptor, mConnection, locationList);
        	cstmt.setArray(10, locationArray);
  		}
        else {
			cstmt.setNull(10,Types.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
        }
        if(!ConfigDataUtil.isNullOrEmpty(siteList))
  		{
        	ARRAY siteArray = new ARRAY(descriptor, mConnection, siteList);
        	cstmt.setArray(11, siteArray);
  		}
        else {
			cstmt.setNull(11,Types.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
        }
        cstmt.registerOutParameter(12, OracleTypes.ARRAY, "DB_GI_TARGET_OBJ_ARRAY");
        cstmt.execute();
            
    	
        Object[] data=(Object[])((ARRAY)cstmt.getObject(12)).getArray();
        for(Object tmp:data)
        {
        	STRUCT row=(STRUCT)tmp;
        	subscriptionList.add(GITargetObject.toObject(row));
        }
        for (GITargetObject target : subscriptionList){
        	String targetGuid = target.getMTargetGuid();    			
    		String targetName = target.getMTargetName(); 
    		String tgtType = target.getMTargetType();
    		String displayName = target.getMDisplayName();
    		String role = target.getMRole();
    		String isCDB = target.getMIsCDB();
    		String hostName = target.getMHostName();
    		String release = target.getMRelease();
    		String platform = target.getMPlatformName();
    		int currentStatus = target.getMCurrentStatus();
    		String clusterName = target.getMClusterName();
    		int upCount = target.getMUpCount();
    		int downCount = target.getMDownCount();
    		int blackoutCount = target.getMBlackoutCount();
    		int otherCount = target.getMOtherCount();
    		String deployStatus = target.getMDeployStatus();
    		String migrateStatus = target.getMMigrateStatus();
    		String updateStatus = target.getMUpdateStatus();
    		String versionId = target.getMVersionId();
    		String deployJobId = target.getMDeployJobId();
    		String migrateJobId = target.getMMigrateJobId();
    		String updateJobId = target.getMUpdateJobId();
    		String ohLocation = target.getMOHLocation();
    		// a completed update of another version does not count for the current one
    		if("COMPLETED".equalsIgnoreCase(updateStatus) && (isNullOrEmpty(versionId) || !currentVersion.equalsIgnoreCase(versionId))) {
    			updateStatus = null;
    		}
    		// a completed update implies a completed deployment
    		if(isNullOrEmpty(deployStatus) && !isNullOrEmpty(updateStatus) && "COMPLETED".equalsIgnoreCase(updateStatus)) {
    		    deployStatus = "COMPLETED";
    		}
    		// Targets whose release fails this check are left out of the JSON and out of the
    		// status legend.
    		boolean isVersionValid = ConfigUtil.versionValidate(release);
			if(isVersionValid) {
   				JSONObject targetObject = new JSONObject();   			
   			
   				targetObject.put("targetGuid",targetGuid);
   				targetObject.put("targetName", targetName);
   				targetObject.put("targetType",tgtType);
	    		targetObject.put("displayName",displayName);
		    	targetObject.put("role",role);
		    	targetObject.put("isCDB",isCDB);
		    	targetObject.put("hostName",hostName);
		    	targetObject.put("release",release);
		    	targetObject.put("platform",platform);
		    	targetObject.put("currentStatus",currentStatus);
		    	targetObject.put("clusterName",clusterName);
		    	targetObject.put("upCount",upCount);
		    	targetObject.put("downCount",downCount);
		    	targetObject.put("blackoutCount",blackoutCount);
		    	targetObject.put("otherCount",otherCount);
		    	targetObject.put("deployStatus",deployStatus);
		    	targetObject.put("migrateStatus",migrateStatus);
		    	targetObject.put("updateStatus",updateStatus);
		    	targetObject.put("deployJobId",deployJobId);
		    	targetObject.put("migrateJobId",migrateJobId);
		    	targetObject.put("updateJobId",updateJobId);
		    	targetObject.put("oracleHomeLocation",ohLocation);
		    	if("oracle_database".equalsIgnoreCase(tgtType) || "rac_database".equalsIgnoreCase(tgtType)) {
		    		// Only single-instance and cluster databases carry this flag. When no value is
		    		// found the key is omitted, rather than sent as false, so the client can tell
		    		// "unknown" from "not applied".
		    		String isDatapatchApplied = checkIfDataPatchApplied(targetGuid, tgtType, mConnection);
		    		s_log.info("NVP lookup result for isDatapatchApplied is: "+isDatapatchApplied, new Object[0]);		    		
		    		if(!isNullOrEmpty(isDatapatchApplied)) {
		    			targetObject.put("isDatapatchApplied",("true".equalsIgnoreCase(isDatapatchApplied)));
		    		}
		    	}
				targetList.put(targetObject);
    		// Collects only the statuses of targets actually returned, so the statusInfo legend
    		// lists no unused entries. A Set keeps one entry per status.
    		applicableStatusList.add(currentStatus);
   			}
        }    
        
        JSONArray filteredTargetList = new JSONArray();
        // A null group list means no group filter. A non-null but empty list filters out every
        // target, because groupMembers then stays empty.
        if(globalFilters.getTargetGroupList() != null){
      	  List<String> groupMembers = new ArrayList<String>();
      	  List<String> targetTypeList = new ArrayList<String>();
      	  targetTypeList.add(targetType);
      	  for (String group: globalFilters.getTargetGroupList()){
      		  // Group membership is matched against targetGuid, so the members returned must be
      		  // GUIDs. The lookup is limited to the requested targetType. groupMembers is a List,
      		  // so each contains call scans it, and a target listed in several groups appears
      		  // there more than once but is kept only once.
      		  List<String> members = TargetGroupsUtil.getTargetGroupMembers(group,targetTypeList);
      		  if(members != null && members.size() > 0)
      			  groupMembers.addAll(members);
      	  }
      	  for (int i = 0; i < targetList.length(); i++){
      		  String targetGuid = targetList.getJSONObject(i).getString("targetGuid");
      		  if(groupMembers.contains(targetGuid)) {
      			  filteredTargetList.put(targetList.getJSONObject(i));
      		  }

      	  }
        }
        else {
      	  filteredTargetList = targetList;
        }
        
        JSONObject statusList = new JSONObject();
        for (Integer status : applicableStatusList) {
     	   // Status codes that AvailState does not recognise are left out of statusInfo, although
     	   // targets with that status are still listed.
     	   AvailState as = AvailState.getAvailState(status);
     	   if(as != null) {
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
      catch (SQLException se)
      {
      	s_log.severe("Error in getImageSubscriptionsTargetList. "+se.getMessage(), new Object[0]);
      	throw se;
      }
      catch (Exception e)
      {
      	s_log.warning("Error in getImageSubscriptionsTargetList. "+ e.getMessage(), new Object[0]);
        throw e;
      }
      finally
      {
          JDBCUtil.close(cstmt);
      }
	}
	
	/**
	 * Maps the database target type to its update and rollback purposes. For any other type both
	 * purposes stay null, the query matches no row, and the result is null. Returns the raw
	 * "isDatapatchApplied" text, or null, and never throws.
	 */
	public String checkIfDataPatchApplied(String targetGuid, String targetType, Connection conn) {
    	String isDataPatchApplied = null;
    	String purposeUpdate = null;
    	String purposeRollback = null;
        try {
        	if("oracle_database".equalsIgnoreCase(targetType)) {
        		purposeUpdate = "UPDATE_DB";
        		purposeRollback = "ROLLBACK_DB";
        	}
        	else if ("rac_database".equalsIgnoreCase(targetType)) {
        		purposeUpdate = "UPDATE_RACDB";
        		purposeRollback = "ROLLBACK_RACDB";
        	}
        	isDataPatchApplied = fetchRecentUpdateProcNvpData(targetGuid,purposeUpdate, purposeRollback, "isDatapatchApplied", conn);
        }catch(Exception se) {
        	s_log.severe("Unable to extract isDataPatchApplied flag from INPUT_DATA_NVP: " + se.getMessage(), new Object[0]);
        }
     	return isDataPatchApplied;
    }
	
	/**
	 * Reads the value of propertyName from the newline-separated name=value text of the most
	 * recent update or rollback window for the target. Returns the trimmed value, or null when no
	 * window, no text or no matching line is found. Errors are logged and never rethrown, despite
	 * the throws clause.
	 */
	public String fetchRecentUpdateProcNvpData(String targetGuid,String purposeUpdate, String purposeRollback, String propertyName, Connection conn) throws SQLException {
		String inputNVPData = null;
		String maintWindowId = null;
		String propertyValue = null;
		PreparedStatement stmt = null;

		ResultSet rs = null;
		try {
			// Picks the maintenance window of this target with the latest DATE_CREATED among the
			// given update and rollback purposes. The inner query repeats the target and purpose
			// filters, so parameters 4 to 6 must stay equal to 1 to 3.
			stmt = conn.prepareStatement("select INPUT_DATA_NVP, MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd "
					+ ",DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt "
					+ "  where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.target_guid = ? AND (mwd.purpose = ?" + " OR mwd.purpose = ?)"
					+ "  AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd"
					+ ",DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt where mwtt.target_guid = ?" + "  AND (mwdd.purpose = ? OR mwdd.purpose = ?"
					+ ") AND mwdd.id = mwtt.MAINT_WINDOW_ID) ");

			stmt.setString(1, targetGuid);
			stmt.setString(2, purposeUpdate);
			stmt.setString(3, purposeRollback);
			stmt.setString(4, targetGuid);
			stmt.setString(5, purposeUpdate);
			stmt.setString(6, purposeRollback);

			rs = stmt.executeQuery();
			while (rs.next()) {				
				inputNVPData = rs.getString(1);
				maintWindowId = rs.getString(2);

			}
			
			s_log.info("Fetched NVP data for Maintenance Window ID: " + maintWindowId,
					new Object[0]);
			
			// After the loop, inputNVPData and maintWindowId hold the last row read, so if several
			// windows share the latest creation date, only the last one returned is used. With no
			// matching row inputNVPData stays null and this call throws; the generic catch below
			// logs it and the method returns null.
			if(inputNVPData.length() > 0)
			{
				String[] nvpDataArray = inputNVPData.split("\n");
				if(nvpDataArray != null && nvpDataArray.length > 0)
				{
					for(int i=0; i<nvpDataArray.length; i++)
					{
						String nameValuePair = nvpDataArray[i];
						// Splitting on "=" breaks a value that itself holds "=" into several
						// pieces, and only the piece before the second "=" is kept. A line such as
						// "name=" yields one element and is skipped, so an empty value is treated
						// the same as an absent name.
						String[] nameValuePairArray = nameValuePair.split("=");
						if(nameValuePairArray != null && nameValuePairArray.length > 1)
						{
							if(nameValuePairArray[0] != null)
							{
								if(nameValuePairArray[0].equalsIgnoreCase(propertyName))
								{
									propertyValue = nameValuePairArray[1];
									if(propertyValue != null)
									{
										propertyValue = propertyValue.trim();
										// Returns on the first line whose name matches, ignoring
										// case; later duplicates of the same name are never read.
										return propertyValue;
									}
								}
							}
						}
					}
				}
			}
		} catch (SQLException se) {
			s_log.severe("Error in getting INPUT_DATA_NVP" + se.getMessage(), new Object[0]);
		}catch (Exception se) {
			s_log.severe("Error in getting INPUT_DATA_NVP" + se.getMessage(), new Object[0]);
		}
		finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return propertyValue;
	}
	
	/**
	 * True only for the four purposes used when finalizing database patching, matched ignoring
	 * case; a null purpose gives false.
	 */
	public boolean isFinalizePatchingPurpose(String purpose) {
		
		if("UPDATE_DB".equalsIgnoreCase(purpose)||
		"UPDATE_RACDB".equalsIgnoreCase(purpose)||
		"ROLLBACK_DB".equalsIgnoreCase(purpose)||
		"ROLLBACK_RACDB".equalsIgnoreCase(purpose)) {
			return true;
		}else {
			return false;
		}
	}

}
