/*
 * Stand-in for the security framework's oracle.security.jps.service.idstore.IdentityStoreService,
 * which gives the identity store. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.security.jps.service.idstore;

import oracle.igf.ids.IdentityDirectory;

public class IdentityStoreService {
  private final IdentityDirectory _directory = new IdentityDirectory();

  public IdentityDirectory getIdentityStore() {
    return _directory;
  }
}
