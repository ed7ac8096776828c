/*
 * Backs the target availability selection region. The constructor passes the page-flow srcData and
 * mode to a SelectionSummaryModel found in page-flow scope; every method looks that model up again
 * instead of keeping it in a field. Selecting rows in the summary table sets the edit and remove
 * flags and caches the selected rows, which handleEditStart and handleRemove then read, so a
 * selection event must come before them. The add and edit popups start a new or edit selection in
 * the model, and the dialog listener commits it.
 */
package oracle.sysman.core.event.rules.ui.view.region.targetAvailability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.event.rules.model.targetavailability.SelectionSummaryItem;
import oracle.sysman.core.event.rules.model.targetavailability.SelectionSummaryModel;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class AvailViewBean
{
  private RichTable summaryTable;
  private RichTable SelectionTable;
  private boolean isEditAllowed;
  private boolean isRemoveAllowed;
  private ArrayList<SelectionSummaryItem> selectedSummaryRows=new ArrayList<SelectionSummaryItem>();
  private final String ALL_TARGET_TYPES_LABEL ="ALL_TARGET_TYPES_LABEL";
  private final String CA_SUCCEEDED ="SUCCEEDED";
  private final String CA_FAILED ="FAILED";
  private static final String ADD_AVL_BUTTON_ID ="addavl";
  private static final String EDIT_AVL_BUTTON_ID ="edtavl";
  /**
   * Both page-flow values are read once, here, so the model is initialized when the bean is built.
   */
  public AvailViewBean()
  {
    EvtSelection evt = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
    String mode  = (String) AdfUtil.resolveVariable("pageFlowScope.mode");
    getModel().initModel(evt,mode);
  }

  public void handleAddStart(ActionEvent ev)
  {
   getModel().initNewSelection();
  }
  
  /**
   * Edit needs exactly one selected row and remove needs at least one; for example, three rows
   * give edit false and remove true. No selection disables both.
   */
  public void handleSummarySelection(SelectionEvent ev)
  {
    List<SelectionSummaryItem> sels =  getSelectedRows();
    if(sels == null)
    {
      isEditAllowed = false;
      isRemoveAllowed = false;
      return;
    }
    isEditAllowed = sels.size()==1;
    isRemoveAllowed = sels.size()>0;
  }

   /**
    * The button is found by the end of the launching client id; a popup opened from any other id
    * leaves the model unchanged. The handlers get null because they ignore their event argument.
    */
   public void onSelAvalPopup(PopupFetchEvent pfe){
       String id = pfe.getLaunchSourceClientId();
       if (id.endsWith(ADD_AVL_BUTTON_ID)){
           handleAddStart(null);
       } else if (id.endsWith(EDIT_AVL_BUTTON_ID)){
           handleEditStart(null);
       }
   }
   
  public void selectAvailDialogListener(DialogEvent ev)
  {
  

    getModel().getSummaryList().size();

    // If processSelection returns false, an error message is queued and the summary table is not
    // refreshed.
    boolean isSelected = getModel().processSelection();
    if(!isSelected)
    {
       RulesUtil.showMsg("NO_SELECT_ERROR", FacesMessage.SEVERITY_ERROR, null, FacesContext.getCurrentInstance());
       return;
    }
  
      AdfFacesContext.getCurrentInstance().addPartialTarget(summaryTable);            
  }


  /**
   * The list always starts with the ALL_TARGET_TYPES entry, followed by the target types of the
   * event selection in page-flow scope.
   */
  public List<SelectItem> getTargetTypes(){

    EvtSelection evt = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
    List<SelectItem> selItems = new ArrayList<SelectItem>();
    SelectItem it = new SelectItem();
    it.setValue("ALL_TARGET_TYPES");
    it.setLabel(RulesUtil.getLocalizedMsg(ALL_TARGET_TYPES_LABEL));
    selItems.add(0,it);

    selItems.addAll(RulesUtil.getTgtTypes(evt.getTgtTypes(), true));

    return selItems ;

  }

  /**
   * Offers two choices, SUCCEEDED and FAILED, each labelled from a model message.
   */
  public List<SelectItem> getCaOptions(){

    List<SelectItem> selItems = new ArrayList<SelectItem>();
    SelectItem it = new SelectItem();
    it.setValue(CA_SUCCEEDED );
    it.setLabel(RulesUtil.getModelMsg("AVAIL_CA_SUCCESS"));
    selItems.add(it);

    it = new SelectItem();
    it.setValue(CA_FAILED );
    it.setLabel(RulesUtil.getModelMsg("AVAIL_CA_FAILED"));
    selItems.add(it);

    return selItems ;

  }

  public void handleEditStart(ActionEvent ev)
  {
    // Reads the rows cached by the last summary selection, not the table itself.
    List<SelectionSummaryItem> sels =  getSelectedSummaryRows();

    if(sels == null || sels.isEmpty())
      return;

    // Only the first cached row is edited, which matches the single-row rule of isEditAllowed.
    getModel().initEditSelection(sels.get(0));

  }

  public void handleRemove(ActionEvent ev)
  {
     List<SelectionSummaryItem> sels =
      getSelectedSummaryRows();

    if(sels == null || sels.isEmpty())
      return;

    getModel().removeSelection(sels);
    // Clearing the table's selected keys and the cached list keeps removed rows from being edited
    // or removed again.
    summaryTable.getSelectedRowKeys().clear();
    selectedSummaryRows = new ArrayList<SelectionSummaryItem>();
    // The table's parent is refreshed rather than just the table.
    AdfFacesContext.getCurrentInstance().addPartialTarget(summaryTable.getParent());

  }
  /**
   * Returns null, not an empty list, when no keys are selected, and leaves the cache unchanged in
   * that case. The keys are sorted and then read from last to first, so sorted keys k1, k2, k3
   * give rows in the order row3, row2, row1.
   */
  private ArrayList<SelectionSummaryItem> getSelectedRows()
  { 
    ArrayList<SelectionSummaryItem> sels = new ArrayList<SelectionSummaryItem>();
    RowKeySet rks = summaryTable.getSelectedRowKeys();
    Object[] keys = rks.toArray();
    if(keys ==null || keys.length ==0)
      return null;
    Arrays.sort(keys);
    
    // traverse in reverse order
    Object oldKey = summaryTable.getRowKey();
    for(int i= keys.length; --i >=0;)
    {
      summaryTable.getRowKey();
      Object key = keys[i];
      // Setting the row key moves the table's current row; the original row key is restored
      // after the loop.
      summaryTable.setRowKey(key);
      Object obj = summaryTable.getRowData();
      sels.add((SelectionSummaryItem)obj);

    }
    // Restores the table's row key from before the loop, because setRowKey moves its current row.
    summaryTable.setRowKey(oldKey);

    selectedSummaryRows=sels;
    return  sels;
  }
  
  private SelectionSummaryModel getModel()
  {
    return (SelectionSummaryModel)AdfUtil.resolveVariable("pageFlowScope.summaryModelBean");
  }
  
  /**
   * Each time the table is bound, any existing selection is cleared; if the table has no key set,
   * an empty one is installed, so getSelectedRows can call toArray on it.
   */
  public void setSummaryTable(RichTable summaryTable)
  { 
    this.summaryTable = summaryTable;
    RowKeySet sel = this.summaryTable.getSelectedRowKeys();
    if(sel != null)
      sel.clear();
    else
      summaryTable.setSelectedRowKeys(new RowKeySetImpl());
  }
  
  /**
   * Returns true only when the model holds a target type and TargetUtil reports it as a service;
   * with no target type it returns false.
   */
  public boolean isRCAApplForTgtType()
  {
    String targetType = null;

    HttpServletRequest request =
           (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    
    if(getModel().getTargetTypeSelection() != null){
      targetType = getModel().getTargetTypeSelection();
      return TargetUtil.isService( request,targetType);
    }
    
    return false;
  }
  
  public RichTable getSummaryTable()
  {
    return summaryTable;
  }

  public void setSelectionTable(RichTable SelectionTable)
  {
    this.SelectionTable = SelectionTable;
  }

  public RichTable getSelectionTable()
  {
    return SelectionTable;
  }

  public void setEditAllowed(boolean isEditAllowed)
  {
    this.isEditAllowed = isEditAllowed;
  }

  public boolean isEditAllowed()
  {
    return isEditAllowed;
  }

  public void setRemoveAllowed(boolean isRemoveAllowed)
  {
    this.isRemoveAllowed = isRemoveAllowed;
  }

  public boolean isRemoveAllowed()
  {
    return isRemoveAllowed;
  }

  public void setSelectedSummaryRows(ArrayList<SelectionSummaryItem> selectedSummaryRows)
  {
    this.selectedSummaryRows = selectedSummaryRows;
  }

  public ArrayList<SelectionSummaryItem> getSelectedSummaryRows()
  {
    return selectedSummaryRows;
  }
  
  /**
   * The label is looked up on the first call and reused for the life of this bean.
   */
  public String getSpEvtLabel() {
    if(selectedEvtLabel ==null){
      selectedEvtLabel =  RulesUtil.getSelectedEvtLabel("target_availability");
    }
    return selectedEvtLabel;
  }
  
  String selectedEvtLabel = null;
}
