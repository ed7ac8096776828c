package oracle.sysman.cfw.admin.ui.region;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emSDK.core.uifwk.view.util.HeatmapSliderUtil;

/**
 * This node is the basic structure of items in the Resource Provider treemap.
 */
public class RsrcProvTreeNode {
    // attributes of resource

    /** resource or utilization name */
    private String targetName;
    /** type to display */
    private String displayType;
    /** parent of node */
    private RsrcProvTreeNode parent;
    /** resource utilization */
    private Number utilization;
    /** resource utilization color */
    private Color utilColor;
    /** target type */
    private String targetType;
    /** metric name */
    private String metricName;
    /** metric column */
    private String metricColumn;
    /** metric column display */
    private String metricColumnDisplay;
    /** instances count */
    private int instances;
    /** size */
    private int size;

    // children of resource
    private List<RsrcProvTreeNode> children;

    /**
     * Constructor creates a default tree node without utilization.
     * @param targetName
     * @param targetType
     * @param displayType
     */
    public RsrcProvTreeNode(String targetName, String targetType, String displayType) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.displayType = displayType;
        this.parent = null;
        this.children = new ArrayList<RsrcProvTreeNode>();
    }

    /**
     * Constructor to create a non-default tree node providing target node and metrics
     * @param targetName
     * @param targetType
     * @param displayTargetType
     * @param parent
     * @param utilization
     * @param metricName
     * @param metricColumn
     * @param metricColumnDisplay
     * @param size
     * @param instances
     */
    public RsrcProvTreeNode(String targetName, String targetType,
                      String displayTargetType, RsrcProvTreeNode parent, Number utilization,
                      String metricName, String metricColumn, String metricColumnDisplay,
                      int size, int instances) {

        this.targetName = targetName;
        this.targetType = targetType;
        this.displayType = displayTargetType;
        this.parent = parent;
        this.utilization = utilization;
        this.metricName = metricName;
        this.metricColumn = metricColumn;
        this.metricColumnDisplay = metricColumnDisplay;
        this.size = size;
        this.instances = instances;
        this.children = new ArrayList<RsrcProvTreeNode>();
    }


    /**
     * Adds a utilization child built from the given node's metric, with this node as parent
     * @param o
     */
    public void addChildUtil(RsrcProvTreeNode o)
    {
        // A metric child has null target type, which is what isMetric tests, and fixed size 1 and
        // instances 1, so metrics share their parent's area equally.
        RsrcProvTreeNode util = new RsrcProvTreeNode(o.getMetricColumnDisplay(), null, null, this, o.getUtilization(),
                o.getMetricName(), o.getMetricColumn(), o.getMetricColumnDisplay(), 1, 1);

        this.children.add(util);
    }

    /**
     * Adds a child
     * @param o
     */
    public void addChild(RsrcProvTreeNode o)
    {
        children.add(o);
    }

    /**
     * Indicates whether this is metric
     * @return Returns true if yes
     */
    public boolean isMetric()
    {
        // Only nodes built by addChildUtil have a null type; the root's type is also null, so the
        // root counts as a metric here.
        return targetType == null;
    }

    /**
     * Get the size of the tree node
     */
    public int getSize() {
        // Sizes below one are raised to one so no node gets zero or negative treemap area.
        return Math.max(size, 1);
    }

    /**
     * Get the instances of the tree node
     */
    public int getInstances() {
        return instances;
    }

    /**
     * Gets the children
     */
    public List<RsrcProvTreeNode> getChildren() {
        return children;
    }

    /**
     * Sets the target name
     * @param targetName
     */
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Gets the target name
     * @return String
     */
    public String getTargetName() {
        return targetName;
    }


    /**
     * set utilization
     * @param utilization
     */
    public void setUtilization(Number utilization)
    {
        this.utilization = utilization;
    }

    /**
     * Gets the utilization
     * @return Number
     */
    public Number getUtilization()
    {
        return utilization;
    }


    /**
     * Sets the util color
     * @param utilColor
     */
    public void setUtilColor(Color utilColor)
    {
        this.utilColor = utilColor;
    }


    /**
     * Sets the display type
     * @param displayType
     */
    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    /**
     * Gets the display type
     * @return String
     */
    public String getDisplayType() {
        return displayType;
    }

    /**
     * Sets the target type
     * @param targetType
     */
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * Gets the target type
     * @return String
     */
    public String getTargetType() {
        return targetType;
    }

    /**
     * Sets the metric column
     * @param metricColumn
     */
    public void setMetricColumn(String metricColumn) {
        this.metricColumn = metricColumn;
    }

    /**
     * Gets the metric column
     * @return String
     */
    public String getMetricColumn() {
        return metricColumn;
    }

    /**
     * Sets the metric column display
     * @param metricColumnDisplay
     */
    public void setMetricColumnDisplay(String metricColumnDisplay) {
        this.metricColumnDisplay = metricColumnDisplay;
    }

    /**
     * Gets the metric column display
     * @return String
     */
    public String getMetricColumnDisplay() {
        return metricColumnDisplay;
    }


    /**
     * Gets the parent name
     * @return String
     */
    public String getParentName()
    {
        if (parent != null)
          return parent.getTargetName();
        // An empty string rather than null is returned so tooltip text joins without showing
        // "null".
        return "";
    }

    /**
     * Gets the parent type
     * @return String
     */
    public String getParentType()
    {
        if (parent != null)
            return parent.getDisplayType();
          return "";
    }


    /**
     * Gets the tool tip
     * @return String
     */
    public String getToolTip()
    {
        // Metric tooltips show the parent target's name and type plus this metric's value as a
        // percent.
        if (isMetric())
        {

            return CfwAdminUiUtil.getResourceString("NAME_TIP") + getParentName() + "<br/>"+
                CfwAdminUiUtil.getResourceString("TYPE_TIP") + getParentType() + "<br/>"+
                targetName + " " + utilization + "%<br/>";
        }
        // Target tooltips use the top child, so a target node with no children would throw here;
        // nodes made by initializeData always have at least one.
        return CfwAdminUiUtil.getResourceString("NAME_TIP") + targetName + "<br/>"+
            CfwAdminUiUtil.getResourceString("TYPE_TIP") + displayType + "<br/>"+
            CfwAdminUiUtil.getResourceString("INST_TIP") + instances + "<br/>"+
            getTopChild().getMetricColumnDisplay() + " " + getTopChild().getUtilization() + "%";
    }


    /**
     * Gets the color
     * @return Color
     */
    public Color getColor() {

        // if utilization is active then update color based on utilization
        if (utilization != null)
            utilColor = HeatmapSliderUtil.getInstance().getColor(utilization.doubleValue());
        return utilColor;

    }


    /**
     * Updates the color
     */
    public void updateColor() {
        // Recolors this node and then every node below it in depth-first order.
        if (utilization != null)
            utilColor = HeatmapSliderUtil.getInstance().getColor(utilization.doubleValue());
        for (RsrcProvTreeNode node : children)
        {
            node.updateColor();
        }
    }

    /**
     * Gets the parent
     * @return RsrcProvTreeNode
     */
    public RsrcProvTreeNode getParent() {
        return parent;
    }


    /**
     * get details name
     * @return String
     */
    public String getDetailsName()
    {
        if (isMetric())
            return getParentName();
        return getTargetName();
    }

    /**
     * get details display type
     * @return String
     */
    public String getDetailsDisplayType()
    {
        if (isMetric())
            return getParentType();
        return getDisplayType();
    }

    /**
     * get details type
     * @return String
     */
    public String getDetailsType()
    {
        if (isMetric() && parent != null)
            return parent.getTargetType();
        return getTargetType();
    }
    /**
     * get details metric name
     * @return String
     */
    public String getDetailsMetricName()
    {
        if (isMetric())
            return getMetricName();
        // Target nodes report the details of their first child, the highest value metric.
        return getTopChild().getMetricName();
    }

    /**
     * get details metric display name
     * @return String
     */
    public String getDetailsMetricColumnDisplay()
    {
        if (isMetric())
            return getMetricColumnDisplay();
        return getTopChild().getMetricColumnDisplay();
    }

    /**
     * get details metric column
     * @return String
     */
    public String getDetailsMetricColumn()
    {
        if (isMetric())
            return getMetricColumn();
        return getTopChild().getMetricColumn();
    }


    /**
     * get details utilization
     * @return Number
     */
    public Number getDetailsUtilization()
    {
        if (isMetric())
            return getUtilization();
        return getTopChild().getUtilization();
    }


    /**
     * get top child
     * @return RsrcProvTreeNode
     */
    public RsrcProvTreeNode getTopChild()
    {
        // The first child is the highest value metric because rows are added in descending value
        // order; returns null when there are no children.
        if (children != null && children.size() > 0)
            return children.get(0);
        return null;
    }

    /**
     * set metric name
     * @param metricName
     */
    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    /**
     * get metric name
     * @return String
     */
    public String getMetricName() {
        return metricName;
    }

}
