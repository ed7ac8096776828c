/*
 * Callback that supplies the outgoing notifications for a requested index range and page size.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

import java.util.List;

public interface OutgoingNotificationRangeChangeListener
{
  List<OutgoingNotification> outgoingNotificationRangeChanged(int startIndex, int endIndex, int pageSize) throws Exception;
}
