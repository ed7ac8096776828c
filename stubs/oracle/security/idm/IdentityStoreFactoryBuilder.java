/*
 * Stand-in for the security platform's oracle.security.idm.IdentityStoreFactoryBuilder, which
 * makes the factory of identity stores of a directory provider. Not served by any registry: only
 * the members that this project's code calls, written from the callers. Every provider named here
 * (OID, Active Directory, OpenLDAP, ...) is reached over LDAP through the JDK's JNDI provider.
 */
package oracle.security.idm;

import java.util.Hashtable;

public class IdentityStoreFactoryBuilder {
  /**
   * The factory of the provider's stores, with the factory's settings (ADF_IM_PROVIDER_URL,
   * ADF_IM_SECURITY_PRINCIPAL, ADF_IM_SECURITY_CREDENTIALS).
   */
  public IdentityStoreFactory getIdentityStoreFactory(String factoryClassName, Hashtable factoryEnv) {
    return new IdentityStoreFactory(factoryClassName, factoryEnv);
  }
}
