/*
 * Backs the list page of MAC policies: it reads the list model from view scope, turns the table
 * selection into a selected id for viewing or editing, deletes in two steps, and filters the list
 * by a name pattern. delete_selected_macpolicies clears the table selection before showing its
 * dialog, so it first stores the selected rows on the model. handleConfirmation later reads them
 * back from that model. The two calls must therefore run in that order against the same
 * view-scoped model.
 */
package oracle.sysman.db.dv.ui.view.factors;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.factors.FactorService;
import oracle.sysman.db.dv.model.factors.MacPolicyListModel;
import oracle.sysman.db.dv.model.factors.MacPolicyModel;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Bean class for the mac policy list view.
 * 
 */
public class MacPolicyListBean extends ListViewBaseBean implements ConfirmationDlgListener
{
  // EL for variables scoped to view
  public static String POLICY_LIST_MODEL =
    "viewScope.db_dv_macpolicy_list_model";


  /** The logger. */
  private final static Log4jLogger s_log =
    Log4jLogger.getInstance(MacPolicyListBean.class);
  
  /** 
   * Constructor.
   */
  public MacPolicyListBean()
  {
  }

  @Override
  public MacPolicyListModel getModel()
  {
    // The model is looked up under the view-scope key on every call, so the bean keeps no copy of
    // its own and always sees the object currently stored there.
    MacPolicyListModel macPolListModel =
      (MacPolicyListModel)EMObjectUtil.getEMObject(POLICY_LIST_MODEL);
    return macPolListModel;
  }

  /**
   * Set the mac policy list table.
   * 
   * @param ruleListTable the mac policy list table
   */
  public void setMacPolicyListTable(RichTable ruleListTable)
  {
    setComponentListTable(ruleListTable);
  }

  /**
   * Get the mac policy list table.
   * 
   * @return the mac policy list table
   */
  public RichTable getMacPolicyListTable()
  {
    return super.getComponentListTable();
  }

  
  /**
   * The id has to be read from the table selection before clearSelection, because it is taken from
   * the selected row.
   */
  public void edit_selected_macpolicy(ActionEvent actionEvent) {
	  setSelectedMacPolicyId();

	  clearSelection();
	  RefreshBean.refreshPage();
  }

  /**
   * Selection changes are ignored here; the selected id is only read when an action method runs.
   */
  @Override
  public void processSelection(SelectionEvent selectionEvent) {

  }

  /**
   * Sets the selected mac Policy id.
   */
  public void setSelectedMacPolicyId(long selectedMacPolicyId)
  {
    super.setSelectedComponentId(selectedMacPolicyId);
  }

  /**
   * Get the selected mac policy id.
   * 
   * @return the selected mac policy id
   */
  public long getSelectedMacPolicyId()
  {
    return getSelectedComponentId();
  }
  
  /**
   * Same steps as edit_selected_macpolicy: the id is recorded first, then the selection is cleared
   * and the page refreshed.
   */
  public void view_selected_macpolicy(ActionEvent actionEvent) {
	  setSelectedMacPolicyId();
	  clearSelection();
	  RefreshBean.refreshPage();
  }
  
  
  /**
   * Sets selected MacPolicy Id to Model from the ADF Table row component.
   */
  private void setSelectedMacPolicyId()
  {
    // Delegates to the base class, which takes the id from the currently selected table row.
    super.setSelectedComponentId();
  }
  
  public void delete_selected_macpolicies(ActionEvent actionEvent) {
	  // Get hold of the selected objects before the selection is cleared.
	  List<DVBaseModel> selectedObjects = getSelectedObjects();
      // The selection is cleared and the page refreshed before the null check, so the table is
      // reset even when no rows come back.
      clearSelection();
	  
	  RefreshBean.refreshPage();
	  
	  if(selectedObjects == null){
		  return;
	  }
	  // The rows are kept on the view-scoped model because the table selection is already gone;
	  // handleConfirmation deletes exactly this list.
	  getModel().setSelectedObjects(selectedObjects);
	  
	  Locale locale = NLSUtil.getClientLocale();  
	  String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
	  int delCount = selectedObjects.size();
	  String postQuestionTextKey = null;

	  ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
	  
	  String questionTextKey;
	  // Any count other than 1 takes the multi-selection keys, including an empty but non-null
	  // list with a count of 0.
	  if (delCount == 1) {
		  //single selection
		  questionTextKey = "POLICY_SINGLE_DELETE_CONFIRMATION";
		  postQuestionTextKey = "POLICY_SINGLE_DELETE_CONFIRMATION_DETAILS";
	  } else {
		  //multiple selection
		questionTextKey = "POLICY_MULTI_DELETE_CONFIRMATION";
		postQuestionTextKey = "POLICY_MULTI_DELETE_CONFIRMATION_DETAILS";
	  }
	  // First get the message.
	  String msgId = resourceBundle.getString(postQuestionTextKey);  	    
	  
	  // The detail text is a MessageFormat pattern whose {0} receives the names string, for
	  // example "{0} will be removed" with the names P1 and P2 in it.
	  MessageFormat msgFmt = new MessageFormat(msgId);  	  
	  String delPolicies = getModel().getSelectedObjectsNames();
	  Object[] args= {delPolicies};
	  String msg = msgFmt.format(args);
	  
	  // The dialog gets the bundle and both keys, but the detail text is then replaced with the
	  // already formatted message so that it shows the names.
	  ConfirmationData data = new ConfirmationData
              (AdfUtil.MESSAGE_TYPE.WARNING, rb, questionTextKey, postQuestionTextKey, locale);
      // Put the substituted message on.
      data.setPostQuestionText(msg);

      // Pass the id of the calling component.
      ConfirmationDlgUtil.showConfirmationDlg(data, "db_dv_macpolicy_list_view_bean");
  }

  /**
   * Handle dialog box confirmation.
   */
  public void handleConfirmation(ActionEvent event)
  {
	  // Only the yes button leads to deletion; any other button leaves the model's stored
	  // selection untouched and does nothing.
	  if(event.getComponent().getId().equals("sdk_cnf_yes_id")){
		  // The returned connection is not used here.
		  getModel().getEMConnection();
		  List<DVBaseModel> selectedObjects = getModel().getSelectedObjects(); 
		  
		  if(selectedObjects == null){
			  return;
		  }
		  
		  Iterator itr = selectedObjects.iterator();
		  
		  Locale locale = NLSUtil.getClientLocale();  
		  String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
		  int delCount = selectedObjects.size();
		  String key = null;

		  ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
		  
		  // The success message is formatted before any deletion, from the same list that is about
		  // to be deleted.
		  if (delCount == 1) {
			  //single selection
			  key = "POLICY_SINGLE_DELETED_CONFIRMATION";
		  } else {
			  //multiple selection
			key = "POLICY_MULTI_DELETED_CONFIRMATION";
		  }
		  // First get the message.
		  String msgId = resourceBundle.getString(key);  	    
		  
		  MessageFormat msgFmt = new MessageFormat(msgId);  	  
		  String delPolicies = getModel().getSelectedObjectsNames();
		  Object[] args= {delPolicies};
		  String msg = msgFmt.format(args);
		  
		  try
		  {
			  // Policies are deleted one at a time. The first failure stops the loop, leaving
			  // earlier deletions in place, and rethrows as EMSystemException, which skips the
			  // clearing, dialog and refresh below.
			  while (itr.hasNext()) {
				MacPolicyModel macPolicy = (MacPolicyModel)itr.next();
				s_log.debug("Deleting macPolicy" + macPolicy.getPolicyName());					
				macPolicy.delete();
			  }
		  }
		  catch(Exception e)
		  {
			  s_log.debug("Exception in deleting macPolicy -" + e);
			  LocalizedMessage msg2 = new LocalizedMessage(e.getMessage());
			  throw new EMSystemException(MessageType.INFO, msg2, msg2, e);
		  }		  

		  // Reached only when every policy in the list was deleted without an exception.
		  clearSelection();
		  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Policy Deleted", msg, true);
		  RefreshBean.refreshPage();
		  
	  }
  }

  
  /**
   * Searches for the given mac Policy string in the mac Policy name.
   */
  public void search_macpolicies(ActionEvent actionEvent) {
	    // The search field is found by its fixed component id; the cast assumes that component is
	    // a RichInputText.
	    RichInputText text = (RichInputText)AdfUtil.findComponent("emT:searchTextField");
	    s_log.debug("The component found is " + text);
	    
	    String searchCriteria = (String)text.getValue();
	    s_log.debug("The value found is " + searchCriteria);
	    
	    // A trailing % wildcard is ensured: null becomes "%", "abc" becomes "abc%", "abc%" stays
	    // as it is, and an empty string becomes "%".
	    if(searchCriteria == null)
	    	searchCriteria = "%";
	    else
	    	if(!searchCriteria.endsWith("%"))
	    		searchCriteria = searchCriteria + "%";
	    
	    MacPolicyListModel macPolicyListModel = getModel();
	    
	    try
	    {
	      // The model's list is replaced with the filtered result; on SQLException the old list
	      // stays and the selection is not cleared.
	      macPolicyListModel.setMacPolicyList(FactorService.getFilteredMacPolicyList(
	        macPolicyListModel.getEMConnection(),
	        searchCriteria));
	      // After search, clear user selection from the table.
	      clearSelection();
	    } catch (SQLException e)
	    {
	      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
	      throw new EMSystemException(MessageType.INFO, msg, msg, e);
	    }
	  }
  
  
}
