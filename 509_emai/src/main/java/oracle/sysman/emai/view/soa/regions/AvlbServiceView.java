/*
 * Backs a page region that shows available services as a tree table and lets the user create an
 * aggregate service or open a service's home page. getModel lazily wraps the list from the shared
 * AvlbServiceModel bean in a tree model that descends through each node's children property.
 * setListInstance or a successful creation clears that cached tree so it is rebuilt.
 * createAggService checks for an infrastructure service and an existing aggregate service before
 * creating one and reports each outcome in a dialog, while the URL helpers build console links
 * that getAvlbServiceHomeUrl uses to send the browser to the selected row's home page.
 */
package oracle.sysman.emai.view.soa.regions;

import java.beans.IntrospectionException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.AvlbServiceNode;
import oracle.sysman.emai.model.soa.regions.AvlbServiceModel;
import oracle.sysman.emai.model.soa.util.ResourceUtils;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class AvlbServiceView {
    public static String BEAN_NAME =
        "pageFlowScope.emai_view_soa_regions_AvlbServiceView";
    /**
     * Raw list the tree is built from; it stays null until it is set or loaded from the model bean
     * on the first getModel call.
     */
    private Object _instance = null;

    /**
     * Cached tree model; null means it is rebuilt from _instance on the next getModel call.
     */
    private transient TreeModel _model = null;
    private String aggSvcName;
    private static Logger s_log =
        Logger.getLogger(AvlbServiceView.class);
    private RichTreeTable tblBinding = null;

    public void setTblBinding(RichTreeTable tblBinding) {
        this.tblBinding = tblBinding;
    }

    public RichTreeTable getTblBinding() {
        return tblBinding;
    }

    public AvlbServiceView() {
        super();
        s_log.info("AvlbServiceView: Constructor", new Object[] { });
    }
    
    
    /**
     * On the first call both fields are null, so the list comes from AvlbServiceModel.getData(),
     * setListInstance stores it, and a ChildPropertyTreeModel is created; later calls return that
     * cached object until something sets _model back to null.
     */
    public TreeModel getModel() throws java.beans.IntrospectionException {
       s_log.info("AvlbServiceView: getModel()", new Object[] { });
       if (_model == null) {
            if (_instance == null) {
                AvlbServiceModel m_avlbServiceModel = null;
                m_avlbServiceModel =
                        (AvlbServiceModel)EMObjectUtil.getEMObject(AvlbServiceModel.BEAN_NAME);
               setListInstance(m_avlbServiceModel.getData());
               s_log.info("setListInstance: Called", new Object[] { });
            }
            ChildPropertyTreeModel childPropertyTreeModel;
            // Each node's children are read from its "children" property, which produces the
            // nested rows of the tree table.
            childPropertyTreeModel = new ChildPropertyTreeModel(_instance, "children");
            _model = childPropertyTreeModel;
        }
        return _model;
    }

    
    public void setListInstance(List instance) {
        
        s_log.info("AvlbServiceView: setListInstance()", new Object[] { });
        _instance = instance;
        // Clearing the cache makes getModel wrap the new list instead of returning a tree built
        // over the old one.
        _model = null;
    }
    
    /**
     * Dialog listener that creates an aggregate service around the infrastructure service of the
     * current target. When no infrastructure service is found, the message depends on the target
     * type, and target types other than bea_alsb, oracle_soa_composite and oracle_soainfra get no
     * dialog.
     */
    public void createAggService(DialogEvent event) throws Exception {
        AvlbServiceModel model = null;
        model =
                (AvlbServiceModel)EMObjectUtil.getEMObject(AvlbServiceModel.BEAN_NAME);
        String aggrSvcPageUrl = null;
        ResourceBundle rb =
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        String serviceName = model.getInfraService(model.getTargetName(), model.getTargetType());
        if (serviceName != null) {
            try {
                String aggrSvcName = model.getAggregateService();
                // Creation is attempted only when the model reports no aggregate service yet;
                // otherwise the else branch shows the existing name.
                if (aggrSvcName == null) {
                    // The name comes from the value bound through setAggSvcName; when it is null
                    // nothing is created, and the lookup below decides whether any message
                    // appears.
                    if (aggSvcName != null)
                        model.createAggService(serviceName, aggSvcName);
                    // Reads the aggregate service back from the model, so the success dialog
                    // appears only when the service can be found after the create step.
                    String aggServiceName = model.getAggregateService();
                    if (aggServiceName != null) {
                        Object[] aggSvcName = new Object[] { aggServiceName };
                        // Drops the cached tree so the next render rebuilds it through getModel.
                        _model = null;
                         MessageFormat detailMsg = new MessageFormat(rb.getString("CREATE_AGG_SERVICE_SUCCESS_MSG_DETAILS"), NLSUtil.getClientLocale());
                         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                                          rb.getString("CREATE_AGG_SERVICE_SUCCESS_MSG"),
                                                          detailMsg.format(aggSvcName),
                                                          true,
                                                          "emT:inlineMsgParentLayout");                        
                    }
                } else {
                    Object[] aggSvcNameObj = new Object[] { aggrSvcName };
                     MessageFormat detailMsg = new MessageFormat(rb.getString("OSB_AGG_SVC_EXISTS_MSG_DETAILS"), NLSUtil.getClientLocale());
                     AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                                      rb.getString("OSB_AGG_SVC_EXISTS_MSG"),
                                                      detailMsg.format(aggSvcNameObj),
                                                      true,
                                                      "emT:inlineMsgParentLayout");                                 
                }                
            } catch (Exception ex) {
                // Failures while creating or looking up the aggregate service are logged and
                // reported to the user.
                s_log.severe("Exception in createAggService(): AvlbServiceView :", ex);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                                 rb.getString("CREATE_SVC_FAILED_MSG"),
                                                 ex.toString(),
                                                 true,
                                                 "emT:inlineMsgParentLayout");
            }
        } else 
        if (model.getTargetType().equals("bea_alsb")) {
        
            // An OSB target without an infrastructure service gets its own message.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                             rb.getString("CREATE_SVC_FAILED_MSG"),
                                             rb.getString("OSB_EM_SVC_DOES_NOT_EXISTS_MSG_DETAILS"),
                                             true,
                                             "emT:inlineMsgParentLayout");
        } else 
        if (model.getTargetType().equals("oracle_soa_composite") || model.getTargetType().equals("oracle_soainfra")) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                                 rb.getString("CREATE_SVC_FAILED_MSG"),
                                                 rb.getString("INFRA_SVC_DOES_NOT_EXISTS_MSG_DETAILS"),
                                                 true,
                                                 "emT:inlineMsgParentLayout");
        }
    }
    
    /**
     * True once an aggregate service name has been bound through setAggSvcName.
     */
    public boolean aggSvcExist() {       
        if (aggSvcName==null)
            return false;
        else
            return true;
    }
    
    
    /**
     * Builds the link to the create-service page for the model's target, passing target, type and
     * a return URL that points back to the OSB service home page.
     */
    public String getAggrSvcPageUrl(AvlbServiceModel model) {
        String aggrSvcPageUrl = null;
        Map aggrSvcPageUrlMap = new HashMap();
        String returnUrl = null;
        FacesContext fContext = null;
        ServletContext context = null;
        fContext = FacesContext.getCurrentInstance();
        context = (ServletContext)fContext.getExternalContext().getContext();          
        // return url : page to go back to after the service is created
        returnUrl = getEMContextUrl(context, "ai/gc/osb/serviceHome", true, null);
        // url of the create service page
        aggrSvcPageUrlMap.put("target", model.getTargetName());
        aggrSvcPageUrlMap.put("type", model.getTargetType());
        aggrSvcPageUrlMap.put("returnUrl", returnUrl);
        
        aggrSvcPageUrl = getEMContextUrl(context, "ai/gc/soa/createService", true, aggrSvcPageUrlMap);
        return aggrSvcPageUrl;
    }
    
    /**
     * Resolves a console path and its query properties into a full URL; facesServlet selects the
     * FACES servlet, while the service home pages below pass false.
     */
    private String getEMContextUrl(ServletContext context, String path, boolean facesServlet,
                                    Map properties) {
        URLGenerator urlGenerator = URLGenerator.create(path);
        if (facesServlet) {
            urlGenerator.setServletName("FACES");
        }
        String url = urlGenerator.getURL(context, null, properties);
        return url;
    }
    
    public void setAggSvcName(String aggSvcName) {
        this.aggSvcName = aggSvcName;
    }

    public String getAggSvcName() {
        return aggSvcName;
    }
    
    
    public String getAvlbServiceHomeUrl() {
        AvlbServiceNode tempNode = null;
        String url = null;
        try {
            Map avlbServiceUrlMap = new HashMap();
            // When several rows are selected, the loop keeps the last AvlbServiceNode it meets and
            // skips rows of any other type.
            List avlbSrvcs = TableUtilBean.getSelectedRowData(getTblBinding());
            AvlbServiceNode avlbsrvc = null;
            if (avlbSrvcs != null && !avlbSrvcs.isEmpty()) {
                Iterator wsIterator = avlbSrvcs.iterator();
                while (wsIterator.hasNext()) {
                    Object asObject = wsIterator.next();
                    if (asObject instanceof AvlbServiceNode) {
                        avlbsrvc = (AvlbServiceNode)asObject;
                    }
                }
            }
           
           
            tempNode = avlbsrvc;
            // The node's parent value goes out as the target parameter and its service type as the
            // type parameter.
            avlbServiceUrlMap.put("target", tempNode.getParent());
            avlbServiceUrlMap.put("type", tempNode.getServiceType());
           
            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
            if (tempNode.getServiceType().equals("generic_service")) {
                url = getEMContextUrl(context, "/gensvc/view/gensvcHome", false, avlbServiceUrlMap);
            }
            else if (tempNode.getServiceType().equals("aggregate_service")) 
                url = getEMContextUrl(context, "/target/svc/aggSvcViewHome", false, avlbServiceUrlMap);
           
        } catch (Exception e) {
            // Any exception while reading the selection or building the URL is logged here rather
            // than thrown to the page.
            s_log.severe("Exception in getAvlbServiceHomeUrl(): AvlbServiceView :", e);
        }
        // Navigation happens in the browser through an added script that sets
        // window.location.href; the caller only receives an empty string.
        AdfUtil.addScript("javascript:window.location.href='" +
                                 url + "' ");
        return "";    
    }
    
    
}
