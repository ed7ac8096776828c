/*
 * Named secret storage whose reads and writes may fail with SecureOMRConfigException.
 */
package oracle.sysman.core.sec.config.omr;

public interface CredentialStore {
  void store(String name, String value) throws SecureOMRConfigException;
  String get(String name) throws SecureOMRConfigException;
}
