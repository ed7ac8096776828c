/*
 * Wraps an object in a dynamic proxy only when finest logging is enabled, and otherwise returns
 * the object itself, so the proxy costs nothing in normal runs. Each call through the proxy looks
 * up the DebugHandler registered for that Method, calls its entering and handleDebug hooks,
 * forwards the call to the wrapped object and then calls exiting. The static block registers
 * handlers for Connection.close and Connection.prepareStatement(String) when the class loads.
 */
package oracle.sysman.emdrep.jobs.framework.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.debug.DebugHandler;
import oracle.sysman.emdrep.jobs.framework.debug.DebugHandlerRegistry;
import oracle.sysman.emdrep.jobs.framework.debug.impl.ConnectionDebugHandler;

public class DebugProxy implements InvocationHandler{
   /**
    * Logger initialized for this class
    */
   private static Logger s_log = Logger.getLogger( DebugProxy.class );
   
   static {
      // close takes no parameters; getMethod treats a null parameter-type array as an empty one.
      registerHandler("java.sql.Connection", "close", new ConnectionDebugHandler(), null);
      registerHandler("java.sql.Connection", "prepareStatement", new ConnectionDebugHandler(), String.class);
   }
   
   public static Object newInstance(Object obj, Class[] interfaces) {
      if (s_log.isFinestEnabled()) {
         // With no interfaces given, those of the object's class and every superclass are
         // collected, so the proxy can be cast to any of them; the set drops duplicates.
         if(interfaces == null || interfaces.length == 0){
            Set<Class> ifaces = new HashSet<Class>();
            Class clazz = obj.getClass();
            do {
                ifaces.addAll(Arrays.asList(clazz.getInterfaces()));
                clazz = clazz.getSuperclass();
            } while (clazz != null);
            interfaces = new Class[ifaces.size()];
            ifaces.toArray(interfaces);
         }
         DebugProxy proxy = new DebugProxy(obj);
         return Proxy.newProxyInstance(obj.getClass().getClassLoader(),interfaces, proxy);
      } else
         return obj;
   }
   
   private DebugProxy(Object obj) {
      m_obj = obj;
   }
   
   private Object m_obj;
   
   /**
    * The parameter types must match the exact signature; a failed lookup only logs a warning, and
    * the method stays without a handler.
    */
   private static void registerHandler(String debugClass, String debugMethod, DebugHandler handler, Class ... parameterTypes) {
      try {
         Class targetClass = Class.forName(debugClass);
         Method method = targetClass.getMethod(debugMethod, parameterTypes);
         DebugHandlerRegistry.instance().registerHandler(method, handler);
      } catch (Exception e) {
         s_log.warning("Issue setting up proxy debug for " + debugClass + "." + debugMethod);
      }
   }
   
   public Object invoke(Object proxy, Method method, Object[] args) throws Throwable{
      try {
         DebugHandler handler = DebugHandlerRegistry.instance().getHandler(method);
         handler.entering(method, args);
         handler.handleDebug(m_obj, method, args);
         Object result = method.invoke(m_obj, args);
         // exiting runs only when the call returns normally.
         handler.exiting(method, args);
         return result;
      } catch(InvocationTargetException e) {
         throw e.getTargetException();
      } catch(Exception e) {
         //Not sure this should ever happen
         throw new RuntimeException("Unexpected invocation exception: " + e.getMessage());
      }
   }
   
   public Object getUnderlyingObject(){
      return m_obj;
   }
}
