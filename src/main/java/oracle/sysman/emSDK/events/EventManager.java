package oracle.sysman.emSDK.events;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EventManager {
  public static final String ISSUE_ID_PAGE_PROPERTY = "issueID";
  public static final String EVENT_SEQ_ID_PAGE_PROPERTY = "eventSeqId";
  public static final String REPORTED_DATE_IN_LONG_PAGE_PROPERTY = "reportedDateInLong";

  private final static Logger s_log =
    Logger.getLogger("core.events.EventManager");
  /**
   * Eager singleton, created when the class loads; the private constructor prevents other
   * instances.
   */
  private static EventManager mInstance = new EventManager();

  private EventManager() {
  }

  /**
   * Provides access to the {@code EventManager} in the Enterprise Manageability framework.
   * @return {@code EventManager} the instance of {@code EventManager Object}
   */
  public static EventManager getInstance() {
    return mInstance;
  }


  /**
   * Method to add a comment to an event as the current EM user.
   * @param eventSequenceID   Sequence id of the event
   * @param comment           Comment to be added to the event
   * @param conn              Database connection
   * @throws SQLException
   */  
  @SuppressWarnings("unchecked")
  public void addCommentToEvent(String eventSequenceID, String comment,
                                Connection conn) throws SQLException
  {
    // The comment is attributed to the user of the current execution context.
    String username = EMExecutionContext.getExecutionContext().getEMUser();
    addCommentToEvent(eventSequenceID, comment, conn, username);
  }

  /**
   * Method to add a comment to an event by User.
   * @param eventSequenceID   Sequence id of the event
   * @param comment           Comment to be added to the event
   * @param conn              Database connection
   * @param userName          username
   * @throws SQLException
   */
  @SuppressWarnings("unchecked")
  public void addCommentToEventFromUser(String eventSequenceID, String comment,
                                        Connection conn, String userName) throws SQLException
  {
    addCommentToEvent(eventSequenceID, comment, conn, userName);
  }
  
  @SuppressWarnings("unchecked")
  public void addCommentToEvent(String eventSequenceID, String comment,
                                EMConnection conn) throws SQLException
  {
    // The user name comes from the EMConnection itself, not from the execution context.
    String username = conn.getUserName();
    addCommentToEvent(eventSequenceID, comment, conn, conn.getUserName());
  }

  
  @SuppressWarnings("unchecked")
  private void addCommentToEvent(String evtSeqId, String comment,
                                 Connection conn, String userName) throws
    SQLException
  {
    OracleCallableStatement stmt = null;
    String sql =
      "BEGIN EM_EVENT_MANAGER.add_event_annotations (p_event_seq_id => ? , p_annotations => ?); END;";

    // A single annotation row of ten fields for the EM_EV_ANNOTATION_ARRAY type; slots that are
    // not set stay null.
    Object[] annots[] = new Object[1][10];
    annots[0][0] = oracle.sysman.core.common.events.metadata.AnnotationType.COMMENT.getInternalCode();
    // The timestamp is converted to UTC before it is stored in the repository.
    annots[0][1] =
        new Timestamp( EventUtility.getUtcDateForRepository(new Date()).getTime());
    annots[0][2] = userName;
    annots[0][3] = comment;
    annots[0][9] = 0;

    try {

      ArrayDescriptor EM_EV_ANNOTATION_ARRAY_DESC =
        ArrayDescriptor.createDescriptor("EM_EV_ANNOTATION_ARRAY",
                                         conn);

      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      // The sequence id must be a hex string; it is bound as RAW bytes.
      stmt.setRAW(1, new oracle.sql.RAW(RAW.hexString2Bytes(evtSeqId)));
      stmt.setARRAY(2,
                    new oracle.sql.ARRAY(EM_EV_ANNOTATION_ARRAY_DESC, conn,
                                         annots));
      stmt.execute();
      // Commits on the caller's connection, which also commits any other pending work on it.
      conn.commit();
    } catch (SQLException se) {
      throw se;
    } finally {
      // Only the statement is closed here; the connection stays open and belongs to the caller.
      JDBCUtil.close(stmt);
    }

  }

  private Connection _getEMExecutionContextConnection()throws SQLException {
      return EMExecutionContext.getExecutionContext().getConnection();
  } 
}
