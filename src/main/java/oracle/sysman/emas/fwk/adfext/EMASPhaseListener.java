/*
 * A JSF phase listener registered only for the render-response phase; both callbacks do nothing,
 * so attaching it leaves request processing unchanged.
 */
package oracle.sysman.emas.fwk.adfext;

import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Base Phase Listener
 * 
 * 
 */
public class EMASPhaseListener implements PhaseListener
{
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(EMASPhaseListener.class);
	private static final long serialVersionUID = 6800688084638081291L;

	public void afterPhase(PhaseEvent phaseEvent)
	{
		if (phaseEvent.getPhaseId().equals(PhaseId.RENDER_RESPONSE))
		{
		}
	}

	public void beforePhase(PhaseEvent phaseEvent)
	{

	}

	public PhaseId getPhaseId()
	{
		// The JSF lifecycle invokes afterPhase and beforePhase only around this phase.
		return PhaseId.RENDER_RESPONSE;
	}
}
