/*
 * Fills the result fields from one query each time calculate runs, so the getters give zero until
 * the first call, and setLastDays and setLastDaysSelected take effect only on the next call. The
 * query sums lag_count per lag_time in ascending lag order, and one pass over the buckets gives
 * the total and the largest lag. A second, cumulative pass picks the threshold.
 */
package oracle.sysman.db.dg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/** The fast-start failover threshold tuning advisor of the edit page (EditAfoBean): it reads
 *  the lag histogram of the database that the observer watches (V$FS_LAG_HISTOGRAM, all of it
 *  or only the last days chosen) and gives the number of samples, the largest lag seen and the
 *  smallest lag that covers 99 percent of the samples, the threshold that the page proposes.
 */
public class ThresholdAdvisorStatistics
{
    /**
     * Ascending lag_time order is required: the cumulative scan in calculate takes the first
     * bucket that reaches the percentile.
     */
    private static final String LAG_HISTOGRAM_SQL =
        "SELECT lag_time, SUM(lag_count) FROM v$fs_lag_histogram GROUP BY lag_time ORDER BY lag_time";
    private static final String LAG_HISTOGRAM_DAYS_SQL =
        "SELECT lag_time, SUM(lag_count) FROM v$fs_lag_histogram " +
        "WHERE last_update_time >= SYSDATE - ? GROUP BY lag_time ORDER BY lag_time";

    private Locale locale;
    private ResourceBundle bundle;
    private Connection conn;
    private String targetName;
    private String targetType;
    /**
     * Bound to the query's day parameter only when lastDaysSelected is true; otherwise the whole
     * histogram is read.
     */
    private int lastDays = 7;
    private boolean lastDaysSelected = false;
    /**
     * These stay zero until calculate has run.
     */
    private long sampleCount = 0;
    private long maxLag = 0;
    private long recommendedThreshold = 0;

    public ThresholdAdvisorStatistics(Locale locale, ResourceBundle bundle, Connection conn,
        String targetName, String targetType)
    {
        this.locale = locale;
        this.bundle = bundle;
        this.conn = conn;
        this.targetName = targetName;
        this.targetType = targetType;
    }

    public void setLastDays(int lastDays)
    {
        this.lastDays = lastDays;
    }

    public int getLastDays()
    {
        return lastDays;
    }

    public void setLastDaysSelected(boolean lastDaysSelected)
    {
        this.lastDaysSelected = lastDaysSelected;
    }

    public boolean getLastDaysSelected()
    {
        return lastDaysSelected;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public long getSampleCount()
    {
        return sampleCount;
    }

    public long getMaxLag()
    {
        return maxLag;
    }

    public long getRecommendedThreshold()
    {
        return recommendedThreshold;
    }

    /** Reads the histogram and works out the counts, the largest lag and the threshold. */
    public void calculate() throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(lastDaysSelected ? LAG_HISTOGRAM_DAYS_SQL : LAG_HISTOGRAM_SQL);
            if (lastDaysSelected)
                stmt.setInt(1, lastDays);
            rs = stmt.executeQuery();
            java.util.List<long[]> buckets = new java.util.ArrayList<long[]>();
            // Reset here so that a second call does not add to the counts of the first.
            sampleCount = 0;
            maxLag = 0;
            while (rs.next())
            {
                long lag = rs.getLong(1);
                long count = rs.getLong(2);
                buckets.add(new long[] { lag, count });
                sampleCount += count;
                // Buckets with no samples do not raise the largest lag.
                if (count > 0 && lag > maxLag)
                    maxLag = lag;
            }
            // Stays zero when the query returns no rows.
            recommendedThreshold = 0;
            long covered = 0;
            for (long[] bucket : buckets)
            {
                covered += bucket[1];
                // Integer form of covered/sampleCount >= 0.99. For example, with 200 samples
                // spread as lag 1 → 150, lag 3 → 48 and lag 10 → 2, lag 1 gives 15000 < 19800 and
                // lag 3 gives 19800 >= 19800, so the threshold is 3. If every count is zero, the
                // first bucket already meets 0 >= 0.
                if (covered * 100 >= sampleCount * 99)
                {
                    recommendedThreshold = bucket[0];
                    break;
                }
            }
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("ThresholdAdvisorStatistics.calculate(): " + targetName + " " +
                    targetType + " samples " + sampleCount + " max lag " + maxLag + " threshold " +
                    recommendedThreshold);
        }
        finally
        {
            // The result set is closed before the statement that produced it.
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
    }
}
