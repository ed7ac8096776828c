/*
 * Accumulates a running count, a sum and a sum of squared deviations of long samples, and derives
 * the mean and population variance from them on demand. The three values live in separate atomic
 * fields, which increase updates one after another.
 */
package oracle.sysman.emSDK.util.perf;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/*
 * This class is for collecting statistics.
 *
 */

public class StatisticCounter
{
    private final AtomicLong sum;
    private final AtomicLong count;
    /**
     * Holds the running sum of squared deviations from the mean, not the variance itself;
     * variance() divides it by the count.
     */
    private final AtomicReference<Float> variance;

    public StatisticCounter()
    {
        sum = new AtomicLong(0);
        count = new AtomicLong(0);
        variance = new AtomicReference<Float>(new Float(0));
    }

    public void increase(long value)
    {
        float countval = count.get();

        // For the first sample the old mean is taken as the value itself, so delta is 0 and
        // nothing is added. For samples 2 then 4, the second call has delta 2 and new mean 3, so
        // it adds 2 x (4 - 3) = 2, and variance() returns 2 / 2 = 1.
        float mean = 0 != countval ? sum.get() / countval : value;
        float delta = value - mean;

        count.getAndIncrement();
        sum.getAndAdd(value);

        float newmean = (float) sum.get() / count.get();

        Float oldvariance = null;
        Float newvariance = null;

        // Retries when another thread has replaced the stored Float between get and the
        // compare-and-set, which compares object references.
        do
        {
            oldvariance = variance.get();
            newvariance = new Float(oldvariance.floatValue() +
                                    (delta * (value - newmean)));
        } while (!variance.weakCompareAndSet(oldvariance, newvariance));
    }

    public long sum()
    {
        return sum.get();
    }

    public long count()
    {
        return count.get();
    }

    public float mean()
    {
        float num = sum.get();
        float denom = count.get();

        return 0 != denom ? num / denom : 0;
    }

    public float variance()
    {
        float num = variance.get().floatValue();
        float denom = count.get();

        // Returns 0 instead of dividing by zero when nothing has been recorded; mean() does the
        // same.
        return 0 != denom ? num / denom : 0;
    }
}
