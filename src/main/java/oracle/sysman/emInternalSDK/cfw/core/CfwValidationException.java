package oracle.sysman.emInternalSDK.cfw.core;

import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

/**
 * An operation of the cloud framework refused because what it was given is not valid.
 */
public class CfwValidationException extends CfwException
{
  public CfwValidationException(String message)
  {
    super(message);
  }

  public CfwValidationException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public CfwValidationException(LocalizableString message)
  {
    super(message);
  }

  public CfwValidationException(List<LocalizableString> messages)
  {
    super(messages);
  }

  /** One of the messages of the exception in the given language. */
  public String getLocalizedMessage(Locale locale, LocalizableString message)
  {
    return message.getLocalizedString(locale);
  }
}
