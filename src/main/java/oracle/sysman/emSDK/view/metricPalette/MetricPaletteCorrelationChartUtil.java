package oracle.sysman.emSDK.view.metricPalette;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.fragment.RichDynamicDeclarativeComponent;
import oracle.sysman.core.view.metricPalette.MetricPaletteChartRemovalListener;
import oracle.sysman.core.view.metricPalette.MetricPaletteSeriesDropListener;
import oracle.sysman.core.view.metricPalette.MetricPaletteViewImpl;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricSelectionEvent;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricSelectionListener;
import oracle.sysman.emSDK.model.metricPalette.v2.SelectedMetricModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.ChartRemovalListener;
import oracle.sysman.emSDK.view.corrChart.SeriesDropListener;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Utility class to hook up chart panels correlation to the metric palette model.
 */
public final class MetricPaletteCorrelationChartUtil
{
  private static final Logger s_log = Logger.getLogger(MetricPaletteCorrelationChartUtil.class);

  /**
   * Private constructor.
   */
  private MetricPaletteCorrelationChartUtil()
  {
  }

  /**
   * Hooks up a correlation chart panel component with the metric palette model, matching the chart panel with its select items via a 
   * static client ID.
   * 
   * @param chartPanel The chart panel component to hook up.
   * @param chartPanelClientId The chart panel client ID used to match with select items.
   */
  public static void hookupByClientId(UIChartPanel chartPanel, String chartPanelClientId)
  {
    hookup(chartPanel, chartPanelClientId, true);
  }

  /**
   * Hooks up a correlation chart panel component with the metric palette model, matching the chart panel with its select items via a 
   * static ID relative to the containing naming container.
   * 
   * @param chartPanel The chart panel component to hook up.
   * @param chartPanelId The chart panel ID relative to its containing naming container used to match with select items.
   */
  public static void hookup(UIChartPanel chartPanel, String chartPanelId)
  {
    hookup(chartPanel, chartPanelId, false);
  }

  /**
   * isClientId selects how findChartPanel later resolves the id: as an absolute client id or
   * relative to a naming container.
   */
  private static void hookup(UIChartPanel chartPanel, String chartPanelId, boolean isClientId)
  {
    if (chartPanel == null || chartPanelId == null)
    {
      throw new IllegalArgumentException("chartPanel and chartPanelId cannot be null");
    }

    chartPanel.setAllowChartRemoval(true);
    chartPanel.setSeriesDropTargetModelName("metricPaletteModel");
    chartPanel.setSeriesDropTargetIdProperty("metricId");
    ChartRemovalListener[] crl = chartPanel.getChartRemovalListeners();
    // Existing palette listeners are removed before adding new ones so repeated hookup calls on
    // the same panel do not fire the handlers twice.
    for (int i = 0; i < crl.length; ++i)
    {
      if (crl[i] instanceof MetricPaletteChartRemovalListener)
      {
        chartPanel.removeChartRemovalListener(crl[i]);
      }
    }
    chartPanel.addChartRemovalListener(new MetricPaletteChartRemovalListener());
    SeriesDropListener[] sdl = chartPanel.getSeriesDropListeners();
    for (int i = 0; i < sdl.length; ++i)
    {
      if (sdl[i] instanceof MetricPaletteSeriesDropListener)
      {
        chartPanel.removeSeriesDropListener(sdl[i]);
      }
    }
    chartPanel.addSeriesDropListener(new MetricPaletteSeriesDropListener());

    MetricPaletteModel metricPalette = MetricPaletteModel.getInstance();
    // The palette model and selection listener are installed once per palette model; a later
    // hookup for a different panel id leaves the first panel bound.
    if (!(metricPalette.getSelectedModel() instanceof ChartPanelSelectedMetricModel))
    {
      metricPalette.setSelectedModel(new ChartPanelSelectedMetricModel(chartPanelId, isClientId));
      metricPalette.addMetricSelectionListener(new ChartPanelMetricSelectionListener(chartPanelId, isClientId));
    }
  }

  private static UIChartPanel findChartPanel(String chartPanelId, boolean isClientId)
  {
    if (isClientId)
    {
      // The looked-up component is cast without checking, so an id that names another component
      // type throws ClassCastException.
      return (UIChartPanel) AdfUtil.findComponentByClientId(chartPanelId);
    }
    else // ID
    {
      // Assume from page first
      UIChartPanel chartPanel = (UIChartPanel) FacesContext.getCurrentInstance()
          .getViewRoot()
          .findComponent(chartPanelId);

      // Relative ids are tried against the view root first, then against the parent of the nearest
      // enclosing dynamic declarative component of the palette root.
      if (chartPanel == null)
      {
        // From root component container
        UIComponent metricPaletteRoot = MetricPaletteViewImpl.getInstance().getRootComponent();
        while (metricPaletteRoot != null && !(metricPaletteRoot instanceof RichDynamicDeclarativeComponent))
        {
          metricPaletteRoot = metricPaletteRoot.getParent();
        }

        if (metricPaletteRoot != null)
        {
          // The search starts from the parent because the id is relative to the naming container
          // that holds the palette region, not to the region itself.
          chartPanel = (UIChartPanel) metricPaletteRoot.getParent().findComponent(chartPanelId);
        }
        else if (s_log.isFineEnabled())
        {
          s_log.fine("Metric palette root component not found");
        }
      }

      return chartPanel;
    }

  }

  /**
   * Selected metric model that represents the metrics in the series of a chart panel based on series ID.
   */
  private static class ChartPanelSelectedMetricModel implements SelectedMetricModel
  {

    private String m_chartPanelId;
    private boolean m_isClientId;

    ChartPanelSelectedMetricModel(String chartPanelId, boolean isClientId)
    {
      m_chartPanelId = chartPanelId;
      m_isClientId = isClientId;
    }

    @Override
    public Set<MetricId> getSelectedSet()
    {
      // The panel is looked up on every call rather than cached, because component instances can
      // change between requests.
      UIChartPanel chartPanel = findChartPanel(m_chartPanelId, m_isClientId);
      if (chartPanel == null)
      {
        if (s_log.isFineEnabled())
        {
          s_log.fine("Chart panel component not found: " + m_chartPanelId);
        }
        return Collections.emptySet();
      }

      Set<String> seriesIds = chartPanel.getSeriesSet();
      Set<MetricId> metricIds = new HashSet<MetricId>(seriesIds.size());
      for (String seriesId : seriesIds)
      {
        // Each series id is expected to be a metric id string; this pairs with customAddSeries,
        // which adds series using the metric id's string form.
        metricIds.add(MetricId.parseMetricId(seriesId));
      }

      return metricIds;
    }

  }

  /**
   * Metric selection listener for a chart panel.
   */
  private static class ChartPanelMetricSelectionListener implements MetricSelectionListener
  {
    private String m_chartPanelId;
    private boolean m_isClientId;

    ChartPanelMetricSelectionListener(String chartPanelId, boolean isClientId)
    {
      m_chartPanelId = chartPanelId;
      m_isClientId = isClientId;
    }

    @Override
    public void metricSelected(MetricSelectionEvent event)
    {
      UIChartPanel chartPanel = findChartPanel(m_chartPanelId, m_isClientId);
      if (chartPanel == null)
      {
        if (s_log.isFineEnabled())
        {
          s_log.fine("Chart panel component not found: " + m_chartPanelId);
        }
        return;
      }

      chartPanel.customAddSeries(event.getMetricId().toString());
      // The panel is re-rendered by partial page rendering so the added series appears without a
      // full page refresh.
      RequestContext.getCurrentInstance().addPartialTarget(chartPanel);
    }

    @Override
    public void metricDeselected(MetricSelectionEvent event)
    {
      UIChartPanel chartPanel = findChartPanel(m_chartPanelId, m_isClientId);
      if (chartPanel == null)
      {
        if (s_log.isFineEnabled())
        {
          s_log.fine("Chart panel component not found: " + m_chartPanelId);
        }
        return;
      }

      chartPanel.customRemoveSeries(event.getMetricId().toString());
      RequestContext.getCurrentInstance().addPartialTarget(chartPanel);
    }

  }

}
