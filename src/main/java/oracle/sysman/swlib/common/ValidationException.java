/*
 * Defines a localized exception for invalid data. Each of the five constructors passes its
 * arguments unchanged to LocalizedException and then calls setValidationException(true). Every
 * instance is therefore marked as a validation failure, whichever constructor built it.
 */
package oracle.sysman.swlib.common;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

////////////////////////////////////////////////////////////////////////////////
/**
* Validation exception indicates that the expected data was invalid in some way.
* For example, an IP address out of the accepted range
**/

public class ValidationException extends LocalizedException
{
  ////////////////////////////////////////////////////////////////////////////////

  public ValidationException(final ResourceKey reason, final Object[] args, final Exception cause)
  {
    // The mark has to follow super(), because Java runs the superclass constructor first. It is
    // applied on top of whatever state that constructor set up.
    super(reason, args, cause);
    setValidationException(true);
  }

  ////////////////////////////////////////////////////////////////////////////////

  public ValidationException(final ResourceKey reason, final Exception cause)
  {
    super(reason, cause);
    setValidationException(true);
  }

  ////////////////////////////////////////////////////////////////////////////////

  public ValidationException(final ResourceKey reason, final Object[] args)
  {
    super(reason, args);
    setValidationException(true);
  }

  ////////////////////////////////////////////////////////////////////////////////

  public ValidationException(final Exception ex)
  {
      // Wraps an arbitrary exception with no resource key of its own, yet it is still marked as a
      // validation failure.
      super(ex);
      setValidationException(true);
  }


  ////////////////////////////////////////////////////////////////////////////////

  public ValidationException(final ResourceKey reason)
  {
      super(reason);
      setValidationException(true);
  }

  ////////////////////////////////////////////////////////////////////////////////
}
