/*
 * Loads service information for the current target from an Enterprise Manager REST endpoint and
 * holds the view flags of the region. initializeData resolves the target GUID with the repository
 * connection and builds a provider for a URL that carries a --TARGET_GUID-- placeholder. The
 * JSON-style response is then parsed into serviceInfo. Errors are shown as page messages rather
 * than thrown. The more flag decides the text of the show-more link.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.sql.Connection;

import oracle.sysman.db.cloudhomepage.model.ServiceInformation;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.db.cloudhomepage.ui.rest.DbRestAPI;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProvider;
import oracle.sysman.db.cloudhomepage.ui.rest.WebServiceProviderFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;

/**
 * The Service Information page model.
 *
 */
public class ServiceInformationPageModel extends EMObject {

    private boolean thumbnailView = false;
    private ServiceInformation serviceInfo;
    private String showMoreText;
    private boolean more;
    private String targetGuid;

    @Override
    public void initializeData() {
        populateServiceInformation();
    }

    private void populateServiceInformation() {
        try {
            WebServiceProvider wsp = prepServiceProvider();
            DbRestAPI restApi = new DbRestAPI();
            this.serviceInfo = restApi.parseServiceResponse(wsp, ServiceInformation.class);
            // A null parse result is turned into an exception so it reaches the same message path,
            // naming the provider's host and port.
            if (serviceInfo == null) {
                throw new Exception("No response from service provider: " + wsp.getServiceProvider().getHost() + ":" +
                                    wsp.getServiceProvider().getPort());
            }
        }
        catch (Exception e) {
            DbcsHomePageUtil.showErrorMessage(e.getLocalizedMessage());
        }
    }

    private WebServiceProvider prepServiceProvider() throws Exception {
        Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
        // The GUID is held in a local variable, and the targetGuid field is not updated by this
        // lookup.
        String targetGuid = DbcsHomePageUtil.getTargetGuid(getTargetType(), getTargetName(), repConn);
        return WebServiceProviderFactory.getEMWebServiceProvider(targetGuid,
                                                                 "/em/websvcs/restful/provisioning/--TARGET_GUID--/serviceinfo",
                                                                 null, null, getTargetName());
    }

    public void setThumbnailView(boolean thumbnailView) {
        this.thumbnailView = thumbnailView;
    }

    public boolean isThumbnailView() {
        return thumbnailView;
    }

    public void setServiceInfo(ServiceInformation serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public ServiceInformation getServiceInfo() {
        return serviceInfo;
    }

    public String getShowMoreText() {
        // The text is recomputed from more on every read, so the field only mirrors the last value
        // returned.
        showMoreText = isMore() ? "(Show Less)" : "(Show More)";
        return showMoreText;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public boolean isMore() {
        return more;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getTargetGuid() {
        return targetGuid;
    }
}
