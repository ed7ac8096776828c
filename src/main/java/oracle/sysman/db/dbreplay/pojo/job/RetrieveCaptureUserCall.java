/*
 * Fetches user-call progress data for one workload capture from the target database, turns it into
 * XML and saves it to the test console for a named workload. executeCommand runs in fixed phases:
 * open the target connection, open the repository connection, read the data, then save it. Each
 * phase can set errorCode and exception, and a check after each phase stops the job with {4,
 * errorCode} once errorCode rises above -1. logError writes each failure to the warning log and to
 * the job output. getUserCallGraph builds the XML string from the query rows, and
 * saveUserCallGraph stores it through a callable statement under the key "user_calls". The finally
 * block closes the target connection.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.dbreplay.pojo.DBReplayCaptureSQLs;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * {@link CommandExecutor} for retreving user call progress data for a workload capture. The user
 * call progress data describes the rate at which the captured sessions performed database activity.
 *
 */
public class RetrieveCaptureUserCall implements CommandExecutor
{
  /**
   * Receives the warnings written by logError. Each warning is logged only when WARNING is
   * enabled.
   */
  private static final Logger m_log = Logger.getLogger(RetrieveCaptureUserCall.class);
  
  /**
   * Returns the capture's user-call rows with time rounded to a whole number and ordered by time,
   * so the XML records come out in time order. The single bind parameter is the capture id.
   */
  private static final String GET_CAPTURE_USER_CALLS_GRAPH_SQL =
      "SELECT round(time) as time, user_calls FROM TABLE(dbms_workload_capture.user_calls_graph(?))" + 
      " ORDER BY time";

  /**
   * These names give the XML its shape: one UserCallGraph root that holds one UserCallRecord per
   * row, and each record holds a seconds element and a calls element.
   */
  private static final String ELEMENT_USER_CALL_GRAPH = "UserCallGraph";
  private static final String ELEMENT_USER_CALL_RECORD = "UserCallRecord";
  private static final String ELEMENT_SECONDS = "seconds";
  private static final String ELEMENT_CALLS = "calls";
  
  /**
   * {@inheritDoc}
   */
  @Override
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    // setup procedure parameters/variables
    String targetName = (String) commandParameters.get("targetName");
    String targetType = (String) commandParameters.get("targetType");
    String dbCredRefGuid = (String) commandParameters.get("dbCredRefGUID");
    String workloadName = (String) commandParameters.get("workloadName");
    String captureIdString = (String) commandParameters.get("captureId");
    // A missing or non-numeric captureId throws NumberFormatException here, before any connection
    // is opened and outside the try blocks below.
    long captureId = Long.valueOf(captureIdString).longValue();
    
    // setup return error/status codes and error details
    Connection targetConnection = null;
    Connection repositoryConnection = null;
    Exception exception = null;
    // -1 means no failure so far. Each phase sets 2 for a connection failure, 7 for a
    // SQLException, or 3 for any other exception or a null result.
    int errorCode = -1;
    String resultString = null;

    try {
      // create the target connection
      try {
        targetConnection = DbreplayPojoUtil.createTargetConnection(targetName, targetType,
            dbCredRefGuid);
        // A null connection counts as a failure even without an exception. In that case logError
        // gets a null exception and writes only the base message.
        if (targetConnection == null) {
          errorCode = 2;
        }
      } catch (Exception e) {
        errorCode = 2;
        exception = e;
      }
      
      // check connection was created
      if (errorCode > -1) {
        String errorMessage = "Could not get connection to target " + targetName + " (" +
            targetType + ")";
        logError(errorMessage, exception, manager);
        return new int[]{4, errorCode};
      }
      
      // create the test console repository connection
      try {
        repositoryConnection = DbreplayPojoUtil.getConnection();
        if (repositoryConnection == null) {
          errorCode = 2;
        }
      } catch (Exception e) {
        errorCode = 2;
        exception = e;
      }
      
      // check test console connection was created
      if (errorCode > -1) {
        String errorMessage = "Could not get connection to EM repository";
        logError(errorMessage, exception, manager);
        return new int[]{4, errorCode};
      }
      
      // retrieve the information from the target
      try {
        // SQL errors map to 7 and any other exception, including XML parser or transformer errors,
        // maps to 3.
        resultString = getUserCallGraph(targetConnection, captureId);
      } catch (SQLException sqle) {
        errorCode = 7;
        exception = sqle;
      } catch (Exception e) {
        errorCode = 3;
        exception = e;
      }
      
      // A null result without an exception, such as when prepareStatement returns null, still
      // stops the job with code 3.
      if (resultString == null) {
        errorCode = 3;
      }
      if (errorCode > -1) {
        String errorMessage = "Could not retrieve user call progress data";
        logError(errorMessage, exception, manager);
        return new int[]{4, errorCode};
      }
      
      // save the report to the test console
      try {
        // Runs only after both connections were created and a non-null XML string was produced.
        saveUserCallGraph(repositoryConnection, resultString, workloadName);
      } catch (SQLException sqle) {
        errorCode = 7;
        exception = sqle;
      } catch (Exception e) {
        errorCode = 3;
        exception = e;
      }
      
      // check for any errors
      if (errorCode > -1) {
        String errorMessage = "Could not save user call progress data";
        logError(errorMessage, exception, manager);
        return new int[]{4, errorCode};
      }
    } finally {
      // close DB connections before exiting job
      JDBCUtil.close(targetConnection);
    }
    
    // job completed successfully
    return new int[]{5, 0};
  }

  /* 
   * Return an xml document with user call progress data for the capture.
   */
  private String getUserCallGraph(Connection targetConnection, long captureId) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    String resultString = null;
    
    try {
      // set the statement parameters
      stmt = targetConnection.prepareStatement(GET_CAPTURE_USER_CALLS_GRAPH_SQL);
      // Returning null here makes the caller stop the job with code 3.
      if (stmt == null) {
        return resultString;
      }
      stmt.setLong(1, captureId);
      
      // make the call
      resultSet = stmt.executeQuery();
      
      DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
      DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
      // root element
      Document doc = docBuilder.newDocument();
      Element rootElement = doc.createElement(ELEMENT_USER_CALL_GRAPH);
      doc.appendChild(rootElement);
      
      // Each row becomes one record. A capture with no rows still yields a non-null document with
      // an empty root, and that document is saved.
      while (resultSet.next()) {
        // Column 1 is the already-rounded time. It is written under the seconds element, and
        // column 2 is written under calls.
        long duration = Math.round(resultSet.getLong(1));
        long calls = resultSet.getLong(2);
        
        // user call record element
        Element userCallRecord = doc.createElement(ELEMENT_USER_CALL_RECORD);
        rootElement.appendChild(userCallRecord);
        
        // duration elements
        Element secondElem = doc.createElement(ELEMENT_SECONDS);
        secondElem.appendChild(doc.createTextNode(Long.toString(duration)));
        userCallRecord.appendChild(secondElem);
        
        // call elements
        Element callElem = doc.createElement(ELEMENT_CALLS);
        callElem.appendChild(doc.createTextNode(Long.toString(calls)));
        userCallRecord.appendChild(callElem);
      }
      
      // A Transformer created without a stylesheet copies the DOM unchanged into the StringWriter
      // as XML text. For example, rows (0, 12) and (60, 30) produce two UserCallRecord elements
      // holding seconds 0 with calls 12 and seconds 60 with calls 30.
      DOMSource domSource = new DOMSource(doc);
      StringWriter writer = new StringWriter();
      StreamResult result = new StreamResult(writer);
      TransformerFactory tf = TransformerFactory.newInstance();
      Transformer transformer = tf.newTransformer();
      transformer.transform(domSource, result);
      resultString = writer.toString();
    } finally {
      // close JDBC resources
      JDBCUtil.close(stmt, resultSet);
    }
    
    return resultString;
  }
  
  /* 
   * Save the user call progress data to the test console.
   */
  private void saveUserCallGraph(Connection repositoryConnection, String report,
      String workloadName) throws SQLException
  {
    OracleCallableStatement stmt = null;
    try {
      // create the statement and set the parameters
      stmt = (OracleCallableStatement) repositoryConnection.prepareCall(
          DBReplayCaptureSQLs.getUpdateCaptureReportSql());
      // If the driver returns no statement, nothing is saved and no error is raised, so the job
      // still reports success.
      if (stmt != null) {
        // The binds are the workload name, the report key "user_calls" and the XML text. The key
        // tells this data apart from other capture reports saved through the same call.
        stmt.setString(1, workloadName);
        stmt.setString(2, "user_calls");
        stmt.setString(3, report);
        
        // call the procedure
        stmt.execute();
      }
    } finally {
      // close JDBC objects
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Logs the message at WARNING, with the exception's stack when there is one, and writes it to
   * the job output. A non-empty exception message is appended after a colon, as in "Could not save
   * user call progress data: <exception message>". A null or empty one is left off.
   */
  private void logError(String errorMessage, Exception exception, CommandManager manager)
  {
    String exceptionMessage = null;
    
    // log the message
    if (exception != null) {
      if (m_log.isLoggable(Level.WARNING)) {
        m_log.warning(errorMessage, exception);
      }
      
      exceptionMessage = exception.getMessage();
    } else {
      if (m_log.isLoggable(Level.WARNING)) {
        m_log.warning(errorMessage);
      }
    }
    
    // write to the job output
    if (exceptionMessage != null && !exceptionMessage.isEmpty()) {
      errorMessage = errorMessage + ": " + exceptionMessage;
    }
    CommandHelper.writeOutput(manager, errorMessage);
  }
}
