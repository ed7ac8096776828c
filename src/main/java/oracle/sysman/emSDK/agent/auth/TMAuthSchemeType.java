package oracle.sysman.emSDK.agent.auth;

/**
 * The kinds of authentication scheme.
 */
public enum TMAuthSchemeType
{
  NATIVE_AGENT,
  SSH_PASSWORD,
  SSH_KEYS,
  OTHER_CRED
}
