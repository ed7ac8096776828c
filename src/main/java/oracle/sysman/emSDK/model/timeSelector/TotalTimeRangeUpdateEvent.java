package oracle.sysman.emSDK.model.timeSelector;

import java.util.EventObject;

/**
 * An event fired when the total time range of a time range selector changes.
 */
public class TotalTimeRangeUpdateEvent 
extends EventObject 
{
	private static final long serialVersionUID = 0L;

	/**
	 * True if the event was fired during the initial update of the model.
	 */
	private boolean m_initialUpdate;
	
	/**
	 * Constructs a new {@code TotalTimeRangeUpdateEvent} for the specified source.
	 */
	public TotalTimeRangeUpdateEvent(TimeSelectorModel.TotalTimeRangeModel source)
	{
		// Leaves isInitialUpdate false.
		super(source);
	}
	
	/**
	 * Constructs a new {@code TotalTimeRangeUpdateEvent} for the specified source.
	 */
	public TotalTimeRangeUpdateEvent(boolean initialUpdate, TimeSelectorModel.TotalTimeRangeModel source)
	{
		super(source);
		m_initialUpdate = initialUpdate;
	}
	
	/**
	 * True only when the two-argument constructor was given true.
	 */
	public boolean isInitialUpdate()
	{
		return m_initialUpdate;
	}
}
