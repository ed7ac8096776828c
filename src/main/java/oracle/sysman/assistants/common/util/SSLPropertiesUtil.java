package oracle.sysman.assistants.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class SSLPropertiesUtil {


  /**
   * This field is not final, but sslProps copied its value at class load, so reassigning it does
   * not change what containsSSLProperty matches.
   */
  public static String PROP_ORACLE_NET_SSL_CIPHER_SUITES =
    "oracle.net.ssl_cipher_suites";
                                                          
  /**
   * Keys are lowercased before lookup, so entries here must be all lowercase. A key such as
   * "javax.net.ssl.trustStore" then matches "javax.net.ssl.truststore".
   */
  private static String[] sslProps =
  { PROP_ORACLE_NET_SSL_CIPHER_SUITES, "javax.net.ssl.truststore", 
    "javax.net.ssl.truststoretype",
    "javax.net.ssl.truststorepassword", "javax.net.ssl.keystore",
    "javax.net.ssl.keystoretype", "javax.net.ssl.keystorepassword",
    "oracle.net.ssl_server_dn_match",
    "oracle.net.authentication_services" };

  private static List <String> sslPropsList = new ArrayList<String>(Arrays.asList(sslProps));
  
  /**
   * Method to check whether the given DB connection properties contain any SSL specific property
   * @param connProperties DB connection properties
   * @return true if it contains atleast one SSL specific property
   *         false, otherwise 
   */
  public static boolean containsSSLProperty(Properties connProperties){
    
    boolean containsSSLProp = false;
    
    if (connProperties != null && connProperties.size() > 0){    
    
    Set <Object> keys = connProperties.keySet();
    
    if (keys != null && keys.size() > 0)
    {
      for (Object key : keys)
      {
        // Every key must be a String; any other key type throws ClassCastException.
        String keyStr = ((String)key).toLowerCase();

        if (sslPropsList.contains(keyStr))
        {
          containsSSLProp = true;
          break;
        }
      }
    }
    } 
           
      return containsSSLProp;
  }
  

 
  /**
   * Method to check whether a given connect string contains the custom property "SSL_SERVER_CERT_DN"
   * @param connectString Oracle Connect String
   * @return true if connectString contains the custom property "SSL_SERVER_CERT_DN"
   *         false, otherwise
   */
  public static boolean isServerDNPartOfConnectString(String connectString)
  {    
     if (StringUtil.isNotEmpty(connectString)){       
       // Case-insensitive substring test: the name matches anywhere in the string.
       if (connectString.toUpperCase().indexOf("SSL_SERVER_CERT_DN") == -1){       
         return false;
       }
       return true;
     }
     return false;
  }
  
  /**
   * Format the value of certain ssl properties.
   * oracle.net.ssl_cipher_suites should contain comma seperated list of enclosed in ()
   * @param sslProperties SSL specific properties
   */
  public static void formatSSLPropertiesValue(Properties sslProperties){
    
    // sslProperties must not be null. "A|B" becomes "(A,B)". A value without "|", such as a single
    // suite or an already formatted "(A,B)", is left unchanged.
    String cipherSuites = sslProperties.getProperty(PROP_ORACLE_NET_SSL_CIPHER_SUITES);
    
    if (StringUtil.isNotEmpty(cipherSuites) && cipherSuites.contains("|")){
      cipherSuites = cipherSuites.replaceAll("\\|", ",");
      cipherSuites = "(" + cipherSuites + ")";
      sslProperties.setProperty(PROP_ORACLE_NET_SSL_CIPHER_SUITES, cipherSuites);
    }
  }
}
