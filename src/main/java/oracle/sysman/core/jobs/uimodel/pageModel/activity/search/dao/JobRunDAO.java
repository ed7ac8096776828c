package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.function.BiFunction;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.navigator.SavedSearch;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.table.JobRunRow;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.SearchTreeNode;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * DAO for the Search under "Job Activity"
 *
 */
public class JobRunDAO
{
  /**
   * Shared logger; the static saved-search loader uses it too, so it cannot be an instance field.
   */
  private static Logger m_logger = Logger.getLogger(JobRunDAO.class);

  /**
   * Column list for the detail query. TARGET_NAME, TARGET_TYPE, TYPE_DISPLAY_NAME and
   * TIMEZONE_REGION are qualified with EM_JOBS_SUMMARY because the target join also brings in
   * columns with those names.
   */
  public static final String EM_JOB_SUMMARY_ALL_COLUMNS = "JOB_RUN_ID, JOB_ID, JOB_NAME, JOB_OWNER, JOB_TYPE, REPEATING, "
      + "STATUS, SCHEDULED_TIME, START_TIME, END_TIME, PROGRESS, COUNT_SCHEDULED, COUNT_RUNNING, COUNT_SUCCESS, COUNT_FAILED, COUNT_EXECS_COMPLETED, COUNT_OTHER, COUNT_EXECS_TOTAL ,"
      + "TARGETS_COUNT, EM_JOBS_SUMMARY.TARGET_NAME, EM_JOBS_SUMMARY.TARGET_TYPE, EM_JOBS_SUMMARY.TYPE_DISPLAY_NAME, JOB_TYPE_CATEGORY, "
      + "TIMEZONE_INFO, EM_JOBS_SUMMARY.TIMEZONE_REGION ";
  /**
   * {0} takes the join text and/or where clause, and {1} takes the ORDER BY column. When a join is
   * used, this template is formatted twice: first the join text is placed at {0}, then the clause
   * values are filled in.
   */
  public static final String SEARCH_TREE_BASIC_QUERY = "SELECT DISTINCT " + EM_JOB_SUMMARY_ALL_COLUMNS
      + " FROM EM_JOBS_SUMMARY {0} ORDER BY {1}";

  /**
   * Gets placed at {0} of the master query, so its own {0} becomes the where clause in the second
   * format pass. The AND that follows attaches to that where clause. In MessageFormat, doubled
   * single quotes come out as one literal quote.
   */
  public static final String SEARCH_TREE_JOIN_QUERY = "JOIN MGMT_JOB_TARGET JT USING (JOB_ID) JOIN MGMT_TARGETS TGT USING (TARGET_GUID) {0} "
      + "AND JT.EXECUTION_ID = HEXTORAW(''0000000000000000'')";

  /**
   * Detail variant. {2} takes "AND" or "WHERE", because {1} is already taken by the ORDER BY of
   * the basic query.
   */
  public static final String SEARCH_TREE_NE_JOIN_DET_QUERY = "JOIN MGMT_JOB_TARGET JT USING (JOB_ID) JOIN MGMT_TARGETS TGT USING (TARGET_GUID) {0} {2} "
      + "JT.EXECUTION_ID <> HEXTORAW(''0000000000000000'')";

  /**
   * Summary variant. {1} takes "AND" or "WHERE", because the summary format passes only two
   * arguments: the clause and that keyword.
   */
  public static final String SEARCH_TREE_NE_JOIN_SUMM_QUERY = "JOIN MGMT_JOB_TARGET JT USING (JOB_ID) JOIN MGMT_TARGETS TGT USING (TARGET_GUID) {0} {1} "
      + "JT.EXECUTION_ID <> HEXTORAW(''0000000000000000'')";

  /**
   * Count-only query used for summaries when the job summary view is switched off. It has a {0}
   * slot and no ORDER BY.
   */
  public static final String INFO_TILE_BASIC_QUERY = "SELECT COUNT(DISTINCT JOB_RUN_ID) FROM EM_JOB$RUNS {0}";
  public static final String ORDER_BY_NAME = "JOB_NAME";
  /**
   * Count-only query used for summaries when the job summary view is on, which is the default.
   */
  public static final String ALT_INFO_TILE_BASIC_QUERY = "SELECT COUNT(DISTINCT JOB_RUN_ID) FROM EM_JOBS_SUMMARY {0}";
  public static final String ORDER_BY_DATE = "START_TIME DESC";
  
  /**
   * Keyed by criteria internal name. Each setSearchCriteria call replaces any earlier entry with
   * the same name.
   */
  private Map<String, SearchCriteria> m_searchCriteriaMap = new HashMap<String, SearchCriteria>();

  private List<Map<String, Object>> m_searchData = new ArrayList<Map<String, Object>>();

  // job names queried that match the search string
  private List<SearchTreeNode> m_customJobNames = null;

  // job owners queried that match the search string
  private List<SearchTreeNode> m_customJobOwners = null;

  // job types queried that match the search string
  private List<SearchTreeNode> m_customJobTypes = null;

  // target names queried that match the search string
  private List<SearchTreeNode> m_customTargetNames = null;

  // target types queried that match the search string
  private List<SearchTreeNode> m_customTargetTypes = null;

  private List<SearchTreeNode> m_customStartTimes = null;

  // for customized search. To find out which of the criterias need to be auto expanded when data is custom queried
  private List<CriteriaType> m_queryCriteriaToExpand = new ArrayList<CriteriaType>();

  // The Maximum cursor cached rows in the server at one time.
  private static final int FETCH_SIZE = 50;

  /**
   * Prefix added in front of target criteria names once the target table is joined in under the
   * alias TGT.
   */
  private static final String TARGET_ALIAS = "TGT.";

  // message to tell the user if the result set is truncated and reached its
  // maximum row limit
  private String m_maxRowMessage = null;

  // search bundle with localized messages
  private Locale m_locale;
  private ResourceBundle m_searchBundle;
  
  /**
   * Construct a new JobRunDAO, restoring the custom queried nodes from the
   * session and loading the localized search bundle.
   * 
   */
  public JobRunDAO()
  {
    // Restores the custom queried nodes saved by the setCustom* methods, so a new DAO picks up the
    // lists from earlier requests in the same session. Any list that was never set stays null.
    HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
    HttpSession session = request.getSession();
    m_customJobNames = (List<SearchTreeNode>) session.getAttribute("jobNamesQueried");
    m_customJobOwners = (List<SearchTreeNode>) session.getAttribute("jobOwnersQueried");
    m_customJobTypes = (List<SearchTreeNode>) session.getAttribute("jobTypesQueried");
    m_customTargetNames = (List<SearchTreeNode>) session.getAttribute("targetNamesQueried");
    m_customTargetTypes = (List<SearchTreeNode>) session.getAttribute("targetTypesQueried");
    // This cast has no type argument. The attribute only ever holds what setCustomStartTimes
    // stored.
    m_customStartTimes = (List) session.getAttribute("startTimesQueried");
    m_locale = AdfUtil.getClientLocale();
    m_searchBundle = NLSUtil.getBundle(m_locale, "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
  }

  /**
   * Keeps the session copy in step with the field, so the value survives after this DAO is gone.
   */
  private void setSessionAttribute(String key, List<SearchTreeNode> treeNodes)
  {
    HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
    HttpSession session = request.getSession();
    session.setAttribute(key, treeNodes);
  }

  /**
   * Get job count total and job completion summary for Saved Search.
   * This is a version of loadJobSearchData method for saved search.
   * 
   * @param savedSearch
   */
  public static void loadSummaryDataForSavedSearch(SavedSearch savedSearch)
  {
    // The security context is looked up before getConnection(). The returned value is not used.
    EMSecurityContext.getSecurityContext();
    Connection conn = null;
    SearchTreeSQL search = null;
    PreparedStatement stmt = null;
    ResultSet jobSearchDataRS = null;

    try
    {
      conn = EMSecurityContext.getConnection();
      // Summary mode builds a COUNT query, so the result set has at most one row, with the count
      // in column 1.
      search = getSearchTreeSQL(savedSearch.getSearchCriteriaList(), true, conn);
      stmt = search.getStatement();
      
      // only execute if a statement was built
      if (stmt != null)
      {
        jobSearchDataRS = search.getStatement().executeQuery();

        // If there is no row or an SQLException occurs, the saved search keeps its previous count.
        if (jobSearchDataRS.next())
        {
          savedSearch.setJobRunsCount(jobSearchDataRS.getInt(1));
        }
      }
    }
    catch (SQLException ex)
    {
      m_logger.log(Level.SEVERE, "Could not get job data using loadSummaryDataForSavedSearch() method for saved search "
                   + savedSearch.getName(), ex);
    }
    finally
    {
      // Closes all three resources. Any of them may still be null if an earlier step failed.
      JDBCUtil.close(conn, stmt, jobSearchDataRS);
    }
  }

  /**
   * Loads job search data.
   * 
   * @return List of job run rows representing job search data
   */
  public List<JobRunRow> loadJobSearchData()
  {
    List<JobRunRow> jobRuns = new ArrayList<JobRunRow>();

    EMSecurityContext.getSecurityContext();
    Connection conn = null;
    SearchTreeSQL search = null;
    String sql = null;
    PreparedStatement stmt = null;
    ResultSet jobSearchDataRS = null;
    // Clears the message from the previous load, so a failed or skipped query does not show a
    // stale truncation notice.
    setMaxRowMessage(null);

    try
    {
      conn = EMSecurityContext.getConnection();
      search = getSearchTreeSQL(conn);
      stmt = search.getStatement();
      sql = search.getSql();

      int maxRowLimit = SearchUtil.getMaxNumRows();
      
      // only execute if a statement was built and the SQL has a where clause
      if (stmt != null && sql != null && sql.contains("WHERE"))
      {
        // Rows are fetched from the server in batches of FETCH_SIZE.
        stmt.setFetchSize(FETCH_SIZE);
        
        if(m_logger.isFineEnabled()){
          m_logger.log(Level.FINE, "About to execute Job Activity SQL. Check this SQL in case the table is not loading with expected data \n SQL=" + sql); 
        }
        jobSearchDataRS = stmt.executeQuery();
       
        m_searchData.clear();
        int rowCount = 0;
      
        // Stops after maxRowLimit rows, even when the query would return more.
        while (rowCount < maxRowLimit && jobSearchDataRS.next())
        {
          JobRunRow row = JobRunRow.createInstanceFromResultSet(jobSearchDataRS);
          jobRuns.add(row);
          rowCount++;
        }
      
        String message = null;

        // Reads one extra row to tell a full result apart from a truncated one. For example, with
        // a limit of 500, exactly 500 rows gives no message, while 501 rows gives
        // "MAXIMUM_ROWS_DETAIL" formatted with "500".
        if (rowCount == maxRowLimit && jobSearchDataRS.next())
        {
          ResourceBundle bundle = getSearchBundle();
          String count = Integer.toString(maxRowLimit);
          message = MessageFormat.format(bundle.getString("MAXIMUM_ROWS_DETAIL"), count);
          setMaxRowMessage(message);
        }
        else
        {
          setMaxRowMessage(null);
        }
      }
    }
    catch (SQLException ex)
    {
      // On failure, the rows read so far are still returned, and the error is only logged.
      m_logger.log(Level.SEVERE, "Could not get job tree data using loadJobSearchData method", ex);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, jobSearchDataRS);
    }

    return jobRuns;
  }

  /**
   * Sets search criteria for the JobRun.
   * 
   * @param searchCriteria
   */
  public void setSearchCriteria(SearchCriteria searchCriteria)
  {
    // A JOB_RUN selection can conflict with a status kept from an earlier search. The status is
    // cleared when the run value is the scheduled one, or when the saved status is
    // active/scheduled.
    String criteriaValue = searchCriteria.getCriteriaValue();
    
    // If we have a selection in JOB RUN node. If yes, reset status, we may have
    // saved selection from previous search!
    if ((searchCriteria.getNodeType() == CriteriaType.JOB_RUN) && !LangUtil.isEmpty(criteriaValue))
    {
      SearchCriteria statusSearchCriteria = m_searchCriteriaMap.get(CriteriaType.JOB_STATUS.getInternalName());
      
      if ((statusSearchCriteria != null) && (criteriaValue.equalsIgnoreCase(CriteriaType.JOB_RUN_SCHEDULED.getString()) ||
                                             CriteriaType.STATUS_ACTIVE_SCHEDULED.getString().equalsIgnoreCase(statusSearchCriteria.getUiCriteriaValue())) )
        statusSearchCriteria.setCriteriaValue(null);
    }
    
    // The map entry is replaced after any status reset, so both changes hold for the next SQL
    // build.
    m_searchCriteriaMap.put(searchCriteria.getInternalName(), searchCriteria);
  }

  /**
   * Gets the search criteria for the node type.
   * 
   * @param criteriaName
   *          criteria Name used to key into the Map
   * @return SearchCriteria
   */
  public SearchCriteria getSearchCriteria(String criteriaName)
  {
    return m_searchCriteriaMap.get(criteriaName);
  }

  /**
   * Consolidate searchCriteriaMap as a list from the map (as a helper method)
   * and call getSearchTreeSQL(List<SearchCriteria>, boolean summary,
   * Connection)
   * 
   * @param searchCriteriaMap
   *          Map containing the search trees settings
   * @return SearchTreeSQL object
   */
  public SearchTreeSQL getSearchTreeSQL(Map<String, SearchCriteria> searchCriteriaMap, Connection conn) throws SQLException
  {
    // The list follows HashMap key order. That order decides clause order and parameter order,
    // which the binding functions below must follow.
    List<SearchCriteria> searchCriteriaList = new ArrayList<SearchCriteria>();
    Iterator<String> searchIterator = searchCriteriaMap.keySet().iterator();
    while (searchIterator.hasNext())
    {
      searchCriteriaList.add(searchCriteriaMap.get(searchIterator.next()));
    }
    // call the static getSearchTreeSQL() method with
    // given list of search criteria
    return getSearchTreeSQL(searchCriteriaList, false, conn);
  }

  /**
   * Using this DAO's search criteria map generate and return a prepared
   * statement that has the SQL applying the criteria in the map.
   * 
   * @return SearchTreeSQL object
   */
  public SearchTreeSQL getSearchTreeSQL(Connection conn) throws SQLException
  {
    return getSearchTreeSQL(m_searchCriteriaMap, conn);
  }

  /**
   * Using supplied criteria list build the SQL prepared statement for
   * selecting job runs, or for counting the job runs that qualify for a saved
   * search if summary is set.
   * 
   * @param criteriaList
   *          List of SearchCriteria
   * @param summary
   *          set to true if summary data needs to be fetched (count of job
   *          runs)
   * @return SearchTreeSQL object
   */
  public static SearchTreeSQL getSearchTreeSQL(List<SearchCriteria> criteriaList, boolean summary, Connection conn) throws SQLException
  {
    // Holds one binder per placeholder, in the same order the placeholders are appended to the
    // where clause. getPreparedStatement binds them to indexes 1, 2, 3 and so on, in that order.
    List<BiFunction<Integer, PreparedStatement, PreparedStatement>> functions = new ArrayList<BiFunction<Integer, PreparedStatement, PreparedStatement>>();
    PreparedStatement stmt = null;

    // switch to control use of alternate view
    boolean useAlternateJobView = true;
    boolean needsJoinSql = false;
    boolean nejoin = false;

    FacesContext context = FacesContext.getCurrentInstance();
    if (context != null)
    {
      ServletContext servletContext = (ServletContext) context.getExternalContext().getContext();
      if (servletContext != null)
      {
        ConfigManager mgr = ConfigManager.getInstance(servletContext);
        if (mgr != null)
        {
          // If there is no FacesContext, servlet context or config manager, the default of true is
          // kept and the summary view is used.
          useAlternateJobView = mgr.getBooleanProperty("oracle.sysman.core.jobs.ui.useJobSummaryView", true);
        }
      }
    }
    
    String masterQuery = SEARCH_TREE_BASIC_QUERY;
    // it is very convenient to run a single sql to give us summary data of the
    // jobs that come back from the detailed query
    if (summary)
    {
      if (useAlternateJobView)
      {
        masterQuery = ALT_INFO_TILE_BASIC_QUERY;
      }
      else
      {
        masterQuery = INFO_TILE_BASIC_QUERY;
      }
    }

    // start with basic order by clause
    String orderByClause = ORDER_BY_NAME;
    StringBuilder whereClause = new StringBuilder();
    StringBuilder columnsList = new StringBuilder();
    boolean firstCriteria = true;
    boolean ensureWhereClause = false;

    for (SearchCriteria searchCriteria : criteriaList)
    {
      String criteriaName = searchCriteria.getInternalName();
      String criteriaValue = searchCriteria.getCriteriaValue();

      // Criteria with a null or empty internal name add nothing to the SQL.
      if (criteriaName != null && criteriaName.length() > 0)
      {
        // See if this criteria needs to have different order by clause
        String criteriaOrderByClause = searchCriteria.getOrderByClause();
        // When several criteria supply an ORDER BY, the last one in iteration order wins.
        if (criteriaOrderByClause != null)
        {
          orderByClause = criteriaOrderByClause;
        }

        // composite sql support: the criteria replaces the master query
        if (criteriaValue != null && searchCriteria.isCompositeSql())
        {
          // A composite criterion replaces the whole master query. Its template must still accept
          // the same {n} arguments as the query it replaces.
          masterQuery = searchCriteria.getCompositionSql(summary);
          ensureWhereClause = searchCriteria.isEnsureWhereClause();
        }
        else
        {
          columnsList = columnsList.append(criteriaName).append(", ");

          if (criteriaValue != null)
          {
            String[] criteriaValues = null;
            // multi value? tokenize and build the in clause
            if (searchCriteria.getNodeType().isMultiValuedCriteria())
            {
              // Multi-valued values are joined with ", ". For example, "a, b*" gives ["a", "b*"].
              criteriaValues = criteriaValue.split(", ");
            }
            // single value has no comma in it so we can just put it in array
            else
            {
              criteriaValues = new String[] { criteriaValue };
            }
            
            // IMPORTANT: at this point criteriaValues should be filled the values for criteria

            // IN clause helper container
            List<String> likeCriteria = new ArrayList<String>();
            List<String> inCriteria = new ArrayList<String>();
            
            // we have to split criteriaValues between in and like criteria
            for (String criteria : criteriaValues)
            {
              // looks wildcard is specified in the query term, use like clause
              if (criteria.contains("%") || criteria.contains("*"))
              {
                if (criteria.contains("*"))
                {
                  criteria = criteria.replace('*', '%');
                }
                likeCriteria.add(criteria);
              } else { // add criteria to the IN clause list
                inCriteria.add(criteria);
              }
            } // for (String criteria : criteriaValues) {
            
            // LIKE clause driven by wildcard usage in the search term value
            boolean isOrClausePresent = likeCriteria.size() > 0;
            // IN clause driven by the list of exact match of search
            // value in the search criteria
            boolean isInClausePresent = inCriteria.size() > 0;

            String additionalWhereClausePairs = searchCriteria.getAdditionalWhereClausePairs();
            boolean isAdditionalWhereClausePresent  = (null != additionalWhereClausePairs);

            // apply the precursor to the where clause
            // before we start the crazy logic with in and like clause
            if( true == isAdditionalWhereClausePresent )
            {
              // The additional pair opens a "(" that is closed by the IN or LIKE fragment below.
              whereClause.append( true == firstCriteria ? "WHERE " : " AND " );
              whereClause.append("(" + additionalWhereClausePairs);
              firstCriteria = false;
            }

            // create the in clause if in clause items are defined in the criteria value
            if (isInClausePresent)
            {
              String[] inCriteriaValues = inCriteria.toArray(new String[] {});
              String AndClauseValues = searchCriteria.getWhereClauseCriteriaString(inCriteriaValues);

              // Registers binders for this criterion's values so they line up with the
              // placeholders of the IN fragment.
              addFunction(functions, searchCriteria.getWhereClauseCriteriaValue(conn, inCriteriaValues));

              if( null != AndClauseValues )
              {
                // Closes the "(" opened by the additional pair when no LIKE fragment follows to
                // close it.
                boolean isJustAdditionalClausePresent = ( true == isAdditionalWhereClausePresent && false == isOrClausePresent );
                
                // The IN fragment's joining prefix depends on context. It is WHERE for the first
                // criterion. It is a space when it follows the additional pair. Otherwise it is
                // the criterion's relational operator. When LIKE terms follow, the fragment opens
                // "(" so the IN and LIKE terms group as one OR.
                whereClause = whereClause
                    .append(true == firstCriteria  ?
                            "WHERE " : (true == isAdditionalWhereClausePresent ?
                                        " " : searchCriteria.getRelationalOperator()))
                    .append(isOrClausePresent && false == isAdditionalWhereClausePresent ? "(" + criteriaName : criteriaName)
                    .append(searchCriteria.getEquivalenceOperator())
                    .append(AndClauseValues)
                    .append(isJustAdditionalClausePresent ? " ) " : "");
                firstCriteria = false;
              }
            } // if (isInClausePresent) {
            
            // create the like clause for multiple like criteria values
            if (isOrClausePresent)
            {
              // add UPPER() function call
              criteriaName = "UPPER(" + criteriaName +")";
              int i=0;
              int numberOfLikeClauses = likeCriteria.size();
              // Parentheses are needed only when several LIKE terms stand alone. When an IN
              // fragment or the additional pair is present, it has already opened the group.
              boolean openParanthesisAdded = (numberOfLikeClauses != 1) && false == isInClausePresent
                                             && false == isAdditionalWhereClausePresent;

              // we have to iterate as multiple like clauses for the same search
              // node many end up being split with other "OR" in-clauses on the same
              // node so we have to make sure the property Paranthesis are in place

              for (String wildCard : likeCriteria)
              {
                boolean isFirstLikeClause = (i==0);
                boolean isLastLikeClause  = (i==numberOfLikeClauses - 1);
                boolean isJustAdditionalClausePresent = isAdditionalWhereClausePresent && false == isInClausePresent && isFirstLikeClause;
                // The last LIKE term closes whichever "(" is still open: from the IN fragment, the
                // additional pair, or several LIKE terms. For example, with the two values "a*"
                // and "b*" and nothing else, the result is (UPPER(N) LIKE UPPER(x) OR UPPER(N)
                // LIKE UPPER(y)), with each value written in by getWhereClauseCriteriaString.
                boolean closingParanthesisAdded = isLastLikeClause &&
                  ( isInClausePresent || isAdditionalWhereClausePresent || numberOfLikeClauses > 1 );

                // build the like clause value associated with the specified like value (e.g. %wildcard%)
                String likeClauseValue = "UPPER(" + searchCriteria.getWhereClauseCriteriaString(wildCard) + ")";
                // Binders are added once per LIKE term, in the same order as the terms are written
                // out.
                addFunction(functions, searchCriteria.getWhereClauseCriteriaValue(conn, wildCard));
                
                whereClause = whereClause
                    .append(true == firstCriteria  ?
                            "WHERE " : (isJustAdditionalClausePresent ?
                                        " " : (!isInClausePresent && isFirstLikeClause ?
                                               " AND " : " OR ")))
                    .append(openParanthesisAdded && isFirstLikeClause ? "(" + criteriaName : criteriaName)
                    .append(" LIKE ")
                    .append(closingParanthesisAdded ? likeClauseValue + ")" : likeClauseValue);
                
                firstCriteria = false;
                i++;
              } // for (String wildCard : likeCriteria)
            } // if (isOrClausePresent)
            // target criteria are joined against the targets table and prefixed with its alias
            if(searchCriteria.getUseTargetJoin()){
              // Once any criterion needs targets, the join is applied for the whole query. If any
              // such criterion asks for the NE join, that choice sticks.
              needsJoinSql = true;
              if(nejoin == false)
                 nejoin = searchCriteria.getUseNEJoin();
              String criteriaInternalName = searchCriteria.getInternalName();
              String withAlias = whereClause.toString();
              // Prefixes each occurrence of the internal name in the clause built so far with TGT.
              withAlias = withAlias.replace(criteriaInternalName, TARGET_ALIAS + criteriaInternalName);
              whereClause = new StringBuilder(withAlias);
            }
          } // if (criteriaValue != null)
        }
      }
    }

    String columns = columnsList.toString().trim();

    // The builder ends in ", ", so after trim() a trailing comma is left. For example, "A, B, "
    // becomes "A, B," and then "A, B".
    if (columns.endsWith(","))
    {
      columns = columns.substring(0, columns.length() - 1);
    }

    String clause = whereClause.toString();

    // A composite query may end right where conditions go. This makes sure a WHERE or a trailing
    // AND is there for what the template adds.
    if (ensureWhereClause)
    {
      if (LangUtil.isEmpty(clause))
      {
        clause = "WHERE ";
      }
      else
      {
        clause = clause + " AND ";
      }
    }

    String clause2 = "";
    if(needsJoinSql){
      if(nejoin){
        // Links the NE execution condition to the where clause if there is one. Otherwise it
        // starts the WHERE.
        clause2 = (clause != null && clause.length() != 0)? "AND": "WHERE";
        if (summary) {
          // First format pass. It only inserts the join text at {0}. The {n} slots inside the join
          // text survive for the second pass.
          masterQuery = MessageFormat.format(masterQuery, SEARCH_TREE_NE_JOIN_SUMM_QUERY);
        }else {
          masterQuery = MessageFormat.format(masterQuery, SEARCH_TREE_NE_JOIN_DET_QUERY);
        }
      }else {
        masterQuery = MessageFormat.format(masterQuery, SEARCH_TREE_JOIN_QUERY);
      }
    }

    // Build the query
    String sql = null;

    if (summary)
    {
      // Apply where clause to the query
      sql = MessageFormat.format(masterQuery, new String[] { clause, clause2 });
    }
    else
    {
      // Apply where clause and order by clause
      sql = MessageFormat.format(masterQuery, new String[] { clause, orderByClause, clause2 });
    }

    // The statement stays open and is owned by the caller, which closes it through JDBCUtil.close.
    // Only when a binder fails is it closed here, as the caller never gets it.
    stmt = conn.prepareStatement(sql);
    
    try
    {
      return new SearchTreeSQL(sql, getPreparedStatement(stmt, functions));
    }
    catch (SQLException | RuntimeException ex)
    {
      JDBCUtil.close(stmt);
      throw ex;
    }
  }

  private static PreparedStatement getPreparedStatement(PreparedStatement stmt,
      List<BiFunction<Integer, PreparedStatement, PreparedStatement>> functions) throws SQLException
  {
    int index = 1;

    for (BiFunction<Integer, PreparedStatement, PreparedStatement> func : functions)
    {
      try
      {
        // Each binder sets its parameter at the given index and returns the statement to use from
        // then on.
        stmt = func.apply(index, stmt);
        index++;
      }
      catch (RuntimeException ex)
      {
        Throwable cause = ex.getCause();

        // BiFunction cannot throw checked exceptions, so a binder wraps its SQLException. It is
        // unwrapped here so callers see the SQLException itself.
        if (null != cause && cause instanceof SQLException)
        {
          throw (SQLException) cause;
        }
        else
        {
          throw ex;
        }
      }
    }

    return stmt;
  }

  private static void addFunction(
      List<BiFunction<Integer, PreparedStatement, PreparedStatement>> functions,
      List<BiFunction<Integer, PreparedStatement, PreparedStatement>> function)
  {
    // A criterion with no values to bind may return null, which adds nothing.
    if (null != function)
    {
      functions.addAll(function);
    }
  }

  public List<SearchCriteria> getSearchCriteriaWhichAreSet()
  {
    // Returns clones, so later edits to the map's criteria do not change the returned list.
    List<SearchCriteria> searchCriteriaWhichAreSet = new ArrayList<SearchCriteria>();
    Iterator<String> searchIterator = m_searchCriteriaMap.keySet().iterator();

    while (searchIterator.hasNext())
    {
      SearchCriteria criteria = m_searchCriteriaMap.get(searchIterator.next());
      
      // Criteria with a null or empty value are left out.
      if (!LangUtil.isEmpty(criteria.getCriteriaValue()))
      {
        try
        {
          SearchCriteria cloneCriteria = (SearchCriteria) criteria.clone();
          searchCriteriaWhichAreSet.add(cloneCriteria);
        }
        catch (CloneNotSupportedException e)
        {
          // criteria that cannot be cloned are skipped
        }
      }
    }

    return searchCriteriaWhichAreSet;
  }

  /**
   * Copies the values of the matching criteria in the given list into the
   * criteria map; criteria not found in the list are cleared.
   * 
   * @param currentCriteriaList
   */
  public void resetCriteria(List<SearchCriteria> currentCriteriaList)
  {
    Iterator<String> searchIterator = m_searchCriteriaMap.keySet().iterator();

    while (searchIterator.hasNext())
    {
      SearchCriteria mapCriteria = m_searchCriteriaMap.get(searchIterator.next());
      boolean resetValue = true;
      
      // A null or empty list clears every criterion's value.
      if (!LangUtil.isEmpty(currentCriteriaList))
      {
        for (SearchCriteria criteria : currentCriteriaList)
        {
          // Names are matched ignoring case, and only the first match is used.
          if (criteria.getInternalName().equalsIgnoreCase(mapCriteria.getInternalName()))
          {
            mapCriteria.setCriteriaValue(criteria.getCriteriaValue());
            mapCriteria.setUiCriteriaValue(criteria.getUiCriteriaValue());
            mapCriteria.setOnSelect(criteria.isOnSelect());
            mapCriteria.setEquivalenceOperator(criteria.getEquivalenceOperator());
            resetValue = false;
            break;
          }
        }
      }

      // If we did not find criteria from currentCriteriaList, then we will be
      // resetting
      if (resetValue)
      {
        mapCriteria.setCriteriaValue(null);
      }
    }
  }

  /**
   * Updates the searchCriteria matching the internal criteria name with the
   * given UI Criteria Value (Display) and internal criteria Value. If "append"
   * is set to true then appending to the existing comma delimited string;
   * otherwise, replacing it.
   * 
   * @param criteriaName
   *          internal name of search criteria
   * @param uiCriteriaValue
   *          search value as shown on page (mapped with internal value like
   *          "status")
   * @param internalCriteriaValue
   *          internal value associated with value shown on click of the page
   * @param isSelection
   *          whether it is a selection or de-selection
   * @param append
   *          whether to appended to comma delimited selections or values
   */
  public void updateCriteria(String criteriaName, String uiCriteriaValue, String internalCriteriaValue, boolean isSelection, boolean append)
  {
    // criteriaName must already be in the map. An unknown name leaves searchCriteria null.
    SearchCriteria searchCriteria = getSearchCriteria(criteriaName);
    searchCriteria.setOnSelect(isSelection);
    searchCriteria.setSearchCriteriaValue(uiCriteriaValue, internalCriteriaValue, append);
    // Goes through setSearchCriteria so the JOB_RUN/status reset rule is applied.
    setSearchCriteria(searchCriteria);
  }

  public List<Map<String, Object>> getSearchData()
  {
    return m_searchData;
  }

  /**
   * @param customJobNames
   *          The customJobNames to set.
   */
  public void setCustomJobNames(List<SearchTreeNode> customJobNames)
  {
    setSessionAttribute("jobNamesQueried", customJobNames);
    m_customJobNames = customJobNames;
  }

  /**
   * @return Returns the customJobNames.
   */
  public List<SearchTreeNode> getCustomJobNames()
  {
    return m_customJobNames;
  }

  /**
   * @param customJobOwners
   *          The customJobOwners to set.
   */
  public void setCustomJobOwners(List<SearchTreeNode> customJobOwners)
  {
    setSessionAttribute("jobOwnersQueried", customJobOwners);
    m_customJobOwners = customJobOwners;
  }

  /**
   * @return Returns the customJobOwners.
   */
  public List<SearchTreeNode> getCustomJobOwners()
  {
    return m_customJobOwners;
  }

  /**
   * @param customJobTypes
   *          The customJobTypes to set.
   */
  public void setCustomJobTypes(List<SearchTreeNode> customJobTypes)
  {
    setSessionAttribute("jobTypesQueried", customJobTypes);
    m_customJobTypes = customJobTypes;
  }

  /**
   * @return Returns the customJobTypes.
   */
  public List<SearchTreeNode> getCustomJobTypes()
  {
    return m_customJobTypes;
  }

  /**
   * @param queryCriteriaToExpand
   *          The queryCriteriaToExpand to set.
   */
  public void setQueryCriteriaToExpand(List<CriteriaType> queryCriteriaToExpand)
  {
    m_queryCriteriaToExpand = queryCriteriaToExpand;
  }

  /**
   * @return Returns the queryCriteriaToExpand.
   */
  public List<CriteriaType> getQueryCriteriaToExpand()
  {
    return m_queryCriteriaToExpand;
  }

  /**
   * @param customTargetNames
   *          The customTargetNames to set.
   */
  public void setCustomTargetNames(List<SearchTreeNode> customTargetNames)
  {
    setSessionAttribute("targetNamesQueried", customTargetNames);
    m_customTargetNames = customTargetNames;
  }

  /**
   * @return Returns the customTargetNames.
   */
  public List<SearchTreeNode> getCustomTargetNames()
  {
    return m_customTargetNames;
  }

  /**
   * @param customTargetTypes
   *          The customTargetTypes to set.
   */
  public void setCustomTargetTypes(List<SearchTreeNode> customTargetTypes)
  {
    setSessionAttribute("targetTypesQueried", customTargetTypes);
    m_customTargetTypes = customTargetTypes;
  }

  /**
   * @return Returns the customTargetTypes.
   */
  public List<SearchTreeNode> getCustomTargetTypes()
  {
    return m_customTargetTypes;
  }

  public void setCustomStartTimes(List<SearchTreeNode> customStartTimes)
  {
    setSessionAttribute("startTimesQueried", customStartTimes);
    m_customStartTimes = customStartTimes;
  }

  public List<SearchTreeNode> getCustomStartTimes()
  {
    return m_customStartTimes;
  }

  public ResourceBundle getSearchBundle()
  {
    return m_searchBundle;
  }

  /**
   * Returns the m_maxRowMessage.
   * 
   * @return the maximum row message
   */
  public String getMaxRowMessage()
  {
    return m_maxRowMessage;
  }

  /**
   * Set the m_maxRowMessage.
   * 
   * @param messageText
   */
  private void setMaxRowMessage(String messageText)
  {
    m_maxRowMessage = messageText;
  }
  
  /**
   * Pairs the generated SQL with its bound statement, so callers can check the SQL text before
   * executing.
   */
  static private class SearchTreeSQL
  {
    private String sql = null;
    private PreparedStatement statement = null;
    
    SearchTreeSQL(String sql, PreparedStatement stmt)
    {
      this.sql = sql;
      this.statement = stmt;
    }
    
    public String getSql()
    {
      return sql;
    }
    
    public void setSql(String sql)
    {
      this.sql = sql;
    }

    public PreparedStatement getStatement()
    {
      return statement;
    }

    public void setStatement(PreparedStatement statement)
    {
      this.statement = statement;
    }
  }
}
