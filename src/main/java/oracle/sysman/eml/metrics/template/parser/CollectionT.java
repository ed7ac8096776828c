package oracle.sysman.eml.metrics.template.parser;

import java.math.BigInteger;
import java.util.List;

/**
 * Typed view of a metric collection: the upload_frequency, is_enabled, coll_name and store_metric
 * attributes, an optional ScheduleEx or Schedule child, and repeated Metric children.
 */
public interface CollectionT
{

  /**
   * sets the value of upload_frequency as BigInteger value.
   */
  public void setUploadFrequency(BigInteger upload_frequency);

  /**
   * gets the value of upload_frequency is BigInteger value
   */
  public BigInteger getUploadFrequency();

  /**
   * sets the value of is_enabled as String value.
   */
  public void setIsEnabled(String is_enabled);

  /**
   * gets the value of is_enabled is string value
   */
  public String getIsEnabled();

  /**
   * sets the value of collName as String value.
   */
  public void setCollName(String collName);

  /**
   * gets the value of collName is string value
   */
  public String getCollName();

  /**
   * sets the value of store_metric as String value.
   */
  public void setStoreMetric(String store_metric);

  /**
   * gets the value of store_metric is string value
   */
  public String getStoreMetric();

  /**
   * sets the ScheduleEx
   */
  public void setScheduleEx(String scheduleEx);

  /**
   * gets the ScheduleEx
   */
  public String getScheduleEx();

  /**
   * sets the Schedule
   */
  public void setSchedule(ScheduleT schedule);

  /**
   * gets the Schedule
   */
  public ScheduleT getSchedule();
  /**
   * get children of type Metric
   */
  public List getMetric();

}
