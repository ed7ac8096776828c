package oracle.sysman.core.common.events.rulefwk.store;

import java.util.Locale;

import oracle.sysman.core.common.events.model.rsc.EventSysMsg;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;

/** Helpers of the incident rules framework. */
public final class RuleUtility
{
  private static final String BUNDLE = EventSysMsg.class.getName();

  private RuleUtility()
  {
  }

  /**
   * Why a rule set (level 1), a rule (2) or a conditional action (3) is broken, in the locale:
   * the message of the reason's key, whose places are the value that broke it ({0}) and the kind
   * of the broken object ({1}); the key and the value themselves when the bundle has no message.
   */
  public static String getBrokenReasonLabel(String reason, Locale locale, String value, int level)
  {
    String kind = EventMessageUtil.getLocalizedLabel(locale, "BROKEN_OBJECT_" + level, BUNDLE, "");
    String label = EventMessageUtil.getLocalizedLabel(locale, reason, BUNDLE, new String[] { value, kind }, null);
    if (label != null)
      return label;
    return (value == null || value.length() == 0) ? reason : reason + ": " + value;
  }
}
