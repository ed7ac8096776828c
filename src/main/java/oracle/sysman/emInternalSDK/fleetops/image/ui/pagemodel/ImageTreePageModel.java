/*
 * Contract for the gold image tree page: the image list and the tree table model built from it,
 * the selected image id, create and cleanup actions that take and return value maps, and an action
 * name for image links.
 */
package oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;

import org.apache.myfaces.trinidad.model.TreeModel;

public interface ImageTreePageModel {
		
	List<GIObject> getGoldImages();
	
	TreeModel getTreeTableModel();
	
	void setGoldImages(List<GIObject> goldImages);
	
	void setSelectedImageId(String currentRowKey);
	
	String getSelectedImageId();
  
  Map<String, Object> submitCreateGoldImages(Map<String, Object> valueMap) throws Exception;
      
  Map<String, Object> cleanupGoldImages(Map<String, Object> valueMap) throws Exception;


  String getImageLinkActionName();

}
