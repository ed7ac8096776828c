package oracle.sysman.ai.siteguard.model.exception;

/**
 * A SiteGuard error of the configuration (credentials, targets and their settings).
 */
public class ConfigurationException extends SiteGuardException {

  private static final long serialVersionUID = 1L;

  public ConfigurationException(String message)
  {
    super(message);
  }
  public ConfigurationException(Throwable cause)
  {
    super(cause);
  }
  public ConfigurationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
