/*
 * Stand-in for the SOA console's model oracle.soa.mgmt.base.model.util.SOAMetricFetchMode: when
 * the SOA pages fetch their counts, at once or only when asked. Written from the callers.
 */
package oracle.soa.mgmt.base.model.util;

public enum SOAMetricFetchMode
{
  IMMEDIATE,
  LAZY
}
