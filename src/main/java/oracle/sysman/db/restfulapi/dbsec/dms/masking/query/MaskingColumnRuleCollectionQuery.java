/*
 * Pages through the columns of one masking definition, using CollectionQuery for init, paging,
 * sorting and row conversion into MaskingColumnRuleSummary. This class supplies SQL that ties each
 * column rule to its scope spec, its sensitive type and, where discovery recorded one, the
 * column's data type details. The default order is schema, object, then column, and both the sort
 * list and the property map are built once and shared read-only.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingColumnRuleSummary;

/**
 * Queries for the list of columns of a masking definition, with their
 * sensitive type and column details.
 * 
 */
public class MaskingColumnRuleCollectionQuery extends CollectionQuery<MaskingColumnRuleSummary> {
	private static final List<SortElem> DEFAULT_SORT_LIST;
	private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

	static {
		List<SortElem> sortList = new ArrayList<SortElem>();
		sortList.add(new SortElem("OBJECT_SCHEMA", SortElem.Order.ASC));
		sortList.add(new SortElem("OBJECT_NAME", SortElem.Order.ASC));
		sortList.add(new SortElem("COLUMN_NAME", SortElem.Order.ASC));
		DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);

		JSON_PROPERTY_TO_METADATA_MAP = Collections
				.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(MaskingColumnRuleSummary.class));
	}

	public MaskingColumnRuleCollectionQuery(List<String> pageList, List<String> limitList, List<String> sortList,
			MultivaluedMap<String, String> queryParameters) {
		init(pageList, limitList, sortList, queryParameters);
	}

	@Override
	protected MaskingColumnRuleSummary convertResultSetRow(ResultSet rs) throws SQLException {
		return new MaskingColumnRuleSummary(rs);
	}

	@Override
	protected String getQuery() {
		// The two placeholders each go through hextoraw, so each takes a guid in hex form: the
		// first limits the tab_ord subquery, the second picks the scope spec. The (+) joins keep a
		// column that has no matching sensitive info row, with null column_id and data fields, and
		// one that has no entry in mgmt_dm_column_rules. The type join is inner, so a column whose
		// sensitive_type_id matches no type row is left out. The numbered inline notes mark
		// select-list positions, which shift if columns are added or reordered.
		String query =	" select "
                  		+ " col.object_schema, "
                  		+ " col.object_name, "
                  		+ " col.column_name, "
                  		+ " col.column_group, "
                  		+ " col.sensitive_type_id , "
                  		+ " st.name, "				//SENSITIVE_TYPE_NAME	6	
                  		+ " col.enable, "
                  		+ " col.object_type, "
                  		+ " sens_info.column_id, "  //COLUMN_ID 			9
                  		+ " sens_info.data_type, "  // DATA_TYPE			10
                  		+ " sens_info.data_length, "  //DATA_LENGTH 		11
                  		+ " sens_info.data_precision, "  //DATA_PRECISION	12
                  		+ " sens_info.data_scale, "
                  		+ " sens_info.char_length "
                  		+ " from sysman.mgmt_dm_ss_columns col, "
                  		+ " sysman.mgmt_dm_scopespecs ss, "
                  		+ " sysman.db_ddrm_sensitive_types st, "
                  		+ " sysman.db_ddrm_sensitive_info sens_info, "
                  		+ " (select object_schema,object_name, max(rule_guid) torder from sysman.mgmt_dm_column_rules where "
                  		+ " ss_guid =  hextoraw(?) group by object_schema,object_name) tab_ord "
                  		+ " where ss.ss_guid = col.ss_guid and col.object_schema = tab_ord.object_schema(+) "
                  		+ " and col.object_name = tab_ord.object_name(+) "
                  		+ " and st.type_id = col.sensitive_type_id "
                  		+ " and ss.ss_guid = hextoraw(?) "
                  		+ " and sens_info.ddrm_id(+) = ss.ddrm_id " 
                  		+ " and sens_info.as_name(+) = col.object_schema " 
                  		+ " and sens_info.object_name(+) = col.object_name "
                  		+ " and sens_info.column_name(+) = col.column_name" ;

		return query;
	}

	@Override
	protected List<SortElem> getDefaultSort() {
		return DEFAULT_SORT_LIST;
	}

	@Override
	protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
		return JSON_PROPERTY_TO_METADATA_MAP;
	}
}
