/*
 * Checked exception for SSH authentication failure from AgentDeploy.runRemoteCommand; it carries
 * only a message.
 */
package oracle.sysman.emInternalSDK.core.agentpush;

public class SSHAuthException extends Exception
{
    public SSHAuthException(String message)
    {
        super(message);
    }
}
