/*
 * Builds the display state for a change-center region. It reads one edit-session snapshot from the
 * ChangeCenterManager, and recording state and preferences from the ConfigurationSessionManager.
 * It turns them into menu enable flags, status icons and localized messages, and stores them in
 * freshly built info beans. The ChangeCenterManager must be set before initializeData or the bean
 * getters run. Each getter rebuilds the whole state, including remote reads of lifecycle and task
 * MBeans for the restart list. Preferences are edited on lazily made working copies, which are
 * sent on update and dropped on cancel or refresh. Action methods forward menu choices and
 * recording start and stop to the session manager.
 */
package oracle.sysman.as.wlsc.model.changemgmt;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EditSessionInfoBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.MBeanTargetException;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.ConfigurationSessionManager;
import oracle.sysman.emas.sdk.changemgmt.ConfigurationSessionManagerFactory;
import oracle.sysman.emas.sdk.changemgmt.EditSessionPreferences;
import oracle.sysman.emas.sdk.changemgmt.RecordingInfoBean;
import oracle.sysman.emas.sdk.changemgmt.RecordingPreferences;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Only _preferencesInlineHelpMap, _changeCenterManager and _isProductionMode are non-transient.
 * Every other field must be rebuilt by a status refresh, or set up again through the lazy getters.
 */
public class ChangeCenterRegionModelBean extends ChangeCenterModelBeanBase implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private static final Logger s_log = Logger.getLogger(ChangeCenterRegionModelBean.class);
	
	
	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_changemgmt_ChangeCenterRegionModelBean";
	
	/**
	 * These keys serve two purposes: they are keys in the changes enable-status map, and they are
	 * the action names doConfigurationSessionAction accepts. VIEW_CHANGES_MENU and
	 * VIEW_RESTARTS_MENU are only display flags, so passing them as an action ends in the
	 * unrecognized-operation error.
	 */
	public static final String LOCK_AND_EDIT_MENU = "LOCK_AND_EDIT_MENU";
	public static final String TAKE_LOCK_AND_EDIT_MENU = "TAKE_LOCK_AND_EDIT_MENU";
	public static final String RELEASE_CONFIGURATION_MENU = "RELEASE_CONFIGURATION_MENU";
	public static final String ACTIVATE_CHANGES_MENU = "ACTIVATE_CHANGES_MENU";
	public static final String UNDO_CHANGES_MENU = "UNDO_CHANGES_MENU";
	public static final String VIEW_CHANGES_MENU = "VIEW_CHANGES_MENU";
	public static final String VIEW_RESTARTS_MENU = "VIEW_RESTARTS_MENU";
	
	/**
	 * Keys for the recording enable-status map only. Recording is started and stopped through
	 * doRecordingStartAction and doRecordingStopAction, not through doConfigurationSessionAction.
	 */
	public static final String START_RECORDING_MENU = "START_RECORDING_MENU";
	public static final String STOP_RECORDING_MENU = "STOP_RECORDING_MENU";
	
	/**
	 * _initChangeCenterStatus replaces this bean wholesale on each refresh. If it is null, that
	 * method returns at once, so recording info and preferences are not refreshed either.
	 */
	private transient ChangeCenterInfoBean _changeCenterInfo = new ChangeCenterInfoBean();
	
	private transient ChangeCenterRecordingInfoBean _changeCenterRecordingInfo = new ChangeCenterRecordingInfoBean();
	
	/**
	 * Preferences as last loaded from the session manager; they are the source for the working
	 * copy.
	 */
	private transient EditSessionPreferences _editSessionPreferences = new EditSessionPreferences(null);
	
	/**
	 * A null working copy means no edit is in progress. Every status refresh resets it to null.
	 */
	private transient EditSessionPreferences _editSessionPreferencesWoringCopy;
	
	private transient RecordingPreferences _recordingPreferences = new RecordingPreferences(null);
	
	private transient RecordingPreferences _recordingPreferencesWoringCopy;
	
	/**
	 * Cache built on the first call of getPreferenceInlineHelpMap and reused afterwards.
	 */
	private Map<String, String> _preferencesInlineHelpMap;
	
	/**
	 * Must be set through setChangeCenterManager before any status build. Otherwise
	 * _initChangeCenterStatus and refreshChangeCenter throw IllegalArgumentException.
	 */
	private ChangeCenterManager _changeCenterManager;
	
	/**
	 * Created by doBeginRestartTask, and stays null until then.
	 */
	private transient RestartControlTaskHandler _restartControlTaskHandler;
	
	/**
	 * Keeps the default true until a status build succeeds and copies the snapshot's flag.
	 */
	private boolean _isProductionMode = true;
	
    /**
     * Attribute names read from lifecycle and task MBeans by getLastActionTaskMBean and
     * getActionTaskStatusString.
     */
    private static final String TASK_MBEAN_ATTR_NAME_STATUS = "Status";
    private static final String TASK_MBEAN_ATTR_NAME_BEGIN = "BeginTime";
    private static final String TASK_MBEAN_ATTR_NAME_OPERATION = "Operation";
    private static final String LIFECYCLE_MBEAN_ATTR_NAME_TASKS = "Tasks";
	
	@Override
	public void initializeData() {
		// An EMSystemException is rethrown as is, keeping its own message. Any other exception is
		// wrapped with the initialize-failed message, and the detail text comes from GeneralUtil,
		// or "" when that is null.
		try {
			super.initializeData();
			_initChangeCenterStatus();
		} catch (EMSystemException ese) {
			s_log.warning("Exception occurs while calling initializeData() operation.", ese);
			throw ese;
		} catch (Exception e) {
			s_log.warning("Exception occurs while calling initializeData() operation.", e);
			LocalizedMessage message = new LocalizedMessage(this.getlocalizedMessage("change.editsession.initialize.failed"));
			String detailedMsg = GeneralUtil.getMessage(e);
			LocalizedMessage details = new LocalizedMessage(detailedMsg == null ? "" : detailedMsg);
			EMSystemException esc = new EMSystemException( MessageType.ERROR, message, details, e);
			// The cause is attached only if the constructor did not already set one, since
			// Throwable.initCause throws IllegalStateException when a cause is already present.
			if ( e != null && esc.getCause() == null ){ 
				esc.initCause( e );
			}
			throw esc;
		}
	}
	
	/**
	 * Only refreshes the manager itself. The local info beans are rebuilt on the next getter call.
	 */
	public void refreshChangeCenter() throws Exception{
		if(_changeCenterManager == null){
			throw new IllegalArgumentException("ChangeCenter Manager is null.");
		}
		_changeCenterManager.refreshAll();
	}
	
	public Map<String, String> getPreferenceInlineHelpMap(){
		String[] inhelpid = new String[] {
				"user.preferences.warnuserholdslock.label.inlinehelp",
				"user.preferences.activationtimeout.label.inlinehelp",
				"user.preferences.warnusertakinglock.label.inlinehelp",
				"user.preferences.implicitactivation.label.inlinehelp",
				"wlst.preferences.basescriptdirectory.label.inlinehelp",
				"wlst.preferences.filename.label.inlinehelp",
				"wlst.preferences.appendtofile.label.inlinehelp",
				"wlst.preferences.requirelocktostartrecording.label.inlinehelp",
				"wlst.preferences.recordwhenlockandactivate.label.inlinehelp",
				"wlst.preferences.promptbeforeadhoc.label.inlinehelp",
				"wlst.preferences.prescript.label.inlinehelp",
				"wlst.preferences.prescripttext.label.inlinehelp",
				"wlst.preferences.postscripttext.label.inlinehelp",
				"shared.preferences.serverInvokeTimeout.label.inlinehelp", };
		// The messages are loaded once. Later calls return the same map without reading the
		// localized texts again.
		if(_preferencesInlineHelpMap == null){
			_preferencesInlineHelpMap = new HashMap<String, String>();
			for (String key : inhelpid) {
				String msg = this.getPreferenceLocalizedMessage(key);
				/**
				 * remove the p, dd, dl and dt html tags
				 */
				msg = msg.replaceAll("<p>", "");msg = msg.replaceAll("</p>", "");
				msg = msg.replaceAll("<dd>", "");msg = msg.replaceAll("</dd>", "");
				msg = msg.replaceAll("<dl>", "");msg = msg.replaceAll("</dl>", "");
				msg = msg.replaceAll("<dt>", "");msg = msg.replaceAll("</dt>", "");
				_preferencesInlineHelpMap.put(key, msg);
			}
		}
		return _preferencesInlineHelpMap;
	}
	
	@Override
	public String getFormattedMessage(String msgID,Object[] params){
		String msgTemp = this.getlocalizedMessage(msgID);
		return MessageFormat.format(msgTemp, params);
	}
	
	/**
	 * Returns a new map on each call with every change key set to false, so callers can switch
	 * entries on without affecting other callers.
	 */
	public static Map<String,Boolean> getDefaultChangesMenuItemEnablingStatus(){
		Map<String,Boolean> changesMenuItemEnablingStatus = new HashMap<String, Boolean>();
		changesMenuItemEnablingStatus.put(LOCK_AND_EDIT_MENU, false);
		changesMenuItemEnablingStatus.put(TAKE_LOCK_AND_EDIT_MENU, false);
		changesMenuItemEnablingStatus.put(RELEASE_CONFIGURATION_MENU, false);
		changesMenuItemEnablingStatus.put(ACTIVATE_CHANGES_MENU, false);
		changesMenuItemEnablingStatus.put(UNDO_CHANGES_MENU, false);
		changesMenuItemEnablingStatus.put(VIEW_CHANGES_MENU, false);
		changesMenuItemEnablingStatus.put(VIEW_RESTARTS_MENU, false);
		return changesMenuItemEnablingStatus;
	}
	
	/**
	 * A new map on each call, with both recording keys set to false.
	 */
	public static Map<String,Boolean> getDefaultRecordingMenuItemEnablingStatus(){
		Map<String,Boolean> recordingMenuItemEnablingStatus = new HashMap<String, Boolean>();
		recordingMenuItemEnablingStatus.put(START_RECORDING_MENU, false);
		recordingMenuItemEnablingStatus.put(STOP_RECORDING_MENU, false);
		return recordingMenuItemEnablingStatus;
	}
	
	/**
	 * Swallows and logs failures so that the getters never throw. Because beans are swapped in
	 * only after they are built, a failure keeps the previous beans. A failure in the recording
	 * part, however, leaves the new change info next to the old recording info.
	 */
	private void _refreshChangeCenterStatus(){
		try {
			_initChangeCenterStatus();
		} catch (Exception e) {
			s_log.warning("Exception occurs while calling _refreshChangeCenterStatus", e);
		}
	}
	
	/**
	 * Builds both info beans from a single edit-session snapshot, then reloads the preferences.
	 * Every preference reload discards unsaved working copies.
	 */
	private void _initChangeCenterStatus() throws Exception{
		try{
			if(_changeCenterInfo == null){
				return;
			}
			if(_changeCenterManager == null){
				throw new IllegalArgumentException("ChangeCenter Manager is null.");
			}
			EditSessionInfoBean info = _changeCenterManager.getEditSessionInfo(); 
			Map<String,Boolean> changesMenuItemEnablingStatus = ChangeCenterRegionModelBean.getDefaultChangesMenuItemEnablingStatus();
			String lockingStatusIcon = "";
			// Only slot 0 is filled in this method; slot 1 stays "".
			String[] lockingStatusInfo = new String[2];
			lockingStatusInfo[0] = "";
			lockingStatusInfo[1] = "";
			String changeCenterInlineMessage = null;
			final String currentUser = info.getCurrentUser();
			final String currentOwner = info.getCurrentSessionOwner();
			final boolean isEditSessionOwner = info.isEditSessionOwner();
			final boolean isEditSessionExclusive = info.isEditSessionExclusive();
			final boolean isEditSessionOwnedByOtherUser = info.isEditSessionOwnedByOtherUser();
			final boolean autocommitMode = info.isAutoCommitMode();
			final boolean havePendingChanges = info.isHavePendingChanges();
			final int requiredRestartCount = info.getRestartsRequiredCount();
			// A null task array counts as no active tasks.
			final boolean haveActiveTasks = info.getActiveTasks() != null && info.getActiveTasks().length > 0;
			final boolean editable = info.isEditEnabled();
			
			// These two flags are set the same way in every branch below; the remaining flags
			// depend on the branch taken.
			changesMenuItemEnablingStatus.put(VIEW_CHANGES_MENU, havePendingChanges);
			changesMenuItemEnablingStatus.put(VIEW_RESTARTS_MENU,requiredRestartCount > 0);
			
			// The branches are checked in order: an activation in progress wins over ownership,
			// ownership wins over another user's lock, and the last branch handles no session.
			// Every menu item except the two view flags stays disabled while tasks are active.
			if(haveActiveTasks){ // if activation is in progress
				lockingStatusIcon = "/as/images/refreshing_ani.gif";
				lockingStatusInfo[0] = this.getlocalizedMessage("change.editsession.instruction.activateinprogress");
				changeCenterInlineMessage = this.getlocalizedMessage("change.editsession.instruction.diabledpage.activateinprogress");
			}else if(isEditSessionOwner){// if it's the owner.
				// An owner whose session is exclusive gets the locked-by-another icon and message,
				// and only take-lock is enabled.
				if(isEditSessionExclusive){ // if locked and is exclusive
					changesMenuItemEnablingStatus.put(TAKE_LOCK_AND_EDIT_MENU, true);
					lockingStatusIcon = "/as/images/qual_lockedbyanother_16_full.png";
					lockingStatusInfo[0] = this.getFormattedMessage("change.editsession.instruction.someonemakingexclusivechanges",new Object[]{currentUser});
					changeCenterInlineMessage = this.getlocalizedMessage("change.editsession.instruction.diabledpage.someonemakingexclusivechanges");
				}else{
					// Activate and undo need pending changes, while release needs none. For
					// example, with pending changes: activate=true, undo=true, release=false.
					changesMenuItemEnablingStatus.put(ACTIVATE_CHANGES_MENU, havePendingChanges);
					changesMenuItemEnablingStatus.put(UNDO_CHANGES_MENU, havePendingChanges);
					lockingStatusIcon = "/as/images/qual_lock_16_full.png";
					if(autocommitMode){
						changesMenuItemEnablingStatus.put(RELEASE_CONFIGURATION_MENU, !havePendingChanges);
						changesMenuItemEnablingStatus.put(ACTIVATE_CHANGES_MENU, havePendingChanges);
						changesMenuItemEnablingStatus.put(UNDO_CHANGES_MENU, havePendingChanges);
						
						if(info.isHavePendingChanges()){
							lockingStatusInfo[0] = this.getlocalizedMessage("change.editsession.instruction.implicitactivation.unactivatedchanges");
							
						}else{
							lockingStatusInfo[0] = this.getlocalizedMessage("change.editsession.instruction.implicitactivation.nochanges");
						}
					}else{
						changesMenuItemEnablingStatus.put(RELEASE_CONFIGURATION_MENU, !havePendingChanges);
						if(info.isHavePendingChanges()){
							lockingStatusInfo[0] = this.getlocalizedMessage("change.editsession.instruction.explicitactivation.unactivatedchanges");
						}else{
							lockingStatusInfo[0] = this.getlocalizedMessage("change.editsession.instruction.explicitactivation.nochanges");
						}
					}
				}
			}else if(isEditSessionOwnedByOtherUser){
				changesMenuItemEnablingStatus.put(TAKE_LOCK_AND_EDIT_MENU, true);
				lockingStatusIcon = "/as/images/qual_lockedbyanother_16_full.png";
				lockingStatusInfo[0] = this.getFormattedMessage("change.editsession.instruction.ownedbyother",new Object[]{currentOwner});
				changeCenterInlineMessage = this.getlocalizedMessage("change.editsession.instruction.diabledpage.ownedbyother");
			}else{
				changesMenuItemEnablingStatus.put(ACTIVATE_CHANGES_MENU, havePendingChanges);
				changesMenuItemEnablingStatus.put(UNDO_CHANGES_MENU, havePendingChanges);
				lockingStatusIcon = "/as/images/qual_unlock_16_full.png";
				if(autocommitMode){
					if(info.isHavePendingChanges()){
						lockingStatusInfo[0] = this.getlocalizedMessage("change.editsession.instruction.implicitactivation.unactivatedchanges");
					}else{
						lockingStatusInfo[0] = this.getlocalizedMessage("change.editsession.instruction.implicitactivation.nochanges");
					}
				}else{
					changesMenuItemEnablingStatus.put(LOCK_AND_EDIT_MENU, true);
					lockingStatusInfo[0] = this.getlocalizedMessage("change.editsession.instruction.notstarted");			
					changeCenterInlineMessage = this.getlocalizedMessage("change.editsession.instruction.diabledpage.notstarted");			
				}
			}
			// A new bean is filled completely and only then assigned, so readers never see a
			// half-built bean.
			ChangeCenterInfoBean changeCenterInfoBean = new ChangeCenterInfoBean();
			changeCenterInfoBean.setChangesMenuItemEnablingStatus(changesMenuItemEnablingStatus);
			changeCenterInfoBean.setCurrentUser(currentUser);
			changeCenterInfoBean.setCurrentOwner(currentOwner);
			changeCenterInfoBean.setLockingStatusIcon(lockingStatusIcon);
			changeCenterInfoBean.setLockingStatusInfo(lockingStatusInfo);
			changeCenterInfoBean.setChangeCenterInlineMessage(changeCenterInlineMessage);
			changeCenterInfoBean.setHavingPendingChanges(havePendingChanges); 
			changeCenterInfoBean.setAutoCommitMode(autocommitMode);
			changeCenterInfoBean.setHavingActiveTasks(haveActiveTasks);
			changeCenterInfoBean.setEditable(editable);
			// Both helpers decorate the snapshot's map entries in place. On error they return a
			// new empty list instead.
			changeCenterInfoBean.setChangeList(_getChangeList(info.getChangeList()));
			changeCenterInfoBean.setRestartCheckList(_getRestartCheckList(info.getRestartsCheckList()));
			changeCenterInfoBean.setRestartsRequiredCount(info.getRestartsRequiredCount());
			
			_changeCenterInfo = changeCenterInfoBean;
			
			_isProductionMode = info.isProductionMode();

			/**
			 * Recording command part
			 */
			ConfigurationSessionManager configMgr =  ConfigurationSessionManagerFactory.getConfigurationSessionManager();
			ChangeCenterRecordingInfoBean changeCenterRecordingInfo = new ChangeCenterRecordingInfoBean(); 
			String recordingStatusIcon;
			String recordingInfo;
			Map<String,Boolean> recordingMenuItemEnablingStatus = ChangeCenterRegionModelBean.getDefaultRecordingMenuItemEnablingStatus();
			// The recording state is built independently of the edit-session snapshot above.
			RecordingInfoBean recordingInfoBean = configMgr.getRecordingInfo(true);
			boolean isRecording = recordingInfoBean.isRecording();
			String fileName = recordingInfoBean.getRecordingFileName();
			
			// Exactly one of start and stop is enabled, depending on whether recording is running.
			if(isRecording){
				recordingMenuItemEnablingStatus.put(STOP_RECORDING_MENU, true);
				recordingMenuItemEnablingStatus.put(START_RECORDING_MENU, false);
				recordingStatusIcon = "/as/images/qual_rectangleboxgraphredcircle_16_full.png";
				recordingInfo = this.getFormattedMessage("recording.instruction.recording.on", new Object[]{fileName});
			}else{
				recordingMenuItemEnablingStatus.put(STOP_RECORDING_MENU, false);
				recordingMenuItemEnablingStatus.put(START_RECORDING_MENU, true);
				recordingStatusIcon = "/as/images/qual_rectangleboxgraph_16_full.png";
				// A null or whitespace-only file name, such as "  ", trims to length 0 and gives
				// the not-started message. Any other name gives the ended message containing that
				// name.
				if(fileName == null || fileName.trim().length() == 0){
					recordingInfo = this.getlocalizedMessage("recording.instruction.recording.notstarted");
				}else{
					recordingInfo = this.getFormattedMessage("recording.instruction.recording.ended", new Object[]{fileName});
				}
			}
			changeCenterRecordingInfo.setRecording(isRecording);
			changeCenterRecordingInfo.setRecordingFileName(fileName);
			changeCenterRecordingInfo.setRecordingMenuItemEnablingStatus(recordingMenuItemEnablingStatus);
			changeCenterRecordingInfo.setRecordingStatusIcon(recordingStatusIcon);
			changeCenterRecordingInfo.setRecordingInfo(recordingInfo);
			
			_changeCenterRecordingInfo = changeCenterRecordingInfo;
			
			/**
			 * refresh Preference command part
			 */
			_editSessionPreferences = configMgr.getEditSessionPreferences(); 
			_editSessionPreferencesWoringCopy = null;
			_recordingPreferences = configMgr.getRecordingPreferences();
			_recordingPreferencesWoringCopy = null;
			
		}catch(Exception e){
			throw e;
		}
	}
	
	public boolean isProductionMode() {
		return _isProductionMode;
	}

	public ChangeCenterInfoBean getChangeCenterInfoBean(){
		// Each call runs a full rebuild, including MBean reads for the restart list and a
		// preference reload.
		_refreshChangeCenterStatus();// refresh the bean every time it's get
		return _changeCenterInfo;
	}
	
	public ChangeCenterRecordingInfoBean getChangeCenterRecordingInfoBean(){
		_refreshChangeCenterStatus();// refresh the bean every time it's get
		return _changeCenterRecordingInfo;
	}
	
	public String getChangeCenterRecordingContents(){
		String result = "";
		try{
			ConfigurationSessionManager configMgr =  ConfigurationSessionManagerFactory.getConfigurationSessionManager();
			// Reaches the file name through the refreshing getter, so this call also rebuilds all
			// state. On any failure the result stays "".
			result = configMgr.getRecordingContents(this.getChangeCenterRecordingInfoBean().getRecordingFileName());
		}catch(Exception e){
			s_log.warning("Exception occurs while getChangeCenterRecordingContents.", e);
		}
		return result;
	}
	
	/**
	 * renderer the change details
	 * @param changeList
	 * @return the change list with descriptions, or an empty list on error
	 */
	private List<Map<String, Object>> _getChangeList(List<Map<String, Object>> changeList){
		try {
			if(changeList != null){
				String desc;
				for(Map<String, Object> entry : changeList){
					boolean camChange = (Boolean)entry.get("isFileChanges");
					if(camChange){
						entry.put("Change", this.getlocalizedMessage("change.type.filechanges"));
						continue;
					}
					Integer operation = (Integer)entry.get("Operation");
					String msg1,msg2,msg3;
					desc = "";
					// Entries without an operation code are skipped and get no "Desc" or "Type"
					// written.
					if(operation == null){
						continue;
					}
					String type = (String)entry.get("Type");
					String where = (String)entry.get("Where");
					String from = (String)entry.get("From");
					String to = (String)entry.get("To");
					// Codes other than 0, 1 and 2 leave desc as "" and keep the original type.
					switch(operation){
						case 0: // create
							desc = this.getFormattedMessage("change.bean.created", new Object[]{where});
							break;
						case 1: // modify
							msg1 = this.getFormattedMessage("change.attribute.change.part1",new Object[]{where});
							msg2 = this.getlocalizedMessage("change.attribute.change.from");
							msg3 = this.getlocalizedMessage("change.attribute.change.to");
							// For example, where="Server-1", from="10", to="20" gives part1 + " "
							// + from-text + " \"10\" " + to-text + " \"20\"". A null value prints
							// as null inside the quotes.
							desc = msg1+" "+msg2+" \""+from+"\" "+msg3+" \""+to+"\"";
							// Type is rewritten only for modifications: a null type becomes the
							// unknown label, and any other type gets the attribute label appended.
							if(type == null){
								type = this.getlocalizedMessage("change.type.unknown");
							}else{
								type = type +" "+ this.getlocalizedMessage("change.attribute.label");
							}
							break;
						case 2: //delete
							desc= this.getFormattedMessage("change.bean.removed", new Object[]{where});
							break;	
					}// end of switch
					entry.put("Desc", desc);
					entry.put("Type", type);
				}//end for
			}//end if null
		}catch (Exception e){
			s_log.warning("Exception occurs while calling getChangeList", e);
			return new ArrayList<Map<String, Object>>();
		}
		return changeList;
	}
	
	
	/**
	 * add ObjectName to the check list
	 * @param restartList
	 * @return the restart list with lifecycle and task details, or an empty list on error
	 */
	private List<Map<String, Object>> _getRestartCheckList(List<Map<String, Object>> restartList){
		try {
			if(restartList != null){
				// The domain configuration MBean is looked up once, on the first resource entry,
				// and reused for the rest of the loop.
				ObjectName domainMBean = null;
				for(Map<String, Object> entry : restartList){
					String type = (String)entry.get("Type");
					String name = (String)entry.get("Name");
					ObjectName oName = (ObjectName)entry.get("objectName");
					ObjectName lcmMBean = null;
					String displayType = type;
					if(type != null && type.equals("adminServer")){
						displayType = this.getlocalizedMessage("adminserver.type");
						// For example, name "ms1" gives
						// "com.bea:Name=ms1,Type=ServerLifeCycleRuntime". A name that makes the
						// ObjectName malformed throws, and the outer catch then returns an empty
						// list for all entries.
						lcmMBean = new ObjectName("com.bea:Name="+name+",Type=ServerLifeCycleRuntime");
					}else if(type != null && type.equals("managedServer")){
						displayType = this.getlocalizedMessage("managedserver.type");
						lcmMBean = new ObjectName("com.bea:Name="+name+",Type=ServerLifeCycleRuntime");
					}else if(type != null && type.equals("partition")){
						displayType = this.getlocalizedMessage("partition.type");
						lcmMBean = new ObjectName("com.bea:Name="+name+",Type=PartitionLifeCycleRuntime,DomainPartitionRuntime="+name);
					}else if(type != null && type.equals("resource")){
						displayType = this.getlocalizedMessage("resource.type");
						// A failed resource lookup is only logged. That entry is left without a
						// lifecycle MBean, and the loop goes on.
						try{
							if(domainMBean == null){
								domainMBean = WLSUtils.getDomainconfiguration(this.getEditMBeanConnection());
							}
							lcmMBean = (ObjectName)this.getEditMBeanConnection().invoke(domainMBean, "lookupSystemResource", new Object[]{name}, new String[]{"java.lang.String"});
						}catch(Exception e){
							s_log.warning(e.getMessage(), e);
						}
					}
					entry.put("displayType", displayType);
					// Unknown or null types keep their raw type as displayType, and "objectName"
					// is overwritten with null.
					entry.put("objectName", lcmMBean);
					// Without a lifecycle MBean, no task keys are added. A lifecycle MBean without
					// tasks gets the none text, and a task whose status cannot be read gets the
					// unknown text.
					if(lcmMBean != null){
						ObjectName lastTaskMBean = getLastActionTaskMBean(this.getMasConn(), lcmMBean);
						String lastTaskStatus = null;
						if(lastTaskMBean != null){
							lastTaskStatus = getActionTaskStatusString(this.getMasConn(), lastTaskMBean);
							if(lastTaskStatus == null){
								lastTaskStatus = this.getlocalizedMessage("svr.restart.status.unknown");
							}
						}else{
							lastTaskStatus = this.getlocalizedMessage("svr.restart.status.none");
						}
						entry.put("taskObjectName", lastTaskMBean);
						entry.put("taskStatus", lastTaskStatus);
					}
				}//end for
			}//end if null
		}catch (Exception e){
			s_log.warning("Exception occurs while calling getChangeList", e);
			return new ArrayList<Map<String, Object>>();
		}
		return restartList;
	}
	
	public EditSessionPreferences getEditSessionPreferencesWoringCopy(){
		// The copy is made from the loaded preferences on first access. A default-constructed
		// instance is used when none were loaded.
		if(_editSessionPreferencesWoringCopy == null){
			if(_editSessionPreferences == null){
				_editSessionPreferences = new EditSessionPreferences(null);
			}
			_editSessionPreferencesWoringCopy = _editSessionPreferences.getInstanceCopy();
		}
		return _editSessionPreferencesWoringCopy;
	}

	/**
	 * Discards pending edits; the next getter call copies the loaded preferences again.
	 */
	public void doCancelEditSessionPreferences(){
		_editSessionPreferencesWoringCopy = null;
	}
	
	/**
	 * Does nothing when there is no working copy. The copy is not cleared after success; the next
	 * status refresh replaces it.
	 */
	public void doUpdateEditSessionPreferences(){
		ConfigurationSessionManager configMgr =  ConfigurationSessionManagerFactory.getConfigurationSessionManager();
		try{
			if(_editSessionPreferencesWoringCopy != null){
				configMgr.setEditSessionPreferences(_editSessionPreferencesWoringCopy);
				if(s_log.isFineEnabled()){
					s_log.warning("Edit session preference updated", new Object[0]);
				}
			}
		}catch(Exception e){
			// A failure is logged, then wrapped with the confirmation-failed message and the
			// detail text from GeneralUtil.
			s_log.warning("Exception occurs while calling doUpdateEditSessionPreferences.", e);
			LocalizedMessage message = new LocalizedMessage(this.getlocalizedMessage("change.editsession.confirmation.failed"));
			String detailedMsg = GeneralUtil.getMessage(e);
			LocalizedMessage details = new LocalizedMessage(detailedMsg == null ? "" : detailedMsg);
			EMSystemException esc = new EMSystemException( MessageType.ERROR, message, details, e);
			if ( e != null && esc.getCause() == null ){ 
				esc.initCause( e );
			}
			throw esc;
		}
	}
	
	/**
	 * Same lazy-copy rule as the edit-session preferences, applied to recording preferences.
	 */
	public RecordingPreferences getRecordingPreferencesWoringCopy(){
		if(_recordingPreferencesWoringCopy == null){
			if(_recordingPreferences == null){
				_recordingPreferences = new RecordingPreferences(null);
			}
			_recordingPreferencesWoringCopy = _recordingPreferences.getInstanceCopy();
		}
		return _recordingPreferencesWoringCopy;
	}
	
	public void doCancelRecordingPreferences(){
		_recordingPreferencesWoringCopy = null;
	}
	
	/**
	 * Does nothing when there is no working copy. Failures are wrapped in EMSystemException the
	 * same way as for edit-session preferences.
	 */
	public void doUpdateRecordingPreferences(){
		ConfigurationSessionManager configMgr =  ConfigurationSessionManagerFactory.getConfigurationSessionManager();
		try{
			if(_recordingPreferencesWoringCopy != null){
				configMgr.setRecordingPreferences(_recordingPreferencesWoringCopy);
				if(s_log.isFineEnabled()){
					s_log.warning("REcording preference updated", new Object[0]);
				}
			}
		}catch(Exception e){
			s_log.warning("Exception occurs while calling doUpdateRecordingPreferences.", e);
			LocalizedMessage message = new LocalizedMessage(this.getlocalizedMessage("change.editsession.confirmation.failed"));
			String detailedMsg = GeneralUtil.getMessage(e);
			LocalizedMessage details = new LocalizedMessage(detailedMsg == null ? "" : detailedMsg);
			EMSystemException esc = new EMSystemException( MessageType.ERROR, message, details, e);
			if ( e != null && esc.getCause() == null ){ 
				esc.initCause( e );
			}
			throw esc;
		}
	}

	/**
	 * Maps a change menu key to a session-manager call: lock-and-edit starts with false, and
	 * take-lock starts with true. Release and undo both roll back. Any failure, including an
	 * unrecognized or null name, is wrapped in EMSystemException.
	 */
	public void doConfigurationSessionAction(String menuItemName){
		ConfigurationSessionManager configMgr =  ConfigurationSessionManagerFactory.getConfigurationSessionManager();
		try{
			if(menuItemName != null && menuItemName.equals(LOCK_AND_EDIT_MENU)){
				configMgr.startTransaction(false);
			}else if(menuItemName != null && menuItemName.equals(TAKE_LOCK_AND_EDIT_MENU)){
				configMgr.startTransaction(true);
			}else if(menuItemName != null && menuItemName.equals(RELEASE_CONFIGURATION_MENU)){
				// An MBeanTargetException with error type 5 is swallowed, so the release counts as
				// completed. Any other error type is rethrown and then wrapped below.
				try{
					configMgr.rollbackTransaction();
				}catch(MBeanTargetException e){
					if(e.getErrorType() != 5){
						throw e;
					}
				}
			}else if(menuItemName != null && menuItemName.equals(ACTIVATE_CHANGES_MENU)){
				configMgr.commitTransaction();
			}else if(menuItemName != null && menuItemName.equals(UNDO_CHANGES_MENU)){
				// rollback errors of type 5 are ignored
				try{
					configMgr.rollbackTransaction();
				}catch(MBeanTargetException e){
					if(e.getErrorType() != 5){
						throw e;
					}
				}
			}else{
				// Null, VIEW_* and any other key end here. The IllegalArgumentException is caught
				// below and wrapped like every other failure.
				throw new IllegalArgumentException(this.getlocalizedMessage("change.editsession.confirmation.unrecongnized.operation"));
			}
			if(s_log.isFineEnabled()){
				s_log.warning("Change Center operation completed : "+menuItemName, new Object[0]);
			}
		}catch(Exception e){
			s_log.warning("Exception occurs while calling changecenter operation for"+menuItemName, e);
			LocalizedMessage message = new LocalizedMessage(this.getlocalizedMessage("change.editsession.confirmation.failed"));
			String detailedMsg = GeneralUtil.getMessage(e);
			LocalizedMessage details = new LocalizedMessage(detailedMsg == null ? "" : detailedMsg);
			EMSystemException esc = new EMSystemException( MessageType.ERROR, message, details, e);
			if ( e != null && esc.getCause() == null ){ 
				esc.initCause( e );
			}
			throw esc;
		}
	}
	
	/**
	 * Returns whatever the session manager's startRecording returns. Failures are logged and
	 * rethrown unwrapped, unlike the session actions.
	 */
	public String doRecordingStartAction(String basePath, String fileName,boolean append) throws Exception{
		ConfigurationSessionManager configMgr =  ConfigurationSessionManagerFactory.getConfigurationSessionManager();
		try {
			String result = configMgr.startRecording(basePath, fileName, append);
			if(s_log.isFineEnabled()){
				s_log.warning("startRecording operation completed", new Object[0]);
			}
			return result;
		} catch (Exception e) {
			s_log.warning("Exception occurs while calling doRecordingStartAction. ", e);
			throw e;
		}
	}
	
	/**
	 * Failures are logged and rethrown unwrapped.
	 */
	public void doRecordingStopAction() throws Exception{
		ConfigurationSessionManager configMgr =  ConfigurationSessionManagerFactory.getConfigurationSessionManager();
		try {
			configMgr.stopRecording();
			if(s_log.isFineEnabled()){
				s_log.warning("startRecording operation completed", new Object[0]);
			}
		} catch (Exception e) {
			s_log.warning("Exception occurs while calling doRecordingStopAction. ", e);
			throw e;
		}
	}

	@Override
	public ChangeCenterManager getChangeCenterManager() {
		return _changeCenterManager;
	}

	public void setChangeCenterManager(ChangeCenterManager data) {
		this._changeCenterManager = data;
	}
	
	public RestartControlTaskHandler getControlTaskHandler(){
		return _restartControlTaskHandler;
	}
	
	/**
	 * A null list is ignored, and any previous handler is kept. Otherwise a new handler replaces
	 * the old one and begins on the MBean server connection from getMasConn.
	 */
	public void doBeginRestartTask(List<Map<String, Object>> selectedServers) throws Exception{
		if(selectedServers == null){
			return;
		}
		
		_restartControlTaskHandler = new RestartControlTaskHandler(selectedServers);
		_restartControlTaskHandler.begin(getMasConn());
	}

	/**
	 * doBeginRestartTask must have run first, or the handler is null.
	 */
	public void doExecuteRestartTask() throws Exception{
		_restartControlTaskHandler.doTask(getMasConn());
	}
	
	/**
	 * Returns true while no manager is set; otherwise it follows the manager's admin flag.
	 */
	public boolean isEnabled(){
		return _changeCenterManager != null ? _changeCenterManager.isAdmin() : true;
	}
	

	/**
	 * Returns the task with the greatest BeginTime. Because the comparison is strict, ties keep
	 * the earlier array entry: begins [100, 300, 300] pick index 1. With no tasks it returns null.
	 * Any read failure, including one on a single task, also returns null, and only the MBean name
	 * is logged.
	 */
	public static ObjectName getLastActionTaskMBean(MBeanServerConnection conn, ObjectName parentLifeCycleMBean){
		try{
			ObjectName[] taskMBeans = (ObjectName[]) conn.getAttribute(parentLifeCycleMBean, LIFECYCLE_MBEAN_ATTR_NAME_TASKS);
			ObjectName lastTaskMBean = null;
			long lastTaskBegin = 0;
			if(taskMBeans != null){
				for(int i=0;i<taskMBeans.length;i++){
					long begin = ((Long)conn.getAttribute(taskMBeans[i], TASK_MBEAN_ATTR_NAME_BEGIN)).longValue();
					if(lastTaskMBean == null || begin > lastTaskBegin){
						lastTaskBegin = begin;
						lastTaskMBean = taskMBeans[i];
					}
				}//end for
			}
			return lastTaskMBean;
		}catch(Exception e){
			s_log.warning("Exception occurs when calling getLastActionTaskMBean on"+parentLifeCycleMBean, new Object[0]);
		}
		return null;
	}
	
	/**
	 * Builds "operation (status)". For example, operation "X" and status "Y" give "X (Y)". A null
	 * attribute prints as the text "null", so the method returns null only when a read throws.
	 */
	public static String getActionTaskStatusString(MBeanServerConnection conn, ObjectName taskMBean){
		try{
			String status = (String)conn.getAttribute(taskMBean, TASK_MBEAN_ATTR_NAME_STATUS);
			String operation = (String)conn.getAttribute(taskMBean, TASK_MBEAN_ATTR_NAME_OPERATION);
			return operation+" ("+status+")";
		}catch(Exception e){
			s_log.warning("Exception occurs when calling getActionTaskStatus on"+taskMBean, new Object[0]);
		}
		return null;
	}

}
