/*
 * Builds one heat map tile from a result row. createInstance reads the size and color attributes
 * as doubles and derives a short display name from the slash-separated label. It also collects
 * every mapped column found in the row as LabelValue entries for the popup and writes an HTML
 * description. Leaf tiles compute their color from the color value through HeatmapSliderUtil, and
 * compareTo orders nodes by size.
 */
package oracle.sysman.emai.pagemodel.gc.osb.cluster.regions;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.uifwk.view.util.HeatmapSliderUtil;
import oracle.sysman.emai.model.gc.osb.common.LabelValue;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;

/**
 * Information for heat map node.
 */
public class HeatMapNode implements Comparable<HeatMapNode> {
  private String nodeLabel;
  /**
   * Stays 0.0 when the row has no value for the size attribute; colorValue keeps its 0.0 default
   * in the same way.
   */
  private double nodeSize;
  private Color nodeColor;
  private double colorValue;
  private String displayName;

  // List of child nodes
  List<HeatMapNode> children = null;
  // List to display metric information in the popup.
  // Contains list of LabelValue objects
  List metricData = null;

  /**
   * Replaced by createInstance with the label, a size line and a color line joined by <br/>.
   */
  private String nodeDesc = "";

  public static HeatMapNode createInstance(Map<String, Object> row,
                                           String label,
                                           String sizeAttribute,
                                           String colorAttribute,
                                           Map<String, String> colMap, 
                                           boolean isCompositeConsolidation) {
    HeatMapNode node = new HeatMapNode();
    // Set node label
    node.setNodeLabel(label);
    // Set node size
    if (row.get(sizeAttribute) != null) {
      // A null value skips this call, so the size keeps its 0.0 default; the attribute name goes
      // along to the conversion.
      node.setNodeSize(OSBUtil.convertIntoDouble(row.get(sizeAttribute),
                                                 sizeAttribute));
    }
    // Set node color value
    if (row.get(colorAttribute) != null) {
      node.setColorValue(OSBUtil.convertIntoDouble(row.get(colorAttribute),
                                                   colorAttribute));
    }
    // Set display name
    String[] nameList = node.getNodeLabel().split("/");
    String display = "";
    // Composite consolidation example: "p/comp" shows "comp" and "p/comp/svc" shows "comp [svc]".
    // A label with one segment, or with four or more, gets "".
    if(isCompositeConsolidation) {
        if (nameList.length == 2) {
          display = nameList[1]; //only composite name
        } else if (nameList.length == 3) {
          //composite and service name
          display = nameList[1] + " [" + nameList[2] + "]";
        }
    }
    else {
      // Service consolidation takes the last segment, so "p/comp/svc" shows "svc" and a label
      // without a slash shows itself.
      display = nameList[nameList.length - 1]; //service name in case of service consolidation
    }
    node.setDisplayName(display);
    // Fetch additional metric information for being displayed in the pop-up
    List metricValues = new ArrayList();
    // Only columns that are present and non-null in the row get a popup entry, added in the map's
    // iteration order. Each entry keeps the display name, the column key and the value as a
    // double.
    for (Map.Entry<String, String> entry : colMap.entrySet()) {
      String colName = entry.getKey();
      String colDisplayName = entry.getValue();
      if (row.get(colName) != null) {
        metricValues.add(new LabelValue(colDisplayName, colName,
                                        OSBUtil.convertIntoDouble(row.get(colName),
                                                                  null)));
      }
    }
    node.setMetricData(metricValues);
    // Prepare node description for details pop-up
    String desc = node.getNodeLabel() + "<br/>";
    // The size and color lines use the display names colMap gives those attributes, for example
    // "p/comp<br/>Messages : 12.0<br/>Errors : 0.5".
    desc = desc + colMap.get(sizeAttribute) + " : " + node.getNodeSize() + "<br/>";
    desc = desc + colMap.get(colorAttribute) + " : " + node.getColorValue();
    node.setNodeDesc(desc);
    return node;
  }

  public HeatMapNode() {
    super();
  }

  public void setNodeLabel(String nodeLabel) {
    this.nodeLabel = nodeLabel;
  }

  public String getNodeLabel() {
    return nodeLabel;
  }

  public void setNodeSize(double nodeSize) {
    this.nodeSize = nodeSize;
  }

  public double getNodeSize() {
    return nodeSize;
  }

  public void setNodeColor(Color nodeColor) {
    this.nodeColor = nodeColor;
  }

  public Color getNodeColor() {
    // Only leaf nodes, whose children are still null, recompute and overwrite nodeColor on every
    // call. A parent keeps whatever setNodeColor stored, or null if it was never set.
    if (children == null) {
      // Leaf nodes derive their color from the color value
      Double colorVal = new Double(getColorValue());
      nodeColor =
          HeatmapSliderUtil.getInstance().getColor(colorVal);
    }
    return nodeColor;
  }

  public void setChildren(List<HeatMapNode> children) {
    this.children = children;
  }

  public List<HeatMapNode> getChildren() {
    return children;
  }

  public void setColorValue(double colorValue) {
    this.colorValue = colorValue;
  }

  public double getColorValue() {
    return colorValue;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setMetricData(List metricData) {
    this.metricData = metricData;
  }

  public List getMetricData() {
    return metricData;
  }

  public void setNodeDesc(String nodeDesc) {
    this.nodeDesc = nodeDesc;
  }

  public String getNodeDesc() {
    return nodeDesc;
  }

  /**
   * Compare two nodes based on node size.
   */
  @Override
  public int compareTo(HeatMapNode o) {
    // Ascending by size, so a sort puts the smallest tiles first. When either size is NaN, all
    // three comparisons fail and the final return gives 0.
    if (this.getNodeSize() < o.getNodeSize()) {
      return -1;
    } else if (this.getNodeSize() > o.getNodeSize()) {
      return 1;
    } else if (this.getNodeSize() == o.getNodeSize()) {
      return 0;
    }
    return 0;
  }

}
