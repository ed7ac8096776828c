package oracle.sysman.emas.model.security;

/**
 * Constants of the application security pages.
 */
public class SecurityConstants
{
  /**
   * The target types that AppSecurityManager lists before any registration: none, as the pages
   * handle j2ee_application themselves and other types come through registerTargetType.
   */
  public static final String[] CUSTOM_TARGETS = new String[0];
}
