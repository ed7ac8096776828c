package oracle.sysman.db.dbmachine.model;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.sql.NUMBER;
import oracle.sysman.emInternalSDK.core.common.events.MsgParam;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class IncidentsUtil
{
  private static Logger m_log = Logger.getLogger(IncidentsUtil.class);

  private static final String DBM_MODEL_MSG = "oracle.sysman.db.dbmachine.model.DbDbmachineModelMsg";
  private static final String EVT_SYS_MSG = "oracle.sysman.core.common.events.model.rsc.EventSysMsg";

  /**
   * Messaging params used internally in this class.
   * This is an internal implementation class and should not be used by any other class.
   */
  static class MsgParamImpl
  {
    /**
     * A first encoded value starting with this marker tells decodeParams that every value carries
     * a type prefix.
     */
    public static final String VERSION_SPECIFIED_TYPE_PREFIX = "_V2_"; // Used in the first argument of the parameter list to indicate new
                                                                       // type specified message params
    public static final String NUMBER_PREFIX = "#n";
    public static final String STRING_PREFIX = "#s";

    // New type specified params version
    public enum MsgParamType
      { NUMBER,STRING,DATE }

    private MsgParamType m_msgParamType;
    private String       m_value;

    public MsgParamImpl(MsgParamType msgParamType, String value)
    {
      m_msgParamType = msgParamType;
      m_value = value;
    }

    /**
     * A null NUMBER yields a null value, which getEncodedValue then renders as the text "null"
     * after the prefix.
     */
    public MsgParamImpl(NUMBER number)
    {
      m_msgParamType = MsgParamType.NUMBER;
      if (number == null)
        m_value = null;
      else
        // stringValue() results in exponential notations if the value is large. e.g. 7.13E+13
        m_value = number.stringValue();
    }

    public MsgParamImpl.MsgParamType getMsgParamType()
    {
      return m_msgParamType;
    }

    public String getValue()
    {
      return this.m_value;
    }

    /**
     * Method getEncodedValue
     *
     * Encodes String and number types as prefixed values,
     * any other type as an empty String
     *
     * @return    a String
     *
     */
    String getEncodedValue()
    {
      if (MsgParamType.STRING.equals(m_msgParamType))
        return STRING_PREFIX + m_value;
      // A DATE param has no prefix and encodes to an empty string, so its value is lost.
      if (MsgParamType.NUMBER.equals(m_msgParamType))
        return NUMBER_PREFIX + m_value;
      return "";
    }

    /**
     * Method getEncodedParams
     *
     * This methods encodes params, the passed in params is a List and may have null values.
     * If all params are numbers, their raw values are returned unchanged.
     *
     * @param     params a  List<MsgParam>
     * @return    a  List<String>
     *
     */
    public static List<String> getEncodedParams(List<MsgParam> params)
    {
      List<String> encodedValues = new ArrayList<String>();

      // Null or empty input returns an empty list, never null.
      if (params != null && params.size() > 0)
      {
        boolean encodingRequired = false;

        for (MsgParam param : params)
        {
          // Every element must be a MsgParamImpl; any other MsgParam implementation throws
          // ClassCastException.
          if (!MsgParamType.NUMBER.equals((((MsgParamImpl)param).getMsgParamType())))
          {
            encodingRequired = true;
            break;
          }
        }

        // All-number lists stay in the unprefixed form, which the decoder treats as the older
        // version and still number-formats.
        if (!encodingRequired)
        {
          for (MsgParam param : params)
          {
            encodedValues.add(((MsgParamImpl)param).getValue());
          }
          return encodedValues;
        }

        // Add VERSION_SPECIFIED_TYPE_PREFIX to first param String value
        // Do not care if first param is NUMBER or STRING, the prefix marks presence of new parameter
        // version that has encoded parameters
        encodedValues.add(VERSION_SPECIFIED_TYPE_PREFIX + (((MsgParamImpl)params.get(0)).getEncodedValue()));

        if (params.size() > 1)
        {
          for (int i = 1; i < params.size(); i++)
          {
            encodedValues.add(((MsgParamImpl)params.get(i)).getEncodedValue());
          }
        }

        return encodedValues;
      }

      return encodedValues;
    }
  }

  static final private Map<String, String> PRIORITY_NLS_MAP = new HashMap<String, String>();
  /**
   * Keys are priority codes as strings; an unknown code gives a null key, which makes getEvtSysMsg
   * fail in the bundle lookup.
   */
  static
  {
    PRIORITY_NLS_MAP.put("0", "PRIORITY_NONE");
    PRIORITY_NLS_MAP.put("1", "PRIORITY_URGENT");
    PRIORITY_NLS_MAP.put("2", "PRIORITY_VERY_HIGH");
    PRIORITY_NLS_MAP.put("3", "PRIORITY_HIGH");
    PRIORITY_NLS_MAP.put("4", "PRIORITY_MEDIUM");
    PRIORITY_NLS_MAP.put("5", "PRIORITY_LOW");
  }

  static final private Map<String, String> RES_NLS_MAP = new HashMap<String, String>();
  static
  {
    RES_NLS_MAP.put("new"             , "RES_STATE_NEW");
    RES_NLS_MAP.put("closed"          , "RES_STATE_CLOSED");
    RES_NLS_MAP.put("work_in_progress", "RES_STATE_WIP");
    RES_NLS_MAP.put("resolved"        , "RES_STATE_RESOLVED");    
  }


  private static final int COMPATIBLE_VERSION_11G     = 1;
  private static final int TYPE_SPECIFIED_VERSION     = 2;

  /**
   * String constant used as prefix in case of date param.
   */
  private static final String DATE_PREFIX = "__DATE__";


  public static String getDbmModelMsg(String key, String[] params)
  {
    return getLocalizedMsg(DBM_MODEL_MSG, key, params);
  }

  public static String getEvtSysMsg(String key, String[] params)
  {
    return getLocalizedMsg(EVT_SYS_MSG, key, params);
  }

  public static String getPriorityLabel(String prio)
  {
    String key = PRIORITY_NLS_MAP.get(prio);
    return getEvtSysMsg(key, null);
  }

  public static String getRcaStatusLabel(String key)
  {
    return getEvtSysMsg(key, null);
  }

  public static String getResLabel(String res)
  {
    String key = RES_NLS_MAP.get(res);
    return getEvtSysMsg(key, null);
  }

  public static String getEscalationLabel(String esc)
  {
    // Throws NullPointerException on a null level; "0" is shown as a dash instead of a localised
    // label.
    if (esc.equals("0"))
    {
      return "-";
    }
    else
    {
      return getEvtSysMsg("ESCALATION_LEVEL_LABEL", new String[]{esc});
    }
  }

  public static String getLocalizedMsg(String bundle, String key, String[] params)
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    // Uses the locale of the current execution context, so a context must be set on this thread.
    ResourceBundle rb = ResourceBundle.getBundle(bundle, locale);
    // ResourceBundle.getString throws MissingResourceException for an unknown key and
    // NullPointerException for a null key; the fallback to the key applies only to a blank value.
    String keyString = rb.getString(key);
    String translatedMsg = key;
    if (!isEmpty(keyString))
      translatedMsg = MessageFormat.format(keyString, params);

    return translatedMsg;
  }
    public static String getLocalizedMsg(String bundle, String key, String[] params, String defaultMsg) 
    {
        String translatedMsg = getLocalizedMsg(bundle, key, params);

        // The default replaces only a null or blank result; lookup exceptions still propagate.
        if(IncidentsUtil.isEmpty(translatedMsg)==true) 
        {
            translatedMsg = defaultMsg;    
        }

        return translatedMsg;
    }

  public static boolean isEmpty(String s)
  {
    return s == null || s.trim().length() == 0;
  }

  /**
   * Method decodeParams.
   * Decode parameters.
   * @param msgParams Parameters as a single '&' separated String.
   * @return String[] a String[]
   */
  public static String[] decodeParams(String msgParams, String bundle, Locale locale, String timeZone)
  {
    // Null or empty input returns null rather than an empty array, so callers must check for null.
    if ((bundle == null) || (msgParams == null) || (msgParams.length() == 0))
    {
      return null;
    }

    int procVersion = COMPATIBLE_VERSION_11G;

    if (msgParams.startsWith(MsgParamImpl.VERSION_SPECIFIED_TYPE_PREFIX))
    {
      procVersion = TYPE_SPECIFIED_VERSION;
      msgParams = msgParams.substring(MsgParamImpl.VERSION_SPECIFIED_TYPE_PREFIX.length());

      if (msgParams.trim().equals(""))
      {
        return null;
      }
    }

    // Delimiters are returned as tokens so that consecutive '&' can be seen as an empty argument
    // in between.
    StringTokenizer tokenizer = new StringTokenizer(msgParams, "&", true);
    boolean lastCharIsADelim = msgParams.endsWith("&");
    boolean firstCharIsADelim = msgParams.startsWith("&");
    String param = null;
    String name = null;
    String nlsName = null;
    ArrayList<String> argList = new ArrayList<String>();
    String previousToken = "";

    while (tokenizer.hasMoreTokens())
    {
      param = tokenizer.nextToken();

      // Example: "a&&b" yields "a", "", "b"; each extra '&' in a run adds one empty string.
      if ("&".equals(previousToken) && "&".equals(param))
      {

        previousToken = param;

        argList.add("");
      }
      else if ("&".equals(param))
      {

        previousToken = param;
        continue;
      } 
      else 
      {
          previousToken = param; 
          argList.add(decodeValue(param, bundle, locale, timeZone, procVersion));
       }
    }

    // A trailing '&' adds a final empty argument, and a leading one inserts an empty first
    // argument, since the tokenizer reports neither as an empty token.
    if (lastCharIsADelim)
    {
      argList.add("");
    }

    if (firstCharIsADelim)
    {
      argList.add(0, "");
    }

    if (argList != null)
    {
      String[] r = (String[]) argList.toArray(new String[0]);

      return r;
    }

    return null;
  }

  /**
   * Method decodeValue.Decode value String.
   * @param param
   * @param bundle
   * @param locale
   * @param timeZone
   * @param procVersion
   * @return a  String
   */
  private static String decodeValue(String param, String bundle, Locale locale, String timeZone, int procVersion)
  {
    String value = null;
    String id = null;
    String resBundle = bundle;

    String paramType = MsgParamImpl.STRING_PREFIX;

    // Check for the presence of the prefixes for TYPESPECIFIED_VERSION, strings and numbers. If not found assume a simple string
    // Once we know the param type from the prefix, remove the prefix from the param itself to continue processing
    if (procVersion == TYPE_SPECIFIED_VERSION)
    {
      if (param.startsWith(MsgParamImpl.NUMBER_PREFIX))
      {
        paramType = param.substring(0, MsgParamImpl.NUMBER_PREFIX.length());
        param = param.substring(MsgParamImpl.NUMBER_PREFIX.length());
      }
      else if (param.startsWith(MsgParamImpl.STRING_PREFIX))
      {
        paramType = param.substring(0, MsgParamImpl.STRING_PREFIX.length());
        param = param.substring(MsgParamImpl.STRING_PREFIX.length());
      }
    }
    else if (param.startsWith(DATE_PREFIX))
    {
      // Determine whether this param is a date or no:
      // if the param starts with __DATE__, set the paramType accordingly.

      paramType = param.substring(0, DATE_PREFIX.length());
      param = param.substring(DATE_PREFIX.length());
    }

    // A value may carry ";id" or ";id;bundle"; the id names a message key that replaces the value
    // when it resolves. A ';' at index 0 is not treated as a separator.
    int separator = param.indexOf(';');

    if (separator > 0)
    {
      value = param.substring(0, separator);

      int separator1 = param.indexOf(';', separator + 1);
      if (separator1 > 0)
      {
          id = param.substring(separator + 1, separator1);
          resBundle = param.substring(separator1 + 1, param.length());
      }
      else
      {
          id = param.substring(separator + 1, param.length());
      }
    }
    else
    {
      value = param;
    }

    // Decoding happens after splitting, so an encoded %3b inside a value is not mistaken for a
    // separator.
    value = decodeParameter(value, procVersion);

    if (null != id)
    {

      String localizedVal = null;

      // A failed lookup is logged and the decoded raw value is kept instead.
      try
      {
        if (null != resBundle)
        {
          localizedVal = getLocalizedMsg(resBundle, id, null);
        }
      }
      catch (Exception e)
      {
        m_log.severe("Exception during get localized message for key " + id + " from resource bundle " + resBundle + " : " + e.getLocalizedMessage(), e);
      }

      value = (localizedVal != null) ? localizedVal : value;
    }

    // Blank values skip formatting. Dates are recognised only in the older version; there, every
    // non-date value is number-formatted too.
    if (value != null && value.trim().length() > 0)
    {
      if (paramType.equals(DATE_PREFIX))
      {
        Date date = getJavaDateFromUtcString(value);

        if (date != null)
        {
          value = NLSUtil.getFormattedDateWithTZ(locale, date, timeZone);
        }
      }
      else if (procVersion == COMPATIBLE_VERSION_11G || (procVersion == TYPE_SPECIFIED_VERSION && paramType.equals(MsgParamImpl.NUMBER_PREFIX)))
      {
        value = NLSUtil.formatNumber(locale, value);
      }
    }

    return value;
  }

  /**
   * Method decodeParameter.
   *
   * Decode a parameter, i.e. replace known encoded strings.
   *
   * @param param Parameter.
   * @return String Decoded parameter.
   */
  private static String decodeParameter(String param, int procVersion)
  {
    String replParam = param;

    if (procVersion == TYPE_SPECIFIED_VERSION)
    {
      // The type markers are restored first and %25 last among the '%' codes, so a literal "%"
      // written as %25 is not decoded again into a marker.
      replParam = replParam.replaceAll("%5F%56%32%5F", MsgParamImpl.VERSION_SPECIFIED_TYPE_PREFIX);
      replParam = replParam.replaceAll("%23%6E", MsgParamImpl.NUMBER_PREFIX);
      replParam = replParam.replaceAll("%23%73", MsgParamImpl.STRING_PREFIX);
    }

    replParam = replParam.replaceAll("%25", "%");
    replParam = replParam.replaceAll("%26", "&");
    replParam = replParam.replaceAll("%3b", ";");

    return replParam;
  }


  /**
   * getJavaDateFromUtcString.
   * @param date UTC Date String
   * @return a java.util.Date
   */
  private static Date getJavaDateFromUtcString(String date)
  {
    if (date == null)
    {
      return null;
    }

    try
    {
      // A new formatter is built on each call, since SimpleDateFormat is not thread-safe; the
      // input is read as UTC, e.g. "20240131235959".
      SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
      formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
      return formatter.parse(date);
    }
    catch (Exception e)
    {
      // A value that cannot be parsed returns null, and the caller then keeps the undecoded
      // string.
      m_log.severe(e.getLocalizedMessage(), e);
      return null;
    }
  }

}
