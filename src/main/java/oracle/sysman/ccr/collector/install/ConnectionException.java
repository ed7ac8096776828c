package oracle.sysman.ccr.collector.install;

import java.io.IOException;

/**
 * The connection test failed.
 */
class ConnectionException extends IOException
{
  ConnectionException(String message)
  {
    super(message);
  }
}
