/*
 * Fills the job owner dropdown. getFilterContent sorts the owners read from the repository, then
 * puts an All row at index 0 and the logged-in user at index 1. The user name is read in the
 * constructor and skipped among the database rows, so it appears only once. The query and the
 * session key depend on the drop-down mode and the context flags.
 */
package oracle.sysman.eml.jobs.event;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Job OwnerMode Filter OwnerFilter handles all the functionality related to generating the
 * content for Job Owner Frame on the top of the Job page.
 * 
 */

public class OwnerFilterEvent extends JobPageEvent
{

  private static final Logger logger = Logger.getLogger(OwnerFilterEvent.class);

  private static final String OWNER_FILTER_LIST = "ownerList";

  private static final String DROP_DOWN_SIMPLE_STATIC_OWNER_KEY = "DropDownSimpleStaticOwnerTypeFilter";

  private static final String OWNER_CA_FILTER_KEY = "CAOwnerFilter";

  private static final String OWNER_LIBRARY_FILTER_KEY = "LibraryOwnerFilter";

  private static final String OWNER_FILTER_KEY = "OwnerFilter";

  /**
   * Set from the login in the constructor. It is used both to skip database rows and as the fixed
   * second row.
   */
  private String currentUser = null;

  public OwnerFilterEvent(PageInfo pageInfo, ConnectionService connectionService, String ctxType,
      boolean autoquery, boolean forced) throws SQLException
  {
    // Uses the constructor without visibility, so visibility is 0; it plays no part in this
    // class's query or key.
    super(pageInfo, connectionService, ctxType, logger, autoquery, forced);
    currentUser = LoginUtil.getUserName(getRequest());
  }

  @Override
  public List<DictionaryData> getFilterContent()
  {
    List<DictionaryData> ownerList = new ArrayList<DictionaryData>();
    // Retrieve job owners from the database when querying is enabled.
    ownerList.addAll(getDynamicFilterContent());

    // Sort the result.
    ownerList = sort(ownerList);

    // Add All and Current user entry for by default.
    ownerList.add(0, getJobsTableAllOwnersTypeRowEntry());
    // Both fixed rows are inserted after sorting, so they stay at the top whatever the sort does.
    ownerList.add(1, getCurrentUserRowEntry());

    return ownerList;
  }

  @Override
  protected List<DictionaryData> getSqlFilterContent()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    DictionaryData rowData = null;
    String owner = null;
    List<DictionaryData> ownerList = new ArrayList<DictionaryData>();
    // In "all" mode no SQL runs, and the list ends up with only the All and current-user rows.
    if (!"all".equalsIgnoreCase(getDropDownMode()))
    {
      if (logger.isFinestEnabled())
      {
        logger.finest("SQL >>>> " + getQuery());
      }
      try
      {
        stmt = getConnection().prepareStatement(getQuery());
        rs = stmt.executeQuery();

        while (rs.next())
        {
          rowData = new DictionaryData();
          owner = rs.getString(1);
          // The current user is skipped here because getFilterContent adds it itself at index 1.
          if (!owner.equals(currentUser))
          {
            rowData.put("text", owner);
            rowData.put("value", owner);
            ownerList.add(rowData);
          }
        }
      }

      catch (SQLException e)
      {
        if (logger.isFinestEnabled())
        {
          logger.finest("Error occured while retrieving the Job Owners", e);
        }
        // Unlike the job type filter, the error here is written under "mainText" into the
        // request's "errors" table. Rows read before the failure are kept.
        Hashtable<String, String> current = JobUtil.getHashtable(getRequest(),
            "errors");
        String errorMsg = getMessageFromResourceBundle(
            "JOBOWNER_RETRIEVAL_ERROR",
            JobsResourceMsg.class.getName(), getRequest());
        current.put("mainText", errorMsg);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    return ownerList;
  }

  @Override
  protected String getFilterListName()
  {
    return OWNER_FILTER_LIST;
  }

  @Override
  protected String constructQuery()
  {
    String ownerSQL = null;
    // The simple/static query has no ORDER BY, while the other branches end with one. In every
    // case sort() reorders the rows afterwards.
    if ("simple".equalsIgnoreCase(getDropDownMode())
        || "static".equalsIgnoreCase(getDropDownMode()))
    {
      ownerSQL = " SELECT DISTINCT job.job_owner FROM MGMT_JOB job, MGMT_JOB_TYPE_INFO info  WHERE job.JOB_TYPE = info.JOB_TYPE  AND job.job_status != 5 AND "
          + "job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES  where property_name = 'JOB_TYPE_DISABLED' ) ";
    } else
    {
      if (isCorrectiveActionCtx())
      {
        // The disabled-type check compares job_type with string_value, whereas the simple query
        // matches job_type_id.
        ownerSQL = "SELECT DISTINCT job_owner  FROM MGMT_JOB j , MGMT_CORRECTIVE_ACTION  c  WHERE j.job_id = c.job_id  AND c."
            + "ca_scope = 4 AND "
            + "j.job_type NOT IN ( select string_value from EM_JOB_TYPE_PROPERTIES  where property_name = 'JOB_TYPE_DISABLED' ) ";
      } else
      {
        ownerSQL = "SELECT DISTINCT job_owner " + " FROM MGMT_JOB "
            + " WHERE job_status != 5"
            + " AND is_corrective_action = 0 "
            + " AND job_type NOT IN ( select string_value from EM_JOB_TYPE_PROPERTIES  where property_name = 'JOB_TYPE_DISABLED' ) ";
        // Library and non-library contexts select disjoint job sets, so each gets its own session
        // key.
        if (isLibraryCtx())
        {
          ownerSQL += " AND is_library = 1 "; //$NON-NLS-1$
        } else
        {
          ownerSQL += " AND is_library = 0 "; //$NON-NLS-1$
        }
      }
      ownerSQL += " ORDER BY job_owner ";
    }
    return ownerSQL;

  }

  @Override
  protected String constructAttributeKey()
  {
    String key;
    if ("simple".equalsIgnoreCase(getDropDownMode())
        || "static".equalsIgnoreCase(getDropDownMode()))
    {
      // If the query is not changed like library or corrective actions
      // then use simple point the single key.
      key = DROP_DOWN_SIMPLE_STATIC_OWNER_KEY;
    } else
    {
      // The corrective-action check comes before the library check, so a key never combines the
      // two. Visibility is not part of the key.
      if (isCorrectiveActionCtx())
      {
        // If we are in corrective actions tab then query is changed.
        key = OWNER_CA_FILTER_KEY;
      } else if (isLibraryCtx())
      {
        key = OWNER_LIBRARY_FILTER_KEY;
      } else
      {
        key = OWNER_FILTER_KEY;
      }

    }
    return key;
  }

  private DictionaryData getJobsTableAllOwnersTypeRowEntry()
  {
    String all = getBundle().getString("JOBS_TABLE_ALL_TYPE");
    DictionaryData ownerRowData = new DictionaryData();
    ownerRowData.put("text", all);
    // The text is the localized All label, but the value is the fixed string "All Owners" rather
    // than an empty string.
    ownerRowData.put("value", "All Owners");
    return ownerRowData;
  }

  private DictionaryData getCurrentUserRowEntry()
  {
    DictionaryData currentUserRowData = new DictionaryData();
    // Both text and value are the raw user name, matching the format of the database rows.
    currentUserRowData.put("text", currentUser);
    currentUserRowData.put("value", currentUser);
    return currentUserRowData;
  }
}
