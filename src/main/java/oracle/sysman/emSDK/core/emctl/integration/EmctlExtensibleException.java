/*
 * Checked exception for the extensible executor, carrying no detail, a message, or a message plus
 * cause.
 */
package oracle.sysman.emSDK.core.emctl.integration;

public class EmctlExtensibleException extends Exception
{
  public EmctlExtensibleException()
  {
    super();
  }

  public EmctlExtensibleException(String message)
  {
    super(message);
  }

  public EmctlExtensibleException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
