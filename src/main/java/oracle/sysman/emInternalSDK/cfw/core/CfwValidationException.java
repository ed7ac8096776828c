package oracle.sysman.emInternalSDK.cfw.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

/**
 * The input of an operation of the cloud framework was refused; holds each reason as a message
 * to be shown in the reader's language.
 */
public class CfwValidationException extends CfwException
{
  private final List<LocalizableString> localizableMessageList;

  public CfwValidationException(List<LocalizableString> localizableMessageList)
  {
    super(localizableMessageList.isEmpty() ? null : localizableMessageList.get(0).getLocalizedString(Locale.getDefault()));
    this.localizableMessageList = new ArrayList<LocalizableString>(localizableMessageList);
  }

  public List<LocalizableString> getLocalizableMessageList()
  {
    return localizableMessageList;
  }

  public String getLocalizedMessage(Locale locale, LocalizableString message)
  {
    return message.getLocalizedString(locale);
  }
}
