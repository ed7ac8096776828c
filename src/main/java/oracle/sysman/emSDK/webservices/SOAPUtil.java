package oracle.sysman.emSDK.webservices;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.soap.SOAPMessageContext;

/**
 * Helpers for building SOAP 1.1 faults inside JAX-WS handlers.
 */
public class SOAPUtil 
{
    /**
     * Add a SOAP 1.1 Fault to the SOAP Body and return
     * the newly constructed SOAPFault
     * 
     * @param msgCtx The SOAP MessageContext reference
     * @param faultCode The SOAP 1.1 fault code
     * @param requestURI The relative request URI
     * @param error Error message
     * 
     * @return SOAPFault
     */
    public static SOAPFault addSOAPFault(SOAPMessageContext msgCtx, 
                                         String faultCode, 
                                         String requestURI, 
                                         String error)
    {
        SOAPFault fault = null;

        try 
        {
            SOAPMessage msg = msgCtx.getMessage();
            SOAPBody body = msg.getSOAPBody();

            fault = body.addFault();
            // The fault code is qualified with the SOAP 1.1 envelope namespace, so callers pass
            // only the local part, for example "Server".
            QName faultName = new QName(SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE, faultCode);
            fault.setFaultCode(faultName);
            fault.setFaultActor(requestURI);
            fault.setFaultString(error);
        } catch (SOAPException se) {
            // Only the message is kept, not the cause, and the error is rethrown unchecked so
            // handler signatures need no throws clause.
            throw new RuntimeException(se.getMessage());
        }
        return fault;
    }
}
