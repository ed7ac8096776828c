/*
 * Sends an update for an existing ticket and refreshes its tracking entry. The constructor copies
 * the external ID and template GUID from the tracking record and turns off response processing. As
 * a result, invoke goes from the request build and send step straight to postProcess.
 * getRequestXML writes the ticket ID into the outgoing document, using the model class that
 * matches the connector version. postProcess reloads the external instance by external ID under
 * its lock, updates its status, timestamp and instance ID, and commits.
 */
package oracle.sysman.core.connector.ticketingconnector;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.TemplateManager;
import oracle.sysman.core.connector.common.data.TrackingRecordManager;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.queue.TrackingExternalInstance;
import oracle.sysman.core.connector.common.queue.TrackingRecord;
import oracle.sysman.core.connector.common.queue.TrackingTable;
import oracle.sysman.core.connector.common.queue.TrackingTableException;
import oracle.sysman.core.connector.common.schema.model.EMIncident;
import oracle.sysman.core.connector.common.schema.oldmodel.ticketing.outbound.EventModel;
import oracle.sysman.core.connector.common.util.ConnectorUtility;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.core.connector.framework.ProcessRequestMethod;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class represents the update ticket method.
 */
public class UpdateTicketMethod extends ProcessRequestMethod
{
    /**
     * template ID for this request
     */
    private String m_templateGUID = null;

    /**
     * Tracking Record for this request
     */
    private TrackingRecord m_trackingRecord = null;

    /**
     * Logger for the request XML dump and for failures while updating the tracking row.
     */
    private final static Log4jLogger m_log = Log4jLogger.getLogger("core.connector.ticketingconnector.UpdateTicketMethod");

    /**
     * UpdateTicketMethod Constructor
     * @param connectorId connector ID
     * @param tr Tracking Record
     * @param conn database connection
     */
    public UpdateTicketMethod(ConnectorId connectorId, TrackingRecord tr, Connection conn)
    {
        super(connectorId, conn);
        m_templateGUID = tr.getTemplateGUID();
        // The ticket ID already assigned when the ticket was created; it is injected into the
        // request and used to find the tracking row.
        m_externalID = tr.getExternalID();
        m_trackingRecord = tr;
        m_methodName = "updateTicket";

        m_bOutboundRequest = true;
        // No response transform runs, so postProcess works from the request XML and the queued
        // request alone.
        m_bProcessResponse = false;
    }

    @Override
    protected void init() throws ConnectorException
    {
      // Decides whether the REST or the SOAP branch of invoke is used.
      checkForRest();
    }

    /**
     * Get the XML data for this request.
     * @throws ConnectorException exception
     */
    @Override
    protected void getRequestXML() throws ConnectorException
    {
        try
        {
            String version = m_connectorId.getConnectorCompVersion();

            m_requestXML = ConnectorUtility.readDOMFromCLOB(m_request.getData());
            // Unmarshals the payload into the model for the connector version, sets the ticket ID,
            // and marshals it back, so the XSL sees the ID. Version strings other than "PRE_11.2"
            // use the EMIncident model.
            if (version.equals("PRE_11.2"))
            {

                EventModel eventModel = (EventModel)XMLUtil.convertDOMToObject(m_requestXML, EventModel.class);
                eventModel.setTicketId(m_externalID);
                m_requestXML = XMLUtil.convertObjectToDOM(eventModel, EventModel.class);
            }
            else // Version = NG Connector
            {
                // update incident ID
                EMIncident emIncident = (EMIncident)XMLUtil.convertDOMToObject(m_requestXML, EMIncident.class);
                emIncident.setTicketID(m_externalID);
                m_requestXML = XMLUtil.convertObjectToDOM(emIncident, EMIncident.class);
            }
            
            m_lastStep = 2;
            if (m_log.isDebugEnabled()) {
              m_log.debug("Request XML is " + XMLUtil.convertDOMToString(m_requestXML));
            }
        }
        catch (Exception e)
        {
            // Wrapped without a method-specific message, unlike the XSL failure below.
            throw new ConnectorException(e);
        }
    }

    /**
     * Get the XLS template for this request.
     * @throws ConnectorException exception
     */
    @Override
    protected void getRequestXSL() throws ConnectorException
    {
        try
        {
            // Same template lookup as ticket creation: a missing template is only logged and the
            // request XSL is left unset.
            Clob dataCLOT = TemplateManager.getTemplateData(m_templateGUID, m_conn);
            if (dataCLOT != null)
            {
                m_requestXSL = dataCLOT.getAsciiStream();
                if (m_log.isDebugEnabled())
                {
                    // Mark, dump and reset keep the stream readable from the start for the
                    // transform.
                    m_requestXSL.mark((int)dataCLOT.length());
                    m_log.debug("Request XSL:\n" + XMLUtil.convertStreamToString(m_requestXSL));
                    m_requestXSL.reset();
                }
                
            }
            else if (m_log.isDebugEnabled())
            {
                m_log.debug("Request XSL for " + m_templateGUID + " method does not exist.");
            }
            m_lastStep = 4;
        }
        catch (Exception e)
        {
            throw new ConnectorException("Failed to get request XSL for connector " + m_connectorGUID + " method " + m_methodName +
                ".", e, "EM-2852");
        }
    }

    /**
     * process all the operation which need to do after receive response from external system.
     * @throws ConnectorException exception
     */
    @Override
    protected void postProcess() throws ConnectorException
    {
        // The inherited post-processing runs before the tracking update.
        super.postProcess();

        // get protected object to process
        TrackingTable trackingTable = TrackingTable.getInstance();
        // The lock is keyed by external ID and connector GUID, matching the key used to reload the
        // row below.
        Object instanceLock = trackingTable.getExternalInstanceByEID(m_externalID, m_connectorGUID, m_conn);

        // synchronize to make sure we don't lose any updates
        synchronized (instanceLock)
        {
            // Reloads the stored instance inside the lock, so the update starts from the latest
            // saved values.
            TrackingExternalInstance externalInstance = TrackingRecordManager.getExternalInstanceEID(m_externalID, m_connectorGUID,
                m_conn);
            String status = getTicketStatus();
            // A request without a Status element keeps the previously stored status instead of
            // clearing it.
            if (status != null)
            {
                externalInstance.setExternalStatus(status);
            }

            externalInstance.setLastUpdateTS(m_request.getRequestOccurTS());
            // Points the row at the instance of this request, which may differ from the one that
            // created the ticket.
            externalInstance.setInstanceID(m_request.getInstanceID());
            try
            {
                // Only a SQL failure rolls back; both failure kinds are logged and rethrown, so
                // invoke reports failure.
                trackingTable.updateExternalInstanceByEID(externalInstance, m_conn);
                m_conn.commit();
            }
            catch (SQLException e)
            {
                JDBCUtil.forceTransactionRollback(m_conn);
                m_log.error(e.getMessage(), e);
                throw new ConnectorException(e);
            }
            catch (TrackingTableException e)
            {
                m_log.error(e.getMessage(), e);
                throw new ConnectorException(e);
            }
        }

    }

    /**
     * @return ticket status
     */
    protected String getTicketStatus()
    {
        return XMLUtil.getTextValuebyTagName(m_requestXML, "Status");
    }

}
