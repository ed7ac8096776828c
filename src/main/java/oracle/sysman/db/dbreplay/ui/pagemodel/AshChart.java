/*
 * Builds the point list for one active-session chart. Each point is an Object[] of x position in
 * the chosen time unit, series label and y value. They sit in one list as leading zero padding,
 * then the real series, then trailing zero padding. populateData fills it from sample rows, pads
 * gaps at one-minute steps, applies the stored offset and sets the smallest x maximum. shiftData
 * moves the series and rebuilds padding, and setMaxXAxisValue grows or trims trailing padding,
 * while realDataStartIdx and realDataSize track the section boundaries through all of them.
 * getData returns a rounded copy that is cached until the next change.
 */
package oracle.sysman.db.dbreplay.ui.pagemodel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.RowSetIterator;
import oracle.sysman.db.dbreplay.model.vo.common.CaptureAshChartVORow;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class AshChart
{
  /**
   * Spacing between points in seconds; it is converted to the x-axis unit in the constructor and
   * used unconverted for timestamp alignment.
   */
  private static final long DATA_INTERVAL_IN_SEC = 60;

  private static final Double ZERO = 0d;
  private String              dataSeriesLabel;
  /**
   * DATA_INTERVAL_IN_SEC expressed in xAxisUnit: 1.0 for minutes, 1/60 for hours, 1/1440 for days.
   */
  private double dataInterval;

  /**
   * Raw points ordered by x; indexes below realDataStartIdx are leading padding, and indexes from
   * realDataStartIdx + realDataSize upward are trailing padding.
   */
  private List<Object[]> data                = new ArrayList<Object[]>();
  /**
   * Formatted copy built lazily by getData and emptied in place on every change, so a list
   * returned earlier by getData is emptied as well.
   */
  private List<Object[]> dataFormatted       = new ArrayList<Object[]>();
  /**
   * Seconds the series has been shifted right from its loaded position; left shifts are capped at
   * this value, so it never goes negative.
   */
  private long           offsetSec;
  private int            realDataStartIdx;
  private int            realDataSize;
  private double         realDataMaxYAxisValue;
  /**
   * Exclusive upper x bound for trailing padding; 0 means no trailing padding is generated.
   */
  private double         maxXAxisValue;
  private TimeUnit       xAxisUnit;

  public AshChart(TimeUnit xAxisUnit)
  {    
    this.xAxisUnit = xAxisUnit;
    dataInterval = xAxisUnit.fromSeconds(DATA_INTERVAL_IN_SEC);
    reset();
  }

  /**
   * Resets charts data.
   */
  private void reset()
  {
    data.clear();
    clearFormattedData();
    
    offsetSec = 0;
    realDataStartIdx = -1;
    realDataSize = 0;
    realDataMaxYAxisValue = 0;
    maxXAxisValue = 0;
    // Restores the default label, so populateData also replaces any label set before it.
    dataSeriesLabel = DbreplayUiUtil.getString("CAPTURED_ACTIVE_SESSION");
  }

  /**
   * Rebuilds everything from the rows. With no rows, the chart becomes zero points covering at
   * least one interval, e.g. durationSec 150 in minutes gives points at 0, 1 and 2.
   */
  public void populateData(RowSetIterator chartDataItr, Timestamp startTime,
    long durationSec, long offsetSec)
  {
    reset();
    
    double duration = xAxisUnit.fromSeconds(durationSec);

    if (chartDataItr != null && chartDataItr.hasNext())
    {

      populateData(chartDataItr, startTime, duration);
    }
    else
    {      
      List<Object[]> realData = generatePadding(0, Math.max(duration, dataInterval));
      data.addAll(realData);      
    }

    // Initialize offset data
    realDataStartIdx = 0;
    // Every point built so far counts as real data, gap padding included, so realDataSize is at
    // least 1 from here on.
    realDataSize = data.size();

    for (Object[] datum : data)
    {
      realDataMaxYAxisValue = Math.max(((Double)datum[2]).doubleValue(),
        realDataMaxYAxisValue);
    }
    
    // offsetSec was zeroed by reset, so a negative value clamps to no shift, while a positive one
    // moves the series right and adds leading padding.
    shiftData(offsetSec);

    // Trailing padding is disabled at this point.
    setMaxXAxisValue(getSmallestMaxXAxisValueAllowed());
  }

  /**
   * The first row fixes the data start, and the iterator is reset so the loop reads that row
   * again. Rows are expected in ascending sample time because each gap is measured from the
   * previous row.
   */
  private void populateData(RowSetIterator chartDataItr, Timestamp startTime,
    double duration)
  {
    CaptureAshChartVORow startAshChartDataRow = (CaptureAshChartVORow)chartDataItr.next();
    Timestamp dataStartTime = startAshChartDataRow.getSampleTime();
    chartDataItr.reset();

    Timestamp effectiveStartTime = dataStartTime;
    // Only a workload start earlier than the first sample can move the origin; otherwise x 0 is
    // the first sample.
    if (startTime != null && startTime.compareTo(dataStartTime) < 0)
    {
      effectiveStartTime = calculateEffectiveStartTime(startTime, dataStartTime);

      if (effectiveStartTime.before(dataStartTime))
      {
        double dataStartElapsedTime = calculateElapsedTime(effectiveStartTime,
          dataStartTime);
        List<Object[]> dataStartGapPadding = generatePadding(0,
          dataStartElapsedTime);
        data.addAll(dataStartGapPadding);
      }
    }

    // Starts at the first sample's x, so the first row never triggers gap padding.
    double lastElapsedTime = calculateElapsedTime(effectiveStartTime,
      dataStartTime);
    while (chartDataItr.hasNext())
    {
      CaptureAshChartVORow ashChartDataRow = (CaptureAshChartVORow)chartDataItr.next();
      double elapsedTime = calculateElapsedTime(effectiveStartTime,
        ashChartDataRow.getSampleTime());

      // A gap wider than one interval gets a zero point at each missing step, e.g. last x 3 and
      // next x 7 in minutes adds 4, 5 and 6.
      if (elapsedTime - lastElapsedTime > dataInterval)
      {
        List<Object[]> gapPadding = generatePadding(lastElapsedTime
          + dataInterval, elapsedTime);
        data.addAll(gapPadding);
      }

      List<Object[]> data = generateDataPoints(elapsedTime, ashChartDataRow);
      this.data.addAll(data);
      lastElapsedTime = elapsedTime;
    }

    // Zero points fill up to the workload duration, excluding the duration itself.
    if (duration - lastElapsedTime > dataInterval)
    {
      List<Object[]> dataEndGapPadding = generatePadding(lastElapsedTime
        + dataInterval, duration);
      data.addAll(dataEndGapPadding);
    }
  }

  /**
   * Determines the effective start time of the graph.
   */
  private Timestamp calculateEffectiveStartTime(Timestamp wkldStartTime,
    Timestamp dataStartTime)
  {
    // Check if the workload start time is aligned with the data points. The
    // effective start time needs to be the time nearest to the workload start
    // time.
    Timestamp wkldStartTimeAligned = calculateTimeNearestDataInterval(
      wkldStartTime, dataStartTime);
    // The aligned start is used only when it is at least one interval before the data start;
    // otherwise a new Timestamp equal to the data start is returned.
    double dataStartElapsedTime = calculateElapsedTime(wkldStartTimeAligned,
      dataStartTime);

    return (dataStartElapsedTime >= dataInterval) ? wkldStartTimeAligned
                                                  : new Timestamp(dataStartTime
                                                    .getTime());
  }

  /**
   * Snaps time to whole minutes counted from referenceTime, truncating toward zero. A time 200 s
   * before the reference becomes -3 minutes, which lands 180 s before the reference.
   */
  private Timestamp calculateTimeNearestDataInterval(Timestamp time,
    Timestamp referenceTime)
  {
    long timeMs = time.getTime();
    long referenceTimeMs = referenceTime.getTime();

    long elapsedIntervalTrunc = (timeMs - referenceTimeMs)
      / (DATA_INTERVAL_IN_SEC * 1000);

    return new Timestamp(referenceTimeMs + elapsedIntervalTrunc
      * DATA_INTERVAL_IN_SEC * 1000);
  }

  private double calculateElapsedTime(Timestamp startTime, Timestamp sampleTime)
  {
    return xAxisUnit.calculateElapsedTime(startTime, sampleTime);
  }
  

  /**
   * Does nothing before data is loaded or for a zero delta. A left shift is capped at the current
   * offset, e.g. offset 120 with delta -300 moves only 120 s, and the offset records the amount
   * actually applied.
   */
  public void shiftData(long deltaSec)
  {
    if (realDataSize > 0)
    {
      if (deltaSec > 0)
      {
        positiveShiftData(xAxisUnit.fromSeconds(deltaSec));
        offsetSec += deltaSec;
        clearFormattedData();
      }
      else if (deltaSec < 0)
      {
        long safeAbsDeltaSec = Math.min(-deltaSec, offsetSec);
        negativeShiftData(xAxisUnit.fromSeconds(safeAbsDeltaSec));
        offsetSec -= safeAbsDeltaSec;
        clearFormattedData();
      }
    }
  }

  /**
   * Moves real points and trailing padding right by delta, then fills zero points from the last
   * leading pad plus one interval (or 0) up to the first real point.
   */
  private void positiveShiftData(double delta)
  {
    // Shift real data.
    for (int i = data.size() - 1; i >= realDataStartIdx; i--)
    {
      Object[] datum = data.get(i);
      datum[0] = (Double)datum[0] + delta;
    }

    // Generate leading padding.
    double paddingMinXAxisValue;
    if (realDataStartIdx > 0)
    {
      Object[] lastLeadPadDatum = data.get(realDataStartIdx - 1);
      paddingMinXAxisValue = (Double)lastLeadPadDatum[0] + dataInterval;
    }
    else
    {
      paddingMinXAxisValue = 0;
    }

    Object[] firstRealDatum = data.get(realDataStartIdx);
    double paddingMaxXAxisValue = (Double)firstRealDatum[0];

    List<Object[]> newLeadPadding = generatePadding(paddingMinXAxisValue,
      paddingMaxXAxisValue);
    data.addAll(realDataStartIdx, newLeadPadding);
    // The new padding sits before the real series, so the start index moves by its count.
    realDataStartIdx += newLeadPadding.size();

    // Drop padding outside viewport.
    if (getGenerateTrailingPadding())
    {
      // The max is raised at least to just past the shifted series, and shifted trailing points
      // beyond it are dropped; the raised max can exceed a shared axis the caller tracks.
      maxXAxisValue = Math.max(getSmallestMaxXAxisValueAllowed(), maxXAxisValue);
      
      Object[] lastTrailPadDatum = data.get(data.size() - 1);
      while (maxXAxisValue < (Double)lastTrailPadDatum[0])
      {        
        data.remove(data.size() - 1);
        lastTrailPadDatum = data.get(data.size() - 1);
      }
    }
  }

  /**
   * Moves leading padding and real points left while leaving trailing padding in place. It then
   * drops points that went below 0 and refills the gap between the last real point and the old
   * trailing padding.
   */
  private void negativeShiftData(double delta)
  {
    // Shift real data. Trailing padding is recreated later.
    for (int i = realDataStartIdx + realDataSize - 1; i >= 0; i--)
    {
      Object[] datum = data.get(i);
      datum[0] = (Double)datum[0] - delta;
    }

    // Determine number of leading padding items to remove.
    int nLeadPadRemoved = 0;
    Object[] firstLeadPadDatum = data.get(0);
    while ((Double)firstLeadPadDatum[0] < 0)
    {
      data.remove(0);
      nLeadPadRemoved++;
      firstLeadPadDatum = data.get(0);
    }

    // The removed points are counted against leading padding, lowering the start index by the same
    // amount.
    realDataStartIdx -= nLeadPadRemoved;

    // Generate or resize trailing padding.
    if (getGenerateTrailingPadding())
    {
      int trailPadStartIdx = realDataStartIdx + realDataSize;

      Object[] lastRealDatum = data.get(trailPadStartIdx - 1);
      double paddingMinXAxisValue = (Double)lastRealDatum[0] + dataInterval;

      double paddingMaxXAxisValue;

      // With no trailing padding left, the refill runs up to maxXAxisValue.
      if (trailPadStartIdx < data.size())
      {
        Object[] firstTrailPadDatum = data.get(trailPadStartIdx);
        paddingMaxXAxisValue = (Double)firstTrailPadDatum[0];
      }
      else
      {
        paddingMaxXAxisValue = maxXAxisValue;
      }

      List<Object[]> newTrailPadding = generatePadding(paddingMinXAxisValue,
        paddingMaxXAxisValue);
      data.addAll(trailPadStartIdx, newTrailPadding);
    }
  }

  /**
   * Indicates whether the graph will have trailing padding. If max XAxis value
   * is not greater than 0, then no padding is necessary.
   */
  private boolean getGenerateTrailingPadding()
  {
    return maxXAxisValue > 0;
  }

  /**
   * nextUp keeps the zero point at lastReal + interval strictly below the max, because padding
   * stops before the max and trimming removes points at or above it. For example, last real x 10
   * in minutes gives just above 11, keeping one trailing point at 11.
   */
  public double getSmallestMaxXAxisValueAllowed()
  {
    return Math.nextUp(getRealDataMaxXAxisValue() + dataInterval);
  }

  /**
   * Rejects the value when nothing is loaded, when it is negative, or when it is a decrease below
   * the smallest allowed max. Any increase passes, even one still under that minimum.
   */
  public boolean isMaxXAxisValueAllowed(double newMaxXAxisValue)
  {
    if (realDataSize == 0)
    {
      return false;
    }

    if (newMaxXAxisValue < 0)
    {
      return false;
    }

    // Allow equality
    if ((newMaxXAxisValue < maxXAxisValue)
      && newMaxXAxisValue < getSmallestMaxXAxisValueAllowed())
    {
      return false;
    }

    return true;
  }

  public void setMaxXAxisValue(double newMaxXAxisValue)
  {
    if (isMaxXAxisValueAllowed(newMaxXAxisValue))
    {
      // An equal value changes nothing and keeps the formatted cache.
      if (newMaxXAxisValue > maxXAxisValue)
      {
        increaseMaxXAxisValue(newMaxXAxisValue);
        maxXAxisValue = newMaxXAxisValue;
        clearFormattedData();
      }
      else if (newMaxXAxisValue < maxXAxisValue)
      {
        decreaseMaxXAxisValue(newMaxXAxisValue);
        maxXAxisValue= newMaxXAxisValue;
        clearFormattedData();
      }
    }
  }

  /**
   * Padding continues one interval after the last point, up to the new max but excluding it.
   */
  private void increaseMaxXAxisValue(double newMaxXAxisValue)
  {
    Object[] lastDatum = data.get(data.size() - 1);
    double newPaddingStart = (Double)lastDatum[0] + dataInterval;

    data.addAll(generatePadding(newPaddingStart, newMaxXAxisValue));
  }

  /**
   * Trims from the end while x is at or above the new max; an allowed decrease keeps the max above
   * lastReal + interval, so real points are never removed.
   */
  private void decreaseMaxXAxisValue(double newMaxXAxisValue)
  {
    Object[] lastTrailPadDatum = data.get(data.size() - 1);
    while (newMaxXAxisValue <= (Double)lastTrailPadDatum[0])
    {
      data.remove(data.size() - 1);
      lastTrailPadDatum = data.get(data.size() - 1);
    }
  }
  
  /**
   * Produces zero points from start inclusive to end exclusive at interval steps, e.g. 4 to 7
   * gives 4, 5 and 6, and an empty list when end is not above start. Capacity is only a size hint.
   */
  private List<Object[]> generatePadding(double start, double end)
  {
    if (end > start)
    {
      int capacity = (int)((end - start) / dataInterval + 1d);
      List<Object[]> padding = new ArrayList<Object[]>(capacity);

      double time = start;

      while (time < end)
      {
        Object[] capDatum = new Object[] {
          time, 
          dataSeriesLabel, 
          ZERO
        };
        padding.add(capDatum);
        time += dataInterval;
      }

      return padding;
    }
    else
    {
      return new ArrayList<Object[]>();
    }
  }

  private List<Object[]> generateDataPoints(double time,
    CaptureAshChartVORow dataRow)
  {
    List<Object[]> data = new ArrayList<Object[]>(1);
    Object[] datumCaptured = new Object[] {
      time, 
      dataSeriesLabel, 
      DbreplayUiUtil.safeConvertDoubleValue(dataRow.getCaptured())
    };
    data.add(datumCaptured);
    return data;
  }

  /**
   * Builds new arrays, so the cache never shares arrays with data. x becomes a locale-formatted
   * string and y a double rounded to two places.
   */
  private static List<Object[]> formatDataPoints(List<Object[]> data)
  {
    List<Object[]> dataFormatted;

    if (data != null)
    {
      dataFormatted = new ArrayList<Object[]>(data.size());

      for (Object[] datum : data)
      {
        Object[] datumFormatted = new Object[] {
          formatXAxisValue((Double)datum[0]),
          datum[1],
          formatYAxisValue((Double)datum[2])
        };        
        dataFormatted.add(datumFormatted);
      }
    }
    else
    {
      dataFormatted = new ArrayList<Object[]>(0);
    }

    return dataFormatted;
  }

  private static String formatXAxisValue(double val)
  {
    String formatted = NLSUtil.formatNumber(NLSUtil.getClientLocale(), val, 2, 0);
    // When locale formatting yields null, falls back to the value rounded to two places as plain
    // text.
    return (formatted != null) ? formatted : String.valueOf(formatDouble(val, 2));
  }

  private static double formatYAxisValue(double val)
  {
    return formatDouble(val, 2);
  }

  /**
   * Uses HALF_EVEN rounding: 2.345 gives 2.34 and 2.355 gives 2.36.
   */
  private static double formatDouble(double val, int scale)
  {
    return BigDecimal.valueOf(val).setScale(scale, RoundingMode.HALF_EVEN).doubleValue();
  }

  public List<Object[]> getData()
  {
    // The cache is rebuilt whenever it is empty, so an empty chart is reformatted on every call.
    if (dataFormatted.isEmpty())
    {
      dataFormatted = formatDataPoints(data);
    }

    return dataFormatted;
  }

  private void clearFormattedData()
  {
    dataFormatted.clear();
  }

  public double getRealDataMinXAxisValue()
  {
    if (realDataSize > 0)
    {
      Object[] firstRealDatum = data.get(realDataStartIdx);
      return (Double)firstRealDatum[0];
    }
    else
    {
      // Before loading, there are no points to read, so the offset converted to the x unit stands
      // in.
      return xAxisUnit.fromSeconds(offsetSec);
    }
  }

  public double getRealDataMaxXAxisValue()
  {
    if (realDataSize > 0)
    {
      Object[] lastRealDatum = data.get(realDataStartIdx + realDataSize - 1);
      return (Double)lastRealDatum[0];
    }
    else
    {
      return xAxisUnit.fromSeconds(offsetSec);
    }
  }

  public double getRealDataMaxYAxisValue()
  {
    return realDataMaxYAxisValue;
  }

  /**
   * @return the offsetSec
   */
  public long getOffsetSeconds()
  {
    return offsetSec;
  }
  
  /**
   * Splits offsetSec from xAxisUnit down through its subunits, truncating at each step; larger
   * units stay 0 and leftover seconds under a minute are dropped. For example, DAYS with 90061 s
   * gives DAYS 1, HOURS 1 and MINUTES 1.
   */
  public Map<String, Long> getOffsetParts()
  {
    HashMap<String, Long> offsetParts = new HashMap<String, Long>();
    
    for (TimeUnit unit : TimeUnit.values())
    {
      offsetParts.put(unit.name(), 0l);
    }
    
    TimeUnit offsetUnit = xAxisUnit;
    long remainingOffsetSec = offsetSec;
    
    do
    {
      long offsetUnitValue = offsetUnit.fromSecondsTrunc(remainingOffsetSec);
      offsetParts.put(offsetUnit.name(), offsetUnitValue);
      remainingOffsetSec -= offsetUnit.toSeconds(offsetUnitValue);
      
      offsetUnit = offsetUnit.getSubunit();
    }while(offsetUnit != null);
   
    return offsetParts;   
  }

  /**
   * @return the maxXAxisValue
   */
  public double getMaxXAxisValue()
  {
    return maxXAxisValue;
  }

  public TimeUnit getXAxisUnit()
  {
    return xAxisUnit;
  }
  
  /**
   * Ignores null or empty labels; a new label is written into every point, padding included, and
   * the formatted cache is cleared.
   */
  public void setDataSeriesLabel(String label)
  {
    if (label != null && !label.isEmpty())
    {
      this.dataSeriesLabel = label;
      
      for (Object[] datum : data)
      {
        datum[1] = label;
      }
      
      clearFormattedData();
    }
  }

  public String getDataSeriesLabel()
  {
    return dataSeriesLabel;
  }
}
