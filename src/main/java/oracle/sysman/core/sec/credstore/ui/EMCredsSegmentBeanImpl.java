/*
 * Backs one credential-selection segment of a page, letting a user pick an existing named
 * credential, a preferred credential set for a target, or enter a new credential through a
 * per-target-type handler. Callers first configure the bean through setters such as the target,
 * authenticating target type, supported types and sets and the allow/search flags, then call
 * applyInputSettings, which loads the named credentials and set names from the credential service,
 * picks the default selection mode, generates a new-credential name and builds the sorted select
 * lists. Page bindings then read and write the selection through getters and setters.
 * getCredentialReference turns the current choice into a credential reference, and
 * setCredentialReference restores the bean from an existing one. Each selection mode keeps its own
 * loaded credential and test object, which testCredential and the more-info getters use.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.faces.model.SelectItem;

import oracle.cabo.ui.action.FireAction;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.EMCredentialInfoImpl;
import oracle.sysman.core.sec.credstore.EMCredentialReferenceForCredSetImpl;
import oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMUICredTypeHandler;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emdrep.audit.AuditCustomAttribute;
import oracle.sysman.emdrep.audit.AuditSessionHandler;

import org.apache.log4j.Category;

/**
 * Holds per-page state for one segment instance; the name passed to the constructor is appended to
 * the binding ids so several segments can share a page.
 */
public class EMCredsSegmentBeanImpl implements EMCredsSegmentBean {

	/**
	 * Debug messages in this class are guarded by isDebugEnabled so their strings are only built
	 * when debug logging is on.
	 */
	public static final Category s_log = LoggerUtil.getCategory(
			LoggerUtil.SubComponent.CREDSTORE, EMCredsSegmentBeanImpl.class);


	/**
	 * Set by applyInputSettings and narrowSearchbyCredName when the fetched named-credential list
	 * reaches the configured maximum row count.
	 */
	public boolean isTooManyCredsWarning() {
		return m_tooManyCredsWarning;
	}

	/**
	 * CredsSegmentSelection_NONE is only chosen by applyInputSettings when searching by name,
	 * searching by set and new credentials are all disabled.
	 */
	public enum CredSegmentSelectionType {
		CredsSegmentSelection_CredName, CredsSegmentSelection_CredSet, CredsSegmentSelection_NewCred, CredsSegmentSelection_NONE
	};

	// Duplicate Credential Check configuration
	public static String DUP_CRED_CHECK = "oracle.sysman.core.security.credstore.show_warning_on_dupes";

	/**
	 * Shared by every instance: while true, no blank entry is prepended to the select lists and
	 * the first sorted entry is selected automatically when nothing is chosen yet.
	 */
	private static boolean autoSelect = true;

	/**
	 * While true, applyInputSettings fills an empty new-credential name with a generated one.
	 */
	private static boolean autoGenerateName = true;


	private String						m_instanceName						= null;
	private String						m_functionalityName					= "";
	/**
	 * Holds the type after inherited-credential mapping; setAuthenticatingTargetType compares
	 * against it to decide whether the credential type handler must be rebuilt.
	 */
	private String						m_authenticatingTargetType			= "";										// target type of the authenticating target
	private String						m_targetName						= "";
	private String						m_targetType						= "";

	/**
	 * Internal credential set names to keep; an empty vector means filterCredSets keeps every set.
	 */
	private Vector						m_supportedCredSets					= new Vector();
	/**
	 * Passed unchanged to the named-credential searches in applyInputSettings and
	 * narrowSearchbyCredName.
	 */
	private Vector						m_supportedCredTypes				= new Vector();
	/**
	 * Passed to findCredSetNamesNLS to choose which kind of credential sets is listed.
	 */
	private EMCredentialService.CredSetType	m_credsetUsageType				= EMCredentialService.CredSetType.Preferred;


	/**
	 * Most of the mode getters below report true only in edit mode; view mode shows the stored
	 * choice without selection controls.
	 */
	private CredSegmentMode				m_mode								= CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE;
	
	private EMActivity					m_activity							= null;	

	/**
	 * Kept as the concrete implementation type because setFilterCriteria casts to it; reinit
	 * resets it to null.
	 */
	private EMCredFilterCriteriaImpl	m_filterCriteria					= null;

	private boolean						m_showSaveDetails					= true;

	/**
	 * Counted by isShowChoices and also makes applyInputSettings load the credential set list,
	 * which the association option of a new credential needs.
	 */
	private boolean						m_newCredAllowed					= true;
	private boolean						m_searchByCredName					= true;										// allow
																														// search
																														// for
																														// cred
																														// by
																														// name
	private boolean						m_searchByCredSet					= true;										// allow
																														// search
																														// for
																														// preferred
																														// cred
	private boolean						m_defaultSelectionTypeSet			= false;
	/**
	 * Starts from the audit setting read in the constructor; setCaptureCustomAttribs can only turn
	 * it off afterwards.
	 */
	private boolean						m_captureCustomAttribs				= false;

	/**
	 * When true, getCredentialReference resolves the preferred set credential right away so a
	 * target without it set fails at selection time.
	 */
	private boolean						m_enforcePrefCredsAreSet			= false;

	/**
	 * Localized defaults for the heading and help text; the key itself is used as the fallback
	 * text.
	 */
	private String						m_title								= EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg" ,"SELECT_CREDENTIAL" ,"SELECT_CREDENTIAL");
	private String						m_instruction						= EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg" ,"SELECT_CREDENTIAL_HELP" , "SELECT_CREDENTIAL_HELP");
	/**
	 * Set by setAlwaysSaveNewCred; together with a missing create privilege it makes
	 * getUserHasNoCreatePriv report true in new-credential mode.
	 */
	private boolean						m_saveCredIsMust					= false;
	/**
	 * ANDed with m_saveCred each time the handler's password-verification flag is pushed.
	 */
	private boolean						m_passwordVerificationAllowed		= true;
	/**
	 * Also cleared by applyInputSettings when no credential sets are available, and
	 * isShowSetPrefCred further needs saving on and a target name.
	 */
	private boolean						m_showSetPrefCred					= true;										// show
																														// option
																														// for
																														// associating
																														// cred
																														// as
																														// preferred
																														// for
																														// the
																														// target
	private String						m_newCredName_Prefix				= "";
	/**
	 * Final gate of isTestVisible once a test object exists for the current mode.
	 */
	private boolean						m_showTestButton					= true;
	private boolean						m_showBorder						= true;

	/**
	 * Passed to the metadata service whenever a credential type handler is created; reinit clears
	 * it.
	 */
	private HashMap						m_configOptions						= new HashMap();


	/**
	 * Display name of the selected named credential, or in credential set view and create-like
	 * modes the set name.
	 */
	private String						m_credName							= "";
	/**
	 * Identifier of the selected named credential; both null and an empty string mean nothing is
	 * selected.
	 */
	private String						m_credguid							= null;
	private String						m_credSetName						= "";
	private String						m_credSetDisplayName				= "";
	/**
	 * True only after setPrefCredName has loaded the set's credential for the target;
	 * getCredattList and getShowCredDetails depend on it.
	 */
	private boolean						m_credSetAttAvailable				= false;



	/**
	 * Current choice among the four selection types; setSelectionMode changes it without reloading
	 * any data.
	 */
	private CredSegmentSelectionType	m_selectionMode						= CredSegmentSelectionType.CredsSegmentSelection_CredSet;


	/**
	 * Search results as returned by the service; genUICredNameList sorts a copy of it into
	 * m_uiCredNameList.
	 */
	private List<EMCredentialInfo>		m_credlist							= new Vector<EMCredentialInfo>();
	
	/**
	 * Each pair holds the internal set name and its display name.
	 */
	private List<NVPair>				m_prefcredlist						= new Vector<NVPair>();


	private boolean						m_saveCred							= false;									// defaulted
																														// to
																														// false
	private String						m_newcredname						= "";
	private String						m_newcreddesc						= "";
	/**
	 * applyInputSettings switches this to instance scope when a target name is set and back to
	 * global otherwise.
	 */
	private EMCredentialInfo.CredScope	m_newcredscope						= EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL;
	private String						m_newcredguid						= "";
	/**
	 * The three association fields are only copied onto a new, saved credential reference, and
	 * m_associateCredSetName must then be non-empty.
	 */
	private boolean						m_associatePrefCred					= false;
	private boolean						m_associateEnterprisePrefCred		= false;
	private String						m_associateCredSetName				= "";

	/**
	 * Cleared by setAlwaysSaveNewCred when saving is forced and the user may create credentials.
	 */
	private boolean						m_showSaveCred						= true;

	/**
	 * The three custom attribute slots are filled in the constructor from the first three audit
	 * custom attributes of the security context; any further attributes are not captured.
	 */
	private String						m_customatt1Name					= "";
	private String						m_customatt2Name					= "";
	private String						m_customatt3Name					= "";
	private String						m_customatt1						= "";
	private String						m_customatt2						= "";
	private String						m_customatt3						= "";
	private boolean						m_customatt1Required				= false;
	private boolean						m_customatt2Required				= false;
	private boolean						m_customatt3Required				= false;
	private String						m_customatt1Label					= "";
	private String						m_customatt2Label					= "";
	private String						m_customatt3Label					= "";
	private boolean						m_customatt1Rendered				= false;
	private boolean						m_customatt2Rendered				= false;
	private boolean						m_customatt3Rendered				= false;
	
	/**
	 * Inserted into the event names of the three radio-button FireActions.
	 */
	private String 						m_pscInstanceName					= "";
	/**
	 * Takes precedence over the handler's error in getError; applyInputSettings and
	 * narrowSearchbyCredName also write to it.
	 */
	private String 						m_error								= "";

	/**
	 * Null until setAuthenticatingTargetType creates one; reinit resets it to null.
	 */
	private EMUICredTypeHandler 		m_credTypeHandler					= null;
	/**
	 * When null, createCredTypeHandler asks for the default handler of the authenticating target
	 * type instead of a named credential type.
	 */
	private String                      m_credTypeName                      = null;
	private List<String>                m_newCredTypeNameList               = new ArrayList();
    /**
     * Built on the first call of getTypeNameNLSMap and returned unchanged on later calls.
     */
    private Map<String,String>          m_newCredTypeNLSName;
	
	/**
	 * Set by applyInputSettings; getCredentialReference throws NO_INPUT while it is false.
	 */
	private boolean						m_inputAvailable					= false;
	/**
	 * Copied from the last reference passed to setCredentialReference; in create-like mode it ends
	 * as null.
	 */
	private String						m_referenceGuid						= null;

	/**
	 * Evaluated once in the constructor, so privilege changes during the bean's life are not seen.
	 */
	private boolean						m_canCreateCredential				= false;
	
	/**
	 * Toggled by moreClicked and read by the more/less info getters.
	 */
	private boolean 					m_showMoreInfo						= false;

	/**
	 * Select items for the named-credential list; item values are credential GUIDs and labels are
	 * names.
	 */
	private ArrayList					m_uiCredNameList					= new ArrayList();
	/**
	 * Select items for the set list; item values are internal set names and labels are display
	 * names.
	 */
	private ArrayList					m_uiCredSetList						= new ArrayList();

	/**
	 * Attribute rows shown for the selected named credential, with any PAM message rows placed
	 * first.
	 */
	private ArrayList					m_uiCredNameCredAttList				= new ArrayList();
	private ArrayList					m_uiCredSetCredAttList				= new ArrayList();
	
	
	
	private EMCredentialInfo 			m_credsetInfo						= null;
	private EMCredentialInfo 			m_crednameInfo						= null;

	/**
	 * One test object per selection mode, taken from the metadata service unless a handler was
	 * registered through setTestHandler.
	 */
	private EMTestCredentials			m_testCredetialObjCredName			= null;
	private EMTestCredentials			m_testCredetialObjCredSet			= null;
	private EMTestCredentials			m_testCredetialObjNewCred			= null;

	private EMTestResult				m_testResult						= null;

	/**
	 * The named credential is fetched shallow; testCredential asks this reference for a full
	 * credential instead.
	 */
	private EMCredentialReference		m_credName_credref					= null;
	private EMCredential				m_credName_cred						= null;
	private EMCredential				m_credSet_cred						= null;

	/**
	 * Localized message shown by isShowPrefCredError when the preferred set could not be resolved;
	 * empty means no error.
	 */
	private String						m_prefcrederror						= "";
	private boolean						m_credUsedAsPrefCred				= false;

	private boolean 					m_tooManyCredsWarning				= false;
	private String 						m_searchCredName					= "";
	private boolean						m_showSearchCredName				= false;

	/**
	 * Credential whose duplicate warning was already raised; saving the same attribute values
	 * again skips the duplicate check.
	 */
	private EMCredential				m_prevCred							= null;

	/**
	 * Set only when the type given to setAuthenticatingTargetType is an AP target type;
	 * createCredTypeHandler falls back to its handler.
	 */
	private String						m_apType							= null;
	
	/**
	 * Default task flow used until createCredTypeHandler asks the metadata service for the one
	 * matching the handler.
	 */
	private String                      m_newcredtaskflowname = "/WEB-INF/core/security/region/credstore/newcred-credtypenotsupported-task-flow.xml#newcred-credtypenotsupported";


	/**
	 * Reads the custom audit attributes at construction, so a bean created before they change
	 * keeps the old labels and values.
	 */
	public EMCredsSegmentBeanImpl(String instancename) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("EMCredsSegmentBean: instance created name: " + instancename + " hashcode:" + this.hashCode());
		}
		m_instanceName = instancename;
		m_canCreateCredential = EMCredentialUtil.canCreateCredential();
		m_captureCustomAttribs = AuditSessionHandler.showCustomAttributePage();
		if (m_captureCustomAttribs) {
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			ArrayList customAttributes = sc.getCustomAttributes();

			// Each slot is filled only if that many attributes exist; a null value becomes "" so
			// the later map in getCredentialReference holds no null values.
			if (customAttributes.size() >= 1) {
				AuditCustomAttribute customAttribute = (AuditCustomAttribute) customAttributes.get(0);
				m_customatt1Name = customAttribute.getCAName();
				m_customatt1Label = customAttribute.getCADisplayName();
				m_customatt1 = customAttribute.getCAValue();
				if (m_customatt1 == null) {
					m_customatt1 = "";
				}
				m_customatt1Rendered = true;
				m_customatt1Required = customAttribute.isCARequired();
			}

			if (customAttributes.size() >= 2) {
				AuditCustomAttribute customAttribute = (AuditCustomAttribute) customAttributes.get(1);
				m_customatt2Name = customAttribute.getCAName();
				m_customatt2Label = customAttribute.getCADisplayName();
				m_customatt2 = customAttribute.getCAValue();
				if (m_customatt2 == null) {
					m_customatt2 = "";
				}
				m_customatt2Rendered = true;
				m_customatt2Required = customAttribute.isCARequired();
			}

			if (customAttributes.size() >= 3) {
				AuditCustomAttribute customAttribute = (AuditCustomAttribute) customAttributes.get(2);
				m_customatt3Name = customAttribute.getCAName();
				m_customatt3Label = customAttribute.getCADisplayName();
				m_customatt3 = customAttribute.getCAValue();
				if (m_customatt3 == null) {
					m_customatt3 = "";
				}
				m_customatt3Rendered = true;
				m_customatt3Required = customAttribute.isCARequired();
			}
		}
	}

	public String getInstanceName() {
		return m_instanceName;
	}

	/**
	 * Receives the selected list value, which is a credential GUID, except in credential set mode
	 * where the value is stored directly as the set name.
	 */
	public void setCredname(String credName) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("Credname selected :" + credName);
		}
		// An empty selection clears both name and GUID and loads nothing.
		if (credName == null || credName.length() == 0) {
			m_credName = "";
			m_credguid = "";
			return;
		}
		// In set mode nothing is loaded here; setPrefCredName does the set lookup.
		if (m_selectionMode == CredSegmentSelectionType.CredsSegmentSelection_CredSet) {
			m_credName = credName;
			return;
		}

		// get the crednames
		Iterator it = m_credlist.iterator();
		while (it.hasNext()) {
			EMCredentialInfo obj = (EMCredentialInfo) it.next();
			if (obj.getCredentialGuid().equals(credName)) {
				m_credName = obj.getCredName();
				m_credguid = credName;
				// Cached credential, reference, info, attribute rows and test object are cleared
				// before the fetch so a failed load does not show data of the previous credential.
				m_credName_cred = null;
				m_credName_credref = null;
				m_crednameInfo = null;
				m_uiCredNameCredAttList = new ArrayList();
				m_testCredetialObjCredName = null;
				// now get the actual credential for this
				EMSecurityContext.getSecurityContext();

				EMSecurityContext.getCredentialService();

				Connection conn = null;
				try {
					conn = EMSecurityContext.getConnection();
					int searchType = 1;
					String guid = getCredguid();
					String owner = null;
					String name = null;
					boolean shallowFetch = true;
					String targetName = null;
					String targetType = null;
					boolean audit = false;

					EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();

					// Fetches a shallow reference for the stored GUID with auditing off and no
					// target restriction.
					EMCredentialReferenceImpl ref = (EMCredentialReferenceImpl) EMCredentialUtil
							.getCredentialReference(conn, searchType, guid, owner, name, shallowFetch, targetName,
									targetType, audit);
					EMCredential cred = ref.getCredential(shallowFetch);
					m_credName_cred = cred;
					m_credName_credref = ref;
					m_uiCredNameCredAttList = new ArrayList();
					ArrayList uiCredNameCredAttList = EMCredentialUtil.getCredAttList(cred);
					// checking if pam is enabled for the target type on which the cred exists
					ArrayList pamMessageCredAttList = (ArrayList) EMCredentialUtil.checkForPamCredAtts(guid);
					if (pamMessageCredAttList != null && !pamMessageCredAttList.isEmpty()) {
						m_uiCredNameCredAttList.addAll(pamMessageCredAttList);
					}
					m_uiCredNameCredAttList.addAll(uiCredNameCredAttList);
					m_crednameInfo = ref.getCredentialInfo(shallowFetch);
					// A handler registered through setTestHandler wins over the test class the
					// metadata service would return.
					if (m_registeredTestHandler == null) {
						m_testCredetialObjCredName = ms.getTestClass(cred.getTargetType(), cred.getCredTypeName());
					} else {
						m_testCredetialObjCredName = m_registeredTestHandler;
					}
					// Failures of the lookup are only logged at debug level, leaving the fields
					// cleared above.
					findOutIfCredUsedAsPrefCred();
				} catch (SQLException e) {
					if (s_log.isDebugEnabled()) {
						s_log.debug("Error" , e);
					}
				} catch (EMCredentialException e) {
					if (s_log.isDebugEnabled()) {
						s_log.debug("Error" , e);
					}
				}
				return;
			}
		}
	}

	public String getCredname() {
		return m_credName;
	}

	public void setSelectionMode(CredSegmentSelectionType mode) {
		m_selectionMode = mode;
	}

	public void setTargetName(String targetName,String targetType) {
		setTarget(targetName,targetType);
	}

	@Override
	public void setTarget(String targetName, String targetType) {
		m_targetName = targetName;
		m_targetType = targetType;
	}

	public void setTargetType(String targetType) throws EMCredentialException {
		setAuthenticatingTargetType(targetType);
	}

	/**
	 * The AP check uses the type as given, while the handler and lists use the inherited type when
	 * the given type uses inherited credentials. For example, a type that inherits from another
	 * type stores the inherited type in m_authenticatingTargetType, while m_apType is based on the
	 * type passed in.
	 */
	@Override
	public void setAuthenticatingTargetType(String tt) throws EMCredentialException {
		
		String targetType = tt;
		
		EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
		
		// m_apType must be set before createCredTypeHandler runs below, because that method falls
		// back to the AP type's handler.
		if (ms.isAPTargetType(tt)) {
			m_apType  = tt; 
		} else {
			m_apType = null;
		}

		if (ms.isTargetUsingInheritedCreds(targetType)) {
			// now get the inherited type
			targetType = ms.getInheritedTargetType(targetType);
		}
		
		if (s_log.isDebugEnabled()) {
			s_log.debug("setAuthentiatingtargetType: input=" + tt + " using=" + targetType ); 
		}

		// The handler and its cache map are rebuilt only when the resolved type changes, so
		// repeated calls with the same type keep the user's entered values.
		if (!m_authenticatingTargetType.equals(targetType)) {
			m_authenticatingTargetType = targetType;
			
			m_credhandlermap = new HashMap();

			m_credTypeHandler = createCredTypeHandler();
		}
		
		// if target type is not already set , then set it
		if (m_targetType == null || m_targetType.length()==0) {
			m_targetType = targetType;
		}
	}

	public String getCredTypeTargetType() {
		return m_authenticatingTargetType;
	}

	/**
	 * Must run before getCredentialReference and after the target, authenticating type and flags
	 * are set; it reloads both lists, resets the current selection and rebuilds the select items.
	 */
	@Override
	public void applyInputSettings() throws EMCredentialException {
		if (s_log.isDebugEnabled()) {
			s_log.debug("EMCredsSegmentBean: applyInputSettings name: " + m_instanceName + " hashcode:" + this.hashCode());
		}
		long t1 = System.currentTimeMillis();
		
		m_inputAvailable = true;

		m_searchCredName = "";

		//Check if new creds type handler is present
		m_credTypeHandler = getCredTypeHandler();
		// Password verification is required only when verification is allowed and the new
		// credential will be saved.
		if(m_credTypeHandler != null) {
			m_credTypeHandler.setPasswordVerificationRequired((m_passwordVerificationAllowed && m_saveCred));						
		}


		// Without a target name only global scope applies, so an enterprise preferred association
		// is assumed and the scope is forced to global.
		if (isInstanceApplicable() == false) {
			m_associateEnterprisePrefCred = true;
			m_newcredscope = EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL;
		} else {
			m_associateEnterprisePrefCred = false;
			m_newcredscope = EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE;
		}

		// check authenticating target type is null or not
		if (m_authenticatingTargetType == null || m_authenticatingTargetType.length()==0) {
			throw new EMCredentialException(EMCredentialException.ErrorCode.TargetTypeNotFound, "Target type not specified" , "TARGET_TYPE_NOT_SET");
		}
		if (m_credTypeHandler != null) {
			m_credTypeHandler.setTargetName(m_targetName, m_targetType);
		}

		int max_cred_rows = EMCredentialUtil.getMaxCredCount();

		EMSecurityContext.getSecurityContext();
		EMCredentialServiceImpl cs = (EMCredentialServiceImpl) EMSecurityContext.getCredentialService();

		// search for all crednames
		if (m_searchByCredName) {
			
			// The empty search string asks for every matching named credential, limited to the
			// maximum row count.
			m_credlist = cs.searchNamedCredentialsNew(m_functionalityName, m_targetName, m_targetType,
					m_authenticatingTargetType, m_supportedCredTypes, "", m_filterCriteria , max_cred_rows);
		} else {
			// if searching is not allowed then create an empty data
			m_credlist = new Vector<EMCredentialInfo>();
		}

		// Uses >= so that a list exactly at the cap, for example 100 rows with a cap of 100, also
		// shows the name search field and the warning.
		if (m_credlist.size() >= max_cred_rows) {
			m_showSearchCredName = true;
			m_tooManyCredsWarning = true;
		} else {
			m_showSearchCredName = false;
			m_tooManyCredsWarning = false;
		}

		// The set list is also loaded when only new credentials are allowed, because it supplies
		// the choices for associating a saved credential with a set.
		if (m_searchByCredSet || m_newCredAllowed) {
			List<NVPair> credsetlist = cs.findCredSetNamesNLS(m_targetType, m_authenticatingTargetType, m_credsetUsageType);

			// now we need to retrieve the set credsets into this
			m_prefcredlist = filterCredSets(credsetlist,m_supportedCredSets);
		} else {
			// if not allowed, then create empty data
			m_prefcredlist = new Vector<NVPair>();
		}

		if (m_prefcredlist.size() == 0) {
			m_showSetPrefCred = false;
		}


		// Clearing the selection lets computeUIObjects auto-select the first entries of the fresh
		// lists.
		m_credName = "";
		m_credSetName = "";
		m_credSetDisplayName = "";
		
		// The default mode is chosen only once per bean, preferring credential set, then named
		// credential, then new credential; later calls keep whatever mode is current.
		if (m_defaultSelectionTypeSet == false) {
			if (m_searchByCredSet)
				m_selectionMode = CredSegmentSelectionType.CredsSegmentSelection_CredSet;
			else if (m_searchByCredName)
				m_selectionMode = CredSegmentSelectionType.CredsSegmentSelection_CredName;
			else if (m_newCredAllowed)
				m_selectionMode = CredSegmentSelectionType.CredsSegmentSelection_NewCred;
			else {
				m_selectionMode = CredSegmentSelectionType.CredsSegmentSelection_NONE;
				m_error = "Current configuration results in no data";
			}
			m_defaultSelectionTypeSet = true;
		}

		// Builds prefix (or "NC"), "_", the first eight characters of the authenticating type and
		// a yyyy-MM-dd-HHmmssSSS timestamp, all upper-cased. For example type "host" with no
		// prefix gives "NC_HOST_" followed by the timestamp, while a type such as "database_x"
		// contributes only "database".
		if (autoGenerateName && (m_newcredname == null || m_newcredname.length() == 0)) {
			SimpleDateFormat formattter = new SimpleDateFormat("yyyy-MM-dd-HHmmssSSS");
			String ts = formattter.format(new Date());
			m_newcredname = (m_newCredName_Prefix.length() != 0) ? m_newCredName_Prefix : "NC";
			m_newcredname = m_newcredname + ((m_authenticatingTargetType.length() > 8) ? ("_" + m_authenticatingTargetType.substring(0, 8))
					: ("_" + m_authenticatingTargetType));
			m_newcredname = m_newcredname + "_" + ts;
			m_newcredname = m_newcredname.toUpperCase();
		}

		// Runs last so the select lists reflect the lists loaded and the selection cleared above.
		computeUIObjects();
		long t2 = System.currentTimeMillis();
		if (s_log.isDebugEnabled()) {
			s_log.debug("Time Taken in applyInputSettings:" + (t2 - t1));
		}
	}

	/**
	 * Keeps the service order; with no supported sets configured the input list itself is returned
	 * rather than a copy.
	 */
	private List<NVPair> filterCredSets(List<NVPair> credsetlist,Vector supportedCredSets) {
		List<NVPair> retList = new Vector<NVPair>();
		if (supportedCredSets == null || supportedCredSets.size()==0) {
			retList = credsetlist;
		} else {
			Iterator it = credsetlist.iterator();
			while (it.hasNext()) {
				NVPair pair = (NVPair)it.next();
				if (supportedCredSets.contains(pair.getName())) {
					retList.add(pair);
				}
			}
		}
		
		return retList;
	}

	private void computeUIObjects() {
		genUICredNameList();
		genUICredSetList();
	}

	/**
	 * The set name is stored first, so it stays selected even when the lookup below fails.
	 */
	public void setPrefCredName(String prefCredName) {
		m_credSetName = prefCredName;

		// A preferred set can only be resolved for a concrete target, so without a target name an
		// uncertainty message is shown and nothing is loaded.
		if (m_targetName == null || m_targetName.length()==0) {
			m_prefcrederror = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg" ,"PREFCRED_NOT_SET_UNCERTAIN" ,"PREFCRED_NOT_SET_UNCERTAIN");
			m_credSet_cred = null;
			m_credSetAttAvailable = false;
			return;
		}
		
		// now get the actual credset attributes
		Connection conn = null;
		try {
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();

			// Builds a reference from the set name and target type, then resolves its GUID against
			// the target to get the credential actually stored in the set.
			EMCredentialReferenceForCredSetImpl ref_set = (EMCredentialReferenceForCredSetImpl) EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(m_targetType, prefCredName, null, null);

			EMCredentialReferenceImpl ref = (EMCredentialReferenceImpl) EMCredentialUtil
					.getCredentialReference(conn, 3, ref_set.getReferenceGuid() ,
							null, null, m_targetName, m_targetType,false);
			
			EMCredential cred = ref.getCredential();
			m_credSet_cred = cred;
			m_uiCredSetCredAttList = EMCredentialUtil.getCredAttList(cred);
			m_credsetInfo = ref.getCredentialInfo();
			m_credSetAttAvailable = true;
			// As with named credentials, a registered test handler overrides the metadata test
			// class.
			if (m_registeredTestHandler == null) {
				m_testCredetialObjCredSet = ms.getTestClass(cred.getTargetType(), cred.getCredTypeName());
			} else {
				m_testCredetialObjCredSet = m_registeredTestHandler;
			}
			m_prefcrederror = "";

		} catch (Exception e) {

			m_credSetAttAvailable = false;
			m_uiCredSetCredAttList = new ArrayList();
			m_credsetInfo = null;
			m_credSet_cred = null;
			m_testCredetialObjCredSet = null;
			m_prefcrederror = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg" ,"PREFCRED_NOT_SET" ,"PREFCRED_NOT_SET");
		} 
	}

	public String getPrefCredName() {
		return m_credSetName;
	}

	public String getPrefCredDisplayName() {
		return m_credSetDisplayName;
	}

	@Override
	public void setNewCredAllowed(boolean newCredAllowed) {
		m_newCredAllowed = newCredAllowed;
	}

	public boolean getNewCredAllowed() {
		if (m_newCredAllowed)
			return true;
		return false;
	}

	public void setPrefCredSelected() {
		m_selectionMode = CredSegmentSelectionType.CredsSegmentSelection_CredSet;
	}

	public boolean getPrefCredSelected() {
		if (m_selectionMode == CredSegmentSelectionType.CredsSegmentSelection_CredSet)
			return true;
		return false;
	}

	/**
	 * Replaces the previous list; a null array leaves it empty.
	 */
	@Override
	public void setSupportedCredTypes(String[] credTypes) {
		m_supportedCredTypes = new Vector();
		if (credTypes != null) {
			for (int i = 0; i < credTypes.length; i++) {
				
				m_supportedCredTypes.addElement(credTypes[i]);
			}
		}
	}

	@Override
	public void setSupportedCredSets(String[] credSets) {
		m_supportedCredSets = new Vector();
		if (credSets != null) {
			for (int i = 0; i < credSets.length; i++) {
				
				m_supportedCredSets.addElement(credSets[i]);
			}
		}
	}

	@Override
	public void setSearchByCredName(boolean searchByCredName) {
		this.m_searchByCredName = searchByCredName;
	}

	@Override
	public void setSearchByCredSet(boolean searchByCredSet) {
		this.m_searchByCredSet = searchByCredSet;
	}

	/**
	 * Null is turned into "" so the value can be stored in the extra-info map without null
	 * handling.
	 */
	public void setCustomatt1(String customatt1) {
		if (customatt1 == null)
			customatt1 = "";
		this.m_customatt1 = customatt1;
	}

	public String getCustomatt1() {
		return m_customatt1;
	}

	public void setCustomatt2(String customatt2) {
		if (customatt2 == null)
			customatt2 = "";
		this.m_customatt2 = customatt2;
	}

	public String getCustomatt2() {
		return m_customatt2;
	}

	public void setCustomatt3(String customatt3) {
		if (customatt3 == null)
			customatt3 = "";
		this.m_customatt3 = customatt3;
	}

	public String getCustomatt3() {
		return m_customatt3;
	}

	@Override
	public EMCredentialReference getCredentialReference() throws EMCredentialException {
		return getCredentialReference(false);
	}

	/**
	 * Full fetch by default; only the three-argument overload lets callers ask for a shallow
	 * fetch.
	 */
	public EMCredentialReference getCredentialReference(boolean skipDupCredNameCheck) throws EMCredentialException {
		boolean shallowFetch = false;
		return getCredentialReference(skipDupCredNameCheck, shallowFetch);
	}

	/**
	 * Throws NO_INPUT until applyInputSettings has run. The custom attributes of rendered slots go
	 * into the extra info keyed by attribute name. Each selection mode builds its own reference;
	 * in NONE mode no branch matches and null is returned.
	 */
	@Override
	public EMCredentialReference getCredentialReference(boolean skipDupCredNameCheck, boolean shallowFetch)
			throws EMCredentialException {
		if (s_log.isDebugEnabled()) {
			s_log.debug("EMCredsSegmentBean: getCredentialReference name: " + m_instanceName + " hashcode:" + this.hashCode());
		}
		if (m_inputAvailable == false) {
			throw new EMCredentialException(EMCredentialException.ErrorCode.NoSelectionDone, "No input provided" , "NO_INPUT");
		}

		EMCredentialReferenceImpl m_credentialReference = null;

		// creating extra info object to have custom attributes' attributes
		HashMap map = new HashMap();
		if (m_captureCustomAttribs) {
			if (m_customatt1Rendered == true) {
				map.put(m_customatt1Name, m_customatt1);
			}
			if (m_customatt2Rendered == true) {
				map.put(m_customatt2Name, m_customatt2);
			}
			if (m_customatt3Rendered == true) {
				map.put(m_customatt3Name, m_customatt3);
			}
		}
		EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);

		// A new credential is refused outright when saving is forced but the user lacks the create
		// privilege.
		if (m_selectionMode == CredSegmentSelectionType.CredsSegmentSelection_NewCred) {
			if (getUserHasNoCreatePriv()) {
				throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege,
						"User does not have privilege to create credential" , "NO_CREATE_CRED_PRIV");
			}
			// this the new cred option
			EMCredentialInfoImpl eci = new EMCredentialInfoImpl();
			eci.setStripeName(m_functionalityName);
			// Name, description, scope and target are only filled in when the credential is to be
			// saved; an unsaved new credential carries only the stripe name.
			if (m_saveCred) {
				if (m_newcredname == null || m_newcredname.length() == 0) {
					// throw exception here
					throw new EMCredentialException(EMCredentialException.ErrorCode.NoSelectionDone, "New credential name not available" , "CRED_NAME_NOT_SET");
				}
				// validate the credential and check if it exists
				EMCredentialUtil.validateCrednameAndCheckIfItExists(m_newcredname, skipDupCredNameCheck);
				eci.setCredName(m_newcredname);
				eci.setCredDescription(m_newcreddesc);
				// Scope defaults to global and becomes instance only when instance scope was
				// chosen explicitly.
				eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
				if (m_newcredscope == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE) {
					eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
				}
				eci.setTargetName(m_targetName);
				eci.setTargetType(m_targetType);
			}
			// The credential is built from the attributes the user entered in the current type
			// handler, typed by the authenticating target type.
			EMUICredTypeHandler h = getCredTypeHandler();
			List<EMCredentialAttribute> atts = h.getAttributes();
			EMCredential ec = EMCredentialObjectFactory.createCredential(this.m_authenticatingTargetType, h.getCredType(),
					atts);
			m_credentialReference = (EMCredentialReferenceImpl) EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(ec,
					eci, extraInfo,m_activity);
			m_credentialReference.setSaveSelected(m_saveCred);
			if (m_saveCred) {
				if (m_associatePrefCred) {
					if (m_associateCredSetName == null || m_associateCredSetName.length()==0) {
						throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput , "Credential Set name not selected for association", "NO_SETNAME_FOR_ASSOCIATION");
					}
					m_credentialReference.setAssociateCredSet(m_associatePrefCred);
					m_credentialReference.setAssociateEnterpriseCredSet(m_associateEnterprisePrefCred);
					m_credentialReference.setAssociateSetName(m_associateCredSetName);
				}
				// The duplicate-value check runs only for saved credentials, after association
				// settings are applied.
				checkIfSameCredExists(m_credentialReference);
			}
		} else if (m_selectionMode == CredSegmentSelectionType.CredsSegmentSelection_CredName) {
			// Two different errors tell apart an empty credential list from a list where nothing
			// was picked.
			if (m_credguid == null || m_credguid.length()==0) {
				if (m_credlist.size() == 0) {
					throw new EMCredentialException(EMCredentialException.ErrorCode.NoSelectionDone, "There are no named credentials defined" , "NO_NAMED_CREDS");
				}
				// list is not empty but nothing was selected
				throw new EMCredentialException(EMCredentialException.ErrorCode.NoSelectionDone, "Credential name not selected" , "CRED_NAME_NOT_SELECTED");
			}
			m_credentialReference = (EMCredentialReferenceImpl) EMCredentialUtil.getCredentialReference(
					EMCredentialUtil.GET_CREDREF_BY_CREDUID, m_credguid, null, null, shallowFetch, null, null);
		} else if (m_selectionMode == CredSegmentSelectionType.CredsSegmentSelection_CredSet) {
			if (m_credSetName == null || m_credSetName.length()==0) {
				throw new EMCredentialException(EMCredentialException.ErrorCode.NoSelectionDone, "Credential set name not available" , "CREDSET_NAME_NOT_SELECTED");
			}

			// store the target information so that the preferred creds for the target can be verified
			EMCredTypeMetadataService ctmds = EMCredTypeMetadataService.getInstance();
			// The reference is built with the inherited type when the target uses inherited
			// credentials, but the original target name and type are set on it for later
			// verification.
			String tt = m_targetType;
			if (ctmds.isTargetUsingInheritedCreds(m_targetType)) {
				// now get the inherited type
				tt = ctmds.getInheritedTargetType(m_targetType);
			}
			// create reference of credset
			m_credentialReference = (EMCredentialReferenceImpl) EMCredentialObjectFactory.createCredentialReferenceUsingSetName
                        (tt, m_credSetName,extraInfo,m_activity);
			m_credentialReference.setTargetName(m_targetName);
			m_credentialReference.setTargetType(m_targetType);
			// Resolving the credential here makes an unset preferred credential fail now, but only
			// when a target name exists to check against.
			if (m_enforcePrefCredsAreSet) {
				// verify that the preferred credset for the target is set, only if the target name has been set
				if (m_targetName != null && m_targetName.length() != 0) {
					m_credentialReference.getCredential();
				}
			}
		}
		return m_credentialReference;
	}

	public boolean getViewMode() {
		if (m_mode == CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE)
			return true;
		return false;
	}

	/**
	 * True in view mode for every selection type other than credential set, including new
	 * credential.
	 */
	public boolean getViewModeCredName() {
		if (getViewMode()) {
			if (m_selectionMode != CredSegmentSelectionType.CredsSegmentSelection_CredSet)
				return true;
			return false;
		}
		return false;
	}

	public boolean getViewModeCredSet() {
		if (getViewMode()) {
			if (m_selectionMode == CredSegmentSelectionType.CredsSegmentSelection_CredSet)
				return true;
			return false;
		}
		return false;
	}

	// -------- UI oriented rendering
	public void setCaptureCustomAttribs(boolean captureCustomAttribs) {
		if (captureCustomAttribs == false)
			this.m_captureCustomAttribs = captureCustomAttribs;
	}

	public boolean getShowCustomAttributes() {
		return m_captureCustomAttribs;
	}

	public void setError(String e) {
		m_error = e;
	}

	/**
	 * Returns the strings "true" or "false" for page binding instead of a boolean.
	 */
	public String getShowError() {
		String s = getError();
		if (s == null || s.length() == 0)
			return "false";
		return "true";
	}

	public String getError() {
		// Priority
		// error set by setError method
		// New cred error
		// Nothing
		if (m_error != null && m_error.length() != 0)
			return m_error;
		// In new-credential mode the handler's own error is used, but only once an authenticating
		// type exists to have created a handler.
		if (m_selectionMode == CredSegmentSelectionType.CredsSegmentSelection_NewCred) {
			// check from handler
			if (m_authenticatingTargetType == null || m_authenticatingTargetType.length() == 0) {
				return "";
			}
			EMUICredTypeHandler h = getCredTypeHandler();
			if (h != null) {
				String e = h.getError();
				return e;
			}
			return "";
		}
		return "";
	}

	public boolean getCredNameMode() {
		if (getEditMode() && m_selectionMode == CredSegmentSelectionType.CredsSegmentSelection_CredName)
			return true;
		return false;
	}

	/**
	 * isShowCredList and getNoCredNamesToShow are complementary within edit mode with
	 * named-credential selection; both are false otherwise.
	 */
	public boolean isShowCredList() {
		if (getEditMode() && m_selectionMode == CredSegmentSelectionType.CredsSegmentSelection_CredName) {
			if (m_credlist.size() != 0) {
				return true;
			}
		}
		return false;
	}

	public boolean getNoCredNamesToShow() {
		if (getEditMode() && m_selectionMode == CredSegmentSelectionType.CredsSegmentSelection_CredName) {
			if (m_credlist.size() == 0) {
				return true;
			}
		}
		return false;
	}

	public boolean isCredNameMode() {
		return getCredNameMode();
	}

	public boolean getPrefCredMode() {
		if (getEditMode() && m_selectionMode == CredSegmentSelectionType.CredsSegmentSelection_CredSet)
			return true;
		return false;
	}

	public boolean isPrefCredMode() {
		return getPrefCredMode();
	}

	public boolean getNewCredMode() {
		if (getEditMode() && m_selectionMode == CredSegmentSelectionType.CredsSegmentSelection_NewCred)
			return true;
		return false;
	}

	/**
	 * Save details need new-credential edit mode, the show flag and the user being allowed to
	 * enter a new credential.
	 */
	public boolean getShowSaveDetails() {
		return getNewCredMode() && showSaveDetails() && getAllowNewCredEntry();
	}

	private boolean showSaveDetails() {
		return m_showSaveDetails;
	}

	public void setShowSaveDetails(boolean f) {
		m_showSaveDetails = f;
	}

	public boolean isNewCredMode() {
		return getNewCredMode();
	}

	public boolean getAllowNewCredEntry() {
		return isNewCredMode() && (getUserHasNoCreatePriv() == false);
	}

	/**
	 * Only blocks when saving is forced; if saving is optional a user without the create privilege
	 * can still use an unsaved credential.
	 */
	public boolean getUserHasNoCreatePriv() {
		if (isNewCredMode()) {
			if ((m_canCreateCredential == false && m_saveCredIsMust)) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Maps authenticating target type to its handler; replaced with an empty map whenever
	 * setAuthenticatingTargetType switches type.
	 */
	HashMap	m_credhandlermap	= new HashMap();

	/**
	 * This method returns the cred type handler
	 * 
	 * @return EMUICredTypeHandler
	 */
	public EMUICredTypeHandler getCredTypeHandler() {
		// Null until setAuthenticatingTargetType or changeNewCredTypeNameAndHandler has created a
		// handler, and again after reinit.
		return m_credTypeHandler;
		}
				
		/**
		 * This method creates cred type handler
		 */
		public EMUICredTypeHandler createCredTypeHandler() {
			// Chooses the handler by the explicit credential type name if one is set, else the
			// type's default, and updates the new-credential task flow to match. If the result is
			// a missing-type handler and an AP type is known, the AP type's handler and task flow
			// are used instead. A metadata failure yields a fresh missing-type handler without
			// touching the task flow or test object.
			try {
				EMUICredTypeHandler obj = (EMUICredTypeHandler) m_credhandlermap.get(m_authenticatingTargetType);
					EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
				if (m_credTypeName!= null) {
				    obj = ms.getCredTypeHandler(m_authenticatingTargetType,m_credTypeName,m_instanceName , m_configOptions);
				} else {
					obj = ms.getCredTypeHandler(m_authenticatingTargetType , m_instanceName, m_configOptions);
				}
					m_credhandlermap.put(m_authenticatingTargetType, obj);
				if (m_credTypeName != null){
				    m_newcredtaskflowname = ms.getNewCredTaskflowName(m_authenticatingTargetType,m_credTypeName);
				}
				else {
				    m_newcredtaskflowname = ms.getNewCredTaskflowName(m_authenticatingTargetType);
				}
				if (obj != null) {
					// With a missing-type handler and no AP type, the new-credential test object
					// keeps its previous value.
					if (obj instanceof EMMissingCredTypeHandler) {
						if (m_apType != null) {
   					        obj = ms.getCredTypeHandler(m_apType,m_instanceName, m_configOptions);
						    m_credhandlermap.put(m_authenticatingTargetType, obj);
							m_newcredtaskflowname = ms.getNewCredTaskflowName(m_apType);
							if (obj != null) {
								if (m_registeredTestHandler == null) {
									m_testCredetialObjNewCred = ms.getTestClass(m_authenticatingTargetType, obj.getCredType());
								} else {
									m_testCredetialObjNewCred = m_registeredTestHandler;
								}
							}
						}
					} else {
						if (m_registeredTestHandler == null) {
							m_testCredetialObjNewCred = ms.getTestClass(m_authenticatingTargetType, obj.getCredType());
						} else {
							m_testCredetialObjNewCred = m_registeredTestHandler;
						}
					}
				}
				return obj;
			} catch (EMCredentialException e) {
				return new EMMissingCredTypeHandler();
			}
		}

	@Override
	public void setTitle(String m_title) {
		this.m_title = m_title;
	}

	public String getTitle() {
		return m_title;
	}

	/**
	 * A null or empty title hides the heading.
	 */
	public boolean isRenderTitle() {
		if (m_title == null || m_title.length() == 0)
			return false;
		return true;
	}

	@Override
	public void setInstruction(String m_instruction) {
		this.m_instruction = m_instruction;
	}

	public String getInstruction() {
		return m_instruction;
	}

	
	/**
	 * Details are shown for a named credential once a name is selected, or for a set once its
	 * credential was loaded.
	 */
	public boolean getShowCredDetails() {
		if (getCredNameMode() && (m_credName != null && m_credName.length() != 0))
			return true;
		if (getPrefCredMode() && m_credSetAttAvailable)
			return true;
		return false;
	}

	/**
	 * Each binding id is suffixed with the instance name so several segments on one page do not
	 * clash.
	 */
	public String getMoreinfoBinding() {
		return "moreinfo_" + m_instanceName;
	}

	// --- new properties
	public String getNewCrednameBinding() {
		return "newcredname_" + m_instanceName;
	}

	public String getSegmentRenderedBinding() {
		return "segmentRendered_" + m_instanceName;
	}

	public String getNewcredname() {
		return m_newcredname;
	}

	public String getNewCrednameDescBinding() {
		return "newcreddesc_" + m_instanceName;
	}

	public String getNewcreddesc() {
		return m_newcreddesc;
	}

	public String getNewcredscopeBinding() {
		return "newcredscope_" + m_instanceName;
	}

	public String getSaveCredBinding() {
		return "savecred_" + m_instanceName;
	}

	/**
	 * Reports the chosen new-credential scope, whereas isGlobalScope below decides only by whether
	 * a target name is set.
	 */
	public boolean getGlobalScope() {
		if (m_newcredscope == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
			return true;
		return false;
	}

	public boolean getInstanceScope() {
		if (m_newcredscope == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE)
			return true;
		return false;
	}

	public void setActivity(EMActivity m_activity) {
		this.m_activity = m_activity;
	}


	// ---get values. These are used by the task flow

	public boolean getEditMode() {
		// Edit mode is also what CREATE_LIKE switches to in setCredentialReference.
		if (m_mode == CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE) {
			return true;
		}
		return false;
	}

	public CredSegmentSelectionType getSelectionMode() {
		return m_selectionMode;
	}



	public boolean getSearchByCredName() {
		return m_searchByCredName;
	}

	public boolean getSearchByCredSet() {
		return m_searchByCredSet;
	}


	public List<EMCredentialInfo> getCredlist() {
		return m_credlist;
	}

	public List<NVPair> getPrefcredlist() {
		return m_prefcredlist;
	}

	@Override
	public void setMode(CredSegmentMode m_mode) {
		this.m_mode = m_mode;
	}

	public CredSegmentMode getMode() {
		return m_mode;
	}

	public void setCredguid(String m_credguid) {
		this.m_credguid = m_credguid;
	}

	public String getCredguid() {
		return m_credguid;
	}


	@Override
	public void setStripeName(String m_functionalityName) {
		this.m_functionalityName = m_functionalityName;
	}

	public void setNewcredname(String m_newcredname) {
		this.m_newcredname = m_newcredname;
	}

	public void setNewcreddesc(String m_newcreddesc) {
		this.m_newcreddesc = m_newcreddesc;
	}

	public void setNewcredscope(EMCredentialInfo.CredScope m_newcredscope) {
		this.m_newcredscope = m_newcredscope;
	}

	
	public void setCredSetUsageType(EMCredentialService.CredSetType m_credsetUsageType) {
		this.m_credsetUsageType = m_credsetUsageType;
	}

	public EMCredentialService.CredSetType getCredsetUsageType() {
		return m_credsetUsageType;
	}

	
	/**
	 * Restores the bean from an existing reference: view mode copies names only, edit mode reloads
	 * the named credential or set, or refills the new-credential handler, and create-like switches
	 * to edit without loading anything. Custom attributes are read under the fixed keys custatt1
	 * to custatt3.
	 */
	@Override
	public void setCredentialReference(EMCredentialReference info, CredSegmentMode mode) {
		EMCredentialReferenceImpl info2 = (EMCredentialReferenceImpl) info;
		
		this.m_activity = info2.getActivity();
		
		EMCredsExtraInfo extraInfo = info2.getExtraInfo();
		setCustomatt1(extraInfo.getAttribute("custatt1"));
		setCustomatt2(extraInfo.getAttribute("custatt2"));
		setCustomatt3(extraInfo.getAttribute("custatt3"));

		if (mode == CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE) {
			setMode(mode);
			if (info2.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
				m_credName = info2.getCredName();
				m_credguid = info2.getCredGuid();
				m_selectionMode = CredSegmentSelectionType.CredsSegmentSelection_CredName;
			} else if (info2.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
				m_credSetName = info2.getCredSetName();
				// The display name is looked up in m_prefcredlist, so it only differs from the
				// internal name when that list has already been loaded.
				m_credSetDisplayName = computeCredSetDisplayname(m_credSetName);
				m_credName = m_credSetName;
				m_selectionMode = CredSegmentSelectionType.CredsSegmentSelection_CredSet;
			}
		} else if (mode == CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE) {
			setMode(mode);

			if (info2.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
				setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_CredName);
				// check if it is there in the crednamelist , if not then try and
				// load it
				addMissingCred(info2);
				setCredname(info2.getCredGuid());
			} else if (info2.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
				setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_CredSet);
				setPrefCredName(info2.getCredSetName());
			} else {
				setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_NewCred);

				EMCredential cred = null;
				try {
					            
					cred = info.getCredential();
				} catch (EMCredentialException e) {
				}
				if (cred != null) {
					List<EMCredentialAttribute> list = cred.getAttributes();
					EMUICredTypeHandler handler = getCredTypeHandler();
					handler.setAttributes(list);							
				}

				EMCredentialReferenceImpl newref = info2;
				EMCredentialInfo credinfo = null;
				try {
					credinfo = newref.getCredentialInfo();
				} catch (EMCredentialException e) {
				}

				if (credinfo != null) {
					// Saving and association choices are restored only when credential info was
					// available, and password verification is then recomputed from the restored
					// save flag.
					m_saveCred = newref.isSaveSelected();
					m_newcredname = credinfo.getCredName();
					m_newcreddesc = credinfo.getCredDescription();
					m_newcredscope = credinfo.getCredScope();
					m_associatePrefCred = newref.isAssociateCredSet();
					m_associateEnterprisePrefCred = newref.isAssociateEnterpriseCredSet();
					m_associateCredSetName = newref.getAssociateSetName();
					m_credTypeHandler = getCredTypeHandler();
					if(m_credTypeHandler != null) {
						m_credTypeHandler.setPasswordVerificationRequired((m_passwordVerificationAllowed && m_saveCred));						
					}
				}
			}
		} else if (mode == CredSegmentMode.CREDS_SEGMENT_MODE_CREATE_LIKE) {

			// Create-like starts editing from a copy, so the mode is forced to edit regardless of
			// the requested mode.
			setMode(CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

			if (info2.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {

				m_credName = info2.getCredName();
				m_credguid = info2.getCredGuid();
				setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_CredName);
			} else if (info2.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
				m_credSetName = info2.getCredSetName();
				m_credName = m_credSetName;
				setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_CredSet);
			} else {
				setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_NewCred);

				EMCredential cred = null;
				try {
					
					cred = info.getCredential();
				} catch (EMCredentialException e) {
				}
				if (cred != null) {
					List<EMCredentialAttribute> list = cred.getAttributes();
					EMUICredTypeHandler handler = getCredTypeHandler();
					
					handler.setAttributes(list);
				}
			}
			// Clears the reference GUID on the caller's reference object, so m_referenceGuid below
			// ends as null in this mode.
			info2.setReferenceGuid(null);
		}
		m_referenceGuid = info2.getReferenceGuid();

	}

	/**
	 * Linear search of m_prefcredlist by internal name; the internal name itself is returned when
	 * no entry matches.
	 */
	private String computeCredSetDisplayname(String setname) {
		Iterator it = m_prefcredlist.iterator();
		while (it.hasNext()) {
			NVPair pair = (NVPair)it.next();
			if (pair.getName().equals(setname)) {
				return pair.getValue();
			}
		}
		
		
		return setname;
	}

	public EMCredentialInfo.CredScope getNewcredscope() {
		return m_newcredscope;
	}

	/**
	 * Named-credential mode always returns its rows, even empty; set rows are returned only once
	 * the set credential is loaded, otherwise an empty list.
	 */
	public ArrayList getCredattList() {
		if (isCredNameMode())
			return m_uiCredNameCredAttList;
		if (getPrefCredSelected() && m_credSetAttAvailable)
			return m_uiCredSetCredAttList;
		return new ArrayList();
	}


	/**
	 * Each change of the save flag re-pushes whether the handler must require password
	 * verification.
	 */
	public void setSaveCred(boolean m_saveCred) {
		this.m_saveCred = m_saveCred;
	    m_credTypeHandler = getCredTypeHandler();
	    if(m_credTypeHandler != null) {
		    m_credTypeHandler.setPasswordVerificationRequired((m_passwordVerificationAllowed && m_saveCred));						
		}		}

	public boolean isSaveCred() {
		return m_saveCred;
	}

	public void setAssociatePrefCred(boolean m_associatePrefCred) {
		this.m_associatePrefCred = m_associatePrefCred;
	}

	public boolean isAssociatePrefCred() {
		return m_associatePrefCred;
	}

	public void setAssociateEnterprisePrefCred(boolean m_associateEnterprisePrefCred) {
		this.m_associateEnterprisePrefCred = m_associateEnterprisePrefCred;
	}

	public boolean isAssociateEnterprisePrefCred() {
		return m_associateEnterprisePrefCred;
	}

	public void setAssociateCredSetName(String m_associateCredSetName) {
		this.m_associateCredSetName = m_associateCredSetName;
	}

	public String getAssociateCredSetName() {
		return m_associateCredSetName;
	}

	public void setPasswordVerificationAllowed(boolean param) {
		m_passwordVerificationAllowed = param;
	}

	public boolean isUserHasNoPermission() {
		return m_canCreateCredential == false;
	}

	/**
	 * The save option is disabled both for users without the create privilege and when saving is
	 * forced and the checkbox hidden.
	 */
	public boolean isDisableSaveCred() {
		return isUserHasNoPermission() || (isShowSaveCred() == false);
	}

	public boolean isUserHasPermission() {
		return m_canCreateCredential;
	}

	public String getSetPreferredCredBinding() {
		return "setPreferredCred_" + m_instanceName;
	}
	
	public String getAssocPrefCredNameBinding() {
		return "assocsetname_" + m_instanceName;
	}

	
	public String getSetEnterprisePreferredCredBinding() {
		return "setEnterprisePreferredCred_" + m_instanceName;
	}

	public String getSearchCredNameBinding() {
		return "scredname_" + m_instanceName;
	}

	
	public ArrayList getCrednameList() {
		return m_uiCredNameList;
	}

	public ArrayList getCredsetList() {
		return m_uiCredSetList;
	}

	/**
	 * Sorts a copy of m_credlist by name, then owner. When any name occurs more than once,
	 * credentials of other owners get the owner appended. For example, with "DB" owned by the
	 * current user and "DB" owned by another user, labels become "DB" and "DB(" plus that owner
	 * plus ")".
	 */
	private void genUICredNameList() {
		m_uiCredNameList = new ArrayList();
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		String currentUser = sc.getEMUser();
		List list = getCredlist();
		Object[] objs = list.toArray();

		CredNameComparator comparator = new CredNameComparator();
		Arrays.sort(objs, comparator);
		//
		// Check if there are credentials with same name
		//
		boolean sameCredname = comparator.isSameName();

		SelectItem item = new SelectItem("", "", "");
		if (autoSelect == false)
			m_uiCredNameList.add(item);
		int i;

		for (i = 0; i < objs.length; i++) {
			EMCredentialInfoImpl nck = (EMCredentialInfoImpl) objs[i];
			String label = "";
			if (sameCredname == false) {
				// Don't suffix the owner
				label = nck.getCredName();
			} else {
				// same credential name , suffix the owner
				if (currentUser.equals(nck.getCredOwner())) {
					label = nck.getCredName();
				} else {
					label = nck.getCredName() + "(" + nck.getCredOwner() + ")";
				}
			}

			// Tooltip arguments are target user, scope, owner and name, in the order the
			// CRED_TOOLTIP message expects.
			Object[] args = new Object[4];
			args[0] = nck.getTargetUser();
			args[1] = nck.getCredScope();
			args[2] = nck.getCredOwner();
			args[3] = nck.getCredName();
			String tip = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg" ,"CRED_TOOLTIP" , args, "CRED_TOOLTIP");

			// The item value is the GUID, which is why setCredname receives GUIDs from the page.
			item = new SelectItem(nck.getCredentialGuid(), label, tip);
			m_uiCredNameList.add(item);
		}

		// Auto-selects the first sorted credential only when no name is selected yet, loading it
		// the same way setCredname does, but failures are logged at error level here.
		if (objs.length!=0 && autoSelect && m_credName.length()==0) {
			EMCredentialInfoImpl info = (EMCredentialInfoImpl)objs[0];
			m_credName = info.getCredName();
			m_credguid = info.getCredentialGuid();
			
			// now get the actual credential for this
			Connection conn = null;
			try {
				EMSecurityContext.getCredentialService();

				conn = EMSecurityContext.getConnection();
				int searchType = 1;
				String guid = getCredguid();
				String owner = null;
				String name = null;
				boolean shallowFetch = true;
				String targetName = null;
				String targetType = null;
				boolean audit = false;

				EMCredentialReferenceImpl ref = (EMCredentialReferenceImpl) EMCredentialUtil
						.getCredentialReference(conn, searchType, guid, owner, name, shallowFetch, targetName,
								targetType, audit);
				EMCredential cred = ref.getCredential(shallowFetch);
				m_credName_cred = cred;
				m_credName_credref = ref;
				m_uiCredNameCredAttList = new ArrayList();
				ArrayList uiCredNameCredAttList = EMCredentialUtil.getCredAttList(cred);
				// checking if pam is enabled for the target type on which the cred exists
				ArrayList pamMessageCredAttList = (ArrayList) EMCredentialUtil.checkForPamCredAtts(guid);
				if (pamMessageCredAttList!=null && !pamMessageCredAttList.isEmpty()){
					m_uiCredNameCredAttList.addAll(pamMessageCredAttList);
				}
				m_uiCredNameCredAttList.addAll(uiCredNameCredAttList);
				m_crednameInfo = ref.getCredentialInfo(shallowFetch);
				EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
				if (m_registeredTestHandler == null) {
					m_testCredetialObjCredName = ms.getTestClass(cred.getTargetType(), cred.getCredTypeName());
				} else {
					m_testCredetialObjCredName = m_registeredTestHandler;
				}

				findOutIfCredUsedAsPrefCred();
			} catch (SQLException e) {
				s_log.error("Error" , e);
			} catch (EMCredentialException e) {
				s_log.error("Error" , e);
			}
		}

	}

	/**
	 * Sorts sets by display name; item values are internal names so setPrefCredName receives the
	 * internal name.
	 */
	private void genUICredSetList() {
		
		m_uiCredSetList = new ArrayList();
		List<NVPair> list = getPrefcredlist();
		Object[] objs = list.toArray();

		Arrays.sort(objs, new CredSetComparator());
		SelectItem item = new SelectItem("", "", "");
		if (autoSelect == false)
			m_uiCredSetList.add(item);
		for (int i = 0; i < objs.length; i++) {
			NVPair obj = (NVPair)objs[i];
			item = new SelectItem(obj.getName(), obj.getValue());
			m_uiCredSetList.add(item);
		}
		// The first sorted set becomes both the selected set, loaded through setPrefCredName, and
		// the default association target, each only if still empty.
		if (objs.length!=0 && autoSelect) {
			if (m_credSetName.length()==0) {
				setPrefCredName(((NVPair)objs[0]).getName());
			}
			if (m_associateCredSetName.length()==0) {
				m_associateCredSetName = ((NVPair)objs[0]).getName();
			}
		}
	}
	
	public boolean isSaveCredSelected() {
		return m_saveCred;
	}

	/**
	 * Clears the chosen values and handler input but not the selection mode or loaded lists;
	 * clearing m_prevCred makes a duplicate warning appear again.
	 */
	public void clearCurrentSelection() {
		m_credName = "";
		m_credguid = null;
		m_credSetName = "";
		m_saveCred = false;
		m_newcredname = "";
		m_newcreddesc = "";
		m_newcredscope = EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL;
		m_newcredguid = "";
		m_associatePrefCred = false;
		m_associateEnterprisePrefCred = false;
		m_associateCredSetName = "";
		m_customatt1 = "";
		m_customatt2 = "";
		m_customatt3 = "";
		m_credTypeHandler = getCredTypeHandler();
		if(m_credTypeHandler != null)	{
		    m_credTypeHandler.clear();  
		}
		m_prevCred = null;
	}

// ------------ end of UI oriented rendering

	@Override
	public void setFilterCriteria(EMCredFilterCriteria filterCriteria) {
		// Callers must pass the implementation type, since the cast fails for other
		// implementations.
		m_filterCriteria = (EMCredFilterCriteriaImpl) filterCriteria;
	}

	@Override
	public void addConfigOption(String name, String value) {
		// Takes effect only when a credential type handler is next created.
		m_configOptions.put(name, value);
	}

	@Override
	public void setAlwaysSaveNewCred(boolean flag) {
		// When forcing and the user may create credentials, saving is turned on and the checkbox
		// hidden; without the privilege both stay unchanged and getUserHasNoCreatePriv reports the
		// block.
		m_saveCredIsMust = flag;
		if (flag) {
			if (m_canCreateCredential) {
				this.m_saveCred = true;
				this.m_showSaveCred = false;
			}
		} else {
			m_showSaveCred = true;
		}
	}

	public boolean isShowSaveCred() {
		return m_showSaveCred;
	}

	/**
	 * Scope choice is offered only for a saved credential on a named target.
	 */
	public boolean isShowScope() {
		return m_saveCred && isInstanceApplicable();
	}

	public boolean isInstanceApplicable() {
		if (m_targetName != null && m_targetName.length() != 0)
			return true;
		return false;
	}

	public boolean isOnlyGlobalApplicable() {
		return isInstanceApplicable() == false;
	}

	/**
	 * Choices are shown only in edit mode with at least two options; for example search by set
	 * plus new credentials gives a count of 2 and shows them.
	 */
	public boolean isShowChoices() {
		if (getEditMode() == false) {
			return false;
		}
		int count = 0;
		if (m_searchByCredName)
			count++;
		if (m_searchByCredSet)
			count++;
		if (getNewCredAllowed())
			count++;

		if (count > 1)
			return true;
		return false;
	}

	public void moreClicked(boolean f) {
		m_showMoreInfo = f;
	}

	/**
	 * More info needs the user's request and a loaded credential for the current mode.
	 */
	public boolean isShowMoreInfo() {
		if (isPrefCredMode() && m_showMoreInfo && m_credSet_cred != null)
			return true;
		if (isCredNameMode() && m_showMoreInfo && m_credName_cred != null)
			return true;

		return false;
	}


	/**
	 * The more and less checkboxes are mutually exclusive through m_showMoreInfo and need the same
	 * loaded credential.
	 */
	public boolean isShowMoreInfoCheckBox() {
		if (m_showMoreInfo) {
			// if already showing more info, then hide the text box
			return false;
		}

		if (isPrefCredMode() && m_credSet_cred != null)
			return true;
		if (isCredNameMode() && m_credName_cred != null)
			return true;

		return false;
	}

	public boolean isShowLessInfoCheckBox() {
		if (m_showMoreInfo == false) {
			// if already hidden, then no need to display check box
			return false;
		}
		if (isPrefCredMode() && m_credSet_cred != null)
			return true;
		if (isCredNameMode() && m_credName_cred != null)
			return true;
		return false;
	}



	/**
	 * True only in preferred-set mode with more info requested and the set credential loaded.
	 */
	public boolean isShowMoreInfoCredName() {
		if (isPrefCredMode() && m_showMoreInfo && m_credSet_cred != null) {
			return true;
		}
		return false;
	}


	/**
	 * Returns a new empty info object when nothing suitable is loaded, never null.
	 */
	public EMCredentialInfo getCredentialInfo() {
		EMCredentialInfo info = new EMCredentialInfoImpl();
		if (isCredNameMode() && m_credName != null && m_credName.length() != 0) {
			if (m_crednameInfo != null)
				info = m_crednameInfo;
		} else if (isPrefCredMode() && m_credSetName != null && m_credSetName.length() != 0 && m_credsetInfo != null) {
			return m_credsetInfo;
		}
		return info;
	}


    /**
     * Uses m_targetType for the metadata lookup; the raw type name is returned when no label
     * exists or the lookup fails, and a found label is trimmed.
     */
    private String getNLSLabelForCredType(String credType)
    {
     String nls = credType;
     try{
      EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
      EMCredTypeMetaData md =  ms.getCredTypeMetadata(m_targetType,credType);
      String nlsid = md.getCredTypeNLSId();
      nls =   EMCredNLSUtils.getLocalizedDisplayLabel(m_targetType,md.getCredTypeDisplayName(),nlsid);
      if (nls != null){
       nls = nls.trim();
      }
      else {
          nls = credType;
      }
     }
     catch(EMCredentialException ee){
      s_log.info("Error" , ee);
     }

     return nls;
    }

	
    /**
     * Maps each type in m_newCredTypeNameList to its label, computed once and cached in
     * m_newCredTypeNLSName.
     */
    private Map getTypeNameNLSMap()
    {
    if (m_newCredTypeNLSName != null) {
        return m_newCredTypeNLSName;
    }
    
     Map retMap = new HashMap();
     for (String credType:m_newCredTypeNameList)
        {
        String nls = getNLSLabelForCredType(credType);
        retMap.put(credType,nls);
        }
    m_newCredTypeNLSName=retMap;
    return retMap;
    }


	/**
	 * Labels come from the loaded credential's own target type; new-credential mode and modes
	 * without a loaded credential give "".
	 */
	public String getCredentialTypeNLS() {
		try {
			if (isCredNameMode()) {
				if (m_credName_cred != null) {
					String credType = m_credName_cred.getCredTypeName();
					EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
					EMCredTypeMetaData md = ms.getCredTypeMetadata(m_credName_cred.getTargetType(), credType);
					String nlsid = md.getCredTypeNLSId();
					String nls = EMCredNLSUtils.getLocalizedDisplayLabel(m_credName_cred.getTargetType(),
							md.getCredTypeDisplayName(), nlsid);
					return nls;
				} else
					return "";
			} else if (isPrefCredMode() == false) {
				return "";
			}
			if (m_credSet_cred == null)
				return "";
			String credType = m_credSet_cred.getCredTypeName();

			EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
			EMCredTypeMetaData md = ms.getCredTypeMetadata(m_credSet_cred.getTargetType(), credType);
			String nlsid = md.getCredTypeNLSId();
			String nls = EMCredNLSUtils.getLocalizedDisplayLabel(m_credSet_cred.getTargetType(), md.getCredTypeDisplayName(),
					nlsid);
			return nls;
		} catch (EMCredentialException e1) {
			s_log.error("Error" , e1);
		}
		return "";
	}

	/**
	 * Testing needs a target name and a test object for the current mode before the show flag is
	 * consulted.
	 */
	public boolean isTestVisible() {
		
		if (m_targetName == null || m_targetName.length() == 0) {
			return false;
		}

		if (isCredNameMode()) {
			if (m_testCredetialObjCredName == null) {
				return false;
			}
		} else if (isPrefCredMode()) {
            if (m_testCredetialObjCredSet == null) {
            	return false;
            }
		} else {
			if (m_testCredetialObjNewCred == null) {
				return false;
			}
		}

		return m_showTestButton;
	}

	/**
	 * Uses the same mode order as isTestVisible's checks expect, so callers should check
	 * visibility first.
	 */
	public void testCredential() throws EMCredentialException {
		if (isPrefCredMode()) {
			m_testResult = m_testCredetialObjCredSet.testCredential(m_targetName, m_targetType, m_credSet_cred);
		} else if (isCredNameMode()) {
			// Asks the reference for a full credential because m_credName_cred was fetched
			// shallow.
			m_testResult = m_testCredetialObjCredName.testCredential(m_targetName, m_targetType, m_credName_credref.getCredential());
		} else {
			EMUICredTypeHandler h = getCredTypeHandler();
			List<EMCredentialAttribute> atts = h.getAttributes();
			// A new credential is tested from the handler's current input without being saved.
			EMCredential cred = EMCredentialObjectFactory
					.createCredential(m_authenticatingTargetType, h.getCredType(), atts);
			m_testResult = m_testCredetialObjNewCred.testCredential(m_targetName, m_targetType, cred);
		}
	}

	public EMTestResult getTestResult() {
		return m_testResult;
	}

	public void setNewCredNamePrefix(String s) {
		m_newCredName_Prefix = s;
	}

	public void setShowSetPrefCred(boolean m_showSetPrefCred) {
		this.m_showSetPrefCred = m_showSetPrefCred;
	}

	/**
	 * Needs the option enabled, saving on and a target name, since isGlobalScope is true when no
	 * target name is set.
	 */
	public boolean isShowSetPrefCred() {
		return m_showSetPrefCred && isSaveCred() && (isGlobalScope() == false);
	}

	public boolean isGlobalScope() {
		if (m_targetName == null || m_targetName.length() == 0)
			return true;
		return false;
	}

	public boolean isShowPrefCredError() {
		if (isPrefCredMode() && m_prefcrederror.length()!=0)
			return true;
		return false;
	}

	public String getPrefCredError() {
		return m_prefcrederror;
	}

	@Override
	public void setShowTestButton(boolean flag) {
		m_showTestButton = flag;
	}

	/**
	 * Counts rows of EM_TARGET_CREDS for the selected GUID, converted from hex, and the current
	 * user; any nonzero count marks the credential as used as a preferred credential. Without a
	 * target name, or on any error, the flag stays false.
	 */
	private void findOutIfCredUsedAsPrefCred() {
		m_credUsedAsPrefCred = false;
		if (m_targetName == null || m_targetName.length() == 0) {
			return;
		}
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int count = 0;
		try {
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			String sql = "SELECT COUNT(*) from EM_TARGET_CREDS WHERE CRED_GUID=HEXTORAW(?) and USER_NAME=?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, m_credguid);
			ps.setString(2, sc.getEMUser());
			rs = ps.executeQuery();
			count = 0;
			if (rs.next()) {
				count = rs.getInt(1);
			}
			if (count != 0) {
				m_credUsedAsPrefCred = true;
			}
		} catch (Exception e) {
			s_log.error("Error" , e);
		} finally {
			JDBCUtil.close(conn, ps, rs);
		}
	}

	public boolean isCredUsedAsPrefCred() {
		return m_credUsedAsPrefCred;
	}

	/**
	 * Exit code 0 shows the test output; any other code shows the error text.
	 */
	public String getTestResultString() {
		if (m_testResult == null)
			return "";
		if (m_testResult.getExitCode() == 0)
			return m_testResult.getTestResult();
		return m_testResult.getError();
	}

	public String getTestResultWarning() {
		if (m_testResult == null)
			return "";
		return m_testResult.getWarningMsg();
	}

	public boolean isShowTestResultWarning() {
		String s = getTestResultWarning();
		if (s == null || s.length() == 0)
			return false;
		return true;
	}

	public void clearTestResult() {
		m_testResult = null;
	}

	public String getCustomatt1Name() {
		return m_customatt1Name;
	}

	public String getCustomatt2Name() {
		return m_customatt2Name;
	}

	public String getCustomatt3Name() {
		return m_customatt3Name;
	}

	public boolean isCustomatt1Required() {
		return m_customatt1Required;
	}

	public boolean isCustomatt2Required() {
		return m_customatt2Required;
	}

	public boolean isCustomatt3Required() {
		return m_customatt3Required;
	}

	public String getCustomatt1Label() {
		return m_customatt1Label;
	}

	public String getCustomatt2Label() {
		return m_customatt2Label;
	}

	public String getCustomatt3Label() {
		return m_customatt3Label;
	}

	public boolean isCustomatt1Rendered() {
		return m_customatt1Rendered && m_captureCustomAttribs;
	}

	public boolean isCustomatt2Rendered() {
		return m_customatt2Rendered && m_captureCustomAttribs;
	}

	public boolean isCustomatt3Rendered() {
		return m_customatt3Rendered && m_captureCustomAttribs;
	}

	public String getSelectionHelp() {
		Object[] args;
		if (m_targetName != null && m_targetName.length() != 0) {
			args = new Object[1];
			args[0] = m_targetName;
			return EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg" ,"SELECTION_HELP_TARGET" , args, "");
		}
		return EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg" ,"SELECTION_HELP_GLOBAL", "");
	}

	public FireAction getPrefCredRadioSelectionAction() {
		// Event names join "credseg_", the PSC instance name and a per-choice suffix.
		String s = "credseg_" + this.m_pscInstanceName + "credSelectionTypeSwitchCS";
		return new FireAction(s, true);
	}

	public FireAction getNamedCredRadioSelectionAction() {
		String s = "credseg_" + this.m_pscInstanceName + "credSelectionTypeSwitchCN";
		return new FireAction(s, true);
	}

	public FireAction getNewCredRadioSelectionAction() {
		String s = "credseg_" + this.m_pscInstanceName + "credSelectionTypeSwitchNEW";
		return new FireAction(s, true);
	}

	public void setPscInstanceName(String name) {
		this.m_pscInstanceName = name;
	}

	public void setShowBorder(boolean flag) {
		m_showBorder = flag;
	}

	public boolean isShowBorder() {
		return m_showBorder;
	}
	/**
	 * Used when restoring an edit reference whose credential is absent from the search results,
	 * for example because of the row cap. It adds the credential's info and rebuilds the select
	 * list so setCredname can find it.
	 */
	private void addMissingCred(EMCredentialReference credref) {
		try {
			EMCredentialReferenceForCredName refname = (EMCredentialReferenceForCredName) credref;
			String guid = refname.getReferenceGuid();

			// search if cred exists in m_credList
			Iterator it = m_credlist.iterator();
			while (it.hasNext()) {
				EMCredentialInfo obj = (EMCredentialInfo) it.next();
				if (obj.getCredentialGuid().equals(guid)) {
					return;
				}
			}
			EMCredentialInfo info = refname.getCredentialInfo();

			m_credlist.add(info);

			if (s_log.isDebugEnabled()) {
				s_log.debug("Credname was missing in m_credlist. Added credname=" + info.getCredName());
			}

			genUICredNameList();
		} catch (EMCredentialException e) {
			s_log.error("Error" , e);
		}
	}


	// handle the test button
	private EMTestCredentials	m_registeredTestHandler	= null;

	/**
	 * Replaces all three test objects at once, and later loads keep using this handler instead of
	 * the metadata test class.
	 */
	public void setTestHandler(EMTestCredentials obj) {
		m_registeredTestHandler = obj;
		m_testCredetialObjCredName = m_registeredTestHandler;
		m_testCredetialObjCredSet = m_registeredTestHandler;
		m_testCredetialObjNewCred = m_registeredTestHandler;
	}

	// --- search credname

	public void setSearchCredName(String s) {
		m_searchCredName = s;
	}

	public String getSearchCredName() {
		return m_searchCredName;
	}

	public boolean isShowSearchCredName() {
		return getCredNameMode() && m_showSearchCredName;
	}

	/**
	 * Searches with the entered name and resets the selected name so the first match is
	 * auto-selected. The search field stays visible because m_showSearchCredName is not changed; a
	 * service failure is shown through m_error.
	 */
	public void narrowSearchbyCredName() {
		try {
			// reset cred name
			m_credName = "";

			EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			m_credlist = cs.searchNamedCredentials(m_functionalityName, m_targetName, m_targetType,
					m_authenticatingTargetType, m_supportedCredTypes, m_searchCredName, m_filterCriteria);

			int max_cred_rows = EMCredentialUtil.getMaxCredCount();
			if (m_credlist.size() >= max_cred_rows) {
				m_tooManyCredsWarning = true;
			} else {
				m_tooManyCredsWarning = false;
			}

			genUICredNameList();
		} catch (EMCredentialException e) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Error" , e);
			}
			m_error = e.getMessage();
			return;
		}
	}

	public boolean isShowInstruction() {
		if (m_instruction == null || m_instruction.length()==0) {
			return false;
		}
		return true;
	}

	/**
	 * The check can be turned off by the DUP_CRED_CHECK property, which defaults to true. When a
	 * matching credential is found, the credential is remembered and the error rethrown, so a
	 * second save of identical values passes: the first attempt warns, the repeated one proceeds.
	 */
	private void checkIfSameCredExists(EMCredentialReference m_credentialReference) throws EMCredentialException {
		
		// First check if to be skipped
		ConfigManager cm = ConfigManager.getInstance();
		boolean flag = cm.getBooleanProperty(DUP_CRED_CHECK, true);
		if (flag == false) {
			return;
		}

		// now check if credref has same cred attrs as in the m_prevcred
		EMCredential cred = m_credentialReference.getCredential();
		// if same cred is being resaved then return
		if (m_prevCred != null && credsAreSame(cred, m_prevCred)) {
			return;
		}

		try {
			EMCredentialUtil.lookForMatchingCreds(m_credentialReference);
		} catch (EMCredentialException e) {
			if (e.getErrorCode() == EMCredentialException.ErrorCode.MatchingCredPresent) {
				m_prevCred = cred;
			}
			throw e;
		}
	}

	/**
	 * Equal when both have the same number of attributes and each attribute of the first has a
	 * value of the same length and characters in the second; a failed lookup counts as different.
	 */
	private boolean credsAreSame(EMCredential cred1, EMCredential cred2) {
		List<EMCredentialAttribute> list1 = cred1.getAttributes();
		List<EMCredentialAttribute> list2 = cred2.getAttributes();

		if (list1.size() != list2.size()) {
			return false;
		}

		try {
			for (EMCredentialAttribute credatt : list1) {
				String name = credatt.getAttributeName();
				char[] val1 = credatt.getAttributeValue();

				char[] val2 = cred2.getAttributeValue(name);
				if (val1.length != val2.length) {
					return false;
				}
				for (int i = 0; i < val1.length; i++) {
					if (val1[i] != val2[i])
						return false;
				}
			}
			return true;
		} catch (EMCredentialException e) {
			return false;
		}
	}

	
	/**
	 * Emptying the authenticating type guarantees the next setAuthenticatingTargetType sees a
	 * change and builds a new handler with the cleared options.
	 */
	public void reinit() {
		m_configOptions.clear();
		m_credTypeHandler = null;
		m_authenticatingTargetType = "";
		m_targetType = "";
		
		m_filterCriteria = null;
	}

	/**
	 * Picks the tooltip for the save option: no privilege, disabled for another reason, or
	 * enabled.
	 */
	public String getSaveAsShortDesc() {

		if (isDisableSaveCred()) {
			if (isUserHasNoPermission()) {
				return EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg" ,"NO_CREATE_CRED_PRIV" , "");
			}
			return EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg" ,"SAVE_AS_SHORT_DESC_DISABLED" , "");
		}

		return EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg" ,"SAVE_AS_SHORT_DESC_ENABLED" , "");
	}

	public void setEnforcePrefCredsAreSet(boolean flag) {
		m_enforcePrefCredsAreSet = flag;
	}

	/**
	 * The help text receives the maximum row count so it can tell the user how many credentials
	 * are listed at most.
	 */
	public String getSearchCredNameHelp() {
		Object[] args = new Object[1];
		int max_cred_rows = EMCredentialUtil.getMaxCredCount();
		args[0] = max_cred_rows;
		return EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg" ,"SEARCH_CRED_NAME_HELP" , args,
				"SEARCH_CRED_NAME_HELP");
	}


	/**
	 * Both new-credential and NONE modes are reported as "newcred".
	 */
	public String getSelectionType() {
		CredSegmentSelectionType s = getSelectionMode();
		if (s == CredSegmentSelectionType.CredsSegmentSelection_CredName) {
			return "credname";
		}
		else if (s == CredSegmentSelectionType.CredsSegmentSelection_CredSet) {
			return "credset";
		}
		else {
			return "newcred";
		}
	}

	/**
	 * Null is ignored; any string other than "credset" or "credname" selects new-credential mode.
	 */
	public void setSelectionType(String m_selectionType) {
		String selType = m_selectionType;
		if (selType != null) {
			if (selType.equals("credset"))
				setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_CredSet);
			else if (selType.equals("credname"))
				setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_CredName);
			else
				setSelectionMode(CredSegmentSelectionType.CredsSegmentSelection_NewCred);
		}
	}

	public String getNewcredTaskflowname() {
		return m_newcredtaskflowname;
	}

	/**
	 * This method sets name for new cred type handler
	 */
	
	public void setNewCredTypeName(String typeName) {
	    // Only stores the name; the handler changes when createCredTypeHandler next runs.
	    m_credTypeName = typeName;
	}


	/**
	 * This method changes new cred type name and cred type handler 
	 * based on selected cred type
	 */

	public void changeNewCredTypeNameAndHandler(String type) {
	    // Blank names are ignored; the new handler always starts with password verification off,
	    // whatever the save flag is.
	    if(type!=null && type.trim().length()>=1) {
	    	setNewCredTypeName(type);
			m_credTypeHandler = createCredTypeHandler();
			m_credTypeHandler.setPasswordVerificationRequired(false);
		}
	}

	/**
	 * This method gets new cred type name
	 * @return
	 */
	
	public String getNewCredTypeName() {
	    return m_credTypeName;
	}

	/**
	 * This method gets NLS for current CredTypeName
	 * 
	 * @return
	 */
	
	public String getNewCredTypeNameLabel()
        {
         // The label is wrapped in double quotes for display.
         String label = getNLSLabelForCredType(m_credTypeName);
         return "\""+label+ "\"";
        }



    /**
     * This method sets new cred type name list
     */
    
    public void setNewCredTypeNameList(List typeNames) {
    	// Null leaves the current list in place.
    	if (typeNames != null) m_newCredTypeNameList = typeNames;
    }
    

    /**
     * This method gets new cred type name list
     * @return
     */
    
    public List getNewCredTypeNameList() {
        // Items are only built when more than one type is available, so a single type yields an
        // empty list; types without a label show the raw name.
        ArrayList retList = new ArrayList();

        if(m_newCredTypeNameList.size()>1) { 
            Map<String,String> nlsMap = getTypeNameNLSMap();
	        for (String thisType:m_newCredTypeNameList) {
    	       String thisTypeNLS = nlsMap.get(thisType);
           	if (thisTypeNLS==null) thisTypeNLS = thisType;
	           SelectItem thisItem = new SelectItem(thisType,thisTypeNLS,"");
	           retList.add(thisItem);
	        }
        }

        return retList;
    }

    /**
     * This method will return true only if new cred is allowed, the new cred
     * option is selected and the new cred type name list is not empty.
     * 
     * @return
     */
    
    public boolean getMultipleNewCredsAllowed()
            {
            // A single type already counts here, even though getNewCredTypeNameList then returns
            // no items.
            boolean multipleCredsAllowed = false;
            if (m_newCredAllowed && m_selectionMode == CredSegmentSelectionType.CredsSegmentSelection_NewCred
                    && m_newCredTypeNameList.size() > 0) multipleCredsAllowed = true;
            return multipleCredsAllowed;    
            }

    /**
     * Orders sets by display name, the second part of each pair.
     */
    class CredSetComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			NVPair obj1 = (NVPair)o1;
			NVPair obj2 = (NVPair)o2;
			return obj1.getValue().compareTo(obj2.getValue());
		}
	}

	/**
	 * Class to compare credname, to sort the credential info list based on
	 * credname
	 */
	class CredNameComparator implements Comparator {

		/**
		 * Stays true once any two compared credentials shared a name, even if later comparisons
		 * differ.
		 */
		boolean	m_sameName	= false;

		/**
		 * Sorts by name and breaks ties by owner, recording that a duplicate name was seen.
		 */
		public int compare(Object o1, Object o2) {
			EMCredentialInfo obj1 = (EMCredentialInfo) o1;
			EMCredentialInfo obj2 = (EMCredentialInfo) o2;

			boolean flag = obj1.getCredName().equals(obj2.getCredName());
			if (flag) {
				m_sameName = flag;
			}
			if (flag) {
				return obj1.getCredOwner().compareTo(obj2.getCredOwner());
			} else {
				return obj1.getCredName().compareTo(obj2.getCredName());
			}
		}

		public boolean isSameName() {
			return m_sameName;
		}
	}
}
