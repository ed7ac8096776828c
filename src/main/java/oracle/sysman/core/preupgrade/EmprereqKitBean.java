/*
 * Backs a UI page that runs a prerequisite kit against a repository database and turns its results
 * into display rows. The page sets scenario, action, connect string, SYS credentials and search
 * string on the bean. executePrereq then resets the view state, has setArguments copy that state
 * into a fresh kit instance, and returns the kit's result list. The caller hands that list to
 * populateResultBean for filtered detail rows or to populateSummaryResultBean for counts, and each
 * one sets showSummary to choose the view. Apart from this, the bean configures a credential
 * segment, resolves and caches a tab-visibility flag through a stored function, and unpacks stored
 * resource archives into timestamped directories.
 */
package oracle.sysman.core.preupgrade;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.javatools.resourcebundle.BundleFactory;
import oracle.sysman.core.postupgrade.uimodel.view.PostUGCUIMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKStopException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrerequisiteKit;
import oracle.sysman.emSDK.emdrep.emprereqkit.GenericPrerequisiteResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.emprereqkit.util.EMPrereqKitUtil;

public class EmprereqKitBean
{

	private String               connectString;
	private String               sysUser;
	private String               sysPassword;
	/**
	 * Passed as the database role only on non-search runs; searches use the security context's
	 * connection instead.
	 */
	private String               dbRole                                   = "SYSDBA";
	/**
	 * Lowercased with Locale.US before it becomes the kit's execution type, so it must not be null
	 * when setArguments runs.
	 */
	private String               scenario                                 = "upgrade";
	/**
	 * Matched case-insensitively against the action constants in setArguments, and compared with
	 * the Show Prerequisites text when the summary rows are built.
	 */
	private String               action                                   = "Run Prerequisites";
	private String               catalogAction                            = "Show Prereqs";
	private String               session;
	private String               optionalParams;
	private String               errorMessage;
	/**
	 * executePrereq sets this to null before each run; getPrereqResult swaps a null for an empty
	 * list so the page never reads null.
	 */
	private ArrayList<EMPrereqResultBean> prereqRes                        = null;
	private ArrayList<EMPrereqResultBean> prereqPrevRes                    = null;
	private String               searchString;
	private boolean              clonedRepFlag                            = false;
	/**
	 * Filter name for detail rows, reset to "overall" by every execution; populateResultBean
	 * treats "overall" as keeping failed checks only.
	 */
	private String               showResult                               = "overall";
	private String               showSearchResult                         = "overall";
	private String               prerequisiteResourceLocs                 = null;
	private ArrayList<EMPrereqResultBean> prereqResForCatalog              = null;
	/**
	 * Per-instance cache for the tab-visibility flag, keyed by PROP_SHOW_EMPREREQKIT, so the
	 * stored function is queried at most once per successful lookup.
	 */
	private Map                  propMap                                  = new HashMap();
	/**
	 * 1 selects the summary view and 0 the detail view; execution resets it to 1 and
	 * populateResultBean sets it to 0.
	 */
	private int                  showSummary                              = 1;

	final static String          showPrereqActionString                   = "Show Prerequisites";
	final static String          runPrereqActionString                    = "Run Prerequisites";
	final static String          runCorrectiveActionString                = "Run Corrective Actions";
	final static String          runPostCorrectiveActionString            = "Run Post Corrective Actions";
	final static String          listPrevResult                           = "listPrevResult";
	final static String          sysDBUser                                = "SYS";
	final static String          resultFilterAll                          = "all";
	final static String          resultFilterOverall                      = "overall";
	final static String          resultFilterPassOnly                     = "passed";
	final static String          resultFilterFailOnly                     = "failed";
	final static String          resultFilterProblematicOnly              = "problematic";
	final static String          RESULT_XML_PATH_PATTERN                  = "[0-9]{4}-[0-9]{0,2}-[0-9]{1,2}-[0-9]{1,2}-[0-9]{1,2}-[0-9]{1,2}";

	static final String          DBUSERNAME                               = "DBUserName";
	static final String          DBPASSWORD                               = "DBPassword";
	static final String          DBROLE                                   = "DBRole";

	static final String          PREREQ_LASTEXECUTION_TIME_QUERY          = "select PREREQ_START_TIME from EM_PREREQ_KIT_RESULT";
	static final String          PREREQ_LASTEXECUTION_SEARCH_QUERY        = "select PREREQ_START_TIME" + " ,PREREQ_END_TIME,scenario_name "
                                                                           + "from EM_PREREQ_KIT_RESULT where PREREQ_START_TIME like ?";

	private static final String  PROP_SHOW_EMPREREQKIT                    = "PROP_SHOW_EMPREREQKIT";
	private static final String  RESOURCE_BUNDLE_NAME                     = "oracle.sysman.core.postupgrade.ui.CorePostupgradeUiMsg";

	private static final Logger  s_log                                    = Logger.getLogger("core.postupgrade.uimodel.view.EmprereqKitBean");

	ResourceBundle               mntrBundle                               =

	                                                                          ResourceBundle.getBundle(PostUGCUIMsg.class.getName(), NLSUtil.getClientLocale());

	private Map<String, EMCredentialInfo> credNameMap;
	/**
	 * Page state flags kept as strings; each execution resets both to "0".
	 */
	private String               prereqState                              = "0";
	private String               searchState                              = "0";
	/**
	 * Becomes "true" only when setArguments resolves the Run Prerequisites action; every other
	 * action leaves it "false".
	 */
	private String               visibleColumn                            = "false";
	/**
	 * Both locations are filled in the constructor from MW_HOME and end with a separator.
	 */
	private String               prereqXmlLoc                             = "";
	private String               resultLoc                                = "";
	private List<EMPrereqSelfUpdEntity> selectedResources                 = null;

	/**
	 * These final fields stay null; the matching getters return fixed image paths and do not read
	 * them.
	 */
	public final String          statusFailedImage                        = null;
	public final String          statusPassedImage                        = null;
	public final String          statusNotApplicableImage                 = null;
	public final String          statusNotExecuteImage                    = null;
	public final String          correctiveActionAutoImage                = null;
	public final String          correctiveActionManualImage              = null;

	/**
	 * Records the action of the last run whose main operation returned; a run that throws leaves
	 * the previous value.
	 */
	private String               lastAction                               = null;

	List                         checkResult                              = null;
	List                         searchResult                             = null;

	private EMCredsSegmentBean   credsSegmentBean                         = null;
	private String               selectedCredOption                       = "PPC";
	private EMCredentialInfo     selectedPrivCredential;
	private String               selectedPrivCredentialName;
	private String               selectedCredential;
	private List<EMCredentialInfo> credList;
	ArrayList<PrereqSearchResultBean> srchResList;
	/**
	 * getPrereqKitTabRenderingStatus1 returns this field as it stands, while
	 * getPrereqKitTabRenderingStatus resolves and caches it.
	 */
	private String               prereqKitTabRenderingStatus              = "true";
	private EmprereqKitBean      emprereqkit_model                        = null;

	/**
	 * Builds the kit locations from the MW_HOME environment variable; when it is unset, getenv
	 * returns null and string concatenation puts the text null at the front of both paths.
	 */
	public EmprereqKitBean()
	{
		super();
		prereqRes = new ArrayList<EMPrereqResultBean>();
		prereqPrevRes = new ArrayList<EMPrereqResultBean>();
		// Get the MW_HOME
		String mwHome = getMWHome();
		// Example on a Unix host with MW_HOME=/u01/mw: prereqXmlLoc becomes
		// /u01/mw/oms/install/requisites/list/ and resultLoc becomes
		// /u01/mw/oms/sysman/log/emprereqkit/.
		prereqXmlLoc = mwHome + File.separator + "oms" + File.separator + "install" + File.separator + "requisites" + File.separator + "list"
		        + File.separator;
		resultLoc = mwHome + File.separator + "oms" + File.separator + "sysman" + File.separator + "log" + File.separator + "emprereqkit"
		        + File.separator;
		// Left null so the kit gets no resource locations unless the page sets them before a run.
		prerequisiteResourceLocs = null;
	}

	/**
	 * Sets up the injected credential segment for editing database credentials against an empty
	 * target name of type oracle_emd. setCredsSegmentBean must be called first; otherwise the null
	 * dereference is caught here and only logged as a warning.
	 */
	public void initializeCredBean()
	{
		try
		{
			// set credential activity
			this.credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			this.credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
			this.credsSegmentBean.setStripeName("TARGETS");
			this.credsSegmentBean.setShowBorder(true);
			this.credsSegmentBean.setSupportedCredTypes(new String[] { "DBCreds" });
			this.credsSegmentBean.setAuthenticatingTargetType("oracle_database");

			this.credsSegmentBean.setTarget("", "oracle_emd");

			// Every setting must come before applyInputSettings so that the call sees them.
			this.credsSegmentBean.setAlwaysSaveNewCred(true);
			// Apply the input settings
			this.credsSegmentBean.applyInputSettings();
		}
		catch (Exception e)
		{
			s_log.log(Level.WARNING, "Error in setting credential activity", e);
		}
	}

	public String getLastAction()
	{
		return lastAction;
	}

	public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
	{
		this.credsSegmentBean = credsSegmentBean;
	}

	public EMCredsSegmentBean getCredsSegmentBean()
	{
		return credsSegmentBean;
	}

	/**
	 * Fixed image paths for the result table's status and corrective-action columns.
	 */
	public String getStatusFailedImage()
	{
		return "/images/title_error.png";
	}

	public String getStatusPassedImage()
	{
		return "/images/checkmark.png";
	}

	public String getStatusNotApplicableImage()
	{
		return "/images/notApplicableStatus.gif";
	}

	public String getStatusNotExecuteImage()
	{
		return "/images/notexecuted_sm_qualifier.png";
	}

	public String getCorrectiveActionAutoImage()
	{
		return "/images/auto_mode.png";
	}

	public String getCorrectiveActionManualImage()
	{
		return "/images/manual_mode.png";
	}

	public void setShowSummary(int showSummary)
	{
		this.showSummary = showSummary;
	}

	public int getShowSummary()
	{
		return showSummary;
	}

	public void setCredNameMap(Map<String, EMCredentialInfo> credNameMap)
	{
		this.credNameMap = credNameMap;
	}

	public Map<String, EMCredentialInfo> getCredNameMap()
	{
		return credNameMap;
	}

	public void setSelectedPrivCredential(EMCredentialInfo selectedPrivCredential)
	{
		this.selectedPrivCredential = selectedPrivCredential;
	}

	public EMCredentialInfo getSelectedPrivCredential()
	{
		return selectedPrivCredential;
	}

	public void setSelectedPrivCredentialName(String selectedPrivCredentialName)
	{
		this.selectedPrivCredentialName = selectedPrivCredentialName;
	}

	public String getSelectedPrivCredentialName()
	{
		return selectedPrivCredentialName;
	}

	public void setConnectString(String connectString)
	{
		this.connectString = connectString;
	}

	public String getConnectString()
	{
		return connectString;
	}

	public void setSysUser(String sysUser)
	{
		this.sysUser = sysUser;
	}

	public String getSysUser()
	{
		return sysUser;
	}

	public void setSysPassword(String sysPassword)
	{
		this.sysPassword = sysPassword;
	}

	public String getSysPassword()
	{
		return sysPassword;
	}

	public void setDbRole(String dbRole)
	{
		this.dbRole = dbRole;
	}

	public String getDbRole()
	{
		return dbRole;
	}

	public void setScenario(String scenario)
	{
		this.scenario = scenario;
	}

	public String getScenario()
	{
		return scenario;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public String getAction()
	{
		return action;
	}

	public void setSession(String session)
	{
		this.session = session;
	}

	public String getSession()
	{
		return session;
	}

	public void setOptionalParams(String optionalParams)
	{
		this.optionalParams = optionalParams;
	}

	public String getOptionalParams()
	{
		return optionalParams;
	}

	/**
	 * @param searchString
	 *            the searchString to set
	 */
	public void setSearchString(String searchString)
	{
		this.searchString = searchString;
	}

	/**
	 * @return the searchString
	 */
	public String getSearchString()
	{
		return searchString;
	}

	public void setClonedRepFlag(boolean clonedRepFlag)
	{
		this.clonedRepFlag = clonedRepFlag;
	}

	public boolean getClonedRepFlag()
	{
		return clonedRepFlag;
	}

	public void setPrereqKitTabRenderingStatus(String prereqKitTabRenderingStatus)
	{
		this.prereqKitTabRenderingStatus = prereqKitTabRenderingStatus;
	}

	/**
	 * Raw field access with no cache or database lookup, unlike getPrereqKitTabRenderingStatus.
	 */
	public String getPrereqKitTabRenderingStatus1()
	{
		return prereqKitTabRenderingStatus;
	}

	public void setSrchResList(ArrayList<PrereqSearchResultBean> srchResList)
	{
		this.srchResList = srchResList;
	}

	public ArrayList<PrereqSearchResultBean> getSrchResList()
	{
		return srchResList;
	}

	public void setPrereqPrevRes(ArrayList<EMPrereqResultBean> prereqPrevRes)
	{
		this.prereqPrevRes = prereqPrevRes;
	}

	public ArrayList<EMPrereqResultBean> getPrereqPrevRes()
	{
		return prereqPrevRes;
	}

	public void setShowSearchResult(String showSearchResult)
	{
		this.showSearchResult = showSearchResult;
	}

	public String getShowSearchResult()
	{
		return showSearchResult;
	}

	public void setPrereqResForCatalog(ArrayList<EMPrereqResultBean> prereqResForCatalog)
	{
		this.prereqResForCatalog = prereqResForCatalog;
	}

	public ArrayList<EMPrereqResultBean> getPrereqResForCatalog()
	{
		return prereqResForCatalog;
	}

	/**
	 * @param catalogAction
	 *            the catalogAction to set
	 */
	public void setCatalogAction(String catalogAction)
	{
		this.catalogAction = catalogAction;
	}

	/**
	 * @return the catalogAction
	 */
	public String getCatalogAction()
	{
		return catalogAction;
	}

	public String getVisibleColumn()
	{
		return visibleColumn;
	}

	public void setPrereqState(String prereqState)
	{
		this.prereqState = prereqState;
	}

	public String getPrereqState()
	{
		return prereqState;
	}

	public void setSearchState(String searchState)
	{
		this.searchState = searchState;
	}

	public String getSearchState()
	{
		return searchState;
	}

	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public void setShowResult(String showResult)
	{
		this.showResult = showResult;
	}

	public String getShowResult()
	{
		return showResult;
	}

	/**
	 * Returns null when the variable is not set in the process environment.
	 */
	private String getMWHome()
	{
		return System.getenv("MW_HOME");
	}

	public void setSelectedCredential(String selectedCredential)
	{
		this.selectedCredential = selectedCredential;
	}

	public String getSelectedCredential()
	{
		return selectedCredential;
	}

	/**
	 * Builds a new list from the map values on each call, in the map's iteration order; returns
	 * null when no map has been set.
	 */
	public List<EMCredentialInfo> getCredList()
	{
		List<EMCredentialInfo> credList = null;
		if (null != credNameMap)
		{
			credList = new ArrayList<EMCredentialInfo>(credNameMap.values());
		}
		return credList;
	}

	public void setPrereqResult(ArrayList<EMPrereqResultBean> prereqRes)
	{
		this.prereqRes = prereqRes;
	}

	public ArrayList<EMPrereqResultBean> getPrereqResult()
	{
		s_log.fine("Inside getPrereqResult(########" + prereqRes);
		if(prereqRes == null)
		{
			prereqRes = new ArrayList<EMPrereqResultBean>();
		}
		return prereqRes;
	}

	/**
	 * Builds catalog rows that carry only the version, revision and container id of each selected
	 * entity, and replaces prereqResForCatalog with them. A null selection leaves the current list
	 * untouched, and an empty one yields an empty list.
	 */
	public void populateResListForCatalogPage(List<EMPrereqSelfUpdEntity> selectedRows)
	{
		if (selectedRows == null)
		{
			return;
		}
		ListIterator selectedRowsIter = selectedRows.listIterator();
		ArrayList<EMPrereqResultBean> resultBeanList = new ArrayList<EMPrereqResultBean>();
		while(selectedRowsIter.hasNext()){
			EMPrereqSelfUpdEntity obj = (EMPrereqSelfUpdEntity)selectedRowsIter.next();
			EMPrereqResultBean resBeanObj = new EMPrereqResultBean();
			resBeanObj.setXmlVersion(obj.getXmlVersion());
			resBeanObj.setRevisionNo(obj.getRevisionNo());
			resBeanObj.setContainerId(obj.getContainerId());
			resultBeanList.add(resBeanObj);
		}
		prereqResForCatalog = resultBeanList;
	}

	/**
	 * Order matters: view state is reset and the kit configured before executeMainOperation, and
	 * lastAction is updated only after that returns. An exception from the kit propagates with the
	 * reset state kept, and the connection is then not cleared.
	 */
	public List executePrereq(boolean isSearchAction) throws EMPKException, EMPKStopException, Exception
	{
		System.out.println("Hello:" + getConnectString());

		s_log.fine("Inside execute prereq:" + getConnectString());

		EMPrerequisiteKit emprereqkit = EMPrerequisiteKit.getEmprerequisitekit();

		prereqRes = null;
		prereqPrevRes = null;
		showResult = "overall";
		// Reset the value for search action
		showSearchResult = "overall";
		List returnList = null;
		setArguments(emprereqkit, isSearchAction);

		getOptionalParams();
		prereqState = "0";
		searchState = "0";
		checkResult = null;
		showSummary = 1;

		returnList = emprereqkit.executeMainOperation();
		lastAction = action;

		// Drops the kit's reference to the connection after the run; on a search that connection
		// came from the security context.
		emprereqkit.setConnection(null);

		return returnList;
	}

	/**
	 * Translates bean state into kit flags. A search forces the listPrevResult action, and any
	 * other run uses the page action, compared case-insensitively, so "run prerequisites" also
	 * matches. An unrecognised action sets no action flag. Example: a search with searchString "
	 * " matches no branch, because the search text is blank after trimming.
	 */
	public void setArguments(EMPrerequisiteKit emprereqkit, boolean isSearchAction)
	{
		emprereqkit.setExecutionType(getScenario().toLowerCase(Locale.US));
		emprereqkit.setPrerequisiteResourceLocs(prerequisiteResourceLocs);
		emprereqkit.setPrereqResultLoc(resultLoc);
		emprereqkit.setLogLocation(resultLoc);
		String actionName = null;
		if (isSearchAction)
		{
			actionName = listPrevResult;
		}
		else
		{
			actionName = getAction();
		}
		s_log.fine("Action Name = " + actionName);
		// Reset here so that a previous Run Prerequisites choice does not leave the extra column
		// visible.
		visibleColumn = "false";
		showSummary = 1;
		if (showPrereqActionString.equalsIgnoreCase(actionName))
		{
			emprereqkit.setShowPrereqs(true);

		}
		else if (runPrereqActionString.equalsIgnoreCase(actionName))
		{
			visibleColumn = "true";
			emprereqkit.setRunPrerequisites(true);
			s_log.fine("Column visible value = " + visibleColumn);
		}
		else if (runCorrectiveActionString.equalsIgnoreCase(actionName))
		{
			emprereqkit.setRunCorrectiveActions(true);
		}
		else if (runPostCorrectiveActionString.equalsIgnoreCase(actionName))
		{
			emprereqkit.setRunPostCorrectiveActions(true);
		}
		else if (listPrevResult.equalsIgnoreCase(actionName) && searchString != null && !searchString.trim().equals(""))
		{
			emprereqkit.setListPrevResult(searchString);
		}

		// History is turned off for every run, whether or not it is a search.
		emprereqkit.getEMPrereqKitArguments().setUseHistory(false);
		if (isSearchAction)
		{
			try
			{

				// A search uses the repository connection of the current security context. Any
				// other run connects with the connect string and the SYS credentials held in this
				// bean. If the connection fails, a search goes ahead with no connection, and a
				// warning with the exception is logged.
				EMSecurityContext emsc = EMSecurityContext.getSecurityContext();
				Connection cn = emsc.getConnection();
				emprereqkit.setConnection(cn);
				emprereqkit.setReposUser(cn.getMetaData().getUserName());
			}
			catch (Exception ex)
			{
				s_log.log(Level.WARNING, "Unable to retrieve connection", ex);
			}
		}
		else
		{
			// Non-search path: the repository user is fixed as SYSMAN, the database login comes
			// from the bean's connect string and SYS fields, and the kit gets a fixed component
			// variable and the MINI configuration type.
			String connStr = getConnectString();
			emprereqkit.setConnectString(connStr);
			emprereqkit.setReposUser("SYSMAN");
			emprereqkit.setDBUser(getSysUser());
			emprereqkit.setDBPassword(getSysPassword());
			emprereqkit.setDBRole(getDbRole());
			emprereqkit.getEMPrereqKitArguments().setComponentVarsRaw("repository:EXECUTE_CHECKS_NOSEED_DB_FOUND:false");
			emprereqkit.getEMPrereqKitArguments().setConfigurationType("MINI");
		}

	}

	/**
	 * The cast holds because populateResultBean returns either an ArrayList or null.
	 */
	public void populateCatalogResultBean(List<GenericPrerequisiteResult> resultList, String resFilter)
	{
		prereqResForCatalog = (ArrayList<EMPrereqResultBean>) populateResultBean(resultList, resFilter);
	}

	/**
	 * Returns null and leaves showSummary unchanged for null input; otherwise sets the detail
	 * view. Filters: "all" or null keeps everything. "passed" keeps results that did not fail.
	 * "failed" keeps failed results of fatal or error severity. "problematic" also keeps failed
	 * results of warning severity. Any other value, including "overall", keeps every failed result
	 * and drops the rest.
	 */
	public List<EMPrereqResultBean> populateResultBean(List<GenericPrerequisiteResult> resultList, String resFilter)
	{
		s_log.fine("Inside populateResultBean########0" + resultList);
		if (resultList == null)
			return null;
		showSummary = 0;
		resFilter = (resFilter == null) ? resultFilterAll : resFilter.trim();
		s_log.fine("Inside populateResultBean########1" + resultList);
		ArrayList<EMPrereqResultBean> prereqResList = new ArrayList<EMPrereqResultBean>();
		Iterator iterator = resultList.iterator();
		String prereqId = null;
		while (iterator.hasNext())
		{
			GenericPrerequisiteResult result = (GenericPrerequisiteResult) iterator.next();
			s_log.fine("Inside populateResultBean########1" + result.getName());
			List<String> recoParamList = result.getRecommendationParamList();
			String[] recoParamArr = recoParamList.toArray(new String[recoParamList.size()]);
			s_log.fine("Inside populateResultBean Resouce Bundle Handler Name###" + result.getResourceBundleHandler());
			try
			{
				// Each result is handled in its own try block. A missing bundle key, a null status
				// or, under a filter, a null severity on a failed result drops only that result,
				// with a warning logged.
				ResourceBundle resourceBundle = EMPrereqKitUtil.getResourceBundle(result.getResourceBundleHandler());
				String stat = result.getStatus().trim();
				prereqId = result.getName();

				//Set result filter based on filter chosen.
				boolean includeRes = true;
				// Status and severity are trimmed and compared case-insensitively here. Example:
				// status "FAIL" with severity "Warning" under the "failed" filter is dropped, but
				// under "problematic" it is kept.
				if (!resultFilterAll.equalsIgnoreCase(resFilter))
				{

					//A failed check is kept or dropped depending on its
					//severity and the chosen filter.
					if (stat.equalsIgnoreCase("fail"))
					{
						String sev = result.getSeverity().trim();
						// Filter out results based on severity if
						// problematic
						// and failed only selection is made.
						//
						if (resultFilterProblematicOnly.equalsIgnoreCase(resFilter) && !sev.equalsIgnoreCase("warning") && !sev.equalsIgnoreCase("fatal")
						        && !sev.equalsIgnoreCase("error"))
						{
							includeRes = false;
						}
						else if (resultFilterFailOnly.equalsIgnoreCase(resFilter) && !sev.equalsIgnoreCase("fatal") && !sev.equalsIgnoreCase("error"))
						{
							includeRes = false;
						}
						else if (resultFilterPassOnly.equalsIgnoreCase(resFilter))
						{
							includeRes = false;
						}
					}
					//Otherwise the check did not fail and is kept only
					//when the passed filter is chosen.
					else if (!resultFilterPassOnly.equalsIgnoreCase(resFilter))
					{
						includeRes = false;
					}
				}

				if (includeRes)
				{
					s_log.fine("Inside populateResultBean Resouce Bundle Handler###" + resourceBundle);
					// The result's name, recommendation and detailed recommendation are keys into
					// its own bundle, and the translated texts are formatted next.
					String prereqName = resourceBundle.getString(result.getName());
					String prereqRecom = resourceBundle.getString(result.getRecommendation());
					String prereqDetailRecom = resourceBundle.getString(result.getDetailedRecommendation());
					s_log.fine("Inside populateResultBean Prereq Name" + prereqName);
					s_log.fine("Inside populateResultBean Recomm" + prereqRecom);
					s_log.fine("Inside populateResultBean DetailRecon" + prereqDetailRecom);
					// MessageFormat fills numbered placeholders from the parameter lists; for
					// example, a recommendation "Set {0} to {1}" with parameters A and B becomes
					// "Set A to B".
					MessageFormat mf1 = new MessageFormat(prereqRecom, Locale.US);
					prereqRecom = mf1.format(recoParamArr);
					List<String> detailRecoParamList = result.getDetailedRecommendationParamList();
					String[] detailRecoParamArr = detailRecoParamList.toArray(new String[detailRecoParamList.size()]);
					MessageFormat mf2 = new MessageFormat(prereqDetailRecom, Locale.US);
					prereqDetailRecom = mf2.format(detailRecoParamArr);

					// Compared exactly, without trim or case folding, unlike the filter. A failed
					// check is AUTO when its corrective action has an actions list and MANUAL when
					// it has no corrective action or no actions; every other status gives NA.
					String correctiveAction = "NA";
					if (result.getStatus().equals("fail"))
					{
						if (result.getCorrectiveAction() != null)
						{
							if (result.getCorrectiveAction().getActions() == null)
							{
								correctiveAction = "MANUAL";
							}
							else
							{
								correctiveAction = "AUTO";
							}
						}
						else
						{
							correctiveAction = "MANUAL";
						}
					}
					// Both statuses fall back to NA when either the action object or its compiled
					// status is null.
					String correctiveActionStatus = "NA";
					if (result.getCorrectiveAction() != null)
					{
						if (result.getCorrectiveAction().getCompiledStatus() == null)
						{
							correctiveActionStatus = "NA";
						}
						else
						{
							correctiveActionStatus = result.getCorrectiveAction().getCompiledStatus();
						}
					}

					String postCorrectiveActionStatus = "NA";
					if (result.getPostCorrectiveAction() != null)
					{
						if (result.getPostCorrectiveAction().getCompiledStatus() == null)
						{
							postCorrectiveActionStatus = "NA";
						}
						else
						{
							postCorrectiveActionStatus = result.getPostCorrectiveAction().getCompiledStatus();
						}
					}

					// The id is the untranslated bundle key, and the name is its translation.
					EMPrereqResultBean rb = new EMPrereqResultBean(prereqId, prereqName, stat, prereqRecom, prereqDetailRecom, correctiveAction,
					        correctiveActionStatus, postCorrectiveActionStatus);

					prereqResList.add(rb);
				}
			}
			catch (Exception ex)
			{
				s_log.log(Level.WARNING, "Error while preparing the result: " + prereqId + "Erorr:" + ex.getMessage(), ex);
			}
		}
		return prereqResList;
	}

	/**
	 * Counts results for the summary view and sets showSummary to 1; null input returns null. A
	 * failed result of warning severity counts as a warning, and any other failed result,
	 * including one with null severity, counts as an error. Every other status counts as a pass.
	 * Example: fail/warning, fail/error, pass, pass give pass 2, error 1, warning 1 and total 4.
	 */
	public List<EMPrereqResultBean> populateSummaryResultBean(List<GenericPrerequisiteResult> resultList)
	{
		s_log.fine("Inside populateSummaryResultBean########0" + resultList);
		if (resultList == null)
			return null;
		showSummary = 1;
		int errorCount = 0;
		int warningCount = 0;
		int passCount = 0;
		int totalCount = 0;

		s_log.fine("Inside populateBummaryResultBean########1" + resultList);
		ArrayList<EMPrereqResultBean> prereqResList = new ArrayList<EMPrereqResultBean>();
		Iterator iterator = resultList.iterator();
		String prereqId = null;
		while (iterator.hasNext())
		{
			GenericPrerequisiteResult result = (GenericPrerequisiteResult) iterator.next();
			s_log.fine("Inside populateResultBean########1" + result.getName());
			try
			{
				// Both calls are made only for their exceptions: if either throws, the result is
				// left out of every count.
				EMPrereqKitUtil.getResourceBundle(result.getResourceBundleHandler());
				result.getStatus().trim();
				prereqId = result.getName();
				if (result.getStatus().equals("fail"))
				{
					String sev = result.getSeverity();
					if ((sev != null)&& sev.trim().equalsIgnoreCase("warning"))
					{
						warningCount++;
					}
					else
					{
						errorCount++;
					}
				}
				else
				{
					passCount++;
				}
				totalCount++;
			}
			catch (Exception ex)
			{
				s_log.log(Level.WARNING, "Error while preparing the summary result: " + prereqId + "Erorr:" + ex.getMessage(), ex);
			}
		}
			// Summary page should contain only three entries
			// If the execution is a "Show Prereqs" then this section
			// should not show all the results.
		if (!showPrereqActionString.equalsIgnoreCase(getAction()))
		{
			if (passCount > 0)
			{
				String passString = getMessage("PREREQ_PASS_RESULT_MSG");
				// The label comes from the UI bundle, with fixed English text when none is
				// returned, and is joined to the count with a colon; for example, 3 passes give
				// "<label>:3".
				passString = (passString == null) ? "Number of checks Successful:" + passCount : passString + ":" + passCount;
				EMPrereqResultBean passRes = new EMPrereqResultBean(passString);
				prereqResList.add(passRes);
			}
			if (errorCount > 0)
			{
				String failString = getMessage("PREREQ_FAIL_RESULT_MSG");
				failString = (failString == null) ? "Number of checks failed:" + errorCount : failString + ":" + errorCount;
				EMPrereqResultBean failRes = new EMPrereqResultBean(failString);
				prereqResList.add(failRes);
			}
			if (warningCount > 0)
			{
				String warningString = getMessage("PREREQ_WARNING_RESULT_MSG");
				warningString = (warningString == null) ? "Number of warnings:" + warningCount : warningString + ":" + warningCount;
				EMPrereqResultBean warnRes = new EMPrereqResultBean(warningString);
				prereqResList.add(warnRes);
			}

		}
		else
		{
			if (totalCount > 0)
			{
				String countString = getMessage("PREREQ_CHECKCOUNT_RESULT_MSG");
				countString = (countString == null) ? "Total Number of checks :" + totalCount : countString + ":" + totalCount;
				EMPrereqResultBean countRes = new EMPrereqResultBean(countString);
				prereqResList.add(countRes);
			}
		}

		return prereqResList;
	}

	/**
	 * Returns null only when BundleFactory yields no bundle; a missing key makes
	 * ResourceBundle.getString throw MissingResourceException, which the summary code does not
	 * catch.
	 */
	public String getMessage(String keyName)
	{
		String msg = null;
		ResourceBundle resourceBundle = BundleFactory.getBundle(RESOURCE_BUNDLE_NAME);
		if (resourceBundle != null)
		{
			msg = resourceBundle.getString(keyName);
		}
		return msg;
	}

	public void setPrerequisiteResourceLocs(String prerequisiteResourceLocs)
	{
		this.prerequisiteResourceLocs = prerequisiteResourceLocs;
	}

	public String getPrerequisiteResourceLocs()
	{
		return prerequisiteResourceLocs;
	}

	/**
	 * Get the tab rendering status
	 */
	public String getPrereqKitTabRenderingStatus()
	{
		Connection conn = null;
		CallableStatement stmt = null;
		try
		{
			prereqKitTabRenderingStatus = (String) propMap.get(PROP_SHOW_EMPREREQKIT);
			if (prereqKitTabRenderingStatus != null)
			{
				return prereqKitTabRenderingStatus;
			}
			EMExecutionContext context = EMExecutionContext.getExecutionContext();
			conn = context.getConnection();
			// JDBC call escape: parameter 1 receives the VARCHAR result, and parameter 2 passes
			// the property name.
			String getpropstatement = "{? = call EM_UPGSOLN_UTIL.GET_UPGRADE_PROPERTY(?)}";
			stmt = conn.prepareCall(getpropstatement);
			stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
			stmt.setString(2, "ENABLE_EMPREREQKIT_TAB");
			stmt.execute();
			String enableTab = stmt.getString(1);
			if (enableTab != null)
			{
				if (enableTab.equalsIgnoreCase("FALSE"))
				{
					prereqKitTabRenderingStatus = "false";
				}
				else
				{
					prereqKitTabRenderingStatus = "true";
				}
			}
			else
			{
				prereqKitTabRenderingStatus = "true";
			}
			propMap.put(PROP_SHOW_EMPREREQKIT, prereqKitTabRenderingStatus);
			return prereqKitTabRenderingStatus;

		}
		catch (SQLException e)
		{
			if (s_log.isFinestEnabled())
			{
				s_log.finest(e.getMessage());
			}
			// Every error code returns "true"; only codes other than the two listed are logged at
			// SEVERE.
			switch (e.getErrorCode())
			{
			case 942:
				// no properties table there, hence block should be allowed to
				// load (this is the best we can)
				return "true";
			case 4043:
				// no properties table there, hence block should be allowed to
				// load (this is the best we can)
				return "true";
			default:
				s_log.log(Level.SEVERE, "Not able to find ENABLE_EMPREREQKIT_TAB", e);
				// returning the same default value because there could be
				// multiple reasons for it to fail.
				return "true";
			}
		}
		finally
		{
			try
			{
				// Runs on every path, including the cached early return, where both references are
				// still null.
				if (conn != null)
				{
					conn.close();
				}
				if (stmt != null)
				{
					stmt.close();
				}
			}
			catch (Exception e)
			{
				s_log.log(Level.SEVERE, "Not able to close connection or statement", e);
			}
		}
	}

	// Doubles single quotes so the value can sit inside a SQL string literal
	private static String quoteLiteral(String value)
	{
		return (value == null) ? null : value.replace("'", "''");
	}

	/**
	 * For each selected entity, unpacks its stored archive into
	 * <MW_HOME>/oms/sysman/log/emprereqkit/<timestamp>/<container>_<version>_<revision>/install/requisites/.
	 * It returns entries of the form container=directory joined by commas. Example: two entities
	 * give "c1=<dir1>,c2=<dir2>". Returns null when nothing is selected or on any exception, and
	 * an empty string for an empty selection.
	 */
	public String downlodSelectedresource()
	{
		StringBuffer sb = new StringBuffer();
		String xmlResLoc = null;
		if (selectedResources != null)
		{
			try
			{

				EMSecurityContext emsc = EMSecurityContext.getSecurityContext();
				Connection conn = emsc.getConnection();
				Iterator itr = selectedResources.iterator();
				// A single timestamp is taken before the loop, so every entity of one call lands
				// under the same parent directory.
				String timeStamp = EMPrereqKitUtil.getDirFormattedTimeStamp();
				boolean first = true;
				while (itr.hasNext())
				{
					EMPrereqSelfUpdEntity esue = (EMPrereqSelfUpdEntity) itr.next();
					String vno = esue.getXmlVersion();
					String rno = esue.getRevisionNo();
					String cId = esue.getContainerId();
					String resLoc = getMWHome() + File.separator + "oms" + File.separator + "sysman" + File.separator + "log" + File.separator
					        + "emprereqkit" + File.separator + timeStamp + File.separator + cId + "_" + vno + "_" + rno;

					String extractPath = resLoc + File.separator + "install" + File.separator + "requisites" + File.separator;
					// The query matches version, container id and revision, with a null revision
					// compared as '0'.
					String query = "select XMLS_ZIP from EM_PREREQKIT_XMLS where XML_RELEASE_META_VERSION='" + quoteLiteral(vno) + "'" + " and container_id = '"
					        + quoteLiteral(cId) + "' and nvl(revision_no,'0')='" + quoteLiteral(rno) + "'";
					s_log.log(Level.FINE, "Downloading the prereq resources to  :" + extractPath);
					// mkdirs also creates missing parent directories; the reported location is
					// resLoc, the parent of the extraction path.
					File extractDir = new File(extractPath);
					if (!extractDir.exists())
					{
						extractDir.mkdirs();
					}

					EMPrereqKitUtil.getExtractBLOB(query, extractDir, conn);
					// A comma goes before every entry except the first.
					if (!first)
						sb.append(",");
					sb.append(cId + "=" + resLoc);
					first = false;

				}
				xmlResLoc = sb.toString();
				s_log.log(Level.FINE, "Downloading the prereq resources to  :" + xmlResLoc);
			}
			catch (Exception ex)
			{
				// Any failure discards the whole result string, but directories and files
				// extracted by earlier iterations stay on disk.
				s_log.log(Level.WARNING, "Error while downloading xmls  :" + ex.getMessage());
			}
		}
		return xmlResLoc;
	}

	public void setSelectedResources(List<EMPrereqSelfUpdEntity> selectedResources)
	{
		this.selectedResources = selectedResources;
	}

	public List<EMPrereqSelfUpdEntity> getSelectedResources()
	{
		return selectedResources;
	}

	/**
	 * Creates the credential segment through the factory when none was injected, then points it at
	 * the first target returned for the repository type, as name and type. Unlike
	 * initializeCredBean, it uses a real target, hides the test button and blanks the instruction.
	 * An empty target list throws on get(0), and the exception is caught and logged.
	 */
	public void updateCredsSegBean()
	{
		if (credsSegmentBean == null)
		{
			credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("emprereqkit_cred_bean");
		}
		System.out.println(" CREDS SEGMENT BEAN :" + credsSegmentBean);
		if (null != credsSegmentBean)
		{
			try
			{
				// Cleared first so that a selection from an earlier configuration does not carry
				// over.
				credsSegmentBean.clearCurrentSelection();
				ArrayList targets = EMPrereqkitModelUtil.getTargetDBNameAndType("oracle_emrep");
				String[] target = (String[]) targets.get(0);

				// set credential activity, if credsSegmentBean is not null
				credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
				credsSegmentBean.setStripeName("TARGETS");
				credsSegmentBean.setShowBorder(true);
				credsSegmentBean.setSupportedCredTypes(new String[] { "DBCreds" });
				credsSegmentBean.setAuthenticatingTargetType("oracle_database");
				credsSegmentBean.setTarget(target[0], target[1]);

				credsSegmentBean.setAlwaysSaveNewCred(true);
				// Apply the input settings
				credsSegmentBean.applyInputSettings();
				// These two are set after applyInputSettings, so they are applied outside that
				// call.
				credsSegmentBean.setShowTestButton(false);
				credsSegmentBean.setInstruction("");
			}
			catch (EMCredentialException e)
			{
				s_log.log(Level.WARNING, "Error in setting credential activity", e);
			}
			catch (Exception ex)
			{
				s_log.log(Level.WARNING, "Error in setting credential activity", ex);
			}
		}
	}

	public void setSelectedCredOption(String selectedCredOption)
	{
		this.selectedCredOption = selectedCredOption;
	}

	public String getSelectedCredOption()
	{
		return selectedCredOption;
	}

	public void setCheckResult(List checkResult)
	{
		this.checkResult = checkResult;
	}

	public List getCheckResult()
	{
		return checkResult;
	}

	public void setSearchResult(List searchResult)
	{
		this.searchResult = searchResult;
	}

	public List getSearchResult()
	{
		return searchResult;
	}

}
