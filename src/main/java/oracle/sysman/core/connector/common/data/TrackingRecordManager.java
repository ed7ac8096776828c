/*
 * Stores and reads two kinds of connector tracking data, tracking records and their external
 * instances, through stored procedures and functions in the em_cntr_tracking package, plus one
 * direct query for ticket details. Each method prepares a call on a connection the caller supplies
 * and binds the fields of a TrackingRecord or TrackingExternalInstance by position. It then
 * executes and passes its statement to JDBCUtil.close in a finally block; no method commits or
 * closes the connection. The readers get a ref cursor back as out parameter 1 and turn only its
 * first row into a new object, returning null when there is none. Read errors are logged and
 * swallowed, while the create, update and delete methods let SQLException reach the caller.
 */
package oracle.sysman.core.connector.common.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.DATE;
import oracle.sysman.core.connector.common.queue.TrackingExternalInstance;
import oracle.sysman.core.connector.common.queue.TrackingRecord;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * The TrackingRecordManager is to provide interface to store and retrieve tracking and external instance data in
 * database.
 *
 */
public class TrackingRecordManager
{

  // em_cntr_tracking.create_tracking_record

  private static final String CREATE_TRACKING_RECORD_SQL             = "begin em_cntr_tracking.create_tracking_record(?, ?, ?, ?, ?, ?, ?, ?, ?); end;";

  // em_cntr_tracking.update_tr_other

  private static final String UPDATE_TR_OTHER_SQL                    = "begin em_cntr_tracking.update_tr_other(?, ?, ?, ?, ?, ?); end;";

  // em_cntr_tracking.update_tr_req_seq

  private static final String UPDATE_TR_REQ_SEQ_SQL                  = "begin em_cntr_tracking.update_tr_req_seq(?, ?, ?, ?); end;";

  // em_cntr_tracking.update_tr_last_update

  private static final String UPDATE_TR_LAST_UPDATE_SQL              = "begin em_cntr_tracking.update_tr_last_update(?, ?, ?, ?, ?, ?); end;";

  // em_cntr_tracking.delete_tracking_record

  private static final String DELETE_TRACKING_RECORD_SQL             = "begin em_cntr_tracking.delete_tracking_record(?, ?, ?); end;";

  // em_cntr_tracking.create_external_instance

  private static final String CREATE_EXTERNAL_INSTANCE_SQL           = "begin em_cntr_tracking.create_external_instance(?, ?, ?, ?, ?, ?); end;";

  // em_cntr_tracking.update_external_instance

  private static final String UPDATE_EXTERNAL_INSTANCE_SQL           = "begin em_cntr_tracking.update_external_instance(?, ?, ?, ?, ?, ?, ?, ?); end;";

  // em_cntr_tracking.update_einstance_by_eid

  private static final String UPDATE_EXTERNAL_INSTANCE_BY_EID_SQL    = "begin em_cntr_tracking.update_einstance_by_eid(?, ?, ?, ?, ?, ?, ?, ?); end;";

  // em_cntr_tracking.delete_external_instance

  private static final String DELETE_EXTERNAL_INSTANCE_SQL           = "begin em_cntr_tracking.delete_external_instance(?, ?, ?); end;";

  // em_cntr_tracking.get_tracking_record
  private static final String GET_TRAKCING_RECORDS_SQL               = "{? = call EM_CNTR_TRACKING.get_tracking_record(?,?,?)}";

  // em_cntr_tracking.get_tracking_record_peid
  private static final String GET_TRAKCING_RECORDS_PEID_SQL          = "{? = call EM_CNTR_TRACKING.get_tracking_record_peid(?,?)}";

  // em_cntr_tracking.get_external_instance
  private static final String GET_EXTERNAL_INSTANCE_SQL              = "{? = call EM_CNTR_TRACKING.get_external_instance(?,?,?)}";

  // em_cntr_tracking.get_external_instance_eid
  private static final String GET_EXTERNAL_INSTANCE_EID_SQL          = "{? = call EM_CNTR_TRACKING.get_external_instance_eid(?,?)}";

  /**
   * Shared by every static method; most debug messages are built only after isDebugEnabled, so the
   * record's toString runs only when debug logging is on.
   */
  private static final Log4jLogger m_log                             = Log4jLogger
                                                                         .getLogger("core.connector.common.queue.TrackingRecordManagement");

  /**
   * Looks up one tracking record by the three-part key of instance ID, category and connector
   * GUID, bound into parameters 2 to 4 of the database function. The key fields are copied from
   * the arguments, not read from the cursor, so the cursor is read as six columns in a fixed
   * order.
   */
  public static TrackingRecord getTrackingRecrod(String instanceID, int category, String connectorGUID, Connection conn)
  {
    TrackingRecord trackingRecord = null;
    CallableStatement cStmt = null;
    ResultSet rSet = null;

    try
    {
      cStmt = conn.prepareCall(GET_TRAKCING_RECORDS_SQL);
      // The function's return value is the cursor, so parameter 1 must be registered as CURSOR
      // before execute for getCursor(1) to read it afterwards.
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.setString(2, instanceID);
      cStmt.setInt(3, category);
      cStmt.setString(4, connectorGUID);
      cStmt.execute();
      // getCursor is an Oracle extension, which is why the plain CallableStatement is cast here.
      rSet = ((OracleCallableStatement) cStmt).getCursor(1);
      // Only the first row is used and any further rows are ignored. The column order is external
      // ID, active request sequence, last update sequence, last update time, template GUID and
      // primary event ID; reordering the function's columns would silently put values into the
      // wrong fields.
      if (rSet.next())
      {
        trackingRecord = new TrackingRecord();
        trackingRecord.setInstanceID(instanceID);
        trackingRecord.setRequestCategory(category);
        trackingRecord.setConnectorGUID(connectorGUID);
        trackingRecord.setExternalID(rSet.getString(1));
        // getInt returns 0 for a SQL NULL, so a missing sequence comes back as 0 rather than null.
        trackingRecord.setActiveReqSeq(rSet.getInt(2));
        trackingRecord.setLastUpdateReqSeq(rSet.getInt(3));
        trackingRecord.setLastUpdateTS(rSet.getTimestamp(4));
        trackingRecord.setTemplateGUID(rSet.getString(5));
        trackingRecord.setPrimaryEventID(rSet.getString(6));
        if (m_log.isDebugEnabled())
        {
          m_log.debug("The tracking Record is fetched.");
        }
      }

    } // resultset is empty, same as object doesn't exist
    catch (SQLException e)
    {
      // Error code 1403 is handled like an empty cursor: null is returned without logging, and the
      // finally block still runs before the return. Any other SQL error is logged and execution
      // falls through to the final return.
      if (e.getErrorCode() == 1403)
      {
        trackingRecord = null;
        return trackingRecord;
      }
      else
        m_log.error(e.getMessage(), e);

    }
    finally
    {
      // Runs on every path, including the early return above.
      JDBCUtil.close(cStmt, rSet);
    }

    // Null means either no row or a logged SQL error; the caller cannot tell the two apart.
    return trackingRecord;
  }

  /**
   * Looks up a tracking record by primary event ID and connector GUID. Because instance ID and
   * category are not inputs here, they come from the cursor, so its layout has seven columns:
   * instance ID, category, external ID, active sequence, last update sequence, last update time
   * and template GUID.
   */
  public static TrackingRecord getTrackingRecordPEID(String primaryEventID, String connectorGUID, Connection conn)
  {
    TrackingRecord trackingRecord = null;
    OracleCallableStatement cStmt = null;
    ResultSet rSet = null;

    try
    {
      // The cast is done when preparing, so getCursor can be called directly after execute.
      cStmt = (OracleCallableStatement) conn.prepareCall(GET_TRAKCING_RECORDS_PEID_SQL);
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.setString(2, primaryEventID);
      cStmt.setString(3, connectorGUID);
      cStmt.execute();
      rSet = (ResultSet) cStmt.getCursor(1);

      // If several records share the primary event ID, only the first row is kept, and which one
      // that is depends on the function's ordering.
      if (rSet.next())
      {
        trackingRecord = new TrackingRecord();
        trackingRecord.setInstanceID(rSet.getString(1));
        trackingRecord.setRequestCategory(rSet.getInt(2));
        trackingRecord.setConnectorGUID(connectorGUID);
        trackingRecord.setExternalID(rSet.getString(3));
        trackingRecord.setActiveReqSeq(rSet.getInt(4));
        trackingRecord.setLastUpdateReqSeq(rSet.getInt(5));
        trackingRecord.setLastUpdateTS(rSet.getTimestamp(6));
        trackingRecord.setTemplateGUID(rSet.getString(7));
        // Set from the argument, since the cursor does not return it.
        trackingRecord.setPrimaryEventID(primaryEventID);
        if (m_log.isDebugEnabled())
        {
          m_log.debug("The tracking Record is feched.");
        }
      }
    }
    catch (SQLException e)
    {
      if (e.getErrorCode() == 1403)
      {
        trackingRecord = null;
        return trackingRecord;
      }
      else
        m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(cStmt, rSet);
    }

    return trackingRecord;
  }

  /**
   * Reads the external instance for the same three-part key as getTrackingRecrod. The five cursor
   * columns are external ID, external status, last update time, external URL and clear time.
   */
  public static TrackingExternalInstance getExternalInstance(String instanceID, int category,
      String connectorGUID, Connection conn)
  {
    TrackingExternalInstance instance = null;
    OracleCallableStatement cStmt = null;
    ResultSet rSet = null;

    try
    {
      cStmt = (OracleCallableStatement) conn.prepareCall(GET_EXTERNAL_INSTANCE_SQL);
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.setString(2, instanceID);
      cStmt.setInt(3, category);
      cStmt.setString(4, connectorGUID);
      cStmt.execute();
      rSet = (ResultSet) cStmt.getCursor(1);

      if (rSet.next())
      {
        instance = new TrackingExternalInstance();
        instance.setInstanceID(instanceID);
        instance.setRequestCategory(category);
        instance.setConnectorGUID(connectorGUID);
        instance.setExternalID(rSet.getString(1));
        instance.setExternalStatus(rSet.getString(2));
        // getTimestamp returns null for a NULL column, so both timestamps on the result may be
        // null.
        instance.setLastUpdateTS(rSet.getTimestamp(3));
        instance.setExternalURL(rSet.getString(4));
        instance.setInstanceClearTS(rSet.getTimestamp(5));
        if (m_log.isDebugEnabled())
        {
          m_log.debug("The tracking Record is feched.");
        }
      }
    }
    catch (SQLException e)
    {
      // Same 1403 handling as the tracking record readers: null without a log entry.
      if (e.getErrorCode() == 1403)
      {
        instance = null;
        return instance;
      }
      else
        m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(cStmt, rSet);
    }

    return instance;

  }

  /**
   * Finds an external instance by external ID and connector GUID. The cursor therefore leads with
   * instance ID and category, giving six columns in all.
   */
  public static TrackingExternalInstance getExternalInstanceEID(String externalID, String connectorGUID,
      Connection conn)
  {
    TrackingExternalInstance instance = null;
    OracleCallableStatement cStmt = null;
    ResultSet rSet = null;

    try
    {
      cStmt = (OracleCallableStatement) conn.prepareCall(GET_EXTERNAL_INSTANCE_EID_SQL);
      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.setString(2, externalID);
      cStmt.setString(3, connectorGUID);
      cStmt.execute();
      rSet = (ResultSet) cStmt.getCursor(1);

      if (rSet.next())
      {
        instance = new TrackingExternalInstance();
        instance.setInstanceID(rSet.getString(1));
        instance.setRequestCategory(rSet.getInt(2));
        instance.setConnectorGUID(connectorGUID);
        instance.setExternalID(externalID);
        instance.setExternalStatus(rSet.getString(3));
        instance.setLastUpdateTS(rSet.getTimestamp(4));
        instance.setExternalURL(rSet.getString(5));
        // The clear time is the last cursor column; a NULL there leaves the field null.
        instance.setInstanceClearTS(rSet.getTimestamp(6));
        if (m_log.isDebugEnabled())
        {
          m_log.debug("The tracking Record is feched.");
        }
      }
    }
    catch (SQLException e)
    {
      if (e.getErrorCode() == 1403)
      {
        instance = null;
        return instance;
      }
      else
        m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(cStmt, rSet);
    }

    return instance;
  }

  /**
   * Inserts a tracking record by binding all nine fields in the order the procedure expects.
   * Failures propagate as SQLException, and since nothing here commits, whether the insert
   * persists depends on the connection's commit mode.
   */
  public static void createTrackingRecord(TrackingRecord trackingRecord, Connection conn) throws SQLException
  {
    OracleCallableStatement cStmt = null;

    try
    {
      cStmt = (OracleCallableStatement) conn.prepareCall(CREATE_TRACKING_RECORD_SQL);
      cStmt.setString(1, trackingRecord.getInstanceID());
      cStmt.setInt(2, trackingRecord.getRequestCategory());
      cStmt.setString(3, trackingRecord.getConnectorGUID());
      cStmt.setString(4, trackingRecord.getExternalID());
      cStmt.setInt(5, trackingRecord.getActiveReqSeq());
      cStmt.setInt(6, trackingRecord.getLastUpdateReqSeq());
      // getTime on a null timestamp would throw, so a null time is bound explicitly as SQL NULL.
      // Otherwise the milliseconds are wrapped as a Timestamp and converted to an Oracle DATE,
      // which keeps no fractional seconds.
      if (trackingRecord.getLastUpdateTS() != null)
      {
        cStmt.setDATE(7, new DATE(new Timestamp(trackingRecord.getLastUpdateTS().getTime())));
      }
      else
      {
        cStmt.setDATE(7, null);
      }
      cStmt.setString(8, trackingRecord.getTemplateGUID());
      cStmt.setString(9, trackingRecord.getPrimaryEventID());
      cStmt.execute();
      if (m_log.isDebugEnabled())
        m_log.debug("Tracking record " + trackingRecord.toString() + " created.");
    }
    finally
    {
      JDBCUtil.close(cStmt);
    }
  }

  /**
   * Changes only external ID, template GUID and primary event ID for the record that the first
   * three parameters identify. Sequence numbers and timestamps are not passed, so this call cannot
   * change them.
   */
  public static void updateTROther(TrackingRecord trackingRecord, Connection conn) throws SQLException
  {
    OracleCallableStatement cStmt = null;

    try
    {
      cStmt = (OracleCallableStatement) conn.prepareCall(UPDATE_TR_OTHER_SQL);
      cStmt.setString(1, trackingRecord.getInstanceID());
      cStmt.setInt(2, trackingRecord.getRequestCategory());
      cStmt.setString(3, trackingRecord.getConnectorGUID());
      cStmt.setString(4, trackingRecord.getExternalID());
      cStmt.setString(5, trackingRecord.getTemplateGUID());
      cStmt.setString(6, trackingRecord.getPrimaryEventID());
      cStmt.execute();
      if (m_log.isDebugEnabled())
        m_log.debug("Tracking record is updated successfully. " + trackingRecord.toString());
    }
    finally
    {
      JDBCUtil.close(cStmt);
    }

  }

  /**
   * Passes only the active request sequence; the last update sequence and timestamps are left to
   * updateTRLastUpdate.
   */
  public static void updateTRReqSeq(TrackingRecord trackingRecord, Connection conn) throws SQLException
  {
    OracleCallableStatement cStmt = null;

    try
    {
      cStmt = (OracleCallableStatement) conn.prepareCall(UPDATE_TR_REQ_SEQ_SQL);
      cStmt.setString(1, trackingRecord.getInstanceID());
      cStmt.setInt(2, trackingRecord.getRequestCategory());
      cStmt.setString(3, trackingRecord.getConnectorGUID());
      cStmt.setInt(4, trackingRecord.getActiveReqSeq());
      cStmt.execute();
      if (m_log.isDebugEnabled())
        m_log.debug("Tracking record is updated successfully. " + trackingRecord.toString());
    }
    finally
    {
      JDBCUtil.close(cStmt);
    }

  }

  /**
   * Writes the last update sequence, last update time and last visit date. The visit date is bound
   * here but none of the readers in this class fill it in, so a record fetched and passed straight
   * back sends whatever the object already holds.
   */
  public static void updateTRLastUpdate(TrackingRecord trackingRecord, Connection conn) throws SQLException
  {
    OracleCallableStatement cStmt = null;

    try
    {
      cStmt = (OracleCallableStatement) conn.prepareCall(UPDATE_TR_LAST_UPDATE_SQL);
      cStmt.setString(1, trackingRecord.getInstanceID());
      cStmt.setInt(2, trackingRecord.getRequestCategory());
      cStmt.setString(3, trackingRecord.getConnectorGUID());
      cStmt.setInt(4, trackingRecord.getLastUpdateReqSeq());
      if (trackingRecord.getLastUpdateTS() != null)
      {
        cStmt.setDATE(5, new DATE(new Timestamp(trackingRecord.getLastUpdateTS().getTime())));
      }
      else
      {
        cStmt.setDATE(5, null);
      }

      // The same null guard as the timestamp above; a null visit date is stored as NULL.
      if (trackingRecord.getLastVisitDate() != null)
      {
        cStmt.setDATE(6, new DATE(new Timestamp(trackingRecord.getLastVisitDate().getTime())));
      }
      else
      {
        cStmt.setDATE(6, null);
      }
      cStmt.execute();
      if (m_log.isDebugEnabled())
        m_log.debug("Tracking record is updated successfully. " + trackingRecord.toString());
    }
    finally
    {
      JDBCUtil.close(cStmt);
    }

  }

  /**
   * Only the three key fields are bound; every other field of the argument is ignored.
   */
  public static void deleteTrackingRecord(TrackingRecord trackingRecord, Connection conn) throws SQLException
  {
    OracleCallableStatement cStmt = null;

    try
    {
      cStmt = (OracleCallableStatement) conn.prepareCall(DELETE_TRACKING_RECORD_SQL);
      cStmt.setString(1, trackingRecord.getInstanceID());
      cStmt.setInt(2, trackingRecord.getRequestCategory());
      cStmt.setString(3, trackingRecord.getConnectorGUID());
      cStmt.execute();
      if (m_log.isDebugEnabled())
        m_log.debug("Tracking record is deleted successfully. ");
    }
    finally
    {
      JDBCUtil.close(cStmt);
    }
  }

  /**
   * The parameter order here is instance ID, category, connector GUID, external ID, URL, then
   * status. This differs from the update calls, where status comes fifth and the URL seventh. No
   * timestamps are passed on create.
   */
  public static void createExternalInstance(TrackingExternalInstance instannce, Connection conn)
      throws SQLException
  {
    OracleCallableStatement cStmt = null;

    try
    {
      cStmt = (OracleCallableStatement) conn.prepareCall(CREATE_EXTERNAL_INSTANCE_SQL);
      cStmt.setString(1, instannce.getInstanceID());
      cStmt.setInt(2, instannce.getRequestCategory());
      cStmt.setString(3, instannce.getConnectorGUID());
      cStmt.setString(4, instannce.getExternalID());
      cStmt.setString(5, instannce.getExternalURL());
      cStmt.setString(6, instannce.getExternalStatus());
      cStmt.execute();
      if (m_log.isDebugEnabled())
        m_log.debug("External instance " + instannce.toString() + " created.");
    }
    finally
    {
      JDBCUtil.close(cStmt);
    }
  }

  /**
   * Rewrites every field of the external instance found by the three-part key, with both date
   * fields null-guarded before conversion to Oracle DATE.
   */
  public static void updateExternalInstance(TrackingExternalInstance externalInstance, Connection conn)
      throws SQLException
  {
    OracleCallableStatement cStmt = null;

    try
    {
      cStmt = (OracleCallableStatement) conn.prepareCall(UPDATE_EXTERNAL_INSTANCE_SQL);
      cStmt.setString(1, externalInstance.getInstanceID());
      cStmt.setInt(2, externalInstance.getRequestCategory());
      cStmt.setString(3, externalInstance.getConnectorGUID());
      cStmt.setString(4, externalInstance.getExternalID());
      cStmt.setString(5, externalInstance.getExternalStatus());
      if (externalInstance.getLastUpdateTS() != null)
      {
        cStmt.setDATE(6, new DATE(new Timestamp(externalInstance.getLastUpdateTS().getTime())));
      }
      else
      {
        cStmt.setDATE(6, null);
      }
      cStmt.setString(7, externalInstance.getExternalURL());
      // The clear time is guarded separately because it may be set while the last update time is
      // not, or the other way round.
      if (externalInstance.getInstanceClearTS() != null)
      {
        cStmt.setDATE(8, new DATE(new Timestamp(externalInstance.getInstanceClearTS().getTime())));
      }
      else
      {
        cStmt.setDATE(8, null);
      }
      cStmt.execute();
      m_log.debug("The existing external instance has been updated. " + externalInstance.toString());
    }
    finally
    {
      JDBCUtil.close(cStmt);
    }

  }

  /**
   * Binds exactly the same eight values in the same order as updateExternalInstance. Only the
   * procedure called differs, so that procedure decides which fields pick the row to update.
   */
  public static void updateExternalInstanceByEID(TrackingExternalInstance externalInstance, Connection conn)
      throws SQLException
  {
    OracleCallableStatement cStmt = null;

    try
    {
      cStmt = (OracleCallableStatement) conn.prepareCall(UPDATE_EXTERNAL_INSTANCE_BY_EID_SQL);
      cStmt.setString(1, externalInstance.getInstanceID());
      cStmt.setInt(2, externalInstance.getRequestCategory());
      cStmt.setString(3, externalInstance.getConnectorGUID());
      cStmt.setString(4, externalInstance.getExternalID());
      cStmt.setString(5, externalInstance.getExternalStatus());
      if (externalInstance.getLastUpdateTS() != null)
      {
        cStmt.setDATE(6, new DATE(new Timestamp(externalInstance.getLastUpdateTS().getTime())));
      }
      else
      {
        cStmt.setDATE(6, null);
      }
      cStmt.setString(7, externalInstance.getExternalURL());
      if (externalInstance.getInstanceClearTS() != null)
      {
        cStmt.setDATE(8, new DATE(new Timestamp(externalInstance.getInstanceClearTS().getTime())));
      }
      else
      {
        cStmt.setDATE(8, null);
      }
      cStmt.execute();
      m_log.debug("The existing external instance has been updated. " + externalInstance.toString());
    }
    finally
    {
      JDBCUtil.close(cStmt);
    }

  }

  /**
   * Deletes by the three-part key; external ID, status and URL on the argument play no part.
   */
  public static void deleteExternalInstance(TrackingExternalInstance externalInstance, Connection conn)
      throws SQLException
  {

    OracleCallableStatement cStmt = null;

    try
    {
      cStmt = (OracleCallableStatement) conn.prepareCall(DELETE_EXTERNAL_INSTANCE_SQL);
      cStmt.setString(1, externalInstance.getInstanceID());
      cStmt.setInt(2, externalInstance.getRequestCategory());
      cStmt.setString(3, externalInstance.getConnectorGUID());
      cStmt.execute();
      if (m_log.isDebugEnabled())
        m_log.debug("The external instance is deleted successfully.");
    }
    finally
    {
      JDBCUtil.close(cStmt);
    }

  }

  /**
   * Returns the ticket ID, URL and status of an external instance as a map, or null when there is
   * no row or a SQL error was logged. The filter has no connector GUID, so if several connectors
   * have rows for the same instance and category, only the first returned row is used, with no
   * ORDER BY to fix which.
   */
  public static HashMap<String, String> getTicketInfo(String instanceID, int category, Connection conn)
  {

    ResultSet rset = null;
    // Bind variables carry both filter values, so instance IDs are never concatenated into the SQL
    // text.
    String sql = "select external_id, external_url, external_status from em_cntr_external_instance where instance_id = ? and category = ?";
    PreparedStatement stmt = null;
    HashMap<String, String> ticketMap = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, instanceID);
      stmt.setInt(2, category);
      rset = stmt.executeQuery();
      if (rset.next())
      {
        // Created only when a row exists, which is what makes null the "nothing found" result.
        // Values may be null when the columns are NULL.
        ticketMap = new HashMap<String, String>();
        ticketMap.put("TicketId", rset.getString(1));
        ticketMap.put("TicketURL", rset.getString(2));
        ticketMap.put("TicketStatus", rset.getString(3));
      }
    }
    catch (SQLException e)
    {
      // Unlike the cursor readers, every SQL error is logged here, since an empty plain query just
      // yields no row rather than an error.
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }

    // Example: with no matching row, rset.next() is false, ticketMap stays null and null is
    // returned.
    return ticketMap;

  }

}
