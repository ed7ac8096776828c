/*
 * Names the kinds of value a string parameter may hold. validate checks a string against one kind
 * and reports malformed input as false instead of letting parse errors escape.
 */
package oracle.sysman.db.restfulapi.common.bean;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.regex.Pattern;

import oracle.sysman.db.restfulapi.common.CommonUtils;

public enum SpecificType {
    STRING,
    HEX,
    INTEGER,
    NON_NEGATIVE_INTEGER,
    DECIMAL,
    BOOLEAN,
    DATETIME;

    private static final Pattern HEXADECIMAL_REGEX = Pattern.compile("^\\p{XDigit}+$");

    public boolean validate(final String stringValue) {
        // Null, empty and whitespace-only input fails for every type, STRING included. Later
        // checks use the untrimmed value, so a hex value with a surrounding space fails.
        if (stringValue == null || stringValue.trim().isEmpty()) {
            return false;
        }
        switch (this) {
            case STRING:
                return true;
            case HEX:
                return HEXADECIMAL_REGEX.matcher(stringValue).matches();
            case INTEGER: // fall-through
            case NON_NEGATIVE_INTEGER:
                try {
                    // BigInteger takes an optional leading sign and has no size limit, so +12 and
                    // a very long digit run both pass; NON_NEGATIVE_INTEGER also accepts 0 and -0.
                    final BigInteger bigInteger = new BigInteger(stringValue);

                    if (this == INTEGER) {
                        return true;
                    } else {
                        // NON_NEGATIVE_INTEGER
                        return bigInteger.compareTo(BigInteger.ZERO) >= 0;
                    }
                } catch (final Exception ignored) {
                    return false;
                }
            case DECIMAL:
                try {
                    // BigDecimal also accepts exponent forms such as 1.5E3.
                    new BigDecimal(stringValue);
                } catch (final Exception ignored) {
                    return false;
                }
                return true;
            case BOOLEAN:
                return stringValue.equalsIgnoreCase("true") || stringValue.equalsIgnoreCase("false");
            case DATETIME:
                try {
                    CommonUtils.parseDatetimeString(stringValue);
                } catch (final Exception ignored) {
                    return false;
                }
                return true;
            default:
                // Reached only by a constant that has no case above.
                throw new IllegalArgumentException("SpecificType " + this + " unrecognized");
        }
    }
}
