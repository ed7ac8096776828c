package oracle.sysman.emInternalSDK.ssa.cloudapi;

/**
 * The cloud API's metric resource. A generic or multipart metric (MetricInfo.Type) is kept by the
 * metric group and column it reads, and a multipart one also by its key parts: the names of those
 * entries of its metadata are the GenericProp values.
 */
public class Metric
{
  public enum GenericProp
  {
    metric_group, metric_column, key_parts
  }
}
