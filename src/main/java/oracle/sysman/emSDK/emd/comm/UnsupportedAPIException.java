package oracle.sysman.emSDK.emd.comm;

import java.util.Locale;

/**
 * The agent's version does not support the operation that was called: unchecked, as its callers
 * pass it on and catch it after the agent's communication errors.
 */
public class UnsupportedAPIException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  public UnsupportedAPIException(String message)
  {
    super(message);
  }

  /** The message has no translations; it reads the same in every locale. */
  public String getTranslatedMessage(Locale locale)
  {
    return getMessage();
  }
}
