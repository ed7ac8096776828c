/*
 * Lists health check log entries one page at a time through CollectionQuery. It keeps the same
 * structure as the report listing: init takes the paging, sort and filter inputs, and the
 * callbacks supply MaskingSQLs.getHealthCheckLogs as SQL, REPORT_ID ascending as default sort, and
 * HealthReportLogOverview as the row type. The default sort and the property map are built once in
 * the static block, made unmodifiable, and shared by every instance.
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
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.HealthReportLogOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.utils.MaskingSQLs;

public class HealthCheckLogCollectionQuery extends CollectionQuery<HealthReportLogOverview>{
	private static final java.util.List<SortElem> DEFAULT_SORT_LIST;
	
	private static final java.util.Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
	
	static {
		List<SortElem> sortList = new ArrayList<SortElem>();
		sortList.add(new SortElem("REPORT_ID", SortElem.Order.ASC));
		DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
		
		// Taken from HealthReportLogOverview, so the names a caller can sort or filter on follow
		// that bean rather than the report listing's bean.
		java.util.Map<String,DmsSqlColumnMetadata> jsonPropertyToMetadataMap = createJsonPropertyToDmsSqlColumnMetadataMap(HealthReportLogOverview.class);
		JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(jsonPropertyToMetadataMap);
	}
 
	
	public HealthCheckLogCollectionQuery(List<String> pageList, List<String> limitList, List<String> sort,
			MultivaluedMap<String, String> queryParameters) {
		init(pageList, limitList, sort, queryParameters);
	}

	@Override
	protected HealthReportLogOverview convertResultSetRow(ResultSet rs) throws SQLException {
		// Builds one log overview per row, from the current row of the result set.
		return new HealthReportLogOverview(rs);
	}

	@Override
	protected String getQuery() {
		return MaskingSQLs.getHealthCheckLogs;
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
