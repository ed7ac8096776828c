/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.hw.HWFTaskMailerManager: the notifications that the human workflow engine sent. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade.hw;

import java.util.Date;
import java.util.Map;

import oracle.soa.management.util.ComponentFilter;

public interface HWFTaskMailerManager
{
  /** The number of notifications sent for the components of the filter, by channel (email, ...). */
  Map<String, Integer> getNotificationCounts(ComponentFilter filter, Date fromDate, Date toDate)
    throws Exception;
}
