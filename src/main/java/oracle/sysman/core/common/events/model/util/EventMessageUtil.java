package oracle.sysman.core.common.events.model.util;

import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.eml.SDKUIMsg;

/**
 * Labels and message parameters of events.
 */
public final class EventMessageUtil
{
  /** The bundle that holds the event model's labels (severities and the like). */
  public static final String EVT_MODEL_RES_BUNDLE_CLASS = SDKUIMsg.class.getName();

  /** Separates the parameters of an event message; a parameter holds it only encoded, as %26. */
  public static final String MSG_PARAM_SEPARATOR = "&";

  private EventMessageUtil()
  {
  }

  /** The label of the key in the locale, else the default label. */
  public static String getLocalizedLabel(Locale locale, String nlsId, String defaultLabel)
  {
    return new LocalizedLabel(defaultLabel, nlsId, EVT_MODEL_RES_BUNDLE_CLASS).getLocalizedLabel(locale);
  }

  /** The parameters of a message as one string, in their order. */
  public static String encodeMessageParams(List<String> msgParams)
  {
    StringBuilder sb = new StringBuilder();
    for (String param : msgParams)
    {
      if (sb.length() > 0)
        sb.append(MSG_PARAM_SEPARATOR);
      sb.append(param);
    }
    return sb.toString();
  }
}
