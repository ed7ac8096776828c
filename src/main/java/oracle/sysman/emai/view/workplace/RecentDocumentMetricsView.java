package oracle.sysman.emai.view.workplace;

import java.util.TimeZone;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.workplace.ServiceConfigModel;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * View bean for the recent document metrics; passes the client time zone to the service
 * config model.
 */
public class RecentDocumentMetricsView extends EMASObject {

    public static final String BEAN_NAME = "viewScope.workplace_recent_document_metrics_view";
    
    private static final Logger s_log   = Logger.getLogger(RecentDocumentMetricsView.class,WorkplaceMsg.class.getName());
    private static final String CLASS_NAME = RecentDocumentMetricsView.class.getName();


    /**
     * The model is fetched in the constructor; if it is missing, setTimeZone throws
     * NullPointerException after the warning is logged.
     */
    public RecentDocumentMetricsView() {
        ServiceConfigModel model = getModel();
        // Uses the client time zone from the ADF Faces context of the current request.
        TimeZone tz = AdfFacesContext.getCurrentInstance().getTimeZone();
        model.setTimeZone(tz);
    }

    /**
     * Service config model, a warning is logged when it is not found.
     * @return ServiceConfigModel
     */
    private ServiceConfigModel getModel() {
        ServiceConfigModel model = (ServiceConfigModel) EMObjectUtil.getEMObject("viewScope.webcenter_service_config_model");
        if (model == null) {
            s_log.warning("EM-02032", new Object[] { CLASS_NAME });
        }
        return model;
    }

}
