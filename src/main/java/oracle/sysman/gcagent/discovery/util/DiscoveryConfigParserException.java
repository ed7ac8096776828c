package oracle.sysman.gcagent.discovery.util;

/**
 * A discovery configuration that can't be written or read.
 */
public class DiscoveryConfigParserException extends Exception
{
  public DiscoveryConfigParserException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
