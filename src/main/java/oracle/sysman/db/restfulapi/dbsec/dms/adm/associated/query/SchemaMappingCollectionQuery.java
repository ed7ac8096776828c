/*
 * Lists the schema mappings of one data model on one referenced target by supplying
 * CollectionQuery's hooks: the SQL text, a default sort, the conversion of each row to a
 * SchemaMapping, and the map from JSON properties to column metadata. The constructor passes the
 * request's paging, sort and query parameters to init.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.SchemaMapping;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;

public class SchemaMappingCollectionQuery extends CollectionQuery<SchemaMapping> {
	/**
	 * Binds the data model id first and the referenced target id second. Each row joins an
	 * association to its application on both the id and the short name.
	 */
	public static final String GET_ALL_QUERY =
		  "SELECT a.ddrm_id, a.appl_name, a.appl_short_name, c.schema_name "
		+ "    FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_appls a "
		+ "        ON c.ddrm_id = a.ddrm_id AND c.appl_short_name = a.appl_short_name "
		+ "    WHERE c.ddrm_id = ? AND c.ddrm_ref_tgt_id = ?";

	private static final List<SortElem> DEFAULT_SORT_LIST;

	static {
		List<SortElem> sortList = new ArrayList<>();
		sortList.add(new SortElem("APPL_SHORT_NAME", SortElem.Order.ASC));
		// Kept unmodifiable because getDefaultSort returns this single static list to every
		// instance.
		DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
	}

	private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

	static {
	    // Built once from SchemaMapping.class and shared, read-only, by all instances.
	    JSON_PROPERTY_TO_METADATA_MAP =
	        Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(SchemaMapping.class));
	}

	public SchemaMappingCollectionQuery(List<String> pageList,
			List<String> limitList,
			List<String> sortList,
			MultivaluedMap<String, String> queryParameters) {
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
	protected SchemaMapping convertResultSetRow(ResultSet rs) throws SQLException {
		return SchemaMapping.fromResultSet(rs);
	}

	@Override
	protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
		return JSON_PROPERTY_TO_METADATA_MAP;
	}
}
