/*
 * View-scoped page model for MBean server browser pages, holding a page header and the breadcrumb
 * parent node id. initializeData only logs a debug message. The static getPageModel looks the bean
 * up by BEAN_NAME, which is how the breadcrumb provider reads the stored id as its last fallback.
 */
package oracle.sysman.emas.pagemodel.browser;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.browser.MBeanBrowserAdminModel;

public class MBeanServerPageModel extends EMASObject
{
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(MBeanServerPageModel.class);

    public static final String BEAN_NAME = "viewScope." + "emas_pagemodel_browser_MBeanServerPageModel";
    private MBeanBrowserAdminModel adminModel = null;
    private String pageHeader;

    // For MBeanBreadcrum
    private String _breadcrumParentNodeId = null;
    public MBeanServerPageModel() {
        super();
    }

    /*
    * (non-Javadoc)
    * setup the stage - get all the data required
    */
    @Override
    public void initializeData() {
        if (s_log.isDebugEnabled())
            s_log.debug("MBeanServerPageModel initialized");
    }

    public void setPageHeader(String pageHeader) {
        this.pageHeader = pageHeader;
    }

    /**
     * Whatever is stored here is what the breadcrumb provider falls back to when neither the
     * request nor the inter-page message bean supplies an id.
     */
    public void setBreadcrumParentNodeId(String data) {
        this._breadcrumParentNodeId = data;
    }

    public String getBreadcrumParentNodeId() {
        return _breadcrumParentNodeId;
    }

    /**
     * Resolves the bean by its view-scope name and casts it; the breadcrumb provider checks the
     * result for null before using it.
     */
    public static MBeanServerPageModel getPageModel() {
        return (MBeanServerPageModel) EMObjectUtil.getEMObject(MBeanServerPageModel.BEAN_NAME);
    }
}
