package oracle.sysman.db.dbreplay.ui.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.db.dbreplay.model.vo.common.CaptureResultVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.model.vo.common.ReplayResultVORow;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ReportUtil
{
  private static final Logger m_log = Logger.getLogger(ReportUtil.class);


  /**
   * Private so that the class, which holds only static helpers, is never instantiated.
   */
  private ReportUtil()
  {
  }

  /**
   * Return a list of names of all ASH Analytics of a specific workload report (capture or replay)
   * by reading XML report saved in the workload.
   *
   * @param id: WORKLOAD_ID if type is capture or  TR_ID if type is replay
   * @param type: "DBReplay_Capture" or "DBReplay_Replay"
   * @return the report names found, empty if none
   */
  public static List<String> getReportList(oracle.jbo.domain.Number id, String type)
  {
    List<String> reportNameList = new ArrayList<String>();
    InputStream iStream = null;

    // The type must match exactly. Any other value leaves the stream null, and the method returns
    // an empty list.
    if ("DBReplay_Capture".equals(type)) {
      iStream = retrieveCaptureReportData(id, "capture_report_xml");
    }
    else if ("DBReplay_Replay".equals(type)) {
      iStream = retrieveReplayReportData(id, "replay_report_ash");
    }

    ////////////////////////////////////////////
    // Return an empty list if unable to retrieve the report
    if (iStream == null) {
      if (m_log.isLoggable(Level.INFO)) {
        m_log.info("Unable to retrieve workload report of type " + type + " for ID " + id);
      }
      return reportNameList;
    }

    ////////////////////////////
    // in try block, parse the data and collect the names
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Restrict external entity and DTD access while parsing the stored report
      factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      factory.setExpandEntityReferences(false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document document = builder.parse(iStream);
      Element ashReport = document.getDocumentElement();

      // The ash_report elements are looked up under the document root. An ash_report without a
      // name is logged and skipped, so the list holds only non-empty names, in document order.
      List<Element> ashReportList = XMLUtil.getElementList(ashReport, "ash_report");
      for (Element element :  ashReportList) {
        String name = element.getAttribute("name");
        if ((name == null) || (name.isEmpty())) {
          if (m_log.isLoggable(Level.INFO)) {
            m_log.info("No ASH Analytics report name found in workload report of type " + type + " for ID " + id);
          }
        }
        else {
          reportNameList.add(name);
        }
      }
    }
    catch (Exception e) {
      if (m_log.isLoggable(Level.WARNING)) {
        m_log.warning("Error occurred when parsing workload report of type " + type + " for ID " + id, e);
      }
    }
    finally {
      try {
        if (iStream != null) {
          iStream.close();
        }
      }
      catch (Exception e) {
        if (m_log.isLoggable(Level.WARNING)) {
          m_log.warning("Exception in closing file stream when parsing workload report of type " + type + " for ID " + id, e);
        }
      }
    }

    return reportNameList;
  }


  /**
   * Return ASH Analytics report for a filterMode.
   *
   * @param id: WORKLOAD_ID if type is capture or  TR_ID if type is replay
   * @param type: "DBReplay_Capture" or "DBReplay_Replay"
   * @param filterMode: type of ASH report (report name at ui becomes a filter mode)
   * @return the report content, or null if there is none for the filter mode
   */
  public static String getAshReportByFilterMode(oracle.jbo.domain.Number id, String type, String filterMode)
  {
    Map<String, String> reports = getAllAshReports(id, type);
    // Returns null when no report has this key. The whole workload report is fetched and parsed
    // again on every call.
    return reports.get(filterMode);
  }


  /**
   * Find and return all reports mapping from filterMode to ASH Analytics content.
   *
   * @param id: WORKLOAD_ID if type is capture or  TR_ID if type is replay
   * @param type: "DBReplay_Capture" or "DBReplay_Replay"
   * @return map from filter mode to report content, empty if none
   */
  public static Map<String, String> getAllAshReports(oracle.jbo.domain.Number id, String type)
  {
    Map<String, String> allAshReports = new HashMap<String, String> ();
    InputStream iStream = null;
    String infoTagName = null;

    if ("DBReplay_Capture".equals(type)) {
      iStream = retrieveCaptureReportData(id, "capture_report_xml");
      infoTagName = "capture_info";
    }
    else if ("DBReplay_Replay".equals(type)) {
      iStream = retrieveReplayReportData(id, "replay_report_ash");
      infoTagName = "replay_info";
    }

    ////////////////////////////////////////////
    // Return an empty map if unable to retrieve the report
    if (iStream == null) {
      if (m_log.isLoggable(Level.INFO)) {
        m_log.info("Unable to retrieve workload report of type " + type + " for ID " + id);
      }
      return allAshReports;
    }

    ////////////////////////////
    // in try block, parse and find the report
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Restrict external entity and DTD access while parsing the stored report
      factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      factory.setExpandEntityReferences(false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document document = builder.parse(iStream);
      Element workloadReport = document.getDocumentElement();
      List<Element> reportInfoList = XMLUtil.getElementList(workloadReport,
          infoTagName);
      // A report without the info element for its type counts as unreadable, and the returned map
      // stays empty. When type is neither known value, the stream is null and the method returns
      // earlier.
      if (reportInfoList.size() == 0) {
        throw new Exception("Error occurred when parsing workload report.");
      }

      List<Element> ashReportList = XMLUtil.getElementList(workloadReport, "ash_report");
      for (Element ashReport  :  ashReportList) {

        List<Element> reportList = XMLUtil.getElementList(ashReport, "report");
        if (reportList.size() == 0) {
          // a malformed ASH report stops the parsing of the rest of the report
          throw new Exception("Error occurred when parsing workload report.");
        }

        // Only the first report child of each ash_report is used.
        Element report = reportList.get(0);

        generateAshReportContext(ashReport, report, document, type, allAshReports);
      }
    }
    catch (Exception e) {
      if (m_log.isLoggable(Level.WARNING)) {
        m_log.warning("Error occurred when parsing workload report of type " + type + " for ID " + id, e);
      }
    }
    finally {
      try {
        if (iStream != null) {
          iStream.close();
        }
      }
      catch (Exception e) {
        if (m_log.isLoggable(Level.WARNING)) {
          m_log.warning("Exception in closing file stream when parsing workload report of type " + type + " for ID " + id, e);
        }
      }
    }

    return allAshReports;
  }


  /**
   * Returns specific filter mode xml tag label according to workload and trial report to ASH Analytics
   *
   * @param type: "DBReplay_Capture" or "DBReplay_Replay"
   * @param reportName: name of the ASH report as stored in xml data file
   * @return A String array with values
   *      0: filter mode xml tag label
   *      1: filter mode Display string for UI.
   */
  public static String[] findAshReportFilterMode(String type, String reportName)
  {
    String[] filterModeLabel = new String[2];

    // A null type throws NullPointerException here, unlike the constant-first comparisons
    // elsewhere in this class. A known type with an unknown name falls through to the derived key
    // below.
    if (type.equals("DBReplay_Capture")) {
      if ("Captured Workload SQL and Wait Events by Wait Class".equals(reportName)) {
        filterModeLabel[0] = "is_captured_wait_class";
        filterModeLabel[1] = DbreplayUiUtil.getString("WKLD_IS_CAPTURED_WAIT_CLASS");
      }
      else if ("Captured Workload SQL and Wait Events by User".equals(reportName)) {
        filterModeLabel[0] = "is_captured_user";
        filterModeLabel[1] = DbreplayUiUtil.getString("WKLD_IS_CAPTURED_USER");
      }
      else if ("Captured Workload SQL and Wait Events by Service".equals(reportName)) {
        filterModeLabel[0] = "is_captured_service";
        filterModeLabel[1] = DbreplayUiUtil.getString("WKLD_IS_CAPTURED_SERVICE");
      }
      else if ("Captured Workload SQL and Wait Events by Module".equals(reportName)) {
        filterModeLabel[0] = "is_captured_module";
        filterModeLabel[1] = DbreplayUiUtil.getString("WKLD_IS_CAPTURED_MODULE");
      }
      else if ("Captured Workload SQL and Wait Events by Container".equals(reportName)) {
        filterModeLabel[0] = "is_captured_pdb";
        filterModeLabel[1] = DbreplayUiUtil.getString("WKLD_IS_CAPTURED_PDB");
      }
      else if ("Excluded Activity SQL and Wait Events by Wait Class".equals(reportName)) {
        filterModeLabel[0] = "is_not_captured_wait_class";
        filterModeLabel[1] = DbreplayUiUtil.getString("WKLD_IS_NOT_CAPTURED_WAIT_CLASS");
      }
      else if ("Excluded Activity SQL and Wait Events by User".equals(reportName)) {
        filterModeLabel[0] = "is_not_captured_user";
        filterModeLabel[1] = DbreplayUiUtil.getString("WKLD_IS_NOT_CAPTURED_USER");
      }
      else if ("Excluded Activity SQL and Wait Events by Service".equals(reportName)) {
        filterModeLabel[0] = "is_not_captured_service";
        filterModeLabel[1] = DbreplayUiUtil.getString("WKLD_IS_NOT_CAPTURED_SERVICE");
      }
      else if ("Excluded Activity SQL and Wait Events by Module".equals(reportName)) {
        filterModeLabel[0] = "is_not_captured_module";
        filterModeLabel[1] = DbreplayUiUtil.getString("WKLD_IS_NOT_CAPTURED_MODULE");
      }
      else if ("Excluded Activity SQL and Wait Events by Container".equals(reportName)) {
        filterModeLabel[0] = "is_not_captured_pdb";
        filterModeLabel[1] = DbreplayUiUtil.getString("WKLD_IS_NOT_CAPTURED_PDB");
      }
    }

    else if (type.equals("DBReplay_Replay")) {
      if ("Replayed Workload SQL and Wait Events by Wait Class".equals(reportName)) {
        filterModeLabel[0] = "is_replayed_wait_class";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_REPLAYED_WAIT_CLASS");
      }
      else if ("Replayed Workload SQL and Wait Events by User".equals(reportName)) {
        filterModeLabel[0] = "is_replayed_user";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_REPLAYED_USER");
      }
      else if ("Replayed Workload SQL and Wait Events by Service".equals(reportName)) {
        filterModeLabel[0] = "is_replayed_service";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_REPLAYED_SERVICE");
      }
      else if ("Replayed Workload SQL and Wait Events by Module".equals(reportName)) {
        filterModeLabel[0] = "is_replayed_module";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_REPLAYED_MODULE");
      }
      else if ("Replayed Workload SQL and Wait Events by Container".equals(reportName)) {
        filterModeLabel[0] = "is_replayed_pdb";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_REPLAYED_PDB");
      }
      else if ( "Other Workload SQL and Wait Events by Wait Class".equals(reportName)) {
        filterModeLabel[0] = "is_not_replayed_wait_class";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_NOT_REPLAYED_WAIT_CLASS");
      }
      else if ( "Other Workload SQL and Wait Events by User".equals(reportName)) {
        filterModeLabel[0] = "is_not_replayed_user";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_NOT_REPLAYED_USER");
      }
      else if ( "Other Workload SQL and Wait Events by Service".equals(reportName)) {
        filterModeLabel[0] = "is_not_replayed_service";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_NOT_REPLAYED_SERVICE");
      }
      else if ( "Other Workload SQL and Wait Events by Module".equals(reportName)) {
        filterModeLabel[0] = "is_not_replayed_module";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_NOT_REPLAYED_MODULE");
      }
      else if ( "Other Workload SQL and Wait Events by Container".equals(reportName)) {
        filterModeLabel[0] = "is_not_replayed_pdb";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_NOT_REPLAYED_PDB");
      }
      else if ( "Total Workload SQL and Wait Events by Workload".equals(reportName)) {
        filterModeLabel[0] = "is_total_sql_wait_events";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_TOTAL_SQL_WAIT_EVENTS");
      }
      else if ( "Total Workload Service and Module by Workload".equals(reportName)) {
        filterModeLabel[0] = "is_total_service_module";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_TOTAL_SERVICE_MODULE");
      }
      else if ( "Total Workload User and SQL by Workload".equals(reportName)) {
        filterModeLabel[0] = "is_total_user_sql";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_TOTAL_USER_SQL");
      }
      else if ( "Total Workload User and Container by Workload".equals(reportName)) {
        filterModeLabel[0] = "is_total_user_container";
        filterModeLabel[1] = DbreplayUiUtil.getString("TR_IS_TOTAL_USER_CONTAINER");
      }
    }

    if (filterModeLabel[0] == null) {
      // Fallback key for names not in the table: lower-cased, and every character that is not a
      // word character becomes "_". For example "My Report-1" gives "my_report_1". Because of this
      // branch, index 0 is never null on return, so a null reportName throws here instead.
      filterModeLabel[0] = reportName.toLowerCase().replaceAll("[^\\w]", "_");
      filterModeLabel[1] = reportName;
    }

    return  filterModeLabel;
  }


  // Adds the ASH Analytics context elements to the report and stores it under its filter mode
  private static void generateAshReportContext(Element ashReport,
                           Element report,
                           Document document,
                           String type,
                           Map<String, String> allAshReports) throws Exception
  {
    ////////////
    // Step1: 
    // Get filter mode string to be used as the key
    // to the map to store found report.
    String reportName = ashReport.getAttribute("name");
    String [] filterModeArray = findAshReportFilterMode(type, reportName);

    // This check never fires for a non-null name, because findAshReportFilterMode always fills
    // index 0. Unknown names are stored under the derived key, not skipped.
    if (filterModeArray[0] == null) {
      if (m_log.isLoggable(Level.INFO)) {
        m_log.info("Unable to find filter mode for ASH Analytics report of type " + type + " with name " + reportName);
      }
      return;
    }


    ////////////
    // Step2: 

    // Add context attribute timezone_offset
    String timezoneOffset = report.getAttribute("timezone_offset");

    Element TZOffset = document.createElement("TZOffset");
    TZOffset.appendChild(document.createTextNode(timezoneOffset));


    // Add context attribute cpu_cores
    String cupCores = report.getAttribute("cpu_cores");

    Element info = document.createElement("info");
    info.setAttribute("id", "CPU_CORES");
    info.setAttribute("displayName", "CPU Cores");
    info.setAttribute("value", cupCores);


    // Add context attribute startTime  and  endTime
    Element reportParam = XMLUtil.getElementList(report, "report_parameters").get(0);

    // "hh" is the 1-12 hour field and the pattern has no AM/PM marker, so "12" reads as hour 0 and
    // afternoon times cannot be told from morning ones. The parse uses the JVM default time zone.
    // The timezone_offset attribute is not applied here; it is only passed on as TZOffset.
    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss MM/dd/yyyy"); 

    // existing element begin_time in “hh:mm:ss MM/dd/yyyy” format
    String beginTS = XMLUtil.getTextValuebyTagName(reportParam, "begin_time");
    // A begin_time in another format throws ParseException. That exception ends getAllAshReports
    // for every remaining ash_report, not just this one.
    Date parsedDate = dateFormat.parse(beginTS);
    long beginTSLong = parsedDate.getTime();

    Element startTime = document.createElement("startTime");
    startTime.appendChild(document.createTextNode(Long.toString(beginTSLong)));
     
    // existing element end_time in “hh:mm:ss MM/dd/yyyy” format
    String endTS = XMLUtil.getTextValuebyTagName(reportParam, "end_time");
    parsedDate = dateFormat.parse(endTS);
    long endTSLong = parsedDate.getTime();

    // Add context attributes
    Element endTime = document.createElement("endTime");
    endTime.appendChild(document.createTextNode(Long.toString(endTSLong)));

    // Insert report and body under new element report
    Element body = XMLUtil.getElementList(report, "body").get(0);
    report.removeChild(reportParam);
    report.removeChild(body);

    Element reportElement = document.createElement("report");
    reportElement.appendChild(reportParam);
    reportElement.appendChild(body);

    report.appendChild(reportElement);
    report.appendChild(startTime);
    report.appendChild(endTime);
    report.appendChild(info);
    report.appendChild(TZOffset);


    //////////////////////////////////////////////////////////////////////
    // Add context attribute filter and its name and value
    Element filterElement = document.createElement("filter");
    String filterValue = ashReport.getAttribute("filter");

    if ((filterValue == null) || (filterValue.isEmpty())) {
      // Do nothing
    } else {
      // The filter is expected as "name : value" with spaces around the colon. For example
      // "Service : SYS$USERS" gives name "Service" with displayValue and value "SYS$USERS". Any
      // other shape, such as an extra " : " or an empty side, keeps the whole string as the name
      // only. An empty filter element is still appended when the attribute is missing.
      String[] filterNameValue = filterValue.split(" : "); // name and display value
      if ((filterNameValue != null) && (filterNameValue.length == 2)
          && (filterNameValue[0] != null) && (!filterNameValue[0].isEmpty())
          && (filterNameValue[1] != null) && (!filterNameValue[1].isEmpty())) {

        filterElement.setAttribute("name",          filterNameValue[0]);
        filterElement.setAttribute("displayValue",  filterNameValue[1]);
        filterElement.setAttribute("value",         filterNameValue[1]);
      }
      else {
        filterElement.setAttribute("name",          filterValue);
      }
    }
    /////////////////////////////////////////////////////////////////////

    report.appendChild(filterElement);

    // convert to string
    String reportString = XMLUtil.convertDOMToString(report);
    // Reports whose names map to the same filter mode overwrite each other, so the last one in
    // document order wins.
    allAshReports.put(filterModeArray[0], reportString);
 }

  /**
   * Determines whether a specified workload report capture result(report) is available or not.
   * @param type The type of this workload report.
   * @param id The ID of the workload or trial.
   * @param dataName: name of the result to look for
   * @return true if the report data was found
   */
  public static boolean isReportAvailable(String type, oracle.jbo.domain.Number id, String dataName) {

    boolean retValue = false;
    InputStream iStream = null;

    // The stream is only opened to test that the data exists, then closed at once. It holds a full
    // in-memory copy of the data.
    if ("DBReplay_Capture".equals(type)) {
      iStream = retrieveCaptureReportData(id, dataName);
      if(iStream != null) {
        retValue  = true;
      }
    }
    else if ("DBReplay_Replay".equals(type)) {
      iStream = retrieveReplayReportData(id, dataName);
      if(iStream != null) {
        retValue  = true;
      }
    }

    ////////////////////////////
    // Close the input stream
    try {
      if (iStream != null) {
        iStream.close();
      }
    }
    catch (Exception e) {
      if (m_log.isLoggable(Level.WARNING)) {
        m_log.warning("Exception in closing file stream when retrieving " + dataName + " report of type " + type + " for ID " + id, e);
      }
    }

    return  retValue;
  }

  /**
   * Retrieve capture report clob data from workload repository database table 
   * @param id The ID of the workload.
   * @param dataName: name of the capture result to look for
   * @return the report content, empty if not found
   */
  public static String getCaptureReportClobData(oracle.jbo.domain.Number id, String dataName) {
    InputStream iStream = null;
    StringBuffer result = new StringBuffer();
    try {
      iStream = retrieveCaptureReportData(id, dataName);
      if(iStream != null) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(iStream, "UTF-8"));
        String line = null;
        // readLine drops line terminators, so each line is followed by a newline in the returned
        // text. On a read error, the text read so far is returned.
        while ((line = reader.readLine()) != null) {
          result.append(line).append('\n');
        }
      }
    }

    catch (Exception e) {
      if (m_log.isLoggable(Level.WARNING)) {
        m_log.warning("Error occurred when retrieving " + dataName + " report of type capture for ID " + id, e);
      }
    }
    finally {
      try {
        if (iStream != null) {
          iStream.close();
        }
      }
      catch (Exception e) {
        if (m_log.isLoggable(Level.WARNING)) {
          m_log.warning("Exception in closing file stream when retrieving " + dataName + " report of type capture for ID " + id, e);
        }
      }
    }

    return  result.toString();
  }

  /**
   * Retrieve replay report clob data from workload repository database table 
   * @param id The ID of the trial.
   * @param dataName: name of the replay result to look for
   * @return the report content, empty if not found
   */
  public static String getReplayReportClobData(oracle.jbo.domain.Number id, String dataName) {
    InputStream iStream = null;
    StringBuffer result = new StringBuffer();
    try {
      iStream = retrieveReplayReportData(id, dataName);
      if(iStream != null) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(iStream, "UTF-8"));
        String line = null;
        while ((line = reader.readLine()) != null) {
          result.append(line).append('\n');
        }
      }
    }

    catch (Exception e) {
      if (m_log.isLoggable(Level.WARNING)) {
        m_log.warning("Error occurred when retrieving " + dataName + " report of type replay for ID " + id, e);
      }
    }
    finally {
      try {
        if (iStream != null) {
          iStream.close();
        }
      }
      catch (Exception e) {
        if (m_log.isLoggable(Level.WARNING)) {
          m_log.warning("Exception in closing file stream when retrieving " + dataName + " report of type replay for ID " + id, e);
        }
      }
    }

    return  result.toString();
  }

  /**
   * Retrieve a specified capture result report(data) from workload repository database table and store it in to an inputstream
   * @param id The ID of the workload.
   * @param dataName: name of the capture result to look for
   * @return a stream over the UTF-8 report data, or null if not found
   */
  public static InputStream retrieveCaptureReportData(oracle.jbo.domain.Number id, String dataName)
  {
    InputStream iStream = null;

    try {

      ////////////////////////////////////
      // retrieve data from database
      ////////////////////////////////////

      DbReplayWorkloadVORow workload = DbreplayUiUtil.getApplicationModule().findWorkloadById(id);
      RowIterator results = workload.getCaptureResults();

      CaptureResultVORow reportResult = null;
      while (results.hasNext()) {
        CaptureResultVORow row = ((CaptureResultVORow)results.next());
        // Only the first row with a matching data name is used. A row with a null data name
        // throws, and the catch turns that into a null result.
        if (row.getDataName().equals(dataName)) {
          reportResult = row;
          break;
        }
      }
      // Returning null, not an empty stream, is how callers recognise that no data was found.
      if (reportResult == null) {
        return  iStream;
      }

      ClobDomain reportClob = reportResult.getDataValueClob();
      if (reportClob == null) { 
        return  iStream;
      }

      ////////////////////////////////////
      // data retrieval finished without exception
      iStream = new ByteArrayInputStream(reportClob.toString().getBytes("UTF-8"));

    }
    catch (Exception e) {
      if (m_log.isLoggable(Level.WARNING)) {
        m_log.warning("Error occurred when retrieving " + dataName + " report of type capture for ID " + id, e);
      }

      try {
        if (iStream != null) {
          iStream.close();
        }
      }
      catch (Exception x) {
        if (m_log.isLoggable(Level.WARNING)) {
          m_log.warning("Exception in closing file stream when retrieving " + dataName + " report of type capture for ID " + id, x);
        }
      }
      // Every failure is reported to callers as null, the same as not found.
      iStream = null;
    }

    return iStream;
  }

  /**
   * Retrieve a specified replay result report(data) from workload repository database table and store it in to an inputstream
   * @param id The ID of the trial.
   * @param dataName: name of the replay result to look for
   * @return a stream over the UTF-8 report data, or null if not found
   */
  public static InputStream retrieveReplayReportData(oracle.jbo.domain.Number id, String dataName)
  {
    InputStream iStream = null;

    try {

      ////////////////////////////////////
      // retrieve data from database
      ////////////////////////////////////

      DbReplayTrialVORow trial = DbreplayUiUtil.getApplicationModule().findTrialById(id);
      RowIterator results = trial.getReplayResults();

      ReplayResultVORow reportResult = null;
      while(results.hasNext()) {
        ReplayResultVORow row = (ReplayResultVORow)results.next();
        // Only the first row with a matching data name is used. A null data name throws and yields
        // null.
        if (row.getDataName().equals(dataName)) {
          reportResult = row;
          break;
        }
      }

      if (reportResult == null) {
        return iStream;
      }

      ClobDomain reportClob = reportResult.getDataValueClob();
      if (reportClob == null) { 
        return  iStream;
      }

      ////////////////////////////////////
      // data retrieval finished without exception
      iStream = new ByteArrayInputStream(reportClob.toString().getBytes("UTF-8"));

    }
    catch (Exception e) {
      if (m_log.isLoggable(Level.WARNING)) {
        m_log.warning("Error occurred when retrieving " + dataName + " report of type replay for ID " + id, e);
      }

      try {
        if (iStream != null) {
          iStream.close();
        }
      }
      catch (Exception x) {
        if (m_log.isLoggable(Level.WARNING)) {
          m_log.warning("Exception in closing file stream when retrieving " + dataName + " report of type replay for ID " + id, x);
        }
      }
      iStream = null;
    }

    return iStream;
  }

}
