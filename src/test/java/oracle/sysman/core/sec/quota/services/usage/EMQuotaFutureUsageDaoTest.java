package oracle.sysman.core.sec.quota.services.usage;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;

import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaTimeIntervalData;

import org.testng.annotations.Test;

/**
 * The peak future usage over a request's interval sums the usages that overlap it at the same
 * time, and leaves out those that start after the interval ends.
 */
public class EMQuotaFutureUsageDaoTest
{
    private static QuotaDataObject usage(int startDay, int endDay, float value)
    {
        return new QuotaDataObject("JOBS", "JOB", value, null, null,
                                   new QuotaTimeIntervalData(day(startDay), day(endDay)));
    }

    private static Date day(int n)
    {
        return new Date(1700000000000L + n * 86400000L);
    }

    @Test
    public void peakUsageCountsUsagesStartingInsideTheInterval()
    {
        QuotaDataObject request = usage(0, 10, 1);
        Float max = new EMQuotaFutureUsageDao(null).getMaxUsageFromFutureUsageList(request,
            Arrays.asList(usage(1, 5, 2), usage(3, 8, 3), usage(11, 12, 7)));
        assertEquals(max, 5f);
    }
}
