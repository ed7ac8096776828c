/*
 * Backs the capture configuration parameter region. It offers the parameter types as radio items.
 * Its add, delete and selection listeners delegate to WorkloadParametersRegionBean and then
 * re-render the table and its toolbar. The bean is set through setRegionBean, and the components
 * are bound through the setters.
 */
package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.sysman.as.asreplay.ui.model.AsreplayParameter;
import oracle.sysman.as.asreplay.ui.util.TableUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class WorkloadParametersRegionPageView {

  private WorkloadParametersRegionBean regionBean;

  private RichToolbar captureConfigParamTableToolbar;
  private RichTable captureConfigParamTable;
  private RichSelectOneRadio captureConfigParamTypeSelector;

  public WorkloadParametersRegionPageView() {
	    super();
  }

  /**
   * Builds one item per enum constant, in declaration order. Each item's value is the constant
   * itself and its label is the constant's display name.
   */
  public ArrayList<SelectItem> getParameterTypeSelectItems() {
    AsreplayParameter.ParameterType[] paramTypes = AsreplayParameter.ParameterType.values();
    ArrayList<SelectItem> items = new ArrayList<SelectItem>();
    for(AsreplayParameter.ParameterType type : paramTypes) {
      items.add( new SelectItem( type, type.getDisplayName()) );
    }
    return items;
  }

  /**
   * Hands the bean's selection list to TableUtil. The toolbar is then refreshed so the delete
   * button reflects the new selection.
   */
  public void processCaptureConfigParamSelection(SelectionEvent selectionEvent) {
    ArrayList<AsreplayParameter> selectedCaptureConfigParams = regionBean.getSelectedCaptureConfigParams();
    TableUtil.handleSelectionEvent(selectionEvent, selectedCaptureConfigParams);
    refreshCaptureConfigParamTableToolbar();
  }

  /**
   * The new row appears first and becomes the only selected row. The toolbar is therefore
   * refreshed too, so the delete button becomes enabled.
   */
  public void processCaptureConfigParamAddButton(ActionEvent actionEvent) {
    regionBean.addNewCaptureConfigParam();
    refreshCaptureConfigParamTableContent();
    refreshCaptureConfigParamTableToolbar();
  }

  /**
   * The bean clears the selection after deleting, so the refreshed toolbar shows the delete button
   * disabled.
   */
  public void processCaptureConfigParamDeleteButton(ActionEvent actionEvent) {
    regionBean.deleteSelectedCaptureConfigParams();
    refreshCaptureConfigParamTableContent();
    refreshCaptureConfigParamTableToolbar();
  }

  /**
   * Disabled while the bean's selection list is empty.
   */
  public boolean isCaptureConfigParamDeleteButtonDisabled() {
    return getNumberOfSelectedReplayConfigParamTableRows() == 0;
  }

  private int getNumberOfSelectedReplayConfigParamTableRows() {
    return regionBean.getSelectedCaptureConfigParams().size();
  }

  /**
   * Registers the toolbar as a partial target so that only it is re-rendered.
   */
  private void refreshCaptureConfigParamTableToolbar() {
    AdfUtil.addPartialTarget(getCaptureConfigParamTableToolbar());
  }

  private void refreshCaptureConfigParamTableContent() {
    AdfUtil.addPartialTarget(getCaptureConfigParamTable());
  }

  public void setRegionBean(WorkloadParametersRegionBean regionBean) {
    this.regionBean = regionBean;
  }

  public void setCaptureConfigParamTableToolbar(RichToolbar captureConfigParamTableToolbar) {
    this.captureConfigParamTableToolbar = captureConfigParamTableToolbar;
  }

  public RichToolbar getCaptureConfigParamTableToolbar() {
    return captureConfigParamTableToolbar;
  }

  public void setCaptureConfigParamTable(RichTable captureConfigParamTable) {
    this.captureConfigParamTable = captureConfigParamTable;
  }

  public RichTable getCaptureConfigParamTable() {
    return captureConfigParamTable;
  }

  public void setCaptureConfigParamTypeSelector(RichSelectOneRadio captureConfigParamTypeSelector) {
    this.captureConfigParamTypeSelector = captureConfigParamTypeSelector;
  }

  public RichSelectOneRadio getCaptureConfigParamTypeSelector() {
    return captureConfigParamTypeSelector;
  }
}
