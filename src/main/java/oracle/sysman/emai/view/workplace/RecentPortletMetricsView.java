/*
 * Sets the time zone of the shared service config model to the user's chosen time zone when this
 * portlet metrics view bean is constructed. The same view-scope model key as the other
 * recent-metrics views is used, so they all set the time zone on one model object, and an ADF
 * Faces context must be current during construction.
 */
package oracle.sysman.emai.view.workplace;

import java.util.TimeZone;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.workplace.ServiceConfigModel;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class RecentPortletMetricsView extends EMASObject {
    
    public static final String BEAN_NAME = "viewScope.workplace_recent_portlet_metrics_view";
    private static final Logger s_log = 
        Logger.getLogger(RecentPortletMetricsView.class, WorkplaceMsg.class.getName()); 
    private static final String CLASS_NAME =  RecentPortletMetricsView.class.getName();
    
    public RecentPortletMetricsView() {
        ServiceConfigModel model = getModel();
        
        // use time zone selected by user
        TimeZone tz =  AdfFacesContext.getCurrentInstance().getTimeZone();
        model.setTimeZone(tz);        
    } 
    
    /**
     * A missing model bean is reported as warning EM-02032 naming this class, and the null result
     * is returned unchanged.
     */
    private ServiceConfigModel getModel() {
        ServiceConfigModel model = (ServiceConfigModel) EMObjectUtil.getEMObject("viewScope.webcenter_service_config_model");
        if ( model == null ) {
            s_log.warning("EM-02032", new Object[]{CLASS_NAME});
        }
        return model;
    }
}
