/*
 * Holds an ImageDistrGraphPageModel injected through its setter and hands it back to the page; it
 * does no work of its own.
 */
package oracle.sysman.emInternalSDK.fleetops.core.ui.img;

import oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.ImageDistrGraphPageModel;

public class ImageDistriGraphViewBean {
    private ImageDistrGraphPageModel distriGraphPageModel= null;
    
    public ImageDistriGraphViewBean() {
        
    }

    
    
    public void setDistriGraphPageModel(ImageDistrGraphPageModel distriGraphPageModel) {
        this.distriGraphPageModel =distriGraphPageModel;
    }

    public ImageDistrGraphPageModel getDistriGraphPageModel() {
        return distriGraphPageModel;
    }
}
