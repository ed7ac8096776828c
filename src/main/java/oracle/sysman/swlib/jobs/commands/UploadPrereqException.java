package oracle.sysman.swlib.jobs.commands;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Localized error raised by the upload prerequisite checks. Every constructor passes its arguments
 * straight to LocalizedException. The resource key selects the message, and the argument array
 * fills it in; for example, the destination location name for the inactive-location and no-access
 * errors.
 */
class UploadPrereqException extends LocalizedException
{
  /**
   * Combines a resource key, its message arguments and an underlying cause.
   */
  public UploadPrereqException( ResourceKey resourceKey, Object[] objects,
      Exception exception )
  {
    super( resourceKey, objects, exception );
  }

  /**
   * Constructs anUploadPrereqException instance from a ResourceKey,an Exception
   * object.
   * 
   * @param resourceKey
   *          Key to the resource bundle associated with this exception.
   * @param exception
   *          underlying exception that is wrapped by UploadPrereqException.
   */
  public UploadPrereqException( ResourceKey resourceKey, Exception exception )
  {
    super( resourceKey, exception );
  }

  /**
   * Constructs a UploadPrereqException instance from a ResourceKey.
   * 
   * @param resourceKey
   *          Key to the resource bundle associated with this exception.
   */
  public UploadPrereqException( ResourceKey resourceKey )
  {
    super( resourceKey );
  }

  /**
   * Constructs a UploadPrereqException instance from a ResourceKey and an
   * argument list.
   * 
   * @param resourceKey
   *          Key to the resource bundle associated with this exception.
   * @param argumentList
   *          array of arguments.
   */
  public UploadPrereqException( ResourceKey resourceKey, Object[] argumentList )
  {
    super( resourceKey, argumentList );
  }

  /**
   * Constructs a UploadPrereqException instance from an Exception object.
   * 
   * @param exception
   *          underlying exception that is wrapped by UploadPrereqException.
   */
  public UploadPrereqException( Exception exception )
  {
    super( exception );
  }
}
