/*
 * Contract for a gold image bar graph: holds the image list, supplies title, data rows and
 * per-series colours, and builds a tooltip from a hovered graph component.
 */
package oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel;

import java.util.List;
import java.util.Map;

import oracle.dss.dataView.ComponentHandle;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;

public interface ImageBarGraphModel
{

  List<GIObject> getGoldImages();
  
  void setGoldImages(List<GIObject> gollImages);
  
  String getGraphTitle();
  
  List<Object[]> getGraphData();
  
  Map getPieSeries();
  
  String onMouseOver(ComponentHandle handle);
}
