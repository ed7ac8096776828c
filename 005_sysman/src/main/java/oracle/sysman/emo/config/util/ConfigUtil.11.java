package oracle.sysman.emo.config.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetValidation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;

/**
 * Database lookups for Oracle home, target and image details, edition and platform
 * checks, and the generation and remote execution of a Perl script that reads the
 * home edition.
 */
public class ConfigUtil
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(ConfigUtil.class);


  /**
   * Runs on the execution context's connection. If several rows match the host, the value from the
   * last row read is returned. If none match, null is returned.
   */
  public static String getOrabase(String hostName) throws Exception 
  {
    String get_ora_base =
                       "SELECT  distinct oracle_base    \n"+
                       "                FROM mgmt$target_properties prop,     \n"+
                       "                  MGMT$ARU_PLATFORMS platforms,     \n"+
                       "                  mgmt$oh_component ohcomp,     \n"+
                       "                  mgmt$oh_home_info info,     \n"+
                       "                  mgmt$oh_clone_properties cloneprop     \n"+
                       "                WHERE  prop.target_type        = 'oracle_home' \n"+
                       "           and cloneprop.host_name=?  \n"+
                       "                AND ohcomp.target_name      = prop.target_name     \n"+
                       "                AND info.target_guid        = prop.target_guid     \n"+
                       "                AND ohcomp.component_name   = 'oracle.rdbms'     \n"+
                       "                AND prop.property_name      = 'ARU_ID'     \n"+
                       "                AND prop.property_value     = platforms.platform_id     \n"+
                       "                AND cloneprop.property_name = 'ORACLE_BASE'\n"+
                       "                AND cloneprop.target_guid   = prop.target_guid " ;
    
     Connection conn = null; 
     PreparedStatement stmt = null ;
     ResultSet rset = null ;
     String oraBase = null;

   
     try
     {
       conn = EMExecutionContext.getExecutionContext().getConnection();
       stmt = conn.prepareStatement(get_ora_base);
       stmt.setString(1, hostName);
       rset = stmt.executeQuery();
       
         while (rset.next())
                 {
                   oraBase = rset.getString(1);
                 }
     }
     catch (SQLException e )
     {
         // The SQL error is folded into the message text only, with no space before it.
         throw new Exception("Unable to get ora base."+e.getMessage());
     } finally
     {  
        JDBCUtil.close(stmt, rset);
     }
     
     return oraBase;
  }
 
  /**
   * Counts database, RAC, PDB and listener targets associated with the named home. Gives 0 when no
   * row comes back.
   */
  public static int getCountAssocTargetsForHome(Connection conn, String homeName) throws ProcedureException
  {
    String query =
                  " SELECT count(assoct.TARGET_NAME)assocTgtName \n"+
                  "         FROM MGMT$TARGET_ASSOCIATIONS Assoc,   \n"+
                  "         MGMT$TARGET assoct,  MGMT$TARGET t   \n" +
                  "         WHERE ASSOC_TARGET_NAME = t.TARGET_NAME   \n"+
                  "         AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME    \n" +
                  "         AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE   \n"+
                  "         AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n "+
                   "         AND Assoc.SOURCE_TARGET_TYPE " +
                   " IN ('oracle_database','rac_database','oracle_pdb','oracle_listener') \n " +
                   "         AND t.target_name = ? ";
    int countAssocTgts  =0;  
    PreparedStatement stmt = null ;
    
    ResultSet rset = null ;
    try {
        stmt = conn.prepareStatement(query);
        stmt.clearParameters();
        
        stmt.setString(1, homeName);
      
        rset = stmt.executeQuery();
        if (rset.next())
        {
           countAssocTgts = rset.getInt(1);
        }
       // These resources are closed again in finally, so the close calls must tolerate
       // already-closed resources.
       JDBCUtil.close(rset);
       JDBCUtil.close(stmt);
        
    } catch (SQLException se)
    {
      s_log.severe("Unable to get Oracle Home details for " + homeName, se.getMessage());
      throw new ProcedureException( "Unable to get Oracle Home details for "+homeName + se.getMessage());
      
    } finally {
        JDBCUtil.close(stmt, rset);
    }
    return countAssocTgts;
  }
  
  /**
   * The passed connection is replaced by the execution context's connection. Any failure is logged
   * and gives "". No match also gives "". If several rows match, the last one wins.
   */
  public static String findTargetGuid(Connection conn, String targetName, String targetType)
  {
    String targetGuid = "";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String query = "select t.target_guid from Mgmt$target t where t.Target_Name=? and t.Target_Type=?";
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(query);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rset = stmt.executeQuery();
      while (rset.next()) {
        targetGuid = rset.getString(1);
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error in findTargetGuid method:", e);
      
      return "";
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return targetGuid;
  }
  
  /**
   * Only the part before the first dot is read. For example, "19.3.0" gives false and "21.1" gives
   * true. A non-numeric leading part throws NumberFormatException, and null or empty throws
   * ProcedureException.
   */
  public static boolean isDbVersion20cOrGreater(String dbVersion) throws ProcedureException
  {
    boolean isVersion20 = false;
    
    if (isNullOrEmpty(dbVersion)) {
      throw new ProcedureException("DB version null or empty!");
    }
    
    StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
    Integer baseVersion = Integer.valueOf(Integer.parseInt(strToken.nextToken()));
    if (baseVersion.intValue() >= 20) {
      isVersion20 = true;
    }
    return isVersion20;
  }
  
  /**
   * Returns the target name of the first successor row for the given home GUID, or null when there
   * is none. The target type column is selected but not read.
   */
  public static String isSuccessorCDBExists(String srcDBTargetGuid, Connection conn)
    throws SQLException
  {
    String destCDBName = null;
    
    String GET_SUCCESSOR_CDB_FOR_SOURCE_CDB = "select t.target_name,t.target_type     from mgmt$target t, GP_DB_GI_OH_LINEAGE o where   o.successor_oh_guid=t.target_guid and   o.oh_guid= ?";
    
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(GET_SUCCESSOR_CDB_FOR_SOURCE_CDB);
      stmt.setString(1, srcDBTargetGuid);
      rs = stmt.executeQuery();
      if (rs.next()) {
        destCDBName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return destCDBName;
  }
  
  /**
   * Opens a connection to the CDB itself and returns true if any LOCAL_UNDO_ENABLED row has the
   * value TRUE, ignoring case.
   */
  public static boolean isLocalUndoEnabled(String cdbTargetName, String cdbTargetType, EMCredential cdbCred, Connection reposConn)
    throws Exception
  {
    Connection targetConn = null;
    targetConn = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, cdbCred, reposConn);
    boolean localUndoEnabled = false;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String query = "SELECT property_value FROM cdb_properties WHERE property_name='LOCAL_UNDO_ENABLED'";
    try
    {
      pStmt = targetConn.prepareStatement(query);
      rs = pStmt.executeQuery();
      while (rs.next())
      {
        String propValue = rs.getString(1);
        if ((null != propValue) && ("TRUE".equalsIgnoreCase(propValue)))
        {
          localUndoEnabled = true;
          break;
        }
        
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return localUndoEnabled;
  }
  /**
   * Builds a Perl script that prints "EE" if the install edition value in the given file is
   * exactly EE. It prints "SE" for any other value and "FileNotFound" when the file is missing. It
   * prints nothing if the file has no matching line.
   */
  public static String getScriptForOracleHomeEdition(String fileNameWithLoc) {
	    StringBuffer script = new StringBuffer();

	    script.append("#!/usr/bin/perl\n");
	    script.append("use File::Spec();\n");
	    // The path is embedded through toPerlSingleQuoted, so characters in it cannot end the
	    // string literal or run as Perl code.
	    script.append("my $fileNameWithLoc = " + toPerlSingleQuoted(fileNameWithLoc) + ";\n");
	    script.append("my $findEdition = \"false\"; \n");
	    script.append("if (-e \"$fileNameWithLoc\" )");
	    script.append("{ \n");
	    script.append(" open(CONFIG_OUTPUT, '<', $fileNameWithLoc); \n");
	    script.append(" while (my $line=<CONFIG_OUTPUT>){  \n");
	    script.append(" chomp $line; \n");
	    // Only lines that mention oracle_install_db_InstallEdition, in any case, are examined. All
	    // other lines are skipped.
	    script.append(" next unless ($line =~ /oracle_install_db_InstallEdition/i); \n");
	    script.append(" if ( $line) { \n");
	    script.append(" my @tokens = split /\\s+/, $line; \n");
	    script.append(" foreach my $token(@tokens) { \n");
	    // The first whitespace-separated token that contains "value" is split on '='. Any
	    // surrounding double quotes are stripped from the part after it, so value="EE" yields EE.
	    script.append(" if (index(lc($token), lc(\"value\")) != -1) { \n");
	    script.append(" my @spl = split('=', $token); \n");
	    script.append(" $spl[1] =~ s/^\"(.*)\"$/$1/; \n");
	    script.append(" if ($spl[1] eq 'EE'){   \n");
	    script.append(" print \"EE\"; \n } \n");
	    script.append(" else { \n");
	    script.append(" print \"SE\"; \n } \n");
	    // The flag lets the outer read loop stop after the first edition is printed, so at most
	    // one of EE or SE is written.
	    script.append("$findEdition = \"true\"; \n");
	    script.append(" last; \n");
	    script.append(" } \n } \n");
	    script.append("if ($findEdition eq \"true\"){");
	    script.append(" last; \n } \n");
	    script.append(" } \n } \n");
	    script.append(" } \n");
	    script.append(" else { print \"FileNotFound\"; } \n");
	    return script.toString();
	  }

	  /**
	   * Wraps the value in Perl single quotes so the path is taken literally: backslashes are
	   * doubled and single quotes escaped, and "$" or "@" are not interpolated. For example, a
	   * path "/u01/a'b" becomes '/u01/a\'b'. A null value becomes the text 'null' through
	   * String.valueOf.
	   */
	  private static String toPerlSingleQuoted(String value) {
	    String text = String.valueOf(value);
	    return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
	  }

	  /**
	   * Returns true only when the remote script's entire output equals "EE", ignoring case. A
	   * failed remote call, empty output, SE or FileNotFound all give false.
	   */
	  public static boolean isOracleHomeEnterpriseEdition(String oracleHome, String hostName, EMCredentialReference hostCredRef, String requestType)
	    throws SQLException
	  {
	    String fileNameWithLoc = null;
	    // Any request type other than CRS, including null or empty, reads the oracle.server
	    // globalvariables file. Only CRS reads the oracle.crs one.
	    if ((isNullOrEmpty(requestType)) || (!"CRS".equalsIgnoreCase(requestType)))
	    {
	      fileNameWithLoc = oracleHome + "/inventory/globalvariables/oracle.server/globalvariables.xml";
	    } else {
	      fileNameWithLoc = oracleHome + "/inventory/globalvariables/oracle.crs/globalvariables.xml";
	    }

	    String script = getScriptForOracleHomeEdition(fileNameWithLoc);

	    EMCredentialReference os_creds = null;
	    RemoteOperationResult homeResult = null;

	    String output = "";
	    try
	    {
	      // Remote errors are logged and swallowed here, so the caller sees false rather than an
	      // exception.
	      homeResult = executePerlScript(hostName, "host", hostCredRef, script, new String[0]);
	    }
	    catch (Exception e)
	    {
	      s_log.severe("Error while connecting to remote host " + hostName + " to check the oracle home edition", e);
	    }
	    if (homeResult != null) {
	      output = homeResult.getOutput();
	      if (!isNullOrEmpty(output))
	      {
	        if ("EE".equalsIgnoreCase(output)) {
	          return true;
	        }
	        return false;
	      }
	    }
	    return false;
	  }
  
  /**
   * Reads a repository property. If several rows match, the last one wins, and null means no row.
   * The original SQL error text is not carried into the new exception.
   */
  public static String getTargetProperties(Connection conn, String targetName, String targetType, String propertyName)
    throws SQLException
  {
    String propertyValue = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String query = null;
    
    
    query = "SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_NAME = ? AND TARGET_TYPE = ?" +
      " AND PROPERTY_NAME= ?";
    try
    {
      pStmt = conn.prepareStatement(query);
      
      pStmt.clearParameters();
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      pStmt.setString(3, propertyName);
      
      rs = pStmt.executeQuery();
      while (rs.next()) {
        propertyValue = NVL(rs.getString(1));
      }
    }  catch (SQLException e )
    {
        throw new SQLException("Unable to get the property value");
    } 
    finally
    {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }
    return propertyValue;
  }
  
  /**
   * Reports whether the home lists an oracle.crs component, ignoring case.
   */
  public static boolean isCRSHome(Connection conn, String ohTargetName)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    boolean isCRS = false;
    
    String sql = "SELECT component_name FROM mgmt$oh_component WHERE target_name= ?";
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, ohTargetName);
      rset = stmt.executeQuery();
      while (rset.next())
      {
        String compName = rset.getString(1);
        // A null component name here would throw NullPointerException.
        if (compName.equalsIgnoreCase("oracle.crs")) {
          isCRS = true;
          break;
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return isCRS;
  }
  
  /**
   * Returns null when the image exists and has a platform id, type and version. Otherwise it
   * returns the first missing item as a message.
   */
  public static String validateImageDetails(Connection conn, String imageId)
    throws SQLException
  {
    String errorMessage = null;
    
    GIManager mGIManager = new GIManager(conn);
    if (mGIManager == null)
    {
      errorMessage = "Could not validate image details.";
    }
    else
    {
      GIObject giObj = mGIManager.getImage(imageId);
      if (giObj == null)
      {
        errorMessage = "No image available with this image id.";
      }
      else
      {
        String imagePlatformId = giObj.getmPlatformId();
        String imageType = giObj.getmTargetType();
        String imageVersion = giObj.getmVersion();
        if (isNullOrEmpty(imagePlatformId))
        {
          errorMessage = "Could not find Image platform ID.";
        }
        else if (isNullOrEmpty(imageType))
        {
          errorMessage = "Could not find image type.";
        }
        else if (isNullOrEmpty(imageVersion))
        {
          errorMessage = "Could not find image version.";
        }
      }
    }
    return errorMessage;
  }
  
  /**
   * Drops cluster homes when the image is a database type, and non-cluster homes when the image
   * type is cluster. The survivors are returned with status Success, or with Error if none remain.
   * The caller's list is changed in place.
   */
  public static GITargetValidation validateImageTargetType(Connection conn, List<String> targetNameList, String imageType)
    throws SQLException
  {
    GITargetValidation targetObj = new GITargetValidation();
    
    List<String> differentTargetTypeList = new ArrayList();
    if ((targetNameList == null) || (targetNameList.size() == 0))
    {
      targetObj.setMessage("Target list is empty.");
      targetObj.setStatus("Error");
      return targetObj;
    }
    // Duplicates are removed while keeping first-seen order, and the caller's list is rewritten in
    // place. The caller's list must therefore be modifiable.
    Set<String> set = new LinkedHashSet();
    
    set.addAll(targetNameList);
    
    targetNameList.clear();
    targetNameList.addAll(set);
    for (String targetName : targetNameList)
    {
      // Each target runs a separate query through isCRSHome, so cost grows with the number of
      // distinct targets.
      boolean isCRS = isCRSHome(conn, targetName);
      if ((isCRS) && (("oracle_database".equalsIgnoreCase(imageType)) || ("rac_database".equalsIgnoreCase(imageType)))) {
        differentTargetTypeList.add(targetName);
      }
      if ((!isCRS) && ("cluster".equalsIgnoreCase(imageType))) {
        differentTargetTypeList.add(targetName);
      }
    }
    if (differentTargetTypeList.size() == 0)
    {
      targetObj.setStatus("Success");
      targetObj.setTargetNameList(targetNameList);
    }
    else if (differentTargetTypeList.size() > 0)
    {
      targetNameList.removeAll(differentTargetTypeList);
      if (differentTargetTypeList.size() == 1) {
        targetObj.setMessage("'" + (String)differentTargetTypeList.get(0) + "' target type is different from image type." + "So, this target will be skipped.");
      } else {
        targetObj.setMessage("'" + implodeList(differentTargetTypeList, ",") + "' target types are diferrent from image type. So, these targets will be skipped.");
      }
      targetObj.setStatus("Success");
      targetObj.setTargetNameList(targetNameList);
    }
    // This runs after the skip message is set and replaces it when every target was removed.
    if ((targetNameList != null) && (targetNameList.size() == 0))
    {
      targetObj.setMessage("All the given target's type(s) is/are different from image type. \n");
      targetObj.setStatus("Error");
    }
    return targetObj;
  }
  
  /**
   * Removes targets whose collected platform id differs from the image platform id, ignoring case.
   * Targets with a null platform id are kept. The caller's list is deduplicated and changed in
   * place.
   */
  public static GITargetValidation validateImagePlatformId(Connection conn, List<String> targetNameList, String targetType, String imagePlatformId)
    throws SQLException
  {
    GITargetValidation targetObj = new GITargetValidation();
    
    List<String> differentPlatformIdList = new ArrayList();
    HashMap<String, String> targetPlatformIdMap = null;
    if ((targetNameList == null) || (targetNameList.size() == 0))
    {
      targetObj.setMessage("Target list is empty.");
      targetObj.setStatus("Error");
      return targetObj;
    }
    // Deduplicating first keeps the list passed to the lookup free of repeated names.
    Set<String> set = new LinkedHashSet();
    set.addAll(targetNameList);
    
    targetNameList.clear();
    targetNameList.addAll(set);
    
    targetPlatformIdMap = TargetUtil.getTargetListPlatformIds(conn, targetNameList, targetType);
    if ((targetPlatformIdMap != null) && (!targetPlatformIdMap.isEmpty()))
    {
      Set platformIdSet = targetPlatformIdMap.entrySet();
      for (Iterator it = platformIdSet.iterator(); it.hasNext();)
      {
        Map.Entry me = (Map.Entry)it.next();
        String targetPlatformId = (String)me.getValue();
        if ((targetPlatformId != null) && (!targetPlatformId.equalsIgnoreCase(imagePlatformId))) {
          differentPlatformIdList.add((String)me.getKey());
        }
      }
    }
    else
    {
      targetObj.setMessage("Could not check the platform id of target with image id platform.\n Please run the collections and try again \n");
      targetObj.setStatus("Error");
    }
    if (differentPlatformIdList.size() == 0)
    {
      targetObj.setStatus("Success");
      targetObj.setTargetNameList(targetNameList);
    }
    else if (differentPlatformIdList.size() > 0)
    {
      targetNameList.removeAll(differentPlatformIdList);
      if (differentPlatformIdList.size() == 1) {
        targetObj.setMessage("'" + (String)differentPlatformIdList.get(0) + "' target platform is different from image platform." + "So, this target will be skipped.");
      } else {
        targetObj.setMessage("'" + implodeList(differentPlatformIdList, ",") + "' target platforms are diferrent from image platform." + "So, these targets will be skipped.");
      }
      targetObj.setStatus("Success");
      targetObj.setTargetNameList(targetNameList);
    }
    if ((targetNameList != null) && (targetNameList.size() == 0))
    {
      targetObj.setMessage("All the given target platform(s) is/are different from image platform. \n");
      targetObj.setStatus("Error");
    }
    return targetObj;
  }
  
  /**
   * A target counts as standard edition only when its edition text is non-empty and contains
   * neither "ENTERPRISE EDITION" nor " EE ". The surrounding spaces mean "EE" on its own or at the
   * ends of the text does not match. Null or empty editions are kept.
   */
  public static GITargetValidation validateTargetEdition(Connection conn, List<String> targetNameList, String targetType)
    throws SQLException
  {
    GITargetValidation targetObj = new GITargetValidation();
    
    List<String> standardEditionTargetList = new ArrayList();
    HashMap<String, String> targetEditionMap = null;
    if ((targetNameList == null) || (targetNameList.size() == 0))
    {
      targetObj.setMessage("Target list is empty.");
      targetObj.setStatus("Error");
      return targetObj;
    }
    Set<String> set = new LinkedHashSet();
    set.addAll(targetNameList);
    
    targetNameList.clear();
    targetNameList.addAll(set);
    
    // An empty or null edition map means nothing could be checked. That case gives Error without
    // changing the deduplicated list.
    targetEditionMap = TargetUtil.getTargetListEditionDetails(conn, targetNameList, targetType);
    if ((targetEditionMap != null) && (!targetEditionMap.isEmpty()))
    {
      Set editionSet = targetEditionMap.entrySet();
      for (Iterator it = editionSet.iterator(); it.hasNext();)
      {
        Map.Entry me = (Map.Entry)it.next();
        String targetEdition = (String)me.getValue();
        if ((!isNullOrEmpty(targetEdition)) && (targetEdition.toUpperCase().indexOf("ENTERPRISE EDITION") == -1) && (targetEdition.toUpperCase().indexOf(" EE ") == -1)) {
          standardEditionTargetList.add((String)me.getKey());
        }
      }
      if (standardEditionTargetList.size() == 0)
      {
        targetObj.setStatus("Success");
        targetObj.setTargetNameList(targetNameList);
      }
      else if (standardEditionTargetList.size() > 0)
      {
        targetNameList.removeAll(standardEditionTargetList);
        if (standardEditionTargetList.size() == 1) {
          targetObj.setMessage("'" + (String)standardEditionTargetList.get(0) + "' is standard edition target." + "Fleet does not support standard edition target. This target has been skipped.");
        } else {
          targetObj.setMessage("'" + implodeList(standardEditionTargetList, ",") + "' are standard edition targets." + "Fleet does not support standard edition targets. These targets have been skipped.");
        }
        targetObj.setStatus("Success");
        targetObj.setTargetNameList(targetNameList);
      }
      // This overrides the skip message when every target was standard edition.
      if ((targetNameList != null) && (targetNameList.size() == 0))
      {
        targetObj.setMessage("All the given target(s) are standard edition targets. Fleet support enterprise edition targets only. \n");
        targetObj.setStatus("Error");
      }
    }
    else
    {
      targetObj.setMessage("Could not check the platform id of target with image id platform.\n Please run the collections and try again \n");
      targetObj.setStatus("Error");
    }
    return targetObj;
  }
}
