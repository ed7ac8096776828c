/*
 * Checked exception holding only a message, declared by SSHClient.runCommand besides
 * SSHAuthException.
 */
package oracle.sysman.emInternalSDK.core.util.ssh;

public class SSHCommException extends Exception
{
  public SSHCommException(String message) {
    super(message);
  }
}
