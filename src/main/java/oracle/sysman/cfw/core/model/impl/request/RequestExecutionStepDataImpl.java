/*
 * Holds the data for one step of a request's execution: its id, name, status, begin and end dates,
 * child steps, and two logs. The constructor copies the executable log into the step log only for
 * steps that are not executable-log steps. getExecutableLog loads the log on first use when none
 * was supplied. It reads the step's output or error text from the job step history view, caches
 * the result, then turns newlines into HTML line breaks. getTimeTakenByStep works out whole
 * seconds from the two dates whenever both are set.
 */
package oracle.sysman.cfw.core.model.impl.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStepName;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class RequestExecutionStepDataImpl
  implements RequestExecutionStepData {
  private String stepId;
  private RequestStepName stepName;
  private String stepLog;
  private String executableLog;
  /**
   * Character limit passed to dbms_lob.substr for both the output and error columns, so each
   * fetched log holds at most 4000 characters.
   */
  private static long MAX_LOG_SIZE = 4000;
  private String statusDisplay;
  private Date beginDate;
  private Date endDate;
  private String status;
  private String displayableStepName;
  /**
   * When false, the constructor also uses the supplied log as the step log.
   */
  private boolean executableLogStep;
  /**
   * Held in seconds; the getter overwrites it whenever both dates are present.
   */
  private long timeTakenByStep;
  private List<RequestExecutionStepData> children;

  private static final String RESOURCE_BUNDLE_FILE = "oracle.sysman.cfw.core.model.CfwCorePojoMsg";

  public RequestExecutionStepDataImpl() {
  }

  public RequestExecutionStepDataImpl(String stepId, RequestStepName stepName, String displayableStepName, String executableLog,
    String statusDisplay, Date beginDate, Date endDate, String status, boolean executableLogStep) {
    this.stepId = stepId;
    this.stepName = stepName;
    this.displayableStepName = displayableStepName;
    this.executableLog = executableLog;
    this.statusDisplay = statusDisplay;
    this.beginDate = beginDate;
    this.endDate = endDate;
    this.status = status;
    this.executableLogStep = executableLogStep;
    // For executable-log steps stepLog stays null until setStepLog is called.
    if (!executableLogStep) {
      this.stepLog = executableLog;
    }
  }

  public String getStepId() {
    return this.stepId;
  }

  @Override
  public RequestStepName getStepName() {
    return this.stepName;
  }

  public String getStepLog() {
    return this.stepLog;
  }

  private static String getTextOutput(BufferedReader reader, long offset, long maxSize)
    throws IOException {
    long outputSize = 0;
    StringBuffer output = new StringBuffer();
    long seek = offset;
    if (seek > 0)
      reader.skip(seek);
    while (outputSize < maxSize) {
      String currLine = reader.readLine();
      if (currLine != null) {
        outputSize += currLine.length();
        if (outputSize > maxSize) {
          int overflow = (int) (outputSize - maxSize);
          currLine = currLine.substring(0, currLine.length()
            - overflow);
        }
        output.append(currLine);
        output.append(System.getProperty("line.separator"));
      } else {
        break;
      }
    }
    return output.toString();
  }

  public String getStatusDisplay() {
    return this.statusDisplay;
  }

  @Override
  public Date getBeginDate() {
    return this.beginDate;
  }

  @Override
  public Date getEndDate() {
    return this.endDate;
  }

  @Override
  public String getStatus() {
    return this.status;
  }

  public void setStatusDisplay(String statusDisplay) {
    this.statusDisplay = statusDisplay;
  }

  public void setBeginDate(Date beginDate) {
    this.beginDate = beginDate;
  }

  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  public void setDisplayableStepName(String displayableStepName) {
    this.displayableStepName = displayableStepName;
  }

  public String getDisplayableStepName() {
    return this.displayableStepName;
  }

  public void setExecutableLog(String executableLog) {
    this.executableLog = executableLog;
  }

  public String getExecutableLog() {
    if (executableLog == null) {
      ResultSet rs = null;
      Connection conn = null;
      PreparedStatement stmt = null;
      // This banner is kept when stepId is null, when no row matches, when both columns are null,
      // or when the query throws SQLException.
      String log = "*********** " + LocalizeUtil.getLocalizedString("NO_LOG_AVAILABLE", RESOURCE_BUNDLE_FILE) + " ********** \n";
      // The job id is bound as a hex string and converted with hextoraw; substr(col, 4000, 1)
      // takes the first 4000 characters of each LOB.
      String sql = "select  dbms_lob.substr(output, " + MAX_LOG_SIZE + ", 1) as output, "
        + "dbms_lob.substr(error, " + MAX_LOG_SIZE + ", 1) as error " + "from mgmt$job_step_history "
        + "where job_id = hextoraw(?) ";
      if (stepId != null) {
        try {
          conn = EMExecutionContext.getExecutionContext().getConnection();
          long totalSize = 0;
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, stepId);
          rs = stmt.executeQuery();
          if (rs.next()) {
            String output = rs.getString(1);
            String error = rs.getString(2);
            // Output text wins: the error text is shown only when output is null.
            if (output != null) {
              log = "************ " + LocalizeUtil.getLocalizedString("OUTPUT_LOG_HEADER", RESOURCE_BUNDLE_FILE) + " *********** \n";
              log += output;
            } else if (error != null) {
              log = " *********** " + LocalizeUtil.getLocalizedString("ERROR_LOG_HEADER", RESOURCE_BUNDLE_FILE) + " ********** \n";
              log += error;
            }
          }
        } catch (SQLException e) {
          e.printStackTrace();
        } finally {
          // Only the statement and result set are passed here; the connection comes from the
          // execution context.
          JDBCUtil.close(stmt, rs);
        }
      }
      // The result is cached, including the fallback banner, so later calls skip the query.
      this.executableLog = log;
    }
    // The converted text is stored back into the field, so each call converts the value left by
    // the previous call.
    executableLog = tokenize(executableLog);
    return executableLog;
  }

  /**
   * Splits on newline and appends a break tag after every non-empty piece, printing each piece to
   * standard out. Consecutive newlines merge, so "a\n\nb" becomes "a<br/>b<br/>", and null gives
   * an empty string.
   */
  private String tokenize(String log) {
    StringBuffer sb = new StringBuffer();
    if (log != null) {
      StringTokenizer st = new StringTokenizer(log, "\n");//$NON-NLS-1$  
      while (st.hasMoreElements()) {
        String line = (String) st.nextElement();
        sb.append(line);
        System.out.println(line);
        sb.append("<br/>"); //$NON-NLS-1$  
      }
    }
    return sb.toString();
  }

  public void setExecutableLogStep(boolean executableLogStep) {
    this.executableLogStep = executableLogStep;
  }

  public boolean isExecutableLogStep() {
    return executableLogStep;
  }

  public void setTimeTakenByStep(long timeTakenByStep) {
    this.timeTakenByStep = timeTakenByStep;
  }

  /**
   * Integer division truncates toward zero: a begin of 10:00:00.000 and an end of 10:01:30.500
   * give 90500 ms, which becomes 90 seconds. If either date is null, the value last set or last
   * computed is returned.
   */
  public long getTimeTakenByStep() {
    Long timeelasped = Long.valueOf(0);
    if ((this.endDate != null) && (this.beginDate != null)) {
      timeelasped = this.endDate.getTime() - this.beginDate.getTime();
      timeTakenByStep = (timeelasped.longValue()) / 1000;
    }
    return timeTakenByStep;
  }

  public void setStepLog(String stepLog) {
    this.stepLog = stepLog;
  }

  /**
   * Returns the field as it stands, with no database load and no newline conversion.
   */
  public String getExecutableLog1() {
    return executableLog;
  }

  public void setStepId(String stepId) {
    this.stepId = stepId;
  }

  public void setChildren(List<RequestExecutionStepData> children) {
    this.children = children;
  }

  @Override
  public List<RequestExecutionStepData> getChildren() {
    return children;
  }

}
