/*
 * Backs the Database Vault policy list page and its tree table. A search action builds a wildcard
 * pattern ending in % and replaces the model's policy list with the rows PolicyService returns.
 * getSelectedRows turns the table's selected keys into PolicyTreeRow objects. The view, edit and
 * propagate actions read those rows, store a policy id, realm id, command rule id or list of
 * policy models for later pages, and then clear the selection. Deletion takes two steps:
 * delete_selected_policy opens a confirmation dialog addressed to this bean, and
 * handleConfirmation deletes the policy when the yes button is pressed, then shows a message and
 * refreshes the page. The policy list model comes from view scope, and the constructor reads once
 * whether the user is a security analyst.
 */
package oracle.sysman.db.dv.ui.view.policies;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.db.dv.model.policies.PolicyListModel;
import oracle.sysman.db.dv.model.policies.PolicyModel;
import oracle.sysman.db.dv.model.policies.PolicyService;
import oracle.sysman.db.dv.ui.pagemodel.policies.PolicyTreeRow;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 *
 * PolicyListViewBean
 *
 */
public class PolicyListViewBean extends ListViewBaseBean implements AdvConfirmationDlgListener
{

  /**
   * logger
   */
  private static final Log4jLogger                     s_log                                  =
    Log4jLogger.getInstance(PolicyListViewBean.class);

  /**
   * holds bean reference to PolicyListModel object in el expressions
   */
  private static String                                POLICY_LIST_MODEL                      =
    "viewScope.db_dv_policy_list_model";

  /**
   * policyListTreeTable
   */
  private RichTreeTable                                policyListTreeTable;

  /**
   * policyId of the selected policy
   */
  private long                                         selectedPolicyId                       =
    -1L;

  /**
   * policyRealmId of the selected policy realm
   */
  private long                                         selectedPolicyRealmId                  =
    -1L;

  /**
   * policyCmdruleId of the selected policy
   */
  private long                                         selectedPolicyCmdruleId                =
    -1L;

  /**
   * Whether the current user is a DV Security Analyst 
   */
  private boolean userDVSecAnalyst            = false;

  /**
   *List of selected policies for propagation
   */
  private List<PolicyModel>                            selectedPoliciesModel                  =
    new ArrayList<PolicyModel>();


  /**
   * Reads the search field, normalizes its value into a pattern, reloads the policy list and
   * clears the selection, because old row keys refer to the replaced list.
   */
  public void search_policies(ActionEvent actionEvent)
  {      
    RichInputText  comp       = (RichInputText)AdfUtil.findComponent("emT:searchTextField");
    s_log.debug("The component found is " + comp);    
    String   value     =    (String) comp.getValue();
    // A null value becomes "%", which lets every policy through. For example, "HR" becomes "HR%",
    // while "HR%" stays unchanged.
    if(value == null)
      value = "%";
    else if(!value.endsWith("%"))
      value = value+"%";
    
    s_log.debug("The value found is " + value);
    
    PolicyListModel model = getModel();
    try
    {
      // The model's filter is reset to the empty string before the new filtered list is stored.
      model.setFilter("");
      model.setPolicyList(PolicyService.getFilteredPolicies(model.getEMConnection(), value));
      clearSelection();
    }
    catch(SQLException sEx)
    {
      // A SQLException is rethrown as an INFO-type EMSystemException that carries the driver's
      // message.
      LocalizedMessage msg =
                          new LocalizedMessage(sEx.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, sEx);
    }
  }
  
  /*******************************************************************************************
   *
   * Method Name :   getModel
   *
   *******************************************************************************************/
  private PolicyListModel getModel()
  {
    // Fetches the model registered under the view-scope key in POLICY_LIST_MODEL.
    PolicyListModel model = 
      (PolicyListModel)EMObjectUtil.getEMObject(POLICY_LIST_MODEL);
    
    return model;
  }

  
  public void setPolicyListTreeTable(RichTreeTable policyListTreeTable)
  {
    this.policyListTreeTable = policyListTreeTable;
  }

  public RichTreeTable getPolicyListTreeTable()
  {
    return policyListTreeTable;
  }

  /**
   * Like the other view handlers, this one requires at least one selected row and records data
   * only from the first.
   */
  public void view_selected_policy(ActionEvent actionEvent)
  {      
    setSelectedPolicyId();
    clearSelection();
  }


  public void propagate_selected_policy(ActionEvent actionEvent)
  {      
    setSelectedPoliciesModel();
    clearSelection();
  }

  public void view_selected_policy_realm(ActionEvent actionEvent)
  {      
    setSelectedPolicyRealmId();
    clearSelection();
  }

  public void view_selected_policy_cmdrule(ActionEvent actionEvent)
  {      
    setSelectedPolicyCmdruleId();
    clearSelection();
  }

  /**
   * Edit selected policy
   */
  public void edit_selected_policy(ActionEvent actionEvent)
  {
    s_log.debug("#### setting the selected policy id");
    setSelectedPolicyId();
    clearSelection();

    // The id is set before navigating, so the edit task flow can read it through
    // getSelectedPolicyId.
    FacesContext ctx = FacesContext.getCurrentInstance();
    ctx.getApplication().getNavigationHandler().handleNavigation(ctx, null, 
                                                                 "db-dv-edit-policy-task-flow-call");
  }


  /**
   * Delete the selected policy
   */
  public void delete_selected_policy(ActionEvent actionEvent)
  {      
    //Selected policy must be populated
    List<PolicyTreeRow> selRows = getSelectedRows(); 

    // Only the first selected row's policy is targeted, even if several rows are selected. The
    // selection is left in place so that handleConfirmation can find the same policy again.
    PolicyModel policy = selRows.get(0).getModel();
    setSelectedPolicyId(policy.getId());      
    
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",                                                             
                NLSUtil.getClientLocale());
    
    String questionTextKey = "POLICY_SINGLE_DELETE_CONFIRMATION";    
    String postQuestionTextKey = "POLICY_SINGLE_DELETE_CONFIRMATION_DETAILS";    

    // The details text is a MessageFormat pattern whose {0} is filled with the policy name.
    String msgId = 
      resourceBundle.getString(postQuestionTextKey);
    MessageFormat msgFmt = new MessageFormat(msgId);
    Object[] args = { policy.getName() };        
    String msg = msgFmt.format(args);     
    
    ConfirmationData data = 
      new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, 
                           "oracle.sysman.db.dv.ui.DbDvUiMsg", questionTextKey,                            
                           postQuestionTextKey,                           
                           NLSUtil.getClientLocale());

    data.setPostQuestionText(msg);
    // The bean name passed here is this bean's EL name, so the dialog's answer comes back to
    // handleConfirmation.
    ConfirmationDlgUtil.showConfirmationDlg(data, "db_dv_policy_list_view_bean");      
  }
  
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
  {

     // Only the button with id sdk_cnf_yes_id deletes anything. Any other button falls through and
     // returns null with no change.
     if (event.getComponent().getId().equals("sdk_cnf_yes_id"))  
     { 
       // The selection is read again here, so it must still point at the row chosen when the
       // dialog opened.
       List<PolicyTreeRow> selRows = getSelectedRows(); 

       PolicyModel policy = selRows.get(0).getModel();

       ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",                                                             
                   NLSUtil.getClientLocale());


       String msgId = 
        resourceBundle.getString("POLICY_SINGLE_DELETED_CONFIRMATION_1");
       MessageFormat msgFmt = new MessageFormat(msgId);
       Object[] args = { policy.getName() };        
       String msg1 = msgFmt.format(args);      


       try        
       {         
          s_log.debug("Deleting PolicyModel" + policy.getName());
          // If the delete fails, the error is logged and rethrown as an EMSystemException; the
          // selection is not cleared and the page is not refreshed.
          policy.delete();       
       }
       catch (Exception e)
       {
          s_log.debug("Exception in deleting policy -" + e);          
          LocalizedMessage msg =
            new LocalizedMessage(e.getMessage());         
          throw new EMSystemException(MessageType.INFO, msg, msg, e);
       }
       
       clearSelection();
       
       // The dialog title is a fixed English string, while the body text comes from the resource
       // bundle.
       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                "Policy Deleted", msg1, true);
       // The refresh reloads the page so that the deleted policy drops out of the tree table.
       RefreshBean.refreshPage();

     }     

    return null;
  }

  /**
   * Returns whether only a policy is selected
   *
   * @return boolean flag 
   */ 
  public boolean getIsPolicySelected()
  {         
    List<PolicyTreeRow> selRows = getSelectedRows();       
    
    // Returns true only when exactly one row is selected and that row is of type POLICYROW.
    if(selRows != null && selRows.size() == 1 && 
       selRows.get(0).getRowType().equals(PolicyTreeRow.ROWTYPE.POLICYROW))     
      return true;

    return false;
  }

  /**
   * Returns whether only one or more policies is selected
   *
   * @return boolean flag 
   */ 
  public boolean getIsPoliciesSelected()
  {            
    List<PolicyTreeRow> selRows = getSelectedRows(); 
    
    // An empty selection returns false, and any single row that is not a policy row makes the
    // whole result false.
    if(selRows != null && selRows.size() > 0) 
    {
       for(PolicyTreeRow selRow: selRows)
       {
         if(!selRow.getRowType().equals(PolicyTreeRow.ROWTYPE.POLICYROW))
           return false;
       }

       return true;
     }

    return false;
  }

  /**
  * Returns all the selected rows in the tree table
  *
  * @return List of selected PolicyTreeRow objects
  */  
  public List<PolicyTreeRow> getSelectedRows()   
  {        
    // Never returns null, and returns an empty list when the table is unbound or nothing is
    // selected.
    List<PolicyTreeRow> selRows = new ArrayList<PolicyTreeRow>();   
    if (policyListTreeTable != null)     
    {      
      RowKeySet rowKeySet = policyListTreeTable.getSelectedRowKeys();      
      if (rowKeySet != null)       
      {        
        Iterator it = rowKeySet.iterator();        
        while (it.hasNext())         
        {          
          Object rowKey = it.next();          
          if (rowKey != null)           
          {            
            // setRowKey makes that key the table's current row so that getRowData returns its
            // data. After the loop, the current row is the last selected key.
            policyListTreeTable.setRowKey(rowKey);            
            PolicyTreeRow selRow = (PolicyTreeRow)policyListTreeTable.getRowData();
            if (selRow != null) 
            {
              selRows.add(selRow);                            
            }
          }
        }
      }
    }   
    
    return selRows;
  }



  /**
   * Selection events are accepted but cause no change; the selection is read on demand through
   * getSelectedRows instead.
   */
  public void processSelection(SelectionEvent selectionEvent)
  {
  }


  public void setSelectedPolicyId(long selectedPolicyId)
  {
    this.selectedPolicyId = selectedPolicyId;    
  }

  public void setSelectedPolicyId()
  {
    List<PolicyTreeRow> selRows = getSelectedRows();         
    // Takes the id from the row's PolicyModel. The realm and command rule setters below use the
    // tree row's own id instead.
    selectedPolicyId = selRows.get(0).getModel().getId();     
  }


  public void setSelectedPoliciesModel()
  {
    //Selected policy must be populated
    List<PolicyTreeRow> selRows = getSelectedRows();    
    // A fresh list is built on every call, so earlier selections are dropped. A caller still
    // holding the old list keeps its old contents.
    selectedPoliciesModel = new ArrayList<PolicyModel>();
    for(PolicyTreeRow selRow: selRows)
    {        
      // The list is rebuilt from the current selection on each call.
      selectedPoliciesModel.add(selRow.getModel());    
    }
  }

  public void setSelectedPolicyRealmId()
  {
    //List the selected realm model
    List<PolicyTreeRow> selRows = getSelectedRows();         
    // Requires at least one selected row; the first row is expected to be a realm row.
    selectedPolicyRealmId = selRows.get(0).getId();        
  }

  public void setSelectedPolicyCmdruleId()
  {
    //List the selected command rule
    List<PolicyTreeRow> selRows = getSelectedRows();         
    selectedPolicyCmdruleId = selRows.get(0).getId();        
  }



  public long getSelectedPolicyId()
  {
    return selectedPolicyId;
  }
  
  public void setSelectedPolicyRealmId(long selectedPolicyRealmId)
  {
    this.selectedPolicyRealmId = selectedPolicyRealmId;    
  }

  public long getSelectedPolicyRealmId()
  {
    return selectedPolicyRealmId;
  }  

  public void setSelectedPolicyCmdruleId(long selectedPolicyCmdruleId)
  {
    this.selectedPolicyCmdruleId = selectedPolicyCmdruleId;    
  }

  public long getSelectedPolicyCmdruleId()
  {
    return selectedPolicyCmdruleId;
  }  

  public void setSelectedPoliciesModel(List<PolicyModel> selectedPoliciesModel)
  {
    this.selectedPoliciesModel = selectedPoliciesModel;
  }

  public List<PolicyModel> getSelectedPoliciesModel()
  {
    return selectedPoliciesModel;
  }

  /**
   * When the constructor runs, the table is not yet bound, so clearSelection does nothing at this
   * point. The analyst flag is read only here, once for each bean instance.
   */
  public PolicyListViewBean()
  {
    clearSelection();
    checkIfUseriSDVSecAnalyst(); 
  }
  
  
  /**
   * Clear the selected rows in the tree table
   *
   */
  @Override
  public void clearSelection()
  {
    RowKeySet rowKeySet = null;

    // The null checks cover calls made before the table binding has been set.
    if (policyListTreeTable != null)
    {
      rowKeySet = policyListTreeTable.getSelectedRowKeys();
      if (rowKeySet != null)
        rowKeySet.clear();
    }
  }
  
  /**
   * Checks if the current user is a Oracle Database Vault Security Analyst.
   */
  private void checkIfUseriSDVSecAnalyst(){
    
    PolicyListModel model = getModel();   
    // Asks the view-scope model whether the current user holds the security analyst role. The
    // model must already exist when the bean is built.
    userDVSecAnalyst = model.hasDVSecAnalyst();
    
  }


  public boolean isUserDVSecAnalyst()
  {
    return userDVSecAnalyst;
  }
}
