/*
 * Lists top-level procedure executions (instances) from the job and PAF tables as InstanceData
 * objects, most recently updated first. The public overloads funnel into the nine-argument
 * getInstances. That method appends optional filters to QUERY_PREFIX and pushes each bind value
 * into paramsList in the same order as its "?" marker, then binds and runs the query and maps each
 * row. Free-text search is split on spaces, and each word must match some column. When a request
 * is present, localized procedure-type descriptions and status names are also matched through
 * getProcTypeFilterQuery and getStatusFilterQuery.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ReasonCode;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureInfoImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.InstanceData;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

public class GetInstances extends DataAccessObject {
    /**
     * Equals the NVL default for reason_code in the query, so -1 means no reason code was found,
     * whether the state row is missing or its column is NULL.
     */
    private static final int REASON_CODE_NULL = -1;
    
    /**
     * The (+) outer join keeps executions that have no row in EM_PAF_STATES; those then count as
     * state type 0 and status 0. Waiting executions and executions with a parent_execution_guid
     * are excluded. Every filter appended later starts with AND, so this text must end inside the
     * WHERE clause.
     */
    private static final String QUERY_PREFIX = 
        "SELECT j.job_id       instance_guid,\n" +
        "       j.job_name     instance_name,\n" +
        "       e.execution_id execution_guid,\n" +
        "       e.job_type_id  procedure_guid,\n" +
        "       p.name,\n" +
        "       p.display_name,\n" +
        "       p.display_name_nlsid,\n" +
        "       p.rsrc_bundle,\n" +
        "       p.rsrc_bundle_type,\n" +
        "       p.application_name,\n" +
        "       NVL(p.execution_url, app.content1) execution_url,\n" +
        "       app.url              app_url,\n" +
        "       app.description      app_desc,\n" +
        "       app.resource_bundle  app_resc,\n" +
        "       app.interviewable,\n" +
        "       app.content0         runnable_from_paf,\n" +
        "       j.job_owner          created_by,\n" +
        "       ex.last_updated_time last_updated,\n" +
        "       e.start_time         started,\n" +
        "       e.end_time           completed,\n" +
        "       ex.creation_time,\n" +
        "       NVL(s.status, 0)     status,\n" +
        "       NVL(s.reason_code, -1) reason_code,\n" +
        "       app.content1 \n" +
        "FROM   MGMT_JOB_EXEC_SUMMARY  e,\n" +
        "       MGMT_JOB               j,\n" +
        "       EM_PAF_CONFIGURATIONS  c,\n" +
        "       MGMT_PAF_PROCEDURES_NG_ALL p,\n" +
        "       MGMT_PAF_APPLICATIONS  app,\n" +
        "       EM_PAF_STATES          s,\n" +
        "       EM_PAF_EXECUTIONS      ex \n" +
        "WHERE  p.application_name   = app.name\n" +
        "AND    p.procedure_guid     = e.job_type_id\n" +
        "AND    j.job_id             = e.job_id\n" +
        "AND    ex.execution_guid    = e.execution_id\n" +
        "AND    c.config_guid        = j.job_id\n" +
        "AND    e.execution_id       = s.execution_guid (+)\n" +
        "AND    NVL(s.state_type, 0) = " + String.valueOf(0) + "\n" +
        "AND    e.status            != " + String.valueOf(Status.WAITING.getCode()) + "\n" +
        "AND    ex.parent_execution_guid IS NULL\n";
    
    public GetInstances() {
    }
    
    /**
     * Nulls everywhere and Integer.MIN_VALUE for status disable every filter, the deleted filter
     * included.
     */
    public List getInstances(Connection conn)
        throws SQLException {
        
        return getInstances(conn, null, null, Integer.MIN_VALUE, null, null, null);
    }
    
    public List getInstances(Connection conn, ProcedureType type, String createdBy, int status, String searchString, Boolean deleted, HttpServletRequest request)
        throws SQLException {
        return getInstances(conn, type, null, createdBy, status, searchString, deleted, request);
    }
    
    public List getInstances(Connection conn, ProcedureType type, String subtype, String createdBy, int status, String searchString, Boolean deleted, HttpServletRequest request)
    throws SQLException {
    	return getInstances(conn, type, subtype, null, createdBy, status, searchString, deleted, request);
    }
    
    /**
     * Passes Boolean.TRUE, so only instances whose configuration or execution is flagged deleted
     * are returned.
     */
    public List getDeletedInstances(Connection conn, ProcedureType type, String createdBy, int status, String searchString)
        throws SQLException {
        
        return  getInstances(conn, type, createdBy, status, searchString, Boolean.TRUE, null);
    }
    
    /**
     * Passes Boolean.FALSE, so only instances whose configuration and execution are both unflagged
     * are returned. No request is passed, so no localized search is done.
     */
    public List getInstances(Connection conn, ProcedureType type, String createdBy, int status, String searchString)
        throws SQLException {
        return  getInstances(conn, type, createdBy, status, searchString, Boolean.FALSE, null);
    }
    
    public List getInstances(Connection conn, ProcedureType type, String subType, String procName, String createdBy, int status, String searchString, Boolean deleted, HttpServletRequest request)
    throws SQLException {
        List<Object>  paramsList  = new ArrayList<Object>();
        List<InstanceData> instanceList = new ArrayList<InstanceData>();
        // A null searchString yields null here and a blank one yields an empty list; either way no
        // search clause is added.
        List<String>  searchStrings = split(searchString, " ");
    	PreparedStatement stmt = null;
    	ResultSet set = null;
  	
    	try {
            StringBuilder queryStmt = new StringBuilder(QUERY_PREFIX); 
       
    		// Null skips the deleted filter. TRUE keeps rows where c.deleted or ex.deleted is 1,
    		// and FALSE wraps the same test in NOT; NULL flags count as 0.
    		if (deleted != null) {
    			queryStmt.append("AND ( ");
    			queryStmt.append(deleted.booleanValue() ? " (" : " NOT (");
    			queryStmt.append("NVL(c.deleted, 0) = 1 OR  NVL(ex.deleted, 0) = 1)) \n");
    		} 

    		// These LIKE filters get no % wildcards, so they act as case-insensitive equality
    		// unless the caller's value itself contains % or _.
    		if (type != null) {
    			queryStmt.append("AND UPPER(p.application_name) LIKE ?\n");
    			paramsList.add(type.getName().toUpperCase());
    		}
    		
    		if (subType != null) {
    			queryStmt.append("AND UPPER(p.application_subtype) LIKE ?\n");
    			paramsList.add(subType.toUpperCase());
    		}
            
            if (!LangUtil.isEmpty(procName)){
                queryStmt.append("AND UPPER(p.name) LIKE ?\n");
                paramsList.add(procName.toUpperCase());
            }
            
            if (createdBy != null) {
                queryStmt.append("AND UPPER(j.job_owner) LIKE ?\n");
                paramsList.add(createdBy.toUpperCase());
            }
            
            // Integer.MIN_VALUE means any status. Other values are compared with NVL(s.status, 0),
            // so 0 also matches instances without a state row.
            if (status != Integer.MIN_VALUE) {
                queryStmt.append("AND NVL(s.status, 0) = ?\n");
                paramsList.add(new Integer(status));
            }
             
            if (searchStrings != null && searchStrings.size() > 0) {
                queryStmt.append("AND (");
                
                for (int s = 0; s < searchStrings.size(); s++) {
                    String curSearchStr    = searchStrings.get(s);
                    // Each word is upper-cased and wrapped in %, so "db" becomes %DB% and matches
                    // anywhere in the column.
                    String sqlSearchString = "%" + (curSearchStr).toUpperCase() + "%";
    
                    // add search string(s) matching of any of InstanceName, ProcedureName,
                    // ProcedureType, CreateInstanceBy and Status
                    // by ORing all conditions association with one single search string. So assuming
                    // search string array has NSS elements: <S1>, <S2>... <Sn> (where NSS>0) this loop
                    // generates the following boolean expression:
                    // (
                    //   (     
                    //       InstanceName matches <S1>
                    //    OR InstanceProcedureName matches <S1>
                    //    OR InstanceProcedureType matches <S1>
                    //    OR InstanceCreateBy matches <S1>
                    //    OR InstanceStatus matches <S1>
                    //   )
                    //   AND
                    //   (
                    //       InstanceName matches <S2>
                    //    OR InstanceProcedureName matches <S2>
                    //    OR (...)
                    //   )
                    //   AND
                    //   (...)
                    //   AND
                    //   (
                    //       InstanceName matches <Sn>
                    //    OR InstanceProcedureName matches <Sn>
                    //    OR (...)
                    //   )
                    // )
    
                    queryStmt.append("(UPPER(j.job_name) LIKE ?\n");
                    paramsList.add(sqlSearchString);
                    
                    queryStmt.append("OR UPPER(p.name) LIKE ?\n");
                    paramsList.add(sqlSearchString);
                    
                    queryStmt.append("OR UPPER(app.description) LIKE ?\n");
                    paramsList.add(sqlSearchString);
        
                    // Localized procedure-type and status matches need a request, since the
                    // display text depends on its locale. Their bind values are appended inside
                    // the helpers, which keeps paramsList in step with the markers.
                    if (request != null) {
                      String clause = getProcTypeFilterQuery(request, paramsList, curSearchStr);
                      appendWithOR(queryStmt, clause);
                    }
        
                    queryStmt.append("OR UPPER(j.job_owner) LIKE ?\n");
                    paramsList.add(sqlSearchString);
        
                    if (request != null) {
                      String clause = getStatusFilterQuery(request, paramsList, curSearchStr);
                      appendWithOR(queryStmt, clause);
                    }                
                
                    queryStmt.append(")\n");
                
                    // AND joins consecutive word groups but is left off after the last one, so two
                    // words give (group1) AND (group2) inside the outer parentheses.
                    if (s < searchStrings.size() - 1) {
                        queryStmt.append("AND ");
                    }
                }
                
                queryStmt.append(")\n");
            }
            
            // Rows sort by latest update first, then by job name among equal times.
            queryStmt.append(" ORDER BY ex.last_updated_time DESC, j.job_name");
            stmt = conn.prepareStatement(queryStmt.toString());
            
            // JDBC indexes start at 1. paramsList holds only String and Integer values, each
            // advancing the index once, so the i-th entry binds the i-th "?" in the built SQL.
            int i = 1;
            
            for (Object obj : paramsList) {
                if (obj instanceof String) {
                    stmt.setString(i++, (String)obj);
                } else if (obj instanceof Integer) {
                    stmt.setInt(i++, ((Integer)obj).intValue());
                }
            }
            
            set = stmt.executeQuery();
    		    		    		
    		while (set.next()) {
    			InstanceData instance = new InstanceData();
    			String instanceGUID = set.getString("INSTANCE_GUID");
    			instance.setInstanceGUID(instanceGUID);
        		String execGUID = set.getString("EXECUTION_GUID");
                instance.setExecutionGUID(execGUID);
    			String instanceName = set.getString("INSTANCE_NAME");
    			instance.setInstanceName(instanceName);
    			String procedureGUID = set.getString("PROCEDURE_GUID");
    			instance.setProcedureGUID(procedureGUID);
                String procedureName = set.getString("DISPLAY_NAME");
                instance.setProcedureName(procedureName);
                String procedureRsrcBundle = set.getString("RSRC_BUNDLE");
                instance.setProcRSRCBundle(procedureRsrcBundle);
                // RSRC_BUNDLE_TYPE 0 selects "java" and any other value selects "dlf". A NULL
                // column also reads as 0 and therefore gives "java".
                String bundleType = (set.getInt("RSRC_BUNDLE_TYPE") == 0)? "java" : "dlf";
                instance.setProcRSRCBundleType(bundleType);
                String appName = set.getString("APPLICATION_NAME");
                String appDesc = set.getString("APP_DESC");
                String appURL = set.getString("APP_URL");
                String reInterviewStr = set.getString("INTERVIEWABLE");
                // Y/N flags are trimmed and compared case-insensitively. NULL or anything other
                // than Y counts as false.
                boolean reInterviewable = (reInterviewStr != null && reInterviewStr.trim().toUpperCase().equals("Y"));
                String runnableStr = set.getString("RUNNABLE_FROM_PAF");
                boolean runnableFromPAF = (runnableStr != null && runnableStr.trim().toUpperCase().equals("Y"));
                String rescBund =set.getString("APP_RESC");
    			instance.setProcedureType(new ProcedureTypeImpl(
                    appName, appDesc, appURL, rescBund, null, reInterviewable, runnableFromPAF));
            		    			
    			ProcedureInfoImpl procInfo = new ProcedureInfoImpl();
    			procInfo.setBundle(procedureRsrcBundle, bundleType);
                procInfo.setType(instance.getProcedureType());
                String procedureDisplayName = set.getString("DISPLAY_NAME_NLSID");
                NLSedStringImpl procDisplayNameNls = new NLSedStringImpl(procedureDisplayName, procedureName, procInfo.getNlsResolver());
                instance.setProcDisplayName(procDisplayNameNls);
    			String owner = set.getString("CREATED_BY");
    			instance.setOwner(owner);
    			// All four timestamps are read with the PAFDataSource.UTC calendar, so stored
    			// values are interpreted in that calendar's time zone rather than the JVM default.
    			Date lastUpdated = set.getTimestamp("LAST_UPDATED", PAFDataSource.UTC);
    			instance.setLastUpdated(lastUpdated);
    			Date started = set.getTimestamp("STARTED", PAFDataSource.UTC);
    			instance.setStartedDate(started);
    			Date completed = set.getTimestamp("COMPLETED", PAFDataSource.UTC);
    			instance.setCompletedDate(completed);
    			Date createdOn = set.getTimestamp("CREATION_TIME", PAFDataSource.UTC);
    			instance.setCreatedOn(createdOn);
    			// Status 0 also covers instances with no state row, because of the NVL in the
    			// select list.
    			int instanceStatus = set.getInt("STATUS");
    			instance.setInstanceStatus(StatusCode.valueOf(instanceStatus));
    			int reasonCode = set.getInt("REASON_CODE");
    			// Skipped when the query's -1 fallback came back, which leaves the instance's
    			// reason code unset.
    			if (reasonCode != REASON_CODE_NULL)
    				instance.setReasonCode(ReasonCode.valueOf(reasonCode));
    			String executionURL = set.getString("EXECUTION_URL");
    			instance.setInstanceURL(executionURL);
    			instanceList.add(instance);
    		}
        } catch (SQLException sqldx) {
            throw sqldx;
    	} finally {
    		closeResultSet(set);
    		closeStatement(stmt);
    	}
    	return instanceList;       
    }
    
    /**
     * For the request's locale, each procedure type whose translated description contains the
     * search word adds "UPPER(app.name) LIKE ?", with its upper-cased name as the bind value.
     * Matches are joined by OR, and no match returns an empty string. For example, a word matching
     * two types gives two OR'ed conditions and two new entries in paramsList.
     */
    private String getProcTypeFilterQuery(HttpServletRequest request, List<Object> paramsList, String searchStr)
    throws SQLException
    {
        searchStr = searchStr.toUpperCase();
        
        List types = PAFDataSource.instance().getAllProcedureTypes();
        StringBuilder clause = new StringBuilder();
        
        for (int i=0; i<types.size(); i++) {
          ProcedureType procType = (ProcedureType)types.get(i);
          String typeStr = PAUtil.translate(request, procType.getResourceBundleClass(), procType.getDescription());
        
          if (typeStr.toUpperCase().indexOf(searchStr) >= 0) {
            if (clause.length() > 0)
              clause.append(" OR ");
        
            clause.append("UPPER(app.name) LIKE ? ");
            paramsList.add(procType.getName().toUpperCase());
          }
        }
        
        return clause.toString();
      }
        
      /**
       * Follows the same pattern for statuses: every StatusCode whose localized resource string
       * contains the word adds an equality test on NVL(s.status, 0), bound to its integer code.
       */
      private String getStatusFilterQuery(HttpServletRequest request, List<Object> paramsList, String searchStr)
      {
        searchStr = searchStr.toUpperCase();
        StringBuilder clause = new StringBuilder();
        StatusCode[] statuses = StatusCode.values();
        
        for (StatusCode sc : statuses) {
            String statusStr = PAUtil.getPAResourceString(request, sc.getResourceID());
        
            if (statusStr.toUpperCase().indexOf(searchStr)>=0) {
                if (clause.length() > 0)
                  clause.append(" OR ");       
                
                clause.append("NVL(s.status, 0) = ?");
                paramsList.add(new Integer(sc.getCode()));            
            }
        }
        
        return clause.toString();
      }
      
      /**
       * Empty clauses are dropped so the search group never gets a bare OR ().
       */
      private void appendWithOR (StringBuilder queryStmt, String clause) {
        if (!LangUtil.isEmpty(clause))
          queryStmt.append("OR (").append(clause).append(")\n");
      }

            
      /**
       * Tokens are split on spaces only and then trimmed, so "  disk  backup " gives [disk,
       * backup]. Null input returns null, not an empty list.
       */
      private List<String> split(String str, String delimiter) {
        List<String> strs = null;

        if (str != null) {
          StringTokenizer st = new StringTokenizer(str.trim(), delimiter);  
          strs = new ArrayList<String>();
          
          while (st.hasMoreTokens()) {
            String temp = st.nextToken().trim();
            
            if (temp.length() > 0)
              strs.add(temp);
          }
        }

        return strs;
        } 
}
