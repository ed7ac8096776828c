package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionDetailsObject;
import oracle.sysman.emInternalSDK.db.gis.types.TargetWithArchiveLogMode;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class communicates with the repository to retrieve and update gold image data.
 */
public class GIManager
{
  // The class's helper connection
  private Connection mConnection = null;
  
  // Logger
  private static final Logger s_log = Logger .getLogger(GIManager.class);
  
  /**
   * Gets the image type for the target
   * @param targetGuid
   * @return
   * @throws SQLException
   */
  public String getImageType(String targetGuid) throws SQLException
  {
    String imageType = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // The GUID is passed as hex text and converted with hextoraw to match a RAW column. Only the
      // first row is read, so a target with several subscriptions gets the type of whichever row
      // comes back first.
      stmt = mConnection.prepareStatement("select TYPE  from DB_GI_DEFINITIONS where ID in (select IMAGE_ID from DB_GI_SUBSCRIPTIONS where TARGET_GUID= hextoraw(?)) ");
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        imageType = rs.getString(1);
      }
      // The close calls run only on success. If an exception is thrown, the statement and result
      // set are left open.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      // The exception is logged and then rethrown unchanged. The method returns null when no
      // subscription matches.
      s_log.severe("Unable to get image type", new Object[] { se.getMessage() });
      throw se;
    }
    return imageType;

  }
  /**
   * Returns the procedure's VARCHAR output as is, which may be null. The statement is closed
   * whether or not the call succeeds.
   */
  public String checkIfFPPVersionIsDeployed(String ohTargetGuid,
                                       String versionId) throws SQLException
   {
     OracleCallableStatement cstmt = null;
     String isDeployed = null;
    
     
     
     try
     {
         cstmt = (OracleCallableStatement) mConnection
         .prepareCall("BEGIN EM_GOLD_IMAGE.is_goldimage_version_deployed_for_fpp(?,?,?); END;");
          cstmt.setString(1, ohTargetGuid);
          cstmt.setString(2, versionId);
          cstmt.registerOutParameter(3, Types.VARCHAR);
          cstmt.execute();
        isDeployed = cstmt.getString(3);
     }
     finally
     {
       JDBCUtil.close(cstmt);
     }
     return isDeployed;
   }
/**
 * Finds the primary database behind a standby by joining the 'data_protected_by' and
 * 'relies_on_key_component' associations that share a source. Only the first match is kept, and it
 * is keyed by GUID with the name as the value. An empty map means no match. The connection is
 * passed in rather than taken from mConnection.
 */
public Map<String, String> getPrimaryDBWithStandbyName(Connection conn,
		String standbyTargetName) throws SQLException {
	Map<String, String> primaryDBMap = new HashMap<String, String>();
	PreparedStatement pStmt = null;
	ResultSet rs = null;
	try {
		pStmt = conn
				.prepareStatement("select mt.target_guid , mt.target_name , mt.target_type from "
						+ "GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target mt, mgmt$target mts where "
						+ "a1.assoc_type = 'data_protected_by' and a1.dest_me_guid = mts.target_guid and mts.target_name = ? and "
						+ "a1.source_me_guid = a2.source_me_guid and a2.assoc_type = 'relies_on_key_component' and mt.target_guid = a2.dest_me_guid ");
		pStmt.setString(1, standbyTargetName);

		rs = pStmt.executeQuery();
		if (rs.next()) {
			primaryDBMap.put(rs.getString(1), rs.getString(2));
		}
	} finally {
		JDBCUtil.close(pStmt, rs);
	}

	return primaryDBMap;
}
  
  /**
   * It returs the archiveLogList which is List of TargetId, archiveLogMode and is FRASetup or not for the target combination. 
   * @param reposConn
   * @param targetGuids
   * @param targetType
   * @return List of targetId , is archive log mode enabled for this target and whether FRA is setup or not
   * @throws SQLException
   */
  public List<TargetWithArchiveLogMode> getArchiveLogModeAndFRA  (Connection reposConn, List<String> targetGuids, String targetType) throws SQLException
 {
   PreparedStatement pStmt = null;
   ResultSet rs = null;
   // List that contains the archiveLogMode and frasetup or not for each target
   List<TargetWithArchiveLogMode> targetList = new ArrayList<TargetWithArchiveLogMode>(); ;
   String GET_ARCHIVE_LOG_MODE = null;
   String GET_FRA             = null;
   // This parameter defines the end portion of the query for getting fra
   String GET_FRA_END = null;
   // This map would be used internally for maintaining separate objects for every targetId 
   HashMap<String, TargetWithArchiveLogMode> targetMap = new HashMap<String, TargetWithArchiveLogMode>();
   // Both query pairs return the owning GUID in column 1 and the value in column 2, so the reading
   // loops below work for either type. Any non-database type, null included, takes the cluster
   // branch, which joins through memberships of 'oracle_database' members.
   if(targetType != null && "oracle_database".equalsIgnoreCase(targetType)){
     GET_ARCHIVE_LOG_MODE =  "SELECT tgtprop.target_guid,tgtprop.property_value property_value FROM  mgmt$target_properties tgtprop WHERE tgtprop.property_name= 'log_archive_mode'  AND  tgtprop.target_guid in (" ;
     GET_FRA = "SELECT cm_target_guid,LISTAGG(VALUE, ',') WITHIN GROUP (ORDER BY VALUE) AS fra_values  FROM cm$mgmt_db_init_params_ecm WHERE NAME IN ('db_recovery_file_dest','db_recovery_file_dest_size')\n                AND cm_target_guid in ("; 
     GET_FRA_END = " ) GROUP BY cm_target_guid" ;
   }
   else{
     GET_ARCHIVE_LOG_MODE = "SELECT unique(tm.composite_target_guid),mtp.property_value from mgmt_target_memberships tm, mgmt_target_properties mtp\n                 WHERE mtp.target_guid = member_target_guid AND MEMBER_TARGET_TYPE ='oracle_database' AND property_name='log_archive_mode'\n                 AND composite_target_guid in (" ;
     GET_FRA     =  "SELECT composite_target_guid,LISTAGG(nvl(VALUE,' '), ',') WITHIN GROUP (ORDER BY VALUE) AS fra_values FROM (SELECT UNIQUE(tm.composite_target_guid),NAME,VALUE FROM mgmt_target_memberships tm, cm$mgmt_db_init_params_ecm ecm                        WHERE ecm.cm_target_guid = tm.member_target_guid AND composite_target_type ='rac_database' AND tm.member_target_type ='oracle_database' AND ecm.NAME IN ('db_recovery_file_dest_size','db_recovery_file_dest')\n                      AND tm.composite_target_guid in ("; 
     GET_FRA_END =  ")) GROUP BY composite_target_guid"; 
   }

   // One placeholder is appended per GUID and both IN lists get the same count. With a null or
   // empty list the IN list closes empty, which is not valid SQL, and the bind loops below would
   // throw on a null list.
   if(targetGuids !=null && targetGuids.size()!=0){
     for(int i=0;i<targetGuids.size();i++){
       if(i!=0){
         // Three GUIDs give "hextoraw(?),hextoraw(?),hextoraw(?)", binding positions 1 to 3 in
         // list order.
         GET_ARCHIVE_LOG_MODE+=",hextoraw(?)";
         GET_FRA     +=",hextoraw(?)";  
       }
       else{
         
         GET_ARCHIVE_LOG_MODE+="hextoraw(?)";
         GET_FRA     +="hextoraw(?)";
       }
     }
   }
   GET_ARCHIVE_LOG_MODE+=" )";
   // In the cluster branch the end text closes both the IN list and the inner subquery, then
   // groups by the composite GUID.
   GET_FRA+=GET_FRA_END;
    s_log.severe("Query for getting archive log mode: " + GET_ARCHIVE_LOG_MODE, new Object[]{});
   try
   {
     pStmt = reposConn.prepareStatement(GET_ARCHIVE_LOG_MODE);
     pStmt.clearParameters();
     int j=1;
     // Bind positions must follow the same order used to build the placeholders, starting at 1.
     for(String targetGuid : targetGuids)
       pStmt.setString(j++, targetGuid);

     rs = pStmt.executeQuery();
     // now read the archive log mode for all targetIds
     while (rs.next())
     {
       // Creating a new object that would be added to target map, for all targetIds
       TargetWithArchiveLogMode targetWithArchiveLogMode = new TargetWithArchiveLogMode();
       String targetGuid = rs.getString(1);
       String archiveLog = rs.getString(2);
       // setting the targetId to newly created object
       targetWithArchiveLogMode.setTargetId(targetGuid);
       // finally setting the archieve log mode to object
       targetWithArchiveLogMode.setArchiveLogMode(archiveLog);
       // A GUID that appears in more than one row keeps only the last row's archive log mode.
       targetMap.put(targetGuid, targetWithArchiveLogMode);
     }
     
     // Setting the pStmt and rs for 2nd query
     boolean FRASetup = true;
     // The first statement and result set are closed before the variables are reused, so the
     // finally block only has to close the second pair.
     JDBCUtil.close(pStmt, rs);
     pStmt = reposConn.prepareStatement(GET_FRA);
     pStmt.clearParameters();
     int i=1;
     for(String targetGuid : targetGuids)
       pStmt.setString(i++, targetGuid);
     rs = pStmt.executeQuery();
     // now read the FRA details for all targetIds
     while (rs.next())
     {
       // Reset for each row so a false value from an earlier target does not carry over.
       FRASetup = true;
       String targetGuid = rs.getString(1);
       String FRADetails = rs.getString(2);
       // LISTAGG sorts values alphabetically, so index 0 is not always the destination and index 1
       // is not always the size. A NULL value is dropped by LISTAGG in the single-database query,
       // which leaves fewer than two parts. The cluster query turns it into a space instead.
       String FRADestSize[] = FRADetails.split(",");
       // If either db_recovery_file_dest or db_recovery_file_dest_size parameter is not set means , its not setup
       if (FRADestSize.length<2 || isNullOrEmpty(FRADestSize[0]) || "0".equalsIgnoreCase(FRADestSize[1]))
       {
         FRASetup = false;
       }
       // This throws NullPointerException when a target has FRA rows but no archive log mode row,
       // because only the first query fills the map.
       targetMap.get(targetGuid).setIsFRASetup(FRASetup);
     }
   }
   catch (SQLException se)
   {
     s_log.severe("Error occurred while getting archive log mode: " + se.getMessage(), new Object[]{});
     throw se;
   }
   finally
   {
     JDBCUtil.close(pStmt, rs);
   }
   //Convert the map to the list, as the format is easy to be consumed by clients
   targetList =  new ArrayList<TargetWithArchiveLogMode>(targetMap.values());
   return targetList;
 }

  /**
   * Gets the given RU image properties
   * @param id
   * @throws SQLException
   */
  public HashMap<String, String> getRUVersionPropertiesById(String id) throws SQLException
  {
    // The query returns only 'RELEASE_VERSION', so the map holds at most that key. Rows with a
    // null name or value are skipped.
    HashMap<String, String> imgPropertiesMap = new HashMap<String, String>();
    String sql = null;

    sql = "SELECT\n" +
          "    property_name,\n" +
          "    property_value\n" +
          "FROM\n" +
          "    db_gi_ver_properties_e,\n" +
          "    db_gi_properties_def\n" +
          "WHERE\n" +
          "        version_id = ? \n" +
          "    AND\n" +
          "        db_gi_ver_properties_e.property_id = db_gi_properties_def.property_id\n" +
          "    AND\n" +
          "        property_name = 'RELEASE_VERSION'";
    
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = mConnection.prepareStatement(sql);
      stmt.setString(1, id);
      rset = stmt.executeQuery();
      while (rset.next())
      {
        String propId = rset.getString("property_name");
        String propValue = rset.getString("property_value");
        if(propId != null && propValue != null)
        {
          imgPropertiesMap.put(propId, propValue);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    
    return imgPropertiesMap;
  }
  
  /**
   * Gets all GI Versions belong to the given image with release details, and versions must be in given status
   * @param imageId
   * @param versionStatus
   * @return
   * @throws SQLException
   */
  public List<GIVersionDetailsObject> getVersionsWithReleaseDetails(String imageId, String versionStatus) throws SQLException
  {
    List<GIVersionDetailsObject> versionList = new ArrayList<GIVersionDetailsObject>();
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_versions_with_release_details( ?, ?, ?); END;");
      cstmt.setString(1, imageId);
      cstmt.setString(2, versionStatus);
      // The OUT parameter is a named SQL collection type, and each element comes back as a STRUCT
      // that GIVersionDetailsObject converts.
      cstmt.registerOutParameter(3, Types.ARRAY, "DB_GI_VER_RELEASE_OBJ_ARRAY");
      cstmt.execute();
      ARRAY qrmap = ((ARRAY) cstmt.getObject(3));
      Object[] data = (Object[]) qrmap.getArray();
      for (Object tmp : data)
      {
        STRUCT row = (STRUCT) tmp;

        GIVersionDetailsObject obj = GIVersionDetailsObject.toObject (row);
        versionList.add(obj);
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Error in getVersions. " + se.getMessage(), new Object[]{});
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return versionList;
  }
  
  /**
   * Gets the home version for the specific version Id
   * @param versionId
   * @return
   * @throws SQLException
   */
  public String getHomeVersionForImageVersion(String versionId) throws SQLException
  {
    // Starts as an empty string, so callers get "" when neither query finds a row.
    String version = "";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      String sql1 = "  SELECT COALESCE(LTRIM(RTRIM(homeinfo.full_version)),ohcomp.version) version  \n"
                +  "     from MGMT$OH_HOME_INFO homeinfo, mgmt$oh_component  ohcomp ,db_gi_oh_target_details ohdt,db_gi_versions   \n              where   \n"
                +    "         homeinfo.target_guid=ohdt.target_guid  \n"
                +    "         and ohdt.source_id=db_gi_versions.external_id  \n"
                +    "         and  homeinfo.target_guid      = ohcomp.target_guid          \n"
                +    "          AND (ohcomp.component_name = 'oracle.rdbms'     \n"
                +    "                                   OR ohcomp.component_name = 'oracle.crs')   \n"
                +    "                                   and id=? ";
      stmt = mConnection.prepareStatement(sql1);
      stmt.setString(1, versionId);
      rset = stmt.executeQuery();
      // If several rows match, the last one read wins.
      while (rset.next())
      {
        version = rset.getString(1);
      }
      // An empty or null result triggers the lineage lookup, which finds a home that succeeded
      // this version. The first statement is closed before the variable is reused.
      if (isNullOrEmpty(version))
      {
        // No home found directly for the version; look it up through the home lineage
        JDBCUtil.close(stmt, rset);
        String sql2 = "  SELECT COALESCE(LTRIM(RTRIM(homeinfo.full_version)),ohcomp.version) version    \n"
                  +  "            from  db_gi_oh_lineage ,MGMT$OH_HOME_INFO  homeinfo,  \n"
                  +  "             mgmt$oh_component  ohcomp  \n"
                  +  "            where    \n"
                  +    "            successor_oh_version_id= ?   \n"
                  +  "            and              \n"
                  +    "              successor_oh_guid=homeinfo.target_guid   \n"
                  +    "               and  homeinfo.target_guid      = ohcomp.target_guid     \n"
                  +    "               AND (ohcomp.component_name = 'oracle.rdbms'       \n"
                  +    "                                        OR ohcomp.component_name = 'oracle.crs')          ";
        stmt = mConnection.prepareStatement(sql2);
        stmt.setString(1, versionId);
        rset = stmt.executeQuery();
        if (rset.next())
        {
          version = rset.getString(1);
        }
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Error in getVersions. " + se.getMessage(), new Object[]{});
      throw se;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return version;
  }
  
  /**
   * Get hashCode for OOB import versions
   * @param bugList
   * @param componentInfo
   * @return
   * @throws SQLException
   */
  public String generateHashcodeForOOBImport(String bugList, String componentInfo) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    String hashcode = null;
    Clob newClob = null;
    try
    {
      // A null bug list is passed to the procedure as a null CLOB. The CLOB is freed in finally
      // once the call is done.
      if (bugList != null)
      {
        newClob = mConnection.createClob();
        newClob.setString(1L, bugList);
      }
      cstmt = (OracleCallableStatement) mConnection
            .prepareCall("BEGIN EM_GOLD_IMAGE.GENERATE_HASHCODE_FOR_OOB_IMPORT(?,?,?); END;");
      cstmt.setClob(1, newClob);
      cstmt.setString(2, componentInfo);
      cstmt.registerOutParameter(3, Types.VARCHAR);
      cstmt.execute();
      hashcode = cstmt.getString(3);
    }
    catch(Exception e)
    {
      s_log.severe("Error in hashcode generation for OOB image import. " + e.getMessage(), new Object[] {});
      // Rethrowing the broad Exception compiles under the SQLException clause only because every
      // call in the try block throws SQLException.
      throw e;
    }
    finally
    {
      if(newClob != null)
        newClob.free();
      JDBCUtil.close(cstmt);
    }
    
    return hashcode;
  }
  
  /**
   * Get hashCode for image versions
   * @param versionId
   * @param componentInfo
   * @return
   * @throws SQLException
   */
  public String generateHashcodeForVersions(String versionId, String componentInfo) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    String hashcode = null;
    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.generate_hashcode_for_version(?,?,?); END;");
      cstmt.setString(1, versionId);
      cstmt.setString(2, componentInfo);
      cstmt.registerOutParameter(3, Types.VARCHAR);
      cstmt.execute();
      hashcode = cstmt.getString(3);
    }
    catch(Exception e)
    {
      s_log.severe("Error in hashcode generation for image version. " + e.getMessage(), new Object[] {});
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    
    return hashcode;
  }
  
  /**
   * Writes the given hashcode for the version through the package procedure. No commit is issued
   * here.
   */
  public void updateVersionHashcode(String versionId, String hashcode) throws SQLException
  {
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.update_version_hashcode(?,?); END;");
      cstmt.setString(1, versionId);
      cstmt.setString(2, hashcode);
      cstmt.execute();
    }
    catch (SQLException se)
    {
      s_log.severe("Error in upsertVersion. " + se.getMessage(), new Object[]{});
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

}
