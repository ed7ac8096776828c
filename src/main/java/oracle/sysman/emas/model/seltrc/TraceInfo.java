/*
 * Holds one selective trace definition: ids, level, the attribute that limits it, a description
 * and three optional timestamps. Attribute name and value are returned in display form. Known
 * option keys map to localized labels, while the expression type packs several pairs into one
 * string such as "APP equals a and USER_ID equals b". That string is split into two parallel lists
 * the first time either display getter needs it, and setAttributeValue drops the lists so the next
 * read parses the new value. Timestamps given as 0 are stored as null.
 */
package oracle.sysman.emas.model.seltrc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.seltrc.SelectiveTracingMsg;

public class TraceInfo {
    //Trace Level
    public static final String TRACE_LEVEL_NOTIFICATION = "NOTIFICATION:16 (CONFIG)" ;
    public static final String TRACE_LEVEL_FINE = "TRACE:1 (FINE)" ;
    public static final String TRACE_LEVEL_FINER = "TRACE:16 (FINER)" ;
    public static final String TRACE_LEVEL_FINEST = "TRACE:32 (FINEST)" ;
    public static final String TRACE_LEVEL_NOTIFICATION_VALUE = "CONFIG" ;
    public static final String TRACE_LEVEL_FINE_VALUE = "FINE" ;
    public static final String TRACE_LEVEL_FINER_VALUE = "FINER" ;
    public static final String TRACE_LEVEL_FINEST_VALUE = "FINEST" ;
    //Trace Options
    public static final String TRACE_OPTION_APPLICATION_NAME = "APP";
    public static final String TRACE_OPTION_APPLICATION_STRIPE = "APP_STRIPE";
    public static final String TRACE_OPTION_CLIENT_ADDRESS = "CLIENT_ADDR";
    public static final String TRACE_OPTION_CLIENT_HOST = "CLIENT_HOST";
    public static final String TRACE_OPTION_USER_NAME = "USER_ID";
    public static final String TRACE_OPTION_WS_NAME = "WEBSERVICE.name";
    public static final String TRACE_OPTION_WS_PORT = "WEBSERVICE_PORT.name";
    public static final String TRACE_OPTION_COMPOSITE_NAME = "composite_name";
    public static final String TRACE_OPTION_COMPOSITE_SERVICE = "composite_service_name";
    public static final String TRACE_OPTION_COMPOSITE_REFERENCE = "composite_reference_name";

    private ResourceBundle m_bundle = ResourceBundle.getBundle(SelectiveTracingMsg.class.getName(), NLSUtil.getClientLocale());

    private String internalId;
    private String traceId;
    private String level;
    private String attributeName;
    private String attributeValue;
    private String description;
    private Date expirationTime;
    private Date startTime;
    private Date stopTime;

    //String to know TRACE OPTION is Exp (composite) type
    private static final String ATTR_EXP = "ODL_TRACE_EXP";
    /**
     * Separators include their surrounding spaces and are passed to String.split as regular
     * expressions; neither contains special regex characters.
     */
    private static final String EQUAL_EXP = " equals ";
    private static final String AND_EXP = " and ";
    /**
     * Parallel caches filled by parseExpression, where index i of each list is one name/value
     * pair; null means not parsed yet.
     */
    private List<String> attributeNames = null;
    private List<String> attributeValues = null;

    public TraceInfo(String internalId, String traceId, String level, String attributeName, String attributeValue,
            String description, long expirationTime, long startTime, long stopTime) {
        this.internalId = internalId;
        this.traceId = traceId;
        this.level = level;
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
        this.description = description;

        // A value of 0 means no time, so the field stays null rather than becoming the epoch date,
        // and the matching string getter then returns null.
        if (expirationTime != 0) {
            this.expirationTime = new Date(expirationTime);
        }
        if (startTime != 0) {
            this.startTime = new Date(startTime);
        }
        if (stopTime != 0) {
            this.stopTime = new Date(stopTime);
        }

    }

    public String getInternalId() {
        return internalId;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeDisplayName() {
        return getAttributeDisplayName(attributeName);
    }

    /**
     * The expression case recurses through displayList, which calls back here for each parsed
     * name. "APP equals a and USER_ID equals b" therefore becomes the APPLICATION_NAME label, a
     * comma, then the USER_NAME label.
     */
    private String getAttributeDisplayName(String attrName) {
        if (TRACE_OPTION_APPLICATION_NAME.equals(attrName)) {
            return m_bundle.getString("APPLICATION_NAME");
        } else if (TRACE_OPTION_APPLICATION_STRIPE.equals(attrName)) {
            return m_bundle.getString("APPLICATION_STRIPE");
        } else if (TRACE_OPTION_CLIENT_ADDRESS.equals(attrName)) {
            return m_bundle.getString("CLIENT_ADDRESS");
        } else if (TRACE_OPTION_CLIENT_HOST.equals(attrName)) {
            return m_bundle.getString("CLIENT_HOST");
        } else if (TRACE_OPTION_USER_NAME.equals(attrName)) {
            return m_bundle.getString("USER_NAME");
        } else if (TRACE_OPTION_WS_NAME.equals(attrName)) {
            return m_bundle.getString("WEBSERVICE_NAME");
        } else if (TRACE_OPTION_WS_PORT.equals(attrName)) {
            return m_bundle.getString("WEBSERVICE_PORT");
        } else if (TRACE_OPTION_COMPOSITE_NAME.equals(attrName)) {
            return m_bundle.getString("COMPOSITE_NAME");
        } else if (TRACE_OPTION_COMPOSITE_SERVICE.equals(attrName)) {
            return m_bundle.getString("COMPOSITE_SERVICE");
        } else if (TRACE_OPTION_COMPOSITE_REFERENCE.equals(attrName)) {
            return m_bundle.getString("COMPOSITE_REFERENCE");
        } else if (ATTR_EXP.equals(attrName)) {
            // The expression is parsed once and cached; a later setAttributeValue resets
            // the cache, so the new pairs are used.
            if (attributeNames == null) {
                parseExpression(attributeValue);
            }
            return displayList(attributeNames, true);
        } else {
            // Unknown keys are returned as the raw key, and null is returned as null.
            return attrName;
        }
    }

    /**
     * Splits on " and " first, then splits each piece on " equals ", keeping the first two parts.
     * A piece without " equals " throws ArrayIndexOutOfBoundsException, and a null value throws
     * NullPointerException.
     */
    private void parseExpression(String attributeValue) {
        attributeNames = new ArrayList<String>();
        attributeValues = new ArrayList<String>();
        // "APP equals a and USER_ID equals b" gives two pieces, so names become [APP, USER_ID] and
        // values become [a, b].
        String[] pairs = attributeValue.split(getAndExp());
        for (String pair : pairs) {
            String[] values = pair.split(getEqualExp());
            attributeNames.add(values[0]);
            attributeValues.add(values[1]);
        }
    }

    /**
     * Joins entries with ", " and adds no trailing separator; with isName each entry is first
     * turned into its label. An empty list gives an empty string.
     */
    private String displayList(List<String> attributes, boolean isName) {
        String list = "";
        for (int i = 0; i < attributes.size(); i++) {
            list += isName ? getAttributeDisplayName(attributes.get(i)) : attributes.get(i);
            if (i != attributes.size() - 1) {
                list += ", ";
            }
        }

        return list;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeValue() {
        // For the expression type only the values come back, joined as "a, b", in the same order
        // as the labels from getAttributeDisplayName.
        if (ATTR_EXP.equals(attributeName)) {
            if (attributeValues == null) {
                parseExpression(attributeValue);
            }
            return displayList(attributeValues, false);
        } else {
            return attributeValue;
        }
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
        // Clearing both caches forces the next display read to reparse; setAttributeName leaves
        // any cached pairs in place.
        this.attributeNames = null;
        this.attributeValues = null;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getExpirationTimeAsDate() {
        return expirationTime;
    }

    public String getExpirationTime() {
        if (expirationTime != null) {
            // Formats in the client locale with the JVM default time zone; getExpirationTimeAsDate
            // returns the unformatted Date. The start and stop getters follow the same pattern.
            return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), expirationTime, TimeZone.getDefault().getID());
        }
        return null;
    }

    public Date getStartTimeAsDate() {
        return startTime;
    }

    public String getStartTime() {
        if (startTime != null) {
            return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), startTime, TimeZone.getDefault().getID());
        }
        return null;
    }

    public Date getStopTimeAsDate() {
        return stopTime;
    }

    public String getStopTime() {
        if (stopTime != null) {
            return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), stopTime, TimeZone.getDefault().getID());
        }
        return null;
    }

    /**
     * Builds a new modifiable list on each call that holds only the application name key, so
     * changing it does not affect later calls.
     */
    public static List<String> getAttributeNames() {
        String[] names = { TRACE_OPTION_APPLICATION_NAME };
        return new ArrayList<String>(Arrays.asList(names));
    }

    /**
     * These accessors expose the expression marker and separators, so a value built with them
     * matches what parseExpression splits on.
     */
    public static String getAttrExp() {

        return ATTR_EXP;
    }

    public static String getEqualExp() {

        return EQUAL_EXP;
    }

    public static String getAndExp() {

        return AND_EXP;
    }

}
