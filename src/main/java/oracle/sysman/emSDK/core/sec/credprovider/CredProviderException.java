/*
 * Checked exception thrown by the init, getCredential and returnCredential methods of
 * CredProvider; each of the four constructors passes its message and cause straight to Exception.
 */
package oracle.sysman.emSDK.core.sec.credprovider;

public class CredProviderException extends Exception
{
  private static final long serialVersionUID = 1L;

  public CredProviderException()
  {
    super();
  }

  public CredProviderException(String message)
  {
    super(message);
  }

  public CredProviderException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public CredProviderException(Throwable cause)
  {
    super(cause);
  }
}
