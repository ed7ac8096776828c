/*
 * Read-only value object for one ticket row, built by TTRecordCursor.getTicketRecord from the
 * cursor's current row; fields are set once in the constructor and only read afterwards.
 */
package oracle.sysman.connector.common.data;

import java.sql.Timestamp;

/**
 * Class to encapsulate one ticket record.
 */
public final class TicketRecord 
{
  private String mKeyId = null;
  private String mConnectorId = null;
  private Timestamp mCreationTime = null;
  private Timestamp mLastUpdate = null;
  private String mMetricId = null;
  private String mTargetId = null;
  private String mTicketId = null;
  private String mUrlSubstVars = null;

  /**
   * Argument order is key, connector, creation time, last update, metric, target, ticket, then URL
   * value; TTRecordCursor passes comp_key_guid as the key.
   */
  protected TicketRecord(String keyId, String connectorId,
                         Timestamp creationTime, Timestamp lastUpdate,
                         String metricId, String targetId, String ticketId,
                         String urlSubstVars)
  {
    mKeyId = keyId;
    mConnectorId = connectorId;
    mCreationTime = creationTime;
    mLastUpdate = lastUpdate;
    mMetricId = metricId;
    mTargetId = targetId;
    mTicketId = ticketId;
    mUrlSubstVars = urlSubstVars;
  }

  public String getKeyId()
  {
    return mKeyId;
  }

  public String getConnectorId()
  {
    return mConnectorId;
  }

  public Timestamp getCreationTime()
  {
    return mCreationTime;
  }

  public Timestamp getLastUpdate()
  {
    return mLastUpdate;
  }

  public String getMetricId()
  {
    return mMetricId;
  }

  public String getTargetId()
  {
    return mTargetId;
  }

  public String getTicketId()
  {
    return mTicketId;
  }

  /**
   * Returns the last constructor argument, which TTRecordCursor fills from the ticket_url column.
   */
  public String getURLSubstVars()
  {
    return mUrlSubstVars;
  }
}
