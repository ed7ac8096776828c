/*
 * Holds the display state of one node in a view: its type, labels, icons, subtree state, tier,
 * markup strings and position. Some values are kept in the property map inherited from TVNode
 * through setProperty/getProperty, under keys such as "CSSclass", "PrimaryLabel", "event" and
 * "subtree". Others are plain fields. When the node is attached to a view (tvView not null), most
 * setters call tvView.setModelChanged(true) so the view knows its model is stale. A few setters
 * flag only on an actual change, and the target-name and span setters never flag. getTierIndex
 * ties the node to the view by finding its tier id in the view's tiering hierarchy.
 */
package oracle.sysman.emSDK.tv;

import java.util.Arrays;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

public class TVTargetNode extends TVNode
{
  /**
   * Subtree states. setSubtree accepts exactly these three values and ignores any other.
   */
  public static final int SUBTREE_COLLAPSED = 0;
  public static final int SUBTREE_OPEN = 1;
  public static final int SUBTREE_NONE = -1;
  
  /**
   * Label text styles, used only by the deprecated primary and secondary label text feature
   * accessors.
   */
  public static enum TextFeatures
  {
    TEXT_FEATURE_NORMAL,
    TEXT_FEATURE_BOLD,
    TEXT_FEATURE_ITALIC;
    
    private TextFeatures() {} }
  
  /**
   * Starts at SUBTREE_NONE. getSubtree returns this field, while setSubtree and getSubtreeProperty
   * use the "subtree" property instead.
   */
  private int subtree = -1;
  /**
   * Numeric form of the node type, set only by setNodeType. The constructors write the "CSSclass"
   * property directly, so this stays 0 until setNodeType is called.
   */
  private int nodeTypeId = 0;
  private boolean synchGroup = false;
  private int haloColor = 0;
  private String tierID;
  private boolean textOnly = false;
  /**
   * Package-private, unlike the other fields, and read back through getTextOnlyAttributes.
   */
  TVTextOnlyNodeAttributes textOnlyNodeAttributes = null;
  private boolean neverCollapseGroup = false;
  private String groupStyle = null;
  private int groupLayout = 0;
  private String targetName = null;
  private int statusIcon = 0;
  /**
   * Starts as entry 0 of StatusIcons, matching statusIcon = 0. setStatusIcon updates both
   * together, but setStatusIconName changes only this string and leaves the number alone.
   */
  private String statusIconStr = TVTargetNodeTypes.StatusIcons[0];
  private int eventIcon = 0;
  private String eventIconStr = TVTargetNodeTypes.EventIcons[0];
  /**
   * Starts empty rather than null, so callers of getIncidentIconName get a non-null value until a
   * setter stores something else.
   */
  private String incidentIcon = "";
  

  private TextFeatures priLblTextFeature = TextFeatures.TEXT_FEATURE_NORMAL;
  private TextFeatures scndLblTextFeature = TextFeatures.TEXT_FEATURE_NORMAL;
  
  private int priLblPointSize = 0;
  private int scndLblPointSize = 0;
  

  private TVStyledText styledPriLabel = null;
  private TVStyledText styledSecondLabel = null;
  private TVStyledText styledMetricLabel = null;
  private TVStyledText styledMetricValue = null;
  
  private String secondaryMXML = null;
  
  private boolean fullRwSpn = false;
  private boolean fullClmnSpn = false;
  

  private TVMetrics[] metrics = null;
  
  private String mxml = null;
  private String expMxml = null;
  private int xPos = 0;
  private int yPos = 0;
  
  /**
   * Every new node starts with the first entry of TargetNodes as its "CSSclass" type. nodeTypeId
   * is not updated to match.
   */
  public TVTargetNode()
  {
    setProperty("CSSclass", TVTargetNodeTypes.TargetNodes[0]);
  }
  
  public TVTargetNode(String id)
  {
    super(id);
    setProperty("CSSclass", TVTargetNodeTypes.TargetNodes[0]);
  }
  
  /**
   * Copies only the drag offsets from oldNode. Everything else, including the id (the no-argument
   * super constructor runs), labels, type and position, starts at its default.
   */
  public TVTargetNode(TVTargetNode oldNode)
  {
    setProperty("CSSclass", TVTargetNodeTypes.TargetNodes[0]);
    setDragOffsetX(oldNode.getDragOffsetX());
    setDragOffsetY(oldNode.getDragOffsetY());
  }
  
  /**
   * Maps a numeric type id to its type string, returning null whenever
   * TVTargetNodeTypes.isValidNode rejects the id.
   */
  public static String getWellKnownTargetType(int typeID)
  {
    if (!TVTargetNodeTypes.isValidNode(typeID)) {
      return null;
    }
    return TVTargetNodeTypes.TargetNodes[typeID];
  }
  
  /**
   * Flags the view whenever one is attached, even if the type is unchanged. It then stores the
   * string and derives the numeric id from it, so the two stay in step only through this setter.
   */
  public void setNodeType(String nodeType)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    setProperty("CSSclass", nodeType);
    nodeTypeId = TVTargetNodeTypes.getNodeTypeIdFromNodeTypeString(nodeType);
  }
  
  public String getNodeType()
  {
    return getProperty("CSSclass");
  }
  
  public void setTierID(String tierID)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    this.tierID = tierID;
  }
  

  /**
   * An explicit tier id takes precedence. If none was set, the node type ("CSSclass" property)
   * doubles as the tier id.
   */
  public String getTierID()
  {
    if (tierID != null) {
      return tierID;
    }
    return getProperty("CSSclass");
  }
  
  /**
   * Returns the position of this node's tier id in the view's tiering hierarchy. It returns null
   * when there is no tier id, no view, no hierarchy, or the id is absent. Example: hierarchy
   * {"host", "db", "app"} with tier id "db" gives 1. Matching uses equals, and the first match
   * wins for duplicates.
   */
  public final Integer getTierIndex()
  {
    String tierID = getTierID();
    if (tierID == null) {
      return null;
    }
    if (tvView == null) {
      return null;
    }
    String[] tierHierarchy = tvView.getTieringHierarchy();
    if (tierHierarchy == null) {
      return null;
    }
    int n = Arrays.asList(tierHierarchy).indexOf(tierID);
    if (n < 0) {
      return null;
    }
    return n;
  }
  
  public int getNodeTypeId()
  {
    return nodeTypeId;
  }
  
  public void setPrimaryLabel(String label)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    setProperty("PrimaryLabel", label);
  }
  
  public String getPrimaryLabel()
  {
    return getProperty("PrimaryLabel");
  }
  
  /**
   * Resolves display text in priority order: the styled label's text, then the plain
   * "PrimaryLabel" property, then the target name. It can return null if none of the three is set.
   */
  public String getPrimaryLabelText()
  {
    TVStyledText styledLabel = getStyledPrimaryLabel();
    if (styledLabel != null) {
      return styledLabel.getText();
    }
    String label = getPrimaryLabel();
    if (label != null) {
      return label;
    }
    return getTargetName();
  }
  

  public void setSecondaryLabel(String label)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    setProperty("SecondaryLabel", label);
  }
  
  public String getSecondaryLabel()
  {
    return getProperty("SecondaryLabel");
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setMetricLabel(String label)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    setProperty("MetricLabel", label);
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getMetricLabel()
  {
    return getProperty("MetricLabel");
  }
  
  public void setTargetMetrics(TVMetrics[] metrics)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    this.metrics = metrics;
  }
  
  public TVMetrics[] getTargetMetrics()
  {
    return metrics;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setMetricValue(String label)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    setProperty("MetricValue", label);
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getMetricValue()
  {
    return getProperty("MetricValue");
  }
  
  /**
   * Flags the view only when the name differs by equals. A null argument therefore throws
   * NullPointerException before anything is stored.
   */
  public void setStatusIconName(String statusIconName)
  {
    if ((!statusIconName.equals(statusIconStr)) && 
      (tvView != null)) {
      tvView.setModelChanged(true);
    }
    statusIconStr = statusIconName;
  }
  
  public String getStatusIconName()
  {
    return statusIconStr;
  }
  

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean setStatusIcon(int statusIcon)
  {
    // An id rejected by isValidStatusIcon is still stored as the number, but the string is cleared
    // to "" and the view is not flagged. Every path returns true.
    if (!TVTargetNodeTypes.isValidStatusIcon(statusIcon))
    {
      this.statusIcon = statusIcon;
      statusIconStr = "";
      return true;
    }
   
    // For a valid id, the view is flagged only if the number changes. The string is then always
    // reloaded from StatusIcons, keeping it consistent with the number.
    if ((this.statusIcon != statusIcon) && 
      (tvView != null)) {
      tvView.setModelChanged(true);
    }
    this.statusIcon = statusIcon;
    statusIconStr = TVTargetNodeTypes.StatusIcons[statusIcon];
    return true;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public int getStatusIcon()
  {
    return statusIcon;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getStatusIconProperty()
  {
    return statusIconStr;
  }
  
  public void setIncidentIconName(String incident)
  {
    // Compares by reference, not equals. A different String object with the same text still counts
    // as a change and flags the view.
    if ((incidentIcon != incident) && 
      (tvView != null)) {
      tvView.setModelChanged(true);
    }
    incidentIcon = incident;
  }
  
  public String getIncidentIconName()
  {
    return incidentIcon;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean setEventIcon(int eventIcon)
  {
    // An id rejected by isValidEventIcon is stored as the number but leaves the "event" property
    // untouched and does not flag the view.
    if (!TVTargetNodeTypes.isValidEventIcon(eventIcon))
    {
      this.eventIcon = eventIcon;
      return true;
    }
    
    // A valid id updates both the number and the "event" property, and flags the view even when
    // the id is unchanged. Every path returns true.
    this.eventIcon = eventIcon;
    setProperty("event", TVTargetNodeTypes.EventIcons[eventIcon]);
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    return true;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public int getEventIcon()
  {
    return eventIcon;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getEventIconProperty()
  {
    return getProperty("event");
  }
  
  /**
   * Only SUBTREE_NONE, SUBTREE_COLLAPSED and SUBTREE_OPEN are stored, as decimal strings (for
   * example 1 becomes "1"). Any other value is dropped silently with no view flag.
   */
  public void setSubtree(int subtreeState)
  {
    switch (subtreeState) {
    case -1: 
    case 0: 
    case 1: 
      setProperty("subtree", Integer.toString(subtreeState));
      if (tvView != null) {
        tvView.setModelChanged(true);
      }
      break;
    default: 
      break;
    }
  }
  
  public int getSubtree()
  {
    return subtree;
  }
  
  public String getSubtreeProperty()
  {
    return getProperty("subtree");
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setSynchronizedGroup(boolean isSynchGroup)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    synchGroup = isSynchGroup;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean getSynchronizedGroup()
  {
    return synchGroup;
  }
  
  public void setHalo(int rgb)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    haloColor = rgb;
  }
  
  public int getHalo()
  {
    return haloColor;
  }
  
  public void setTextOnly(boolean txtOnly)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    textOnly = txtOnly;
  }
  
  public boolean getTextOnly()
  {
    return textOnly;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setGroupStyle(String style)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    groupStyle = style;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getGroupStyle()
  {
    return groupStyle;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setNeverCollapseGroup(boolean neverCollapse)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    neverCollapseGroup = neverCollapse;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public boolean getNeverCollapseGroup()
  {
    return neverCollapseGroup;
  }
  
  /**
   * Unlike most setters, this never flags the view, so a name change alone does not mark the model
   * changed. getPrimaryLabelText may still return this name.
   */
  public void setTargetName(String tn)
  {
    targetName = tn;
  }
  
  public String getTargetName()
  {
    return targetName;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setGroupLayout(int layout)
  {
    // Flags the view only when the layout value actually changes.
    if ((tvView != null) && 
      (groupLayout != layout)) {
      tvView.setModelChanged(true);
    }
    groupLayout = layout;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public int getGroupLayout()
  {
    return groupLayout;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setPrimaryLabelTextFeature(TextFeatures tf)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    priLblTextFeature = tf;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public TextFeatures getPrimaryLabelTextFeature()
  {
    return priLblTextFeature;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setSecondaryLabelTextFeature(TextFeatures tf)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    scndLblTextFeature = tf;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public TextFeatures getSecondaryLabelTextFeature()
  {
    return scndLblTextFeature;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setPrimaryLabelPointSize(int ps)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    priLblPointSize = ps;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public int getPrimaryLabelPointSize()
  {
    return priLblPointSize;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setSecondaryLabelPointSize(int ps)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    scndLblPointSize = ps;
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public int getSecondaryLabelPointSize()
  {
    return scndLblPointSize;
  }
  
  public void setStyledPrimaryLabel(TVStyledText styledText)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    styledPriLabel = styledText;
  }
  
  public TVStyledText getStyledPrimaryLabel()
  {
    return styledPriLabel;
  }
  
  public void setStyledSecondaryLabel(TVStyledText styledText)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    styledSecondLabel = styledText;
  }
  
  public TVStyledText getStyledSecondaryLabel()
  {
    return styledSecondLabel;
  }
  
  /**
   * Plain markup string. It is stored as given with no parsing or validation.
   */
  public void setSecondaryMXML(String mxml)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    secondaryMXML = mxml;
  }
  

  public String getSecondaryMXML()
  {
    return secondaryMXML;
  }
  
  public void setStyledMetricValue(TVStyledText styledText)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    styledMetricValue = styledText;
  }
  
  public TVStyledText getStyledMetricValue()
  {
    return styledMetricValue;
  }
  
  /**
   * Neither span setter flags the view, so span changes alone do not mark the model changed.
   */
  public void setFullRowSpan(boolean fullRowSpan)
  {
    fullRwSpn = fullRowSpan;
  }
  
  public boolean getFullRowSpan()
  {
    return fullRwSpn;
  }
  
  public void setFullColumnSpan(boolean fullColumnSpan)
  {
    fullClmnSpn = fullColumnSpan;
  }
  
  public boolean getFullColumnSpan()
  {
    return fullClmnSpn;
  }
  
  public void setTextOnlyAttributes(TVTextOnlyNodeAttributes txtOnlyNodeAtts)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    textOnlyNodeAttributes = txtOnlyNodeAtts;
  }
  
  public TVTextOnlyNodeAttributes getTextOnlyAttributes()
  {
    return textOnlyNodeAttributes;
  }
  
  /**
   * Like the secondary and expanded-group markup setters, this stores the string as given and
   * flags an attached view.
   */
  public void setMXML(String mxml)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    this.mxml = mxml;
  }
  
  public String getMXML()
  {
    return mxml;
  }
  
  public void setExpandedGroupMXML(String mxml)
  {
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
    expMxml = mxml;
  }
  
  public String getExpandedGroupMXML()
  {
    return expMxml;
  }
  
  /**
   * Position is stored in plain int fields, not in the property map, and every call flags an
   * attached view, even when the value is unchanged.
   */
  public void setXPosition(int xpos)
  {
    xPos = xpos;
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
  }
  
  public int getXPosition()
  {
    return xPos;
  }
  
  public void setYPosition(int ypos)
  {
    yPos = ypos;
    if (tvView != null) {
      tvView.setModelChanged(true);
    }
  }
  
  public int getYPosition()
  {
    return yPos;
  }
}
