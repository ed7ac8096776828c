package oracle.sysman.core.common.blackouts.enums;

import java.util.Locale;

import oracle.sysman.core.common.blackouts.rsc.BlackoutMsg;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The states of a blackout, by the code that the repository keeps in blackout_status.
 */
public enum BlackoutStatus
{
  BLK_STATE_SCHEDULED(0),
  BLK_STATE_START_PROCESSING(1),
  BLK_STATE_START_PARTIAL(2),
  BLK_STATE_START_FAILED(3),
  BLK_STATE_STARTED(4),
  BLK_STATE_STOP_PENDING(5),
  BLK_STATE_STOP_FAILED(6),
  BLK_STATE_STOP_PARTIAL(7),
  BLK_STATE_EDIT_FAILED(8),
  BLK_STATE_EDIT_PARTIAL(9),
  BLK_STATE_STOPPED(10),
  BLK_STATE_ENDED(11),
  BLK_STATE_END_PARTIAL(12),
  BLK_STATE_MODIFY_PENDING(13);

  private final int m_code;

  private BlackoutStatus(int code)
  {
    m_code = code;
  }

  public int getBlackoutStatusCode()
  {
    return m_code;
  }

  /** The state of the code. */
  public static BlackoutStatus getBlackoutStatus(int code) throws EMBlackoutException
  {
    for (BlackoutStatus status : values())
      if (status.m_code == code)
        return status;
    throw new EMBlackoutException("Unknown blackout status " + code);
  }

  /** The state's name in the locale of the current execution context. */
  public String getLocalizedBlackoutStatusString()
  {
    Locale locale = NLSUtil.getClientLocale();
    return NLSUtil.getBundle(locale, BlackoutMsg.class.getName()).getString(name());
  }

  /** The state's name as the blackout pages show it and the targets' states hold it. */
  public String getBlackoutStatusString()
  {
    return getLocalizedBlackoutStatusString();
  }
}
