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
}
