/*
 * Checked exception holding only a message, declared by SSHClient.runCommand alongside
 * SSHCommException.
 */
package oracle.sysman.emInternalSDK.core.util.ssh;

public class SSHAuthException extends Exception
{
  public SSHAuthException(String message) {
    super(message);
  }
}
