/*
 * Backs the page that creates or refreshes a service and system for a J2EE application, as a thin
 * view over a view-scoped ServiceDependencyModel. The constructor fills the model from the current
 * page context and the inter-page message bean. After that, every getter and setter simply
 * forwards to the model for page bindings. submit asks the model to do the work, then shows one of
 * three confirmation messages or an error. The confirmation dialog then reaches
 * handleConfirmation, which builds navigation properties for either the service's home or the page
 * the user came from.
 */
package oracle.sysman.emas.view.j2eeApplication.svcDependency;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.j2eeApplication.svcDependency.ServiceDependencyModel;
import oracle.sysman.emas.rsc.j2eeApplication.J2EEApplicationMsg;
import oracle.sysman.emas.view.security.RichTableUtil;

public class ServiceDependencyView implements AdvConfirmationDlgListener {

    private static final LoggerWrapper m_log = LoggerWrapper.getLogger(ServiceDependencyView.class);
    /**
     * Passed to showConfirmationDlg in submit as the bean name for the confirmation dialog.
     */
    public static final String  VIEW_BEAN_NAME = "emas_view_j2eeApplication_serviceDependency_createService";
    /**
     * Holds all page state, so the accessors below read and write this model directly.
     */
    private ServiceDependencyModel modelObj = null;
    
    public ServiceDependencyView() {
        if (modelObj == null) {
            modelObj = (ServiceDependencyModel)EMObjectUtil.getEMObject(
               "viewScope.emas_model_j2eeApplication_serviceDependency_createService", true);
        }
        
        EMContext emcontext = EMContext.getCurrentEMContext();
        ContextObject contextObject = emcontext.getPageContext();      
        
        String targetType = contextObject.getType();
        String targetName = contextObject.getName();
        // The page parameter map supplies webserviceName and callingPage. Either may be absent,
        // which leaves null in the model.
        Map<String, Object> map = contextObject.getParamMap();
        
        String webserviceName = (String)map.get("webserviceName");
        String callingPage = (String)map.get("callingPage");
        
        m_log.info("ServiceDepedencyView:webserviceName is : " +webserviceName);
        m_log.info("Setting name/type in ServiceDepedencyView: "+targetType+".."+targetName);
        m_log.info("Context Object is : "+contextObject.toString());
        
        // The page context's name and type are stored as the J2EE application's.
        // handleConfirmation uses them as the navigation target when the user does not pick yes.
        modelObj.setJ2eeApplicationName(targetName);
        modelObj.setJ2eeApplicationType(targetType);
        modelObj.setWebserviceName(webserviceName);
        modelObj.setCallingPage(callingPage);
           
        // the inter-page message bean parameters may also carry "webserviceName"
        InterPageMessageBean ipmBean = 
                       (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
        // A webserviceName entry here is applied after the page parameter and so overrides it. For
        // example, if the page map gives null and this bean gives a name, the model ends up with
        // that name.
        Map params = ipmBean.getParams();
        Iterator iter = params.keySet().iterator();
        while(iter.hasNext()){
          String k = (String)iter.next();
          Object val = params.get(k);
          m_log.info("PARAM name/val is : "+k+" and "+val);
          if("webserviceName".equals(k))
            modelObj.setWebserviceName((String)val);
        }
          
    }
    
    public void setServiceName(String serviceName) {
        modelObj.setServiceName(serviceName);
    }

    public String getServiceName() {
        return modelObj.getServiceName();
    }

    public void setSystemName(String systemName) {
        modelObj.setSystemName(systemName);
    }

    public String getSystemName() {
        return modelObj.getSystemName();
    }

    public void setJ2eeApplicationName(String j2eeApplicationName) {
        modelObj.setJ2eeApplicationName(j2eeApplicationName);
    }

    public String getJ2eeApplicationName() {
        return modelObj.getJ2eeApplicationName();
    }

    public void setJ2eeApplicationType(String j2eeApplicationType) {
        modelObj.setJ2eeApplicationType(j2eeApplicationType);
    }

    public String getJ2eeApplicationType() {
        return modelObj.getJ2eeApplicationType();
    }

    public void setWebserviceName(String webserviceName) {
        modelObj.setWebserviceName(webserviceName);
    }

    public String getWebserviceName() {
        return modelObj.getWebserviceName();
    }
    
    /**
     * These existence flags come from the model and decide which success message submit shows.
     */
    public boolean getServiceExists(){
        return modelObj.getServiceExists();
    }
    
    public boolean getSystemExists(){
        return modelObj.getSystemExists();
    }    

    public boolean getIsWebService(){
        return modelObj.getIsWebService();
    }
    
    public String getCallingPage(){
        return modelObj.getCallingPage();
    }    
    
    public void setCallingPage(String callingPage){
        modelObj.setCallingPage(callingPage);
    }   
    
    /**
     * On cancel button press returns the calling page if one was given,
     * otherwise the outcome of the model's cancel.
     */    
    public String cancel() {
        m_log.info("Cancel Changes called");
        // A non-null calling page is returned as the outcome, and the model's cancel is not called
        // at all.
        String callingPage = modelObj.getCallingPage();
        if(callingPage != null)
            return callingPage;
        return modelObj.cancel();
    }
    
    /**
     * Have the model submit and show the confirmation dialog
     * or an error message depending on the result.
     *
     * @return always null
     */
    public String submit() {
        // The model performs the create or refresh before any message is chosen. Any result other
        // than SUCCESS, null included, counts as failure.
        String success = modelObj.submit();
        m_log.info("submitCreateService called");
        try{
            // The bundle is used only for the error text. The locale falls back to the JVM default
            // when the client has none, whereas the confirmation data below passes
            // AdfUtil.getClientLocale() directly.
            Locale locale = AdfUtil.getClientLocale();
            if (locale == null)
                locale = Locale.getDefault();
            ResourceBundle rb = ResourceBundle.getBundle(J2EEApplicationMsg.class.getName(), locale);

            if("SUCCESS".equals(success)){
              // System and service both exist gives REFRESH_SERVICE_SUCCESS. The system alone
              // gives CREATE_SERVICE_WITH_EXISTING_SYSTEM_SUCCESS. No system gives
              // CREATE_SYSTEM_SERVICE_SUCCESS, whatever the service flag says.
              if(getSystemExists()){
                if(getServiceExists()){
                  ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, J2EEApplicationMsg.class.getName(), 
                                                  "REFRESH_SERVICE_SUCCESS", null, AdfUtil.getClientLocale());
                  ConfirmationDlgUtil.showConfirmationDlg(data, VIEW_BEAN_NAME);
                }else{
                  ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, J2EEApplicationMsg.class.getName(), 
                                                  "CREATE_SERVICE_WITH_EXISTING_SYSTEM_SUCCESS", null, AdfUtil.getClientLocale());
                  ConfirmationDlgUtil.showConfirmationDlg(data, VIEW_BEAN_NAME);
                }
              }else {
                ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, J2EEApplicationMsg.class.getName(), 
                                                  "CREATE_SYSTEM_SERVICE_SUCCESS", null, AdfUtil.getClientLocale());
                ConfirmationDlgUtil.showConfirmationDlg(data, VIEW_BEAN_NAME);
              }
            }else{
              // The same bundle string is passed for both text arguments. It is shown in the
              // layout with id emT:inlineMsgParentLayout.
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("CREATE_SERVICE_ERROR"), 
                                                     rb.getString("CREATE_SERVICE_ERROR"), true, "emT:inlineMsgParentLayout");
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            RichTableUtil.showMessageDialog(ex);
        }
        return null;
    }
    
    /**
     * Navigate to the appropriate destination based on user's Action
     *
     * @return navigation properties
     */
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmData) {
        // Collects target, type and ACTION entries for the caller. It comes back empty if an
        // exception is thrown before the first put.
        HashMap properties = new HashMap();
        try {
          // Only the button with id sdk_cnf_yes_id leads to the service target's home page. Any
          // other button returns toward the J2EE application.
          if (event.getComponent().getId().equals(
             "sdk_cnf_yes_id")) {

              properties.put("target", modelObj.getServiceName());
              properties.put("type", modelObj.getServiceType());
              properties.put("ACTION", 
                      "navigateToLogicalActivity");
              properties.put("sdk_navi_param_activity_type", "TARGET_HOME");
              
          } else {
              properties.put("target", modelObj.getJ2eeApplicationName());
              properties.put("type", modelObj.getJ2eeApplicationType());
              // Uses the same fallback as cancel: the calling page if one is set, otherwise the
              // model's cancel outcome, becomes the ACTION.
              String callingPage = modelObj.getCallingPage();
              if(callingPage == null)
                  callingPage = modelObj.cancel();
              properties.put("ACTION", callingPage);
          }
        } catch(Exception ex) {
            ex.printStackTrace();
            RichTableUtil.showMessageDialog(ex);
        }
      return properties;
    }
}
