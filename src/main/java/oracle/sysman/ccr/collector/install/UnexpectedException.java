package oracle.sysman.ccr.collector.install;

/**
 * A step of the response file utility failed in a way it cannot recover from.
 */
class UnexpectedException extends ConfigCommandException
{
  UnexpectedException(String message)
  {
    super(message, 11);
  }
}
