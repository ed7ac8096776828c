package oracle.sysman.emSDK.view.timeSlider;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

/**
 * Interface to be implemented by listeners interested in being notified when the time slider
 * has reached end of data.
 */
public interface PositionedAtEndListener extends FacesListener
{
	/**
	 * Invoked when the time slider has reached the end of the data.
	 * 
	 * @param event The positioned at end event.
	 * @throws AbortProcessingException
	 */
	public void processPositionedAtEnd(PositionedAtEndEvent event) throws AbortProcessingException;
}
