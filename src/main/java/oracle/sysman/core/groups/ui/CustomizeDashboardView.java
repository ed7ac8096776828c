package oracle.sysman.core.groups.ui;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.system.model.CustomizeDashboardModel;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * View controller class for the customize dashboard page.
 */
public class CustomizeDashboardView
{
  /** Managed bean name */
  public static final String  BEAN_NAME = "view_custsystem_dashboard";

  /**
   * Function to get the description text to be displayed on the page
   * based on the target type being edited.
   * 
   * @return The description text
   */

  public String  getDescText()
  {
    ResourceBundle rb = NLSUtil.getBundle(GroupsMsg.class.getName(), SystemUtil.getCurrentRequest());
    String msg = "";

    // The type is compared on the constant's side, so a null target type falls through to the
    // generic message instead of throwing.
    if("generic_system".equals(getModel().getTargetType()))
    {
      msg = rb.getString("CUST_DASHB_TEXT_SYS");
    }
    else if ("composite".equals(getModel().getTargetType()))
    {
      msg = rb.getString("CUST_DASHB_TEXT_GRP");
    }
    else
    {
      msg = rb.getString("DASHBD_COLUMN_TEXT");
      // This overwrites the plain bundle text with the same key formatted using the localized type
      // label as its single argument.
      msg =  SystemUtil.getMessage(rb, "DASHBD_COLUMN_TEXT",
        new String[] {TargetMetricUtil.getLocalizedTargetTypeLabel(getModel().getTargetType())}, false);
    }
    return msg;
  }


  /**  
    * Get the Model object for the page by looking it up in the viewScope
    * 
    * @return CustomizeDashboardModel
   */
  public  CustomizeDashboardModel getModel ()
  {
    CustomizeDashboardModel model = null;
    // The model lives in viewScope, so each call looks it up again and returns null when the view
    // has no such model.
    model =(CustomizeDashboardModel) EMObjectUtil.getEMObject("viewScope.model_custsystem_dashboard");

    return model;
  }

  /**
   * UI handler method for when a user attempts to save
   * 
   * @param ae - The action event
   */
  public void handleSave(ActionEvent ae)
  {
      // The confirmation popup opens only after save returns; an exception from save leaves it
      // closed.
      getModel().save();
      CreateSystemView.launchPopupDialog("cnfd:cnfd1");
  }


  /**
   * UI handler method for when a user attempts to Cancel out of the flow
   * 
   * @param ae - The action event
   */

  public void handleCancel(ActionEvent ae)
  {
    // The dialog event is not read here, so cancelling passes null and follows the same redirect
    // as closing the confirmation dialog.
    goToDashboard((DialogEvent)null);
  }
  
  private static String NEW_DASHBOARD = "NEW_DASHBOARD";
  public void goToDashboard(DialogEvent de)
  {
   
    HashMap properties = new HashMap();
    properties.put("type", getModel().getTargetType());
    properties.put("target", getModel().getTargetName());

    String url = "";
    String isNew = getModel().getIsNew();

    // A null isNew is handled like "false", so only an explicit non-"false" value selects the new
    // dashboard route; any other string, such as "FALSE", also goes there.
    if ((isNew == null) || "false".equals(isNew))
    {
      url = URLUtil.getURL("/em/console/target/system/systemDashboard", properties);
    } 
    else
    {
      url = URLUtil.getURL("core-groups-sysDashBoard", properties);
    }
    try
    {
      // Any failure to redirect is reported as an error message, so the user stays on the current
      // page with that message shown.
      NavigationUtil.redirectToPage(url);
    } catch (Exception e)
    {
      FacesContext.getCurrentInstance().addMessage(null,
        new FacesMessage(FacesMessage.SEVERITY_ERROR, e.toString(), null));
    }
  }
  


      public void closeMembersColumns(ActionEvent ae){
        StringBuilder jsResponse = new StringBuilder();
        jsResponse.append("AdfPage.PAGE.findComponent('");
        jsResponse.append("emT:cs1");
        // The hide call runs in the browser after the response, while the members column is added
        // as a partial target so it re-renders in the same request.
        jsResponse.append("').hide();");
          FacesContext fc = FacesContext.getCurrentInstance();
          ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, jsResponse.toString());
        UIComponent comp = AdfUtil.findComponent("emT:mbrsCol");
        if(comp != null){
          AdfUtil.addPartialTarget(comp);
        }
    }
}
