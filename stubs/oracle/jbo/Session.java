/*
 * Stand-in for the business-components framework's oracle.jbo.Session, the session of a root
 * application module. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.jbo;

import java.util.Hashtable;
import java.util.Locale;

public interface Session {
  /** The values that the application keeps for the session, by name. */
  Hashtable getUserData();

  LocaleContext getLocaleContext();

  Locale getLocale();
}
