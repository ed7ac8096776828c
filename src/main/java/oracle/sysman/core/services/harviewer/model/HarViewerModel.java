package oracle.sysman.core.services.harviewer.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.SeleniumHarJsonUnMarshallHelper;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumEntry;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumHar;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumHeader;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumPage;
import oracle.sysman.core.services.harviewer.data.HarLegendData;
import oracle.sysman.core.services.harviewer.data.HarTimestampData;
import oracle.sysman.core.services.harviewer.data.HarTreeData;
import oracle.sysman.core.services.util.AgentFileOperationHelper;
import oracle.sysman.core.services.util.ServicesUiModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.sdkImpl.core.aslm.util.AslmImplUtil;

public class HarViewerModel
{
  private static final Logger s_log = Logger.getLogger(HarViewerModel.class);

  // Root node, parent of all page level tree nodes.
  private HarTreeData rootNode;

  private List<HarLegendData> harLegendList;

  private String testName;

  private static final String DATE_FORMAT                  = "yyyy-MM-dd'T'HH:mm:ss.SSSX";
  private static final String RESULT_FOLDER_TIME_FORMAT    = "yyyyMMddHHmmssSSS";
  private static final String USER_TIME_FORMAT             = "yyyy-MMM-dd hh:mm:ss a";
  private static final String SELENIUM_FETCHLET            = "SeleniumFetchlet";
  private static final String HAR_FILES_LOC                = "harData";
  private static final String HAR_RUN_LOC                  = "run";
  private static final String HAR_FILES_LIST               = "HarList.log";
  private static final String ECID                         = "X-ORACLE-DMS-ECID";
  private static final String JVMD_ECID_PREFIX             = "JVMD-";
  private static final String FORCED_EXTNS[]               = new String[] { "bmp",
      "class", "cur", "css", "dat", "dtd", "gif", "ico", "jar", "jpeg", "jpg", "js",
    "mid", "mpeg", "mpg", "png", "properties", "swf", "swz", "tif", "tiff","webp"};
    // Creating set for being used used for lookup
    private static final Set<String> FORCED_EXTNS_SET        = new HashSet<String>(Arrays.asList(FORCED_EXTNS));

  private boolean harTreeLoaded;

  private String targetName;
  private String targetType;
  private String displayTargetType;
  private String beaconName;
  private String targetGuid;
  private String svcTgtTZ; // service target Timezone
  private String bcnGuid;
  private String emdURL;
  private String agentTZ; // agent Timezone
  private String transactionGuid;

  private String selectedTimestamp;
  private String selectedTimestampDisplayValue;
  private List<HarTimestampData> timeStampList;

  private List<String> seleniumTestList;
  private List<String> beaconList;

  private String systemName;
  private String systemType;

  private String agentFileSeperator = null;
  
  private InputStream harDownloadInputStream;

  /**
   * Initialization should be call at once, after page loads.
   *
   * @throws AslmException - Specific exception during page load.
   */
  public void init() throws AslmException
  {
    try {
      // The test and beacon lists need both the target name and type. The run list also needs a
      // beacon and a test chosen.
      if (!ServicesUiModelUtil.isEmpty(this.targetName) && !ServicesUiModelUtil.isEmpty(this.targetType)) {
        populateSeleniumTests();
        populateBeaconsList();
        
        if(!ServicesUiModelUtil.isEmpty(this.beaconName) && !ServicesUiModelUtil.isEmpty(this.testName)) {
          populateTimestampList();          
        }
      }
    } catch (AslmException ex) {
      s_log.fine("Error while loading HAR viewer page.", ex);
      throw ex;
    }
  }

  /**
   * Retrieves and populates the timestamp list from the har timestamp file, which contains all the
   * selenium har executions details. HarList.log file contents are key value pair,
   * where timestamp is the key and test status is the value. Stores the data in HarTimestampData
   * list and sort the values in descending order to display in the table.
   *
   * @throws AslmException - Specific exception regarding timestamp data.
   */
  public void populateTimestampList() throws AslmException
  {
    // Clearing the tree and the selection first keeps a previously opened run from staying visible
    // when the list reloads or fails.
    this.clearTreeTable();
    clearTimeStampList();
    systemName = null;
    systemType = null;

    String message;

    if (!ServicesUiModelUtil.isEmpty(targetName) && !ServicesUiModelUtil.isEmpty(targetType) &&
        !ServicesUiModelUtil.isEmpty(beaconName) && !ServicesUiModelUtil.isEmpty(testName)) {

      // Repository data must load first. The separator lookup needs emdURL, and the path below
      // needs the beacon, target and transaction GUIDs.
      loadDataFromRepos();
      loadAgentSideFileSeperator();

      // Run list path on the agent, for example bcnGuid/targetGuid/txnGuid/run/harData/HarList.log
      // with a "/" separator.
      String harFilesListPath = ServicesUiModelUtil.buildPath(agentFileSeperator, bcnGuid, targetGuid, transactionGuid, HAR_RUN_LOC, HAR_FILES_LOC, HAR_FILES_LIST);

      try (InputStream inputStream = AgentFileOperationHelper.getRemoteFile(SELENIUM_FETCHLET, emdURL, harFilesListPath);) {
        SimpleDateFormat userDisplayFormat = new SimpleDateFormat(USER_TIME_FORMAT, NLSUtil.getClientLocale());

        if (inputStream == null) {
          s_log.fine("Selenium test executions are not available.");
          message = ServicesUiModelUtil.getLocalizedMessage("HAR_NO_TIMESTAMP");
          throw new AslmException(message);
        }

        // create timestamp list for preparing model for user selection table.
        timeStampList = new ArrayList<>();

        Properties timestampProperties = new Properties();
        timestampProperties.load(inputStream);

        if (timestampProperties.isEmpty()) {
          s_log.fine("Selenium test executions are not available.");
          message = ServicesUiModelUtil.getLocalizedMessage("HAR_NO_TIMESTAMP");
          throw new AslmException(message);
        }

        // Store timestamps list for sorting which could be used
        // for displaying dates in sorted order
        TreeSet<Long> sortedTimestamp = new TreeSet<Long>();
        for (Object obj : timestampProperties.keySet()) {
          if (obj == null || obj.toString().trim().length() <= 0) {
            continue;
          }
          // Keys are parsed as longs so the sort is numeric. A key that is not numeric throws
          // NumberFormatException, which the generic catch below turns into HAR_TIMESTAMP_ERROR.
          sortedTimestamp.add(Long.valueOf(obj.toString().trim()));
        }

        HarTimestampData timestampData = null;

        // Descendingset is for getting list in descending or reverse order
        for (Object key : sortedTimestamp.descendingSet()) {
          // The Long string has no padding or whitespace, so the property lookup below relies on
          // the file key being stored without surrounding spaces. Otherwise getProperty returns a
          // null status.
          String timestamp = key.toString();

          timestampData = new HarTimestampData();
          Date date = ServicesUiModelUtil.getDateFromString(RESULT_FOLDER_TIME_FORMAT, timestamp.trim());
          // Folder names are written in agent local time and are shifted into the service target
          // time zone before display.
          date = NLSUtil.getConvertedTimestamp(date, agentTZ, svcTgtTZ);

          timestampData.setTimestampDisplayValue(userDisplayFormat.format(date));
          timestampData.setStatus(timestampProperties.getProperty(timestamp));
          timestampData.setTimestamp(timestamp);
          timeStampList.add(timestampData);
        }
      }
      catch (AslmException ex) {
        // Rethrown as is so the localized no-timestamp message raised inside the try is not
        // replaced by the generic error below.
        throw ex;
      }
      catch (RemoteOperationException roe) {
        s_log.fine("Selenium test executions are not available.");
        message = ServicesUiModelUtil.getLocalizedMessage("HAR_NO_TIMESTAMP");
        throw new AslmException(message);
      }
      catch (Exception ex) {
        s_log.fine("Error while loading timestamp values.");
        message = ServicesUiModelUtil.getLocalizedMessage("HAR_TIMESTAMP_ERROR");
        throw new AslmException(message);
      }
    }
    else {
      message = ServicesUiModelUtil.getLocalizedMessage("HAR_MISSING_INPUTS");
      throw new AslmException(message);
    }
  }

  public void clearTreeTable()
  {
    rootNode = null;
    selectedTimestamp = null;
    selectedTimestampDisplayValue = null;
  }

  public void clearTimeStampList()
  {
    this.timeStampList = null;
  }

  /**
   * Parses the selenium har logs and traverses the HarTreeData model and construct actual tree data
   * to be displayed in the Tree table.
   *
   * @throws AslmException - Specific exception message regarding tree model data.
   */
  public void populateSeleniumHarData() throws AslmException
  {
    // Uses GUIDs, emdURL and the separator set by the last populateTimestampList, so that call
    // must come before this one. The file sits in a folder named after the selected timestamp and
    // is called transactionGuid.har.
    String harFilePath = ServicesUiModelUtil.buildPath(agentFileSeperator, bcnGuid, targetGuid, transactionGuid, HAR_RUN_LOC, HAR_FILES_LOC, selectedTimestamp, transactionGuid + ".har");

    try (InputStream harFileInputStream = AgentFileOperationHelper.getRemoteFile(SELENIUM_FETCHLET, emdURL, harFilePath);) {
      SeleniumHar harData = SeleniumHarJsonUnMarshallHelper.prepareSeleniumTiming(harFileInputStream);
      // Pages and entries must be built before the legend, and harTreeLoaded is set only after
      // every step succeeds.
      constructHarTreeModel(harData);
      populateSystemDetails();
      constructHarLegend();
      setHarTreeLoaded(true);
    }
    catch (AslmException ex) {
      s_log.fine("Unable to load selenium har file", ex);
      setHarTreeLoaded(false);
      // On any failure the partial tree and the selection are discarded so the view never shows a
      // half-built model.
      clearTreeTable();
      throw ex;
    }
    catch (RemoteOperationException ex) {
      s_log.fine("Unable to load selenium har file", ex);
      setHarTreeLoaded(false);
      clearTreeTable();
      String msg = ServicesUiModelUtil.getLocalizedMessage("HAR_VIEWER_REMOTE_EXCEPTION", new Object[] { beaconName });
      throw new AslmException(msg);
    }
    catch (Exception ex) {
      s_log.fine("Unable to load selenium har file", ex);
      setHarTreeLoaded(false);
      clearTreeTable();
      String msg = ServicesUiModelUtil.getLocalizedMessage("HAR_VIEWER_LOADING_EXCEPTION", new Object[] { beaconName });
      throw new AslmException(msg);
    }
  }

  private void constructHarTreeModel(SeleniumHar harData) throws AslmException
  {
    this.rootNode = new HarTreeData();

    rootNode.setName(testName);
    rootNode.setChild(new ArrayList<HarTreeData>());
    List<SeleniumPage> pageList = harData.log.pages;
    Map<String, HarTreeData> harPageMap = new LinkedHashMap<String, HarTreeData>();
    HarTreeData pageTreeData = null;

    for (SeleniumPage page : pageList) {
      pageTreeData = new HarTreeData();
      pageTreeData.setName(page.title);
      Date pageStartTime = ServicesUiModelUtil.getDateFromString(DATE_FORMAT, page.startedDateTime);
      pageTreeData.setStartTimeStamp(pageStartTime);
      // onLoad is preferred. When it is zero or negative, onContentLoad is used as the page time.
      if (page.pageTimings.onLoad > 0) {
        pageTreeData.setExecutionTime(page.pageTimings.onLoad);
      }
      else {
        pageTreeData.setExecutionTime(page.pageTimings.onContentLoad);
      }
      pageTreeData.setParentData(rootNode);
      pageTreeData.setChild(new ArrayList<HarTreeData>());

      rootNode.getChild().add(pageTreeData);

      // Keyed by page id so entries can find their page through pageref. Duplicate ids keep only
      // the last page in the map, while both stay in the tree.
      harPageMap.put(page.id, pageTreeData);
    }

    /**
     * Pages execution start time is starts with test execution start time, considering max page
     * execution duration as 25 hours for drawing timeline relative to test execution time.
     */
    if (rootNode.getChild().size() > 0) {
      final long ONE_MINUTE_IN_MILLIS = 60000;
      // First page execution start time
      Date transactionStartTime = rootNode.getChild().get(0).getStartTimeStamp();
      // 25 * 60 * 60000 = 90,000,000 ms. The 25L literal keeps the product in long arithmetic.
      Date afterReducing25Hrs = new Date(transactionStartTime.getTime() - (25L * (60 * ONE_MINUTE_IN_MILLIS)));
      rootNode.setStartTimeStamp(afterReducing25Hrs);

      Date afterAdding25Hrs = new Date(transactionStartTime.getTime() + (25L * (60 * ONE_MINUTE_IN_MILLIS)));
      rootNode.setEndTimeStamp(afterAdding25Hrs);
    }

    createEntryData(harData, harPageMap);
  }

  private void createEntryData(SeleniumHar harData, Map<String, HarTreeData> harPageMap) throws AslmException
  {
    // TreeData model creation after page data
    List<SeleniumEntry> harEntries = harData.log.entries;
    HarTreeData entryTreeData = null;

    // Loops through all the entries and construct the HarTreeData
    for (SeleniumEntry entry : harEntries) {
      entryTreeData = new HarTreeData();
      String requestMethod = entry.request.method;
      String url = entry.request.url;
      String resourceName = "";


      int ind = url.lastIndexOf("/");
      if (ind != (url.length() - 1) && (ind != -1)) {

        // Resource name becomes one level deeper to the initial page url
        resourceName = url.substring(ind + 1);

      }
      else {
        resourceName = url;
      }

      StringBuilder builder = new StringBuilder(requestMethod);
      entryTreeData.setName(builder.append(" ").append(resourceName).toString());
      entryTreeData.setStatus(entry.response.status);

      builder = new StringBuilder(String.valueOf(entry.response.status));
      entryTreeData.setStatusText(builder.append(" ").append(entry.response.statusText).toString());
      entryTreeData.setExecutionTime(entry.time);

      Date entryStartTime = ServicesUiModelUtil.getDateFromString(DATE_FORMAT, entry.startedDateTime);
      entryTreeData.setStartTimeStamp(entryStartTime);

      // Phase timings of the entry
      entryTreeData.setBlockedTime(entry.timings.blocked);
      entryTreeData.setDnsTime(entry.timings.dns);
      entryTreeData.setConnectTime(entry.timings.connect);
      entryTreeData.setWaitTime(entry.timings.wait);
      entryTreeData.setSendTime(entry.timings.send);
      entryTreeData.setReceiveTime(entry.timings.receive);

      HarTreeData pageTreeData = harPageMap.get(entry.pageref);

      // Calculate Content Size of the entry including child resource
      double size = Double.valueOf(entry.response.bodySize) == 0 ? Double.valueOf(entry.response.content.size) :
        Double.valueOf(entry.response.bodySize);
        entryTreeData.setContentSize(size);
        // pageref must match a page id, or pageTreeData is null and this line throws.
        size += pageTreeData.getContentSize();
        pageTreeData.setContentSize(size);

        // Setting time to initiate that entry in ms.
        // No.of ms entry started after page execution start time
        long timeToInitiateEntry = (entryStartTime.getTime() - pageTreeData.getStartTimeStamp().getTime());
        entryTreeData.setTimeToInitiateEntry(timeToInitiateEntry);

        long entryTotalTiming = timeToInitiateEntry + ((long) entry.time);
        entryTreeData.setEntryTotalTime(entryTotalTiming);

        // The root transaction time ends up as the largest offset plus duration across all
        // entries, which is the furthest timeline point.
        if (entryTotalTiming > rootNode.getTransactionTime()) {
          rootNode.setTransactionTime(entryTotalTiming);
        }

        // The query string is removed before the extension check, so "b.js?v=1" is tested as "js".
        int index = resourceName.indexOf("?");

        if (index != -1) {
          resourceName = resourceName.substring(0, index);
        }

        int lastExtIndex = resourceName.lastIndexOf(".");
        boolean ecidEntryAllowed = true;

        // Parsing resource extension to determine whether given resource allows ecid value
        if ((lastExtIndex != -1) && (lastExtIndex + 1 < resourceName.length())) {
          String resourceExt = resourceName.substring(lastExtIndex + 1, resourceName.length());
          ecidEntryAllowed = allowEcidEntry(resourceExt);
        }


        if ((entry.response != null) && (entry.response.headers != null) && ecidEntryAllowed) {
          List<SeleniumHeader> headers = entry.response.headers;
          // TODO: need to rethink, if there will be more than one ECID's
          // present
          // which one to be displayed
          for (SeleniumHeader header : headers) {
            // If several ECID headers are present, the last one wins. The JVMD flag, once set, is
            // not cleared by a later header.
            if (header.name.equals(ECID)) {
              entryTreeData.setEcidValue(header.value);
              if ((header.value != null) && (header.value.startsWith(JVMD_ECID_PREFIX))) {
                entryTreeData.setJvmSpecificEcid(true);
              }
            }
          }
        }

        entryTreeData.setParentData(pageTreeData);
        entryTreeData.setRootNode(rootNode);
        pageTreeData.getChild().add(entryTreeData);
    }
  }

  /**
   * Constructs the legend data for Tree table header icon display.
   */
  private void constructHarLegend()
  {
    this.harLegendList = new ArrayList<HarLegendData>();

    this.harLegendList.add(getHarLegendData(ServicesUiModelUtil.getLocalizedMessage("BLOCKED"), StackedCigar.IMAGE_RED));
    this.harLegendList.add(getHarLegendData(ServicesUiModelUtil.getLocalizedMessage("DNS"), StackedCigar.IMAGE_YELLOW));
    this.harLegendList.add(getHarLegendData(ServicesUiModelUtil.getLocalizedMessage("CONNECT"), StackedCigar.IMAGE_CYAN));
    this.harLegendList.add(getHarLegendData(ServicesUiModelUtil.getLocalizedMessage("SEND"), StackedCigar.IMAGE_NAVY));
    this.harLegendList.add(getHarLegendData(ServicesUiModelUtil.getLocalizedMessage("WAIT"), StackedCigar.IMAGE_GREY));
    this.harLegendList.add(getHarLegendData(ServicesUiModelUtil.getLocalizedMessage("RECEIVE"), StackedCigar.IMAGE_GREEN));
  }

  private HarLegendData getHarLegendData(String description, String legendColor)
  {
    HarLegendData data = new HarLegendData();
    data.setDescription(description);

    StackedCigar cigar = new StackedCigar();
    cigar.setHeight(15);
    cigar.setWidthInPixel(15);
    // A single 15 x 15 pixel swatch in the phase colour. The legend order matches the entry phases
    // blocked, DNS, connect, send, wait, receive.
    cigar.addElement((new StackedCigar.CigarElement(legendColor, " ", 15.0)));

    data.setCigarData(cigar);

    return data;
  }

  public HarTreeData getRootNode()
  {
    return rootNode;
  }

  public List<HarLegendData> getHarLegendList()
  {
    return harLegendList;
  }

  public void setTestName(String testName)
  {
    this.testName = testName;
  }

  public String getTestName()
  {
    return testName;
  }

  public String getHarFileName()
  {
    // Download name is target_beacon_test_timestamp.har. A null part appears as "null".
    return this.targetName + "_" + this.beaconName + "_" + this.testName + "_" + this.selectedTimestamp + ".har";
  }

  public void setHarTreeLoaded(boolean harTreeLoaded)
  {
    this.harTreeLoaded = harTreeLoaded;
  }

  public boolean isHarTreeLoaded()
  {
    return harTreeLoaded;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setBeaconName(String beaconName)
  {
    this.beaconName = beaconName;
  }

  public String getBeaconName()
  {
    return beaconName;
  }

  /**
   * Loads target GUID, service target time zone, transaction GUID, beacon GUID, beacon Emd URL and
   * agent time zone for a given test through GENSVC.GET_TARGET_BCN_TEST_DETAILS.
   *
   * @throws AslmException if the test is not IDE compliant or the query fails
   */
  private void loadDataFromRepos() throws AslmException
  {
    String query = "begin GENSVC.GET_TARGET_BCN_TEST_DETAILS(?,?,?,?,?,?,?,?,?,?,?); end;";
    OracleCallableStatement stmt = null;
    ResultSet beaconResultSet = null;
    ResultSet txnResultSet = null;
    Connection connection = null;

    try {
      connection = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement) connection.prepareCall(query);

      // Bind input variables
      int idx = 0;
      stmt.setString(++idx, this.targetName);
      stmt.setString(++idx, this.targetType);
      stmt.setString(++idx, this.beaconName);
      stmt.setString(++idx, this.testName);
      // The fifth and sixth inputs fix the test type to SELENIUM and name the property whose value
      // returns as string_value in the transaction cursor.
      stmt.setString(++idx, "SELENIUM");
      stmt.setString(++idx, "isIDECompliant");

      // Bind output variables
      stmt.registerOutParameter(++idx, Types.VARCHAR);
      stmt.registerOutParameter(++idx, Types.VARCHAR);
      stmt.registerOutParameter(++idx, Types.VARCHAR);
      stmt.registerOutParameter(++idx, OracleTypes.CURSOR);
      stmt.registerOutParameter(++idx, OracleTypes.CURSOR);

      // Execute it
      stmt.execute();

      // Out parameters are read from the last index backwards: the post-decrement takes cursor 11,
      // then cursor 10, then VARCHARs 9, 8 and 7. Any new out parameter must keep this reverse
      // order or every later read shifts by one.
      txnResultSet = (ResultSet) stmt.getCursor(idx--);

      String isIDECompliant = null;

      if (txnResultSet != null && txnResultSet.next()) {
        this.transactionGuid = txnResultSet.getString(txnResultSet.findColumn("txn_guid"));
        isIDECompliant = txnResultSet.getString(txnResultSet.findColumn("string_value"));
      }

      // Only the exact string "false" blocks loading. A missing row or null value is treated as
      // compliant.
      if (isIDECompliant != null && isIDECompliant.equals("false")) {
        s_log.fine("Given transaction is not IDE Compliant logs are not generated.");
        String message = ServicesUiModelUtil.getLocalizedMessage("NO_HAR_LOGS", new Object[] { this.testName });
        throw new AslmException(message);
      }

      // Reading the beacon cursor comes after the IDE compliance check, so a non-compliant test
      // throws before the beacon GUID and EMD URL are refreshed.
      beaconResultSet = (ResultSet) stmt.getCursor(idx--);
      if (beaconResultSet != null && beaconResultSet.next()) {
        this.bcnGuid = beaconResultSet.getString(1);
        this.emdURL = beaconResultSet.getString(2);
      }

      // Set out parameters
      this.agentTZ = stmt.getString(idx--);
      this.svcTgtTZ = stmt.getString(idx--);
      this.targetGuid = stmt.getString(idx--);
    }
    catch (SQLException ex) {
      s_log.fine("Exception during execution of query:" + query, ex);
      throw new AslmException(ex.getMessage(), ex);
    }
    finally {
      // The transaction cursor is closed on its own because the three-argument close takes only
      // one result set.
      JDBCUtil.close(txnResultSet);
      JDBCUtil.close(connection, stmt, beaconResultSet);
    }
  }

  public void setSelectedTimestamp(String selectedTimestamp)
  {
    this.selectedTimestamp = selectedTimestamp;
  }

  public String getSelectedTimestamp()
  {
    return selectedTimestamp;
  }

  public List<HarTimestampData> getTimeStampList()
  {
    return timeStampList;
  }

  /**
   * Gets the har file Input Stream for a selected test execution present in agent.
   *
   * @return Input stream for the har file
   * @throws AslmException If har file does not exist or if any error occurs while retrieving har
   *           file InputStream
   */
  public InputStream getHarFileInputStream() throws AslmException
  {
    InputStream inputStream = null;

    try {
      // Returns null when no run is selected. Callers must handle a null stream.
      if (this.selectedTimestamp != null) {
        String harFilePath = ServicesUiModelUtil.buildPath(agentFileSeperator, bcnGuid, targetGuid, transactionGuid, HAR_RUN_LOC, HAR_FILES_LOC, selectedTimestamp, transactionGuid + ".har");
        inputStream = AgentFileOperationHelper.getRemoteFile(SELENIUM_FETCHLET, emdURL, harFilePath);
      }

      return inputStream;
    }
    catch (Exception ex) {
      s_log.fine("Unable to load har file", ex);
      String msg = ServicesUiModelUtil.getLocalizedMessage("HAR_VIEWER_LOADING_EXCEPTION", new Object[] { beaconName });
      throw new AslmException(msg);
    }
  }

  /**
   * Gets the target type of type Services
   *
   * @return type of target
   * @throws AslmException If any SQL exception occurs while retrieving target type from repository
   */
  public List<String> getServiceTypes() throws AslmException
  {
    List<String> targetTypesToChooseFrom = new ArrayList<String>();
    Connection conn = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      targetTypesToChooseFrom = AslmImplUtil.getAllTargetTypesOfTypeService(conn);
      return targetTypesToChooseFrom;
    }
    catch (SQLException ex) {
      s_log.fine("Exception while retrieving service types.", ex);
      String msg = ServicesUiModelUtil.getLocalizedMessage("SVCS_TYPES_LOADING_EXCEPTION");
      throw new AslmException(msg, ex);
    }
    finally {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Gets the user friendly target type
   *
   * @return displayTargetType(typically like "Java Web Applications" etc)
   */
  public String getDisplayTargetType()
  {
    if (targetType != null) {
      displayTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
    }
    return displayTargetType;
  }

  /**
   * Gets the selenium test list for the target passed and adds them to a list
   *
   * @throws AslmException when SQLException is hit
   */
  public void populateSeleniumTests() throws AslmException
  {
    Connection con = null;
    ResultSet rs = null;
    OracleCallableStatement stmt = null;
    seleniumTestList = new ArrayList<String>();

    try {
      String sqlQuery = "begin GENSVC.GET_TESTS(?,?,?); end;";
      con = EMExecutionContext.getExecutionContext().getConnection();

      stmt = (OracleCallableStatement) con.prepareCall(sqlQuery);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.registerOutParameter(3, OracleTypes.CURSOR);

      stmt.execute();
      rs = (ResultSet) stmt.getCursor(3);

      while (rs.next()) {
        String testName = rs.getString(2);
        String testType = rs.getString(3);

        // Only SELENIUM tests are kept. Column 2 holds the name and column 3 the type.
        if (testType != null && testType.equals("SELENIUM")) {
          seleniumTestList.add(testName);
        }
      }
    }
    catch (SQLException ex) {
      s_log.fine("Error while loading test values.", ex);
      throw new AslmException("Error while loading test values", ex);
    }
    finally {
      JDBCUtil.close(con, stmt, rs);
    }
  }

  /**
   * Gets the beacon name list for the target passed and adds them to a list
   *
   * @throws AslmException when SQLException is hit
   */
  public void populateBeaconsList() throws AslmException
  {
    Connection conn = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      this.beaconList = AslmImplUtil.getBeaconNameList(conn, this.targetName, this.targetType);
    }
    catch (SQLException ex) {
      s_log.fine("Error while loading beacon values.", ex);
      throw new AslmException("Error while loading beacon values", ex);
    }
    finally {
      JDBCUtil.close(conn);
    }
  }

  /**
   * @return test list
   */
  public List<String> getSeleniumTestList()
  {
    return seleniumTestList;
  }

  /**
   * @return beacon list
   */
  public List<String> getBeaconList()
  {
    return beaconList;
  }

  /**
   * Sets the service target time zone for a given test.
   *
   * @param timezone - serviceTargeTimezone.
   */
  public void setSvcTgtTZ(String timezone)
  {
    this.svcTgtTZ = timezone;
  }

  /**
   * Gets the service target time zone for a given test.
   *
   * @return service target time zone.
   */
  public String getsvcTgtTZ()
  {
    return svcTgtTZ;
  }

  /**
   * Sets the target guid for a test.
   *
   * @param targetGuid - targetGuid.
   */
  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  /**
   * Gets the target guid for a test.
   *
   * @return targetGuid.
   */
  public String getTargetGuid()
  {
    return targetGuid;
  }

  /**
   * Sets the timestamp for timestamp display value(localized timestamp) for a given test.
   *
   * @param selectedTimestampDisplayValue - selectedTimestampDisplayValue.
   */
  public void setSelectedTimestampDisplayValue(String selectedTimestampDisplayValue)
  {
    this.selectedTimestampDisplayValue = selectedTimestampDisplayValue;
  }

  /**
   * Gets the timestamp for timestamp display value(localized timestamp) for a given test.
   *
   * @return selectedTimestampDisplayValue.
   */
  public String getSelectedTimestampDisplayValue()
  {
    return selectedTimestampDisplayValue;
  }

  /**
   * Sets the test executed system name.
   *
   * @param systemName system name.
   */
  public void setSystemName(String systemName)
  {
    this.systemName = systemName;
  }

  /**
   * Gets the test executed system name.
   *
   * @return system name.
   */
  public String getSystemName()
  {
    return systemName;
  }

  /**
   * Sets the test executed system type.
   *
   * @param systemType system type.
   */
  public void setSystemType(String systemType)
  {
    this.systemType = systemType;
  }

  /**
   * Gets the test executed system type.
   *
   * @return system type.
   */
  public String getSystemType()
  {
    return systemType;
  }

  private void loadAgentSideFileSeperator() throws AslmException {
    agentFileSeperator = AgentFileOperationHelper.getRemoteAgentFileSeperator(SELENIUM_FETCHLET, emdURL);
  }

  /**
   * Gets the system and system type details if present in the
   * MGMT_SERVICE.GET_SYSTEM procedure for a given service.
   *
   * @throws AslmException
   */
  private void populateSystemDetails() throws AslmException {
    OracleCallableStatement cstmt = null;
    final String procedure = "BEGIN MGMT_SERVICE.GET_SYSTEM( ?, ?, ?, ?); END;";

    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      cstmt = (OracleCallableStatement) conn.prepareCall(procedure);

      int iBind = 1;
      cstmt.setString(iBind++, getTargetName());
      cstmt.setString(iBind++, getTargetType());

      // The out parameters start right after the two inputs, at positions 3 and 4, and are read
      // back in the same order.
      int iFirstOut = iBind;
      cstmt.registerOutParameter(iBind++, Types.VARCHAR);
      cstmt.registerOutParameter(iBind++, Types.VARCHAR);
      cstmt.execute();

      this.systemName = cstmt.getString(iFirstOut++);
      this.systemType = cstmt.getString(iFirstOut++);

    }
    catch (SQLException ex) {
      s_log.fine("Error:Unable to get system details for the given service:" + this.targetName
          + " and type:" + this.targetType, ex);

      String msg = ServicesUiModelUtil.getLocalizedMessage("HAR_SYS_ERR",
          new Object[] { this.targetName, this.targetType });
      throw new AslmException(msg);
    }
    finally
    {
      JDBCUtil.close(conn, cstmt);
    }
  }


  /*
   * Finds whether the resource extension is part of the set that does not allow ecid
   */
  private boolean allowEcidEntry(String resourceExtension) {
    if (FORCED_EXTNS_SET.contains(resourceExtension))
    {
      return false;
    }
    return true;
  }
  
  /**
   * Opens the har file of the selected test execution for download.
   *
   * @throws AslmException If any error occurs while retrieving the har file
   */
  public void downloadLogFile() throws AslmException {
    // The stream stays open until prepareLogOutputStream copies and closes it. Calling this twice
    // without that copy overwrites the earlier stream without closing it.
    harDownloadInputStream = getHarFileInputStream();
  }

  /**
   * Writes the opened har file to the given stream and closes it.
   *
   * @param outputStream har file stream
   * @throws IOException If any error occurs while downloading the har file
   */
  public void prepareLogOutputStream(OutputStream outputStream) throws IOException
  {
    try {
      if (harDownloadInputStream != null) {
        byte[] b = new byte[4096];
        // Copies in 4 KB blocks until end of stream. The output stream is flushed but left open
        // for the caller.
        for (int len = harDownloadInputStream.read(b); len != -1; len = harDownloadInputStream.read(b)) {
          outputStream.write(b, 0, len);
        }
        outputStream.flush();
      }
    }
    catch (IOException ex) {
      s_log.fine("Could not able to download har file.", ex);
      throw ex;
    }
    finally {
      // The input is always closed and cleared, so a second call writes nothing until
      // downloadLogFile runs again.
      if (harDownloadInputStream != null) {
        harDownloadInputStream.close();
        harDownloadInputStream = null;
      }
    }
  }
}
