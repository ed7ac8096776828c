package oracle.sysman.db.dg.util;

/**
 * A Data Guard page could not reach a database or a host: the message says which and why.
 */
public class ConnectException extends Exception
{
  public ConnectException(String msg)
  {
    super(msg);
  }
}
