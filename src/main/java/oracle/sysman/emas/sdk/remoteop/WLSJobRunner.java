/*
 * Runs one remote administration command chosen on the command line and reports the outcome as a
 * single XML result document. `_processMain` takes host, port, protocol and command from fixed
 * argument positions and reads user and password from the first two lines of standard input. Any
 * payload follows on standard input or in later arguments. It then dispatches to one command
 * method, which calls a job handler and finishes with `buildResult`. `buildResult` adds a `result`
 * root holding an exit code, an optional message and an optional contents element. Exceptions
 * thrown inside the dispatch become an error result carrying the stack trace; `main` prints the
 * document, while `testMain` returns it as a string.
 */
package oracle.sysman.emas.sdk.remoteop;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class WLSJobRunner
{
  /**
   * Each command name is compared with `equals` against `args[3]`, so matching is exact and
   * case-sensitive. Changing any of these strings changes what callers must pass on the command
   * line.
   */
  public static final String COMMAND_FETCH_DS = "fetch-ds";
  public static final String COMMAND_CREATE_DS = "create-ds";
  public static final String COMMAND_UPDATE_DS = "update-ds";
  public static final String COMMAND_DELETE_DS = "delete-datasources";
  public static final String COMMAND_TEST_DS = "test-datasources";
  public static final String COMMAND_TEST_DB = "test-db-connection";

  public static final String COMMAND_GET_DB_VENDORS = "get-datatabse-vendors";
  public static final String COMMAND_GET_DB_DRIVERS = "get-datatabse-drivers";

  public static final String COMMAND_START_APP = "start-application";
  public static final String COMMAND_STOP_APP_FORCE = "stop-application-force";
  public static final String COMMAND_STOP_APP_GRACEFUL = "stop-application-graceful";
  public static final String COMMAND_GET_EDITSESSION_OWNER = "get-editsession-owner";
    public static final String COMMAND_GET_APP_URLS = "get-appplication-urls";
    public static final String COMMAND_GET_APP_CONTEXTROOTS = "get-appplication-context-roots";

    public static final String COMMAND_GET_APP_LIBRARIES = "get-application-libraries";

  /**
   * Becomes the message of an `IllegalArgumentException` whose printed stack trace is the message
   * text of the error result.
   */
  public static final String ERROR_MSG_UNKNOWN_COMMAND = "Unrecognized command";
  /**
   * Thrown by `createDataSource` when parsing produced no data source, which happens when the
   * payload reduced to an empty string.
   */
  public static final String ERROR_MSG_CREATE_NO_DSINFO_FOUND = "No JDBCDataSource is created. The JDBCDataSourceInfo is missing.";
  public static final String ERROR_MSG_UPDATE_NO_DSINFO_FOUND = "No JDBCDataSource is updated. The JDBCDataSourceInfo is missing.";

  /**
   * Tag names written by `buildResult`; the exit-code element holds the text "0" or "1".
   */
  public static final String XML_TAG_EXIT_CODE = "exit-code";
  public static final String XML_TAG_MESSAGE = "message";
  public static final String XML_TAG_CONTENTS = "contents";
  public static final String XML_TAG_RESULT = "result";

  /**
   * Child tags of each test-result element that `testDataSource` writes, one element per server
   * key in the handler's map.
   */
  public static final String XML_TAG_TEST_RESULT_SERVER = "server";
  public static final String XML_TAG_TEST_RESULT_MESSAGE = "message";
  public static final String XML_TAG_TEST_RESULT = "test-result";

  static void log(String message)
  {
    log(message, null);
  }

  /**
   * Writes to standard output, the same stream the result XML is printed to later, so log lines
   * come before the XML in the output. Either argument may be null, and if both are null nothing
   * is printed.
   */
  static void log(String message, Exception e)
  {
    if (message != null)
      System.out.println(message);
    if (e != null)
      e.printStackTrace(System.out);
  }

  /**
   * Creates the element in `xmlDocument`, appends it under `parentElement` and returns it so
   * callers can nest further children. Text is added only for non-empty text, so null and "" both
   * give an empty element. The parent must belong to the same document.
   */
  public static Element addChild(XMLDocument xmlDocument, Element parentElement, String childNodeTag, String childNodeText)
  {
    Element element = xmlDocument.createElement(childNodeTag);
    parentElement.appendChild(element);

    if (childNodeText != null && childNodeText.length() > 0)
      element.appendChild(xmlDocument.createTextNode(childNodeText));
    return element;
  }

  /**
   * Adds one `listEntryTag` element per map, in list order, each filled from its map by
   * `buildXMLFromMap`. A null or empty list adds nothing. For example, two maps with tag
   * "driver-info" give two driver-info siblings.
   */
  public static void buildXMLFromListMap(XMLDocument xmlDocument, Element parentElement, String listEntryTag,
                                               List<Map<String, Object>> listMapData)
  {
     if (listMapData == null || listMapData.size() == 0)
      return;

     // Each list entry must be a `Map`; any other element type fails with a `ClassCastException`
     // when it is passed to `buildXMLFromMap`.
     for (int i = 0; i < listMapData.size(); i++)
     {
       Element entryElement = addChild(xmlDocument, parentElement, listEntryTag, null);
       buildXMLFromMap(xmlDocument, entryElement, listMapData.get(i));
     }
  }

  /**
   * Each entry with a non-null value becomes a child element named by its key, so keys must be
   * valid XML element names. Entries with null values are skipped entirely rather than written as
   * empty elements. Children appear in the map's key iteration order.
   */
  public static void buildXMLFromMap(XMLDocument xmlDocument, Element parentElement,
                                       Map<String, Object> mapData)
  {
    if (mapData == null || mapData.size() == 0)
      return;

    for (String key : mapData.keySet())
    {
      Object val = mapData.get(key);
      if (val == null)
        continue;
      // A `List` value is expanded with the key as both the wrapper tag and each entry tag. For
      // example, key "urls" holding two maps yields a urls element containing two urls elements.
      // Any other value is written through `toString()`.
      if (List.class.isAssignableFrom(val.getClass()))
      {
        Element propElement = addChild(xmlDocument, parentElement, key, null);
        buildXMLFromListMap(xmlDocument, propElement, key, (List<Map<String, Object>>) val);
      }
      else
        addChild(xmlDocument, parentElement, key, val.toString());
    }

  }

  /**
   * Returns null when the input is null or empty, because `parseXMLDocument` returns null then.
   * Otherwise the data source is loaded from the document's root element, and parse errors
   * propagate to the caller.
   */
  public static JDBCDataSourceData parseDataSourceInfoString(String dsInfoString)
    throws Exception
  {
    Document doc;
    doc = parseXMLDocument(dsInfoString);

    if (doc != null)
    {
      JDBCDataSourceData dsInfo = new JDBCDataSourceData();
      dsInfo.loadFromXml(doc.getDocumentElement());
      return dsInfo;
    }

    return null;
  }

  /**
   * Null or empty input returns null instead of throwing; malformed XML raises a `SAXException`.
   */
  public static Document parseXMLDocument(String xmlDoc)
    throws Exception
  {
    if (xmlDoc == null || xmlDoc.isEmpty())
      return null;

    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // refuse DOCTYPE declarations so external entities in the input are never resolved
      try
      {
        // `setFeature` throws `ParserConfigurationException` when the underlying parser does not
        // support this feature name. In that case the fallback still keeps entity references from
        // being expanded.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      } catch (ParserConfigurationException e)
      {
        factory.setExpandEntityReferences(false);
      }
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.parse(new InputSource(new StringReader(xmlDoc)));
      return doc;
    } catch (SAXException e)
    {
      throw e;
    }
  }

//  <result>
//      <exit-code>0/1</exit-code>
//      <message></message>
//    </result>

  public static void buildResult(XMLDocument xmlDocument, boolean succeed, String message, Element contents)
    throws Exception
  {
    // The DOM allows only one document element. Each command method therefore calls `buildResult`
    // as its last step, after the handler call that may throw, so the catch in `_processMain`
    // normally finds no root yet.
    XMLElement result = (XMLElement) xmlDocument.createElement(XML_TAG_RESULT);
    xmlDocument.appendChild(result);

    XMLElement exitCodeElement = (XMLElement) xmlDocument.createElement(XML_TAG_EXIT_CODE);
    result.appendChild(exitCodeElement);
    exitCodeElement.appendChild(xmlDocument.createTextNode(succeed ? "0" : "1"));

    // A null message leaves out the message element, while an empty string yields an empty message
    // element.
    if (message != null)
    {
      XMLElement messageElement = (XMLElement) xmlDocument.createElement(XML_TAG_MESSAGE);
      result.appendChild(messageElement);
      messageElement.appendChild(xmlDocument.createTextNode(message));
    }

    // `contents` is appended as given, so it must have been created by this same `xmlDocument`.
    if (contents != null)
      result.appendChild(contents);
  }

  /**
   * The full printed stack trace, including exception class and message, becomes the message text,
   * and the exit code is 1.
   */
  public static void buildResultError(XMLDocument xmlDocument, Exception e)
    throws Exception
  {
    StringWriter sr = new StringWriter();
    e.printStackTrace(new PrintWriter(sr));
    buildResult(xmlDocument, false, sr.toString(), null);
  }

  /**
   * Trims the input to run from the first opening tag through the last closing tag. The closing
   * tag is re-appended because the substring stops just before it. For example,
   * "x<jdbc-data-source>a</jdbc-data-source>y" becomes "<jdbc-data-source>a</jdbc-data-source>".
   * The opening tag is matched only without attributes, and a missing tag leaves that end
   * untouched.
   */
  private static String _getXMLSnippet(String originalString, String tag)
  {
    String resultString = originalString;

    int ind = resultString.indexOf("<" + tag + ">");
    if (ind != -1)
      resultString = resultString.substring(ind);

    // Searched in the already trimmed string, so the cut position is relative to the new start.
    int indLast = resultString.lastIndexOf("</" + tag + ">");
    if (indLast != -1)
      resultString = resultString.substring(0, indLast) + "</" + tag + ">";


    return resultString;
  }

  /**
   * Returns null when `args` is null or too short, letting each caller either apply a default or
   * throw its own "missing" message.
   */
  private static String _getArg(String[] args, int index)
  {
    if (args != null && args.length > index)
      return args[index];

    return null;
  }

  /**
   * The handler does the work and any exception propagates before a result exists. On return the
   * result has exit code 0 and the message "true".
   */
  public static void startApplication(XMLDocument xmlDocument, String host, String port, String user, String passwd, String protocol, String appID, String moduleType) throws Exception
  {
    ApplicationJobHandler.startApplication(host, port, user, passwd, protocol, appID, moduleType);
    buildResult(xmlDocument, true, "true", null);
  }

  /**
   * The `graceful` flag is forwarded unchanged to `ApplicationJobHandler.stopApplication`; on
   * return the result reports success with the message "true".
   */
  public static void stopApplication(XMLDocument xmlDocument, String host, String port, String user, String passwd, String protocol, String appID, String moduleType, boolean graceful) throws Exception
  {
    ApplicationJobHandler.stopApplication(host, port, user, passwd, protocol, appID, moduleType, graceful);
    buildResult(xmlDocument, true, "true", null);
  }

  /**
   * The vendor string becomes the text of a single contents element. A null or empty string
   * produces a success result with no contents.
   */
  public static void getDBVendors(XMLDocument xmlDocument) throws Exception
  {
    String vendors = JDBCDriverInfoJobHandler.getVendorNameString();

    XMLElement resultContentsElement = null;
    if (vendors != null && vendors.length() > 0)
    {
      resultContentsElement = (XMLElement) xmlDocument.createElement(XML_TAG_CONTENTS);
      resultContentsElement.appendChild(xmlDocument.createTextNode(vendors));
    }

    buildResult(xmlDocument, true, null, resultContentsElement);
  }

  /**
   * Each driver-info map becomes a driver-info element under contents. No drivers gives a success
   * result with only the exit code.
   */
  public static void getDBDrivers(XMLDocument xmlDocument, String vendor) throws Exception
  {
    List<Map<String, Object>> infos = JDBCDriverInfoJobHandler.getJDBCDriverInfos(vendor);

    XMLElement resultContentsElement = null;
    if (infos != null && infos.size() > 0)
    {
      resultContentsElement = (XMLElement) xmlDocument.createElement(XML_TAG_CONTENTS);

      buildXMLFromListMap(xmlDocument, resultContentsElement, "driver-info", infos);
    }

    buildResult(xmlDocument, true, null, resultContentsElement);
  }


  /**
   * Each data source writes its own XML under the shared contents element through `addToXml`. An
   * empty or null collection still reports success, with no contents.
   */
  public static void fetchDataSources(XMLDocument xmlDocument, String host, String port, String user, String passwd, String protocol)
    throws Exception
  {

    Collection<JDBCDataSourceData> dsList = JDBCDataSourceJobHandler.jdbcDataSourceFetch(host, port, user, passwd, protocol);

    XMLElement resultContentsElement = null;
    if (dsList != null && dsList.size() > 0)
    {
      resultContentsElement = (XMLElement) xmlDocument.createElement(XML_TAG_CONTENTS);

      for (JDBCDataSourceData dsInfo : dsList)
      {
        dsInfo.addToXml(xmlDocument, resultContentsElement);
      }
    }

    buildResult(xmlDocument, true, null, resultContentsElement);
  }


  /**
   * The handler's boolean becomes the exit code, so a false return yields exit code 1 with no
   * message. `_processMain` does not set its `failed` flag in that case, so the process still ends
   * with status 0.
   */
  public static void createDataSource(XMLDocument xmlDocument, String host, String port, String user, String passwd, String protocol, JDBCDataSourceData dsInfo)
    throws Exception
  {
    if (dsInfo == null)
      throw new IllegalArgumentException(ERROR_MSG_CREATE_NO_DSINFO_FOUND);
    boolean result = JDBCDataSourceJobHandler.jdbcDataSourceCreate(host, port, user, passwd, protocol, dsInfo);

    buildResult(xmlDocument, result, null, null);
  }

  public static void updateDataSource(XMLDocument xmlDocument, String host, String port, String user, String passwd, String protocol, JDBCDataSourceData dsInfo)
    throws Exception
  {
    if (dsInfo == null)
      throw new IllegalArgumentException(ERROR_MSG_UPDATE_NO_DSINFO_FOUND);
    boolean result = JDBCDataSourceJobHandler.jdbcDataSourceUpdate(host, port, user, passwd, protocol, dsInfo);

    buildResult(xmlDocument, result, null, null);
  }

  /**
   * Like create and update, a false return from the handler gives exit code 1 in the XML only.
   */
  public static void deleteDataSource(XMLDocument xmlDocument, String host, String port, String user, String passwd, String protocol, String dsName)
    throws Exception
  {
    boolean result = JDBCDataSourceJobHandler.jdbcDataSourceDelete(host, port, user, passwd, protocol, dsName);

    buildResult(xmlDocument, result, null, null);
  }

  /**
   * A null or empty map reports success without contents. Otherwise each server key gets a
   * test-result element with server and message children in key order. Its message child is left
   * empty when the server's message is null or empty.
   */
  public static void testDataSource(XMLDocument xmlDocument, String host, String port, String user, String passwd, String protocol, String dsName)
    throws Exception
  {
    Map<String, String> testResultMap = JDBCDataSourceJobHandler.jdbcDataSourceTest(host, port, user, passwd, protocol, dsName);
    if (testResultMap == null || testResultMap.size() == 0)
    {
      buildResult(xmlDocument, true, null, null);
      return;
    }

    XMLElement resultContentsElement = (XMLElement) xmlDocument.createElement(XML_TAG_CONTENTS);

    for (String server : testResultMap.keySet())
    {
      Element testResultElement = xmlDocument.createElement(XML_TAG_TEST_RESULT);
      resultContentsElement.appendChild(testResultElement);
      addChild(xmlDocument, testResultElement, XML_TAG_TEST_RESULT_SERVER, server);
      addChild(xmlDocument, testResultElement, XML_TAG_TEST_RESULT_MESSAGE, testResultMap.get(server));
    }

    buildResult(xmlDocument, true, null, resultContentsElement);
  }

  /**
   * Both branches report success: a non-null string from the handler becomes the message text, and
   * null leaves out the message element. Only `dsInfo` is handed to the handler.
   */
  public static void testDBConnection(XMLDocument xmlDocument, String host, String port, String user, String passwd, String protocol, JDBCDataSourceData dsInfo)
    throws Exception
  {
    String result = JDBCDataSourceJobHandler.testDBConnection(dsInfo);
    if (result == null)
    {
      buildResult(xmlDocument, true, null, null);
    }
    else
    {
      buildResult(xmlDocument, true, result, null);
    }
  }

  /**
   * Success is reported either way: the owner string, when non-null, is returned as the message
   * text.
   */
  public static void getEditSessionOwner(XMLDocument xmlDocument, String host, String port, String user, String passwd, String protocol) throws Exception
  {
    String result = ApplicationJobHandler.getCurrentEditSessionOwner(host, port, user, passwd, protocol);
    if (result == null)
    {
      buildResult(xmlDocument, true, null, null);
    }
    else
    {
      buildResult(xmlDocument, true, result, null);
    }

    return;
  }

  /**
   * The returned map is converted by `buildXMLFromMap`, so nested lists of maps appear as repeated
   * elements named by their key. A null or empty map gives success with no contents.
   */
  public static void getAppUrls(XMLDocument xmlDocument, String host, String port, String user, String passwd, String protocol, String appID, String returnType) throws Exception
  {
    Map<String, Object> result = ApplicationJobHandler.getAppUrls(host, port, user, passwd, protocol, appID, returnType);
    if (result == null || result.size() == 0)
    {
      buildResult(xmlDocument, true, null, null);
      return;
    }

    Element resultContentsElement = xmlDocument.createElement(XML_TAG_CONTENTS);
    buildXMLFromMap(xmlDocument, resultContentsElement, result);
    buildResult(xmlDocument, true, null, resultContentsElement);
    return;
  }

    /**
     * Reads every remaining line until end of stream and joins them without line terminators, so
     * multi-line XML arrives as one string. If no lines remain, it returns an empty string.
     */
    private static String _readInputs(BufferedReader br) throws IOException
    {
        StringBuilder buf = new StringBuilder();

        String line = null;
        do
        {
            line = br.readLine();
            if (line != null)
                buf.append(line);
        }
        while (line != null);

        return buf.toString();
    }

    /**
     * The handler's string is returned as the message text, and a null result omits the message
     * element.
     */
    public static void getAppContextRoots(XMLDocument xmlDocument, String host, String port, String user, String passwd, String protocol, String appID) throws Exception
    {
        String result = ApplicationJobHandler.getAppContextRoots(host, port, user, passwd, protocol, appID);
        if (result == null)
        {
            buildResult(xmlDocument, true, null, null);
        }
        else
        {
            buildResult(xmlDocument, true, result, null);
        }
    }

    /**
     * `libTargetName` is forwarded as is and may be null when no fifth argument is given. Each
     * library writes its own XML under contents.
     */
    public static void fetchDeployedLibraries(XMLDocument xmlDocument, String host, String port, String user, String passwd, String protocol, String libTargetName) throws Exception
    {
        Collection<LibraryData> libList = ApplicationJobHandler.libraryFetch(host, port, user, passwd, protocol, libTargetName);

        XMLElement resultContentsElement = null;
        if (libList != null && libList.size() > 0)
        {
            resultContentsElement = (XMLElement) xmlDocument.createElement(XML_TAG_CONTENTS);

            for (LibraryData libInfo : libList)
            {
                libInfo.addToXml(xmlDocument, resultContentsElement);
            }
        }

        buildResult(xmlDocument, true, null, resultContentsElement);
    }


    /**
     * Needs at least four arguments. With fewer, indexing throws `ArrayIndexOutOfBoundsException`
     * outside the try block, so no result document is produced. When `testMain` is true the built
     * document is returned instead of printed.
     */
    private static XMLDocument _processMain(String[] args, boolean testMain)
    throws Exception
  {
    String host = args[0];
    String port = args[1];
    String protocol = args[2];
    String command = args[3];

    // One reader serves both the credentials and any later payload, so payload lines must follow
    // the two credential lines on standard input. A second reader over `System.in` could miss
    // input the first had already buffered.
    InputStreamReader inp = new InputStreamReader(System.in);
    BufferedReader br = new BufferedReader(inp);

    // At end of stream `readLine` returns null, so missing credential lines arrive at the handlers
    // as null.
    String user = br.readLine();
    String pass = br.readLine();

    String trustStore = System.getProperty("javax.net.ssl.trustStore");
    log("Host = " + host);
    log("port = " + port);
    log("protocol = " + protocol);
    log("user = " + user);
    log("Command = " + command);
    log("TrustStore=" + trustStore);

    // A non-blank `javax.net.ssl.trustStore` property sets WebLogic system properties so its
    // custom trust store points at that same file. An unset or blank value leaves those properties
    // untouched.
    if (trustStore != null && !trustStore.trim().equals(""))
    {
      System.setProperty("weblogic.security.TrustKeyStore", "CustomTrust");
      System.setProperty("weblogic.security.CustomTrustKeyStoreFileName", trustStore);
      System.setProperty("weblogic.security.SSL.ignoreHostnameVerification", "true");
      System.setProperty("weblogic.security.SSL.enableJSSE", "true");
    }

    // Set only for an unknown command or a caught exception; it decides whether the process exits
    // with status 1.
    boolean failed = false;

    XMLDocument resultXmlDocument = new XMLDocument();
    try
    {
      if (command != null && command.equals(COMMAND_FETCH_DS))
      {

        fetchDataSources(resultXmlDocument, host, port, user, pass, protocol);

      }
      else if (command != null && command.equals(COMMAND_CREATE_DS))
      {
        // Create and update read exactly one more line, so their data source XML must arrive on a
        // single line. The test-db-connection command instead reads all remaining input.
        String dsInfoString = br.readLine();
        if (dsInfoString == null)
          throw new IllegalArgumentException("Data source data is missing.");

        // Trimming drops any text around the jdbc-data-source element before the XML is parsed.
        dsInfoString = _getXMLSnippet(dsInfoString, "jdbc-data-source");
        // `replaceAll` takes a regular expression, but this pattern has no special characters, so
        // every literal occurrence is replaced by a comma.
        dsInfoString = dsInfoString.replaceAll("<C44>", ",");

        JDBCDataSourceData dsInfo = parseDataSourceInfoString(dsInfoString);

        createDataSource(resultXmlDocument, host, port, user, pass, protocol, dsInfo);

      }
      else if (command != null && command.equals(COMMAND_UPDATE_DS))
      {
        String dsInfoString = br.readLine();
        if (dsInfoString == null)
          throw new IllegalArgumentException("Data source data is missing.");

        dsInfoString = _getXMLSnippet(dsInfoString, "jdbc-data-source");
        dsInfoString = dsInfoString.replaceAll("<C44>", ",");

        JDBCDataSourceData dsInfo = parseDataSourceInfoString(dsInfoString);
        updateDataSource(resultXmlDocument, host, port, user, pass, protocol, dsInfo);

      }
      else if (command != null && command.equals(COMMAND_DELETE_DS))
      {
        // The data source name is the fifth argument and is required.
        String dsName = _getArg(args, 4);
        if (dsName == null)
          throw new IllegalArgumentException("Data source name is missing.");

        deleteDataSource(resultXmlDocument, host, port, user, pass, protocol, dsName);

      }
      else if (command != null && command.equals(COMMAND_TEST_DS))
      {
        String dsName = _getArg(args, 4);
        if (dsName == null)
          throw new IllegalArgumentException("Data source name is missing.");

        testDataSource(resultXmlDocument, host, port, user, pass, protocol, dsName);
      }
      else if (command != null && command.equals(COMMAND_TEST_DB))
      {
        // Reads all remaining lines rather than a single one, so this payload may span several
        // lines.
        String dsInfoString = _readInputs(br);
        if (dsInfoString == null)
          throw new IllegalArgumentException("Databased connection info is missing.");

        dsInfoString = _getXMLSnippet(dsInfoString, "jdbc-data-source");
        dsInfoString = dsInfoString.replaceAll("<C44>", ",");

        JDBCDataSourceData dsInfo = parseDataSourceInfoString(dsInfoString);

        testDBConnection(resultXmlDocument, host, port, user, pass, protocol, dsInfo);
      }
      else if (command != null && command.equals(COMMAND_GET_DB_VENDORS))
      {
        getDBVendors(resultXmlDocument);
      }
      else if (command != null && command.equals(COMMAND_GET_DB_DRIVERS))
      {
        // With no fifth argument the driver list is fetched for the vendor "Oracle".
        String vendor = _getArg(args, 4);
        if (vendor == null)
          vendor = "Oracle";

        getDBDrivers(resultXmlDocument, vendor);
      }
      else if (command != null && command.equals(COMMAND_START_APP))
      {
        // The application name (fifth argument) is required, and the module type (sixth argument)
        // defaults to "ear".
        String appID = _getArg(args, 4);
        String moduleType = _getArg(args, 5);
        if (appID == null)
          throw new IllegalArgumentException("Application name is missing.");
        if (moduleType == null)
          moduleType = "ear";
        startApplication(resultXmlDocument, host, port, user, pass, protocol, appID, moduleType);
      }
      else if (command != null && command.equals(COMMAND_STOP_APP_FORCE))
      {
        String appID = _getArg(args, 4);
        String moduleType = _getArg(args, 5);
        if (appID == null)
          throw new IllegalArgumentException("Application name is missing.");
        if (moduleType == null)
          moduleType = "ear";
        stopApplication(resultXmlDocument, host, port, user, pass, protocol, appID, moduleType, true);
      }
      else if (command != null && command.equals(COMMAND_STOP_APP_GRACEFUL))
      {
        String appID = _getArg(args, 4);
        String moduleType = _getArg(args, 5);
        if (appID == null)
          throw new IllegalArgumentException("Application name is missing.");
        if (moduleType == null)
          moduleType = "ear";
        stopApplication(resultXmlDocument, host, port, user, pass, protocol, appID, moduleType, false);
      }
      else if (command != null && command.equals(COMMAND_GET_EDITSESSION_OWNER))
      {
        getEditSessionOwner(resultXmlDocument, host, port, user, pass, protocol);
      }
        else if (command != null && command.equals(COMMAND_GET_APP_URLS))
        {
            String appID = _getArg(args, 4);

            // The return type is optional and is passed on as null when absent.
            String returnType = _getArg(args, 5);
          if(appID == null)
            throw new IllegalArgumentException("Application name is missing.");
            getAppUrls(resultXmlDocument, host, port, user, pass, protocol, appID, returnType);
        }
        else if (command != null && command.equals(COMMAND_GET_APP_CONTEXTROOTS))
        {
            // No check is made here; a missing fifth argument passes null to the handler.
            String appID = _getArg(args, 4);

            getAppContextRoots(resultXmlDocument, host, port, user, pass, protocol, appID);
        }
        else if (command != null && command.equals(COMMAND_GET_APP_LIBRARIES))
        {
            // The library target name is taken from the optional fifth argument.
            String libTargetName = _getArg(args, 4);
            fetchDeployedLibraries(resultXmlDocument, host, port, user, pass, protocol, libTargetName);
        }
      else
      {
        // An unmatched command yields an error result whose message is the stack trace of an
        // `IllegalArgumentException` with "Unrecognized command".
        failed = true;
        buildResultError(resultXmlDocument, new IllegalArgumentException(ERROR_MSG_UNKNOWN_COMMAND));
      }
    }
    catch (Exception e)
    {
      failed = true;
      // Any exception from a branch, including argument checks and parse errors, becomes an error
      // result. Errors before the try, such as reading standard input, propagate out of `main`
      // instead.
      buildResultError(resultXmlDocument, e);
    }

    // Returning here skips printing and `System.exit`, so a caller in the same JVM keeps running.
    if(testMain)
      return resultXmlDocument;

    // The document is printed before exiting, so a caller reads the XML even when the exit status
    // is 1.
    resultXmlDocument.print(System.out);
    if (failed)
      System.exit(1);
    return null;
  }

  public static void main(String[] args)
    throws Exception
  {
    // The `main` path always prints the result and returns null.
    _processMain(args, false);
  }

  /**
   * Runs the same flow, including reading credentials and payload from `System.in`, and returns
   * the printed XML. `ByteArrayOutputStream.toString()` decodes the bytes with the platform
   * default charset.
   */
  public static String testMain(String[] args)
    throws Exception
  {
    XMLDocument xmlDoc = _processMain(args, true);
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    xmlDoc.print(output);
    return output.toString();
  }
}
