package oracle.sysman.emSDK.swlib.component.properties;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Exception indicating an error related to property types or
 * property dictionaries.
 *
 */
public class PropertyException extends LocalizedException
{

  /**
   * Initializes an exception with the given message key.
   */
  public PropertyException(ResourceKey key)
  {
    // The message text is looked up by the key, with no parameters.
    super(key);
  }


  /**
   * Initializes an exception with the given message key and message
   * parameters.
   */
  public PropertyException(ResourceKey key, Object [] params)
  {
    // The parameters fill the placeholders of the keyed message, e.g. {0}.
    super(key, params);
  }


  /**
   * Initializes an exception wrapping some underlying exception.
   */
  public PropertyException(Exception cause)
  {
    // This carries only the cause, with no resource key.
    super(cause);
  }


  /**
   * Initializes an exception wrapping some underlying exception and
   * with the given message key and parameters.
   */
  public PropertyException(ResourceKey key, Object [] params, Exception cause)
  {
    // The key and parameters give the message, and the cause is kept for the trace.
    super(key, params, cause);
  }

}
