/*
 * User-facing error for patch download failures, built on UserVisibleException. Its constructors
 * hand message text, message keys with arguments, an explicit resource bundle, a parent
 * user-visible exception or a MOSException unchanged to the base. The base gets the default bundle
 * name through getMsgFileName.
 */
package oracle.sysman.emInternalSDK.core.patch.exception;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.patch.UserVisibleException;

public class PatchDownloadException extends UserVisibleException
{
  private static final long   serialVersionUID = 13;
  /**
   * Bundle name returned by getMsgFileName; the constructors that take a resourceBundle argument
   * pass a bundle name to the base explicitly.
   */
  private final static String DEFAULT_RESOURCE_BUNDLE = "oracle.sysman.core.patch.aru.resource.CorePatchDownloadMsg";

  public PatchDownloadException(String externalMessageText, Throwable cause)
  {
    super(externalMessageText, cause);
  }

  public PatchDownloadException(String externalMessageText)
  {
    super(externalMessageText);
  }

  public PatchDownloadException(UserVisibleException parentExcep)
  {
    super(parentExcep);
  }

  public PatchDownloadException(MOSException mosException)
  {
    super(mosException);
  }

  public PatchDownloadException(String externalMessageKey, String internalMessage, Throwable cause)
  {
    super(externalMessageKey, internalMessage, cause);
  }

  public PatchDownloadException(String resourceBundle, String externalMessageKey, Object[] externalMessageArgs,
      String internalMessage, Throwable cause)
  {
    super(resourceBundle, externalMessageKey, externalMessageArgs, internalMessage, cause);
  }

  public PatchDownloadException(String resourceBundle, String externalMessageKey, Object[] externalMessageArgs,
      String internalMessage)
  {
    super(resourceBundle, externalMessageKey, externalMessageArgs, internalMessage);
  }

  public PatchDownloadException(String externalMessageKey, String internalMessage)
  {
    super(externalMessageKey, internalMessage);
  }

  public PatchDownloadException(String externalMessageKey, Object[] externalMessageArgs, String internalMessage,
      Throwable cause)
  {
    super(externalMessageKey, externalMessageArgs, internalMessage, cause);
  }

  public PatchDownloadException(String externalMessageKey, Object[] externalMessageArgs, String internalMessage)
  {
    super(externalMessageKey, externalMessageArgs, internalMessage);
  }

  /**
   * Uses cause.getMessage() as the external text, so cause must not be null; a cause without a
   * message gives null text.
   */
  public PatchDownloadException(Throwable cause)
  {
    super(cause.getMessage(), cause);
  }

  /**
   * Hook through which the base asks for the bundle name; this class always answers
   * DEFAULT_RESOURCE_BUNDLE.
   */
  @Override
  protected String getMsgFileName()
  {
    return DEFAULT_RESOURCE_BUNDLE;
  }
}
