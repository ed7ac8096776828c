package oracle.sysman.emSDK.core.mos.model.httpconn;

import java.io.InputStream;
import java.util.Map;

import oracle.sysman.emSDK.core.mos.model.MOSException;
import oracle.sysman.emSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;

/**
 * The ISupportConnection interface defines the methods to be used to establish a HTTP connection to a Support server like MOS or ARU.
 */
public interface ISupportConnection
{

  /**
   * Perform a GET method and return the response as a String.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   *
   * @return String containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the GET method processing.
   */
  String doGet(MOSSession mosSession, String relativeURL) throws MOSException;

  /**
   * Perform a GET (w/ parameters) method and return the response as a String.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   * @param paramsMap   - A Map (String, String) to be used with the HTTP method.
   *
   * @return String containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the GET method processing.
   */
  String doGet(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap) throws MOSException;

  /**
   * Perform a GET (w/ parameters, and headers) method and return the response as a String.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   * @param paramsMap   - A Map (String, String) to be used with the HTTP method.
   * @param headersMap  - A Map (String, String) to be used with the HTTP method.
   *
   * @return String containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the GET method processing.
   */
  String doGet(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap)
               throws MOSException;

  /**
   * Perform a GET (w/ parameters, headers and response data) method and return the response as a String.
   * This method returns the response to the HTTP request and additional data is returned using the
   * optional parameters responseDataMap.
   *
   * @param mosSession      - A MOSSId
   * @param relativeURL     - URL relative to the MOS/ARU URL
   * @param paramsMap       - A Map (String, String) to be used with the HTTP method.
   * @param headersMap      - A Map (String, String) to be used with the HTTP method.
   * @param responseDataMap - A empty Map instance (String, String) to receive additional data;
   *                          currently the following keys are supported:
   *                          <li> propertyListInMimeForm = String containing MIME encoded data (string of bytes)
   *                          Can only be used if the ARU post was successful (return value of true).
   *
   * Example Usage:
   *   SupportConnection conn        = new SupportConnection(ARUUrl);
   *   Map<String, String> paramsMap = new HashMap<String, String>();
   *   Map<String, String> headersMap = new HashMap<String, String>();
   *   paramsMap.put(AppliedUpdateConstants.ARU_SESSION_ID, sessionId.toString());
   *   String response = doGet(mosSession, AppliedUpdateConstants.COMPOSITE_UPDATES_RUL, paramsMap, headersMap);
   *
   * @return String containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the GET method processing.
   */
  String doGet(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap, Map<String, String> responseDataMap)
               throws MOSException;

  /**
   * Perform a GET method and return the response as a InputStream.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   *
   * @return InputStream containing the response
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the GET method processing.
   */
  InputStream doGetAsInputStream(MOSSession mosSession, String relativeURL) throws MOSException;

  /**
   * Perform a GET (w/ parameters) method and return the response as a InputStream.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   * @param paramsMap   - A Map (String, String) to be used with the HTTP method.
   *
   * @return InputStream containing the response
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the GET method processing.
   */
  InputStream doGetAsInputStream(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap) throws MOSException;

  /**
   * Perform a GET (w/ parameters, and headers) method and return the response as a InputStream.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   * @param paramsMap   - A Map (String, String) to be used with the HTTP method.
   * @param headersMap  - A Map (String, String) to be used with the HTTP method.
   *
   * @return InputStream containing the response
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the GET method processing.
   */
  InputStream doGetAsInputStream(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap,
                                 Map<String, String> headersMap) throws MOSException;

  /**
   * Perform a GET (w/ parameters, headers and response data) method and return the response as a InputStream.
   * This method returns the response to the HTTP request and additional data is returned using the
   * optional parameters responseDataMap.
   *
   * @param mosSession      - A MOSSId
   * @param relativeURL     - URL relative to the MOS/ARU URL
   * @param paramsMap       - A Map (String, String) to be used with the HTTP method.
   * @param headersMap      - A Map (String, String) to be used with the HTTP method.
   * @param responseDataMap - A empty Map instance (String, String) to receive additional data;
   *                          currently the following keys are supported:
   *                          <li> propertyListInMimeForm = String containing MIME encoded data (string of bytes)
   *                          Can only be used if the ARU post was successful (return value of true).
   *
   * @return InputStream containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the GET method processing.
   */
  InputStream doGetAsInputStream(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap,
                                 Map<String, String> responseDataMap) throws MOSException;

  /**
   * Perform a POST method and return the response as a String.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   *
   * @return String containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  String doPost(MOSSession mosSession, String relativeURL) throws MOSException;

  /**
   * Perform a POST (w/ parameters) method and return the response as a String.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   * @param paramsMap   - A Map (String, String) to be used with the HTTP method.
   *
   * @return String containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  String doPost(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap) throws MOSException;

/**
   * Perform a POST (w/ parameters, and headers) method and return the response as a String.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   * @param paramsMap   - A Map (String, String) to be used with the HTTP method.
   * @param headersMap  - A Map (String, String) to be used with the HTTP method.
   *
   * @return String containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  String doPost(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap)
               throws MOSException;

  /**
   * Perform a POST (w/ parameters, headers and response data) method and return the response as a String.
   * This method returns the response to the HTTP request and additional data is returned using the
   * optional parameters responseDataMap.
   *
   * @param mosSession      - A MOSSId
   * @param relativeURL     - URL relative to the MOS/ARU URL
   * @param paramsMap       - A Map (String, String) to be used with the HTTP method.
   * @param headersMap      - A Map (String, String) to be used with the HTTP method.
   * @param responseDataMap - A empty Map instance (String, String) to receive additional data;
   *                          currently the following keys are supported:
   *                          <li> propertyListInMimeForm = String containing MIME encoded data (string of bytes)
   *                          Can only be used if the ARU post was successful (return value of true).
   *
   * Example Usage:
   *   SupportConnection conn        = new SupportConnection(ARUUrl);
   *   Map<String, String> paramsMap = new HashMap<String, String>();
   *   Map<String, String> headersMap = new HashMap<String, String>();
   *   Map<String, String> responseData = new HashMap<String, String>();
   *   paramsMap.put(AppliedUpdateConstants.ARU_SESSION_ID, sessionId.toString());
   *   String response = doPost(mosSession, AppliedUpdateConstants.COMPOSITE_UPDATES_RUL, paramsMap, headersMap, responseData);
   *   String result = responseData.get(AppliedUpdateConstants.WS_POST_OUTCOME);.
   *
   * @return String containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  String doPost(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap, Map<String, String> responseDataMap)
               throws MOSException;

  /**
   * Perform a POST method and return the response as a InputStream.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   *
   * @return InputStream containing the response
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  InputStream doPostAsInputStream(MOSSession mosSession, String relativeURL) throws MOSException;

  /**
   * Perform a POST (w/ parameters) method and return the response as a InputStream.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   * @param paramsMap   - A Map (String, String) to be used with the HTTP method.
   *
   * @return InputStream containing the response
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  InputStream doPostAsInputStream(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap) throws MOSException;

  /**
   * Perform a POST (w/ parameters, and headers) method and return the response as a InputStream.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   * @param paramsMap   - A Map (String, String) to be used with the HTTP method.
   * @param headersMap  - A Map (String, String) to be used with the HTTP method.
   *
   * @return InputStream containing the response
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  InputStream doPostAsInputStream(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap,
                                  Map<String, String> headersMap) throws MOSException;

  /**
   * Perform a POST (w/ parameters, headers and response data) method and return the response as a InputStream.
   * This method returns the response to the HTTP request and additional data is returned using the
   * optional parameters responseDataMap.
   *
   * @param mosSession      - A MOSSId
   * @param relativeURL     - URL relative to the MOS/ARU URL
   * @param paramsMap       - A Map (String, String) to be used with the HTTP method.
   * @param headersMap      - A Map (String, String) to be used with the HTTP method.
   * @param responseDataMap - A empty Map instance (String, String) to receive additional data;
   *                          currently the following keys are supported:
   *                          <li> propertyListInMimeForm = String containing MIME encoded data (string of bytes)
   *                          Can only be used if the ARU post was successful (return value of true).
   *
   * @return InputStream containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  InputStream doPostAsInputStream(MOSSession mosSession, String relativeURL, Map<String, String> paramsMap, Map<String, String> headersMap,
                                  Map<String, String> responseDataMap) throws MOSException;

  /**
   * Perform a POST (w/ input file & size) method and return the response as a String.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   * @param inputFile   - an open input stream for file
   * @param length      - size of the file
   *
   * @return String containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  String doUpload(MOSSession mosSession, String relativeURL, InputStream inputFile, int length) throws MOSException;

  /**
   * Perform a POST (w/ input file, size, and headers) method and return the response as a String.
   *
   * @param mosSession  - A MOSSId
   * @param relativeURL - URL relative to the MOS/ARU URL
   * @param inputFile   - an open input stream for file
   * @param length      - size of the file
   * @param headersMap  - A Map (String, String) to be used with the HTTP method.
   *
   * @return String containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  String doUpload(MOSSession mosSession, String relativeURL, InputStream inputFile, int length, Map<String, String> headersMap)
               throws MOSException;

  /**
   * Perform a POST (w/ input file, size, headers and response data) method and return the response as a String.
   * This method returns the response to the HTTP request and additional data is returned using the
   * optional parameters responseDataMap.
   *
   * @param mosSession      - A MOSSId
   * @param relativeURL     - URL relative to the MOS/ARU URL
   * @param inputFile       - an open input stream for file
   * @param length          - size of the file
   * @param headersMap      - A Map (String, String) to be used with the HTTP method.
   * @param responseDataMap - A empty Map instance (String, String) to receive additional data;
   *                          currently the following keys are supported:
   *                          <li> properties = Map containing property data as key/value pairs; returns only when return
   *                          call is true, else will return empty.
   *
   * @return String containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  String doUpload(MOSSession mosSession, String relativeURL, InputStream inputFile, int length, Map<String, String> headersMap,
                  Map<String, String> responseDataMap) throws MOSException;

  /**
   * Perform a POST (w/ input file & size) method and return the response as a InputStream.
   *
   * @param mosSession   - A MOSSId
   * @param relativeURL  - URL relative to the MOS/ARU URL
   * @param inputFile    - an open input stream for file
   * @param length       - size of the file
   *
   * @return InputStream containing the response
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  InputStream doUploadAsInputStream(MOSSession mosSession,String relativeURL, InputStream inputFile, int length) throws MOSException;

  /**
   * Perform a POST (w/ input file, size, and headers) method and return the response as a InputStream.
   *
   * @param mosSession   - A MOSSId
   * @param relativeURL  - URL relative to the MOS/ARU URL
   * @param inputFile    - an open input stream for file
   * @param length       - size of the file
   * @param headersMap   - A Map (String, String) to be used with the HTTP method.
   *
   * @return InputStream containing the response
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  InputStream doUploadAsInputStream(MOSSession mosSession, String relativeURL, InputStream inputFile, int length, Map<String, String> headersMap)
               throws MOSException;

  /**
   * Perform a POST (w/ input file, size, headers and response data) method and return the response as a InputStream.
   * This method returns the response to the HTTP request and additional data is returned using the
   * optional parameters responseDataMap.
   *
   * @param mosSession      - A MOSSId
   * @param relativeURL     - URL relative to the MOS/ARU URL
   * @param inputFile       - an open input stream for file
   * @param length          - size of the file
   * @param headersMap      - A Map (String, String) to be used with the HTTP method.
   * @param responseDataMap - A empty Map instance (String, String) to receive additional data;
   *                          currently the following keys are supported:
   *                          <li> properties = Map containing property data as key/value pairs; returns only when return
   *                          call is true, else will return empty.
   *
   * @return InputStream containing the response (null if new MOS Session could not be established)
   * @throws MOSException - if a wrong username/password was provided or an exception occurs during the POST method processing.
   */
  InputStream doUploadAsInputStream(MOSSession mosSession, String relativeURL, InputStream inputFile, int length, Map<String, String> headersMap,
                  Map<String, String> responseDataMap) throws MOSException;

  /**
   * Returns the underlying HTTP connection for the given session.
   *
   * @param mosSession  - A MOSSId
   *
   * @return EMHTTPConnection for the session
   * @throws MOSException - if the connection could not be obtained.
   */
  EMHTTPConnection getConnection(MOSSession mosSession) throws MOSException;

  /**
   * Set the HTTP timeout.
   *
   * @param connectTimeout A float value representing the HTTP timeout.
   */
  void setTimeout(float connectTimeout);

}
