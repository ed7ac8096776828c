/*
 * Supplies CollectionQuery with the SQL, default sort, row converter and filter metadata needed to
 * list the columns found by one discovery job. The constructor hands the request inputs to the
 * base class through init, and the overridden hooks below return the shared static values. Each
 * result row becomes a DiscoveredSensitiveColumn.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.DiscoveredSensitiveColumn;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;

public class DiscoveredSensitiveColumnCollectionQuery extends CollectionQuery<DiscoveredSensitiveColumn> {

    /**
     * Takes three bind values in order: the ddrm_id, the job id as hex text (hextoraw turns it
     * into RAW), and the ddrm_id again for the mapping block. The comment comes from discovery and
     * falls back to the user comment. Inner joins drop any discovered column that has no matching
     * application mapping or sensitive type.
     */
    public static final String GET_ALL_QUERY =
    "WITH disc_cols AS ( " +
    "    SELECT sd.ddrm_id, sd.type_id, sd.column_id, sd.rank, sd.data_quality, sd.col_comment, sd.sample_data, " +
    "        sd.not_matching_data, si.ops_name, si.user_comment, si.as_name, si.object_name, si.column_name, " +
    "        si.status, si.object_type, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length " +
    "    FROM sysman.db_ddrm_sensitive_disc sd JOIN sysman.db_ddrm_sensitive_info si " +
    "        ON sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id " +
    "    WHERE sd.ddrm_id = ? AND sd.job_id = hextoraw(?) " +
    "), mapping AS ( " +
    "    SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name " +
    "    FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name " +
    "        JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
    "    WHERE a.ddrm_id = ? " +
    ") " +
    "SELECT dc.type_id, dc.column_id, dc.rank, dc.data_quality, NVL(dc.col_comment, dc.user_comment) cmnt, " +
    "    dc.sample_data, dc.not_matching_data, dc.ops_name, dc.user_comment, dc.as_name, dc.object_name, " +
    "    dc.column_name, dc.status, dc.object_type, m.appl_name, m.schema_name, st.name sensitive_type_name, " +
    "   dc.data_type, dc.data_length, dc.data_precision, dc.data_scale, dc.char_length " +
    "FROM disc_cols dc JOIN mapping m ON dc.ddrm_id = m.ddrm_id AND dc.as_name = m.appl_short_name " +
    "    JOIN sysman.db_ddrm_sensitive_types st ON dc.type_id = st.type_id";

    private static final List<SortElem> DEFAULT_SORT_LIST;

    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

    static {
        // Default ordering is COLUMN_ID ascending.
        List<SortElem> sortList = new ArrayList<>();
        sortList.add(new SortElem("COLUMN_ID", SortElem.Order.ASC));
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
        // The property-to-column metadata is derived from DiscoveredSensitiveColumn and wrapped
        // unmodifiable, so no query instance can change this shared static map.
        JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(DiscoveredSensitiveColumn.class));
    }

    public DiscoveredSensitiveColumnCollectionQuery(List<String> pageList, List<String> limitList, List<String> sortList, MultivaluedMap<String, String> queryParameters) {
        // Paging, sort and filter inputs, plus the raw query parameters, are handed to the
        // CollectionQuery base class.
        init(pageList, limitList, sortList, queryParameters);
    }

    @Override
    protected String getQuery() {
        return GET_ALL_QUERY;
    }

    @Override
    protected List<SortElem> getDefaultSort() {
        return DEFAULT_SORT_LIST;
    }

    @Override
    protected DiscoveredSensitiveColumn convertResultSetRow(ResultSet resultSet) throws SQLException {
        return DiscoveredSensitiveColumn.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }
}
