package oracle.sysman.emInternalSDK.db.gis;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileSwlibProvisioningContext;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.rb.GIMsg;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Wraps one JDBC connection for gold image SQL and EM_GOLD_IMAGE calls; every method uses the
 * connection given to the constructor and none of them closes it.
 */
public class GIManager {

	private Connection mConnection = null;
	private ResourceBundle resourceBundle=null;

	public static final String IMAGE_PROFILE_LOCATION = "IMAGE_PROFILE_LOCATION";
	/**
	 * ROWNUM <= 1 keeps at most one CONFIG_ID per source, even when several rows match.
	 */
	public static final String GET_HASH_CODE = "SELECT CONFIG_ID FROM DB_GI_OH_TARGET_DETAILS WHERE ROWNUM <= 1 AND SOURCE_ID = ?";
	/**
	 * Version comes from the Version property and falls back to CRSVersion when that is missing.
	 * The DataGuardStatus suffix is added only when the value is not null, 'None' or a single
	 * space, for example "Database: Primary". Both binds must be set: the image id for the
	 * subscriptions and the definition id.
	 */
	public static final String SQL_TARGET_LIST = "" +
            "SELECT s.TARGET_GUID, t.TARGET_NAME, t.TARGET_TYPE, t.DISPLAY_NAME, CONCAT(t.TYPE_DISPLAY_NAME, DECODE(p3.PROPERTY_VALUE, NULL,'','None','',' ','',': ' || p3.PROPERTY_VALUE)) AS TYPE_DISPLAY_NAME, "
                    + "t.HOST_NAME, p1.PROPERTY_VALUE, NVL(p2.PROPERTY_VALUE,p4.PROPERTY_VALUE), dgd.PLATFORM_NAME, a.CURRENT_STATUS " +
                      " FROM "+
                        "DB_GI_DEFINITIONS dgd, DB_GI_SUBSCRIPTIONS s INNER JOIN MGMT_TARGETS t ON  "+
                            "t.TARGET_GUID=s.TARGET_GUID                            "+
                            "INNER JOIN MGMT_CURRENT_AVAILABILITY a ON  "+
                            "t.TARGET_GUID=a.TARGET_GUID                            " +
                            "LEFT OUTER JOIN MGMT_TARGET_PROPERTIES p1 ON (t.TARGET_GUID=p1.TARGET_GUID AND p1.PROPERTY_NAME='OracleHome')                            " +
                            "LEFT OUTER JOIN MGMT_TARGET_PROPERTIES p2 ON ( t.TARGET_GUID=p2.TARGET_GUID AND p2.PROPERTY_NAME='Version' )                            " +
                            "LEFT OUTER JOIN MGMT_TARGET_PROPERTIES p3 ON (t.TARGET_GUID=p3.TARGET_GUID AND p3.PROPERTY_NAME='DataGuardStatus')                            " +
                            "LEFT OUTER JOIN MGMT_TARGET_PROPERTIES p4 ON (t.TARGET_GUID=p4.TARGET_GUID AND p4.PROPERTY_NAME='CRSVersion') " +
                        " WHERE s.IMAGE_ID=? "+
                        " AND dgd.ID=? ";

	public static final String GET_HOME_LOC_AND_IMAGE_VERSION = "SELECT  mtp.PROPERTY_VALUE AS HOME_LOC,dgv.NAME AS VERSION_NAME FROM MGMT_TARGET_PROPERTIES mtp"
			+ "                                 LEFT OUTER JOIN DB_GI_SUBSCRIPTIONS dgs on mtp.TARGET_GUID=HEXTORAW(dgs.TARGET_GUID)"
			+ "                                 LEFT OUTER JOIN DB_GI_VERSIONS dgv on dgs.VERSION_ID=dgv.ID WHERE"
			+ "                                  mtp.TARGET_GUID=HEXTORAW(?)"
			+ "                                 AND mtp.PROPERTY_NAME='OracleHome'";  
	
	public static final String GET_CURRENT_VERSION_FOR_IMAGE = "SELECT ID FROM DB_GI_VERSIONS where IMAGE_ID = ? AND STATUS = 'CURRENT' ";

	public static final String GET_PDB_DETAILS_FOR_CDB = "select MEMBER_TARGET_GUID,MEMBER_TARGET_NAME,MEMBER_TARGET_TYPE from MGMT_TARGET_MEMBERSHIPS where" +
			                                              "                                               COMPOSITE_TARGET_GUID=HEXTORAW(?) AND  MEMBER_TARGET_TYPE='oracle_pdb'" +
			                                              "                                                AND MEMBER_TARGET_NAME  NOT LIKE '%CDBROOT'";
	
	public static final String GET_STANDBY_DB = "select mt.target_guid , mt.target_name , mt.target_type from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, "
			+ "mgmt$target mt where a1.assoc_type = 'relies_on_key_component' and a1.dest_me_guid = HEXTORAW(?) and "
			+ "a2.source_me_guid = a1.source_me_guid and a2.assoc_type = 'data_protected_by' and "
			+ "mt.target_guid = a2.dest_me_guid ";
	
	public static final String GET_LATEST_UPDATE_ROLLBACK_DB_NVP_DATA = "select INPUT_DATA_NVP, MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt "
			+ "  where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.target_guid = ? AND (mwd.purpose = ? OR mwd.purpose = ?) "
			+ "  AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt where mwtt.target_guid = ? "
			+ "  AND (mwdd.purpose = ? OR mwdd.purpose = ?) AND mwdd.id = mwtt.MAINT_WINDOW_ID) ";

	
	public static final String GET_PRIMARY_DB = "select mt.target_guid , mt.target_name , mt.target_type " +
			" from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target mt where a1.assoc_type = 'data_protected_by' and a1.dest_me_guid = HEXTORAW(?) " +
			"and a1.source_me_guid = a2.source_me_guid and a2.assoc_type = 'relies_on_key_component' and mt.target_guid = a2.dest_me_guid";


	public static final String GET_CURRENT_VERSION_HASHCODE = "SELECT HASHCODE FROM DB_GI_VERSIONS where IMAGE_ID IN "
			+ "(SELECT IMAGE_ID from DB_GI_SUBSCRIPTIONS WHERE TARGET_GUID= HEXTORAW(?)) AND STATUS = 'CURRENT'";
   
	public static final String GET_INSTANCES =  "SELECT mt.TARGET_GUID,mt.TARGET_NAME,mt.HOST_NAME,mta.ASSOC_TARGET_NAME as ORACLE_HOME, mca.CURRENT_STATUS from MGMT$TARGET_ASSOCIATIONS mta,MGMT_TARGET_MEMBERSHIPS mtm,MGMT$TARGET mt, MGMT_CURRENT_AVAILABILITY mca " +
			                                       " WHERE mta.SOURCE_TARGET_NAME =mtm.MEMBER_TARGET_NAME " +
                                                   "  AND  mta.source_target_TYPE = mtm.member_target_TYPE " +
                                                   " AND mt.TARGET_GUID= mtm.MEMBER_TARGET_GUID AND mca.TARGET_GUID= mt.TARGET_GUID " +
                                                   " AND mta.ASSOC_DEF_NAME='installed_at' " +
                                                   " AND mtm.COMPOSITE_TARGET_GUID = HEXTORAW(?) " +
			                                       " AND mtm.MEMBER_TARGET_TYPE in ('oracle_database','has')";
	
	public static final String GET_HOST_GUID_FOR_DB_GUID = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , "
			+ "MGMT$TARGET B where SOURCE_ME_GUID = ? and ASSOC_TYPE = 'hosted_by' and A.DEST_ME_GUID = B.TARGET_GUID";
	
	public static final String GET_RDBMS_VERSION_FOR_IMAGE = "select version from DB_GI_DEFINITIONS where id  = ? ";
	
	public static final String GET_IMAGE_TYPE = "select TYPE  from DB_GI_DEFINITIONS where ID in "
			+ "(select IMAGE_ID from DB_GI_SUBSCRIPTIONS where TARGET_GUID= hextoraw(?)) ";
	
	public static final String GET_PRIMARY_BY_STANDBY_NAME = "select mt.target_guid , mt.target_name , mt.target_type from "
			+ "GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target mt, mgmt$target mts where a1.assoc_type = 'data_protected_by' and "
			+ "a1.dest_me_guid = mts.target_guid and mts.target_name = ? and a1.source_me_guid = a2.source_me_guid and a2.assoc_type = "
			+ "'relies_on_key_component' and mt.target_guid = a2.dest_me_guid ";
	
	/**
	 * These prefixes end with an open "in (", so the caller has to append the guid list and the
	 * closing parenthesis.
	 */
	public static final String GET_ARCHIVE_LOG_MODE_SI =  "SELECT tgtprop.target_guid,tgtprop.property_value property_value FROM "+
			" mgmt$target_properties tgtprop WHERE tgtprop.property_name= 'log_archive_mode' "+
			" AND  tgtprop.target_guid in (";
	
	public static final String GET_ARCHIVE_LOG_MODE_RAC = "SELECT unique(tm.composite_target_guid),mtp.property_value from mgmt_target_memberships tm, mgmt_target_properties mtp\n" +
			"                 WHERE mtp.target_guid = member_target_guid AND MEMBER_TARGET_TYPE ='oracle_database' AND property_name='log_archive_mode'\n" +
			"                 AND composite_target_guid in (";
	/**
	 * LISTAGG joins the FRA destination and size values into one comma-separated string per
	 * target, ordered by value and not by parameter name, so the position of each value in the
	 * string is not fixed.
	 */
	public static final String GET_FRA_SI = "SELECT cm_target_guid,LISTAGG(VALUE, ',') WITHIN GROUP (ORDER BY VALUE) AS fra_values " +
			" FROM cm$mgmt_db_init_params_ecm WHERE NAME IN ('db_recovery_file_dest','db_recovery_file_dest_size')\n" +
			"                AND cm_target_guid in (";
	
	/**
	 * RAC values pass through nvl(VALUE,' ') before they are joined, so a missing value still
	 * takes up a slot in the list.
	 */
	public static final String GET_FRA_RAC =  "SELECT composite_target_guid,LISTAGG(nvl(VALUE,' '), ',') WITHIN GROUP (ORDER BY VALUE) AS fra_values FROM " +
			"(SELECT UNIQUE(tm.composite_target_guid),NAME,VALUE FROM mgmt_target_memberships tm, cm$mgmt_db_init_params_ecm ecm" +
			                       "                        WHERE ecm.cm_target_guid = tm.member_target_guid AND composite_target_type ='rac_database' AND tm.member_target_type ='oracle_database' AND ecm.NAME IN ('db_recovery_file_dest_size','db_recovery_file_dest')\n" +
			                     "                      AND tm.composite_target_guid in (";
	
	public static final String GET_ORA_HOME_VERSION = "  SELECT COALESCE(LTRIM(RTRIM(homeinfo.full_version)),ohcomp.version) version " + 
			" \n     from MGMT$OH_HOME_INFO homeinfo, mgmt$oh_component  ohcomp ,db_gi_oh_target_details ohdt,db_gi_versions  "
	 		+ " \n              where  "
	 		+ " \n         homeinfo.target_guid=ohdt.target_guid "
	 		+ " \n         and ohdt.source_id=db_gi_versions.external_id "
		    + " \n         and  homeinfo.target_guid      = ohcomp.target_guid         "
	 		+ " \n          AND (ohcomp.component_name = 'oracle.rdbms'    "
		    + " \n                                   OR ohcomp.component_name = 'oracle.crs')  "
		    + " \n                                   and id=? ";

	public static final String GET_ORA_HOME_VERSION_FROM_DEPLOYED_HOME = "  SELECT COALESCE(LTRIM(RTRIM(homeinfo.full_version)),ohcomp.version) version   "
			+ " \n            from  db_gi_oh_lineage ,MGMT$OH_HOME_INFO  homeinfo, "
			+ " \n             mgmt$oh_component  ohcomp "
			+ " \n            where   "
			+ " \n            successor_oh_version_id= ?  "
			+ " \n            and             "
			+ " \n              successor_oh_guid=homeinfo.target_guid  "
			+ " \n               and  homeinfo.target_guid      = ohcomp.target_guid    "
			+ " \n               AND (ohcomp.component_name = 'oracle.rdbms'      "
			+ " \n                                        OR ohcomp.component_name = 'oracle.crs')          ";

	
	private static final Logger s_log = Logger.getLogger(GIManager.class);

	public GIManager(Connection conn) {
		// The bundle is resolved once, with the locale of the execution context current at
		// construction, so messages keep that locale for the life of this object.
		this.resourceBundle = ResourceBundle.getBundle(GIMsg.class.getName(),EMExecutionContext.getExecutionContext().getLocale());
		mConnection = conn;
		
	}
	/**
	 * This method creates image
	 *
	 * @param giObject image to create
	 * @return id of the image
	 * @throws SQLException, GISException
	 **/

	public String createImage(GIObject giObject) throws SQLException, GISException {
		// Input is checked before any statement is prepared, so a rejected image causes no
		// database call.
		validateInputs(giObject);
		String imageId = null;
		OracleCallableStatement cstmt = null;
		int paramCount = 0;
		
		try {
			// The image is sent as one database object built from the GIObject, so its fields have
			// to match the database object type that upsert_gold_image expects.
			STRUCT s = GIObject.toStruct(mConnection, giObject);
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_gold_image(?, ?); END;");
			paramCount++;
			cstmt.setObject(paramCount, s);
			paramCount++;
			cstmt.registerOutParameter(paramCount, java.sql.Types.VARCHAR);
			cstmt.execute();
			// The output is read by its fixed position 2, which holds only while the input struct
			// stays bound first; adding a parameter ahead of it means changing this index too.
			imageId = cstmt.getString(2);
		} catch (SQLException se) {
			s_log.severe("Error in createImage. " + se.getMessage());
			throw se;
		}  finally {
			JDBCUtil.close(cstmt);
		}
		return imageId;
	}
	
	public void purgeTargetRecords(String targetGuid) throws SQLException {
		OracleCallableStatement cstmt = null;
		int paramCount = 0;
		
		try {
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.purge_target_records(?); END;");
			paramCount++;
			cstmt.setString(paramCount, targetGuid);
			cstmt.execute();
		} catch (SQLException se) {
			s_log.severe("Error in pursing the target record. " + se.getMessage());
			throw se;
		}  finally {
			JDBCUtil.close(cstmt);
		}
	}
	
	private void deleteProfileVersionFromUrn(String urn) throws ComponentException, PropertyException, SQLException, UrnException {
        ProvisioningRequest
                .setContext(new DbProfileSwlibProvisioningContext(mConnection, "sysman"));
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        compMgr.deleteComponent(URN.fromString(urn));
        s_log.severe("Profile version deleted.");
	}
	
	private void deleteProfileFromUrn(String urn) throws ComponentException, PropertyException, SQLException, UrnException {
        // Same context setup as deleteProfileVersionFromUrn; the two differ only in the log
        // message.
        ProvisioningRequest
                .setContext(new DbProfileSwlibProvisioningContext(mConnection, "sysman"));
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        compMgr.deleteComponent(URN.fromString(urn));
        s_log.info("Image Profile deleted.");
	}
	
	private String getURN(String versionId) throws SQLException {
		String URN = "";
		// A null or empty id gives the empty string without querying.
		if (null == versionId || versionId.isEmpty()){
			return URN;
		}else {
			String getURNQuery = "Select external_id from DB_GI_VERSIONS where id=?";
			// The statement and result set are closed only on the normal path; an exception from
			// the query leaves them open.
			OracleCallableStatement cstmt = (OracleCallableStatement) mConnection.prepareCall(getURNQuery);
			cstmt.setString(1, versionId);
		    ResultSet rset = (ResultSet) cstmt.executeQuery();
		    while(rset.next()) URN = rset.getString(1);
		    JDBCUtil.close(rset);
		    JDBCUtil.close(cstmt);
		}
		return URN;
	}
	/**
	 * This method deletes image
	 *
	 * @param giId id of the image
	 * @throws SQLException
	 **/

	public void deleteImage(String giId) throws SQLException {
		OracleCallableStatement cstmt = null;
		
		
		// Passing the empty string as the second argument asks getVersions for the versions of
		// this image with no further filter.
		List<GIVersionObject> versionList = getVersions(giId, "");
		
		// Versions are removed one at a time and a failure on one is only logged, so the loop goes
		// on and a half-deleted version set can still reach the image delete below.
		if (versionList != null && versionList.size() > 0){
			for (int i = 0; i <versionList.size(); i++){
                try {

					s_log.severe("Deleting version:"+versionList.get(i).getmName());

						// Each version is removed by its software library URN (its external id),
						// not by its database id.
						deleteProfileVersionFromUrn(versionList.get(i).getmExternalId());

                } catch (Exception ce){
                	s_log.severe("Unable to get version" +ce.getMessage());
                }

			}			
		}
		//delete the image profile; a failure is only logged
		String profileURN = getImagePropertyValue(giId, GIPropEnum.PROFILE_COMP_URN);
		try{
			this.deleteProfileFromUrn(profileURN);
		}catch (Exception e){
            s_log.severe("Unable to delete profile" +e.getMessage());
		}
		
		int paramCount = 0;
		// Only a SQLException from the image delete reaches the caller; any other exception is
		// logged and swallowed.
		try {
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.delete_gold_image(?); END;");
			paramCount++;
			cstmt.setString(paramCount, giId);
			cstmt.execute();
			s_log.severe("Deleting profile");
		} catch (SQLException se) {
			s_log.severe("Error in deleteImage. " + se.getMessage());
			throw se;
		} catch(Exception e){
			s_log.severe("Error in deleteImage. " + e.getMessage());	
		}		
		
		finally {
			JDBCUtil.close(cstmt);
		}
	}

	public void deleteFPPImage(String giId) throws SQLException {
		OracleCallableStatement cstmt = null;


		List<GIVersionObject> versionList = getVersions(giId, "");

		if (versionList != null && versionList.size() > 0){
			for (int i = 0; i <versionList.size(); i++){
				try {

					s_log.severe("Deleting version:"+versionList.get(i).getmName());

					// FPP versions are removed through FPPUtil by version id, unlike deleteImage,
					// which goes through the software library URN.
					FPPUtil.deleteVersion(versionList.get(i).getmVersionId(),this.mConnection);

				} catch (Exception ce){
					s_log.severe("Unable to get version" +ce.getMessage());
				}

			}
		}
		//opt the FPP series out; a failure is only logged
		try{
			// The series is read on this object's connection but written on the execution
			// context's connection, so the two steps may run in different transactions.
			FPPSeriesObject fppObj = FPPUtil.getSeries(giId,mConnection);
			// Setting the opt-in flag to 0 marks the series as opted out before the image row is
			// deleted.
			fppObj.setMIsOptedIn(0);
			FPPUtil.upsertSeries(fppObj, EMExecutionContext.getExecutionContext().getConnection());
		}catch (SQLException e){
			s_log.severe("Error in Updating FPP Series . " + e.getMessage());
		}
		catch (Exception e){
			s_log.severe("Error in Updating FPP Series . " + e.getMessage());

		}

		int paramCount = 0;
		try {
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.delete_gold_image(?); END;");
			paramCount++;
			cstmt.setString(paramCount, giId);
			cstmt.execute();
			s_log.severe("Deleting profile");
		} catch (SQLException se) {
			s_log.severe("Error in deleteImage. " + se.getMessage());
			throw se;
		} catch(Exception e){
			s_log.severe("Error in deleteImage. " + e.getMessage());
		}

		finally {
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Any failure, a SQLException included, is only logged, so callers never see an exception from
	 * this method despite its throws clause.
	 */
	public void deleteFPPVersion(String giVersion) throws SQLException {
		try{

			s_log.severe("Deleting version:"+giVersion);
			FPPUtil.deleteVersion(giVersion,this.mConnection);

		}catch (Exception ce){
			s_log.severe("Unable to get version" +ce.getMessage());
		}
	}

	/**
	 * This method retrieves list of images
	 *
	 * @return List<GIObject>
	 * @throws SQLException
	 **/

	public List<GIObject> getImages() throws SQLException {
		List<GIObject> list = new ArrayList();
		OracleCallableStatement cstmt = null;
        
        try {
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_images(?); END;");
			// The output is a DB_GI_OBJ_ARRAY collection; each element is converted from a STRUCT
			// to a GIObject, and the list keeps the order the procedure returns.
			cstmt.registerOutParameter(1, java.sql.Types.ARRAY,
					"DB_GI_OBJ_ARRAY");
			cstmt.execute();
			// A null collection in the output would make this line throw a NullPointerException
			// rather than return an empty list.
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(1)).getArray();
			for (Object tmp : data) {
				STRUCT row = (STRUCT) tmp;
				list.add(GIObject.toObject(row));
			}
        } catch (SQLException se) {
			s_log.severe("Error in getImages. " + se.getMessage());
			throw se;
		} finally {
			JDBCUtil.close(cstmt);    
		} 
        return list;
	}
	/**
	 * This method returns all the Images
	 *
	 * @return List<GIObject>
	 * @throws SQLException
	 **/

	
	public List<GIObject> getAllImages() throws SQLException {
		List<GIObject> list = new ArrayList();
		OracleCallableStatement cstmt = null;
        
        try {
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_all_images(?); END;");
			cstmt.registerOutParameter(1, java.sql.Types.ARRAY,
					"DB_GI_OBJ_ARRAY");
			cstmt.execute();
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(1)).getArray();
			for (Object tmp : data) {
				STRUCT row = (STRUCT) tmp;
				list.add(GIObject.toObject(row));
			}
        } catch (SQLException se) {
			s_log.severe("Error in getImages. " + se.getMessage());
			throw se;
		} finally {
			JDBCUtil.close(cstmt);    
		} 
        return list;
	}

	

}
