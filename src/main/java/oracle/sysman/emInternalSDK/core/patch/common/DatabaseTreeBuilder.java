/*
 * Builds the database and grid part of a machine's target tree. makeTree first checks that a
 * patching property reads true. It then fetches the machine's targets through a PL/SQL function
 * that returns a cursor, and adds one child to the machine node for each distinct database version
 * and each distinct cluster version. Each version node lists, as its sub-targets, the targets of
 * that version picked out by getTargetsOfDBVersion. The GUID overload of getDBTargets resolves the
 * entity's name and type through getManageableEntity first. The connection belongs to the caller
 * and is not closed here; statements and result sets are closed after each query.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import model.BaseClass;
import model.exadata.DBNode;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DatabaseTreeBuilder
{
  private Connection conn;
  /**
   * The machine node whose name and type drive the query and whose children list receives the
   * version nodes.
   */
  private SystemTargetTreeNode dbmNode;
  private static final String DBM_TYPE = "oracle_dbmachine";

  /** Node type of the database and grid tree items */
  public static final String DB_TREE_ITEM = "DB_TREE_ITEM";

  private static final String GET_CLUSTERS_DATABASES =
  "{? = call patch_exa_utils.fetch_exadata_databases(?,?)}";

  private static final String SELECT_DB_NODE_PROPERTY_CHECK =
  "select property_value from  mgmt$patching_properties  where property_name ='target_maintenance_show_dbnode_by_default' ";

  public DatabaseTreeBuilder(Connection conn, SystemTargetTreeNode dbmNode)
  {
    this.conn = conn;
    this.dbmNode = dbmNode;
  }

  /**
   * Returns true only if the patching property for showing database nodes
   * is set to "true".
   */

  private boolean isDBNodeVisible() throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String propertyValue = null;
    try
    {
      ps = conn.prepareStatement(SELECT_DB_NODE_PROPERTY_CHECK);
      rs = ps.executeQuery();

      // If several rows match, the last one read decides; with no row the value stays null and the
      // method returns false. The comparison ignores case, so TRUE also counts.
      while (rs.next())
      {
        propertyValue = rs.getString(1);
      }

      if ((propertyValue != null) && ("true".equalsIgnoreCase(propertyValue)))
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

  }

  /**
   * Adds one node per database and grid version below the machine node.
   * @throws SQLException
   */
  public void makeTree()
    throws SQLException
  {
    // When the property is not true, the machine node gets no database or grid children at all.
    if (!isDBNodeVisible()) { return; }

    SystemTargetTreeNode dbFolder = null;
    String DB_FOLDER_NAME = "DATABASE";
    SystemTargetTreeNode giFolder = null;
    String GI_FOLDER_NAME = "GRID";
    Set<String> dbVersions = new HashSet<String>();
    Set<String> giVersions = new HashSet<String>();

    List<Target> targets = getDBTargets(dbmNode.getTargetName(),
                                        dbmNode.getTargetType());

    for (Target target : targets)
    {
      String name = target.getName();
      String targetType = target.getType();
      String guid = target.getGUID();
      String version = target.getVersion();

      // Create/add DB folder, DB version
      if (targetType.equals("rac_database") || targetType.equals("oracle_database"))
      {
        // database folder
        if (dbFolder == null)
        {
          // Folder nodes are created on the first matching target and serve only as the parent of
          // the version nodes; they are never added to the machine node's children themselves.
          dbFolder = new SystemTargetTreeNode(DB_FOLDER_NAME , "oracle_database");
          dbFolder.setIsVisible(true);
          dbFolder.setTargetDisplayName(getResourceString("EXA_DB_PATCHING_DATABASE"));
          dbFolder.setShowOperation(false);
        }
        // A version node is built for every matching target, but only the first one for each
        // version is kept.
        SystemTargetTreeNode dbVersion =
          new SystemTargetTreeNode(version, DB_TREE_ITEM);

        dbVersion.setIsVisible(true);

        dbVersion.setTargetDisplayName(getResourceString("EXA_DB_PATCHING_DATABASE")
                                       + " " + version);
        dbVersion.setParentNode(dbFolder);
        dbVersion.setTaskFlowId("/WEB-INF/core/patchauto/exadata/db-patch-task-flow.xml#db-patch-task-flow");

        // Scans the full target list again, so each version node gets every database of its
        // version, not just the current target.
        dbVersion.setSubTarget(getTargetsOfDBVersion(targets, version, "DATABASE"));

        // Set.add returns false for a version already seen. For example, two databases at 19.3 and
        // one at 12.2 give two children, and the 19.3 node holds both of its databases.
        if (dbVersions.add(version))
        {
          dbmNode.getChildren().add(dbVersion);
        }

      }
      // Create/add GI folder / Cluster version
      if (targetType.equals("cluster"))
      {
        // The grid branch mirrors the database branch, except that its folder is flagged as a
        // folder and typed DB_TREE_ITEM.
        if (giFolder == null)
        {
          giFolder = new SystemTargetTreeNode(GI_FOLDER_NAME , DB_TREE_ITEM);

          giFolder.setFolder(true);
          giFolder.setIsVisible(true);

          giFolder.setTargetDisplayName(getResourceString("EXA_DB_PATCHING_GRID"));
          giFolder.setShowOperation(false);
        }
        SystemTargetTreeNode giVersion =
          new SystemTargetTreeNode(version, DB_TREE_ITEM);

        giVersion.setIsVisible(true);

        giVersion.setTargetDisplayName(getResourceString("EXA_DB_PATCHING_GRID")
                                       + " " + version);
        giVersion.setParentNode(giFolder);
        giVersion.setTaskFlowId("/WEB-INF/core/patchauto/exadata/db-patch-task-flow.xml#db-patch-task-flow");

        giVersion.setSubTarget(getTargetsOfDBVersion(targets, version, "GRID"));

        // Database and grid versions are tracked in separate sets, so a database and a cluster
        // sharing a version each get their own child.
        if (giVersions.add(version))
        {
          dbmNode.getChildren().add(giVersion);
        }

      }
    }

  }

  public List<Target> getDBTargets(String targetGuid)
    throws SQLException
  {
    // If the GUID is unknown, me is null and no targets are returned.
    ManageableEntity me = getManageableEntity(conn, targetGuid);
    if (me == null)
    {
      return new ArrayList<Target>();
    }
    return getDBTargets(me.getName(), me.getType());
  }
  
  public List<Target> getDBTargets(String targetName, String targetType)
    throws SQLException
  {
    List<Target> targets = new ArrayList<Target>();
    CallableStatement cStmt = null;
    ResultSet rs = null;

    try
    {
      // The function result is a REF CURSOR registered as out parameter 1; parameters 2 and 3
      // carry the machine's name and type.
      cStmt = conn.prepareCall(GET_CLUSTERS_DATABASES);
      cStmt.clearParameters();
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.setString(2, targetName);
      cStmt.setString(3, targetType);
      cStmt.execute();
      rs = (ResultSet) cStmt.getObject(1);

      // A null cursor yields an empty list rather than an error.
      if (rs != null)
      {
        while (rs.next())
        {
          // The Oracle home path and the host name form the home, the host name is also passed on
          // its own, and the fifth Target argument is left null.
          OracleHome oh =
            new OracleHome(rs.getString("oracle_home"), rs.getString("host_name"));
          Target target =
            new Target(rs.getString("target_name"), rs.getString("target_type"),
                       rs.getString("target_guid"),
                       rs.getString("version"), null, oh, rs.getString("host_name"));
          targets.add(target);
        }
      }
    }
    finally
    {
      JDBCUtil.close(cStmt, rs);
    }

    return targets;
  }

  public List<BaseClass> getTargetsOfDBVersion(List<Target> targets,
                                               String version, String type)
    throws SQLException
  {
    // Example: with version 19.3 and type GRID, only cluster targets at exactly 19.3 are kept. Any
    // type string other than DATABASE or GRID returns an empty list.
    List<BaseClass> versionTargets = new ArrayList<BaseClass>();

    for (Target target : targets)
    {
      // The version argument must not be null. Matching is exact string equality, so a target with
      // a null version never matches.
      if (version.equals(target.getVersion()))
      {
        if (type.equals("DATABASE"))
        {
          if (target.getType().equals("oracle_database") ||
              target.getType().equals("rac_database"))
          {
            // Each match becomes a new DBNode that carries only the GUID, name and type.
            DBNode dbNode = new DBNode();

            dbNode.setGUID(target.getGUID());
            dbNode.setName(target.getName());
            dbNode.setType(target.getType());
           
            versionTargets.add(dbNode);
          }
        }
        else if (type.equals("GRID"))
        {
          if (target.getType().equals("cluster"))
          {
            DBNode dbNode = new DBNode();

            dbNode.setGUID(target.getGUID());
            dbNode.setName(target.getName());
            dbNode.setType(target.getType());

            versionTargets.add(dbNode);
          }
        }
      }
    }

    return versionTargets;
  }
  

  /**
   * Returns a <code>ManageableEntity</code> object for an entity GUID. 
   * @param conn JDBC connection. Will NOT be closed by the method.
   * @param entityGuid String representing an entity GUID
   * @return <code>ManageableEntity</code> object for the entity
   * @throws SQLException in case of JDBC related problems
   */
  public static ManageableEntity getManageableEntity(Connection conn,
                                                     String entityGuid)
    throws SQLException
  {
    OraclePreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      String query =
        "SELECT ENTITY_NAME, ENTITY_TYPE FROM GC_MANAGEABLE_ENTITIES WHERE ENTITY_GUID =  HEXTORAW(?)";
      ps = (OraclePreparedStatement) conn.prepareStatement(query);
      // The hex GUID string is turned into bytes and bound as a RAW value.
      ps.setRAW(1, new RAW(RAW.hexString2Bytes(entityGuid)));
      rs = ps.executeQuery();

      // Only the first row is used. With no row the method returns null, which
      // getDBTargets(String) turns into an empty list.
      if (rs != null && rs.next())
      {
        String entityName = rs.getString("ENTITY_NAME");
        String entityType = rs.getString("ENTITY_TYPE");
        ManageableEntity entity = new ManageableEntity(entityType, entityName);
        // The unique id is the GUID string exactly as the caller gave it, not a value read back
        // from the table.
        entity.setUniqueId(entityGuid);
        return entity;
      }
      else
      {
        return null;
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

  }

  public static String getResourceString(String rbKey)
  {
    // A null or empty key gives an empty string. Any other key is looked up in the SDK UI message
    // bundle for the client locale, and ResourceBundle.getString throws MissingResourceException
    // when the key is absent.
    if (rbKey == null || rbKey.isEmpty()) return "";
    ResourceBundle sdkrb = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                                    NLSUtil.getClientLocale());
    return sdkrb.getString(rbKey);
  }

}
