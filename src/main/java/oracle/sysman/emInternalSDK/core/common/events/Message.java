/*
 * Contract for a message that can be read as plain text or rendered for a given locale.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import java.util.Locale;

public abstract interface Message
{
  public abstract String getMessage();

  public abstract String getLocalizedMessage(Locale paramLocale);
}
