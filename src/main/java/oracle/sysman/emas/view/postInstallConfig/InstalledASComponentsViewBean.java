/*
 * Drives a page that lists installed WebLogic components (domains, clusters, servers) in a tree
 * table and lets the user remove, start or stop the selected one. Each action re-reads the
 * selection from the table with id "emT:folderTree" and uses only its first row. Removal first
 * passes checks, then opens a confirmation dialog, and on Yes deletes the MBean through an edit
 * connection. Stop also opens a dialog and, on Yes, hands a parameter map to PCSTask as a progress
 * task; start hands over its map directly. After any change, the view-scope
 * InstalledASComponentsModel is reloaded and the tree is re-rendered, and several getters
 * recompute toolbar button state and icons from the current selection.
 */
package oracle.sysman.emas.view.postInstallConfig;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.management.ObjectName;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressCompleteListener;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.postInstallConfig.ASComponentInfo;
import oracle.sysman.emas.model.postInstallConfig.InstalledASComponentsModel;
import oracle.sysman.emas.model.postInstallConfig.core.CreateWeblogicServerModel;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;
import oracle.sysman.emas.sdk.pcs.PCSTask;
import oracle.sysman.emas.sdk.pcs.rsc.PCSMsg;
import oracle.sysman.emas.sdk.picFramework.ASComponentTypes;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * ViewBean for the installed AS components page.
 */
public class InstalledASComponentsViewBean extends EMASObject implements AdvConfirmationDlgListener,
        ProgressCompleteListener
{
	
    /**
     * Static so that the nested StopConfirmation listener and the static helpers below can log
     * through it as well.
     */
    private static final Logger s_log = Logger.getLogger(
			"oracle.sysman.emas.postInstallConfig", "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");
    
    public static final int threadSleepTimeForASComponentCreation = 3000;
    
    /**
     * Cache for getTreeState: built on the first call and returned unchanged afterwards, so rows
     * that appear later are not added to it.
     */
    private RowKeySet _treeState = null;

    /**
     * Each method that reads this list first reassigns it from the table's current selection, so a
     * value left from an earlier request is not relied on.
     */
    private List<ASComponentInfo> m_selectedComps = null;

    /**
     * Configured Component types we support.
     */
    private List<ASComponentTypes> m_configedASComponentTypes = new ArrayList<ASComponentTypes>();
    
    /**
     * This list and the next one are only stored and returned by their accessors; they start as
     * empty lists rather than null.
     */
    private List<ASComponentTypes> m_configedSysComponentTypes = new ArrayList<ASComponentTypes>();
    
    private List<ASComponentTypes> m_configedOracleAppTypes = new ArrayList<ASComponentTypes>();
    
    /**
     * Passed with the counted row total to SDKUtil.getTableHeight in getComponentTableHeight.
     */
    private static final int MAX_ROWS = 25;     
    
    private String m_UserPw;
    
	/**
	 * Resolved once, when the bean is created, with getLocale(). The static code paths cannot
	 * reach this field, so they load PicMsg themselves with the client locale.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(PicMsg.class.getName(), getLocale());

	
	
	/**
	 * Validates the first selected row before asking for removal. It refuses an admin server, a
	 * running server, a cluster with a running member server, and an oc4j target that has EM
	 * deployed; each refusal posts an error and returns null. Otherwise it opens the remove dialog
	 * and returns "". If discovery finds no target, it returns the refresh outcome. Exceptions are
	 * logged and rethrown unchanged.
	 */
	public String  showRemoveConfirmation() throws Exception {
		try{
			s_log.fine("PicRemoveComp:showRemoveConfirmation()");
			
			FacesContext context = FacesContext.getCurrentInstance();
		    // "emT:folderTree" is the tree table's client id; TableUtilBean returns the data of
		    // its selected rows, which may be null or empty when nothing is selected.
		    String component = "emT:folderTree";
		    UIComponent table = context.getViewRoot().findComponent(component);
			m_selectedComps = TableUtilBean.getSelectedRowData(table);
			
			// Both null and empty selections take this path; returning null keeps the user on the
			// page with the error message shown.
			if (m_selectedComps == null || m_selectedComps.size() < 1) {
				//Please Choose a Component.
				String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_SelectCompFisrt"), new Object[] { });
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
				FacesContext.getCurrentInstance().addMessage(null, message);
				return null;
			}
			
			// Only the first selected row is considered, even when several rows are selected.
			ASComponentInfo selectedComp = m_selectedComps.get(0);
			
			if("ASInstance".equals(selectedComp.getComponentType())){
			}
			
			// get its ObjectName
			TargetInstance targetInstance = InstalledASComponentsModel
					.getTargetInstanceFromON(new ObjectName(selectedComp.getObjectName()));
			
			// A null TargetInstance means the row's JMX ObjectName could not be resolved to a
			// target; the else branch at the end handles that case.
			if (targetInstance != null) {
				String targetType = targetInstance.getType();
				if ("weblogic_j2eeserver".equals(targetType)) {
					String name = selectedComp.getComponentName();					
					// The property is a string, and Boolean.valueOf yields false for null or for
					// anything other than "true" (any case), so a missing property counts as not
					// an admin server.
					boolean boolAdminSrv = Boolean.valueOf(targetInstance
							.getProperty("IsAdminServer"));
					if (boolAdminSrv) {						
						Object[] args = { name };
						String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_NoRemoveAdminServer"),
								args);
						FacesMessage message = new FacesMessage(
								FacesMessage.SEVERITY_ERROR, msg, msg);
						FacesContext.getCurrentInstance().addMessage(null,
								message);
						return null;
					} // if(boolAdminSrv)
					
					// Status is queried live over the MAS connection by component name rather than
					// taken from the row; 1 means up, per the check below.
					int status = InstalledASComponentsModel.getServerStatus(
							getMasConn(), name);

					if(status == 1){
						// if the server is up, it is not allowed to be removed
						Object[] args = { name };
						String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_NoRemove"),
								args);
						FacesMessage message = new FacesMessage(
								FacesMessage.SEVERITY_ERROR, msg, msg);
						FacesContext.getCurrentInstance().addMessage(null,
								message);
						return null;
					}// if up
					
				} // if server
                // For a cluster, each member of type weblogic_j2eeserver is checked in turn, and
                // the first running one blocks removal. Members of other types are skipped, and a
                // null member vector skips the check entirely. Member names pass through
                // WLSUtils.extractDisplayName before the status lookup, while the error message
                // shows the cluster's own name.
                if ("weblogic_cluster".equals(targetType)){
                	Vector  <Member> memberServers = targetInstance.getMembers();
                	if (memberServers != null) {
                	  for(Member member:memberServers) {
                    	 if("weblogic_j2eeserver".equals(member.getType()))
                    	 {
                    		 String serverName = WLSUtils
									.extractDisplayName(member.getName());
                    		 int status = InstalledASComponentsModel.getServerStatus(
     								getMasConn(), serverName);
                    		 if(status == 1)
                    		 {
                    			 String name = selectedComp.getComponentName();	
                    			 Object[] args = { name };
                    			 String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_NoRemoveClusterRunningServer"),
											args);
     							 FacesMessage message = new FacesMessage(
											FacesMessage.SEVERITY_ERROR, msg, msg);
     							 FacesContext.getCurrentInstance().addMessage(null,
											message);
     							 return null;
                    		 }
                    	 }  // if member is a server
                    	
                      }//for	                    	
                	} //if (memberServers != null)
                  }// if cluster
				
				// An oc4j target is blocked only when is_oc4j_em reports EM deployed on it; other
				// oc4j instances fall through to the confirmation.
				if ("oc4j".equals(targetType)) {
					ObjectName on = new ObjectName(selectedComp.getObjectName());

					if (InstalledASComponentsModel.is_oc4j_em(getMasConn(),
							on)) {
						// em has been deployed on this oc4j,
						// so it is not allowed to be removed.
						String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_ChildNotZero"),
								new String[] { });
						FacesMessage message = new FacesMessage(
								FacesMessage.SEVERITY_ERROR, msg, msg);
						FacesContext.getCurrentInstance().addMessage(null,
								message);
						return null;
					} // if(is_oc4j_em)

				}

				//set up ConfirmationData
				String typeDisplay = InstalledASComponentsModel.getTypeDisplay(targetType);
				// Fills placeholder {0} with the component name and {1} with the localized type
				// label, in array order; a server named ms1 yields a question that mentions ms1
				// and its type label.
				Object[] args = { selectedComp.getComponentName(), typeDisplay };
				String confirmMsg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_RemoveConfirmation"),
						args);

				// The question text comes from PicMsg through setQuestionText below, while the
				// YES/NO label keys set next are resolved in the SDKUIMsg bundle given here.
				ConfirmationData data = new ConfirmationData(
						AdfUtil.MESSAGE_TYPE.CONFIRMATION,
						SDKUIMsg.class.getName(), null, null,
						NLSUtil.getClientLocale());
				data.setQuestionText(confirmMsg);

				data.setYesButtonLabelKey("YES");
				data.setNoButtonLabelKey("NO");

				// This id differs from the one used by the stop dialog, which ends in
				// _StopConfirmation, so that the remove and stop dialogs stay separate.
				ConfirmationDlgUtil
						.showConfirmationDlg(
								data,
								"emas_view_postInstallConfig_InstalledASComponentsViewBean");
               return "";
           }//if(targetInstance!=null) 
			else {
				//discover failed.
				Object[] args = { selectedComp.getComponentName() };
				String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_DiscoverFail"), args);
				FacesMessage message = new FacesMessage(
						FacesMessage.SEVERITY_ERROR, msg, msg);
				FacesContext.getCurrentInstance().addMessage(null, message);
				s_log.severe(msg);
				s_log.fine("ObjectName is : "+ selectedComp.getObjectName());
				// Discovery failure is logged at severe, with the ObjectName at fine for
				// diagnosis, and the user is sent to the refresh outcome rather than left on a
				// stale row.
				return "goto_refreshInstalledASComponents";
			}
			
	    }catch (Exception ex)
		{
			// The exception is logged through the connection factory and rethrown unchanged, so
			// the caller sees the original type.
			EMASConnectionFactory.logThrowable(ex); 
			throw ex;
		}
	}
	
	/**
	 * Show confirmation dialog before the stop of weblogic instance
	 * @return
	 */
	public String showStopConfirmation()
	{
		// Unlike the remove flow, any exception here becomes a page error built from the
		// exception's localized text, and the method returns "" instead of propagating it.
		try
		{
			s_log.fine("showStopConfirmation()");
			FacesContext context = FacesContext.getCurrentInstance();
		    String component = "emT:folderTree";
		    UIComponent table = context.getViewRoot().findComponent(component);
			m_selectedComps = TableUtilBean.getSelectedRowData(table);
			
			if (m_selectedComps == null || m_selectedComps.size() < 1) {
				//Please Choose a Component.
				String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_SelectCompFisrt"), new Object[] { });
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
				FacesContext.getCurrentInstance().addMessage(null, message);
				return null;
			}
			
			ASComponentInfo selectedComp = m_selectedComps.get(0);
			
			// The dialog data is built before discovery, with PCSMsg's SHUTDOWN_QUES_ID key. Its
			// question text is replaced by the formatted text below, and if discovery fails the
			// object is simply dropped.
			Locale locale = NLSUtil.getClientLocale();
			String rb = PCSMsg.class.getName();
			ConfirmationData data = new ConfirmationData(
					AdfUtil.MESSAGE_TYPE.WARNING, rb, "SHUTDOWN_QUES_ID", null,
					locale);
	        
			
			// get its ObjectName
			TargetInstance targetInstance2 = InstalledASComponentsModel
					.getTargetInstanceFromON(new ObjectName(selectedComp.getObjectName()));
			if (targetInstance2 != null) {
				String targetName = targetInstance2.getName();
				String targetType = targetInstance2.getType();
				String typeDisplay = TargetMetricUtil
						.getLocalizedTargetTypeLabel(targetType);

				// Target name and type go into page flow scope before the dialog opens. The stop
				// handler in this class does not read them; it takes name and type from the table
				// selection instead.
				RequestContext.getCurrentInstance().getPageFlowScope()
						.put("targetName", targetName);
				RequestContext.getCurrentInstance().getPageFlowScope()
						.put("targetType", targetType);

				Object[] args = { targetName, typeDisplay };
				// A separate bundle is needed because the shutdown question lives in PCSMsg, not
				// in the PicMsg bundle held by m_bundle.
				ResourceBundle pcs_bundle = ResourceBundle.getBundle(
						PCSMsg.class.getName(), this.getLocale());
				// Placeholder {0} receives the target name and {1} the localized type label from
				// TargetMetricUtil.
				String confirmMsg = MessageFormat.format(
						pcs_bundle.getString("SHUTDOWN_QUES_ID"), args);
			
				data.setQuestionText(confirmMsg);
	
				ConfirmationDlgUtil
						.showConfirmationDlg(
								data,
								"emas_view_postInstallConfig_InstalledASComponentsViewBean_StopConfirmation");

				return "";
			}else {
				//discover failed.
				Object[] args = { selectedComp.getComponentName() };
				String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_DiscoverFail"), args);
				FacesMessage message = new FacesMessage(
						FacesMessage.SEVERITY_ERROR, msg, msg);
				FacesContext.getCurrentInstance().addMessage(null, message);
				s_log.severe(msg);
				s_log.fine("ObjectName is : "+ selectedComp.getObjectName());
				return "goto_refreshInstalledASComponents";
			}
		}// try
		catch(Exception ex)
		{
			String msg = ex.getLocalizedMessage();
			s_log.severe(msg, ex);
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			FacesContext.getCurrentInstance().addMessage(null, message);
			return "";
		}	
	}
	
	/**
	 * Listener for the stop dialog. On Yes, it checks the selection, starts the shutdown progress
	 * task and queues the tree for partial re-render. It is static, so it holds no bean instance
	 * and can call only the static helpers. Any Throwable is wrapped in EMSystemException.
	 */
	public static class StopConfirmation implements AdvConfirmationDlgListener {
		
		public HashMap handleConfirmation(ActionEvent event, HashMap confirmData) {
			s_log.fine ("StopConfirmation:handleConfirmation()");
			HashMap action = new HashMap();

			// Only the Yes button id triggers the stop; No or any other button falls through and
			// returns the empty map.
			if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
				try {
					//If user chose the "Yes" to the click
					FacesContext context = FacesContext.getCurrentInstance();
					String component = "emT:folderTree";
					UIComponent table = context.getViewRoot().findComponent(component);
					List<ASComponentInfo> selectedComps = TableUtilBean.getSelectedRowData(table);
					
					// With no selection this returns null rather than the action map.
					if (selectedComps == null || selectedComps.size() < 1) {//Please Choose a Component.
			    		ResourceBundle bundle = ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());
			    		String msg = MessageFormat.format(bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_SelectCompFisrt"), new Object[] { });
			    		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			    		FacesContext.getCurrentInstance().addMessage(null, message);
			    		return null;
					 } // if(selectedComps.size()<1)					
					
					ASComponentInfo selectedComp = selectedComps.get(0);
					InstalledASComponentsModel model = (InstalledASComponentsModel) EMObjectUtil.getEMObject("viewScope.emas_model_postInstallConfig_InstalledASComponents");

					selectedComp=selectedComps.get(0);	
					
					// The helper re-reads the selection itself and repeats the empty check, so the
					// row fetched above is not what it acts on.
					stopWeblogicServer4ProgressSDK();
					addPPR4FolderTree();
					
					return action;

				} catch (Throwable th) {
					String msg = th.getLocalizedMessage();
					s_log.severe(msg, th);
					// The localized text of the Throwable serves as both messages, and the cause
					// is kept as the chained throwable.
					throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), th);					
				}
			}
			
			return action;
		} //handleConfirmation

	
	}
	
	/**
	 * Static so that StopConfirmation can call it. It builds the PCSTask parameter map from the
	 * first selected row: target name and type, action and actionId "shutdown", and the refresh
	 * outcome as successAction. A cluster named c1 gives target=c1, type=weblogic_cluster, plus
	 * implClass naming ClusterTask. Unlike showStopConfirmation, it does not check discovery.
	 */
	public static String stopWeblogicServer4ProgressSDK() 
	{
		try
		{
			s_log.fine("stopWeblogicServer4ProgressSDK() start");
			
			FacesContext context = FacesContext.getCurrentInstance();
		    String component = "emT:folderTree";
		    UIComponent table = context.getViewRoot().findComponent(component);
			List<ASComponentInfo> selectedComps = null;
			
			selectedComps = TableUtilBean.getSelectedRowData(table);
			
			// Loaded here with the client locale because static code cannot use the instance field
			// m_bundle.
			ResourceBundle bundle = ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());
			
			//	Please Choose a Component.
			if (selectedComps == null || selectedComps.size() < 1) {
				String msg = MessageFormat.format(bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_SelectCompFisrt"), new Object[] { });
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
				FacesContext.getCurrentInstance().addMessage(null, message);
				return null;
			}
			
			Map<String,String> map = new HashMap<String,String>();
			map.put("target", selectedComps.get(0).getTargetName());
			map.put("type", selectedComps.get(0).getTargetType());
			map.put("action", "shutdown");
			map.put("successAction", "goto_refreshInstalledASComponents");
			map.put("actionId", "shutdown");
			// Only clusters get an implClass entry; servers leave that key unset.
			if ("weblogic_cluster".equals(selectedComps.get(0).getTargetType())) {
				map.put("implClass", "oracle.sysman.emas.sdk.pcs.ClusterTask");
			}
			
			// Returns "" right after handing the map to PCSTask, without waiting for the shutdown
			// to finish.
			PCSTask.invokeProgressTask(map);
			return "";
		} 
		catch (Throwable th) 
		{
			// The cause's text is replaced by this fixed message in the thrown exception, though
			// the cause stays attached for the log and the stack trace.
			String msg = "Unexcepted Throwable.";
			s_log.severe(msg, th);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), th);
		}
		
	}
	/**
	 * Monitor the table selection and decide whether the remove/start/stop button should be enabled
	 * @param event
	 * @throws AbortProcessingException
	 */
	public void processSelection(SelectionEvent event)
	throws AbortProcessingException
	{		
		//use this method to enable/disable other buttons on the page
		AdfUtil.addPartialTarget("emT:installedASComponents342");
		// The remove, start and stop toolbar buttons and the create button are queued for partial
		// re-render, so their state is redrawn after the selection changes.
		AdfUtil.addPartialTarget("emT:installedASComponents343");
		AdfUtil.addPartialTarget("emT:installedASComponents344");
		AdfUtil.addPartialTarget("emT:createAsButtonID");
	}
	
	/**
	 * Handle the table selection for folder tree table and change button icon if needed
	 * @param event
	 * @throws AbortProcessingException
	 */
	public void processTreeTableSelection(SelectionEvent event)
	throws AbortProcessingException
	{
		//Get selected data
		 FacesContext context = FacesContext.getCurrentInstance();
		    // The event argument is never read, and state comes only from the table's current
		    // selection; that is why removeTreeTableSelections can pass null.
		    String component = "emT:folderTree";
		    UIComponent table = context.getViewRoot().findComponent(component);
			m_selectedComps = TableUtilBean.getSelectedRowData(table);	
			// A null first row is treated the same as no selection: all three buttons are disabled
			// with their _dis icons.
			if (m_selectedComps == null || m_selectedComps.size() < 1 || m_selectedComps.get(0) == null) {
				//if no data is selected, just disable the remove button completely
				RichCommandToolbarButton removeButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents342"));				
				//the button may not be found during initial login
				if (removeButton == null) {
					// If the remove button is missing, the method ends before any button is
					// changed.
					return;
			    }
				removeButton.setDisabled(true);
				removeButton.setIcon("/images/delete_dis.png");				
				
				RichCommandToolbarButton startButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents343"));
				startButton.setDisabled(true);
				startButton.setIcon("/images/startperformance_dis.png");
				
				RichCommandToolbarButton stopButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents344"));
				stopButton.setDisabled(true);
				stopButton.setIcon("/images/stopperformance_dis.png");
				return;
			}
			
			ASComponentInfo selectedComp = m_selectedComps.get(0);
					
			// get its target type, and see if the remove button should be enabled
			if("weblogic_j2eeserver".equals(selectedComp.getTargetType())) {
				RichCommandToolbarButton removeButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents342"));
				removeButton.setDisabled(false);
				removeButton.setIcon("/images/delete_ena.png");
				
				RichCommandToolbarButton startButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents343"));
				RichCommandToolbarButton stopButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents344"));
				//tree table selected item,if the selected server is up, only enable Stop button
				//if the server is down,only enable Start button
				if(selectedComp.getIntStatus()==1){
					startButton.setDisabled(true);
					startButton.setIcon("/images/startperformance_dis.png");
					
					stopButton.setDisabled(false);
					stopButton.setIcon("/images/stopperformance_ena.png");

				}else{
					startButton.setDisabled(false);
					startButton.setIcon("/images/startperformance_ena.png");
					
					stopButton.setDisabled(true);
					stopButton.setIcon("/images/stopperformance_dis.png");
				}
			} else if("weblogic_cluster".equals(selectedComp.getTargetType())) 
			{
				//folder tree table cluster selection item	
				//any children servers for "Down",then "Start Components" enable;
				//any children servers for "Up",then "Stop Components" enable;
				RichCommandToolbarButton removeButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents342"));
				// For a cluster, Start and Stop are decided separately. Start needs downCount > 0
				// and Stop needs upCount > 0, so a cluster with 2 servers up and 1 down enables
				// both.
				removeButton.setDisabled(false);
				removeButton.setIcon("/images/delete_ena.png");
				
				//start button for down
				RichCommandToolbarButton startButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents343"));
				// The button is disabled first, and then both branches below set its final state
				// and matching icon.
				startButton.setDisabled(true);
				if (selectedComp.getDownCount() > 0){
					startButton.setDisabled(false);
					startButton.setIcon("/images/startperformance_ena.png");
				}else{
					startButton.setDisabled(true);
					startButton.setIcon("/images/startperformance_dis.png");
				}
				//stop button for up
				RichCommandToolbarButton stopButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents344"));
				stopButton.setDisabled(true);
				if(selectedComp.getUpCount() > 0){
					stopButton.setDisabled(false);
					stopButton.setIcon("/images/stopperformance_ena.png");
				}else{
					stopButton.setDisabled(true);
					stopButton.setIcon("/images/stopperformance_dis.png");
				}
			} else if("weblogic_domain".equals(selectedComp.getTargetType())) {
				RichCommandToolbarButton removeButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents342"));
				// A domain can be neither removed, started nor stopped, so all three buttons are
				// disabled.
				removeButton.setDisabled(true);
				removeButton.setIcon("/images/delete_dis.png");
				
				RichCommandToolbarButton startButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents343"));
				startButton.setDisabled(true);
				startButton.setIcon("/images/startperformance_dis.png");
				
				RichCommandToolbarButton stopButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents344"));
				stopButton.setDisabled(true);
				stopButton.setIcon("/images/stopperformance_dis.png");

				return;
				
			} else {
				// Any other target type returns without touching the buttons, so they keep their
				// previous state.
				return;
			}
		}
	
	/**
	 * A getter with side effects: it refreshes m_selectedComps and sets the remove icon to match
	 * the result. It returns false (enabled) only for a server or cluster row; no selection, a
	 * null row, a domain or any other type gives true.
	 */
	public boolean isDeleteButtonDisabled(){	
		FacesContext context = FacesContext.getCurrentInstance();
	    String component = "emT:folderTree";
	    UIComponent table = context.getViewRoot().findComponent(component);
		m_selectedComps = TableUtilBean.getSelectedRowData(table);
		RichCommandToolbarButton removeButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents342"));
		if (m_selectedComps != null && m_selectedComps.size() >= 1){
			ASComponentInfo selectedComp = m_selectedComps.get(0);
			if(selectedComp == null )
			{
				removeButton.setIcon("/images/delete_dis.png");
				return true;
			}
			if("weblogic_j2eeserver".equals(selectedComp.getTargetType()))
			{	
				removeButton.setIcon("/images/delete_ena.png");
				return false;
			}
			else if("weblogic_cluster".equals(selectedComp.getTargetType()))
			{	
				removeButton.setIcon("/images/delete_ena.png");
				return false;
			}
			else{
				//DOMAIN 
				removeButton.setIcon("/images/delete_dis.png");
				return true;
			}
		}else {
			removeButton.setIcon("/images/delete_dis.png");
			return true;	 
		}	
	}
	
	/**
	 * Start is enabled only for a server whose status is exactly 0 or a cluster with downCount >
	 * 0. For example, a cluster with downCount 0 gets the disabled icon and true.
	 */
	public boolean isStartButtonDisabled(){	
		FacesContext context = FacesContext.getCurrentInstance();
		String component = "emT:folderTree";
	    UIComponent table = context.getViewRoot().findComponent(component);
		RichCommandToolbarButton startButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents343"));
		m_selectedComps = TableUtilBean.getSelectedRowData(table);
		if (m_selectedComps != null && m_selectedComps.size() >= 1)
		{	
			ASComponentInfo selectedComp = m_selectedComps.get(0);
			if(selectedComp == null )
			{
				startButton.setIcon("/images/startperformance_dis.png");
				return true;
			}
			else if("weblogic_j2eeserver".equals(selectedComp.getTargetType()) && (selectedComp.getIntStatus() == 0))
			{	
				startButton.setIcon("/images/startperformance_ena.png");
				return false;
			}
			else if("weblogic_cluster".equals(selectedComp.getTargetType()) && (selectedComp.getDownCount() > 0))
			{	
				startButton.setIcon("/images/startperformance_ena.png");
				return false;
			}
			else
			{
				startButton.setIcon("/images/startperformance_dis.png");
				return true;
			}
		}else {
			startButton.setIcon("/images/startperformance_dis.png");
			return true;	
		}
	}
	
	/**
	 * Stop is enabled only for a server with status 1 or a cluster with upCount > 0. Every other
	 * case, including no selection, sets the disabled icon and returns true.
	 */
	public boolean isStopButtonDisabled(){	
		FacesContext context = FacesContext.getCurrentInstance();
		String component = "emT:folderTree";
	    UIComponent table = context.getViewRoot().findComponent(component);
		m_selectedComps = TableUtilBean.getSelectedRowData(table);
		RichCommandToolbarButton stopButton = ((RichCommandToolbarButton) context.getViewRoot().findComponent("emT:installedASComponents344"));
		if (m_selectedComps != null && m_selectedComps.size() >= 1){
			ASComponentInfo selectedComp = m_selectedComps.get(0);
			if(selectedComp == null )
			{
				stopButton.setIcon("/images/stopperformance_dis.png");
				return true;
			}	
			else if("weblogic_j2eeserver".equals(selectedComp.getTargetType())&& (selectedComp.getIntStatus()==1))
			{	
				stopButton.setIcon("/images/stopperformance_ena.png");
				return false;
			}else if("weblogic_cluster".equals(selectedComp.getTargetType())&& (selectedComp.getUpCount() > 0))
			{	
				stopButton.setIcon("/images/stopperformance_ena.png");
				return false;
			}else
			{
				stopButton.setIcon("/images/stopperformance_dis.png");
				return true;
			}
		}else {
			stopButton.setIcon("/images/stopperformance_dis.png");
			return true;	
		}
	}
	/**
	 * Enabled only when the first selected row is a cluster. No button is changed here, unlike the
	 * other is...Disabled methods.
	 */
	public boolean isCreateASDisabled(){	
		FacesContext context = FacesContext.getCurrentInstance();
		String component = "emT:folderTree";
	    UIComponent table = context.getViewRoot().findComponent(component);
		m_selectedComps = TableUtilBean.getSelectedRowData(table);
		
		if (m_selectedComps != null && m_selectedComps.size() >= 1){
			ASComponentInfo selectedComp = m_selectedComps.get(0);
			if(selectedComp == null )
			{
				return true;
			}	
			else if("weblogic_cluster".equals(selectedComp.getTargetType()))
			{	
				return false;
			}
			else
			{
				return true;
			}
		}else {
		    return true;
	    }
	}
	
	/**
	 * Start the Weblogic server
	 * @return
	 */
	public String startWeblogicServer4ProgressSDK() 
	{
		// Before starting, it confirms the row's ObjectName still resolves to a target, unlike the
		// stop path. If discovery fails, it posts an error and returns the refresh outcome.
		try
		{
			s_log.fine("startWeblogicServer4ProgressSDK() start");
			
			FacesContext context = FacesContext.getCurrentInstance();
		    String component = "emT:folderTree";
		    UIComponent table = context.getViewRoot().findComponent(component);
			m_selectedComps = TableUtilBean.getSelectedRowData(table);
			
			if (m_selectedComps == null || m_selectedComps.size() < 1) {
				//Please Choose a Component.
				String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_SelectCompFisrt"), new Object[] { });
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
				FacesContext.getCurrentInstance().addMessage(null, message);
				return null;
			}
			
			ASComponentInfo selectedComp = m_selectedComps.get(0);
			
			
			// get its ObjectName
			TargetInstance targetInstance = InstalledASComponentsModel
					.getTargetInstanceFromON(new ObjectName(selectedComp.getObjectName()));
			// The resolved TargetInstance serves only as this existence check; the map's name and
			// type come from the selected row.
			if (targetInstance != null) {
				Map<String, String> map = new HashMap<String, String>();

				map.put("target", m_selectedComps
						.get(0).getTargetName());
				map.put("type", m_selectedComps.get(0).getTargetType());
				map.put("action", "start");
				map.put("successAction", "goto_refreshInstalledASComponents");
				map.put("actionId", "start");

				if ("weblogic_cluster".equals(m_selectedComps.get(0).getTargetType())) {
					map.put("implClass", "oracle.sysman.emas.sdk.pcs.ClusterTask");
				}

				PCSTask.invokeProgressTask(map);
				return "";
			}
			else{
				Object[] args = { selectedComp.getComponentName() };
				String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_DiscoverFail"), args);
				FacesMessage message = new FacesMessage(
						FacesMessage.SEVERITY_ERROR, msg, msg);
				FacesContext.getCurrentInstance().addMessage(null, message);
				s_log.severe(msg);
				s_log.fine("ObjectName is : "+ selectedComp.getObjectName());
				return "goto_refreshInstalledASComponents";
			}
		} 
		catch (Throwable th) 
		{
			String msg = "Unexcepted Throwable.";
			s_log.severe(msg, th);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), th);
		}
	}

	/**
	 * Listener for the remove dialog. On Yes, it removes the first selected row through the edit
	 * MBean connection: a server as com.bea:Name=ms1,Type=Server for ms1, or a cluster as
	 * Type=Cluster. On success, it posts an info message, refreshes, and returns
	 * ACTION=pic_create_success. Other target types, or a false result from the model, return the
	 * empty map with no message.
	 */
	public HashMap handleConfirmation(ActionEvent event, HashMap confirmData) {
		s_log.fine ("PicRemoveComp:handleConfirmation()");
		HashMap action = new HashMap();

		if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
			//If user chose the "Yes" to the click
			FacesContext context = FacesContext.getCurrentInstance();
		    String component = "emT:folderTree";
		    UIComponent table = context.getViewRoot().findComponent(component);
			m_selectedComps = TableUtilBean.getSelectedRowData(table);
			// With no selection it returns the still-empty action map, after adding the error
			// message.
			if (m_selectedComps == null || m_selectedComps.size() < 1) {//Please Choose a Component.
				String msg = MessageFormat.format(m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_SelectCompFisrt"), new Object[] { });
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
				FacesContext.getCurrentInstance().addMessage(null, message);
				return action;
			 } // if(m_selectedComps.size()<1)
			else
			{
				ASComponentInfo selectedComp = m_selectedComps.get(0);

				try {
					String name = selectedComp.getComponentName();
					ObjectName on = null;
					boolean isActionSuccessful = false;
					if ("weblogic_j2eeserver".equals(selectedComp.getTargetType()))
					{	
						on = new ObjectName("com.bea:Name="+ name + ",Type=Server");
						isActionSuccessful=CreateWeblogicServerModel.removeServer(getEditMBeanConnection(),on);					
						
				    }
					// This is a separate if rather than an else-if, but a row's type can match
					// only one of the two strings, so at most one removal runs.
					if("weblogic_cluster".equals(selectedComp.getTargetType()))
					{
						on = new ObjectName("com.bea:Name="+ name+ ",Type=Cluster");
						isActionSuccessful=CreateWeblogicServerModel.removeCluster(getEditMBeanConnection(), on);
					     
					}
					
					if (isActionSuccessful) {
						Object[] args = { name };
						String msg = MessageFormat.format(
									m_bundle.getString("INSTALLED_AS_COMPONENTS_PAGE_ComponentDeletionSuccessful"), args);
						AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
						// The refresh clears the target cache and the tree selection before the
						// action map is returned, so the toolbar goes back to all disabled.
						refreshInstalledASComponents();
						action.put("ACTION","pic_create_success");
						return action;
					} // if(isActionSuccessful)

				} catch (Exception e) {
					String msg = e.getLocalizedMessage();
					s_log.severe(msg, e);
					// Any failure, including a malformed ObjectName, is logged and rethrown as
					// EMSystemException with its localized text.
					throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
				}
			}
		}
		
		return action;
	} //handleConfirmation

	/**
	 * Called as the ProgressCompleteListener callback: it reloads the view-scope model's data and
	 * then re-renders the tree, so rows show post-task status.
	 */
	public void progressComplete() 
	{			
		InstalledASComponentsModel installASCompnentsModel  = (InstalledASComponentsModel) AdfUtil.resolveVariable("viewScope.emas_model_postInstallConfig_InstalledASComponents");
		installASCompnentsModel.initializeData();
		addPPR4FolderTree();
	}
	
	//add PPR for folder tree
	public static void addPPR4FolderTree() 
	{
		s_log.info("PicRemoveComp:progressComplete()");
		FacesContext context = FacesContext.getCurrentInstance();
	    String component = "emT:folderTree";
	    UIComponent table = context.getViewRoot().findComponent(component);
	    // Only the tree table is queued; the buttons are not redrawn by this call.
	    RequestContext.getCurrentInstance().addPartialTarget(table);		
	}
	
	/**
	 * Order matters. First it clears the transient target cache, refreshes the page and clears the
	 * tree selection (which also disables the buttons). Then it reloads the model, and finally it
	 * writes the page context's target name and type into the inter-page parameters before
	 * returning the pic_create_success outcome.
	 */
	public String refreshInstalledASComponents() {
		s_log.fine("refreshInstalledASComponents invoked");		
		InstalledASComponentsModel installASCompnentsModel = (InstalledASComponentsModel) AdfUtil
				.resolveVariable("viewScope.emas_model_postInstallConfig_InstalledASComponents");
		
		try
		{
			//clear up the cache when page refreshed
			WLTransientTargetProvider.clearCache();
			
			
			RefreshBean.refreshPage();
			removeTreeTableSelections();
			
		}
		catch(Throwable th)
		{
			// A Throwable from any of the three steps is logged and swallowed, so the model reload
			// below still runs even when a step above fails; steps after the failing one are
			// skipped.
			s_log.severe("MASTransientTargetProvider.clearCache() block failed, continue anyway",th);
		}
		//initialize data
		installASCompnentsModel.initializeData();

		EMContext emcontext = EMContext.getCurrentEMContext();
		ContextObject contextObject = emcontext.getPageContext();
		String targetType = contextObject.getType();
		String targetName = contextObject.getName();

		InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil
				.resolveVariable("sdk_ipmbean");
		Map paras = ipmBean.getParams();
		// Recreate the data exchange params
		paras.put("target", targetName);
		paras.put("type", targetType);
		return "pic_create_success";
	}
	
	/**
	 * Starts empty, and nothing in this class adds to it; getCompTreeModel sets disclosure on the
	 * table component directly instead.
	 */
	private RowKeySet m_treeDisclosureState = new RowKeySetTreeImpl();
	/**
     * @return
     */
	public RowKeySet getDisclosureTreeState() {		
		return m_treeDisclosureState;
	}

	/**
	 * @return
	 */
	public TreeModel getCompTreeModel() 
	{
		// Builds a new ChildPropertyTreeModel on each call, over the model's top-level list, with
		// each row's childComponents property as its children. Returns null when the view-scope
		// model is absent.
		InstalledASComponentsModel model =(InstalledASComponentsModel)
		EMObjectUtil.getEMObject("viewScope.emas_model_postInstallConfig_InstalledASComponents");
		
		TreeModel treeModel = null;				
		
		if (model != null) 
		{
			treeModel = new ChildPropertyTreeModel(model.getAsComponentList(),"childComponents");
			RichTreeTable treeTable = (RichTreeTable) AdfUtil.findComponent("emT:folderTree");
			if(treeTable!=null){
				RowKeySet currentDisclosedRowKeySet=treeTable.getDisclosedRowKeys();			
				// Expands every row only when the table currently has nothing disclosed. Once any
				// row is disclosed, the user's expand and collapse state is left alone.
				if (currentDisclosedRowKeySet == null || currentDisclosedRowKeySet.isEmpty()){
					RowKeySet disclosedRowKeySet=new RowKeySetTreeImpl();
					disclosedRowKeySet.setCollectionModel(treeModel);
					// addAll takes its keys from the collection model set on the line above, so
					// that call must come first.
					disclosedRowKeySet.addAll();			
					treeTable.setDisclosedRowKeys(disclosedRowKeySet);							
				}	        
			}
		}//if (model != null)
		return treeModel;
	}
	
	/**
	 * @param configedASComponentTypes the configedASComponentTypes to set
	 */
	public void setConfigedASComponentTypes(List<ASComponentTypes> configedASComponentTypes) {
		this.m_configedASComponentTypes = configedASComponentTypes;
	}

	/**
	 * @return the configedASComponentTypes
	 */
	public List<ASComponentTypes> getConfigedASComponentTypes() {
		return m_configedASComponentTypes;
	}

	/**
	 * @param configedSysComponentTypes the configedSysComponentTypes to set
	 */
	public void setConfigedSysComponentTypes(List<ASComponentTypes> configedSysComponentTypes) {
		this.m_configedSysComponentTypes = configedSysComponentTypes;
	}

	/**
	 * @return the configedSysComponentTypes
	 */
	public List<ASComponentTypes> getConfigedSysComponentTypes() {
		return m_configedSysComponentTypes;
	}

	/**
	 * @param configedOracleAppTypes the configedOracleAppTypes to set
	 */
	public void setConfigedOracleAppTypes(List<ASComponentTypes> configedOracleAppTypes) {
		this.m_configedOracleAppTypes = configedOracleAppTypes;
	}

	/**
	 * @return the configedOracleAppTypes
	 */
	public List<ASComponentTypes> getConfigedOracleAppTypes() {
		return m_configedOracleAppTypes;
	}

	/**
	 * @param userPw the user password
	 */
	public void setUserPw(String userPw) {
		this.m_UserPw = userPw;
	}

	/**
	 * @return the user password
	 */
	public String getUserPw() {
		return m_UserPw;
	}
	
	/**
	 * Counts every row in the tree, nested ones included, and passes the total to
	 * SDKUtil.getTableHeight. For example, one domain holding a cluster with two servers plus one
	 * standalone server counts 1 + 3 + 1 = 5 rows.
	 */
	public int getComponentTableHeight(){
		InstalledASComponentsModel model =(InstalledASComponentsModel)
		EMObjectUtil.getEMObject("viewScope.emas_model_postInstallConfig_InstalledASComponents");
		List<ASComponentInfo> list = model.getAsComponentList();
		int numRows = 0;
		if (list != null) {
			for (ASComponentInfo info : list) {
				numRows += getTreeTableNumRows(info);
			}				
		}
		return SDKUtil.getTableHeight(numRows, MAX_ROWS, true);
	}
	 
	/**
	 * To calculate the number of rows 
	 * for ComponentTreeTable
	 * @param info
	 * @return
	 */
    private int getTreeTableNumRows(ASComponentInfo info)
    {
    	// Each node counts itself as 1 plus all of its descendants; null children make it a leaf
    	// counting exactly 1.
    	int count = 1;
    	List<ASComponentInfo> children = info.getChildComponents();
    
    	
    	if(children!=null)
    	{
    	 for(ASComponentInfo child : children )
    	   {
    		 count +=getTreeTableNumRows(child);
    	   }
    	}    	 
    	return count;
    }
    
    /**

	 * To clear up the RowKey for RichTreeTable

	 * @return

	 */

	private boolean removeTreeTableSelections() {

		// Returns true only when the table was found. The buttons are reset through
		// processTreeTableSelection(null) in both cases, so they end up disabled even without the
		// table.
		FacesContext context = FacesContext.getCurrentInstance();

		RichTreeTable folderTreeTable = (RichTreeTable)context.getViewRoot().findComponent("emT:folderTree");

		if (folderTreeTable != null) {

			folderTreeTable.getSelectedRowKeys().removeAll();
			//set the buttons to disabled mode
			processTreeTableSelection(null);
			return true;

		}
		//set the buttons to disabled mode
		processTreeTableSelection(null);

		return false;

	}
	
	/**
	 * To parse all the row key
	 * and set it to rowKeySet
	 * @param model
	 * @param rowKeySet
	 */
	private void parseRowKeys(TreeModel model, RowKeySet rowKeySet) {
		// A depth-first walk that needs the model already positioned on a row: it adds that row's
		// key, then visits each child index inside the container. A null row data ends the walk
		// for that branch without adding a key.
		Object rowData = model.getRowData();
		if (rowData == null) {
			return;
		}
		
		rowKeySet.add(model.getRowKey());
		
		if (model.isContainer()) {
			model.enterContainer();
			for(int i=0; i<model.getRowCount(); i++) {
				model.setRowIndex(i);
				parseRowKeys(model, rowKeySet);
			}
			// Pairs with enterContainer above, so that the caller's loop indexes the parent level
			// again for the next sibling.
			model.exitContainer();
		}
	}
	
	/**
	 * Builds, once, a key set covering every row of the tree, and caches it in _treeState. If the
	 * tree model is null, the empty set is cached, so later calls keep returning it. On an
	 * exception the error is logged at fine and a fresh empty set is returned.
	 */
	public RowKeySet getTreeState() {
		try {
			if (_treeState != null) {
				return _treeState;
			}
			
			_treeState = new RowKeySetTreeImpl();

			TreeModel model = getCompTreeModel();
			if (model == null) {
				return _treeState;
			}			
			
			_treeState.setCollectionModel(model);
		    
		    // Positions the model on each top-level row in turn before walking; an empty list
		    // yields an empty key set.
		    for (int i = 0; i < model.getRowCount(); i++) {
		    	model.setRowIndex(i);
		    	parseRowKeys(model, _treeState);
		    }
			
			return _treeState;
		}
		catch (Exception e) {
			s_log.fine("Error getting the tree state", e);
		}
		
		return new RowKeySetTreeImpl();
	}

}
