/*
 * Stand-in for the security framework's oracle.security.jps.service.credstore.CredStoreException,
 * a failure of the credential store. Not served by any registry.
 */
package oracle.security.jps.service.credstore;

import oracle.security.jps.JpsException;

public class CredStoreException extends JpsException {
  public CredStoreException(String message) {
    super(message);
  }
}
