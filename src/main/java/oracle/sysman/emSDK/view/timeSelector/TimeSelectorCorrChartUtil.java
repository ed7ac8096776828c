package oracle.sysman.emSDK.view.timeSelector;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.fragment.RichDynamicDeclarativeComponent;
import oracle.sysman.core.view.timeSelector.TimeSelectorViewImpl;
import oracle.sysman.core.view.timeSelector.TimeSelectorZoomScrollListener;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.model.timeSelector.TotalTimeRangeUpdateEvent;
import oracle.sysman.emSDK.model.timeSelector.TotalTimeRangeUpdateListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.TimeZoomScrollListener;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.timeSlider.UITimeSlider;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Utility class to handle time selector and correlation chart panel association and lifecycle.
 */
final public class TimeSelectorCorrChartUtil
{
	private static final Logger s_log = Logger.getLogger(TimeSelectorCorrChartUtil.class);
	
	/**
	 * Constructor. Private as utility class.
	 */
	private TimeSelectorCorrChartUtil()
	{
	}

	/**
	 * Hooks time selector to the specified chart panel, identified by its client id. The caller
	 * is responsible to insure that the model changes in time selector are forwarded to the UIChartPanel.
	 * 
	 * @param chartPanel The chart panel.
	 * @param chartPanelClientId The client id of the chart panel component.
	 */
	public static void hookupByClientId(
			UIChartPanel chartPanel,
			String chartPanelClientId)
	{
		// Hooking up by client id makes the listeners look the panel up by its full client id
		// rather than searching from the view root.
		hookup(chartPanel, chartPanelClientId, true);
	}
	
	/**
	 * Hooks time selector to the specified chart panel.
	 * 
	 * @param chartPanel The chart panel.
	 * @param chartPanelId The client-relative id of the chart panel. See UIComponent.getId().
	 */
	public static void hookup(
			UIChartPanel chartPanel,
			String chartPanelId)
	{
		// A client-relative id is first searched from the view root and then under the parent of
		// the enclosing dynamic declarative component.
		hookup(chartPanel, chartPanelId, false);
	}
	
	/**
	 * Internal hookup implementation.
	 * 
	 * @param chartPanel The chart panel.
	 * @param chartPanelId The component id.
	 * @param isClientId Flag indicating if the id is a client or client-relative id.
	 */
	private static void hookup(
			UIChartPanel chartPanel,
			String chartPanelId,
			boolean isClientId)
	{
		// Both values go into the data range key and the listeners, so a null would produce a key
		// such as "chartPanel[null].dataTimeRange" or a listener that can never find its panel.
		if (chartPanel == null || chartPanelId == null)
		{
			throw new IllegalArgumentException("chartPanel and chartPanelId cannot be null");
		}
		// get time selector model
		TimeSelectorModel timeSelectorModel = TimeSelectorModel.getInstance();
		// get chart data time range
		String dataTimeRangeId = "chartPanel[" + chartPanelId + "].dataTimeRange";
		// check if we have already hooked this chart panel
		boolean alreadyHookedUp =
				timeSelectorModel.getTotalTimeRange().containsTimeRange(dataTimeRangeId);
		// update panel properties
		// cache data
		chartPanel.setCacheData(true);
		// no scrollbar
		chartPanel.setShowTimeScrollbar(false);
		// update zoom on user drag
		chartPanel.setAllowMarqueeZoom(true);
		// total time range
		chartPanel.setTotalTimeRange(null);
		// The explicit total and view ranges are cleared first so that these view-scoped model
		// expressions supply the values; a locally set value would hide the binding.
		chartPanel.setValueExpression(
				UIChartPanel.TOTAL_TIME_RANGE_KEY.getName(),
				AdfUtil.<TimeRangeModel> valueExpression(
						"#{viewScope.sdk_timeSelectorModel.totalTimeRange}", TimeRangeModel.class));
		// view time range
		chartPanel.setViewTimeRange(null);
		chartPanel.setValueExpression(
				UIChartPanel.VIEW_TIME_RANGE_KEY.getName(),
				AdfUtil.<TimeRangeModel> valueExpression(
						"#{viewScope.sdk_timeSelectorModel.viewTimeRange}", TimeRangeModel.class));
		
		// connect time slider to chart panel
		UITimeSlider timeSlider = TimeSelectorViewImpl.getInstance().getTimeSlider();
		// With no time slider in the view, the chart panel is still hooked to the model, just not
		// connected to a slider.
		if (timeSlider != null)
		{
			timeSlider.setConnectedComponentId(chartPanelId);
		}

		// put correlation chart data range into the total time range
		timeSelectorModel.getTotalTimeRange().putTimeRange(
				dataTimeRangeId, chartPanel.getDataTimeRange());
		
		// add zoom scroll listener
		boolean hasListener = false;
		// Calling hookup again must not stack zoom listeners, so one is added only when no
		// TimeSelectorZoomScrollListener is present yet.
		for (TimeZoomScrollListener l : chartPanel.getTimeZoomScrollListeners())
		{
			if (l instanceof TimeSelectorZoomScrollListener)
			{
				hasListener = true;
				break;
			}
		}
		if (!hasListener)
		{
			chartPanel.addTimeZoomScrollListener(new TimeSelectorZoomScrollListener());
		}

		// check if we have already hooked this chart panel
		if (!alreadyHookedUp)
		{
			// listen to changes of the view time range
			timeSelectorModel.getViewTimeRange().addTimeRangeListener(new ChartPanelTimeSelectorChangeListener(chartPanelId, isClientId));
			
			// listen to updates of the total time range
			timeSelectorModel.getTotalTimeRange().addUpdateListener(
					new ChartPanelTimeSelectorUpdateListener(chartPanelId, isClientId));
		}
	}
	
	/**
	 * Finds and returns the chart panel object.
	 * 
	 * @param chartPanelId The chart panel id.
	 * @param isClientId Client id or client-relative id flag.
	 * @return the chart panel object.
	 */
	private static UIChartPanel findChartPanel(String chartPanelId, boolean isClientId)
	{
		// A client id is looked up directly and gets none of the fallback search below.
		if (isClientId)
			return (UIChartPanel) AdfUtil.findComponentByClientId(chartPanelId);
		
		// find chart panel
		UIChartPanel chartPanel = (UIChartPanel) FacesContext.getCurrentInstance().getViewRoot().findComponent(chartPanelId);
		// A client-relative id may not resolve from the view root when the panel is inside a
		// declarative component, so the search is retried from the parent of the nearest enclosing
		// RichDynamicDeclarativeComponent above the time selector root.
		if (chartPanel == null)
		{
			// find time selector root component
			UIComponent timeSelectorRoot = TimeSelectorViewImpl.getInstance().getTimeSelectorRoot();
			while (timeSelectorRoot != null && !(timeSelectorRoot instanceof RichDynamicDeclarativeComponent))
			{
				timeSelectorRoot = timeSelectorRoot.getParent();
			}
			if (timeSelectorRoot != null)
			{
				chartPanel = (UIChartPanel)timeSelectorRoot.getParent().findComponent(chartPanelId);
			}
			else if (s_log.isFineEnabled())
			{
				s_log.fine("Time selector root component not found");
			}
		}
		// Null when the panel cannot be found; both listeners check for this and skip the update.
		return chartPanel;
	}
	
	/**
	 * Class to handle changes of time selector, and update the 
	 * associated chart panel to display data at the next refresh.
	 */
	private static class ChartPanelTimeSelectorChangeListener implements TimeRangeListener
	{
		/**
         * Generated serial version id.
         */
        private static final long serialVersionUID = 0L;
        
		// associated chart panel id
		private String m_chartPanelId;
		// client id or client-relative id flag
		private boolean m_isClientId;
		
		/**
		 * Constructor.
		 * 
		 * @param chartPanelId The chart panel component id.
		 * @param isClientId Flag indicating if the id is a client or client-relative id.
		 */
		ChartPanelTimeSelectorChangeListener(String chartPanelId, boolean isClientId)
		{
			m_chartPanelId = chartPanelId;
			m_isClientId = isClientId;
		}
		
		/**
		 * Only marks the panel for partial refresh; data is not refetched on a change to the view
		 * range.
		 */
		@Override
		public void timeRangeChanged(TimeRangeEvent event)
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
			// The panel is redrawn with the new view range on the next partial page render.
			RequestContext.getCurrentInstance().addPartialTarget(chartPanel);
		}
	}

	/**
	 * Class to handle changes of total time range in time selector, and update
	 * the associated chart panel to display data at the next refresh.
	 */
	private static class ChartPanelTimeSelectorUpdateListener implements TotalTimeRangeUpdateListener
	{
		/**
         * Generated serial version id.
         */
        private static final long serialVersionUID = 0L;
        
		// associated chart panel id
		private String m_chartPanelId;
		// client id or client-relative id flag
		private boolean m_isClientId;
		
		/**
		 * Constructor.
		 *
		 * @param chartPanelId The chart panel component id.
		 * @param isClientId Flag indicating if the id is a client or client-relative id.
		 */
		ChartPanelTimeSelectorUpdateListener(String chartPanelId, boolean isClientId)
		{
			m_chartPanelId = chartPanelId;
			m_isClientId = isClientId;
		}
		
		/**
		 * A change to the total range makes the cached chart data stale, so the cache is cleared
		 * before the data is fetched again.
		 */
		@Override
		public void update(TotalTimeRangeUpdateEvent event)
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
			// clear cached data
			chartPanel.clearCachedData();
			// fetch data again
			chartPanel.fetchData();
		}
	}
}
