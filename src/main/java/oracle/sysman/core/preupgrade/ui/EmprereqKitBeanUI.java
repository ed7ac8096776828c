/*
 * Backs a prerequisite-kit page. It gathers database credentials, runs prerequisite checks against
 * the repository target, searches earlier runs recorded in EM_PREREQ_KIT_RESULT, and filters their
 * results for display. Nearly every property lives in a view-scoped EmprereqKitBean reached
 * through getEmprereqKitModelBean: setters write both the local field and the model, and getters
 * overwrite the local field from the model before returning, so the model holds the current value.
 * Action listeners run the kit, either through the model's executePrereq or directly, and keep the
 * raw check list. They then turn that list into display beans with populateSummaryResultBean or
 * populateResultBean, depending on the current filter. Failures are reported by opening popups
 * looked up by id in the view root.
 */
package oracle.sysman.core.preupgrade.ui;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.sysman.core.postupgrade.uimodel.view.PostUGCUIMsg;
import oracle.sysman.core.preupgrade.EMPrereqResultBean;
import oracle.sysman.core.preupgrade.EMPrereqSelfUpdEntity;
import oracle.sysman.core.preupgrade.EMPrereqkitModelUtil;
import oracle.sysman.core.preupgrade.EmprereqKitBean;
import oracle.sysman.core.preupgrade.PrereqSearchResultBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKStopException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrerequisiteKit;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Fields duplicate model state and are refreshed on each getter call. Code that reads a field
 * directly, as getCredList and extractParamsFromCredBean do, sees only the value left by the last
 * getter or setter call for that property.
 */
public class EmprereqKitBeanUI {
	private String                    connectString;
	private String                    sysUser;
	private String                    sysPassword;
	/**
	 * Default role until a DBRole credential attribute or the model supplies another; getDbRole
	 * replaces it with the model's value.
	 */
	private String                    dbRole                      = "SYSDBA";
	/**
	 * Lower-cased by showPrereqAction to become the kit's execution type, so the default gives
	 * upgrade.
	 */
	private String                    scenario                    = "upgrade";
	private String                    action                      = "Run Prerequisites";
	private String                    catalogAction               = "Show Prereqs";  
	private String                    session;
	private String                    optionalParams;
	private String                    errorMessage;
	/**
	 * Display beans for the latest fresh run; prereqPrevRes holds the same kind of beans for a run
	 * found by search, so the two views never overwrite each other.
	 */
	private ArrayList<EMPrereqResultBean> prereqRes               = null;
	private ArrayList<EMPrereqResultBean> prereqPrevRes           = null;
	private String                    searchString;
	private boolean        			  clonedRepFlag               = false;
	private String					  showResult; 
	private String					  showSearchResult;
	private String  			      prerequisiteResourceLocs    = null;
	/**
	 * 1 shows the summary view built by populateSummaryResultBean, 0 the per-filter detail view;
	 * every path that chooses the overall filter sets 1, every other filter sets 0.
	 */
	private int						  showSummary	              = 1;
	static final String               showPrereqActionString      = "Show Prerequisites";
	static final String               runPrereqActionString       = "Run Prerequisites";
	static final String               runCorrectiveActionString   = "Run Corrective Actions";
	static final String               runPostCorrectiveActionString   = "Run Post Corrective Actions";
	static final String               listPrevResult              = "listPrevResult";
	static final String               sysDBUser                   = "SYS";
	/**
	 * Filter values handed to populateResultBean; overall alone is handled in this class, by
	 * building the summary beans instead of filtered ones.
	 */
	static final String               resultFilterAll             = "all";
	static final String               resultFilterOverall         = "overall";
	static final String               resultFilterPassOnly        = "passed";
	static final String               resultFilterFailOnly        = "failed";
	static final String               resultFilterProblematicOnly = "problematic";    
	/**
	 * Default pattern for getDirList. String.matches needs the whole name to match, so
	 * 1234-56-7-8-9-10 passes, 1234--7-8-9-10 also passes because the second group may be empty,
	 * and 1234-56-7 fails.
	 */
	static final String               RESULT_XML_PATH_PATTERN     = "[0-9]{4}-[0-9]{0,2}-[0-9]{1,2}-[0-9]{1,2}-[0-9]{1,2}-[0-9]{1,2}";
	static final String               DBUSERNAME                  = "DBUserName";
	static final String               DBPASSWORD                  = "DBPassword";
	static final String               DBROLE                      = "DBRole";
        static final String               PREREQ_LASTEXECUTION_TIME_QUERY = "select PREREQ_START_TIME from EM_PREREQ_KIT_RESULT";
        /**
         * The single placeholder receives the trimmed search string; executeSearch turns a blank
         * string into %, which makes LIKE match every row.
         */
        static final String               PREREQ_LASTEXECUTION_SEARCH_QUERY = "select PREREQ_START_TIME ,PREREQ_END_TIME,scenario_name from EM_PREREQ_KIT_RESULT where PREREQ_START_TIME like ?";
	
	private final static String                       RESOURCE_BUNDLE_NAME        = "oracle.sysman.core.postupgrade.ui.CorePostupgradeUiMsg";
	private final static Logger                       s_log                       = Logger.getLogger("core.postupgrade.uimodel.view.EmprereqKitBean");
	ResourceBundle                                    mntrBundle                  = ResourceBundle.getBundle(PostUGCUIMsg.class.getName(), NLSUtil.getClientLocale());
	private Map<String, EMCredentialInfo>             credNameMap;
	private String                                    prereqState;
	private String                                    searchState;
	/**
	 * Default catalog directory under MW_HOME, used by executeSearch and showPrevResult when no
	 * resource locations were chosen.
	 */
	private String 				  prereqXmlLoc 					= ""; 
	/**
	 * Kit log and result directory; it is also stored as the error message before a recomPopup
	 * opens after a failed run.
	 */
	private String 					  resultLoc						= ""; 
	private List<EMPrereqSelfUpdEntity>             selectedResources = null;
	public final String             				  statusFailedImage                 = null;
	public final String                               statusPassedImage                 = null;
	public final String                               statusNotApplicableImage          = null;
	public final String                               statusNotExecuteImage             = null;
	public final String                               correctiveActionAutoImage         = null;
	public final String                               correctiveActionManualImage       = null;
	private String                                    lastAction                        = null;
	List                                      		  checkResult                       = null;
	List                                      		  searchResult                       = null;
	private RichPopup                                 credentailsPopup                  = null;
	private EMCredsSegmentBean                        credsSegmentBean                  = null;
	/**
	 * Holds PPC or OPC as set by credTypeValueChange; excutePrereqEvent resets it to PPC after a
	 * run whose database details were valid.
	 */
	private String                                    selectedCredOption                = "PPC";
	private EMCredentialInfo                        selectedPrivCredential;
	private String                                    selectedPrivCredentialName;
	private String                                    selectedCredential;
	private List<EMCredentialInfo>                    credList;
	ArrayList<PrereqSearchResultBean> srchResList;
	private RowKeySet                                                       selectedRowKeys                   = null;
	private String                                    prereqKitTabRenderingStatus = "true";


    	/**
      	* Default constructor for the EmprereqKitBeanUI class.
     	*/
      	public EmprereqKitBeanUI() {
		// Local result lists start empty; what the page shows comes from the model through the
		// getters, which replace these fields.
		prereqRes = new ArrayList<EMPrereqResultBean>();
		prereqPrevRes = new ArrayList<EMPrereqResultBean>();
		// If MW_HOME is unset, System.getenv returns null and both concatenated paths below start
		// with the text null.
		String mwHome = getMWHome();
		prereqXmlLoc = mwHome + File.separator + "oms" + File.separator
				+ "install" + File.separator + "requisites" + File.separator+"list"+File.separator;
		resultLoc = mwHome + File.separator + "oms" + File.separator
				+ "sysman" + File.separator + "log" + File.separator+"emprereqkit"+File.separator;
		prerequisiteResourceLocs = null;
		credNameMap = new HashMap<String, EMCredentialInfo>();
		// Needs the view-scoped model to be resolvable when this bean is created; it prepares the
		// credential segment bean that getCredsSegmentBean reads later.
		getEmprereqKitModelBean().updateCredsSegBean();
	}
	
    	/**
     	 * Initializes the values for the credsSegmentBean.
     	 * 
     	 */
    	public void initializeCredBean() {
		// Configures the segment for editing DBCreds credentials authenticated against an
		// oracle_database target, with new credentials always saved; applyInputSettings is called
		// after every setter. A failure in any call is only logged, leaving the settings made
		// before it in place.
		try {
			credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
			credsSegmentBean.setStripeName("TARGETS");
			credsSegmentBean.setShowBorder(true);
			String[] supportedCredTypes = { "DBCreds" };
			credsSegmentBean.setSupportedCredTypes(supportedCredTypes);
			credsSegmentBean.setAuthenticatingTargetType("oracle_database");
			credsSegmentBean.setTarget("", "oracle_emd");
			credsSegmentBean.setAlwaysSaveNewCred(true);
			credsSegmentBean.applyInputSettings();
		} catch (Exception e) {
			s_log.log(Level.WARNING, "Error in setting credential activity", e);
		}

	}

    	/**
     	 *  Gets the value of the last action.
     	 * 
     	 * @return String - The last action
     	 */
    	public String getLastAction() {
		return lastAction;
	}

    	/**
     	 *  Sets the credentials segment bean, here and in the model bean.
     	 * @param credsSegmentBean
     	 */
    	public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean) {
		this.credsSegmentBean = credsSegmentBean;
		// Stored in the model as well, so this bean and the model refer to the same segment that
		// getCredsSegmentBean re-reads.
		getEmprereqKitModelBean().setCredsSegmentBean(credsSegmentBean);
	}
    	/**
     	 * The getStatusFailedImage method
     	 * 
     	 * @return String
     	 */
    	public String getStatusFailedImage() {
		// The page gets image paths from these getters; the public final fields with matching
		// names stay null and are not read here.
		return "/images/title_error.png";
	}
    	/**
     	 * The getStatusPassedImage method
     	 * 
     	 * @return String
     	 */
    	public String getStatusPassedImage() {
		return "/images/checkmark.png";
	}
    	/**
     	 * The getStatusNotApplicableImage method
     	 * 
     	 * @return String
     	 */
    	public String getStatusNotApplicableImage() {
		return "/images/notApplicableStatus.gif";
	}
    	/**
     	 * The getStatusNotExecuteImage method
     	 * 
     	 * @return String
     	 */
    	public String getStatusNotExecuteImage() {
		return "/images/notexecuted_sm_qualifier.png";
	}
    	/**
     	 * The getCorrectiveActionAutoImage method
     	 * 
     	 * @return String
     	 */
    	public String getCorrectiveActionAutoImage() {
		return "/images/auto_mode.png";
	}
    	/**
     	 * The getCorrectiveActionManualImage method
     	 * 
     	 * @return String
     	 */
    	public String getCorrectiveActionManualImage() {
		return "/images/manual_mode.png";
	}

	/**
	 * @param showSummary the showSummary to set
	 */
	public void setShowSummary(int showSummary) {
		this.showSummary = showSummary;
		// Written to the model too, since getShowSummary always reads the value back from there.
		getEmprereqKitModelBean().setShowSummary(showSummary);
	}

    	/**
     	 *  gets the value of showSummary, set in the model bean. Keeps the value of showSummary in sync.
     	 * 
     	 * @return int - value of showSummary 
     	 */
    	public int getShowSummary() {
		showSummary = getEmprereqKitModelBean().getShowSummary();
		return showSummary;
	}
	/**
	 * @param credentailsPopup the credentailsPopup to set
	 */
	public void setCredentailsPopup(RichPopup credentailsPopup) {
		this.credentailsPopup = credentailsPopup;
	}

    	/**
     	 * The getCredentailsPopup method
     	 * 
     	 * @return RichPopup
     	 */
    	public RichPopup getCredentailsPopup() {
		return credentailsPopup;
	}
   
    	/**
     	 * The setCredNameMap method
     	 * 
     	 * @param credNameMap
     	 */
    	public void setCredNameMap(Map<String, EMCredentialInfo> credNameMap) {
		// The local map is the source of getCredList, so setting it here also changes what that
		// list is built from.
		this.credNameMap = credNameMap;
		getEmprereqKitModelBean().setCredNameMap(credNameMap);
	}

    	/**
     	 * The getCredNameMap method
     	 * 
     	 * @return Map<String, EMCredentialInfo>
     	 */
    	public Map<String, EMCredentialInfo> getCredNameMap() {
		// Refreshing the field here also refreshes the source used by getCredList.
		credNameMap = getEmprereqKitModelBean().getCredNameMap();
		return credNameMap;
	}
   
    	/**
     	 * The setSelectedPrivCredential method
     	 * 
     	 * @param selectedPrivCredential
     	 */
    	public void setSelectedPrivCredential(EMCredentialInfo selectedPrivCredential) {
		this.selectedPrivCredential = selectedPrivCredential;
		getEmprereqKitModelBean().setSelectedPrivCredential(selectedPrivCredential);
	}

    	/**
     	 * The getSelectedPrivCredential method
     	 * 
     	 * @return EMCredentialInfo
     	 */
    	public EMCredentialInfo getSelectedPrivCredential() {
		selectedPrivCredential = getEmprereqKitModelBean().getSelectedPrivCredential();
		return selectedPrivCredential;
	}

    	/**
     	 * The setSelectedPrivCredentialName method
     	 * 
     	 * @param selectedPrivCredentialName
     	 */
    	public void setSelectedPrivCredentialName(String selectedPrivCredentialName) {
		this.selectedPrivCredentialName = selectedPrivCredentialName;
		getEmprereqKitModelBean().setSelectedPrivCredentialName(selectedPrivCredentialName);
	}

    	/**
     	 * The getSelectedPrivCredentialName method
     	 * 
     	 * @return String
     	 */
    	public String getSelectedPrivCredentialName() {
		selectedPrivCredentialName = getEmprereqKitModelBean().getSelectedPrivCredentialName();
		return selectedPrivCredentialName;
	}

    	/**
     	 * The setConnectString method
     	 * 
     	 * @param connectString
     	 */
    	public void setConnectString(String connectString) {
		this.connectString = connectString;
		// excutePrereqEvent writes its derived connect string to the field and model directly
		// instead of calling this setter.
		getEmprereqKitModelBean().setConnectString(connectString);
	}

    	/**
     	 * The getConnectString method
     	 * 
     	 * @return String
     	 */
    	public String getConnectString() {
		connectString = getEmprereqKitModelBean().getConnectString();
		return connectString;
	}
 
    	/**
     	 * The setSysUser method
     	 * 
     	 * @param sysUser
     	 */
    	public void setSysUser(String sysUser) {
		this.sysUser = sysUser;
		getEmprereqKitModelBean().setSysUser(sysUser);
	}

    	/**
     	 * The getSysUser method
     	 * 
     	 * @return String
     	 */
    	public String getSysUser() {
		sysUser = getEmprereqKitModelBean().getSysUser();
		return sysUser;
	}

    	/**
     	 * The setSysPassword method
     	 * 
     	 * @param sysPassword
     	 */
    	public void setSysPassword(String sysPassword) {
		this.sysPassword = sysPassword;
		getEmprereqKitModelBean().setSysPassword(sysPassword);
	}

    	/**
     	 * The getSysPassword method
     	 * 
     	 * @return String
     	 */
    	public String getSysPassword() {
		sysPassword = getEmprereqKitModelBean().getSysPassword();
		return sysPassword;
	}

    	/**
     	 * The setDbRole method
     	 * 
     	 * @param dbRole
     	 */
    	public void setDbRole(String dbRole) {
		this.dbRole = dbRole;
		getEmprereqKitModelBean().setDbRole(dbRole);
	}

    	/**
     	 * The getDbRole method
     	 * 
     	 * @return String
     	 */
    	public String getDbRole() {
		// Reads the model, which replaces the SYSDBA default held in the field.
		dbRole = getEmprereqKitModelBean().getDbRole();
		return dbRole;
	}
	
    	/**
     	 * The setScenario method
     	 * 
     	 * @param scenario
     	 */
    	public void setScenario(String scenario) {
		this.scenario = scenario;
		getEmprereqKitModelBean().setScenario(scenario);
	}

    	/**
     	 * The getScenario method
     	 * 
     	 * @return String
     	 */
    	public String getScenario() {
		scenario = getEmprereqKitModelBean().getScenario();
		return scenario;
	}

    	/**
     	 * The setAction method
     	 * 
     	 * @param action
     	 */
    	public void setAction(String action) {
		this.action = action;
		getEmprereqKitModelBean().setAction(action);
	}

    	/**
     	 * The getAction method
     	 * 
     	 * @return String
     	 */
    	public String getAction() {
	
		action = getEmprereqKitModelBean().getAction();
		return action;
	}
	
    	/**
     	 * The setSession method
     	 * 
     	 * @param session
     	 */
    	public void setSession(String session) {
		this.session = session;
		getEmprereqKitModelBean().setSession(session);
	}

    	/**
     	 * The getSession method
     	 * 
     	 * @return String
     	 */
    	public String getSession() {
	
		session = getEmprereqKitModelBean().getSession();
		return session;
	}

    	/**
     	 * The setOptionalParams method
     	 * 
     	 * @param optionalParams
     	 */
    	public void setOptionalParams(String optionalParams) {
		this.optionalParams = optionalParams;
		getEmprereqKitModelBean().setOptionalParams(optionalParams);
	}

    	/**
     	 * The getOptionalParams method
     	 * 
     	 * @return String
     	 */
    	public String getOptionalParams() {
		optionalParams = getEmprereqKitModelBean().getOptionalParams();
		return optionalParams;
	}
	
    	/**
     	 * The setSearchString method
     	 * 
     	 * @param searchString
     	 */
    	public void setSearchString(String searchString) {
		this.searchString = searchString;
		getEmprereqKitModelBean().setSearchString(searchString);
	}

    	/**
     	 * The getSearchString method
     	 * 
     	 * @return String
     	 */
    	public String getSearchString() {
		searchString = getEmprereqKitModelBean().getSearchString();
		return searchString;
	}
	
   	/**
	 * The setClonedRepFlag method
     	 * 
     	 * @param clonedRepFlag
     	 */
    	public void setClonedRepFlag(boolean clonedRepFlag) {
		this.clonedRepFlag = clonedRepFlag;
		getEmprereqKitModelBean().setClonedRepFlag(clonedRepFlag);
	}

    	/**
     	 * The getClonedRepFlag method
     	 * 
     	 * @return boolean
     	 */
    	public boolean getClonedRepFlag() {
	
		// Unlike the other getters this one returns the local field without reading the model, so
		// a flag set only on the model is not seen here.
		return clonedRepFlag;
	}
	
   	/**
	 * The setPrereqKitTabRenderingStatus method
     	 * 
     	 * @param prereqKitTabRenderingStatus
     	 */
    	public void setPrereqKitTabRenderingStatus(String prereqKitTabRenderingStatus) {
		this.prereqKitTabRenderingStatus = prereqKitTabRenderingStatus;
		getEmprereqKitModelBean().setPrereqKitTabRenderingStatus(prereqKitTabRenderingStatus);
	}

    	/**
     	 * The getPrereqKitTabRenderingStatus method
     	 * 
     	 * @return String
     	 */
    	public String getPrereqKitTabRenderingStatus() {
		prereqKitTabRenderingStatus = getEmprereqKitModelBean().getPrereqKitTabRenderingStatus();
		return prereqKitTabRenderingStatus;
	}
	
	
    	/**
     	 * The setSrchResList method
     	 * 
     	 * @param srchResList
     	 */
    	public void setSrchResList(ArrayList<PrereqSearchResultBean> srchResList) {
		this.srchResList = srchResList;
		getEmprereqKitModelBean().setSrchResList(srchResList);
	}

    	/**
     	 * The getSrchResList method
     	 * 
     	 * @return ArrayList<PrereqSearchResultBean>
     	 */
    	public ArrayList<PrereqSearchResultBean> getSrchResList() {
		srchResList = getEmprereqKitModelBean().getSrchResList();
		return srchResList;
	}

    	/**
     	 * The setPrereqPrevRes method
     	 * 
     	 * @param prereqPrevRes
     	 */
    	public void setPrereqPrevRes(ArrayList<EMPrereqResultBean> prereqPrevRes) {
		this.prereqPrevRes = prereqPrevRes;
		getEmprereqKitModelBean().setPrereqPrevRes(prereqPrevRes);

	}

    	/**
     	 * The getPrereqPrevRes method
     	 * 
     	 * @return ArrayList<EMPrereqResultBean>
     	 */
    	public ArrayList<EMPrereqResultBean> getPrereqPrevRes() {
		prereqPrevRes = getEmprereqKitModelBean().getPrereqPrevRes();
		return prereqPrevRes;
	}
	/**
	 * @param showSearchResult the showSearchResult to set
	 */
	public void setShowSearchResult(String showSearchResult) {
		this.showSearchResult = showSearchResult;
		getEmprereqKitModelBean().setShowSearchResult(showSearchResult);
	}

	/**
	 * @return the showSearchResult
	 */
	public String getShowSearchResult() {
		showSearchResult = getEmprereqKitModelBean().getShowSearchResult();
		return showSearchResult;
	}

    	/**
     	 * The setCatalogAction method
     	 * 
     	 * @param catalogAction
     	 */
    	public void setCatalogAction(String catalogAction) {
		this.catalogAction = catalogAction;
		getEmprereqKitModelBean().setCatalogAction(catalogAction);
	}

    	/**
     	 * The getCatalogAction method
     	 * 
     	 * @return String
     	 */
    	public String getCatalogAction() {
		catalogAction = getEmprereqKitModelBean().getCatalogAction();
		return catalogAction;
	}
	/**
	 * @param prereqState the prereqState to set
	 */
	public void setPrereqState(String prereqState) {
		getEmprereqKitModelBean().setPrereqState(prereqState);
		this.prereqState = prereqState;
	}

    	/**
     	 * The getPrereqState method
     	 * 
     	 * @return String
     	 */
    	public String getPrereqState() {
		// Set to 1 after a fresh run and to 0 after a search-based run, the reverse of
		// searchState.
		prereqState = getEmprereqKitModelBean().getPrereqState();
		return prereqState;
	}

	/**
	 * @param searchState the searchState to set
	 */
	public void setSearchState(String searchState) {
		getEmprereqKitModelBean().setSearchState(searchState);
		this.searchState = searchState;
	}

	/**
	 * @return the searchState
	 */
	public String getSearchState() {
		// Set to 1 after a search-based run and to 0 after a fresh run.
		searchState = getEmprereqKitModelBean().getSearchState();
		return searchState;
	}

	
    	/**
     	 * The setErrorMessage method
     	 * 
     	 * @param errorMessage
     	 */
    	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		getEmprereqKitModelBean().setErrorMessage(errorMessage);
	}

    	/**
     	 * The getErrorMessage method
     	 * 
     	 * @return String
     	 */
    	public String getErrorMessage() {
		// After a kit failure this holds a log directory path rather than message text.
		errorMessage = getEmprereqKitModelBean().getErrorMessage();
		return errorMessage;
	}
	
    	/**
     	 * Sets the value of showResult
     	 * @param showResult
     	 */
    	public void setShowResult(String showResult) {
		this.showResult = showResult;
		getEmprereqKitModelBean().setShowResult(showResult);
	}
    	/**
     	 * Gets the value of showResult
     	 * @return
     	 */
    	public String getShowResult() {
		showResult = getEmprereqKitModelBean().getShowResult();
		return showResult;
	}
	
	/**
	 * The getMWHome method
	 * 
	 * @return String
	 */
	private String getMWHome() {
		// Reads the MW_HOME environment variable; the result is null when the variable is not set.
		return System.getenv("MW_HOME");
	}
	/**
	 * @param selectedCredential the selectedCredential to set
	 */
	public void setSelectedCredential(String selectedCredential) {
		this.selectedCredential = selectedCredential;
		getEmprereqKitModelBean().setSelectedCredential(selectedCredential);
	}

	/**
	 * @return the selectedCredential
	 */
	public String getSelectedCredential() {
		selectedCredential = getEmprereqKitModelBean().getSelectedCredential();
		return selectedCredential;
	}

	
	public List<EMCredentialInfo> getCredList() {
		// Built from the local map, not the model, so the list reflects the map as of the last
		// setCredNameMap or getCredNameMap call; null only when the map field is null.
		List<EMCredentialInfo> credList = null;
		if (null != credNameMap) {
			// A new list on each call, so changing it does not change the map.
			credList = new ArrayList<EMCredentialInfo>(credNameMap.values());
		}
		return credList;
	}
	/**
	 * The PrereqResult setter method
	 * 
	 * @param prereqRes
	 */
	public void setPrereqResult(ArrayList<EMPrereqResultBean> prereqRes) { 
		getEmprereqKitModelBean().setPrereqResult(prereqRes);
		this.prereqRes = prereqRes;
	}

	
	/**
	 * The PrereqResult getter method
	 * 
	 * @return the prereqResult
	 */
	public ArrayList<EMPrereqResultBean> getPrereqResult() {
		s_log.fine("Inside getPrereqResult(########"+prereqRes);
		// The model's value wins; a null from the model becomes an empty list that is returned but
		// not written back.
		prereqRes = getEmprereqKitModelBean().getPrereqResult();
		if(prereqRes == null){
			prereqRes = new ArrayList<EMPrereqResultBean>();
		}
		return prereqRes;
	}

	/**
	 * The excuteEvent method
	 * 
	 * @param event
	 */
	public void excuteEvent(DialogEvent event) {
		String abc = "hello.....";
		// Only the OK outcome reads the credential reference; the value is not kept and any
		// exception from the read is swallowed.
		if (event.getOutcome() == DialogEvent.Outcome.ok) {
			try {
				EMCredentialReference credref = getCredsSegmentBean().getCredentialReference();
			} catch (Exception e) {

			}
		}

	} 
	/**
	 * The excutePrereqEvent method
	 * 
	 * @param event
	 */
	@SuppressWarnings("unchecked")
	public void excutePrereqEvent(ActionEvent event) {	
		// Resets the search filter before a new run.
		setShowSearchResult(resultFilterOverall);
		// When saving was requested, the reference is persisted only if it does not yet hold a
		// stored credential, and then committed on the security-context connection. Any failure is
		// logged at FINE and the run continues.
		if(getCredsSegmentBean().isSaveCredSelected()){
			try{
			EMSecurityContext.getSecurityContext();
			 Connection conn = EMSecurityContext.getConnection();
			EMCredentialReference credref = getCredsSegmentBean().getCredentialReference();
			if (credref.getCredential() == null) {
				EMSecurityContext.getSecurityContext();
				 EMSecurityContext.getCredentialService().saveCredentialReference(conn, credref);
				 conn.commit();
			}
			}catch(Exception e){
				s_log.log(Level.FINE,"Credential could not be saved"); 
			}
		}
		
		Connection dbConn = null;
		try {

			//Getting EMcredential from Bean
			EMCredential emc = getCredsSegmentBean().getCredentialReference().getCredential();
			//Get database list
			ArrayList targets =EMPrereqkitModelUtil.getTargetDBNameAndType("oracle_emrep");
			String[] target = (String[])targets.get(0);

			// Nothing runs unless catalog resources were chosen, which handleActionGo records
			// through setPrerequisiteResourceLocs.
			if(getPrerequisiteResourceLocs() == null) { //check if prereq xmls were selected
				showPopup("noXmlsSelectedFromCatalog");

			}else {

			String connString = null;
			
			//get a target database connection using the dbname and db type from the list above with user specified credential
			dbConn = EMPrereqkitModelUtil.getTargetDBConnection(target[0],target[1],emc);

			// Returning here still runs the finally block, where closing the null connection
			// throws and is ignored.
			if(dbConn == null){
				showPopup("invalidCredentialPopup");
				return;
			}
			//validate db details on the connection, if the details are correct, fetch the connect string else display a pop up.
			boolean dbDetailsValid  = validateDBDetails(dbConn);
			if(dbDetailsValid) {
				connString = EMPrereqkitModelUtil.getTargetDBConnectString(target[0],target[1],emc);		
				// All spaces are removed, so (HOST = h) becomes (HOST=h).
				connString =  connString.replaceAll(" ", "");
				connectString = connString;
				getEmprereqKitModelBean().setConnectString(connectString);
				List<EMCredentialAttribute> attr = emc.getAttributes();
				// Copies user, password and role from the chosen credential into the model before
				// the kit runs.
				extractParamsFromCredBean(attr);
				
				try {
					getEmprereqKitModelBean().setPrerequisiteResourceLocs(getPrerequisiteResourceLocs());
					// The raw check list is kept in the model so filter changes can rebuild
					// display beans without running the kit again; this path passes false, while
					// the search paths pass true.
					setCheckResult(getEmprereqKitModelBean().executePrereq(false));
					// Marks the fresh-run view as active and the search view as inactive, then
					// resets both filters to overall with the summary shown.
					setSearchState("0");
					setPrereqState("1");
					setShowResult(resultFilterOverall);
					setShowSearchResult(resultFilterOverall);
					setShowSummary(1);
					
					if (getCheckResult() != null) {
						// The filter is read back from the model right after being set to overall,
						// so the summary branch is the expected path; the other branch builds
						// filtered beans and switches to the detail view.
						String showResFilter = getShowResult();
						if (resultFilterOverall.equalsIgnoreCase(showResFilter)) {
							prereqRes = (ArrayList<EMPrereqResultBean>) getEmprereqKitModelBean().populateSummaryResultBean(getCheckResult());
							setPrereqResult(prereqRes);
						} else {
							prereqRes = (ArrayList<EMPrereqResultBean>) getEmprereqKitModelBean().populateResultBean(getCheckResult(), showResFilter);
							setPrereqResult(prereqRes);
							setShowSummary(0);
						}
					}

					
				} catch (EMPKException e) {
					s_log.log(Level.SEVERE, "Cannot run the emprereqkit : " + e.getMessage(), e);
					// All three handlers store the log directory as the error message and open
					// recomPopup.
					setErrorMessage(resultLoc);
					showPopup("recomPopup");
				} catch (EMPKStopException e) {
					s_log.log(Level.SEVERE, "Error in running the emprereqkit : " + e.getMessage(), e);
					setErrorMessage(resultLoc);
					showPopup("recomPopup");
				} catch (Exception e) {
					s_log.log(Level.SEVERE, "Error in running the emprereqkit : " + e.getMessage(), e);
					setErrorMessage(resultLoc);
					showPopup("recomPopup");
				}
				// Restores the PPC option only on the path where the database details were valid.
				setSelectedCredOption("PPC");
			}else{
					showPopup("validationPopup");

			}			
		
			}
		} catch (Exception ex) {
			// Any failure outside the kit call lands here, including a missing credential, an
			// empty target list or a failing connect string lookup.
			showPopup("invalidCredentialPopup");
		}
		 finally {
			 //dbconnection close here
			 
			 try{
			   // Closing in finally covers the early return too; a null connection throws
			   // NullPointerException, which is ignored.
			   dbConn.close();
			 }catch(Exception e){
				 ;
			 }
		 }
		
	}
	

    	/**
     	 *  Utility method for showing the popup.
     	 * @param popupId
     	 */
    	public static void showPopup(String popupId) {
		// Expects a RichPopup with this id in the current view. A missing id yields null and show
		// throws NullPointerException; a component of another type fails the cast.
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		UIComponent comp = facesCtx.getViewRoot().findComponent(popupId);
		RichPopup pop = (RichPopup) comp;
		RichPopup.PopupHints ph = new RichPopup.PopupHints();
		pop.show(ph);
	}
    	/**
     	 * Utility method for validate database details.
     	 * @param conn
     	 * @return
     	 */
    	public boolean validateDBDetails(Connection conn) {
		// Starts true and turns false on any exception, so only a null-free connection that runs
		// the query yields true.
		boolean result = true;
		Statement stmt = null;
		if (conn == null)
			return false;
		try {
			// If createStatement throws, stmt stays null and the close in finally throws and is
			// ignored.
			stmt = conn.createStatement();
			stmt.executeQuery("select 1 from dual");
		} catch (SQLException ex) {
			s_log.fine("Error occured while validating db details" + ex.getMessage());
			result = false;
		} catch (Exception e) {
			result = false;
			s_log.fine("Error occured while validating db details" + e.getMessage());
		} finally {
			try{
				  stmt.close();
				}catch(Exception e){
					;
				}
		}
		return result;
	}
	
    	/**
     	 * Utility method for check value change
     	 * @param valueChangeEvent
     	 */
    	public void CheckValChange(ValueChangeEvent valueChangeEvent) {
		FacesContext faceCnxt = FacesContext.getCurrentInstance();
			// Get the new value from the value change event
			String newValue = (String) valueChangeEvent.getNewValue();
			// A null new value leaves the filter and results unchanged.
			if (newValue != null) {
				setShowResult(newValue);
				// Rebuilds display beans from the stored raw check list, so a filter change never
				// reruns the kit. For example, failed leads to populateResultBean(checkResult,
				// failed) and showSummary 0.
				if(resultFilterOverall.equalsIgnoreCase(newValue)){
					setShowSummary(1);
					prereqRes = (ArrayList<EMPrereqResultBean>) getEmprereqKitModelBean().populateSummaryResultBean(getCheckResult());
					setPrereqResult(prereqRes);
				}else{
					setShowSummary(0);
					prereqRes = (ArrayList<EMPrereqResultBean>) getEmprereqKitModelBean().populateResultBean(getCheckResult(), newValue);
					setPrereqResult(prereqRes);
				}
			}
		}
    	/**
     	 * Utility method for check search filter value change
     	 * @param valueChangeEvent
     	 */
    	public void CheckSearchFilterValChange(ValueChangeEvent valueChangeEvent){
		FacesContext faceCnxt = FacesContext.getCurrentInstance();
			
			// Mirrors CheckValChange for the search-based run: it reads searchResult and writes
			// prereqPrevRes, leaving the fresh-run results alone.
			String newValue = (String) valueChangeEvent.getNewValue();
			
			if (newValue != null) {
				setShowSearchResult(newValue);
				if(resultFilterOverall.equalsIgnoreCase(newValue)){
					setShowSummary(1);
					prereqPrevRes = (ArrayList<EMPrereqResultBean>) getEmprereqKitModelBean().populateSummaryResultBean(getSearchResult());
					setPrereqPrevRes(prereqPrevRes);
				}else{
					setShowSummary(0);
					prereqPrevRes = (ArrayList<EMPrereqResultBean>) getEmprereqKitModelBean().populateResultBean(getSearchResult(), newValue);
					setPrereqPrevRes(prereqPrevRes);
				}
			}

	}
    	/**
     	 * Utility method for get Last ExecutionTime
     	 */
    	public List<String> getLastExecutionTime() {
        	// Collects every PREREQ_START_TIME value in the order the database returns them, since
        	// the query has no ORDER BY or filter.
        	ArrayList<String> dirList = new ArrayList<String>();
    		PreparedStatement st1 = null;
    		ResultSet rs = null;
		try {
			EMSecurityContext.getSecurityContext();
			 // This connection is not closed here; only the statement and result set are.
			 Connection cn = EMSecurityContext.getConnection();
			st1 = cn.prepareStatement(PREREQ_LASTEXECUTION_TIME_QUERY);				
			rs = st1.executeQuery();
			String str = null;
			while (rs.next()) {
				str = rs.getString(1);		
                            dirList.add(str);
			}
		} catch (Exception ex) {
			s_log.log(Level.WARNING, "Unable to retrieve lat execution time ");				
		} finally{
			closeStatement(st1);
			closeResultset(rs);
			// Returning from finally discards any pending exception, so the caller always gets a
			// list, possibly partial or empty.
			return dirList;
		}
    }

    	/**
     	 * Utility method for get Directory List
     	 */

    	public List<String> getDirList(String path, String pat) {
		ArrayList<String> dirList = new ArrayList<String>();
		// A null path gives an empty list; a null pattern falls back to RESULT_XML_PATH_PATTERN
		// below.
		if(path == null) return dirList;
		String patr = (pat == null)? RESULT_XML_PATH_PATTERN : pat;
		try {
			File fl = new File(path);
			if (fl.exists()) {
				String pLoc = fl.getAbsolutePath();
				// list() returns bare names, so each is joined to the absolute path before the
				// directory test. For a path that is a plain file it returns null, and the loop
				// then throws into the inner catch, giving an empty list.
				String[] flName = fl.list();
				try {
					// The try wraps the whole loop, so one failing entry stops the scan and only
					// names found before it are kept.
					for (String s : flName) {
						String fName = pLoc + File.separator + s;
						if (new File(fName).isDirectory()) {
							if (s.matches(patr)) {
								dirList.add(s);
							}
						}
					}
				} catch (Exception ex) {
					s_log.log(Level.WARNING, "Unable to add directory,skipping it ");
				}

			}
		} catch (Exception ex) {
			s_log.log(Level.WARNING, "Unable to get directory list, Error: " + ex.getMessage());
		}

		return dirList;
	}
    	/**
     	 * Utility method for get credentials segment bean
     	 */
    	public EMCredsSegmentBean getCredsSegmentBean() {
	// Asks the model to build its segment bean only when this bean has none, then always takes the
	// model's instance, so both point at the same object.
	if (credsSegmentBean == null) {
			getEmprereqKitModelBean().updateCredsSegBean();
	}
	credsSegmentBean = getEmprereqKitModelBean().getCredsSegmentBean();
	return credsSegmentBean;
}
    	/**
     	 * Utility method for set selectedCredOption
     	 * @param selectedCredOption
     	 */
    	public void setSelectedCredOption(String selectedCredOption) {
	getEmprereqKitModelBean().setSelectedCredOption(selectedCredOption);
	this.selectedCredOption = selectedCredOption;
}
    	/**
     	 * Utility method for get SelectedCredOption
     	 */
    	public String getSelectedCredOption() {
		selectedCredOption = getEmprereqKitModelBean().getSelectedCredOption();
	return selectedCredOption;
	}
	
    	/**
     	 * Utility method for credTypeValueChange
     	 * @param valueChangeEvent
     	 */
    	public void credTypeValueChange(ValueChangeEvent valueChangeEvent) {
		// A null value throws on compareToIgnoreCase.
		String value = (String) valueChangeEvent.getNewValue();
		// PPC in any letter case keeps the preferred option. Every other value stores OPC and
		// opens prereq_credentials so another credential can be chosen.
		if (value.compareToIgnoreCase("PPC") == 0) {
			setSelectedCredOption("PPC");
			s_log.log(Level.FINE, "Setting the Preferred Privileged credential");
		} else {
			setSelectedCredOption("OPC");
			s_log.log(Level.FINE, "Setting the Override credential");
			// Logs the local fields, which are not refreshed from the model here and may be older.
			s_log.log(Level.FINE, "valueChange: selected: selected priv " + selectedCredential + " " + selectedPrivCredential);
			showPopup("prereq_credentials");
		}
		
	}
    	/**
     	 * Utility method to extract params From Cred Bean
     	 * @param attr
     	 */
    	public void extractParamsFromCredBean(List<EMCredentialAttribute> attr) {
		// A null list leaves the model untouched.
		if (attr == null)
			return;
		Iterator it = attr.iterator();
		while (it.hasNext()) {
			EMCredentialAttribute ecmAttr = (EMCredentialAttribute) it.next();
			// Names are compared ignoring case, so an attribute named dbusername also matches.
			if (DBUSERNAME.equalsIgnoreCase(ecmAttr.getAttributeName())) {
				sysUser = new String(ecmAttr.getAttributeValue());
			}
			if (DBPASSWORD.equalsIgnoreCase(ecmAttr.getAttributeName())) {
				sysPassword = new String(ecmAttr.getAttributeValue());
			}
			if (DBROLE.equalsIgnoreCase(ecmAttr.getAttributeName())) {
				dbRole = new String(ecmAttr.getAttributeValue());
			}
			// All three values are pushed to the model after each attribute. The final model
			// values are the last match for each name; a name never seen keeps the field's earlier
			// value, for example SYSDBA for the role.
			getEmprereqKitModelBean().setSysUser(sysUser);
			getEmprereqKitModelBean().setSysPassword(sysPassword);
			getEmprereqKitModelBean().setDbRole(dbRole);
		}
	}
   
    	/**
     	 * Utility method for close Resultset
     	 * @param rs
     	 */
    	public void  closeResultset(ResultSet rs){
		// Any exception, including a NullPointerException for a null result set, is ignored so
		// cleanup never fails the caller.
		try{
						  rs.close();
			}catch(Exception e){
				;
			}
	}
    	/**
     	 * Utility method for close Statement
     	 * @param st
     	 */
    	public void closeStatement(Statement st){
		// Same as closeResultset: a null statement or a failing close is ignored.
		try{
			  st.close();
		}catch(Exception e){
			;
		}
	}

    	/**
     	 * Utility method for execute search event
     	 * @param ae
     	 */
    	@SuppressWarnings("unchecked")
    	public void executeSearch(ActionEvent ae) {
		PreparedStatement st1 = null;
		ResultSet rs = null;
            
		// A new list on each search; it replaces the model's list through setSrchResList.
		srchResList = new ArrayList<PrereqSearchResultBean>();
		// A null or blank search string becomes %, which LIKE treats as match-all, so every
		// recorded run is listed.
		if(getSearchString() == null || getSearchString().trim().equals(""))
			setSearchString("%");
		try {
			EMSecurityContext.getSecurityContext();
			 Connection cn = EMSecurityContext.getConnection();
			st1 = cn.prepareStatement(PREREQ_LASTEXECUTION_SEARCH_QUERY);
			// The value is trimmed before binding, and a user pattern such as 12% is passed
			// through as typed.
			st1.setString(1,getSearchString().trim());
			rs = st1.executeQuery();
			String sTime = null;
			String eTime = null;
			String scen = null;			
			
				while (rs.next()) {					
					sTime = rs.getString(1);
					eTime = rs.getString(2);
					scen = rs.getString(3);
					PrereqSearchResultBean pr = new PrereqSearchResultBean(sTime,eTime,scen,false);
	                            srchResList.add(pr);
				}
				setSrchResList(srchResList);
				// More than one match opens the selection popup, from which showPrevResult later
				// runs the chosen row. No match opens the no-result popup. Exactly one match runs
				// straight away.
				if(srchResList.size() > 1 ) {
					showPopup("search_result_pop");
				} else if(srchResList.size() == 0 ){
				  //no result found 
					showPopup("search_noresult_pop");
				} else {
					// The single match's start time replaces the pattern, so the stored search
					// string names that row.
					setSearchString(sTime);
					
					try {
						// Falls back to the default catalog directory when no resources were
						// selected.
						if(getPrerequisiteResourceLocs() == null)
						getEmprereqKitModelBean().setPrerequisiteResourceLocs(prereqXmlLoc);
						else
							
						getEmprereqKitModelBean().setPrerequisiteResourceLocs(getPrerequisiteResourceLocs());
						// Results go to searchResult and prereqPrevRes, leaving the fresh-run
						// results in checkResult untouched; the state flags are set the opposite
						// way from excutePrereqEvent.
						setSearchResult(getEmprereqKitModelBean().executePrereq(true));
						setSearchState("1");
						setPrereqState("0");
						setShowResult(resultFilterOverall);
						setShowSearchResult(resultFilterOverall);
						setShowSummary(1);
						
						if (getSearchResult() != null) {
							String showSerResFilter = getShowSearchResult();
							if (resultFilterOverall.equalsIgnoreCase(showSerResFilter)) {
								prereqPrevRes = (ArrayList<EMPrereqResultBean>) getEmprereqKitModelBean().populateSummaryResultBean(getSearchResult());
								setPrereqPrevRes(prereqPrevRes);
							} else {
								setShowSummary(0);
								prereqPrevRes = (ArrayList<EMPrereqResultBean>) getEmprereqKitModelBean().populateResultBean(getSearchResult(), showSerResFilter);
								setPrereqPrevRes(prereqPrevRes);
							}
						}
					} catch (EMPKException e) {
						s_log.log(Level.SEVERE, "Cannot run the emprereqkit : " + e.getMessage(), e);
						setErrorMessage(resultLoc);
						showPopup("recomPopup");
					} catch (EMPKStopException e) {
						s_log.log(Level.SEVERE, "Error in running the emprereqkit : " + e.getMessage(), e);
						setErrorMessage(resultLoc);
						showPopup("recomPopup");
					} catch (Exception e) {
						s_log.log(Level.SEVERE, "Error in running the emprereqkit : " + e.getMessage(), e);
						setErrorMessage(resultLoc);
						showPopup("recomPopup");
					}
					
					
				}
				s_log.log(Level.FINE, "There is only one matching record"); 
		} catch (Exception ex) {
			// Query failures also end in recomPopup with the log directory as the error message.
			s_log.log(Level.WARNING, "Unable to retrieve lat execution time ", ex);
			setErrorMessage(resultLoc);
			showPopup("recomPopup");
		} finally{
			closeStatement(st1);
			closeResultset(rs);
		}
	}

    	/**
     	 * Utility method for show previous result
     	 * @param dialogEvent
     	 */

    	@SuppressWarnings("unchecked")
    	public void showPrevResult(DialogEvent dialogEvent) {
		
		// Runs only when a search list exists; the first row marked selected supplies the start
		// time.
		if(getSrchResList()!=null && getSrchResList().size() > 0){
			Iterator it = getSrchResList().iterator();
			while(it.hasNext()){
				PrereqSearchResultBean rb = (PrereqSearchResultBean)it.next();
				if(rb.getSelected()){
					setSearchString(rb.getStartTime());
					break;
				}
			}
			// If no row was selected the search string keeps its earlier value, and the run is
			// skipped only when that value is null or % after trimming.
			if(getSearchString() != null &&  ! getSearchString().trim().equals("%") ) {
			try {
                            
				if(getPrerequisiteResourceLocs() == null)
				getEmprereqKitModelBean().setPrerequisiteResourceLocs(prereqXmlLoc);
				else
				getEmprereqKitModelBean().setPrerequisiteResourceLocs(getPrerequisiteResourceLocs());
				setSearchResult(getEmprereqKitModelBean().executePrereq(true));
				setSearchState("1");
				setPrereqState("0");
				setShowResult(resultFilterOverall);
				setShowSearchResult(resultFilterOverall);
				setShowSummary(1);
				
				if (getSearchResult() != null) {
					String showSerResFilter = getShowSearchResult();
					if (resultFilterOverall.equalsIgnoreCase(showSerResFilter)) {
						prereqPrevRes = (ArrayList<EMPrereqResultBean>) getEmprereqKitModelBean().populateSummaryResultBean(getSearchResult());
						setPrereqPrevRes(prereqPrevRes);
					} else {
						setShowSummary(0);
						prereqPrevRes = (ArrayList<EMPrereqResultBean>) getEmprereqKitModelBean().populateResultBean(getSearchResult(), showSerResFilter);
						setPrereqPrevRes(prereqPrevRes);
					}
				}
			} catch (EMPKException e) {
				s_log.log(Level.SEVERE, "Cannot run the emprereqkit : " + e.getMessage(), e);
				setErrorMessage(resultLoc);
				showPopup("recomPopup");
			} catch (EMPKStopException e) {
				s_log.log(Level.SEVERE, "Error in running the emprereqkit : " + e.getMessage(), e);
				setErrorMessage(resultLoc);
				showPopup("recomPopup");
			} catch (Exception e) {
				s_log.log(Level.SEVERE, "Error in running the emprereqkit : " + e.getMessage(), e);
				setErrorMessage(resultLoc);
				showPopup("recomPopup");
			}
			}
		}
	}

    	/**
     	 * The getBindings method
     	 * 
     	 * @return BindingContainer
     	 */
    	public BindingContainer getBindings() {
		// The binding container for the current page; handleActionGo casts it to reach the catalog
		// iterator.
		return BindingContext.getCurrent().getCurrentBindingsEntry();
	}

    	/**
     	 * The handleActionGo method
     	 * 
     	 * @param actionEvent
     	 */
    	@SuppressWarnings("unchecked")
    	public void handleActionGo(ActionEvent actionEvent) {
		// Rebuilt on every click from the catalog rows currently marked selected.
		selectedResources = null;
		selectedResources = new ArrayList();

		DCBindingContainer bindings = (DCBindingContainer) getBindings();
		// Access the bindings for the iterator

		DCIteratorBinding iter = bindings.findIteratorBinding("EMPrereqkitCatalog1Iterator");
		// Walks indexes up to the view object's estimated row count and reads each row through the
		// iterator's current range.
		for (int i = 0; i < iter.getViewObject().getEstimatedRowCount(); i++) {
			Row row = iter.getRowAtRangeIndex(i);
			// A null SelectedRow value makes the Boolean unboxing throw.
			if (true == (Boolean) row.getAttribute("SelectedRow")) {
				String xmlVer = (String) row.getAttribute("XmlReleaseMetaVersion");
				String contId = (String) row.getAttribute("ContainerId");
				String revNo = (String) row.getAttribute("RevisionNo");

				// Only the XML version, container id and revision number are filled; the other
				// constructor arguments are null.
				EMPrereqSelfUpdEntity eslf = new EMPrereqSelfUpdEntity(null, xmlVer, contId, null, revNo, null);
				selectedResources.add(eslf);
			}
		}
		setSelectedResources(selectedResources);
		// Select for upgrade downloads the resources and lists them for the catalog page without
		// running anything. Any other action downloads them and, when locations come back, runs
		// the kit in show-prerequisites mode.
		if (getCatalogAction().equals("Select for upgrade")) {
			// download the selected catalog resources and populate the resource list for the catalog page
			
			setPrerequisiteResourceLocs(getEmprereqKitModelBean().downlodSelectedresource());
			getEmprereqKitModelBean().populateResListForCatalogPage(getSelectedResources());
			
		} else {
			//only download and display. no action to be taken on precheck tab
			
			setPrerequisiteResourceLocs(getEmprereqKitModelBean().downlodSelectedresource());
                if (getPrerequisiteResourceLocs() != null)
			showPrereqAction();
		}
		
	} 
	
	/* Runs the emprereqkit in show-prerequisites mode and populates the catalog result */
	public void showPrereqAction(){
		// The kit comes from a static accessor, and all the settings it needs are applied here on
		// each call.
		EMPrerequisiteKit emprereqkit = EMPrerequisiteKit.getEmprerequisitekit();
		try {
			
			// Recomputed from MW_HOME on every call, overwriting the values set in the
			// constructor.
			resultLoc = getMWHome() + File.separator + "oms" + File.separator
					+ "sysman" + File.separator + "log" + File.separator+"emprereqkit"+File.separator;
			prereqXmlLoc = getMWHome() + File.separator + "oms" + File.separator
					+ "install" + File.separator + "requisites" + File.separator+"list"+File.separator;
			emprereqkit.setExecutionType(getScenario().toLowerCase());
			emprereqkit.setPrerequisiteResourceLocs(getPrerequisiteResourceLocs());
			emprereqkit.setPrereqResultLoc(resultLoc);
			emprereqkit.setLogLocation(resultLoc);
			emprereqkit.setShowPrereqs(true);
			// The kit is told not to use history for this catalog display run.
			emprereqkit.getEMPrereqKitArguments().setUseHistory(false);
			
			Connection cn=null;
			// A failure to get the connection is only logged; the kit then runs without a
			// connection set here.
			try {
				EMSecurityContext.getSecurityContext();
				 cn = EMSecurityContext.getConnection();
				emprereqkit.setConnection(cn);
				// The repository user is read from the connection's metadata, while the database
				// user is fixed to SYS.
				emprereqkit.setReposUser(cn.getMetaData().getUserName());
				emprereqkit.setDBUser(sysDBUser);
			} catch (Exception ex) {
				s_log.log(Level.WARNING, "Unable to retrieve connection", ex);
			} 
			
			emprereqkit.getEMPrereqKitArguments()
					.setComponentVarsRaw("repository:EXECUTE_CHECKS_NOSEED_DB_FOUND:false");
					setCheckResult(emprereqkit.executeMainOperation());
					// Display beans for the catalog are built with the all filter.
					getEmprereqKitModelBean().populateCatalogResultBean(getCheckResult(),resultFilterAll);
			
		} catch (EMPKException e) {
			s_log.log(Level.SEVERE, "Cannot run the emprereqkit : " + e.getMessage(), e);
			// Here the error message is the kit's own log location, not resultLoc.
			setErrorMessage(emprereqkit.getLogLocation());
			showPopup("recomPopup");
			return;
		} catch (EMPKStopException e) {
			s_log.log(Level.SEVERE, "Error in running the emprereqkit : " + e.getMessage(), e);
			setErrorMessage(emprereqkit.getLogLocation());
			showPopup("recomPopup");
			return;
		} catch (Exception e) {
			s_log.log(Level.SEVERE, "Error in running the emprereqkit : " + e.getMessage(), e);
			setErrorMessage(emprereqkit.getLogLocation());
			showPopup("recomPopup");
			return;
		} finally {
			// Clears the kit's connection on every exit, success or failure, so it is not held
			// after the call.
			emprereqkit.setConnection(null);
		}
	}
	
		/**
     	 * The setSelectedResources method
     	 * 
     	 * @param selectedResources
     	 */
    	public void setSelectedResources(List<EMPrereqSelfUpdEntity> selectedResources) {
		getEmprereqKitModelBean().setSelectedResources(selectedResources);
		this.selectedResources = selectedResources;
	}

    	/**
     	 * The getSelectedResources method
     	 * 
     	 * @return List
     	 */
    	public List<EMPrereqSelfUpdEntity> getSelectedResources() {
		selectedResources = getEmprereqKitModelBean().getSelectedResources();
		return selectedResources;
	}
	

	public EmprereqKitBean getEmprereqKitModelBean() {
		EmprereqKitBean model = null;
		Object evaluateExpression = null;
		try {
			// The model is looked up in view scope under this name. If evaluation throws or yields
			// null, null is returned, and the callers in this class that dereference it then fail.
			evaluateExpression = AdfUtil.evaluateExpression("#{viewScope.core_postupgradeui_emprereqkitmodelbean}", Object.class);
			
			if (evaluateExpression != null) {
				// A value of another type throws ClassCastException here, which the catch logs, so
				// null is returned.
				model = (EmprereqKitBean) evaluateExpression;
			}

		} catch (Exception e) {
			s_log.log(Level.SEVERE, "Error in setting credential activity" + e.getMessage(), e);
		}
		
		return model;
	}
	/**
	 * @param prerequisiteResourceLocs the prerequisiteResourceLocs to set
	 */
	public void setPrerequisiteResourceLocs(String prerequisiteResourceLocs) {
		getEmprereqKitModelBean().setPrerequisiteResourceLocs(prerequisiteResourceLocs);
		this.prerequisiteResourceLocs = prerequisiteResourceLocs;
	}

	/**
	 * @return the prerequisiteResourceLocs
	 */
	public String getPrerequisiteResourceLocs() {
		prerequisiteResourceLocs = getEmprereqKitModelBean().getPrerequisiteResourceLocs();
		return prerequisiteResourceLocs;
	}
	/**
	 * @param checkResult the checkResult to set
	 */
	public void setCheckResult(List checkResult) {
		// Raw check list from the kit; CheckValChange rebuilds the display beans from it.
		getEmprereqKitModelBean().setCheckResult(checkResult);
		this.checkResult = checkResult;
	}

	/**
	 * @return the checkResult
	 */
	public List getCheckResult() {
		checkResult = getEmprereqKitModelBean().getCheckResult();
		return checkResult;
	}
	/**
	 * @param searchResult the searchResult to set
	 */
	public void setSearchResult(List searchResult) {
		// Raw check list from a search-based run; CheckSearchFilterValChange rebuilds
		// prereqPrevRes from it.
		getEmprereqKitModelBean().setSearchResult(searchResult);
		this.searchResult = searchResult;
	}

	/**
	 * @return the searchResult
	 */
	public List getSearchResult() {
		searchResult = getEmprereqKitModelBean().getSearchResult();
		return searchResult;
	}

}
