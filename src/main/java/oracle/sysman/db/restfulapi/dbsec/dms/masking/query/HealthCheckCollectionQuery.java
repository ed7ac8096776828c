/*
 * Lists health check reports one page at a time through the shared CollectionQuery base. The
 * constructor passes page, limit, sort and query parameters to init, and the base calls back for
 * the SQL text, the default sort, the JSON property to column map, and a converter that builds a
 * HealthReportOverview from each row. The sort list and map are built once in the static block and
 * wrapped unmodifiable, so every instance shares them.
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
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.HealthReportOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.utils.MaskingSQLs;

public class HealthCheckCollectionQuery extends CollectionQuery<HealthReportOverview> {
	private static final List<SortElem> DEFAULT_SORT_LIST;
	private static final Map<String,DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
	
	static {
		List<SortElem> sortList = new ArrayList<SortElem>();
		sortList.add(new SortElem("REPORT_ID", SortElem.Order.ASC));
		DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
		
		// Derived from the HealthReportOverview class, so the properties a caller can name follow
		// that bean.
		Map<String,DmsSqlColumnMetadata> jsonPropertyToMetadataMap = createJsonPropertyToDmsSqlColumnMetadataMap(HealthReportOverview.class);
		JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(jsonPropertyToMetadataMap);
	}
	
	public HealthCheckCollectionQuery(List<String> pageList, List<String> limitList, List<String> sort, MultivaluedMap<String, String> queryParameters) {
		init(pageList, limitList, sort, queryParameters);
	}
	
	@Override
	protected HealthReportOverview convertResultSetRow(ResultSet rs) throws SQLException {
		return new HealthReportOverview(rs);
	}

	@Override
	protected String getQuery() {
		return MaskingSQLs.getHealthReportsRawList;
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
