package oracle.sysman.core.sec.config.omr;

/**
 * The messages of the secure repository connection configuration, by the key of their text in
 * SecureOMRMsg.
 */
public enum SecureOMRMsgID {
  GENERIC_ERROR,
  KEYSTORE_IS_MISSING,
  KEYSTORE_PASSWORD_PROMPT,
  TRUSTSTORE_PASSWORD_PROMPT
}
