/*
 * Stand-in for the business-components framework's oracle.jbo.client.Configuration, which makes
 * root application modules. The framework's XML definitions are not rebuilt: a definition PKG.NAME
 * names the module's class PKG.NAMEImpl. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo.client;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;

public class Configuration {
  /** A new instance of the definition's class; the configuration name is not read. */
  public static ApplicationModule createRootApplicationModule(String amDef, String config) {
    try {
      return (ApplicationModule)Class.forName(amDef + "Impl", true, Thread.currentThread().getContextClassLoader())
                                     .getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new JboException(e);
    }
  }

  /** Ends the module's work: a removed module's pending changes are rolled back. */
  public static void releaseRootApplicationModule(ApplicationModule am, boolean remove) {
    if (am != null && remove && am.getTransaction() != null)
      am.getTransaction().rollback();
  }
}
