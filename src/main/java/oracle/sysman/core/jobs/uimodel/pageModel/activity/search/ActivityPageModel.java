/*
 * Holds the state behind the job activity search page: one node factory per standard criteria
 * type, a JobRunDAO that holds the current criteria values, the job runs they match, and the
 * criteria tree shown to the user. The integrator setters (setJobStatus, setJobName and the
 * others) gather page parameters, and initializeActivityModel consumes them once. Those parameters
 * take effect only if the setters run before it. It picks the starting criteria from those
 * parameters, then from the session, then from defaults. loadCurrentCriteriaList or
 * loadCriteriaList then pushes criteria into the DAO, reloads runs and rebuilds the tree with
 * matching nodes selected. View type and criteria history are kept in the HTTP session so they
 * survive across requests.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search;

import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao.JobRunDAO;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao.SavedSearchDAO;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.navigator.SavedSearch;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.navigator.SearchCriteriaHistory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.table.JobRunRow;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.children.NodeChildren;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.JobNameNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.JobOwnerNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.JobStartTimeNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.JobTypeNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.NodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.TargetNameNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.factory.TargetTypeNodeFactory;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.nodeloader.JobStartTimeNodeLoader;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.queryloader.QueryLoader;
import oracle.sysman.emSDK.job.ui.JobSearchFields;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobConstants;
import oracle.sysman.resources.eml.jobs.JobsResource;

public class ActivityPageModel
{
    /**
     * getJobRunView maps each ActivityViewType to one of these three strings.
     */
    public static final String LIST_JOB_RUN_VIEW = "LIST";
    public static final String TIMELINE_JOB_RUN_VIEW = "TIMELINE";
    public static final String SUMMARY_JOB_RUN_VIEW = "SUMMARY";
    
    private static Logger                 m_logger = Logger
                                                           .getLogger(ActivityPageModel.class);
    /**
     * Filled once by the constructor, in the order of CriteriaType.getStandardCriteriaTypes().
     * That order also sets the order of the top-level nodes in the criteria tree.
     */
    private List<NodeFactory>             m_nodeFactoryList = new ArrayList<NodeFactory>();
    /**
     * Holds the current value of every criterion. The factories register their criteria here, and
     * each search reads back from it.
     */
    private JobRunDAO                     m_jobRunDAO = new JobRunDAO();
    private SavedSearchDAO                m_savedSearchDAO = new SavedSearchDAO();
    /**
     * Job runs loaded by the last generateCriteriaList call. It stays null until that method runs.
     */
    private List<JobRunRow>               m_jobRuns = null;
    /**
     * Rebuilt from scratch on every generateCriteriaList call, one top-level node per factory.
     */
    private List<SearchTreeNode>          m_criteriaList = new ArrayList<SearchTreeNode>();
    /**
     * Set only by initializeActivityModel, so getCurrentHistoryItem and loadCurrentCriteriaList
     * need that method to have run first.
     */
    private SearchCriteriaHistory         m_searchHistory = null;
    private String                        m_pageTitle = "";
    private ActivityViewType              m_viewType = null;                                                          // META-INFO:
                                                                                                                       // Default
                                                                                                                       // will
                                                                                                                       // be
                                                                                                                       // picked
                                                                                                                       // up
                                                                                                                       // from
                                                                                                                       // servlet
                                                                                                                       // request

    // Defaults to the job type criteria so that it is never null.
    private String                        m_attribute1 = CriteriaType.JOB_TYPE
                                                               .getInternalName();
    /**
     * Unlike m_attribute1, this starts as the literal "NONE" rather than a criteria internal name.
     */
    private String                        m_attribute2 = "NONE";
    /**
     * Criteria collected from the integrator setters. initializeActivityModel uses them as the
     * starting search only while m_integratorParamsInjected is true.
     */
    private List<SearchCriteria>          m_searchCriteriaPageParams = new ArrayList<SearchCriteria>();
    /**
     * Set by any integrator setter that adds a criterion. initializeActivityModel clears it, so
     * the same parameters are not applied again on a later initialization.
     */
    private boolean                       m_integratorParamsInjected = false;
    private SavedSearch                   m_activeSavedSearch = null;
    private boolean                       m_summaryNavigation = false;

    public enum ActivityViewType
    {
        TIMELINE_VIEW,
        SUMMARY_VIEW,
        LIST_VIEW
    }

    public ActivityPageModel()
    {
        // Called with the client locale and the jobs resource bundle name. The returned bundle is
        // not kept.
        NLSUtil.getBundle(AdfUtil.getClientLocale(),
                          JobsResource.class.getName());
        // Runs in the constructor so that the integrator setters, which search m_nodeFactoryList
        // for a specific factory type, find the factories already built.
        initializeNodeFactoryList();
    }

    public void initializeActivityModel()
    {
        // Initialize view type from session to persist user choice of timeline
        // vs. list vs. summary.
        HttpServletRequest request = (HttpServletRequest) AdfUtil
                .servletRequest();
        HttpSession session = request.getSession();
        ActivityViewType viewType = (ActivityViewType) session
                .getAttribute("jobActivityViewType");
        // Writes the chosen value back through setViewType, so the session always holds a view
        // type after this line, with LIST_VIEW as the fallback.
        setViewType(viewType != null ? viewType : ActivityViewType.LIST_VIEW);
        List<List<SearchCriteria>> searchCriteriaHistoryToLoad = (List<List<SearchCriteria>>) session
                                                                         .getAttribute("jobSearchCriteriaHistory");
        List<SearchCriteria> searchCriteriaToLoad = (List<SearchCriteria>) session
                                                            .getAttribute("jobSearchCriteria");
        if (searchCriteriaHistoryToLoad == null)
        {
            // With no history in the session, a fresh list is started. Otherwise later additions
            // go into the same list object that the session attribute refers to.
            searchCriteriaHistoryToLoad = new ArrayList<List<SearchCriteria>>();
        }

        // If integrator passed search parameters they are loaded as the
        // current search criteria.
        if (isIntegratorParamsInjected())
        {
            // Cleared before use, so the injected parameters are applied by one initialization
            // only. If the parameter list is empty, the session criteria (or defaults) are kept.
            setIntegratorParamsInjected(false);
            if (m_searchCriteriaPageParams.size() > 0)
            {
                searchCriteriaHistoryToLoad.add(m_searchCriteriaPageParams);
                searchCriteriaToLoad = m_searchCriteriaPageParams;
            }
        }
        // Precedence is integrator parameters, then session criteria, then defaults. Session
        // criteria loaded as they are do not add a new history entry. Defaults are appended to the
        // history as a new entry.
        if (searchCriteriaToLoad == null)
        {
            searchCriteriaToLoad = generateDefaultSearchCriteria();
            searchCriteriaHistoryToLoad.add(searchCriteriaToLoad);
        }
        // Initialize browser history panel.
        setSearchHistory(new SearchCriteriaHistory(searchCriteriaToLoad,
                                                   searchCriteriaHistoryToLoad));
    }

    /**
     * User selects some of the custom added values in the search list. Since
     * the search list is cleared and repopulated after a search occurs we need
     * to add these custom items to our tree model.
     */
    public void addCustomQueryItemsToTreeModel(
            List<SearchCriteria> savedSearchCriteria)
    {
        // Outer loop iterates over the saved search's criteria
        for (SearchCriteria searchCriteria : savedSearchCriteria)
        {
            // Inner loop iterates over the factory list
            for (NodeFactory nodeFactory : getNodeFactoryList())
            {
                // Get class name
                String factorySearchCriteriaClassName = nodeFactory
                        .getSearchCriteria().getClass().getName();
                // A factory matches a criterion only when the runtime classes of both criteria
                // objects have exactly the same name, so subclasses do not match.
                String savedSearchCriteriaClassName = searchCriteria.getClass()
                        .getName();
                // If factory class name and saved search's class name is same
                // add the values into
                // search list
                if (factorySearchCriteriaClassName
                        .equals(savedSearchCriteriaClassName))
                {
                    QueryLoader queryLoader = nodeFactory.getQueryLoader();
                    if (queryLoader != null)
                    {
                        String criteriaValue = searchCriteria
                                .getCriteriaValue();
                        String uiCriteriaValue = searchCriteria
                                .getUiCriteriaValue();
                        // Nothing is added unless both the internal and the UI value are present.
                        if (criteriaValue != null && uiCriteriaValue != null)
                        {
                            // Split comma separated criteria values
                            String[] criteriaValues = criteriaValue
                                    .split(", ");
                            // The i-th UI value is paired with the i-th internal value. For
                            // example, internal "a, b" with UI "A, B" adds ("A","a") and then
                            // ("B","b"). The two strings are expected to list the same number of
                            // entries.
                            String[] uiCriteriaValues = uiCriteriaValue
                                    .split(", ");
                            int i = 0;
                            for (String value : criteriaValues)
                            {
                                queryLoader.addQueryItemToTreeModel(
                                        uiCriteriaValues[i++], value);
                            }
                        }
                    }
                    // Stops at the first factory whose criteria class matches, even when that
                    // factory has no query loader.
                    break;
                }
            }
        }
    }

    public void initializeNodeFactoryList()
    {
        for (CriteriaType standardCriteria : CriteriaType
                .getStandardCriteriaTypes())
        {
            // Each criteria type names its factory class. The factory is created through a public
            // constructor that takes this model.
            Class criteriaFactoryClass = standardCriteria.getCriteriaFactory();
            try
            {
                NodeFactory criteriaFactory = (NodeFactory) criteriaFactoryClass
                        .getConstructor(ActivityPageModel.class)
                        .newInstance(this);
                
                // Registers the factory's criteria object on the DAO, so the DAO knows every
                // criterion before any search runs.
                getJobRunDAO().setSearchCriteria(criteriaFactory.getSearchCriteria());
                m_nodeFactoryList.add(criteriaFactory);
            }
            catch (NoSuchMethodException nsme)
            {
                //ignore
            }
            catch (InvocationTargetException nsme)
            {
                //ignore
            }
            catch (IllegalAccessException nsme)
            {
                //ignore
            }
            catch (InstantiationException nsme)
            {
                //ignore
            }
        }
    }

    public List<SearchCriteria> generateDefaultSearchCriteria()
    {
        // Stays null unless a default saved search with a non-null criteria list is found.
        List<SearchCriteria> defaultSearchCriteria = null;
        // Set the default criteria of every factory.
        for (NodeFactory factory : getNodeFactoryList())
        {
            SearchCriteria searchCriteria = factory
                    .getDefaultSearchCriteria();
            // First resets the DAO to each factory's default criteria value. A default saved
            // search found below can still replace the returned list, but the DAO keeps these
            // defaults.
            getJobRunDAO().setSearchCriteria(searchCriteria);
        }
        // Use the criteria of the default saved search, if there is one.
        for (SavedSearch savedSearch : getSavedSearches())
        {
            // Only the first saved search flagged as default is used, because of the break below.
            if (savedSearch.isDefaultSearch())
            {
                defaultSearchCriteria = savedSearch.getSearchCriteriaList();
                if (defaultSearchCriteria != null)
                {
                    // Custom values in the saved search may not exist among the tree's built-in
                    // nodes, so they are added to the matching query loaders before the tree is
                    // rebuilt.
                    addCustomQueryItemsToTreeModel(defaultSearchCriteria);
                }
                break;
            }
        }
        // Without a usable default saved search, returns whatever criteria the DAO reports as set
        // after the factory defaults above.
        return defaultSearchCriteria != null ? defaultSearchCriteria
                : getJobRunDAO().getSearchCriteriaWhichAreSet();
    }

    public List<SearchTreeNode> loadCurrentCriteriaList()
    {
        // Depends on initializeActivityModel having set the search history. Otherwise
        // getSearchHistory() is null.
        return loadCriteriaList(getSearchHistory().getCurrentHistoryItem());
    }

    public List<SearchTreeNode> loadCriteriaList(
            List<SearchCriteria> criteriaList)
    {
        // The DAO's criteria must be replaced before generateCriteriaList, which both queries runs
        // and marks selections from the DAO's current values.
        getJobRunDAO().resetCriteria(criteriaList);
        return generateCriteriaList();
    }

    /**
     * Each factory's search criteria object is read here after the DAO has been updated. The
     * selection marking therefore reflects the values set through resetCriteria or updateCriteria.
     */
    public List<SearchTreeNode> generateCriteriaList()
    {
        m_criteriaList = new ArrayList<SearchTreeNode>();
        // Job runs are loaded before the tree is built, using whatever criteria the DAO holds at
        // this moment.
        m_jobRuns = getJobRunDAO().loadJobSearchData();
        
        for (NodeFactory criteriaFactory : getNodeFactoryList())
        {
            NodeChildren nodeChildren = criteriaFactory.getNodeChildren();
            SearchCriteria searchCriteria = criteriaFactory
                    .getSearchCriteria();
            String criteriaInternalName = searchCriteria.getInternalName();
            List<SearchTreeNode> criteriaChildren = new ArrayList<SearchTreeNode>();
            if (nodeChildren != null)
            {
                // Children come from two optional sources: fixed nodes from NodeChildren and
                // dynamic nodes from the factory's node loader. A factory with neither gets an
                // empty child list.
                criteriaChildren.addAll(nodeChildren.getStaticChildren());
            }
            if (criteriaFactory.getNodeLoader() != null)
            {
                criteriaChildren.addAll(criteriaFactory.getNodeLoader()
                        .getNodes());
            }
            boolean isMultiValuedCriteriaNode = criteriaFactory
                    .isMultiValuedCriteria();
            // Selection runs before the "search" node is appended, so that node is never checked
            // or selected.
            selectChildrenForSearchCriteria(criteriaChildren, searchCriteria,
                                            isMultiValuedCriteriaNode);
            if (criteriaFactory.getQueryLoader() != null)
            {
                // The extra "search" child carries the query loader, which lets the user add
                // values not listed among the other children.
                criteriaChildren.add(new SearchTreeNode(null, "search", criteriaFactory
                        .getQueryLoader()));
            }
            SearchTreeNode criteriaNode = new SearchTreeNode(
                    criteriaInternalName,
                    searchCriteria.getNodeType().getType(),
                    searchCriteria.getNodeType().getString(),
                    String.valueOf(searchCriteria.getNodeType()
                            .getInternalCode()), criteriaChildren,
                    searchCriteria.getNodeType().isNonFunctional());
            // Quick query is enabled exactly for criteria that accept several values.
            criteriaNode.setQuickQueryEnabled(isMultiValuedCriteriaNode);
            m_criteriaList.add(criteriaNode);
        }
        return m_criteriaList;
    }

    /**
     * Marks, in place, which nodes in the tree match the criterion's UI value. It recurses into
     * the children of unselected nodes, so a match can sit at any depth. With checkComposition
     * true, the value is a ", "-separated list and each listed entry can select a node. Otherwise
     * only one node, matched case-insensitively, is selected.
     */
    private void selectChildrenForSearchCriteria(
            List<SearchTreeNode> criteriaChildren,
            SearchCriteria searchCriteria, boolean checkComposition)
    {
        String searchCriteriaValue = searchCriteria.getUiCriteriaValue();
        String criteriaInternalName = searchCriteria.getInternalName();
        // An empty criterion value or an empty or null child list leaves all nodes untouched. This
        // case also ends the recursion at leaves.
        if (LangUtil.isEmpty(searchCriteriaValue) || criteriaChildren == null
                || criteriaChildren.size() <= 0)
        {
            return;
        }
        for (SearchTreeNode child : criteriaChildren)
        {
            // Only nodes belonging to this criterion, matched case-insensitively by internal name,
            // are checked. Other nodes, and their subtrees, are skipped.
            if (criteriaInternalName.equalsIgnoreCase(child.getInternalName()))
            {
                boolean selectChild = false;
                if (checkComposition)
                {
                    // Membership here is case-sensitive, unlike the single-value comparison below.
                    // For example, "Failed, Succeeded" selects a child whose UI value is
                    // "Succeeded" but not one with "succeeded".
                    selectChild = Arrays.asList(
                            searchCriteriaValue
                                    .split(", "))
                            .contains(child.getUiCriteriaValue());
                }
                else
                {
                    selectChild = searchCriteriaValue.equalsIgnoreCase(child
                            .getUiCriteriaValue());
                }
                // A selected node is flagged multi-valued only when the list has two or more
                // entries. A single entry such as "Failed" clears the flag even for a multi-valued
                // criterion.
                if (checkComposition && selectChild
                        && searchCriteriaValue
                                .split(", ").length > 1)
                {
                    child.setMultiValuedCriteria(true);
                }
                else
                {
                    child.setMultiValuedCriteria(false);
                }
                child.setSelected(selectChild);
                // Only unselected nodes are searched further, so descendants of a selected node
                // keep their previous state.
                if (!selectChild)
                {
                    selectChildrenForSearchCriteria(child.getChildren(),
                                                    searchCriteria,
                                                    checkComposition);
                }
                if (!checkComposition && selectChild)
                {
                    // For single valued criteria.
                    // We can stop searching for criteria once we find it.
                    break;
                }
            }
        }
    }

    public void updateCriteria(String criteriaName, String uiCriteriaValue,
            String internalCriteriaValue, boolean isSelection)
    {
        // Replaces the criterion value rather than appending to it.
        updateCriteria(criteriaName, uiCriteriaValue, internalCriteriaValue,
                isSelection, false);
    }

    public void updateCriteria(String criteriaName, String uiCriteriaValue,
            String internalCriteriaValue, boolean isSelection,
            boolean appendCriteriaValue)
    {
        getJobRunDAO().updateCriteria(criteriaName, uiCriteriaValue,
                internalCriteriaValue, isSelection, appendCriteriaValue);
    }

    public boolean isSearchDataCreated()
    {
        // True once the DAO holds any search data.
        return !getJobRunDAO().getSearchData().isEmpty();
    }

    public List<NodeFactory> getNodeFactoryList()
    {
        return m_nodeFactoryList;
    }

    public JobRunDAO getJobRunDAO()
    {
        return m_jobRunDAO;
    }

    public List<SearchTreeNode> getCriteriaList()
    {
        return m_criteriaList;
    }

    public void setPageTitle(String pageTitle)
    {
        m_pageTitle = pageTitle;
    }

    public String getPageTitle()
    {
        return m_pageTitle;
    }

    public List<SavedSearch> getSavedSearches()
    {
        return getSavedSearchDAO().getSavedSearches();
    }

    public void setSearchHistory(SearchCriteriaHistory searchHistory)
    {
        m_searchHistory = searchHistory;
    }

    public SearchCriteriaHistory getSearchHistory()
    {
        return m_searchHistory;
    }

    /**
     * Fails if the search history has not yet been set by initializeActivityModel.
     */
    public List<SearchCriteria> getCurrentHistoryItem()
    {
        return m_searchHistory.getCurrentHistoryItem();
    }

    public List<JobRunRow> getJobRuns()
    {
        return m_jobRuns;
    }

    public void setSavedSearchDAO(SavedSearchDAO savedSearchDAO)
    {
        // Lets a different saved-search source be used. getSavedSearches,
        // generateDefaultSearchCriteria and setActiveSavedSearch all read through this DAO.
        this.m_savedSearchDAO = savedSearchDAO;
    }

    public SavedSearchDAO getSavedSearchDAO()
    {
        return m_savedSearchDAO;
    }

    public void setViewType(ActivityViewType viewType)
    {
        // Persist user choice of timeline vs. list vs. summary to session.
        HttpServletRequest request = (HttpServletRequest) AdfUtil
                .servletRequest();
        HttpSession session = request.getSession();
        // Every change is stored in the session under the key that initializeActivityModel reads,
        // so the choice carries over to the next page load. This needs an active servlet request.
        session.setAttribute("jobActivityViewType",
                             viewType);
        m_viewType = viewType;
    }

    public ActivityViewType getViewType()
    {
        return m_viewType;
    }

    public void setListView()
    {
        setViewType(ActivityViewType.LIST_VIEW);
    }

    public boolean isListView()
    {
        return getViewType() == ActivityViewType.LIST_VIEW;
    }

    public void setTimelineView()
    {
        setViewType(ActivityViewType.TIMELINE_VIEW);
    }

    public boolean isTimelineView()
    {
        return getViewType() == ActivityViewType.TIMELINE_VIEW;
    }

    public void setSummaryView()
    {
        setViewType(ActivityViewType.SUMMARY_VIEW);
    }

    public boolean isSummaryView()
    {
        return getViewType() == ActivityViewType.SUMMARY_VIEW;
    }

    public void setAttribute1(String attribute1)
    {
        m_attribute1 = attribute1;
    }

    public String getAttribute1()
    {
        return m_attribute1;
    }

    public void setAttribute2(String attribute2)
    {
        m_attribute2 = attribute2;
    }

    public String getAttribute2()
    {
        return m_attribute2;
    }

    public void setJobStatus(String jobStatus)
    {
        // A null or empty status adds nothing and leaves the injected flag unchanged.
        if (jobStatus != null && jobStatus.length() > 0)
        {
            int status = 0;
            try
            {
                status = Integer.parseInt(jobStatus);
                // The value -999 is treated like an absent status, so no criterion is added.
                if (status == -999)
                {
                    jobStatus = null;
                }
            }
            catch (NumberFormatException nfe)
            {
                // A non-numeric status is logged and dropped. Any numeric value other than -999 is
                // kept as the original string.
                m_logger.log(
                        Level.WARNING,
                        "Integrator sent wrong value for job status="
                                + jobStatus);
                jobStatus = null;
            }
            if (jobStatus != null)
            {
                setIntegratorParamsInjected(true);
                m_searchCriteriaPageParams.add(SearchCriteria
                        .generateSearchCriteria(CriteriaType.JOB_STATUS
                                .getInternalName(), jobStatus));
            }
        }
    }

    public void setJobStartTime(String jobStartTime)
    {
        if (jobStartTime != null && jobStartTime.length() > 0)
        {
            boolean customStartTime = false;
            int startTime = 0;
            try
            {
                // If parsing fails, startTime stays 0 and goes through the same constant
                // comparisons below. The chain ends in the else branch unless some constant equals
                // 0.
                startTime = Integer.parseInt(jobStartTime);
            }
            catch (NumberFormatException nfe)
            {
                m_logger.log(
                        Level.WARNING,
                        "Integrator sent wrong value for job start time="
                                + jobStartTime);
            }
            // Day, three-day and month constants turn the string into the matching display label.
            // Any other number clears the value so that no criterion is added.
            if (startTime == JobConstants.JOB_TIMEFRAME_DAY.intValue())
            {
                jobStartTime = CriteriaType.START_TIME_LAST_TWENTY_FOUR_HRS
                        .getString();
            }
            else if (startTime == JobConstants.JOB_TIMEFRAME_THREE_DAYS
                    .intValue())
            {
                jobStartTime = CriteriaType.START_TIME_LAST_THREE_DAYS
                        .getString();
            }
            else if (startTime == JobConstants.JOB_TIMEFRAME_WEEK.intValue())
            {
                // The week constant keeps the raw parameter string as the display value and builds
                // an explicit date range instead of a label.
                customStartTime = true;
            }
            else if (startTime == JobSearchFields.JOB_TIMEFRAME_MONTH
                    .intValue())
            {
                jobStartTime = CriteriaType.START_TIME_LAST_MONTH.getString();
            }
            else
            {
                jobStartTime = null;
            }
            if (jobStartTime != null)
            {
                String startTimeStr = null;
                if (customStartTime)
                {
                    String internalStartTime = null;
                    Calendar currentTime = Calendar.getInstance(Locale
                            .getDefault());
                    // The range start is now shifted by startTime days, and the range end is the
                    // current time. Both are formatted as "MMM d, yyyy hh:mm:ss a" in the default
                    // locale and joined with "-".
                    currentTime.add(Calendar.DAY_OF_MONTH, startTime);
                    Calendar referenceTime = Calendar.getInstance(Locale
                            .getDefault());
                    DateFormat formatter = new SimpleDateFormat(
                            "MMM d, yyyy hh:mm:ss a",
                            Locale.getDefault());
                    internalStartTime = formatter.format(currentTime.getTime())
                            + "-"
                            + formatter.format(referenceTime.getTime());

                    for (NodeFactory nodeFactory : getNodeFactoryList())
                    {
                        // The range is used only when a JobStartTimeNodeFactory exists. Its loader
                        // receives the raw parameter as a custom node so that the tree can show
                        // and select it. Without that factory, startTimeStr stays null.
                        if (nodeFactory instanceof JobStartTimeNodeFactory)
                        {
                            JobStartTimeNodeLoader nodeLoader = (JobStartTimeNodeLoader) nodeFactory
                                    .getNodeLoader();
                            nodeLoader.addCustomNodeToTreeModel(jobStartTime);
                            startTimeStr = internalStartTime;
                            break;
                        }
                    }
                }
                else
                {
                    // For the label cases, the internal value is the parsed constant as a string,
                    // while the display value is the label chosen above.
                    startTimeStr = String.valueOf(startTime);
                }
                setIntegratorParamsInjected(true);
                // Unlike the other setters, this passes both a display string and a separate
                // internal value to generateSearchCriteria.
                m_searchCriteriaPageParams.add(SearchCriteria
                        .generateSearchCriteria(CriteriaType.JOB_START_TIME
                                .getInternalName(), jobStartTime, startTimeStr,
                                false));
            }
        }
    }

    public void setTargetType(String targetType)
    {
        if (targetType != null && targetType.length() > 0)
        {
            // If integrator passed target name constant for all composite
            // targetless or all targets.
            int targetConstant;
            try
            {
                // Numbers select either the "all targetless" or the "all targets" category label.
                // Any other number drops the parameter.
                targetConstant = Integer.parseInt(targetType);
                if (targetConstant == JobSearchFields.TARGETLESS_CATEGORY
                        .intValue())
                {
                    targetType = CriteriaType.TARGET_TYPE_ALL_TARGETLESS
                            .getString();
                }
                else if (targetConstant == JobSearchFields.ALL_TARGET_CATEGORY
                        .intValue())
                {
                    targetType = CriteriaType.TARGET_TYPE_ALL_TARGETS
                            .getString();
                }
                else
                {
                    targetType = null;
                }
            }
            catch (NumberFormatException nfe)
            {
                // Not a constant: add it to the tree model as a custom
                // target type.
                for (NodeFactory nodeFactory : getNodeFactoryList())
                {
                    if (nodeFactory instanceof TargetTypeNodeFactory)
                    {
                        QueryLoader queryLoader = nodeFactory.getQueryLoader();
                        queryLoader.addQueryItemToTreeModel(targetType,
                                targetType);
                        break;
                    }
                }
            }
            if (targetType != null)
            {
                setIntegratorParamsInjected(true);
                m_searchCriteriaPageParams.add(SearchCriteria
                        .generateSearchCriteria(CriteriaType.TARGET_TYPE
                                .getInternalName(), targetType));
            }
        }
    }

    public void setTargetName(String targetName)
    {
        if (targetName != null && targetName.length() > 0)
        {
            // Adds the name as a query item, with the same string for its UI and internal value,
            // so the tree can show it. The criterion is added whether or not a
            // TargetNameNodeFactory is present.
            for (NodeFactory nodeFactory : getNodeFactoryList())
            {
                if (nodeFactory instanceof TargetNameNodeFactory)
                {
                    QueryLoader queryLoader = nodeFactory.getQueryLoader();
                    queryLoader.addQueryItemToTreeModel(targetName, targetName);
                    break;
                }
            }
            setIntegratorParamsInjected(true);
            m_searchCriteriaPageParams.add(SearchCriteria
                    .generateSearchCriteria(CriteriaType.TARGET_NAME
                            .getInternalName(), targetName));
        }
    }

    public void setJobOwner(String jobOwner)
    {
        if (jobOwner != null && jobOwner.length() > 0)
        {
            // "All Owners", in any case, means no owner filter, so no criterion is added and the
            // injected flag stays unchanged.
            if (jobOwner.equalsIgnoreCase("All Owners"))
            {
                jobOwner = null;
            }
            else
            {
                // Any other owner is added to the owner query loader so the tree can show and
                // select it.
                for (NodeFactory nodeFactory : getNodeFactoryList())
                {
                    if (nodeFactory instanceof JobOwnerNodeFactory)
                    {
                        QueryLoader queryLoader = nodeFactory.getQueryLoader();
                        queryLoader.addQueryItemToTreeModel(jobOwner, jobOwner);
                        break;
                    }
                }
            }
            if (jobOwner != null)
            {
                setIntegratorParamsInjected(true);
                m_searchCriteriaPageParams.add(SearchCriteria
                        .generateSearchCriteria(CriteriaType.JOB_OWNER
                                .getInternalName(), jobOwner));
            }
        }
    }

    /**
     * If job type is set then simply add it to the job type query loader so
     * that it can be reflected in the left box.
     */
    public void setJobType(String jobType)
    {
        if (jobType != null && jobType.length() > 0)
        {
            // Uses the first JobTypeNodeFactory in the list. The same string serves as both its UI
            // and internal value.
            for (NodeFactory nodeFactory : getNodeFactoryList())
            {
                if (nodeFactory instanceof JobTypeNodeFactory)
                {
                    QueryLoader queryLoader = nodeFactory.getQueryLoader();
                    queryLoader.addQueryItemToTreeModel(jobType, jobType);
                    break;
                }
            }

            // Add it to the search criteria so that the left box reflects this
            // criteria.
            setIntegratorParamsInjected(true);
            m_searchCriteriaPageParams.add(SearchCriteria
                    .generateSearchCriteria(CriteriaType.JOB_TYPE
                            .getInternalName(), jobType));
        }
    }

    /**
     * If job name is set then simply add it to the job name query loader so
     * that it can be reflected in the left box.
     */
    public void setJobName(String jobName)
    {
        if (jobName != null && jobName.length() > 0)
        {
            // Uses the first JobNameNodeFactory in the list. The same string serves as both its UI
            // and internal value.
            for (NodeFactory nodeFactory : getNodeFactoryList())
            {
                if (nodeFactory instanceof JobNameNodeFactory)
                {
                    QueryLoader queryLoader = nodeFactory.getQueryLoader();
                    queryLoader.addQueryItemToTreeModel(jobName, jobName);
                    break;
                }
            }
            // The criterion is added even when no JobNameNodeFactory was found.
            setIntegratorParamsInjected(true);
            m_searchCriteriaPageParams.add(SearchCriteria
                    .generateSearchCriteria(CriteriaType.JOB_NAME
                            .getInternalName(), jobName));
        }
    }

    public void setShowSystemJobs(String showSystemJobs)
    {

    }

    public void setActiveSavedSearch(SavedSearch activeSavedSearch)
    {
        // Clear all saved search banners, then select the active one.
        for (SavedSearch savedSearch : getSavedSearches())
        {
            savedSearch.setSelectedBanner(false);
        }
        if (activeSavedSearch != null)
        {
            // Only this object is flagged. The banner shows only if it is one of the instances the
            // saved-search DAO returns.
            activeSavedSearch.setSelectedBanner(true);
        }
        m_activeSavedSearch = activeSavedSearch;
    }

    public SavedSearch getActiveSavedSearch()
    {
        return m_activeSavedSearch;
    }

    /**
     * Returns null if no view type has been set yet, which happens before initializeActivityModel
     * or setViewType runs.
     */
    public String getJobRunView()
    {
        String jobRunView = null;
        if (isListView())
        {
            jobRunView = LIST_JOB_RUN_VIEW;
        }
        else if (isTimelineView())
        {
            jobRunView = TIMELINE_JOB_RUN_VIEW;
        }
        else if (isSummaryView())
        {
            jobRunView = SUMMARY_JOB_RUN_VIEW;
        }
        return jobRunView;
    }

    public void setIntegratorParamsInjected(boolean m_integratorParamsInjected)
    {
        this.m_integratorParamsInjected = m_integratorParamsInjected;
    }

    public boolean isIntegratorParamsInjected()
    {
        return m_integratorParamsInjected;
    }

    /**
     * Only stored and returned here.
     */
    public void setSummaryNavigation(boolean summaryNavigation)
    {
        this.m_summaryNavigation = summaryNavigation;
    }

    public boolean isSummaryNavigation()
    {
        return m_summaryNavigation;
    }
}
