package oracle.sysman.emInternalSDK.core.agentpush;

/**
 * Result of one remote run: the exit code plus captured stderr and stdout text.
 */
public interface SSHCommandResult
{
    public int getExitCode();
  
    public String getError();
    
    public String getOutStream();
}
