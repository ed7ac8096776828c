package oracle.sysman.csp.common.exception;

/**
 * The support portal server's configuration is missing or can't be read.
 */
public class ConfigException extends CSPException
{
  public ConfigException(String message)
  {
    super(message);
  }
}
