/*
 * Stand-in for the data visualization tools' graph component
 * (oracle.adf.view.faces.bi.component.graph.UIGraph), a JSF component; its renderer, which draws
 * the graph, is not rebuilt: the component holds the attributes that the project's code reads
 * (the graph and time axis types, the tabular data, titles, time zone, size and style, the
 * reference objects and series). Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.graph;

import java.util.List;
import java.util.TimeZone;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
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
    return (Title) getProperty(LEGEND_TITLE_KEY);
  }

  public ReferenceObjectSet getReferenceObjectSet()
  {
    return (ReferenceObjectSet) getProperty(REFERENCE_OBJECT_SET_KEY);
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
}
