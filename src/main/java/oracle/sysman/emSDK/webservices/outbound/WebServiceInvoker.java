/*
 * Wraps a JAX-WS Dispatch that sends and receives whole SOAPMessage envelopes to one endpoint. It
 * adds credential, header, handler, trust, timeout, proxy and SOAPAction settings, and a retry
 * loop for refused connections. A constructor builds the Service, port and Dispatch; the setup
 * methods then write entries into the Dispatch's request context, so they must run before the
 * calls they should affect, and each setting stays for later calls on the same instance. Each of
 * the four invoke methods validates the request, then tries the call up to retries+1 times,
 * sleeping between attempts only when the WebServiceException message contains "Connection
 * refused". Trust material from a JKS trust store plus the CA file named by ConfigManager is built
 * once per JVM and cached in a static field shared by all instances. Caught exceptions are
 * rethrown as WSInvokeException carrying only the original message text.
 */
package oracle.sysman.emSDK.webservices.outbound;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.ws.AsyncHandler;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Response;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.Handler;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emctl.secure.agent.EMDTrustManager;
import oracle.webservices.ClientFactory;
import oracle.webservices.ImplType;
import oracle.webservices.WsMetaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * One instance owns one Service and one Dispatch, so all configuration made through it applies to
 * every request later sent through that instance.
 */
public class WebServiceInvoker
{
    /**
     * Default number of extra attempts after the first one; with retries on, a refused connection
     * is tried at most 7 times in all.
     */
    private static final int NUM_RETRIES = 6;
    
    /**
     * Default pause between attempts in milliseconds, because it is passed straight to
     * Thread.sleep; with the defaults the loop can wait 6 x 10000 = 60000 ms before giving up.
     */
    private static final long RETRY_INTERVAL = 10000;
    
    /**
     * ConfigManager property keys that override the two defaults above when retryInvocation(true)
     * runs.
     */
    private static final String S_NUM_RETRIES = "oracle.sysman.emSDK.webservices.outbound.WSI_num_retries";

    private static final String S_RETRY_INTERVAL = "oracle.sysman.emSDK.webservices.outbound.WSI_retry_interval";

    private Service m_service = null;

    private Dispatch<SOAPMessage> m_dispatch = null;

    private String m_endpointAddress = null;

    /**
     * Extra attempts allowed after the first; 0 means a single attempt, because the invoke loops
     * run while i <= m_numRetries.
     */
    private int    m_numRetries      = 0;
    
    private long   m_retryInterval   = 0;
    
    /**
     * When false, every invoke method forces the retry count and interval to zero before its loop
     * starts.
     */
    private boolean m_retry          = false;
    
    
    /**
     * Guards the one-time build of s_trustManagers so concurrent first callers do not each read
     * the trust store.
     */
    private static final Object TRUSTMANAGER_LOCK            = new Object();

    /**
     * Volatile so that a thread seeing a non-null value on the unlocked first check in
     * getEMTrustManagers also sees the fully built array.
     */
    private static volatile TrustManager[] s_trustManagers   = null;
    
    /**
     * Builds a dispatch bound to a named service and port; the request timeout and retry settings
     * are applied last because both methods write to the dispatch created just before them.
     */
    public WebServiceInvoker(QName serviceName, 
            QName portName, 
            String endpointAddress, 
            String bindingId)
        throws WSInvokeException
    {
        // Argument checks throw plain Exception, so they fall to the second catch and are rethrown
        // with the "caught Exception" prefix.
        try
        {
            // verify that incoming args are valid
            checkServicePort(serviceName, portName);
            checkEndpoint(endpointAddress);
            checkBinding(bindingId);
            
            // save the endpoint address
            m_endpointAddress = endpointAddress;
            
            // get instance of WSI Meta Factory
            WsMetaFactory jrfWsMF = WsMetaFactory.newInstance(ImplType.JRF);

            // create client factory instance
            ClientFactory jrfCF = jrfWsMF.createClientFactory();

            // create the service instance
            m_service = jrfCF.create(serviceName);

            // add/configure port
            m_service.addPort(portName, bindingId, endpointAddress);
            
            // create the dispatch instance
            m_dispatch = m_service.createDispatch(portName, SOAPMessage.class, Service.Mode.MESSAGE);

            // Set the default request timeout and enable retries
            setRequestTimeout(0);
            // Reads the retry settings from ConfigManager, so the retry count and interval are
            // fixed at construction unless retryInvocation is called again.
            retryInvocation(true);
        }
        catch (WebServiceException wse)
        {
            // Only the message text is kept; the original exception and its stack trace are not
            // attached to the WSInvokeException.
            throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
        }
        catch (Exception e)
        {
            throw new WSInvokeException("caught Exception : " + e.getMessage());
        }
    }

    /**
     * Variant with no WSDL service or port name: the service is created under an empty QName and
     * the port and dispatch under a null port name, so only the endpoint address and binding
     * identify the target.
     */
    public WebServiceInvoker(String endpointAddress, 
                             String bindingId) 
        throws WSInvokeException
    {
        try
        {
            // verify that incoming args are valid
            checkEndpoint(endpointAddress);
            checkBinding(bindingId);
            
            // save the endpoint address
            m_endpointAddress = endpointAddress;
            
            // get instance of WSI Meta Factory
            WsMetaFactory jrfWsMF = WsMetaFactory.newInstance(ImplType.JRF);

            // create client factory instance
            ClientFactory jrfCF = jrfWsMF.createClientFactory();

            // create the service instance
            m_service = jrfCF.create(new QName(""));

            // add/configure port
            m_service.addPort(null, bindingId, endpointAddress);
            
            // create the dispatch instance
            m_dispatch = m_service.createDispatch(null, SOAPMessage.class, Service.Mode.MESSAGE);

            // Set the default request timeout and enable retries
            setRequestTimeout(0);
            // Same defaults as the other constructor: the request timeout entry is set to 0 and
            // retries are enabled with the configured count and interval.
            retryInvocation(true);
        }
        catch (WebServiceException wse)
        {
            throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
        }
        catch (Exception e)
        {
            throw new WSInvokeException("caught Exception : " + e.getMessage());
        }
    }

    /**
     * Stores the credentials in the dispatch request context, so they are sent with every later
     * call on this instance, not just the next one.
     */
    public void setUpHttpBasicAuth(String userName, String password)
        throws WSInvokeException
    {
        // A null, empty or whitespace-only user name or password is rejected before anything is
        // written to the context.
        try
        {
            // verify that incoming args are valid
            checkUserPass(userName, password);
            
           // Login to the service port using Http Basic Authentication
           ((BindingProvider)m_dispatch).getRequestContext().put
             (BindingProvider.USERNAME_PROPERTY, userName);
            ((BindingProvider)m_dispatch).getRequestContext().put
                (BindingProvider.PASSWORD_PROPERTY, password);
        }
        catch (Exception e)
        {
            throw new WSInvokeException("caught Exception : " + e.getMessage());
        }
    }
    
    /**
     * Modifies the caller's request in place by adding headerData under its SOAP header, so it
     * must run before that request is passed to an invoke method.
     */
    public void setUpSOAPHeaderAuth(SOAPMessage request, Element headerData)
        throws WSInvokeException
    {
        try
        {
            // verify that incoming args are valid
            checkRequest(request);
            checkHeader(headerData);

            SOAPHeader header = request.getSOAPHeader();
            SOAPPart part = request.getSOAPPart();
            SOAPEnvelope env = part.getEnvelope();

            // A plain DOM element is converted through SOAPUtil against this message's envelope;
            // an element that is already a SOAPElement is added as it is.
            if (!(headerData instanceof SOAPElement))
                header.addChildElement(SOAPUtil.DOMToSOAPElement (headerData, env));
            else
                header.addChildElement(((SOAPElement) headerData));

        }
        catch (SOAPException se)
        {
            throw new WSInvokeException("caught SOAPException : " + se.getMessage());
        }
        catch (Exception e)
        {
            throw new WSInvokeException("caught Exception : " + e.getMessage());
        }
    }
    
    /**
     * Sets up username-token authentication by attaching a client policy reference and the
     * credentials to the request context; unlike setUpHttpBasicAuth, the username and password are
     * not checked for null or blank values.
     */
    public void setUpUNTAuth(String username, String password)
            throws WSInvokeException
        {
            try
            {
                String policyDef = new String();
                
                // The XML names the security policy by URI; the parsed root element, not the
                // string, is what goes into the request context.
                policyDef =
                    "<oracle-webservice-clients>\n" + 
                    "<webservice-client>\n" + 
                    "<port-info>\n" + 
                    "<policy-references>\n" + 
                    "<policy-reference uri=\"oracle/wss_username_token_client_policy\" category=\"security\" />\n" + 
                    "</policy-references>\n" + 
                    "</port-info>\n" + 
                    "</webservice-client>\n" + 
                    "</oracle-webservice-clients>";
                
                
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // The policy text uses no namespaces, so a namespace-unaware parse is enough to
                // produce the element.
                factory.setNamespaceAware(false);
                DocumentBuilder parser = factory.newDocumentBuilder();
                Document document = parser.parse(new InputSource( new StringReader( policyDef ) ) );
                Element policy = document.getDocumentElement();
                
                m_dispatch.getRequestContext().put("oracle.webservices.client.config", 
                                 policy);
                
                // Parsing the stored endpoint as a URL makes a malformed address fail here with
                // MalformedURLException, which is wrapped like any other failure.
                URL endURL = new URL(m_endpointAddress);
                m_dispatch.getRequestContext().put("javax.xml.ws.service.endpoint.address",
                                 endURL.toExternalForm());
                
                m_dispatch.getRequestContext().put("javax.xml.ws.security.auth.username",
                                 username);
                
                m_dispatch.getRequestContext().put("javax.xml.ws.security.auth.password",
                                 password);
                
            }
            catch (Exception e)
            {
                throw new WSInvokeException("caught Exception : " + e.getMessage());
            }
        }
        

    
    /**
     * Loads the named handler class and appends a new instance of it to the end of this dispatch's
     * handler chain, after any handlers already there.
     */
    public void addClientSideSOAPMsgHandler(String handlerClass)
        throws WSInvokeException
    {
        try
        {
            // verify that incoming args are valid;
            checkHandlerClass(handlerClass);
            
            // The chain is read, changed and written back through setHandlerChain; writing it back
            // is what installs the new handler on the binding.
            Binding binding = ((BindingProvider)m_dispatch).getBinding();
            List<Handler> handlerList = binding.getHandlerChain();
            Class cHandler = Class.forName(handlerClass);
            // Uses the no-argument constructor; a missing class, a class without such a
            // constructor, or one that is not a Handler all end up as WSInvokeException.
            Handler handler = (Handler) cHandler.newInstance();
            handlerList.add(handler);
            binding.setHandlerChain(handlerList);
        }
        catch (Exception e)
        {
            throw new WSInvokeException("caught Exception : " + e.getMessage());
        }
    }
        
    
    /**
     * Installs a combined trust manager on this dispatch: a certificate chain is accepted if the
     * JVM default trust store accepts it, or failing that, if the cached trust managers from
     * getEMTrustManagers accept it.
     */
    public void trustAllCerts() 
        throws WSInvokeException
    {
            X509TrustManager platformTm;
            try
            {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                // Initialising with a null KeyStore makes the factory use the JVM default trust
                // material.
                tmf.init((KeyStore) null);
                platformTm = findX509TrustManager(tmf.getTrustManagers());
            }
            catch (NoSuchAlgorithmException nsae)
            {
                throw new WSInvokeException("caught NoSuchAlgorithmException : " + nsae.getMessage());
            }
            catch (KeyStoreException kse)
            {
                throw new WSInvokeException("caught KeyStoreException : " + kse.getMessage());
            }

            // If building the EM trust managers fails, the exception is swallowed and only the
            // platform trust manager is used for checks.
            X509TrustManager emTm;
            try
            {
                emTm = findX509TrustManager(getEMTrustManagers());
            }
            catch (WSInvokeException wie)
            {
                emTm = null;
            }

            // Copied into final locals so the anonymous trust manager below can capture them.
            final X509TrustManager defaultTm = platformTm;
            final X509TrustManager localTm = emTm;

            TrustManager[] trustManagers = new TrustManager[] {
                    
                    new X509TrustManager() {
                // Reports the union of both managers' accepted issuers, platform issuers first; a
                // null manager or null issuer array contributes nothing.
                public X509Certificate[] getAcceptedIssuers() {
                    List<X509Certificate> issuers = new ArrayList<X509Certificate>();
                    if (defaultTm != null && defaultTm.getAcceptedIssuers() != null) {
                        for (X509Certificate c : defaultTm.getAcceptedIssuers())
                            issuers.add(c);
                    }
                    if (localTm != null && localTm.getAcceptedIssuers() != null) {
                        for (X509Certificate c : localTm.getAcceptedIssuers())
                            issuers.add(c);
                    }
                    return issuers.toArray(new X509Certificate[issuers.size()]);
                }
                // Tries the platform manager first; any CertificateException from it, including
                // the one thrown when it is absent, moves the check to the local manager. With no
                // local manager the first exception is rethrown. For example, a chain signed by a
                // CA that is only in the EM store fails the default check and then passes the
                // local one.
                public void checkClientTrusted(X509Certificate[] certs, String authType)
                    throws CertificateException {
                    try {
                        if (defaultTm == null)
                            throw new CertificateException("no default trust manager available");
                        defaultTm.checkClientTrusted(certs, authType);
                    } catch (CertificateException ce) {
                        if (localTm == null)
                            throw ce;
                        localTm.checkClientTrusted(certs, authType);
                    }
                }
                // Same fallback order as checkClientTrusted, applied to the server certificate
                // chain during the TLS handshake.
                public void checkServerTrusted(X509Certificate[] certs, String authType)
                    throws CertificateException {
                    try {
                        if (defaultTm == null)
                            throw new CertificateException("no default trust manager available");
                        defaultTm.checkServerTrusted(certs, authType);
                    } catch (CertificateException ce) {
                        if (localTm == null)
                            throw ce;
                        localTm.checkServerTrusted(certs, authType);
                    }
                }
            }
            };
            
            // Uses the same context key as trustEMCert, so whichever of the two methods runs last
            // decides the trust managers for this dispatch.
            m_dispatch.getRequestContext().put("oracle.webservices.trustmanagerarray",
                    trustManagers);
            
    }

    /**
     * Returns the first X509TrustManager in the array; a null array, an empty array or an array
     * without one yields null.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] tms)
    {
        if (tms != null)
        {
            for (TrustManager tm : tms)
            {
                if (tm instanceof X509TrustManager)
                    return (X509TrustManager) tm;
            }
        }
        return null;
    }
    
    /**
     * The CUSTOM_TRUST_STORE environment variable wins; otherwise the path is lib/DemoTrust.jks
     * under the weblogic.home system property. If that property is unset, string concatenation
     * puts the text null at the start of the path, and loading the store later fails with an
     * IOException.
     */
    public static String getWLTrustLocation()
    {
        String trustJksLoc = System.getenv("CUSTOM_TRUST_STORE");
        if(trustJksLoc == null)
        {
            trustJksLoc = System.getProperty("weblogic.home") + File.separator + "lib" + File.separator + "DemoTrust.jks";    
        }
        
        return trustJksLoc;
    }

    /**
     * Builds the trust managers lazily with double-checked locking, so the store is read once per
     * JVM and the same array is shared by every instance. If the build throws, nothing is cached
     * and the next call tries again. Later changes to the environment or trust store are not seen
     * once it has succeeded.
     */
    public static TrustManager[] getEMTrustManagers()
        throws WSInvokeException
    {
        if (s_trustManagers == null)
        {
            synchronized(TRUSTMANAGER_LOCK)
            {
                if (s_trustManagers == null)
                {
                    String trustJksLoc = getWLTrustLocation();
                    s_trustManagers = buildEMTrustManagers(trustJksLoc);
                }   
            }
        }
        return s_trustManagers;
    }

    /**
     * Merges the trusted-certificate entries of the JKS at trustStoreLocation with the
     * certificates EMDTrustManager reads from the ConfigManager CA file, JKS entries first, into a
     * single EMDTrustManager.
     */
    public static TrustManager[] buildEMTrustManagers(String trustStoreLocation)
        throws WSInvokeException
    {
        ConfigManager mgr = ConfigManager.getInstance();
        try
        {
            ArrayList<X509Certificate> trustedCertsList = getTrustedCertsFromJKS(
                                                                                    trustStoreLocation);
            X509Certificate[] b64Certs = EMDTrustManager.getCertificateList(mgr.getCACertFileLoc());
            for (int i = 0; i < b64Certs.length; i++)
            {
                trustedCertsList.add(b64Certs[i]);
            }
            X509Certificate[] allCerts = null;
            // When neither source yields a certificate, allCerts stays null and null is what the
            // EMDTrustManager receives.
            if (!trustedCertsList.isEmpty())
            {
                allCerts = new X509Certificate[trustedCertsList.size()];
                allCerts = trustedCertsList.toArray(allCerts);
            }
            // Return the EM Trust Manager
            return new TrustManager[] { new EMDTrustManager(allCerts) };

        }
        catch (IOException ioe)
        {
            throw new WSInvokeException("caught IOException : " + ioe.getMessage());
        }
        catch (KeyStoreException kse)
        {
            throw new WSInvokeException("caught KeyStoreException : " + kse.getMessage());
        }
        catch (NoSuchAlgorithmException nsae)
        {
            throw new WSInvokeException("caught NoSuchAlgorithmException : " + nsae.getMessage());
        }
        catch (CertificateException ce)
        {
            throw new WSInvokeException("caught CertificateException : " + ce.getMessage());
        }
    }

    /**
     * Installs only the cached EM trust managers, with no fallback to the platform trust store; a
     * failed build propagates as WSInvokeException and leaves the context unchanged.
     */
    public void trustEMCert()  
    throws WSInvokeException
    {
        m_dispatch.getRequestContext().put("oracle.webservices.trustmanagerarray", 
                                           getEMTrustManagers());
    }
    
    /**
     * Turning retries on resets the count and interval to the defaults and then lets ConfigManager
     * override them; turning them off zeroes both so each invoke makes one attempt.
     */
    public void retryInvocation(boolean retry)
    {
        m_retry = retry;
        if(retry)
        {
            m_numRetries    = NUM_RETRIES;
            m_retryInterval = RETRY_INTERVAL;
            // check for num retries and retry interval parameters
            ConfigManager mgr = ConfigManager.getInstance();
            if (mgr != null)
            {
                m_numRetries = mgr.getIntProperty(S_NUM_RETRIES, NUM_RETRIES);
                // getIntProperty takes an int default, hence the cast of the long constant; the
                // configured value is read as an int and widened back to long.
                m_retryInterval = mgr.getIntProperty(S_RETRY_INTERVAL, (int) RETRY_INTERVAL);
            }

        }
        else
        {
            m_numRetries = 0;
            m_retryInterval = 0;
            
        }
        
    }

    /**
     * Sends the request and blocks for the reply. Only a WebServiceException whose message
     * contains "Connection refused" is retried; any other one is rethrown at once.
     */
    public SOAPMessage invokeSyncWS(SOAPMessage request)
        throws WSInvokeException
    {
        SOAPMessage response = null;

        // Forces a single attempt when retries are off, whatever the count fields hold.
        if(!m_retry)
        {
            m_numRetries = 0;
            m_retryInterval = 0;
            
        }    
        try
        {
            // verify that incoming arg is valid
            checkRequest(request);
        }
        catch (WebServiceException wse)
        {
            throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
        }
        catch (Exception e)
        {
            throw new WSInvokeException("caught Exception : " + e.getMessage());
        }

        // i runs from 0 to m_numRetries, so the call is attempted m_numRetries + 1 times; a
        // successful call breaks out with the response set.
        for (int i = 0; i <= m_numRetries; i++)
        {
            try
            {
                response = m_dispatch.invoke(request);
                break;
            }
            catch (WebServiceException wse)
            {
                if(wse.getMessage().indexOf("Connection refused") == -1)
                {
                    throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
                }
                else
                {
                    // The sleep happens only between attempts; on the last one, i == m_numRetries,
                    // the refusal is rethrown without waiting.
                    if( i != m_numRetries)
                    {
                        try
                        {
                            Thread.sleep(m_retryInterval);
                            continue;
                        }
                        catch (InterruptedException ie)
                        {
                            // An interrupt during the pause ends the retries and reports both the
                            // interrupt and the refusal that caused the wait.
                            throw new WSInvokeException("caught InterruptedException : " + 
                                                        ie.getMessage() + " within WebServiceException : " + 
                                                        wse.getMessage());
                        }
                    }
                    else
                    {
                        throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
                    }
                }
            }
        }
        
        return response;
    }

    /**
     * Starts an asynchronous call and then busy-waits, calling asyncProcessor.process() repeatedly
     * until the response is done, so the caller blocks here and gets back a completed Response.
     */
    public Response<?> invokeAsyncWS(SOAPMessage request,
                                     WebServiceAsyncProcessor asyncProcessor)
        throws WSInvokeException
    {
        Response<?> response = null;
               
        if(!m_retry)
        {
            m_numRetries = 0;
            m_retryInterval = 0;
            
        }
        
        try
        {
            // verify that incoming arg is valid
            checkRequest(request);
        }
        catch (WebServiceException wse)
        {
            throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
        }
        catch (Exception e)
        {
            throw new WSInvokeException("caught Exception : " + e.getMessage());
        }

        for (int i = 0; i <= m_numRetries; i++)
        {
            try
            {
                response = m_dispatch.invokeAsync(request);

                // process() is called in a tight loop with no sleep, so how often the response is
                // polled depends entirely on how long each process() call takes.
                while (!response.isDone())
                {
                    // perform useful work while waiting
                    asyncProcessor.process();
                }
                break;
            }
            catch (WebServiceException wse)
            {
                // Only exceptions thrown while starting the call or polling reach this retry
                // logic; a failure carried inside the completed Response is returned to the caller
                // unchanged.
                if(wse.getMessage().indexOf("Connection refused") == -1)
                {
                    throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
                }
                else
                {
                    if( i != m_numRetries)
                    {
                        try
                        {
                            Thread.sleep(m_retryInterval);
                            continue;
                        }
                        catch (InterruptedException ie)
                        {
                            throw new WSInvokeException("caught InterruptedException : " + 
                                                        ie.getMessage() + " within WebServiceException : " + 
                                                        wse.getMessage());
                        }
                    }
                    else
                    {
                        throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
                    }
                }
            }
        }
        
        return response;
    }

    /**
     * Like invokeAsyncWS, but the runtime also passes the result to asyncHandler; this method
     * waits until the future is done and returns nothing, so the handler is where the reply is
     * consumed.
     */
    public void invokeAsyncWithHandlerWS(SOAPMessage request,
                                         WebServiceAsyncProcessor asyncProcessor,
                                         AsyncHandler<SOAPMessage> asyncHandler)
        throws WSInvokeException
    {
        Future<?> response = null;
        
        if(!m_retry)
        {
            m_numRetries = 0;
            m_retryInterval = 0;
            
        }
        
        try
        {
            // verify that incoming arg is valid
            checkRequest(request);
        }
        catch (WebServiceException wse)
        {
            throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
        }
        catch (Exception e)
        {
            throw new WSInvokeException("caught Exception : " + e.getMessage());
        }

        for (int i = 0; i <= m_numRetries; i++)
        {
            try
            {
                response = m_dispatch.invokeAsync(request, asyncHandler);

                // Waiting here means the method returns only after the asynchronous call is done.
                while (!response.isDone())
                {
                    // perform useful work while waiting
                    asyncProcessor.process();
                }
                break;
            }
            catch (WebServiceException wse)
            {
                if(wse.getMessage().indexOf("Connection refused") == -1)
                {
                    throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
                }
                else
                {
                    if( i != m_numRetries)
                    {
                        try
                        {
                            Thread.sleep(m_retryInterval);
                            continue;
                        }
                        catch (InterruptedException ie)
                        {
                            throw new WSInvokeException("caught InterruptedException : " + 
                                                        ie.getMessage() + " within WebServiceException : " + 
                                                        wse.getMessage());
                        }
                    }
                    else
                    {
                        throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
                    }
                }
            }
        }
    }
    
    /**
     * Sends the request without expecting a reply, using the same retry rules as invokeSyncWS; the
     * method returns once invokeOneWay returns without an exception.
     */
    public void invokeOneWayWS(SOAPMessage request)
        throws WSInvokeException
    {
        
        if(!m_retry)
        {
            m_numRetries = 0;
            m_retryInterval = 0;
            
        }
        
        try
        {
            // verify that incoming arg is valid
            checkRequest(request);
        }
        catch (WebServiceException wse)
        {
            throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
        }
        catch (Exception e)
        {
            throw new WSInvokeException("caught Exception : " + e.getMessage());
        }

        for (int i = 0; i <= m_numRetries; i++)
        {
            try
            {
                m_dispatch.invokeOneWay(request);
                break;
            }
            catch (WebServiceException wse)
            {
                if(wse.getMessage().indexOf("Connection refused") == -1)
                {
                    throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
                }
                else
                {
                    if( i != m_numRetries)
                    {
                        try
                        {
                            Thread.sleep(m_retryInterval);
                            continue;
                        }
                        catch (InterruptedException ie)
                        {
                            throw new WSInvokeException("caught InterruptedException : " + 
                                                        ie.getMessage() + " within WebServiceException : " + 
                                                        wse.getMessage());
                        }
                    }
                    else
                    {
                        throw new WSInvokeException("caught WebServiceException : " + wse.getMessage());
                    }
                }
            }
        }
    }
    
    /**
     * Stores connectTimeout as an Integer under the runtime's connect-timeout key in the request
     * context; it applies to later calls on this dispatch.
     */
    public void setConnectTimeout(int connectTimeout) 
        throws WSInvokeException
    {
        try
        {
            Map<String, Object> reqContext = ((BindingProvider) m_dispatch).getRequestContext();
            reqContext.put("oracle.webservices.httpConnTimeout",connectTimeout);

        }
        catch (Exception e)
        {
            throw new WSInvokeException("caught Exception : " + e.getMessage());
        }
    }
    
    /**
     * Stores requestTimeout under the runtime's read-timeout key; both constructors call this with
     * 0 before any invoke.
     */
    public void setRequestTimeout(int requestTimeout) 
        throws WSInvokeException
    {
        try
        {
            Map<String, Object> reqContext = ((BindingProvider) m_dispatch).getRequestContext();
            reqContext.put("oracle.webservices.httpReadTimeout",requestTimeout);
        }
        catch (Exception e)
        {
            throw new WSInvokeException("caught Exception : " + e.getMessage());
        }
    }
    
    /**
     * The proxy host and port strings are always stored, even when null; the username and password
     * are stored only when non-null, so passing null leaves any value set by an earlier call in
     * place.
     */
    public void setProxy(String proxyHost, 
                          String proxyPort, 
                          String userName, 
                          String password)
        throws WSInvokeException
    {
        try
        {
            //Set proxy information
            Map<String, Object> reqContext = ((BindingProvider) m_dispatch).getRequestContext();
            reqContext.put("oracle.webservices.proxyHost", proxyHost);
            reqContext.put("oracle.webservices.proxyPort", proxyPort);
            if( userName !=  null)
                reqContext.put("oracle.webservices.proxyUsername", userName);
            
            if( password !=  null)
                reqContext.put("oracle.webservices.proxyPassword", password);
        }
        catch (Exception e)
        {
            throw new WSInvokeException("Error in setting proxy information : " + 
                                              e.getMessage());
        }
    }
        
    /**
     * Both entries are needed: the first turns on use of the SOAPAction value and the second
     * supplies it for every later request on this dispatch.
     */
    public void setSOAPAction(String soapAction) 
        throws WSInvokeException
    {
        try
        {
            Map<String, Object> reqContext = ((BindingProvider) m_dispatch).getRequestContext();
            reqContext.put(BindingProvider.SOAPACTION_USE_PROPERTY, true);
            reqContext.put(BindingProvider.SOAPACTION_URI_PROPERTY,soapAction);
        }
        catch (Exception e)
        {
            throw new WSInvokeException("caught Exception : " + e.getMessage());
        }
    }
    
    
    
    /**
     * Null checks only; the service name is checked before the port name, so when both are null
     * only the service message is reported.
     */
    private void checkServicePort(QName serviceName, 
            QName portName)
        throws Exception
    {
        if (serviceName == null)
            throw new Exception("serviceName input parameter cannot be null");
        else if (portName == null)
            throw new Exception("portName input parameter cannot be null");
    }

    private void checkEndpoint(String endpointAddress)
        throws Exception
    {
        // trim() makes a whitespace-only address count as empty.
        if ((endpointAddress == null) ||
            (endpointAddress.trim().length() == 0))
            throw new Exception("endpointAddress input parameter cannot be null or cannot be an empty string");
    }
    
    private void checkBinding(String bindingId)
        throws Exception
    {
        if ((bindingId == null) ||
            (bindingId.trim().length() == 0))
            throw new Exception("bindingId input parameter cannot be null or cannot be an empty string");
    }

    private void checkRequest(SOAPMessage request)
        throws Exception
    {
        if (request == null)
            throw new Exception("request input parameter cannot be null");
    }

    /**
     * Whitespace-only values are rejected for both fields, so a password made only of spaces
     * cannot be used with HTTP basic auth.
     */
    private void checkUserPass(String userName, String password)
        throws Exception
    {
        if ((userName == null) ||
            (userName.trim().length() == 0))
            throw new Exception("userName input parameter cannot be null or cannot be an empty string");
        else if ((password == null) ||
                 (password.trim().length() == 0))
            throw new Exception("password input parameter cannot be null or cannot be an empty string");
    }
    
    private void checkHeader(Element headerData)
        throws Exception
    {
        if (headerData == null)
            throw new Exception("headerData input parameter cannot be null");
    }
   
    /**
     * Rejects a null, empty or whitespace-only name first and a null instance second, reporting
     * only the first problem found.
     */
    private void checkReqCtxNameObj(String name, Object instance)
        throws Exception
    {
        if ((name == null) ||
            (name.trim().length() == 0))
            throw new Exception("name input parameter cannot be null or cannot be an empty string");
        else if (instance == null)
            throw new Exception("instance input parameter cannot be null");
    }

    private void checkHandlerClass(String handlerClass)
        throws Exception
    {
        if ((handlerClass == null) ||
            (handlerClass.trim().length() == 0))
            throw new Exception("handlerClass input parameter cannot be null or cannot be an empty string");

    }

    /**
     * Parses the file into a namespace-aware DOM without DTD validation, dropping comments, and
     * returns its root element; I/O and parse errors propagate to the caller.
     */
    private Element fileToElement(File f)
        throws Exception
    {
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        builderFactory.setValidating(false);
        builderFactory.setNamespaceAware(true);
        builderFactory.setIgnoringElementContentWhitespace(true);
        builderFactory.setIgnoringComments(true);

        return builderFactory.newDocumentBuilder().parse(f).getDocumentElement();
    }
    
    
   /**
    * Returns only the trusted-certificate entries of the store; private key entries and other
    * aliases are skipped.
    */
   private static ArrayList<X509Certificate> getTrustedCertsFromJKS(String jksLoc)
     throws IOException, KeyStoreException, FileNotFoundException, NoSuchAlgorithmException,
            CertificateException
   {
       FileInputStream fis = null;
       ArrayList<X509Certificate> trustedCertsList = new ArrayList<X509Certificate>();
       try
       {
           // Uses the JVM's default keystore type, so the file must be in that format for load to
           // succeed.
           KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
           fis = new FileInputStream(jksLoc);
           // A null password loads the store without an integrity check, which is enough to read
           // trusted-certificate entries.
           ks.load(fis,null);
           Enumeration<String> aliases = ks.aliases();
           String alias;
           X509Certificate cert;  
           while (aliases.hasMoreElements())
           {
               alias = aliases.nextElement();
               if (ks.entryInstanceOf(alias, KeyStore.TrustedCertificateEntry.class))
               {
                   cert = (X509Certificate) ks.getCertificate(alias);
                   trustedCertsList.add(cert);
               }
           }
           trustedCertsList.trimToSize();
       }
       finally
       {
           // The stream is closed on success and on failure; if the constructor threw, fis is
           // still null and there is nothing to close.
           if (fis != null)
           {
               fis.close();
           }
       }
       return trustedCertsList;
   }

    
}
