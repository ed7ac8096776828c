/*
 * Stand-in for the application-development framework's dispatcher of a page's contextual events
 * (what DCBindingContainer.getEventDispatcher() gives): events are queued with their producer and
 * payload, then handed on. The consumers of the events are declared in page definitions, which are
 * not rebuilt, so processing empties the queue. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.adf.model.binding;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
  private final List<Object[]> _queue = new ArrayList<Object[]>();

  /** Queues the event of the producer with its payload. */
  public void queueEvent(Object producer, Object payload) {
    _queue.add(new Object[] { producer, payload });
  }

  /** Hands the queued events on to their consumers, none here, and empties the queue. */
  public void processContextualEvents() {
    _queue.clear();
  }
}
