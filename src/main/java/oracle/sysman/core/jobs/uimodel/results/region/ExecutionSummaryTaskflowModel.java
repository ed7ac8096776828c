/*
 * Builds the label and value rows shown in the summary of one job execution. A caller sets the
 * execution ID and calls regionPreTask to fix the mode. It then calls initializeData, which loads
 * the execution through ExecutionDetailsDAO, wraps it in an ExecutionSummaryModel and fills two
 * row lists: a full list, and a short list holding the status row and, outside RUNS mode, the name
 * and type rows. Each add method appends rows in a fixed order, some only in certain modes or
 * execution states. Their labels come from a locale-specific bundle that is loaded at the start of
 * initializeData. The returned strings init_model, render_view and render_error report the outcome
 * to the caller.
 */
package oracle.sysman.core.jobs.uimodel.results.region;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.uimodel.results.ExecutionDetailsDAO;
import oracle.sysman.core.jobs.uimodel.results.RegionMode;
import oracle.sysman.core.jobs.uimodel.results.model.ExecutionOperationsModel;
import oracle.sysman.core.jobs.uimodel.results.model.ExecutionSummaryField;
import oracle.sysman.core.jobs.uimodel.results.model.ExecutionSummaryModel;
import oracle.sysman.core.jobs.uimodel.results.pageModel.JobRunPageDTO;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.DateTimeDuration;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.results.ResultsBean;
import oracle.sysman.eml.jobs.results.ResultsParameterInfo;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;

public class ExecutionSummaryTaskflowModel {
  private static Logger s_log = Logger.getLogger(ExecutionSummaryTaskflowModel.class);
  /**
   * Loaded from JobsResource at the start of initializeData. Every getResourceString call needs
   * it, so no add method may run before that load.
   */
  private ResourceBundle resourceBundle;
  /**
   * Size of the full list right after the status, timing and retry rows. It does not count the
   * credential, property and later rows.
   */
  private int rowCount;
  private String m_executionId;
  /**
   * Set by regionPreTask. RUNS mode leaves out the repeating and scheduled rows and the job name,
   * type, owner and description rows.
   */
  private RegionMode m_mode;
  private boolean m_detailedView = false;

  /**
   * Wraps the fetched ResultsBean. Every add method reads its values from this model.
   */
  private ExecutionSummaryModel m_execSummaryModel;
  private List<ExecutionSummaryField> m_execSummaryFields;
  /**
   * Holds the same row objects that are also in the full list, not copies, so a change to one of
   * these rows shows in both lists.
   */
  private List<ExecutionSummaryField> m_shortExecSummaryFields;
  private ExecutionOperationsModel m_execOperationsModel;
  /**
   * Built only in EXECUTIONS mode, from the console servlet path and the create URI.
   */
  private String m_createUIPath;
  private String m_currentEvent;
  private JobRunPageDTO jobRunPageDto;

  public ExecutionSummaryTaskflowModel() {

  }

  /**
   * A null mode falls back to RUNS; any other value is mapped through RegionMode.getMode. The
   * method always returns init_model.
   */
  public String regionPreTask(String mode) {
    if (mode != null) {
      this.m_mode = RegionMode.getMode(mode.toString());
    } else {
      this.m_mode = RegionMode.RUNS;
    }
    return "init_model";
  }


  /**
   * Needs m_executionId set first. It returns render_view on success. A SQLException from getting
   * the connection, fetching the details or building the rows returns render_error instead, and it
   * is logged only when finest logging is enabled.
   */
  public String initializeData() {
    try {
      resourceBundle =
          NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResource.class.getName());
      Connection conn = EMSecurityContext.getConnection();
      ResultsBean rBean =
          ExecutionDetailsDAO.fetchExecutionDetails(m_executionId, conn);

      m_execSummaryModel = new ExecutionSummaryModel(rBean);
      populateExecutionSummaryFieldData();

      // Only EXECUTIONS mode builds the create-UI path and the operations model. In other modes
      // their getters return null, or whatever an earlier call left behind.
      if (RegionMode.EXECUTIONS.equals(m_mode)) {
        this.m_createUIPath = buildViewJobDefnPath();
        this.m_execOperationsModel =
            new ExecutionOperationsModel(this.m_executionId, m_execSummaryModel.getExecutionStatus());
      }
      return "render_view";
    } catch (SQLException e) {
      if (s_log.isFinestEnabled()) {
        s_log.finest("Error while loading the execution details for: " +
          m_executionId, e);
      }
      return "render_error";
    }
  }

  /**
   * Joins the console servlet path and the create URI with a slash. The URI depends on whether the
   * job is multi-task, and correctiveAction is always false here.
   */
  private String buildViewJobDefnPath() {
    boolean multiTask = m_execSummaryModel.isMultiTaskJob();
    boolean correctiveAction = false;
    String servletContext = EMServletUtil.getConsoleServletPath(AdfUtil.servletContext());
    String createUi = JobUtil.getCreateURI(multiTask, correctiveAction);
    return servletContext + "/" + createUi;
  }

  /**
   * Creates both lists afresh on each call, so rows from an earlier load are dropped. The order of
   * the add calls below is the order in which the rows appear in the lists.
   */
  private void populateExecutionSummaryFieldData() {
    m_execSummaryFields = new ArrayList<ExecutionSummaryField>();
    m_shortExecSummaryFields = new ArrayList<ExecutionSummaryField>();

    addExecutionStatusData();
    addExecutionTimingData();
    addPreviousExecutionRetryField();
    addNextExecutionRetryField();

    // Taken part-way through the build. For example, in RUNS mode with no retry rows this is 1
    // status row plus the started, ended and running time rows, which gives 4. Outside RUNS mode,
    // with a schedule, the repeating and scheduled rows make it 6.
    rowCount = m_execSummaryFields.size();

    // Credential rows are added only when the job is not multi-task.
    if (m_execSummaryModel.isMultiTaskJob() == Boolean.FALSE) {
      // add field for job host credentials
      addCredsInfo();

    }

    //Add Runtime properties
    addRuntimeProps();
    
    // non applicable fields for recent runs mode
    if (!RegionMode.RUNS.equals(m_mode)) {
      addJobSpecificData();
    }
    addTargetsData();
    addExecutionIdData();
    addJobTypeErrorMessageField();
    addSkippedReasonField();
    addExecutionLevelErrorField();
    addJobParameterDisplayFields();
    addObjectLoggingStatus();
    addNotificationData();
  }

  private void addExecutionIdData() {
    String fieldLabel = this.getResourceString("EVENT_CONSOLE_EXECUTION_ID");
    String fieldValue = m_execSummaryModel.getExecutionId();
    m_execSummaryFields.add(createExecutionSummaryField(fieldLabel, fieldValue));
  }

  /**
   * Picks between a multi-value row and a single large-parameter row, depending on whether the
   * targets string contains a comma.
   */
  private void addTargetsData() {
    String fieldLabel = this.getResourceString("SUMMARY_JOB_TARGETS");
    String fieldValue = m_execSummaryModel.getTargetsStr();
    ExecutionSummaryField summaryField;
    // For a value with a comma, split yields one list entry per target under the
    // SUMMARY_JOB_TARGETS label; for example "db1,db2" gives db1 and db2. A single, empty or null
    // value instead gets the SELECT_TARGET_LOV_FIELD_LABEL label.
    if (!LangUtil.isEmpty(fieldValue) && fieldValue.indexOf(",") != -1 ) {
      String[] fieldValuesArray = fieldValue.split(",");
      summaryField = createExecutionSummaryFieldWithListValues(fieldLabel, Arrays.asList(fieldValuesArray));
    } else
    {
        fieldLabel = this.getResourceString("SELECT_TARGET_LOV_FIELD_LABEL");
        summaryField = createLargeParamExecutionSummaryField(fieldLabel, fieldValue);
    }
    m_execSummaryFields.add(summaryField);
  }

  /**
   * The name and type rows also go into the short list. The owner and description rows go only
   * into the full list, and a null description is shown as an empty string.
   */
  private void addJobSpecificData() {    
      String fieldLabel = this.getResourceString("NAME");
      String fieldValue = m_execSummaryModel.getJobName();
      ExecutionSummaryField nameField = createExecutionSummaryField(fieldLabel, fieldValue);
      m_execSummaryFields.add(nameField);
      m_shortExecSummaryFields.add(nameField);


      fieldLabel = this.getResourceString("SUMMARY_JOB_TYPE");
      fieldValue = resolveJobTypeDisplayString(m_execSummaryModel.getJobtype(),
          m_execSummaryModel.getJobTypeCategory());
      ExecutionSummaryField typeField = createExecutionSummaryField(fieldLabel, fieldValue);
      m_execSummaryFields.add(typeField);
      m_shortExecSummaryFields.add(typeField);
      
      fieldLabel = this.getResourceString("SUMMARY_JOB_OWNER");
      fieldValue = m_execSummaryModel.getJobOwner();
      m_execSummaryFields.add(createExecutionSummaryField(fieldLabel, fieldValue));
      
      fieldLabel = this.getResourceString("SUMMARY_JOB_DESC");
      fieldValue = m_execSummaryModel.getJobDescription();
      if (fieldValue == null) {
          fieldValue = "";
      }
      m_execSummaryFields.add(createExecutionSummaryField(fieldLabel, fieldValue));
  }

  /**
   * Each credential map adds one row from its text and value entries. With no credentials, a
   * single row shows JOB_NO_CRED_USAGE_MSG, which is read from a separate JobsResourceMsg bundle.
   */
  private void addCredsInfo() {
    List<Map<String, String>> listOfCreds = m_execSummaryModel.getCredInfo();

    if (!LangUtil.isEmpty(listOfCreds)) {
      for (Map<String, String> hm : listOfCreds) {
        String fieldLabel = hm.get("text");
        String fieldValue = hm.get("value");
        m_execSummaryFields.add(createExecutionSummaryField(fieldLabel, fieldValue));
      }
    } else {
      String fieldLabel = this.getResourceString("CREATE_JOB_HOST_CREDENTIALS");
      ResourceBundle resBundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResourceMsg.class.getName());
      String fieldValue = resBundle.getString("JOB_NO_CRED_USAGE_MSG");
      m_execSummaryFields.add(createExecutionSummaryField(fieldLabel, fieldValue));
    }
  }
  
  /**
   * Adds one row per runtime property that has a non-empty value, in the map's iteration order.
   * The property key is used as the label, except for max_concurrent_executions, which gets a
   * localized label.
   */
  private void addRuntimeProps() {
    Map<String, String> mapOfProps = m_execSummaryModel.getRuntimeProps();
    if (!LangUtil.isEmpty(mapOfProps)) {
      for (Map.Entry<String, String> entry : mapOfProps.entrySet()) {
        String fieldLabel = entry.getKey();
        String fieldValue = entry.getValue();
        if(!LangUtil.isEmpty(fieldValue)) {
          if ( fieldLabel.equals("max_concurrent_executions")) {
            fieldLabel = this.getResourceString("JOB_PROPERTY_CONCURRENT_EXEC");
          }
          m_execSummaryFields.add(createExecutionSummaryField(fieldLabel, fieldValue));
        }
      }
    }
  }

  /**
   * Converts the numeric execution status into a Status to get its localized text and its image.
   * The same row object goes into both lists.
   */
  private void addExecutionStatusData() {
    String fieldLabel = this.getResourceString("SUMMARY_STATUS");
    Status status = Status.get(m_execSummaryModel.getExecutionStatus());
    String fieldValue = status.getString(AdfUtil.getClientLocale());
    String fieldImage = JobUtil.getStatusImage(status);
    ExecutionSummaryField summField = createExecutionSummaryField(fieldLabel, fieldValue);
    summField.setFieldImage(fieldImage);
    m_execSummaryFields.add(summField);
    m_shortExecSummaryFields.add(summField);
  }

  /**
   * Outside RUNS mode, adds a repeating row when a schedule exists, and in that mode always adds a
   * scheduled-time row. In every mode it then adds the started, ended and running time rows.
   */
  private void addExecutionTimingData() {
    // non applicable fields for recent runs mode
    if (!RegionMode.RUNS.equals(m_mode)) {
      Schedule schedule = m_execSummaryModel.getSchedule();
      if (schedule != null) {
        String fieldLabel = this.getResourceString("JOBS_TABLE_HEADER_REPEATING");
        TimeZoneInfo tz = schedule.getTimeZoneInfo();
        //Use this property if the tzFormatType needs to be set for timeZones of execution window
        if (tz != null) {
          // Sets display mode 0 on the schedule's time zone before toString below renders the
          // schedule as text.
          tz.setTimezoneDisplayMode(0);
        }
        String fieldValue = schedule.toString(AdfUtil.getClientLocale());
        // Goes through the public addToExecutionSummaryFields, which appends the same kind of
        // plain row as the direct adds around it.
        addToExecutionSummaryFields(fieldLabel, fieldValue);
      }
      String fieldLabel = this.getResourceString("SUMMARY_SCHEDULED");
      String fieldValue =
          JobUtil.getFormattedReposDate(m_execSummaryModel.getScheduledTime(),
                                        m_execSummaryModel.getScheduleTimeZone(),
                                        (HttpServletRequest) AdfUtil.servletRequest());
      m_execSummaryFields.add(createExecutionSummaryField(fieldLabel, fieldValue));
    }

    String fieldLabel = this.getResourceString("SUMMARY_STARTED");
    String fieldValue = JobUtil.getFormattedReposUTCDate(m_execSummaryModel.getStartTime(),
                                                         m_execSummaryModel.getExecutionTimeZone(), AdfUtil.getClientLocale());
    m_execSummaryFields.add(createExecutionSummaryField(fieldLabel, fieldValue));

    fieldLabel = this.getResourceString("JOBS_TABLE_HEADER_ENDED");
    fieldValue = JobUtil.getFormattedReposUTCDate(m_execSummaryModel.getEndTime(),
                                                  m_execSummaryModel.getExecutionTimeZone(), AdfUtil.getClientLocale());
    m_execSummaryFields.add(createExecutionSummaryField(fieldLabel, fieldValue));

    fieldLabel = this.getResourceString("SUMMARY_RUNNING_TIME");
    // With no start time, the running time row is still added, but its value is empty instead of a
    // formatted elapsed time.
    if (m_execSummaryModel.getStartTime() != null) {
      DateTimeDuration dtd = new DateTimeDuration( m_execSummaryModel.getElapsedTime(), AdfUtil.getClientLocale());
      fieldValue = dtd.getLongDuration();
    } else {
      fieldValue = "";
    }
    m_execSummaryFields.add(createExecutionSummaryField(fieldLabel, fieldValue));
  }

  /**
   * Adds a row only for a positive notification count. Its label and its YES value come from two
   * further bundles, and the row is marked as a notification.
   */
  private void addNotificationData() {
    int notiCount = m_execSummaryModel.getNotificationCount();
    if (notiCount > 0) {
      ResourceBundle notifRB = NLSUtil.getBundle(AdfUtil.getClientLocale(), NotifMsg.class.getName());
      String fieldLabel = notifRB.getString("NOTIFICATION");
      ResourceBundle commonRB = NLSUtil.getBundle(AdfUtil.getClientLocale(), CommonResourceBundle.class.getName());
      String fieldValue = commonRB.getString("YES");
      ExecutionSummaryField notifField = createLargeParamExecutionSummaryField(fieldLabel, fieldValue);
      notifField.setNotification(true);
      m_execSummaryFields.add(notifField);
    }
  }

  /**
   * Needs both the previous execution ID and the previous start time to be non-null. The row
   * carries the previous execution ID as its field ID.
   */
  private void addPreviousExecutionRetryField() {
    if (m_execSummaryModel.getRetryPreviousExecId() != null &&
        m_execSummaryModel.getRetryPreviousStartTime() != null) {
      String fieldLabel = this.getResourceString("SUMMARY_JOB_RETRY_PREV_EXEC");
      Locale locale = AdfUtil.getClientLocale();
      String fieldValue = m_execSummaryModel.getRetryPreviousStartTime(locale);
      ExecutionSummaryField sf =
        createExecutionSummaryFieldWithData(fieldLabel, fieldValue, m_execSummaryModel.getRetryPreviousExecId());
      m_execSummaryFields.add(sf);
    }
  }

  /**
   * Depends only on the formatted next start time being non-empty. The next execution ID is
   * attached as the field ID, whatever its value.
   */
  private void addNextExecutionRetryField() {
    Locale locale = AdfUtil.getClientLocale();
    String fieldValue = m_execSummaryModel.getRetryNextStartTime(locale);
    if (!LangUtil.isEmpty(fieldValue)) {
      String fieldLabel = this.getResourceString("SUMMARY_JOB_RETRY_NEXT_EXEC");
      ExecutionSummaryField sf =
        createExecutionSummaryFieldWithData(fieldLabel, fieldValue, m_execSummaryModel.getRetryNextExecId());
      m_execSummaryFields.add(sf);
    }
  }

  /**
   * Needs a positive status code, category 1 and execution status 3, 4 or 5. Status 5 switches the
   * label from INFO_MSG to WARNING_MSG. For example, code 7, category 1 and status 4 give an
   * INFO_MSG row.
   */
  private void addJobTypeErrorMessageField() {
    int statusCode = m_execSummaryModel.getStatusCode();
    int statusCodeCategory = m_execSummaryModel.getStatusCodeCategory();
    int execStatus = m_execSummaryModel.getExecutionStatus();
    if ( statusCode > 0 && statusCodeCategory == 1 &&
        ( (execStatus == 5) ||
            (execStatus == 4) ||
            (execStatus == 3) )  ) {
      String fieldLabel = this.getResourceString("INFO_MSG");
      if (execStatus == 5) {
        fieldLabel = this.getResourceString("WARNING_MSG");
      }
      String fieldValue =
        JobUtil.getLocalizedJobTypeErrMsg((HttpServletRequest) AdfUtil.servletRequest(),
                                          statusCode,
                                          m_execSummaryModel.getJobtype());
      m_execSummaryFields.add(createLargeParamExecutionSummaryField(fieldLabel, fieldValue));
    }
  }

  /**
   * This row is always added. Its value stays null unless the status is 18 with a positive status
   * detail that maps to a skipped-reason key, which is then looked up in the bundle.
   */
  private void addSkippedReasonField() {
    String fieldLabel = this.getResourceString("SKIPPED_REASON");
    String fieldValue = null;
    if (m_execSummaryModel.getExecutionStatus() == 18) {
      if (m_execSummaryModel.getStatusDetail() > 0) {
        String skippedReasonID =
          JobUtil.getSkippedReasonID(m_execSummaryModel.getStatusDetail());
        if (skippedReasonID != null) {
          fieldValue = this.getResourceString(skippedReasonID);
        }
      }
    }
    m_execSummaryFields.add(createExecutionSummaryField(fieldLabel, fieldValue));
  }

  private void addExecutionLevelErrorField() {
    String[] executionOutputIds = m_execSummaryModel.getOutputIds();
    String fieldLabel = this.getResourceString("ERROR");
    String fieldValue = null;
    if (!LangUtil.isEmpty(executionOutputIds)) {
      // outputIds serves only to test whether any output ID is non-null. For example, {null, "a"}
      // builds ",'a'", which is non-blank. The whole array is then passed to
      // getExecutionLevelErrors.
      String outputIds = "";
      for (int i = 0; i < executionOutputIds.length; i++) {
        if (executionOutputIds[i] != null) {
            outputIds = outputIds + (i == 0 ? "'" + executionOutputIds[i]  + "'" : ",'" + executionOutputIds[i]  + "'");
        }
      }

      if ( outputIds != null && outputIds.trim().length() > 0) {
        try {
          fieldValue =
              JobUtil.getExecutionLevelErrors((HttpServletRequest) AdfUtil.servletRequest(), executionOutputIds);
        } catch (Exception ex) {
          s_log.finest("Exception while fetching the execution level errors ", ex);
         }
      }
    }
    if (fieldValue != null) {
      int execStatus = m_execSummaryModel.getExecutionStatus();
      // For statuses 1 and 2, MessageFormat wraps the error text in the SUMMARY_STEP_RETRY_MESSAGE
      // pattern. Other statuses show the text as it is.
      if ((execStatus == 2) ||
          (execStatus == 1)) {
        fieldValue =
            MessageFormat.format(this.getResourceString("SUMMARY_STEP_RETRY_MESSAGE"),
                                 fieldValue);
      }
      m_execSummaryFields.add(createLargeParamExecutionSummaryField(fieldLabel, fieldValue));
    }
  }

  /**
   * Encrypted parameters are masked with asterisks. Types 0 and 1 show their scalar value, with
   * null shown as empty. Type 2 values are fetched by their large-value ID.
   */
  private void addJobParameterDisplayFields() {
    ExecutionSummaryField summaryField = null;
    List<ResultsParameterInfo> jobDispParameters =  m_execSummaryModel.getJobParmeter();

    String jobType = m_execSummaryModel.getJobtype();
    HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
    // A parameter whose type is not 0, 1 or 2 and is not encrypted gets no field, so no row is
    // added for it.
    for (ResultsParameterInfo param : jobDispParameters) {
        // Reset on each pass so that a parameter matching no branch does not add the previous
        // parameter's row again.
        summaryField = null;
        String fieldLabel = param.getDisplayName(request, jobType);
        String scalarValue = param.getParameterValue();

        String fieldValue = null;
        if (param.getEncrypted()) {
          fieldValue = "******";
          summaryField = createLargeParamExecutionSummaryField(fieldLabel, fieldValue);
        } else
        {
          // parameter types 1 and 0 are scalar values, 2 is a large value
          if (param.getParameterType() == 1 ||
              param.getParameterType() == 0) 
          {
              if(scalarValue == null ) scalarValue = "";
              fieldValue = scalarValue;
              summaryField = createLargeParamExecutionSummaryField(fieldLabel, fieldValue);
          } else if (param.getParameterType() == 2)  {
              //Long Param- eager fetch
              if ( param.getLargeValue() == null ) {
                  fieldValue = "";
                  summaryField = createLargeParamExecutionSummaryField(fieldLabel, fieldValue);
              } else {
                  String largeParamGuid = param.getLargeValue();
                  // Each large value triggers its own DAO fetch while the rows are being built.
                  List<String> lValue = ExecutionDetailsDAO.fetchLargeParameterData(largeParamGuid);

                  // An empty list is set to null so that empty and null both end in the same row
                  // with a null value and the false flag.
                  if (lValue != null && lValue.isEmpty()) {
                      lValue = null;
                  }

                  if (lValue == null || lValue.isEmpty()) {
                      summaryField = new ExecutionSummaryField(fieldLabel, null, false) ;
                  } else if ( lValue.size() < 2 ) {
                      // A one-element list shows that element as the row's value.
                      summaryField = new ExecutionSummaryField(fieldLabel, lValue.get(0), true);
                  } else {
                      // With two or more elements, the row shows the first element with ...
                      // appended to its truncated text, and also keeps the whole list and the
                      // large-value ID. For example, three lines show line one followed by ....
                      summaryField = new ExecutionSummaryField(fieldLabel, lValue.get(0), true);
                      summaryField.setFieldTruncatedValue(summaryField.getFieldTruncatedValue()+"...");
                      summaryField.setLargeParam(true);
                      summaryField.setLargeValue(lValue);
                      summaryField.setFieldId(param.getLargeValue());
                  }
              }
          }
      }
      if (summaryField != null) {
        m_execSummaryFields.add(summaryField);
      }
    }
  }

  /**
   * Asks the DAO whether this execution is at debug level, and adds the row only when it is.
   */
  private void addObjectLoggingStatus() {
    boolean debugEnabled =
      ExecutionDetailsDAO.isExecutionInDebugLevel(m_execSummaryModel.getExecutionId());
    if (debugEnabled) {
      String fieldLabel = this.getResourceString("DEBUG_LOGGING_STATUS_TEXT");
      String fieldValue = this.getResourceString("DEBUG_LOGGING_STATUS_VALUE");
      m_execSummaryFields.add(createExecutionSummaryField(fieldLabel, fieldValue));
    }
  }

  /**
   * Builds a multi-value row; addTargetsData uses it for comma-separated targets.
   */
  private ExecutionSummaryField createExecutionSummaryFieldWithListValues(String fieldLabel,
                                                                         List<String> fieldValues) {
    ExecutionSummaryField summaryField =
      new ExecutionSummaryField(fieldLabel, fieldValues );
    return summaryField;
  }

  /**
   * Differs from createExecutionSummaryField only in passing true, instead of false, as the third
   * constructor argument.
   */
  private ExecutionSummaryField createLargeParamExecutionSummaryField(String fieldLabel,
                                                                      String fieldValue) {
    ExecutionSummaryField summaryField =
      new ExecutionSummaryField(fieldLabel, fieldValue, true);
    return summaryField;
  }


  private ExecutionSummaryField createExecutionSummaryField(String fieldLabel,
                                                            String fieldValue) {
    ExecutionSummaryField summaryField =
      new ExecutionSummaryField(fieldLabel, fieldValue, false);
    return summaryField;
  }


  /**
   * A plain row that also carries an ID; the retry rows use it to hold the related execution ID.
   */
  private ExecutionSummaryField createExecutionSummaryFieldWithData(String fieldLabel,
                                                                    String fieldValue, String fieldId) {
    ExecutionSummaryField summaryField = createExecutionSummaryField(fieldLabel, fieldValue);
    summaryField.setFieldId(fieldId);
    return summaryField;
  }


  /**
   * Throws NullPointerException if initializeData has not loaded the bundle yet, and
   * MissingResourceException for a key the bundle lacks.
   */
  private String getResourceString(String resourceID) {
    return resourceBundle.getString(resourceID);
  }

  /**
   * Job type category 3 gets the fixed multi-task label. Any other category gets the localized
   * label for the job type string.
   */
  private String resolveJobTypeDisplayString(String jobType, int jobTypeCategory) {
    String jobTypeDisplayString;
    if (jobTypeCategory == 3) {
      jobTypeDisplayString =
          this.getResourceString("MULTI_TASK_JOB_TYPE");
    } else {
      jobTypeDisplayString =
          JobUIUtil.getLocalizedJobTypeLabel((HttpServletRequest) AdfUtil.servletRequest(),
                                             jobType);
    }
    return jobTypeDisplayString;
  }

  /**
   * Appends a plain row to the full list. It needs the list that initializeData creates, so
   * calling it earlier fails.
   */
  public void addToExecutionSummaryFields(String fieldLabel, String fieldValue) {
    m_execSummaryFields.add(createExecutionSummaryField(fieldLabel, fieldValue));
  }

  //getters/setters
  public List<ExecutionSummaryField> getExecSummaryFields() {
    return m_execSummaryFields;
  }

  /**
   * Returns the count taken part-way through the build, which can be smaller than the final size
   * of the full list.
   */
  public int getRowCount() {
    return rowCount;
  }

  /**
   * Fails if called before regionPreTask has set the mode.
   */
  public String getModeString() {
    return this.m_mode.getLabel();
  }


  public String getCreateUIPath() {
    return m_createUIPath;
  }


    public ExecutionOperationsModel getExecutionOperationsModel() {
        return m_execOperationsModel;
    }

    /**
     * Builds a new execution details URL on each call, from the current execution ID, the current
     * request and the servlet context.
     */
    public String getCurrentUrl() {
      HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
      String url =
        JobUtil.getExecutionDetailsAdfUrl(m_executionId, request, AdfUtil.servletContext(),
                                          true);
        return url;
    }

    public String getExecutionId() {
        return m_executionId;
    }

    public ExecutionSummaryModel getExecSummaryModel() {
        return m_execSummaryModel;
    }

    public void setCurrentEvent(String m_currentEvent) {
        this.m_currentEvent = m_currentEvent;
    }

    public String getCurrentEvent() {
        return m_currentEvent;
    }

    public void setJobRunPageDto(JobRunPageDTO jobRunPageDto) {
        this.jobRunPageDto = jobRunPageDto;
    }

    public JobRunPageDTO getJobRunPageDto() {
        return jobRunPageDto;
    }

    public void setExecutionId(String m_executionId) {
        this.m_executionId = m_executionId;
    }

  public List<ExecutionSummaryField> getShortExecSummaryFields() {
    return m_shortExecSummaryFields;
  }

  public void setDetailedView(boolean m_detailedView) {
    this.m_detailedView = m_detailedView;
  }

  public boolean isDetailedView() {
    return m_detailedView;
  }
  
  /**
   * Each call reverses the detailed-view flag by going through setDetailedView.
   */
  public void toggleDetailedView()
  {
    setDetailedView(!m_detailedView);
  }
}
