/*
 * Holds one metric reading: target and metric GUIDs, key value, collection timestamp and value
 * strings.
 */
package oracle.sysman.eml.ecm.csa;

class MetricInfo {
  public String targetGuid;
  public String metricGuid;
  public String keyValue;
  public String collectionTimestamp;
  public String value;
  public String stringValue;
}
