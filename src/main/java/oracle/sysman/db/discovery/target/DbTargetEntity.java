/*
 * Models a single-instance database discovery target and turns it into the manageable entities the
 * entity manager registers: the database itself, an optional oracle_dbsys system that relies on
 * it, and each child PDB not already recorded as existing. The system name is fixed once at
 * construction, either from the target name or, for an existing target, from the repository. That
 * first value is kept as the discovered name, while setDbSysTargetName may later change the
 * current one. getManageableEntities builds the entities with their discovered names set.
 * promoteEntity renames changed targets through the connection it is given and returns them in
 * promotion order, with new children last.
 */
package oracle.sysman.db.discovery.target;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * Database-specific target entity; isDbTarget reports true, and both constructors derive the
 * system target name before the object is used.
 */
public class DbTargetEntity extends TargetEntity
{
    private static final Log4jLogger m_log = Log4jLogger
            .getLogger(DbTargetEntity.class);
    /**
     * Current system target name; after construction it is never null, and an empty string means
     * no oracle_dbsys entity is built.
     */
    private String m_dbSysTargetName;
    /**
     * System name as first derived at construction; setDbSysTargetName does not touch it, so it
     * keeps the name that discovery found.
     */
    private String m_discoveredDbSysTargetName;

    public DbTargetEntity(TargetInstance tgtInstance)
    {
        super(tgtInstance);
        initDbSysTargetName();
    }

    public DbTargetEntity(TargetInstance tgtInstance, boolean existingTarget)
    {
        super(tgtInstance, existingTarget);
        initDbSysTargetName();
    }

    /**
     * Derives the system name: a target named orcl gets orcl_sys, while an existing target asks
     * the repository for the system name it is already under. If that lookup throws, the error is
     * logged and orcl_sys stays; if it returns null, the name becomes empty. A target name that
     * fails the validity check gives an empty name.
     */
    private void initDbSysTargetName()
    {
        if (Utils.isValidStringValue(getTargetName()))
        {
            m_dbSysTargetName = getTargetName() + "_sys";
            if (this.isExistingTarget())
            {
                Connection conn = null;
                try
                {
                    conn = Utils.getReposConnection();
                    m_dbSysTargetName = RacTargetUtil
                            .getDatabaseSystemName(conn, getTargetName(),
                                                   getTargetType());
                }
                catch (Exception ex)
                {
                    m_log.error("DbTargetEntity-initDbSysTargetName-error: "
                            + ex.getMessage());
                }
                finally
                {
                    // The repository connection is closed whether or not the lookup succeeded.
                    JDBCUtil.close(conn);
                }
                if (m_dbSysTargetName == null)
                {
                    m_dbSysTargetName = "";
                }
            }
        }
        else
            m_dbSysTargetName = "";

        // Copied only after every branch has run, so the discovered name equals the final
        // constructed value.
        m_discoveredDbSysTargetName = m_dbSysTargetName;
    }

    @Override
    public boolean isDbTarget()
    {
        return true;
    }

    public String getDiscoveredDbSysTargetName()
    {
        return m_discoveredDbSysTargetName;
    }

    public String getDbSysTargetName()
    {
        return m_dbSysTargetName;
    }

    /**
     * @param dbSysTargetName
     *            the dbSysTargetName to set
     */
    @Override
    public void setDbSysTargetName(String dbSysTargetName)
    {
        this.m_dbSysTargetName = dbSysTargetName;
    }

    /**
     * Lists the database entity first, then its oracle_dbsys entity when a system name is set,
     * then one entity for each child PDB that is not in the existing-child list; children of other
     * types are not added. Renamed children carry their mapped name as their discovered name.
     */
    @Override
    public List<ManageableEntity> getManageableEntities()
    {

        List<ManageableEntity> entities = new ArrayList<ManageableEntity>();

        Target tgt = TargetUtilFactory.instance().getTarget(getTgtInstance());
        ManageableEntity dbMe = tgt.asManageableEntity();
        dbMe.setDiscoveredName(getDiscoveredTargetName());
        entities.add(dbMe);

        // An empty system name skips the system entity; otherwise the system takes the database's
        // time zone and points at it through a relies_on_key_component association.
        if (Utils.isValidStringValue(getDbSysTargetName()))
        {
            // Use specific dbsys target instance and provide corresponding
            // associations
            ManageableEntity dbsys = new ManageableEntity(
                    "oracle_dbsys", getDbSysTargetName());
            dbsys.setDiscoveredName(getDiscoveredDbSysTargetName());
            dbsys.setTimeZone(dbMe.getTimeZone());
            AssocInstance assoc = new AssocInstance();
            assoc.setSource(dbsys);
            assoc.setAssocType("relies_on_key_component");
            assoc.setDestination(dbMe);
            dbsys.setAssociations(new AssocInstance[] { assoc });
            entities.add(dbsys);
        }

        Map<TargetInstance, String> renamedChildTargets = this
                .getRenamedChildTarget();
        for (TargetInstance childTgt : this.getChildTargets())
        {
            // Children already recorded as existing are left out, so they are not registered
            // again.
            if (!this.getExistingChildTarget().contains(childTgt))
            {
                String discoveredChildName = null;
                if (renamedChildTargets.containsKey(childTgt))
                {
                    discoveredChildName = renamedChildTargets.get(childTgt);
                }

                if ("oracle_pdb".equals(childTgt.getType()))
                {
                    Target pdbTarget = TargetUtilFactory.instance().getTarget(
                            childTgt);
                    ManageableEntity pdbMe = pdbTarget.asManageableEntity();
                    if (Utils.isValidStringValue(discoveredChildName))
                        pdbMe.setDiscoveredName(discoveredChildName);

                    // Tri-state read from the properties below: is_app_pdb with the value YES
                    // gives 1, any other value gives 2, and a missing property leaves 0.
                    int isAppPDB = 0;// 0:not portrayed 1:is
                                     // AppPDB 2:Not
                                     // AppPDB
                    String appRootName = null;
                    TargetProperty[] tgtProperties = pdbMe.getProperties();
                    // The scan runs through every property, so a later is_app_pdb or
                    // container_name overrides an earlier one.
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

                        if ("container_name"
                                .equals(tgtProperty.getName()))
                        {
                            appRootName = tgtProperty.getValue();
                        }
                    }

                    // Only a confirmed application PDB gets the second association, whose source
                    // is an oracle_pdb entity named after container_name.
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

                        associationCDB.setSource(dbMe);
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
                        // States 0 and 2 are handled alike: the PDB gets only the container
                        // association from the database.
                        assoc.setSource(dbMe);
                        assoc.setAssocType("app_composite_contains");
                        assoc.setDestination(pdbMe);
                        pdbMe.setAssociations(new AssocInstance[] { assoc });
                    }

                    entities.add(pdbMe);
                }
            }
        }

        return entities;
    }

    /**
     * Builds the entities for promotion; renames go through the entity manager on the given
     * connection before the list is returned. The order is database, system, renamed or unchanged
     * children, and then new children. Unlike getManageableEntities, no discovered names are set
     * here, and every child type not in the existing list is included.
     */
    @Override
    public List<ManageableEntity> promoteEntity(Connection conn)
            throws Exception
    {
        List<ManageableEntity> newEntities = new ArrayList<ManageableEntity>();
        List<ManageableEntity> promoteEntities = new ArrayList<ManageableEntity>();
        Target tgt = TargetUtilFactory.instance().getTarget(getTgtInstance());
        ManageableEntity dbMe = tgt.asManageableEntity();
        // Remove unsupported oracle_database properties
        TargetUtils.removeUnsupportedProperties(dbMe);
        EntityManager entMngr = EntityManager.instance();
        // A current name that differs from the discovered name triggers renameEntity with an
        // entity under the discovered name and dbMe.
        if (!this.getTargetName().equals(this.getDiscoveredTargetName()))
        {
            entMngr.renameEntity(conn, new ManageableEntity(
                    this.getTargetType(), this.getDiscoveredTargetName()), dbMe);
        }
        promoteEntities.add(dbMe);

        if (Utils.isValidStringValue(this.getDbSysTargetName()))
        {
            // Use specific dbsys target instance and provide corresponding
            // associations
            ManageableEntity dbsys = new ManageableEntity(
                    "oracle_dbsys", this.getDbSysTargetName());
            dbsys.setTimeZone(dbMe.getTimeZone());
            AssocInstance assoc = new AssocInstance();
            assoc.setSource(dbsys);
            assoc.setAssocType("relies_on_key_component");
            assoc.setDestination(dbMe);
            dbsys.setAssociations(new AssocInstance[] { assoc });
            promoteEntities.add(dbsys);
        }

        List<TargetInstance> existingTargets = this.getExistingChildTarget();
        List<TargetInstance> newTargets = this.getNewChildTarget();
        Map<TargetInstance, String> renamedTargets = this
                .getRenamedChildTarget();
        for (TargetInstance childTgt : this.getChildTargets())
        {
            if (!existingTargets.contains(childTgt))
            {
                Target target = TargetUtilFactory.instance().getTarget(childTgt);
                ManageableEntity targetMe = target.asManageableEntity();

                if ("oracle_pdb".equals(childTgt.getType()))
                {
                    // Monitoring credentials on the PDB entity are cleared before promotion; the
                    // null check covers entities that have none.
                    if (targetMe.getMonitoringCredentials() != null)
                        targetMe.getMonitoringCredentials().clear();

                    AssocInstance assoc = new AssocInstance();
                    assoc.setSource(dbMe);
                    assoc.setAssocType("app_composite_contains");
                    assoc.setDestination(targetMe);
                    targetMe.setAssociations(new AssocInstance[] { assoc });
                }

                // New children are held back in their own list and appended after all other
                // entities.
                if (newTargets.contains(childTgt))
                {
                    newEntities.add(targetMe);
                }
                else if (renamedTargets.containsKey(childTgt))
                {
                    // The map value is passed as the child's earlier name to renameEntity,
                    // together with the entity built from the child's current instance.
                    String originalTargetName = renamedTargets.get(childTgt);
                    entMngr.renameEntity(conn, new ManageableEntity(childTgt
                            .getType(), originalTargetName), targetMe);
                    promoteEntities.add(targetMe);
                }
                else
                {
                    promoteEntities.add(targetMe);
                }
            }
        }

        // New child entities come last, after the database, the system and any renamed or
        // unchanged children.
        promoteEntities.addAll(newEntities);

        return promoteEntities;
    }
}
