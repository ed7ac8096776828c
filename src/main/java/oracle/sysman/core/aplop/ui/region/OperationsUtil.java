/*
 * Resolves the region's model bean from page-flow scope and opens popups by id for the table
 * bean's toolbar actions.
 */
package oracle.sysman.core.aplop.ui.region;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.core.aplop.model.region.OperationDetailsRegionModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class OperationsUtil
{
    private static final String APLLY_OPERATION_BEAN = "pageFlowScope.core_templ_aplop_details_Model";

    public static OperationDetailsRegionModel getModel()
    {
      // The bean is resolved again on each call, so every caller gets the bean currently held in
      // page-flow scope.
      OperationDetailsRegionModel model =
          (OperationDetailsRegionModel) AdfUtil.resolveVariable(OperationsUtil.APLLY_OPERATION_BEAN);
      return model;
    }
    
  public static void showPopupWithId(String popupid)
  {

    UIComponent uic =
      FacesContext.getCurrentInstance().getViewRoot().findComponent(popupid);

    // The id is first looked up from the view root and then looked up again relative to the
    // component found there.
    UIComponent component = uic.findComponent(popupid);

    RichPopup popup = (RichPopup) component;
    RichPopup.PopupHints ph = new RichPopup.PopupHints();
    popup.show(ph);
  }
  
}
