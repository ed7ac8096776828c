package oracle.sysman.as.asreplay.ui.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.as.asreplay.pojo.AsAsreplayPojoMsgUtil;
import oracle.sysman.as.asreplay.pojo.AsreplayConstants;
import oracle.sysman.as.asreplay.pojo.StringTuple;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The base class for parameters configurable to the capture and replay controller.
 */
public abstract class AsreplayParameter<T> extends StringTuple {

    // Logger
    private static Logger m_log = Logger.getLogger(AsreplayParameter.class);

    //
    // Controller parameter
    //
    public static final String TAG_NAME_REPLAY_PARAMETER = "ReplayParameter";

    // parameter's attribute names
    public static final String ATTR_NAME_NAME = "name";
    public static final String ATTR_NAME_TYPE = "type";
    public static final String ATTR_NAME_VALUE = "value";
    public static final String ATTR_NAME_DEFAULT_VALUE = "defaultValue";
    public static final String ATTR_NAME_MIN_VALUE = "minValue";
    public static final String ATTR_NAME_MAX_VALUE = "maxValue";

    public static final String PARAM_TYPE_BOOLEAN = "B";
    public static final String PARAM_TYPE_INTEGER = "I";
    public static final String PARAM_TYPE_STRING = "S";

    //
    // capture parameters
    //
    public static final String CAPTURE_DELAY_IN_SECS = "Capture_Delay_in_Secs";
    public static final String CAPTURE_CHUNK_SIZE_IN_SECS = "Capture_Chunk_Size_in_Secs";
    public static final String CAPTURE_CHUNK_WAIT_IN_SECS = "Capture_Chunk_Wait_in_Secs";
    public static final String RUEI_CHARSET = "RUEI_Charset";
    public static final String DEBUG_RUEI_COMMANDS = "Debug_Ruei_Commands";

    //
    // replay parameters
    //
    public static final String FORCE_PREPROCESSING = "Force_Preprocessing";
    public static final String REUSE_EXISTING_WORKLOAD_FILES = "Reuse_Existing_Workload_Files";
    public static final String JVM_ARGS = "JVM_Args";
    public static final String REPLAY_CLIENT_ARGS = "Replay_Client_Args";
    public static final String REPORT_INTERVAL_IN_SECS = "Report_Interval_in_Secs";
    public static final String MAX_REPORT_METRIC_SIZE = "Max_Report_Metric_Size";
    public static final String SEND_GLOBAL_SESSION_DATA = "Send_Global_Session_Data";
    public static final String USE_BASE64_ENCODE_IN_REPORT = "Use_Base64_Encode_In_Report";
    public static final String USE_SESSION_INFO_REPORT = "Use_Session_Info_Report";
    public static final String USE_METRIC_FILE = "Use_Metric_File";
    public static final String METRIC_LOGGING_INTERVAL_IN_SECS = "Metric_Logging_Interval_in_Secs";

    private static final List<AsreplayParameter> defaultCaptureControllerParameters;
    private static final List<AsreplayParameter> defaultReplayControllerParameters;

    static {
        // The capture controller parameters are built once and kept in a list that cannot be
        // modified. The getters below copy this list into a new ArrayList, but the elements
        // themselves are shared. Clone an element before changing its value, or the change affects
        // every later caller.
        List<AsreplayParameter> captureControllerParams = new ArrayList<AsreplayParameter>();
        // Arguments are (name, value, default, min, max). A null max becomes Integer.MAX_VALUE, so
        // the range here is 1 to 2147483647 with value and default both 600.
        captureControllerParams.add(new IntegerAsreplayParameter(
                CAPTURE_DELAY_IN_SECS, 600, 600, 1, null));
        captureControllerParams.add(new IntegerAsreplayParameter(
                CAPTURE_CHUNK_SIZE_IN_SECS, 300, 300, 1, null));
        captureControllerParams.add(new IntegerAsreplayParameter(
                CAPTURE_CHUNK_WAIT_IN_SECS, 300, 300, 1, null));
        captureControllerParams.add(new StringAsreplayParameter(
                RUEI_CHARSET, "UTF-8", "UTF-8"));
        // The two-argument boolean constructor uses false as the default.
        captureControllerParams.add(new BooleanAsreplayParameter(
                DEBUG_RUEI_COMMANDS, false));
        defaultCaptureControllerParameters = Collections.unmodifiableList(captureControllerParams);

        List<AsreplayParameter> replayControllerParams = new ArrayList<AsreplayParameter>();
        replayControllerParams.add(new BooleanAsreplayParameter(
                FORCE_PREPROCESSING, false, false));
        replayControllerParams.add(new BooleanAsreplayParameter(
                REUSE_EXISTING_WORKLOAD_FILES, false, false));
        replayControllerParams.add(new StringAsreplayParameter(
                JVM_ARGS, "-Xms512m -Xmx1024m", "-Xms512m -Xmx1024m"));
        // The value and default are a single space, not an empty string. An empty value would make
        // getStringValue fall back to the default anyway.
        replayControllerParams.add(new StringAsreplayParameter(
                REPLAY_CLIENT_ARGS, " ", " "));
        replayControllerParams.add(new IntegerAsreplayParameter(
                REPORT_INTERVAL_IN_SECS, 5, 5, 1, null));
        replayControllerParams.add(new IntegerAsreplayParameter(
                MAX_REPORT_METRIC_SIZE, 10, 10, 1, null));
        replayControllerParams.add(new BooleanAsreplayParameter(
                SEND_GLOBAL_SESSION_DATA, true, true));
        replayControllerParams.add(new BooleanAsreplayParameter(
                USE_BASE64_ENCODE_IN_REPORT, true, true));
        replayControllerParams.add(new BooleanAsreplayParameter(
                USE_SESSION_INFO_REPORT, true, true));
        replayControllerParams.add(new BooleanAsreplayParameter(
                USE_METRIC_FILE, true, true));
        replayControllerParams.add(new IntegerAsreplayParameter(
                METRIC_LOGGING_INTERVAL_IN_SECS, 60, 60, 1, null));
        defaultReplayControllerParameters = Collections.unmodifiableList(replayControllerParams);
    }

    /**
     * Creates a new asreplay parameter instance with the given settings.
     * 
     * @param name  the parameter name from which the name attribute is set 
     * @param type  the parameter type from which the type attribute is set 
     * @param defaultValue
     *          the default vaue string for the new parameter.
     *          The default value of the parameter is set based on this string value. ex) 0, 1234, "string", false....
     * @throws NullPointerException
     *          if <tt>name</tt>, <tt>type</tt>, or <tt>defaultValue</tt>
     *          argument is <tt>null</tt>.
     * @see StringAsreplayParameter
     * @see BooleanAsreplayParameter
     * @see IntegerAsreplayParameter
     */
    protected AsreplayParameter(String name, ParameterType type,
            String defaultValue) {
        // The attribute names passed here fix which attributes this tuple carries. This
        // constructor has no min/max slots; the five-argument constructor below adds them.
        super(TAG_NAME_REPLAY_PARAMETER, new String[] { ATTR_NAME_NAME,
                ATTR_NAME_TYPE, ATTR_NAME_VALUE, ATTR_NAME_DEFAULT_VALUE });

        // Checked before any attribute is set, so a null argument leaves no half-built parameter
        // behind.
        if (name == null || type == null || defaultValue == null) {
            throw new NullPointerException();
        }

        setName(name);
        setParameterType(type);

        // The value attribute is not set here. Subclass constructors call setValue afterwards,
        // once the type and the default (and, for integers, the range) are in place.
        setDefaultStringValue(defaultValue);
    }

    /**
     * Creates a new asreplay parameter instance with the given settings.
     * 
     * @param name  the parameter name from which the name attribute is set 
     * @param type  the parameter type from which the type attribute is set 
     * @param defaultValue
     *          the default vaue string for the new parameter. The default value 
     *          of the parameter is set based on this string value. 
     *          ex) 0, 1234, "string", false....
     * @param minValue
     *          the minimum value string for the new parameter. The minimum value of the parameter
     *          is set based on this string value. ex) 0, 1234, "string", false....
     * @param maxValue
     *          the maximum value string for the new parameter. The maximum value of the parameter
     *          is set based on this string value. ex) 0, 1234, "string", false....
     * @throws NullPointerException
     *          if <tt>name</tt>, <tt>type</tt>, or <tt>defaultValue</tt>
     *          argument is <tt>null</tt>.
     * @see IntegerAsreplayParameter
     */
    protected AsreplayParameter(String name, ParameterType type,
            String defaultValue, String minValue, String maxValue) {
        // Same as the three-argument constructor, but with minValue and maxValue slots. Only
        // IntegerAsreplayParameter uses it.
        super(TAG_NAME_REPLAY_PARAMETER, new String[] { ATTR_NAME_NAME,
                ATTR_NAME_TYPE, ATTR_NAME_VALUE, ATTR_NAME_DEFAULT_VALUE,
                ATTR_NAME_MIN_VALUE, ATTR_NAME_MAX_VALUE });

        if (name == null || type == null || defaultValue == null) {
            throw new NullPointerException();
        }

        setName(name);
        setParameterType(type);

        // The default is set before min and max. Only the subclass setValue, which runs after this
        // constructor returns, depends on the range.
        setDefaultStringValue(defaultValue);

        // minValue and maxValue are not null-checked here. IntegerAsreplayParameter replaces null
        // with the int extremes before calling.
        setMinimumStringValue(minValue);
        setMaximumStringValue(maxValue);
    }

    /**
     * Builds a parameter from XML and rejects it in this order: wrong tag, missing or empty name,
     * missing value, missing or unknown type, missing default. Subclass constructors then check
     * the type-specific rules.
     */
    protected AsreplayParameter(Element element)
            throws MalformedElementException {
        super(element);

        // Error handling
        if (!TAG_NAME_REPLAY_PARAMETER.equals(getType())) {
            String msg = AsAsreplayPojoMsgUtil.getString(
                    "XML_ERR_UNEXPECTED_TAG_NAME", new String[] { getType() });
            throw new MalformedElementException(msg);
        }

        String name = getName();
        if (name == null || name.isEmpty()) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR",
                    new String[] { ATTR_NAME_NAME });
            throw new MalformedElementException(msg);
        }

        String value = getStringValue();
        if (value == null) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR",
                    new String[] { ATTR_NAME_VALUE });
            throw new MalformedElementException(msg);
        }

        ParameterType paramType = getParameterType();
        if (paramType == null) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR",
                    new String[] { ATTR_NAME_TYPE });
            throw new MalformedElementException(msg);
        }

        String defaultValue = getDefaultStringValue();
        if (defaultValue == null) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR",
                    new String[] { ATTR_NAME_DEFAULT_VALUE });
            throw new MalformedElementException(msg);
        }
    }

    /**
     * This method is final so that every parameter, whatever its own subclass, builds the subclass
     * named by the element's type attribute. A "string", "boolean" or "integer" attribute maps to
     * the matching class.
     */
    @Override
    protected final AsreplayParameter newInstance(Element element)
            throws MalformedElementException {
        String sParamType = element.getAttribute(ATTR_NAME_TYPE);
        if (sParamType == null) {
            throw new MalformedElementException();
        }

        try {
            // The attribute is stored in lower case (see setParameterType), so it is upper-cased
            // to match the enum constant names. Locale.US keeps "integer" becoming "INTEGER"
            // whatever the default locale is. An empty or unknown type makes valueOf throw
            // IllegalArgumentException, which is reported as a malformed element.
            ParameterType paramType = ParameterType.valueOf(sParamType.toUpperCase(Locale.US));
            switch (paramType) {
                case STRING:
                    return new StringAsreplayParameter(element);
                case BOOLEAN:
                    return new BooleanAsreplayParameter(element);
                case INTEGER:
                    return new IntegerAsreplayParameter(element);
                default:
                    throw new MalformedElementException();
            }
        } catch (IllegalArgumentException iae) {
            throw new MalformedElementException();
        }
    }

    /**
     * Returns a list of the capture client's default parameters, read from
     * config/capture_params.properties inside asreplayClient.jar in the client
     * files root directory. Only lines starting with "Y" are used; their
     * tab-separated fields are the type, the name and the optional value.
     */
    public static ArrayList<AsreplayParameter> getDefaultCaptureClientParameters() {
        // Lines whose first character is "Y" or "y" are used and all others are skipped. Fields
        // are split on tabs: [0] is the flag, [1] the type letter, [2] the name, and [3] the
        // optional value.
        ArrayList<AsreplayParameter> defaultCaptureParams = new ArrayList<AsreplayParameter>();

        String elems[];
        try {

            JarFile jarFile = new JarFile(AsreplayConstants
                    .getClientFilesRootDirPath()
                    + "/"
                    + "asreplayClient.jar");
            try {
            JarEntry entry = jarFile
                    .getJarEntry("config/capture_params.properties");
            InputStream input = jarFile.getInputStream(entry);

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    input, "UTF-8"));
            String line = reader.readLine();

            while (line != null) {

                // Upper-casing with Locale.US makes the flag check case-insensitive without
                // depending on the default locale.
                if (line.toUpperCase(Locale.US).startsWith("Y")) {
                    elems = line.split("\t");

                    String paramType = elems[1].trim().toUpperCase(Locale.US);
                    String paramName = elems[2].trim();
                    // When there is no value field, the value is the empty string. For a "B" line
                    // this gives false, because Boolean.parseBoolean returns true only for "true"
                    // in any case. For an "S" line it gives an empty string.
                    String paramValue = "";
                    if (elems.length > 3) {
                        // The value field is not trimmed, unlike the type and the name, so leading
                        // and trailing spaces stay part of a string value.
                        paramValue = elems[3];
                    }

                    // An integer value sets both the value and the default. Null bounds make the
                    // allowed range the whole int range.
                    if ("I".equals(paramType)) {
                        IntegerAsreplayParameter param = new IntegerAsreplayParameter(
                                paramName, Integer.parseInt(paramValue),
                                Integer.parseInt(paramValue), null, null);
                        defaultCaptureParams.add(param);
                    } else if ("B".equals(paramType)) {
                        BooleanAsreplayParameter param = new BooleanAsreplayParameter(
                                paramName, Boolean.parseBoolean(paramValue),
                                Boolean.parseBoolean(paramValue));
                        defaultCaptureParams.add(param);
                    } else if ("S".equals(paramType)) {
                        StringAsreplayParameter param = new StringAsreplayParameter(
                                paramName, paramValue, paramValue);
                        defaultCaptureParams.add(param);
                    }
                }
                line = reader.readLine();
            }
            reader.close();
            } finally {
                jarFile.close();
            }

        } catch (IOException e) {
            m_log.warning("AsreplayParameter", e);
        }

        return defaultCaptureParams;

    }

    /**
     * Returns the default capture parameters: the controller's parameters
     * followed by the capture client's parameters.
     */
    public static ArrayList<AsreplayParameter> getDefaultCaptureParameters() {
        // The result is controller parameters first, then client parameters, in file order. Names
        // are not checked for duplicates.
        ArrayList<AsreplayParameter> defaultCaptureParams = new ArrayList<AsreplayParameter>();

        defaultCaptureParams.addAll(defaultCaptureControllerParameters);
        defaultCaptureParams.addAll(getDefaultCaptureClientParameters());

        return defaultCaptureParams;
    }

    /**
     * Returns the default replay parameters: the controller's parameters
     * followed by the replay client's parameters.
     */
    public static ArrayList<AsreplayParameter> getDefaultReplayParameters() {
        // The result is controller parameters first, then client parameters. The list is a fresh
        // copy, but the controller elements are shared instances.
        ArrayList<AsreplayParameter> defaultReplayParams = new ArrayList<AsreplayParameter>();

        defaultReplayParams.addAll(defaultReplayControllerParameters);
        defaultReplayParams.addAll(getDefaultReplayClientParameters());

        return defaultReplayParams;
    }

    /**
     * Returns a list of the replay client's default parameters, read from
     * config/replay_params.properties inside asreplayClient.jar in the client
     * files root directory. Only lines starting with "Y" are used; their
     * tab-separated fields are the type, the name and the optional value.
     */
    private static ArrayList<AsreplayParameter> getDefaultReplayClientParameters() {
        // This reads the same jar as the capture client method but from
        // config/replay_params.properties, with the same line format and the same rules for empty
        // values and unknown types.
        ArrayList<AsreplayParameter> defaultReplayClientParams = new ArrayList<AsreplayParameter>();

        try {

            JarFile jarFile = new JarFile(AsreplayConstants
                    .getClientFilesRootDirPath()
                    + "/"
                    + "asreplayClient.jar");
            try {
            JarEntry entry = jarFile
                    .getJarEntry("config/replay_params.properties");
            InputStream input = jarFile.getInputStream(entry);

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    input, "UTF-8"));
            String line = reader.readLine();

            String elems[];
            while (line != null) {

                if (line.toUpperCase(Locale.US).startsWith("Y")) {
                    elems = line.split("\t");

                    String paramType = elems[1].trim().toUpperCase(Locale.US);
                    String paramName = elems[2].trim();
                    String paramValue = "";
                    if (elems.length > 3) {
                        paramValue = elems[3];
                    }

                    if ("I".equals(paramType)) {
                        IntegerAsreplayParameter param = new IntegerAsreplayParameter(
                                paramName, Integer.parseInt(paramValue),
                                Integer.parseInt(paramValue), null, null);
                        defaultReplayClientParams.add(param);
                    } else if ("B".equals(paramType)) {
                        BooleanAsreplayParameter param = new BooleanAsreplayParameter(
                                paramName, Boolean.parseBoolean(paramValue),
                                Boolean.parseBoolean(paramValue));
                        defaultReplayClientParams.add(param);
                    } else if ("S".equals(paramType)) {
                        StringAsreplayParameter param = new StringAsreplayParameter(
                                paramName, paramValue, paramValue);
                        defaultReplayClientParams.add(param);
                    }
                }
                line = reader.readLine();
            }
            reader.close();
            } finally {
                jarFile.close();
            }

        } catch (IOException e) {
            m_log.warning("AsreplayParameter", e);
        }

        return defaultReplayClientParams;

    }

    /**
     * Sets the name of this parameter.
     *
     * @param name
     *          new name of this parameter
     */
    public void setName(String name) {
        setAttribute(ATTR_NAME_NAME, name);
    }

    /**
     * Returns the name of this parameter or <code>null</code> if none.
     *
     * @return the name of the parameter or <code>null</code> if none.
     */
    public String getName() {
        return getAttribute(ATTR_NAME_NAME);
    }

    /**
     * Sets the type of this parameter.
     *
     * @param type
     *          type of this parameter.
     * @throws NullPointerException
     *          if <tt>type</tt> argument is <tt>null</tt>
     */
    public void setParameterType(ParameterType type) {
        // The type is stored in lower case, so INTEGER is written as "integer". getParameterType
        // and newInstance upper-case it again to look it up. type.name() throws
        // NullPointerException for a null type.
        setAttribute(ATTR_NAME_TYPE, type.name().toLowerCase(Locale.US));
    }

    /**
     * Returns the type of this parameter, or <code>null</code> if the type
     * attribute is missing or unknown.
     *
     * @return the type of this parameter.
     */
    public ParameterType getParameterType() {
        // A missing attribute (NullPointerException from toUpperCase) and an unknown name
        // (IllegalArgumentException from valueOf) both give null. The element constructor reports
        // that null as a missing type.
        try {
            String type = getAttribute(ATTR_NAME_TYPE);
            return ParameterType.valueOf(type.toUpperCase(Locale.US));
        } catch (NullPointerException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Sets the value string.
     * The value string of the parameter is set based on this string value.
     * ex) 0, 1234, "string", false....
     *
     * @param value
     *          the value string for the parameter.
     */
    protected void setStringValue(String value) {
        setAttribute(ATTR_NAME_VALUE, value);
    }

    /**
     * Sets the datatype value.
     *
     * @param value
     *          the datatype value for the parameter.
     */
    protected abstract void setValue(T value);

    /**
     * Returns the value string or <code>null</code> if none. The returned string
     * is based on the parameter's type.
     * ex) 0, 1234, "string", false....
     * If no value has been set, the default value string is returned.
     *
     * @return the value string or <code>null</code> if none.
     */
    public String getStringValue() {
        String value = getAttribute(ATTR_NAME_VALUE);
        // An empty value counts as "not set" and falls back to the default. So a value of ""
        // cannot be told apart from an unset value. For example, a string parameter with value ""
        // and default "abc" reports "abc".
        if (!value.isEmpty()) {
            return value;
        } else {
            return getDefaultStringValue();
        }
    }

    /**
     * Return the datatype value
     * If no value has been set, the parameter's default value is returned.
     *
     * @return the datatype value
     */
    public abstract T getValue();

    /**
     * Sets the default value string.
     * The default value string of the parameter is set based on this string value.
     * ex) 0, 1234, "string", false....
     *
     * @param defaultValue
     *          the default value string for the parameter.
     */
    private void setDefaultStringValue(String defaultValue) {

        setAttribute(ATTR_NAME_DEFAULT_VALUE, defaultValue);
    }

    /**
     * Returns the default value string or <code>null</code> if none. The returned string
     * is based on the parameter's type.
     * ex) 0, 1234, "string", false.... and, the returned string is same as set to
     * the parameter when setting the parameter.
     *
     * @return the default value string or <code>null</code> if none.
     */
    protected String getDefaultStringValue() {
        return getAttribute(ATTR_NAME_DEFAULT_VALUE);
    }

    /**
     * Return the datatype's default value
     *
     * @return the datatype's default value
     */
    public abstract T getDefaultValue();

    /**
     * Sets the minimum value string.
     * The minimum value string of the parameter is set based on this string value.
     * ex) 0, 1234, "string", false....
     *
     * @param minValue
     *          the minimum value string for the parameter.
     */
    private void setMinimumStringValue(String minValue) {

        setAttribute(ATTR_NAME_MIN_VALUE, minValue);
    }

    /**
     * Returns the minimum value string or <code>null</code> if none. The returned string
     * is based on the parameter's type.
     * ex) 0, 1234, "string", false..., and the returned string is same as set to
     * the parameter when setting the parameter.
     *
     * @return the minimum value string or <code>null</code> if none.
     */
    protected String getMinimumStringValue() {
        return getAttribute(ATTR_NAME_MIN_VALUE);
    }

    /**
     * Return the datatype's minimum value
     *
     * @return the datatype's minimum value
     */
    public abstract T getMinimumValue();

    /**
     * Sets the maximum value string.
     * The maximum value string of the parameter is set based on this string value.
     * ex) 0, 1234, "string", false....
     *
     * @param maxValue
     *          the maximum value string for the parameter.
     */
    private void setMaximumStringValue(String maxValue) {

        setAttribute(ATTR_NAME_MAX_VALUE, maxValue);
    }

    /**
     * Returns the maximum value string or <code>null</code> if none. The returned string
     * is based on the parameter's type.
     * ex) 0, 1234, "string", false... and the returned string is same as set to
     * the parameter when setting the parameter.
     *
     * @return the maximum value string or <code>null</code> if none.
     */
    protected String getMaximumStringValue() {
        return getAttribute(ATTR_NAME_MAX_VALUE);
    }

    /**
     * Return the datatype's maximum value
     *
     * @return the datatype's maximum value
     */
    public abstract T getMaximumValue();


    /** @{inheritDoc} */
    @Override
    public AsreplayParameter clone() {
        // Narrows the StringTuple clone to this type. Subclasses narrow it further.
        return (AsreplayParameter) super.clone();
    }

    /**
     * Each constant's constructor argument is a message key. getDisplayName looks it up, and
     * getName gives the lower-case form that is stored in the type attribute.
     */
    public static enum ParameterType {

        // Data types of capture and replay parameters
        STRING("STRING"), INTEGER("INTEGER"), BOOLEAN("BOOLEAN");

        private final String nameMsgId;

        ParameterType(String nameMsgId) {
            this.nameMsgId = nameMsgId;
        }

        /**
         * This matches the form written by setParameterType. For example, BOOLEAN gives "boolean".
         */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
        public String getDisplayName() {
            return AsAsreplayUiMsgUtil.getString(nameMsgId);
        }
    }

    /**
     * Parameters represents a list of AsreplayParameter.
     */
    public static class AsreplayParameters
            extends StringTuple.StringTuples<AsreplayParameter> {

        public static final String TAG_NAME_REPLAY_PARAMETERS = "ReplayParameters";

        public AsreplayParameters() {
            super(TAG_NAME_REPLAY_PARAMETERS);
        }

        public AsreplayParameters(Element element)
                throws MalformedElementException {
            // Any parameter instance works as the prototype here. newInstance(Element) is final
            // and picks the subclass from each child's type attribute, so a string prototype still
            // yields integer and boolean children.
            super(element, new StringAsreplayParameter("", ""));

            // Error handling
            if (!TAG_NAME_REPLAY_PARAMETERS.equals(getType())) {
                String msg = AsAsreplayPojoMsgUtil.getString(
                        "XML_ERR_UNEXPECTED_TAG_NAME",
                        new String[] { element.getTagName() });
                throw new MalformedElementException(msg);
            }
        }

        public static AsreplayParameters parseXMLDocument(String xmlDoc)
                throws ParserConfigurationException,
                IOException,
                MalformedElementException {
            // A null or empty document gives an empty parameter list rather than a parse error.
            if (xmlDoc == null || xmlDoc.isEmpty()) {
                return new AsreplayParameters();
            }

            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Reject DOCTYPEs so no external entities are resolved
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                // Together with the DOCTYPE ban, turning off XInclude and entity expansion keeps
                // parsing limited to the given string.
                factory.setXIncludeAware(false);
                factory.setExpandEntityReferences(false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new InputSource(new StringReader(
                        xmlDoc)));

                return new AsreplayParameters(doc.getDocumentElement());
            } catch (SAXException e) {
                // The XML text is attached to the exception so the caller can report what failed
                // to parse.
                MalformedElementException wrapperEx = new MalformedElementException(e);
                wrapperEx.setMalformedXml(xmlDoc);
                throw wrapperEx;
            }
        }

        /**
         * Sets the given Parameter list to this object.
         *
         * @param   parameters  Parameter list.
         */
        public void setAsreplayParameters(List<AsreplayParameter> parameters) {
            super.setChildren(parameters);
        }

        /**
         * Returns Parameter list.
         */
        public List<AsreplayParameter> getAsreplayParameters() {
            return super.getChildren();
        }
    }

    public static class BooleanAsreplayParameter
            extends AsreplayParameter<Boolean> {

        /**
         * The default is false.
         */
        public BooleanAsreplayParameter(String name,
                Boolean value) {
            this(name, value, false);
        }

        public BooleanAsreplayParameter(String name,
                Boolean value,
                Boolean defaultValue) {
            // A null defaultValue throws NullPointerException here, before setValue runs. A null
            // value is rejected by setValue.
            super(name, ParameterType.BOOLEAN, defaultValue.toString());
            setValue(value);
        }

        /**
         * On top of the base checks, the type must be boolean.
         */
        public BooleanAsreplayParameter(Element element)
                throws MalformedElementException {
            super(element);

            // Error handling
            ParameterType paramType = getParameterType();
            if (!ParameterType.BOOLEAN.equals(paramType)) {
                String msg = AsAsreplayPojoMsgUtil.getString(
                        "XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[] {
                                ATTR_NAME_TYPE,
                                String.valueOf(paramType).toLowerCase(Locale.US)});
                throw new MalformedElementException(msg);
            }

            Boolean defaultValue = getDefaultValue();
            if (defaultValue == null) {
                String msg = AsAsreplayPojoMsgUtil.getString(
                        "XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[] {
                                ATTR_NAME_DEFAULT_VALUE,
                                getDefaultStringValue()});
                throw new MalformedElementException(msg);
            }

            Boolean value = getValue();
            if (value == null) {
                String msg = AsAsreplayPojoMsgUtil.getString(
                        "XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[] {
                                ATTR_NAME_VALUE,
                                getStringValue()});
                throw new MalformedElementException(msg);
            }
        }

        @Override
        protected BooleanAsreplayParameter newInstance() {
            // A blank prototype with an empty name and a false value.
            return new BooleanAsreplayParameter("", false);
        }

        /** @{inheritDoc} */
        @Override
        public Boolean getDefaultValue() {
            String sVal = getDefaultStringValue();
            // Any string other than "true" (any case) parses as false, including an empty or
            // missing default.
            return Boolean.parseBoolean(sVal);
        }

        /** @{inheritDoc} */
        @Override
        public void setValue(Boolean value) {
            // Null is rejected. Non-null values are stored as "true" or "false".
            if (value != null) {
                setStringValue(String.valueOf(value));
            } else {
                throw new NullPointerException();
            }
        }

        /** @{inheritDoc} */
        @Override
        public Boolean getValue() {
            String sVal = getStringValue();
            return Boolean.parseBoolean(sVal);
        }

        /**
         * @{inheritDoc}
         * This method is not supported.
         * @throws UnsupportedOperationException
         */
        @Override
        public Boolean getMinimumValue() {
            throw new UnsupportedOperationException();
        }

        /**
         * @{inheritDoc}
         * This method is not supported.
         * @throws UnsupportedOperationException
         */
        @Override
        public Boolean getMaximumValue() {
            throw new UnsupportedOperationException();
        }

        /** @{inheritDoc} */
        @Override
        public BooleanAsreplayParameter clone() {
            return (BooleanAsreplayParameter) super.clone();
        }
    }

    public static class IntegerAsreplayParameter
            extends AsreplayParameter<Integer> {

        /**
         * The default is 0 and the range is the whole int range, so every non-null value is
         * accepted.
         */
        public IntegerAsreplayParameter(String name,
                Integer value) {
            this(name, value, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }

        public IntegerAsreplayParameter(String name,
                Integer value,
                Integer defaultValue,
                Integer minValue,
                Integer maxValue) {
            // A null bound is replaced by the matching int extreme, so the stored bounds always
            // parse as integers. For example, (name, 5, 5, 1, null) stores min "1" and max
            // "2147483647". The bounds must be stored before setValue below, because setValue
            // reads them for its range check. A null defaultValue throws NullPointerException.
            super(name, ParameterType.INTEGER, defaultValue.toString(),
                     String.valueOf(minValue != null ? minValue : Integer.MIN_VALUE),
                     String.valueOf(maxValue != null ? maxValue : Integer.MAX_VALUE));
            // This throws IllegalArgumentException if the value is outside [min, max]. The default
            // itself is not range-checked in this constructor.
            setValue(value);
        }

        /**
         * After the base checks, this requires an integer type, parsable bounds, and a default and
         * value that each lie inside [min, max].
         */
        public IntegerAsreplayParameter(Element element)
                throws MalformedElementException {
            super(element);

            // Error handling
            ParameterType paramType = getParameterType();
            if (!ParameterType.INTEGER.equals(paramType)) {
                String msg = AsAsreplayPojoMsgUtil.getString(
                        "XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[] {
                                ATTR_NAME_TYPE,
                                String.valueOf(paramType).toLowerCase(Locale.US)});
                throw new MalformedElementException(msg);
            }

            Integer minValue = getMinimumValue();
            String sMinValue = getMinimumStringValue();
            if (sMinValue != null && !sMinValue.isEmpty() && minValue == null) {
                String msg = AsAsreplayPojoMsgUtil.getString(
                        "XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[] {
                                ATTR_NAME_MIN_VALUE,
                                sMinValue});
                throw new MalformedElementException(msg);
            }

            Integer maxValue = getMaximumValue();
            String sMaxValue = getMaximumStringValue();
            if (sMaxValue != null && !sMaxValue.isEmpty() && maxValue == null) {
                String msg = AsAsreplayPojoMsgUtil.getString(
                        "XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[] {
                                ATTR_NAME_MAX_VALUE,
                                sMaxValue});
                throw new MalformedElementException(msg);
            }

            Integer defaultValue = getDefaultValue();
            if (defaultValue == null) {
                String msg = AsAsreplayPojoMsgUtil.getString(
                        "XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[] {
                                ATTR_NAME_DEFAULT_VALUE,
                                getDefaultStringValue()});
                throw new MalformedElementException(msg);
            }

            // The range is inclusive. With min 1, a default of 0 is rejected and 1 is accepted.
            if ((minValue != null && defaultValue.compareTo(minValue) < 0) ||
                    (maxValue != null && defaultValue.compareTo(maxValue) > 0)) {
                String msg = AsAsreplayPojoMsgUtil.getString(
                        "XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[] {
                                ATTR_NAME_DEFAULT_VALUE,
                                getDefaultStringValue()});
                throw new MalformedElementException(msg);
            }

            Integer value = getValue();
            if (value == null) {
                String msg = AsAsreplayPojoMsgUtil.getString(
                        "XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[] {
                                ATTR_NAME_VALUE,
                                getStringValue()});
                throw new MalformedElementException(msg);
            }

            // The value is checked after fallback. If the value attribute is empty, the default is
            // what gets range-checked here.
            if ((minValue != null && value.compareTo(minValue) < 0) ||
                    (maxValue != null && value.compareTo(maxValue) > 0)) {
                String msg = AsAsreplayPojoMsgUtil.getString(
                        "XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[] {
                                ATTR_NAME_VALUE,
                                getStringValue()});
                throw new MalformedElementException(msg);
            }
        }

        @Override
        protected IntegerAsreplayParameter newInstance() {
            // A blank prototype with value 0, default 0 and the full int range.
            return new IntegerAsreplayParameter("", 0);
        }

        /** @{inheritDoc} */
        @Override
        public Integer getDefaultValue() {
            String sVal = getDefaultStringValue();
            // A missing, non-numeric or out-of-range string gives null. For example,
            // "2147483648" is rejected.
            return parseIntegerOrNull(sVal);
        }

        /** @{inheritDoc} */
        @Override
        public Integer getMinimumValue() {
            String sVal = getMinimumStringValue();
            return parseIntegerOrNull(sVal);
        }

        /** @{inheritDoc} */
        @Override
        public Integer getMaximumValue() {
            String sVal = getMaximumStringValue();
            return parseIntegerOrNull(sVal);
        }

        private static Integer parseIntegerOrNull(String sVal) {
            try {
                return Integer.valueOf(sVal);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /**
         * {@inheritDoc}
         * @param   value
         *          the datatype value<br>
         *          Value range: ({@link #getMinimumValue()} <= value <= ({@link #getMaximumValue()})
         * @throws  IllegalArgumentException
         *          if the input value set on the parameter is out of range
         */
        @Override
        public void setValue(Integer value) {
            // The bounds are inclusive. With min 1 and max 2147483647, setValue(0) throws
            // IllegalArgumentException and setValue(1) is stored as "1". Null throws
            // NullPointerException.
            if (value != null) {
                if (value.compareTo(getMinimumValue()) >= 0 &&
                        value.compareTo(getMaximumValue()) <= 0) {
                    String sVal = String.valueOf(value);
                    setStringValue(sVal);
                } else {
                    throw new IllegalArgumentException();
                }
            } else {
                throw new NullPointerException();
            }
        }

        /** @{inheritDoc} */
        @Override
        public Integer getValue() {
            String sVal = getStringValue();
            return parseIntegerOrNull(sVal);
        }


        /**
         * Sets an unboxed <code>int</code> value.
         * 
         * <p>This method is equivalent to calling the {@link #setValue(Integer)} 
         * method with an {@link java.lang.Integer Integer} arguemnt created with {@code int} value.   
         *
         * @param value
         *          Unboxed int value<br>
         *          Value range: ({@link #getMinimumValue()} <= value <= ({@link #getMaximumValue()})
         * @throws  IllegalArgumentException
         *          if the input value set on the parameter is out of range
         */
        public void setIntValue(int value) {
            // The int is boxed, so this follows the same range rules as setValue(Integer).
            setValue(value);
        }

        /**
         * Returns an unboxed <code>int</code> value.
         *
         * <p>This method is equivalent to calling the {@link #getValue()} method.
         *
         * @return  unboxed int value
         */
        public int getIntValue() {
            // Unboxes the result of getValue, which parses the value string or falls back to the
            // default.
            return getValue();
        }

        /** @{inheritDoc} */
        @Override
        public IntegerAsreplayParameter clone() {
            return (IntegerAsreplayParameter) super.clone();
        }
    }

    public static class StringAsreplayParameter
            extends AsreplayParameter<String> {

        /**
         * The default is the empty string. With an empty value, getValue therefore also returns
         * "".
         */
        public StringAsreplayParameter(String name, String value) {
            this(name, value, "");
        }

        public StringAsreplayParameter(String name,
                String value,
                String defaultValue) {
            super(name, ParameterType.STRING, defaultValue);
            setValue(value);
        }

        /**
         * On top of the base checks, the type must be string. Any string value or default is
         * accepted.
         */
        public StringAsreplayParameter(Element element)
                throws MalformedElementException {
            super(element);

            // Error handling
            ParameterType paramType = getParameterType();
            if (!ParameterType.STRING.equals(paramType)) {
                String msg = AsAsreplayPojoMsgUtil.getString(
                        "XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[] {
                                ATTR_NAME_TYPE,
                                String.valueOf(paramType).toLowerCase(Locale.US)});
                throw new MalformedElementException(msg);
            }
        }

        @Override
        protected StringAsreplayParameter newInstance() {
            return new StringAsreplayParameter("", "");
        }

        /** @{inheritDoc} */
        @Override
        public String getDefaultValue() {
            return getDefaultStringValue();
        }

        /** @{inheritDoc} */
        @Override
        public void setValue(String value) {
            // Null is rejected. An empty string is stored but reads back as the default (see
            // getStringValue).
            if (value != null) {
                setStringValue(value);
            } else {
                throw new NullPointerException();
            }
        }

        /** @{inheritDoc}*/
        @Override
        public String getValue() {
            return getStringValue();
        }

        /**
          * @{inheritDoc}
          * This method is not supported.
          * @throws UnsupportedOperationException
          */
        @Override
        public String getMinimumValue() {
            throw new UnsupportedOperationException();
        }

        /**
         * @{inheritDoc}
         * This method is not supported.
         * @throws UnsupportedOperationException
         */
        @Override
        public String getMaximumValue() {
            throw new UnsupportedOperationException();
        }

        /** @{inheritDoc} */
        @Override
        public StringAsreplayParameter clone() {
            return (StringAsreplayParameter) super.clone();
        }
    }
}
