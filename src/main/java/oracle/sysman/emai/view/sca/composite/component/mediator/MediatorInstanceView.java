/*
 * Backing bean for the mediator component page: it turns the component model into search-form
 * choice lists and visibility strings, and feeds the instance and fault tables. Fault queries
 * combine the fault query form's criteria with the bound recoverable checkbox and fault-type
 * choice. Row selection on the fault table drives whether the retry and abort buttons are enabled.
 * Resubmit and abort go through a confirmation dialog: a confirm method stores the pending action
 * in recoveryAction and handleConfirmation carries it out, so the two calls must come in that
 * order. The bean also switches the component's tabs, prepares fault-recovery dialog launches and
 * opens the fault message popup through client script.
 */
package oracle.sysman.emai.view.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.composite.component.mediator.MediatorComponent;
import oracle.sysman.emai.model.sca.composite.component.mediator.MediatorInstanceSearchInfo;
import oracle.sysman.emai.model.sca.composite.component.mediator.MediatorModel;
import oracle.sysman.emai.model.sca.share.mediator.MediatorFaultInfo;
import oracle.sysman.emai.model.sca.share.mediator.MediatorInstanceModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This is mediator instance view bean
 */

public class MediatorInstanceView implements ConfirmationDlgListener
{
  /**
   * Shared logger; every _debug call writes here and also to standard output.
   */
  private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(MediatorInstanceView.class);
  /**
   * Name this bean is known by; the confirm methods pass it to the confirmation dialog utility,
   * and this class is the dialog's listener.
   */
  public static String BEAN_NAME = "mediator_instances_view";
  private boolean isResubmitable;
  /**
   * Pending recovery action, either "resubmit" or "abort", set by the confirm methods and cleared
   * by handleConfirmation whatever the user answered.
   */
  private String recoveryAction = null;
  /**
   * Bound fault table; getFaultTableHandle looks the table up in the view root when this is null.
   */
  private UIXTable _faultsTable = null;
  private RichMenu _recoveryMenu = null;
  /**
   * Container whose children are the component's tabs, used by showMediatorComponentTab.
   */
  private UIXComponent _mediatorComponentTab = null;
  /**
   * Fault held for the message popup; only read and written through its accessors.
   */
  private MediatorFaultInfo _selectedFaultForPopup = null;
  //These components are binded to the popup
  private UIComponent _recentFaultTable = null;
  /**
   * Popup whose client id is passed to the showFaultMessagePopup script.
   */
  private UIComponent _faultPopup = null;
  private UIComponent _faultTable = null;
  
  //bound components of the fault recovery actions
  private RichToolbar _recoverActionsToolbar = null;
  /**
   * Buttons that selectionLsnr disables when the selection cannot be recovered.
   */
  private RichCommandButton _retryButton = null;
  private RichCommandButton _abortButton = null;
  /**
   * Filter inputs read by getRecoverableCriteria and getFaultTypeCriteria to narrow the faults
   * query.
   */
  private RichSelectBooleanCheckbox  _recoverableCheckbox   = null;
  private RichSelectOneChoice _faultTypeSelectChoice    = null;
  
 
  /**
   * Returns the mediator component bean after copying the instance query form's criteria into it,
   * so every caller, and every getter below that uses getModel, sees the current instance filter.
   */
  public MediatorComponent getModel()
  {
    _debug("Bean name ="+MediatorComponent.BEAN_NAME);

    MediatorComponent ret = (MediatorComponent)EMObjectUtil.getEMObject(MediatorComponent.BEAN_NAME);  
    
    //fetch instance query form submit info for any valued query form fields...
    InstanceQueryModel instanceQueryModel = (InstanceQueryModel)EMObjectUtil.getEMObject(InstanceQueryModel.BEAN_NAME);
    
    // set the query filter specified in the query form to the component model
    ret.setInstanceFilterCriteria(instanceQueryModel.getFilterCriteriaList());

   
    return ret;
  }
  
  /**
   * Builds the fault filter from the fault query form plus the checkbox and fault-type criteria,
   * stores it on the component model, and returns the model's faults for that filter.
   */
  public List<MediatorFaultInfo> getFaults(){
      _debug("\n\n\n\n ====>>>>>> MEDIATOR INSTANCES VIEW : getFaults() ---> starts ....");
      MediatorComponent model = (MediatorComponent)EMObjectUtil.getEMObject(MediatorComponent.BEAN_NAME);
      
      _debug("\n\n\n\n ====>>>>>> MEDIATOR INSTANCES VIEW : getFaults() ---> model = " + model);
      
      FaultsQueryModel faultQueryModel = (FaultsQueryModel)EMObjectUtil.getEMObject(FaultsQueryModel.BEAN_NAME);
      _debug("\n\n\n\n ====>>>>>> MEDIATOR INSTANCES VIEW : getFaults() ---> faultQueryModel = " + faultQueryModel);
     
      List<Map> criteriaList = faultQueryModel.getFilterCriteriaList();
      _debug("\n\n\n\n ====>>>>>> MEDIATOR INSTANCES VIEW : getFaults() ---> criteriaList before = " + criteriaList);
      
      // set the additional criteria added    
      criteriaList = getAdditionalCriteria(criteriaList);
      _debug("\n\n\n\n ====>>>>>> MEDIATOR INSTANCES VIEW : getFaults() ---> criteriaList after = " + criteriaList);
      
      
      model.setFaultsFilterCriteria(criteriaList);
      
      return model.getFaults();
  }
  
  
  /**
   * Recent faults come from the component model, narrowed to system faults only when the fault
   * query form's flag is set.
   */
  public List<MediatorFaultInfo> getRecentFaults(){
        
      _debug("\n\n\n\n ====>>>>>> MEDIATOR INSTANCES VIEW : getRecentFaults() ---> starts ....");
      
      MediatorComponent model = (MediatorComponent)EMObjectUtil.getEMObject(MediatorComponent.BEAN_NAME);
    
      _debug("\n\n\n\n ====>>>>>> MEDIATOR INSTANCES VIEW : getRecentFaults() ---> model = " + model);
    
      FaultsQueryModel faultQueryModel = (FaultsQueryModel)EMObjectUtil.getEMObject(FaultsQueryModel.BEAN_NAME);
      _debug("\n\n\n\n ====>>>>>> MEDIATOR INSTANCES VIEW : getFaults() ---> faultQueryModel.isShowRecentSystemFaultsOnly() = " + faultQueryModel.isShowRecentSystemFaultsOnly());
      
      return model.getRecentFaults(faultQueryModel.isShowRecentSystemFaultsOnly());     
  }
  
  
  
  /**
   * Choices for the source list depend on the form's source type: "Operation" lists the
   * component's operations and "Event" its subscribed events. A null type or a null list gives
   * null. Any other type, such as "All", leaves the empty list, so the result is a zero-length
   * array. An exception gives the zero-length array set up at the start.
   */
  public SelectItem[] getSourceList(){
      SelectItem[] ops = new SelectItem[0];
      try{
          MediatorModel model = getModel().getComponentModel();
          MediatorInstanceSearchInfo fmodel = getModel().getFormModel();

         String s = fmodel.getSearchSourceType();              
         List<String> sourceList = new ArrayList<String>(); 
         
         if(s == null){
             return null;
         }
         
         if(s.equals("Operation")){
             sourceList = model.getOperations();
         }else if (s.equals("Event")){
            sourceList = model.getSubscribedEvents();
         }
         
         if(sourceList == null){
              return null;
         }
         
         // Each name is used as both value and label of its select item.
         ops = new SelectItem[sourceList.size()];
         
         int i=0;
         
         for(String ss: sourceList){
              ops[i++]= new SelectItem(ss,ss);
         }
         
         return ops;
      }catch(Exception x){
          _debug(x);
      }
      
     return ops;
  }

  /**
   * Source list is hidden when no source type is chosen or the type is "All", and shown otherwise.
   */
  public String getSourceListVisibility(){  
      MediatorInstanceSearchInfo model = getModel().getFormModel();
         String s = model.getSearchSourceType();              
         
         
        if(s == null || s.equals("All")){
            return "hidden";
        }else{
            return "visibile";
        }
  }
  
  
  
  
  /**
   * Lists the operations of the target reference chosen in the form, looked up in the model's
   * reference-to-operations map; null when no reference is chosen or the map has no entry for it.
   */
  public SelectItem[] getTargetList(){
  
          MediatorModel model = getModel().getComponentModel();
          MediatorInstanceSearchInfo fmodel = getModel().getFormModel();
  
         String s = fmodel.getTargetReference();              
         HashMap h = model.getReferenceOperations();
         if(s == null){
                return null;
         }
         List<String> sourceList = (List<String>)h.get(s);
         if(sourceList == null){
                return null;
            }
  
         SelectItem[] ops = new SelectItem[sourceList.size()];
         
         int i=0;
         
         for(String ss: sourceList){
              ops[i++]= new SelectItem(ss,ss);
         }
  
     
         return ops;
  }
  
  
  /**
   * Same pattern as getSourceList for the target side: "Operation" lists the references and
   * "Event" the published events. Null type or null list gives null, and any other type gives a
   * zero-length array.
   */
  public SelectItem[] getTargetReferenceList(){
        MediatorModel model = getModel().getComponentModel();
        MediatorInstanceSearchInfo fmodel = getModel().getFormModel();
         
        String s = fmodel.getSearchTargetType();              
        List<String> sourceList = new ArrayList<String>(); 
        
        if(s == null){
            return null;
        }
  
         if(s.equals("Operation")){
             sourceList = model.getReferences();
         }else if (s.equals("Event")){
            sourceList = model.getPublishedEvents(); 
         }
         
         if(sourceList == null){
              return null;
         }
  
         SelectItem[] ops = new SelectItem[sourceList.size()];
         
         int i=0;
         
         for(String ss: sourceList){
              ops[i++]= new SelectItem(ss,ss);
         }
  
     
         return ops;
}
  
  /**
   * Reference choice is hidden for a null or "All" target type.
   */
  public String getReferenceVisibility(){
      MediatorInstanceSearchInfo model = getModel().getFormModel();
         String s = model.getSearchTargetType();              

           if(s == null || s.equals("All")){
                return "hidden";
            }else{
                return "visibile";
            }

  }
  
  /**
   * Operation list is shown only when the target type is exactly "Operation"; null and every other
   * type hide it.
   */
  public String getTargetListVisibility(){
          MediatorInstanceSearchInfo model = getModel().getFormModel();
         String s = model.getSearchTargetType();              
         
         if(s != null && s.equals("Operation")){
                return "visibile";
            }else{
                return "hidden";
           }
   }
  
  /**
   * Custom time fields show only when "processed within" is set to "custom".
   */
  public String getCustomTimeVisibility(){
      MediatorInstanceSearchInfo model = getModel().getFormModel();
         String s = model.getProcessedWithin();              
         
         if(s != null && s.equals("custom")){
                return "visibile";
            }else{
                return "hidden";
           }
   }
  
  /**
   * Ids of the search choices whose changes should partially refresh the dependent fields above.
   */
  public String[] getPartialTriggers(){
      return  new String[]{"sourceTypeChoice", "targetTypeChoice", "targetReferenceChoice", "processedWithinChoice"};
   }

  /**
   * Constant true; nothing here depends on the selection.
   */
  public boolean isBatchResubmit()
  {
    _debug("Run isBatchResubmit");
    return true;
  }

  /**
   * Selects every row, then fires a selection event from the old and new selections so
   * selectionLsnr recomputes the button state. Exceptions are only logged.
   */
  public void selectAllFaults(ActionEvent ae)
  {
    try{
      _debug("\n\n\n\n\n\n SELECT ALL FAULTS : ");
     
      UIXTable table = getFaultTableHandle();
      
      _debug("----> table : " + table );
      boolean disableFlag = false;
      if(table != null)
      {
        RowKeySet selectionState = table.getSelectedRowKeys();
        if(selectionState != null)
        {
          // Clone before mutating, because the event needs the selection as it was.
          RowKeySet oldSelectionState = selectionState.clone();
          selectionState.addAll();
          table.setSelectedRowKeys(selectionState);
          selectionState = table.getSelectedRowKeys();
          SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState, table);
          table.broadcast(se);
        }
      }
      
      RequestContext adfContext = RequestContext.getCurrentInstance();
      // Runs even when the table is null, where an exception can land in the catch below.
      adfContext.addPartialTarget(table);
    }catch(Exception x)
    {
      _debug("\n\n\n\\n EXCEPTION ON SELECTING ALL TABLES...");
      _debug(x);
    }
  }
  
  /**
   * Selects exactly the recoverable rows. For each row index it makes that row current and adds or
   * removes the current row in the selection. Example: rows 0 to 2 with only row 1 recoverable
   * leaves only row 1 selected, whatever was selected before.
   */
  public void selectAllRecoverableFaults(ActionEvent ae){
    UIXTable table = getFaultTableHandle();
      if(table != null){
        RowKeySet selectionState = table.getSelectedRowKeys();
        if(selectionState != null){
            RowKeySet oldSelectionState = selectionState.clone();
            int rowCount = table.getRowCount();
            MediatorFaultInfo mf = null;
            
            for (int key = 0; key < rowCount; key++){
                table.setRowKey(key);
                mf = (MediatorFaultInfo) table.getRowData();               
                if(mf.isRecoverable()){
                   selectionState.add();                  
                }else{
                   selectionState.remove();                   
                }
            }
          // Stores the edited set and re-reads it so the event carries the table's own selection.
          table.setSelectedRowKeys(selectionState);
          selectionState = table.getSelectedRowKeys();      
          SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState, table);
          table.broadcast(se);
        }
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(table);
      }
  }

  /**
   * Clears the selection and broadcasts the change so the recovery buttons are disabled through
   * selectionLsnr.
   */
  public void deselectAllFaults(ActionEvent ae)
  {
     UIXTable table = getFaultTableHandle();
     if(table != null)
     {
     RowKeySet selectionState = table.getSelectedRowKeys();
     if(selectionState != null)
      {
       RowKeySet oldSelectionState = selectionState.clone();
       selectionState.removeAll();
       table.setSelectedRowKeys(selectionState);
       SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState, table);
       table.broadcast(se);
      }
     RequestContext adfContext = RequestContext.getCurrentInstance();
     adfContext.addPartialTarget(table);
     }
  }

  /**
   * Records "resubmit" as the pending action and opens the shared confirmation popup; the work
   * happens later in handleConfirmation.
   */
  public void confirmBatchResubmit(ActionEvent event)
  {
    _debug("----> config batch resubmit...?");
    recoveryAction = "resubmit";
    ConfirmationData confirmDlgData = new ConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, "MEDIATOR_ENGINE_FAULTS_RESUBMIT_CONFIRM", "MEDIATOR_ENGINE_FAULTS_RESUBMIT_CONFIRM_DETAILS", NLSUtil.getClientLocale());

    confirmDlgData.setCompleteId("emTemplate:topsubview:confirmPopup");

    ConfirmationDlgUtil.showConfirmationDlg(confirmDlgData, BEAN_NAME);
  }

  /**
   * Same as confirmBatchResubmit but records "abort", so the answer leads to abort.
   */
  public void confirmAbort(ActionEvent event)
  {
    _debug("----> config batch resubmit...?");
    recoveryAction = "abort";
    ConfirmationData confirmDlgData = new ConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, "MEDIATOR_ENGINE_FAULTS_ABORT_CONFIRM", "MEDIATOR_ENGINE_FAULTS_ABORT_CONFIRM_DETAILS", NLSUtil.getClientLocale());

    confirmDlgData.setCompleteId("emTemplate:topsubview:confirmPopup");

    ConfirmationDlgUtil.showConfirmationDlg(confirmDlgData, BEAN_NAME);
  }
  
  /**
   * Runs the pending action only when the event came from the component with id "sdk_cnf_yes_id".
   * After the action the table is refreshed, which clears the selection. Any other button only
   * resets recoveryAction.
   */
  public void handleConfirmation(ActionEvent event)
  {
    _debug("----> inside handle confirmation...");
    if(event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      _debug("---> confirmed ... do " + recoveryAction );
      if("resubmit".equals(recoveryAction))
      {
        _debug("----> call batchResubmit...");
        batchResubmit(event);
        refreshFaultTable();
      }
      else if("abort".equals(recoveryAction))
      {
        _debug("----> call abort...");
        abort(event);
        refreshFaultTable();
      }
    }
    
    _debug("----> setting recoverAction to null");
    recoveryAction = null;
  }
  
  /**
   * Adds the recoverable and fault-type entries to the given list only when each is non-empty,
   * meaning its input is bound, and returns the same list.
   */
  private List<Map> getAdditionalCriteria(List<Map> criteriaList)
  {
    _debug("\n\n\n\n ====>>>>>> MEDIATOR INSTANCES VIEW : getAdditionalCriteria() ---> ");
    
    Map recoverableCriteria = getRecoverableCriteria();
    _debug("\n\n\n\n ====>>>>>> MEDIATOR INSTANCES VIEW : getAdditionalCriteria() ---> recoverableCriteria = " + recoverableCriteria);
   
    Map faultTypeCriteria = getFaultTypeCriteria();
    _debug("\n\n\n\n ====>>>>>> MEDIATOR INSTANCES VIEW : getAdditionalCriteria() ---> faultTypeCriteria = " + faultTypeCriteria);
    
    if (!recoverableCriteria.isEmpty())
    {
      criteriaList.add(recoverableCriteria);
    }
    
    if(!faultTypeCriteria.isEmpty())
    {
      criteriaList.add(faultTypeCriteria);
    }
    
    return criteriaList;
  }
  
  /**
   * Builds a criterion map with keys "name" and "value". For example, a checked box gives name
   * "recoverable_type" and value true. With no bound checkbox the map stays empty and is skipped,
   * and the value may be null if the checkbox holds none.
   */
  private Map getRecoverableCriteria()
  {
    Map m = new HashMap();
    
    RichSelectBooleanCheckbox cb = getRecoverableCheckbox();
    
    if(cb != null)
    {
      Boolean value = (Boolean)cb.getValue();
      
      m.put("name", "recoverable_type");
      m.put("value", value);
    }
    
    _debug("\n\n\n\n ====>>>>>> MEDIATOR INSTANCES VIEW : getRecoverableCriteria() ---> returns " + m);
    return m;
  }
  
  /**
   * Like getRecoverableCriteria but for the fault-type choice. A chosen "System" gives name
   * "fault_type" and value "System"; an unbound choice gives an empty map.
   */
  public Map getFaultTypeCriteria()
  {
    Map m = new HashMap();
    
    RichSelectOneChoice ch = getFaultTypeSelectOneChoice();
    if(ch != null)
    {
      String value = (String)ch.getValue();
      
      m.put("name", "fault_type");
      m.put("value", value);
    }
    _debug("\n\n\n\n ====>>>>>> MEDIATOR INSTANCES VIEW : getFaultTypeCriteria() ---> returns " + m);  
    return m;
  }
  
  /**
   * Three fault-type items whose values "All", "System" and "Business" are paired by index with
   * labels from the application resource bundle in the client locale; the two arrays must stay the
   * same length and order.
   */
  public SelectItem[] getFaultTypeSelectItems()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
    String[] selectTypeLabels = new String[]{rb.getString("MEDIATOR_FAULT_TYPE_SELECT_ALL"),
    rb.getString("MEDIATOR_FAULT_TYPE_SELECT_SYSTEM_ONLY"),
    rb.getString("MEDIATOR_FAULT_TYPE_SELECT_BUSINESS_ONLY")};
    String[] selectTypeValues = new String[]
      {
        "All",
        "System",
        "Business"
      };
    
    SelectItem[] faultTypeSelectItems = new SelectItem[selectTypeValues.length];
    for (int i = 0; i < selectTypeValues.length; i++)
    {
      faultTypeSelectItems[i] = 
          new SelectItem(selectTypeValues[i], selectTypeLabels[i]);
    }
    return faultTypeSelectItems;
  }

  /**
   * Prefers the bound table and falls back to finding it by its absolute client path in the
   * current view; may still return null if neither finds it.
   */
  private UIXTable getFaultTableHandle()
  {
    _debug("----> getting fault table handle...");
    UIXTable table = getFaultsTable();
    _debug("----> FAULTS TABLE : " + table);
    if(table != null)
    {
      return table;
    }
    else
    {
      FacesContext fc = FacesContext.getCurrentInstance();
      UIViewRoot uivr = fc.getViewRoot(); 
      
      table = (UIXTable) uivr.findComponent("emTemplate:mediatorFaultsTemplate:faultPanelCollection:mediatorFaultsTable");

      return table;
    }
  }
  
  /**
   * Marks the table for partial refresh, then clears its selection and fires the change.
   */
  private void refreshFaultTable()
  {
    _debug("----> Refreshing fault table....");
    UIXTable table = getFaultTableHandle();
     
    _debug("--->>> faults table handle : " + table);
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(table);
      
    // Deselect all rows and broadcast selection event. Without selection event
    // broadcast, the recover actions will not be disabled.
    _debug("----> Now broadcast selection event");
    RowKeySet selectionState = table.getSelectedRowKeys();
    
    if(selectionState != null)
    {
      RowKeySet oldSelectionState = selectionState.clone();
      selectionState.removeAll();
      table.setSelectedRowKeys(selectionState);
      SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState, table);
      table.broadcast(se);
    }
  }
  
  /**
   * Collects only the recoverable faults among the selected rows and passes them to the model's
   * batch resubmit; non-recoverable selected rows are skipped. Nothing happens with no table, no
   * selection set or an empty selection. Example: three selected rows, two recoverable, sends two
   * faults.
   */
  public void batchResubmit(ActionEvent event)
  {
    _debug("Run batchResubmit");
    UIXTable tree = getFaultTableHandle();
    if(tree != null)
    {
      RowKeySet selectionState = tree.getSelectedRowKeys();
      int sel = 0;
      Object node = null;
      
      if(selectionState != null){
        int size = selectionState.getSize();
        _debug("MediatorFaultsView Current selected faults=" + size);
        
        if(size > 0)
        {
          Iterator keys = selectionState.iterator();
          List<MediatorFaultInfo> faults = new ArrayList<MediatorFaultInfo>();
          // Walking the selection moves the table's current row, so the original row key is saved
          // here and restored before the model call.
          Object oldKey = tree.getRowKey();

          while(keys.hasNext())
          {
            Object key = keys.next();
            tree.setRowKey(key);
            MediatorFaultInfo mf = (MediatorFaultInfo)tree.getRowData();
            if(mf.isRecoverable()){
              faults.add(mf);
            }
          }

          _debug("Faults to submit =" + faults.size());
          MediatorComponent ret = (MediatorComponent)EMObjectUtil.getEMObject(MediatorComponent.BEAN_NAME);
          tree.setRowKey(oldKey);
        
          ret.batchResubmit(faults);
        }
      }
    }
    
  }
  
  /**
   * Same selection walk as batchResubmit, but the recoverable faults are passed to the model's
   * abort.
   */
  public void abort(ActionEvent event)
  {
    _debug("Run abort");
    UIXTable tree = getFaultTableHandle();
    if(tree != null)
    {
      RowKeySet selectionState = tree.getSelectedRowKeys();
      int sel = 0;
      Object node = null;
      
      if(selectionState != null)
      {
        int size = selectionState.getSize();
        _debug("MediatorFaultsView Current selected faults=" + size);
          
        if(size > 0)
        {
          Iterator keys = selectionState.iterator();
          List<MediatorFaultInfo> faults = new ArrayList<MediatorFaultInfo>();
          Object oldKey = tree.getRowKey();
  
          while(keys.hasNext())
          {
            Object key = keys.next();
            tree.setRowKey(key);
            MediatorFaultInfo mf = (MediatorFaultInfo)tree.getRowData();
            if(mf.isRecoverable())
            {
              faults.add(mf);
            }
          }

          _debug("Faults to abort =" + faults.size());
          MediatorComponent ret = (MediatorComponent)EMObjectUtil.getEMObject(MediatorComponent.BEAN_NAME);
          tree.setRowKey(oldKey);
          
          ret.abort(faults);
        }
      }
    }

  }
  
  /**
   * Works out whether the recovery buttons must be disabled: yes when the table is missing, the
   * selection is null or empty, or any selected row is not recoverable. The loop stops at the
   * first such row. Example: selecting three faults where the second is not recoverable disables
   * both buttons. Otherwise both are enabled, and the toolbar is marked for partial refresh so the
   * change shows.
   */
  public void selectionLsnr(SelectionEvent se){
    _debug("Table Selection");
    UIXTable tree = getFaultTableHandle();
    boolean ret = false;
    
    if(tree != null){
      _debug("Fault Table=" + tree);
      RowKeySet selectionState = tree.getSelectedRowKeys();
      int sel = 0;
      Object node = null;
      _debug("isBatchResubmit selectionState="+selectionState);
      
      if(selectionState == null || selectionState.getSize()<= 0)
      {
        ret = true;
      }else{
     
        Iterator keys = selectionState.iterator();
        List<MediatorFaultInfo> faults = new ArrayList<MediatorFaultInfo>();
        Object oldKey = tree.getRowKey();
        while(keys.hasNext()){
          Object key = keys.next();
          tree.setRowKey(key);
          MediatorFaultInfo mf = (MediatorFaultInfo)tree.getRowData();
         
          if(!mf.isRecoverable()){
            ret = true;
            break;
          }
        }
      _debug("isBatchResubmit selectionState end");
      // Restores the current row moved by the loop.
      tree.setRowKey(oldKey);
      }
    }else{
        ret = true;
    }
        _debug("===========>>>>> ENABLE ACTION MENU : " + ret);
        FacesContext fc = FacesContext.getCurrentInstance();
        UIViewRoot uivr = fc.getViewRoot();  
        RequestContext adfContext = RequestContext.getCurrentInstance();
        
        RichCommandButton retryBtn = getRetryButton();
        RichCommandButton abortBtn = getAbortButton();
        RichToolbar toolbar = getRecoverActionsToolbar();
        
        if(retryBtn != null)
        {
          retryBtn.setDisabled(ret);
        }
        
        if(abortBtn != null)
        {
          abortBtn.setDisabled(ret);
        }
        
        if(toolbar != null)
        {
          adfContext.addPartialTarget(toolbar);
        }
     
  }
  
  /**
   * Fetches the shared mediator instance model through the application model utility.
   */
  MediatorInstanceModel getInstanceModel()
  {
      return (MediatorInstanceModel)(Object)AppModelUtil.getModel(MediatorInstanceModel.BEAN_NAME).getSharedModel();
  }
  
  /**
   * Clears the shared instance model when the audit trail is launched. Failures are only logged,
   * so the launch itself goes on.
   */
  public void auditTrailLaunchListener (LaunchEvent event)
  {
    System.out.println("\n\n\n\n ======== >>>>>>>>>> MEDIATOR AUDIT TRAIL LAUNCH LISTENER ...");
    try
    {
      MediatorInstanceModel instModel = getInstanceModel();
      System.out.println("\n ======= >>>>> instModel = " + instModel);
      
      if(instModel != null)
      {
        System.out.println("\n ======= >>>>> clear audit tree nodes ...");
        instModel.clear();
      }
 
    } catch (Exception x)
    {
       _debug(x);
    }
  }


  /**
   * Tab container accessors used by JSF component binding.
   */
  public UIXComponent getMediatorComponentTab()
  {
    return _mediatorComponentTab;
  }
  
  public void setMediatorComponentTab(UIXComponent mediatorComponentTab)
  {
    _mediatorComponentTab = mediatorComponentTab;
  }

  public void viewAllFaults(ActionEvent event)
  {
    showMediatorComponentTab("faults");
  }

  public void viewAllInstances(ActionEvent event)
  {
    showMediatorComponentTab("instances");
  }

  /**
   * Discloses the child whose id equals tabId and closes every other child, then partially
   * refreshes the container. Every child is cast to a show-detail component, so the container must
   * hold only tabs. With no bound container nothing happens.
   */
  private void showMediatorComponentTab(String tabId)
  {
    if(_mediatorComponentTab != null)
    {
       List children = _mediatorComponentTab.getChildren();
       for(Object comp : children)
       {
         UIXShowDetail childTab = (UIXShowDetail)comp;
         if(childTab.getId().equals(tabId))
         {
           childTab.setDisclosed(true);
         }
         else
         {
           childTab.setDisclosed(false);
         }
       }
       
       RequestContext.getCurrentInstance().addPartialTarget(_mediatorComponentTab);
           
    }
  }

  /**
   * Copies "current_tab", "sca_dn" and "component_type" from the request into page-flow scope, but
   * only those that are present, so a missing one keeps any earlier value. The outcome is the
   * request's "action" when given, else the BPEL instance details dialog outcome.
   */
  public String launchFaultRecovery() {
    Map<String, Object> map = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
    _debug(" launchFaultRecovery - req map :"+map);
    RequestContext afContext = RequestContext.getCurrentInstance();
if(map.get("current_tab") != null)
    afContext.getPageFlowScope().put("current_tab", map.get("current_tab"));
if(map.get("sca_dn") != null)
    afContext.getPageFlowScope().put("sca_dn", map.get("sca_dn"));
if(map.get("component_type") != null)
    afContext.getPageFlowScope().put("component_type", map.get("component_type"));

    String action = "dialog:BPELInstanceDetailsDialog";
    if(map.get("action") != null)
         action = (String) map.get("action");
    
   return action;
  }
  
  /**
   * Clears the model's faults and refreshes the table, so the next getFaults builds its criteria
   * again with the new checkbox value.
   */
  public void recoverableCheckboxListener(ValueChangeEvent vce)
  {
    _debug("\n\n\n\n Recovery Selection.... value change event listener");
    getModel().clearFaults();
    refreshFaultTable();
  }
  
  /**
   * Same reset as recoverableCheckboxListener, triggered by a change of fault type.
   */
  public void faultTypeSelectListener(ValueChangeEvent vce)
  {
    _debug("\n\n\n\n Fault Type Selection.... value change event listener");
    getModel().clearFaults();
    refreshFaultTable();
  }
  
  /**
   * Binding setter; a null table makes getFaultTableHandle search the view.
   */
  public void setFaultsTable(UIXTable table){
    _faultsTable = table;
  }
  
  public UIXTable getFaultsTable()
  {
    return _faultsTable;
  }
 
  public void setRecoverActionsToolbar(RichToolbar toolbar)
  {
    _recoverActionsToolbar = toolbar;
  }
  
  public void setRetryButton(RichCommandButton button)
  {
    _retryButton = button;
  }
  
  public void setAbortButton(RichCommandButton button)
  {
    _abortButton = button;
  }
  
  public void setRecoverableCheckbox(RichSelectBooleanCheckbox checkbox)
  {
    _recoverableCheckbox = checkbox;
  }
  
  public void setFaultTypeSelectOneChoice(RichSelectOneChoice choice)
  {
    _faultTypeSelectChoice = choice;
  }
  
  public RichToolbar getRecoverActionsToolbar()
  {
    return _recoverActionsToolbar;
  }
  
  public RichCommandButton getRetryButton()
  {
    return _retryButton;
  }
  
  public RichCommandButton getAbortButton()
  {
    return _abortButton;
  }
  
  public RichSelectBooleanCheckbox getRecoverableCheckbox()
  {
    return _recoverableCheckbox;
  }
  
  public RichSelectOneChoice getFaultTypeSelectOneChoice()
  {
    return _faultTypeSelectChoice;
  }
  
  public void setRecoveryMenu(RichMenu menu)
  {
    _recoveryMenu = menu;
  }
  
  public RichMenu getRecoveryMenu()
  {
    return _recoveryMenu;
  }

  /**
   * Relative link to the plan details page, keyed by the component's DN in common format.
   */
  public String getMediatorMplanURL()
  {
     return "mplanDetails.jspx?_dn=" + getModel().getDN().getCommonFormat();
  }

  /**
   * Both tab decorations are always empty strings.
   */
  public String getFaultsTabIcon()
  {    
          return "";
  }

  public String getFaultsTabToolTip()
  {    
          return "";
  }

  /**
   * Holder for the fault shown in the message popup.
   */
  public void setSelectedFaultForPopup(MediatorFaultInfo fault)
  {
    _selectedFaultForPopup = fault;    
  }

  public MediatorFaultInfo getSelectedFaultForPopup()
  {
    return _selectedFaultForPopup;
  }
  
  /**
   * Queues a client script call with the client ids of the popup and the recent faults table. If
   * either is unbound, the resulting exception is printed and no script is added.
   */
  public void showRecentFaultMessagePopup()
  {
    try
    {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      AdfUtil.addScript( "showFaultMessagePopup('"+ _faultPopup.getClientId(facesContext) + "','" + _recentFaultTable.getClientId(facesContext) + "')" );
    } catch(Exception e)
    {
      e.printStackTrace(System.out);
    }  
  }
  
  /**
   * Same as showRecentFaultMessagePopup but passes the main faults table's client id.
   */
  public void showFaultMessagePopup()
  {
    try
    {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      AdfUtil.addScript( "showFaultMessagePopup('"+ _faultPopup.getClientId(facesContext) + "','" + _faultsTable.getClientId(facesContext) + "')" );
    } catch(Exception e)
    {
      e.printStackTrace(System.out);
    }
  }
  
  public void setFaultPopup(UIComponent popup)
  {
    _faultPopup = popup;
  }
  
  public UIComponent getFaultPopup()
  {
    return _faultPopup;
  }
 
  public void setRecentFaultTable(UIComponent fTable)
  {
    _recentFaultTable = fTable;
  }
  
  public UIComponent getRecentFaultTable()
  {
    return _recentFaultTable;
  }
  
  /**
   * Every message goes both to the logger at debug level and to standard output.
   */
  public void _debug(String msg)
  {
    _sLog.debug(msg);
    System.out.println(msg);
  }
  
  /**
   * Logs the throwable's message and stack trace, and prints the trace to standard output.
   */
  public void _debug(Throwable t)
  {
    _sLog.debug(t.getMessage(), t);
    t.printStackTrace(System.out);
  }
}
