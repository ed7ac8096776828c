/*
 * Handles user actions on the template collection library page and writes their results into the
 * view-scoped TCLibraryBean, which it resolves on each call. A table selection or a name-link
 * click stores the chosen collection and runs fetchDataForSelectedRow. The create, edit and view
 * actions put a tcRegionParams map into the inter-page message bean for the detail region.
 * Deletion runs the deleteTC binding, then Commit on success or Rollback on error, then resets the
 * model and the table's selection.
 */
package oracle.sysman.core.tc.ui;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.core.tc.uimodel.TemplateCollection;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class TCLibraryViewBean 
{

  /**
   * Same detailAction codes as in TCLibraryBean; they go to the detail region under
   * "detailAction".
   */
  private final int EDIT_ACTION = 2;
  private final int CREATE_ACTION = 1;
  private final int VIEW_ACTION = 3;
  private final int ENTRY_ACTION = 0;


  Locale locale = EMExecutionContext.getExecutionContext().getLocale();
  ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);
  private static final Category s_log =
    Category.getInstance("TCLibraryViewBean");

  public TCLibraryViewBean() 
  {
  }

  private TCLibraryBean getModel() {
    // The model is looked up by EL name in view scope, so each call reaches the page's current
    // instance.
    String modelId = "viewScope.core_tcui_tcLibrary_bean";
    TCLibraryBean model =
      (TCLibraryBean)AdfUtil.resolveVariable(modelId);
    return model;
  }
  
  private RichTable getTcTable()
  {
    RichTable tcTable = (RichTable) AdfUtil.findComponent("emT:pt3:pcl:mainT");
    
    return tcTable;
  }
  
  private RichTable getTcAssocTable()
  {
    RichTable tcAssocTable = (RichTable) AdfUtil.findComponent("pcl3:tcabl");

    return tcAssocTable;
  }
  
   /**
    * Only the first selected key is used. With no selection the model keeps its previous
    * collection, but fetchDataForSelectedRow still runs.
    */
   public void processRowSelection(SelectionEvent event) 
   {
     RichTable tcTable = (RichTable)event.getSource();
     TemplateCollection selectedTC = new TemplateCollection();
          
     // identify the currently selected row
     RowKeySet rks = tcTable.getSelectedRowKeys();

     // access the selections row set
     Iterator iter = rks.iterator();
     if (iter.hasNext()) 
     {
       // get the row key
       tcTable.setRowKey(iter.next());

       selectedTC = (TemplateCollection)tcTable.getRowData();
       getModel().setSelectedTC(selectedTC);
     }
      
     // Fetch data for the second region (using viewscope service)
     getModel().fetchDataForSelectedRow();
   }


   protected BindingContainer getBindingContainer() {
       return BindingContext.getCurrent().getCurrentBindingsEntry();
   }
   
   /**
    * Event Handler for the delete dialog on TC screen
    * 
    */
   public void tcDeleteOp(DialogEvent e) {
       
     // Any outcome other than yes leaves the model and table unchanged.
     if (DialogEvent.Outcome.yes == e.getOutcome()) 
     { 

       BindingContainer bindings = getBindingContainer();  
       TCLibraryBean model = getModel();
       // Id and name are read before the delete because model.reset below replaces the selection.
       int tcId = model.getSelectedTC().getTcId();
       String tcName = model.getSelectedTC().getTcName();
       
       OperationBinding obDeleteTC =
       bindings.getOperationBinding("deleteTC");
       obDeleteTC.getParamsMap().put("tcId", tcId);
       obDeleteTC.execute();
       
       // Success is judged by an empty error list on the binding after execute.
       if(obDeleteTC.getErrors().size() == 0)
       {
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                   MessageFormat.format(tcMsg.getString("DELETE_TEMPLATE_MSG_SUCC"), tcName),
                                 MessageFormat.format(tcMsg.getString("DELETE_TEMPLATE_MSG_SUCC"), tcName), true);
         commitChanges();
       }
       else
       {
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MessageFormat.format(tcMsg.getString("DELETE_TEMPLATE_MSG_ERROR"), tcName),
                                   MessageFormat.format(tcMsg.getString("DELETE_TEMPLATE_MSG_ERROR"), tcName));
         revertOp();
       }

       // Refresh the page - reset the selected values
       model.reset();  
       RichTable tcTable = getTcTable();
       RowKeySet rks = tcTable.getSelectedRowKeys();
       rks.removeAll();
       tcTable.setSelectedRowKeys(rks);
       
       // Re-renders the inline message layout so the new message appears.
       AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
     }
     
   }
   
   /**
    * Function to commit the changes
    * 
    */
   private void commitChanges()
   {
     BindingContainer bindings = getBindingContainer();  
     OperationBinding obCommit =
     bindings.getOperationBinding("Commit");
     obCommit.execute();
   }
   
   /**
    * Revert operation
    * 
    */
   private void revertOp()
   {
     BindingContainer bindings = getBindingContainer();  
     OperationBinding obRollback =
     bindings.getOperationBinding("Rollback");
     obRollback.execute();
   }

  /**
   * Create opens the detail region with tcId -1 and CREATE_ACTION. The return context routes back
   * to this library page with an empty params map.
   */
  public void initCreateOp(ActionEvent e) {
    TCLibraryBean model = getModel();            
    
    Map<String,Object> paramsMap = new HashMap<String,Object>();
     Map<String,Object> returnContext = new HashMap<String,Object>();
     returnContext.put("actionOutcome", "goto_core-tc-tcLibrary");
     returnContext.put("paramsMap", paramsMap);
     
    HashMap tcRegionParams = new HashMap();
    tcRegionParams.put("tcId", -1);
    tcRegionParams.put("detailAction", CREATE_ACTION);
    tcRegionParams.put("regionContext", 1);
    tcRegionParams.put("returnContext", returnContext);
    
    InterPageMessageBean.getCurrentInstance().getParams().put("tcRegionParams", tcRegionParams);
  }
  
  /**
   * Builds the same map as create, but with the selected collection's id and EDIT_ACTION.
   */
  public void initEditOp(ActionEvent e) {
    TCLibraryBean model = getModel();  
    
    Map<String,Object> paramsMap = new HashMap<String,Object>();
     Map<String,Object> returnContext = new HashMap<String,Object>();
     returnContext.put("actionOutcome", "goto_core-tc-tcLibrary");
     returnContext.put("paramsMap", paramsMap);
    
    HashMap tcRegionParams = new HashMap();
    tcRegionParams.put("tcId", model.getSelectedTC().getTcId());
    tcRegionParams.put("detailAction", EDIT_ACTION);
    tcRegionParams.put("regionContext", 1);
    tcRegionParams.put("returnContext", returnContext);
    
    InterPageMessageBean.getCurrentInstance().getParams().put("tcRegionParams", tcRegionParams);
  }
  
  /**
   * Builds the same map as edit, but with VIEW_ACTION.
   */
  public void initViewOp(ActionEvent e) {
    TCLibraryBean model = getModel();            
    
    Map<String,Object> paramsMap = new HashMap<String,Object>();
     Map<String,Object> returnContext = new HashMap<String,Object>();
     returnContext.put("actionOutcome", "goto_core-tc-tcLibrary");
     returnContext.put("paramsMap", paramsMap);
    
    HashMap tcRegionParams = new HashMap();
    tcRegionParams.put("tcId", model.getSelectedTC().getTcId());
    tcRegionParams.put("detailAction", VIEW_ACTION);
    tcRegionParams.put("regionContext", 1);
    tcRegionParams.put("returnContext", returnContext);
            
    InterPageMessageBean.getCurrentInstance().getParams().put("tcRegionParams", tcRegionParams);
  }
  
  
  /**
   * Event Handler for the Name link click
   * 
   * @param e
   */
  public void handleClickTC(ActionEvent e)
  {
    TCLibraryBean model = getModel(); 
    
    /* 
     * Load the selected TC by its id
     */
    int tcId = (Integer)model.getTcRegionParams().get("tcId");
    model.setSelectedTC(TCUtil.getTemplateCollection(tcId));
    
    // Fetch data for the second region (using viewscope service)
    model.fetchDataForSelectedRow();
    
    // isPrivilegedUser reflects the FULL_TC check made inside fetchDataForSelectedRow, so that
    // call must come first. Holders of FULL_TC get the edit region and others get the view region.
    if(model.isPrivilegedUser())
      initEditOp(e);
    else
      initViewOp(e);
    
  }
  
  
  public void viewPendingTargetsHandler(ReturnEvent returnEvent) {
    
    TCLibraryBean model = getModel();
    
    // A null return value (dialog closed or cancelled) leaves no message to read.
    HashMap<String, Object> returnValue = (HashMap)returnEvent.getReturnValue();
    
    String msg = (returnValue != null) ? (String)returnValue.get("tcMessage") : null;
    
    // Refresh vo only if a message is returned
    if(msg != null)
    {
      // Reloads the collection by id so changed association counts are read fresh, then re-queries
      // the associations and the full list.
      int tcId = model.getSelectedTC().getTcId();
      model.setSelectedTC(TCUtil.getTemplateCollection(tcId));
      model.fetchDataForSelectedRow();
      model.initUITable();
      // Re-renders the panel that holds the library table.
      AdfUtil.addPartialTarget("emT:pt3:pcl");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg,
                                msg, true);    
      AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
    }
      // Close AG selection popup if open
    UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent("popupTcAgAssoc");
    RichPopup p = (RichPopup)comp;
    if (p != null)
        p.hide();
  }


}
