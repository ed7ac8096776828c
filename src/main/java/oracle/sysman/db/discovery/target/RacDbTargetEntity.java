/*
 * Models a cluster database target whose children are its instances and PDBs, and turns it into
 * manageable entities: the cluster database, each instance and PDB not yet recorded as existing,
 * and an optional oracle_dbsys system. Instance associations are gathered in a list during the
 * loop over the children and set on the cluster entity once at the end. Each PDB, by contrast,
 * carries its own association to the cluster. An instance on a host other than the cluster's host
 * registers its agent as a slave agent of the cluster entity. System name handling and the rename
 * flow follow the parent class.
 */
package oracle.sysman.db.discovery.target;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * Cluster variant of the database target; it reuses the parent's system name fields but builds the
 * instance associations itself.
 */
public class RacDbTargetEntity extends DbTargetEntity
{
    /**
     * True once a child of type oracle_database is seen; it is computed only by the one-argument
     * constructor, and the two-argument constructor leaves it false.
     */
    private boolean valideRacDB;

    public RacDbTargetEntity(TargetInstance tgtInstance)
    {
        super(tgtInstance);
        initRacDbTargetEntity();
    }

    public RacDbTargetEntity(TargetInstance tgtInstance, boolean existingTarget)
    {
        super(tgtInstance, existingTarget);
    }

    /**
     * Stops at the first oracle_database child; a cluster with no such child keeps the flag false.
     */
    private void initRacDbTargetEntity()
    {
        for (TargetInstance child : this.getChildTargets())
        {
            if ("oracle_database".equals(child.getType()))
            {
                this.valideRacDB = true;
                break;
            }
        }
    }

    /**
     * The list holds the cluster entity, then the children not in the existing-child list in child
     * order, then the system entity. Renamed children get their mapped name as their discovered
     * name, and children of types other than instance or PDB are skipped.
     */
    @Override
    public List<ManageableEntity> getManageableEntities()
    {
        List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
        // Collects the cluster_contains and rac_instance associations of every added instance;
        // they become the cluster's associations after the loop.
        ArrayList<AssocInstance> associations = new ArrayList<AssocInstance>();

        Target tgt = TargetUtilFactory.instance().getTarget(getTgtInstance());
        ManageableEntity racME = tgt.asManageableEntity();
        racME.setDiscoveredName(getDiscoveredTargetName());

        entities.add(racME);

        // Compared case-insensitively with each instance's host to decide which agents the cluster
        // entity gets as slave agents.
        String racHostName = racME.getHostName();
        Map<TargetInstance, String> renamedChildTargets = this
                .getRenamedChildTarget();
        for (TargetInstance target : this.getChildTargets())
        {
            if (!this.getExistingChildTarget().contains(target))
            {
                String discoveredChildName = null;
                if (renamedChildTargets.containsKey(target))
                {
                    discoveredChildName = renamedChildTargets.get(target);
                }
                if ("oracle_database".equals(target.getType()))
                {
                    Target racInstTgt = TargetUtilFactory.instance().getTarget(
                            target);
                    ManageableEntity instME = racInstTgt.asManageableEntity();

                    if (Utils.isValidStringValue(discoveredChildName))
                        instME.setDiscoveredName(discoveredChildName);
                    // Instance monitoring credentials are cleared; the null check covers entities
                    // that have none.
                    if (instME.getMonitoringCredentials() != null)
                        instME.getMonitoringCredentials().clear();
                    String hostName = instME.getHostName();
                    // An instance on host node2 of a cluster entity on node1 registers its agent
                    // for node2 with the cluster; an instance on the cluster's own host adds
                    // nothing.
                    if (!hostName.equalsIgnoreCase(racHostName))
                    {
                        racME.setSlaveAgent(instME.getAgent(), hostName);
                    }
                    // Setting oracle_cluster to oracle_database instance
                    // relationship
                    AssocInstance assoc = new AssocInstance();
                    // Each instance gets two associations from the cluster entity,
                    // cluster_contains and rac_instance, with the same source and destination.
                    assoc.setSource(racME);
                    assoc.setDestination(instME);
                    assoc.setAssocType("cluster_contains");
                    associations.add(assoc);

                    // Setting oracle_rac_database to oracle_database instance
                    // relationship
                    assoc = new AssocInstance();
                    assoc.setSource(racME);
                    assoc.setDestination(instME);
                    assoc.setAssocType("rac_instance");
                    associations.add(assoc);
                    entities.add(instME);
                }
                else if ("oracle_pdb".equals(target.getType()))
                {
                    Target pdbTarget = TargetUtilFactory.instance().getTarget(
                            target);
                    ManageableEntity pdbMe = pdbTarget.asManageableEntity();
                    if (Utils.isValidStringValue(discoveredChildName))
                        pdbMe.setDiscoveredName(discoveredChildName);

                    // Same tri-state as in the parent class: 1 when is_app_pdb is YES, 2 for any
                    // other value, 0 when the property is absent.
                    int isAppPDB = 0;// 0:not portrayed 1: is AppPDB,
                                     // 2:
                                     // Not AppPDB
                    String appRootName = null;
                    TargetProperty[] tgtProperties = pdbMe.getProperties();
                    for (TargetProperty tgtProperty : tgtProperties)
                    {
                        if ("is_app_pdb"
                                .equals(tgtProperty.getName()))
                        {
                            if ("YES"
                                    .equals(tgtProperty.getValue()))
                                isAppPDB = 1;
                            else
                                isAppPDB = 2;
                        }
                        // retrieve container name
                        if ("container_name"
                                .equals(tgtProperty.getName()))
                        {
                            appRootName = tgtProperty.getValue();
                        }
                        // Stops scanning once both values are known; until then, a later property
                        // may still set either one.
                        if (isAppPDB > 0 && null != appRootName)
                            break;
                    }

                    // A confirmed application PDB is contained by the cluster and also by an
                    // oracle_pdb entity named after its container_name.
                    if (1 == isAppPDB)
                    {
                        // is AppPDB, build app_composite_contains(CDB->AppPDB)
                        // and composite_contains(AppRoot->AppPDB) association
                        AssocInstance associationCDB = new AssocInstance();
                        AssocInstance associationAppPDB = new AssocInstance();
                        associationCDB
                                .setAssocType("app_composite_contains");
                        associationAppPDB
                                .setAssocType("composite_contains");

                        associationCDB.setSource(racME);
                        associationCDB.setDestination(pdbMe);

                        ManageableEntity m_appRootEntity = new ManageableEntity(
                                "oracle_pdb", appRootName);
                        associationAppPDB.setSource(m_appRootEntity);
                        associationAppPDB.setDestination(pdbMe);

                        pdbMe.setAssociations(new AssocInstance[] {
                                associationCDB, associationAppPDB });

                    }
                    else
                    {
                        // Not-AppPDB or not known yet, build
                        // app_composite_contains association
                        AssocInstance assoc = new AssocInstance();

                        assoc.setSource(racME);
                        assoc.setAssocType("app_composite_contains");
                        assoc.setDestination(pdbMe);
                        pdbMe.setAssociations(new AssocInstance[] { assoc });
                    }

                    entities.add(pdbMe);
                }
            }
        }

        // Now build the manageable entities assocations
        AssocInstance[] assocArray = associations.toArray(new AssocInstance[0]);
        // Set once after the loop, so the array holds the associations of every added instance;
        // with no new instances it is empty.
        racME.setAssociations(assocArray);

        // Now build the dbsys assoctations
        if (Utils.isValidStringValue(this.getDbSysTargetName()))
        {
            // Use specific dbsys target instance and provide corresponding
            // associations
            ManageableEntity dbsys = new ManageableEntity(
                    "oracle_dbsys", this.getDbSysTargetName());
            // The system relies on the cluster entity rather than on any single instance, and it
            // takes the cluster's time zone.
            dbsys.setDiscoveredName(getDiscoveredDbSysTargetName());
            dbsys.setTimeZone(racME.getTimeZone());
            AssocInstance assoc = new AssocInstance();
            assoc.setSource(dbsys);
            assoc.setAssocType("relies_on_key_component");
            assoc.setDestination(racME);
            dbsys.setAssociations(new AssocInstance[] { assoc });
            entities.add(dbsys);
        }

        return entities;
    }

    /**
     * Reports whether an oracle_database child was found during construction.
     */
    public boolean isValideRacDB()
    {
        return this.valideRacDB;
    }

    /**
     * Promotes the cluster and its children using the given connection. The returned order is
     * cluster, then renamed or unchanged children, then system, then new children. Renames of the
     * cluster and of mapped children go through the entity manager first. Unlike
     * getManageableEntities, credentials are cleared for every child type, and PDBs get only the
     * container association without their properties being read.
     */
    @Override
    public List<ManageableEntity> promoteEntity(Connection conn)
            throws Exception
    {
        List<ManageableEntity> newEntities = new ArrayList<ManageableEntity>();
        List<ManageableEntity> promoteEntities = new ArrayList<ManageableEntity>();
        ArrayList<AssocInstance> associations = new ArrayList<AssocInstance>();
        Target tgt = TargetUtilFactory.instance().getTarget(getTgtInstance());
        ManageableEntity racME = tgt.asManageableEntity();

        EntityManager entMng = EntityManager.instance();
        String racHostName = racME.getHostName();

        // The cluster is renamed when its current name differs from the name it was discovered
        // under.
        if (!this.getTargetName().equals(this.getDiscoveredTargetName()))
        {
            entMng
                    .renameEntity(conn, new ManageableEntity(this
                            .getTargetType(), this.getDiscoveredTargetName()),
                                  racME);
        }
        promoteEntities.add(racME);

        List<TargetInstance> existingTargets = this.getExistingChildTarget();
        List<TargetInstance> newTargets = this.getNewChildTarget();
        Map<TargetInstance, String> renamedTargets = this
                .getRenamedChildTarget();
        for (TargetInstance target : this.getChildTargets())
        {
            if (!existingTargets.contains(target))
            {
                Target instTgt = TargetUtilFactory.instance().getTarget(target);
                ManageableEntity targetME = instTgt.asManageableEntity();
                // Credentials are cleared for every promoted child, whether instance or PDB.
                if (targetME.getMonitoringCredentials() != null)
                    targetME.getMonitoringCredentials().clear();

                if ("oracle_database".equals(target.getType()))
                {
                    String hostName = targetME.getHostName();
                    // Same agent rule as in getManageableEntities: a different host, ignoring
                    // case, adds the instance's agent to the cluster.
                    if (!hostName.equalsIgnoreCase(racHostName))
                    {
                        racME.setSlaveAgent(targetME.getAgent(), hostName);
                    }
                    // Setting oracle_cluster to oracle_database instance
                    // relationship
                    AssocInstance assoc = new AssocInstance();
                    assoc.setSource(racME);
                    assoc.setDestination(targetME);
                    assoc.setAssocType("cluster_contains");
                    associations.add(assoc);

                    // Setting oracle_rac_database to oracle_database instance
                    // relationship
                    assoc = new AssocInstance();
                    assoc.setSource(racME);
                    assoc.setDestination(targetME);
                    assoc.setAssocType("rac_instance");
                    associations.add(assoc);
                }
                else if ("oracle_pdb".equals(target.getType()))
                {
                    // PDBs here always get the single app_composite_contains association from the
                    // cluster, with no application root check.
                    AssocInstance assoc = new AssocInstance();
                    assoc.setSource(racME);
                    assoc.setAssocType("app_composite_contains");
                    assoc.setDestination(targetME);
                    targetME.setAssociations(new AssocInstance[] { assoc });
                }
                // New children wait in a separate list and are placed after the system entity.
                if (newTargets.contains(target))
                {
                    newEntities.add(targetME);
                }
                else if (renamedTargets.containsKey(target))
                {
                    // The mapped name is passed as the child's earlier name to renameEntity before
                    // the child is added for promotion.
                    String originalTargetName = renamedTargets.get(target);
                    entMng.renameEntity(conn, new ManageableEntity(target
                            .getType(), originalTargetName), targetME);
                    promoteEntities.add(targetME);
                }
                else
                {
                    promoteEntities.add(targetME);
                }
            }
        }
        // Now build the manageable entities assocations
        AssocInstance[] assocArray = associations.toArray(new AssocInstance[0]);
        // Assigned after the loop so that it covers each promoted instance.
        racME.setAssociations(assocArray);

        // Now build the dbsys assoctations
        if (Utils.isValidStringValue(this.getDbSysTargetName()))
        {
            // Use specific dbsys target instance and provide corresponding
            // associations
            ManageableEntity dbsys = new ManageableEntity(
                    "oracle_dbsys", this.getDbSysTargetName());
            // The system entity gets no discovered name here, only the cluster's time zone and its
            // relies_on_key_component link.
            dbsys.setTimeZone(racME.getTimeZone());
            AssocInstance assoc = new AssocInstance();
            assoc.setSource(dbsys);
            assoc.setAssocType("relies_on_key_component");
            assoc.setDestination(racME);
            dbsys.setAssociations(new AssocInstance[] { assoc });
            promoteEntities.add(dbsys);
        }
        // New children are appended last, after the system entity.
        promoteEntities.addAll(newEntities);
        return promoteEntities;
    }

}
