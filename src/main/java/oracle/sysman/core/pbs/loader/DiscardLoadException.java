package oracle.sysman.core.pbs.loader;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * A load that must not be done, nor tried again (its target is gone or may not take the data):
 * the upload is dropped. It carries the message identifier and its arguments.
 */
public class DiscardLoadException extends EMException
{
  private static final long serialVersionUID = 1L;

  public DiscardLoadException(ErrorID errorID, Object... args)
  {
    super(errorID, args);
  }
}
