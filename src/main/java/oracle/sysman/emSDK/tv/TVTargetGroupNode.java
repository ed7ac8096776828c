package oracle.sysman.emSDK.tv;

import java.awt.Color;

/**
 * A target node which groups member nodes and controls how its members
 * are styled and laid out.
 */

public class TVTargetGroupNode extends TVTargetNode {
  /**
   * Member Style Types
   */
  public enum GroupMemberIconStyle {
    /**
    *   <p>Small Icon Style.</p>
    */
    ICON_STYLE_NORMAL,
    /**
    *   <p>Larger Icon Style.</p>
    */
    ICON_STYLE_LARGE
  }

  /**
   * Group Style Types
   */
  public enum GroupStyle {
    /**
     *   <p>Normal GroupNode style</p>
     */
    STYLE_NORMAL,
    /**
     *   <p>Make the GroupNode's header transparent, allowing the Icons to
     *      appear to float. Note that there will be some drop down
     *      shadow.</p>
     */
    STYLE_TRANSPARENT,
    /**
     *   <p>Make the GroupNode's header and other spacing to be minimim, allowing
     *      a small amount of space left around the display.</p>
     */
    STYLE_THIN_HEADER,
    /**
     * <p>Sets the group to fill the space taken up by the NodeGroup. In this case
     * the node's label will not be shown, the icon will not be displayed but the
     * child metric will be filled into the group. If there are more child metrics
     * than rows/columns then the overflow will not be shown (similar to that of
     * how non-filled groups show icons in overflowing rows/columns).</p>
     * See also <tt>TVTargetGroupNode.setBackgroundColor(java.awt.Color) </tt>
     * to change the background color.
     */
    STYLE_FILLED
  }

  /**
  * Indicates the position of the text rendering for a group member (to be
  * used in the case of regular node icons)
  */
  public enum GroupPrimaryLabelTextPosition {
    /**
     *   <p>The metrics for the child node (if any) and the primary text will
     *      be rendered in the normal position.</p>
     *      For example when this option is set then the rendering could look like the following:
     *      <code><pre> ICON TEXT1 TEXT2 </pre></code>
     */
    TEXT_POSITION_NORMAL,

    /**
    *   <p>The metrics for the child node (if any) and the primary text will
    *       be rendered below the node.</p>
    *       For example when this option is set then the rendering could look like the following:
    *       <code><pre>
    *          ICON
    *          TEXT1
    *              TEXT2
    *      </pre></code>
    */
    TEXT_POSITION_BELOW
  }

  // Member variables

  private boolean neverCollapse = false;

  private boolean lazyGroupMemberMetricsCollected = false;

  // Style and layout
  private GroupMemberIconStyle groupMemberIconStyle = GroupMemberIconStyle.ICON_STYLE_NORMAL;
  private int grpLayout = 0;

  // Styling information for this group
  private GroupStyle grpStyle = GroupStyle.STYLE_NORMAL;

  // Indicates the position (if applicable) for the primary text of a member.
  private GroupPrimaryLabelTextPosition grpPrimaryTextPos = GroupPrimaryLabelTextPosition.TEXT_POSITION_NORMAL;

  // Member restriction on the number of rows/cols in the grid that is displayed
  private int maxMemberGridRows = 0;
  private int maxMemberGridCols = 0;

  /* Provider of metrics for the members of this group which are
     collected on demand, if any
   */
  private TVLazyGroupMetricProvider lazyMetricProvider = null;

  /* Flow for the layout algorithm. */
  private int flow = 0;

  // background color if this group is marked as a filled node.
  private Color filledBackgroundColor = null;

  // support for the text which represents the user facing string showing how many
  //kids are visible/not visible
  private TVStyledText groupMemberCountString = null;

  /**
   * Status icon name shown for the collapsed group.
   */
  private String collapsedStatusIconStr = "";

  /**
   * Support the incident name that is relevant to this collapsed group
   */
  private String collapsedIncidentIcon = "";

  /**
   * Whether this group may be represented as a tree table
   */
  private boolean allowTreeTable = true;

  public TVTargetGroupNode() {
    super();
  }

  public TVTargetGroupNode(String id) {
    super(id);
  }

  /**
   * Simple copy consructor that creates a new node object from
   * the old node object.
   */
  public TVTargetGroupNode(TVTargetGroupNode oldNode)
  {
    super(oldNode);
    this.neverCollapse = oldNode.neverCollapse;
    this.groupMemberIconStyle = oldNode.groupMemberIconStyle;
    this.grpLayout = oldNode.grpLayout;
    this.grpStyle = oldNode.grpStyle;
    this.grpPrimaryTextPos = oldNode.grpPrimaryTextPos;
    this.maxMemberGridRows = oldNode.maxMemberGridRows;
    this.maxMemberGridCols = oldNode.maxMemberGridCols;
    this.lazyMetricProvider = oldNode.lazyMetricProvider;
    this.flow = oldNode.flow;
    this.filledBackgroundColor = oldNode.filledBackgroundColor;
    this.groupMemberCountString = oldNode.groupMemberCountString;
    this.collapsedStatusIconStr = oldNode.collapsedStatusIconStr;
    this.collapsedIncidentIcon = oldNode.collapsedIncidentIcon;
    this.allowTreeTable = oldNode.allowTreeTable;
  }

  /**
   * Sets whether this group should never be collapsed.
   *
   * @param neverCollapse true if this group should never be collapsed.
   */
  public void setNeverCollapse(boolean neverCollapse)
  {
    // The view is flagged even when the value is unchanged, unlike most setters here.
    if (tvView != null) tvView.setModelChanged(true);
    this.neverCollapse = neverCollapse;
  }

  /**
   * Returns whether this group will never be collapsed.
   *
   * @return true if this group will never be collapsed.
   */
  public boolean getNeverCollapse() { return this.neverCollapse; }

  /**
   * Set the Icon style for the members in this group. See the enum documentation
   * above for details about what these styles may mean.
   * @param gis Group style for this node.
   */
  public void setMemberIconStyle(GroupMemberIconStyle gis)
  {
    if (tvView != null)
    {
      // Enum identity comparison; only a real change dirties the view.
      if (gis != this.groupMemberIconStyle) tvView.setModelChanged(true);
    }
    this.groupMemberIconStyle = gis;
  }

  /**
   * Retrieve the member icon style of this group.
   * @return Member Icon style of this group
   */
  public GroupMemberIconStyle getMemberIconStyle() { return this.groupMemberIconStyle; }

  /**
   * Set the layout of this node.  Layouts will place children in a specific manner
   * for each group.
   * @param layout Layout for the children of this Node
   */
  public void setLayout(int layout)
  {
    if (tvView != null)
    {
      if (this.grpLayout != layout) tvView.setModelChanged(true);
    }
    this.grpLayout = layout;
  }

  /**
   * Retrieve the layout of this group.
   * @return Layout of this group
   */
  public int getLayout() { return this.grpLayout; }

  /**
  * Set styling information for this group node. See the enum docs above for more details
  * about the styles set-able.
  * <p/>&nbsp;
  * Setting STYLE_FILLED also sets the never collapse flag.
  *
  * <br/>&nbsp;
  * @param gs Updated style for this group
  *
  */
  public void setStyle(GroupStyle gs)
  {
    if (tvView != null)
    {
      if (gs != this.grpStyle) tvView.setModelChanged(true);
    }
    // the filled style forces never collapse
    if (gs == TVTargetGroupNode.GroupStyle.STYLE_FILLED) setNeverCollapse(true);
    this.grpStyle = gs;
  }

  /**
   * Retrieve the style of this group.
   * @return Style of this group.
   */
  public GroupStyle getStyle() { return this.grpStyle; }

  /**
  * Set the member text position.
  * @param tp Enumeration describing member text position.
  *
  */
  public void setMemberTextPosition(GroupPrimaryLabelTextPosition tp)
  {
    if (tvView != null)
    {
      if (tp != this.grpPrimaryTextPos) tvView.setModelChanged(true);
    }
    this.grpPrimaryTextPos = tp;
  }

  /**
   * Retrieve the member text position.
   * @return Enumeration describing the member text position
   */
  public GroupPrimaryLabelTextPosition getMemberTextPosition() { return this.grpPrimaryTextPos; }

  /**
  * Set the maximum number of rows to display within the grid for members.
  * This resets the maximum number of columns.
  * @param rows Max number of rows in grid
  */
  public void setMaxGridRows(int rows)
  {
    if (tvView != null)
    {
      if (rows != this.maxMemberGridRows) tvView.setModelChanged(true);
    }
    // Rows and columns are mutually exclusive. Setting one clears the other to 0, which means no
    // limit.
    this.maxMemberGridRows = rows;
    this.maxMemberGridCols = 0;
  }

  /**
   * Retrieve the maximum number of rows in the grid for members.
   * @return Max number of rows in grid
   */
  public int getMaxGridRows() { return this.maxMemberGridRows; }

  /**
   * Set the maximum number of columns to display within the grid for members.
   * This resets the maximum number of rows.
   * @param cols Max number of columns in grid
   */
  public void setMaxGridCols(int cols)
  {
    if (tvView != null)
    {
      if (cols != this.maxMemberGridCols) tvView.setModelChanged(true);
    }
    // Clears the row limit, the mirror of setMaxGridRows.
    this.maxMemberGridCols = cols;
    this.maxMemberGridRows = 0;
  }

  /**
   * Retrieve the maximum number of columns in the grid for members.
   * @return Max number of columns in grid
   */
  public int getMaxGridCols() { return this.maxMemberGridCols; }

  /**
   * Set the provider which collects metrics for the group on demand.
   * @param lgmp Lazy Group Metric Provider for this group.
   */
  public void setLazyMetricProvider(TVLazyGroupMetricProvider lgmp)
  {
    if (tvView != null)
    {
      // Any provider change, including to null, dirties the view.
      tvView.setModelChanged(true);
    }
    this.lazyMetricProvider = lgmp;
  }

  /**
   * Retrieve the lazy group metric provider if one has been set
   * @return Lazy group metric provider for this object
   */
  public TVLazyGroupMetricProvider  getLazyMetricProvider() { return this.lazyMetricProvider; }
  
  public void setLazyGroupMetricsCollected(boolean lazyGroupMetricsCollected)
  {
	  // This does not mark the view changed.
	  this.lazyGroupMemberMetricsCollected = lazyGroupMetricsCollected;	  
  }

  public boolean getLazyGroupMetricsCollected()
  {
	  return this.lazyGroupMemberMetricsCollected;
  }

  /**
   * Hint for the layout algorithm as a bitwise combination.
   * @param flow Layout hint flow as a bitwise combination
   */
  public void setFlow(int flow)
  {
    // The flow, background color, count string and tree-table setters do not mark the view
    // changed, so a change made after rendering may not show until something else dirties the
    // view.
    this.flow = flow;
  }

  /**
   * Obtain the flow of the group node
   * @return Layout hint flow a bitwise combination
   */
  public int getFlow()
  {
    return this.flow;
  }

  /**
   * Background color used when the style of the group node is set to
   * TVTargetGroupNode.STYLE_FILLED.
   * @param bgColor Background color as a java Color object.
   */
  public void setBackgroundColor(Color bgColor)
  {
    this.filledBackgroundColor = bgColor;
  }

  /**
   * Get the java color which is the background color for the filled
   * group node
   * @return color object of background.
   */
  public Color getBackgroundColor()
  {
    return this.filledBackgroundColor;
  }

  /**
   * Set the text showing how many members of the group are visible.
   * @param count The object holding onto the text and its associated CSS.
   */
  public void setGroupMemberCountString(TVStyledText count)
  {
    this.groupMemberCountString = count;
  }

  /**
   * Get the object holding the text and its associated CSS.
   * @return returns the text and associated CSS associated with the count
   */
  public TVStyledText getGroupMemberCountString()
  {
    return this.groupMemberCountString;
  }

  /**
   * Set the incident icon name shown for the collapsed group.
   * @param incident The name of the incident
   */
  public void setCollapsedIncidentIconName(String incident)
  {
    // This compares references, not contents. An equal string in a different object still dirties
    // the view.
    if (this.collapsedIncidentIcon != incident)
    {
      if (tvView != null) tvView.setModelChanged(true);
    }
    this.collapsedIncidentIcon = incident;
  }

  /**
   * Retrieve the name of the incident that has been set
   * @return Icon name or empty ""
   */
  public String getCollapsedIncidentIconName()
  {
    return this.collapsedIncidentIcon;
  }

  /**
   * Set the status icon name shown for the collapsed group.
   * @param statusIconName Collapsed status icon string
   *
   */
  public void setCollapsedStatusIconName(String statusIconName)
  {
    // A null argument throws NullPointerException here.
    if (!statusIconName.equals(this.collapsedStatusIconStr))
    {
      if (tvView != null) tvView.setModelChanged(true);
    }
    this.collapsedStatusIconStr = statusIconName;
  }

  /**
   * Retrieve the current value of the collapsed status icon string
   * @return Collapsed status icon string
   *
   */
  public String getCollapsedStatusIconName() { return this.collapsedStatusIconStr; }

  /**
   * Set whether this group may be represented as a tree table.
   * @param allowTreeTable tree table representation for this group if set
   */
  public void setAllowTreeTable(boolean allowTreeTable)
  {
    this.allowTreeTable = allowTreeTable;
  }

  /**
   * Return whether this group may be represented as a tree table
   * @return true if a tree table is allowed. Turned on by default.
   */
  public boolean getAllowTreeTable()
  {
    return this.allowTreeTable;
  }
}
