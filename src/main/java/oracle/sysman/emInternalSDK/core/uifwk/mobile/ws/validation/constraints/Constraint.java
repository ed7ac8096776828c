package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints;

/**
 * Base of the mobile web services' request checks: each check is a static
 * validate method that throws ConstraintViolationException when the request
 * breaks it.
 */
public abstract class Constraint
{
}
