package oracle.sysman.core.connector.ticketingconnector;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.queue.TrackingExternalInstance;
import oracle.sysman.core.connector.common.queue.TrackingTable;
import oracle.sysman.core.connector.common.queue.TrackingTableException;
import oracle.sysman.core.connector.common.util.ConnectorUtility;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.core.connector.framework.ProcessRequestMethod;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class represents the publish ticket status method.
 */
public class PublishTicketStatusMethod extends ProcessRequestMethod
{
    private final static Log4jLogger m_log = Log4jLogger.getLogger("core.connector.ticketingconnector.PublishTicketStatusMethod");

    private TrackingExternalInstance m_exInst = null;

    //Value of <status> tag.
    private String m_ticketStatus = null;

    /**
     * PublishTicketStatusMethod Constructor
     * @param connectorId connector ID
     * @param exInst external Instance
     * @param conn database connection
     */
    public PublishTicketStatusMethod(ConnectorId connectorId, TrackingExternalInstance exInst, Connection conn)
    {
        super(connectorId, conn);
        m_exInst = exInst;
        // Inbound: the status arrives in the request data and is read as the response XML.
        m_bOutboundRequest = false;
        m_bProcessResponse = true;
        m_methodName = "publishTicket";
    }

    /**
     * process all the operation which need to do after receive response from external system.
     */
    @Override
    protected void postProcess()
    {
        // For this method the request's instance ID holds the external ticket ID.
        m_externalID = m_request.getInstanceID();

        // get ticket status.
        m_ticketStatus = XMLUtil.getTextValuebyTagName(m_responseXML, "status");

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Ticket " + m_externalID + "'s status is " + m_ticketStatus);
        }

        // get protect object for update.
        TrackingTable trackingTable = TrackingTable.getInstance();
        // The returned object is used as a lock; a null would throw before any update.
        Object instanceLock = trackingTable.getExternalInstanceByEID(m_externalID, m_connectorGUID, m_conn);

        // synchronize to make sure we don't lose any updates
        synchronized (instanceLock)
        {
            m_exInst.setExternalStatus(m_ticketStatus);
            // The timestamp is when the request occurred, not when it was processed.
            m_exInst.setLastUpdateTS(m_request.getRequestOccurTS());
            try
            {
                trackingTable.updateExternalInstance(m_exInst, m_conn);
                ConnectorUtility.annotateIncidentTicket(m_conn, m_exInst.getInstanceID(), m_exInst.getExternalID(),
                    m_exInst.getExternalStatus(), "PUBLISH_TICKET_STATUS_SUCCEED", m_externalID, m_ticketStatus);
                m_conn.commit();
            }
            catch (SQLException e)
            {
                JDBCUtil.forceTransactionRollback(m_conn);
                m_log.error(e.getMessage(), e);
            }
            catch (TrackingTableException e)
            {
                m_log.error(e.getMessage(), e);
            }
        }

    }

    /**
     * @return ticket status
     */
    public String getTicketStatus()
    {
        return m_ticketStatus;
    }

}
