package oracle.sysman.ai.siteguard.model.util;

/**
 * Number helpers of Site Guard.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * True when the value lies between the bounds, both included; a null bound leaves that side
     * open, and a null value is in no range.
     */
    public static boolean isInRange(Number value, Number lowerBound, Number upperBound) {
        if (value == null) {
            return false;
        }
        double v = value.doubleValue();
        return (lowerBound == null || v >= lowerBound.doubleValue())
            && (upperBound == null || v <= upperBound.doubleValue());
    }

    /**
     * True when the text is a whole number that lies between the bounds, both included; text that
     * is no number is in no range.
     */
    public static boolean isInRange(String value, Number lowerBound, Number upperBound) {
        if (value == null) {
            return false;
        }
        try {
            return isInRange(Long.valueOf(value.trim()), lowerBound, upperBound);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
