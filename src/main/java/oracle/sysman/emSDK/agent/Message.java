package oracle.sysman.emSDK.agent;

import java.util.Locale;

/**
 * A message carried by the agent's exceptions, which may be translated.
 */
public interface Message
{
  public String getMessage(Locale locale);
}
