/*
 * Stand-in for the security framework's oracle.security.jps.service.credstore.CredentialStore, its
 * store of credentials by map and key. The security framework is not rebuilt: nothing here adds
 * credentials to the store, so it holds none. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.security.jps.service.credstore;

public class CredentialStore {
  /** The credential of the key in the map, or null when the store holds none. */
  public Object getCredential(String mapName, String key) throws CredStoreException {
    return null;
  }
}
