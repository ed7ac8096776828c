package oracle.sysman.core.common.blackouts.enums;

import java.util.Locale;

import oracle.sysman.core.common.blackouts.rsc.BlackoutMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The kinds of blackout: a full blackout, a brownout (the targets' availability still counts),
 * and a maintenance brownout.
 */
public enum BlackoutType
{
  BLACKOUT,
  BROWNOUT,
  MAINTENANCE_BROWNOUT;

  /** The kind's name in the locale of the current execution context. */
  public String getLocalizedBlackoutTypeString()
  {
    Locale locale = NLSUtil.getClientLocale();
    return NLSUtil.getBundle(locale, BlackoutMsg.class.getName()).getString("BLK_TYPE_" + name());
  }
}
