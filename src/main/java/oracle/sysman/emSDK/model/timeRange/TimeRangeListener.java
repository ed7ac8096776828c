package oracle.sysman.emSDK.model.timeRange;

import java.io.Serializable;
import java.util.EventListener;

/**
 * Told when a time range changes.
 */
public interface TimeRangeListener extends EventListener, Serializable
{
    public void timeRangeChanged(TimeRangeEvent event);
}
