/*
 * Sends the user from an identity-management system's page into its edit wizard. It runs the base
 * menu command and reads the current target's type and name. It then builds a parameter map and
 * asks the config handler registered for that type for a modify URL, and redirects there. The map
 * holds the task-flow base URL, an "Edit" event and the target's home page as the return URL. A
 * failed redirect is only logged, and the base command's result is returned either way.
 */
package oracle.sysman.emas.view.iam.system;

import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class IDMSystemNavigationMenuCommand extends EMNavigationMenuCommand {

    
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(IDMSystemNavigationMenuCommand.class);
    public IDMSystemNavigationMenuCommand()
    {
      super();
    }
    
    @Override
    public EMMenuCommandResult execute(EMContext emContext) {
        EMMenuCommandResult cmdResult = super.execute(emContext);
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();
        
        HashMap paramsMap = new HashMap();
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        paramsMap.put("remoteUrl", CreateSysWizardView.consIdmSysRemoteUrl(request));
        paramsMap.put("type", targetType);
        paramsMap.put("target", targetName);
        // "Edit" is the same value as CreateSysTrainViewBean.EDIT_STR, which the wizard compares
        // case-insensitively to choose modifying over creating.
        paramsMap.put("event", "Edit");
        paramsMap.put("returnURL", getHomeUrl(targetName,targetType));
        
        ConfigHandlerManager chm = ConfigHandlerManager.getInstance(request.getSession().getServletContext());
        // The handler is chosen by target type alone, so the modify URL depends on the
        // configuration registered for that type.
        TargetConfigHandler handler = chm.getConfigHandler(targetType);
            
        String url = handler.getModifyURL(request.getSession().getServletContext(), request, paramsMap);
        
        try
        {
        
          // Any exception here is logged and swallowed, so the caller still receives cmdResult as
          // if navigation succeeded.
          NavigationUtil.redirectToPage(url);
        }
        catch(Exception m)
        {    
            s_log.error("Exception occured: "+m);
        }
        return cmdResult;
    }
    
    /**
     * Builds a map with the same "target" and "type" keys used above and lets IntegrationManager
     * resolve that target's home page URL.
     */
    public static String getHomeUrl(String targetName, String targetType) {
            String url;
            HashMap systemMap = new HashMap();
            systemMap.put("target", targetName);
            systemMap.put("type", targetType);
            url = IntegrationManager.getTargetHomepageURL(targetType, systemMap);
        return url;
    }

    
}
