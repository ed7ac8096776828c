/*
 * Serves the mobile event web service: it reads paged event lists for an incident or an event
 * sequence, builds one event's detail view, and performs comment and clear actions. The three list
 * methods share one flow. Each counts the rows of its base query bound to the "id" filter, then
 * appends order-by and pagination clauses, binds all filters and maps the rows through
 * EventHelper. The detail, comment, clear and metric methods all start from the same
 * EventAccessManager lookup of a sequence's latest event, so an unknown sequence id surfaces as
 * EMException before any other work. List methods take their connection from the current
 * EMExecutionContext and close it in finally.
 */
package oracle.sysman.core.event.mobile.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.model.EventPermission;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.custmzn.CustomEntry;
import oracle.sysman.core.event.console.custmzn.CustomGuidedResolutionImpl;
import oracle.sysman.core.event.console.custmzn.CustomizationManager;
import oracle.sysman.core.event.mobile.model.EventDetail;
import oracle.sysman.core.event.mobile.model.EventHelper;
import oracle.sysman.core.event.mobile.model.EventType;
import oracle.sysman.core.event.mobile.model.ServiceResponse;
import oracle.sysman.core.event.mobile.model.metric.MetricColumn;
import oracle.sysman.core.event.mobile.model.metric.MetricDetail;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.events.EventAccessManager;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.core.events.EventUpdateManager;
import oracle.sysman.core.events.IssueSummary;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao.BaseDao;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.NamedParameterStatement;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ResultsList;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.IdListConstraint;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EventDao extends BaseDao
{
	/**
	 * Records failures that are logged rather than thrown, such as guided-resolution lookup errors
	 * and metric alerts with no class-specific attributes.
	 */
	private final Logger	logger	= Logger.getLogger(EventDao.class);
	/**
	 * The EM_EVENTS_INCIDENT join on sequence status and closed date picks the sequence row in the
	 * state tied to the incident. E.EVENT_INSTANCE_ID = S.CURR_EVT_INSTANCE_ID keeps only each
	 * sequence's current instance, giving one row per sequence. The (+) outer joins let rows
	 * through with null source-object, target and RCA columns when those records are absent. :id
	 * is a hex string turned into RAW by hextoraw.
	 */
	private String			ALL_EVENTS_FOR_INCIDENT_QUERY = "SELECT S.EVENT_SEQ_ID, S.LAST_UPDATED_DATE, E.EVENT_SEVERITY AS SEVERITY, S.OPEN_STATUS, "
						+ "S.IS_ADR_AWARE, E.EVENT_REPORTED_DATE, E.DISPLAY_TZ, S.EVENT_NAME, M.MSG, M.MSG_NLSID, M.MSG_NLSPARAMS, M.MSG_RESBUNDLE, "
						+ "NVL(e.occurrence_count,0) occurrence_count, e.first_occurred_date, e.last_occurred_date, R.SOURCE_OBJ_TYPE, "
						+ "R.SOURCE_OBJ_ID, R.SOURCE_OBJ_NAME, R.SOURCE_OBJ_SUB_TYPE, S.TARGET_GUID, T.ENTITY_NAME AS TARGET_NAME, T.ENTITY_TYPE AS TARGET_TYPE, "
						+ "correlation_state, is_symptom, is_cause, next_ca_date, next_sa_date, s.signature_id, e.created_during_blackout, e.event_creation_date "
						+ "FROM EM_SOURCE_OBJ_INFO r, EM_MANAGEABLE_ENTITIES T, "
						+ "EM_EVENT_RAW E, EM_EVENT_MSGS M, EM_EVENT_SEQUENCES S, EM_EVENTS_INCIDENT ei, em_event_rca_state rca "
						+ "WHERE ei.INCIDENT_ID = hextoraw(:id) "
						+ "AND S.event_seq_id = ei.event_seq_id "
						+ "AND S.OPEN_STATUS = ei.EVENT_SEQ_STATUS "
						+ "AND S.CLOSED_DATE = ei.EVENT_SEQ_CLOSED_DATE "
                                                + "AND E.EVENT_SEQ_ID = S.EVENT_SEQ_ID "
						+ "AND E.EVENT_INSTANCE_ID = S.CURR_EVT_INSTANCE_ID "
						+ "AND E.OPEN_STATUS = S.OPEN_STATUS "
						+ "AND E.CLOSED_DATE = S.CLOSED_DATE "
						+ "AND M.EVENT_INSTANCE_ID = E.EVENT_INSTANCE_ID "
						+ "AND M.OPEN_STATUS = E.OPEN_STATUS "
						+ "AND M.CLOSED_DATE = E.CLOSED_DATE "
						+ "AND S.SOURCE_OBJ_ID = R.SOURCE_OBJ_ID (+) "
						+ "AND S.SOURCE_OBJ_TYPE = R.SOURCE_OBJ_TYPE (+) "
						+ "AND S.TARGET_GUID = T.ENTITY_GUID (+) "
						+ "AND E.event_seq_id = rca.event_seq_id (+) "
						+ "AND E.EVENT_INSTANCE_ID = RCA.EVENT_INSTANCE_ID (+)";
	/**
	 * Has no current-instance condition, so it returns every event instance of the sequence whose
	 * open status and closed date match the sequence row. A sequence with several instances
	 * therefore yields several rows.
	 */
	private final String	ALL_EVENTS_IN_SEQUENCE_QUERY  = 
							  "SELECT S.EVENT_SEQ_ID, S.LAST_UPDATED_DATE, E.EVENT_SEVERITY AS SEVERITY,  S.OPEN_STATUS,"
							+ " S.IS_ADR_AWARE, E.EVENT_REPORTED_DATE, E.DISPLAY_TZ, S.EVENT_NAME, NVL(e.occurrence_count,0) occurrence_count, "
							+ "e.first_occurred_date, e.last_occurred_date, M.MSG, M.MSG_NLSID, M.MSG_NLSPARAMS, M.MSG_RESBUNDLE,"
							+ " R.SOURCE_OBJ_TYPE, R.SOURCE_OBJ_ID, R.SOURCE_OBJ_NAME, R.SOURCE_OBJ_SUB_TYPE,"
							+ " S.TARGET_GUID, T.ENTITY_NAME AS TARGET_NAME, T.ENTITY_TYPE AS TARGET_TYPE, S.INCIDENT_ID, "
							+ "E.SAME_TS_ORDER, E.EVENT_CREATION_DATE, E.CREATED_DURING_BLACKOUT "
							+ "FROM EM_SOURCE_OBJ_INFO r, EM_MANAGEABLE_ENTITIES T, EM_EVENT_RAW E, EM_EVENT_MSGS M, EM_EVENT_SEQUENCES S "
							+ "WHERE S.EVENT_SEQ_ID = hextoraw(:id)"
							+ " AND E.EVENT_SEQ_ID = S.EVENT_SEQ_ID "
							+ "AND E.OPEN_STATUS = S.OPEN_STATUS "
							+ "AND E.CLOSED_DATE = S.CLOSED_DATE "
							+ "AND M.EVENT_INSTANCE_ID = E.EVENT_INSTANCE_ID "
							+ "AND M.OPEN_STATUS = E.OPEN_STATUS "
							+ "AND M.CLOSED_DATE = E.CLOSED_DATE "
							+ "AND S.SOURCE_OBJ_ID = R.SOURCE_OBJ_ID (+) "
							+ "AND S.SOURCE_OBJ_TYPE = R.SOURCE_OBJ_TYPE (+) "
							+ "AND S.TARGET_GUID = T.ENTITY_GUID (+)";
	/**
	 * Same columns and joins as the sequence query but keyed on S.INCIDENT_ID, returning every
	 * matching instance of every sequence attached to the incident.
	 */
	private final String 	ALL_EVENTS_IN_INCIDENT_QUERY = 
	"SELECT S.EVENT_SEQ_ID, S.LAST_UPDATED_DATE, E.EVENT_SEVERITY AS SEVERITY, S.OPEN_STATUS,"
			+ " S.IS_ADR_AWARE, E.EVENT_REPORTED_DATE, E.DISPLAY_TZ, S.EVENT_NAME, NVL(e.occurrence_count,0) occurrence_count,"
			+ " e.first_occurred_date, e.last_occurred_date, M.MSG, M.MSG_NLSID, M.MSG_NLSPARAMS, M.MSG_RESBUNDLE,"
			+ " R.SOURCE_OBJ_TYPE, R.SOURCE_OBJ_ID, R.SOURCE_OBJ_NAME, R.SOURCE_OBJ_SUB_TYPE,"
			+ " S.TARGET_GUID, T.ENTITY_NAME AS TARGET_NAME, T.ENTITY_TYPE AS TARGET_TYPE, S.INCIDENT_ID, "
			+ "E.SAME_TS_ORDER, E.EVENT_CREATION_DATE, E.CREATED_DURING_BLACKOUT "
			+ "FROM EM_SOURCE_OBJ_INFO r, EM_MANAGEABLE_ENTITIES T, EM_EVENT_RAW E, EM_EVENT_MSGS M, EM_EVENT_SEQUENCES S "
			+ "WHERE S.INCIDENT_ID = hextoraw(:id)"
			+ " AND E.EVENT_SEQ_ID = S.EVENT_SEQ_ID "
			+ "AND E.OPEN_STATUS = S.OPEN_STATUS "
			+ "AND E.CLOSED_DATE = S.CLOSED_DATE "
			+ "AND M.EVENT_INSTANCE_ID = E.EVENT_INSTANCE_ID "
			+ "AND M.OPEN_STATUS = E.OPEN_STATUS "
			+ "AND M.CLOSED_DATE = E.CLOSED_DATE "
			+ "AND S.SOURCE_OBJ_ID = R.SOURCE_OBJ_ID (+) "
			+ "AND S.SOURCE_OBJ_TYPE = R.SOURCE_OBJ_TYPE (+) "
			+ "AND S.TARGET_GUID = T.ENTITY_GUID (+) ";

	public EventDao(ServletContext ctx, HttpServletRequest req)
	{
		// getEventMetricDetail later passes the inherited ctx and req on to MetricsDao.
		super(ctx, req);
	}
	
	/**
	  * This method retrieve the list of events contained in a problem incident using the incidentID passed as input to the method.
	  *
	  * @param constraint - IDListConstraint object
	  * @return ResultList object
	  * @throws EMException
	  */
	 public ResultsList getEventsForIncident(IdListConstraint constraint) throws EMException {
	      // The filters must carry a binding under the client name "id", because both the count
	      // query and the page query depend on it.
	      Filters filters = constraint.getFilters();
	      Connection conn = null;
	      NamedParameterStatement stmt = null;

	      String sql = ALL_EVENTS_FOR_INCIDENT_QUERY;
	      try {
	          conn = EMExecutionContext.getExecutionContext().getConnection();
	          // The count is taken from the base SQL before ordering and pagination are appended,
	          // so totalResults covers all matching rows rather than the current page.
	          stmt = new NamedParameterStatement(conn, getTotalResultsClause(sql));
	          // Only the "id" binding is applied to the count statement.
	          int totalResults = getTotalResults(stmt, filters.getBindingForClientName("id"));
	          // The order-by clause is built from the filters and the constraint's sort key and
	          // direction, then pagination is appended after it.
	          sql = sql + getOrderByClause(filters, constraint.getSort(), constraint.getSortDir());
	          sql = sql + getPaginationClause();
	          // stmt now refers to this paginated statement, so the finally block closes this one.
	          stmt = new NamedParameterStatement(conn, sql);
	          // Every filter binding is applied here, unlike the count, which used only "id".
	          addBindings(stmt, filters);
	          EventHelper helper = new EventHelper();
	          // The raw id string goes along with the statement so the helper has the incident id
	          // while mapping rows.
	          List<Object> items = helper.getEventsForIncident(stmt,(String)filters.getBindingForClientName("id").getValue());
	          // count is the number of rows mapped for this page, while totalResults is the
	          // unpaginated total.
	          int count = items.size();
	          // hasMore comes from offset, page size and total, not from the rows actually
	          // returned.
	          boolean hasMore = paginationHasMore(constraint.getStartIndex(), constraint.getFetchSize(), totalResults);

	          return ResultsList.builder()
	                           .totalResults(totalResults)
	                           .limit(constraint.getFetchSize())
	                           .count(count)
	                           .offset(constraint.getStartIndex())
	                           .hasMore(hasMore)
	                           .items(items)
	                           .build();
	      }
	      catch (SQLException e) {
	          // SQL failures are wrapped in EMException, and the finally block still runs.
	          throw new EMException("Failed to get events for incidents.", e);
	      }
	      finally {
	          // Closes the connection together with whichever statement was created last, and
	          // passes null when no statement was ever built.
	          JDBCUtil.close(conn, (stmt != null ? stmt.getStatement() : null));
	      }
	  }
	 
	 /**
	  * Lists the instances of one event sequence, paged and sorted by the constraint. The "id"
	  * filter is the sequence id in hex, and rows are mapped by
	  * EventHelper.getEventSequenceForEvent.
	  */
	 public ResultsList getEventSequenceForEvent(IdListConstraint constraint) throws EMException {
		 Filters filters = constraint.getFilters();
	      Connection conn = null;
	      NamedParameterStatement stmt = null;

	      // There is no current-instance condition, so every instance of the sequence matching its
	      // open status and closed date is returned.
	      String sql = "SELECT S.EVENT_SEQ_ID, S.LAST_UPDATED_DATE, E.EVENT_SEVERITY AS SEVERITY,  S.OPEN_STATUS, S.IS_ADR_AWARE,"
															+ " E.EVENT_REPORTED_DATE, E.DISPLAY_TZ, S.EVENT_NAME, NVL(e.occurrence_count,0) occurrence_count, e.first_occurred_date, e.last_occurred_date, M.MSG, M.MSG_NLSID, M.MSG_NLSPARAMS, M.MSG_RESBUNDLE,"
															+ " R.SOURCE_OBJ_TYPE, R.SOURCE_OBJ_ID, R.SOURCE_OBJ_NAME, R.SOURCE_OBJ_SUB_TYPE,"
															+ " S.TARGET_GUID, T.ENTITY_NAME AS TARGET_NAME, T.ENTITY_TYPE AS TARGET_TYPE, S.INCIDENT_ID, "
															+ "E.SAME_TS_ORDER, E.EVENT_CREATION_DATE, E.CREATED_DURING_BLACKOUT "
															+ "FROM EM_SOURCE_OBJ_INFO r, EM_MANAGEABLE_ENTITIES T, EM_EVENT_RAW E, EM_EVENT_MSGS M, EM_EVENT_SEQUENCES S "
															+ "WHERE S.EVENT_SEQ_ID = hextoraw(:id)"
															+ " AND E.EVENT_SEQ_ID = S.EVENT_SEQ_ID "
															+ "AND E.OPEN_STATUS = S.OPEN_STATUS "
															+ "AND E.CLOSED_DATE = S.CLOSED_DATE "
															+ "AND M.EVENT_INSTANCE_ID = E.EVENT_INSTANCE_ID "
															+ "AND M.OPEN_STATUS = E.OPEN_STATUS "
															+ "AND M.CLOSED_DATE = E.CLOSED_DATE "
															+ "AND S.SOURCE_OBJ_ID = R.SOURCE_OBJ_ID (+) "
															+ "AND S.SOURCE_OBJ_TYPE = R.SOURCE_OBJ_TYPE (+) "
															+ "AND S.TARGET_GUID = T.ENTITY_GUID (+)";
	      try {
	          conn = EMExecutionContext.getExecutionContext().getConnection();
	          stmt = new NamedParameterStatement(conn, getTotalResultsClause(sql));
	          int totalResults = getTotalResults(stmt, filters.getBindingForClientName("id"));
	          sql = sql + getOrderByClause(filters, constraint.getSort(), constraint.getSortDir());
	          sql = sql + getPaginationClause();
	          stmt = new NamedParameterStatement(conn, sql);
	          addBindings(stmt, filters);
	          EventHelper helper = new EventHelper();
	          List<Object> items = helper.getEventSequenceForEvent(stmt);
	          int count = items.size();
	          boolean hasMore = paginationHasMore(constraint.getStartIndex(), constraint.getFetchSize(), totalResults);

	          return ResultsList.builder()
	                           .totalResults(totalResults)
	                           .limit(constraint.getFetchSize())
	                           .count(count)
	                           .offset(constraint.getStartIndex())
	                           .hasMore(hasMore)
	                           .items(items)
	                           .build();
	      }
	      catch (SQLException e) {
	          throw new EMException("Failed to get problem incidents.", e);
	      }
	      finally {
	          JDBCUtil.close(conn, (stmt != null ? stmt.getStatement() : null));
	      }
		
	 }
	 
	 /**
	  * Lists every event instance of every sequence linked through S.INCIDENT_ID, with rows mapped
	  * by EventHelper.getEvents. getEventsForIncident instead goes through EM_EVENTS_INCIDENT and
	  * keeps only current instances.
	  */
	 public ResultsList getAllEventsForIncident(IdListConstraint constraint) throws EMException {
		 Filters filters = constraint.getFilters();
	      Connection conn = null;
	      NamedParameterStatement stmt = null;
	      
	      String sql = "SELECT S.EVENT_SEQ_ID, S.LAST_UPDATED_DATE, E.EVENT_SEVERITY AS SEVERITY, S.OPEN_STATUS, S.IS_ADR_AWARE,"
	    		  				+ " E.EVENT_REPORTED_DATE, E.DISPLAY_TZ, S.EVENT_NAME, NVL(e.occurrence_count,0) occurrence_count, e.first_occurred_date, e.last_occurred_date, M.MSG, M.MSG_NLSID, M.MSG_NLSPARAMS, M.MSG_RESBUNDLE,"
	    		  				+ " R.SOURCE_OBJ_TYPE, R.SOURCE_OBJ_ID, R.SOURCE_OBJ_NAME, R.SOURCE_OBJ_SUB_TYPE,"
	    		  				+ " S.TARGET_GUID, T.ENTITY_NAME AS TARGET_NAME, T.ENTITY_TYPE AS TARGET_TYPE, S.INCIDENT_ID, "
	    		  				+ "E.SAME_TS_ORDER, E.EVENT_CREATION_DATE, E.CREATED_DURING_BLACKOUT "
	    		  				+ "FROM EM_SOURCE_OBJ_INFO r, EM_MANAGEABLE_ENTITIES T, EM_EVENT_RAW E, EM_EVENT_MSGS M, EM_EVENT_SEQUENCES S "
	    		  				+ "WHERE S.INCIDENT_ID = hextoraw(:id)"
	    		  				+ " AND E.EVENT_SEQ_ID = S.EVENT_SEQ_ID "
	    		  				+ "AND E.OPEN_STATUS = S.OPEN_STATUS "
	    		  				+ "AND E.CLOSED_DATE = S.CLOSED_DATE "
	    		  				+ "AND M.EVENT_INSTANCE_ID = E.EVENT_INSTANCE_ID "
	    		  				+ "AND M.OPEN_STATUS = E.OPEN_STATUS "
	    		  				+ "AND M.CLOSED_DATE = E.CLOSED_DATE "
	    		  				+ "AND S.SOURCE_OBJ_ID = R.SOURCE_OBJ_ID (+) "
	    		  				+ "AND S.SOURCE_OBJ_TYPE = R.SOURCE_OBJ_TYPE (+) "
	    		  				+ "AND S.TARGET_GUID = T.ENTITY_GUID (+) ";
	      try {
	          conn = EMExecutionContext.getExecutionContext().getConnection();
	          stmt = new NamedParameterStatement(conn, getTotalResultsClause(sql));
	          int totalResults = getTotalResults(stmt, filters.getBindingForClientName("id"));
	          sql = sql + getOrderByClause(filters, constraint.getSort(), constraint.getSortDir());
	          sql = sql + getPaginationClause();
	          stmt = new NamedParameterStatement(conn, sql);
	          addBindings(stmt, filters);
	          EventHelper helper = new EventHelper();
	          List<Object> items = helper.getEvents(stmt);
	          int count = items.size();
	          boolean hasMore = paginationHasMore(constraint.getStartIndex(), constraint.getFetchSize(), totalResults);

	          return ResultsList.builder()
	                           .totalResults(totalResults)
	                           .limit(constraint.getFetchSize())
	                           .count(count)
	                           .offset(constraint.getStartIndex())
	                           .hasMore(hasMore)
	                           .items(items)
	                           .build();
	      }
	      catch (SQLException e) {
	          throw new EMException("Failed to get problem incidents.", e);
	      }
	      finally {
	          JDBCUtil.close(conn, (stmt != null ? stmt.getStatement() : null));
	      }
		 
	 }

	/**
	 * Builds the mobile detail view of a sequence's latest event: localized labels, both
	 * permission flags, pending RCA messages, metric metadata and customization display data. Only
	 * a failed or null lookup throws. Customization errors are logged, and the detail built so far
	 * is still returned.
	 */
	public EventDetail getEventDetail(String sequenceId) throws EMException
	{
	    EventDetail event = new EventDetail();
	    oracle.sysman.core.common.events.model.EventImpl detail = null;
	    try
		{
			EventAccessManager evtAccMgr = EventAccessManager.getInstance();
			detail = evtAccMgr.getLatestEventForSequence(sequenceId, null);
		}
		catch (EventManagerException e)
		{
			throw new EMException("Failed to get event details.", e);
		}
		if (detail == null)
		{
			throw new EMException("Failed to get event details. Event details are null.");
		}
		MetricsDao metricsDao = new MetricsDao();
		CustomizationManager mCustMgr = CustomizationManager.getInstance();
		Locale locale = NLSUtil.getClientLocale();

		String eventSequenceID = detail.getSequenceID();

		event.setDetail(detail);
		event.setEventSequenceID(eventSequenceID);
		// Both flags use the sequence id read from the fetched event, not the id passed in.
		event.setHasViewPrivilege(computeHasViewPrivilege(eventSequenceID));
		event.setHasManagePrivilege(computeHasManagePrivilege(eventSequenceID));
		// Message, severity label and event class label are all localized for the client.
		event.setMessage(detail.getMsg().getLocalizedMessage(locale));

		SeverityCode severityCode = detail.getSeverityCode();
		event.setSeverity(severityCode);
		event.setSeverityDisplayName(severityCode.getLocalizedLabel(locale));

		String eventClass = detail.getEventClass();
		event.setEventClass(eventClass);
		event.setEventClassDisplayName(MetadataUtil.getEventClassLabel(eventClass));

		//Get the category LOCALIZED values as string
		List<oracle.sysman.emInternalSDK.core.common.events.Category> categories = detail.getEventCategories();
		event.setEventCategoryDisplayName(MetadataUtil.getLabelForCategories(categories));

		// Each date marks when causal or symptom analysis will next run. A pending flag and
		// message are set only for a date still in the future.
		Date rcaCADate = detail.getNextCausalAnalysisDate();
		Date rcaSADate = detail.getNextSymptomAnalysisDate();

		if (rcaCADate != null || rcaSADate != null)
		{
			// getTime returns the current instant, and neither the UTC zone nor the client locale
			// changes the Date value compared below.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
			Date currDate = cal.getTime();

			if (rcaCADate != null && rcaCADate.after(currDate))
			{
				long delta = rcaCADate.getTime() - currDate.getTime();

				long mins = TimeUnit.MILLISECONDS.toMinutes(delta);

				long secs = TimeUnit.MILLISECONDS.toSeconds(delta) % 60;

				// Any leftover whole second rounds the minutes up. For delta 150000 ms: mins 2,
				// secs 30, giving "3". For delta 120000 ms: secs 0, giving "2". Fractions below
				// one second never round up.
				String pendingTime = Long.toString(mins + (secs > 0 ? 1 : 0));

				event.setRcaImpactsPending(true);

				// pendingTime fills the message's single parameter.
				String rcaImpactsPendingMessage = RulesUtil.getLocalizedMsg("RCA_IMPACTS_PENDING_MSG",
						new String[] {pendingTime});

				event.setRcaImpactsPendingMessage(rcaImpactsPendingMessage);
			}

			if (rcaSADate != null && rcaSADate.after(currDate))
			{
				long delta = rcaSADate.getTime() - currDate.getTime();

				long mins = TimeUnit.MILLISECONDS.toMinutes(delta);

				long secs = TimeUnit.MILLISECONDS.toSeconds(delta) % 60;

				// Same minute rounding as the causal case above.
				String pendingTime = Long.toString(mins + (secs > 0 ? 1 : 0));

				String rcaMsgNlsid = null;

				Integer rcaStateSymptom = detail.getIntSymptom();

				// An intSymptom of exactly 0 picks the no-longer-symptom wording. A null or any
				// other value picks the plain causes-pending message.
				if (rcaStateSymptom != null && rcaStateSymptom.equals(0))
				{
					rcaMsgNlsid = "RCA_CAUSES_NO_LONGER_SYMPTOM_PENDING_MSG";
				}
				else
				{
					rcaMsgNlsid = "RCA_CAUSES_PENDING_MSG";
				}

				event.setRcaCausesPending(true);

				String rcaCausesPendingMessage = RulesUtil.getLocalizedMsg(rcaMsgNlsid, new String[] {pendingTime});

				event.setRcaCausesPendingMessage(rcaCausesPendingMessage);
			}
		}
		// For metric events these attributes hold metric_group, metric_column and key_value. When
		// the map is null, the whole metric section is skipped.
		Map<String, AttributeValue> metricAttrs = detail.getClassSpecificAttribs();

		if (metricAttrs != null)
		{
			MetricColumn mc = null;
			
			// The related target supplies the type and GUID used by the metric lookup below.
			TargetInfo tgt = detail.getSourceInfo().getRelatedTargetInfo();

			String metric = null;
			String metricColumn = null;
			String keyValue = null;

			AttributeValue attrMetName = metricAttrs.get("metric_group");
			AttributeValue attrMetCol = metricAttrs.get("metric_column");
			AttributeValue attrMetKey = metricAttrs.get("key_value");

			if (attrMetName != null)
			{
				metric = attrMetName.getStringValue();
			}
			
			if(attrMetCol != null)
			{
				metricColumn = attrMetCol.getStringValue();
			}
			
			if(attrMetKey != null)
			{
				keyValue = attrMetKey.getStringValue();
			}
			
			// A group plus a column looks up that column by target type. A group alone looks up
			// the whole group by target GUID. No group leaves mc null, and the event gets no
			// metric data.
			if(metric != null && metricColumn != null)
			{
				mc = metricsDao.getMetricColumn(tgt.getTargetType(), metric, metricColumn);
			}
			else if(metric != null && metricColumn == null)
			{
				mc = metricsDao.getMetricGroup(tgt.getTargetGUID(), metric);
			}
			
			if(mc != null)
				event.setMetric(mc);
		}
		try
		{
			// Matched custom entries give the display list, and the guided resolution built from
			// them gives the search phrase and the recommendation label.
			if (mCustMgr != null)
			{

				List<CustomEntry> matchedList = mCustMgr.getMatchedCustomEntries(detail);

				// A null match list leaves the display list, search phrase and recommendation
				// unset.
				if (matchedList != null)
				{

					event.setDisplayList(mCustMgr.getDetails(matchedList, detail));

					CustomGuidedResolutionImpl guidedResolution = mCustMgr.getGuidedRsln(matchedList, detail);

					if (guidedResolution != null)
					{

						event.setActualSearchPhrase(guidedResolution.getSearchPattern());

						oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label recommendationLabel = guidedResolution
								.getRecommendation(detail);

						if (recommendationLabel != null)
						{
							event.setRecommendationDisplayName(recommendationLabel.getLocalizedDisplay());
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure in the customization steps is logged and swallowed, so the detail built
			// so far is still returned.
			logger.severe("failed to retrieve guided resolution for event", new Object[0]);

		}
		return event;
	}
	
	/**
	 * Returns the latest event of a sequence as is. The comment, clear and metric methods use it,
	 * so they throw EMException before acting when the lookup fails or finds nothing.
	 */
	public oracle.sysman.core.common.events.model.EventImpl getEventDetailForSequence(String sequenceId)
			throws EMException
	{
	    oracle.sysman.core.common.events.model.EventImpl event = null;
	    try
		{
			EventAccessManager evtAccMgr = EventAccessManager.getInstance();
			event = evtAccMgr.getLatestEventForSequence(sequenceId, null);
		}
		catch (EventManagerException e)
		{
			throw new EMException("Failed to get event details.", e);
		}
		if (event == null)
		{
			throw new EMException("Failed to get event details. Event details are null.");
		}
		return event;
	}
	
	/**
	 * Method to compute whether the user may view this event. The check is
	 * made against the manage-event permission.
	 * 
	 * @param eventSequenceID
	 * @return boolean true when the user has privilege , false otherwise
	 * 
	 */
	protected boolean computeHasViewPrivilege(String eventSequenceID)
	{
		// Defaults to false, so a null sequence id yields no privilege without consulting the
		// authorization service.
		boolean privilege = false;

		if (eventSequenceID != null)
		{
			EventPermission perm = new EventPermission(eventSequenceID, "MANAGE_EVENT");
			privilege = EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(perm);
		}
		return privilege;
	}

	/**
	 * Method to compute that the user has manage permission on this event
	 * 
	 * @param eventSequenceID
	 * @return boolean true when the user has privilege, false otherwise
	 * 
	 */
	protected boolean computeHasManagePrivilege(String eventSequenceID)
	{
		// A null id returns false without consulting the authorization service; otherwise
		// MANAGE_EVENT is checked on the sequence.
		boolean privilege = false;

		if (eventSequenceID != null)
		{
			EventPermission perm = new EventPermission(eventSequenceID, "MANAGE_EVENT");
			privilege = EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(perm);
		}
		return privilege;
	}

	/**
	 * Adds a comment to the sequence's latest event through AnnotationDao. A lookup failure throws
	 * EMException. An annotation failure is instead recorded on the returned response, which
	 * otherwise carries no error.
	 */
	public ServiceResponse doAddComment(String sequenceId, String comment) throws EMException
	{
		ServiceResponse res = new ServiceResponse();

		oracle.sysman.core.common.events.model.EventImpl event = getEventDetailForSequence(sequenceId);

		try
		{

			// The summary takes the event's sequence id, last updated date, incident number as
			// text, message text from getMessage, closed date and open flag. The remaining
			// literals are passed as given.
			IssueSummary obj = new IssueSummary(event.getSequenceID(), 3,
					event.getLastUpdatedDate(), String.valueOf(event.getIncidentNum()), event.getMsg().getMessage(), "",
					event.getClosedDate(), false, event.getOpen(), true);
			AnnotationDao annotationDao = new AnnotationDao();
			annotationDao.updateAddComment(obj, comment);
		}
		catch (EventManagerException e)
		{
			res.error(e, "Failed to add annotation for event instance " + sequenceId);
		}
		return res;
	}

	/**
	 * Clears a stateless event sequence. ADR-aware events get an error response and are left
	 * untouched. Otherwise EventUpdateManager clears the sequence using the fetched event's last
	 * updated date, and a manager failure becomes an error on the response rather than an
	 * exception.
	 */
	public ServiceResponse doClear(String sequenceId, boolean skipNotification, String comment) throws EMException
	{
		oracle.sysman.core.common.events.model.EventImpl event = getEventDetailForSequence(sequenceId);
		ServiceResponse res = new ServiceResponse();

		if (event.isADRAware())
		{
			res
					.error(
							"You can not clear events for ADR incidents directly. Clear respective problem which in turn will clear the incidents and events in the hierarchy.",
							600);
		}
		else
		{
			try
			{
				EventUpdateManager updMgr = EventUpdateManager.getInstance();
				updMgr.clearStatelessEvent(sequenceId, event.getLastUpdatedDate(), comment, skipNotification);
			}
			catch (EventManagerException e)
			{
				res.error(e, "Failed to clear event");
			}
		}
		return res;
	}

	/**
	 * Gathers metric metadata and latest values for a metric_alert event. Any other class, or a
	 * null source, returns the empty MetricDetail created at the start. Uses a MetricsDao built
	 * with the request context.
	 */
	public MetricDetail getEventMetricDetail(String sequenceId) throws EMException
	{
		
		MetricsDao metricsDao = new MetricsDao(ctx,req);
		MetricDetail metricDetail = new MetricDetail(); 
		oracle.sysman.core.common.events.model.EventImpl mEvent = getEventDetailForSequence(sequenceId);
		

		String eventClass = mEvent.getEventClass();

		if ("metric_alert".equals(eventClass))
		{
			EventSource src = mEvent.getSourceInfo();

			if (src != null)
			{
				String mTargetType = null;
				String mTargetName = null;
				String mMetricName = null;
				String mMetricColumn = null;
				String mKeyValue = null;
				String mMetricType = null;
				String targetTimezone = "";
				// udmName stays "" for metrics that are not UDM kinds.
				String udmName = "";

				TargetInfo tgt = src.getRelatedTargetInfo();

				mTargetName = tgt.getTargetName();
				mTargetType = tgt.getTargetType();
				targetTimezone = tgt.getTargetTZ();
				
				Map<String, AttributeValue> metricAttrs = mEvent.getClassSpecificAttribs();
				
				// Metric Attributes
				if(metricAttrs != null)
				{				
					// All four attributes are optional, and each is cast to AttributeValue only
					// after a null check.
					Object oMetName     = metricAttrs.get("metric_group");
					Object oMetCol      = metricAttrs.get("metric_column");
					Object oMetKey      = metricAttrs.get("key_value");
					Object oMetType     = metricAttrs.get("metric_type");
					
					if(oMetName != null)
					{
						AttributeValue attrMetName = (AttributeValue) oMetName;
						mMetricName = attrMetName.getStringValue();


						// key_value is read only when metric_column is present, so a group-only
						// alert leaves mKeyValue null.
						if(oMetCol != null)
						{
							AttributeValue attrMetCol = (AttributeValue) oMetCol;
							mMetricColumn = attrMetCol.getStringValue();
							if(oMetKey != null)
							{
								AttributeValue attrMetKey = (AttributeValue) oMetKey;
								mKeyValue = attrMetKey.getStringValue();
							}
						}
						
						// For UDM and SQLUDM, the UDM name comes from key_value, which is null if
						// no column was given. For SQLUDMSTR and SQLUDMNUM, it comes from
						// key_column_1_value, or "" when that is absent.
						if("UDM".equals(mMetricName) || "SQLUDM".equals(mMetricName))
						{ // Key Value column contains the UDM name for UDM metrics. 
							udmName = mKeyValue;
						}
						else if("SQLUDMSTR".equals(mMetricName) ||  "SQLUDMNUM".equals(mMetricName))
						{
							udmName = metricAttrs.get("key_column_1_value") == null ? "" : metricAttrs.get("key_column_1_value").getStringValue(); // Key column 1 value contains the UDM name
						}
						
						// The detail is looked up first, then passed back in with the event to
						// fill its latest values. The second call's result replaces the first.
						metricDetail = metricsDao.getMetricDetail(mMetricName,mMetricColumn,mTargetName,mTargetType,mKeyValue);
						
						metricDetail = metricsDao.getLatestMetricsValues(metricDetail, mEvent, udmName, targetTimezone);
					}
					
					// metric_type is applied even without metric_group, in which case it lands on
					// the empty MetricDetail. Its numeric value is turned into text.
					if(oMetType != null)
					{
						AttributeValue attrMetType = (AttributeValue) oMetType;
						mMetricType  = attrMetType.getNumericValue().stringValue();
						metricDetail.setMetricType(mMetricType); 					   
					}		
				}
				else
				{
					// Reached only when the class-specific attribute map is null.
					logger.severe("Got null metric name while customizing metric alert", new Object[0]);
				}								
			}
		}
		return metricDetail;
	}

	
	/**
	 * Gets the list of event types, one for each event class known to the metadata manager.
	 * Does not support pagination and sorting.
	 * @throws EMException
	 */
	public List<EventType> getEventTypes() throws EMException
	{
		// Names whose EventClass comes back null are skipped. Order follows getEventClassNames.
		List<EventType> ret = new ArrayList<EventType>();
		try
		{
			EventMetadataManager mgr = EventMetadataManager.getInstance();

			List<String> eventClassNames = mgr.getEventClassNames();

			for (String eventClassName : eventClassNames)
			{
				EventClass evtCls = mgr.getEventClass(eventClassName);

				if (evtCls != null)
				{
					ret.add(new EventType(evtCls));
				}
			}
			return ret;
		}
		catch (Exception e)
		{
			// Any exception is wrapped as EMException, so callers never receive a partial list.
			throw new EMException("Failed to get event types", e);
		}
	}
}
