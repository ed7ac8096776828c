/*
 * Declares a time-based fit: slope, intercept, R-square, confidence interval and p-value, plus
 * lookups from a future Date to a value and back.
 */
package oracle.sysman.emSDK.view.graph;

import java.util.Date;

public interface Correlation {

    public Float getValueAtFutureTime(Date futureTime);

    public Date getTimeWhenValueReached(Float reachedFloat);

    public float getSlope();

    public float getIntercept();

    public float getRSquare();

    public float getConfidenceInterval();

    public float getPValue();
}
