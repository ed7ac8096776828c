/*
 * Handles user actions on a table of data masks. Add, delete and selection events go to the region
 * bean, which holds the mask list and the selected subset. After each change, the table, the
 * toolbar or both are added as partial targets so they redraw. The delete button's disabled state
 * and the empty-replay-value message are computed on request from that same bean state. Validators
 * come from the task flow bean, so setTaskFlowBean must be called before getValidator or
 * validateFieldNameComponent.
 */
package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIApplication;
import oracle.sysman.as.asreplay.ui.model.DataMask;
import oracle.sysman.as.asreplay.ui.util.TableUtil;
import oracle.sysman.as.asreplay.ui.util.TrialValidator;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class TrialMaskedDataRegionPageView {

  private CreateTrialTaskFlow taskFlowBean;   // data is simply passed through the view
  private TrialMaskedDataRegionBean regionBean;  // used for this region's widget table state
  
  private RichTable dataMaskTable;
  private RichToolbar dataMaskTableToolbar;
  
  /**
   * The toolbar is refreshed along with the table because its delete button depends on how many
   * masks are selected.
   */
  public void processAddDataMaskButton(ActionEvent actionEvent) {
    regionBean.addNewDataMask();
    refreshDataMaskTableContent();
    refreshDataMaskTableToolbar();    
  }
  
  public void processDeleteDataMaskButton(ActionEvent actionEvent) {
    regionBean.deleteSelectedDataMasks();
    refreshDataMaskTableContent();
    refreshDataMaskTableToolbar();    
  }
  
  /**
   * Only the toolbar is refreshed, since a selection change leaves the rows as they are but can
   * enable or disable the delete button.
   */
  public void processDataMaskSelection(SelectionEvent selectionEvent) {
    ArrayList<DataMask> selectedDataMask = regionBean.getSelectedDataMasks();
    TableUtil.handleSelectionEvent(selectionEvent, selectedDataMask);
    refreshDataMaskTableToolbar();
  }  
  
  /**
   * Zero selected masks gives true, so the button is disabled; one or more gives false.
   */
  public boolean isDataMaskDeleteButtonDisabled() {
    return getNumberOfSelectedDataMaskTableRows() == 0;
  }    
  
  private int getNumberOfSelectedDataMaskTableRows() {
    return regionBean.getSelectedDataMasks().size();
  }    

  /**
   * Returns true at the first mask that has a non-empty name but a null or empty value. A null
   * list, an empty list, or masks whose names are all blank give false. For example, a mask named
   * "ssn" with value "" makes the message show.
   */
  public boolean isEmptyReplayValueMessageRendered() {
    ArrayList<DataMask> dataMasks = regionBean.getDataMasks();
    if (dataMasks != null) {
    	for (DataMask dataMask : dataMasks) {
    		String fieldName = dataMask.getName();
    		String replayValue = dataMask.getValue();
    		if (fieldName != null && !fieldName.isEmpty() && 
    			(replayValue == null || replayValue.isEmpty())) {
    			return true;
    		}
    	}
    }
    return false;
  }    

  /**
   * The new value is an application id. The matching application's name and type are copied onto
   * every mask with that id. If no application has the id, name and type stay null, and those
   * masks are given a null name and type.
   */
  public void processApplicationNameSelection(ValueChangeEvent valueChangeEvent) {
    String newAppId = (String)valueChangeEvent.getNewValue();
    String newAppName = null;
    String newAppType = null;
    for (RUEIApplication app : regionBean.getRueiApplications()) {
      if (newAppId.equals(app.getId())) {
        newAppName = app.getName();
        newAppType = app.getType();
        break;
      }
    }
   
    // update any data masks for this application
    for (DataMask dataMask : regionBean.getDataMasks()) {
      if (newAppId.equals(dataMask.getAppId())) {
        dataMask.setAppName(newAppName);
        dataMask.setAppType(newAppType);
      }
    }
  }

  private void refreshDataMaskTableContent() {
    AdfUtil.addPartialTarget(getDataMaskTable());
  }

  private void refreshDataMaskTableToolbar() {
    AdfUtil.addPartialTarget(getDataMaskTableToolbar());
  }    

  /**
   * The value is cast to String and the component to RichInputText, so this validator must only be
   * attached to a text input whose value is a string.
   */
  public void validateFieldNameComponent(FacesContext facesContext, UIComponent component, 
                                         Object value) {
    String fieldName = (String)value;
    RichInputText fieldNameComponent = (RichInputText)component;
    getValidator().validateFieldName(fieldName, fieldNameComponent);
  }

  public void setTaskFlowBean(CreateTrialTaskFlow taskFlowBean) {
    this.taskFlowBean = taskFlowBean;
  }
  
  public void setRegionBean(TrialMaskedDataRegionBean regionBean) {
    this.regionBean = regionBean;
  }
  
  public TrialValidator getValidator() {
    return taskFlowBean.getTrialValidator();
  }

  public void setDataMaskTable(RichTable dataMaskTable) {
    this.dataMaskTable = dataMaskTable;
  }

  public RichTable getDataMaskTable() {
    return dataMaskTable;
  }

  public void setDataMaskTableToolbar(RichToolbar dataMaskTableToolbar) {
    this.dataMaskTableToolbar = dataMaskTableToolbar;
  }

  public RichToolbar getDataMaskTableToolbar() {
    return dataMaskTableToolbar;
  }
}
