/*
 * Checked exception for SSH communication failure from AgentDeploy.runRemoteCommand; it carries
 * only a message.
 */
package oracle.sysman.emInternalSDK.core.agentpush;

public class SSHCommException extends Exception
{
    public SSHCommException(String message)
    {
        super(message);
    }
}
