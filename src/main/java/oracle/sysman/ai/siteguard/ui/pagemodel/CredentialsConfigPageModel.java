/*
 * Backs the SiteGuard credentials configuration page for the current system: for five kinds of
 * credential it holds the configured associations, the site's candidate targets and the available
 * credentials. initializeData fills this state through initPage and creates the credential
 * selection segment, and the page then reads it through the getters. When a row is opened,
 * setTempCred records it and whether it is being edited. saveCredential or deleteCredential then
 * act on that row, using the credential chosen in the segment bean. Each method that opens a
 * connection releases the application module in a finally block.
 */
package oracle.sysman.ai.siteguard.ui.pagemodel;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.helper.TargetHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.CredentialManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.ai.siteguard.model.rsc.SiteGuardViewMsg;
import oracle.sysman.ai.siteguard.model.service.SiteGuardCredentialAssociation;
import oracle.sysman.ai.siteguard.model.service.impl.SiteGuardCredentialAssociationImpl;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.pojo.configuration.CredentialAssociation;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.ai.siteguard.ui.util.CredentialSegmentUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CredentialsConfigPageModel extends EMObject
{
	/**
	 * Equals one of the view-scoped names registered for the configuration view, so the two must
	 * be kept in step.
	 */
	public static final String BEAN_NAME = "viewScope.ai_siteguard_credentials_configuration_pagemodel";
	
    /**
     * Base name of the UI message bundle that getResourceBundle loads for the save-failure
     * message.
     */
    private static final String BUNDLE = "oracle.sysman.ai.siteguard.ui.rsc.SiteGuardUIMsg";

	private static final Logger logger = Logger.getLogger(GeneralConfigPageModel.class);
	
	// the following five variables are configured credentials
	private List<CredentialAssociation> hostNormalCreds;
	private List<CredentialAssociation> hostPrivilegedCreds;
	private List<CredentialAssociation> nodeManagerCreds;
	private List<CredentialAssociation> weblogicAdminCreds;
	private List<CredentialAssociation> databaseCreds;
	
	/**
	 * saveCredential and deleteCredential read this row's target name and credential type, so
	 * setTempCred must run before either of them.
	 */
	private CredentialAssociation tempCred = new CredentialAssociation(); // click one table row, show a pop up windows
	
	/**
	 * Targets chosen for a new association; when not in edit mode, saveCredential creates one
	 * association per entry, and initPage resets this to an empty list.
	 */
	private List<String> selectedCreateTargets; // for create credential pop up windows
	
	/**
	 * True when tempCred is an existing association being changed, which makes saveCredential
	 * update that one association instead of creating one per selected target.
	 */
	private boolean editMode = false;
	
	// the following ten variables are all targets and unconfigured targets
	private List<String> allHostNormalTargets;
	private List<String> allHostPrivilegedTargets;
	private List<String> allNodeManagerTargets;
	private List<String> allWeblogicAdminTargets;
	private List<String> allDatabaseSysdbaTargets;
	/**
	 * These lists start as the full target lists from the site, and the matching getUnconfigured
	 * getters later remove from them in place every target that already has an association.
	 */
	private List<String> unconfiguredHostNormalTargets;
	private List<String> unconfiguredHostPrivilegedTargets;
	private List<String> unconfiguredNodeManagerTargets;
	private List<String> unconfiguredWeblogicAdminTargets;
	private List<String> unconfiguredDatabaseSysdbaTargets;

	private List<Credential> allHostNormalCredentials;
	private List<Credential> allHostPrivilegedCredentials;
	private List<Credential> allNodeManagerCredentials;
	private List<Credential> allWeblogicAdminCredentials;
	private List<Credential> allDatabaseSysdbaCredentials;
	
	private List<String> allHostNormalCredentialNames;
	private List<String> allHostPrivilegedCredentialNames;
	private List<String> allNodeManagerCredentialNames;
	private List<String> allWeblogicAdminCredentialNames;
	private List<String> allDatabaseSysdbaCredentialNames;
	
	/**
	 * Credential selection component, created lazily under the name instance1; saveCredential
	 * reads the chosen credential reference from it.
	 */
	private EMCredsSegmentBean m_credsSegmentBean;

	public CredentialsConfigPageModel()
	{
	}

	/**
	 * Loads the page data; any failure is printed and logged but not thrown, so the page can
	 * render with some fields still null.
	 */
	public void initializeData()
	{
		try
		{
			// init values for jsf to render
			initPage();
			  // load credential component
		    initializeSelectCredentialSection();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.severe(e.getMessage(), e);
		}
	}
	
	private void initPage() throws Exception
	{
		try
		{
			String systemName = getTargetName();
			CredentialManager credentialManager = new CredentialManager(this.getConnection());
			this.hostNormalCreds = credentialManager.getCredentialAssociation(systemName, null, CredentialType.HOSTNORMAL);
			this.hostPrivilegedCreds = credentialManager.getCredentialAssociation(systemName, null, CredentialType.HOSTPRIVILEGED);
			this.nodeManagerCreds = credentialManager.getCredentialAssociation(systemName, null, CredentialType.NODEMANAGER);
			this.weblogicAdminCreds = credentialManager.getCredentialAssociation(systemName, null, CredentialType.WLSADMIN);
			this.databaseCreds = credentialManager.getCredentialAssociation(systemName, null, CredentialType.DATABASE_SYSDBA);
			
			TargetManager targetManager = new TargetManager(this.getConnection());
			Site site = targetManager.getSiteByTargetName(systemName);
			
			// Host normal and host privileged both take their targets from the site's host names,
			// so one host can appear under both kinds.
			this.allHostNormalTargets = site.getAllHostNames();
			this.allHostPrivilegedTargets = site.getAllHostNames();
			this.allNodeManagerTargets = site.getAllNodeManagers();
			this.allWeblogicAdminTargets = site.getAllWlsAdminServers();
			this.allDatabaseSysdbaTargets = site.getAllDatabaseInstanceNames();
			
			this.unconfiguredHostNormalTargets = site.getAllHostNames();
			this.unconfiguredHostPrivilegedTargets = site.getAllHostNames();
			this.unconfiguredNodeManagerTargets = site.getAllNodeManagers();
			this.unconfiguredWeblogicAdminTargets = site.getAllWlsAdminServers();
			this.unconfiguredDatabaseSysdbaTargets = site.getAllDatabaseInstanceNames();
			
			this.allHostNormalCredentials = CredentialUtil.getAllHostNormalCredentials();
			this.allHostPrivilegedCredentials = CredentialUtil.getAllHostPrivilegedCredentials();
			this.allNodeManagerCredentials = CredentialUtil.getAllNodeManagerCredentials();
			this.allWeblogicAdminCredentials = CredentialUtil.getAllWeblogicAdminCredentials();
			this.allDatabaseSysdbaCredentials = CredentialUtil.getAllDatabaseSysdbaCredentials();

			this.allHostNormalCredentialNames = CredentialUtil.getAllHostNormalCredentialNames();
			this.allHostPrivilegedCredentialNames = CredentialUtil.getAllHostPrivilegedCredentialNames();
			this.allNodeManagerCredentialNames = CredentialUtil.getAllNodeManagerCredentialNames();
			this.allWeblogicAdminCredentialNames = CredentialUtil.getAllWeblogicAdminCredentialNames();
			this.allDatabaseSysdbaCredentialNames = CredentialUtil.getAllDatabaseSysdbaCredentialNames();
			
			// Clears targets chosen in an earlier create dialog, since initPage also runs again
			// after a delete.
			this.selectedCreateTargets = new ArrayList<>();
		}
		finally
		{
			// Runs even when a lookup throws; the exception still propagates to initializeData or
			// deleteCredential.
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}
	
	/**
	 * In edit mode updates the association of tempCred; otherwise creates one association per
	 * selected target. The credential chosen in the segment bean decides whether the association
	 * names a specific credential or uses preferred credentials.
	 */
	public void saveCredential() throws Exception
	{
		try
		{
			CredentialManager credentialManager = new CredentialManager(this.getConnection());
			EMCredentialReference selectedCred = m_credsSegmentBean.getCredentialReference();
			
			// Any reference type other than a named credential counts as preferred; a named
			// credential selection gives false and takes the branch below, which resolves its name
			// and owner.
			boolean isPreferredCredential = EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME != selectedCred.getCredReferenceType() ? true : false;
			String credentialName = null;
			String credentialOwner = null;
			
			// For preferred credentials, name and owner stay null and are passed to the manager as
			// null.
			if(!isPreferredCredential)
			{
				String referenceId = selectedCred.getReferenceGuid();
				// The selection's reference GUID identifies the named credential whose name and
				// owner are stored with the association.
				Credential cred = CredentialUtil.getCredential(referenceId);
				credentialName = cred.getCredentialName();
				credentialOwner = cred.getCredentialOwner();
			}
			
			if(editMode)
			{
				// look up the existing preferred credential of the target
				if(isPreferredCredential)
				{
					CredentialUtil.getPreferredCredentialGuid(tempCred.getTargetName(), TargetHelper.getTargetType(tempCred.getCredentialType()), tempCred.getCredentialType().value());
				}
				
				// The update is keyed by the current system name and tempCred's target and type;
				// selectedCreateTargets plays no part in edit mode.
				credentialManager.updateCredentialAssociations
				(
					getTargetName()
					, tempCred.getTargetName()
					, isPreferredCredential
					, credentialName
					, tempCred.getCredentialType()
					, credentialOwner
				);
			}
			else
			{
				// look up the existing preferred credential of each selected target
				if(isPreferredCredential)
				{
					for(String target : selectedCreateTargets)
					{
						CredentialUtil.getPreferredCredentialGuid(target, TargetHelper.getTargetType(tempCred.getCredentialType()), tempCred.getCredentialType().value());
					}
				}
				
				List<String> failedTargets = new ArrayList<>();
				// Each target is tried on its own: a failure is recorded and the loop goes on, so
				// targets after a failing one are still attempted.
				for(String targetName : selectedCreateTargets)
				{
					try
					{
						credentialManager.createCredentialAssociations
						(
							getTargetName()
							, targetName
							, isPreferredCredential
							, credentialName
							, tempCred.getCredentialType()
							, credentialOwner
						);
					}
					catch (Exception e)
					{
						failedTargets.add(targetName);
					}
				}
				
				// Failures are reported only after every target has been tried, and the thrown
				// message lists all of them together.
				String strFailedTargets = getFailedTargetStr(failedTargets);
				if(strFailedTargets != null)
				{
					String exceptionMsg = SiteGuardMsgFormatter.formatMsg(getResourceBundle(), "CONFIG_CREDENTIALS_SAVE_FAILED", strFailedTargets);
					// Throwing here skips the clearing of the segment selection below, so the
					// user's choice stays in place after a partial failure.
					throw new Exception(exceptionMsg);
				}
			}
			
			// Reached only on success: the selection is cleared before the input settings are
			// applied.
			m_credsSegmentBean.clearCurrentSelection();
			m_credsSegmentBean.applyInputSettings();
		}
		finally
		{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}
	
	/**
	 * Removes the association for tempCred's target and credential type under the current system,
	 * then reloads all page data through initPage.
	 */
	public void deleteCredential() throws Exception
	{
		// Uses the model message bundle with the page locale, unlike getResourceBundle, which uses
		// the UI bundle with the client locale.
		ResourceBundle rb = ResourceBundle.getBundle(SiteGuardViewMsg.class.getName(), getLocale());
		
		try
		{
			SiteGuardCredentialAssociation sgCredAssociation =
					new SiteGuardCredentialAssociationImpl(getConnection(),EMSecurityContext.getSecurityContext().getEMUser(),rb);
			
			sgCredAssociation.deleteSiteGuardCredentialAssociation(getTargetName(), tempCred.getTargetName(), tempCred.getCredentialType());
		}
		finally
		{
			// Released whether the delete succeeds or throws.
			DatabaseTransactionHandler.releaseApplicationModule();
		}
		
		// reload the page data
		initPage();
	}
	
	public void setHostNormalCreds(List<CredentialAssociation> hostNormalCreds)
	{
		this.hostNormalCreds = hostNormalCreds;
	}
	
	public List<CredentialAssociation> getHostNormalCreds()
	{
		return hostNormalCreds;
	}
	
	public void setHostPrivilegedCreds(List<CredentialAssociation> hostPrivilegedCreds)
	{
		this.hostPrivilegedCreds = hostPrivilegedCreds;
	}
	
	public List<CredentialAssociation> getHostPrivilegedCreds()
	{
		return hostPrivilegedCreds;
	}
	
	public void setNodeManagerCreds(List<CredentialAssociation> nodeManagerCreds)
	{
		this.nodeManagerCreds = nodeManagerCreds;
	}
	
	public List<CredentialAssociation> getNodeManagerCreds()
	{
		return nodeManagerCreds;
	}
	
	public void setWeblogicAdminCreds(List<CredentialAssociation> weblogicAdminCreds)
	{
		this.weblogicAdminCreds = weblogicAdminCreds;
	}
	
	public List<CredentialAssociation> getWeblogicAdminCreds()
	{
		return weblogicAdminCreds;
	}
	
	public void setDatabaseCreds(List<CredentialAssociation> databaseCreds)
	{
		this.databaseCreds = databaseCreds;
	}
	
	public List<CredentialAssociation> getDatabaseCreds()
	{
		return databaseCreds;
	}
	
	/**
	 * Returns null while either list is unloaded; otherwise each call prunes the stored list in
	 * place and returns that same list.
	 */
	public List<String> getUnconfiguredHostNormalTargets()
	{	
		return getUnconfiguredTargets(unconfiguredHostNormalTargets, hostNormalCreds);
	}
	
	public List<String> getUnconfiguredHostPrivilegedTargets()
	{	
		return getUnconfiguredTargets(unconfiguredHostPrivilegedTargets, hostPrivilegedCreds);
	}
	
	public List<String> getUnconfiguredNodeManagerTargets()
	{	
		return getUnconfiguredTargets(unconfiguredNodeManagerTargets, nodeManagerCreds);
	}
	
	public List<String> getUnconfiguredWeblogicAdminTargets()
	{	
		return getUnconfiguredTargets(unconfiguredWeblogicAdminTargets, weblogicAdminCreds);
	}
	
	public List<String> getUnconfiguredDatabaseSysdbaTargets()
	{	
		return getUnconfiguredTargets(unconfiguredDatabaseSysdbaTargets, databaseCreds);
	}
	
	public List<Credential> getAllHostNormalCredentials()
	{
		return allHostNormalCredentials;
	}
	
	public List<Credential> getAllHostPrivilegedCredentials()
	{
		return allHostPrivilegedCredentials;
	}
	
	public List<Credential> getAllNodeManagerCredentials()
	{
		return allNodeManagerCredentials;
	}
	
	public List<Credential> getAllWeblogicAdminCredentials()
	{
		return allWeblogicAdminCredentials;
	}
	
	public List<Credential> getAllDatabaseSysdbaCredentials()
	{
		return allDatabaseSysdbaCredentials;
	}
	
	public List<String> getAllHostNormalCredentialNames()
	{
		return allHostNormalCredentialNames;
	}
	
	public List<String> getAllHostPrivilegedCredentialNames()
	{
		return allHostPrivilegedCredentialNames;
	}
	
	public List<String> getAllNodeManagerCredentialNames()
	{
		return allNodeManagerCredentialNames;
	}
	
	public List<String> getAllWeblogicAdminCredentialNames()
	{
		return allWeblogicAdminCredentialNames;
	}
	
	public List<String> getAllDatabaseSysdbaCredentialNames()
	{
		return allDatabaseSysdbaCredentialNames;
	}
	
	/**
	 * Records the opened row and the mode, then preselects the row's credential in the segment
	 * bean. A preselection failure is only logged, so tempCred and editMode are set even then.
	 */
	public void setTempCred(CredentialAssociation tempCred, boolean editMode)
	{
		this.tempCred = tempCred;
		this.editMode = editMode;
		try
		{
			CredentialSegmentUtil.setSelectedCredentail(tempCred.getCredentialType(), m_credsSegmentBean, tempCred.getCredentialGuid());
		}
		catch (Exception e) {
			logger.severe("failed to load credential", e);
		}
	}
	
	public CredentialAssociation getTempCred()
	{
		return tempCred;
	}
	
	public boolean isEditMode()
	{
		return editMode;
	}
	
	public List<String> getAllHostNormalTargets()
	{
		return allHostNormalTargets;
	}
	
	public List<String> getAllHostPrivilegedTargets()
	{
		return allHostPrivilegedTargets;
	}
	
	public List<String> getAllNodeManagerTargets()
	{
		return allNodeManagerTargets;
	}
	
	public List<String> getAllWeblogicAdminTargets()
	{
		return allWeblogicAdminTargets;
	}
	
	public List<String> getAllDatabaseSysdbaTargets()
	{
		return allDatabaseSysdbaTargets;
	}
	
	public void setSelectedCreateTargets(List<String> selectedCreateTargets)
	{
		this.selectedCreateTargets = selectedCreateTargets;
	}

	public List<String> getSelectedCreateTargets()
	{
		return selectedCreateTargets;
	}
	
	/**
	 * Loads the UI bundle for the client locale on each call; saveCredential uses it to format the
	 * failure message.
	 */
	static ResourceBundle getResourceBundle()
	{
		return ResourceBundle.getBundle(BUNDLE, NLSUtil.getClientLocale());
	}
	
	/**
	 * Joins failed target names with commas, or returns null when the list is empty. For example,
	 * [hostA, hostB] builds ", hostA, hostB", and dropping the first two characters gives "hostA,
	 * hostB".
	 */
	private String getFailedTargetStr(List<String> failedTargets)
	{
		if(!failedTargets.isEmpty())
		{
			String strFailedTargets = "";
			for(String failedTarget : failedTargets)
			{
				strFailedTargets = strFailedTargets + ", " + failedTarget;
			}
			if(!strFailedTargets.isEmpty())
			{
				return strFailedTargets.substring(2);
			}
		}
		return null;
	}
	
	// removes the targets that already have a credential association from allTargets
	private List<String> getUnconfiguredTargets(List<String> allTargets, List<CredentialAssociation> credAssociations)
	{
		// Removes each associated target name from allTargets itself and returns that list; for
		// example, targets [h1, h2, h3] with an association on h2 give [h1, h3]. List.remove drops
		// only the first equal entry for each association.
		if(allTargets != null && credAssociations != null)
		{
			for (CredentialAssociation credAssociation : credAssociations)
			{
				allTargets.remove(credAssociation.getTargetName());
			}
			return allTargets;
		}
		else
		{
			return null;
		}
	}
	
	public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
	{
		m_credsSegmentBean = credsSegmentBean;
	}
	
	/**
	 * Creates the segment bean on first access, so the page can bind to it even before
	 * initializeData has run.
	 */
	public EMCredsSegmentBean getCredsSegmentBean()
	{
		if(m_credsSegmentBean == null)
		{
			initializeSelectCredentialSection();
		}
		return m_credsSegmentBean;
	}
	
	private void initializeSelectCredentialSection()
	{
		if(m_credsSegmentBean == null)
		{
			m_credsSegmentBean = CredentialSegmentUtil.getNewCredentialSegmentBean("instance1");
		}
	}
	
	public boolean isRefresh()
	{
		return true;
	}
}
