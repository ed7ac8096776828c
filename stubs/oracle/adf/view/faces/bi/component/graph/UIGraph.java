/*
 * Stand-in for the data visualization tools' graph component
 * (oracle.adf.view.faces.bi.component.graph.UIGraph), a JSF component; its renderer, which draws
 * the graph, is not rebuilt: the component holds the attributes that the project's code reads
 * (the graph and time axis types, the tabular data, titles, time zone, size and style, the
 * reference objects and series, its axes, areas and zoom and scroll listeners). The layout of the
 * plot and legend areas, which the renderer works out, is the whole graph for the plot and an empty
 * area below it for the legend unless set. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

import java.awt.Rectangle;
import java.util.List;
import java.util.TimeZone;

import javax.faces.context.FacesContext;

import oracle.adf.view.faces.bi.component.imageView.ShapeAttributesSet;
import oracle.adf.view.faces.bi.event.ScrollListener;
import oracle.adf.view.faces.bi.event.ZoomListener;
import oracle.dss.graph.CommonGraph;
import oracle.dss.graph.CustomToolTipCallback;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;
import org.apache.myfaces.trinidad.util.ComponentUtils;

public class UIGraph extends UIXComponentBase
{
  public static final FacesBean.Type TYPE = new FacesBean.Type(UIXComponentBase.TYPE);

  public static final PropertyKey GRAPH_TYPE_KEY = TYPE.registerKey("graphType", Integer.class);
  public static final PropertyKey TIME_AXIS_TYPE_KEY = TYPE.registerKey("timeAxisType", Integer.class);
  public static final PropertyKey TABULAR_DATA_KEY = TYPE.registerKey("tabularData", List.class);
  public static final PropertyKey SHORT_DESC_KEY = TYPE.registerKey("shortDesc", String.class);
  public static final PropertyKey TIME_ZONE_KEY = TYPE.registerKey("timeZone", TimeZone.class);
  public static final PropertyKey DYNAMIC_RESIZE_KEY = TYPE.registerKey("dynamicResize", String.class);
  public static final PropertyKey INLINE_STYLE_KEY = TYPE.registerKey("inlineStyle", String.class);
  public static final PropertyKey IMAGE_WIDTH_KEY = TYPE.registerKey("imageWidth", Integer.class);
  public static final PropertyKey GRAPH_TITLE_KEY = TYPE.registerKey("graphTitle", Title.class);
  public static final PropertyKey LEGEND_TITLE_KEY = TYPE.registerKey("legendTitle", Title.class);
  public static final PropertyKey REFERENCE_OBJECT_SET_KEY =
    TYPE.registerKey("referenceObjectSet", ReferenceObjectSet.class);
  public static final PropertyKey SERIES_SET_KEY = TYPE.registerKey("seriesSet", SeriesSet.class);
  public static final PropertyKey TIME_SELECTOR_KEY = TYPE.registerKey("timeSelector", TimeSelector.class);
  public static final PropertyKey IMAGE_HEIGHT_KEY = TYPE.registerKey("imageHeight", Integer.class);
  public static final PropertyKey CUSTOM_TOOL_TIP_CALLBACK_KEY =
    TYPE.registerKey("customToolTipCallback", CustomToolTipCallback.class);
  public static final PropertyKey MARKER_DISPLAYED_KEY = TYPE.registerKey("markerDisplayed", Boolean.class);
  public static final PropertyKey MARKER_SHAPE_IN_LEGEND_KEY = TYPE.registerKey("markerShapeInLegend", Integer.class);
  public static final PropertyKey CONTENT_DELIVERY_KEY = TYPE.registerKey("contentDelivery", Integer.class);
  public static final PropertyKey VISUAL_EFFECTS_KEY = TYPE.registerKey("visualEffects", Integer.class);
  public static final PropertyKey DRILLING_ENABLED_KEY = TYPE.registerKey("drillingEnabled", Boolean.class);
  public static final PropertyKey SERIES_ROLLOVER_BEHAVIOR_KEY = TYPE.registerKey("seriesRolloverBehavior", Integer.class);
  public static final PropertyKey AUTO_LAYOUT_KEY = TYPE.registerKey("autoLayout", Integer.class);
  public static final PropertyKey PARTIAL_SUBMIT_KEY = TYPE.registerKey("partialSubmit", Boolean.class);
  public static final PropertyKey PLOT_AREA_RECT_KEY = TYPE.registerKey("plotAreaRect", Rectangle.class);
  public static final PropertyKey LEGEND_AREA_RECT_KEY = TYPE.registerKey("legendAreaRect", Rectangle.class);
  private static final PropertyKey X1_AXIS_KEY = TYPE.registerKey("x1Axis", Axis.class);
  private static final PropertyKey Y1_AXIS_KEY = TYPE.registerKey("y1Axis", Axis.class);
  private static final PropertyKey O1_AXIS_KEY = TYPE.registerKey("o1Axis", Axis.class);
  private static final PropertyKey Y1_TITLE_KEY = TYPE.registerKey("y1Title", Title.class);
  private static final PropertyKey LEGEND_AREA_KEY = TYPE.registerKey("legendArea", Area.class);
  private static final PropertyKey PLOT_AREA_KEY = TYPE.registerKey("plotArea", Area.class);
  private static final PropertyKey BACKGROUND_KEY = TYPE.registerKey("background", Area.class);
  private static final PropertyKey Y1_MAJOR_TICK_KEY = TYPE.registerKey("y1MajorTick", MajorTick.class);
  private static final PropertyKey MARKER_TEXT_KEY = TYPE.registerKey("markerText", MarkerText.class);
  private static final PropertyKey IMAGE_VIEW_KEY = TYPE.registerKey("imageView", CommonGraph.class);
  private static final PropertyKey SHAPE_ATTRIBUTES_SET_KEY =
    TYPE.registerKey("shapeAttributesSet", ShapeAttributesSet.class);

  /** The size of the graph in the renderer's own units, centered on zero. */
  private static final int VIRTUAL_SIZE = 32000;

  static
  {
    TYPE.lock();
  }

  public UIGraph()
  {
    super("oracle.dss.adf.Graph");
  }

  public String getFamily()
  {
    return "oracle.dss.adf.Graph";
  }

  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }

  public int getGraphType()
  {
    return ComponentUtils.resolveInteger(getProperty(GRAPH_TYPE_KEY), 0);
  }

  /** 0 when the graph has no time axis. */
  public int getTimeAxisType()
  {
    return ComponentUtils.resolveInteger(getProperty(TIME_AXIS_TYPE_KEY), 0);
  }

  /** The rows of the graph's data: time, series label, value. */
  @SuppressWarnings("unchecked")
  public List<Object[]> getTabularData()
  {
    return (List<Object[]>) getProperty(TABULAR_DATA_KEY);
  }

  public String getShortDesc()
  {
    return (String) getProperty(SHORT_DESC_KEY);
  }

  public TimeZone getTimeZone()
  {
    return (TimeZone) getProperty(TIME_ZONE_KEY);
  }

  public String getDynamicResize()
  {
    return (String) getProperty(DYNAMIC_RESIZE_KEY);
  }

  public String getInlineStyle()
  {
    return (String) getProperty(INLINE_STYLE_KEY);
  }

  /** The width of the graph's image in pixels. */
  public int getImageWidth()
  {
    return ComponentUtils.resolveInteger(getProperty(IMAGE_WIDTH_KEY), 0);
  }

  public Title getGraphTitle()
  {
    return (Title) getProperty(GRAPH_TITLE_KEY);
  }

  public Title getLegendTitle()
  {
    return part(LEGEND_TITLE_KEY, Title.class);
  }

  public ReferenceObjectSet getReferenceObjectSet()
  {
    return (ReferenceObjectSet) getProperty(REFERENCE_OBJECT_SET_KEY);
  }

  /** The number of series in the graph's tabular data: its rows' distinct series labels. */
  public int getSeriesObjectCount()
  {
    java.util.Set<Object> series = new java.util.HashSet<Object>();
    if (getTabularData() != null)
      for (Object[] row : getTabularData())
        series.add(row[1]);
    return series.size();
  }

  public SeriesSet getSeriesSet()
  {
    return (SeriesSet) getProperty(SERIES_SET_KEY);
  }

  /** The graph's time selector: the window of its time axis that is selected. */
  public TimeSelector getTimeSelector()
  {
    TimeSelector selector = (TimeSelector) getProperty(TIME_SELECTOR_KEY);
    if (selector == null)
    {
      selector = new TimeSelector();
      setProperty(TIME_SELECTOR_KEY, selector);
    }
    return selector;
  }

  /** The part of the graph under the key, made on first use. */
  private <T> T part(PropertyKey key, Class<T> type)
  {
    Object part = getProperty(key);
    if (part == null)
    {
      try
      {
        part = type.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException e)
      {
        throw new IllegalStateException(e);
      }
      setProperty(key, part);
    }
    return type.cast(part);
  }

  public void setGraphType(int graphType)
  {
    setProperty(GRAPH_TYPE_KEY, graphType);
  }

  public void setTimeAxisType(int timeAxisType)
  {
    setProperty(TIME_AXIS_TYPE_KEY, timeAxisType);
  }

  public void setTabularData(List<Object[]> tabularData)
  {
    setProperty(TABULAR_DATA_KEY, tabularData);
  }

  public void setTimeZone(TimeZone timeZone)
  {
    setProperty(TIME_ZONE_KEY, timeZone);
  }

  public void setInlineStyle(String inlineStyle)
  {
    setProperty(INLINE_STYLE_KEY, inlineStyle);
  }

  /** The height of the graph's image in pixels. */
  public int getImageHeight()
  {
    return ComponentUtils.resolveInteger(getProperty(IMAGE_HEIGHT_KEY), 0);
  }

  public CustomToolTipCallback getCustomToolTipCallback()
  {
    return (CustomToolTipCallback) getProperty(CUSTOM_TOOL_TIP_CALLBACK_KEY);
  }

  public void setCustomToolTipCallback(CustomToolTipCallback callback)
  {
    setProperty(CUSTOM_TOOL_TIP_CALLBACK_KEY, callback);
  }

  public boolean isMarkerDisplayed()
  {
    return ComponentUtils.resolveBoolean(getProperty(MARKER_DISPLAYED_KEY), true);
  }

  public void setMarkerDisplayed(boolean displayed)
  {
    setProperty(MARKER_DISPLAYED_KEY, displayed);
  }

  public void setMarkerShapeInLegend(int markerShape)
  {
    setProperty(MARKER_SHAPE_IN_LEGEND_KEY, markerShape);
  }

  /** 1 delivers the graph's content with the page. */
  public void setContentDelivery(int contentDelivery)
  {
    setProperty(CONTENT_DELIVERY_KEY, contentDelivery);
  }

  public void setVisualEffects(int visualEffects)
  {
    setProperty(VISUAL_EFFECTS_KEY, visualEffects);
  }

  public void setDrillingEnabled(boolean enabled)
  {
    setProperty(DRILLING_ENABLED_KEY, enabled);
  }

  public void setSeriesRolloverBehavior(int behavior)
  {
    setProperty(SERIES_ROLLOVER_BEHAVIOR_KEY, behavior);
  }

  /** 0 keeps the plot and legend areas where they are set. */
  public void setAutoLayout(int autoLayout)
  {
    setProperty(AUTO_LAYOUT_KEY, autoLayout);
  }

  public void setPartialSubmit(boolean partialSubmit)
  {
    setProperty(PARTIAL_SUBMIT_KEY, partialSubmit);
  }

  public void addZoomListener(ZoomListener listener)
  {
    addFacesListener(listener);
  }

  public void addScrollListener(ScrollListener listener)
  {
    addFacesListener(listener);
  }

  public Axis getX1Axis()
  {
    return part(X1_AXIS_KEY, Axis.class);
  }

  public Axis getY1Axis()
  {
    return part(Y1_AXIS_KEY, Axis.class);
  }

  public Axis getO1Axis()
  {
    return part(O1_AXIS_KEY, Axis.class);
  }

  public Title getY1Title()
  {
    return part(Y1_TITLE_KEY, Title.class);
  }

  public Area getLegendArea()
  {
    return part(LEGEND_AREA_KEY, Area.class);
  }

  public Area getPlotArea()
  {
    return part(PLOT_AREA_KEY, Area.class);
  }

  public Area getBackground()
  {
    return part(BACKGROUND_KEY, Area.class);
  }

  public MajorTick getY1MajorTick()
  {
    return part(Y1_MAJOR_TICK_KEY, MajorTick.class);
  }

  public MarkerText getMarkerText()
  {
    return part(MARKER_TEXT_KEY, MarkerText.class);
  }

  /** The view that draws the graph. */
  public Object getImageView()
  {
    return part(IMAGE_VIEW_KEY, CommonGraph.class);
  }

  public ShapeAttributesSet getShapeAttributesSet()
  {
    return part(SHAPE_ATTRIBUTES_SET_KEY, ShapeAttributesSet.class);
  }

  /** The plot area in the renderer's units: the whole graph unless set. */
  public Rectangle getPlotAreaRect()
  {
    Rectangle rect = (Rectangle) getProperty(PLOT_AREA_RECT_KEY);
    return rect != null ? rect : new Rectangle(-VIRTUAL_SIZE / 2, -VIRTUAL_SIZE / 2, VIRTUAL_SIZE, VIRTUAL_SIZE);
  }

  public void setPlotAreaRect(Rectangle rect)
  {
    setProperty(PLOT_AREA_RECT_KEY, rect);
  }

  /** The legend area in the renderer's units: an empty area at the bottom left unless set. */
  public Rectangle getLegendAreaRect()
  {
    Rectangle rect = (Rectangle) getProperty(LEGEND_AREA_RECT_KEY);
    return rect != null ? rect : new Rectangle(-VIRTUAL_SIZE / 2, VIRTUAL_SIZE / 2, 0, 0);
  }

  public void setLegendAreaRect(Rectangle rect)
  {
    setProperty(LEGEND_AREA_RECT_KEY, rect);
  }

  /** The renderer's layout is not rebuilt: the areas stay as set, or as their defaults. */
  public void doAutoLayout(int layout)
  {
  }

  /** Has the page show the popup of the id when it is rendered again. */
  public void renderShowPopupScript(String popupId)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service = Service.getRenderKitService(context, ExtendedRenderKitService.class);
    if (service != null)
      service.addScript(context, "AdfPage.PAGE.findComponentByAbsoluteId('" + popupId + "').show();");
  }
}
