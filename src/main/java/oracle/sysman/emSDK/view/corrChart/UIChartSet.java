/*
 * Holds the settings and user customisations for one group of correlation charts as a Trinidad
 * component. Settings live in the component's FacesBean under the keys registered below. Most
 * getters return the local value when one is set and otherwise ask the parent UIChartPanel, so a
 * set must sit directly under a chart panel. The custom* methods add, remove, restore and reorder
 * charts and series by editing a ChartSetCustomState taken from ChartSetRenderUtil. That state
 * holds a map of per-child chart states, a list of custom chart states and a chart counter. These
 * methods throw IllegalStateException when that state does not exist yet, and syncWithCustomState
 * lines the state up with the actual child components.
 */
package oracle.sysman.emSDK.view.corrChart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.el.MethodExpression;
import javax.faces.component.UIComponent;

import oracle.sysman.core.model.corrChart.ChartSetCustomState;
import oracle.sysman.core.model.corrChart.CorrelationChartCustomState;
import oracle.sysman.core.model.corrChart.PersistenceUtil;
import oracle.sysman.core.view.corrChart.Chart;
import oracle.sysman.core.view.corrChart.ChartSetRenderUtil;
import oracle.sysman.core.view.corrChart.CorrelationChartRenderUtil;
import oracle.sysman.core.view.graph.acc.AccessibleGraphModel;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.corrChart.SeriesLabelFormatter;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.util.ComponentUtils;

/**
 * In EM, a correlation chart set is a container that may have zero or more adjacent
 * correlation charts, and usually exists within the context of the chart panel.
 * When an EM page contains only a single correlation chart, that chart is the
 * only member of a chart set.
 */
public class UIChartSet extends UIXComponentBase
{
  /**
   * Used only by customAddSeries, at finer level, to report a default or callback chart ID that
   * matches no rendered child.
   */
  private static final Logger s_log = Logger.getLogger(UIChartSet.class);

  ///////////////////
  // Type Handling //
  ///////////////////

  public static final String COMPONENT_TYPE =
    "oracle.sysman.core.corrChart.ChartSet";
  /**
   * The family has the same string as the component type; getFamily returns it.
   */
  public static final String COMPONENT_FAMILY =
    "oracle.sysman.core.corrChart.ChartSet";

  /**
   * Extends the base component's bean type, so inherited keys stay valid; every key below is
   * registered on it before the static block locks it.
   */
  public static final FacesBean.Type TYPE = new FacesBean.Type(UIXComponentBase.TYPE);

  /**
   * Default for the collapsible key; isCollapsible also resolves an unset value to true on its
   * own.
   */
  private static final boolean DEFAULT_COLLAPSIBLE = true;




  ////////////////
  // Properties //
  ////////////////

  public static final PropertyKey DATA_SOURCE_KEY =
    TYPE.registerKey("dataSource", Object.class, null);

  /**
   * Most keys below register a null default, so a getter can tell "not set on this set" apart from
   * an explicit false and then take the parent panel's value.
   */
  public static final PropertyKey SERIES_LABEL_FORMATTER_KEY =
    TYPE.registerKey("seriesLabelFormatter", SeriesLabelFormatter.class, null);

  public static final PropertyKey DEFAULT_CHART_KEY =
    TYPE.registerKey("defaultChart", String.class, null);

  public static final PropertyKey SHOW_THRESHOLDS_KEY =
    TYPE.registerKey("showThresholds", Boolean.class, null);

  public static final PropertyKey SCALE_TO_THRESHOLDS_KEY =
    TYPE.registerKey("scaleToThresholds", Boolean.class, null);

  public static final PropertyKey SHOW_GRID_KEY =
    TYPE.registerKey("showGrid", Boolean.class, null);

  public static final PropertyKey SHOW_HANDLES_KEY =
    TYPE.registerKey("showHandles", Boolean.class, null);

  public static final PropertyKey SHOW_SINGLETON_LEGENDS_KEY =
    TYPE.registerKey("showSingletonLegends", Boolean.class, null);

  public static final PropertyKey ALLOW_CHART_REMOVAL_KEY =
    TYPE.registerKey("allowChartRemoval", Boolean.class, null);

  public static final PropertyKey OVERRIDE_CHART_REMOVAL_KEY =
    TYPE.registerKey("overrideChartRemoval", Boolean.class, null);

  /**
   * Unlike the other Boolean keys, collapsible registers a real default (true), and isCollapsible
   * never consults the panel.
   */
  public static final PropertyKey COLLAPSIBLE_KEY =
    TYPE.registerKey("collapsible", Boolean.class, DEFAULT_COLLAPSIBLE);

  /**
   * A null here makes isCollapsed load the value from PersistenceUtil once and store it back under
   * this key.
   */
  public static final PropertyKey COLLAPSED_KEY =
    TYPE.registerKey("collapsed", Boolean.class, null);

  public static final PropertyKey CUSTOM_CALLBACK_KEY =
    TYPE.registerKey("customCallback", CustomCallback.class, null);

  public static final PropertyKey SERIES_ACTION_KEY =
    TYPE.registerKey("seriesAction", MethodExpression.class, null);

  /**
   * Registered with true as its default, unlike the other Boolean keys here.
   */
  public static final PropertyKey USE_DEFAULT_SERIES_ACTION_KEY =
    TYPE.registerKey("useDefaultSeriesAction", Boolean.class, true);

  /**
   * @deprecated Do not use. Use the series action instead.
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public static final PropertyKey SERIES_DESTINATION_KEY =
    TYPE.registerKey("seriesDestination", MethodExpression.class, null);

  public static final PropertyKey REMOVE_EMPTY_CHARTS_KEY =
    TYPE.registerKey("removeEmptyCharts", Boolean.class, null);

  public static final PropertyKey SUMMARY_KEY =
    TYPE.registerKey("summary", String.class, null);

  public static final PropertyKey SHORT_DESC_KEY =
    TYPE.registerKey("shortDesc", String.class, null);

  public static final PropertyKey TITLE_KEY =
    TYPE.registerKey("title", String.class, null);

  public static final PropertyKey EMPTY_TEXT_KEY =
    TYPE.registerKey("emptyText", String.class, null);

  public static final PropertyKey TIME_ZONE_KEY =
    TYPE.registerKey("timeZone", String.class, null);

  public static final PropertyKey SERIES_DROP_TARGET_MODEL_NAME_KEY =
    TYPE.registerKey("seriesDropTargetModelName", String.class, null);

  public static final PropertyKey SERIES_DROP_TARGET_ID_PROPERTY_KEY =
    TYPE.registerKey("seriesDropTargetIdProperty", String.class, null);

  /**
   * @deprecated
   */
  @Deprecated
  public static final PropertyKey CACHED_TITLE_KEY =
    TYPE.registerKey("cachedTitle", String.class, null);

  /**
   * @deprecated
   */
  @Deprecated
  public static final PropertyKey CACHED_SHORT_DESC_KEY =
    TYPE.registerKey("cachedShortDesc", String.class, null);

  /**
   * Remembers the last non-null title seen by getTitle, which returns it while the title key is
   * null; isCollapsed relies on that title.
   */
  private static final PropertyKey CACHED_TITLE_KEY_PRIVATE =
    TYPE.registerKey("cachedTitlePrivate", String.class, null);
    
  /**
   * Remembers the last non-null short description seen by getShortDesc, which returns it while the
   * short description key is null.
   */
  private static final PropertyKey CACHED_SHORT_DESC_KEY_PRIVATE =
    TYPE.registerKey("cachedShortDescPrivate", String.class, null);





  /////////////////////////////
  // Construction/Definition //
  /////////////////////////////

  static
  {
    // Locks the type after all registerKey calls above, so no further keys can be added to it.
    TYPE.lock();
  }

  /**
   * Passes the component type string to the superclass as the renderer type.
   */
  public UIChartSet()
  {
    super(COMPONENT_TYPE);
  }

  /**
   * Lets a subclass name a different renderer type.
   */
  protected UIChartSet(String rendererType)
  {
    super(rendererType);
  }

  @Override
  public String getFamily()
  {
    return COMPONENT_FAMILY;
  }

  /**
   * The bean built from this type is the one that stores every property key declared above.
   */
  @Override
  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }

  /**
   * Every getter that inherits from the panel goes through here; the cast fails if the parent is
   * not a UIChartPanel, and a set with no parent cannot resolve unset values.
   */
  public UIChartPanel getParentChartPanel()
  {
    return (UIChartPanel) getParent();
  }

  /**
   * This and the deprecated accessors after it keep their signatures only; getters return fixed
   * values and setters ignore their argument.
   */
  @Deprecated
  public String getEffectiveImageFormat()
  {
    return null;
  }

  @Deprecated
  public boolean getLastRenderedCharts()
  {
    return false;
  }

  @Deprecated
  public void setLastRenderedCharts(boolean lastRenderedCharts)
  {
    // no-op
  }

  @Deprecated
  public boolean getLastRendered()
  {
    return false;
  }

  @Deprecated
  public void setLastRendered(boolean lastRendered)
  {
    // no-op
  }

  @Deprecated
  public String getLastImageFormat()
  {
    return null;
  }

  @Deprecated
  public void setLastImageFormat(String lastImageFormat)
  {
    // no-op
  }

  /**
   * Storing a value, even false, overrides the panel's setting from then on for this set.
   */
  public void setShowThresholds(boolean showThresholds)
  {
    setProperty(SHOW_THRESHOLDS_KEY, showThresholds);
  }

  /**
   * Example: nothing stored here and the panel shows thresholds gives true; after
   * setShowThresholds(false) it gives false whatever the panel says.
   */
  public boolean getShowThresholds()
  {
    Boolean showThresholds =
      (Boolean) getProperty(SHOW_THRESHOLDS_KEY);
    return showThresholds == null ?
           getParentChartPanel().getShowThresholds() :
           showThresholds.booleanValue();
  }

  public void setScaleToThresholds(boolean scaleToThresholds)
  {
    setProperty(SCALE_TO_THRESHOLDS_KEY, scaleToThresholds);
  }

  public boolean getScaleToThresholds()
  {
    Boolean scaleToThresholds =
      (Boolean) getProperty(SCALE_TO_THRESHOLDS_KEY);
    return scaleToThresholds == null ?
             getParentChartPanel().getScaleToThresholds() :
             scaleToThresholds.booleanValue();
  }

  public void setShowGrid(boolean showGrid)
  {
    setProperty(SHOW_GRID_KEY, showGrid);
  }

  public boolean getShowGrid()
  {
    Boolean showGrid =
      (Boolean) getProperty(SHOW_GRID_KEY);
    return showGrid == null ?
      getParentChartPanel().getShowGrid() : showGrid.booleanValue();
  }

  public void setShowHandles(boolean showHandles)
  {
    setProperty(SHOW_HANDLES_KEY, showHandles);
  }

  /**
   * Handles are shown only when ChartSetRenderUtil.isPure accepts this set; otherwise the result
   * is false whatever this set or the panel holds.
   */
  public boolean getShowHandles()
  {
    if (!ChartSetRenderUtil.isPure(this))
    {
      return false;
    }

    Boolean showHandles =
      (Boolean) getProperty(SHOW_HANDLES_KEY);
    return showHandles == null ?
      getParentChartPanel().getShowHandles() : showHandles.booleanValue();
  }

  public void setShowSingletonLegends(boolean showSingletonLegends)
  {
    setProperty(SHOW_SINGLETON_LEGENDS_KEY, showSingletonLegends);
  }

  public boolean getShowSingletonLegends()
  {
    Boolean showSingletonLegends =
      (Boolean) getProperty(SHOW_SINGLETON_LEGENDS_KEY);
    return showSingletonLegends == null ?
      getParentChartPanel().getShowSingletonLegends() : showSingletonLegends.booleanValue();
  }

  public void setAllowChartRemoval(boolean allowChartRemoval)
  {
    setProperty(ALLOW_CHART_REMOVAL_KEY, allowChartRemoval);
  }

  public boolean getAllowChartRemoval()
  {
    Boolean allowChartRemoval =
      (Boolean) getProperty(ALLOW_CHART_REMOVAL_KEY);
    return allowChartRemoval == null ?
      getParentChartPanel().getAllowChartRemoval() : allowChartRemoval.booleanValue();
  }

  public void setOverrideChartRemoval(boolean overrideChartRemoval)
  {
    setProperty(OVERRIDE_CHART_REMOVAL_KEY, overrideChartRemoval);
  }

  public boolean getOverrideChartRemoval()
  {
    Boolean overrideChartRemoval =
      (Boolean) getProperty(OVERRIDE_CHART_REMOVAL_KEY);
    return overrideChartRemoval == null ?
      getParentChartPanel().getOverrideChartRemoval() : overrideChartRemoval.booleanValue();
  }

  public void setRemoveEmptyCharts(boolean removeEmptyCharts)
  {
    setProperty(REMOVE_EMPTY_CHARTS_KEY, removeEmptyCharts);
  }

  public boolean getRemoveEmptyCharts()
  {
    Boolean removeEmptyCharts =
      (Boolean) getProperty(REMOVE_EMPTY_CHARTS_KEY);
    return removeEmptyCharts == null ?
      getParentChartPanel().getRemoveEmptyCharts() :
      removeEmptyCharts.booleanValue();
  }

  public void setCollapsible(boolean collapsible)
  {
    setProperty(COLLAPSIBLE_KEY, collapsible);
  }

  /**
   * resolveBoolean turns a missing value into true and otherwise uses the stored Boolean.
   */
  public boolean isCollapsible()
  {
    return (ComponentUtils.resolveBoolean(getProperty(COLLAPSIBLE_KEY), true));
  }

  /**
   * Writes the value both into the bean and through PersistenceUtil under "collapsed", the same
   * name isCollapsed reads when the bean holds nothing.
   */
  public void setCollapsed(boolean collapsed)
  {
    setProperty(COLLAPSED_KEY, collapsed);
    PersistenceUtil.setBoolean(this, "collapsed", collapsed);
  }

  /**
   * A set that cannot collapse, or that has no title (cached titles count), is always reported
   * expanded, whatever has been stored or persisted.
   */
  public boolean isCollapsed()
  {
    if (!isCollapsible() || (getTitle() == null))
    {
      return false;
    }

    // The first read in a bean with no value falls back to the persisted flag (false if none) and
    // caches it, so later calls skip PersistenceUtil.
    Boolean b = (Boolean) getProperty(COLLAPSED_KEY);
    if (b == null)
    {
      b = PersistenceUtil.getBoolean(this, "collapsed", Boolean.FALSE);
      setProperty(COLLAPSED_KEY, b);
    }
    return b;
  }

  public void setSummary(String summary)
  {
    setProperty(SUMMARY_KEY, summary);
  }

  public String getSummary()
  {
    return (String) getProperty(SUMMARY_KEY);
  }

  /**
   * A getter with a side effect: a non-null description is copied into the private cache. Example:
   * set "A", read it, set null; reads now return "A".
   */
  public String getShortDesc()
  {
    String shortDesc =
      (String) getProperty(SHORT_DESC_KEY);
    // Fall back to the last known short description when it is not set
    if (shortDesc == null)
    {
      shortDesc = (String) getProperty(CACHED_SHORT_DESC_KEY_PRIVATE);
    }
    else
    {
      setProperty(CACHED_SHORT_DESC_KEY_PRIVATE, shortDesc);
    }
    return shortDesc;
  }

  public void setShortDesc(String shortDesc)
  {
    setProperty(SHORT_DESC_KEY, shortDesc);
  }

  public void setTitle(String title)
  {
    setProperty(TITLE_KEY, title);
  }

  // Falls back to the last known title when it is not set
  public String getTitle()
  {
    String title =
      (String) getProperty(TITLE_KEY);
    // Reading a non-null title refreshes the cache, so after the title is cleared getTitle still
    // returns the last title read and isCollapsed still treats the set as titled.
    if (title == null)
    {
      title = (String) getProperty(CACHED_TITLE_KEY_PRIVATE);
    }
    else
    {
      setProperty(CACHED_TITLE_KEY_PRIVATE, title);
    }
    return title;
  }

  public String getEmptyText()
  {
    return (String) getProperty(EMPTY_TEXT_KEY);
  }

  public void setEmptyText(String emptyText)
  {
    setProperty(EMPTY_TEXT_KEY, emptyText);
  }

  /**
   * Only the two data source kinds are accepted; null fails both instanceof checks too, so this
   * setter cannot clear the value and throws with message "null".
   */
  public void setDataSource(Object dataSource)
  {
    if (!((dataSource instanceof TimeSeriesDataSource) ||
          (dataSource instanceof ChartDataSource)))
    {
      throw new IllegalArgumentException(String.valueOf(dataSource));
    }
    setProperty(DATA_SOURCE_KEY, dataSource);
  }

  /**
   * With nothing stored locally the panel's data source is used, and the panel's result comes back
   * as it is.
   */
  public Object getDataSource()
  {
    Object dataSource = getProperty(DATA_SOURCE_KEY);
    if (dataSource == null)
    {
      dataSource = getParentChartPanel().getDataSource();
    }
    return dataSource;
  }

  public void setSeriesLabelFormatter(SeriesLabelFormatter seriesLabelFormatter)
  {
    setProperty(SERIES_LABEL_FORMATTER_KEY, seriesLabelFormatter);
  }

  /**
   * An unset formatter falls back to the panel's formatter.
   */
  public SeriesLabelFormatter getSeriesLabelFormatter()
  {
    SeriesLabelFormatter seriesLabelFormatter =
      (SeriesLabelFormatter) getProperty(SERIES_LABEL_FORMATTER_KEY);
    if (seriesLabelFormatter == null)
    {
      seriesLabelFormatter = getParentChartPanel().getSeriesLabelFormatter();
    }
    return seriesLabelFormatter;
  }

  public void setSeriesAction(MethodExpression seriesAction)
  {
    setProperty(SERIES_ACTION_KEY, seriesAction);
  }

  /**
   * A locally bound method expression wins; otherwise the panel's expression is used, which may be
   * null.
   */
  public MethodExpression getSeriesAction()
  {
    MethodExpression seriesAction =
      (MethodExpression) getProperty(SERIES_ACTION_KEY);
    if (seriesAction != null)
    {
      return seriesAction;
    }

    UIChartPanel chartPanel = getParentChartPanel();
    return chartPanel.getSeriesAction();
  }

  public void setUseDefaultSeriesAction(boolean useDefaultSeriesAction)
  {
    setProperty(USE_DEFAULT_SERIES_ACTION_KEY, useDefaultSeriesAction);
  }

  /**
   * Returns the stored flag when one is present and asks the panel only when the stored value is
   * null.
   */
  public boolean getUseDefaultSeriesAction()
  {
    Boolean useDefaultSeriesAction =
      (Boolean) getProperty(USE_DEFAULT_SERIES_ACTION_KEY);
    if (useDefaultSeriesAction != null)
    {
      return useDefaultSeriesAction;
    }
    return getParentChartPanel().getUseDefaultSeriesAction();
  }

  /**
   * @deprecated Do not use. Use the series action instead.
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public void setSeriesDestination(MethodExpression seriesDestination)
  {
    setProperty(SERIES_DESTINATION_KEY, seriesDestination);
  }

  /**
   * @deprecated Do not use. Use the series action instead.
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public MethodExpression getSeriesDestination()
  {
    // Deprecated path with the same local-then-panel lookup as getSeriesAction.
    MethodExpression seriesDestination =
      (MethodExpression) getProperty(SERIES_DESTINATION_KEY);
    if (seriesDestination != null)
    {
      return seriesDestination;
    }
    return getParentChartPanel().getSeriesDestination();
  }

  public void setSeriesDropTargetModelName(String seriesDropTargetModelName)
  {
    setProperty(SERIES_DROP_TARGET_MODEL_NAME_KEY, seriesDropTargetModelName);
  }

  /**
   * Drop-target model name and ID property both use the local value first and the panel's when
   * null.
   */
  public String getSeriesDropTargetModelName()
  {
    String seriesDropTargetModelName =
      (String) getProperty(SERIES_DROP_TARGET_MODEL_NAME_KEY);
    if (seriesDropTargetModelName == null)
    {
      return getParentChartPanel().getSeriesDropTargetModelName();
    }
    return seriesDropTargetModelName;
  }

  public void setSeriesDropTargetIdProperty(String seriesDropTargetIdProperty)
  {
    setProperty(SERIES_DROP_TARGET_ID_PROPERTY_KEY, seriesDropTargetIdProperty);
  }

  public String getSeriesDropTargetIdProperty()
  {
    String seriesDropTargetIdProperty =
      (String) getProperty(SERIES_DROP_TARGET_ID_PROPERTY_KEY);
    if (seriesDropTargetIdProperty == null)
    {
      return getParentChartPanel().getSeriesDropTargetIdProperty();
    }
    return seriesDropTargetIdProperty;
  }

  public void setDefaultChart(String defaultChartId)
  {
    setProperty(DEFAULT_CHART_KEY, defaultChartId);
  }

  /**
   * No panel fallback: null means no default chart, and customAddSeries then adds a new chart.
   */
  public String getDefaultChart()
  {
    return (String) getProperty(DEFAULT_CHART_KEY);
  }

  /**
   * The zone is a plain string; an unset value comes from the panel.
   */
  public String getTimeZone()
  {
    String timeZone =
      (String) getProperty(TIME_ZONE_KEY);
    if (timeZone == null)
      timeZone = getParentChartPanel().getTimeZone();
    return timeZone;
  }

  public void setTimeZone(String timeZone)
  {
    setProperty(TIME_ZONE_KEY, timeZone);
  }

  public void setCustomCallback(CustomCallback callback)
  {
    setProperty(CUSTOM_CALLBACK_KEY, callback);
  }

  /**
   * No panel fallback; null makes customAddSeries skip the callback and go to the default chart.
   */
  public CustomCallback getCustomCallback()
  {
    return (CustomCallback) getProperty(CUSTOM_CALLBACK_KEY);
  }

  /**
   * @deprecated Do not use.
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public List<UICorrelationChart> getRenderedCharts()
  {
    // Besides its deprecated public use, containsSeries and the remove, restore and reorder
    // methods below use this list of rendered charts.
    return ChartSetRenderUtil.getRenderedCharts(this);
  }

  @Deprecated
  public List<Chart> getRenderedAbstractCharts()
  {
    return null;
  }

  /**
   * @deprecated Do not use.
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public int getChartCount()
  {
    return ChartSetRenderUtil.getChartCount(this);
  }

  /**
   * @deprecated Do not use.
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public boolean isLastChartSetInPanel()
  {
    return ChartSetRenderUtil.isLastChartSetInPanel(this);
  }

  /**
   * @deprecated Do not use.
   */
  @Deprecated
  @DeprecatedSince("13.1.0.0.0")
  public boolean isLastChart(UICorrelationChart chart)
  {
    return ChartSetRenderUtil.isLastChart(this, chart);
  }

  /**
   * Scans the rendered chart list from ChartSetRenderUtil and stops at the first chart that
   * contains the series; with no rendered charts the answer is false.
   */
  public boolean containsSeries(String seriesId)
  {
    for (UICorrelationChart chart : getRenderedCharts())
    {
      if (chart.containsSeries(seriesId))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Unlike containsSeries, looks only at direct children that are rendered UICorrelationChart
   * instances and asks each whether it owns the series.
   */
  boolean ownsSeries(String seriesId)
  {
    for (UIComponent child : getChildren())
    {
      if ((child instanceof UICorrelationChart) &&
          child.isRendered() &&
          ((UICorrelationChart) child).ownsSeries(seriesId))
      {
        return true;
      }
    }
    return false;
  }

  ///////////////
  // Rendering //
  ///////////////


  /**
   * Synchronizes the chart set with the given custom state.
   *
   * @param customState the custom state to sync
   */
  void syncWithCustomState(ChartSetCustomState customState)
  {
    // The state is keyed by this set's ID, so the ID is written first; everything below assumes
    // the state now describes this component.
    customState.id = getId();

    Set<String> chartIds = new HashSet<String>();
    // Add states for all regular children that do not exist yet
    int n = 0;
    for (UIComponent child : getChildren())
    {
      if (!(child instanceof UICorrelationChart))
        continue;
      UICorrelationChart chart = (UICorrelationChart) child;

      String chartId = chart.getId();
      // A counter that advances only for unnamed charts builds the ID. Example: set "cs1" with two
      // unnamed charts gets "cs1_childChart_0" and "cs1_childChart_1", and the IDs are stored on
      // the charts so later syncs find the same map entries.
      if (chartId == null)
      {
        // Give it an autogenerated ID
        chartId = getId() + "_childChart_" + n++;
        chart.setId(chartId);
      }

      chartIds.add(chartId);
      // Charts seen for the first time get a fresh state under their ID; existing states are
      // reused, so earlier customisations survive. Afterwards retainAll drops states whose chart
      // ID was not seen.
      CorrelationChartCustomState chartState =
        customState.childChartStates.get(chartId);
      if (chartState == null)
      {
        chartState = new CorrelationChartCustomState(chartId);
        customState.childChartStates.put(chartId, chartState);
      }

      chart.syncWithCustomState(chartState);
    }
    // Purge invalid child states
    customState.childChartStates.keySet().retainAll(chartIds);

    // Find custom charts
    List<UIComponent> customCharts =
      ChartSetRenderUtil.getCustomCharts(this);
    // Custom charts are matched to saved states by position: the counts must agree and each
    // chart's ID must equal the state's ID at the same index, or the list is cleared.
    if (customCharts.size() == customState.customChartStates.size())
    {
      // Make sure the IDs all match up
      for (int i=0; i<customState.customChartStates.size(); i++)
      {
        CorrelationChartCustomState chartState =
            customState.customChartStates.get(i);
        UICorrelationChart chart =
          (UICorrelationChart) customCharts.get(i);
        if (!chartState.id.equals(chart.getId()))
        {
          customCharts.clear();
          break;
        }
      }
    }
    else
    {
      customCharts.clear();
    }

    // Rebuilds one chart per saved custom state, in list order. createCustomChart appends to
    // ChartSetRenderUtil.getCustomCharts(this) and bumps customChartCount each time.
    if (customCharts.isEmpty())
    {
      // Custom charts were missing or had the wrong IDs
      // Re-create them all.
      for (CorrelationChartCustomState chartState : customState.customChartStates)
      {
        createCustomChart(chartState.id, customState);
      }
    }

    // Sync all the charts
    for (int i=0; i<customState.customChartStates.size(); i++)
    {
      // Reads customCharts by index after createCustomChart appended to getCustomCharts(this), so
      // this depends on that call returning the same list each time; state i pairs with chart i.
      UICorrelationChart chart =
        (UICorrelationChart) customCharts.get(i);
      chart.syncWithCustomState(
          customState.customChartStates.get(i));
    }
  }











  /////////////////////////
  // Custom Interactions //
  /////////////////////////

  /**
   * A simple addSeries call. This function will find a chart to add the series to, and delegate.
   *
   * @param seriesId the series to add
   */
  public void customAddSeries(String seriesId)
  {
    // A series already on any rendered chart is left alone, so adding the same series twice has no
    // effect; otherwise the set is expanded so the series is visible.
    if (containsSeries(seriesId))
      return;

    // Expand the set so the added series is visible
    setCollapsed(false);

    String chartId = null;
    UICorrelationChart chart = null;

    // Determine the chart to add the series to.
    CustomCallback callback = getCustomCallback();
    if (callback != null)
    {
      // Chart choice order: the callback's answer first, then the default chart ID, then a newly
      // added chart.
      chartId = callback.getChartForSeries(seriesId);
    }
    if (chartId == null)
    {
      // Check for default chart
      chartId = getDefaultChart();
    }
    if (chartId != null)
    {
      // Get the corresponding component
      for (UIComponent child : getChildren())
      {
        // Only rendered direct children are candidates; a hidden child with the right ID does not
        // count, and the series goes to a new chart.
        if ((child instanceof UICorrelationChart) &&
             child.isRendered() &&
             chartId.equals(((UICorrelationChart) child).getId()))
        {
          chart = (UICorrelationChart) child;
          break;
        }
      }
      // An unmatched ID is not an error; it is logged at finer level and a new chart is created
      // below.
      if (chart == null && s_log.isFinerEnabled())
      {
        s_log.finer("No chart with ID: " + chartId);
      }
    }
    // customAddChart throws IllegalStateException when no custom state exists, so this path needs
    // syncWithCustomState to have run.
    if (chart == null)
    {
      // Add a new chart
      chart = customAddChart();
    }

    // Add the series
    chart.customAddSeries(seriesId);
  }

  /**
   * A simple addChart call.
   * Creates and adds a new chart
   *
   * @return the new chart
   */
  public UICorrelationChart customAddChart()
  {
    // Needs the custom state because the new chart's ID and saved state both live there.
    ChartSetCustomState customState = ChartSetRenderUtil.getCustomState(this);
    if (customState == null)
    {
      throw new IllegalStateException("Custom state not created yet");
    }

    // The chart counter keeps custom chart IDs distinct
    String chartId = getId() + "_customChart_" + Math.abs(customState.customChartCount);
    // The ID uses the counter before createCustomChart increments it. Example: set "cs1" with
    // customChartCount 2 gives "cs1_customChart_2" and leaves the count at 3. The new state is
    // appended last, matching the chart's place at the end of the custom chart list.
    UICorrelationChart chart = createCustomChart(chartId, customState);
    customState.customChartStates.add(new CorrelationChartCustomState(chartId));

    // Flags the chart in its per-request properties as newly added; customRestoreChart sets the
    // same flag.
    CorrelationChartRenderUtil.getRequestProps(chart).newlyAdded = true;
    return chart;
  }

  /**
   * Builds the component and registers it in the custom chart list but adds no state;
   * customAddChart appends one, and syncWithCustomState reuses the saved one.
   */
  private UICorrelationChart createCustomChart(String chartId, ChartSetCustomState customState)
  {
    UICorrelationChart chart = new UICorrelationChart();
    chart.setId(chartId);

    // Incremented on every creation, including rebuilds in syncWithCustomState, so later generated
    // IDs use higher numbers.
    customState.customChartCount++;
    ChartSetRenderUtil.getCustomCharts(this).add(chart);
    return chart;
  }

  /**
   * This call removes the given series from the charts in this set
   *
   * @param seriesId the series to remove
   */
  public void customRemoveSeries(String seriesId)
  {
    // Fails with IllegalStateException when no custom state exists, like the other custom* methods
    // except customClearState.
    ChartSetCustomState customState = ChartSetRenderUtil.getCustomState(this);
    if (customState == null)
    {
      throw new IllegalStateException("Custom state not created yet");
    }

    // First, remove it from the custom charts.
    // Iterate over a copy, since removal may change the list.
    @SuppressWarnings("unchecked")
    List<UIComponent> customCharts = new ArrayList<UIComponent>(ChartSetRenderUtil.getCustomCharts(this));
    for (UIComponent chartComponent : customCharts)
    {
      // Each custom chart is asked to drop the series; charts that do not hold it are simply
      // called too.
      UICorrelationChart chart = (UICorrelationChart) chartComponent;
      chart.customRemoveSeries(seriesId);
    }

    // Then remove it from the regular charts
    for (UIComponent child : getChildren())
    {
      // Non-chart children are skipped. Regular charts whose state is flagged removed are skipped
      // too, since they are not shown.
      if (!(child instanceof UICorrelationChart))
        continue;
      UICorrelationChart chart = (UICorrelationChart) child;

      // Don't bother with removed charts
      if (CorrelationChartRenderUtil.getCustomState(chart, customState).removed)
        continue;

      chart.customRemoveSeries(seriesId);
    }
  }

  /**
   * Package-private; reorderIndex values form the display order, and a negative value means the
   * chart keeps its natural position.
   */
  void customRemoveChart(UICorrelationChart removeChart)
  {
    // Removes the given chart.
    // If it's a regular chart, sets removed to true on the render state.
    ChartSetCustomState customState = ChartSetRenderUtil.getCustomState(this);
    if (customState == null)
    {
      throw new IllegalStateException("Custom state not created yet");
    }

    List<UICorrelationChart> charts = getRenderedCharts();

    // Reorder, starting from the one being removed
    // Remember the removed one's old index, since its custom state will remain.
    // The only thing affected will be the remove flag.
    CorrelationChartCustomState removeChartState =
      CorrelationChartRenderUtil.getCustomState(removeChart, customState);
    // Example: rendered indices 0,1,2,3 and chart 1 removed gives fromIndex 1; charts at 2 and 3
    // move to 1 and 2, and the removed state keeps index 1 for a later restore.
    int fromIndex = removeChartState.reorderIndex;
    if (fromIndex < 0)
      fromIndex = charts.indexOf(removeChart);

    // The flag stays in the state, so a regular chart can be restored later; customRemoveSeries
    // and the renderer use it to skip the chart.
    removeChartState.removed = true;

    // Update everything else
    for (UICorrelationChart chart : charts)
    {
      if (chart == removeChart)
        continue;

      CorrelationChartCustomState chartState =
        CorrelationChartRenderUtil.getCustomState(chart, customState);

      // Only charts after the removed slot shift up; negative indices are never above a
      // non-negative fromIndex, so unordered charts are untouched.
      if (chartState.reorderIndex > fromIndex)
      {
        chartState.reorderIndex--;
      }
    }

    // Remove it if it's a custom chart; a regular child is only marked as removed
    ChartSetRenderUtil.getCustomCharts(this).remove(removeChart);
    // Drops the state from the custom state list; for a regular child the state is not in that
    // list, stays in the child map, and nothing changes here.
    customState.customChartStates.remove(removeChartState);
  }

  /**
   * Package-private counterpart of customRemoveChart: clears the removed flag, marks the chart
   * newly added and shifts the others so its saved slot is free again.
   */
  void customRestoreChart(UICorrelationChart restoreChart)
  {
    // Resets the removed state, shifts the other charts after it, and registers the chart as newly added
    ChartSetCustomState customState = ChartSetRenderUtil.getCustomState(this);
    if (customState == null)
    {
      throw new IllegalStateException("Custom state not created yet");
    }

    CorrelationChartRenderUtil.getRequestProps(restoreChart).newlyAdded = true;
    CorrelationChartCustomState restoreChartState =
      CorrelationChartRenderUtil.getCustomState(restoreChart, customState);
    restoreChartState.removed = false;

    // Update positions of all the others, based on this one's
    List<UICorrelationChart> charts = getRenderedCharts();

    // The stored index may be past the current number of charts; clamp it
    if (restoreChartState.reorderIndex > charts.size() - 1)
    {
      // Example: three rendered charts and a saved index of 5 gives index 2, the last valid slot.
      restoreChartState.reorderIndex = charts.size() - 1;
    }

    int toIndex = restoreChartState.reorderIndex;
    if (toIndex < 0)
    {
      // With no saved order the chart's current position in the rendered list is used.
      toIndex = charts.indexOf(restoreChart);
    }

    for (UICorrelationChart chart : charts)
    {
      if (chart == restoreChart)
        continue;

      CorrelationChartCustomState chartState =
        CorrelationChartRenderUtil.getCustomState(chart, customState);

      // Charts at or past the restored slot move down one to make room, mirroring the decrement in
      // customRemoveChart.
      if (chartState.reorderIndex >= toIndex)
      {
        // Example: restored slot 1 with others at 1 and 2 moves them to 2 and 3, undoing the
        // decrement made on removal.
        chartState.reorderIndex++;
      }
    }
  }

  /**
   * Package-private; toIndex is used as given, with no range check against the rendered chart
   * count.
   */
  void customReorderChart(UICorrelationChart reorderChart, int toIndex)
  {
    ChartSetCustomState customState = ChartSetRenderUtil.getCustomState(this);
    if (customState == null)
    {
      throw new IllegalStateException("Custom state not created yet");
    }

    // Reordering is just a matter of adjusting up and down.
    // Alter each chart as needed.
    List<UICorrelationChart> charts = getRenderedCharts();

    CorrelationChartCustomState reorderChartState =
      CorrelationChartRenderUtil.getCustomState(reorderChart, customState);
    int fromIndex = reorderChartState.reorderIndex;
    // A chart with no saved order starts from its position in the rendered list.
    if (fromIndex < 0)
      fromIndex = charts.indexOf(reorderChart);

    reorderChartState.reorderIndex = toIndex;

    // Moving down: charts between the old slot (exclusive) and the new slot (inclusive) move up
    // one. Example: chart from 1 to 3, charts at 2 and 3 become 1 and 2.
    if (fromIndex < toIndex)
    {
      for (UICorrelationChart chart : charts)
      {
        if (chart == reorderChart)
          continue;

        CorrelationChartCustomState chartState =
          CorrelationChartRenderUtil.getCustomState(chart, customState);

        if (chartState.reorderIndex < 0)
        {
          // Skip charts without a reorder index
          continue;
        }
        if ((chartState.reorderIndex > fromIndex) &&
            (chartState.reorderIndex <= toIndex))
        {
          chartState.reorderIndex--;
        }
      }
    }
    else
    {
      // Moving up, or not moving: charts from the new slot up to the old slot (exclusive) move
      // down one. Example: chart from 3 to 1, charts at 1 and 2 become 2 and 3; with equal indices
      // nothing matches and nothing moves.
      for (UICorrelationChart chart : charts)
      {
        if (chart == reorderChart)
          continue;

        CorrelationChartCustomState chartState =
          CorrelationChartRenderUtil.getCustomState(chart, customState);

        if (chartState.reorderIndex < 0)
        {
          // Skip charts without a reorder index
          continue;
        }
        if ((chartState.reorderIndex < fromIndex) &&
            (chartState.reorderIndex >= toIndex))
        {
          chartState.reorderIndex++;
        }
      }

    }
  }

  /**
   * Clears the local custom chart state, if any.
   */
  public void customClearState()
  {
    // Unlike the other custom* methods, a missing state is not an error here; the call does
    // nothing.
    ChartSetCustomState customState = ChartSetRenderUtil.getCustomState(this);
    if (customState != null)
    {
      customState.clear();
    }
  }

  /**
   * @return always null
   * @deprecated Do not use.
   */
  @Deprecated
  public AccessibleGraphModel getAccessibleModel()
  {
    // Deprecated stub kept for signature only.
    return null;
  }

  /////////////////////
  // Inner Interface //
  /////////////////////

  public interface CustomCallback extends Serializable
  {
    /**
     * Returns the ID of the chart that should receive the series, or null to let customAddSeries
     * try the default chart. The interface is Serializable because instances are stored as a
     * component property.
     */
    String getChartForSeries(String seriesId);
  }
}
