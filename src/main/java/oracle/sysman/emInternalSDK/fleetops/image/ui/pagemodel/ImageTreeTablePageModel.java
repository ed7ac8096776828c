/*
 * Contract for a gold image tree table: the image list, the tree model shown from it and the
 * selected image id.
 */
package oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel;

import java.util.List;

import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;

import org.apache.myfaces.trinidad.model.TreeModel;

public interface ImageTreeTablePageModel {
	List<GIObject> getGoldImages();
	TreeModel getTreeTableModel();
	void setGoldImages(List<GIObject> goldImages);
	void setSelectedImageId(String selectedImage);
	String getSelectedImageId();

}
