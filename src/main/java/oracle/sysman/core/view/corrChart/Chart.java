package oracle.sysman.core.view.corrChart;

import java.awt.geom.Rectangle2D;
import java.util.Date;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;

/**
 * Common view of one chart in a chart set, implemented both for correlation charts and for plain
 * DVT graphs, so that layout code can size and align them alike.
 */
public interface Chart
{

  /**
   * Create and set up a correlation graph.
   */
  public UIGraph createDvtGraph();

  /**
   * Get the component.
   */
  public UIGraph getDvtGraph();

  /**
   * Get the chart's height.
   */
  public int getHeight();

  /**
   * Get the parent chart set.
   */
  public UIChartSet getParentChartSet();

  /**
   * Set whether the time axis should be shown.
   */
  public void setShowTimeAxis(boolean showTimeAxis);

  /**
   * Get whether the time axis is shown.
   */
  public boolean getShowTimeAxis();

  /**
   * Set whether the time scrollbar should be shown.
   */
  public void setShowTimeScrollbar(boolean showTimeScrollbar);

  /**
   * Get whether the time scrollbar is shown.
   */
  public boolean getShowTimeScrollbar();

  /**
   * Set the image height.
   */
  public void setImageHeight(int imageHeight);

  /**
   * Get the image height.
   */
  public int getImageHeight();

  /**
   * Set the image width.
   */
  public void setImageWidth(int imageWidth);

  /**
   * Get the image width.
   */
  public int getImageWidth();

  /**
   * Fills the chart with data for the given time window; plotWidthHint is the expected plot width
   * in pixels.
   */
  public void populateGraph(Date startTime, Date endTime, int plotWidthHint);

  public boolean hasHandle();

  public String getDataError();

  public boolean isMissingData();

  public boolean isNoData();

  /**
   * Plot area in pixel coordinates of the chart image, or null when it cannot be worked out.
   */
  public Rectangle2D.Float getPlotAreaRect();

  public boolean isRendered();

  /**
   * Time range covered by the chart's data rather than the visible window.
   */
  public TimeRangeModel getDataTimeRange();

}
