/*
 * Authenticates a metalinkId and CSI against the CCR endpoint by driving OCM classes through
 * reflection, because those classes are reached only through the class loader from OcmJarLoader.
 * authWithCCR runs a fixed sequence: switch UplinkPath into GC mode, read the endpoint URL from
 * the repository or fall back to the OCMEndPoint default, take its protocol, build proxy
 * properties for that protocol, then construct an OCMEndPoint and call authenticateUser on it. The
 * proxy step can also set the JVM-wide CCR_HOME property and install a static authorization
 * handler on EndPoint, and this happens before the endpoint object is created. Reflective failures
 * are turned into GCHarvesterRegistrationException, with network exceptions raised inside OCM code
 * reported apart from other errors.
 */
package oracle.sysman.emdrep.gcharvester.registration;

import HTTPClient.AuthorizationPrompter;
import HTTPClient.URI;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import oracle.sysman.core.common.ocm.OCMUtil;
import oracle.sysman.eml.admin.rep.proxy.Proxy;
import oracle.sysman.eml.admin.rep.proxy.Util;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.OcmJarLoader;

import org.apache.log4j.Category;

public class OCMAdaptor
{
  /**
   * Created eagerly when the class initializes, so the OCM class loader is looked up once and
   * getInstance hands out this single object.
   */
  private static OCMAdaptor sOcmAdaptor = new OCMAdaptor();

  private static final String CLAZZ_OCM_END_POINT = "oracle.sysman.ccr.netmgr.OCMEndPoint";
  private static final String CLAZZ_END_POINT = "oracle.sysman.ccr.common.network.EndPoint";
  private static final String CLAZZ_NETWORK_EX = "oracle.sysman.ccr.netmgr.NetworkException";
  private static final String CLAZZ_EndPointAuthHandler = "oracle.sysman.ccr.common.network.EndPointAuthHandler";
  private static final String CLAZZ_UPLINKPATH = "oracle.sysman.ccr.util.UplinkPath";

  private static final String DEFAULT_END_POINT = "DEFAULT_OCM_SERVICE_ENDPOINT";
  private static final String AUTH_METHOD = "authenticateUser";
  private static final String SET_AUTH_HANDLER_METHOD = "setAuthorizationHandler";  
  private static final String METHOD_SETGCMODE = "setGCMode";
  
  private static final String PROXY_AUTH_BASIC_REALM = "ocm_proxyauth_basic_realm";

  private static final Category sLog = Category.getInstance(OCMAdaptor.class.getName());
 
  /**
   * Every OCM class named above is resolved through this loader, never through this class's own
   * loader.
   */
  private ClassLoader mOcmClassLoader;
  /**
   * Holds the value from the most recent getEndPoint query, or "NONE" when that query returned no
   * rows.
   */
  private volatile String mCCREndPoint;
    
  private OCMAdaptor()
  {
    mOcmClassLoader = OcmJarLoader.getOcmClassLoader();
    mCCREndPoint = null;
  }
  
  /**
   * Throws IllegalStateException on every call if OcmJarLoader supplied no loader, since no OCM
   * class could then be resolved.
   */
  public static OCMAdaptor getInstance() {
    
    if (sOcmAdaptor.mOcmClassLoader == null)
    {
       throw new IllegalStateException("Unable to load OCM class loader from oracle.sysman.util.jdk.OcmJarLoader");
    }

    return sOcmAdaptor;
  }

  /**
   * The steps run in order: GC mode is set first, and proxy properties, including any static auth
   * handler, are prepared before authenticate builds the endpoint. The result is whatever
   * authenticateUser returns, cast to String.
   */
  public String authWithCCR(String metalinkId, String csi, Connection conn) throws GCHarvesterRegistrationException
  {
     callUplinkPathSetGCMode();

     URI uri = ocmEndPointURI(conn);
     
     String protocol = getProtocol(uri); 

     Properties httpProps = getHttpProperties(conn, protocol);
     
     return authenticate(metalinkId, csi, uri, httpProps);

  }
  
  private URI ocmEndPointURI(Connection conn) throws GCHarvesterRegistrationException
  {
     // The default is read from OCMEndPoint even when the repository holds an endpoint, so that
     // OCM class must load on every call.
     String endPoint = this.getEndPoint(conn, getDefaultEndPoint());

     try 
     {
       if (sLog.isDebugEnabled()) 
       {
         sLog.debug("CCR Endpoint: " + endPoint);
       }
 
       return new URI(endPoint);
     } 
     catch (Exception e)
     {
       GCHarvesterRegistrationException.logAndThrowException(sLog,
                                                             RegistrationError.UNEXPECTED_ERROR,
                                                             "Error in creating the URI object",
                                                             e);   
     }

     // Reached only if the logging helper returns instead of throwing.
     return null;
  }
  
  private String getProtocol(URI uri) throws GCHarvesterRegistrationException
  {
    try {
       // Lowercased so that, for example, an HTTPS URL yields "https" for the proxy lookup.
       return uri.toURL().getProtocol().toLowerCase();
    } catch (Exception e) 
    {
      GCHarvesterRegistrationException.logAndThrowException(sLog,
                                                            RegistrationError.UNEXPECTED_ERROR,
                                                            "Error in getting the protocol",
                                                            e);
    }

    return null;
  }
  
  private Properties getHttpProperties(Connection conn, String protocol) throws GCHarvesterRegistrationException
  {

    Properties  prop = new Properties();

    try 
    {
      // A null proxy or a direct connection leaves the returned Properties empty.
      Proxy proxy = Util.fetchMetalinkProxy(conn, protocol);

      if (proxy != null) 
      {
        if (!proxy.isDirectConnection()) 
        {
          String hostName = proxy.getHost();
          // The int port is turned into text, e.g. 8080 becomes "8080".
          String port = (proxy.getPort() + "");
          // A null realm is kept as null, so the check below skips it and no realm is stored.
          String realm = proxy.getProxyRealm();

          prop.setProperty("http.proxyHost", hostName);
          prop.setProperty("http.proxyPort", port);
        
          if ((realm != null) && !realm.equals("")) 
          {
            prop.setProperty(PROXY_AUTH_BASIC_REALM, realm);
          }

          // Sets a JVM-wide system property, seen by all code in the process and not only by this
          // call.
          System.setProperty("CCR_HOME", OCMUtil.getOCMHome() + File.separator + "ccr");

          if (proxy.isValidatingProxy()) 
          {
            String userName = proxy.getProxyUser();
            String passwd = proxy.getProxyPasswd();
            
            // The handler is created through the OCM loader and cast to AuthorizationPrompter, so
            // its class must implement that interface as this class sees it.
            AuthorizationPrompter prompter = getAuthPrompterInstance(userName, passwd);

            // Installed through a static call on EndPoint; no endpoint instance is involved.
            callSetAuthPrompter(prompter);
          }
        }
      }
    } catch (SQLException e) 
    {
      GCHarvesterRegistrationException.logAndThrowException(sLog,RegistrationError.UNEXPECTED_ERROR,
                                                            "Error in querying proxy data",
                                                            e);
    }
    return prop;
  }

  private String getEndPoint(Connection conn, String defaultValue) throws GCHarvesterRegistrationException
  {
    String retValue = defaultValue;

    PreparedStatement ps = null;
    ResultSet rs = null;
    // Sentinel meaning no row was read; it stays in place when the table has no matching row.
    String endPoint = "NONE";

    try 
    {
       ps = conn.prepareStatement(RegistrationSql.END_POINT);
       rs = ps.executeQuery();
      
       while(rs.next()) endPoint = rs.getString(1);
      
    } catch(SQLException e)
    {
      GCHarvesterRegistrationException.logAndThrowException(sLog,RegistrationError.UNEXPECTED_ERROR,
                                                              "Error in querying",
                                                                e);
    } finally 
    {
      // Both are closed whether or not the query failed.
      if (rs != null) JDBCUtil.close(rs);
      if (ps != null) JDBCUtil.close(ps);
    } 

    mCCREndPoint = endPoint;
    
    // Example: no rows leaves "NONE", so the OCMEndPoint default passed in is returned.
    if (!mCCREndPoint.equals("NONE")) retValue = mCCREndPoint;

    return retValue;

  }

  private Class loadEndPointClass() throws GCHarvesterRegistrationException
  {
    return loadClass(CLAZZ_OCM_END_POINT);
  }

  private String getDefaultEndPoint() throws GCHarvesterRegistrationException
  {
    return getStaticFieldVal(DEFAULT_END_POINT,
                             loadEndPointClass());
  }

  private String authenticate(String metalinkId, String csi, URI uri, Properties httpProps) throws GCHarvesterRegistrationException
  {
    Object endPoint = getEndPointInstance(uri, httpProps);

    Method method = getAuthMethod();
  
    // -99 fills the int third parameter; it is boxed because invoke takes objects and unboxes it
    // to match int.class.
    Object[] args = new Object [] { metalinkId, csi, new Integer(-99) }; 

    // A network failure inside authenticateUser surfaces with the CCR_AUTH_FAILED code through
    // invokeMethod.
    return (String)invokeMethod(method, endPoint, args);   
  }

  private Method getAuthMethod() throws GCHarvesterRegistrationException 
  {
    // int.class, not Integer.class, so the lookup matches a primitive int parameter.
    Class[] clazzes = new Class [] {String.class, String.class, int.class };

    return loadMethod(loadEndPointClass(), AUTH_METHOD, clazzes);
  }
  
  
  private Object getEndPointInstance(URI uri, Properties httpProps) throws GCHarvesterRegistrationException
  {
    Class clazz = loadEndPointClass();

    Class[] clazzes = new Class [] { URI.class, Properties.class};

    Object[] objs = new Object[] { uri, httpProps }; 
    
    // A failing constructor is reported with the NETWORK_CONN_ERROR code when its cause is an OCM
    // NetworkException.
    return newInstance(clazz, clazzes, objs);
  }

  private AuthorizationPrompter getAuthPrompterInstance(String user, String passwd) throws GCHarvesterRegistrationException
  {
    Class clazz = loadClass(CLAZZ_EndPointAuthHandler);
    
    Class[] clazzes = new Class[] { String.class, String.class };
    
    Object[] objs = new Object[] { user, passwd };
    
    return (AuthorizationPrompter) newInstance(clazz, clazzes, objs);
  }

  private void callSetAuthPrompter(AuthorizationPrompter prompter) throws GCHarvesterRegistrationException
  {
    Class clazz = loadClass(CLAZZ_END_POINT);
    
    Class[] clazzes = new Class [] { AuthorizationPrompter.class }; 
    
    Method method = loadMethod(clazz, SET_AUTH_HANDLER_METHOD, clazzes);

    Object[] objs = new Object[] {prompter};

    // A null target makes invoke call setAuthorizationHandler as a static method.
    Object inst = null; 

    // Locks the singleton so concurrent callers install handlers one at a time.
    synchronized(this)
    {
      invokeMethod(method, inst, objs);
    }
  }

    
  private void callUplinkPathSetGCMode() throws GCHarvesterRegistrationException
  {
    if (sLog.isDebugEnabled()) {
      sLog.debug("Calling " + CLAZZ_UPLINKPATH + ".setGCMode()");
    }
    
    Class clazz = loadClass(CLAZZ_UPLINKPATH);
    
    // A null parameter list is treated as empty, matching the no-argument setGCMode, which is then
    // invoked statically.
    Method method = loadMethod(clazz, METHOD_SETGCMODE, null);
    
    invokeMethod(method, null, null);
  }

  private Object newInstance(Class clazz, Class[] params, Object[] args) throws GCHarvesterRegistrationException
  {
    try
    {
      // getConstructor finds only public constructors whose parameter types match exactly.
      Constructor con = clazz.getConstructor(params);
     
      return con.newInstance(args);

    } catch(Exception e) 
    {
      logAndThrowException("Error creating the " + clazz.getName() + "instance",
                            e,
                            RegistrationError.NETWORK_CONN_ERROR);
    }

    return null;
  }
  
   private Class loadClass(String className) throws GCHarvesterRegistrationException
   {
     try{
  
         return mOcmClassLoader.loadClass(className);
  
     } catch(Exception e) {

       GCHarvesterRegistrationException.logAndThrowException(sLog,RegistrationError.UNEXPECTED_ERROR,
                                                             "Error in loading class " + className,
                                                             e);
     }

    return null;
  }

  private Method loadMethod(Class clazz,String name, Class[] params) throws GCHarvesterRegistrationException
  {
    try 
    {
      // getMethod finds only public methods, inherited ones included.
      return clazz.getMethod(name, params);
    } catch (Exception e)
    {
      GCHarvesterRegistrationException.logAndThrowException(sLog,RegistrationError.UNEXPECTED_ERROR,
                                                            "Error in loading the method " + name + " for class ",
                                                            e);
    }

    return null;
  }
  

  private Object invokeMethod(Method method, Object obj, Object[] args) throws GCHarvesterRegistrationException
  {
    try
    {
      return method.invoke(obj, args);
    } catch(Exception e) 
    {
      logAndThrowException("Error in calling the method " + method.toString(),
                           e,
                           RegistrationError.CCR_AUTH_FAILED);
    }

    return null;
  }

  private String getStaticFieldVal(String fieldName,
                                   Class clazz) throws GCHarvesterRegistrationException
  {
    String val = "";

    try 
    {
      Field field = clazz.getField(fieldName);
      
      // For a static field get ignores its argument, so val only fills that slot; a value that is
      // not a String fails the cast and is reported as an unexpected error.
      val = (String)field.get(val);

    } catch (Exception e)
    {
      GCHarvesterRegistrationException.logAndThrowException(sLog,RegistrationError.UNEXPECTED_ERROR,
                                                             "Error in loading the field " + fieldName + 
                                                             "for class " + clazz.getName(),
                                                             e);
    }

    return val;
  }

 

  /**
   * The error argument is used only when the cause is an OCM NetworkException; every other failure
   * is reported as UNEXPECTED_ERROR with the unwrapped cause.
   */
  private void logAndThrowException(String msg, Exception e, RegistrationError error) throws GCHarvesterRegistrationException
  {
    //OCM methods are called via reflection, so an exception thrown by
    //the called method arrives wrapped in an InvocationTargetException

    boolean networkError = false;
    Throwable cause = e;

    if (InvocationTargetException.class.isInstance(e))
    {
      cause = e.getCause();

      // NetworkException is loaded through the OCM loader, because a cause created there matches
      // only that loader's Class object.
      if (loadClass(CLAZZ_NETWORK_EX).isInstance(cause)) 
      {
        networkError = true;
      }
    }
      
    if (networkError)
    {
      sLog.error("Network Error", cause);
      // The thrown exception carries a fixed message; the underlying cause appears only in the
      // log.
      throw new GCHarvesterRegistrationException(error, "Network Connection Error"); 
    }
    else
    {
      GCHarvesterRegistrationException.logAndThrowException(sLog,RegistrationError.UNEXPECTED_ERROR,
                                                            msg,
                                                            cause);
    }
  }

}
