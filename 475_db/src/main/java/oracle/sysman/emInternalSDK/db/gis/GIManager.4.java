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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.gis.constants.GIConstants;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.types.GIAuditObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIDeploymentsObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Database access methods for gold image versions, deployments, properties and hash codes,
 * running through stored procedures or prepared statements.
 */
public class GIManager {
    private Connection mConnection = null;

  private ResourceBundle resourceBundle = null;
  private static final Logger s_log = Logger.getLogger(GIManager.class);
  

  /**
   * no_cascade is passed through to the procedure as a string; this method does not check or
   * interpret it.
   */
  public void upsertAllTargetSubscription(String targetGuid, String parentGuid, String imageId,
                                          int autoSettings, String versionId, String no_cascade) throws SQLException {
    OracleCallableStatement cstmt = null;
    //use UTC time when inserting to DB
    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"),NLSUtil.getClientLocale());
    
    try {
      cstmt =
          (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_all_target_subscription(?, ?, ?, ?, ?, ?, ?); END;");

      cstmt.setString(1, targetGuid);
      cstmt.setString(2, parentGuid);
      cstmt.setString(3, imageId);
      cstmt.setInt(4, autoSettings);
      cstmt.setString(5, versionId);
      // Parameter 6 is the current time, taken from the JVM clock rather than the database, and
      // interpreted through the UTC calendar.
      cstmt.setDate(6, GIManager.getCurrentDate(),cal);
      cstmt.setString(7, no_cascade);
      cstmt.execute();
    } catch (SQLException se) {
      // The message names upsertTargetSubscription while the procedure is
      // upsert_all_target_subscription; search logs by this text.
      s_log.severe("Error in upsertTargetSubscription. " + se.getMessage());
      throw se;
    } finally {
      JDBCUtil.close(cstmt);
    }

  }

  public String upsertVersion(GIVersionObject versionObject) throws SQLException {
    OracleCallableStatement cstmt = null;
    String versionId = null;
    // Position is forced to "-1" on every call, overwriting whatever the caller set, before the
    // object is turned into a STRUCT.
    versionObject.setmPosition("-1");
    try {
      STRUCT s = versionObject.toStruct(mConnection);

      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_version(?, ?); END;");

      cstmt.setObject(1, s);
      cstmt.registerOutParameter(2, Types.VARCHAR);

      cstmt.execute();
      versionId = cstmt.getString(2);

    } catch (SQLException se) {
      s_log.severe("Error in upsertVersion. " + se.getMessage());
      throw se;
    } finally {
      JDBCUtil.close(cstmt);
    }
    return versionId;
  }

  public void insertAudit(GIAuditObject auditObject) throws SQLException {
    OracleCallableStatement cstmt = null;

    try {
      STRUCT s = auditObject.toStruct(mConnection);
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.PUSH_GOLD_IMAGE_AUDIT(?); END;");
      cstmt.setObject(1, s);
      cstmt.execute();

    } catch (SQLException se) {
      s_log.severe("Error in upsertAudit. " + se.getMessage());
      throw se;
    } finally {
      JDBCUtil.close(cstmt);
    }

  }

  public void updateVersionStatus(String versionId, String status) throws SQLException {
    OracleCallableStatement cstmt = null;
    try {
      cstmt =
          (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.update_version_status(?,?); END;");

      cstmt.setString(1, versionId);
      cstmt.setString(2, status);
      cstmt.execute();
    } catch (SQLException se) {
      // Logged as upsertVersion; search logs for that text rather than the method name.
      s_log.severe("Error in upsertVersion. " + se.getMessage());
      throw se;
    } finally {
      JDBCUtil.close(cstmt);
    }
  }

  public void updateVersionName(String versionId, String newVersionName) throws SQLException {
    OracleCallableStatement cstmt = null;
    try {
      cstmt =
          (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.update_version_name(?,?); END;");

      cstmt.setString(1, versionId);
      cstmt.setString(2, newVersionName);
      cstmt.execute();
    } catch (SQLException se) {
      s_log.severe("Error in updateVersionName. " + se.getMessage());
      throw se;
    } finally {
      JDBCUtil.close(cstmt);
    }
  }

  public GIVersionObject getVersion(String versionId) throws SQLException {
    GIVersionObject version = null;
    OracleCallableStatement cstmt = null;
    try {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_version( ?, ?); END;");
      cstmt.setString(1, versionId);
      cstmt.registerOutParameter(2, Types.ARRAY, "DB_GI_VERSION_OBJ_ARRAY");
      cstmt.execute();

      // A null OUT array makes this line throw NullPointerException; an empty array yields a null
      // return, and only the first element is used when several come back.
      Object data[] = (Object[]) ((ARRAY) cstmt.getObject(2)).getArray();
      if (data != null && data.length > 0) {
        version = GIVersionObject.toObject((STRUCT) data[0]);
      }
    } catch (SQLException se) {
      s_log.severe("Error in getVersions. " + se.getMessage());
      throw se;
    } finally {
      JDBCUtil.close(cstmt);
    }
    return version;
  }

  public List<GIVersionObject> getVersions(String imageId, String versionStatus) throws SQLException {
    List<GIVersionObject> versionList = new ArrayList<GIVersionObject>();
    OracleCallableStatement cstmt = null;
    try {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_versions( ?, ?, ?); END;");
      cstmt.setString(1, imageId);
      cstmt.setString(2, versionStatus);
      cstmt.registerOutParameter(3, Types.ARRAY, "DB_GI_VERSION_OBJ_ARRAY");
      cstmt.execute();
      // Unlike getVersion, there is no length check; an empty array gives an empty list, and a
      // null OUT array throws NullPointerException.
      Object data[] = (Object[]) ((ARRAY) cstmt.getObject(3)).getArray();

      for (Object tmp : data) {
        STRUCT row = (STRUCT) tmp;
        GIVersionObject version = GIVersionObject.toObject(row);
        versionList.add(version);        
      }
    } catch (SQLException se) {
      s_log.severe("Error in getVersions. " + se.getMessage());
      throw se;
    } finally {
      JDBCUtil.close(cstmt);
    }
    return versionList;
  }

  public void deleteVersion(String versionId) throws SQLException {
    OracleCallableStatement cstmt = null;
    
    int paramCount = 0;
    
    // Failures while cleaning up the profile version are swallowed so that the version row itself
    // is still deleted.
    try{
    	// Get the URN for the gold image version
    	String urn = getURN(versionId);
       
    	// delete the profile version from the URN
    	deleteProfileVersionFromUrn(urn);
    }
    catch(Exception e){
    	s_log.severe("Error in deleteVersion. " + e.getMessage());
    }
    
    // Runs even when the URN lookup or profile deletion above failed, since that block only logs;
    // the statement is closed only on success, as there is no finally here.
    cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.delete_version(?); END;");
    paramCount++;
    cstmt.setString(paramCount, versionId);
    cstmt.execute();
    JDBCUtil.close(cstmt);
  }
  
  public List<GIDeploymentsObject> getVersionDeployments(String imageId, String versionId) throws SQLException {
    List<GIDeploymentsObject> deploymentList = new ArrayList<GIDeploymentsObject>();
    OracleCallableStatement cstmt = null;
    try {
      cstmt =
          (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_version_deployments( ?, ?, ?); END;");
      cstmt.setString(1, imageId);
      cstmt.setString(2, versionId);
      cstmt.registerOutParameter(3, Types.ARRAY, "DB_GI_DEPLOYMENTS_OBJ_ARRAY");
      cstmt.execute();

      Object data[] = (Object[]) ((ARRAY) cstmt.getObject(3)).getArray();

      for (Object tmp : data) {
        STRUCT row = (STRUCT) tmp;
        GIDeploymentsObject deployment = GIDeploymentsObject.toObject(row);
        deploymentList.add(deployment);
      }

    } catch (SQLException se) {
      s_log.severe("Error in getVersionDeployments. " + se.getMessage());
      throw se;
    } finally {
      JDBCUtil.close(cstmt);
    }
    return deploymentList;
  }
  
  public List<String> getCandidateHomesForDeletion(String poolName,String poolType) throws SQLException{    
    List<String> list = new ArrayList<String>();
    GIObject obj = null;    
    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    
    try {
      cstmt =
          (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_canditate_homes_deletion(?, ?, ?); END;");
      cstmt.setString(1, poolName);
      cstmt.setString(2, poolType);
      cstmt.registerOutParameter(3,OracleTypes.CURSOR); 
      cstmt.execute();            
      rs = cstmt.getCursor(3);
           
      while(rs.next()){
        String str = rs.getString(1); 
        list.add(str);
      }
      
    } catch (SQLException se) {
      s_log.severe("Error in Getting home list for deletion. " + se.getMessage());
      throw se;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(cstmt);     
    }    
    return list;
  }
  
  public void addImageProperty (String imageID, GIPropEnum giProperty, String propertyValue) throws SQLException{
	    
	    OracleCallableStatement cstmt = null;
	    
	    try {
	      cstmt =
	          (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.add_image_property(?,?,?); END;");
	
	      cstmt.setString(1, imageID);
	      // The property id is resolved by a separate stored-procedure call on the same connection
	      // before this call runs, so each add makes two round trips.
	      cstmt.setString(2, this.getPropertyIDByName(giProperty.getValue()));
	      cstmt.setString(3, propertyValue);
	      cstmt.execute();    
	    } catch (SQLException se) {
	      s_log.severe("Error in adding image property. " + se.getMessage());
	      throw se;
	    } finally {
	      JDBCUtil.close(cstmt);     
	    }
	  }
  
  public void deleteImageProperty(String imageID, GIPropEnum propName) throws SQLException{
	  
	  OracleCallableStatement cstmt = null;
		try {
			  cstmt =
			  (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.delete_image_property(?,?); END;");
			  cstmt.setString(1, imageID);
			  // If the id lookup throws, the SQLException propagates unlogged because this method
			  // has no catch.
			  cstmt.setString(2, this.getPropertyIDByName(propName.getValue()));
			  cstmt.execute();
	    } finally {
	      JDBCUtil.close(cstmt);
	    }
  }
  
  public void addImageVersionProperty(String versionID, GIPropEnum giProperty, String propertyValue) throws SQLException{
	    
	    OracleCallableStatement cstmt = null;
	    
	    try {
	      cstmt =
	          (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.add_version_property(?,?,?); END;");
	
	      cstmt.setString(1, versionID);
	      cstmt.setString(2, this.getPropertyIDByName(giProperty.getValue()));
	      cstmt.setString(3, propertyValue);
	      cstmt.execute();    
	    } catch (SQLException se) {
	      s_log.severe("Error in adding image version property. " + se.getMessage());
	      throw se;
	    } finally {
	      JDBCUtil.close(cstmt);     
	    }
	  }
  
  public String getImagePropertyValue(String imageID, GIPropEnum propertyName) throws SQLException{
	  String propValue = null;
	  // Filters by PROPERTY_NAME directly, unlike the write methods, which first map the name to
	  // an id.
	  String sql = "SELECT PROPERTY_VALUE FROM GP_DB_GI_IMAGE_PROPERTIES WHERE IMAGE_ID= ? AND PROPERTY_NAME= ?";
	  	  
	  PreparedStatement stmt = null;
	  ResultSet rset = null;	  
	  
	  try {
		  stmt = mConnection.prepareStatement(sql);
		  stmt.setString(1, imageID);
		  stmt.setString(2, propertyName.getValue());

		  rset = stmt.executeQuery();      
		  // With several matching rows the last one read is returned; null means no row or a NULL
		  // value.
		  while(rset.next()){
			  propValue = rset.getString(1);
		  }
		} finally { 
		  // The close arguments are in the order statement then result set.
		  JDBCUtil.close(stmt,rset);
	  }
	  
	  return propValue;
  }
  
  public String getImageVersionPropertyValue(String imageVersionID, GIPropEnum propertyName) throws SQLException{
	   
	  String propValue = null;
	  // Same last-row-wins and null-on-miss behavior as getImagePropertyValue, but against version
	  // properties.
	  String sql = "SELECT PROPERTY_VALUE FROM GP_DB_GI_VERSION_PROPERTIES WHERE VERSION_ID= ? AND PROPERTY_NAME= ?";
	  	  
	  PreparedStatement stmt = null;
	  ResultSet rset = null;	  
	  
	  try {
		  stmt = mConnection.prepareStatement(sql);
		  stmt.setString(1, imageVersionID );
		  stmt.setString(2, propertyName.getValue());

		  rset = stmt.executeQuery();      
		  while(rset.next()){
			  propValue = rset.getString(1);
		  }
		} finally { 
		  JDBCUtil.close(stmt,rset);
	  }
	  
	  return propValue;
  }

  public void deleteImageVersionProperty (String versionId, GIPropEnum propName) throws SQLException{
	    
	    OracleCallableStatement cstmt = null;
	    try {
	      cstmt =
	          (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.delete_version_property(?,?); END;");
	      cstmt.setString(1, versionId);
	      cstmt.setString(2, this.getPropertyIDByName(propName.getValue()));
	      cstmt.execute();    
	    } finally {
	      JDBCUtil.close(cstmt);     
	    }
	  }
  
  /**
   * Returns whatever id the procedure puts in the OUT parameter, which may be null for an unknown
   * name; callers pass it on unchecked.
   */
  public String getPropertyIDByName(String propName) throws SQLException{
    
	  String propID = null;
	  OracleCallableStatement cstmt = null;
	  try {
	      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.get_gis_property_id(?,?); END;");
	
	      cstmt.setString(1, propName);
	      cstmt.registerOutParameter(2,Types.VARCHAR);      
	      cstmt.execute();            
	      propID = cstmt.getString(2);
	      
	    } catch (SQLException se) {
	      s_log.severe("Error in getting property id . " + se.getMessage());
	      throw se;
	    } finally {
	      JDBCUtil.close(cstmt);
	    }

	  return propID;
  }
  
  public void updateImageVersionProperty(String versionID, GIPropEnum giProperty, String propertyValue) throws SQLException{
	    
	    OracleCallableStatement cstmt = null;
	    try {
	      cstmt =
	          (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.update_version_property(?,?,?); END;");
	
	      cstmt.setString(1, versionID);
	      cstmt.setString(2, this.getPropertyIDByName(giProperty.getValue()));
	      cstmt.setString(3, propertyValue);
	      cstmt.execute();    
	    } catch (SQLException se) {
	      s_log.severe("Error in updating image version property. " + se.getMessage());
	      throw se;
	    } finally {
	      JDBCUtil.close(cstmt);     
	    }
	  }
  
  private static Date getCurrentDate()
  {
	  java.util.Date today = new java.util.Date();
      // java.sql.Date keeps the full millisecond value; the calendar given to setDate decides how
      // it is bound.
      return new Date(today.getTime());      
  }
  
  private String getFormattedDateCurrentDate()
  {
	  // Locale.US keeps the digits and separators fixed regardless of the default locale; the JVM
	  // default time zone still applies.
	  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	  java.util.Date now = new java.util.Date();
	  return dateFormat.format(now);
  }

  /**
   * A name or version of an image cannot be deleted if it has maintenance window that is currently being scheduled
   * @param versionId
   * @param provisioningStatus
   * @return
   * @throws SQLException
   */
  public boolean isVersionDeletable(String versionId, String provisioningStatus) throws SQLException{
	  
	//  If provisioningStatus is not passed in, then get the image from DB to get status.
      String provStatus = provisioningStatus;

    // Null or empty status triggers a database lookup; if no version matches, getVersion returns
    // null and the next line throws NullPointerException.
    if(null == provStatus || provStatus.isEmpty()){
    	GIVersionObject version = this.getVersion(versionId);
    	provStatus = version.getmProvisioningStatus();
    }
	  // If image is not READY, then it is not deletable.
	  if(false == provStatus.equals(GIVersionObject.READY))
		  return false;
    
    // Any maintenance window not COMPLETED or FAILED for this version blocks deletion; the loop
    // keeps only the last id, which is enough for the non-null test below.
    String sql = "select id from DB_GI_TGT_MAINT_WINDOW_DEF where STATUS  NOT IN ('COMPLETED','FAILED') and  VERSION_ID = ? ";
    PreparedStatement stmt = this.mConnection.prepareStatement(sql);
    ResultSet result = null;
    
    String maintenanceWindowID = null;
    
    try {
      stmt.setString(1, versionId);
      result = stmt.executeQuery();
    
      while(result.next()){
      	maintenanceWindowID = result.getString(1);
      }
    } finally {
      JDBCUtil.close(stmt, result);
    }
    
    if(null != maintenanceWindowID)
    	return false;
    
    return true;
  }
  
  public boolean isImageDeletable(String imageID) throws SQLException{
	  
	// An empty status string is passed as the status filter; its meaning is decided by
	// get_versions.
	List<GIVersionObject> versionList = this.getVersions(imageID,"");
	boolean isDeletable = true;
	for(GIVersionObject version : versionList){
		// Stops at the first version that is not deletable; an image with no versions counts as
		// deletable.
		if(this.isVersionDeletable(version.getmVersionId(), version.getmProvisioningStatus())==false){
			isDeletable = false;
			break;
		}
	}
	
	return isDeletable;
  } 
  
  /**
   * Returns "NO_VAL" when no row matches or any exception occurs; failures are logged, never
   * thrown. ROWNUM <= 1 limits the query to one row.
   */
  public String getHashCode(String externalId) {
	    String hashCode = "NO_VAL";
	    PreparedStatement stmt = null;
	    ResultSet rs           = null;
	    try {		
	    	stmt = mConnection.prepareStatement( "SELECT CONFIG_ID FROM DB_GI_OH_TARGET_DETAILS WHERE ROWNUM <= 1 AND SOURCE_ID = ?");
	    	stmt.setString( 1, externalId);
	    	rs = stmt.executeQuery();	    	
	    	while (rs.next()) {
		        hashCode = rs.getString(1);
		    }
	    	// Closing here and again in finally means close runs twice on success.
	    	JDBCUtil.close(rs);
		    JDBCUtil.close(stmt);
		}catch(SQLException se){
		      s_log.severe("Error in getting config guid." + se.getMessage());
		      return hashCode;
	    }catch(Exception se){
		      s_log.severe("Error in getting config guid." + se.getMessage());
		      return hashCode;
		}
	    finally{
	      JDBCUtil.close(rs);
	      JDBCUtil.close(stmt);
	    }
		    		    		    
	    
	    return hashCode;
  }
  
  /**
   * Throws GISException when the platform id exactly matches an entry in the unsupported list. A
   * null platform id throws NullPointerException, and resourceBundle must be set before this is
   * called.
   */
  private void validateInputs(GIObject giObject) throws GISException {
	  for(String s : GIConstants.UNSUPPORTED_PLATFORMS_LIST) {
		  if(giObject.getmPlatformId().equals(s)) {
			  String  message = resourceBundle.getString( "CLD_RSC_PLATFORM_NOT_SUPPORTED");

	          message = MessageFormat.format( message, giObject.getmPlatformId());

	          throw new GISException(message);		    		  
		  } 
	  }
  }
  
  /**
   * With several history rows the last one read wins; the order is unspecified because the query
   * has no ORDER BY. Errors are logged and return null instead of propagating.
   */
  public String getOldOracleHomeGuid(String databaseGuid) throws SQLException
  {
    String oldOhGuid=null;
    String sql="select OLD_ORACLE_HOME_GUID from GP_DB_GI_TGT_LCM_HISTORY where TARGET_GUID=?";
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    try
    {
      stmt = mConnection.prepareStatement(sql);
      stmt.setString(1, databaseGuid);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        oldOhGuid = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);      
    }
    catch(SQLException se)
    {
      s_log.severe("Error in getting oracle guid." + se.getMessage());
      return oldOhGuid;
    }
    catch(Exception se)
    {
      s_log.severe("Error in getting oracle home guid." + se.getMessage());
      return oldOhGuid;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return oldOhGuid;
  }
 
  public String generateHashCode (String ohTargetName) throws SQLException {
	  OracleCallableStatement cstmt = null;
	  String hashcode = null;
	  try {
		  cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.generate_hashcode(?,?); END;");
		  cstmt.setString(1, ohTargetName);
		  cstmt.registerOutParameter(2,Types.VARCHAR);
		  cstmt.execute();
		  // May be null if the procedure leaves the OUT value unset; the caller must check.
		  hashcode = cstmt.getString(2);
		  
	  } finally {
		  JDBCUtil.close(cstmt);
	  }
	  return hashcode;  
  }
  
  public String getAssociateClusterOracleHomes (String ohTargetGuid) throws SQLException {
	  
	  OracleCallableStatement cstmt = null;
	  String assocOhGuids = null;
	  try{
		  cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_assoc_cluster_homes(?,?); END;");
		  cstmt.setString(1, ohTargetGuid);
		  cstmt.registerOutParameter(2,Types.VARCHAR);
		  cstmt.execute();
		  // Returned as one VARCHAR, with no splitting in this method.
		  assocOhGuids = cstmt.getString(2);
	  } finally {
		  JDBCUtil.close(cstmt);
	  }
	  return assocOhGuids;
  }
  
  public String checkIfVersionIsDeployed(String ohTargetGuid, String versionId) throws SQLException {
	  
	  OracleCallableStatement cstmt = null;
	  String isDeployed = null;
	  try{
		  cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.is_goldimage_version_deployed(?,?,?); END;");
		  cstmt.setString(1, ohTargetGuid);
		  cstmt.setString(2, versionId);
		  cstmt.registerOutParameter(3,Types.VARCHAR);
		  cstmt.execute();
		  // The deployed flag comes back as a string rather than a boolean; callers compare the
		  // text.
		  isDeployed = cstmt.getString(3);
	  } finally {
		  JDBCUtil.close(cstmt);
	  }
	  return isDeployed;
  }
  
  public void upsertVersionPatchInfo (String ohTargetGuid, String versionId) throws SQLException {
	  
	  OracleCallableStatement cstmt = null;
	  try{
		  cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_version_patch_info(?,?); END;");
		  cstmt.setString(1, ohTargetGuid);
		  cstmt.setString(2, versionId);
		  cstmt.execute();
	  } finally {
		  JDBCUtil.close(cstmt);
	  }
  }
}
