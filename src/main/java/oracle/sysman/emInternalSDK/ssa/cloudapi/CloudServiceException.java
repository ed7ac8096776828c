/*
 * A RestServletException whose constructors use HTTP 500 when no code is given. Each constructor
 * passes its message and optional cause straight to the superclass.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;

public class CloudServiceException
  extends RestServletException {

  public CloudServiceException(
    HttpConstant.Code code
    , String message
  ) {
    super(code, message);
  }

  public CloudServiceException(
    String message
  ) {
    super(HttpConstant.Code.C500, message);
  }

  public CloudServiceException(
    HttpConstant.Code code
    , String message
    , Throwable rc
  ) {
    super(code, message, rc);
  }

  public CloudServiceException(
    String message
    , Throwable rc
  ) {
    super(HttpConstant.Code.C500, message, rc);
  }

  public CloudServiceException(
    Throwable rc
  ) {
    // This form carries only the cause and no message text.
    super(HttpConstant.Code.C500, rc);
  }

}
