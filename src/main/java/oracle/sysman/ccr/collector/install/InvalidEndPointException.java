package oracle.sysman.ccr.collector.install;

import java.io.IOException;

/**
 * The support site's address cannot be reached as configured.
 */
class InvalidEndPointException extends IOException
{
  InvalidEndPointException(String message)
  {
    super(message);
  }
}
