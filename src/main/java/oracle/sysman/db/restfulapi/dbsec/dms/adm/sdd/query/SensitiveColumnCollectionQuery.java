/*
 * Supplies CollectionQuery with the SQL, default sort, row converter and filter metadata needed to
 * list every sensitive column recorded for one ddrm_id, whatever discovery job found it. On top of
 * the metadata derived from SensitiveColumn, it adds a sensitiveStatus filter that translates
 * status names from requests into the stored integer codes. Each result row becomes a
 * SensitiveColumn.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveColumn;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveStatus;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class SensitiveColumnCollectionQuery extends CollectionQuery<SensitiveColumn> {

    /**
     * Takes a single bind value, the ddrm_id inside the mapping block. The comment is taken from
     * one discovery row for the column, chosen by ROWNUM = 1 with no ordering. It falls back to
     * the user comment when no such row exists or its comment is null.
     */
    public static final String GET_ALL_QUERY =
    "WITH mapping AS ( " +
    "    SELECT c.ddrm_id, c.appl_short_name, a.appl_name, c.schema_name " +
    "    FROM sysman.db_ddrm_appls a JOIN sysman.db_ddrm_tgt_assocs c ON a.ddrm_id = c.ddrm_id AND a.appl_short_name = c.appl_short_name " +
    "        JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
    "    WHERE a.ddrm_id = ? " +
    ") " +
    "SELECT si.type_id, si.column_id, si.ops_name, si.as_name, si.object_name, " +
    "    si.column_name, si.status, si.object_type, m.appl_name, m.schema_name, " +
    "    st.name sensitive_type_name, " +
    "    NVL((SELECT sd.col_comment FROM sysman.db_ddrm_sensitive_disc sd " +
    "            WHERE sd.ddrm_id = si.ddrm_id AND sd.column_id = si.column_id AND ROWNUM = 1), " +
    "        si.user_comment " +
    "    ) cmnt, si.data_type, si.data_length, si.data_precision, si.data_scale, si.char_length " +
    "FROM sysman.db_ddrm_sensitive_info si JOIN mapping m ON si.ddrm_id = m.ddrm_id AND si.as_name = m.appl_short_name " +
    "    JOIN sysman.db_ddrm_sensitive_types st ON si.type_id = st.type_id";

    private static final List<SortElem> DEFAULT_SORT_LIST;

    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

    static {
        List<SortElem> sortList = new ArrayList<>();
        sortList.add(new SortElem("COLUMN_ID", SortElem.Order.ASC));
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
        // The derived map must still be modifiable here, because the extra entry is added before
        // the map is wrapped; wrapping first would make put throw UnsupportedOperationException.
        Map<String, DmsSqlColumnMetadata> jsonPropertyToMetadataMap = createJsonPropertyToDmsSqlColumnMetadataMap(SensitiveColumn.class);
        // Filters on the STATUS column. The lambda converts the user's text to a code, so
        // "Not_Sensitive" becomes "2" and "SENSITIVE" becomes "1".
        jsonPropertyToMetadataMap.put("sensitiveStatus", new DmsSqlColumnMetadata("STATUS", SpecificType.STRING, userSpecifiedStatus -> {
            SensitiveStatus sensitiveStatus = SensitiveStatus.fromString(userSpecifiedStatus);
            // Blank and unknown names both end up here, and the error message lists the three
            // valid names.
            if (sensitiveStatus == null) {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_SENSITIVE_STATUS", userSpecifiedStatus, Arrays.toString(SensitiveStatus.values())));
            }
            return String.valueOf(sensitiveStatus.getInternalStatus());
        }));
        JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(jsonPropertyToMetadataMap);
    }

    public SensitiveColumnCollectionQuery(List<String> pageList, List<String> limitList, List<String> sortList, MultivaluedMap<String, String> queryParameters) {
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
    protected SensitiveColumn convertResultSetRow(ResultSet resultSet) throws SQLException {
        return SensitiveColumn.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }

}
