/*
 * Adapts the data model's range-change callback to an IncomingNotificationRangeChangeListener,
 * passing start index, end index and page size through unchanged and returning its list; the
 * listener given at construction must be non-null when a range is requested.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

import java.util.List;

import oracle.sysman.emai.model.sca.share.common.SCADataModel;

public class IncomingNotificationFetchHandler implements SCADataModel.RangeChangeListener
{
  private IncomingNotificationRangeChangeListener _rangeChangeListener;

  public IncomingNotificationFetchHandler(IncomingNotificationRangeChangeListener listener)
  {
    _rangeChangeListener = listener;
  }

  @Override
  public List<IncomingNotification> rangeChanged(int startIndex, int endIndex, int pageSize) throws Exception
  {
    return _rangeChangeListener.incomingNotificationRangeChanged(startIndex, endIndex, pageSize);
  }
  
}
