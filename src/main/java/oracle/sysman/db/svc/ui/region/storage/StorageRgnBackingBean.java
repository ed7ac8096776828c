/*
 * Backing bean for a storage region page that confirms its page-flow-scoped model exists, hands
 * out the ADF application module behind the current binding container, and builds a return URL.
 * The return URL joins the current view with the target name and type, which are set from outside
 * and read only by that method.
 */
package oracle.sysman.db.svc.ui.region.storage;

import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.sysman.db.svc.model.applicationModule.DbSvcAMImpl;
import oracle.sysman.db.svc.model.region.StorageRgnModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class StorageRgnBackingBean
{
  private String targetName;
  private String targetType;
  
 
  private static Logger s_log = Logger.getLogger(StorageRgnBackingBean.class); 
  
  public static final String S_SCOPE_BEAN_NAME = "#{pageFlowScope.db_svc_storagergn_model}"; 

  public StorageRgnBackingBean()
  {
  }
  
  /**
   * Returns the outcome "beansuccess" when the pageFlowScope expression resolves to a model. It
   * returns "failure" when the expression yields null or any exception is thrown, and the
   * exception is only logged at finer level.
   */
  public String initStorageRegionBeanData()
  {
    try
    {
      StorageRgnModel model = getModelBean();
      if(model != null)
      {
        return "beansuccess";
      }
      else
      {
         return "failure";
      }

    }
    catch (Exception e)
    {
      s_log.finer("Error in initStorageRegionData " + e.toString(), e);
      return "failure";
    }  
  }
 
  
 /**
  * Casts the current bindings entry to a DCBindingContainer, then casts its data control's
  * application module to DbSvcAMImpl; a ClassCastException results if the page is bound to
  * something else.
  */
 public static DbSvcAMImpl getAM()
  {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCDataControl dc = bc.getDataControl();
    DbSvcAMImpl am =
      (DbSvcAMImpl)dc.getApplicationModule();
    
    return am;
  }

  public static StorageRgnModel getModelBean(){
 
    StorageRgnModel bean =
                 (StorageRgnModel)AdfUtil.evaluateExpression(S_SCOPE_BEAN_NAME,StorageRgnModel.class);
    
      return bean; 
  }

  public String getTargetName()
  {
    return targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getReturnUrl()
  {
    String viewId =  FacesContext.getCurrentInstance()
             .getViewRoot()
             .getViewId();
    // The default view keeps the URL well formed. For example, view "/home" with target "db1" and
    // type "t" gives "/faces/home?target=db1&type=t", and unset target fields appear as "null".
    if (viewId == null)
      viewId = "/db-svc-dbsvcHome";

    
    String retUrl = "/faces"+viewId+"?target="
                    + getTargetName() + "&type="
                    + getTargetType();
   
    return retUrl;
  }
}
