/*
 * Models typed replay settings as XML-backed tuples. Each ReplayParameter keeps its name, type,
 * value and default, plus lower and upper bounds for integers, as string attributes, and converts
 * them to String, Integer or Boolean when read. A static block builds a shared list of default
 * parameters and a matching set of their names. A parameter is built either from Java values,
 * where the base constructor stores name, type and default before the subclass calls setValue, or
 * from a DOM element, where the base constructor checks the required attributes and each subclass
 * checks the type and parses the values. newInstance(Element) picks the subclass from the type
 * attribute, ReplayParameters holds a list of parameters under one ReplayParameters element, and
 * parseXMLDocument turns an XML string into that container.
 */
package oracle.sysman.as.asreplay.ui.model;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.as.asreplay.pojo.AsAsreplayPojoMsgUtil;
import oracle.sysman.as.asreplay.pojo.StringTuple;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A named, typed replay parameter, stored as a ReplayParameter XML element with the
 * attributes name, type, value and defaultValue (plus minValue and maxValue for
 * integer parameters).
 */
@Deprecated
@DeprecatedSince("12.1.0.4")
abstract public class ReplayParameter<T> extends StringTuple
{

    /******************************** constants ********************************/

    public static final String TAG_NAME_REPLAY_PARAMETER = "ReplayParameter";
    /**
     * Attribute names of a ReplayParameter element. minValue and maxValue are only declared by the
     * bounded constructor, which IntegerReplayParameter uses.
     */
    public static final String ATTR_NAME_NAME = "name";
    public static final String ATTR_NAME_TYPE = "type";
    public static final String ATTR_NAME_VALUE = "value";
    public static final String ATTR_NAME_DEFAULT_VALUE = "defaultValue";
    public static final String ATTR_NAME_MIN_VALUE = "minValue";
    public static final String ATTR_NAME_MAX_VALUE = "maxValue";


    /**
     * Parameter names, stored in the name attribute. Each one also appears in the defaults list
     * and in the name set built in the static block below.
     */
    public static final String REPORT_INTERVAL_IN_SECS = "Report_Interval_in_Secs";
    public static final String MAX_NUM_WORKERS = "Max_Num_Workers";
    public static final String INIT_NUM_WORKERS = "Init_Num_Workers";
    public static final String CONNECT_TIMEOUT_IN_SECS = "Connect_Timeout_in_Secs";
    public static final String READ_TIMEOUT_PCT = "Read_Timeout_PCT";
    public static final String READ_TIMEOUT_MINIMUM_IN_SECS = "Read_Timeout_Minimum_in_Secs";
    public static final String GLOBAL_CONNECTION_POOL = "Global_Connection_Pool";
    public static final String NEED_CORRELATION = "Need_Correlation";
    public static final String CREATE_REPLAY_DEBUG_FILE = "Create_Replay_Debug_File";
    public static final String USE_CAPTURE_COOKIE = "Use_Capture_Cookie";
    public static final String SAVE_ALL_RESULTS = "Save_All_Results";
    public static final String SIZE_DIVERGENCE_MIN_SIZE_IN_BYTES = "Size_Divergence_Min_Size_in_Bytes";
    public static final String SIZE_DIVERGENCE_PCT = "Size_Divergence_PCT";
    public static final String PROXY_SERVER = "Proxy_Server";
    public static final String SSL_PROTOCOL = "SSL_Protocol";
    public static final String LOG4J_CONFIG_FILE_PATH = "Log4j_Config_File_Path";
    public static final String CLIENT_LOG_LEVEL = "Client_Log_Level";
    public static final String FORCE_CAPTURE_PROCESSING = "Force_Capture_Processing";
    public static final String FORCE_PREPROCESSING = "Force_Preprocessing";
    public static final String DELETE_WORKLOAD_AFTER_TRIAL = "Delete_Workload_After_Trial";
    public static final String REUSE_EXISTING_WORKLOAD_FILES = "Reuse_Existing_Workload_Files";
    public static final String JVM_ARGS = "JVM_Args";
    public static final String REPLAY_CLIENT_ARGS = "Replay_Client_Args";
    public static final String SEND_GLOBAL_SESSION_DATA = "Send_Global_Session_Data";
    public static final String USE_BASE64_ENCODE_IN_REPORT = "Use_Base64_Encode_In_Report";
    public static final String USE_SESSION_INFO_REPORT = "Use_Session_Info_Report";
    public static final String CREATE_REPLAY_SESSION_SUMMARY_FILE = "Create_Replay_Session_Summary_File";
    public static final String CREATE_PER_HIT_RESPONSE_FILE = "Create_Per_Hit_Response_File";
    public static final String MAX_NUM_WORKERS_FOR_PREPROCESSING = "Max_Num_Workers_For_Preprocessing";
    public static final String MAX_REQUEST_RETRY = "Max_Request_Retry";
    public static final String DISABLE_KEEPALIVE_CONNECTION = "Disable_KeepAlive_Connection";
    public static final String DISABLE_KEEPALIVE_TIMEOUT = "Disable_KeepAlive_Timeout";
    public static final String LOGIN_XML_PATH = "Login_XML_Path";
    public static final String USER_MAPPING_FILE_PATH = "User_Mapping_File_Path";
    public static final String MAX_LOGIN_RETRY = "Max_Login_Retry";
    public static final String DEFAULT_USER_NAME = "Default_User_Name";
    public static final String GLOBAL_USER_NAME = "Global_User_Name";
    public static final String URL_FILTER_PATTERN = "URL_Filter_Pattern";
    public static final String SAVE_REPORTED_METRICS = "Save_Reported_Metrics";
    public static final String SESSIONIDS_TO_BE_REPLAYED = "SessionIds_To_Be_Replayed";
    public static final String SESSIONIDS_TO_BE_SKIPPED = "SessionIds_To_Be_Skipped";
    public static final String MAX_REPORT_METRIC_SIZE = "Max_Report_Metric_Size";
    public static final String CORRELATION_CONFIG_DIR_PATH = "Correlation_Config_Dir_Path";
    public static final String EBS_SOCKET_FORM_CONNECT_TIMEOUT_IN_SECS = "EBS_Socket_Form_Connect_Timeout_in_Secs";
    public static final String EBS_SOCKET_FORM_READ_TIMEOUT_IN_SECS = "EBS_Socket_Form_Read_Timeout_in_Secs";
    public static final String NO_CHECK_URL_REMAPPING = "No_Check_URL_Remapping";
    public static final String REPLAY_SESSION_WITHOUT_USER = "Replay_Session_Without_User";
    public static final String REPLAY_SESSION_WITHOUT_LOGIN_HIT = "Replay_Session_Without_Login_Hit";
    public static final String DISABLE_REPLAY_FOR_NON_COOKIE_SESSION = "Disable_Replay_For_Non_Cookie_Session";
    public static final String CHECK_PATTERN_FOR_PAGE_AFTER_LOGIN = "Check_Pattern_For_Page_After_Login";
    public static final String DISABLE_CHECK_PAGE_AFTER_LOGIN = "Disable_Check_Page_After_Login";
    public static final String SKIP_CAPTURE_LOGIN_HIT = "Skip_Capture_Login_Hit";
    public static final String RETRY_FIRST_HIT_AFTER_CREATED_LOGIN = "Retry_First_Hit_After_Created_Login";
    public static final String MAX_REDIRECTIONS_NUM = "Max_Redirections_Num";
    public static final String FILTER_REDIRECTIONS_WITH_FIRST_HIT = "Filter_Redirections_With_First_Hit";
    public static final String KEEP_ALL_RESPONSE_BODY = "Keep_All_Response_Body";


    /******************************** constants over ********************************/

    private final static List<ReplayParameter> defaultParameters;
    /**
     * Holds the same names as defaultParameters, for quick membership checks. The set is filled
     * separately from the list, so a new default parameter has to be added in both places or the
     * set and the list will disagree.
     */
    private final static Set<String> defaultParameterNames;


    static {
        // Each default entry is created with its value equal to its default. Integer entries pass
        // a lower bound and a null upper bound, and the constructor turns a null bound into
        // Integer.MAX_VALUE.
        ArrayList<ReplayParameter> defaultParams = new ArrayList<ReplayParameter>();

        // Worked example: value 5, default 5, minimum 1 and no maximum are stored as "5", "5", "1"
        // and "2147483647". A later setIntValue(0) on this entry fails because 0 is below 1.
        defaultParams.add(new IntegerReplayParameter(REPORT_INTERVAL_IN_SECS, Integer.valueOf(5), Integer.valueOf(5), Integer.valueOf(1), null));
        defaultParams.add(new IntegerReplayParameter(MAX_NUM_WORKERS, Integer.valueOf(100), Integer.valueOf(100), Integer.valueOf(1), null));
        defaultParams.add(new IntegerReplayParameter(INIT_NUM_WORKERS, Integer.valueOf(10), Integer.valueOf(10), Integer.valueOf(1), null));
        defaultParams.add(new IntegerReplayParameter(CONNECT_TIMEOUT_IN_SECS, Integer.valueOf(10), Integer.valueOf(10), Integer.valueOf(1), null));
        defaultParams.add(new IntegerReplayParameter(READ_TIMEOUT_PCT, Integer.valueOf(300), Integer.valueOf(300), Integer.valueOf(1), null));
        defaultParams.add(new IntegerReplayParameter(READ_TIMEOUT_MINIMUM_IN_SECS, Integer.valueOf(180), Integer.valueOf(180), Integer.valueOf(1), null));
        defaultParams.add(new BooleanReplayParameter(GLOBAL_CONNECTION_POOL, Boolean.valueOf(true), Boolean.valueOf(true)));
        defaultParams.add(new BooleanReplayParameter(NEED_CORRELATION, Boolean.valueOf(true), Boolean.valueOf(true)));
        defaultParams.add(new BooleanReplayParameter(CREATE_REPLAY_DEBUG_FILE, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new BooleanReplayParameter(USE_CAPTURE_COOKIE, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new BooleanReplayParameter(SAVE_ALL_RESULTS, Boolean.valueOf(false), Boolean.valueOf(false)));
        // These two entries use a minimum of 0 rather than 1, so zero is an accepted value for
        // them.
        defaultParams.add(new IntegerReplayParameter(SIZE_DIVERGENCE_MIN_SIZE_IN_BYTES, Integer.valueOf(10240), Integer.valueOf(10240), Integer.valueOf(0), null));
        defaultParams.add(new IntegerReplayParameter(SIZE_DIVERGENCE_PCT, Integer.valueOf(20), Integer.valueOf(20), Integer.valueOf(0), null));
        defaultParams.add(new StringReplayParameter(PROXY_SERVER, "", ""));
        defaultParams.add(new StringReplayParameter(SSL_PROTOCOL, "TLS", "TLS"));
        defaultParams.add(new StringReplayParameter(LOG4J_CONFIG_FILE_PATH, "", ""));
        defaultParams.add(new StringReplayParameter(CLIENT_LOG_LEVEL, "WARN", "WARN"));
        defaultParams.add(new BooleanReplayParameter(FORCE_CAPTURE_PROCESSING, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new BooleanReplayParameter(FORCE_PREPROCESSING, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new BooleanReplayParameter(DELETE_WORKLOAD_AFTER_TRIAL, Boolean.valueOf(true), Boolean.valueOf(true)));
        defaultParams.add(new BooleanReplayParameter(REUSE_EXISTING_WORKLOAD_FILES, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new StringReplayParameter(JVM_ARGS, "-Xms512m -Xmx1024m", "-Xms512m -Xmx1024m"));
        defaultParams.add(new StringReplayParameter(REPLAY_CLIENT_ARGS, " ", " "));
        defaultParams.add(new BooleanReplayParameter(SEND_GLOBAL_SESSION_DATA, Boolean.valueOf(true), Boolean.valueOf(true)));
        defaultParams.add(new BooleanReplayParameter(USE_BASE64_ENCODE_IN_REPORT, Boolean.valueOf(true), Boolean.valueOf(true)));
        defaultParams.add(new BooleanReplayParameter(USE_SESSION_INFO_REPORT, Boolean.valueOf(true), Boolean.valueOf(true)));
        defaultParams.add(new BooleanReplayParameter(CREATE_REPLAY_SESSION_SUMMARY_FILE, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new BooleanReplayParameter(CREATE_PER_HIT_RESPONSE_FILE, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new IntegerReplayParameter(MAX_NUM_WORKERS_FOR_PREPROCESSING, Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(1), null));
        defaultParams.add(new IntegerReplayParameter(MAX_REQUEST_RETRY, Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), null));
        defaultParams.add(new BooleanReplayParameter(DISABLE_KEEPALIVE_CONNECTION, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new BooleanReplayParameter(DISABLE_KEEPALIVE_TIMEOUT, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new StringReplayParameter(LOGIN_XML_PATH, "", ""));
        defaultParams.add(new StringReplayParameter(USER_MAPPING_FILE_PATH, "", ""));
        defaultParams.add(new IntegerReplayParameter(MAX_LOGIN_RETRY, Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(0), null));
        defaultParams.add(new StringReplayParameter(DEFAULT_USER_NAME, "", ""));
        defaultParams.add(new StringReplayParameter(GLOBAL_USER_NAME, "", ""));
        defaultParams.add(new StringReplayParameter(URL_FILTER_PATTERN, "", ""));
        defaultParams.add(new BooleanReplayParameter(SAVE_REPORTED_METRICS, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new StringReplayParameter(SESSIONIDS_TO_BE_REPLAYED, "", ""));
        defaultParams.add(new StringReplayParameter(SESSIONIDS_TO_BE_SKIPPED, "", ""));
        defaultParams.add(new IntegerReplayParameter(MAX_REPORT_METRIC_SIZE, Integer.valueOf(10), Integer.valueOf(10), Integer.valueOf(1), null));
        defaultParams.add(new StringReplayParameter(CORRELATION_CONFIG_DIR_PATH, "", ""));
        defaultParams.add(new IntegerReplayParameter(EBS_SOCKET_FORM_CONNECT_TIMEOUT_IN_SECS, Integer.valueOf(10), Integer.valueOf(10), Integer.valueOf(1), null));
        defaultParams.add(new IntegerReplayParameter(EBS_SOCKET_FORM_READ_TIMEOUT_IN_SECS, Integer.valueOf(60), Integer.valueOf(60), Integer.valueOf(1), null));
        defaultParams.add(new BooleanReplayParameter(NO_CHECK_URL_REMAPPING, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new BooleanReplayParameter(REPLAY_SESSION_WITHOUT_USER, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new BooleanReplayParameter(REPLAY_SESSION_WITHOUT_LOGIN_HIT, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new BooleanReplayParameter(DISABLE_REPLAY_FOR_NON_COOKIE_SESSION, Boolean.valueOf(false), Boolean.valueOf(false)));
        // The default is a regular expression that matches a title element whose text is "log in"
        // or "sign in", with optional whitespace between the words. It is stored as a plain string
        // parameter, so nothing here compiles or checks it.
        defaultParams.add(new StringReplayParameter(CHECK_PATTERN_FOR_PAGE_AFTER_LOGIN, "<title[^>]*>(log\\s*in|sign\\s*in)</title>",
                                                            "<title[^>]*>(log\\s*in|sign\\s*in)</title>"));
        defaultParams.add(new BooleanReplayParameter(DISABLE_CHECK_PAGE_AFTER_LOGIN, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new BooleanReplayParameter(SKIP_CAPTURE_LOGIN_HIT, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new BooleanReplayParameter(RETRY_FIRST_HIT_AFTER_CREATED_LOGIN, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new IntegerReplayParameter(MAX_REDIRECTIONS_NUM, Integer.valueOf(20), Integer.valueOf(20), Integer.valueOf(1), null));
        defaultParams.add(new BooleanReplayParameter(FILTER_REDIRECTIONS_WITH_FIRST_HIT, Boolean.valueOf(false), Boolean.valueOf(false)));
        defaultParams.add(new BooleanReplayParameter(KEEP_ALL_RESPONSE_BODY, Boolean.valueOf(false), Boolean.valueOf(false)));


        // Collections.unmodifiableList blocks add and remove on the shared list but does not copy
        // its elements. The parameter objects inside stay mutable through setValue, so a caller
        // that wants to change a value should clone the entry first.
        defaultParameters = Collections.unmodifiableList(defaultParams);


        HashSet<String> defaultParamNames = new HashSet<String>();


        defaultParamNames.add(REPORT_INTERVAL_IN_SECS);
        defaultParamNames.add(MAX_NUM_WORKERS);
        defaultParamNames.add(INIT_NUM_WORKERS);
        defaultParamNames.add(CONNECT_TIMEOUT_IN_SECS);
        defaultParamNames.add(READ_TIMEOUT_PCT);
        defaultParamNames.add(READ_TIMEOUT_MINIMUM_IN_SECS);
        defaultParamNames.add(GLOBAL_CONNECTION_POOL);
        defaultParamNames.add(NEED_CORRELATION);
        defaultParamNames.add(CREATE_REPLAY_DEBUG_FILE);
        defaultParamNames.add(USE_CAPTURE_COOKIE);
        defaultParamNames.add(SAVE_ALL_RESULTS);
        defaultParamNames.add(SIZE_DIVERGENCE_MIN_SIZE_IN_BYTES);
        defaultParamNames.add(SIZE_DIVERGENCE_PCT);
        defaultParamNames.add(PROXY_SERVER);
        defaultParamNames.add(SSL_PROTOCOL);
        defaultParamNames.add(LOG4J_CONFIG_FILE_PATH);
        defaultParamNames.add(CLIENT_LOG_LEVEL);
        defaultParamNames.add(FORCE_CAPTURE_PROCESSING);
        defaultParamNames.add(FORCE_PREPROCESSING);
        defaultParamNames.add(DELETE_WORKLOAD_AFTER_TRIAL);
        defaultParamNames.add(REUSE_EXISTING_WORKLOAD_FILES);
        defaultParamNames.add(JVM_ARGS);
        defaultParamNames.add(REPLAY_CLIENT_ARGS);
        defaultParamNames.add(SEND_GLOBAL_SESSION_DATA);
        defaultParamNames.add(USE_BASE64_ENCODE_IN_REPORT);
        defaultParamNames.add(USE_SESSION_INFO_REPORT);
        defaultParamNames.add(CREATE_REPLAY_SESSION_SUMMARY_FILE);
        defaultParamNames.add(CREATE_PER_HIT_RESPONSE_FILE);
        defaultParamNames.add(MAX_NUM_WORKERS_FOR_PREPROCESSING);
        defaultParamNames.add(MAX_REQUEST_RETRY);
        defaultParamNames.add(DISABLE_KEEPALIVE_CONNECTION);
        defaultParamNames.add(DISABLE_KEEPALIVE_TIMEOUT);
        defaultParamNames.add(LOGIN_XML_PATH);
        defaultParamNames.add(USER_MAPPING_FILE_PATH);
        defaultParamNames.add(MAX_LOGIN_RETRY);
        defaultParamNames.add(DEFAULT_USER_NAME);
        defaultParamNames.add(GLOBAL_USER_NAME);
        defaultParamNames.add(URL_FILTER_PATTERN);
        defaultParamNames.add(SAVE_REPORTED_METRICS);
        defaultParamNames.add(SESSIONIDS_TO_BE_REPLAYED);
        defaultParamNames.add(SESSIONIDS_TO_BE_SKIPPED);
        defaultParamNames.add(MAX_REPORT_METRIC_SIZE);
        defaultParamNames.add(CORRELATION_CONFIG_DIR_PATH);
        defaultParamNames.add(EBS_SOCKET_FORM_CONNECT_TIMEOUT_IN_SECS);
        defaultParamNames.add(EBS_SOCKET_FORM_READ_TIMEOUT_IN_SECS);
        defaultParamNames.add(NO_CHECK_URL_REMAPPING);
        defaultParamNames.add(REPLAY_SESSION_WITHOUT_USER);
        defaultParamNames.add(REPLAY_SESSION_WITHOUT_LOGIN_HIT);
        defaultParamNames.add(DISABLE_REPLAY_FOR_NON_COOKIE_SESSION);
        defaultParamNames.add(CHECK_PATTERN_FOR_PAGE_AFTER_LOGIN);
        defaultParamNames.add(DISABLE_CHECK_PAGE_AFTER_LOGIN);
        defaultParamNames.add(SKIP_CAPTURE_LOGIN_HIT);
        defaultParamNames.add(RETRY_FIRST_HIT_AFTER_CREATED_LOGIN);
        defaultParamNames.add(MAX_REDIRECTIONS_NUM);
        defaultParamNames.add(FILTER_REDIRECTIONS_WITH_FIRST_HIT);
        defaultParamNames.add(KEEP_ALL_RESPONSE_BODY);

        // Wrapped read-only for the same reason as the list. Both collections are assigned once,
        // during class initialisation.
        defaultParameterNames = Collections.unmodifiableSet(defaultParamNames);
    }



    /**
     * Constructor for unbounded types (string and boolean). Name, type and default are required.
     * The value is not set here: each subclass constructor calls setValue after this returns.
     */
    protected ReplayParameter(String i_name, ParameterType i_parameterType, String i_defaultStringValue)
    {
        // Passes the superclass the tag name and the attribute names this element carries. The
        // bounded constructor below passes the same list with minValue and maxValue added.
        super(TAG_NAME_REPLAY_PARAMETER, new String[] {
                ATTR_NAME_NAME,
                ATTR_NAME_TYPE,
                ATTR_NAME_VALUE,
                ATTR_NAME_DEFAULT_VALUE
        });

        // The check comes after super because Java requires the superclass call to be the first
        // statement. A null default would otherwise be stored and break getStringValue's fallback.
        if (i_name == null || i_parameterType == null || i_defaultStringValue == null) {
            throw (new NullPointerException());
        }
        setName(i_name);
        setParameterType(i_parameterType);
        setDefaultStringValue(i_defaultStringValue);
    }

    /**
     * Constructor for bounded types. IntegerReplayParameter always passes numeric bound strings,
     * with null bounds already mapped to the int extremes, so the bounds are in place before its
     * setValue compares against them.
     */
    protected ReplayParameter(String i_name, ParameterType i_parameterType, String i_defaultStringValue, String i_minStringValue, String i_maxStringValue)
    {
        super(TAG_NAME_REPLAY_PARAMETER, new String[] {
                ATTR_NAME_NAME,
                ATTR_NAME_TYPE,
                ATTR_NAME_VALUE,
                ATTR_NAME_DEFAULT_VALUE,
                ATTR_NAME_MIN_VALUE,
                ATTR_NAME_MAX_VALUE
        });

        if (i_name == null || i_parameterType == null || i_defaultStringValue == null) {
            throw (new NullPointerException());
        }

        setName(i_name);
        setParameterType(i_parameterType);
        setDefaultStringValue(i_defaultStringValue);
        setMinimumStringValue(i_minStringValue);
        setMaximumStringValue(i_maxStringValue);
    }


    /**
     * Builds a parameter from a DOM element and checks the attributes every type needs: the tag, a
     * non-empty name, a value, a known type and a default. Each subclass constructor then checks
     * that the type matches its class and parses the type-specific values.
     */
    protected ReplayParameter(Element i_element) throws MalformedElementException
    {
        super(i_element);

        // getType() is compared with the ReplayParameter tag. Any other tag is rejected with the
        // unexpected-tag message.
        if (!TAG_NAME_REPLAY_PARAMETER.equals(getType())) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", new String[]{ getType() } );
            throw (new MalformedElementException(msg));
        }

        String name = getName();
        if (name == null || name.isEmpty()) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR", new String[]{ ATTR_NAME_NAME } );
            throw (new MalformedElementException(msg));
        }

        // The value is read through getStringValue, which falls back to the default. An empty
        // value attribute therefore passes this check whenever a default attribute is present.
        String value = getStringValue();
        if (value == null) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR", new String[]{ ATTR_NAME_VALUE } );
            throw (new MalformedElementException(msg));
        }

        ParameterType paramType = getParameterType();
        // getParameterType returns null both for a missing type and for an unknown type name, so
        // either case is reported here as a missing type attribute.
        if (paramType == null) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR", new String[]{ ATTR_NAME_TYPE } );
            throw (new MalformedElementException(msg));
        }

        String defaultValue = getDefaultStringValue();
        if (defaultValue == null) {
            String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MISSING_ATTR", new String[]{ ATTR_NAME_DEFAULT_VALUE } );
            throw (new MalformedElementException(msg));
        }

    }


    /**
     * Factory that dispatches on the element's type attribute. For example, type="integer" is
     * upper-cased to INTEGER and yields an IntegerReplayParameter. It is final, so every
     * ReplayParameter subclass creates children by their own type attribute and not by its own
     * class.
     */
    @Override
    protected final ReplayParameter newInstance(Element i_element) throws MalformedElementException
    {
        final String typeAttrName = ReplayParameter.ATTR_NAME_TYPE;

        String sParamType = i_element.getAttribute(typeAttrName);
        if (sParamType == null) {
            throw (new MalformedElementException());
        }

        ReplayParameter parameter = null;
        try {
            ParameterType paramType = ParameterType.valueOf(sParamType.toUpperCase(Locale.US));
            switch (paramType) {
                case STRING:
                    parameter = new StringReplayParameter(i_element);
                    break;
                case INTEGER:
                    parameter = new IntegerReplayParameter(i_element);
                    break;
                case BOOLEAN:
                    parameter = new BooleanReplayParameter(i_element);
                    break;
                default:
                    throw (new MalformedElementException());
            }
        }
        catch (IllegalArgumentException e) {
            throw (new MalformedElementException());
        }

        return (parameter);
    }




    /******************************** static methods ********************************/

    public static List<ReplayParameter> getDefaultParameters()
    {
        // Returns the shared read-only list built in the static block. The same instance is
        // returned on every call.
        return (defaultParameters);
    }

    public static Set<String> getDefaultParameterNames()
    {
        // Returns the shared read-only name set. Callers can use it to tell a default parameter
        // name apart from any other name.
        return (defaultParameterNames);
    }



    /******************************** attribute accessors ********************************/

    public void setName(String i_name)
    {
        setAttribute(ATTR_NAME_NAME, i_name);
    }
    public String getName()
    {
        return (getAttribute(ATTR_NAME_NAME));
    }


    public void setParameterType(ParameterType i_parameterType)
    {
        // The type is stored in lower case, for example INTEGER becomes "integer", which is the
        // same form ParameterType.getName returns. A null type throws NullPointerException from
        // name().
        setAttribute(ATTR_NAME_TYPE, i_parameterType.name().toLowerCase(Locale.US));
    }
    public ParameterType getParameterType()
    {
        // Reverses setParameterType by upper-casing the stored text. A missing attribute
        // (NullPointerException) or an unknown name (IllegalArgumentException) yields null instead
        // of an exception, which lets the element constructors report the problem themselves.
        try {
            String type = getAttribute(ATTR_NAME_TYPE);
            return (ParameterType.valueOf(type.toUpperCase(Locale.US)));
        }
        catch (NullPointerException e) {}
        catch (IllegalArgumentException e) {}
        return (null);
    }


    protected void setStringValue(String i_value)
    {
        setAttribute(ATTR_NAME_VALUE, i_value);
    }
    /**
     * Typed setter. Each subclass rejects null, and the integer subclass also enforces the stored
     * bounds before writing the string form.
     */
    protected abstract void setValue(T i_value);
    public String getStringValue()
    {
        String value = getAttribute(ATTR_NAME_VALUE);
        // An empty value means "use the default". For example, a string parameter whose default is
        // "WARN", after setValue(""), reads back as "WARN".
        if (! value.isEmpty()) {
            return (value);
        }
        else {
            return (getDefaultStringValue());
        }
    }
    /**
     * Typed getter. It parses the result of getStringValue, so it sees the default whenever the
     * stored value is empty.
     */
    public abstract T getValue();


    private void setDefaultStringValue(String i_defaultValue)
    {
        setAttribute(ATTR_NAME_DEFAULT_VALUE, i_defaultValue);
    }
    /**
     * Returns the raw default attribute. Subclasses parse it in getDefaultValue.
     */
    protected String getDefaultStringValue()
    {
        return (getAttribute(ATTR_NAME_DEFAULT_VALUE));
    }
    public abstract T getDefaultValue();

    private void setMinimumStringValue(String i_minValue)
    {
        setAttribute(ATTR_NAME_MIN_VALUE, i_minValue);
    }
    protected String getMinimumStringValue()
    {
        return (getAttribute(ATTR_NAME_MIN_VALUE));
    }
    /**
     * Only the integer subclass supports bounds. The string and boolean subclasses throw
     * UnsupportedOperationException here and in getMaximumValue.
     */
    public abstract T getMinimumValue();

    private void setMaximumStringValue(String i_maxValue)
    {
        setAttribute(ATTR_NAME_MAX_VALUE, i_maxValue);
    }
    protected String getMaximumStringValue()
    {
        return (getAttribute(ATTR_NAME_MAX_VALUE));
    }
    public abstract T getMaximumValue();



    /******************************** method overrides ********************************/

    @Override
    public ReplayParameter clone() {
        // Narrows the superclass clone to ReplayParameter. Each subclass narrows it again to its
        // own type.
        return ((ReplayParameter) super.clone());
    }



    /******************************** class StringReplayParameter ********************************/

    public static class StringReplayParameter extends ReplayParameter<String>
    {
        /**
         * Uses an empty default. Because getStringValue falls back to the default, an empty value
         * then also reads back as empty.
         */
        public StringReplayParameter(String i_name, String i_value)
        {
            this(i_name, i_value, "");
        }

        public StringReplayParameter(String i_name, String i_value, String i_defaultValue)
        {
            // The default is stored by the base constructor before setValue runs. Any value,
            // including the empty string, is accepted as long as it is not null.
            super(i_name, ParameterType.STRING, i_defaultValue);
            setValue(i_value);
        }

        public StringReplayParameter(Element i_element) throws MalformedElementException
        {
            super(i_element);

            // The base constructor has already rejected a missing type. This check rejects an
            // element of another type, for example type="integer", and puts the offending type in
            // the error message.
            ParameterType paramType = getParameterType();
            if (!ParameterType.STRING.equals(paramType)) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[]{ ATTR_NAME_TYPE, String.valueOf(paramType).toLowerCase(Locale.US) } );
                throw (new MalformedElementException(msg));
            }
        }

        @Override
        protected StringReplayParameter newInstance()
        {
            // Placeholder instance with an empty name and value. The base constructor only rejects
            // null, so an empty name passes.
            return (new StringReplayParameter("", ""));
        }

        @Override
        public String getDefaultValue()
        {
            return (getDefaultStringValue());
        }

        @Override
        public void setValue(String i_value)
        {
            if (i_value == null) {
                throw (new NullPointerException());
            }
            setStringValue(i_value);
        }

        @Override
        public String getValue()
        {
            return (getStringValue());
        }

        @Override
        public String getMinimumValue()
        {
            // Strings have no bounds.
            throw (new UnsupportedOperationException());
        }

        @Override
        public String getMaximumValue()
        {
            throw (new UnsupportedOperationException());
        }

        @Override
        public StringReplayParameter clone() {
            return ((StringReplayParameter) super.clone());
        }
    }



    /******************************** class IntegerReplayParameter ********************************/

    public static class IntegerReplayParameter extends ReplayParameter<Integer>
    {
        public IntegerReplayParameter(String i_name, Integer i_value)
        {
            // Default 0, with the full int range as bounds, so any non-null Integer value is
            // accepted.
            this(i_name, i_value, Integer.valueOf(0), Integer.valueOf(Integer.MIN_VALUE), Integer.valueOf(Integer.MAX_VALUE));
        }

        /**
         * A null minimum or maximum means no lower or upper bound.
         */
        public IntegerReplayParameter(String i_name, Integer i_value, Integer i_defaultValue, Integer i_minValue, Integer i_maxValue)
        {
            // toString on a null default throws NullPointerException, so the default is required.
            // Null bounds become Integer.MIN_VALUE or Integer.MAX_VALUE and are stored as decimal
            // text.
            super(i_name, ParameterType.INTEGER, i_defaultValue.toString(),
                    String.valueOf(i_minValue != null ? i_minValue.intValue() : Integer.MIN_VALUE),
                    String.valueOf(i_maxValue != null ? i_maxValue.intValue() : Integer.MAX_VALUE));
            // Runs after super so the bound attributes are already stored. setValue reads them
            // back to range-check the value.
            setValue(i_value);
        }

        public IntegerReplayParameter(Element i_element) throws MalformedElementException
        {
            super(i_element);

            ParameterType paramType = getParameterType();
            if (!ParameterType.INTEGER.equals(paramType)) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[]{ ATTR_NAME_TYPE, String.valueOf(paramType).toLowerCase(Locale.US) } );
                throw (new MalformedElementException(msg));
            }

            // The bounds, default and value are parsed with parseIntOrNull, which returns null
            // instead of throwing on a missing or non-numeric attribute, so the checks below
            // report a bad attribute as MalformedElementException. An empty bound means no bound.
            Integer minValue = parseIntOrNull(getMinimumStringValue());
            // The raw text is needed to tell an absent bound (null or empty, meaning unbounded)
            // from a present but non-numeric one such as "abc", which is rejected.
            String sMinValue = getMinimumStringValue();
            if (sMinValue != null && !sMinValue.isEmpty() && minValue == null) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[]{ ATTR_NAME_MIN_VALUE, sMinValue } );
                throw (new MalformedElementException(msg));
            }

            // Same rule as the minimum: an empty maximum means no upper bound, while a non-numeric
            // maximum is an error.
            Integer maxValue = parseIntOrNull(getMaximumStringValue());
            String sMaxValue = getMaximumStringValue();
            if (sMaxValue != null && !sMaxValue.isEmpty() && maxValue == null) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[]{ ATTR_NAME_MAX_VALUE, sMaxValue } );
                throw (new MalformedElementException(msg));
            }

            // The default must be numeric and inside whichever bounds exist. For example, minValue
            // "1", maxValue "10" and defaultValue "0" fails because 0 is below 1.
            Integer defaultValue = parseIntOrNull(getDefaultStringValue());
            if (defaultValue == null) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[]{ ATTR_NAME_DEFAULT_VALUE, getDefaultStringValue() } );
                throw (new MalformedElementException(msg));
            }
            if ((minValue != null && defaultValue.compareTo(minValue) < 0)
                    || (maxValue != null && defaultValue.compareTo(maxValue) > 0)) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[]{ ATTR_NAME_DEFAULT_VALUE, getDefaultStringValue() } );
                throw (new MalformedElementException(msg));
            }

            // getStringValue substitutes the default for an empty value. An element with value=""
            // and defaultValue="5" therefore parses to 5 and is range-checked as 5.
            Integer value = parseIntOrNull(getStringValue());
            if (value == null) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[]{ ATTR_NAME_VALUE, getStringValue() } );
                throw (new MalformedElementException(msg));
            }
            if ((minValue != null && value.compareTo(minValue) < 0)
                    || (maxValue != null && value.compareTo(maxValue) > 0)) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[]{ ATTR_NAME_VALUE, getStringValue() } );
                throw (new MalformedElementException(msg));
            }
        }

        /**
         * Integer.parseInt throws NumberFormatException for null, for text such as "12abc" and for
         * out-of-range numbers such as "2147483648". All of these map to null here.
         */
        private static Integer parseIntOrNull(String i_sVal)
        {
            try {
                return (Integer.valueOf(Integer.parseInt(i_sVal)));
            }
            catch (NumberFormatException e) {
                return (null);
            }
        }

        @Override
        protected IntegerReplayParameter newInstance()
        {
            // Placeholder with an empty name and value 0. The default range MIN_VALUE to MAX_VALUE
            // always accepts that value.
            return (new IntegerReplayParameter("", Integer.valueOf(0)));
        }

        @Override
        public Integer getDefaultValue()
        {
            String sVal = getDefaultStringValue();
            // Throws NumberFormatException if the stored default is missing or non-numeric.
            // Constructed instances always store it as numeric text.
            return (Integer.parseInt(sVal));
        }

        @Override
        public Integer getMinimumValue()
        {
            String sVal = getMinimumStringValue();
            // Throws NumberFormatException if the bound attribute is missing, empty or
            // non-numeric. This includes an element parsed with an empty minValue, even though the
            // element constructor accepted it as "no bound".
            return (Integer.parseInt(sVal));
        }

        @Override
        public Integer getMaximumValue()
        {
            String sVal = getMaximumStringValue();
            return (Integer.parseInt(sVal));
        }

        @Override
        public void setValue(Integer i_value)
        {
            if (i_value == null) {
                throw (new NullPointerException());
            }
            // Both bounds are parsed from their attributes on every call, so they must be stored
            // as numbers. Worked example: with MAX_NUM_WORKERS bounds 1 and 2147483647, the value
            // 100 passes, while 0 throws IllegalArgumentException and the stored value is left
            // unchanged.
            if (i_value.compareTo(getMinimumValue()) < 0 || i_value.compareTo(getMaximumValue()) > 0) {
                throw (new IllegalArgumentException());
            }
            String sVal = String.valueOf(i_value);
            setStringValue(sVal);
        }

        @Override
        public Integer getValue()
        {
            String sVal = getStringValue();
            // Parses the value, or the default when the value is empty. Non-numeric stored text
            // throws NumberFormatException.
            return (Integer.parseInt(sVal));
        }

        public void setIntValue(int i_value)
        {
            setValue(Integer.valueOf(i_value));
        }
        public int getIntValue()
        {
            // Unboxes getValue. That method builds its result from a parsed int, so it is never
            // null.
            return (getValue());
        }

        @Override
        public IntegerReplayParameter clone() {
            return ((IntegerReplayParameter) super.clone());
        }
    }



    /******************************** class BooleanReplayParameter ********************************/

    public static class BooleanReplayParameter extends ReplayParameter<Boolean>
    {
        public BooleanReplayParameter(String i_name, Boolean i_value)
        {
            // Default false.
            this(i_name, i_value, Boolean.valueOf(false));
        }

        public BooleanReplayParameter(String i_name, Boolean i_value, Boolean i_defaultValue)
        {
            // toString on a null default throws NullPointerException, so the default is required.
            // The value is then set through setValue.
            super(i_name, ParameterType.BOOLEAN, i_defaultValue.toString());
            setValue(i_value);
        }

        public BooleanReplayParameter(Element i_element) throws MalformedElementException
        {
            super(i_element);

            ParameterType paramType = getParameterType();
            if (!ParameterType.BOOLEAN.equals(paramType)) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[]{ ATTR_NAME_TYPE, String.valueOf(paramType).toLowerCase(Locale.US) } );
                throw (new MalformedElementException(msg));
            }

            // Boolean.parseBoolean reads only "true", in any letter case, as true. For example,
            // "TRUE" gives true, while "yes" or "1" gives false.
            Boolean defaultValue = getDefaultValue();
            if (defaultValue == null) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[]{ ATTR_NAME_DEFAULT_VALUE, getDefaultStringValue() } );
                throw (new MalformedElementException(msg));
            }

            Boolean value = getValue();
            if (value == null) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_MALFORMED_OR_ILLEGAL_ATTR",
                        new String[]{ ATTR_NAME_VALUE, getStringValue() } );
                throw (new MalformedElementException(msg));
            }
        }

        @Override
        protected BooleanReplayParameter newInstance()
        {
            return (new BooleanReplayParameter("", Boolean.valueOf(false)));
        }

        @Override
        public Boolean getDefaultValue()
        {
            String sVal = getDefaultStringValue();
            // Parsed leniently: any text other than "true", ignoring case, yields false.
            return (Boolean.parseBoolean(sVal));
        }

        @Override
        public void setValue(Boolean i_value)
        {
            if (i_value == null) {
                throw (new NullPointerException());
            }
            // Stores the canonical text "true" or "false", which getValue reads back unchanged.
            setStringValue(String.valueOf(i_value));
        }

        @Override
        public Boolean getValue()
        {
            String sVal = getStringValue();
            // An empty value falls back to the default text before it is parsed.
            return (Boolean.parseBoolean(sVal));
        }

        @Override
        public Boolean getMinimumValue()
        {
            throw (new UnsupportedOperationException());
        }

        @Override
        public Boolean getMaximumValue()
        {
            throw (new UnsupportedOperationException());
        }

        @Override
        public BooleanReplayParameter clone() {
            return ((BooleanReplayParameter) super.clone());
        }
    }



    /******************************** enum ParameterType ********************************/

    public static enum ParameterType {

        /**
         * Each constant's argument is a message key, equal to the constant's name, used to look up
         * its display text.
         */
        STRING("STRING"),
        INTEGER("INTEGER"),
        BOOLEAN("BOOLEAN");

        private final String nameMsgId;

        private ParameterType(String i_nameMsgId)
        {
            nameMsgId = i_nameMsgId;
        }

        public String getName() {
            // Lower-case form, such as "boolean". It is the same text setParameterType writes into
            // the type attribute.
            return name().toLowerCase(Locale.US);
        }

        public String getDisplayName()
        {
            // Localised label looked up by the constant's message key.
            return AsAsreplayUiMsgUtil.getString(nameMsgId);
        }
    }



    /**
     * Container element that holds a list of ReplayParameter children under a ReplayParameters
     * tag.
     */
    public static class ReplayParameters extends StringTuples<ReplayParameter>
    {
        public static final String TAG_NAME_REPLAY_PARAMETERS = "ReplayParameters";

        public ReplayParameters()
        {
            super(TAG_NAME_REPLAY_PARAMETERS);
        }

        public ReplayParameters(Element i_element) throws MalformedElementException
        {
            // The StringReplayParameter passed to the superclass is a prototype. Any child created
            // through its newInstance(Element) gets its class from the child's own type attribute,
            // because that method is final in ReplayParameter.
            super(i_element, new StringReplayParameter("", ""));

            // The check uses getType(), but the error message reports the DOM element's tag name.
            if (!TAG_NAME_REPLAY_PARAMETERS.equals(getType())) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", new String[]{i_element.getTagName()} );
                throw (new MalformedElementException(msg));
            }
        }

        /**
         * Convenient method to create ReplayParameters from xml string.
         *
         * @throws javax.xml.parsers.ParserConfigurationException
         * @throws java.io.IOException
         * @throws oracle.sysman.as.asreplay.pojo.StringTuple.MalformedElementException
         */
        public static ReplayParameters parseXMLDocument(String i_replayParamsXml) throws ParserConfigurationException, IOException, MalformedElementException
        {
            // A null or empty string yields an empty container instead of a parse error.
            if (i_replayParamsXml == null || i_replayParamsXml.isEmpty()) {
                return new ReplayParameters();
            }

            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // never load external DTDs or entities referenced by the document
                builder.setEntityResolver(new EntityResolver() {
                    public InputSource resolveEntity(String i_publicId, String i_systemId)
                    {
                        return (new InputSource(new StringReader("")));
                    }
                });
                // The string is parsed in memory, and the document's root element must be a
                // ReplayParameters element for the constructor to accept it.
                Document doc = builder.parse(new InputSource(new StringReader(i_replayParamsXml)));

                return (new ReplayParameters(doc.getDocumentElement()));
            }
            catch (SAXException e) {
                // Parse errors are wrapped and carry the original XML text for diagnostics.
                // ParserConfigurationException and IOException propagate unchanged.
                MalformedElementException wrapperEx = new MalformedElementException(e);
                wrapperEx.setMalformedXml(i_replayParamsXml);
                throw wrapperEx;
            }
        }

        public void setReplayParameters(List<ReplayParameter> i_replayParameters)
        {
            // Replaces the whole child list through the superclass.
            super.setChildren(i_replayParameters);
        }
        public List<ReplayParameter> getReplayParameters()
        {
            // Returns the children as held by the superclass.
            return super.getChildren();
        }

    }


}
