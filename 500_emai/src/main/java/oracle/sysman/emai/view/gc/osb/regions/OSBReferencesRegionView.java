package oracle.sysman.emai.view.gc.osb.regions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;
import oracle.sysman.emai.model.gc.osb.regions.OSBReferenceNode;
import oracle.sysman.emai.model.gc.osb.regions.OSBReferencesModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * @class        OSBReferencesRegionView
 * @discussion   This region contains the references section in the Overview Page of the OSB service home.
 *               This class consists of various fields and getter and setter methods that helps to populate the references table.
 **/
public final class OSBReferencesRegionView {

    //========================================================================
    // Constants
    //========================================================================
    public static final String BEAN_NAME =
        "pageFlowScope.emai_view_gc_osb_regions_OSBReferencesRegionView";
    private static Logger s_log =
        Logger.getLogger(OSBReferencesRegionView.class);

    private Object _instance = null;
    private transient TreeModel _model = null;
    private String selectedWSDLUrl = null;
    private String selectedEndPointUrl = null;
    private String partnerLink = null;
    private boolean isReference = false;
    /**
     * Both buttons start disabled and stay that way until a row selection enables them.
     */
    private boolean disableOSBWSDLServices = true;
    private boolean disableSOAPTest = true;

    private String aggSvcName;
    private String entityName;
    private String entityType;
    private String targetName;
    private String targetType;
    private String serviceId;
    private String serviceName;
    private String path;
    private String projectId;
    private String pageInfo;

    /**
     * Relative view id, passed as the faces-servlet return URL after a SOAP test is created.
     */
    public static final String SERVICE_HOME_VIEW_ID =
        "ai/gc/osb/serviceHome"; // View id of the service home page, used as return URL

    //============ SOAP Test URL============
    public static final String SOAP_CONTEXT_PATH = "gensvc/admin/createSoapTest";
    public static final String WEB_SERVICES_TEST = "as-wsmgt-wstest";

    /*
     * @discussion: OSBReferencesRegionView Constructor- logging
     */
    public OSBReferencesRegionView() {
        s_log.info("OSBReferencesRegionView Constructor", new Object[0]);
    }

    /*
     * @discussion: This method is invoked from the SOAP Test button in 
     *              references table. This navigates the users to the soap test 
     *              page for the selected reference.
     */
    public void soapTestAction(ActionEvent event) throws Exception {
        OSBReferencesModel model = getReferencesModel();
        String soapTestUrl = null;
        ResourceBundle rb = null;
        String aggServiceName = model.getAggregateService();
        // A SOAP test is only offered when the model has an aggregate service. Otherwise an inline
        // warning dialog is shown instead.
        if (aggServiceName != null) {
            try {
                soapTestUrl = getSoapTestUrl();
                // Navigation happens client-side by injecting a script. Any failure while building
                // the URL is logged, and the user stays on the page.
                AdfUtil.addScript("javascript:window.location.href='" +
                            soapTestUrl + "' ");
            } catch (Exception ex) {
                s_log.severe("Exception: " + ex, new Object[0]);
            }
        } else {
            rb =
ResourceBundle.getBundle(OSBUtil.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
                                      rb.getString("SOAP_TEST_CREATION_CANCELLED_MSG"),
                                      rb.getString("SOAP_TEST_CREATION_CANCELLED_MSG_DETAILS"),
                                      true, "emT:inlineMsgParentLayout");
        }

    }

    /*
     * @discussion: This method is invoked from the soapTestAction method, to construct and return soap test url 
     *             . This method is to pre populate the create soap test page with information to 
     *             construct soap test by passing wsdl url, partner link..etc and returns to the target page after 
     *             soap test creation  as per the returnURL passed.
     * @return soap test url for gensvc/admin/createSoapTest with the parameters
     */
    public String getSoapTestUrl() {
        s_log.info("OSBReferencesRegionView - getSoapTestURL - IN",
                   new Object[0]);
        OSBReferencesModel model = getReferencesModel();
        String aggSvcName = model.getAggregateService();
        Map soapUrlMap = new HashMap();
        Map returnUrlMap = new HashMap();
        String soapPageUrl = null;
        String returnUrl = null;

        // The same WSDL URL is sent twice, under wsdl and newWSDLTxt, together with a CHANGE_WSDL
        // event.
        soapUrlMap.put("wsdl", selectedWSDLUrl); //wsdl url clicked in references table
        soapUrlMap.put("newWSDLTxt", selectedWSDLUrl);
        soapUrlMap.put("event", "CHANGE_WSDL");
        soapUrlMap.put("from", "SOA11");

        soapUrlMap.put("domainId", getProjectId());
        soapUrlMap.put("processId", aggSvcName);
        soapUrlMap.put("serviceId", getServiceId());
        soapUrlMap.put("path", getPath());
        soapUrlMap.put("target", model.getTargetName());
        soapUrlMap.put("type", model.getTargetType());
        soapUrlMap.put("aggregateServiceName", aggSvcName);
        soapUrlMap.put("partnerLink", partnerLink);

        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletContext context =
            (ServletContext)fContext.getExternalContext().getContext();

        returnUrlMap.put("target", model.getTargetName());
        returnUrlMap.put("type", model.getTargetType());
        returnUrlMap.put("entityName", model.getEntityName());
        returnUrlMap.put("entityType", model.getEntityType());

        // The return URL is built first and nested as a parameter of the SOAP page URL. It goes
        // through the faces servlet, while the SOAP page does not.
        returnUrl =
                getEMContextUrl(context, SERVICE_HOME_VIEW_ID, true, returnUrlMap);

        soapUrlMap.put("returnUrl", returnUrl);
        soapPageUrl =
                getEMContextUrl(context, SOAP_CONTEXT_PATH, false, soapUrlMap);

        s_log.info("SOAP Page URL :" + soapPageUrl, new Object[0]);

        return soapPageUrl;

    }

    /*
     * @discussion: Selected Action Listener to listen to the row selection event from the references table.
     *             This helps to fetch the selected row wsdl url , endpoit url etc from page model layer.
     * @argument  : selectionEvent - SelectionEvent.
     */
    public void selected(SelectionEvent selectionEvent) {

        try {

            OSBReferencesModel m_osbRefModel = getReferencesModel();
            String targetName = m_osbRefModel.getTargetName();
            String targetType = m_osbRefModel.getTargetType();
            ResourceBundle rb = m_osbRefModel.getBundle();
            String entityName = null;
            String entityType = null;
            boolean check12Component = false;
            List<OSBReferenceNode> osbReference =
                TableUtilBean.getSelectedRowData(selectionEvent);

            if (osbReference != null && osbReference.size() > 0) {
                OSBReferenceNode select =
                    osbReference.get(0);

                if (select != null) {

                    if (select.getResourceType() != null) {
                        // For example, resource type "ProxyService" with path "proj/folder/svc"
                        // gives entityName "ProxyService/proj/folder/svc", serviceName "svc" and
                        // path "proj/folder/svc".
                        entityName =
                                select.getResourceType() + "/" + select.getPath();

                        if ((select.getResourceType()).equals("ProxyService")) {
                            entityType = "osb_proxy_service";
                        } else if ((select.getResourceType()).equals("BusinessService")) {
                            entityType = "osb_business_service";
                        } else if ((select.getResourceType()).equals("Pipeline")) {
                            entityType = "osb_pipeline";
                        } else if ((select.getResourceType()).equals("FLOW")) {
                            entityType = "osb_splitjoin";
                        }
                        StringTokenizer st =
                            new StringTokenizer(entityName, "/");

                        setServiceName(entityName.substring(entityName.lastIndexOf("/") +
                                                          1));
                        path = entityName.substring(entityName.indexOf("/") +
                                                    1);
                        // The project id is the token after the resource type, the first segment of
                        // the path. It is set only when entityName holds at least one slash, so the
                        // project id from an earlier selection can remain.
                        if (st != null && st.countTokens() >= 2) {
                            st.nextToken();
                            setProjectId(st.nextToken());
                        }
                    }

                    String selectURI = select.getEndPointURI();
                    // entityName stays null when the row has no resource type, and the service id
                    // is cleared along with it.
                    setServiceId(entityName);
                    String hiddenBSPathURI = select.getHiddenPathURI();
                    partnerLink = select.getReferenceName();
                    //Disable SOAP Testing for 12c logical entities

                    check12Component =
                            OSBUtil.checkIf12cComponent(entityType);
                    // 12c logical components never get WSDL or SOAP test actions.
                    if (check12Component) {
                        disableOSBWSDLServices = true;
                        disableSOAPTest = true;
                    } else {
                        disableSOAPTest = false;
                        disableOSBWSDLServices = false;
                        selectedWSDLUrl =
                                m_osbRefModel.getWsdlUrl(targetName, targetType, entityType,
                                                         selectURI, path, hiddenBSPathURI,
                                                         rb);
                        selectedEndPointUrl =
                                m_osbRefModel.getEndPointUrl();

                        // The model signals a missing WSDL with the localized UNAVAILABLE text, so
                        // this comparison depends on the same bundle being used.
                        if (selectedWSDLUrl.equals(rb.getString("UNAVAILABLE"))) {
                            disableOSBWSDLServices = true;
                            disableSOAPTest = true;
                        }

                        // An endpoint URI that contains a scheme separator takes precedence over
                        // the model's endpoint URL.
                        if (select.getEndPointURI() != null &&
                            select.getEndPointURI().lastIndexOf("://") >
                            -1) {
                            selectedEndPointUrl =
                                    select.getEndPointURI();
                        }

                        //Disable SOAP Testing for JMS and empty endpoint URLs
                        if (selectedEndPointUrl.contains("jms://") ||
                            selectedEndPointUrl.equals("")) {
                            disableSOAPTest = true;
                        }
                    }

                } else {
                    selectedWSDLUrl = rb.getString("UNAVAILABLE");
                    selectedEndPointUrl =
                            rb.getString("UNAVAILABLE");
                }
            } else {
                // An empty selection disables both the WSDL actions and the SOAP test.
                disableOSBWSDLServices = true;
                disableSOAPTest = true;
            }
        } catch (Exception e) {
            s_log.severe("Exception: " + e, new Object[0]);
        }
    }

    /*
     * @discussion: This method is to construct and return the webServiceTestUrl for 
     *              as-wsmgt-wstest with the parameters. This method helps to prepopulate the webservice test 
     *              page with information by passing wsdl url and target name ..etc to 
     *              construct web service test. 
     * @return webServiceTestUrl 
     */
    public String getWebServiceTestUrl() {
        String webServiceTestUrl = null;
        OSBReferencesModel model = getReferencesModel();
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletContext context =
            (ServletContext)fContext.getExternalContext().getContext();

        InterPageMessageBean ipmBean =
            InterPageMessageBean.getCurrentInstance();

        Map params = ipmBean.getParams();
        params.put("inputWSDLURL", selectedWSDLUrl); //wsdl url clicked in references table

        params.put("inputAppName", model.getTargetName());
        params.put("target", model.getTargetName());
        params.put("type", model.getTargetType());

        webServiceTestUrl =
                getEMContextUrl(context, WEB_SERVICES_TEST, true, params);

        return webServiceTestUrl;
    }

    /*
     * @discussion:  Returns contextroot URL.
     * @return url 
     */
    private String getEMContextUrl(ServletContext context, String path,
                                   boolean facesServlet, Map properties) {
        String url = null;
        URLGenerator urlGenerator = URLGenerator.create(path);

        if (facesServlet) {
            urlGenerator.setServletName("FACES");
        }

        url = urlGenerator.getURL(context, null, properties);
        return url;

    }

    /*
     * @discussion:  Popup fetch listener; does nothing.
     */
    public void initializePopup(PopupFetchEvent pfe) {
    }

    public void setAggSvcName(String aggSvcName) {
        this.aggSvcName = aggSvcName;
    }

    public String getAggSvcName() {
        return aggSvcName;
    }

    private OSBReferencesModel getReferencesModel() {
        return (OSBReferencesModel)EMObjectUtil.getEMObject("pageFlowScope.emai_gc_osb_regions_OSBReferencesModel");
    }

    /**
     * 
     * @param selectedWSDLUrl
     */
    public void setSelectedWsdlUrl(String selectedWSDLUrl) {
        this.selectedWSDLUrl = selectedWSDLUrl;
    }

    /**
     * 
     * @return selectedWSDLUrl
     */
    public String getSelectedWsdlUrl() {
        return selectedWSDLUrl;
    }

    /**
     * 
     * @param partnerLink
     */
    public void setPartnerLink(String partnerLink) {
        this.partnerLink = partnerLink;
    }

    /**
     * 
     * @return partnerLink
     */
    public String getPartnerLink() {
        return partnerLink;
    }

    /**
     * 
     * @param isReference
     */
    public void setIsReference(boolean isReference) {
        this.isReference = isReference;
    }

    /**
     * 
     * @return isReference
     */
    public boolean isIsReference() {
        return isReference;
    }

    /**
     * 
     * @param selectedEndPointUrl
     */
    public void setSelectedEndPointUrl(String selectedEndPointUrl) {
        this.selectedEndPointUrl = selectedEndPointUrl;
    }

    /**
     * 
     * @return selectedEndPointUrl
     */
    public String getSelectedEndPointUrl() {
        return selectedEndPointUrl;
    }

    /**
     * 
     * @param disableOSBWSDLServices
     */
    public void setDisableOSBWSDLServices(boolean disableOSBWSDLServices) {
        this.disableOSBWSDLServices = disableOSBWSDLServices;
    }

    /**
     * 
     * @return disableOSBWSDLServices
     */
    public boolean isDisableOSBWSDLServices() {
        return disableOSBWSDLServices;
    }

    /**
     * 
     * @param entityName   
     */
    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /**
     * 
     * @return entityName
     */
    public String getEntityName() {
        return entityName;
    }

    /**
     * 
     * @param serviceId   
     */

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * 
     * @return serviceId   
     */
    public String getServiceId() {
        return serviceId;
    }

    /**
     * 
     * @param serviceName   
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * 
     * @return serviceName
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * 
     * @param path   
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 
     * @return path   
     */
    public String getPath() {
        return path;
    }

    /**
     * 
     * @param projectId   
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * 
     * @return projectId   
     */
    public String getProjectId() {
        return projectId;
    }

    /**
     * 
     * @param pageInfo   
     */
    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * 
     * @return pageInfo   
     */
    public String getPageInfo() {
        return pageInfo;
    }

    /**
     * 
     * @param entityType
     */
    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    /**
     * 
     * @return entityType
     */
    public String getEntityType() {
        return entityType;
    }

    /**
     * 
     * @param targetName
     */
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * 
     * @return targetName
     */
    public String getTargetName() {
        return targetName;
    }

    /**
     * 
     * @param targetType
     */
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * 
     * @return targetType
     */
    public String getTargetType() {
        return targetType;
    }

    /**
     * 
     * @param disableSOAPTest
     */
    public void setDisableSOAPTest(boolean disableSOAPTest) {
        this.disableSOAPTest = disableSOAPTest;
    }

    /**
     * 
     * @return disableSOAPTest
     */
    public boolean isDisableSOAPTest() {
        return disableSOAPTest;
    }


}
