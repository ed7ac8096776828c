/*
 * Turns the hosts and platforms picked earlier in an agent deployment flow into per-platform rows
 * of install settings, and keeps the selection, install mode and enable flags that the page reads.
 * The constructor takes the session id, return URL and platform choice from the shared
 * host/platform model in page flow scope. It checks whether the user may create credentials and,
 * when a retry session id is present, restores clone and NFS choices from inputs saved through
 * JNDI. initializeData groups hosts by platform with getPlatformHost, reuses rows whose platform
 * is already listed, and fills new rows from agent push property defaults. dpSessionIdChange
 * refills that same shared model from a saved session, or resets it to defaults, then registers
 * the affected components as partial triggers.
 */
package oracle.sysman.core.agentpush.ui.view.pageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;
import javax.naming.NamingException;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.ViewObject;
import oracle.sysman.core.agentpush.ui.datastore.PlatformInfo;
import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.jndi.JNDIStatusManager;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.selfupdate.SWLIBAgentCoreInfo;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.AdfUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Page model for the remote host inputs step; past the methods, most members are plain bean
 * accessors over private fields declared further down the class.
 */
public class RemoteUIPageModel {

	/**
	 * Asks the EM authorization service of the current security context whether the user holds the
	 * CREATE_CREDENTIAL credential permission; the constructor stores the negation in
	 * disableAddCredential.
	 */
	public boolean canCreateCredential()
	{

		EMSecurityContext sc = EMSecurityContext.getSecurityContext() ;
		EMAuthzService as = sc.getEMAuthzService() ;
		CredentialPermission p = new CredentialPermission("CREATE_CREDENTIAL") ;
		return as.checkEMPermission(p);
	}
	/**
	 * Groups host names by platform: each key is a PlatformInfo and its value is a comma-separated
	 * list of trimmed host names. For example, hosts a and b on P1 and c on P2 give P1 -> "a, b"
	 * and P2 -> "c". The map is empty when the shared model is not in page flow scope. Grouping
	 * relies on how PlatformInfo defines equals and hashCode, and HashMap iteration order is not
	 * the host order.
	 */
	public Map<PlatformInfo, String> getPlatformHost() {

		RemoteHostPlatformInfoModel hostPlatformInfoModel = (RemoteHostPlatformInfoModel) AdfUtil
				.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
		Map<PlatformInfo, String> platformHostMap = new HashMap<PlatformInfo, String>();
		if (hostPlatformInfoModel != null) {
			List<RemoteHostPlatformBean> info = hostPlatformInfoModel
					.getHostPlatformInfo();
			Iterator it = info.iterator();
			while (it.hasNext()) {
				HostPlatformBean h1 = (HostPlatformBean) it.next();

				// A host with no platform combo of its own takes the platform of the first host in
				// the list, so every such host lands under that one key.
				if (h1.isRenderPlatformCombo() == false) {
					Logger.logS("Setting same platform for all hosts");
					h1.setPlatformInfo(info.get(0).getPlatformInfo());
				}
				Logger.logS("Host" + h1.getHostName());
				Logger.logS("Platform Code:" + h1.getPlatformInfo().getPlatformCode());
				Logger.logS("Platform Dir:" + h1.getPlatformInfo().getPlatformDirName());
				Logger.logS("Platform Display:" + h1.getPlatformInfo().getPlatformDisplayName());
				// The first host seen for a platform starts the entry; each later host is appended
				// after ", ".
				if (platformHostMap.get(h1.getPlatformInfo()) == null) {
					Logger.logS("Adding first host to hash map");
					platformHostMap.put(h1.getPlatformInfo(), h1.getHostName()
							.trim());
				} else {
					Logger.logS("Adding second or > host to hash map");
					String hostNames = platformHostMap.get(h1
							.getPlatformInfo());
					hostNames += ", " + h1.getHostName().trim();
					
					platformHostMap.put(h1.getPlatformInfo(), hostNames);
				}

			}

		}

		return platformHostMap;
	}

	/**
	 * Linear scan that compares display names with equals and returns true at the first match; an
	 * empty list gives false. Every row in the list must have a non-null display name, or equals
	 * throws.
	 */
	public boolean isSelectedPlatformInPlatformList(
			List<RemoteHostInfoModel> remoteHostInfo,
			RemoteHostInfoModel selectedRemoteHostModel) {
		for (int i = 0; i < remoteHostInfo.size(); i++) {
			if (remoteHostInfo.get(i).getPlatformDisplayName().equals(
					selectedRemoteHostModel.getPlatformDisplayName())) {
				Logger.logS("Selected Platform "
						+ selectedRemoteHostModel.getPlatformDisplayName()
						+ " is present in the platform list ");
				return true;
			}
		}
		Logger.logS("Selected Platform "
				+ selectedRemoteHostModel.getPlatformDisplayName()
				+ " is not present in the platform list ");
		return false;

	}

	/**
	 * Looks for an existing row with the same display name as platforminfo. On a match it
	 * overwrites only the hosts and platform fields in place, appends that row to remoteArr (the
	 * list being built), and returns true. Install dirs, credential, port and script settings
	 * already on the row are kept. It returns false when the list is null or nothing matches, and
	 * the caller then builds a new row.
	 */
	public boolean isPlatformAlreadyInitialized(
			List<RemoteHostInfoModel> remoteHostInfo, PlatformInfo platforminfo,
			String hosts, List<RemoteHostInfoModel> remoteArr) {
		if (remoteHostInfo == null) {
			Logger.logS("RemoteHostInfo is NULL ");
			return false;
		}
		Logger.logS("Size of RemoteHostInfo :" + remoteHostInfo.size());
		for (int i = 0; i < remoteHostInfo.size(); i++) {
			if (remoteHostInfo.get(i).getPlatformDisplayName().equals(
					platforminfo.getPlatformDisplayName())) {
				Logger.logS("Updating hosts for platform "
						+ platforminfo.getPlatformDisplayName() + " Hosts "
						+ hosts);
				remoteHostInfo.get(i).setRemoteHosts(hosts);
				remoteHostInfo.get(i).setPlatformDisplayName(
						platforminfo.getPlatformDisplayName());
				remoteHostInfo.get(i).setPlatform(
						platforminfo.getPlatformDirName());
				remoteHostInfo.get(i).setPlatformID(
						Integer.toString(platforminfo.getPlatformCode()));
				remoteHostInfo.get(i).setAgentImageLocation(
						platforminfo.getAgentImageLocation());
				remoteHostInfo.get(i).setAgentVersion(
						platforminfo.getAgentImageVersion());
				remoteArr.add(remoteHostInfo.get(i));
				// A reused row becomes the selection only when nothing is selected yet, and
				// rowSelected is raised with it.
				if (this.selectedHostModel == null) {
					this.selectedHostModel = remoteHostInfo.get(i); // Selecting
																	// first
																	// platform
					this.setRowSelected(true);
				}

				return true;
			}
		}

		return false;

	}

	/**
	 * Rebuilds one row model per saved RemoteHostsInfo, in the same order, copying each field
	 * across and turning the integer platform id into a String.
	 */
	public List<RemoteHostInfoModel> getRemoteHostInfoModelFromUiBean(
			UserInputsBean uiBean) {
		List<RemoteHostInfoModel> hpList = new ArrayList<RemoteHostInfoModel>();


		for (RemoteHostsInfo hostInfo : uiBean.getRemoteHostInfo()) {

			Logger.logS("Initialize RemoteHostInfoModel from uiBean "
					+ hostInfo.getRemoteHosts());

			RemoteHostInfoModel rhost = new RemoteHostInfoModel();

			rhost.setInstallBaseDir(hostInfo.getInstallBaseDir());
			rhost.setInstanceBaseDir(hostInfo.getInstanceBaseDir());
			rhost.setCredentialProfile(hostInfo.getCredentialProfile());
			rhost.setPort(hostInfo.getPort());
			rhost.setAdditionalParameters(hostInfo.getAdditionalParameters());
			rhost.setPostInstallScript(hostInfo.getPostInstallScript());
			rhost.setPostInstallScriptOnOMS(hostInfo.isPostInstallScriptOnOMS());
			rhost.setRunPostInstallScriptAsRoot(hostInfo.isRunPostInstallScriptAsRoot());
			rhost.setPreInstallScript(hostInfo.getPreInstallScript());
			rhost.setPreInstallScriptOnOMS(hostInfo.isPreInstallScriptOnOMS());
			rhost.setRunPreInstallScriptAsRoot(hostInfo.isRunPreInstallScriptAsRoot());
			// Restored rows are marked "PASSED" without re-checking their fields, while
			// initializeData marks new rows only after its default checks succeed.
			rhost.setAllManadatoryInputProvided("PASSED");
			rhost.setPlatformDisplayName(hostInfo.getPlatformDisplayName());
			rhost.setPlatform(hostInfo.getPlatformName());
			rhost.setPlatformID(Integer.toString(hostInfo.getPlatformId()));
			rhost.setAgentImageLocation(hostInfo.getAgentImageAbsolutePath());
			rhost.setAgentVersion(hostInfo.getAgentVersion());
			rhost.setPdpCommand(hostInfo.getPdpCommand());
			rhost.setConfigureForwarder(hostInfo.isConfigureForwarder());
                        rhost.setForwarderProxyPort(hostInfo.getForwarderProxyPort());
                        rhost.setForwarderAgent(hostInfo.getForwarderAgent());
			// The Oracle home comes from the NFS target bean, and only for shared (NFS) installs;
			// in other modes it is left as the new row holds it.
			if(uiBean.isNfsInstall())
			{
				rhost.setOracleHomeDir(uiBean.getNfsTargetBean().getOracleHome());
			}
			hpList.add(rhost);


		}


		return hpList;
	}

	/**
	 * Rebuilds remoteHostInfo with one row per distinct platform among the current hosts. A
	 * platform already present keeps its row and the user's edits, and only its hosts and platform
	 * data are refreshed. A new platform gets a row filled from agent push property defaults. The
	 * selection is then repaired and the clone/NFS flags and session name are recomputed.
	 */
	public void initializeData() {
		Logger.logS("Calling initializeData of UIPageModel");
		List<RemoteHostInfoModel> remoteArr = new ArrayList<RemoteHostInfoModel>();
		Map<PlatformInfo, String> platformHostMap = this.getPlatformHost();

		Iterator<PlatformInfo> platformIter = platformHostMap.keySet()
				.iterator();
		while (platformIter.hasNext()) {
			PlatformInfo platformInfo = platformIter.next();
			String hosts = platformHostMap.get(platformInfo);
			Logger.logS("Hosts:" + hosts);
			// A matching row has already been appended to remoteArr by the callee, so continue
			// prevents a duplicate row for that platform.
			if (isPlatformAlreadyInitialized(this.remoteHostInfo,
					platformInfo, hosts, remoteArr)) {
				Logger
						.logS("Platform already there , hench updated just the hosts and platform");
				continue;
			} else {
				Logger.logS("Platform not already there , hench add the hosts");
			}

			RemoteHostInfoModel rem = new RemoteHostInfoModel();
			Logger.logS("Agent Image Location "
					+ platformInfo.getAgentImageVersion());
			rem.setAgentVersion(platformInfo.getAgentImageVersion());
			Logger.logS("Platform Image Location "
					+ platformInfo.getAgentImageLocation());
			rem.setAgentImageLocation(platformInfo.getAgentImageLocation());

			// Each default is an independent agent push property lookup; no value is derived from
			// another.
			rem
					.setInstallBaseDir(ApplicationUtils
							.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultInstallationBaseDirectory"));

			rem
					.setInstanceBaseDir(ApplicationUtils
							.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultInstanceDirectory"));
			rem.setPort(ApplicationUtils
					.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPort"));
			rem
					.setCredentialProfile(ApplicationUtils
							.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultNamedCredential"));
			rem
					.setAdditionalParameters(ApplicationUtils
							.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultAdditionalParameters"));

			rem
					.setPreInstallScript(ApplicationUtils
							.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPreInstallationScript"));
			rem
					.setPostInstallScript(ApplicationUtils
							.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPostInstallationScript"));
			rem.setConfigureForwarder(Boolean.valueOf(ApplicationUtils
					.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultConfigureForwarder"))
					.booleanValue());
			// Mandatory inputs count as present only when the install base dir, instance base dir
			// and credential profile are all non-blank. The property lookups must not return null
			// here, because trim is called on each.
			if (!(rem.getInstallBaseDir().trim()).equals("")
					&& !(rem.getInstanceBaseDir().trim()).equals("")
					&& !(rem.getCredentialProfile().trim().equals(""))) {

				// The credential must look like name:owner, with a colon that is not the first
				// character and at least one character after it. For "cred:owner" the index is 4
				// and the length is 10, which is more than 5, so it passes. ":owner" fails on
				// index 0, and "cred:" fails because a length of 5 is not more than 5.
				int index = rem.getCredentialProfile().indexOf(":");
				int length = rem.getCredentialProfile().length();
				if (index > 0 && (length > index + 1)) {
					EMCredentialReference ecr1 = ApplicationUtils
							.getCredRefForCredProfile(rem.getCredentialProfile());

					// "PASSED" is set only when the profile resolves to a credential reference;
					// otherwise this code leaves the flag unset.
					if (ecr1 != null) {
						rem.setAllManadatoryInputProvided("PASSED");
					}

				} else {
					Logger.logS("Named Credential not of the format credName:credOwner ");

				}

			}
			// Script flags are read only when a default script exists. The on-OMS flag accepts
			// "true" in any case after trimming, and run-as-root is never applied to a Windows
			// platform code.
			if (rem.getPreInstallScript() != null
					&& !rem.getPreInstallScript().trim().equals("")) {
				String preInstallScriptOnOMS = ApplicationUtils
						.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPreInstallationScriptOnOMS");
				if (preInstallScriptOnOMS.trim().toLowerCase().equals("true")) {
					rem.setPreInstallScriptOnOMS(true);
				}
				String preInstallScriptRunAsRoot = ApplicationUtils
						.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPreInstallationScriptRunAsRoot");
				// Run-as-root is skipped for Windows platforms even when the property says true.
				if (!ApplicationUtils
						.isPlatformWindows(platformInfo.getPlatformCode())) {
					if (preInstallScriptRunAsRoot.trim().toLowerCase().equals(
							"true")) {
						rem.setRunPreInstallScriptAsRoot(true);
					}
				}
			}
			if (rem.getPostInstallScript() != null
					&& !rem.getPostInstallScript().trim().equals("")) {
				String postInstallScriptOnOMS = ApplicationUtils
						.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPostInstallationScriptOnOMS");
				if (postInstallScriptOnOMS.trim().toLowerCase().equals("true")) {
					rem.setPostInstallScriptOnOMS(true);
				}
				String postInstallScriptRunAsRoot = ApplicationUtils
				.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPostInstallationScriptRunAsRoot");
				if (!ApplicationUtils
						.isPlatformWindows(platformInfo.getPlatformCode())) {

					if (postInstallScriptRunAsRoot.trim().toLowerCase().equals(
					"true")) {
						rem.setRunPostInstallScriptAsRoot(true);
					}
				}
			}
			// The pdp command default is applied only to non-Windows platform codes; Windows rows
			// keep no value from here.
			if (!ApplicationUtils
					.isPlatformWindows(platformInfo.getPlatformCode())) {

				Logger.logS("Initializing pdp command");
				rem.setPdpCommand(ApplicationUtils
						.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultPdpSetting"));
			}
			Logger.logS("Platform Dir Name " + platformInfo.getPlatformDirName());
			rem.setPlatform(platformInfo.getPlatformDirName());
			Logger.logS("Platform Display Name "
					+ platformInfo.getPlatformDisplayName());
			rem.setPlatformDisplayName(platformInfo.getPlatformDisplayName());
			Logger.logS("Platform ID" + String.valueOf(platformInfo.getPlatformCode()));
			rem.setPlatformID(String.valueOf(platformInfo.getPlatformCode()));

			rem.setRemoteHosts(hosts);

			remoteArr.add(rem);
			// The first newly built row becomes the selection when none exists. A selection kept
			// from an earlier pass is not replaced here; the check after the loop handles a stale
			// one.
			if (this.selectedHostModel == null) {
				Logger.logS("==============Selected rem host model is null");
				this.selectedHostModel = rem; // Selecting first platform
				this.setRowSelected(true);
			} else {
				Logger.logS("==============Selected rem host model  is not null "+ this.selectedHostModel.getPlatformDisplayName());
				
			}
		}
		
		// A selection left over from an earlier pass may point at a platform that is no longer
		// listed; in that case the first row is selected, or the selection is cleared when no
		// rows remain.
		if (this.selectedHostModel != null	&& !isSelectedPlatformInPlatformList(remoteArr, this.selectedHostModel)) {
			this.selectedHostModel = remoteArr.isEmpty() ? null : remoteArr.get(0);
			this.setRowSelected(!remoteArr.isEmpty());
			
		}
		
		AdfUtil.addPartialTriggers("emT:tbmd1:inputs_details_table");
		// The list is replaced wholesale, so rows for platforms that no longer have hosts are
		// dropped.
		this.remoteHostInfo = remoteArr;
		
		// Clone and NFS choices are allowed only when exactly one platform row exists. For
		// example, hosts spread over two platforms give two rows and set disableCloneOrNFS to
		// true.
		if (this.remoteHostInfo.size() == 1) {

			disableCloneOrNFS = false;

			// disableNFS is recomputed only when this system property trims to exactly "false".
			// When it is absent or holds any other value, disableNFS keeps its earlier value.
			String disableUiValidation = System
					.getProperty("oracle.sysman.prov.agentpush.disableUiValidation");
			if (disableUiValidation != null
					&& disableUiValidation.trim().equals("false")) {
				// With one row, a Windows selection disables NFS and any other selection enables
				// it.
				if (this.selectedHostModel != null
						&& selectedHostModel.isWindowsPlatform()) {
					Logger.logS("Disabling Shared Agent Install for Windows");
					this.disableNFS = true;
				} else {
					Logger.logS("Enabling Shared Agent Install for Unix");
					this.disableNFS = false;
				}

			}

		} else {
			disableCloneOrNFS = true;
		}
		// The session name is re-read from the shared model on every pass. Unlike getPlatformHost,
		// this line needs the model to be present in page flow scope.
		RemoteHostPlatformInfoModel hostPlatformInfoModel = (RemoteHostPlatformInfoModel) AdfUtil
				.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
		this.setDeploymentSessionName(hostPlatformInfoModel
				.getDeploymentSessionName());

	}

	/**
	 * Order matters here: the target beans and OMS host/port are set first, then the shared model
	 * provides the session id. The session root dirs are created for that id, the credential
	 * permission is checked, retry inputs are restored, and finally the host list view object is
	 * re-queried.
	 */
	public RemoteUIPageModel() {
		Logger.logS("Initializing UI Page Model ");
		Logger.logS("Calling Constructor");
		this.cloneTargetBean = new TargetBean();
		this.nfsTargetBean = new TargetBean();
		this.OMSHTTPSPort = ApplicationUtils.getOMSHTTPSPort();
		this.OMSHost = ApplicationUtils.getOMSHost();
		
		RemoteHostPlatformInfoModel hostPlatformInfoModel = (RemoteHostPlatformInfoModel) AdfUtil
		.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
		// The shared model must already be in page flow scope, because its session id drives
		// directory creation and the stored sessionId.
		String sessionID_m = hostPlatformInfoModel.getSessionId();
		ApplicationUtils.createSessionRootDirs(sessionID_m);
		this.sessionId = sessionID_m;
		this.platformSameOrDifferentForHosts = hostPlatformInfoModel.getPlatformSameOrDifferentForHosts();
		boolean disableAddCreds =  !canCreateCredential();
		this.disableAddCredential = disableAddCreds;
		this.returnUrl = hostPlatformInfoModel.getReturnUrl();
		Logger.logS("Disable Credential Profile:" + this.disableAddCredential);

		// A non-blank retrySessionId in page flow scope marks a fix-and-retry flow; null or blank
		// means a normal first run.
		String retrysessionId = (String) AdfFacesContext.getCurrentInstance()
				.getPageFlowScope().get("retrySessionId");
		if (retrysessionId != null && !retrysessionId.trim().equals("")) {

			Logger
					.logS(" Fix and Retry scenario for sessionId "
							+ retrysessionId);
			JNDIStatusManager mgr = null;
			try {
				mgr = JNDIStatusManager.getInstance();
			} catch (NamingException e) {
				Logger
						.logS("Unable to instantiate JNDI state manager");
			}
			UserInputsBean uiBean = mgr.getUIBeanFromJNDI(retrysessionId);
			// Any saved remote, clone or NFS install clears freshInstall. The clone and NFS
			// branches also restore their target beans and are tested independently, so both flags
			// can end up true if the saved bean says so.
			if(uiBean.isRemoteInstall())
			{
				this.freshInstall=false;
			}
			if(uiBean.isCloneInstall())
			{
				this.cloneTargetBean = uiBean.getCloneTargetBean();
				this.cloneInstall = uiBean.isCloneInstall();
				this.freshInstall= false;
			}
			if(uiBean.isNfsInstall())
			{
				this.nfsTargetBean = uiBean.getNfsTargetBean();
				this.nfsInstall = uiBean.isNfsInstall();
				this.freshInstall = false;
			}
			this.setFixAndRetry(true);
		}else
		{		

			Logger
					.logS(" Not a Fix and Retry scenario since session Id is null"
							+ retrysessionId);
		}

        // Re-executes the query behind the AddRemHost1Iterator binding each time the model is
        // constructed.
        DCBindingContainer dcbindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIt1 = (DCIteratorBinding)dcbindings.findIteratorBinding("AddRemHost1Iterator");
        ViewObject sessionList = dcIt1.getViewObject();
        sessionList.executeQuery();
		

	}

	/**
	 * Copied from the shared model at the end of each initializeData pass.
	 */
	private String deploymentSessionName = null;

	/**
	 * One row per platform, replaced by initializeData; the getter hands out this live list.
	 */
	private List<RemoteHostInfoModel> remoteHostInfo = new ArrayList<RemoteHostInfoModel>();
	
	/**
	 * Saved entries loaded by dpSessionIdChange; only the first entry is read.
	 */
	private List<RemoteHostsInfo> remoteHostsInfo = new ArrayList<RemoteHostsInfo>();

	/**
	 * After initializeData this is null or a row whose display name matches one in remoteHostInfo.
	 * It need not be the same object, since the match is by name.
	 */
	private RemoteHostInfoModel selectedHostModel = null;

	public List<RemoteHostInfoModel> getRemoteHostInfo() {
		return remoteHostInfo;
	}

	/**
	 * Raised or lowered by initializeData along with the selection; setSelectedHostModel does not
	 * change it.
	 */
	private boolean rowSelected = false;

	public void setSelectedHostModel(RemoteHostInfoModel selectedHostModel) {
		this.selectedHostModel = selectedHostModel;
	}

	public RemoteHostInfoModel getSelectedHostModel() {
		return selectedHostModel;
	}

	public void setRowSelected(boolean rowSelected) {
		this.rowSelected = rowSelected;
	}

	public boolean isRowSelected() {
		return rowSelected;
	}

	public void setFreshInstall(boolean freshInstall) {
		this.freshInstall = freshInstall;
	}

	public boolean isFreshInstall() {
		return freshInstall;
	}

	/**
	 * Starts true and is cleared by the constructor when a retry session holds a remote, clone or
	 * NFS install.
	 */
	private boolean freshInstall = true;

	private boolean nfsInstall = false;

	public void setNfsInstall(boolean nfsInstall) {
		this.nfsInstall = nfsInstall;
	}

	public boolean isNfsInstall() {
		return nfsInstall;
	}

	public void setCloneInstall(boolean cloneInstall) {
		this.cloneInstall = cloneInstall;
	}

	public boolean isCloneInstall() {
		return cloneInstall;
	}

	private boolean cloneInstall = false;

	public void onRowSelect(SelectionEvent selectionEvent) {

	}

	public void setDeploymentSessionName(String deploymentSessionName) {
		this.deploymentSessionName = deploymentSessionName;
	}

	public String getDeploymentSessionName() {
		return deploymentSessionName;
	}

	/**
	 * Set in the constructor from the shared model; session root dirs are created for this id.
	 */
	private String sessionId = null;

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String createUIPageModel() {

		
		return null;
	}

	public String validate() {
		System.out.println("Validate");
		return null;
	}
	/**
	 * Read from ApplicationUtils once, in the constructor.
	 */
	private String OMSHost = null;

	private String OMSHTTPSPort = null;

	public void setOMSHost(String OMSHost) {
		this.OMSHost = OMSHost;
	}

	public String getOMSHost() {
		return OMSHost;
	}

	public void setOMSHTTPSPort(String OMSHTTPSPort) {
		this.OMSHTTPSPort = OMSHTTPSPort;
	}

	public String getOMSHTTPSPort() {
		return OMSHTTPSPort;
	}

	public void setDisableCloneOrNFS(boolean disableCloneOrNFS) {
		this.disableCloneOrNFS = disableCloneOrNFS;
	}

	public boolean isDisableCloneOrNFS() {
		return disableCloneOrNFS;
	}

	public void setFixAndRetry(boolean fixAndRetry) {
		this.fixAndRetry = fixAndRetry;
	}

	public boolean isFixAndRetry() {
		return fixAndRetry;
	}

	/**
	 * Recomputed by initializeData: false with exactly one platform row, true otherwise.
	 */
	private boolean disableCloneOrNFS = false;

	/**
	 * Changed by initializeData only for a single row while the disableUiValidation property is
	 * "false".
	 */
	private boolean disableNFS = false;

	private boolean fixAndRetry = false;

	/**
	 * Both target beans start as new instances and are replaced by the saved ones in a retry flow.
	 */
	private TargetBean cloneTargetBean = null;

	private TargetBean nfsTargetBean = null;

	public void setCloneTargetBean(TargetBean cloneTargetBean) {
		this.cloneTargetBean = cloneTargetBean;
	}

	public TargetBean getCloneTargetBean() {
		return cloneTargetBean;
	}

	public void setNfsTargetBean(TargetBean nfsTargetBean) {
		this.nfsTargetBean = nfsTargetBean;
	}

	public TargetBean getNfsTargetBean() {
		return nfsTargetBean;
	}
	/**
	 * Copied from the shared model in the constructor.
	 */
	private String platformSameOrDifferentForHosts = null;
	public void setPlatformSameOrDifferentForHosts(String platformSameOrDifferentForHosts)
	{
		this.platformSameOrDifferentForHosts = platformSameOrDifferentForHosts;
	}
	public String getPlatformSameOrDifferentForHosts()
	{
		return platformSameOrDifferentForHosts;
	}
	/**
	 * Starts true and is overwritten in the constructor with the negation of canCreateCredential.
	 */
	private boolean disableAddCredential = true;
	public void setDisableAddCredential(boolean disableAddCredential)
	{
		this.disableAddCredential = disableAddCredential;
	}
	public boolean isDisableAddCredential()
	{
		return disableAddCredential;
	}
	
	/**
	 * Copied from the shared model in the constructor.
	 */
	private String returnUrl = null;
	public void setReturnUrl(String returnUrl){
		this.returnUrl = returnUrl; 
	}
	public String getReturnUrl()
	{
		return returnUrl;
	}
	public void setDisableNFS(boolean disableNFS) {
		this.disableNFS = disableNFS;
	}

	public boolean isDisableNFS() {
		return disableNFS;
	}
	private String CredNameandOwner = null;
	public void setCredNameandOwner(String CredNameandOwner) {
		this.CredNameandOwner = CredNameandOwner;
	}


	public String getCredNameandOwner() {
		return this.CredNameandOwner;
	}
	private String CredAdminNameOwner = null;
	public void setCredAdminNameOwner(String CredAdminNameOwner) {
		this.CredAdminNameOwner = CredAdminNameOwner;
	}

	public String getCredAdminNameOwner()
	{
		return this.CredAdminNameOwner;
	}
	private String credentialProfile; 
	
	public void setCredentialProfile(String credentialProfile) {
		this.credentialProfile = credentialProfile;
	}


	public String getCredentialProfile() {
		return this.credentialProfile;
	}
	
	private String rootcredentialProfile;

	public void setRootcredentialProfile(String rootcredentialProfile) {
		this.rootcredentialProfile = rootcredentialProfile;
	}


	public String getRootcredentialProfile() {
		return this.rootcredentialProfile;
	}
	private String dpSessionId = null;

	public void setDpSessionId(String dpSessionId) {
		this.dpSessionId = dpSessionId;
	}

	public String getDpSessionId() {
		return this.dpSessionId;
	}
	/**
	 * Reacts to a new session choice. The chosen name is mapped to a session id through
	 * SWLIBAgentCoreInfo, and a null event uses "NA" as the name. A null or blank id resets the
	 * shared model to property defaults, empties its host list and clears the cache of the
	 * AgentList1Iterator view object. Otherwise it loads the saved inputs for that id and copies
	 * the first entry's agent, credentials, pdp setting, cache roots and hosts into the shared
	 * model.
	 */
	public void dpSessionIdChange(ValueChangeEvent valueChangeEvent){
		
		Logger.logS("Value change Session Id iS "+ (null != valueChangeEvent ? valueChangeEvent.getNewValue():"NA"));
		String SessionName = (null != valueChangeEvent ? (String) valueChangeEvent.getNewValue():"NA");
		SWLIBAgentCoreInfo swlibinfo = new SWLIBAgentCoreInfo();
		String sessionId = swlibinfo.getSessionId(SessionName);
		JNDIStatusManager mgr = null;
		RemoteHostPlatformInfoModel hostPlatformInfoModel = (RemoteHostPlatformInfoModel) AdfUtil

		.resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
		if(null == sessionId || "".equals(sessionId)){
			hostPlatformInfoModel.setAgentName(ApplicationUtils
			.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultRemotesourceAgent"));
			// Both the regular and the admin credential are reset to the same default named
			// credential property.
			hostPlatformInfoModel.setCredValue(ApplicationUtils
			.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultNamedCredential"));
			hostPlatformInfoModel.setCredAdminValue(ApplicationUtils
			.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultNamedCredential"));
			hostPlatformInfoModel.setCacheRoot(ApplicationUtils
			.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultRemoteCacheroot"));
			hostPlatformInfoModel.setCacheSbinRoot(ApplicationUtils
			.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultRemoteSbinroot"));
			// Emptying the host list here leaves the page with no hosts until the user adds them
			// again.
			hostPlatformInfoModel.getHostPlatformInfo().clear();
			DCBindingContainer dcbindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
			DCIteratorBinding dcIt1 = (DCIteratorBinding)dcbindings.findIteratorBinding("AgentList1Iterator");
			ViewObject agentdropVo = dcIt1.getViewObject();
			agentdropVo.clearCache();
			
		}
		else {
			try {
				mgr = JNDIStatusManager.getInstance();
			} catch (NamingException e) {
				Logger
						.logS("Unable to instantiate JNDI state manager");
				return;
			}
			// A failed lookup has returned above, so mgr is set here. The first entry is also assumed to
			// exist: an empty saved list makes get(0) throw.
			UserInputsBean uiBean = mgr.getUIBeanFromJNDI(sessionId);	
			this.remoteHostsInfo = uiBean.getRemoteHostInfo();
		
			hostPlatformInfoModel.getHostPlatformInfo().clear();
			if(null != hostPlatformInfoModel){
				if(null != this.remoteHostsInfo && null != this.remoteHostsInfo.get(0)){
					hostPlatformInfoModel.setAgentName(this.remoteHostsInfo.get(0).getRemoteSourceAgent());
					hostPlatformInfoModel.setCredValue(this.remoteHostsInfo.get(0).getCredentialProfile());
					hostPlatformInfoModel.setCredAdminValue(this.remoteHostsInfo.get(0).getRootCredentialProfile());
					hostPlatformInfoModel.setIsAdmincredRequired(this.remoteHostsInfo.get(0).isIsAdmincredRequired());
					hostPlatformInfoModel.setPrivilege_delegation_setting(this.remoteHostsInfo.get(0).getPdpCommand());
					hostPlatformInfoModel.setCacheRoot(this.remoteHostsInfo.get(0).getRemoteCacheRoot());
					hostPlatformInfoModel.setCacheSbinRoot(this.remoteHostsInfo.get(0).getRemoteCacheSbinRoot());				
					DCBindingContainer dcbindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
					DCIteratorBinding dcIt1 = (DCIteratorBinding)dcbindings.findIteratorBinding("RemoteAgent1Iterator");
					ViewObject remoteVo = dcIt1.getViewObject();
					// The agentName bind parameter is set before executeQuery, so the remote agent
					// list is filtered by the restored agent.
					remoteVo.setNamedWhereClauseParam("agentName",hostPlatformInfoModel.getAgentName());
					remoteVo.executeQuery();
					AdfUtil.addPartialTriggers("emT:agent1Id");
					List<String> rhost = this.remoteHostsInfo.get(0).getRemoteHosts();
					for(String hostinput : rhost){
						// Each saved host name becomes a new bean marked as not discovered, added
						// in the saved order.
						RemoteHostPlatformBean host = new RemoteHostPlatformBean();
						host.setHostName("");
						host.setHostFromDiscovery(false);
						host.setHostName(hostinput);
						hostPlatformInfoModel.getHostPlatformInfo().add(host);
						// Only the first host added becomes the selection, and only when the model
						// has none yet.
						if (hostPlatformInfoModel.getSelectedRemoteHostPlatformBean() == null) {
						 	Logger.logS("Selected host platform model is null");			 	
						 	hostPlatformInfoModel.setSelectedRemoteHostPlatformBean(host);
						 	}
				   else
					{
				 	Logger.logS("Selected host platform model is not null");
					}
						
					}
					// The remove button is enabled exactly when the rebuilt host list is
					// non-empty.
					if((null != hostPlatformInfoModel.getHostPlatformInfo() && 0 != hostPlatformInfoModel.getHostPlatformInfo().size())){
						hostPlatformInfoModel.setDisableRemoveButton(false);
					}else{
						hostPlatformInfoModel.setDisableRemoveButton(true);
					}
				}
			}
		}
		
		
		// These triggers are registered on both branches; only the JNDI lookup failure returns
		// before reaching them.
		AdfUtil.addPartialTriggers("emT:agent1Id");
		AdfUtil.addPartialTriggers("emT:pgl3");
		AdfUtil.addPartialTriggers("emT:ri");
		AdfUtil.addPartialTriggers("emT:moncred");
		AdfUtil.addPartialTriggers("emT:admincred");
		AdfUtil.addPartialTriggers("emT:plam11");
		AdfUtil.addPartialTriggers("emT:plam12");
		AdfUtil.addPartialTriggers("emT:pdpCommand");
		AdfUtil.addPartialTriggers("emT:host_platform_table"); 
		AdfUtil.addPartialTriggers("emT:ctb22"); 
		
	}
	/**
	 * Component binding for a select-one choice; this class only stores it and hands it back.
	 */
	private RichSelectOneChoice resetadmincred;

	public void setResetadmincred(RichSelectOneChoice resetadmincred) {
        this.resetadmincred = resetadmincred;
    }

    public RichSelectOneChoice getResetadmincred() {
        return resetadmincred;
    }
	


}
