/*
 * Checked exception thrown by the ctrl executor's execute method; it carries no detail, a message,
 * or a message with its cause.
 */
package oracle.sysman.emSDK.core.emctl.ctrl.integration;

public class EmctlCtrlExtensibleException extends Exception
{
  public EmctlCtrlExtensibleException()
  {
    super();
  }

  public EmctlCtrlExtensibleException(String message)
  {
    super(message);
  }

  public EmctlCtrlExtensibleException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
