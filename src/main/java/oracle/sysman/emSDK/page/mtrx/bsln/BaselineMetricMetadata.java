package oracle.sysman.emSDK.page.mtrx.bsln;

/**
 * A metric column that baselines can cover: its target type, metric, column and category.
 */
public interface BaselineMetricMetadata
{
  public String getTargetType();

  public String getMetricName();

  public String getMetricColumn();

  public String getCategory();
}
