package oracle.sysman.emSDK.view.corrChart;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.el.MethodExpression;
import javax.faces.component.UIComponent;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.sysman.core.model.corrChart.ChartSeriesCustomState;
import oracle.sysman.core.model.corrChart.CorrelationChartCustomState;
import oracle.sysman.core.model.corrChart.DataSet;
import oracle.sysman.core.view.corrChart.ChartSeriesRenderUtil;
import oracle.sysman.core.view.corrChart.CorrelationChartRenderUtil;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.corrChart.SeriesIdTransform;
import oracle.sysman.emSDK.model.corrChart.SeriesLabelFormatter;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.util.ComponentUtils;

/**
 * Chart within a correlation chart set.
 */

public class UICorrelationChart
  extends UIXComponentBase
{
  public static final String COMPONENT_TYPE = "oracle.sysman.core.corrChart.CorrelationChart";

  public static final String COMPONENT_FAMILY = "oracle.sysman.core.corrChart.CorrelationChart";

  public static final FacesBean.Type TYPE = new FacesBean.Type(UIXComponentBase.TYPE);

  public static final String CHART_TYPE_LINE = "line";

  public static final String CHART_TYPE_BAR_CLUSTER = "barCluster";

  public static final String CHART_TYPE_AREA = "area";

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final String CHART_TYPE_BAR_STACK = "barStack";

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final String CHART_TYPE_AREA_STACK = "areaStack";

  private static final String DEFAULT_CHART_TYPE = "line";

  private static final int MINIMUM_HEIGHT = 50;

  public static final PropertyKey HEIGHT_KEY =
    TYPE.registerKey("height", Integer.class, Integer.valueOf(-1));

  public static final PropertyKey CHART_TYPE_KEY =
    TYPE.registerKey("chartType", String.class, DEFAULT_CHART_TYPE);

  public static final PropertyKey SHOW_THRESHOLDS_KEY =
    TYPE.registerKey("showThresholds", Boolean.class, null);

  public static final PropertyKey SCALE_TO_THRESHOLDS_KEY =
    TYPE.registerKey("scaleToThresholds", Boolean.class, null);

  public static final PropertyKey SHOW_GRID_KEY =
    TYPE.registerKey("showGrid", Boolean.class, null);

  public static final PropertyKey SHOW_SINGLETON_LEGEND_KEY =
    TYPE.registerKey("showSingletonLegend", Boolean.class, null);

  public static final PropertyKey DATA_SOURCE_KEY =
    TYPE.registerKey("dataSource", Object.class, null);

  public static final PropertyKey SERIES_LABEL_FORMATTER_KEY =
    TYPE.registerKey("seriesLabelFormatter", SeriesLabelFormatter.class, null);

  public static final PropertyKey SERIES_ACTION_KEY =
    TYPE.registerKey("seriesAction", MethodExpression.class, null);

  public static final PropertyKey USE_DEFAULT_SERIES_ACTION_KEY =
    TYPE.registerKey("useDefaultSeriesAction", Boolean.class, true);

  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public static final PropertyKey SERIES_DESTINATION_KEY =
    TYPE.registerKey("seriesDestination", MethodExpression.class, null);

  public static final PropertyKey REMOVE_EMPTY_CHART_KEY =
    TYPE.registerKey("removeEmptyChart", Boolean.class, null);

  public static final PropertyKey SHORT_DESC_KEY =
    TYPE.registerKey("shortDesc", String.class, null);

  public static final PropertyKey SCALE_MAX_KEY =
    TYPE.registerKey("scaleMax", Double.class, null);

  public static final PropertyKey SCALE_MIN_KEY =
    TYPE.registerKey("scaleMin", Double.class, null);

  static
  {
    TYPE.lock();
  }

  public UICorrelationChart()
  {
  }

  @Override
  public String getFamily()
  {
    return COMPONENT_FAMILY;
  }

  @Override
  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }

  /**
   * Returns true if this chart is the last chart in its parent panel.
   * @return true if this chart is the last chart in its parent panel
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public boolean isLastChartInPanel()
  {
    return CorrelationChartRenderUtil.isLastChartInPanel(this);
  }

  /**
   * Returns true if this chart is the last chart in its parent
   * chart set.
   * @return true if this chart is the last chart in its parent
   *  chart set
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public boolean isLastChartInSet()
  {
    return CorrelationChartRenderUtil.isLastChartInSet(this);
  }

  /**
   * Returns true if this chart is the only chart in its parent
   * chart set.
   * @return true if this chart is the only chart in its parent chart
   *  set
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public boolean isOnlyChartInSet()
  {
    return CorrelationChartRenderUtil.isOnlyChartInSet(this);
  }

  public boolean hasHandle()
  {
    // A handle appears only when the chart set shows handles, and a lone chart gets one only if
    // charts may be removed, so the last remaining chart cannot be dragged or removed by default.
    return ((getParentChartSet().getShowHandles()) &&
            (!isOnlyChartInSet() || getParentChartSet().getAllowChartRemoval()));
  }

  /**
   * Gets shortDesc property.
   *
   * @return shortDesc for the chart.
   */
  public String getShortDesc()
  {
    return (String)getProperty(SHORT_DESC_KEY);
  }

  /**
   * Sets shortDesc property.
   *
   * @param shortDesc shortDesc for the chart
   */
  public void setShortDesc(String shortDesc)
  {
    setProperty(SHORT_DESC_KEY, shortDesc);
  }

  /**
   * No longer supported; always returns null.
   * @return null
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public UIGraph createDvtGraph()
  {
    return null;
  }

  /**
   * No longer supported; always returns null.
   * @return null
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public UIGraph getDvtGraph()
  {
    return null;
  }

  /**
   * No longer supported; always returns null.
   * @return null
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Rectangle2D.Float getPlotAreaRect()
  {
    return null;
  }

  public UIChartSet getParentChartSet()
  {
    // Returns null only when the chart is detached; callers that inherit properties from the chart
    // set dereference the result directly, so those getters throw NullPointerException on a
    // detached chart.
    UIComponent parent = getParent();
    if (parent == null)
    {
      return null;
    }
    else if (parent instanceof UIChartSet)
    {
      return (UIChartSet)parent;
    }
    else
    {
      // Only one level of indirection is tried: a parent that is not a chart set is assumed to sit
      // directly inside one, and the cast throws ClassCastException if the grandparent is anything
      // else.
      return (UIChartSet)parent.getParent();
    }
  }

  /**
   * Sets chart height.
   * @param height chart height
   */
  public void setHeight(int height)
  {
    setProperty(HEIGHT_KEY, Integer.valueOf(height));
  }

  /**
   * Gets chart height.
   * @return chart height
   */
  public int getHeight()
  {
    // An unset height resolves to -1, and any negative value means the height is derived from the
    // series count.
    int height = ComponentUtils.resolveInteger(getProperty(HEIGHT_KEY), -1);
    if (height < 0)
    {
      // calculate default height
      int seriesCount = CorrelationChartRenderUtil.getLabelSeriesSet(this).size();
      // Each label series beyond the second adds 8 pixels to the panel's preferred height; for
      // example 5 series on a panel preferring 120 gives 120 + 3*8 = 144.
      height = getParentChartSet().getParentChartPanel().getPreferredChartHeight() +
        Math.max(0, seriesCount - 2)*8;
    }
    // Applies to both explicit and computed heights, so setHeight(20) still renders at 50.
    if (height < MINIMUM_HEIGHT)
      height = MINIMUM_HEIGHT;

    return height;
  }

  /**
   * No longer supported; does nothing.
   * @param imageHeight ignored
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setImageHeight(int imageHeight)
  {
  }

  /**
   * No longer supported; always returns 0.
   * @return 0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public int getImageHeight()
  {
    return 0;
  }

  /**
   * No longer supported; does nothing.
   * @param imageWidth ignored
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setImageWidth(int imageWidth)
  {
  }

  /**
   * No longer supported; always returns 0.
   * @return 0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public int getImageWidth()
  {
    return 0;
  }

  /**
   * No longer supported; does nothing.
   * @param showTimeAxis ignored
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setShowTimeAxis(boolean showTimeAxis)
  {
  }

  /**
   * No longer supported; always returns false.
   * @return false
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean getShowTimeAxis()
  {
    return false;
  }

  /**
   * Sets maximum point on the y-axis.
   * @param scaleMax maximum point on the y-axis
   */
  public void setScaleMax(double scaleMax)
  {
    setProperty(SCALE_MAX_KEY, Double.valueOf(scaleMax));
  }

  /**
   * Gets the maximum point on the y-axis.
   * @return the maximum point on the y-axis, or 0.0 if not set
   */
  public double getScaleMax()
  {
    // An unset maximum reads as 0.0, which cannot be told apart from an explicit 0.0.
    return ComponentUtils.resolveDouble(getProperty(SCALE_MAX_KEY), 0.0);
  }

  /**
   * Sets minimum point on the y-axis.
   * @param scaleMin minimum point on the y-axis
   */
  public void setScaleMin(double scaleMin)
  {
    setProperty(SCALE_MIN_KEY, Double.valueOf(scaleMin));
  }

  /**
   * Gets the minimum point on the y-axis.
   * @return the minimum point on the y-axis, or 0.0 if not set
   */
  public double getScaleMin()
  {
    return ComponentUtils.resolveDouble(getProperty(SCALE_MIN_KEY), 0.0);
  }

  /**
   * No longer supported; does nothing.
   * @param showTimeScrollbar ignored
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setShowTimeScrollbar(boolean showTimeScrollbar)
  {
  }

  /**
   * No longer supported; always returns false.
   * @return false
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean getShowTimeScrollbar()
  {
    return false;
  }

  /**
   * No longer supported; always returns null.
   * @return null
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Map<String, String> getLegendLabels()
  {
    return null;
  }

  /**
   * No longer supported; always returns null.
   * @return null
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getLegendTitle()
  {
    return null;
  }

  /**
   * Sets the chart type. Valid values: line, area, barCluster, barStack,
   * areaStack.
   * @param chartType the chart type
   */
  public void setChartType(String chartType)
  {
    setProperty(CHART_TYPE_KEY, chartType);
  }

  /**
   * Gets the chart type. Valid values: line, area, barCluster, barStack,
   * areaStack.
   * @return the chart type
   */
  public String getChartType()
  {
    return ComponentUtils.resolveString(getProperty(CHART_TYPE_KEY), DEFAULT_CHART_TYPE);
  }


  /**
   * Sets whether metric warning and critical thresholds
   * should be displayed.
   * @param showThresholds true if metric warning and critical thresholds
   *  should be displayed
   */
  public void setShowThresholds(boolean showThresholds)
  {
    setProperty(SHOW_THRESHOLDS_KEY, Boolean.valueOf(showThresholds));
  }

  /**
   * Gets whether metric warning and critical thresholds
   * should be displayed.  Reads the property from the
   * parent chart set if it hasn't been set yet.
   * @return true if metric warning and critical thresholds
   *  should be displayed
   */
  public boolean getShowThresholds()
  {
    Boolean showThresholds = (Boolean)getProperty(SHOW_THRESHOLDS_KEY);
    // A stored null means inherit from the parent chart set; once setShowThresholds is called the
    // chart no longer follows the set, since the boolean setter cannot store null.
    return (showThresholds == null) ?
      getParentChartSet().getShowThresholds() :
      showThresholds.booleanValue();
  }

  /**
   * Sets whether to scale to show metric thresholds, SLA thresholds
   * and metric panel thresholds.
   * @param scaleToThresholds whether to scale to show metric thresholds, SLA
   *  thresholds and metric thresholds
   */
  public void setScaleToThresholds(boolean scaleToThresholds)
  {
    setProperty(SCALE_TO_THRESHOLDS_KEY, Boolean.valueOf(scaleToThresholds));
  }

  /**
   * Gets whether to scale to show metric thresholds, SLA thresholds
   * and metric panel thresholds.  Reads the property from the
   * parent chart set if it hasn't been set.
   * @return whether to scale to show metric thresholds, SLA thresholds
   *  and metric thresholds
   */
  public boolean getScaleToThresholds()
  {
    Boolean scaleToThresholds = (Boolean)getProperty(SCALE_TO_THRESHOLDS_KEY);
    return (scaleToThresholds == null) ?
      getParentChartSet().getScaleToThresholds() :
      scaleToThresholds.booleanValue();
  }

  /**
   * Sets whether to show the chart grid.
   * @param showGrid true if the chart grid should be shown
   */
  public void setShowGrid(boolean showGrid)
  {
    setProperty(SHOW_GRID_KEY, Boolean.valueOf(showGrid));
  }

  /**
   * Gets whether to show the chart grid.  Reads the property
   * from the parent chart set if it hasn't been set.
   * @return true if the chart grid should be shown
   */
  public boolean getShowGrid()
  {
    Boolean showGrid = (Boolean)getProperty(SHOW_GRID_KEY);
    return (showGrid == null) ?
      getParentChartSet().getShowGrid() :
      showGrid.booleanValue();
  }


  /**
   * Sets whether to show a singleton legend.
   * @param showSingletonLegend true if a singleton legend should be shown
   */
  public void setShowSingletonLegend(boolean showSingletonLegend)
  {
    setProperty(SHOW_SINGLETON_LEGEND_KEY, Boolean.valueOf(showSingletonLegend));
  }

  /**
   * Gets whether to show a singleton legend.  Reads the property
   * from the parent chart set if it hasn't been set.
   * @return true if a singleton legend should be shown
   */
  public boolean getShowSingletonLegend()
  {
    Boolean showSingletonLegend = (Boolean)getProperty(SHOW_SINGLETON_LEGEND_KEY);
    return (showSingletonLegend == null) ?
      getParentChartSet().getShowSingletonLegends() :
      showSingletonLegend.booleanValue();
  }

  /**
   * Sets whether to remove the chart if its last series is removed.
   * @param removeEmptyChart true if the the chart should be removed
   *  if its last series is removed
   */
  public void setRemoveEmptyChart(boolean removeEmptyChart)
  {
    setProperty(REMOVE_EMPTY_CHART_KEY, Boolean.valueOf(removeEmptyChart));
  }

  /**
   * Gets whether to remove the chart if its last series is removed.  Reads the property
   * from the parent chart set if it hasn't been set.
   * @return true if the chart should be removed
   *  if its last series is removed
   */
  public boolean getRemoveEmptyChart()
  {
    Boolean removeEmptyChart = (Boolean)getProperty(REMOVE_EMPTY_CHART_KEY);
    return (removeEmptyChart == null) ?
      getParentChartSet().getRemoveEmptyCharts() :
      removeEmptyChart.booleanValue();
  }


  /**
   * Sets the data source.
   * Valid values include TimeSeriesDataSource and ChartDataSource.
   * @param dataSource the data source
   * @throws IllegalArgumentException if the data source is of neither type
   */
  public void setDataSource(Object dataSource)
  {
    // Null also fails both instanceof tests, so this setter cannot clear the property back to
    // inheriting from the chart set.
    if (!((dataSource instanceof TimeSeriesDataSource) ||
          (dataSource instanceof ChartDataSource)))
    {
      // The message is the rejected value's string form, or "null" when no source was passed.
      throw new IllegalArgumentException(String.valueOf(dataSource));
    }
    setProperty(DATA_SOURCE_KEY, dataSource);
  }

  /**
   * Gets the data source.  Reads the property from the
   * parent chart set if it hasn't been set.
   * @return the data source
   */
  public Object getDataSource()
  {
    Object dataSource = getProperty(DATA_SOURCE_KEY);
    // A null source falls back to the chart set's source, which may itself be null.
    if (dataSource == null)
    {
      dataSource = getParentChartSet().getDataSource();
    }
    return dataSource;
  }

  /**
   * Sets the series label formatter.
   * Pass null if this property should be inherited from
   * the parent chart set.
   * @param seriesLabelFormatter the series label formatter
   */
  public void setSeriesLabelFormatter(SeriesLabelFormatter seriesLabelFormatter)
  {
    setProperty(SERIES_LABEL_FORMATTER_KEY, seriesLabelFormatter);
  }

  /**
   * Gets the series label formatter.  Reads the property
   * from the parent chart set if it hasn't been set.
   * @return the series label formatter
   */
  public SeriesLabelFormatter getSeriesLabelFormatter()
  {
    SeriesLabelFormatter seriesLabelFormatter =
      (SeriesLabelFormatter)getProperty(SERIES_LABEL_FORMATTER_KEY);
    if (seriesLabelFormatter == null)
    {
      seriesLabelFormatter = getParentChartSet().getSeriesLabelFormatter();
    }
    return seriesLabelFormatter;
  }

  /**
   * Sets a series action.
   * Pass null if this property should be inherited from
   * the parent chart set.
   * @param seriesAction a series action
   */
  public void setSeriesAction(MethodExpression seriesAction)
  {
    setProperty(SERIES_ACTION_KEY, seriesAction);
  }

  /**
   * Gets a series action.  Reads the property
   * from the parent chart set if it hasn't been set.
   * @return a series action
   */
  public MethodExpression getSeriesAction()
  {
    MethodExpression seriesAction =
      (MethodExpression)getProperty(SERIES_ACTION_KEY);
    if (seriesAction != null)
    {
      return seriesAction;
    }

    return getParentChartSet().getSeriesAction();
  }

  /**
   * Sets whether a default series action should be created if
   * when the series action is not set.
   * @param useDefaultSeriesAction true if a default series action should be
   *  created when the series action is not set
   */
  public void setUseDefaultSeriesAction(boolean useDefaultSeriesAction)
  {
    setProperty(USE_DEFAULT_SERIES_ACTION_KEY, Boolean.valueOf(useDefaultSeriesAction));
  }

  /**
   * Gets whether a default series action should be created if
   * when the series action is not set.  If unset, defaults to true.
   * @return true if the default series action should be created
   */
  public boolean getUseDefaultSeriesAction()
  {
    Boolean useDefaultSeriesAction =
      (Boolean)getProperty(USE_DEFAULT_SERIES_ACTION_KEY);
    // The key's registered default is true, so this fallback to the chart set is reached only if
    // null was explicitly stored.
    if (useDefaultSeriesAction != null)
    {
      return useDefaultSeriesAction;
    }

    return getParentChartSet().getUseDefaultSeriesAction();
  }

  /**
   * Sets a series destination.
   * @param seriesDestination a series destination
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public void setSeriesDestination(MethodExpression seriesDestination)
  {
    setProperty(SERIES_DESTINATION_KEY, seriesDestination);
  }

  /**
   * Gets a series destination.
   * Reads the property from the parent chart set if it hasn't been set.
   * @return a series destination
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public MethodExpression getSeriesDestination()
  {
    MethodExpression seriesDestination =
      (MethodExpression)getProperty(SERIES_DESTINATION_KEY);
    if (seriesDestination != null)
    {
      return seriesDestination;
    }

    return getParentChartSet().getSeriesDestination();
  }

  /**
   * No longer supported; always returns null.
   * @return null
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getDataError()
  {
    return null;
  }

  /**
   * No longer supported; always returns null.
   * @return null
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public TimeRangeModel getDataTimeRange()
  {
    return null;
  }

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean isNoData()
  {
    return false;
  }

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean isMissingData()
  {
    return false;
  }


  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void populateGraph(Date viewStart, Date viewEnd,
                            int plotWidthHint)
  {
  }

  /**
   * No longer supported; does nothing.
   * @param yZoomMin ignored
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setYZoomMin(Double yZoomMin)
  {
  }

  /**
   * No longer supported; always returns null.
   * @return null
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Double getYZoomMin()
  {
    return null;
  }

  /**
   * No longer supported; does nothing.
   * @param yZoomMax ignored
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setYZoomMax(Double yZoomMax)
  {
  }

  /**
   * No longer supported; always returns null.
   * @return null
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Double getYZoomMax()
  {
    return null;
  }

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getAccessibleGroupTitle()
  {
    return null;
  }

  /**
   * @deprecated Returns null
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public DataSet<String> getAccessibleDataSet()
  {
    return null;
  }

  /**
   * No longer supported; always returns null.
   * @return null
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Collection<String> getAccessibleSeriesLabels()
  {
    return null;
  }

  /**
   * @deprecated Return null.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Set<String> getAccessibleStringSeries()
  {
    return null;
  }

  /**
   * @deprecated Return null.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Map<String, Map<String, String>> getAccessibleThresholds()
  {
    return null;
  }

  /**
   * @deprecated Return null.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Map<String, MethodExpression> getAccessibleSeriesActions()
  {
    return null;
  }

  /**
   * @deprecated Return null.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Map<String, MetricId> getAccessibleMetricIds()
  {
    return null;
  }

  /**
   * Returns the chart's rendered series.
   * @return the chart's rendered series
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public List<UIChartSeries> getRenderedSeries()
  {
    return CorrelationChartRenderUtil.getRenderedSeries(this);
  }

  /**
   * Returns the number of series in this chart.
   * @return the number of series in this chart
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public int getSeriesCount()
  {
    return CorrelationChartRenderUtil.getSeriesCount(this);
  }

  /**
   * Returns all series ids within this chart, including any overlay series.
   * @return all series ids within this chart, including any overlay series
   */
  public Set<String> getSeriesSet()
  {
    Set<String> seriesSet = new LinkedHashSet<String>();
    getSeriesSet(seriesSet);
    return seriesSet;
  }

  /**
   * Adds each rendered series id followed by its overlay ids, so a LinkedHashSet keeps that order
   * and drops duplicates shared between series.
   */
  void getSeriesSet(Set<String> seriesIds)
  {
    List<SeriesIdTransform> overlaySeriesIdTransforms =
      CorrelationChartRenderUtil.getOverlaySeriesIdTransforms(this);
    for (UIChartSeries chartSeries : getRenderedSeries())
    {
      String seriesId = chartSeries.getSeriesId();
      seriesIds.add(seriesId);

      // overlay series ids
      if (overlaySeriesIdTransforms != null)
      {
        for (SeriesIdTransform overlaySeriesIdTransform : overlaySeriesIdTransforms)
        {
          String overlaySeriesId = overlaySeriesIdTransform.transformSeriesId(seriesId);
          // A transform returning null means the series has no overlay for that transform.
          if (overlaySeriesId != null)
          {
            seriesIds.add(overlaySeriesId);
          }
        }
      }
    }
  }

  /**
   * Returns true if this chart contains a series with the given series id,
   * or if this chart's overlay series contains a series with the given id.
   * @param seriesId the series id
   * @return true if this chart contains a series with the given series id,
   *  or if this chart's overlay series contains a series with the given id.
   */
  public boolean containsSeries(String seriesId)
  {
    // Mirrors getSeriesSet but stops at the first match instead of building the set.
    List<SeriesIdTransform> overlaySeriesIdTransforms =
      CorrelationChartRenderUtil.getOverlaySeriesIdTransforms(this);
    for (UIChartSeries chartSeries : getRenderedSeries())
    {
      String renderedSeriesId = chartSeries.getSeriesId();
      // seriesId must be non-null; a null argument throws NullPointerException here when any
      // series is rendered.
      if (seriesId.equals(renderedSeriesId))
      {
        return true;
      }

      if (overlaySeriesIdTransforms != null)
      {
        for (SeriesIdTransform overlaySeriesIdTransform : overlaySeriesIdTransforms)
        {
          if (seriesId.equals(overlaySeriesIdTransform.transformSeriesId(renderedSeriesId)))
          {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * Unlike containsSeries, only rendered direct children count; custom and overlay series are
   * ignored. Every child must be a UIChartSeries or the cast fails.
   */
  boolean ownsSeries(String seriesId)
  {
    for (UIComponent child : getChildren())
    {
      UIChartSeries chartSeries = (UIChartSeries)child;
      if (!chartSeries.isRendered())
      {
        continue;
      }

      String childSeriesId = chartSeries.getSeriesId();
      if (seriesId.equals(childSeriesId))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * No longer supported; always returns false.
   * @return false
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean isNewlyAdded()
  {
    return false;
  }

  /**
   * No longer supported; does nothing.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setNewlyAdded()
  {
  }




  // custom state management

  void syncWithCustomState(CorrelationChartCustomState customState)
  {
    // Brings the saved state in line with the current children: adds state for new child series,
    // drops state for vanished ones, and rebuilds custom series from the saved id list.
    customState.id = getId();

    // child series
    List<UIComponent> children = getChildren();
    Set<String> visited = new HashSet<String>();
    for (UIComponent child : children)
    {
      UIChartSeries series = (UIChartSeries)child;
      String seriesId = series.getSeriesId();
      // visited collects every child id, rendered or not, so retainAll below keeps state for
      // hidden children too.
      visited.add(seriesId);
      ChartSeriesCustomState seriesState =
        (ChartSeriesCustomState)customState.childSeriesStates.get(seriesId);
      if (seriesState == null)
      {
        seriesState = new ChartSeriesCustomState(seriesId);
        customState.childSeriesStates.put(seriesId, seriesState);
      }
    }

    // remove obsolete series
    customState.childSeriesStates.keySet().retainAll(visited);

    // custom series
    List<UIComponent> customSeries =
      CorrelationChartRenderUtil.getCustomSeries(this);
    // The set is reused for the custom pass; clearing first keeps child ids from hiding custom ids
    // that still need to be created.
    visited.clear();
    for (Iterator<UIComponent> iter = customSeries.iterator(); iter.hasNext();)
    {
      UIChartSeries series = (UIChartSeries)iter.next();
      String seriesId = series.getSeriesId();
      visited.add(seriesId);

      // remove obsolete series
      if (!customState.customSeries.contains(seriesId))
      {
        // Removing through the iterator is what drops the series from the live custom list;
        // removing from the list inside the loop would throw ConcurrentModificationException.
        iter.remove();
      }
    }

    // Ids saved in state but missing from the live custom list are recreated, which restores
    // custom series after the component tree is rebuilt.
    Set<String> notVisited = new HashSet<String>(customState.customSeries);
    notVisited.removeAll(visited);
    for (String seriesId : notVisited)
    {
      createCustomSeries(seriesId);
    }
  }


  public void customAddSeries(String seriesId)
  {
    CorrelationChartCustomState customState =
      CorrelationChartRenderUtil.getCustomState(this);
    if (customState == null)
    {
      // Every custom* mutator needs the state created by the chart set first; calling earlier is a
      // programming error.
      throw new IllegalStateException("Custom state not created yet");
    }

    // if this chart was previously removed, restore it first
    if (customState.removed)
    {
      // Restoring first keeps the chart in the set before series are added to it.
      getParentChartSet().customRestoreChart(this);
    }

    // do nothing if the series is already present, either directly or as
    // an overlay series within this chart.
    if (containsSeries(seriesId))
    {
      return;
    }

    // if the child series is found, mark it as not removed
    for (UIComponent child : getChildren())
    {
      UIChartSeries chartSeries = (UIChartSeries)child;

      // skip series that are not rendered
      if (!chartSeries.isRendered())
      {
        continue;
      }

      String childSeriesId = chartSeries.getSeriesId();
      if (seriesId.equals(childSeriesId))
      {
        // An existing child is revived by clearing its removed flag rather than by adding a custom
        // series, so its declared configuration is kept.
        ChartSeriesRenderUtil.getCustomState(chartSeries, customState).removed = false;
        return;
      }
    }


    // series not found, create the custom series
    createCustomSeries(seriesId);
    // Recording the id lets syncWithCustomState recreate the series later; createCustomSeries
    // alone only changes the live list.
    customState.customSeries.add(seriesId);
  }

  /**
   * Adds to the live custom list only; the caller decides whether the id is also persisted in
   * custom state.
   */
  private UIChartSeries createCustomSeries(String seriesId)
  {
    UIChartSeries chartSeries = new UIChartSeries();
    chartSeries.setSeriesId(seriesId);
    CorrelationChartRenderUtil.getCustomSeries(this).add(chartSeries);
    return chartSeries;
  }

  public void customRemoveSeries(String seriesId)
  {
    CorrelationChartCustomState customState =
      CorrelationChartRenderUtil.getCustomState(this);
    if (customState == null)
    {
      throw new IllegalStateException("Custom state not created yet");
    }

    // mark child series as removed
    for (UIComponent child : getChildren())
    {
      UIChartSeries chartSeries = (UIChartSeries)child;
      // Unlike customAddSeries, non-rendered children are also marked, so a hidden series with
      // this id is flagged removed too.
      ChartSeriesCustomState seriesState =
        ChartSeriesRenderUtil.getCustomState(chartSeries, customState);

      // if already removed, ignore
      if (seriesState.removed)
      {
        continue;
      }

      String childSeriesId = chartSeries.getSeriesId();
      if (seriesId.equals(childSeriesId))
      {
        seriesState.removed = true;
      }
    }

    // remove custom series
    for (Iterator<UIComponent> iter = CorrelationChartRenderUtil.getCustomSeries(this).iterator();
         iter.hasNext();)
    {
      UIChartSeries chartSeries = (UIChartSeries)iter.next();
      String childSeriesId = chartSeries.getSeriesId();
      if (seriesId.equals(childSeriesId))
      {
        iter.remove();
        // The live series and its persisted id are removed together so a later sync does not
        // recreate it.
        customState.customSeries.remove(seriesId);
      }
    }

    // if chart becomes empty, and removeEmptyChart is true, remove the chart as well
    if ((getSeriesCount() == 0) && getRemoveEmptyChart())
    {
      customRemoveChart();
    }
  }

  public void customRemoveChart()
  {
    // Series are cleared before asking the chart set to remove the chart, so a later restore
    // starts with no series.
    customRemoveAllSeries();

    getParentChartSet().customRemoveChart(this);
  }

  private void customRemoveAllSeries()
  {
    CorrelationChartCustomState customState =
      CorrelationChartRenderUtil.getCustomState(this);
    if (customState == null)
    {
      throw new IllegalStateException("Custom state not created yet");
    }

    // mark child series as removed
    for (UIComponent child : getChildren())
    {
      UIChartSeries chartSeries = (UIChartSeries)child;
      // Every child is marked removed regardless of its current flag or rendered state.
      ChartSeriesRenderUtil.getCustomState(chartSeries, customState).removed = true;
    }

    // remove custom series
    CorrelationChartRenderUtil.getCustomSeries(this).clear();
    customState.customSeries.clear();
  }




  // reorder charts

  // move to a new position in the parent chart set.
  public void customReorderChartTo(int index)
  {
    getParentChartSet().customReorderChart(this, index);
  }



  void customSeriesRemoved(UIChartSeries series)
  {
    // Only a series actually present in the custom list triggers removal, and unlike
    // customRemoveSeries the empty chart is removed without checking removeEmptyChart.
    if (CorrelationChartRenderUtil.getCustomSeries(this).remove(series))
    {
      CorrelationChartCustomState customState =
        CorrelationChartRenderUtil.getCustomState(this);
      if (customState != null)
      {
        customState.customSeries.remove(series.getSeriesId());
      }
      if (getSeriesCount() == 0)
      {
        customRemoveChart();
      }
    }
  }

  public void customClearState()
  {
    CorrelationChartCustomState customState =
      CorrelationChartRenderUtil.getCustomState(this);
    // Does nothing when no custom state has been created yet, so it is safe to call before the
    // chart set sets it up.
    if (customState != null)
    {
      customState.clear();
    }
  }
}
