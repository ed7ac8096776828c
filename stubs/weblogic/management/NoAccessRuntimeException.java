/*
 * Stand-in for the application server's weblogic.management.NoAccessRuntimeException, an error that the server raises. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management;

public class NoAccessRuntimeException extends RuntimeException
{
  public NoAccessRuntimeException(String message)
  {
    super(message);
  }
}
