/*
 * Read-only value object for one connector event: its event and connector identifiers, event type,
 * external event id and last-update time.
 */
package oracle.sysman.connector.common.data;

import java.sql.Timestamp;

/**
 * Class to encapsulate one connector event record.
 */
public final class EventRecord 
{
  private String mEventGuid = null;
  private String mConnectorGuid = null;
  private String mEventType = null;
  private String mExternalEventId = null;
  private Timestamp mLastUpdate = null;

  /**
   * Protected on a final class, so only code in this package can create records; values are stored
   * as given, without null checks, and no method reassigns them afterward.
   */
  protected EventRecord(String eventGuid, String connectorGuid,
                        String eventType, String externalEventId,
                        Timestamp lastUpdate)
  {
    mEventGuid = eventGuid;
    mConnectorGuid = connectorGuid;
    mEventType =  eventType;
    mExternalEventId = externalEventId;
    mLastUpdate = lastUpdate;
  }

  public String getEventGuid()
  {
    return mEventGuid;
  }

  public String getConnectorGuid()
  {
    return mConnectorGuid;
  }

  public String getEventType()
  {
    return mEventType;
  }

  public String getExternalEventId()
  {
    return mExternalEventId;
  }

  public Timestamp getLastUpdate()
  {
    return mLastUpdate;
  }
}
