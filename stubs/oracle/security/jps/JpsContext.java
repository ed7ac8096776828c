/*
 * Stand-in for the security framework's oracle.security.jps.JpsContext, which hands out the
 * security services. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.security.jps;

import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.idstore.IdentityStoreService;
import oracle.security.jps.service.policystore.PolicyStore;

public class JpsContext {
  private final PolicyStore _policyStore = new PolicyStore();
  private final IdentityStoreService _identityStore = new IdentityStoreService();
  private final CredentialStore _credentialStore = new CredentialStore();

  JpsContext() {
  }

  /** The service of the type, or null when this context has none. */
  public <T> T getServiceInstance(Class<T> type) {
    if (type == PolicyStore.class)
      return type.cast(_policyStore);
    if (type == IdentityStoreService.class)
      return type.cast(_identityStore);
    if (type == CredentialStore.class)
      return type.cast(_credentialStore);
    return null;
  }
}
