/*
 * Read-only result of a finished command: its exit code, error text and output text.
 */
package oracle.sysman.emInternalSDK.core.util.ssh;

public interface SSHCommandResult
{
  public abstract int getExitCode();

  public abstract String getError();

  public abstract String getOutStream();
}
