package oracle.sysman.emo.rac.clscfg;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;

/**
 * Removal of hosts from a cluster target in the repository.
 */
public class ClusterDeletionUtl
{
  /** The association of a cluster target with each of its hosts. */
  public static final String CLUSTER_HOST_ASSOC = "contains";

  /**
   * Removes the host from the cluster: deletes the association of the cluster with the host.
   */
  public static void deleteHostClusterAssoc(Connection conn, String hostName, String clusterName)
    throws AssociationException, SQLException
  {
    AssociationManager.instance().deleteAssocInstances(conn, CLUSTER_HOST_ASSOC,
      new ManageableEntity("cluster", clusterName),
      new ManageableEntity[] { new ManageableEntity("host", hostName) });
  }
}
