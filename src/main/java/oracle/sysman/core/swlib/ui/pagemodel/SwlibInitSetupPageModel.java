/*
 * Backs the initial-setup flow that configures the software library's first writable storage
 * location, either on the OMS or through an agent. The instance keeps form state (upload type,
 * location name, path, host, credentials) between requests. initializeTaskFlow reads whether
 * writable storage already exists. For an OMS location, setNewCredBean builds the credential
 * segment and newLocCred captures its reference before saveOMSStorage runs; for an agent location,
 * getHostList must build the host entry whose credential saveOMSAgentLocation reads. Each save
 * validates, stores and commits the location, refreshes its statistics, submits a
 * metadata-registration job and a statistics job, and commits again; the job it records is then
 * reported by the job getters.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStoragePluginImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStoragePluginImpl;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;

public class SwlibInitSetupPageModel
{
	private static final Logger	s_log	= Logger.getLogger("core.swlib.admin.ui");
	private String				m_uploadType;
	/**
	 * Starts false and becomes true only after a save finishes every step, or when
	 * initializeTaskFlow finds writable storage already configured.
	 */
	private boolean				m_swlibConfigured	= false;
	private String				m_locName;
	private String				m_locPath;
	/**
	 * Holds at most one host, rebuilt from m_hostName each time getHostList is called.
	 */
	List <RfbHostBean>			m_hosts	= new ArrayList <RfbHostBean>();
	String						m_hostName	= null;
	boolean						m_twoSystemUpgrade	= false;
	private String				m_OMSCredName;
	/**
	 * Set by newLocCred, consumed by saveOMSStorage, and cleared in its finally block.
	 */
	private EMCredentialReference	m_newOMSLocCred;
	private EMCredsSegmentBean			m_credsSegmentBean	= null;
	/**
	 * Null until a save submits a registration job; getJobName, getJobExecutionId and
	 * getConfMsgWithJob dereference it.
	 */
	Job				m_lastSubmittedJob;
	
	/*
	 * To do any initialization. 
	 */
	public String initializeTaskFlow()
	{
		try {
			// The swlib context is set before StorageAdminUtil calls and cleared in finally on
			// every exit path.
			UIUtil.setSwlibContext();
			StorageManager sm = StorageAdminUtil.getStorageManager();
			m_twoSystemUpgrade = StorageAdminUtil.is2systemUpgrade();
			m_swlibConfigured = sm.isWriteableStorageConfigured();
			// Each initialization resets the upload type to OMS, whatever was chosen before.
			m_uploadType = UIUtil.OMS;  //default to oms
		}
		catch (Exception e) { 
			SWLibUtil.throwEMException(e, null);
		}
		finally{
        	UIUtil.clearSwlibContext();
        }
		return "ret_initMethod";
	}
	
	/**
	 * Save the OMS storage location to the database
	 * @return  True if the configuration was successful.  False if configuration was unsuccessful.
	 */
	public boolean saveOMSStorage() {
		try {
	        UIUtil.setSwlibContext();
	        
	        AbstractStoragePlugin asp = StorageAdminUtil.getOMSStoragePlugin();
	        EMCredentialReference newCredRef  = m_newOMSLocCred;  
	        EMCredentialReference updatedCredRef = null;  
	        // With no captured credential, the location is created with a null credential
	        // reference.
	        if(newCredRef != null){
	        	// A credential entered but not yet saved is first stored under the name typed in
	        	// the segment bean, so setNewCredBean must have run. The saved reference is then
	        	// copied for swlib stripe usage.
	        	if(newCredRef instanceof EMCredentialReferenceForNewCred){
	        		EMCredentialReferenceForNewCred newCredRefUnsaved = (EMCredentialReferenceForNewCred)newCredRef;
	        		newCredRef = AdminUtil.saveNewCred(m_credsSegmentBean.getNewcredname(), newCredRefUnsaved);
	        	}
	        	updatedCredRef = AdminUtil.copyCredToNewCredOfSwlibStripeUsage(newCredRef, true);
	        }
	        AbstractStorageLocation sl = asp.newStorageLocation(m_locName, m_locPath, null, updatedCredRef);
	        AdminUtil.doWriteableStorageLocationValidation(sl);
	        // These casts rely on the OMS plugin producing OMS implementation types; any other
	        // type throws ClassCastException, which is caught below.
	        OMSStoragePluginImpl omsLocImpl = (OMSStoragePluginImpl) asp;
	        //Verify if the directory is accessible to all the OMSs.
	        omsLocImpl.checkLocationAccessibility((OMSStorageLocationImpl) sl);
	        asp.saveStorageLocation(sl);
	        Connection conn = (ProvisioningRequest.getContext()).getRepositoryConnection();
	        // This first commit makes the saved location durable, so a failure in the stats
	        // refresh or job submission below does not undo it.
	        conn.commit();
	        
	        // Refresh location stats
		    try {
		        // A statistics failure is only logged; the save still counts as successful.
		        sl.refreshLocationStats();
		    }
		    catch (StorageException se) {
		    	s_log.severe("Error was encountered during the refresh of the location statistics for location : " + m_locName, se);
		    }
	        // submit a job to register the metadata of the oms storage location
            String failedMsg, args[] = {m_locName, m_locPath};
            // With name "loc1" and path "/shared/swlib", both values fill the failure message that
            // the submitted job keeps for a later failure.
            failedMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FIRST_LOC_CONFG_FAILED_MSG", args, NLSUtil.getClientLocale());  // this message will be shown if the job later fails
            m_lastSubmittedJob = StorageAdminUtil.submitRegisterMetadataJob(StoragePluginType.OMS, m_locName, m_locPath, failedMsg, s_log);

	        // Submits an aggregation job to obtain the location Stats values of all the locations.
	        StorageAdminUtil.submitRefreshLocationStatsJob();
	        
	        // The second commit covers the work done by the two job submissions.
	        conn.commit();               
	        m_swlibConfigured = true;
		}
		catch (Exception e) {
			SWLibUtil.throwEMException(e, "An error was encountered during the save of the oms storage");
		}
		finally {
			UIUtil.clearSwlibContext();
			// Cleared on success and on failure, so the next save needs a fresh newLocCred call.
			m_newOMSLocCred = null;  // if it was previously set, ensures it will reinitialized in the next usage
		}
		
		return(m_swlibConfigured);
	}
	
	public boolean saveOMSAgentLocation()
	{	
		try {			     		
	        UIUtil.setSwlibContext();
	        
	        AbstractStoragePlugin asp = StorageAdminUtil.getAgentStoragePlugin(UIUtil.WRITABLE_AGENT);
	        HashMap<String, String> attrs = new HashMap<String, String>();
	        // The chosen host is the only attribute given to the new agent location.
	        attrs.put("HOST_NAME", m_hostName);
	        
	        EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
	        // Requires getHostList to have run; with an empty host list, get(0) throws
	        // IndexOutOfBoundsException.
	        EMCredentialReference credRef = m_hosts.get(0).getCredentialReference();
	        Locale locale = NLSUtil.getClientLocale();
	        // A missing credential fails with a localized error before any storage work starts.
	        if (credRef == null) {
	           String msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SAVE_AGTLOC_MISS_CRED_INFO_ERR", locale);
	           throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(msg), null);               	
	        }
	        
	        // Unlike the OMS path, this uses the one-argument copy and skips saving a new
	        // credential first.
	        credRef = AdminUtil.copyCredToNewCredOfSwlibStripeUsage(credRef);
	        
			AbstractStorageLocation sl = asp.newStorageLocation(m_locName, m_locPath, attrs, credRef);
			AdminUtil.doWriteableStorageLocationValidation(sl);
			AGENTStoragePluginImpl agentLocImpl = (AGENTStoragePluginImpl) asp;
			//Verify if the directory is accessible to all the agents in agent location.
			agentLocImpl.checkLocationAccessibility((AGENTStorageLocationImpl) sl);
			asp.saveStorageLocation(sl);
			// Uses the execution context's connection, where the OMS path uses the
			// ProvisioningRequest's repository connection.
			Connection conn = emCtx.getConnection();
			conn.commit();
			
	        // Refresh location stats
		    try {
		        sl.refreshLocationStats();
		    }
		    catch (StorageException se) {
		    	s_log.severe("Error was encountered during the refresh of the location statistics for location : " + m_locName, se);
		    }
	
			// submit a job to register the metadata of the agent storage location
	        String failedMsg, args[] = {m_locName, m_hostName, m_locPath};
	        failedMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FIRST_AGT_LOC_CONFG_FAILED_MSG", args, NLSUtil.getClientLocale());  // this message will be shown if the job later fails
	        m_lastSubmittedJob = StorageAdminUtil.submitRegisterMetadataJob(StoragePluginType.AGENT, m_locName, m_locPath, failedMsg, s_log);

	        // Submits an aggregation job to obtain the location Stats values of all the locations.
	        StorageAdminUtil.submitRefreshLocationStatsJob();
			
			conn.commit();
			
	        m_swlibConfigured = true;
		}
		catch (Exception e) {
			// Application and system exceptions, such as the missing-credential error above, are
			// rethrown unchanged. Any other exception is wrapped with a message that names the
			// location.
			if (e instanceof EMApplicationException) {
				throw (EMApplicationException) e;
			}
			else if (e instanceof EMSystemException) {
				throw (EMSystemException) e;
			}
			SWLibUtil.throwEMException(e, "An error was encountered during adding [" + m_locName + "] location."); 
		}
		finally {
			UIUtil.clearSwlibContext();
		}
		
		return(m_swlibConfigured);
	}
	
	public String getUploadType() {
		return m_uploadType;
	}

	public void setUploadType(String uploadType) {
		// Switching type clears name, path and host, so values entered for one kind of location do
		// not carry over to the other.
		m_uploadType = uploadType;
		// Reset values
		m_locName = null;
		m_locPath = null;
		m_hostName = null;
	}
	
	public String getSwlibConfigured() {
		// Returned as the string "yes" or "no", not as a boolean.
		return(m_swlibConfigured ? "yes" : "no");
	}

	public void setLocName(String locName) {
		m_locName = locName;
	}

	public String getLocName() {
		return m_locName;
	}
	
	public void setLocPath(String locPath) {
		m_locPath = locPath;
	}
	
	public String getLocPath() {
		return m_locPath;
	}

	public String getJobExecutionId() {
		return(m_lastSubmittedJob.getExecutionId());
	}

	public String getJobName() {
		return(m_lastSubmittedJob.getJobName());
	}

	/**
	 * A message is built only for a "SwlibRegisterMetadata" job, filled with name, path and job
	 * name; for any other job type the result is an empty string.
	 */
	public String getConfMsgWithJob() {
		String jobName = getJobName();
	    String jobType = m_lastSubmittedJob.getJobType();
		String confMsg = "";
	    if ("SwlibRegisterMetadata".equals(jobType)) {
	        String args[] = {m_locName, m_locPath, jobName};
		    confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FIRST_LOC_CONFG_COMPLETION_MSG", args, NLSUtil.getClientLocale());
	    }
		return confMsg;
	}
	
	/**
	 * Only the first selected row is read, and it must carry a Boolean isDirectory plus path and
	 * name strings. A null list clears the path.
	 */
	public void setSelectedLocation (List selFiles) {
		if (selFiles != null) {
			Map oneRow = (Map) selFiles.get(0);
			Boolean isDir = (Boolean) oneRow.get("isDirectory");
			
			if (!isDir) {
				String errMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ERR_NOT_A_DIR", NLSUtil.getClientLocale());
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg), null, null);
			}
			
		    String parentPath = (String) oneRow.get("path");
		    String filename = (String) oneRow.get("name");
		    // The two parts are joined without a separator, so path "/u01/" with name "swlib"
		    // gives "/u01/swlib".
		    m_locPath = parentPath + filename;
		    
		    try {
		    	if (!AdminUtil.isDirectoryPathAllowed(m_locPath, "")) throw new LocationAccessException(CommonMsgID.ERR_INVALID_TEMP_LOC_PATH, new String[] {m_locPath}); 
		    }
		    catch (LocationAccessException lae) {
		    	// A rejected path is cleared before the error is rethrown, so it cannot be saved
		    	// afterwards.
		    	m_locPath = null;
		    	throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(lae.getLocalizedMessage()), null, null);
		    }
		} else {
			m_locPath = null;
		}
	}

	public void setHostName(String hostname) {
		m_hostName = hostname;
	}
	
	public String getHostName() {
		return m_hostName;
	}
	
	/**
	 * Each call discards the previous host bean and builds a new one from the current host name,
	 * set to always save a newly entered credential.
	 */
	public List getHostList()  {
		m_hosts.clear();
	    RfbHostBean rfb = new RfbHostBean(m_hostName);
	    rfb.setAlwaysSaveNewCred(true);
	    m_hosts.add(rfb);
	    return(m_hosts);
	}

	public boolean isShowTree() {
	    return(UIUtil.isShowTreeForRFB());
	}

	public String getSelectionType() {
		return(UIUtil.getSelectionTypeForRFB());
	}
		
	public void setTwoSystemUpgrade(boolean twoSystemUpgrade) {
		m_twoSystemUpgrade = twoSystemUpgrade;
	}

	public String getTwoSystemUpgrade() {
		// Returned as the string "true" or "false".
		return(m_twoSystemUpgrade ? "true" : "false");
	}

	public String getOMSCredName() {
		// Only a reference to a named credential yields a name, which is also cached in
		// m_OMSCredName; a new unsaved credential returns null.
		if ((m_newOMSLocCred != null) && (m_newOMSLocCred instanceof EMCredentialReferenceForCredName)) {
			m_OMSCredName = ((EMCredentialReferenceForCredName) m_newOMSLocCred).getCredName();
			return(m_OMSCredName);	
		}
		
		return(null);
	}
	
	/**
	 * Reads the credential reference from the segment bean, so setNewCredBean must have run first.
	 * Returns null as its navigation outcome, and credential errors become an application error
	 * carrying the credential's localized message.
	 */
	public String newLocCred () {
		EMCredentialReference newCredRef = null;
		
		try {
			m_newOMSLocCred = m_credsSegmentBean.getCredentialReference();
		} catch (EMCredentialException e) {
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage(NLSUtil.getClientLocale())), null, e);
		}
		catch (Exception e) {
			SWLibUtil.throwEMException(e, null);
		}
		
		return null;
	}

	/**
	 * Builds the credential segment for host credentials in the TARGETS stripe, allowing new
	 * credentials and a test button, and leaves it in edit mode.
	 */
	public void setNewCredBean() {
				
		try {
			String title0 = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CRED_SEG_TITLE", NLSUtil.getClientLocale());
			m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(title0);    
		
			EMCredentialReference credRef = null;
			m_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
			m_credsSegmentBean.setStripeName("TARGETS");
			String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SPECIFY_OMS_HOST_CRED_INSTR", NLSUtil.getClientLocale());
			Locale loc = NLSUtil.getClientLocale();
			MessageFormat mf = new MessageFormat(title, loc);
			m_credsSegmentBean.setTitle(title);
			
			String instrText = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "NEW_LOC_CRED_USAGE_TEXT", NLSUtil.getClientLocale());
			Object[] args = new Object[0];
			mf = new MessageFormat(instrText, loc);
			// Formatting with no arguments still applies MessageFormat quoting, so text such as
			// "it''s" becomes "it's".
			instrText = mf.format(args);
			m_credsSegmentBean.setInstruction(instrText);
			m_credsSegmentBean.setNewCredAllowed(true);
	    		    		    
			m_credsSegmentBean.setAuthenticatingTargetType("host");
			m_credsSegmentBean.setAlwaysSaveNewCred(false);
			m_credsSegmentBean.setSearchByCredSet(false);
			m_credsSegmentBean.setShowTestButton(true);
			m_credsSegmentBean.setStripeName("TARGETS");
			m_credsSegmentBean.setEnforcePrefCredsAreSet(true);
	        
			m_credsSegmentBean.applyInputSettings();
			m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		}
		catch (EMCredentialException e) {
			   String ceMsg = e.getMessage(NLSUtil.getClientLocale()), msg = null;
					 Object[] args = {ceMsg};
					 // The credential error's localized text becomes argument {0} of the reported
					 // message.
					 msg = SWLibUtil.getFormattedString(SWLibUtil.SDK_SWLIB_UI_BUNDLE, "AGENT_LOC_NOT_ACCESS_WOREMEDY_ERR", args, NLSUtil.getClientLocale());
			   throw new EMApplicationException(MessageType.ERROR, null, new LocalizedMessage(msg));
		}
		catch (Exception e) {
			// Any other failure becomes a generic system error that keeps the original exception
			// as its cause.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered. Please check the logs."), null, e);
		}
	}

	
	/**
	 * Returns the credential segment bean, or a new one if none has been set up.
	 * @return EMCredsSegmentBean:  the credential segment bean.
	 */
	public EMCredsSegmentBean getCredSegmentBean () {
		
		EMCredsSegmentBean bean = null;
		
		// Returns the bean from setNewCredBean when one exists. Otherwise a new bean titled
		// CRED_OMS_SEG_TITLE is built and not stored, so each call before setup returns a
		// different instance.
		if (m_credsSegmentBean != null) {
			return m_credsSegmentBean;
		}
			
		String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CRED_OMS_SEG_TITLE", NLSUtil.getClientLocale());

		  bean = EMCredentialObjectFactory.createCredsSegmentBean(title);
		  
		  return bean;    
	}

}
