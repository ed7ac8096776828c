/*
 * Holds a REST resource's attributes in a name-to-value map and decides which of them are shown:
 * either every name from getAttributes or a subset that is set directly or read from the request
 * in setupResource. A ResourceState stored under the resource-state attribute collects messages
 * and a state. addMessage and addExceptionToMessages create that state when it is missing, and
 * getResponseCode turns an UNKNOWN or EXCEPTION state into 500. Static helpers run a prepared SQL
 * query with positional binds and return each row as an Object array; ExecuteOwnedQuery appends
 * the current EM user as the last bind value.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.DATE;
import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.Jsonable;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.MessageResource;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.Resourceable;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestHelper;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

public abstract class CloudResource
implements Resourceable, Jsonable {

  private static String Attr_uri = "uri";
  private static String Attr_name = "name";
  private static String Attr_description = "description";
  private static String Attr_resource_state = "resource_state";
  private static String Attr_messages = "messages";

  private static String Attr_context_id = "context_id";
  private static String Attr_media_type = "media_type";

  private static String Attr_metrics = "metrics";
  private static String Attr_service_type = "service_family_type";

  private static String Attr_canonicalLink = "canonicalLink";

  /**
   * Full attribute order: presentAttributes emits present names in this order. Subclasses can
   * supply their own list by overriding getAttributes.
   */
  private static String[] attributes =
    new String[] {
      Attr_uri, Attr_name, Attr_description, Attr_resource_state, Attr_messages
      , Attr_context_id, Attr_media_type
      , Attr_metrics, Attr_service_type, Attr_canonicalLink
    };

  /**
   * Subset applied by simplified() through getSimplifiedAttributes, which subclasses may override.
   */
  public static String[] Attributes_simplified =
    new String[] {
      Attr_uri, Attr_name, Attr_media_type, Attr_service_type
      , Attr_canonicalLink
    };

  public final String RESOURCE_URI =  Attr_uri;
  public final String NAME =  Attr_name;
  public final String DESCRIPTION =  Attr_description;
  public final String RESOURCE_STATE =  Attr_resource_state;
  public final String MESSAGES =  Attr_messages;
  public final String CONTEXT_ID =  Attr_context_id;
  public final String MEDIA_TYPE = Attr_media_type;
  public final String METRICS = Attr_metrics;
  public final String SERVICE_TYPE = Attr_service_type;
  public final String CANONICAL_LINK = Attr_canonicalLink;

  /**
   * Backing store for every attribute value, including the ResourceState kept under the
   * resource-state key.
   */
  protected Map<String, Object> attributeToValue = new HashMap<String, Object>();
  /**
   * An empty list means no limit, so getAttributesToPopulate and presentAttributes then use every
   * name.
   */
  protected List<String> limitAttributes = new ArrayList<String>();
  /**
   * Stays null until set; setupResource fills it from the request only while it is still null.
   */
  protected Map<String, String> queryParams = null;

  protected static final char URL_PATH_DELIMITER = '/';

  /**
   * Set only in setupResource; it decides whether exception messages added later carry stack
   * traces.
   */
  private boolean stacktraceEnabled = false;

  private static final String SHOULD_FILTER_BY_OWNER =
      "SELECT COUNT(*) FROM DUAL WHERE GC$USER.CHECK_ROLE('EM_USER') <> 2 AND GC$USER.CHECK_ROLE('EM_SSA_USER') = 2";

  public void setServiceType(String type) {
    setAttribute(SERVICE_TYPE, type);
  }

  public void setQueryParameters(Map<String, String> query) {
    queryParams = query;
  }

  public void simplified() {
    setAttributesSubset(getSimplifiedAttributes());
  }

  public String[] getSimplifiedAttributes() {
    return Attributes_simplified;
  }

  /**
   * Binds a hex string as an Oracle RAW; any SQLException from the hex conversion propagates to
   * the caller.
   */
  protected RAW convertToRaw(String string)
    throws SQLException {

    return new RAW(RAW.hexString2Bytes(string));
  }

  /**
   * Replaces the previous subset rather than extending it; a null array leaves an empty list,
   * which means no limit.
   */
  public void setAttributesSubset(String[] attributeSubset) {
    limitAttributes = new ArrayList<String>();
    if (attributeSubset == null) { return;}
    for (int i = 0; i < attributeSubset.length; i++) {
      limitAttributes.add(attributeSubset[i]);
    }
  }

  /**
   * Returns a copy, so callers can change the list without touching limitAttributes.
   */
  protected List<String> getAttributesToPopulate() {
    if (limitAttributes != null && limitAttributes.size() > 0
   ) {return new ArrayList<String>(limitAttributes);}

    return new ArrayList<String>(Arrays.asList(getAttributes()));
  }


  /**
  *
  * @return A subset of attributes that was previously set
  */
  @Override
  public List<String> presentAttributes() {
    final Set<String> keys = attributeToValue.keySet();
    Iterator<String> iter = keys.iterator();
    List<String> keyNames = new ArrayList<String>();

    // First keeps the keys inside the subset, or every key when no subset is set.
    while (iter.hasNext()) {
      String keyName = iter.next();
      if (limitAttributes == null
       || limitAttributes.size() == 0
       || limitAttributes.contains(keyName)
     ) {
        keyNames.add(keyName);
      }
    }

    List<String> presentedValues = new ArrayList<String>();
    // Then orders the kept keys by getAttributes, so a key that is set but not listed there is
    // dropped.
    for (String attr : getAttributes()) {
      if (keyNames.contains(attr)) {
        presentedValues.add(attr);
      }
    }

    // canonicalLink is appended whenever uri is present and defaults to uri's value, and that
    // default is stored on the resource. For example, a resource with only uri "/em/x" set yields
    // [uri, canonicalLink], with canonicalLink "/em/x".
    if (presentedValues.contains(RESOURCE_URI)) {
      presentedValues.add(CANONICAL_LINK);
      if (getAttributeValue(CANONICAL_LINK) == null) {
        setAttribute(CANONICAL_LINK, getAttributeValue(RESOURCE_URI));
      }
    }

    return presentedValues;
  }

  /**
   * The query's last placeholder must be the owner. For example, params {"a", 5} bind "a", 5 and
   * the EM user at positions 1 to 3, and null params bind only the user.
   */
  public static List<Object[]> ExecuteOwnedQuery(
    final EMSecurityContext context
    , final String query
    , final Object[] params
  ) throws RestServletException {
    final Object[] combined;
    if (params == null) {
      combined = new Object[1];
    } else {
      combined = new Object[params.length + 1];
      for (int i = 0; i < params.length; i++) {
        combined[i] = params[i];
      }
    }
    combined[combined.length - 1] = EMExecutionContext.getExecutionContext().getEMUser();
    return ExecuteQuery(
      context, query, combined
    );
  }

  public static List<Object[]> ExecuteQuery(
    final EMSecurityContext context
    , final String query
    , Object[] params
  ) throws RestServletException {
    // The connection comes from the current execution context and is not closed by this method;
    // only the statement and result set are closed, in the finally block.
    final EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();

    Connection conn = null;
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    try {
      conn = executionContext.getConnection();
      // A missing connection is reported as a 500 error.
      if (conn == null) {
        throw new RestServletException(
          HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03652-1", null));
      }

      ps = (OraclePreparedStatement) conn.prepareStatement(query);

      if (params == null) {
        params = new Object[0];
      }

      // Binds by Java type at 1-based positions: an Integer as int, a java.util.Date as an Oracle
      // DATE through a Timestamp of the same milliseconds, and anything else by its toString.
      for (int i = 0; i < params.length; i++) {
        if (params[i] instanceof Integer) {
          ps.setInt(i + 1, (Integer) params[i]);
        } else if (params[i] instanceof Date) {
          ps.setDATE(i + 1, new DATE(new Timestamp(((Date) params[i]).getTime())));
        } else {
          // A null bind is replaced by "" in the caller's own array before it is bound as a
          // string.
          if (params[i] == null) {
            params[i] = "";
          }
          ps.setString(i + 1, params[i].toString());
        }
      }

      rs = ps.executeQuery();

      ResultSetMetaData rsmd = rs.getMetaData();
      int columns = rsmd.getColumnCount();

      List<Object[]> results = new ArrayList<Object[]>();
      while (rs.next()) {
        Object[] values = new Object[columns];

        // Date, time and timestamp columns keep their getObject value; every other column is read
        // as a String, so numbers come back as text.
        for (int i = 0; i < columns; i++) {
          switch (rsmd.getColumnType(i + 1)) {
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
              values[i] = rs.getObject(i + 1);
              break;
            default:
              values[i] = rs.getString(i + 1);
              break;
          }
        }
        results.add(values);
      }
      return results;
    } catch (SQLException e) {
      // Any SQLException from preparing, binding or reading becomes a 500 error that keeps the
      // original as its cause.
      throw new RestServletException(
        HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03652-2", null), e);
    } finally {
      JDBCUtil.close(ps, rs);
    }
  }

  protected String[] getAttributes() {
    return attributes;
  }

  /**
   * Overwrites any earlier value. A null value is stored as a null mapping, which
   * getAttributeValue returns just as it would for an absent key.
   */
  public void setAttribute(String attr, Object value) {
    attributeToValue.put(attr, value);
  }

  @Override
  public Object getAttributeValue(String attr) {
    return attributeToValue.get(attr);
  }

  /**
   * Key used by getContentLocation; subclasses can point it at a different attribute.
   */
  protected String getUriAttribute() {
    return RESOURCE_URI;
  }

  protected void setMediaType(String mediaType) {
    attributeToValue.put(MEDIA_TYPE, mediaType);
  }

  /**
   * Reads the stacktrace header (honoured only for a signed-in caller, a user's security context in
   * the session), then fills query parameters and attribute subset from the request
   * only when not already set, so values set earlier win.
   */
  public void setupResource(
    HttpServletRequest req
  ) throws RestServletException {
    final String stacktrace_enabled =
      req.getHeader(HttpConstant.Header.XOracleEnableStacktrace.toString());
    // getSession(false) does not create a session, so a caller without one never counts as signed
    // in.
    final HttpSession session = req.getSession(false);
    final EMSecurityContext signedIn =
      (session == null) ? null : (EMSecurityContext) session.getAttribute("em.securitycontext");
    // Needs the header to equal "true" ignoring case and a session security context that has an EM
    // user; otherwise the flag resets to false.
    stacktraceEnabled =
      stacktrace_enabled != null && stacktrace_enabled.equalsIgnoreCase("true")
      && signedIn != null && signedIn.getEMUser() != null;

    if (queryParams == null) {
      setQueryParameters(RestHelper.getQueryParameters(req));
    } 

    if (limitAttributes == null || limitAttributes.size() == 0) {
      final String[] attributesSubset = RestHelper.getAttributesSubset(req);
      if (attributesSubset != null && attributesSubset.length > 0) {
        setAttributesSubset(attributesSubset);
      }
    }

    // Makes sure a READY state holds later messages, while keeping any state already set.
    ResourceState resourceState =
      (ResourceState) attributeToValue.get(getResourceStateAttribute());

    if (resourceState == null) {
      resourceState = new ResourceState(ResourceState.State.READY);
      attributeToValue.put(getResourceStateAttribute(), resourceState);
    }
  }

  protected String getResourceStateAttribute() {
    return RESOURCE_STATE;
  }

  protected void setContextId(String context_id) {
    attributeToValue.put(CONTEXT_ID, context_id);
  }

  public String getContextId() {
    return getAttributeValueAsString(CONTEXT_ID);
  }

  /**
   * Returns "" for an absent or null value, so getContentType, getContentLocation and getContextId
   * never return null.
   */
  protected String getAttributeValueAsString(String attr) {
    Object value = getAttributeValue(attr);
    if (value != null) {
      return value.toString();
    }
    return "";
  }

  @Override
  public String getContentType() {
    return getAttributeValueAsString(MEDIA_TYPE);
  }

  @Override
  public String getContentLocation() {
    return getAttributeValueAsString(getUriAttribute());
  }

  public void addMessage(String message) {
    MessageResource mr = new MessageResource();
    mr.setAttribute(MessageResource.Attr.text, message);
    addMessage(mr);
  }
  public void addMessage(MessageResource message) {
    addMessage(message, null);
  }

  /**
   * With no state yet, one is created with the given state, which may be null. A null message adds
   * nothing and also leaves the state unchanged, even when a state is passed.
   */
  public void addMessage(MessageResource message, ResourceState.State state) {
    ResourceState resourceState =
      (ResourceState) attributeToValue.get(getResourceStateAttribute());
    if (resourceState == null) {
      resourceState = new ResourceState(state);
      attributeToValue.put(getResourceStateAttribute(), resourceState);
    }
    if (message != null) {
      resourceState.addMessage(message);
      if (state != null) {
        resourceState.setState(state);
      }
    }
  }

  /**
   * Always forces EXCEPTION, so getResponseCode then answers 500, while earlier messages are kept.
   */
  public void addExceptionToMessages(
    String text
    , Throwable exception
  ){
    ResourceState resourceState = (ResourceState) attributeToValue.get(getResourceStateAttribute());
    if (resourceState == null) {
      resourceState = new ResourceState(
        ResourceState.State.EXCEPTION);
      attributeToValue.put(getResourceStateAttribute(), resourceState);
    }

    resourceState.setState(ResourceState.State.EXCEPTION);
    // While initial call is exception, we may aggregate messages
    if (exception instanceof RestServletException) {
      if (stacktraceEnabled) {
        ((RestServletException) exception).enableStackTrace();
      }
      resourceState.addAll(
        ((RestServletException) exception).getMessagesResource().getMessages());
    } else {
      resourceState.addMessage(
        MessageResource.generateSingleMessageFromException(exception, text, stacktraceEnabled));
    }
  }

  /**
   * Only UNKNOWN and EXCEPTION map to 500; no state, or any other state, gives 200.
   */
  public HttpConstant.Code getResponseCode() {
    HttpConstant.Code code = HttpConstant.Code.C200;
    ResourceState resourceState = (ResourceState) attributeToValue.get(getResourceStateAttribute());
    if (resourceState != null) {
      if (resourceState.getState() == ResourceState.State.UNKNOWN
       || resourceState.getState() == ResourceState.State.EXCEPTION) {
        code = HttpConstant.Code.C500;
      }
    }
    return code;
  }


  /**
   * Appends each non-null MessageResource from the source's message list to this resource's state,
   * reading both states under the resource_state key. Nothing happens when either state is missing
   * or the messages value is not a List.
   */
  public void copyMessages(CloudResource source) {
    if (source == null) {
      return;
    }
    ResourceState destination = (ResourceState) getAttributeValue(Attr_resource_state);
    ResourceState from = (ResourceState) source.getAttributeValue(Attr_resource_state);

    if (destination == null || from == null) {
      return;
    }
    Object messages = from.getAttributeValue(Attr_messages);
    if (messages == null || !(messages instanceof List)) {
      return;
    }
    for (Object message : (List<?>) messages) {
      if (message != null && message instanceof MessageResource) {
        destination.addMessage((MessageResource) message);
      }
    }
  }

  /**
   * Removes all leading occurrences of a character.
   *
   * @param c character to compare to
   * @param source string to trim
   * @return source without its leading occurrences of c
   */
  public static String trimLeadingChar(final char c, final String source) {
    final int len = source.length();
    int st = 0;

    while ((st < len) && (source.charAt(st) == c)) {
        st++;
    }
    // Returns the same instance when nothing is trimmed. For example, ('/', "//a/b") yields "a/b",
    // and ('/', "//") yields "".
    return (st > 0) ? source.substring(st) : source;
  }

}
