/*
 * Callback that supplies the incoming notifications for a requested index range and page size.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

import java.util.List;

public interface IncomingNotificationRangeChangeListener
{
  List<IncomingNotification> incomingNotificationRangeChanged(int startIndex, int endIndex, int pageSize) throws Exception;
}
