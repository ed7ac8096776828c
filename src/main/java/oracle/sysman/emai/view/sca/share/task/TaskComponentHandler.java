/*
 * Backs the task component page: it holds the fields bound to the add-URI popup, the task form URI
 * table and the tab panel. The add, delete, apply and revert handlers act on the config model
 * reached through getModel(), then add the table as a partial target so it re-renders. Apply
 * writes the config and then reads it back, stopping after a failed write, while revert discards
 * edits before reading. Tab navigation discloses one child tab by id and hides the rest, and
 * getPrettyXML formats the model's definition.
 */
package oracle.sysman.emai.view.sca.share.task;

import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.task.TaskComponentConfigModel;
import oracle.sysman.emai.model.sca.share.task.TaskComponentModel;
import oracle.sysman.emai.model.sca.share.task.TaskFormURI;
import oracle.sysman.emai.model.sca.share.util.BPELPrettyPrint;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class TaskComponentHandler extends SCAModelView {
	public static final String BEAN_NAME = "viewScope.taskComponentHandler";	 
	/**
	 * Returned by getConfigModel; the handlers below go through the model's own config model
	 * instead of this field.
	 */
	private TaskComponentConfigModel m_configModel = null;
	/**
	 * Bound through setTaskFormTable; the add, delete and revert handlers check it for null before
	 * refreshing, so the model is still updated when no table is bound.
	 */
	private RichTable m_table = null;
	private final int INDEX_OF_FIRST_ROW = 0;  
	private int selectedRowIndex;
	private UIXComponent taskComponentTab = null; //All components tabs inside of the task Task Component Panel
	private String m_faultTypeChoice = null;
	
    public TaskComponentHandler() {
    	super();
    	this.selectedRowIndex = INDEX_OF_FIRST_ROW;
    	this.m_faultTypeChoice = "showAllFaults";
    }

    public TaskComponentConfigModel getConfigModel(){
    	System.out.println("**********DEBUG::Config Model is null!!");
    	
    	return this.m_configModel;
    }

	/**
	 * Passes the five popup fields as they stand to the config model; any field the user left
	 * empty stays null, since initializeAddURIPopup resets all of them to null.
	 */
	public void doAddURI(DialogEvent event) {
		System.out.println("**********DEBUG::Adding URI");
		((TaskComponentModel)this.getModel()).getConfigModel().addTaskFormURI(this.m_applicationName, this.m_hostName, this.m_httpPort, this.m_httpsPort, this.m_uri);
		
		System.out.println("**********DEBUG::m_table = " + this.m_table);
		if(this.m_table != null){
			RequestContext reqContext = RequestContext.getCurrentInstance();
			reqContext.addPartialTarget(this.m_table);
		}
	}

	public void doDeleteURI(DialogEvent event) {
		System.out.println("**********DEBUG::Deleting URI");
		// Each selected row is removed by its app name, so removal is keyed on the application
		// rather than on the URI; null rows are skipped, and a null or empty selection removes
		// nothing.
		List<TaskFormURI> selectedRows = (List<TaskFormURI>) TableUtilBean.getSelectedRowData(this.m_table);
		if(selectedRows != null && selectedRows.size() > 0){
			for(TaskFormURI taskURI : selectedRows){
				if(taskURI != null){
					String appName = taskURI.getAppName();
					((TaskComponentModel)this.getModel()).getConfigModel().removeTaskFormURI(appName);
				}
			}
		}
		
		System.out.println("**********DEBUG::Done deleting URI!!");
		
		if(this.m_table != null){
            // After removal the selection is cleared and a SelectionEvent from the old keys to the
            // new, empty key set is broadcast, so selection listeners learn that no removed row
            // stays selected.
            RowKeySet selectionState = this.m_table.getSelectedRowKeys();
            RowKeySet oldSelectionState = selectionState.clone();
            if (selectionState != null)
            {
                selectionState.clear();
                this.m_table.setSelectedRowKeys(selectionState);
                selectionState=this.m_table.getSelectedRowKeys();
                SelectionEvent se = new SelectionEvent(oldSelectionState,selectionState,this.m_table);
                this.m_table.broadcast(se);
            }
			RequestContext reqContext = RequestContext.getCurrentInstance();
			reqContext.addPartialTarget(this.m_table);
		}
	}
	
	public void doApplyConfig(DialogEvent event) {
		System.out.println("********DEBUG::Applying changes");
		
		// The write comes first; if it fails, the error dialog shows the exception message and the
		// method returns without rereading the config.
		try {
			((TaskComponentModel)this.getModel()).getConfigModel().updateTaskConfig();
			String completedText = ResourceUtils.getAppMessage("TASK_FORM_URI_UPDATED", NLSUtil.getClientLocale());
    		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,  completedText, null, true, "emT:inlineMsgParentLayout");
		}
		catch (Exception ex) {
			String errorText = ResourceUtils.getAppMessage("TASK_FORM_URI_UPDATE_ERROR", NLSUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,  errorText, ex.getMessage(), false);
			return;
		}
		
		// After a successful write the config is read back; a read failure is reported in its own
		// dialog, after the confirmation has already been shown.
		try {
			((TaskComponentModel)this.getModel()).getConfigModel().readTaskConfig();
		}
		catch (Exception ex) {
			String errorText = ResourceUtils.getAppMessage("TASK_FORM_URI_READ_ERROR", NLSUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,  errorText, ex.getMessage(), false);
		}
	}
	
	public void doRevertConfig(ActionEvent event) {
		System.out.println("********DEBUG::Reverting changes");
		((TaskComponentModel)this.getModel()).getConfigModel().cleanConfig();
		// cleanConfig has already run, so the reread starts from a cleared config; if the read
		// fails, the method returns and the table is not refreshed.
		try {
			((TaskComponentModel)this.getModel()).getConfigModel().readTaskConfig();
		}
		catch (Exception ex) {

			String errorText = ResourceUtils.getAppMessage("TASK_FORM_URI_READ_ERROR", NLSUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,  errorText, ex.getMessage(), false);
            return;
		}
		
		if(this.m_table != null){
			RequestContext reqContext = RequestContext.getCurrentInstance();
			reqContext.addPartialTarget(this.m_table);
		}
	}
	
	public boolean isTaskURITableSelected() {		
		// A null or empty selection list gives false; one or more selected rows give true.
		List selectedRows = TableUtilBean.getSelectedRowData(this.m_table);
		
		if(selectedRows != null && selectedRows.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public void onRowSelect(SelectionEvent event) {

	}


	/**********************************
	 * ADD URI Popup data
	 *********************************/
	 private String m_applicationName = null;
    private String m_hostName = null;
    private String m_httpPort =null;
    private String m_httpsPort = null;
    private String m_uri = null;
    
    public void setApplicationName(String a_applicationName)
    {
        this.m_applicationName = a_applicationName;
    }

    public String getApplicationName()
    {
        return this.m_applicationName;
    }
    
    public void setHostName(String a_hostName)
    {
        this.m_hostName = a_hostName;
    }

    public String getHostName()
    {
        return this.m_hostName;
    }
    
    public void setHttpPort(String a_httpPort)
    {
        this.m_httpPort = a_httpPort;
    }

    public String getHttpPort()
    {
        return this.m_httpPort;
    }
    
    public void setHttpsPort(String a_httpsPort)
    {
        this.m_httpsPort = a_httpsPort;
    }

    public String getHttpsPort()
    {
        return this.m_httpsPort;
    }
    
    public void setTaskFormURI(String a_uri)
    {
        this.m_uri = a_uri;
    }
    
    public String getTaskFormURI()
    {
        return this.m_uri;
    }
    
    public void setTaskFormTable(RichTable table){
    	this.m_table = table;
    }
    
    public RichTable getTaskFormTable(){
    	return this.m_table;
    }
    

    /**********************************
	 * All Component page data
	 *********************************/
    public UIXComponent getTaskComponentTab() {
		return taskComponentTab;
	}


	public void setTaskComponentTab(UIXComponent taskComponentTab) {
		this.taskComponentTab = taskComponentTab;
	}
	

	public void goToAllTaskFaults(ActionEvent event) {
		showTaskComponentTab("_tabFaults");
	}
	

	public void goToAllTaskInstances(ActionEvent event) {
		showTaskComponentTab("_tabInstances");
	}
	
	/**
	 * Each child of the panel is cast to UIXShowDetail, so every child is expected to be one. Only
	 * the child whose id matches is disclosed: "_tabFaults" opens the faults tab and closes every
	 * other tab. With no panel bound, nothing happens.
	 */
	private void showTaskComponentTab(String tabId) {
		if(taskComponentTab != null){
			List children = taskComponentTab.getChildren();
			for (Object comp : children) {
				UIXShowDetail childTab = (UIXShowDetail)comp;
				if (childTab.getId().equals(tabId)) {
					childTab.setDisclosed(true);
				} else {
					childTab.setDisclosed(false);
				}
			}
			RequestContext.getCurrentInstance().addPartialTarget(taskComponentTab);
		}
		
	}


	public String getPrettyXML() throws Exception {
		System.out.println("Inside getPrettyXML()...");
		String xmlDefinition = ((TaskComponentModel)this.getModel()).getDefinition();
		System.out.println("Inside getPrettyXML()... def = " + xmlDefinition);
		// Any exception from the conversion propagates to the caller, as the method declares.
		return BPELPrettyPrint.convert(xmlDefinition);
	}    
	
	
    public void initializeAddURIPopup(PopupFetchEvent pfe){

    	// All five popup fields are cleared so each new entry starts empty instead of showing the
    	// previous values.
    	this.m_applicationName = null;
		this.m_hostName = null;
    	this.m_httpPort = null;
        this.m_httpsPort = null;
        this.m_uri = null;
    }



}
