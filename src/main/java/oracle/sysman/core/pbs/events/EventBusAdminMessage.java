package oracle.sysman.core.pbs.events;

import java.sql.SQLException;

import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.STRUCT;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Represents messages that are sent by a EM console over an event bus to lines.
 * These messages are replicated by event bus to all consoles listening
 * and the object structure here maps to an AQ type.
 * Update with every new message supported either over the event bus or the loader job queue.
 */
public class EventBusAdminMessage
{
  // List the legal command message type values. Externally defined
  // and used when publishing messages on the event bus
  public static final String REASSIGN_Q = "REASSIGN_Q";
  public static final String TEST_COMMAND = "TEST_COMMAND";
  public static final String FAILOVER_SYNC_COMPLETE = "FAILOVER_SYNC_COMPLETE";
  public static final String CONSOLE_DOWN_DETECTED = "CONSOLE_DOWN_DETECTED";
  
  // Operation types
  public static final int OP_RESET = 0;
  public static final int OP_ADD = 1;
  public static final int OP_DELETE = 2;
  public static final int OP_UPDATE = 3;
  public static final int OP_TRACE_ON = 4;
  public static final int OP_TRACE_OFF = 5;
  public static final int OP_PING_DURATION = 6;
  public static final int OP_AQ_LISTEN_TIME = 7;
  public static final int OP_EXEC_TEST_PLSQL = 8;
  public static final int OP_WRKR_SQL_EXCPTION = 9;
  public static final int OP_WRKR_RT_EXCPTION = 10;
  public static final int OP_WRKR_DQ_RT_EXCPTION = 11;
  public static final int OP_TRIGGER_DIAG_DUMP = 12;
  public static final int OP_TEST_REREGISTER_OMS = 13;
  public static final int OP_TEST_QUERY_TIMEOUT = 14;

  // Instance fields
  private String m_message;
  private int m_operation;
  private String m_param1;
  private String m_param2;
  private String m_param3;

  // Logger
  private static final Log4jLogger m_log =
    Log4jLogger.getLogger("events.EventBusAdminMessage");


  /**
   * Construct an Admin message from the database object passed
   *
   * @param qObject Database structure passed by the query. 
   */
  EventBusAdminMessage(STRUCT qObject) throws SQLException
  {
    // A null struct is rejected up front, so every built message came from a database object.
    if (qObject == null)
      throw new IllegalArgumentException("Null argument");

    // The struct must carry exactly six attributes, but only the first five are read; the sixth is
    // ignored here.
    Datum[] members = qObject.getOracleAttributes();
    if (members.length != 6)
      throw new IllegalArgumentException("Invalid column count: " + members.length);

    // Null attributes leave the matching field null, so the getters can return null for message
    // and all three params.
    if (members[0] != null)
      m_message = members[0].stringValue();
    
    // The cast assumes the second attribute is a NUMBER; any other Datum type raises
    // ClassCastException. A null number leaves the operation at 0, which reads the same as
    // OP_RESET.
    NUMBER opNumber = (NUMBER) members[1];
    if (opNumber != null)
      m_operation = opNumber.intValue();

    if (members[2] != null)
      m_param1 = members[2].stringValue();
    if (members[3] != null)
      m_param2 = members[3].stringValue();
    if (members[4] != null)
      m_param3 = members[4].stringValue();
  }


  public String getMessage()
  {
    return m_message;
  }

  public int getOperation()
  {
    return m_operation;
  }

  public String getParam1()
  {
    return m_param1;
  }

  public String getParam2()
  {
    return m_param2;
  }

  public String getParam3()
  {
    return m_param3;
  }

  @Override
  public String toString()
  {
     // Null fields print as "null"; the operation always prints as a number.
     StringBuffer sb = new StringBuffer("EventBusAdminMessage : ");
     sb.append(" Message : ").append(getMessage());
     sb.append(" Operation : ").append(getOperation());
     sb.append(" Param1 : ").append(getParam1());
     sb.append(" Param2 : ").append(getParam2());
     sb.append(" Param3 : ").append(getParam3());
     return sb.toString();
  }
}
