/*
 * Stand-in for the security framework's
 * oracle.security.jps.internal.api.jaas.module.JpsLoginModuleFactory. Its login modules are not
 * rebuilt: a login runs the JDK's JAAS login configuration entry named after the kind
 * (USER_AUTHENTICATION, USER_ASSERTION); with none, logins fail. Not served by any registry: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.security.jps.internal.api.jaas.module;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class JpsLoginModuleFactory {
  private static final JpsLoginModuleFactory s_factory = new JpsLoginModuleFactory();

  public static JpsLoginModuleFactory getLoginModuleFactory() {
    return s_factory;
  }

  public LoginContext getLoginContext(JpsLoginModuleType type, Subject subject, CallbackHandler handler)
    throws LoginException {
    return (subject == null) ? new LoginContext(type.name(), handler)
                             : new LoginContext(type.name(), subject, handler);
  }
}
