/*
 * Reads and writes gold image data in the management repository: images, their versions and
 * properties, target subscriptions, patch lists, hashcodes and the JSON target lists shown for an
 * image. Most methods bind arguments to an EM_GOLD_IMAGE or GP_DB_INTSDK_GIS_METADATA procedure
 * and execute it. Any returned object array is then turned, STRUCT by STRUCT, into the matching
 * types class. The other methods run plain SQL and read rows. Instance methods share the
 * connection given to the constructor, while a few static or connection-taking methods use the
 * caller's connection, and some use the execution context's connection. Deletes run library
 * cleanup first and repository rows last, every subscription list builder reads the image's
 * current version before its targets, and no method here commits.
 */
package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileSwlibProvisioningContext;
import oracle.sysman.emInternalSDK.db.gis.beans.AttachCDBInputData;
import oracle.sysman.emInternalSDK.db.gis.beans.CDBHost;
import oracle.sysman.emInternalSDK.db.gis.constants.GIConstants;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.rb.GIMsg;
import oracle.sysman.emInternalSDK.db.gis.types.AttachCDBObject;
import oracle.sysman.emInternalSDK.db.gis.types.DBFleetTargetOperationObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIAuditObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIDeploymentsObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIExadataTargetObject;
import oracle.sysman.emInternalSDK.db.gis.types.GINonCdbTargetObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIPDBTargetObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIUIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionDetailsObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.gis.types.TargetWithArchiveLogMode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import oracle.sysman.emInternalSDK.db.gis.beans.GlobalFilters;
import oracle.sysman.emInternalSDK.db.gis.util.TargetGroupsUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import java.sql.Clob;

/**
 * Holds no state beyond the connection and the message bundle, so each result reflects the
 * repository at the time of the call. Any transaction boundary is left to whoever owns the
 * connection, because nothing here commits or rolls back.
 */
public class GIManager
{
    /** the repos connection */
    private Connection mConnection = null;

    /**
     * The connection is stored as given and is not checked here. A null connection only shows up
     * at the first prepareCall or prepareStatement. The bundle's locale is fixed at construction,
     * so later locale changes in the context do not reach this instance's messages.
     */
    public GIManager(Connection conn)
    {
        // The message bundle follows the execution context's locale. It is used for validation
        // errors.
        this.resourceBundle = ResourceBundle.getBundle(GIMsg.class.getName(),EMExecutionContext.getExecutionContext().getLocale());
        this.mConnection = conn;
    }
    
    /**
     * Read only by validateInputs, to build the unsupported-platform message from the
     * CLD_RSC_PLATFORM_NOT_SUPPORTED key.
     */
    private ResourceBundle resourceBundle=null;
    /**
     * Shared by all instances. Many catch blocks log here and then rethrow. getHashCode,
     * getOldOracleHomeGuid, checkIfDataPatchApplied and fetchRecentUpdateProcNvpData log and
     * return a value instead.
     */
    private static final Logger s_log = Logger.getLogger(GIManager.class);
    public final static String IMAGE_PROFILE_LOCATION = "IMAGE_PROFILE_LOCATION";
    /**
     * ROWNUM <= 1 limits the result to at most one CONFIG_ID for the bound source id. getHashCode
     * binds an external id here and keeps "NO_VAL" when nothing comes back.
     */
    public static final String GET_HASH_CODE = "SELECT CONFIG_ID FROM DB_GI_OH_TARGET_DETAILS WHERE ROWNUM <= 1 AND SOURCE_ID = ?";
    /**
     * Lists an image's subscribed targets together with availability and four optional target
     * properties. The LEFT OUTER JOINs keep targets that lack a property. The version column
     * prefers the Version property and falls back to CRSVersion through NVL. The type label gets
     * ": " plus the Data Guard status appended unless that status is null, 'None' or a single
     * space. For example, "Database Instance" with status 'Primary' reads "Database Instance:
     * Primary". The two binds are the image id and the definition id, and the definition row
     * supplies only PLATFORM_NAME.
     */
    public static final String SQL_TARGET_LIST = 
       "SELECT s.TARGET_GUID, t.TARGET_NAME, t.TARGET_TYPE, t.DISPLAY_NAME, CONCAT(t.TYPE_DISPLAY_NAME, DECODE(p3.PROPERTY_VALUE, NULL,'','None','',' ','',': ' || p3.PROPERTY_VALUE)) AS TYPE_DISPLAY_NAME, t.HOST_NAME, p1.PROPERTY_VALUE, " + 
        "NVL(p2.PROPERTY_VALUE,p4.PROPERTY_VALUE), dgd.PLATFORM_NAME, a.CURRENT_STATUS " +
       " FROM DB_GI_DEFINITIONS dgd, DB_GI_SUBSCRIPTIONS s INNER JOIN MGMT_TARGETS t ON " +
       " t.TARGET_GUID=s.TARGET_GUID" +
       "                            INNER JOIN MGMT_CURRENT_AVAILABILITY a ON " +
       " t.TARGET_GUID=a.TARGET_GUID" +
       "                            LEFT OUTER JOIN MGMT_TARGET_PROPERTIES p1 ON (t.TARGET_GUID=p1.TARGET_GUID AND p1.PROPERTY_NAME='OracleHome')" +
       "                            LEFT OUTER JOIN MGMT_TARGET_PROPERTIES p2 ON ( t.TARGET_GUID=p2.TARGET_GUID AND p2.PROPERTY_NAME='Version' )" +
       "                            LEFT OUTER JOIN MGMT_TARGET_PROPERTIES p3 ON (t.TARGET_GUID=p3.TARGET_GUID AND p3.PROPERTY_NAME='DataGuardStatus')" +
       "                            LEFT OUTER JOIN MGMT_TARGET_PROPERTIES p4 ON (t.TARGET_GUID=p4.TARGET_GUID AND p4.PROPERTY_NAME='CRSVersion') " +
       " WHERE s.IMAGE_ID=? " +
       " AND dgd.ID=? ";   
       
   /**
    * The same text that getTargetHomeAndVersion builds inline. The outer joins keep a row for any
    * target with an OracleHome property, so an unsubscribed target yields its home with a null
    * VERSION_NAME. The single bind is a hex GUID string converted by HEXTORAW.
    */
   public static final String GET_HOME_LOC_AND_IMAGE_VERSION = 
     "SELECT  mtp.PROPERTY_VALUE AS HOME_LOC,dgv.NAME AS VERSION_NAME FROM MGMT_TARGET_PROPERTIES mtp " +
     "                                LEFT OUTER JOIN DB_GI_SUBSCRIPTIONS dgs on mtp.TARGET_GUID=HEXTORAW(dgs.TARGET_GUID) " +
     "                                LEFT OUTER JOIN DB_GI_VERSIONS dgv on dgs.VERSION_ID=dgv.ID WHERE " +
     "                                 mtp.TARGET_GUID=HEXTORAW(?) " +
     "                                AND mtp.PROPERTY_NAME='OracleHome'";
   
   /**
    * Bound with an image id. getCurrentVersionforImage reads it and keeps the last ID returned if
    * more than one version is CURRENT.
    */
   public static final String GET_CURRENT_VERSION_FOR_IMAGE = "SELECT ID FROM DB_GI_VERSIONS where IMAGE_ID = ? AND STATUS = 'CURRENT' ";
   /**
    * Matches getPDBDetails' inline query. The NOT LIKE '%CDBROOT' filter drops any member whose
    * name ends in CDBROOT, so only real PDBs are returned.
    */
   public static final String GET_PDB_DETAILS_FOR_CDB = 
           "select MEMBER_TARGET_GUID,MEMBER_TARGET_NAME,MEMBER_TARGET_TYPE from MGMT_TARGET_MEMBERSHIPS where " + 
           "                                              COMPOSITE_TARGET_GUID=HEXTORAW(?) AND  MEMBER_TARGET_TYPE='oracle_pdb' " +
           "                                               AND MEMBER_TARGET_NAME  NOT LIKE '%CDBROOT'";
   
   /**
    * Two hops through association instances: first the entity that relies on the given primary as
    * a key component, then every database that data-protects that entity. getPrimaryOrstandby uses
    * this text for the Primary role.
    */
   public static final String GET_STANDBY_DB ="select mt.target_guid , mt.target_name , mt.target_type from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target mt where a1.assoc_type = 'relies_on_key_component' and a1.dest_me_guid = HEXTORAW(?) and a2.source_me_guid = a1.source_me_guid and a2.assoc_type = 'data_protected_by' and mt.target_guid = a2.dest_me_guid ";
   
   /**
    * The reverse of GET_STANDBY_DB. It starts from a protecting database, finds the protected
    * entity, then the primary it relies on. getPrimaryOrstandby uses it for any role other than
    * Primary.
    */
   public static final String GET_PRIMARY_DB = "select mt.target_guid , mt.target_name , mt.target_type  from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target mt where a1.assoc_type = 'data_protected_by' and a1.dest_me_guid = HEXTORAW(?) and a1.source_me_guid = a2.source_me_guid and a2.assoc_type = 'relies_on_key_component' and mt.target_guid = a2.dest_me_guid";
           
   /**
    * The subquery collects every image the target is subscribed to, so a target with several
    * subscriptions can return several CURRENT hashcodes. getCurrentVersionHashcode keeps the last
    * one read.
    */
   public static final String GET_CURRENT_VERSION_HASHCODE = "SELECT HASHCODE FROM DB_GI_VERSIONS where IMAGE_ID IN (SELECT IMAGE_ID from DB_GI_SUBSCRIPTIONS WHERE TARGET_GUID= HEXTORAW(?)) AND STATUS = 'CURRENT'";
   
   /**
    * Same text as getInstanceDetails(String, Map). It returns each oracle_database or has member
    * of the composite target with its installed_at home and current availability.
    */
   public static final String GET_INSTANCES = 
           "SELECT mt.TARGET_GUID,mt.TARGET_NAME,mt.HOST_NAME,mta.ASSOC_TARGET_NAME as ORACLE_HOME, mca.CURRENT_STATUS from MGMT$TARGET_ASSOCIATIONS mta," +
           "MGMT_TARGET_MEMBERSHIPS mtm,MGMT$TARGET mt, MGMT_CURRENT_AVAILABILITY mca " +
           " WHERE mta.SOURCE_TARGET_NAME =mtm.MEMBER_TARGET_NAME " +
           "  AND  mta.source_target_TYPE = mtm.member_target_TYPE  AND mt.TARGET_GUID= mtm.MEMBER_TARGET_GUID " +
           "AND mca.TARGET_GUID= mt.TARGET_GUID " +
           " AND mta.ASSOC_DEF_NAME='installed_at' " + 
           " AND mtm.COMPOSITE_TARGET_GUID = HEXTORAW(?)  AND mtm.MEMBER_TARGET_TYPE in ('oracle_database','has')";
   
   /**
    * Binds SOURCE_ME_GUID without HEXTORAW, so the caller must pass the form the column expects.
    * The row returned is the name of the target the database is hosted_by.
    */
   public static final String GET_HOST_GUID_FOR_DB_GUID = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where SOURCE_ME_GUID = ? and ASSOC_TYPE = 'hosted_by' and A.DEST_ME_GUID = B.TARGET_GUID";
   
   /**
    * Returns the VERSION column of the image definition whose ID is bound. getRdbmsVersionForImage
    * reads only the first row.
    */
   public static final String GET_RDBMS_VERSION_FOR_IMAGE = "select version from DB_GI_DEFINITIONS where id  = ? ";
   
   /**
    * TYPE of every image the target is subscribed to. getImageType keeps the first row, so with
    * several subscriptions the one returned depends on row order.
    */
   public static final String GET_IMAGE_TYPE = "select TYPE  from DB_GI_DEFINITIONS where ID in (select IMAGE_ID from DB_GI_SUBSCRIPTIONS where TARGET_GUID= hextoraw(?)) ";
   
   /**
    * Like GET_PRIMARY_DB, but the standby is identified by target name through an extra join to
    * mgmt$target. That makes the bind a name rather than a GUID.
    */
   public static final String GET_PRIMARY_BY_STANDBY_NAME = "select mt.target_guid , mt.target_name , mt.target_type from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target mt, mgmt$target mts where a1.assoc_type = 'data_protected_by' and a1.dest_me_guid = mts.target_guid and mts.target_name = ? and a1.source_me_guid = a2.source_me_guid and a2.assoc_type = 'relies_on_key_component' and mt.target_guid = a2.dest_me_guid ";
   
   /**
    * Ends with an open "in (". Callers must append one placeholder per GUID and the closing
    * parenthesis before preparing it. getArchiveLogModeAndFRA builds the same prefix inline for
    * single-instance databases.
    */
   public static final String GET_ARCHIVE_LOG_MODE_SI = "SELECT tgtprop.target_guid,tgtprop.property_value property_value FROM  mgmt$target_properties tgtprop WHERE tgtprop.property_name= 'log_archive_mode'  AND  tgtprop.target_guid in (";
   
   /**
    * For cluster databases the archive mode is read from member oracle_database instances and
    * reported against the composite GUID. unique() collapses instances that report the same value.
    */
   public static final String GET_ARCHIVE_LOG_MODE_RAC = "SELECT unique(tm.composite_target_guid),mtp.property_value from mgmt_target_memberships tm, mgmt_target_properties mtp\n" +
             "                 WHERE mtp.target_guid = member_target_guid AND MEMBER_TARGET_TYPE ='oracle_database' AND property_name='log_archive_mode'\n" +
             "                 AND composite_target_guid in (";
   
   /**
    * LISTAGG folds the two recovery parameters into one comma-separated string per target, ordered
    * by value. The query is left open so the caller can add placeholders, then ") GROUP BY
    * cm_target_guid".
    */
   public static final String GET_FRA_SI =   "SELECT cm_target_guid,LISTAGG(VALUE, ',') WITHIN GROUP (ORDER BY VALUE) AS fra_values  FROM cm$mgmt_db_init_params_ecm WHERE NAME IN ('db_recovery_file_dest','db_recovery_file_dest_size')\n" +
             "                AND cm_target_guid in (";
   
   /**
    * nvl(VALUE,' ') keeps a null parameter as a blank element in the aggregated list, so the list
    * still has two parts for getArchiveLogModeAndFRA to split.
    */
   public static final String GET_FRA_RAC = "SELECT composite_target_guid,LISTAGG(nvl(VALUE,' '), ',') WITHIN GROUP (ORDER BY VALUE) AS fra_values FROM " +
             "(SELECT UNIQUE(tm.composite_target_guid),NAME,VALUE FROM mgmt_target_memberships tm, cm$mgmt_db_init_params_ecm ecm" +
             "                        WHERE ecm.cm_target_guid = tm.member_target_guid AND composite_target_type ='rac_database' AND tm.member_target_type ='oracle_database' AND ecm.NAME IN ('db_recovery_file_dest_size','db_recovery_file_dest')\n" +
             "                      AND tm.composite_target_guid in (";
   
   /**
    * Bound with a DB_GI_VERSIONS id. It reaches the home through the OH target details row whose
    * source_id equals the version's external_id. The trimmed full_version is preferred and the
    * rdbms or crs component version is the fallback.
    */
   public static final String GET_ORA_HOME_VERSION= "  SELECT COALESCE(LTRIM(RTRIM(homeinfo.full_version)),ohcomp.version) version  \n" +
             "     from MGMT$OH_HOME_INFO homeinfo, mgmt$oh_component  ohcomp ,db_gi_oh_target_details ohdt,db_gi_versions   \n" +
             "              where   \n" +
             "         homeinfo.target_guid=ohdt.target_guid  \n" +
             "         and ohdt.source_id=db_gi_versions.external_id  \n" +
             "         and  homeinfo.target_guid      = ohcomp.target_guid          \n" +
             "          AND (ohcomp.component_name = 'oracle.rdbms'     \n" +
             "                                   OR ohcomp.component_name = 'oracle.crs')   \n" +
             "                                   and id=? ";
   
   /**
    * Fallback used by getHomeVersionForImageVersion. It finds homes recorded as successors
    * deployed from the bound version id and reads their version the same way as
    * GET_ORA_HOME_VERSION.
    */
   public static final String GET_ORA_HOME_VERSION_FROM_DEPLOYED_HOME= "  SELECT COALESCE(LTRIM(RTRIM(homeinfo.full_version)),ohcomp.version) version    \n" +
             "            from  db_gi_oh_lineage ,MGMT$OH_HOME_INFO  homeinfo,  \n" +
             "             mgmt$oh_component  ohcomp  \n" +
             "            where    \n" +
             "            successor_oh_version_id= ?   \n" +
             "            and              \n" +
             "              successor_oh_guid=homeinfo.target_guid   \n" +
             "               and  homeinfo.target_guid      = ohcomp.target_guid     \n" +
             "               AND (ohcomp.component_name = 'oracle.rdbms'       \n" +
             "                                        OR ohcomp.component_name = 'oracle.crs')          ";
   
   
    /**
     * Validation runs before any struct is built, so an unsupported platform throws GISException
     * without touching the repository. The procedure inserts or updates the image and returns its
     * id through the second parameter.
     */
    public String createImage(GIObject giObject) throws SQLException, GISException
    {
        //validate the inputs
        validateInputs(giObject);
        
        String imageId = null;
        OracleCallableStatement cstmt = null;
        int paramCount = 0;
        try
        {
            STRUCT struct = GIObject.toStruct(mConnection,giObject); 
            cstmt = (OracleCallableStatement) mConnection.prepareCall(
                "BEGIN EM_GOLD_IMAGE.upsert_gold_image(?, ?); END;");
            // paramCount advances before each use, giving positions 1 and 2. The getString(2)
            // below must stay in step with the out parameter's position.
            ++paramCount; cstmt.setObject(paramCount, struct);
            ++paramCount; cstmt.registerOutParameter(paramCount,Types.VARCHAR);
            cstmt.execute();
            imageId = cstmt.getString(2);                
         }
         catch (SQLException se)
         {
             s_log.severe("Error in createImage. " + se.getMessage());               
             throw se;
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }
         return imageId;
        
    }
    
    /**
     * Runs the package's purge for one target GUID. SQLException is logged and rethrown, and the
     * statement is closed either way.
     */
    public void purgeTargetRecords(String targetGuid) throws SQLException{
     OracleCallableStatement cstmt = null;
     int paramCount = 0;
     try
     {
         cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.purge_target_records(?); END;");
         ++paramCount; cstmt.setString(paramCount,targetGuid);
         cstmt.execute();
     }
     catch (SQLException se)
     {
         s_log.severe("Error in pursing the target record. " + se.getMessage());               
         throw se;
     }
     finally
     {
         JDBCUtil.close(cstmt);
     }
    }
    /**
     * Sets the software library provisioning context on this instance's connection with the
     * "sysman" argument, then deletes the component the URN names. URN parsing and library errors
     * propagate to deleteImage and deleteVersion, which catch and log them.
     */
    private void deleteProfileVersionFromUrn(String urn) throws ComponentException, PropertyException, SQLException, UrnException {        
        ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(mConnection, "sysman"));
		ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
		
		compMgr.deleteComponent((URN.fromString(urn)));
		s_log.severe("Profile version deleted.");
	}
	
	/**
	 * Same steps as deleteProfileVersionFromUrn. deleteImage passes the image's PROFILE_COMP_URN
	 * property here, and that property may be null when none was stored.
	 */
	private void deleteProfileFromUrn(String urn) throws ComponentException, PropertyException, SQLException, UrnException {        
        ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(mConnection, "sysman"));
		ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
		
		compMgr.deleteComponent((URN.fromString(urn)));
		s_log.info("Image Profile deleted.");
	}
    
    private String getURN(String versionId) throws SQLException{
        // Returns "" when versionId is null or empty or no row matches. With several rows the last
        // one wins.
        String URN = "";
        if(versionId != null && !versionId.isEmpty()){
            // The version's external_id is its software library URN. deleteImage reads the same
            // value from getmExternalId when removing versions.
            String getURNQuery = "Select external_id from DB_GI_VERSIONS where id=?";
            OracleCallableStatement cstmt = (OracleCallableStatement)mConnection.prepareCall(getURNQuery);
            ResultSet rset = null;
            try {
                cstmt.setString(1, versionId);
                rset = cstmt.executeQuery();
                while (rset.next()) {
                    URN = rset.getString(1);
                }
            } finally {
                JDBCUtil.close(rset);
                JDBCUtil.close(cstmt);
            }
            return URN;
        }
        return URN;
    }
    
    /**
     * SQLException from reading the version list or the profile URN, and from the final delete
     * procedure, reaches the caller. Failures while deleting library components are only logged.
     * Other exceptions from the final call are logged and swallowed.
     */
    public void deleteImage(String giId) throws SQLException
     {
         OracleCallableStatement cstmt = null;
         // Each version's library component is removed first, one by one. A failure on one version
         // is logged and does not stop the others or the image delete.
         List<GIVersionObject> versionList = getVersions(giId,"");        
        if(versionList != null && versionList.size() > 0){            
            for(int i=0; i< versionList.size(); i++){
                try{
                    s_log.severe("Deleting version:"+versionList.get(i).getmName());                    
                    // Each version is removed by the URN held in its external id. The loop goes on
                    // after a failure, so one bad URN leaves other versions unaffected.
                    deleteProfileVersionFromUrn(versionList.get(i).getmExternalId());                        
                } catch(Exception ce) {
                    s_log.severe("Unable to get version"+ce.getMessage()); 
                }
            }
        }
        // The image profile is removed only after its versions. A missing or failing profile URN
        // is logged and skipped.
        String profileURN = getImagePropertyValue(giId,GIPropEnum.PROFILE_COMP_URN);
        try{
            deleteProfileFromUrn(profileURN);
        } catch(Exception e) {
            s_log.severe("Unable to delete profile"+e.getMessage()); 
        }
         
         int paramCount = 0;
         try
         {
             // The repository rows are deleted last, so the library entries are cleaned up while
             // the image's version and property rows can still be read.
             cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.delete_gold_image(?); END;");
             // A single parameter, the image id. The procedure is the same one deleteFPPImage
             // calls.
             ++paramCount; cstmt.setString(paramCount, giId);
             cstmt.execute();
            s_log.severe("Deleting profile");
         }
         catch (SQLException se)
         {
             s_log.severe("Error in deleteImage. " + se.getMessage());               
             throw se;
         }
         catch (Exception e){
             s_log.severe("Error in deleteImage. " + e.getMessage());               
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }         
     }
    
    /**
     * Same order as deleteImage, but FPP versions are removed through FPPUtil.deleteVersion by
     * version id instead of a library URN, and no image profile component is deleted. A
     * SQLException from getVersions is not caught and reaches the caller.
     */
    public void deleteFPPImage(String giId) throws SQLException
     {
         OracleCallableStatement cstmt = null;
         List<GIVersionObject> versionList = getVersions(giId,"");        
        if(versionList != null && versionList.size() > 0){            
            for(int i=0; i< versionList.size(); i++){
                try{
                    s_log.severe("Deleting version:"+versionList.get(i).getmName());                    
                    // Uses the version id, not the external id, and passes this instance's
                    // connection.
                    FPPUtil.deleteVersion(versionList.get(i).getmVersionId(), mConnection);
                } catch(Exception ce) {
                    s_log.severe("Unable to get version"+ce.getMessage()); 
                }
            }
        }
        try {
            // The series is opted out before the image rows are deleted, and failures here are
            // only logged. The upsert uses the execution context's connection rather than the
            // field.
            FPPSeriesObject fppObj = FPPUtil.getSeries(giId, mConnection);
            fppObj.setMIsOptedIn(0);
            FPPUtil.upsertSeries(fppObj, EMExecutionContext.getExecutionContext().getConnection());        
        }   catch (SQLException se) {
            s_log.severe("Error in Updating FPP Series . " + se.getMessage());               
        }
        catch (Exception e){
             s_log.severe("Error in Updating FPP Series . " + e.getMessage());               
        }
         
        int paramCount = 0;
        try
        {
            // Runs only after the version cleanup and the series opt-out attempt, whether or not
            // those succeeded.
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.delete_gold_image(?); END;");
            ++paramCount; cstmt.setString(paramCount, giId);
            cstmt.execute();
            s_log.severe("Deleting profile");
        }
        catch (SQLException se)
        {
            s_log.severe("Error in deleteImage. " + se.getMessage());               
            throw se;
        }
        catch (Exception e){
             s_log.severe("Error in deleteImage. " + e.getMessage());               
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }    
     }
    
    /**
     * Deletes one FPP version by id. Every exception is caught and logged, so nothing reaches the
     * caller in practice.
     */
    public void deleteFPPVersion(String giVersion) throws SQLException
     {
        try{
            s_log.severe("Deleting version:"+giVersion);                    
            FPPUtil.deleteVersion(giVersion, mConnection);                        
        } catch(Exception ce) {
            s_log.severe("Unable to get version"+ce.getMessage()); 
        }
     }

    /**
     * Returns the images from get_images in the order the procedure returns them, each STRUCT
     * mapped by GIObject.toObject. An empty collection yields an empty list.
     */
    public List<GIObject> getImages() throws SQLException{
        
        List<GIObject> list = new ArrayList<GIObject>();
        
        OracleCallableStatement cstmt = null;
        
        try{
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_images(?); END;");
            cstmt.registerOutParameter(1, OracleTypes.ARRAY,"DB_GI_OBJ_ARRAY");
            cstmt.execute();
            
             // getArray copies the collection into a Java array of STRUCTs. The loop keeps the
             // procedure's order.
             Object[] data = (Object[])((ARRAY) cstmt.getObject(1)).getArray();
             for(Object tmp : data)
             {
                 STRUCT row = (STRUCT)tmp;         
                 list.add(GIObject.toObject(row));
             }            
            }
         catch (SQLException se)
         {
             s_log.severe("Error in getImages. " + se.getMessage());                 
             throw se;
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }    
     
        return list;
        
    }
    
    /**
     * Same mapping as getImages but from get_all_images, so the two differ only in which rows that
     * procedure selects.
     */
    public List<GIObject> getAllImages() throws SQLException{
        
        List<GIObject> list = new ArrayList<GIObject>();
        
        OracleCallableStatement cstmt = null;
        
        try{
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_all_images(?); END;");
            cstmt.registerOutParameter(1, OracleTypes.ARRAY,"DB_GI_OBJ_ARRAY");
            cstmt.execute();
            
             Object[] data = (Object[])((ARRAY) cstmt.getObject(1)).getArray();
             for(Object tmp : data)
             {
                 STRUCT row = (STRUCT)tmp;         
                 list.add(GIObject.toObject(row));
             }            
            }
         catch (SQLException se)
         {
             s_log.severe("Error in getImages. " + se.getMessage());                 
             throw se;
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }    
     
        return list;
        
    }

    /**
     * Maps DB_GI_UI_OBJ_ARRAY elements to GIUIObject, the shape the subscription-aware image
     * listing uses.
     */
    public List<GIUIObject> getImagesSubscribed() throws SQLException{
        
        List<GIUIObject> list = new ArrayList<GIUIObject>();
        
        OracleCallableStatement cstmt = null;
        
        try{
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_images_with_subscriptions(?); END;");
            cstmt.registerOutParameter(1, OracleTypes.ARRAY,"DB_GI_UI_OBJ_ARRAY");
            cstmt.execute();
            
             Object[] data = (Object[])((ARRAY) cstmt.getObject(1)).getArray();
             for(Object tmp : data)
             {
                 STRUCT row = (STRUCT)tmp;         
                 list.add(GIUIObject.toObject(row));
             }            
            }
         catch (SQLException se)
         {
             s_log.severe("Error in getImages. " + se.getMessage());                 
             throw se;
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }    
     
        return list;
        
    }

    /**
     * Returns the image whose id is bound, or null. The log text on failure matches the method
     * name, unlike getAllImages, which logs as getImages.
     */
    public GIObject getImage(String giId) throws SQLException{
        
        OracleCallableStatement cstmt = null;
        
        GIObject giObject = null;
        
        try{
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_image(?,?); END;");
            cstmt.setString(1, giId);
            cstmt.registerOutParameter(2, OracleTypes.ARRAY,"DB_GI_OBJ_ARRAY");
            cstmt.execute();
            
             Object[] data = (Object[])((ARRAY) cstmt.getObject(2)).getArray();
             // A result of zero rows, or of more than one, yields null rather than an error.
             if(data.length==1){
                 STRUCT row = (STRUCT)data[0];         
                 giObject = GIObject.toObject(row);
             }
            }
            catch (SQLException se)
            {
                s_log.severe("Error in getImage. " + se.getMessage());                 
                throw se;
            }
            finally
            {
                JDBCUtil.close(cstmt);
            }    
           
        return giObject;
      }
    
    /**
     * The six filters are passed unchanged to search_gold_image, and the cursor in parameter 7 is
     * read row by row. The Java side does no pattern handling.
     */
    public List<GIObject> searchImage(String namePattern, String versionPattern, String descriptionPattern, String owner, int platformId, String targetType) throws SQLException{

        List<GIObject> list = new ArrayList<GIObject>();
        
        GIObject obj = null;
        
        OracleCallableStatement cstmt = null;
        
        ResultSet rs = null;
        
        try{
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.search_gold_image(?, ?, ?, ?, ?, ?, ?); END;");
            cstmt.setString(1,namePattern);
            cstmt.setString(2,versionPattern);
            cstmt.setString(3,descriptionPattern);
            cstmt.setString(4,owner);
            cstmt.setInt(5,platformId);
            cstmt.setString(6,targetType);
            cstmt.registerOutParameter(7, OracleTypes.CURSOR);
            cstmt.execute();

            rs = (ResultSet) cstmt.getCursor(7);
            // Both dates are read as UTC and then turned into strings, so a null date becomes the
            // text "null".
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
            
            while (rs.next())
            {
                // Each getter takes the next column, so the cursor's column order must match the
                // GIObject constructor's parameter order exactly. The seventh column is read as an
                // int and turned into text, so a SQL NULL there becomes "0" because getInt returns
                // 0 for null.
                int i=1;
                obj = new GIObject(rs.getString(i++),
                                   rs.getString(i++), 
                                   rs.getString(i++), 
                                   rs.getString(i++),
                                   rs.getString(i++), 
                                   rs.getString(i++), 
                                   (rs.getInt(i++))+"", 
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
                                   rs.getString(i++)
                                 );
                list.add(obj);
            }
         }
         catch (SQLException se)
         {
             s_log.severe("Error in searchImage. " + se.getMessage());                 
             throw se;
         }
         finally
         {
             JDBCUtil.close(rs);
             JDBCUtil.close(cstmt);
         }
         
        return list;
        
    }
     
    /**
     * Subscriptions of one image, each element mapped by GISubscriptionObject.toObject, in
     * procedure order.
     */
    public List<GISubscriptionObject> getImageSubscriptions(String imageId) throws SQLException{
        List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
        OracleCallableStatement cstmt = null;
        
        try{
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_image_subscriptions(?, ?); END;");
            cstmt.setString(1,imageId);
            cstmt.registerOutParameter(2, OracleTypes.ARRAY,"DB_GI_SUBSCRIPTION_OBJ_ARRAY");
            cstmt.execute();
            Object[] data = (Object[])((ARRAY) cstmt.getObject(2)).getArray();
             for(Object tmp : data)
             {
                 STRUCT row = (STRUCT)tmp;
                 subscriptionList.add(GISubscriptionObject.toObject(row));
             }            
            }
         catch (SQLException se)
         {
             s_log.severe("Error in getImageSubscriptions. " + se.getMessage());                 
             throw se;
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }       
        return subscriptionList;
      }
      
     /**
      * Builds {"targets": [...], "statusInfo": {...}} for the image's subscribed targets, with no
      * global filters. The current version is fetched first, then the procedure's target array,
      * then each target is normalised and converted.
      */
     public JSONObject getImageSubscriptionsTargetList(String imageId, String targetType, String operation, Locale locale) throws Exception{
        List<GITargetObject> subscriptionList = new ArrayList<GITargetObject>();

        JSONArray targetList = new JSONArray();
        Set<Integer> applicableStatusList = new HashSet<Integer>();   
        OracleCallableStatement cstmt = null;
        String currentVersion = null;
        try{
            currentVersion = getCurrentVersionforImage(imageId);
            
            // The operation argument is passed through to the procedure, which decides what it
            // means. Parameter 4 returns the targets.
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_subscribed_targets(?,?,?,?); END;");
            cstmt.setString(1,imageId);
            cstmt.setString(2,targetType);
            cstmt.setString(3,operation);
            cstmt.registerOutParameter(4, OracleTypes.ARRAY,"DB_GI_TARGET_OBJ_ARRAY");
            cstmt.execute();
            Object[] data = (Object[])((ARRAY) cstmt.getObject(4)).getArray();
             for(Object tmp : data)
             {
                 STRUCT row = (STRUCT)tmp;
                 subscriptionList.add(GITargetObject.toObject(row));
             }
             
             // Every field is copied to a local so the status fields can be adjusted below without
             // changing the GITargetObject.
             for (GITargetObject target : subscriptionList) {
                 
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
                 
                 // A COMPLETED update applies only to the image's current version. An update
                 // completed against an older version, or with no version id, is cleared so the
                 // target shows as needing update. If the image has no CURRENT version,
                 // currentVersion is null and this comparison throws NullPointerException.
                 if ("COMPLETED".equalsIgnoreCase(updateStatus) && (isNullOrEmpty(versionId) || !(currentVersion).equalsIgnoreCase(versionId))) {
                     updateStatus = null;
                 }
                 
                 // A target updated to the current version is treated as deployed even when no
                 // deploy status was recorded.
                 if(isNullOrEmpty(deployStatus) && !isNullOrEmpty(updateStatus) && "COMPLETED".equalsIgnoreCase(updateStatus)) {
                     deployStatus = "COMPLETED";
                 }
                 
                 // Targets whose release fails ConfigUtil.versionValidate are dropped from the
                 // list. Their availability status is then not collected either.
                 if (!ConfigUtil.versionValidate(release))
                 continue;
                 
                 JSONObject targetObject = new JSONObject();
                 targetObject.put("targetGuid", targetGuid);
                 targetObject.put("targetName",  targetName);
                 targetObject.put("targetType",  tgtType);
                 targetObject.put("displayName", displayName);
                 targetObject.put("role",        role);
                 targetObject.put("isCDB",       isCDB);
                 targetObject.put("hostName",    hostName);    
                 targetObject.put("release",     release);    
                 targetObject.put("platform",    platform);    
                 targetObject.put("currentStatus",currentStatus);
                 targetObject.put("clusterName",clusterName);
                 targetObject.put("upCount", upCount);
                 targetObject.put("downCount", downCount);
                 targetObject.put("blackoutCount", blackoutCount);
                 targetObject.put("otherCount", otherCount);
                 targetObject.put("deployStatus", deployStatus);
                 targetObject.put("migrateStatus", migrateStatus);
                 targetObject.put("updateStatus", updateStatus);
                 targetObject.put("deployJobId", deployJobId);
                 targetObject.put("migrateJobId", migrateJobId);
                 targetObject.put("updateJobId", updateJobId);
                 targetObject.put("oracleHomeLocation", ohLocation);
                 targetList.put(targetObject);
                 
                 // Distinct availability codes are gathered so the status icon and text are
                 // resolved once per code rather than once per target.
                 applicableStatusList.add(currentStatus);             
             }
             
             // Each key is the status code as text and each value holds its icon and localised
             // label for the locale passed in.
             JSONObject statusList = new JSONObject();
             for (Integer status: applicableStatusList) {
                AvailState availState = AvailState.getAvailState(status);
                // Codes that AvailState does not recognise get no entry in statusInfo, while the
                // targets that carry them are still listed.
                if (availState != null) {
                    String icon = AvailState.getStatusIcon(availState);
                    String statusString = availState.getStatus(locale);
                    JSONObject statusInfo = new JSONObject();
                    statusInfo.put("statusIcon", icon);
                    statusInfo.put("statusString", statusString);
                    statusList.put(Integer.toString(status), statusInfo);
                }
             }
             
             // The same two-key shape is produced by each subscription list method here, so
             // callers can treat the lists alike.
             JSONObject result = new JSONObject();
             result.put("targets", targetList);
             result.put("statusInfo", statusList);
           
            return result;
         } catch (SQLException se) {
             s_log.severe("Error in getImageSubscriptionsTargetList. " + se.getMessage());                 
             throw se;
         } catch (Exception e) {
             s_log.warning("Error in getImageSubscriptionsTargetList. " + e.getMessage());                 
             throw e;
         } finally {
             JDBCUtil.close(cstmt);
         }
      }
     
     /**
      * Exadata version of the target list. Unlike the plain list it applies no release check, so
      * every returned target is emitted, and it also sends versionId in each target object.
      */
     public JSONObject getImageSubscriptionsExadataTargetList(String imageId, String targetType, String operation, Locale locale) throws Exception{
         List<GIExadataTargetObject> subscriptionList = new ArrayList<GIExadataTargetObject>();

         JSONArray targetList = new JSONArray();
         Set<Integer> applicableStatusList = new HashSet<Integer>();   
         OracleCallableStatement cstmt = null;
         String currentVersion = null;
         try{
             currentVersion = getCurrentVersionforImage(imageId);
             
             // Parameter 4 is typed DB_GI_EXADATA_TARGET_OBJ_ARRAY, and its elements are mapped by
             // GIExadataTargetObject.toObject.
             cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_subscribed_exadata_targets(?,?,?,?); END;");
             cstmt.setString(1,imageId);
             cstmt.setString(2,targetType);
             cstmt.setString(3,operation);
             cstmt.registerOutParameter(4, OracleTypes.ARRAY,"DB_GI_EXADATA_TARGET_OBJ_ARRAY");
             cstmt.execute();
             Object[] data = (Object[])((ARRAY) cstmt.getObject(4)).getArray();
              for(Object tmp : data)
              {
                  STRUCT row = (STRUCT)tmp;
                  subscriptionList.add(GIExadataTargetObject.toObject(row));
              }
              
              for (GIExadataTargetObject target : subscriptionList) {
                  String targetGuid = target.getMTargetGuid();
                  String targetName = target.getMTargetName();
                  String tgtType = target.getMTargetType();
                  String displayName = target.getMDisplayName();
                  String exaDbMachineName = target.getMExaDbMachineName();
                  String release = target.getMRelease();
                  String platform = target.getMPlatformName();
                  int currentStatus = target.getMCurrentStatus();
                  String deployStatus = target.getMDeployStatus();
                  String updateStatus = target.getMUpdateStatus();
                  String versionId = target.getMVersionId();
                  String deployJobId = target.getMDeployJobId();
                  String updateJobId = target.getMUpdateJobId();
                 
                  // Same rule as the plain target list: a completed update counts only for the
                  // current version. A null current version throws here.
                  if ("COMPLETED".equalsIgnoreCase(updateStatus) && (isNullOrEmpty(versionId) || !(currentVersion).equalsIgnoreCase(versionId))) {
                      updateStatus = null;
                  }
                  
                  // A target with no deploy status but a completed update on the current version
                  // is reported as deployed.
                  if(isNullOrEmpty(deployStatus) && !isNullOrEmpty(updateStatus) && "COMPLETED".equalsIgnoreCase(updateStatus)) {
                      deployStatus = "COMPLETED";
                  }
                  
                  JSONObject targetObject = new JSONObject();
                  targetObject.put("targetGuid", targetGuid);
                  targetObject.put("targetName",  targetName);
                  targetObject.put("targetType",  tgtType);
                  targetObject.put("displayName", displayName);
                  targetObject.put("exaDbMachineName", exaDbMachineName);
                  targetObject.put("release", release);
                  targetObject.put("platform", platform);
                  targetObject.put("currentStatus", currentStatus);
                  targetObject.put("deployStatus", deployStatus);
                  targetObject.put("updateStatus", updateStatus);
                  targetObject.put("versionId", versionId);
                  targetObject.put("deployJobId", deployJobId);
                  targetObject.put("updateJobId", updateJobId);
                  targetList.put(targetObject);
                  
                  applicableStatusList.add(currentStatus);             
              }
              
              // Built from every status seen, because no target is dropped here.
              JSONObject statusList = new JSONObject();
              for (Integer status: applicableStatusList) {
                 AvailState availState = AvailState.getAvailState(status);
                 if (availState != null) {
                     String icon = AvailState.getStatusIcon(availState);
                     String statusString = availState.getStatus(locale);
                     JSONObject statusInfo = new JSONObject();
                     statusInfo.put("statusIcon", icon);
                     statusInfo.put("statusString", statusString);
                     statusList.put(Integer.toString(status), statusInfo);
                 }
              }
              
              JSONObject result = new JSONObject();
              result.put("targets", targetList);
              result.put("statusInfo", statusList);
             
             return result;
             
          } catch (SQLException se){
              s_log.severe("Error in getExadataImageSubscriptionsTargetList. " + se.getMessage());                 
              throw se;
          } catch (Exception e){
              s_log.warning("Error in getExadataImageSubscriptionsTargetList. " + e.getMessage());                 
              throw e;
          } finally {
              JDBCUtil.close(cstmt);
          }
       }
     
    /**
     * Subscriptions of a single target, limited by the image type string passed to the procedure.
     */
    public List<GISubscriptionObject> getTargetSubscriptions(String targetGuid, String imageType) throws SQLException  {
    
        List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
        OracleCallableStatement cstmt = null;
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_target_subscription(?, ?, ?); END;");
            cstmt.setString(1,targetGuid);
            cstmt.setString(2,imageType);
            cstmt.registerOutParameter(3, OracleTypes.ARRAY,"DB_GI_SUBSCRIPTION_OBJ_ARRAY");
            cstmt.execute();
            Object[] data = (Object[])((ARRAY) cstmt.getObject(3)).getArray();
             for(Object tmp : data) {
                 STRUCT row = (STRUCT)tmp;
                 subscriptionList.add(GISubscriptionObject.toObject(row));
             }
            }
         catch (SQLException se)
         {
             s_log.severe("Error in getTargetSubscriptions. " + se.getMessage());                 
             throw se;
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }
        return subscriptionList;
    }
    
    /**
     * Same shape as getTargetSubscriptions but calls the PDB-specific procedure.
     */
    public List<GISubscriptionObject> getPDBTargetSubscriptions(String targetGuid, String imageIype) throws SQLException  {
        
        List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
        OracleCallableStatement cstmt = null;
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_pdb_target_subscription(?, ?, ?); END;");
            cstmt.setString(1,targetGuid);
            cstmt.setString(2,imageIype);
            cstmt.registerOutParameter(3, OracleTypes.ARRAY,"DB_GI_SUBSCRIPTION_OBJ_ARRAY");
            cstmt.execute();
            Object[] data = (Object[])((ARRAY) cstmt.getObject(3)).getArray();
             for(Object tmp : data) {
                 STRUCT row = (STRUCT)tmp;
                 subscriptionList.add(GISubscriptionObject.toObject(row));
             }
            }
         catch (SQLException se)
         {
             s_log.severe("Error in getPDBTargetSubscriptions. " + se.getMessage());                 
             throw se;
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }
        return subscriptionList;
    }
    
    /**
     * Same shape again, through the cluster-specific procedure.
     */
    public List<GISubscriptionObject> getClusterTargetSubscriptions(String targetGuid, String imageIype) throws SQLException  {
        
        List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
        OracleCallableStatement cstmt = null;
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_clster_target_subscription(?, ?, ?); END;");
            cstmt.setString(1,targetGuid);
            cstmt.setString(2,imageIype);
            cstmt.registerOutParameter(3, OracleTypes.ARRAY,"DB_GI_SUBSCRIPTION_OBJ_ARRAY");
            cstmt.execute();
            Object[] data = (Object[])((ARRAY) cstmt.getObject(3)).getArray();
             for(Object tmp : data) {
                 STRUCT row = (STRUCT)tmp;
                 subscriptionList.add(GISubscriptionObject.toObject(row));
             }
            }
         catch (SQLException se)
         {
             s_log.severe("Error in getClusterTargetSubscriptions. " + se.getMessage());                 
             throw se;
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }
        return subscriptionList;
    }
    
    /**
     * Subscriptions under a parent container for one image. The procedure receives the image id
     * first and the parent GUID second.
     */
    public List<GISubscriptionObject> getSubscriptionsForContainer(String image_id, String parentGuid) throws SQLException  {
        
        List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
        OracleCallableStatement cstmt = null;
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_subscriptions4container(?, ?, ?); END;");
            cstmt.setString(1,image_id);
            cstmt.setString(2,parentGuid);
            cstmt.registerOutParameter(3, OracleTypes.ARRAY,"DB_GI_SUBSCRIPTION_OBJ_ARRAY");
            cstmt.execute();
            Object[] data = (Object[])((ARRAY) cstmt.getObject(3)).getArray();
             for(Object tmp : data) {
                 STRUCT row = (STRUCT)tmp;
                 subscriptionList.add(GISubscriptionObject.toObject(row));
             }
            }
         catch (SQLException se)
         {
             s_log.severe("Error in getSubscriptionsForContainer. " + se.getMessage());                 
             throw se;
         }
         finally
         {
             JDBCUtil.close(cstmt);
         }
        return subscriptionList;
    }
    
    /**
     * Three-argument form, ordered target, image, parent. The six-argument upsert is ordered
     * target, parent, image, so arguments must not be carried across positionally between the two.
     */
    public void upsertTargetSubscription(String targetGuid, String imageId, String parentId) throws SQLException{
        
        OracleCallableStatement cstmt = null;
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_subscription(?,?,?); END;");
            cstmt.setString(1,targetGuid);
            cstmt.setString(2,imageId);
            cstmt.setString(3,parentId);
            cstmt.execute();
            
            
        } catch (SQLException se){
                
            s_log.severe("Error in upsertTargetSubscription. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }

    }

    /**
     * no_cascade is sent as a string. The two-value overloads elsewhere pass "false".
     */
    public void updateTargetSubscription (String targetGuid, String imageId, String parentId, String no_cascade) throws SQLException {
    
        OracleCallableStatement cstmt = null;
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.update_subscription(?,?,?,?); END;");
            cstmt.setString(1,targetGuid);
            cstmt.setString(2,imageId);
            cstmt.setString(3,parentId);
            cstmt.setString(4,no_cascade);
            cstmt.execute();            
            
        } catch (SQLException se){
                
            s_log.severe("Error in updatetTargetSubscription. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
    
        }
        
    }
    
    /**
     * Defaults no_cascade to "false".
     */
    public void upsertAllSubscription(String targetGuid, String imageId, String parentId) throws SQLException{
        upsertAllSubscription(targetGuid, imageId, parentId, "false");
    }
    
    /**
     * Calls upsert_all_subscription, which takes the same four arguments as update_subscription
     * but names a different procedure.
     */
    public void upsertAllSubscription(String targetGuid, String imageId, String parentId, String no_cascade) throws SQLException{
        
        OracleCallableStatement cstmt = null;
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_all_subscription(?,?,?,?); END;");
            cstmt.setString(1,targetGuid);
            cstmt.setString(2,imageId);
            cstmt.setString(3,parentId);
            cstmt.setString(4,no_cascade);
            cstmt.execute();
            
            
        } catch (SQLException se){
                
            s_log.severe("Error in upsertTargetSubscription. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }

    }

    /**
     * Defaults no_cascade to "false".
     */
    public void deleteTargetSubscription(String targetGuid, String imageId) throws SQLException{
        deleteTargetSubscription(targetGuid, imageId, "false");
    }
    
    /**
     * Removes the subscription of one target to one image. The cascade flag is passed through as
     * text.
     */
    public void deleteTargetSubscription(String targetGuid, String imageId, String no_cascade) throws SQLException{
        OracleCallableStatement cstmt = null;
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.delete_subscription(?,?,?); END;");
            cstmt.setString(1,targetGuid);
            cstmt.setString(2,imageId);
            cstmt.setString(3,no_cascade);
            cstmt.execute();
            
            
        } catch (SQLException se){
                
            s_log.severe("Error in deleteTargetSubscription. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }

    }
    /**
     * Adds target properties for OH. 
     *
     * @param targetGuid the target guid     
     * @param versionId the version guid
     * 
     */
    public void upsertOHTargetProperties(String targetGuid, String versionId) throws SQLException{
        OracleCallableStatement cstmt = null;
        
        try {
            // Adds Oracle home target properties derived from the version for the given target,
            // entirely inside the procedure.
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.add_oh_target_properties(?,?); END;");
            cstmt.setString(1,targetGuid);
            cstmt.setString(2,versionId);
            cstmt.execute();
        } catch (SQLException se) {
            s_log.severe("Error in upserting the OH target properties. " + se.getMessage());
            throw se;
        } finally {
            JDBCUtil.close(cstmt);
        }
    
    }
    
    /**
     * Defaults no_cascade to "false". The argument order is target, parent, image, auto settings,
     * version.
     */
    public void updateTargetSubscription(String targetGuid, String parentGuid, String imageId, int autoSettings, String versionId) throws SQLException {
        updateTargetSubscription(targetGuid, parentGuid, imageId, autoSettings, versionId, "false");
    }

    public void updateTargetSubscription(String targetGuid, String parentGuid, String imageId, int autoSettings, String versionId, String no_cascade) throws SQLException{
        OracleCallableStatement cstmt = null;
        // The timestamp is bound through a UTC calendar, so the stored date does not depend on the
        // JVM time zone.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.update_target_subscription(?, ?, ?, ?, ?, ?, ?); END;");
            cstmt.setString(1,targetGuid);
            cstmt.setString(2,parentGuid);
            cstmt.setString(3,imageId);
            cstmt.setInt(4,autoSettings);
            cstmt.setString(5,versionId);
            // getCurrentDate supplies the moment of the call. The UTC calendar decides how that
            // instant is turned into the SQL DATE.
            cstmt.setDate(6,getCurrentDate(),cal);
            cstmt.setString(7,no_cascade);
            cstmt.execute();
            
            
        } catch (SQLException se){
                
            s_log.severe("Error in upsertTargetSubscription. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }

    }
    
    /**
     * Defaults no_cascade to "false". The order is target, parent, image, unlike the
     * three-argument upsert, which is target, image, parent.
     */
    public void upsertTargetSubscription(String targetGuid, String parentGuid, String imageId, int autoSettings, String versionId) throws SQLException{
        upsertTargetSubscription(targetGuid, parentGuid, imageId, autoSettings, versionId, "false");
    }
    
    /**
     * Same seven binds as updateTargetSubscription, with the current time as the sixth, but calls
     * upsert_target_subscription.
     */
    public void upsertTargetSubscription(String targetGuid, String parentGuid, String imageId, int autoSettings, String versionId, String no_cascade) throws SQLException{
        OracleCallableStatement cstmt = null;
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_target_subscription(?, ?, ?, ?, ?, ?, ?); END;");
            cstmt.setString(1,targetGuid);
            cstmt.setString(2,parentGuid);
            cstmt.setString(3,imageId);
            cstmt.setInt(4,autoSettings);
            cstmt.setString(5,versionId);
            cstmt.setDate(6,getCurrentDate(),cal);
            cstmt.setString(7,no_cascade);
            cstmt.execute();
            
            
        } catch (SQLException se){
                
            s_log.severe("Error in upsertTargetSubscription. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }

    }
    
    /**
     * Calls upsert_all_target_subscription with the same bind layout as upsertTargetSubscription,
     * and takes no_cascade directly with no defaulting overload.
     */
    public void upsertAllTargetSubscription(String targetGuid, String parentGuid, String imageId, int autoSettings, String versionId, String no_cascade) throws SQLException{
        OracleCallableStatement cstmt = null;
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_all_target_subscription(?, ?, ?, ?, ?, ?, ?); END;");
            cstmt.setString(1,targetGuid);
            cstmt.setString(2,parentGuid);
            cstmt.setString(3,imageId);
            cstmt.setInt(4,autoSettings);
            cstmt.setString(5,versionId);
            cstmt.setDate(6,getCurrentDate(),cal);
            cstmt.setString(7,no_cascade);
            cstmt.execute();
            
            
        } catch (SQLException se){
                
            s_log.severe("Error in upsertTargetSubscription. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }

    }
    
    /**
     * Returns the version id the procedure reports through parameter 2. The caller's object is
     * changed by the position reset below, even if the call later fails.
     */
    public String upsertVersion(GIVersionObject versionObject) throws SQLException{
        OracleCallableStatement cstmt = null;
        String versionId = null;
        // The position is always reset to "-1" before the upsert, overwriting any value the caller
        // set.
        versionObject.setmPosition("-1");

        try {
            // The struct is built from the object after the position reset, so "-1" is what the
            // procedure receives.
            STRUCT struct = versionObject.toStruct(mConnection); 
            cstmt = (OracleCallableStatement) mConnection.prepareCall(
                "BEGIN EM_GOLD_IMAGE.upsert_version(?, ?); END;");
            cstmt.setObject(1, struct);
            cstmt.registerOutParameter(2,Types.VARCHAR);
            cstmt.execute();
            versionId = cstmt.getString(2);
            
            
        } catch (SQLException se){
                
            s_log.severe("Error in upsertVersion. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }
        
        return versionId;

    }
    
    /**
     * Writes one audit record built from the GIAuditObject struct. Nothing is returned.
     */
    public void insertAudit(GIAuditObject auditObject) throws SQLException{
        OracleCallableStatement cstmt = null;
  
        try {
            STRUCT struct = auditObject.toStruct(mConnection); 
            cstmt = (OracleCallableStatement) mConnection.prepareCall(
                "BEGIN EM_GOLD_IMAGE.PUSH_GOLD_IMAGE_AUDIT(?); END;");
            cstmt.setObject(1, struct);
            cstmt.execute();
            
            
        } catch (SQLException se){
                
            s_log.severe("Error in upsertAudit. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }

    }

    /**
     * Sets the version's status to the given text. The procedure decides which values are
     * accepted.
     */
    public void updateVersionStatus(String versionId, String status) throws SQLException{
        OracleCallableStatement cstmt = null;
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.update_version_status(?,?); END;");
            cstmt.setString(1,versionId);
            cstmt.setString(2,status);
            cstmt.execute();
            
        } catch (SQLException se){
                
            s_log.severe("Error in upsertVersion. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }

        
    }
    
    /**
     * Renames a version by id.
     */
    public void updateVersionName(String versionId, String newVersionName) throws SQLException{
        OracleCallableStatement cstmt = null;
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.update_version_name(?,?); END;");
            cstmt.setString(1,versionId);
            cstmt.setString(2,newVersionName);
            cstmt.execute();
            
        } catch (SQLException se){
                
            s_log.severe("Error in updateVersionName. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }

        
    }
    
    /**
     * Returns the version with the given id, or null. The log text says getVersions although this
     * is the single-version lookup.
     */
    public GIVersionObject getVersion(String versionId) throws SQLException{
        
        GIVersionObject version = null;
        OracleCallableStatement cstmt = null;
        
        try {
                cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_version( ?, ?); END;");
                cstmt.setString(1, versionId);
                cstmt.registerOutParameter(2, OracleTypes.ARRAY,"DB_GI_VERSION_OBJ_ARRAY");
                cstmt.execute();
                
                Object[] data = (Object[])((ARRAY) cstmt.getObject(2)).getArray();
                // Only the first row is used. An empty result returns null.
                if (data != null && data.length > 0) {
                	version = GIVersionObject.toObject((STRUCT)data[0]);
                }
        } catch (SQLException se){
                
                s_log.severe("Error in getVersions. " + se.getMessage());
                
                throw se;
                
        } finally {
                
                JDBCUtil.close(cstmt);
                
        }
        
        return version;
    }
    
    /**
     * Versions of an image filtered by status. deleteImage, deleteFPPImage and isImageDeletable
     * pass "" here, and the procedure decides what that means.
     */
    public List<GIVersionObject> getVersions(String imageId, String versionStatus) throws SQLException{
        
        List<GIVersionObject> versionList = new ArrayList<GIVersionObject>();
        
        OracleCallableStatement cstmt = null;
        
        try {
                cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_versions( ?, ?, ?); END;");
                cstmt.setString(1, imageId);
                cstmt.setString(2, versionStatus);
                cstmt.registerOutParameter(3, OracleTypes.ARRAY,"DB_GI_VERSION_OBJ_ARRAY");
                cstmt.execute();
                
                Object[] data = (Object[])((ARRAY) cstmt.getObject(3)).getArray();
                for(Object tmp : data) {
                        STRUCT row = (STRUCT)tmp;         
                        versionList.add(GIVersionObject.toObject(row));
                }
        } catch (SQLException se){
                
                s_log.severe("Error in getVersions. " + se.getMessage());
                
                throw se;
                
        } finally {
                
                JDBCUtil.close(cstmt);
                
        }
        
        return versionList;
        
    }
     
    /**
     * The library entry is removed before the repository row, because getURN reads the external id
     * from that row. A SQLException from the procedure call reaches the caller unlogged.
     */
    public void deleteVersion(String versionId)throws SQLException{
        OracleCallableStatement cstmt = null;
        int paramCount = 0;
        
        try{
            // Removing the software library entry is best effort: a failure is logged and the
            // repository row is still deleted.
            String urn = getURN(versionId);
            deleteProfileVersionFromUrn(urn);
        }catch(Exception e){
            s_log.severe("Error in deleteVersion. " + e.getMessage());
        }
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.delete_version(?); END;");
            ++paramCount; cstmt.setString(paramCount, versionId);
            cstmt.execute();
        } finally {
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * Deployments of one version of an image, mapped by GIDeploymentsObject.toObject.
     */
    public List<GIDeploymentsObject> getVersionDeployments(String imageId, String versionId) throws SQLException{

        List<GIDeploymentsObject> deploymentList = new ArrayList<GIDeploymentsObject>();
        OracleCallableStatement cstmt = null;
        
        try {
                cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_version_deployments( ?, ?, ?); END;");
                cstmt.setString(1, imageId);
                cstmt.setString(2, versionId);
                cstmt.registerOutParameter(3, OracleTypes.ARRAY,"DB_GI_DEPLOYMENTS_OBJ_ARRAY");
                cstmt.execute();
                
                Object[] data = (Object[])((ARRAY) cstmt.getObject(3)).getArray();
                for(Object tmp : data) {
                        STRUCT row = (STRUCT)tmp;         
                        deploymentList.add(GIDeploymentsObject.toObject(row));
                }
        } catch (SQLException se){
                
                s_log.severe("Error in getVersionDeployments. " + se.getMessage());
                
                throw se;
                
        } finally {
                
                JDBCUtil.close(cstmt);
                
        }
        
        return deploymentList;
    }
    
    /**
     * Returns the home locations in column 1 of the cursor in procedure order. An empty cursor
     * yields an empty list.
     */
    public List<String> getCandidateHomesForDeletion(String poolName, String poolType) throws SQLException{
        
        List<String> list = new ArrayList<String>();
        
        GIObject obj = null;
        
        OracleCallableStatement cstmt = null;
        
        ResultSet rs = null;
        
        try{
            
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_canditate_homes_deletion(?, ?, ?); END;");
            cstmt.setString(1,poolName);
            cstmt.setString(2,poolType);
            cstmt.registerOutParameter(3, OracleTypes.CURSOR);
            cstmt.execute();

            rs = (ResultSet) cstmt.getCursor(3);

            while (rs.next()){
                String homeLocation = rs.getString(1);
                list.add(homeLocation);
            }
        }
        catch (SQLException se){
            s_log.severe("Error in Getting home list for deletion. " + se.getMessage());                 
            throw se;
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(cstmt);
        }        
        return list;
    }
    
    /**
     * The property name is first translated to an id by getPropertyIDByName. That runs during
     * argument evaluation, before this call executes, and on the same connection.
     */
    public void addImageProperty(String imageID, GIPropEnum giProperty, String propertyValue) throws SQLException{
        OracleCallableStatement cstmt = null;
   
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.add_image_property(?,?,?); END;");
            cstmt.setString(1,imageID);
            cstmt.setString(2,getPropertyIDByName(giProperty.getValue()));
            cstmt.setString(3,propertyValue);
            cstmt.execute();
        } catch (SQLException se){
                
            s_log.severe("Error in adding image property. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }
    }
    
    /**
     * Like the add path, it resolves the property id before binding. SQLException is not logged
     * here and goes straight to the caller.
     */
    public void deleteImageProperty(String imageID, GIPropEnum propName) throws SQLException {
        
        OracleCallableStatement cstmt = null;
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.delete_image_property(?,?); END;");
            cstmt.setString(1,imageID);
            cstmt.setString(2,getPropertyIDByName(propName.getValue()));            
            cstmt.execute();
        } finally{
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * Stores a version property by id. The name-to-id lookup is a separate database call made
     * first.
     */
    public void addImageVersionProperty(String versionID, GIPropEnum giProperty, String propertyValue) throws SQLException{
        OracleCallableStatement cstmt = null;
   
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.add_version_property(?,?,?); END;");
            cstmt.setString(1,versionID);
            cstmt.setString(2,getPropertyIDByName(giProperty.getValue()));
            cstmt.setString(3,propertyValue);
            
            cstmt.execute();
        } catch (SQLException se){
                
            s_log.severe("Error in adding image version property. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }
    }
    
    public String getImagePropertyValue(String imageID, GIPropEnum propertyName) throws SQLException{
        String propValue = null;
        
        String sql = "SELECT PROPERTY_VALUE FROM GP_DB_GI_IMAGE_PROPERTIES WHERE IMAGE_ID= ? AND PROPERTY_NAME= ?";
        
        PreparedStatement stmt = null;
                
        ResultSet rset = null;
        
        try {
                
            stmt = mConnection.prepareStatement(sql);
                
            stmt.setString(1, imageID);
                
            stmt.setString(2, propertyName.getValue());
                            
            rset = stmt.executeQuery();
                
            // With several matching rows the last value wins, and null is returned when there is
            // none. Note that the name is bound as is here, while the add and delete methods
            // translate it to a property id.
            while (rset.next()) {
                propValue = rset.getString(1);
            }
        } finally {
                
            JDBCUtil.close(stmt, rset);
                
        }
        return propValue;
        
    }
    
    /**
     * Same shape as getImagePropertyValue but keyed by version id. The name is bound as text and
     * the last matching row wins.
     */
    public String getImageVersionPropertyValue(String imageVersionID, GIPropEnum propertyName) throws SQLException{
        String propValue = null;
        
        String sql = "SELECT PROPERTY_VALUE FROM GP_DB_GI_VERSION_PROPERTIES WHERE VERSION_ID= ? AND PROPERTY_NAME= ?";
        
        PreparedStatement stmt = null;
                
        ResultSet rset = null;
        
        try {
                
            stmt = mConnection.prepareStatement(sql);
                
            stmt.setString(1, imageVersionID);
                
            stmt.setString(2, propertyName.getValue());
                            
            rset = stmt.executeQuery();
                
            while (rset.next()) {
                propValue = rset.getString(1);
            }
        } finally {
                
            JDBCUtil.close(stmt, rset);
                
        }
        return propValue;
        
    }

    /**
     * Resolves the property id, then deletes the version property. SQLException propagates without
     * logging.
     */
    public void deleteImageVersionProperty(String versionId, GIPropEnum propName) throws SQLException {
        OracleCallableStatement cstmt = null;
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.delete_version_property(?,?); END;");
            cstmt.setString(1, versionId);
            cstmt.setString(2, getPropertyIDByName(propName.getValue()));
            cstmt.execute();
        } finally {
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * Translates a property name into its id through the metadata package's out parameter. Any
     * add, update or delete by name costs this extra round trip.
     */
    public String getPropertyIDByName(String propName) throws SQLException {
        
        String propID = null;
        OracleCallableStatement cstmt = null;
                
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.get_gis_property_id(?,?); END;");
            cstmt.setString(1, propName);
            cstmt.registerOutParameter(2,Types.VARCHAR);
            cstmt.execute();
            propID = cstmt.getString(2);
        } catch (SQLException se){
            
            s_log.severe("Error in getting property id . " + se.getMessage());
            
            throw se;
            
        } finally {
                
            JDBCUtil.close(cstmt);
            
        }
        return propID;
  
    }
    
    /**
     * Same id lookup as addImageVersionProperty, then update_version_property with the new value.
     */
    public void updateImageVersionProperty(String versionID, GIPropEnum giProperty, String propertyValue) throws SQLException{
        OracleCallableStatement cstmt = null;
   
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.update_version_property(?,?,?); END;");
            cstmt.setString(1,versionID);
            cstmt.setString(2,getPropertyIDByName(giProperty.getValue()));
            cstmt.setString(3,propertyValue);
            
            cstmt.execute();
        } catch (SQLException se){
                
            s_log.severe("Error in updating image version property. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }
    }
    
    /**
     * Wraps the current instant, including time of day, in a java.sql.Date. Callers pair it with a
     * UTC calendar when binding.
     */
    private static Date getCurrentDate() {
        
        java.util.Date today = new java.util.Date();
        
        return new Date(today.getTime());

    } 
    
    /**
     * Formats the present moment in the JVM's default time zone with a 24-hour clock. The US
     * locale keeps the digits ASCII whatever the platform locale is.
     */
    private String getFormattedDateCurrentDate(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        java.util.Date now = new java.util.Date();      
        return dateFormat.format(now);
      }
    
    public boolean isVersionDeletable(String versionId, String provisioningStatus) throws SQLException {
         String provStatus = provisioningStatus;
         if(null == provStatus || provStatus.isEmpty()){
             // When no provisioning status is passed, it is read from the stored version. If that
             // version is not found, getVersion returns null and the status stays null.
             GIVersionObject version = getVersion(versionId);
             provStatus = (null == version) ? null : version.getmProvisioningStatus();
         }
         
        // Only READY versions can be deleted; any other status, or a null one, returns false.
        if(!(GIVersionObject.READY.equals(provStatus))) {
            return false;
        }
        
        // An open maintenance window is any row for this version whose status is not COMPLETED or
        // FAILED. One such row is enough to refuse deletion.
        String sql = "select id from DB_GI_TGT_MAINT_WINDOW_DEF where STATUS  NOT IN ('COMPLETED','FAILED') and  VERSION_ID = ? ";
        PreparedStatement stmt = mConnection.prepareStatement(sql);
        stmt.setString(1, versionId);
        ResultSet result = stmt.executeQuery();
        String maintenanceWindowID = null;
        while(result.next()) {
            maintenanceWindowID = result.getString(1);
        }
        // Any maintenance window for this version that is not COMPLETED or FAILED blocks deletion.
        if(null != maintenanceWindowID) {
            return false;
        }
        
        return true;      
    }
    
    /**
     * Loads every version of the image, then checks each one with its own stored provisioning
     * status, so no extra version lookup happens per version. An image with no versions is
     * deletable.
     */
    public boolean isImageDeletable(String imageID) throws SQLException {
        List<GIVersionObject> versionList = getVersions(imageID,"");
        boolean isDeletable = true;
        // An image is deletable only if every version is. The check stops at the first version
        // that blocks.
        for(GIVersionObject version : versionList){
            if(!isVersionDeletable(version.getmVersionId(), version.getmProvisioningStatus())) {
                isDeletable = false;
                break;
            }
        }
        return isDeletable;
        
    }
        
    /**
     * Looks up the config id for the given external id through GET_HASH_CODE. All exceptions are
     * caught, so callers must test for "NO_VAL" rather than catch.
     */
    public String getHashCode(String externalId){
        // "NO_VAL" is returned when no row matches or the query fails, so callers never receive
        // null from here.
        String hashCode = "NO_VAL";        
        PreparedStatement stmt = null;        
        ResultSet rs = null;
        try{
            stmt = mConnection.prepareStatement(GIManager.GET_HASH_CODE);
            stmt.setString(1,externalId);
            rs = stmt.executeQuery();
            while (rs.next()){
                hashCode = rs.getString(1);
            }        
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }catch (SQLException se){
            s_log.severe("Error in getting config guid." + se.getMessage());
            return  hashCode;
        }
        catch (Exception se){
            s_log.severe("Error in getting config guid." + se.getMessage());
            return  hashCode;
        }       
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return hashCode;
    }
    
    private void validateInputs (GIObject giObject) throws GISException{
        // An image whose platform id is in the unsupported list is rejected before anything is
        // written. A null platform id throws NullPointerException.
        for (String unsupportedPlatform : GIConstants.UNSUPPORTED_PLATFORMS_LIST) {
        if (giObject.getmPlatformId().equals(unsupportedPlatform)) {
            String message = resourceBundle.getString("CLD_RSC_PLATFORM_NOT_SUPPORTED");
            message = MessageFormat.format(message, giObject.getmPlatformId());
            throw new GISException(message);
        }

        }
    }
    
    /**
     * Returns the last OLD_ORACLE_HOME_GUID recorded for the database GUID, or null. On any
     * exception the value found so far is returned after logging, and nothing is thrown.
     */
    public String getOldOracleHomeGuid(String databaseGuid) throws SQLException{
        String oldOhGuid = null;        
        String sql = "select OLD_ORACLE_HOME_GUID from GP_DB_GI_TGT_LCM_HISTORY where TARGET_GUID=?";        
        PreparedStatement stmt = null;        
        ResultSet rs = null;
        try{
            stmt = mConnection.prepareStatement(sql);
            stmt.setString(1,databaseGuid);
            rs = stmt.executeQuery();
            while (rs.next()){
                oldOhGuid = rs.getString(1);
            }        
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }catch (SQLException se){
            s_log.severe("Error in getting oracle guid." + se.getMessage());
            return  oldOhGuid;
        }
        catch (Exception se){
            s_log.severe("Error in getting oracle home guid." + se.getMessage());
            return  oldOhGuid;
        }       
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return oldOhGuid;
    }
    
    /**
     * Asks the procedure for the hashcode of a home, given the Oracle home target name.
     * getInstanceDetails(String) compares this value with the current version's hashcode for
     * non-FPP images.
     */
    public String generateHashCode(String ohTargetName) throws SQLException{
        OracleCallableStatement cstmt = null;
        String hashcode  = null;
   
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.generate_hashcode(?,?); END;");
            cstmt.setString(1,ohTargetName);
            cstmt.registerOutParameter(2,Types.VARCHAR);
            cstmt.execute();
            hashcode = cstmt.getString(2);
        } finally {            
            JDBCUtil.close(cstmt);            
        }
        return hashcode;
    }
    
    /**
     * Returns, as one string, the associated cluster home GUIDs the procedure reports for the
     * given home. The string is passed back as is, without splitting.
     */
    public String getAssociateClusterOracleHomes(String ohTargetGuid) throws SQLException{
        OracleCallableStatement cstmt = null;
        String assocOhGuids  = null;
   
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_assoc_cluster_homes(?,?); END;");
            cstmt.setString(1,ohTargetGuid);
            cstmt.registerOutParameter(2,Types.VARCHAR);
            cstmt.execute();
            assocOhGuids = cstmt.getString(2);
        } finally {            
            JDBCUtil.close(cstmt);            
        }
        return assocOhGuids;
    }
    
    /**
     * Returns the procedure's answer as text, not a boolean, so callers compare strings.
     * checkIfFPPVersionIsDeployed is the FPP counterpart.
     */
    public String checkIfVersionIsDeployed(String ohTargetGuid, String versionId) throws SQLException{
        OracleCallableStatement cstmt = null;
        String isDeployed  = null;
   
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.is_goldimage_version_deployed(?,?,?); END;");
            cstmt.setString(1,ohTargetGuid);
            cstmt.setString(2,versionId);
            cstmt.registerOutParameter(3,Types.VARCHAR);
            cstmt.execute();
            isDeployed = cstmt.getString(3);
        } finally {            
            JDBCUtil.close(cstmt);            
        }
        return isDeployed;
    }
    
    /**
     * Two-argument form, keyed by home GUID and version. The procedure derives the patch list
     * itself.
     */
    public void upsertVersionPatchInfo(String ohTargetGuid, String versionId) throws SQLException{
        OracleCallableStatement cstmt = null;
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_version_patch_info(?,?); END;");
            cstmt.setString(1,ohTargetGuid);
            cstmt.setString(2,versionId);
            cstmt.execute();
        } finally {
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * Four-argument form that stores one patch and bug pair for a version. Both numbers go through
     * Integer.parseInt, so a value above 2147483647 also fails.
     */
    public void upsertVersionPatchInfo(String versionId, String patchId, String bugNumber, String bugDescription) throws SQLException{
        OracleCallableStatement cstmt = null;
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_patch_info(?,?,?,?); END;");
            cstmt.setString(1,versionId);
            // patchId and bugNumber must be numeric strings. null or non-numeric input throws
            // NumberFormatException before execute.
            cstmt.setInt(2,Integer.parseInt(patchId));
            cstmt.setInt(3,Integer.parseInt(bugNumber));
            cstmt.setString(4,bugDescription);
            cstmt.execute();
        } finally {
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * Sends the whole list in one call as a DB_GI_PATCH_INFO_OBJ_ARRAY. An empty list still makes
     * the call, with an empty collection.
     */
    public void upsertPatchInfo(List<GIPatchInfoObject> patchInfoObj) throws SQLException, PAFException{
        OracleCallableStatement cstmt = null;
        
        try {
                ArrayDescriptor typeArrayDesc = 
                        ArrayDescriptor.createDescriptor("DB_GI_PATCH_INFO_OBJ_ARRAY", mConnection);
                // The patch objects are converted by the driver against the named SQL type, so
                // their layout must match that type.
                ARRAY array = new ARRAY(typeArrayDesc, mConnection, patchInfoObj);
                
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_patch_info(?); END;");
            cstmt.setARRAY(1, array);
            cstmt.execute();
        } catch (SQLException se) {
            s_log.severe("Error in upserting patch information. " + se.getMessage());
            throw se;
        }finally {
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * Reads back the patch rows stored for a version, in procedure order. The log text reads
     * getImages although this reads patch info.
     */
    public List<GIPatchInfoObject> getVersionPatchInfo(String versionID) throws SQLException {
        List<GIPatchInfoObject> list = new ArrayList<GIPatchInfoObject>();
        OracleCallableStatement cstmt = null;
        try {
                cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_patch_info( ?, ?); END;");
                cstmt.setString(1, versionID);
                cstmt.registerOutParameter(2, OracleTypes.ARRAY,"DB_GI_PATCH_INFO_OBJ_ARRAY");
                cstmt.execute();
                
                Object[] data = (Object[])((ARRAY) cstmt.getObject(2)).getArray();
                for(Object tmp : data) {
                        STRUCT row = (STRUCT)tmp;         
                        list.add(GIPatchInfoObject.toObject(row));
                }
        } catch (SQLException se){
                
                s_log.severe("Error in getImages. " + se.getMessage());
                
                throw se;
                
        } finally {
                
                JDBCUtil.close(cstmt);
                
        }
        return list;
        
    }
    
    /**
     * Defines or updates a property name and its type in the metadata package. Properties stored
     * by name later resolve through getPropertyIDByName.
     */
    public void addImagePropertyDefinition(String propName, String propType) throws SQLException
    {
        OracleCallableStatement cstmt = null;
   
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.upsert_gis_property_name_def(?,?); END;");
            cstmt.setString(1,propName);
            cstmt.setString(2,propType);
            cstmt.execute();
        } catch (SQLException se){
                
            s_log.severe("Error in adding image property definition. " + se.getMessage());
                
            throw se;
                
        } finally {
            
            JDBCUtil.close(cstmt);
            
        }
    }
    
    public String checkIfLinegaeGuidExist (String ohTargetGuid) throws SQLException {
        return checkIfLinegaeGuidExist(ohTargetGuid, null);
    }
    
    public String checkIfLinegaeGuidExist (String ohTargetGuid, String versionId) throws SQLException {
        
        String targetName = null;
        String sql = null; 
        
        // A null versionId matches any successor of the home. Either way the last successor found
        // is returned, or null.
        if(versionId!=null){ 
            sql = " select SUCCESSOR_OH_GUID from  db_gi_oh_lineage   " + 
         " where OH_GUID=? and SUCCESSOR_OH_VERSION_ID = ? ";
        }else {
            sql = " select SUCCESSOR_OH_GUID from  db_gi_oh_lineage   " + 
          " where OH_GUID=? ";         
        }
        
        PreparedStatement stmt = null;
                
        ResultSet rset = null;
        
        try {
                
            stmt = mConnection.prepareStatement(sql);             
            stmt.setString(1, ohTargetGuid); 
            if(versionId!=null){                
               stmt.setString(2, versionId); 
            }
            rset = stmt.executeQuery();
                
            while (rset.next()) {
                
                targetName = rset.getString(1);
            
            }
        } finally {
                
            JDBCUtil.close(stmt, rset);
                
        }
        return targetName;
        
    }
    
    /**
     * Returns the target name for a hex GUID, or null when no target matches. A non-null result is
     * how callers learn that the target exists.
     */
    public String checkIfTargetExist (String ohTargetGuid)  throws SQLException {

        String targetName = null;
        
       String sql = " select target_name from  mgmt$target " + 
         " where target_guid= hextoraw(?) ";         
        
        PreparedStatement stmt = null;
                
        ResultSet rset = null;
        
        try {
                
            stmt = mConnection.prepareStatement(sql);             
            stmt.setString(1, ohTargetGuid);             
            rset = stmt.executeQuery();
                
            while (rset.next()) {
                
                targetName = rset.getString(1);
            
            }
        } finally {
                
            JDBCUtil.close(stmt, rset);
                
        }
        return targetName;        
        
    }
    
    
    /**
     * The two tables hold rows keyed by property id, not name. A later row with the same id
     * replaces an earlier one in the map.
     */
    public HashMap<String, String> getImageOrVersionPropertiesById (String id, boolean isVersionProperties) throws SQLException {
        
        HashMap<String, String> imgPropertiesMap = new HashMap<String, String>();
        String sql = null; 
        
        if (isVersionProperties) {
            sql = "select property_id,property_value from DB_GI_VER_PROPERTIES where version_id=?";
        } else {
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
               // Rows with a null id or value are skipped, so absent and null properties both read
               // as missing.
               if(propId!=null && propValue!=null)
               imgPropertiesMap.put(propId, propValue);
            
            }
        } finally {
                
            JDBCUtil.close(stmt, rset);
                
        }
        return imgPropertiesMap;
        
    }
    
    /**
     * Passes a null image id, which the procedure receives as SQL NULL.
     */
    public String getDestHomeProp(String targetGuid, String target_name, String targetType, String property) throws SQLException{
        return getDestHomeProp( targetGuid, target_name, targetType, property, null);
    }    

    /**
     * Returns one property of the destination home that the procedure chooses for the target, or
     * null if the procedure leaves the out parameter unset.
     */
    public String getDestHomeProp(String targetGuid, String target_name, String targetType, String property, String imageId) throws SQLException{
        OracleCallableStatement cstmt = null;
        String destHomeProp = null;
   
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_dest_home_property(?,?,?,?,?,?); END;");
            cstmt.setString(1,targetGuid);
            cstmt.setString(2,target_name);
            cstmt.setString(3,targetType);
            cstmt.setString(4,property);
            cstmt.setString(5,imageId);
            cstmt.registerOutParameter(6,Types.VARCHAR);
            cstmt.execute();
            destHomeProp = cstmt.getString(6);
        } finally {            
            JDBCUtil.close(cstmt);            
        }
        return destHomeProp;
    }
    
    public LinkedList<String> getDestCDB(String pdbGuid, String cdbGuid) throws SQLException{
        OracleCallableStatement cstmt = null;
        String destCDBName = null;
        String destCDBType = null;
        LinkedList<String> destCDBDetails = new LinkedList<String>();
   
        try {
            // The two out parameters are the destination CDB's name and type. Both are read before
            // the list is built.
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_dest_cdb(?,?,?,?); END;");
            cstmt.setString(1,pdbGuid);
            cstmt.setString(2,cdbGuid);
            cstmt.registerOutParameter(3,Types.VARCHAR);
            cstmt.registerOutParameter(4,Types.VARCHAR);
            cstmt.execute();
            destCDBName = cstmt.getString(3);
            destCDBType = cstmt.getString(4);
            // The list always holds exactly two entries, name then type, with "" standing in for
            // null.
            destCDBDetails.add(null != destCDBName ? destCDBName : "");
            destCDBDetails.add(null != destCDBType ? destCDBType : "");            
        } finally {            
            JDBCUtil.close(cstmt);            
        }
        return destCDBDetails;
    }
    
    /**
     * To get all the guids of instsances that a RAC Database has
     * 
     * @param conn connection to the repository
     * @param targetGuid targetGuid of a RAC Database
     * @return List<String> instance guids 
     * @throws SQLException 
     */

    public static List<String> getInstanceInfo(Connection conn, String targetGuid) throws SQLException {
        // Static, so it works on the connection passed in rather than on an instance. The GUID is
        // converted with HEXTORAW and the instance GUIDs come back in query order.
        PreparedStatement stmt = null;

        ResultSet rset = null;

        List<String> instanceList = new ArrayList<String>();

        // distinct guards against duplicate membership rows.
        String sql = "SELECT distinct MEMBER_TARGET_GUID from MGMT_TARGET_MEMBERSHIPS WHERE composite_target_guid = HEXTORAW(?)  AND MEMBER_TARGET_TYPE ='oracle_database'";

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
    
    private static final boolean isNullOrEmpty(String value)
    {
      // A string of only whitespace counts as empty.
      if ((value == null) || ("".equals(value.trim()))) {
        return true;
      }
      return false;
    }
    
    /**
     * Adds "pdbCount"/"pdbs" only for a CDB that has PDBs, and "standbys"/"primary" only when a
     * role is given and related databases exist. A JSON key is therefore missing, not empty, when
     * there is nothing to list.
     */
    public JSONObject getTargetDetails(String targetGuid, String isCDB, String dgRole) throws SQLException, JSONException {
        HashMap<String, String> targetInfo =null;
        LinkedList<GITargetObject> pdbDetails = null;
        LinkedList<GITargetObject> primaryStdbyDetails = null;
        JSONObject object = new JSONObject();
        try{            
            // Runs on the execution context's connection, while the PDB and Data Guard lookups
            // below differ: getPDBDetails uses the context connection too, but getPrimaryOrstandby
            // uses the instance connection.
            targetInfo = getTargetHomeAndVersion(targetGuid); 
                
            //Set the oracle home and image name into JSON object
            object.put("oracleHome", targetInfo.get("oracleHome"));
            object.put("currentImageVersion", targetInfo.get("currentImageVersion"));
            
            //If the target is CDB, get all the PDB name
            if("true".equalsIgnoreCase(isCDB)){
                pdbDetails = getPDBDetails(targetGuid);
                //If the CDB has PDBs
                if(null!=pdbDetails && pdbDetails.size()>0){
                    JSONArray pdbArray = new JSONArray();
                    for(GITargetObject pdbTarget:pdbDetails){
                        JSONObject pdbObject = new JSONObject();
                        pdbObject.put("targetGuid", pdbTarget.getMTargetGuid());
                        pdbObject.put("targetName" , pdbTarget.getMTargetName());
                        pdbObject.put("targetType" , pdbTarget.getMTargetType());
                        pdbArray.put(pdbObject);                        
                    }
                    object.put("pdbCount", pdbDetails.size());
                    object.put("pdbs", pdbArray);
                }
             }
             
            //If the target is dataguard enabled, get the primary/standby name
            if(dgRole!=null && !dgRole.isEmpty()){
                // Any role other than "primary", compared ignoring case, is treated as standby, so
                // its matches go under "primary".
                primaryStdbyDetails = getPrimaryOrstandby(targetGuid, dgRole);
                String key = null;
                //Add the associated primary/standby targets to the object
                if(null!=primaryStdbyDetails && primaryStdbyDetails.size()>0) {
                JSONArray dbArray = new JSONArray();
                    for(GITargetObject dbTarget:primaryStdbyDetails){
                        JSONObject dbObject = new JSONObject();
                        dbObject.put("targetGuid", dbTarget.getMTargetGuid());
                        dbObject.put("targetName" , dbTarget.getMTargetName());
                        dbObject.put("targetType" , dbTarget.getMTargetType());
                        dbArray.put(dbObject);
                     }
                    //If the target is Primary, add the key for JSON object as standbys, else primary
                    if (dgRole.equalsIgnoreCase("primary")) {
                        // Only the primary side gets a count key. On the standby side only the
                        // array is added.
                        object.put("standbyCount", primaryStdbyDetails.size());
                        key = "standbys";
                    } else {
                        key = "primary";
                    }
                    object.put(key, dbArray);
            }
            }            
            return object;
             
        } catch (JSONException je){
            s_log.severe("Error while settign JSON properties. Method:getTargetDetails");
            throw je;
        }
        
    }
    
    /**
     * Returns {"instancecount": n, "instances": [...]}, with one entry per member instance. The
     * entries follow HashMap iteration order, not the query order.
     */
    public JSONObject getInstanceDetails(String targetGuid) throws SQLException, JSONException {
        Map<String, List<String>> instanceDetails = new HashMap<String, List<String>>();
        String hashCode = null;
        String ohHashCode = null;
        String imageType = null;
        
        JSONObject object = new JSONObject();
        JSONArray instanceArray = new JSONArray();

        getInstanceDetails(targetGuid, instanceDetails);
        
        // Both lookups are done once for the whole composite target, so every instance is compared
        // with the same current hashcode. For example, a current hashcode "ABC" and an instance
        // home hashcode "abc" give isUpdated "true".
        hashCode = getCurrentVersionHashcode(targetGuid);
        imageType = getImageType(targetGuid);
        // Without a current-version hashcode no comparison is possible, so every instance is
        // reported as "NA".
        if (!isNullOrEmpty(hashCode)) {
            JSONObject instanceObject = null;
            for (Map.Entry<String, List<String>> entry : instanceDetails.entrySet()) {
                instanceObject = new JSONObject();
                instanceObject.put("targetGuid", entry.getKey());
                instanceObject.put("targetName", entry.getValue().get(0));
                instanceObject.put("targetHost", entry.getValue().get(1));
                // imageType is null when the target has no subscription. With a non-empty hashcode
                // this line then throws NullPointerException.
                if (imageType.equalsIgnoreCase("FPP")) {
                	// Index 2 of the instance entry is the Oracle home name, as filled by
                	// getInstanceDetails in the order name, host, home, status.
                	ohHashCode = FPPUtil.generateOHHashCode(entry.getValue().get(2), mConnection);
                } else {
                	// Non-FPP images compute the home's hashcode in the repository from the Oracle
                	// home target name.
                	ohHashCode = generateHashCode(entry.getValue().get(2));
                }
                // An instance counts as updated only when its home's hashcode matches the current
                // image version's hashcode. The match ignores case.
                if (hashCode.equalsIgnoreCase(ohHashCode)) {
                    instanceObject.put("isUpdated", "true");
                } else {
                    instanceObject.put("isUpdated", "false");
                }
                // Availability is passed through as the raw string from the query, not as an int.
                instanceObject.put("currentStatus", entry.getValue().get(3));
                instanceArray.put(instanceObject);
            }
        } else {
            for (Map.Entry<String, List<String>> entry : instanceDetails.entrySet()) {

                JSONObject instanceObject = new JSONObject();
                instanceObject.put("targetGuid", entry.getKey());
                instanceObject.put("targetName", entry.getValue().get(0));
                instanceObject.put("targetHost", entry.getValue().get(1));
                instanceObject.put("isUpdated", "NA");
                instanceObject.put("currentStatus", entry.getValue().get(3));
                instanceArray.put(instanceObject);
            }
        }
        object.put("instancecount", instanceDetails.size());
        object.put("instances", instanceArray);
        return object;
    }
    
    /**
     * Sends the given hosts and image to get_attach_cdb_targets and turns the returned structs
     * into CDBHost objects. Each host keeps its name and type, and gains the destination CDB the
     * procedure picked.
     */
    public List<CDBHost> getCDBForAttach(AttachCDBInputData attachCDBInputData) throws SQLException, JSONException{
        OracleCallableStatement cstmt = null;
        List<AttachCDBObject> destCDBObjList = new ArrayList<AttachCDBObject>();
        List<CDBHost> srcCDBList = null;
        List<CDBHost> destCDBList = null;
        String operation = null;
        String imageId= null;
        STRUCT[] srcCDBStructs = null;
        int idx=0;
        
        // Created before the try block. A failure here throws before any statement exists.
        ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("ATTACH_CDB_OBJ_ARRAY", mConnection);
        srcCDBList = attachCDBInputData.getHostList();
        destCDBList = new ArrayList<CDBHost>();
        imageId = attachCDBInputData.getImageId();
        // The struct array is sized to the input host list, and each host becomes one struct with
        // blank destination fields for the procedure to fill.
        srcCDBStructs = new STRUCT[srcCDBList.size()];
        try {        
             for (CDBHost srcCDB : srcCDBList) {
                AttachCDBObject obj = new AttachCDBObject(srcCDB.getHostName(),srcCDB.getTargetType(),"","");
                srcCDBStructs[idx++] = obj.toStruct(mConnection);
               }
             
              ARRAY array = new ARRAY(typeArrayDesc,mConnection, srcCDBStructs);
             cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_attach_cdb_targets(?,?,?,?); END;");
             cstmt.setARRAY(1,array);
             cstmt.setString(2,imageId);
             // operation is never assigned, so the procedure always receives null here.
             cstmt.setString(3,operation);
             cstmt.registerOutParameter(4, OracleTypes.ARRAY,"ATTACH_CDB_OBJ_ARRAY");
             cstmt.execute();
             Object[] data = (Object[])((ARRAY) cstmt.getObject(4)).getArray();
              for(Object tmp : data)
              {
                  STRUCT row = (STRUCT)tmp;
                  destCDBObjList.add(AttachCDBObject.toObject(row));
              }
              for(AttachCDBObject destCDB: destCDBObjList){
                  // The CDBHost arguments go in the order host, destination CDB, target type.
                  destCDBList.add(new CDBHost(destCDB.getHostName(), destCDB.getDestinationCDB(), destCDB.getTargetType()));
              }
        } finally {
            JDBCUtil.close(cstmt);
        }
        return destCDBList;
    }
    
    /**
     * Returns a map with exactly the keys "oracleHome" and "currentImageVersion", whose values may
     * be null. getTargetDetails copies both straight into its JSON.
     */
    public HashMap<String, String> getTargetHomeAndVersion(String targetGuid) throws SQLException {
        HashMap<String, String> targetMap = new HashMap<String, String>();
        String homeLoc = null;       
        String versionName = null;  
        String sql = "SELECT  mtp.PROPERTY_VALUE AS HOME_LOC,dgv.NAME AS VERSION_NAME FROM MGMT_TARGET_PROPERTIES mtp " + 
        "                                LEFT OUTER JOIN DB_GI_SUBSCRIPTIONS dgs on mtp.TARGET_GUID=HEXTORAW(dgs.TARGET_GUID) " + 
        "                                LEFT OUTER JOIN DB_GI_VERSIONS dgv on dgs.VERSION_ID=dgv.ID WHERE " +
        "                                 mtp.TARGET_GUID=HEXTORAW(?) " +
        "                                AND mtp.PROPERTY_NAME='OracleHome'";
        
        PreparedStatement stmt = null;
                
        ResultSet rset = null;
        
        // This local connection shadows the field, so the query runs on the execution context's
        // connection, not the one given to the constructor.
        Connection mConnection = EMExecutionContext.getExecutionContext().getConnection();
        try {
         stmt = mConnection.prepareStatement(sql);             
         stmt.setString(1, targetGuid); 
         rset = stmt.executeQuery();
         // If several rows match, only the last home and version are kept. With no match both map
         // values are null.
         while(rset.next()) {
            homeLoc =   rset.getString("HOME_LOC");
            versionName =rset.getString("VERSION_NAME");
         }
         targetMap.put("oracleHome", homeLoc);
         targetMap.put("currentImageVersion", versionName);
        } catch (SQLException se){
            
            s_log.severe("Error while fetchinng oracle home and current image version info.");
            
            throw se;
            
        } finally {
            
            JDBCUtil.close(stmt, rset);
            
        }
        
        return targetMap;
    }

    /**
     * Method to get CDB PDB Details 
     * @param targetGuid target guid of the CDB
     * @return the PDB targets of the CDB
     * @throws SQLException
     */
   public LinkedList<GITargetObject> getPDBDetails(String targetGuid) throws SQLException {
       LinkedList<GITargetObject> pdbTargets = new LinkedList<GITargetObject>();
       // The CDBROOT filter keeps the root container out of the PDB list. Members are matched by
       // the CDB's hex GUID.
       String sql = "select MEMBER_TARGET_GUID,MEMBER_TARGET_NAME,MEMBER_TARGET_TYPE from MGMT_TARGET_MEMBERSHIPS where " + 
       "                                               COMPOSITE_TARGET_GUID=HEXTORAW(?) AND  MEMBER_TARGET_TYPE='oracle_pdb' " +
       "                                                AND MEMBER_TARGET_NAME  NOT LIKE '%CDBROOT'" ;                                                   
       
       PreparedStatement stmt = null;
               
       ResultSet rset = null;
       
       // Like getTargetHomeAndVersion, this uses the execution context's connection rather than
       // the constructor's connection.
       Connection mConnection = EMExecutionContext.getExecutionContext().getConnection();
       try {
        stmt = mConnection.prepareStatement(sql);             
        stmt.setString(1, targetGuid); 
        rset = stmt.executeQuery();
        while(rset.next()) {
           String pdbTargetGuid =rset.getString("MEMBER_TARGET_GUID");
           String pdbTargetName =rset.getString("MEMBER_TARGET_NAME");
           String pdbTargetType =rset.getString("MEMBER_TARGET_TYPE");
           GITargetObject pdbTarget = new GITargetObject(); 
           pdbTarget.setMTargetGuid(pdbTargetGuid);
           pdbTarget.setMTargetName(pdbTargetName);
           pdbTarget.setMTargetType(pdbTargetType);
           pdbTargets.add(pdbTarget);
        }       
        } catch (SQLException se){
           
           s_log.severe("Error while fetchinng PDB details for CDB " + se);
           
           throw se;
           
        } finally { 
           
           JDBCUtil.close(stmt, rset);
           
        }
    return pdbTargets;
   }
  
   /**
    * Returns GUID, name and type for each related Data Guard database, in query order. An empty
    * list means no association was found.
    */
   public LinkedList<GITargetObject> getPrimaryOrstandby(String targetGuid, String dgRole) throws SQLException {
       LinkedList<GITargetObject> dbTargets = new LinkedList<GITargetObject>();       
       String sql = null;
       // The role decides the association direction. A primary is followed to the databases
       // protecting it; any other role is traced back to its primary.
       if("Primary".equalsIgnoreCase(dgRole)){
        //If we are passing primary, get standby
         sql = "select mt.target_guid , mt.target_name , mt.target_type from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target mt where a1.assoc_type = 'relies_on_key_component' and a1.dest_me_guid = HEXTORAW(?) and a2.source_me_guid = a1.source_me_guid and a2.assoc_type = 'data_protected_by' and mt.target_guid = a2.dest_me_guid ";
       }else{
         sql = "select mt.target_guid , mt.target_name , mt.target_type  from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target mt where a1.assoc_type = 'data_protected_by' and a1.dest_me_guid = HEXTORAW(?) and a1.source_me_guid = a2.source_me_guid and a2.assoc_type = 'relies_on_key_component' and mt.target_guid = a2.dest_me_guid";    
       }
       PreparedStatement stmt = null;
               
       ResultSet rset = null;
       
       try {
        stmt = mConnection.prepareStatement(sql);             
        stmt.setString(1, targetGuid); 
        rset = stmt.executeQuery();
        while(rset.next()) {
           String dbTargetGuid =rset.getString("TARGET_GUID");
           String dbTargetName =rset.getString("TARGET_NAME");
           String dbTargetType =rset.getString("TARGET_TYPE");
           GITargetObject dbTarget = new GITargetObject(); 
           dbTarget.setMTargetGuid(dbTargetGuid);
           dbTarget.setMTargetName(dbTargetName);
           dbTarget.setMTargetType(dbTargetType);
           dbTargets.add(dbTarget);
        }       
        } catch (SQLException se){
           
           s_log.severe("Error while fetchinng primary/standby Info " + se);
           
           throw se;
           
        } finally { 
           
           JDBCUtil.close(stmt, rset);
           
        }
    return dbTargets;
   }
      
   
   /**
    * Fills the caller's map instead of returning one, so entries already in the map stay unless
    * the same GUID is returned again.
    */
   public void getInstanceDetails(String targetGuid, Map<String, List<String>> instanceDetails) throws SQLException{
     String sql = "SELECT mt.TARGET_GUID,mt.TARGET_NAME,mt.HOST_NAME,mta.ASSOC_TARGET_NAME as ORACLE_HOME, mca.CURRENT_STATUS from MGMT$TARGET_ASSOCIATIONS mta," +
       "MGMT_TARGET_MEMBERSHIPS mtm,MGMT$TARGET mt, MGMT_CURRENT_AVAILABILITY mca " +
       " WHERE mta.SOURCE_TARGET_NAME =mtm.MEMBER_TARGET_NAME " + 
       "  AND  mta.source_target_TYPE = mtm.member_target_TYPE  AND mt.TARGET_GUID= mtm.MEMBER_TARGET_GUID " +
       "AND mca.TARGET_GUID= mt.TARGET_GUID " +
       " AND mta.ASSOC_DEF_NAME='installed_at' " + 
       " AND mtm.COMPOSITE_TARGET_GUID = HEXTORAW(?)  AND mtm.MEMBER_TARGET_TYPE in ('oracle_database','has')" ;

       PreparedStatement stmt = null;
               
       ResultSet rset = null;
       
       try {
        stmt = mConnection.prepareStatement(sql);             
        stmt.setString(1, targetGuid); 
        rset = stmt.executeQuery();
        while(rset.next()) {
           String instanceTargetGuid =rset.getString("TARGET_GUID");
           String instanceTargetName =rset.getString("TARGET_NAME");
           String instanceHostName =rset.getString("HOST_NAME");
           String instanceOracleHome =rset.getString("ORACLE_HOME");
           String instanceStatus =rset.getString("CURRENT_STATUS");
           // Rows are keyed by instance guid, so a guid returned more than once keeps only its
           // last row. The list order name, host, home, status is relied on by
           // getInstanceDetails(String).
           instanceDetails.put(instanceTargetGuid, new ArrayList<String>(Arrays.asList(instanceTargetName, instanceHostName,instanceOracleHome,instanceStatus)));
        }       
        } catch (SQLException se){
           
           s_log.severe("Error while fetchinng instance details for RAC/cluster :" + se);
           
           throw se;
           
        } finally { 
           
           JDBCUtil.close(stmt, rset);
           
        }
      
   }
   
   /**
    * Method to get the hashcode of the current version of the image to which
    * a target has been subscribed
    * @param targetGuid
    * @return the hashcode of the current version
    */
   public String getCurrentVersionHashcode(String targetGuid) throws SQLException{
       
       // Returns the last CURRENT hashcode found, or null when the target has no subscribed image
       // with a current version.
       String sql = GIManager.GET_CURRENT_VERSION_HASHCODE;
       String hashCode = null;
       PreparedStatement stmt = null;
               
       ResultSet rset = null;
       
       try {
        stmt = mConnection.prepareStatement(sql);             
        stmt.setString(1, targetGuid); 
        rset = stmt.executeQuery();
        while(rset.next()) {          
           hashCode = rset.getString("HASHCODE");
        }
        } catch (SQLException se){
           
           s_log.severe("Error while fetchinng current version hashcode for a target" + se);
           
           throw se;
           
        } finally { 
           
           JDBCUtil.close(stmt, rset);
           
        }
    return hashCode;
}   

    /**
     * Method to get the id of the current version of an image
     * @param imageId
     * @return the id of the current version
     */
    public String getCurrentVersionforImage(String imageId) throws SQLException {

        // Returns the id of the image's CURRENT version, or null. Each subscription list method
        // uses this value to judge COMPLETED updates.
        String sql = GIManager.GET_CURRENT_VERSION_FOR_IMAGE;
        String currentVersion = null;
        PreparedStatement stmt = null;

        ResultSet rset = null;

        try {
            stmt = mConnection.prepareStatement(sql);
            stmt.setString(1, imageId);
            rset = stmt.executeQuery();
            while (rset.next()) {
                currentVersion = rset.getString("ID");
            }
        } catch (SQLException se) {

            s_log.severe("Error while fetchinng the current version " + se);
            throw se;
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return currentVersion;
    }

    /**
     * This method gets all tde enabled targets given an array of all target guids and targetType
     * @param reposConn  Connection to repository
     * @param targetGuids Array of all Target Guids ( for instance: Array of CDB Guids)
     * @param targetType OracleDatabase or OraclePluggableDatabase
     * @return tdeEnabledTargets Hashmap of the Guids of Tde Enabled Targets to their wallet type
     * @throws SQLException
     */
    public HashMap<String, String> getTdeEnabledTargets(Connection reposConn, String[] targetGuids, String targetType)
        throws SQLException {
        boolean tdeEnabled = false;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        HashMap<String, String> tdeEnabledTargets = new HashMap<String, String>();

        // Example: three GUIDs turn the clause into "in ( hextoraw(?),hextoraw(?),hextoraw(?) )",
        // and the loop below binds them as parameters 1 to 3 in array order.
        String TDE_ENABLED_QUERY =
            "SELECT CM_TARGET_GUID, STATUS,WALLET_TYPE FROM MGMT$DBSEC_TDE_CFG_ECM WHERE CM_TARGET_GUID in ( ";

        // Each guid adds one hextoraw(?), matching the bind loop below. Null or empty input leaves
        // "in ( )", which is invalid SQL. A null array also throws in the bind loop.
        if (targetGuids != null && targetGuids.length != 0) {
            for (int i = 0; i < targetGuids.length; ++i) {
                if(i != 0) {
                    TDE_ENABLED_QUERY = TDE_ENABLED_QUERY + ",hextoraw(?)";
                }
                else {
                    TDE_ENABLED_QUERY = TDE_ENABLED_QUERY + "hextoraw(?)";
                }
            }
        }

        TDE_ENABLED_QUERY = TDE_ENABLED_QUERY + " )";
        // The snapshot type chosen by target type decides which row set is read. Any type other
        // than oracle_pdb uses the database-level feature snapshot.
        if (targetType != null && "oracle_pdb".equalsIgnoreCase(targetType)) {
            TDE_ENABLED_QUERY = TDE_ENABLED_QUERY + "  and CM_SNAPSHOT_TYPE = 'dbsec_pdb_feature_status'";
        } else {
            TDE_ENABLED_QUERY = TDE_ENABLED_QUERY + "  and CM_SNAPSHOT_TYPE = 'dbsec_feature_status'";
        }
        s_log.severe("Query for getting Tde enabled targets : " + TDE_ENABLED_QUERY);

        try {
            pStmt = reposConn.prepareStatement(TDE_ENABLED_QUERY);
            pStmt.clearParameters();
            int j = 1;
            for (int i=0; i<targetGuids.length; i++) {
                pStmt.setString(j++, targetGuids[i]);
            }
            rs = pStmt.executeQuery();
            while (rs.next()) {
                String targetGuid = rs.getString(1);
                String status = rs.getString(2);
                String walletType = rs.getString(3);
                // Targets whose TDE status is null or NOT_AVAILABLE are left out, so a guid absent
                // from the map means TDE is not enabled or not known.
                if (status != null && !"NOT_AVAILABLE".equals(status)) {
                    // Keyed by target GUID, with the wallet type as value. A GUID reported twice
                    // keeps its last wallet type.
                    tdeEnabledTargets.put(targetGuid, walletType);
                }
            }
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return tdeEnabledTargets;
    }
    
    /**
     * Returns the name of the host target the database is hosted_by, or null. SQLException is
     * wrapped in ProcedureException.
     */
    public static String getHostGuidForDbGuid(Connection conn, String databaseGuid) throws ProcedureException{
        String hostGuid = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try{
            // The execution context's connection is used only when the caller passes none.
            if (conn == null) {
                conn = EMExecutionContext.getExecutionContext().getConnection();
            }
            stmt = conn.prepareStatement(GET_HOST_GUID_FOR_DB_GUID);
            stmt.clearParameters();
            stmt.setString(1, databaseGuid);
            rs = stmt.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                hostGuid = rs.getString(1);
            }
            return hostGuid;
        } catch (SQLException se){
            throw new ProcedureException("Unable to get  Version ID: " +se.getMessage());
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
    }
    
    
 /**
  * Static helper that needs a live connection passed in; it does not fall back to the execution
  * context. Errors become ProcedureException.
  */
 public static String getRdbmsVersionForImage(Connection conn, String imageId) throws ProcedureException{
     String imageRdbmsVersion = null;
     PreparedStatement stmt = null;
     ResultSet rs = null;

     try{
         stmt = conn.prepareStatement(GIManager.GET_RDBMS_VERSION_FOR_IMAGE);
         stmt.clearParameters();
         stmt.setString(1, imageId);
         rs = stmt.executeQuery();
         if (rs.next()) {
             imageRdbmsVersion = rs.getString(1);
         }
         return imageRdbmsVersion;
     } catch (SQLException se){
         s_log.severe("Unable to get image rdbms version.",se.getMessage());
         throw new ProcedureException("Unable to get image rdbms version "+ se.getMessage());
     } finally {
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
     }
 }

 /**
  * PDB version of the unfiltered target list. Each PDB carries its source CDB, destination CDB and
  * the job ids for each stage, and the status codes come from a string field.
  */
 public JSONObject getImageSubscriptionsPDBTargetList(String imageId, String targetType, String operation, Locale locale) throws Exception{
     List<GIPDBTargetObject> subscriptionList = new ArrayList<GIPDBTargetObject>();

     JSONArray targetList = new JSONArray();
     Set<Integer> applicableStatusList = new HashSet<Integer>();   
     OracleCallableStatement cstmt = null;
     String currentVersion = null;
     try{
         currentVersion = getCurrentVersionforImage(imageId);
         
         // Parameter 4 is typed DB_GI_PDB_TARGET_OBJ_ARRAY, and elements are mapped by
         // GIPDBTargetObject.toObject.
         cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_subscribed_pdb_targets(?,?,?,?); END;");
         cstmt.setString(1,imageId);
         cstmt.setString(2,targetType);
         cstmt.setString(3,operation);
         cstmt.registerOutParameter(4, OracleTypes.ARRAY,"DB_GI_PDB_TARGET_OBJ_ARRAY");
         cstmt.execute();
         Object[] data = (Object[])((ARRAY) cstmt.getObject(4)).getArray();
          for(Object tmp : data)
          {
              STRUCT row = (STRUCT)tmp;
              subscriptionList.add(GIPDBTargetObject.toObject(row));
          }

          for (GIPDBTargetObject target : subscriptionList) {

              String pdbName = target.getMTargetName();
              String pdbDisplayName = target.getMDisplayName();
              String pdbGuid = target.getMTargetGuid();
              String targetAvailabiltyStatus = target.getMTargetAvailabiltyStatus();
              String srcCDBTargetName = target.getMSrcCDBTargetName();
              String srcTargetType = target.getMSrcTargetType();
              String srcCDBTargetGuid = target.getMSrcCDBTargetGuid();
              String release = target.getMRelease();
              String deployStatus = target.getMDeployStatus();
              String migrateStatus = target.getMMigrateStatus();
              String updateStatus = target.getMUpdateStatus();
              String destCDBName = target.getMdestCDBName();
              String deployJobId = target.getMDeployJobId();
              String migrateJobId = target.getMMigrateJobId();
              String destCDBJobId = target.getMdestCDBJobId();
              String updateJobId = target.getMUpdateJobId();
              String platformName = target.getMPlatformName();
              String hostName = target.getMHostName();
              String versionName = target.getMVersionName();
              String instanceDetails = target.getMInstanceDetails();
              String oracleHomeLocation = target.getMOracleHomeLocation();
              String versionId = target.getMVersionId();
              String purpose = target.getMPurpose();
              String deployCDBStatus = target.getMDeployCDBDeployStatus();
              String hashcode = target.getMHashcode();
              String cdbOnLatesPS = target.getMcdbOnLatestPS();

              // A missing purpose becomes a single space rather than null or empty.
              if (isNullOrEmpty(purpose)) {
                purpose = " ";
              }

              // Same current-version rule as the other lists. A null currentVersion throws
              // NullPointerException when updateStatus is COMPLETED and versionId is set.
              if ("COMPLETED".equalsIgnoreCase(updateStatus) && (isNullOrEmpty(versionId) || !(currentVersion).equalsIgnoreCase(versionId))) {
                  updateStatus = null;
              }

              // When the CDB is already on the latest version, every stage is shown as COMPLETED
              // regardless of the stored statuses. Otherwise "Pending" stages are shown as empty.
              if ("Latest".equalsIgnoreCase(cdbOnLatesPS)) {
                migrateStatus = "COMPLETED";
                deployStatus = "COMPLETED";             
                updateStatus = "COMPLETED";
                deployCDBStatus = "COMPLETED";
              } else {
                if ("Pending".equalsIgnoreCase(migrateStatus)) {
                  migrateStatus = "";
                }
                if ("Pending".equalsIgnoreCase(deployStatus)) {
                  deployStatus = "";
                }
                if ("Pending".equalsIgnoreCase(updateStatus)) {
                  updateStatus = "";
                }

                // Outside the latest case, a completed update still fills in an empty deploy
                // status.
                if(isNullOrEmpty(deployStatus) && !isNullOrEmpty(updateStatus) && "COMPLETED".equalsIgnoreCase(updateStatus)) {
                  deployStatus = "COMPLETED";
                }
              }

              if (!ConfigUtil.versionValidate(release))
              continue;

              JSONObject targetObject = new JSONObject();

              targetObject.put("targetName",  pdbName);
              targetObject.put("targetGuid", pdbGuid);
              targetObject.put("currentStatus",targetAvailabiltyStatus);
              targetObject.put("srcCDBTargetName",srcCDBTargetName);
              targetObject.put("srcTargetType",srcTargetType);
              targetObject.put("srcCDBTargetGuid",srcCDBTargetGuid);
              targetObject.put("release",     release);    
              targetObject.put("deployStatus", deployStatus);
              targetObject.put("migrateStatus", migrateStatus);
              targetObject.put("updateStatus", updateStatus);
              targetObject.put("hostName",  hostName);   
              targetObject.put("destCDBName", destCDBName);
              targetObject.put("platformName", platformName);
              targetObject.put("versionName", versionName);
              targetObject.put("instanceDetails", instanceDetails);
              targetObject.put("oracleHomeLocation", oracleHomeLocation);
              targetObject.put("versionId", versionId);
              targetObject.put("purpose", purpose);
              targetObject.put("deployCDBStatus", deployCDBStatus);
              targetObject.put("hashcode", hashcode);
              targetObject.put("displayName", pdbDisplayName);
              targetObject.put("deployJobId", deployJobId);
              targetObject.put("migrateJobId", migrateJobId);
              targetObject.put("destCDBJobId",destCDBJobId);
              targetObject.put("updateJobId", updateJobId);

              targetList.put(targetObject);

              // The availability status arrives as a string and is parsed here. A null or
              // non-numeric value throws NumberFormatException, which the generic catch rethrows.
              applicableStatusList.add(Integer.parseInt(targetAvailabiltyStatus));             
          }

          // Only codes that passed the release check are described, because skipped targets never
          // reach the set.
          JSONObject statusList = new JSONObject();
          for (Integer status: applicableStatusList) {
              AvailState availState = AvailState.getAvailState(status);
              if (availState != null) {
                  String icon = AvailState.getStatusIcon(availState);
                  String statusString = availState.getStatus(locale);
                  JSONObject statusInfo = new JSONObject();
                  statusInfo.put("statusIcon", icon);
                  statusInfo.put("statusString", statusString);
                  statusList.put(Integer.toString(status), statusInfo);
              }
          }

          JSONObject result = new JSONObject();
          result.put("targets", targetList);
          result.put("statusInfo", statusList);
        
         return result;
     } catch (SQLException se) {
         s_log.severe("Error in getImageSubscriptionsTargetList. " + se.getMessage());                 
         throw se;
     } catch (Exception e) {
         s_log.warning("Error in getImageSubscriptionsTargetList. " + e.getMessage());                 
         throw e;
     } finally {
         JDBCUtil.close(cstmt);
     }
   }

   
   /**
    * Returns the name of the oracle_emd agent installed at the given target, or null. With several
    * agents the last row wins.
    */
   public String getMonitoringAgent(Connection conn, String targetName) throws SQLException{
     String sql = "SELECT SOURCE_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS A WHERE ASSOC_TARGET_NAME = ? AND " + 
     "ASSOCIATION_TYPE = 'installed_at' AND SOURCE_TARGET_TYPE  = 'oracle_emd'" ;
     String agent = null;

     PreparedStatement pSmt = null;
     ResultSet rs = null;
     try {
         pSmt = conn.prepareStatement(sql);
         pSmt.clearParameters();
         pSmt.setString(1, targetName);
         rs = pSmt.executeQuery();
         while (rs.next())
         {
             agent = rs.getString(1);
         }

     }
     catch (SQLException e)
     {
         s_log.severe("SQL Exception while getting monitoring agent",e);
         throw e;
     }
     finally
     {
         JDBCUtil.close(pSmt, rs);
     }
     return agent;
   }
   
   
   /**
    * Returns 1 when target and monitoring agent share a host and time zone, 2 when they share a
    * host but not a zone, 3 when the hosts differ or either is missing, and -1 when no row comes
    * back. NVL maps a missing zone to 4 on one side and 5 on the other, so two missing zones
    * compare unequal and give 2.
    */
   public int validateAgentTimezone(Connection conn, String targetName, String target_type) throws SQLException{
     // The eight parameters are bound as alternating name and type, in the order of the four
     // subqueries.
     String sql = "SELECT CASE WHEN "+
     "(SELECT host_name FROM MGMT_TARGETS WHERE target_name = ? AND target_type LIKE " +
     "?) = " + 
     "(SELECT host_name FROM MGMT_TARGETS WHERE target_name =(SELECT ASSOC_TARGET_NAME FROM " + 
     "MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_NAME = ? AND SOURCE_TARGET_TYPE LIKE ? AND " + 
     "ASSOCIATION_TYPE = 'monitored_by') AND target_type = 'oracle_emd') " + 
     "THEN (CASE " + 
     "WHEN NVL((SELECT timezone_region FROM MGMT_TARGETS WHERE target_name = ? AND target_type " +
     "LIKE ?),4) = "+ 
     "NVL((SELECT timezone_region FROM MGMT_TARGETS WHERE target_name = (SELECT ASSOC_TARGET_NAME FROM " +
     "MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_NAME = ? AND SOURCE_TARGET_TYPE LIKE ? AND " +
     "ASSOCIATION_TYPE = 'monitored_by') AND target_type = 'oracle_emd'),5) " + 
     "THEN 1 ELSE 2 END) ELSE 3 END FROM DUAL " ;
     int matchingTimezone = -1;

     PreparedStatement pSmt = null;
     ResultSet rs = null;
     try {
         pSmt = conn.prepareStatement(sql);
         pSmt.clearParameters();
         pSmt.setString(1, targetName);
         pSmt.setString(2,target_type);
         pSmt.setString(3, targetName);
         pSmt.setString(4,target_type);
         pSmt.setString(5, targetName);
         pSmt.setString(6,target_type);
         pSmt.setString(7, targetName);
         pSmt.setString(8,target_type);
         rs = pSmt.executeQuery();
         while (rs.next())
         {
             matchingTimezone = rs.getInt(1);
         }
     }
     catch (SQLException e)
     {
         s_log.severe("SQL Exception while getting monitoring agent",e);
         throw e;
     }
     finally
     {
         JDBCUtil.close(pSmt, rs);
     }
     return matchingTimezone;
   }

   
   /**
    * Non-CDB list, ordered for conversion to a CDB. Each row is keyed by the source database, and
    * the fields describe the destination CDB and update stage.
    */
   public JSONObject getImageSubscriptionsDBTOCDBTargetList(String imageId, String targetType, String operation, Locale locale) throws Exception{
     List<GINonCdbTargetObject> subscriptionList = new ArrayList<GINonCdbTargetObject>();

     JSONArray targetList = new JSONArray();
     Set<Integer> applicableStatusList = new HashSet<Integer>();   
     OracleCallableStatement cstmt = null;
     String currentVersion = null;
     // The incoming operation argument is always overwritten, so this list is always fetched for
     // "upgrade".
     operation="upgrade";
     try{
         currentVersion = getCurrentVersionforImage(imageId);
       
         // Parameter 4 is typed DB_GI_NONCDB_TARGET_OBJ_ARRAY, and elements are mapped by
         // GINonCdbTargetObject.toObject.
         cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_subscribed_noncdb_targets(?,?,?,?); END;");
         cstmt.setString(1,imageId);
         cstmt.setString(2,targetType);
         cstmt.setString(3,operation);
         cstmt.registerOutParameter(4, OracleTypes.ARRAY,"DB_GI_NONCDB_TARGET_OBJ_ARRAY");
         cstmt.execute();
         Object[] data = (Object[])((ARRAY) cstmt.getObject(4)).getArray();
          for(Object tmp : data)
          {
              STRUCT row = (STRUCT)tmp;
              subscriptionList.add(GINonCdbTargetObject.toObject(row));
          }

          for (GINonCdbTargetObject target : subscriptionList) {

              String srcCDBTargetName = target.getMSrcDBTargetName();
              String srcTargetType = target.getMSrcTargetType();
              String srcCDBTargetGuid = target.getMSrcDBTargetGuid();
              String targetAvailabiltyStatus = target.getMTargetAvailabiltyStatus();
              String release = target.getMRelease();
              String updateStatus = target.getMUpdateStatus();
              String destCDBName = target.getMdestCDBName();
              String destCDBJobId = target.getMdestCDBJobId();
              String updateJobId = target.getMUpdateJobId();
              String platformName = target.getMPlatformName();
              String hostName = target.getMHostName();
              String versionName = target.getMVersionName();
              String instanceDetails = target.getMInstanceDetails();
              String oracleHomeLocation = target.getMOracleHomeLocation();
              String versionId = target.getMVersionId();
              String purpose = target.getMPurpose();
              String deployCDBStatus = target.getMDeployCDBDeployStatus();
              String hashcode = target.getMHashcode();
              String cdbOnLatestPS = target.getMcdbOnLatestPS();
              String clusterName = target.getMClusterName();
              int upCount = target.getMUpCount();
              int downCount = target.getMDownCount();
              int blackoutCount = target.getMBlackoutCount();
              int otherCount = target.getMOtherCount();


              if (isNullOrEmpty(purpose)) {
                purpose = " ";
              }
                
              // Here the release filter runs before the "Pending" cleanup, unlike the PDB list.
              // Skipped targets contribute no status code.
              if (!ConfigUtil.versionValidate(release))
              continue;
              
              // Only the update status and destination CDB name get the "Pending" to empty rewrite
              // here. No deploy status is sent for this list.
              if ("Pending".equalsIgnoreCase(updateStatus)) {
                  updateStatus = "";
              }
              if ("Pending".equalsIgnoreCase(destCDBName)) {
                  destCDBName = "";
                }

              JSONObject targetObject = new JSONObject();
              targetObject.put("currentStatus",targetAvailabiltyStatus);
              targetObject.put("targetName",srcCDBTargetName);
              targetObject.put("targetType",srcTargetType);
              targetObject.put("targetGuid",srcCDBTargetGuid);
              targetObject.put("release",     release);    
              targetObject.put("updateStatus", updateStatus);
              targetObject.put("hostName",  hostName);   
              targetObject.put("destCDBName", destCDBName);
              targetObject.put("platformName", platformName);
              targetObject.put("versionName", versionName);
              targetObject.put("instanceDetails", instanceDetails);
              targetObject.put("oracleHomeLocation", oracleHomeLocation);
              targetObject.put("versionId", versionId);
              targetObject.put("purpose", purpose);
              targetObject.put("deployCDBStatus", deployCDBStatus);
              targetObject.put("hashcode", hashcode);
              targetObject.put("destCDBJobId", destCDBJobId);
              targetObject.put("updateJobId", updateJobId);
              targetObject.put("clusterName", clusterName);
              targetObject.put("upCount", upCount);
              targetObject.put("downCount", downCount);
              targetObject.put("blackoutCount", blackoutCount);
              targetObject.put("otherCount", otherCount);

              targetList.put(targetObject);

              // Same parsing rule as the PDB list: a null or non-numeric status aborts the whole
              // call.
              applicableStatusList.add(Integer.parseInt(targetAvailabiltyStatus));             
          }

          JSONObject statusList = new JSONObject();
          for (Integer status: applicableStatusList) {
              AvailState availState = AvailState.getAvailState(status);
              if (availState != null) {
                  String icon = AvailState.getStatusIcon(availState);
                  String statusString = availState.getStatus(locale);
                  JSONObject statusInfo = new JSONObject();
                  statusInfo.put("statusIcon", icon);
                  statusInfo.put("statusString", statusString);
                  statusList.put(Integer.toString(status), statusInfo);
              }
          }

          JSONObject result = new JSONObject();
          result.put("targets", targetList);
          result.put("statusInfo", statusList);
        
         return result;
     } catch (SQLException se) {
         s_log.severe("Error in getImageSubscriptionsTargetList. " + se.getMessage());                 
         throw se;
     } catch (Exception e) {
         s_log.warning("Error in getImageSubscriptionsTargetList. " + e.getMessage());                 
         throw e;
     } finally {
         JDBCUtil.close(cstmt);
     }
   }
   
   /**
    * Returns the fleet operations waiting on the given execution, each mapped by
    * DBFleetTargetOperationObject.toObject.
    */
   public List<DBFleetTargetOperationObject> getDependentOperationDetails(String execution_guid) throws SQLException {

     List<DBFleetTargetOperationObject> list = new ArrayList<DBFleetTargetOperationObject>();
       
       OracleCallableStatement cstmt = null;
       
       try{
         // The procedure lives in EM_FLEET_OPERATIONS, not EM_GOLD_IMAGE, but uses the same array
         // out-parameter pattern.
         cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_FLEET_OPERATIONS.get_targets_waiting_for_operation(?,?); END;");
         cstmt.setString(1, execution_guid);
         cstmt.registerOutParameter(2, OracleTypes.ARRAY,"DB_FLEET_TARGET_OP_OBJ_ARRAY");
          cstmt.execute();
           
            Object[] data = (Object[])((ARRAY) cstmt.getObject(2)).getArray();
            for(Object tmp : data)
            {
                STRUCT row = (STRUCT)tmp;         
                list.add(DBFleetTargetOperationObject.toObject(row));
            }            
          }
        catch (SQLException se)
        {
            s_log.severe("Error in Dependent Operation Details. " + se.getMessage());                 
            throw se;
        } catch (Exception e) {
            s_log.warning("Error in Dependent Operation Details. " + e.getMessage());                 
            throw e;
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }    
     
       return list;
       
   }
   
  /**
   * The opposite direction of getDependentOperationDetails: the operations this execution is
   * waiting on.
   */
  public List<DBFleetTargetOperationObject> getParentOperationDetails(String execution_guid) throws SQLException {
    
       List<DBFleetTargetOperationObject> list = new ArrayList<DBFleetTargetOperationObject>();
          
          OracleCallableStatement cstmt = null;
          
          try{
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_FLEET_OPERATIONS.get_wating_on_operation_details(?,?); END;");
            cstmt.setString(1, execution_guid);
            cstmt.registerOutParameter(2, OracleTypes.ARRAY,"DB_FLEET_TARGET_OP_OBJ_ARRAY");
             cstmt.execute();
              
               Object[] data = (Object[])((ARRAY) cstmt.getObject(2)).getArray();
               for(Object tmp : data)
               {
                   STRUCT row = (STRUCT)tmp;         
                   list.add(DBFleetTargetOperationObject.toObject(row));
               }            
             }
           catch (SQLException se)
           {
               s_log.severe("Error in Parent Operation Details. " + se.getMessage());                 
               throw se;
           } catch (Exception e) {
               s_log.warning("Error in Parent Operation Details. " + e.getMessage());                 
               throw e;
           }
           finally
           {
               JDBCUtil.close(cstmt);
           }    
        
          return list;
          
    
   }
  
  
  /**
   * Status of each target operation under one execution, in procedure order.
   */
  public List<DBFleetTargetOperationObject> getOperationStatus(String execution_guid) throws SQLException {
    List<DBFleetTargetOperationObject> list = new ArrayList<DBFleetTargetOperationObject>();
    OracleCallableStatement cstmt = null;
          
    try{
        cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_FLEET_OPERATIONS.get_target_operation_status(?,?); END;");
        cstmt.setString(1, execution_guid);
        cstmt.registerOutParameter(2, OracleTypes.ARRAY,"DB_FLEET_TARGET_OP_OBJ_ARRAY");
        cstmt.execute();
              
        Object[] data = (Object[])((ARRAY) cstmt.getObject(2)).getArray();
        for(Object tmp : data)
        {
            STRUCT row = (STRUCT)tmp;         
            list.add(DBFleetTargetOperationObject.toObject(row));
        }            
    }
    catch (SQLException se)
    {
        s_log.severe("Error in target Operation Details. " + se.getMessage());                 
        throw se;
    } catch (Exception e) {
        s_log.warning("Error in target Operation Details. " + e.getMessage());                 
        throw e;
    }
    finally
    {
        JDBCUtil.close(cstmt);
    }    
        
    return list;
  }
        
  
  /**
   * Returns the cluster's Version property for a target, or null. The direct query matches
   * associations by source name and type, and the home query walks home to host to cluster.
   */
  public String getVersionCluster(Connection conn, String targetName, String targetType) throws SQLException{
    String sql = "select property_value as version from mgmt$target_properties tp, mgmt$target_associations ta " +
    "where ta.assoc_target_name = tp.target_name and ta.association_type = 'runs_on_cluster' and " +
    "property_name = 'Version' and ta.source_target_name = ? and ta.source_target_type = ? and ta.assoc_target_type = tp.target_type";
     
    String cv_oh = "select mtp.property_value as version from "+
        "mgmt$target_associations oh,mgmt$target_associations crs,"+
        "mgmt$target_properties mtp where "+
        "oh.source_target_name= ? and oh.source_target_type= ? and "+ 
        "oh.assoc_def_name='hosted_by' and "+
        "oh.assoc_target_type='host' and "+ 
        "oh.assoc_target_name = crs.source_target_name and "+
        "crs.assoc_target_type='cluster' and "+
        "crs.assoc_def_name='cluster_instance'  "+ 
        "and mtp.target_name = crs.assoc_target_name and "+
        "mtp.target_type = crs.assoc_target_type and "+
        "mtp.property_name='Version'";
    
    String version = null;
    PreparedStatement pSmt = null;
    ResultSet rs = null; 
    // Oracle homes reach the cluster version through host and cluster associations. Other target
    // types use a direct runs_on_cluster association. Both queries take the same name and type
    // binds.
    if ("oracle_home".equals(targetType)) {
      // The home query also takes its two binds as source name and type, so the binding below
      // serves both queries.
      sql = cv_oh;
    }
    
    try {
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, targetName);
      pSmt.setString(2, targetType);
      rs = pSmt.executeQuery();
      // With several matching rows the last version wins, and null is returned when there is none.
      while (rs.next())
      {
      	version = rs.getString(1);
      }

    }
    catch (SQLException e)
    {
      s_log.severe("SQL Exception while getting cluster version",e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pSmt, rs);
    }
    
    return version;
  }
  
  /* Compares the major and minor parts of two db versions and returns
     -1 if dbVersion1 is lower than dbVersion2,
     0 if dbVersion1 is equal to dbVersion2,
     1 if dbVersion1 is greater than dbVersion2
   */
  public int compareVersions(String dbVersion1, String dbVersion2) {

    int retVal = 0;

    StringTokenizer strToken1 = new StringTokenizer(dbVersion1, ".");
    StringTokenizer strToken2 = new StringTokenizer(dbVersion2, ".");
    
    // Only the first two dot-separated parts are compared; "19.3.0" and "19.3.5" compare equal
    // (0). A missing minor part counts as 0, so "19" equals "19.0". A non-numeric part throws
    // NumberFormatException, and a null or empty version throws as well.
    Integer baseVersion1 = Integer.parseInt(strToken1.nextToken());
    Integer baseVersion2 = Integer.parseInt(strToken2.nextToken());
    
    Integer minorVersion1 = 0;
    Integer minorVersion2 = 0;
    
    if ( strToken1.hasMoreTokens() )
      minorVersion1 = Integer.parseInt(strToken1.nextToken());
    if ( strToken2.hasMoreTokens() )
      minorVersion2 = Integer.parseInt(strToken2.nextToken());

    if ( baseVersion1.equals(baseVersion2) )
    {
      if ( minorVersion1.equals(minorVersion2) )
        retVal = 0;
      else
      retVal = minorVersion1<minorVersion2?-1:1;

    }
    else
    {
      retVal = baseVersion1<baseVersion2?-1:1;
    }

    return retVal;

  }


  /**
   * Returns the ids of images whose property row with id '22' has the value 'true'. The list is in
   * query order and may be empty.
   */
  public List<String> getAllFPPGoldImages() throws SQLException{  
    // The property id '22' is matched literally, so it must stay in step with the property
    // definition table.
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


  /**
   * Maps each opted-in series id to its FPP server. A repeated series id keeps the last server
   * read.
   */
  public Map<String, String> getOptedFPPSeriesDetails() throws SQLException{
    String sql = "select FPP_SERIES_ID, FPP_SERVER from DB_GI_FPP_IMAGE_SERIES where OPTED_IN = 'true'";
    Map<String, String> seriesMap = new HashMap<String, String>();
    
    PreparedStatement stmt = null;
            
    ResultSet rset = null;
    
    try {
            
        stmt = mConnection.prepareStatement(sql);                           
        rset = stmt.executeQuery();
            
        while (rset.next()) {
            String seriesId = rset.getString(1);
            String fppServer =  rset.getString(2);
            seriesMap.put(seriesId,fppServer);
        }

    } finally {
            
        JDBCUtil.close(stmt, rset);
            
    }
    return seriesMap;
  }


  /**
   * Used by getInstanceDetails(String) to choose between FPPUtil and the repository for home
   * hashcodes.
   */
  public String getImageType(String targetGuid) throws SQLException{

    String imageType = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = mConnection.prepareStatement(GIManager.GET_IMAGE_TYPE);
            stmt.clearParameters();
            stmt.setString(1, targetGuid);
            rs = stmt.executeQuery();
            // Only the first image type is returned, and null is returned when the target has no
            // subscription.
            if (rs.next()) {
                imageType = rs.getString(1);
            }
            return imageType;
        } catch (SQLException se) {
            s_log.severe("Unable to get image type", se.getMessage());
            throw se;
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
  }

  /**
   * FPP counterpart of checkIfVersionIsDeployed. It returns the procedure's text answer unchanged.
   */
  public String checkIfFPPVersionIsDeployed(String ohTargetGuid, String versionId) throws SQLException{
        OracleCallableStatement cstmt = null;
        String isDeployed  = null;
        
        try {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.is_goldimage_version_deployed_for_fpp(?,?,?); END;");
            cstmt.setString(1,ohTargetGuid);
            cstmt.setString(2,versionId);
            cstmt.registerOutParameter(3,Types.VARCHAR);
            cstmt.execute();
            isDeployed = cstmt.getString(3);
        } finally {            
            JDBCUtil.close(cstmt);            
        }
        return isDeployed;
  }

  /**
     * To get primary database guid with standby Name
     * 
     * @param conn connection to the repository
     * @param standbyTargetName Standby target name
     * @return Map<String, String> Primary database guid, Primary database target name 
     * @throws SQLException 
     */   
    public Map<String, String> getPrimaryDBWithStandbyName(Connection conn, String standbyTargetName) throws SQLException{
        // Binds the standby's target name, not its GUID, so names shared across types could match
        // more than one row.
        PreparedStatement pStmt = null;
        ResultSet rs = null;        
        Map<String, String> primaryDBMap = new HashMap<String, String>();
        try {
            pStmt = conn.prepareStatement(GET_PRIMARY_BY_STANDBY_NAME);
            pStmt.setString(1,standbyTargetName);
            rs = pStmt.executeQuery();
            // Only the first primary is returned, mapped guid to name. An empty map means no
            // primary was found.
            if(rs.next()) {                
                primaryDBMap.put(rs.getString(1), rs.getString(2));
            }
         } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return primaryDBMap;     
    } 
    
    
    /**
     * To get the archive log mode and FRA setup of targets
     * 
     * @param reposConn connection to the repository
     * @param targetGuids target guids of the databases
     * @param targetType target type of the databases
     * @return List<TargetWithArchiveLogMode> archivelogmode and FRA Fields
     * @throws SQLException 
     */

    public List<TargetWithArchiveLogMode> getArchiveLogModeAndFRA(Connection reposConn, List<String> targetGuids, String targetType) throws SQLException{
        // Runs two queries over the same GUID list: first archive log mode, which creates the
        // result entries, then FRA settings, which fill in isFRASetup on those entries. Targets
        // missing from the FRA result keep the default isFRASetup of TargetWithArchiveLogMode.
        PreparedStatement pStmt = null;
        ResultSet rs = null; 
        List<TargetWithArchiveLogMode> targetList = new ArrayList<TargetWithArchiveLogMode>();
        String GET_ARCHIVE_LOG_MODE = null;
        String GET_FRA = null;
        String GET_FRA_END = null;
        HashMap<String, TargetWithArchiveLogMode> targetMap = new HashMap<String, TargetWithArchiveLogMode>();
        
        // oracle_database is read per instance. Every other type, including null, is treated as a
        // cluster database and read through its member instances.
        if (targetType != null && "oracle_database".equalsIgnoreCase(targetType)) {
            GET_ARCHIVE_LOG_MODE =
                "SELECT tgtprop.target_guid,tgtprop.property_value property_value FROM  mgmt$target_properties tgtprop WHERE tgtprop.property_name= 'log_archive_mode'  AND  tgtprop.target_guid in (";
            GET_FRA = "SELECT cm_target_guid,LISTAGG(VALUE, ',') WITHIN GROUP (ORDER BY VALUE) AS fra_values "+
                " FROM cm$mgmt_db_init_params_ecm WHERE NAME IN ('db_recovery_file_dest','db_recovery_file_dest_size')\n" + 
                "                AND cm_target_guid in (";
            GET_FRA_END = " ) GROUP BY cm_target_guid";
        }
        else {
            GET_ARCHIVE_LOG_MODE =
                "SELECT unique(tm.composite_target_guid),mtp.property_value from mgmt_target_memberships tm, mgmt_target_properties mtp\n" +
                    "                 WHERE mtp.target_guid = member_target_guid AND MEMBER_TARGET_TYPE ='oracle_database' AND property_name='log_archive_mode'\n" +
                    "                 AND composite_target_guid in (";

            GET_FRA = "SELECT composite_target_guid,LISTAGG(nvl(VALUE,' '), ',') WITHIN GROUP (ORDER BY VALUE) AS fra_values FROM " +
                "(SELECT UNIQUE(tm.composite_target_guid),NAME,VALUE FROM mgmt_target_memberships tm, cm$mgmt_db_init_params_ecm ecm" +
                "                        WHERE ecm.cm_target_guid = tm.member_target_guid AND composite_target_type ='rac_database' AND tm.member_target_type ='oracle_database' AND ecm.NAME IN ('db_recovery_file_dest_size','db_recovery_file_dest')\n" +
                "                      AND tm.composite_target_guid in (";

            // The cluster FRA query closes both the IN list and the inline view, so it needs two
            // parentheses before GROUP BY.
            GET_FRA_END = ")) GROUP BY composite_target_guid";
        }
        // One hextoraw(?) placeholder is appended per guid, so the bind loops below must set
        // exactly targetGuids.size() values. An empty list yields "in ( )", which the database
        // rejects. A null list throws when the binding loop iterates it.
        if (targetGuids != null && targetGuids.size() != 0) {
            for (int i = 0; i < targetGuids.size(); ++i) {
                if (i != 0) {
                    GET_ARCHIVE_LOG_MODE += ",hextoraw(?)";
                    GET_FRA += ",hextoraw(?)";
                } else {
                    GET_ARCHIVE_LOG_MODE += "hextoraw(?)";
                    GET_FRA += "hextoraw(?)";
                }
            }
        }
        GET_ARCHIVE_LOG_MODE += " )";
        GET_FRA += GET_FRA_END; 

        s_log.severe("Query for getting archive log mode: " + GET_ARCHIVE_LOG_MODE);

        try {
            pStmt = reposConn.prepareStatement(GET_ARCHIVE_LOG_MODE);
            pStmt.clearParameters();
            int j = 1;
            
            // Binds 1 to n in list order, matching the placeholders appended above.
            for (String targetGuid : targetGuids) {
                    pStmt.setString(j++, targetGuid);
            }
            rs = pStmt.executeQuery();
            while (rs.next()) {
                TargetWithArchiveLogMode  targetWithArchiveLogMode = new TargetWithArchiveLogMode();
                String targetGuid = rs.getString(1);
                String archiveLog = rs.getString(2);
                targetWithArchiveLogMode.setTargetId(targetGuid);
                targetWithArchiveLogMode.setArchiveLogMode(archiveLog);
                targetMap.put(targetGuid, targetWithArchiveLogMode);
            }
            boolean FRASetup = true;
            // The first statement and result set are closed before the variables are reused for
            // the FRA query. The finally block then closes only the second pair.
            JDBCUtil.close(pStmt, rs);
            pStmt = reposConn.prepareStatement(GET_FRA);
            pStmt.clearParameters();
            j = 1;
            for (String targetGuid : targetGuids) {
                    pStmt.setString(j++, targetGuid);
            }
            rs = pStmt.executeQuery();
            while (rs.next()) {
                // Reset for each row, so a false result for one target does not carry over to the
                // next.
                FRASetup = true;
                String targetGuid = rs.getString(1);
                String FRADetails = rs.getString(2);
                // FRA values are aggregated in value order, so the size comes first when the
                // destination sorts after it, as a drive-letter path does; the all-digit size is
                // then moved to index 1. FRA counts as not set up if either value is absent, the
                // destination is blank, or the size is "0". For example, "/u01/fra,10G" gives true
                // and "0,C:\fra" gives false.
                String[] FRADestSize = FRADetails.split(",");
                if (FRADestSize.length >= 2 && FRADestSize[0].trim().matches("\\d+") && !FRADestSize[1].trim().matches("\\d+")) {
                    String sizePart = FRADestSize[0];
                    FRADestSize[0] = FRADestSize[1];
                    FRADestSize[1] = sizePart;
                }
                if(FRADestSize.length<2 || isNullOrEmpty(FRADestSize[0]) || "0".equalsIgnoreCase(FRADestSize[1]))
                  FRASetup = false;
                // This assumes every guid returned by the FRA query was also returned by the
                // archive-log query. A guid present only in the FRA result makes get() return null
                // and throws NullPointerException.
                targetMap.get(targetGuid).setIsFRASetup(FRASetup);
            }
        } catch (SQLException se) {
            s_log.severe("Error occurred while getting archive log mode: " + se.getMessage());
            throw se;
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        // Only targets that have a log_archive_mode property appear in the result. Their order
        // follows the HashMap, not the input list.
        targetList = new ArrayList<TargetWithArchiveLogMode>(targetMap.values());
        return targetList;
    }
    
    /**
     * Returns a map with at most one entry, "RELEASE_VERSION", mapped to its value for the version
     * id. The query joins version properties to their definitions to match by name.
     */
    public HashMap<String, String> getRUVersionPropertiesById (String id) throws SQLException {
        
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
        
        try {
                
            stmt = mConnection.prepareStatement(sql);             
            stmt.setString(1, id); 
            rset = stmt.executeQuery();
                
            while (rset.next()) {
                
               String propId = rset.getString("property_name");
               String propValue = rset.getString("property_value");
               // The map holds at most the RELEASE_VERSION entry, keyed by property name.
               if(propId!=null && propValue!=null)
               imgPropertiesMap.put(propId, propValue);
            
            }
        } finally {
                
            JDBCUtil.close(stmt, rset);
                
        }
        return imgPropertiesMap;
        
    }
    
    
    /**
     * Like getVersions but returns GIVersionDetailsObject rows, which carry release details from
     * the DB_GI_VER_RELEASE_OBJ_ARRAY type.
     */
    public List<GIVersionDetailsObject> getVersionsWithReleaseDetails(String imageId, String versionStatus) throws SQLException{
        
        List<GIVersionDetailsObject> versionList = new ArrayList<GIVersionDetailsObject>();
        
        OracleCallableStatement cstmt = null;
        
        try {
                cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_versions_with_release_details( ?, ?, ?); END;");
                cstmt.setString(1, imageId);
                cstmt.setString(2, versionStatus);
                cstmt.registerOutParameter(3, OracleTypes.ARRAY,"DB_GI_VER_RELEASE_OBJ_ARRAY");
                cstmt.execute();
                
                Object[] data = (Object[])((ARRAY) cstmt.getObject(3)).getArray();
                for(Object tmp : data) {
                        STRUCT row = (STRUCT)tmp;         
                        versionList.add(GIVersionDetailsObject.toObject(row));
                }
        } catch (SQLException se){
                
                s_log.severe("Error in getVersions. " + se.getMessage());
                
                throw se;
                
        } finally {
                
                JDBCUtil.close(cstmt);
                
        }
        
        return versionList;
    }

    /**
     * Returns "" rather than null when neither lookup finds a row. A null column value still comes
     * back as null.
     */
    public String getHomeVersionForImageVersion(String versionId) throws SQLException {
        String version="";
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = mConnection.prepareStatement(GIManager.GET_ORA_HOME_VERSION);
            stmt.setString(1, versionId);
            rset = stmt.executeQuery();
             // With several rows the last version read is kept.
             while (rset.next()) {
                 version = rset.getString(1);
             }   
             // When the direct version-to-home lookup finds nothing, the lineage table of homes
             // deployed from this version is tried. There only the first row is used.
             if(isNullOrEmpty(version)) {
                 // The first statement and result set are replaced without being closed. Only the
                 // second pair is closed in the finally block.
                 stmt = mConnection.prepareStatement(GIManager.GET_ORA_HOME_VERSION_FROM_DEPLOYED_HOME);
                 stmt.setString(1, versionId);
                 rset = stmt.executeQuery();
                 if (rset.next()) {
                    version = rset.getString(1);
                     
                 }
                                
             }
            } catch (SQLException se) {
                s_log.severe("Error in getVersions. " + se.getMessage());
                throw se;
            }
        finally {                
                JDBCUtil.close(stmt,rset);                
        }
        return version; 
    }
	
	/**
	 * Builds {"targets": [...], "statusInfo": {code: {statusIcon, statusString}}} for the targets
	 * subscribed to the image. Every filter list that is null or empty is bound as SQL NULL
	 * instead of an empty collection. globalFilters must not be null.
	 */
	public JSONObject getImageSubscriptionsTargetList(String imageId, String targetType, String operation, GlobalFilters globalFilters, Locale locale) throws Exception
	{
	  // The list methods with global filters follow one order: read the current version, convert
	  // each filter to an array, bind all twelve parameters, read the targets, normalise and
	  // filter them, then build the status legend.
	  List<GITargetObject> subscriptionList=new ArrayList<GITargetObject>();
	  JSONArray targetList = new JSONArray(); 
	  Set<Integer> applicableStatusList = new HashSet<Integer>();
      OracleCallableStatement cstmt = null;
      String currentVersion = null;
      try
      {        
    	currentVersion = getCurrentVersionforImage(imageId);
    	// Each filter list is copied into a String array, because the collection binding takes an
    	// array. A null list stays null and is later bound as SQL NULL.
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
  																																                                           
  		// Twelve positional parameters: image, type, operation, eight filters, then the result
  		// array in position 12.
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
            
    	
        // Parameter 12 is read the same way as in the four-argument form, one GITargetObject per
        // element.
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
		    	// The datapatch lookup costs one extra query per database target, made on this
		    	// instance's connection.
		    	if("oracle_database".equalsIgnoreCase(tgtType) || "rac_database".equalsIgnoreCase(tgtType)) {
		    		// Only single-instance and cluster databases carry this flag. When no value is
		    		// found the key is omitted, rather than sent as false, so the client can tell
		    		// "unknown" from "not applied".
		    		String isDatapatchApplied = checkIfDataPatchApplied(targetGuid, tgtType, mConnection);
		    		s_log.info("NVP lookup result for isDatapatchApplied is: "+isDatapatchApplied, new Object[0]);		    		
		    		if(!isNullOrEmpty(isDatapatchApplied)) {
		    			// Only the text "true", ignoring case, becomes JSON true. For example
		    			// "TRUE" gives true and "yes" gives false.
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
        
        // "targets" holds the group-filtered list, while "statusInfo" may still describe statuses
        // of targets the filter removed.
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
        	// Only the newest window across both purposes is read. A ROLLBACK_DB window created
        	// after an UPDATE_DB window therefore decides the flag.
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
			
			// Logs the id of the window whose data is parsed, or null when none matched.
			s_log.info("Fetched NVP data for Maintenance Window ID: " + maintWindowId,
					new Object[0]);
			
			// After the loop, inputNVPData and maintWindowId hold the last row read, so if several
			// windows share the latest creation date, only the last one returned is used. With no
			// matching row inputNVPData stays null and this call throws; the generic catch below
			// logs it and the method returns null.
			if(inputNVPData.length() > 0)
			{
				// Example: the text "isDatapatchApplied=true\nmode=x" yields the lines
				// "isDatapatchApplied=true" and "mode=x", and asking for isDatapatchApplied
				// returns "true". A trailing carriage return on a value is removed by the trim
				// below.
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
		
		// For example "update_racdb" returns true, while "DEPLOY" and null return false.
		if("UPDATE_DB".equalsIgnoreCase(purpose)||
		"UPDATE_RACDB".equalsIgnoreCase(purpose)||
		"ROLLBACK_DB".equalsIgnoreCase(purpose)||
		"ROLLBACK_RACDB".equalsIgnoreCase(purpose)) {
			return true;
		}else {
			return false;
		}
	}

  /**
   * Returns the Exadata targets subscribed to a gold image as JSON: "targets" holds one object per
   * target after the target-group filter, and "statusInfo" maps each status code to its icon and
   * localized text for the given locale. The parameter order bound below must match the
   * procedure's signature exactly.
   */
  public JSONObject getImageSubscriptionsExadataTargetList(String imageId, String targetType, String operation,
                                                           GlobalFilters globalFilters, Locale locale) throws Exception
  {
    // Same flow as the filtered plain list, but without the release check or datapatch lookup.
    // Each target object carries the Exadata machine name and version id.
    List<GIExadataTargetObject> subscriptionList = new ArrayList<GIExadataTargetObject>();
    JSONArray targetList                         = new JSONArray();
    Set<Integer> applicableStatusList            = new HashSet<Integer>();
    OracleCallableStatement cstmt                = null;

    String currentVersion = null;
    //first find the current version of gold-image

    try
    {
      // The current version is read first because the loop below compares each target's version id
      // against it.
      currentVersion = getCurrentVersionforImage(imageId);

      // Each global filter becomes a String array for binding as a SQL collection; a null filter
      // stays null and is bound as SQL NULL below.
      String[] contactList          = globalFilters.getContactList() == null ? null : globalFilters.getContactList().stream().toArray(String[] :: new);
      String[] downtimeContactList  = globalFilters.getDowntimeContactList() == null ? null : globalFilters.getDowntimeContactList().stream().toArray(String[] :: new);
      String[] costCenterList       = globalFilters.getCostCenterList() == null ? null : globalFilters.getCostCenterList().stream().toArray(String[] :: new);
      String[] departmentList       = globalFilters.getDepartmentList() == null ? null : globalFilters.getDepartmentList().stream().toArray(String[] :: new);
      String[] lifeCycleStatusList  = globalFilters.getLifecycleStatusList() == null ? null : globalFilters.getLifecycleStatusList().stream().toArray(String[] :: new);
      String[] lineOfBusinessList   = globalFilters.getLineOfBusinessList() == null ? null : globalFilters.getLineOfBusinessList().stream().toArray(String[] :: new);
      String[] locationList         = globalFilters.getLocationList() == null ? null : globalFilters.getLocationList().stream().toArray(String[] :: new);
      String[] siteList             = globalFilters.getSiteList() == null ? null : globalFilters.getSiteList().stream().toArray(String[] :: new);

      // One descriptor serves all eight filter arrays, since every filter parameter has the same
      // SQL collection type.
      ArrayDescriptor descriptor    = ArrayDescriptor.createDescriptor("DB_GI_TARGET_PROPERTY_VALUES", mConnection);

      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_subscribed_exadata_targets(?,?,?,?,?,?,?,?,?,?,?,?); END;");
      cstmt.setString(1, imageId);        //gold image id
      cstmt.setString(2, targetType);     //target type
      cstmt.setString(3, operation);

      // Null and empty filters are both bound as a typed SQL NULL, so the procedure sees "no
      // filter" rather than "match nothing". The type name must be given because a NULL collection
      // still needs its SQL type.
      if(!ConfigDataUtil.isNullOrEmpty(contactList))
      {
        ARRAY contactArray = new ARRAY(descriptor, mConnection, contactList);
        cstmt.setArray(4,contactArray);
      }
      else
      {
        cstmt.setNull(4, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(costCenterList))
      {
        ARRAY costCenterArray = new ARRAY(descriptor, mConnection, costCenterList);
        cstmt.setArray(5,costCenterArray);
      }
      else
      {
        cstmt.setNull(5, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(departmentList))
      {
        ARRAY departmentArray = new ARRAY(descriptor, mConnection, departmentList);
        cstmt.setArray(6,departmentArray);
      }
      else
      {
        cstmt.setNull(6, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(downtimeContactList))
      {
        ARRAY downtimeContactArray = new ARRAY(descriptor, mConnection, downtimeContactList);
        cstmt.setArray(7,downtimeContactArray);
      }
      else
      {
        cstmt.setNull(7, OracleTypes.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(lifeCycleStatusList))
      {
        ARRAY lifeCycleStatusArray = new ARRAY(descriptor, mConnection, lifeCycleStatusList);
        cstmt.setArray(8,lifeCycleStatusArray);
      }
      else
      {
        cstmt.setNull(8, OracleTypes.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(lineOfBusinessList))
      {
        ARRAY lineOfBusinessArray = new ARRAY(descriptor, mConnection, lineOfBusinessList);
        cstmt.setArray(9,lineOfBusinessArray);
      }
      else
      {
        cstmt.setNull(9, OracleTypes.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(locationList))
      {
        ARRAY locationArray = new ARRAY(descriptor, mConnection, locationList);
        cstmt.setArray(10,locationArray);
      }
      else
      {
        cstmt.setNull(10, OracleTypes.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
      }

      if(!ConfigDataUtil.isNullOrEmpty(siteList))
      {
        ARRAY siteArray = new ARRAY(descriptor, mConnection, siteList);
        cstmt.setArray(11,siteArray);
      }
      else
      {
        cstmt.setNull(11, OracleTypes.ARRAY,"DB_GI_TARGET_PROPERTY_VALUES");
      }

      // Parameter 12 receives the matching targets as an array of objects; each element is read as
      // a STRUCT and mapped by GIExadataTargetObject.toObject.
      cstmt.registerOutParameter(12, OracleTypes.ARRAY, "DB_GI_EXADATA_TARGET_OBJ_ARRAY"); //return result of applicable targets

      cstmt.execute();



      // Assumes the procedure always returns a non-null array; a NULL collection here would throw
      // NullPointerException.
      Object[] data = (Object[]) ((ARRAY)cstmt.getObject(12)).getArray();
      for(Object tmp : data)
      {
        STRUCT row = (STRUCT) tmp;
        subscriptionList.add(GIExadataTargetObject.toObject(row));
      }


      //prepare the return result
      for(GIExadataTargetObject target : subscriptionList)
      {
        String targetGuid    = target.getMTargetGuid();
        String targetName    = target.getMTargetName();
        String tgtType       = target.getMTargetType();
        String displayName   = target.getMDisplayName();
        String exaDbMachineName = target.getMExaDbMachineName();
        String release = target.getMRelease();
        String platform = target.getMPlatformName();
        int currentStatus    = target.getMCurrentStatus();
        String deployStatus  = target.getMDeployStatus();
        String updateStatus  = target.getMUpdateStatus();
        String versionId     = target.getMVersionId();
        String deployJobId   = target.getMDeployJobId();
        String updateJobId   = target.getMUpdateJobId();

        // An update counts as done only for the image's current version: a COMPLETED update on a
        // null, empty or older version id is cleared so the target shows as needing an update.
        // currentVersion must be non-null here, or a COMPLETED row throws NullPointerException.
        if("COMPLETED".equalsIgnoreCase(updateStatus) && (isNullOrEmpty(versionId) || !currentVersion.equalsIgnoreCase(versionId)) )
        {
          //version not equal to the current version. reset the update status
          updateStatus = null;
        }

        // A target with no deploy status but a current, completed update is reported as deployed,
        // so the UI does not show it as never deployed.
        if(isNullOrEmpty(deployStatus) )
        {
          if( !isNullOrEmpty(updateStatus) && "COMPLETED".equalsIgnoreCase(updateStatus))
          {
            deployStatus = "COMPLETED";
          }
        }

        JSONObject targetObject = new JSONObject();
        targetObject.put("targetGuid",targetGuid);
        targetObject.put("targetName", targetName);
        targetObject.put("targetType",tgtType);
        targetObject.put("displayName", displayName);
        targetObject.put("exaDbMachineName", exaDbMachineName);
        targetObject.put("release",release);
        targetObject.put("platform",platform);
        targetObject.put("currentStatus",currentStatus);
        targetObject.put("deployStatus",deployStatus);
        targetObject.put("updateStatus",updateStatus);
        targetObject.put("versionId",versionId);
        targetObject.put("deployJobId", deployJobId);
        targetObject.put("updateJobId", updateJobId);
        //add to targetList
        targetList.put(targetObject);

        // Collects each distinct availability status seen across all returned targets, before
        // group filtering, so statusInfo can describe every status code once.
        applicableStatusList.add(currentStatus);
      }


      // Stays empty when a group list is given but no member matches, and is replaced by the full
      // list when no group list is given.
      JSONArray filteredTargetList = new JSONArray();
      //filter on targetGroupList
      if(globalFilters.getTargetGroupList() != null)
      {
        List<String> groupMembers = new ArrayList<String>();
        List<String> targetTypeList = new ArrayList<String>();
        targetTypeList.add(targetType);
        for(String group : globalFilters.getTargetGroupList())
        {
          // Members are looked up only for the requested target type, so a group's members of
          // other types never match.
          List<String> members = TargetGroupsUtil.getTargetGroupMembers(group, targetTypeList);
          if(members != null && members.size() > 0)
          {
            groupMembers.addAll(members);
          }
        }

        for(int i =0; i < targetList.length(); i++)
        {
          String targetGuid = targetList.getJSONObject(i).getString("targetGuid");
          // Matching is by target GUID against the combined members of all groups; a target in
          // several groups is still added once, since each target is visited once.
          if(groupMembers.contains(targetGuid))
          {
            filteredTargetList.put(targetList.getJSONObject(i));
          }
        }
      }
      else
      {
        filteredTargetList = targetList;
      }

      //create the target status list
      JSONObject statusList = new JSONObject();
      // Status codes with no AvailState are left out of statusInfo, though targets carrying them
      // are still returned.
      for(Integer status : applicableStatusList)
      {
        AvailState as = AvailState.getAvailState(status);
        if(as != null)
        {
          String icon = AvailState.getStatusIcon(as);
          String statusString = as.getStatus(locale);
          JSONObject statusInfo = new JSONObject();
          statusInfo.put("statusIcon", icon);
          statusInfo.put("statusString", statusString);
          // Keys are the status code as text, so a caller looks up a target's currentStatus by its
          // string form.
          statusList.put(Integer.toString(status), statusInfo);
        }
      }

      JSONObject result = new JSONObject();
      result.put("targets", filteredTargetList);
      result.put("statusInfo", statusList);

      return result;
    }
    catch(SQLException se)
    {
      s_log.severe("Error in getExadataImageSubscriptionsTargetList. " + se.getMessage());
      throw se;
    }
    catch(Exception e)
    {
      s_log.warning("Error in getExadataImageSubscriptionsTargetList. " + e.getMessage());
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  

/**
 * Returns JSON with "targets", the PDB subscriptions of an image after the release check and group
 * filtering, and "statusInfo", the icon and localized label for each availability status code
 * seen.
 */
public JSONObject getImageSubscriptionsPDBTargetList(String imageId, String targetType, String operation, GlobalFilters globalFilters, Locale locale)
    throws Exception
  {

    // Same flow as the filtered plain list, except that group membership also counts through the
    // PDB's source CDB, and the status codes are parsed from strings.
    List<GIPDBTargetObject> subscriptionList = new ArrayList<GIPDBTargetObject>();
    JSONArray targetList = new JSONArray();
    Set<Integer> applicableStatusList = new HashSet<Integer>();

    OracleCallableStatement cstmt = null;
    String currentVersion = null;
    try
    {
      // The current version is needed for the COMPLETED check on updates further down.
      currentVersion = getCurrentVersionforImage(imageId);
      String[] contactList = (globalFilters.getContactList() == null) ? null : globalFilters.getContactList().stream().toArray(String[]::new);
      String[] downtimeContactList = (globalFilters.getDowntimeContactList() == null) ? null : globalFilters.getDowntimeContactList().stream()
        .toArray(String[]::new);
      String[] costCenterList = (globalFilters.getCostCenterList() == null) ? null : globalFilters.getCostCenterList().stream().toArray(String[]::new);
      String[] departmentList = (globalFilters.getDepartmentList() == null) ? null : globalFilters.getDepartmentList().stream().toArray(String[]::new);
      String[] lifeCycleStatusList = (globalFilters.getLifecycleStatusList() == null) ? null : globalFilters.getLifecycleStatusList().stream()
        .toArray(String[]::new);
      String[] lineOfBusinessList = (globalFilters.getLineOfBusinessList() == null) ? null : globalFilters.getLineOfBusinessList().stream()
        .toArray(String[]::new);
      String[] locationList = (globalFilters.getLocationList() == null) ? null : globalFilters.getLocationList().stream().toArray(String[]::new);
      String[] siteList = (globalFilters.getSiteList() == null) ? null : globalFilters.getSiteList().stream().toArray(String[]::new);
      // One array descriptor, built on this connection, serves all eight filter collections.
      ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("DB_GI_TARGET_PROPERTY_VALUES", this.mConnection);

      // The call takes 12 positional parameters: image, type, operation, eight filters in the
      // order bound below, and the result array as the last parameter.
      cstmt = (OracleCallableStatement) this.mConnection
        .prepareCall("BEGIN EM_GOLD_IMAGE.get_subscribed_pdb_targets(?,?,?,?,?,?,?,?,?,?,?,?); END;");
      cstmt.setString(1, imageId);
      cstmt.setString(2, targetType);
      cstmt.setString(3, operation);
      // Each filter is passed as a DB_GI_TARGET_PROPERTY_VALUES collection. A null or empty list
      // is bound as a typed SQL NULL instead, so the procedure receives no filter for it rather
      // than an empty collection.
      if (!ConfigDataUtil.isNullOrEmpty(contactList))
      {
        ARRAY contactArray = new ARRAY(descriptor, this.mConnection, contactList);
        cstmt.setArray(4, contactArray);
      }
      else
      {
        cstmt.setNull(4, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(costCenterList))
      {
        ARRAY costCenterArray = new ARRAY(descriptor, this.mConnection, costCenterList);
        cstmt.setArray(5, costCenterArray);
      }
      else
      {
        cstmt.setNull(5, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(departmentList))
      {
        ARRAY departmentArray = new ARRAY(descriptor, this.mConnection, departmentList);
        cstmt.setArray(6, departmentArray);
      }
      else
      {
        cstmt.setNull(6, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(downtimeContactList))
      {
        ARRAY downtimeContactArray = new ARRAY(descriptor, this.mConnection, downtimeContactList);
        cstmt.setArray(7, downtimeContactArray);
      }
      else
      {
        cstmt.setNull(7, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(lifeCycleStatusList))
      {
        ARRAY lifeCycleStatusArray = new ARRAY(descriptor, this.mConnection, lifeCycleStatusList);
        cstmt.setArray(8, lifeCycleStatusArray);
      }
      else
      {
        cstmt.setNull(8, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(lineOfBusinessList))
      {
        ARRAY lineOfBusinessArray = new ARRAY(descriptor, this.mConnection, lineOfBusinessList);
        cstmt.setArray(9, lineOfBusinessArray);
      }
      else
      {
        cstmt.setNull(9, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(locationList))
      {
        ARRAY locationArray = new ARRAY(descriptor, this.mConnection, locationList);
        cstmt.setArray(10, locationArray);
      }
      else
      {
        cstmt.setNull(10, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }
      if (!ConfigDataUtil.isNullOrEmpty(siteList))
      {
        ARRAY siteArray = new ARRAY(descriptor, this.mConnection, siteList);
        cstmt.setArray(11, siteArray);
      }
      else
      {
        cstmt.setNull(11, OracleTypes.ARRAY, "DB_GI_TARGET_PROPERTY_VALUES");
      }

      // The output is an array of PDB target objects; each element is read as a STRUCT and
      // converted by GIPDBTargetObject.toObject.
      cstmt.registerOutParameter(12, OracleTypes.ARRAY, "DB_GI_PDB_TARGET_OBJ_ARRAY");
      cstmt.execute();

      Object[] data = (Object[]) ((ARRAY) cstmt.getObject(12)).getArray();
      for (Object tmp : data)
      {
        STRUCT row = (STRUCT) tmp;
        subscriptionList.add(GIPDBTargetObject.toObject(row));
      }
      for (GIPDBTargetObject target : subscriptionList)
      {
        String pdbName = target.getMTargetName();
        String pdbDisplayName = target.getMDisplayName();
        String pdbGuid = target.getMTargetGuid();
        String targetAvailabiltyStatus = target.getMTargetAvailabiltyStatus();
        String srcCDBTargetName = target.getMSrcCDBTargetName();
        String srcTargetType = target.getMSrcTargetType();
        String srcCDBTargetGuid = target.getMSrcCDBTargetGuid();
        String release = target.getMRelease();
        String deployStatus = target.getMDeployStatus();
        String migrateStatus = target.getMMigrateStatus();
        String updateStatus = target.getMUpdateStatus();
        String destCDBName = target.getMdestCDBName();
        String deployJobId = target.getMDeployJobId();
        String migrateJobId = target.getMMigrateJobId();
        String destCDBJobId = target.getMdestCDBJobId();
        String updateJobId = target.getMUpdateJobId();
        String platformName = target.getMPlatformName();
        String hostName = target.getMHostName();
        String versionName = target.getMVersionName();
        String instanceDetails = target.getMInstanceDetails();
        String oracleHomeLocation = target.getMOracleHomeLocation();
        String versionId = target.getMVersionId();
        String purpose = target.getMPurpose();
        String deployCDBStatus = target.getMDeployCDBDeployStatus();
        String hashcode = target.getMHashcode();
        String cdbOnLatesPS = target.getMcdbOnLatestPS();
        // A missing purpose is sent as a single space rather than as empty.
        if (isNullOrEmpty(purpose))
        {
          purpose = " ";
        }
        // An update marked COMPLETED counts only when it reached the image's current version; if
        // the row has no version, or a different one, the update status is cleared so the target
        // is not shown as up to date.
        if ("COMPLETED".equalsIgnoreCase(updateStatus)
          && (isNullOrEmpty(versionId) || !currentVersion.equalsIgnoreCase(versionId)))
        {
          updateStatus = null;
        }

        // When the CDB is already on the latest version, every stage is reported as COMPLETED,
        // whatever the per-stage values returned for the row.
        if ("Latest".equalsIgnoreCase(cdbOnLatesPS))
        {
          migrateStatus = "COMPLETED";
          deployStatus = "COMPLETED";
          updateStatus = "COMPLETED";
          deployCDBStatus = "COMPLETED";
        }
        else
        {
          // Outside the latest case, a "Pending" stage is sent as an empty string rather than as a
          // status.
          if ("Pending".equalsIgnoreCase(migrateStatus))
          {
            migrateStatus = "";
          }
          if ("Pending".equalsIgnoreCase(deployStatus))
          {
            deployStatus = "";
          }
          if ("Pending".equalsIgnoreCase(updateStatus))
          {
            updateStatus = "";
          }
          // A completed update implies the deploy step is done, so an empty deploy status is
          // filled in as COMPLETED.
          if (isNullOrEmpty(deployStatus) && !isNullOrEmpty(updateStatus)
            && "COMPLETED".equalsIgnoreCase(updateStatus))
          {
            deployStatus = "COMPLETED";
          }

        }
        // Rows whose release fails the version check are skipped entirely: they are not added to
        // the target list, and their availability status is not collected.
        if (!ConfigUtil.versionValidate(release))
        {
          continue;
        }
        JSONObject targetObject = new JSONObject();
        targetObject.put("targetName", pdbName);
        targetObject.put("targetGuid", pdbGuid);
        targetObject.put("currentStatus", targetAvailabiltyStatus);
        targetObject.put("srcCDBTargetName", srcCDBTargetName);
        targetObject.put("srcTargetType", srcTargetType);
        targetObject.put("srcCDBTargetGuid", srcCDBTargetGuid);
        targetObject.put("release", release);
        targetObject.put("deployStatus", deployStatus);
        targetObject.put("migrateStatus", migrateStatus);
        targetObject.put("updateStatus", updateStatus);
        targetObject.put("hostName", hostName);
        targetObject.put("destCDBName", destCDBName);
        targetObject.put("platformName", platformName);
        targetObject.put("versionName", versionName);
        targetObject.put("instanceDetails", instanceDetails);
        targetObject.put("oracleHomeLocation", oracleHomeLocation);
        targetObject.put("versionId", versionId);
        targetObject.put("purpose", purpose);
        targetObject.put("deployCDBStatus", deployCDBStatus);
        targetObject.put("hashcode", hashcode);
        targetObject.put("displayName", pdbDisplayName);
        targetObject.put("deployJobId", deployJobId);
        targetObject.put("migrateJobId", migrateJobId);
        targetObject.put("destCDBJobId", destCDBJobId);
        targetObject.put("updateJobId", updateJobId);
        targetList.put(targetObject);
        // The availability status must be an integer string, because it is parsed here and used as
        // the key for the status legend below; a non-numeric value throws and aborts the whole
        // call.
        applicableStatusList.add(Integer.parseInt(targetAvailabiltyStatus));
      }

      JSONArray filteredTargetList = new JSONArray();

      // Group filtering applies only when a group list is given, even an empty one; an empty list
      // matches no members, so no targets are returned. A null list returns every target.
      if (globalFilters.getTargetGroupList() != null)
      {
        List<String> groupMembers = new ArrayList<String>();
        List<String> targetTypeList = new ArrayList<String>();
        // Group members are looked up for the requested type and for database and RAC database
        // types, and each PDB is kept when its own GUID or its source CDB's GUID is among them.
        targetTypeList.add(targetType);
        targetTypeList.add("oracle_database");
	targetTypeList.add("rac_database");

        for (String group : globalFilters.getTargetGroupList())
        {
          List<String> members = TargetGroupsUtil.getTargetGroupMembers(group, targetTypeList);
          if (members != null && members.size() > 0)
            groupMembers.addAll(members);
        }

        for (int i = 0; i < targetList.length(); i++)
        {
          // keep only the targets that are members of the selected groups
          String targetGuid = targetList.getJSONObject(i).getString("targetGuid");
          // optString with a null default returns null when the key is absent, so a PDB without a
          // source CDB GUID is matched on its own GUID only.
          String srcCDBTargetGuid = targetList.getJSONObject(i).optString("srcCDBTargetGuid", null);
          if (groupMembers.contains(targetGuid) || (srcCDBTargetGuid != null && groupMembers.contains(srcCDBTargetGuid)))
          {
            filteredTargetList.put(targetList.getJSONObject(i));
          }
        }
      }
      else
      {
        filteredTargetList = targetList;
      }
      JSONObject statusList = new JSONObject();

      // The legend is built from every status seen, including targets the group filter then
      // dropped. Statuses with no matching availability state are left out of the legend.
      for (Integer status : applicableStatusList)
      {
        AvailState as = AvailState.getAvailState(status);
        if (as != null)
        {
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
      s_log.severe("Error in getImageSubscriptionsTargetList. " + se.getMessage());
      throw se;
    }
    catch (Exception e)
    {
      s_log.warning("Error in getImageSubscriptionsTargetList. " + e.getMessage());
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }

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

		// Same flow as the other filtered lists, with the operation forced to "upgrade" and rows
		// keyed by source database. Group filtering looks only at the requested target type.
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

			// Declared up front so each ARRAY can be built inside its branch. A filter bound as
			// NULL leaves its variable null.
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
				// The source database's name, type and GUID are sent under the plain target keys,
				// so the client sees the non-CDB as the target.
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
					String targetGuid = targetList.getJSONObject(i).getString("targetGuid");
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
  
  /**
   * Get hashCode for OOB import versions
   * @param bugList
   * @param componentInfo
   * @return
   * @throws SQLException
   */
  public String generateHashcodeForOOBImport(String bugList, String componentInfo) throws SQLException
  {
    // Passes the bug list as a CLOB, so the list is not limited by a VARCHAR2 bind. Returns the
    // hashcode the procedure computes from the bugs and component information.
    OracleCallableStatement cstmt = null;
    String hashcode = null;
    Clob newClob = null;
    try
    {
      // A null bug list is passed to the procedure as a null CLOB. The CLOB is freed in finally
      // once the call is done.
      if (bugList != null)
      {
        // The CLOB is created on this instance's connection and must be freed before that
        // connection is reused. The finally block below frees it.
        newClob = mConnection.createClob();
        newClob.setString(1L, bugList);
      }
      cstmt = (OracleCallableStatement) mConnection
            .prepareCall("BEGIN EM_GOLD_IMAGE.GENERATE_HASHCODE_FOR_OOB_IMPORT(?,?,?); END;");
      // When bugList is null, newClob is still null here, and the procedure receives a NULL CLOB.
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
    // Computes the hashcode in the repository from a version id and component text. Any exception
    // is logged and rethrown to the caller.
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
    // Stores the given hashcode for the version. A later getCurrentVersionHashcode returns it once
    // this version is the image's CURRENT one.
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
	
	/**
	 * Holds the same SQL and the same six binds, target then the two purposes, twice, as the
	 * inline query in fetchRecentUpdateProcNvpData, so the two texts must change together.
	 */
	public static final String GET_LATEST_UPDATE_ROLLBACK_DB_NVP_DATA = "select INPUT_DATA_NVP, MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt "
			+ "  where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.target_guid = ? AND (mwd.purpose = ? OR mwd.purpose = ?) "
			+ "  AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt where mwtt.target_guid = ? "
			+ "  AND (mwdd.purpose = ? OR mwdd.purpose = ?) AND mwdd.id = mwtt.MAINT_WINDOW_ID) ";


}
