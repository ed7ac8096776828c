/*
 * Runs one queued connector request through a fixed pipeline and reports how far it got. invoke
 * first calls init and resolves the connector ID if needed. It then either sends the request
 * outbound or treats the queued data as a response that has already arrived. An outbound request
 * is built from the request XML and XSL and sent over REST or SOAP. When subclasses ask for it,
 * the response is then transformed and its instance variables saved, and postProcess runs last.
 * Subclasses choose the path by setting m_bOutboundRequest and m_bProcessResponse in their
 * constructors, and each step records its progress in m_lastStep.
 */
package oracle.sysman.core.connector.framework;

import java.sql.Clob;
import java.sql.Connection;

import javax.xml.ws.WebServiceException;

import oracle.sysman.core.common.rest.RESTUtils;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.DataAccessUtil;
import oracle.sysman.core.connector.common.data.TemplateManager;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.core.connector.common.queue.ConnectorRequest;
import oracle.sysman.core.connector.common.util.ConnectorUtility;
import oracle.sysman.core.connector.common.util.JsonUtil;
import oracle.sysman.core.connector.common.util.XMLUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class represent base class for method which needs to process a request.
 */
public abstract class ProcessRequestMethod extends Method
{
	private static final Log4jLogger log = Log4jLogger.getInstance(ProcessRequestMethod.class);

    /**
     * Queued request whose data supplies the request XML for outbound calls or the response XML
     * for inbound ones. It must be set through setRequest before invoke, because every branch of
     * invoke reads it.
     */
    protected ConnectorRequest m_request;
    protected String m_externalID;

    /**
     * When true, invoke sends the request to the external system over REST or SOAP. When false,
     * the queued data is read as an already received response.
     */
    protected boolean m_bOutboundRequest;
    /**
     * When true, invoke runs the response XSL, transforms the response and saves instance
     * variables before postProcess.
     */
    protected boolean m_bProcessResponse;

    public ProcessRequestMethod(ConnectorId connectorId, Connection conn)
    {
        super(connectorId, conn);
    }

    /**
     * ProcessRequestMethod Constructor
     * @param connectorGUID connector GUID
     * @param conn database connection
     */
    public ProcessRequestMethod(String connectorGUID, Connection conn)
    {
        super(connectorGUID, conn);
    }

    /**
     * Get the XML payload for this request.
     * @throws ConnectorException exception
     */
    @Override
    protected void getRequestXML() throws ConnectorException
    {
        try
        {
            // Parses the queued request's CLOB into a DOM. Any parse or read failure is rethrown
            // as a ConnectorException carrying the connector GUID and method name.
            m_requestXML = ConnectorUtility.readDOMFromCLOB(m_request.getData());
            if (log.isDebugEnabled()) {
              log.debug("Request XML is " + XMLUtil.convertDOMToString(m_requestXML));
            }
            // Progress marker copied into the InvokeMethodResult, so a failure reports the last
            // step reached. getRequestXSL advances it to 4.
            m_lastStep = 2;
            return;
        }
        catch (Exception e)
        {
            throw new ConnectorException("Failed to get request XML for connector " + m_connectorGUID + " method " + m_methodName +
                ".", e, "EM-02851");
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
            // Looks up the template by connector ID, method name and the selector 2. A null CLOB
            // is turned into an exception so it is reported under the same error code as a read
            // failure.
            Clob clob = TemplateManager.getTemplateData(m_connectorId, m_methodName, 2, m_conn);
            if (clob == null)
            {
                throw new Exception("Request XSL for " + m_methodName + " method does not exist.");
            }
            m_requestXSL = clob.getAsciiStream();
            if (log.isDebugEnabled())
            {
                // Marks the start of the stream with the CLOB length as the read limit, dumps the
                // whole stream to the debug log, then resets. The reset lets the later transform
                // read the template from its first byte; without it the stream would be left at
                // its end.
                m_requestXSL.mark((int)clob.length());
                log.debug("Request XSL for " + m_methodName + " method:\n" + XMLUtil.convertStreamToString(m_requestXSL));
                m_requestXSL.reset();
            }

            m_lastStep = 4;
        }
        catch (Exception e)
        {
            throw new ConnectorException("Failed to get request XSL for connector " + m_connectorGUID + " method " + m_methodName +
                ".", e, "EM-02852");
        }
    }
    
    /**
     * Get the XML payload from this method.
     * @throws ConnectorException exception
     */
    protected void getResponseXML() throws ConnectorException
    {
        try
        {
            // Reads the same queued data as getRequestXML. For inbound methods that data is the
            // response itself, so no external call is made.
            m_responseXML = ConnectorUtility.readDOMFromCLOB(m_request.getData());
            if (log.isDebugEnabled()) {
              log.debug("Response XML is " + XMLUtil.convertDOMToString(m_responseXML));
            }
            m_lastStep = 14;
            return;
        }
        catch (Exception e)
        {
            throw new ConnectorException("Failed to get response XML for connector " + m_connectorGUID + " method " + m_methodName +
                ".", e, "EM-02864");
        }
    }

    /**
     * set Connector request
     * @param request
     */
    public void setRequest(ConnectorRequest request)
    {
        m_request = request;
    }

    /**
     * invoke method
     * @return the result of the method invocation
     */
    @Override
    public InvokeMethodResult invoke()
    {
        boolean successFlag = false;
        Exception exception = null;

        try
        {
            init();
            
            // Make sure we have a valid connectorId
            try
            {
                // Objects built from a GUID start with no connector ID. It is fetched once here
                // and kept in the field for the later template and configuration lookups.
                if (m_connectorId == null) {
                  m_connectorId = DataAccessUtil.getConnectorId(m_connectorGUID, m_conn);
                }
            }
            catch (Exception e)
            {
                throw new ConnectorException("Failed to get connectorId for connector " + m_connectorGUID + ".", e,
                    "EM-02860");
            }

            if (m_bOutboundRequest)
            {
                // request id is only built for incident requests (request type 0)
                String requestId = null;
                // Example: instance ID "I7", sequence 3 and connector GUID "G1" give "I7-3-G1".
                // Any other request type passes null to the REST or SOAP call.
                if(m_request.getRequestType() == 0)
            		requestId = m_request.getInstanceID() + "-" + m_request.getRequestSeq() + "-" + m_request.getConnectorGUID();
                
                if (m_bRestRequest)
                {
                    // REST method
                    getRequestXML();
                    // REST replaces variables in the XSL before the transform. The SOAP branch
                    // below instead transforms first and replaces variables in the request XML
                    // afterwards.
                    getRequestXSL();
                    // replace variables in the request XSL
                    m_requestXSL = replaceVariables(m_requestXSL, "request XSL");
                    // transform request
                    requestXSLT();
                    
                    // replace all internal variables
                    replaceAllInternalVariables();
                    
                    // check if we need to convert data to JSON format
                    if (m_bJsonRequest && RESTUtils.hasData(m_restMessage.getBody())) {
                      // Only JSON methods with a non-empty body are converted, and the XML body is
                      // replaced in place by its JSON form.
                      String json = JsonUtil.convertXmlToJson(m_restMessage.getBody());
                      log.debug("Request XML body converted to JSON format:\n" + json);
                      m_restMessage.setBody(json);
                    }
                    
                    // call REST Service
                    callRestService(requestId);
                }
                else
                {
                    // SOAP method
                    getRequestXML();
                    getRequestXSL();
                    requestXSLT();

                    // replace variables in the request XML
                    m_requestXML = replaceVariables(m_requestXML, "request XML");
                    // call web service
                    callWebService(requestId);
                }
            }
            else
            {
                getResponseXML();
            }
            
            // process response
            if (m_bProcessResponse)
            {
                // Skipped for methods that expect no response, such as updates, so postProcess
                // then works from the request XML alone.
                getResponseXSL();
                responseXSLT();
                saveInstanceVariables();
            }
            
            // postProcess runs only when every earlier step returned normally, and successFlag
            // becomes true only after it returns.
            postProcess();
            successFlag = true;
        }
        
        // catch an exception
        catch(WebServiceException e)
        {
        	// Only web service and connector exceptions are caught and returned in the result. Any
        	// other runtime exception propagates out of invoke.
        	log.error("Exception when invoke method " + m_methodName, e);
            exception = e;
        }
        catch (ConnectorException e)
        {
            log.error("Exception when invoke method " + m_methodName, e);
            exception = e;
        }

        InvokeMethodResult result = new InvokeMethodResult(successFlag, m_lastStep, exception);
        return result;
    }

    /**
     * @return external ID for the Incident.
     */
    public String getExternalID()
    {
        return m_externalID;
    }
}
