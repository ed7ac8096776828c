/*
 * Represents one series of a correlation chart as a Trinidad component whose settings live in a
 * FacesBean under the property keys registered below. The data source, series action,
 * default-action flag and destination getters each return the series' own value when one is set
 * and otherwise ask the parent chart. The parent chart is either the direct parent or the
 * grandparent. Per-series custom state is fetched through ChartSeriesRenderUtil; removal flags
 * that state and then notifies the chart.
 */
package oracle.sysman.emSDK.view.corrChart;

import java.awt.Color;

import javax.el.MethodExpression;
import javax.faces.component.UIComponent;

import oracle.sysman.core.model.corrChart.ChartSeriesCustomState;
import oracle.sysman.core.view.corrChart.ChartSeriesRenderUtil;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.util.ComponentUtils;

public class UIChartSeries extends UIXComponentBase {
    public static final String COMPONENT_TYPE = "oracle.sysman.core.corrChart.ChartSeries";
    public static final String COMPONENT_FAMILY = "oracle.sysman.core.corrChart.ChartSeries";
    public static final FacesBean.Type TYPE = new FacesBean.Type(UIXComponentBase.TYPE);
    public static final PropertyKey SERIES_ID_KEY = TYPE.registerKey("seriesId", String.class, null);
    public static final PropertyKey DATA_SOURCE_KEY = TYPE.registerKey("dataSource", Object.class, null);
    public static final PropertyKey COLOR_KEY = TYPE.registerKey("color", Color.class, null);
    public static final PropertyKey SERIES_ACTION_KEY = TYPE.registerKey("seriesAction", MethodExpression.class, null);
    /**
     * Registered with a default of TRUE, unlike the other keys, which default to null.
     */
    public static final PropertyKey USE_DEFAULT_SERIES_ACTION_KEY = TYPE.registerKey("useDefaultSeriesAction", Boolean.class, Boolean.TRUE);
    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public static final PropertyKey SERIES_DESTINATION_KEY = TYPE.registerKey("seriesDestination", MethodExpression.class, null);
    /**
     * Private key; only the package-private color index accessors read or write it.
     */
    private static final PropertyKey COLOR_INDEX_KEY = TYPE.registerKey("colorIndex", Integer.class, null);

    static {
        // Locks the type after every key above is registered, so all keys must be declared before
        // this block.
        TYPE.lock();
    }

    public String getFamily() {
        return "oracle.sysman.core.corrChart.ChartSeries";
    }

    protected FacesBean.Type getBeanType() {
        return TYPE;
    }

    /**
     * Looks at most two levels up: the direct parent if it is a chart, otherwise the grandparent
     * cast to a chart. A grandparent that is not a chart raises ClassCastException. Returns null
     * only when there is no parent.
     */
    public UICorrelationChart getParentChart() {
        UIComponent parent = getParent();
        if (parent == null) {
            return null;
        }
        if (parent instanceof UICorrelationChart) {
            return (UICorrelationChart)parent;
        }
        return (UICorrelationChart)parent.getParent();
    }

    public void setSeriesId(String seriesId) {
        setProperty(SERIES_ID_KEY, seriesId);
    }

    public Color getColor() {
        Object color = getProperty(COLOR_KEY);
        // A color can arrive as a String, for instance from a tag attribute, and is decoded on
        // each read: "#FF0000" decodes to red (255, 0, 0). A malformed string makes Color.decode
        // throw NumberFormatException.
        if (color instanceof String) {
            return Color.decode((String) color);
        } else {
            return (Color) color;
        }
    }

    public void setColor(Color color) {
        setProperty(COLOR_KEY, color);
    }

    public String getSeriesId() {
        return (String)getProperty(SERIES_ID_KEY);
    }

    /**
     * Sets the datasource of this series.  If it is not set, the datasource from the parent chart is used.
     */
    public void setDataSource(Object dataSource) {
        // Only the two supported data source types pass this check. Null also fails it, because
        // instanceof is false for null, so this setter cannot clear a previously set source.
        if(!(dataSource instanceof TimeSeriesDataSource) && !(dataSource instanceof ChartDataSource)) {
            throw new IllegalArgumentException(String.valueOf(dataSource));
        }
        setProperty(DATA_SOURCE_KEY, dataSource);
    }

    public Object getDataSource() {
        Object dataSource = getProperty(DATA_SOURCE_KEY);
        if(dataSource != null) {
            return dataSource;
        }
        // Inherits the chart's source when none is set here; without a parent this throws
        // NullPointerException.
        return getParentChart().getDataSource();
    }
    public void setSeriesAction(MethodExpression seriesAction) {
        setProperty(SERIES_ACTION_KEY, seriesAction);
    }


    public MethodExpression getSeriesAction() {
        MethodExpression seriesAction = (MethodExpression)getProperty(SERIES_ACTION_KEY);
        if(seriesAction != null) {
            return seriesAction;
        }
        // Same fallback as the data source: an unset action defers to the parent chart.
        return getParentChart().getSeriesAction();
    }

    
    public void setUseDefaultSeriesAction(boolean useDefaultSeriesAction) {
        setProperty(USE_DEFAULT_SERIES_ACTION_KEY, useDefaultSeriesAction);
    }

    /**
     * A stored value wins; otherwise the chart's setting is used.
     */
    public boolean getUseDefaultSeriesAction() {
        Boolean useDefaultSeriesAction = ((Boolean) getProperty(USE_DEFAULT_SERIES_ACTION_KEY));
        if(useDefaultSeriesAction != null) {
            return useDefaultSeriesAction.booleanValue();
        }
        return getParentChart().getUseDefaultSeriesAction();
    }

    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public void setSeriesDestination(MethodExpression seriesDestination) {
        setProperty(SERIES_DESTINATION_KEY, seriesDestination);
    }

    @Deprecated
    @DeprecatedSince("13.1.0.0.0")
    public MethodExpression getSeriesDestination() {
        MethodExpression seriesDestination = ((MethodExpression) getProperty(SERIES_DESTINATION_KEY));
        if(seriesDestination != null) {
            return seriesDestination;
        }
        // Falls back to the chart like the other inheritable properties.
        return getParentChart().getSeriesDestination();
    }

    /**
     * Returns an arbitrary number identifying the series on the front-end client, or -1 if not set.
     */
    int getColorIndex() {
        // An unset or null value resolves to -1 rather than throwing.
        return ComponentUtils.resolveInteger(getProperty(COLOR_INDEX_KEY), -1);
    }

    /**
     * Sets an arbitrary number identifying the series on the front-end client,
     * for instance the index of a color in an array of preset colors.
     */
    void setColorIndex(int colorIndex) {
        setProperty(COLOR_INDEX_KEY, colorIndex);
    }

    /**
     * Removes series from chart.
     */
    public void customRemoveSeries() {
        // Removal needs custom state to exist already, so it fails fast before changing anything.
        ChartSeriesCustomState customState = ChartSeriesRenderUtil.getCustomState(this);
        if(customState == null) {
            throw new IllegalStateException("Custom state not created yet");
        }
        // mark the series as removed with an explicit flag
        ChartSeriesRenderUtil.getCustomState(this).removed = true;
        // The chart is told only after the removed flag is set, so it sees the series already
        // marked.
        getParentChart().customSeriesRemoved(this);
    }

    /**
     * Clears the custom state of the component, if any.
     */
    public void customClearState() {
        // Does nothing when no custom state has been created, so it is harmless to call more than
        // once.
        ChartSeriesCustomState customState = ChartSeriesRenderUtil.getCustomState(this);
        if(customState != null) {
            customState.clear();
        }
    }
}
