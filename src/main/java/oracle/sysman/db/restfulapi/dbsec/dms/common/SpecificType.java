/*
 * Kinds of string value that a parameter or SQL column can hold, each with its own check in
 * validate. Every kind rejects null, empty and whitespace-only input, then applies its own rule.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.regex.Pattern;

public enum SpecificType {
    STRING,
    HEX,
    INTEGER,
    NON_NEGATIVE_INTEGER,
    DECIMAL,
    BOOLEAN;

    /**
     * One or more hex digits only; a "0x" prefix or whitespace fails.
     */
    private static final Pattern HEXADECIMAL_REGEX = Pattern.compile("^\\p{XDigit}+$");

    public boolean validate(String value) {
        // Applies to every kind, so "   " is invalid even for STRING.
        if (value == null || value.trim().isEmpty()) {
            return false;
        }
        switch (this) {
            case STRING:
                // no additional checks needed
                return true;
            case HEX:
                return HEXADECIMAL_REGEX.matcher(value).matches();
            case INTEGER:
            case NON_NEGATIVE_INTEGER:
                try {
                    // BigInteger accepts a leading sign but no spaces or decimals: "-7" is an
                    // INTEGER, "1.0" and " 5" fail, and "-0" counts as non-negative.
                    BigInteger bigInteger = new BigInteger(value);
                    if (this == INTEGER) {
                        return true;
                    }
                    return bigInteger.compareTo(BigInteger.ZERO) >= 0;
                } catch (Exception ignored) {
                    return false;
                }
            case DECIMAL:
                try {
                    // BigDecimal also accepts exponent forms, so "1e3" passes.
                    new BigDecimal(value);
                    return true;
                } catch (Exception ignored) {
                    return false;
                }
            case BOOLEAN:
                // Only "true" or "false" in any case; "1" or "yes" fail.
                return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");
            default:
                throw new IllegalArgumentException("SpecificType " + this + " unrecognized");
        }
    }

}
