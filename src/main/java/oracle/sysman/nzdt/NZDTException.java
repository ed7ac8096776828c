/*
 * Exception type for NZDT lock failures; each of the four constructors hands its message and cause
 * unchanged to the matching EMException constructor.
 */
package oracle.sysman.nzdt;

import oracle.sysman.emSDK.core.error.EMException;

public class NZDTException extends EMException {
  public NZDTException() {
    super();
  }

  public NZDTException(Throwable p_ex) {
    super(p_ex);
  }

  public NZDTException(String p_description, Throwable p_ex) {
    super(p_description, p_ex);
  }

  public NZDTException(String p_description) {
    super(p_description);
  }
}
