package oracle.sysman.core.pbs.loader;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * A load failed for a reason that may pass (a lock, a busy collection, the repository going down):
 * the upload is kept and loaded again later. It carries the message identifier, its arguments and
 * the failure.
 */
public class RetryLoadException extends EMException
{
  private static final long serialVersionUID = 1L;

  public RetryLoadException(ErrorID errorID, Throwable cause, Object... args)
  {
    super(errorID, cause, args);
  }
}
