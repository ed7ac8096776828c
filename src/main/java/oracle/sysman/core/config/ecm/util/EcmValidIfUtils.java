package oracle.sysman.core.config.ecm.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;

public class EcmValidIfUtils {

    /**
     * Fetches the agent based snapshot types for the specified target identified by id.
     * @param conn
     *            the connection to the EM repository.
     * @param targetGuid
     *            the id of the target.
     * @param snapshotTypes
     *            the snapshot types to check.
     * @return the input snapshot types that are agent based for the target, null if none were found.
     * @throws RepositoryOperationException
     *             if the operation fails
     */
    private static String[] getAgentBasedSnapTypes(OracleConnection conn, String targetGuid, String[] snapshotTypes)
            throws RepositoryOperationException {

        //
        //....Create sql and input bind parameters that can be used
        //    to find which input snapshot types are agent based
        //    for a target.
        //
        ArrayList result = null;
        ArrayList params = new ArrayList(1);
        String[] agentBasedSnapTypes = null;

        try {
            ArrayDescriptor snapArrDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
            ARRAY snapArr = new ARRAY(snapArrDesc, conn, snapshotTypes);

            params.add(new Object[] { targetGuid, snapArr });

            // The type codes 1 and 7 bind the guid as a string and the types as an array, matching
            // the two placeholders. Only kind 'L' metadata that has at least one table with data
            // source 'A' makes a type agent based.
            result = TrackUtilities.executePreparedStatement(
                    conn,
                    "SELECT md.snapshot_type " + "  FROM mgmt_targets t," + "mgmt_ecm_snapshot_metadata md " + " WHERE t.target_guid = HEXTORAW(?) "
                            + "   AND md.target_type  = t.target_type " + "   AND md.snapshot_type IN (SELECT column_value FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) a) "
                            + "   AND md.kind = 'L' " + "   AND EXISTS " + "     (SELECT * " + "        FROM mgmt_ecm_snapshot_md_tables mdt "
                            + "       WHERE mdt.metadata_id = md.metadata_id " + "         AND mdt.data_source   = 'A' " + "     ) ", new int[] { 1,
                            7 }, params, new int[] { 1 }, new int[] { 64 }, false);

        }
        catch (SQLException se) {
            String[] args = new String[] { se.getMessage() };
            throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                    .getName(), "CANNOT_GET_TARGET_INFO", args, se);
        }
        catch (RepositoryOperationException roe) {
            String[] args = new String[] { roe.getMessage() };
            throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                    .getName(), "CANNOT_GET_TARGET_INFO", args, roe);
        }

        // A null result means no rows. Callers rely on null, not an empty array, to mean "not
        // agent based".
        if (result == null) {
            return null;
        }

        int sCount = result.size();

        // The array holds one entry per row, so its length is the number of matched types, not the
        // number of types passed in. A row that is null or empty leaves a null slot.
        agentBasedSnapTypes = new String[sCount];

        for (int k = 0; k < sCount; k++) {
            Object[] resultRow = (Object[]) result.get(k);
            if (resultRow != null && resultRow.length > 0) {
                agentBasedSnapTypes[k] = (String) resultRow[0];
            }
        }
        return agentBasedSnapTypes;

    }

    /**
     * Checks if the specified table is valid for the input target and snapshot type.
     * @param conn
     *            the connection to the EM repository.
     * @param targetGuid
     *            the id of the target.
     * @param snapshotType
     *            the snapshot to check against.
     * @param tableName
     *            the name of table to check for.
     * @return boolean value with true indicating whether the input table is valid for the input target for
     *         the given snasphot, false otherwise.
     * @throws RepositoryOperationException
     *             if the operation fails
     */
    public static boolean isValidTable(OracleConnection conn, String targetGuid, String snapshotType, String tableName) throws RepositoryOperationException {

        String[] tables = new String[1];
        tables[0] = tableName;
        String[] validTables = null;

        validTables = getValidTables(conn, targetGuid, snapshotType, tables);

        // validTables[0] being non null means the single requested table matched a row. A non
        // agent based type returns the input array, so the result is true whenever tableName is
        // non null.
        return (validTables != null && validTables[0] != null);

    }

    /**
     * Finds the valid tables per given metrics for the specified target identified by id
     * @param conn
     *            the connection to the EM repository.
     * @param targetGuid
     *            the id of the target.
     * @param snapshotType
     *            the snapshot to check against.
     * @param tables
     *            the tables being asked for
     * @return String Array of valid tables
     * @throws RepositoryOperationException
     *             if the operation fails
     */
    public static String[] getValidTables(OracleConnection conn, String targetGuid, String snapshotType, String[] tables) throws RepositoryOperationException {

        //
        //....Create sql and input bind parameters that can be used
        //    to validate if input table names are valid for the snapshot type
        //    of a target.
        //
        ArrayList result = null;
        ArrayList params = new ArrayList(1);
        String[] validTables = null;
        String[] snapTypes = new String[1];

        snapTypes[0] = snapshotType;
        String[] agentBasedSnapTypes = null;

        // The single snapshot type is checked on its own. When it is not agent based, the tables
        // are not validated and the input array is returned as is.
        agentBasedSnapTypes = EcmValidIfUtils.getAgentBasedSnapTypes(conn, targetGuid, snapTypes);
        if (agentBasedSnapTypes == null) // the snap type is not agent based, so no need to pursue this any further.
        {
            //just return the same array that was passed
            return tables;
        }

        //if we are here third parameter should be false. We already found out the snap shot is a agent based snap shot
        if (!EcmValidIfUtils.isValidSnapshotType(conn, targetGuid, snapshotType, false)) {
            return null;
        }

        try {
            ArrayDescriptor vMetricsArrDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
            ARRAY vMetricsArr = new ARRAY(vMetricsArrDesc, conn, tables);

            // Both union branches bind the same guid, type and table array. The value count must
            // stay at six and in placeholder order, matching the type code array.
            params.add(new Object[] { targetGuid, snapshotType, vMetricsArr, targetGuid, snapshotType, vMetricsArr });

            // The first select matches collected metric storage tables, the second one
            // matches snapshot metadata tables that are not agent sourced.
            result = TrackUtilities
                    .executePreparedStatement(
                            conn,
                            "SELECT UPPER(gmgt.storage_table_name) "
                                    + "   FROM gc_metric_groups_target gmgt,mgmt_coll_item_metrics mcim "
                                    + " WHERE gmgt.entity_guid = HEXTORAW(?) "
                                    + "   AND mcim.target_type = gmgt.entity_type "
                                    + "   AND mcim.type_meta_ver = gmgt.type_meta_ver "
                                    + "   AND mcim.coll_name = ? "
                                    + "   AND mcim.metric_guid = gmgt.metric_group_guid "
                                    + "   AND UPPER(gmgt.storage_table_name) IN (SELECT column_value FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) a) "
                                    + "UNION "
                                    + "SELECT mdt.name "
                                    + "  FROM mgmt_targets t,mgmt_ecm_snapshot_metadata md,mgmt_ecm_snapshot_md_tables mdt "
                                    + " WHERE t.target_guid = HEXTORAW(?) " + "   AND md.target_type = t.target_type " + "   AND md.snapshot_type = ? "
                                    + "   AND md.kind = 'P' " + "   AND md.metadata_id = mdt.metadata_id " + "   AND mdt.data_source != 'A' "
                                    + "   AND mdt.name IN (SELECT column_value FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) a) ", new int[] { 1,
                                    1, 7, 1, 1, 7 }, params, new int[] { 1 },
                            new int[] { 30 }, false);

        }
        catch (SQLException se) {
            String[] args = new String[] { se.getMessage() };
            throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                    .getName(), "CANNOT_GET_TARGET_INFO", args, se);
        }
        catch (RepositoryOperationException roe) {
            String[] args = new String[] { roe.getMessage() };
            throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                    .getName(), "CANNOT_GET_TARGET_INFO", args, roe);
        }

        if (result == null) {
            return null;
        }

        int tCount = result.size();

        // The result holds only the tables found, in query order. Its length can be smaller than
        // the input, so indexes do not line up with the input array.
        validTables = new String[tCount];

        for (int k = 0; k < tCount; k++) {
            Object[] resultRow = (Object[]) result.get(k);
            if (resultRow != null && resultRow.length > 0) {
                validTables[k] = (String) resultRow[0];
            }
        }
        return validTables;

    }

    /**
     * Finds the valid snapshot types among all the given snapshot types for the specified target specified by id
     * @param conn
     *            the connection to the EM repository.
     * @param targetGuid
     *            the id of the target.
     * @param snapshotTypes
     *            List of snapshot types being asked for
     * @return valid snapshot types.
     * @throws RepositoryOperationException
     *             if the operation fails
     */

    public static String[] getValidSnapshotTypes(OracleConnection conn, String targetGuid, String[] snapshotTypes) throws RepositoryOperationException {

        Object[] validResult = null;
        Object[] validRS = null;
        String[] agentBasedSnapTypes = null;
        int agentCount;
        List<String> validSnapshotTypes = new ArrayList<String>();
        // A null input gives null. The lookup and output below both use snapshotTypes, so its
        // entries must not be null.
        if (snapshotTypes == null) {
            return null;
        }
        //
        // find agent based snap types
        //
        agentBasedSnapTypes = EcmValidIfUtils.getAgentBasedSnapTypes(conn, targetGuid, snapshotTypes);
        if (agentBasedSnapTypes != null) {
            agentCount = agentBasedSnapTypes.length;
            //
            // use the api to find valid snap types
            //
            try {
                ArrayDescriptor sTypesArrDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
                ARRAY sTypesArr = new ARRAY(sTypesArrDesc, conn, agentBasedSnapTypes);
                // The procedure takes the guid and the agent based types as inputs and returns the
                // valid subset through the third, array typed out parameter.
                validResult = TrackUtilities.executeCallableStatement(conn, "BEGIN EM_COLL_UTIL.valid_target_collections(HEXTORAW(?),?,?); END;", new int[] {
                        1, 7 }, new Object[] { targetGuid, sTypesArr }, new int[] { 1, 2 }, new int[] { 7 }, new int[] { 3 },
                        new String[] { "MGMT_SHORT_STRING_ARRAY" });
                if (validResult != null) {
                    ARRAY sTypes = (ARRAY) validResult[0];
                    if (sTypes != null) {
                        validRS = (Object[]) sTypes.getArray();

                    }
                }

            }
            catch (SQLException se) {
                String[] args = new String[] { se.getMessage() };
                throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                        .getName(), "CANNOT_GET_TARGET_INFO", args, se);
            }
            catch (RepositoryOperationException roe) {
                String[] args = new String[] { roe.getMessage() };
                throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                        .getName(), "CANNOT_GET_TARGET_INFO", args, roe);
            }

        }
        else {
            agentCount = 0;
        }
        //
        // build the valid snap list - first add those input snapshot types that are non agent based
        //
        for (int i = 0; i < snapshotTypes.length; i++) {
            boolean isAgentBased = false;
            // When agentCount is 0, agentBasedSnapTypes may be null. The loop never runs, so it is
            // never read.
            for (int j = 0; j < agentCount; j++) {
                if (snapshotTypes[i].equals(agentBasedSnapTypes[j])) {
                    isAgentBased = true;
                    break;
                }
            }
            if (!isAgentBased) {
                validSnapshotTypes.add(snapshotTypes[i]);
            }
        }
        //
        // add the ones that are agent based and valid
        //
        if (validRS != null) {
            for (int j = 0; j < validRS.length; j++) {
                validSnapshotTypes.add((String) validRS[j]);
            }
        }
        // An empty result is reported as null, not as an empty array.
        if (validSnapshotTypes.size() == 0) {
            return null;
        }
        else {
            return validSnapshotTypes.toArray(new String[0]);
        }

    }

    /**
     * Checks if the input snapshot type is valid for the input target.
     * @param conn
     *            the connection to the EM repository.
     * @param targetGuid
     *            the id of the target name.
     * @param snapshotType
     *            the snapshot to check against.
     * @return boolean value with true indicating whether the input snapshot type is valid for the input
     *         target.
     * @throws RepositoryOperationException
     *             if the operation fails
     */
    public static boolean isValidSnapshotType(OracleConnection conn, String targetGuid, String snapshotType) throws RepositoryOperationException {

        // The three argument form first checks whether the type is agent based. Types that are not
        // agent based count as valid without calling the procedure.
        return (isValidSnapshotType(conn, targetGuid, snapshotType, true));
    }

    /**
     * Checks if the input snapshot type is valid for the input target.
     * @param conn
     *            the connection to the EM repository.
     * @param targetGuid
     *            the id of the target name.
     * @param snapshotType
     *            the snapshot to check against.
     * @param checkAgentBasedSnapTypes
     *            check if the snap type is agent based or not
     * @return boolean value with true indicating whether the input snapshot type is valid for the input
     *         target.
     * @throws RepositoryOperationException
     *             if the operation fails
     */
    public static boolean isValidSnapshotType(OracleConnection conn, String targetGuid, String snapshotType, boolean checkAgentBasedSnapTypes)
            throws RepositoryOperationException {

        //
        //....Create input bind parameters and plsql block that can be used
        //    to validate if an input snapshot type is valid for the target.
        //
        Object[] isValidRes = null;
        String[] snapTypes = new String[1];

        snapTypes[0] = snapshotType;

        if (checkAgentBasedSnapTypes) {
            String[] agentBasedSnapTypes = null;

            agentBasedSnapTypes = EcmValidIfUtils.getAgentBasedSnapTypes(conn, targetGuid, snapTypes);
            if (agentBasedSnapTypes == null) // the snap type is not agent based, so no need to pursue this any further.
            {
                return true;
            }
        }

        try {
            // The function result is the first out parameter. Only an integer value of 1 counts as
            // valid. A null or any other value counts as invalid.
            isValidRes = TrackUtilities.executeCallableStatement(conn, " BEGIN  ? := EM_COLL_UTIL.valid_target_collection(HEXTORAW(?),?);  END; ", new int[] {
                    1, 1 }, new Object[] { targetGuid, snapshotType }, new int[] { 2, 3 }, new int[] { 2 },
                    new int[] { 1 });

        }
        catch (SQLException se) {
            String[] args = new String[] { se.getMessage() };
            throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                    .getName(), "CANNOT_GET_TARGET_INFO", args, se);
        }
        catch (RepositoryOperationException roe) {
            String[] args = new String[] { roe.getMessage() };
            throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                    .getName(), "CANNOT_GET_TARGET_INFO", args, roe);
        }

        return (isValidRes != null && isValidRes[0] != null && ((Integer) isValidRes[0]).intValue() == 1);

    }

    /**
     * Checks if the target is a live target or not
     * @param conn
     *            the connection to the EM repository.
     * @param targetGuid
     *            the id of the target.
     * @return true if exactly one target with the given id exists in the repository.
     * @throws RepositoryOperationException
     *             if the operation fails
     */
    private static boolean isLiveTarget(OracleConnection conn, String targetGuid) throws RepositoryOperationException {

        ArrayList result = null;
        ArrayList params = new ArrayList(1);

        try {
            params.add(new Object[] { targetGuid });

            result = TrackUtilities.executePreparedStatement(conn, "SELECT COUNT(*) " + "  FROM mgmt_targets " + " WHERE target_guid = HEXTORAW(?) ",
                    new int[] { 1 }, params, new int[] { 2 }, new int[] { 0 }, false);

        }
        catch (SQLException se) {
            String[] args = new String[] { se.getMessage() };
            throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                    .getName(), "CANNOT_GET_TARGET_INFO", args, se);
        }
        catch (RepositoryOperationException roe) {
            String[] args = new String[] { roe.getMessage() };
            throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                    .getName(), "CANNOT_GET_TARGET_INFO", args, roe);

        }

        Integer count = null;

        if (result != null) {
            // COUNT(*) always returns one row, so index 0 is read without a size check. A count
            // other than exactly 1, including a duplicate guid, is treated as not live.
            count = (Integer) ((Object[]) result.get(0))[0];
        }

        return (count != null && count.intValue() == 1);

    }

    /**
     * Finds the valid tables for any target. If it is a live target then we validate the snapshot types and then
     * get the valid tables, else we just return all the supplied tables.
     * @param conn
     *            the connection to the EM repository.
     * @param targetGuid
     *            the id of the target.
     * @param snapshotType
     *            the snapshot to check against.
     * @param tables
     *            the tables being asked for
     * @return List of valid tables, null if none
     * @throws RepositoryOperationException
     *             if the operation fails
     */

    public static String[] getValidTablesForAnyTarget(OracleConnection conn, String targetGuid, String snapshotType, String[] tables)
            throws RepositoryOperationException {

        // For a target that is not live, no validation takes place and the supplied tables are
        // returned unchanged.
        if (EcmValidIfUtils.isLiveTarget(conn, targetGuid)) {
            return EcmValidIfUtils.getValidTables(conn, targetGuid, snapshotType, tables);
        }
        else {
            return tables;
        }
    }

    /**
     * Gets the valid tables for any target
     * @param conn
     *            the connection to the EM repository.
     * @param targetGuid
     *            the id of the target.
     * @param snapTablesMap
     *            the tables being asked for, keyed by snapshot type
     * @return the valid tables keyed by snapshot type, or the input map if the target is not live
     * @throws RepositoryOperationException
     *             if the operation fails
     */
    public static Map<String, List<String>> getValidTablesForAnyTarget(OracleConnection conn, String targetGuid, Map<String, List<String>> snapTablesMap)
            throws RepositoryOperationException {
        // For a target that is not live, the caller's own map is returned, not a copy.
        if (EcmValidIfUtils.isLiveTarget(conn, targetGuid)) {
            return EcmValidIfUtils.getValidTables(conn, targetGuid, snapTablesMap);
        }
        else {
            return snapTablesMap;
        }
    }

    /**
     * Get the valid tables given a snapshot/table map
     * @param conn
     *            the connection to the EM repository.
     * @param targetGuid
     *            the id of the target.
     * @param allTablesMap
     *            the tables being asked for, keyed by snapshot type
     * @return the valid tables keyed by snapshot type, null if no agent based snapshot type is valid
     * @throws RepositoryOperationException
     *             if the operation fails
     */
    @SuppressWarnings("unchecked")
    public static Map<String, List<String>> getValidTables(OracleConnection conn, String targetGuid, Map<String, List<String>> allTablesMap)
            throws RepositoryOperationException {
        ArrayList result = null;

        Map<String, List<String>> validTablesSnapshotMap = new HashMap<String, List<String>>();
        validTablesSnapshotMap.putAll(allTablesMap);

        // Every key in the map is sent at once, so one query decides which snapshot types are
        // agent based. If none are, the caller gets back its own map instance and not the copy.
        String[] agentBasedSnapTypes = EcmValidIfUtils.getAgentBasedSnapTypes(conn, targetGuid, allTablesMap.keySet().toArray(new String[allTablesMap.size()]));
        if (null == agentBasedSnapTypes) {
            return allTablesMap;
        }
        else {
            // Agent based types are taken out of the copy, so only non agent based entries keep
            // their tables unfiltered. The agent based entries come back only through rows
            // returned by the query below.
            for (String agentSnap : agentBasedSnapTypes) {
                if (allTablesMap.containsKey(agentSnap)) {
                    validTablesSnapshotMap.remove(agentSnap);
                }
            }
        }

        // If no agent based type is valid for the target, the whole call returns null, even though
        // non agent based entries remain in the copy.
        List<String> validAgentSnapShots = EcmValidIfUtils.getValidAgentSnapshotTypes(conn, targetGuid, agentBasedSnapTypes);
        if (null == validAgentSnapShots) {
            return null;
        }
        try {
            ArrayList params = new ArrayList();
            ArrayDescriptor vMetricsArrDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
            for (String snapshotType : validAgentSnapShots) {
                // allTablesMap.get(snapshotType) is assumed to be non null. A valid type that came
                // back from the procedure but is not a key in the input map would throw a
                // NullPointerException here.
                ARRAY vMetricsArr = new ARRAY(vMetricsArrDesc, conn, allTablesMap.get(snapshotType).toArray(new String[0]));
                // Each row of bind values is run against the same statement. The six values follow
                // the placeholders in order: guid, type and table array for the metric branch,
                // then the same three for the metadata branch.
                params.add(new Object[] { targetGuid, snapshotType, vMetricsArr, targetGuid, snapshotType, vMetricsArr });
            }

            result = TrackUtilities
                    .executePreparedStatementForSelectQueryWithMultipleBindParameters(
                            conn,
                            "SELECT UPPER(gmgt.storage_table_name),mcim.coll_name "
                                    + "   FROM gc_metric_groups_target gmgt,mgmt_coll_item_metrics mcim "
                                    + " WHERE gmgt.entity_guid = HEXTORAW(?) "
                                    + "   AND mcim.target_type = gmgt.entity_type "
                                    + "   AND mcim.type_meta_ver = gmgt.type_meta_ver "
                                    + "   AND mcim.coll_name = ? "
                                    + "   AND mcim.metric_guid = gmgt.metric_group_guid "
                                    + "   AND UPPER(gmgt.storage_table_name) IN (SELECT column_value FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) a) "
                                    + "UNION "
                                    + "SELECT mdt.name,md.snapshot_type "
                                    + "  FROM mgmt_targets t,mgmt_ecm_snapshot_metadata md,mgmt_ecm_snapshot_md_tables mdt "
                                    + " WHERE t.target_guid = HEXTORAW(?) " + "   AND md.target_type = t.target_type " + "   AND md.snapshot_type = ? "
                                    + "   AND md.kind = 'P' " + "   AND md.metadata_id = mdt.metadata_id " + "   AND mdt.data_source != 'A' "
                                    + "   AND mdt.name IN (SELECT column_value FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) a) ", new int[] { 1,
                                    1, 7, 1, 1, 7 }, params, new int[] { 1, 1 });

        }
        catch (SQLException se) {
            String[] args = new String[] { se.getMessage() };
            throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                    .getName(), "CANNOT_GET_TARGET_INFO", args, se);
        }
        catch (RepositoryOperationException roe) {
            String[] args = new String[] { roe.getMessage() };
            throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                    .getName(), "CANNOT_GET_TARGET_INFO", args, roe);
        }

        if (result == null) {
            return null;
        }

        // Each result row pairs a table name with its snapshot type. Both union branches return
        // the type as their second column. Rows without exactly two columns are skipped.
        for (int k = 0; k < result.size(); k++) {
            Object[] resultRow = (Object[]) result.get(k);
            if (resultRow != null && resultRow.length == 2) {
                String table = (String) resultRow[0];
                String snapShot = (String) resultRow[1];
                // An agent based type whose tables all fail validation never gets a key again. It
                // is missing from the result rather than mapped to an empty list.
                if (!validTablesSnapshotMap.containsKey(snapShot)) {
                    validTablesSnapshotMap.put(snapShot, new ArrayList<String>());
                }
                validTablesSnapshotMap.get(snapShot).add(table);
            }
        }
        return validTablesSnapshotMap;
    }

    /**
     * Find valid agent snapshot types. Snap types must be agent based
     * @param conn
     *            the connection to the EM repository.
     * @param targetGuid
     *            the id of the target.
     * @param agentBasedSnapTypes
     *            the agent based snapshot types to check
     * @return the valid agent based snapshot types, null if none
     * @throws RepositoryOperationException
     *             if the operation fails
     */

    public static List<String> getValidAgentSnapshotTypes(OracleConnection conn, String targetGuid, String[] agentBasedSnapTypes)
            throws RepositoryOperationException {
        // A null input gives null without reaching the database. An empty array still calls the
        // procedure.
        if (agentBasedSnapTypes == null) {
            return null;
        }
        Object[] validResult = null;
        Object[] validRS = null;
        List<String> validSnapshotTypes = new ArrayList<String>();

        try {
            ArrayDescriptor sTypesArrDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
            ARRAY sTypesArr = new ARRAY(sTypesArrDesc, conn, agentBasedSnapTypes);
            validResult = TrackUtilities.executeCallableStatement(conn, "BEGIN EM_COLL_UTIL.valid_target_collections(HEXTORAW(?),?,?); END;", new int[] {
                    1, 7 }, new Object[] { targetGuid, sTypesArr }, new int[] { 1, 2 }, new int[] { 7 }, new int[] { 3 },
                    new String[] { "MGMT_SHORT_STRING_ARRAY" });
            if (validResult != null) {
                ARRAY sTypes = (ARRAY) validResult[0];
                if (sTypes != null) {
                    validRS = (Object[]) sTypes.getArray();

                }
            }

        }
        catch (SQLException se) {
            String[] args = new String[] { se.getMessage() };
            throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                    .getName(), "CANNOT_GET_TARGET_INFO", args, se);
        }
        catch (RepositoryOperationException roe) {
            String[] args = new String[] { roe.getMessage() };
            throw new RepositoryOperationException("Cannot get requested target information for target with ID " + targetGuid, TrackResourceBundle.class
                    .getName(), "CANNOT_GET_TARGET_INFO", args, roe);
        }
        //
        // add the ones that are agent based and valid
        //
        if (validRS != null) {
            for (int j = 0; j < validRS.length; j++) {
                validSnapshotTypes.add((String) validRS[j]);
            }
        }
        // When the procedure returns no valid types, the result is null, not an empty list.
        // getValidTables relies on this to return null.
        if (validSnapshotTypes.size() == 0) {
            return null;
        }
        else {
            return validSnapshotTypes;
        }
    }

}
