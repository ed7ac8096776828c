package oracle.sysman.eml.jobs;

import com.sun.hss.domain.util.json.JSONArray;
import com.sun.hss.domain.util.json.JSONException;
import com.sun.hss.domain.util.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.emInternalSDK.core.job.ui.CAMessageBean;
import oracle.sysman.emInternalSDK.core.job.ui.CAMessageTypes;
import oracle.sysman.emInternalSDK.core.job.ui.DisplayCA;
import oracle.sysman.emInternalSDK.core.job.ui.DisplayParameter;
import oracle.sysman.emSDK.ads.ActiveDataUpdateUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.RuntimeProperties;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.ui.JobContext;
import oracle.sysman.emSDK.job.ui.JobMessage;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.job.ui.ParametersMetadata;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;
import oracle.sysman.emdrep.jobs.results.ObjectLog;
import oracle.sysman.eml.jobs.create.CredentialReferenceBean;
import oracle.sysman.eml.jobs.create.CredentialsBean;
import oracle.sysman.eml.jobs.create.FlagsBean;
import oracle.sysman.eml.jobs.create.JobData;
import oracle.sysman.eml.jobs.create.JobPrefCredSet;
import oracle.sysman.eml.jobs.create.MainJobBean;
import oracle.sysman.eml.jobs.create.MultiTaskBean;
import oracle.sysman.eml.jobs.create.ParametersBean;
import oracle.sysman.eml.jobs.create.ParametersSegmentBean;
import oracle.sysman.eml.jobs.create.ParametersViewBean;
import oracle.sysman.eml.jobs.create.PrefCredSet;
import oracle.sysman.eml.jobs.create.TargetProperty;
import oracle.sysman.eml.jobs.create.TaskBean;
import oracle.sysman.eml.jobs.results.ResultsBean;
import oracle.sysman.eml.metrics.target.CorrectiveAction;
import oracle.sysman.eml.metrics.target.MonitoringSettings;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.eml.metrics.target.PolicyConfig;
import oracle.sysman.eml.metrics.target.TargetSettings;
import oracle.sysman.eml.metrics.template.Template;
import oracle.sysman.eml.util.MsgUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * Common utility methods used by the job servlets and JSP files.
 */
public class JobUtil
{
  private static final Logger m_log = Logger.getLogger(JobUtil.class);

  private static final String JT_RESOURCE_KEY = "jobTypeResourceBundles";
  public static final String INFO_TABLE_KEY = "info";
  public static final String WARNING_TABLE_KEY = "warnings";
  public static final String ERROR_TABLE_KEY = "errors";
  public static final String CLASSIC_VIEW_DROP_DOWN_MODE = "classic_view_drop_down_mode";
  public static final String DROP_DOWN_MODE_ALL = "all";
  public static final String DROP_DOWN_MODE_SIMPLE = "simple";
  public static final String DROP_DOWN_MODE_STATIC = "static";


  /**
   * This variable contains the key value that is used
   * to look up the job activity days property.
   */
  private static final String DAYS = "oracle.sysman.core.jobs.ui.jobActivityRegion.days";

  /**
   * This variable contains the default number of
   * of days for jobs which will have executions that
   * will show in the job activity page.
   */
  private static final int DEFAULT_DAYS = 3;

  /**
   * Property which controls dynamic refresh of page.
   */
  private static final String IS_REFRESH_DISABLED_PROPERTY = "oracle.sysman.core.jobs.status.listener.disable";


  /**
   * Default value for property oracle.sysman.core.jobs.status.listener.disable
   */
  private static final boolean DEFAULT_ISREFRESH_DISABLED = true;

  /**
   * Control property for determining whether to navigate to the new ADF execution UI or not.
   */
  private static final String EMCTL_ADF_EXECUTION_UI_FLAG = "oracle.sysman.core.jobs.ui.useAdfExecutionUi";

  /**
   * Default value for property oracle.sysman.core.jobs.ui.useAdfExecutionUi
   */
  private static final boolean EMCTL_ADF_EXECUTION_UI_FLAG_DEFAULT_VALUE = true;

  /**
   * Control property for determining whether to navigate to the new ADF activity UI or not.
   */
  private static final String EMCTL_ADF_ACTIVITY_UI_FLAG = "oracle.sysman.core.jobs.ui.useAdfJobActivity";

  /**
   * Default value for property oracle.sysman.core.jobs.ui.useAdfJobActivity
   */
  private static final boolean EMCTL_ADF_ACTIVITY_UI_FLAG_DEFAULT_VALUE = true;

  /**
   * Control property for determining auto query of Job Activity Page
   */
  private static final String EMCTL_AUTOQUERY_JOB_ACTIVITY_UI_FLAG = "em.jobs.autoquery";

  /**
   * Default value for property em.jobs.autoquery
   */
  private static final boolean EMCTL_AUTOQUERY_JOB_ACTIVITY_UI_FLAG_DEFAULT_VALUE = true;

  private JobUtil()
  {
  }


  public static int getInt(String intStr)
  {
    return getInt(intStr, -1, true);
  }

  public static int getInt(String intStr, int defaultValue)
  {
    return getInt(intStr, defaultValue, false);
  }

  public static Vector<Map<String, String>> getCALibraryData(Connection connection, String jobName, String jobType, String jobOwner, String targetType,
      String eventType, DisplayCA displayCA, String page, String selJobId, Locale locale) throws java.sql.SQLException
  {
    return JobUtil.getCALibraryData(null, connection, jobName, jobType, jobOwner, targetType, eventType, displayCA, page, selJobId, locale);

  }

  public static Vector<Map<String, String>> getCALibraryData(final HttpServletRequest request, final Connection connection,
                                                             final String jobName, final String jobType, final String jobOwner,
                                                             final String targetType, final String eventType,
                                                             final DisplayCA displayCA, final String page,
                                                             final String selJobId, final Locale locale) throws java.sql.SQLException
  {
    final ResourceBundle jtbundle = NLSUtil.getBundle(locale, "oracle.sysman.resources.eml.jobs.JobsResource");
    final Map<String, Map<String, String>> tempMap = new HashMap<String, Map<String, String>>();
    final Vector<Map<String, String>> cas = new Vector<Map<String, String>>();

    final EventMetadataManager mgr = EventMetadataManager.getInstance();
    ResultSet rs = null;
    OracleCallableStatement stmt = null;
    try
    {
      // The eight binds are name, type, owner, target type and event class (each widened to "%" by
      // handleParam), the display mode, the selected job id and the output cursor.
      String sql = "BEGIN mgmt_job_ui.get_ca_library_data(?,?,?,?,?,?,?,?); END;";
      stmt = (OracleCallableStatement) connection.prepareCall(sql);
      stmt.setString(1, JobUtil.handleParam(jobName));
      stmt.setString(2, JobUtil.handleParam(jobType));
      stmt.setString(3, JobUtil.handleParam(jobOwner));
      stmt.setString(4, JobUtil.handleParam(targetType));
      stmt.setString(5, JobUtil.handleParam(eventType));
      stmt.setInt(6, displayCA.getValue());
      stmt.setString(7, selJobId);

      stmt.registerOutParameter(8, OracleTypes.CURSOR);
      if (m_log.isFinestEnabled())
      {
        m_log.finest("About to execute query in getCALibraryJobsData");
      }

      stmt.execute();
      if (m_log.isFinestEnabled())
      {
        m_log.finest("Returned from query execution in getCALibraryJobsData");
      }

      rs = (ResultSet) stmt.getCursor(8);
      // Fetch size matches the row limit of the loop below so the limited read needs one round
      // trip.
      rs.setFetchSize(500);
      int i = 0;
      int foundIndex = -1;

      String nlsType = null;
      String nlsStatus = null;
      // Reads at most 501 rows (i runs 0 to 500), which may hold fewer distinct jobs because rows
      // of the same job are merged below.
      while (i <= 500 && rs.next())
      {
        String type = rs.getString("job_type");
        String name = rs.getString("job_name");
        String owner = rs.getString("job_owner");
        String desc = rs.getString("job_description");
        String tType = rs.getString("target_type");
        String jobId = rs.getString("job_id");
        int jobTypeCategory = rs.getInt("job_type_category");
        int version = rs.getInt("version");
        int published = rs.getInt("published");
        String eventName = rs.getString("event_class");
        int refCount = rs.getInt("reference_count");
        // when its a multitask job.
        if (jobTypeCategory == 3)
        {
          nlsType = jtbundle.getString("MULTI_TASK_JOB_TYPE");
          type = "multitask";
        } // when it is not a multitask job
        else
        {
          nlsType = JobUIUtil.getLocalizedJobTypeLabel(locale, type);
        }

        Hashtable pageParam = new Hashtable();

        // The link opens the job in view mode in the user corrective action context.
        JobUtil.setupJobLinkParam(pageParam, jobId, name, type, "viewJob", "userCA");

        String dest = "";
        if (!LangUtil.isEmpty(page))
        {
          dest = URLUtil.getURL(page, pageParam);
        }
        Map<String, String> row = new HashMap<String, String>();
        row.put("jobType", type);
        row.put("jobTypeCategory", jobTypeCategory + "");
        row.put("jobNLSType", nlsType);
        row.put("jobName", name);
        row.put("jobOwner", owner);
        row.put("jobDest", dest);
        row.put("jobTargetType", JobUtil.getLocalizedTargetTypeLabel(tType));
        row.put("targetTypeInternal", tType);
        row.put("jobId", jobId);
        if (published == 1)
        {
          nlsStatus = jtbundle.getString("PUBLISHED");
        }
        else
        {
          nlsStatus = jtbundle.getString("DRAFT");
        }
        row.put("published", nlsStatus);
        row.put("published_int", published + "");
        row.put("version", version + "");
        row.put("jobDesc", desc);
        row.put("eventType", eventName);
        row.put("ref", refCount + "");

        // Null when the request is null, as in the overload without a request.
        String refDest = getCARefAdfUrl(jobId, request);
        row.put("refDest", refDest);

        String label = getEventClassLabel(mgr, eventName, locale);
        row.put("eventTypeDisplay", label);

        // One job can come back once per event class, so later rows of a job already seen only add
        // their event class to the first row instead of adding a new row.
        if (tempMap.containsKey(jobId))
        {
          // Fold the event class of this row into the row already collected for the job
          Map<String, String> tempRow = tempMap.get(jobId);

          String eventDisplayNames = tempRow.get("eventTypeDisplay");
          eventDisplayNames = eventDisplayNames + ", " + label;
          // The joined labels are split on commas, sorted with the locale collator and joined
          // again without the space, so after a merge "B, A" becomes "A, B" with a leading space
          // kept on the second entry.
          String[] tempArr = eventDisplayNames.split(",");
          if (!LangUtil.isEmpty(tempArr))
          {
            JobUtil.localizedSortForArray(tempArr, locale);
            eventDisplayNames = "";
            for (String e : tempArr)
            {
              eventDisplayNames = eventDisplayNames + e + ",";
            }
            // Drops the trailing comma added by the loop.
            eventDisplayNames = eventDisplayNames.substring(0, eventDisplayNames.length() - 1);
          }
          tempRow.put("eventTypeDisplay", eventDisplayNames);

          String eventTypes = tempRow.get("eventType");
          // Internal event class names are joined with a bare comma; handleTestCAEvent splits this
          // value on commas again.
          eventTypes = eventTypes + "," + eventName;
          tempRow.put("eventType", eventTypes);
        }
        else
        {
          // Only the first row of a job is stored, so its non-event columns win over later rows of
          // that job.
          tempMap.put(jobId, row);
          if (jobId.equals(selJobId))
          {
            foundIndex = i;
          }
        }

        i++;
      }
      // The values of a HashMap carry no order, so the rows are not in repository order.
      cas.addAll(tempMap.values());

      if (m_log.isFinestEnabled())
      {
        m_log.finest("Done with result set processing, " + cas.size() + " library corrective actions");
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return cas;
  }

  private static String handleParam(final String param)
  {
    // This method is a convenience method for converting values received
    // as query parameters to the values required by the repository
    // function.
    if (LangUtil.isEmpty(param) || param.equalsIgnoreCase("All"))
    {
      return "%";
    }
    else
    {
      return param;
    }
  }

  /**
   * Puts only the non-null values into pageParam and always marks the link with fromReq=true; a
   * null map is ignored.
   */
  protected static void setupJobLinkParam(Hashtable pageParam, String jobId, String jobName, String jobType, String event, String ctxType)
  {
    if (pageParam == null)
    {
      return;
    }

    if (jobId != null)
    {
      pageParam.put("jobId", jobId);
    }

    if (event != null)
    {
      pageParam.put("event", event);
    }

    if (jobName != null)
    {
      pageParam.put("jobName", jobName);
    }

    if (ctxType != null)
    {
      pageParam.put("ctxType", ctxType);
    }

    if (jobType != null)
    {
      pageParam.put("jobType", jobType);
    }

    pageParam.put("fromReq", "true");
  }

  /**
   * Outside a JSF request there is no request to read the label from, so the internal type name is
   * returned unchanged.
   */
  private static String getLocalizedTargetTypeLabel(String tType)
  {
    String type = tType;
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = null;
    if (context != null)
    {
      request = (HttpServletRequest) context.getExternalContext().getRequest();
      type = JobUtil.getLocalizedTargetTypeLabel(request, tType);
    }
    return type;
  }

  /**
   * Status filter rows as {indent level, status code}.
   * Rows with indent level 2 are detail lines and are left out of the status lists.
   */
  static final int[][] s_statusFilters = {
  { 0, -990 }, { 1, -1 }, { 1, -2 }, { 1, -22 }, { 1, -6 }, { 2, 7 }, { 2, 11 }, { 2, 26 }, { 2, 10 }, { 2, 9 }, { 2, 6 }, { 0, -5 }, { 0, -4 }, { 1, 3 }, { 1, 4 }, { 1, 8 }, { 1, 14 }, { 1, 18 }, { 1, 20 }, { 1, 21 } };

  /**
   * Non-breaking spaces, three per indent level, so the indent survives HTML rendering in the
   * list; index is the indent level from s_statusFilters.
   */
  static final String[] s_indent = { "", "\u00a0\u00a0\u00a0", "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0" };

  private static final String IM_PAGE_URL = "core-event-console";

  private static final String SHOW_ADR = "showADR";

  private static final String FILTER_TARGET_TYPE = "filterTargetType";

  private static final String EVENT_CLASS = "eventClass";

  private static final String ISSUE_TYPE = "issueType";

  private static final String ISSUE_TYPE_EVENT = "EVENT";

  protected static final String METRIC_ALERT_EVENT_CLASS = "metric_alert";

  public static Vector getJobStatusAndBucketList(HttpServletRequest request)
  {
    final Locale locale = request.getLocale();
    Vector retStatusList = getJobStatusAndBucketList(locale);
    return retStatusList;
  }

  /**
   * Builds one drop-down row per status of indent 0 or 1, with the indented localized label as
   * "text" and the code as an Integer "value".
   */
  @SuppressWarnings("unchecked")
  public static Vector<DictionaryData> getJobStatusAndBucketList(Locale locale)
  {
    DictionaryData rowData = null;
    Vector retStatusList = new Vector();
    for (int i = 0; i < s_statusFilters.length; i++)
    {
      int statusIndent = s_statusFilters[i][0];
      int statusCode = s_statusFilters[i][1];
      if (statusIndent <= 1)
      {
        rowData = new DictionaryData();
        rowData.put("text", s_indent[statusIndent] + SchedulableEntity.getNLSStatus(locale, statusCode));
        rowData.put("value", new Integer(statusCode));
        retStatusList.add(rowData);
      }
    }
    return retStatusList;
  }

  public static Vector<DictionaryData> getResultsJobStatusAndBucketList(HttpServletRequest request)
  {
    final Locale locale = request.getLocale();
    Vector statusList = getResultsJobStatusAndBucketList(locale);
    return statusList;
  }

  /**
   * Adds an "all" row first with value "-999"; unlike the other rows its value is a String, not an
   * Integer.
   */
  public static Vector<DictionaryData> getResultsJobStatusAndBucketList(Locale locale)
  {
    Vector statusList = getJobStatusAndBucketList(locale);
    ResourceBundle bundle = NLSUtil.getBundle(locale, JobsResource.class.getName());
    String all = bundle.getString("JOBS_TABLE_ALL_TYPE");
    DictionaryData statusRowData = new DictionaryData();
    statusRowData.put("text", all);
    statusRowData.put("value", new Integer(-999).toString());
    statusList.insertElementAt(statusRowData, 0);
    return statusList;
  }

  /**
   * Same rows as getJobStatusAndBucketList, but every value is a String and the "-999" all row is
   * put first.
   */
  public static List<Map<String, String>> getExecutionStatusList(Locale locale)
  {
    Map<String, String> rowData = null;
    List<Map<String, String>> retStatusList = new ArrayList<Map<String, String>>();
    for (int i = 0; i < s_statusFilters.length; i++)
    {
      int statusIndent = s_statusFilters[i][0];
      int statusCode = s_statusFilters[i][1];
      if (statusIndent <= 1)
      {
        rowData = new HashMap<String, String>();
        rowData.put("text", s_indent[statusIndent] + SchedulableEntity.getNLSStatus(locale, statusCode));
        rowData.put("value", new Integer(statusCode).toString());
        retStatusList.add(rowData);
      }
    }
    ResourceBundle bundle = NLSUtil.getBundle(locale, JobsResource.class.getName());
    String all = bundle.getString("JOBS_TABLE_ALL_TYPE");
    rowData = new HashMap<String, String>();
    rowData.put("text", all);
    rowData.put("value", new Integer(-999).toString());
    retStatusList.add(0, rowData);
    return retStatusList;
  }

  public static String getSQLExceptionMessage(SQLException e, HttpServletRequest request)
  {
    return JobUIUtil.getSQLExceptionMessage(e, request);
  }

  public static String getSQLExceptionMessage(SQLException e, Locale locale)
  {
    return JobUIUtil.getSQLExceptionMessage(e, locale);
  }

  public static String getExceptionMessage(Throwable e)
  {
    return JobUIUtil.getExceptionMessage(e);
  }

  /**
   * Returns defaultValue for a null or non-numeric string; a parse failure raises an incident only
   * when traceError is set, which the one-argument form does with default -1.
   */
  public static int getInt(String intStr, int defaultValue, boolean traceError)
  {
    int nInt = defaultValue;
    try
    {
      if (intStr != null)
      {
        nInt = Integer.parseInt(intStr);
      }
    }
    catch (NumberFormatException e)
    {
      if (traceError)
        m_log.incident("EM-00186", e);
    }
    return nInt;
  }

  /**
   * StringTokenizer skips empty tokens, so "a,,b" gives two elements; each token is trimmed.
   */
  public static Vector getVector(String str, String delim)
  {
    StringTokenizer st = new StringTokenizer(str, delim);
    Vector v = new Vector(st.countTokens());
    while (st.hasMoreTokens())
      v.addElement(st.nextToken().trim());
    return v;
  }

  public static String getExecutionString(String targetInfo, boolean isCA, ResourceBundle bundle)
  {
    // A target of "0" is treated as no target; the stack trace is logged at finest to find where
    // it came from.
    if ("0".equals(targetInfo))
    {
      targetInfo = null;
      if (m_log.isFinestEnabled())
      {
        m_log.finest("Target=0 found!", new Exception());
      }
    }

    if ((targetInfo == null) || (targetInfo.length() == 0))
    {
      return bundle.getString("LINK_JOB_RESULTS_LINK");
    }

    // The format string receives the target text as argument {0}.
    String fmtStr = bundle.getString(isCA ? "LINK_CA_RESULTS_LINK_FMT" : "LINK_JOB_RESULTS_LINK_FMT");
    return MessageFormat.format(fmtStr, targetInfo);
  }

  public static String fixReposRegionValue(String region)
  {
    return oracle.sysman.emInternalSDK.core.job.ui.JobUtil.fixReposRegionValue(region);
  }

  public static Date getOmsDate(Date date, String region)
  {
    return oracle.sysman.emInternalSDK.core.job.ui.JobUtil.getOmsDate(date, region);
  }

  /**
   * Reads the timestamp as GMT and formats it in the region stored in the same row; a null
   * timestamp gives null and the region column is not read.
   */
  public static String getFormattedReposUTCDate(ResultSet rs, int dateIndex, int regionIndex, Locale locale) throws SQLException
  {
    // The repository date is read as GMT and formatted in the region of the row.
    Timestamp ts = rs.getTimestamp(dateIndex);

    if (ts != null)
    {
      String region = rs.getString(regionIndex);

      Date omsDate = JobUtil.getOmsDate(ts, "GMT");
      return NLSUtil.getFormattedDateWithTZ(locale, omsDate, region);
    }
    else
    {
      return null;
    }
  }

  public static String getFormattedReposDate(ResultSet rs, int dateIndex, int regionIndex, HttpServletRequest request, Locale locale)
      throws SQLException
  {
    return oracle.sysman.emInternalSDK.core.job.ui.JobUtil.getFormattedReposDate(rs, dateIndex, regionIndex, request, locale);
  }

  public static String getFormattedReposUTCDate(Timestamp ts, String region, Locale locale)
  {
    if (ts != null)
    {
      Date omsDate = JobUtil.getOmsDate(ts, "GMT");
      return NLSUtil.getFormattedDateWithTZ(locale, omsDate, region);
    }
    else
    {
      return null;
    }
  }

  public static String getFormattedReposDate(Timestamp ts, String region, HttpServletRequest request)
  {
    return oracle.sysman.emInternalSDK.core.job.ui.JobUtil.getFormattedReposDate(ts, region, request);
  }

  /**
   * Returns alt for a null bundle and for any failure of the lookup, including a missing key.
   */
  public static String safeGetString(ResourceBundle bundle, String key, String alt)
  {
    try
    {
      if (bundle == null)
        return alt;
      else
        return bundle.getString(key);
    }
    catch (Exception e)
    {
      return alt;
    }
  }

  /**
   * Keys are looked up as "<jobType>_<key>", and the bare key is the fallback text.
   */
  public static String getJobTypeString(ResourceBundle jobTypeBundle, String jobType, String key)
  {
    return JobUtil.safeGetString(jobTypeBundle, jobType + "_" + key, key);
  }

  public static ResourceBundle getJobTypeResourceBundle(HttpServletRequest request, ServletContext context, String jobType)
  {
    // The job type to bundle name map is read once per session and kept under JT_RESOURCE_KEY.
    Hashtable jtBundles = (Hashtable) request.getSession().getAttribute(JobUtil.JT_RESOURCE_KEY);
    if (jtBundles == null)
    {
      try
      {
        jtBundles = JobUtil.getJobTypeResourceBundles(request, context);
      }
      catch (SQLException e)
      {
        // Do not want this to fail the page rendering.
        jtBundles = new Hashtable();
        m_log.warning("EM-00188", jobType, e);
      }
      request.getSession().setAttribute(JobUtil.JT_RESOURCE_KEY, jtBundles);
    }
    String bundle = (String) jtBundles.get(jobType);
    try
    {
      // Null when the job type has no bundle or the bundle cannot be loaded; callers must handle
      // null.
      if (bundle == null)
        return null;

      return NLSUtil.getBundle(bundle, request);
    }
    catch (MissingResourceException e)
    {
      // Do not want this to fail the page rendering.
      m_log.warning("EM-00188", jobType, e);
      return null;
    }
  }

  private static Hashtable getJobTypeResourceBundles(HttpServletRequest request, ServletContext context) throws SQLException
  {
    PreparedStatement statement = null;
    ResultSet result = null;

    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

    Connection connection = null;

    try
    {
      connection = connSrv.getConnection(request);

      Hashtable jtBundles = new Hashtable();

      // Takes the bundle of the highest major version of each job type and leaves out job types
      // flagged JOB_TYPE_DISABLED.
      String sql = 
        " SELECT  ji.job_type,"
        + " nls_bundle "
        + " FROM    MGMT_JOB_TYPE_DISPLAY_INFO di,"
        + "          MGMT_JOB_TYPE_MAX_VERSIONS mv,"
        + "          MGMT_JOB_TYPE_INFO ji "
        + " WHERE   mv.job_type_id=di.job_type_id "
        + " AND     ji.job_type_id=mv.job_type_id "
        + " AND     ji.job_type=mv.job_type "
        + " AND     mv.major_version = (SELECT MAX(major_version) "
        + "                             FROM MGMT_JOB_TYPE_MAX_VERSIONS "
        + "                             WHERE job_type=ji.job_type)"
        + " AND     ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES "
        + " where property_name = 'JOB_TYPE_DISABLED' ) ";


      if (m_log.isFinestEnabled())
      {
        m_log.finest("SQL >>>> " + sql);
      }
      statement = connection.prepareStatement(sql);
      result = statement.executeQuery();

      int typeIndex = result.findColumn("job_type");
      int bundleIndex = result.findColumn("nls_bundle");

      while (result.next())
      {
        String type = result.getString(typeIndex);
        String bundle = result.getString(bundleIndex);
        // Rows with a null type or bundle are skipped, since Hashtable refuses null keys and
        // values.
        if ((type != null) && (bundle != null))
        {
          jtBundles.put(type, bundle);
        }
      }

      return jtBundles;
    }
    finally
    {
      JDBCUtil.close(connection, statement, result);
    }
  }

  public static String getProperty(PageInfo pageInfo, String key)
  {

    return oracle.sysman.emInternalSDK.core.job.ui.JobUtil.getProperty(pageInfo, key);
  }

  /**
   * A request parameter wins over a request attribute of the same name.
   */
  public static String getProperty(HttpServletRequest request, String key)
  {
    String property = request.getParameter(key);
    if (property == null)
      property = (String) request.getAttribute(key);
    return property;
  }

  /**
   * Page properties win over query parameters, and only String query values are used; returns ""
   * rather than null.
   */
  public static String getURLParam(PageInfo pageInfo, String key)
  {
    String property = (String) pageInfo.getProperties().get(key);
    if (property == null && pageInfo.getQueryParams() != null)
    {
      Object value = pageInfo.getQueryParams().get(key);
      if (value != null && value instanceof String)
        property = (String) pageInfo.getQueryParams().get(key);
    }

    if (property == null)
      property = "";

    return property;
  }

  /**
   * Same lookup order as getProperty, but returns "" rather than null.
   */
  public static String getRequestParam(PageInfo pageInfo, String key)
  {
    String property;
    HttpServletRequest request = pageInfo.getServletRequest();
    property = request.getParameter(key);
    if (property == null)
      property = (String) request.getAttribute(key);
    if (property == null)
      property = "";

    return property;
  }

  /**
   * Creates and stores an empty table on first use, so later calls in the same request share it.
   */
  public static Hashtable<String, String> getHashtable(HttpServletRequest request, String tableKey)
  {

    Hashtable<String, String> table = (Hashtable) request.getAttribute(tableKey);
    if (table == null)
    {
      table = new Hashtable<String, String>();
      request.setAttribute(tableKey, table);
    }

    return table;
  }

  public static OracleConnection getConnection(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext servletContext = pageInfo.getServletContext();
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
    return JobUtil.getConnection(connSrv, request);
  }

  /**
   * Returns null when the connection cannot be obtained; the SQLException is dropped.
   */
  public static OracleConnection getConnection(ConnectionService connSrv, HttpServletRequest request)
  {

    Connection connection = null;

    try
    {
      connection = connSrv.getConnection(request);
    }
    catch (SQLException e)
    {

    }

    return (OracleConnection) connection;
  }

  public static String getDisplayName(HttpServletRequest request, String targetType, String nlsId, String displayName, String name)
  {
    return JobUtil.getDisplayName(request, targetType, null, nlsId, displayName, name);
  }

  public static String getDisplayName(HttpServletRequest request, String targetType, String wrapperTargetType, String nlsId, String displayName, String name)
  {
    String nls_displayName = null;

    if (m_log.isFinestEnabled())
    {
      m_log.finest("Target type Passed :" + targetType);

      m_log.finest("Wrapper Target type Passed :" + wrapperTargetType);

      m_log.finest("nlsId Passed :" + nlsId);

      m_log.finest("displayName type Passed :" + displayName);
    }

    // Falls back to the internal name when the localized text is null or blank.
    nls_displayName = CredentialManager.getInstance().getLocalizedMessage(request, targetType, wrapperTargetType, nlsId, displayName);

    if (nls_displayName == null || nls_displayName.trim().length() == 0)
    {
      nls_displayName = name;
    }
    return nls_displayName;
  }

  /* It finds the nls id and return the message string depending on the
   * bundle name getNLSDisplayName
   */
  public static String getNLSDisplayName(Locale locale, String resourceBundleName, String jobType, String nls_id, String defaultName, String internalName)
  {

    // Without a bundle the default name is used, else the internal name.
    if (resourceBundleName == null)
    {
      return (String) LangUtil.getFirstNonNullValue(new String[] { defaultName, internalName });
    }

    String nls_displayName = null;
    ResourceBundle rb = null;
    try
    {
      rb = ResourceBundle.getBundle(resourceBundleName, locale);
      if (rb != null)
      {
        if (nls_id == null)
        {
          // With no explicit id the key is "<jobType>_<internalName>".
          nls_id = jobType + "_" + internalName;
        }
        nls_displayName = rb.getString(nls_id);

      }
    }
    catch (Exception e)
    {

    }
    return (String) LangUtil.getFirstNonNullValue(new String[] { nls_displayName, defaultName, internalName });

  }

  public static String getNLSDisplayName(HttpServletRequest request, String jobtype, String nls_id, String defaultName, String internalName)
  {
    String resourceBundleName = JobUIUtil.getJobTypeBundle(request, jobtype);
    return JobUtil.getNLSDisplayName(NLSUtil.getClientLocale(request), resourceBundleName, jobtype, nls_id, defaultName, internalName);
  }

  /**
   * Builds the error message for preferred credential sets that are not set,
   * listing each credential set with its targets and, where known, the tasks concerned.
   *
   * @param request
   * @param invalidSets - JobPrefCredSet for invalid creds
   * @return the message, or null when no credential set is missing
   */
  public static String getCredentialsErrorMsg(HttpServletRequest request, JobPrefCredSet invalidSets)
  {

    ResourceBundle jobsRB = ResourceBundle.getBundle("oracle.sysman.resources.eml.jobs.JobsResource", NLSUtil.getClientLocale(request));
    HashMap invalidTargets = new HashMap();
    HashSet invalidTasks = new HashSet();
    List credKeys = new ArrayList();
    // Groups target names by credential set display name across all tasks; credKeys keeps
    // first-seen order because the HashMap does not.
    for (int i = 0; i < invalidSets.m_taskPrefCredSet.length; i++)
    {
      for (int j = 0; j < invalidSets.m_taskPrefCredSet[i].m_prefCredSet.length; j++)
      {
        if (invalidSets.m_taskPrefCredSet[i].m_prefCredSet[j].m_targets != null && invalidSets.m_taskPrefCredSet[i].m_prefCredSet[j].m_targets.length > 0)
        {
          PrefCredSet credSet = invalidSets.m_taskPrefCredSet[i].m_prefCredSet[j];
          HashSet invalidTargetNames = new HashSet();
          for (int k = 0; k < invalidSets.m_taskPrefCredSet[i].m_prefCredSet[j].m_targets.length; k++)
          {
            invalidTargetNames.add(credSet.m_targets[k].getName());
            invalidTasks.add(invalidSets.m_taskPrefCredSet[i].m_prefCredSet[j].m_taskName);
          }
          String credSetDisplayName = JobUtil.getDisplayName(request, credSet.m_targetType, credSet.m_credSetNLSID, credSet.m_credSetDispName,
              credSet.m_credSetName);
          // A display name already seen merges its targets, so each set is listed once.
          if (invalidTargets.containsKey(credSetDisplayName))
          {
            HashSet set = (HashSet) invalidTargets.get(credSetDisplayName);
            set.addAll(invalidTargetNames);
            invalidTargets.put(credSetDisplayName, set);
          }
          else
          {
            invalidTargets.put(credSetDisplayName, invalidTargetNames);
            credKeys.add(credSetDisplayName);
          }
        }
      }
    }

    if (invalidTargets.size() > 0)
    {

      String errorStr = jobsRB.getString("TARGET_PREF_CRED_NOTSET");

      Iterator targetsKeyItr = credKeys.iterator();
      String targetsInfo = "";
      while (targetsKeyItr.hasNext())
      {
        String key = (String) targetsKeyItr.next();
        HashSet invalidSet = (HashSet) invalidTargets.get(key);
        Iterator targetsValueItr = invalidSet.iterator();
        String tgts = "";
        while (targetsValueItr.hasNext())
        {
          // Joins targets with ", "; the order within a set follows the HashSet and is not fixed.
          tgts += (tgts.length() == 0 ? targetsValueItr.next() : ", " + targetsValueItr.next());
        }
        String setMsg = key + " " + jobsRB.getString("ON_TARGETS") + " " + tgts;
        targetsInfo += (targetsInfo.length() == 0 ? setMsg : ("; " + setMsg));
      }

      String tasksInfo = "";
      boolean showTasks = false;

      // A single task is named only when it has a non-empty name, so single-task jobs with no task
      // name show no task list.
      if (invalidTasks.size() == 1)
      {
        String tName = (String) invalidTasks.iterator().next();
        if (tName != null && !tName.equals(""))
        {
          showTasks = true;
        }
      }
      else if (invalidTasks.size() > 1)
      {
        showTasks = true;
      }

      if (showTasks)
      {
        String invalidTasksNames = "";
        Iterator taskItr = invalidTasks.iterator();
        while (taskItr.hasNext())
        {
          invalidTasksNames += (invalidTasksNames.length() == 0 ? taskItr.next() : ", " + taskItr.next());
        }
        tasksInfo = " " + jobsRB.getString("ON_TASKS") + " " + invalidTasksNames;
      }
      // Argument {0} is the "set on targets" list joined by "; ", {1} the task suffix or "".
      errorStr = MessageFormat.format(errorStr, targetsInfo, tasksInfo);
      return errorStr;
    }
    else
    {
      return null;
    }

  }

  /**
   *  Method for getting cachekey for data objects in the session
   */
  public static String getCacheKey(HttpServletRequest request, String baseKey)
  {
    String type = JobUtil.getStringProperty(request, "jobType");
    String jobId = JobUtil.getStringProperty(request, "jobId");
    // execId parameter added for cloning
    String execId = JobUtil.getStringProperty(request, "execId");
    String cacheKey = baseKey;
    // The type is left out for multitask jobs; execId takes precedence over jobId, so a clone gets
    // its own key. Example: base "mainJobBean", type "X", jobId "12" gives "mainJobBeanX12".
    if (type != null && !type.equals("multitask"))
    {
      cacheKey += type;
    }
    if (execId != null)
    {
      cacheKey += execId;
    }
    else if (null != jobId)
    {
      cacheKey += jobId;
    }
    return cacheKey;
  }

  public static String getCurrentURL(HttpServletRequest request)
  {
    String returnURL = null;
    String pathInfo = request.getPathInfo();
    // getPathInfo must not be null here; the leading slash is dropped before the context path is
    // prefixed.
    if (pathInfo.startsWith("/"))
    {
      pathInfo = pathInfo.substring(1);
    }

    returnURL = ServletUtil.getServletContextPath(request, pathInfo);
    String queryString = request.getQueryString();
    if ((queryString != null) && !queryString.equals(""))
    {
      returnURL = returnURL + "?" + queryString;
    }
    return returnURL;
  }

  /**
   * Returns Dictionary Data ErrorEntries
   * @param errors
   * @param request
   * @return DictionaryData
   */
  public static DictionaryData getErrorData(List errors, HttpServletRequest request)
  {
    ErrorData errorDataObj[] = new ErrorData[errors.size()];

    for (int i = 0; i < errors.size(); i++)
    {
      Object error = errors.get(i);
      String errorString = null;
      // Entries that are neither a String nor a JobPrefCredSet become errors with null text.
      if (error instanceof String)
      {
        errorString = (String) errors.get(i);
      }
      else if (error instanceof JobPrefCredSet)
      {
        JobPrefCredSet invalidSets = (JobPrefCredSet) errors.get(i);
        errorString = JobUtil.getCredentialsErrorMsg(request, invalidSets);
      }

      errorDataObj[i] = new ErrorData(false, null, errorString, null, null, null, null, null);
    }
    DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
    return errorData;
  }

  public static List<String> logAndAddError(List errors, Exception e, Locale locale)
  {
    String error = e.getMessage();
    if (m_log.isFinestEnabled())
    {
      m_log.finest(error, e);
    }
    // SQL and credential errors replace the raw exception message with a localized one.
    if (e instanceof SQLException)
    {
      error = JobUtil.getSQLExceptionMessage((SQLException) e, locale);
    }
    else if (e instanceof EMCredentialException)
    {
      error = JobUtil.getJobsResourceMsgBundle(locale).getString("JOB_CRED_RESOLVE_GEN_ERROR");
    }

    // A new list is made when none is passed, so callers must use the returned list.
    if (errors == null)
    {
      errors = new ArrayList<String>();
    }
    errors.add(error);
    return errors;
  }

  public static String getCreateURI(boolean isMultiTask, boolean isCA)
  {
    return JobUIUtil.getCreateURI(isMultiTask, isCA);
  }

  public static String getTaskMetadataKey(String jobType, String targetType)
  {
    String key = jobType;
    if (targetType != null)
    {
      // Example: "RunCmd" and "host" give "RunCmd$host"; a null target type gives the job type
      // alone.
      key += "$" + targetType;
    }
    return key;
  }

  public static void logErrorList(Logger log, String msg, List errors)
  {
    if (log == null || errors == null)
    {
      return;
    }
    if (log.isFinestEnabled())
    {
      log.finest(getLogErrorList(msg, errors));
    }
  }

  private static String getLogErrorList(String msg, List errors)
  {
    StringBuilder errString = new StringBuilder();
    if (msg == null)
    {
      errString.append("message");
    }
    else
    {
      errString.append(msg);
    }
    errString.append(": ");
    Iterator iter = errors.iterator();
    while (iter.hasNext())
    {
      Object obj = iter.next();
      if (obj instanceof String)
      {
        String error = (String) obj;
        errString.append(error);
        errString.append("; ");
      }
      else if (obj instanceof JobPrefCredSet)
      {
        String prefCredError = "Some preferred credentials were not set while submitting job";
        errString.append("Some preferred credentials were not set while submitting job");
        errString.append("; ");
      }
    }
    return errString.toString();
  }

  public static DictionaryData confirm(String header, String helpTopic, String yesLabel, String yesDest, String noLabel, String noDest, String ask,
      String askInfo)
  {
    return JobUtil.confirm(header, helpTopic, false, null, null, null, null, null, yesLabel, yesDest, noLabel, noDest, ask, askInfo);
  }

  public static DictionaryData confirm(String header, String helpTopic, boolean showOptions, String optionHeading, String option1Msg, String option1Event,
      String option2Msg, String option2Event, String yesLabel, String yesDest, String noLabel, String noDest, String askRowTwo, String askInfo)
  {
    return JobUtil.confirm(header, helpTopic, showOptions, optionHeading, option1Msg, option1Event, option2Msg, option2Event, yesLabel, yesDest, noLabel,
        noDest, null, askRowTwo, askInfo);
  }

  /**
   * Both button labels are required; a null yesLabel or noLabel throws NullPointerException. The
   * yes button is shown only when yesDest is set.
   */
  public static DictionaryData confirm(String header, String helpTopic, boolean showOptions, String optionHeading, String option1Msg, String option1Event,
      String option2Msg, String option2Event, String yesLabel, String yesDest, String noLabel, String noDest, String askRowOne, String askRowTwo,
      String askInfo)
  {
    DictionaryData pageParam = new DictionaryData();
    pageParam.put("SHOW_DEBUG_OPTION_AREA", false);
    pageParam.put("ALERT_TYPE", "warning");
    pageParam.put("ALERT_TITLE", header);

    if (yesLabel != null && noLabel != null)
    {
      pageParam.put("ALERT_YES_BUTTON_TEXT", yesLabel);
      pageParam.put("ALERT_NO_BUTTON_TEXT", noLabel);
      pageParam.put("ALERT_YES_BUTTON_DEST", yesDest);
      pageParam.put("ALERT_NO_BUTTON_DEST", noDest);
      pageParam.put("ALERT_MESSAGE", askRowTwo);

      if (askRowOne != null)
      {
        pageParam.put("ALERT_MESSAGE_ROW_ONE", askRowOne);
        pageParam.put("renderAlertRowOne", Boolean.TRUE);
      }
      else
      {
        pageParam.put("renderAlertRowOne", Boolean.FALSE);
      }

      if (askInfo != null)
      {
        pageParam.put("ALERT_MESSAGE2", askInfo);
      }

      if (showOptions)
      {
        pageParam.put("OPTION_HEADING", optionHeading);
        pageParam.put("OPTION1_TEXT", option1Msg);
        pageParam.put("OPTION2_TEXT", option2Msg);
        pageParam.put("OPTION1_EVENT", option1Event);
        pageParam.put("OPTION2_EVENT", option2Event);
        pageParam.put("SHOW_OPTION_AREA", Boolean.TRUE);
      }
      else
      {
        pageParam.put("SHOW_OPTION_AREA", new Boolean(false));
      }

      pageParam.put("SHOW_YES_BUTTON", yesDest != null ? new Boolean(true) : new Boolean(false));
      if (helpTopic != null)
        pageParam.put("HELP_TOPIC", helpTopic);
    }
    else
    {
      throw new NullPointerException();
    }
    return pageParam;
  }

  public static String getLocalizedTargetTypeLabel(HttpServletRequest request, String targetType)
  {
    // "Mixed" is looked up in the jobs bundle rather than as a target type.
    if ("Mixed".equals(targetType))
    {
      // Mixed is not a real target type; its label comes from the jobs bundle
      ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.resources.eml.jobs.JobsResource", request);
      String typeText = rb.getString("MIXED_TARGET_TYPE");
      return typeText;
    }
    String nlsType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);
    if ((nlsType == null) || nlsType.equals(""))
    {
      // Fall back to the internal target type name
      nlsType = targetType;
    }
    return nlsType;
  }

  public static int[] extractIntegerArray(OracleCallableStatement stmt, int index) throws SQLException
  {
    return RepositorySerializer.extractIntegerArray(stmt, index);
  }

  public static String[] extractStringArray(OracleCallableStatement stmt, int index) throws SQLException
  {
    return RepositorySerializer.extractStringArray(stmt, index);
  }

  public static String[] extractRAWArray(OracleCallableStatement stmt, int index) throws SQLException
  {
    return RepositorySerializer.extractRAWArray(stmt, index);
  }

  public static String getLocalizedJobTypeErrMsg(HttpServletRequest request, int statusCode, String jobType)
  {
    Map errorMsgs = JobUIUtil.getErrorMsgsFromRep(request);
    String key = jobType + "$" + statusCode;
    if (errorMsgs != null)
    {
      String[] errorData = (String[]) errorMsgs.get(key);
      if (errorData != null)
      {
        // errorData holds the NLS id at index 0 and the default text at index 1, keyed as
        // "<jobType>$<statusCode>".
        return JobUtil.getNLSDisplayName(request, jobType, errorData[0], errorData[1], null);
      }
    }
    return null;
  }

  /**
   * Maps a skip reason id to its resource key.
   *
   * @param reasonId
   * @return the resource key, or null for an unknown reason id
   */
  public static String getSkippedReasonID(int reasonId)
  {
    switch (reasonId)
    {
      case 60:
        return "SKIPPED_STOP_PND_NO_SCH_NEXT";
      case 61:
        return "SKIPPED_STOP_PND_SCH_NEXT";
      case 81:
        return "SKIPPED_USER_SUSPEND";
      case 82:
        return "SKIPPED_SYSTEM_SUSPEND";
      case 83:
        return "SKIPPED_RUNNING";
      case 84:
        return "SKIPPED_EXPIRY";
      case 85:
        return "SKIPPED_USER";
      case 86:
        return "SKIPPED_SYSTEM";
      case 87:
        return "SKIPPED_UNMIGRATED";
      case 89:
        return "SKIPPED_REASSIGNED";

      default:
        return null;
    }
  }

  /**
   * Sorts the rows by their localized "text" value.
   * @param data
   * @param locale
   * @return
   */
  public static List<DictionaryData> localizedSortForDictionaryData(List<DictionaryData> data, Locale locale)
  {
    // Rows with equal "text" under the collator collapse into one, the last one kept.
    Map<String, DictionaryData> map = new TreeMap<String, DictionaryData>(Collator.getInstance(locale));

    for (DictionaryData dd : data)
    {
      map.put((String) dd.selectValue(null, "text"), dd);
    }
    return new ArrayList<DictionaryData>(map.values());
  }

  /**
   * Sorts the array in place using the collator of the locale.
   * @param values
   * @param locale
   */
  public static void localizedSortForArray(String[] values, Locale locale)
  {
    Arrays.sort(values, Collator.getInstance(locale));
  }

  /**
   * Strips the quotes from the comma separated output ids and returns their output text.
   *
   * @param request
   * @param output_ids
   * @return
   * @throws SQLException
   * @throws IOException
   */
  public static String getExecutionLevelErrors(HttpServletRequest request, String output_ids) throws SQLException, IOException
  {
    // Each id may be wrapped in single quotes; one leading and one trailing quote are removed.
    String[] outputIds = output_ids.split(",");

    for (int k = 0; k < outputIds.length; k++)
    {
      if (outputIds[k].startsWith("'"))
        outputIds[k] = outputIds[k].substring(1);

      if (outputIds[k].endsWith("'"))
        outputIds[k] = outputIds[k].substring(0, outputIds[k].length() - 1);
    }
    return JobUtil.getExecutionLevelErrors(request, outputIds);
  }

  public static String getExecutionLevelErrors(HttpServletRequest request, String[] outputIds) throws SQLException, IOException
  {

    HttpSession session = request.getSession();
    OracleCallableStatement cstmt = null;
    ResultSet result = null;
    Connection conn = null;
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(session.getServletContext(), ConnectionService.class.getName());
    String sql = "begin MGMT_JOB_UI.get_output(?,?); end;";
    StringBuffer returnString = new StringBuffer("");

    try
    {
      conn = connSrv.getConnection(request);
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      JDBCUtil.setArray(conn, cstmt, 1, "MGMT_USER_GUID_ARRAY", outputIds);
      cstmt.registerOutParameter(2, OracleTypes.CURSOR);
      cstmt.execute();
      result = (ResultSet) cstmt.getCursor(2);
      // Each CLOB is copied line by line with the platform line separator, and a blank line
      // follows each output once any text has been collected.
      while (result.next())
      {
        CLOB output = ((OracleResultSet) result).getCLOB(1);
        BufferedReader reader = new BufferedReader(output.getCharacterStream());

        try
        {
          while (true)
          {
            String line = reader.readLine();
            if (line == null)
            {
              break;
            }
            returnString.append(line).append(System.getProperty("line.separator"));
          }
        }
        finally
        {
          reader.close();
        }
        if (returnString.length() > 0)
          returnString.append(System.getProperty("line.separator"));

      }
    }

    finally
    {
      JDBCUtil.close(conn, cstmt, result);
    }
    return returnString.toString();
  }

  /**
   * convertJobArgsToCommandLine
   *
   * converts a comman separated jobArgs string into command line format
   *
   * ex: Input  - -i 1 -f myTestFIle , hello
   * Output - -i 1 -f myTestFile hello
   *
   * @param jobArgs comman separated string
   *
   * @return command line string
   */
  public static String convertJobArgsToCommandLine(String jobArgs)
  {
    return convertJobArgsToCommandLine(jobArgs, false);
  }

  /**
   * convertJobArgsToCommandLine
   *
   * converts a comma separated jobArgs string into command line format
   *
   * @param jobArgs        comma separated string
   * @param handleEscapedDelim boolean flag used to note whether to handle escaped commas in the string
   * @return               command line string
   */
  public static String convertJobArgsToCommandLine(String jobArgs, boolean handleEscapedDelim)
  {

    // Tokens are trimmed and joined by spaces; with handleEscapedDelim a token ending in a
    // backslash keeps its comma. Example: "a\\, b" gives "a,b".
    StringTokenizer st = new StringTokenizer(jobArgs, ",");

    StringBuffer argsBuffer = new StringBuffer("");

    // Iterate through tokens
    while (st.hasMoreTokens())
    {
      String token = st.nextToken().trim();

      if (token.endsWith("\\") && handleEscapedDelim)
      {
        // Only the last backslash is removed before the comma is restored.
        token = token.substring(0, token.lastIndexOf("\\"));
        argsBuffer.append(token + ",");
      }
      else
      {
        argsBuffer.append(token + " ");
      }
    }
    return argsBuffer.toString().trim();
  }

  /**
   *
   * Build task types select options
   * @param tasksBean
   * @param request
   * @return
   */
  public static Vector getTaskTypeList(MultiTaskBean tasksBean, HttpServletRequest request)
  {
    //Get all the valid job types
    List<String> taskTypes = null;
    if (!tasksBean.getIsSingleTarget())
    {
      taskTypes = tasksBean.getAllJobTypes();
    }
    else
    {
      taskTypes = tasksBean.getJobTypesForSelectedTargetType();
    }

    Map<String, Map<String, String>> values = null;
    if (taskTypes != null)
    {
      Locale locale = NLSUtil.getClientLocale(request);
      // sorted based on the locale collator
      values = new TreeMap<String, Map<String, String>>(Collator.getInstance(locale));
      for (String taskType : taskTypes)
      {
        String key = JobUIUtil.getLocalizedJobTypeLabel(request, taskType);
        // Sort based on labels not the internal types, since labels could be customized.
        Map<String, String> perfOpt = new HashMap<String, String>();
        perfOpt.put("text", key);
        perfOpt.put("value", taskType);
        values.put(key, perfOpt);
      }
    }

    Vector<Map<String, String>> taskTypeOpts = new Vector<Map<String, String>>();
    if (values != null)
    {
      taskTypeOpts.addAll(values.values());
    }
    return taskTypeOpts;
  }

  /**
   * Get the interpage message  as a Map
   * @param request
   * @return
   */
  public static Map getInterPageMessageMap(HttpServletRequest request)
  {
    // consumeMessage removes the message, so a second call in the same request returns null.
    InterPageMessage ipm = MessageManager.consumeMessage(request);
    if ((ipm != null) && (ipm.getBody() instanceof Map))
    {

      Map returnData = (Map) ipm.getBody();
      return returnData;
    }
    return null;
  }

  /**
   * Gets the PageForward for the jobs initialization errors
   * @param request
   * @param errors - the list of errors we have got so far while going from one page to other for
   *                  the creation of job
   * @param action - the action type that is needed to create jobs
   * @param returnURL - the return URL of the job after the creation happens.
   * @param ctxType - The context type of the corrective action used.
   * @param event - The event
   * @return PageForward
   */
  public static PageForward getJobInitErrorPgFwd(HttpServletRequest request, List errors, String action, String returnURL, String ctxType, String event)
  {
    JobMessage jobMessage = new JobMessage();

    jobMessage.setAction(action);

    // "ctxActive" is the default context and is not passed on.
    if (ctxType != null && !ctxType.equals("ctxActive"))
      jobMessage.setCtxType(ctxType);

    jobMessage.setErrors(errors);

    jobMessage.setEvent(event);

    MessageManager mm = MessageManager.getInstance(request.getSession());
    InterPageMessage ipm = new InterPageMessage();
    ipm.setBody(jobMessage);
    returnURL = mm.appendToURL(returnURL, ipm);

    returnURL = URLUtil.appendEvent(returnURL, "createJobCompletedEvent");
    PageForward pageForward = new PageForward(returnURL, true);

    return pageForward;
  }

  public static boolean isCreateLikeAction(String action)
  {
    if ("createLike".equals(action) || "copyToLibrary".equals(action) || "submitLibraryJob".equals(action))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Validates if OS and DB timezones are to be used
   */
  public static boolean isInvalidTimezone(ScheduleSegmentBean sch, TimeZoneInfo tz, FlagsBean flagsBean)
  {

    // Type 3 is always rejected; type 1 only in the default UI.
    if ((sch != null && tz != null) && ((tz.getTimezoneType() == 3) || ((tz.getTimezoneType() == 1) && (flagsBean.isDefaultUI()))))
    {
      return true;
    }
    return false;
  }

  /**
   * eScape Delim
   *
   * escapes a token using a '\' character followed by the token
   *
   * @param delim     the delimiter token
   * @param in        the string to escape
   *
   * @return          the escaped string
   */
  public static String escapeDelim(String delim, String in)
  {

    // Empty tokens are dropped by StringTokenizer, so repeated delimiters collapse. Example: delim
    // "," and "a,b" give "a\\,b".
    StringTokenizer st = new StringTokenizer(in, delim);

    StringBuffer buf = new StringBuffer("");

    while (st.hasMoreTokens())
    {
      String token = st.nextToken();
      if (st.hasMoreTokens())
      {
        buf.append(token + "\\" + delim);
      }
      else
      {
        buf.append(token);
      }
    }
    return buf.toString().trim();
  }

  /**
   * This method returns a large parameter:
   * in case it is a lob it gets the clob value for it and reads it into a string
   * @param conn
   * @param parametersContext
   * @param paramName
   * @return
   */
  public static String getLargeParameter(Connection conn, ParametersContext parametersContext, String paramName) throws SQLException, IOException
  {
    CLOB clob = null;
    String ret;
    clob = parametersContext.getLargeParameter(conn, parametersContext.getSourceJobId(), paramName, false);
    StringBuffer finalStr = null;
    if (clob != null)
    {
      Reader reader = clob.getCharacterStream();
      BufferedReader br = new BufferedReader(reader);
      String s = null;
      finalStr = new StringBuffer("");
      // Every line gets "\n", including the last, so the result ends with a newline; an empty or
      // null clob gives null.
      while ((s = br.readLine()) != null)
      {
        finalStr.append(s);
        finalStr.append("\n");
      }
    }
    ret = null;
    if (finalStr != null && finalStr.length() > 0)
      ret = finalStr.toString();
    return ret;
  }

  /**
   * Writes the UI value of a large parameter into its clob when the actual parameter exists.
   */
  public static void saveLargeParameter(Connection conn, ParametersContext parametersContext, Map actualParams, String jobId, String actualParamName, String uIParamName)
      throws java.sql.SQLException
  {
    String largeValue = (String) parametersContext.getAttribute(uIParamName);
    if (null == largeValue)
      largeValue = "";
    // The clob is written only when the actual parameter exists; a null UI value writes an empty
    // string.
    if (actualParams.get(actualParamName) != null)
    {
      CLOB clob = parametersContext.getLargeParameter(conn, jobId, actualParamName, true);

      clob.putString(1L, largeValue);
      // Truncating to the new length removes the tail of a longer previous value.
      clob.truncate(largeValue.length());
    }
  }

  public static boolean isJsonAttrWellFormed(ParametersContext parametersContext, String uIParamName)
  {
    boolean jsonWellFormed = false;
    String largeValue = (String) parametersContext.getAttribute(uIParamName);
    // An empty value counts as well-formed; otherwise it must parse as a JSON object or array.
    if (LangUtil.isEmpty(largeValue))
    {
      jsonWellFormed = true;
    }
    else
    {
      try
      {
        new JSONObject(largeValue);
        jsonWellFormed = true;
      }
      catch (JSONException je)
      {
        // try array
        try
        {
          new JSONArray(largeValue);
          jsonWellFormed = true;
        }
        catch (JSONException e)
        {
        }
      }
    }
    return jsonWellFormed;
  }

  /**
   * Logs the message only when finest logging is enabled.
   */
  public static final void debug(Logger log, Object message)
  {
    if (log.isFinestEnabled())
    {
      log.finest(message.toString());
    }

  }

  /**
   *
   * Converts the delim separated value to a vector value
   */
  public static final String[] convertToVectorValue(String delimSepValues, String delimiter)
  {
    // StringTokenizer drops empty values, so "a,,b" gives two entries.
    if (delimSepValues == null)
      return null;

    StringTokenizer st = new StringTokenizer(delimSepValues, delimiter);
    st.countTokens();
    String[] vals = new String[st.countTokens()];
    for (int i = 0; i < vals.length; i++)
    {
      vals[i] = (String) st.nextElement();
    }
    return vals;
  }

  /**
   *
   * Converts the vector value to a delim separated values
   */
  public static String convertToScalarValue(String[] arr, String delim)
  {

    if (arr == null || arr.length == 0)
      return null;

    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < arr.length; i++)
    {
      sb.append(arr[i]).append(delim);
    }

    // Delete the last trailing delim
    sb.deleteCharAt(sb.length() - 1);

    return sb.toString();
  }

  @Deprecated
  public static JobContext getJobContext(HttpServletRequest request, MainJobBean mainJobBean)
  {
    JobContext jobContext = new JobContext();
    jobContext.setJobData(JobUtil.getJobData(mainJobBean, request));
    jobContext.setCtxType(mainJobBean.getFlagsBean().getCtxType());
    jobContext.setEvent(mainJobBean.getParametersBean().getParametersContext().getEvent());
    jobContext.setJobType(mainJobBean.getGeneralBean().getType());
    jobContext.setIsTask(mainJobBean.getGeneralBean().isTask());
    jobContext.setIsCorrectiveAction("TypeCA".equals(mainJobBean.getType()));
    jobContext.setUiAction(mainJobBean.getFlagsBean().getAction());
    jobContext.setUiMode(request.getParameter("mode"));
    return jobContext;
  }

  @Deprecated
  public static JobContext getJobContext(HttpServletRequest request, TaskBean taskBean)
  {
    JobContext jobContext = new JobContext();
    jobContext.setJobData(JobUtil.getJobData(taskBean, request));
    jobContext.setCtxType(taskBean.getFlagsBean().getCtxType());
    jobContext.setEvent(taskBean.getParametersBean().getParametersContext().getEvent());
    jobContext.setJobType(taskBean.getGeneralBean().getType());
    jobContext.setIsTask(taskBean.getGeneralBean().isTask());
    jobContext.setIsCorrectiveAction("TypeCA".equals(taskBean.getType()));
    jobContext.setUiAction(taskBean.getFlagsBean().getAction());

    jobContext.setUiMode(request.getParameter("mode"));

    return jobContext;
  }

  @Deprecated
  public static void updateMainJobBean(HttpServletRequest request, JobContext jobContext, MainJobBean mainJobBean)
  {
    ParametersBean parametersBean = mainJobBean.getParametersBean();
    JobData jobData = jobContext.getJobData();

    Schedule sched = jobData.getSchedule();

    Parameter[] credentialParams = jobData.getCredentialsSetType();

    ParametersViewBean parametersViewBean = (ParametersViewBean) parametersBean.getViewObject();

    Map displayParameterTo = parametersViewBean.getDisplayParams();

    Iterator it = displayParameterTo.keySet().iterator();

    // Each current display parameter is updated from the one with the same key in the job context.
    while (it.hasNext())
    {
      String key = it.next().toString();
      DisplayParameter dp = (DisplayParameter) displayParameterTo.get(key);
      dp.update((DisplayParameter) jobContext.getJobData().getDisplayParameters().get(key));

    }

    parametersBean.setViewObject(jobContext.getJobData().getViewObject());

    Map actualParams = parametersBean.getActualParams();
    // Cleared and refilled rather than replaced, so holders of the same map see the new values.
    actualParams.clear();
    actualParams.putAll(jobData.getActualParams());

    Map newAttributes = jobData.getParametersContext().getAllAttributes();
    Map originalAttributes = parametersBean.getParametersContext().getAllAttributes();
    originalAttributes.clear();
    originalAttributes.putAll(newAttributes);

    parametersBean.resetCustomRequiredParameterNames(jobData.getParametersContext().getCustomRequiredParameterNames());

  }
  
  public static void updateTaskBean(HttpServletRequest request, JobContext jobContext, TaskBean taskBean)
  {
    ParametersBean parametersBean = taskBean.getParametersBean();
    JobData jobData = jobContext.getJobData();

    Schedule sched = jobData.getSchedule();

    Parameter[] credentialParams = jobData.getCredentialsSetType();

    ParametersViewBean parametersViewBean = (ParametersViewBean) parametersBean.getViewObject();

    Map displayParameterTo = parametersViewBean.getDisplayParams();

    Iterator it = displayParameterTo.keySet().iterator();

    while (it.hasNext())
    {
      String key = it.next().toString();
      DisplayParameter dp = (DisplayParameter) displayParameterTo.get(key);
      dp.update((DisplayParameter) jobContext.getJobData().getDisplayParameters().get(key));

    }

    parametersBean.setViewObject(jobContext.getJobData().getViewObject());

    Map actualParams = parametersBean.getActualParams();
    actualParams.clear();
    actualParams.putAll(jobData.getActualParams());

    Map newAttributes = jobData.getParametersContext().getAllAttributes();
    Map originalAttributes = parametersBean.getParametersContext().getAllAttributes();
    originalAttributes.clear();
    originalAttributes.putAll(newAttributes);

    parametersBean.resetCustomRequiredParameterNames(jobData.getParametersContext().getCustomRequiredParameterNames());

  }

  /**
   * The mainJobBean is not null and has all the parameters ready for this job.
   */
  private static JobData getJobData(MainJobBean mainJobBean, HttpServletRequest request)
  {
    ParametersBean parametersBean = mainJobBean.getParametersBean();
    ParametersViewBean parametersViewBean = null;


    JobData jobData = new JobData();

    // Job ID and Source Job ID
    jobData.setJobId(mainJobBean.getJobID());
    jobData.setSourceJobId(mainJobBean.getSourceJobID());

    // Name
    jobData.setName(mainJobBean.getGeneralBean().getName());

    // Description
    jobData.setDescription(mainJobBean.getGeneralBean().getDescription());

    jobData.setOwner(mainJobBean.getJobOwner());

    // Parameters Context
    ParametersContext parametersContext = parametersBean.getParametersContext();
    // Create a deep cloned object
    ParametersContext clonedObj = (ParametersContext) parametersContext.clone();
    clonedObj.setCustomRequiredParameterNames(JobUtil.getCustRequiredClonedParams(parametersBean.getCustomRequiredParameterNames()));

    // Set this as the new parameters context
    jobData.setParametersContext(clonedObj);

    // parameters meta data
    ParametersMetadata parametersMetadata = parametersBean.getParametersMetadata();

    jobData.setParametersMetadata(parametersMetadata);

    // Parameters array
    Parameter[] parameter = parametersBean.getParameters();
    jobData.setParameter(parameter);

    // View Object
    parametersViewBean = (ParametersViewBean) parametersBean.getViewObject();
    if (parametersViewBean == null)
    {
      // get the view object again
      parametersViewBean = new ParametersViewBean();
      parametersViewBean.initialize(parametersBean, request, null);
    }
    jobData.setViewObject(parametersViewBean);

    // Display Parameter
    Map displayParameter = JobUtil.getClonedDisplayParameter(parametersViewBean);
    jobData.setDisplayParameters(displayParameter);

    // Actual Parameter
    Map actualParams = (HashMap) parametersBean.getActualParams().clone();
    jobData.setActualParams(actualParams);

    // TargetDta
    jobData.setTargetData(mainJobBean.getGeneralBean().getTargets());

    // Schedule
    Schedule schedule = JobUIUtil.getSchedule(mainJobBean.getScheduleSegmentBean());
    jobData.setSchedule(schedule);

    // Credentials
    // Get the Credential Overrides
    JobCredRecord[] jobCredRecord = mainJobBean.getCredentialsBean().getOverridenCredentials();
    jobData.setJobCredRecord(jobCredRecord);

    // Credentials Set Type Parameter
    Parameter[] credentialsSetType = mainJobBean.getCredentialsBean().getCredentialParameters();
    jobData.setCredentialsSetType(credentialsSetType);

    return jobData;
  }

  private static JobData getJobData(TaskBean taskBean, HttpServletRequest request)
  {
    ParametersBean parametersBean = taskBean.getParametersBean();
    ParametersViewBean parametersViewBean = null;


    JobData jobData = new JobData();

    // Source Job ID
    jobData.setSourceJobId(taskBean.getTaskInfo().getSourceJobId());

    // Name
    jobData.setName(taskBean.getGeneralBean().getName());

    // Description
    jobData.setDescription(taskBean.getGeneralBean().getDescription());

    jobData.setOwner(taskBean.getTaskInfo().getJobOwner());

    // Parameters Context
    ParametersContext parametersContext = parametersBean.getParametersContext();
    // Create a deep cloned object
    ParametersContext clonedObj = (ParametersContext) parametersContext.clone();
    clonedObj.setCustomRequiredParameterNames(JobUtil.getCustRequiredClonedParams(parametersBean.getCustomRequiredParameterNames()));

    // Set this as the new parameters context
    jobData.setParametersContext(clonedObj);

    // parameters meta data
    ParametersMetadata parametersMetadata = parametersBean.getParametersMetadata();

    jobData.setParametersMetadata(parametersMetadata);

    // Parameters array
    Parameter[] parameter = parametersBean.getParameters();
    jobData.setParameter(parameter);

    // View Object
    parametersViewBean = (ParametersViewBean) parametersBean.getViewObject();
    if (parametersViewBean == null)
    {
      // get the view object again
      parametersViewBean = new ParametersViewBean();
      parametersViewBean.initialize(parametersBean, request, null);
    }
    jobData.setViewObject(parametersViewBean);

    // Display Parameter
    Map displayParameter = JobUtil.getClonedDisplayParameter(parametersViewBean);
    jobData.setDisplayParameters(displayParameter);

    // Actual Parameter
    Map actualParams = (Map) parametersBean.getActualParams().clone();
    jobData.setActualParams(actualParams);

    // View Object
    jobData.setViewObject(parametersViewBean);

    // TargetDta
    jobData.setTargetData(taskBean.getGeneralBean().getTargets());

    // Schedule
    jobData.setSchedule(null);

    // Credentials
    // Get the Credential Overrides
    JobCredRecord[] jobCredRecord = taskBean.getCredentialsBean().getOverridenCredentials();
    jobData.setJobCredRecord(jobCredRecord);

    // Credentials Set Type Parameter
    Parameter[] credentialsSetType = taskBean.getCredentialsBean().getCredentialParameters();
    jobData.setCredentialsSetType(credentialsSetType);

    return jobData;
  }

  private static Map getClonedDisplayParameter(ParametersViewBean parametersViewBean)
  {
    Map map = parametersViewBean.getDisplayParams();

    Map displayParameter = new HashMap();

    Iterator it = map.keySet().iterator();

    while (it.hasNext())
    {
      String key = it.next().toString();
      displayParameter.put(key, ((DisplayParameter) map.get(key)).clone());

    }
    return displayParameter;

  }

  private static String[] getCustRequiredClonedParams(String[] params)
  {

    String[] retParams = null;

    if (params != null && params.length > 0)
    {
      retParams = new String[params.length];
      for (int i = 0; i < params.length; i++)
      {
        retParams[i] = new String(params[i]);
      }
    }
    return retParams;
  }

  /*
   *
   * Sets the credential override for a given main job bean.
   */
  private static void setCredentials(JobCredRecord[] jobCredRecord, MainJobBean mainJobBean)
  {
    CredentialsBean credentialsBean = mainJobBean.getCredentialsBean();

    if (jobCredRecord != null)
    {
      for (int i = 0; i < jobCredRecord.length; i++)
      {

        jobCredRecord[i].print();

        String credSetName = jobCredRecord[i].getSetName();
        CredRowRecord[] rowArray = jobCredRecord[i].getValues();
        // Get the corresponding key
        for (int j = 0; j < rowArray.length; j++)
        {
          // For each credential Set get the key values
          String credSetCol = rowArray[j].getCredentialSetColumn();
          String credSetColValue = rowArray[j].getCredentialValue();

          // Propogate the values to ui
          credentialsBean.setOverridenCredentials(credSetName, credSetCol, credSetColValue, jobCredRecord[i].getPdpValues(), true);

        }

      }
      // Flag 2 marks overridden credentials, flag 1 preferred ones.
      credentialsBean.setPreferredFlag(2);
    }
    else
    {
      credentialsBean.setPreferredFlag(1);

    }

  }

  /*
   *
   * Sets the credential override for a given task bean.
   */
  private static void setCredentials(JobCredRecord[] jobCredRecord, TaskBean taskBean)
  {
    CredentialsBean credentialsBean = taskBean.getCredentialsBean();

    if (jobCredRecord != null)
    {
      for (int i = 0; i < jobCredRecord.length; i++)
      {

        jobCredRecord[i].print();

        String credSetName = jobCredRecord[i].getSetName();
        CredRowRecord[] rowArray = jobCredRecord[i].getValues();
        // Get the corresponding key
        for (int j = 0; j < rowArray.length; j++)
        {
          // For each credential Set get the key values
          String credSetCol = rowArray[j].getCredentialSetColumn();
          String credSetColValue = rowArray[j].getCredentialValue();

          // Propogate the values to ui
          credentialsBean.setOverridenCredentials(credSetName, credSetCol, credSetColValue, jobCredRecord[i].getPdpValues(), true);

        }

      }
      credentialsBean.setPreferredFlag(2);
    }
    else
    {
      credentialsBean.setPreferredFlag(1);

    }

  }

  public static String getJobName(Connection conn, String execid) throws SQLException
  {
    // Execution ids are passed as hex text and converted by hextoraw; NESTED=0 limits the match to
    // the top-level job.
    final String query = "  SELECT distinct job_name FROM   MGMT_JOB j ,       MGMT_JOB_EXEC_SUMMARY h  WHERE j.job_id=h.job_id  AND   h.execution_id = hextoraw(?)  AND   NESTED=0";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String jName = null;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, execid);
      rs = stmt.executeQuery();

      int jNameIndex = rs.findColumn("job_name");

      if (rs.next())
      {
        jName = rs.getString(jNameIndex);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return jName;
  }

  public static ResultsBean getResultsBean(HttpServletRequest request, String execId)
  {
    ResultsBean rb = new ResultsBean();
    java.sql.Connection conn = null;
    String tgtName = null;

    try
    {
      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(request.getSession().getServletContext(), ConnectionService.class.getName());
      conn = connSrv.getConnection(request);
      rb.load(conn, execId);

    }
    catch (Exception ex)
    {
      if (m_log.isFinestEnabled())
      {
        m_log.finest(ex.getMessage());
      }
      // Any failure while loading gives null rather than a partly loaded bean.
      rb = null;
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    return rb;
  }

  public static ResultsBean getResultsBeanFromCache(HttpServletRequest request, String execId)
  {
    ResultsBean rb = null;

    final CacheManager cacheManager = (CacheManager) ServiceUtil.getService(request.getSession().getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    Map cachedObj = (Map) cacheManager.getCachedObject(request.getSession(), "RESULTS" + execId);
    if (cachedObj != null)

    {
      rb = (ResultsBean) cachedObj.get("JOB_EXECUTION_OBJECT_CACHE");
    }

    else
      rb = null;

    return rb;
  }

  public static void setResultsBeanToCache(HttpServletRequest request, ResultsBean rb, String execId)
  {
    setResultsBeanToCache(request, rb, execId, Boolean.FALSE);
  }

  /**
   * The cache entry lives for 300000 ms, five minutes, under "RESULTS" plus the execution id.
   */
  public static void setResultsBeanToCache(HttpServletRequest request, ResultsBean rb, String execId, Boolean keepResultsBeanInCache)
  {
    final CacheManager cacheManager = (CacheManager) ServiceUtil.getService(request.getSession().getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    Map cachedObj = (Map) cacheManager.getCachedObject(request.getSession(), "RESULTS" + execId);

    if (cachedObj == null)
    {
      cachedObj = new HashMap();
    }
    cachedObj.put("JOB_EXECUTION_OBJECT_CACHE", rb);
    // Compares identity with Boolean.TRUE, so only that instance sets the keep flag.
    if (keepResultsBeanInCache == Boolean.TRUE)
    {
      cachedObj.put("KEEP_RESULTS_BEAN_IN_CACHE", keepResultsBeanInCache);
    }

    cacheManager.setCachedObject(request.getSession(), "RESULTS" + execId, cachedObj, 300000L);
  }

  /**
   * Gets a configuration property from the ConfigManager singleton.
   * If the property is not defined, the supplied default setting is used.
   * The effective setting is stored in the session to avoid rereading the
   * property.
   * @param property the configuration property's name
   * @param legalValues an array of valid values; the value must be one of
   * these values; if the returned value does not match one of them then the default
   * value is returned
   * @param defaultValue the value to use if none is set
   * @param request
   * @param ctx
   * @return the setting
   */
  private static String getConfigProperty(String property, String[] legalValues, String defaultValue, HttpServletRequest request, ServletContext ctx)
  {
    // A value already in the session wins, so a changed property takes effect only in a new
    // session.
    String setting = (String) request.getSession().getAttribute(property);
    if (setting != null)
      return setting;

    ConfigManager mgr = ConfigManager.getInstance(ctx);
    setting = mgr.getProperty(property);
    if (setting != null)
    {
      int found = -1;
      for (int i = 0; i < legalValues.length; i++)
      {
        // Matching ignores case and stores the canonical spelling; an unknown value falls back to
        // the default.
        if (setting.equalsIgnoreCase(legalValues[i]))
        {
          found = i;
          setting = legalValues[i];
          break;
        }
      }
      if (found < 0)
      {
        m_log.warning("Property " + property + " with unrecognized value " + setting);
        setting = defaultValue;
      }
    }
    else
    {
      setting = defaultValue;
    }

    request.getSession().setAttribute(property, setting);
    return setting;
  }

  /**
   * Retrieve the setting of auto query for Job Activity Page
   * @return returns boolean if the Job Activity Page needs to be auto queried
   */

  public static boolean isAutoQueryEnabledBySetting()
  {
    try
    {
      ConfigManager cm = ConfigManager.getInstance();
      return cm.getBooleanProperty(JobUtil.EMCTL_AUTOQUERY_JOB_ACTIVITY_UI_FLAG, JobUtil.EMCTL_AUTOQUERY_JOB_ACTIVITY_UI_FLAG_DEFAULT_VALUE);
    }
    catch (Exception ex)
    {
      m_log.warning("Could not read the job property-" + JobUtil.EMCTL_AUTOQUERY_JOB_ACTIVITY_UI_FLAG + ". Default value " + JobUtil.EMCTL_AUTOQUERY_JOB_ACTIVITY_UI_FLAG_DEFAULT_VALUE
          + " will be used", ex);
      return JobUtil.EMCTL_AUTOQUERY_JOB_ACTIVITY_UI_FLAG_DEFAULT_VALUE;
    }
  }

  public static String getDefaultView(HttpServletRequest request, ServletContext ctx)
  {
    final String[] domain = new String[] { "run", "exec" };
    return JobUtil.getConfigProperty("em.jobs.defaultview", domain, "run", request, ctx);
  }

  /**
   *
   *This method returns a string property value.
   *PLEASE ENSURE that the request property value is retrieved
   * FIRST and then the generic attribute otherwsie it can get attributes set in other parallel requests.
   */
  public static String getStringProperty(HttpServletRequest request, String propertyName)
  {
    String retValue;
    retValue = request.getParameter(propertyName);
    if (retValue == null)
      retValue = (String) request.getAttribute(propertyName);
    return retValue;
  }

  /**
   * Returns a boolean based on a String request property or attribute
   * @param request
   * @param propertyName
   * @return
   */
  public static boolean getBooleanProperty(HttpServletRequest request, String propertyName)
  {
    String strValue = JobUtil.getStringProperty(request, propertyName);
    return Boolean.valueOf(strValue);
  }

  /**
   * Clears the create UI session cache for the create, edit, create like and view events.
   */
  public static void clearCreateUICache(HttpServletRequest request, String event)
  {
    // Only the create, edit, create-like and view events reset the cache.
    if ("createNew".equals(event) || "editJob".equals(event) || JobUtil.isCreateLikeAction(event) || "viewJob".equals(event))
    {
      clearCreateUICache(request);
    }
  }

  /**
   * Clears the cached create UI objects and the job breadcrumb from the session.
   * @param request
   */
  public static void clearCreateUICache(HttpServletRequest request)
  {
    HttpSession session = request.getSession();
    final CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(session.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    cacheMgr.removeCachedObject(session, "jobContextObjectKey");

    // The keys are built from the current request, so they match only entries cached under the
    // same type and ids.
    final String beanCacheKey = JobUtil.getCacheKey(request, "mainJobBean");
    cacheMgr.removeCachedObject(session, beanCacheKey);

    final String urlCacheKey = JobUtil.getCacheKey(request, "createUIReturnURL");
    cacheMgr.removeCachedObject(session, urlCacheKey);

    // clear all the breadcrumb values.
    session.removeAttribute("jobBreadCrumb");
  }

  /**
   * Both binds take the same target type: aggregate targets of that type plus composites that
   * contain members of that type.
   */
  private static final String TARGETIDS = "(SELECT t.target_guid " + " FROM MGMT_TARGETS t " + " WHERE t.target_type=?" + " AND EXISTS " + "  (SELECT p.target_type "
      + "   FROM MGMT_TYPE_PROPERTIES p " + "   WHERE p.target_type=t.target_type" + "   AND   p.property_name='is_aggregate' "
      + "  AND   p.property_value='1'" + "  ) " + ") " + "UNION " + "(SELECT  DISTINCT ft.composite_target_guid " + " FROM    MGMT_FLAT_TARGET_MEMBERSHIPS ft "
      + " WHERE   ft.member_target_type=? " + ")";

  public static String[] getTargetsByType(HttpServletRequest request, String targetType)
  {
    String[] targetIDs = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      ServletContext context = request.getSession().getServletContext();
      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

      ArrayList<String> targetList = new ArrayList<String>();
      conn = connSrv.getConnection(request);
      stmt = conn.prepareStatement(TARGETIDS);

      stmt.setString(1, targetType);
      stmt.setString(2, targetType);

      result = stmt.executeQuery();
      if (result != null)
      {
        while (result.next())
        {
          targetList.add(result.getString(1));
        }

        targetIDs = new String[targetList.size()];
        targetIDs = (String[]) targetList.toArray(targetIDs);
      }
    }
    catch (java.sql.SQLException sql)
    {
      if (m_log.isFinestEnabled())
      {
        m_log.finest(sql.getMessage(), sql);
      }

    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }

    // Null when the query fails; an empty array when nothing matches.
    return targetIDs;
  }

  public static PageForward getSecondPageForward(HttpServletRequest request, String newPage, Map pageProperties)
  {
    String destPage = ServletUtil.getServletContextPath(request, newPage);
    destPage = URLUtil.getURL(destPage, pageProperties, null);
    PageForward pageForward = new PageForward(destPage, true);
    return pageForward;
  }

  public static DataObject getParameterPageWarnings(PageSegmentContext psc[])
  {
    if (psc == null)
      return null;
    // Only the first segment is checked; an empty array would fail here.
    String pageSegmentType = psc[0].getPageSegmentType();
    DataObject warnings = null;
    if (pageSegmentType.startsWith("jobs/main/parameters"))
    {
      ParametersSegmentBean parametersSegmentBean = (ParametersSegmentBean) psc[0].getPageSegmentBean();
      warnings = parametersSegmentBean.getWarnings();
      ((ParametersViewBean) parametersSegmentBean.getParametersBean().getViewObject()).clearInlineMessages();
    }

    return warnings;
  }

  public static boolean canAccessExecutionReport(oracle.sysman.emSDK.job.model.Status jobStatus)
  {
    return true;
  }

  public static PageSegmentContext[] instantiateCredSegments(int num, HttpServletRequest request, HttpServletResponse response)
  {
    if (m_log.isFinestEnabled())
    {
      m_log.finest("Request received to create cred segments : " + num);
    }
    // Segment i uses instance name "instance"+i and is stored at index i-1.
    PageSegmentContext segments[] = new PageSegmentContext[num];

    for (int i = 1; i <= num; i++)
    {
      String name = CredentialReferenceBean.getCredsSDKSegmentName();
      String instName = "instance" + i;
      String refID = name + "_" + instName;

      int j = i - 1;
      segments[j] = new PageSegmentContext(request, response, name, instName);
      segments[j].setRefID(refID);
      if (m_log.isFinestEnabled())
      {
        m_log.finest("Created page segment context for " + name + " with instance name " + instName + " and refID " + refID);
      }
    }
    return segments;
  }

  public static UINode renderCredSegments(int num, oracle.sysman.emSDK.svlt.PageInfo pageInfo)
  {
    if (m_log.isFinestEnabled())
    {
      m_log.finest("Request received to render cred page segments : " + num);
    }
    StackLayoutBean stack = new StackLayoutBean();
    String name = CredentialReferenceBean.getCredsSDKSegmentName();
    for (int i = 1; i <= num; i++)
    {
      String segmentName = name + "_instance" + i;

      UINode uiNode = (UINode) pageInfo.getServletRequest().getAttribute(segmentName);
      stack.addIndexedChild(uiNode);
      // A 5-pixel spacer sits between segments but not after the last.
      if (i < num)
      {
        SpacerBean spacer = new SpacerBean();
        spacer.setHeight("5");
        stack.addIndexedChild(spacer);
      }
      if (m_log.isFinestEnabled())
      {
        m_log.finest("Rendered cred segment : " + segmentName);
      }
    }
    return stack;
  }

  /**
   * Checks if a status is terminal in nature by checking against
   * a set of all terminal statuses.
   *
   * @param statusCode : to check for if it is terminal
   * @return : true if the statusCode is a terminal state
   *         false if else
   *
   */
  public static boolean isATerminalStatus(final int statusCode)
  {
    final Status inputStatus = Status.get(statusCode);
    final EnumSet<Status> terminalStates = Status.getAllTerminalStates();
    return terminalStates.contains(inputStatus);
  }

  /**
   * Gives the Status of an execution
   * based upon its Integer value.
   *
   * @param conn
   * @param executionId
   * @return : Status Value : integer
   * @throws SQLException
   */
  public static int getExecutionStatus(final Connection conn, final String executionId) throws SQLException
  {
    final String SQL = "SELECT exec.status " + " FROM MGMT_JOB_EXEC_SUMMARY exec " + " WHERE exec.execution_id = hextoraw(?)";
    ResultSet rs = null;
    PreparedStatement statement = null;

    int execStatus = 0;
    try
    {
      statement = conn.prepareStatement(SQL);
      statement.setString(1, executionId);
      rs = statement.executeQuery();
      if (rs.next())
      {
        execStatus = rs.getInt("status");
      }
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return execStatus;
  }

  /**
   * A -NEW- Resource Bundle object from NLSUtil.
   * - Will be used in the new EM Resource Bundle Framework
   *
   * @param request
   * @return
   */
  public static ResourceBundle getNewResourceBundle(HttpServletRequest request)
  {
    return NLSUtil.getBundle("oracle.sysman.resources.eml.jobs.JobsResourceMsg", request);
  }

  private static ResourceBundle getJobsResourceMsgBundle(Locale locale)
  {
    return ResourceBundle.getBundle("oracle.sysman.resources.eml.jobs.JobsResourceMsg", locale);
  }

  private static ResourceBundle getJobsResourceBundle(Locale locale)
  {
    return ResourceBundle.getBundle("oracle.sysman.resources.eml.jobs.JobsResource", locale);
  }

  /**
   * Decides whether the logs can be set to debug
   * on the current execution
   *
   * @param executionId, conn
   *
   * @return boolean - true if immediate set
   *                        - false if else
   * @throws SQLException
   */
  public static boolean canSetExecutionToDebug(String executionId, Connection conn) throws SQLException
  {
    final int execStatus = JobUtil.getExecutionStatus(conn, executionId);
    return JobUtil.canSetExecutionToDebug(executionId, execStatus, conn);
  }

  /**
   * Decides whether the logs can be set to debug
   * on the current execution
   *
   * @param executionId
   *
   * @param execStatus
   *
   * @return boolean - true if immediate set
   *                        - false if else
   */
  public static boolean canSetExecutionToDebug(String executionId, int execStatus, Connection conn)
  {
    if (JobUtil.isATerminalStatus(execStatus))
    {
      return false;
    }
    // Executions already at FINE logging cannot be raised further.
    final int loggingLevel = JobEngine.instance().getObjectLoggingLevel(conn, executionId);
    if (Level.FINE.getMessageType().intValue() == loggingLevel)
    {
      return false;
    }
    return true;
  }

  /**
   * To get the execution log url for the given execId
   * @param execId
   */

  public static String getLogReportUrl(String execId, String jobName, HttpServletRequest request)
  {
    final String returnUrl = JobUtil.getCurrentURL(request);
    return JobUtil.getLogReportUrl(execId, jobName, returnUrl, request);

  }

  public static String getLogReportUrl(String execId, String jobName, String returnUrl, HttpServletRequest request)
  {
    String logReportUrl = "";
    if (execId != null)
    {
      // Execution ids are upper-cased so the hex text has a single form in the URL.
      execId = execId.toUpperCase();
    }
    String destPage = ServletUtil.getServletContextPath(request, "jobs/executionReport");

    HashMap pageParam = new HashMap();
    pageParam.put("execId", execId);
    pageParam.put("jobName", jobName);

    // Add target type and target name from request parameters.
    populateTargetContext(request, pageParam);

    if (returnUrl != null)
    {
      pageParam.put("returnDest", returnUrl);
    }

    logReportUrl = URLUtil.getURL(destPage, pageParam, null);

    return logReportUrl;
  }

  public static CacheManager getCacheManager(HttpServletRequest request)
  {
    final ServletContext context = request.getSession().getServletContext();
    return (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
  }

  public static Set<String> getUserPrivileges(Connection conn) throws SQLException
  {
    Set<String> set = null;
    if (EMAuthzService.checkEMPermission(conn, new EMPermission("GRANT_VIEW_JOB")))
    {
      set = new HashSet<String>();
      set.add("GRANT_VIEW_JOB");
    }
    return set;
  }

  /**
   * Builds the localized message of an object level log entry,
   * filling in its message parameters when present.
   *
   * @param objLog
   * @param locale
   */

  public static String getNlsObjectLogMessage(ObjectLog objLog, Locale locale)
  {
    String messageBundle = objLog.getMessageBundle();
    String messageId = objLog.getMessageId();
    String defaultMsg = objLog.getMessage();
    List<String> messageParams = objLog.getMessageParams();
    NLSedStringImpl nlsString = new NLSedStringImpl(messageId, defaultMsg, messageBundle);
    String nlsedMessage = nlsString.getString(locale);
    // Parameters are applied with MessageFormat only when present; without them the text is
    // returned as is.
    if (messageParams != null)
    {
      Object[] resourceParams = messageParams.toArray();
      String formattedMessage = MessageFormat.format(nlsedMessage, resourceParams);
      return formattedMessage;
    }
    return nlsedMessage;
  }

  /**
   * method to append _em.noNav param to provide url
   * It is used to hide navigator bar.
   *
   * @return url - added with _em.noNav query parameter.
   *
   */
  public static String appendNoNavToUrl(String url)
  {
    Map<String, String> propMap = new HashMap<String, String>();
    propMap.put("_em.noNav", "true");

    url = URLUtil.appendQueryParams(url, propMap);

    return url;
  }

  /**
   * method to append target type and target name from the request parameters to the given url.
   *
   * @param  url - to which the target context parameters gets added.
   * @return url - added with target type and target name query parameters.
   *
   */
  public static String appendTargetContextToUrl(String url, HttpServletRequest request)
  {
    Map<String, String> propMap = new HashMap<String, String>();
    populateTargetContext(request, propMap);

    url = URLUtil.appendQueryParams(url, propMap);

    return url;
  }

  /**
   * method to add target type and target name from the request parameters to the given parameter propMap.
   *
   * @param  request - HTTP request object.
   * @param  propMap - Map object to which the target context parameters get added.
   * @return void
   *
   */
  public static void populateTargetContext(HttpServletRequest request, Map<String, String> propMap)
  {
    if ((propMap == null) || (request == null))
    {
      return;
    }

    String targetType = JobUtil.getProperty(request, "type");
    String targetName = JobUtil.getProperty(request, "target");

    // Add targetType & targetName parameters to propMap
    if ((targetType != null) && (targetName != null))
    {
      propMap.put("type", targetType);
      propMap.put("target", targetName);
    }
  }

  /**
   * method to add target type and target name from the PageInfo object to the given parameter propMap.
   *
   * @param  pageInfo - object.
   * @param  propMap - Map object to which the target context parameters get added.
   * @return void
   *
   */
  public static void populateTargetContext(PageInfo pageInfo, Map<String, String> propMap)
  {
    if (propMap == null)
    {
      return;
    }

    String targetType = JobUtil.getProperty(pageInfo, "type");
    String targetName = JobUtil.getProperty(pageInfo, "target");

    // Add targetType & targetName parameters to propMap
    if ((targetType != null) && (targetName != null))
    {
      propMap.put("type", targetType);
      propMap.put("target", targetName);
    }
  }

  /**
    * check if log-in user has CREATE_JOB privilege.
    *
    * @return Returns - true if allowed to CREATE_JOB else false.
    *
    */
  public static boolean hasSubmitJobPermission()
  {
    boolean allowed = false;
    try
    {
      allowed = PAFPrivilegeUtil.hasSubmitJobPermission();
    }
    catch (Exception e)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Encountered exception '" + e.getMessage() + "' while checking if user has CREATE_JOB privilege'", e);
      }
    }
    return allowed;
  }

  /**
 * check if log-in user has CREATE_CA privilege.
 *
 * @return Returns - true if allowed to CREATE_CA else false.
 *
 */
  public static boolean hasCreateCAPermission()
  {
    boolean allowed = false;
    try
    {
      allowed = PAFPrivilegeUtil.hasPrivilege("CREATE_CA", null);
    }
    catch (Exception e)
    {
      m_log.warning("Encountered exception '" + e.getMessage() + "' while checking if user has CREATE_CA privilege'", e);
    }

    return allowed;
  }

  /**
   * Return image to represent the given status
   */
  public static String getStatusImage(final Status status)
  {
    switch (status)
    {
      case COMPLETED:
        return "/images/checkmark_ena.png";
      case EXECUTING:
        return "/images/processing_qualifier.png";
      case SCHEDULED:
        return "/images/scheduler_ena.png";
      case FAILED:
        return "/images/error.png";
      case ABORTED:
        return "/images/error.png";
      case SKIPPED:
        return "/images/skipped_status.png";
      case STOPPED:
        return "/images/stopperformance_ena.png";
      case SUSPENDED_USER:
      case SUSPENDED_AGENT_DOWN:
      case SUSPENDED_BLACKOUT:
      case SUSPENDED_EVENT:
      case SUSPENDED_LOCK:
        return "/images/suspended_qualifier.png";
      default:
        return null;
    }
  }

  /**
   * Returns a map of internal name and localized label for all the event classes that are applicable to Corrective Actions
   * @param locale
   * @return
   */
  public static Map<String, String> getAllCAEventClasses(Locale locale)
  {
    EventClass eventClass = null;
    String label = null;
    Map<String, String> eventMap = new HashMap<String, String>();

    EventMetadataManager mgr = EventMetadataManager.getInstance();

    List<String> classesInternalNames = mgr.getEventClassNames();
    for (String name : classesInternalNames)
    {
      eventClass = mgr.getEventClass(name);
      if (eventClass.getTargetAware().equals(EventClass.TargetAware.ALWAYS))
      {
        label = eventClass.getLocalizedLabel(locale);
        eventMap.put(name, label);
      }
    }
    return eventMap;
  }

  /**
   * append <none> to the given Map of event classes
   * @param eventMap
   */
  public static void appendNoneEventClass(Map<String, String> eventMap, Locale locale)
  {
    final String label = getAllEventClassLabel(locale);
    eventMap.put("<none>", label);
  }

  private static String getAllEventClassLabel(Locale locale)
  {
    ResourceBundle rb = getJobsResourceBundle(locale);
    final String label = rb.getString("JOBS_TABLE_ALL_TYPE");
    return label;
  }

  private static String getEventClassLabel(final EventMetadataManager mgr, final String eventClass, final Locale locale)
  {
    String label = null;
    if (LangUtil.isEmpty(eventClass) || "<none>".equals(eventClass))
    {
      label = getAllEventClassLabel(locale);
    }
    else
    {
      label = mgr.getEventClass(eventClass).getLocalizedLabel(locale);
    }
    return label;
  }

  public static String getEventClassDisplayName(final String name, Locale locale)
  {
    final EventMetadataManager mgr = EventMetadataManager.getInstance();
    String label = mgr.getEventClass(name).getLocalizedLabel(locale);
    return label;
  }

  /**
   * To get the Job Activity(components/site-wide/core-jobs-activity) page Url
   * @param properties
   */
  public static String getJobActivityAdfUrl(final ServletContext context, final Map<String, String> properties)
  {
    // Get the jsf context path
    String page = EMServletUtil.getFacesContextUrl(context).concat("/core-jobs-activity");
    return URLUtil.getURL(page, properties);
  }

  /**
   * To get the execution details(components/site-wide/core-jobs-results-executionDetails) page Url
   * represented using ADF UI components. Returns null when uixContext is false.
   * @param executionId
   */
  public static String getExecutionDetailsAdfUrl(final String executionId, final HttpServletRequest request, final ServletContext context,
      final boolean uixContext)
  {
    if (uixContext)
    {
      String page = EMServletUtil.getFacesContextUrl(context).concat("/core-jobs-results-executionDetails");
      Map<String, String> properties = new HashMap<String, String>();
      properties.put("execId", executionId);
      // Include target type and target name parameters to properties Map.
      populateTargetContext(request, properties);

      String url = URLUtil.getURL(page, properties, null);
      return url;
    }
    else
    {
      return null;
    }
  }

  /**
   *
   * Method to get JobSubmitUrl when logging a job from flash content
   *
   * @param request
   * @param jobMessage
   *
   */
  public static String getJobSubmitUrl(HttpServletRequest request, JobMessage jobMessage)
  {
    Hashtable params = new Hashtable();

    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();

    String path = EMServletUtil.getConsoleServletPath(context).concat("/jobs/jobsTable");

    params.put("jobType", jobMessage.getJobType());
    params.put("jobId", jobMessage.getJobId());
    params.put("event", "viewJob");
    if ("userCA".equals(jobMessage.getCtxType()))
      params.put("ctxType", "userCA");
    else
      // otherwise its ctxLibrary
      params.put("ctxType", "ctxLibrary");

    String url = URLUtil.getURL(path, params, null);
    return url;
  }

  /**
   * A common method for generic error handling and messaging.
   *
   * @param request
   * @param e the exception whose message is included
   *
   * @return the localized string for the set of generic exceptions
   */
  public static String getGenericErrorMessage(HttpServletRequest request, Exception e)
  {
    ResourceBundle commonRB = NLSUtil.getBundle("oracle.sysman.resources.CommonResourceBundle", request);

    String genericErrorMessage = commonRB.getString("GENERIC_EXCEPTION_MSG");
    genericErrorMessage += (commonRB.getString("LOCATION_EMOMS_TRACE_MSG") + " " + JobUtil.getExceptionMessage(e));

    genericErrorMessage += commonRB.getString("LOCATION_OMS_DIAG_LOG_MSG");

    genericErrorMessage += commonRB.getString("LOCATION_ACCESS_LOG_MSG");
    return genericErrorMessage;
  }

  /**
   * To fetch the execution-credentials
   * Output : Each map will contain info of 1 cred set.
   In each map, 'text' key will have credset nlsed name, and value key will have user-name for e.g. Oracle Credentials (oracle/******) 
   * @param jobId
   * @param execId
   * @param jobType
   * @return
   */
  public static List<Map<String, String>> getExecutionCreds(String jobId, String execId, String jobType)
  {
    List<Map<String, String>> credInfo = new ArrayList<Map<String, String>>();
    String creds = "";
    try
    {
      //Connection
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      //Locale
      Locale locale = AdfUtil.getClientLocale();

      //get all credentialusagevalues
      List<CredentialUsageDef> credUsages = CredentialUtil.getCredentialUsageDefs(conn, jobType);

      CredentialData credData = CredentialUtil.getExecCredentials(conn, jobId, execId);
      credInfo = JobUtil.getCredUsageAndUsersMap(credData, credUsages, locale);
    }
    catch (Exception e)
    {
      if (m_log.isFinestEnabled())
        m_log.finest(" Unable to fetch the credential information for the execution id " + execId, e);
      return null;
    }

    return credInfo;
  }

  /**
   * To fetch the task creds [at step level]
   * Output : Each map will contain info of 1 cred set.
   In each map, 'text' key will have credset nlsed name, and value key will have user-name for e.g. Oracle Credentials (oracle/******) 
   * @param conn
   * @param stepId
   * @param nestedJobType
   * @param locale
   * @return
   * @throws SQLException
   */
  public static List<Map<String, String>> getStepTaskCreds(Connection conn, long stepId, String nestedJobType, Locale locale) throws SQLException
  {
    List<Map<String, String>> credInfo = new ArrayList<Map<String, String>>();
    try
    {
      List<CredentialUsageDef> credUsages = CredentialUtil.getCredentialUsageDefs(conn, nestedJobType);
      CredentialData credData = CredentialUtil.getTaskExecCredentials(conn, stepId);
      credInfo = JobUtil.getCredUsageAndUsersMap(credData, credUsages, locale);
    }
    catch (CredentialException e)
    {
      if (m_log.isFinestEnabled())
        m_log.finest(" Unable to fetch the credential information for the step id " + Long.toString(stepId), e);
      return null;

    }
    return credInfo;
  }

  /**
   * To fetch the task creds [at step level]
   *
   * @param stepId
   * @param nestedJobType
   * @return
   * @throws SQLException
   */
  public static List<Map<String, String>> getStepTaskCreds(long stepId, String nestedJobType) throws SQLException
  {
    Connection conn = null;
    Locale locale = AdfUtil.getClientLocale();
    conn = EMExecutionContext.getExecutionContext().getConnection();
    return getStepTaskCreds(conn, stepId, nestedJobType, locale);
  }

  /**
   * Get the runtime properties for given jobId
   *
   * @param jobId
   * @return
   */
  public static Map<String, String> getRuntimeProps(String jobId)
  {
    try
    {
      final Map<String, String> props = new HashMap<String, String>();

      final Connection conn = EMExecutionContext.getExecutionContext().getConnection();

      RuntimeProperties rProps = JobEngine.instance().getJobRuntimeProperties(conn, jobId);
      Set<String> propNames = rProps.getPropertyNames();

      for (String name : propNames)
      {
        String value = rProps.getProperty(name) + "";
        props.put(name, value);
      }
      return props;
    }
    catch (Exception e)
    {
      if (m_log.isFinestEnabled())
        m_log.finest(" Unable to fetch runtime properties of " + jobId, e);
      return null;
    }
  }

  /**
   *
   * This method is used to map the usage and user/cred info
   *
   * Output : Each map will contain info of 1 cred set.
   In each map, 'text' key will have credset nlsed name, and value key will have user-name for e.g. Oracle Credentials (oracle/******) 
   * @param credData
   * @param usageDefs
   * @param locale
   * @return
   */
  @SuppressWarnings("unchecked")
  public static List<Map<String, String>> getCredUsageAndUsersMap(CredentialData credData, List<CredentialUsageDef> usageDefs, Locale locale)
  {
    List<Map<String, String>> credUsages = new ArrayList<Map<String, String>>();
    Map<Target, EMCredentialReference> creds = null;
    Map<String, EMCredential> credGuidCredentialMap = new HashMap<String, EMCredential>();
    Map<String, String> credGuidCredentialName = new HashMap<String, String>();
    if (credData != null && credData.size() > 0)
    {
      CredentialUsageDef usageDef = null;
      Map<String, String> credUsage = null;
      final Set<String> usages = credData.getUsages();
      Target target = null;
      EMCredentialReference cr = null;
      EMCredential credential = null;
      String displayValue = null;
      String errorMsg = null;

      for (String usage : usages)
      {
        usageDef = null;
        credUsage = new HashMap<String, String>();
        for (CredentialUsageDef def : usageDefs)
        {
          if (usage.equals(def.getUsage()))
          {
            usageDef = def;
            break;
          }
        }
        creds = credData.getUsageCredentials(usage);
        for (Map.Entry<Target, EMCredentialReference> e : creds.entrySet())
        {
          target = e.getKey();
          cr = e.getValue();
          credential = null;
          displayValue = null;
          errorMsg = null;
          if (cr != null)
          {
            try
            {
              final String displayName;
              if (usageDef != null)
              {
                displayName = usageDef.getDisplayName(locale);
              }
              else
              {
                displayName = "";
                if (m_log.isFinestEnabled())
                  m_log.finest("Credential Usage Definition is null .");
              }
              credUsage.put("text", displayName);
              // Credentials are resolved once per reference GUID and reused for later targets.
              credential = credGuidCredentialMap.get(cr.getReferenceGuid());
              displayValue = credGuidCredentialName.get(cr.getReferenceGuid());
              if (credential == null)
              {
                displayValue = JobUtil.getCredentialName(cr, target);
                credential = JobUtil.getCredentials(cr, target);
                credGuidCredentialMap.put(cr.getReferenceGuid(), credential);
                credGuidCredentialName.put(cr.getReferenceGuid(), displayValue);
              }
            }
            catch (EMCredentialException ex)
            {
              if (m_log.isFinestEnabled())
              {
                m_log.finest("Credentials not found." + "error code: " + ex.getErrorCode() + " message: " + ex.getMessage(), ex);
              }
              // A preferred-credential-not-set error shows its own message, any other the
              // CredentialNotFound code name.
              if (EMCredentialException.ErrorCode.PrefCredNoSet.equals(ex.getErrorCode()))
              {
                errorMsg = ex.getMessage();
              }
              else
              {
                errorMsg = EMCredentialException.ErrorCode.CredentialNotFound.toString();
              }
              credential = null;
            }
            if (credential != null)
            {
              String user = credential.getTargetUsername();
              displayValue = displayValue + " (" + user + "/" + "******" + ")";
              credUsage.put(UIConstants.VALUE_ATTR.toString(), displayValue);
            }
            else if (!LangUtil.isEmpty(errorMsg))
            {
              credUsage.put(UIConstants.VALUE_ATTR.toString(), errorMsg);
            }
            credUsage.put("style", "OraDataText");
          }
        }
        // One map per usage; when a usage has several targets the last one's values win.
        credUsages.add(credUsage);
      }
    }
    return credUsages;
  }

  private static String getCredentialName(EMCredentialReference cr, Target target) throws EMCredentialException
  {
    final EMCredentialReferenceForCredName namedCred = getEMCredentialReferenceForCredName(cr, target);
    if (namedCred != null)
    {
      return namedCred.getCredName();
    }
    else if (cr.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
    {
      final EMCredentialReferenceForNewCred nc = ((EMCredentialReferenceForNewCred) cr);
      return nc.getCredentialInfo().getCredName();
    }
    else
    {
      return null;
    }
  }

  private static EMCredential getCredentials(EMCredentialReference cr, Target target) throws EMCredentialException
  {
    EMCredential credential = null;
    if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME == cr.getCredReferenceType())
    {
      EMCredentialReferenceForCredName cn = (EMCredentialReferenceForCredName) cr;
      credential = cn.getCredential();
    }
    else if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED == cr.getCredReferenceType())
    {
      credential = ((EMCredentialReferenceForNewCred) cr).getCredential();
    }
    else if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET == cr.getCredReferenceType())
    {
      EMCredentialReferenceForCredSet cs = (EMCredentialReferenceForCredSet) cr;
      credential = cs.getCredential(target.getName(), target.getType());
    }
    return credential;
  }

  private static EMCredentialReferenceForCredName getEMCredentialReferenceForCredName(EMCredentialReference cr, Target target) throws EMCredentialException
  {
    EMCredentialReferenceForCredName cn = null;
    if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME == cr.getCredReferenceType())
    {
      cn = ((EMCredentialReferenceForCredName) cr);
    }
    else if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET == cr.getCredReferenceType())
    {
      EMCredentialReferenceForCredSet cs = (EMCredentialReferenceForCredSet) cr;
      cn = cs.getAssociatedNamedCredentialReference(target.getName(), target.getType());
    }
    return cn;
  }

  /**
   * isInteger
   *
   * checks if the given string is an int
   *
   * @param s the string to check
   *
   * @return boolean true if the string s is an int
   */
  public static boolean isInteger(String s)
  {
    try
    {
      Integer.parseInt(s);
    }
    catch (NumberFormatException e)
    {
      return false;
    }
    return true;
  }

  /**
   * This method is used to read the property - oracle.sysman.core.jobs.ui.jobActivityRegion.days
   * from config manager if the property is not there the default value will be considered from JobUtil.DEFAULT_DAYS.
   * This property controls the number of days of executions to be considered.
   * @return the value of property jobActivityRegion.days
   */
  public static int getMaxDaysAgeOfExecutions()
  {
    int days = JobUtil.DEFAULT_DAYS;
    try
    {
      ConfigManager cm = ConfigManager.getInstance();
      days = cm.getIntProperty(JobUtil.DAYS, JobUtil.DEFAULT_DAYS);
    }
    catch (Exception e)
    {
      m_log.warning("Could not read the job property -" + JobUtil.DAYS + " default value " + JobUtil.DEFAULT_DAYS + " will be used", e);
    }

    return days;
  }

  /**
   * To get the Job Run(components/site-wide/core-jobs-results-jobRun) page Url
   *
   * @return Url of job run page using ADF components.
   */
  public static String getJobRunAdfUrl(final String executionId, final int filterStatus, final HttpServletRequest request, final ServletContext context)
  {
    // Get the jsf context path
    String page = EMServletUtil.getFacesContextUrl(context).concat("/core-jobs-results-jobRun");
    Map<String, String> properties = new HashMap<String, String>();
    properties.put("execId", executionId);
    properties.put("filterStatus", String.valueOf(filterStatus));
    // Include target type and target name parameters to properties Map.
    populateTargetContext(request, properties);
    String url = URLUtil.getURL(page, properties, null);
    return url;
  }

  /**
   * To get the Job References(components/site-wide/core-jobs-ca-references) page Url
   *
   * @param jobId selected Job Id.
   *
   * @return Url of job references page using ADF components.
   */
  public static String getCARefAdfUrl(final String jobId, final HttpServletRequest request)
  {
    String url = null;
    if (request != null)
    {
      // Get the jsf context path
      String page = EMServletUtil.getFacesContextUrl(request.getServletContext()).concat("/core-jobs-ca-references");
      Map<String, String> properties = new HashMap<String, String>();
      properties.put("jobId", jobId);

      url = URLUtil.getURL(page, properties, null);
    }
    return url;
  }

  /**
   * Method to determine whether to navigate to new ADF jobs activity UI or not
   */
  public static boolean isNavigateToNewActivityUi()
  {
    return JobUtil.getEmctlAdfActivityUiFlag();
  }

  /**
   * Method to determine whether to navigate to new ADF execution UI or not
   */
  public static boolean isNavigateToNewResultsUi(final String jobType, final PageInfo pageInfo)
  {
    final Connection conn = JobUtil.getConnection(pageInfo);
    try
    {
      return isNavigateToNewResultsUi(jobType, pageInfo.getServletRequest(), conn);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Method to determine whether to navigate to new ADF execution UI or not
   */
  public static boolean isNavigateToNewResultsUi(final String jobType, final HttpServletRequest request, final Connection conn)
  {
    if (!getEmctlAdfExecutionUiFlag())
    {
      return false;
    }
    boolean resultsUiCustomised = false;
    try
    {
      resultsUiCustomised = isResultsUiCustomised(jobType, request, conn);
    }
    catch (SQLException ex)
    {
      if (m_log.isFinestEnabled())
        m_log.finest("Exception while retrieving the URI_USE list for job type: " + jobType, ex);
      resultsUiCustomised = false;
    }
    return !resultsUiCustomised;
  }

  /**
   * Method to determine whether the job type registers its own results pages.
   *
   */
  public static boolean isResultsUiCustomised(final String jobType, final HttpServletRequest request, final Connection conn) throws SQLException
  {
    boolean resultsUiCustomised = false;
    if (LangUtil.isEmpty(jobType))
    {
      return resultsUiCustomised;
    }
    final Map<String, List<Integer>> allJobTypesUriUseMap = getAllJobTypesUriUseMap(request, conn);
    if (LangUtil.isEmpty(allJobTypesUriUseMap))
    {
      return resultsUiCustomised;
    }
    final List<Integer> uriUseList = allJobTypesUriUseMap.get(jobType);
    if (LangUtil.isEmpty(uriUseList))
    {
      resultsUiCustomised = false;
    }
    else if (uriUseList.contains(1) || uriUseList.contains(2) || uriUseList.contains(3))
    {
      resultsUiCustomised = true;
    }
    return resultsUiCustomised;
  }

  public static boolean getEmctlAdfExecutionUiFlag()
  {
    boolean propValue = JobUtil.EMCTL_ADF_EXECUTION_UI_FLAG_DEFAULT_VALUE;
    try
    {
      final ConfigManager cm = ConfigManager.getInstance();
      propValue = cm.getBooleanProperty(JobUtil.EMCTL_ADF_EXECUTION_UI_FLAG, JobUtil.EMCTL_ADF_EXECUTION_UI_FLAG_DEFAULT_VALUE);
    }
    catch (Exception ex)
    {
      m_log.warning("Could not read the job property-" + JobUtil.EMCTL_ADF_EXECUTION_UI_FLAG + ". Default value " + JobUtil.EMCTL_ADF_EXECUTION_UI_FLAG_DEFAULT_VALUE
          + " will be used", ex);
    }
    return propValue;
  }

  public static boolean getEmctlAdfActivityUiFlag()
  {
    boolean propValue = JobUtil.EMCTL_ADF_ACTIVITY_UI_FLAG_DEFAULT_VALUE;
    try
    {
      final ConfigManager cm = ConfigManager.getInstance();
      propValue = cm.getBooleanProperty(JobUtil.EMCTL_ADF_ACTIVITY_UI_FLAG, JobUtil.EMCTL_ADF_ACTIVITY_UI_FLAG_DEFAULT_VALUE);
    }
    catch (Exception ex)
    {
      m_log.warning("Could not read the job property-" + JobUtil.EMCTL_ADF_ACTIVITY_UI_FLAG + ". Default value " + JobUtil.EMCTL_ADF_ACTIVITY_UI_FLAG_DEFAULT_VALUE
          + " will be used", ex);
    }
    return propValue;
  }

  public static Map<String, List<Integer>> getAllJobTypesUriUseMap(final HttpServletRequest request, final Connection conn) throws SQLException
  {
    Map<String, List<Integer>> allJobTypesUriUseMap = null;
    if (request != null)
    {
      final CacheManager cacheManager = getCacheManager(request);
      // The map is kept in the session cache; with no request it is read from the repository each
      // time.
      allJobTypesUriUseMap = (Map<String, List<Integer>>) cacheManager.getCachedObject(request.getSession(), "JOB_TYPE_URI_USE_MAP");
    }
    if ((allJobTypesUriUseMap == null) && (conn != null))
    {
      allJobTypesUriUseMap = getAllJobTypesUriUseMapFromRepo(conn);
      if (request != null)
      {
        final CacheManager cacheManager = getCacheManager(request);
        cacheManager.setCachedObject(request.getSession(), "JOB_TYPE_URI_USE_MAP", allJobTypesUriUseMap);
      }
    }
    return allJobTypesUriUseMap;
  }

  public static Map<String, List<Integer>> getAllJobTypesUriUseMapFromRepo(Connection conn) throws SQLException
  {
    final String sql = "SELECT mjti.job_type, uri_use"
        + " FROM mgmt_job_type_uri_info mjtui,"
        + "      mgmt_job_type_info mjti,"
        + "      mgmt_job_type_max_versions mjtv"
        + " WHERE mjtv.job_type      = mjti.job_type"
        + "   AND mjtv.job_type_id   = mjti.job_type_id"
        + "   AND mjti.job_type_id   = mjtui.job_type_id"
        + "   AND mjtv.major_version = (SELECT MAX(major_version)"
        + "                             FROM mgmt_job_type_max_versions"
        + "                             WHERE job_type = mjti.job_type)"
        + "   AND mjti.job_type_category != 3";

    ResultSet rs = null;
    PreparedStatement statement = null;
    final Map<String, List<Integer>> allJobTypesUriUseMap = new HashMap<String, List<Integer>>();
    try
    {
      statement = conn.prepareStatement(sql);
      rs = statement.executeQuery();

      while (rs.next())
      {
        final String jobType = rs.getString("job_type");
        List<Integer> uriUseList;
        if (allJobTypesUriUseMap.containsKey(jobType))
        {
          uriUseList = allJobTypesUriUseMap.get(jobType);
        }
        else
        {
          uriUseList = new ArrayList<Integer>();
          allJobTypesUriUseMap.put(jobType, uriUseList);
        }
        // One job type may have several uri_use rows, so values are collected into a list.
        uriUseList.add(rs.getInt("uri_use"));
      }
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return allJobTypesUriUseMap;
  }

  /**
 * This method returns an array of Parameters that are applicable for the given array of event classes.
 * Internal names of the event properties have the form %AttributeName%.
 *
 * @param eventClasses
 * @param locale
 * @return
 */
  public static TargetProperty[] getEventProperties(final String[] eventClasses, final Locale locale) throws SQLException
  {
    if (LangUtil.isEmpty(eventClasses))
    {
      return new TargetProperty[] {};
    }
    List<TargetProperty> tempList = new ArrayList<TargetProperty>();
    for (String eventClass : eventClasses)
    {
      TargetProperty[] eventProperty = getEventProperties(eventClass, locale);
      Collections.addAll(tempList, eventProperty);
    }
    return tempList.toArray(new TargetProperty[tempList.size()]);
  }

  /**
   * This method returns an array of Parameters that are applicable for the given event class.
   * Internal names of the event properties have the form %AttributeName%.
   *
   * @param eventClass
   * @param locale
   * @return
   */
  public static TargetProperty[] getEventProperties(final String eventClass, final Locale locale) throws SQLException
  {

    if (LangUtil.isEmpty(eventClass) || "<none>".equals(eventClass))
    {
      return new TargetProperty[] {};
    }
    List<EventAttribute> eventProps = null;

    eventProps = EventUtility.getCAAttrsForEventType(eventClass);

    String propertyName = null;
    String propertyDisplayName = null;
    final TargetProperty[] properties = new TargetProperty[eventProps.size()];
    int i = 0;
    for (EventAttribute attr : eventProps)
    {
      propertyName = (String) attr.getName();

      propertyDisplayName = attr.getLocalizedLabel(locale);

      // Property names are wrapped in percent signs, as in "%Severity%".
      final TargetProperty eventProperty = new TargetProperty("%" + propertyName + "%", propertyDisplayName, null);
      properties[i] = eventProperty;
      i++;
    }
    return properties;

  }

  /**
   * Checks whether the given event is one of the event classes.
   *
   * @param eventClasses
   * @param event
   * @return true if the event is in the array
   */
  public static boolean contains(final String[] eventClasses, final String event)
  {
    if (LangUtil.isEmpty(eventClasses))
    {
      return false;
    }
    List<String> tempList = new ArrayList<String>();
    Collections.addAll(tempList, eventClasses);
    return tempList.contains(event);
  }

  /**
   * @param jobName
   * @return : if we have unpublished version
   * created for this job.
   */
  public static boolean hasUnpublishedVersion(final String jobName) throws SQLException
  {
    int unPublished = 0;
    final String SQL = "BEGIN ? := " + "EM_CA_REF." + "has_unpublished_version(?); END;";
    OracleCallableStatement stmt = null;
    Connection conn = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      JobEngine.instance();
      stmt = JobEngine.createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.VARCHAR);
      stmt.setString(++bindIndex, jobName);
      stmt.execute();
      unPublished = stmt.getInt(2);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return (unPublished != 0);
  }

  /**
   * Updates the entry of job run with the newly retried execution.
   *
   * This should be done after the retry operation is successful against an execution.
   *
   * @param execId
   * @param conn
   */
  public static void updateJobRunForExecId(final String execId, final Connection conn) throws SQLException
  {
    final String SQL = "BEGIN " + "EM_JOB_RUN_UPDATE" + "." + "update_job_run_for_exec_id(?); END;";
    OracleCallableStatement stmt = null;
    try
    {
      JobEngine.instance();
      stmt = JobEngine.createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString(++bindIndex, execId);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

  }

  /**
   *
   * @param pageInfo
   * Forwards to the incident manager console, filtered for the selected
   * corrective action and its event classes, to test the corrective action.
   *
   */
  public static PageForward handleTestCAEvent(PageInfo pageInfo)
  {
    final HttpServletRequest request = pageInfo.getServletRequest();
    final ServletContext context = pageInfo.getServletContext();

    final String jobId = JobUtil.getSelectedProperty(request, "jobId");
    String eventType = JobUtil.getSelectedProperty(request, "eventType");
    // If event is blank then use metric_alert event class
    if (LangUtil.isEmpty(eventType))
    {
      eventType = JobUtil.METRIC_ALERT_EVENT_CLASS;
    }
    final String filterTargetType = JobUtil.getSelectedProperty(request, "targetTypeInternal");
    Map<String, String> props = new HashMap<String, String>();
    props.put(JobUtil.SHOW_ADR, "0");
    props.put(JobUtil.FILTER_TARGET_TYPE, filterTargetType);
    props.put(JobUtil.ISSUE_TYPE, JobUtil.ISSUE_TYPE_EVENT);
    props.put("jobId", jobId);
    String page = EMServletUtil.getFacesContextUrl(context);
    page = page.concat("/" + JobUtil.IM_PAGE_URL);
    String url = URLUtil.getURL(page, props, null);

    // One eventClass parameter is appended per comma-separated event class.
    final String[] eventTypes = eventType.split(",");
    for (final String type : eventTypes)
    {
      final Map<String, String> queryParam = new HashMap<String, String>();
      queryParam.put(JobUtil.EVENT_CLASS, type);
      url = URLUtil.appendQueryParams(url, queryParam);
    }
    return new PageForward(url, true);
  }

  /**
   * Returns the value of property propName for the selected row of the jobs table data source.
   *
   * @param request object corresponding to the current HTTP request.
   */
  public static String getSelectedProperty(final HttpServletRequest request, final String propName)
  {
    String propValue = null;
    final ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "jobsTable");
    // Returns null when no row is selected.
    final int index = SelectionUtils.getSelectedIndex(dataSet);
    if (index >= 0)
    {
      final DataObject selectedRow = (DataObject) dataSet.getItem(index);
      propValue = (String) selectedRow.selectValue(null, propName);
    }
    return propValue;
  }

  /**
   * Method used to determine if the user has create privilege for create CA or Job
   * depending on the flag of the bean.
   *
   * @param flagsBean the FlagsBean object which has the 'isLibraryCA' flag.
   * @return boolean when set to true, the user has relevant create privilege.
   *
   */
  public static boolean hasCreatePrivilege(final FlagsBean flagsBean)
  {
    boolean hasCreatePriv = false;
    if (flagsBean.isLibraryCA())
    {
      hasCreatePriv = hasCreateCAPermission();
    }
    else
    {
      hasCreatePriv = hasSubmitJobPermission();
    }
    return hasCreatePriv;
  }

  /**
   * Returns the run-id value for the given execution-id, or null if it could not be read.
   */

  public static String getRunIdUsingExecutionId(final String executionId)
  {
    Connection conn = null;
    String jobRunId = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      final String sql = "   SELECT job_run_id" + "   FROM mgmt_job_exec_summary" + "    WHERE execution_id = HEXTORAW(?) ";
      jobRunId = RepositorySerializer.getQueryResult(conn, sql, executionId);
    }
    catch (java.sql.SQLException ex)
    {
      m_log.warning("could not get job_run_id for execution_id:" + executionId, ex);
    }
    return jobRunId;
  }

  /**
   * This method is used to get the jobId and the execution-id for a selected job-runid.
   *
   * Returns the HashMap of jobID and the execution-id.
   *
   */

  public static Map<String, String> getJobIdExecutionIdUsingRunId(final String jobRunId) throws SQLException
  {
    return getJobIdExecutionIdUsingRunId(jobRunId, false);
  }

  /**
   * This method is used to get the jobId and the execution-id for a selected job-runid.
   *
   * The boolean argument passed in signifies whether to find
   * the latest execution or first execution.
   *
   * Returns null for an empty run id; database errors are logged and rethrown.
   *
   */
  public static Map<String, String> getJobIdExecutionIdUsingRunId(final String jobRunId, final boolean latestExecution) throws SQLException
  {

    if (LangUtil.isEmpty(jobRunId))
    {
      return null;
    }

    String execId = null;
    String jobId = null;
    Connection conn = null;
    OraclePreparedStatement pstmt = null;
    ResultSet rs = null;

    try
    {
      final RAW jobRunIdRaw = getRAWForString(jobRunId);

      conn = EMSecurityContext.getConnection();

      String sql = " SELECT job_id, execution_id" + "    FROM mgmt_job_exec_summary" + "   WHERE job_run_id = ? AND start_time = (SELECT ";
      // Retried executions are left out of the min or max start time; rows sharing that time
      // return only the first.
      sql += (latestExecution ? "max(start_time)" : "min(start_time)") + " FROM mgmt_job_exec_summary WHERE retried is null and job_run_id = ? )";
      pstmt = (OraclePreparedStatement) conn.prepareStatement(sql);
      pstmt.setRAW(1, jobRunIdRaw);
      pstmt.setRAW(2, jobRunIdRaw);

      rs = pstmt.executeQuery();
      if (rs.next())
      {
        jobId = rs.getString(1);
        execId = rs.getString(2);
      }
    }
    catch (SQLException se)
    {
      m_log.warning("JobsUtil:getExecutionIdUsingRunId : Could not get execution id for job run id " + jobRunId, se);
      throw se;
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    final Map<String, String> retMap = new HashMap<String, String>();
    retMap.put("jobId", jobId);
    retMap.put("execId", execId);
    return retMap;

  }

  /**
   * To get CreateURI with return action parameter to job list,
   * when submission happens from Library page
   * @param pageInfo - Altered to pageInfo to handle prop or attr
   *                   from pageInfo instead of request directly
   * @param session
   * @param request
   * @param eventName
   * @param ctxType
   * @param selectedJobType
   * @param isCorrectiveAction
   * @param execId
   * @param jobId
   * @return
   */
  public static String getCreateJobUIUrl(PageInfo pageInfo, HttpSession session,
                                         final HttpServletRequest request, final String eventName,
                                         final String ctxType, final String selectedJobType,
                                         final boolean isCorrectiveAction, final String execId,
                                         final String jobId)
  {
    String jobType = null;

    // For createNew the type comes from the request, then the page info, then the selected type;
    // other events use the selected type and record the ids in the session.
    if (eventName.equals("createNew"))
    {
      jobType = JobUtil.getProperty(request, "newJobChoice");
      // When the event passed in through pageInfo, then only it is read
      // from there, else the properties & attr is not filled up.
      if (LangUtil.isEmpty(jobType) && (pageInfo != null))
      {
        jobType = JobUtil.getProperty(pageInfo, "newJobChoice");
      }

      if (LangUtil.isEmpty(jobType) && (!LangUtil.isEmpty(selectedJobType)))
      {
        jobType = selectedJobType;
      }
    }
    else
    // eventName.equals("editJob")
    {
      jobType = selectedJobType;
      session.setAttribute("selectedExecId", execId);
      session.setAttribute("selectedJobId", jobId);
    }

    final boolean bIsMultiTask = "multitask".equals(jobType);

    String destinationPage = JobUtil.getCreateURI(bIsMultiTask, (isCorrectiveAction));
    destinationPage = request.getContextPath() + "/console/" + destinationPage;

    Hashtable props = new Hashtable();

    if (eventName.equals("createNew"))
    {
      if (!"multitask".equals(jobType))
      {
        props.put("jobType", jobType);
      }
    }
    else if (jobId != null) // "editJob" case
    {
      props.put("jobId", jobId);
    }
    else
    {
      props.put("execId", execId);
    }

    // ctxAll and ctxSummary are default contexts and are not passed on.
    if (ctxType != null && !ctxType.equals("ctxAll") && !ctxType.equals("ctxSummary"))
    {
      props.put("ctxType", ctxType);
    }

    if ("jobIsCA".equals(request.getParameter("jobOrCA")) && "viewJob".equals(eventName))
    {
      props.put("ctxType", "targetCA");
      props.put("action", "viewJob");
      if (jobType != null)
      {
        props.put("jobType", jobType);
      }
    }

    if ("userCA".equals(ctxType) && selectedJobType != null)
    {
      props.put("jobType", jobType);
    }

    props.put("event", eventName);
    props.put("_em.noNav", "true");

    // Pass the current URL as the return location (the page the job was launched from)
    final String returnURL = JobUtil.getCurrentURL(request);
    final MessageManager mm = MessageManager.getInstance(session);
    final InterPageMessage ipm = new InterPageMessage();
    ipm.setBody(returnURL);

    destinationPage = URLUtil.getURL(destinationPage, props, null);

    // The current URL travels as an interpage message so the create page can return to it.
    destinationPage = mm.appendToURL(destinationPage, ipm);
    return destinationPage;
  }

  /**
   * This method determines whether dynamic refresh of the page is enabled or not.
   * The below mentioned configuration property decides whether dynamic refresh is enabled or not.
   * There is one more check this method does which determines whether global active data service is enabled or not.
   * If it is enabled then it will enable the dynamic refresh of the page.If not enabled then dynamic refresh
   * of the page will be disabled.
   * @return true: if the dynamic status refresh of the page is enabled.
   *         false:if the dynamic status refresh of the page is not enabled.
   */
  public static boolean isDynamicRefreshEnabled()
  {
    boolean isRefreshDisabled = JobUtil.DEFAULT_ISREFRESH_DISABLED;
    try
    {
      final ConfigManager cm = ConfigManager.getInstance();
      isRefreshDisabled = cm.getBooleanProperty(JobUtil.IS_REFRESH_DISABLED_PROPERTY, JobUtil.DEFAULT_ISREFRESH_DISABLED);
    }
    catch (Exception e)
    {
      m_log.warning("Could not read the job property -" + JobUtil.IS_REFRESH_DISABLED_PROPERTY + " default value " + JobUtil.DEFAULT_ISREFRESH_DISABLED
          + " will be used", e);
    }

    // Refresh needs both the property to allow it and the global active data service.
    return !isRefreshDisabled && ActiveDataUpdateUtil.isGlobalActiveDataServiceEnabled();
  }

  public static String getCALibraryPageURL(HttpServletRequest request)
  {
    String url = new StringBuilder().append(EMServletUtil.getConsoleServletPath(request.getServletContext())).append("/").append("jobs/jobsTable")
        .toString();

    final Map<String, String> params = new HashMap<String, String>();
    params.put("ctxType", "userCA");

    url = URLUtil.getURL(url, params);
    return url;
  }

  public static String getCASelectorURL(PageInfo pageInfo, String returnURL)
  {
    String url = null;
    String jobId = null;
    String ctxType = null;
    final HttpServletRequest request = pageInfo.getServletRequest();
    final ServletContext context = pageInfo.getServletContext();
    final HttpSession session = request.getSession();
    CorrectiveAction correctiveAction = null;
    String event = request.getParameter("event");
    final CacheManager cacheMgr = (CacheManager) ServiceUtil
        .getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String templateName = null;
    String cacheName = JobUtil.getProperty(request, "msCacheName");
    final HashMap cacheMap = (HashMap) cacheMgr
        .getCachedObject(session, cacheName);
    PolicyConfig policyConfig = (PolicyConfig) cacheMap
        .get("policyConfig");
    // Only editWarnCA and editCritCA pick a corrective action; any other event leads to selection
    // mode.
    if ("editWarnCA".equals(event))
    {
      correctiveAction = policyConfig.getWarnCA();
    }
    else if ("editCritCA".equals(event))
    {
      correctiveAction = policyConfig.getCritCA();
    }

    MessageManager mm = MessageManager.getInstance(session);
    InterPageMessage ipm = new InterPageMessage();
    CAMessageBean bean = new CAMessageBean();
    //prepare the props to be sent ahead
    Map prop = pageInfo.getProperties();
    if (correctiveAction != null)
    {
      jobId = correctiveAction.getJobID();
    }

    if (!LangUtil.isEmpty(jobId))
    {
      bean.setAction(CAMessageTypes.Action.SUBMIT);
      bean.setJobId(jobId);
      bean.setAllowCredSelection(Boolean.TRUE);
    }
    else
    {
      bean.setAction(CAMessageTypes.Action.SELECT);
      prop.remove("ipMsgID"); // remove the message id coming from jobsTable
    }

    List<String> eventTypes = new ArrayList<String>();
    eventTypes.add(JobUtil.METRIC_ALERT_EVENT_CLASS);

    //we should send only the event type related to Metric Alerts
    bean.setEventType(eventTypes);

    if (!LangUtil.isEmpty(returnURL))
    {
      bean.setReturnURL(returnURL);
    }
    else
    {
      bean.setReturnURL(getReturnURL(request));
    }

    bean.setCacheName(cacheName);
    String fileName = pageInfo.getFileName();

    if (!LangUtil.isEmpty(fileName))
    {
      if (fileName.equals("metrics/target/advancedSettings"))
      {
        ctxType = "msTargetCA";
      }
      else if (fileName.equals("metrics/template/advancedSettings"))
      {
        ctxType = "msTemplateCA";
      }
    }
    bean.setCtxType(ctxType);

    String targetType = (String) prop.get("type");
    bean.setTargetType(targetType);

    String targetName = (String) prop.get("target");
    bean.setTargetName(targetName);

    String templateTargetType = (String) prop
        .get("templateTargetType");
    bean.setTemplateTargetType(templateTargetType);
    if ("msTemplateCA".equals(ctxType))
    {
      templateName = JobUtil.getTemplateName(context, request,
          prop);
      bean.setTemplateName(templateName);
    }

    ipm.setBody(bean);
    String page = EMServletUtil.getFacesContextUrl(context).concat("/core-jobs-ca-add-ca");
    url = URLUtil.getURL(page, prop, null);
    url = mm.appendToURL(url, ipm);
    return url;
  }

  public static String getReturnURL(HttpServletRequest request)
  {
    String returnURL = null;
    final InterPageMessage ipm = MessageManager
        .consumeMessage(request);
    if (ipm != null)
    {
      final Object body = ipm.getBody();
      if (body instanceof String)
      {
        returnURL = (String) body;
      }
    }
    return returnURL;
  }

  /**
   * get the MonitoringSettings from the cached TargetModelBean or TemplateModelBean.
   */
  private static MonitoringSettings getMSBean(final ServletContext context, final HttpServletRequest request, Map prop)
  {
    final String ctxType = request.getParameter("ctxType");
    final String cacheName = request.getParameter("msCacheName");
    final HttpSession session = request.getSession();
    final CacheManager cacheMgr = (CacheManager) ServiceUtil
        .getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    final HashMap cacheMap = (HashMap) cacheMgr
        .getCachedObject(session, cacheName);
    MonitoringSettings msbean = (MonitoringSettings) cacheMap
        .get("caMonitoringSettings");
    if (msbean != null)
    {
      return msbean;
    }
    if ("msTargetCA".equals(ctxType))
    {
      final String targetName = (String) prop.get("target");
      final String targetType = (String) prop.get("type");
      final TargetSettings targetSettings = MonitoringSettingsUtil.getCachedTargetModelBean(context, request, targetName,
          targetType);
      return targetSettings.getMonitoringSettings();
    }
    else if ("msTemplateCA".equals(ctxType))
    {
      final Template template = getTemplate(context, request, prop);
      return template.getMonitoringSettings();
    }
    return null;
  }

  /**
   * get the Template from the cached TemplateModelBean.
   */
  private static Template getTemplate(final ServletContext context, final HttpServletRequest request, Map prop)
  {
    final String templateName = (String) prop.get("templateName");
    final String templateTargetType = (String) prop
        .get("templateTargetType");
    final String mode = (String) prop.get("mode");
    final Template template = MonitoringSettingsUtil
        .getCachedTemplateModelBean(context, request, templateName,
            templateTargetType, mode);
    return template;
  }

  /**
   * Get the TemplateName for a given Template
   */
  private static String getTemplateName(final ServletContext context, final HttpServletRequest request, Map prop)
  {
    final Template template = getTemplate(context, request, prop);
    return template.getName();
  }

  /**
   * Method to find out if the job run denoted by one of it execution ID still has/will have a pending execution
   * @param executionId
   * @return
   * @throws SQLException
   */
  public static boolean isJobRunNotFinished(final String executionId) throws SQLException
  {

    // Stays true when the count cannot be read, so an unknown run is treated as not finished.
    boolean executionsPending = true;
    final String sql = "SELECT COUNT(1) " +
                 "FROM   mgmt$job_execution_history h " +
                 "WHERE  (job_id, scheduled_time) = (SELECT job_id, scheduled_time " +
                 "                                   FROM   mgmt_job_exec_summary " +
                 "                                   WHERE  execution_id = ?) " +
                 "AND    h.STATE_CYCLE != 'FINISHED' ";

    Connection conn = null;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      conn = EMSecurityContext.getConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(sql);
      stmt.setRAW(1, getRAWForString(executionId));
      rs = stmt.executeQuery();

      if (rs.next())
        executionsPending = rs.getInt(1) > 0;
    }
    catch (Throwable e)
    {
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }

    return executionsPending;
  }

  /**
   * Get the cache prefix of the job table. Returns the prefix to be
   * appended to table id to make a unique cache key when user navigates using the side navigator
   * @param ctxType
   * @param viewChoice
   * @return
   */
  public static String getJobsTableCachePrefix(final String ctxType, final String viewChoice)
  {
    // Library and corrective action contexts get their own prefix; others split by run or
    // execution view.
    if ("ctxLibrary".equals(ctxType))
    {
      return "CACHE_ctxLibrary";
    }
    if ("userCA".equals(ctxType))
    {
      return "CACHE_userCA";
    }
    if ("fromLibrary".equals(ctxType))
    {
      return "CACHE_fromLibrary";
    }
    if ("reuseAction".equals(ctxType))
    {
      return "CACHE_reuseAction";
    }

    if ("exec".equals(viewChoice))
    {
      return "CACHE_exec";
    }
    return "CACHE_run";
  }

  /**
   * 
   * Based on ctx type, if its CA, use CA Priv., if Job, use Job Priv
   * 
   * @param ctxType
   * @return  boolean create job privilege
   */
  public static boolean hasCreateJobPrivilege(final String ctxType)
  {
    boolean hasCreateJobPrivilege = false;
    if ("userCA".equals(ctxType))
    {
      hasCreateJobPrivilege = hasCreateCAPermission();
    }
    else
    {
      hasCreateJobPrivilege = hasSubmitJobPermission();
    }
    return hasCreateJobPrivilege;
  }

  /**
   * get list type for a given ctx type
   * 
   *  ctxType values:
   *  ctxLibrary
   *  ctxSummary
   *  userCA
   *  fromLibrary
   *  reuseAction
   * @param ctxType
   * @return
   */
  public static JobConstants.ListType getListType(final String ctxType)
  {

    if (ctxType == null) return JobConstants.ListType.LIST_TYPE_ACTIVE;

    JobConstants.ListType ret;
    switch (ctxType)
    {
      case "ctxLibrary":
        ret = JobConstants.ListType.LIST_TYPE_LIBRARY;
        break;
      case "userCA":
        ret = JobConstants.ListType.LIST_TYPE_CA_LIBRARY;
        break;
      case "fromLibrary":
        ret = JobConstants.ListType.LIST_TYPE_CA_FROM_LIBRARY;
        break;
      case "reuseAction":
        ret = JobConstants.ListType.LIST_TYPE_CA_REUSE_ACTION;
        break;
      default:
        ret = JobConstants.ListType.LIST_TYPE_ACTIVE;
        break;
    }

    return ret;
  }

  private static RAW getRAWForString(final String str) throws SQLException
  {
    if (str == null)
      return null;
    // The string must be hex text; null gives null.
    return new RAW(RAW.hexString2Bytes(str));
  }

  /**
   * Method to fetch system parameter value from repository for a given parameter name
   *
   * @param conn
   * @param paramName
   * @param defaultValue
   * @return
   * @throws SQLException
   */
  public static String getSystemParamValue(final Connection conn, final String paramName, final String defaultValue) throws SQLException
  {
    String parameterValue = null;
    try
    {
      final String sql = " SELECT parameter_value FROM   MGMT_PARAMETERS" + "  WHERE parameter_name=?";
      parameterValue = RepositorySerializer.getQueryResult(conn, sql, paramName);
    }
    catch (final java.sql.SQLException ex)
    {
      m_log.warning("Could not retrieve value for parameter :" + paramName, ex);
    }
    // The default is used when the parameter is missing or the query fails.
    return (parameterValue != null ? parameterValue : defaultValue);
  }

  /**
   * Checks whether the current user is a super user.
   *
   * @return
   */
  public static boolean isSuperUser()
  {
    return EMSecurityContext.getSecurityContext().isSuperUser();
  }

  /**
    * Gets the list of system jobs flags to include in queries
    * @param visibility: the requested visibility; null is treated as 0
    * @return a list of system job flags to be used to fetch the list of visible jobs
    * @throws IllegalArgumentException thrown for an unknown visibility value
    */
  public static List<Integer> getSystemJobFlags(Integer visibility) throws IllegalArgumentException
  {
    if (visibility == null)
    {
      visibility = 0;
    }

    List<Integer> systemJobFlags = new ArrayList<Integer>();
    systemJobFlags.add(visibility);
    // Visibility 1 also includes flag 2, visibility 4 also includes -1; 0, 2 and -1 stand alone
    // and any other value throws.
    if (visibility.intValue() == 1)
    {
      systemJobFlags.add(Integer.valueOf(2));
    }
    else if (visibility.intValue() == 4)
    {
      systemJobFlags.add(Integer.valueOf(-1));
    }
    else if (visibility.intValue() != 0 && visibility.intValue() != 2 && visibility.intValue() != -1)
    {
      throw new IllegalArgumentException("getSystemJobFlags :: Invalid visibility :" + visibility);
    }

    return systemJobFlags;
  }

  /**
   * Adds message to the error table for display
   *
   * @param request
   * @param message
   */
  public static void addMessageToErrorTable(HttpServletRequest request, String message)
  {
    Hashtable<String, String> current = getHashtable(request, ERROR_TABLE_KEY);
    // Each table holds one "mainText", so a later message replaces an earlier one.
    current.put("mainText", message);
  }

  /**
   * Adds message to the warning table for display
   *
   * @param request
   * @param message
   */
  public static void addMessageToWarningTable(HttpServletRequest request, String message)
  {
    Hashtable<String, String> current = getHashtable(request, WARNING_TABLE_KEY);
    current.put("mainText", message);
  }

  /**
  * Adds message to the info table for display
  *
  * @param request
  * @param message
  */
  public static void addMessageToInfoTable(HttpServletRequest request, String message)
  {
    Hashtable<String, String> current = getHashtable(request, INFO_TABLE_KEY);
    current.put("mainText", message);
  }

}
