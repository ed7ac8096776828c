/*
 * Supplies the task audit trail page: a tree built from the shared TaskInstance's audit trail, the
 * expansion state of that tree, a link into the worklist application, and navigation to the flow
 * trace. The _refresh value goes to getAuditTrail when the tree model is built and is then reset
 * to empty, so a refresh request applies to one build only. doRefresh and setRefresh drop the
 * cached tree state, so the next getTreeState rebuilds it from a new model.
 */
package oracle.sysman.emai.view.sca.share.task.audit;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.task.TaskInstance;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.util.Port;
import oracle.sysman.emai.view.sca.share.NavigationHandler;
import oracle.sysman.emai.view.sca.share.audit.RefreshListener;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class TaskAuditTrailView implements RefreshListener {

	public static final String BEAN_NAME = "viewScope.task_audit_trail_viewmodel";
	/**
	 * Cached expansion state; null means it is rebuilt on the next getTreeState call.
	 */
	private RowKeySet _treeState;

	private String _refresh = "";

	public void doRefresh() {
		this.getTaskInstance().refreshInstance(_refresh);
		this._treeState = null;
	}

	public String getRefresh() {
		return this._refresh;
	}

	public void setRefresh(String refresh) {
		this._refresh = refresh;
		this._treeState = null;
	}


	
	/* ****************************************
	 * 
	 * Stores the current window id in the session for the flow trace popup.
	 */

	public void saveWindowId(ActionEvent ae) {
		AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();
		String pageName = ctx.getWindowIdProvider().getCurrentWindowId(AdfUtil.facesContext());
		FacesContext fc = FacesContext.getCurrentInstance();        
        // getSession() with no argument creates a session if the request has none, so the window
        // id is always stored.
        HttpSession session = ((HttpServletRequest)fc.getExternalContext().getRequest()).getSession();
        session.setAttribute("POPUP_WINDOW_NAME_KEY", pageName);
	}


	public TaskInstance getTaskInstance() {
		return (TaskInstance) this.getAppModel().getSharedModel();
	}
	
	public IAppModel getAppModel(){
		return AppModelUtil.getModel(TaskInstance.BEAN_NAME);
	}
	

	/**
	 * Get the adf tree model.
	 * 
	 * @return the TreeModel
	 */
	public TreeModel getTreeModel() {
		// A new ChildPropertyTreeModel is made on each call, reading each node's children from its
		// "kids" property; with no task instance the result is null.
		TreeModel treeModel = null;
		TaskInstance taskInstance = this.getTaskInstance();
		if (taskInstance != null) {
			RequestContext.getCurrentInstance();
			treeModel = new ChildPropertyTreeModel(taskInstance
					.getAuditTrail(_refresh), "kids");

			_refresh = "";
		}
		return treeModel;
	}

	public RowKeySet getTreeState() {
		if (_treeState == null) {
			_treeState = new RowKeySetTreeImpl();
			TreeModel model = getTreeModel();
			if (model == null) {
				// No task instance yet: hand back an empty state and build it on a later call.
				RowKeySet emptyState = _treeState;
				_treeState = null;
				return emptyState;
			}

			_treeState.setCollectionModel(model);
			// The row key and index are saved, moved to the root's first row while the state is
			// marked as contained, then restored so the model's current position is unchanged;
			// addAll then adds the model's rows to the state so the tree is shown expanded.
			Object oldRowKey = model.getRowKey();
			int oldIndex = model.getRowIndex();
			model.setRowKey(null);
			model.setRowIndex(0);
			_treeState.setContained(true);
			model.setRowKey(oldRowKey);
			model.setRowIndex(oldIndex);
			_treeState.addAll();
		}

		return _treeState;
	}

	/**
	 * Return a URL to the worklist application for this task,
	 * or an empty string if it cannot be built.
	 */
	public String getWorklistAppURL() {

	    String url = "";
	    TaskInstance taskInstance = this.getTaskInstance();
	    try {
			FacesContext fc = FacesContext.getCurrentInstance();        
        	HttpServletRequest request = (HttpServletRequest)fc.getExternalContext().getRequest();
			Port m_port = taskInstance.getHttpPort(request.isSecure());
			if (m_port == null) {
				//No port for the request's protocol; fall back to the other protocol.
				m_port = taskInstance.getHttpPort(!request.isSecure()); 
			}
			
			String m_Protocol = m_port.getProtocol();
			String m_Host = m_port.getHost();
			String m_Port = m_port.getPortsInUse();
			
			String tmpURL = "/integration/worklistapp/faces/home.jspx?bpmWorklistTaskId="; 
			url = m_Protocol+"://"+m_Host+":"+m_Port+tmpURL+taskInstance.getTaskId();
    	  				
	    } 	    
	    catch (Exception e) {
		}
	    
		return url;

	}

	/**
	 * Show the flow trace.
	 */
	public String goToFlowTrace() {
        // The navigation handler is resolved by its bean name and given the app model and the
        // instance's composite DN; its string result is returned unchanged.
        NavigationHandler navHandler = (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        return navHandler.navToFlowTrace(getAppModel(), this.getTaskInstance().getCompositeInstanceDN());
	}


}
