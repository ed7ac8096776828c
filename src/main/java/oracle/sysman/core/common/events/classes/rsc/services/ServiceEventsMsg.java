package oracle.sysman.core.common.events.classes.rsc.services;

import java.util.ListResourceBundle;

/**
 * Resource bundle of the service infrastructure's events: a beacon that can or can't take the
 * files of a service's tests ({0}: the beacon, {1}: the service).
 */
public class ServiceEventsMsg extends ListResourceBundle
{
  static final Object[][] contents = new Object[][]
  {
    { "QUOTA_EXCEED_EVENT", "Beacon {0} could not take the test files of service {1}: its space quota is exceeded" },
    { "CLEAR_QUOTA_EXCEED_EVENT", "Beacon {0} took the test files of service {1}" },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
