/*
 * Stand-in for the provisioning library's remote operations (oracle.sysman.prov.remoteinterfaces),
 * outside code that commands other machines: a command that could not be run on a node.
 */
package oracle.sysman.prov.remoteinterfaces.exception;

public class CommandException extends Exception
{
  public CommandException(String message)
  {
    super(message);
  }

  public String getErrorMessage()
  {
    return getMessage();
  }

  /** How grave the failure is: always an error here. */
  public int getErrLevel()
  {
    return 1;
  }

  public String getFullMessage()
  {
    return getMessage();
  }
}
