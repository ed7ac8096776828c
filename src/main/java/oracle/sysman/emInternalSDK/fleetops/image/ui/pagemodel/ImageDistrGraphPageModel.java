/*
 * Contract for the gold image distribution graph: the image list, its graph data model, title,
 * per-series colours and a count of unsubscribed targets.
 */
package oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel;

import java.util.List;
import java.util.Map;

import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;

public interface ImageDistrGraphPageModel
{
  List<GIObject> getGoldImages();
  
  void setGoldImages(List<GIObject> goldImages);

  GraphDataModel getGraphData();
  
  String getGraphTitle();
  
  Map getPieSeries();
  
  int getUnsubscribedCount(); 
}
