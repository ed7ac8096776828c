package oracle.sysman.emSDK.model.timeSelector;

import java.io.Serializable;
import java.util.EventListener;

/**
 * A listener for receiving notification when the total time range of a time
 * range selector changes.
 */
public interface TotalTimeRangeUpdateListener 
extends EventListener, Serializable 
{
	/**
	 * Listeners are Serializable, so implementations should hold only serializable state.
	 */
	public void update(TotalTimeRangeUpdateEvent event);
}
