/*
 * Holds the state of the capture configuration parameter table. The workload's parameter list is
 * wrapped in a RowKeyPropertyModel, and a RowKeySet bound to that model tracks the selected table
 * rows. A separate list keeps the selected parameter objects. The private helpers keep the row key
 * set and that list in step. setWorkloadProperties must come before any add, delete or list
 * access, because those dereference workloadProperties.
 */
package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;

import oracle.sysman.as.asreplay.ui.model.AsreplayParameter;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class WorkloadParametersRegionBean {

  private AsreplayWorkload workloadProperties;

  private AsreplayParameter.ParameterType selectedParameterType;

  private final RowKeySet captureConfigParamTableSelectedRowKeySet = new RowKeySetImpl();
  private final RowKeyPropertyModel captureConfigParamTableDataModel = new RowKeyPropertyModel();
  private final ArrayList<AsreplayParameter> selectedCaptureConfigParams = new ArrayList<AsreplayParameter>();

  /**
   * STRING is the default so that add works before the user picks a type.
   */
  public WorkloadParametersRegionBean() {
    selectedParameterType = AsreplayParameter.ParameterType.STRING;
  }

  /**
   * The model is re-wrapped around the new list, and the selection is cleared so that keys from a
   * previous workload do not linger.
   */
  public void setWorkloadProperties(AsreplayWorkload workloadProperties) {
    this.workloadProperties = workloadProperties;
    this.captureConfigParamTableDataModel.setWrappedData(this.workloadProperties.getCaptureConfigParams());
    this.captureConfigParamTableSelectedRowKeySet.setCollectionModel( this.captureConfigParamTableDataModel );
    clearCaptureConfigParamTableSelectionState();
  }

  public AsreplayWorkload getWorkloadProperties() {
    return workloadProperties;
  }

  public void setSelectedParameterType(AsreplayParameter.ParameterType selectedParameterType) {
    this.selectedParameterType = selectedParameterType;
  }

  public AsreplayParameter.ParameterType getSelectedParameterType() {
    return selectedParameterType;
  }

  /**
   * Any type the switch does not handle leaves newParam null, so nothing is added. For INTEGER the
   * row starts with name "" and value 0.
   */
  public void addNewCaptureConfigParam() {
    AsreplayParameter newParam = null;
  
    switch( getSelectedParameterType() ) {
      case STRING:
        newParam = new AsreplayParameter.StringAsreplayParameter("", "");
        break;
      case INTEGER:
        newParam = new AsreplayParameter.IntegerAsreplayParameter("", 0);
        break;
      case BOOLEAN:
        newParam = new AsreplayParameter.BooleanAsreplayParameter("", false);
        break;
      default:
        break;
    }
    
    if(newParam != null) {
      // Inserting at index 0 puts the new parameter in the first table row.
      this.getCaptureConfigParams().add(0, newParam);
      setCaptureConfigParamTableSelectionState(newParam);
    }
  }

  /**
   * removeAll uses equals, so every list element equal to a selected one is removed. The selection
   * is then cleared because those objects are gone.
   */
  public void deleteSelectedCaptureConfigParams() {
    this.getCaptureConfigParams().removeAll( this.getSelectedCaptureConfigParams() );
    clearCaptureConfigParamTableSelectionState();
  }

  /**
   * Clearing first makes the new parameter the only selected row.
   */
  private void setCaptureConfigParamTableSelectionState(AsreplayParameter param) {
    clearCaptureConfigParamTableSelectionState();
    selectedCaptureConfigParams.add(param);
    captureConfigParamTableDataModel.setRowKey(param);
    // The row key is read back after setRowKey, so this must run after the insert in
    // addNewCaptureConfigParam.
    captureConfigParamTableSelectedRowKeySet.add( captureConfigParamTableDataModel.getRowKey() );
  }

  /**
   * A row index of -1 leaves the model with no current row after setRowKey has moved it.
   */
  private void clearCaptureConfigParamTableSelectionState() {
    selectedCaptureConfigParams.clear();
    captureConfigParamTableSelectedRowKeySet.clear();
    captureConfigParamTableDataModel.setRowIndex(-1);
  }

  public ArrayList<AsreplayParameter> getCaptureConfigParams() {
    return workloadProperties.getCaptureConfigParams();
  }

  /**
   * Returns the bean's own field, and the page view passes it to TableUtil on selection events.
   */
  public ArrayList<AsreplayParameter> getSelectedCaptureConfigParams() {
    return selectedCaptureConfigParams;
  }

  public RowKeyPropertyModel getCaptureConfigParamTableDataModel() {
    return captureConfigParamTableDataModel;
  }

  public RowKeySet getCaptureConfigParamTableSelectedRowKeySet() {
    return captureConfigParamTableSelectedRowKeySet;
  }
}
