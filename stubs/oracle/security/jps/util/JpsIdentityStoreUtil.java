/*
 * Stand-in for the security framework's oracle.security.jps.util.JpsIdentityStoreUtil, which gives
 * the factory of the identity store that the security configuration names. Not served by any
 * registry: only the members that this project's code calls, written from the callers. The
 * directory's settings (ADF_IM_PROVIDER_URL, ADF_IM_SECURITY_PRINCIPAL,
 * ADF_IM_SECURITY_CREDENTIALS, ADF_IM_SUBSCRIBER_NAME) are read from the system properties.
 */
package oracle.security.jps.util;

import java.util.Hashtable;

import oracle.security.idm.IdentityStoreFactory;
import oracle.security.idm.IdentityStoreFactoryBuilder;

public class JpsIdentityStoreUtil {
  private static final String[] SETTINGS = { "ADF_IM_PROVIDER_URL", "ADF_IM_SECURITY_PRINCIPAL",
    "ADF_IM_SECURITY_CREDENTIALS", "ADF_IM_SUBSCRIBER_NAME" };

  public static IdentityStoreFactory getIdmFactory() {
    Hashtable<String, Object> env = new Hashtable<String, Object>();
    for (String setting : SETTINGS) {
      String value = System.getProperty(setting);
      if (value != null) {
        env.put(setting, value);
      }
    }
    return new IdentityStoreFactoryBuilder().getIdentityStoreFactory(null, env);
  }
}
