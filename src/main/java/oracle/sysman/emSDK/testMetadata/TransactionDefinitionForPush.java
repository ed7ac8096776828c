package oracle.sysman.emSDK.testMetadata;

import oracle.sysman.emSDK.emd.dtd.Condition;

/**
 * A test as it is pushed to its beacons: its id, name and type, the target (service) it tests,
 * and its settings as they resolve for each beacon.
 */
public interface TransactionDefinitionForPush
{
  public String getId();

  public String getName();

  public String getType();

  /** The version of the test's definition. */
  public int getVersion();

  public String getTargetId();

  public String getTargetName();

  public String getTargetType();

  public String getTimeZoneRegion();

  /** The value of the property at the beacon, or null when it has none. */
  public Object getResolvedProperty(String beaconId, String propertyName);

  /** The threshold of the metric column at the beacon, or null when it has none. */
  public Condition getResolvedCondition(String beaconId, String metricName, String columnName);

  /** The collection interval at the beacon, in minutes. */
  public Number getResolvedCollectionInterval(String beaconId);
}
