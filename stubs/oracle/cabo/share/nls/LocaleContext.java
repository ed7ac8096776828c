/*
 * Stand-in for the web UI framework's oracle.cabo.share.nls.LocaleContext, the locale of a
 * request. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.share.nls;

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
