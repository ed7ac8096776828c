package oracle.sysman.as.wlsc.ui.view.env.machine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.breadcrumb.EMBreadcrumbDataProvider;

/**
 * This class has implementation for EMBreadcrumbDataProvider which is used
 * to specify the parent page for a given page, and to customize a breadcrumb
 * label using runtime values.
 *
 */
public class MachineDetailsBreadcrumbDataProvider implements EMBreadcrumbDataProvider {

    /**
     * To get the details of parent page Type and parameters
     *
     * @param keyAttrsMap key attribute map
     * @param emContext current EMContext
     * @return list holding the parent page's action and pageId parameters
     */
    public ArrayList<Map> getParentPageTypes(Map<String, Object> keyAttrsMap,
            EMContext emContext) {
        // Exactly one parameter map is always returned. The session value decides which parent
        // page the breadcrumb links back to.
        ArrayList<Map>  parentPageType = new ArrayList();
        HashMap<String, Object> parameters = new HashMap();
        String launchedFrom ="";
        // Pick the parent page from the session value naming the page this one was launched from

        FacesContext facesContext = FacesContext.getCurrentInstance();
        // Passing true creates a session if none exists, so the getAttribute call that follows has
        // a session to read from.
        HttpSession session = (HttpSession) facesContext.getExternalContext().getSession(true);
        launchedFrom = (String)session.getAttribute("machineLaunchedFrom");

            // The string constant comes first in each equals call so that a missing session value
            // (null) is safe and simply falls through to the default.
            if("MachineTable".equals(launchedFrom)){

                parameters.put("action", "goto_as_wlsc_domain_env_machines");
                parameters.put("pageId", "wls_envMachine_main");
            }else if("EnvServer".equals(launchedFrom)) {
                
                parameters.put("action","goto_as_wlsc_domain_env_servers");
                parameters.put("pageId","wlsc_env_server_main");
            }else if("EnvServerMon".equals(launchedFrom)){
                
                parameters.put("action","goto_as_wlsc_domain_mon_servers");
                parameters.put("pageId","wlsc_env_server_main_mon");
            }else if("EnvServerControl".equals(launchedFrom)){

                    parameters.put("action","goto_as_wlsc_domain_ctrl_servers");
                    parameters.put("pageId","wlsc_env_server_main_ctrl");
            }else if ("ServerStartStop".equals(launchedFrom))
            {             
                parameters.put("action","goto_as_wlsc_server_startstop");
                parameters.put("pageId","wlsc_env_server_ctrl_startstop");
                
            }else if("ServerTemplate".equals(launchedFrom)) {           
                parameters.put("action", "goto_as_wlsc_servertemplate");
                parameters.put("pageId", "wls_svrTemplate_main");
            }else if("ClusterServer".equals(launchedFrom)) { 
                parameters.put("action","goto_as-wlsc-env-cluster-config-clusterConfigMain");
                parameters.put("pageId","wlsc_env_cluster_admin_main");
            }
            
            else {
                parameters.put("action", "goto_as_wlsc_domain_env_machines");
                parameters.put("pageId", "wls_envMachine_main");
            }

        parentPageType.add(parameters);

        return parentPageType;
    }
    
    /**
     * To process the Breadcrumb  page label
     *
     * @param paramMap parameters to be used for processing the label
     */
    public void processLabelParameters(Map<String, Object> paramMap){
        
    }
}
