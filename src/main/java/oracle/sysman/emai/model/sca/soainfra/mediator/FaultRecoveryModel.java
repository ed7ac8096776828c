/*
 * Holds the faults listed for recovery, the keys the model was started with and the row indices a
 * user picked, and turns a single picked index into its FaultInfo. _fetchRecoverableFaults
 * rebuilds the fault list from getDummyFaults in both initModel variants and on every
 * getRecoverableFaults call. initModel(keys) goes through setKeys, which clears all three lists
 * first, so keys from an earlier call do not pile up.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;

public class FaultRecoveryModel extends SCAObject {

  public static String BEAN_NAME="mediator_fault_recovery_model";

  /**
   * Replaced wholesale by _fetchRecoverableFaults, so getSelectedFault indexes whatever list was
   * built last.
   */
  private List<FaultInfo> _recoverableFaults;
  private List<String>    _keys;
  /**
   * Row indices held as decimal strings; getSelectedFault parses them.
   */
  private List<String>    _selectedIdxList;

  public FaultRecoveryModel() {
    super();
    System.out.println("\n\n"+
                       "========================================================"+"\n"+
                       "=========== MEDIATOR FAULT RECOVERY MODEL constructor"+"\n"+
                       "========================================================"+"\n\n");
    _recoverableFaults = new ArrayList<FaultInfo>();
    _keys = new ArrayList<String>();
    _selectedIdxList = new ArrayList<String>();
  }

  @Override
  protected void initializeSCAData() {
  }

  public void initModel() {
    _fetchRecoverableFaults();
  }


  public void initModel(List<String> keys) {
    setKeys(keys);
    _fetchRecoverableFaults();
  }

  /**
   * Keeps the caller's list by reference, so clearModel empties that list too, and the next
   * getRecoverableFaults replaces it.
   */
  public void setRecoverableFaults(List<FaultInfo> recoverableFaults) {
    this._recoverableFaults = recoverableFaults;
  }

  public List<FaultInfo> getRecoverableFaults() {
    _fetchRecoverableFaults();
    return _recoverableFaults;
  }

  /**
   * Assigns a new list of six entries, ids "id-0" to "id-5", and discards any earlier list.
   */
  public List<FaultInfo> _fetchRecoverableFaults() {
    _recoverableFaults = this.getDummyFaults();
    return _recoverableFaults;
  }

  /**
   * Clears faults, selection and keys before copying; a null argument leaves all three empty.
   */
  public void setKeys(List<String> keys) {
    clearModel();
    if (keys != null) {
      _keys.addAll(keys);
    }
  }

  /**
   * Clears before copying, so a null list makes addAll throw after the old selection is already
   * gone.
   */
  public void setSelectedIndices(List<String> selectedIdxList) {
    _selectedIdxList.clear();
    _selectedIdxList.addAll(selectedIdxList);
  }

  public List<String> getSelectedIndices() {
    return this._selectedIdxList;
  }

  /**
   * Parses the single index with new Integer and reads that row of the current list. A non-numeric
   * or out-of-range index throws, which is caught and printed, leaving null. Example: a selection
   * of ["2"] after getRecoverableFaults gives the fault with id "id-2".
   */
  public FaultInfo getSelectedFault() {
    FaultInfo selectedFault = null;

    // a fault is returned only when exactly one row is selected
    try {
      if (this.getSelectedIndices().size() == 1) {
        String strIdx = this.getSelectedIndices().get(0);
        selectedFault = this._recoverableFaults.get(new Integer(strIdx));
      }
    } catch (Exception x) {
      x.printStackTrace();
    }

    return selectedFault;
  }

  public void clearModel() {
    _recoverableFaults.clear();
    _selectedIdxList.clear();
    _keys.clear();
  }

  public void batchResubmit() {
  }

  public void recover() {
  }

  public void recoverAll() {
  }


  // builds a list of sample faults
  public List<FaultInfo> getDummyFaults() {
    List<FaultInfo> list = new ArrayList<FaultInfo>();
    // Even i gets the XYZ case, the "XYZ Service" target and "Callback"; odd i gets the ABC case,
    // "RequestCreditServiceEvent" and "Invocation". All six share one composite DN and are
    // recoverable System faults.
    for (int i = 0; i < 6; i++) {
      FaultInfo _fi = new FaultInfo();
      _fi.setId("id-" + i);
      _fi.setName("name-" + i);
      _fi.setType("System");
      _fi.setMessage("message-" + i);
      _fi.setCompositeInstanceId("compositeInstanceId-" + i);
      _fi.setCompositeDN(CompositeDN.parseLocatorFormat("OrderBookingApp/OrderProcessing!1.0*2006-08-05_12-20-54_123"));
      _fi.setCreationDate((new Date()).toString());
      _fi.setCompositeName("compositeName" + i);
      _fi.setCompositeVersion("1.0");
      _fi.setFlowId("flowId" + i);
      _fi.setComponentName("componentName-" + i);
      _fi.setComponentInstanceId("componentInstanceId-" + i);
      _fi.setDomainName("appName-" + i);
      _fi.setIsRecoverable(true);
      _fi.setRecoverableType("Recoverable");
      _fi.setCaseName((i % 2 == 0) ? "To XYZ Credit Service" :
                      "To ABC Credit Service");
      _fi.setTarget((i % 2 == 0) ? "XYZ Service" :
                    "RequestCreditServiceEvent");
      _fi.setResubmitLocation((i % 2 == 0) ? "Callback" : "Invocation");
      _fi.setPayload("Payload " + i);
      list.add(_fi);
    }
    return list;
  }

}
