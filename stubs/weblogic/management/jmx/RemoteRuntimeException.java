/*
 * Stand-in for the application server's weblogic.management.jmx.RemoteRuntimeException, an
 * exception of the server. The application server is not rebuilt and no registry serves it: only
 * the members that this project's code calls, written from the callers.
 */
package weblogic.management.jmx;

/** A call through a typed MBean proxy failed remotely; the cause is the remote failure. */
public class RemoteRuntimeException extends RuntimeException
{
  public RemoteRuntimeException(Throwable cause)
  {
    super(cause);
  }
}
