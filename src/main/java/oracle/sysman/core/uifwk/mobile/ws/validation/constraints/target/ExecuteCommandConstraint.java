/*
 * Allows command execution only when the request carries a non-empty X-EM-MOBILE header; a null
 * request, a missing header or an empty one all throw the same Not Authorized violation.
 */
package oracle.sysman.core.uifwk.mobile.ws.validation.constraints.target;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.Constraint;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;

public class ExecuteCommandConstraint extends Constraint
{
  private static final String NOT_AUTHORIZED = "Not Authorized";
  private static final String AUTHORIZED_HEADER = "X-EM-MOBILE";
  
  public static void validate(HttpServletRequest req) throws ConstraintViolationException
  {
    if ( req == null )
      throw new ConstraintViolationException(NOT_AUTHORIZED);
    
    String accessHeader = req.getHeader(AUTHORIZED_HEADER);
    // Only presence is checked, so any non-empty value, even whitespace, is accepted.
    if ( accessHeader == null || "".equals(accessHeader))
      throw new ConstraintViolationException(NOT_AUTHORIZED);
  }
}
