/*
 * Defines a JSF component built on Trinidad's UIXComponentBase that holds the settings of a panel
 * of correlation charts and drives data loading for the chart sets beneath it. Every setting lives
 * in the component's FacesBean under a PropertyKey registered on TYPE, and getters resolve unset
 * values to fixed defaults. fetchData first syncs the child chart sets with saved custom state. It
 * then groups the series IDs of the rendered charts by data source and either reuses or refetches
 * the data, caching it in the view props from ChartPanelRenderUtil. It also loads target
 * availability for state chart sets and sets the data time range to the overall span it found.
 * Three time ranges depend on each other: fetching sets the data range, the total range widens to
 * cover the data range and keeps a minimum span, and the view range reads the total range through
 * a value expression. customAddSeries and customRemoveSeries queue a change event and route a
 * series to the right child chart set.
 */
package oracle.sysman.emSDK.view.corrChart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.core.model.corrChart.ChartPanelCustomState;
import oracle.sysman.core.model.corrChart.ChartSetCustomState;
import oracle.sysman.core.model.corrChart.TargetAvailabilityDataSource;
import oracle.sysman.core.model.corrChart.rsc.CorrChartMsg;
import oracle.sysman.core.model.timeSelector.DefaultTimeSpans;
import oracle.sysman.core.view.corrChart.Chart;
import oracle.sysman.core.view.corrChart.ChartPanelRenderUtil;
import oracle.sysman.core.view.corrChart.ChartPanelRenderUtil.ChartPanelRequestProps;
import oracle.sysman.core.view.corrChart.ChartPanelRenderUtil.ChartPanelViewProps;
import oracle.sysman.core.view.corrChart.ChartSetRenderUtil;
import oracle.sysman.core.view.corrChart.CorrelationChartRenderUtil;
import oracle.sysman.core.view.graph.acc.AccessibleGraphModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.corrChart.CustomStateHolder;
import oracle.sysman.emSDK.model.corrChart.DefaultMetricSeriesLabelFormatter;
import oracle.sysman.emSDK.model.corrChart.SeriesIdTransform;
import oracle.sysman.emSDK.model.corrChart.SeriesLabelFormatter;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.corrChart.TimeWindow;
import oracle.sysman.emSDK.model.corrChart.TimeWindowPickerModel;
import oracle.sysman.emSDK.model.graph.RegisterChartDataSource;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.model.metricPalette.v2.TargetId;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.QueriedTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.SelectedTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.model.timeSeries.SimpleDataSeries;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource.DataSeries;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource.MultiTimePeriod;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource.TimePeriod;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.util.ComponentUtils;

/**
 * Because the class extends UIXComponentBase, the key-backed property storage, listener lists and
 * saved state come from the Trinidad base; this class adds the property keys, default rules and
 * fetch logic.
 */
public class UIChartPanel extends UIXComponentBase {

    /**
     * Shared logger, used to report fetch errors at severe level and some diagnostics at fine and
     * finer levels.
     */
    private static final Logger s_log = Logger.getLogger(UIChartPanel.class);

    /**
     * Also passed to the base constructor as the renderer type, so the same string selects both
     * the component and its renderer.
     */
    public static final String COMPONENT_TYPE = "oracle.sysman.core.corrChart.ChartPanel";

    /**
     * Returned by getFamily; it is the same string as COMPONENT_TYPE.
     */
    public static final String COMPONENT_FAMILY = "oracle.sysman.core.corrChart.ChartPanel";

    /**
     * Built from the base TYPE, so keys the base registers stay valid here; each key below must be
     * registered before the static block locks this type.
     */
    public static final FacesBean.Type TYPE = new FacesBean.Type(UIXComponentBase.TYPE);

    /**
     * Constant value for the "contentDelivery" property.
     * Causes the chart set to be rendered with lazy loading.
     * @deprecated Content delivery has been removed in 13.1.0.0.0
     */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public static final String CONTENT_DELIVERY_LAZY = "lazy";
    
    /**
     * Constant value for the "contentDelivery" property.
     * Causes the chart set to be rendered without lazy loading.
     * @deprecated Content delivery has been removed in 13.1.0.0.0
     */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public static final String CONTENT_DELIVERY_IMMEDIATE = "immediate";
    
    /**
     * Constant value for the "overlayMode" property.
     * Disables overlay mode.
     */
    public static final String OVERLAY_MODE_NONE = null;

    /**
     * Constant value for the "overlayMode" property.
     * Enables overlay mode by shifting the view time period by the overlay time offset.
     */
    public static final String OVERLAY_MODE_TIME_OFFSET = "timeOffset";

    /**
     * Constant value for the "overlayMode" property.
     * Enables overlay mode with a second time period ending at the overlay end time.
     */
    public static final String OVERLAY_MODE_END_TIME = "endTime";

    /**
     * Constant value for the "overlayMode" property.
     * Enables overlay mode by transforming the series IDs of the charted series.
     */
    public static final String OVERLAY_MODE_SERIES_ID_TRANSFORM = "seriesIdTransform";

    /** @deprecated The image format is determined automatically in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public static final String IMAGE_FORMAT_AUTO = "auto";
    
    /** @deprecated The Flash plugin has been removed in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public static final String IMAGE_FORMAT_FLASH = "flash";
    
    /** @deprecated The image format is determined automatically in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public static final String IMAGE_FORMAT_PNG = "png";
    
    /** @deprecated The image format is determined automatically in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public static final String IMAGE_FORMAT_HTML5 = "html5";

    /** The accessible link is inside the chart set */
    public static final String ACCESSIBLE_LINK_POSITION_INSIDE = "inside";
    
    /** The accessible link is left aligned with the chart set */
    public static final String ACCESSIBLE_LINK_POSITION_OUTSIDE = "outside";
    
    /** The accessible link is aligned with the first chart set other than the parent */
    public static final String ACCESSIBLE_LINK_POSITION_OUTSIDE_ALIGNED = "outsideAligned";
    
    /**
     * Constant value for the "legendPosition" property.
     * Positions the legend on the right side of the chart. This is the default.
     */
    public static final String LEGEND_POSITION_RIGHT = "right";

    /**
     * Constant value for the "legendPosition" property.
     * Positions the legend at the bottom of the chart, spanning the width of the chart.
     */
    public static final String LEGEND_POSITION_BOTTOM = "bottom";
    
    /**
     * Fallback width that getChartWidth uses only when dynamic resizing is off or the request is
     * in screen reader mode.
     */
    private static final int DEFAULT_CHART_WIDTH = 600;

    /**
     * Fallback for minimumChartWidth when the property resolves to null.
     */
    private static final int DEFAULT_MINIMUM_CHART_WIDTH = 200;

    /**
     * Fallback for preferredChartHeight when the property resolves to null.
     */
    private static final int DEFAULT_PREFERRED_CHART_HEIGHT = 80;

    /**
     * Fallback for maximumChartsBeforeXAxis, which is 3 when unset.
     */
    private static final int DEFAULT_MAXIMUM_CHARTS_BEFORE_X_AXIS = 3;

    private static final boolean DEFAULT_SHOW_THRESHOLDS = true;

    private static final boolean DEFAULT_SCALE_TO_THRESHOLDS = true;

    private static final boolean DEFAULT_SHOW_GRID = true;

    private static final boolean DEFAULT_SHOW_CROSSHAIR = true;

    private static final boolean DEFAULT_SHOW_TIME_SCROLLBAR = true;

    /**
     * Serves as the key's registered default; getAllowMarqueeZoom falls back to the time scrollbar
     * setting only when the property itself resolves to null.
     */
    private static final boolean DEFAULT_ALLOW_MARQUEE_ZOOM = true;

    private static final boolean DEFAULT_SHOW_HANDLES = true;

    /**
     * Also the value that getShowShadows always returns, whatever was set.
     */
    private static final boolean DEFAULT_SHOW_SHADOWS = true;

    private static final boolean DEFAULT_SHOW_SINGLETON_LEGENDS = true;

    private static final boolean DEFAULT_ALLOW_CHART_REMOVAL = false;

    private static final boolean DEFAULT_OVERRIDE_CHART_REMOVAL = false;

    private static final boolean DEFAULT_CACHE_DATA = false;

    /**
     * Because this is true, getChartWidth reads the width computed at render time unless a page
     * turns dynamic resizing off.
     */
    private static final boolean DEFAULT_DYNAMIC_RESIZE = true;
    
    /**
     * Fallback for removeEmptyCharts when the property resolves to null.
     */
    private static final boolean DEFAULT_REMOVE_EMPTY_CHARTS = true;

    /**
     * Fallback name for the seriesDropTargetIdProperty setting.
     */
    private static final String DEFAULT_SERIES_DROP_TARGET_ID_PROPERTY = "seriesId";

    /**
     * Fallback for accessibleLinkDisplay when the property resolves to null.
     */
    private static final String DEFAULT_ACCESSIBLE_LINK_DISPLAY = "default";

    /**
     * Matches LEGEND_POSITION_RIGHT, so an unset legend position means a right-side legend.
     */
    private static final String DEFAULT_LEGEND_POSITION = "right";

    /**
     * Holds an array of component IDs for partial page triggers; there is no default.
     */
    public static final PropertyKey PARTIAL_TRIGGERS_KEY = TYPE.registerKey(
            "partialTriggers", String[].class, null);

    /** @deprecated Content delivery has been removed in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public static final PropertyKey CONTENT_DELIVERY_KEY = TYPE.registerKey(
            "contentDelivery", String.class, null);
    
    /**
     * CSS style text applied to the panel; null when unset.
     */
    public static final PropertyKey INLINE_STYLE_KEY = TYPE.registerKey(
            "inlineStyle", String.class, null);

    /**
     * Style text for the panel content; null when unset.
     */
    public static final PropertyKey CONTENT_STYLE_KEY = TYPE.registerKey(
            "contentStyle", String.class, null);

    /**
     * Registered with the same Integer default that getChartWidth falls back to.
     */
    public static final PropertyKey CHART_WIDTH_KEY = TYPE.registerKey(
            "chartWidth", Integer.class, new Integer(DEFAULT_CHART_WIDTH));

    public static final PropertyKey MINIMUM_CHART_WIDTH_KEY = TYPE.registerKey(
            "minimumChartWidth", Integer.class, new Integer(DEFAULT_MINIMUM_CHART_WIDTH));

    public static final PropertyKey PREFERRED_CHART_HEIGHT_KEY = TYPE.registerKey(
            "preferredChartHeight", Integer.class, new Integer(DEFAULT_PREFERRED_CHART_HEIGHT));

    public static final PropertyKey MAXIMUM_CHARTS_BEFORE_X_AXIS_KEY = TYPE.registerKey(
            "maximumChartsBeforeXAxis", Integer.class, new Integer(DEFAULT_MAXIMUM_CHARTS_BEFORE_X_AXIS));

    /**
     * Typed as Object because setDataSource accepts either a TimeSeriesDataSource or a
     * ChartDataSource; null here makes getDataSource build a shared default.
     */
    public static final PropertyKey DATA_SOURCE_KEY = TYPE.registerKey(
            "dataSource", Object.class, null);
    
    /**
     * When null, getSeriesLabelFormatter returns a DefaultMetricSeriesLabelFormatter kept in the
     * view props.
     */
    public static final PropertyKey SERIES_LABEL_FORMATTER_KEY = TYPE.registerKey(
            "seriesLabelFormatter", SeriesLabelFormatter.class, null);

    /**
     * Chart set ID that customAddSeries uses when no callback is set or the callback returns null.
     */
    public static final PropertyKey DEFAULT_CHART_SET_KEY = TYPE.registerKey(
            "defaultChartSet", String.class, null);

    /**
     * Optional hook that picks a chart set for a newly added series.
     */
    public static final PropertyKey CUSTOM_CALLBACK_KEY = TYPE.registerKey(
            "customCallback", CustomCallback.class, null);

    /**
     * Filled in lazily by getViewTimeRange when nothing is set.
     */
    public static final PropertyKey VIEW_TIME_RANGE_KEY = TYPE.registerKey(
            "viewTimeRange", TimeRangeModel.class, null);

    /**
     * Filled in lazily by getTotalTimeRange with a TotalTimeRangeModel when nothing is set.
     */
    public static final PropertyKey TOTAL_TIME_RANGE_KEY = TYPE.registerKey(
            "totalTimeRange", TimeRangeModel.class, null);

    /**
     * Filled in lazily by getDataTimeRange; whatever value is stored here must be a
     * QueriedTimeRangeModel.
     */
    public static final PropertyKey DATA_TIME_RANGE_KEY = TYPE.registerKey(
            "dataTimeRange", TimeRangeModel.class, null);

    /**
     * Registered with a true default.
     */
    public static final PropertyKey SHOW_THRESHOLDS_KEY = TYPE.registerKey(
            "showThresholds", Boolean.class, DEFAULT_SHOW_THRESHOLDS);

    /**
     * Registered with a true default.
     */
    public static final PropertyKey SCALE_TO_THRESHOLDS_KEY = TYPE.registerKey(
            "scaleToThresholds", Boolean.class, DEFAULT_SCALE_TO_THRESHOLDS);

    /**
     * Registered with a true default.
     */
    public static final PropertyKey SHOW_GRID_KEY = TYPE.registerKey(
            "showGrid", Boolean.class, DEFAULT_SHOW_GRID);

    /**
     * Registered with a true default.
     */
    public static final PropertyKey SHOW_CROSSHAIR_KEY = TYPE.registerKey(
            "showCrosshair", Boolean.class, DEFAULT_SHOW_CROSSHAIR);

    /**
     * Also read by getAllowMarqueeZoom when the marquee setting resolves to null.
     */
    public static final PropertyKey SHOW_TIME_SCROLLBAR_KEY = TYPE.registerKey(
    		"showTimeScrollbar", Boolean.class, DEFAULT_SHOW_TIME_SCROLLBAR);

    /**
     * Registered with a true default; see getAllowMarqueeZoom for the null case.
     */
    public static final PropertyKey ALLOW_MARQUEE_ZOOM_KEY = TYPE.registerKey(
    		"allowMarqueeZoom", Boolean.class, DEFAULT_ALLOW_MARQUEE_ZOOM);

    /** @deprecated Vertical scrollbars have been removed */
    @Deprecated
    public static final PropertyKey SHOW_VERTICAL_SCROLLBARS_KEY = TYPE.registerKey(
            "showVerticalScrollbars", Boolean.class, false);

    /**
     * Registered with a true default.
     */
    public static final PropertyKey SHOW_HANDLES_KEY = TYPE.registerKey(
    		"showHandles", Boolean.class, DEFAULT_SHOW_HANDLES);

    /** @deprecated Drop shadows have been removed */
    @Deprecated
    public static final PropertyKey SHOW_SHADOWS_KEY = TYPE.registerKey(
    		"showShadows", Boolean.class, DEFAULT_SHOW_SHADOWS);

    /**
     * Registered with a true default.
     */
    public static final PropertyKey SHOW_SINGLETON_LEGENDS_KEY = TYPE.registerKey(
            "showSingletonLegends", Boolean.class, DEFAULT_SHOW_SINGLETON_LEGENDS);

    /**
     * Off unless a page sets it.
     */
    public static final PropertyKey ALLOW_CHART_REMOVAL_KEY = TYPE.registerKey(
            "allowChartRemoval", Boolean.class, DEFAULT_ALLOW_CHART_REMOVAL);

    /**
     * Off unless a page sets it.
     */
    public static final PropertyKey OVERRIDE_CHART_REMOVAL_KEY = TYPE.registerKey(
    		"overrideChartRemoval", Boolean.class, DEFAULT_OVERRIDE_CHART_REMOVAL);

    /** @deprecated MinimizeColors is no longer used */
    @Deprecated
    public static final PropertyKey MINIMIZE_COLORS_KEY = TYPE.registerKey(
            "minimizeColors", Boolean.class, true);

    /**
     * When true, fetchDataImpl may serve data from the view cache as long as the series and time
     * periods are unchanged.
     */
    public static final PropertyKey CACHE_DATA_KEY = TYPE.registerKey(
            "cacheData", Boolean.class, DEFAULT_CACHE_DATA);

    /**
     * Method expression called for an action on a series.
     */
    public static final PropertyKey SERIES_ACTION_KEY = TYPE.registerKey(
            "seriesAction", MethodExpression.class, null);

    /**
     * Registered with a literal true default rather than a named constant.
     */
    public static final PropertyKey USE_DEFAULT_SERIES_ACTION_KEY = TYPE.registerKey(
            "useDefaultSeriesAction", Boolean.class, true);

    /** @deprecated Series destinations have been removed in 13.1.0.0.0 in favor of seriesDropTarget*. */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public static final PropertyKey SERIES_DESTINATION_KEY = TYPE.registerKey(
            "seriesDestination", MethodExpression.class, null);

    /** @deprecated Lazy content deferral has been removed in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public static final PropertyKey CONTENT_DEFERRED_KEY = TYPE.registerKey(
            "contentDeferred", Boolean.class, Boolean.FALSE);
    
    /**
     * Registered with a true default; it decides which width source getChartWidth uses.
     */
    public static final PropertyKey DYNAMIC_RESIZE_KEY = TYPE.registerKey(
            "dynamicResize", Boolean.class, DEFAULT_DYNAMIC_RESIZE);

    /**
     * Registered with a true default.
     */
    public static final PropertyKey REMOVE_EMPTY_CHARTS_KEY = TYPE.registerKey(
    		"removeEmptyCharts", Boolean.class, DEFAULT_REMOVE_EMPTY_CHARTS);

    /**
     * Takes one of the OVERLAY_MODE_* values; null means no overlay.
     */
    public static final PropertyKey OVERLAY_MODE_KEY = TYPE.registerKey(
            "overlayMode", String.class, null);

    /**
     * Display name for the overlay; null when unset.
     */
    public static final PropertyKey OVERLAY_NAME_KEY = TYPE.registerKey(
            "overlayName", String.class, null);

    /**
     * Offset in milliseconds that is subtracted from the view period; an unset value resolves to
     * 0, which turns the offset overlay off.
     */
    public static final PropertyKey OVERLAY_TIME_OFFSET_KEY = TYPE.registerKey(
            "overlayTimeOffset", Long.class, null);

    /**
     * End of the second period when the overlay mode is endTime.
     */
    public static final PropertyKey OVERLAY_END_TIME_KEY = TYPE.registerKey(
            "overlayEndTime", Date.class, null);

    /**
     * A single transform; when it is set it takes precedence over the list below.
     */
    public static final PropertyKey OVERLAY_SERIES_ID_TRANSFORM_KEY = TYPE.registerKey(
            "overlaySeriesIdTransform", SeriesIdTransform.class, null);
    
    /**
     * A list of transforms, used only when no single transform is set.
     */
    public static final PropertyKey OVERLAY_SERIES_ID_TRANSFORMS_KEY = TYPE.registerKey(
            "overlaySeriesIdTransforms", List.class, null);

    /**
     * When set, newly created custom state is handed to this holder instead of being stored in the
     * component attributes.
     */
    public static final PropertyKey CUSTOM_STATE_HOLDER_KEY = TYPE.registerKey(
    		"customStateHolder", CustomStateHolder.class, null);

    /**
     * Null falls back to DefaultTimeSpans; the total range also enforces a floor of its own.
     */
    public static final PropertyKey MINIMUM_TOTAL_TIME_SPAN_KEY = TYPE.registerKey(
    		"minimumTotalTimeSpan", Long.class, null);

    /**
     * Span given to a lazily created view time range; a negative value switches to 30 days.
     */
    public static final PropertyKey DEFAULT_VIEW_TIME_SPAN_KEY = TYPE.registerKey(
    		"defaultViewTimeSpan", Long.class, null);

    /** @deprecated The image format is determined automatically in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public static final PropertyKey IMAGE_FORMAT_KEY = TYPE.registerKey(
            "imageFormat", String.class, null);

    /** @deprecated The Flash plugin has been removed in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public static final PropertyKey HAS_FLASH_PLUGIN_KEY = TYPE.registerKey(
            "hasFlashPlugin", Boolean.class, false);
    
    /**
     * Time zone name as a string; null when unset.
     */
    public static final PropertyKey TIME_ZONE_KEY = TYPE.registerKey(
    		"timeZone", String.class, null);

    /**
     * Name of the drop target model used when series are dropped on the panel.
     */
    public static final PropertyKey SERIES_DROP_TARGET_MODEL_NAME_KEY = TYPE.registerKey(
    		"seriesDropTargetModelName", String.class, null);

    /**
     * Name of the property on the drop target that holds the series ID; defaults to seriesId.
     */
    public static final PropertyKey SERIES_DROP_TARGET_ID_PROPERTY_KEY = TYPE.registerKey(
    		"seriesDropTargetIdProperty", String.class, DEFAULT_SERIES_DROP_TARGET_ID_PROPERTY);

    /**
     * Null makes getAccessibleLinkPosition work out a position from the child components.
     */
    public static final PropertyKey ACCESSIBLE_LINK_POSITION_KEY = TYPE.registerKey(
            "accessibleLinkPosition", String.class, null);
    
    /**
     * Registered with the default display value.
     */
    public static final PropertyKey ACCESSIBLE_LINK_DISPLAY_KEY = TYPE.registerKey(
            "accessibleLinkDisplay", String.class, DEFAULT_ACCESSIBLE_LINK_DISPLAY);

    /**
     * Short description text; null when unset.
     */
    public static final PropertyKey SHORT_DESC_KEY = TYPE.registerKey(
            "shortDesc", String.class, null);

    /**
     * Text for the empty case; null when unset.
     */
    public static final PropertyKey EMPTY_TEXT_KEY = TYPE.registerKey(
    		"emptyText", String.class, null);

    /**
     * Registered with a right-side default.
     */
    public static final PropertyKey LEGEND_POSITION_KEY = TYPE.registerKey(
            "legendPosition", String.class, DEFAULT_LEGEND_POSITION);

    static {
        // Locks the type once every key above is registered; Trinidad rejects any key registered
        // after this.
        TYPE.lock();
    }
    
    /**
     * The component type is passed as the renderer type, so the renderer registered under this
     * string draws the panel.
     */
    public UIChartPanel() {
        super(COMPONENT_TYPE);
    }

    /**
     * Family string JSF uses together with the renderer type to find the renderer.
     */
    @Override
	public String getFamily() {
        return COMPONENT_FAMILY;
    }

    /**
     * Makes the FacesBean use the keys registered on this class's TYPE.
     */
    @Override
    protected FacesBean.Type getBeanType() {
        return TYPE;
    }

    public void setPartialTriggers(String[] partialTriggers) {
        setProperty(PARTIAL_TRIGGERS_KEY, partialTriggers);
    }
    
    public String[] getPartialTriggers() {
        return (String[]) getProperty(PARTIAL_TRIGGERS_KEY);
    }

    public String getShortDesc() {
        return (String) getProperty(SHORT_DESC_KEY);
    }
    
    public void setShortDesc(String shortDesc) {
        setProperty(SHORT_DESC_KEY, shortDesc);
    }
    
    public String getEmptyText() {
    	return (String) getProperty(EMPTY_TEXT_KEY);
    }
    
    public void setEmptyText(String emptyText) {
    	setProperty(EMPTY_TEXT_KEY, emptyText);
    }
    
    /** @deprecated Content delivery has been removed in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void setContentDelivery(String contentDelivery) {
    	// Discard
    }

    /** @deprecated Content delivery has been removed in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public String getContentDelivery() {
    	// Always null; the matching setter ignores its argument, so content delivery cannot be
    	// set.
    	return null;
    }

    public String getInlineStyle() {
        return (String) getProperty(INLINE_STYLE_KEY);
    }
    
    public void setInlineStyle(String inlineStyle) {
        setProperty(INLINE_STYLE_KEY, inlineStyle);
    }

    public String getContentStyle() {
        return (String)getProperty(CONTENT_STYLE_KEY);
    }
    
    public void setContentStyle(String contentStyle) {
        setProperty(CONTENT_STYLE_KEY, contentStyle);
    }
    
    /**
     * Returns the raw value, so null means OVERLAY_MODE_NONE.
     */
    public String getOverlayMode() {
    	return (String) getProperty(OVERLAY_MODE_KEY);
    }

    public void setOverlayMode(String overlayMode) {
    	setProperty(OVERLAY_MODE_KEY, overlayMode);
    }

    public String getOverlayName() {
    	return (String) getProperty(OVERLAY_NAME_KEY);
    }

    public void setOverlayName(String overlayName) {
    	setProperty(OVERLAY_NAME_KEY, overlayName);
    }

    /**
     * Resolves null to 0, and getFetchTimePeriods treats an offset of 0 as no overlay.
     */
    public long getOverlayTimeOffset() {
    	return ComponentUtils.resolveLong(getProperty(OVERLAY_TIME_OFFSET_KEY), 0);
    }

    public void setOverlayTimeOffset(long overlayTimeOffset) {
    	setProperty(OVERLAY_TIME_OFFSET_KEY, overlayTimeOffset);
    }

    public Date getOverlayEndTime() {
        return (Date) getProperty(OVERLAY_END_TIME_KEY);
    }

    public void setOverlayEndTime(Date overlayEndTime) {
        setProperty(OVERLAY_END_TIME_KEY, overlayEndTime);
    }

    public SeriesIdTransform getOverlaySeriesIdTransform() {
        return (SeriesIdTransform) getProperty(OVERLAY_SERIES_ID_TRANSFORM_KEY);
    }

    public void setOverlaySeriesIdTransform(SeriesIdTransform overlaySeriesIdTransform) {
        setProperty(OVERLAY_SERIES_ID_TRANSFORM_KEY, overlaySeriesIdTransform);
    }

    /**
     * Combines the two overlay transform properties into one list.
     */
    public List<SeriesIdTransform> getOverlaySeriesIdTransforms() {
    	
    	SeriesIdTransform overlaySeriesIdTransform = getOverlaySeriesIdTransform();
    	// A single transform wins and is wrapped in a one-element immutable list, so callers can
    	// loop over either property the same way.
    	if (overlaySeriesIdTransform != null)
    		return Collections.singletonList(overlaySeriesIdTransform);

    	@SuppressWarnings("unchecked")
		List<SeriesIdTransform> overlaySeriesIdTransforms =
    		(List<SeriesIdTransform>) getProperty(OVERLAY_SERIES_ID_TRANSFORMS_KEY);
    	
    	// May be null when neither property is set; getFetchMap checks for that and adds no
    	// overlay IDs.
    	return overlaySeriesIdTransforms;
    }

    public void setOverlaySeriesIdTransforms(List<SeriesIdTransform> overlaySeriesIdTransforms) {
        setProperty(OVERLAY_SERIES_ID_TRANSFORMS_KEY, overlaySeriesIdTransforms);
    }
    
    public void setChartWidth(int chartWidth) {
    	setProperty(CHART_WIDTH_KEY, new Integer(chartWidth));
    }

    /**
     * Which width comes back depends on the request: in screen reader mode, or with dynamic
     * resizing off, it is the configured width; otherwise it is the dynamicWidth stored in this
     * panel's render props.
     */
    public int getChartWidth() {
    	if (!isScreenReaderMode() && isDynamicResize()) {
    		return ChartPanelRenderUtil.getRenderProps(this).dynamicWidth;
    	}
    	else {
    		// An unset or null width resolves to 600.
    		return ComponentUtils.resolveInteger(
    				getProperty(CHART_WIDTH_KEY), DEFAULT_CHART_WIDTH);
    	}
    }

    /** @deprecated Client side variables for dynamic width have been removed in 13.1.0.0.0. */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void setDynamicWidth(int dynamicWidth) {
    	// Discard
    }

    /** @deprecated Client side variables for dynamic width have been removed in 13.1.0.0.0. */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void removeDynamicWidth() {
    	// Discard
    }

    /** @deprecated Client side variables for dynamic width have been removed in 13.1.0.0.0. */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public boolean hasRealWidth() {
    	// Always false; dynamic width is no longer tracked on the client.
    	return false;
    }

    public void setMinimumChartWidth(int minimumChartWidth) {
        setProperty(MINIMUM_CHART_WIDTH_KEY, new Integer(minimumChartWidth));
    }

    public int getMinimumChartWidth() {
        return ComponentUtils.resolveInteger(
                getProperty(MINIMUM_CHART_WIDTH_KEY), DEFAULT_MINIMUM_CHART_WIDTH);
    }

    public void setDynamicResize(boolean dynamicResize) {
        setProperty(DYNAMIC_RESIZE_KEY, dynamicResize);
    }

    public boolean isDynamicResize() {
        return ComponentUtils.resolveBoolean(
                getProperty(DYNAMIC_RESIZE_KEY), DEFAULT_DYNAMIC_RESIZE);
    }

    public void setRemoveEmptyCharts(boolean removeEmptyCharts) {
    	setProperty(REMOVE_EMPTY_CHARTS_KEY, removeEmptyCharts);
    }

    /**
     * An unset value resolves to true.
     */
    public boolean getRemoveEmptyCharts() {
        return ComponentUtils.resolveBoolean(getProperty(REMOVE_EMPTY_CHARTS_KEY), DEFAULT_REMOVE_EMPTY_CHARTS);
    }
    
    public void setPreferredChartHeight(int height) {
        setProperty(PREFERRED_CHART_HEIGHT_KEY, new Integer(height));
    }

    public int getPreferredChartHeight() {
        return ComponentUtils.resolveInteger(
                getProperty(PREFERRED_CHART_HEIGHT_KEY), DEFAULT_PREFERRED_CHART_HEIGHT);
    }

    public void setMaximumChartsBeforeXAxis(int maximumChartsBeforeXAxis) {
        setProperty(MAXIMUM_CHARTS_BEFORE_X_AXIS_KEY, new Integer(maximumChartsBeforeXAxis));
    }

    /**
     * An unset value resolves to 3.
     */
    public int getMaximumChartsBeforeXAxis() {
        return ComponentUtils.resolveInteger(
                getProperty(MAXIMUM_CHARTS_BEFORE_X_AXIS_KEY),
                DEFAULT_MAXIMUM_CHARTS_BEFORE_X_AXIS);
    }
    
    public void setShowThresholds(boolean showThresholds) {
        setProperty(SHOW_THRESHOLDS_KEY, showThresholds);
    }

    public boolean getShowThresholds() {
        return ComponentUtils.resolveBoolean(
                getProperty(SHOW_THRESHOLDS_KEY), DEFAULT_SHOW_THRESHOLDS);
    }

    public void setScaleToThresholds(boolean scaleToThresholds) {
        setProperty(SCALE_TO_THRESHOLDS_KEY, scaleToThresholds);
    }

    public boolean getScaleToThresholds() {
        return ComponentUtils.resolveBoolean(
                getProperty(SCALE_TO_THRESHOLDS_KEY), DEFAULT_SCALE_TO_THRESHOLDS);
    }

    public void setShowGrid(boolean showGrid) {
        setProperty(SHOW_GRID_KEY, showGrid);
    }

    public boolean getShowGrid() {
        return ComponentUtils.resolveBoolean(
                getProperty(SHOW_GRID_KEY), DEFAULT_SHOW_GRID);
    }

    public void setShowCrosshair(boolean showCrosshair) {
        setProperty(SHOW_CROSSHAIR_KEY, showCrosshair);
    }

    public boolean getShowCrosshair() {
        return ComponentUtils.resolveBoolean(
                getProperty(SHOW_CROSSHAIR_KEY), DEFAULT_SHOW_CROSSHAIR);
    }

    public void setAllowMarqueeZoom(boolean allowMarqueeZoom) {
        setProperty(ALLOW_MARQUEE_ZOOM_KEY, allowMarqueeZoom);
    }

    /**
     * Reads the raw Boolean so that a null value (for example from an expression) can fall back to
     * the time scrollbar setting instead of a fixed default.
     */
    public boolean getAllowMarqueeZoom() {
        Boolean b = (Boolean) getProperty(ALLOW_MARQUEE_ZOOM_KEY);
        return b == null ? getShowTimeScrollbar() : b.booleanValue();
    }

    public void setShowTimeScrollbar(boolean showTimeScrollbar) {
        setProperty(SHOW_TIME_SCROLLBAR_KEY, showTimeScrollbar);
    }

    public boolean getShowTimeScrollbar() {
    	return ComponentUtils.resolveBoolean(
    			getProperty(SHOW_TIME_SCROLLBAR_KEY), DEFAULT_SHOW_TIME_SCROLLBAR);
    }

    /** @deprecated Vertical scrollbars have been removed in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void setShowVerticalScrollbars(boolean showVerticalScrollbars) {
    	// Discard
    }

    /** @deprecated Vertical scrollbars have been removed in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public boolean getShowVerticalScrollbars() {
    	// Always false; the setter ignores its argument.
    	return false;
    }
    
    public void setShowHandles(boolean showHandles) {
        setProperty(SHOW_HANDLES_KEY, showHandles);
    }

    public boolean getShowHandles() {
        return ComponentUtils.resolveBoolean(
                getProperty(SHOW_HANDLES_KEY), DEFAULT_SHOW_HANDLES);
    }

    /** @deprecated Drop shadows have been removed in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void setShowShadows(boolean showShadows) {
    	// Discard
    }

    /** @deprecated Drop shadows have been removed in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public boolean getShowShadows() {
    	// Always true, whatever was passed to setShowShadows.
    	return DEFAULT_SHOW_SHADOWS;
    }
    
    public void setShowSingletonLegends(boolean showSingletonLegends) {
    	setProperty(SHOW_SINGLETON_LEGENDS_KEY, showSingletonLegends);
    }

    public boolean getShowSingletonLegends() {
    	return ComponentUtils.resolveBoolean(
    			getProperty(SHOW_SINGLETON_LEGENDS_KEY), DEFAULT_SHOW_SINGLETON_LEGENDS);
    }

    public void setAllowChartRemoval(boolean allowChartRemoval) {
    	setProperty(ALLOW_CHART_REMOVAL_KEY, allowChartRemoval);
    }

    public boolean getAllowChartRemoval() {
    	return ComponentUtils.resolveBoolean(
    			getProperty(ALLOW_CHART_REMOVAL_KEY), DEFAULT_ALLOW_CHART_REMOVAL);
    }

    public void setOverrideChartRemoval(boolean overrideChartRemoval) {
    	setProperty(OVERRIDE_CHART_REMOVAL_KEY, overrideChartRemoval);
    }

    public boolean getOverrideChartRemoval() {
    	return ComponentUtils.resolveBoolean(
    			getProperty(OVERRIDE_CHART_REMOVAL_KEY), DEFAULT_OVERRIDE_CHART_REMOVAL);
    }

    /** @deprecated MinimizeColors is no longer used in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void setMinimizeColors(boolean minimizeColors) {
    	// Discard
	}

    /** @deprecated MinimizeColors is no longer used in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public boolean getMinimizeColors() {
    	// Always true; the setter ignores its argument and resetColors does nothing.
    	return true;
    }

    /** @deprecated MinimizeColors is no longer used in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void resetColors() {
    	// Do nothing    
    }
    
    public void setSeriesAction(MethodExpression seriesAction) {
    	setProperty(SERIES_ACTION_KEY, seriesAction);
    }

    public MethodExpression getSeriesAction() {
        return (MethodExpression) getProperty(SERIES_ACTION_KEY);
    }

    public void setUseDefaultSeriesAction(boolean useDefaultSeriesAction) {
    	setProperty(USE_DEFAULT_SERIES_ACTION_KEY, useDefaultSeriesAction);
    }

    /**
     * An unset value resolves to true.
     */
    public boolean getUseDefaultSeriesAction() {
        return ComponentUtils.resolveBoolean(
                getProperty(USE_DEFAULT_SERIES_ACTION_KEY), true);
    }

    /** @deprecated Series destinations have been removed in 13.1.0.0.0 in favor of seriesDropTarget*. */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void setSeriesDestination(MethodExpression seriesDestination) {
        // Unlike the other retired setters, this one still stores its value, and
        // getSeriesDestination returns it.
        setProperty(SERIES_DESTINATION_KEY, seriesDestination);
    }

    /** @deprecated Series destinations have been removed in 13.1.0.0.0 in favor of seriesDropTarget*. */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public MethodExpression getSeriesDestination() {
        return (MethodExpression) getProperty(SERIES_DESTINATION_KEY);
    }

    public void setSeriesDropTargetModelName(String seriesDropTargetModelName) {
        setProperty(SERIES_DROP_TARGET_MODEL_NAME_KEY, seriesDropTargetModelName);
    }

    public String getSeriesDropTargetModelName() {
        return (String) getProperty(SERIES_DROP_TARGET_MODEL_NAME_KEY);
    }

    public void setSeriesDropTargetIdProperty(String seriesDropTargetIdProperty) {
        setProperty(SERIES_DROP_TARGET_ID_PROPERTY_KEY, seriesDropTargetIdProperty);
    }

    /**
     * An unset value resolves to seriesId.
     */
    public String getSeriesDropTargetIdProperty() {
        return ComponentUtils.resolveString(
                getProperty(SERIES_DROP_TARGET_ID_PROPERTY_KEY),
                DEFAULT_SERIES_DROP_TARGET_ID_PROPERTY);
    }
    
    public void setAccessibleLinkPosition(String accessibleLinkPosition) {
    	setProperty(ACCESSIBLE_LINK_POSITION_KEY, accessibleLinkPosition);
    }

    /**
     * An explicit value is returned unchanged. Otherwise the position is inside if any child is
     * not a UIChartSet or has a header or footer facet, and outsideAligned in every other case.
     * For example, children [chartSet, chartSet with a header facet] give inside, and a panel with
     * no children gives outsideAligned. ACCESSIBLE_LINK_POSITION_OUTSIDE is only ever returned
     * when it was set explicitly.
     */
    public String getAccessibleLinkPosition() {
    	String accessibleLinkPosition =
    		(String) getProperty(ACCESSIBLE_LINK_POSITION_KEY);

    	if (accessibleLinkPosition == null) {
	    	// The scan stops at the first child that forces the inside position.
	    	for (UIComponent child: getChildren()) {
	    		if (!(child instanceof UIChartSet)
	    				|| child.getFacets().get("header") != null
	    				|| child.getFacets().get("footer") != null) {
	    			accessibleLinkPosition = ACCESSIBLE_LINK_POSITION_INSIDE;
	    			break;
	    		}
	    	}
    	}
    	
    	// Reached when there is no explicit value and every child is a plain UIChartSet without a
    	// header or footer.
    	if (accessibleLinkPosition == null) {
    		accessibleLinkPosition = ACCESSIBLE_LINK_POSITION_OUTSIDE_ALIGNED;
    	}

    	return accessibleLinkPosition;
    }

    public void setAccessibleLinkDisplay(String accessibleLinkDisplay) {
    	setProperty(ACCESSIBLE_LINK_DISPLAY_KEY, accessibleLinkDisplay);
    }

    /**
     * An unset value resolves to default.
     */
    public String getAccessibleLinkDisplay() {
    	return ComponentUtils.resolveString(
    			getProperty(ACCESSIBLE_LINK_DISPLAY_KEY), DEFAULT_ACCESSIBLE_LINK_DISPLAY);
    }
    
    /** @deprecated The image format is determined automatically in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void setImageFormat(String imageFormat) {
    	// Discard
    }

    /** @deprecated The image format is determined automatically in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public String getImageFormat() {
        return null;
    }

    /** @deprecated The image format is determined automatically in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public String getEffectiveImageFormat() {
        return null;
    }
    
    /**
     * Checks the accessibility mode of the current Trinidad request, so it needs a live
     * RequestContext.
     */
    private static boolean isScreenReaderMode() {
        return RequestContext.Accessibility.SCREEN_READER == RequestContext.getCurrentInstance().getAccessibilityMode();
    }

    /** @deprecated The Flash plugin has been removed in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public boolean getHasFlashPlugin() {
		// Always false; the setter ignores its argument.
		return false;
	}

    /** @deprecated The Flash plugin has been removed in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void setHasFlashPlugin(boolean hasFlashPlugin) {
        // Discard
    }
    
    public String getTimeZone() {
        return (String) getProperty(TIME_ZONE_KEY);
    }
    
    public void setTimeZone(String timeZone) {
        setProperty(TIME_ZONE_KEY, timeZone);
    }
    
    public void setCacheData(boolean cacheData) {
    	setProperty(CACHE_DATA_KEY, cacheData);
    }

    /**
     * An unset value resolves to false, so data is normally refetched on each fetch.
     */
    public boolean getCacheData() {
        return ComponentUtils.resolveBoolean(getProperty(CACHE_DATA_KEY), DEFAULT_CACHE_DATA);
    }
    
    /**
     * Drops every cached piece kept in the view props: data, the fetch map it was built for, its
     * time periods and target availability. The data time range is marked as not queried and
     * fetchDone is reset, so the next fetchData in this request fetches again.
     */
    public void clearCachedData() {
    	ChartPanelViewProps viewProps = ChartPanelRenderUtil.getViewProps(this);
    	viewProps.cachedData = null;
    	viewProps.cachedFetchMap = null;
    	viewProps.cachedTimePeriods = null;
    	viewProps.cachedTargetAvailability = null;
    	// getDataTimeRange creates the data range model first if none exists yet.
    	getDataTimeRange().setQueried(false);
    	ChartPanelRenderUtil.getRequestProps(this).fetchDone = false;
    }

    /** @deprecated useCachedData is for internal use in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
	public void setUseCachedDataForRequest() {
    }

    /** @deprecated fetchData is for internal use in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
	public void setFetchAllDataForRequest() {
    }

    /** @deprecated The fetch flags are no longer used in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
	public void clearRequestFlags() {
    }

    /**
     * Rejects any value that is neither a TimeSeriesDataSource nor a ChartDataSource; null fails
     * this test too, and the exception message is then the text null.
     */
    public void setDataSource(Object dataSource) {
    	
    	if (!(dataSource instanceof TimeSeriesDataSource)
    			&& !(dataSource instanceof ChartDataSource)) {
    		throw new IllegalArgumentException(String.valueOf(dataSource));
    	}
        
    	setProperty(DATA_SOURCE_KEY, dataSource);
    }

    /**
     * Returns the configured data source, or else a shared default.
     */
    public Object getDataSource() {

    	Object dataSource = getProperty(DATA_SOURCE_KEY);
    	// With no configured source, one RegisterChartDataSource is created once and kept in the
    	// view props, so later calls for this panel reuse the same instance.
    	if (dataSource == null) {
    		ChartPanelViewProps viewProps = ChartPanelRenderUtil.getViewProps(this);
    		if (viewProps.dataSource == null) {
    			// The default is set up without scrollbar support, with the metric cache on and
    			// with a polling interval of 30.
    			viewProps.dataSource = new RegisterChartDataSource();
	    		((RegisterChartDataSource) viewProps.dataSource).setSupportScrollBar(false);
	    		((RegisterChartDataSource) viewProps.dataSource).setUseMetricCache(true);
	    		((RegisterChartDataSource) viewProps.dataSource).setPollingInterval(30);
    		}
			dataSource = viewProps.dataSource;
    	}
    	
    	return dataSource;
    }
    
    public void setDefaultChartSet(String defaultChartSetId) {
        setProperty(DEFAULT_CHART_SET_KEY, defaultChartSetId);
    }

    public String getDefaultChartSet() {
        return (String) getProperty(DEFAULT_CHART_SET_KEY);
    }

    public void setCustomCallback(CustomCallback callback) {
        setProperty(CUSTOM_CALLBACK_KEY, callback);
    }

    public CustomCallback getCustomCallback() {
        return (CustomCallback) getProperty(CUSTOM_CALLBACK_KEY);
    }

    public void setSeriesLabelFormatter(SeriesLabelFormatter seriesLabelFormatter) {
        setProperty(SERIES_LABEL_FORMATTER_KEY, seriesLabelFormatter);
    }
    
    /**
     * Returns the configured formatter or, when none is set, one DefaultMetricSeriesLabelFormatter
     * created once and kept in the view props.
     */
    public SeriesLabelFormatter getSeriesLabelFormatter() {

    	SeriesLabelFormatter seriesLabelFormatter =
    			 (SeriesLabelFormatter) getProperty(SERIES_LABEL_FORMATTER_KEY);
    	if (seriesLabelFormatter == null) {
    		ChartPanelViewProps viewProps = ChartPanelRenderUtil.getViewProps(this);
    		if (viewProps.seriesLabelFormatter == null) {
    			viewProps.seriesLabelFormatter = new DefaultMetricSeriesLabelFormatter();
    		}
			seriesLabelFormatter = viewProps.seriesLabelFormatter;
    	}
    	
    	return seriesLabelFormatter;
    }
    
    /** @deprecated This method is intended for internal use */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
	public List<UICorrelationChart> getRenderedCharts() {
    	// Delegates to ChartPanelRenderUtil; getFetchMap uses this list to find the series to
    	// fetch.
    	return ChartPanelRenderUtil.getRenderedCharts(this);
    }

    /** @deprecated This method is intended for internal use */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public List<Chart> getRenderedAbstractCharts() {
    	// Always null.
    	return null;
    }

    /** @deprecated This method is intended for internal use */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public int getChartCount() {
    	// Delegates the count to ChartPanelRenderUtil.
    	return ChartPanelRenderUtil.getChartCount(this);
	}
    
    /** @deprecated This method is intended for internal use */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public boolean isLastChartSet(UIChartSet chartSet) {
    	return ChartPanelRenderUtil.isLastChartSet(this, chartSet);
    }

    /** @deprecated This method is intended for internal use */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public boolean getLastRenderedCharts() {
    	// Always false; the setter ignores its argument.
    	return false;
    }
    
    /** @deprecated This method is intended for internal use */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void setLastRenderedCharts(boolean lastRenderedCharts) {
    	// Discard
    }

    /** @deprecated Lazy content deferral has been removed in 13.1.0.0.0 */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public boolean isContentDeferred() {
    	// Always false.
    	return false;
    }
    
    /**
     * Builds the fetch plan: each TimeSeriesDataSource maps to the set of series IDs needed from
     * it across every rendered series of every rendered chart. Using sets removes duplicates when
     * several charts plot the same series. For example, series a in chart 1 and a and b in chart
     * 2, all from the same source ds, give {ds: {a, b}}.
     */
    private Map<TimeSeriesDataSource, Set<String>> getFetchMap() {

    	Map<TimeSeriesDataSource, Set<String>> fetchMap = new HashMap<TimeSeriesDataSource, Set<String>>();
    	// Transforms are applied only in seriesIdTransform overlay mode; in any other mode the
    	// list stays null.
    	List<SeriesIdTransform> overlaySeriesIdTransforms =
    		OVERLAY_MODE_SERIES_ID_TRANSFORM.equals(getOverlayMode()) ?
    				getOverlaySeriesIdTransforms() : null;
    	for (UICorrelationChart chart: getRenderedCharts()) {
    		for (UIChartSeries series: CorrelationChartRenderUtil.getRenderedSeries(chart)) {
    			TimeSeriesDataSource dataSource =
    				CorrelationChartRenderUtil.getTimeSeriesDataSource(series.getDataSource());
    			Set<String> seriesIds = fetchMap.get(dataSource);
    			// A source's set is created the first time one of its series is seen.
    			if (seriesIds == null) {
    				seriesIds = new HashSet<String>();
    				fetchMap.put(dataSource, seriesIds);
    			}
    			String seriesId = series.getSeriesId();
    			seriesIds.add(seriesId);

    			// Overlay mode adds each transformed ID next to the original so both are fetched
    			// together; a transform that returns null adds nothing. With a transform that maps
    			// a to a2, the entry becomes {ds: {a, a2}}.
    			if (overlaySeriesIdTransforms != null) {
    				for (SeriesIdTransform overlaySeriesIdTransform: overlaySeriesIdTransforms) {
    					String overlaySeriesId = overlaySeriesIdTransform.transformSeriesId(seriesId);
    					if (overlaySeriesId != null) {
    						seriesIds.add(overlaySeriesId);
    					}
    				}
    			}
    		}
    	}

    	return fetchMap;
    }
    
    /**
     * Returns true only when fetchMap1 holds every data source of fetchMap2 and, for each of them,
     * every series ID. For example, a cache {ds1: {a, b}} covers {ds1: {a}} but not {ds1: {c}} or
     * {ds2: {a}}.
     */
    private static boolean containsAll(
    		Map<TimeSeriesDataSource, Set<String>> fetchMap1,
    		Map<TimeSeriesDataSource, Set<String>> fetchMap2) {
    	
    	// Checking the keys first ensures the lookup in the loop below never returns null.
    	if (!fetchMap1.keySet().containsAll(fetchMap2.keySet()))
    		return false;
    	
    	for (Map.Entry<TimeSeriesDataSource, Set<String>> entry2: fetchMap2.entrySet()) {
    		if (!fetchMap1.get(entry2.getKey()).containsAll(entry2.getValue()))
    			return false;
    	}
    	
    	return true;
    }

    /** @deprecated The prepare() method is no longer needed */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void prepare() {
    	// Do nothing
    }

    /**
     * The custom state sync has to come first so that chart sets restored from saved state are in
     * place before their series are collected.
     */
    public void fetchData() {
    	syncWithCustomState();
    	fetchDataImpl();
    }
    
    /**
     * Fetches or reuses series data, fills in target availability, then sets the data time range
     * to span everything charted.
     */
    private void fetchDataImpl() {

    	ChartPanelViewProps viewProps = ChartPanelRenderUtil.getViewProps(this);
    	ChartPanelRequestProps requestProps = ChartPanelRenderUtil.getRequestProps(this);
    	// After one fetch in a request, and while cached data exists, further calls in the same
    	// request return at once; clearCachedData resets both conditions.
    	if (requestProps.fetchDone && viewProps.cachedData != null)
    		return;

    	requestProps.fetchDone = true;

    	Map<TimeSeriesDataSource, Set<String>> fetchMap = getFetchMap();
    	// Data is missing when some series are needed and either nothing is cached or the cache
    	// does not cover the current fetch map; an empty fetch map never counts as missing.
    	boolean missingData = !fetchMap.isEmpty() && (
    			viewProps.cachedData == null
    			|| viewProps.cachedFetchMap == null
    			|| !containsAll(viewProps.cachedFetchMap, fetchMap));

    	// Reuse is allowed when the page turns caching on, or when this method already fetched and
    	// set the request flag.
    	boolean canReuseData = getCacheData() || requestProps.useCachedData;

    	TimeRangeModel totalTimeRange = getTotalTimeRange();
    	// Only the internally created total range is adjusted, never a range supplied by the page.
    	if (totalTimeRange instanceof TotalTimeRangeModel) {
    		Date totalEndTime = totalTimeRange.getEnd();
    		// When data cannot be reused, or no end is set, the end moves forward to now but never
    		// backward. For example, an end of 10:00 at a current time of 10:05 becomes 10:05; a
    		// cached run with an end already set keeps it, so its time periods still match.
    		if (!canReuseData || totalEndTime == null) {
    			Date currentTime = new Date();
        		if (totalEndTime == null || totalEndTime.getTime() < currentTime.getTime())
        			totalTimeRange.setEnd(currentTime);
    		}
    	}
    	List<TimePeriod> fetchTimePeriods = getFetchTimePeriods();
    	// Compares the periods needed now with those recorded when the cached data was fetched; a
    	// shift of the view window counts as a change.
    	boolean timesChanged = viewProps.cachedTimePeriods == null
    			|| !viewProps.cachedTimePeriods.equals(fetchTimePeriods);

    	// Any one condition forces a fresh fetch: missing series, changed periods or reuse not
    	// allowed.
    	boolean fetchNewData = missingData || timesChanged || !canReuseData;

    	Map<TimeSeriesDataSource, Map<String, List<DataSeries>>> data;
    	if (!fetchNewData) {
    		// This can be null when nothing was ever cached and no series are needed; the time
    		// range scan below checks for that.
    		data = viewProps.cachedData;
    	}
    	else {
	    	data = new HashMap<TimeSeriesDataSource, Map<String,List<DataSeries>>>();

	    	for (Map.Entry<TimeSeriesDataSource, Set<String>> fetchEntry: fetchMap.entrySet()) {
	    		
	    		TimeSeriesDataSource dataSource = fetchEntry.getKey();
	    		Set<String> seriesIds = fetchEntry.getValue();
	
	    		if (seriesIds.isEmpty())
	    			continue;
	
	    		Map<String, List<DataSeries>> seriesSet;
	    		try {
	    			// A source that handles several periods gets every period, overlay included;
	    			// any other source gets only the first period, which is always the view
	    			// period, so it returns no overlay data.
	    			if (dataSource instanceof MultiTimePeriod) {
				    	seriesSet = ((MultiTimePeriod) dataSource).getDataSeries(seriesIds, fetchTimePeriods);
	    			}
	    			else {
	    				TimePeriod timePeriod = fetchTimePeriods.get(0);
	    				seriesSet = dataSource.getDataSeries(
	            		    	seriesIds, timePeriod.getStartTime(), timePeriod.getEndTime());
	    			}
	    		}
	    		catch (Exception e) {
			    	s_log.severe("Error fetching data", e);

			    	LocalizedMessage msg = null;
			    	// The concise message of an EMSystemException is used when there is one;
			    	// otherwise a generic localized fetch error message.
			    	if (e instanceof EMSystemException) {
			    		msg = ((EMSystemException) e).getConciseMessage();
			    	}
			    	 
			    	if (msg == null) {
			    		msg = new LocalizedMessage(CorrChartMsg.class.getName(), "ERROR_FETCHING_DATA");
			    	}

			    	seriesSet = createErrorSeries(msg, fetchEntry.getValue());
			    }
	    		// A source that returns null adds no entry, so its series have no data.
	    		if (seriesSet == null)
	    			continue;
	
	    		data.put(fetchEntry.getKey(), seriesSet);
	    	}
	
	    	// The new data is stored with the fetch map it was built for, so later calls can test
	    	// coverage with containsAll.
	    	viewProps.cachedData = data;
	    	viewProps.cachedFetchMap = fetchMap;

	    	// Lets later calls in this request reuse the fresh data even when cacheData is off.
	    	requestProps.useCachedData = true;
    	}
    	
    	Set<TargetId> fetchTargets = new HashSet<TargetId>();
    	List<UITargetAvailability> targetAvailCharts = new ArrayList<UITargetAvailability>();
    	// Only rendered, expanded state chart sets take part; collapsed ones are skipped, so their
    	// availability is not loaded.
    	for (UIComponent comp: getChildren()) {
    		if (!(comp instanceof UIStateChartSet) || !comp.isRendered()
    				|| ((UIStateChartSet) comp).isCollapsed()) {
    			continue;
    		}
    		
    		for (UIComponent comp1: comp.getChildren()) {
    			if (comp1 instanceof UITargetAvailability && comp1.isRendered()) {
    				UITargetAvailability targetAvailability = (UITargetAvailability) comp1;
    				targetAvailCharts.add(targetAvailability);
    				TargetId targetId = new TargetId(
    						targetAvailability.getTargetType(), targetAvailability.getTargetName());
    				// Each target is put in a set, so a target shown in two availability charts is
    				// queried once.
    				fetchTargets.add(targetId);
    			}
    		}
    	}

    	if (!targetAvailCharts.isEmpty()) {
    		TargetAvailabilityDataSource availDataSource = new TargetAvailabilityDataSource();
    		Map<TargetId, List<StateChange>> allTargetAvailability;
    		// Cached availability is reused only when reuse is allowed and it covers every target
    		// needed now; otherwise all targets are queried again.
    		if (canReuseData && viewProps.cachedTargetAvailability != null
    				&& viewProps.cachedTargetAvailability.keySet().containsAll(fetchTargets)) {
    			allTargetAvailability = viewProps.cachedTargetAvailability;
    		}
    		else {
    			allTargetAvailability = availDataSource.getTargetAvailability(fetchTargets);
    		}
    		// Stored even when reused, so the cache always holds the most recent result.
    		viewProps.cachedTargetAvailability = allTargetAvailability;

    		for (UITargetAvailability targetAvailability: targetAvailCharts) {
    			// Each availability chart starts in the unknown state; its state changes may be
    			// null when the result has no entry for its target.
    			targetAvailability.setInitialStateDescriptor(availDataSource.getUnknownState());
				List<StateChange> stateChanges = allTargetAvailability.get(
						new TargetId(targetAvailability.getTargetType(), targetAvailability.getTargetName()));
				targetAvailability.setStateChanges(stateChanges);
    		}
    	}

    	Date minTime = null, maxTime = null;
    	
    	if (data != null) {
	    	// Extract minimum and maximum time from data
	    	for (Map<String, List<DataSeries>> seriesSet: data.values()) {
	    		for (List<DataSeries> dataSeriesList: seriesSet.values()) {
	    			if (dataSeriesList == null) {
	    				if (s_log.isFineEnabled()) {
	    					s_log.fine("Data source returned a null series result");
	    				}
	    				continue;
	    			}
		    		for (DataSeries dataSeries: dataSeriesList) {
		    			
		        		Date seriesMinTime = dataSeries.getMinTime();
		        		if (seriesMinTime == null)
		        			continue;
		        		Date seriesMaxTime = dataSeries.getMaxTime();
	
		    			if (minTime == null
		    					|| seriesMinTime != null && seriesMinTime.getTime() < minTime.getTime()) {
		    				minTime = seriesMinTime;
		    			}
	
		    			if (maxTime == null
		    					|| seriesMaxTime != null && seriesMaxTime.getTime() > maxTime.getTime()) {
			    			maxTime = seriesMaxTime;
		    			}
		    		}
	    		}
	    	}
    	}

    	// Extend the time range to cover state charts, time window pickers and other charts

		for (UIComponent child: getChildren()) {
			if (!child.isRendered())
				continue;
			if (child instanceof UIStateChartSet) {
				for (UIComponent stateChart: child.getChildren()) {
					if (!stateChart.isRendered())
						continue;
					
					// Every rendered child of a state chart set is cast to UIStateChart, so any
					// other child type would throw here; the first and last state changes are
					// taken as the earliest and latest times.
					List<StateChange> stateChanges = ((UIStateChart) stateChart).getStateChanges();
					if (stateChanges != null && !stateChanges.isEmpty()) {
						Date first = stateChanges.get(0).getTime();
						Date last = stateChanges.get(stateChanges.size() - 1).getTime();
						if (minTime == null || first.getTime() < minTime.getTime())
							minTime = first;
						if (maxTime == null || last.getTime() > maxTime.getTime())
							maxTime = last;
					}
				}
			}
			else if (child instanceof UITimeWindowPicker) {
				// A time window picker with no model or no windows leaves the range as it is.
				TimeWindowPickerModel model = ((UITimeWindowPicker) child).getValue();
				if (model == null)
					continue;
				
				List<TimeWindow> timeWindows = model.getTimeWindows();
				if (timeWindows == null)
					continue;
				
				for (TimeWindow timeWindow: timeWindows) {
					if (minTime == null || timeWindow.getStart().getTime() < minTime.getTime())
						minTime = timeWindow.getStart();
					if (maxTime == null || timeWindow.getEnd().getTime() > maxTime.getTime())
						maxTime = timeWindow.getEnd();
				}
			}
			else if (child instanceof UIChartSet) {
				// For other chart sets, the data time range of each rendered chart is merged in,
				// and null bounds are skipped.
				List<Chart> charts = ChartSetRenderUtil.getRenderedAbstractCharts((UIChartSet) child);
				for (Chart chart: charts) {
					TimeRangeModel trm = chart.getDataTimeRange();
					if (trm != null) {
						Date start = trm.getStart();
						Date end = trm.getEnd();
						if (minTime == null || start != null && start.getTime() < minTime.getTime())
							minTime = start;
						if (maxTime == null || end != null && end.getTime() > maxTime.getTime())
							maxTime = end;
					}
				}
			}
		}

    	// Marks the range as queried before setting it, since its own query method does nothing;
    	// setting the range notifies listeners such as the total range model.
    	QueriedTimeRangeModel dataTimeRange = getDataTimeRange();
    	dataTimeRange.setQueried(true);
    	dataTimeRange.setRange(minTime, maxTime);

    	if (fetchNewData) {
        	// Records the periods this data was fetched for, so the next call can tell whether the
        	// view window moved.
        	viewProps.cachedTimePeriods = getFetchTimePeriods();
    	}
    }
    
    /**
     * Returns the view period first, plus a second period when an overlay mode applies. In
     * timeOffset mode with a view of 10:00 to 11:00 and an offset of one hour, the second period
     * is 09:00 to 10:00. In endTime mode with a one-hour view and an overlay end of 08:00, it is
     * 07:00 to 08:00.
     */
    private List<TimePeriod> getFetchTimePeriods() {
    	TimeRangeModel viewTimeRange = getViewTimeRange();
    	Date viewStartTime = viewTimeRange.getStart();
    	Date viewEndTime = viewTimeRange.getEnd();

    	List<TimePeriod> timePeriods = null;
    	if (viewStartTime != null && viewEndTime != null) {
	    	String overlayMode = getOverlayMode();
	    	if (OVERLAY_MODE_TIME_OFFSET.equals(overlayMode)) {
				long timeOffset = getOverlayTimeOffset();
				// An offset of 0 falls through to the single view period.
				if (timeOffset != 0) {
					timePeriods = new ArrayList<TimePeriod>(2);
					timePeriods.add(new TimePeriod(viewStartTime, viewEndTime));
					timePeriods.add(new TimePeriod(new Date(viewStartTime.getTime() - timeOffset),
							new Date(viewEndTime.getTime() - timeOffset)));
				}
	    	}
	    	else if (OVERLAY_MODE_END_TIME.equals(overlayMode)) {
	        	Date overlayEndTime = getOverlayEndTime();
	        	if (overlayEndTime != null) {
		    		// The overlay period keeps the same length as the view period and ends at the
		    		// overlay end time.
		    		long timeRange = viewEndTime.getTime() - viewStartTime.getTime();
		    		timePeriods = new ArrayList<TimePeriod>(2);
		    		timePeriods.add(new TimePeriod(viewStartTime, viewEndTime));
		    		timePeriods.add(new TimePeriod(new Date(overlayEndTime.getTime() - timeRange), overlayEndTime));
	        	}
	    	}
    	}
    	
    	// Any case not handled above (no overlay, missing view bounds, zero offset or no overlay
    	// end) gives one immutable period, which may have null bounds.
    	if (timePeriods == null) {
    		timePeriods = Collections.singletonList(
    				new TimePeriod(viewStartTime, viewEndTime));
    	}
    	
    	return timePeriods;
    }
    
    private static Map<String, List<DataSeries>> createErrorSeries(
    		LocalizedMessage msg, Set<String> seriesIds) {
    	
    	Map<String, List<DataSeries>> result = new HashMap<String, List<DataSeries>>();
    	for (String seriesId: seriesIds) {
    		SimpleDataSeries series = new SimpleDataSeries();
    		series.setSeriesError(msg);
   			MetricId metricId = MetricId.parseMetricId(seriesId);
   			series.getLabels().put("target", metricId.getTarget());
   			series.getLabels().put("targetComponent", metricId.getTargetComponent());
   			series.getLabels().put("metric", metricId.getMetric());
   			series.getLabels().put("column", metricId.getMetricColumn());
   			// Key values are joined into one label by getKeyLabel; an ID with no key values gets a
   			// null key label.
   			series.getLabels().put("key", getKeyLabel(metricId.getKeyValues()));
    		result.put(seriesId, Collections.<DataSeries>singletonList(series));
    	}
    	
    	return result;
    }
    
    /**
     * Returns null for a null or empty array. Otherwise each value is trimmed and the values are
     * joined with a comma and a space, using Arrays.toString and removing the brackets. For
     * example, [" a", "b "] gives "a, b", and a null element shows as null.
     */
    private static String getKeyLabel(String[] keyValues) {
    	if (keyValues == null || keyValues.length == 0)
    		return null;

    	String[] keyLabels = new String[keyValues.length];
    	for (int i = 0; i < keyValues.length; i++) {
    		keyLabels[i] = String.valueOf(keyValues[i]).trim();
    	}
    	
    	String keyLabel = Arrays.toString(keyLabels);
    	keyLabel = keyLabel.substring(1, keyLabel.length() - 1);
    	return keyLabel;
    }
    
    /** @deprecated This method is intended for internal use */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public int getLayoutPlotLeft() {
        // Always 0, as is getLayoutPlotWidth.
        return 0;
    }
    
    /** @deprecated This method is intended for internal use */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public int getLayoutPlotWidth() {
        return 0;
    }
    
    /**
     * An unset value resolves to right.
     */
    public String getLegendPosition() {
    	return ComponentUtils.resolveString(
    			getProperty(LEGEND_POSITION_KEY), DEFAULT_LEGEND_POSITION);
    }
    
    public void setLegendPosition(String legendPosition) {
    	setProperty(LEGEND_POSITION_KEY, legendPosition);
    }

    /** @deprecated This method is intended for internal use */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public boolean hasTimeData() {
    	return ChartPanelRenderUtil.hasTimeData(this);
    }
    
    /**
     * Every listener type below is kept in the base component's single faces listener list; each
     * getter filters that list by listener class.
     */
    public void addChartRemovalListener(ChartRemovalListener l) {
        addFacesListener(l);
    }
    
    public void removeChartRemovalListener(ChartRemovalListener l) {
        removeFacesListener(l);
    }

    public ChartRemovalListener[] getChartRemovalListeners() {
        return (ChartRemovalListener[]) getFacesListeners(ChartRemovalListener.class);
    }
    
    public void addChartReorderListener(ChartReorderListener l) {
        addFacesListener(l);
    }
    
    public void removeChartReorderListener(ChartReorderListener l) {
        removeFacesListener(l);
    }

    public ChartReorderListener[] getChartReorderListeners() {
        return (ChartReorderListener[]) getFacesListeners(ChartReorderListener.class);
    }

    public void addCustomSeriesChangeListener(CustomSeriesChangeListener l) {
        addFacesListener(l);
    }
    
    public void removeCustomSeriesChangeListener(CustomSeriesChangeListener l) {
        removeFacesListener(l);
    }

    public CustomSeriesChangeListener[] getCustomSeriesChangeListeners() {
        return (CustomSeriesChangeListener[]) getFacesListeners(CustomSeriesChangeListener.class);
    }

    public void addSeriesDropListener(SeriesDropListener l) {
        addFacesListener(l);
    }
    
    public void removeSeriesDropListener(SeriesDropListener l) {
        removeFacesListener(l);
    }

    public SeriesDropListener[] getSeriesDropListeners() {
        return (SeriesDropListener[]) getFacesListeners(SeriesDropListener.class);
    }

    public void addTimeZoomScrollListener(TimeZoomScrollListener l) {
        addFacesListener(l);
    }
    
    public void removeTimeZoomScrollListener(TimeZoomScrollListener l) {
        removeFacesListener(l);
    }

    public TimeZoomScrollListener[] getTimeZoomScrollListeners() {
        return (TimeZoomScrollListener[]) getFacesListeners(TimeZoomScrollListener.class);
    }
    
    /**
     * Creates the data range once and stores it as a property, so every later call, and the total
     * range that listens to it, share the same instance.
     */
    public QueriedTimeRangeModel getDataTimeRange() {

    	QueriedTimeRangeModel dataTimeRange =
    		(QueriedTimeRangeModel) getProperty(DATA_TIME_RANGE_KEY);
    	if (dataTimeRange == null) {
    		dataTimeRange = new DataTimeRangeModel();
    		setProperty(DATA_TIME_RANGE_KEY, dataTimeRange);
    	}
    	
    	return dataTimeRange;
    }

    /**
     * A range with nothing to query on its own: fetchDataImpl marks it queried and sets its bounds
     * directly.
     */
    private static class DataTimeRangeModel extends QueriedTimeRangeModel {
        private static final long serialVersionUID = 0L;

        @Override
		protected void queryImpl() {
        	// Nothing to query; the range is set by fetchDataImpl()
        }
    }

    public void setViewTimeRange(TimeRangeModel viewTimeRange) {
        setProperty(VIEW_TIME_RANGE_KEY, viewTimeRange);
    }

    /**
     * When nothing is set, creates a selected-range model that reads the total range through an
     * expression, stores it and returns the same instance afterwards.
     */
    public TimeRangeModel getViewTimeRange() {
    	TimeRangeModel viewTimeRange = (TimeRangeModel) getProperty(VIEW_TIME_RANGE_KEY);
    	if (viewTimeRange == null) {
    		ValueExpression totalTimeRangeExpr = getTotalTimeRangeExpr();
    		long defaultViewTimeSpan = getDefaultViewTimeSpan();
    		// The 30-day fallback applies only when the resolved default span is negative.
    		if (defaultViewTimeSpan < 0) {
    			// 30 days
    			defaultViewTimeSpan = 2592000000L;
    		}
    		viewTimeRange = new ViewTimeRangeModel(totalTimeRangeExpr, defaultViewTimeSpan);
    		setProperty(VIEW_TIME_RANGE_KEY, viewTimeRange);
    	}

        return viewTimeRange;
    }

    /**
     * Uses the page's bound expression for totalTimeRange when there is one; otherwise wraps the
     * current total range, creating the default one if needed, in a constant expression.
     */
    private ValueExpression getTotalTimeRangeExpr() {
    	return getValueExpression(TOTAL_TIME_RANGE_KEY, getTotalTimeRange(), TimeRangeModel.class);
    }

    /**
     * Looks up its total range through an EL expression on every call, so a total range bound by
     * the page is always read fresh; this needs a current FacesContext.
     */
    private static class ViewTimeRangeModel extends SelectedTimeRangeModel {
        private static final long serialVersionUID = 0L;

        private ValueExpression m_totalTimeRangeExpr;
        
        ViewTimeRangeModel(ValueExpression totalTimeRangeExpr, long defaultTimeSpan) {
        	super(defaultTimeSpan, null);
        	m_totalTimeRangeExpr = totalTimeRangeExpr;
        }

        @Override
		public TimeRangeModel getTotalTimeRange() {
            // Evaluated in the current request's EL context; there is no cached value.
            ELContext elContext = FacesContext.getCurrentInstance().getELContext();
            return (TimeRangeModel) m_totalTimeRangeExpr.getValue(elContext);
        }
    }

    /**
     * An unset value resolves to the value from DefaultTimeSpans.
     */
    public long getMinimumTotalTimeSpan() {
    	return ComponentUtils.resolveLong(getProperty(MINIMUM_TOTAL_TIME_SPAN_KEY),
    			DefaultTimeSpans.getMinimumTotalTimeSpan());
    }

    public void setMinimumTotalTimeSpan(long minimumTotalTimeSpan) {
    	setProperty(MINIMUM_TOTAL_TIME_SPAN_KEY, new Long(minimumTotalTimeSpan));
    }
    
    /**
     * Gives TotalTimeRangeModel an expression, either bound or constant, so a bound minimum span
     * is evaluated again on each use.
     */
    private ValueExpression getMinimumTotalTimeSpanExpr() {
    	return getValueExpression(MINIMUM_TOTAL_TIME_SPAN_KEY,
    			Long.valueOf(DefaultTimeSpans.getMinimumTotalTimeSpan()), Long.class);
    }

    public long getDefaultViewTimeSpan() {
    	return ComponentUtils.resolveLong(getProperty(DEFAULT_VIEW_TIME_SPAN_KEY),
    			DefaultTimeSpans.getMinimumTotalTimeSpan());
    }

    public void setDefaultViewTimeSpan(long defaultViewTimeSpan) {
    	setProperty(DEFAULT_VIEW_TIME_SPAN_KEY, new Long(defaultViewTimeSpan));
    }

    /**
     * Returns the expression bound to the key when there is one. Otherwise it builds a constant
     * expression from the stored raw value, or from defaultValue when that value is null. Either
     * way the caller can evaluate the result the same way.
     */
    private ValueExpression getValueExpression(
    		PropertyKey propertyKey, Object defaultValue, Class<?> expressionClass) {
    	
    	ValueExpression expr = getFacesBean().getValueExpression(propertyKey);
    	if (expr == null) {
    		Object value = getFacesBean().getProperty(propertyKey);
    		if (value == null) {
    			value = defaultValue;
    		}
    		ExpressionFactory expressionFactory =
    			FacesContext.getCurrentInstance().getApplication().getExpressionFactory();
    		expr = expressionFactory.createValueExpression(value, expressionClass);
    	}
    	
    	return expr;
    }

    public void setTotalTimeRange(TimeRangeModel totalTimeRange) {
        setProperty(TOTAL_TIME_RANGE_KEY, totalTimeRange);
    }

    /**
     * When nothing is set, creates a TotalTimeRangeModel tied to the data range and the minimum
     * span expression, stores it and returns the same instance afterwards.
     */
    public TimeRangeModel getTotalTimeRange() {
    	TimeRangeModel totalTimeRange = (TimeRangeModel) getProperty(TOTAL_TIME_RANGE_KEY);
    	if (totalTimeRange == null) {
    		totalTimeRange = new TotalTimeRangeModel(getDataTimeRange(), getMinimumTotalTimeSpanExpr());
    		setProperty(TOTAL_TIME_RANGE_KEY, totalTimeRange);
    	}

        return totalTimeRange;
    }

    /**
     * A total range that grows to cover the data range and never gets shorter than a minimum span.
     */
    private static class TotalTimeRangeModel extends DefaultTimeRangeModel {
        private static final long serialVersionUID = 0L;

        private TimeRangeModel m_dataTimeRange;
        private ValueExpression m_minimumTotalTimeSpanExpr;
        
        TotalTimeRangeModel(TimeRangeModel dataTimeRange, ValueExpression minimumTotalTimeSpanExpr) {
        	m_dataTimeRange = dataTimeRange;
        	m_minimumTotalTimeSpanExpr = minimumTotalTimeSpanExpr;
        	// When both ends are set explicitly, changes to the data range do not fire events
        	// here.
        	dataTimeRange.addTimeRangeListener(new TimeRangeListener() {
				private static final long serialVersionUID = 0L;
				@Override
				public void timeRangeChanged(TimeRangeEvent event) {
					// If start time or end time is missing, the range follows the data, so fire an event
					if (!TotalTimeRangeModel.this.hasStart() || !TotalTimeRangeModel.this.hasEnd())
						TotalTimeRangeModel.this.fireTimeRangeEvent();
				}
            });
        }
        
        /**
         * Evaluates the minimum span expression in the current EL context, falling back to the
         * DefaultTimeSpans value when it resolves to null.
         */
        private long getMinimumTotalTimeSpan() {
            ELContext elContext = FacesContext.getCurrentInstance().getELContext();
            return ComponentUtils.resolveLong(m_minimumTotalTimeSpanExpr.getValue(elContext),
            		DefaultTimeSpans.getMinimumTotalTimeSpan());
        }

        /**
         * Takes the earlier of the explicit start and the data start, then moves it back so the
         * range is at least the minimum span long, with 2000 ms as the floor. For example, with an
         * end of 10:00:00, a start of 09:59:59 and a configured minimum of 0, the start becomes
         * 09:59:58.
         */
        @Override
        public Date getStart() {
        	Date start = super.getStart();
        	
        	Date dataStart = m_dataTimeRange.getStart();
        	if (start == null || dataStart != null && dataStart.getTime() < start.getTime()) {
        		start = dataStart;
        	}
        	
        	if (start != null) {
        		long minLength = getMinimumTotalTimeSpan();
        		if (minLength < 2000L) {
        			minLength = 2000L;
        		}
        		// Uses the overridden getEnd, so the minimum span is measured against the
        		// effective end, data end included.
        		Date end = getEnd();
        		if (end != null && end.getTime() - start.getTime() < minLength) {
        			start = new Date(end.getTime() - minLength);
        		}
        	}
        	
        	return start;
        }

        /**
         * Takes the later of the explicit end and the data end; a null explicit end simply follows
         * the data.
         */
        @Override
        public Date getEnd() {
        	Date end = super.getEnd();
        	
        	Date dataEnd = m_dataTimeRange.getEnd();
        	if (end == null || dataEnd != null && dataEnd.getTime() > end.getTime()) {
        		end = dataEnd;
        	}
        	
        	return end;
        }
    }
    
    /** @deprecated This method is intended for internal use */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void marqueeZoom(int x1, int x2) {
    }
    
    /**
     * Syncs custom state and then gathers the series IDs of every rendered chart in every rendered
     * chart set; each chart adds its IDs to the shared set.
     */
    public Set<String> getSeriesSet() {
    	
    	syncWithCustomState();
    	
    	Set<String> seriesIds = new HashSet<String>();
    	for (UIChartSet chartSet: ChartPanelRenderUtil.getChildChartSets(this)) {
    		if (chartSet.isRendered()) {
	    		for (UICorrelationChart chart: ChartSetRenderUtil.getRenderedCharts(chartSet)) {
	    			chart.getSeriesSet(seriesIds);
	    		}
    		}
    	}
    	
    	return seriesIds;
    }
    
    /**
     * Rebuilds the whole set on every call, custom state sync included.
     */
    public boolean containsSeries(String seriesId) {
    	return getSeriesSet().contains(seriesId);
    }
    
    /** @deprecated This method is intended for internal use */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
	public List<UIChartSet> getChildChartSets() {
    	return ChartPanelRenderUtil.getChildChartSets(this);
    }
    
    /** @deprecated This method is intended for internal use */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
	public List<UIChartSet> getRenderedChartSets() {
    	return ChartPanelRenderUtil.getRenderedChartSets(this);
    }
    
    /**
     * Makes the saved custom state match the current child chart sets. It creates a state entry
     * for each chart set that lacks one, removes entries whose chart set is gone, and passes each
     * entry to its chart set. State is created only when none exists.
     */
    public void syncWithCustomState() {
    	
    	ChartPanelCustomState customState = ChartPanelRenderUtil.getCustomState(this);

    	boolean created = false;
    	if (customState == null) {
    		customState = new ChartPanelCustomState();
    		created = true;
    	}
    	
    	// Ensure there is a chart set to hold any saved chart set state
    	List<UIChartSet> children = ChartPanelRenderUtil.getChildChartSets(this);
    	// With saved chart set state but no child chart set, one chart set is added so the saved
    	// state has a place to go.
    	if (children.isEmpty() && !customState.chartSetStates.isEmpty()) {
    		UIChartSet chartSet = new UIChartSet();
    		getChildren().add(chartSet);
    		children = Collections.singletonList(chartSet);
    	}

    	Set<String> chartSetIds = new HashSet<String>();

    	// Synchronize state for each child chart set
    	int n = 0;
    	for (UIChartSet chartSet: children) {
    		String chartSetId = chartSet.getId();
    		// Chart sets without an ID get the panel ID plus _chartSet_ and a counter that counts
    		// only unnamed sets. A panel p with two unnamed sets gives p_chartSet_0 and
    		// p_chartSet_1, which then match state saved under those IDs.
    		if (chartSetId == null) {
    			chartSetId = getId() + "_chartSet_" + n++;
    			chartSet.setId(chartSetId);
    		}
    		chartSetIds.add(chartSetId);
    		ChartSetCustomState chartSetState = customState.chartSetStates.get(chartSetId);
    		if (chartSetState == null) {
    			chartSetState = new ChartSetCustomState(chartSetId);
    			customState.chartSetStates.put(chartSetId, chartSetState);
    		}
    		chartSet.syncWithCustomState(chartSetState);
    	}

    	// Remove any chart set state that no longer has a child
		customState.chartSetStates.keySet().retainAll(chartSetIds);
    	
    	// Only new state needs storing; existing state was changed in place.
    	if (created) {
    		setCustomState(customState);
    	}
    }
    
    /**
     * Queues a change event that lists the series as added, and then places the series in a chart
     * set.
     */
    public void customAddSeries(String seriesId) {

    	CustomSeriesChangeEvent event = new CustomSeriesChangeEvent(
    			this, Collections.singleton(seriesId), Collections.<String>emptySet());
    	// The event is queued before placement, even when the series is already owned by a chart
    	// set.
    	event.queue();

    	List<UIChartSet> chartSets = ChartPanelRenderUtil.getChildChartSets(this);
    	Iterator<UIChartSet> iter = chartSets.iterator();
    	// Drops non-rendered chart sets from the local list, so ownership checks and fallbacks
    	// consider only rendered ones.
    	while (iter.hasNext()) {
    		if (!iter.next().isRendered()) {
    			iter.remove();
    		}
    	}

    	// Check if the series already exists
    	for (UIChartSet chartSet: chartSets) {
    		// A chart set that already owns the series gets it again, and no other chart set is
    		// chosen.
    		if (chartSet.ownsSeries(seriesId)) {
    			chartSet.customAddSeries(seriesId);
    			return;
    		}
    	}
    	
    	// Determine chart set from callback
    	String chartSetId = null;
    	UIChartSet chartSet = null;
    	CustomCallback callback = getCustomCallback();
    	// The callback has the first say; the default chart set ID is used only when the callback
    	// is absent or returns null.
    	if (callback != null) {
    		chartSetId = callback.getChartSetForSeries(seriesId);
    	}
    	
    	// Determine chart set from default chart set ID
    	if (chartSetId == null) {
    		chartSetId = getDefaultChartSet();
    	}
    	
    	// Search for chart set with determined chart set ID
    	if (chartSetId != null) {
	    	for (UIChartSet chartSet1: chartSets) {
	    		if (chartSetId.equals(chartSet1.getId())) {
	    			chartSet = chartSet1;
	    			break;
	    		}
	    	}
	    	// An ID that matches no rendered chart set is logged at finer level and the fallback
	    	// below is used.
	    	if (chartSet == null) {
	    		if (s_log.isFinerEnabled()) {
	    			s_log.finer("No chart set with ID: " + chartSetId);
	    		}
	    	}
    	}
    	
    	// Create or select a chart set if no matching chart set was found
    	if (chartSet == null) {
	    	// With no rendered chart set, a new one named after the panel with suffix _chartSet_0
	    	// is added; otherwise the last rendered chart set is used.
	    	if (chartSets.isEmpty()) {
	    		chartSet = new UIChartSet();
	    		chartSet.setId(getId() + "_chartSet_0");
	    		getChildren().add(chartSet);
	    	}
	    	else {
	    		chartSet = chartSets.get(chartSets.size() - 1);
	    	}
    	}

    	chartSet.customAddSeries(seriesId);
    }
    
    /**
     * Queues a change event that lists the series as removed, then asks every child chart set to
     * remove it, rendered or not.
     */
    public void customRemoveSeries(String seriesId) {

    	CustomSeriesChangeEvent event = new CustomSeriesChangeEvent(
    			this, Collections.<String>emptySet(), Collections.singleton(seriesId));
    	event.queue();

    	for (UIChartSet chartSet: ChartPanelRenderUtil.getChildChartSets(this)) {
    		chartSet.customRemoveSeries(seriesId);
    	}
    }

    /**
     * Clears existing state in place and does nothing when there is none; it never creates state.
     */
    public void customClearState() {
    	ChartPanelCustomState customState = ChartPanelRenderUtil.getCustomState(this);
    	if (customState != null) {
    		customState.clear();
    	}
    }
    
    /**
     * The holder is used when one is configured; otherwise the state is stored under the
     * customState component attribute.
     */
    private void setCustomState(ChartPanelCustomState customState) {
    	CustomStateHolder customStateHolder = getCustomStateHolder();
    	if (customStateHolder != null) {
    		customStateHolder.setCustomState(customState);
    	}
    	else {
    		getAttributes().put("customState", customState);
    	}
    }
    
    public CustomStateHolder getCustomStateHolder() {
    	return (CustomStateHolder) getProperty(CUSTOM_STATE_HOLDER_KEY);
    }
    
    public void setCustomStateHolder(CustomStateHolder customStateHolder) {
    	setProperty(CUSTOM_STATE_HOLDER_KEY, customStateHolder);
    }

    /** @deprecated This method is intended for internal use */
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public AccessibleGraphModel getAccessibleModel() {
        // Always null.
        return null;
    }

    /**
     * Extends Serializable because an instance is kept as a component property along with the rest
     * of the component's state.
     */
    public interface CustomCallback extends Serializable {
    	
    	/**
    	 * Returns the chart set ID to place the specified series in,
    	 * or null if no chart set is selected.
    	 */
    	public String getChartSetForSeries(String seriesId);
    }
}
