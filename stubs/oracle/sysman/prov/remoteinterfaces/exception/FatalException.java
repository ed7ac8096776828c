/*
 * Stand-in for the provisioning library's remote operations (oracle.sysman.prov.remoteinterfaces),
 * outside code that commands other machines: an operation that could not be run at all.
 */
package oracle.sysman.prov.remoteinterfaces.exception;

public class FatalException extends Exception
{
  public FatalException() {}

  public FatalException(String message)
  {
    super(message);
  }

  public String getErrorMessage()
  {
    return getMessage();
  }
}
