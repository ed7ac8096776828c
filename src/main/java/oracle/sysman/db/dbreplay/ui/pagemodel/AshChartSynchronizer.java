/*
 * Keeps one AshChart per id from a data source on a common x-axis unit with shared axis maxima.
 * initialize must run first: it picks the unit from the longest capture, builds each chart, then
 * sets the shared x max and y max, and addChart does nothing before it. Shifting a chart writes
 * the new offset back to the source, then resynchronizes the x max across all charts when that
 * chart outgrows the shared axis or shrinks well inside it.
 */
package oracle.sysman.db.dbreplay.ui.pagemodel;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;

public class AshChartSynchronizer <T>
{
  /**
   * The shared x max is set 25% above the largest minimum any chart needs, leaving room to grow
   * before the next resize.
   */
  private static final double X_AXIS_GROWTH_FACTOR = 5d/4d;
  
  /**
   * After a left shift, a resync happens when the chart's needed minimum falls below 57% of its
   * current max.
   */
  private static final double X_AIXS_SHRINK_THRESHOLD = 0.57;
  
  private AshChartDataSource<T> source;
  private Map<T, AshChart>      chartMap                     = new HashMap<T, AshChart>();
  private double                maxYAxisValue;
  private double                maxXAxisValue;
  private TimeUnit              xAxisUnit;
  private boolean               initialized;

  public AshChartSynchronizer(AshChartDataSource<T> source)
  {
    this.maxYAxisValue = 0;
    this.maxXAxisValue = 0;
    this.xAxisUnit = TimeUnit.MINUTES;
    this.initialized = false;
    this.source = source;
  }

  public void initialize()
  {
    if (!initialized)
    {
      initializeXAxisUnit();

      for (T chartId : source.getChartIds())
      {
        chartMap.put(chartId, createChart(chartId));
      }

      synchronizeMaxXAxisValue();
      snychronizeMaxYAxisValue();

      initialized = true;
    }
  }

  public boolean isInitialized()
  {
    return initialized;
  }

  /**
   * Takes the largest real y over all charts plus 0.005, e.g. 3.0 becomes 3.005; all-zero data or
   * no charts give 1.
   */
  private void snychronizeMaxYAxisValue()
  {
    maxYAxisValue = 0;
    Collection<AshChart> charts = chartMap.values();

    for (AshChart chart : charts)
    {
      maxYAxisValue = Math.max(chart.getRealDataMaxYAxisValue(), maxYAxisValue);
    }

    // Round up to next available fraction of the Max Y value.
    maxYAxisValue = (maxYAxisValue == 0) ? 1 : maxYAxisValue + 0.005;
  }

  /**
   * Gives every chart the same max, which can lower maxima as well as raise them. The value is at
   * least each chart's smallest allowed max, so every loaded chart accepts it; e.g. needed minima
   * of 21 and 40 give 50 for both.
   */
  private void synchronizeMaxXAxisValue()
  {
    double maxSmallestAllowedMaxXAxisValue = 0;

    Collection<AshChart> charts = chartMap.values();

    // Determine maximum of the smallest max XAxis values allowed.
    for (AshChart chart : charts)
    {
      maxSmallestAllowedMaxXAxisValue = Math.max(
        maxSmallestAllowedMaxXAxisValue,
        chart.getSmallestMaxXAxisValueAllowed());
    }

    // Maximum of the smallest max XAxis values allowed could change frequently
    // during the initial adjustment. Thus, instead of setting it as the max
    // XAxis value, a higher value is set so that charts can grow without having
    // to resize frequently.
    double newMaxXAxisValue = X_AXIS_GROWTH_FACTOR * maxSmallestAllowedMaxXAxisValue;

    for (AshChart chart : charts)
    {
      chart.setMaxXAxisValue(newMaxXAxisValue);
    }

    maxXAxisValue = newMaxXAxisValue;
  }

  /**
   * A null duration counts as 0; a longest capture of 6 hours gives HOURS, while exactly 5 hours
   * stays MINUTES.
   */
  private void initializeXAxisUnit()
  {
    long maxCaptureDurationSec = 0;
    RowIterator wkldItr = source.getWorkloadIterator();

    while (wkldItr.hasNext())
    {
      DbReplayWorkloadVORow workload = (DbReplayWorkloadVORow)wkldItr.next();
      // Workload CaptureDuration is in secs and if its Null, consider it as 0
      // sec in the maxCaptureDurationSec
      maxCaptureDurationSec = Math.max(maxCaptureDurationSec,
        workload.getCaptureDurationSecs() == null ? 0
          : workload.getCaptureDurationSecs().longValue());
    }
    // strictly greater than 5 days
    if (maxCaptureDurationSec > 5 * 24 * 60 * 60)
    {
      xAxisUnit = TimeUnit.DAYS;
    }
    // strictly greater than 5 hours
    else if (maxCaptureDurationSec > 5 * 60 * 60)
    {
      xAxisUnit = TimeUnit.HOURS;
    }
    else
    {
      xAxisUnit = TimeUnit.MINUTES;
    }
  }
  
  /**
   * A null id, null unit or unknown id is ignored. The sign of the requested delta picks the
   * check, not the shift actually applied. For example, a needed minimum of 20 against a max of 50
   * gives 0.4, which is below 0.57, so all charts resync, bounded by the largest need across
   * charts.
   */
  public void shiftChartData(T chartId, long delta, TimeUnit deltaUnit)
  {
    if (chartId == null || deltaUnit == null)
    {
      return;
    }
    
    AshChart chart = chartMap.get(chartId);
    
    if (chart != null)
    {
      chart.shiftData(deltaUnit.toSeconds(delta));

      long newOffsetSec = chart.getOffsetSeconds();
      source.setChartDataOffsetSeconds(chartId, newOffsetSec);
      
      if (delta > 0)
      {
        // Grow the shared x axis when this chart outgrew it.
        if (chart.getMaxXAxisValue() > maxXAxisValue)
        {
          synchronizeMaxXAxisValue();
        }
      }
      else if (delta < 0)
      {  
        // Shrink the shared x axis when this chart's data uses too little of it.
        if ((chart.getSmallestMaxXAxisValueAllowed() / chart.getMaxXAxisValue())  < X_AIXS_SHRINK_THRESHOLD)
        {
          synchronizeMaxXAxisValue();
        }
      }
    }
  }

  /**
   * Returns null for a null id, before initialize, or for an id already present. A new chart that
   * fits the shared x max is padded out to it; one that needs more triggers a full resync.
   */
  public AshChart addChart(T chartId)
  {
    if (chartId == null)
    {
      return null;
    }
    
    AshChart chart = null;
    
    if (isInitialized() && !chartMap.containsKey(chartId))
    {
      // Add chart
      chart = createChart(chartId);
      chartMap.put(chartId, chart);
      
      // Synchronize axis values
      if (chart.getMaxXAxisValue() <= maxXAxisValue)
      {
        chart.setMaxXAxisValue(maxXAxisValue);
      }
      else
      {
        synchronizeMaxXAxisValue();
      }
      
      snychronizeMaxYAxisValue();
    }
    
    return chart;
  }

  /**
   * Loads the chart from its workload's capture start and duration and the offset stored in the
   * source; the iterator is closed even if loading throws.
   */
  private AshChart createChart(T chartId)
  {
    AshChart chart = new AshChart(xAxisUnit);
    
    chart.setDataSeriesLabel(generateChartDataSeriesLabel(chartId));
    
    RowSetIterator dataItr = source.getChartDataIterator(chartId);
    
    try
    {
      DbReplayWorkloadVORow wkld = source.getWorkload(chartId);
      Timestamp startTime = wkld.getCaptureStartTimeByAshTZ();
      long durationSec = DbreplayUiUtil.safeConvertLongValue(
        wkld.getCaptureDurationSecs());
      long offsetSec = source.getChartDataOffsetSeconds(chartId);
      chart.populateData(dataItr, startTime, durationSec, offsetSec);
    }
    finally
    {
      DbreplayUiUtil.closeIterator(dataItr);
    }
    
    return chart;
  }
  
  /**
   * Without forceSync, the shared maxima keep their old values after the removal.
   */
  public void removeChart(T chartId, boolean forceSync)
  {
    if (chartId == null)
    {
      return;
    }
    
    AshChart chart = chartMap.remove(chartId);
    
    if (forceSync && chart != null)
    {
      // Do full range maxXAxisValue sync.
      synchronizeMaxXAxisValue();
      snychronizeMaxYAxisValue();
    }
  }

  public Map<T, AshChart> getCharts()
  {
    // Returns the live map, so caller changes affect later synchronization.
    return chartMap;
  }

  public double getChartMaxYAxisValue()
  {
    return maxYAxisValue;
  }

  public double getChartMaxXAxisValue()
  {
    return maxXAxisValue;
  }

  public TimeUnit getChartXAxisUnit()
  {
    return xAxisUnit;
  }
  
  /**
   * Joins the workload name, a space and the id's string form.
   */
  private String generateChartDataSeriesLabel(T chartId)
  {
    DbReplayWorkloadVORow wkld = source.getWorkload(chartId);
    
    String label = wkld.getName() + " " + String.valueOf(chartId);

    return label;
  }
  
  /**
   * Rows from getChartDataIterator are read as CaptureAshChartVORow, and workload rows as
   * DbReplayWorkloadVORow.
   */
  public interface AshChartDataSource<T>
  {
    public Set<T> getChartIds();
    public oracle.jbo.domain.Number getWorkloadId(T chartId);
    public DbReplayWorkloadVORow getWorkload(T chartId);
    public RowIterator getWorkloadIterator();        
    public RowSetIterator getCapturedAggregateChartDataIterator(T replayId);
    public RowSetIterator getChartDataIterator(T chartId);    
    public long getChartDataOffsetSeconds(T chartId);    
    public void setChartDataOffsetSeconds(T chartId, long sec);
  }
}
