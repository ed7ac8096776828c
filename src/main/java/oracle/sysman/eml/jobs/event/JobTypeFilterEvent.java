/*
 * Fills the job type dropdown. getFilterContent merges job types read from the repository with a
 * multitask row, sorts them for the client locale, then puts the All row first. Both the SQL and
 * the session key depend on the drop-down mode and the context flags, so each distinct query
 * caches its list under its own key.
 */
package oracle.sysman.eml.jobs.event;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Job TypeMode Filter JobTypeFilter handles all the functionality related to generating the
 * content for Job Type Frame on the Job page.
 * 
 */

public class JobTypeFilterEvent extends JobPageEvent
{

  /**
   * Passed to the superclass, so the base class logs through it as well.
   */
  private static final Logger logger = Logger.getLogger(JobTypeFilterEvent.class);

  /**
   * Name of the request attribute that carries the built list.
   */
  private static final String JOB_TYPE_FILTER_LIST = "filterList";

  private static final String DROPDOWN_SIMPLE_OR_STATIC_FILTER_KEY = "DropDownJobTypeFilter";

  private static final String CORRECTIVE_ACTIONS_FILTER_KEY = "CorrectiveActionsJobTypeFilter";

  private static final String JOB_TYPE_FILTER_KEY = "JobTypeFilter";

  private static final String SYSTEM_JOBS_FILTER_KEY = "SystemJobsJobTypeFilter";

  private static final String LIBRARY_FILTER_KEY = "LibraryJobTypeFilter";

  public JobTypeFilterEvent(PageInfo pageInfo, ConnectionService connectionService, String ctxType,
      boolean autoquery, boolean forced, int visibility) throws SQLException
  {
    super(pageInfo, connectionService, ctxType, logger, autoquery, forced, visibility);
  }

  /**
   * Return the job type filter content.
   * 
   * @return List<DictionaryData> return the job type content
   */
  @Override
  public List<DictionaryData> getFilterContent()
  {
    // The multitask row is sorted together with the database rows. The All row is inserted after
    // sorting so it stays at index 0. Example: two database types plus multitask give three sorted
    // rows, then All makes four, with All first.
    List<DictionaryData> jobTypeList = new ArrayList<DictionaryData>();
    // Retrieve job types from the database when querying is enabled.
    jobTypeList.addAll(getDynamicFilterContent());

    // Add the multi task job type
    jobTypeList.add(getMultiTaskJobTypeRowEntry());

    // Sort the result.
    jobTypeList = sort(jobTypeList);

    // Add the all job type row at first position
    jobTypeList.add(0, getJobsTableAllTypeRowEntry());

    return jobTypeList;
  }

  @Override
  protected String getFilterListName()
  {
    return JOB_TYPE_FILTER_LIST;
  }

  @Override
  protected List<DictionaryData> getSqlFilterContent()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<DictionaryData> jobTypeList = new ArrayList<DictionaryData>();
    // In "all" mode, matched ignoring case, no SQL runs and the list stays empty, so only the
    // multitask and All rows appear.
    if (!"all".equalsIgnoreCase(getDropDownMode()))
    {
      // Read once per call, before the loop.
      boolean isChefEnabled = JobEngine.isChefEnabled();
      if (logger.isFinestEnabled())
      {
        logger.finest("SQL >>>> " + getQuery());
      }
      try
      {
        DictionaryData rowData = null;
        stmt = getConnection().prepareStatement(getQuery());
        rs = stmt.executeQuery();
        while (rs.next())
        {
          rowData = new DictionaryData();
          String jobType = rs.getString(1);
          // When Chef is disabled, any type whose upper-cased name contains "CHEF" is skipped,
          // wherever the word appears.
          if (!isChefEnabled && jobType.toUpperCase().contains("CHEF"))
            continue;

          // Get Localized string for Job type
          String nlsType = JobUIUtil.getLocalizedJobTypeLabel(getRequest(), jobType);

          // The text is the localized label, while the value keeps the raw job type name for
          // filtering.
          rowData.put("text", nlsType);
          rowData.put("value", jobType);

          jobTypeList.add(rowData);
        }
      }

      catch (SQLException e)
      {
        if (logger.isFinestEnabled())
        {
          logger.finest("Error occured while retrieving the Job Types", e);
        }
        // Rows read before the failure stay in the list. The localized error goes to the request's
        // error table, and the method still returns normally.
        String errorMsg = getMessageFromResourceBundle(
            "JOBTYPE_RETRIEVAL_ERROR",
            JobsResourceMsg.class.getName(), getRequest());
        JobUtil.addMessageToErrorTable(getRequest(), errorMsg);
      }

      finally
      {
        // Runs on both success and failure.
        JDBCUtil.close(stmt, rs);
      }
    }
    return jobTypeList;
  }

  @Override
  protected String constructQuery()
  {
    StringBuilder query = new StringBuilder();

    // Simple and static modes use one fixed query that ignores the context flags. Other modes use
    // either the corrective-action query or the general query, which is built in pieces.
    if ("simple".equalsIgnoreCase(getDropDownMode())
        || "static".equalsIgnoreCase(getDropDownMode()))
    {
      query
          .append("SELECT DISTINCT job.job_type FROM MGMT_JOB job, MGMT_JOB_TYPE_INFO info  WHERE job.JOB_TYPE = info.JOB_TYPE  AND job.system_job = 0  AND job.nested = 0  AND job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES  where property_name = 'JOB_TYPE_DISABLED' ) ");

    } else
    {
      if (isCorrectiveActionCtx())
      {
        query
            .append("SELECT DISTINCT mv.job_type FROM MGMT_JOB_TYPE_MAX_VERSIONS mv  WHERE EXISTS (SELECT 1  FROM MGMT_JOB job, EM_CORRECTIVE_ACTION ca,       MGMT_JOB_TYPE_INFO jobinfo  WHERE job.job_id = ca.job_id  AND   job.job_type = mv.job_type   AND   job.job_type_major_version = mv.major_version AND   mv.job_type_id = jobinfo.job_type_id  AND   jobinfo.job_type_category != 3 AND   ca.ca_scope = 4 AND   jobinfo.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES  where property_name = 'JOB_TYPE_DISABLED' ) )");
      } else
      {
        // The EXISTS subquery opened here is left unclosed on purpose; the appends below add
        // conditions inside it, and the closing parenthesis comes at the end.
        query
            .append("SELECT DISTINCT jobinfo.job_type  FROM     MGMT_JOB_TYPE_MAX_VERSIONS mv,           MGMT_JOB_TYPE_INFO     jobinfo  WHERE           mv.job_type_id = jobinfo.job_type_id  AND             jobinfo.job_type_category != 3 AND             jobinfo.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES  where property_name = 'JOB_TYPE_DISABLED' )  AND EXISTS     (SELECT 1 FROM MGMT_JOB job          WHERE    mv.job_type          = job.job_type          AND      mv.major_version     = job.job_type_major_version          AND      is_corrective_action = 0 ");

        if (isShowSystemJobs())
        {
          query.append(" AND system_job > 0 ");
        } else
        {
          query.append(" AND system_job IN (");
          // The visibility passed to the constructor picks the system_job values, which are joined
          // with commas into the IN list.
          List<Integer> systemJobFlags = JobUtil.getSystemJobFlags(visibility);
          query.append(LangUtil.concatDelim(",", true, systemJobFlags)); // $NON-NLS-1$
          query.append(")"); // $NON-NLS-1$
        }
        if (isLibraryCtx())
        {

          query.append(" AND is_library = 1 ");
        } else
        {
          query.append(" AND is_library = 0 ");
        }

        // Closes the EXISTS subquery opened in the general query.
        query.append(" AND nested = 0 )");
      }
    }

    return query.toString();

  }

  @Override
  protected String constructAttributeKey()
  {
    String key = null;

    // The key follows the same branches as constructQuery, so a list cached for one query is never
    // reused for another. Example: mode not simple/static, not corrective action, system jobs off,
    // visibility 2, library context gives "JobTypeFilter2LibraryJobTypeFilter".
    if ("simple".equalsIgnoreCase(getDropDownMode())
        || "static".equalsIgnoreCase(getDropDownMode()))
    {
      // If the query is not changed like library or corrective actions
      // then use simple point the single key.
      key = DROPDOWN_SIMPLE_OR_STATIC_FILTER_KEY;
    } else
    {
      if (isCorrectiveActionCtx())
      {
        key = CORRECTIVE_ACTIONS_FILTER_KEY;
      } else
      {
        key = JOB_TYPE_FILTER_KEY;
        if (isShowSystemJobs())
        {
          key += SYSTEM_JOBS_FILTER_KEY;
        } else
        {
          key += visibility;
        }
        if (isLibraryCtx())
        {
          key += LIBRARY_FILTER_KEY;
        }
      }
    }

    return key;
  }

}
