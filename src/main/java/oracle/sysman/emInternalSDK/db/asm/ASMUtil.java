package oracle.sysman.emInternalSDK.db.asm;

import java.util.ArrayList;
import java.util.List;


import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Adds a cluster ASM and its members (ASM instances, I/O servers and ASM proxies) to the
 * repository, each member tied to the cluster ASM by a cluster_contains association.
 */
public class ASMUtil
{
  private ASMUtil()
  {
  }

  /**
   * Creates the cluster ASM together with its members.
   */
  public static void addClusterAsm(EMConnection conn, ManageableEntity clusterAsm, List<ManageableEntity> asmInstances,
                                   List<ManageableEntity> ioServers, List<ManageableEntity> proxies) throws Exception
  {
    List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    entities.add(clusterAsm);
    entities.addAll(associate(clusterAsm, asmInstances, ioServers, proxies));
    EntityManager.instance().createEntities(conn, entities.toArray(new ManageableEntity[0]), true);
  }

  /**
   * Creates members of a cluster ASM that the repository already holds under the given GUID.
   */
  public static void addClusterASMMembers(EMConnection conn, ManageableEntity clusterAsm, String clusterAsmGuid,
                                          List<ManageableEntity> asmInstances, List<ManageableEntity> ioServers,
                                          List<ManageableEntity> proxies) throws Exception
  {
    clusterAsm.setEntityGuid(clusterAsmGuid);
    List<ManageableEntity> members = associate(clusterAsm, asmInstances, ioServers, proxies);
    if (members.isEmpty())
      return;
    EntityManager.instance().createEntities(conn, members.toArray(new ManageableEntity[0]), true);
  }

  /** The members of all lists given, each with its association to the cluster ASM. */
  private static List<ManageableEntity> associate(ManageableEntity clusterAsm, List<ManageableEntity>... memberLists)
  {
    List<ManageableEntity> members = new ArrayList<ManageableEntity>();
    for (List<ManageableEntity> list : memberLists)
    {
      if (list == null)
        continue;
      for (ManageableEntity member : list)
      {
        AssocInstance assoc = new AssocInstance();
        assoc.setSource(clusterAsm);
        assoc.setDestination(member);
        assoc.setAssocType("cluster_contains");
        member.setAssociations(new AssocInstance[] { assoc });
        members.add(member);
      }
    }
    return members;
  }
}
