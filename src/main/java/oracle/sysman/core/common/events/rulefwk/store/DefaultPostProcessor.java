/*
 * Takes into the repository what the rules did to an event, incident and problem, through calls of
 * the EM_EVENT_MANAGER package on the caller's connection. The event's new annotations go first,
 * then the updated incident, then the updated problem, and only after all three comes the commit.
 * A failure in any call throws before the commit, so this method commits nothing in that case.
 * Each annotation list is sent as one EM_EV_ANNOTATION_ARRAY that the annotations helper builds.
 */
package oracle.sysman.core.common.events.rulefwk.store;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.common.events.model.AnnotationImpl;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.IssueImpl;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.common.events.rulefwk.ruleengine.DurationMessage;
import oracle.sysman.core.common.events.rulefwk.ruleengine.EventWrapper;
import oracle.sysman.core.common.events.rulefwk.ruleengine.IncidentWrapper;
import oracle.sysman.core.common.events.rulefwk.ruleengine.ProblemWrapper;
import oracle.sysman.core.common.events.rulefwk.ruleengine.RepeatMessage;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The post-processing of the rule engine, into the repository's event manager: the annotations
 * added to the event while it was processed, and the update of the incident and the problem (its
 * state and its annotations). A simulation takes nothing into the repository. Commits when the
 * caller asks for it.
 */
public class DefaultPostProcessor implements IPostProcessor
{
  private static final String ADD_EVENT_ANNOTATIONS =
    "BEGIN EM_EVENT_MANAGER.add_event_annotations(p_event_seq_id => ?, p_open_status => ?, p_closed_date => ?, p_annotations => ?); END;";

  private static final String UPDATE_INCIDENT =
    "BEGIN EM_EVENT_MANAGER.UPDATE_INCIDENT(p_incident_obj => ?, p_annotations => ?); END;";

  private static final String UPDATE_PROBLEM =
    "BEGIN EM_EVENT_MANAGER.UPDATE_PROBLEM(p_problem_obj => ?, p_annotations => ?); END;";

  public void postProcess(Connection conn, EventWrapper ew, IncidentWrapper iw, ProblemWrapper pw,
                          DurationMessage durationMsg, RepeatMessage repeatMsg, boolean isCommit,
                          boolean preNgRuleSignal, Date aqMessageReadyTime, boolean traceRules,
                          RuleSimulationContext ruleSimulationContext, int sqlQueryTimeout) throws SQLException
  {
    // A simulation returns before any statement runs, so nothing is committed even when isCommit
    // is true.
    if (ruleSimulationContext != null)
      return;
    if (ew != null)
    {
      EventImpl event = ew.getEventObj();
      // An event without a sequence id, or with no annotations added while it was processed, makes
      // no call.
      if (event.getSequenceID() != null && !event.getCurrentAnnotations().isEmpty())
      {
        CallableStatement stmt = conn.prepareCall(ADD_EVENT_ANNOTATIONS);
        try
        {
          setTimeout(stmt, sqlQueryTimeout);
          // The sequence id is held as a hex string and bound as RAW bytes; for example "0A1B"
          // becomes the two bytes 0x0A and 0x1B.
          stmt.setObject(1, new RAW(RAW.hexString2Bytes(event.getSequenceID())));
          // The event is passed with an open status of 1 and no closed date.
          stmt.setInt(2, 1);
          stmt.setTimestamp(3, null);
          stmt.setArray(4, annotations(conn, event.getCurrentAnnotations()));
          stmt.execute();
        }
        finally
        {
          // Closing in finally releases the statement even when execute throws.
          JDBCUtil.close(stmt);
        }
      }
    }
    // Only an incident whose status is ISSUE_UPDATE is written; a null incident or any other
    // status is skipped.
    if (iw != null && isUpdate(iw.getIncidentObj()))
    {
      IncidentImpl incident = iw.getIncidentObj();
      update(conn, UPDATE_INCIDENT, incident.toPLSQLObject(conn), incident, sqlQueryTimeout);
    }
    if (pw != null && isUpdate(pw.getProblemObj()))
    {
      ProblemImpl problem = pw.getProblemObj();
      update(conn, UPDATE_PROBLEM, problem.toPLSQLObject(conn), problem, sqlQueryTimeout);
    }
    // Without isCommit the writes stay in the caller's transaction for the caller to commit or
    // roll back.
    if (isCommit)
      conn.commit();
  }

  private static boolean isUpdate(IssueImpl issue)
  {
    return issue != null && issue.getStatus() == IssueImpl.Status.ISSUE_UPDATE;
  }

  private static void update(Connection conn, String sql, Object issueObj, IssueImpl issue, int timeout)
    throws SQLException
  {
    CallableStatement stmt = conn.prepareCall(sql);
    try
    {
      setTimeout(stmt, timeout);
      stmt.setObject(1, issueObj);
      stmt.setArray(2, annotations(conn, issue.getCurrentAnnotations()));
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static void setTimeout(CallableStatement stmt, int timeout) throws SQLException
  {
    // A timeout of zero or less, such as the -1 default of EventWrapper, leaves no query timeout
    // set on the statement.
    if (timeout > 0)
      stmt.setQueryTimeout(timeout);
  }

  /**
   * The annotations as an EM_EV_ANNOTATION_ARRAY, each in the layout of the repository's
   * annotation: 0 kind, 1 time (UTC), 2 by whom, 3 message, 4 its key, 5 its parameters, 6 its
   * bundle, 9 hidden (1 or 0).
   */
  private static ARRAY annotations(Connection conn, List<AnnotationImpl> annotations) throws SQLException
  {
    // Each row has ten slots, and slots 7 and 8 stay null; three annotations give a 3 by 10 array,
    // and an empty list gives an empty array.
    Object[][] rows = new Object[annotations.size()][10];
    for (int i = 0; i < rows.length; i++)
    {
      AnnotationImpl a = annotations.get(i);
      rows[i][0] = a.getAnnotationType().getInternalCode();
      // The annotation's date is converted to the repository's UTC time before it is bound.
      rows[i][1] = new Timestamp(EventUtility.getUtcDateForRepository(a.getAnnotationDate()).getTime());
      rows[i][2] = a.getAnnotatedBy();
      rows[i][3] = a.getMessage();
      rows[i][4] = a.getNLSID();
      rows[i][5] = a.getMsgParams();
      rows[i][6] = a.getResourceBundle();
      rows[i][9] = Integer.valueOf(a.isHidden() ? 1 : 0);
    }
    // The array type is looked up by name on this same connection.
    return new ARRAY(ArrayDescriptor.createDescriptor("EM_EV_ANNOTATION_ARRAY", conn), conn, rows);
  }
}
