/*
 * Exposes an ImageBarGraphModel and a header text to a bar graph. Mouse-over summaries are
 * delegated to the injected model, which must be set before onMouseOverSummary runs. The header
 * reads "GRAPH HEADER" until it is set.
 */
package oracle.sysman.emInternalSDK.fleetops.core.ui.img;

import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.dss.dataView.ComponentHandle;
import oracle.sysman.emInternalSDK.fleetops.image.ui.pagemodel.ImageBarGraphModel;

public class ImageBarGraphViewBean {
    private ImageBarGraphModel pageModel = null;
    private String graphHeader = "GRAPH HEADER";

    public void setPageModel(ImageBarGraphModel pageModel) {
        this.pageModel =pageModel;
    }

    public ImageBarGraphModel getPageModel() {
        return pageModel;
    }
    
    public void setGraphHeader(String graphHeader) {
        this.graphHeader = graphHeader;
    }

    public String getGraphHeader() {
        return graphHeader ;
    }

    public ImageBarGraphViewBean() {
        super();
    }
    
    public void clickListener(ClickEvent event){
        
        event.getComponentHandle();
        
    }
    
    public String onMouseOverSummary(ComponentHandle handle) {
      return  pageModel.onMouseOver(handle);
    }
}
