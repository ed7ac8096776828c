package oracle.sysman.emSDK.view.tgtsel;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Common place for useful routines for applications having the Target Selector component
 */
public class TargetSelectorUtils
{
   public static final String TARGET_SELECTOR_URL = "/tgtctls/tgtsel/targetSelector.jspx";
   public static final String TARGET_SELECTOR_PARAM_BEAN = "targetSelectorUIBean";
   /**
    * 
    * @param source - uiComponent from which the event originated
    * @param paramBean - the paramBean object containing the values of parameters to be passed to TargetSelector.jspx
    */
   @Deprecated
   @DeprecatedSince("12.1.0.1.0")
   public static void launchTargetSelector(UIComponent source,TargetSelectorUIBean paramBean)
   {     
      // Builds a fresh map each call, so the dialog receives the bean under
      // TARGET_SELECTOR_PARAM_BEAN and nothing else. A null paramBean fails below, when its width
      // and height are read.
      Map<String,Object> params = new HashMap<String,Object>();
      params.put(TARGET_SELECTOR_PARAM_BEAN, paramBean);  
      AdfUtil.launchDialog(source, TARGET_SELECTOR_URL, params, paramBean.getDialogWidth(), paramBean.getDialogHeight());
   }

   @Deprecated
   @DeprecatedSince("12.1.0.1.0")
   public static void registerTargetSelectorBeansForView(String viewId)
   {
      ApplicationManager am = ApplicationManager.getInstance();
      // Only this single view-scoped name is registered for the given view id.
      String[] serviceNames = new String[] {"viewScope.targetselector_model"};
      am.registerEMObjectNamesForView(viewId, serviceNames);
   }
   /**
    * @param targetSelectorUIBean the bean containing values passed by the caller
    * to the Target Selector
    */
   public static void setTargetSelectorParameters(TargetSelectorUIBean targetSelectorUIBean)
   {
      // Publishes the bean in request scope under the same name as TARGET_SELECTOR_PARAM_BEAN, so
      // it is visible only for the current request.
      AdfUtil.<TargetSelectorUIBean> valueExpression(
              "#{requestScope.targetSelectorUIBean}", TargetSelectorUIBean.class)
              .setValue(AdfUtil.elContext(), targetSelectorUIBean);   
   }
}
