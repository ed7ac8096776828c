/*
 * Connects ADR problems to the event repository. createUserDefProblem publishes a critical
 * user_reported event for a new ADR problem. The read methods fetch problem objects, SR and bug
 * numbers, ids and GUID lists through EM_EVENT_MANAGER and EM_EVENTS_UI PL/SQL procedures. Each
 * write path (SR number, bug number, package flag, sync, clear) loads a ProblemImpl, changes
 * fields, sets ISSUE_UPDATE status and passes it to assertAllRules. assertAllRules flags blackout,
 * runs the rule engine and then commits or rolls back the caller's connection. The singleton has
 * no instance fields, so the only state its methods share is the transaction on the connection
 * passed in.
 */
package oracle.sysman.core.app.events;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.model.AnnotationImpl;
import oracle.sysman.core.common.events.model.IssueImpl;
import oracle.sysman.core.common.events.model.IssuePermission;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.common.events.rulefwk.store.RuleEngineFacade;
import oracle.sysman.core.common.events.rulefwk.store.RuleEngineManager;
import oracle.sysman.emInternalSDK.core.common.events.CallerContext;
import oracle.sysman.emInternalSDK.core.common.events.Event;
import oracle.sysman.emInternalSDK.core.common.events.EventFactory;
import oracle.sysman.emInternalSDK.core.common.events.EventReceiver;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emInternalSDK.core.common.events.MsgParam;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.OperationFailedException;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EventADRManager
{
	private static final String EM_EVENT_OBJ = "EM_EVENT_OBJ";
	private static final String EM_INCIDENT_OBJ = "EM_INCIDENT_OBJ";
	private static final String EM_PROBLEM_OBJ = "EM_PROBLEM_OBJ";

	/**
	 * Names of the class-specific string attributes under which createUserDefProblem stores the
	 * event name and the problem key on the published event.
	 */
	private static final String EVENT_NAME_ATTR = "usr_rep_event_name";
	private static final String EVENT_KEY_ATTR = "usr_rep_event_key";
	/**
	 * Event class given to the critical event that createUserDefProblem publishes.
	 */
	private static final String USER_REPORTED_EVENT_CLASS = "user_reported";

	private static final Logger s_log = Logger.getLogger("core.events.EventADRManager");

	/**
	 * Built eagerly; the private constructor leaves getInstance as the only way to reach it, and
	 * with no instance fields calls share nothing through it.
	 */
	private static EventADRManager mInstance = new EventADRManager();

	private EventADRManager()
	{
	}

	public static EventADRManager getInstance()
	{
		return mInstance;
	}

	/**
	 * Publishes one CRITICAL user_reported event for the target and commits conn. The problem key
	 * goes into the message parameters, the class-specific attributes and the ADR payload,
	 * together with adrIncidentId. Auto-close is turned off on the event.
	 */
	public void createUserDefProblem(String targetGuid, String problemKey, NUMBER adrIncidentId, Connection conn)
			throws EventADRManagerException
	{
		// Stays true until the commit succeeds, so the finally block rolls back on both caught
		// failures and on any unchecked exception too.
		boolean rollback = true;
		try
		{
			Date now = new Date();
			EventSource evtSrc = EventFactory.createEventSource(targetGuid);
			List<String> msgParams = new ArrayList<String>();
			msgParams.add(problemKey);
			// The English text is the fallback; the NLS id plus its single parameter, the problem
			// key, let the bundle build a localized message.
			Message evtMsg = EventFactory.createEventMessage("ADR issue created by Support Workbench with problem key: "
					+ problemKey, "ADR_USER_REPORTED_PROBLEM_MESSAGE", EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, msgParams);
			String evtName = EventUtility.ADRUserReportedProblem;
			Event evt = EventFactory.createEvent(USER_REPORTED_EVENT_CLASS, evtName, now, evtSrc, evtMsg,
					SeverityCode.CRITICAL);
			evt.setClassSpecificStrAttrib(EVENT_NAME_ATTR, evtName);
			evt.setClassSpecificStrAttrib(EVENT_KEY_ATTR, problemKey);
			evt.setAutoClose(false);
			evt.setADRAware(true);
			evt.setADRPayload(EventFactory.createADRPayload(problemKey, adrIncidentId, null, null));
			// The event is published through conn, so the commit below and the rollback in finally
			// both act on that same transaction.
			CallerContext callerCtxt = EventFactory.createCallerContext(conn);

			String eventId = EventReceiver.publishEvent(callerCtxt, evt);

			if (s_log.isFinestEnabled())
			{
				s_log.finest("Published user reported adr event with ID: " + eventId);
			}
			conn.commit();
			rollback = false;
		}
		catch (SQLException se)
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest("Error tring to publish user reported adr event " + se.getMessage(), se);
			}
			throw new EventADRManagerException(se);
		}
		catch (OperationFailedException oe)
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest("Error tring to publish user reported adr event " + oe.getMessage(), oe);
			}
			throw new EventADRManagerException(oe);
		}
		finally
		{
			if (rollback)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}
		}
	}

	/**
	 * Sets the SR number on the matched problem and pushes the change through assertAllRules,
	 * which commits. targetGuid must be hex text, because getProblemDetails converts it to RAW
	 * bytes.
	 */
	public void updateSRNumber(String targetGuid, String problemKey, String sRNumber, long adrProblemId, Connection conn)
			throws EventADRManagerException
	{
		ProblemImpl problem = getProblemDetails(problemKey, targetGuid, adrProblemId, conn);
		// getProblemDetails already throws PROBLEM_NOT_FOUND when the procedure returns no object,
		// so this branch runs only if ProblemImpl.createProblemImpl yields null.
		if(problem == null)
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest("SR number for problem with key: " + problemKey + " and target guid: "
						+ targetGuid + " doesn't get updated because the problem is not found ");
			}
			throw new EventADRManagerException("Problem is not found in the repository",
					EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "PROBLEM_NOT_FOUND", null, null);
		}
		problem.setSrID(sRNumber);
		problem.setStatus(IssueImpl.Status.ISSUE_UPDATE);
		assertAllRules(conn, problem);
	}

	/**
	 * Same flow as updateSRNumber, but writes the bug number.
	 */
	public void updateBugNumber(String targetGuid, String problemKey, String bugNumber, long adrProblemId, Connection conn)
			throws EventADRManagerException
	{
		ProblemImpl problem = getProblemDetails(problemKey, targetGuid, adrProblemId, conn);
		if(problem == null)
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest("Bug number for problem with key: " + problemKey + " and target guid: "
						+ targetGuid + " doesn't get updated because the problem is not found ");
			}
			throw new EventADRManagerException("Problem is not found in the repository",
					EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "PROBLEM_NOT_FOUND", null, null);
		}
		problem.setBugID(bugNumber);
		problem.setStatus(IssueImpl.Status.ISSUE_UPDATE);
		assertAllRules(conn, problem);
	}

	/**
	 * Looks the problem up with ADR problem id 0, then sets the packaged flag and runs the rules,
	 * which commit.
	 */
	public void updatePackageInfo(String targetGuid, String problemKey, Boolean isPackageAvail, Connection conn)
			throws EventADRManagerException
	{
		ProblemImpl problem = getProblemDetails(problemKey, targetGuid, conn);
		if(problem == null)
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest("package info for problem with key: " + problemKey + " and target guid: "
						+ targetGuid + " doesn't get updated because the problem is not found ");
			}
			throw new EventADRManagerException("Problem is not found in the repository",
					EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "PROBLEM_NOT_FOUND", null, null);
		}
		problem.setIsPackaged(isPackageAvail);
		problem.setStatus(IssueImpl.Status.ISSUE_UPDATE);
		assertAllRules(conn, problem);
	}
		
	/**
	 * Brings the repository problem in line with the ADR values in a single rule pass. Each
	 * differing field is copied over, and when none differ the method returns without running
	 * rules or committing.
	 */
	public void syncProblem(String targetGuid, String problemKey, String sRNumber, String bugNumber,
										Boolean isPackageAvail, long adrProblemId, Connection conn)
			throws EventADRManagerException
	{
		ProblemImpl problem = getProblemDetails(problemKey, targetGuid, adrProblemId, conn);
		if(problem == null)
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest("Syncing of problem with key: " + problemKey + " and target guid: "
						+ targetGuid + " doesn't get updated because the problem is not found ");
			}
			throw new EventADRManagerException("Problem is not found in the repository",
					EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "PROBLEM_NOT_FOUND", null, null);
		}
		boolean problemHasChanged = false;
		
		if (problem.isPackaged() != isPackageAvail)
		{
			problemHasChanged = true;
			problem.setIsPackaged(isPackageAvail);
		}

		// Null or blank input is skipped, so a sync never blanks a stored SR number; for example "
		// " trims to "" and getSrID keeps its value.
		if ((sRNumber != null && !sRNumber.trim().equals("")) && !sRNumber.equals(problem.getSrID()))
		{
			problemHasChanged = true;
			problem.setSrID(sRNumber);
		}
		
		if ((bugNumber != null && !bugNumber.trim().equals("")) && !bugNumber.equals(problem.getBugID()))
		{
			problemHasChanged = true;
			problem.setBugID(bugNumber);
		}
		
		// Only a positive id replaces the stored one; 0 or a negative value leaves it unchanged.
		if(adrProblemId > 0 && problem.getADRProblemID() != adrProblemId)
		{
			problemHasChanged = true;
			problem.setADRProblemID(adrProblemId);
		}
		
		// Returning here avoids a rule pass and a commit when both sides already agree.
		if(!problemHasChanged)
			return;
		
		problem.setStatus(IssueImpl.Status.ISSUE_UPDATE);
		assertAllRules(conn, problem);
	}

	/**
	 * Lookup with ADR problem id 0, for callers that have only the key and the target.
	 */
	public ProblemImpl getProblemDetails(String problemKey, String targetGuid, Connection conn)
			throws EventADRManagerException
	{
		return getProblemDetails(problemKey, targetGuid, 0, conn);
	}
	
	/**
	 * Calls GET_PROBLEM_DETAILS_BY_KEY with the key, the target GUID as RAW and the ADR problem
	 * id, then builds a ProblemImpl from the EM_PROBLEM_OBJ returned. A null object raises
	 * PROBLEM_NOT_FOUND and SQL errors become PROBLEM_RETRIEVE_FAILURE. The statement is always
	 * closed; the connection is neither committed nor rolled back here.
	 */
	public ProblemImpl getProblemDetails(String problemKey, String targetGuid, long adrProblemId, Connection conn)
			throws EventADRManagerException
	{
		OracleCallableStatement stmt = null;
		String sql = "BEGIN EM_EVENT_MANAGER.GET_PROBLEM_DETAILS_BY_KEY(p_problem_key => ?, p_target_guid => ?, p_adr_problem_id => ?, p_problem_obj => ?); END;";
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.setString(1, problemKey);
			// hexString2Bytes reads hex text, so targetGuid must be the GUID written in hex.
			stmt.setRAW(2, new RAW(RAW.hexString2Bytes(targetGuid)));
			stmt.setNUMBER(3, new NUMBER(adrProblemId));
			stmt.registerOutParameter(4, java.sql.Types.STRUCT, "EM_PROBLEM_OBJ");
			stmt.execute();

			STRUCT probObj = (STRUCT) stmt.getSTRUCT(4);
			if(probObj == null)
			{
				// This is not a SQLException, so it passes the catch below unchanged.
				throw new EventADRManagerException("Problem is not found in the repository",
						EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "PROBLEM_NOT_FOUND", null, null);
			}
			return ProblemImpl.createProblemImpl(probObj);

		}
		catch (SQLException se)
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest("Exception retriving problem" + se.getMessage(), se);
			}
			ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se, EventUtility
					.getExceptionMessage("Internal error retriving problem", "PROBLEM_RETRIEVE_FAILURE", null));
			throw new EventADRManagerException(excMsg, se);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Reads only the SR number through GET_PROBLEM_SR_BY_KEY; a SQL NULL in the OUT VARCHAR comes
	 * back as null.
	 */
	public String getSRNumber(String targetGuid, String problemKey, long adrProblemId, Connection conn)
			throws EventADRManagerException
	{
		OracleCallableStatement stmt = null;
		String sql = "BEGIN EM_EVENT_MANAGER.GET_PROBLEM_SR_BY_KEY(p_problem_key => ?, p_target_guid => ?, p_adr_problem_id => ?, p_sr_number => ?); END;";
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.setString(1, problemKey);
			stmt.setRAW(2, new RAW(RAW.hexString2Bytes(targetGuid)));
			stmt.setNUMBER(3, new NUMBER(adrProblemId));
			stmt.registerOutParameter(4, java.sql.Types.VARCHAR);
			stmt.execute();
			return stmt.getString(4);

		}
		catch (SQLException se)
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest("Exception retriving problem" + se.getMessage(), se);
			}
			ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se, EventUtility
					.getExceptionMessage("Internal error retriving problem", "PROBLEM_RETRIEVE_FAILURE", null));
			throw new EventADRManagerException(excMsg, se);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Same pattern as getSRNumber, but reads the bug number from GET_PROBLEM_BUG_BY_KEY.
	 */
	public String getBugNumber(String targetGuid, String problemKey, long adrProblemId, Connection conn)
			throws EventADRManagerException
	{
		OracleCallableStatement stmt = null;
		String sql = "BEGIN EM_EVENT_MANAGER.GET_PROBLEM_BUG_BY_KEY(p_problem_key => ?, p_target_guid => ?, p_adr_problem_id => ?, p_bug_number => ?); END;";
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.setString(1, problemKey);
			stmt.setRAW(2, new RAW(RAW.hexString2Bytes(targetGuid)));
			stmt.setNUMBER(3, new NUMBER(adrProblemId));
			stmt.registerOutParameter(4, java.sql.Types.VARCHAR);
			stmt.execute();
			return stmt.getString(4);

		}
		catch (SQLException se)
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest("Exception retriving problem" + se.getMessage(), se);
			}
			ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se, EventUtility
					.getExceptionMessage("Internal error retriving problem", "PROBLEM_RETRIEVE_FAILURE", null));
			throw new EventADRManagerException(excMsg, se);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Same pattern again, returning the value that GET_PROBLEM_ID_BY_KEY puts in its fourth
	 * parameter.
	 */
	public String getProblemId(String targetGuid, String problemKey, long adrProblemId, Connection conn)
			throws EventADRManagerException
	{
		OracleCallableStatement stmt = null;
		String sql = "BEGIN EM_EVENT_MANAGER.GET_PROBLEM_ID_BY_KEY(p_problem_key => ?, p_target_guid => ?, p_adr_problem_id => ?, p_problem_id => ?); END;";
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.setString(1, problemKey);
			stmt.setRAW(2, new RAW(RAW.hexString2Bytes(targetGuid)));
			stmt.setNUMBER(3, new NUMBER(adrProblemId));
			stmt.registerOutParameter(4, java.sql.Types.BINARY);
			stmt.execute();
			return stmt.getString(4);

		}
		catch (SQLException se)
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest("Exception retriving problem" + se.getMessage(), se);
			}
			ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se, EventUtility
					.getExceptionMessage("Internal error retriving problem", "PROBLEM_RETRIEVE_FAILURE", null));
			throw new EventADRManagerException(excMsg, se);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}	

	/**
	 * Builds the GET_PROBLEMS call text at run time, adding p_target_name and p_show_ack only when
	 * they are needed, and returns the problem GUIDs as strings. A null OUT array gives null and
	 * an empty array gives an empty list. SQL errors reach the caller unwrapped.
	 */
	public List<String> getProblems(Connection conn, String problemKey, String targetName, String targetType, int olderThan,
			boolean unacknowledgedOnly) throws SQLException
	{
		List<String> problemIds = null;
		OracleCallableStatement stmt = null;
		String defaultSql = "BEGIN EM_EVENTS_UI.GET_PROBLEMS (p_problem_key => ?,  p_older_than  => ?,  p_target_type => ?,  {0}   p_problem_ids => ?); END;";
		String target_name_param = "  p_target_name => ?,";
		String unacknowledged_only_param = "  p_show_ack => ?,";
		String sql = defaultSql;
		String additionalParams = "";
		if (targetName != null)
		{
			additionalParams = target_name_param;
		}
		if (unacknowledgedOnly)
		{
			additionalParams += unacknowledged_only_param;
		}
		// MessageFormat puts the optional fragments into {0}. For example, with a target name and
		// unacknowledgedOnly true, {0} holds both fragments and the call has six placeholders.
		sql = MessageFormat.format(defaultSql, new Object[] { additionalParams });

		// Binds must follow the placeholder order built above: key, age, type, then the name and
		// ack flag when present, and the OUT array last. That puts the array at index 6 when both
		// options are on and at index 4 when neither is.
		int index = 1;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.setString(index++, problemKey);
			stmt.setNUMBER(index++, new NUMBER(olderThan));
			stmt.setString(index++, targetType);
			if (targetName != null)
			{
				stmt.setString(index++, targetName);
			}
			if (unacknowledgedOnly)
			{
				// p_show_ack is bound to 0 when only unacknowledged problems are wanted; otherwise
				// the parameter is left out of the call.
				stmt.setNUMBER(index++, new NUMBER(0));
			}
			// index was not advanced after the last bind, so it now points at the p_problem_ids
			// placeholder.
			stmt.registerOutParameter(index, java.sql.Types.ARRAY, "GUID_ARRAY");
			stmt.execute();
			ARRAY probGuidArray = (ARRAY) stmt.getARRAY(index);
			if (probGuidArray != null)
			{
				problemIds = new ArrayList<String>();
				Datum[] datum = probGuidArray.getOracleArray();
				for (int i = 0; i < datum.length; i++)
				{
					problemIds.add(datum[i].stringValue());
				}
			}
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return problemIds;
	}

	/**
	 * Checks the MANAGE_PROBLEM privilege first, then loads the open problem through
	 * getOpenProblemForUpdate and clears it. It then records a system annotation and an optional
	 * user comment, and runs the rules, which commit. With skipNotification the problem gets
	 * HINT_SKIP_EMAIL_DELIVERY and the annotation text ends with ANNOT_SKIP_NOTIF.
	 */
	public void clearProblem(Connection conn, String problemId, String comment, boolean skipNotification) throws EventADRManagerException
	{
		// issue type 2 is a problem
		checkManageIssuePriv(2, problemId);
		if (conn == null)
		{
			// The context connection is taken here, so the update and the commit below use it too.
			try
			{
				conn = (Connection) EMExecutionContext.getExecutionContext().getConnection();
			}
			catch (SQLException se)
			{
				throw new EventADRManagerException(se);
			}
		}
		ProblemImpl problem = getOpenProblemForUpdate(problemId, conn);
		problem.clear();
		// The current EM user is both the annotation author and the message parameter.
		String annotMsg, annotatedBy = EMExecutionContext.getExecutionContext().getEMUser(), annotNLSID;
		if (skipNotification)
		{
			Map<String, String> hints = problem.getProcessingHints();
			// A problem without hints gets a new map attached first, so the put below lands in the
			// map the problem holds.
			if (hints == null)
			{
				hints = new HashMap<String, String>();
				problem.setProcessingHints(hints);
			}
			hints.put(HINT_SKIP_EMAIL_DELIVERY, "TRUE");
			annotNLSID = "CLEAR_UPDATE_SKIP_NOTIF";
			annotMsg = "Cleared by " + annotatedBy + ANNOT_SKIP_NOTIF;
		} else
		{
			annotNLSID = "CLEAR_UPDATE";
			annotMsg = "Cleared by " + annotatedBy;
		}
		List<MsgParam> params = new ArrayList<MsgParam>();
		params.add(EventFactory.createStringMsgParam(annotatedBy));
		// The summary always uses the CLEAR_UPDATE message; only the annotation switches to the
		// skip-notification variant.
		problem.setSummaryInfo(EventFactory.createEventMsg("Cleared by " + annotatedBy, "CLEAR_UPDATE", params,
				EventUtility.EVT_MODEL_RES_BUNDLE_CLASS));
		problem.addCurrentAnnotation(new AnnotationImpl(annotMsg, annotNLSID, annotatedBy,
				EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, annotatedBy, AnnotationType.SYSTEM, false));
		// Null or blank comments add no comment annotation.
		if (comment != null && !comment.trim().equals(""))
		{
			problem.addCommentAnnotation(comment, EMExecutionContext.getExecutionContext().getEMUser());
		}

		assertAllRules(conn, problem);
	}

	/**
	 * Calls GET_PROBLEM_DATA_FOR_UPDATE with the hex problem id and the rule engine's last refresh
	 * time, converted to UTC, then builds a ProblemImpl from the result. A null connection is
	 * replaced by the execution context's connection. A missing object or any SQL error is
	 * reported as EVEM_PBLM_NOT_OPEN.
	 */
	public ProblemImpl getOpenProblemForUpdate(String problemId, Connection conn) throws EventADRManagerException
	{
		OracleCallableStatement stmt = null;
		String sql = "BEGIN EM_EVENTS_UI.GET_PROBLEM_DATA_FOR_UPDATE(p_problem_id => ?, p_midtier_rule_timestamp => ?, p_problem_obj => ?); END;";
		try
		{
			if (conn == null)
			{
				conn = (Connection) EMExecutionContext.getExecutionContext().getConnection();
			}
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.setRAW(1, new RAW(RAW.hexString2Bytes(problemId)));
			stmt.setTimestamp(2, new Timestamp(EventUtility.getUtcDateForRepository(RuleEngineManager.getRuleLastRefreshedDate()).getTime()));
			stmt.registerOutParameter(3, java.sql.Types.STRUCT, "EM_PROBLEM_OBJ");
			stmt.execute();

			STRUCT pblmObj = (STRUCT) stmt.getSTRUCT(3);
			if (pblmObj == null)
			{
				throw new EventADRManagerException("Problem is not found in the repository. It may have been closed.",
						EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "EVEM_PBLM_NOT_OPEN", null, null);
			}
			return ProblemImpl.createProblemImpl(pblmObj);
		} catch (SQLException se)
		{
			ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se,
					EventUtility.getExceptionMessage("Problem is not found in the repository. It may have been closed.",
							"EVEM_PBLM_NOT_OPEN", null));
			throw new EventADRManagerException(excMsg, se);
		} finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Maps the issue type to a permission name and asks the authorization service for that
	 * permission on the given issue; a denial throws PRIV_CHECK_FAILED.
	 */
	public void checkManageIssuePriv(int issueType, String issueId) throws EventADRManagerException
	{
		String permType = null;
		// issue type 1 is an incident, 2 is a problem
		switch (issueType)
		{
			case 1:
				permType = "MANAGE_INCIDENT";
				break;
			// Any type other than 1 or 2 leaves permType null, and the permission check is made
			// with that null name.
			case 2:
				permType = "MANAGE_PROBLEM";
				break;
		}
		if (!EMSecurityContext.getSecurityContext().getEMAuthzService()
				.checkEMPermission(new IssuePermission(issueId, permType)))
		{
			throw new EventADRManagerException("Insufficient privilege to perform the update operation.",
					EventUtility.EVT_MODEL_RES_BUNDLE_CLASS, "PRIV_CHECK_FAILED", null, null);
		}
	}

	/**
	 * Processing-hint key that clearProblem sets to TRUE when the user skips notification.
	 */
	public static final String HINT_SKIP_EMAIL_DELIVERY = "HINT_SKIP_EMAIL_DELIVERY";
	/**
	 * Suffix appended to the clear annotation in that same case.
	 */
	public static final String ANNOT_SKIP_NOTIF = " - user chose not to send any e-mail or page for this operation.";

	/**
	 * Final step shared by every update: flag blackout, run all rules on the problem through conn,
	 * then commit. Any exception, checked or unchecked, is wrapped as ISSUE_UPDATE_FAILURE, and
	 * finally rolls the transaction back.
	 */
	private void assertAllRules(Connection conn, ProblemImpl problem) throws EventADRManagerException
	{
		boolean rollback = true;
		RuleEngineFacade ruleEngine = new RuleEngineFacade();
		try
		{
			// The blackout hint is added before the rule engine runs so the rules see it on the
			// problem.
			checkTargetBlackout(problem, conn);
			ruleEngine.assertAllRules(conn, null, null, problem, false, false);
			conn.commit();
			rollback = false;
		}
		catch (Exception e)
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest("Exception invoking rule engine: assertAllRules: " + e.getMessage(), e);
			}
			ExceptionMessage excMsg = new ExceptionMessage("Internal error updating issue", EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
					"ISSUE_UPDATE_FAILURE", null);
			throw new EventADRManagerException(excMsg, e);
		}
		finally
		{
			if (rollback)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}
		}
	}

	/**
	 * Adds the MANUAL_ACTION_DURING_BLACKOUT hint when areTargetsInBlackout reports true; a null
	 * problem is skipped. A SQL error is logged and rethrown, which makes assertAllRules roll
	 * back.
	 */
	private void checkTargetBlackout(ProblemImpl problem, Connection conn) throws SQLException
	{
		try
		{
			if (problem != null && problem.areTargetsInBlackout(conn, 5000))
			{
				problem.addProcessingHint("MANUAL_ACTION_DURING_BLACKOUT");
			}
		} catch (SQLException se)
		{
			if (s_log.isFineEnabled())
			{
				s_log.finest("Error while checking target blackout status: problem=" + problem, se);
			}

			throw se;
		}
	}

}
