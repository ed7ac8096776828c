package oracle.sysman.emSDK.model.metricPalette.v2;

import java.util.List;
import java.util.Map;

/**
 * Model for retrieving multi-row metric information.  Multi-row metrics
 * occur when there are multiple rows returned for a single metric.
 *
 * @see oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteTargetModel
 */
public interface MultiRowMetricModel
{
  /**
   * Returns the id of the metric that this model represents.
   */
  public MetricId getMetricId();

  /**
   * Returns the display header for the metric, or null if no
   * header should be shown.
   */
  public String getHeader();

  /**
   * Initialize this model.
   */
  public void init();

  /**
   * Returns a list of all the column keys for this metric.
   */
  public List<String> getColumnNames();

  /**
   * Returns a mapping of column keys to display labels.
   */
  public Map<String, String> getColumnLabels();

  /**
   * Returns the list of rows for the metric.
   */
  public List<MetricRow> getRows();

  /**
   * A metric row.
   */
  public static class MetricRow
  {
    /**
     * A plain holder with no defaults beyond Java's own: the metric id and the column values map
     * start as null and selected starts as false until they are set. The column values map is
     * stored as passed, not copied.
     */
    private MetricId    m_metricId;
    private Map<String, String> m_columnValues;
    private boolean     m_selected;

    /**
     * Returns the id of the metric this row refers to.
     */
    public MetricId getMetricId()
    {
      return m_metricId;
    }

    public void setMetricId(
      MetricId  metricId)
    {
      m_metricId = metricId;
    }

    /**
     * Returns a mapping of column keys (aka names) to
     * column values.
     */
    public Map<String, String> getColumnValues()
    {
      return m_columnValues;
    }

    /**
     * The keys are expected to be the names returned by getColumnNames of the owning model, and
     * getColumnLabels maps those same keys to display text.
     */
    public void setColumnValues(
      Map<String, String> columnValues)
    {
      m_columnValues = columnValues;
    }

    /**
     * Returns whether this row is selected.
     */
    public boolean getSelected()
    {
      return m_selected;
    }

    /**
     * Sets whether this row is selected.
     */
    public void setSelected(
      boolean selected)
    {
      m_selected = selected;
    }
  }
}
