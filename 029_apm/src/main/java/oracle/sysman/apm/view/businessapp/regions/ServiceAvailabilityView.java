/*
 * Backing bean for the service availability region. initializeView sets the region title, which is
 * the user-defined title when it is non-empty and the localized default otherwise. It then copies
 * target name, target type and service type into the page-flow-scoped availability model, runs the
 * model's initialization and flags the view-scoped error bean when that returns the error outcome.
 * processValueChange reacts to the three radio buttons by switching the matching model filter,
 * then collapses, rebuilds and refreshes the tree table. The target and service-type setters must
 * be called before initializeView, since it copies their current values into the model.
 */
package oracle.sysman.apm.view.businessapp.regions;

import static oracle.sysman.apm.view.businessapp.regions.data.ServiceDashboardConstants.ERROR_PAGE;
import static oracle.sysman.apm.view.businessapp.regions.data.ServiceDashboardConstants.SCOPE_AVAILABILITY_MODEL_BEAN_NAME;
import static oracle.sysman.apm.view.businessapp.regions.data.ServiceDashboardConstants.SCOPE_ERROR_PAGE;

import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.view.businessapp.util.BizAppUIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * ServiceAvailabilityView for Business Service Availability page
 * 
 */
public class ServiceAvailabilityView {

    /**
     * logger
     */
    private static final Logger m_log = Logger.getLogger(ServiceAvailabilityView.class);

    /**
     * holds the target name
     */
    private String m_targetName;

    /**
     * holds the target type
     */
    private String m_targetType;

    private String serviceType;

    /**
     * Table in jspx
     */
    private RichTreeTable m_compAvailTable;

    /**
     * Id of the component tree table that is refreshed after every filter change.
     */
    private static String SVC_DASHBOARD_TREE_TABLE_ID = "comTree";

    /**
     * Radio button ids compared against the id of the component that fired the event; each maps to
     * one model filter flag.
     */
    private static String SVC_DASHBOARD_KEYCOM_RADIO_ID = "sbr1";

    private static String SVC_DASHBOARD_EUS_RADIO_ID = "sbr2";

    private static String SVC_DASHBOARD_KEYTEST_RADIO_ID = "sbr3";

    public void processValueChange(ValueChangeEvent event) {

        String id = event.getComponent().getId();

        // Boolean.valueOf yields true only for the text "true", ignoring case, so any other new
        // value turns the matching filter off.
        String newValue = event.getNewValue().toString();

        if (id.equals(SVC_DASHBOARD_KEYCOM_RADIO_ID)) {
            getServiceAvailabilityModel().setIsKeyMembersEnabled(Boolean.valueOf(newValue));

        }

        else if (id.equals(SVC_DASHBOARD_EUS_RADIO_ID)) {
            getServiceAvailabilityModel().setIsEusOnlyEnabled(Boolean.valueOf(newValue));
        }

        else if (id.equals(SVC_DASHBOARD_KEYTEST_RADIO_ID)) {
            getServiceAvailabilityModel().setIsKeyServiceTestEnabled(Boolean.valueOf(newValue));
        }

        else {
            // An id matching none of the radios changes no filter, but the tree is still
            // collapsed, rebuilt and refreshed below.
            m_log.fine("Exception raised while creating page entry. ");
            BizAppUIUtil.refreshUIById(SVC_DASHBOARD_TREE_TABLE_ID);
        }

        // Expanded rows are collapsed before the rebuild, so disclosure state kept for the old
        // tree is not carried onto the new one.
        if ((m_compAvailTable != null) && (m_compAvailTable.getDisclosedRowKeys() != null)) {
            m_compAvailTable.getDisclosedRowKeys().clear();
        }

        // A failure while rebuilding is only logged at fine level and swallowed, so the page keeps
        // rendering with whatever tree data the model holds.
        try {
            getServiceAvailabilityModel().populateTreeDataModel();
        }
        catch (Exception ex) {
            m_log.fine("Exception raised while creating page entry. ", ex);
            BizAppUIUtil.refreshUIById(SVC_DASHBOARD_TREE_TABLE_ID);
        }

        // Runs on every path, so the table is redrawn even after a failed rebuild.
        BizAppUIUtil.refreshUIById(SVC_DASHBOARD_TREE_TABLE_ID);
    }

    /**
     * Delegate method from managed bean to fetch central backing bean for
     * the availability page
     * 
     * @return ServiceAvailabilityModel
     */
    public ServiceAvailabilityModel getServiceAvailabilityModel() {
        ServiceAvailabilityModel model = null;

        // The model is looked up by EL name on each call rather than cached, so every caller sees
        // the instance of the current page flow.
        model = (ServiceAvailabilityModel) AdfUtil.resolveVariable(SCOPE_AVAILABILITY_MODEL_BEAN_NAME);

        return model;
    }

    private String userDefinedTitle = null;

    public void setUserDefinedTitle(String userDefinedTitle) {
        this.userDefinedTitle = userDefinedTitle;
    }

    public String getUserDefinedTitle() {
        return userDefinedTitle;
    }

    /**
     * Sets the region title and initializes the availability model
     * 
     * @return string
     */
    public String initializeView() {
        String retVal = null;
        ResourceBundle bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(), EMExecutionContext
                .getExecutionContext().getLocale());
        // A null or empty user title falls back to the bundle's default header.
        if (getUserDefinedTitle() != null && getUserDefinedTitle().length() != 0) {
            RegionUtil.setRegionTitle(getUserDefinedTitle());
        }
        else {
            RegionUtil.setRegionTitle(bundle.getString("SVCD_AVAIL_HEADER"));
        }

        getServiceAvailabilityModel().setTargetName(getTargetName());
        getServiceAvailabilityModel().setTargetType(getTargetType());
        getServiceAvailabilityModel().setServiceType(getServiceType());

        // The model's outcome is returned unchanged as the navigation result. Only ERROR_PAGE also
        // marks the error bean, with a localized message for the error view.
        retVal = getServiceAvailabilityModel().initializeModel();
        if (ERROR_PAGE.equals(retVal)) {
            getErrorViewBean().setExceptionFound(true);
            getErrorViewBean().setExceptionMessage(bundle.getString("COMPONENT_AVAILABILITY_ERROR_MSG"));
        }

        return retVal;
    }

    /**
     * @return the error view bean
     */
    public ErrorViewBean getErrorViewBean() {
        ErrorViewBean errView = null;
        // Resolved from view scope on each call, so both setter calls in initializeView act on the
        // same bean within one view.
        errView = (ErrorViewBean) AdfUtil.resolveVariable(SCOPE_ERROR_PAGE);

        return errView;
    }

    /**
     * to set servicetype
     * 
     * @param serviceType
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;

    }

    /**
     * to get servicetype
     * 
     * @return String
     */
    public String getServiceType() {
        return this.serviceType;

    }

    /**
     * set table
     * 
     * @param compAvailTable
     */
    public void setCompAvailTable(RichTreeTable compAvailTable) {
        this.m_compAvailTable = compAvailTable;
    }

    /**
     * get table
     * 
     * @return RichTreeTable
     */
    public RichTreeTable getCompAvailTable() {
        return this.m_compAvailTable;
    }

    /**
     * @param targetname
     *            - value to set
     */
    public void setTargetName(String targetname) {
        this.m_targetName = targetname;
    }

    /**
     * @return the targetName
     */
    public String getTargetName() {
        return m_targetName;
    }

    /**
     * @param m_targetType
     *            - value to set
     */
    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    /**
     * @return the targetType
     */
    public String getTargetType() {
        return m_targetType;
    }

}
