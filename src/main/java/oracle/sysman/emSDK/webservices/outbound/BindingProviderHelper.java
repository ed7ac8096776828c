package oracle.sysman.emSDK.webservices.outbound;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emctl.secure.agent.EMDTrustManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class BindingProviderHelper
{

    private BindingProvider m_bindingProvider = null;
    private static final String DEMO_CA_CERT_ALIAS = "wlscertgencab";
    private static final String DEMO_TRUST_JKS_PWD = "DemoTrustKeyStorePassPhrase";
    /**
     * Returns a BindingProviderHelper object for the input BindingProvider.
     * 
     * @param bindingProvider
     *            BindingProvider for the port.The port should implement
     *            javax.xml.ws.BindingProvider interface.
     */
    public BindingProviderHelper(BindingProvider bindingProvider) throws BPHelperException
    {
        try
        {
            checkBindingProvider(bindingProvider);
            m_bindingProvider = bindingProvider;
        }
        catch (Exception e)
        {
            throw new BPHelperException("caught Exception : " + e.getMessage());
        }
    }

    /**
     * Sets the address for web service endpoint on the BindingProviderHelper object.
     * 
     * @param endpointAddress
     *            The target EndpointAddress, which specifies the address of the
     *            target server or Web service.
     */
    public void setEndpointAddress(String endpointAddress) throws BPHelperException
    {
        try
        {
            // Check the input parameters
            checkEndpointAddress(endpointAddress);
            // Set the endpoint address
            URL endURL = new URL(endpointAddress);
            m_bindingProvider.getRequestContext()
                             .put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endURL.toExternalForm());
        }
        catch (Exception e)
        {
            throw new BPHelperException("caught Exception : " + e.getMessage());
        }
    }

    /**
     * Sets Username/Password Token Authentication Policy on the
     * BindingProviderHelper object.
     * 
     * @param username
     * @param password
     */
    public void setUpUNTAuth(String username, String password) throws BPHelperException
    {
        try
        {
            checkUserPass(username, password);
            // Create the policy for username/password inline
            String policyDef = new String();
            policyDef = "<oracle-webservice-clients>\n" + "<webservice-client>\n" + "<port-info>\n"
                    + "<policy-references>\n"
                    + "<policy-reference uri=\"oracle/wss_username_token_client_policy\" category=\"security\" />\n"
                    + "</policy-references>\n" + "</port-info>\n" + "</webservice-client>\n" + "</oracle-webservice-clients>";

            // Parse the policy XML and put it into the request context
            // as the client configuration.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            DocumentBuilder parser = factory.newDocumentBuilder();
            Document document = parser.parse(new InputSource(new StringReader(policyDef)));
            Element policy = document.getDocumentElement();
            m_bindingProvider.getRequestContext().put("oracle.webservices.client.config", policy);

            m_bindingProvider.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, username);
            m_bindingProvider.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);
        }
        catch (Exception e)
        {
            throw new BPHelperException("caught Exception : " + e.getMessage());
        }
    }

    /**
     * Sets Client Side SOAP Message Handler on the BindingProviderHelper
     * object.
     * 
     * @param handlerClass
     *            The fully qualified name of the SOAPHandler class.
     */
    public void addClientSideSOAPMsgHandler(String handlerClass) throws BPHelperException
    {
        try
        {
            // Check the input parameters
            checkHandlerClass(handlerClass);
            // Now that we have the binding we can get to the handler chain
            // for the binding.
            Binding binding = m_bindingProvider.getBinding();
            List<Handler> handlerList = binding.getHandlerChain();
            Class cHandler = Class.forName(handlerClass);
            Handler handler = (Handler) cHandler.newInstance();
            handlerList.add(handler);
            binding.setHandlerChain(handlerList);
        }
        catch (Exception e)
        {
            throw new BPHelperException("caught Exception : " + e.getMessage());
        }
    }

    /**
     * Configures the client to trust all certificates.
     * 
     * @throws BPHelperException
     *             throws in case of error.
     */
    public void trustAllCerts() throws BPHelperException
    {
        try
        {
            // Configure the service to trust all certs
            TrustManager[] trustAllCerts = { new X509TrustManager()
                    {
                        public X509Certificate[] getAcceptedIssuers()
                        {
                            return null;
                        }

                        public void checkClientTrusted(X509Certificate[] certs, String authType)
                        {
                        }

                        public void checkServerTrusted(X509Certificate[] certs, String authType)
                        {
                        }
                    }
            };

            // Set the trust manager array,
            m_bindingProvider.getRequestContext().put("oracle.webservices.trustmanagerarray", trustAllCerts);
        }
        catch (Exception e)
        {
            throw new BPHelperException("caught Exception : " + e.getMessage());
        }
    }

    /**
     * Configures the client to trust the EM CA certificates and the
     * WebLogic demo CA certificate.
     * 
     * @throws BPHelperException
     *             throws in case of error.
     */
    public void trustEMCert() throws BPHelperException
    {

        try
        {
        	ConfigManager mgr = ConfigManager.getInstance();
        	
            Properties props = new Properties();
            try (FileInputStream fisProp = new FileInputStream(System.getProperty("INSTANCE_HOME") + File.separator + "emgc.properties")) {
                props.load(fisProp);
            }
            String dtLoc = props.getProperty("WLS_HOME") + File.separator + "server" + File.separator + "lib" + File.separator + "DemoTrust.jks"; 
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            try (FileInputStream fisDT = new FileInputStream(dtLoc)) {
                ks.load(fisDT, DEMO_TRUST_JKS_PWD.toCharArray());
            }
            X509Certificate dtCert = (X509Certificate) ks.getCertificate(DEMO_CA_CERT_ALIAS);
  
	    X509Certificate[] b64Certs = EMDTrustManager.getCertificateList(mgr.getCACertFileLoc());
	    int numCerts = b64Certs.length + 1;
	    X509Certificate[] allCerts = new X509Certificate[numCerts];
	    System.arraycopy(b64Certs, 0, allCerts, 0, b64Certs.length);
	    allCerts[numCerts-1] = dtCert;
	    TrustManager[] wsiTrustMgrs = new TrustManager[] {new EMDTrustManager(allCerts)};
            m_bindingProvider.getRequestContext().put("oracle.webservices.trustmanagerarray", wsiTrustMgrs);
        }
        catch ( IOException ioe)
        {
            throw new BPHelperException("caught IOException : " + ioe.getMessage());
        }
        catch (KeyStoreException kse)
        {
            throw new BPHelperException("caught KeyStoreException : " + kse.getMessage());
        }
        catch (NoSuchAlgorithmException nsae)
        {
            throw new BPHelperException("caught NoSuchAlgorithmException : " + nsae.getMessage());
        }
        catch (CertificateException ce)
        {
            throw new BPHelperException("caught CertificateException : " + ce.getMessage());
        }
    }

    /**
     * Sets the time out for establishing the connection with the service
     * endpoint on the BindingProviderHelper.
     * 
     * @param connectTimeout
     *            The connection timeout.
     */
    public void setConnectTimeout(int connectTimeout) throws BPHelperException
    {
        try
        {
            m_bindingProvider.getRequestContext().put("oracle.webservices.httpConnTimeout", connectTimeout);
        }
        catch (Exception e)
        {
            throw new BPHelperException("caught Exception : " + e.getMessage());
        }
    }

    /**
     * To set the request timeout.
     * 
     * @param requestTimeout
     */
    public void setRequestTimeout(int requestTimeout) throws BPHelperException
    {
        try
        {
            m_bindingProvider.getRequestContext().put("oracle.webservices.httpReadTimeout", requestTimeout);
        }
        catch (Exception e)
        {
            throw new BPHelperException("caught Exception : " + e.getMessage());
        }
    }

    /**
     * Sets the SOAPAction HTTP header for the SOAP request message in the HTTP
     * context of BindingProviderHelper .
     * 
     * @param soapAction
     */
    public void setSOAPAction(String soapAction) throws BPHelperException
    {
        try
        {

            m_bindingProvider.getRequestContext().put("javax.xml.ws.soap.http.soapaction.use", true);
            m_bindingProvider.getRequestContext().put("javax.xml.ws.soap.http.soapaction.uri", soapAction);
        }
        catch (Exception e)
        {
            throw new BPHelperException("caught Exception : " + e.getMessage());
        }
    }

    // private helper methods
    private void checkBindingProvider(BindingProvider bindingProvider) throws BPHelperException
    {
        if (bindingProvider == null)
        {
            throw new BPHelperException("bindingProvider input parameter cannot be null");
        }
    }

    private void checkEndpointAddress(String endpointAddress) throws BPHelperException
    {
        if (endpointAddress == null || endpointAddress.trim().length() == 0)
        {
            throw new BPHelperException("endpointAddress input parameter cannot be null or "
                    + "cannot be an empty string");
        }
    }

    private void checkUserPass(String userName, String password) throws BPHelperException
    {
        if (userName == null || userName.trim().length() == 0)
        {
            throw new BPHelperException("userName input parameter cannot be null or cannot be an empty string");
        }
        if (password == null || password.trim().length() == 0)
        {
            throw new BPHelperException("password input parameter cannot be null or cannot be an empty string");
        }
    }

    private void checkHandlerClass(String handlerClass) throws BPHelperException
    {
        if (handlerClass == null || handlerClass.trim().length() == 0)
        {
            throw new BPHelperException("handlerClass input parameter cannot be null or "
                    + "cannot be an empty string");
        }
    }
}
