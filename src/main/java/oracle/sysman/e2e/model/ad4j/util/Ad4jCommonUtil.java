package oracle.sysman.e2e.model.ad4j.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * The JVM diagnostics targets in the repository, shared by the engine and the console: the JVM
 * and pool targets, their associations, and the server containers (domain, partition, cell) that
 * name a JVM's pool.
 */
public class Ad4jCommonUtil
{
  private static Ad4jLogger s_logger = Ad4jLogger.getInstance(Ad4jCommonUtil.class);

  private static final String POOL_TARGET_TYPE = "java_virtual_machine_pool";

  private static final String TARGET_EXISTS_QRY =
    "select target_guid from mgmt_targets where target_name = ? and target_type = ?";

  private static final String HOST_OF_TARGET_QRY =
    "select host_name from mgmt_targets where target_name = ? and target_type = 'java_virtual_machine'";

  /** The source of an association of the given type to the given destination target. */
  private static final String ASSOC_SOURCE_QRY =
    "select b.target_name, b.target_type from gc_assoc_instances a, mgmt_targets b, mgmt_targets c " +
    "where a.source_me_guid = b.target_guid and a.dest_me_guid = c.target_guid " +
    "and a.assoc_type = ? and c.target_name = ? and c.target_type = ?";

  /** The destination targets of an association of the given type from the given source target. */
  private static final String ASSOC_DEST_QRY =
    "select c.target_name, c.target_type from gc_assoc_instances a, mgmt_targets b, mgmt_targets c " +
    "where a.source_me_guid = b.target_guid and a.dest_me_guid = c.target_guid " +
    "and a.assoc_type = ? and b.target_name = ? and b.target_type = ?";

  /** The container that holds a server target: its source of a "contains" association. */
  private static final String CONTAINER_QRY =
    "select b.target_name from gc_assoc_instances a, mgmt_targets b, mgmt_targets c " +
    "where a.source_me_guid = b.target_guid and a.dest_me_guid = c.target_guid " +
    "and a.assoc_type = 'contains' and b.target_type = ? and c.target_name = ?";

  /** The host target that a JVM target runs on, or null when the JVM target is not known. */
  public static String findHostTargetForJVMTarget(Connection conn, String jvmTargetName) throws SQLException
  {
    List<Object[]> rows = DbDAL.executeQuery(conn, HOST_OF_TARGET_QRY, new Object[] { jvmTargetName });
    return rows.isEmpty() ? null : (String) rows.get(0)[0];
  }

  public static boolean doesTargetExist(Connection conn, String targetName, String targetType) throws SQLException
  {
    return !DbDAL.executeQuery(conn, TARGET_EXISTS_QRY, new Object[] { targetName, targetType }).isEmpty();
  }

  /** The properties of a JVM pool target; null without a pool name. */
  public static TargetProperty[] createPoolTargetProperties(String pool, String description, String email,
                                                            String pollEnabled, String pollInterval, boolean isOPCJvm)
  {
    if (pool == null || pool.trim().equals(""))
      return null;
    return new TargetProperty[] {
      new TargetProperty("pool_description", description == null ? "" : description),
      new TargetProperty("pool_email", email == null ? "" : email),
      new TargetProperty("poll_enabled", pollEnabled),
      new TargetProperty("poll_interval", pollInterval),
      new TargetProperty("is_opc_jvm", isOPCJvm ? "Y" : "N")
    };
  }

  /**
   * A failure is logged and rolled back, not thrown.
   * Adds a JVM or pool target to the repository with its properties, hosted by hostTargetName
   * when one is given; with isMatchingServerContainer the pool is also made a member of the
   * server container serverContainer (of the kind of serverTargetType). A pool of a cloud
   * resource (isCloudRes) is marked as a cloud service. createTarget false only updates the
   * properties of an existing target.
   */
  public static void addAd4jTarget(Connection conn, String targetName, String targetType, TargetProperty[] props,
                                   String hostTargetName, boolean createTarget, boolean isMatchingServerContainer,
                                   String serverContainer, String serverTargetType, boolean isCloudRes)
  {
    ManageableEntity entity = new ManageableEntity(targetType, targetName);
    entity.setProperties(props);
    ManageableEntity[] entities = { entity };
    EntityManager entityMgr = EntityManager.instance();
    boolean autoCommit = true;
    try {
      autoCommit = DbDAL.setAutoCommitFlag(conn);
      if (createTarget && !doesTargetExist(conn, targetName, targetType))
        entityMgr.createEntities(conn, entities);
      else
        entityMgr.saveProperties(conn, entities);
      if (hostTargetName != null && !hostTargetName.equals(""))
        saveAssociation(conn, new ManageableEntity(targetType, targetName), AssociationManager.ASSOC_TYPE_HOSTED_BY,
                        new ManageableEntity("host", hostTargetName));
      if (isMatchingServerContainer && serverContainer != null && !serverContainer.equals("")) {
        String containerType = getContainerType(serverTargetType);
        if (containerType != null)
          saveAssociation(conn, new ManageableEntity(containerType, serverContainer), AssociationManager.ASSOC_TYPE_CONTAINS,
                          new ManageableEntity(targetType, targetName));
      }
      if (isCloudRes)
        entityMgr.setAsCloudService(conn, entities, true);
      conn.commit();
    } catch (Exception e) {
      s_logger.warn("Could not add the target " + targetName + " (" + targetType + ")", e);
      rollback(conn);
    } finally {
      DbDAL.unsetAutoCommitFlag(conn, autoCommit);
    }
  }

  /** Adds the association assocType from the source target to the destination target. */
  public static void createAssociation(String srcName, String srcType, String destName, String destType,
                                       String assocType, Connection conn)
  {
    boolean autoCommit = true;
    try {
      autoCommit = DbDAL.setAutoCommitFlag(conn);
      saveAssociation(conn, new ManageableEntity(srcType, srcName), assocType, new ManageableEntity(destType, destName));
      conn.commit();
    } catch (Exception e) {
      s_logger.warn("Could not associate " + srcName + " " + assocType + " " + destName, e);
      rollback(conn);
    } finally {
      DbDAL.unsetAutoCommitFlag(conn, autoCommit);
    }
  }

  /** Makes a JVM target a member of its pool target (the pool contains the JVM). */
  public static void createAgentAssociationWithPool(String poolName, String jvmTargetName, Connection conn)
  {
    createAssociation(poolName, POOL_TARGET_TYPE, jvmTargetName, "java_virtual_machine",
                      AssociationManager.ASSOC_TYPE_CONTAINS, conn);
  }

  private static void rollback(Connection conn)
  {
    try {
      conn.rollback();
    } catch (SQLException e) {
      s_logger.warn("Rollback failed", e);
    }
  }

  private static void saveAssociation(Connection conn, ManageableEntity source, String assocType, ManageableEntity dest) throws Exception
  {
    AssociationManager.instance().saveAssocInstances(conn, assocType, source, new ManageableEntity[] { dest }, null);
  }

  /** Logs the destinations of the given association type of a target, of destType. */
  public static void printAssociations(Connection conn, String srcName, String srcType, String assocType, String destType)
  {
    try {
      for (Object[] row : DbDAL.executeQuery(conn, ASSOC_DEST_QRY, new Object[] { assocType, srcName, srcType }))
        if (destType == null || destType.equals(row[1]))
          s_logger.info(srcName + " (" + srcType + ") " + assocType + " " + row[0] + " (" + row[1] + ")");
    } catch (DbDAL.DALException e) {
      s_logger.warn("Could not read the associations of " + srcName, e);
    }
  }

  /** The WebLogic server that a JVM target is associated with by assocType, or null. */
  public static String getAssociatedWLSTargetName(Connection conn, String jvmTargetName, String assocType)
  {
    try {
      for (Object[] row : DbDAL.executeQuery(conn, ASSOC_SOURCE_QRY, new Object[] { assocType, jvmTargetName, "java_virtual_machine" }))
        if ("weblogic_j2eeserver".equals(row[1]))
          return (String) row[0];
    } catch (DbDAL.DALException e) {
      s_logger.warn("Could not read the associations of " + jvmTargetName, e);
    }
    return null;
  }

  public static boolean isMatchngWLDomainFound(StringBuilder container, String serverTargetName)
  {
    return findContainer(container, serverTargetName, "weblogic_domain");
  }

  public static boolean isMatchngJBoosPartitionFound(StringBuilder container, String serverTargetName)
  {
    return findContainer(container, serverTargetName, "jboss_partition");
  }

  public static boolean isMatchngWASCellFound(StringBuilder container, String serverTargetName)
  {
    return findContainer(container, serverTargetName, "websphere_cell");
  }

  public static boolean isMatchngGlassFishDomainFound(StringBuilder container, String serverTargetName)
  {
    return findContainer(container, serverTargetName, "glassfish_domain");
  }

  /** The kind of container of a kind of server target, or null. */
  private static String getContainerType(String serverTargetType)
  {
    if ("weblogic_j2eeserver".equals(serverTargetType))
      return "weblogic_domain";
    if ("jboss_j2eeserver".equals(serverTargetType) || "jboss_app_server".equals(serverTargetType))
      return "jboss_partition";
    if ("websphere_j2eeserver".equals(serverTargetType))
      return "websphere_cell";
    if ("glassfish_j2eeserver".equals(serverTargetType))
      return "glassfish_domain";
    return null;
  }

  /**
   * Finds the container of containerType that holds the server target, and appends its name to
   * container; false when there is none.
   */
  private static boolean findContainer(StringBuilder container, String serverTargetName, String containerType)
  {
    Vector data = new Vector();
    try {
      DbDAL.getDBData("dict", CONTAINER_QRY, data, new String[] { containerType, serverTargetName });
    } catch (Exception e) {
      s_logger.warn("Could not read the " + containerType + " of " + serverTargetName, e);
      return false;
    }
    if (data.isEmpty() || data.elementAt(0) == null)
      return false;
    container.append(data.elementAt(0).toString());
    return true;
  }
}
