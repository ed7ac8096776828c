/*
 * Backing bean for the operations table. Toolbar actions open confirmation popups, and on an OK
 * outcome each dialog listener gathers execution ids and passes them to DeleteOperations or
 * StopOperations. The single-row handlers read ids from the table's selected row keys through the
 * page's bound iterator. The all-handlers walk every row of that iterator's view object and pass
 * all=true, so the view can be emptied when no id is refused. detailsTable must be bound before
 * the selection handlers run, because they read its selected keys.
 */
package oracle.sysman.core.aplop.ui.region;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.templ.uimodel.view.common.OperationDetailsVORow;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class RichTableBackingBean
{
  /**
   * Name of the iterator binding that every dialog handler looks up in the current page
   * definition.
   */
  private static final String VOITERATOR = "OperationDetails1Iterator";
  /**
   * Popup ids opened by the handleConfig methods through OperationsUtil.showPopupWithId.
   */
  private static final String DELETE_ALL_POPUP_ID = "dall";
  private static final String DELETE_POPUP_ID = "del";
  private static final String STOP_POPUP_ID = "stp";
  private static final String STOP_ALL_POPUP_ID = "sall";

  /**
   * Bound table component, set through setDetailsTable; the delete and stop handlers read its
   * selected row keys.
   */
  RichTable detailsTable;


  public void setDetailsTable(RichTable detailsTable)
  {
    this.detailsTable = detailsTable;
  }

  public RichTable getDetailsTable()
  {
    return detailsTable;
  }
  
  public void handleDeleteDialog(DialogEvent dialogEvent)
  {
      // Any outcome other than OK, such as cancel, does nothing.
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
      {
     	  ArrayList<String> execIdLst = new ArrayList<String>();
      
          // Only the selected rows are used. With none selected the list stays empty, and
          // DeleteOperations.delete returns without acting.
          RowKeySet selectedOperations = getDetailsTable().getSelectedRowKeys();
          
          Iterator selectedOpsKeyIter = selectedOperations.iterator();
          
          DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();  
          
          // get the iterator name from the pagedef
          DCIteratorBinding opsIter             = bindings.findIteratorBinding(VOITERATOR);
          RowSetIterator    opsRSIter           = opsIter.getRowSetIterator();

          while (selectedOpsKeyIter.hasNext())
          {
            // Each selection key is a list whose first element is the row Key. That key is
            // resolved against the bound iterator's row set, not the table model.
            Key            key        = (Key)((List)selectedOpsKeyIter.next()).get(0);
            // Get current row and extract values
            OperationDetailsVORow currentRow  = (OperationDetailsVORow) opsRSIter.getRow(key);

            // The row comes from the bound iterator's row set. A key missing from it gives null
            // here, and such keys are skipped.
            if(currentRow != null)
            {
              execIdLst.add(currentRow.getExecutionId());
            }
          }
     
         // With all=false the view object is refreshed but never emptied after a selection delete.
         DeleteOperations.delete(execIdLst, opsIter.getViewObject(), false);
      }
    
  }
   
    public void handleDeleteAllDialog(DialogEvent dialogEvent)
    {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {

          ArrayList<String> execIdLst = new ArrayList<String>();
                            
          DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();      
          DCIteratorBinding dcItteratorBindings = bindings.findIteratorBinding(VOITERATOR);
          
          // A secondary iterator is created only to get a row set for getAllRowsIterator. That
          // iterator walks every row of the view object, not just the bound iterator's current
          // range.
          RowSetIterator rs1 = dcItteratorBindings.getViewObject().createRowSetIterator(null);
          RowSet         rs  = rs1.getRowSet();
          RowSetIterator  realrs  = dcItteratorBindings.getViewObject().getAllRowsIterator(rs);
        
          
            while(realrs.hasNext())//iterate over the entire VO
            {
              OperationDetailsVORow row = (OperationDetailsVORow )realrs.next();
              if(row != null)
              {
                execIdLst.add(row.getExecutionId());
              }
            }

              // The secondary iterator is closed only after realrs has been fully read.
              rs1.closeRowSetIterator();

              // With all=true, delete can empty the row set when no id is refused.
              DeleteOperations.delete(execIdLst, dcItteratorBindings.getViewObject(), true);
          
        } 
    }
    
    public void handleStopDialog(DialogEvent dialogEvent)
    {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
          ArrayList<String> execIdLst = new ArrayList<String>();
         
          // Same selection walk as handleDeleteDialog, but the ids go to StopOperations.stop.
          RowKeySet selectedOperations = getDetailsTable().getSelectedRowKeys();
          Iterator selectedOpsKeyIter = selectedOperations.iterator();
          DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      
          // get the iterator name from the pagedef
          DCIteratorBinding opsIter             = bindings.findIteratorBinding(VOITERATOR);
          RowSetIterator    opsRSIter           = opsIter.getRowSetIterator();

          while (selectedOpsKeyIter.hasNext())
          {
            Key            key        = (Key)((List)selectedOpsKeyIter.next()).get(0);
            // Get current row and extract values
            OperationDetailsVORow currentRow  = (OperationDetailsVORow) opsRSIter.getRow(key);


            if(currentRow != null)
            {
              execIdLst.add(currentRow.getExecutionId());
            }
          }
     
         // With all=false the view object is never emptied after a selection stop.
         StopOperations.stop(execIdLst, opsIter.getViewObject(),false);

       
        } 
    }
    
    public void handleStopAllDialog(DialogEvent dialogEvent)
    {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {

          ArrayList<String> execIdLst = new ArrayList<String>();
                            
          DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();      
          DCIteratorBinding dcItteratorBindings = bindings.findIteratorBinding(VOITERATOR);
          
          // Same whole-view walk as handleDeleteAllDialog, closing the secondary iterator
          // afterward.
          RowSetIterator rs1 = dcItteratorBindings.getViewObject().createRowSetIterator(null);
          RowSet         rs  = rs1.getRowSet();
          RowSetIterator  realrs  = dcItteratorBindings.getViewObject().getAllRowsIterator(rs);
        
          
            while(realrs.hasNext())//iterate over the entire VO
            {
              OperationDetailsVORow row = (OperationDetailsVORow )realrs.next();
              if(row != null)
              {
                execIdLst.add(row.getExecutionId());
              }
            }

            rs1.closeRowSetIterator();

            // With all=true the row set is emptied only if no id was refused for privileges and
            // none was already executing.
            StopOperations.stop(execIdLst, dcItteratorBindings.getViewObject(), true);
          
        } 
    }
    
  /**
   * Each handleConfig method only opens the popup with its id; nothing is deleted or stopped here.
   */
  public void handleConfigDeleteAll(ActionEvent ae)
  {
      OperationsUtil.showPopupWithId(DELETE_ALL_POPUP_ID);
  }
  
  public void handleConfigDelete(ActionEvent ae)
  {
      OperationsUtil.showPopupWithId(DELETE_POPUP_ID);  
  }
  public void handleConfigStop(ActionEvent ae)
  {
      OperationsUtil.showPopupWithId(STOP_POPUP_ID);
  }
  
  public void handleConfigStopAll(ActionEvent ae)
  {
      OperationsUtil.showPopupWithId(STOP_ALL_POPUP_ID);  
  }
}
