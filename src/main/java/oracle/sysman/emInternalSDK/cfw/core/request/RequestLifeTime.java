package oracle.sysman.emInternalSDK.cfw.core.request;

import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

/**
 * When a request starts and ends, in its time zone.
 */
public interface RequestLifeTime extends Serializable
{
  Date getStartDate();

  Date getEndDate();

  TimeZone getTimeZone();
}
