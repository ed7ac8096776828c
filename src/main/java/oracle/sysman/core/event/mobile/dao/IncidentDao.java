/*
 * Serves one incident for the mobile web services: it loads the incident, turns it into an
 * IssueSummary, and hands that summary to the update methods inherited from IssueDao for
 * acknowledge, comment, manage, suppress, unsuppress and summary changes. Clearing is done here
 * instead, with an ADR check first. getProblemIncidents lists the incidents of one problem as a
 * paged result, counting matches with the base SQL before ordering and paging clauses are added.
 * Every do method starts from getIssueSummary, so an id that resolves to no incident fails with an
 * EMException before any update is tried.
 */
package oracle.sysman.core.event.mobile.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.event.mobile.model.IssueHelper;
import oracle.sysman.core.event.mobile.model.ServiceResponse;
import oracle.sysman.core.events.EventAccessManager;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateManager;
import oracle.sysman.core.events.IncidentWrapper;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.NamedParameterStatement;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ResultsList;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.IdListConstraint;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.util.jdbc.JDBCUtil;

public class IncidentDao extends IssueDao {

	/**
	 * Returns only rows of issue type 1 linked to the problem whose id is bound as hex text in
	 * :id; status and closed date must match across the link, issue and message rows, so each
	 * incident is joined with the message row of the same status and closed date.
	 */
	public final String PROBLEM_INCIDENTS_QUERY = "SELECT i.issue_id AS INCIDENT_ID, i.CREATION_DATE, i.SEVERITY, i.DISPLAY_TZ, m.SUMMARY_MSG, m.SUMMARY_NLSID,m.SUMMARY_NLSPARAMS, m.SUMMARY_RESBUNDLE, i.issue_num AS INCIDENT_NUM FROM EM_INCIDENTS_PROBLEM ip, EM_ISSUES_INTERNAL i, EM_ISSUES_MSG m WHERE ip.problem_id = hextoraw(:id) AND i.issue_id = ip.incident_id AND i.issue_type  = 1 AND i.open_status = ip.incident_status AND i.closed_date = ip.incident_closed_date AND m.issue_id = i.issue_id AND m.open_status = i.open_status AND m.closed_date = i.closed_date ";
	
	public IncidentDao(ServletContext ctx, HttpServletRequest req) {
		super(ctx, req);
	}
	
	/**
	 * Never returns null: an EventManagerException from the lookup, a null wrapper and a null
	 * incident inside the wrapper all end in an EMException.
	 */
	public IncidentImpl getDetail(String id) throws EMException {
		IncidentImpl obj = null;
		try{
    	EventAccessManager evtAccMgr = EventAccessManager.getInstance();
         
    	IncidentWrapper objWrapper = evtAccMgr.getIncidentDetails(id, 1, null);
        if (objWrapper != null) {
        	obj = objWrapper.getIncident();
        }
        } catch (EventManagerException e) {
    		throw new EMException("Failed to get incident.", e);
    	}
        if (obj == null) {
        	throw new EMException("Failed to get incident. Incident is null");
        }
		return obj;
	}

	public IssueSummary getIssueSummary(String id) throws EMException {
		IncidentImpl incident = getDetail(id);
		IssueSummary issue = null;
		// The incident number is passed as text, so 42 becomes "42", and the message comes from
		// the incident's summary info; the sixth argument is always an empty string.
		issue = new IssueSummary(incident.getIncidentID(), incident.getIssueType(), incident.getLastUpdatedDate(), String.valueOf(incident.getIncidentNum()), incident.getSummaryInfo().getMessage(), "", incident.getClosedDate(), incident.isAutoClose(), incident.isOpen(), incident.isAck());
		if (issue == null) {
			throw new EMException("Failed to get issue summary for incident. Incident is null.");
		}
		return issue;
	}
	
	public ResultsList getProblemIncidents(IdListConstraint constraint) throws EMException {
		Filters filters = constraint.getFilters();
		Connection conn = null;
		NamedParameterStatement stmt = null;
		NamedParameterStatement stmt2 = null;
		String sql = PROBLEM_INCIDENTS_QUERY;
		
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = new NamedParameterStatement(conn, getTotalResultsClause(sql));
			// The count is taken before ORDER BY and paging are appended, so totalResults covers
			// every incident of the problem, while count below is only the size of the returned
			// page.
			int totalResults = getTotalResults(stmt, filters.getBindingForClientName("id"));
			sql += getOrderByClause(filters, constraint.getSort(), constraint.getSortDir());
			sql += getPaginationClause();
			stmt2 = new NamedParameterStatement(conn, sql);
			addBindings(stmt2, filters);
			IssueHelper helper = new IssueHelper();
			@SuppressWarnings("unchecked")
			List<Object> items = helper.getProblemIncidents(stmt2);
			int count = items.size();
			boolean hasMore = paginationHasMore(constraint.getStartIndex(), constraint.getFetchSize(), totalResults);
			return ResultsList.builder().totalResults(totalResults).limit(constraint.getFetchSize()).count(count).offset(constraint.getStartIndex()).hasMore(hasMore).items(items).build();
		} catch (SQLException e) {
			throw new EMException("Failed to get problem incidents.", e);
		} catch (EMException e) {
			throw new EMException("Failed to get problem incidents.", e);
		} finally {
			JDBCUtil.close(conn, (stmt!=null?stmt.getStatement():null));
			JDBCUtil.close(conn, (stmt2!=null?stmt2.getStatement():null));
		}
	}

	public ServiceResponse doAcknowledge(String id) throws EMException {
		return updateAcknowledge(getIssueSummary(id));
	}

	public ServiceResponse doAddComment(String id, String comment)
			throws EMException {
		return updateAddComment(getIssueSummary(id), comment);
	}

	public ServiceResponse doClear(String id, boolean skipNotification, String comment) throws EMException {
		// Called outside the try, so a lookup failure is thrown to the caller rather than stored
		// in the response.
		IssueSummary issue = getIssueSummary(id);
		ServiceResponse res = new ServiceResponse();
		try {
			// ADR incidents are refused before EventUpdateManager is called; they are cleared
			// through their problem instead.
			if(issue.isADRIssue()) {
				throw new EMException("You can not clear incidents for ADR problems directly. Clear respective problem which in turn will clear the incidents and events in the hierarchy.");
			} 

			EventUpdateManager updMgr = EventUpdateManager.getInstance();
			updMgr.clearIncident(issue, comment, skipNotification);

		} catch (EventManagerException e) {
			// A failure from clearIncident is recorded on the response rather than thrown, so the
			// caller must check the returned response for the error.
			res.error(e,"Failed to clear incident");
		}
		return res;
	}

	public ServiceResponse doManage(String id, String status, String owner,
			String priority, String escalation, String comment)
			throws EMException {
		return updateManage(getIssueSummary(id), status, owner, priority, escalation, comment);
	}

	/**
	 * type and date go to updateSuppress unchanged.
	 */
	public ServiceResponse doSuppress(String id, int type, String date, String comment) throws EMException {
		return updateSuppress(getIssueSummary(id), type, date, comment);
	}

	public ServiceResponse doUpdateSummary(String id, String summary)
			throws EMException {
		return updateSummary(getIssueSummary(id), summary);
	}

	public ServiceResponse doUnsuppress(String id) throws EMException {
		return updateUnsuppress(getIssueSummary(id));
	}
}
