/*
 * Serves chart data for the real-time metric view on top of the inherited MetricChartDS data. init
 * loads the data through the parent class and then, in real-time mode, shifts each collected time
 * from the target's time zone to the JVM default zone, at most once. getData returns the inherited
 * points and appends the value given through setLatestValue and setLatestCollectedTime as one more
 * point, but only when a collected time is set and is newer than the last point.
 */
package oracle.sysman.core.metrics.ui;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import oracle.sysman.core.model.graph.MetricDataList;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class MetricRTChartDSImpl extends MetricChartDS
{


  private Double latestValue = null;
  private Date latestCollectedTime = null;
  private MetricSettingsBean bean = null;
  /**
   * This flag is set after the first conversion, so a later init call does not shift the times a
   * second time.
   */
  private Boolean isCollectionInSysTime = false;

  public MetricRTChartDSImpl(MetricSettingsBean metricOptions)
  {
    this.bean = metricOptions;
  }

  @Override
  public List<MetricData> getData()
  {
    // The parent may return null. In that case an empty MetricDataList takes its place so that the
    // latest point can still be added.
    List<MetricData> dataList = super.getData();

    if (latestCollectedTime != null)
    {
      String pointKey = null;
      MetricData lastPoint = null;
      MetricData newPoint = null;
      if (dataList == null)
      {
        dataList = new MetricDataList();
      }
      // The new point reuses the last point's key so that it joins the same series. With no
      // points, the key is built as target name, colon, column name, and the key value is added
      // after another colon when the metric has keys.
      if (dataList.size() > 0)
      {
        lastPoint = dataList.get(dataList.size() - 1);
        pointKey = lastPoint.getKey();
      } else
      {
        pointKey = this.bean.getTargetName() + ":" + this.bean.getMetricColumnName();
        if (this.bean.getNumKeys() > 0)
        {
          pointKey = pointKey + ":" + this.bean.getKeyValue();
        }
      }
      // The point is appended only when it is strictly later than the last point. An equal or
      // older collected time adds nothing, which avoids a duplicate point. The value itself may be
      // null.
      if (lastPoint == null || lastPoint.getCollectedTime().before(latestCollectedTime))
      {
        newPoint = new MetricData(pointKey, latestCollectedTime, latestValue, true);
        dataList.add(newPoint);
      }
    }
    return dataList;
  }

  public void setLatestValue(Double newValue)
  {
    this.latestValue = newValue;
  }

  public void setLatestCollectedTime(Date newCollectedTime)
  {
    this.latestCollectedTime = newCollectedTime;
  }

  @Override
  /*
   *  Realtime charts in memory are UTC time.  Therefore, they should have a TZ attached to their
   *  date strings; such as 2014-01-01T01:00:00.000+ [00:00]
   */
  public void init(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns,
          Object[] keyValues)
  {
    super.init(targetNames, targetTypes, metricNames, metricColumns, keyValues);
    // This runs after super.init because it converts the data that the parent has just loaded.
    this.convertCollectionTimeToUTC();

  }

  // Converts the collected times from the target time zone to the local time zone, once.
  private void convertCollectionTimeToUTC()
  {
    if (this.bean.isRealtimeViewMode() && !this.isCollectionInSysTime)
    {
      List<MetricData> dataList = super.getData();
      // Each point's time is converted from the bean's target zone to this default zone ID and
      // written back into the same MetricData object.
      String localTimeZone = TimeZone.getDefault().getID();

      for (MetricData rtMetric : dataList)
      {
        Date collectedDateInTargetTZ = rtMetric.getCollectedTime();
        Date collectedDateInUTC = NLSUtil.getConvertedTimestamp(collectedDateInTargetTZ, this.bean.getTargetTZ(), localTimeZone);
        rtMetric.setCollectedTime(collectedDateInUTC);
      }
      this.isCollectionInSysTime = true;
    }
  }

}
