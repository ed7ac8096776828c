/*
 * Fetches a WSDL document and turns it into an MDDS model wrapped as a ParsedWSDL. Each reader is
 * built with schema extension support. Its connection config gets the proxy from the inherited
 * proxyHost and proxyPort, and then either a credential prompter (when a username is given) or the
 * trust managers, before readWSDL fetches the definition. MddsModelFactory then builds the model
 * with an error handler that aborts on the first operation or port it cannot model. Every failure
 * is logged under EM-00401 and rethrown as a SoapTestException.
 */
package oracle.sysman.emInternalSDK.webservices.impl;

import HTTPClient.AuthorizationInfo;
import HTTPClient.AuthorizationPrompter;
import HTTPClient.NVPair;

import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.wsdl.Definition;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaExtension;
import oracle.j2ee.ws.wsdl.factory.WSDLFactoryImpl;
import oracle.j2ee.ws.wsdl.xml.WSDLReaderImpl;
import oracle.sysman.emInternalSDK.webservices.api.ParsedWSDL;
import oracle.sysman.emInternalSDK.webservices.msg.SoapTestLogMsg;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.webservices.ConnectionConfig;
import oracle.webservices.mdds.MddsErrorHandler;
import oracle.webservices.mdds.MddsException;
import oracle.webservices.mdds.MddsModelFactory;
import oracle.webservices.model.Model;
import oracle.webservices.model.Operation;
import oracle.webservices.model.Port;

/**
 * Default factory implementation that fetches and parses a WSDL
 * into an MDDS model.
 */
public class ParsedWSDLFactoryImpl extends ParsedWSDLFactory
{

    /**
     * Logs under the abstract base class and resolves message keys from the SoapTestLogMsg bundle.
     */
    private static final Logger S_LOG =
        Logger.getLogger(ParsedWSDLFactory.class, "oracle.sysman.emInternalSDK.webservices.msg.SoapTestLogMsg");

    /**
     * Loaded once, when the class loads, for the default locale. Only the EM-00401 message is read
     * from it.
     */
    private static ResourceBundle msgBundle =
        SoapTestLogMsg.getBundle("oracle.sysman.emInternalSDK.webservices.msg.SoapTestLogMsg", Locale.getDefault());

    // Trust manager that validates certificates against the platform's default trust store
    public static TrustManager[] trustAllCerts = {
      new X509TrustManager() {
          // This method cannot throw a checked exception, so if no platform trust manager is found
          // it reports an empty issuer list instead.
          @Override
          public X509Certificate[] getAcceptedIssuers() {
          try {
            return platformTrustManager().getAcceptedIssuers();
          } catch (CertificateException e) {
            return new X509Certificate[0];
          }
        }
        // Each check builds a new platform trust manager and delegates to it, so any failure
        // reaches the caller as a CertificateException.
        @Override
        public void checkClientTrusted(X509Certificate[] certs,
                                       String authType) throws CertificateException {
          platformTrustManager().checkClientTrusted(certs, authType);
        }
        @Override
        public void checkServerTrusted(X509Certificate[] certs,
                                       String authType) throws CertificateException {
          platformTrustManager().checkServerTrusted(certs, authType);
        }
      }
    };

    /**
     * Initialising with a null KeyStore makes the factory use the JRE's default trust store. The
     * first X509TrustManager in its list is returned.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException
    {
        try
        {
            TrustManagerFactory tmf =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore)null);
            for (TrustManager tm : tmf.getTrustManagers())
            {
                if (tm instanceof X509TrustManager)
                {
                    return (X509TrustManager)tm;
                }
            }
        }
        catch (GeneralSecurityException e)
        {
            // Algorithm and key store errors are wrapped so that the check methods only ever throw
            // CertificateException.
            throw new CertificateException(e);
        }
        // Reached only when the default factory offers no X509TrustManager.
        throw new CertificateException("No default X509TrustManager available");
    } // end platformTrustManager()
    
    public ParsedWSDLFactoryImpl()
    {
        super();
    } // end constructor


    @Override
    public ParsedWSDL getParsedWSDL(String URL) throws SoapTestException
    {
        // Passing null credentials selects the anonymous path, which installs trust managers
        // instead of a prompter.
        return getParsedWSDL(URL, null, null);
    } //end method

    public static Definition getParsedWSDLDefinition(String URL, String username, String password) throws SoapTestException
    {
        // The null host makes setHttpProxy skip proxy setup, so the -1 port is never used.
        return getParsedWSDLDefinition(URL, username, password, null, -1);  
    } // end getParsedWSDLDefinition()
 
    public static Definition getParsedWSDLDefinition(String URL, String username, String password, String proxyhost, int proxyport) throws SoapTestException
   {
        Definition def = null;
      try    
      { 
           WSDLReader wsdlReader = getWSDLReader();
              // The cast assumes the reader from getWSDLReader is a WSDLReaderImpl. Any
              // ClassCastException is caught below and wrapped.
              ConnectionConfig cConfig = ((WSDLReaderImpl)wsdlReader).getConnectionConfiguration();
               setHttpProxy(cConfig, proxyhost, proxyport);
           // Proxy and credentials must be set on the config before readWSDL, because the fetch
           // uses that config. A non-null username installs the prompter; otherwise the trust
           // managers are installed.
           if(username != null)
          {
              LocalAuthorizationPrompter lap = new LocalAuthorizationPrompter(username, password);
              cConfig.setAuthorizationPrompter(lap);
          }
          else
              cConfig.setTrustManagers(trustAllCerts);

          def = wsdlReader.readWSDL(URL);
      }    
          catch(Exception ex)
          {
              // Logged before rethrowing, so def is never returned as null after a failure.
              S_LOG.info(msgBundle.getString("EM-00401"), new Object[]{});
              throw new SoapTestException(ex);
          }
         return def;
    } // end getParsedWSDLDefinition()
    
    @Override 
    public ParsedWSDL getParsedWSDL(String URL, String username, String password) throws SoapTestException
    {
        // now setup the equivalent wsdlReader stuff to fetch and parse a wsdl
        MddsModelFactory factory = null;
        Model model = null;

        factory = MddsModelFactory.newInstance();
        // The handler must be set before the model is created. It turns modeling failures into
        // MddsExceptions, which the catch below wraps.
        factory.setErrorHandler(new LocalMddsErrorHandler());
        try
        {

            if(username != null)
            {
                // On the credential path the model is built from the fetched definition alone.
                model = factory.createModelFromWSDL(getParsedWSDLDefinition(URL, username, password, proxyHost, proxyPort));
            }
            else
            {
                // On the anonymous path a second reader is built only to get a ConnectionConfig
                // with the proxy and trust managers. That config is passed to model creation,
                // while the definition itself is fetched with its own separate reader.
                WSDLReader wsdlReader = getWSDLReader();
                ConnectionConfig cConfig = ((WSDLReaderImpl)wsdlReader).getConnectionConfiguration();
                setHttpProxy(cConfig, proxyHost, proxyPort);            
                cConfig.setTrustManagers(trustAllCerts);
                model = factory.createModelFromWSDL(getParsedWSDLDefinition(URL, username, password, proxyHost, proxyPort),cConfig);
            }
            
        }
        catch(Exception ex)
        {
            S_LOG.info(msgBundle.getString("EM-00401"), new Object[]{});
            throw new SoapTestException(ex);
        }
                
        // now create the "wrapper"
        ParsedWSDL wsdlDoc = new MDDSWrapper(model);
        // MDDSWrapper rejects a null model with a SoapTestException, so a factory that returns no
        // model still fails here.
        return wsdlDoc;
    } // end method

    /**
     * Hands back the same fixed username and password for every challenge.
     */
    private static class LocalAuthorizationPrompter implements AuthorizationPrompter
    {
        String username = null;
        String password = null;
        
        public LocalAuthorizationPrompter(String username, String password)
        {
            this.username = username;
            this.password = password;
        } // end constructor
         
        /**
         * authinfo and forProxy are ignored, so the same credentials are offered to the server and
         * to a proxy alike.
         */
        public NVPair getUsernamePassword(AuthorizationInfo authinfo, boolean forProxy)
        {
            return new NVPair(username, password);
        } // end getUsernamePassword()
    }// end class


    
    private static void setHttpProxy(ConnectionConfig config, String proxyhost, int proxyport)
    {
        // A null or blank host leaves the config unchanged. A port outside 0 to 65535 makes
        // InetSocketAddress throw IllegalArgumentException, which the callers' catch blocks wrap.
        if (proxyhost != null && proxyhost.trim().length() > 0)
        {
            InetSocketAddress proxy = new InetSocketAddress(proxyhost, proxyport);
            config.setProxyAddress(proxy);            
        }          
    } // end method

    /**
     * Each call returns a new reader. Its registry is populated with the standard extensions plus
     * the schema extension serializers, so schema content under the WSDL types can be read.
     */
    private static WSDLReader getWSDLReader()
    {
        final WSDLFactory wsdlFactory = new WSDLFactoryImpl();
        final WSDLReader wsdlReader = wsdlFactory.newWSDLReader();
        ExtensionRegistry registry = wsdlFactory.newPopulatedExtensionRegistry();
        SchemaExtension.registerSerializersAndTypes(registry);
        wsdlReader.setExtensionRegistry(registry);
        return wsdlReader;
    }//end method
    
    /**
     * Logs each modeling failure and rethrows it as an MddsException, so a single operation or
     * port that cannot be modeled aborts the whole parse.
     */
    private class LocalMddsErrorHandler implements MddsErrorHandler
    {
         public void failedToModelOperation(Operation operation, String reason, String detail) throws MddsException
         {
             S_LOG.info("Failed to model operation: " + operation.getName() + "  Reason: " + reason + " Detail: " + detail, new Object[]{});
             throw new MddsException("Failed to model operation: " + operation.getName() + "  Reason: " + reason + " Detail: " + detail);             
         } // end failedToModelOperation()
         
         public void failedToModelPort(Port port, String reason, String detail) throws MddsException
         {
             S_LOG.info("Failed to model port: " + port.getName() + "  Reason: " + reason + "  Detail: " + detail, new Object[]{});
             throw new MddsException("Failed to model port: " + port.getName() + "  Reason: " + reason + "  Detail: " + detail);
         } // end failedToModelPort()
          
    }// end class
    
} // end class
