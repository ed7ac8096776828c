package oracle.sysman.e2e.model.ad4j.util;

import HTTPClient.HTTPConnection;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.bind.DatatypeConverter;

/**
 * EM AD4j Connector
 * This class tries to initialize an SSL connection by picking up the first working SSL Context protocol among
 *     the available protocols and also finding out whether we really need to use the SSLv2 client hello or not.
 * The SSL Context protocols are tried in priority order, and for each of them an HTTPS GET over the url is attempted
 *     first with and then without the SSLv2 client hello.
 *
 */
public class SSLProtocolsHelperJDKHttps {
  
  /** Constant for the SSL protocol named "SSLv2Hello" */
  private static final String SSL_V2_HELLO_PROTOCOL = "SSLv2Hello";
  
  /**
   * Enumeration for the list of SSL Context protocols in priority order.  SSLv2Hello (SSLv2 with Client Hello) is not a supported SSL Context protocol.
   *
   */
  private enum SSL_CONTEXT_PROTOCOL {
    TLSv1_2("TLSv1.2"),
    TLSv1_1("TLSv1.1"),
    TLSv1("TLSv1"),
    TLS("TLS"),
    SSLv3("SSLv3"),
    SSLv2("SSLv2"),
    SSL("SSL");
    
    private final String protocolName;
   
    private SSL_CONTEXT_PROTOCOL(String protocolName) {
      this.protocolName = protocolName;
    }
    
    public String getProtocolName() {
      return this.protocolName;
    }
  }
  
  /**
   * List of the SSL Context protocols in priority order
   */
  private static final List<String> sslContextProtocolsInPriority = new ArrayList<String>(Arrays.asList(SSL_CONTEXT_PROTOCOL.TLSv1_2.getProtocolName(), 
                                                                                                        SSL_CONTEXT_PROTOCOL.TLSv1_1.getProtocolName(),
                                                                                                        SSL_CONTEXT_PROTOCOL.TLSv1.getProtocolName(),
                                                                                                        SSL_CONTEXT_PROTOCOL.TLS.getProtocolName(),
                                                                                                        SSL_CONTEXT_PROTOCOL.SSLv3.getProtocolName(),
                                                                                                        SSL_CONTEXT_PROTOCOL.SSLv2.getProtocolName(),
                                                                                                        SSL_CONTEXT_PROTOCOL.SSL.getProtocolName()
                                                                                                       ));
  
  /**
   * Exception message for No SSL Context available
   */
  private static final String NO_SSL_CONTEXT_AVAILABLE_ERROR = "No SSLContext is available in the system.";
  
  /**
   * Error message attached to the SSLException if thrown when doing HTTP get
   */
  private static final String SSL_GET_ERROR = "SSL related exception while doing GET over the url";
  
  /**
   * Log levels used for some logging statements
   */
  private enum LogLevel {
    FINE,
    INFO;
  }
  
  /**
   * No SSL Context is available on this system
   */
  private static boolean noSSLContextAvailable = false;
  
  
  /**
   * Private constructor to prevent instantiation.
   */
  private SSLProtocolsHelperJDKHttps() {
    
  }
  
  /**
   * Updates the configured SSL Context protocols with the recommended protocols
   * @param configuredProtocols Protocols provided by the user or administrator.
   */
  public static void updateSSLContextProtocolsList(String[] configuredProtocols) {
    // Prepare the provided protocols list
    List<String> configuredProtocolsList = new ArrayList<String>();
    for (String configuredProtocol : configuredProtocols) {
      if (configuredProtocol.length() != 0) 
        configuredProtocolsList.add(configuredProtocol);
    }
    
    // Remove the already existing protocols in the provided protocols list
    configuredProtocolsList.removeAll(sslContextProtocolsInPriority);
    
    // Add items of the provided protocols list at the beginning the ssl context protocols list
    sslContextProtocolsInPriority.addAll(0, configuredProtocolsList);
  }
  
  /**
   * Prints the logs for the respective log levels
   * @param level 
   * @param message
   */
  private static void log(LogLevel level, String message) {
      if (level == LogLevel.INFO) {
          System.out.println(message);
      }
  }
  
  /**
   * Prints the logs for the respective log levels with exceptions
   * @param level 
   * @param message
   * @param t exception thrown
   */
  private static void log(LogLevel level, String message, Throwable t) {
      if (level == LogLevel.INFO) {
          System.out.println(message);
          t.printStackTrace();
      }
  }
  
  /**
   * Creates a SSL socket factory for the first found working SSL context.
   *     While finding the working SSL context, it considers whether the SSLv2Hello protocol is useful
   *         and it customizes the SSL socket factory to enable that protocol if it is needed.
   * @param url jvmd engine url
   * @param userName user name
   * @param password password
   * @param finalCertString receives the server certificate chain in PEM format
   * @return the SSL socket factory for the working SSL context
   * @throws Exception
   */
  public static SSLSocketFactory createSSLSocketFactory(URL url, String userName, String password, StringWriter finalCertString) throws Exception {
    log(LogLevel.INFO, "Entering createSSLSocketFactory at " + System.currentTimeMillis());
    
    try {
      //Print the JVM details
      log(LogLevel.INFO, "JVM Details...");
      Properties systemProperties = System.getProperties();
      for (String property : systemProperties.stringPropertyNames()) {
      if (property.startsWith("java.")) {
          log(LogLevel.INFO, property + " = " + systemProperties.getProperty(property));
      }
      }
      
      log(LogLevel.INFO, "Initializing SSL Context...");
      
      //If there is no SSL Context from the begining, then do not attempt further
      if (noSSLContextAvailable) {
          throw new SSLException(NO_SSL_CONTEXT_AVAILABLE_ERROR);
      }
      
      // Find the matching SSL Context and create the SSL socket factory for the working SSL Context
      boolean testReturn[] = null;
      boolean withSSLv2ClientHello = false; // false by default
      for (Iterator<String> iterator = sslContextProtocolsInPriority.iterator(); iterator.hasNext();) {
          String sslContextProtocol = iterator.next();
          log(LogLevel.INFO, "Will attempt to create https connection using SSL Context protocol: " + sslContextProtocol);
          
          //Create an SSL Context instance
          SSLContext sslContextToTry = null;
          try {
          sslContextToTry = SSLContext.getInstance(sslContextProtocol);
          sslContextToTry.init(null, new TrustManager[]{new MyTrustManager(finalCertString)}, null);
          } catch (NoSuchAlgorithmException nsae) {
              log(LogLevel.INFO, "No SSL Context found for protocol: " + sslContextProtocol);
              iterator.remove();
              continue;
          }
          
          // testing first with SSLv2 client hello protocol
          testReturn = testSSLContext(url, sslContextToTry, true, userName, password);
          if (!testReturn[0]) {
              // testing again without the SSLv2 client hello protocol in case the first one is not working
              testReturn = testSSLContext(url, sslContextToTry, false, userName, password);
              if (!testReturn[0]) {
                  continue;
              }
          }
          
          withSSLv2ClientHello = testReturn[1];
          
          //The SSL Context seems to be working
          log(LogLevel.INFO, "Selected the SSL Context protocol: " + sslContextProtocol);
          log(LogLevel.INFO, "Will use the SSLv2 Client Hello?: " + withSSLv2ClientHello);
          
          return new CustomizedSSLSocketFactory(sslContextToTry.getSocketFactory(), withSSLv2ClientHello); // Create the SSL Socket Factory for the current SSL Context protocol and quit
      } // for the SSL Context protocols ends
      
      //All available SSL Context Protocols are exhausted and we could not initialize any SSL Socket Factory for the Context
      if (sslContextProtocolsInPriority.size() == 0) {
          noSSLContextAvailable = true;
          throw new SSLException(NO_SSL_CONTEXT_AVAILABLE_ERROR);
      } else {
          throw new SSLException("No SSL Context, suitable for connecting to the jvmd engine, could be initialized.");
      }
    } finally {
      log(LogLevel.INFO, "Exiting createSSLSocketFactory at " + System.currentTimeMillis());
    }
  }
  
  /**
   * Trust manager from which we are creating SSL Context.
   * It records the server certificate chain in PEM format.
   */
  private static class MyTrustManager implements X509TrustManager {
  
	  private StringWriter finalCertString = null;
	  
      public MyTrustManager (StringWriter finalCertString) {
		this.finalCertString = finalCertString;
	  }
      
	  String CERT_BEGIN = "-----BEGIN CERTIFICATE-----\n";
	  String END_CERT = "\n-----END CERTIFICATE-----";
	  
      @Override
      public void checkClientTrusted( X509Certificate[] chain, String authType)throws CertificateException { 
      }
      
      @Override
      public void checkServerTrusted( X509Certificate[] chain, String authType)throws CertificateException { 
    	  
    	  BufferedWriter br = new BufferedWriter(finalCertString);
    	  Vector<String> certs = new Vector<String>();
    	  String tempCert, finalCert;
    	  try {
	    	  for (X509Certificate cert : chain) {
	    		  tempCert = DatatypeConverter.printBase64Binary(cert.getEncoded());
	    		  finalCert = (CERT_BEGIN + tempCert + END_CERT).trim();
	    		  if (!certs.contains(finalCert)) {
	    			  certs.addElement(finalCert);
	    			  br.write(finalCert);
	    			  br.newLine();
	    		  }
	    	  }
    	  } catch (Exception e) {
    	      // ignore
    	  } finally {
    	      try {
    	          br.close();
    	          finalCertString.close();
    	      } catch (IOException e) {
    	          // ignore
    	      }
    	  }
    	
      }
      
      @Override
      public X509Certificate[] getAcceptedIssuers() { 
          return new X509Certificate[0];
      }
  }
  
  /**
   * Hostname verifier which returns always true.
   */
  private static final HostnameVerifier HOSTNAME_VERIFIER = new HostnameVerifier() {
      @Override
      public boolean verify(String hostname, SSLSession session) {
          return true;
      }
  };

  /**
   * Creates a HTTPS connection for a SSL socket factory.
   * @param url
   * @param sslSocketFactory
   * @return the connected HTTPS connection
   * @throws IOException
   */
  private static HTTPConnection createHTTPSConnection(URL url, SSLSocketFactory sslSocketFactory, String userName, String password) throws IOException {
      HTTPConnection connection = new HTTPConnection(url);
      try {
          // The SSL members are looked up at run time: the HTTP library in the build has none.
          HTTPConnection.class.getMethod("setSSLSocketFactory", SSLSocketFactory.class).invoke(connection, sslSocketFactory);
          HTTPConnection.class.getMethod("connect").invoke(connection);
      } catch (java.lang.reflect.InvocationTargetException e) {
          throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
      } catch (ReflectiveOperationException e) {
          throw new IOException(e);
      }
      
      return connection;
  }
  
  /**
   * Tests whether the SSL Context is working or not
   * @param url
   * @param sslContextToTry SSL Context to try
   * @param enableSSLv2ClientHello whether the SSLv2 client hello protocol to be enabled for the socket factory to try with the SSL Context
   * @return whether the SSL Context works, and whether the SSLv2 client hello was kept enabled
   * @throws Exception
   */
  private static boolean[] testSSLContext(URL url, SSLContext sslContextToTry, boolean enableSSLv2ClientHello, String userName, String password) throws Exception {
	  boolean returnArray[] = new boolean[2];
      try {
          log(LogLevel.INFO, "Will try with SSLv2 Client Hello?: " + enableSSLv2ClientHello);
          //Customize the socket factory to add or remove the SSLv2 client hello protocol
          final CustomizedSSLSocketFactory sslSocketFactory = new CustomizedSSLSocketFactory(sslContextToTry.getSocketFactory(), enableSSLv2ClientHello); 
          
          // Test whether the https connection is successful or not for the SSL Context
          HTTPConnection connection = createHTTPSConnection(url, sslSocketFactory, userName, password);

          // Execute HTTP GET to test the SSL Context
          long t1 = System.currentTimeMillis();
          connection.Get(url.getFile());
          log(LogLevel.INFO, "After GET over the url=" + url + ", enableSSLv2ClientHello=" + enableSSLv2ClientHello 
                  + ". Time taken(sec)=" + ((System.currentTimeMillis() - t1)/1000.0));
          //If above GET succeeds, then this SSL Context works
          returnArray[0] = true;
          returnArray[1] = sslSocketFactory.isEnableSSLv2ClientHello();
          return returnArray;
      } catch(SSLException ssle) {
          log(LogLevel.INFO, SSL_GET_ERROR + ": " + ssle.getMessage());
          log(LogLevel.INFO, SSL_GET_ERROR, ssle);
          return returnArray;
      } catch (SocketTimeoutException ste) {
          log(LogLevel.INFO, SSL_GET_ERROR + ": " + ste.getMessage());
          log(LogLevel.INFO, SSL_GET_ERROR, ste);
          return returnArray;
      }
  }
  
  /**
   * This class customizes the SSL socket factory to enable or disable the SSLv2 client hello protocol
   */
  private static class CustomizedSSLSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory sslSocketFactory;

    private boolean enableSSLv2ClientHello ;
    

    public CustomizedSSLSocketFactory(SSLSocketFactory sslSocketFactory, boolean enableSSLv2ClientHello) {
        this.sslSocketFactory = sslSocketFactory;
        this.enableSSLv2ClientHello = enableSSLv2ClientHello;
    }
    
    public boolean isEnableSSLv2ClientHello() {
        return enableSSLv2ClientHello;
    }

    private void configureProtocols(SSLSocket sslSocket) {
        String[] enabledProtocols = sslSocket.getEnabledProtocols();
        int enabledProtocolsLength = enabledProtocols.length;
        
        int indexOfSSLv2ClientHello = -1;
        
        // Try to find if the enabled protocols has SSLv2Hello
        for(int i=0; i<enabledProtocolsLength; i++) {
            String enabledProtocol = enabledProtocols[i];
            if (enabledProtocol.equalsIgnoreCase(SSL_V2_HELLO_PROTOCOL)) {
                indexOfSSLv2ClientHello = i;
                break;
            }
        }

        // Add SSLv2 client hello if not present already
        if (enableSSLv2ClientHello && indexOfSSLv2ClientHello == -1) {
            String[] newEnabledProtocols = new String[enabledProtocolsLength + 1];
            for(int i=0; i<enabledProtocolsLength; i++) {
                newEnabledProtocols[i] = enabledProtocols[i];
            }
            newEnabledProtocols[newEnabledProtocols.length - 1] = SSL_V2_HELLO_PROTOCOL;
            try {
                sslSocket.setEnabledProtocols(newEnabledProtocols);
            }catch(IllegalArgumentException iae) {
                enableSSLv2ClientHello = false;
                log(LogLevel.INFO, "SSLv2Hello protocol is not supported for the SSL Socket Factory.");
                return;
            }
        } 

        // Remove SSLv2 client hello if present already
        if (!enableSSLv2ClientHello && indexOfSSLv2ClientHello != -1) {
            String[] newEnabledProtocols = new String[enabledProtocolsLength - 1];
            for(int i=0; i<indexOfSSLv2ClientHello; i++) {
                newEnabledProtocols[i] = enabledProtocols[i];
            }
            for(int i=indexOfSSLv2ClientHello + 1; i<enabledProtocolsLength; i++) {
                newEnabledProtocols[i - 1] = enabledProtocols[i];
            }
            sslSocket.setEnabledProtocols(newEnabledProtocols);
        } 
    }

    @Override
    public Socket createSocket() throws IOException {
      SSLSocket sslSocket = (SSLSocket) sslSocketFactory.createSocket();
      configureProtocols(sslSocket);
      return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
      SSLSocket sslSocket = (SSLSocket) sslSocketFactory.createSocket(host, port);
      configureProtocols(sslSocket);
      return sslSocket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
      SSLSocket sslSocket = (SSLSocket) sslSocketFactory.createSocket(host, port);
      configureProtocols(sslSocket);
      return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
      SSLSocket sslSocket = (SSLSocket) sslSocketFactory.createSocket(address, port, localAddress, localPort);
      configureProtocols(sslSocket);
      return sslSocket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
      SSLSocket sslSocket = (SSLSocket) sslSocketFactory.createSocket(s, host, port, autoClose);
      configureProtocols(sslSocket);
      return sslSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
      SSLSocket sslSocket = (SSLSocket) sslSocketFactory.createSocket(host, port, localHost, localPort);
      configureProtocols(sslSocket);
      return sslSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
      return sslSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
      return sslSocketFactory.getSupportedCipherSuites();
    }
  }
  
    
}
