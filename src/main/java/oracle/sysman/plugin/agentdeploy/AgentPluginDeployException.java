/*
 * Checked exception for the agent plugin deployment API. Its four constructors mirror those of
 * Exception, taking a message, a cause, both, or neither.
 */
package oracle.sysman.plugin.agentdeploy;

/**
 * Exception thrown from the API
 *
 */
public class AgentPluginDeployException extends Exception
{
    private static final long serialVersionUID = 4815162342L;

    public AgentPluginDeployException(Throwable cause)
    {
        super(cause);
    }
  
    public AgentPluginDeployException(String message, Throwable cause)
    {
      super(message, cause);
    }
  
    public AgentPluginDeployException(String message)
    {
        super(message);
    }

    public AgentPluginDeployException()
    {
        super();
    }
}
