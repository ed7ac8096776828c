package oracle.sysman.ccr.collector.install;

/**
 * The response file utility failed.
 */
public class ConfigResponseException extends Exception
{
  public ConfigResponseException(String message)
  {
    super(message);
  }
}
