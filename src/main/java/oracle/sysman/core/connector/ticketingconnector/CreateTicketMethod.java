/*
 * Creates a ticket in an external system for an incident and records it in the tracking tables.
 * The inherited outbound pipeline is used, with the request XSL taken from the tracking record's
 * template GUID. The ticket ID comes from the response, and when web console links are enabled a
 * ticket URL is also built. Pre-"PRE_11.2" style connectors build the URL before the response XSL
 * is fetched; others build it in postProcess. postProcess then writes the external instance and
 * tracking record while holding a per-instance lock, annotates the incident and commits on the
 * shared connection.
 */
package oracle.sysman.core.connector.ticketingconnector;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import oracle.sysman.core.connector.common.data.ConfigurationManager;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.TemplateManager;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.queue.TrackingExternalInstance;
import oracle.sysman.core.connector.common.queue.TrackingRecord;
import oracle.sysman.core.connector.common.queue.TrackingTable;
import oracle.sysman.core.connector.common.queue.TrackingTableException;
import oracle.sysman.core.connector.common.util.ConnectorUtility;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.core.connector.framework.ProcessRequestMethod;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class represents the create ticket method.
 */
public class CreateTicketMethod extends ProcessRequestMethod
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
     * URL returned by create new Ticket response
     */
    private String m_ticketURL = null;

    /**
     * Logger used for the debug dumps and for errors in URL building and post-processing.
     */
    private final static Log4jLogger m_log = Log4jLogger.getLogger("core.connector.ticketingconnector.CreateTicketMethod");

    /**
     *  CreateTicket Constructor
     * @param connectorId connector ID
     * @param tr Tracking Record
     * @param conn database connection
     */
    public CreateTicketMethod(ConnectorId connectorId, TrackingRecord tr, Connection conn)
    {
        // Starts with no external ID; postProcess fills it from the TicketId element of the
        // response.
        super(connectorId, conn);
        m_externalID = null;
        m_templateGUID = tr.getTemplateGUID();
        m_trackingRecord = tr;
        m_methodName = "createTicket";

        // Outbound with response processing, so invoke sends the request, transforms the response
        // and then calls postProcess.
        m_bOutboundRequest = true;
        m_bProcessResponse = true;
    }

    @Override
    protected void init() throws ConnectorException
    {
      // Decides whether the REST or the SOAP branch of invoke is used.
      checkForRest();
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
            // Fetches the template by the tracking record's template GUID rather than by method
            // name. Unlike the base class, a missing template does not fail here: it is only
            // logged and m_requestXSL is left unchanged.
            Clob dataCLOT = TemplateManager.getTemplateData(m_templateGUID, m_conn);

            if (dataCLOT != null)
            {
                m_requestXSL = dataCLOT.getAsciiStream();

                if (m_log.isDebugEnabled())
                {
                    // Mark, dump and reset let the transform still read the template from its
                    // start after debug logging.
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
     * Get the XLS template for this request.
     * @throws ConnectorException exception
     */
    @Override
    protected void getResponseXSL() throws ConnectorException
    {
      try
      {
        // construct external URL for pre-11.2g connectors
        String version = m_connectorId.getConnectorCompVersion();
        // Only connectors whose component version string is "PRE_11.2" build the URL here. Any
        // failure is logged and not rethrown, so the response XSL is still fetched and the ticket
        // URL stays null.
        if (version.equals("PRE_11.2")) {
          m_ticketURL = getTicketURLPreNG();
        }
      } catch (Exception e)
      {
        m_log.error("Failed to generate ticket URL for connector" + m_connectorGUID + " method " + m_methodName +
            " ticketID " + m_externalID + ".", e);
      }
      super.getResponseXSL();
    }

    /**
     * validate connector Configurations and and create the ticket URL
     * @return ticket URL
     * @throws Exception
     */
    public String getTicketURL() throws Exception
    {
      String ticketURL = ConfigurationManager.getProperty(m_connectorId, "ExternalURL",
                                                          "WebConsolePattern", m_conn);
      HashMap<String, String> vars = ConfigurationManager.getProperties(m_connectorId, "ExternalUrlVariable", m_conn);
      // Fills the configured pattern in two passes. First, "$" variables are filled from the
      // ExternalUrlVariable properties. Then a single "@" variable is filled, whose name and value
      // come from the response's VariableName and VariableValue elements.
      ticketURL = XMLUtil.replaceVariable(ticketURL, "$", vars);

      String variableName = XMLUtil.getTextValuebyTagName(m_responseXML, "VariableName");
      String variableValue = XMLUtil.getTextValuebyTagName(m_responseXML, "VariableValue");

      HashMap<String,String> element = new HashMap<String, String>();
      element.put(variableName, variableValue);

      ticketURL = XMLUtil.replaceVariable(ticketURL, "@", element);
      return ticketURL;
    }
    
    private String getTicketURLPreNG() throws Exception
    {
        String ticketURL = ConfigurationManager.getProperty(m_connectorId, "ExternalURL",
            "WebConsolePattern", m_conn);
        HashMap<String, String> vars = ConfigurationManager.getProperties(m_connectorId,
            "ExternalUrlVariable", m_conn);
        // get values for Variable name+Variable Displayed Description
        HashMap<String, String> displayVars = ConfigurationManager.getProperties(m_connectorId,
            "ExternalUrlVariableDisplay", m_conn);
        // create a new urlVars hash map, key=Variable Displayed Description + value = variable name
        HashMap<String, String> urlVars = new HashMap<String, String>();
        // Re-keys the variable values by their display labels, because the pattern's "[" "]"
        // placeholders use labels. Example: display {"host": "Server Host"} and values {"host":
        // "srv1"} give {"Server Host": "srv1"}. A key with a label but no value maps to null.
        for (String key : displayVars.keySet())
        {
            String label = displayVars.get(key);
            String value = vars.get(key);
            urlVars.put(label, value);
        }

        ticketURL = XMLUtil.replaceVariable(ticketURL, "[", "]", urlVars);
        HashMap<String, String> substVariables = ConfigurationManager.getProperties(m_connectorId,
            "ExternalURL:SUBSTITUTION_VARIABLE", m_conn);
        // variable name = $ element name, variable value = $ element value for responseXML
        for (String substVarName : substVariables.keySet())
        {
            // Each substitution variable's value is replaced by the text of the response element
            // with the same name. The put only overwrites existing keys, so the map is not
            // structurally changed while its key set is being iterated.
            String substVarValue = XMLUtil.getTextValuebyTagName(m_responseXML, substVarName);
            substVariables.put(substVarName, substVarValue);
        }
        ticketURL = XMLUtil.replaceVariable(ticketURL, "{", "}", substVariables);
        // The trim removes stray whitespace left around the pattern after substitution, and a null
        // result is passed through.
        ticketURL = (ticketURL == null ? null : ticketURL.trim());
        return ticketURL;
    }

    /**
     * process all the operation which need to do after receive response from external system.
     * @throws ConnectorException exception
     */
    @Override
    protected void postProcess() throws ConnectorException
    {
        try
        {
            // A missing TicketId element throws. The general catch below then rolls back and wraps
            // the exception, so nothing is recorded for a ticket without an ID.
            m_externalID = XMLUtil.getTextValuebyTagName(m_responseXML, "TicketId");
            if (m_externalID == null)
            {
                throw new ConnectorException("Ticket ID is null.");
            }

            // if we get here, we have a valid external ID

            // Check for Ticket URL Configuration parameters
            String enabled = ConfigurationManager.getProperty(m_connectorId,
                "ExternalURL",
                "WebConsoleEnabled", m_conn);
            if ("yes".equals(enabled))
            {
                String version = m_connectorId.getConnectorCompVersion();
                // Pre-11.2 connectors already set m_ticketURL in getResponseXSL, so only other
                // non-null versions build it here. If WebConsoleEnabled is not "yes", the URL
                // stays as it was.
                if ((version != null) && (!version.equals("PRE_11.2")))
                    m_ticketURL = getTicketURL();
            }

            // get protected object to process
            TrackingTable trackingTable = TrackingTable.getInstance();
            // Returns the shared lock object for this instance, request type and connector.
            // Synchronizing on it serializes concurrent updates to the same external instance.
            Object instanceLock = trackingTable.getExternalInstance(m_request.getInstanceID(), m_request.getRequestType(),
                m_request.getConnectorGUID());

            // synchronize to make sure we don't lose any updates
            synchronized (instanceLock)
            {
                // Add new external instance
                TrackingExternalInstance externalInstance = new TrackingExternalInstance();
                externalInstance.setInstanceID(m_request.getInstanceID());
                externalInstance.setConnectorGUID(m_request.getConnectorGUID());
                externalInstance.setRequestCategory(m_request.getRequestType());
                externalInstance.setExternalID(m_externalID);
                externalInstance.setExternalURL(m_ticketURL);
                externalInstance.setExternalStatus(getTicketStatus());
                // The instance is inserted first and then updated with the timestamp. The tracking
                // record is updated with the same time, so both rows agree.
                trackingTable.addExternalInstance(externalInstance, m_conn);

                Date now = new Date();
                externalInstance.setLastUpdateTS(now);
                trackingTable.updateExternalInstance(externalInstance, m_conn);

                m_trackingRecord.setExternalID(m_externalID);
                m_trackingRecord.setLastUpdateTS(now);
                trackingTable.updateTrackingRecordOther(m_trackingRecord, m_conn);

                // Read EM property to check whether template mode is enabled - default false
                ConfigManager mgr = ConfigManager.getInstance();                
                // The property defaults to false, and also falls back to false when no
                // ConfigManager instance exists.
                Boolean templateMode = (mgr != null) ? mgr.getBooleanProperty("oracle.sysman.core.connector.enableTemplateMode", Boolean.FALSE) : Boolean.FALSE;
                // in template mode, record the ticket creation time
                if (templateMode)
                {
                  // Stores the creation time in milliseconds under the key
                  // "connectorGUID_ticketID".
                  ConfigurationManager.createProperty(m_connectorId, "TicketCreationTime", 
                        m_trackingRecord.getConnectorGUID()+"_"+m_externalID, String.valueOf(System.currentTimeMillis()), m_conn);
                }
                
                ConnectorUtility.annotateIncidentTicket(m_conn, externalInstance.getInstanceID(), externalInstance.getExternalID(),
                    externalInstance.getExternalStatus(), "CREATE_TICKET_SUCCEED", m_externalID, m_connectorId.getConnectorName());
            }
            // Commits the inserts, updates and annotation together, after the lock is released.
            m_conn.commit();
            // Final step number, reported by invoke when creation succeeds.
            m_lastStep = 24;
        }
        catch (TrackingTableException e)
        {
            // Tracking table failures are wrapped and rethrown without a rollback, unlike the two
            // SQL-level cases below.
            m_log.error(e.getMessage(), e);
            throw new ConnectorException(e);
        }
        catch (SQLException e)
        {
            JDBCUtil.forceTransactionRollback(m_conn);
            m_log.error(e.getMessage(), e);
            throw new ConnectorException(e);
        }
        catch (Exception e)
        {
            JDBCUtil.forceTransactionRollback(m_conn);
            m_log.error(e.getMessage(), e);
            throw new ConnectorException(e);
        }
    }

    /**
     * @return request data that contain ticket status.
     */
    protected String getTicketStatus()
    {
        // Takes the status from the request XML's Status element, not from the response, and
        // returns null when the element is absent.
        return XMLUtil.getTextValuebyTagName(m_requestXML, "Status");
    }
}
