/*
 * View bean for the config template fragment. It holds the template's component binding and a
 * field control helper created per bean, and it always reports the template as read-only. It also
 * decides whether the current user counts as admin by querying the server's MBean connection,
 * falling back to false on any failure.
 */
package oracle.sysman.as.wlsc.ui.view.changemgmt;

import javax.faces.component.UIComponent;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View bean for the config template definition fragment
 */
public class WlscConfigPageTemplateViewBean {
  private static final Logger s_log = Logger.getLogger(WlscConfigPageTemplateViewBean.class);
  
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_changemgmt_WlscConfigPageTemplateViewBean";
  
  private UIComponent _wlscConfigTemplateUIComponent;
    
  private ChangeCenterFieldControlHelper _helper;
  
  private Boolean _isAdmin = null;
  
  private String noValueLabel = null;

  public WlscConfigPageTemplateViewBean() {
    _helper = new ChangeCenterFieldControlHelper();
    
  }

  public void setWlscConfigTemplateUIComponent(UIComponent data) {
    this._wlscConfigTemplateUIComponent = data;
  }

  public UIComponent getWlscConfigTemplateUIComponent() {
    return _wlscConfigTemplateUIComponent;
  }

  /**
   * Constant true, so the template stays read-only whatever the user's role.
   */
  public boolean getWlscConfigTemplateReadonlyStatus() {
    return true;
  }
  
  public boolean _isAdmin() {
    try {
      EMASConnectionFactory factory = AppServerLogin.getEMASConnectionFactory();
      // Without a connection factory no role check is possible, so the answer is false.
      if (factory == null) {
          s_log.warning("No able to get connection factor. Default to false");
          return false;
      }
      
      MBeanServerConnection conn = factory.getMBeanServerConnection();
      boolean isAdmin =  WLSUtils.checkTargetRole(conn,  "Admin");
      // When the Admin role check fails, a call to the MBeanTypeService is tried. Returning from
      // that call without an exception is taken as admin rights.
      if ( isAdmin)
        return true;
      else {
        ObjectName mbeanType = new ObjectName("com.bea:Name=MBeanTypeService,Type=weblogic.management.mbeanservers.MBeanTypeService");
        String[] baseInterface = (String[]) conn.invoke(mbeanType,
                                                                    "getSubtypes",
                                                                    new Object[] { "weblogic.management.mbeanservers.MBeanTypeService" },
                                                                    new String[] { String.class.getName() });
        //If the MBeanTypeService call succeeds, the user is treated as admin
        return true;
      }
    } catch (Throwable e) {
      // Any Throwable, such as a failed connection, a malformed ObjectName or a rejected invoke,
      // gives false. Only a fine-level message is logged, without the exception itself.
      if ( s_log.isFineEnabled())
        s_log.fine("Unknown exception occurs while checking if the current user is admin. Default to false.");
      return false;
    }
  }
    
}
