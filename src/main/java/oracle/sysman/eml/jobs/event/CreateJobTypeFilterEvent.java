/*
 * Builds the list of job types offered under the filter list name creatableJobList, and varies the
 * SQL and the session attribute key by context: corrective action, library or default.
 * getFilterContent merges three fixed entries with dynamic ones and sorts them.
 * getSqlFilterContent runs the context query and turns each returned job type into a text/value
 * DictionaryData, skipping Chef types when Chef is disabled. constructQuery and
 * constructAttributeKey test the contexts in the same order, so each query pairs with its own key.
 * process runs the parent's processing and then stores the configured default job type.
 */
package oracle.sysman.eml.jobs.event;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CreateJobTypeFilterEvent extends JobPageEvent
{

    private static final Logger                 logger                         = Logger.getLogger (CreateJobTypeFilterEvent.class);
    private static final String                 CREATE_JOB_TYPE_FILTER_LIST    = "creatableJobList";
    private static final String                 CREATE_JOB_CA_FILTER_KEY       = "CACreateJobFilter";
    private static final String                 CREATE_JOB_LIBRARY_FILTER_KEY  = "LibraryCreateJobFilter";
    private static final String                 CREATE_JOB_FILTER_KEY          = "CreateJobFilter"; 

    public CreateJobTypeFilterEvent (PageInfo pageInfo, ConnectionService connectionService, String ctxType,
            boolean autoquery, boolean forced) throws SQLException
    {
        super (pageInfo, connectionService, ctxType, logger, autoquery, forced);
    }
    
    /**
     * setDefaultJobType runs after super.process on every call, so the default job type is written
     * regardless of what the parent processing did.
     */
    public void process ()
    {
        super.process();
        setDefaultJobType();
    }

    /**
     * The three fixed entries and the dynamic entries are combined first and sorted once at the
     * end. The result of sort is reassigned because it returns the list to use.
     */
    public List<DictionaryData> getFilterContent ()
    {
        List<DictionaryData> typeList = new ArrayList<DictionaryData>();
        //Add predefined job types
        typeList.add(getMultiTaskJobTypeRowEntry());
        typeList.add(getOSCommandJobTypeRowEntry());
        typeList.add(getSQLScriptJobTypeRowEntry());
        //Add dynamic job types from meta data
        typeList.addAll(getDynamicFilterContent());
        //sort the job in displayed in alphabetical order
        typeList = sort(typeList);
        return typeList;
    }

    protected String getFilterListName ()
    {
        return CREATE_JOB_TYPE_FILTER_LIST;
    }

    /**
     * Reads the SQL from getQuery rather than calling constructQuery directly. Each row's first
     * column is the raw job type, stored as "value", and its localized label is stored as "text".
     * The Chef setting is read once before the loop, so every row is tested against the same
     * value.
     */
    protected List<DictionaryData> getSqlFilterContent ()
    {
        List<DictionaryData> typeList = new ArrayList<DictionaryData>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean isChefEnabled = JobEngine.isChefEnabled();
        
        if (logger.isFinestEnabled ())
        {
            logger.finest ("SQL >>>> " + getQuery());
        }
        
        try
        {
            DictionaryData rowData = null;    
            stmt = this.getConnection().prepareStatement(this.getQuery());
            rs = stmt.executeQuery();
            while (rs.next())
            {
                rowData = new DictionaryData();
                String jobType = rs.getString(1);
                //Do not display chef jobs if chef property is disabled
                if(!isChefEnabled && jobType.toUpperCase().contains("CHEF"))
                {
                   continue;
                }
                String nlsType = JobUIUtil.getLocalizedJobTypeLabel(getRequest(), jobType);
                rowData.put("text", nlsType);
                rowData.put("value", jobType);
                typeList.add(rowData);
            }
        }
        catch (SQLException e)
        {
            // On a database error, rows added before the failure are kept and returned. A
            // localized message is put under "mainText" in the request's "errors" table, and the
            // finally block still closes the statement and result set.
            if (logger.isFinestEnabled ())
            {
                logger.finest ("Error occured while retrieving the Job Types", e);
            }
            Hashtable<String, String> current = JobUtil.getHashtable(getRequest(), "errors");
            String errorMsg = getMessageFromResourceBundle("JOBTYPE_RETRIEVAL_ERROR", JobsResourceMsg.class
                    .getName(), getRequest());
            current.put("mainText", errorMsg);

            return typeList;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return typeList;
    }

    /**
     * Every variant keeps only the highest major version of each job type and excludes types that
     * have a JOB_TYPE_DISABLED property. Corrective action is tested before library, so a request
     * in both contexts gets the corrective action query.
     */
    protected String constructQuery ()
    {
        String typeQuery = null;

        if (isCorrectiveActionCtx())
        {
            // Corrective action types need the default create UI and must be editable. No check is
            // made that any target of a matching type exists, and DISTINCT collapses repeated
            // rows.
            typeQuery = " SELECT DISTINCT ji.job_type "+
                   " FROM MGMT_JOB_TYPE_DISPLAY_INFO di, "+
                   "      MGMT_JOB_TYPE_MAX_VERSIONS mv, "+
                   "      MGMT_JOB_TYPE_INFO         ji "+
                   "  WHERE di.job_type_id           = ji.job_type_id "+
                   "   AND di.job_type_id           = mv.job_type_id "+
                   "   AND di.use_default_create_ui = 1 "+
                   "   AND ji.editable              = 1 "+
                   "   AND ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES "+ 
                   " where property_name = 'JOB_TYPE_DISABLED' ) "+
                   "   AND mv.major_version         = (SELECT MAX(major_version) "+
                   "                                   FROM   MGMT_JOB_TYPE_MAX_VERSIONS "+
                   "                                   WHERE  job_type = ji.job_type)";
        }
        else if (isLibraryCtx())
        {
            // Library types need the default create UI and must be editable. A type also passes
            // only if it lists no single target types, or if at least one of its listed types has
            // a target in MGMT_TARGETS.
            typeQuery = " SELECT ji.job_type "+
                        " FROM MGMT_JOB_TYPE_DISPLAY_INFO di, MGMT_JOB_TYPE_MAX_VERSIONS mv, "+  
                        "      MGMT_JOB_TYPE_INFO ji "+
                        " WHERE di.use_default_create_ui = 1 "+
                        "   AND ji.job_type_id=di.job_type_id "+
                        "   AND di.job_type_id=mv.job_type_id "+
                        "   AND mv.major_version=(SELECT MAX(major_version) "+
                        "                         FROM MGMT_JOB_TYPE_MAX_VERSIONS "+
                        "                         WHERE job_type=ji.job_type ) "+
                        "   AND ji.editable=1 "+
                        "   AND ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES "+ 
                        " where property_name = 'JOB_TYPE_DISABLED' ) "+
                        "   AND (  "+ 
                        "        EXISTS( "+
                        "               SELECT stt.single_target_type "+
                        "               FROM   MGMT_JOB_SINGLE_TARGET_TYPES stt, MGMT_TARGETS t "+
                        "               WHERE  stt.job_type_id=ji.job_type_id "+
                        "               AND    stt.single_target_type=t.target_type "+
                        "              ) "+
                        "        OR  "+ 
                        "        NOT EXISTS( "+ 
                        "                   SELECT single_target_type "+ 
                        "                   FROM   MGMT_JOB_SINGLE_TARGET_TYPES "+ 
                        "                   WHERE  job_type_id=ji.job_type_id "+
                        "                  ) "+ 
                        "       ) "; 
        }
        else
        {
            // The default context unions two sets: types with a non-null URI of use 7, and types
            // using the default create UI. Both sets use the same single-target-type check,
            // neither requires editable, and UNION drops types found in both halves.
            typeQuery = "(SELECT ji.job_type " +
            " FROM MGMT_JOB_TYPE_URI_INFO ui, MGMT_JOB_TYPE_MAX_VERSIONS mv, MGMT_JOB_TYPE_INFO ji " +
            " WHERE uri_use = 7   AND uri IS NOT NULL " +
            " AND ui.job_type_id=mv.job_type_id " +
            " AND ji.job_type_id=mv.job_type_id " +
            " AND mv.major_version=(SELECT MAX(major_version) "+
            "                       FROM MGMT_JOB_TYPE_MAX_VERSIONS "+
            "                       WHERE job_type=ji.job_type) "+
            " AND                   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES "+ 
            " where property_name = 'JOB_TYPE_DISABLED' ) "+ 
            " AND (  "+ 
            "        EXISTS( "+
            "               SELECT stt.single_target_type "+ 
            "               FROM   MGMT_JOB_SINGLE_TARGET_TYPES stt, MGMT_TARGETS t "+ 
            "               WHERE  stt.job_type_id=ji.job_type_id "+
            "               AND    stt.single_target_type=t.target_type "+
            "              ) "+
            "       OR  "+ 
            "        NOT EXISTS( "+ 
            "                   SELECT single_target_type "+ 
            "                   FROM   MGMT_JOB_SINGLE_TARGET_TYPES "+ 
            "                   WHERE job_type_id=ji.job_type_id "+ 
            "                  ) "+
            "     ) " +
            " ) "+
            "UNION "+ 
            " (SELECT ji.job_type "+ 
            " FROM MGMT_JOB_TYPE_DISPLAY_INFO di, MGMT_JOB_TYPE_MAX_VERSIONS mv, MGMT_JOB_TYPE_INFO ji "+ 
            " WHERE use_default_create_ui = 1 "+ 
            "  AND di.job_type_id=mv.job_type_id "+ 
            "  AND ji.job_type_id=mv.job_type_id "+ 
            "  AND mv.major_version=(SELECT MAX(major_version) "+ 
            "                        FROM MGMT_JOB_TYPE_MAX_VERSIONS "+ 
            "                        WHERE job_type=ji.job_type) "+
            "  AND                   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES "+ 
            "  where property_name = 'JOB_TYPE_DISABLED' ) "+ 
            "  AND (  "+ 
            "        EXISTS( "+
            "               SELECT stt.single_target_type "+ 
            "               FROM   MGMT_JOB_SINGLE_TARGET_TYPES stt, MGMT_TARGETS t "+ 
            "               WHERE  stt.job_type_id=ji.job_type_id "+
            "               AND    stt.single_target_type=t.target_type "+
            "              ) "+
            "       OR  "+ 
            "        NOT EXISTS( "+ 
            "                   SELECT single_target_type "+ 
            "                   FROM   MGMT_JOB_SINGLE_TARGET_TYPES "+ 
            "                   WHERE job_type_id=ji.job_type_id "+ 
            "                  ) "+
            "      )"+
            " ) ";
        }        
        return typeQuery;
    }

    /**
     * The key follows the same precedence as constructQuery, so for example a library context
     * always pairs the library query with "LibraryCreateJobFilter".
     */
    protected String constructAttributeKey ()
    {
        String key = null;

        if (isCorrectiveActionCtx())
        {
            key = CREATE_JOB_CA_FILTER_KEY;
        }
        else if (isLibraryCtx())
        {
            key = CREATE_JOB_LIBRARY_FILTER_KEY;
        }
        else
        {
            key = CREATE_JOB_FILTER_KEY;
        }

        return key;
    }
    
    /**
     * The configured default is written to both the request and the session under
     * "creatableJobSelected". "jobEventDisableOperation" is set to false, which is autoboxed to a
     * Boolean.
     */
    private void setDefaultJobType()
    {
       ConfigManager cm = ConfigManager.getInstance();
       String defJT = cm.getProperty("oracle.sysman.core.jobs.defaultJobType");
       HttpServletRequest request = getRequest();
       request.setAttribute("creatableJobSelected", defJT);  
       request.getSession().setAttribute("creatableJobSelected", defJT);
       request.setAttribute("jobEventDisableOperation", false);
    }	

}
