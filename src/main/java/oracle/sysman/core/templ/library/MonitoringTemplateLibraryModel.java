/*
 * Backs the monitoring template library page: it loads the template rows, a per-status operation
 * summary and the list of target types from database procedures and queries, and it deletes
 * templates. initializeData is the entry point; it clears the cached state and refills libraryList
 * and operStausSumry through fetchTemplateLibraryList, then applicableToList and operationStatus.
 * Search filters come from a TemplateLibrarySearchBean kept in session scope, which the
 * constructor creates if it is missing. Deleting a template that has running apply operations
 * needs computeTemplatePrivileges to run first, because deleteTemplate reads the execution IDs to
 * stop from the privMap that call leaves behind.
 */
package oracle.sysman.core.templ.library;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.model.SelectItem;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.pie.OperationState;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.core.templ.resource.MonitoringTemplateMsg;
import oracle.sysman.core.templ.ui.OperationStatus;
import oracle.sysman.core.templ.ui.TemplateLibrarySearchBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.template.TemplateUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class MonitoringTemplateLibraryModel extends EMObject
{
  public static final String TABLE_MODEL = "viewScope.core_templ_library_Model";

  /**
   * These labels do two jobs: fetchTemplateLibraryList reads the per-template count columns by
   * these names, and uses the same names as the keys of operStausSumry.
   */
  public static final String PENDING = "PENDING";
  public static final String COMPLETED = "COMPLETED";
  public static final String FAILED = "FAILED";
  public static final String ABORTED = "ABORTED";
  public static final String EXEC = "EXECUTING";
  public static final String STOPPED = "STOPPED";
  public static final String SUSPENDED = "SUSPENDED";

  private ArrayList<MonitoringTemplateLibraryTableData> libraryList = new ArrayList<MonitoringTemplateLibraryTableData>();
  private ArrayList<SelectItem> applicableToList = new ArrayList<SelectItem>();
  /**
   * Set by computeTemplatePrivileges and read by deleteTemplate; it is null unless the last
   * privilege check returned hasPriv 1.
   */
  private HashMap privMap = null;

  /**
   * Binds, in order: language, country, name filter, type filter, the 0/1 public-template flag,
   * then two out cursors for the template rows and for the set of template GUIDs that gets the
   * final constructor flag.
   */
  private static String LIBRARY_LIST = "BEGIN em_template.get_template_library_data(?,?,?,?,?,?,?); end;";
  private static final String GET_TARGET_TYPES = "BEGIN em_template.get_template_lib_tgttypes(?); end;";
  private static final Log4jLogger s_log = Log4jLogger.getLogger(MonitoringTemplateLibraryModel.class);

  private InputStream importFile = null;
  private String importFileName = null;

  /**
   * Per-status totals summed over all returned templates, keyed by the status constants above, as
   * doubles.
   */
  private HashMap<String, Double> operStausSumry = new HashMap<String, Double>();
  /**
   * Returns one row per execution status because of the GROUP BY; status codes not listed in the
   * DECODE come back as NULL and fetchOperationStatus skips those rows.
   */
  private static String OPERATION_STATUS_COUNT =
    " SELECT DECODE(muodt.execution_status,  1, 'Pending',  5, 'Complete', 2, 'Executing', 3, 'Aborted', 8, 'Stopped', 6, 'Suspended', 4, 'Failed')" +
    " AS status,  Count(1) AS count" +
    "   FROM mgmt_update_operations_details muodt, mgmt_update_operations_data muod, mgmt_targets tgt" +
    "  WHERE tgt.target_guid = muodt.destination_target_guid" +
    "    AND muodt.operation_guid = muod.operation_guid" +
    "    AND muod.data_set_type = 4" +
    "  GROUP BY muodt.execution_status ";

  /**
   * Replaced with a new object at the start of each fetchOperationStatus, so after a failed query
   * it holds only the counts set before the error.
   */
  private OperationStatus operationStatus = null;

  public MonitoringTemplateLibraryModel()
  {
    Map sessionMap = (Map)AdfUtil.resolveVariable("sessionScope");
    TemplateLibrarySearchBean searchBean = (TemplateLibrarySearchBean)sessionMap.get("core_templ_library_search_bean");
    // The bean is put back even when it was already present, so the session key always holds a
    // bean once the model exists and fetchTemplateLibraryList can read its filters.
    if (searchBean == null)
      searchBean = new TemplateLibrarySearchBean();
    sessionMap.put("core_templ_library_search_bean", searchBean);
  }

  public ArrayList<SelectItem> getApplicableToList()
  {
    // An empty or null cached list gives a fresh empty list each call; that list is not stored in
    // the field.
    if (applicableToList != null && applicableToList.size() != 0)
    {
      return applicableToList;
    }

    ArrayList<SelectItem> oList1 = new ArrayList<SelectItem>();
    return oList1;
  }

  /**
   * @return the template library list
   */
  public ArrayList<MonitoringTemplateLibraryTableData> getLibraryList()
  {
    return libraryList;
  }

  public void uninitialize()
  {
    // Only clears the initialized flag; the cached lists are left as they are until initializeData
    // runs again.
    setInitialized(false);
  }

  public void initializeData()
  {
    // Both caches are cleared here because fetchTemplateLibraryList refills operStausSumry only
    // when its query succeeds.
    libraryList.clear();
    operStausSumry.clear();
    // An EMSystemException from this call is not caught here, so on a failure the target types and
    // the operation status are not reloaded.
    this.fetchTemplateLibraryList();
    applicableToList = getTargetTypes();
    try
    {
      // Both exception types are swallowed because fetchOperationStatus turns SQL errors into
      // EMSystemException; the page still loads without the summary.
      fetchOperationStatus();
    }
    catch (SQLException e)
    {
      // operation status summary is optional; failures are ignored
    }
    catch (EMSystemException e)
    {
      // operation status summary is optional; failures are ignored
    }
  }

  /**
   * Runs the status count query and copies the counts for the three states compared below into
   * operationStatus. Any other status row is ignored.
   */
  private void fetchOperationStatus() throws SQLException
  {
    s_log.debug(" fetchOperationStatus - start fetch");
    Connection conn = this.getConnection();
    Statement stmt = null;
    ResultSet rset = null;
    operationStatus = new OperationStatus();
    try
    {
      stmt = conn.createStatement();

      rset = stmt.executeQuery(OPERATION_STATUS_COUNT);
      while (rset.next())
      {
        String curOperationStatus = rset.getString(1);
        if (curOperationStatus == null)
        {
          continue;
        }

        // Each status appears in only one grouped row, so a set replaces any earlier value rather
        // than adding to it.
        if (curOperationStatus.equals(OperationState.PASSED.getName()))
        {
          operationStatus.setTotalPassedCount(rset.getInt(2));
        }
        else if (curOperationStatus.equals(OperationState.PENDING.getName()))
        {
          operationStatus.setTotalPendingCount(rset.getInt(2));
        }
        else if (curOperationStatus.equals(OperationState.FAILED.getName()))
        {
          operationStatus.setTotalfailedCount(rset.getInt(2));
        }

      }
    }
    catch (SQLException e)
    {
      s_log.error("Error occured while retrieving opearation status", e);
      ResourceBundle rb =
        NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), MntrResourceBundle.class.getName());
      LocalizedMessage l = new LocalizedMessage(rb.getString("ERR_OCCUR") + ": " + e.getMessage());
      // Wraps the SQL error with the localized ERR_OCCUR text so that callers see one
      // EMSystemException type.
      throw new EMSystemException(MessageType.ERROR, l, l, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    s_log.debug(" fetchOperationStatus - END fetch");
  }

  /**
   * Calls the library procedure with the session search filters, reads the flag cursor into a set,
   * and then builds one table row per template from the main cursor. It adds the status counts of
   * every row into the summary map and sorts the list by name. On a SQL error the rows added so
   * far stay in libraryList, the summary is left unchanged, and an EMSystemException is thrown.
   */
  public void fetchTemplateLibraryList()
  {
    s_log.debug(" fetchTemplateLibraryList - start fetch");
    libraryList.clear();

    String templateGuid = null;
    String templateName = null;
    String templateDisplayName = null;
    String templateOwner = null;
    String applicableTo = null;
    String description = null;
    int completeApplyCount = 0, failedApplyCount = 0, abortedApplyCount = 0, executingApplyCount = 0, stoppedCount =
      0, suspendedCount = 0;
    String lastUpdatedBy = null;
    Timestamp lastUpdateDate = null;
    int pendingApplyCount = 0;
    int isSystem = 0;
    int showPublicTemplates = 0;
    int isDefault = 0;

    String targetTypeDisplay = null;
    int totalPendingCount = 0, totalfailedCount = 0, totalAbortedCount = 0, totalPassedCount = 0, totalExecutingCount =
      0, totalStoppedCount = 0, totalSuspendedCount = 0;

    boolean displayOrclProvided = false;
    String searchName = "";
    String searchType = "";

    Connection conn = this.getConnection();
    OracleCallableStatement ostmt = null;
    ResultSet rset = null;
    ResultSet adpSet = null;
    // Timestamps are read and formatted in the JVM default time zone, not a per-target zone.
    String tgtTZ = TimeZone.getDefault().getID();
    Map sessionMap = (Map)AdfUtil.resolveVariable("sessionScope");
    TemplateLibrarySearchBean searchBean = (TemplateLibrarySearchBean)sessionMap.get("core_templ_library_search_bean");
    if (searchBean != null)
    {
      displayOrclProvided = searchBean.isDisplayOrclProvided();
      searchName = searchBean.getSearchName();
      searchType = searchBean.getSearchType();
    }

    try
    {
      ostmt = (OracleCallableStatement)conn.prepareCall(LIBRARY_LIST);
      ostmt.clearParameters();
      // The search bean's checkbox becomes the 0/1 value bound to the fifth parameter; without a
      // bean it stays 0.
      if (displayOrclProvided == true)
      {
        showPublicTemplates = 1;
      }
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      String language = TemplateUtil.getLanguage(locale);
      String country = TemplateUtil.getCountry(locale);

      ostmt.setString(1, language);
      ostmt.setString(2, country);

      // A null or empty filter is bound as SQL NULL, not as an empty string.
      if (searchName != null && !"".equals(searchName))
      {
        ostmt.setString(3, searchName);
      }
      else
      {
        ostmt.setNull(3, Types.VARCHAR);
      }
      if (searchType != null && !"".equals(searchType))
      {
        ostmt.setString(4, searchType);
      }
      else
      {
        ostmt.setNull(4, Types.VARCHAR);
      }
      ostmt.setInt(5, showPublicTemplates);
      ostmt.registerOutParameter(6, OracleTypes.CURSOR);
      ostmt.registerOutParameter(7, OracleTypes.CURSOR);
      ostmt.setFetchSize(150);
      ostmt.execute();
      // Cursor 7 is read in full first so that each row of cursor 6 can be checked against the set
      // with one lookup.
      adpSet = (ResultSet)ostmt.getCursor(7);
      Set<String> adpTempls = new HashSet<String>();

      if (adpSet != null)
      {
        while (adpSet.next())
        {
          adpTempls.add(adpSet.getString(1));
        }
      }

      rset = (ResultSet)ostmt.getCursor(6);
      // A single Calendar is reused for every row; it fixes the time zone that getTimestamp uses
      // to read the column.
      Calendar cal = new GregorianCalendar(TimeZone.getTimeZone(tgtTZ), NLSUtil.getClientLocale());
      while (rset.next())
      {
        templateGuid = rset.getString(1);
        templateName = rset.getString(2);
        applicableTo = rset.getString(3);
        description = rset.getString(4);
        isSystem = rset.getInt(5);
        templateOwner = rset.getString(6);
        lastUpdateDate = rset.getTimestamp(7, cal);
        lastUpdatedBy = rset.getString(8);
        // Column 9 is not read; the display name comes from column 10.
        templateDisplayName = rset.getString(10);

        // Count columns are read by label, so the cursor must expose columns named exactly like
        // the status constants, plus is_default.
        pendingApplyCount = rset.getInt(PENDING);
        completeApplyCount = rset.getInt(COMPLETED);
        failedApplyCount = rset.getInt(FAILED);
        abortedApplyCount = rset.getInt(ABORTED);
        executingApplyCount = rset.getInt(EXEC);
        stoppedCount = rset.getInt(STOPPED);
        suspendedCount = rset.getInt(SUSPENDED);

        // Totals add up over all rows; for example, two templates with FAILED counts 2 and 3 give
        // FAILED 5.0 in operStausSumry.
        totalPendingCount += pendingApplyCount;
        totalfailedCount += failedApplyCount;
        totalAbortedCount += abortedApplyCount;
        totalPassedCount += completeApplyCount;
        totalExecutingCount += executingApplyCount;
        totalStoppedCount += stoppedCount;
        totalSuspendedCount += suspendedCount;

        isDefault = rset.getInt("is_default");

        targetTypeDisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(applicableTo);

        // When no localized label exists for the target type, the raw type name is shown.
        if (targetTypeDisplay == null)
        {
          targetTypeDisplay = applicableTo;
        }

        MonitoringTemplateLibraryTableData tableData =
          new MonitoringTemplateLibraryTableData(templateGuid, templateName, templateDisplayName, description,
                                                 templateOwner, applicableTo, targetTypeDisplay, pendingApplyCount,
                                                 completeApplyCount, failedApplyCount, abortedApplyCount,
                                                 executingApplyCount, stoppedCount, suspendedCount,
                                                 NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(),
                                                                                lastUpdateDate, tgtTZ, false),
                                                 lastUpdateDate, lastUpdatedBy, isSystem, isDefault,
                                                 adpTempls.contains(templateGuid));
        libraryList.add(tableData);
      }
      // All seven keys are overwritten on each successful fetch, so values left from a previous
      // fetch do not carry over.
      operStausSumry.put(FAILED, (double)(totalfailedCount));
      operStausSumry.put(PENDING, (double)(totalPendingCount));
      operStausSumry.put(ABORTED, (double)(totalAbortedCount));
      operStausSumry.put(COMPLETED, (double)totalPassedCount);
      operStausSumry.put(EXEC, (double)totalExecutingCount);
      operStausSumry.put(STOPPED, (double)(totalStoppedCount));
      operStausSumry.put(SUSPENDED, (double)(totalSuspendedCount));
    }
    catch (SQLException e)
    {
      s_log.error("Error occured while retrieving library of standards", e);
      ResourceBundle rb =
        NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), MntrResourceBundle.class.getName());
      LocalizedMessage l = new LocalizedMessage(rb.getString("ERR_OCCUR") + ": " + e.getMessage());
      throw new EMSystemException(MessageType.ERROR, l, l, e);
    }
    finally
    {
      JDBCUtil.close(ostmt, rset);
      JDBCUtil.close(adpSet);
    }

    // Sort by Name
    if (libraryList != null && libraryList.size() > 0)
    {
      // Rows are sorted here because the procedure's row order is not relied on.
      Collections.sort(libraryList, MonitoringTemplateLibraryTableData.NAME_ORDER);
    }

    s_log.debug(" fetchTemplateLibraryList - END fetch");
  }

  public int getTotalRows()
  {
    return this.libraryList != null ? this.libraryList.size() : 0;
  }

  /**
   * Calls the target-type procedure and turns each type into a SelectItem, with the localized
   * label and a fallback to the raw name. The list is sorted with TargetTypeComparator. A SQL
   * error is only logged, so the caller gets whatever was read before it, sorted.
   */
  private ArrayList<SelectItem> getTargetTypes()
  {
    ArrayList<SelectItem> oList = new ArrayList<SelectItem>();
    Connection conn = this.getConnection();
    OracleCallableStatement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(GET_TARGET_TYPES);
      stmt.registerOutParameter(1, OracleTypes.CURSOR);
      stmt.setFetchSize(150);
      stmt.execute();
      rset = (ResultSet)stmt.getCursor(1);

      while (rset.next())
      {
        String targetType = rset.getString(1);

        String targetTypeDisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
        if (targetTypeDisplay == null)
        {
          targetTypeDisplay = targetType;
        }
        oList.add(new SelectItem(targetType, targetTypeDisplay));
      }
    }
    catch (SQLException e)
    {
      s_log.error("Error occured while retrieving list of  applicable to for creating a standards ", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }

    ArrayList<SelectItem> oList1 = new ArrayList<SelectItem>();
    Collections.sort(oList, TargetTypeComparator.targetTypeComparator);
    oList1.addAll(oList);
    return oList1;

  }

  /**
   * Asks the database whether the user may delete the given template and, if so, which apply
   * executions are pending for it. The result is left in privMap for deleteTemplate and
   * getPrivMap. Every exception is logged and swallowed, leaving privMap null.
   */
  public void computeTemplatePrivileges(MonitoringTemplateLibraryTableData data)
  {
    String templateName = data.getTemplateName();
    String templateType = data.getApplicableTo();
    String eventName = "confirmDelete";
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet resultSet = null;
    int hasPriv = 0;
    int allPendingChanges = 0;
    HashMap executionIDs = new HashMap();
    // Cleared first so that a denied or failed check never leaves the previous template's
    // execution IDs behind.
    privMap = null;

    try
    {
      conn = getConnection();
      stmt =
        (OracleCallableStatement)conn.prepareCall("begin emd_mntr.get_has_template_priv(?,?,?,?,?,?); end;");

      stmt.clearParameters();
      stmt.setString(1, templateName);
      stmt.setString(2, templateType);
      stmt.setString(3, eventName);
      stmt.registerOutParameter(4, oracle.jdbc.driver.OracleTypes.NUMBER);
      stmt.registerOutParameter(5, oracle.jdbc.driver.OracleTypes.CURSOR);
      stmt.registerOutParameter(6, oracle.jdbc.driver.OracleTypes.NUMBER);
      stmt.setFetchSize(150);

      stmt.execute();

      hasPriv = stmt.getInt(4);

      if (hasPriv == 1)
      {
        resultSet = (ResultSet)stmt.getCursor(5);
        int execIdCol = resultSet.findColumn("execution_id");
        while (resultSet != null && resultSet.next())
        {
          String executionID = resultSet.getString(execIdCol);
          // Key and value are the same ID, so the map's values are the distinct execution IDs; a
          // repeated ID is stored once.
          if (!executionIDs.containsKey(executionID))
          {
            executionIDs.put(executionID, executionID);
          }
        }

        allPendingChanges = stmt.getInt(6);

        if (privMap == null)
        {
          privMap = new HashMap();
        }
        // Values are boxed: allPendingChanges and hasPriv are stored as Integer, and executionIDs
        // as a HashMap.
        privMap.put("allPendingChanges", allPendingChanges);
        privMap.put("hasPriv", hasPriv);
        privMap.put("executionIDs", executionIDs);
      }
    }
    catch (Exception e)
    {
      s_log.error("Error Checking the Template Privs", e);
    }
    finally
    {
      JDBCUtil.close(resultSet);
      JDBCUtil.close(conn, stmt);
    }

  }

  /**
   * Deletes the template and commits, refreshes the library list, and, when delTemplStopFlag is
   * set, stops the apply executions that computeTemplatePrivileges stored in privMap. It returns a
   * map with a Boolean under "success" and a localized text under "returnMessage". The message
   * depends on how far the steps got and on the known database error codes.
   */
  public HashMap deleteTemplate(String templateName, boolean delTemplStopFlag, String templateTargetType)
  {
    HashMap result = new HashMap();
    boolean success = true;
    result.put("success", success);
    Exception ex = null;
    ResultSet noPrivileges = null;
    ResultSet alreadyExecuting = null;
    int noPrivilegesNum = 0;
    int alreadyExecutingNum = 0;
    boolean deleteSuccessful = false;
    boolean stopSuccessful = false;
    String errorMessage = null;
    boolean knownDeleteException = false;

    HashMap executionIDs = null;
    String returnMessage = null;
    OracleCallableStatement stmt = null;
    String sql = "begin mgmt_template.delete_template(?,?); end;";
    Connection conn = getConnection();
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle.getBundle(MonitoringTemplateMsg.class.getName(), locale);

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      int bindIndex = 0;
      stmt.clearParameters();
      bindIndex++;
      stmt.setString(bindIndex, templateTargetType);
      bindIndex++;
      stmt.setString(bindIndex, templateName);

      stmt.execute();
      // The delete is committed before the stop step, so a later failure in the stop step does not
      // undo the deletion.
      conn.commit();
      try
      {
        // A failed refresh is only logged, so the delete is still reported as done.
        this.fetchTemplateLibraryList();
      }
      catch (EMSystemException e)
      {
        s_log.error("Error refreshing template library list after delete", e);
      }

      returnMessage = MessageFormat.format(rb.getString("DELETE_SUCCESS_MSG"), templateName);

      // Without the stop flag the method returns right after the delete with the short success
      // message; the finally block still closes the statement.
      if (delTemplStopFlag == false)
      {
        result.put("success", success);
        result.put("returnMessage", returnMessage);
        return result;
      }
      deleteSuccessful = true;
      if (privMap != null)
      {
        executionIDs = (HashMap)privMap.get("executionIDs");
      }
      // If no privilege check ran, or it was denied, an empty array is passed and both result
      // cursors are expected to count zero.
      if (executionIDs == null)
      {
        executionIDs = new HashMap();
      }
      JDBCUtil.close(stmt);
      Collection executionIDsCollection = executionIDs.values();
      String[] executionIDsArray = new String[executionIDs.size()];
      executionIDsCollection.toArray(executionIDsArray);

      stmt =
        (OracleCallableStatement)conn.prepareCall("begin mgmt_target_update.stop_executions( p_execution_ids => ?,                                           p_target_name_cursor => ?,                                           p_execution_id_cursor => ?,                                           p_priv_name => ?); end; ");

      // The IDs are bound as the database collection type MGMT_JOB_GUID_ARRAY, so they must be
      // strings in the form that type accepts.
      ArrayDescriptor executionIDsArrayDesc = ArrayDescriptor.createDescriptor("MGMT_JOB_GUID_ARRAY", conn);
      ARRAY executionIDsARRAY = new ARRAY(executionIDsArrayDesc, conn, executionIDsArray);

      stmt.clearParameters();
      stmt.setArray(1, executionIDsARRAY);
      stmt.registerOutParameter(2, OracleTypes.CURSOR);
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.setString(4, "MANAGE_TARGET_METRICS");

      stmt.setFetchSize(150);
      stmt.execute();
      //If we've made it here, then consider operations stopped.
      stopSuccessful = true;

      noPrivileges = (ResultSet)stmt.getCursor(2);
      // Only the number of rows is used: targets where the user lacked the privilege, and
      // executions already running.
      while (noPrivileges != null && noPrivileges.next())
      {
        noPrivilegesNum++;
      }
      alreadyExecuting = (ResultSet)stmt.getCursor(3);
      while (alreadyExecuting != null && alreadyExecuting.next())
      {
        alreadyExecutingNum++;
      }
    }
    catch (Exception e)
    {
      ex = e;
      errorMessage = e.getMessage();
      if (e instanceof SQLException)
      {
        int errorCode = ((SQLException)e).getErrorCode();
        // Error 20778 builds a message naming the template collections that hold the template,
        // from getAssocTc; if that lookup fails, a message without the list is used.
        if (errorCode == 20778)
        {
          StringBuffer tcSbf = new StringBuffer();
          Exception exc = getAssocTc(templateName, templateTargetType, tcSbf);
          if (exc == null)
          {
            returnMessage =
                MessageFormat.format(rb.getString("TEMPLATE_ASSOC_TC_DELETE_ERROR_MESSAGE"), templateName,
                                     tcSbf.toString());
          }
          else
          {
            returnMessage =
                MessageFormat.format(rb.getString("TEMPLATE_ASSOC_TC_DELETE_ERROR_MESSAGE_2"), templateName);
          }
          knownDeleteException = true;
        }

        // This is a separate if from the 20778 check above; an else-if chain links only 20775 and
        // 20221.
        if (errorCode == 20775)
        {
          returnMessage = MessageFormat.format(rb.getString("TEMPLATE_DOES_NOT_EXIST_ERROR_MESSAGE"), templateName);
          knownDeleteException = true;
        }
        else if (errorCode == 20221)
        {
          returnMessage =
              MessageFormat.format(rb.getString("INSUFFICIENT_PRIVILEGES_DELETE_ERROR_MESSAGE"), templateName);
          knownDeleteException = true;
        }
      }
      s_log.debug("errorMessage = " + errorMessage);
      s_log.error(errorMessage, e);
    }
    finally
    {
      JDBCUtil.close(noPrivileges);
      JDBCUtil.close(alreadyExecuting);
      JDBCUtil.close(conn, stmt);
    }

    // No exception means either the stop step ran or the early return was taken, so this branch
    // covers only a completed stop call.
    if (ex == null)
    { //happy day flow
      returnMessage = MessageFormat.format(rb.getString("TEMPLATE_SUCCESSFULLY_DELETED_INFO_MESSAGE"), templateName);
      if (noPrivilegesNum == 0 && alreadyExecutingNum == 0)
      {
        returnMessage += (" " + rb.getString("STOP_APPLY_OPERATIONS_RESULT_INFO_SUCCESS"));
      }
      else
      {
        if (noPrivilegesNum > 0)
        {
          returnMessage +=
              (" " +
               MessageFormat.format(rb.getString("STOP_APPLY_OPERATIONS_RESULT_INFO_NO_PRIV"),
                                    String.valueOf(noPrivilegesNum)));
        }
        if (alreadyExecutingNum > 0)
        {
          returnMessage +=
              (" " +
               MessageFormat.format(rb.getString("STOP_APPLY_OPERATIONS_RESULT_INFO_ALREADY_EXECUTING"),
                                    String.valueOf(alreadyExecutingNum)));
        }

        if (noPrivilegesNum > 0 || alreadyExecutingNum > 0)
        {
          // For example, 5 stored IDs with 1 no-privilege row and 2 already-executing rows report
          // 2 stopped; if the counts reach the total, that sentence is left out.
          int successfulStopOperations = executionIDs.size() - noPrivilegesNum - alreadyExecutingNum;
          if (successfulStopOperations > 0)
          {
            returnMessage +=
                (" " +
                 MessageFormat.format(rb.getString("STOP_APPLY_OPERATIONS_RESULT_INFO_REMAINING_SUCCESS"),
                                      String.valueOf(successfulStopOperations)));
          }
        }
      }
    }
    else
    {
      // A known error code keeps the specific message set in the catch block; any other failure
      // before the delete finished gets the generic stop-jobs error.
      if (!deleteSuccessful)
      {
        if (!knownDeleteException)
        {
          returnMessage = MessageFormat.format(rb.getString("DELETE_TEMPLATE_STOP_JOBS_ERROR_MESSAGE"), templateName);
        }
      }
      else if (!stopSuccessful)
      {
        returnMessage = MessageFormat.format(rb.getString("DELETE_TEMPLATE_STOP_JOBS_ERROR_MESSAGE_2"), templateName);
      }
      else
      {
        returnMessage = MessageFormat.format(rb.getString("DEL_INTERNAL_ERROR"), templateName);
      }
      success = false;
    }

    result.put("success", success);
    result.put("returnMessage", returnMessage);
    return result;
  }


  /**
   * Looks up the template GUID and appends the names of the template collections that contain it
   * to tcSbf, separated by commas; for example, names A and B give "A, B". It returns null on
   * success, or the exception that stopped it, which is logged.
   */
  public Exception getAssocTc(String templateName, String templateTargetType, StringBuffer tcSbf)
  {
    Exception ex = null;
    RAW templateGuidRaw = null;
    OracleCallableStatement stmt = null;
    String sql = "begin ? := mgmt_template.get_template_guid(?, ?); end;";
    Connection conn = getConnection();
    // Passed unchanged as the entity-type argument of getTcsContainingEntity.
    int entityType = 1;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      int bindIndex = 0;
      stmt.clearParameters();
      bindIndex++;
      stmt.registerOutParameter(bindIndex, OracleTypes.RAW);
      bindIndex++;
      stmt.setString(bindIndex, templateTargetType);
      bindIndex++;
      stmt.setString(bindIndex, templateName);

      stmt.execute();
      templateGuidRaw = stmt.getRAW(1);
      // A null GUID leaves tcSbf empty and still returns null.
      if (templateGuidRaw != null)
      {
        List tcList = TemplateTypeUtil.getTcsContainingEntity(conn, entityType, templateGuidRaw.stringValue());
        if (tcList != null)
        {
          Iterator iter = tcList.iterator();
          while (iter.hasNext())
          {
            String tcName = (String)iter.next();
            // The separator is added only after the first name, so the list has no leading comma
            // even when tcSbf starts empty.
            if (tcSbf.length() == 0)
            {
              tcSbf.append(tcName);
            }
            else
            {
              tcSbf.append(", " + tcName);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.error("Error while getting TemplateTypeUtil.getTcsContainingEntity during Delete Template", e);
      ex = e;
      return ex;
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }

    return ex;
  }

  //import file
  public void setImportFile(InputStream file)
  {
    this.importFile = file;
  }

  public InputStream getImportFile()
  {
    return this.importFile;
  }

  public void setImportFileName(String importFileName)
  {
    this.importFileName = importFileName;
  }

  public String getImportFileName()
  {
    return this.importFileName;
  }

  /**
   * Null until a privilege check succeeds; see computeTemplatePrivileges for the keys and the
   * types of their values.
   */
  public HashMap getPrivMap()
  {
    return privMap;
  }

  public HashMap<String, Double> getOperStausSumry()
  {
    return operStausSumry;
  }

  public OperationStatus getOperationStatus()
  {
    return operationStatus;
  }

}
