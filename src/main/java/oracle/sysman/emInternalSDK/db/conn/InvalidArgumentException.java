package oracle.sysman.emInternalSDK.db.conn;

/**
 * Thrown when a database target connection is asked for with an invalid target name or without
 * a repository connection.
 */
public class InvalidArgumentException extends RuntimeException
{
  public InvalidArgumentException()
  {
    super("Invalid target name or no repository connection");
  }

  public InvalidArgumentException(String message)
  {
    super(message);
  }
}
