package oracle.sysman.core.mtmomspatcher.service;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.core.mtmomspatcher.filters.CursorField;
import oracle.sysman.core.mtmomspatcher.filters.QueryCriteria;
import oracle.sysman.core.mtmomspatcher.filters.QueryResultData;
import oracle.sysman.core.mtmomspatcher.rbundle.MtmOmsPatcherMsg;
import oracle.sysman.core.mtmomspatcher.schema.ErrorResponse;
import oracle.sysman.core.sec.cred.model.Link;
import oracle.sysman.core.mtmomspatcher.schema.MissingPrivilegeSummary;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;

/**
 * Services Utility Class.
 */
public class RestfulUtil
{

  private static Logger logger = Logger.getLogger(RestfulUtil.class);

  public static int DEFAULT_LIMIT = 20;

  public static final Integer MAX_DATA_FETCH_SIZE = 2000;

  public static final Integer RESP_CODE_INSUFFICIENT_PRIV = 403;

  public static final Integer RESP_CODE_INVALID_INPUT = 400;

  public static final Integer RESP_CODE_INTERNAL_SERVER_ERROR = 500;

  public static final Integer RESP_CODE_SUCCESS = 200;

  /**
   * SimpleDateFormat is not thread-safe, so this shared static instance must not be used by
   * concurrent requests without synchronization. The pattern writes a literal 'Z' and sets no time
   * zone, so the value is only UTC if the formatter's zone is UTC.
   */
  public static final SimpleDateFormat timestampFormat = new SimpleDateFormat(
    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

  public static final String REST_URL_BASE = "/zdt/emms/api";

  /**
   * 
   * Wrapper.
   * 
   * @param msgId
   * @return
   */
  public static String getLocalized(String msgId)
  {
    return getLocalizedFromBundle(MtmOmsPatcherMsg.class.getName(), msgId);
  }

  /**
   * Looks up a message in the given bundle for the current locale.
   * 
   * @param bundleName
   * @param msgId
   * @return the message, or null if it is not found
   */
  public static String getLocalizedFromBundle(String bundleName, String msgId)
  {
    EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
    Locale locale = execCtx.getLocale();

    // Stays null when the bundle or the key is missing. Callers such as getMessage and
    // getLocalized(String, Object...) rely on that null to pick their own fallback.
    String res = null;
    try {
      ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale);
      res = bundle.getString(msgId);
    }
    catch (MissingResourceException e) {
      logger.fine("Unable to fetch resource string for key-" + msgId + ", from bundle-" + bundleName);
    }
    return res;
  }

  /**
   * Looks up a message and replaces its {n} placeholders with the arguments.
   * 
   * @param msgId
   * @param args
   * @return the formatted message, or msgId if none is found
   */
  public static String getLocalized(String msgId, Object... args)
  {

    String localized = getLocalized(msgId);
    if (localized != null && args != null) {
      // Each {i} placeholder is replaced with args[i], so {0} takes the first argument. A null
      // argument is skipped and its placeholder stays in the text. String.replace changes every
      // occurrence, so a repeated {1} is filled everywhere.
      for (int i = 0; i < args.length; i++) {
        if (args[i] != null) {
          localized = localized.replace("{" + i + "}", args[i].toString());

        }
      }
    }
    else {
      localized = msgId;
    }
    return localized;
  }

  /**
   * Utility to fetch the message string
   * 
   * @param bundleName resource bundle name
   * @param msgId
   * @param defaultMsg default value
   * @return
   */
  public static String getMessage(String bundleName, String msgId, String defaultMsg)
  {
    String message = defaultMsg;
    if (bundleName != null && msgId != null) {
      String bundleMsg = getLocalizedFromBundle(bundleName, msgId);
      // An empty bundle entry is treated like a missing one, so the default message still wins.
      if (!LangUtil.isEmpty(bundleMsg)) {
        message = bundleMsg;
      }
    }
    return message;
  }

  /**
   * Utility to fetch max limit
   * 
   * @return
   */
  public static int getMaxLimit()
  {
    return SearchUtil.getMaxNumRows();
  }

  /**
   * Utility to check if current EM user has EM_MONITOR priv.
   * 
   * @return true if current EM user has priv
   */
  public static boolean currentEMUserHasEmMonitorPriv()
  {
    String secClassName = "TARGET";
    String privName = "EM_MONITOR";
    return EMAuthzService.checkEMPermission(secClassName, privName);
  }

  /**
   * Utility to fetch server side current user name
   * 
   * @return current user name
   */
  public static String getCurrentEMUser()
  {
    // Throws NullPointerException if no EM user is set in the security context. The name is
    // upper-cased, so comparisons against it must use upper-case names.
    String currentEMUser = EMSecurityContext.getSecurityContext().getEMUser()
      .toUpperCase();
    return currentEMUser;
  }

  /**
   * Utility to return response in case of exception in processing service
   * requests.
   * 
   * @param t the throwable object occured during service request
   * @return error response with http status 500 and server error json
   */
  public static Response getErrorInProcessingRequest(Throwable t)
  {
    int outCode = 500;
    String outMsg = RestfulUtil
      .getLocalized("ERROR_IN_PROCESSING_REQUEST");
    // The throwable is logged in full on the server, while the client only gets the localized
    // generic message.
    logger.severe(outMsg + " Message=" + t, t);
    ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
    return Response.status(outCode).entity(errorResponse).build();
  }

  /**
   * Utility function to return error response in JSON format
   * 
   * @param errorResponseObject
   * @return
   */
  public static Response getErrorResponse(ErrorResponse errorResponseObject)
  {
    ObjectMapper mapper = new ObjectMapper();
    String jsonOutput = null;
    ErrorResponse errorResponse = null;
    try {
      // Null fields are left out of the JSON body.
      mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
      jsonOutput = mapper.writeValueAsString(errorResponseObject);
      // The status comes from parsing the code string, so a non-numeric or null code throws
      // NumberFormatException from this line. That exception propagates to the caller, and the
      // catch block below parses the same value again.
      return Response.status(Integer.parseInt(errorResponseObject.getCode())).entity(jsonOutput)
        .build();
    }
    catch (Exception e) {
      return Response.status(Integer.parseInt(errorResponseObject.getCode()))
        .entity(errorResponseObject).build();
    }

  }

  /**
   * Function to get MissingPrivilegeSummary object with name and displayName
   * 
   * @param pPrivInternalName
   * @return
   */
  public static MissingPrivilegeSummary getPrivilegeForErrorResponse(String pPrivInternalName)
  {
    MissingPrivilegeSummary privSummary = new MissingPrivilegeSummary();
    privSummary.setName(pPrivInternalName);
    // The privilege's internal name doubles as its message key. If the key is missing, the display
    // name falls back to the internal name.
    privSummary.setDisplayName(RestfulUtil.getLocalized(pPrivInternalName));
    return privSummary;
  }

  /**
   * Returns a new UriBuilder object instance configured with the REST
   * API base Path.
   * 
   * @return the uri builder object.
   */
  public static UriBuilder getUriBuilder()
  {
    return UriBuilder.fromPath(REST_URL_BASE);
  }

  /**
   * Returns links for the queryResultData and queryCriteria.
   * 
   * @param queryResultData pageResponse
   * @param queryCriteria queryCriteria
   * @param pageUrl pageUrl
   * @return linksMap
   * @throws Exception
   */
  public static Map<String, Link> getLinks(QueryResultData queryResultData,
    QueryCriteria queryCriteria, String pageUrl)
    throws Exception

  {
    String prevPageToken = getPrevPageToken(queryResultData, queryCriteria);
    String nextPageToken = getNextPageToken(queryResultData, queryCriteria);
    String currentPageToken = getCurrentPageToken(queryCriteria);

    Map<String, Link> linksMap = getLinks(prevPageToken, nextPageToken,
      currentPageToken, pageUrl);
    return linksMap;
  }

  /**
   * Returns a string for previous cursor for the provided criteria.
   * 
   * @param queryResultData the output of query
   * @param queryCriteria the original query criteria
   * @return previous page cursor string
   * @throws Exception Exception
   */
  public static String getPrevPageToken(QueryResultData queryResultData,
    QueryCriteria queryCriteria)
    throws Exception
  {
    String prevPageToken = null;
    List<CursorField> firstCursorPointers = null;
    if (queryResultData != null) {
      firstCursorPointers = queryResultData.getFirstCursorPointers();
    }
    else {
      QueryCriteria qryCritForPrevPage = queryCriteria.copy();
      qryCritForPrevPage.setMoveForward(null);
      qryCritForPrevPage.setCursorFields(null);
      prevPageToken = QueryCriteria.encodeCriteria(qryCritForPrevPage);
    }
    // An empty cursor list leaves the token null, so getLinks adds no "previous" link.
    if (firstCursorPointers != null && firstCursorPointers.size() > 0) {
      QueryCriteria qryCritForPrevPage = queryCriteria.copy();
      // The previous page is fetched backwards starting from the first row of the current page.
      qryCritForPrevPage.setMoveForward(false);
      qryCritForPrevPage.setCursorFields(firstCursorPointers);
      prevPageToken = QueryCriteria.encodeCriteria(qryCritForPrevPage);
    }
    return prevPageToken;
  }

  /**
   * Returns a string for next cursor for the provided criteria.
   * 
   * @param queryResultData the output of query
   * @param queryCriteria the original query criteria
   * @return nextpage cursor string
   * @throws Exception Exception
   */
  public static String getNextPageToken(QueryResultData queryResultData,
    QueryCriteria queryCriteria)
    throws Exception
  {
    String nextPageToken = null;
    List<CursorField> lastCursorPointers = null;
    if (queryResultData != null) {
      lastCursorPointers = queryResultData.getLastCursorPointers();
    }
    else {
      QueryCriteria qryCritForNextPage = queryCriteria.copy();
      qryCritForNextPage.setMoveForward(null);
      qryCritForNextPage.setCursorFields(null);
      nextPageToken = QueryCriteria.encodeCriteria(qryCritForNextPage);
    }
    if (lastCursorPointers != null && lastCursorPointers.size() > 0) {
      QueryCriteria qryCritForNextPage = queryCriteria.copy();
      // The next page is read forwards starting after the last row of the current page.
      qryCritForNextPage.setMoveForward(true);
      qryCritForNextPage.setCursorFields(lastCursorPointers);
      nextPageToken = QueryCriteria.encodeCriteria(qryCritForNextPage);
    }
    return nextPageToken;
  }

  /**
   * Returns a string for current cursor for the provided criteria.
   * 
   * @param queryCriteria the original query criteria
   * @return current page cursor string
   * @throws Exception Exception
   */
  public static String getCurrentPageToken(QueryCriteria queryCriteria)
    throws Exception
  {
    String currentPageToken = null;
    if (queryCriteria != null) {
      // This encodes the criteria as received, including any cursor fields, so the "self" link
      // reproduces the same page.
      currentPageToken = QueryCriteria.encodeCriteria(queryCriteria);
    }
    return currentPageToken;
  }

  /**
   * Returns a map of links for the rest apis.
   * 
   * @param prevPageToken prevPageToken
   * @param nextPageToken nextPageToken
   * @param currentPageToken currentPageToken
   * @param pageUrl pageUrl
   * @return linksMap
   * @throws Exception
   */
  public static Map<String, Link> getLinks(String prevPageToken, String nextPageToken,
    String currentPageToken, String pageUrl)
    throws Exception
  {
    HashMap<String, Link> linksMap = new HashMap<String, Link>();
    if (currentPageToken != null) {
      // Tokens are appended without URL-encoding, so encodeCriteria must produce URL-safe text.
      // The "self" link is always present, while "previous" and "next" appear only when their
      // tokens are non-null.
      linksMap.put("self", new Link(pageUrl + "?page=" + currentPageToken));
    }
    else {
      linksMap.put("self", new Link(pageUrl));
    }
    if (prevPageToken != null) {
      linksMap.put("previous", new Link(pageUrl + "?page=" + prevPageToken));
    }
    if (nextPageToken != null) {
      linksMap.put("next", new Link(pageUrl + "?page=" + nextPageToken));
    }
    return linksMap;
  }

  /**
   * Checks whether the input consists only of hexadecimal digits.
   * 
   * @param inputString inputString
   * @return true if the input is a non-empty hexadecimal string
   */
  public static boolean isIdHexaDecimal(String inputString)
  {
    boolean isHexaValue = false;
    if (inputString != null && !inputString.isEmpty()) {
      // The + quantifier requires at least one hex digit, and matches() checks the whole string.
      // For example, "0aF9" passes while "0x1f" fails.
      isHexaValue = inputString.matches("[0-9a-fA-F]+");
    }

    return isHexaValue;
  }

}
