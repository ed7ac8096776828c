package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.asreplay.pojo.ruei.RUEIApplication;
import oracle.sysman.as.asreplay.ui.model.DataMask;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/** 
 * Backing bean for the trial masked data region
 * 
 */
public class TrialMaskedDataRegionBean {
  
  /**
   * Data masks
   */
  private ArrayList<DataMask> dataMasks;
  
  /**
   * Discovered RUEI Applications
   */
  private ArrayList<RUEIApplication> rueiApplications;
  
  /**
   * Selected Data masks
   */
  private ArrayList <DataMask> selectedDataMasks;
  
  /**
   * Data masks table selected row key set
   */
  private final RowKeySet dataMaskTableSelectedRowKeySet;
  
  /**
   * Data masks table data model
   */
  private final RowKeyPropertyModel dataMaskTableDataModel;
  
  /**
   * RUEI Application Names
   */
  private ArrayList <SelectItem> applicationNames;
  
  /**
   * RUEI Application Types
   */
  private ArrayList <SelectItem> applicationTypes;
  
  /**
   * Constructor
   */
  public TrialMaskedDataRegionBean(){
    selectedDataMasks = new ArrayList <DataMask> ();
    dataMaskTableSelectedRowKeySet = new RowKeySetImpl();
    dataMaskTableDataModel = new RowKeyPropertyModel();
    
    applicationNames = new ArrayList <SelectItem> ();
    applicationTypes = new ArrayList <SelectItem> ();
  }
  
  /**
   * Action listener: adds a new data mask.
   */
  public void addNewDataMask(){
    if(null != getDataMasks()){
      DataMask newMasking = new DataMask();      
      // New masks are inserted at index 0 so they appear at the top of the table and become the
      // only selection.
      getDataMasks().add(0, newMasking);
      setDataMaskTableSelectionState(newMasking);
    }
  }
  
  /**
   * Action listener: deletes the selected data masks
   */
  public void deleteSelectedDataMasks(){
    // Both add and delete do nothing until setDataMasks has supplied a list.
    if(null != getDataMasks()){
      // Removes every selected mask, including duplicates that are equal to a selected one, and
      // then clears the selection.
      getDataMasks().removeAll(getSelectedDataMasks());     
      clearDataMaskTableSelectionState();
    }
  }
  
  private void setDataMaskTableSelectionState(DataMask dataMask){
    // The previous selection is cleared first, so at most one mask is selected after an add.
    clearDataMaskTableSelectionState();    
    selectedDataMasks.add(dataMask);
    
    // The model is positioned on the new mask's row key, and that same key is added to the
    // selected key set.
    dataMaskTableDataModel.setRowKey(dataMask);
    dataMaskTableSelectedRowKeySet.add(dataMask);
  }
  
  private void clearDataMaskTableSelectionState(){
    selectedDataMasks.clear();
    dataMaskTableSelectedRowKeySet.clear();
    // -1 leaves the model positioned on no row.
    dataMaskTableDataModel.setRowIndex(-1);
  }

  public ArrayList<DataMask> getSelectedDataMasks() {
    return selectedDataMasks;
  }

  public RowKeyPropertyModel getDataMaskTableDataModel() {
    return dataMaskTableDataModel;
  }
  
  public RowKeySet getDataMaskTableSelectedRowKeySet(){
    return dataMaskTableSelectedRowKeySet;
  }
  
  /**
   * Sets the data masks
   * @param dataMasks the data masks
   */
  public void setDataMasks(ArrayList<DataMask> dataMasks) {
    this.dataMasks = dataMasks;
    
    // The model wraps the caller's list itself, so additions and deletions made here show up in
    // that list.
    dataMaskTableDataModel.setWrappedData(this.dataMasks);
    dataMaskTableSelectedRowKeySet.setCollectionModel(dataMaskTableDataModel);
    // A new list invalidates any earlier selection.
    clearDataMaskTableSelectionState();
  }

  /**
   * Gets the data masks
   * @return the data masks
   */
  public ArrayList<DataMask> getDataMasks() {
    return dataMasks;
  }

  /**
   * Sets the discovered RUEI Applications
   * @param rueiApplications the discovered RUEI Applications
   */
  public void setRueiApplications(ArrayList<RUEIApplication> rueiApplications) {
    // The caller's list is copied, so inserting the global entry does not change it; null is
    // treated as empty.
    this.rueiApplications = new ArrayList <RUEIApplication> ();
    if(null != rueiApplications) {
      this.rueiApplications.addAll(rueiApplications);
    }
    
    // Add the global application at the head of the list of
    // discovered RUEI Applications
    RUEIApplication globalApp = new RUEIApplication();
    globalApp.setName(AsAsreplayUiMsgUtil.getString("CRTF_GLOBAL_APP"));
    globalApp.setId("");
    globalApp.setType("");
    // The global application always comes first, with empty id and type.
    this.rueiApplications.add(0, globalApp);
    
    // The select item lists are rebuilt in the same order as the applications, so names and types
    // line up by position.
    applicationNames.clear();
    applicationTypes.clear();
    for(RUEIApplication app : this.rueiApplications){
      applicationNames.add(new SelectItem(app.getId(), app.getName()));
      applicationTypes.add(new SelectItem(app.getId(), app.getType()));
    }
  }

  /**
   * Gets the RUEI Applications
   * @return the RUEI Applications
   */
  public ArrayList<RUEIApplication> getRueiApplications() {
    return rueiApplications;
  }
  
  /**
   * Gets the RUEI Application Names bound to SelectItems
   * @return the RUEI Application Names as SelectItems
   */
  public List<SelectItem> getApplicationNameSelectItems(){
    return applicationNames;
  }
  
  /**
   * Gets the RUEI Application Types bound to SelectItems
   * @return the RUEI Application Types as SelectItems
   */
  public List<SelectItem> getApplicationTypeSelectItems(){
    return applicationTypes;
  }

}
