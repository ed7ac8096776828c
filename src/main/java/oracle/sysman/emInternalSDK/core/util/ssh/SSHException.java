/*
 * Checked exception holding only a message, thrown by both setCredentialInfo methods and the
 * createSSHClient factories.
 */
package oracle.sysman.emInternalSDK.core.util.ssh;

public class SSHException extends Exception
{
  public SSHException(String message) {
    super(message);
  }
}
