/*
 * Stand-in for the application server's weblogic.management.ManagementException (its library is
 * not served by a registry): the checked exception of its management API, as the callers name it.
 */
package weblogic.management;

public class ManagementException extends weblogic.utils.NestedException
{
  public ManagementException(String message)
  {
    super(message);
  }
}
