package oracle.sysman.emai.view.workplace;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.graph.CommonGraph;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;

/**
 * This class provides custom tooltip when user places mouse over bar graph which is mapped to services
 */
public class CustomToolTipImpl implements CustomToolTipCallback
{   
    /**
     * Whole-number step keeps y1 axis ticks off fractions such as 0.5.
     */
    private static final double MIN_AUTO_MAJOR_TICK_STEP = 1.0;

    private UIGraph graph;

    protected static final NumberFormat formatter=new DecimalFormat("#");

    public void setGraph(UIGraph graph)
    {
        this.graph = graph;
    }

    public UIGraph getGraph()
    {
        return this.graph;
    }

    /**
     * The axis step is applied before the graph is stored, so the same rendering-phase limit
     * applies here.
     */
    public void setGraph(UIGraph graph, double minTickStep)
    {
        setY1AxisMinAutoMajorTickStep(graph, minTickStep);
        this.graph = graph;
    }

    /**
     * Set the minimum y1Axis tick interval to 1.0 to avoid any fraction number in defining major tick percentages
     * on returned graph.
     * <br><b>NOTE: This method depends on ImageView. Therefore, <i>does not</i> work before rendering phase</b>
     * @param graph the graph to configure
     */
    public static void setY1AxisMinAutoMajorTickStep(UIGraph graph)
    {
        setY1AxisMinAutoMajorTickStep(graph, MIN_AUTO_MAJOR_TICK_STEP);
    }

    /**
     * Set the minimum y1Axis tick interval to specified double value to avoid any fraction number in defining major tick percentages
     * on returned graph.
     * <br><b>NOTE: This method depends on common graph. Therefore, <i>does not</i> work before rendering phase</b>
     * @param graph
     * @param minTickStep
     */
    public static void setY1AxisMinAutoMajorTickStep(UIGraph graph, double minTickStep)
    {
        // The cast assumes the image view is a CommonGraph; it throws if the view is missing or of
        // another type.
        CommonGraph common_graph = (CommonGraph)graph.getImageView();
        common_graph.setLocale(NLSUtil.getClientLocale());
        common_graph.getY1Axis().setMinAutoMajorTickStep(minTickStep);
    }

    public String getToolTipText(String defaultToolTipText, ComponentHandle handle)
    {
        // If the handle is not a DataComponentHandle, leave the tooltip unchanged.
        if (!(handle instanceof DataComponentHandle))
            return defaultToolTipText;

        // If the handle is a DataComponentHandle, build a tooltip
        // from the group space, date and value of the selected series.
        DataComponentHandle dch = (DataComponentHandle) handle;
        // The series index is used as a row index into the tabular data, so each series must match
        // one row laid out as date, name, value.
        int s = dch.getSeries();
         
        List data = graph.getTabularData();
        Object[] item = (Object[]) data.get(s);
        // Writes the formatted text back into the shared row, so a later hover on that row sees a
        // String and formats it with toString.
        item[2] = formatNumber(item[2]);
        StringBuffer sb = new StringBuffer(WorkplaceJMXUtil.getTranslatedMessage("CUSTOM_TOOLTIP_GROUP_SPACE"));
        sb.append(item[1]);
        sb.append("\n").append(WorkplaceJMXUtil.getTranslatedMessage("CUSTOM_TOOLTIP_DATE")).append(formatDate(item[0])).append("\n");
        sb.append(graph.getY1Title().getText()).append(": ").append(item[2]);
        return sb.toString();
    }

    /**
     * Float and Integer use client-locale grouping and separators; any other type falls back to
     * toString, which throws on null.
     */
    protected String formatNumber(Object itemEntry)
  {
    String itemEntryStr;
    if ( itemEntry instanceof Float )
    {
      DecimalFormat deciFormat = (DecimalFormat)NumberFormat.getInstance(NLSUtil.getClientLocale());
      itemEntryStr = deciFormat.format(itemEntry);
    }
    else if( itemEntry instanceof Integer )
    {
      NumberFormat numFormat = NumberFormat.getInstance(NLSUtil.getClientLocale());
      itemEntryStr = numFormat.format(itemEntry);
    }
    else
    {
      itemEntryStr = itemEntry.toString();
    }

    return itemEntryStr;
  }

    private String formatDate(Object obj)
    {
        // item[0] must be a Date or a Number, or DateFormat.format throws.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, NLSUtil.getClientLocale());
        return df.format(obj);
    }
}
