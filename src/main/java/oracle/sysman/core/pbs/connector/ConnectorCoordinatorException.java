package oracle.sysman.core.pbs.connector;

/**
 * A failure of the connector coordinator's work with the repository: registering or unregistering
 * the OMS, its keepalive, or logging its performance data.
 */
public class ConnectorCoordinatorException extends Exception
{
  public ConnectorCoordinatorException(String message)
  {
    super(message);
  }

  public ConnectorCoordinatorException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
