/*
 * Backs an agent-deployment page's credential pickers. It loads host named credentials into a map
 * keyed "name:owner", lists them sorted by name, and applies either a picked credential or one
 * newly created in a dialog to the selected host model as its normal or root credential profile.
 * Two credential-segment beans, a general one and one that creates HostSSHCreds, are built once
 * and reset each time their popup opens. The isNamedCredDisclosed flag picks which bean addCred
 * reads, and isNamedCredCreation, set by the dialog return handlers, picks which profile field it
 * writes. Each change ends in isAllMandatoryInputsProvided, which marks the selected host PASSED
 * or FAILED.
 */
package oracle.sysman.core.agentpush.ui.view.pageModel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.AdfUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean.CredSegmentMode;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.event.AttributeChangeEvent;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class CredentialProfileBean {

	/**
	 * Cache of credentials keyed credName + ":" + credOwner, the same string the pickers carry as
	 * their value. populateNamedCreds fills it only while it is empty, addCred adds to it, and the
	 * lookups and getCredList read from it.
	 */
	private Map<String, EMCredentialInfo> emCredMap = new HashMap<String, EMCredentialInfo>();
	
	private EMSecurityContext sc;
	private EMCredentialService cs;
	private EMCredsSegmentBean credsSegmentBean = null;
	
	private EMCredsSegmentBean credsSegmentsshBean = null;

	private RichShowDetailItem nameCredTab;
	/**
	 * True selects the general named-credential segment in addCred, false the SSH segment. It is
	 * reset to true on popup launch, set false for forwarder configuration, and switched by the
	 * tab disclosure events.
	 */
	private boolean isNamedCredDisclosed = true;

	private RichShowDetailItem namerootCredTab;
	/**
	 * True when the normal-credential dialog returned last, false for the root one; addCred uses
	 * it to choose between setCredentialProfile and setRootcredentialProfile.
	 */
	private boolean isNamedCredCreation = true;

	public CredentialProfileBean() {
		// sc and cs must be set before populateNamedCreds runs, because that search goes through
		// cs. The search also resolves the page model from pageFlowScope, so that model is
		// expected to exist when the bean is created.
		Logger.logS("====Constructor CredProfileBean=============== ");
		sc = EMSecurityContext.getSecurityContext();
		cs = sc.getCredentialService();
		populateNamedCreds();
		updateCredsSegBean();
		updateCredsSegShhBean();

	}

	/**
	 * Re-discloses both tabs and resets the flag to true so that addCred reads the general segment
	 * unless the user switches tabs. It then clears both segment beans so the dialog does not show
	 * a previous selection. Both tab bindings must already be set by the page.
	 */
	public void popupLaunchListener(PopupFetchEvent popupFetchEvent) {
		Logger.logS("===============Inside Pop up Launcher");
		nameCredTab.setDisclosed(true);
		namerootCredTab.setDisclosed(true);
		isNamedCredDisclosed = true;
		AdfFacesContext.getCurrentInstance().addPartialTarget(nameCredTab);
		AdfFacesContext.getCurrentInstance().addPartialTarget(namerootCredTab);
		updateCredsSegBean();
		updateCredsSegShhBean();
	}

	/**
	 * Creates the segment bean only on first use and reuses it afterwards; every call clears its
	 * selection and reapplies the same settings. applyInputSettings is called after every setter,
	 * so all of them are in place when it runs. Failures from setAuthenticatingTargetType or
	 * applyInputSettings are printed and the bean is kept as it is.
	 */
	private void updateCredsSegBean() {

		/****** BEGIN CREDS SEGMENT BEAN **************/
		if (credsSegmentBean == null) {
			credsSegmentBean = EMCredentialObjectFactory
					.createCredsSegmentBean("agentpush");
		}
		Logger.logS(" CREDS SEGMENT BEAN :" + credsSegmentBean);
		if (null != credsSegmentBean) {

			credsSegmentBean.clearCurrentSelection();

			credsSegmentBean.setTitle("");

			credsSegmentBean.setMode(CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

			credsSegmentBean.setAlwaysSaveNewCred(true);

			credsSegmentBean.setSearchByCredName(false);
			credsSegmentBean.setSearchByCredSet(false);

			credsSegmentBean.setPasswordVerificationAllowed(true);
		
			credsSegmentBean.setInstruction(ApplicationUtils
					.getStringFromResource("CREDENTIAL_PROFILE_INSTRUCTION"));

			try {
				credsSegmentBean.setAuthenticatingTargetType("host");
			} catch (EMCredentialException e1) {
				e1.printStackTrace();
			}

			credsSegmentBean.setNewCredAllowed(true);
			credsSegmentBean.setStripeName("TARGETS");
			try {
				credsSegmentBean.applyInputSettings();
			} catch (EMCredentialException e) {
				System.out.println(" " + e);
				e.printStackTrace(System.out);
			}

		}
	}

	/**
	 * Returns info only when the reference stored under guid is a named-credential reference. Any
	 * other reference type, or an EMCredentialException, yields null, which callers treat as "not
	 * a named credential".
	 */
	private EMCredentialInfo getEMCredentialInfo(String guid) {
		Logger.logS(" ==== getEMCredentialInfo : " + guid);
		EMCredentialInfo retCredInfo = null;
		try {
			EMCredentialReference credRef = cs.getCredentialReference(guid);
			Logger.logS(" ===== CRED REF IN getEMCredentialInfo " + credRef);
			if (credRef instanceof EMCredentialReferenceForCredName) {
				retCredInfo = ((EMCredentialReferenceForCredName) credRef)
						.getCredentialInfo();
			}
		} catch (EMCredentialException e) {
			e.printStackTrace();
		}

		Logger.logS(" ==== GET EM CREDENTIAL INFO : " + retCredInfo
				+ " FOR GUID : " + guid);
		return retCredInfo;
	}

	/**
	 * isNamedCredCreation is set before the outcome check, so even a cancelled dialog marks the
	 * next save as a normal-profile save. Only the ok outcome saves the credential and passes the
	 * picker and label ids to addPartialTriggers.
	 */
	public void returnFromCredsDialog(DialogEvent dialogEvent) {
		Logger.logS("====== DIALOG EVENT  : " + dialogEvent);
		UIPageModel uiPagemodel = (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
		isNamedCredCreation = true;
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			addCred(uiPagemodel);
			AdfUtil.addPartialTriggers("emT:tbmd1:credentialProfile");
			AdfUtil.addPartialTriggers("emT:tbmd1:emptyCreds");
			AdfUtil.addPartialTriggers("emT:tbmd1:credentialProfile1");
			AdfUtil.addPartialTriggers("emT:tbmd1:ot3");
		}
	}
	
	/**
	 * Mirror of returnFromCredsDialog for the root credential: the flag becomes false, so addCred
	 * writes the new credential into the host's root profile.
	 */
	public void returnFromrootCredsDialog(DialogEvent dialogEvent) {
		Logger.logS("====== DIALOG EVENT  : " + dialogEvent);
		UIPageModel uiPagemodel = (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
		isNamedCredCreation = false;
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			addCred(uiPagemodel);		
			AdfUtil.addPartialTriggers("emT:tbmd1:credentialProfile1");
			AdfUtil.addPartialTriggers("emT:tbmd1:ot3");
			AdfUtil.addPartialTriggers("emT:tbmd1:credentialProfile");
			AdfUtil.addPartialTriggers("emT:tbmd1:emptyCreds");
		}
	}

	/**
	 * Saves the credential built in whichever segment is disclosed, commits, adds it to emCredMap
	 * and makes it the selected host's normal or root profile. A credential-service error becomes
	 * a page message and returns early, skipping the mandatory-input check; so does an SQL error.
	 */
	protected void addCred(UIPageModel uiPagemodel) {

		EMCredentialReference credentialReference = null;
		try {
			if(isIsNamedCredDisclosed()){
			credentialReference = getCredsSegmentBean().getCredentialReference();
            }
            else{
				credentialReference = getCredsSegmentsshBean().getCredentialReference();
			}			
			
            
            // The save runs on a connection from the security context and is committed before the
            // guid is read back, so the lookups below see the committed credential.
            Connection conn = sc.getConnection(true);
			String guid = cs.saveCredentialReference(conn,
					credentialReference);
			conn.commit();
			Logger.logS(" GUID AFTER SAVING CRED  : " + guid);
			EMCredentialInfo info = getEMCredentialInfo(guid);

			if (null != info) {
				// Key is built the same way as getEMCredNameOwner, so the new entry matches the
				// value the picker will carry for it.
				emCredMap.put(info.getCredName() + ":" + info.getCredOwner(),
						info);
			}

			EMCredentialReference ecr1 = cs.getCredentialReference(guid);
			
			// credProfile is null when getEMCredentialInfo returned null (the saved reference is not
			// a named credential, or lookup failed), and the host model is then left as is.
			String credProfile = getEMCredNameOwner(info);
			if(ecr1!=null && credProfile!=null)
			{			
				if(this.isNamedCredCreation)
				{
				uiPagemodel.getSelectedHostModel().setCredentialProfile(credProfile);
			    }
				else
				{
					uiPagemodel.getSelectedHostModel().setRootcredentialProfile(credProfile);
				}
			
				// The default privilege-delegation command is derived from the host's current
				// command and the new credential. The host is updated, and pdpCommand passed to
				// addPartialTriggers, only when the two differ; a null current value or a null
				// result counts as different, so a null result is written.
				String pdpCommand = ApplicationUtils.getDefaultPDPSetting(uiPagemodel
						.getSelectedHostModel().getPdpCommand(), ecr1);
				if(uiPagemodel
						.getSelectedHostModel().getPdpCommand() != null && pdpCommand != null && uiPagemodel
						.getSelectedHostModel().getPdpCommand().equals(pdpCommand))
				{
					Logger.logS("Not changing pdp setting in returnFromCredsDialog "+pdpCommand);
				} else {
				    Logger.logS("Changing pdp setting returnFromCredsDialog as "+pdpCommand);
				    uiPagemodel.getSelectedHostModel().setPdpCommand(pdpCommand);
					AdfUtil.addPartialTriggers("emT:tbmd1:pdpCommand");
				}
			}

		} catch (EMCredentialException e) {
			FacesContext context = FacesContext.getCurrentInstance();
			FacesMessage fMessage = new FacesMessage();
			StringBuffer sb = new StringBuffer();
			sb.append("<html><body>");
			sb.append(e.getMessage(NLSUtil.getClientLocale()));
			sb.append("<br><br>");
			sb.append("</body></html>");
			
			fMessage.setDetail(sb.toString());
			
			if(e.isWarning()){
				fMessage.setSeverity(FacesMessage.SEVERITY_WARN);
			}else{
				fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
			}
			
			Logger.logS(e.getMessage());
			
			context.addMessage(null, fMessage);
			return;
		} catch (SQLException e1) {
			e1.printStackTrace();
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR, e1.getMessage(), e1.getMessage()));
			return;
		}
		// Reached only when the save completed without an exception; both catch blocks return
		// before this check.
		this.isAllMandatoryInputsProvided();
	}

/**
	 * 
	 * Method to populate the named Creds
	 */
	private void populateNamedCreds() {

		// Searches only while the cache is empty. After a successful load, later calls from
		// getCredList reuse the map, and newly created credentials enter it only through addCred.
		if (null == emCredMap || emCredMap.size() == 0) {

			String sTargetName = "";
			String sauthTargetType = "host";
			List<String> credTypeList = new ArrayList<String>();
			
			UIPageModel uiPagemodel = (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
			
			// For a forwarder-configuration request only SSH credentials are listed, and the
			// disclosure flag is set false so addCred reads the SSH segment.
			if(uiPagemodel.getSelectedHostModel()!=null && uiPagemodel.getSelectedHostModel().isConfigureForwarder()) // this is configuration request
				{
					credTypeList.add("HostSSHCreds");
					isNamedCredDisclosed = false;
				}
			else
			    {
				credTypeList.add("HostCreds");
				credTypeList.add("HostSSHCreds");
			    }

			try {

				List<EMCredentialInfo> tmpCredList = null;

				tmpCredList = cs.searchNamedCredentials("TARGETS", sTargetName,
						"host", sauthTargetType, credTypeList);
				if (null != tmpCredList && tmpCredList.size() > 0) {

					// The cache is cleared and refilled only when the search returns at least one
					// credential. An empty result or an EMCredentialException leaves it empty, so
					// the next call searches again.
					emCredMap.clear();
					for (EMCredentialInfo csInfo : tmpCredList) {
						Logger.logS(" cred owner : " + csInfo.getCredOwner());
						Logger.logS("  named creds cred reference :" + csInfo);
						emCredMap.put(getEMCredNameOwner(csInfo), csInfo);
					}
				}else {
					Logger.logS("Credlist null");
				}
			} catch (EMCredentialException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the cache key and picker value, for example name "hc1" and owner "admin" give
	 * "hc1:admin". A null info gives null, which addCred uses to skip updating the host.
	 */
	private String getEMCredNameOwner(EMCredentialInfo credInfo)
	{
		String result = null;
		if(null != credInfo)
		{
			result = credInfo.getCredName()+":"+credInfo.getCredOwner();
		}
		return result;
	}
	/**
	 * Triggers a load if the cache is empty, then returns a new list of the cached values sorted
	 * by credential name. If sorting throws, for instance on a null name, the error is logged and
	 * the list is returned unsorted. The result is null only when the map field is null.
	 */
	public List<EMCredentialInfo> getCredList() {
		populateNamedCreds();
		List<EMCredentialInfo> credList = null;
		if (null != emCredMap) {
			credList = new ArrayList(emCredMap.values());
			try
	        {
	            if(null!=credList && credList.size()>0)
	            {
	                Collections.sort(credList, new Comparator<EMCredentialInfo>() {
	                	@Override
						public int compare(EMCredentialInfo lhs,
								EMCredentialInfo rhs) {
	                		return lhs.getCredName().compareTo(rhs.getCredName());
						}
	                });
	            }
	        }catch(Exception ex)
	        {
	        	Logger.logS("Error while sorting credential"+ex.toString());
	        }
		}
		return credList;
	}
	
	

	
	/**
	 * Replacing the map replaces the cache. A non-empty map stops populateNamedCreds from
	 * searching.
	 */
	public void setEmCredMap(Map emCredMap) {
		this.emCredMap = emCredMap;
	}

	public Map getEmCredMap() {
		return emCredMap;
	}

	public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean) {
		this.credsSegmentBean = credsSegmentBean;
	}

	public EMCredsSegmentBean getCredsSegmentBean() {
		return credsSegmentBean;
	}

	public void setCredsSegmentsshBean(EMCredsSegmentBean credsSegmentsshBean) {
		this.credsSegmentsshBean = credsSegmentsshBean;
	}

	public EMCredsSegmentBean getCredsSegmentsshBean() {
		return credsSegmentsshBean;
	}
	
	/**
	 * Uses oracleHomeDir as the install directory for an NFS install and installBaseDir otherwise.
	 * The host is PASSED only when the install directory, the instance directory and the normal
	 * credential profile are all non-blank after trimming; the root profile is not checked. For
	 * example, installBaseDir "/u01" with an instance directory of "  " gives FAILED. With no
	 * selected host nothing is marked, but the component ids are still passed to
	 * addPartialTriggers.
	 */
	public void isAllMandatoryInputsProvided(){
		UIPageModel uiPagemodel = (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");	
		String installBaseDir = null;
		// criteria fulfil check 
		if(uiPagemodel.getSelectedHostModel() != null){
			
			if(uiPagemodel.isNfsInstall())
			{
				installBaseDir = uiPagemodel.getSelectedHostModel().getOracleHomeDir();
			}
			else
			{
				installBaseDir = uiPagemodel.getSelectedHostModel().getInstallBaseDir();
			}
			
			String instanceDir = uiPagemodel.getSelectedHostModel().getInstanceBaseDir();
			String credentialProfile = uiPagemodel.getSelectedHostModel().getCredentialProfile();
			Logger.logS(" install base dir " + installBaseDir + " instance dir " + instanceDir + "  credential profile " + credentialProfile );
			if (installBaseDir != null
						&& !installBaseDir.trim().equals("")
						&& instanceDir != null
						&& !instanceDir.trim().equals("")
						&& credentialProfile != null
						&& !credentialProfile.trim().equals("")) {						
					uiPagemodel.getSelectedHostModel().setAllManadatoryInputProvided("PASSED");
			}
			else {
					uiPagemodel.getSelectedHostModel().setAllManadatoryInputProvided("FAILED");
			}
		}
		
		AdfUtil.addPartialTriggers("emT:tbmd1:imt");		
		AdfUtil.addPartialTriggers("emT:tbmd1:instanceDirectory");
		if(uiPagemodel.isNfsInstall())
		{
			AdfUtil.addPartialTriggers("emT:tbmd1:oracleHomeDir");
		}
		else
		{			 
			AdfUtil.addPartialTriggers("emT:tbmd1:installBaseDir");
		}
	}
	
	public void credvalueChange(ValueChangeEvent valueChangeEvent) {
		Logger.logS("Inside Value Change Listener");
		// The new value is the "name:owner" string built by getEMCredNameOwner. A null or blank
		// value means no credential was chosen and is stored as the profile unchanged.
		String ownerCredName = (String)valueChangeEvent.getNewValue(); 			
		UIPageModel uiPagemodel  = (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
		
		try {
			Logger.logS("cred name and owner" + ownerCredName); 
			EMCredentialReference ecr1 = null;
			if (ownerCredName != null
					&& !ownerCredName.trim().equals("")) {
				// The string is split at its first colon and resolved through the cache to a guid,
				// and the reference is fetched from the credential service. The profile and
				// command are updated only if that reference exists and a host is selected.
				String[] credNameOwner = getCredNameOwnerFromString(ownerCredName);
				EMCredentialInfo e = getEMCredInfoFromNameOwner(credNameOwner[0], credNameOwner[1]);
				Logger.logS("=====GUID====" + e.getCredentialGuid());
				ecr1 = cs.getCredentialReference(e.getCredentialGuid());
				if (ecr1 != null) {
						if (uiPagemodel.getSelectedHostModel() != null) {
							uiPagemodel.getSelectedHostModel().setCredentialProfile(ownerCredName);									
							Logger.logS("selected username"	+ new String(ecr1.getCredential().getAttributeValue("HostUserName")) + "===");
							String pdpCommand = ApplicationUtils.getDefaultPDPSetting(uiPagemodel
									.getSelectedHostModel().getPdpCommand(), ecr1);
							if(uiPagemodel
									.getSelectedHostModel().getPdpCommand() != null && pdpCommand != null && uiPagemodel
									.getSelectedHostModel().getPdpCommand().equals(pdpCommand))
							{
								Logger.logS("Not changing pdp setting in credvalueChange "+pdpCommand);
							} else {
							    Logger.logS("Changing pdp setting credvalueChange as "+pdpCommand);
							    uiPagemodel.getSelectedHostModel().setPdpCommand(pdpCommand);
								AdfUtil.addPartialTriggers("emT:tbmd1:pdpCommand");
							}
							
						} else {
							Logger.logS("Selected UIPagemodel is null");
						}
						} else {
							Logger.logS("===== Unable to retrieve username and password");
					    }
				} else {
					    Logger.logS("User has selected Select or null");
					    if (uiPagemodel.getSelectedHostModel()!= null) {
					    uiPagemodel.getSelectedHostModel().setCredentialProfile(ownerCredName);
					    }
					}
		    }catch (Exception e) {
		    	System.out.println("=====Exception=======");
                e.printStackTrace();
                } 
			this.isAllMandatoryInputsProvided();
	}
	
	/**
	 * A null owner is replaced by the current EM user, so "hc1" with a null owner and current user
	 * "admin" looks up "hc1:admin". The method returns null when the name is null or the key is
	 * not cached.
	 */
	private EMCredentialInfo getEMCredInfoFromNameOwner(String credName,String credOwner)
	{
		EMCredentialInfo emCredInfo = null;
		if(null != emCredMap && null != credName )
		{
				if(null == credOwner)
				{
					Logger.logS("Cred owner is null");
					 credOwner = EMExecutionContext.getExecutionContext().getEMUser();
				}
			String key = credName +":"+credOwner;
			if(emCredMap.containsKey(key))
			{
				emCredInfo = emCredMap.get(key);
			}
			
		}
		return emCredInfo;
		
	}
	/**
	 * Splits at the first colon: "hc1:admin" gives ["hc1", "admin"] and "a:b:c" gives ["a",
	 * "b:c"]. Without a colon, indexOf returns -1 and substring throws, which the calling
	 * listeners catch.
	 */
	private String[] getCredNameOwnerFromString(String sCredNameOwner)
	{
		String credNameOwner[] = null;
		credNameOwner = new String[2];
		credNameOwner[0] = sCredNameOwner.substring(0,sCredNameOwner.indexOf(":"));
		credNameOwner[1] = sCredNameOwner.substring(sCredNameOwner.indexOf(":")+1);
		return credNameOwner;
	}
	
	/**
	 * Same flow as credvalueChange, but it writes the root credential profile. The log messages
	 * reuse the credvalueChange wording.
	 */
	public void rootCredvalueChange(ValueChangeEvent valueChangeEvent) {
		String ownerCredName = (String)valueChangeEvent.getNewValue(); 			
		UIPageModel uiPagemodel  = (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
		
		try {
			Logger.logS("cred name and owner" + ownerCredName); 
			EMCredentialReference ecr1 = null;
			if (ownerCredName != null
					&& !ownerCredName.trim().equals("")) {
				String[] credNameOwner = getCredNameOwnerFromString(ownerCredName);
				EMCredentialInfo e = getEMCredInfoFromNameOwner(credNameOwner[0], credNameOwner[1]);
				Logger.logS("=====GUID====" + e.getCredentialGuid());
				ecr1 = cs.getCredentialReference(e.getCredentialGuid());
				if (ecr1 != null) {
						if (uiPagemodel.getSelectedHostModel() != null) {
							uiPagemodel.getSelectedHostModel().setRootcredentialProfile(ownerCredName);									
							Logger.logS("selected username"	+ new String(ecr1.getCredential().getAttributeValue("HostUserName")) + "===");
							String pdpCommand = ApplicationUtils.getDefaultPDPSetting(uiPagemodel
									.getSelectedHostModel().getPdpCommand(), ecr1);
							if(uiPagemodel
									.getSelectedHostModel().getPdpCommand() != null && pdpCommand != null && uiPagemodel
									.getSelectedHostModel().getPdpCommand().equals(pdpCommand))
							{
								Logger.logS("Not changing pdp setting in credvalueChange "+pdpCommand);
							} else {
							    Logger.logS("Changing pdp setting credvalueChange as "+pdpCommand);
							    uiPagemodel.getSelectedHostModel().setPdpCommand(pdpCommand);
								AdfUtil.addPartialTriggers("emT:tbmd1:pdpCommand");
							}
							
						} else {
							Logger.logS("Selected UIPagemodel is null");
						}
						} else {
							Logger.logS("===== Unable to retrieve username and password");
					    }
				} else {
					    Logger.logS("User has selected Select or null");
					    if (uiPagemodel.getSelectedHostModel()!= null) {
					    uiPagemodel.getSelectedHostModel().setRootcredentialProfile(ownerCredName);
					    }
					}
		    }catch (Exception e) {
		    	System.out.println("=====Exception=======");
                e.printStackTrace();
                } 
			this.isAllMandatoryInputsProvided();
	}
	
	/**
	 * Resets only the SSH segment bean; the tab disclosure and the flag keep their current values.
	 */
	public void popupLaunchSshListener(PopupFetchEvent popupFetchEvent) {
		Logger.logS("===============Inside Pop up Launcher");
		updateCredsSegShhBean();
	}
	
	/**
	 * Same lifecycle as updateCredsSegBean, using its own segment bean and instruction text. It
	 * also fixes the type of newly created credentials to HostSSHCreds.
	 */
	private void updateCredsSegShhBean() {

		/****** BEGIN CREDS SEGMENT BEAN **************/
		if (credsSegmentsshBean == null) {
			credsSegmentsshBean = EMCredentialObjectFactory
					.createCredsSegmentBean("agentpushssh");
		}
		Logger.logS(" CREDS SEGMENT BEAN :" + credsSegmentsshBean);
		if (null != credsSegmentsshBean) {

			credsSegmentsshBean.clearCurrentSelection();

			credsSegmentsshBean.setTitle("");

			credsSegmentsshBean.setMode(CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

			credsSegmentsshBean.setAlwaysSaveNewCred(true);

			credsSegmentsshBean.setSearchByCredName(false);
			credsSegmentsshBean.setSearchByCredSet(false);

			credsSegmentsshBean.setPasswordVerificationAllowed(true);
		
			credsSegmentsshBean.setInstruction(ApplicationUtils
					.getStringFromResource("SSHCREDENTIAL_PROFILE_INSTRUCTION"));
			
			credsSegmentsshBean.setNewCredTypeName("HostSSHCreds");

			try {
				credsSegmentsshBean.setAuthenticatingTargetType("host");
			} catch (EMCredentialException e1) {
				e1.printStackTrace();
			}

			credsSegmentsshBean.setNewCredAllowed(true);
			credsSegmentsshBean.setStripeName("TARGETS");
			try {
				credsSegmentsshBean.applyInputSettings();
			} catch (EMCredentialException e) {
				System.out.println(" " + e);
				e.printStackTrace(System.out);
			}

		}
	}
	
    @SuppressWarnings("oracle.jdeveloper.java.semantic-warning")
	public void setDisclosed(AttributeChangeEvent attributeChangeEvent) {
		nameCredTab.setDisclosed(true);
		AdfFacesContext.getCurrentInstance().addPartialTarget(nameCredTab);
	}

	public void setNameCredTab(RichShowDetailItem nameCredTab) {
		this.nameCredTab = nameCredTab;
	}

	public RichShowDetailItem getNameCredTab() {
		return nameCredTab;
	}

	public void nameCredTabClick(AttributeChangeEvent attributeChangeEvent) {
	}

	/**
	 * Opening the named-credential tab makes addCred read the general segment bean.
	 */
	public void nameCredDiscloEvent(DisclosureEvent disclosureEvent) {
		setIsNamedCredDisclosed(true);
	}

	/**
	 * Opening the SSH tab makes addCred read the SSH segment bean.
	 */
	public void sshDiscloseEvent(DisclosureEvent disclosureEvent) {
		setIsNamedCredDisclosed(false);
	}

	public void setIsNamedCredDisclosed(boolean isNamedCredDisclosed) {
		this.isNamedCredDisclosed = isNamedCredDisclosed;
	}

	public boolean isIsNamedCredDisclosed() {
		return isNamedCredDisclosed;
	}

	public void setNamerootCredTab(RichShowDetailItem namerootCredTab) {
		this.namerootCredTab = namerootCredTab;
	}

	public RichShowDetailItem getNamerootCredTab() {
		return namerootCredTab;
	}

	
    
}
