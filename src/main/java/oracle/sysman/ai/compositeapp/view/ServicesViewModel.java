/*
 * Backs a services table page by reading service entries from the shared CompositeApplicationSetup
 * returned by TrainBean.getModelInstance() and handing them to the page as fresh lists. The first
 * poll event asks the model to populate its services. The popup fetch copies the selected table
 * row into the service field and records its names. The dialog's ok outcome then checks those
 * names against existing targets and writes the service back into the model's app-services map.
 * The select-all checkbox sets every service's selection flag and re-renders the component with id
 * t1.
 */
package oracle.sysman.ai.compositeapp.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.ai.compositeapp.model.CompositeApplicationSetup;
import oracle.sysman.ai.compositeapp.model.ServicesModel;
import oracle.sysman.ai.compositeapp.model.util.CompositeAppUtils;
import oracle.sysman.ai.compositeapp.rsc.CompositeAppMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ServicesViewModel {
     /**
      * Key under viewScope that names this bean.
      */
     public static final String BEAN_NAME = "viewScope.emai_view_compositeapp_ServicesViewModel";
    private ServicesModel service;
    private List<ServicesModel> serviceList;
    private List<ServicesModel> selectedServiceList;
    /**
     * Set on the first poll so that populateServiceList runs at most once for this bean instance.
     */
    private boolean serviceListPopulated;
    private boolean serviceEditPopupRendered;
    private boolean isServiceEditable;
    /**
     * Captured by EditSelectedService so ChangeServiceParameters can restore a service or system
     * name that collides with an existing target.
     */
    private String oldServiceName;
    private String oldSystemName;
    private boolean allServicesSelected;
    private static final Logger m_log = Logger.getLogger(CompositeApplicationSetup.class);
    /**
     * Resolved in the client locale when the bean is created, and read for the
     * SERVICE_NAME_ALREADY_OCCUPIED message.
     */
    private ResourceBundle m_compositeAppBundle = ResourceBundle.getBundle(CompositeAppMsg.class.getName(), NLSUtil.getClientLocale());

    public ServicesViewModel() {
        super();
        // Starts with an empty ServicesModel so the service field is non-null before any row has
        // been edited.
        service = new ServicesModel();
    }

    public boolean isServiceListPopulated() {
        return serviceListPopulated;
    }

    public void setService(ServicesModel service) {
        this.service = service;
    }

    public ServicesModel getService() {
        return service;
    }
                    
    /**
     * The flag is set before populateServiceList is called, so later polls do nothing, including
     * when that call throws.
     */
    public void findServices(PollEvent pe) {
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();              
        if (!serviceListPopulated) {
            serviceListPopulated = true;
            CAS.populateServiceList();
        }
    } 
   
    /**
     * Builds a new list from the model's app-services values on each call, in HashMap iteration
     * order. It returns null when there is no model instance or no map.
     */
    public List<ServicesModel> getServiceList() { 
        HashMap servicesMap = null;       
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();    
        if(CAS != null)        
            servicesMap = CAS.getAppServices();
        if(servicesMap != null)
            return new ArrayList<ServicesModel>(servicesMap.values());
            
        return null;
    }
    
    /**
     * Same pattern as getServiceList, applied to the model's removed-app-services map.
     */
    public List<ServicesModel> getRemovedAppServiceList() { 
        HashMap servicesMap = null;       
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();    
        if(CAS != null)        
            servicesMap = CAS.getRemovedAppServices();
        if(servicesMap != null)
            return new ArrayList<ServicesModel>(servicesMap.values());
            
        return null;
    }
    
    /**
     * Same pattern as getServiceList, applied to the model's removed-services map.
     */
    public List<ServicesModel> getRemovedServiceList() { 
        HashMap servicesMap = null;       
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();  
        if(CAS != null)           
            servicesMap = CAS.getRemovedServices();
        if(servicesMap != null)    
            return new ArrayList<ServicesModel>(servicesMap.values());
            
        return null;
    }
    
    /**
     * Same pattern as getServiceList, applied to the model's new-services map.
     */
    public List<ServicesModel> getNewAddedServiceList() { 
        HashMap servicesMap = null;       
        CompositeApplicationSetup CAS = TrainBean.getModelInstance(); 
        if(CAS != null)         
            servicesMap = CAS.getNewServices();
        if(servicesMap != null)
            return new ArrayList<ServicesModel>(servicesMap.values());
            
        return null;
    }
    
    /**
     * Only the first selected row is used. With no selection, the previous service and old names
     * stay as they were.
     */
    public void EditSelectedService() {
        List<ServicesModel> selectedService =
            TableUtilBean.getSelectedRowData(getTableHandler().getTableHandler());
        //Assign the selected row to a model object and remember its current names
        if (null != selectedService && selectedService.size() > 0) {
            service = selectedService.get(0);
            oldServiceName = service.getEmServiceName(); 
            oldSystemName=service.getEmSystemName();
        }
    }

    /**
     * Each configurable part is checked separately, so a rejected service name can sit alongside
     * an accepted system name. Any accepted part marks the service as configured.
     */
    public void ChangeServiceParameters() {
                //Rename logic is here
                CompositeApplicationSetup CAS = TrainBean.getModelInstance();
                if(service.isIsServiceConfigurable()){
                     if(CompositeAppUtils.isExistingTarget(null, service.getEmServiceName(), service.getEmServiceType())){
                         //target already exists. Restore the old name and report an error
                         String errorMessage = MessageFormat.format(m_compositeAppBundle.getString("SERVICE_NAME_ALREADY_OCCUPIED"), new String[] { "Service", service.getEmServiceName() }); 
                         service.setEmServiceName(oldServiceName);
                         FacesContext context = FacesContext.getCurrentInstance();
                         FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);                         
                         // A null client id makes this a global message rather than one tied to a
                         // component.
                         context.addMessage(null, fMessage);                         
                     }else{
                         service.setConfigured(true);
                     }
                }
                if(service.isIsSystemConfigurable()){
                     if(CompositeAppUtils.isExistingTarget(null, service.getEmSystemName(), service.getEmSystemType())){
                         //target already exists. Restore the old name and report an error
                         String errorMessage = MessageFormat.format(m_compositeAppBundle.getString("SERVICE_NAME_ALREADY_OCCUPIED"), new String[] { "System", service.getEmSystemName() });                          
                         // Rolls back to the system name recorded by EditSelectedService.
                         service.setEmSystemName(oldSystemName);   
                         FacesContext context = FacesContext.getCurrentInstance();
                         FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);                         
                         context.addMessage(null, fMessage);                          
                     }else{
                         service.setConfigured(true);
                     }
                }
                // The map is updated in place and then passed back to the model through
                // setAppServices at the end.
                HashMap<String, ServicesModel> serviceList = CAS.getAppServices();
                String key = CAS.getAppServiceKey(service.getAppName(), service.getWebServiceName());
                // Stores the edited service under the key built from its app name and web-service
                // name, replacing any entry under that key.
                serviceList.put(key, service);
                
                //update system name for all services belonging from this app
                String appName = service.getAppName();
                String newSystemName = service.getEmSystemName();              
                // Every other service of the same application takes the new system name and is
                // marked configured. For example, with services A1 and A2 of app X on system S,
                // renaming A1's system to T also sets A2 to T. After a rejected rename the
                // restored name is spread instead.
                for (ServicesModel app : serviceList.values()) {
                    if((app.getAppName().equals(appName)) && (!app.getEmSystemName().equals(newSystemName))){
                        app.setEmSystemName(newSystemName);
                        app.setConfigured(true);
                    }
                }
                
                CAS.setAppServices(serviceList);
    }
    
    public void fetchServicePopupData(PopupFetchEvent popupFetchEvent) 
    {
         // Loads the selected row before the popup renders, so the dialog fields bind to that
         // row's ServicesModel.
         EditSelectedService();
    }
    
    public void setServiceEditPopupRendered(boolean ServiceEditPopupRendered) {
        this.serviceEditPopupRendered = ServiceEditPopupRendered;
    }

    public boolean isServiceEditPopupRendered() {
        return serviceEditPopupRendered;
    }

    public void EditServiceDialogue(DialogEvent dialogEvent) {
        // Only the ok outcome runs the name checks, the key update and the system-name spread.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            //apply the edited service parameters
            ChangeServiceParameters();
        }
    }


    public void serviceSelectionAction(SelectionEvent selectionEvent) {
        //Get the selected row            
        List<ServicesModel> selectedService =
            TableUtilBean.getSelectedRowData(getTableHandler().getTableHandler());
            
        //The row is editable when its service or system is configurable
        if (null != selectedService && selectedService.size() > 0) {
            // A row can be edited when either its service or its system is configurable. With no
            // selection the previous flag is kept.
            isServiceEditable = selectedService.get(0).isIsServiceConfigurable()||selectedService.get(0).isIsSystemConfigurable();
        }
    }

    public void setIsServiceEditable(boolean isServiceEditable) {
        this.isServiceEditable = isServiceEditable;
    }

    public boolean isIsServiceEditable() {
        return isServiceEditable;
    }
    
    public List<ServicesModel> getSelectedServiceList() {
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();  
        // Returns a new list of the model's selected services, or null when that map is absent.
        HashMap servicesMap = CAS.getSelectedAppServices();
        if((servicesMap != null)&&(servicesMap.values() != null))   
            return new ArrayList<ServicesModel>(servicesMap.values());
            
        return null;
    }

    private CompositeAppTableHandler getTableHandler() {
        // Looks up the table handler by the name comp_app_table_handler. Its inner handler
        // supplies the selected rows.
        return (CompositeAppTableHandler)AdfUtil.resolveVariable("comp_app_table_handler");
    }

    public void selectAllChangeAction(ValueChangeEvent valueChangeEvent) {
        // logic for selecting all services accordingly
        boolean isSelected = (Boolean)valueChangeEvent.getNewValue();

        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
        Map<String, ServicesModel> allServicesMap = CAS.getAppServices();
        // The list is a copy, but the ServicesModel objects are the model's own, so changing their
        // flags changes the model.
        List<ServicesModel> allServices = new ArrayList<ServicesModel>(allServicesMap.values());
        if (isSelected) {
            for (ServicesModel svc : allServices) {
                svc.setIsSelected(true);
            }
        } else {
            for (ServicesModel svc : allServices) {
                svc.setIsSelected(false);
            }
        }
        // Adds the component with id t1 as a partial target, so the table redraws with the new
        // checkbox states.
        reloadComponent("t1");        
    }

    private void reloadComponent(String name) {
        // Registers the found component with Trinidad's RequestContext so it is re-rendered in the
        // partial response.
        UIComponent obj = getComponent(name);
        RequestContext reqCntx = RequestContext.getCurrentInstance();
        reqCntx.addPartialTarget(obj);
    }

    /**
     * Searches depth first from each child of the view root and returns the first match, or null
     * when no component has that id.
     */
    private UIComponent getComponent(String componentId) {
        FacesContext ctx = FacesContext.getCurrentInstance();
        Iterator iter = ctx.getViewRoot().getChildren().iterator();
        while (iter.hasNext()) {
            UIComponent component = (UIComponent)iter.next();
            UIComponent targetComponent = getComponent(component, componentId);
            if (targetComponent != null) {
                return targetComponent;
            }
        }
        return null;
    }

    /**
     * findComponent resolves the id relative to this component's naming container. When that
     * fails, the search recurses into its facets and children, so in the worst case it visits the
     * whole subtree.
     */
    private UIComponent getComponent(UIComponent uiComponent, String componentId) {
        // check for the component by Id
        UIComponent targetComponent = uiComponent.findComponent(componentId);
        if (targetComponent != null) {
            return targetComponent;
        }
        // search in the children
        Iterator iter = uiComponent.getFacetsAndChildren();
        while (iter.hasNext()) {
            UIComponent component = (UIComponent)iter.next();
            UIComponent target = getComponent(component, componentId);
            if (target != null) {
                return target;
            }
        }
        return null;
    }

    public void setAllServicesSelected(boolean allServicesSelected) {
        this.allServicesSelected = allServicesSelected;
    }

    /**
     * Recomputed on every read instead of returning what the setter stored, and the field is
     * overwritten with the result. Three services with one unselected give false, and zero
     * services also give false.
     */
    public boolean isAllServicesSelected() {      
         
      allServicesSelected=true;
        // true only when there are services and every one of them is selected
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
        Map<String, ServicesModel> allServicesMap = CAS.getAppServices();
        List<ServicesModel> allServices = new ArrayList<ServicesModel>(allServicesMap.values());

        if (allServices.isEmpty()) {
            allServicesSelected = false;
            return false;
        }
        for (ServicesModel svc : allServices) {
            if (!svc.isIsSelected()) {
               allServicesSelected = false;
                return false;
            }          
        }
        return allServicesSelected;
    }
    
    public boolean isTableEmpty() {
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
        Map<String, ServicesModel> allServicesMap = CAS.getAppServices();
        // Any entry in the model's app-services map counts as a non-empty table.
        if(allServicesMap.size()>0){
            // services are present
            return false;
        }
        return true;
    }
}
