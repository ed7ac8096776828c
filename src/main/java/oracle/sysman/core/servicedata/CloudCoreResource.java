/*
 * Base for REST resources that keep their attributes in a name-to-value map and choose which of
 * them to present. A request normally goes through setupResource first. It reads the query
 * parameters, an optional attribute subset and the stack-trace header, and stores a READY state
 * entry if none exists. Subclasses then fill values with setAttribute, and presentAttributes lists
 * the present ones in the order given by getAttributes, narrowed by the subset. Messages and
 * errors collect under the resource-state attribute, and getResponseCode turns that state into an
 * HTTP status. Static helpers run prepared SQL on the execution context's connection and return
 * each row as an object array.
 */
package oracle.sysman.core.servicedata;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.DATE;
import oracle.sql.RAW;
import oracle.sysman.core.json.JsonableCore;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;
import oracle.sysman.core.rest.HttpCoreConstant;
import oracle.sysman.core.rest.MessageCoreResource;
import oracle.sysman.core.rest.ResourceableCore;
import oracle.sysman.core.rest.RestCoreServletException;
import oracle.sysman.core.rest.RestHelperCore;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public abstract class CloudCoreResource implements ResourceableCore, JsonableCore {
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
     * Full attribute list for this base class; presentAttributes emits present attributes in
     * exactly this order, so reordering it changes output order. Subclasses substitute their own
     * list by overriding getAttributes.
     */
    private static String[] attributes = { Attr_uri, Attr_name, Attr_description, Attr_resource_state, Attr_messages, Attr_context_id, Attr_media_type, Attr_metrics, Attr_service_type,
        Attr_canonicalLink };

    /**
     * Subset applied by simplified(); subclasses can supply another one by overriding
     * getSimplifiedAttributes.
     */
    public static String[] Attributes_simplified = { Attr_uri, Attr_name, Attr_media_type, Attr_service_type, Attr_canonicalLink };

    /**
     * Instance copies of the private static names, so subclasses and callers can refer to the keys
     * without the static fields.
     */
    public final String RESOURCE_URI = Attr_uri;
    public final String NAME = Attr_name;
    public final String DESCRIPTION = Attr_description;
    public final String RESOURCE_STATE = Attr_resource_state;
    public final String MESSAGES = Attr_messages;
    public final String CONTEXT_ID = Attr_context_id;
    public final String MEDIA_TYPE = Attr_media_type;
    public final String METRICS = Attr_metrics;
    public final String SERVICE_TYPE = Attr_service_type;
    public final String CANONICAL_LINK = Attr_canonicalLink;

    /**
     * Keyed by attribute name; values may be strings, maps or ResourceCoreState objects. The map's
     * own order does not decide output order, because presentAttributes reorders by getAttributes.
     */
    protected Map<String, Object> attributeToValue = new LinkedHashMap<String, Object>();

    // Instance attribute
    protected List<String> limitAttributes = new ArrayList<String>();
    /**
     * Null means not yet set; setupResource fills it from the request only while it is still null.
     */
    protected Map<String, String> queryParams = null;

    protected static final char URL_PATH_DELIMITER = '/';

    /**
     * Set only in setupResource and read when an exception is turned into messages.
     */
    private boolean stacktraceEnabled = false;

    private static final String SHOULD_FILTER_BY_OWNER = "SELECT COUNT(*) FROM DUAL WHERE GC$USER.CHECK_ROLE('EM_USER') <> 2 AND GC$USER.CHECK_ROLE('EM_SSA_USER') = 2";

    /**
     * To set service type.
     * 
     * @param type
     */
    public void setServiceType(final String type) {
        // Stored under the service_family_type key.
        setAttribute(SERVICE_TYPE, type);
    }

    /**
     * To set resource attribute filter in retrieve case.
     * 
     * @param query
     */
    public void setQueryParameters(final Map<String, String> query) {
        queryParams = query;
    }

    /**
     * To populate part of attributes in retrieve case.
     */
    public void simplified() {
        // Replaces any subset set before, and from then on setupResource no longer takes a subset
        // from the request.
        setAttributesSubset(getSimplifiedAttributes());
    }

    public String[] getSimplifiedAttributes() {
        return Attributes_simplified;
    }

    /**
     * Wraps the bytes that RAW.hexString2Bytes produces from the string; a SQLException raised
     * while converting goes to the caller.
     */
    protected RAW convertToRaw(String string) throws SQLException {
        return new RAW(RAW.hexString2Bytes(string));
    }

    /**
     * To populate part of attributes in retrieve case.
     * 
     * @param attributeSubset:
     *            attributes subset will be set to this resource
     */
    public void setAttributesSubset(final String[] attributeSubset) {
        // A fresh list is built each call. A null or empty array leaves it empty, which every
        // reader here treats as no limit at all; {"uri","name"} limits output to those two.
        limitAttributes = new ArrayList<String>();
        if (attributeSubset != null) {
            for (int i = 0; i < attributeSubset.length; i++) {
                limitAttributes.add(attributeSubset[i]);
            }
        }
    }

    /**
     * Returns a copy, so callers may edit the list without touching the subset; with no subset it
     * is the full getAttributes list.
     */
    protected List<String> getAttributesToPopulate() {
        if (limitAttributes != null && limitAttributes.size() > 0) {
            return new ArrayList<String>(limitAttributes);
        } else {
            return new ArrayList<String>(Arrays.asList(getAttributes()));
        }
    }

    @Override
    public List<String> presentAttributes() {
        // First pass: keys that have an entry in the map and pass the subset (an empty or null
        // subset passes all keys).
        Set<String> keys = attributeToValue.keySet();
        Iterator<String> iter = keys.iterator();
        List<String> keyNames = new ArrayList<String>();
        while (iter.hasNext()) {
            String keyName = iter.next();
            if (limitAttributes == null || limitAttributes.size() == 0 || limitAttributes.contains(keyName)) {
                keyNames.add(keyName);
            }
        }

        // Second pass orders by getAttributes and drops set keys it does not list; with entries
        // name, uri and foo, the result is [uri, name] before the canonicalLink step.
        List<String> presentedValues = new ArrayList<String>();
        String[] attributes = getAttributes();
        for (String attr : attributes) {
            if (keyNames.contains(attr)) {
                presentedValues.add(attr);
            }
        }

        // canonicalLink follows uri: it is listed once whenever uri is present and the subset allows
        // it, and takes the uri value if it has none of its own. Calling this method can therefore
        // change the attribute map.
        if (presentedValues.contains(RESOURCE_URI)
                && (limitAttributes == null || limitAttributes.size() == 0 || limitAttributes.contains(CANONICAL_LINK))) {
            if (!presentedValues.contains(CANONICAL_LINK)) {
                presentedValues.add(CANONICAL_LINK);
            }
            if (getAttributeValue(CANONICAL_LINK) == null) {
                setAttribute(CANONICAL_LINK, getAttributeValue(RESOURCE_URI));
            }
        }

        return presentedValues;
    }

    /**
     * Appends the current EM user as the last bind value, so the query's final placeholder must be
     * the owner. Params {"a", 5} bind as "a", 5, user; null params bind only the user. The
     * caller's array is copied, not changed.
     */
    public static List<Object[]> ExecuteOwnedQuery(final EMSecurityContext context, final String query, final Object[] params) throws RestCoreServletException {
        Object[] combined = null;
        if (params == null) {
            combined = new Object[1];
        } else {
            combined = new Object[params.length + 1];
            for (int i = 0; i < params.length; i++) {
                combined[i] = params[i];
            }
        }
        combined[combined.length - 1] = EMExecutionContext.getExecutionContext().getEMUser();

        // The connection is the execution context's own; only the statement and result set are
        // closed below.
        return ExecuteQuery(context, query, combined);
    }

    public static List<Object[]> ExecuteQuery(final EMSecurityContext context, final String query, Object[] params) throws RestCoreServletException {
        EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
        Connection conn = null;
        OraclePreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = executionContext.getConnection();
            if (conn == null) {
                throw new RestCoreServletException(HttpCoreConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03652-1", null));
            }
            ps = (OraclePreparedStatement) conn.prepareStatement(query);
            // With no params the statement runs with no binds.
            if (params == null) {
                params = new Object[0];
            }
            for (int i = 0; i < params.length; i++) {
                // Binds by position starting at 1. Integers bind as int, java.util.Date values
                // (and so Timestamps) as the driver's DATE, and anything else as its toString
                // text, so a Long binds as a string.
                if (params[i] instanceof Integer) {
                    ps.setInt(i + 1, (Integer) params[i]);
                } else if (params[i] instanceof Date) {
                    ps.setDATE(i + 1, new DATE(new Timestamp(((Date) params[i]).getTime())));
                } else {
                    // A null is replaced by "" in the array passed in, so the caller's array is
                    // changed.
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
                for (int i = 0; i < columns; i++) {
                    // Date and time columns keep the driver's object; every other column, numbers
                    // included, is read as a string, so a NUMBER 42 comes back as "42" and SQL
                    // NULL as null.
                    switch (rsmd.getColumnType(i + 1)) {
                        case Types.DATE:
                        case Types.TIME:
                        case Types.TIMESTAMP:
                            values[i] = rs.getObject(i + 1);
                            break;
                        default:
                            values[i] = rs.getString(i + 1);
                    }
                }

                results.add(values);
            }

            return results;
        } catch (SQLException e) {
            // Any SQLException from preparing, binding or reading becomes a 500 with the cause
            // attached. The no-connection exception above is not a SQLException and passes through
            // unchanged.
            throw new RestCoreServletException(HttpCoreConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03652-2", null), e);
        } finally {
            // Runs on success and on failure.
            JDBCUtil.close(ps, rs);
        }
    }

    /**
     * Overridden by subclasses to extend the list; presentAttributes and getAttributesToPopulate
     * both rely on it.
     */
    protected String[] getAttributes() {
        return attributes;
    }

    /**
     * Replaces any existing value; a key already present keeps its original place in the map.
     */
    public void setAttribute(final String attr, final Object value) {
        attributeToValue.put(attr, value);
    }

    @Override
    public Object getAttributeValue(final String attr) {
        return attributeToValue.get(attr);
    }

    /**
     * getContentLocation reads the value stored under this key.
     */
    protected String getUriAttribute() {
        return RESOURCE_URI;
    }

    protected void setMediaType(final String mediaType) {
        attributeToValue.put(MEDIA_TYPE, mediaType);
    }

    /**
     * Provides common setup of the resource from the request. This method can be reimplemented for non-named resource.
     *
     * @param req
     * @throws RestCoreServletException
     */
    public void setupResource(final HttpServletRequest req) throws RestCoreServletException {
        // Set stacktraces
        final String stacktrace_enabled = req.getHeader(HttpCoreConstant.Header.XOracleEnableStacktrace.toString());
        // getSession(false) does not create a session, so a request without one counts as not
        // signed in.
        final HttpSession session = req.getSession(false);
        final EMSecurityContext signedIn = (session == null) ? null : (EMSecurityContext) session.getAttribute("em.securitycontext");
        // Stack traces go into error messages only when the request header is exactly "true",
        // ignoring case, and the caller is signed in (a user's security context in the session).
        stacktraceEnabled = (stacktrace_enabled != null) && (stacktrace_enabled.equalsIgnoreCase("true"))
                && (signedIn != null) && (signedIn.getEMUser() != null);

        // Only used when there is no state entry yet.
        Map<String, Object> resourceStateMap = new LinkedHashMap<String, Object>();

        // Set Query Parameters
        if (queryParams == null) {
            // Query parameters set before setup are kept.
            setQueryParameters(RestHelperCore.getQueryParameters(req));
        }

        // Set Limit Attributes
        if (limitAttributes == null || limitAttributes.size() == 0) {
            // A subset from the request is taken only if none was set before (for example by
            // simplified()) and the request's subset is non-empty.
            final String[] attributesSubset = RestHelperCore.getAttributesSubset(req);
            if ((attributesSubset != null) && (attributesSubset.length > 0)) {
                setAttributesSubset(attributesSubset);
            }
        }

        // An existing state entry is left as it is. Otherwise a map {"state": READY} is stored
        // under the state key.
        ResourceCoreState resourceState = (ResourceCoreState) attributeToValue.get(getResourceStateAttribute());
        if (resourceState == null) {
            resourceState = new ResourceCoreState(ResourceCoreState.State.READY);
            resourceStateMap.put("state", ResourceCoreState.State.READY);
            attributeToValue.put(getResourceStateAttribute(), resourceStateMap);
        }
    }

    /**
     * Subclasses can override this to move the state entry to another key; setupResource,
     * addMessage, addExceptionToMessages and getResponseCode read or write the entry through this
     * method.
     */
    protected String getResourceStateAttribute() {
        return RESOURCE_STATE;
    }

    protected void setContextId(final String context_id) {
        attributeToValue.put(CONTEXT_ID, context_id);
    }

    public String getContextId() {
        return getAttributeValueAsString(CONTEXT_ID);
    }

    /**
     * Null values become "", so getContextId, getContentType and getContentLocation never return
     * null.
     */
    protected String getAttributeValueAsString(final String attr) {
        Object value = getAttributeValue(attr);

        if (value != null) {
            return value.toString();
        } else {
            return "";
        }
    }

    @Override
    public String getContentType() {
        return getAttributeValueAsString(MEDIA_TYPE);
    }

    @Override
    public String getContentLocation() {
        return getAttributeValueAsString(getUriAttribute());
    }

    public void addMessage(final String message) {
        // Wraps the plain text as a message resource with only its text attribute set.
        MessageCoreResource mr = new MessageCoreResource();
        mr.setAttribute(MessageCoreResource.Attr.text, message);
        addMessage(mr);
    }

    public void addMessage(final MessageCoreResource message) {
        // Adds the message without changing the state.
        addMessage(message, null);
    }

    public void addMessage(final MessageCoreResource message, final ResourceCoreState.State state) {

        // With no state entry, one is created with the given state, which may be null.
        ResourceCoreState resourceState = (ResourceCoreState) attributeToValue.get(getResourceStateAttribute());
        if (resourceState == null) {
            resourceState = new ResourceCoreState(state);
            attributeToValue.put(getResourceStateAttribute(), resourceState);
        }

        // A null message changes nothing beyond creating the entry. A message with state EXCEPTION
        // on a READY entry adds the message and switches the state, so getResponseCode then gives
        // 500.
        if (message != null) {
            resourceState.addMessage(message);
            if (state != null) {
                resourceState.setState(state);
            }
        }
    }

    public void addExceptionToMessages(final String text, final Throwable exception) {

        // Get current resource state
        ResourceCoreState resourceState = (ResourceCoreState) attributeToValue.get(MessageCoreResource.Attr.state);

        Map<String, Object> resourceStateHashMap = new LinkedHashMap<String, Object>();
        @SuppressWarnings({ "unchecked", "rawtypes" })
        List<MessageCoreResource> messages = new ArrayList();

        if (resourceState == null) {
            resourceState = new ResourceCoreState(ResourceCoreState.State.EXCEPTION);
            attributeToValue.put(getResourceStateAttribute(), resourceState.getAttributeToValue());
        }

        // Set State to exception
        resourceStateHashMap.put("state", ResourceCoreState.State.EXCEPTION);

        // Copy the messages from the exception
        if (exception instanceof RestCoreServletException) {
            // Stack traces are attached only when setupResource enabled them for this request.
            if (stacktraceEnabled) {
                ((RestCoreServletException) exception).enableStackTrace();
            }
            // The exception's own messages are used and the text argument is ignored in this
            // branch.
            resourceStateHashMap.put("messages", ((RestCoreServletException) exception).getMessagesResource());
        } else {
            // Any other throwable becomes one message built from the exception and text, stored as
            // a one-element list of its attribute map.
            resourceStateHashMap.put("messages", Arrays.asList(MessageCoreResource.generateSingleMessageFromException(exception, text, stacktraceEnabled).getAttributeMapValue()));
        }
        // The state entry always ends up as a map with state EXCEPTION and the messages, replacing
        // whatever was stored before.
        attributeToValue.put(getResourceStateAttribute(), resourceStateHashMap);
    }

    public HttpCoreConstant.Code getResponseCode() {
        // Starts at 200 and becomes 500 only when a state object reports UNKNOWN or EXCEPTION; no
        // state entry, READY or any other state leaves 200.
        HttpCoreConstant.Code code = HttpCoreConstant.Code.C200;

        ResourceCoreState resourceState = (ResourceCoreState) attributeToValue.get(getResourceStateAttribute());

        if (resourceState != null
                && (resourceState.getState() == ResourceCoreState.State.UNKNOWN || resourceState.getState() == ResourceCoreState.State.EXCEPTION)) {
            code = HttpCoreConstant.Code.C500;
        }
        return code;
    }

    /**
     * Appends the source's message objects to this resource's state without changing the state
     * itself. It returns quietly if the source is null or either side has no state object, and
     * skips entries that are not MessageCoreResource.
     */
    public void copyMessages(final CloudCoreResource source) {
        if (source == null) {
            return;
        }

        ResourceCoreState destination = (ResourceCoreState) getAttributeValue(RESOURCE_STATE);
        ResourceCoreState from = (ResourceCoreState) source.getAttributeValue(RESOURCE_STATE);

        if ((destination == null) || (from == null)) {
            return;
        }

        Object messages = from.getAttributeValue(MESSAGES);
        if ((messages != null) && (messages instanceof List)) {
            for (Object message : (List<?>) messages) {
                if ((message != null) && (message instanceof MessageCoreResource)) {
                    destination.addMessage((MessageCoreResource) message);
                }
            }
        }
    }

    /**
     * Removes every leading c: ('/', "//a/b") gives "a/b", ('/', "//") gives "", and a string with
     * no leading c is returned as the same instance. A null source throws NullPointerException at
     * length().
     */
    public static String trimLeadingChar(final char c, final String source) {
        int len = source.length();
        int st = 0;

        while (st < len && source.charAt(st) == c) {
            st++;
        }

        return (st > 0) ? source.substring(st) : source;
    }

    /**
     * Returns the live map rather than a copy, so callers' changes show up in this resource.
     */
    public Map<String/* attribute */, Object/* value */> getAttributeMapValue() {
        return this.attributeToValue;
    }
}
