/*
 * Mutable result of AgentDeploy.runRemoteCommand, holding an int exit code plus error and output
 * text as Strings, each with a setter and getter.
 */
package oracle.sysman.emInternalSDK.core.agentpush;

public interface SSHCommandResult
{
    public void setExitCode(int exitCode);

    public int getExitCode();
  
    public void setError(String error);

    public String getError();
    
    public void setOutStream(String outStream);

    public String getOutStream();
}
