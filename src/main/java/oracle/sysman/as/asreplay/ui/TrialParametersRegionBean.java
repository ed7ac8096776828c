/*
 * Keeps the state behind two editable parameter tables of a trial: replay configuration parameters
 * and processing configuration parameters. Each table has its own set of fields, and the methods
 * handle both sets the same way. setTrialProperties points each table's data model at the trial's
 * parameter lists and resets selection, so it must be called before any add, delete or list
 * getter, all of which read trialProperties. Adding builds an empty parameter of the type chosen
 * for that table, puts it first, and makes it the only selected row. Deleting removes the selected
 * parameters and clears the selection. Selection is held twice, as parameter objects and as table
 * row keys, and the private helpers keep both in step.
 */
package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;

import oracle.sysman.as.asreplay.ui.model.AsreplayParameter;
import oracle.sysman.as.asreplay.ui.model.AsreplayTrial;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class TrialParametersRegionBean {
  private AsreplayTrial trialProperties;
  /**
   * Type used by addNewReplayConfigParam; selectedProcParameterType plays the same role for the
   * processing table.
   */
  private AsreplayParameter.ParameterType selectedParameterType;

  /**
   * Row keys the table shows as selected, tied to the data model in setTrialProperties.
   */
  private final RowKeySet replayConfigParamTableSelectedRowKeySet = new RowKeySetImpl();
  private final RowKeyPropertyModel replayConfigParamTableDataModel = new RowKeyPropertyModel();
  /**
   * Parameter objects behind the selected rows, read by deleteSelectedReplayConfigParams.
   */
  private final ArrayList<AsreplayParameter> selectedReplayConfigParams = new ArrayList<AsreplayParameter>();

  private AsreplayParameter.ParameterType selectedProcParameterType;  
  
  private final RowKeySet processingConfigParamTableSelectedRowKeySet = new RowKeySetImpl();
  private final RowKeyPropertyModel processingConfigParamTableDataModel = new RowKeyPropertyModel();
  private final ArrayList<AsreplayParameter> selectedProcessingConfigParams = new ArrayList<AsreplayParameter>();

  /**
   * Both tables start with STRING, so the first add works before the user picks a type.
   */
  public TrialParametersRegionBean() {
  	super();
    // set some initial defaults
    this.selectedParameterType = AsreplayParameter.ParameterType.STRING;
    this.selectedProcParameterType = AsreplayParameter.ParameterType.STRING;
  }

  public void setTrialProperties(AsreplayTrial trialProperties) {
    this.trialProperties = trialProperties;

    // Selection from a previously set trial is cleared because its keys and objects belong to the
    // old lists.
    replayConfigParamTableDataModel.setWrappedData(this.trialProperties.getReplayConfigParams());
    replayConfigParamTableSelectedRowKeySet.setCollectionModel(replayConfigParamTableDataModel);
    clearReplayConfigParamTableSelectionState();
    
    processingConfigParamTableDataModel.setWrappedData(this.trialProperties.getProcessingConfigParams());
    processingConfigParamTableSelectedRowKeySet.setCollectionModel(processingConfigParamTableDataModel);
    clearProcessingConfigParamTableSelectionState();
  }

  public AsreplayTrial getTrialProperties() {
    return trialProperties;
  }

  public void setSelectedParameterType(AsreplayParameter.ParameterType selectedParameterType) {
    this.selectedParameterType = selectedParameterType;
  }

  public AsreplayParameter.ParameterType getSelectedParameterType() {
    return selectedParameterType;
  }

  /**
   * Builds a parameter with an empty name and a default value of empty string, 0 or false
   * depending on the type. The null check leaves the list untouched for any other type. The new
   * row goes to index 0 and becomes the sole selection. For example, with STRING chosen and two
   * existing rows, the list grows to three, with the blank string parameter first and selected.
   */
  public void addNewReplayConfigParam() {
    AsreplayParameter newParam = null;
    switch (getSelectedParameterType()) {
    case STRING:
      newParam = new AsreplayParameter.StringAsreplayParameter("", "");
      break;
    case INTEGER:
      newParam = new AsreplayParameter.IntegerAsreplayParameter("", Integer.valueOf(0));
      break;
    case BOOLEAN:
      newParam = new AsreplayParameter.BooleanAsreplayParameter("", Boolean.valueOf(false));
      break;
    }

    if (newParam != null) {
      getReplayConfigParams().add(0, newParam); // Add to beginning of the table.

      setReplayConfigParamTableSelectionState(newParam);
    }
  }

  /**
   * Mirrors addNewReplayConfigParam but uses the processing table's type, list and selection
   * state.
   */
  public void addNewProcessingConfigParam() {
    AsreplayParameter newParam = null;
    switch (getSelectedProcParameterType()) {
    case STRING:
      newParam = new AsreplayParameter.StringAsreplayParameter("", "");
      break;
    case INTEGER:
      newParam = new AsreplayParameter.IntegerAsreplayParameter("", Integer.valueOf(0));
      break;
    case BOOLEAN:
      newParam = new AsreplayParameter.BooleanAsreplayParameter("", Boolean.valueOf(false));
      break;
    }

    if (newParam != null) {
      getProcessingConfigParams().add(0, newParam); // Add to beginning of the table.

      setProcessingConfigParamTableSelectionState(newParam);
    }
  }

  /**
   * removeAll drops every list element equal to a selected parameter. Both selection records are
   * then emptied so no key points at a removed row.
   */
  public void deleteSelectedReplayConfigParams() {
    getReplayConfigParams().removeAll(getSelectedReplayConfigParams());
    clearReplayConfigParamTableSelectionState();
  }

  public void deleteSelectedProcessingConfigParams() {
    getProcessingConfigParams().removeAll(getSelectedProcessingConfigParams());
    clearProcessingConfigParamTableSelectionState();
  }

  /**
   * Clearing first makes the given parameter the only selection. The parameter is passed to the
   * model as a row key, and the key the model then reports is added to the key set, keeping the
   * key set and the object list in step.
   */
  private void setReplayConfigParamTableSelectionState(AsreplayParameter param) {
    clearReplayConfigParamTableSelectionState();

    selectedReplayConfigParams.add(param);

    replayConfigParamTableDataModel.setRowKey(param);
    replayConfigParamTableSelectedRowKeySet.add(replayConfigParamTableDataModel.getRowKey());
  }

  private void clearReplayConfigParamTableSelectionState() {
    selectedReplayConfigParams.clear();
    replayConfigParamTableSelectedRowKeySet.clear();
    // Index -1 leaves the model with no current row once the selection is reset.
    replayConfigParamTableDataModel.setRowIndex(-1);
  }

  private void setProcessingConfigParamTableSelectionState(AsreplayParameter param) {
    clearProcessingConfigParamTableSelectionState();

    selectedProcessingConfigParams.add(param);

    processingConfigParamTableDataModel.setRowKey(param);
    processingConfigParamTableSelectedRowKeySet.add(processingConfigParamTableDataModel.getRowKey());
  }

  /**
   * Same reset as for the replay table, applied to the processing table's list, key set and model.
   */
  private void clearProcessingConfigParamTableSelectionState() {
    selectedProcessingConfigParams.clear();
    processingConfigParamTableSelectedRowKeySet.clear();
    processingConfigParamTableDataModel.setRowIndex(-1);
  }

  public ArrayList<AsreplayParameter> getReplayConfigParams() {
    return trialProperties.getReplayConfigParams();
  }

  public ArrayList<AsreplayParameter> getSelectedReplayConfigParams() {
    return selectedReplayConfigParams;
  }

  public ArrayList<AsreplayParameter> getProcessingConfigParams() {
    return trialProperties.getProcessingConfigParams();
  }

  public ArrayList<AsreplayParameter> getSelectedProcessingConfigParams() {
    return selectedProcessingConfigParams;
  }

  public void setSelectedProcParameterType(AsreplayParameter.ParameterType selectedProcParameterType) {
    this.selectedProcParameterType = selectedProcParameterType;
  }

  public AsreplayParameter.ParameterType getSelectedProcParameterType() {
    return selectedProcParameterType;
  }

  public RowKeyPropertyModel getReplayConfigParamTableDataModel() {
    return replayConfigParamTableDataModel;
  }

  public RowKeySet getReplayConfigParamTableSelectedRowKeySet() {
    return replayConfigParamTableSelectedRowKeySet;
  }

  public RowKeyPropertyModel getProcessingConfigParamTableDataModel() {
    return processingConfigParamTableDataModel;
  }

  public RowKeySet getProcessingConfigParamTableSelectedRowKeySet() {
    return processingConfigParamTableSelectedRowKeySet;
  }
}
