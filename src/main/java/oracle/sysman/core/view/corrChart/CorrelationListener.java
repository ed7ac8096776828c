/*
 * Reacts to zoom and scroll on a DVT graph in a chart set by moving the whole chart panel's view
 * time range. Both event kinds go to one handler. It finds the chart set from the graph's parent,
 * either the set itself or a correlation chart inside it, and marks the panel for partial repaint
 * with cached data. If the event carries a valid time span, it sets the panel's view range and
 * queues a TimeZoomScrollEvent on the panel.
 */
package oracle.sysman.core.view.corrChart;

import java.util.Date;

import javax.faces.component.UIComponent;
import javax.faces.event.AbortProcessingException;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.BaseZoomAndScrollEvent;
import oracle.adf.view.faces.bi.event.ScrollEvent;
import oracle.adf.view.faces.bi.event.ScrollListener;
import oracle.adf.view.faces.bi.event.ZoomEvent;
import oracle.adf.view.faces.bi.event.ZoomListener;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.TimeZoomScrollEvent;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.corrChart.UICorrelationChart;

import org.apache.myfaces.trinidad.context.RequestContext;

public class CorrelationListener
       implements
         ZoomListener,
         ScrollListener
{
  private static final Logger s_log = Logger.getLogger(CorrelationListener.class);

  public CorrelationListener()
  {
  }

  public void processZoom(ZoomEvent zoomEvent) throws AbortProcessingException
  {
    processZoomAndScroll(zoomEvent);
  }

  public void processScroll(ScrollEvent scrollEvent) throws AbortProcessingException
  {
    processZoomAndScroll(scrollEvent);
  }

  private void processZoomAndScroll(BaseZoomAndScrollEvent event) throws AbortProcessingException
  {
    // The event source is cast to UIGraph; DvtChartWrapper.createDvtGraph registers this listener
    // on such graphs.
    UIGraph graph = (UIGraph) event.getComponent();
    UIComponent parent = graph.getParent();

    UIChartSet chartSet;
    if (parent instanceof UIChartSet)
    {
      chartSet = (UIChartSet) parent;
    }
    else if (parent instanceof UICorrelationChart)
    {
      chartSet = ((UICorrelationChart) parent).getParentChartSet();
    }
    else
    {
      // correlated graph has an unexpected parent
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Correlated graph has an unexpected parent: " + parent);
      }
      return;
    }

    UIChartPanel chartPanel = chartSet.getParentChartPanel();

    // The whole panel is repainted, and cached data is flagged before the range check, so this
    // also happens when the event's range is rejected below.
    RequestContext.getCurrentInstance().addPartialTarget(chartPanel);

    ChartPanelRenderUtil.getRequestProps(chartPanel).useCachedData = true;

    // Axis 1 values are read as epoch milliseconds and truncated to long. Both must be present,
    // and end must be later after truncation. Example: min 1000.2 and max 1000.8 both become 1000,
    // so the event changes nothing.
    Double start = event.getAxisMin(1);
    Double end = event.getAxisMax(1);
    if (start != null && end != null && end.longValue() > start.longValue())
    {
      Date startTime = new Date(start.longValue());
      Date endTime = new Date(end.longValue());

      TimeRangeModel viewTimeRange = chartPanel.getViewTimeRange();
      // The view range is updated before the event is queued, so listeners already see the new
      // range.
      viewTimeRange.setRange(startTime, endTime);

      TimeZoomScrollEvent scrollEvent;
      scrollEvent = new TimeZoomScrollEvent(
             chartPanel,
             startTime,
             endTime);

      scrollEvent.queue();
    }

  }

}
