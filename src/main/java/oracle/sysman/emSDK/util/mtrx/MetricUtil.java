package oracle.sysman.emSDK.util.mtrx;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.common.extensibility.util.RemoteResourceBundle;
import oracle.sysman.emSDK.emd.GUIDGen;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class MetricUtil
{

  private static final Log4jLogger m_log = Log4jLogger.getInstance(MetricUtil.class);
  /**
   * This is the separator placed between key parts before hashing. Changing it changes every
   * composite key guid generated after the change.
   */
  private static String COMP_KEY_SEPERATOR = ";";

  /**
   * These codes are the values accepted by getOperatorUIString.
   */
  public static final int OPERATOR_GT = 0;
  public static final int OPERATOR_EQ = 1;
  public static final int OPERATOR_LT = 2;
  public static final int OPERATOR_LE = 3;
  public static final int OPERATOR_GE = 4;
  public static final int OPERATOR_CONTAINS = 5;
  public static final int OPERATOR_NE = 6;
  public static final int OPERATOR_MATCH = 7;

  /**
   * Get the Availability String from the targetConstant in http request
   * 
   * @param request
   *          http request
   * @param state
   * @return Availability States in String
   */
  public static String getAvailabilityLabel(HttpServletRequest request, int state)
  {
    // The bundle is picked using the locale of the request rather than the server's locale.
    ResourceBundle sDKUIMsgBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    return getAvailabilityLabel(sDKUIMsgBundle, state);
  }

  /**
   * Get the Availability String from the targetConstant for the given locale
   * 
   * @param locale
   * @param state
   * @return Availability States in String
   */
  public static String getAvailabilityLabel(Locale locale, int state)
  {
    ResourceBundle sDKUIMsgBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
    return getAvailabilityLabel(sDKUIMsgBundle, state);
  }

  /**
   * Get the Availability String from the targetConstant and resource bundle
   * 
   * @param sDKUIMsgBundle
   *          resource bundle
   * @param state
   * @return Availability States in String
   */
  public static String getAvailabilityLabel(ResourceBundle sDKUIMsgBundle, int state)
  {
    // An unmatched state still resolves, because lookUp returns DEFAULT, whose key is "AVAIL_NA".
    // The bundle must therefore contain that key.
    return sDKUIMsgBundle.getString(AvailabilityMap.getMessageIdForTC(state));
  }

  /**
   * Get the Availability Icon File from the targetConstant
   * 
   * @param state
   * @return Availability Icon in String
   */
  public static String getAvailShortIconSource(int state)
  {
    return getAvailIcon(state, AvailStatusIconMap.NORMAL_ICON);
  }

  /**
   * Get the Availability Icon File from the status and substatus
   * 
   * @param status
   * @param substatus
   * @return Availability Icon in String
   */
  public static String getAvailShortIconSource(int status, int substatus)
  {
    return getAvailStateIcon(status, substatus, AvailStatusIconMap.NORMAL_ICON);
  }

  /**
   * Get the Disabled Availability Icon File from the targetConstant
   * 
   * @param state
   * @return Disabled Availability Icon in String
   */
  public static String getAvailShortIconSourceDisabled(int state)
  {
    return getAvailIcon(state, AvailStatusIconMap.DIS_ICON);
  }

  /**
   * Get the Depressed Availability Icon File from the targetConstant
   * 
   * @param state
   * @return Depressed Availability Icon in String
   */
  public static String getAvailShortIconSourceDepressed(int state)
  {
    return getAvailIcon(state, AvailStatusIconMap.DWN_ICON);
  }

  /**
   * Get the Hover Availability Icon File from the targetConstant
   * 
   * @param state
   * @return Hover Availability Icon in String
   */
  public static String getAvailShortIconSourceHover(int state)
  {
    return getAvailIcon(state, AvailStatusIconMap.OVR_ICON);
  }

  /**
   * Get the Large Availability Icon File from the targetConstant
   * 
   * @param state
   * @return Large Availability Icon in String
   */
  public static String getAvailLargeIconSource(int state)
  {
    return getAvailIcon(state, AvailStatusIconMap.LARGE_ICON);
  }

  /**
   * Get 12x12 Availability Icon File from the targetConstants
   * 
   * @param state
   * @return 12x12 Availability Icon in String
   */
  public static String getAvail12x12IconSource(int state)
  {
    return getAvailIcon(state, AvailStatusIconMap.ICON_12X12);
  }

  /**
   * Generic Get Availability Icons from the targetConstants and icon Type
   * 
   * @param state
   * @param iconType
   * @return Availability Icon in String
   */
  private static String getAvailIcon(int state, String iconType)
  {
    String imageName = null;
    // The returned map may be one built with the four-icon constructor, which stores only the
    // normal, dis, dwn and ovr entries. For such a map, other icon types yield null from
    // iconMap.get.
    AvailStatusIconMap iconMap = AvailabilityMap.getIconsForTc(state);
    imageName = iconMap.get(iconType);
    if (imageName == null)
      imageName = iconMap.get(AvailStatusIconMap.NORMAL_ICON);
    // The path is returned with a leading "/" so callers can append it directly to a context path.
    // For example, "/em" + "/images/Target_Up_16.png".
    return "/" + imageName;
  }

  /**
   * Get the Availability Icon File from the status and substatus
   * 
   * @param status
   * @param substatus
   * @param iconType
   * @return Availability Icon in String
   */
  private static String getAvailStateIcon(int status, int substatus, String iconType)
  {
    /*
     * For agent down, unreachable and unknown, a substatus other than up
     * decides the icon; otherwise the status does.
     */
    if ((status == AvailState.AVAIL_AGENT_DOWN.getStatusCode())
        || (status == AvailState.AVAIL_UNREACHABLE.getStatusCode())
        || (status == AvailState.AVAIL_UNKNOWN.getStatusCode()))
    {

      // For agent down, unreachable and unknown, the substatus is looked up as if it were a code
      // in AvailabilityMap. A substatus equal to the up substatus falls back to the status icon.
      if (substatus != AvailState.AVAIL_UP.getSubStatusCode())
      {
        return getAvailIcon(substatus, iconType);
      }
      else
      {
        return getAvailIcon(status, iconType);
      }
    }
    else
    {
      // Every other status ignores the substatus entirely.
      return getAvailIcon(status, iconType);
    }

  }

  /**
   * Get Availability Icon Destination from the context
   * 
   * @param request
   * @param state
   * @return Availability Icon Destination in String
   */
  public static String getAvailShortIconDest(HttpServletRequest request, int state)
  {
    // The result is the context path followed by the icon path, e.g. "/em" +
    // "/images/Target_Up_16.png".
    return request.getContextPath() + getAvailShortIconSource(state);
  }

  /**
   * Get the Clickable Availability Icon File from the targetConstant
   * 
   * @param state
   * @return Availability Clickable Icon in String
   */
  public static String getAvailClickableShortIconSource(int state)
  {
    String imageName = null;
    // Codes 0 to 7 are matched here before any lookup in AvailabilityMap. This branch therefore
    // takes precedence over the icon maps for those codes. Any other code falls through to
    // getAvailShortIconSource.
    if (state == 0)
      imageName = "images/Target_Down_16.png";
    else if (state == 1)
      imageName = "images/Target_Up_16.png";
    else if (state == 2)
      imageName = "images/metriccollerror_ena.png";
    else if (state == 4)
      imageName = "images/agenterror_ena.png";
    else if (state == 5)
      imageName = "images/blackout_16.png";
    else if (state == 3)
      imageName = "images/agentdown_ena.png";
    else if (state == 6)
      imageName = "images/pending_16.png";
    else if (state == 7)
      imageName = "sdk/core/uifwk/" + "images/AVAIL_STATUS_REM_HOST_UNREACHABLE.png";
    else
      return getAvailShortIconSource(state);
    // Only the branches above lack a leading "/". The fallback value already starts with "/", so
    // it is returned as is for codes outside 0 to 7.
    return ("/" + imageName);
  }

  /**
   * Get Clickable Availability Icon Destination from the context
   * 
   * @param request
   * @param state
   * @return Clickable Availability Icon Destination in String
   */
  public static String getAvailClickableShortIconDest(HttpServletRequest request, int state)
  {
    return request.getContextPath() + getAvailClickableShortIconSource(state);
  }

  /**
   * Get the Availability Traffic Light Icon File from the targetConstants
   * 
   * @param state
   * @return Availability Traffic Light Icon in String
   */
  public static String getAvailTrafficIconSource(int state)
  {
    return getAvailIcon(state, AvailStatusIconMap.NORMAL_ICON);
  }

  /**
   * Get Availability Traffic Light Icon Destination from the context
   * 
   * @param request
   * @param state
   * @return Availability Traffic Light Icon Destination in String
   */
  public static String getAvailTrafficIconDest(HttpServletRequest request, int state)
  {
    return request.getContextPath() + getAvailTrafficIconSource(state);
  }

  /*
   * Returns the icon path without the context path
   */
  public static String getAvailTrafficIconDest(int state)
  {
    // This is the same path as the request form but without the context path, for callers that add
    // their own prefix.
    return getAvailTrafficIconSource(state);
  }

  /**
   * This form reads the request from the current FacesContext. It can only be used while a JSF
   * request is being processed on this thread, because getCurrentInstance returns null otherwise.
   */
  public static String getSeverityLabel(int state)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    ExternalContext externalContext = context.getExternalContext();
    HttpServletRequest request = (HttpServletRequest) externalContext.getRequest();
    return getSeverityLabel(request, state);
  }

  public static String getSeverityLabel(HttpServletRequest request, int state)
  {
    // The locale comes from the client request, so the label follows the browser's language rather
    // than the server default.
    Locale locale = NLSUtil.getClientLocale(request);
    return getSeverityLabel(locale, state);
  }

  public static String getSeverityLabel(Locale locale, int state)
  {
    ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
    // Several codes share a label; for example, 125, 425 and 515 all give SEV_UNREACHABLE_START.
    // Any code not listed throws IllegalArgumentException instead of returning a default.
    switch (state)
    {
    case 10:
      return bundle.getString("SEV_COMMENT");
    case 15:
      return bundle.getString("SEV_CLEAR");
    case 18:
      return bundle.getString("SEV_INFORMATIONAL");
    case 20:
      return bundle.getString("SEV_WARNING");
    case 25:
      return bundle.getString("SEV_CRITICAL");
    case 115:
      return bundle.getString("SEV_UNREACHABLE_CLEAR");
    case 125:
      return bundle.getString("SEV_UNREACHABLE_START");
    case 215:
      return bundle.getString("SEV_BLACKOUT_END");
    case 225:
      return bundle.getString("SEV_BLACKOUT_START");
    case 315:
      return bundle.getString("SEV_METRIC_ERROR_CLEAR");
    case 325:
      return bundle.getString("SEV_METRIC_ERROR_START");
    case 415:
      return bundle.getString("SEV_UNREACHABLE_CLEAR");
    case 425:
      return bundle.getString("SEV_UNREACHABLE_START");
    case 500:
      return bundle.getString("SEV_BLACKOUT_START");
    case 515:
      return bundle.getString("SEV_UNREACHABLE_START");
    case 599:
      return bundle.getString("SEV_BLACKOUT_END");
    case 615:
      return bundle.getString("SEV_HOST_UNRCH_CLEAR");
    case 625:
      return bundle.getString("SEV_HOST_UNRCH_START");
    case 700:
      return bundle.getString("SEV_BLACKOUT_START");
    case 725:
      return bundle.getString("SEV_REM_HOST_UNRCH_START");
    case 799:
      return bundle.getString("SEV_BLACKOUT_END");
    default:
      throw new IllegalArgumentException("Invalid Severity State");
    }
  }

  public static String getSeverityIconSource(int state)
  {
    String imageName = null;
    // This method and the big, 12x12 and clickable variants accept the same set of codes. A code
    // added to getSeverityLabel should be added to each of them, or these methods throw for it.
    if (state == 10)
      imageName = "images/smallTextDetails.gif";
    else if (state == 15)
      imageName = "images/checkmark.png";
    else if (state == 18)
      imageName = "images/info.png";
    else if (state == 20)
      imageName = "images/warning.png";
    else if (state == 25)
      imageName = "images/error.png";
    else if (state == 615)
      imageName = "images/checkmark.png";
    else if (state == 115)
      imageName = "images/checkmark.png";
    else if (state == 625)
      imageName = "images/agenterror_ena.png";
    else if (state == 125)
      imageName = "images/agenterror_ena.png";
    else if (state == 215)
      imageName = "images/checkmark.png";
    else if (state == 225)
      imageName = "images/blackout_16.png";
    else if (state == 315)
      imageName = "images/checkmark.png";
    else if (state == 325)
      imageName = "images/metriccollerror_ena.png";
    else if (state == 415)
      imageName = "images/checkmark.png";
    else if (state == 425)
      imageName = "images/agenterror_ena.png";
    else if (state == 515)
      imageName = "images/pending_16.png";
    else if (state == 700)
      imageName = "images/blackout_16.png";
    else if (state == 799)
      imageName = "images/checkmark.png";
    else if (state == 500)
      imageName = "images/blackout_16.png";
    else if (state == 599)
      imageName = "images/checkmark.png";
    else if (state == 725)
      imageName = "images/agenterror_ena.png";
    else
      throw new IllegalArgumentException("Invalid Availability State");

    return("/" + imageName);
  }

  public static String getSeverityBigIconSource(int state)
  {
    String imageName = null;
    // This has the same codes as getSeverityIconSource but uses 24-pixel images. Code 10 still
    // uses the small text image.
    if (state == 10)
      imageName = "images/smallTextDetails.gif";
    else if (state == 15)
      imageName = "images/checkmark_24.png";
    else if (state == 18)
      imageName = "images/informational_24.png";
    else if (state == 20)
      imageName = "images/warning_24.png";
    else if (state == 25)
      imageName = "images/critical_24.png";
    else if (state == 115)
      imageName = "images/checkmark_24.png";
    else if (state == 125)
      imageName = "images/unreachable_24.png";
    else if (state == 615)
      imageName = "images/checkmark_24.png";
    else if (state == 625)
      imageName = "images/unreachable_24.png";
    else if (state == 215)
      imageName = "images/checkmark_24.png";
    else if (state == 225)
      imageName = "images/blackout_24.png";
    else if (state == 315)
      imageName = "images/checkmark_24.png";
    else if (state == 325)
      imageName = "images/metric_collection_error_24.png";
    else if (state == 415)
      imageName = "images/checkmark_24.png";
    else if (state == 425)
      imageName = "images/unreachable_24.png";
    else if (state == 725)
    {
      imageName = "images/unreachable_24.png";
    }
    else if (state == 515)
    {
      imageName = "images/pending_24.png";
    }
    else if (state == 700)
    {
      imageName = "images/blackout_24.png";
    }
    else if (state == 799)
    {
      imageName = "images/checkmark_24.png";
    }
    else if (state == 500)
    {
      imageName = "images/blackout_24.png";
    }
    else if (state == 599)
    {
      imageName = "images/checkmark_24.png";
    }

    else
      throw new IllegalArgumentException("Invalid Availability State");

    return("/" + imageName);
  }

  public static String getSeverity12x12IconSource(int state)
  {
    String imageName = null;
    // This has the same codes as getSeverityIconSource but uses the status-size images.
    if (state == 10)
      imageName = "images/smallTextDetails.gif";
    else if (state == 15)
      imageName = "images/checkmark_status.png";
    else if (state == 18)
      imageName = "images/info_status.png";
    else if (state == 20)
      imageName = "images/warning_status.png";
    else if (state == 25)
      imageName = "images/critical_status.png";
    else if (state == 115)
      imageName = "images/checkmark_status.png";
    else if (state == 125)
      imageName = "images/agenterror_status.png";
    else if (state == 615)
      imageName = "images/checkmark_status.png";
    else if (state == 625)
      imageName = "images/agenterror_status.png";
    else if (state == 215)
      imageName = "images/checkmark_status.png";
    else if (state == 225)
      imageName = "images/timedown_status.png";
    else if (state == 315)
      imageName = "images/checkmark_status.png";
    else if (state == 325)
      imageName = "images/metriccollerror_status.png";
    else if (state == 415)
      imageName = "images/checkmark_status.png";
    else if (state == 425)
      imageName = "images/agenterror_status.png";
    else if (state == 725)
      imageName = "images/agenterror_status.png";
    else if (state == 515)
      imageName = "images/processwind12_qualifier.png";
    else if (state == 700)
      imageName = "images/timedown_status.png";
    else if (state == 799)
      imageName = "images/checkmark_status.png";
    else if (state == 500)
      imageName = "images/timedown_status.png";
    else if (state == 599)
      imageName = "images/checkmark_status.png";
    else
      throw new IllegalArgumentException("Invalid Availability State");

    return("/" + imageName);

  }

  /**
   * Gets a clickable icon based on the state Source
   * 
   * @param state
   *          state of the metric Error/Critical etc
   * @return Source of the icon to be used
   */
  public static String getSeverityClickableIconSource(int state)
  {
    String imageName = null;
    // Code 10 is not listed here and so falls through to getSeverityIconSource. Any code that
    // method does not know throws IllegalArgumentException from there.
    if (state == 15)
      imageName = "images/checkmark.png";
    else if (state == 18)
      imageName = "images/info.png";
    else if (state == 20)
      imageName = "images/warning.png";
    else if (state == 25)
      imageName = "images/error.png";
    else if (state == 115)
      imageName = "images/checkmark.png";
    else if (state == 125)
      imageName = "images/agenterror_ena.png";
    else if (state == 215)
      imageName = "images/checkmark.png";
    else if (state == 225)
      imageName = "images/blackout_16.png";
    else if (state == 315)
      imageName = "images/checkmark.png";
    else if (state == 325)
      imageName = "images/metriccollerror_ena.png";
    else if (state == 415)
      imageName = "images/checkmark.png";
    else if (state == 425)
      imageName = "images/agenterror_ena.png";
    else if (state == 515)
      imageName = "images/pending_16.png";
    else if (state == 700)
      imageName = "images/blackout_16.png";
    else if (state == 799)
      imageName = "images/checkmark.png";
    else if (state == 500)
      imageName = "images/blackout_16.png";
    else if (state == 599)
      imageName = "images/checkmark.png";
    else if (state == 725)
    {
      imageName = "images/agenterror_ena.png";
    }
    else
    {
      // The delegate already adds the leading "/", so its result is returned as is and not
      // prefixed again.
      return getSeverityIconSource(state);
    }

    return("/" + imageName);
  }

  /**
   * Gets a severity icon based on the state Destination after evaluating the context
   * 
   * @param request
   *          Http request
   * @param state
   *          state of the metric Error etc etc
   * @return Destination of the icon to be used
   */
  public static String getSeverityIconDest(HttpServletRequest request, int state)
  {
    // The result is the context path followed by the icon path, e.g. "/em" +
    // "/images/warning.png". An unknown state throws before the request is used.
    String path = getSeverityIconSource(state);
    return request.getContextPath() + path;
  }

  /**
   * Gets a clickable icon based on the state Destination after evaluating the context
   * 
   * @param request
   *          Http request
   * @param state
   *          state of the metric Error etc etc
   * @return Destination of the icon to be used
   */
  public static String getSeverityClickableIconDest(HttpServletRequest request, int state)
  {
    String path = getSeverityClickableIconSource(state);
    return request.getContextPath() + path;
  }

  /**
   * Returns a guid for a set of key parts, usable as a key in the case of composite keys.
   * 
   * @param keyPartValues
   * @return String.
   */
  public static String getCompositeKeyGuid(String keyPartValues[])
  {
    // An empty array is accepted and gives a guid for empty text; only a null array is rejected.
    if (keyPartValues == null)
      throw new IllegalArgumentException("Null array of key part values");
    // Index of the last part that has non-blank text. Blank or null parts after it are dropped, so
    // {"a", null} and {"a"} give the same guid. It starts at 0, so an array that is empty or all
    // blank still joins exactly one (empty) part.
    int lastNotNull = 0;
    String keyPartValue = "";
    String compKeyGuid = "";
    StringBuffer buffer = new StringBuffer();

    // determine the last part for which a value is specified.
    for (int i = 0; i < keyPartValues.length; i++)
    {
      if (keyPartValues[i] != null && keyPartValues[i].trim().length() > 0)
        lastNotNull = i;
    }
    // Parts up to lastNotNull are joined with COMP_KEY_SEPERATOR. Blank parts in between keep
    // their slot as empty text, so {"a", " ", "b", ""} is joined as "a;;b". Non-blank parts are
    // appended untrimmed, so " a" and "a" give different guids.
    for (int i = 0; i <= lastNotNull; i++)
    {
      keyPartValue = "";
      // Null or whitespace-only parts are both written as empty text, so null and " " in the same
      // position give the same guid.
      if (i < keyPartValues.length && keyPartValues[i] != null && keyPartValues[i].trim().length() != 0)
        keyPartValue = keyPartValues[i];
      else
        keyPartValue = "";
      // The separator goes before every part except the first. This means n kept parts produce n-1
      // separators, with none leading or trailing.
      if (i != 0)
        buffer.append(COMP_KEY_SEPERATOR);
      buffer.append(keyPartValue);
    }
    if (m_log.isDebugEnabled())
      m_log.debug("generating guid for: " + buffer.toString());
    compKeyGuid = GUIDGen.generateGUID(buffer.toString());
    return compKeyGuid;
  }

  /**
   * Returns the Boolean Path of the Image to be displayed
   * 
   * @param state
   * @return String. Icon Path
   */
  public static String getBooleanImage(Boolean state)
  {
    // A Boolean.FALSE gives an empty string, not a path. A null Boolean throws
    // NullPointerException when it is unboxed.
    String imageName = "";
    if (state)
      imageName = "/images/bluecheck.gif";

    return imageName;
  }

  /**
   * Get Comparision Operation UI String
   * 
   * @param comparisionOperator
   * @param locale
   * @return localized UI string for Comparision Operator
   */
  public static String getOperatorUIString(int comparisionOperator, Locale locale)
  {
    // A null locale falls back to the JVM default locale, so the two localized operators still
    // resolve.
    if (null == locale)
      locale = Locale.getDefault();

    String uiString = "";
    // Only CONTAINS and MATCH are localized through MntrResourceBundle. The relational operators
    // are fixed symbols in every locale.
    switch (comparisionOperator)
    {
    case OPERATOR_CONTAINS:
      uiString = RemoteResourceBundle.getString(MntrResourceBundle.class.getName(), locale,
          "METRIC_CONTAINS_COMPARISION_OP");
      break;

    case OPERATOR_MATCH:
      uiString = RemoteResourceBundle.getString(MntrResourceBundle.class.getName(), locale,
          "METRIC_MATCHES_COMPARISION_OP");
      break;

    case OPERATOR_NE:
      uiString = "!=";
      break;
    case OPERATOR_GT:
      uiString = ">";
      break;
    case OPERATOR_GE:
      uiString = ">=";
      break;
    case OPERATOR_LT:
      uiString = "<";
      break;
    case OPERATOR_LE:
      uiString = "<=";
      break;
    case OPERATOR_EQ:
      uiString = "=";
      break;
    // An unknown operator code gives an empty string rather than an exception.
    default:
      uiString = "";
      break;
    }
    return uiString;
  }

  /**
   * Ties each availability code to a message key in SDKUIMsg and to its set of icons. Every lookup
   * by code goes through lookUp.
   */
  public enum AvailabilityMap
  {
    AVAIL_DOWN(AvailState.AVAIL_DOWN.getStatusCode(), "AVAIL_DOWN", availStatusDownIcons), 
    AVAIL_UP(AvailState.AVAIL_UP.getStatusCode(), "AVAIL_UP", availStatusUpIcons), 
    AVAIL_ERROR(AvailState.AVAIL_ERROR.getStatusCode(), "AVAIL_ERROR", availStatusErrorIcons), 
    AVAIL_AGENT_DOWN(AvailState.AVAIL_AGENT_DOWN.getStatusCode(), "AVAIL_AGENT_DOWN",
        availStatusAgentDownIcons), 
    /**
     * This constant is keyed by a substatus code rather than a status code. That lets
     * getAvailStateIcon pass a substatus straight to the same lookup.
     */
    AVAIL_AGENT_DOWN_UP_UNMON(AvailState.AVAIL_AGENT_DOWN_TGT_UP_UNMON.getSubStatusCode(),
        "AVAIL_AGENT_DOWN_UP_UNMON", availStatusAgtDwnUpUnmon), 
    AVAIL_BLACKOUT(AvailState.AVAIL_BLACKOUT.getStatusCode(), "AVAIL_BLACKOUT",
        availStatusBlackoutIcons), 
    AVAIL_UNREACHABLE_READONLY_FS(
        AvailState.AVAIL_UNREACHABLE_READONLY_FS.getSubStatusCode(),
        "AVAIL_UNREACHABLE_READONLY_FS", availStatusUnreachReadOnlyFSIcons), 
    AVAIL_UNREACHABLE_COLL_DISABLED(
        AvailState.AVAIL_UNREACH_COLL_DISABLED.getSubStatusCode(),
        "AVAIL_UNREACHABLE_COLL_DISABLED", availStatusUnreachCollDisabledIcons), 
    AVAIL_UNREACHABLE_DISKFULL(AvailState.AVAIL_UNREACHABLE_DISKFULL.getSubStatusCode(),
        "AVAIL_UNREACHABLE_DISKFULL", availStatusUnreachDiskFullIcons), 
    AVAIL_UNREACHABLE_BLACKOUT(AvailState.AVAIL_UNREACHABLE_BLACKOUT.getSubStatusCode(),
        "AVAIL_UNREACHABLE_BLACKOUT", availStatusUnreachBlackoutIcons), 
    AVAIL_UNRCH_AGT_BLOCK_MANUAL(
        AvailState.AVAIL_UNRCH_AGT_BLOCK_MANUAL.getSubStatusCode(),
        "AVAIL_UNREACHABLE_AGT_BLOCK_MANUAL", availStatusUnreachAgtBlockedManualIcons), 
    AVAIL_UNRCH_AGT_BLOCK_PLUG_MIS(
        AvailState.AVAIL_UNRCH_AGT_BLOCK_PLUG_MIS.getSubStatusCode(),
        "AVAIL_UNREACHABLE_AGT_BLOCK_PLUG_MIS", availStatusUnreachAgtBlockedPlugMisIcons), 
    AVAIL_UNRCH_AGT_BLOCK_COUNTER(
        AvailState.AVAIL_UNRCH_AGT_BLOCK_COUNTER.getSubStatusCode(),
        "AVAIL_UNREACHABLE_AGT_BLOCK_COUNTER", availStatusUnreachAgtBlockedCounterIcons), 
    AVAIL_UNREACHABLE_AGT_MISCONF(
        AvailState.AVAIL_UNREACHABLE_AGT_MISCONF.getSubStatusCode(),
        "AVAIL_UNREACHABLE_AGT_MISCONF", availStatusUnreachAgtMisconfIcons), 
    AVAIL_UNREACHABLE_AGT_COMBROK(
        AvailState.AVAIL_UNREACHABLE_AGT_COMBROK.getSubStatusCode(),
        "AVAIL_UNREACHABLE_AGT_COMBROK", availStatusUnreachAgtComBrokIcons), 
    AVAIL_STATUS_PENDING_ADDTGT(AvailState.AVAIL_STATUS_PENDING_ADDTGT.getSubStatusCode(),
        "AVAIL_STATUS_PENDING_ADDTGT", availStatusPendingAddTgtIcons), 
    AVAIL_STATUS_PENDING_BLACKOUT(AvailState.AVAIL_STATUS_PENDING_BLACKOUT.getSubStatusCode(),
        "AVAIL_STATUS_PENDING_BLACKOUT", availStatusPendingBlackoutIcons), 
    AVAIL_STATUS_PENDING_ERROR(AvailState.AVAIL_STATUS_PENDING_ERROR.getSubStatusCode(),
        "AVAIL_STATUS_PENDING_ERROR", availStatusPendingErrorIcons), 
    AVAIL_STATUS_PENDING_UNMON(AvailState.AVAIL_STATUS_PENDING_UNMON.getSubStatusCode(),
        "AVAIL_STATUS_PENDING_UNMON", availStatusPendingUnmonIcons), 
    AVAIL_UNREACHABLE(AvailState.AVAIL_UNREACHABLE.getStatusCode(), "AVAIL_UNREACHABLE",
        availStatusUnreachableIcons), 
    AVAIL_UNKNOWN(AvailState.AVAIL_UNKNOWN.getStatusCode(), "AVAIL_UNKNOWN",
        availStatusUnknownIcons), 
    /**
     * The message id here does not follow the constant name. getMessageIdForTC returns
     * "AGENT_UNDER_MIGRATION" for this state.
     */
    AVAIL_UNDER_MIGRATION(AvailState.AVAIL_UNDER_MIGRATION.getSubStatusCode(), "AGENT_UNDER_MIGRATION",
        availStatusUnreachUnderMigrationIcons), 
    AVAIL_REM_HOST_UNREACHABLE(AvailState.AVAIL_STATUS_REMOTE_HOST_UNREACHABLE.getStatusCode(),
        "AVAIL_REM_HOST_UNREACHABLE", availStatusHostUnreachIcons), 
    /**
     * DEFAULT is the fallback for any code that lookUp does not find. It carries the "AVAIL_NA"
     * message id and a null icon map, so getIconsForTc returns null for unmatched codes.
     */
    DEFAULT(-9, "AVAIL_NA", null);

    private final String m_MessageId;
    private final int m_AvailState;
    private final AvailStatusIconMap m_Image;

    /**
     * Availability Enum constructor. Keep all the Attributes for an
     * Availability state here
     * 
     * @param int t : Target Constant
     * @param String msg : Message for the state. Might be used to get the Translated String
     * @param AvailStatusIconMap img : The Icons corresponding to the Availability state
     */
    private AvailabilityMap(int t, String msg, AvailStatusIconMap img)
    {
      this.m_AvailState = t;
      this.m_MessageId = msg;
      this.m_Image = img;
    }

    /**
     * Get's the Availability Target Constants
     * 
     * @return target constant
     */
    public final int getTargetConstant()
    {
      return (this.m_AvailState);
    }

    /**
     * Get's the Availability Message Identifier
     * 
     * @return Message Identifier
     */
    public final String getMessageId()
    {
      return (this.m_MessageId);
    }

    /**
     * Get's the Availability State Icons
     * 
     * @return Icons for the availability states
     */
    public final AvailStatusIconMap getIcons()
    {
      return (this.m_Image);
    }

    /**
     * Returns the Message Identifier for the Target Constant
     * 
     * @return Message Identifier
     */
    public static final String getMessageIdForTC(int tc)
    {
      return (lookUp(tc).getMessageId());
    }

    /**
     * Returns the Icons for the Target Constant
     * 
     * @return Icons
     */
    public static final AvailStatusIconMap getIconsForTc(int tc)
    {
      return lookUp(tc).getIcons();
    }

    /**
     * Returns the Ordinal for the Target Constant. The enum ordinal, can be used for sorting
     * 
     * @return ordinal
     */
    public static final int getOrdinal(int tc)
    {
      // The ordinal is the declaration position, e.g. 0 for AVAIL_DOWN and 1 for AVAIL_UP. Sorting
      // by it follows the order in which the constants are listed, not their codes.
      return (lookUp(tc).ordinal());
    }

    /**
     * Private Method to lookup the Target Constant
     * 
     * @param tc : Target Constant
     * @return AvailabilityMap
     */
    private static final AvailabilityMap lookUp(int tc)
    {
      // This is a linear scan in declaration order, and the first constant whose code equals tc
      // wins. Some constants carry a status code and others a substatus code, and both are matched
      // against the same tc. If a substatus code equals a status code, the constant declared
      // earlier is the one returned. Reordering the constants can therefore change the result, and
      // it also changes getOrdinal.
      for (AvailabilityMap it : AvailabilityMap.values())
      {
        if (it.getTargetConstant() == tc)
        {
          return it;
        }
      }

      // An unmatched code is not an error here. It is logged and mapped to DEFAULT, so
      // getMessageIdForTC gives "AVAIL_NA" for it.
      m_log.warn("Invalid Availability State");

      return (AvailabilityMap.DEFAULT);
    }
  }

  /**
   * These maps are static fields of MetricUtil and are read by the AvailabilityMap constants when
   * the enum is initialized. Each map is shared by every caller, so it must not be modified after
   * it is built.
   */
  private static final AvailStatusIconMap availStatusUpIcons = new AvailStatusIconMap(
      "images/Target_Up_16.png", "images/targetup_dis.png", "images/targetup_dwn.png",
      "images/targetup_ovr.png", "images/targetup_md_ena.png", "images/targetup_status.png",
      "images/Target_Up_16.png");

  private static final AvailStatusIconMap availStatusDownIcons = new AvailStatusIconMap(
      "images/Target_Down_16.png", "images/targetdown_dis.png", "images/targetdown_dwn.png",
      "images/targetdown_ovr.png", "images/targetdown_md_ena.png", "images/targetdown_status.png",
      "images/Target_Down_16.png");

  private static final AvailStatusIconMap availStatusUnknownIcons = new AvailStatusIconMap(
      "images/pending_16.png", "images/processWind_dis.png", "images/processWind_dwn.png",
      "images/processWind_ovr.png", "sdk/core/uifwk/images/pending_status_24.png",
      "sdk/core/uifwk/images/pending_status_12.png", "images/pending_16.png");

  private static final AvailStatusIconMap availStatusUnreachableIcons = new AvailStatusIconMap(
      "images/agenterror_ena.png", "images/agenterror_dis.png", "images/agenterror_dwn.png",
      "images/agenterror_ovr.png", "images/agenterror_md_ena.png", "images/agenterror_status.png",
      "images/agenterror_ena.png");

  private static final AvailStatusIconMap availStatusAgentDownIcons = new AvailStatusIconMap(
      "images/agentdown_ena.png", "images/agentdown_dis.png", "images/agentdown_dwn.png",
      "images/agentdown_ovr.png", "images/agentdown_md_ena.png", "images/agentdown_status.png",
      "images/agentdown_ena.png");

  private static final AvailStatusIconMap availStatusBlackoutIcons = new AvailStatusIconMap(
      "images/blackout_16.png", "images/timedown_dis.png", "images/timedown_dwn.png",
      "images/timedown_ovr.png", "images/timedown_md_ena.png", "images/timedown_status.png",
      "images/blackout_16.png");

  private static final AvailStatusIconMap availStatusErrorIcons = new AvailStatusIconMap(
      "images/metriccollerror_ena.png", "images/metriccollerror_dis.png",
      "images/metriccollerror_dwn.png", "images/metriccollerror_ovr.png",
      "images/metriccollerror_md_ena.png", "images/metriccollerror_status.png",
      "images/metriccollerror_ena.png");

  /**
   * The four-argument constructor leaves the large, 12x12 and clickable entries unset. Asking for
   * those types returns null for this state.
   */
  private static final AvailStatusIconMap availStatusUnreachReadOnlyFSIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_READONLY_FS.png",
      "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_READONLY_FS_dis.png",
      "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_READONLY_FS_dwn.png",
      "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_READONLY_FS_ovr.png");

  private static final AvailStatusIconMap availStatusUnreachCollDisabledIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_COLL_DIS.png",
      "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_COLL_DIS_dis.png",
      "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_COLL_DIS_dwn.png",
      "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_COLL_DIS_ovr.png");

  private static final AvailStatusIconMap availStatusUnreachDiskFullIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_DISK_FULL.png",
      "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_DISK_FUL_dis.png",
      "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_DISK_FUL_dwn.png",
      "sdk/core/uifwk/images/AVAIL_UNREACH_AGT_ERR_DISK_FUL_ovr.png");

  private static final AvailStatusIconMap availStatusUnreachBlackoutIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/UNREACH_AFTER_BLKOUT.png", "images/agenterror_dis.png",
      "images/agenterror_dwn.png", "images/agenterror_ovr.png");

  private static final AvailStatusIconMap availStatusUnreachAgtBlockedManualIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MANUAL.png",
      "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MANUAL_dis.png",
      "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MANUAL_dwn.png",
      "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MANUAL_ovr.png");

  private static final AvailStatusIconMap availStatusUnreachAgtBlockedPlugMisIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MISMATCH.png",
      "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MISMATCH_dis.png",
      "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MISMATCH_dwn.png",
      "sdk/core/uifwk/images/AVAIL_AGT_BLOCKED_MISMATCH_ovr.png");

  private static final AvailStatusIconMap availStatusUnreachAgtBlockedCounterIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/counter_mismatch.png", "images/agenterror_dis.png",
      "images/agenterror_dwn.png", "images/agenterror_ovr.png");

  private static final AvailStatusIconMap availStatusUnreachAgtMisconfIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_MISCONF.png",
      "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_MISCONF_dis.png",
      "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_MISCONF_dwn.png",
      "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_MISCONF_ovr.png");

  private static final AvailStatusIconMap availStatusUnreachAgtComBrokIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_COMBROK.png",
      "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_COMBROK_dis.png",
      "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_COMBROK_dwn.png",
      "sdk/core/uifwk/images/AVAIL_UNREACHABLE_AGT_COMBROK_ovr.png");
  
  private static final AvailStatusIconMap availStatusUnreachUnderMigrationIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/AVAIL_UNDER_MIGRATION.png",
      "sdk/core/uifwk/images/AVAIL_UNDER_MIGRATION_dis.png",
      "sdk/core/uifwk/images/AVAIL_UNDER_MIGRATION_dwn.png",
      "sdk/core/uifwk/images/AVAIL_UNDER_MIGRATION_ovr.png");
  
  private static final AvailStatusIconMap availStatusPendingAddTgtIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ADDTGT.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ADDTGT_dis.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ADDTGT_dwn.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ADDTGT_ovr.png");

  private static final AvailStatusIconMap availStatusPendingBlackoutIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT_dis.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT_dwn.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT_ovr.png");

  private static final AvailStatusIconMap availStatusPendingErrorIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ERROR.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ERROR_dis.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ERROR_dwn.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_ERROR_ovr.png");

  /**
   * The pending-unmonitored state reuses the pending-blackout images.
   */
  private static final AvailStatusIconMap availStatusPendingUnmonIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT_dis.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT_dwn.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_PENDING_BLACKOUT_ovr.png");

  private static final AvailStatusIconMap availStatusAgtDwnUpUnmon = new AvailStatusIconMap(
      "sdk/core/uifwk/images/target_up_unmonitored.png",
      "images/agentdown_dis.png", "images/agentdown_dwn.png", "images/agentdown_ovr.png");

  /**
   * All four entries point to the same image, so the disabled, depressed and hover forms look
   * identical.
   */
  private static final AvailStatusIconMap availStatusHostUnreachIcons = new AvailStatusIconMap(
      "sdk/core/uifwk/images/AVAIL_STATUS_REM_HOST_UNREACHABLE.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_REM_HOST_UNREACHABLE.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_REM_HOST_UNREACHABLE.png",
      "sdk/core/uifwk/images/AVAIL_STATUS_REM_HOST_UNREACHABLE.png");

  /**
   * Availability Icons for a particular Availability State
   */
  private static class AvailStatusIconMap extends HashMap<String, String>
  {
    public static final String NORMAL_ICON = "NORMAL_ICON";
    public static final String DIS_ICON = "DIS_ICON";
    public static final String DWN_ICON = "DWN_ICON";
    public static final String OVR_ICON = "OVR_ICON";
    public static final String LARGE_ICON = "LARGE_ICON";
    public static final String ICON_12X12 = "ICON_12X12";
    /**
     * This key is filled only by the seven-argument constructor.
     */
    public static final String CLICKABLE_ICON = "CLICKABLE_ICON";

    static final long serialVersionUID = -4544769666886838818L;

    /**
     * Constructor for AvailStatusIconMap with all possible icon sets
     * 
     * @param icon
     * @param iconDis
     * @param iconDwn
     * @param iconOvr
     * @param iconLarge
     * @param icon12x12
     * @param iconClickable
     */
    public AvailStatusIconMap(String icon, String iconDis, String iconDwn, String iconOvr,
        String iconLarge, String icon12x12, String iconClickable)
    {
      put(NORMAL_ICON, icon);
      put(DIS_ICON, iconDis);
      put(DWN_ICON, iconDwn);
      put(OVR_ICON, iconOvr);
      put(LARGE_ICON, iconLarge);
      put(ICON_12X12, icon12x12);
      put(CLICKABLE_ICON, iconClickable);
    }

    /**
     * Constructor for AvailStatusIconMap with a few icons. So as constructors are not needed for
     * all possible icon sets.
     * 
     * @param icon
     * @param iconDis
     * @param iconDwn
     * @param iconOvr
     */
    public AvailStatusIconMap(String icon, String iconDis, String iconDwn, String iconOvr)
    {
      put(NORMAL_ICON, icon);
      put(DIS_ICON, iconDis);
      put(DWN_ICON, iconDwn);
      put(OVR_ICON, iconOvr);
    }

    /**
     * Get an icon depending on the Type passed; a null type gives the normal icon
     */
    public String get(String o)
    {
      // A key that is unknown, or not set by the constructor used, gives null. Only a null key is
      // redirected to the normal icon.
      String value = super.get(o);
      if (o == null)
      {
        value = super.get(NORMAL_ICON);
      }
      return value;

    }

  }
}
