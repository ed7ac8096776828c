/*
 * Records container placements and removals of targets as new configuration snapshots of the
 * container. Each snapshot change runs in a fixed order: the snapshot preload returns the new
 * snapshot GUID, rows of the previous snapshot are copied into it (minus any removed ones), new
 * location rows are persisted, the entity manager is flushed, and then postload runs for the
 * location table only. The copied and container entities are evicted from the EclipseLink caches
 * so later reads come from the database. Composite-contains associations and, for system
 * containers, system membership via a stored procedure are updated alongside the rows.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.service.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import javax.persistence.EntityManager;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.exception.SystemPlaceInsufficientPriviledgesTgtlocException;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.impl.AssetsPositionMgmtSFImplInternal.LocationPersistOperation;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.repository.AssetsPositionMgmtRepository;
import oracle.sysman.emInternalSDK.core.jpadb.model.service.AssociationSF;
import oracle.sysman.emInternalSDK.core.jpadb.model.service.SnapshotSF;
import oracle.sysman.emInternalSDK.core.jpadb.model.service.SnapshotSFUtils;
import oracle.sysman.emInternalSDK.core.jpadb.model.service.exception.SnapshotGuidNotFoundSnapshotException;
import oracle.sysman.emInternalSDK.core.jpadb.model.service.repository.AssociationRepository;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfigRaw;
import oracle.sysman.emInternalSDK.core.model.persistence.ConnectionUtils;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emInternalSDK.core.model.service.exception.UnexpectedEmApiCallException;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.eclipse.persistence.internal.sessions.AbstractSession;
import org.eclipse.persistence.jpa.JpaEntityManager;

/**
 * Package-private worker that holds one entity manager and the association and snapshot services,
 * all required non-null at construction.
 */
final class TargetLocationInfoConfigSnapshotPersister
{
    private static final Logger LOGGER = Logger.getLogger(TargetLocationInfoConfigSnapshotPersister.class);

    /**
     * Appended to the container's target type to form the snapshot type, so a container of type
     * "rack" gets snapshots of type "rack_config".
     */
    private static final String CONTAINER_SNP_TYPE_POSTFIX = "_config";
    /**
     * The only table name handed to snapshot postload, so postload covers just the location rows.
     */
    private static final String TGT_LOCATION_TABLE_NAME = "SI_TGT_COMP_LOC_CONF";

    /**
     * Oracle error code that modifySystem turns into the insufficient-privileges placement
     * exception.
     */
    private static final int INSUFFICENT_PRIVS = -20221;

    private final EntityManager em;

    private final AssociationSF associationSF;
    private final SnapshotSF snapshotSF;
    /**
     * Built over the same entity manager, so its queries run in the same persistence context as
     * the persists made here.
     */
    private final AssetsPositionMgmtRepository dataLoader;

    TargetLocationInfoConfigSnapshotPersister(EntityManager em, AssociationSF associationSF,
            SnapshotSF snapshotSF)
    {
        this.em = Objects.requireNonNull(em);
        this.associationSF = Objects.requireNonNull(associationSF);
        this.snapshotSF = Objects.requireNonNull(snapshotSF);

        this.dataLoader = new AssetsPositionMgmtRepository(em);
    }

    /**
     * Removes the instance from four identity maps: the active session, that session's parent
     * identity-map session, the server session and its parent. Later reads then go to the database
     * instead of returning an entity cached from before the new snapshot was written. The entity
     * manager delegate must be an EclipseLink JpaEntityManager, otherwise the cast fails.
     */
    private void invalidateInCache(Object instance)
    {
        JpaEntityManager jem = (JpaEntityManager) em.getDelegate();

        jem.getActiveSession().getIdentityMapAccessor().removeFromIdentityMap(instance);
        ((AbstractSession) jem.getActiveSession()).getParentIdentityMapSession(
                jem.getActiveSession().getDescriptor(instance.getClass()), false, false).getIdentityMapAccessor()
                .removeFromIdentityMap(instance);

        jem.getServerSession().getIdentityMapAccessor().removeFromIdentityMap(instance);
        jem.getServerSession().getParentIdentityMapSession(
                jem.getServerSession().getDescriptor(instance.getClass()), false, false).getIdentityMapAccessor()
                .removeFromIdentityMap(instance);

    }

    private Date getCorrectSnapshotDate(String targetGuid, String snapshotType, Date collectionDateIn)
    {
        // Date of the container's current location snapshot of this type, or null when none
        // exists, in which case the input date is returned unchanged.
        Date prevSnapshotDate = dataLoader.getCurrentTargetLocationSnapshotDate(targetGuid, snapshotType);
        Date collectionDate = collectionDateIn;
        // A later-arriving older collection time is moved one second past the previous snapshot.
        // For example, previous 10:00:05 and input 10:00:02 gives 10:00:06. An input equal to the
        // previous date is moved the same way, and collectionDateIn must not be null when a previous
        // snapshot exists.
        if (prevSnapshotDate != null && collectionDate.compareTo(prevSnapshotDate) <= 0)
        {
            //new snapshot date must be greater than previous
            Calendar cal = Calendar.getInstance(Locale.US);
            cal.setTime(prevSnapshotDate);
            cal.add(Calendar.SECOND, 1);
            collectionDate = cal.getTime();
        }
        return collectionDate;
    }

    /**
     * Returns true as soon as one operation carries a new location; an empty list or a list of
     * association-only operations gives false, so no snapshot is created.
     */
    private boolean isSnapshotCreationNeeded(
            List<LocationPersistOperation> newLocations)
    {
        for (LocationPersistOperation newLocationOp : newLocations)
        {
            if (newLocationOp.getNewLocation() != null)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Places targets into a container. When at least one operation has a new location, a snapshot
     * is created: preload yields the GUID, the previous rows are copied (filtering
     * emptiedLocationsInContainerTarget if given), new rows are persisted, then flush, postload
     * and cache eviction follow. Without new locations only associations and system membership are
     * handled, and snapshotType, collectionDate, snapshotGuid and preloadOut stay null.
     */
    void persistPlaceMove(Target containerTarget,boolean isContainerSystem,Date collectionDateIn,
                          List<LocationPersistOperation> newLocations, Set<TargetLocationInfoConfig> emptiedLocationsInContainerTarget)
    {
        if (LOGGER.isFineEnabled())
        {
            LOGGER.log(Level.FINE,"moveIntoInternal, executing snapshot preload for target type %s, name %s",
                    new Object[]{containerTarget.getTargetType() , containerTarget.getTargetName()});
        }
        TargetNameTypeIdentifier targetId = new TargetNameTypeIdentifier(containerTarget);
        String snapshotType = null;
        Date collectionDate = null;
        String snapshotGuid = null;
        String [][] preloadOut = (String [][])null;

        boolean snapshotCreationNeeded = isSnapshotCreationNeeded(newLocations);
        if (snapshotCreationNeeded)
        {
            snapshotType = containerTarget.getTargetType() + CONTAINER_SNP_TYPE_POSTFIX;
            // The date is adjusted before preload, and the same adjusted date is reused for
            // postload below so both calls refer to the same snapshot.
            collectionDate = getCorrectSnapshotDate(containerTarget.getTargetGuid(),snapshotType, collectionDateIn);

            preloadOut = snapshotSF.executePreLoad(containerTarget.getTargetGuid(), targetId,
                    snapshotType, collectionDate);
            snapshotGuid = SnapshotSFUtils.extractSnapshotGuid(preloadOut);
            // A missing GUID aborts before any location row is written.
            if (snapshotGuid == null)
            {
                throw new SnapshotGuidNotFoundSnapshotException();
            }

            // GUID of the snapshot whose rows are carried over into the new one.
            String prevSnapshotGuid = dataLoader.getCurrentTargetLocationSnapshotGuid(containerTarget.getTargetGuid(), snapshotType);
            if (emptiedLocationsInContainerTarget != null)
            {
                if (LOGGER.isFineEnabled())
                {
                    LOGGER.log(Level.FINE,"Some moved target is placed into targeted container type %s, name %s, we are going to remove it from container first",
                                         new Object[]{containerTarget.getTargetType() , containerTarget.getTargetName()} );
                }
                // deleteAssociation is false here, so the emptied locations are only left out of
                // the copy; their associations are kept. For a system container modifySystem is
                // still called, with an empty removal list.
                copyNotRemovedLocationsIntoNewSnapshot(snapshotGuid, prevSnapshotGuid, containerTarget, emptiedLocationsInContainerTarget, false);
            }
            else
            {
                if (LOGGER.isFineEnabled())
                {
                    LOGGER.log(Level.FINE,"No moved target is placed into targeted container type %s, name %s, just copy data into a new snapshot",
                                        new Object[]{containerTarget.getTargetType() , containerTarget.getTargetName()} );
                }
                copyLocationsIntoNewSnapshot(snapshotGuid, prevSnapshotGuid);
            }
        }
        // Runs in both branches; when no snapshot was made snapshotGuid is null, but it is only
        // stamped on operations with a new location, and none exist then.
        persistLocations(newLocations, snapshotGuid, containerTarget,isContainerSystem);


        if(snapshotCreationNeeded)
        {
            //flush before post load
            em.flush();
            // now that we've persisted new entries we should invalidate snapshotted table entries in cache
            // they are now different in DB, but probably old values are still in cache
            if (LOGGER.isFineEnabled())
            {
                LOGGER.log(Level.FINE,"moveIntoInternal, executing snapshot postload for target type %s, name %s",
                        new Object[]{containerTarget.getTargetType() , containerTarget.getTargetName()});
            }
            // Receives the same type, date and preload output that preload produced, so it must
            // follow the flush above.
            snapshotSF.executePostLoad(containerTarget.getTargetGuid(), targetId, snapshotType,
                                        collectionDate, Collections.singletonList(TGT_LOCATION_TABLE_NAME), preloadOut);

            // The container entity is evicted as well, since the snapshot change leaves its cached
            // copy out of date.
            invalidateInCache(containerTarget);
        }
    }

    /**
     * Stamps each new location with the snapshot GUID and persists it, creates a missing
     * composite-contains association for each placed target, and collects targets that lack system
     * membership. The collected targets go to one modifySystem call, made only for a system
     * container; for example, three operations of which two lack system membership give a
     * two-element add list.
     */
    private void persistLocations(List<LocationPersistOperation> newLocations, String snapshotGuid,
            Target containerTarget, boolean isContainerSystem)
    {
        TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(containerTarget);
        List<TargetNameTypeIdentifier> addToSystem = new ArrayList<>(newLocations.size());
        for (LocationPersistOperation newLocationOp : newLocations)
        {
            TargetLocationInfoConfigRaw newLocation = newLocationOp.getNewLocation();
            if (newLocation != null)
            {
                // if snapshot created, there is any location to persist, otherwise just create association if needed
                newLocation.setEcmSnapshotId(snapshotGuid);
                if (LOGGER.isFineEnabled())
                {
                    LOGGER.log(Level.FINE, "Target is going to be moved into container type %s, name %s to location %s",
                            new Object[]{containerTarget.getTargetType() , containerTarget.getTargetName(), newLocation} );
                }
                em.persist(newLocation);
            }
            // Checked for every operation, including those without a new location, so
            // association-only moves still link the target to the container.
            if (!newLocationOp.isAssociationExists())
            {
                associationSF.createAssocInstance("app_composite_contains", containerId, newLocationOp.getPlacedTargetId());
            }
            if (!newLocationOp.isSystemAssocExists())
            {
                addToSystem.add(newLocationOp.getPlacedTargetId());
            }
        }
        // Called even when addToSystem is empty, passing an empty array to the procedure.
        if (isContainerSystem)
        {
            modifySystem(containerTarget, addToSystem, null);
        }
    }

    /**
     * Copies every row of the previous snapshot into the new one as a fresh raw entity stamped
     * with the new GUID. A null or empty previous GUID, as for a container's first snapshot,
     * copies nothing.
     */
    private void copyLocationsIntoNewSnapshot(String snapshotGuid, String prevSnapshotGuid)
    {
        if (prevSnapshotGuid != null && !prevSnapshotGuid.isEmpty())
        {
            if (LOGGER.isFineEnabled())
            {
                LOGGER.log(Level.FINE,"TargetLocationInfoConfigs are being copied from snapshot %s to snapshot %s: ", new Object[]{prevSnapshotGuid, snapshotGuid});
            }
            List<TargetLocationInfoConfig> tgtLocsPrev = dataLoader.getTargetLocationsBySnapshotId(prevSnapshotGuid);
            for(TargetLocationInfoConfig tgtLocPrev:tgtLocsPrev)
            {
                //the loaded entity is evicted from cache before its copy is persisted under the new snapshot
                TargetLocationInfoConfigRaw tgtLocRaw = new TargetLocationInfoConfigRaw(tgtLocPrev);
                invalidateInCache(tgtLocPrev);
                tgtLocRaw.setEcmSnapshotId(snapshotGuid);
                em.persist(tgtLocRaw);
            }
        }
    }


    /**
     * Like copyLocationsIntoNewSnapshot, but rows found in removedLocations are not copied.
     * Matching relies on the set's contains, so it depends on how the location entity defines
     * equality. When deleteAssociation is true, each removed row's composite association is
     * deleted and, for a system container, its child is collected for removal from the system in
     * one modifySystem call.
     */
    private void copyNotRemovedLocationsIntoNewSnapshot(String snapshotGuid, String prevSnapshotGuid,
                                                        Target containerTarget, Set<TargetLocationInfoConfig> removedLocations,
                                                        boolean deleteAssociation)
    {
        if (LOGGER.isFineEnabled())
        {
            LOGGER.log(Level.FINE,"Non removed TargetLocationInfoConfigs are being copied from snapshot %s to snapshot %s: ",
                    new Object[]{prevSnapshotGuid, snapshotGuid});
        }
        TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(containerTarget);
        List<TargetLocationInfoConfig> tgtLocsPrev = dataLoader.getTargetLocationsBySnapshotId(prevSnapshotGuid);

        // Decided from the container's target type through the repository, not from a caller flag
        // as in persistPlaceMove.
        boolean isContainerSystem = dataLoader.isSystem(containerTarget.getTargetType());
        List<TargetNameTypeIdentifier> removeFromSystem = new ArrayList<>(removedLocations.size());

        for(TargetLocationInfoConfig tgtLocPrev:tgtLocsPrev)
        {
            // Every previous row is evicted, kept or not, since each belongs to the superseded
            // snapshot.
            invalidateInCache(tgtLocPrev);
            if (!removedLocations.contains(tgtLocPrev))
            {
                TargetLocationInfoConfigRaw tgtLocRaw = new TargetLocationInfoConfigRaw(tgtLocPrev);
                tgtLocRaw.setEcmSnapshotId(snapshotGuid);
                em.persist(tgtLocRaw);
            }
            else
            {
                if (LOGGER.isFineEnabled())
                {
                    LOGGER.log(Level.FINE,"Location is being removed, it is not copied into new snapshot: %s", new Object[]{tgtLocPrev} );
                }
                // Only persistRemove passes true; the placement path keeps associations of emptied
                // locations.
                if (deleteAssociation)
                {
                    //remove association
                    TargetNameTypeIdentifier componentId =
                            new TargetNameTypeIdentifier(tgtLocPrev.getChildTargetName(), tgtLocPrev.getChildTargetType());
                    // Deletion is attempted only for an existing association, and system removal
                    // only for existing membership, so rows without either are skipped quietly.
                    if (AssetsPositionMgmtSFImplInternal.checkAssociationExists(associationSF, containerId, componentId))
                    {
                        associationSF.deleteAssocInstance("app_composite_contains", containerId, componentId);
                    }
                    if (isContainerSystem &&
                        AssetsPositionMgmtSFImplInternal.checkSystemAssocExists(dataLoader, containerId, componentId))
                    {
                        removeFromSystem.add(componentId);
                    }
                }
            }
        }
        // Called with a null add list even when nothing was collected for removal.
        if (isContainerSystem)
        {
            modifySystem(containerTarget, null, removeFromSystem);
        }
    }

    /**
     * Removes locations container by container, always creating a new snapshot per container with
     * the same preload, copy, flush, postload and eviction order as persistPlaceMove. Associations
     * and system membership of the removed children are deleted too.
     */
    void persistRemove(LocationsInContainers removedLocationsByContainer, Date collectionDateIn)
    {
        for (Iterator<LocationsInContainers.LocationsInContainer> iter = removedLocationsByContainer.iterator();
                 iter.hasNext(); )
        {
            LocationsInContainers.LocationsInContainer locationsInContainer = iter.next();
            Set<TargetLocationInfoConfig> removedLocations = locationsInContainer.getLocations();
            Target container = locationsInContainer.getTarget();

            String snapshotType = container.getTargetType() + CONTAINER_SNP_TYPE_POSTFIX;
            TargetNameTypeIdentifier targetId = new TargetNameTypeIdentifier(container);
            Date collectionDate = getCorrectSnapshotDate(container.getTargetGuid(), snapshotType, collectionDateIn);
            if (LOGGER.isFineEnabled())
            {
                LOGGER.log(Level.FINE,"persistRemove, executing snapshot preload for target type %s, name %s",
                        new Object[]{container.getTargetType() , container.getTargetName()});
            }
            String [][] preloadOut = snapshotSF.executePreLoad(container.getTargetGuid(), targetId, snapshotType, collectionDate);

            String snapshotGuid = SnapshotSFUtils.extractSnapshotGuid(preloadOut);
            if (snapshotGuid == null)
            {
                throw new SnapshotGuidNotFoundSnapshotException();
            }
            // The previous snapshot GUID is read from the first removed location, so each
            // container's set must be non-empty; an empty set makes next() throw
            // NoSuchElementException.
            String prevSnapshotGuid = removedLocations.iterator().next().getEcmSnapshotId();

            copyNotRemovedLocationsIntoNewSnapshot(snapshotGuid, prevSnapshotGuid, container,
                                                   removedLocations, true);

            // Flushes the copied rows before postload for this container, so each container's
            // snapshot is complete before the next iteration starts.
            em.flush();
            // now that we've persisted new entries we should invalidate snapshotted table entries in cache
            // they are now different in DB, but probably old values are still in cache
            if (LOGGER.isFineEnabled())
            {
                LOGGER.log(Level.FINE,"persistRemove, executing snapshot postload for target type %s, name %s",
                        new Object[]{container.getTargetType() , container.getTargetName()});
            }
            snapshotSF.executePostLoad(container.getTargetGuid(), targetId, snapshotType,
                                       collectionDate, Collections.singletonList(TGT_LOCATION_TABLE_NAME), preloadOut);
            invalidateInCache(container);
        }
    }
    
    
    /**
     * Creates one composite-contains association per entry directly over the given JDBC
     * connection; an empty list creates none.
     */
    public static void associateTargetsToContainer(List<TargetNameTypeIdentifier> newAssociates,
            TargetNameTypeIdentifier containerId, Connection conn)
    {
        for (TargetNameTypeIdentifier newAssociate : newAssociates)
        {
            AssociationRepository.createAssocInstance(conn, "app_composite_contains", containerId,
                    newAssociate);
        }
    }

    /**
     * Calls MGMT_SYSTEM.MODIFY_SYSTEM with the container name, type, the members to add and the
     * members to remove, each list converted to an SMP_EMD_NVPAIR array. The connection comes from
     * the entity manager and is not closed here; only the statement is closed by
     * try-with-resources.
     */
    private void modifySystem(Target container, List<TargetNameTypeIdentifier> entitiesToAdd, List<TargetNameTypeIdentifier> entitiesToRemove)
    {
        Connection conn = ConnectionUtils.getSqlConnection(em);
        try (OracleCallableStatement cstmt = (OracleCallableStatement)conn
                .prepareCall("BEGIN "
                        + "MGMT_SYSTEM.MODIFY_SYSTEM(?,?,?,?); " + "END; "))
        {
            cstmt.setString(1, container.getTargetName());
            cstmt.setString(2, container.getTargetType());
            JDBCUtil.setArray(conn, cstmt, 3, "SMP_EMD_NVPAIR_ARRAY",getNameTypeARRAY(conn, entitiesToAdd, "SMP_EMD_NVPAIR"));
            JDBCUtil.setArray(conn, cstmt, 4, "SMP_EMD_NVPAIR_ARRAY",getNameTypeARRAY(conn, entitiesToRemove, "SMP_EMD_NVPAIR"));
            cstmt.execute();
        }
        catch(SQLException e)
        {
            // Error code -20221 becomes the privilege exception carrying the container identity;
            // any other SQL error becomes UnexpectedEmApiCallException.
            int i = e.getErrorCode();
            switch(i)
            {
                case INSUFFICENT_PRIVS:
                    throw new SystemPlaceInsufficientPriviledgesTgtlocException(e, new TargetNameTypeIdentifier(container));
                default:
                    throw new UnexpectedEmApiCallException(e);
            }

        }
    }


    /**
     * Builds one struct of the given type per entity, holding name then type; a two-entry list
     * gives a two-element array and a null list gives null.
     */
    private static STRUCT[] getNameTypeARRAY(Connection conn, List<TargetNameTypeIdentifier> entities, String type)
            throws SQLException
    {
        STRUCT[] objs = null;
        if (entities != null)
        {
            objs = new STRUCT[entities.size()];
            for (int i=0;i<entities.size();i++)
            {
                objs[i] = JDBCUtil.getStruct(conn, type,
                        new Object[] { entities.get(i).getName(), entities.get(i).getType() });
            }
        }
        return objs;
    }



}
