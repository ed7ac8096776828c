/*
 * Backs an ADF page that lists database agents in a table and lets the user delete or edit them.
 * The bound table in agentListTable is the shared state. Deletion reads its selected row once the
 * confirmation dialog calls back handleConfirmation. The edit popup copies the selected row's name
 * and PL/SQL into editAgentName and editAgentSQL, which editAgentHandler then sends to the agent
 * model. Each model call goes through a per-instance EDNViewHelper, each delete or edit outcome is
 * reported as a localized FacesMessage, and the table is then re-rendered as a partial target.
 */
package oracle.sysman.emai.view.sca.share.edn;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.edn.AgentInfo;
import oracle.sysman.emai.model.sca.share.edn.DBAgentModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.ConfirmationDlgFactory;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.IConfirmationDlgUtil;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationData;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationDlgListener;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Implementing the listener lets the confirmation dialog opened by deleteAgentConfirm call
 * handleConfirmation on this bean.
 */
public class ManageAgentViewModel implements SOAConfirmationDlgListener {
    
    /**
     * Passed to the dialog utility together with the confirmation data when the delete dialog is
     * shown.
     */
    private static final String BEAN_NAME = "edn_manage_agent_view_model";

    /**
     * Bound by the page; handleConfirmation, initializeEditAgentPopup and isRowSelected call it
     * directly, so they expect the binding to be set.
     */
    RichTable agentListTable;
    
    /**
     * Filled from the selected row by initializeEditAgentPopup, edited through the setters, and
     * read by editAgentHandler.
     */
    String editAgentName;
    
    String editAgentSQL;

    private EDNViewHelper _ednViewHelper;
    
    public ManageAgentViewModel() {
    	_ednViewHelper = new EDNViewHelper();
	}
		/**
         * Shows confirmation for deleting the selected agent.
         * 
         * @param event action event
         */
    public void deleteAgentConfirm(ActionEvent event) {
        // When the factory yields no utility, no dialog appears and nothing is deleted.
        IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();

        if (dlgUtil != null) {
            SOAConfirmationData deleteAgentConfirmationData = 
                new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                        "EDN_MDA_DEL_AGENT_CONF_Q", "EDN_MDA_DEL_AGENT_CONF_DETAILS",
                                        NLSUtil.getClientLocale());
            // Ties the confirmation data to the popup component with this client id in the page
            // template.
            deleteAgentConfirmationData.setCompleteId("emTemplate:topsubview:confirmPopup");

            dlgUtil.showConfirmationDlg(deleteAgentConfirmationData, BEAN_NAME);
        }
    }

    @Override
    /**
     * Handles on "Yes" selection of confirmation dialog for delete agent.
     * 
     * @param event action event
     */    
    public void handleConfirmation(ActionEvent event) {
        // Only the Yes button with this id goes on; any other button, or no selected row, leaves
        // the model and the selection untouched.
        if ((event.getComponent().getId().equals("sdk_cnf_yes_id")) && (getAgentListTable().getSelectedRowData() != null)) {
            AgentInfo agentToDelete = (AgentInfo)getAgentListTable().getSelectedRowData();    
            // Any exception from the model becomes an error message instead of propagating; both
            // paths reach the finally block.
            try {
            	_ednViewHelper.getEDNSubscriberModel().getDbAgentModel().deleteAgent(agentToDelete);
            	
            	ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, 
                        NLSUtil.getClientLocale());
            	FacesMessage message = new FacesMessage(
        				FacesMessage.SEVERITY_INFO, 
        				rb.getString("EDN_MDA_DEL_AGENT_PASS"), 
        				"");
        			 
        		FacesContext.getCurrentInstance().addMessage(null, message);  

            } catch (Exception e) {
            	ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, 
                        NLSUtil.getClientLocale());
            	FacesMessage message = new FacesMessage(
        				FacesMessage.SEVERITY_ERROR, 
        				rb.getString("EDN_MDA_DEL_AGENT_FAIL"), 
        				"");
        			 
        		FacesContext.getCurrentInstance().addMessage(null, message);  
            } finally {
                RequestContext adfContext = RequestContext.getCurrentInstance();
                // Clearing first means the re-rendered table does not keep the deleted row
                // selected.
                clearTableSelection();
                if (getAgentListTable() != null) {
                    adfContext.addPartialTarget(getAgentListTable());
                }
            }
        } 
    }
    
    
    /**
     * Handles event for editing the agent with the name and PL/SQL from the edit dialog.
     * 
     * @param event
     */
    public void editAgentHandler(ActionEvent event) {
        System.out.println("In edit agent");
        try {
        	// A fresh object with only name and PL/SQL set; its other fields keep whatever
        	// defaults AgentInfo gives them.
        	AgentInfo editAgentInfo = new AgentInfo();
        	
        	editAgentInfo.setName(editAgentName);
        	editAgentInfo.setPlsql(editAgentSQL);
        	
        	_ednViewHelper.getEDNSubscriberModel().getDbAgentModel().editAgent(editAgentInfo);
        	
        	ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, 
                    NLSUtil.getClientLocale());
        	FacesMessage message = new FacesMessage(
    				FacesMessage.SEVERITY_INFO, 
    				rb.getString("EDN_MDA_EDIT_AGENT_PASS"), 
    				"");
    			 
    		FacesContext.getCurrentInstance().addMessage(null, message);        	

        } catch (Exception e) {
        	ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, 
                    NLSUtil.getClientLocale());
        	FacesMessage message = new FacesMessage(
    				FacesMessage.SEVERITY_ERROR, 
    				rb.getString("EDN_MDA_EDIT_AGENT_FAIL"), 
    				"");
    			 
    		FacesContext.getCurrentInstance().addMessage(null, message);        	
        } finally {
            // Runs after success or failure, so the browser-side edit dialog is closed in both
            // cases before the table refresh.
            FacesContext fc = FacesContext.getCurrentInstance();
            ExtendedRenderKitService service = (ExtendedRenderKitService) Service.getRenderKitService(fc, 
                                                                                                     
                                                                                                     ExtendedRenderKitService.class);
            service.addScript(fc, "hideEditAgentDialog();");
            RequestContext adfContext = RequestContext.getCurrentInstance();
            if (getAgentListTable() != null) {
                adfContext.addPartialTarget(getAgentListTable());
            }
        }
    }  

    /**
     * Opening the manage popup starts with no row selected, so isRowSelected reports false until
     * the user picks one.
     */
    public void initializeManageAgentPopup(PopupFetchEvent pfe) {
        clearTableSelection();
   }
    

    /**
     * Event handler to handle popup fetch event to initialize edit agent pop up with the selected agent's details.
     * 
     * @param pfe popup fetch event
     */
    public void initializeEditAgentPopup(PopupFetchEvent pfe) {
    	// Needs a selected row; the fetch event only copies its values, so later typing changes
    	// the fields and not the row.
    	AgentInfo aAgent= (AgentInfo)getAgentListTable().getSelectedRowData();
    	
    	editAgentName = aAgent.getName();
    	editAgentSQL = aAgent.getPlsql();
    }
    
    public void rowSelectionChanged(SelectionEvent aSelectionEvent) {
    }

    /**
     * Returns true if row is selected in table.
     * 
     * @return true if at least one row is selected
     */
    public boolean isRowSelected() {
        // True only when the key set exists and holds at least one key; a null set or an empty set
        // both give false.
        if (getAgentListTable().getSelectedRowKeys() != null) {

            RowKeySet selectionState = getAgentListTable().getSelectedRowKeys();

            // return true as soon as one key is selected        
            if (!selectionState.isEmpty())
                return true;
        }
        return false;
    }
    
    /**
     * Clear selection state from table.
     */
    private  void clearTableSelection() {
        RequestContext.getCurrentInstance();
        FacesContext.getCurrentInstance().getViewRoot();
        if (getAgentListTable() != null) {
            RowKeySet selectionState = getAgentListTable().getSelectedRowKeys();
            if (selectionState != null) {
                // The copy is taken before removeAll so the event below can report the previous
                // selection as the old state.
                RowKeySet oldSelectionState = selectionState.clone();
                selectionState.removeAll();
                // The cleared set is written back so the table's own selection is emptied, not
                // just the local reference.
                getAgentListTable().setSelectedRowKeys(selectionState);

                SelectionEvent selectionEvent =
                    new SelectionEvent(oldSelectionState, selectionState, getAgentListTable());
                // Broadcasting the event lets selection listeners on the table react as if the
                // user had deselected the rows.
                getAgentListTable().broadcast(selectionEvent);
            }
        }
    }   
    
    /**
     * @return the DB agent model
     */
    public DBAgentModel getDBAgentModel() {
    	return _ednViewHelper.getEDNSubscriberModel().getDbAgentModel();
    }
    
	public List<AgentInfo> getAgents() {
		// Starts as an empty list so a model failure still returns a non-null list and the table
		// renders with no rows.
		List<AgentInfo> agentList = new ArrayList<AgentInfo>();
		try {
			// Fetched on each call, so every getter access asks the model again.
			agentList = _ednViewHelper.getEDNSubscriberModel().getDbAgentModel().getAgents();
		} catch (Exception e) {
			ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, 
                    NLSUtil.getClientLocale());
        	FacesMessage message = new FacesMessage(
    				FacesMessage.SEVERITY_ERROR, 
    				rb.getString("EDN_GET_AGENT_LIST_ERROR"), 
    				"");
    			 
    		// A null client id attaches the message to the page as a whole rather than to one
    		// component.
    		FacesContext.getCurrentInstance().addMessage(null, message);  
		}	
		
		return agentList;
	}   
	
	
	  public void launchEditAgentPopup(ActionEvent event) {
	        // Opens the edit dialog on the client; editAgentHandler later closes it with the
	        // matching hideEditAgentDialog script.
	        AdfUtil.addScript("showEditAgentDialog();");
	  }
    
    public void setAgentListTable(RichTable agentListTable) {
        this.agentListTable = agentListTable;
    }

    public RichTable getAgentListTable() {
        return agentListTable;
    }

	/**
	 * The parameter is named editAgentAName but is stored in editAgentName, the field
	 * editAgentHandler reads.
	 */
	public void setEditAgentName(String editAgentAName) {
		this.editAgentName = editAgentAName;
	}

	public String getEditAgentName() {
		return editAgentName;
	}

	public void setEditAgentSQL(String editAgentSQL) {
		this.editAgentSQL = editAgentSQL;
	}

	public String getEditAgentSQL() {
		return editAgentSQL;
	}
}
