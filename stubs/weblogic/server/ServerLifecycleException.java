/*
 * Stand-in for the application server's weblogic.server.ServerLifecycleException, an exception of
 * the server. The application server is not rebuilt and no registry serves it: only the members
 * that this project's code calls, written from the callers.
 */
package weblogic.server;

/** A server's life cycle operation (start, shutdown, suspend, resume) failed. */
public class ServerLifecycleException extends Exception
{
  public ServerLifecycleException(String message)
  {
    super(message);
  }
}
