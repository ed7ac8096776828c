package oracle.sysman.emInternalSDK.core.patch.aru;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.patch.UserVisibleException;

/**
 * Specific Exception Class for all ARU Exceptions
 *
 * 
 */
public class ARUException extends UserVisibleException
{
  /**
   *Property file name containing messages and associated properties
   */
  private final static String DEFAULT_RESOURCE_BUNDLE = "oracle.sysman.core.patch.aru.resource.CoreARUMsg";



  /**
   * Instantiates and initializes an ARUException object with information about
   * MOSException
   *
   * @param  mosExcep   MOSException
   */
  public ARUException( MOSException mosExcep )
  {
    // Wraps a MOSException so that MOS errors surface to the user as ARU errors.
    super( mosExcep );
  }

  /**
   * Instantiates and initializes an ARUException object with error message ID
   * and an exception which occurred at a lower level
   *
   * @param  msgId               Message id
   * @param  internalString       Internal string
   * @param  th                   Throwable
   */
  public ARUException( String msgId, String internalString, Throwable th )
  {
    // Constructors without a file name take their messages from getMsgFileName, which points to
    // the ARU bundle.
    super( msgId, internalString, th );
  }

 /**
   * Instantiates and initializes an ARUException object with error message ID,
   * message arguments and an exception which occurred at a lower level
   *
   * @param  msgFileName         Resource bundle id
   * @param  msgId               Message id
   * @param  msgArgs             Message arguments
   * @param  internalString       Internal string
   * @param  th                   Throwable
   */
  public ARUException ( String msgFileName, String msgId, Object[] msgArgs,
                               String internalString, Throwable th )
  {
    // The explicit file name lets a caller take the message from a bundle other than the ARU
    // default.
    super( msgFileName, msgId, msgArgs, internalString, th );
  }

  /**
   * Instantiates and initializes an ARUException object with error message ID and
   * message arguments
   *
   * @param  msgFileName         Resource bundle id
   * @param  msgId               Message id
   * @param  msgArgs             Message arguments
   * @param  internalString       Internal string
   */
  public ARUException ( String msgFileName, String msgId, Object[] msgArgs,
                        String internalString)
  {
    // Same as the constructor above but with no underlying cause.
    super( msgFileName, msgId, msgArgs, internalString );
  }

  /**
   * Instantiates and initializes an ARUException object with error message ID
   *
   * @param  msgId                Message id
   * @param  internalString       Internal string
   */
  public ARUException( String msgId, String internalString )
  {
    // A message id alone; there are no arguments and no cause.
    super( msgId, internalString );
  }

  /**
   * Instantiates and initializes an ARUException object with error message ID,
   * message arguments and an exception which occurred at a lower level
   *
   * @param  msgId               Message id
   * @param  msgArgs             Message arguments
   * @param  internalString       Internal string
   * @param  th                   Throwable
   */
  public ARUException ( String msgId, Object[] msgArgs, String internalString,
                               Throwable th )
  {
    // The message arguments fill the placeholders in the bundle message that msgId selects.
    super( msgId, msgArgs, internalString, th );
  }

  /**
   * Instantiates and initializes an ARUException object with error message ID and
   * message arguments
   *
   * @param  msgId                Message id
   * @param  msgArgs              Message arguments
   * @param  internalString        Internal string
   */
  public ARUException ( String msgId, Object[] msgArgs, String internalString )
  {
    // Same as the constructor above but with no underlying cause.
    super( msgId, msgArgs, internalString );
  }

  /**
   * Returns Property file name.
   *
   * @return String   Resource bundle id
   */
  @Override
  protected String getMsgFileName()
  {
    // Overridden so that every constructor lacking an explicit file name resolves its messages
    // from this bundle.
    return(DEFAULT_RESOURCE_BUNDLE);
  }
}
