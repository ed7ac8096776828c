/*
 * Backing bean for the service information region. It flips the page model's more flag when the
 * show-more action fires, then asks ADF to re-render the component with id pglai so the new text
 * and content appear.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The Service Information page main bean.
 * 
 */
public class ServiceInformationViewBean {
    private ServiceInformationPageModel pageModel;

    public ServiceInformationViewBean() {
        super();

    }

    public void showMoreListener(ActionEvent ae) {
        if (ae == null) {
            return;
        }

        // pageModel must be injected before this runs. Flipping the flag also changes what
        // getShowMoreText returns.
        pageModel.setMore(!pageModel.isMore());
        
        UIComponent component = AdfUtil.findComponent("pglai");
        // If the component is not found, the flag still changes but no partial refresh is queued.
        if (component != null) {
            AdfUtil.addPartialTarget(component);
        }
        
    }

    public void setPageModel(ServiceInformationPageModel pageModel) {
        this.pageModel = pageModel;
    }

    public ServiceInformationPageModel getPageModel() {
        return pageModel;
    }
}
