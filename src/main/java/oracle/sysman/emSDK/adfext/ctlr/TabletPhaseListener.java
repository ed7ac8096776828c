/*
 * A JSF phase listener tied to the render-response phase, with constant keys and a viewport meta
 * value of initial scale 1.0 and device width.
 */
package oracle.sysman.emSDK.adfext.ctlr;

import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

class TabletPhaseListener implements PhaseListener
{
  private static final long serialVersionUID = 0L;

  private static final String _USE_DEVICE_WIDTH = TabletPhaseListener.class.getName() + ".USE_DEVICE_WIDTH";
  private static final String _VIEWPORT_META_NAME = "viewport";
  private static final String _VIEWPORT_DEVICE_WIDTH = "initial-scale=1.0, width=device-width";
  private static final String _VIEW_ROOT_ATTR_KEY = TabletPhaseListener.class.getName();

  public void afterPhase(PhaseEvent event)
  {
  }

  public void beforePhase(PhaseEvent event)
  {
  }

  /**
   * Because only RENDER_RESPONSE is returned, the lifecycle calls beforePhase and afterPhase just
   * around rendering.
   */
  public PhaseId getPhaseId()
  {
    return PhaseId.RENDER_RESPONSE;
  }
}
