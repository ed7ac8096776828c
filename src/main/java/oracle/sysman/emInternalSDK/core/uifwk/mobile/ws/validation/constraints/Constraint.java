package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints;

/**
 * Base of the mobile web services' request checks: each check is a static
 * validate method that throws ConstraintViolationException when the request
 * breaks it.
 */
public abstract class Constraint
{
    private static final String CONSTRAINT_REQUIRED = "IllegalArgument. {0} must be specified.";

    /**
     * Refuses a value that is missing or blank; the message names it.
     */
    public static void validate(String name, String value)
        throws ConstraintViolationException
    {
        validateString(name, value);
    }

    /**
     * Refuses a value that is missing or blank.
     */
    protected static void validateString(String name, String value)
        throws ConstraintViolationException
    {
        if (value == null || value.trim().length() == 0)
        {
            throw new ConstraintViolationException(
                java.text.MessageFormat.format(CONSTRAINT_REQUIRED, name));
        }
    }
}
