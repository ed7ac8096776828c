package oracle.sysman.emo.config.validation;

import java.util.Locale;

/**
 * A path on a remote host failed its check: it does not exist, is not of the kind asked for
 * (file or directory), or lacks a permission that was asked for.
 */
public class RemotePathValidationException extends ValidationException
{
  public RemotePathValidationException(String message)
  {
    super(message);
  }

  public RemotePathValidationException(String message, Locale locale)
  {
    super(message, locale);
  }
}
