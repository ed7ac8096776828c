/*
 * Declares a sender of SOAP messages for one port. It is configured through one of two setup
 * overloads with policies, credentials, an endpoint and a SOAP 1.2 flag. It then sends a request
 * through invoke, or gives the request's wire form.
 */
package oracle.sysman.emInternalSDK.webservices.api;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

import javax.xml.soap.SOAPMessage;

import oracle.sysman.emInternalSDK.webservices.util.MessagePair;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

/**
 * Sends SOAP messages to one port of a service, with the policies, credentials and endpoint
 * that its setup gives.
 */
public interface ServiceDispatch
{
    void setProxyInfo(String proxyHost, int proxyPort);

    void setup(HashMap<String, String> policies, String username, String password,
               String endpointURL, boolean useSoap12) throws SoapTestException;

    /**
     * Same as the other setup, plus a set of policy categories to turn off.
     */
    void setup(HashMap<String, String> policies, Set<String> disabledPolicyCategories,
               String username, String password, String endpointURL, boolean useSoap12)
        throws SoapTestException;

    SOAPMessage invoke(SOAPMessage requestMsg) throws SoapTestException;

    /**
     * The sync form returns the wire request as one String, while the async form returns a bounded
     * ArrayBlockingQueue of MessagePair items.
     */
    String getSyncWireRequest(SOAPMessage requestMsg) throws SoapTestException;

    ArrayBlockingQueue<MessagePair> getAsyncWireRequest(SOAPMessage requestMsg) throws SoapTestException;

    SOAPMessage getSOAPMessage(SOAPMessage message) throws Exception;
}
