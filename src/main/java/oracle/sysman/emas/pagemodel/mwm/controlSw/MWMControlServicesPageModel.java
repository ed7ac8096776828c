/*
 * Builds the Trinidad tree of control services and the parent target's home page URL for the view.
 * Both use a service list model fetched lazily from page flow scope. The tree is built once and
 * cached, and the cached tree is returned on later calls. If building fails, the error is logged,
 * a localized error message is added to the faces context, and null is returned.
 */
package oracle.sysman.emas.pagemodel.mwm.controlSw;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.mwm.controlSw.MWMControlServiceInfo;
import oracle.sysman.emas.model.mwm.controlSw.MWMControlServiceListModel;
import oracle.sysman.emas.rsc.mwm.MWMMsg;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.TreeModel;

public class MWMControlServicesPageModel extends EMASObject
{
    public static final String BEAN_NAME =
      "pageFlowScope.emas_pagemodel_mwm_MWMControlServicesPageModel";
    private static final LoggerWrapper s_log =
      LoggerWrapper.getLogger(MWMControlServicesPageModel.class);
    
    private TreeModel        servicesTreeData      = null;
    private List<MWMControlServiceInfo> serviceData;
    /**
     * Filled lazily by populateServiceModelObject, which each method must call before using it.
     */
    private MWMControlServiceListModel model       = null;

    @Override
    public void initializeData() { 
    }
    
    private void populateServiceModelObject()
    {
        // The lookup runs only while model is null, so later calls reuse the first result.
        if(null == model)
            model = (MWMControlServiceListModel)EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMControlServiceListModel");
    }
    
    public String getParTargetUrl() {
        populateServiceModelObject();
        Map pageUrlMap              = new HashMap();
        pageUrlMap.put("target", model.getParTargetName());
        pageUrlMap.put("type", model.getParTargetType());
        // The map gives the parent target's name under "target" and its type under "type".
        String targetHomePageURL = IntegrationManager.getTargetHomepageURL(model.getParTargetType(), pageUrlMap);
        return targetHomePageURL;
    }
        
   /** This method constructs the tree model needed to be displayed in treeview
    *
    *
    * @return TreeModel the constructed tree structure
    */
    public  TreeModel constructModelTree()
    {
        try
        { 
            // Once serviceData is set, the service list is not fetched again and the stored tree
            // is returned.
            if(null == serviceData)
            {
                populateServiceModelObject();
                serviceData    = model.getCtrlServiceData();
                // Create a tree model from our list of top-level nodes.
                servicesTreeData = new ChildPropertyTreeModel(serviceData, "members");
                // The tree is sorted by tgtDisplayName in ascending order.
                servicesTreeData.setSortCriteria(Collections.<SortCriterion>
                             singletonList(new SortCriterion("tgtDisplayName", true)));

            }
        } catch (Exception ex) {
            // Only the message is logged here, without the stack trace.
            s_log.error("Exception in fetching the Control Services. Error is: " + ex.getMessage());
            FacesContext context = FacesContext.getCurrentInstance();
            ResourceBundle rb = getBundle();
            FacesMessage fMessage =
              new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("NO_CONTROL_SERVICES_EXCEPTION"),
                               rb.getString("NO_CONTROL_SERVICES_EXCEPTION"));
            context.addMessage(null, fMessage);
            // getServicesTreeData stores this null, so a later call runs constructModelTree again.
            return null;
        }
        return servicesTreeData;
    }

 public ResourceBundle getBundle() {
      String bundleName = MWMMsg.class.getName();
      // The bundle is found by MWMMsg's class name, in the locale from getLocale.
      return ResourceBundle.getBundle(bundleName, getLocale());
    }

    public TreeModel getServicesTreeData() {
        if(null == servicesTreeData)
            servicesTreeData = constructModelTree();
        return servicesTreeData;
    }
}
