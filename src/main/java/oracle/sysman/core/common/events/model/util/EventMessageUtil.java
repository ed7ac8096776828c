package oracle.sysman.core.common.events.model.util;

import java.text.MessageFormat;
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

  /** The label of the key in the given bundle and locale, else the default label. */
  public static String getLocalizedLabel(Locale locale, String nlsId, String resBundle, String defaultLabel)
  {
    return new LocalizedLabel(defaultLabel, nlsId, resBundle).getLocalizedLabel(locale);
  }

  /**
   * The label of the key in the given bundle and locale, else the default label; the parameters
   * fill the label's places {0}, {1}... in their order.
   */
  public static String getLocalizedLabel(Locale locale, String nlsId, String resBundle, String[] params,
                                         String defaultLabel)
  {
    String label = getLocalizedLabel(locale, nlsId, resBundle, null);
    if (label == null)
      return defaultLabel;
    return (params == null || params.length == 0) ? label : MessageFormat.format(label, (Object[])params);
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

  /**
   * The message of the key in the bundle, in the locale (the JVM default when null), else the
   * default message; the parameters, as encodeMessageParams joins them, fill its places {0},
   * {1}... in their order. With no parameters the message is given as it stands.
   */
  public static String getLocalizedEventMessage(Locale locale, String nlsId, String resBundle,
                                                String msgParams, String defaultMsg)
  {
    String msg = new LocalizedLabel(defaultMsg, nlsId, resBundle).getLocalizedLabel(locale);
    if (msg == null || msgParams == null || msgParams.length() == 0)
      return msg;
    String[] params = msgParams.split(MSG_PARAM_SEPARATOR, -1);
    for (int i = 0; i < params.length; i++)
      params[i] = params[i].replace("%26", MSG_PARAM_SEPARATOR);
    return MessageFormat.format(msg, (Object[])params);
  }

  /**
   * As above, for an event shown in the display time zone of the given id; the parameters come
   * as text already formatted, so the message is the same in any zone.
   */
  public static String getLocalizedEventMessage(Locale locale, String nlsId, String resBundle,
                                                String msgParams, String defaultMsg, String displayTZ)
  {
    return getLocalizedEventMessage(locale, nlsId, resBundle, msgParams, defaultMsg);
  }
}
