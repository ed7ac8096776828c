package oracle.sysman.emInternalSDK.cfw.core.request;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

/**
 * A failure of an operation on the cloud framework's requests.
 */
public class RequestException extends CfwException
{
  public RequestException(String message)
  {
    super(message);
  }

  public RequestException(Throwable cause)
  {
    super(cause);
  }

  public RequestException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public RequestException(LocalizableString message)
  {
    super(message);
  }

  public RequestException(List<LocalizableString> messages)
  {
    super(messages);
  }

  /**
   * The failure told by the key's message of the bundle, formatted with the parameters.
   */
  public RequestException(String bundle, String key, String[] params)
  {
    super(bundle, key, params);
  }

  public RequestException(String bundle, String key, String[] params, Throwable cause)
  {
    super(bundle, key, params, cause);
  }
}
