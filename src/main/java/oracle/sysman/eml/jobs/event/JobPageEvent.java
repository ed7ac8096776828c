/*
 * Builds the rows of a job-page dropdown filter as text/value pairs, then puts the list in both
 * the HTTP session and the request. The constructor reads the page context, one page property, a
 * database connection and the repository's drop-down mode once. Subclasses supply the SQL, the
 * session key, the request attribute name and how the rows are put together. process() is the
 * entry point: getQueryResult either builds the list fresh or reuses the copy already in the
 * session, and storeResult publishes it. The query text, the session key and the resolved list are
 * each built on first use and kept for the object's life.
 */
package oracle.sysman.eml.jobs.event;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

public abstract class JobPageEvent
{
  /**
   * Determines whether this is the LibraryView of Job tab of the console
   * page
   */
  private boolean isLibraryCtx;
  /**
   * Determines whether this is the user corrective action context
   */
  private boolean isCorrectiveActionCtx;
  /**
   * Property to determine whether the Activity View on the Job tab should
   * display system Jobs
   */
  private boolean showSystemJobs;

  /** Specifies whether the dropdown contents are queried automatically */
  private boolean isAutoquery;

  /**
   * Set from the constructor's forced argument. When autoquery is off, this still makes the list
   * come from SQL, and the list ends with a Refresh row instead of reusing the session copy.
   */
  private boolean forceSql;

  /** Job visibility used to select the system job flags */
  protected int visibility;

  private HttpServletRequest request;

  private Connection connection;

  private PageInfo pageInfo;

  private String ctxType;

  private String dropDownMode;

  private String query;

  private String attributeKey;

  private Logger logger;

  private List<DictionaryData> queryResult;

  private ResourceBundle bundle;

  public Logger getLogger()
  {
    return this.logger;
  }

  public JobPageEvent(PageInfo pInfo, ConnectionService connectionService, String cType,
      Logger eventLogger, boolean autoquery, boolean forced) throws SQLException
  {
    // Delegates with a visibility of 0.
    this(pInfo,connectionService,cType,eventLogger,autoquery,forced,0);
  }

  public JobPageEvent(PageInfo pInfo, ConnectionService connectionService, String cType,
      Logger eventLogger, boolean autoquery, boolean forced,int visibility) throws SQLException
  {
    this.pageInfo = pInfo;
    this.ctxType = cType;
    this.logger = eventLogger;
    // Both context flags use exact, case-sensitive matches on ctxType. Any other value, including
    // null, leaves both false.
    this.isLibraryCtx = "ctxLibrary".equals(this.ctxType);
    this.isCorrectiveActionCtx = "userCA".equals(this.ctxType);
    // Boolean.valueOf gives true only for "true", ignoring case, so a missing property turns
    // system jobs off.
    this.showSystemJobs = Boolean.valueOf(JobUtil.getProperty(this.pageInfo, "showSystemJobs"));
    this.visibility = visibility;
    this.isAutoquery = autoquery;
    this.forceSql = forced;
    this.request = pageInfo.getServletRequest();
    // The connection has to be set before getDropDownMode runs, because that call reads a
    // repository parameter over it.
    this.connection = connectionService.getConnection(request);
    this.dropDownMode = getDropDownMode(connection);
    // The row-entry helpers below read their labels from this bundle.
    this.bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
  }

  /**
   * Process the job dropdown filter.
   */
  public void process()
  {
    // Store the data into session
    List<DictionaryData> result = getQueryResult();
    // The same list object goes under the session key and the request attribute.
    storeResult(result);
  }

  /**
   * Get the filter content.
   * 
   * @return List<DictionaryData> returns the drop down filter content.
   */
  protected abstract List<DictionaryData> getFilterContent();

  protected List<DictionaryData> getDynamicFilterContent()
  {
    // The database is skipped only when both autoquery and forced SQL are off. The empty list
    // returned here is immutable, so callers copy it with addAll into their own list.
    if (!isAutoquery() && !isForceSql())
    {
      return Collections.emptyList();
    }

    return getSqlFilterContent();
  }

  protected List<DictionaryData> sort(List<DictionaryData> content)
  {
    // A null or empty list is returned unchanged without looking up the locale.
    if (!LangUtil.isEmpty(content))
    {
      Locale locale = NLSUtil.getClientLocale(getRequest());
      content = JobUtil.localizedSortForDictionaryData(content, locale);
    }
    return content;
  }

  protected boolean isAutoquery()
  {
    return this.isAutoquery;
  }

  protected boolean isLibraryCtx()
  {
    return this.isLibraryCtx;
  }

  protected boolean isCorrectiveActionCtx()
  {
    return this.isCorrectiveActionCtx;
  }

  protected boolean isShowSystemJobs()
  {
    return this.showSystemJobs;
  }

  protected int getVisibility()
  {
    return this.visibility;
  }

  protected PageInfo getPageInfo()
  {
    return this.pageInfo;
  }

  protected String getCtxType()
  {
    return this.ctxType;
  }

  protected HttpServletRequest getRequest()
  {
    return this.request;
  }

  protected Connection getConnection()
  {
    return this.connection;
  }

  protected String getDropDownMode()
  {
    return this.dropDownMode;
  }

  protected String getQuery()
  {
    // Built once and cached. If constructQuery returns null, it is rebuilt on every call.
    if (query == null)
    {
      this.query = constructQuery();
    }
    return this.query;
  }

  protected String getAttributeKey()
  {
    if (attributeKey == null)
    {
      this.attributeKey = constructAttributeKey();
    }
    return this.attributeKey;
  }

  protected ResourceBundle getBundle()
  {
    return this.bundle;
  }

  /**
   * Force an SQL query to be run on populate method
   */
  protected boolean isForceSql()
  {
    return forceSql;
  }

  protected abstract List<DictionaryData> getSqlFilterContent();

  protected abstract String getFilterListName();

  protected abstract String constructQuery();

  protected abstract String constructAttributeKey();

  /**
   * Resolves the message id against the named resource class for the client's locale, which is
   * taken from the request.
   */
  protected static String getMessageFromResourceBundle(String messageId, String className,
      HttpServletRequest request)
  {
    NLSedStringImpl nlsResolver = new NLSedStringImpl(messageId, className);
    String message = nlsResolver.getString(NLSUtil.getClientLocale(request));
    return message;
  }

  protected DictionaryData getJobsTableAllTypeRowEntry()
  {
    String displayType = getBundle().getString("JOBS_TABLE_ALL_TYPE");
    DictionaryData rowData = new DictionaryData();
    rowData.put("text", displayType);
    // The All row carries an empty-string value.
    rowData.put("value", "");
    return rowData;
  }

  protected DictionaryData getJobsTableAllTypeNoTargetSearchRowEntry()
  {
    String displayType = getBundle().getString("JOBS_TABLE_ALL_TYPE");
    DictionaryData targetTypeRowData = new DictionaryData();
    targetTypeRowData.put("text", displayType);
    // Unlike the other rows, this value is an Integer rather than a String, so consumers comparing
    // values must allow for the type.
    targetTypeRowData.put("value", new Integer(4));
    return targetTypeRowData;
  }

  protected DictionaryData getMultiTaskJobTypeRowEntry()
  {
    DictionaryData multiTaskRow = new DictionaryData();
    multiTaskRow.put("text", getBundle().getString("MULTI_TASK_JOB_TYPE"));
    multiTaskRow.put("value", "multitask");
    return multiTaskRow;
  }

  protected DictionaryData getOSCommandJobTypeRowEntry()
  {
    DictionaryData osRow = new DictionaryData();
    osRow.put("text", getBundle().getString("OSCOMMAND_JOB_TYPE"));
    osRow.put("value", "OSCommand");
    return osRow;
  }

  protected DictionaryData getSQLScriptJobTypeRowEntry()
  {
    DictionaryData sqlRow = new DictionaryData();
    sqlRow.put("text", getBundle().getString("SQLSCRIPT_JOB_TYPE"));
    sqlRow.put("value", "SQLScript");
    return sqlRow;
  }

  protected DictionaryData getMoreRowEntry()
  {
    DictionaryData more = new DictionaryData();
    more.put("text", getBundle().getString("JOBS_TABLE_MORE"));
    // getQueryResult appends this row when a list is built with neither autoquery nor forced SQL
    // on.
    more.put("value", "JOBS_TABLE_MORE");
    return more;
  }

  protected DictionaryData getRefreshRowEntry()
  {
    DictionaryData more = new DictionaryData();
    more.put("text", getBundle().getString("JOBS_TABLE_REFRESH"));
    // getQueryResult appends this row when a list is built because of forced SQL.
    more.put("value", "JOBS_TABLE_REFRESH");
    return more;
  }

  /**
   * On SQLException this logs only at finest level and returns null. Subclasses compare the mode
   * with "literal".equalsIgnoreCase, so null matches none of "all", "simple" or "static" and falls
   * to their default branches.
   */
  private String getDropDownMode(Connection connection)
  {
    String dropDownMode = null;
    try
    {
      dropDownMode = RepositorySerializer.getParameter(connection,
          "classic_view_drop_down_mode");
    } catch (SQLException e)
    {
      // logger is assigned in the constructor before this method is called, so the field is
      // already set here.
      if (logger.isFinestEnabled())
      {
        logger.finest(
            "Error while retrieving parameter value for classic_view_drop_down_mode", e);
      }
    }
    return dropDownMode;
  }

  private void storeResult(List<DictionaryData> result)
  {
    // Later requests without autoquery or forced SQL reuse this session copy.
    getRequest().getSession().setAttribute(getAttributeKey(), result);
    getRequest().setAttribute(getFilterListName(), result);
  }

  private List<DictionaryData> getQueryResult()
  {
    // Example: autoquery off, forced on gives fresh content plus a Refresh row. With both off, the
    // session copy under getAttributeKey is used. If that copy is absent, content is built with no
    // SQL rows because getDynamicFilterContent returns empty, and a More row is appended.
    if (queryResult == null)
    {
      if (isAutoquery())
      {
        queryResult = getFilterContent();
      }
      else if (isForceSql())
      {
        queryResult = getFilterContent();
        // add needs a mutable list from getFilterContent; both subclasses return an ArrayList.
        queryResult.add(getRefreshRowEntry());
      }
      else
      {
        // If this is not a autoquery case then return the saved list from session.
        List<DictionaryData> ret = (List) getRequest().getSession().getAttribute(getAttributeKey());
        // A list found in the session is reused as is, so it keeps whatever trailing row it was
        // stored with.
        queryResult = ret;

        if (queryResult == null)
        {
          queryResult = getFilterContent();
          queryResult.add(getMoreRowEntry());
        }
      }
    }
    return queryResult;
  }
}
