/*
 * Reads where targets sit inside container targets, using JPQL through the EntityManager it is
 * given and, for a few lookups, plain JDBC or a PL/SQL call. Location rows are matched to their
 * child target in two ways: by child name and type, or by child type plus a correlation key and
 * value equal to those of a correlation identifier. Several lookups run one query per join style
 * and merge the two lists with CollectionUtils.unionResults. The parent lookup instead tries the
 * name join first and falls back to the correlation join only when that finds nothing. The only
 * instance state is the EntityManager, so methods may be called in any order, and the JDBC-backed
 * ones log SQLException as a warning and return null or false.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.service.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.TargetAndLocation;
import oracle.sysman.emInternalSDK.core.model.config.si.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.persistence.ConnectionUtils;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.core.model.target.TargetType;
import oracle.sysman.emInternalSDK.core.model.utils.CollectionUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Encapsulates the DB related operations for Assets/Position Management.
 * Provides retrieving data from repository only, mapping and other business logic should not be here.
 */

public class AssetsPositionMgmtRepository {
    /**
     * Used only by the three JDBC-backed methods at the end, which log a failed statement and
     * return a default instead of rethrowing.
     */
    private static final Logger LOGGER = Logger.getLogger(AssetsPositionMgmtRepository.class);
    
    /**
     * Correlation join: the location row holds a child type plus a correlation key and value, and
     * matches any correlation identifier with that key and value whose target has that type. The
     * leading spaces matter because some queries append this straight after WHERE with no
     * separator.
     */
    private static final String QUERY_PART_CORR_ID_JOIN = 
            "     tl.childTargetType = ci.target.targetType AND tl.childCorrelationKey = ci.key AND tl.childCorrelationValue = ci.value";
    /**
     * Name join: the location row names its child directly, and since equality with a null child
     * name never holds, only rows with a child name set can match.
     */
    private static final String QUERY_PART_NAME_TYPE_JOIN =
            "     tl.childTargetName = t.targetName AND tl.childTargetType = t.targetType";
    
    /**
     * Finds a container's component rows through correlation identifiers. The IS NULL test keeps
     * rows that carry a child name out of this path, so those rows are reached only through the
     * name-join fragment below.
     */
    private static final String QUERY_PART_FROM_WHERE_PARENT_NAME_TYPE_CORR_ID_JOIN =
            " FROM Core_TargetLocationInfoConfig tl, Core_CorrelationIdentifier ci WHERE"+
            QUERY_PART_CORR_ID_JOIN +" "+
            "AND tl.target.targetName = :parentName AND tl.target.targetType = :parentType AND tl.childTargetName IS NULL";

    /**
     * Finds a container's component rows by joining to Target on child name and type; together
     * with the fragment above, the two cover separate sets of location rows for the same parent,
     * which each pair of container queries then merges.
     */
    private static final String QUERY_PART_FROM_WHERE_PARENT_NAME_TYPE_NAME_TYPE_JOIN =
            " FROM Core_TargetLocationInfoConfig tl, Target t WHERE "+
            QUERY_PART_NAME_TYPE_JOIN + " "+
            "AND tl.target.targetName = :parentName AND tl.target.targetType = :parentType";
    
    /**
     * DISTINCT collapses the many location rows of one snapshot into its single id; rows from
     * several snapshots of the same type would give several ids in no set order.
     */
    private static final String QUERY_FIND_TGT_LOCATION_GUID_BY_CONTAINER_TGT_GUID_AND_SNAPSHOT_TYPE =
            "SELECT DISTINCT tl.ecmSnapshotId " +
            "FROM Core_TargetLocationInfoConfig tl " +
            "WHERE tl.target.entityGuid = :targetGuid " +
            "AND tl.cmSnapshotType = :snapshotType";
    
    /**
     * Same filter as the snapshot id query, returning the collection time of the matching rows
     * instead.
     */
    private static final String QUERY_FIND_TGT_LOCATION_LAST_COLLECTION_TIMESTAMP_BY_CONTAINER_TGT_GUID_AND_SNAPSHOT_TYPE =
            "SELECT DISTINCT tl.lastCollectionTimestamp " +
            "FROM Core_TargetLocationInfoConfig tl " +
            "WHERE tl.target.entityGuid = :targetGuid " +
            "AND tl.cmSnapshotType = :snapshotType";

    
    

    /**
     * The constructor expression builds one TargetAndLocation per row from the correlated target
     * and its location row; getCanonicalName supplies the fully qualified class name that a JPQL
     * constructor expression needs.
     */
    private static final String QUERY_FIND_TGTS_AND_THEIR_LOCATIONS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_JOIN_CORR = 
            "SELECT new " + TargetAndLocation.class.getCanonicalName() + 
            "(ci.target, tl) " + 
            QUERY_PART_FROM_WHERE_PARENT_NAME_TYPE_CORR_ID_JOIN;
    
    private static final String QUERY_FIND_TGTS_AND_THEIR_LOCATIONS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_JOIN_NAME_TYPE = 
            "SELECT new " + TargetAndLocation.class.getCanonicalName() + 
            "(t, tl) " + 
            QUERY_PART_FROM_WHERE_PARENT_NAME_TYPE_NAME_TYPE_JOIN;
          
    /**
     * Only the selected column differs from the query above; the FROM and WHERE come from the
     * shared correlation fragment.
     */
    private static final String QUERY_FIND_TGT_GUIDS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_JOIN_CORR = 
            "SELECT ci.target.entityGuid " + 
            QUERY_PART_FROM_WHERE_PARENT_NAME_TYPE_CORR_ID_JOIN;
   
    private static final String QUERY_FIND_TGT_GUIDS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_JOIN_NAME_TYPE = 
           "SELECT t.entityGuid " + 
           QUERY_PART_FROM_WHERE_PARENT_NAME_TYPE_NAME_TYPE_JOIN;

   /**
    * These child-type variants append a filter after a shared fragment, and the space before AND
    * is needed because the fragments end without one.
    */
   private static final String QUERY_FIND_TGT_GUIDS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_AND_TGT_TYPE_JOIN_CORR = 
           "SELECT ci.target.entityGuid " + 
           QUERY_PART_FROM_WHERE_PARENT_NAME_TYPE_CORR_ID_JOIN +" "+
           "AND tl.childTargetType = :targetType";
   
   private static final String QUERY_FIND_TGT_GUIDS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_AND_TGT_TYPE_JOIN_NAME_TYPE = 
          "SELECT t.entityGuid " + 
          QUERY_PART_FROM_WHERE_PARENT_NAME_TYPE_NAME_TYPE_JOIN +" "+
          "AND tl.childTargetType = :targetType";

   private static final String QUERY_FIND_TGT_NAMES_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_AND_TGT_TYPE_JOIN_CORR = 
           "SELECT ci.target.entityName " + 
           QUERY_PART_FROM_WHERE_PARENT_NAME_TYPE_CORR_ID_JOIN +" "+
           "AND tl.childTargetType = :targetType";

   private static final String QUERY_FIND_TGT_NAMES_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_AND_TGT_TYPE_JOIN_NAME_TYPE = 
           "SELECT t.entityName " + 
           QUERY_PART_FROM_WHERE_PARENT_NAME_TYPE_NAME_TYPE_JOIN +" "+
           "AND tl.childTargetType = :targetType";
    
    /**
     * Returns only the name and type of each component target, as TargetNameTypeIdentifier
     * objects, instead of whole entities.
     */
    private static final String QUERY_FIND_TGT_IDS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_JOIN_CORR = 
            "SELECT new " + TargetNameTypeIdentifier.class.getCanonicalName() + 
            "(ci.target.targetName, ci.target.targetType) " + 
            QUERY_PART_FROM_WHERE_PARENT_NAME_TYPE_CORR_ID_JOIN;
    
    private static final String QUERY_FIND_TGT_IDS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_JOIN_NAME_TYPE = 
            "SELECT new " + TargetNameTypeIdentifier.class.getCanonicalName() + 
            "(t.targetName, t.targetType) " + 
            QUERY_PART_FROM_WHERE_PARENT_NAME_TYPE_NAME_TYPE_JOIN;
    
    
    /**
     * Counts every location row of the container with no join, so rows whose child resolves
     * through neither join are still counted. For example, five rows where one names a child
     * absent from Target give 5 here, but at most 4 entries from the name-join lookups.
     */
    private static final String QUERY_TGT_COUNT_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE = 
            "SELECT COUNT(tl) " + 
            " FROM Core_TargetLocationInfoConfig tl " +
            "WHERE tl.target.targetName = :parentName AND tl.target.targetType = :parentType";
    
    /**
     * Unlike the container fragment, this correlation join does not require a null child name, so
     * it matches any row whose correlation key and value fit the child's identifier.
     */
    private static final String QUERY_FIND_TGT_LOCATION_BY_COMPONENT_TGT_NAME_AND_TYPE_JOIN_BY_CORR_IDENT = 
            "SELECT tl FROM Core_TargetLocationInfoConfig tl, Core_CorrelationIdentifier ci " + 
            "WHERE"+QUERY_PART_CORR_ID_JOIN+ " "+
            "AND ci.target.targetName = :childName AND ci.target.targetType = :childType";
    
    /**
     * Matches the stored child name and type without joining Target, so a row is returned even
     * when no Target has that name.
     */
    private static final String QUERY_FIND_TGT_LOCATION_BY_COMPONENT_TGT_NAME_AND_TYPE_JOIN_BY_TARGET_IDENT = 
            "SELECT tl FROM Core_TargetLocationInfoConfig tl " + 
            "WHERE tl.childTargetName = :childName AND tl.childTargetType = :childType";
    /**
     * Rows with a null value are skipped, and with no ORDER BY the first of several identifiers is
     * whichever the database returns first.
     */
    private static final String QUERY_FIND_CORRELATION_IDENTIFIER_BY_TARGET_GUID = 
            "SELECT ci FROM Core_CorrelationIdentifier ci " + 
            "WHERE ci.target.entityGuid = :targetGuid AND ci.value is not null";
    /**
     * Selects the container target (tl.target) rather than the location row, reached through the
     * child's correlation identifier.
     */
    private static final String QUERY_FIND_PARENT_CONTAINER_TARGET_OF_COMPONENT_TARGET_JOIN_BY_CORR_IDENT = 
            "SELECT tl.target FROM Core_CorrelationIdentifier ci, Core_TargetLocationInfoConfig tl " + 
            "WHERE"+QUERY_PART_CORR_ID_JOIN+" "+
            "AND ci.target.targetName = :targetName AND ci.target.targetType = :targetType";
    
    /**
     * Direct form of the parent lookup; getParentContainerTargetOfComponentTarget runs it before
     * the correlation form above.
     */
    private static final String QUERY_FIND_PARENT_CONTAINER_TARGET_OF_COMPONENT_TARGET_JOIN_BY_TARGET_IDENT = 
            "SELECT tl.target FROM Core_TargetLocationInfoConfig tl " + 
            "WHERE tl.childTargetName = :targetName AND tl.childTargetType = :targetType";
    
    /**
     * Narrows candidates by physical class and relative position only; the position extension
     * values are stored as a string and compared in Java by the method that uses this query.
     */
    private static final String QUERY_FIND_TGT_LOCATION_BY_CONTAINER_TGT_NAME_AND_TYPE_AND_LOCATION_DESC = 
            "SELECT tl FROM Core_TargetLocationInfoConfig tl " + 
            "WHERE tl.target.targetName = :containerName AND tl.target.targetType = :containerType " +
            "AND tl.physicalClass = :physicalClass AND tl.physicalParentRelPos = :physicalParentRelPos";
    
    /**
     * JPQL form with named parameters, so the order in which they are bound does not matter.
     */
    private static final String QUERY_GET_TARGET_GUID_BY_NAME_AND_TYPE = 
            "SELECT o.entityGuid FROM Target o WHERE o.targetType = :targetType AND o.targetName = :targetName";
    
    /**
     * Native form with positional parameters: name first, then type, matching the setString order
     * in getTargetGuidJdbc.
     */
    private static final String QUERY_GET_TARGET_GUID_BY_NAME_AND_TYPE_JDBC = 
            "select e.ENTITY_GUID from GC_MANAGEABLE_ENTITIES e where e.ENTITY_NAME=? and e.ENTITY_TYPE=?";
    
    private static final String QUERY_FIND_TGT_LOCATIONS_BY_SNAPSHOT_ID = 
            "SELECT tl FROM Core_TargetLocationInfoConfig tl " + 
            "WHERE tl.ecmSnapshotId = :ecmSnapshotId";
    
    private static final String QUERY_FIND_TGT_LOCATIONS_IN_CONTAINER = 
            "SELECT tl FROM Core_TargetLocationInfoConfig tl " + 
            "WHERE tl.target.targetName = :parentName AND tl.target.targetType = :parentType";
    
    private static final String QUERY_FIND_TGT_LOCATIONS_IN_CONTAINER_BY_SLOT_CLASS = 
            "SELECT tl FROM Core_TargetLocationInfoConfig tl "+ 
            "WHERE tl.target.targetName = :parentName AND tl.target.targetType = :parentType AND tl.physicalClass = :physicalClass";
    
    /**
     * Joins the entity table twice: mes is the system and mem the member, linked through
     * gc_system_members. The four positional parameters are system name, system type, member name
     * and member type, in that order.
     */
    private static final String QUERY_GET_ASSOCIATED_SYSTEM_GUID =
            "SELECT mes.entity_guid " +
            "FROM gc_system_members mbs " +
            "JOIN em_manageable_entities mes ON mbs.system_guid = mes.entity_guid " +
            "JOIN em_manageable_entities mem ON mbs.member_guid = mem.entity_guid " +
            "WHERE mes.entity_name=? AND mes.entity_type=? AND mem.entity_name=? AND mem.entity_type=?";
    
    private final EntityManager em;
    
    /**
     * requireNonNull fails at construction, so no method needs to check em for null later.
     */
    public AssetsPositionMgmtRepository(EntityManager em) {
        this.em = Objects.requireNonNull(em);
    }
    
    /**
     * Any row's guid is taken, as picked by CollectionUtils.getFirstItem, because the query has no
     * ordering.
     */
    public String getTargetGuid(TargetNameTypeIdentifier target) {
        List<String> result = em.createQuery(AssetsPositionMgmtRepository.QUERY_GET_TARGET_GUID_BY_NAME_AND_TYPE)
                .setParameter("targetType", target.getType())
                .setParameter("targetName", target.getName())
                .getResultList();

        return CollectionUtils.getFirstItem(result);
    }
    
    public CorrelationIdentifier getCorrelationIdentifierOfTarget(String targetGuid) {
        // setMaxResults(1) lets the database stop after one row; which identifier that is among
        // several is not defined.
        List<CorrelationIdentifier> result = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_CORRELATION_IDENTIFIER_BY_TARGET_GUID)
                .setMaxResults(1)
                .setFirstResult(0)
                .setParameter("targetGuid", targetGuid)
                .getResultList();
        return CollectionUtils.getFirstItem(result);
    }
    
    public String getCurrentTargetLocationSnapshotGuid(String targetGuid, String snapshotType) {
        
        // Returns the snapshot id of the container's current location data, taken from the
        // DISTINCT list by CollectionUtils.getFirstItem.
        List<String> result = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_LOCATION_GUID_BY_CONTAINER_TGT_GUID_AND_SNAPSHOT_TYPE)
                .setParameter("targetGuid", targetGuid)
                .setParameter("snapshotType", snapshotType)
                .getResultList();
        return CollectionUtils.getFirstItem(result);
    }
    
    public Date getCurrentTargetLocationSnapshotDate(String targetGuid, String snapshotType) {
        
        // Mirrors the snapshot id lookup but reads the collection time, so with one snapshot per
        // type both describe the same rows.
        List<Date> result = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_LOCATION_LAST_COLLECTION_TIMESTAMP_BY_CONTAINER_TGT_GUID_AND_SNAPSHOT_TYPE)
                .setParameter("targetGuid", targetGuid)
                .setParameter("snapshotType", snapshotType)
                .getResultList();
        return CollectionUtils.getFirstItem(result);
    }
    
    public TargetLocationInfoConfig getLocationOfComponentInContainerByLocationDescriptor(
            Target containerTarget, LocationDescriptor location) {
        // The query matches on class and position; the remaining match on extension values happens
        // in the loop below.
        List<TargetLocationInfoConfig> result = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_LOCATION_BY_CONTAINER_TGT_NAME_AND_TYPE_AND_LOCATION_DESC)
                .setParameter("containerName", containerTarget.getTargetName())
                .setParameter("containerType", containerTarget.getTargetType())
                .setParameter("physicalClass", location.getPhysicalClass())
                .setParameter("physicalParentRelPos", location.getPhysicalParentRelPosition())
                .getResultList();
        
        // The first row whose parsed extension values equal the descriptor's set wins. For
        // example, two rows at the same class and position that differ only in extensions yield
        // the one whose set matches, or null if neither does.
        for(TargetLocationInfoConfig tl : result) {
            // Objects.equals treats two null sets as equal, so a descriptor without extensions
            // matches a row whose parsed extensions are also null.
            if (Objects.equals(location.getPhysicalParentRelPositionExtSet(), 
                    LocationDescriptor.parsePositionExtValues(tl.getPhysicalParentRelPosExt()))) {
                return tl;
            }
        }
        
        return null;
    }
    
    public Target getParentContainerTargetOfComponentTarget(TargetNameTypeIdentifier targetId) {
        // The direct name and type match is tried first.
        List<Target> result = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_PARENT_CONTAINER_TARGET_OF_COMPONENT_TARGET_JOIN_BY_TARGET_IDENT)
                .setParameter("targetName", targetId.getName())
                .setParameter("targetType", targetId.getType())
                .getResultList();
        
        
        // Only when the direct match finds nothing is the correlation join run, so a target placed
        // both ways resolves to the container from the name match.
        if(result == null || result.isEmpty()) {

            List<Target> resultSec = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_PARENT_CONTAINER_TARGET_OF_COMPONENT_TARGET_JOIN_BY_CORR_IDENT)
                    .setParameter("targetName", targetId.getName())
                    .setParameter("targetType", targetId.getType())
                    .getResultList();
            result = resultSec;
        }
          
        return CollectionUtils.getFirstItem(result);
    }
    
    public Collection<TargetAndLocation> getLocationOfComponentTargetsInsideContainerTarget(TargetNameTypeIdentifier containerId) {
        // Correlation-joined pairs come first in the merge and name-joined pairs second.
        List<TargetAndLocation> queryResult1 = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGTS_AND_THEIR_LOCATIONS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_JOIN_CORR)
                .setParameter("parentName", containerId.getName())
                .setParameter("parentType", containerId.getType())
                .getResultList();
        
        List<TargetAndLocation> queryResult2 = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGTS_AND_THEIR_LOCATIONS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_JOIN_NAME_TYPE)
                .setParameter("parentName", containerId.getName())
                .setParameter("parentType", containerId.getType())
                .getResultList();
        
        // The two queries cover separate location rows, as their WHERE fragments show, so the
        // merged result lists each container component found by either join style.
        return CollectionUtils.unionResults(queryResult1, queryResult2);
    }
    
    /**
     * Same two-query merge as above, but returning only each component's name and type.
     */
    public Collection<TargetNameTypeIdentifier> getIdsOfTargetsInsideContainerTarget(TargetNameTypeIdentifier containerId) {
        List<TargetNameTypeIdentifier> queryResult1 = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_IDS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_JOIN_CORR)
                .setParameter("parentName", containerId.getName())
                .setParameter("parentType", containerId.getType())
                .getResultList();
        
        List<TargetNameTypeIdentifier> queryResult2 = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_IDS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_JOIN_NAME_TYPE)
                .setParameter("parentName", containerId.getName())
                .setParameter("parentType", containerId.getType())
                .getResultList();
        
        return CollectionUtils.unionResults(queryResult1, queryResult2);
    }
    
    /**
     * Same two-query merge, returning the entity guid of each component target.
     */
    public Collection<String> getGuidsOfTargetsInsideContainerTarget(TargetNameTypeIdentifier containerId) {
        List<String> queryResult1 = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_GUIDS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_JOIN_CORR)
                .setParameter("parentName", containerId.getName())
                .setParameter("parentType", containerId.getType())
                .getResultList();
        
        List<String> queryResult2 = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_GUIDS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_JOIN_NAME_TYPE)
                .setParameter("parentName", containerId.getName())
                .setParameter("parentType", containerId.getType())
                .getResultList();
        
        return CollectionUtils.unionResults(queryResult1, queryResult2);
    }
    
    /**
     * Adds a filter on the location row's child type, bound to both queries so the merged guids
     * are only of that type.
     */
    public Collection<String> getGuidsOfTargetsInsideContainerTarget(TargetNameTypeIdentifier containerId, String targetType) {
        List<String> queryResult1 = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_GUIDS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_AND_TGT_TYPE_JOIN_CORR)
        .setParameter("parentName", containerId.getName())
        .setParameter("parentType", containerId.getType())
        .setParameter("targetType", targetType)
        .getResultList();

        List<String> queryResult2 = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_GUIDS_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_AND_TGT_TYPE_JOIN_NAME_TYPE)
                .setParameter("parentName", containerId.getName())
                .setParameter("parentType", containerId.getType())
                .setParameter("targetType", targetType)
                .getResultList();

        return CollectionUtils.unionResults(queryResult1, queryResult2);
    }

    /**
     * Same as the typed guid lookup above, returning entity names instead.
     */
    public Collection<String> getNamesOfTargetsInsideContainerTarget(TargetNameTypeIdentifier containerId, String targetType) {
        List<String> queryResult1 = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_NAMES_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_AND_TGT_TYPE_JOIN_CORR)
                .setParameter("parentName", containerId.getName())
                .setParameter("parentType", containerId.getType())
                .setParameter("targetType", targetType)
                .getResultList();

        List<String> queryResult2 = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_NAMES_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE_AND_TGT_TYPE_JOIN_NAME_TYPE)
                .setParameter("parentName", containerId.getName())
                .setParameter("parentType", containerId.getType())
                .setParameter("targetType", targetType)
                .getResultList();

        return CollectionUtils.unionResults(queryResult1, queryResult2);
    }

    public long getCountOfComponentTargetsInsideContainerTarget(TargetNameTypeIdentifier containerId) {
        // JPQL COUNT yields a Long, hence the cast; getSingleResult always has one row for an
        // aggregate, so an empty container gives 0.
        return (Long) em.createQuery(AssetsPositionMgmtRepository.QUERY_TGT_COUNT_IN_CONTAINER_BY_CONTAINER_TGT_NAME_AND_TYPE)
                .setParameter("parentName", containerId.getName())
                .setParameter("parentType", containerId.getType())
                .getSingleResult();
    }
    
    /**
     * Returns the first entry of the merged collection, so a row found through the direct name
     * match takes precedence when the merge keeps list order, and null if neither query finds any
     * row.
     */
    public TargetLocationInfoConfig getLocationOfComponentTarget(TargetNameTypeIdentifier targetId) {
        Collection<TargetLocationInfoConfig> result = getLocationsOfComponentTarget (targetId);
        return result != null && ! result.isEmpty() ? result.iterator().next() : null;
    }
    public Collection<TargetLocationInfoConfig> getLocationsOfComponentTarget (TargetNameTypeIdentifier targetId) {
        // The direct child-name query runs first and the correlation query second; their order
        // sets the order passed to unionResults.
        List<TargetLocationInfoConfig> queryResult1 = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_LOCATION_BY_COMPONENT_TGT_NAME_AND_TYPE_JOIN_BY_TARGET_IDENT)
                .setParameter("childName", targetId.getName())
                .setParameter("childType", targetId.getType())
                .getResultList();
        //Alternative query
        List<TargetLocationInfoConfig> queryResult2 = em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_LOCATION_BY_COMPONENT_TGT_NAME_AND_TYPE_JOIN_BY_CORR_IDENT)
                .setParameter("childName", targetId.getName())
                .setParameter("childType", targetId.getType())
                .getResultList();
        // Because the correlation query here lacks the null child name filter, the two lists can
        // share rows; the result depends on how unionResults combines them.
        return CollectionUtils.unionResults(queryResult1, queryResult2);
    }
    
    public List<TargetLocationInfoConfig> getTargetLocationsBySnapshotId(String snapshotId){
        // Returns every location row written for one snapshot, across all containers that
        // reference it.
        List<TargetLocationInfoConfig> result = 
                em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_LOCATIONS_BY_SNAPSHOT_ID)
                .setParameter("ecmSnapshotId", snapshotId)
                .getResultList();
        return result;
    }
    public List<TargetLocationInfoConfig> getTargetLocationByPhysicalClass(TargetNameTypeIdentifier containerId, String physicalClass){
        
        // Returns the container's location rows of one physical class, with no position or
        // extension filter.
        List<TargetLocationInfoConfig> result = 
                em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_LOCATIONS_IN_CONTAINER_BY_SLOT_CLASS)
                .setParameter("parentName", containerId.getName())
                .setParameter("parentType", containerId.getType())
                .setParameter("physicalClass", physicalClass)
                .getResultList();
            
        return result; 
    }
    public List<TargetLocationInfoConfig> getTargetLocations(TargetNameTypeIdentifier containerId){
        // Returns all location rows of the container, the same rows counted by
        // getCountOfComponentTargetsInsideContainerTarget.
        List<TargetLocationInfoConfig> result = 
                em.createQuery(AssetsPositionMgmtRepository.QUERY_FIND_TGT_LOCATIONS_IN_CONTAINER)
                .setParameter("parentName", containerId.getName())
                .setParameter("parentType", containerId.getType())
                .getResultList();
        
        return result;
    }
    
    public TargetType getTargetTypeByName(String targetTypeName){
        // Uses a named query defined elsewhere, binding its targetType parameter to the given
        // name.
        List<TargetType> result = em.createNamedQuery("TargetType.findByName")
                .setParameter("targetType", targetTypeName)
                .getResultList();

        return CollectionUtils.getFirstItem(result);
    }
    
    /**
     * Static and given its own connection, so it can run without an instance; it closes the
     * statement and result set it opens but leaves the connection to the caller.
     */
    public static Object getTargetGuidJdbc(Connection conn, TargetNameTypeIdentifier targetId){
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(AssetsPositionMgmtRepository.QUERY_GET_TARGET_GUID_BY_NAME_AND_TYPE_JDBC);
            ps.setString(1, targetId.getName());
            ps.setString(2, targetId.getType());
            rs = ps.executeQuery();
            // No row means no target with that name and type exists.
            if (! rs.next()) {
                return null;
            }     
            // getObject returns the column in whatever Java type the driver maps it to, which is
            // why the result is typed Object.
            return rs.getObject(1);
        }
        catch (SQLException e) {
            // The failure is logged and the method falls through to the null return, so callers
            // cannot tell a failed query from a missing target.
            LOGGER.warning("Cannot check if association exists.", e);
        }
        finally {
            // Runs on every path, including the early returns inside try.
            JDBCUtil.close(ps, rs);
        }       
        return null;
    }
    
    /**
     * Checks whether the component is a member of a system target named by containerId, and
     * returns that system's guid if it is.
     */
    public String getAssociatedSystemGuid(TargetNameTypeIdentifier containerId, TargetNameTypeIdentifier componentId) {
        // The connection comes from the EntityManager and is not closed here; only the statement
        // and result set are owned by this method.
        Connection conn = ConnectionUtils.getSqlConnection(em);
        try (PreparedStatement ps = conn.prepareStatement(QUERY_GET_ASSOCIATED_SYSTEM_GUID)) {
            ps.setString(1, containerId.getName());
            ps.setString(2, containerId.getType());
            ps.setString(3, componentId.getName());
            ps.setString(4, componentId.getType());
            try (ResultSet rs = ps.executeQuery()) {
                // Only the first row is read; the query has no ordering to choose among several.
                if (rs.next()) {
                    return rs.getString(1);
                }
            }
        } catch (SQLException e) {
            // A failed query and a missing association both end in the null return below.
            LOGGER.warning("Cannot check if association exists.", e);
        }
        return null;
    }
    
    /**
     * Asks the database function MGMT_SYSTEM.is_system whether the given target type is a system
     * type.
     */
    public boolean isSystem(String targetType) {
        Connection conn = ConnectionUtils.getSqlConnection(em);
        // An anonymous PL/SQL block assigns the function result to the first bind, which is
        // registered as an out parameter before execution.
        try (OracleCallableStatement cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN ? := MGMT_SYSTEM.is_system(?); END; ")) {
            cstmt.registerOutParameter (1, Types.NUMERIC);
            cstmt.setString (2, targetType);
            cstmt.execute ();
            int retVal = cstmt.getNUMBER (1).intValue ();
            // Any value of 1 or more means a system type; for example 1 gives true and 0 gives
            // false.
            return retVal < 1 ? false : true;
        } catch (SQLException e) {
            LOGGER.warning("Cannot check if container target of type " + targetType + " is system target", e);
        }
        // Reached only after a logged SQLException, so a failed call reads the same as "not a
        // system".
        return false;
    }
}
