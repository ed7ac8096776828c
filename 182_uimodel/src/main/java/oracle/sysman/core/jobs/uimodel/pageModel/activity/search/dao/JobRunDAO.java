/*
 * Builds and runs the SQL behind the job activity search. Criteria are kept in a map keyed by
 * internal name. They are turned into a WHERE clause plus a list of bind functions, and the result
 * is either job run rows or a run count. getSearchTreeSQL does the core work: it picks a detail or
 * COUNT base query, folds each criterion into IN/equality and LIKE terms, and may splice in a join
 * to job targets. It then fills the MessageFormat placeholders and binds values in the order their
 * placeholders were written. The six custom tree node lists are mirrored into the HTTP session, so
 * a new instance in the same session starts with them.
 */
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
import java.util.Map;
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
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class JobRunDAO
{
  private static Logger m_logger = Logger.getLogger(JobRunDAO.class);
  
  /**
   * Column list for the detail query only; the summary queries select COUNT(1) instead.
   * TARGET_NAME, TARGET_TYPE, TYPE_DISPLAY_NAME and TIMEZONE_REGION carry the view name as a
   * qualifier.
   */
  public static final String EM_JOB_SUMMARY_ALL_COLUMNS = "JOB_RUN_ID, JOB_ID, JOB_NAME, JOB_OWNER, JOB_TYPE, REPEATING, STATUS, SCHEDULED_TIME, "
                        + "START_TIME, END_TIME, PROGRESS, COUNT_SCHEDULED, COUNT_RUNNING, COUNT_SUCCESS, COUNT_FAILED, "
                        + "COUNT_EXECS_COMPLETED, COUNT_OTHER, COUNT_EXECS_TOTAL ,TARGETS_COUNT, "
                        + "EM_JOBS_SUMMARY.TARGET_NAME, EM_JOBS_SUMMARY.TARGET_TYPE, EM_JOBS_SUMMARY.TYPE_DISPLAY_NAME, JOB_TYPE_CATEGORY, "
                        + "TIMEZONE_INFO, EM_JOBS_SUMMARY.TIMEZONE_REGION ";
  
  /**
   * Detail query template: {0} takes the WHERE clause, or the join text when a target join is
   * needed, and {1} takes the ORDER BY expression.
   */
  public static final String SEARCH_TREE_BASIC_QUERY = "SELECT " + EM_JOB_SUMMARY_ALL_COLUMNS
        + " FROM EM_JOBS_SUMMARY {0} ORDER BY {1}";
  
  /**
   * Join text that a first MessageFormat pass puts into {0} of a base query. Its own {0} survives
   * that pass because argument text is not re-parsed, and its doubled quotes become single quotes
   * only in the second pass. It follows the WHERE clause with a fixed AND and keeps rows whose
   * EXECUTION_ID equals the fixed raw value.
   */
  public static final String SEARCH_TREE_JOIN_QUERY = "JOIN MGMT_JOB_TARGET JT USING (JOB_ID) JOIN "
        + "MGMT_TARGETS TGT USING (TARGET_GUID) {0} AND JT.EXECUTION_ID = " + "HEXTORAW(''0000000000000000'')";
  
  /**
   * Detail variant of the NE join. The connector goes in {2} because {1} of the detail query
   * already holds the ORDER BY expression; the second pass passes {clause, orderBy, clause2}.
   */
  public static final String SEARCH_TREE_NE_JOIN_DET_QUERY = "JOIN MGMT_JOB_TARGET JT USING (JOB_ID) JOIN "
                                + "MGMT_TARGETS TGT USING (TARGET_GUID) {0} {2} JT.EXECUTION_ID <> "
                                + "HEXTORAW(''0000000000000000'')";

  /**
   * Summary variant: the summary templates take only {clause, clause2} in the second pass, so the
   * connector goes in {1}.
   */
  public static final String SEARCH_TREE_NE_JOIN_SUMM_QUERY = "JOIN MGMT_JOB_TARGET JT USING (JOB_ID) JOIN "
                               + "MGMT_TARGETS TGT USING (TARGET_GUID) {0} {1} JT.EXECUTION_ID <> "
                               + "HEXTORAW(''0000000000000000'')";

  
  /**
   * Count query used for summaries when configuration switches the job summary view off; the
   * view-based count below is the default.
   */
  public static final String INFO_TILE_BASIC_QUERY = "SELECT COUNT(1) FROM EM_JOB$RUNS {0}";
  /**
   * Default ORDER BY; a criterion's own order-by clause replaces it.
   */
  public static final String ORDER_BY_NAME = "JOB_NAME";
  public static final String ALT_INFO_TILE_BASIC_QUERY = "SELECT COUNT(1) FROM EM_JOBS_SUMMARY {0}";
  public static final String ORDER_BY_DATE = "START_TIME DESC";
  
  /**
   * Criteria keyed by internal name. setSearchCriteria replaces an entry with the same name, and
   * getSearchTreeSQL builds SQL from every value in HashMap iteration order.
   */
  private Map<String, SearchCriteria> m_searchCriteriaMap = 
    new HashMap<String, SearchCriteria>();
  
  private List<Map<String, Object>> m_searchData = new ArrayList<Map<String, Object>>();
  
  /**
   * Restored from the session in the constructor, so each stays null until some setter has stored
   * a list in the session.
   */
  private List<SearchTreeNode> m_customJobNames = null;
  private List<SearchTreeNode> m_customJobOwners = null;
  private List<SearchTreeNode> m_customJobTypes = null;
  private List<SearchTreeNode> m_customTargetNames = null;
  private List<SearchTreeNode> m_customTargetTypes = null;
  private List<SearchTreeNode> m_customStartTimes = null;
  /**
   * Unlike the custom node lists, this is held only by this instance and is not mirrored to the
   * session.
   */
  private List<CriteriaType> m_queryCriteriaToExpand = new ArrayList<CriteriaType>();

  /**
   * Rows per round trip, passed to the JDBC driver as a fetch hint for the detail query.
   */
  private final static int FETCH_SIZE = 50;
  
  /**
   * Prefix that qualifies target columns once MGMT_TARGETS is joined under the alias TGT.
   */
  private final static String TARGET_ALIAS = "TGT.";
  
  /**
   * Needs a current servlet request, and getSession() creates a session if none exists. The
   * attributes are cast unchecked, so each must hold a List of SearchTreeNode or be absent.
   */
  public JobRunDAO()
  {
    HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
    HttpSession session = request.getSession();
    m_customJobNames = (List<SearchTreeNode>)session.getAttribute("jobNamesQueried");
    m_customJobOwners = (List<SearchTreeNode>)session.getAttribute("jobOwnersQueried");
    m_customJobTypes = (List<SearchTreeNode>)session.getAttribute("jobTypesQueried");
    m_customTargetNames = (List<SearchTreeNode>)session.getAttribute("targetNamesQueried");
    m_customTargetTypes = (List<SearchTreeNode>)session.getAttribute("targetTypesQueried");
    m_customStartTimes = (List<SearchTreeNode>)session.getAttribute("startTimesQueried");
  }

  /**
   * Writes through to the session so the value outlives this instance; under the servlet API, a
   * null list removes the attribute.
   */
  private void setSessionAttribute(String key, List<SearchTreeNode> treeNodes){
    HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
    HttpSession session = request.getSession();
    session.setAttribute(key, treeNodes);

  }

  
  /**
   * Counts runs for a saved search with the summary COUNT query and stores the first column of the
   * first row in the saved search. On SQLException the error is logged and the count is left as it
   * was; the connection and statement are closed in either case.
   */
  public static void loadSummaryDataForSavedSearch(SavedSearch savedSearch)
  {
    EMSecurityContext.getSecurityContext();
    Connection conn = null;
    SearchTreeSQL search = null;
    PreparedStatement stmt = null;
    ResultSet jobSearchDataRS = null;

    try
    {
      conn = EMSecurityContext.getConnection();
      search = getSearchTreeSQL(savedSearch.getSearchCriteriaList(), true, conn);
      stmt =  search.getStatement();
      if (stmt != null){
        jobSearchDataRS = search.getStatement().executeQuery();
        if (jobSearchDataRS.next()){
          savedSearch.setJobRunsCount(jobSearchDataRS.getInt(1));
        }
      }
    } catch (SQLException ex)
    {
      m_logger.log(Level.SEVERE, "Could not get job data using loadSummaryDataForSavedSearch() method for saved search "+savedSearch.getName(), ex);
      return;
    } finally
      {
      JDBCUtil.close(conn, stmt, jobSearchDataRS);
      }
    return;

  }
  
  /**
   * Returns detail rows for the criteria in m_searchCriteriaMap, or an empty list when nothing
   * runs or the query fails.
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

    try
      {
        conn = EMSecurityContext.getConnection();
        search = getSearchTreeSQL(conn);
        stmt =  search.getStatement();
        sql = search.getSql();
        // The query runs only when its text contains WHERE, so a search with no criterion values
        // returns an empty list rather than every row.
        if (stmt != null && sql != null && sql.contains("WHERE"))
        {
          stmt.setFetchSize(FETCH_SIZE);
          if (m_logger.isFineEnabled())
          {
            m_logger.log(Level.FINE, "About to execute Job Activity SQL."
                                     +" Check this SQL in case the table is not loading with expected data \n SQL="+sql, new Object[]{});
          }
          jobSearchDataRS = stmt.executeQuery();
          m_searchData.clear();
              
          while (jobSearchDataRS.next())
          {
            JobRunRow row = JobRunRow.createInstanceFromResultSet(jobSearchDataRS);
            jobRuns.add(row);
          }
        }
      } catch (SQLException ex)
      {
        m_logger.log(Level.SEVERE, "Could not get job tree data using loadJobSearchData method", ex);
        return jobRuns;
      } finally
      {
        JDBCUtil.close(conn, stmt, jobSearchDataRS);
      }
      return jobRuns;
  }
  

  
  /**
   * Stores a criterion under its internal name, replacing any earlier one. A non-empty JOB_RUN
   * value clears the stored JOB_STATUS value in two cases: when the run value is the scheduled-run
   * string, or when the status UI value is the active-scheduled string. That status criterion then
   * adds no WHERE term.
   */
  public void setSearchCriteria(SearchCriteria searchCriteria)
  {
    String criteriaValue = searchCriteria.getCriteriaValue();
    
   if ((searchCriteria.getNodeType() == CriteriaType.JOB_RUN) && !LangUtil.isEmpty(criteriaValue))
   {
      SearchCriteria statusSearchCriteria = m_searchCriteriaMap.get(CriteriaType.JOB_STATUS.getInternalName());
      if ((statusSearchCriteria != null) && (criteriaValue.equalsIgnoreCase(CriteriaType.JOB_RUN_SCHEDULED.getString()) || (CriteriaType.STATUS_ACTIVE_SCHEDULED.getString().equalsIgnoreCase(statusSearchCriteria.getUiCriteriaValue()))))
        statusSearchCriteria.setCriteriaValue(null);
   }

   m_searchCriteriaMap.put(searchCriteria.getInternalName(), searchCriteria);

  }
  

  public SearchCriteria getSearchCriteria(String criteriaName)
  {
    return m_searchCriteriaMap.get(criteriaName);
  }
  
  /**
   * Copies the map's values into a list in iteration order and builds detail (non-summary) SQL
   * from it.
   */
  public SearchTreeSQL getSearchTreeSQL(Map<String, SearchCriteria> searchCriteriaMap, Connection conn) throws SQLException{
    List<SearchCriteria> searchCriteriaList = new ArrayList<SearchCriteria>();
    Iterator<String> searchIterator = searchCriteriaMap.keySet().iterator();
    
    while(searchIterator.hasNext())
    {
      searchCriteriaList.add(searchCriteriaMap.get(searchIterator.next()));
    }
    
    return getSearchTreeSQL(searchCriteriaList, false, conn);
  }
  
  
  public SearchTreeSQL getSearchTreeSQL(Connection conn) throws SQLException
  {
    return getSearchTreeSQL(m_searchCriteriaMap, conn);
  }

  /**
   * Returns the SQL text together with a prepared statement that has every value bound; the caller
   * owns the statement and must close it. When summary is true, a COUNT query without ORDER BY
   * replaces the detail listing.
   */
  public static SearchTreeSQL getSearchTreeSQL(List<SearchCriteria> criteriaList, boolean summary, Connection conn) throws SQLException
  {
    // Holds one bind function per placeholder, in the order the placeholders are written into the
    // WHERE clause; getPreparedStatement gives them indexes 1, 2, 3 in that order.
    List<BiFunction<Integer, PreparedStatement, PreparedStatement>> functions = new ArrayList();
    PreparedStatement stmt = null;
    boolean useAlternateJobView = true;
    
    boolean needsJoinSql      = false;
    boolean nejoin            = false;

    // The view switch is read from configuration only inside a JSF request; otherwise it stays
    // true.
    FacesContext context = FacesContext.getCurrentInstance();
    if (context != null){
      ServletContext servletContext = (ServletContext)context.getExternalContext().getContext();
      if (servletContext != null){
        ConfigManager mgr = ConfigManager.getInstance(servletContext);
        if (mgr != null)
          useAlternateJobView = mgr.getBooleanProperty("oracle.sysman.core.jobs.ui.useJobSummaryView", true);
      }
    }
    
    String masterQuery = SEARCH_TREE_BASIC_QUERY;
    if (summary) {
      if (useAlternateJobView)
        masterQuery = ALT_INFO_TILE_BASIC_QUERY;
      else
        masterQuery = INFO_TILE_BASIC_QUERY;      
    }
    String orderByClause = ORDER_BY_NAME;
    
    StringBuilder whereClause = new StringBuilder();
    StringBuilder columnsList = new StringBuilder();
    String columns = null;
    boolean firstCriteria = true;
    boolean ensureWhereClause = false;
    
    for(SearchCriteria searchCriteria : criteriaList)
    {
      String criteriaName = searchCriteria.getInternalName();
      String criteriaValue = searchCriteria.getCriteriaValue();

      // Criteria without an internal name contribute nothing, not even an order-by clause.
      if ((criteriaName == null) || (criteriaName.length() <= 0 ))
        continue;           
      
      // Read before the value check, so a criterion with a null value can still set the ordering;
      // the last non-null one in iteration order wins.
      String criteriaOrderByClause = searchCriteria.getOrderByClause();
      if (criteriaOrderByClause != null)
        orderByClause = criteriaOrderByClause;

      // A composite criterion with a value replaces the whole base query and adds no WHERE term or
      // binder of its own. A later composite overrides an earlier one.
      if ((criteriaValue != null) && (searchCriteria.isCompositeSql()))
      {
        masterQuery = searchCriteria.getCompositionSql(summary);
        ensureWhereClause = searchCriteria.isEnsureWhereClause();
        continue;
      }
      
      columnsList = columnsList.append(criteriaName).append(", ");
        
      if (criteriaValue != null)
      {
        String[] criteriaValues = null;
        // Multi-valued criteria are split on comma-space. For example, "A, B*" gives A and B*; the
        // * becomes % below, so A goes to the IN list and B% to the LIKE list.
        if (searchCriteria.getNodeType().isMultiValuedCriteria()) {
            criteriaValues = criteriaValue.split(", ");
        } else {
            criteriaValues = new String[] { criteriaValue };
        }

        List<String> likeCriteria = new ArrayList<String>();
        List<String> inCriteria = new ArrayList<String>();

        for(String criteria : criteriaValues)
        {
          // A value containing % or * is treated as a pattern, and * is mapped to the SQL wildcard
          // %.
          if ((criteria.contains("%")) || (criteria.contains("*")))
          {
            if (criteria.contains("*"))
              criteria = criteria.replace('*', '%');
            likeCriteria.add(criteria);
          } else
          {
            inCriteria.add(criteria);
          }
        }
        
        int numberOfLikeClauses = likeCriteria.size();
        boolean isOrClausePresent = numberOfLikeClauses > 0;
        
        boolean isInClausePresent = inCriteria.size() > 0;
        String additionalWhereClausePairs = searchCriteria.getAdditionalWhereClausePairs();
        boolean isAdditionalWhereClausePresent = null != additionalWhereClausePairs;
        // Additional pairs open a parenthesis. It is closed by the IN term when no pattern
        // follows, otherwise by the last LIKE term.
        if (isAdditionalWhereClausePresent)
        {
          whereClause.append(firstCriteria ? "WHERE " : " AND ");
          whereClause.append("(" + additionalWhereClausePairs);
          firstCriteria = false;
        }
        
        if (isInClausePresent)
        {
          String[] inCriteriaValues = inCriteria.toArray(new String[0]);
          String andClauseValues = searchCriteria.getWhereClauseCriteriaString(inCriteriaValues);
          // Binders are registered for the IN subset only. LIKE values get their own binders below.
          addFunction(functions ,searchCriteria.getWhereClauseCriteriaValue(conn, inCriteriaValues));
          if (andClauseValues != null) {
            boolean isJustAdditionalClausePresent = isAdditionalWhereClausePresent && !isOrClausePresent;
            // The connector is WHERE for the first term, a space right after additional pairs, and
            // otherwise the criterion's relational operator. When LIKE terms follow, "(" is opened
            // here and the last LIKE term closes it. For example, "A, B%" on column N gives WHERE
            // (N<op><values> OR UPPER(N) LIKE UPPER(<value>)).
            whereClause = whereClause.append(
                firstCriteria ? "WHERE " : 
                ((isAdditionalWhereClausePresent) ? " " : searchCriteria.getRelationalOperator()))
                .append(
                    ((isOrClausePresent && !isAdditionalWhereClausePresent) ? "(" + criteriaName : criteriaName))
                .append(searchCriteria.getEquivalenceOperator()).append(andClauseValues)
                .append((isJustAdditionalClausePresent) ? " ) " : "");

            firstCriteria = false;
          }
        }
        if (isOrClausePresent)
        {
          // LIKE terms compare the upper-cased column with the upper-cased pattern, so patterns
          // ignore case, while IN terms use the criterion's equivalence operator as it is.
          criteriaName = "UPPER(" + criteriaName + ")";
          int i = 0;
          // A wrapping "(" is needed only when several LIKE terms stand alone, so that their ORs
          // stay grouped. With IN values or additional pairs present, the "(" was already opened
          // before the IN column or the pairs.
          boolean openParanthesis = (numberOfLikeClauses != 1) && !isInClausePresent && !isAdditionalWhereClausePresent;
          for(String wildCard : likeCriteria)
          {
            boolean isFirstLikeClause = i == 0;
            boolean isLastLikeClause = i == numberOfLikeClauses - 1;
            boolean isJustAdditionalClausePresent = isAdditionalWhereClausePresent &&
                                                    !isInClausePresent && isFirstLikeClause;
            boolean closeParanthesis = isLastLikeClause && (isInClausePresent || isAdditionalWhereClausePresent ||
                                                            (numberOfLikeClauses > 1));
            String likeClauseValue = "UPPER(" + searchCriteria.
                                     getWhereClauseCriteriaString(wildCard) + ")";
            addFunction(functions ,searchCriteria.getWhereClauseCriteriaValue(conn, wildCard));

            // The first LIKE term joins with AND when no IN term precedes it, and later ones join
            // with OR, so one criterion's values are alternatives. With two patterns alone and not
            // first, the result is AND (UPPER(N) LIKE UPPER(x) OR UPPER(N) LIKE UPPER(y)).
            whereClause = whereClause.append((firstCriteria ? "WHERE " :
                                              (isJustAdditionalClausePresent ? " " :
                                               (((!isInClausePresent) && (isFirstLikeClause)) ? " AND " : " OR "))))
                                     .append(openParanthesis && isFirstLikeClause ? "(" + criteriaName : criteriaName)
                                     .append(" LIKE ").append(
                closeParanthesis ? likeClauseValue + ")" : likeClauseValue);
            firstCriteria = false;
            i++;

          }
        }

	      // A target-join criterion switches the join on, and once any of them asks for the NE
	      // join it stays on for the whole query.
	      if(searchCriteria.getUseTargetJoin()) {
	        needsJoinSql = true;
          if (!nejoin)
            nejoin = searchCriteria.getUseNEJoin();

	        String criteriaInternalName = searchCriteria.getInternalName();

	        // Every occurrence of the internal name in the clause built so far is qualified,
	        // including earlier criteria's text; for example, UPPER(N) becomes UPPER(TGT.N).
	        String withAlias = whereClause.toString();
	        withAlias = withAlias.replace(criteriaInternalName, TARGET_ALIAS + criteriaInternalName);
	        whereClause = new StringBuilder(withAlias);	        	        

	      }
	    
      }
    }
        
    columns = columnsList.toString().trim();
    if (columns.endsWith(",")) 
      columns = columns.substring(0, columns.length()-1);
    
    String clause = whereClause.toString();
    // Set by a composite criterion: the clause is made to end with WHERE or AND, so the text after
    // {0} in the composite query continues the condition.
    if (ensureWhereClause)
    {
      if (LangUtil.isEmpty(clause))
      {
        clause = "WHERE ";
      } else
      {
        clause = (clause + " AND ");
      }
    }
    
    String clause2 ="";
    if (needsJoinSql)
    {
      if (nejoin)
      {
        // clause2 supplies the connector before the EXECUTION_ID test: WHERE when no search term
        // was written, AND otherwise.
        clause2 = clause == null ? "WHERE" : clause.length() == 0 ? "WHERE" : "AND";
        // The first pass puts the join text into {0}. MessageFormat leaves placeholders it has no
        // argument for, such as {1} for ORDER BY, in place for the second pass.
        if (summary)
          masterQuery = MessageFormat.format(masterQuery, SEARCH_TREE_NE_JOIN_SUMM_QUERY);
        else
          masterQuery = MessageFormat.format(masterQuery, SEARCH_TREE_NE_JOIN_DET_QUERY);
      }
      else
        masterQuery =  MessageFormat.format(masterQuery, SEARCH_TREE_JOIN_QUERY);
    }
    
    String sql = null;
    // In the second pass, summary templates take {clause, clause2} and detail templates take
    // {clause, orderBy, clause2}; doubled quotes in the templates become single quotes here.
    if (summary)
      sql = MessageFormat.format(masterQuery, new String[] {clause, clause2
	                                                        });
    else
      sql = MessageFormat.format(masterQuery, new String[] {clause, orderByClause, clause2
	                                                        });

    stmt = conn.prepareStatement(sql); 
    
    // If binding throws, the statement is closed here because the caller never receives it; a
    // failure while closing is attached as a suppressed exception.
    try {
      return new SearchTreeSQL(sql, getPreparedStatement(stmt, functions));
    } catch (SQLException | RuntimeException ex) {
      try { stmt.close(); } catch (SQLException closeEx) { ex.addSuppressed(closeEx); }
      throw ex;
    }
  }
  
  
  /**
   * Applies each bind function with indexes counting up from 1, one placeholder per function.
   * BiFunction cannot throw checked exceptions, so a RuntimeException that wraps an SQLException
   * is unwrapped and rethrown as that SQLException.
   */
  private static PreparedStatement getPreparedStatement(PreparedStatement stmt, List<BiFunction<Integer, PreparedStatement, PreparedStatement>> functions) throws SQLException
  {
    int index = 1;
    for(BiFunction<Integer, PreparedStatement, PreparedStatement> func : functions)
    {
      try{
        stmt = func.apply(index, stmt);
        index++;
      }catch(RuntimeException ex){
        Throwable cause = ex.getCause();
        if (cause != null && cause instanceof SQLException)
          throw (SQLException)cause;
          
        throw ex;
      }
    }
    return stmt;
  }
  
  /**
   * A null list from a criterion means there is nothing to bind and is ignored.
   */
  private static void addFunction(List<BiFunction<Integer, PreparedStatement, PreparedStatement>> functions, List<BiFunction<Integer, PreparedStatement, PreparedStatement>> function)
  {
    if (function != null)
      functions.addAll(function);    
  }
  
  
  /**
   * Returns clones of the criteria with non-empty values, so later edits to the map do not change
   * the returned list. A criterion that cannot be cloned is left out.
   */
  public List<SearchCriteria> getSearchCriteriaWhichAreSet()
  {
    List<SearchCriteria> searchCriteriaWhichAreSet = new ArrayList<SearchCriteria>();
    
    Iterator<String> searchIterator = m_searchCriteriaMap.keySet().iterator();
    
    while(searchIterator.hasNext())
    {
      SearchCriteria criteria = m_searchCriteriaMap.get(searchIterator.next());
      
      if (!LangUtil.isEmpty(criteria.getCriteriaValue()))
      {
        try
        {
          searchCriteriaWhichAreSet.add((SearchCriteria)criteria.clone());
        } catch (CloneNotSupportedException localCloneNotSupportedException){}
      }
    }
    
    return searchCriteriaWhichAreSet;
  }
  
  /**
   * Restores the map from a snapshot such as the list from getSearchCriteriaWhichAreSet. A
   * criterion whose name matches, ignoring case, takes the snapshot's value, UI value, selection
   * flag and operator, and every other criterion has its value cleared. A null or empty list
   * clears all values.
   */
  public void resetCriteria(List<SearchCriteria> currentCriteriaList)
  {
    Iterator<String> searchIterator = m_searchCriteriaMap.keySet().iterator();
    
    while(searchIterator.hasNext())
    {
      SearchCriteria mapCriteria = m_searchCriteriaMap.get(searchIterator.next());
      boolean resetValue = true;
      
      if (!LangUtil.isEmpty(currentCriteriaList))
      {
        for(SearchCriteria criteria : currentCriteriaList)
        {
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
      
      if (resetValue)
        mapCriteria.setCriteriaValue(null);
    }
  }
  
  /**
   * criteriaName must already be in the map, because getSearchCriteria returns null otherwise and
   * the next call fails. Going through setSearchCriteria reapplies the JOB_RUN and status rule.
   */
  public void updateCriteria(String criteriaName, String uiCriteriaValue, String internalCriteriaValue, boolean isSelection, boolean append)
  {
    SearchCriteria searchCriteria = getSearchCriteria(criteriaName);
    searchCriteria.setOnSelect(isSelection);
    searchCriteria.setSearchCriteriaValue(uiCriteriaValue, internalCriteriaValue, append);
    setSearchCriteria(searchCriteria);
  }
  
  public List<Map<String, Object>> getSearchData()
  {
    return m_searchData;
  }

  /**
   * Each custom-list setter writes to the session first and then to the field, so a later instance
   * in the same session starts with the same list.
   */
  public void setCustomJobNames(List<SearchTreeNode> customJobNames)
  {
    this.setSessionAttribute("jobNamesQueried", customJobNames);
    this.m_customJobNames = customJobNames;
  }

  public List<SearchTreeNode> getCustomJobNames()
  {
    return m_customJobNames;
  }
  
  public void setCustomJobOwners(List<SearchTreeNode> customJobOwners)
  {
    this.setSessionAttribute("jobOwnersQueried",customJobOwners);
    this.m_customJobOwners = customJobOwners;
  }

  public List<SearchTreeNode> getCustomJobOwners()
  {
    return m_customJobOwners;
  }

  public void setCustomJobTypes(List<SearchTreeNode> customJobTypes)
  {
    this.setSessionAttribute("jobTypesQueried",customJobTypes);
    m_customJobTypes = customJobTypes;
  }

  public List<SearchTreeNode> getCustomJobTypes()
  {
    return m_customJobTypes;
  }
  
  public void setQueryCriteriaToExpand(List<CriteriaType> queryCriteriaToExpand)
  {
    m_queryCriteriaToExpand = queryCriteriaToExpand;
  }

  public List<CriteriaType> getQueryCriteriaToExpand()
  {
    return m_queryCriteriaToExpand;
  }
  
  public void setCustomTargetNames(List<SearchTreeNode> customTargetNames) {
        
    this.setSessionAttribute("targetNamesQueried",customTargetNames);
    this.m_customTargetNames = customTargetNames;
  }

  public List<SearchTreeNode> getCustomTargetNames() {
      return m_customTargetNames;
  }
  
  public void setCustomTargetTypes(List<SearchTreeNode> customTargetTypes){
          
        
    this.setSessionAttribute("targetTypesQueried",customTargetTypes);
      m_customTargetTypes = customTargetTypes;
  }

  public List<SearchTreeNode> getCustomTargetTypes() {
  return m_customTargetTypes;
  }

  public void setCustomStartTimes(List<SearchTreeNode> customStartTimes) {
        
      this.setSessionAttribute("startTimesQueried",customStartTimes);
    m_customStartTimes = customStartTimes;
  }

  public List<SearchTreeNode> getCustomStartTimes() {
  return m_customStartTimes;  }

  /**
   * Pairs the generated SQL text with its bound statement. The text serves the WHERE check and
   * logging, and whoever receives the statement must close it.
   */
  private static class SearchTreeSQL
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
