/*
 * Base class for debug handlers that supplies entry, exit and stack-trace logging, each written
 * only when the finest log level is on. Subclasses decide in handleDebug what to do for a given
 * call.
 */
package oracle.sysman.emdrep.jobs.framework.debug;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import oracle.sysman.emSDK.util.logging.Logger;

public abstract class DebugHandler
{
  protected static Logger s_log = Logger.getLogger( DebugHandler.class );

  public void entering( Method m, Object[] args )
  {
    if ( s_log.isFinestEnabled() )
    {
      s_log.entering( m.getDeclaringClass().getName(), m.getName(), args );
    }
  }

  public void exiting( Method m, Object[] args )
  {
    if ( s_log.isFinestEnabled() )
    {
      s_log.exiting( m.getDeclaringClass().getName(), m.getName(), args );
    }
  }

  public void logStackTrace()
  {
    if ( s_log.isFinestEnabled() )
    {
      ByteArrayOutputStream outStream = new ByteArrayOutputStream();
      // The stack trace is printed into an in-memory buffer so it can be logged as a single finest
      // message rather than going to standard error.
      new Throwable().printStackTrace( new PrintStream( outStream ) );
      s_log.finest( outStream.toString() );
    }
  }

  public abstract void handleDebug( Object obj, Method m, Object[] args );
}
