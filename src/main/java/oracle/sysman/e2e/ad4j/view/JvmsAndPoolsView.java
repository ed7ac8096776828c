/*
 * Backing bean for a tree table of JVMs and pools, with a popup that hosts a task flow region. The
 * constructor and onReturn read the tree from the view-scoped jvmsAndPoolsData model, and onReturn
 * rebuilds that model first. Selecting a row writes its details into the view scope, where child
 * tables read them. The popup's region shows currentTaskFlowId. Showing the popup sets it to
 * taskFlowId, and cancelling or returning sets it to emptyTaskFlowId, so each opening loads the
 * creation flow again.
 */
package oracle.sysman.e2e.ad4j.view;

import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.binding.BindingContainer;
import oracle.sysman.e2e.ad4j.model.JvmsAndPoolsData;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Backing bean for the JVMs and pools tree table page.
 */
public class JvmsAndPoolsView
{
    /**
     * Set from the view-scoped model in the constructor and replaced after the tree is rebuilt in
     * onReturn.
     */
    private TreeModel treeModel = null;
    private RichTreeTable jvmspoolstreetable;
    private String mesg = "";
    private boolean showMesg = false;
    
    /*Task flow shown in the popup; cleared when the popup is closed*/
    private String taskFlowId = "/WEB-INF/e2e/ad4j/jvmd_setup/pool_new-task-flow.xml#pool_new-task-flow";
    private String emptyTaskFlowId= "";
    private String currentTaskFlowId = taskFlowId;

    public JvmsAndPoolsView()
    {
      // Assumes that any view scope present already holds a JvmsAndPoolsData under the key
      // jvmsAndPoolsData.
      Map vScope = getViewScope();
      if(vScope != null){
          JvmsAndPoolsData model  = (JvmsAndPoolsData)vScope.get("jvmsAndPoolsData");
          this.treeModel = (model.getTreeModel());
      }

    }
    
    /**
     * The popup's dynamic region binds to this value, so changing currentTaskFlowId swaps the flow
     * it renders.
     */
    public String getJvmPoolsDynamicTaskFlowId(){
        return currentTaskFlowId;
    }

    public void cancelPopup(PopupCanceledEvent popupCanceledEvent) {
        this.currentTaskFlowId = emptyTaskFlowId;
    }

    public void showPopup(PopupFetchEvent popupFetchEvent) {
        this.currentTaskFlowId = taskFlowId;
    }
    
    public void setCurrentTaskFlowId(String tskFlowId){
        this.currentTaskFlowId = tskFlowId;
    }

    public void treetableOnSelectListener(SelectionEvent selectionEvent) {
      Map vScope = getViewScope();
      // isPool is reset first, so it stays false if no row can be read; the other view-scope keys
      // keep their values from the last selection.
      vScope.put("isPool", false);
      if(jvmspoolstreetable == null) {
        return;
      }
      RowKeySet selectedRowKeys = jvmspoolstreetable.getSelectedRowKeys();
      // Moving the current row with setRowKey affects how the table renders, so the previous key
      // is saved here and restored once the row data has been read.
      Object oldKey = jvmspoolstreetable.getRowKey();
      Iterator rowIter = selectedRowKeys.iterator();

      JvmsAndPoolsData.PoolJvmTreeNode row = null;
      // Only the first selected key is used, even when several rows are selected.
      if(rowIter.hasNext()){
        Object curKey = rowIter.next();
        jvmspoolstreetable.setRowKey(curKey);
        row = (JvmsAndPoolsData.PoolJvmTreeNode)jvmspoolstreetable.getRowData();
        jvmspoolstreetable.setRowKey(oldKey);
      }    
      
      if(row != null){
          /*All child-table updates use this variable*/
          String targetType = row.getTargetType();
          vScope.put("targetType", targetType);
          // The constant is compared first so a row with a null target type is treated as a JVM.
          vScope.put("isPool", "java_virtual_machine_pool".equals(targetType));
          // A pool row leads to the adminJamJvmPool configuration outcome, and any other target
          // type leads to adminJamJvm.
          vScope.put("configAction", "java_virtual_machine_pool".equals(targetType) ? 
                "goto_e2e/ad4j/adminJamJvmPool" : "goto_e2e/ad4j/adminJamJvm");
          String targetName = row.getTargetName();
          vScope.put("targetName", targetName);
          vScope.put("disName", row.getName());
          // poolName is set only for pool rows, so selecting a JVM afterwards leaves the last
          // pool's name in scope.
          if (targetType != null && "java_virtual_machine_pool".equals(targetType)) {
            vScope.put("poolName", targetName);
          }
          vScope.put("targetGuid", row.getGuid());
        } 

    }/*End of treetableOnSelectListener*/
    
    /**
     * Private helper method to find the UI element in the binding container
     */
    private BindingContainer getBindings() {
      // Returns the binding container for the page whose bindings are currently active in the ADF
      // binding context.
      BindingContext bindingContext = BindingContext.getCurrent();
      return bindingContext.getCurrentBindingsEntry();
    }

    /*
     *We use this listener to catch the event that is fired by some child page
     **/
    public void onReturn(RegionNavigationEvent regionNavigationEvent)
    {
        this.showMesg = false;
        this.mesg= "";
        UIComponent comp = regionNavigationEvent.getComponent();
        // A child flow returns Notification either as a Boolean that asks for a refresh or as a
        // String message. A String also triggers the refresh and is shown through mesg and
        // showMesg.
        Object o = comp.getAttributes().get("Notification");
        // The region is emptied before the popup closes, so a later fetch loads the flow again
        // from the start.
        currentTaskFlowId = emptyTaskFlowId;
        this.getParentPopup(comp).cancel();
        /*True value received as return parameter from child pages as boolean OR
         *as a specific error message string*/
        if (o != null && (o instanceof String || ((Boolean) o).booleanValue()))
        {
            if(o instanceof String){
                this.showMesg = true;
                this.mesg = (String)o;
            }
            /* we want the parent region not this one*/
            UIComponent topComp = UIUtil.findParentComponent(comp, "ph1");
            if(jvmspoolstreetable == null){
                return;
            }
            // Selection and disclosure keys are cleared before the rebuild, so row keys from the
            // old tree do not carry over to the new one.
            RowKeySet selectedRowKeys = jvmspoolstreetable.getSelectedRowKeys();
            if(selectedRowKeys != null){
                selectedRowKeys.clear();
            }
            RowKeySet disKeys = jvmspoolstreetable.getDisclosedRowKeys();
            if(disKeys != null){
                disKeys.clear();
            }
            /*update model*/
            Map vScope = getViewScope();
            JvmsAndPoolsData model  = (JvmsAndPoolsData)vScope.get("jvmsAndPoolsData");
            model.rebuildTree();
            this.treeModel = model.getTreeModel();
            /*update page*/
            UIUtil.pprComp(topComp);
            
        }
        // The attribute is removed so the same notification is not handled again on a later
        // navigation event.
        comp.getAttributes().remove("Notification");
    }

    /**
     * Walks up the parents recursively until it finds a RichPopup. If it reaches the root without
     * one, it returns a new popup that is not attached to the page, so the cancel call in onReturn
     * still has an object to act on.
     */
    protected RichPopup getParentPopup(UIComponent comp)
    {
        if (comp == null)
            return new RichPopup();
        if (comp instanceof RichPopup)
        {
            return (RichPopup) comp;
        }
        else
            return getParentPopup(comp.getParent());
    }/*End of getParentPopup*/

    protected Map getViewScope(){
        AdfFacesContext context = AdfFacesContext.getCurrentInstance();
        Map vScope = context.getViewScope();
        return vScope;
    }

    public void setTreeModel(TreeModel treeModel)
    {
      this.treeModel = treeModel;
    }

    public TreeModel getTreeModel()
    {
      return treeModel;
    }
    /*Whether any row is selected in the tree table*/
    public boolean isRowSelected(){
         if(jvmspoolstreetable == null) {
          return false;
         }
         RowKeySet selectedRowKeys = jvmspoolstreetable.getSelectedRowKeys();
         if(selectedRowKeys == null){
             return false;
         }
         // Returns true when at least one row key is selected; an unbound table or a null key set
         // gives false.
         return (selectedRowKeys.size() > 0);
    }

    public void setJvmspoolstreetable(RichTreeTable jvmspoolstreetable)
    {
      this.jvmspoolstreetable = jvmspoolstreetable;
    }

    public RichTreeTable getJvmspoolstreetable()
    {
      return jvmspoolstreetable;
    }

    public void setMesg(String mesg)
    {
      this.mesg = mesg;
    }

    public String getMesg()
    {
      return mesg;
    }

    public void setShowMesg(boolean showMesg)
    {
      this.showMesg = showMesg;
    }

    public boolean isShowMesg()
    {
      return showMesg;
    }
}
