/*
 * Contract for locale-specific usage text and help output for a named verb.
 */
package oracle.sysman.emCLI;

import java.util.Locale;

public abstract interface UsageGuide
{
  public abstract String getUsage(Locale locale);

  public abstract void generateHelp(Locale locale, String verbName);
}
