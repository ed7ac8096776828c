package oracle.sysman.connector.common.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;

/**
 * Cursor over ticket rows, yielding TicketRecord objects.
 */
public final class TTRecordCursor extends Cursor 
{
  public TTRecordCursor(ResultSet rs, CallableStatement cs, Connection conn)
  {
    super(rs, cs, conn);
  }

  /**
   * Builds a TicketRecord from the current row.
   */
  public TicketRecord getTicketRecord() throws Exception
  {
    // The argument order must match the TicketRecord constructor: key, connector, creation, last
    // update, metric, target, ticket, URL.
    return new TicketRecord(getCompKeyGuid(), getConnectorId(),
                            getCreationtime(), getLastUpdate(), getMetricId(),
                            getTargetId(), getTicketId(), getTicketURL());
  }

  /**
   * col name is 'ticket_guid'
   */
  public String getTicketId() throws Exception
  {
    return mRS.getString("ticket_guid");
  }

  /**
   * col name is 'connector_guid'
   */
  public String getConnectorId() throws Exception
  {
    return mRS.getString("connector_guid");
  }

  /**
   * col name is 'target_guid'
   */
  public String getTargetId() throws Exception
  {
    return mRS.getString("target_guid");
  }

  /**
   * col name is 'metric_guid'
   */
  public String getMetricId() throws Exception
  {
    return mRS.getString("metric_guid");
  }

  /**
   * col name is 'comp_key_guid'
   */
  public String getCompKeyGuid() throws Exception
  {
    return mRS.getString("comp_key_guid");
  }

  /**
   * col name is 'creation_timestamp'
   */
  public Timestamp getCreationtime() throws Exception
  {
    return mRS.getTimestamp("creation_timestamp");
  }

  /**
   * col name is 'last_update'
   */
  public Timestamp getLastUpdate() throws Exception
  {
    return mRS.getTimestamp("last_update");
  }

  /**
   * col name is 'ticket_url'
   */
  public String getTicketURL() throws Exception
  {
    // Read from the ticket_url column and stored in TicketRecord as its URL substitution field.
    return mRS.getString("ticket_url");
  }
}
