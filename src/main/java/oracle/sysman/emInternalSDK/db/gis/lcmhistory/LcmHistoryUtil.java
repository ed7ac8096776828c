/*
 * Writes and updates lifecycle audit history in the repository and supplies helpers for building
 * its records. recordLcmForTargetSubscription builds an LcmHistoryObject for one target, using a
 * fresh ID from generateFleetOperationsID and the image's current version from GIManager.
 * recordLcmAudit then converts a list of these objects to structs and passes them to a stored
 * procedure as one array. updateLcmAuditRecordStatus later changes a record's status by execution
 * GUID. The remaining methods read a target's display data and pick selected entries out of
 * newline-separated name=value text.
 */
package oracle.sysman.emInternalSDK.db.gis.lcmhistory;

import java.nio.ByteBuffer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionDetailsObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class LcmHistoryUtil
{
    private static final Logger s_log = Logger.getLogger(LcmHistoryUtil.class);
    
    /**
     * Util to record the LCM audit history
     * 
     * @param lcmHistoryList list of LcmHistoryObject records
     * @throws SQLException
     */
    public static void recordLcmAudit(List<LcmHistoryObject> lcmHistoryList) throws SQLException
    {
        OracleCallableStatement cstmt = null;


        try
        {
            // Uses the execution context's connection and leaves it open; only the statement is
            // closed in the finally block.
            Connection reposConn = EMExecutionContext.getExecutionContext().getConnection();
            ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("LCM_AUDIT_HISTORY_OBJ_ARRAY", reposConn);

            // An empty list still yields an empty array, and the procedure is still called.
            STRUCT[] lcmStructs = new STRUCT[lcmHistoryList.size()];
            int idx = 0;
            for (LcmHistoryObject obj : lcmHistoryList)
            {
                // Attribute order comes from LcmHistoryObject.toStruct. An exception for any one
                // record aborts the whole call before anything is sent.
                lcmStructs[idx++] = LcmHistoryObject.toStruct(reposConn, obj);
            }

            ARRAY array = new ARRAY(typeArrayDesc, reposConn, lcmStructs);
            cstmt = (OracleCallableStatement) reposConn.prepareCall("BEGIN EM_GOLD_IMAGE.add_lcm_audit_record(?, ?); END;");
            cstmt.setARRAY(1, array);
            // The procedure's second parameter is an output and must be registered before execute.
            cstmt.registerOutParameter(2, Types.VARCHAR);
            cstmt.execute();
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * method for updating the operation status of tasks
     * @throws SQLException
     */
    public static void updateLcmAuditRecordStatus(Connection reposConn, String execGUID, String status) throws SQLException
    {
        OracleCallableStatement cstmt = null;


        try
        {
            // Runs on the caller's connection rather than the execution context's, so the update
            // joins whatever transaction the caller holds on it.
            cstmt = (OracleCallableStatement) reposConn.prepareCall("BEGIN EM_GOLD_IMAGE.update_lcm_audit_history_status(?, ?); END;");
            cstmt.setString(1, execGUID);
            cstmt.setString(2, status);
            cstmt.execute();
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * Builds the LCM audit record for a target subscription
     * 
     * @param lcmOperationGuid operation Guid for the batch
     * @param imageId current image Id
     * @param targetName name of the target
     * @param targetType type of the target
     * @param task dbclm task
     * @param targetGuid guid of target
     * @param status execution status
     * @param subscriptionDate subscription date object
     * @param batchSize batch size
     * @param createdTime created time
     * @return LcmHistoryObject object
     * @throws JSONException
     * @throws SQLException
     */
    public static LcmHistoryObject recordLcmForTargetSubscription(RAW lcmOperationGuid, String imageId, String targetName, String targetType, String task, String targetGuid, String status, Timestamp subscriptionDate, String batchSize, Timestamp createdTime) throws JSONException, SQLException
    {       
        // The additional properties end up as one JSON string, for example
        // {"IMAGE_ID":"...","VERSION_ID":"...","displayName":"db1"}.
        JSONObject additionalProperties = new JSONObject();
      
        // Get Version ID from image ID
        GIManager mGIManager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
        String versionId = "";
        List<GIVersionDetailsObject> imageDetails = mGIManager.getVersionsWithReleaseDetails(imageId, "CURRENT");
        // If several current versions come back, the last one wins; if none, VERSION_ID is stored
        // as an empty string.
        for (GIVersionDetailsObject version : imageDetails)
        {
            versionId = version.getMVersionId();
        } 
        
        additionalProperties.put("IMAGE_ID", imageId);
        additionalProperties.put("VERSION_ID", versionId);
        
        additionalProperties.put("displayName", targetName);
        // The same subscriptionDate fills the scheduled, start and end times. The execution GUID
        // is null and the owner is the current EM user. targetGuid must be a hex string so that
        // RAW.hexString2Bytes can convert it.
        LcmHistoryObject lcmObj = new LcmHistoryObject(new RAW(generateFleetOperationsID()), "FM", 
                task, new RAW(RAW.hexString2Bytes(targetGuid)), targetName, targetType, 
                "Deployment Procedure", null, lcmOperationGuid, status,                 
                subscriptionDate, subscriptionDate, subscriptionDate, 
                EMExecutionContext.getExecutionContext().getEMUser(), additionalProperties.toString(),"FLEET_MAINTENANCE_OPERATION_", batchSize, createdTime);
        return lcmObj;
    }
    
    public static byte[] generateFleetOperationsID() throws SQLException
    {
        while(true)
        {
            // Each pass draws a random UUID and packs its two 64-bit halves, big-endian, into a
            // 16-byte array.
            UUID uuid = UUID.randomUUID();
            ByteBuffer buffer = ByteBuffer.allocate(16);
            buffer.putLong(uuid.getMostSignificantBits());
            buffer.putLong(uuid.getLeastSignificantBits());
            byte[] opGuid = buffer.array();
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String query = "select count(*) from FLEET_OPS where operation_guid = ?";
            
            try
            {
                Connection reposConn = EMExecutionContext.getExecutionContext().getConnection();
                stmt = reposConn.prepareStatement(query);               
                stmt.setBytes(1, opGuid);
                rs =  stmt.executeQuery();
                // Keep generating until the guid is not used yet
                if((rs.next() == true) && (rs.getInt(1) == 0))
                {
                    return(opGuid);
                }
            }
            finally
            {
                // Closed on every pass, including the one that returns, before the next UUID is
                // tried.
                JDBCUtil.close(stmt, rs);
            }
        }
    }
    
    /**
     * Looks up a target by its hex GUID string and returns its display name, target type and
     * Version or CRSVersion property. The outer join keeps the target row when neither property
     * exists, leaving sourceVersion null. If both exist, two rows come back and the last one read
     * overwrites the first. An unknown GUID yields an empty map.
     */
    public static Map getTargetProperties(Connection conn, String targetGuid) throws SQLException
    {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String query = null;
        Map<String, String> targetProperties = new HashMap<String, String>();
        
        query = "select mt.display_name, mt.target_type, \n " +
                "props.property_value \n " +
                "from mgmt_targets mt \n " +
                "left outer join mgmt_target_properties props \n " +
                "on ( mt.target_guid = props.target_guid and props.property_name in ('Version', 'CRSVersion' ))\n " +
                "where mt.target_guid= hextoraw(?)";
        
        try
        {
            pStmt = conn.prepareStatement(query);
            pStmt.clearParameters();
            pStmt.setString(1, targetGuid);
            rs = pStmt.executeQuery();
            while(rs.next())
            {
                targetProperties.put("displayName", rs.getString(1));
                targetProperties.put("targetType", rs.getString(2));
                targetProperties.put("sourceVersion", rs.getString(3));
            
            }
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
            pStmt = null;
        }  
        return targetProperties;
    }
    
    /*
     * Util method to copy the PDB_NAME, VERSION_ID, IMAGE_ID, TARGET_LIST and TARGET_TYPE properties
     * 
     * @param inputDataNvp  NameValuePar
     * @param props JSONObject
     */
    public static JSONObject getAdditonalInformation(String inputDataNvp, JSONObject props) throws Exception
    {
        String propertyName = null;
        String propertyValue = null;
        
        // Lines are split on "\n" and each line on "=", keeping only the text between the first
        // and second "=". For example, "PDB_NAME= pdb1 " stores PDB_NAME as "pdb1". Lines with no
        // "=" or nothing after it are skipped.
        if (inputDataNvp.length() > 0) 
        {
            String[] nvpDataArray = inputDataNvp.split("\n");
        
            if (nvpDataArray != null && nvpDataArray.length > 0)
            {
                for(int i = 0; i <  nvpDataArray.length; i++)
                {
                   String nameValuePair = nvpDataArray[i];
                   String[] nameValuePairArray = nameValuePair.split("=");
                   
                   if (nameValuePairArray != null && nameValuePairArray.length > 1)
                   {
                       propertyName =  nameValuePairArray[0];
                       
                       // PDB_NAME is matched as a case-sensitive substring, so a name such as
                       // SRC_PDB_NAME qualifies. The other four names must match whole, ignoring
                       // case. A later line with the same name replaces an earlier one in props.
                       if(propertyName != null && (propertyName.contains("PDB_NAME") ||
                                                   propertyName.equalsIgnoreCase("VERSION_ID") ||
                                                   propertyName.equalsIgnoreCase("IMAGE_ID") ||
                                                   propertyName.equalsIgnoreCase("TARGET_LIST") ||
                                                   propertyName.equalsIgnoreCase("TARGET_TYPE"))       
                         )
                         {
                           propertyValue = nameValuePairArray[1];
                            
                           if (propertyValue != null)
                           {
                               propertyValue = propertyValue.trim();
                               props.put(propertyName, propertyValue);
                           }
                        }
                   }
                 }
            }
        }
        
        // Returns the same props object it was given, changed in place.
        return props;
    }
    
    /*
     * Util method to get the property value from name value par 
     * 
     * @param dataNvp  NameValuePar
     * @param propertyName PROPERTY NAME OF WHICH THE VALUE IS REQUIRED
     */
    public static String getPropertyValueFromNVP(String dataNvp,String propertyName) throws Exception
    {
        String propertyValue="";
        
        // Returns null for a null or empty name. Otherwise it returns the trimmed value of the
        // first line whose name matches ignoring case, or an empty string when nothing matches or
        // dataNvp is empty.
        if (ConfigDataUtil.isNullOrEmpty(propertyName))        
            return null;
                
        if (dataNvp.length() > 0) 
        {
            String[] nvpDataArray = dataNvp.split("\n");
        
            if (nvpDataArray != null && nvpDataArray.length > 0)
            {
                for(int i = 0; i <  nvpDataArray.length; i++)
                {
                   String nameValuePair = nvpDataArray[i];
                   String[] nameValuePairArray = nameValuePair.split("=");

                   if (nameValuePairArray != null && nameValuePairArray.length > 1)
                   {
                          if(nameValuePairArray[0].equalsIgnoreCase(propertyName))
                          {
                              // As in getAdditonalInformation, only the text between the first and
                              // second "=" is returned.
                              propertyValue = nameValuePairArray[1].trim();
                              break;
                          }
                   }
                 }
            }
        }

        return propertyValue;

    }

}
