package oracle.sysman.db.pdb.model.datarefresh.clone.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

/**
 * Util class for PDB cloning
 *
 */
public class PdbCloneUtil
{
  private PdbCloneUtil()
  {
  }

  /**
   * Input format: emoadmin_target_name:NAMED.
   * Output format: emoadmin_target_name (NAMED)
   * @param emCreds
   * @return
   */
  public static String formatCredsDetails(String emCreds)
  {
    // Stays null unless the input has exactly one colon, so a null, colon-free or multi-colon
    // input yields null rather than the raw text.
    StringBuffer credsDetails = null;
    if(emCreds != null)
    {
      // The split uses a regex, but ":" has no special meaning there; trailing empty tokens are
      // dropped, so "name:" gives one token and returns null.
      String[] credsTokens = emCreds.split(":");
      if(credsTokens.length == 2)
      {
        credsDetails = new StringBuffer(credsTokens[0]);
        credsDetails.append(" ");
        credsDetails.append("(");
        credsDetails.append(credsTokens[1]);
        credsDetails.append(")");
      }
    }
    return credsDetails == null ? null : credsDetails.toString();
  }

  /**
   * Fetches the Stage Directory from TM client
   *
   * @param reposConn
   * @param hostName
   *
   * @return
   * @throws Exception
   */
  public static String fetchStageDirectory(Connection reposConn, String hostName) throws Exception
  {
    String stageDir = null;
    // The stage directory is read from the agent that monitors the host, so the host name must be
    // known to the repository as a "host" target.
    String emdURL = TargetManager.getInstance().getAgentEmdUrl(hostName, "host", reposConn);
    TMClient tmClient = TMClientFactory.getTMClient(emdURL);
    TMEnvironment env = tmClient.getPluginEnvironment(null);
    // A missing plugin environment is not an error here; the caller receives null and must handle
    // it.
    if (env != null) {
      stageDir = env.get("emStageDir");
    }
    return stageDir;
  }

  /**
   * Generates a default deployment procedure name
   *
   * @param cloneType
   *
   * @return
   */
  public static String generateDpName(String cloneType)
  {
       // Any clone type not matched below, including null, falls back to the full clone prefix.
       String dpNamePrefix = "Create_Full_Clone_PDB";
    if("create_tm_pdb".equals(cloneType))
    {
       dpNamePrefix = "Create_Test_Master_PDB";
    }
    else if("snapshot_clone_pdb".equals(cloneType))
    {
      dpNamePrefix = "Create_Snapshot_Clone_PDB";
    }
    else if("clone_pdb_to_cloud".equals(cloneType))
    {
      dpNamePrefix = "Clone_to_Oracle_Cloud";
    }
    else if("clone_pdb_from_cloud".equals(cloneType))
    {
      dpNamePrefix = "Clone_from_Oracle_Cloud";
    }

    // The returned name is the prefix with a seconds-level suffix added by the common helper, so
    // two calls within the same second may give the same name.
    return DbProvCommonUtil.getDefaultInstanceNameWithSeconds(dpNamePrefix);
  }

  /**
   * Checks if a DB target's status is UP
   * @param reposConn
   * @param targetName
   * @param targetType
   * @return
   * @throws SQLException
   */
  public static boolean isTargetUp(Connection reposConn, String targetName, String targetType) throws SQLException
  {
    boolean targetStatusUp = false;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      pStmt = reposConn.prepareStatement("SELECT availability_status_code FROM mgmt$availability_current WHERE target_name=? AND target_type=?");
      pStmt.clearParameters();
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);

      rs = pStmt.executeQuery();
      // Every returned row is checked and any row with code 1 counts as up; no row means the
      // target is reported as not up.
      while(rs.next())
      {
        int statusCode = rs.getInt(1);
        if(statusCode == 1)
        {
          targetStatusUp = true;
        }
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return targetStatusUp;
  }

  /**
   * Gets the target guid of the target by querying MGMT_TARGETS
   *
   * @param reposConn
   * @param targetName
   * @param targetType
   *
   * @return
   * @throws SQLException
   */
  public static String fetchTargetGuid(Connection reposConn, String targetName, String targetType) throws SQLException
  {
    String targetGuid = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      // The type parameter is compared as given, so callers pass the plain type name.
      pStmt = reposConn.prepareStatement("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?");
      pStmt.clearParameters();
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);

      rs = pStmt.executeQuery();
      // If several rows match, the last one read wins; no match returns null.
      while(rs.next())
      {
        targetGuid = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    return targetGuid;
  }  

  /**
   * Fetches the db_create_file_dest value of a CDB from the repository
   *
   * @param reposConn
   * @param targetName
   * @param targetType
   *
   * @return
   * @throws SQLException
   */
  public static String fetchDefaultCdbOMFLocation(Connection reposConn, String targetName, String targetType) throws SQLException
  {
    return PDBConfigUtil.fetchDefaultCdbOMFLocation(reposConn, targetName, targetType);
  }

  /**
   * Derives the default datafile area from the location of the SYSTEM tablespace datafile:
   * the disk group for ASM, otherwise the parent directory
   * @param targetConn
   * @return
   */
  public static String getDefaultCdbDatafileArea(EMConnection targetConn) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    // Returned unchanged as an empty string when the query finds no SYSTEM datafile.
    String defaultLoc = "";
    try
    {
      pStmt = targetConn.prepareStatement("SELECT name FROM v$datafile WHERE ts#=(SELECT DISTINCT ts# FROM v$tablespace WHERE name='SYSTEM')");
      rs = pStmt.executeQuery();
      // Only the first SYSTEM datafile is used; the tablespace may have more than one.
      if(rs.next())
      {
        defaultLoc = rs.getString(1);
        int separatorIndex = -1;
        // An ASM path such as "+DATA/db/system01.dbf" keeps only the disk group "+DATA"; a "+"
        // path with no "/" makes indexOf return -1 and substring throws.
        if(defaultLoc.startsWith("+"))
        {
          separatorIndex = defaultLoc.indexOf("/");
          defaultLoc = defaultLoc.substring(0, separatorIndex);
        }
        else
        {
          // A file path keeps its parent directory, e.g. "/u01/oradata/system01.dbf" gives
          // "/u01/oradata"; backslash is tried only when no "/" is present, and a name with
          // neither separator makes substring throw.
          separatorIndex = defaultLoc.lastIndexOf("/");
          if(separatorIndex == -1)
          {
            separatorIndex = defaultLoc.lastIndexOf("\\");
          }
          defaultLoc = defaultLoc.substring(0, separatorIndex);
        }
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return defaultLoc;
  }
}
