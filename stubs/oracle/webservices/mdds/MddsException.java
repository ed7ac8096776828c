// Stand-in for the application server's schema-model error (oracle.webservices.mdds.MddsException).
package oracle.webservices.mdds;

public class MddsException extends Exception
{
  public MddsException(String message)
  {
    super(message);
  }

  public MddsException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
