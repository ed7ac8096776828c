package oracle.sysman.emai.view.mds.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.output.RichMessage;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.mds.ClusterInfo;
import oracle.sysman.emai.model.mds.Outcome;
import oracle.sysman.emai.model.mds.ServerInfo;
import oracle.sysman.emai.model.mds.db.TargetRepositoryModel;
import oracle.sysman.emai.pagemodel.mds.MDSHomePageModel;
import oracle.sysman.emai.pagemodel.mds.progressIndicator.ProgressIndicatorData;
import oracle.sysman.emai.view.mds.ServerInfoWrapper;
import oracle.sysman.emai.view.mds.ViewOperations;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * View class for MDS application. This class have attributes, getters and setters of the UI components related to the Top Panel and contains the operations for target and untarget.
 */

public class TargetRepositoryView extends ViewOperations
{

	/**
	 * logger service
	 */
	private static final Logger logger = Logger.getLogger("TargetRepositoryView.class");
	/**
	 * popup Id for target operation
	 */
	public static final String TARGET_POPUP_ID = "target";
	/**
	 * popup Id for untarget operation
	 */
	public static final String UNTARGET_POPUP_ID = "untarget";
	/**
	 * Operation type for repository operations
	 */
	public static final String OPERATION_TARGET = TargetRepositoryModel.OPERATION.TARGET.name();
	public static final String OPERATION_UNTARGET = TargetRepositoryModel.OPERATION.UNTARGET.name();
	public static final String CONTENT_PANE_ID = "contentPaneId";
	public static final String BUTTON_BAR_ID = "buttonBar";
	private static final String CURRENT_DEPLOY_TARGETS = "CURRENT_DEPLOY_TARGETS";
	private static final String AVAILABLE_DEPLOY_TARGETS = "AVAILABLE_DEPLOY_TARGETS";
	public static final String BEAN_NAME = "mds_target_repos_view";
	private static final String POPUP_ID = "popupId";
	private static final String OPERATION_STARTED = "OPERATION_STARTED";
	private static final String VALID_UNDEPLOY_TARGETS = "VALID_UNDEPLOY_TARGETS";
	private static final String SELECTED_DEPLOY_TARGETS = "SELECTED_DEPLOY_TARGETS";
	private static final String WARNING_MSG_COMPONENT_ID = "emT:warnmsg";

	/**
	 * ResourceBundle
	 */
	private ResourceBundle mRb = null;

	private boolean mIsTargetRepository = false;
	private String mContentPaneComponentId = null;
	private String mButtonBarComponentId = null;
	
	/**
	 * Dialog to add a new server to the repository selection
	 */
	private RichDialog mTargetServersDlg = null;

	/**
	 * Dialog to remove a server from the repository selection
	 */
	private RichDialog mUntargetServersDlg =null;

	private RichTree mNewServersTree = null;
	private RichTree mCurrentServersTree = null;
	private MDSHomePageModel mPageModel = null;
	private TargetRepositoryModel mModel = null;

	/**
	 * Action handler that targets the repository to the selected servers.
	 * @param event
	 * @throws Exception
	 */
	public void targetRepository(ActionEvent event) throws Exception
    {
		try
        {
    		RequestContext context = RequestContext.getCurrentInstance();

			/* retrieve the content pane, button bar to add to partial refresh list. used once operation is complete */
    		mContentPaneComponentId = (String) event.getComponent().getAttributes().get(CONTENT_PANE_ID);
    		mButtonBarComponentId = (String) event.getComponent().getAttributes().get(BUTTON_BAR_ID);

    		// Records the operation type in page flow scope before the selection is read, so it is
    		// set even when the method returns early on an empty selection.
    		context.getPageFlowScope().put("MDS_OPERATION", TargetRepositoryModel.OPERATION.TARGET);
    		List targetServers = getSelectedServers(TargetRepositoryModel.OPERATION.TARGET);
    		// With nothing selected, the warning message is shown and refreshed, and no model call
    		// or progress indicator is started.
    		if(targetServers == null || targetServers.size() == 0)
    		{
    			RichMessage message = (RichMessage) AdfUtil.findComponent(WARNING_MSG_COMPONENT_ID);
    			if ( message != null ) {
    				message.setVisible(true);
    				RequestContext.getCurrentInstance().addPartialTarget(message);
    			}
    			return;
    		}
    		
    		/* set up progress indicator */
    		ProgressIndicatorData listener = new ProgressIndicatorData();
    		// Must be set before setProgressIndicatorData, which reads this flag to pick the
    		// title, description and page flow scope key.
    		mIsTargetRepository = true;
    		listener.setInputStatus(true);
    		setProgressIndicatorData(listener);
    		
    		/* invoke model to perform operation */
    		invokeModel(targetServers, TargetRepositoryModel.OPERATION.TARGET, listener);

    		/* display the progress indicator to track the progress of the operation */
    		showProgressIndicator(listener);
        }
		catch(Exception x) { throw x; }
    }
	
	
	/**
	 * Action handler that untargets the repository from the selected servers.
	 * @param event
	 * @throws Exception
	 */
	public void untargetRepository(ActionEvent event) throws Exception
	{
		try
		{
			RequestContext context = RequestContext.getCurrentInstance();

			/* retrieve the content pane, button bar to add to partial refresh list. used once operation is complete */
			mContentPaneComponentId = (String) event.getComponent().getAttributes().get(CONTENT_PANE_ID);
			mButtonBarComponentId = (String) event.getComponent().getAttributes().get(BUTTON_BAR_ID);

			context.getPageFlowScope().put("MDS_OPERATION", TargetRepositoryModel.OPERATION.UNTARGET);
			// Unlike targetRepository, there is no empty-selection check here, so the model can be
			// handed null or an empty list.
			List targetServers = getSelectedServers(TargetRepositoryModel.OPERATION.UNTARGET);

			/* set up progress indicator */
			ProgressIndicatorData listener = new ProgressIndicatorData();
			// Set before setProgressIndicatorData so the untarget titles and the untarget progress
			// bean key are used.
			mIsTargetRepository = false;
			listener.setInputStatus(true);
			setProgressIndicatorData(listener);

			/* invoke model to perform operation */
			invokeModel(targetServers, TargetRepositoryModel.OPERATION.UNTARGET, listener);

			/* display the progress indicator to track the progress of the operation */
			showProgressIndicator(listener);
		}
		catch(Exception x) { throw x; }
	}
	
	
	
	/**
	 * Returns the current list(tree model) of current targeted servers to the UI component.
	 * 
	 * @return TreeModel
	 *            Tree model of current deployed to targets for MDS
	 */
	public TreeModel getCurrentDeployTargets()
	{
		// check local/backing bean cache first...
		TreeModel treeModel = (TreeModel)this.getPageModel().getParams().get(CURRENT_DEPLOY_TARGETS);
		// Returns the cached tree, whose list updateTreeModel and updateTreeModel2 edit in place,
		// so the model is only queried once per page-model lifetime.
		if (treeModel != null) return treeModel;
		
		ArrayList servers = null;
		List s = null;
		try
		{
			// get a new list
			s = this.getModel().getTargetedServers();
			
			// Spruce it the list up if it is not null
			if ((s != null) && (s.size() != 0)){
				servers = new ArrayList();
				Object o = null;
				Iterator iter = s.iterator();
				while(iter.hasNext())
				{
					o = iter.next();
					// Any entry that is not a ClusterInfo is cast to ServerInfo, so a null or
					// other type here throws and falls into the catch below.
					if(o instanceof ClusterInfo)
						servers.add(new ServerInfoWrapper(((ClusterInfo)o)));
					
					else
						servers.add(new ServerInfoWrapper(((ServerInfo)o)));
				}
				Collections.sort(servers);
			}
			
			// Create a new list
			else { s = new ArrayList(0); servers = new ArrayList(); }

			// This ChildPropertyTreeModel over the raw list is discarded; the model cached below
			// always wraps the sorted wrapper list, which is empty when the model returned no
			// servers.
			treeModel = new ChildPropertyTreeModel(s, "members");
			
		}
		catch (Exception x){
			logger.log(Level.SEVERE, "Error getting current deploy targets" + x);
			// Create an empty list if there is a problem generating the list
			servers = new ArrayList(0);
		}
		
		
		// Make a generic list model
		treeModel = new ChildPropertyTreeModel(servers, "members");
		
		// backing bean cache the list(tree) model
		this.getPageModel().getParams().put(CURRENT_DEPLOY_TARGETS, treeModel);
		
		return treeModel;
	}
	
	
	public TreeModel getAvailableTargets()
	{
		// check local/backing bean cache first...
		TreeModel treeModel = (TreeModel)this.getPageModel().getParams().get(AVAILABLE_DEPLOY_TARGETS);
		// Cached in the page model params; the tree built here is reused and mutated in place by
		// updateTreeModel and updateAvailableServers.
		if (treeModel != null) return treeModel;
		
		ArrayList servers = new ArrayList();
		TargetRepositoryModel model = this.getModel();
		
		List availableServers = null;
		// A failure to read untargeted servers is logged and treated as an empty list, so the page
		// shows no available servers rather than failing.
		try{
			availableServers = model.getUntargetedServers();
		}
		catch (Exception x){
			logger.log(Level.SEVERE, "Error getting potential deploy targets" + x);
			// Create an empty list if there is a problem generating the list
			availableServers = new ArrayList(0);
		}
		
		ServerInfoWrapper si = null;

		Iterator iter = availableServers.iterator();
		while(iter.hasNext())
		{
			Object obj = iter.next();
			// Null entries and entries of other types are skipped silently.
			if(obj != null)
			{
				if (obj instanceof ServerInfo){
					si = new ServerInfoWrapper((ServerInfo)obj); 
					servers.add(si);
				}

				else if (obj instanceof ClusterInfo){
					si = new ServerInfoWrapper((ClusterInfo)obj);
					servers.add(si);
				}
			}	
		}

		Collections.sort(servers);
		
		// Make a generic list model
		treeModel = new ChildPropertyTreeModel(servers, "members");
		
		// backing bean cache the list(tree) model
		this.getPageModel().getParams().put(AVAILABLE_DEPLOY_TARGETS, treeModel);
		
		return treeModel;
	}	
	
	public TreeModel getSelectedTargetServers()
	{
		List<ServerInfoWrapper> targets = new ArrayList<ServerInfoWrapper>();
		TreeModel result = null;
		
		TreeModel treeModel = (TreeModel)this.getPageModel().getParams().get(SELECTED_DEPLOY_TARGETS);
		// The selection snapshot is cached on first use; fetchPopupData clears it each time a
		// popup opens, so a new selection is read again.
		if (treeModel !=null) return treeModel;
		
		TreeModel availableTargets = this.getAvailableTargets();
		// A null available model or null data sets result, but the code still goes on to
		// dereference it below.
		if (availableTargets == null){
			result = new ChildPropertyTreeModel(targets, "members");
		}
		
		List data = (List)availableTargets.getWrappedData();
		if (data == null){
			result = new ChildPropertyTreeModel(targets, "members");
		}
		
		ServerInfoWrapper serverInfo = null;
		Iterator i = data.iterator();
		while(i.hasNext())
		{
			serverInfo = (ServerInfoWrapper)i.next();
			if(serverInfo.getSelectionState()){
				targets.add(serverInfo);
			}
		}
		
		result = new ChildPropertyTreeModel(targets, "members");
		// backing bean cache the list(tree) model
		this.getPageModel().getParams().put(SELECTED_DEPLOY_TARGETS, result);
		
		return result;
	}
	
	
	public TreeModel getUndeployTargets()
	{
		boolean invalidSelections = false;
		List undeployTargets = new ArrayList();
		try
		{
			// Untarget selections are read only from the cached current-targets model; if
			// getCurrentDeployTargets has not run yet, the result is empty and marked invalid.
			TreeModel treemodel = (TreeModel)this.getPageModel().getParams().get(CURRENT_DEPLOY_TARGETS);
			if (treemodel ==null) {
				invalidSelections = true;
				return new ChildPropertyTreeModel(undeployTargets, "members");
			}

			List data = (List)treemodel.getWrappedData();
			if (data == null) {
				invalidSelections = true;
				return new ChildPropertyTreeModel(new ArrayList(0), "members");
			}
			
			ServerInfoWrapper serverInfo = null;
			Iterator i = data.iterator();

			while(i.hasNext())
			{
				serverInfo = (ServerInfoWrapper)i.next();
				
				// Only selected servers are collected; a selected admin server is still added, but
				// it makes the whole selection invalid.
				if(serverInfo.getSelectionState())
				{
					// A selection that includes the admin server is invalid.
					if(serverInfo.getIsAdminServer()) {
						invalidSelections = true;
					}
					undeployTargets.add(serverInfo);
				}
			}
			return new ChildPropertyTreeModel(undeployTargets, "members");
		}
		
		finally
		{
			// update validation state and cache it
			int undeployTargetServersCount = undeployTargets.size();
			
			// Runs on every return path, so VALID_UNDEPLOY_TARGETS always reflects the latest
			// call: false for an empty or admin-containing selection, true otherwise.
			if(invalidSelections || undeployTargetServersCount == 0) {
				this.getPageModel().getParams().put(VALID_UNDEPLOY_TARGETS, Boolean.FALSE);
			} else if(undeployTargetServersCount > 0){
				this.getPageModel().getParams().put(VALID_UNDEPLOY_TARGETS, Boolean.TRUE);
			}
		}
	}
	
	public boolean getUndeployTargetsAreValid()
	{
		Boolean valid = (Boolean)this.getPageModel().getParams().get(VALID_UNDEPLOY_TARGETS);
		// Defaults to false when getUndeployTargets has not yet cached a validity flag.
		if (valid != null) return (boolean)valid;
		
		return false;
	}
	
	public boolean getIsInvalidOperationInRepositoryContext()
	{
		// Calling getUndeployTargets also refreshes the cached validity flag as a side effect.
		TreeModel undeployTargets = this.getUndeployTargets();
		List data = (List)undeployTargets.getWrappedData();
		
		if (data == null || data.size()==0) return false;
		
		ServerInfoWrapper serverInfo = null;
		Iterator i = data.iterator();
		while(i.hasNext())
		{
			serverInfo = (ServerInfoWrapper)i.next();
			
			// A selection that includes the admin server is invalid.
			if(serverInfo.getIsAdminServer()){ return true; }
		}

		return false;
	}

	/**
	 * Callback that receives notification when Ok/Cancel are received from the add/remove servers dialogs. This handler makes the appropriate partial refresh to the current servers tree after the dialog is dismissed.
	 * 
	 * @param event
	 *            The dialog event holding the outcome.
	 */
	public void handleDialog(DialogEvent event)
	{
		// Get the component
		UIComponent uiComponent = event.getComponent();
		
		// Both branches compare the dialog id with the bound popups, so those popups must be set
		// before a dialog event arrives.
		if(event.getOutcome().equals(DialogEvent.Outcome.ok) && uiComponent.getId().equals(this.getAddServersPopup().getId()) )
		{
			TreeModel availableServers = getAvailableTargets();
			TreeModel currentServers = this.getCurrentDeployTargets();

			boolean updateMade = updateTreeModel(availableServers, currentServers);
			
			if(updateMade)
			{
				RequestContext.getCurrentInstance().addPartialTarget(mCurrentServersTree);
			}
			
			
		}
		else if(event.getOutcome().equals(DialogEvent.Outcome.ok) && uiComponent.getId().equals(this.getRemoveServersPopup().getId()) )
		{
			TreeModel currentServers = getCurrentDeployTargets();

			boolean updateMade = updateTreeModel2(currentServers);
			

			if(updateMade)
			{
				RequestContext.getCurrentInstance().addPartialTarget(mCurrentServersTree);
			}
		}
	}

	/**
	 * Callback that receives notification before the popups are launched. This is used to clear the warning message
	 * and reset the popup operation started state.
	 * 
	 * @param event
	 *            Represents an event fired by the ADF framework before the popup is launched.
	 */
	public void fetchPopupData(PopupFetchEvent event)
	{
		/* Hide the warning area to clear previous alerts */
		RichMessage message = (RichMessage) AdfUtil.findComponent(WARNING_MSG_COMPONENT_ID);
		if ( message != null ) message.setVisible(false);
		// Resetting OPERATION_STARTED here means popupClosed only refreshes trees when an
		// operation started after this popup was opened.
		getPageModel().getParams().put(OPERATION_STARTED, false);
		getPageModel().getParams().put(SELECTED_DEPLOY_TARGETS, null);
		RequestContext ctx = RequestContext.getCurrentInstance();
		// Clears progress beans left from an earlier run so the newly opened popup does not show
		// stale progress.
		ctx.getPageFlowScope().remove("MDS_TARGET_REPOS_PROGRESS_BEAN");
		ctx.getPageFlowScope().remove("MDS_UNTARGET_REPOS_PROGRESS_BEAN");
	}


	/**
	 * Refreshes the current servers tree when the target or untarget popup closes, but only if an operation
	 * was started; otherwise nothing is done.
	 * @param event
	 */
	public void popupClosed(ClientEvent event)
	{
	
		String popupId = event.getComponent().getId();
		if(TARGET_POPUP_ID.equals(popupId))
		{
			Boolean opStarted =(Boolean)getPageModel().getParams().get(OPERATION_STARTED);
			// A null flag is treated as not started, so closing a popup without running an
			// operation leaves the trees unchanged.
			if(opStarted == null || !opStarted.booleanValue()) return;
			TreeModel availableServers = getAvailableTargets();
			TreeModel currentServers = this.getCurrentDeployTargets();
			boolean updateMade = updateTreeModel(availableServers, currentServers);
			
			if(updateMade)
			{
				RequestContext.getCurrentInstance().addPartialTarget(mCurrentServersTree);
			}
				
		}
		else if(UNTARGET_POPUP_ID.equals(popupId))
		{
			Boolean opStarted = (Boolean)getPageModel().getParams().get(OPERATION_STARTED);
			if(opStarted == null || !opStarted.booleanValue()) return;
			TreeModel currentServers = getCurrentDeployTargets();
			boolean updateMade = updateTreeModel2(currentServers);
			
			if(updateMade)
			{
				RequestContext.getCurrentInstance().addPartialTarget(mCurrentServersTree);
			}
		}
	}

	
	/**
	 * Returns a RichDialog that represents the add servers Popup.
	 * 
	 * @return RichDialog
	 *            RichDialog that contains a table/tree of available servers to add to the repository
	 */
	public RichDialog getAddServersPopup(){
		return mTargetServersDlg;
	}


	/**
	 * Sets the reference to the dialog that will be used as the Add Servers Popup.
	 * 
	 * @param d
	 *            Reference to a RichDialog for server selection
	 */
	public void setAddServersPopup(RichDialog d){
		mTargetServersDlg = d;
	}


	/**
	 * Returns a RichDialog that represents the remove servers Popup from repository
	 * 
	 * @return RichDialog
	 *            RichDialog that contains a table/tree of servers available for removal from the repository
	 */
	public RichDialog getRemoveServersPopup(){
		return mUntargetServersDlg;
	}


	/**
	 * Sets the reference to the dialog that will be used as the remove Servers Popup.
	 * 
	 * @param d
	 *            Reference to a RichDialog for server selection
	 */
	public void setRemoveServersPopup(RichDialog d){
		mUntargetServersDlg = d;
	}


	/**
	 * Returns a RichTree that represents the new servers to target UI component.
	 * 
	 * @return RichTree
	 *            Tree that contains a tree/table of selected servers available for repository targeting
	 */
	public RichTree getNewServersTree(){
		return mNewServersTree;
	}


	/**
	 * Sets the reference to the tree containing the new server selections.
	 * 
	 * @param t
	 *            Reference to a RichTree containing the new server selections
	 */
	public void setNewServersTree(RichTree t){
		mNewServersTree = t;
	}


	/**
	 * Returns the tree(RichTree) that represents the current servers that are targeted for the repository.
	 * 
	 * @return RichTree
	 *            Holds the list of servers that are currently targeted
	 */
	public RichTree getCurrentServersTree(){
		return mCurrentServersTree;
	}


	/**
	 * Sets the reference to the tree containing the current server selections.
	 * 
	 * @param t
	 *            RichTree for currently targeted servers
	 */
	public void setCurrentServersTree(RichTree t){
		mCurrentServersTree = t;
	}

	/**
	 * Private method responsible for extracting/formatting the input required and passing call to the model for
	 * processing.
	 * @param targetServers
	 * @param operation
	 *            TARGET or UNTARGET(remove server from repository)
	 * @param listener
	 * @throws Exception 
	 */
	private void invokeModel(List targetServers, TargetRepositoryModel.OPERATION operation, ProgressIndicatorData listener) 
		throws 
			Exception
	{

		try
		{
			// get the model bean from view scope
			TargetRepositoryModel model = (TargetRepositoryModel)EMObjectUtil.getEMObject("viewScope.mds_target_repos_model");
			
			// The model is fetched from view scope here rather than through getModel, then given
			// the servers and the operation before its thread starts.
			model.setData(targetServers, operation);
			// inject listener for feedback
			model.registerCallBack(listener, "updateProgressIndicator",
					new Class[] { Outcome.class },
					new Outcome[] { new Outcome() });
	
			// kick off model thread
			new Thread(model).start();
		}
		catch(Exception x) { throw x; }
	}
	
	private void setProgressIndicatorData(ProgressIndicatorData listener){
		
		// The locale is taken on the request thread, where the client locale can be read, before
		// the work moves to the model thread.
		listener.setLocale(NLSUtil.getClientLocale());
		
		String title = mIsTargetRepository ? "TARGET_REPOS_SHORT" : "UNTARGET_REPOS_SHORT";
		listener.setTitle(getResourceBundle().getString(title));
		
		String description = mIsTargetRepository ? "TARGET_REPOS_PROGRESS_MSG" : "UNTARGET_REPOS_PROGRESS_MSG" ;
		listener.setDescription(getResourceBundle().getString(description));
		
		listener.setStartStatus(true);
		listener.setResourceBundle(getResourceBundle());
		listener.setOperation( mIsTargetRepository ? OPERATION_TARGET : OPERATION_UNTARGET);
		
		// page flow scope cache of the listener object
		RequestContext.getCurrentInstance().getPageFlowScope().put((mIsTargetRepository ? "MDS_TARGET_REPOS_PROGRESS_BEAN" : "MDS_UNTARGET_REPOS_PROGRESS_BEAN"), listener);
	}
	
	/**
	 * Marks the operation as started and adds the content pane and button bar to the partial refresh list.
	 */
	private void showProgressIndicator(ProgressIndicatorData listener){
		// Marks the run as started so popupClosed will move the selected servers between trees
		// when the popup closes.
		getPageModel().getParams().put(OPERATION_STARTED, true);
		
		// Embed the content pane and button bar ids in partial target list. This avoids doing a partial trigger from
		// within the progress bean. The handler adds content pane and button bar ids to the partial refresh list.
		UIComponent content = findComponent(mContentPaneComponentId);
		// Missing component ids are skipped; only components that are found are refreshed and have
		// their ids put in page flow scope.
		if (content != null){
			RequestContext.getCurrentInstance().addPartialTarget(content);
			RequestContext.getCurrentInstance().getPageFlowScope().put("CONTENT_PANE", mContentPaneComponentId);
		}
		UIComponent bb = findComponent(mButtonBarComponentId);
		if (bb != null){
			RequestContext.getCurrentInstance().addPartialTarget(bb);
			RequestContext.getCurrentInstance().getPageFlowScope().put("BUTTON_BAR", mButtonBarComponentId);
		}
	}
	
	
	/**
	 * Moves the selected servers of the source model into the target model and clears the selections.
	 * @param sourceModel
	 * @param targetModel
	 * @return true if the source model had servers to process
	 */
	private boolean updateTreeModel(TreeModel sourceModel, TreeModel targetModel)
	{
		if(sourceModel ==null || targetModel == null) return false;
		
		// The cast assumes the wrapped data is an ArrayList, which holds for models built by
		// getAvailableTargets and getCurrentDeployTargets.
		ArrayList availableServers = (ArrayList)sourceModel.getWrappedData();
		
		if(availableServers == null || availableServers.size()==0) return false;
		
		ServerInfoWrapper serverInfo = null;
		
		// The current-targets model always wraps a list, empty when no servers are targeted.
		ArrayList target = (ArrayList)targetModel.getWrappedData();

		Iterator iter = availableServers.iterator();
		
		while(iter.hasNext())
		{
			serverInfo = (ServerInfoWrapper)iter.next();
			// Adding selected available server to target list
			if(serverInfo.getSelectionState()){
				target.add(serverInfo);
				// Removing through the iterator keeps the loop valid while the selected server
				// moves from the available list to the target list.
				iter.remove();

			}
			// Sorting runs once per visited element, so the target list is kept in wrapper order
			// after every move; a single sort after the loop gives the same final order.
			Collections.sort(target);
			// Every visited server, moved or not, has its selection cleared so a reopened dialog
			// starts with nothing selected.
			serverInfo.setSelectionState(false);
		}
		
		// Returns true whenever the source list was non-empty, even if nothing was selected, so
		// callers refresh the tree in that case too.
		return true;
	}
	
	private boolean updateTreeModel2(TreeModel targetModel)
	{
		if(targetModel ==null) return false;
		
		ServerInfoWrapper serverInfo = null;
		ArrayList addToNewServers = new ArrayList();
		
		
		ArrayList currentServers = (ArrayList)targetModel.getWrappedData();
		if(currentServers == null || currentServers.size()==0) return false;
		
		Iterator iter = currentServers.iterator();
		
		while(iter.hasNext())
		{
			serverInfo = (ServerInfoWrapper)iter.next();
			if(serverInfo.getSelectionState())
			{
				// Selected servers leave the current-targets list and are collected so they can be
				// returned to the available list.
				iter.remove();
				addToNewServers.add(serverInfo);

			}
			serverInfo.setSelectionState(false);
		}
		
		if(!addToNewServers.isEmpty())
		{
			TreeModel availableServers = getAvailableTargets();
			// Update the available target list
			updateAvailableServers(addToNewServers, availableServers);
		}
		// Like updateTreeModel, true means only that the list had entries, not that any server
		// moved.
		return true;
			
	}
	
	private void updateAvailableServers(ArrayList source, TreeModel availableServers)
	{
		if(source == null || availableServers == null) return;
		
		ArrayList newServers = (ArrayList)availableServers.getWrappedData();
		
		// With no wrapped list the moved servers become the available list itself, sorted first to
		// match the order used elsewhere.
		if(newServers == null)
		{
			Collections.sort(source);
			availableServers.setWrappedData(source);
			return;
		}
		
		// Appending then sorting keeps the available list in the same wrapper order that
		// getAvailableTargets produces.
		newServers.addAll(source);
		Collections.sort(newServers);
	}
	
	
	private List getSelectedServers(TargetRepositoryModel.OPERATION op)
	{
		// target operation
		if(TargetRepositoryModel.OPERATION.TARGET == op)
		{
			TreeModel model = getAvailableTargets();
			ArrayList data = (ArrayList)model.getWrappedData();
			// Returns null, not an empty list, when there is nothing to choose from, which
			// targetRepository treats the same as no selection.
			if(data == null || data.size()==0) return null;

			ArrayList result = new ArrayList();
			ServerInfoWrapper server = null;
			Iterator<ServerInfoWrapper> iter = data.iterator();

			while(iter.hasNext())
			{
				server = iter.next();
				if(server.getSelectionState())
				{
					// The model receives the unwrapped ServerInfo or ClusterInfo objects, not the
					// view wrappers.
					result.add(server.getServerInfo());
				}
			}
			
			return result;
		}
		
		// untarget operation
		else if(TargetRepositoryModel.OPERATION.UNTARGET == op){
			TreeModel model = this.getCurrentDeployTargets();
			ArrayList data = (ArrayList)model.getWrappedData();
			if(data == null || data.size()==0) return null;

			ArrayList result = new ArrayList();
			ServerInfoWrapper server = null;
			Iterator<ServerInfoWrapper> iter = data.iterator();

			while(iter.hasNext())
			{
				server = iter.next();
				if(server.getSelectionState())
				{
					result.add(server.getServerInfo());
				}
			}
			
			return result;
		}
		
		return null;
	}

	
	private TargetRepositoryModel getModel()
	{
		// Resolved lazily from view scope once and then held in this bean for its lifetime.
		if(mModel==null)
		{
			mModel = (TargetRepositoryModel)EMObjectUtil.getEMObject("viewScope.mds_target_repos_model");
		}
		
		return mModel;
	}
	
	private MDSHomePageModel getPageModel()
	{
		if(mPageModel==null)
		{
			mPageModel = (MDSHomePageModel)EMObjectUtil.getEMObject("viewScope.mds_home_pagemodel");
		}
		
		return mPageModel;
	}
	/**
	 * Get the client specific resource bundle.
	 * 
	 * @return ResourceBundle
	 */
	private ResourceBundle getResourceBundle(){
		// The bundle is loaded once with the client locale at first use; later locale changes are
		// not picked up by this bean.
		if (mRb == null){
			Locale locale = NLSUtil.getClientLocale();
			mRb = ResourceBundle.getBundle("oracle.sysman.emai.rsc.mds.db.TargetRepositoryMsg", locale);
		}
		return mRb;
	}

}
