package oracle.sysman.core.uifwk.dashboards.ws.validation;

import java.text.MessageFormat;

/**
 * Utility class for Validation helper classes.
 */
public class ValidateParamUtil {

    /**
     * Private so the class is used only through its static validators.
     */
    private ValidateParamUtil() {
    }

    /**
     * 
     * Validates an optional integer to ensure it is positive.
     * 
     * @param parameterName
     *            Name of the parameter being validated.
     * @param parameterValue
     *            The Integer value of the parameter.
     * @throws InvalidParameterException
     */
    public static void validateOptionalPositiveIntegerParameter(String parameterName,
                                                                Integer parameterValue)
                                                                                throws InvalidParameterException {

        // Null means the caller omitted the value, and it passes; applying a default is left to
        // the caller.
        if (parameterValue == null) {
            // Valid since the argument is optional
            return;
        }

        int value = parameterValue.intValue();
        // Zero is rejected along with negatives, so the smallest accepted value is 1.
        if (value <= 0) {
            String msg = MessageFormat.format("Invalid {0} value {1}.", parameterName, value); //$NON-NLS-1$ 
            throw new InvalidParameterException(msg);
        }
    }

    /**
     * 
     * Validates an optional integer to ensure it has not exceeded the limit.
     * 
     * @param parameterName
     *            Name of the parameter being validated.
     * @param maxValue
     *            The maximum allowed value.
     * @param parameterValue
     *            The Integer value of the parameter.
     * @throws InvalidParameterException
     */
    public static void validateOptionalMaxIntegerParameter(String parameterName,
                                                           int maxValue,
                                                           Integer parameterValue)
                                                                            throws InvalidParameterException {

        // Null passes here as well, so calling both validators on an omitted value never throws.
        if (parameterValue == null) {
            // Valid since the argument is optional
            return;
        }

        int value = parameterValue.intValue();
        // The bound is inclusive: with maxValue 1000, a value of 1000 passes and 1001 fails.
        if (value > maxValue) {
            String msg = MessageFormat.format("Invalid {0} value {1}.  Value exceeds maximum of {2}", parameterName, value,
                    maxValue); //$NON-NLS-1$ 
            throw new InvalidParameterException(msg);
        }
    }
}
