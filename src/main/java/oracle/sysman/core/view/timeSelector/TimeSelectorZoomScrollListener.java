/*
 * Responds to a chart zoom or scroll by expanding the selector model and queuing the current
 * view's selector root for partial render.
 */
package oracle.sysman.core.view.timeSelector;

import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.view.corrChart.TimeZoomScrollEvent;
import oracle.sysman.emSDK.view.corrChart.TimeZoomScrollListener;

public class TimeSelectorZoomScrollListener implements TimeZoomScrollListener
{
  public void processTimeZoomScroll(TimeZoomScrollEvent event)
  {
    TimeSelectorModel.getInstance().setExpanded(true);
    TimeSelectorViewImpl.getInstance().addPartialTarget();
  }
}
