package oracle.sysman.as.coherence.ui.cluster;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.uifwk.view.util.HeatmapSliderUtil;

/**
 * A tree node carrying size, color and tooltip data.
 */
public class TreeNode
{
  // instance data members
  private final String m_text;
  private final Number m_size;
  private final double m_colorParam;
  private final String m_toolTip;
  private final String m_targetName;
  private final String m_targetType;
  private final String m_viewBy;
  private final String m_hostName;
  private final String m_serviceName;
  private final int    m_status;
  private final String m_clusterName;
  private final String m_colorParamName;
  /**
   * Children live in a mutable list that is exposed directly through getChildren, so callers can
   * change the tree in place.
   */
  private final List<TreeNode> m_children    = new ArrayList<TreeNode>();
 
  /**
   * The single name argument fills both the host name and the service name, so both getters return
   * the same value whichever view built the node.
   */
  public TreeNode(String text, 
                  final Number size,
                  final double colorParam,
                  final String toolTip,
                  final String targetName,
                  final String targetType,
                  final String viewBy,
                  final int status,
                  final String clusterName,
                  final String name,
                  final String colorParamName)
  {
    m_text = text;
    m_size = size;
    m_colorParam = colorParam;
    m_toolTip = toolTip;
    m_targetName = targetName;
    m_targetType = targetType;
    m_viewBy = viewBy;
    m_status = status;
    m_clusterName = clusterName;
    m_hostName = name;
    m_serviceName = name;
    m_colorParamName = colorParamName;
  }
  
  /**
   * Gets the text of the node.
   * 
   * @return The text of the node.
   */
  public String getText()
  {
    return m_text;
  }
 
  /**
   * Gets the size of the node.
   * 
   * @return The size of the node.
   */
  public Number getSize()
  {
    return m_size;
  }
 
  /**
   * Gets the color of the node.
   * 
   * @return The color of the node.
   */
  public Color getColor()
  {
    Color m_color = null;
    
    if (m_colorParamName.equalsIgnoreCase("STATUS")) {
      if (m_status == 0) {
        m_color = new Color(255, 0, 0); 
      }
      else if (m_status == 1) {
        m_color = new Color(0, 170, 0);
      }
      else if (m_status == 2) {
        m_color = new Color(255, 102, 0);
      }
      else {
        m_color = new Color(255, 255, 0);
      }
    }
    else if (m_viewBy.equalsIgnoreCase("HOSTS")) {
      if (m_status == 0) {
        m_color = new Color(128, 128, 128);
      } 
      else {
        // The heatmap color comes from the shared slider instance, so it follows whatever range
        // that slider currently has, not a fixed scale.
        m_color = HeatmapSliderUtil.getInstance().getColor(getColorParam());
      }
    }
    else {
      m_color = HeatmapSliderUtil.getInstance().getColor(getColorParam());
    }
    return m_color;
  }
 
  /**
   * Adds a child to this node.
   * 
   * @param child The child to add.
   */
  public void addChild(TreeNode child)
  {
    m_children.add(child);
  }
  
  public void addChildren(List<TreeNode> children) {
    m_children.addAll(children);
  }
 
  /**
   * Gets the children of this node.
   * 
   * @return The children of this node.
   */
  public List<TreeNode> getChildren()
  {
    return m_children;
  }
 
  /**
   * Gets the color parameter of this node.
   * 
   * @return The color parameter.
   */
  public double getColorParam()
  {
    return m_colorParam;
  }
  
  public String getToolTip() {
    return m_toolTip;
  }
  
  public String getTargetName() {
    return m_targetName;
  }
  
  public String getTargetType() {
    return m_targetType;
  }
  
  public String getHostName() {
    return m_hostName;
  }
  
  public String getServiceName() {
    return m_serviceName;
  }
  
  public int getStatus() {
    return m_status;
  }
  
  public String getClusterName() {
    return m_clusterName;
  }
  
  public String getColorParamName() {
    return m_colorParamName;
  }
  
  public String getViewBy() {
    return m_viewBy;
  }
  
}
