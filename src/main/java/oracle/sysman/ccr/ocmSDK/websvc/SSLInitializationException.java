package oracle.sysman.ccr.ocmSDK.websvc;

import oracle.sysman.ccr.ocmSDK.common.ResourceID;

/**
 * The secure connection to the web service could not be set up.
 */
public class SSLInitializationException extends WebsvcException
{
  public SSLInitializationException(ResourceID id, String[] args)
  {
    super(formatMsg(id, args));
  }

  public SSLInitializationException(ResourceID id, Throwable cause)
  {
    super(formatMsg(id), cause);
  }
}
