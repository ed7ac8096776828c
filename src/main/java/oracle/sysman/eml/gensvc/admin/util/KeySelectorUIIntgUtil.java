package oracle.sysman.eml.gensvc.admin.util;

/**
 * What the key selector of the service's metric pages shows of the system's metrics.
 */
public class KeySelectorUIIntgUtil
{
  /**
   * A metric column offered for a key selection: the metric, its column, the column's label and
   * its translation key, the column that keys its rows, and whether the selector shows it.
   */
  public static class MetricInfo
  {
    private String metricName;
    private String metricColumn;
    private String metricColumnNLSId;
    private String metricColumnLabel;
    private String metricKeyColumn;
    private int isRenderable;

    public MetricInfo(String metricName, String metricColumn, String metricColumnNLSId,
                      String metricColumnLabel, String metricKeyColumn, int isRenderable)
    {
      this.metricName = metricName;
      this.metricColumn = metricColumn;
      this.metricColumnNLSId = metricColumnNLSId;
      this.metricColumnLabel = metricColumnLabel;
      this.metricKeyColumn = metricKeyColumn;
      this.isRenderable = isRenderable;
    }
  }
}
