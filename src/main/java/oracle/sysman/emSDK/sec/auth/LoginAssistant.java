package oracle.sysman.emSDK.sec.auth;

/**
 * Checks a user's credentials for the login adapter.
 */
public interface LoginAssistant
{
  /** Prepares the assistant; false when it can't be used. */
  public boolean init();

  /**
   * Whether the user, password and role are valid; on failure the first element of messages may
   * receive the reason.
   */
  public boolean authenticate(String user, String passwd, String role, String[] messages);
}
