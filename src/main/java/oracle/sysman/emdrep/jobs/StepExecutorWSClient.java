/*
 * Runs a job step remotely by sending a SOAP executeStep call to the console step-executor web
 * service and returning the parsed status fields. invokeStepWS records on the step's connection
 * that the step was dispatched, makes the synchronous call, then records that a response arrived.
 * Each record is committed at once. The invoker is built lazily once per client. It is set up with
 * username-token authentication from the repository credentials. The endpoint address is computed
 * once and stored in a static field that every instance shares. Both lazy paths cast the worker to
 * JobWorker.
 */
package oracle.sysman.emdrep.jobs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.outbound.SOAPMessageBuilder;
import oracle.sysman.emSDK.webservices.outbound.SOAPMsgException;
import oracle.sysman.emSDK.webservices.outbound.WSInvokeException;
import oracle.sysman.emSDK.webservices.outbound.WebServiceInvoker;
import oracle.sysman.emctl.util.passwd.PasswordException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StepExecutorWSClient implements StepExecutorClient
{
    private static final String WS_TARGET_NAMESPACE = "oracle.sysman.emWebservices.inbound.jobs.worker";
    private static final String WS_NAME ="ConsoleJobStepExecutorService";
    private static final String WS_PORT_NAME = "ConsoleJobStepExecutorPort";
    private static final String WS_PROTOCOL = "https";
    /**
     * Shared by all instances and set from whichever worker computes it first; later instances
     * reuse it unchanged.
     */
    private static String s_endPointAddress = null;
    /**
     * Created on first use by getWebserviceInvoker and then reused for every call made through
     * this client.
     */
    private WebServiceInvoker m_wsi = null;
    private WorkerContext m_worker = null;

    public StepExecutorWSClient( WorkerContext worker )
    {
        m_worker = worker;
    }
    /**
     * Invocation errors become a RetryCommandException so the step can be retried; any other
     * failure is logged as severe and becomes an AbortException that carries the step id.
     */
    @Override
    public String[] invokeStepWS(JobStep step) throws AbortException
    {
        Logger logger = step.getSupportObjectLogger();
        Connection conn = null;
        try
        {
            SOAPMessage request = createSOAPRequestMessage(step);
            SOAPMessage response = null;
            logSOAPMEssage("SOAP Request Message",request,logger);
            conn = m_worker.getStepConnection(false);
            // The dispatch record is committed before the call, so it persists even if the web
            // service call fails or hangs.
            JobEngine.consoleStepDispatched(conn, step.stepId);
            conn.commit();
            try
            {
                response = getWebserviceInvoker(logger).invokeSyncWS(request);
                logSOAPMEssage("SOAP response message",response,logger);
            }
            finally
            {
                // Runs whether or not the call succeeded, so every committed dispatch is followed
                // by a response-received record; an AbortException thrown here replaces any
                // exception raised by the call.
                try
                {
                    JobEngine.consoleStepResponseReceived(conn, step.stepId);
                    conn.commit();
                }
                catch (SQLException e)
                {
                    logger.severe(" Could not process the Step " + step.stepId +":" + e.getMessage(), e);
                    throw new AbortException("Could not process the Step " + step.stepId + ":" +
                                             e.getMessage() );
                }
            }
            return processSOAPResponseMessage(response,logger);
        }
        catch(WSInvokeException e)
        {
          if (logger.isFinestEnabled())
          {
            logger.finest("Retrying step " + step.stepId +
                          "  due to error " + e.getMessage(), e);
          }
          throw new RetryCommandException(e);
        }
        catch(Exception e)
        {
            logger.severe(" Could not process the Step " + step.stepId +":" + e.getMessage(), e);
            throw new AbortException("Could not process the Step " + step.stepId + ":" + e.getMessage());
        }

    }

    /**
     * The payload is an executeStep element in the service namespace with prefix ns1, carrying
     * stepId and outputLimit as strings.
     */
    private SOAPMessage createSOAPRequestMessage(JobStep step) throws SOAPMsgException
    {
        HashMap<String,String> inParams = new HashMap<String,String>();
        inParams.put("stepId", String.valueOf(step.stepId));
        inParams.put("outputLimit", String.valueOf(step.getOutputLimit()));
        SOAPMessageBuilder smb = new SOAPMessageBuilder("SOAP 1.1 Protocol");
        smb.createSOAPMessage();
        smb.addSOAPPayload(WS_TARGET_NAMESPACE,"executeStep","ns1",inParams);
        return smb.getSOAPMessage();
    }

    /**
     * Returns seven slots; trailing slots stay null when the response has fewer outputStatus
     * elements.
     */
    private String[] processSOAPResponseMessage(SOAPMessage response, Logger logger) throws SOAPException
    {
        String[] returnStatus = new String[7];
        SOAPPart part = response.getSOAPPart();
        SOAPEnvelope env = part.getEnvelope();
        env.getHeader();
        SOAPBody body = env.getBody();
        // Detaching the body content as a DOM document allows a plain tag-name search over it.
        Document document = body.extractContentAsDocument();

        NodeList list  = document.getElementsByTagName("outputStatus");
        if(list == null)
        {
            throw new SOAPException("Badly formatted SOAP response: outputStatus missing. Result of step execution unknown.");
        }

        Node node = null;
        if(logger.isFinestEnabled())logger.finest("outputStatus list size :" + list.getLength());
        // Each slot index equals the node's position in the list, so a non-element node leaves its
        // slot null rather than shifting later values down.
        for(int i =0; i<list.getLength();i++)
        {
            node = list.item(i);
            if(logger.isFinestEnabled())logger.finest("Node name = " + node.getNodeName() + " Node type = "  + node.getNodeType() + " isElement = " + (node.getNodeType() == Node.ELEMENT_NODE ));
            if(node.getNodeType() == Node.ELEMENT_NODE )
            {
                if(logger.isFinestEnabled())logger.finest("Node text:" + node.getTextContent());
                returnStatus[i] = node.getTextContent();
            }
        }

        return returnStatus;
    }

    /**
     * Serialises the message only at finest level; if writing fails, whatever reached the buffer
     * is still logged.
     */
    private void logSOAPMEssage(String message, SOAPMessage request, Logger logger)
    {
        if (logger.isFinestEnabled())
        {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try
            {
                request.writeTo(bo);
            }
            catch(Exception e)
            {
                logger.finest("Could not log the SOAP Message",e);
            }
            logger.finest( message + ":\n " + bo.toString() + "\n");
        }
    }

    /**
     * Lazily creates one invoker per client, with a lock on this client.
     */
    private WebServiceInvoker getWebserviceInvoker(Logger logger) throws IOException, PasswordException, WSInvokeException
    {
        //Get an instance of the single WebService Invoker.
        if(m_wsi == null)
        {
            synchronized(this)
            {
                if(m_wsi == null)
                    m_wsi = createWebServiceInvoker(logger);
            }
        }
        return m_wsi;
    }

    /**
     * Any WSInvokeException from construction or setup is logged with the endpoint, service and
     * port, then rethrown with a generic message.
     */
    private WebServiceInvoker createWebServiceInvoker(Logger logger) throws IOException, PasswordException, WSInvokeException
    {
        String endPointAddress = getEndPointAddress(logger);
        QName serviceName = new QName(WS_TARGET_NAMESPACE,WS_NAME);
        QName portName = new QName(WS_TARGET_NAMESPACE,WS_PORT_NAME);
        try
        {
            WebServiceInvoker wsi = new WebServiceInvoker(serviceName,portName,endPointAddress,"http://schemas.xmlsoap.org/wsdl/soap/http");
            setUpAuth(wsi, logger);

            return wsi;
        }
        catch(WSInvokeException e)
        {
            logger.severe("Could not create WebServiceInvoker object for " + endPointAddress + " " + serviceName + " " + portName,e);
            throw new WSInvokeException("Could not create WebServiceInvoker object");
        }
    }

    /**
     * Computed once under a class-wide lock because the result is stored in a static field; the
     * worker must be a JobWorker or the cast fails.
     */
    private String getEndPointAddress(Logger logger) throws IOException
    {
        // create EndPointAddress
        if( s_endPointAddress == null)
        {
            synchronized(StepExecutorWSClient.class)
            {
                if( s_endPointAddress == null)
                {
                    s_endPointAddress = new StringBuilder()
                    .append(WS_PROTOCOL).append("://")
                    .append(((JobWorker)m_worker).getManagementServiceEndpointAddress())
                    .append("/em/websvcs/emws/").append(WS_NAME).toString();
                    if(logger.isFinestEnabled()) logger.finest("End point address calculated to be " + s_endPointAddress);
                }
            }

        }
        return s_endPointAddress;
    }

    /**
     * Element 0 of the repository credentials is the user and element 1 the password. The invoker
     * is then set up with username-token authentication and EM certificate trust, and an
     * EMClientTokenHandler is added on the client side.
     */
    private void setUpAuth(WebServiceInvoker wsi, Logger logger) throws PasswordException, WSInvokeException
    {
        String[] creds = null;
        String repUser = null;
        String repPwd = null;
        try
        {
            creds = ((JobWorker)m_worker).getRepositoryCredentials();
            repUser = creds[0];
            repPwd = creds[1];
        }
        catch(Exception ex)
        {
            // Any failure to read the credentials, including a failed cast of the worker, surfaces
            // as a PasswordException that keeps the original cause.
            PasswordException pe = new PasswordException("Unable to get repository credentials");
            pe.initCause(ex);
            throw pe;
        }

        wsi.setUpUNTAuth(repUser,repPwd);
        wsi.trustEMCert();
        wsi.addClientSideSOAPMsgHandler("oracle.sysman.emWebservices.inbound.SOAPMsgHandlers.EMClientTokenHandler");
    }
}
