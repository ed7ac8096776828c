/*
 * Handles actions from the diagnostics review step. An edit-inputs click passes the row index to
 * the shared gcDataBean. The required-inputs popup either closes or proceeds, and proceeding turns
 * off the required-inputs check and repeats the train bean's doNext so step 2 passes. The popup
 * must be bound through its setter before either action runs.
 */
package oracle.sysman.core.swb.ui.collection;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DiagnosticsUiBean
{
    private static Logger logger = Logger.getLogger(DiagnosticsUiBean.class);
    
    private RichPopup requiresInputsPopup;
    
    /**
     * Passes the row index attached to the clicked component to the data bean for editing its inputs.
     *
     * @param actionEvent actionEvent
     */
    public void onEditInputs(ActionEvent actionEvent)
    {
      // The clicked component must carry an Integer "index" attribute; without it intValue throws.
      Integer rowIndex = (Integer) actionEvent.getComponent().getAttributes().get("index");
      logger.finer("on edit Inputs rowIndex = " + rowIndex.intValue());
      CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil.resolveVariable("pageFlowScope.gcDataBean");
      collectionDataBean.onEditInputs(rowIndex);
    }

    public String onProceedAction()
    {
      CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil.resolveVariable("pageFlowScope.gcDataBean");
      collectionDataBean.setCheckRequiredInputs(false);
      requiresInputsPopup.hide();
      CollectionTrainBean collectionTrainBean = (CollectionTrainBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
      return collectionTrainBean.doNext();
    }
    
    public String OnCancelAction()
    {
      requiresInputsPopup.hide();
      return null;
    }

    public void setRequiresInputsPopup(RichPopup requiresInputsPopup)
    {
      this.requiresInputsPopup = requiresInputsPopup;
    }

    public RichPopup getRequiresInputsPopup()
    {
      return requiresInputsPopup;
    }

}
