/*
 * Stand-in for the provisioning library's SSH tools (oracle.sysman.provem.ssh), outside code
 * that commands other machines: the setup's lock file that could not be taken.
 */
package oracle.sysman.provem.ssh;

public class FileLockException extends Exception
{
  public FileLockException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
