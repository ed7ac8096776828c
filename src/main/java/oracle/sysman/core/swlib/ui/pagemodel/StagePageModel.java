/*
 * Backs the page that stages a software library entity's files onto a chosen host directory. A
 * caller sets the entity URN string and then calls initializeData, which loads the component's
 * display data and, through loadFilesList, builds one StageFileEntry per file, the stage-enabled
 * flag and any warning messages. The page then sets the host name and calls getHostList, which
 * puts a single host bean into m_hosts; setSelectedLocation and stageEntity both read the
 * credential reference from that bean, so getHostList must run first. stageEntity checks the host,
 * the directory and the selected files again before it submits the stage job.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.JobPermission;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.emas.pagemodel.jeeappcomp.UIFileEntry;
import oracle.sysman.emas.pagemodel.osbresourcecomp.UIStorageLocation;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.UIStorageLocationFactory;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.EXAGTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferManagerImpl;

public class StagePageModel extends EMObject {

	/**
	 * Prefix of the job name; stageEntity appends an underscore and the current time in
	 * milliseconds.
	 */
	public static final String		STAGE_ENTITIES_JOB_COMMAND = "SwlibStageEntities";
	private static final Logger		s_log			 = Logger.getLogger("core.swlib.ui");
	/**
	 * Input set through setEntityStrURN; while it is null, initializeData only logs a warning and
	 * every loaded field stays null.
	 */
	private String                  	m_entityURNStr;
	private URN				m_entityURN = null;
	/**
	 * Loaded by initializeData; loadFilesList, checkIfStatusChanged and stageEntity all read it,
	 * so none of them work before a successful initialization.
	 */
	private Component 			m_comp = null;
	private Locale				m_locale = null;
	private String				m_displayName = null;
	private String 			m_desc = null;
	private String 			m_typeName = null;
	private String				m_subTypeName = null;
	private String				m_parentDir = null;
	private String				m_rev = null;
	private String				m_srcLocation = null;
	/**
	 * Holds the one-letter code from setStorageType(StoragePluginType), while m_storageTypeStr
	 * holds the display text from SWLibUtil.
	 */
	private String				m_storageType = null;
	private String				m_storageTypeStr = null;
	private String				m_srcLocationPath = null;
	private boolean			m_messagePresent;
	/**
	 * Stays null until setWarningMessage first adds a message.
	 */
	private ArrayList			m_messagesList;
	private boolean 			m_stageEnabled;                 // Boolean flag to enable/disable the stage button 
	private boolean 			m_NFSStorageType;               // Boolean flag to indicate the the storage plugin type from the original location where SUAs live is NFS or not
	private long 			m_spaceReqdinBytes = 0;         // Initializing the space required for the SUA's to be staged
	private boolean			m_overWriteFlag;
	private	String				m_hostName;
	/**
	 * Destination directory on the target host, set by setSelectedLocation or setLocation; null
	 * means no directory is chosen and makes stageEntity fail.
	 */
	private String				m_loc;
	/**
	 * Plugin type of the component's file set; it stays null when the component has no file set.
	 */
	private StoragePluginType		m_pt = null;
	/**
	 * getHostList clears and refills this list with exactly one host bean, whose credential
	 * reference is read at index 0 later.
	 */
	private List 				m_hosts = new ArrayList();		
	
	/**
	 * One entry per file entry of the file set, in iteration order; the page edits the selection
	 * flags in place.
	 */
	private List<StageFileEntry>  		m_files = new ArrayList<StageFileEntry>();
	private EMCredsSegmentBean				m_credsSegmentBean = null;	
	
	public StagePageModel()
	{
	}

	/**
	 * This method initializes the internal data cache related to this
	 * page model class.
	 */
	public void initializeData() 
	{
		try
		{
			// With no URN string the method returns quietly, so the page shows null fields and an
			// empty file list instead of failing.
			if (this.m_entityURNStr == null)
			{
				s_log.warning("Input parameter to StagePageModel is null ");
			}
			else
			{
				// Sets the software library context before any ComponentManager call in this
				// block.
				UIUtil.setSwlibContext();
				m_locale = NLSUtil.getClientLocale();
				// A malformed URN or a failed lookup throws here and ends in the catch below.
				m_entityURN = URN.fromString(m_entityURNStr);
				ComponentManager cmgr = UIUtil.getComponentManager();
				m_comp = cmgr.getComponent(m_entityURN);
				m_rev = m_comp.getVersion();
				m_displayName = m_comp.getDisplayName(m_locale);
				m_desc = m_comp.getDescription(m_locale); 
				m_typeName  =  m_comp.getType().getDisplayName(m_locale);
				ComponentSubtype compSubType =  m_comp.getSubtype();
				// Subtype is optional; m_subTypeName stays null when the component has none.
				if (null != compSubType) m_subTypeName   = compSubType.getDisplayName(m_locale);
				m_parentDir  = cmgr.getCategory(m_comp.getParentCategoryUrn()).getDisplayName(m_locale);

				// Must run after m_comp and m_locale are set, because loadFilesList reads both.
				loadFilesList();
				setOverWriteFlag(false);
			}
		}
		catch (Exception ce)
		{
			// Every failure, including an EMSystemException thrown from loadFilesList, is wrapped
			// again with an "Internal Error" prefix.
			throw new EMSystemException(MessageType.ERROR, 
						new LocalizedMessage("Internal Error : " + ce.getMessage()),
						new LocalizedMessage("Check the log files for details"), 
						ce);

		}

	}


	/**
	 * This method fetches the list of related files for this entity that needs to be 
	 * rendered in the stage page.
	 * 
	 */	
	private void loadFilesList() {
		try
		{
			// Staging starts enabled and each check below can only switch it off; every failed
			// check adds its own warning, so several messages can show at once.
			setStageEnabled(true);
			FileSet fs = m_comp.getFileSet();
			StorageLocation sl = null;

			if ( fs != null ) {
				m_pt = fs.getStoragePluginType();
				// Sets the NFS flag that stageEntity later uses to reject Windows targets and
				// passes to the job.
				setNFSStorageType(m_pt.equals(StoragePluginType.NFS)); 
				setStorageType(m_pt);
				try 
				{
					// A null iterable means no files; a non-null but empty one falls through to
					// the "no ready files" warning, since no entry sets the flag.
					Iterable fes = fs.getFileEntries();
					if(fes != null)
					{
						Iterator itr = fes.iterator();
						boolean atleastOneReadyFile = false;
						while (itr.hasNext()) {
							FileEntry fe = (FileEntry)itr.next();
							// Only the first entry's storage location is kept; the reachability
							// probe and the source location shown below use it.
							if(sl == null) 
							{
								sl = fe.getStorageLocation();
							}
							UIFileEntry ufe = 
								new UIFileEntry(fe.getPath(), fe.getSize(),
										fe.getContentType(), fe.getRelativeSrcPath(), true);

							FileEntryStatusType fest = fe.getStatus();
							String status = fest.getKey().localize(m_locale);
							ufe.setFileEntryStatus(fest, status);
							// Only READY entries add to the space total and start out selected;
							// the rest are shown disabled. Example: entries READY 100 bytes, READY
							// 50 bytes and one of another status with 200 bytes give 150 bytes and
							// two selected rows.
							if (fest == FileEntryStatusType.READY) {
								atleastOneReadyFile = true;
								m_spaceReqdinBytes += fe.getSize();
							}

							boolean isSelectedForStaging =fest == FileEntryStatusType.READY ;
							boolean isDisabled = fest != FileEntryStatusType.READY; 
							StageFileEntry sfe = new StageFileEntry( ufe, isSelectedForStaging, isDisabled);
							sfe.setOriginalFE(fe);
							m_files.add(sfe);
						}
						if (!atleastOneReadyFile) {
							setStageEnabled(false);
							setWarningMessage("STAGE_ERR_NO_READY_FILES_MSG",true);
						}
					}
					else {
						setStageEnabled(false);
						setWarningMessage("STAGE_ERR_NO_FILES_ASSOC_MSG",true);
					}
				}
				catch(StorageException se)
				{
					// A storage failure while reading entries is fatal: the messages are
					// localized, joined by SWLibUtil and thrown, and the ComponentException catch
					// below does not intercept them.
					List<String> erMsgs = new ArrayList<String>();
					se.localizeMessages(getLocale(),erMsgs);
					String errorMessage = SWLibUtil.getErrorMessage(erMsgs);
					throw new EMSystemException(MessageType.ERROR, 
							new LocalizedMessage(errorMessage),null, se);
				}
				// Fetching the authentication info fails if the agent location is not accessible
				try {
					// For AGENT and EXTAGENT locations, getAuthInfo is called only to test that
					// the location can be reached; a failure disables staging but the page still
					// loads, showing the exception text. Other plugin types skip this probe.
					if (m_pt.equals(StoragePluginType.AGENT)) {
						AGENTStorageLocationImpl agl = (AGENTStorageLocationImpl) sl;
						agl.getAuthInfo();
					} else if (m_pt.equals(StoragePluginType.EXTAGENT)) {
						EXAGTStorageLocationImpl agl = (EXAGTStorageLocationImpl) sl;
						agl.getAuthInfo();
					} 
				}
				catch (StorageException e) {
					setStageEnabled(false);
					setWarningMessage(e.getLocalizedMessage(), false);
				} 
			}
			else {
				setStageEnabled(false);
				setWarningMessage("STAGE_ERR_NO_FILES_ASSOC_MSG",true);
			}
			// The CREATE_JOB privilege is checked apart from the file checks, so a user without it
			// sees the files but cannot stage.
			JobPermission jperm = new JobPermission("CREATE_JOB");
			boolean createJobPriv = AdminUtil.checkPermission(jperm);
			if(!createJobPriv) {
				setStageEnabled(false);
				setWarningMessage("STAGE_ERR_PRIV_JOB_MSG", true);
			}

			// If there is no location or the factory fails, uis1 stays null and null is passed to
			// both SWLibUtil formatters.
			UIStorageLocation uis1 =null;
			if(sl != null) {
				try {
					uis1 = UIStorageLocationFactory.getUIStorageLocation(m_pt, sl);
				}
				catch (StorageException se)
				{
					setStageEnabled(false);
					setWarningMessage(se.getLocalizedMessage(),false);
				}
				if (uis1 != null) {
					setSrcLocation(uis1.getName());
				}
			}

			setSrcLocationPath(SWLibUtil.getFormattedLocation(uis1));
			setStorageTypeStr(SWLibUtil.getStorageType(uis1));
		}
		catch (ComponentException ce)
		{
			throw new EMSystemException(MessageType.ERROR, 
						new LocalizedMessage("An error was encountered during the load of this page."),
						new LocalizedMessage("Please see the log for detail."), 
						ce);
		}

	}

	/**
	 * This method serves as an action method for stage button click event.
	 * It validates the selected host, location and files and submits the stage job.
	 * 
	 * @return the submitted stage job
	 */	
	public Job stageEntity() 
	{
		// User name and localized action fill the host, location, status and file-count error
		// messages below.
		String user = EMExecutionContext.getExecutionContext().getEMUser();
		String action = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "STAGE_ACTION", m_locale);
		Object[] args = new Object[] { user, action} ;
		String errMsg = null;
		if(m_hostName == null) {
			errMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,"STAGE_ERR_NOHOSTSELECTED_MSG",args,m_locale);
			throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage(errMsg), null); 
		}

		//Reject staging from an NFS source location to a windows target host
		boolean isTargetWinOS = false;
		try
		{
			// A failed OS check is only logged; isTargetWinOS stays false, so staging goes on as
			// for a non-Windows host.
			isTargetWinOS = AdminUtil.isTargetOSWindows(null, m_hostName, "host");
		}
		catch (Exception e)
		{
			s_log.warning("Windows OS check failed ", e);	
		}

		// An NFS source cannot be staged onto a Windows host.
		if(isTargetWinOS && m_NFSStorageType) {
			args = new Object[] { this.m_displayName} ;
			errMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,"STAGE_ERR_NFSSOURCEWINTARGET_MSG",args,m_locale);
			throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage(errMsg), null); 
		}

		if(m_loc == null) {
			errMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,"STAGE_ERR_NOLOCSELECTED_MSG",args,m_locale);
			throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage(errMsg), null); 
		}
		// Backslashes become forward slashes and are stored back into m_loc; for example
		// "C:\stage\dir" becomes "C:/stage/dir", the value passed to the job.
		setLocation(m_loc.replaceAll("\\\\", "/")); 

		// Finding out if the list of files to be staged is valid
		Iterator it = m_files.iterator();
		boolean atleastOneSelected = false;
		ArrayList chosenFilePaths = new ArrayList();
		ArrayList chosenFileSrcPaths = new ArrayList();
		List filesWithIssues = new ArrayList();
		// Each selected entry is checked again: the first whose status is no longer READY reloads
		// the list and aborts; otherwise it is kept only if it still exists in storage, and an
		// access error counts as missing.
		while( it.hasNext() ) {

			StageFileEntry sfe = (StageFileEntry)it.next();
			if(sfe.isSelectedForStaging()) {			
				if(checkIfStatusChanged(sfe)){
					errMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,"STAGE_ERR_STATUS_CHANGED_MSG",args,m_locale);
					loadFilesList();
					throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage(errMsg), null); 
				}
				atleastOneSelected = true;
				FileEntry fe = sfe.getOriginalFE();
				boolean fileExists = true;
				try {
					fileExists = fe.existsInStorage();
				} catch (LocationAccessException e) {
					fileExists = false;
				}
				if(fileExists){
					chosenFilePaths.add(sfe.getFileEntry().getStageFilePath());
					chosenFileSrcPaths.add(sfe.getFileEntry().getSrcPath());
				} else {
					filesWithIssues.add(sfe);
				}
			}
		}
		// Reached after the loop only when nothing was selected, since a changed status throws
		// inside the loop.
		if( !atleastOneSelected) {
			errMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,"STAGE_ERR_ATLEAST_ONE_FILE_MSG",args,m_locale);
			throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage(errMsg), null); 
		}
		// Missing files are reported together as a comma list; entries "a.zip" and "b.zip" give
		// "a.zip,b.zip". When isOracleOwned() is true, a reimport hint fills the third message
		// argument, otherwise it is empty.
		if (!filesWithIssues.isEmpty()) {
			Iterator i = filesWithIssues.iterator();
			StringBuilder sb = new StringBuilder();
			StageFileEntry sfe = null;
			boolean first = true;
			while (i.hasNext()) {
				sfe = (StageFileEntry)i.next();
				if (!first) 
					sb.append("," + sfe.getFileEntry().getStageFilePath());
				 else {
					first = false;
					sb.append(sfe.getFileEntry().getStageFilePath());
				}
			}
			String oomsg = "";
			if (m_comp.isOracleOwned()) 
				oomsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,"HELP_OO_REIMPORT",null,m_locale); 
			Object[] args1 = new Object[] { this.m_displayName, sb.toString(), oomsg} ;
			errMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,"STAGE_FILE_NOT_IN_STORAGE",args1,m_locale);
			throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage(errMsg), null); 
		}

		// All is ok. Go ahead and submit the stage job
		String[] chosenFilePathsArr = new String[chosenFilePaths.size()];
		chosenFilePaths.toArray(chosenFilePathsArr);

		String[] chosenFileSrcPathsArr = new String[chosenFileSrcPaths.size()];
		chosenFileSrcPaths.toArray(chosenFileSrcPathsArr);


		EMExecutionContext.getExecutionContext();
		// Uses the credential of the host bean built by getHostList; setSelectedLocation may
		// already have saved it.
		EMCredentialReference credRef = ((RfbHostBean) m_hosts.get(0)).getCredentialReference();
		Job job = null;
		try {
			FileTransferManagerImpl ftmgr = (FileTransferManagerImpl) FileTransferManagerFactory.getInstance().getFileTransferManager();
			// For example, a clock reading of 1000 gives the name "SwlibStageEntities_1000".
			String jobName = STAGE_ENTITIES_JOB_COMMAND + "_" + System.currentTimeMillis();
			// Host, normalized directory, credential, overwrite choice and NFS flag are passed on
			// together with the fixed mode "mount".
			job = ftmgr.submitStageJobEx(this.m_entityURN, chosenFilePathsArr,
					getHostName(),  m_loc, 
					credRef, m_overWriteFlag, m_NFSStorageType, "mount", jobName);
		}
		catch(Exception e)
		{
			// Any failure from getting the manager or submitting the job becomes a generic staging
			// error.
			throw new EMSystemException(MessageType.ERROR, 
										new LocalizedMessage("An error was encountered during staging."),
										new LocalizedMessage("Please see the log for detail."), 
										e);
		}
		return job;
	}

	/*
	 * This API checks if the status of the file entry has been changes since the page was
	 * rendered
	 * @param StageFileEntry sfe - file entry being checked
	 */
	private boolean checkIfStatusChanged(StageFileEntry sfe){
		// Reads the entry again by its stage path from the component's current file set; if it is
		// no longer READY, its displayed status is updated, it is deselected and true is returned.
		// With no file set the result is false, and any exception is handed to
		// SWLibUtil.throwEMException.
		boolean statusChanged = false;
		try{
			UIUtil.setSwlibContext();
			FileSet fs = m_comp.getFileSet();
			if(fs != null){
				FileEntry fe = fs.getFileEntry(sfe.getFileEntry().getStageFilePath());
				if(!fe.getStatus().equals(FileEntryStatusType.READY)){
					sfe.getFileEntry().setFileEntryStatus(fe.getStatus(), fe.getStatus().getKey().localize(m_locale));
					sfe.setSelectedForStaging(false);
					statusChanged = true;
				}


			}
		}
		catch(Exception e){
			SWLibUtil.throwEMException(e,null);
		}
		return statusChanged;
	}

	/**
	 * This method is for setting up the entityUrn string
	 * @param entityURN
	 */
	public void setEntityStrURN(String entityURN)
	{
		// Only stores the string; it takes effect at the next initializeData.
		m_entityURNStr = entityURN;
	}

	public String getEntityStrURN()
	{
		return m_entityURNStr;
	}

	/**
	 * These display getters return null until initializeData has succeeded.
	 */
	public String getEntityName(){return m_displayName;}

	public String getDescription(){return m_desc;} 

	public String getTypeDisplayName(){return m_typeName;}

	public String getSubtypeDisplayName(){return m_subTypeName;}

	public String getParentDirectoryDisplayName(){return m_parentDir;}

	/**
	 * This method sets the stageEnabled flag accordingly so that stage button can be enabled/disabled.
	 * @param stageEnabled - whether the stage button should be enabled
	 */
	public void setStageEnabled(boolean stageEnabled) {
		this.m_stageEnabled = stageEnabled;
	}

	/**
	 * This method checks the stageEnabled flag to decide if the stage button should be enabled/disabled.
	 * @return whether the stage button should be enabled
	 */
	public boolean isStageEnabled() {
		return m_stageEnabled;
	}
	/**
	 * @param messagePresent boolean flag for whether or not there exists messages to be rendered
	 */  
	public void setMessagePresent(boolean messagePresent) {
		this.m_messagePresent = messagePresent;
	}

	/**
	 * @return boolean flag for whether or not there exists messages to be rendered
	 */
	public boolean isMessagePresent() {
		return m_messagePresent;
	}


	/**
	 * This method sets the NFSStorageType flag telling if the source storage type for SUA files is NFS or not.
	 * @param NFSStorageType - this is for checking if the source storage type is NFS
	 */
	public void setNFSStorageType(boolean m_NFSStorageType) {
		this.m_NFSStorageType = m_NFSStorageType;
	}

	/**
	 * This method returns NFSStorageType
	 * @return m_NFSStorageType
	 */
	public boolean isNFSStorageType() {
		return this.m_NFSStorageType;
	}

	/**
	 * Returns the live list, so selection changes made by the page are seen by stageEntity.
	 */
	public List<StageFileEntry> getFileEntries() { return m_files; }


	public void setHostName(String hostName) {m_hostName = hostName;}

	public String getHostName(){return m_hostName;}

	public void setLocation(String location){ m_loc = location;}

	public String getLocation() { return m_loc; }

	public void setSrcLocation(String usrcLocation){ m_srcLocation = usrcLocation;}

	public String getSrcLocation() { return m_srcLocation; }

	public void setStorageTypeStr(String storageType){ m_storageTypeStr = storageType;}

	public String getStorageTypeStr() { return m_storageTypeStr; }	
	
	public void setStorageType(String storageType){ m_storageType = storageType;}
	
	/**
	 * OMS and AGENT map to "W"; HTTP, NFS and EXTAGENT map to "R"; any other type leaves the
	 * earlier value unchanged.
	 */
	public void setStorageType(StoragePluginType sp)
	{
		if(sp.equals(StoragePluginType.OMS) || sp.equals(StoragePluginType.AGENT))
		{
			setStorageType("W");
		}
		else if(sp.equals(StoragePluginType.HTTP) || sp.equals(StoragePluginType.NFS) || sp.equals(StoragePluginType.EXTAGENT))
		{
			setStorageType("R");
		}
	}
	
	public String getStorageType() { return m_storageType; }
	
	public void setSrcLocationPath(String SrcLocationPath){ m_srcLocationPath = SrcLocationPath;}

	public String getSrcLocationPath() { return m_srcLocationPath; }

	public void setOverWriteFlag(boolean overwriteFlag){ m_overWriteFlag = overwriteFlag;}

	public boolean isOverWriteFlag() { return m_overWriteFlag; }

	/**
	 * Formats the entity display name and version, both null before initialization.
	 */
	public String getTitle(){
		Object[]  args = new Object[] { m_displayName,m_rev  };
		String title = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE,"STAGE_TITLE",args,m_locale); 
		return title;
	}

	// Rebuilds the host list with the currently selected host
	public List getHostList() { 
		// Every call throws away the earlier bean and builds a new one for the current host name,
		// set to always save a newly entered credential.
		m_hosts.clear();
		RfbHostBean rfb = new RfbHostBean(m_hostName);
		rfb.setAlwaysSaveNewCred(true);
		m_hosts.add( rfb );
		return m_hosts; 
	}

	// Support for displaying DHP browse tree.
	public boolean isShowTree(){ return true;}
	/**
	 * Browse tree settings: one selection at a time, directories only.
	 */
	public String getSelectionType(){ return "single";} 
	public String getDisplayType(){ return "RFS_DIRS";} 
	public void setSelectedLocation(List selFiles)
	{
		// Only the first row is used; it must be a directory, and the destination is its path
		// joined directly to its name, e.g. path "/u01/" and name "stage" give "/u01/stage".
		if(selFiles != null) {

			Map oneRow = (Map) selFiles.get(0);
			Boolean isDir = (Boolean)oneRow.get("isDirectory");
			if( !isDir.booleanValue()) {
				String errMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,"ERR_NOT_A_DIR",m_locale);
				throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage(errMsg), null,null); 
			}

			String parentPath = (String)oneRow.get("path"); 
			String filename = (String)oneRow.get("name");
			m_loc = parentPath+filename; 

			// Reject a destination directory that is not allowed
			try {
				// A directory that is not allowed clears m_loc before the error is raised, so a
				// later stageEntity fails on the missing location.
				if (!AdminUtil.isDirectoryPathAllowed(m_loc, "")) throw new LocationAccessException(CommonMsgID.ERR_INVALID_TEMP_LOC_PATH, new String[] {m_loc});
			}
			catch(LocationAccessException lae) {
				m_loc = null;
				throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage(lae.getLocalizedMessage()), null,null); 
			}

			// Save the credential reference if it has not been saved yet.
			EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
			// A credential reference with no GUID is saved now, so the job submitted later refers
			// to a stored reference.
			EMCredentialReference credRef = ((RfbHostBean) m_hosts.get(0)).getCredentialReference();
			try
			{
				if(credRef.getReferenceGuid() == null)
				{
					EMSecurityContext.getSecurityContext();
					EMCredentialService svc = EMSecurityContext.getCredentialService();	
					svc.saveCredentialReference(emCtx.getConnection(), credRef);
				}
			}
			catch(Exception e)
			{
				SWLibUtil.throwEMException(e,null);
			}
		}
		else m_loc = null;
	}

	/**
	 * Adds a warning message to the messages list.
	 * @param input - message key or message text
	 * @param msgKeyPassed - whether input is a message key to be localized
	 */
	private void setWarningMessage(String input, boolean msgKeyPassed) 
	{
		// The input is localized as a bundle key or used as literal text, and every call also sets
		// the message-present flag.
		String msg = "";
		if ( msgKeyPassed)
		{
			msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, input, m_locale);
		}
		else
		{
			msg = input;
		}
		
		this.setMessagePresent(true);
		if (this.m_messagesList == null)
		{
			this.setMessagesList(new ArrayList());
		}

		this.m_messagesList.add(msg);
	}

	public void setMessagesList(ArrayList messagesList) {
		this.m_messagesList = messagesList;
	}

	public ArrayList getMessagesList() {
		return m_messagesList;
	}


	/**
	 * Returns null before initialization or when the component has no file set.
	 */
	public StoragePluginType getStoragePluginType()
	{
		return this.m_pt;
	}
}
