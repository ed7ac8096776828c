package oracle.sysman.emdrep.jobs.framework.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;

/**
 * Provides the capability to define whether select methods
 * should be ignored
 */
public class ConnectionProxy
   extends IgnoreOperationProxy<Connection>
   implements InvocationHandler{

   /**
    * Logger initialized for this class
    */
   private static final Logger s_log = Logger.getLogger(
         ConnectionProxy.class.getPackage().getName());

   /**
    * Defines which method calls the proxy should ignore.
    */
   public enum Option {
      /**
       * Only void methods named here are skipped; commit and rollback return void, so these calls
       * become no-ops.
       */
      TRANSACTION("commit", "rollback"),
      TRACE,
      /**
       * No ignored names; this option only enables the step-id handling on close in invoke.
       */
      STEP_CONNECTION(),
      /**
       * close is swallowed, leaving the real connection open for its owner to close.
       */
      NO_CLOSE("close");
      
      private final Set<String> m_methods;       
      
      
      /**
       * Every option is built with an empty or fixed method list; an empty list, as for TRACE and
       * STEP_CONNECTION, ignores nothing.
       */
      private Option(String... methods){
         m_methods =
            Collections.unmodifiableSet(new HashSet<String>(
                  Arrays.asList(methods)));
      }
      
      /** Returns set of methods that should be ignored. */
      public Set<String> getIgnoredMethods(){
         return m_methods;
      }
   }
   
   /**
    * Returns a connection proxy.  
    * 
    * @param obj the connection to proxy 
    * @return the proxied connection
    */
   public static Connection newInstance(final Connection obj){
      return newInstance(obj, Option.TRANSACTION);
   }

   /**
    * Returns a connection proxy.  
    * 
    * @param obj the connection to proxy 
    * @param option which methods the proxy ignores
    * @return the proxied connection
    */
   public static Connection newInstance(final Connection obj, Option option){
      // get all the interfaces for the classes
      Set<Class> ifaces = new HashSet<Class>();
      // Walks the superclass chain because getInterfaces returns only interfaces declared directly
      // on each class; the proxy must implement them all so casts to driver-specific types keep
      // working.
      for(Class clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()){
         ifaces.addAll(Arrays.asList(clazz.getInterfaces()));
      }
      
      // Create the proxy instance with the appropriate classloader to use
      Class[] interfaces = ifaces.toArray(new Class[ifaces.size()]);
      // The proxy uses the connection class's loader so that driver interfaces resolve.
      return (Connection)Proxy.newProxyInstance(obj.getClass().getClassLoader(),                                         
            interfaces, new ConnectionProxy(obj, option) );
   }

   public static Connection newInstance(final Connection obj, long stepid) throws SQLException {
      Connection conn = newInstance(obj, Option.STEP_CONNECTION);
      // The step id is set through the proxy, so the call passes through invoke and reaches the
      // real connection.
      JobEngine.setCurrentStepId(conn, stepid);
      return conn;
   }

   private ConnectionProxy(Connection conn, Option transactionOption){
      super(conn, transactionOption.getIgnoredMethods());
      m_option = transactionOption;
   }
   
   public Connection getConnection(){
      return getUnderlyingObject();      
   }
   
   private final Option m_option;
   

   public Object invoke(Object proxy, Method method, Object[] args)
         throws Throwable {
      if (m_option == Option.STEP_CONNECTION &&
              "close".equals(method.getName())) {
          Connection conn = getConnection();
          // The step id is cleared before the close is forwarded, and only if the connection is
          // still open, since a closed connection cannot accept it.
          if (conn != null && !conn.isClosed()) JobEngine.clearStepId(conn);
          return super.invoke(proxy, method, args);
      } else
      if (m_option == Option.TRACE && "close".equals(method.getName()))
      {
         Object result = null;
         Connection conn = getConnection();
         if (conn instanceof OracleConnection) {
            try {
               // close flag used to reset the traced connection
               ((OracleConnection) conn).close(4096);
            } catch(Exception e) {
               s_log.warning("Exception caught while resetting sql trace connection", e);
            }
         }
         // The real connection is always closed here even if the flagged close failed; the call
         // never reaches the superclass handler.
         JDBCUtil.close(conn);
         return null;
      } else {
         return super.invoke(proxy, method, args);
      }
   }      
}
