package oracle.sysman.ccr.common.exception;

import oracle.sysman.ccr.ocmSDK.common.OCMException;

/**
 * Base of the collector's checked exceptions; each may wrap the exception that caused it.
 */
public abstract class CCRException extends OCMException
{
  protected CCRException(String s)
  {
    super(s);
  }

  protected CCRException(String s, Throwable cause)
  {
    super(s, cause);
  }
}
