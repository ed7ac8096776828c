package oracle.sysman.core.connector.common.util;

import java.sql.Connection;
import java.util.Date;

import oracle.sysman.core.connector.common.queue.ConnectorRequest;
import oracle.sysman.core.connector.common.queue.TrackingRecord;
import oracle.sysman.core.connector.common.queue.TrackingTable;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class TrackingRecordUtil
{
  private static final Log4jLogger m_log = Log4jLogger
      .getLogger(TrackingRecordUtil.class.getName());

  /**
   * check if the tracking record is out of date
   *
   * @param trackingRecord
   *          object to be checked
   * @param request
   *          connector request
   * @return true if obj out of date, otherwise false
   */
  public static boolean isOutOfDate(final TrackingRecord trackingRecord,
      final ConnectorRequest request)
  {
    return (trackingRecord.getLastUpdateTS() != null)
        && (trackingRecord.getLastUpdateTS().getTime() > request
            .getRequestOccurTS().getTime());
  }

  /**
   * Check if a request is ready
   *
   * @param request
   *          connector request
   * @param conn
   *          JDBC connection
   * @return
   * @throws Exception
   */
  public static boolean requestIsReady(final TrackingTable trackingTable,
      final TrackingRecord trackingRecord, final ConnectorRequest request,
      final Connection conn) throws Exception
  {
    boolean ready = true;
    final Date now = ConnectorUtility.now();
    // The time is measured from the last visit, so a record that keeps getting visited never
    // reaches the skip step.
    final long diff = now.getTime() - trackingRecord.getLastVisitDate().getTime();
    // a request missing for more than 20 minutes is skipped
    if (diff > 20 * 60 * 1000)
    {
      trackingRecord
          .setLastUpdateReqSeq(trackingRecord.getLastUpdateReqSeq() + 1);
      trackingRecord.setLastVisitDate(now);
      trackingTable
          .updateTrackingRecordDequeue(trackingRecord, conn);
      m_log.info("The request with seq number "
          + trackingRecord.getLastUpdateReqSeq() + " and instanceID "
          + trackingRecord.getInstanceID() + " and connectorGUId "
          + trackingRecord.getConnectorGUID() + " is missing. So skip it");
    }
    // This check runs after any skip, so the skip itself can make the current request ready.
    if (request.getRequestSeq() != 0
        && trackingRecord.getLastUpdateReqSeq() != request.getRequestSeq() - 1)
    {
      ready = false;
    }
    return ready;
  }

  /**
   * No request of the same instance in queue
   *
   * @return
   */
  public static boolean noRequestInQueue(final TrackingRecord trackingRecord)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Evaluating noRequestInQueue---trackingRecord.getActiveReqSeq() ="
          + trackingRecord.getActiveReqSeq()
          + "  trackingRecord.getLastUpdateReqSeq() ="
          + trackingRecord.getLastUpdateReqSeq());
    }
    // An active sequence of -1 counts as "requests pending" and gives false.
    if (trackingRecord.getActiveReqSeq() == -1)
    {
      return false;
    }
    else
    {
      if (trackingRecord.getLastUpdateReqSeq() == trackingRecord
          .getActiveReqSeq())
      {
        return true;
      }
      else
      {
        return false;
      }
    }
  }

  /**
   * Check if the tracking record is out of date for enquque purpose
   *
   * @param trackingRecord
   *          tracking record to be checked
   * @param request
   *          connector request
   * @return true if obj out of date else false
   */
  public static boolean isOutOfDateEnqueue(final TrackingRecord trackingRecord,
      final ConnectorRequest request)
  {
    // This uses Date.after, which gives the same result as comparing milliseconds in isOutOfDate.
    return (trackingRecord.getLastUpdateTS() != null)
        && trackingRecord.getLastUpdateTS().after(
            request.getRequestOccurTS());
  }

  /**
   * Check if the tracking record is out of date for dequque purpose
   *
   * @param trackingRecord
   *          tracking record to be checked
   * @param request
   *          connector request
   * @return true if obj out of date else false
   */
  public static boolean isOutOfDateDequeue(final TrackingRecord trackingRecord,
      final ConnectorRequest request)
  {
    // A sequence of -1 means nothing has been processed yet, so no request is out of date;
    // otherwise any request at or below the last processed sequence is stale.
    return (trackingRecord.getLastUpdateReqSeq() != -1)
        && (trackingRecord.getLastUpdateReqSeq() >= request.getRequestSeq());
  }

  /**
   * Set the last update information into the tracking record
   *
   * @param trackingRecord
   *          object
   * @param request
   *          connector request
   */
  public static void setTRLastUpdate(final TrackingRecord trackingRecord,
      final ConnectorRequest request)
  {
    trackingRecord.setLastUpdateTS(request.getRequestOccurTS());
    trackingRecord.setLastUpdateReqSeq(request.getRequestSeq());
    // The visit date is set as well, which restarts the 20-minute skip timer used in
    // requestIsReady.
    trackingRecord.setLastVisitDate(ConnectorUtility.now());
  }

  private TrackingRecordUtil()
  {
  }


}
