package oracle.sysman.ccr.collector.install;

import java.io.IOException;

/**
 * The repeater address is not valid or the repeater does not answer.
 */
class InvalidRepeaterException extends IOException
{
  InvalidRepeaterException(String message)
  {
    super(message);
  }
}
