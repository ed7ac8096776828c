package oracle.sysman.emInternalSDK.core.patch.exception;

import java.util.Locale;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * A general {@link EMException} class for patching operations. Patching
 * specific error IDs, messages and causes need to be populated. The different
 * classes of errors populated should be mapped to standard exceptions like
 * {@link DBOperationFailedException}.
 * 
 * 
 */
public class PatchException extends EMException
{
  /**
   * Constructs a patching specific exception object with <I>message</I> and <I>casue</I> of exception
   * 
   * @param id EMException Id
   * @param cause cause of exception
   * @param params 
   */
  public PatchException(ErrorID id, Throwable cause, Object... params)
  {
    // Message text is built from the ErrorID and params. The cause only adds to the chain.
    super (id, cause, params);
  }
  
  /**
   * Constructs a patching specific exception object with <I>message</I> string and other parameters
   *
   * @param id EMException Id 
   * @param params other parameters
   */
  public PatchException(ErrorID id, Object... params)
  {
    super (id, params);
  }

  /**
   * Overloads Object.toString rather than overriding it, so a plain toString() call does not use
   * the locale.
   */
  public String toString(Locale locale)
  { 
    return getMessage(locale);
  }
  
}
