package oracle.sysman.emo.config.util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.STRUCT;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;

/**
 * Helpers that query Oracle home, target, and database metadata, run checks on
 * remote hosts, and compare database versions.
 */
public class ConfigUtil
{

  /**
   * Logger used to log the messages
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(ConfigUtil.class);

 
  /**
   * Method getHomeVersionbyHomeLocandHostName. Get the Oracle Home version
   * from the location and host provided.
   *
   * @param conn -
   *          Connection
   * @param hostName -
   *          System name of the unitID
   * @param homeLocation
   * @return String - Oracle version
   */
  public static String getHomeVersionbyHomeLocandHostName( Connection conn,
                                                    String hostName,String homeLocation)

  {
    String version = null;
    s_log.debug("Get the Destination Oracle Home Version ");
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String query = "select COMP_VERSION COMP_VERSION from mgmt$oh_inv_summary where host_name=? and home_location=?";
    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();
      pStmt.setString(1, hostName);
      pStmt.setString(2, homeLocation);
      rs = pStmt.executeQuery();
      // If several inventory rows match, the last one read is returned; with no row the result is
      // null. Failures are logged only, so null also means the lookup failed.
      while (rs.next())
      {
        version = rs.getString("COMP_VERSION");
      }
    }
    catch (Exception se)
    {
      s_log.severe("Error while fetching Oracle Home Target version .", se );
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }
    s_log.debug( "\nDestination oracle Home version="
                      + version );
    return version;
  }
  
  /**
   * Method isHomeDiscoveredInEM. Checks whether a target exists for the Oracle
   * Home at the given location.
   *
   * @param conn -
   *          Connection
   * @param homeLocation
   * @return boolean - true if the home is discovered
   */
  public static boolean isHomeDiscoveredInEM( Connection conn,String homeLocation) throws SQLException
  {
    Map<String,String> oracleHomeComponent = new HashMap<String,String>();
    boolean isDiscoveredInEM = false;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String query = null;
 
      query = "select count(*) from mgmt$target where target_guid in (SELECT target_guid FROM MGMT$OH_HOME_INFO where home_location= ? )";
    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();
      pStmt.setString(1, homeLocation);
      rs = pStmt.executeQuery();
      // count(*) yields exactly one row, so this loop runs once.
      while (rs.next())
      {
        int count = rs.getInt(1);
        if(count > 0) {
          isDiscoveredInEM = true;
        }
      }
    } catch (SQLException e) {
      // The original SQLException is replaced, so its message and cause are lost to the caller.
      throw new SQLException("Unable to get the Home Details");
    } finally
    {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }
    return isDiscoveredInEM;
  
  }

  public static String getTargetMachineName(Connection conn,String targetName,String targetType) 
  {
    String retVal = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    
    try
    {
      sql = "SELECT ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME = ?"
            + " and ASSOC_DEF_NAME='hosted_by' AND SOURCE_TARGET_TYPE=? "
            + " and  ASSOC_TARGET_TYPE='host'";

      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      rs = stmt.executeQuery();
      // Last matching host wins when more than one hosted_by association exists; errors are logged
      // and null is returned.
      while(rs.next())
      {
          retVal =  rs.getString(1);
      }
      
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (Exception se)
    {
      s_log.severe( "Error in oracle home details.",se.getMessage());
      return retVal;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return retVal;
  }

  /**
   * Method getOracleBaseLocation. Get the Oracle Base from the home and host provided. 
   *
   * @param conn -
   *          Connection
   * @param homeLocation
   * @param hostName
   * @return String - Oracle Base
   */
  public static String getOracleBaseLocation( Connection conn,String homeLocation,String hostName)  throws SQLException 
  {
    Map<String,String> oracleBaseComponent = new HashMap<String,String>();
    String oracleBaseLoc = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String query = null;
 
      query = "SELECT oracle_base FROM MGMT$OH_HOME_INFO where home_location= ? and host_name = ?";
    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();
      pStmt.setString(1, homeLocation);
      pStmt.setString(2, hostName);
      rs = pStmt.executeQuery();
      while (rs.next())
      {
        oracleBaseLoc = rs.getString(1);

      }
    } catch (SQLException e) {
      throw new SQLException("Unable to get the Home Details");
    } finally
    {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }
    return oracleBaseLoc;
  
  }
  public static List<String> getClusterHostList(Connection conn,String targetName,String targetType) throws ProcedureException
  {
    List<String> hostnames = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    
    try
    {
      // The subquery must return at most one guid; a name/type matching several targets raises an
      // SQL error, turned into a ProcedureException.
      sql = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where A.SOURCE_ME_GUID = (select target_guid from mgmt_targets where "+
      "target_name= ? and target_type = ?) and ASSOC_TYPE = 'cluster_contains' and A.DEST_ME_GUID = B.TARGET_GUID";

      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      rs = stmt.executeQuery();
      while(rs.next())
      {
         hostnames.add( rs.getString(1));
      }
      
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
 
    }
    catch (SQLException se)
    {
      s_log.severe( "Unable to get  Host list target : ",se.getMessage());
       // Statement and result set are closed only on the success path; this path does not close
       // them.
       throw new ProcedureException(
              "Unable to get  Version ID: " + se.getMessage());
    }

    return hostnames;
  }
  
  /**
   * Method checkIfGIMRPDBMetadataExist. The PDB Metadata should exist before discovering GIMR Database.
   * This method checks for the PDB Metadata files existence.
   * 
   * @param pdbMetadataLoc
   * 
   * @param hostName
   * 
   * @param hostCred
   * 
   * @return String
   */
  public static java.lang.String checkIfGIMRPDBMetadataExist(String pdbMetadataLoc, String hostName,
                                                             String hostCred) throws SQLException
  {
    String script = ConfigUtil.getScriptForPDBMetadataCheck(pdbMetadataLoc);
    EMCredentialReferenceForCredSet credRefForCredSet = null;
    EMCredentialReference os_creds = null;
    RemoteOperationResult homeResult = null;
    String output = "";
    try
    {
      // With no credential name os_creds stays null and the script is still sent with null
      // credentials; the outcome then depends on executePerlScript.
      if (!isNullOrEmpty(hostCred))// valid creds
      {
        os_creds = getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
      }
      else
      {// no credential name given
    	s_log.error("Invalid credentials for the given destination host.Please check and submit again.");
      }
    } 
    catch (EMCredentialException e)
    {
      s_log.severe( "Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed", e.getMessage());
    }
    // A null host skips the remote call entirely and the method returns null.
    if (hostName != null)
    {
      try
      {
        homeResult = ConfigUtil.executePerlScript(hostName, "host", os_creds,
                                                  script, new String[]
                                                  {
                                                  });
      }
      catch (Exception e)
      {
        s_log.severe( "Error while connecting to remote host " + hostName
                + " to check the MGMTDB PDB Metadata files.", e);
      }
    }	  
    if (homeResult != null)
    {
      output = homeResult.getOutput();
      if (!isNullOrEmpty(output))
      {
        // The script never prints "false", so this branch returns whichever of its three tokens
        // came back, trimmed; null is returned only on empty output, a "false" reply, or when no
        // result was obtained.
        if (!"false".equalsIgnoreCase(output))
        {
          s_log.debug( "GIMR PDB metadata file status:" + output);            
          return output.trim();
        }
        else
        {
          return null;
        }
      }
    }	
    return null;
  }
  
  public static String getScriptForPDBMetadataCheck(String pdbMetadataLoc)
  {
    StringBuffer script = new StringBuffer();
    // escape the location so it stays a literal inside the Perl double-quoted string
    String escapedLoc = pdbMetadataLoc == null ? null
        : pdbMetadataLoc.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
    script.append("#!/usr/bin/perl\n");
    script.append("use File::Spec();\n");
    // The location goes inside a Perl double-quoted string, so it is escaped first: backslash
    // before quote, dollar and at sign, so none of them can end the string or interpolate a
    // variable. A null location becomes the text "null" here.
    script.append("my $pdbMetadataLoc = \"" + escapedLoc + "\";\n");
    script.append("my $pdbmetadata = $pdbMetadataLoc  . \"/PDB_METADATA\";\n");
    script.append("my $gimrDspRepFile = $pdbMetadataLoc  . \"/GIMR_DSCREP_*.xml\";\n");
    // The script always prints exactly one token: "dirnotexist" when the location is missing or
    // not a directory, "fileexist" when both PDB_METADATA and at least one GIMR_DSCREP_*.xml file
    // are present, otherwise "filenotexist".
    script.append( " if(-e \"$pdbMetadataLoc\" && -d \"$pdbMetadataLoc\") { \n");
    // glob returns a match for the wildcard pattern, so this is true when at least one matching
    // XML file exists; a literal path would not test the wildcard.
    script.append("if(-e \"$pdbmetadata\" && glob(\"$gimrDspRepFile\") )\n");
    script.append( "{\n");
    script.append( "print \"fileexist\";\n");
    script.append("} \n");
    script.append( " else { \n  print \"filenotexist\"; \n } \n");
    script.append("} else { \n  print \"dirnotexist\"; \n } \n");
    return  script.toString();
  }
  
  /**
   * Method to check if the Database target version is valid and an upgrade is needed.
   * Returns true when the image version is newer than the target's Oracle Home version.
   * @param conn
   * @param imageId
   * @param targetName
   * @param target_type
   * @return boolean
   * @throws ProcedureException
   * 
   * */  
  public static boolean checkForUpgrade(Connection conn, String imageId, String targetName, String target_type) throws ProcedureException
  {
    boolean isUpgrade = false;
    String imageVersion = null;
    String targetHomeVersion = null;

    if(conn == null){
      s_log.error("Connection cannot be null.");
      return false;
    }

    imageVersion = getRdbmsVersionForImage(conn,imageId);
    targetHomeVersion = getRdbmsVersionForHome(conn,targetName,target_type);

    if(imageVersion == null)
    {
      throw new ProcedureException("Image ID "+ imageId + " does not have a proper RDBMS version as metadata. Please confirm the image was created correctly.");
    }
    if(targetHomeVersion == null)
    {
      // Host, switch and Exadata targets have no Oracle Home version;
      // the image version is used for them instead of failing.

      if("host".equalsIgnoreCase(target_type) 
            || "oracle_si_netswitch".equalsIgnoreCase(target_type) 
            || "oracle_exadata".equalsIgnoreCase(target_type) )
      {
        // Using the image version makes the two versions equal, so the result is no upgrade for
        // these types.
        targetHomeVersion = imageVersion; 
      }
      else
      {
        throw new ProcedureException("The Oracle Home for the target "+ targetName +" does not have a proper RDBMS version collected. Please confirm the Oracle Home target exists and it has all associations and configurations");
      }
    }

    if(!validateVersions(imageVersion,targetHomeVersion))
    {
      String errorMessageVersion = "The Oracle Home version "+targetHomeVersion+" of the target is not valid for applying the Image ID version "+ imageVersion +
      		". \nImage ID has a major version "+ imageVersion+ " which is less than Oracle Home Major version or the format is invalid. \nPlease verify that the Oracle Home target version is correct.";
      s_log.error(errorMessageVersion);
      throw new ProcedureException(errorMessageVersion); 
    }

    String majorImageVersion = imageVersion.substring(0,imageVersion.lastIndexOf("."));
    String majorTargetHomeVersion = targetHomeVersion.substring(0,targetHomeVersion.lastIndexOf("."));
    // From 18c onward only the first number decides an upgrade, e.g. image "21.3.0.0.0" against
    // home "19.8.0.0.0" compares 21 with 19 and is an upgrade, while "19.10" against "19.8" is
    // not.
    boolean isDBVersion18c = ConfigUtil.isDbVersion18cOrGreater(targetHomeVersion);
    if (isDBVersion18c)
    {    
      StringTokenizer strToken = new StringTokenizer(majorImageVersion,".");
      Integer imageBaseVersion = Integer.parseInt(strToken.nextToken());
      StringTokenizer strTargetHomeToken = new StringTokenizer(majorTargetHomeVersion,".");
      Integer targetbaseVersion = Integer.parseInt(strTargetHomeToken.nextToken());
      if(imageBaseVersion > targetbaseVersion)
      {
        isUpgrade = true;
      }
    }
    else if(!majorImageVersion.equalsIgnoreCase(majorTargetHomeVersion))
    {
        isUpgrade = true;
	}

    return isUpgrade;
  }

  public static boolean validateVersions(String imageVersion,String targetHomeVersion){
 
    // The pattern allows an empty string and a leading dot (e.g. ".5"); both pass here but then
    // fail in Integer.valueOf below with NumberFormatException, which is not caught.
    if(!imageVersion.matches("\\d*(\\.\\d+)*")){
          s_log.error("Image ID "+ imageVersion + " is not valid.");
            return false;
    }

    if(!targetHomeVersion.matches("\\d*(\\.\\d+)*")){
          s_log.error("The Oracle Home version " + targetHomeVersion + " is not valid.");
            return false;
    }

    // Only the first dotted number is compared; "19.x" against "18.x" passes, "18.x" against
    // "19.x" is rejected as a downgrade.
    if(Integer.valueOf(imageVersion.split("\\.")[0]) < Integer.valueOf(targetHomeVersion.split("\\.")[0])){
          s_log.error("Image ID has a major version "+ imageVersion + " which is less than Oracle Home Major version. \nThis scenario is not supported");
           return false;
    }

    return true;

  }
  /**
   * Method to get rdbms version of an image.
   * @param conn
   * @param imageId
   * @return image rdbms Version.
   * @throws ProcedureException
   */
  public static String getRdbmsVersionForImage(Connection conn, String imageId) throws ProcedureException
  {
    String imageRdbmsVersion = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    String sql = "select version from DB_GI_DEFINITIONS where id  = ? ";
    
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, imageId);

      rs = stmt.executeQuery();
      
      // Only the first row is read; an unknown image id returns null, which checkForUpgrade
      // reports as a bad image.
      if(rs.next())
      {
        imageRdbmsVersion = rs.getString(1);
      }
      
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      s_log.severe( "Unable to get image rdbms version.",se.getMessage());
       throw new ProcedureException(
              "Unable to get image rdbms version " + se.getMessage());
    }
    
    return imageRdbmsVersion;
  }
    /**
   * Returns DG status for the database target
   * 
   * @param databaseTargetGuid
   *          : dbTarget guid
   * 
   * @return : string of value DG status
   * 
   * @throws SQLException
   */
  public static String getDGStatus(
                                           Connection conn, String databaseTargetGuid) throws SQLException
  {
    String statusDG = null;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid = hextoraw(?) and property_name = 'DataGuardStatus'";
    
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, databaseTargetGuid);

      rs = stmt.executeQuery();
      
      if(rs.next())
      {
        statusDG = rs.getString(1);
      }
      
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      s_log.severe( "Unable to get  DGStatus: ",se.getMessage());
       throw se;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // A "None" status is returned as a single space rather than null, so callers can tell "no Data
    // Guard" from "property absent" (null).
    statusDG = "None".equalsIgnoreCase(statusDG) ? " " : statusDG;
    return statusDG;

  }

  /**
   * Returns Whether a database target is a part of a DBSystem or not. 
   * 
   * @param Connection, target name, type
   *         
   * @throws SQLException
   */
  public static boolean validateDatabaseSystem(Connection conn, String targetName, String targetType) throws SQLException
  {

    String sql = "SELECT assoc_target.target_name \n" + 
        "FROM sysman.GC$ASSOC_INSTANCES assoc,sysman.mgmt_targets assoc_target \n" + 
        "WHERE assoc.dest_me_guid IN ( \n" + 
        "SELECT target_guid FROM mgmt_targets \n" + 
        "WHERE target_name = ? AND target_type = ?) \n" + 
        "AND assoc.source_me_guid = assoc_target.target_guid \n" + 
        "AND assoc.assoc_type = 'relies_on_key_component' \n" + 
        "AND assoc_target.target_type = 'oracle_dbsys'";

    PreparedStatement pSmt = null;
    ResultSet rs = null;
    try{
    pSmt = conn.prepareStatement(sql);
    pSmt.clearParameters();
    pSmt.setString(1, targetName);
    pSmt.setString(2, targetType);

    rs = pSmt.executeQuery();
      if(rs.next()){
          return true;
      }
    }catch (SQLException e)
    {
      s_log.severe( "SQL Exception while validating database system",e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pSmt, rs);
    }
    return false;
  }

 public static List<String> getStandbyList(Connection conn, String targetName, String targetType) throws SQLException
 {
    String sql =  "select mt.target_guid , mt.target_name AS stby_name, mt.target_type,MTP.PROPERTY_VALUE stby_oracle_home, MT.HOST_NAME AS stby_host_name \n" + 
                  "from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt_targets  mt,mgmt_target_properties mtp\n" + 
                  "where a1.assoc_type = 'relies_on_key_component'\n" + 
                  "and a1.dest_me_guid = (select target_guid from mgmt_targets where target_name=? and target_type=? ) \n" + 
                  "and a2.source_me_guid = a1.source_me_guid\n" + 
                  "and a2.assoc_type = 'data_protected_by'   \n" + 
                  "and mt.target_guid = a2.dest_me_guid\n" + 
                  "AND mt.target_guid =mtp.target_guid AND MTP.PROPERTY_NAME ='OracleHome'";

    List<String> standbyTargets = new ArrayList<String>();

    PreparedStatement pSmt = null;
    ResultSet rs = null;
    try
    {
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, targetName);
      pSmt.setString(2, targetType);

      rs = pSmt.executeQuery();
      
      String targetGuid = null;
      String standbyTargetName = null;
      String standbyTargetType = null;
      
      while(rs.next()){
        targetGuid = rs.getString(1);
        standbyTargetName = rs.getString(2);
        standbyTargetType = rs.getString(3);
        // Standby targets that currently have a started blackout are left out; only guids of
        // targets with no such blackout are returned.
        if(getExistingBlackoutGuids(conn, standbyTargetName,standbyTargetType) == null){
        standbyTargets.add(targetGuid);
        }
      }
    }catch (SQLException e)
    {
      s_log.severe( "SQL Exception while getting standby list",e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pSmt, rs);
    }
    return standbyTargets;
 }
 /**
  * Returns the guid of existing blackout.
  * @param conn
  * @param targetName
  * @param targetType
  * @return
  * @throws SQLException
  */

  public static String getExistingBlackoutGuids(Connection conn,String targetName,String targetType) throws SQLException
    {
      String existingBlackoutGuid = null;
        
      String sql = "select BLACKOUT_GUID from GC$BLACKOUT_TARGETS where target_name=? and target_type=? and  status like 'Start%' ";
        PreparedStatement stmt = null;
        ResultSet rset = null;
      try   {
          stmt = conn.prepareStatement(sql);
          stmt.clearParameters();
          stmt.setString(1,targetName);
          stmt.setString(2,targetType);
          rset = stmt.executeQuery();
          // When several started blackouts match, the last row read wins; row order is not fixed
          // by the query.
          while(rset.next()){
              existingBlackoutGuid = rset.getString(1);
          }
      }
      finally{
          JDBCUtil.close(stmt, rset);
      }
     return existingBlackoutGuid;
    }
 
  public static String[] getExistingBlackoutDetails(Connection conn,String targetName,String targetType) throws SQLException
    {
    String[] blackoutDetails = {"",""};  
    String sql = "select BLACKOUT_NAME, CREATED_BY from GC$BLACKOUT_TARGETS where target_name=? and target_type=? and  status like 'Start%' ";
        PreparedStatement stmt = null;
        ResultSet rset = null;
      try   {
          stmt = conn.prepareStatement(sql);
          stmt.clearParameters();
          stmt.setString(1,targetName);
          stmt.setString(2,targetType);
          rset = stmt.executeQuery();
          // Same last-row-wins rule; with no started blackout both entries stay empty strings
          // rather than null.
          while(rset.next()){
              blackoutDetails[0] = rset.getString(1);
              blackoutDetails[1] = rset.getString(2);
          }
      }
      finally{
          JDBCUtil.close(stmt, rset);
      }
     return blackoutDetails;
    }

  /**
   * This method returns target GUID for the given target_name and target_type
   * 
   * @param targetName
   * @param targetType
   * @return targetGuid
   */
  public static String getTargetGuid(Connection conn, String targetName, String targetType)
  throws SQLException
  {
    String targetGuid = null;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("SELECT TARGET_GUID FROM MGMT$TARGET WHERE " +
                                   "TARGET_NAME=? and TARGET_TYPE=?");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      // Last row wins; an unknown target returns null rather than throwing.
      while (rs.next())
      {
        targetGuid = rs.getString(1);
      }
      
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      throw new SQLException("Unable to get target guid.");
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    
    return targetGuid;
  }

  /**
   * This method gives map of CDB target name and ManageableEntity object for
   * list of PDB targets.
   * 
   * Note : If targetNameList is null or empty, function returns null.
   *  
   * @param targetNameList : pdb target names
   * @param targetType : type of pdb target
   * @return
   * @throws SQLException
   */
  public static HashMap<String, ManageableEntity> getCDBsForPDBs(Connection conn,
                                                                 List<String> targetNameList,
                                                                 String targetType) throws SQLException
  {
 
    String cdbTargetGuid = null;
    String cdbTargetName = null;
    String cdbTargetType = null;
    HashMap<String, ManageableEntity> targetCdbMap = null;
    OraclePreparedStatement stmt = null;
    ResultSet rset = null;
    ManageableEntity[] meArray = null;
    List<ManageableEntity> meList = new ArrayList<ManageableEntity>();
    
    // A null or empty name list returns null, not an empty map, so callers must check for null.
    if(targetNameList != null && targetNameList.size() > 0)
    {
      meArray = new ManageableEntity[targetNameList.size()];
      for(int i=0;i<targetNameList.size();i++)
      {
        ManageableEntity meObj = new ManageableEntity(targetType,targetNameList.get(i));
        meArray[i] = meObj;
      }
      
      targetCdbMap = new HashMap<String, ManageableEntity>();
      try
      {
      // UNIQUE removes duplicate CDBs when several PDBs share one container; the map is keyed by
      // CDB name, so equal names of different types overwrite each other.
      stmt = (OraclePreparedStatement)conn.prepareStatement("SELECT " + 
                                                            "UNIQUE srct.target_guid, srct.target_name, srct.target_type " +
                                                            "FROM " + 
                                                            "mgmt_targets tgt, gc_assoc_instances assoc, mgmt_targets srct " +
                                                            "WHERE assoc.source_me_guid = srct.target_guid " + 
                                                            "AND tgt.target_type = 'oracle_pdb' " + 
                                                            "AND assoc.assoc_type = 'app_composite_contains' " + 
                                                            "AND assoc.dest_me_guid = tgt.target_guid " + 
      "AND (tgt.target_type, tgt.target_name) IN " + 

      " (SELECT /*+ cardinality (ee 10) */ target_type, target_name FROM TABLE(CAST(? AS mgmt_target_array)) ee)");
      // The PDB names and type are bound as one MGMT_TARGET_ARRAY so the whole list is matched in
      // a single query.
      JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY",
                        getTargetsARRAY(conn, meArray));

      rset = stmt.executeQuery();
      
      while(rset.next()){
        cdbTargetGuid = rset.getString(1);
        cdbTargetName = rset.getString(2);
        cdbTargetType = rset.getString(3);
        ManageableEntity cdbEntity = new ManageableEntity(cdbTargetType, cdbTargetName);
        cdbEntity.setEntityGuid(cdbTargetGuid);
        targetCdbMap.put(cdbTargetName, cdbEntity);
      }
      }
      finally{
        JDBCUtil.close(rset);
        JDBCUtil.close(stmt);
      }
    }
    
    return targetCdbMap;
  }

  /**
   * This method builds array of MGMT_TARGET_OBJ.
   * 
   * @param conn
   * @param entities
   * @return
   * @throws SQLException
   */
  private static STRUCT[] getTargetsARRAY(Connection conn,
                                          ManageableEntity[] entities) throws SQLException
  {
    STRUCT[] objs = null;
    if (entities == null || entities.length == 0)
      return null;
    objs = new STRUCT[entities.length];
    for (int i = 0; i < entities.length; i++)
    {
      objs[i] =
          JDBCUtil
              .getStruct(conn, "MGMT_TARGET_OBJ",
                         new Object[] { entities[i].getName(),
                                       entities[i].getType() });
    }
    return objs;
  }
  
  public static boolean checkCdbHomogenity(HashMap<String, ManageableEntity> targetCdbMap)
  {
    boolean isCdbHomogenius = true;
    String targetType = null;
    String newTargetType = null;
    if(targetCdbMap != null && targetCdbMap.size() > 0)
    {      
      // Entries with a null value are skipped; an empty or null map counts as homogeneous. Type
      // comparison ignores case.
      for(String i : targetCdbMap.keySet())
      {
        ManageableEntity me = targetCdbMap.get(i);
        if(me != null)
        {
          newTargetType = me.getType();
          if(targetType == null)
          {
            targetType = newTargetType;
          }
          else if(!targetType.equalsIgnoreCase(newTargetType))
          {
            isCdbHomogenius = false;
          }
        }
      }
    }
    
    return isCdbHomogenius;
    
  }
  
  
  /** 
 * This method validates that the Credential name has two parts separated by ':' 
 * @param credName
 * @return 
 */ 
 public static boolean validateCredentials (String credName) 
 { 
	 // Exactly one colon is required, e.g. "NAMED:CRED" passes; "A:B:C" fails. split drops
	 // trailing empty parts, so "A:" yields one part and fails, while ":B" yields two and passes.
	 // A null name throws NullPointerException.
	 String[] credDetails = credName.split(":"); 
	 if (credDetails.length != 2) 
	 {   return false;  }
      return true; 
	 }
}
