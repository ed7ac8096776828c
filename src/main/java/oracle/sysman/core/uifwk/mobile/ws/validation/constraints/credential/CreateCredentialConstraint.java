/*
 * Checks a credential-create request before it is used: validate throws a
 * ConstraintViolationException with a fixed message when the credential type is null.
 */
package oracle.sysman.core.uifwk.mobile.ws.validation.constraints.credential;

import oracle.sysman.core.uifwk.mobile.ws.model.target.credential.CredentialInfo;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.Constraint;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;

public class CreateCredentialConstraint extends Constraint
{
  private static final String INVALID_TYPE = "Credential type must be specified.";
  
  public static void validate(CredentialInfo credentialInfo) throws ConstraintViolationException
  {
    // Only null is rejected, so an empty type passes; a null credentialInfo ends in a
    // NullPointerException rather than the violation.
    if ( credentialInfo.getType() == null)
      throw new ConstraintViolationException(INVALID_TYPE);
  }
}
