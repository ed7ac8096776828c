/*
 * Serves the admin group selection step for template collections. It reads the admin group
 * hierarchy from a view-scoped graph model. When the selection dialog returns a target, it puts
 * the target's name and type into the inter-page message bean under "target" and "type" and
 * navigates to the aggregate settings page.
 */
package oracle.sysman.core.tc.ui;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

import oracle.sysman.core.groups.uimodel.AGHierarchyGraphModel;
import oracle.sysman.core.groups.uimodel.AdminGroup;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class TCSelectLeafAGHandler 
  {

    public TCSelectLeafAGHandler() {
        super();
    }    
    
  public void selectLeafAGReturnHandler(ReturnEvent returnEvent)
  {    
      Map returnValue = (Map) returnEvent.getReturnValue();
      String outcome="";
      
      // A null or empty return value means nothing was chosen, so no parameters are set and no
      // navigation happens.
      if(returnValue != null && returnValue.size()>0){

        String targetName = (String) returnValue.get("targetName");
        String targetType=(String) returnValue.get("targetType");
              
        InterPageMessageBean.getCurrentInstance().getParams().put("target",targetName);
        InterPageMessageBean.getCurrentInstance().getParams().put("type",targetType);
        outcome="goto-core-tc-tcAggregateSettings";
      
        try
        {
         FacesContext context = FacesContext.getCurrentInstance();
         Application application = context.getApplication();
         NavigationHandler navHandler = application.getNavigationHandler();
         // Navigates by outcome name alone, then renderResponse skips the remaining lifecycle
         // phases and goes straight to rendering.
         navHandler.handleNavigation(context, null, outcome);
         context.renderResponse();
        }
        catch(Exception ex)
        {         
          // Any failure during navigation is shown as the NAVIGATION_ERROR message instead of
          // being rethrown; the bundle is loaded only in this case.
          Locale locale = EMExecutionContext.getExecutionContext().getLocale();
          ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);
          String errorMsg = MessageFormat.format(tcMsg.getString("NAVIGATION_ERROR"), new Object[0]);
          
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMsg,
                                    errorMsg);
        }
      }
      
  }

  public HashMap<String, AdminGroup> getAllAdminGroups() {
      AGHierarchyGraphModel model = getModel();
      // getRootNode is called before the map is read; its result is discarded.
      model.getRootNode();
      HashMap<String, AdminGroup> allAdminGroups= model.getAllAdminGroups();
      return allAdminGroups;
  }

  
  public String getRootNodeName()
  {
    AGHierarchyGraphModel model = getModel();
    AdminGroup rootNode = model.getRootNode();
    return rootNode.getName();
  }

  /**
   * @return true, if the repository contains information about admingroups
   */
  public boolean isHierarchyAvailable() {
      AGHierarchyGraphModel model = getModel();
      return model.isHierarchyAvailable();
  }

  private AGHierarchyGraphModel getModel() {
      // The graph model is resolved by EL name in view scope on every call.
      String modelId = "viewScope.admin_groups_hierarchy_graph_model";
      
      AGHierarchyGraphModel model = (AGHierarchyGraphModel)
          AdfUtil.resolveVariable(modelId);
      return model;
  }
}
