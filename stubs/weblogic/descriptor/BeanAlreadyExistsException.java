/*
 * Stand-in for the application server's weblogic.descriptor.BeanAlreadyExistsException, the
 * server's fault when a configuration bean of the same name exists already. The application server
 * is not rebuilt and no registry serves it: only what this project's code uses.
 */
package weblogic.descriptor;

public class BeanAlreadyExistsException extends RuntimeException
{
  public BeanAlreadyExistsException(String message)
  {
    super(message);
  }
}
