package oracle.sysman.emSDK.view.timeSlider;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * Event representing time slider has reached the end of the data.
 */
public class PositionedAtEndEvent extends FacesEvent
{
	/**
	 * Generated Serial Version UID.
	 */
	private static final long serialVersionUID = 0L;
	
	// flag indicating the time slider is positioned at the end of the data
	private boolean m_positionedAtEnd;
	
	/**
	 * Constructor with component and end flag.
	 * 
	 * @param source The component.
	 * @param positionedAtEnd The end of data flag.
	 */
	public PositionedAtEndEvent(UIComponent source, boolean positionedAtEnd)
	{
		super(source);
		m_positionedAtEnd = positionedAtEnd;
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.faces.event.FacesEvent#processListener(javax.faces.event.FacesListener)
	 */
	@Override
	public void processListener(FacesListener listener)
	{
		((PositionedAtEndListener) listener).processPositionedAtEnd(this);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.faces.event.FacesEvent#isAppropriateListener(javax.faces.event.FacesListener)
	 */
	@Override
	public boolean isAppropriateListener(FacesListener listener)
	{
		// Keeps processListener's cast safe, because only PositionedAtEndListener instances are
		// ever passed to it.
		return listener instanceof PositionedAtEndListener;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// XOR with 0xFFFFFFFF flips every bit, so the true and false events for the same component
		// hash differently; for example, 5 becomes -6.
		int hashCode = getComponent() == null ? 0 : getComponent().hashCode();
		if (m_positionedAtEnd)
			hashCode = hashCode ^ 0xFFFFFFFF;
		return hashCode;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof PositionedAtEndEvent)
		{
			PositionedAtEndEvent event = (PositionedAtEndEvent) obj;
			// Assumes the source component is non-null, whereas hashCode allows for a null
			// component.
			return getComponent().equals(event.getComponent()) && m_positionedAtEnd == event.m_positionedAtEnd;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return getClass().getName() + "[component=" + getComponent() + ",positionedAtEnd=" + m_positionedAtEnd + "]";
	}

	/**
	 * Indicates if the time slider is positioned at the end of the data.
	 *
	 * @return true if the time slider is positioned at the end of the data, false otherwise.
	 */
	public boolean isPositionedAtEnd()
	{
		return m_positionedAtEnd;
	}
}
