package oracle.sysman.ccr.ocmSDK.websvc.content;

import oracle.sysman.ccr.ocmSDK.common.OCMException;

/**
 * The content server offered an update that cannot be downloaded.
 */
public class ContentException extends OCMException
{
  public ContentException(String message)
  {
    super(message);
  }
}
