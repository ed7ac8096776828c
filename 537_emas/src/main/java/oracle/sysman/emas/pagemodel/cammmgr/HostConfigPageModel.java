/*
 * Backs the wizard page where the user chooses how an ADP manager server is placed in the EM
 * WebLogic domain and enters its ports, names and credentials. initializeData reads the domain,
 * its members and its OMS servers through Ad4jMngrDeployUtil and writes them into the
 * CammmgrInstallJob held in page-flow scope. It then reads the derived host, names and ports back
 * from that job into the fields the page binds to. The selection setters (selected OMS, clone
 * mode, managed server) repeat that lookup and rebuild the host credential beans, so they rely on
 * initializeData having filled serversList and domainMembers first. validateInputs and the
 * credential getters report problems by showing a message and setting errorflag; they do not
 * throw.
 */
package oracle.sysman.emas.pagemodel.cammmgr;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.cammmgr.CammmgrInstallJob;
import oracle.sysman.emas.model.diagagent.DiagDeploymentUtil;
import oracle.sysman.emas.model.engineUpgrade.EngineEnum;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.model.engineUpgrade.HostList;
import oracle.sysman.emas.pagemodel.ad4jMngrDeploy.Ad4jMngrDeployUtil;

/**
 * PageModel class for the host configuration page of the "Cause Analysis Module Manager Deploy Wizard"
 *
 */
public class HostConfigPageModel extends EMASObject implements TemplateModelCustomization {
	/**
	 * start of EL expression for bean name.
	 */
	public static final String BEAN_NAME = "viewScope.emas_cammmgr_hostConfigPageModel";
	/**
	 * Message bundle loaded for the client locale; validateInputs and the remote host credential
	 * title read their texts from it.
	 */
	private  static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.cammmgr.CammmgrMsg";
    private ResourceBundle m_rscBundle = ResourceBundle.getBundle(RSC_BUNDLE, NLSUtil.getClientLocale());
	private static final String RSC_BUNDLE_AD4J = "oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jMngrDeployMsg";
	private ResourceBundle m_rscBundle_ad4j = ResourceBundle.getBundle(RSC_BUNDLE_AD4J, NLSUtil.getClientLocale());
	private static Logger s_log = Logger.getLogger(HostConfigPageModel.class);
	String tmp;
	/**
	 * OMS entries taken from the domain details; every call to getDomainOMSProperties below
	 * receives this list.
	 */
	ArrayList<HostList> serversList = new ArrayList<HostList>();

	/**
	 * Input component bound from the page; setHostName(String) writes through it, so it must be
	 * bound before that setter runs.
	 */
	private RichInputText hostName;
	
	private String installationPath1 = "";
	/**
	 * These defaults stay on screen only until initializeData replaces them with the install job's
	 * values; if initializeData returns early on an error, they are left unchanged.
	 */
	private String cammPort = "51099";
	private String hostNameStr = "abc";
	private String managerName = "ADPMANAGER";
    private String listenPort = "4200";
    private String sslListenPort ="4201";
    private String serverName = "EMGC_ADPMANAGER1";
	/**
	 * Navigation outcome exposed through its getter and setter.
	 */
	private String goto_cammprogress = "goto_as_cammmgr_cammprogress";
	private String cammPortjavaprovider="55003";
	private String cammPortrsc="55000";
	private String remoteHostName;
	private String hostServerName; // host of the selected server
	private List<String> serverNames; // OMS server names
	private List<String> omsHostNames; // OMS host names
	private String selectedServer;
	private String nonOmsServerSelected; // managed server
	private List<String>nonOmsServersSameHost; // all managed server on the hostServerName
	private boolean cloneOMS;
	/**
	 * Kept equal to cloneOMS by setCloneOMS and setNoOmsCloning.
	 */
	private boolean isNewServer = true;
	private boolean noOmsCloning;
	private String adminHostName;
	private List<String> serverAvail; // Available Server for Pack Deployment
	private String domainName; // emgc_domain
	/**
	 * Decides which host name isEnoughDiskAndMemSpace checks and which title initCredBean uses;
	 * refreshed from the install job whenever a server or mode is selected.
	 */
	private boolean remoteHost = false;
	/**
	 * Set to true by failed initialization, failed validation and failed credential lookups; only
	 * reset() or setErrorflag clears it again.
	 */
	boolean errorflag = false;
	private boolean serveralreadyexists; // IF already the given product for same host on same port, then we don't allow deployment
	private boolean listenPortInUse; // port usage validation
	private boolean sslListenPortInUSe; // port usage validation
	private boolean isOMS1 = false;
	
	private boolean warnDiskSpace = false;
	private boolean warnRam = false;
	private List diskSpaceMountDetails;
	private String warnRamMsg = "";
	private String popupEditLockWarningMsg;
	/**
	 * Stays null until initializeData loads the domain members; the selection setters pass it to
	 * getDomainOMSProperties.
	 */
	private Collection<TargetInstance> domainMembers = null;
	public String server_target_name = "";
	/**
	 * View-scope keys under which each credential getter caches the first reference it resolves.
	 */
	private static String STORE_DOMAIN_CRED = "HostConfigPageModel.storeWLSCreds";
	private static String STORE_HOST_CRED = "HostConfigPageModel.storeOMSHostCreds";
	private static String STORE_REMOTEHOST_CRED = "HostConfigPageModel.storeRemoteHostCreds";
	/**
	 * Credential beans rebuilt by the init methods below; their getters return a fresh bean while
	 * a field is still null.
	 */
	EMCredsSegmentBean credBean;
	EMCredsSegmentBean domainCredBean;
	EMCredsSegmentBean remoteHostCredBean;
	
	/**
	 * Reset the page model
	 */
	public void reset(){
		// Clears only the error flag; all selections, ports and credential beans keep their
		// values.
		errorflag = false;
	}

	@Override
	public void initializeData(){
		// The superclass initialization runs first, before this class uses getConnection for its
		// lookups.
		super.initializeData();

		// The lists and clone flags are reset so that a repeated initialization starts from clone
		// mode with no managed server chosen.
		serversList = new ArrayList<HostList>();
		cloneOMS = true;
		noOmsCloning = false;
		serverAvail = new ArrayList<String>();
		nonOmsServerSelected = "";
		// Every setter below fetches this same job object by its page-flow EL name, so all of them
		// write to one shared object.
		CammmgrInstallJob cammmgrInstallJob = (CammmgrInstallJob) EMObjectUtil
		.getEMObject("pageFlowScope.emas_cammmgr_cammmgrInstallJob");
		cammmgrInstallJob.setNoOmsCloning(false);
		cammmgrInstallJob.setCloneOMS(true);
		// get Domain Name
		domainName = DiagDeploymentUtil.getEMGCDomainName(getConnection());
		// Each lookup failure below follows the same pattern: show an error dialog, set errorflag
		// and return. Fields not yet assigned keep their defaults or their earlier values.
		if (EngineUtil.nullorEmpty(domainName)) {
			String errMsg = Ad4jMngrDeployUtil.GETRBMSG("DOMAIN_NAME_ERR");
			s_log.severe("Failed to get domain name", new Object[] {});
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
			errorflag = true;
			return;
		} // EngineUtil.nullorEmpty(domainName)

		// get domain members
		domainMembers = Ad4jMngrDeployUtil.getDomainMembers(domainName,
				"weblogic_domain", getConnection());

		// Both a null result and an empty collection count as a failed member lookup.
		if ((domainMembers == null) || (domainMembers.size() == 0)) {
			String errMsg = Ad4jMngrDeployUtil.GETRBMSG("DOMAIN_MEMER_ERR",
					domainName);
			s_log.severe(
					"Failed to get domain members of domain : " + domainName,
					new Object[] {});
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
			errorflag = true;
			return;
		} // domainMembers == null || domainMembers.size() == 0

		// set DomainName in CammmgrInstallJob
		cammmgrInstallJob.setDomainName(domainName);

		// The detail map is read by these keys: omsServerNames, omsServerHostList, omsList and
		// domainAllWLSServers.
		HashMap domainDetailMap = Ad4jMngrDeployUtil.getDomainDetails(
				domainMembers, getConnection());

		serverNames = (List<String>) domainDetailMap.get("omsServerNames");
		omsHostNames = (List<String>) domainDetailMap.get("omsServerHostList");
		serversList = (ArrayList<HostList>) domainDetailMap.get("omsList");
		// The debug text is built only when FINER logging is on; at this point serverAvail is
		// still the empty list created above.
		if (s_log.isLoggable(Level.FINER))
			s_log.log(Level.FINER, "Domain Name : " + domainName + "\n"
					+ "OMS List : " + Arrays.toString(serverNames.toArray())
					+ "\n" + "Available Servers for deloyment : "
					+ Arrays.toString(serverAvail.toArray()), new Object[] {});

		// This check is what makes serverNames.get(0) further down safe.
		if (serverNames.isEmpty()) {
			String errMsg = Ad4jMngrDeployUtil.GETRBMSG("DOMAIN_OMS_ERR",
					domainName);
			s_log.severe("Failed to get OMS servers in domain : " + domainName,
					new Object[] {});
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
			errorflag = true;
			return;
		}// if no OMs present in domain serverNames.isEmpty()
		
		// set OMS details in CammmgrInstallJob
		cammmgrInstallJob.setServerNames(serverNames);
		cammmgrInstallJob.setOmsHostNames(omsHostNames);
		
		// get the available servers for pack deloyment
		List<String> domainAllWLSServers = (List<String>) domainDetailMap
				.get("domainAllWLSServers");
		// The servers available for pack deployment are worked out for the ADP engine type from
		// all WLS servers, the OMS names and the domain members.
		serverAvail = Ad4jMngrDeployUtil.getAvailableServers(
				"ADP", domainAllWLSServers, serverNames,
				domainMembers);

		// set serverAvail in CammmgrInstallJob
		cammmgrInstallJob.setServerAvail(serverAvail);
		// get admin server details
		TargetInstance adminTargInst = Ad4jMngrDeployUtil
				.getAdminServerTargetInstance(domainMembers);
		// Without the admin server target, the admin server properties cannot be set on the job,
		// so initialization stops here.
		if (adminTargInst == null) {
			
			String errMsg = Ad4jMngrDeployUtil.GETRBMSG("DOMAIN_ADMIN_ERR",
					domainName);
			s_log
					.severe(
							"Failed to get admin target details in domain : "
									+ domainName, new Object[] {});
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg);
			errorflag = true;
			return;

		} // adminTargInst == null

		// set Admin Server Properties in CammmgrInstallJob
		cammmgrInstallJob.setAdminServerProperties(adminTargInst);

		// get ADPanager details from domain wls server list
		cammmgrInstallJob.setADPEngineProperties(domainAllWLSServers
				.iterator());

		// set ADP Manager Details
		selectedServer = serverNames.get(0);
		// The first OMS is preselected, and its properties are pushed into the job; the job then
		// supplies the host, names and ports read back below.
		HashMap omsPropMap = Ad4jMngrDeployUtil.getDomainOMSProperties(
				selectedServer, noOmsCloning, serversList, domainMembers);
		cammmgrInstallJob.setDomain_OMS(omsPropMap);

		// These values are read from the job after setDomain_OMS, because that call is what fills
		// them.
		server_target_name = cammmgrInstallJob.getServer_target_name();
		adminHostName = cammmgrInstallJob.getAdminHostName();

		// The list computed above is replaced by the one the job now holds.
		serverAvail = cammmgrInstallJob.getServerAvail();

		// set Remote Host
		remoteHost = cammmgrInstallJob.isRemoteHost();
		// set First Oms is Selected
		isOMS1 = cammmgrInstallJob.isIsOMS1();

		// This host name is used as the target of the OMS host credential bean and as the local
		// host for the disk and memory checks.
		hostServerName = cammmgrInstallJob.getHostServerName();
		
		serverName = cammmgrInstallJob.getServerName(); // EMGCADPManager1
		listenPort = cammmgrInstallJob.getListenPort(); // 4200
		sslListenPort = cammmgrInstallJob.getSslListenPort(); // 4201
		cammPort = cammmgrInstallJob.getHostPort(); // 51099 
		cammPortjavaprovider = cammmgrInstallJob.getCammPortjavaprovider(); // java provider 
		cammPortrsc = cammmgrInstallJob.getCammPortrsc(); // rsc 

		// init credbean
		initCredBean();
		// The credential beans are built only after the fields above are read from the job,
		// because their titles and targets use hostServerName, selectedServer, adminHostName and
		// domainName.
		initDomainCredBean();
		initOMSHostCredBean();
		

	} // initializeData

	/**
	 * @param pageTemplateModel
	 */
	public PageTemplateModel customizePageTemplateModel(
			PageTemplateModel pageTemplateModel) {
		// Sets the help topic the page template links to for this page.
		pageTemplateModel.setHelpTopicID("deploying_tk_adp_manager");

		return pageTemplateModel;
	}

	/**
	 * Checks if there is enough disk space and memory available on the target host
	 */
	public void isEnoughDiskAndMemSpace() {
		String host = "";
		// A local deployment checks the selected server's host; a remote deployment checks the
		// host name the user typed in.
		if (!remoteHost) {
			host = hostServerName;
		} else {
			host = remoteHostName;
		}

		// The utility returns the mounts that lack space. Any entry turns the disk warning on, and
		// the list is kept for display; an empty list turns the warning off.
		List diskDetailsList = Ad4jMngrDeployUtil.isEnoughDiskSpace(host);
		setWarnDiskSpace(diskDetailsList.size() > 0);
		setDiskSpaceMountDetails(diskDetailsList);

		// The RAM warning is the negation of the utility's answer for the same host.
		Boolean isEnoughRam = Ad4jMngrDeployUtil.isEnoughRAM(host);
		setWarnRam(!isEnoughRam);

	}

	/**
	 * Validates the page inputs before moving to the next page; on error the message is shown and errorflag is set.
	 */
	public void validateInputs() {
		// The checks run in order, and the first failure throws. The catch block logs it, sets
		// errorflag and hands the exception to CammMgrDeployUtil to show. A non-numeric port makes
		// Integer.parseInt throw NumberFormatException, which is caught there too, so no bundle
		// message is used for that case.
		try {

			if ((cammPort==null) || (cammPort.isEmpty())) {
				throw new Exception(m_rscBundle.getString("MANAGERLISTENPORTEMPTY"));
			}
			// The port must parse to a number from 0 to 65535: "70000" and "-1" are rejected,
			// while "0" and "51099" pass. The same rule is applied to the java provider and rsc
			// ports below.
			if((Integer.parseInt(cammPort.trim())<0)||(Integer
					.parseInt(cammPort.trim())>65535))
				throw new Exception(m_rscBundle.getString("INVALIDMANAGERLISTENPORT"));
			
			if ((cammPortjavaprovider==null) || (cammPortjavaprovider.isEmpty())) {
				throw new Exception(m_rscBundle.getString("MANAGERLISTENPORTEMPTY_JAVAPROVIDER"));
			}
			if((Integer.parseInt(cammPortjavaprovider.trim())<0)||(Integer
					.parseInt(cammPortjavaprovider.trim())>65535))
				throw new Exception(m_rscBundle.getString("INVALIDMANAGERLISTENPORT_JAVAPROVIDER"));
			
			if ((cammPortrsc==null) || (cammPortrsc.isEmpty())) {
				throw new Exception(m_rscBundle.getString("MANAGERLISTENPORTEMPTY_RSC"));
			}
			if((Integer.parseInt(cammPortrsc.trim())<0)||(Integer
					.parseInt(cammPortrsc.trim())>65535))
				throw new Exception(m_rscBundle.getString("INVALIDMANAGERLISTENPORT_RSC"));
			
			// The server name is required in both modes; in managed-server mode it comes from
			// setNonOmsServerSelected.
			if ((serverName == null) || (serverName
					.equals(new String("")))) {
				throw new Exception(m_rscBundle.getString("SERVERNAME_EMPTY"));
			} // serverName
	   
			
		// The checks in this block apply only when cloning an OMS: a selected OMS, the server
		// name's length and characters, both listen ports, and a clash with an existing server.
		if (cloneOMS) {
				if ((selectedServer == null) || (selectedServer
						.equals(new String("")))) {
					throw new Exception(m_rscBundle.getString("SELECTEDSERVER_EMPTY"));
				} // serverName
			
			 // The value 32 is passed only as the message argument; the real length limit is
			 // decided inside checkIfValidServerNameLength for the ADP engine type.
			 if (!Ad4jMngrDeployUtil.checkIfValidServerNameLength(
						serverName, EngineEnum.EngineTypesEnum.ADP)) {

				// get RB message
				String msgText = EngineUtil.GETRBMSG(
						"INVALIDSERVERNAMELENGTH", // RBKey Name
						Integer.valueOf(32)); // rb message argument
				throw new Exception(msgText);
			} // checkIfValidServerNameLength
			
			if (!Ad4jMngrDeployUtil
						.checkIfValidServerName(serverName)) {
					throw new Exception(m_rscBundle.getString("INVALIDSERVERNAME"));
				} // checkIfValidServerName
			
			if ((sslListenPort == null) || (sslListenPort
						.equals(new String("")))) {
					throw new Exception(m_rscBundle.getString("LISTENPORTSSL_EMPTY"));
				} // sslListenPort
			
			// The SSL port is checked by the shared port validator, not by the numeric range test
			// used for the camm ports above.
			if (!Ad4jMngrDeployUtil.isValidPort(sslListenPort)) {
				throw new Exception(m_rscBundle.getString("INVALIDSSLLISTENPORTNUM"));
			} // invalid sslListenPort number
			

			if ((listenPort == null) || (listenPort.equals(new String(
						"")))) {
					throw new Exception(m_rscBundle.getString("LISTENPORT_EMPTY"));
				} // listenPort

			if (!Ad4jMngrDeployUtil.isValidPort(listenPort)) {
				throw new Exception(m_rscBundle.getString("INVALIDLISTENPORTNUM"));
			} // invalid listenPort number
			

			// The comparison is on text; the setters trim input, so " 4200" and "4200" count as
			// the same port.
			if (sslListenPort.equals(listenPort)) {
				throw new Exception(
						m_rscBundle.getString("SERVERPORTSAME"));
			} // same ports entered
			
			// This call sets three flags. Only serveralreadyexists stops validation here; the two
			// port-in-use flags are just stored for their getters.
			checkIfServerExists(serverName, listenPort, sslListenPort, hostServerName);
			
			if(serveralreadyexists) {
				throw new Exception(MessageFormat.format(m_rscBundle.getString("SERVERALREADYEXIST"),
						new String[] {serverName}));
			}
			
			}

			// In managed-server mode, a managed server must have been chosen.
			if (noOmsCloning) {
				if ((nonOmsServerSelected == null) || (nonOmsServerSelected
						.equals(""))) { // nonomsServer validation
					throw new Exception(
							EngineUtil
									.getNLSString("NONOMSSERVER_EMPTY"));
				}
			} // noNomsClonings
			
			
		} catch (Exception e) {
			// Any failure above ends up here, so the page sees errorflag set instead of an
			// exception.
			s_log.severe("Error while doing validation " + e,
					new Object[] {});
			errorflag = true;
			CammMgrDeployUtil.handleException(e,"ERRORSETTING_CRED","oracle.sysman.emas.rsc.cammmgr.CammmgrMsg");
		}

	}

	/**
	 * Check if the server already exists and whether its ports are in use
	 * @param server
	 * @param listenPort
	 * @param sslListenPort
	 * @param host
	 */
	void  checkIfServerExists(String server, String listenPort,
			String sslListenPort, String host) {
		// The utility returns marker strings, and each flag is true only when its exact marker
		// (SERVER_EXIST, PORT_IN_USE or SSL_PORT_IN_USE) is in the list.
		List<String> PropMap = EngineUtil
				.checkServerAndPortsUsage(server, listenPort, sslListenPort,
						host, EngineEnum.EngineTypesEnum.ADP);
		serveralreadyexists = PropMap
				.contains("SERVER_EXIST");
		listenPortInUse = PropMap
				.contains("PORT_IN_USE");
		sslListenPortInUSe = PropMap
				.contains("SSL_PORT_IN_USE");

	}

	/**
	 * Function that returns EM Credentials reference for the selected WLS Admin target
	 * @return EMCredentialReference
	 */
	public EMCredentialReference getDomainCred() {
		// The reference resolved from domainCredBean is cached in view scope on the first success
		// and never overwritten later. If a later attempt fails because the credential already
		// exists and a cached reference is present, that cached reference is returned instead.
		EMCredentialReference credRef = null;
		Object storeDomainCreds = null;
		
		Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance()
				.getViewScope();
		try {
			credRef = EngineUtil.getCredentialRef(domainCredBean, getConnection());	
			storeDomainCreds = viewScope.get(STORE_DOMAIN_CRED);
			if (storeDomainCreds == null) {
				viewScope.put(STORE_DOMAIN_CRED,credRef);
			}
		} catch (EMCredentialException ex) {
			// Any other credential error, or a missing cached reference, is shown to the user,
			// sets errorflag and yields null.
			storeDomainCreds = viewScope.get(STORE_DOMAIN_CRED);
			if (storeDomainCreds != null) {
				if (EngineUtil.isCredExistsError(ex)) {
					return (EMCredentialReference)storeDomainCreds;
				}
			}
			CammMgrDeployUtil.handleException(ex,"ERRORSETTING_CRED","oracle.sysman.emas.rsc.cammmgr.CammmgrMsg");
			if (s_log.isLoggable(Level.FINE))
				s_log
						.fine("Error while setting EM credential reference for host");
			
			errorflag = true;
			return null;
			
		}catch (Exception e1) {
			// On a general exception, credRef is returned as it was last assigned, which is null
			// when getCredentialRef itself threw.
			CammMgrDeployUtil.handleException(e1,"ERRORSETTING_CRED","oracle.sysman.emas.rsc.cammmgr.CammmgrMsg");
			if (s_log.isLoggable(Level.FINE))
				s_log.fine("Error while setting EM credential reference for domain ");
			errorflag = true;
		}

		return credRef;
	}

	/**
	 * Function that returns EM Credentials reference for the selected WLS Host target
	 * @return EMCredentialReference
	 */
	public EMCredentialReference getHostCred() {
		// Works like getDomainCred but uses credBean and its own view-scope key; unlike
		// getDomainCred, every failure path here returns null.
		EMCredentialReference credRef = null;
		Object storeHostCreds = null;
		
		Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance()
				.getViewScope();
		try {
			credRef = EngineUtil.getCredentialRef(credBean,getConnection());
			
			storeHostCreds = viewScope.get(STORE_HOST_CRED);
			if (storeHostCreds == null) {
				viewScope.put(STORE_HOST_CRED,credRef);
			}
			return credRef;
		}catch (EMCredentialException ex) {
			// A credential-exists error is recovered only when an earlier call in the same view
			// already cached a reference.
			storeHostCreds = viewScope.get(STORE_HOST_CRED);
			if (storeHostCreds != null) {
				if (EngineUtil.isCredExistsError(ex)) {
					return (EMCredentialReference)storeHostCreds;
				}
			}
			CammMgrDeployUtil.handleException(ex,"ERRORSETTING_CRED","oracle.sysman.emas.rsc.cammmgr.CammmgrMsg");
			if (s_log.isLoggable(Level.FINE))
				s_log
						.fine("Error while setting EM credential reference for host");
			
			errorflag = true;
			return null;
			
		}catch (Exception e) {
			CammMgrDeployUtil.handleException(e,"ERRORSETTING_CRED","oracle.sysman.emas.rsc.cammmgr.CammmgrMsg");
			if (s_log.isLoggable(Level.FINE))
				s_log
						.fine("Error while setting EM credential reference for host");
			errorflag = true;
			return null;
		}
		
	}

	/**
	 * Function that returns EM Credentials reference for the remote host target
	 * @return EMCredentialReference
	 */
	public EMCredentialReference getRemoteHostCred() {
		// Same caching and recovery scheme, applied to remoteHostCredBean under the remote host
		// key.
		EMCredentialReference credRef = null;
		Object storeRemoteHostCreds = null;
		Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance()
				.getViewScope();
		try {
			credRef = EngineUtil.getCredentialRef(remoteHostCredBean,getConnection());
			
			storeRemoteHostCreds = viewScope.get(STORE_REMOTEHOST_CRED);
			if (storeRemoteHostCreds == null) {
				viewScope.put(STORE_REMOTEHOST_CRED,credRef);
			}
			return credRef;
		}catch (EMCredentialException ex) {
			storeRemoteHostCreds = viewScope.get(STORE_REMOTEHOST_CRED);
			if (storeRemoteHostCreds != null) {
				if (EngineUtil.isCredExistsError(ex)) {
					return (EMCredentialReference)storeRemoteHostCreds;
				}
			}
			CammMgrDeployUtil.handleException(ex,"ERRORSETTING_CRED","oracle.sysman.emas.rsc.cammmgr.CammmgrMsg");
			if (s_log.isLoggable(Level.FINE))
				s_log
						.fine("Error while setting EM credential reference for host");
			
			errorflag = true;
			return null;
			
		}catch (Exception e) {
			CammMgrDeployUtil.handleException(e,"ERRORSETTING_CRED","oracle.sysman.emas.rsc.cammmgr.CammmgrMsg");
			if (s_log.isLoggable(Level.FINE))
				s_log.fine("Error while setting EM credential reference for Remote host");
			
			errorflag = true;
			return null;
		}
		
	}

	/**
	 * init host creds bean
	 */
	void initCredBean() {
		// The field is assigned before it is configured, so an exception midway leaves a partly
		// configured bean that is only logged. The bean's target is always the admin host.
		try {
			credBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");

			credBean.setAuthenticatingTargetType("host");
			credBean.setNewCredAllowed(true);
			credBean.setSearchByCredName(true);
			credBean.setSearchByCredSet(true);
			credBean
					.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			
			// For a local host, the title is the HOSTCREDTITLE message for hostServerName with the
			// selected server name appended; for a remote host, the REMOTECREDTITLE text is
			// formatted with hostServerName.
			if(!remoteHost) {
				credBean.setTitle(EngineUtil.GETRBMSG("HOSTCREDTITLE", hostServerName)+ " " + selectedServer);
			}
			else {
				credBean.setTitle(MessageFormat.format(m_rscBundle.getString("REMOTECREDTITLE"), new String[] {hostServerName}));			
			}
			credBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			credBean.setStripeName("TARGETS");
			credBean.setPasswordVerificationAllowed(true);
			credBean.setAlwaysSaveNewCred(true);
			credBean.setTarget(adminHostName, "host");
			// applyInputSettings runs last so that it picks up every setting made above.
			credBean.applyInputSettings();
		} catch (Exception e) {
			s_log.severe("Failed to initialize host credbean: " + e,
					new Object[] {});
		}

	}

	/**
	 * init wls domain creds bean
	 */
	void initDomainCredBean() {
		try {
			// Domain credential bean for the weblogic_domain target named by domainName;
			// domainName must be set first, or the title and target are built from null.
			domainCredBean = EMCredentialObjectFactory
					.createCredsSegmentBean("instance2");

			domainCredBean.setAuthenticatingTargetType("weblogic_domain");
			domainCredBean.setNewCredAllowed(true);
			domainCredBean.setSearchByCredName(true);
			domainCredBean.setSearchByCredSet(true);
			domainCredBean
					.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			domainCredBean.setTitle(EngineUtil.GETRBMSG("WLCREDTITLE",
					domainName));
			// Restricts the bean to the WLMCreds credential type.
			domainCredBean.setSupportedCredTypes(new String[] { "WLMCreds" });
			domainCredBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			domainCredBean.setStripeName("TARGETS");
			domainCredBean.setPasswordVerificationAllowed(true);
			domainCredBean.setAlwaysSaveNewCred(true);
			domainCredBean.setTarget(domainName, "weblogic_domain");
			domainCredBean.applyInputSettings();
		} catch (Exception e) {
			s_log.severe("Failed to initialize domain credbean: " + e,
					new Object[] {});
		}

	}

	/**
	 * Initialize credential bean for omsHost, stripe Target
	 */
	public void initOMSHostCredBean() {
		try {
			// Host credential bean whose target is hostServerName, while its title names the admin
			// host and the domain; it is rebuilt on every server or mode change.
			remoteHostCredBean= EMCredentialObjectFactory
					.createCredsSegmentBean("instance4");

			remoteHostCredBean.setAuthenticatingTargetType("host");
			remoteHostCredBean.setNewCredAllowed(true);
			remoteHostCredBean.setSearchByCredName(true);
			remoteHostCredBean.setSearchByCredSet(true);
			remoteHostCredBean
					.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			remoteHostCredBean.setTitle(EngineUtil.GETRBMSG(
					"ADMINCREDTITLE_NEW", adminHostName, domainName));
			remoteHostCredBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			remoteHostCredBean.setStripeName("TARGETS");
			remoteHostCredBean.setTarget(hostServerName, "host");
			remoteHostCredBean.setPasswordVerificationAllowed(true);
			remoteHostCredBean.setAlwaysSaveNewCred(true);
			remoteHostCredBean.applyInputSettings();
		} catch (Exception e) {
			s_log.severe("Failed to initialize domain credbean: " + e,
					new Object[] {});
		}

	}

	/**
	 * @return the credBean
	 */
	public EMCredsSegmentBean getCredBean() {
		// Never returns null. While credBean is unset, each call creates a new unconfigured bean
		// that is not stored.
		return (credBean != null) ? credBean
				: EMCredentialObjectFactory.createCredsSegmentBean("instance2");
	}

	// setter getter methods
	public void setHostName(RichInputText hostName) {

		this.hostName = hostName;
	}

	/**
	 * Needs the input component to have been bound through the other setter first; hostNameStr
	 * then takes the value the component holds.
	 */
	public void setHostName(String hostName) {
		this.hostName.setValue(hostName);
		this.hostNameStr = (String) this.hostName.getValue();
	}

	public RichInputText getHostName() {
		return hostName;
	}

	public String getHostNameStr() {
		return hostNameStr;
	}

	public void setHostNameStr(String hostNameStr) {
		this.hostNameStr = hostNameStr;
	}

	public void setCammPort(String cammPort) {
		// Trims the input, so a null value throws NullPointerException; the port, server name and
		// SSL setters below behave the same way.
		this.cammPort = cammPort.trim();
	}

	public void setInstallationPath1(String installationPath1) {
		this.installationPath1 = installationPath1;
	}

	public String getInstallationPath1() {
		return installationPath1;
	}

	public String getCammPort() {
		return cammPort;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setListenPort(String listenPort) {
		this.listenPort = listenPort.trim();
	}

	public String getListenPort() {
		return listenPort;
	}

	public void setSslListenPort(String sslListenPort) {
		this.sslListenPort = sslListenPort.trim();
	}

	public String getSslListenPort() {
		return sslListenPort;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName.trim();
	}

	public String getServerName() {
		return serverName;
	}

	public void setGoto_cammprogress(String goto_cammprogress) {
		this.goto_cammprogress = goto_cammprogress;
	}

	public String getGoto_cammprogress() {
		return goto_cammprogress;
	}

	public void setServerNames(List<String> serverNames) {
		this.serverNames = serverNames;
	}

	public List<String> getServerNames() {
		return serverNames;
	}

	public void setOmsHostNames(List<String> omsHostNames) {
		this.omsHostNames = omsHostNames;
	}

	public List<String> getOmsHostNames() {
		return omsHostNames;
	}

	public void setWarnDiskSpace(boolean warn_diskspace) {
		this.warnDiskSpace = warn_diskspace;
	}

	public boolean getWarnDiskSpace() {
		return warnDiskSpace;
	}

	public void setWarnRam(boolean warn_ram) {
		this.warnRam = warn_ram;
	}

	public boolean getWarnRam() {
		return warnRam;
	}

	public void setDiskSpaceMountDetails(List diskspaceMsgList) {
		this.diskSpaceMountDetails = diskspaceMsgList;
	}

	public List getDiskSpaceMountDetails() {
		return this.diskSpaceMountDetails;
	}

	public void setWarnRamMsg(String warnRamMsg) {
		this.warnRamMsg = warnRamMsg;
	}

	public String getWarnRamMsg() {
		return warnRamMsg;
	}

	/**
	 * @param selectedServer
	 *            the selectedServer to set
	 */
	public void setSelectedServer(String selectedServer) {
		// Choosing another OMS reloads its properties into the job, refreshes the host, target and
		// remote flags, and rebuilds both host credential beans so their titles and targets follow
		// the new host.
		this.selectedServer = selectedServer;
		CammmgrInstallJob cammmgrInstallJob = (CammmgrInstallJob) EMObjectUtil
				.getEMObject("pageFlowScope.emas_cammmgr_cammmgrInstallJob");
		HashMap omsPropMap = Ad4jMngrDeployUtil.getDomainOMSProperties(
				selectedServer, noOmsCloning, serversList, domainMembers);
		cammmgrInstallJob.setDomain_OMS(omsPropMap);
		server_target_name = cammmgrInstallJob.getServer_target_name();

		hostServerName = cammmgrInstallJob.getHostServerName();

		// set Remote Host

		remoteHost = cammmgrInstallJob.isRemoteHost();
		// set First Oms is Selected
		isOMS1 = cammmgrInstallJob.isIsOMS1();
		initCredBean();
		initOMSHostCredBean();

	}

	/**
	 * @return the selectedServer
	 */
	public String getSelectedServer() {
		return selectedServer;
	}

	public EMCredsSegmentBean getDomainCredBean() {
		return (domainCredBean != null) ? domainCredBean
				: EMCredentialObjectFactory.createCredsSegmentBean("instance1");
	}

	/**
	 * @param cloneOMS
	 *            the cloneOMS to set
	 */
	public void setCloneOMS(boolean cloneOMS) {
		// Keeps cloneOMS and noOmsCloning opposite, both here and in the job. It then recomputes
		// the OMS properties for the current selectedServer and takes the server name from the
		// job.
		this.cloneOMS = cloneOMS;
		this.noOmsCloning = !cloneOMS;
		isNewServer = cloneOMS;
		CammmgrInstallJob cammmgrInstallJob = (CammmgrInstallJob) EMObjectUtil
				.getEMObject("pageFlowScope.emas_cammmgr_cammmgrInstallJob");
		cammmgrInstallJob.setCloneOMS(cloneOMS);
		cammmgrInstallJob.setNoOmsCloning(noOmsCloning);

		HashMap omsPropMap = Ad4jMngrDeployUtil.getDomainOMSProperties(
				selectedServer, noOmsCloning, serversList, domainMembers);
		cammmgrInstallJob.setDomain_OMS(omsPropMap);

		server_target_name = cammmgrInstallJob.getServer_target_name();
		hostServerName = cammmgrInstallJob.getHostServerName();
		serverName = cammmgrInstallJob.getServerName();
		// set Remote Host
		remoteHost = cammmgrInstallJob.isRemoteHost();
		// set First Oms is Selected
		isOMS1 = cammmgrInstallJob.isIsOMS1();
		initCredBean();
		initOMSHostCredBean();

	}

	/**
	 * @return the cloneOMS
	 */
	public boolean isCloneOMS() {
		return cloneOMS;
	}

	/**
	 * @param noOmsCloning
	 *            the noOmsCloning to set
	 */
	public void setNoOmsCloning(boolean noOmsCloning) {
		// Switching to managed-server mode clears the server name and syncs the flags to the job.
		// It does not recompute properties or rebuild the credential beans;
		// setNonOmsServerSelected does that.
		this.noOmsCloning = noOmsCloning;
		this.cloneOMS = !noOmsCloning;
		// nullify server name when Managed server is choosen.
		serverName = "";
		CammmgrInstallJob cammmgrInstallJob = (CammmgrInstallJob) EMObjectUtil
				.getEMObject("pageFlowScope.emas_cammmgr_cammmgrInstallJob");
		cammmgrInstallJob.setCloneOMS(cloneOMS);
		cammmgrInstallJob.setNoOmsCloning(noOmsCloning);
		isNewServer = this.cloneOMS;
	}

	/**
	 * @return the noOmsCloning
	 */
	public boolean isNoOmsCloning() {
		return noOmsCloning;
	}

	public void setNonOmsServerSelected(String nonOmsServerSelected) {
		// The server name is cleared, then set to the chosen managed server after the job has been
		// refreshed for that server under the current clone mode.
		this.nonOmsServerSelected = nonOmsServerSelected;
		serverName = "";
		CammmgrInstallJob cammmgrInstallJob = (CammmgrInstallJob) EMObjectUtil
				.getEMObject("pageFlowScope.emas_cammmgr_cammmgrInstallJob");
		HashMap omsPropMap = Ad4jMngrDeployUtil.getDomainOMSProperties(
				nonOmsServerSelected, noOmsCloning, serversList, domainMembers);
		cammmgrInstallJob.setDomain_OMS(omsPropMap);

		server_target_name = cammmgrInstallJob.getServer_target_name();
		hostServerName = cammmgrInstallJob.getHostServerName();
		serverName = nonOmsServerSelected;
		// set Remote Host
		remoteHost = cammmgrInstallJob.isRemoteHost();
		// set First Oms is Selected
		isOMS1 = cammmgrInstallJob.isIsOMS1();
		// The credential beans are rebuilt because hostServerName and remoteHost may have changed
		// with the chosen server.
		initCredBean();
		initOMSHostCredBean();
	}

	public String getNonOmsServerSelected() {
		return nonOmsServerSelected;
	}

	public void setErrorflag(boolean errorflag) {
		this.errorflag = errorflag;
	}

	public boolean isErrorflag() {
		return errorflag;
	}


	public void setNonOmsServersSameHost(List<String> nonOmsServersSameHost) {
		this.nonOmsServersSameHost = nonOmsServersSameHost;
	}

	public List<String> getNonOmsServersSameHost() {
		return nonOmsServersSameHost;
	}

	public void setAdminHostName(String adminHostName) {

		this.adminHostName = adminHostName;
	}

	public String getAdminHostName() {

		return adminHostName;
	}

	public void setServerAvail(List<String> serverAvail) {

		this.serverAvail = serverAvail;
	}

	public List<String> getServerAvail() {

		return serverAvail;
	}

	public void setDomainName(String domainName) {

		this.domainName = domainName;
	}

	public String getDomainName() {

		return domainName;
	}

	/**
	 * @return the remoteHostCredBean
	 */
	public EMCredsSegmentBean getRemoteHostCredBean() {
		// Never returns null; while the field is unset, each call yields a new unconfigured bean.
		return (remoteHostCredBean != null) ? remoteHostCredBean
				: EMCredentialObjectFactory.createCredsSegmentBean("instance2");
	}

	/**
	 * @param remoteHost
	 *            the remoteHost to set
	 */
	public void setRemoteHost(boolean remoteHost) {
		this.remoteHost = remoteHost;
	}

	/**
	 * @return the remoteHost
	 */
	public boolean isRemoteHost() {
		return remoteHost;
	}

	public void setServeralreadyexists(boolean serveralreadyexists) {
		this.serveralreadyexists = serveralreadyexists;

	}

	public boolean isServeralreadyexists() {
		return serveralreadyexists;
	}

	public void setListenPortInUse(boolean listenPortInUse) {
		this.listenPortInUse = listenPortInUse;
	}

	public boolean isListenPortInUse() {
		return listenPortInUse;
	}

	public void setSslListenPortInUSe(boolean sslListenPortInUSe) {
		this.sslListenPortInUSe = sslListenPortInUSe;
	}

	public boolean isSslListenPortInUSe() {
		return sslListenPortInUSe;
	}

	public void setRemoteHostName(String remoteHostName) {
		this.remoteHostName = remoteHostName;

	}

	public String getRemoteHostName() {
		return remoteHostName;
	}

	public void setHostServerName(String hostServerName) {
		this.hostServerName = hostServerName;
	}

	public String getHostServerName() {
		return hostServerName;
	}

	public void setServersList(ArrayList<HostList> serversList) {
		this.serversList = serversList;
	}

	public ArrayList<HostList> getServersList() {
		return serversList;
	}

	public void setCammPortjavaprovider(String cammPortjavaprovider) {
		this.cammPortjavaprovider = cammPortjavaprovider.trim();
	}

	public String getCammPortjavaprovider() {
		return cammPortjavaprovider;
	}
	
	public void setCammPortrsc(String cammPortrsc) {
		this.cammPortrsc = cammPortrsc.trim();
	}

	public String getCammPortrsc() {
		return cammPortrsc;
	}
	
	/**
	 * Set together with cloneOMS by the clone-mode setters; this setter changes it on its own.
	 */
	public void setIsNewServer(boolean isNewServer) {
		this.isNewServer = isNewServer;
	}

	public boolean isIsNewServer() {
		return isNewServer;
	}

	public void setIsOMS1(boolean isOMS1) {
		this.isOMS1 = isOMS1;
	}

	public boolean isIsOMS1() {
		return isOMS1;
	}

	/**
	 * Target name copied from the install job after the latest OMS or managed server selection.
	 */
	public String getServer_target_name() {
		return server_target_name;
	}

	public void setPopupEditLockWarningMsg(String popupEditLockWarningMsg) {
		this.popupEditLockWarningMsg = popupEditLockWarningMsg;
	}

	public String getPopupEditLockWarningMsg() {
		return popupEditLockWarningMsg;
	}

}
