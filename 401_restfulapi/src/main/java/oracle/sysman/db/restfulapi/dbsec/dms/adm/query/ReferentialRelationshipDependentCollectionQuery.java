/*
 * Builds paged, sorted listings of the column groups that reference one primary column group,
 * choosing between two SQL texts by a flag fixed at construction. The CollectionQuery base
 * receives the SQL, the default sort, the JSON-to-column map and the row conversion through the
 * overridden methods. Both SQL texts take three bind values in the same order: the ddrm_id, the
 * primary column group id, and a LIKE pattern matched against the referencing group id. Each
 * result row describes one referencing group, with its columns joined into a comma-separated list.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.ReferentialRelationship;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.ReferentialRelationshipDependent;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;

public class ReferentialRelationshipDependentCollectionQuery extends CollectionQuery<ReferentialRelationshipDependent> {
    /**
     * Set once per instance. It selects the SQL text and is also passed to each row conversion,
     * because only the dictionary-based SQL returns ops_name.
     */
    private final boolean isDictionaryBased;

    /**
     * Reads recorded constraints from db_ddrm_ref_constraints, keeping only applications whose
     * target association matches the definition's source target. row_number numbers each
     * referencing group's columns by col_position, and CONNECT BY chains row n to row n+1 within
     * the same ref_cg_id. SYS_CONNECT_BY_PATH then builds the paths ",A" and ",A,B", where each
     * longer path extends the shorter one. MAX therefore picks ",A,B", and SUBSTR from position 2
     * drops the leading comma, giving "A,B".
     */
    public static final String GET_ALL_DICTIONARY_BASED_SUMMARY_QUERY =
        "WITH mapping AS " +
        "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name, a.appl_name " +
        "     FROM sysman.db_ddrm_appls a, sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
        "     WHERE c.ddrm_id = ? AND c.ddrm_id = a.ddrm_id AND c.appl_short_name = a.appl_short_name) " +
        "SELECT pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, " +
        "    appl_name ref_appl_name, schema_name ref_schema_name, " +
        "    ops_name, SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list " +
        "FROM ( " +
        "    SELECT rc.pri_cg_id, rc.pri_as_name, rc.pri_table_name, " +
        "        rc.ref_cg_id, rc.ref_as_name, rc.ref_table_name, " +
        "        rc.appl_name, rc.schema_name, cg.ops_name, cg.col_name, " +
        "        row_number() OVER (PARTITION BY rc.pri_table_name, rc.ref_cg_id " +
        "            order by rc.pri_table_name, rc.ref_cg_id, cg.col_position) row# " +
        "    FROM ( " +
        "        SELECT c.*, mapping.appl_name, mapping.schema_name " +
        "        FROM sysman.db_ddrm_ref_constraints c JOIN mapping ON c.ddrm_id = mapping.ddrm_id AND c.ref_as_name = mapping.appl_short_name " +
        "    ) rc JOIN sysman.db_ddrm_col_grp cg ON rc.ddrm_id = cg.ddrm_id AND rc.ref_cg_id = cg.grp_id " +
        "    WHERE rc.pri_cg_id = ? AND rc.ref_cg_id LIKE ? " +
        ") START WITH row#=1 CONNECT BY PRIOR ref_cg_id = ref_cg_id and PRIOR row# = row# -1 GROUP BY pri_cg_id, pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, appl_name, schema_name, ops_name";

    /**
     * Reads discovered relationships from db_ddrm_app_ref_disc instead. Applications come from
     * both the application list and the discovered tables. The LEFT JOIN keeps applications
     * without a target association, and nvl falls back to the short name as the schema. NOT EXISTS
     * drops any discovered relationship already present in db_ddrm_ref_constraints with the same
     * ids, names and column-group hashes, so it is not listed twice. The column list is built the
     * same way as in the dictionary-based SQL, but no ops_name is selected.
     */
    public static final String GET_ALL_NON_DICTIONARY_BASED_SUMMARY_QUERY =
        "WITH mapping AS " +
        "    (SELECT a.ddrm_id, a.appl_short_name, nvl(b.schema_name, a.appl_short_name) schema_name, a.appl_name " +
        "     FROM ( " +
        "        SELECT ddrm_id, appl_short_name, appl_name FROM sysman.db_ddrm_appls " +
        "        UNION " +
        "        SELECT ddrm_id, as_name, appl_name FROM sysman.db_ddrm_app_ref_disc_tables " +
        "    ) a LEFT JOIN ( " +
        "        SELECT c.ddrm_id, c.appl_short_name, c.schema_name FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d " +
        "             ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
        "    ) b ON a.ddrm_id = b.ddrm_id AND a.appl_short_name = b.appl_short_name " +
        "     WHERE a.ddrm_id = ?) " +
        "SELECT pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, " +
        "    appl_name ref_appl_name, schema_name ref_schema_name, " +
        "    SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list " +
        "FROM ( " +
        "    SELECT rd.pri_cg_id, rd.pri_as_name, rd.pri_table_name, " +
        "        rd.ref_cg_id, rd.ref_as_name, rd.ref_table_name, " +
        "        rd.appl_name, rd.schema_name, cg.col_name, " +
        "        row_number() OVER (PARTITION BY rd.pri_table_name, rd.ref_cg_id " +
        "            order by rd.pri_table_name, rd.ref_cg_id, cg.col_position) row# " +
        "    FROM ( " +
        "        SELECT d.*, mapping.appl_name, mapping.schema_name " +
        "        FROM sysman.db_ddrm_app_ref_disc d JOIN mapping ON d.ddrm_id = mapping.ddrm_id AND d.ref_as_name = mapping.appl_short_name " +
        "    ) rd JOIN sysman.db_ddrm_app_ref_disc_col_grp cg ON rd.ddrm_id = cg.ddrm_id AND rd.ref_cg_id = cg.grp_id " +
        "    WHERE rd.pri_cg_id = ? AND rd.ref_cg_id LIKE ? " +
        "        AND NOT EXISTS ( " +
        "           SELECT * FROM sysman.db_ddrm_ref_constraints c WHERE (c.ddrm_id, c.ref_as_name, c.ref_table_name, c.ref_cg_hash, c.pri_as_name, c.pri_table_name, c.pri_cg_hash) IN " +
        "                ((rd.ddrm_id, rd.ref_as_name, rd.ref_table_name, rd.ref_cg_hash, rd.pri_as_name, rd.pri_table_name, rd.pri_cg_hash)) " +
        "        ) " +
        ") START WITH row#=1 CONNECT BY PRIOR ref_cg_id = ref_cg_id and PRIOR row# = row# -1 GROUP BY pri_cg_id, pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, appl_name, schema_name";

    /**
     * Ascending by REF_CG_ID when the request gives no sort. The list is wrapped unmodifiable
     * because every instance shares it.
     */
    private static final List<SortElem> DEFAULT_SORT_LIST;
    static {
        List<SortElem> sortList = new ArrayList<>();
        sortList.add(new SortElem("REF_CG_ID", SortElem.Order.ASC));
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
    }

    /**
     * Built once per class load from the ReferentialRelationship class and shared read-only by all
     * instances.
     */
    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(
        createJsonPropertyToDmsSqlColumnMetadataMap(ReferentialRelationship.class));

    public ReferentialRelationshipDependentCollectionQuery(final List<String> pageList, final List<String> limitList,
        final List<String> sortList, final MultivaluedMap<String, String> queryParameters, boolean isDictionaryBased) {
        this.isDictionaryBased = isDictionaryBased;
        // The flag is assigned before init, so any overridden method reached from init already
        // sees the chosen mode.
        init(pageList, limitList, sortList, queryParameters);
    }

    @Override
    protected String getQuery() {
        return isDictionaryBased ? GET_ALL_DICTIONARY_BASED_SUMMARY_QUERY
            : GET_ALL_NON_DICTIONARY_BASED_SUMMARY_QUERY;
    }

    @Override
    protected List<SortElem> getDefaultSort() {
        return DEFAULT_SORT_LIST;
    }

    @Override
    protected ReferentialRelationshipDependent convertResultSetRow(
        ResultSet resultSet) throws SQLException {
        // Passes the same flag used to pick the SQL, keeping the columns read in step with the
        // columns selected.
        return ReferentialRelationshipDependent.fromResultSet(resultSet, isDictionaryBased);
    }

    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }
}
