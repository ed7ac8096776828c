package oracle.sysman.emdrep.jobs.framework.debug.impl;

import java.lang.reflect.Method;

/**
 * Observes connection activity and reports (at INFO level) when
 * connection is used and closed.
 */
public class ConnectionDebugHandler extends DefaultDebugHandler
{
  /**
   * Called on every invocation of any of {@code Connection}
   *  methods. Stack trace of currently executing thread are logged for
   *  {@code Connection.close} method invocation.
   *  
   * {@inheritDoc}
   */
  @Override
  public void handleDebug(Object thisObject, Method method, Object[] args)
  {
   // Logs the identity hash of the proxied connection, so calls on the same connection can be
   // matched up across log lines.
   s_log.info("Connection object " + thisObject.hashCode());
    
   if (method.getName().equals("close"))
   {
     s_log.info("Connection closed");
     logStackTrace();
   }
   else if (method.getName().equals("prepareStatement"))
   { // prepareStatement() method has String sql statement as first argument.
     // String.valueOf tolerates a null SQL argument, but args itself must hold at least one
     // element.
     String arg = String.valueOf(args[0]);
     s_log.info("Preparing sql statement " + arg);
   }
  }  
  
}
