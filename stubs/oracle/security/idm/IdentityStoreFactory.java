/*
 * Stand-in for the security platform's oracle.security.idm.IdentityStoreFactory, the factory of a
 * directory provider's identity stores. Not served by any registry: only the members that this
 * project's code calls, written from the callers. A store is a connection to the LDAP directory
 * through the JDK's JNDI provider, bound with the factory's principal and credentials.
 */
package oracle.security.idm;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

public class IdentityStoreFactory {
  private final Hashtable _env;

  IdentityStoreFactory(String providerClassName, Hashtable env) {
    _env = env;
  }

  /** A store of the directory below the base DN that the factory's ADF_IM_SUBSCRIBER_NAME gives. */
  public IdentityStore getIdentityStoreInstance() throws NamingException {
    Hashtable<String, Object> storeEnv = new Hashtable<String, Object>();
    if (_env.get("ADF_IM_SUBSCRIBER_NAME") != null) {
      storeEnv.put("ADF_IM_SUBSCRIBER_NAME", _env.get("ADF_IM_SUBSCRIBER_NAME"));
    }
    return getIdentityStoreInstance(storeEnv);
  }

  /**
   * A store of the directory below the base DN in ADF_IM_SUBSCRIBER_NAME.
   * @throws NamingException when the directory can't be reached or refuses the credentials
   */
  public IdentityStore getIdentityStoreInstance(Hashtable storeEnv) throws NamingException {
    Hashtable<String, Object> env = new Hashtable<String, Object>();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, _env.get("ADF_IM_PROVIDER_URL"));
    Object principal = _env.get("ADF_IM_SECURITY_PRINCIPAL");
    if (principal != null) {
      env.put(Context.SECURITY_AUTHENTICATION, "simple");
      env.put(Context.SECURITY_PRINCIPAL, principal);
      env.put(Context.SECURITY_CREDENTIALS, String.valueOf(_env.get("ADF_IM_SECURITY_CREDENTIALS")));
    }
    return new IdentityStore(new InitialDirContext(env), (String) storeEnv.get("ADF_IM_SUBSCRIBER_NAME"));
  }

  /** Releases the factory; each store holds its own connection and is closed by its own close. */
  public void close() {
  }
}
