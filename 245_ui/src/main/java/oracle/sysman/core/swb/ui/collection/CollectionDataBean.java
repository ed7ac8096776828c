/*
 * Drives the guided diagnostic collection pages for one target. The constructor reads the target
 * and an optional incident from page-flow scope, gets the driver, menus and problem categories,
 * and then either loads the incident's diagnostics or prepares for a new manual incident. The user
 * picks a category or incident type, and createNewProblem creates the incident and preselects
 * modules. The edit-inputs and credentials handlers then fill each module's arguments.
 * DiagnosticModule rows mirror the user actions by index, and run, schedule and autoUpdateDa are
 * progress callbacks that each advance a stored ProgressHandler by one step per call, starting
 * from step 0.
 */
package oracle.sysman.core.swb.ui.collection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.PatternSyntaxException;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.core.swb.ui.general.SwbUtils;
import oracle.sysman.core.swb.ui.pkg.PkgUtils;
import oracle.sysman.core.swb.uimodel.collection.DiagnosticModule;
import oracle.sysman.core.swb.uimodel.collection.IncidentType;
import oracle.sysman.core.swb.uimodel.collection.InputParameter;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.BaseIncident;
import oracle.sysman.emSDK.swb.BaseUiProvider;
import oracle.sysman.emSDK.swb.BaseUserAction;
import oracle.sysman.emSDK.swb.BaseUserActionArg;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.IDiagDriver;
import oracle.sysman.emSDK.swb.IDiagPackage;
import oracle.sysman.emSDK.swb.IDiagPkgHistory;
import oracle.sysman.emSDK.swb.IDiagUserIncType;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.swb.console.SwbLoginHelper;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.swb.drivers.core.CorePackageManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.swb.console.SwbErrorHandler;
import oracle.sysman.eml.swb.console.SwbMsg;
import oracle.sysman.eml.swb.console.SwbUtil;
import oracle.sysman.eml.swb.console.common.UserActionIcon;
import oracle.sysman.eml.swb.framework.da.DaUserAction;
import oracle.sysman.eml.swb.framework.da.DaUserActionArg;
import oracle.sysman.eml.swb.framework.da.GuidedCollectionManager;
import oracle.sysman.eml.swb.framework.da.ProblemCategory;
import oracle.sysman.eml.swb.framework.job.JobScheduler;
import oracle.sysman.eml.swb.framework.mos.MosUtil;
import oracle.sysman.eml.swb.framework.ocm.MosCreds;
import oracle.sysman.eml.swb.framework.ocm.OcmUtil;
import oracle.sysman.eml.swb.objmanager.ProblemHandler;
import oracle.sysman.eml.swb.supporttools.framework.job.commands.SupportToolsUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * One instance serves a whole page flow and keeps state between requests, so many handlers depend
 * on fields set by earlier ones; for example run needs selectedModules, incident and mosCreds to
 * be in place.
 */
public class CollectionDataBean
{
	private static Logger logger = Logger.getLogger(CollectionDataBean.class);

	/**
	 * Incident type passed to createManualIncident when categories are rendered; otherwise the
	 * user's selected incident type replaces it.
	 */
	public static final String DEFAULT_INCIDENT_TYPE_ID = "Other";
	
	/**
	 * Package prefix used by schedule and createDAPackage when no problem category has been
	 * selected.
	 */
	public static final String ADVANCED = "advanced";

	/**
	 * Binds the member target guid as a hex string converted by hextoraw, then the parent's type;
	 * getParentOfTarget accepts the answer only when exactly one row comes back.
	 */
	private final static String QUERY_PARENT_OF_TARGET = "SELECT composite_target_name FROM   MGMT_FLAT_TARGET_MEMBERSHIPS "
			+ "WHERE  member_target_guid = hextoraw(?) " + "AND    composite_target_type = ?";

	/**
	 * Returns pairs of menu file name and note id; getStoredDaMenuNames keys its map by the first
	 * column and labels each entry by whether the second is empty.
	 */
	private final static String LOAD_DA_MENUS_NAMES = "SELECT DA_MENU_NAME,MOS_NOTE_ID FROM EM_SWB_DA_MENU WHERE TARGET_TYPE = ?";
	
	// True when no incident id was passed in, i.e. a new manual incident is created
	private boolean createFlow;

	/**
	 * Read from page-flow scope in initializeTrainData and not reassigned afterwards;
	 * getParentOfTarget has a local of the same name that shadows this field.
	 */
	private String targetName;
	private String targetType;

	/**
	 * Cache of the parent target name for each parent type, including null for "none or more than
	 * one", so each type is queried once unless the query throws.
	 */
	Map<String, String> parentTargetsMap;

	/**
	 * Obtained first in initializeTrainData; nearly every later step goes through it, so
	 * construction fails with EMSystemException when it cannot be obtained.
	 */
	private CoreDriver driver;
	private BaseUiProvider uiProvider;
	/**
	 * Captured once from the driver; it gates DA modules (status 6), activity-log entries and the
	 * package and upload defaults.
	 */
	private boolean hasAdrWritePrivs;
	private CorePackageManager corePackageMgr = null;
	/**
	 * Created by loadMenuCategories with the menu name selected at that moment;
	 * setSelectedDaMenuName alone does not rebuild it.
	 */
	private GuidedCollectionManager guidedCollectionManager;
	ResourceBundle swbMsgBundle;

	/**
	 * Null until an incident is loaded or created; createNewProblem returns early once it is set,
	 * and the diagnostic methods dereference it.
	 */
	BaseIncident incident = null;

	String problemDescription = null;

	/**
	 * Parallel to modules: module index i always refers to position i here, because
	 * loadAllDiagnostics numbers modules in the order of this list.
	 */
	private List<? extends BaseUserAction> userActions;
	/**
	 * Every loaded diagnostic row, replaced as a whole on each loadAllDiagnostics call.
	 */
	private List<DiagnosticModule> modules;
	/**
	 * Keyed by action name, used to map category actions back to rows; when two actions share a
	 * name, the later row replaces the earlier one.
	 */
	private Map<String, DiagnosticModule> modulesMap;
	/**
	 * Variables taken from the incident's DA environment, used by resolveDefaultValue to fill
	 * %%NAME%% defaults; empty until an incident is known.
	 */
	private Map<String, String> daSettingsMap;

	/**
	 * Visible categories only, with hidden ones removed; whether it is empty drives
	 * isProblemCategoriesEmpty, isRenderCategories and diagAvailable.
	 */
	private List<ProblemCategory> problemCategories;
	private List<IncidentType> incidentTypes;
	
	/**
	 * Set from the page; createNewProblem, schedule and createDAPackage read it, and the last two
	 * fall back to ADVANCED when it is null.
	 */
	private ProblemCategory selectedProblemCategory = null;
	private String selectedIncidentType = null;
	private boolean hasAdrIntegration = false;
	private String searchString;	
	/**
	 * Category whose modules setFilteredModules shows; the id "all" means no category filter.
	 */
	private ProblemCategory filterProblemCategory;
	private List<ProblemCategory> allProblemCategories;
	/**
	 * The category with id "all", found by loadMenuCategories even when hidden; loadAllDiagnostics
	 * asks for its actions to get the full list.
	 */
	private ProblemCategory allProblemCategory;

	/**
	 * Tree key sets rebuilt by selectNodeInTree: the one selected node, plus the nodes disclosed
	 * so that it is visible.
	 */
	private RowKeySetTreeImpl disclosedRowKeys;
	private RowKeySetTreeImpl selectedRowKeys;

	/**
	 * Rows the diagnostics table shows; this is the same list object as modules when no filter
	 * applies.
	 */
	private List<DiagnosticModule> filteredModules;
	/**
	 * Modules chosen for execution; run and schedule map progress steps onto it by position, so it
	 * must stay unchanged while a run is in progress.
	 */
	private List<DiagnosticModule> selectedModules;

	/**
	 * Row whose inputs or credentials are being edited; set by onSelectModuleRow or onEditInputs
	 * and read by the save, validate and credential handlers.
	 */
	private DiagnosticModule currentModule;
	/**
	 * Built by loadArguments for currentModule, in argument position order; argumentMap below maps
	 * each parameter name to the argument that receives saved values.
	 */
	private List<InputParameter> inputParameters;
	private Map<String, BaseUserActionArg> argumentMap;
	/**
	 * A new segment bean is created for each onEditInputs call, configured from the module being
	 * edited.
	 */
	private EMCredsSegmentBean credentialsBean;
	/**
	 * Set only when onOkCredentials passes every check; saveInputs needs it to be non-null before
	 * it spreads credentials to other modules.
	 */
	private EMCredential selectedCredentials;
	/**
	 * Result of the last onOkInputs validation; goBackOnOkInputs turns it into a navigation
	 * outcome.
	 */
	boolean inputsOk = false;

	/**
	 * Computed once in initializeTrainData from the credential references; the page reads it to
	 * enable or disable scheduling.
	 */
	private boolean scheduleDisabled = false;
	/**
	 * Passed as is to the scheduled job; the page can replace it through setSchedule.
	 */
	private Schedule schedule = new Schedule();

	/**
	 * Message for the MOS panel, chosen in initMosVariables from the MOS state; it stays null
	 * without ADR write privileges.
	 */
	private String mosStateInfoMsg;	
	/**
	 * Created only with write privileges. It collects the user, password, CSI, summary or SR
	 * number through initMosVariables and validateRunInputs, and is handed to SR creation, upload
	 * and the scheduled job.
	 */
	private MosCreds mosCreds;

	/**
	 * Package, upload and SR switches start from loadRunPackageUploadVariables and
	 * initMosVariables; the disable flags lock the matching page controls.
	 */
	private boolean generatePackage;
	private boolean uploadToOracle;
	private boolean disableUpload;
	private boolean createSr = false;
	private boolean disableCreateSr;
	/**
	 * Either typed by the user to link an existing SR, or replaced by createSR with the new
	 * number.
	 */
	private String srNumber = null;
	private String srSummary = null;
	private String csi = null;
	private List<String> csiList = null;
	private boolean showCsiList = false;
	
	/**
	 * Null until it is typed, or until getPackageName suggests a default.
	 */
	private String packageName = null;
	private String packageDesc = null;
	private String mosuser = null;
	private String mospw = null;
	/**
	 * Set when MOS is offline, so the page asks for a MOS user and password directly; mosuser and
	 * mospw then hold what was typed.
	 */
	private boolean showMosLogin = false;
	
	// Menu variables
	private List<SelectItem> daMenuSelectItems;
	/**
	 * Menu passed to GuidedCollectionManager; null when the target has no default menu.
	 */
	private String selectedDaMenuName;
	private String defaultDaMenuName;
	/**
	 * Set by copyCustomMenu to where the custom menu was copied.
	 */
	private String customMenuDestination;
	private boolean customMenusExist=false;

	/**
	 * Passed between the package steps of run: createPackage sets ipsPackage, generatePackage
	 * fills generatedPackages from it, and uploadPackages sends both.
	 */
	private IDiagPackage ipsPackage;
	private List<IDiagPkgHistory> generatedPackages;
	/**
	 * Set when a DA action ends with status 3 during run, so that the step after the actions
	 * builds a DA package.
	 */
	private boolean createDaPackage;
	/**
	 * Reset at step 0 of run. When no action succeeds, the DA packaging step clears runSuccess,
	 * and every later package, SR and upload step is then skipped.
	 */
	private boolean runSuccess = true;  // Tracks if any action failed
	private int actionSuccesses = 0;
	private int actionFailures = 0;
	
	/**
	 * Replaced on every getHostCredsSegmentBean call; doLogin reads whichever bean that getter
	 * produced last.
	 */
	private EMCredsSegmentBean hostCredsSegmentBean;

	/**
	 * Created empty at step 0 of schedule, filled by the middle steps and submitted at the last
	 * step.
	 */
	List<BaseUserAction> scheduledUserActions;

	// In case it is auto-update DA
	private String outdatedRdaDaVersion = null;
	/**
	 * Filled by checkRdaDaUpdateAvailable and consumed by autoUpdateDa; updateSuccess carries the
	 * outcome across autoUpdateDa's steps.
	 */
	private String emdUrl = null;
	private String agentName = null;
	private String agentGuid = null;
	private boolean updateSuccess = true;

	boolean checkRequiredInputs = true;
	
	/**
	 * Updated as a side effect of loadMenuCategories and isProblemCategoriesEmpty, the second of
	 * which the page can trigger just by reading.
	 */
	private boolean diagAvailable = true;
	
	/**
	 * All loading happens here, so failing to get the driver, the incident or its diagnostics
	 * makes bean creation fail with EMSystemException.
	 */
	public CollectionDataBean()
	{
		initializeTrainData();
	}
	
	/**
	 * Initializes data for DA based guided collection in TRAIN FLOW
	 */
	private void initializeTrainData()
	{
		logger.fine("Initialize data for DA guided collection train flow");

		// Target and incident come from page-flow scope; when incidentId is absent, the create
		// flow below is taken.
		targetName = (String) AdfUtil.resolveVariable("pageFlowScope.targetName");
		targetType = (String) AdfUtil.resolveVariable("pageFlowScope.targetType");
		parentTargetsMap = new HashMap<String, String>();
		daSettingsMap = new HashMap<String, String>();

		String incidentId = (String) AdfUtil.resolveVariable("pageFlowScope.incidentId");
		logger.fine(" TargetName = " + targetName + " TargetType = " + targetType + " IncidentId = "
				+ incidentId);

		try
		{
			driver = SwbUtils.getDriver(targetName, targetType);
		}
		catch( DiagException e)
		{
			logger.severe("Method initializeData failed with DiagException, unable to obtain driver.");

			throw new EMSystemException(MessageType.ERROR,
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"), e);
		}

		// State derived from the driver is captured before the menus and categories are loaded,
		// because those need the driver.
		hasAdrWritePrivs = driver.hasWriteAccess();
		uiProvider = (BaseUiProvider) UiProviderFactory.getInstance().getUiProvider(targetType,
				targetName);
		corePackageMgr = (CorePackageManager) driver.getPackageManager();
		swbMsgBundle = ResourceBundle.getBundle(SwbMsg.class.getName(), SwbUtils.getLocale());
		
		try {
			// Integration counts as present when the target has no ADR base property; if that
			// lookup throws, the field keeps false.
			hasAdrIntegration = !SwbUtil.hasSwbPropertyAdrBase(targetName, targetType);
		} catch (DiagException de){
			logger.warning("Unable to query properties table");
		}
		
		// This will control if the Schedule links are enabled/disabled
		EMCredentialReference adrCredRef = uiProvider.getHostCredRef((HttpServletRequest) AdfUtil
				.servletRequest());

		EMCredentialReference targetCredRef = uiProvider.getTargetCredRef((HttpServletRequest) AdfUtil
				.servletRequest());

		// A reference that exists but has no guid disables scheduling, while a null reference does
		// not. For example, a host reference with a null guid and a null target reference give
		// true.
		boolean isAdrGuidNull = adrCredRef != null && adrCredRef.getReferenceGuid() == null;
		boolean isTargetGuidNull = targetCredRef != null
				&& targetCredRef.getReferenceGuid() == null;
		scheduleDisabled = isAdrGuidNull || isTargetGuidNull;
		
		// Menu variables must come first: loadMenuCategories builds GuidedCollectionManager from
		// selectedDaMenuName, and the steps below use that manager.
		initMenuVariables();
		
		loadMenuCategories();
		

		if( incidentId != null)
		{
			createFlow = false;
			// new Long throws NumberFormatException for an id that is not numeric, and nothing
			// here catches it.
			Long incId = new Long( incidentId);
			try
			{
				incident = (BaseIncident) driver.getIncidentManager().getIncident(incId);
			}
			catch( DiagException e)
			{
				logger.severe("Method initializeData failed with DiagException");

				throw new EMSystemException(MessageType.ERROR,
						SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
						SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"), e);

			}

			// Settings are loaded before loadAllDiagnostics, because its default-value resolution
			// reads daSettingsMap.
			daSettingsMap = guidedCollectionManager.getDaEnvVariables(incident);

			loadAllDiagnostics();

			// In case of an existing problem, display list of updated diagnostics in the advanced popup
			selectNodeInTree(allProblemCategory);
			filterProblemCategory = allProblemCategory;
			searchString = null;
			filteredModules = modules;
		}
		else
		{
			createFlow = true;

			// Incident types are loaded only when there are no visible categories, since the page
			// then asks for a type instead of a category.
			if (isProblemCategoriesEmpty())
			{
				setIncidentTypes();
				logger.fine("Incident Types Size = " + incidentTypes.size());
			}
			
			// Show message if the UI provider is configured to do so
			String infoMsg = uiProvider.getCreateProblemInfoMsg();
			if (infoMsg != null && isProblemCategoriesEmpty())
			{
				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, 
						infoMsg,
						infoMsg, true);
			}
		}

		// Runs after createFlow is set, because package and upload default to on only in the
		// create flow.
		loadRunPackageUploadVariables();
		
		// Runs last, because it needs the default menu name and GuidedCollectionManager prepared
		// above.
		checkRdaDaUpdateAvailable();

	}
	
	/**
	 * Looks for a newer RDA/DA version on the target's agent and shows an update popup at most
	 * once per agent per session; it does nothing without a default menu or when a custom menu is
	 * selected.
	 */
	private void checkRdaDaUpdateAvailable(){
		try {
			if (SwbUtils.isEmpty(defaultDaMenuName) || isCustomMenuSelected()){
				return;
			}
			
			emdUrl = SwbUtil.getEmdUrl(targetType, targetName);
			agentName = TMClientFactory.getAgentTargetName(emdUrl);
			agentGuid = SwbUtil.getTargetGuid("oracle_emd", agentName);
			
			// If popup has already been displayed in current session, don't pop it again
			String key = "SWB.RDADA." + agentName;
			// The session key has the form SWB.RDADA.agent1; its presence means the popup was
			// already shown in this session.
			Map sessionMap = (Map<?, ?>) AdfUtil.resolveVariable("sessionScope");
			if (sessionMap == null || !sessionMap.containsKey(key)){
				
				// Check if a RDA/DA version is available 
				// If yes return it and display popup
				outdatedRdaDaVersion = SupportToolsUtil.getOutdatedRdaDaVersion(emdUrl);
						
				logger.fine("checkRdaDaUpdateAvailable populates emdUrl: " + emdUrl + 
						" agentName: " + agentName + " agentGuid: " + agentGuid + 
						" outdated RdaDa Version: " + outdatedRdaDaVersion);
				
				// When any piece is missing, the method returns without marking the session, so
				// the check runs again the next time the bean is created.
				if (SwbUtil.isEmpty(emdUrl) || SwbUtil.isEmpty(agentName) || SwbUtil.isEmpty(outdatedRdaDaVersion) || SwbUtil.isEmpty(agentGuid)){
					// Nothing to do
					return;
				}
				// The session is marked before the popup is shown, so a later page flow in the
				// same session does not show it again.
				if (sessionMap!=null){
					sessionMap.put(key, "checked");
				}
				// The popup's client id differs between the create and edit pages, hence the
				// choice on createFlow.
				RichPopup popup = (RichPopup)
						(createFlow?SwbUtils.findComponent("emT:autoUpdatePopup"):SwbUtils.findComponent("emT:modules:autoUpdatePopup"));
				RichPopup.PopupHints hints = new RichPopup.PopupHints();
				popup.show(hints);	
			}
			
		} catch (DiagException e) {
			logger.severe("Unable to access EMD Url, cannot check for DA Update", e);
		} catch (NoSuchTargetException ne) {
			logger.severe("Unable to access agent name, cannot check for DA Update", ne);
		}
	}

	/**
	 * Set variables used in the MOS panels
	 */
	private void initMosVariables(HttpServletRequest servletRequest)
	{
		// Adjusts the defaults set by loadRunPackageUploadVariables to the MOS state; mosCreds
		// must already exist, because the registered case writes into it, and states without a
		// case leave every field unchanged.
		switch (MosUtil.getMosState(servletRequest))
		{
			case MOS_CRED_ALREADY_REGISTERED:
				createSr = false;
				mosStateInfoMsg = swbMsgBundle.getString("MOS_CRED_ALREADY_REGISTERED");
				
				// The csi from getTargetCsi is passed in, so it has to be fetched before this
				// method runs.
				csiList = MosUtil.getCsiList(servletRequest, csi);
				showCsiList = csiList.size() > 0;
				
				// Registered credentials are copied into mosCreds, so validateRunInputs finds a
				// user and password without showing login fields.
				MOSSession mosSession = MosUtil.getMosSession(servletRequest);
				
				if (mosSession != null)
				{
					mosCreds.setUsername(mosSession.getMOSLoginId());
					char[] mosPasswordChars =  mosSession.getMOSPassword();
					if (mosPasswordChars != null)
					{
						mosCreds.setPassword(new String(mosPasswordChars));
					}
				}
				else
				{
					logger.warning("Mos credentials not retrieved. MosUtil.getMosState returned MOS_CRED_ALREADY_REGISTRATED but MosUtil.getMosSession returned null.");
				}
				
				
				break;

			case MOS_CRED_NOT_REGISTERED:
				// Without registered credentials, upload and SR creation are switched off and
				// locked.
				mosStateInfoMsg = swbMsgBundle.getString("MOS_CRED_NOT_REGISTERED_UPLOAD_LATER");
				uploadToOracle = false;
				disableUpload = true;
				createSr = false;
				disableCreateSr = true;
				break;

			case MOS_OFFLINE:
				mosStateInfoMsg = swbMsgBundle.getString("MOS_OFFLINE");				
				// While offline, upload stays possible, but the user must type the MOS user and
				// password, which validateRunInputs copies into mosCreds.
				showMosLogin = true;
				createSr = false;
				disableCreateSr = true;
				break;

		}
	}
	
	

	/**
	 * Container method for loading menu categories
	 */
	private void loadMenuCategories()
	{
		// Creates a new GuidedCollectionManager for the current menu and sorts its categories:
		// allProblemCategories keeps every one, problemCategories keeps the visible ones, and the
		// one with id "all" is remembered even when hidden. With no visible category,
		// diagAvailable is cleared, and nothing here sets it back to true.
		FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpServletRequest servletRequest = (HttpServletRequest) facesContext.getExternalContext()
				.getRequest(); 
		guidedCollectionManager = new GuidedCollectionManager(driver, servletRequest, selectedDaMenuName);
		allProblemCategories = guidedCollectionManager.getProblemCategories();
		problemCategories = new ArrayList<ProblemCategory>();
		for (ProblemCategory cat : allProblemCategories)
		{			
			if ("all".equals(cat.getId()))
			{
				allProblemCategory = cat;
			}
			
			logger.fine("Category " + cat.getName() + " is hidden : " + cat.isHide());			
			
			if (!cat.isHide())
			{
				problemCategories.add(cat);
			}
		}
		
		if (problemCategories.size() == 0){
			setDiagAvailable(false);
		}
		
		logger.fine("Total number of all categories including all = " + allProblemCategories.size());
	}

	/**
	 * With write privileges, package and upload default to on in the create flow and off when
	 * editing, SR creation starts off but enabled, and the MOS state may then change these.
	 * Without privileges, all are off and upload and SR are locked.
	 */
	private void loadRunPackageUploadVariables()
	{
		if (hasAdrWritePrivs)
		{
			generatePackage = isCreateFlow();
			uploadToOracle = isCreateFlow();
			disableUpload = false;

			createSr = false;
			disableCreateSr = false;

			mosCreds = new MosCreds();

			HttpServletRequest servletRequest = SwbUtils.getServletRequest();

			try {
				// A failed CSI lookup is only logged, and csi keeps its previous value, which is
				// null on first load.
				csi = MosUtil.getTargetCsi(servletRequest);
				logger.fine("Target csi = " + csi);
			} catch (DiagException e) {
				logger.severe("Mosutil getTargetCsi call failed", e);
			}

			initMosVariables(servletRequest);			
		}
		else
		{
			generatePackage = false;
			uploadToOracle = false;
			disableUpload = true;

			createSr = false;
			disableCreateSr = true;
		}

	}

	/*
	 * Method for react to a problem category selection, and display all linked userAction
	 */
	public void onSelectCategoryFilter(ProblemCategory pbCat)
	{
		// Clears the search text so that the category alone decides the listed modules.
		filterProblemCategory = pbCat;
		searchString = null;
		setFilteredModules();

	}


	/**
	 * Requires a category when categories are rendered, and an incident type otherwise; a missing
	 * choice raises EMApplicationException for the page to show.
	 */
	public void validateSelectedProblemType()
	{
		if ((isRenderCategories() && selectedProblemCategory == null) || (!isRenderCategories() && selectedIncidentType == null)) 
		{
			throw new EMApplicationException(MessageType.ERROR,
					SwbUtils.getLocalizedMessage("ERROR_NO_PROBLEM_TYPE_CONCISE"),
					SwbUtils.getLocalizedMessage("ERROR_NO_PROBLEM_TYPE_DETAIL"));
		}
	}

	/**
	 * Creates a new manual incident and calls incident collection
	 */
	public void createNewProblem()
	{		
		// Once an incident exists the call does nothing, so repeating this step does not create a
		// second incident.
		if (incident != null)  // Incident has already been generated
		{
			return;
		}
		problemDescription = null; 		
		// When categories are rendered, the incident is created with type "Other" and described by
		// the category name, which also seeds the SR summary; otherwise the chosen type serves as
		// both type and description.
		String incidentType = DEFAULT_INCIDENT_TYPE_ID;
		if (isRenderCategories()) 
		{
			srSummary = selectedProblemCategory.getName();
			problemDescription = selectedProblemCategory.getName();
		}
		else      
		{
			incidentType = selectedIncidentType;
			problemDescription = incidentType;
		}

		try
		{
			ProblemHandler problemHandler = new ProblemHandler();
			problemHandler.setDriverFactory(new DriverFactory(targetType, targetName));
			// The incident is created through a ProblemHandler bound to this target, not through
			// the bean's driver.
			incident = (BaseIncident)problemHandler.createManualIncident(incidentType);

			SwbUtil.addProblemDesc(targetName, targetType, incident.getProblemId(),
					problemDescription);

		}
		catch( DiagException e)
		{
			logger.severe("Method generateIncident failed with Diagexception");
			throw new EMSystemException(MessageType.ERROR,
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"), e);
		}

		// Initialize diagnostic list
		daSettingsMap = guidedCollectionManager.getDaEnvVariables(incident);
		// Same order as for an existing incident: settings before diagnostics, since default
		// values read them.
		loadAllDiagnostics();
		
		// Without visible categories nothing is preselected and every module is listed; with them,
		// the category's actions are preselected and the list is filtered to that category.
		if (isProblemCategoriesEmpty())
		{
			selectedModules = new ArrayList<DiagnosticModule>();
			selectNodeInTree(allProblemCategory);
			filterProblemCategory = allProblemCategory;
			searchString = null;
			filteredModules = modules;
		}
		else
		{
			autoSelectModules(selectedProblemCategory);
			selectNodeInTree(selectedProblemCategory);
			filterProblemCategory = selectedProblemCategory;
			searchString = null;
			setFilteredModules();
		}
		

		String conciseMessage = SwbUtils.getLocalizedString("PROBLEM_CREATED_CONCISE");
		String detailMessage = null;

		// The detail names the category only when modules were preselected, which can happen only
		// in the category branch above.
		if (selectedModules.size() > 0)
		{
			detailMessage = SwbUtils.getLocalizedString( "PROBLEM_CREATED_WITH_DIAGNOSTICS_DETAIL", 
					incident.getProblem().getProblemKey(), selectedProblemCategory.getName());
		}
		else
		{
			detailMessage = SwbUtils.getLocalizedString( "PROBLEM_CREATED_NO_DIAGNOSTICS_DETAIL", 
					incident.getProblem().getProblemKey());
		}

		AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, conciseMessage, detailMessage, true);
		logger.fine(detailMessage);
	}


	/**
	 * Rebuilds selectedModules from the checkbox state of every module, in modules order; an empty
	 * result raises EMApplicationException and keeps the previous selection.
	 */
	public void setSelectedModules()
	{
		List<DiagnosticModule> newSelectedModules = new ArrayList<DiagnosticModule>();
		for (DiagnosticModule module : modules)
		{
			if( module.isSelected())
			{
				newSelectedModules.add(module);
			}
		}

		logger.fine("Number of diagnostics selected for execution = "
				+ newSelectedModules.size());

		if( newSelectedModules.size() <= 0)
		{
			throw new EMApplicationException(MessageType.ERROR,
					SwbUtils.getLocalizedMessage("ERROR_NO_DIAGNOSTIC_SELECTED_CONCISE"),
					SwbUtils.getLocalizedMessage("ERROR_NO_DIAGNOSTIC_SELECTED_DETAIL"));

		}

		selectedModules = newSelectedModules;
	}


	public void onOkAdvanced(ActionEvent actionEvent)
	{
		setSelectedModules();
	}

	/**
	 * Restores each checkbox to whether the module is in selectedModules, matched by index, which
	 * undoes any changes made in the advanced popup since the last OK.
	 */
	public void onCancelAdvanced(ActionEvent actionEvent)
	{
		for (DiagnosticModule module : modules)
		{
			boolean selectedBefore = false;
			for (DiagnosticModule selectedModule : selectedModules)
			{
				if (module.getIndex() == selectedModule.getIndex())
				{
					selectedBefore = true;
					break;
				}
			}

			if (selectedBefore)
			{
				module.setSelected(true);
			}
			else
			{
				module.setSelected(false);
			}
		}
	}


	/**
	 * Passes when at least one selected module has status 1; otherwise it throws, with a separate
	 * message when nothing is selected. For example, selected statuses 0 and 6 fail with the
	 * not-ready message.
	 */
	public void checkSelectedModules()
	{
		if ((selectedModules != null) && (selectedModules.size() > 0))
		{
			boolean readyToRun = false;

			for (DiagnosticModule module : selectedModules)
			{
				// Status 1: ready to run
				if (module.getStatus() == 1)
				{
					readyToRun = true;
					break;
				}
			}
			if( !readyToRun)
			{
				throw new EMApplicationException(MessageType.ERROR,
						SwbUtils.getLocalizedMessage("ERROR_NO_DIAGNOSTIC_READY_TO_RUN_CONCISE"),
						SwbUtils
						.getLocalizedMessage("ERROR_NO_DIAGNOSTIC_READY_TO_RUN_DETAIL"));
			}
		}
		else
		{
			throw new EMApplicationException(MessageType.ERROR,
					SwbUtils.getLocalizedMessage("ERROR_NO_DIAGNOSTIC_SELECTED_CONCISE"),
					SwbUtils.getLocalizedMessage("ERROR_NO_DIAGNOSTIC_SELECTED_DETAIL"));
		}
	}
	
	/**
	 * True when any selected module has status 0, meaning missing input; false for a null or empty
	 * selection.
	 */
	public boolean isSelectionRequiringInputs(){
		if ((selectedModules != null) && (selectedModules.size() > 0)){
			boolean requiresInputs = false;

			for (DiagnosticModule module : selectedModules){
				// Status 0: missing input
				if (module.getStatus() == 0){
					requiresInputs = true;
					break;
				}
			}
			return requiresInputs;
		}else{
			return false;
		}
	}
	
	/**
	 * 
	 * @return true if the target is down and at least one selected module requires the target to be up
	 */
	public boolean isSelectionRequiringTargetUp(){
		// Target availability is checked only when something is selected, and an available target
		// blocks nothing; each selected module's action is found through its index into
		// userActions.
		if ((selectedModules != null) && (selectedModules.size() > 0)){
			boolean isTargetUp = uiProvider.isTargetAvailable();
			if (isTargetUp){
				return false;
			}else {
				boolean requiresTargetUp = false;
				
				for (DiagnosticModule module : selectedModules){
					BaseUserAction action = userActions.get(module.getIndex());
					if (action.requiresTargetUp()){
						requiresTargetUp = true;
						break;
					}				    
				}
				return requiresTargetUp;
			}
		}else{
			return false;
		}
	}

	/**
	 * Method to react to a module checkbox being activated or de-activated
	 */
	public void onIncludeModule(int index)
	{
		// Re-validates the row's action whenever its checkbox changes, so its status, errors and
		// icon match the current arguments; index is both the module index and the action's
		// position in userActions.
		DiagnosticModule module = modules.get(index);
		BaseUserAction userAction = userActions.get(index);
		initModuleStatus(module, userAction);
	}

	/**
	 * Method to react to a row selection
	 */
	public void onSelectModuleRow(int rowIndex)
	{
		// rowIndex is used as an index into the full modules list.
		currentModule = modules.get(rowIndex);
	}


	/**
	 * Method to react to the edit inputs button
	 */
	public void onEditInputs(int rowIndex)
	{
		// Prepares the edit-inputs panel: a new credentials bean, no confirmed credentials yet,
		// arguments copied into inputParameters, then each dynamic LOV filled from the current
		// values.
		currentModule = modules.get(rowIndex);

		if (currentModule == null) 
		{
			logger.severe("onEditInputs - currentModule cannot be null");
			return;
		}

		BaseUserAction userAction = userActions.get(currentModule.getIndex());

		credentialsBean = initCredentialsBean(currentModule);
		// Cleared so that saveInputs does not apply credentials confirmed for an earlier module to
		// this one.
		selectedCredentials = null;

		loadArguments(userAction, currentModule.isUsesCreds());
		// Values are taken once, before any LOV is loaded, so every LOV sees the initial argument
		// values.
		Map<String, String> inputParameterValues = getInputParameterValues();

		// Load all dynamic LOVs
		for( InputParameter inputParameter : inputParameters)
		{
			logger.fine("input = " + inputParameter.getLabel() + " type = "
					+ inputParameter.getType());
			if (inputParameter.isDynamicLov()) {
				loadLov(inputParameter, inputParameterValues);
			}
		}
	}


	/**
	 * Gives the LOV only the parameters it declares that also have a current value; for example,
	 * with lovParameters [A, B] and values {A=x}, it runs with {A=x}. The result is copied into
	 * the input, and a parameter missing from argumentMap is only logged.
	 */
	private void loadLov(InputParameter inputParameter,  Map<String, String> inputParameterValues)
	{
		logger.fine("Loading LOV for input Parameter = " + inputParameter.getName()
				+ " lov type = " + inputParameter.getType());

		Map<String, String> lovParameterValues = new HashMap<String, String>();

		if (inputParameter.getLovParameters() != null
				&& (inputParameter.getLovParameters().size() > 0))
		{
			for( String lovParameter : inputParameter.getLovParameters())
			{
				if (inputParameterValues.containsKey(lovParameter))
				{
					lovParameterValues.put(lovParameter, inputParameterValues.get(lovParameter));
					logger.fine("Using Lov parameter = " + lovParameter + "  Lov parameter value = "
							+ inputParameterValues.get(lovParameter));
				}
			}
		}

		if (argumentMap.containsKey(inputParameter.getName()))
		{
			try
			{
				BaseUserActionArg userActionArg = argumentMap.get(inputParameter.getName());
				userActionArg.runLov( lovParameterValues);
				inputParameter.setLovValues(userActionArg.getLovValues());
			}
			catch( DiagException e)
			{
				logger.severe("Method loadLov failed with DiagException");
				throw new EMSystemException(MessageType.ERROR,
						SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
						SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"), e);
			}
		}
		else
		{
			logger.severe("Input parameter " + inputParameter.getName() + " is missing from argumentMap");
		}
	}

	/* 
	 * Reload dynamic LOVS depending on the one just selected by the user.
	 */
	public boolean reloadDependendLovs(String parameterName, Map<String, String> inputParameterValues)
	{
		// Called after the user changes parameterName. Every dynamic LOV that lists that parameter
		// is reloaded with the given values, and the result tells whether any LOV was reloaded.
		logger.fine("Reloading LOVS depending on parameter :" + parameterName);

		boolean lovReloaded = false;

		for( InputParameter inputParameter : inputParameters)
		{
			if (inputParameter.isDynamicLov() && inputParameter.isLovParameter(parameterName))
			{
				loadLov(inputParameter, inputParameterValues);
				lovReloaded = true;
			}
		}

		return lovReloaded;
	}



	/**
	 * Method to save inputs and run validations
	 */
	public void onOkInputs(ActionEvent actionEvent)
	{
		// Arguments are written back only when validation passes; otherwise the error messages are
		// queued and inputsOk is false.
		inputsOk = validateArguments();
		if (inputsOk)
		{
			saveInputs();
		}
	}

	/* 
	 * This method is called as the action of a command button on the edit inputs panel
	 * if the inputs are confirmed to be error free, it returns a  string that will be used to validate the rule for navigation
	 * which is to switch back to the select diagnostics panel
	 */
	public String goBackOnOkInputs()
	{
		String goBack = null;
		if (inputsOk)
		{
			// Navigation outcome back to the diagnostics panel; null keeps the user on the inputs
			// panel.
			goBack = "goto_diagnostics2";
		}

		return goBack;
	}

	
	/**
	 * Saves the credentials and populate their values into the credentials related
	 * inputs
	 */
	public boolean onOkCredentials()
	{
		// Get Credentials used and validate that they are of the right type
		
		FacesContext facesContext = FacesContext.getCurrentInstance();
		
		// Checks run in order, and each failure queues a FacesMessage and returns false: reading
		// the credential, type match with the module, role match for DB and ASM, then saving. Only
		// after all of them pass are the credential's attributes copied into the linked inputs.
		EMCredential creds      = null;
		EMCredentialReference credRef;
		try 
		{
			// credRef is either assigned here or the method returns, so it is set wherever it is
			// used below.
			credRef = credentialsBean.getCredentialReference();
			creds = credRef.getCredential();
		} 
		catch (EMCredentialException e) 
		{
			String errorMsg = SwbUtils.getLocalizedString("ERROR_NO_CREDENTIALS", e.getMessage());
			FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
					errorMsg);
			facesContext.addMessage(null, facesMessage);
			return false;
		}
		
		// Check that the type of creds matches the module
		if (!creds.getCredTypeName().equals(currentModule.getCredType()))
		{
			String errorMsg = SwbUtils.getLocalizedString("ERROR_TYPE_CREDENTIALS");
			FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
					errorMsg);
			facesContext.addMessage(null, facesMessage);
			return false;
		}
		
		// If it is DB or ASM creds, need to match DBROLE with the preferred role if any
		if ("DBCreds".equals(currentModule.getCredType()) || "ASMCreds".equals(currentModule.getCredType()))
		{
			// A missing DBRole attribute is allowed and skips the role check.
			String selectedRole = null;
			try {
				selectedRole = new String (creds.getAttributeValue("DBRole")) ;
			} catch (Exception e) {
				// Attribute missing is a valid scenario
				selectedRole = null; 
			}
			String roleToMatch = null;
			// The preferred set decides the required role: DBCredsSYSDG needs "sysdg", so a
			// credential with role SYSDBA fails and one with role SYSDG passes, since the
			// comparison ignores case. Sets not listed leave roleToMatch null, which skips the
			// check.
			if ("DBCredsSYSDBA".equals(currentModule.getCredPreferredSet()) || "ASMCredsSYSDBA".equals(currentModule.getCredPreferredSet()))
			{
				roleToMatch = "sysdba";
			} else if ("DBCredsSYSDG".equals(currentModule.getCredPreferredSet())) {
				roleToMatch = "sysdg";
			} else if ("DBCredsNormal".equals(currentModule.getCredPreferredSet())) {
				roleToMatch = "normal";
			} else if ("ASMCredsSYSASM".equals(currentModule.getCredPreferredSet())) {
				roleToMatch = "sysasm";
			}
			
			if (selectedRole != null && roleToMatch != null && !roleToMatch.equalsIgnoreCase(selectedRole)){
				// throw error because selected role mismatch creds role
				String errorMsg = SwbUtils.getLocalizedString("ERROR_ROLE_CREDENTIALS", roleToMatch);
				FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
				facesContext.addMessage(null, facesMessage);
				return false;
			}
		}
		
		// Save the credentials through the connection in the security context
		try 
		{
			EMCredentialService credentialService = EMSecurityContext.getCredentialService();
			Connection conn = EMSecurityContext.getConnection();
			
			// Saved only when the user asked to save and the reference has no guid yet, which
			// means it is not stored.
			if (credentialsBean.isSaveCredSelected() && credRef.getReferenceGuid() == null){
				credentialService.saveCredentialReference(conn, credRef);
				logger.fine("onOkCredentials - Credentials have been saved. guid: " + credRef.getReferenceGuid());
			}

		} 
		catch (Exception e) {
			logger.severe("Exception when saving credentials: " + e);
			String errorMsg = SwbUtils.getLocalizedString("ERROR_SAVE_CREDENTIALS", e.getMessage());
			FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
			facesContext.addMessage(null, facesMessage);
			return false;
		}

		// If credentials are being used, update all arguments of type attribute linked to cred attributes with the proper value
		if (creds != null)
		{
			// Each input linked to a credential attribute gets that attribute's value as a string.
			for (InputParameter input : inputParameters)
			{
				if (input.getCredentialAttribute() != null)
				{
					logger.fine("onOkCredentials - input: " + input.getName()
							+ " credsAttribute = " + input.getCredentialAttribute());
					try 
					{
						String newValue = new String (creds.getAttributeValue(input.getCredentialAttribute())) ;
						input.setValue(newValue);
					} 
					catch (Exception e) 
					{
						// If the attributes cannot be read, disable credentials for this module
						currentModule.setUsesCreds(false);
						// An unreadable attribute turns credentials off for this module but still
						// returns true, with an error shown; selectedCredentials is not updated,
						// so saveInputs will not spread these credentials.
						String errorMsg = SwbUtils.getLocalizedString("ERROR_GET_CREDENTIAL_ATTRIBUTES");
						FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
						facesContext.addMessage(null, facesMessage);
						logger.warning("Unable to get credential attributes for module: " + currentModule.getName() + " in onOKCredentials. " +
								"Disabling credentials for this module. Exception: " + e);
						return true;
					}
				}
			}
		}
		
		// Recorded only after every check and every attribute copy has succeeded.
		selectedCredentials = creds;		
		return true;
	}

	

	/*
	 * Saves the inputs and update the selected module arguments for execution
	 */
	private void saveInputs()
	{
		// Becomes true at the first credential-linked input whose value differs from its
		// argument's current value, with null against non-null counting as a change; once true,
		// later inputs are not compared.
		boolean credsUpdated = false;
		for (InputParameter parameter : inputParameters)
		{
			String name = parameter.getName();
			String value = parameter.getValue();
			BaseUserActionArg userActionArgument = argumentMap.get(name);

			if (parameter.getCredentialAttribute() != null && !credsUpdated)
			{
				String oldValue = userActionArgument.getValue();
				if ((value != null && oldValue == null) 
						|| (value == null && oldValue != null)
						|| (value != null && !value.equals(oldValue)))
				{
					credsUpdated = true;
					logger.fine("saveInputs - Credentials have been updated");
				}
			}

			// Every input value, whether linked to a credential or not, is written into its
			// argument.
			userActionArgument.setValue(value);
		}
	
		// The action is marked ready (status 1) with its errors cleared, without validating again,
		// because onOkInputs calls this method only after validateArguments has passed.
		BaseUserAction userAction = userActions.get(currentModule.getIndex());
		// Status 1: ready to run
		userAction.setStatus(1);
		currentModule.setStatus(1);
		currentModule.setErrors(new ArrayList<String>());

		boolean isTargetUp = uiProvider.isTargetAvailable();
		UserActionIcon icon = UserActionIcon.getStatusIcon(userAction, isTargetUp);
		currentModule.setStatusIcon(icon.getIconUri());
		currentModule.setStatusShortDesc(swbMsgBundle.getString(icon.getShortMsgId()));
		currentModule.setStatusDesc(swbMsgBundle.getString(icon.getMsgId()));
		
		// If necessary, update credentials for all userActions sharing the same credentials
		if (currentModule.isUsesCreds() && credsUpdated && selectedCredentials != null)
		{			
			// Update entry in session map with creds
			Map sessionMap = (Map<?, ?>) AdfUtil.resolveVariable("sessionScope");
			if (sessionMap != null){
				// Caching under the module's key lets getDefaultCredentials reuse these
				// credentials for modules loaded later in the session.
				sessionMap.put(currentModule.getCredentialsKey(), selectedCredentials);
				logger.fine("SessionMap updated key: " + currentModule.getCredentialsKey());
			}

			// Credentials spread only when this module uses them, a credential-linked value
			// changed, and onOkCredentials confirmed them.
			for (DiagnosticModule module : modules)
			{
				// Another module qualifies only when it uses credentials under the same key, for
				// example swb.host.h1.HostCreds.null for host credentials on h1 with no preferred
				// set.
				if (!module.isUsesCreds() || module.equals(currentModule) || !module.getCredentialsKey().equals(currentModule.getCredentialsKey())){
					// Skip this module since it uses different credentials
					continue;
				}else{
					// module.getCredentialsKey() == currentModule.getCredentialsKey() and not same module, update creds
					logger.fine("saveInputs - Creds of currentModule = " + currentModule.getName() + " must be applied to module = " 
								+ module.getName());
					
					// The cast holds because loadAllDiagnostics sets usesCreds only for DA
					// actions.
					DaUserAction daUserAction = (DaUserAction) userActions.get(module.getIndex());
			
					boolean failed = updateCredentialArguments(daUserAction, selectedCredentials);
					
					if (failed){
						// updateCredentialArguments failed so set this module to not use credentials
						module.setUsesCreds(false);
					}
					
					// update module status if it is currently selected so that the uptodate status of argument is reflected
					if (module.isSelected()){
						// Only selected modules are validated again; unselected rows keep the
						// status they show.
						initModuleStatus(module, daUserAction);
					}					
				}								
			}
		}
	}


	/*
	 * Validates arguments for the current selected module
	 */
	private boolean validateArguments()
	{
		boolean valid = true;

		FacesContext facesContext = FacesContext.getCurrentInstance();

		// Transform multiChoice into user action values, ; separated
		for (InputParameter input : inputParameters)
		{
			// Multi-choice selections are joined with ";" before validation, so [a, b] becomes
			// "a;b" and no selection becomes an empty string; loadArguments splits on the same
			// separator.
			if (input.getType() == BaseUserActionArg.TYPE_MULTICHOICE)
			{
				StringBuilder newValue = new StringBuilder();
				if (input.getMultiValues() != null)
				{
					for (String val : input.getMultiValues())
					{
						if (newValue.length() > 0)
						{
							newValue.append(";");
						}
						newValue.append(val);
					}
				}

				input.setValue(newValue.toString());
				logger.fine("saveInputs - MultiChoice Parameter " + input.getName()
						+ " has been set to: " + newValue.toString());
			}
		}

		try
		{
			BaseUserAction userAction = userActions.get(currentModule.getIndex());
			// The action validates the whole set of values, and every message it returns becomes a
			// page error and makes the result false.
			Map<String, String> messages = userAction.validateArguments(getInputParameterValues());
			for (String message : messages.values())
			{
				FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
						message);
				facesContext.addMessage(null, facesMessage);
				valid = false;
			}
		}
		catch( DiagException e)
		{
			valid = false;
			logger.severe("Method validateArguments failed with DiagException");

			throw new EMSystemException(MessageType.ERROR,
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"), e);

		}

		return valid;
	}


	/**
	 * Method fired when onBlur event on any argument field happens
	 */
	public void onEditArgument(String parameterName,String parameterValue, int parameterPosition)
	{
		// Validates one field when it loses focus and queues a FacesMessage on error; the value is
		// not stored here, since saving happens in onOkInputs.
		logger.fine("on Edit argument Name = " + parameterName + " Value to validate = " + parameterValue +
				" position = " + parameterPosition);
		InputParameter input = inputParameters.get(parameterPosition);
		BaseUserActionArg baseUserActionArg = argumentMap.get(parameterName);

		if (baseUserActionArg != null)
		{
			String message = baseUserActionArg.validate(parameterValue);
			if (message != null) // An error has been detected
			{
				FacesContext facesContext = FacesContext.getCurrentInstance();
				FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, message);
				facesContext.addMessage(null, facesMessage);
			}
		}
		else
		{
			// An unknown parameter name is only logged, together with the current module's action
			// name.
			BaseUserAction userAction = userActions.get(currentModule.getIndex());
			logger.severe("User Action " + userAction.getActionName() + " ParameterName " + parameterName + " was not found.");
		}

	}


	/**
	 * Verifies if the set of package/upload inputs are set correctly
	 * before allowing to schedule or run for real
	 */
	public boolean validateRunInputs() 
	{
		// Stops at the first problem, queues one message and returns false; package fields are
		// checked before MOS and SR fields. On success, the MOS user and password, CSI and
		// summary, or SR number are stored in mosCreds for the later steps.
		boolean valid = true;
		boolean invalid = false;

		FacesContext facesContext = FacesContext.getCurrentInstance();

		if (generatePackage)
		{
			String errorMsg = PkgUtils.validatePackageName(packageName, corePackageMgr);
			if (errorMsg != null)
			{
				FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
				facesContext.addMessage(null, facesMessage);
				return invalid;
			}

			errorMsg = PkgUtils.validatePackageDesc(packageDesc);
			if (errorMsg != null)
			{
				FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
				facesContext.addMessage(null, facesMessage);
				return invalid;
			}

		}

		if (uploadToOracle)
		{
			// While MOS is offline, the typed user and password are required and copied into
			// mosCreds; otherwise mosCreds must already hold credentials from the registered MOS
			// session.
			if (showMosLogin)
			{
				if( SwbUtil.isEmpty(mosuser) || SwbUtil.isEmpty(mospw))
				{
					String errorMsg = SwbUtils.getLocalizedString("ENTER_MOS_CREDENTIALS");
					FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
					facesContext.addMessage(null, facesMessage);
					return invalid;
				}
				else
				{

					mosCreds.setUsername(mosuser);
					mosCreds.setPassword(mospw);
				}
				
			} else {	
				if( SwbUtil.isEmpty(mosCreds.getUsername()) || SwbUtil.isEmpty(mosCreds.getPassword()))
				{
					String errorMsg = SwbUtils.getLocalizedString("NO_MOS_CREDENTIALS");
					FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
					facesContext.addMessage(null, facesMessage);
					return invalid;
				}
			}
			
			// If attempting to create a new SR, ensure all fields are present
			if( createSr)
			{
				// A new SR needs a CSI and a valid summary; otherwise an existing SR number must
				// pass validation and is recorded for linking.
				if( SwbUtil.isEmpty(csi))
				{
					String errorMsg = SwbUtils.getLocalizedString("CSI_IS_REQUIRED");
					FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
					facesContext.addMessage(null, facesMessage);
					return invalid;
				}
				mosCreds.setCSI(csi);

				String errorMsg = PkgUtils.validateSrSummary(srSummary);
				if (errorMsg != null)
				{
					FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
					facesContext.addMessage(null, facesMessage);
					return invalid;
				}

				mosCreds.setSummary(srSummary);


			}
			else   // attempting to use an existing srNumber, ensure it is set
			{

				String errorMsg = PkgUtils.validateSrNumber(srNumber);
				if (errorMsg != null)
				{
					FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
					facesContext.addMessage(null, facesMessage);
					return invalid;
				}
				
				mosCreds.setSR(srNumber);
			}
		}

		return valid;
	}

	
	/**
	 * Progress callback: each call reads the step, advances it by one and does that step's work,
	 * so steps 0 to 4 run one per call: start, install, announce refresh, refresh, reload menus
	 * and finish. A failed install sets updateSuccess to false, which skips steps 2 and 3 and ends
	 * in FAILED.
	 */
	public void autoUpdateDa()
	{
		ProgressHandler progressHandler = ProgressHandler.getStoredProgressHandler();
		int currentStep = (int) progressHandler.getValue();		
		String msg = ""; 
		progressHandler.setValue(currentStep + 1);
		
		// First step, make sure progress is set to OK
		if (currentStep == 0)
		{
			updateSuccess = true;
			msg = SwbUtils.getLocalizedString("STARTING_INSTALL");
			progressHandler.setCurrentMessage(msg);
		}
		else if (currentStep == 1)
		{
			// A null result means success; any other value is the error text shown to the user.
			String error = SupportToolsUtil.transferAndInstallFile(emdUrl, agentName, outdatedRdaDaVersion, agentGuid);
			if (error == null) {
				msg = SwbUtils.getLocalizedString("AUTO_UPDATE_SUCCESS", agentName);
			}else {
				updateSuccess = false;
				msg = SwbUtils.getLocalizedString("AUTO_UPDATE_FAILURE", agentName, error);
				logger.severe("Install of new RDA/DA version on agent '" + agentName + "' failed: " + error);
			}
			progressHandler.setCurrentMessage(msg);
			
		}
		else if (currentStep == 2)
		{
			// Announce the refresh
			if (updateSuccess)
			{
				msg = SwbUtils.getLocalizedString("STARTING_REFRESH");
				progressHandler.setCurrentMessage(msg);
			}
		}
		else if (currentStep == 3)
		{
			if (updateSuccess)
			{
				// Attempt Refresh
				String error = SupportToolsUtil.refreshCollection(agentName);
				if( error == null)
				{
					msg = SwbUtils.getLocalizedString("REFRESH_SUCCESS");
				}else {
					updateSuccess = false;
					msg = SwbUtils.getLocalizedString("REFRESH_FAILURE", error);
					logger.severe("Agent configuration refresh failed: " + error);
				}

				progressHandler.setCurrentMessage(msg);
			}
		}
		else if (currentStep == 4)
		{
			FacesContext facesContext = FacesContext.getCurrentInstance();
			HttpServletRequest servletRequest = (HttpServletRequest) facesContext.getExternalContext().getRequest();

			// Refresh menu variables and menu categories
			driver.clearMenuSettings();
			// Cached menu data is cleared on the driver and on the current manager before a new
			// manager is built, so the newly installed menu is read.
			initMenuVariables();
			guidedCollectionManager.clearCachedDaMenu(servletRequest);
			loadMenuCategories();


			// In the edit flow the diagnostics list is rebuilt from the new menu; the create flow
			// has no incident yet.
			if (!createFlow)
			{
				daSettingsMap = guidedCollectionManager.getDaEnvVariables(incident);
				loadAllDiagnostics();

				// In case of an existing problem, display list of updated diagnostics in the advanced popup
				selectNodeInTree(allProblemCategory);
				filterProblemCategory = allProblemCategory;
				searchString = null;
				filteredModules = modules;
			}
			
			
			if (updateSuccess){
				progressHandler.setStatus(ProgressHandler.Status.COMPLETED);
				msg = SwbUtils.getLocalizedString("TASK_COMPLETED");
			} else {
				progressHandler.setStatus(ProgressHandler.Status.FAILED);
				msg = SwbUtils.getLocalizedString("TASK_FAILED");
			}
			progressHandler.setCurrentMessage(msg);
			
		}

	}
	
	
	/*
	 * Runs with progress bar the diagnostics collections and packaging/upload if required.
	 */
	public void run() 
	{
		// Progress callback, run once per step. With N selected modules and a maximum M: step 0
		// resets, steps 1 to N run one action each, step N+1 builds a DA package, steps M-5 to M-2
		// create, generate, handle the SR and upload, and M-1 sets the final status. For N=2 and
		// M=9: actions at 1 and 2, DA package at 3, then 4, 5, 6 and 7, and finish at 8.
		ProgressHandler progressHandler = ProgressHandler.getStoredProgressHandler();

		int currentStep = (int) progressHandler.getValue();
		int maxSteps = (int) progressHandler.getMaximum();
		int actionSteps = selectedModules.size();
		// The step is advanced before the work is done, so a step that throws is not repeated on
		// the next call.
		progressHandler.setValue(currentStep + 1);

		if (currentStep == 0)  // First step, make sure progress is set to OK
		{
			createDaPackage = false;
			runSuccess = true;
			actionSuccesses = 0;
			actionFailures = 0;
			progressHandler.setCurrentMessage(SwbUtils.getLocalizedString("STARTED"));
		}
		else if (currentStep == (maxSteps - 1))
		{
			String msg;
			if (runSuccess)
			{
				progressHandler.setStatus(ProgressHandler.Status.COMPLETED);
				msg = SwbUtils.getLocalizedString("TASK_COMPLETED");
				// Without a package the message points to the dumps; with upload and a new SR,
				// instructions naming the SR number are added.
				if (!generatePackage)
				{
					msg +=  "\n"
							+ SwbUtils.getLocalizedString("REDIRECT_DIAGNOSTIC_DUMPS");
				}
				else if (uploadToOracle && createSr)
				{
					msg +=  "\n"
							+ SwbUtils.getLocalizedString("FINALIZE_SR_INSTRUCTIONS", srNumber);
				}

			}
			else
			{
				progressHandler.setStatus(ProgressHandler.Status.FAILED);
				msg = SwbUtils.getLocalizedString("TASK_FAILED");
			}
			progressHandler.setCurrentMessage(msg);
		}
		else if (currentStep == (actionSteps+1))  // DA packaging is done after $actionStep steps
		{
			// If no action succeeded, the run is marked failed, which skips every later package,
			// SR and upload step.
			if (actionSuccesses == 0)
			{
				runSuccess = false;
				String msg = SwbUtils.getLocalizedString("NO_DIAGNOSTIC_SUCCEEDED");
				progressHandler.setCurrentMessage(msg);		
			}
			else if (createDaPackage)
			{
				String msg = createDAPackage();	
				progressHandler.setCurrentMessage(msg);
			}
		}
		else if (currentStep == (maxSteps - 5))  // IPS package creation, skipped after a failure
		{
			// Each later step is skipped once runSuccess is false, so a failed package creation
			// also prevents generation, the SR step and upload.
			if (runSuccess && generatePackage)
			{
				String msg = createPackage();
				progressHandler.setCurrentMessage(msg);						
			}
		}
		else if (currentStep == (maxSteps - 4))  // IPS package generation, skipped after a failure
		{
			if (runSuccess && generatePackage)
			{
				String msg = generatePackage();
				progressHandler.setCurrentMessage(msg);						
			}
		}
		else if (currentStep == (maxSteps - 3))  // SR creation or linking, skipped after a failure
		{
			if (runSuccess & uploadToOracle)
			{
				String msg = createSr ? createSR() : linkSR();
				progressHandler.setCurrentMessage(msg);			
			}
		}
		else if (currentStep == (maxSteps - 2))  // Package upload, skipped after a failure
		{
			if (runSuccess && uploadToOracle)
			{
				String msg = uploadPackages();
				progressHandler.setCurrentMessage(msg);					
			}
		}
		else
		{
			// Execute a user action at each step while steps remain
			int counter = currentStep-1;  // Assume first step is step0
			// Step k runs the module at position k-1 of selectedModules, mapped to its action by
			// index.
			DiagnosticModule module = selectedModules.get(counter);
			BaseUserAction userAction = userActions.get(module.getIndex());
			String msg = runUserAction(userAction);
			progressHandler.setCurrentMessage(msg);	
		}

	}
	
	/*
	 * Schedules remaining things as a job
	 */
	public void schedule() 
	{
		// Progress callback like run, but it only collects ready actions: step 0 clears the list,
		// each middle step adds the module at position step-1 when its status is 1, and the last
		// step submits one job. The job also uses the package, upload and SR choices and mosCreds
		// as filled by validateRunInputs.
		ProgressHandler progressHandler = ProgressHandler.getStoredProgressHandler();

		int currentStep = (int) progressHandler.getValue();
		int maxSteps = (int) progressHandler.getMaximum();
		
		progressHandler.setValue(currentStep + 1);

		if (currentStep == 0)  // First step, make sure progress is set to OK
		{
			scheduledUserActions = new ArrayList<BaseUserAction>();
			String msg = SwbUtils.getLocalizedString("STARTED");
			progressHandler.setCurrentMessage(msg);
		}
		else if (currentStep == (maxSteps - 1))
		{
			String msg;
			try {
				
				// Without a selected category, the package prefix is "advanced".
				String pkgPrefix = selectedProblemCategory!=null? selectedProblemCategory.getTopLevelCategoryId():ADVANCED;
				
				HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
				EMCredentialReference adrCredRef = uiProvider.getHostCredRef(request);
				EMCredentialReference targetCredRef = uiProvider.getTargetCredRef(request);
				
				// SR creation is requested only when upload is also chosen.
				String jobName = JobScheduler.scheduleDiagCollection(adrCredRef, targetCredRef, getTargetName(), getTargetType(), pkgPrefix, 
					packageDesc, mosCreds, generatePackage, uploadToOracle, uploadToOracle&&createSr, 
					scheduledUserActions, incident.getProblemId(), incident.getIncidentId(), selectedDaMenuName, getSchedule());
				
				msg = SwbUtils.getLocalizedString("SCHEDULING_SUCCEEDED", jobName);

				progressHandler.setStatus(ProgressHandler.Status.COMPLETED);
				
			}
			catch( DiagException e)
			{
				logger.severe("Failed submitting job", e);
				String error = SwbErrorHandler.getErrorMessage(e);
				msg = SwbUtils.getLocalizedString("SCHEDULING_FAILED", error);				
				progressHandler.setStatus(ProgressHandler.Status.FAILED);				
			}
			
			progressHandler.setCurrentMessage(msg);
		}
		else
		{
			// Add a user action at each step while steps remain
			int counter = currentStep-1;  // Assume first step is step0
			DiagnosticModule module = selectedModules.get(counter);
			BaseUserAction userAction = userActions.get(module.getIndex());
			
			String actionName = userAction.getDescription();
			String actionType = userAction.getActionType();
			String msg;
			
			// Status 1: ready to run
			if (userAction.getStatus() == 1)
			{
				scheduledUserActions.add(userAction);
				msg = SwbUtils.getLocalizedString("USERACTION_SCHEDULED", actionType, actionName);
			}
			else
			{
				msg = SwbUtils.getLocalizedString("USERACTION_SKIPPED", actionType, actionName);
			}
			progressHandler.setCurrentMessage(msg);
		}
	}

	
	
	/**
	 *  This method attempts to run the useraction and makes sure a progress message is returned.
	 */
	private String runUserAction(BaseUserAction userAction)
	{
		// Returns a progress message and updates the counters. A target-down skip or a status
		// other than 1 returns early without counting. After the run, status 4 counts a failure,
		// status 3 a success (and flags a DA package for DA actions), any other status a success
		// shown with the run's result, and an exception a failure.
		String actionName = userAction.getDescription();
		String actionType = userAction.getActionType();
		String msg;
		String errorMsg = null;
	
		logger.fine ("Run User action: " + actionName);
		
		// Skip a userAction for which a target is down and not supported during target down
		if (!uiProvider.isTargetAvailable()  && userAction.requiresTargetUp()) 
		{
			msg = SwbUtils.getLocalizedString("USERACTION_SKIPPED_DOWN", actionType, actionName);
		    return msg;
		} 
		else 
		{
			// Skip a useraction with a status different then ready (1)
			if (userAction.getStatus() != 1)
			{
				msg = SwbUtils.getLocalizedString("USERACTION_SKIPPED", actionType, actionName);
				return msg;
			}
			
			try
			{
				errorMsg = userAction.run();
				logger.fine("Run result " + actionName + ": " + errorMsg);
				
				if (userAction.getStatus() == 4)
				{
					// Run completed but returned a failure result
					msg = SwbUtils.getLocalizedString("USERACTION_FAILED", actionType, actionName);
					actionFailures++;
				} else if (userAction.getStatus() == 3) {
					msg = SwbUtils.getLocalizedString("USERACTION_SUCCEEDED", actionType, actionName);
					actionSuccesses++;
					if (actionType.equals("DA")) createDaPackage = true;
				}else{
					// Successful run
					msg = SwbUtils.getLocalizedString("USERACTION_RESULT", actionType, actionName, errorMsg);
					actionSuccesses++;
				}
			} 
			catch (Exception e) 
			{
				logger.severe("Running User Action " + actionName + " failed due to an exeption", e);
				msg = SwbUtils.getLocalizedString("USERACTION_EXCEPTION", actionType, actionName);
				actionFailures++;
			}
			
			if( hasAdrWritePrivs)
			{
				try
				{					
					// With write privileges, the outcome is also written to the problem's activity
					// log; a logging failure only produces a warning.
					Long incidentId = new Long(incident.getIncidentId());
					String activityMsg = SwbUtils.getLocalizedString("EXECUTED_DIAGNOSTIC", incidentId.toString(), msg);										
					driver.addActivityLogEntry(1, 0, incident.getProblemId(),	activityMsg);
				}
				catch( DiagException e)
				{
					logger.warning("Method run raised DiagException in addActivityLogEntry", e);
				}
			}
		    // For a failed action the run's error text is appended after logging, so the activity
		    // log keeps the shorter message.
		    if (userAction.getStatus() == 4 && errorMsg != null){
		    	msg = msg +  " " + errorMsg;
		    }
			return msg;
		}
	}
	
	/**
	 * Packages DA output for the incident under the category's top-level id, or "advanced"; a null
	 * package name or a DiagException marks the run failed. The outcome goes to the activity log
	 * whether or not the user has write privileges.
	 */
	private String createDAPackage(){
		Long incidentId = new Long(incident.getIncidentId());
		String msg;
		try
		{
			String pkgPrefix = selectedProblemCategory!=null? selectedProblemCategory.getTopLevelCategoryId():ADVANCED;
			
			String packageName = guidedCollectionManager.DAPackage(incident.getIncidentId(), pkgPrefix);
			if (packageName != null) {
				msg = SwbUtils.getLocalizedString("DA_PACKAGE_CREATED", packageName, incidentId.toString());
			} else {
				msg = SwbUtils.getLocalizedString("DA_PACKAGING_FAILED", incidentId.toString());
				runSuccess = false;
			}			
		}
		catch( DiagException e)
		{
			logger.severe("DA packaging Exception " + e.getMessage(), e);
			msg = SwbUtils.getLocalizedString("DA_PACKAGING_FAILED", incidentId.toString());
			runSuccess = false;
		}
		
		try
		{
			driver.addActivityLogEntry(1, 0, incident.getProblemId(),
					msg);
		}
		catch( DiagException e)
		{
			logger.warning("Method createDAPackage raised DiagException in addActivityLogEntry", e);
		}
		return msg;

	}
	
	private String createPackage(){
		String msg = null;
		
		try
		{
			// ipsPackage is kept for the generation and upload steps; a null result marks the run
			// failed, so those steps are skipped.
			ipsPackage = corePackageMgr.createPackage(incident.getProblemId(), packageName, packageDesc);
			if (ipsPackage == null)
			{							
				msg = SwbUtils.getLocalizedString("PACKAGE_CREATION_FAILED");
				runSuccess = false;
			}
			else
			{				
				msg = SwbUtils.getLocalizedString("PACKAGE_CREATED", 
										ipsPackage.getName(), 
										ipsPackage.getPackageId());
			}
		}
		catch( DiagException e)
		{
			logger.severe("Method createPackage failed with a DiagException", e);
			String error = SwbErrorHandler.getErrorMessage(e);
			msg = SwbUtils.getLocalizedString("PACKAGE_CREATION_EXCEPTION", error);
			runSuccess = false;
		}
		
		return msg;
	}
	
	private String generatePackage(){
		String msg; 
		
		try {
			// generatedPackages is kept for upload, and a null or empty result counts as failure.
			// One package is reported by its path; several are reported as a header followed by
			// one tab-indented path per line.
			generatedPackages = corePackageMgr.generatePhysicalPackage(
					ipsPackage, 
					0, 
					false);

			if (generatedPackages == null || generatedPackages.size() == 0)
			{							
				msg = SwbUtils.getLocalizedString("PACKAGE_GENERATION_FAILED");
				runSuccess = false;
			}
			else if( generatedPackages.size() == 1)
			{
				msg = SwbUtils.getLocalizedString("ONE_PACKAGE_GENERATED", 
						generatedPackages.get(0).getFullPath());
			}
			else
			{
				StringBuilder packs = new StringBuilder();
				packs.append(SwbUtils.getLocalizedString("MANY_PACKAGES_GENERATED"));
				for( IDiagPkgHistory pkgHistory : generatedPackages)
				{
					packs.append("\n");
					packs.append("\t");
					packs.append(pkgHistory.getFullPath());
				}
				msg = packs.toString();
			}				
		}
		catch( DiagException e)
		{
			logger.severe("Method generatePackage failed with DiagException", e);
			String error = SwbErrorHandler.getErrorMessage(e);
			msg = SwbUtils.getLocalizedString("PACKAGE_GENERATION_EXCEPTION", error);
			runSuccess = false;
		}	
		return msg;
	}
	
	private String createSR(){
		String msg;
		try
		{
			// The new SR number replaces srNumber and is recorded on the problem, and the final
			// run message uses it.
			srNumber = mosCreds.createSR();  // may throw an exception.
			driver.getProblemManager().setServiceRequest(incident.getProblemId(), srNumber);
			msg = SwbUtils.getLocalizedString("SR_CREATED", srNumber);
		}
		catch( DiagException e)
		{				
			logger.severe("createSR failed with DiagException", e);
			String error = SwbErrorHandler.getErrorMessage(e);
			msg = SwbUtils.getLocalizedString("SR_CREATION_EXCEPTION", error);
			runSuccess = false;
		}
		catch(Exception e)
		{				
			logger.severe("createSR failed with Exception", e);
			// Other exceptions are turned into a message id from the bundle, and the
			// internal-error message takes the exception text as its argument.
			String msgId = OcmUtil.translateOcmException(e);
			String error = swbMsgBundle.getString(msgId);
			if (msgId == "ERRMSG_OCM_INTERNAL_ERROR")
			{
				error = MessageFormat.format(error, e.getMessage());
			}
			msg = SwbUtils.getLocalizedString("SR_CREATION_FAILED", error);
			runSuccess = false;
		}
		return msg;
	}
	
	private String linkSR(){
		String msg;
		try
		{
			// Links the number the user entered, which validateRunInputs checked earlier.
			driver.getProblemManager().setServiceRequest(incident.getProblemId(), srNumber); 
			msg = SwbUtils.getLocalizedString("SR_LINKED", srNumber);
		}
		catch( DiagException e)
		{
			logger.severe("linkSR failed with DiagException", e);
			String error = SwbErrorHandler.getErrorMessage(e);
			msg = SwbUtils.getLocalizedString("SR_LINK_EXCEPTION", error);
			runSuccess = false;
		}
		return msg;
	}
	
	private String uploadPackages(){
		String msg;
		try
		{
			Connection connection = EMSecurityContext.getConnection();
			// The repeater URL is looked up for each upload from the repository connection and the
			// UI locale.
			String repeaterUrl = OcmUtil.getRepeaterUrl(connection, SwbUtils.getLocale());
			// Uploads every generated file with the MOS user, password and SR held in mosCreds.
			corePackageMgr.uploadPhysicalPackages(ipsPackage, mosCreds.getUsername(), mosCreds.getPassword(), 
					mosCreds.getSR(), repeaterUrl, generatedPackages);
			msg = SwbUtils.getLocalizedString("PACKAGE_UPLOADED");
		}
		catch( DiagException e)
		{
			logger.severe("Upload failed with DiagException", e);
			String error = SwbErrorHandler.getErrorMessage(e);
			msg = SwbUtils.getLocalizedString("PACKAGE_UPLOAD_EXCEPTION", error);				
			runSuccess = false;
		} 
		catch (SQLException e) {
			logger.severe("Upload Failed with SQLException", e);				
			msg = SwbUtils.getLocalizedString("PACKAGE_UPLOAD_EXCEPTION", e.getMessage());	
			runSuccess = false;
		} 
		catch (Exception e) {
			logger.severe("Upload failed with exception", e);
			msg = SwbUtils.getLocalizedString("PACKAGE_UPLOAD_EXCEPTION", e.getMessage());	
			runSuccess = false;
		}
		return msg;
	}


	/*
	 * Set the problem category passed in parameter as the only selected node in tree
	 */
	private void selectNodeInTree(ProblemCategory pbCat)
	{
		// Builds a tree over all categories through their "children" property, walks every row key
		// until the first category whose id equals pbCat's id, selects that key, and discloses it
		// with all its ancestors so the node is visible. With no match, nothing is selected or
		// disclosed.
		TreeModel treeModel = new ChildPropertyTreeModel(getAllProblemCategories(), "children");
		selectedRowKeys = new RowKeySetTreeImpl();
		selectedRowKeys.setCollectionModel((CollectionModel) treeModel);

		disclosedRowKeys = new RowKeySetTreeImpl();
		disclosedRowKeys.setCollectionModel((CollectionModel) treeModel);
		RowKeySetTreeImpl allRowKeySet = new RowKeySetTreeImpl();
		allRowKeySet.setCollectionModel((CollectionModel) treeModel);
		// addAll fills this set with every key in the tree, so the loop below visits each node.
		allRowKeySet.addAll();


		for (Object k : allRowKeySet) 
		{
			treeModel.setRowKey(k);
			ProblemCategory _pbCat = (ProblemCategory) treeModel.getRowData();
			if (_pbCat.getId().equals(pbCat.getId()))
			{
				selectedRowKeys.add(k);
				break;
			}
		}

		for (Object k : selectedRowKeys)
		{
			disclosedRowKeys.add(k);
			treeModel.setRowKey(k);
			List<Object> ancestorList = treeModel.getAllAncestorContainerRowKeys(treeModel
					.getRowKey());
			for (Object l : ancestorList)
			{
				disclosedRowKeys.add(l);
			}
		}
	}

	/**
	 * Load all user actions related to an incident. For each useraction,
	 * a uiModule is created and its status set. The masterlist of module
	 * is then used to keep track of user actions that have been selected at a
	 * category level.
	 * 
	 */
	private void loadAllDiagnostics()
	{
		try
		{
			// Asking for the "all" category gives the incident's full action list; each action
			// becomes one module whose index is its position in this list.
			userActions = guidedCollectionManager.getCategoryUserActions(
							allProblemCategory.getId(), incident.getIncidentId(), true);
		}
		catch( DiagException e)
		{
			logger.severe("Method loadAllDiagnostics failed with DiagException");

			throw new EMSystemException(MessageType.ERROR,
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"), e);
		}

		modules = new ArrayList<DiagnosticModule>();
		modulesMap = new HashMap<String, DiagnosticModule>();
		// i tracks the action's position and is stored as the module index, which every later
		// lookup into userActions depends on.
		int i = 0;

		// Availability is read once for the whole loop.
		boolean isTargetUp = uiProvider.isTargetAvailable();

		for (BaseUserAction userAction : userActions)
		{
			logger.fine("loading all - useraction at index i: " + i + " user action name = "
					+ userAction.getActionName());
			DiagnosticModule module = new DiagnosticModule();
			module.setIndex(i);
			module.setSelected(false);
			module.setName(userAction.getActionName());
			module.setTitle(userAction.getDescription());
			module.setDesc(userAction.getDetail());
			module.setSummary(userAction.getSummary());
			module.setActionType(userAction.getActionType());
			module.setErrors(new ArrayList<String>());

			try {
				boolean hasArguments = false;
				boolean usesDynamicLovs = false;
				
				List<BaseUserActionArg> arguments = userAction.getArguments();
				
				if( arguments != null && (arguments.size() > 0))
				{
					hasArguments = true;
					logger.fine("Module " + module.getName() + " has arguments");
					
					for( BaseUserActionArg argument : arguments)
					{
						if (argument.isDynamicLov())
						{
							usesDynamicLovs = true;
						}
						// Resolve %% variables in default values only for DA collections
						String defaultValue = argument.getValue();
						// Only DA actions with a non-empty default containing %% are resolved; for
						// example %%DISKGROUP_OCR%% becomes its daSettingsMap value, or an empty
						// string.
						if ("DA".equals(userAction.getActionType()) && !SwbUtils.isEmpty(defaultValue) && defaultValue.indexOf("%%") > -1)
						{
							logger.fine("Original Default Value: " + defaultValue);
							String resolvedValue = resolveDefaultValue(defaultValue);
							argument.setValue(resolvedValue);
							logger.fine("New Default Value: " + resolvedValue);
						}
					}
				}
				
				module.setHasArguments(hasArguments);
				module.setUsesDynamicLovs(usesDynamicLovs);
				
			} catch( DiagException e) {
				logger.severe("Method loadAllDiagnostics failed with DiagException");
				
				throw new EMSystemException(MessageType.ERROR,
						SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
						SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"), e);
				
			}

			// Statuses 2, 3, 4 and 5: the action was previously executed
			if (userAction.getStatus() == 4
					|| userAction.getStatus() == 3
					|| userAction.getStatus() == 2
					|| userAction.getStatus() == 5)
			{
				// Status precedence: results 2, 3, 4 and 5 from earlier runs are kept; otherwise a
				// DA action without write access, then a flood-controlled incident, gives 6 with a
				// reason; anything else gives 7.
				module.setStatus(userAction.getStatus());
				module.setShowIcon(true);
			}
			else if( module.getActionType().equals("DA") && !hasAdrWritePrivs)
			{
				// Status 6: disabled
				userAction.setStatus(6);
				List<String> errors = new ArrayList<String>();
				errors.add(SwbUtils.getLocalizedString("REQUIRES_ADR_WRITE_ACCESS"));

				module.setStatus(userAction.getStatus());
				module.setShowIcon(true);
				module.setErrors(errors);
			}
			else if( incident.isFloodControlled() && userAction.disableFloodControlled())
			{
				// Incident is flood controlled and DA means no further execution
				userAction.setStatus(6);
				List<String> errors = new ArrayList<String>();
				errors.add(SwbUtils.getLocalizedString("DISABLED_WHEN_FLOOD_CONTROLLED"));

				module.setStatus(userAction.getStatus());
				module.setShowIcon(true);
				module.setErrors(errors);
			}
			else
			{
				// Status 7: available
				userAction.setStatus(7);

				module.setStatus(userAction.getStatus());
				// For an available action, the icon is shown only when the target is down and the
				// action needs it up.
				module.setShowIcon(!isTargetUp && userAction.requiresTargetUp());
			}

			// Initialize icon attributes in the module
			UserActionIcon icon = UserActionIcon.getStatusIcon(userAction, isTargetUp);
			module.setStatusIcon(icon.getIconUri());
			module.setStatusShortDesc(swbMsgBundle.getString(icon.getShortMsgId()));
			module.setStatusDesc(swbMsgBundle.getString(icon.getMsgId()));
			
			// Initialize credentials related fields
			module.setUsesCreds(false);			
			if ("DA".equals(userAction.getActionType()))
			{
				DaUserAction daUserAction = (DaUserAction) userAction;

				// Only actions with both a credential target type and a credential type use credentials
				if (daUserAction.getCredTargetType() != null && daUserAction.getCredType() != null){
					logger.fine("Module has a credType: " + daUserAction.getCredType() + " credTargetType: " + daUserAction.getCredTargetType());
					
					module.setUsesCreds(true);
					// Host credentials authenticate against the host type; all others authenticate
					// against the credential target type itself.
					if ("HostCreds".equals(daUserAction.getCredType())){
						module.setCredAuthTargetType("host");
					}else{
						module.setCredAuthTargetType(daUserAction.getCredTargetType());
					}
					module.setCredTargetType(daUserAction.getCredTargetType());
					module.setCredType(daUserAction.getCredType());
					module.setCredPreferredSet(daUserAction.getCredPreferredSet());

					String credTargetName = null;
					// Credentials bind to this target when the types match, and otherwise to the
					// single parent of that type; without a unique parent, credentials are turned
					// off.
					if (daUserAction.getCredTargetType().equals(targetType))
					{
						credTargetName = targetName;
					}
					else
					{
						credTargetName = getParentOfTarget(daUserAction.getCredTargetType());
						if (credTargetName == null){
							logger.fine("Unable to link credType to a matching target parent - creds cannot be used");
							module.setUsesCreds(false);
						}							
					}

					logger.fine("Credentials associated to target: " + credTargetName);

					module.setCredTargetName(credTargetName);

					// Determine credentials to assign to module, arguments and status
					if (module.isUsesCreds()) 
					{
						// A key such as swb.host.h1.HostCreds.null (a null preferred set prints as
						// "null"); it groups modules that share one credential, for saveInputs and
						// the session cache.
						String key = "swb." + module.getCredTargetType() + "." + 
				                module.getCredTargetName() + "." +  module.getCredType() + "." + module.getCredPreferredSet();

						module.setCredentialsKey(key);

						EMCredential creds = getDefaultCredentials(module);

						// Default credentials, if any, are copied into linked arguments; an
						// unreadable attribute turns credentials off, while having no credentials
						// at all leaves them on.
						boolean failed = updateCredentialArguments(daUserAction, creds);
						if (failed){
							// Was not able to read an attribute from the credential
							module.setUsesCreds(false);
							logger.fine("Module will NOT use credentials because updateCredentialArguments failed");
						}						
					}				

					logger.fine( "Module: " + module.getName() +  " ==> uses creds: " + module.isUsesCreds() + 
							" credentials key: " + module.getCredentialsKey());
				}				
			}

			modules.add(module);
			// When action names repeat, the map keeps the later module.
			modulesMap.put(module.getName(), module); // For quickly finding a module by its action name
			logger.fine( "Loaded module '" + module.getName() + "' with status " + module.getStatusShortDesc() );
			i++;
		}

	}
	
	/**
	 * Replaces the first %%NAME%% in a default with its daSettingsMap value and recurses while %%
	 * remains. Defaults containing WALLET become empty, SAVE_ONCE. and SAVE_REPEAT. prefixes are
	 * dropped, and an unknown or empty variable makes the whole value empty. With
	 * DISKGROUP_OCR=DATA, "%%SAVE_ONCE.DISKGROUP_OCR%%" becomes "%%DISKGROUP_OCR%%", with first=0
	 * and second=15, giving "DATA".
	 */
	private String resolveDefaultValue(String defaultValue){
		
		if (defaultValue.indexOf("WALLET") > -1){
			return "";
		}
		
		String newDefaultValue = defaultValue;
		
		// %%SAVE_ONCE.DISKGROUP_OCR%% --> %%DISKGROUP_OCR%%
		if (defaultValue.indexOf("%%SAVE_ONCE") > -1){
			// replace removes every occurrence of the prefix, not only the one after the first %%.
			newDefaultValue = newDefaultValue.replace("SAVE_ONCE.", "");
		}
		
		// %%SAVE_REPEAT.DISKGROUP_OCR%% --> %%DISKGROUP_OCR%%
		if (defaultValue.indexOf("%%SAVE_REPEAT") > -1){
			newDefaultValue = newDefaultValue.replace("SAVE_REPEAT.", "");
			
		}
		
		int first = newDefaultValue.indexOf("%%");
		int second = -1;
		
		// A value that ends right after the first %%, one with no closing %%, or "%%%%" with
		// nothing in between is returned unchanged.
		if (first > -1 && newDefaultValue.length() > first+2){
			second = newDefaultValue.indexOf("%%", first+2);
			if (second > -1 && second-first-2>0){
				String var = newDefaultValue.substring(first, second+2);
				String strippedVar = var.replace("%%", "");
				String varValue = null;
				if (daSettingsMap.containsKey(strippedVar)){
					varValue = daSettingsMap.get(strippedVar);
				}
				logger.fine("Da Var: " + var + " Da Value: " + varValue);
				
				if (!SwbUtil.isEmpty(varValue)){
					// replace substitutes every occurrence of the same variable at once.
					newDefaultValue = newDefaultValue.replace(var, varValue);
					
					// recursively call resolve default value if it still has % after updating
					if (newDefaultValue.indexOf("%%") > -1){
						// The recursion resolves the next variable, including any %% brought in by
						// the substituted value, and stops when no %% remains or a variable is
						// unknown.
						newDefaultValue = resolveDefaultValue(newDefaultValue);
					}
				} else {
					// variable does not exist, so don't display the variable as default value
					newDefaultValue = "";
				}								
			}
		}
		return newDefaultValue;
	}
	

	/*
	 * For an incident, auto select user actions at load time
	 * Called when a category is selected
	 */
	private void autoSelectModules(ProblemCategory selectedCategory)
	{
		// Replaces the selection with the category's actions, matched to modules by action name,
		// skipping actions with status 3 or 4 (already run) or 6 (disabled). Each chosen module is
		// checked and validated through initModuleStatus, so it ends at status 0, 1 or 6.
		selectedModules = new ArrayList<DiagnosticModule>();

		List<? extends BaseUserAction> categoryUserActions;
		try
		{
			categoryUserActions = guidedCollectionManager.getCategoryUserActions(selectedCategory.getId(), incident.getIncidentId(), false);

		}
		catch( DiagException e)
		{
			logger.severe("Method selectUserActions failed with DiagException");
			throw new EMSystemException(MessageType.ERROR,
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"), e);
		}

		logger.fine("category user actions size = " + categoryUserActions.size());

		for (BaseUserAction action : categoryUserActions)  
		{
			DiagnosticModule module = modulesMap.get(action.getActionName());
			if (module != null)
			{
				BaseUserAction userAction = userActions.get(module.getIndex());
				logger.fine("selected Useractions: " + action.getActionName() + " has been linked back to index " + module.getIndex() + " modulename : " + module.getName());
				// Check if the action was ran (or tried to run) before, or is disabled
				if (userAction.getStatus() != 3
						&& userAction.getStatus() != 4
						&& userAction.getStatus() != 6)
				{
					// Enable the checkbox of the module that is
					// initialized based on its validation status
					module.setSelected(true);
					initModuleStatus(module, userAction);
					selectedModules.add(module);
				}
			}
			else
			{
				logger.severe( "Unexpected Error - ModulesMap does not contain module: " + action.getActionName());
			}
		}
	}

	
	private void initModuleStatus(DiagnosticModule module, BaseUserAction userAction)
	{
		// The same disable rules as in loadAllDiagnostics come first; otherwise the action's
		// current argument values are validated. Any message gives status 0 with those messages,
		// none gives 1, and a DiagException gives 6, and the module always shows its icon
		// afterwards.
		List<String> errorMessages = new ArrayList<String>();
		if( module.getActionType().equals("DA") &&
				!hasAdrWritePrivs)
		{
			// Status 6: disabled
			userAction.setStatus(6);
			errorMessages.add(SwbUtils.getLocalizedString("REQUIRES_ADR_WRITE_ACCESS"));
		}
		else if( incident.isFloodControlled() && userAction.disableFloodControlled())
		{
			// Incident is flood controlled and DA means no further execution
			userAction.setStatus(6);
			errorMessages.add(SwbUtils.getLocalizedString("DISABLED_WHEN_FLOOD_CONTROLLED"));
		}
		else
		{
			try
			{
				// To validate inputs we need a map of values
				Map<String, String> values = new HashMap<String,String>();
				List<BaseUserActionArg> arguments = userAction.getArguments();
				for( BaseUserActionArg argument : arguments)
				{
					// Values are keyed by parameter name, the same keys that
					// getInputParameterValues builds from inputParameters.
					values.put(argument.getParameterName(),argument.getValue());
				}
				
				Map<String, String> messages = userAction.validateArguments(values);
				
				if( messages.size() > 0)
				{
					// Status 0: missing input
					userAction.setStatus(0);
					for(String msg: messages.values())
					{
						errorMessages.add(msg);
					}
				}
				else
				{
					// Status 1: ready to run
					userAction.setStatus(1);
				}
			}
			catch( DiagException e)
			{
				userAction.setStatus(6);
				errorMessages.add(SwbUtils.getLocalizedString("EXCEPTION_ADR_DETAIL"));
				logger.severe("Method initModuleStatus failed with DiagException", e);
			}
		}

		logger.fine("Initialized user action " + userAction.getActionName() + " status " + userAction.getStatus());
		module.setStatus(userAction.getStatus());
		module.setErrors(errorMessages);
		module.setShowIcon(true);

		UserActionIcon icon = UserActionIcon.getStatusIcon(userAction, uiProvider.isTargetAvailable());
		module.setStatusIcon(icon.getIconUri());
		module.setStatusShortDesc(swbMsgBundle.getString(icon.getShortMsgId()));
		module.setStatusDesc(swbMsgBundle.getString(icon.getMsgId()));
	}

	
	
	
	/* 
	 * 
	 * loads the edit Inputs object with proper values for the current selected user action.
	 * It is called upon selecting the edit input button.
	 */
	private void loadArguments(BaseUserAction userAction, boolean usesCreds)
	{
		// Arguments are listed by ascending position from the lowest one, and positions must be
		// consecutive. With 1, 2 and 3 all load in order; with 1 and 3, i covers 1 and 2, so
		// position 2 is logged as missing and the argument at 3 is not listed. When two arguments
		// share a position, only the first is listed.
		inputParameters = new ArrayList<InputParameter>();
		argumentMap = new HashMap<String,BaseUserActionArg>();

		// A null action leaves both collections empty, so the form shows no fields.
		if (userAction == null)
		{
			logger.severe("loadArguments - Useraction passed in cannot be null");
			return;
		}
		
		try
		{
			List<BaseUserActionArg> arguments = userAction.getArguments();
			
			int startPosition = 999;
			for( BaseUserActionArg argument : arguments)
			{
				if( argument.getPosition() < startPosition)
				{
					startPosition = argument.getPosition();
				}
			}
			
			logger.fine("loadArguments - Arguments start at position " + startPosition);
			
			int inputPosition = 0;
			// Argument get ordered in ascending position order.
			if( arguments.size() > 0)
			{
				for( int i = startPosition; i < arguments.size()+startPosition; i++)
				{
					boolean argumentFound = false;
					for( BaseUserActionArg argument : arguments)
					{
						if( i == argument.getPosition())
						{
							logger.fine("loadArguments - loading argument name " + argument.getParameterName() + " at position " + inputPosition + 
									" required = " + argument.getIsRequired() + " type = " + argument.getType() + " value = " + argument.getValue());
							
							argumentFound = true;
							InputParameter parameter = new InputParameter();
							parameter.setName(argument.getParameterName());
							parameter.setLabel(argument.getLabel());
							parameter.setDescription(argument.getDescription());
							// inputPosition is the index in inputParameters, which onEditArgument
							// uses to find the input.
							parameter.setPosition(inputPosition);
							parameter.setValue(argument.getValue());
							parameter.setType(argument.getType());
							parameter.setRequired(argument.getIsRequired());
							parameter.setPassword(argument.isPassword());
							parameter.setDynamicLov(argument.isDynamicLov());
							parameter.setLovParameters(argument.getLovParameters());
							
							
							// Update multivalues structure if applicable
							List<String> multiValues= new ArrayList<String>();
							// A stored "a;b" becomes the selections [a, b]; a null or empty value
							// means no selection.
							if (argument.getType() == BaseUserActionArg.TYPE_MULTICHOICE 
									&& (argument.getValue() != null) && !argument.getValue().equals(""))
							{
								String[] tokens = argument.getValue().split(";");
								multiValues.addAll(Arrays.asList(tokens));
							}
							parameter.setMultiValues(multiValues);
							
							parameter.setCredentialAttribute(null);
							// usesCreds is set only for DA actions, so the cast holds; inputs
							// linked to a credential attribute are filled later by
							// onOkCredentials.
							if (usesCreds)
							{		
								DaUserActionArg daArgument = (DaUserActionArg) argument;
								if (daArgument.getCredAttribute() != null)
								{
									parameter.setCredentialAttribute(daArgument.getCredAttribute());
									logger.fine("loadArguments - parameter: " + parameter.getName() + " has cred attribute: " 
											  + parameter.getCredentialAttribute());
								}								
							}
							
							// Static LOV values are set up front
							if( argument.isStaticLov())
							{														
								// Dynamic LOVs are not filled here; onEditInputs loads them once
								// all inputs exist.
								parameter.setLovValues(argument.getLovValues());
							}

							inputParameters.add(parameter);
							argumentMap.put(argument.getParameterName(),argument);							
							inputPosition++;
							break;
						}
					}
					if( !argumentFound)
					{
						logger.severe("loadArguments - No argument was found at position " + i + 
								". The integrator may not have loaded the arguments correctly in ascending positions.");
					}
				}
			}

		}
		catch( DiagException e)
		{
			logger.severe("Method loadArguments failed with DiagException", e);
			throw new EMSystemException(MessageType.ERROR,
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"), e);

		}
	}

	
	/**
	 * This setups the credentials bean that defines the credential reference
	 * used by the selected module. This will cause the "edit arguments" panel
	 * to contain a credentials segment.
	 */
	private EMCredsSegmentBean initCredentialsBean(DiagnosticModule module)
	{
		// A bean is returned even for a module without credentials; it is configured only when the
		// module uses them, for editing preferred credentials of the module's target, type and
		// preferred set. Any exception during setup turns credentials off for the module.
		EMCredsSegmentBean credsBean = EMCredentialObjectFactory.createCredsSegmentBean("targetCreds");

		if (module.isUsesCreds())
		{
			try
			{
				credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				credsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
				credsBean.setStripeName("TARGETS");

				// Allow creation of a new named or unnamed  credential
				credsBean.setNewCredAllowed(true);

				// Do not always save new creds
				credsBean.setAlwaysSaveNewCred(false);

				// Disallow password verification
				credsBean.setPasswordVerificationAllowed(false);

				// Allow search by credential name
				credsBean.setSearchByCredName(true);

				credsBean.setTitle(null);

				credsBean.setAuthenticatingTargetType(module.getCredAuthTargetType());

				// Specify the target
				credsBean.setTarget(module.getCredTargetName(), module.getCredTargetType());

				// The credentials set type will be preferred
				credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);

				// Restrict to the module's preferred credential set, if any
				if (module.getCredPreferredSet() != null)
				{
					String[] targetCredSets = new String[1];
					targetCredSets[0] = module.getCredPreferredSet();
					credsBean.setSupportedCredSets(targetCredSets);
				}

				// Set the credential type from the module
				String[] scredTypes = new String[1];
				scredTypes[0] = module.getCredType();
				credsBean.setSupportedCredTypes(scredTypes);

				// Show the advanced options in the credential segment bean
				credsBean.setShowSaveDetails(true);
				
				// The preferred set forces the matching role in the segment, matching the role
				// check in onOkCredentials.
				if ("DBCreds".equals(module.getCredType()))
				{
					if ("DBCredsSYSDBA".equals(module.getCredPreferredSet()))
					{
						credsBean.addConfigOption("dbcreds.force_sysdba_role" , "true");
					} else if ("DBCredsSYSDG".equals(module.getCredPreferredSet())){
						credsBean.addConfigOption("dbcreds.force_sysdg_role" , "true");
					} else if ("DBCredsNormal".equals(module.getCredPreferredSet())){
						credsBean.addConfigOption("dbcreds.force_normal_role" , "true");
					}
				} else if ("ASMCreds".equals(module.getCredType())) {
					if ("ASMCredsSYSASM".equals(module.getCredPreferredSet()))
					{
						credsBean.addConfigOption("asmcreds.force_sysasm_role" , "true");
					} else if ("ASMCredsSYSDBA".equals(module.getCredPreferredSet())){
						credsBean.addConfigOption("asmcreds.force_sysdba_role" , "true");
					}
				}

				// Make sure the credential segment is initialized and related UI components created
				credsBean.applyInputSettings();
			}
			catch( Exception e)
			{
				logger.severe("Credentials will be disabled for module: " + module.getName() + " because an unexpected exception occured in initCredentialsBean", e);
				module.setUsesCreds(false);
			}
		}

		return credsBean;
	}

	/**
	 * Retrieves the default creds that are applicable to the target. (checks if the module's
	 * credential lookup key is already in the session map otherwise attempt to look for the
	 * preferred set name)
	 * @param module module that uses credentials
	 * @return the creds record
	 */
	private EMCredential  getDefaultCredentials(DiagnosticModule module)
	{
		// Looks in the session cache under the module's key first. Failing that, and only with a
		// preferred set, it reads the preferred credentials for the credential target: a wrong
		// type gives null and is not cached, a matching one is cached. With no preferred set and
		// no cached entry, the result is null.
		EMCredential creds = null;
		EMCredentialReferenceForCredSet credRef = null;
		logger.fine("Method getDefaultCredentials for module: " + module.getName());
		
		// Credentials are cached in the session map
		Map sessionMap = (Map<?, ?>) AdfUtil.resolveVariable("sessionScope"); 
		if (sessionMap != null && sessionMap.containsKey(module.getCredentialsKey())){
			logger.fine("getDefaultCredentials - credentials retrieved from sessionmap");
			creds = (EMCredential) sessionMap.get(module.getCredentialsKey());
			
		} else if (module.getCredPreferredSet() != null){
			try {
				
				Map<String, String> map = new HashMap<String, String>();
				EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
				EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

				credRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(module.getCredTargetType(),
						module.getCredPreferredSet(), extraInfo, activity);
				
				if (credRef != null)
				{
					credRef.setTargetName(module.getCredTargetName());
					creds = credRef.getCredential(module.getCredTargetName());
					
					// Creds were saved to a group name for a different type, so cannot be used, do return null
					if (!creds.getCredTypeName().equals(module.getCredType())) {
						logger.fine("Prefered credentials exist but can't be used because type doesn't match: " + creds.getCredTypeName() + " versus expecting " + module.getCredType());
						creds = null;
					}else if (sessionMap != null){
						sessionMap.put(module.getCredentialsKey(), creds);
						logger.fine("key with credentials added to sessionMap");
					}			
				}
			} catch (EMCredentialException e) {
				// No creds exists
				logger.fine("EmcredentialException in getDefaultCredentials: " + e.getMessage());
				creds = null;
			}
		}

		return creds;
	}	


	/**
	 * Updates the arguments linked to credential attributes with the values of the given credentials.
	 * @return true if an attribute could not be read from the credentials
	 */
	private boolean updateCredentialArguments(DaUserAction daUserAction, EMCredential creds)
	{
		// Copies each credential-linked attribute into its argument; an unreadable attribute is
		// skipped and makes the result true, while the other arguments are still updated. Null
		// credentials change nothing and return false.
		boolean failure = false;
		
		if (creds != null)
		{
			logger.fine("Method updateCredentialArguments of da user action: " + daUserAction.getActionName());
					
			try
			{
				// Update related arguments with the proper value
				List<DaUserActionArg> arguments = daUserAction.getArguments();
				for( DaUserActionArg argument : arguments)
				{
					if (argument.getCredAttribute() != null)
					{
						logger.fine("updateCredentialArguments - da argument: " + argument.getParameterName()
								+ " credsAttribute = " + argument.getCredAttribute());
						try {
							String newValue = new String (creds.getAttributeValue(argument.getCredAttribute())) ;
							argument.setValue(newValue);
							
						} catch (Exception e) {
							logger.fine("Unexpected exception in updateCredentialArguments - Failed to get attribute " + argument.getCredAttribute() + 
									" from credential. EMCredentialException: " + e);
							failure = true;
						}						
					} 
				}				
			} 
			catch( DiagException e)
			{
				logger.severe("Method updateCredentialArguments failed with DiagException");
				throw new EMSystemException(MessageType.ERROR,
						SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
						SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"), e);

			}			
		}
		return failure;
	}
	

	/**
	 * Retrieves the parent target name if any from the repository
	 * 
	 * @param parentTargetType
	 * @return the name of the single matching parent, or null
	 */

	private String getParentOfTarget(String parentTargetType)
	{

		// A cached null also returns here, so a missing or ambiguous parent is queried only once.
		if (parentTargetsMap.containsKey(parentTargetType)) {
			logger.fine("Reusing Map to get parent of " + parentTargetType);
			return parentTargetsMap.get(parentTargetType);
		}

		PreparedStatement statement = null;
		ResultSet resultSet = null;
		String targetName = null;
		int count = 0;
		try {
			Connection conn = EMSecurityContext.getConnection();
			if (conn == null) {
				logger.severe("Connection is null when calling method getParentOfTarget for parent target type: "
						+ parentTargetType);
				return null;
			}
			statement = conn.prepareStatement(QUERY_PARENT_OF_TARGET);
			statement.setString(1, driver.getTargetGuid());
			statement.setString(2, parentTargetType);
			resultSet = statement.executeQuery();

			// Every row is counted; with two parents, say c1 and c2, count is 2 and the result is
			// null.
			while (resultSet.next()) {
				count++;
				targetName = resultSet.getString(1);
			}

			if (count != 1) {
				targetName = null; // No single matching parent
			}
			parentTargetsMap.put(parentTargetType, targetName);
			logger.fine("Put in parentTargetsMap: type = " + parentTargetType
					+ "   name = " + targetName);

		} catch (SQLException e) {
			// Exceptions return before anything is cached, so the next call queries again.
			logger.severe("SQLException raised by getParentOfTarget: " + e);
			return targetName;
		} catch (DiagException e) {
			logger.severe("DiagException raised by getParentOfTarget: " + e);
			return targetName;
		} finally {
			JDBCUtil.close(statement, resultSet);
		}
		return targetName;
	}

	// Begin getters and setters
	public String getTargetName()
	{
		return targetName;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public CoreDriver getDriver()
	{
		return driver;
	}
	
	public boolean isHasAdrWritePrivs()
	{
		return hasAdrWritePrivs;
	}

	public BaseUiProvider getUiProvider()
	{
		return uiProvider;
	}

	public BaseIncident getIncident()
	{
		return incident;
	}
	
	public boolean isHasAdrIntegration() {
		return hasAdrIntegration;
	}
	
	public boolean isCreateFlow()
	{
		return createFlow;
	}

	public String getMosStateInfoMsg()
	{
		return mosStateInfoMsg;
	}

	public List<ProblemCategory> getAllProblemCategories()
	{
		return allProblemCategories;
	}
	
	public List<ProblemCategory> getProblemCategories()
	{
		return problemCategories;
	}
	
	/**
	 * Also sets diagAvailable to match, so even reading this from a page refreshes that flag.
	 */
	public boolean isProblemCategoriesEmpty()
	{
		boolean result = true;
		if (problemCategories.size() > 0)  
		{
			result = false;
			setDiagAvailable(true);
		}else{
			setDiagAvailable(false);
		}
		return result;
	}

	/*
	 * Loads the list of problem types prior to the creation of a manual incident.
	 */
	private void setIncidentTypes()
	{
		// Each user incident type from the driver becomes an IncidentType with id, name and
		// description, kept in the driver's order.
		incidentTypes = new ArrayList<IncidentType>();

		try
		{
			List<IDiagUserIncType> incTypes =  driver.getIncidentManager().getUserIncidentTypes();
			for (int i = 0; i < incTypes.size(); i++)
			{				
				IDiagUserIncType userIncType = incTypes.get(i);
				IncidentType type = new IncidentType(userIncType.getTypeId(),userIncType.getName(),
						userIncType.getDescription());
				incidentTypes.add(type);
				logger.fine("Added select Item " + userIncType.getName() + " Type ID: "+ userIncType.getTypeId()
						+ " Description: " + userIncType.getDescription());
			}
		}
		catch( DiagException e)
		{
			logger.severe("Method setIncidentTypes failed with Diagexception");
			throw new EMSystemException(MessageType.ERROR,
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
					SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"), e);
		}
	}
	
	
	public List<IncidentType> getIncidentTypes()
	{
		return incidentTypes;
	}
	

	public List<DiagnosticModule> getSelectedModules()
	{
		return selectedModules;
	}
	
	/**
	 * Only stores the text; setFilteredModules must run afterwards for the list to change.
	 */
	public void setSearchString(String searchString)
	{
		this.searchString = searchString;
	}	
	public String getSearchString()
	{
		return searchString;
	}

	public String getProblemDescription()
	{
		return problemDescription;
	}
	
	
	/*
	 * Method used to copy the custom menu if any to the target, with the host credentials
	 */
	public void copyCustomMenu(){
		// Does nothing unless a custom menu is selected; otherwise the menu is copied using the
		// host credential reference for the incident, and a DiagException becomes
		// EMSystemException.
		if(guidedCollectionManager.isCustomMenu()){
			try
			{
				customMenuDestination = guidedCollectionManager.copyCustomMenu(uiProvider.getHostCredRef(SwbUtils.getServletRequest()), incident.getIncidentId());
				logger.fine("Custom menu: " + selectedDaMenuName + " copied to: " + customMenuDestination);
			}
			catch( DiagException e)
			{
				logger.severe("Could not copy custom menu to target");
				throw new EMSystemException(MessageType.ERROR,
						SwbUtils.getLocalizedMessage("EXCEPTION_COPY_DA_MENU_CONSISE"),
						SwbUtils.getLocalizedMessage("EXCEPTION_COPY_DA_MENU_DETAIL"), e);

			}			
		}
	}
	
	public void onSelectMenu(ValueChangeEvent changeEvent)
	{
		// A new manager is created for the chosen menu, so the categories are rebuilt, and when
		// editing the module list is reloaded with nothing checked and the filter is reset.
		String menuName = (String) changeEvent.getNewValue();
		selectedDaMenuName = menuName;
		
		// Reload categories because menu selection influence if diagnostics or not can be selected
		loadMenuCategories();
	
		// On the edit flow, refresh the modules selection to reflect the newly selected menu
		if (!createFlow)
		{
			loadAllDiagnostics();
			selectNodeInTree(allProblemCategory);
			filterProblemCategory = allProblemCategory;
			searchString = null;
			filteredModules = modules;
		}
	}
	
	private void initMenuVariables(){
		// Get default menu name and init selected menu name
		try {			
			// Resets the menu list on each call. Without a default menu no menu is selected;
			// otherwise a custom menu from page-flow scope takes precedence over the default.
			// Choices are built only when stored menus exist: the default first, then each stored
			// menu labelled by its file name without .xml and whether it has a note id. A
			// DiagException leaves the fields as reset so far.
			daMenuSelectItems = new ArrayList<SelectItem>();
			customMenusExist = false;
			// Fetch default menu
			defaultDaMenuName = driver.getDaMenuName();
			// If no menu defined, ignore custom menu
			if (SwbUtils.isEmpty(defaultDaMenuName)){
				selectedDaMenuName=null;
			} else {
				// Check if custom menu is already set as a value in page flow scope from the main page upon selecting a custom menu
				Object customMenuParam  = AdfUtil.resolveVariable("pageFlowScope.customDaMenuName");
				if (customMenuParam != null){
					selectedDaMenuName = (String) customMenuParam; 
				} else 	{
					// default the selected menu name as default
					selectedDaMenuName = defaultDaMenuName; 
				}
				
				//check if any stored DA menus exist
				Map<String, String> storedDaMenus = getStoredDaMenuNames();
				
				if (storedDaMenus.size() > 0){
					customMenusExist = true;
					
					// Populate the menu list with the default menu first.
					String defaultMenu = SwbUtils.getLocalizedString("DEFAULT_MENU");
					SelectItem selectItem = new SelectItem();
					selectItem.setLabel(defaultMenu);
					selectItem.setValue(defaultDaMenuName);
					selectItem.setDescription(defaultMenu);
					daMenuSelectItems.add(selectItem);
					
					String customMenu = SwbUtils.getLocalizedString("CUSTOM_MENU");
					String mosMenu = SwbUtils.getLocalizedString("MOS_MENU");
					
					for (Map.Entry<String, String> entry : storedDaMenus.entrySet()){
						selectItem = new SelectItem();
						String daMenuString = SwbUtil.isEmpty(entry.getValue())?entry.getKey().replace(".xml", "") + " - " + "(" + customMenu + ")":entry.getKey().replace(".xml", "") + " - " +  "(" + mosMenu + ")";
						selectItem.setLabel(daMenuString);
						selectItem.setValue(entry.getKey());
						selectItem.setDescription(daMenuString);
						daMenuSelectItems.add(selectItem);
					}				
				}
			}
			logger.fine("initMenuVariables outcome - \n defaultDaMenuName: " + defaultDaMenuName + 
					" selectedDaMenuName: " + selectedDaMenuName +
					" daMenuSelectItems.size: " + daMenuSelectItems.size() +
					" customMenusExist: " + customMenusExist);
		} catch (DiagException e){
			logger.severe("Unable to lookup target default DA menu name");
		}				
	}
		
	private Map<String, String> getStoredDaMenuNames(){
		
		PreparedStatement statement = null;
		// Maps menu file name to note id; on SQLException an error message is queued and the rows
		// read so far are returned.
		Map<String, String> daMenuMap = new HashMap<String, String>();
		ResultSet resultSet = null;
		
		try
		{
			Connection connection = EMSecurityContext.getConnection();
			statement = connection.prepareStatement(LOAD_DA_MENUS_NAMES);
			
			// The default menu name is bound as the statement's only parameter.
			statement.setString(1, defaultDaMenuName);
			resultSet = statement.executeQuery();
			while( resultSet.next())
			{
				daMenuMap.put(resultSet.getString(1), resultSet.getString(2));
			}
		}
		catch( SQLException e)
		{
			SwbUtils.addErrorMessage("EXCEPTION_MENU_LOAD");
			return daMenuMap;
		}
		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(statement, resultSet);
		}
		
		return daMenuMap;
	}
	
	public void setFilteredModules()
	{
		// With no category filter and a null search string, modules itself is reused.
		if( filterProblemCategory.getId().equals("all") && searchString == null)
		{
			filteredModules = modules;
			return;
		}
		List<DiagnosticModule> filterModules;
		
		if( filterProblemCategory.getId().equals("all"))
		{
			filterModules = modules;
		}
		else
		{
			filterModules = new ArrayList<DiagnosticModule>();
			
			List<? extends BaseUserAction> categoryUserActions;		
			try
			{
				// A specific category asks the manager for its actions and maps them to modules by
				// action name, in the manager's order.
				categoryUserActions = guidedCollectionManager.getCategoryUserActions(filterProblemCategory.getId(), incident.getIncidentId(), false);	
			}
			catch( DiagException e)
			{
				logger.severe("Method selectUserActions failed with DiagException");
				throw new EMSystemException(MessageType.ERROR,
						SwbUtils.getLocalizedMessage("EXCEPTION_ADR_CONCISE"),
						SwbUtils.getLocalizedMessage("EXCEPTION_ADR_DETAIL"), e);
			}
		
			for (BaseUserAction userAction : categoryUserActions)  
			{
				DiagnosticModule module = modulesMap.get(userAction.getActionName());
				if (module != null)
				{
					logger.fine("search Useraction: " + userAction.getActionName() + " has been linked back to index " + module.getIndex() + " modulename : " + module.getName());
					filterModules.add(module);
				}
				else
				{
					logger.severe("modulesMap does not contain modules");
				}
			}
		}
		
		if (SwbUtil.isEmpty(searchString))
		{
			filteredModules = filterModules;
		}
		else
		{
			// The search is a case-insensitive substring match on title and description joined by
			// a space, using the UI locale; for example "disk" matches the title "Disk Usage".
			Locale locale = SwbUtils.getLocale();
			filteredModules = new ArrayList<DiagnosticModule>();
			for( DiagnosticModule module : filterModules)
			{
				StringBuilder text = new StringBuilder();
				if (module.getTitle() != null)
				{
					text.append(module.getTitle().toLowerCase(locale));
					text.append(" ");
				}
				if( module.getDesc() != null)
				{
					text.append(module.getDesc().toLowerCase(locale));
				}
				
				String textToSearch = text.toString();
				
				try {
					if (textToSearch.indexOf(searchString.toLowerCase(locale)) > -1)
					{
						filteredModules.add(module);
					}
				} catch (PatternSyntaxException e) {
					String conciseMessage = SwbUtils.getLocalizedString("ERROR_INVALID_SEARCH_CONCISE", searchString);
					String detailMessage = SwbUtils.getLocalizedString("ERROR_INVALID_SEARCH_DETAIL", searchString);
					
					AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, conciseMessage, detailMessage, true);					
				}				
			}				
		}			
	}
	

	public List<DiagnosticModule> getFilteredModules()
	{		 
		return filteredModules;
	}
	
	/**
	 * Counts the filtered rows, or gives 0 before any list exists.
	 */
	public int getModulesCount()
	{
		int count = 0;
		if (filteredModules != null) 
		{
			count = filteredModules.size();
		}
		return count;
	}

	public DiagnosticModule getCurrentModule() 
	{
		return currentModule;
	}

	public List<InputParameter> getInputParameters()
	{
		return inputParameters;
	}

	/**
	 * Lets the page replace the list; later handlers work on whatever list is set here.
	 */
	public void setInputParameters(List<InputParameter> parameters)
	{
		inputParameters = parameters;
	}
	
	/**
	 * Builds a new map from parameter name to current value; when names repeat, the last value is
	 * kept.
	 */
	public Map<String, String> getInputParameterValues()
	{
		Map<String, String> inputParameterValues = new HashMap<String, String>();
		for( InputParameter parameter : inputParameters)
		{
			inputParameterValues.put(parameter.getName(), parameter.getValue());
		}
		return inputParameterValues;
	}

	public void setSchedule(Schedule schedule) 
	{
		this.schedule = schedule;
	}

	public Schedule getSchedule() 
	{
		return schedule;
	}

	public String getDefaultDaMenuName() {
		return defaultDaMenuName;
	}

	public boolean isScheduleDisabled() 
	{
		return scheduleDisabled;
	}
	
	public String getScheduleDisabledString() 
	{
		return Boolean.toString(scheduleDisabled);
	}

	public void setGeneratePackage(boolean generatePackage) 
	{
		this.generatePackage = generatePackage;
	}

	public boolean isGeneratePackage() 
	{
		return generatePackage;
	}

	public void setUploadToOracle(boolean uploadToOracle) 
	{
		this.uploadToOracle = uploadToOracle;
	}

	public boolean isUploadToOracle() 
	{
		return uploadToOracle;
	}

	public boolean isDisableUpload() 
	{
		return disableUpload;
	}

	
	public void setCreateSr(boolean createSr) 
	{
		this.createSr = createSr;
	}

	public boolean isCreateSr() 
	{
		return false;
	}

	public boolean isDisableCreateSr() 
	{
		return disableCreateSr;
	}


	public void setSrNumber(String srNumber) 
	{
		this.srNumber = srNumber;
	}

	public String getSrNumber() 
	{
		return srNumber;
	}

	public void setSrSummary(String srSummary) 
	{
		this.srSummary = srSummary;
	}

	public String getSrSummary() 
	{
		return srSummary;
	}

	public void setCsi(String csi) 
	{
		this.csi = csi;
	}

	public String getCsi() 
	{
		return csi;
	}

	public void setPackageName(String packageName) 
	{
		this.packageName = packageName;
	}

	public String getPackageName() 
	{
		// Suggests a default from the incident's problem id the first time it is read and then
		// keeps it; a failure leaves it null, so the next read tries again.
		if (packageName == null)
		{
			try
			{		
				List<Long> problemIds = new ArrayList<Long>();
				problemIds.add(Long.valueOf(incident.getProblemId()));
				packageName = corePackageMgr.getDefaultPackageName(problemIds);
			}
			catch( DiagException e)
			{
				logger.severe("Unable to suggest default package name because getDefaultPackageName failed with DiagException", e);
			}
		}

		return packageName;
	}

	public void setPackageDesc(String packageDesc) 
	{
		this.packageDesc = packageDesc;
	}

	public String getPackageDesc() 
	{
		return packageDesc;
	}

	public boolean isRunSuccess() {
		return runSuccess;
	}

	public boolean isShowMosLogin() {
		return showMosLogin;
	}

	public void setMosuser(String mosuser) {
		this.mosuser = mosuser;
	}

	public String getMosuser() {
		return mosuser;
	}

	public void setMospw(String mospw) {
		this.mospw = mospw;
	}

	public String getMospw() {
		return mospw;
	}
	
	public void setDisclosedRowKeys(RowKeySetTreeImpl disclosedRowKeys) {
		this.disclosedRowKeys = disclosedRowKeys;
	}

	public RowKeySetTreeImpl getDisclosedRowKeys() {
		return disclosedRowKeys;
	}

	public void setSelectedRowKeys(RowKeySetTreeImpl selectedRowKeys) {
		this.selectedRowKeys = selectedRowKeys;
	}

	public RowKeySetTreeImpl getSelectedRowKeys() {
		return selectedRowKeys;
	}

	/**
	 * Builds one select item per CSI, with label, value and description all equal to that CSI.
	 */
	public List<SelectItem> getCsiListItems() {
		List<SelectItem> csiValues = new ArrayList<SelectItem>();
		if (csiList != null)
		{
			for (String csi : csiList)
			{
				SelectItem selectItem = new SelectItem();
				selectItem.setLabel(csi);
				selectItem.setValue(csi);
				selectItem.setDescription(csi);
				csiValues.add(selectItem);
			}			
		}
		return csiValues;
	}
	
	public boolean isShowCsiList()
	{
		return showCsiList;
	}


	// Summary message on the number of selected diagnostics
	public String getDiagSummaryMsg(){
		
		// Chooses the none, one or many message; only the many message receives the count.
		if (selectedModules == null || selectedModules.size() == 0)
		{
			return SwbUtils.getLocalizedString("DIAG_SUMMARY_NONE");
		}
		else if (selectedModules.size() == 1)
		{
			return SwbUtils.getLocalizedString("DIAG_SUMMARY_ONE");
		}
		return SwbUtils.getLocalizedString("DIAG_SUMMARY_MANY", selectedModules.size());
	}

	public boolean getDiagAvailable() {
		return diagAvailable;
	}

	public void setDiagAvailable(boolean diagAvailable) {
		this.diagAvailable = diagAvailable;
	}

	/**
	 * Only stores the choice; createNewProblem and validateSelectedProblemType read it later.
	 */
	public void setSelectedProblemCategory(ProblemCategory selectedProblemCategory) {
		this.selectedProblemCategory = selectedProblemCategory;
	}

	public void setSelectedIncidentType(String selectedIncidentType) {
		this.selectedIncidentType = selectedIncidentType;
	}

	public int getActionSuccesses() {
		return actionSuccesses;
	}
	
	/**
	 * Only stores the name; onSelectMenu is what rebuilds the manager and categories.
	 */
	public void setSelectedDaMenuName(String selectedDaMenuName) {
		this.selectedDaMenuName = selectedDaMenuName;
	}

	public String getselectedDaMenuName() {
		return selectedDaMenuName;
	}

	public List<SelectItem> getDaMenuSelectItems() {
		return daMenuSelectItems;
	}

	public boolean isCustomMenusExist() {
		return customMenusExist;
	}

	public EMCredsSegmentBean getCredentialsBean() {
		return credentialsBean;
	}
	
	/**
	 * Each call creates a new bean through the UI provider; doLogin reads this field, so the page
	 * must call this getter first.
	 */
	public EMCredsSegmentBean getHostCredsSegmentBean() throws DiagException {
		hostCredsSegmentBean = this.uiProvider.getCredsSegmentBean("instance1");
		return hostCredsSegmentBean;
	}
	 
	public boolean doLogin()
	{
		// Builds a separate driver from the entered host credential to check write access, then
		// registers the credential for this target with SwbLoginHelper and saves it if asked; the
		// bean's own driver field is not replaced. Any failure queues a message and returns false.
		try {
			try {
			EMCredentialService credentialService = EMSecurityContext.getCredentialService();
			EMCredentialReference adrCredRef = hostCredsSegmentBean.getCredentialReference();
			adrCredRef.getCredential();

			HttpServletRequest servletRequest = SwbUtils.getServletRequest();
			String targetVersion = uiProvider.getTargetVersion();
			String username = LoginUtil.getUserName(servletRequest);
			DiagDriverContext driverContext = new DiagDriverContext(targetType, targetName,  targetVersion, adrCredRef, null, username, NLSUtil.getClientLocale());

			IDiagDriver driver = new DriverFactory().getDriver(driverContext);
			if (!driver.hasWriteAccess()) {
				logger.fine("User does not have write access");
				// User is missing credentials or is not authorized, show page again displaying error
				SwbUtils.addErrorMessage("ERROR_PRIVILEGES");
				return false;
			}
			SwbLoginHelper.getInstance().setHostCredentialReference(servletRequest, adrCredRef, targetType, targetName);
			
			if (hostCredsSegmentBean.isSaveCredSelected())
			{
				Connection connection = EMSecurityContext.getConnection();
				credentialService.saveCredentialReference(connection, adrCredRef);
			}

		} catch (EMCredentialException e) {
			// User is missing credentials or is not authorized, show page again displaying error
			logger.fine("Error, missing credentials", e);
			SwbUtils.addErrorMessage("ERROR_MISSING_CREDENTIALS", e.getMessage());
			return false;
		} catch (SQLException sqlex) {
			logger.severe("SQL Exception occurred trying to save credentials", sqlex);
			SwbUtils.addErrorMessage("ERROR_SAVING_CREDENTIALS", sqlex.getMessage());
			return false;
		}
		}
		catch( DiagException e)
		{
			logger.severe("An error has occurred while trying to perform login", e);
			SwbUtils.addErrorMessage("ERROR_LOGIN", e.getMessage());
			return false;
		}
		
		return true;
	}
	
	/**
	 * Depends on guidedCollectionManager, which loadMenuCategories builds during construction.
	 */
	public boolean isCustomMenuSelected(){
		return guidedCollectionManager.isCustomMenu();
	}

	/**
	 * Calling this also refreshes diagAvailable through isProblemCategoriesEmpty.
	 */
	public boolean isRenderCategories() 
	{
		// Categories are rendered if any exist or if a custom menu is selected
		if (isProblemCategoriesEmpty()) 
		{
			if (isCustomMenuSelected()) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Needs currentModule, set by onEditInputs; credential types not listed get the generic title.
	 */
	public String getCredentialsTitle()
	{
		if( "HostCreds".equals(currentModule.getCredType()))
		{
			return SwbUtils.getLocalizedString("HOST_CREDENTIALS");
		} 
		else if( "DBCreds".equals(currentModule.getCredType()))
		{
			return SwbUtils.getLocalizedString("DATABASE_CREDENTIALS");
		} 
		else if( "ASMCreds".equals(currentModule.getCredType()))
		{
			return SwbUtils.getLocalizedString("ASM_CREDENTIALS");
		}
		else if( "WLCreds".equals(currentModule.getCredType()))
		{
			return SwbUtils.getLocalizedString("WEBLOGIC_SERVER_CREDENTIALS");
		}

		return SwbUtils.getLocalizedString("CREDENTIALS");
	}

	public void setCheckRequiredInputs(boolean checkRequiredInputs) {
		this.checkRequiredInputs = checkRequiredInputs;
	}


	public boolean isCheckRequiredInputs() {
		return checkRequiredInputs;
	}
	
}
