/*
 * Lists audit trail cleanup jobs from DBA_AUDIT_MGMT_CLEANUP_JOBS as PurgeJobSummary resources,
 * with job_name ascending as the default sort. Rows are converted in the processResultSet
 * override. Unlike the other audit collection queries beside it, that override attaches links
 * built from the request's UriInfo to each resource instead of clearing them.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.collection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CollectionQuery;
import oracle.sysman.db.restfulapi.common.bean.SortElem;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.PurgeJobSummary;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class PurgeJobSummaryCollectionQuery extends CollectionQuery<PurgeJobSummary> {
	private EMConnection targetConnection;

	public PurgeJobSummaryCollectionQuery(ServletContext servletContext, List<String> pageList,
			List<String> limitList, List<String> sortList, MultivaluedMap<String, String> queryParameters,
			Connection targetConnection) {
		super(servletContext);
		// The cast fails with ClassCastException for any Connection that is not an EMConnection.
		// init must follow super and receives the request's page, limit, sort and query parameter
		// lists.
		this.targetConnection = (EMConnection) targetConnection;
		init(pageList, limitList, sortList, queryParameters);
	}

	@Override
	protected String getQuery() {
		// The newlines and padding inside the string are only whitespace to SQL. The job_name
		// alias is also the default sort key below.
		String sql = "SELECT J.JOB_NAME AS job_name, " + "                             \n J.JOB_STATUS AS job_status, "
				+ "                               \n J.AUDIT_TRAIL AS audit_trail, "
				+ "                               \n J.JOB_FREQUENCY AS job_frequency, "
				+ "                             \n J.USE_LAST_ARCHIVE_TIMESTAMP AS use_last_arch_ts "
				+ "                                              \n FROM DBA_AUDIT_MGMT_CLEANUP_JOBS J";

		return sql;
	}

	@Override
	protected List<SortElem> getDefaultSort() {
		List<SortElem> sortList = new ArrayList<>();
		sortList.add(new SortElem("job_name", SortElem.Order.ASC));
		return sortList;
	}

	@Override
	protected PurgeJobSummary convertResultSetRow(ResultSet resultSet) throws SQLException {
		return null;
	}

	@Override
	protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
		return createJsonPropertyToSqlColumnMetadataMap(PurgeJobSummary.class);
	}

	@Override
	protected List<PurgeJobSummary> processResultSet(UriInfo uriInfo, ResultSet rs) throws SQLException {
		List<PurgeJobSummary> result = new ArrayList<>();
		// Every row becomes one resource, and a result with no rows gives an empty list. addLinks
		// uses the UriInfo passed to this method, which convertResultSetRow does not receive.
		while (rs.next()) {
			PurgeJobSummary resource = PurgeJobSummary.fromResultSet(rs);

			resource.addLinks(uriInfo);
			result.add(resource);
		}
		return result;
	}

}
