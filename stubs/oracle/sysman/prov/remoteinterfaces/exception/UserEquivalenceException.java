/*
 * Stand-in for the provisioning library's remote operations (oracle.sysman.prov.remoteinterfaces),
 * outside code that commands other machines: a user without passwordless SSH access to the nodes.
 */
package oracle.sysman.prov.remoteinterfaces.exception;

public class UserEquivalenceException extends Exception
{
  public UserEquivalenceException(String message)
  {
    super(message);
  }
}
