package oracle.sysman.emInternalSDK.webservices.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.PrivilegedActionException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

import javax.net.ssl.SSLException;
import javax.xml.namespace.QName;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import oracle.j2ee.ws.saaj.client.p2p.HttpSOAPConnection;
import oracle.j2ee.ws.saaj.soap.MessageFactoryImpl;
import oracle.sysman.emInternalSDK.webservices.api.ServiceDispatch;
import oracle.sysman.emInternalSDK.webservices.impl.ServiceDispatchFactory;
import oracle.sysman.emInternalSDK.webservices.impl.ServiceDispatchImpl;

/**
 * Provides utility methods for creating SAAJ SOAPMessage objects from XML and for invoking SAAJ SOAPMessage objects.
 */
public class SoapMessageUtil
{
  /**
   * Request message built by addSoapMessage; it stays null until then, and addHeaderElement,
   * getSoapMessage and the instance invoke throw SoapTestException with key NO_RQSTMSG while it is
   * null.
   */
  private SOAPMessage m_requestMsg = null;


  /**
   * Creates a SOAPMessage object from a xml string and keeps it as the request message of this object.
   * <p>
   * @param   <var>soapMessage</var> - String containing XML to be used to create SOAPMessage object .
   * @param   <var>soap12</var> - enables use of SOAP 1.2
   * @throws  SoapTestException
   */
  public void addSoapMessage (String  soapMessage,
                              boolean soap12
                             )
    throws SoapTestException
  {
    // Replaces any earlier request message, so header elements added to the previous one are
    // dropped.
    m_requestMsg = createSoapMessage(soapMessage, soap12);
  }


  /**
   * Creates a SOAPMessage object from a xml string.
   * <p>
   * @param   <var>soapMessage</var> - String containing XML to be used to create SOAPMessage object .
   * @param   <var>soap12</var> - enables use of SOAP 1.2
   */
  public static SOAPMessage createSoapMessage (String  soapMessage,
                                               boolean soap12
                                              )
    throws SoapTestException
  {
    //Create an input stream from the soap message
    SOAPMessage sMsg = null;
    try
    {
      // getBytes() uses the platform default charset, while buildDefensiveCopy serializes with
      // UTF-8; non-ASCII content only round-trips unchanged when the default charset is UTF-8.
      byte[] message = soapMessage.getBytes();
      ByteArrayInputStream in = new ByteArrayInputStream(message);
      // The factory is the Oracle SAAJ implementation class rather than
      // MessageFactory.newInstance(), because createVersionedMessage is needed for SOAP 1.2.
      MessageFactoryImpl mf = new MessageFactoryImpl();

      //Create the mime/header info
      MimeHeaders mime = new MimeHeaders();

      // The Content-Type must agree with the version chosen below: application/soap+xml for SOAP
      // 1.2 and text/xml for SOAP 1.1. A mismatch makes the factory reject or misread the
      // envelope.
      if(soap12) {
        mime.addHeader("Content-Type", "application/soap+xml");
      } 
      else {
        mime.addHeader("Content-Type", "text/xml");
      }
      
      if(soap12) { 
        // The stream built on the earlier lines is not used here; each branch creates a fresh
        // stream over the same bytes.
        sMsg = mf.createVersionedMessage(mime, new ByteArrayInputStream(soapMessage.getBytes()), "soap1.2");
      } 
      else { 
        sMsg = mf.createMessage(mime, new ByteArrayInputStream(soapMessage.getBytes()));
      }
      return sMsg;
    }
    catch(Exception ex)
    {
      // Any failure, including a null soapMessage or malformed XML, reaches the caller as a
      // SoapTestException that wraps the cause.
      throw new SoapTestException(ex);
    }
  }


  /**
   * Calls <code>SoapMessageUtil.addSoapMessage()</code> to create a SOAPMessage object from a xml string. SOAP 1.1 is assumed.
   * <p>
   * @param   <var>soapMessage</var> - String containing XML to be used to create SOAPMessage object .
   * @throws  SoapTestException
   * Should not be used
   */
  @Deprecated
  public void createSoapMessage (String soapMessage)
    throws SoapTestException
  {
    // Kept for old callers; it stores the message on this object instead of returning it, and
    // always parses as SOAP 1.1.
    addSoapMessage(soapMessage, false);
  }


  /**
   * Creates a new SOAPMessage object that is a copy of the input parameter <Code>SOAPMessage</code>.
   * <p>
   * @param   <var>orig</var> - The original SOAPMessage
   * @param   <var>useSoap12</var> - The SOAPMessage and the copy are SOAP 1.2 messages if this parameter is true and are SOAP 1.1 messages if false
   * @return  SOAPMessage - The new defensive copy of orig
   */
  private static SOAPMessage buildDefensiveCopy(SOAPMessage orig, boolean useSoap12) throws SoapTestException
  {
    SOAPMessage defensiveCopy;

    try
    {
      //Copy the original to a new soap message
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // The copy goes through serialization and reparsing, so later changes to the copy (for
      // example by policies) never reach orig, and orig is not shared with the dispatch.
      orig.writeTo(bos);

      // Decoded as UTF-8 here but re-encoded with the default charset in createSoapMessage; see
      // the note there.
      String soapStr = bos.toString("UTF-8");
      // useSoap12 must match the version of orig, otherwise the copy carries the wrong
      // Content-Type for its envelope.
      defensiveCopy = createSoapMessage(soapStr, useSoap12);

      return defensiveCopy;
    }
    catch(Exception ex)
    {
      throw new SoapTestException(ex);
    }
  }


  /**
   * Adds a new SOAPHeaderElement to the SOAPHeader.
   * <p>
   * @param   <var>localName</var> - The local name represented by the SOAPHeaderElement.
   * @param   <var>nsPrefix</var> - The namespace prefix for the SOAPHeaderElement.
   * @param   <var>nsURI</var> - The namespace URI for the SOAPHeaderElement.
   * @return  SOAPHeaderElement - The newly created SOAPHeaderElement
   * @throws SoapTestException
   */
  public SOAPHeaderElement addHeaderElement(String localName, String nsPrefix, String nsURI) throws SoapTestException
  {
    SOAPHeaderElement hdr = null;

    if(m_requestMsg == null) throw new SoapTestException("NO_RQSTMSG");
    try
    {
      SOAPEnvelope env = m_requestMsg.getSOAPPart().getEnvelope();
      Name headerName = env.createName(localName, nsPrefix, nsURI);
      SOAPHeader soaphdr = m_requestMsg.getSOAPHeader();
      // A message parsed from XML without a Header element has no SOAPHeader, so one is added
      // before the first element.
      if (soaphdr == null) {
        soaphdr = env.addHeader();
      }
      // Each call adds a new element; calling twice with the same name gives two header elements,
      // not one.
      hdr = soaphdr.addHeaderElement(headerName);
    }
    catch(Exception ex)
    {
      throw new SoapTestException(ex);
    }

    return hdr;
  }


  /**
   * Returns SOAPMessage object.
   * <p>
   * @throws SoapTestException
   */
  public SOAPMessage getSoapMessage()
    throws SoapTestException
  {
    if (m_requestMsg == null) throw new SoapTestException("NO_RQSTMSG");
    // Returns the live message, not a copy, so changes made by the caller affect later invoke
    // calls on this object.
    return m_requestMsg;
  }


  /**
   * Sends SOAP request message to the specified endpoint and blocks until it has returned the response.
   * <p>
   * @param   <var>username</var> - String containing name of user to be authenticated by server.
   * @param   <var>password</var> - String containing password that will authenticate the user
   * @param   <var>proxyHost</var> - String containing name of HTTP proxy.
   * @param   <var>proxyPort</var> - int specifying the port number on the HTTP proxy.
   * @param   <var>endpointURL</var> - String containing URL to which the request message should be sent
   * @return  SOAPMessage - the response to the request.
   * @throws SoapTestException
   */
  public SOAPMessage invoke (String username,     String password,
                             String proxyHost,    int proxyPort,
                             String endpointURL
                            )
    throws SoapTestException
  {
    if (m_requestMsg == null) throw new SoapTestException("NO_RQSTMSG");
    return invoke(m_requestMsg, username, password, proxyHost,proxyPort,endpointURL);
  }


  /**
   * Sends SOAP request message to the specified endpoint and blocks until it has returned the response.
   * <p>
   * @param   <var>msg</var> - SOAP request message.
   * @param   <var>username</var> - String containing name of user to be authenticated by server.
   * @param   <var>password</var> - String containing password that will authenticate the user
   * @param   <var>proxyHost</var> - String containing name of HTTP proxy.
   * @param   <var>proxyPort</var> - int specifying the port number on the HTTP proxy.
   * @param   <var>endpointURL</var> - String containing URL to which the request message should be sent
   * @return  SOAPMessage - the response to the request.
   * @throws SoapTestException
   */
  public static SOAPMessage invoke (SOAPMessage msg,
                             String  username, String  password,
                             String  proxyHost,    int proxyPort,
                             String  endpointURL
                            )
    throws SoapTestException
  {
    try
    {
      SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
      // The cast assumes the default SAAJ connection factory is the Oracle implementation; any
      // other provider makes it fail with ClassCastException, which is wrapped like any other
      // error.
      HttpSOAPConnection soapConnection = (HttpSOAPConnection) soapConnectionFactory.createConnection();

      //if username and password are specified, set them on the connection
      if (username != null && username.trim().length() > 0)
        soapConnection.setUserName(username);

      // Blank or whitespace-only credentials are skipped, so the call is sent without
      // authentication. proxyHost and proxyPort are never used in this method.
      if (password != null && password.trim().length() > 0) {
        soapConnection.setAllowUserInteraction(true);
        soapConnection.setPassword(password);
      }
      // Send a message to test service and get the response.
      return soapConnection.call (msg, endpointURL);
    }

    catch (SOAPException e) {
      String result = null;
      Throwable cause = e.getCause();
      // Only one nesting is unwrapped: PrivilegedActionException, then SOAPException, then
      // SSLException. From there the root cause message is taken for readability; any other chain
      // keeps the original exception as the message source.
      if (cause instanceof PrivilegedActionException) {
          cause = cause.getCause();
          if (cause instanceof SOAPException) {
            cause = cause.getCause();
            if (cause instanceof SSLException) {
              while (cause.getCause() != null) {
                cause = cause.getCause(); //get root cause
              }
              result = cause.getMessage();
            }
          }
      }

      if (result == null) {
        throw new SoapTestException(e);
      } else {
        // Here result is used as a message key, so it has to be a key in the SoapTestExceptionMsg
        // bundle or the lookup fails.
        throw new SoapTestException(result, e);
      }
    }

    catch(Exception ex)
    {
      throw new SoapTestException(ex);
    }
  }


  /**
   * Returns <code>true</code> if the SOAPMessage contains a SOAP fault.
   * <p>
   * @param   <var>msg</var> - SOAP request message.
   * @throws SoapTestException
   */
  public static boolean isMessageFault (SOAPMessage msg)
    throws SoapTestException
  {
    // A null message is reported with key NULL_MSG instead of failing with NullPointerException.
    if (msg == null) throw new SoapTestException("NULL_MSG");
    try
    {
      SOAPPart part = msg.getSOAPPart();
      SOAPEnvelope envelope = part.getEnvelope();
      SOAPBody body = envelope.getBody();

      SOAPFault fault = body.getFault();
      if (fault == null) return false;
    }
    catch(Exception ex)
    {
      throw new SoapTestException(ex);
    }

    return true;
  }

  /**
   * Fake the WS engine creating the ServiceDispatch engine passing all the needed information, creating the SOAP request message and invoking the request.
   *
   * Convenience method - performs steps needed for testing of the Service WSDL Policies.
   * <p>
   * @param   <var>userModifiedMessage</var> - message
   * @param   <var>useSoap12</var> - The SOAPMessage and the copy are SOAP 1.2 messages if this parameter is true and are SOAP 1.1 messages if false
   * @param   <var>wsdlURL</var> - URL of service WSDL
   * @param   <var>serviceQName</var> - service name
   * @param   <var>portQName</var> - port name
   * @param   <var>policies</var> - policies that should be applied
   * @param   <var>username</var> - Username for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>password</var> - Password for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>proxyHost</var> - String containing name of HTTP proxy.
   * @param   <var>proxyPort</var> - int specifying the port number on the HTTP proxy.
   * @param   <var>endpointURL</var> - String containing URL to which the request message should be sent
   * @return  SOAPMessage - the response to the request.
   * @throws SoapTestException
   */
  public static SOAPMessage invokeWithDispatch(String userModifiedMessage, boolean useSoap12, 
      String wsdlURL,             QName serviceQName,   QName portQName,
      HashMap<String, String> policies,
      String username,            String password,
      String proxyHost,           int    proxyPort,
      String endpointURL)
    throws SoapTestException
  {
    //The following mimics the WS Engine
    //proxyHost and proxyPort parameters are ignored.

    ServiceDispatch dispatch = ServiceDispatchFactory.getDispatch(wsdlURL, serviceQName, portQName);
    // Configuration is done before the request is parsed, so an invalid WSDL or policy setup fails
    // before the XML is checked.
    dispatch.setup(policies, username, password, endpointURL, useSoap12);
    SOAPMessage request = SoapMessageUtil.createSoapMessage(userModifiedMessage, useSoap12);
    return dispatch.invoke(request);
  }

  /**
   * Convenience method - performs steps required to send request through the ServiceDispatch.
   * <p>
   * @param   <var>request</var> - message
   * @param   <var>useSoap12</var> - The SOAPMessage and the copy are SOAP 1.2 messages if this parameter is true and are SOAP 1.1 messages if false
   * @param   <var>wsdlURL</var> - URL of service WSDL
   * @param   <var>serviceQName</var> - service name
   * @param   <var>portQName</var> - port name
   * @param   <var>policyCategories</var> - list of policy categories that should be applied
   * @param   <var>policyURIs</var> - list of policy URIs that should be applied
   * @param   <var>username</var> - Username for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>password</var> - Password for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>proxyHost</var> - String containing name of HTTP proxy.
   * @param   <var>proxyPort</var> - int specifying the port number on the HTTP proxy.
   * @param   <var>endpointURL</var> - String containing URL to which the request message should be sent
   * @return  SOAPMessage - the response to the request.
   * @throws SoapTestException
   */
  public static SOAPMessage invokeWithDispatch(SOAPMessage request, boolean useSoap12, 
      String wsdlURL,             QName serviceQName,   QName portQName,
      ArrayList<String> policyCategories, ArrayList<String> policyURIs,
      String username,            String password,
      String proxyHost,           int    proxyPort,
      String endpointURL)
    throws SoapTestException
  {
    HashMap<String, String> policies = null;
    if (policyCategories != null) {
        //get policies to apply
        policies = new HashMap<String, String>(5);
    
        for (int i=0; i<policyCategories.size(); i++) {
          String categ =  policyCategories.get(i);
          // policyURIs must be at least as long as policyCategories, or this throws
          // IndexOutOfBoundsException. A repeated category keeps only its last URI, and a null
          // policyCategories means no policy map.
          String uri = policyURIs.get(i);
          policies.put(categ, uri);
        }
    }
    // Delegates to the HashMap overload, which ignores proxyHost and proxyPort.
    return invokeWithDispatch(request, useSoap12, 
        wsdlURL, serviceQName, portQName, policies, username, password, proxyHost, proxyPort, endpointURL);
  }

  /**
   * Convenience method - performs steps required to send request through the ServiceDispatch.
   * <p>
   * @param   <var>request</var> - message
   * @param   <var>useSoap12</var> - The SOAPMessage and the copy are SOAP 1.2 messages if this parameter is true and are SOAP 1.1 messages if false
   * @param   <var>wsdlURL</var> - URL of service WSDL
   * @param   <var>serviceQName</var> - service name
   * @param   <var>portQName</var> - port name
   * @param   <var>policyCategories</var> - list of policy categories that should be applied
   * @param   <var>policyURIs</var> - list of policy URIs that should be applied
   * @param   <var>disabledPolicyCategories</var> - list of policy categories that should be disabled
   * @param   <var>username</var> - Username for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>password</var> - Password for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>proxyHost</var> - String containing name of HTTP proxy.
   * @param   <var>proxyPort</var> - int specifying the port number on the HTTP proxy.
   * @param   <var>endpointURL</var> - String containing URL to which the request message should be sent
   * @return  SOAPMessage - the response to the request.
   * @throws SoapTestException
   */
  public static SOAPMessage invokeWithDispatch(SOAPMessage request, boolean useSoap12, 
      String wsdlURL,             QName serviceQName,   QName portQName,
      ArrayList<String> policyCategories, ArrayList<String> policyURIs,
      Set<String> disabledPolicyCategories,
      String username,            String password,
      String proxyHost,           int    proxyPort,
      String endpointURL)
    throws SoapTestException
  {
    HashMap<String, String> policies = null;
    if (policyCategories != null) {
        //get policies to apply
        policies = new HashMap<String, String>(5);
    
        for (int i=0; i<policyCategories.size(); i++) {
          String categ =  policyCategories.get(i);
          // Same pairing rule as the overload without disabled categories: policyURIs must be at
          // least as long, and a duplicate category keeps its last URI.
          String uri = policyURIs.get(i);
          policies.put(categ, uri);
        }
    }
    
    return invokeWithDispatch(request, useSoap12, wsdlURL, serviceQName, portQName, 
                                policies, disabledPolicyCategories, username, password, proxyHost, proxyPort, endpointURL);
  }

  /**
   * Convenience method - performs steps required to send request through the ServiceDispatch.
   * <p>
   * @param   <var>request</var> - message
   * @param   <var>useSoap12</var> - The SOAPMessage and the copy are SOAP 1.2 messages if this parameter is true and are SOAP 1.1 messages if false
   * @param   <var>wsdlURL</var> - URL of service WSDL
   * @param   <var>serviceQName</var> - service name
   * @param   <var>portQName</var> - port name
   * @param   <var>policies</var> - map with policy categories and URIs that should be applied
   * @param   <var>username</var> - Username for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>password</var> - Password for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>proxyHost</var> - String containing name of HTTP proxy.
   * @param   <var>proxyPort</var> - int specifying the port number on the HTTP proxy.
   * @param   <var>endpointURL</var> - String containing URL to which the request message should be sent
   * @return  SOAPMessage - the response to the request.
   * @throws SoapTestException
   */
  public static SOAPMessage invokeWithDispatch(SOAPMessage request, boolean useSoap12, 
      String wsdlURL,             QName serviceQName,   QName portQName,
      HashMap<String, String> policies,
      String username,            String password,
      String proxyHost,           int    proxyPort,
      String endpointURL)
    throws SoapTestException
  {
    //The following mimics the WS Engine in the case where the thing being tested is Service WSDL policies
    //proxyHost and proxyPort parameters are ignored.

    ServiceDispatch dispatch = ServiceDispatchFactory.getDispatch(wsdlURL, serviceQName, portQName);
    dispatch.setup(policies, username, password, endpointURL, useSoap12);
    //The following methods only use copies of the request message, the message is not modified.
    SOAPMessage defensiveCopy = buildDefensiveCopy(request, useSoap12);
    return dispatch.invoke(defensiveCopy);
  }


  /**
   * Convenience method - performs steps required to send request through the ServiceDispatch.
   * <p>
   * @param   <var>request</var> - message
   * @param   <var>useSoap12</var> - The SOAPMessage and the copy are SOAP 1.2 messages if this parameter is true and are SOAP 1.1 messages if false
   * @param   <var>wsdlURL</var> - URL of service WSDL
   * @param   <var>serviceQName</var> - service name
   * @param   <var>portQName</var> - port name
   * @param   <var>policies</var> - map with policy categories and URIs that should be applied
   * @param   <var>disabledPolicies</var> - list of policy categories that should be disabled
   * @param   <var>username</var> - Username for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>password</var> - Password for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>proxyHost</var> - String containing name of HTTP proxy.
   * @param   <var>proxyPort</var> - int specifying the port number on the HTTP proxy.
   * @param   <var>endpointURL</var> - String containing URL to which the request message should be sent
   * @return  SOAPMessage - the response to the request.
   * @throws SoapTestException
   */
  public static SOAPMessage invokeWithDispatch(SOAPMessage request, boolean useSoap12, 
      String wsdlURL,             QName serviceQName,   QName portQName,
      HashMap<String, String> policies,
      Set<String> disabledPolicies,
      String username,            String password,
      String proxyHost,           int    proxyPort,
      String endpointURL)
    throws SoapTestException
  {
    //The following mimics the WS Engine in the case where the thing being tested is Service WSDL policies

    ServiceDispatch dispatch = ServiceDispatchFactory.getDispatch(wsdlURL, serviceQName, portQName);
    
    // The proxy is applied only with a non-empty host and a positive port; otherwise the dispatch
    // keeps its own proxy setting.
    if(proxyHost != null && !proxyHost.isEmpty() && proxyPort > 0) {
        dispatch.setProxyInfo(proxyHost, proxyPort);
    }  
    
    dispatch.setup(policies, disabledPolicies, username, password, endpointURL, useSoap12);
    //The following methods only use copies of the request message, the message is not modified.
    SOAPMessage defensiveCopy = buildDefensiveCopy(request, useSoap12);
    return dispatch.invoke(defensiveCopy);
  }


  /**
   * Convenience method - performs steps required to send request through the ServiceDispatch.
   * <p>
   * @param   <var>request</var> - message
   * @param   <var>useSoap12</var> - The SOAPMessage and the copy are SOAP 1.2 messages if this parameter is true and are SOAP 1.1 messages if false
   * @param   <var>wsdlURL</var> - URL of service WSDL
   * @param   <var>serviceQName</var> - service name
   * @param   <var>portQName</var> - port name
   * @param   <var>policyCategories</var> - list of policy categories that should be applied
   * @param   <var>policyURIs</var> - list of policy URIs that should be applied
   * @param   <var>disabledPolicyCategories</var> - list of policy categories that should be disabled
   * @param   <var>policyConfigProperties</var> - map of config properties for policies
   * @param   <var>username</var> - Username for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>password</var> - Password for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>proxyHost</var> - String containing name of HTTP proxy.
   * @param   <var>proxyPort</var> - int specifying the port number on the HTTP proxy.
   * @param   <var>endpointURL</var> - String containing URL to which the request message should be sent
   * @return  SOAPMessage - the response to the request.
   * @throws SoapTestException
   */
  public static SOAPMessage invokeWithDispatch(SOAPMessage request, boolean useSoap12, 
      String wsdlURL,             QName serviceQName,   QName portQName,
      ArrayList<String> policyCategories, ArrayList<String> policyURIs,
      Set<String> disabledPolicyCategories, Map<String, String> policyConfigProperties,
      String username,            String password,
      String proxyHost,           int    proxyPort,
      String endpointURL)
    throws SoapTestException
  {
    HashMap<String, String> policies = null;
    if (policyCategories != null) {
        //get policies to apply
        policies = new HashMap<String, String>(5);
    
        for (int i=0; i<policyCategories.size(); i++) {
          String categ =  policyCategories.get(i);
          // Same pairing rule: policyURIs must be at least as long as policyCategories, and the
          // last URI wins for a repeated category.
          String uri = policyURIs.get(i);
          policies.put(categ, uri);
        }
    }
    
    return invokeWithDispatch(request, useSoap12, wsdlURL, serviceQName, portQName, 
                                policies, disabledPolicyCategories, policyConfigProperties, username, password, proxyHost, proxyPort, endpointURL);
  }


  /**
   * Convenience method - performs steps required to send request through the ServiceDispatch.
   * <p>
   * @param   <var>request</var> - message
   * @param   <var>useSoap12</var> - The SOAPMessage and the copy are SOAP 1.2 messages if this parameter is true and are SOAP 1.1 messages if false
   * @param   <var>wsdlURL</var> - URL of service WSDL
   * @param   <var>serviceQName</var> - service name
   * @param   <var>portQName</var> - port name
   * @param   <var>policies</var> - map with policy categories and URIs that should be applied
   * @param   <var>disabledPolicies</var> - list of policy categories that should be disabled
   * @param   <var>policyConfigProperties</var> - map of config properties for policies
   * @param   <var>username</var> - Username for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>password</var> - Password for HTTP Basic Authentication. If null this parameter is ignored
   * @param   <var>proxyHost</var> - String containing name of HTTP proxy.
   * @param   <var>proxyPort</var> - int specifying the port number on the HTTP proxy.
   * @param   <var>endpointURL</var> - String containing URL to which the request message should be sent
   * @return  SOAPMessage - the response to the request.
   * @throws SoapTestException
   */
  public static SOAPMessage invokeWithDispatch(SOAPMessage request, boolean useSoap12, 
      String wsdlURL,             QName serviceQName,   QName portQName,
      HashMap<String, String> policies,
      Set<String> disabledPolicies,
      Map<String, String> policyConfigProperties,
      String username,            String password,
      String proxyHost,           int    proxyPort,
      String endpointURL)
    throws SoapTestException
  {
    //The following mimics the WS Engine in the case where the thing being tested is Service WSDL policies

    ServiceDispatch dispatch = new ServiceDispatchImpl(wsdlURL, serviceQName, portQName, 
                                                       username, password, endpointURL, useSoap12, policies, disabledPolicies, policyConfigProperties);

    //The following methods only use copies of the request message, the message is not modified.
    SOAPMessage defensiveCopy = buildDefensiveCopy(request, useSoap12);
    // This overload builds ServiceDispatchImpl directly instead of using the factory and setup,
    // and proxyHost and proxyPort are not applied.
    return dispatch.invoke(defensiveCopy);
  }

  /**
   * Convenience method - converts the supplied test message to SOAPMessage, creates the Dispatch engine and gets the actual wire wireRequest.
   * <p>
   * @param   <var>userModifiedMessage</var> - message
   * @param   <var>useSoap12</var> - <code>true</code> if the message is SOAP 1.2
   * @param   <var>wsdlURL</var> - URL of the WSDL
   * @param   <var>serviceQName</var> - <code>QName</code> representing the service that the message will be sent to
   * @param   <var>portQName</var> - <code>QName</code> representing the port that the message will be sent to
   * @param   <var>policies</var> - policies that will be applied to the request message
   */
  public static String getWireRequest (String userModifiedMessage, boolean useSoap12,
                                       String   wsdlURL,
                                       QName    serviceQName, QName portQName,
                                       HashMap<String, String> policies, 
                                       String username, String password,
                                       String proxyHost, String proxyPort,
                                       String endpointURL)
      throws SoapTestException
  {
      ServiceDispatch dispatch = ServiceDispatchFactory.getDispatch(wsdlURL, serviceQName, portQName);
      dispatch.setup(policies, username, password, endpointURL, useSoap12);
      SOAPMessage request = SoapMessageUtil.createSoapMessage(userModifiedMessage, useSoap12);
      // Returns the request as it would go on the wire after policies are applied. proxyHost and
      // proxyPort are unused here.
      return dispatch.getSyncWireRequest(request);
  }

  /**
   * Convenience method - converts the supplied test message to SOAPMessage, creates the Dispatch engine and gets the actual wire wireRequest.
   * Asynchronous policies are considered.
   * <p>
   * @param   <var>userModifiedMessage</var> - message
   * @param   <var>useSoap12</var> - <code>true</code> if the message is SOAP 1.2
   * @param   <var>wsdlURL</var> - URL of the WSDL
   * @param   <var>serviceQName</var> - <code>QName</code> representing the service that the message will be sent to
   * @param   <var>portQName</var> - <code>QName</code> representing the port that the message will be sent to
   * @param   <var>policies</var> - policies that will be applied to the request message
   */
  public static ArrayBlockingQueue<MessagePair> getWireRequestAsynchronous (String userModifiedMessage, boolean useSoap12, 
                                       String   wsdlURL,
                                       QName    serviceQName, QName portQName,
                                       HashMap<String, String> policies, 
                                       String username, String password,
                                       String proxyHost, String proxyPort,
                                       String endpointURL)
                            throws SoapTestException
  {
      ServiceDispatch dispatch = ServiceDispatchFactory.getDispatch(wsdlURL, serviceQName, portQName);
      dispatch.setup(policies, username, password, endpointURL, useSoap12);
      SOAPMessage request = SoapMessageUtil.createSoapMessage(userModifiedMessage, useSoap12);
      // The queue comes from the dispatch, which fills it; proxyHost and proxyPort are unused
      // here.
      return dispatch.getAsyncWireRequest(request);
  }
}
