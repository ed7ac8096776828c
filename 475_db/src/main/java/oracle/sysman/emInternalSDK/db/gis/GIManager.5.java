package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.gis.beans.AttachCDBInputData;
import oracle.sysman.emInternalSDK.db.gis.beans.CDBHost;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.AttachCDBObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Reads and writes gold image data in the repository through EM_GOLD_IMAGE calls and direct
 * queries. Each statement is closed in a finally block, and SQL errors are logged before being
 * rethrown.
 */
public class GIManager {

    private Connection                          mConnection                   = null;
    private static final Logger                 s_log                         = Logger.getLogger(GIManager.class);




    public void upsertVersionPatchInfo(String versionId,String patchId,String bugNumber,String bugDescription) throws SQLException {
        OracleCallableStatement cstmt = null;
        try {
            cstmt = (OracleCallableStatement) mConnection
                    .prepareCall("BEGIN EM_GOLD_IMAGE.upsert_patch_info(?,?,?,?); END;");
            cstmt.setString(1, versionId);
            // Integer.parseInt throws NumberFormatException, not SQLException, when the patch id
            // or bug number is null or not an integer that fits in an int.
            cstmt.setInt(2, Integer.parseInt(patchId));
            cstmt.setInt(3, Integer.parseInt(bugNumber));
            cstmt.setString(4, bugDescription);
            cstmt.execute();            
        } finally {
            JDBCUtil.close(cstmt);
        }
    }

    public void upsertPatchInfo(List<GIPatchInfoObject> patchInfoObj) throws SQLException, PAFException{
        OracleCallableStatement cstmt = null;
        try {
            // The descriptor is looked up by SQL type name on the connection. The list elements
            // are bound as members of that collection.
            ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("DB_GI_PATCH_INFO_OBJ", mConnection);
            ARRAY array = new ARRAY(typeArrayDesc, mConnection, patchInfoObj);
            cstmt = (OracleCallableStatement) mConnection
                    .prepareCall("BEGIN EM_GOLD_IMAGE.upsert_patch_info(?); END;");
            cstmt.setARRAY(1, array);
            cstmt.execute();            
        }catch(SQLException se){
            s_log.severe("Error in upserting patch information. "+se.getMessage());
            throw se;
        } finally {
            JDBCUtil.close(cstmt);
        }
    }
    
    public List<GIPatchInfoObject> getVersionPatchInfo(String versionID) throws SQLException {
        List<GIPatchInfoObject> list = new ArrayList<GIPatchInfoObject>();
        OracleCallableStatement cstmt = null;
        try {
            cstmt = (OracleCallableStatement) mConnection
                    .prepareCall("BEGIN EM_GOLD_IMAGE.get_patch_info( ?, ?); END;");
            cstmt.setString(1, versionID);        
            cstmt.registerOutParameter(2, OracleTypes.ARRAY, "DB_GI_PATCH_INFO_OBJ_ARRAY");
            cstmt.execute();    
            // The OUT collection is unpacked into STRUCT rows, each of which is converted to a
            // GIPatchInfoObject. An empty collection yields an empty list.
            Object[] data = (Object[])((oracle.sql.ARRAY)cstmt.getObject(2)).getArray();
            for(Object tmp: data){
                STRUCT row =(STRUCT)tmp;
                list.add(GIPatchInfoObject.toObject(row));
            }
        }catch(SQLException se){
            s_log.severe("Error in getImages. "+se.getMessage());
            throw se;
        }finally {
            JDBCUtil.close(cstmt);
        }
        return list;
    }
    
    public void addImagePropertyDefinition(String propName, String propType) throws SQLException {
        OracleCallableStatement cstmt = null;
        try {
            cstmt = (OracleCallableStatement) mConnection
                    .prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.upsert_gis_property_name_def(?,?); END;");
            cstmt.setString(1, propName);
            cstmt.setString(2, propType);
            cstmt.execute();
        }catch(SQLException se){
            s_log.severe("Error in adding image property definition. "+se.getMessage());
            throw se;
        } finally {
            JDBCUtil.close(cstmt);
        }
    }
    
    public String checkIfLinegaeGuidExist(String ohTargetGuid) throws SQLException {
    	// A null version id means any lineage row for the home is accepted.
    	return checkIfLinegaeGuidExist(ohTargetGuid,null);
    }
    
    
    public String checkIfLinegaeGuidExist(String ohTargetGuid,String versionId) throws SQLException {

    	String targetName = null;
    	String sql = null;
    	
    	// Without a version id, any successor recorded for the home matches. With one, only the
    	// successor of that version matches.
    	if (versionId != null) {
    		sql = " select SUCCESSOR_OH_GUID"
    				+ " from  db_gi_oh_lineage    where OH_GUID=? and SUCCESSOR_OH_VERSION_ID = ? ";
        }else {
        	sql = " select SUCCESSOR_OH_GUID"
        			+ " from  db_gi_oh_lineage    where OH_GUID=? ";
        }
    	
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = mConnection.prepareStatement(sql);
            stmt.setString(1, ohTargetGuid);
            if (versionId != null) {
            	stmt.setString(2, versionId);	
            }
            
            rset = stmt.executeQuery();
            // Only the last matching row is kept. With no match the method returns null, which
            // callers can read as "no lineage".
            while (rset.next()) {
            	targetName = rset.getString(1);
            }
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return targetName;
    }
    
    public String checkIfTargetExist(String ohTargetGuid) throws SQLException {

    	String targetName = null;
    	String sql = " select target_name"
                + " from  mgmt$target  where target_guid= hextoraw(?) ";
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = mConnection.prepareStatement(sql);
            stmt.setString(1, ohTargetGuid);
            rset = stmt.executeQuery();
            // The last matching row wins. Null means no target has that GUID.
            while (rset.next()) {
            	targetName = rset.getString(1);
            }
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return targetName;
    }
    

    public HashMap<String,String> getImageOrVersionPropertiesById(String id,boolean isVersionProperties) throws SQLException {
        HashMap<String,String> imgPropertiesMap = new HashMap<String,String>();
        String sql = null;
        if(isVersionProperties){
            sql = "select property_id,property_value from DB_GI_VER_PROPERTIES where version_id=?";
        }else{
            sql = "select property_id,property_value from DB_GI_IMG_PROPERTIES where image_id=?";
        }       
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = mConnection.prepareStatement(sql);
            stmt.setString(1, id);
            rset = stmt.executeQuery();
            while (rset.next()) {
                String propId = rset.getString("property_id");
                String propValue = rset.getString("property_value");
                // Rows whose id or value is null are left out. If a property id appears twice, the
                // later row overwrites the earlier one.
                if(propId!= null &&  propValue!= null)
                    imgPropertiesMap.put(propId,propValue);
            }
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return imgPropertiesMap;
    }
    
    public String getDestHomeProp(String targetGuid,String target_name,String targetType,String property) throws SQLException {
    	// A null image id is passed on to the procedure in the five-argument form.
    	return getDestHomeProp(targetGuid,target_name,targetType,property,null);
    }
    
    public String getDestHomeProp(String targetGuid,String target_name,String targetType,String property,String imageId) throws SQLException {
        OracleCallableStatement cstmt = null;
        String destHomeProp = null;
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_dest_home_property(?,?,?,?,?,?); END;");
            cstmt.setString(1, targetGuid);
            cstmt.setString(2, target_name);
            cstmt.setString(3, targetType);
            cstmt.setString(4, property);
            cstmt.setString(5, imageId);
            cstmt.registerOutParameter(6,Types.VARCHAR);
            cstmt.execute();
            destHomeProp = cstmt.getString(6);
        }finally{
            JDBCUtil.close(cstmt);
        }
        return destHomeProp;
    }
    
    public LinkedList<String> getDestCDB(String pdbGuid,String cdbGuid) throws SQLException  {
        OracleCallableStatement cstmt = null;
        String destCDBName = null;
        String destCDBType = null;
        LinkedList<String> destCDBDetails = new LinkedList<String>();
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_dest_cdb(?,?,?,?); END;");
            cstmt.setString(1, pdbGuid);
            cstmt.setString(2, cdbGuid);
            cstmt.registerOutParameter(3,Types.VARCHAR);
            cstmt.registerOutParameter(4,Types.VARCHAR);
            cstmt.execute();
            destCDBName = cstmt.getString(3);
            destCDBType = cstmt.getString(4);
            // The list always holds exactly two entries, name first and type second. Null OUT
            // values become empty strings, so callers can index without null checks.
            destCDBDetails.add(null != destCDBName ? destCDBName : "" );
            destCDBDetails.add(null != destCDBType ? destCDBType : "" );
        } finally{
            JDBCUtil.close(cstmt);
        }
        return destCDBDetails;
    }
    
    public static List<String> getInstanceInfo(Connection conn, String targetGuid) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;

		List<String> instanceList = new ArrayList<String>();
		// Distinct removes duplicate memberships, and only members of type oracle_database are
		// returned.
		String sql = "SELECT distinct MEMBER_TARGET_GUID from MGMT_TARGET_MEMBERSHIPS WHERE composite_target_guid = HEXTORAW(?) "
				+ " AND MEMBER_TARGET_TYPE ='oracle_database'";

		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetGuid);

			rset = stmt.executeQuery();

			while (rset.next()) {
				String instanceGuid = rset.getString(1);
			     instanceList.add(instanceGuid);
			}
		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return instanceList;
    }




	private static final boolean isNullOrEmpty( final String str )
	{
	   // Strings made only of whitespace count as empty.
	   if (str == null || "".equals(str.trim()))
	      return true;
	   return false;
	}

	
	public JSONObject getTargetDetails(String targetGuid, String isCDB, String dgRole) throws SQLException, JSONException {
		HashMap<String,String> targetInfo = null;
		LinkedList<GITargetObject> pdbDetails = null;
		LinkedList<GITargetObject> primaryStdbyDetails = null;
		JSONObject object = new JSONObject();
		
		try {
			
			targetInfo = getTargetHomeAndVersion(targetGuid);
			object.put("oracleHome", targetInfo.get("oracleHome"));
			object.put("currentImageVersion", targetInfo.get("currentImageVersion"));	
				
			// Only the text "true", in any case, is treated as a CDB. Null or any other value
			// skips the PDB lookup.
			if ("true".equalsIgnoreCase(isCDB)) {
				pdbDetails = getPDBDetails(targetGuid);
				// When there are no PDBs, the pdbCount and pdbs keys are left out rather than set
				// to zero or an empty array.
				if (null != pdbDetails && pdbDetails.size() > 0) {
					JSONArray pdbArray = new JSONArray();	
					for (GITargetObject pdbTarget: pdbDetails) {
						JSONObject pdbObject = new JSONObject();
						pdbObject.put("targetGuid", pdbTarget.getMTargetGuid());
						pdbObject.put("targetName", pdbTarget.getMTargetName());
						pdbObject.put("targetType", pdbTarget.getMTargetType());
						pdbArray.put(pdbObject);
					}
					object.put("pdbCount", pdbDetails.size());
					object.put("pdbs",pdbArray);
				}	
			}	
			
			if (dgRole != null && !dgRole.isEmpty()) {
				primaryStdbyDetails = getPrimaryOrstandby(targetGuid, dgRole);
				
				String key = null;
				if (null != primaryStdbyDetails && primaryStdbyDetails.size() > 0) {
					JSONArray dbArray = new JSONArray();	
					for (GITargetObject dbTarget: primaryStdbyDetails) {
						JSONObject dbObject = new JSONObject();
						dbObject.put("targetGuid", dbTarget.getMTargetGuid());
						dbObject.put("targetName", dbTarget.getMTargetName());
						dbObject.put("targetType", dbTarget.getMTargetType());
						dbArray.put(dbObject);
					}
					// A primary lists its standbys with a count. Any other role lists the primary
					// it relies on, under the key "primary" and without a count.
					if (dgRole.equalsIgnoreCase("primary")) {
						object.put("standbyCount", primaryStdbyDetails.size());
						key = "standbys";
					}else {
						key = "primary";
					}
					object.put(key,dbArray);
				}	
			}
					
			return object;
		}catch(JSONException je) {
			s_log.severe("Error while settign JSON properties. Method:getTargetDetails");
			throw je;
		}
	}
	
	public JSONObject getInstanceDetails(String targetGuid) throws SQLException, JSONException{
		Map<String, List<String>> instanceDetails  = new HashMap<String, List<String>>();
		String hashCode = null;
		String ohHashCode = null;
		String imageType = null;
		JSONObject object = new JSONObject();
		JSONArray instanceArray = new JSONArray();
		
		getInstanceDetails(targetGuid, instanceDetails);
		
		hashCode = getCurrentVersionHashcode(targetGuid);
		imageType = getImageType(targetGuid);
				
		// Without a current version hash, no instance can be compared, so every instance is marked
		// "NA" instead of true or false.
		if(!isNullOrEmpty(hashCode)) {
			JSONObject instanceObject = null;
			for (Map.Entry<String, List<String>> entry : instanceDetails.entrySet()) {
				instanceObject = new JSONObject();
				instanceObject.put("targetGuid", entry.getKey());
				// Each value list is positional: index 0 is the name, 1 the host, 2 the input to
				// the hash, and 3 the current status. The filler of instanceDetails must keep this
				// order.
				instanceObject.put("targetName", entry.getValue().get(0));
				instanceObject.put("targetHost", entry.getValue().get(1));
				
				// FPP images need their hash computed by FPPUtil against the repository
				// connection. Every other image type uses the local generateHashCode.
				if (imageType.equalsIgnoreCase("FPP")) {
					ohHashCode = FPPUtil.generateOHHashCode(entry.getValue().get(2), mConnection);
				} else {
					ohHashCode = generateHashCode(entry.getValue().get(2));
				}
				
				// The hashes are compared without regard to case.
				if(hashCode.equalsIgnoreCase(ohHashCode))
					instanceObject.put("isUpdated","true");
				else
					instanceObject.put("isUpdated", "false");
				
				instanceObject.put("currentStatus",entry.getValue().get(3));
				instanceArray.put(instanceObject);
			}
		}else {		
			for(Map.Entry<String, List<String>> entry : instanceDetails.entrySet()) {
				JSONObject instanceObject = new JSONObject();
				instanceObject.put("targetGuid", entry.getKey());
				instanceObject.put("targetName", entry.getValue().get(0));
				instanceObject.put("targetHost", entry.getValue().get(1));
				instanceObject.put("isUpdated","NA");
				instanceObject.put("currentStatus",entry.getValue().get(3));
				instanceArray.put(instanceObject);
			}
		}
		// The count is the number of map entries, so it matches the array length in both branches.
		object.put("instancecount", instanceDetails.size());
		object.put("instances", instanceArray);
		
		return object;
	}
	
	public List<CDBHost> getCDBForAttach(AttachCDBInputData attachCDBInputData) throws SQLException, JSONException {
	    OracleCallableStatement cstmt = null;		  
	    List<AttachCDBObject>  destCDBObjList = new ArrayList<AttachCDBObject>();
	    List<CDBHost> srcCDBList = null;
	    List<CDBHost> destCDBList = null;
	    String operation = null;
	    String imageId = null;
	    STRUCT[] srcCDBStructs = null;
	    int idx = 0;
	    
	    // The descriptor name must match the SQL collection type used for both the IN and OUT
	    // parameters of get_attach_cdb_targets.
	    ArrayDescriptor typeArrayDesc =
	    		ArrayDescriptor.createDescriptor("ATTACH_CDB_OBJ_ARRAY", mConnection);
	    	
	    srcCDBList = attachCDBInputData.getHostList();
	    destCDBList = new ArrayList<CDBHost>();
	    
	    imageId = attachCDBInputData.getImageId();

	    // The struct array is sized to the input host list. idx fills it in list order, so the
	    // ARRAY passed to the procedure keeps that order.
	    srcCDBStructs = new STRUCT[srcCDBList.size()];
	    	
	    try {
	        for (CDBHost srcCDB : srcCDBList) {
	            // The destination fields are sent empty and are filled in by the procedure in the
	            // OUT array.
	            AttachCDBObject obj = new AttachCDBObject(srcCDB.getHostName(), srcCDB.getTargetType(), "", "");
	            srcCDBStructs[idx++] = obj.toStruct(mConnection);
	    	}
	    	
	    	ARRAY array = new ARRAY(typeArrayDesc, mConnection, srcCDBStructs);
	    	cstmt = (OracleCallableStatement) mConnection
	    			.prepareCall("BEGIN EM_GOLD_IMAGE.get_attach_cdb_targets(?,?,?,?); END;");
	    	cstmt.setARRAY(1, array);
		    cstmt.setString(2, imageId);
		    cstmt.setString(3, operation);
		    cstmt.registerOutParameter(4, OracleTypes.ARRAY, "ATTACH_CDB_OBJ_ARRAY");
	    	cstmt.execute();
		    	
		    // The OUT collection arrives as an Object array whose elements are STRUCTs of
		    // ATTACH_CDB_OBJ.
		    Object[] data = (Object[])((oracle.sql.ARRAY)cstmt.getObject(4)).getArray();
	    	for(Object tmp: data) {
	    		STRUCT row =(STRUCT)tmp;
	    		destCDBObjList.add(AttachCDBObject.toObject(row));
	    	}
	    	for(AttachCDBObject destCDB: destCDBObjList) {
	    		// Only host name, destination CDB and target type go into the result. The other
	    		// fields of the returned objects are dropped.
	    		destCDBList.add(new CDBHost(destCDB.getHostName(), destCDB.getDestinationCDB(), destCDB.getTargetType()));
	    	}
	    } finally {
	        JDBCUtil.close(cstmt);
	    }
	    return destCDBList;
	}
	
	public HashMap<String,String> getTargetHomeAndVersion(String targetGuid) throws SQLException{
		HashMap<String,String> targetMap = new HashMap<String, String>();
		String homeLoc= null;
		String versionName= null;
		String sql = "SELECT  mtp.PROPERTY_VALUE AS HOME_LOC,dgv.NAME AS VERSION_NAME FROM MGMT_TARGET_PROPERTIES mtp                                 LEFT OUTER JOIN DB_GI_SUBSCRIPTIONS dgs on mtp.TARGET_GUID=HEXTORAW(dgs.TARGET_GUID)                                 LEFT OUTER JOIN DB_GI_VERSIONS dgv on dgs.VERSION_ID=dgv.ID WHERE                                  mtp.TARGET_GUID=HEXTORAW(?)                                 AND mtp.PROPERTY_NAME='OracleHome'";
    
    	PreparedStatement stmt = null;
    	ResultSet rset = null;
    	// This local connection comes from the current execution context and shadows the
    	// mConnection field, so this query does not use the connection the other instance methods
    	// use.
    	Connection mConnection =  EMExecutionContext.getExecutionContext().getConnection();	
    	try {
    		stmt = mConnection.prepareStatement(sql);
    		stmt.setString(1, targetGuid);
    
    		rset = stmt.executeQuery();
    
    		// If the target has several OracleHome rows or subscriptions, the last row read wins.
    		// With no rows, both map values stay null, but both keys are still put.
    		while (rset.next()) {
    			homeLoc = rset.getString("HOME_LOC");
    			versionName = rset.getString("VERSION_NAME");
    		}
    		targetMap.put("oracleHome", homeLoc);
    		targetMap.put("currentImageVersion",versionName);
    	}catch(SQLException se) {
    		 s_log.severe("Error while fetchinng oracle home and current image version info.");
    		 throw se;
    	}finally {
    		JDBCUtil.close(stmt, rset);
    	}
    	
    	return targetMap;
    }
	
	public LinkedList<GITargetObject> getPDBDetails(String targetGuid) throws SQLException{
		LinkedList<GITargetObject> pdbTargets = new LinkedList<GITargetObject>();
    
    
		// PDB members whose names end in CDBROOT are excluded, so only user PDBs are listed.
		String sql = "select MEMBER_TARGET_GUID,MEMBER_TARGET_NAME,MEMBER_TARGET_TYPE from MGMT_TARGET_MEMBERSHIPS where                                               COMPOSITE_TARGET_GUID=HEXTORAW(?) AND  MEMBER_TARGET_TYPE='oracle_pdb'                                                AND MEMBER_TARGET_NAME  NOT LIKE '%CDBROOT'";
    	PreparedStatement stmt = null;
    	ResultSet rset = null;
    	// This also shadows mConnection with the execution-context connection, like
    	// getTargetHomeAndVersion.
    	Connection mConnection =  EMExecutionContext.getExecutionContext().getConnection();	
    	try {
    		stmt = mConnection.prepareStatement(sql);
    		stmt.setString(1, targetGuid);
    	
    		rset = stmt.executeQuery();
    	
    		while (rset.next()) {
    			String pdbTargetGuid = rset.getString("MEMBER_TARGET_GUID");
				String pdbTargetName = rset.getString("MEMBER_TARGET_NAME");
				String pdbTargetType = rset.getString("MEMBER_TARGET_TYPE");
	    	
				GITargetObject pdbTarget = new GITargetObject();
				pdbTarget.setMTargetGuid(pdbTargetGuid);
				pdbTarget.setMTargetName(pdbTargetName);
				pdbTarget.setMTargetType(pdbTargetType);
	    	
				pdbTargets.add(pdbTarget);
    		}
    	}catch(SQLException se) {
    		 s_log.severe("Error while fetchinng PDB details for CDB "+se);
    		 throw se;
    	}finally {
    		JDBCUtil.close(stmt, rset);
    	}
 	
    	return pdbTargets;
    }
	
	public LinkedList<GITargetObject> getPrimaryOrstandby(String targetGuid,String dgRole) throws SQLException{
		LinkedList<GITargetObject>  dbTargets = new LinkedList<GITargetObject>();
	
		String sql = null;
		// The role is matched without regard to case. Any value other than "Primary" is treated as
		// a standby looking up its primary.
		if("Primary".equalsIgnoreCase(dgRole)) {
					// From the primary's GUID, the first association finds the owning entity, and
					// the second lists the databases that protect its data.
					sql = "select mt.target_guid , mt.target_name , mt.target_type "
							+ "from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target mt "
							+ "where a1.assoc_type = 'relies_on_key_component' " + "and a1.dest_me_guid = HEXTORAW(?) "
							+ "and a2.source_me_guid = a1.source_me_guid "
							+ "and a2.assoc_type = 'data_protected_by' "
							+ "and mt.target_guid = a2.dest_me_guid ";
		} else {
					// This runs the same association pair in reverse: from a standby, it finds the
					// entity it protects, then that entity's key component.
					sql = "select mt.target_guid , mt.target_name , mt.target_type "
							+ " from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target mt "
							+ "where a1.assoc_type = 'data_protected_by' "
							+ "and a1.dest_me_guid = HEXTORAW(?) "
							+ "and a1.source_me_guid = a2.source_me_guid "
							+ "and a2.assoc_type = 'relies_on_key_component' "
							+ "and mt.target_guid = a2.dest_me_guid";
		}
		
	
    	PreparedStatement stmt = null;
    	ResultSet rset = null;
    	try {
    		stmt = mConnection.prepareStatement(sql);
    		stmt.setString(1, targetGuid);
    	
    		rset = stmt.executeQuery();
    	
    		while (rset.next()) {
    			String dbTargetGuid = rset.getString("TARGET_GUID");
				String dbTargetName = rset.getString("TARGET_NAME");
				String dbTargetType = rset.getString("TARGET_TYPE");
	    	
				GITargetObject dbTarget = new GITargetObject();
				dbTarget.setMTargetGuid(dbTargetGuid);
				dbTarget.setMTargetName(dbTargetName);
				dbTarget.setMTargetType(dbTargetType);
	    	
				dbTargets.add(dbTarget);
    		}
    	}catch(SQLException se) {
    		 s_log.severe("Error while fetchinng primary/standby Info "+se);
    		 throw se;
    	}finally {
    		JDBCUtil.close(stmt, rset);
    	}
 	
    	return dbTargets;

	}
	
}
