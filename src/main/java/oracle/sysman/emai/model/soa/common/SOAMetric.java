package oracle.sysman.emai.model.soa.common;

import java.util.LinkedHashMap;

/**
 * A metric of the SOA pages to read: its name, the columns wanted and the values of its key
 * columns by key name (null for any value).
 */
public interface SOAMetric
{
  String getMetricName();

  String[] getMetricColumns();

  LinkedHashMap<String, String> getMetricKeyValues();
}
