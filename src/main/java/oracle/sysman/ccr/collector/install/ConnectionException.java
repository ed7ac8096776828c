/*
 * An IOException that carries the text of a failed connection test.
 */
package oracle.sysman.ccr.collector.install;

import java.io.IOException;

/**
 * The connection test failed.
 */
public class ConnectionException extends IOException
{
  public ConnectionException(String message)
  {
    super(message);
  }
}
