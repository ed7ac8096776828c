/*
 * Lists job procedures from the repository as either lightweight ProcedureImpl objects or fuller
 * ProcedureInfoImpl objects, and resolves version chains and "created like" copies. The public
 * list overloads all reach internalGetProcedureList, which asks getProcedureListQuery for a
 * QueryTracker. The tracker holds one or two SQL builders plus their bind values, and is filled by
 * type, creator, deleted flag, free-text tokens and custom attributes. Rows are read twice: the
 * first pass collects family GUIDs for one batched privilege check, and the second builds objects
 * while dropping rows the caller may not launch.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureInfoImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;
import oracle.sysman.eml.jobs.JobUtil;

public class GetProcedureListData extends DataAccessObject
{
  private static final Logger s_log = Logger.getLogger(GetProcedureListData.class);
  /**
   * Selects the latest, non-deleted procedures whose source_guid equals the bound GUID; column
   * order here fixes the positional getString indexes used below.
   */
  private static final String GET_CREATED_LIKE_PROC_INFO = "SELECT /*+ NO_EXPAND */ procedure_guid, name, " + 
                                                           "application_name, description, created_by, " + 
                                                           "last_updated, version, is_oracle, helpset, base_guid, source_guid, application_subtype, " + 
                                                           "is_hidden, display_name, display_name_nlsid, description_nlsid, " +
                                                           "rsrc_bundle, rsrc_bundle_type from mgmt_paf_procs_latest_ng WHERE source_guid = :1 and deleted='N'";
  private static String PDP_TYPE_ATTRIB = "paf.preng.pdpType";

   /**
    * Returns an empty list when no row matches; the statement and result set are closed in the
    * finally block even if reading a row throws.
    */
   public List<ProcedureInfo> getCreatedLikeProcedures(Connection conn, String guid) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<ProcedureInfo> procs = new ArrayList<ProcedureInfo>();

    try {
      stmt = conn.prepareStatement(GET_CREATED_LIKE_PROC_INFO);
      // The GUID is bound through setRawParam rather than setString, so :1 is compared as a raw
      // GUID value.
      setRawParam(stmt, 1, guid);
      rs = stmt.executeQuery();
      while (rs.next()) {
        ProcedureInfoImpl proc = new ProcedureInfoImpl();

        proc.setGUID(rs.getString(1));
        proc.setName(rs.getString(2));
        String procType = rs.getString(3);
        // The type object comes from the shared data source lookup by application name, unlike
        // getProcedureInfo, which builds its type from joined columns.
        proc.setType( PAFDataSource.instance().getProcedureType(procType) );
        String desc = rs.getString(4);
        proc.setCreatedBy(rs.getString(5));
        proc.setLastUpdated(rs.getTimestamp(6, PAFDataSource.UTC));
        proc.setVersion(rs.getString(7));
        String isOracleString = rs.getString(8);
        // Only a case-insensitive "Y" counts as Oracle-supplied; null or any other value gives
        // false.
        boolean isOracle = isOracleString != null && isOracleString.toUpperCase().equals("Y");
        proc.setOracle(isOracle);
        proc.setHelpSet(rs.getString(9));
        proc.setBaseGUID(rs.getString(10));
        proc.setSourceGUID(rs.getString(11));
        proc.setSubType(rs.getString(12));
        String isHiddenString = rs.getString(13);
        // Hidden only when the column reads exactly "1"; null or any other value means visible.
        boolean isHidden = isHiddenString != null && isHiddenString.toUpperCase().equals("1");
        proc.setHidden(isHidden);


        String displayName = rs.getString(14);
        String displayNameNlsID = rs.getString(15);
        String descNlsID = rs.getString(16);
        String bundle = rs.getString(17);
        // A bundle type of 0 means a Java resource bundle and any other number means "dlf"; a SQL
        // NULL is read by getInt as 0 and so also gives "java".
        String bundleType = (rs.getInt(18) == 0) ? "java" : "dlf";

        proc.setBundle(bundle, bundleType);
        proc.setDisplayName(displayNameNlsID, displayName);
        proc.setDescription(descNlsID, desc);

        procs.add(proc);
      }

    } catch (SQLException e) {
      throw e;
    } finally {
      closeResultSet(rs);
      closeStatement(stmt);
    }

    return procs;

  }

  /**
   * Passes nulls for every filter, so no WHERE condition is added beyond the joins, but the
   * privilege filter still applies because applyFilter is forced to true further down.
   */
  public List<Procedure> getProcedureList(Connection conn) throws SQLException
  {
    return getProcedureList(conn, null, null, null, null, null,null);
  }

  public List<Procedure> getProcedureList (Connection conn, ProcedureType type, String createdBy,
                                           String searchString,Boolean deleted, HttpServletRequest request) throws SQLException {
    return getProcedureList(conn, type, null, createdBy, searchString, deleted,request);
  }

  public List<Procedure> getProcedureList (Connection conn, ProcedureType type, String subtype, String createdBy,
                                           String searchString,Boolean deleted, HttpServletRequest request) throws SQLException {
    // Always runs with applyFilter true and no custom attributes, and builds ProcedureImpl objects
    // rather than info objects.
    return internalGetProcedureList(false, conn, type, subtype, createdBy, searchString, deleted,request,true,null);
  }

  public List<ProcedureInfo> getProcedureInfoList (Connection conn, ProcedureType type, String createdBy,
                                                   String searchString,Boolean deleted,HttpServletRequest request) throws SQLException {
    return getProcedureInfoList(conn, type, null, createdBy, searchString, deleted,request);
  }

  public List<ProcedureInfo> getProcedureInfoList (Connection conn, ProcedureType type, String subtype, String createdBy,
                                                   String searchString,Boolean deleted, HttpServletRequest request)
                                                     throws SQLException
  {
      // Defaults applyFilter to true, so callers of this overload only see procedures they may
      // launch.
      return getProcedureInfoList(conn, type, subtype, createdBy, searchString, deleted,request,true);
  }

  public List<ProcedureInfo> getProcedureInfoList (Connection conn, ProcedureType type, String subtype, String createdBy,
                                                   String searchString,Boolean deleted, HttpServletRequest request, Boolean applyFilter, Map<String, String> customAttributes)
                                                     throws SQLException
  {
    // The only overload that can carry custom attribute filters; a null applyFilter skips
    // privilege filtering just as false does.
    return internalGetProcedureList(true, conn, type, subtype, createdBy, searchString, deleted,request,applyFilter,customAttributes);
  }

  public List<ProcedureInfo> getProcedureInfoList (Connection conn, ProcedureType type, String subtype, String createdBy,
                                                   String searchString,Boolean deleted, HttpServletRequest request, boolean applyFilter)
                                                     throws SQLException
  {
    return getProcedureInfoList(conn, type, subtype, createdBy, searchString, deleted,request,applyFilter,null);
  }

  /**
   * Builds the query without running it, with no custom attribute filters.
   */
  public QueryTracker getProcedureListQuery(ProcedureType type, String subtype, String createdBy,
                          String searchString, Boolean deleted, HttpServletRequest request)
    throws SQLException
  {
    return getProcedureListQuery(type, subtype, createdBy, searchString, deleted,request,null);
  }

  /**
   * Stores the state of the query build after calling < code > getProcedureListQuery </ code >.
   */
  protected static class QueryTracker {

    /**
     * Fixes the column positions that the result-set readers rely on: 19 is the family id used for
     * privilege checks, 21 and 22 are the pdpType attribute pair, and 28 is the lifecycle phase,
     * with NULL turned into 0.
     */
    private static final String SELECT_COLS ="SELECT p.procedure_guid, p.name, p.application_name, p.description, p.created_by, " +
                                                         "p.last_updated, p.version, p.is_oracle, p.helpset, p.base_guid, p.source_guid, p.application_subtype, " +
                                                         "p.is_hidden, p.display_name, p.display_name_nlsid, p.description_nlsid, " +
                                                         "p.rsrc_bundle, p.rsrc_bundle_type, j.procedure_family_id, j.last_modified_by, " +
                                                         "i.att_name, i.att_value, a.description app_description, a.url, a.resource_bundle, a.interviewable," +
                                                         " a.content0, DECODE(l.lifecycle_phase, NULL, 0, l.lifecycle_phase) lifecycle_phase ";
    /**
     * The (+) marks are Oracle outer joins, so a procedure still appears when it has no
     * application-info row or no lifecycle row.
     */
    private static final String REG_JOIN = "FROM MGMT_PAF_PROCS_LATEST_NG p, MGMT_PAF_APPLICATIONS a, MGMT_JOB_TYPE_INFO j, " +
                                                      "MGMT_JOB_APPLICATION_INFO i,  lifecycle l  " + 
                                                      "WHERE p.application_name = a.name " + 
                                                      "AND p.procedure_guid = j.job_type_id  " + 
                                                      "AND i.job_type_id(+) = j.job_type_id " + 
                                                      "AND l.procedure_guid(+) = p.procedure_guid ";
    /**
     * Narrows the outer-joined attribute row to the pdpType key, so each procedure yields at most
     * that one attribute row instead of one row per attribute.
     */
    private static final String PAF_JOIN = "AND i.att_name(+) = 'paf.preng.pdpType' ";
    /**
     * Variant of the join that also brings in MGMT_MESSAGES, so search terms can match translated
     * message text; it is finished by PAF_JOIN and DLF_JOIN2.
     */
    private static final String DLF_JOIN1 = "FROM MGMT_PAF_PROCS_LATEST_NG p, MGMT_PAF_APPLICATIONS a, MGMT_MESSAGES m, " +
                                                       "MGMT_JOB_TYPE_INFO j, " +
                                                       "MGMT_JOB_APPLICATION_INFO i,  lifecycle l WHERE p.application_name = a.name " + 
                                                       "AND i.job_type_id(+) = j.job_type_id " + 
                                                       "AND l.procedure_guid(+) = p.procedure_guid ";
    private static final String DLF_JOIN2 = "AND p.procedure_guid = j.job_type_id " +
                                                       "AND (UPPER(a.resource_bundle) = (UPPER(m.subsystem))||'@DB' AND " +
                                                       "(p.name = m.message_id or p.description = m.message_id OR a.description = m.message_id))";
    
    /**
     * Common table expression named lifecycle that both builders join: Oracle procedures are
     * matched to a phase by name, and others by oob_proc_name.
     */
    private static final String PAF_LIFECYCLE = "WITH lifecycle  AS (" + 
      "(SELECT l1.lifecycle_phase, p1.procedure_guid " + 
      "FROM em_paf_lifecycle l1, mgmt_paf_procedures_ng p1 " + 
      "WHERE ( l1.object_name = p1.name " + 
      "AND UPPER(p1.is_oracle) = 'Y' ) " + 
      "UNION " + 
      "SELECT l1.lifecycle_phase, p1.procedure_guid " + 
      "FROM em_paf_lifecycle l1, mgmt_paf_procedures_ng p1 " + 
      "WHERE ( l1.object_name = p1.oob_proc_name " + 
      "AND UPPER(p1.is_oracle) != 'Y') ) " + 
      ") ";
    
    /**
     * Fixed at construction; when false, the message-join builder stays empty and every DLF-only
     * clause is dropped.
     */
    private final boolean isSearch;
    private final QueryBuilder dlfQuery = new QueryBuilder();
    private final QueryBuilder regQuery = new QueryBuilder();

    /**
     * The base clauses must be added first so that later filter clauses land after the WHERE that
     * the join strings open.
     */
    QueryTracker(boolean isSearch) {
        this.isSearch = isSearch;
        if (isSearch) {
            dlfQuery.addClause(SELECT_COLS);
            dlfQuery.addClause(DLF_JOIN1);
            dlfQuery.addClause(PAF_JOIN);
            dlfQuery.addClause(DLF_JOIN2);
        }
        regQuery.addClause(SELECT_COLS);
        regQuery.addClause(REG_JOIN);
        regQuery.addClause(PAF_JOIN);

    }

    /**
     * Adds clause to both queries.
     * @param clause add this clause to both queries.
     */
    void addClause(String clause) {
        // Clauses without a bind value go to both builders, keeping the two WHERE clauses
        // parallel.
        if (isSearch) {
          dlfQuery.addClause(clause);
        }
        regQuery.addClause(clause);
    }

    /**
     * Adds clause and param to both queries
     * @param clause the clause to be added
     * @param param the corresponding param
     */
    void addClause(String clause, String param) {
        // The clause and its bind value go to both builders, so each "?" is counted once per
        // builder; getAllParams relies on that.
        addDLFClause(clause, param);
        regQuery.addClause(clause, param);
    }

    /**
     * Adds clause and param to DLF query
     * @param clause the clause to be added
     * @param param the corresponding param
     */
    void addDLFClause(String clause, String param) {
        // Used for conditions on the messages table m, which exists only in the search query.
        if (isSearch) {
            dlfQuery.addClause(clause, param);
        }
    }

    /**
     *
     * @return a condense SQL query string
       */
     String getQueryStatement(boolean guidOnly) {
        // Both forms start with the lifecycle CTE; with guidOnly only the GUID column is selected
        // and no ORDER BY is added.
        StringBuffer fullQuery = new StringBuffer();

        fullQuery.append(PAF_LIFECYCLE);
        if (isSearch) {
            if (!guidOnly) {
                // DISTINCT over the UNION ALL of both builders removes rows that matched through
                // both the message join and the plain join.
                fullQuery.append ("SELECT /*PAF_GET_PROCEDURE_LIST_DATA*/ DISTINCT procedure_guid, name, " +
                                                         "application_name, description, created_by,  "+
                                                      "last_updated,  version,  is_oracle,  helpset, "+
                                                      "base_guid, source_guid, application_subtype, "+
                                                      "is_hidden, display_name, display_name_nlsid, "+
                                                      "description_nlsid, rsrc_bundle, rsrc_bundle_type, "+
                                                      "procedure_family_id, last_modified_by, " +
                                                      "att_name, att_value, app_description, url, " +
                                                      "resource_bundle, interviewable, content0, lifecycle_phase " +
                                                      "FROM ( ");
            } else {
              fullQuery.append("SELECT DISTINCT procedure_guid FROM (");
            }
            fullQuery.append(dlfQuery.getQuery().toString());
            // The message-join half comes first, which must agree with getAllParams putting its
            // bind values first.
            fullQuery.append(" UNION ALL ");
            fullQuery.append(regQuery.getQuery().toString());
            fullQuery.append(")");
        } else {
            if (!guidOnly) {
              fullQuery.append(regQuery.getQuery().toString());
            } else {
              // Wrapped in a subquery so that only procedure_guid is projected from the full
              // column list.
              fullQuery.append("SELECT procedure_guid FROM (");
              fullQuery.append(regQuery.getQuery().toString());
              fullQuery.append(")");
            }
        }

        if (!guidOnly) {
          // Newest procedures first; rows with the same timestamp are ordered by name.
          fullQuery.append(" ORDER BY last_updated DESC, name ");
        }

        if (s_log.isFinestEnabled()) {
            s_log.finest ("Search Query: " + fullQuery.toString());
        }

        return fullQuery.toString();
    }

    /**
     * Get a concatenated list of params for both queries.
     * @return a concatenated list of params for both queries.
     */
    List<String>  getAllParams() {
        // Bind values come back in the same order as the "?" marks in getQueryStatement: every
        // message-join value, then every plain-join value.
        List<String> params = new ArrayList<String> ();
        if (isSearch) {
            params.addAll(dlfQuery.getQueryParams ());
        }
        params.addAll(regQuery.getQueryParams ());

        return params;
    }
  }


  /**
   * Creates a new SQL statement and params for get procedure list.
   * @param type the procedure type, may be null
   * @param createdBy the creator, may be null
   * @param searchString the search string, may be null
   * @return the query tracker
   * @throws SQLException
   */
  private QueryTracker getProcedureListQuery(ProcedureType type, String subtype, String createdBy,
                          String searchString, Boolean deleted, HttpServletRequest request, Map<String, String> customAttributes)
    throws SQLException
  {

    // Search text split on spaces; a null or blank string gives no tokens, which turns off the
    // message-join branch entirely.
    List<String> searchStrings = getSearchStrings(searchString);
    boolean isSearch = !searchStrings.isEmpty ();
    boolean hasCustomAttributes = customAttributes != null && customAttributes.size() > 0 ;
    QueryTracker query = new QueryTracker(isSearch);

    // A null deleted flag adds no condition, so both deleted and live procedures are returned.
    if (deleted != null)
    {
      if (deleted.equals(Boolean.FALSE))
      {
	query.addClause("AND UPPER(deleted) = 'N' ");
      }
      else
      {
	query.addClause("AND UPPER(deleted) = 'Y' ");
      }
    }

    if (type != null) {
        // LIKE without wildcards behaves as a case-insensitive equality, unless the type name
        // itself holds % or _.
        query.addClause("AND UPPER(p.application_name) LIKE ? ", type.getName().toUpperCase());
        // The subtype is applied only together with a type; a subtype with a null type is ignored.
        if (subtype!=null && subtype.length()>0)
        query.addClause("AND UPPER(p.application_subtype) LIKE ? ", subtype.toUpperCase());
    }

    if (createdBy != null && createdBy.length() > 0) {
      // Two reserved values switch to the is_oracle flag; any other non-empty value is matched
      // against created_by.
      if (createdBy.equals("ORACLE_CORP_USER")) {
        query.addClause("AND UPPER(is_oracle) = 'Y' ");
      } else if (createdBy.equals("NON_ORACLE_CORP_USERS")) {
        query.addClause("AND UPPER(is_oracle) = 'N' ");
      } else {
        query.addClause("AND UPPER(p.created_by) LIKE ? ", createdBy.toUpperCase());
      }
    }

    if (isSearch) {
        // Each token becomes its own parenthesized OR group, and the groups are ANDed, so every
        // token must match somewhere. Example: "db backup" gives (…LIKE '%DB%'…) AND (…LIKE
        // '%BACKUP%'…).
        query.addClause("AND (");

        for (int s = 0; s < searchStrings.size(); s++) {

            String curSearchStr = searchStrings.get(s);
            // Wrapping in % turns the token into a case-insensitive substring match.
            String sqlSearchStr = "%" + curSearchStr.toUpperCase() + "%";

            query.addClause("(UPPER(p.name) LIKE ? ", sqlSearchStr);
            query.addClause("OR UPPER(p.description) LIKE ? ", sqlSearchStr);
            query.addClause("OR UPPER(p.display_name) LIKE ? ", sqlSearchStr);
            query.addClause("OR UPPER(a.description) LIKE ? ", sqlSearchStr);
            // Only the message-join builder gets this term, so it adds one bind value there and
            // none to the plain builder.
            query.addDLFClause("OR UPPER(m.message) LIKE ? ", sqlSearchStr);
            query.addClause("OR UPPER(p.created_by) LIKE ? ", sqlSearchStr);

            // Without a request there is no locale to translate type descriptions, so the
            // type-name match is skipped.
            if (request != null) {
              addProcTypeFilter(request, query, curSearchStr);
            }

            query.addClause(") ");

            // No AND after the last token, so the group closes cleanly with the final ") ".
            if (s < searchStrings.size() - 1) {
                query.addClause("AND ");
            }
        }

        query.addClause(") ");
    }
    
    // Keys that are null are skipped; each remaining entry adds a subquery that must find exactly
    // one matching attribute row for the job type, so zero or two matches exclude the procedure.
    if (hasCustomAttributes) {
      for(Map.Entry<String, String> customAttribute : customAttributes.entrySet()) {
        if(customAttribute.getKey() == null) {
          continue;
        }
        query.addClause("AND (( select count(*) from MGMT_JOB_APPLICATION_INFO m where m.job_type_id = j.job_type_id and ");
        query.addClause(" UPPER(m.ATT_NAME) = ? ", customAttribute.getKey().toUpperCase());
        // A null value checks only that the attribute name exists; a non-null value is matched
        // with LIKE, so % and _ inside it act as wildcards.
        if (customAttribute.getValue() != null) {      
        query.addClause(" AND UPPER(m.ATT_VALUE) LIKE ? ", customAttribute.getValue().toUpperCase());
        }
        query.addClause(" ) = 1)");
      }
    }
    
    return query;
  }
  
  private void calculatePrivResult(Connection conn
    , ArrayList<String> procGuidList
    , Hashtable<String,Integer> privResultMap) throws SQLException 
  {
    // An empty list skips the database call, so the final call after the read loop costs nothing
    // when the row count is a multiple of the batch size.
    if(procGuidList.size() > 0)
    {
      ResultSet privRS = null;
      OracleCallableStatement fetchPrivStmt = null;
      try
    {
      fetchPrivStmt = (OracleCallableStatement)conn.prepareCall(
      "BEGIN EM_PAF_PROC.has_priv_on_dp( :1, :2, :3); END;");
      // The GUIDs are passed as one SQL collection so a single PL/SQL call checks the whole batch.
      ARRAY guidArray = JDBCUtil.getArray(conn, "MGMT_USER_GUID_ARRAY", procGuidList.toArray() );
      fetchPrivStmt.setArray(1, guidArray);
      fetchPrivStmt.setString(2, "LAUNCH_DP");
      // The third parameter returns the subset of GUIDs for which the LAUNCH_DP privilege holds.
      fetchPrivStmt.registerOutParameter(3, oracle.jdbc.OracleTypes.ARRAY, "MGMT_USER_GUID_ARRAY"); 
      privRS = fetchPrivStmt.executeQuery();
      // The out collection is read from the statement, not from privRS.
      String[] guidList = JobUtil.extractRAWArray(fetchPrivStmt, 3);
      
      // Every returned GUID maps to 1, so a key being present means the privilege holds; absent
      // keys mean it does not.
      int idx = 1;
      for(String objGuid : guidList)
      {
        privResultMap.put(objGuid, idx);
      }
    } 
    finally
    {
        closeResultSet(privRS);
        closeStatement(fetchPrivStmt);
    }
    }
  }

  /**
   * Returns a raw List holding ProcedureInfoImpl when isUseInfoObject is true and ProcedureImpl
   * otherwise. Bind values are set in getAllParams order, which must match the "?" order of the
   * generated SQL.
   */
  private List internalGetProcedureList (boolean isUseInfoObject, Connection conn, ProcedureType type,
                                         String subtype, String createdBy, String searchString, Boolean deleted, HttpServletRequest request,
                                         Boolean applyFilter, Map<String, String> customAttributes)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List procedures = new ArrayList();
    QueryTracker query = getProcedureListQuery(type, subtype, createdBy, searchString, deleted, request, customAttributes);

    try {
      // A scroll-insensitive result set is required because the rows are read once for GUIDs and
      // then rewound with first().
      stmt  = conn.prepareStatement(query.getQueryStatement(false), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      int i = 1;
      for (String str : query.getAllParams()) {
          stmt.setString(i++, str);
      }

      rs = stmt.executeQuery();
      ProcedureImpl proc;
      int rsCount = 0;
      boolean isOracle = true;
      String isOracleString = null;
      boolean hasLaunchDPPermission = true; 
      // Read once for the current user and reused for every row.
      boolean isPAFDesigner = PAFPrivilegeUtil.isPAFDesigner();
      String procFamilyGuid = null;
      ArrayList<String> procGuidList = new ArrayList<String>();
      Hashtable<String,Integer> privResultMap = new Hashtable<String,Integer>();
      
      // IN ORDER TO MINIMIZE SQL CALL WE CALL THE HAS PRIVILEGE FUNCTION ONCE
      // AND THE WHOLE RESULT SETS TOGETHER TO SAVE QUERY EXECUTION TIME
 
      int MAX_SQL_ARRAY_SIZE = 4900; // LIMIT THE ARRAY NUMBER TO 4900
      int[] permissionList = null;
      while(rs.next())
      {
        // Collects the family id of every row, including duplicates from several attribute rows,
        // before any filtering.
        procFamilyGuid = rs.getString(19);
        procGuidList.add(procFamilyGuid);
        
        // Batches of 4900 keep each collection under the array size limit; for example, 10,000
        // rows give calls at 4,900 and 9,800 and a final call with 200.
        if(procGuidList.size() >= MAX_SQL_ARRAY_SIZE)
        {
          calculatePrivResult(conn, procGuidList, privResultMap);
          procGuidList = new ArrayList<String>();
        }
      }
      
      // Sends the last partial batch; privResultMap is complete only after this call.
      calculatePrivResult(conn, procGuidList, privResultMap);
      boolean shouldLoop= false;

      // first() returns false for an empty result, so the loop body never runs and an empty list
      // is returned.
      shouldLoop= rs.first();
      while (shouldLoop) {
    	  isOracleString = rs.getString(8);
    	  procFamilyGuid = rs.getString(19);
    	  isOracle = isOracleString != null && isOracleString.toUpperCase().equals("Y");
    	  // get returns null for GUIDs without the privilege, giving false. The == compares
    	  // references, and it matches only because the stored value 1 is autoboxed through the
    	  // Integer cache, the same object Integer.valueOf(1) returns.
    	  hasLaunchDPPermission = privResultMap.get(procFamilyGuid) == Integer.valueOf(1);

        // With filtering on, an Oracle procedure needs the launch privilege or the designer role,
        // and a non-Oracle one needs the privilege; rows that fail advance the cursor before
        // continue so the loop does not stall.
        if (applyFilter != null && applyFilter == true) {
            // only allow oob launchable procs for oracle corp user, or user with pdp design privilege
            if (isOracle && !hasLaunchDPPermission && !isPAFDesigner) {
            	shouldLoop= rs.next();
                continue;
            } else if (!isOracle && !hasLaunchDPPermission) { // only entitlement holders can launch a non-oracle proc
            	shouldLoop= rs.next();
                continue;
            }
        }

        // Info objects take every joined column; the plain branch fills only the core fields and
        // keeps the application name as a "type" attribute.
        if (isUseInfoObject) {
          procedures.add(getProcedureInfo(rs));
       	  
        } else {
          proc = new ProcedureImpl();

          proc.setGUID(rs.getString(1));
          proc.setName(rs.getString(2));
          proc.setAttributeValue("type", rs.getString(3));
          proc.setDisplayName(rs.getString(14));
          proc.setDescription(rs.getString(4));
          proc.setCreatedBy(rs.getString(5));
          proc.setLastUpdated(rs.getTimestamp(6, PAFDataSource.UTC));
          proc.setVersion(rs.getString(7));
          proc.setOracle(isOracle);
          proc.setHelpSet(rs.getString(9));
          proc.setSubType(rs.getString(12));
          proc.setModifiedBy(rs.getString(20));
          procedures.add(proc);
       
        }
        shouldLoop= rs.next();
      }
    } catch (SQLException e) {
      throw e;
    } finally {
      closeResultSet(rs);
      closeStatement(stmt);
    }

    return procedures;

  }
    /**
     * Maps one row of the SELECT_COLS layout, by position, into a fully populated info object,
     * including an application-level type built from columns 23 to 27.
     */
    private ProcedureInfoImpl getProcedureInfo(ResultSet rs )
      throws SQLException
    {
      ProcedureInfoImpl proc = new ProcedureInfoImpl();

      proc.setGUID(rs.getString(1));
      proc.setName(rs.getString(2));
      proc.setCreatedBy(rs.getString(5));
      proc.setLastUpdated(rs.getTimestamp(6, PAFDataSource.UTC));
      proc.setVersion(rs.getString(7));

      String isOracleString = rs.getString(8);
      boolean isOracle = isOracleString != null && isOracleString.toUpperCase().equals("Y");
      proc.setOracle(isOracle);
      proc.setHelpSet(rs.getString(9));
      proc.setBaseGUID(rs.getString(10));
      proc.setSourceGUID(rs.getString(11));
      proc.setSubType(rs.getString(12));
      String procType = rs.getString(3);

      String appDesc =  null;
      String url = null;
      String rscBndlCls = null;
      boolean reinterviewable = false;
      boolean runnableFromPAF = true;

      // Columns 23 to 27 come from MGMT_PAF_APPLICATIONS and describe the type rather than the
      // procedure.
      appDesc = rs.getString(23);
      url = rs.getString(24);
      rscBndlCls = rs.getString(25);
      String reinterviewableString = rs.getString(26);
      reinterviewable = reinterviewableString != null && reinterviewableString.trim().toUpperCase().equals("Y");

      String runnableFromPAFString = rs.getString(27);
      // The opposite default to reinterviewable: a null content0 counts as runnable, and only a
      // non-"Y" value turns it off.
      runnableFromPAF = runnableFromPAFString == null || runnableFromPAFString.trim().toUpperCase().equals("Y");

      // A fresh type object is built per row, so procedures of the same type do not share one
      // instance here.
      proc.setType(new ProcedureTypeImpl(procType, appDesc, url, rscBndlCls, null, reinterviewable, runnableFromPAF));

      String isHiddenString = rs.getString(13);
      boolean isHidden = isHiddenString != null && isHiddenString.toUpperCase().equals("1");
      proc.setHidden(isHidden);

      String displayName = rs.getString(14);
      String displayNameNlsID = rs.getString(15);

      String desc = rs.getString(4);
      String descNlsID = rs.getString(16);
      String bundle = rs.getString(17);
      String bundleType = (rs.getInt(18) == 0) ? "java" : "dlf";

      proc.setBundle(bundle, bundleType);
      proc.setDisplayName(displayNameNlsID, displayName);
      proc.setDescription(descNlsID, desc);
      proc.setModifiedBy (rs.getString(20));

      // a possible key attribute which indicates just created proc from a PDP, but acts as PDP.
      String pdpTypeAtrrib = rs.getString(21);

      // attribute value
      String pdpTypeAtrribValue = rs.getString(22);

      // Marked broken when a non-Oracle procedure has the pdpType attribute row but an empty value
      // for it.
      if (!JCLUtil.isEmpty (pdpTypeAtrrib) && JCLUtil.isEmpty (pdpTypeAtrribValue) &&
           isOracle == false) {
        proc.setBroken(true);
      }
      
      proc.setProcFamilyGUID(rs.getString(19));
      // Column 28 is already 0 when there is no lifecycle row, because of the DECODE in
      // SELECT_COLS.
      proc.setLifecyclePhase(rs.getInt(28));
      return proc;
    }




  /**
   * Returns every non-deleted version that shares a base_guid with the given procedure, ordered
   * from oldest to newest; an unknown GUID gives an empty list.
   */
  public List getAllVersions(Connection conn, String procedureGUID)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ProcedureImpl proc = null;
    List procedures = new ArrayList();

    try {
      // v2 gives a numeric sort key from "major.minor": (major+1)*10000 + minor. For example,
      // "2.3" becomes 3*10000 + 3 = 30003, so "2.10" (30010) sorts after "2.9" (30009), where a
      // plain text sort would not.
      String query = "SELECT procedure_guid, base_guid, name, description, version, ((SUBSTR(version,0,instr(version,'.')-1)+1) * 10000 +  SUBSTR(version,INSTR(version,'.')+1)) AS v2 "+
      "FROM MGMT_PAF_PROCEDURES_NG WHERE UPPER(deleted) = 'N' AND base_guid IN "+
      "(SELECT base_guid FROM MGMT_PAF_PROCEDURES_NG WHERE procedure_guid  = ?) ORDER BY v2";
      stmt = conn.prepareStatement(query);
      setRawParam(stmt, 1, procedureGUID);
      rs = stmt.executeQuery();
      
      while (rs.next()) {
          proc = new ProcedureImpl();
          proc.setGUID(rs.getString("PROCEDURE_GUID"));
          proc.setName(rs.getString("NAME"));
          proc.setDescription(rs.getString("DESCRIPTION"));
          proc.setVersion(rs.getString("VERSION"));
          procedures.add(proc);
      }
    } catch (SQLException e) {
      throw e;
    } finally {
      closeResultSet(rs);
      closeStatement(stmt);
    }

    return procedures;
  }

  public ProcedureImpl getLatestVersion(Connection conn, String procedureGUID)
    throws SQLException
  {
    // Relies on the ascending v2 order, so the last element is the highest version; null means no
    // live version was found.
    List versions = getAllVersions(conn, procedureGUID);

    if (versions != null && versions.size() > 0) {
      return (ProcedureImpl)versions.get(versions.size() - 1);
    } else {
      return null;
    }
  }

  /**
   * Tokens are split on single spaces only; tabs and other whitespace stay inside a token, and
   * empty tokens are dropped.
   */
  private static List<String> getSearchStrings(String searchString)
  {
    List<String> searchStrings = new ArrayList<String> ();

    if (searchString != null) {
        StringTokenizer st = new StringTokenizer(searchString.trim(), " ");
        while (st.hasMoreTokens())
        {
            String temp = st.nextToken().trim();
            if (temp.length() > 0) {
              searchStrings.add(temp);
            }
        }
    }

    return searchStrings;
  }

  /**
   * Widens one search token to whole procedure types whose translated description contains it, by
   * adding OR terms on the application name inside that token's group.
   */
  private void addProcTypeFilter(HttpServletRequest request , QueryTracker query, String curSearchStr)
    throws SQLException
    {
      List types = PAFDataSource.instance().getAllProcedureTypes();
      boolean useProcTypeFilter = false;

      for (int i=0; i<types.size(); i++) {
        ProcedureType procType = (ProcedureType)types.get(i);
        // The description is translated for the request, so matching follows the user's language
        // rather than the stored key.
        String typeStr = PAUtil.translate(request, procType.getResourceBundleClass(), procType.getDescription());

        // Case-insensitive substring test. For example, the token "back" matches a type whose
        // translated description is "Database Backup".
        if (typeStr.toUpperCase().indexOf(curSearchStr.toUpperCase()) >= 0) {
          if (!useProcTypeFilter) {
            useProcTypeFilter = true;
            // The first match opens a nested OR group; later matches only add " or ", so several
            // types form one parenthesized set.
            query.addClause(" or (");
          } else {
            query.addClause(" or ");
          }
          // Goes to both builders with its bind value, keeping the parameter order in step with
          // the SQL.
          query.addClause("UPPER(a.name) LIKE ? ", procType.getName().toUpperCase());
        }
      }

      // Closes the nested group only when one was opened; with no match nothing is added.
      if (useProcTypeFilter) {
          query.addClause(")");
      }
  }
}
