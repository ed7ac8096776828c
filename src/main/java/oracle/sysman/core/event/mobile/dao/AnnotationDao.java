/*
 * Reads the non-hidden annotations of one issue or one event as a paged result list, and adds a
 * user comment to an issue or event. getIssueAnnotations and getEventAnnotations both call
 * getAnnotations with a type code. That code picks one of two SQL strings, counts the matching
 * rows, then appends ordering and paging clauses from the BaseDao helpers before running the query
 * through AnnotationHelper. Both SQL strings bind a single :id value, given as hex text and turned
 * into a RAW by hextoraw. updateAddComment is separate and routes a comment through
 * EventUpdateManager according to the issue's type.
 */
package oracle.sysman.core.event.mobile.dao;

import java.sql.Connection;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.event.mobile.model.AnnotationHelper;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateManager;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao.BaseDao;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.NamedParameterStatement;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ResultsList;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.IdListConstraint;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.util.jdbc.JDBCUtil;

public class AnnotationDao extends BaseDao {
	
	// Constants
	private final String ISSUE_ANNOTATIONS_QUERY = "SELECT a.ANNOTATION_DATE, a.ANNOTATION_ID, a.ANNOTATION_MSG, a.ANNOTATION_MSG_NLSID, a.ANNOTATION_MSG_NLSPARAMS, a.ANNOTATION_MSG_RESBUNDLE, a.ANNOTATION_TYPE, a.ANNOTATION_USER, a.ISSUE_ID, a.IS_HIDDEN, a.ANNOTATION_SEQ, i.DISPLAY_TZ FROM EM_ISSUES_ANNOTATIONS a, EM_ISSUES_INTERNAL i WHERE a.IS_HIDDEN = 0 AND a.ISSUE_ID = hextoraw(:id) AND i.ISSUE_ID = a.ISSUE_ID AND i.OPEN_STATUS = a.OPEN_STATUS AND i.CLOSED_DATE = a.CLOSED_DATE ";

	/**
	 * Event annotations join the raw event and corrective action rows with Oracle (+) outer joins,
	 * so an annotation still appears when no matching event or corrective action row exists, with
	 * those columns null. When a row's display_tz is null, the decode falls back to the first
	 * non-null time zone in annotation-date order across the result.
	 */
	private final String EVENT_ANNOTATIONS_QUERY = "select a.annotation_date, a.annotation_id, a.annotation_msg, " +
			                                               "a.annotation_msg_nlsid, a.annotation_msg_nlsparams, " +
			                                               "a.annotation_msg_resbundle, a.annotation_type, " +
			                                               "a.annotation_user, a.event_seq_id, " +
			                                               "a.is_hidden, a.severity, a.annotation_seq_num, decode(e.display_tz, null, first_value(e.display_tz ignore nulls) " +
			                                               "over (order by a.annotation_date), e.display_tz) as display_tz, e.event_instance_id, ca.ca_execution_id, ca.ca_status " +
			                                               "from em_event_annotations a, em_event_raw e, em_event_ca ca " +
			                                               "where a.is_hidden = 0 " +
			                                               "and a.event_seq_id = hextoraw(:id) " +
			                                               "and e.event_instance_id(+) = a.event_instance_id " +
			                                               "and e.open_status(+) = a.open_status " +
			                                               "and e.closed_date(+) = a.closed_date " +
 			                                               "and a.event_instance_id = ca.event_instance_id(+) " +
 			                                               "and a.annotation_seq_num = ca.annotation_seq_num(+) " +
	                                                       "and a.open_status = ca.open_status(+) " +
	                                                       "and a.closed_date = ca.closed_date(+)";

	/**
	 * Passes the servlet context and request on to BaseDao.
	 */
	public AnnotationDao(ServletContext ctx, HttpServletRequest req) {
		super(ctx, req);
	}
	
	public AnnotationDao() {
	}
	
	/**
	 * Searches for issue annotations based on the values in the search criteria.
	 * 
	 * @param  Search critera
	 * @return results list of issue annotations
	 */
	public ResultsList getIssueAnnotations(IdListConstraint constraint) throws EMException {
		return getAnnotations(constraint, 1);
	}
	
	/**
	 * Searches for event annotations based on the values in the search criteria.
	 * 
	 * @param  Search critera
	 * @return results list of event annotations
	 */
	public ResultsList getEventAnnotations(IdListConstraint constraint) throws EMException {
		// Type 3 selects the event query, and the same code is passed on to AnnotationHelper.
		return getAnnotations(constraint, 3);
	}
	
	/**
	 * Searches for annotations based on the values in the search criteria.
	 * @param constraint search criteria
	 * @param type 3 for event annotations, otherwise issue annotations
	 * @return results list of annotations
	 */
	public ResultsList getAnnotations(IdListConstraint constraint, int type) throws EMException {
		Filters filters = constraint.getFilters();
		Connection conn = null;
		NamedParameterStatement stmt = null;
		NamedParameterStatement stmt2 = null;
		// Any type other than 3, for example 1, 2 or 0, falls back to the issue query.
		String sql = ISSUE_ANNOTATIONS_QUERY;
		if(type == 3) {
			sql = EVENT_ANNOTATIONS_QUERY;
		}
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = new NamedParameterStatement(conn, getTotalResultsClause(sql));
			// The total is taken from the base SQL before the ORDER BY and paging clauses are
			// appended below, so it counts every matching annotation rather than one page; only
			// the "id" binding is used for it.
			int totalResults = getTotalResults(stmt, filters.getBindingForClientName("id"));
			sql += getOrderByClause(filters, constraint.getSort(), constraint.getSortDir());
			sql += getPaginationClause();
			stmt2 = new NamedParameterStatement(conn, sql);
			addBindings(stmt2, filters);
			AnnotationHelper helper = new AnnotationHelper();
			@SuppressWarnings("unchecked")
			List<Object> items = helper.getAnnotations(stmt2, type);
			int count = items.size();
			// hasMore is worked out from the requested start index and fetch size against the
			// total, while count is the size of the page actually returned.
			boolean hasMore = paginationHasMore(constraint.getStartIndex(), constraint.getFetchSize(), totalResults);
			return ResultsList.builder().totalResults(totalResults).limit(constraint.getFetchSize()).count(count).offset(constraint.getStartIndex()).hasMore(hasMore).items(items).build();
		} catch (Exception e) {
			// Any failure, whether from SQL, the bindings or the helper, is wrapped in a single
			// EMException.
			throw new EMException("Failed to get problem incidents.", e);
		} finally {
			// Each statement is closed only if it was created; a failure while building or running
			// the count statement leaves stmt2 null.
			JDBCUtil.close(conn, (stmt!=null?stmt.getStatement():null));
			JDBCUtil.close(conn, (stmt2!=null?stmt2.getStatement():null));
		}
	}
	
	public void updateAddComment(IssueSummary issue, String userComment)
			throws EventManagerException {
		EventUpdateManager updMgr = EventUpdateManager.getInstance();
		int issueType = issue.getIssueType();
		// Types 1 and 2 share the issue comment call, which takes the open flag as a boolean; type
		// 3 goes to the event call, which needs the open flag as 1 or 0 plus the closed date; any
		// other type adds no comment and raises no error.
		switch(issueType) {
		case 1:
		case 2:
		{
			updMgr.addIssueComment(issue.getIssueId(), issueType, issue.isOpen(), userComment);
			break;
		}
		case 3:
		{
			int eventOpen = issue.isOpen() ? 1 : 0;
			updMgr.addEventComment(issue.getIssueId(), eventOpen, issue.getClosedDate(), userComment);
			break;
		}
		default:
			break;
		 }
	}
}
