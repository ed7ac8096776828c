/*
 * Builds the answer to a charge association search from two optional parts of the request, and
 * both parts are added to one array. For each composite entity id, a SQL query walks the
 * chargeback target associations depth first, from level 1 to level 4. Each level runs its own
 * statement, and each child's list is filled before the next sibling is read. At level 1 the query
 * also takes in targets contained by an Exadata cloud service source, and it can be narrowed to a
 * comma-joined list of target types. For the other associations, a PL/SQL procedure returns a
 * cursor whose rows are grouped by their source entity id.
 */
package oracle.sysman.cat.cb.webservices.restful.association.model;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.cat.cb.webservices.restful.association.pojo.ChargeAssociation;
import oracle.sysman.cat.cb.webservices.restful.association.pojo.SearchChargeAssociationDetails;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntityRelatedEntity;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.RelatedChargeEntity;
import oracle.sysman.cat.cb.webservices.restful.util.ChargeUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class  ChargeAssociationDataProvider {

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ChargeAssociationDataProvider.class);

    /**
     * Returns seven columns in the order that buildRelatedEntitiesList reads them: association
     * name, related target guid, name, display name, type, consumer name and consumer display
     * name. The consumer columns are null when the target has no usage association with a null
     * end_date. The source id is bound as a hex string and converted with hextoraw.
     */
    private static final String LIST_CBA_RELATED_ENTITIES_SQL = " SELECT ecta.assoc_def_name, ecta.assoc_cat_target_guid, " +
            "cbt.target_name, cbt.display_name, cbt.target_type, " +
            "(SELECT consumer_name FROM emct_cba_consumers WHERE consumer_id = ua.consumer_id) AS consumer_name, " +
            "(SELECT display_name FROM emct_cba_consumers WHERE consumer_id = ua.consumer_id) AS consumer_display_name" +
            " FROM emct_cba_target_assocs ecta JOIN emct$cba_targets cbt ON ecta.assoc_cat_target_guid = cbt.cat_target_guid " +
            "LEFT JOIN (SELECT * from emct$cba_usage_assocs WHERE end_date IS NULL) ua ON cbt.cat_target_guid = ua.cat_target_guid " +
            "WHERE ecta.source_cat_target_guid = hextoraw(?) AND deactivated_date IS NULL ";

    /**
     * The UNION ALL branch must keep the same seven-column shape as the first query. It adds one
     * more placeholder, bound to the same entity id, and only matches sources whose target type is
     * oracle_exadata_cloud_service.
     */
    private static final String UNION_EXACC_SQL = " UNION ALL SELECT assoc_type, dest_me_guid, ect.target_name, " +
            "ect.display_name, ect.target_type, " +
            "(SELECT consumer_name FROM emct_cba_consumers WHERE consumer_id = ua.consumer_id) AS consumer_name, " +
            "(SELECT display_name FROM emct_cba_consumers WHERE consumer_id = ua.consumer_id) AS consumer_display_name FROM gc$assoc_instances gai " +
            "JOIN gc$target gt ON source_me_guid = gt.target_guid " +
            "JOIN emct$cba_targets ect ON dest_me_guid = ect.cat_target_guid " +
            "LEFT JOIN (SELECT * from emct$cba_usage_assocs WHERE end_date IS NULL) ua ON ect.cat_target_guid = ua.cat_target_guid " +
            "WHERE source_me_guid = hextoraw(?) AND gai.assoc_type = 'internal_contains' " +
            "AND gt.target_type = 'oracle_exadata_cloud_service' " +
            " AND deactivated_date IS NULL ";

    /**
     * A WITH prefix that turns the bound comma-separated string into one row per value. For
     * example, "a,b" gives rows "a" and "b". The string is bound twice because it appears twice,
     * and as a prefix it is visible to both union branches.
     */
    private static final String SPLIT_TYPES = " WITH emct_rel_types AS ( SELECT regexp_substr(?, '[^,]+', 1, level) AS rel_type FROM dual CONNECT BY regexp_substr(?, '[^,]+', 1, level) IS NOT NULL) ";

    /**
     * Uses the cbt alias, so it has to be appended straight after the first branch; the Exadata
     * branch needs its own filter on ect.
     */
    private static final String TYPE_IN_FILTER = " AND cbt.target_type IN (SELECT rel_type FROM emct_rel_types) ";

    private static final String TYPE_IN_EXA_FILTER = " AND ect.target_type IN (SELECT rel_type FROM emct_rel_types) ";

    /**
     * Four positional parameters: a GUID array, an association type array, a destination type
     * array, and a REF CURSOR out parameter.
     */
    private static final String GET_ASSOC_DETAIL_SQL = "BEGIN emct_cba_billsplit.get_assoc_details(?,?,?,?); END;";

    /**
     * Parameters are bound in the same order as the placeholders in the assembled text: the type
     * list twice, then the entity id, then the entity id again for the union. For example, level 1
     * with a filter binds four values, and level 2 with no filter binds one.
     */
    private static PreparedStatement buildStatement(int p_level, Connection p_mReposConn, String p_entityId,
                                                    boolean p_validRelTypesFilter, String p_relTypesFilter) throws Exception {
        PreparedStatement pstmt = null;
        StringBuilder l_sqlBuilder = new StringBuilder();
        if (p_validRelTypesFilter) {
            l_sqlBuilder.append(SPLIT_TYPES);
        }
        l_sqlBuilder.append(LIST_CBA_RELATED_ENTITIES_SQL);
        if (p_validRelTypesFilter) {
            l_sqlBuilder.append(TYPE_IN_FILTER);
        }
        // Exadata cloud service containment is only added for the top level
        if (p_level == 1) {
            l_sqlBuilder.append(UNION_EXACC_SQL);
            // Appended after UNION_EXACC_SQL, so it filters only the Exadata branch.
            if (p_validRelTypesFilter) {
                l_sqlBuilder.append(TYPE_IN_EXA_FILTER);
            }
        }
        String l_sql = l_sqlBuilder.toString();
        pstmt = p_mReposConn.prepareStatement(l_sql);
        int l_indx = 1;
        if (p_validRelTypesFilter) {
            pstmt.setString(l_indx++, p_relTypesFilter);
            pstmt.setString(l_indx++, p_relTypesFilter);
        }
        pstmt.setString(l_indx++, p_entityId);
        if (p_level == 1) {
            pstmt.setString(l_indx++, p_entityId);
        }
        return pstmt;
    }

    /**
     * Appends one RelatedChargeEntity per result row to the caller's list, then recurses with the
     * child's id at p_level + 1 to fill that child's own list. The same type filter is passed down
     * to every level.
     */
    private static void buildRelatedEntitiesList(int p_level, Connection p_mReposConn,
                                                 String p_entityId, List<RelatedChargeEntity> p_relChargeEntities,
                                                 boolean p_validRelTypesFilter, String p_relTypesFilter) throws Exception {
        // Recursion stops after four levels of related entities
        if (p_level > 4) {
            return;
        }
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            pstmt = buildStatement(p_level, p_mReposConn, p_entityId, p_validRelTypesFilter, p_relTypesFilter);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                String assocType = rs.getString(1);
                String childEntId = rs.getString(2);
                String childEntName = rs.getString(3);
                String childEntDisName = rs.getString(4);
                String childEntType = rs.getString(5);
                // The new list is attached before the recursive call, so the rows found for the
                // child go straight into the tree.
                List<RelatedChargeEntity> relChargeEntities = new ArrayList<>();
                RelatedChargeEntity relEntity = new RelatedChargeEntity(assocType, false,
                        childEntId, childEntName, childEntDisName, childEntType);
                relEntity.setRelatedEntities(relChargeEntities);
                String childCostCenter = rs.getString(6);
                relEntity.setCostCenter(childCostCenter);
                String childCostCenterDisplayName = rs.getString(7);
                relEntity.setCostCenterDisplayName(ChargeUtil.getUICostCenter(childCostCenterDisplayName));
                // Every row here gets the status for "Active", because the query only returns rows
                // whose deactivated_date is null.
                relEntity.setChargebackStatus(ChargeUtil.getChargebackStatus("Active"));
                p_relChargeEntities.add(relEntity);
                // The recursion runs while this level's statement and result set are still open,
                // so up to four of each can be open at once.
                buildRelatedEntitiesList(p_level+1, p_mReposConn, childEntId, relChargeEntities, p_validRelTypesFilter, p_relTypesFilter);
            }
        } finally {
            // Closed in finally, so each level releases its statement even when a deeper level
            // throws.
            JDBCUtil.close(pstmt, rs);
        }
    }

    /**
     * True for any non-null array with at least one element, whatever the elements hold. For
     * example, {""} counts as valid, but null and {} do not.
     */
    private static boolean isValidStrArray(String[] p_strArr) {
        boolean validFilter = false;
        if (p_strArr != null && p_strArr.length > 0)
            validFilter = true;
        return validFilter;
    }

    /**
     * Gives one entry per composite id, in request order. An id with no related rows still gets an
     * entry with an empty list, and a duplicate id is queried and listed twice. The caller only
     * calls this when the id array is non-empty.
     */
    private static List<ChargeEntityRelatedEntity> getChargebackAssociations(Connection mReposConn,
                                                                             SearchChargeAssociationDetails searchChargeAssociationDetails) throws Exception {
        List<ChargeEntityRelatedEntity> chargeEntityRelatedEntitiesList = new ArrayList<>();
        String[] mainEntityIds = searchChargeAssociationDetails.getCompositeEntityIds();
        String[] relEntTypes = searchChargeAssociationDetails.getRelatedEntityTypes();
        boolean validRelTypes = isValidStrArray(relEntTypes);
        for (String entityId : mainEntityIds) {
            ChargeEntityRelatedEntity chargeEntityRelatedEntity = new ChargeEntityRelatedEntity(entityId);
            List<RelatedChargeEntity> relChargeEntities = new ArrayList<>();
            if (validRelTypes) {
                buildRelatedEntitiesList(1,
                        mReposConn, entityId, relChargeEntities, true,
                        String.join(",", relEntTypes));
            } else {
                buildRelatedEntitiesList(1,
                        mReposConn, entityId, relChargeEntities, false,
                        null);
            }
            chargeEntityRelatedEntity.setRelatedEntities(relChargeEntities);
            chargeEntityRelatedEntitiesList.add(chargeEntityRelatedEntity);
        }
        return chargeEntityRelatedEntitiesList;
    }

    /**
     * Returns an empty list when there are no entity ids, without calling the database. Otherwise
     * one entry is made per distinct source id found in the cursor. Ids with no rows are left out,
     * and the order follows the HashMap, not the request.
     */
    private static List<ChargeEntityRelatedEntity> getOtherEMAssociations(Connection mReposConn,
                                                                          SearchChargeAssociationDetails.OtherAssociations otherAssociations) throws Exception {
        List<ChargeEntityRelatedEntity> chargeEntityRelatedEntitiesList = new ArrayList<>();
        String[] entityIds = otherAssociations.getEntityIds();
        if (isValidStrArray(entityIds)) {
            HashMap<String, ChargeEntityRelatedEntity> idSourceEntityMap = new HashMap<>();
            ResultSet rs = null;
            CallableStatement stmt = null;
            try {
                stmt = mReposConn.prepareCall(GET_ASSOC_DETAIL_SQL);
                OracleConnection oraConn = (OracleConnection)mReposConn;
                // createOracleArray is an Oracle extension, so the connection must be an
                // OracleConnection, and each array is built as the named SQL collection type.
                Array arrayForGUIDs = oraConn.createOracleArray("MGMT_TARGET_GUID_ARRAY", entityIds);
                stmt.setArray(1, arrayForGUIDs);
                String[] assocTypes = otherAssociations.getAssociationTypes();
                if (isValidStrArray(assocTypes)) {
                    Array arrayForAssocTypes = oraConn.createOracleArray("MGMT_MEDIUM_STRING_TABLE", assocTypes);
                    stmt.setArray(2, arrayForAssocTypes);
                } else {
                    // With no association type filter, a typed SQL NULL of the collection type is
                    // sent in place of an array.
                    stmt.setNull(2, Types.ARRAY, "MGMT_MEDIUM_STRING_TABLE");
                }
                final String[] destEntTypes = otherAssociations.getDestinationEntityTypes();
                if (isValidStrArray(destEntTypes)) {
                    Array arrayForDestEntTypes = oraConn.createOracleArray("MGMT_SHORT_STRING_TABLE", destEntTypes);
                    stmt.setArray(3, arrayForDestEntTypes);
                } else {
                    stmt.setNull(3, Types.ARRAY, "MGMT_SHORT_STRING_TABLE");
                }

                int cursorIndex = 4;
                // The cursor is read back with getObject only after execute. Its nine columns are:
                // source id, association type, child id, name, display name, type, chargeback
                // status, cost center and cost center display name.
                stmt.registerOutParameter(cursorIndex, OracleTypes.CURSOR);
                stmt.execute();
                rs = (ResultSet) stmt.getObject(cursorIndex);
                while (rs.next()) {
                    final String sourceEntId = rs.getString(1);
                    ChargeEntityRelatedEntity chargeEntityRelatedEntity = idSourceEntityMap.get(sourceEntId);
                    // Rows for the same source id are gathered under the same entity, so that
                    // entity appears in the result only once.
                    if (chargeEntityRelatedEntity == null) {
                        chargeEntityRelatedEntity = new ChargeEntityRelatedEntity(sourceEntId);
                        idSourceEntityMap.put(sourceEntId, chargeEntityRelatedEntity);
                    }

                    final String assocType = rs.getString(2);
                    final String childEntId = rs.getString(3);
                    final String childEntName = rs.getString(4);
                    final String childEntDisName = rs.getString(5);
                    final String childEntType = rs.getString(6);
                    final String cbStatus = rs.getString(7);
                    RelatedChargeEntity relEntity = new RelatedChargeEntity(assocType, false,
                            childEntId, childEntName, childEntDisName, childEntType);
                    String childCostCenter = rs.getString(8);
                    relEntity.setCostCenter(childCostCenter);
                    String childCostCenterDisplayName = rs.getString(9);
                    relEntity.setCostCenterDisplayName(ChargeUtil.getUICostCenter(childCostCenterDisplayName));
                    // Unlike the SQL walk, the status here comes from the cursor's seventh column.
                    relEntity.setChargebackStatus(ChargeUtil.getChargebackStatus(cbStatus));
                    chargeEntityRelatedEntity.addRelatedChargeEntity(relEntity);
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            // Added after the finally block has closed the cursor; with no rows, the map is empty
            // and an empty list is returned.
            chargeEntityRelatedEntitiesList.addAll(idSourceEntityMap.values());
        }
        return chargeEntityRelatedEntitiesList;
    }

    /**
     * Both parts are optional: composite ids are handled first, then otherAssociations. If neither
     * is present, the result holds an empty array, not null. Elapsed time comes from nanoTime and
     * is only converted and logged when debug logging is on.
     */
    public static ChargeAssociation searchChargeAssociations(Connection mReposConn,
                                                             SearchChargeAssociationDetails searchChargeAssociationDetails) throws Exception {
        long startTime = System.nanoTime();

        ChargeAssociation chargeAssociation = new ChargeAssociation();
        List<ChargeEntityRelatedEntity> chargeEntityRelatedEntitiesList = new ArrayList<>();
        if (isValidStrArray(searchChargeAssociationDetails.getCompositeEntityIds())) {
            chargeEntityRelatedEntitiesList.addAll(getChargebackAssociations(mReposConn, searchChargeAssociationDetails));
        }
        SearchChargeAssociationDetails.OtherAssociations otherAssociations = searchChargeAssociationDetails.getOtherAssociations();
        if (otherAssociations != null) {
            chargeEntityRelatedEntitiesList.addAll(getOtherEMAssociations(mReposConn, otherAssociations));
        }
        chargeAssociation.setChargeEntityAssociations(chargeEntityRelatedEntitiesList.toArray(new ChargeEntityRelatedEntity[0]));
        if (s_log.isDebugEnabled()) {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[Chargeback] searchChargeAssociations, time(ms):{0}, retrieved:{1}",
                    String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                    String.valueOf(chargeEntityRelatedEntitiesList != null ? chargeEntityRelatedEntitiesList.size() : 0)));
        }
        return chargeAssociation;
    }
}
