package oracle.sysman.core.connector.common.queue;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.connector.common.data.TrackingRecordManager;
import oracle.sysman.core.connector.common.util.TrackingRecordUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Utility class for enqueue messages
 */
public class ConnectorEnqueue
{
    private static final String EM_CNTR_QUEUE_ENQUEUE_SQL =
        "BEGIN em_cntr_queue.enqueue(?,?,?); END;";

    private ConnectorEnqueue()
    {

    }

    private static final Log4jLogger m_log =
        Log4jLogger.getLogger("core.connector.common.queue.ConnectorEnqueue");

    /**
     * Enqueues the request struct on the named queue, and delayTime is passed straight to
     * em_cntr_queue.enqueue.
     */
    public static void enqueue(ConnectorRequest request, String queueName,
                               int delayTime, Connection conn) throws ConnectorEnqueueException
    {
        OracleCallableStatement cStmt = null;
        StringBuffer sb = new StringBuffer("Message is sent to " + queueName + ": ");
        try
        {
            cStmt =
                (OracleCallableStatement)conn.prepareCall(EM_CNTR_QUEUE_ENQUEUE_SQL);
            cStmt.setString(1, queueName);
            // If request is null, this throws a NullPointerException, so the null check further
            // down never protects the enqueue.
            cStmt.setSTRUCT(2, request.createConnectorRequestSTRUCT(conn));
            cStmt.setInt(3, delayTime);
            cStmt.execute();
            
            if( request!=null ) sb.append(request.toString());
            if( m_log.isDebugEnabled() ) m_log.debug( sb.toString() );
        }
        catch (SQLException e)
        {
            // SQL failures are wrapped without being logged, while struct-building failures are
            // logged before they are wrapped.
            throw new ConnectorEnqueueException("Failed to enqueue message: " + request.toString()  + ". " + e, e);
        }
        catch(ConnectorRequestException e)
        {
            m_log.error(e.getMessage());
            throw new ConnectorEnqueueException("Failed to enqueue message because " + e, e);
        }
        finally
        {
            JDBCUtil.close(cStmt);
        }
    }


    /**
      * validate the request before the request is enqueued.
      *
      * @param request the request to be validated.
      * @param trackingTable tracking table object that manipulate tracking record.
      * @param conn directly connection to DB;
    * @return TrackingRecord record after enqueue pre-processing, or null if the
    *         request is discarded or processing fails.
     */
   public static TrackingRecord preEnqueueProcess(ConnectorRequest request,
                                                TrackingTable trackingTable,
                                                Connection conn) {

     TrackingRecord trackingRecord = null;

     // A null request is discarded in the same way as an out-of-date request or a failed call, so
     // callers cannot tell these cases apart from the null result.
     if (request == null) return null;

     try {
       trackingRecord = TrackingRecordManager.getTrackingRecrod(request.getInstanceID(),
                                                      request.getRequestType(),
                                                      request.
                                                      getConnectorGUID(), conn);

       if (trackingRecord != null) {
         // if out of date
         if (TrackingRecordUtil.isOutOfDateEnqueue(trackingRecord, request)) {
           m_log.info("The request is discarded because it's out of date.");
           return null;
         }

         /***********************************************************************
          ** To avoid parallelism, increment the active_request_seq and enqueue
          ** the msg at the same time before committing the transaction
          ** This type of operation would block other threads from inserting
          ** the competing tracking record and message
          ***********************************************************************/
         request.setRequestSeq(trackingRecord.getActiveReqSeq() + 1);

         trackingRecord.setActiveReqSeq(request.getRequestSeq());

         // update the tracking record with new sequence number.
         trackingTable.updateTrackingRecordEnqueue(trackingRecord, conn);
       }
       else {
         // The first request for an instance starts at sequence 0, and the new tracking record
         // copies that value.
         request.setRequestSeq(0); //reset the seq to be 0

         // add a new tracking record in the tracking table.
         trackingRecord = new TrackingRecord();
         trackingRecord.createTRfromCR(request);
         trackingRecord.setActiveReqSeq(request.getRequestSeq());

         trackingTable.addTrackingRecord(trackingRecord, conn);

       }

       return trackingRecord;

     }
     catch (TrackingTableException e) {
       m_log.error(e.getMessage());
       return null;
     }
     catch(Exception e)
     {
        m_log.error(e.getMessage());
        return null;
     }
   }
}
