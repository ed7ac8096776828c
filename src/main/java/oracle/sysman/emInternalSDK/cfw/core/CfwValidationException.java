package oracle.sysman.emInternalSDK.cfw.core;

import java.util.List;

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
}
