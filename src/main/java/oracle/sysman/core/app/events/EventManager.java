/*
 * Manages incidents and problems in the repository through PL/SQL calls over Oracle JDBC, from one
 * shared instance. The read methods each prepare a callable statement, bind target names, GUIDs or
 * arrays, and read a REF CURSOR or scalar from out parameter 1. They fold the rows into count maps
 * keyed by severity short name plus ESC, or into summary objects. The update paths load an
 * IncidentImpl, check privileges, change it and add system annotations, then run it through
 * blackout checks and the rule engine before committing. The suppression and comment paths instead
 * pass annotation rows straight to PL/SQL, committing on success and forcing a rollback in finally
 * when the commit was not reached.
 */
package oracle.sysman.core.app.events;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.common.events.TicketInfo;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.common.events.metadata.SuppressionType;
import oracle.sysman.core.common.events.model.AnnotationImpl;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.IssueImpl;
import oracle.sysman.core.common.events.model.MessageImpl;
import oracle.sysman.core.common.events.model.TicketInfoImpl;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.common.events.rulefwk.store.RuleEngineFacade;
import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.emInternalSDK.core.common.events.EventFactory;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.MsgParam;
import oracle.sysman.emInternalSDK.core.common.events.RelatedTargetsProvider;
import oracle.sysman.emInternalSDK.core.common.events.TargetDetail;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.OperationFailedException;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.events.IncidentCount;
import oracle.sysman.emSDK.events.IncidentCountList;
import oracle.sysman.emSDK.events.IncidentSummary;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EventManager {
	
	/**
	 * Key for the escalated-incident count in every count map built here, stored next to the
	 * FATAL, CRITICAL and WARNING short names.
	 */
	public static final String ESCALATED_CODE = "ESC";

	private static final Logger s_log = Logger
			.getLogger("core.app.events.EventManager");

	/**
	 * Created eagerly when the class loads, and the constructor is private, so getInstance always
	 * returns this one object. Its only fields are constant names, so callers on any thread share
	 * it.
	 */
	private static EventManager mInstance = new EventManager();

	private EventManager() {
	}

	public static EventManager getInstance() {
		return mInstance;
	}

	/**
	 * Wraps the single GUID in a one-element MGMT_TARGET_GUID_ARRAY and calls
	 * get_target_incident_counts with it and the member scope. Each cursor row writes the same
	 * four keys, so the map holds the counts of the last row read, and an empty cursor gives an
	 * empty map. Any SQLException is logged and rethrown as OperationFailedException with the
	 * CONNECTION_FAILED_ERROR message. memberScope must be non-null because intValue is called on
	 * it.
	 */
	public HashMap<String, Integer> getIncidentSummaryCount(String targetGuid,
			Integer memberScope, Connection c)
			throws OperationFailedException {
		Connection conn;
		OracleCallableStatement stmt = null;
		ResultSet counts = null;

		int tgIdx;
		int ftIdx;
		int crIdx;
		int wrIdx;
		int esIdx;

		String tgnt;
		int fatalCnt;
		int crtCnt;
		int warnCnt;
		int escCnt;
		conn = c;

		String[] targetArray = new String[1];
		targetArray[0] = targetGuid;

		try {
			try {

				// Uses the execution context's connection when the caller passes none. The
				// connection is not closed here; only the statement and cursor are released in
				// finally.
				if (conn == null) {
					conn = EMExecutionContext.getExecutionContext()
							.getConnection();
				}
				stmt = (OracleCallableStatement) conn
						.prepareCall(INCIDENT_SEVERITY_ESC_QUERY);

				// Parameter 1 is the returned cursor, 2 the GUID array and 3 the member scope,
				// matching the three placeholders of INCIDENT_SEVERITY_ESC_QUERY.
				stmt.clearParameters();
	    		ArrayDescriptor desc = ArrayDescriptor.createDescriptor(TARGET_GUID_ARRAY, conn);
	    		ARRAY newArray = new ARRAY(desc, conn, targetArray);
	        	stmt.setARRAY(2, newArray);
				stmt.setInt(3, memberScope.intValue());

				stmt.registerOutParameter(1, OracleTypes.CURSOR);
				stmt.execute();

				counts = (ResultSet) stmt.getCursor(1);
				// Column positions are resolved once by name before the loop, so the cursor's
				// column order does not matter, but a missing column raises SQLException here.
				tgIdx = counts.findColumn("target_guid");
				ftIdx = counts.findColumn("fatal_count");
				crIdx = counts.findColumn("critical_count");
				wrIdx = counts.findColumn("warning_count");
				esIdx = counts.findColumn("escalated_count");
				HashMap<String, Integer> countsMap = new HashMap<String, Integer>();

				// Each row overwrites the same keys; for example, a row with fatal_count 1
				// followed by a row with fatal_count 3 leaves FATAL mapped to 3.
				while (counts.next()) {
					tgnt = counts.getString(tgIdx);
					fatalCnt = counts.getInt(ftIdx);
					crtCnt = counts.getInt(crIdx);
					warnCnt = counts.getInt(wrIdx);
					escCnt = counts.getInt(esIdx);


					countsMap.put(SeverityCode.FATAL.getShortName(), fatalCnt);
					countsMap.put(SeverityCode.CRITICAL.getShortName(), crtCnt);
					countsMap.put(SeverityCode.WARNING.getShortName(), warnCnt);
					countsMap.put(EventManager.ESCALATED_CODE, escCnt);
				}
				return countsMap;
			} catch (SQLException se) {
				s_log.severe("Failed to get connection." + se.getMessage(), se);
				ExceptionMessage excMsg = EventUtility
						.getEventModelExceptionMessage(
								se,
								EventUtility.getExceptionMessage(
										"Failed to get connection.",
										"CONNECTION_FAILED_ERROR", null));
				throw new OperationFailedException(excMsg, se);
			}
		} finally {
			JDBCUtil.close(stmt, counts);
		}
	}


	/**
	 * Counts incidents for a target together with related targets reported by registered
	 * callbacks. It binds the target name, type, association string, the plain related GUIDs as
	 * SMP_EMD_STRING_ARRAY, the GUID/component pairs as SMP_EMD_NVPAIR_ARRAY and the day window,
	 * then folds the cursor into an IncidentCountImpl. A target without a name or type, or the
	 * lack of any connection, raises IllegalArgumentException. SQL errors propagate unwrapped.
	 */
	public IncidentCount getIncidentSummaryCountWithRelatedTargets(Target target,
			Integer noOfDays, String targetAssociations, Connection c)
			throws SQLException {
		Connection conn;
		OracleCallableStatement stmt = null;
		ResultSet counts = null;

		int ftIdx;
		int crIdx;
		int wrIdx;
		int esIdx;

		int fatalCnt;
		int crtCnt;
		int warnCnt;
		int escCnt;
		conn = c;

		if ((target == null) || (target.getName() == null)
				|| (target.getType() == null))
			throw new IllegalArgumentException(
					"Target name and type must be valid.");

		// Falls back to the execution-context connection and rejects the call if that is also
		// null, so no statement is prepared on a null connection.
		if(conn == null)
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			if(conn == null)
			{
				throw new IllegalArgumentException("A valid connection object must be passed");
			}
		}
		 try
		 {
			stmt = (OracleCallableStatement) conn.prepareCall(INCIDENT_ALL_SEVERITY_ESC_QUERY_TGT);

			// The callback helper returns plain GUIDs at index 0 and GUID/component pairs at index
			// 1. Either array may be empty when no callback reports hardware targets.
			List<Object> guidStringList = getRelatedTargetsFromCallbacks(target.getType(), target.getName(), conn);
			Object[] relatedTargetsGuids = null;
			Object[][] relatedTargetCompGuids = null;

			if (guidStringList != null && guidStringList.size() > 0) {
				relatedTargetsGuids = (Object[]) guidStringList.get(0);
			    relatedTargetCompGuids = (Object[][]) guidStringList.get(1);
			}

			stmt.clearParameters();
			stmt.setString(2, target.getName());
			stmt.setString(3, target.getType());
			stmt.setString(4, targetAssociations);

			JDBCUtil.setArray(conn, stmt, 5, SMP_EMD_STRING_ARRAY, relatedTargetsGuids);
			JDBCUtil.setArray(conn, stmt, 6, SMP_EMD_NVPAIR_ARRAY, relatedTargetCompGuids);

			// The day count is bound as an oracle.jbo.domain.Number for the seventh placeholder of
			// get_all_target_incident_counts.
			stmt.setNUMBER(7, new oracle.jbo.domain.Number(noOfDays));

			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.execute();

			counts = (ResultSet) stmt.getCursor(1);

			ftIdx = counts.findColumn("fatal_count");
			crIdx = counts.findColumn("critical_count");
			wrIdx = counts.findColumn("warning_count");
			esIdx = counts.findColumn("escalated_count");
			HashMap<String, Integer> countsMap = new HashMap<String, Integer>();

			// As in the GUID variant, later rows overwrite earlier ones, so the result reflects
			// the last row.
			while (counts.next()) {
				fatalCnt = counts.getInt(ftIdx);
				crtCnt = counts.getInt(crIdx);
				warnCnt = counts.getInt(wrIdx);
				escCnt = counts.getInt(esIdx);


				countsMap.put(SeverityCode.FATAL.getShortName(), fatalCnt);
				countsMap.put(SeverityCode.CRITICAL.getShortName(), crtCnt);
				countsMap.put(SeverityCode.WARNING.getShortName(), warnCnt);
				countsMap.put(EventManager.ESCALATED_CODE, escCnt);
			}

			return new IncidentCountImpl(countsMap);

		}finally {
			JDBCUtil.close(stmt, counts);
		}
	}



	/**
	 * Same counting as the GUID variant but keyed by target name and type, using the
	 * three-argument INCIDENT_SEVERITY_ESC_QUERY_TGT. Parameters 2 to 4 carry the name, type and
	 * member scope. The result is wrapped in an IncidentCountImpl. Invalid targets or a missing
	 * connection raise IllegalArgumentException.
	 */
	public IncidentCount getIncidentSummaryCount(Target target,
			Integer memberScope, Connection c)
			throws SQLException {
		Connection conn;
		OracleCallableStatement stmt = null;
		ResultSet counts = null;
		int tgIdx;
		int ftIdx;
		int crIdx;
		int wrIdx;
		int esIdx;

		int fatalCnt;
		int crtCnt;
		int warnCnt;
		int escCnt;
		conn = c;

		if ((target == null) || (target.getName() == null)
				|| (target.getType() == null))
			throw new IllegalArgumentException(
					"Target name and type must be valid.");

		if(conn == null)
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			if(conn == null)
			{
				throw new IllegalArgumentException("A valid connection object must be passed");
			}
		}
		 try
		 {
			stmt = (OracleCallableStatement) conn.prepareCall(INCIDENT_SEVERITY_ESC_QUERY_TGT);
			stmt.clearParameters();
			stmt.setString(2, target.getName());
			stmt.setString(3, target.getType());
			stmt.setInt(4, memberScope.intValue());

			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.execute();

			counts = (ResultSet) stmt.getCursor(1);
			tgIdx = counts.findColumn("target_guid");
			ftIdx = counts.findColumn("fatal_count");
			crIdx = counts.findColumn("critical_count");
			wrIdx = counts.findColumn("warning_count");
			esIdx = counts.findColumn("escalated_count");
			HashMap<String, Integer> countsMap = new HashMap<String, Integer>();

			while (counts.next()) {
				counts.getString(tgIdx);
				fatalCnt = counts.getInt(ftIdx);
				crtCnt = counts.getInt(crIdx);
				warnCnt = counts.getInt(wrIdx);
				escCnt = counts.getInt(esIdx);


				countsMap.put(SeverityCode.FATAL.getShortName(), fatalCnt);
				countsMap.put(SeverityCode.CRITICAL.getShortName(), crtCnt);
				countsMap.put(SeverityCode.WARNING.getShortName(), warnCnt);
				countsMap.put(EventManager.ESCALATED_CODE, escCnt);
			}

			return new IncidentCountImpl(countsMap);

		}finally {
			JDBCUtil.close(stmt, counts);
		}
	}

	/**
	 * Batch form: it validates every target, sends all name/type pairs in one MGMT_TARGET_ARRAY to
	 * the same function as the GUID variant, and returns one IncidentCount per cursor row. Map
	 * keys are new Target objects built from each row's target_name and target_type, not the
	 * caller's instances. A null or empty list is rejected before any database work.
	 */
	public IncidentCountList getIncidentSummaryCount(List<Target> targets,
			Integer memberScope, Connection c) throws SQLException {
		IncidentCountListImpl incCounts;

		int tgIdx;
		int ftIdx;
		int crIdx;
		int wrIdx;
		int esIdx;

		int fatalCnt;
		int crtCnt;
		int warnCnt;
		int escCnt;
		OracleCallableStatement stmt = null;
		ResultSet counts = null;
		Connection conn;
		int tgnIdx;
		int tgtIdx;

		conn = c;
		if ((targets == null) || (targets.size() <= 0))
			throw new IllegalArgumentException(
					"Target name and type must be valid.");

		// Every element is checked before the connection is touched, so a single target with a
		// null name or type fails the whole call.
		for (Target t : targets) {
			if ((t.getName() == null) || (t.getType() == null)) {
				throw new IllegalArgumentException(
						"Target name and type must be valid.");
			}
		}


		if(conn == null)
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			if(conn == null)
			{
				throw new IllegalArgumentException("A valid connection object must be passed");
			}
		}
		 try
		 {
	 		stmt = (OracleCallableStatement) conn.prepareCall(INCIDENT_SEVERITY_ESC_QUERY);

    		stmt.clearParameters();


    		ArrayDescriptor desc = ArrayDescriptor.createDescriptor(TARGET_NAMETYPE_ARRAY, conn);
    		// Builds one [name, type] row per target; for example, two targets give a 2x2 array.
    		// The driver turns each row into one element of MGMT_TARGET_ARRAY.
    		Object[][] targetNameTypes = new Object[targets.size()][2];
    	    int j = 0;
    	    for (Target t : targets) {
    	    	targetNameTypes[j][0] = t.getName();
    	    	targetNameTypes[j][1] = t.getType();
    	    	j++;
    	    }

      		ARRAY tgtArray = new ARRAY(desc, conn, targetNameTypes);
    		stmt.setARRAY(2, tgtArray);

			stmt.setInt(3, memberScope.intValue());

			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.execute();

			counts = (ResultSet) stmt.getCursor(1);
			tgnIdx = counts.findColumn("target_name");
			tgtIdx = counts.findColumn("target_type");
			tgIdx = counts.findColumn("target_guid");
			ftIdx = counts.findColumn("fatal_count");
			crIdx = counts.findColumn("critical_count");
			wrIdx = counts.findColumn("warning_count");
			esIdx = counts.findColumn("escalated_count");
			HashMap<Target, IncidentCount> countsMap = new HashMap<Target, IncidentCount>();

			// Unlike the single-target variants, each row becomes its own map entry, so several
			// targets in one cursor are kept apart.
			while (counts.next()) {
				String name = counts.getString(tgnIdx);
				String type = counts.getString(tgtIdx);
				counts.getString(tgIdx);
				fatalCnt = counts.getInt(ftIdx);
				crtCnt = counts.getInt(crIdx);
				warnCnt = counts.getInt(wrIdx);
				escCnt = counts.getInt(esIdx);


				Target tgt = new Target();
				tgt.setName(name);
				tgt.setType(type);

				HashMap<String, Integer> map = new HashMap<String, Integer>();
				map.put(SeverityCode.FATAL.getShortName(), fatalCnt);
				map.put(SeverityCode.CRITICAL.getShortName(), crtCnt);
				map.put(SeverityCode.WARNING.getShortName(), warnCnt);
				map.put(EventManager.ESCALATED_CODE, escCnt);

				IncidentCountImpl incCount = new IncidentCountImpl(map);
				countsMap.put(tgt, incCount);
			}

			incCounts = new IncidentCountListImpl(countsMap);

			return incCounts;

		}finally {
			JDBCUtil.close(stmt, counts);
		}

	}

	/**
	 * Returns the scalar problem count from get_problems_for_target, read from integer out
	 * parameter 1. No target validation is done, and only the statement is closed.
	 */
	public int getProblemSummaryCount(String targetName, String targetType,
			Integer memberScope, Connection c) throws SQLException {
		Connection conn;
		OracleCallableStatement stmt = null;
		conn = c;

		try
		{
			if(conn == null)
			{
				conn = EMExecutionContext.getExecutionContext().getConnection();
			}
			stmt = (OracleCallableStatement) conn.prepareCall(PROBLEM_COUNT_QUERY);

			stmt.setString(2, targetName);
			stmt.setString(3, targetType);
			stmt.setInt(4, memberScope.intValue());
			stmt.registerOutParameter(1, Types.INTEGER);
			stmt.execute();
			return stmt.getInt(1);
		}finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Lists incidents for the target alone, without its member targets.
	 */
	public ArrayList<IncidentSummary> getIncidents(Target target,
			Connection conn) throws SQLException {
		return getIncidents(target, false, conn);
	}

	/**
	 * Maps each cursor row of get_incidents_for_target to an IncidentSummaryImpl, in cursor order.
	 * includeMemberTargets is sent as 1 or 0. An invalid target or a missing connection raises
	 * IllegalArgumentException, and a null cursor gives an empty list.
	 */
	public ArrayList<IncidentSummary> getIncidents(Target target,
			boolean includeMemberTargets, Connection conn) throws SQLException {
		ArrayList<IncidentSummary> sumList = new ArrayList<IncidentSummary>();
		if ((target == null) || (target.getName() == null)
				|| (target.getType() == null))
			throw new IllegalArgumentException(
					"Target name and type must be valid.");

		if(conn == null)
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			if(conn == null)
			{
				throw new IllegalArgumentException("A valid connection object must be passed");
			}
		}
		ResultSet summaryResult = null;
		OracleCallableStatement stmt = null;
		try
		{

			stmt = (OracleCallableStatement) conn.prepareCall(SUMMARY_LIST_PLSQL_CALL);
			stmt.setString(2, target.getName());
			stmt.setString(3, target.getType());
			stmt.setInt(4, (includeMemberTargets) ? 1 : 0);


			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.execute();
			summaryResult = (ResultSet) stmt.getCursor(1);
			// Timestamps are read through a UTC calendar, so repository values are interpreted as
			// UTC rather than in the JVM's default zone.
			Calendar tzCal = Calendar.getInstance(TimeZone
					.getTimeZone("UTC"));

			int retrievedRows = 1;

			// Column positions are looked up by name on every row, so reordering the cursor's
			// columns does not affect the mapping.
			while ((summaryResult != null) && (summaryResult.next())) {
				IncidentSummaryImpl sum = new IncidentSummaryImpl();
				sum.setLastUpdatedDate(summaryResult.getTimestamp(summaryResult
						.findColumn("last_updated_date"), tzCal));
				sum.setEscalatedLevel(summaryResult.getInt(summaryResult
						.findColumn("escalated_level")));

				sum.setPriority(summaryResult.getInt(summaryResult
						.findColumn("priority")));
				sum.setOwner(summaryResult.getString(summaryResult
						.findColumn("owner")));
				sum.setCreationDate(summaryResult.getTimestamp(summaryResult
						.findColumn("creation_date"), tzCal));
				sum.setAcknowledged(summaryResult.getInt(summaryResult
						.findColumn("is_ack")));
				sum.setResolutionState(summaryResult.getString(summaryResult
						.findColumn("resolution_state")));
				sum.setSeverity(summaryResult.getInt(summaryResult
						.findColumn("severity")));
				sum.setAdrAware(summaryResult.getInt(summaryResult
						.findColumn("is_adr_aware")));
				sum.setTargetName(summaryResult.getString(summaryResult
						.findColumn("target_name")));
				sum.setTargetType(summaryResult.getString(summaryResult
						.findColumn("target_type")));
				sum.setTargetGuid(summaryResult.getString(summaryResult
						.findColumn("target_guid")));
				sum.setCategoryCode(summaryResult.getInt(summaryResult
						.findColumn("cat_bit_set")));
				sum.setSummaryMsg(summaryResult.getString(summaryResult
						.findColumn("summary_msg")));
				sum.setSummaryNlsId(summaryResult.getString(summaryResult
						.findColumn("summary_nlsid")));
				sum.setSummaryNlsParams(summaryResult.getString(summaryResult
						.findColumn("summary_nlsparams")));
				sum.setSummaryResBundle(summaryResult.getString(summaryResult
						.findColumn("summary_resbundle")));
				sum.setIncidentGuid(summaryResult.getString(summaryResult
						.findColumn("incident_id")));
				sum.setIncidentId(summaryResult.getInt(summaryResult
						.findColumn("incident_num")));


				// The component GUID, name and type are read from the same row, which describes
				// the component the incident is on.
				sum.setTargetCompGuid(summaryResult.getString(summaryResult
						.findColumn("comp_guid")));
				sum.setTargetCompName(summaryResult.getString(summaryResult
						.findColumn("comp_name")));
				sum.setTargetCompType(summaryResult.getString(summaryResult
						.findColumn("comp_type")));

				sumList.add(sum);
			}
		} finally {
			JDBCUtil.close(summaryResult);
			JDBCUtil.close(stmt);
		}

		return sumList;
	}

	/**
	 * Previews or performs deletion of the given incident numbers and returns one message per
	 * requested number, in the caller's order. The numbers go to PL/SQL as MGMT_INTEGER_ARRAY. The
	 * status comes back as GC_EVENT_PAIR_ARRAY entries of number and code, which are turned into a
	 * map and then into MessageImpl objects. Each message carries English text, an NLS id and
	 * parameters for the event model resource bundle.
	 */
	public ArrayList<MessageImpl> deleteIncidents(
			ArrayList<Integer> pIncidentNumList, boolean pForce,
			boolean pPreview, Connection pConn) throws SQLException {

		OracleCallableStatement stmt = null;

		String sql = null;
		// Preview takes only the numbers and the status out parameter; deletion adds a force flag
		// between them, which changes the out parameter's position.
		if (pPreview) {
			sql = "BEGIN" + " EM_EVENT_MANAGER.PREVIEW_INCIDENTS_DELETION"
					+ "(P_INCIDENT_NUMBERS => ?," + " P_PREVIEW_STATUS => ?); "
					+ "END;";
		} else {
			sql = "BEGIN" + " EM_EVENT_MANAGER.DELETE_INCIDENTS"
					+ "(P_INCIDENT_NUMBERS => ?," + " P_FORCE => ?,"
					+ " P_DELETION_STATUS => ?); " + "END;";

		}

		Connection conn = pConn;
		Map<Integer, String> statusMap = null;

		try {
			if (conn == null) {
				conn = EMExecutionContext.getExecutionContext().getConnection();
			}

			ArrayDescriptor MGMT_INTEGER_ARRAY_DESC = ArrayDescriptor
					.createDescriptor("MGMT_INTEGER_ARRAY", conn);

			stmt = (OracleCallableStatement) conn.prepareCall(sql);

			// pos counts the bound parameters, so the status out parameter lands at 2 for preview
			// and at 3 for deletion.
			int pos = 1;
			if (pIncidentNumList != null) {
				Object[] incNums = new Object[pIncidentNumList.size()];
				Iterator<Integer> itr = pIncidentNumList.iterator();
				int k = 0;
				while (itr.hasNext()) {
					incNums[k] = itr.next();
					k++;
				}
				stmt.setARRAY(pos++, new ARRAY(MGMT_INTEGER_ARRAY_DESC, conn,
						incNums));

			}

			// The force flag exists only in the deletion call and is sent as NUMBER 1 or 0.
			if (!pPreview) {
				if (pForce) {
					stmt.setNUMBER(pos++, new NUMBER(1));
				} else {
					stmt.setNUMBER(pos++, new NUMBER(0));
				}
			}
			// Status comes back as an array of (incident number, status) pairs
			stmt.registerOutParameter(pos, OracleTypes.ARRAY,
					"GC_EVENT_PAIR_ARRAY");
			stmt.execute();

			// Each element is a STRUCT whose first attribute is the incident number and whose
			// second is the status code, both read as strings. Null elements are skipped, and a
			// later pair for the same number replaces an earlier one.
			ARRAY nvpArray = stmt.getARRAY(pos);
			if (nvpArray != null) {
				statusMap = new HashMap<Integer, String>();
				Object[] o = (Object[]) nvpArray
						.getArray();
				String key = null;
				String value = null;
				Datum[] d = null;
				for (int i = 0; i < o.length; i++) {

					if (o[i] != null) {
						value = null;
						d = ((STRUCT) o[i]).getOracleAttributes();
						key = d[0].stringValue();
						if (d[1] != null)
							value = d[1].stringValue();
						statusMap.put(Integer.parseInt(key), value);
					}
				}

			}

		} finally {
			JDBCUtil.close(stmt);
		}

		ArrayList<MessageImpl> statusMessages = new ArrayList<MessageImpl>();
		String msg = null;
		String msgNLSID = null;
		String msgParams = null;
		String user = null;

		// One message per entry of the caller's list, so a duplicated number produces a duplicated
		// message.
		for (Integer incNum : pIncidentNumList) {
			msg = null;
			msgNLSID = null;
			msgParams = null;
			// A number the PL/SQL did not report gets the same INVALID_INCIDENT message as the
			// HAS_BEEN_CLOSED code.
			if (statusMap.containsKey(incNum)) {
				// The status string is parsed to an int and matched against the deletion status
				// constants. A code with no case leaves msg, msgNLSID and msgParams null, and a
				// message is still added.
				switch (Integer.parseInt(statusMap.get(incNum))) {
				case PREVIEW_OK:
					msg = "Incident " + incNum + " can be deleted.";
					msgNLSID = "SUCCESS_PREVIEW";
					msgParams = incNum + "";
					break;
				case PREVIEW_NON_DEFAULT_WORKFLOW:
					msg = "Incident "
							+ incNum
							+ " can only be deleted using the -force option, as one or more incident workflow attributes have been been used.";
					msgNLSID = "NON_DEFAULT_WORKFLOW";
					msgParams = incNum + "";

					break;
				case HAS_TICKET:
					msg = "Incident " + incNum
							+ " cannot be deleted because there is ticket attached with the incident.";
					msgNLSID = "HAS_TICKET";
					msgParams = incNum + "";

					break;
				case ADR_AWARE:
					msg = "ADR incident " + incNum
							+ " cannot be deleted.";
					msgNLSID = "IS_ADR_AWARE";
					msgParams = incNum + "";

					break;
				// The user name is fetched only for the first privilege failure and reused.
				// Parameters join number and user with "&", so incident 42 gives "42&" followed by
				// the user name.
				case NO_MANAGE_PRIVILEGE:
					if (user == null)
						user = EMSecurityContext.getSecurityContext()
								.getEMUser();
					msg = "Incident "
							+ incNum
							+ " cannot be deleted because user "
							+ user
							+ " does not have at least a manage incident privilege.";
					msgNLSID = "NO_MANAGE_PRIV";
					msgParams = incNum + "&" + user;
					break;
				case HAS_BEEN_CLOSED:
					msg = "Incident "
							+ incNum
							+ " is not valid for deletion. Make sure it does exist and has not been cleared.";
					msgNLSID = "INVALID_INCIDENT";
					msgParams = incNum + "";

					break;
				case ERROR_DELETION:
					msg = "Incident " + incNum
							+ " failed to be deleted due to internal error.";
					msgNLSID = "ERROR_DELETION";
					msgParams = incNum + "";

					break;
				case SUCCESS_DELETION:
					msg = "Incident " + incNum
							+ " has been successfully deleted.";
					msgNLSID = "SUCCESS_DELETION";
					msgParams = incNum + "";

					break;
				}
			} else {
				msg = "Incident "
						+ incNum
						+ " is not valid for deletion. Make sure it does exist and has not been cleared.";
				msgNLSID = "INVALID_INCIDENT";
				msgParams = incNum + "";
			}
			statusMessages.add(new MessageImpl(msg, msgNLSID,
					EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, msgParams));
		}

		return statusMessages;
	}

	private final String INC_PAGE_ID = "sdk-core-event-console-detailIncident";

	/**
	 * Builds the console redirect link to the incident detail page, passing the incident GUID as
	 * issueID. The argument must be an IncidentSummaryImpl, or the cast throws ClassCastException.
	 */
	public String getIncidentURL(IncidentSummary incident) {
		IncidentSummaryImpl inc = (IncidentSummaryImpl) incident;
		return ConsoleUtil.getSiteUrl()
				+ "/redirect?pageType="
				+ "sdk-core-event-console-detailIncident"
				+ "&issueID="
				+ inc.getIncidentGuid();
	}

	/**
	 * Applies attribute changes to an open incident as one transaction. It loads the incident by
	 * number, requires MANAGE_INCIDENT for the logged-in user on the incident GUID, and applies
	 * the attributes with system annotations. It then marks the incident as an update, runs the
	 * blackout check and the rules, and commits. Any exception leaves rollback true, so the
	 * transaction is rolled back, and the execution-context connection is closed in every case.
	 */
	public void updateIncident(int incidentId, Map<String, Object> attribsMap,
			String comment) throws OperationFailedException, SQLException {
		Connection conn = getEMExecutionContextConnection();
		IncidentImpl issue;

		boolean rollback = true;
		try
		{
			issue = getIncidentDetailsByIncNumber(incidentId);

			String user = EMExecutionContext.getExecutionContext()
					.getEMUser();
			// The privilege is checked against the incident GUID, so the incident must be loaded
			// before this call.
			boolean isAdmin = checkManageIssuePrivForUser(user, "MANAGE_INCIDENT",issue.getIncidentID());
			if (!isAdmin)
			{
				throw new UnsupportedOperationException(
						"NO_MANAGE_INCIDENT_PRIV_FOR_LOGGED_IN_USER");
			}
			setIssueAttributes(issue, attribsMap, true, comment);

			// Set the issue status
			issue.setStatus(IssueImpl.Status.ISSUE_UPDATE);
			// The blackout check and the rule engine use the same connection before commit, so a
			// failure in either reaches finally with rollback still true.
			assertAllRules(conn, issue);

			conn.commit();
			rollback = false;
		}
		finally
		{
			if (rollback)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}
			if(conn != null)
			{
				JDBCUtil.close(conn);
			}
		}

	}

	/**
	 * Adds the blackout processing hint first, so the rule engine sees it, then asserts all rules
	 * on the incident. A new RuleEngineFacade is created per call, and any exception from the
	 * engine is logged at finest and wrapped in OperationFailedException.
	 */
	private void assertAllRules(Connection conn, IncidentImpl incident)
			throws OperationFailedException {
		RuleEngineFacade ruleEngine = new RuleEngineFacade();

		checkTargetBlackout(incident, conn);
		try {
			ruleEngine.assertAllRules(conn, null, incident, null, false, false);
		} catch (Exception e) {
			if (s_log.isFinestEnabled())
				s_log.finest("Exception invoking rule engine: assertAllRules: on incident id="
								+ incident.getIncidentNum() + "\n"
								+ e.getMessage(), e);
			throw new OperationFailedException(e);
		}
	}

	/**
	 * Applies the keys of attribsMap in a fixed order: OWNER, ACKNOWLEDGEMENT, PRIORITY,
	 * ESCALATION, RES_STATE, SUMMARY_MSG, then the JIRA keys, followed by an optional comment.
	 * Most changes add a SYSTEM annotation only when genSysAnnot is true; the JIRA changes always
	 * add one. Annotation parameters use "&" between values and ";" between a label and its NLS
	 * id. Whenever a change leaves the current user as owner of an unacknowledged issue, the issue
	 * becomes acknowledged.
	 */
	private void setIssueAttributes(IncidentImpl issue,
			Map<String, Object> attribsMap, boolean genSysAnnot,
			String comment) throws OperationFailedException, SQLException {

		String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
		String currentUser = EMExecutionContext.getExecutionContext().getEMUser();
		String owner = issue.getOwner();
		// The acknowledgement state is captured before OWNER can change it, because the
		// ACKNOWLEDGEMENT step tests the value at entry.
		boolean currentIssueAckStatus = issue.isAck();

		if (attribsMap != null) {
			// The new owner is upper-cased before it is compared and stored. Reassigning to the
			// current owner throws USER_ALREADY_OWNS_THE_ISSUE. The new owner must exist and hold
			// VIEW_ISSUES on the incident.
			if ((attribsMap.containsKey("OWNER"))
					&& (!isEmpty((String) attribsMap.get("OWNER")))) {
				String newOwner = ((String) attribsMap.get("OWNER"))
						.toUpperCase();
				if (issue.getOwner().equals(newOwner))
					throw new UnsupportedOperationException("USER_ALREADY_OWNS_THE_ISSUE");

				validateNewOwner(newOwner, "VIEW_ISSUES",issue.getIncidentID());

				issue.setOwner(newOwner);
				// Taking ownership yourself acknowledges the issue, while handing an acknowledged
				// issue to someone else clears the acknowledgement.
				if ((newOwner.equals(currentUser)) && (!issue.isAck()))
					issue.setIsAck(true);
				else if ((!newOwner.equals(currentUser)) && (issue.isAck())) {
					issue.setIsAck(false);
				}
				if (genSysAnnot) {
					issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate(
							"Owner changed to "
							+ issue.getOwner()
							+ " by "
							+ annotatedBy,
							"OWNER_UPDATE",
							issue.getOwner() + "&" + annotatedBy)));
				}
			}
			// Runs unless the issue was acknowledged at entry and has been unacknowledged since.
			// For example, if an acknowledged issue was just reassigned to another user, this key
			// is ignored and the new owner is kept; otherwise the current user becomes owner and
			// the issue is acknowledged.
			if ((attribsMap.containsKey("ACKNOWLEDGEMENT"))
					&& (
						(!currentIssueAckStatus) || (issue.isAck())))
			{
				issue.setIsAck(true);
				issue.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
				if (genSysAnnot) {
					issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate(
							"Acknowledged by " + annotatedBy,
							"ACKNOWLEDGEMENT_UPDATE", annotatedBy)));
				}
			}
			// The value must be a PriorityCode. Nothing changes and no annotation is added when it
			// equals the current priority. The annotation label is localized with the JVM default
			// locale, and its parameters are "label;NLSID&user".
			if ((attribsMap.containsKey("PRIORITY"))) {
				PriorityCode newPrio = (PriorityCode) attribsMap
						.get("PRIORITY");
				if (!issue.getPriorityCode().equals(newPrio)) {
					issue.setPriorityCode((PriorityCode) attribsMap.get("PRIORITY"));
					if ((issue.getOwner().equals(currentUser))
							&& (!issue.isAck()))
						issue.setIsAck(true);
					if (genSysAnnot) {
						String priorityLabel = issue.getPriorityCode()
								.getLocalizedLabel(Locale.getDefault());
						issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate(
								"Priority changed to "
										+ priorityLabel
										+ " by "
										+ annotatedBy,
										"PRIORITY_UPDATE", priorityLabel + ";"
										+ issue.getPriorityCode().getNLSID()
										+ "&" + annotatedBy)));
					}
				}
			}

			// The value must be an Integer. An unchanged level is skipped, and the annotation
			// parameters are "level&user".
			if ((attribsMap.containsKey("ESCALATION"))) {
				Integer newEsc = (Integer) attribsMap.get("ESCALATION");
				if (!newEsc.equals(issue.getEscalationLevel())) {
					issue.setEscalationLevel(newEsc);
					if ((issue.getOwner().equals(currentUser))
							&& (!issue.isAck()))
						issue.setIsAck(true);
					if (genSysAnnot) {
						issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate(
								"Escalation level changed to "
										+ issue.getEscalationLevel()
										+ " by "
										+ annotatedBy,
										"ESCALATION_UPDATE",
										issue.getEscalationLevel() + "&" + annotatedBy)));
					}

				}
			}
			// The issue is updated before the value is validated, so an unknown state throws
			// IllegalStateException after the change. updateIncident then rolls back and drops the
			// object. The annotation uses the state's name and NLS id.
			if ((attribsMap.containsKey("RES_STATE"))) {
				String newResState = (String) attribsMap.get("RES_STATE");
				if (!newResState.equals(issue.getResolutionState())) {
					issue.setResolutionState(newResState);
					ResolutionState resState = getResolutionState((String) attribsMap
							.get("RES_STATE"));
					if (resState == null) {
						throw new IllegalStateException(
								"Invalid Resolution state.");
					}

					if ((issue.getOwner().equals(currentUser))
							&& (!issue.isAck()))
						issue.setIsAck(true);
					if (genSysAnnot) {
						issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate(
								"Resolution State changed to "
										+ resState.getName()
										+ " by "
										+ annotatedBy,
										"RES_STATE_UPDATE", resState.getName()
										+ ";" + resState.getNLSID() + "&" + annotatedBy)));
					}
				}
			}
			// The summary is replaced without comparing it to the current one, so every
			// SUMMARY_MSG key adds an annotation when genSysAnnot is true.
			if ((attribsMap.containsKey("SUMMARY_MSG"))) {
				issue.setSummaryInfo((Message) attribsMap.get("SUMMARY_MSG"));

				if (genSysAnnot) {
					issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate(
							"Summary changed by " + annotatedBy,
							"SUMMARY_UPDATE", annotatedBy)));
				}
			}
			// A ticket of a type other than JIRA blocks both keys. When REMOVE_JIRA_ID is true, it
			// wins over any JIRA_ID in the same map. A new ID keeps the previous ticket's status,
			// the same ID throws INCIDENT_HAS_SAME_JIRA, and a blank ID changes nothing.
			if ((attribsMap.containsKey("JIRA_ID"))
					|| (attribsMap.containsKey("REMOVE_JIRA_ID"))) {
				TicketInfo ticket = issue.getTicketInfo();
				String jiraId = (String) attribsMap.get("JIRA_ID");
				Boolean removeJira = (Boolean) attribsMap
						.get("REMOVE_JIRA_ID");
				if ((ticket != null) && (ticket.getTicketType() != null)
						&& (!ticket.getTicketType().equals("JIRA"))) {
					throw new UnsupportedOperationException(
							"INCIDENT_ALREADY_HAS_TICKET");
				}
				if ((removeJira != null) && (removeJira.booleanValue())) {
					issue.setTicketInfo(new TicketInfoImpl(null, null));

					issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate(
							"JIRA ID removed by " + currentUser,
							"JIRA_REMOVE_SYS_ANNOTATION", currentUser)));
				} else if ((jiraId != null) && (!jiraId.trim().equals(""))) {
					if ((ticket != null) && (ticket.getTicketID() != null)
							&& (ticket.getTicketID().equals(jiraId))) {
						throw new UnsupportedOperationException(
								"INCIDENT_HAS_SAME_JIRA");
					}
					issue.setTicketInfo(new TicketInfoImpl(jiraId, ticket == null ? null
							: ticket.getTicketStatus(), "JIRA"));

					issue.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate(
							"JIRA ID updated to " + jiraId + " by " + currentUser,
							"JIRA_UPDATE_SYS_ANNOTATION", currentUser)));
				}

			}
		}

		// The comment is added after all attribute changes, as a comment annotation by the current
		// user; a blank comment is ignored.
		if ((comment != null) && (!comment.trim().equals(""))) {
			issue.addCommentAnnotation(comment, EMExecutionContext
					.getExecutionContext().getEMUser());
		}
	}

	/**
	 * Loads the open incident with this number through GET_OPEN_INC_DETAILS_BY_NUM, receiving an
	 * EM_INCIDENT_OBJ struct in out parameter 2. When the struct is null, the lookup is logged and
	 * null is returned. It always uses the execution-context connection and closes only the
	 * statement.
	 */
	public IncidentImpl getIncidentDetailsByIncNumber(long incidentNumber)
			throws SQLException {
		IncidentImpl inc;

		OracleCallableStatement stmt = null;
		String sql = "BEGIN" + " EM_EVENT_MANAGER.GET_OPEN_INC_DETAILS_BY_NUM"
				+ "(p_incident_num => ?," + " p_inc_obj => ?);" + " END;";

		try
		{
			Connection conn = getEMExecutionContextConnection();
			stmt = (OracleCallableStatement) conn.prepareCall(sql);

			stmt.setNUMBER(1, new NUMBER(incidentNumber));
			stmt.registerOutParameter(2, OracleTypes.STRUCT, EM_INCIDENT_OBJ);
			stmt.execute();
			STRUCT incObj = (STRUCT) stmt.getSTRUCT(2);
			if (incObj != null) {
				inc = IncidentImpl.createIncidentImpl(incObj);
			} else {
				s_log.info("Incident with incident number:" + incidentNumber
						+ " is not found in the repository", new Object[0]);
				inc = null;
			}
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return inc;
	}

	/**
	 * Marks the incident with MANUAL_ACTION_DURING_BLACKOUT when its targets are in blackout, so
	 * rule processing can tell a manual action from a normal one. A null incident is skipped, and
	 * SQL errors are wrapped in OperationFailedException.
	 */
	private void checkTargetBlackout(IncidentImpl incident, Connection conn)
			throws OperationFailedException {
		try {
			if ((incident != null)
					&& (incident.areTargetsInBlackout(conn, 5000))) {
				incident.addProcessingHint("MANUAL_ACTION_DURING_BLACKOUT");
			}
		} catch (SQLException se) {
			if (s_log.isFineEnabled())
				s_log.finest(
						"Error while checking target blackout status:" + "\n"
								+ "incident=" + incident, se);
			throw new OperationFailedException(se);
		}
	}

	/**
	 * Wraps the message, NLS id and parameters in a SYSTEM AnnotationImpl tied to the event model
	 * resource bundle. The annotator is the EM user of the execution context at the time of the
	 * call.
	 */
	private AnnotationImpl generateSysAnnot(AnnotationUpdate annot) {
		String msg = null;
		String nlsID = null;
		String msgParams = null;
		String annotatedBy = EMExecutionContext.getExecutionContext()
				.getEMUser();

		msg = annot.getMessage();
		nlsID = annot.getNlsid();
		msgParams = annot.getParams();

		return new AnnotationImpl(msg, nlsID, msgParams,
				EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, annotatedBy,
				AnnotationType.SYSTEM, false);
	}

	/**
	 * Searches the metadata's incident resolution states for one whose internal value equals the
	 * argument, and returns null when none matches.
	 */
	private ResolutionState getResolutionState(String resStateInternalValue) {
		List<ResolutionState> allRes = EventMetadataManager.getInstance()
				.getIncidentResolutionStates();
		for (ResolutionState res : allRes) {
			if (resStateInternalValue.equals(res.getValue())) {
				return res;
			}
		}
		return null;
	}

	/**
	 * Suppresses an issue through SUPPRESS_ISSUE_NUM and commits. The annotation array always
	 * holds the system row at index 0, and a comment row at index 1 when the comment is not blank.
	 * Each row has ten slots: type code, UTC timestamp, user, message, NLS id, parameters and
	 * bundle class in slots 0 to 6, integer 0 in slot 9, and slots 7 and 8 left null. On
	 * SQLException the error is logged and rethrown as OperationFailedException, and finally rolls
	 * back.
	 */
	public void suppressIssue(int issueId, int suppressionType, int issueType,
			Date suppressedUntil, String comment)
			throws OperationFailedException, SQLException {
		Connection conn = getEMExecutionContextConnection();
		OracleCallableStatement stmt = null;
		String sql = "BEGIN" + " EM_EVENT_MANAGER.SUPPRESS_ISSUE_NUM"
				+ "(p_issue_num => ?," + " p_issue_type => ?,"
				+ " p_suppression_type => ?,"
				+ " p_suppressed_until => ?,"
				+ " p_annotations => ?);" + " END;";
		String annotatedBy = EMExecutionContext.getExecutionContext()
				.getEMUser();


		Object[][] annots = (Object[][]) null;
		// Only a non-blank comment adds the second row. Its message slot holds the comment text
		// and it has no NLS id or bundle.
		if ((comment != null) && (!comment.trim().equals(""))) {
			annots = new Object[2][10];

			annots[1][0] = AnnotationType.COMMENT.getInternalCode();
			annots[1][1] = new Timestamp(EventUtility.getUtcDateForRepository(
					new Date()).getTime());
			annots[1][2] = annotatedBy;
			annots[1][3] = comment;
			annots[1][9] = Integer.valueOf(0);
		} else {
			annots = new Object[1][10];
		}
		annots[0][0] = AnnotationType.SYSTEM.getInternalCode();
		annots[0][1] = new Timestamp(EventUtility.getUtcDateForRepository(
				new Date()).getTime());
		annots[0][2] = annotatedBy;
		annots[0][6] = EventUtility.EVT_MODEL_RES_BUNDLE_CLASS;
		annots[0][9] = Integer.valueOf(0);
		// Negative suppression types are replaced by 1 before the lookup, and the same value is
		// sent to PL/SQL as parameter 3.
		if (suppressionType < 0) {
			suppressionType = 1;
		}
		// Each suppression type gets its own English message and NLS id. A type with no case
		// leaves the message, NLS id and parameters null in the system row.
		switch ((SuppressionType) SuppressionType.getSuppressionType(suppressionType)) {
		case UNTIL_MANUALLY_REMOVED:
			annots[0][3] = ("Suppressed by " + annotatedBy + " until manually cleared");
			annots[0][4] = "SUPPRESS_UPDATE_UNTIL_MANUAL_CLEARED";
			annots[0][5] = annotatedBy;
			break;
		case UNTIL_SPECIFIED_DATE:
			annots[0][3] = ("Suppressed by " + annotatedBy + " until "
					+ EventUtility.getUtcStringFromJavaDate(suppressedUntil));
			annots[0][4] = "SUPPRESS_UPDATE_UNTIL_DATE";
			// Parameters here are "user&__DATE__" followed by the UTC string of suppressedUntil,
			// so the date travels as the second parameter.
			annots[0][5] = (annotatedBy + "&__DATE__" + EventUtility
					.getUtcStringFromJavaDate(suppressedUntil));
			break;
		case UNTIL_SEVERITY_CHANGE:
			annots[0][3] = ("Suppressed by " + annotatedBy + " until severity changes");
			annots[0][4] = "SUPPRESS_UPDATE_UNTIL_STATE_CHANGE";
			annots[0][5] = annotatedBy;
			break;
		case UNTIL_CLEARED:
			annots[0][3] = ("Suppressed by " + annotatedBy + " until clear severity is generated");
			annots[0][4] = "SUPPRESS_UPDATE_UNTIL_CLEAR";
			annots[0][5] = annotatedBy;
			break;
		}

		boolean rollback = true;
		try
		{

			ArrayDescriptor EM_EV_ANNOTATION_ARRAY_DESC = ArrayDescriptor
					.createDescriptor("EM_EV_ANNOTATION_ARRAY", conn);

			stmt = (OracleCallableStatement) conn.prepareCall(sql);

			stmt.setNUMBER(1, new NUMBER(issueId));
			stmt.setNUMBER(2, new NUMBER(issueType));
			stmt.setNUMBER(3, new NUMBER(suppressionType));

			// The until date is converted to the repository's UTC form; without one, a SQL NULL
			// timestamp is bound.
			if (suppressedUntil != null)
				stmt.setTimestamp(
						4,
						new Timestamp(
								EventUtility.getUtcDateForRepository(
										suppressedUntil).getTime()));

			else {
				stmt.setTimestamp(4, null);
			}

			stmt.setARRAY(5, new ARRAY(EM_EV_ANNOTATION_ARRAY_DESC,
					conn, annots));
			stmt.execute();

			conn.commit();
			rollback = false;
		} catch (SQLException se) {
			if (s_log.isFinestEnabled()) {
				s_log.finest(se.getMessage());
			}
			@SuppressWarnings("unused")
			ExceptionMessage excMsg = EventUtility
					.getEventModelExceptionMessage(
							se,
							EventUtility.getExceptionMessage(
									"Internal error updating issue",
									"ISSUE_UPDATE_FAILURE", null));
			throw new OperationFailedException(se);
		} finally {
			if (rollback)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}
			JDBCUtil.close(stmt);
		}
	}

	private Connection getEMExecutionContextConnection() throws SQLException {
		return EMExecutionContext.getExecutionContext().getConnection();
	}

	/**
	 * Removes suppression through UNSUPPRESS_ISSUE_NUM with a single EM_EV_ANNOTATION_OBJ struct
	 * instead of an array. The struct uses the same ten-slot layout as the suppression rows. It
	 * commits on success, and SQL errors are wrapped and rolled back in finally.
	 */
	public void unsuppressIssue(int issueId, int issueType)
			throws OperationFailedException, SQLException {
		Connection conn = getEMExecutionContextConnection();
		String annotatedBy = EMExecutionContext.getExecutionContext()
				.getEMUser();

		String sql = "BEGIN" + " EM_EVENT_MANAGER.UNSUPPRESS_ISSUE_NUM"
				+ "(p_issue_num => ? ," + " p_issue_type => ? ,"
				+ " p_annotation => ?);" + " END;";
		OracleCallableStatement stmt = null;
		Object[] annot = new Object[10];

		annot[0] = AnnotationType.SYSTEM.getInternalCode();
		annot[1] = new Timestamp(EventUtility.getUtcDateForRepository(
				new Date()).getTime());
		annot[2] = annotatedBy;
		annot[3] = "Suppression removed by " + annotatedBy;
		annot[4] = "UNSUPPRESS_UPDATE";
		annot[5] = annotatedBy;
		annot[6] = EventUtility.EVT_MODEL_RES_BUNDLE_CLASS;

		annot[9] = Integer.valueOf(0);

		boolean rollback = true;
		try
		{
			StructDescriptor EM_EV_ANNOTATION_DESC = StructDescriptor
					.createDescriptor("EM_EV_ANNOTATION_OBJ", conn);

			stmt = (OracleCallableStatement) conn.prepareCall(sql);

			stmt.setNUMBER(1, new NUMBER(issueId));
			stmt.setNUMBER(2, new NUMBER(issueType));

			stmt.setSTRUCT(3, new STRUCT(EM_EV_ANNOTATION_DESC,
					conn, annot));
			stmt.execute();

			conn.commit();
			rollback = false;
		} catch (SQLException se) {
			if (s_log.isFinestEnabled()) {
				s_log.finest(se.getMessage());
			}
			@SuppressWarnings("unused")
			ExceptionMessage excMsg = EventUtility
					.getEventModelExceptionMessage(
							se,
							EventUtility.getExceptionMessage(
									"Internal error updating issue",
									"ISSUE_UPDATE_FAILURE", null));
			throw new OperationFailedException(se);
		} finally {
			if (rollback)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Delegates the manage-privilege check to EventADRManager and turns its exception into an
	 * OperationFailedException with PRIV_CHECK_FAILED and the insufficient-privilege error code.
	 */
	public void checkManageIssuePriv(int issueType, String issueId)
			throws OperationFailedException {
		try {
			EventADRManager adrMgr = EventADRManager.getInstance();
			adrMgr.checkManageIssuePriv(issueType, issueId);
		} catch (EventADRManagerException exc) {
			throw new OperationFailedException(
					"Insufficient privilege to perform the update operation.",
					EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "PRIV_CHECK_FAILED",
					null, null, EventUtility.EVENT_INSUFFICIENT_PRIV_ERR);
		}
	}

	/**
	 * Checks that the user exists, then that the user holds privName on the incident. Either
	 * failure raises UnsupportedOperationException with INVALID_USER or
	 * NO_MANAGE_INCIDENT_PRIV_FOR_NEW_OWNER.
	 */
	public void validateNewOwner(String userName, String privName,String incidentId )
			throws OperationFailedException, SQLException {
		validateUserExistense(userName);
		if (!checkManageIssuePrivForUser(userName, privName, incidentId))
			throw new UnsupportedOperationException(
					"NO_MANAGE_INCIDENT_PRIV_FOR_NEW_OWNER");
	}

	/**
	 * mgmt_user.is_user_valid returns a number in out parameter 2; anything below 1, for example
	 * 0, throws INVALID_USER.
	 */
	public void validateUserExistense(String userName)
			throws OperationFailedException, SQLException {
		Connection conn = getEMExecutionContextConnection();
		OracleCallableStatement cStmt = null;
		String sql = "begin mgmt_user.is_user_valid(?,?); end;";
		long userExists = 0L;
		try
		{
			cStmt = (OracleCallableStatement) conn.prepareCall(sql);
			cStmt.setString(1, userName);
			cStmt.registerOutParameter(2, Types.NUMERIC);
			cStmt.execute();
			userExists = cStmt.getLong(2);
		}finally
		{
			JDBCUtil.close(cStmt);
		}

		if (userExists < 1L)
			throw new UnsupportedOperationException("INVALID_USER");
	}

	/**
	 * Calls MGMT_USER.HAS_PRIV with the incident id converted from hex to RAW. The result is true
	 * only when the function returns exactly 1, matching HAS_PRIVILEGE; any other value means no
	 * privilege.
	 */
	public boolean checkManageIssuePrivForUser(String userName,
			String privName, String incidentId) throws OperationFailedException, SQLException {
		Connection conn = getEMExecutionContextConnection();
		OracleCallableStatement cStmt = null;
		String sql = "BEGIN ? := MGMT_USER.HAS_PRIV(?,?, HEXTORAW(?)); END;";
		long privStatus = 0L;
		try
		{
			cStmt = (OracleCallableStatement) conn.prepareCall(sql);
			cStmt.registerOutParameter(1, Types.NUMERIC);
			cStmt.setString(2, userName);
			cStmt.setString(3, privName);
			cStmt.setString(4, incidentId);

			cStmt.execute();
			privStatus = cStmt.getLong(1);
		}
		finally
		{
			JDBCUtil.close(cStmt);
		}
		return privStatus == 1L;
	}

	/**
	 * Adds a single comment annotation through ADD_INCIDENT_ANNOTATIONS_NUM for issueType 1 or
	 * ADD_PROBLEM_ANNOTATIONS_NUM for issueType 2. The row uses the ten-slot annotation layout,
	 * with comment text and no NLS id. It commits on success, and SQL errors are rolled back and
	 * rethrown as OperationFailedException with ISSUE_UPDATE_FAILURE.
	 */
	public void addIssueComment(int issueId, int issueType, String comment)
			throws OperationFailedException, SQLException {
		Connection conn = getEMExecutionContextConnection();
		OracleCallableStatement stmt = null;
		String sql = null;

		switch (issueType) {
		case 1:
			sql = "BEGIN"
					+ " EM_EVENT_MANAGER.ADD_INCIDENT_ANNOTATIONS_NUM"
					+ "(p_issue_num => ? ," + " p_annotations => ?);"
					+ " END;";
			break;

		case 2:
			sql = "BEGIN"
					+ " EM_EVENT_MANAGER.ADD_PROBLEM_ANNOTATIONS_NUM"
					+ "(p_issue_num => ? ," + " p_annotations => ?);"
					+ " END;";
			break;
		}

		Object[][] annots = new Object[1][10];

		annots[0][0] = AnnotationType.COMMENT.getInternalCode();
		annots[0][1] = new Timestamp(EventUtility.getUtcDateForRepository(
				new Date()).getTime());
		annots[0][2] = EMExecutionContext.getExecutionContext().getEMUser();
		annots[0][3] = comment;

		annots[0][9] = Integer.valueOf(0);

		boolean rollback = true;
		try {
			ArrayDescriptor EM_EV_ANNOTATION_ARRAY_DESC = ArrayDescriptor
					.createDescriptor("EM_EV_ANNOTATION_ARRAY", conn);

			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.setNUMBER(1, new NUMBER(issueId));

			stmt.setARRAY(2, new ARRAY(EM_EV_ANNOTATION_ARRAY_DESC,
					conn, annots));
			stmt.execute();

			conn.commit();
			rollback = false;
		} catch (SQLException se) {
			if (s_log.isFinestEnabled()) {
				s_log.finest(se.getMessage());
			}
			JDBCUtil.forceTransactionRollback(conn);
			ExceptionMessage excMsg = EventUtility
					.getEventModelExceptionMessage(
							se,
							EventUtility.getExceptionMessage(
									"Internal error updating issue",
									"ISSUE_UPDATE_FAILURE", null));
			throw new OperationFailedException(excMsg, se);
		} finally {
			if (rollback) {
		    	JDBCUtil.forceTransactionRollback(conn);

		    }
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Adds a comment to an event through add_event_annotations, using the same ten-slot comment
	 * row as addIssueComment. The event sequence id arrives as a hex string and is bound as RAW.
	 * The open status is always sent as 1, and the closed date goes in UTC or as NULL.
	 */
	public void addEventComment(String evtSeqId, Date closedDate, String comment)
			throws OperationFailedException, SQLException {
		Connection conn = getEMExecutionContextConnection();
		OracleCallableStatement stmt = null;
		String sql = null;

		sql = "BEGIN"
				+ " EM_EVENT_MANAGER.add_event_annotations "
				+ "(p_event_seq_id => ? , p_open_status => ?, p_closed_date => ?, p_annotations => ?); END;";

		Object[][] annots = new Object[1][10];

		annots[0][0] = AnnotationType.COMMENT.getInternalCode();
		annots[0][1] = new Timestamp(EventUtility.getUtcDateForRepository(
				new Date()).getTime());
		annots[0][2] = EMExecutionContext.getExecutionContext().getEMUser();
		annots[0][3] = comment;

		annots[0][9] = Integer.valueOf(0);

		boolean rollback = true;
		try {
			ArrayDescriptor EM_EV_ANNOTATION_ARRAY_DESC = ArrayDescriptor
					.createDescriptor("EM_EV_ANNOTATION_ARRAY", conn);

			stmt = (OracleCallableStatement) conn.prepareCall(sql);

			stmt.setRAW(1, new RAW(RAW.hexString2Bytes(evtSeqId)));
			stmt.setNUMBER(2, new NUMBER(1));

			if (closedDate != null) {
				stmt.setTimestamp(
						3,
						new Timestamp(
								EventUtility.getUtcDateForRepository(closedDate)
										.getTime()));
			} else {
				stmt.setTimestamp(3, null);
			}

			stmt.setARRAY(4, new ARRAY(EM_EV_ANNOTATION_ARRAY_DESC,
					conn, annots));

			stmt.execute();

			conn.commit();
			rollback = false;
		} catch (SQLException se) {
			if (s_log.isFinestEnabled()) {
				s_log.finest(se.getMessage());
			}
			ExceptionMessage excMsg = EventUtility
					.getEventModelExceptionMessage(
							se,
							EventUtility.getExceptionMessage(
									"Internal error updating issue",
									"ISSUE_UPDATE_FAILURE", null));
			throw new OperationFailedException(excMsg, se);
		} finally {
			if (rollback)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Clears the incident under the given EM user's identity by running ClearIncHelperEMWork
	 * through doWorkAsUser. Any exception is logged at severe and rethrown unchanged.
	 */
	public void clearIncident(long incidentNumber, boolean sendNotif,
			String emUser) throws Exception {
		try {

			EMSecurityContext
					.getSecurityContext().doWorkAsUser(
							emUser,
							new ClearIncHelperEMWork(incidentNumber, sendNotif));

		} catch (Exception e) {
			s_log.severe("Error while clear incident job as em user.  " + e, new Object[0]);

			throw e;
		}
	}

	/**
	 * Work run as another user: it builds an EMUserInfo from the effective user and privilege
	 * bits, installs it as a new security context, then clears the incident. Installing the
	 * context first makes later getEMUser calls report that user.
	 */
	class ClearIncHelperEMWork implements EMWork {
		long incidentNumber;
		boolean sendNotif;

		public ClearIncHelperEMWork(long incidentNumber, boolean sendNotif) {
			this.incidentNumber = incidentNumber;
			this.sendNotif = sendNotif;
		}

		public void doWork() throws Exception {
			String usrStr = EMSecurityContext.getSecurityContext()
					.getEffectiveUser();
			EMUserInfo user = new EMUserInfo();
			user.setEMUser(usrStr);
			user.setEffectiveUser(usrStr, EMSecurityContext.getSecurityContext()
					.getPrivilegeBits());
			EMSecurityContext.setSecurityContext(new EMSecurityContext(user));

			clearIncident(this.incidentNumber, this.sendNotif);
		}
	}

	/**
	 * Loads the open incident and requires manage privilege on it as issue type 1. Auto-close
	 * incidents are refused with AUTO_CLOSE_ERROR. It then clears the incident, adds the clear
	 * annotation, with or without notification, and sets a "Cleared by" summary. Finally it runs
	 * the blackout check and rules and commits, rolling back and closing the connection in
	 * finally.
	 */
	public void clearIncident(long incidentNumber, boolean sendNotif)
			throws OperationFailedException, SQLException {
		boolean skipNotification = !sendNotif;

		Connection conn = getEMExecutionContextConnection();
		IncidentImpl incident = getIncidentDetailsByIncNumber(incidentNumber);
		checkManageIssuePriv(1,incident.getIncidentID());
		if (incident.isAutoClose()) {
			if (s_log.isFinestEnabled())
				s_log.finest("Trying to clear auto close incident: clearIncident");
			throw new OperationFailedException(
					"Manual closure is not allowed for auto close issue.",
					EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
					"AUTO_CLOSE_ERROR", null, null,
					EventUtility.EVENT_MISC_ERR);
		}

		boolean rollback = true;
		try {
			incident.clear();
			String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
			handleSkipNotification(skipNotification, incident);
			List<MsgParam> params = new ArrayList<MsgParam>();
			params.add(EventFactory.createStringMsgParam(annotatedBy));
			incident.setSummaryInfo(EventFactory.createEventMsg("Cleared by "
					+ annotatedBy, "CLEAR_UPDATE", params,
					EventUtility.EVT_MODEL_RES_BUNDLE_CLASS));
			assertAllRules(conn, incident);

			conn.commit();
			rollback = false;
		}
		finally
		{
			if (rollback)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}
			if(conn != null)
			{
				JDBCUtil.close(conn);
			}
		}
	}

	/**
	 * When notification is skipped, HINT_SKIP_EMAIL_DELIVERY is set to TRUE in the processing
	 * hints, creating the map if the incident has none. The annotation then says the user chose
	 * not to notify; otherwise a plain CLEAR_UPDATE annotation is added.
	 */
	private void handleSkipNotification(boolean skipNotification,
			IncidentImpl incident) {
		String annotatedBy = EMExecutionContext.getExecutionContext().getEMUser();
		if (skipNotification) {
			Map<String, String> hints = incident.getProcessingHints();
			if (hints == null) {
				hints = new HashMap<String, String>();
				incident.setProcessingHints(hints);
			}
			hints.put("HINT_SKIP_EMAIL_DELIVERY", "TRUE");

			incident.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate(
					"Cleared by " + annotatedBy
							+ " - user chose not to send any e-mail or page for this operation.",
							"CLEAR_UPDATE_SKIP_NOTIF", annotatedBy)));
		} else {
			incident.addCurrentAnnotation(generateSysAnnot(new AnnotationUpdate(
					"Cleared by " + annotatedBy, "CLEAR_UPDATE", annotatedBy)));
		}
	}

	/**
	 * Collects related hardware targets for an entity. It finds the entity's GUID by name and
	 * type, and reads the registered callback classes with their target type scopes. Each class in
	 * scope is instantiated by reflection and asked for related targets. The result is a
	 * two-element list: plain GUIDs at index 0 as Object[], and GUID/component pairs at index 1 as
	 * Object[][]. SQL and callback failures are logged, and whatever was gathered is still
	 * returned.
	 */
	private List<Object> getRelatedTargetsFromCallbacks(String entityType,
			String entityName,Connection connection) {
		OracleCallableStatement stmt = null;
		ResultSet result = null;

		OracleCallableStatement stmt2 = null;
		ResultSet result2 = null;
		Connection conn = null;
		String entityGuid = "";
		ArrayList<String> classNames = new ArrayList<String>();

		try {
			conn = connection;

			String query = "select entity_guid from em_manageable_entities where entity_name = ? and entity_type = ?";

			String query2 = "select CALLBACK_CLASS_NAME, target_type_scope"
					+ " from EM_UI_EVTS_CALLBACK";

			try {
				stmt = (OracleCallableStatement) conn.prepareCall(query);
				stmt.setString(1, entityName);
				stmt.setString(2, entityType);
				result = stmt.executeQuery();
				// Only the first matching entity row is used; when none matches, a severe message
				// is logged and entityGuid keeps its initial value.
				if (result.next()) {
					entityGuid =  result.getString(1);
				} else {
					s_log.severe("Invalid entity type: " + entityType, new Object[0]);
				}

				stmt2 = (OracleCallableStatement) conn.prepareCall(query2);
				result2 = stmt2.executeQuery();

				while (result2.next()) {
					String className = result2.getString(1);
					String scope = result2.getString(2);

					// A callback is kept when its scope is blank, or when both scope and entity
					// type are set and scope contains the type as a substring. For example, scope
					// "a,b" keeps type "b" and skips type "c", and a blank scope is kept for any
					// type.
					if ((!isEmpty(scope))
							&& ((isEmpty(scope))
									|| (isEmpty(entityType)) ||
									( !scope.contains(entityType))))
						continue;
					classNames.add(className);

				}
			} finally {
				JDBCUtil.close(stmt, result);
				JDBCUtil.close(stmt2, result2);
			}
		} catch (SQLException e) {
			s_log.severe("Error occurred when retrieving callback class names", e);
		}
		List<TargetDetail> allGuids = new ArrayList<TargetDetail>();

		for (String className : classNames) {
			@SuppressWarnings("rawtypes")
			Class c;
			List<TargetDetail> guids = null;
			try {
				// Each class needs a public no-argument constructor. A class that fails to load,
				// instantiate or answer is logged with its name and skipped, so the others still
				// contribute.
				c = Class.forName(className);
				RelatedTargetsProvider rht = (RelatedTargetsProvider) c
						.newInstance();
				guids = rht.getRelatedTargets(entityGuid);

			} catch (Exception ex) {
				s_log.severe("Error occurred when getting guids from implementation class for RelatedHardwareTargets.",
						new Object[]{className});
			}

			if ((guids != null) && (guids.size() > 0))
				allGuids.addAll(guids);

		}

		List<String[]> listTargetComps = new ArrayList<String[]>();
		List<String> listTargets = new ArrayList<String>();

		for (TargetDetail td : allGuids) {
			// Only details tagged HARDWARE_TARGET are passed on; a component GUID sends a detail
			// to the pair list, and otherwise its GUID goes to the plain list.
			if ((td.getTargetTags() != null)
					&& (td.getTargetTags().contains(RelatedTargetsProvider.RelatedTargetTag.HARDWARE_TARGET))) {
				if (!isEmpty(td.getTargetComponentGuid())) {
					String[] tempTargComp = new String[2];
					tempTargComp[0] = td.getTargetGuid();
					tempTargComp[1] = td.getTargetComponentGuid();

					listTargetComps.add(tempTargComp);

				}
				else
				{
					listTargets.add(td.getTargetGuid());
				}
			}

		}

		// Both lists are copied into arrays sized to their contents, so no callback results gives
		// two empty arrays rather than nulls.
		Object[][] guidsWithTargetComps = new Object[listTargetComps.size()][];
		listTargetComps.toArray(guidsWithTargetComps);

		Object[] guidsWithTarget = new Object[listTargets.size()];

		listTargets.toArray(guidsWithTarget);

		List<Object> guidsList = new ArrayList<Object>();
		guidsList.add(guidsWithTarget);
		guidsList.add(guidsWithTargetComps);


		return guidsList;
	}




	/**
	 * Treats null and whitespace-only strings alike.
	 */
	private static boolean isEmpty(String s) {
		return ((s == null) || (s.trim().length() <= 0));
	}

	/**
	 * Holds the message, NLS id and "&"-separated parameters of one system annotation until
	 * generateSysAnnot turns it into an AnnotationImpl.
	 */
	@SuppressWarnings("unused")
	class AnnotationUpdate {
		private String message;
		private String nlsid;
		private String params;

		private AnnotationUpdate(String message, String nlsid, String params) {
			this.message = message;
			this.nlsid = nlsid;
			this.params = params;
		}

		private String getMessage() {
			return this.message;
		}

		private String getNlsid() {
			return this.nlsid;
		}

		private String getParams() {
			return this.params;
		}
	}

	/**
	 * Oracle collection type names used to build the GUID array and the name/type array for the
	 * count functions.
	 */
	private final String TARGET_GUID_ARRAY = "MGMT_TARGET_GUID_ARRAY";
	private final String TARGET_NAMETYPE_ARRAY = "MGMT_TARGET_ARRAY";

	private static String INCIDENT_SEVERITY_QUERY = " Select issue.severity as sev, COUNT(*) as count  FROM em_events_incident evt_inc, em_issues_internal issue  WHERE issue.issue_type = 1   AND issue.issue_id = evt_inc.incident_id   AND evt_inc.target_guid IN (SELECT * FROM      (SELECT rawtohex(assoc.assoc_target_guid)       FROM mgmt_flat_target_assoc assoc       WHERE assoc.source_target_guid = ?       AND assoc.is_membership = 1 UNION       SELECT ? FROM dual) ) GROUP BY issue.severity ";


	/**
	 * Both count calls use the same function name with different argument counts: an array plus
	 * scope, or name, type and scope.
	 */
	private static String INCIDENT_SEVERITY_ESC_QUERY = "begin ? := em_events_ui.get_target_incident_counts(?,?); end;";
	private static String INCIDENT_SEVERITY_ESC_QUERY_TGT = "begin ? := em_events_ui.get_target_incident_counts(?,?,?); end;";
	/**
	 * Takes name, type, association string, plain GUID array, GUID/component pair array and day
	 * count.
	 */
	private static String INCIDENT_ALL_SEVERITY_ESC_QUERY_TGT = "begin ? := em_events_ui.get_all_target_incident_counts(?,?,?,?,?,?); end;";

	private static String SUMMARY_LIST_PLSQL_CALL = "begin ? := em_events_ui.get_incidents_for_target(?,?,?); end;";

	private static String PROBLEM_COUNT_QUERY = "begin ? := em_events_ui.get_problems_for_target(?,?,?); end;";

	/**
	 * Collection types for the related-target GUIDs and the GUID/component pairs bound in
	 * getIncidentSummaryCountWithRelatedTargets.
	 */
	private final String SMP_EMD_STRING_ARRAY = "SMP_EMD_STRING_ARRAY";
	private final String SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";
	/**
	 * Struct type of the out parameter in getIncidentDetailsByIncNumber.
	 */
	private static final String EM_INCIDENT_OBJ = "EM_INCIDENT_OBJ";
	/**
	 * Keys of the attribute map read by setIssueAttributes, which uses the same literal strings.
	 */
	private static final String OWNER = "OWNER";
	private static final String ACKNOWLEDGEMENT = "ACKNOWLEDGEMENT";
	private static final String ESCALATION = "ESCALATION";
	private static final String PRIORITY = "PRIORITY";
	private static final String RES_STATE = "RES_STATE";
	private static final String SUMMARY_MSG = "SUMMARY_MSG";
	private static final String MANAGE_INCIDENT_PRIV = "MANAGE_INCIDENT";
	private static final String JIRA_ID = "JIRA_ID";

	private static final String REMOVE_JIRA_ID = "REMOVE_JIRA_ID";

	// Deletion status
	private static final int PREVIEW_OK = 0;
	/**
	 * Compared with the parsed second attribute of each status pair in deleteIncidents; the codes
	 * run from 0 to 7.
	 */
	private static final int PREVIEW_NON_DEFAULT_WORKFLOW = 1;
	private static final int HAS_TICKET=2;
	private static final int ADR_AWARE = 3;
	private static final int NO_MANAGE_PRIVILEGE=4;
	private static final int HAS_BEEN_CLOSED = 5;
	private static final int ERROR_DELETION = 6;
	private static final int SUCCESS_DELETION = 7;

	// Errors
	private static final String USER_ALREADY_OWNS_THE_ISSUE = "USER_ALREADY_OWNS_THE_ISSUE";
	private static final String INVALID_USER = "INVALID_USER";
	private static final String NO_MANAGE_INCIDENT_PRIV_FOR_NEW_OWNER = "NO_MANAGE_INCIDENT_PRIV_FOR_NEW_OWNER";
	private static final String NO_MANAGE_INCIDENT_PRIV_FOR_LOGGED_IN_USER = "NO_MANAGE_INCIDENT_PRIV_FOR_LOGGED_IN_USER";
	private static final String INCIDENT_ALREADY_HAS_TICKET = "INCIDENT_ALREADY_HAS_TICKET";
	/**
	 * The return value of HAS_PRIV that checkManageIssuePrivForUser treats as granted.
	 */
	private static final int HAS_PRIVILEGE = 1;
	private static final String INCIDENT_HAS_SAME_JIRA = "INCIDENT_HAS_SAME_JIRA";
	/**
	 * Processing hint key set to TRUE by handleSkipNotification when a clear should not send
	 * e-mail or pages.
	 */
	public static final String HINT_SKIP_EMAIL_DELIVERY = "HINT_SKIP_EMAIL_DELIVERY";
	private static final String ANNOT_SKIP_NOTIF = " - user chose not to send any e-mail or page for this operation.";
}
