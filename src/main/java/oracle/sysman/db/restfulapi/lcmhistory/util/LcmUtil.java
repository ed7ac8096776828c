/*
 * Static helpers for the LCM history API: localized messages from the LcmHistoryMsg bundle and
 * error responses built from them, running a prepared statement with positional arguments, null or
 * empty checks, building EM credential references, and appending text to a file on a target's host
 * through a generated Perl script. SQL failures are turned into LcmException. Remote-write
 * failures are logged and returned as null. The private constructor prevents instances.
 */
package oracle.sysman.db.restfulapi.lcmhistory.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.restfulapi.lcmhistory.exception.LcmException;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ErrorResponse;
import oracle.sysman.db.restfulapi.lcmhistory.resource.LcmHistoryMsgID;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.rec.RecUtils;

public class LcmUtil {

  private static final Logger s_log = Logger.getLogger(LcmUtil.class);

  private LcmUtil() {}

  /**
   * This method returns the message
   * 
   * @param key
   * @param params
   * @return
   */
  public static String getMessage(String key, Object... params) {
    final String RESOURCE_BUNDLE = "oracle.sysman.db.restfulapi.lcmhistory.resource.LcmHistoryMsg";
    // The locale comes from the current EM execution context, not from the JVM default.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, locale);
    // A call with no arguments passes an empty array, not null, so it still goes through
    // MessageFormat. That step treats single quotes as escapes.
    if (params == null) {
      return (bundle.getString(key));
    } else {
      return MessageFormat.format(bundle.getString(key), params);
    }
  }
  
  /**
   * This method will return Error Response
   * 
   * @param errorCode
   * @param params
   * @return
   */
  public static ErrorResponse buildErrorResponse(String errorCode, Object... params) {

    // The error code is also used as the bundle key for the message text.
    ErrorResponse response =
        new ErrorResponse(errorCode, getMessage(errorCode, params));
    return response;
  }
  
  /**
   *  This method will execute the query
   * @param stmt
   * @param query
   * @param methodName
   * @param message
   * @param params
   * @return
   * @throws LcmException
   */
  public static ResultSet executeQuery(PreparedStatement stmt, String query, String methodName,
      String message, Object... params) throws LcmException {
    ResultSet rs = null;
    try {

      // The log line is prefixed with the caller's message, for example EXEC_QUERY_MSG followed by
      // the method name and the SQL.
      s_log.info(message + methodName + " : " + query);
      // JDBC parameters are 1-based, so the index is increased before each setObject. The order of
      // params must match the order of "?" markers.
      int index = 0;
      for (Object obj : params) {
        index += 1;
        stmt.setObject(index, obj);
      }
      // The ResultSet is returned open, and the caller must close it along with its statement.
      rs = stmt.executeQuery();

    } catch (SQLException ex) {

      // Only SQLException is converted to LcmException with INTERNAL_ERROR. Runtime exceptions
      // propagate unchanged.
      s_log.severe("Error while executing the query:" + ex.getMessage(), ex);
      throw new LcmException(LcmHistoryMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
    return rs;
  }
  
  /**
   * This method will check whether the param is null/empty
   * @param o
   * @return
   */
  @SuppressWarnings ({"rawtypes", "unchecked"})
  public static boolean isNullOrEmpty(final Object o) {
    if (o == null) {
      return true;
    }
    // A whitespace-only string such as "  " counts as empty.
    if (o instanceof String) {
      final String s = (String) o;
      return s.trim().equals("");
    }
    if (o instanceof List) {
      List l = (List) o;
      return l.isEmpty();
    }
    if (o instanceof Map) {
      Map m = (Map) o;
      return m.isEmpty();
    }
    // Types other than String, List and Map, such as an empty Set or array, are never reported as
    // empty.
    return false;
  }
  /**
   * Builds a credential reference from a credential set name or a named credential
   * ("name" or "name:owner").
   * @param credName
   * @param targetName
   * @param targetType
   * @param credSetName
   * @return
   * @throws EMCredentialException
   */
  public static EMCredentialReference getCredentialReference(String credName, String targetName,
      String targetType, String credSetName) throws EMCredentialException {

    final String CRED_SEP = ":";
    EMCredentialReference emCredRef = null;
    String prefCredSetName=null;
    // A named credential takes precedence, and the credential set is used only when credName is
    // null or blank.
    if(isNullOrEmpty(credName)) {
      prefCredSetName= credSetName;
    }
    if(!isNullOrEmpty(prefCredSetName)) {
      
      // A credential set without a target type yields null.
      if(isNullOrEmpty(targetType)) {
        return emCredRef;
      }
      EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
          .createCredentialReferenceUsingSetName(targetType,prefCredSetName, null,
              EMCredentialObjectFactory.createDefaultActivity());

      if (!LcmUtil.isNullOrEmpty(targetName)) {
        credRefForCredSet.setTargetName(targetName);
      }

      emCredRef = credRefForCredSet;
    } else if (!isNullOrEmpty(credName)) {
      String sCredName = null;
      String sCredOwner = null;
      // "name:owner" is split on the colon. For "a:b:c", a is the name, b is the owner and c is
      // ignored.
      if (credName.indexOf(CRED_SEP) != -1) {
        List<String> credList = Arrays.asList(credName.split(CRED_SEP));
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      } else {
        sCredName = credName;
        // With no owner given, the current EM user owns the named credential.
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
          EMCredentialObjectFactory.createDefaultActivity());
    }
    // Null when neither a credential name nor a set name was supplied.
    return emCredRef;
  }

  /**
   * Appends the given string to a file on the target's host through a Perl script.
   * @param targetName
   * @param inputString
   * @param fileName
   * @return
   */
  public static RemoteOperationResult writeStringIntoRemoteFile(String targetName, String targetType,
      EMCredentialReference credRef, String inputString, String fileName) {

    StringBuffer stdin = new StringBuffer();
    // The ">>" mode appends, which keeps existing content and creates the file if it is absent.
    // The file name is escaped by RecUtils for the single-quoted Perl string.
    stdin.append("open(FILE, '>>" + RecUtils.getEscapedOutputForPerl(fileName) + "');\n");
    stdin.append("print FILE \"" + escapeForPerlDoubleQuotes(inputString) + "\";\n");
    stdin.append("close(FILE);");
    try {
      // Any exception is logged and turned into a null result, so callers must check for null.
      return ConfigUtil.executePerlScript(targetName, targetType, credRef, stdin.toString(), null);
    } catch (Exception ex) {
      s_log.severe("Error while writing string to remote file " + fileName + "on the host for "
          + targetName, new Object[] {});
      return null;
    }
  }

  /**
   * Escapes the characters that have a special meaning inside a Perl double-quoted string.
   * @param value
   * @return
   */
  private static String escapeForPerlDoubleQuotes(String value) {
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Only backslash, double quote, "$" and "@" are prefixed, so a"$b becomes a\"\$b. Newlines
      // and other characters pass through as they are.
      if (c == '\\' || c == '"' || c == '$' || c == '@') {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }
}
