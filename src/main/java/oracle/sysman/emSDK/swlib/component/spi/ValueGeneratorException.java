package oracle.sysman.emSDK.swlib.component.spi;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * ValueGeneratorException is a generic exception thrown by any
 * ValueGenerator implementation.
 * 
 * @deprecated as of 11.1.0.1.
 */
@Deprecated
@DeprecatedSince("11.1.0.1")
public class ValueGeneratorException extends LocalizedException
{

  /**
   * Create an exception with the given reason.
   * @param reason the localizable message for this exception.
   */
  public ValueGeneratorException(ResourceKey reason)
  {
    // Message is the localized text for reason, with no arguments.
    super(reason);
  }

  /**
   * Create an exception from an existing exception.
   * @param cause the exception that caused this exception.
   */
  public ValueGeneratorException(Exception cause)
  {
    // Wraps cause, so its stack trace stays with this exception.
    super(cause);
  }

  /**
   * Create an exception with the given reason and arguments.
   * @param reason the localizable message for this exception.
   * @param args the substitution arguments for this exception.
   */
  public ValueGeneratorException(ResourceKey reason, Object[] args)
  {
    // args fill the placeholders of the reason message, in order.
    super(reason, args);
  }

  /**
   * Create an exception from an existing exception.
   * @param reason the localizable message for this exception.
   * @param cause the exception that caused this exception.
   */
  public ValueGeneratorException(ResourceKey reason, Exception cause)
  {
    // Carries both a localized reason and the underlying cause.
    super(reason, cause);
  }

  /**
   * Create an exception from an existing exception.
   * @param reason the localizable message for this exception.
   * @param args the substitution arguments for this exception.
   * @param cause the exception that caused this exception.
   */
  public ValueGeneratorException(ResourceKey reason, Object[] args,
      Exception cause)
  {
    // The most complete form: reason, its arguments, and the cause.
    super(reason, args, cause);
  }

}
