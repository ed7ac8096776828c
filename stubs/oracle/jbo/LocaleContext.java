/*
 * Stand-in for the business-components framework's oracle.jbo.LocaleContext, the locale that UI
 * hints are given in. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.jbo;

import java.util.Locale;

public class LocaleContext {
  private final Locale _locale;

  public LocaleContext(Locale locale) {
    _locale = locale;
  }

  public Locale getLocale() {
    return _locale;
  }
}
