/*
 * Stand-in for the desktop UI toolkit's oracle.bali.share.event.ListenerManager, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.share.event;

import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

/**
 * Stand-in for the desktop UI toolkit's ListenerManager, a list of listeners; only the members its callers use.
 */
public class ListenerManager
{
  private final Vector<EventListener> m_listeners = new Vector<EventListener>();

  public void addListener(EventListener listener)
  {
    m_listeners.add(listener);
  }

  public void removeListener(EventListener listener)
  {
    m_listeners.remove(listener);
  }

  /** The listeners, or null when there is none. */
  public Enumeration getListeners()
  {
    return m_listeners.isEmpty() ? null : new Vector<EventListener>(m_listeners).elements();
  }
}
