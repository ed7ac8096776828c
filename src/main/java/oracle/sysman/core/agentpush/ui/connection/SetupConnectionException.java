package oracle.sysman.core.agentpush.ui.connection;

/**
 * A passwordless SSH setup between this server and the deployment's hosts that could not be made
 * or removed; SetupConnection keeps the home directory it worked from.
 */
public class SetupConnectionException extends Exception
{
	private String systemHomeDir;

	public SetupConnectionException(String message)
	{
		super(message);
	}

	public SetupConnectionException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}

	public String getErrorMessage()
	{
		return getMessage();
	}

	public void setSystemHomeDir(String systemHomeDir)
	{
		this.systemHomeDir = systemHomeDir;
	}
}
